/*
 * Holds one locally stored contact, doctor or patient, as a greenDAO entity whose string fields
 * are copied from server models. The convenience constructors map each server model onto the same
 * columns and take type, type_d and type_p from the caller. name and letter are transient display
 * helpers that are filled in later and never saved.
 */
package com.android.sqwsxms.mvp.model.DataBase;

import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.model.ReturnPatientInfo;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 本地联系人（医生、好友、家人）
 */
@Entity
public class ContactBean implements Serializable {

    /**
     * A fixed UID stops Java serialization from deriving one from the class shape, so adding
     * members does not by itself break reading older serialized forms.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A null id on insert lets the database assign the next key; once a row is loaded, its key is
     * kept here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;  // 所属用户账号
    private String contact_id;  // 联系人id（医生fid/患者fid）
    private String faccount;  // 联系人IM账号
    private String user_name;  // 联系人姓名
    private String avatar;  // 头像
    private String type;  // 1:医生 2:患者
    private String type_d;  // 医生分组 1签约 2咨询 3关注 4值班 9待确认；患者为0
    private String type_p;  // 医生关系状态1-8；患者 0好友 1家人
    private String title;  // 职称
    private String titleName;  // 职称名称
    private String fskilledName;  // 擅长
    private String fstate;  // 服务器关系状态
    private String fmutual;  // 1:互相关注
    private String is_duty;  // 1:值班咨询
    /**
     * greenDAO skips transient fields, so after a contact is reloaded they are null until set
     * again.
     */
    @Transient
    private String name;  // 显示名称
    @Transient
    private String letter;  // 排序首字母

    /**
     * Takes every persisted column and neither transient field, so name and letter start out null
     * here too.
     */
    public ContactBean(Long id, String userId, String contact_id, String faccount, String user_name, String avatar, String type, String type_d, String type_p, String title, String titleName, String fskilledName, String fstate, String fmutual, String is_duty) {
        this.id = id;
        this.userId = userId;
        this.contact_id = contact_id;
        this.faccount = faccount;
        this.user_name = user_name;
        this.avatar = avatar;
        this.type = type;
        this.type_d = type_d;
        this.type_p = type_p;
        this.title = title;
        this.titleName = titleName;
        this.fskilledName = fskilledName;
        this.fstate = fstate;
        this.fmutual = fmutual;
        this.is_duty = is_duty;
    }

    /**
     * Leaves every field null, so type, type_d and type_p must be set explicitly afterwards.
     */
    public ContactBean() {
    }

    /**
     * 医生联系人
     */
    public ContactBean(String userId, ReturnDoctorInfo doctor, String type, String type_d, String type_p) {
        // Copies the doctor's id, account, name, avatar, title, skills, state and mutual flag;
        // is_duty stays null until setIs_duty is called.
        this.userId = userId;
        this.contact_id = doctor.getDoctorFid();
        this.faccount = doctor.getFaccount();
        this.user_name = doctor.getFname();
        this.avatar = doctor.getFavatar();
        this.title = doctor.getFtitle();
        this.titleName = doctor.getFtitleName();
        this.fskilledName = doctor.getFskilledName();
        this.fstate = doctor.getFstate();
        this.fmutual = doctor.getFmutual();
        this.type = type;
        this.type_d = type_d;
        this.type_p = type_p;
    }

    /**
     * 医生联系人（医生详情）
     */
    public ContactBean(String userId, ReturnDoctorInfoDetailModel doctor, String type, String type_d, String type_p) {
        // Unlike the summary constructor, this leaves fskilledName and fmutual null, so a contact
        // built from the detail model has no skills text or mutual flag.
        this.userId = userId;
        this.contact_id = doctor.getDoctorFid();
        this.faccount = doctor.getFaccount();
        this.user_name = doctor.getFname();
        this.avatar = doctor.getFavatar();
        this.title = doctor.getFtitle();
        this.titleName = doctor.getFtitleName();
        this.fstate = doctor.getFstate();
        this.type = type;
        this.type_d = type_d;
        this.type_p = type_p;
    }

    /**
     * 好友/家人联系人，type_p 0:好友 1:家人
     */
    public ContactBean(String userId, ReturnPatientInfo patient, String type, String type_p) {
        // Title, title name, skills and is_duty stay null for a patient contact.
        this.userId = userId;
        this.contact_id = patient.getFid();
        this.faccount = patient.getFaccount();
        this.user_name = patient.getFname();
        this.avatar = patient.getFicon();
        this.fstate = patient.getFstate();
        this.fmutual = patient.getFmutual();
        this.type = type;
        // Patients always get type_d "0", in line with the field rule that the doctor grouping
        // does not apply to them.
        this.type_d = "0";
        this.type_p = type_p;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContact_id() {
        return this.contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public String getFaccount() {
        return this.faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_d() {
        return this.type_d;
    }

    public void setType_d(String type_d) {
        this.type_d = type_d;
    }

    public String getType_p() {
        return this.type_p;
    }

    public void setType_p(String type_p) {
        this.type_p = type_p;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleName() {
        return this.titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getFskilledName() {
        return this.fskilledName;
    }

    public void setFskilledName(String fskilledName) {
        this.fskilledName = fskilledName;
    }

    public String getFstate() {
        return this.fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFmutual() {
        return this.fmutual;
    }

    public void setFmutual(String fmutual) {
        this.fmutual = fmutual;
    }

    public String getIs_duty() {
        return this.is_duty;
    }

    public void setIs_duty(String is_duty) {
        this.is_duty = is_duty;
    }

    /**
     * Not persisted; the caller fills it in for display.
     */
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Not persisted; the caller sets it for sorting, and it is null again after any reload.
     */
    public String getLetter() {
        return this.letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
