/*
 * A bottom-anchored dialog with five NumberPicker columns (year, month, day, hour and minute),
 * limited to a start and end given at construction. selectedCalendar holds the current choice.
 * Each column change reads all the columns into it through readPickers, and refreshPickers then
 * clamps it into the range and resets every column's bounds from it. show() sets the starting
 * choice and fills the columns before the dialog appears, and the confirm button formats
 * selectedCalendar and passes it to the handler.
 */
package com.android.sqwsxms.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.sqwsxms.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框。
 * 起止时间和 show() 的参数可以是 "yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"；
 * 确定后回调的时间总是 "yyyy-MM-dd HH:mm"。
 */
public class CustomDatePicker {

    /**
     * 定义结果回调接口
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    /**
     * Starts at the creation time until show() replaces it.
     */
    private final Calendar selectedCalendar = Calendar.getInstance();

    private Dialog datePickerDialog;
    private NumberPicker year_pv, month_pv, day_pv, hour_pv, minute_pv;
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        // A string that fails to parse falls back to the current time, so a bad start or end
        // becomes now.
        startCalendar.setTime(parse(startDate));
        endCalendar.setTime(parse(endDate));
        // 只给了日期的结束时间包含当天全天
        if (endDate.length() <= FORMAT_DATE.length()) {
            endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            endCalendar.set(Calendar.MINUTE, 59);
        }
        initDialog(context);
    }

    private static Date parse(String time) {
        // The pattern is chosen by length alone: anything longer than 10 characters is parsed as a
        // date with a time.
        String pattern = time.length() > FORMAT_DATE.length() ? FORMAT_TIME : FORMAT_DATE;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return new Date();
        }
    }

    private void initDialog(Context context) {
        datePickerDialog = new Dialog(context);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setCancelable(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        TextView tv_cancel = newButton(context, R.string.btn_cancel);
        TextView tv_select = newButton(context, R.string.btn_confirm);
        View space = new View(context);
        titleBar.addView(tv_cancel);
        // The zero-width spacer with weight 1 pushes the confirm button to the right edge.
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(tv_select);
        root.addView(titleBar);

        LinearLayout pickers = new LinearLayout(context);
        year_pv = newPicker(context, pickers, "年");
        month_pv = newPicker(context, pickers, "月");
        day_pv = newPicker(context, pickers, "日");
        hour_pv = newPicker(context, pickers, "时");
        minute_pv = newPicker(context, pickers, "分");
        root.addView(pickers);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports selectedCalendar even if nothing was scrolled. When the time columns are
                // hidden, hour and minute still come from the value given to show() or from the
                // clamp.
                handler.handle(new SimpleDateFormat(FORMAT_TIME, Locale.CHINA).format(selectedCalendar.getTime()));
                datePickerDialog.dismiss();
            }
        });

        datePickerDialog.setContentView(root);
        Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView newButton(Context context, int textId) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setTextSize(16);
        tv.setText(textId);
        return tv;
    }

    private NumberPicker newPicker(Context context, LinearLayout parent, final String unit) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus on the picker's inner text field, so values can only be scrolled, not
        // typed.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits and appends the unit, so month 3 shows as 03 followed by its
                // unit.
                return String.format(Locale.CHINA, "%02d%s", value, unit);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // All five columns are read and then refreshed, because changing one field can
                // change the valid range of the fields after it.
                readPickers();
                refreshPickers();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 从各列读出选中的时间，日超出当月天数时取当月最后一天
     */
    private void readPickers() {
        // The day is set to 1 first so that a new year or month cannot roll over: a day of 31 left
        // in place while switching to February would spill into March.
        selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        selectedCalendar.set(Calendar.YEAR, year_pv.getValue());
        // The picker shows months 1 to 12, while Calendar.MONTH counts from 0.
        selectedCalendar.set(Calendar.MONTH, month_pv.getValue() - 1);
        // Clamps the day to the month's length, so a 31 picked in a 30-day month becomes 30.
        selectedCalendar.set(Calendar.DAY_OF_MONTH,
                Math.min(day_pv.getValue(), selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hour_pv.getValue());
        selectedCalendar.set(Calendar.MINUTE, minute_pv.getValue());
    }

    /**
     * 把选中时间限制在起止时间内，再按选中的年月日时更新各列的取值范围
     */
    private void refreshPickers() {
        // The choice is clamped first so the column bounds below are worked out from a value
        // inside the range.
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTime(startCalendar.getTime());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTime(endCalendar.getTime());
        }
        // atStart stays true while every earlier, larger field equals the start's; while it holds,
        // this column's lower bound is the start's value, otherwise the field's natural minimum.
        // atEnd does the same for the upper bound. So if the chosen year equals the start year,
        // months begin at the start month, and if the month also matches, days begin at the start
        // day.
        boolean atStart = true, atEnd = true;
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        NumberPicker[] pickers = {year_pv, month_pv, day_pv, hour_pv, minute_pv};
        for (int i = 0; i < fields.length; i++) {
            int field = fields[i];
            // Only the month column is shifted by 1, for display.
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? startCalendar.get(field) : selectedCalendar.getActualMinimum(field);
            int max = atEnd ? endCalendar.get(field) : selectedCalendar.getActualMaximum(field);
            int value = selectedCalendar.get(field);
            NumberPicker picker = pickers[i];
            picker.setMinValue(0);
            picker.setMaxValue(max + offset);
            picker.setMinValue(min + offset);
            picker.setValue(value + offset);
            // Applied on every refresh, so a change made through setIsLoop reaches all the
            // columns.
            picker.setWrapSelectorWheel(isLoop);
            atStart = atStart && value == startCalendar.get(field);
            atEnd = atEnd && value == endCalendar.get(field);
        }
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        // Hiding the time columns does not change the result; the returned string still includes
        // hour and minute.
        hour_pv.setVisibility(show ? View.VISIBLE : View.GONE);
        minute_pv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否允许循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        // Refreshes at once so the wrap setting shows; called before show(), it fills the columns
        // from the creation time, clamped into range.
        refreshPickers();
    }

    /**
     * 以 time 为初始选中时间弹出
     */
    public void show(String time) {
        // An unparsable time becomes now and is then clamped into the range by refreshPickers.
        selectedCalendar.setTime(parse(time));
        refreshPickers();
        datePickerDialog.show();
    }
}
