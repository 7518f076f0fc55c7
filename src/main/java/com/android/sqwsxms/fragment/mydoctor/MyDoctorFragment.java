/*
 * Shows the signed-in patient's doctors in a list under a header row that holds a segmented filter
 * and a count label, and keeps a local contact table in step with each download. The selected
 * filter code, ffocus, is read from the "notifyStatus" preferences in onViewCreated and again in
 * onResume. It is written back whenever a radio button is checked and is sent to the server by
 * postLoad, whose response refills mDocArray, the adapter and the count. The same code decides
 * what a tap opens, a chat screen or a doctor-info screen, and whether a long press offers ending
 * the contract. postTermination posts that request and calls postLoad again when the reply's fid
 * is "1".
 */
package com.android.sqwsxms.fragment.mydoctor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.MyDoctorAdapter;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.floatingmenu.FloatingActionMenu;
import com.android.sqwsxms.widget.radiogroup.SegmentedRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class MyDoctorFragment extends Fragment {
    private String TAG = "MyDoctorFragment";
    /**
     * Inflated separately in onCreateView and attached as a non-selectable list header in
     * onViewCreated; amountTv, radioGroup and both buttons are looked up inside this view, not
     * inside the fragment's root view.
     */
    private View headerView;
    /**
     * Holds the last downloaded doctors; cleared and refilled in each successful postLoad response
     * and then handed to the adapter.
     */
    private ArrayList<MyDoctorBean> mDocArray = new ArrayList<MyDoctorBean>();
    /**
     * Replaced with a new client on every postLoad and postTermination call, so the field only
     * references the latest one.
     */
    private AsyncHttpClient asyncHttpClient;

    private ListView listView;
    private TextView amountTv;

    private MyDoctorAdapter myDoctorAdapter;
    private FloatingActionMenu mFloatingMenu;

    /**
     * Filter code kept as a string, "1", "2" or "4"; a missing or empty stored value falls back to
     * "1". It is parsed with Integer.parseInt when contacts are written, so it must stay numeric.
     */
    private String ffocus;
    private SegmentedRadioGroup radioGroup;
    private RadioButton button_0;
    private RadioButton button_2;

    /**
     * Attaches an empty arguments bundle; the fragment reads no parameters from it.
     */
    public static MyDoctorFragment newInstance() {
        final MyDoctorFragment f = new MyDoctorFragment();

        final Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent because it becomes a ListView header rather than a child of
        // container; the returned frame layout must contain R.id.listView.
        headerView = inflater.inflate(R.layout.my_doctor_header_row, null);
        return inflater.inflate(R.layout.function_frame, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        amountTv = (TextView) headerView.findViewById(R.id.amountTv);

        // The default "1" covers a missing key, and the null-or-empty check below also covers an
        // empty string saved under the key.
        SharedPreferences sp = getActivity().getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
        ffocus = sp.getString("fdoctorfocus", "1");
        if (StringUtils.isNullOrEmpty(ffocus)) {
            ffocus = "1";
        }
        radioGroup = (SegmentedRadioGroup) headerView.findViewById(R.id.my_doctor_radio_group);
        // Each branch sets ffocus, saves the same code under "fdoctorfocus" with a synchronous
        // commit, then reloads: button_0 gives "1", button_1 gives "2", button_2 gives "4". An id
        // matching none of these leaves ffocus and the list unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.button_0) {
                    ffocus = "1";
                    SharedPreferences sp = getActivity().getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("fdoctorfocus", "1");
                    edit.commit();
                    postLoad();
                } else if (checkedId == R.id.button_1) {
                    ffocus = "2";
                    SharedPreferences sp = getActivity().getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("fdoctorfocus", "2");
                    edit.commit();
                    postLoad();
                } else if (checkedId == R.id.button_2) {
                    ffocus = "4";
                    SharedPreferences sp = getActivity().getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("fdoctorfocus", "4");
                    edit.commit();
                    postLoad();
                }
            }
        });

        // The listener is already attached, so a setChecked call that changes the group's
        // selection can fire it and run postLoad in addition to the call at the end of this
        // method. Only codes "1" and "4" are mapped to a button here.
        button_0 = (RadioButton) headerView.findViewById(R.id.button_0);
        button_2 = (RadioButton) headerView.findViewById(R.id.button_2);
        if ("1".equals(ffocus)) {
            button_0.setChecked(true);
            button_2.setChecked(false);
        } else if ("4".equals(ffocus)) {
            button_0.setChecked(false);
            button_2.setChecked(true);
        }

        listView = (ListView) view.findViewById(R.id.listView);
        // Added before setAdapter, which ListView requires on older platform versions; passing
        // false for isSelectable keeps the header row from being clicked.
        listView.addHeaderView(headerView, null, false);
        myDoctorAdapter = new MyDoctorAdapter(getActivity());
        listView.setAdapter(myDoctorAdapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);
        // Shows the adapter's count before any data arrives; postLoad sets the same label again
        // after each successful response.
        amountTv.setText("共" + myDoctorAdapter.getCount() + "位");

        getResources().getDimensionPixelSize(R.dimen.float_action_item_padding);

        postLoad();
    }

    /**
     * Routes a tap by ffocus: "1" opens the chat screen; "4" opens chat only when the doctor's
     * FGROUP is "1", otherwise the doctor-info screen; "2" opens doctor-info. Any other code does
     * nothing.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition goes through the adapter that wraps the header, so position
            // already counts the header row and the result is the bean for the tapped row.
            MyDoctorBean myDoctorBean = (MyDoctorBean) parent.getItemAtPosition(position);

            if (ffocus.equals("1")) {
                // recipients carries the doctor's account and contact_user the display name; the
                // whole bean is passed too, so MyDoctorBean must be Serializable or Parcelable for
                // putExtra to accept it.
                Intent intent = new Intent(getActivity(), ChattingActivity.class);

                intent.putExtra("is_consult", true);
                intent.putExtra("recipients", myDoctorBean.getFACCOUNT());
                intent.putExtra("contact_user", myDoctorBean.getFNAME());
                intent.putExtra("myDoctorBean", myDoctorBean);
                intent.putExtra("ffocus", ffocus);
                startActivity(intent);
            } else if (ffocus.equals("4")) {
                if ("1".equals(myDoctorBean.getFGROUP())) {
                    Intent intent = new Intent(getActivity(), ChattingActivity.class);

                    intent.putExtra("is_consult", true);
                    intent.putExtra("recipients", myDoctorBean.getFACCOUNT());
                    intent.putExtra("contact_user", myDoctorBean.getFNAME());
                    intent.putExtra("myDoctorBean", myDoctorBean);
                    intent.putExtra("ffocus", ffocus);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                    // Set before the bean is put in the intent, so the doctor-info screen receives
                    // OpenChattingNum as "1" on this path only; the "2" path leaves it as it was.
                    myDoctorBean.setOpenChattingNum("1");
                    intent.putExtra("myDoctorBean", myDoctorBean);
                    intent.putExtra("action", "doctor_info");

                    startActivity(intent);
                }
            } else if (ffocus.equals("2")) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                intent.putExtra("myDoctorBean", myDoctorBean);
                intent.putExtra("action", "doctor_info");
                startActivity(intent);
            }

        }
    };
    /**
     * Offers one action, asking to end the contract, and only when ffocus is "1". Returning true
     * in every case consumes the long press so no click is delivered for the same gesture.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            MyDoctorBean myDoctorBean = (MyDoctorBean) parent.getItemAtPosition(position);
            if (ffocus.equals("1")) {
                String[] multiChoiceItems = new String[]{"申请解除合约"};
                final String account = myDoctorBean.getFACCOUNT();
                new AlertDialog.Builder(getActivity()).setTitle("请选择").setItems(multiChoiceItems, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // groupId is which + 1 and is only logged: with the single item, which is
                        // 0 and groupId is 1. The chosen index is not checked because the list has
                        // one entry.
                        int groupId = which + 1;
                        postTermination(account);
                        Log.e("", "test-- groupid = " + groupId);
                    }
                }).show();

            }
            return true;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    /**
     * Re-reads the saved filter and reloads, so a code changed while paused is picked up. On first
     * display this runs after onViewCreated, so a new fragment can send several postLoad requests.
     * The later isNullOrEmpty check always passes because ffocus was just defaulted to "1".
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onStart");

        SharedPreferences sp = getActivity().getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
        ffocus = sp.getString("fdoctorfocus", "1");
        if (StringUtils.isNullOrEmpty(ffocus)) {
            ffocus = "1";
        }
        if ("1".equals(ffocus)) {
            button_0.setChecked(true);
            button_2.setChecked(false);
        } else if ("4".equals(ffocus)) {
            button_0.setChecked(false);
            button_2.setChecked(true);
        }

        if (!StringUtils.isNullOrEmpty(ffocus)) {
            postLoad();
        }

    }

    /**
     * The floating-menu flag is saved only when mFloatingMenu is non-null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (mFloatingMenu != null) {
            outState.putBoolean("floating-menu-visible", mFloatingMenu.getVisible());
        }
    }

    /**
     * Can be called before the view exists, hence the null check before showing or hiding the
     * floating menu.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mFloatingMenu != null) {
            if (isVisibleToUser) {
                mFloatingMenu.show(true, true);
            } else {
                mFloatingMenu.hide(true, true);
            }
        }
    }


    /**
     * Posts the stored account, the current ffocus and a fixed first page of at most 50 rows, so
     * doctors past the fiftieth are not fetched. Overlapping calls are not cancelled, so whichever
     * response arrives last decides the list.
     */
    private void postLoad() {
        SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // An empty string is sent when "userInfo" holds no "account" value.
        rp.put("faccount", sp.getString("account", ""));

        rp.put("ffocus", ffocus);
        Log.e("", "zsp postLoad");
        rp.put("pageIndex", 1);
        rp.put("pageSize", 50);

        asyncHttpClient.post(getActivity(), "https://www.clinic.example/drp/patient/queryMyDoctorList", rp,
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
                        // Decoded with the platform default charset.
                        String content = new String(responseBody);

                        try {
                            Log.e("", "zsp postLoad onSuccess content = " + content);
                            // The body must be a JSON object with a "list" entry; getString
                            // returns an array value as its JSON text, which Gson then maps field
                            // by field onto MyDoctorBean.
                            JSONObject jObj = new JSONObject(content);

                            Gson gson = new Gson();
                            // Cleared before the list is parsed, so a parse failure leaves
                            // mDocArray empty. A JSON null under "list" makes fromJson return null
                            // and addAll throw, which the catch below handles.
                            mDocArray.clear();

                            List<MyDoctorBean> myDoctorList = gson.fromJson(jObj.getString("list"),
                                    new TypeToken<List<MyDoctorBean>>() {
                                    }.getType());

                            mDocArray.addAll(myDoctorList);

                            myDoctorAdapter.setDataForLoader(mDocArray, true);
                            amountTv.setText("共" + myDoctorAdapter.getCount() + "位");

                            // 添加会话
                            ArrayList<ECContacts> arraylist = new ArrayList<ECContacts>();
                            // Each doctor becomes a consult contact of type 1, and any stored
                            // contact with the same account is deleted before the batch insert, so
                            // rows are replaced rather than duplicated. Example: ffocus "4" with
                            // FST "3" gives fdoc_type 4 and fconsult_type 3; a null FST gives -1.
                            // A non-numeric FST throws NumberFormatException, which reaches the
                            // catch after the adapter and count have already been refreshed.
                            for (int i = 0; i < myDoctorList.size(); i++) {
                                MyDoctorBean mDoctorBean = myDoctorList.get(i);
                                ECContacts bean = new ECContacts(mDoctorBean.getFACCOUNT());
                                bean.setType(1);
                                bean.setFdoc_type(Integer.parseInt(ffocus));
                                bean.setFconsult_type(mDoctorBean.getFST() != null ? Integer.parseInt(mDoctorBean.getFST()) : -1);
                                bean.setFgroup(mDoctorBean.getFGROUP());
                                bean.setFname(mDoctorBean.getFNAME());
                                bean.setNickname(mDoctorBean.getFNAME());
                                // A null or empty icon address falls back to a fixed default image
                                // address; either one is stored in the contact's remark field.
                                if (!StringUtils.isNullOrEmpty(mDoctorBean.getFICON())) {
                                    bean.setRemark(mDoctorBean.getFICON());
                                } else {
                                    bean.setRemark("http://www.clinic.example/drp/upload/default2.png");
                                }

                                arraylist.add(bean);
                                ContactSqlManager.deleteContact(mDoctorBean.getFACCOUNT());
                            }
                            // 批量插入数据库
                            if (arraylist.size() != 0) {
                                ContactSqlManager.insertContactsOfConsult(arraylist);
                            }

                        } catch (Exception e) {
                            // Also reached by failures in the contact-table writes, not only by
                            // JSON parsing.
                            e.printStackTrace();

                            MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("", "zsp postLoad onFailure  = ");
                        // Returns early once the fragment is detached, because getString throws
                        // IllegalStateException without an attached activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // Maps the failure type to a message: an unknown host gets the network
                        // message, a socket timeout the timeout message, and HTTP error statuses
                        // and all other errors share the generic error message.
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

    /**
     * Sends the doctor account as fdoctor, the patient's stored account as fpatient and a fixed
     * ftype of "2". The reply must carry fid and fdesc; fdesc is shown whatever fid is, and only
     * fid "1" reloads the list.
     */
    private void postTermination(String faccount) {
        asyncHttpClient = new AsyncHttpClient();
        final SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        RequestParams rp = new RequestParams();
        rp.put("fdoctor", faccount);
        rp.put("fpatient", sp.getString("account", ""));
        rp.put("ftype", "2");
        asyncHttpClient.post(getActivity(),
                "https://www.clinic.example/drp/doctor/terminateContract", rp,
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
                        Log.e("zsp", "zsp- patientlist postLoad content = " + content);
                        try {

                            JSONObject jObj = new JSONObject(content);
                            String fid = jObj.getString("fid");
                            String fdesc = jObj.getString("fdesc");
                            if (fid.equals("1")) {
                                postLoad();
                            }
                            ToastUtil.showMessage(fdesc);

                        } catch (Exception e) {
                            Log.e(TAG, "zsp patient list onSuccess Exception");
                            e.printStackTrace();
                            ToastUtil.showMessage(R.string.request_error);

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("zsp", "patientlist postLoad onFailure = ");
                        // Same mapping as in postLoad, but through ToastUtil, which is given no
                        // Context, so no attached-activity check comes first.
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
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only prints resultCode to standard output; no request code is inspected.
        System.out.println(resultCode);
    }
}
