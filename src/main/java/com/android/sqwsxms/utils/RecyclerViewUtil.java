package com.android.sqwsxms.utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mrgao.luckrecyclerview.LucklyRecyclerView;

/**
 * RecyclerView 初始化：纵向线性布局 + 分割线 + 适配器
 */
public class RecyclerViewUtil {

    public static void init(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    public static void init(Context context, LucklyRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        init(context, recyclerView.getOriginalRecyclerView(), adapter);
    }
}
