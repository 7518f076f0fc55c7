/*
 * A text view that shows the selected SpinnerItem's value and, when tapped, opens a modal list
 * popup anchored to it; choosing a row selects it and closes the popup. The selection is an index
 * into the list given to attachDataSource.
 */
package com.android.sqwsxms.widget.nicespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.android.sqwsxms.mvp.model.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示选中项的文字，点击弹出列表
 */
public class NiceSpinner extends TextView {

    private List<SpinnerItem> items = new ArrayList<>();
    /**
     * Index into items; setSelectedIndex stores it without a range check.
     */
    private int selectedIndex;
    private final ListPopupWindow popupWindow;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine();
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popupWindow.dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list opens no popup.
                if (!items.isEmpty()) {
                    popupWindow.show();
                }
            }
        });
    }

    /**
     * 设置可选项，默认选中第一项
     */
    public void attachDataSource(List<SpinnerItem> list) {
        items = list;
        // ArrayAdapter shows each item's toString() in the popup, while this view shows
        // getValue().
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
        if (!list.isEmpty()) {
            // An empty list leaves the old text and index in place.
            setSelectedIndex(0);
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // An index outside the list throws IndexOutOfBoundsException from List.get.
        setText(items.get(index).getValue());
    }

    /**
     * 选中项的值，没有可选项时为 null
     */
    public String getItemValueId() {
        // Returns the selected item's id, not its displayed value.
        return items.isEmpty() ? null : items.get(selectedIndex).getId();
    }
}
