/*
 * Bundles one UserPatient with a UserRelationship and four String relation or switch values,
 * exposed through plain getters and setters. It has no logic of its own, every field starts out
 * null, and it is neither Serializable nor compared by value.
 */
package com.android.sqwsxms.mvp.model.DoctorInfoBean;

public class UserPatientAndRelationModel {

    private UserPatient userPatientInfo;

    /**
     * The only relation kept as an object; the other relation values are raw Strings whose meaning
     * is set by whoever fills them.
     */
    private UserRelationship signRelation;

    private String consultRelation;

    private String attentionRelation;

    private String dutyRelation;

    /**
     * Stored independently of dutyRelation; setting one does not affect the other.
     */
    private String doctorDutySwitch;

    public UserPatient getUserPatientInfo() {
        return userPatientInfo;
    }

    public void setUserPatientInfo(UserPatient userPatientInfo) {
        this.userPatientInfo = userPatientInfo;
    }

    public UserRelationship getSignRelation() {
        return signRelation;
    }

    public void setSignRelation(UserRelationship signRelation) {
        this.signRelation = signRelation;
    }

    public String getConsultRelation() {
        return consultRelation;
    }

    public void setConsultRelation(String consultRelation) {
        this.consultRelation = consultRelation;
    }

    public String getAttentionRelation() {
        return attentionRelation;
    }

    public void setAttentionRelation(String attentionRelation) {
        this.attentionRelation = attentionRelation;
    }

    public String getDutyRelation() {
        return dutyRelation;
    }

    public void setDutyRelation(String dutyRelation) {
        this.dutyRelation = dutyRelation;
    }


    public String getDoctorDutySwitch() {
        return doctorDutySwitch;
    }

    public void setDoctorDutySwitch(String doctorDutySwitch) {
        this.doctorDutySwitch = doctorDutySwitch;
    }

}
