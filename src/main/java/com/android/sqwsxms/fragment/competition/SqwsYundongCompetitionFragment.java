/*
 * A fragment that shows three panels, switched by a segmented control. One panel holds a
 * step-competition ranking list, loaded once when the view is created. Another holds paged step
 * records, loaded each time the fragment becomes visible to the user; these feed both a
 * date-grouped expandable list and a horizontally scrolling line chart. Either view can ask for
 * the next page: the list when it is scrolled to its footer, the chart when its viewport reaches
 * the last point. Both share pageIndex, loadfinish, isBiss and the accumulated ydList, which is
 * also cached under the key "StepsMap".
 */
package com.android.sqwsxms.fragment.competition;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.StepsAdapter;
import com.android.sqwsxms.adapter.StepsCompetitionAdapter;
import com.android.sqwsxms.bean.CompetitionBean;
import com.android.sqwsxms.bean.StepsBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.UserData;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * The fragment holds all paging state in fields. Both network callbacks and both scroll triggers
 * read and write that state on the same instance.
 */
public class SqwsYundongCompetitionFragment extends Fragment {
    private SegmentedGroup radioGroup;
    private View firstView;
    private View secondView;
    private View thirdView;

    private PinnedHeaderExpandableListView dateCustomList;
    private StepsAdapter stepAdapter;
    private View footer;
    private ProgressBar loadBar;
    private Button loadMore;
    /**
     * Holds every step record received since the last first-page load. Paging calls append to it.
     * After each successful response its full contents are written to UserData as JSON.
     */
    private List<StepsBean> ydList = new ArrayList<StepsBean>(); // 计步详情数据
    private LineChartView chart;
    private ListView listView;
    private StepsCompetitionAdapter stepsCompetitionAdapter;
    /**
     * A request guard used only by the chart trigger. The viewport listener sets it before asking
     * for a page, and the step request's onFinish clears it after either success or failure.
     */
    private boolean isBiss;

    private AsyncHttpClient asyncHttpClient;

    //折线图标参数
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;

    private Axis axisX;// X轴
    private Axis axisY;// Y轴

    /**
     * generateData parses each label to an int and places a Y tick at that value. The top tick,
     * 35000, stays inside the fixed 0 to 36000 viewport set by minValue and maxValue.
     */
    private String[] axisYLabels = new String[]{"0", "5000", "10000",
            "15000", "20000", "25000", "30000", "35000"}; // Y轴刻度

    /**
     * minValue and maxValue become the bottom and top of every viewport generateData sets, so the
     * chart never zooms vertically.
     */
    private int minValue = 0; // Y轴最小值
    private int maxValue = 36000; // Y轴最大值
    private int xAxisWidth = 6;
    /**
     * generateData recalculates this as the measured chart width divided by unitLength, capped at
     * 7. For example, 600 px / 120 = 5 visible x slots, while 1080 px / 120 = 9 is capped to 7.
     */
    private int xAxisNum = 5;
    private int unitLength = 120;

    /**
     * A 1-based page number sent to the step list request. It is reset to 1 in onCreateView and in
     * setUserVisibleHint, and it advances only after a page comes back with exactly pageSize
     * records.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * While true, another page may be requested. The scroll listener clears it before it sends a
     * request. A short or empty page leaves it false, which stops both the list trigger and the
     * chart trigger.
     */
    private boolean loadfinish = true;
    /**
     * Backing list for the ranking adapter. It is cleared and refilled on every successful ranking
     * response.
     */
    private List<CompetitionBean> resultBeanListStep;
    /**
     * When true, step request failures show no toast.
     */
    private boolean isHaveLocalData = false;

