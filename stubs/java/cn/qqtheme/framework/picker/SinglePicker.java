// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.SinglePicker (WheelPicker 1.5.x, not
// served): a bottom dialog with a cancel / title / confirm bar over one wheel of items, drawn with
// the framework's android.widget.NumberPicker. The pick is reported only on confirm.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each show() builds a fresh dialog from the current items, rendered through formatItem and preset
 * to selectedIndex; with no items it shows nothing. setSelectedIndex ignores an index outside the
 * items, so a value of -1 keeps the earlier selection. Confirm dismisses, copies the wheel's
 * position into selectedIndex and hands that item to onSubmit; cancel only dismisses. A positive
 * itemWidth is scaled from dp by display density; otherwise the wheel wraps its content.
 */
public abstract class SinglePicker<T> {

    protected final Activity activity;
    protected final List<T> items = new ArrayList<>();
    protected int selectedIndex;
    private int itemWidth;
    private boolean cycleDisable;
    private CharSequence titleText = "";
    private String label = "";
    private Dialog dialog;

    public SinglePicker(Activity activity) {
        this.activity = activity;
    }

    /** Width of the wheel in dp. */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * Items shown above and below the selected one. The framework NumberPicker always shows one on
     * each side, so the value is not used.
     */
    public void setOffset(int offset) {
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    /** Unit text shown right of the wheel. */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    protected String formatItem(T item) {
        return String.valueOf(item);
    }

    /** Called on confirm with the chosen item. */
    protected abstract void onSubmit(int index, T item);

    public void show() {
        if (items.isEmpty()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", pad);
        TextView title = barText(titleText, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout body = new LinearLayout(activity);
        body.setGravity(Gravity.CENTER);
        final NumberPicker wheel = new NumberPicker(activity);
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = formatItem(items.get(i));
        }
        wheel.setDisplayedValues(texts);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setValue(selectedIndex);
        body.addView(wheel, new LinearLayout.LayoutParams(itemWidth > 0 ? (int) (itemWidth * density)
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (label != null && label.length() > 0) {
            body.addView(barText(label, pad));
        }
        root.addView(body);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectedIndex = wheel.getValue();
                onSubmit(selectedIndex, items.get(selectedIndex));
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView barText(CharSequence text, int pad) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
