/*
 * Supplies a wheel with whole numbers from minValue to maxValue, one per index, as item views.
 * getItemText maps an index to minValue + index and passes it through formatValue, which a
 * subclass can override to change the value before applyFormat turns it into text. getItem and
 * getEmptyItem build or reuse a view and put the text, or an empty string, on its TextView. Data
 * set observers are held in a DataSetObservable so that a wheel can register and unregister.
 */
package com.android.sqwsxms.widget.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Numeric wheel adapter: the whole numbers minValue..maxValue.
 * <p>format: null shows the plain number; text with a '%' is a String.format pattern; any other
 * text is appended to the number (e.g. "." shows "1.", "2.", ...).
 * <p>Item views are inflated from the item resource (setItemResource) and the text is set on its
 * TextView setItemTextResource; without a resource a plain centred TextView is used.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    /**
     * Layout inflated for each item; 0 means the built-in TextView is used.
     */
    private int itemResourceId;
    /**
     * Id of the TextView inside the inflated layout; 0 means the item view itself must be a
     * TextView.
     */
    private int itemTextResourceId;
    private final DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** The text of the item at index, or null outside the range. */
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // minValue 1 and index 4 give the value 5, shown as "05" with the format "%02d".
            return formatValue(minValue + index);
        }
        return null;
    }

    protected String formatValue(int value) {
        return applyFormat(value);
    }

    /**
     * Takes Object so a subclass can pass a non-integer, such as the tenths adapter's double;
     * String.format uses the default locale.
     */
    protected String applyFormat(Object value) {
        if (format == null) {
            return String.valueOf(value);
        }
        return format.contains("%") ? String.format(format, value) : value + format;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: 0..23 gives 24. With maxValue below minValue the count is 0 or
        // negative, so every index is out of range.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            // An out-of-range index returns null, and WheelView puts a blank view in its place.
            return null;
        }
        // A cached view is filled again instead of a new one being inflated.
        View view = cachedView != null ? cachedView : createItemView(parent);
        TextView textView = getTextView(view);
        if (textView != null) {
            textView.setText(getItemText(index));
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createItemView(parent);
        TextView textView = getTextView(view);
        if (textView != null) {
            textView.setText("");
        }
        return view;
    }

    private View createItemView(ViewGroup parent) {
        if (itemResourceId != 0) {
            // attachToRoot is false because the wheel adds the view itself with its own layout
            // params.
            return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(24);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, pad, 0, pad);
        return textView;
    }

    private TextView getTextView(View view) {
        if (itemTextResourceId != 0) {
            return (TextView) view.findViewById(itemTextResourceId);
        }
        // Without a text id, an item view that is not a TextView gets no text.
        return view instanceof TextView ? (TextView) view : null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
