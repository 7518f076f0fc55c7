package com.android.sqwsxms.utils;

import androidx.fragment.app.FragmentActivity;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.ScreenPopupWindow.FiltrateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测记录列表的筛选菜单
 */
public class MonitorMenuUtil {

    /**
     * 筛选类别依次为：数据来源(finType)、数据状态(fisDel)，与记录页按位置读取的顺序一致。
     * 选 "全部" 时返回 "-1"，即不筛选。
     */
    public static List<FiltrateBean> initFiltrateBeans(FragmentActivity activity) {
        List<FiltrateBean> list = new ArrayList<>();

        FiltrateBean inType = new FiltrateBean();
        inType.setTypeName(activity.getString(R.string.filtrate_in_type));
        List<FiltrateBean.Children> inTypeChildren = new ArrayList<>();
        inTypeChildren.add(new FiltrateBean.Children(activity.getString(R.string.filtrate_all), "-1"));
        inTypeChildren.add(new FiltrateBean.Children(activity.getString(R.string.filtrate_in_type_device), "0"));
        inTypeChildren.add(new FiltrateBean.Children(activity.getString(R.string.filtrate_in_type_manual), "1"));
        inType.setChildren(inTypeChildren);
        list.add(inType);

        FiltrateBean isDel = new FiltrateBean();
        isDel.setTypeName(activity.getString(R.string.filtrate_is_del));
        List<FiltrateBean.Children> isDelChildren = new ArrayList<>();
        isDelChildren.add(new FiltrateBean.Children(activity.getString(R.string.filtrate_all), "-1"));
        isDelChildren.add(new FiltrateBean.Children(activity.getString(R.string.filtrate_is_del_normal), "0"));
        isDelChildren.add(new FiltrateBean.Children(activity.getString(R.string.filtrate_is_del_deleted), "1"));
        isDel.setChildren(isDelChildren);
        list.add(isDel);

        return list;
    }
}
