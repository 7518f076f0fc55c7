/*
 * Segmented RadioGroup that adds nothing to SegmentedGroup; it only exposes the constructors used
 * from code and from XML layouts.
 */
package com.android.sqwsxms.widget.radiogroup;

import android.content.Context;
import android.util.AttributeSet;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * 分段选择的 RadioGroup，即 android-segmented 的 SegmentedGroup
 */
public class SegmentedRadioGroup extends SegmentedGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
