/*
 * Gathers the texts a screen shows by walking its window's view tree depth-first from the decor
 * view. The result is printed or searched by tests. A hidden view is skipped together with
 * everything under it. A text view with no text falls back to its hint, so empty input boxes still
 * show their prompt, and each kept line is indented two spaces.
 */
package com.android.sqwsxms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Prints what a screen shows: its visible texts, in layout order (used by the start command). */
public final class Screens {
    private Screens() {
    }

    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==" + System.lineSeparator() + text(activity));
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence s = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (s != null && s.length() > 0) {
                out.append("  ").append(s).append(System.lineSeparator());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
