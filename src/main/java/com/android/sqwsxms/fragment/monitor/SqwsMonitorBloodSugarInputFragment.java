/*
 * Form that records one measurement. The user picks a category from the radio group, types a value
 * and picks a date, and upload posts account, category, value and date to getUploadUrl. A loading
 * dialog covers the request, and dismissing that dialog cancels the request. The response's fid
 * decides between a success dialog and a failure toast. getValueName and getUploadUrl are the
 * hooks a subclass overrides to reuse the same form for another measurement.
 */
package com.android.sqwsxms.fragment.monitor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * 血糖数据录入
 */
public class SqwsMonitorBloodSugarInputFragment extends Fragment {

    private RadioGroup radioGroup;
    private EditText fvalueEt; // 血糖值
    private TextView date; // 时间
    /**
     * Category code sent as ftype; it stays "0" until the checked radio button changes.
     */
    private String ftype = "0"; // 0-空腹,1-早餐后2h,2-午餐后2h,3-晚餐后2h,4-随机

    private Dialog dialog;
    private AsyncHttpClient asyncHttpClient;

    /**
     * 录入的数值名称（提示用），体温录入共用本页面时改写
     */
    protected String getValueName() {
        return "血糖";
    }

    protected String getUploadUrl() {
        return "http://health.example/drp/patient/uploadDataGlu";
    }

    public static SqwsMonitorBloodSugarInputFragment newInstance() {
        SqwsMonitorBloodSugarInputFragment fragment = new SqwsMonitorBloodSugarInputFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_monitor_blood_sugar_input, container, false);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The code is the checked button's position among the group's children, so the
                // buttons' order in the layout defines the codes; for example, checking the third
                // child sends "2".
                ftype = String.valueOf(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        fvalueEt = (EditText) view.findViewById(R.id.fvalue);
        // 日期控件，默认今天，不能选择以后的日期
        date = (TextView) view.findViewById(R.id.date);
        // Defaults to today in the same yyyy-MM-dd form that the date picker writes.
        date.setText(DateUtil.format(new Date(), "yyyy-MM-dd"));
        date.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Calendar cd = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1; month 0, day 5 is
                        // written as -01-05 after the year.
                        date.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                    }
                }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DATE));
                // Days after the present moment cannot be picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        // 重置
        Button resetBtn = (Button) view.findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fvalueEt.setText("");
                // Clearing the date as well means upload is refused until a date is picked again.
                date.setText("");
            }
        });
        // 上传
        Button uploadBtn = (Button) view.findViewById(R.id.uploadBtn);
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the value is sent as typed, trimmed, with no
                // numeric check.
                String fvalueStr = fvalueEt.getText().toString().trim();
                String dateStr = date.getText().toString();
                if (StringUtils.isEmpty(fvalueStr)) {
                    MsgTools.toast(getActivity(), "请输入" + getValueName() + "值", 2300);
                    return;
                }
                if (StringUtils.isEmpty(dateStr)) {
                    MsgTools.toast(getActivity(), "请输入日期", 2300);
                    return;
                }
                postUpload(fvalueStr, dateStr);
            }
        });
        return view;
    }

    /**
     * 上传数据
     */
    private void postUpload(String fvalueStr, String dateStr) {
        // A new client is made for each upload and kept in the field, so the dismiss listener and
        // onDestroy can cancel its requests.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // The account is always the logged-in user's; unlike the query pages, there is no account
        // argument.
        rp.put("faccount", getContext().getUserBean().getFACCOUNT());
        rp.put("ftype", ftype);
        rp.put("fvalue", fvalueStr);
        rp.put("fdate", dateStr);
        asyncHttpClient.post(getActivity(), getUploadUrl(), rp, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is built for each request in onStart and closed in onFinish.
                dialog = new Dialog(getActivity(), R.style.mystyle);
                dialog.setContentView(R.layout.loading_dialog);
                TextView tv = (TextView) dialog.findViewById(R.id.tv_load);
                tv.setText(R.string.app_data_uploading);
                dialog.setCancelable(true);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing the cancelable dialog, for example with Back, cancels the
                        // upload; the dismiss in onFinish also runs this listener after the
                        // request has ended.
                        asyncHttpClient.cancelRequests(getActivity(), true);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String fid = JSONUtil.getString(new String(responseBody), "fid");
                // A fid of "0" or "2" counts as failure and any other value counts as success; the
                // body is read as JSON only for its fid field.
                if (!"0".equals(fid) && !"2".equals(fid)) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("上传成功")
                            .setTitle(R.string.prompt)
                            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Only the value is cleared, keeping date and category, so
                                    // more readings for the same day can be entered in a row.
                                    fvalueEt.setText("");
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    MsgTools.toast(getActivity(), "上传失败", 3000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unknown host gets the network-error message and socket timeout gets the timeout
                // message. HTTP response errors and every other failure get the generic
                // request-error message.
                if (error instanceof UnknownHostException) {
                    MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
                } else if (error instanceof HttpResponseException) {
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                } else if (error instanceof SocketTimeoutException) {
                    MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
                } else {
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁前，关闭网络连接
        if (asyncHttpClient != null) {
            // Stops a request still running when the fragment goes away, interrupting it if
            // needed.
            asyncHttpClient.cancelRequests(getActivity(), true);
        }
    }

    @Override
    public ApplicationController getContext() {
        // Casts the application context, so the app's Application must be an
        // ApplicationController; this is how postUpload reaches the logged-in user.
        return ((ApplicationController) getActivity().getApplicationContext());
    }

}
