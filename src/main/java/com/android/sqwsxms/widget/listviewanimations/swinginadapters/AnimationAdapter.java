package com.android.sqwsxms.widget.listviewanimations.swinginadapters;

import android.widget.BaseAdapter;

/**
 * 列表项进入动画的适配器基类，由 ListViewAnimations 2.6.0 的 AnimationAdapter 实现：
 * 子类用 getAnimators 提供每一项的动画，使用前须调用 setAbsListView。
 */
public abstract class AnimationAdapter extends com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter {

    public AnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }
}
