/*
 * Static helpers that fetch the current user's contacts from the server and mirror them into the
 * local contact database through ContactSqlManager. Each method builds an anonymous listener,
 * wraps it in an OnSuccessAndFaultSub with showProgress false so no dialog appears, and passes it
 * to a service API call keyed by the user from AppManager. Listeners act only when the response
 * code renders as "1". They replace a category of local contacts by deleting it before inserting
 * the fresh list. Exceptions thrown while setting up a request are printed and swallowed, so
 * callers never see them.
 */
package com.android.sqwsxms.http.service;

import android.content.Context;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.api.FriendServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqwsxms.mvp.model.ReturnPatientInfo;
import com.android.sqwsxms.mvp.model.UserModel.UserDoctorInfo;
import com.android.sqwsxms.mvp.model.UserModel.UserModel;
import com.android.sqwsxms.utils.ToastSimple;

import java.util.List;

public class HttpRequestUtil {

    /**
     * Refreshes doctors, then friends, then family. The requests are started in sequence, and no
     * listener here depends on another's result.
     */
    public static void initContacts(Context context) {
        try {
            loadMyDoctors(context);
            //获取好友
            OnSuccessAndFaultListener<BaseResultBean<List<ReturnPatientInfo>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnPatientInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnPatientInfo>> myPatientBeans) {
                    // Comparing code + "" with "1" works whether code is a number or a string. A
                    // null code becomes "null" and is ignored.
                    if ("1".equals(myPatientBeans.code + "")) {
                        List<ReturnPatientInfo> patientBeans = myPatientBeans.entity;
                        // A null list returns before the delete, so existing local friends are
                        // kept. An empty list deletes them all and stores none.
                        if (patientBeans == null) {
                            return;
                        }

                        //先删除原来的
                        ContactSqlManager.deleteMyFriendContact(AppManager.getUserAccount(), "0");

                        ContactBean contactBean = null;
                        for (ReturnPatientInfo obj : patientBeans) {

                            // Each friend is stored under the current account with the values "2"
                            // and "0". The "0" matches the category deleted just above.
                            contactBean = new ContactBean(AppManager.getUserAccount(), obj, "2", "0");
                            ContactSqlManager.doStorageContactPatientToLocal(contactBean);
                        }
                    }
                }
            };
            // The friends request is handed its own subscriber holding this listener object.
            FriendServiceApi.doGetMyFriends(new OnSuccessAndFaultSub<>(listener, context, false), AppManager.getUserId());

