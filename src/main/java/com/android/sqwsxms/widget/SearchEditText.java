/*
 * A single-line EditText whose keyboard shows a search action; the search action or an Enter key
 * press hands the trimmed text to OnSearchClickListener.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索输入框：点软键盘的搜索或回车时回调输入的关键字
 */
public class SearchEditText extends EditText {

    private OnSearchClickListener onSearchClickListener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down of Enter counts, so one press fires once; event can be null
                // for editor actions, hence the null check.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                // Without a listener, false is returned and the default editor handling runs; the
                // key passed on may be empty after trimming.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && onSearchClickListener != null) {
                    onSearchClickListener.onSearchClick(getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    public interface OnSearchClickListener {
        void onSearchClick(String key);
    }
}
