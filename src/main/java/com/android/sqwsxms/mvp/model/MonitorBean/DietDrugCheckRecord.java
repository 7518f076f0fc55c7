/*
 * Holds one record that can carry three groups of data side by side. The groups are an examination
 * (type, name, time, description, pictures), a meal (type, description, pictures) and a medication
 * (type, name, frequency, dosage with unit, description, pictures). Every scalar is a String, each
 * group keeps its own list of PicBean entries, and one picture description is shared by the whole
 * record. Getters and setters do no validation, so any group may be partly filled or entirely
 * null.
 */
package com.android.sqwsxms.mvp.model.MonitorBean;

import java.io.Serializable;
import java.util.List;

/**
 * 饮食、用药、检查记录实体类
 */
public class DietDrugCheckRecord implements Serializable {

    /**
     * Pictures for the examination group; the setter stores the list reference and the getter
     * returns that same list without copying, so edits through either side change this record.
     */
    private List<PicBean> checkPics;
    private String fcheckType;
    private String fcheckName;
    private String fcheckTime;
    private String fcheckDesc;
    /**
     * Identifier of the record as a whole, not of any one group.
     */
    private String fid;
    /**
     * Two separate date strings; neither is parsed or checked against the other here.
     */
    private String fdate;
    private String frecDate;
    /**
     * Meal pictures, a list kept apart from the examination and medication lists.
     */
    private List<PicBean> dietPics;
    private String fdietType;
    private String fdietDesc;
    private String fdrugType;
    private String fdrugName;
    /**
     * Frequency is split over two strings, this value and the next field, and the two are set
     * independently.
     */
    private String fdrugFreqValue;
    private String fdrugFreq;
    /**
     * The dosage amount and its unit are stored in separate strings, so a caller showing the dose
     * must join them.
     */
    private String fdrugDosage;
    private String fdrugDosageUnit;
    private String fdrugDesc;

    /**
     * Medication pictures, stored and returned by reference like the other two lists.
     */
    private List<PicBean> drugPics;

    /**
     * One picture description for the whole record, not one per picture list.
     */
    private String fpicDesc;

    public String getFpicDesc() {
        return fpicDesc;
    }

    public void setFpicDesc(String fpicDesc) {
        this.fpicDesc = fpicDesc;
    }

    public String getFcheckType() {
        return fcheckType;
    }

    public void setFcheckType(String fcheckType) {
        this.fcheckType = fcheckType;
    }

    public String getFcheckName() {
        return fcheckName;
    }

    public void setFcheckName(String fcheckName) {
        this.fcheckName = fcheckName;
    }

    public String getFcheckTime() {
        return fcheckTime;
    }

    public void setFcheckTime(String fcheckTime) {
        this.fcheckTime = fcheckTime;
    }

    public String getFcheckDesc() {
        return fcheckDesc;
    }

    public void setFcheckDesc(String fcheckDesc) {
        this.fcheckDesc = fcheckDesc;
    }

    public List<PicBean> getCheckPics() {
        return checkPics;
    }

    public void setCheckPics(List<PicBean> checkPics) {
        this.checkPics = checkPics;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFrecDate() {
        return frecDate;
    }

    public void setFrecDate(String frecDate) {
        this.frecDate = frecDate;
    }

    public String getFdietType() {
        return fdietType;
    }

    public void setFdietType(String fdietType) {
        this.fdietType = fdietType;
    }

    public String getFdietDesc() {
        return fdietDesc;
    }

    public void setFdietDesc(String fdietDesc) {
        this.fdietDesc = fdietDesc;
    }

    public List<PicBean> getDietPics() {
        return dietPics;
    }

    public void setDietPics(List<PicBean> dietPics) {
        this.dietPics = dietPics;
    }

    public String getFdrugType() {
        return fdrugType;
    }

    public void setFdrugType(String fdrugType) {
        this.fdrugType = fdrugType;
    }

    public String getFdrugName() {
        return fdrugName;
    }

    public void setFdrugName(String fdrugName) {
        this.fdrugName = fdrugName;
    }

    public String getFdrugFreqValue() {
        return fdrugFreqValue;
    }

    public void setFdrugFreqValue(String fdrugFreqValue) {
        this.fdrugFreqValue = fdrugFreqValue;
    }

    public String getFdrugFreq() {
        return fdrugFreq;
    }

    public void setFdrugFreq(String fdrugFreq) {
        this.fdrugFreq = fdrugFreq;
    }

    public String getFdrugDosage() {
        return fdrugDosage;
    }

    public void setFdrugDosage(String fdrugDosage) {
        this.fdrugDosage = fdrugDosage;
    }

    public String getFdrugDosageUnit() {
        return fdrugDosageUnit;
    }

    public void setFdrugDosageUnit(String fdrugDosageUnit) {
        this.fdrugDosageUnit = fdrugDosageUnit;
    }

    public String getFdrugDesc() {
        return fdrugDesc;
    }

    public void setFdrugDesc(String fdrugDesc) {
        this.fdrugDesc = fdrugDesc;
    }

    public List<PicBean> getDrugPics() {
        return drugPics;
    }

    public void setDrugPics(List<PicBean> drugPics) {
        this.drugPics = drugPics;
    }
}
