/*
 * Base fragment that inflates its layout once per instance, then runs onBindViewBefore,
 * ButterKnife binding, initWidget and initData in that order. Later onCreateView calls return the
 * same root, so that setup does not run again. It also provides a lazily created Glide loader and
 * one internal broadcast receiver. That receiver passes its intents to handleReceiver and is
 * unregistered in onDestroy.
 */
package com.android.sqwsxms.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.android.sqwsxms.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Fragment基类：加载布局、绑定控件，再依次调用 initWidget、initData
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; registerReceiver uses it, so call that only after the fragment is attached.
     */
    protected Context mContext;
    protected View mRoot;
    private RequestManager mImgLoader;//Glide加载图片管理类

    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    /**
     * 控件绑定之前，可在此加入内容布局
     */
    protected void onBindViewBefore(View root) {
    }

    protected void initWidget(View root) {
    }

    /**
     * 数据加载
     */
    protected void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again.
        if (mRoot != null) {
            // 切换回本页时沿用已创建的布局
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(getLayoutId(), container, false);
            onBindViewBefore(mRoot);
            ButterKnife.bind(this, mRoot);
            initWidget(mRoot);
            initData();
        }
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImgLoader = null;
        // Unregistering a receiver that is not registered throws, which is why the exception is
        // ignored.
        if (internalReceiver != null) {
            try {
                mContext.unregisterReceiver(internalReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取Glide加载图片管理者对象
     */
    public synchronized RequestManager getImgLoader() {
        // Created on first use and tied to this fragment's lifecycle through Glide.with(this).
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    /**
     * 加载图片
     */
    protected void loadImage(ImageView imageView, String imageUrl, int placeholder) {
        ImageLoader.loadImage(getImgLoader(), imageView, imageUrl, placeholder);
    }

    //注册广播
    private InternalReceiver internalReceiver;

    /**
     * Each call registers the same receiver again with a new filter holding all the given actions;
     * a null array does nothing.
     */
    protected final void registerReceiver(String[] actions) {
        if (actions == null) return;
        IntentFilter intentfilter = new IntentFilter();
        for (String action : actions) {
            intentfilter.addAction(action);
        }
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }
        mContext.registerReceiver(internalReceiver, intentfilter);
    }

    /**
     * Does nothing by default; subclasses override it to react to the actions they passed to
     * registerReceiver.
     */
    protected void handleReceiver(Context context, Intent intent) {
        if (intent == null) return;
    }

    private class InternalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped before they reach handleReceiver.
            if (intent == null || intent.getAction() == null) return;
            handleReceiver(context, intent);
        }
    }
}