    /**
     * Builds the fragment with an empty argument bundle. Nothing in this class reads the
     * arguments.
     */
    public static SqwsYundongCompetitionFragment newInstance() {
        SqwsYundongCompetitionFragment fragment = new SqwsYundongCompetitionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restarts paging from the first page whenever the view is re-created.
        pageIndex = 1;
        return inflater.inflate(R.layout.sqws_competition_yundong, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        asyncHttpClient = new AsyncHttpClient();

        firstView = view.findViewById(R.id.first_view);
        secondView = view.findViewById(R.id.second_view);
        thirdView = view.findViewById(R.id.third_view);

        radioGroup = (SegmentedGroup) view.findViewById(R.id.dabiao_radio_group);
        // Shows exactly one of the three panels for each known button id. Any other id leaves the
        // visibility unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.button_0) {
                    firstView.setVisibility(View.VISIBLE);
                    secondView.setVisibility(View.GONE);
                    thirdView.setVisibility(View.GONE);
                } else if (checkedId == R.id.button_1) {
                    firstView.setVisibility(View.GONE);
                    secondView.setVisibility(View.VISIBLE);
                    thirdView.setVisibility(View.GONE);
                } else if (checkedId == R.id.button_2) {
                    firstView.setVisibility(View.GONE);
                    secondView.setVisibility(View.GONE);
                    thirdView.setVisibility(View.VISIBLE);
                }
            }
        });

        dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);
        // This listener is one of the two places that ask for the next page of step records.
        dateCustomList.setOnScrollListener(new ScrollListener());
        stepAdapter = new StepsAdapter(getActivity(), dateCustomList);

        // The footer holds a progress bar and a label. It is added and removed as loading starts
        // and ends, so its presence signals a load in progress.
        footer = getActivity().getLayoutInflater().inflate(
                R.layout.loading_footer, null);
        loadMore = (Button) footer.findViewById(R.id.load_text);
        loadBar = (ProgressBar) footer.findViewById(R.id.load_image);
        // 为listview添加底部View
        this.dateCustomList.addFooterView(footer);
        dateCustomList.setAdapter(stepAdapter);
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(
                R.layout.blood_pressure_history_group_detail, dateCustomList,
                false));
        dateCustomList.setFastScrollEnabled(false);
        // Keeps the pinned header showing the group at the current scroll position, by letting the
        // adapter fill it.
        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
            @Override
            public void updatePinnedHeaderView(View pinnedHeaderView, int expandableListPosition) {
                stepAdapter.updateGroupViewInfo(pinnedHeaderView, expandableListPosition);
            }
        });

        // The chart allows horizontal zoom and scroll only. Container scroll is enabled so a
        // parent scroll view can still scroll vertically. Selecting a value shows its label,
        // because each line enables labels only for the selected point.
        chart = (LineChartView) view.findViewById(R.id.chart);
        chart.setInteractive(true);
        chart.setZoomType(ZoomType.HORIZONTAL); // 缩放类型，水平

        //水平滚动父ScrollView不滑动，判断左右滑动还是上下滑动
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setValueSelectionEnabled(true);

        //竞赛榜单
        resultBeanListStep = new ArrayList<CompetitionBean>();
        listView = (ListView) view.findViewById(R.id.listView);
        stepsCompetitionAdapter = new StepsCompetitionAdapter(getActivity());
        listView.setAdapter(stepsCompetitionAdapter);

        // Only the ranking is requested here. Step records are requested from setUserVisibleHint
        // once the fragment is visible and attached.
        postLoadStepData();
    }


    /**
     * 设置本地数据
     */
    @SuppressLint("SimpleDateFormat")
    private void setLocalData() {
        Gson gson = new Gson();
        // Reads the JSON that the step request's onSuccess stores under "StepsMap". If nothing is
        // cached, ydList and the adapter are left untouched.
        String mData = UserData.getData("StepsMap");
        isHaveLocalData = false;
        if (mData != null) {
            isHaveLocalData = true;
            ydList.clear();
            // The cached JSON replaces ydList entirely. The cache always holds the full
            // accumulated list, not a single page.
            ydList.addAll((List<StepsBean>) gson.fromJson(mData,
                    new TypeToken<List<StepsBean>>() {
                    }.getType()));
            SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd"); //目标格式
            SimpleDateFormat targetYearFormat = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
            ArrayList<String> bottomDataList = new ArrayList<String>();
            ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
            ArrayList<Integer> data1List = new ArrayList<Integer>();
            String yearLast = "";
            // yearLast starts as the first record's year. Because of the i != 0 test below, the
            // first kept record still gets a label with the year.
            if (ydList.size() > 0 && !StringUtils.isNullOrEmpty(ydList.get(0).getFDATE())) {
                yearLast = ydList.get(0).getFDATE().substring(0, 4);
            }
            for (int i = 0; i < ydList.size(); i++) {
                StepsBean stepBean = ydList.get(i);
                if (StringUtils.isEmpty(stepBean.getFSTEP()) || (!RegexUtils.checkDigit(stepBean.getFSTEP())) && Integer.parseInt(stepBean.getFSTEP()) < 0) {
                    continue;
                }
                String yearCurrent = stepBean.getFDATE().substring(0, 4);
                // A record gets a yyyy/MM/dd label when it is first or when its year differs from
                // the last kept record's year. Otherwise it gets MM/dd. For example, the last
                // record of one year and the next record, in a new year, both carry the year; the
                // record after that, in the same year, shows only month and day.
                if (yearLast.equals(yearCurrent) && i != 0) {
                    try {
                        bottomDataList.add(targetFormat.format(sourceformat.parse(stepBean.getFDATE())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        bottomDataList.add(targetYearFormat.format(sourceformat.parse(stepBean.getFDATE())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                data1List.add(Integer.parseInt(
                        !StringUtils.isEmpty(stepBean.getFSTEP()) ? stepBean.getFSTEP() : "0"));
                // yearLast moves forward only for records that pass the filter, so a skipped
                // record does not affect the next label.
                yearLast = yearCurrent;
            }
            if (ydList.size() != 0) {
                dataLists.add(data1List);
            }

            // The adapter gets the whole cached list with true, and then every date group is
            // expanded.
            stepAdapter.setDataForLoader(ydList, true);
            stepAdapter.expandAllGroup();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the fragment is attached. At that point
        // getContext() and the views are not usable, so the isAdded() check skips the request.
        if (isVisibleToUser && isAdded()) {
            pageIndex = 1;
            postLoadRaceYdNum(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public ApplicationController getContext() {
        // The application object is cast to ApplicationController. The cast fails if the app uses
        // a different Application class. Both requests read the current user's account through it.
        return (ApplicationController) getActivity().getApplicationContext();
    }

    /**
     * 加载运动达标计步数据
     */
    @SuppressLint("SimpleDateFormat")
    private void postLoadRaceYdNum(final boolean isFirstLoad) {
        // The client is created again if it is missing, so this request can run even if
        // onViewCreated has not set it.
        if (asyncHttpClient == null) {
            asyncHttpClient = new AsyncHttpClient();
        }
        RequestParams rp = new RequestParams();
        // The request sends the user account, the current pageIndex and the fixed pageSize of 20.
        rp.put("faccount", getContext().getUserBean().getFACCOUNT());
        rp.put("pageIndex", String.valueOf(pageIndex));
        rp.put("pageSize", pageSize);
        asyncHttpClient.get(getActivity(), "https://api.healthapp.example/drp/patient/queryDataStepList", rp,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure. It clears isBiss, which lets the
                        // chart's viewport listener start another page load.
                        isBiss = false;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.e("TESTA","-运动计步记录-onSuccess--");
                        String content = new String(responseBody);
                        try {
                            // A body of exactly "0" counts as an error reply. Any other body must
                            // be a JSON object with a "list" array, or the catch below shows a
                            // toast.
                            if (!"0".equals(content)) {
                                JSONObject mJson = new JSONObject(content);
                                Gson gson = new Gson();
                                List<StepsBean> stepsList = (List<StepsBean>) gson.fromJson(mJson.getString("list"),
                                        new TypeToken<List<StepsBean>>() {
                                        }.getType());


                                // A first load replaces the accumulated records. A paging load
                                // appends the new page after the records already held.
                                if (isFirstLoad) {
                                    ydList.clear();
                                }
                                ydList.addAll(stepsList);
                                // The whole accumulated list is cached, so setLocalData can
                                // rebuild everything shown so far.
                                UserData.setData("StepsMap", gson.toJson(ydList));


                                SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd"); //目标格式
                                // Labels that include the year use a two-digit year here, unlike
                                // the four-digit form in setLocalData.
                                SimpleDateFormat targetYearFormat = new SimpleDateFormat("yy/MM/dd");
                                SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
                                ArrayList<String> bottomDataList = new ArrayList<String>();
                                ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
                                ArrayList<Integer> data1List = new ArrayList<Integer>();

                                ArrayList<String> bottomDataListChart = new ArrayList<String>();
                                ArrayList<Integer> dataListChart = new ArrayList<Integer>();
                                String yearLast = "";
                                if (ydList.size() > 0 && !StringUtils.isNullOrEmpty(ydList.get(0).getFDATE())) {
                                    yearLast = ydList.get(0).getFDATE().substring(0, 4);
                                }
                                for (int i = 0; i < ydList.size(); i++) {
                                    StepsBean stepBean = ydList.get(i);
                                    // Records with an empty FSTEP, or one that fails
                                    // RegexUtils.checkNumber, are skipped before any date parsing.
                                    if (StringUtils.isEmpty(stepBean.getFSTEP()) || !RegexUtils.checkNumber(stepBean.getFSTEP())) {
                                        continue;
                                    }
                                    String yearCurrent = stepBean.getFDATE().substring(0, 4);
                                    if (yearLast.equals(yearCurrent) && i != 0) {
                                        // A ParseException here is not caught inside the loop. It
                                        // reaches the outer catch, which shows a toast and skips
                                        // the rest of the update, including the adapter and paging
                                        // state.
                                        bottomDataList.add(targetFormat.format(sourceformat.parse(stepBean.getFDATE())));
                                    } else {
                                        bottomDataList.add(targetYearFormat.format(sourceformat.parse(stepBean.getFDATE())));
                                    }
                                    data1List.add(Integer.parseInt(
                                            !StringUtils.isEmpty(stepBean.getFSTEP()) ? stepBean.getFSTEP() : "0"));
                                    yearLast = yearCurrent;
                                }

                                //折线图标数据
                                yearLast = "";
                                for (int i = 0; i < stepsList.size(); i++) {
                                    StepsBean stepBean = stepsList.get(i);
                                    if (StringUtils.isEmpty(stepBean.getFSTEP()) || !RegexUtils.checkNumber(stepBean.getFSTEP()) || !"9".equals(stepBean.getFTYPE())) {
                                        continue;
                                    }
                                    String yearCurrent = stepBean.getFDATE().substring(0, 4);
                                    // yearLast is reset to "" for this pass, so the first kept
                                    // point of every page carries its year. If the page's first
                                    // record is skipped, the next kept one still gets the year,
                                    // because "" matches no year.
                                    if (yearLast.equals(yearCurrent) && i != 0) {
                                        bottomDataListChart.add(targetFormat.format(sourceformat.parse(stepBean.getFDATE())));
                                    } else {
                                        bottomDataListChart.add(targetYearFormat.format(sourceformat.parse(stepBean.getFDATE())));
                                    }
                                    dataListChart.add(Integer.parseInt(
                                            !StringUtils.isEmpty(stepBean.getFSTEP()) ? stepBean.getFSTEP() : "0"));
                                    yearLast = yearCurrent;
                                }

                                // A non-empty page is shown in the list and may open the next
                                // page. The chart is made visible for any non-empty page.
                                if (stepsList != null && stepsList.size() > 0) {
                                    chart.setVisibility(View.VISIBLE);
                                    if (pageIndex == 1) {
                                        stepAdapter.setDataForLoader(stepsList, isFirstLoad);
                                        stepAdapter.expandAllGroup();
                                    } else {
                                        stepAdapter.setDataForLoader(stepsList, isFirstLoad);
                                        stepAdapter.expandAllGroup();
                                    }
                                    // A full page means more may exist. For example, with pageSize
                                    // 20, a page of 20 records moves pageIndex to 2 and sets
                                    // loadfinish to true. A page of 13 records ends paging.
                                    if (stepsList.size() == pageSize) {
                                        pageIndex++;
                                        if (dateCustomList.getFooterViewsCount() > 0) {
                                            dateCustomList.removeFooterView(footer);
                                        }
                                        loadfinish = true;
                                    } else {
                                        // A short page marks the end of the data. The footer label
                                        // is set, its progress bar is hidden, and the footer is
                                        // removed. loadfinish stays false, so neither trigger asks
                                        // again.
                                        loadMore.setText(getString(R.string.hint_label_3));
                                        loadBar.setVisibility(View.GONE);
                                        dateCustomList.removeFooterView(footer);
                                        loadfinish = false;
                                    }
                                } else {
                                    // An empty first page clears the list shown. An empty later
                                    // page leaves the existing rows in place and ends paging.
                                    if (pageIndex == 1) {
                                        ydList.clear();
                                        stepAdapter.setDataForLoader(ydList, false);
                                        stepAdapter.expandAllGroup();
                                    }
                                    dateCustomList.removeFooterView(footer);
                                    loadfinish = false;
                                }
                                // The chart is rebuilt on a first load and extended on a paging
                                // load. It is skipped entirely while no records are held.
                                if (ydList.size() > 0) {
                                    dataLists.add(data1List);
                                    generateData(isFirstLoad, bottomDataListChart, dataListChart);
                                }
                            } else {
                                // Toasts are shown only while the fragment is attached, because
                                // the callback can arrive after it has been detached.
                                if (isAdded()) {
                                    ToastUtil.showMessage(R.string.request_error);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            if (isAdded()) {
                                ToastUtil.showMessage(R.string.request_error);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        Log.e("TESTA","1--onFailure--");
                        // When cached data was loaded, request failures are silent.
                        // isHaveLocalData is set only by setLocalData.
                        if (!isHaveLocalData) {
                            if (isAdded()) {
                                // The failure is mapped to a message: no host gives the network
                                // message, a timeout gives the timeout message, and anything else
                                // gives the generic error.
                                if (error instanceof UnknownHostException) {
                                    ToastUtil.showMessage(R.string.request_network_error);
                                } else if (error instanceof HttpResponseException) {
                                    ToastUtil.showMessage(R.string.request_error);
                                } else if (error instanceof SocketTimeoutException) {
                                    ToastUtil.showMessage(R.string.request_timeout);
                                } else {
                                    ToastUtil.showMessage(R.string.request_error);
                                }
                            }
                        }
                        // The footer is removed on every failure. Only a failed paging request
                        // sets loadfinish back to true, so the user can retry by scrolling again.
                        // A failed first load leaves it as it was.
                        dateCustomList.removeFooterView(footer);
                        if (!isFirstLoad) {
                            loadfinish = true;
                        }
                    }
                });
    }

    /**
     * 加载计步竞赛榜单数据
     */
    private void postLoadStepData() {
        if (asyncHttpClient == null) {
            asyncHttpClient = new AsyncHttpClient();
        }
        RequestParams rp = new RequestParams();
        // The ranking is fetched as one request: page 1 with up to 200 entries and ftype "2". No
        // further pages are requested.
        rp.put("faccount", getContext().getUserBean().getFACCOUNT());
        rp.put("pageIndex", 1);
        rp.put("pageSize", 200);
        rp.put("ftype", "2");
        asyncHttpClient.get(getActivity(), "https://api.healthapp.example/drp/competition/data_listRaceStepNum", rp,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String content = new String(responseBody);
                        try {
                            if (!"0".equals(content)) {
                                JSONObject mJson = new JSONObject(content);
                                Gson gson = new Gson();
                                List<CompetitionBean> list = (List<CompetitionBean>) gson.fromJson(mJson.getString("list"),
                                        new TypeToken<List<CompetitionBean>>() {
                                        }.getType());
                                // The list is replaced, not appended, so repeated responses do not
                                // duplicate entries.
                                resultBeanListStep.clear();
                                resultBeanListStep.addAll(list);
                                //榜单
                                stepsCompetitionAdapter.setDataForLoader(resultBeanListStep, true);
                            } else {
                                if (isAdded()) {
                                    ToastUtil.showMessage(R.string.request_error);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isAdded()) {
                                ToastUtil.showMessage(R.string.request_error);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        Log.e("TESTA","5--onFailure--");
                        // This applies the same error-to-message mapping as the step request, but
                        // with no cached-data check, so every failure is reported while the
                        // fragment is attached.
                        if (isAdded()) {
                            if (error instanceof UnknownHostException) {
                                ToastUtil.showMessage(R.string.request_network_error);
                            } else if (error instanceof HttpResponseException) {
                                ToastUtil.showMessage(R.string.request_error);
                            } else if (error instanceof SocketTimeoutException) {
                                ToastUtil.showMessage(R.string.request_timeout);
                            } else {
                                ToastUtil.showMessage(R.string.request_error);
                            }
                        }
                    }
                });
    }

    /**
     * chart绘制
     *
     * @param isFirstTag     是否初始化数据
     * @param bottomDataList 标签数据
     * @param data1List      第1个数据集
     */
    private void generateData(boolean isFirstTag, ArrayList<String> bottomDataList, ArrayList<Integer> data1List) {
        // If isFirstTag is true, the chart is built from scratch. If false, the points are
        // appended to the existing line. The append branch reads the chart's current data and
        // axisX, so it needs an earlier first call.
        if (isFirstTag) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values = new ArrayList<PointValue>();
            // Each point's x is its index in this page, and its X-axis label is placed at the same
            // x. This matching index is what the load-more check relies on. bottomDataList and
            // data1List must be the same length.
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = j * 1;
                values.add(new PointValue(newIndex, data1List.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            Line line = new Line(values);
            line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_10));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setHasLabels(false);
            // Labels stay hidden until a point is selected, because all labels are turned off and
            // only the selected one is turned on.
            line.setHasLabelsOnlyForSelected(true);
            // 是否显示点坐标
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1); // 线的粗细
            line.setPointRadius(3); // 线上的点的粗细
            new SimpleLineChartValueFormatter(1);
            lines.add(line);
            LineChartData data = new LineChartData(lines);

            if (hasAxes) {
                // x y轴设置画点注释 bottomDataList：注释内容，axisValues：注释显示的位置
                axisX = new Axis();
                axisX.setHasLines(true); // x 轴标题网格虚线是否有
                axisX.setAutoGenerated(true);

                axisY = new Axis().setHasLines(true);
                boolean hasAxesNames = this.hasAxesNames;

                // Six characters are allowed, so labels such as "35000" are not cut short.
                axisY.setMaxLabelChars(6); // 默认是3，只能看最后三个数字
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                // Each label string becomes both the position of a tick and the text shown at it.
                for (int i = 0; i < axisYLabels.length; i++) {
                    AxisValue valueY = new AxisValue(
                            Integer.parseInt(axisYLabels[i]));
                    String label = axisYLabels[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }

                axisY.setValues(valuesY);

                // Date labels are placed at the point indices. Four characters allow labels such
                // as "MM/dd" to fit.
                axisX.setValues(axisValues);
                axisX.setMaxLabelChars(4);
                axisX.setTextSize(11);
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);
            // The width is read after the data is set. If the chart has not been measured yet, the
            // width is 0, so xAxisNum becomes 0 and the viewport is set to run from 0 to -1.
            int width = chart.getMeasuredWidth();
            xAxisNum = width / unitLength;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // With fewer points than slots, both the maximum and current viewports are fixed to
            // 0..xAxisNum-1, so nothing scrolls. For example, 3 points with xAxisNum 5 gives an x
            // range of 0..4.
            if (data1List.size() < xAxisNum) {//不需要横向滑动
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                chart.setCurrentViewport(v);
            } else {
                // Otherwise the maximum viewport keeps the x extent the chart computed from the
                // data and takes only the fixed Y range. The current viewport shows the first
                // xAxisNum slots.
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);

                v.left = 0;
                v.right = xAxisNum - 1;
                chart.setCurrentViewport(v);
            }

            //滑动到最后一个点时加载更多
            Line lineTemp = chart.getLineChartData().getLines().get(0);//获得Line
            List<PointValue> valuesAll = lineTemp.getValues();// 获得线上所有的点
            // The trigger position is the last point's x, which equals its index. If no record
            // passed the FTYPE "9" filter, the line is empty and NaN is used, which no viewport
            // edge equals.
            final float lastXValue = valuesAll.isEmpty() ? Float.NaN : valuesAll.get(valuesAll.size() - 1).getX();
            // Each call replaces any earlier listener, so only the latest lastXValue is compared.
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // isBiss is set here and cleared when the request finishes, so this listener
                    // starts one page load at a time. The float comparison fires only when the
                    // view's right edge lands exactly on the last point's x.
                    if (!isBiss && loadfinish && viewport.right == lastXValue) {
                        isBiss = true;
                        postLoadRaceYdNum(false);
                    }
                }
            });
        } else {
            // The existing line's point list is extended in place, so earlier pages stay drawn.
            Line line = chart.getLineChartData().getLines().get(0); // 对于此处的line在后面还要用到
            List<PointValue> values = line.getValues();// 获得线上所有的点
            // New points continue the index sequence. For example, with 20 points already drawn, a
            // page of 5 gets x values 20 to 24.
            int startIndex = values.size();
            // The X axis's own value list is extended, and the Y axis keeps the ticks built on the
            // first load.
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                values.add(new PointValue(newIndex, data1List.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            line.setValues(values);
            List<Line> lines = new ArrayList<Line>();
            lines.add(line);
            LineChartData data = new LineChartData(lines);

            //只设置更多的x轴数值，而y轴数值仍按之前的来
            axisX.setValues(axisValues);
            axisX.setMaxLabelChars(4);
            axisX.setTextSize(11);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);

            // The maximum viewport is read again after the new data is set, so it covers the added
            // points, with the fixed Y range applied.
            Viewport v = new Viewport(chart.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue;
            chart.setMaximumViewport(v);

            //滑动到刚刚加载的第一个点
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            chart.setCurrentViewport(v);

            //滑动到最后一个点时加载更多
            Line lineTemp = chart.getLineChartData().getLines().get(0);//获得Line
            List<PointValue> valuesTemp = lineTemp.getValues();
            // Despite its name, this holds the x of the last point on the line, as lastXValue does
            // in the first branch, and NaN when the line is empty.
            final float firstXValue = valuesTemp.isEmpty() ? Float.NaN : valuesTemp.get(valuesTemp.size() - 1).getX();
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // This uses the same single-request guard as the first branch. The user must
                    // scroll right until the view's right edge equals the last point's x exactly.
                    if (!isBiss && loadfinish && viewport.right == firstXValue) {
                        isBiss = true;
                        postLoadRaceYdNum(false);
                    }
                }
            });
        }
    }

    /**
     * Drives list paging. It sends a request when the user scrolls to the end of the expandable
     * list.
     */
    private final class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            Log.i("MainActivity", "onScroll(" + "firstVisibleItem="
                    + firstVisibleItem + ",visibleItemCount="
                    + visibleItemCount + ",totalItemCount=" + totalItemCount
                    + ",最后Item=" + dateCustomList.getLastVisiblePosition() + ")");
            int lastItemid = dateCustomList.getLastVisiblePosition();
            // This fires when the last adapter row, counting the footer, is visible. loadfinish
            // works as a lock: it is cleared before the request so further scroll callbacks send
            // no duplicates. A full page in onSuccess, or a failed paging request, sets it back
            // to true.
            if (lastItemid + 1 == totalItemCount) {
                // The row count must be greater than the header and footer rows combined, so an
                // empty list shows only its footer and does not trigger a load.
                if (totalItemCount > dateCustomList.getHeaderViewsCount() + dateCustomList.getFooterViewsCount()) {
                    if (loadfinish) {
                        loadfinish = false;
                        // The footer is put back to show progress. onSuccess and onFailure remove
                        // it again when the request ends.
                        dateCustomList.addFooterView(footer);
                        // 查询
                        postLoadRaceYdNum(false);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Log.i("MainActivity", "onScrollStateChanged(" + "scrollState="
                    + scrollState + ")");
        }
    }
}
