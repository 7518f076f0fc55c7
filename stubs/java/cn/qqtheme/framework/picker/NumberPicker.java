// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.NumberPicker (WheelPicker 1.5.x, not
// served): picks one number from a stepped range.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.math.BigDecimal;

public class NumberPicker extends SinglePicker<Number> {

    private OnNumberPickListener onNumberPickListener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** Whole numbers start, start + step, ... up to end. */
    public void setRange(int startNumber, int endNumber, int step) {
        items.clear();
        for (int i = startNumber; i <= endNumber; i += step) {
            items.add(i);
        }
    }

    /** Decimals start, start + step, ... up to end, without floating-point drift. */
    public void setRange(double startNumber, double endNumber, double step) {
        items.clear();
        BigDecimal start = BigDecimal.valueOf(startNumber);
        BigDecimal end = BigDecimal.valueOf(endNumber);
        BigDecimal inc = BigDecimal.valueOf(step);
        for (BigDecimal v = start; v.compareTo(end) <= 0; v = v.add(inc)) {
            items.add(v.doubleValue());
        }
    }

    public void setSelectedItem(int item) {
        setSelectedItem((double) item);
    }

    /** Selects the item nearest to the value. */
    public void setSelectedItem(double item) {
        int best = -1;
        for (int i = 0; i < items.size(); i++) {
            if (best < 0 || Math.abs(items.get(i).doubleValue() - item) < Math.abs(items.get(best).doubleValue() - item)) {
                best = i;
            }
        }
        setSelectedIndex(best);
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.onNumberPickListener = listener;
    }

    @Override
    protected void onSubmit(int index, Number item) {
        if (onNumberPickListener != null) {
            onNumberPickListener.onNumberPicked(index, item);
        }
    }

    public static abstract class OnNumberPickListener {
        public abstract void onNumberPicked(int index, Number item);
    }
}
