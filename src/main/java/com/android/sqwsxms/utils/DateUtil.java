/*
 * Formats and parses dates with a new SimpleDateFormat in the Chinese locale on every call. Also
 * builds display strings from timestamps, computes ages in full years, and makes time-based serial
 * numbers.
 */
package com.android.sqwsxms.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 日期工具类
 */
public class DateUtil {

    /** getDateString 显示类型：日期 yyyy-MM-dd */
    public static final int SHOW_TYPE_DATE = 1;
    /** getDateString 显示类型：日期时间 yyyy-MM-dd HH:mm:ss */
    public static final int SHOW_TYPE_ALL = 2;
    /** getDateString 显示类型：会话列表，今天显示 HH:mm，今年显示 MM-dd，否则 yyyy-MM-dd */
    public static final int SHOW_TYPE_SESSION = 3;

    /**
     * 按格式格式化日期
     */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按格式解析日期
     */
    public static Date parse(String date, String pattern) {
        try {
            // Text that does not match the pattern is reported through the catch block and gives
            // null instead of an exception.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * yyyy-MM-dd
     */
    public static String sFormatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String sFormatNowDate(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatNowDate(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将 "yyyy-MM-dd HH:mm:ss" (或 "yyyy-MM-dd") 格式字符串转换为日期
     */
    public static Date strToDateLong(String strDate) {
        // The ParsePosition form returns null instead of throwing. "2020-05-01" fails the first
        // pattern and is read as midnight by the second. "2020-05-01 12:30" also falls back, so
        // its time is lost. Text matching neither pattern gives null.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(strDate, new ParsePosition(0));
        if (date == null) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(strDate, new ParsePosition(0));
        }
        return date;
    }

    /**
     * 按显示类型把时间戳转换成字符串
     *
     * @param time 毫秒时间戳
     * @param type SHOW_TYPE_DATE / SHOW_TYPE_ALL / SHOW_TYPE_SESSION
     */
    public static String getDateString(long time, int type) {
        Date date = new Date(time);
        switch (type) {
            case SHOW_TYPE_ALL:
                return format(date, "yyyy-MM-dd HH:mm:ss");
            case SHOW_TYPE_SESSION:
                Calendar now = Calendar.getInstance();
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // The year is compared before the day of the year, because the same day number in
                // different years is a different date. A timestamp from this year but another day
                // gives "MM-dd".
                if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                    return format(date, "yyyy-MM-dd");
                }
                if (c.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
                    return format(date, "MM-dd");
                }
                return format(date, "HH:mm");
            default:
                // Covers SHOW_TYPE_DATE and also any unknown type value.
                return format(date, "yyyy-MM-dd");
        }
    }

    /**
     * 获取过去第几天的日期 yyyy-MM-dd
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // past = 0 gives today. A negative value moves into the future. Calendar rolls over month
        // and year boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, -past);
        return sFormatDate(calendar.getTime());
    }

    /**
     * 根据出生日期计算周岁
     */
    public static int getAge(Date birthDay) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One is subtracted when this year's birthday is still ahead. For someone born on the 15th
        // of a month, on the 14th of that month the plain year difference is one too high.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 以当前时间加4位随机数生成流水号，如 "202005011230459527"
     */
    public static String getTransactionIdByTimeRandom() {
        // 1000 + nextInt(9000) is always 1000–9999, so the suffix always has four digits and the
        // whole string has 18 characters.
        return format(new Date(), "yyyyMMddHHmmss") + (1000 + new Random().nextInt(9000));
    }
}
