/*
 * Vertical layout of a text view above a right-aligned toggle label. When the text needs more
 * lines than maxLines, the label appears and switches the text between the collapsed line limit
 * and unlimited lines. setDesc shows the text in full, measures its line count after layout, and
 * applies the current expanded state only if the count exceeds the limit.
 */
package com.android.sqwsxms.widget.textView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;

/**
 * 可折叠的长文本：超过最大行数时折叠，下面显示"展开/收起"
 */
public class CollapsibleTextView extends LinearLayout {

    private final TextView desc;
    private final TextView descOp;
    /**
     * Line limit while collapsed: 3 unless setImageTextViewParams changes it.
     */
    private int maxLines = 3;
    private String shrinkup;
    private String spread;
    /**
     * Kept across setDesc calls, so new text opens in the last chosen state.
     */
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shrinkup = context.getString(R.string.shouqi_brief);
        spread = context.getString(R.string.show_more);
        desc = new TextView(context);
        addView(desc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descOp = new TextView(context);
        descOp.setGravity(Gravity.END);
        descOp.setTextColor(getResources().getColor(R.color.app_main_color));
        descOp.setVisibility(GONE);
        descOp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable while the label is visible, that is, while the text is longer
                // than maxLines.
                expanded = !expanded;
                applyState();
            }
        });
        addView(descOp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param maxLines 折叠时显示的行数
     * @param shrinkup 展开后按钮的文字
     * @param spread   折叠时按钮的文字
     * @param color    按钮文字颜色
     * @param expanded 是否一开始就展开
     */
    public void setImageTextViewParams(int maxLines, String shrinkup, String spread, int color, boolean expanded) {
        // These values only show after the next applyState, which runs after a long text is laid
        // out in setDesc or on a click.
        this.maxLines = maxLines;
        this.shrinkup = shrinkup;
        this.spread = spread;
        this.expanded = expanded;
        descOp.setTextColor(color);
    }

    public void setDesc(CharSequence text, TextView.BufferType bufferType) {
        desc.setText(text, bufferType);
        // Lifts the limit so that the line count measured below is that of the whole text.
        desc.setMaxLines(Integer.MAX_VALUE);
        descOp.setVisibility(GONE);
        // 排版后才知道行数
        desc.post(new Runnable() {
            @Override
            public void run() {
                // With maxLines 3, a text of 5 lines shows the label and is cut to 3 lines unless
                // expanded. At 3 lines or fewer the label stays hidden.
                if (desc.getLineCount() > maxLines) {
                    descOp.setVisibility(VISIBLE);
                    applyState();
                }
            }
        });
    }

    private void applyState() {
        desc.setMaxLines(expanded ? Integer.MAX_VALUE : maxLines);
        descOp.setText(expanded ? shrinkup : spread);
    }
}
