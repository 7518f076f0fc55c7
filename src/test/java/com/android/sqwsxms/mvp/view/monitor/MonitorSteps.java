package com.android.sqwsxms.mvp.view.monitor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.sqwsxms.R;
import com.android.sqwsxms.StubServerTest;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps of the health-reading tests: screens as their callers open them, list rows, taps, the stub server's HTTP API. */
public abstract class MonitorSteps extends StubServerTest {

    /** HealthMonitorDataActivity as HealthTabFragment opens it for the user's own readings. */
    public static HealthMonitorDataActivity monitor(String type) {
        return monitorScreen(type).get();
    }

    public static ActivityController<HealthMonitorDataActivity> monitorScreen(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataActivity.class);
        i.putExtra("title", type).putExtra("type", type).putExtra("is_oneself", true).putExtra("is_input_data", true);
        return Robolectric.buildActivity(HealthMonitorDataActivity.class, i).setup();
    }

    /** Like idleUntil, but moves the looper's clock on: the screens load after delays. */
    public static void until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            LockSupport.parkNanos(5_000_000);
        }
        assertTrue("timed out waiting for the app", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list's rows (once it has an adapter), each as its visible texts, "!" for a shown warning icon. */
    public static List<String> rows(ListView list) {
        until(() -> list.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            StringBuilder b = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), b);
            if (b.length() > 0) out.add(b.toString().trim());
        }
        return out;
    }

    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) b.append(((TextView) v).getText()).append(' ');
        if (v.getId() == R.id.iv_warning) b.append("! ");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    /** The topmost window: an open dialog or popup. */
    public static View top() {
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /** Taps the first shown view with this text. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("nothing shows " + text, v != null && v.performClick());
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Taps a view as a finger can: it shows, with a size. */
    public static void press(View v) {
        assertTrue("cannot be tapped: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /** Drags a finger sideways by dx pixels over the view. */
    public static void drag(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500 + dx, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 500 + dx, 10, 0));
    }

    /** "yyyy-MM-dd HH:mm" of a day this many days ago; with hhmm null, the day's row in a record list: "yyyy-MM-dd 星期X". */
    public static String daysAgo(int days, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        Date d = c.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(d) + " " + (hhmm != null ? hhmm : new SimpleDateFormat("EEEE", Locale.CHINA).format(d));
    }

    /** A reading as the input screen sends it (/monitorData/upEquData; dataType 01 bp, 02 glu, 04 bfat, 05 bua). */
    public static void reading(String account, String dataType, String fdate, String... values) {
        List<String> kv = new ArrayList<>(List.of("faccount", account, "dataType", dataType, "fdate", fdate));
        kv.addAll(List.of(values));
        post("/monitorData/upEquData", kv.toArray(new String[0]));
    }
}
