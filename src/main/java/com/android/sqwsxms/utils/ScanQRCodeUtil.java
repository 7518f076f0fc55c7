/*
 * Turns the text of a scanned QR code into an action: it opens the equipment-binding screen with a
 * serial and type code, looks up a friend account, or stores a health-card value and opens the
 * signed-doctor list. toResultPageByCode strips known prefixes and an optional "&ftype=" suffix,
 * and may pass the rest through EncryptDES.decode. It then branches on the remaining length and on
 * ftype. When flag is "1", device codes are returned as "serial&type" rather than launching a
 * screen. An 11-character code starts doGetUserModelByFaccount, whose success callback can in turn
 * call doGetDoctorDetailInfo; both report only through toasts.
 */
package com.android.sqwsxms.utils;

import android.content.Context;
import android.content.Intent;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Dictionary;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.api.FriendServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.model.UserModel.UserDoctorInfo;
import com.android.sqwsxms.mvp.model.UserModel.UserModel;
import com.android.sqwsxms.mvp.model.UserModel.UserPatientInfo;
import com.android.sqwsxms.mvp.view.home.doctor.SignDoctorsListActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipmentBindDetailActivity;
import com.blankj.utilcode.util.StringUtils;

public class ScanQRCodeUtil {

    /**
     * 根据code展示所属二维码的详细信息
     *
     * @param code
     */
    public static String toResultPageByCode(Context context, String code,String flag) {
        // Stays "" unless flag is "1" and a device branch fills it. The mac branch returns its own
        // value and the health-card branch returns null.
        String strResult="";
        if (StringUtils.isTrimEmpty(code)) {
            ToastSimple.show(context, context.getString(R.string.label_scan_1));
        } else {
            try {
                // Line breaks are removed first, so a payload split across lines still matches the
                // substring and length checks below.
                code = code.replace("\n", "");
                String ftype = "";
                // Anything without one of these markers is rejected with the label_scan_1 toast.
                if (code.contains("www.sqws.net") || code.contains("mac=") || code.contains("HEALTHCARD_") || code.contains("sqws.net")) {
                    if (code.contains("?number1=")) {
                        // Keeps only what follows the last "?number1=" (9 characters long). That
                        // remainder then goes through the ftype or decode step and the length
                        // checks.
                        code = code.substring(code.lastIndexOf("?number1=") + 9);
                    } else if (code.contains("?number=")) {
                        // Same as above for "?number=" (8 characters), e.g.
                        // "...?number=0123456789012345" leaves the 16-character
                        // "0123456789012345".
                        code = code.substring(code.lastIndexOf("?number=") + 8);
                    } else if (code.contains("mac=")) {
                        code = code.replace("mac=", "");
                        // Groups 12 characters into a colon-separated pair form, e.g.
                        // "mac=AABBCCDDEEFF" gives "AA:BB:CC:DD:EE:FF". Fewer than 12 characters
                        // makes substring throw, and the catch below shows the toast.
                        String strTemp = code.substring(0, 2) + ":" + code.substring(2, 4) + ":" + code.substring(4, 6)
                                + ":" + code.substring(6, 8) + ":" + code.substring(8, 10) + ":" + code.substring(10, 12);
                        Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                        intent.putExtra("scan_no", strTemp);
                        intent.putExtra("equ_type", "05");
                        context.startActivity(intent);
                        // This branch opens the screen whatever flag is, and also returns
                        // "serial&05".
                        return strTemp + "&05";
                    }else if (code.contains("HEALTHCARD_")) {  //电子健康卡
                        String cardNo = code.replace("HEALTHCARD_", "");
                        // The health-card value is saved in preferences only after
                        // EncryptDES.decode; the opened list screen receives nothing through the
                        // intent.
                        String jmck = EncryptDES.decode(cardNo);
                        DrpApplication.appPreferences.put("healthcard_card_no", jmck);
                        Intent intent = new Intent(context,SignDoctorsListActivity.class);
                        context.startActivity(intent);
                        return null;
                    }
                    // "X&ftype=Y" splits into ftype "Y" and code "X", using the last occurrence.
                    // Only codes without an ftype and not exactly 13 characters go through
                    // EncryptDES.decode.
                    if (code.contains("&ftype=")) {
                        ftype = code.substring(code.lastIndexOf("&ftype=") + 7);
                        code = code.substring(0, code.lastIndexOf("&ftype="));
                    } else {
                        if (code.length() != 13) {
                            code = EncryptDES.decode(code);
                        }
                    }

                    // Length checks come before the ftype checks, so a code of length 11, 13 or 16
                    // ignores any ftype. The 11-character case ignores flag and returns "".
                    if (code.length() == 11) {
                        doGetUserModelByFaccount(context, code); // 好友
                    } else if (code.length() == 13) {
                        if (!StringUtils.isEmpty(flag)&&"1".equals(flag)){
                            strResult=code+"&01";
                        }else {
                            Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                            intent.putExtra("scan_no", code);
                            intent.putExtra("equ_type", "01");
                            context.startActivity(intent);
                        }
                    } else if (code.length() == 16) {
                        // For 16 characters the first digit selects the type and is dropped from
                        // the serial: "0…" gives 04, "1…" gives 01 and "2…" gives 03. Any other
                        // first digit does nothing and returns "".
                        if (code.startsWith("0")) {
                            if (!StringUtils.isEmpty(flag)&&"1".equals(flag)){
                                strResult=code.substring(1)+"&04";
                            }else{
                                Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                                intent.putExtra("scan_no", code.substring(1));
                                intent.putExtra("equ_type", "04");
                                context.startActivity(intent);
                            }
                        } else if (code.startsWith("1")) {
                            if (!StringUtils.isEmpty(flag)&&"1".equals(flag)){
                                strResult=code.substring(1)+"&01";
                            }else{
                                Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                                intent.putExtra("scan_no", code.substring(1));
                                intent.putExtra("equ_type", "01");
                                context.startActivity(intent);
                            }
                        } else if (code.startsWith("2")) {
                            if (!StringUtils.isEmpty(flag)&&"1".equals(flag)){
                               strResult=code.substring(1)+"&03";
                            }else{
                                Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                                intent.putExtra("scan_no", code.substring(1));
                                intent.putExtra("equ_type", "03");
                                context.startActivity(intent);
                            }
                        }
                    } else if (ftype.equals(Dictionary.F_BIOLAND_DEVICE)) {
                        if (!StringUtils.isEmpty(flag)&&"1".equals(flag)){
                            strResult=code+"&02";
                        }else{
                            Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                            intent.putExtra("scan_no", code);
                            intent.putExtra("equ_type", "02");
                            context.startActivity(intent);
                        }
                    }else if (ftype.equals(Dictionary.F_BIOLAND_XTY)) {
                        if (!StringUtils.isEmpty(flag)&&"1".equals(flag)){
                            strResult=code+"&04";
                        }else{
                            Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                            intent.putExtra("scan_no", code);
                            intent.putExtra("equ_type", "04");
                            context.startActivity(intent);
                        }
                    }  else if (ftype.equals(Dictionary.F_BIOLAND_XYJ)) {
                        if (!StringUtils.isEmpty(flag)&&"1".equals(flag)){
                            strResult=code+"&03";
                        }else{
                            Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                            intent.putExtra("scan_no", code);
                            intent.putExtra("equ_type", "03");
                            context.startActivity(intent);
                        }
                    }else if (ftype.equals(Dictionary.F_ZSZJ_DGN_YTJ)) {
                        if (!StringUtils.isEmpty(flag)&&"1".equals(flag)){
                            strResult=code+"&07";
                        }else{
                        Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                        intent.putExtra("scan_no", code);
                        intent.putExtra("equ_type", "07");
                        context.startActivity(intent);
                        }
                    }else if (ftype.equals(Dictionary.F_ZSZJ_XTNS)) {
                        if (!StringUtils.isEmpty(flag)&&"1".equals(flag)){
                            strResult=code+"&06";
                        }else{
                        Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                        intent.putExtra("scan_no", code);
                        intent.putExtra("equ_type", "06");
                        context.startActivity(intent);
                        }
                    }else {
                        ToastSimple.show(context, context.getString(R.string.label_scan_1));
                    }
                } else {
                    ToastSimple.show(context, context.getString(R.string.label_scan_1));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastSimple.show(context, context.getString(R.string.label_scan_1));
            }
        }
        return strResult;
    }

    /**
     * 根据帐号查找用户信息
     *
     * @param faccount
     */
    public static void doGetUserModelByFaccount(final Context context, final String faccount) {
        try {
            // The lookup is asynchronous, so this method returns before the callback runs; the
            // callback acts only when code equals 1.
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<UserModel>>() {
                @Override
                public void onSuccess(BaseResultBean<UserModel> userDoctorInfoBaseResultBean) {
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                        UserModel userModel = userDoctorInfoBaseResultBean.entity;
                        // Scanning one's own account shows label_scan_2 instead of continuing.
                        if (userModel.getAccount() != null && AppManager.getUserAccount().equals(userModel.getAccount().getFaccount())) {
                            ToastSimple.show(context, context.getString(R.string.label_scan_2));
                        } else {
                            // A doctor profile takes priority over a patient profile. The account
                            // is read again here without a null check, so a missing account inside
                            // this branch throws inside the callback rather than in this method's
                            // try.
                            if (userModel.getDoctorInfo() != null) {
                                UserDoctorInfo userDoctorInfo = userModel.getDoctorInfo();
                                userDoctorInfo.setFaccountId(userModel.getAccount().getFid());
                                doGetDoctorDetailInfo(context, userModel.getAccount().getFid());
                            } else if (userModel.getPatientInfo() != null) {
                                UserPatientInfo userPatientInfo = userModel.getPatientInfo();
                                userPatientInfo.setUserAccount(userModel.getAccount());
                                ToastSimple.show(DrpApplication.getInstance(),R.string.label_danger);
                            } else {
                                ToastSimple.show(context, context.getString(R.string.label_scan_3));
                            }
                        }
                    }
                }
            };
            // The try only covers building and sending the request, not the later callback.
            FriendServiceApi.doGetUserModelByFaccount(new OnSuccessAndFaultSub<>(mListener, context), faccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询某个医生的详细信息
     *
     * @param doctorId 医生的帐号Id
     */
    public static void doGetDoctorDetailInfo(final Context context, final String doctorId) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> userDoctorInfoBaseResultBean) {
                    // The result is compared as text, so the numeric code and its string form are
                    // treated alike.
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                        ReturnDoctorInfoDetailModel doctorModel = userDoctorInfoBaseResultBean.entity;
                        ToastSimple.show(DrpApplication.getInstance(),R.string.label_danger);
                    }
                }
            };
            // The doctor is fetched by account id together with the current user's id from
            // AppManager.
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub<>(mListener, context), doctorId, AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
