// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker (WheelPicker 1.5.x, not
// served): picks one text option.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.Arrays;

/**
 * Confirm passes the chosen index and option to the listener, if one is set.
 */
public class OptionPicker extends SinglePicker<String> {

    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items.addAll(Arrays.asList(items));
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected void onSubmit(int index, String item) {
        if (onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(index, item);
        }
    }

    public static abstract class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }
}
