/*
 * Reads profile fields from DrpApplication.appPreferences and joins the labels of blank fields
 * into one message. Also derives birth dates from ID numbers and decides whether an ID number may
 * still be edited, using RegexUtils patterns.
 */
package com.android.sqwsxms.utils;

import com.android.sqwsxms.app.DrpApplication;
import com.blankj.utilcode.util.StringUtils;

/**
 * 通用工具：检查本地保存的个人信息是否完整、身份证号处理
 */
public class CommonUtils {

    /**
     * 检查个人基本信息是否完整
     *
     * @param isCheckIdcd 是否检查身份证号
     * @return 未填写的项目（以顿号分隔），信息完整时返回 ""
     */
    public static String doCheckUserInfoComplete(boolean isCheckIdcd) {
        StringBuilder sb = new StringBuilder();
        append(sb, "user_name", "姓名");
        append(sb, "user_sex", "性别");
        append(sb, "user_bdate", "出生日期");
        if (isCheckIdcd) {
            append(sb, "user_idcd", "身份证号");
        }
        return sb.toString();
    }

    /**
     * 检查身体指标是否完整（绑定手环等设备前需要）
     *
     * @param isCheckBasic 是否同时检查性别和出生日期
     * @return 未填写的项目（以顿号分隔），信息完整时返回 ""
     */
    public static String doCheckUserBodyIndex(boolean isCheckBasic) {
        StringBuilder sb = new StringBuilder();
        if (isCheckBasic) {
            append(sb, "user_sex", "性别");
            append(sb, "user_bdate", "出生日期");
        }
        append(sb, "user_height", "身高");
        append(sb, "user_weight", "体重");
        append(sb, "user_waist", "腰围");
        append(sb, "user_step", "步长");
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String label) {
        // A missing key reads as "", and whitespace-only values also count as blank. For example,
        // with name and birth date missing, doCheckUserInfoComplete gives "姓名、出生日期".
        if (StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString(key, ""))) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(label);
        }
    }

    /**
     * 根据身份证号获取出生日期 yyyy-MM-dd（支持15位和18位），无法识别时返回 ""
     */
    public static String getBirthdayByIdCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        idCard = idCard.trim();
        if (RegexUtils.isIDCard18(idCard)) {
            // In an 18-digit ID, characters 7–14 are yyyyMMdd, and they are split into yyyy-MM-dd.
            return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
        } else if (RegexUtils.isIDCard15(idCard)) {
            // A 15-digit ID stores a two-digit year in characters 7–8, so "19" is put in front,
            // followed by MM and dd from characters 9–12.
            return "19" + idCard.substring(6, 8) + "-" + idCard.substring(8, 10) + "-" + idCard.substring(10, 12);
        }
        return "";
    }

    /**
     * 身份证号是否可以修改：未加入机构，或还没有填写有效的身份证号时可以修改
     */
    public static boolean isCanChangeIDNumber(String orgCode, String idCard) {
        // Returns true when the organization code is blank, or when the ID matches neither the
        // 15-digit nor the 18-digit pattern. It is false only for a member of an organization who
        // holds a valid ID.
        return StringUtils.isTrimEmpty(orgCode) || !(RegexUtils.isIDCard15(idCard) || RegexUtils.isIDCard18(idCard));
    }
}
