/*
 * Groups one account, one doctor-info and one patient-info object behind plain getters and
 * setters; each reference starts null, and nothing requires or prevents setting more than one.
 */
package com.android.sqwsxms.mvp.model.UserModel;

public class UserModel {
    private UserAccount account;
    private UserDoctorInfo doctorInfo;
    private UserPatientInfo patientInfo;

    public UserAccount getAccount() {
        return account;
    }

    public void setAccount(UserAccount account) {
        this.account = account;
    }

    public UserDoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(UserDoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public UserPatientInfo getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(UserPatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }
}
