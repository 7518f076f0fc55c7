/*
 * Lets the user enter blood-oxygen and heart-rate readings with a date and upload them for an
 * account. onCreateView wires the views. The heart-rate field opens an entry dialog and the date
 * field opens a date picker capped at today, while the reset, upload and bind-device buttons clear
 * the form, validate and send it, or open the device screen. postUpload posts the values plus a
 * stored "fage" preference, shows a cancellable loading dialog while the request runs, and reports
 * the server's "fid" result in an alert or a toast. The shared asyncHttpClient field lets both
 * onDestroy and the loading dialog cancel the upload.
 */
package com.android.sqwsxms.fragment.monitor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.BloodHeartRateDialog;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class SqwsMonitorHeartRateInputFragment extends Fragment {

    private Button resetBtn;
    private Button uploadBtn;
    private Button bindDeviceBtn;
    private TextView fxybhdCt; // 血氧值
    private TextView fxlCt; // 心率值
    private TextView fzdxlbfb; // 房颤的概率
    private TextView date; // 时间

    /**
     * Loading dialog of the current upload; it is created in onStart and dismissed in onFinish,
     * and dismissing it cancels the upload.
     */
    private Dialog dialog;
    /**
     * Set by postUpload and read by the loading dialog's dismiss listener and by onDestroy to
     * cancel pending requests.
     */
    private AsyncHttpClient asyncHttpClient;

    /**
     * The empty Bundle keeps getArguments() non-null for postUpload; without an "account" key, the
     * signed-in user's account is sent.
     */
    public static SqwsMonitorHeartRateInputFragment newInstance() {
        SqwsMonitorHeartRateInputFragment fragment = new SqwsMonitorHeartRateInputFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores arg under "account", and postUpload sends it unless it is null or empty.
     */
    public static SqwsMonitorHeartRateInputFragment newInstance(String arg) {
        SqwsMonitorHeartRateInputFragment fragment = new SqwsMonitorHeartRateInputFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.sqws_monitor_heart_rate_input, container, false);

        fxybhdCt = (TextView) view.findViewById(R.id.fxybhdCt);
        fzdxlbfb = (TextView) view.findViewById(R.id.fzdxlfb);
        fxlCt = (TextView) view.findViewById(R.id.fxlCt);
        fxlCt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the dialog the heart-rate and probability text views plus the argument 1;
                // what ends up in them is decided inside BloodHeartRateDialog.
                Dialog dialog = new BloodHeartRateDialog(getActivity(), fxlCt,
                        fzdxlbfb, 1);
                dialog.setTitle("心  率：");
                dialog.show();
            }
        });
        // 日期控件
        date = (TextView) view.findViewById(R.id.date);
        // cd is captured once here and also seeds the date picker later, so the picker opens on
        // the day the view was built, not on the date currently shown.
        final Calendar cd = Calendar.getInstance();
        Date d = new Date();
        cd.setTime(d);
        int year = cd.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March arrives as 2 and becomes 3. The padding below
        // turns it into "03" and a day of 5 into "05", giving the year followed by "-03-05".
        int month = cd.get(Calendar.MONTH) + 1;
        int day = cd.get(Calendar.DAY_OF_MONTH);
        String month_String = null;
        String day_String = null;
        if (month >= 1 && month <= 9) {
            month_String = "0" + String.valueOf(month);
        } else {
            month_String = String.valueOf(month);
        }
        if (day >= 1 && day <= 9) {
            day_String = "0" + String.valueOf(day);
        } else {
            day_String = String.valueOf(day);
        }
        // Prefills today's date so an untouched form can be uploaded without opening the picker.
        date.setText(year + "-" + month_String + "-" + day_String);
        date.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Builds a picker seeded from cd; onDateSet repeats the zero-padding above to
                // write the chosen day back in the same year-month-day form.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear,
                                                  int dayOfMonth) {
                                String month_String = null;
                                String day_String = null;
                                // monthOfYear is zero-based like Calendar.MONTH, hence the +1
                                // before padding.
                                int month = monthOfYear + 1;
                                if (month >= 1 && month <= 9) {
                                    month_String = "0"
                                            + String.valueOf(monthOfYear + 1);
                                } else {
                                    month_String = String
                                            .valueOf(monthOfYear + 1);
                                }
                                if (dayOfMonth >= 1 && dayOfMonth <= 9) {
                                    day_String = "0"
                                            + String.valueOf(dayOfMonth);
                                } else {
                                    day_String = String.valueOf(dayOfMonth);
                                }
                                date.setText(year + "-" + month_String + "-"
                                        + day_String);
                            }
                        }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH),
                        cd.get(Calendar.DATE)
                );

                // API level 11
                DatePicker datePicker = dialog.getDatePicker();
                // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, so the
                // maximum is midnight at the start of today and later days cannot be picked.
                String nowTime = DateUtil.format(new Date(), "yyyy-MM-dd");
                long maxDate = DateUtil.parse(nowTime, "yyyy-MM-dd").getTime();
                datePicker.setMaxDate(maxDate);
                dialog.show();
            }
        });

        // 重置
        resetBtn = (Button) view.findViewById(R.id.resetBtn);
        // Reset leaves the blood-oxygen field at "0" rather than empty but clears the date, so an
        // upload after a reset is blocked until a date is picked again.
        resetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fxybhdCt.setText("0");
                fxlCt.setText("");
                fzdxlbfb.setText("");
                date.setText("");
            }
        });
        // 上传
        uploadBtn = (Button) view.findViewById(R.id.uploadBtn);
        uploadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Values are read as the displayed text and only checked for emptiness, so "0" in
                // the blood-oxygen field passes.
                final String fxybhdCtStr = fxybhdCt.getText().toString();

                final String fxlCtStr = fxlCt.getText().toString();

                final String dateStr = date.getText().toString();

                // Checks run in the order oxygen, heart rate, date, and the first empty one stops
                // the upload with its own toast.
                if (StringUtils.isEmpty(fxybhdCtStr)) {
                    MsgTools.toast(getActivity(), "请输入血氧值", 2300);
                    return;
                }

                if (StringUtils.isEmpty(fxlCtStr)) {
                    MsgTools.toast(getActivity(), "请输入心率值", 2300);
                    return;
                }

                if (StringUtils.isEmpty(dateStr)) {
                    MsgTools.toast(getActivity(), "请输入日期", 2300);
                    return;
                }

                postUpload(fxybhdCtStr, fxlCtStr, dateStr);

            }
        });

        bindDeviceBtn = (Button) view.findViewById(R.id.btn_bindDevice);
        bindDeviceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens SingleFragmentActivity with the extra action "device"; that activity
                // chooses the screen to show from the extra.
                Intent deviceIntent = new Intent(getActivity(), SingleFragmentActivity.class);
                deviceIntent.putExtra("action", "device");
                getActivity().startActivity(deviceIntent);
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 上传数据
     */
    private void postUpload(final String fxybhdCtStr, final String fxlCtStr, final String dateStr) {
        // A new client for each upload replaces the field, so later cancellation acts on the
        // latest client only.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        SharedPreferences sp = getContext().getSharedPreferences("userInfo",
                Context.MODE_PRIVATE
        );

        String account = getArguments().getString("account");
        // An empty or missing account falls back to the signed-in user's account from
        // ApplicationController.
        rp.put("faccount", StringUtils.isEmpty(account) ? getContext().getUserBean().getFACCOUNT() : account);
        rp.put("fxybhd", fxybhdCtStr);
        rp.put("fxl", fxlCtStr);
        rp.put("fdate", dateStr);
        // fbdate is filled from the "fage" entry of the private "userInfo" preferences, or an
        // empty string when that entry is absent.
        rp.put("fbdate", sp.getString("fage", ""));
        System.out.println(rp.toString());
        asyncHttpClient.post(getActivity(), "http://health.example/drp/patient/uploadDataHr", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new Dialog(getActivity(), R.style.mystyle);
                dialog.setContentView(R.layout.loading_dialog);
                TextView tv = (TextView) dialog.findViewById(R.id.tv_load);
                tv.setText(R.string.app_data_uploading);
                // Cancellable, so backing out of the loading dialog dismisses it and, through the
                // listener below, cancels the upload.
                dialog.setCancelable(true);
                // Fires on every dismissal, including the one in onFinish, so cancelRequests also
                // runs after a request has already completed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        asyncHttpClient.cancelRequests(getActivity(), true);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, closing the loading dialog opened in
                // onStart.
                dialog.dismiss();
            }

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody
            ) {
                String content = new String(responseBody);
                // The result comes from the "fid" field of the JSON reply.
                String fid = JSONUtil.getString(content, "fid");
                try {
                    // Any fid other than "0" or "2" counts as success; both of those values lead
                    // to the failure toast.
                    if (!("0".equals(fid)) && !("2".equals(fid))) {
                        new AlertDialog.Builder(
                                getActivity(),
                                AlertDialog.THEME_HOLO_LIGHT)
                                .setIcon(null)
                                .setMessage("上传成功")
                                .setTitle(R.string.prompt)
                                .setPositiveButton(
                                        R.string.alert_dialog_ok,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton
                                            ) {
                                                // After the user confirms, oxygen resets to "0" and
                                                // heart rate and probability are cleared, while the
                                                // date is kept for the next entry.
                                                fxybhdCt.setText("0");
                                                fxlCt.setText("");
                                                fzdxlbfb.setText("");
                                                dialog.dismiss();
                                            }
                                        }
                                ).create().show();
                    } else {
                        MsgTools.toast(getActivity(), "上传失败", 3000);
                    }
                } catch (Exception e) {

                    // Reached if building or showing the success alert throws.
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error
            ) {
                // Unknown host shows the network-error text and socket timeout the timeout text;
                // HTTP status errors and anything else show the generic request error.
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
            // Cancels requests posted with the activity as context, stopping an upload still in
            // flight.
            asyncHttpClient.cancelRequests(getActivity(), true);
        }
    }

    /**
     * Narrows the return type to ApplicationController, used for the signed-in user and the
     * "userInfo" preferences; it needs getActivity() to be non-null, so it only works while the
     * fragment is attached.
     */
    @Override
    public ApplicationController getContext() {
        return ((ApplicationController) getActivity().getApplicationContext());
    }

}
