package com.android.sqwsxms.utils;

import com.android.sqwsxms.mvp.model.DataBase.ContactBean;

import java.util.Comparator;

/**
 * 联系人按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<ContactBean> {

    @Override
    public int compare(ContactBean o1, ContactBean o2) {
        if ("#".equals(o1.getLetter()) && !"#".equals(o2.getLetter())) {
            return 1;
        } else if (!"#".equals(o1.getLetter()) && "#".equals(o2.getLetter())) {
            return -1;
        }
        return o1.getLetter().compareTo(o2.getLetter());
    }
}
