package com.android.sqwsxms.utils;

import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeName;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeParentId;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBfat;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBp;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBpIndex;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBua;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecGlu;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2Group;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSteps;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 监测数据分级处理：按采集日期(fdate 的日期部分)分组，为每天添加一个父节点，
 * 记录作为它的子节点，供树形列表(ExpandHelper)使用。
 * 父节点：id 为日期，父id 为 "0"，名称为 "日期 星期"；子节点：父id 为日期，名称为采集时间 HH:mm。
 */
public class MonitorDataDealingUtil {

    //血压
    public static List<UserRecBp> sortGradeByAddParentNode(List<UserRecBp> list) {
        return addParentNode(list, UserRecBp.class);
    }

    //基础生理指标
    public static List<UserRecBpIndex> sortRecBpIndexGradeByAddParentNode(List<UserRecBpIndex> list) {
        return addParentNode(list, UserRecBpIndex.class);
    }

    //血糖
    public static List<UserRecGlu> sortBloodGlucoseGradeByAddParentNode(List<UserRecGlu> list) {
        return addParentNode(list, UserRecGlu.class);
    }

    //尿酸
    public static List<UserRecBua> sortBloodUricAcidGradeByAddParentNode(List<UserRecBua> list) {
        return addParentNode(list, UserRecBua.class);
    }

    //血脂
    public static List<UserRecBfat> sortBloodFatGradeByAddParentNode(List<UserRecBfat> list) {
        return addParentNode(list, UserRecBfat.class);
    }

    //血氧
    public static List<UserRecSpo2> sortBloodOxygenGradeByAddParentNode(List<UserRecSpo2> list) {
        return addParentNode(list, UserRecSpo2.class);
    }

    //血氧分组（连续监测/睡眠）
    public static List<UserRecSpo2Group> sortUserRecSpo2GroupGradeByAddParentNode(List<UserRecSpo2Group> list) {
        return addParentNode(list, UserRecSpo2Group.class);
    }

    //步数
    public static List<UserRecSteps> sortRecStepsGradeByAddParentNode(List<UserRecSteps> list) {
        return addParentNode(list, UserRecSteps.class);
    }

    /**
     * 按日期分组并添加父节点，保持记录原有顺序
     */
    private static <T> List<T> addParentNode(List<T> list, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        if (list == null) {
            return result;
        }
        try {
            Field fdateField = clazz.getDeclaredField("fdate");
            fdateField.setAccessible(true);
            Map<String, List<T>> dayMap = new LinkedHashMap<String, List<T>>();
            for (T obj : list) {
                String fdate = (String) fdateField.get(obj);
                String day = fdate == null ? "" : fdate.split(" ")[0];
                List<T> dayList = dayMap.get(day);
                if (dayList == null) {
                    dayList = new ArrayList<T>();
                    dayMap.put(day, dayList);
                }
                dayList.add(obj);
            }
            for (Map.Entry<String, List<T>> entry : dayMap.entrySet()) {
                String day = entry.getKey();
                T parent = clazz.newInstance();
                setNodeField(parent, NodeId.class, day);
                setNodeField(parent, NodeParentId.class, "0");
                setNodeField(parent, NodeName.class, (day + " " + getWeek(day)).trim());
                result.add(parent);
                int index = 0;
                for (T obj : entry.getValue()) {
                    String fdate = (String) fdateField.get(obj);
                    setNodeField(obj, NodeId.class, day + "_" + index++);
                    setNodeField(obj, NodeParentId.class, day);
                    setNodeField(obj, NodeName.class, getTime(fdate));
                    result.add(obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 给带指定注解的字段赋值
     */
    private static void setNodeField(Object obj, Class<? extends Annotation> annotation, String value) throws IllegalAccessException {
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(annotation)) {
                field.setAccessible(true);
                field.set(obj, value);
            }
        }
    }

    /**
     * 采集时间 HH:mm，如 "2020-05-01 08:30:00" 得到 "08:30"
     */
    private static String getTime(String fdate) {
        if (fdate == null || !fdate.contains(" ")) {
            return "";
        }
        String time = fdate.split(" ")[1];
        return time.length() > 5 ? time.substring(0, 5) : time;
    }

    /**
     * 日期对应的星期，如 "星期五"
     */
    private static String getWeek(String day) {
        try {
            return new SimpleDateFormat("EEEE", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
        } catch (ParseException e) {
            return "";
        }
    }
}