            //获取家人
            listener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnPatientInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnPatientInfo>> myPatientBeans) {
                    if ("1".equals(myPatientBeans.code + "")) {
                        List<ReturnPatientInfo> patientBeans = myPatientBeans.entity;
                        if (patientBeans == null) {
                            return;
                        }

                        //先删除原来的
                        ContactSqlManager.deleteMyFriendContact(AppManager.getUserAccount(), "1");

                        ContactBean contactBean = null;
                        for (ReturnPatientInfo obj : patientBeans) {

                            // Family entries use "1" as the last value, the same category deleted
                            // above, so friends and family are replaced independently.
                            contactBean = new ContactBean(AppManager.getUserAccount(), obj, "2", "1");
                            ContactSqlManager.doStorageContactPatientToLocal(contactBean);
                        }
                    }
                }
            };
            FriendServiceApi.doGetMyFamilys(new OnSuccessAndFaultSub<>(listener, context, false), AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the locally stored doctors with the server's list. It is also the first step of
     * initContacts.
     */
    public static void loadMyDoctors(Context context) {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<ReturnDoctorInfo>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnDoctorInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnDoctorInfo>> myDoctorBeans) {
                    if ("1".equals(myDoctorBeans.code + "")) {
                        List<ReturnDoctorInfo> doctorBeans = myDoctorBeans.entity;

                        if (doctorBeans != null) {

                            ContactBean contactBean = null;
                            // Deletion happens only inside the non-null check, so a missing list
                            // leaves the stored doctors in place.
                            ContactSqlManager.deleteMyDoctorContact(AppManager.getUserAccount());

                            // Each state maps to a fixed triple of values, so "SIGNED" gives "1",
                            // "1", "2" and "DUTY_OFF" gives "1", "4", "8".
                            for (ReturnDoctorInfo obj : doctorBeans) {
                                //按医生状态映射联系人分组与状态
                                if ("SIGN_PROCESSING".equals(obj.getFstate())) {
                                    contactBean = new ContactBean(AppManager.getUserAccount(), obj, "1", "9", "1");
                                } else if ("SIGNED".equals(obj.getFstate())) {
                                    contactBean = new ContactBean(AppManager.getUserAccount(), obj, "1", "1", "2");
                                } else if ("CONSULT_PROCESSING".equals(obj.getFstate())) {
                                    contactBean = new ContactBean(AppManager.getUserAccount(), obj, "1", "9", "3");
                                } else if ("CONSULTED".equals(obj.getFstate())) {
                                    contactBean = new ContactBean(AppManager.getUserAccount(), obj, "1", "2", "4");
                                } else if ("ATTENTIONED".equals(obj.getFstate())) {
                                    //6已关注  7待确认
                                    if ("1".equals(obj.getFmutual())) {
                                        //互相关注
                                        contactBean = new ContactBean(AppManager.getUserAccount(), obj, "1", "3", "6");
                                    } else {
                                        // Any fmutual value other than "1", including null, takes
                                        // this branch.
                                        contactBean = new ContactBean(AppManager.getUserAccount(), obj, "1", "3", "7");
                                    }
                                } else if ("DUTY_ON".equals(obj.getFstate())) {
                                    contactBean = new ContactBean(AppManager.getUserAccount(), obj, "1", "4", "5");
                                } else if ("DUTY_OFF".equals(obj.getFstate())) {
                                    contactBean = new ContactBean(AppManager.getUserAccount(), obj, "1", "4", "8");
                                }
                                ContactSqlManager.doStorageContactPatientToLocal(contactBean);
                            }
                        }
                    }
                }
            };
            ConsultServiceApi.getMyDoctors(new OnSuccessAndFaultSub<>(listener, context, false), AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the account behind a scanned faccountId and, when it belongs to a doctor, stores
     * that doctor as a local contact.
     */
    public static void loadContactInfoToLocal(Context context, String faccountId) {
        try {
            OnSuccessAndFaultListener<BaseResultBean<UserModel>> listener = new OnSuccessAndFaultListener<BaseResultBean<UserModel>>() {
                @Override
                public void onSuccess(BaseResultBean<UserModel> userDoctorInfoBaseResultBean) {
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                        UserModel userModel = userDoctorInfoBaseResultBean.entity;
                        // The own-account check runs first, so scanning one's own code shows a
                        // message even if the model also carries doctor info. A null account skips
                        // straight to the doctor check.
                        if ((userModel.getAccount() != null) && AppManager.getUserAccount().equals(userModel.getAccount().getFaccount())) {
                            //扫码的是自己的账户
                            ToastSimple.show(context, context.getString(R.string.label_scan_2));
                        } else if (userModel.getDoctorInfo() != null) {
                            //扫描的是医生
                            UserDoctorInfo doctorInfo = userModel.getDoctorInfo();
                            // The contact is built only from the fid, the scanned faccount, the
                            // name and the icon. It is stored with the same "1", "4", "5" values
                            // as a doctor in the DUTY_ON state.
                            ReturnDoctorInfo obj = new ReturnDoctorInfo();
                            obj.setDoctorFid(doctorInfo.getFid());
                            obj.setFaccount(faccountId);
                            obj.setFname(doctorInfo.getFname());
                            obj.setFavatar(doctorInfo.getFicon());
                            ContactSqlManager.doStorageContactPatientToLocal(new ContactBean(AppManager.getUserAccount(), obj, "1", "4", "5"));
                        } else if (userModel.getPatientInfo() != null) {
                            //扫描的是病人
                            userModel.getPatientInfo();
                        } else {
                            // Reached when the model has neither doctor nor patient info.
                            ToastSimple.show(context, context.getString(R.string.label_scan_3));

                        }
                    }
                }
            };
            FriendServiceApi.doGetUserModelByFaccount(new OnSuccessAndFaultSub<>(listener, context, false), faccountId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
