/*
 * Builds a filter popup entirely in code. build() must be called before showing: for each category
 * it adds a title and a row of equal-width option buttons, tags each button with its
 * FiltrateBean.Children, and records the row in optionViews. Clicks only change the Children flags
 * and then call refresh, which recolors every option from those flags. Reset clears all flags;
 * confirm collects one value per category, dismisses the popup and then calls
 * OnConfirmClickListener.
 */
package com.android.sqwsxms.widget.ScreenPopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sqwsxms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗：每个筛选类别一行单选项，确定时按类别顺序返回选中项的 value（未选为 "-1"）。
 * 选中状态记在 FiltrateBean.Children 上，再次弹出时保留。
 */
public class ScreenPopWindow extends PopupWindow {

    private static final int NORMAL_COLOR = Color.parseColor("#ff666666");

    private final Context context;
    private final List<FiltrateBean> dictList;
    /**
     * Option views per category, in dictList order; refresh walks these lists, so they must match
     * what build created.
     */
    private final List<List<TextView>> optionViews = new ArrayList<>();
    /**
     * setChecked can change this before or after build.
     */
    private int checkedColor = Color.parseColor("#ff4AA3F6");
    private OnConfirmClickListener onConfirmClickListener;

    public ScreenPopWindow(Context context, List<FiltrateBean> dictList) {
        super(context);
        this.context = context;
        this.dictList = dictList;
    }

    public ScreenPopWindow build() {
        float density = context.getResources().getDisplayMetrics().density;
        final int pad = (int) (10 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);

        // Cleared so that calling build again does not keep views from an earlier content view.
        optionViews.clear();
        for (FiltrateBean bean : dictList) {
            TextView tv_type = new TextView(context);
            tv_type.setText(bean.getTypeName());
            tv_type.setPadding(0, pad, 0, pad);
            layout.addView(tv_type);

            LinearLayout row = new LinearLayout(context);
            final List<TextView> views = new ArrayList<>();
            for (final FiltrateBean.Children child : bean.getChildren()) {
                final TextView tv = new TextView(context);
                tv.setText(child.getName());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(pad, pad / 2, pad, pad / 2);
                // The tag links the view to its option, so refresh and the click handler can reach
                // its flag.
                tv.setTag(child);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 同一类别单选，再点一次取消
                        boolean select = !child.isSelected();
                        // Clearing every option in the category first makes it single-choice;
                        // because select is computed beforehand, a second tap on the same option
                        // leaves all of them cleared.
                        for (TextView other : views) {
                            ((FiltrateBean.Children) other.getTag()).setSelected(false);
                        }
                        child.setSelected(select);
                        refresh();
                    }
                });
                views.add(tv);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                lp.setMargins(pad / 2, 0, pad / 2, 0);
                row.addView(tv, lp);
            }
            optionViews.add(views);
            layout.addView(row);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad * 2, 0, 0);
        Button btn_reset = new Button(context);
        btn_reset.setText(R.string.widget_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every category but leaves the popup open; values are reported only on
                // confirm.
                for (FiltrateBean bean : dictList) {
                    for (FiltrateBean.Children child : bean.getChildren()) {
                        child.setSelected(false);
                    }
                }
                refresh();
            }
        });
        Button btn_confirm = new Button(context);
        btn_confirm.setText(R.string.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                for (FiltrateBean bean : dictList) {
                    String value = "-1";
                    // Scans every option; with none selected the category reports -1. For example,
                    // two categories where only the second has value 2 chosen give [-1, 2].
                    for (FiltrateBean.Children child : bean.getChildren()) {
                        if (child.isSelected()) {
                            value = child.getValue();
                        }
                    }
                    list.add(value);
                }
                // Dismissed before the callback, so the listener runs with the popup already
                // closed.
                dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick(list);
                }
            }
        });
        buttons.addView(btn_reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btn_confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background set, lets a tap outside close
        // the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applies the colors for options already selected in an earlier showing.
        refresh();
        return this;
    }

    /**
     * 设置选中项的文字和边框颜色，如 "#ff4AA3F6"
     */
    public void setChecked(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        checkedColor = Color.parseColor(color);
        refresh();
    }

    private void refresh() {
        float density = context.getResources().getDisplayMetrics().density;
        for (List<TextView> views : optionViews) {
            for (TextView tv : views) {
                // Each view gets a new rounded border in its state color; the stroke width (int)
                // density is 1px at density 1.5.
                int color = ((FiltrateBean.Children) tv.getTag()).isSelected() ? checkedColor : NORMAL_COLOR;
                tv.setTextColor(color);
                GradientDrawable border = new GradientDrawable();
                border.setCornerRadius(4 * density);
                border.setStroke((int) density, color);
                tv.setBackground(border);
            }
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(List<String> list);
    }
}
