package com.android.sqwsxms.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.http.api.LoginServiceApi;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.view.home.HomeActivity;

import io.reactivex.observers.DisposableObserver;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

/** Steps of the Me-tab tests: the user's way to a screen, dialogs and pickers, the stub server's HTTP API. */
public abstract class MeSteps extends StubServerTest {

    public static HomeActivity meTab(String phone) {
        return tab(logIn(phone), R.id.nav_item_me);
    }

    public static HomeActivity tab(Intent home, int navItem) {
        HomeActivity h = start(HomeActivity.class, home);
        h.findViewById(navItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return h;
    }

    /** Logs in, saves a complete profile through the server and logs in again, so the app holds it. */
    public static Intent logInWithProfile(String phone) {
        logIn(phone);
        post("/userPatient/savePersonalInfo?fname=Zhang&fsex=1&fbdate=1980-01-02&fidcd=110101198001020011"
                + "&fbodyHeight=170&fbodyWeight=65.0&fid=" + AppManager.getUserId());
        return logIn(phone);
    }

    /** The row is on screen, has a height and shows its label. */
    public static void assertRow(Activity a, int rowId, String label) {
        ViewGroup row = a.findViewById(rowId);
        assertTrue(row.isShown() && row.getHeight() > 0);
        assertEquals(label, ((TextView) row.getChildAt(0)).getText().toString());
    }

    public static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return open(null, screen);
    }

    /** Logs in as StubServerTest does, but returns the Home screen's intent, skipping screens that earlier screens start late. */
    public static Intent logIn(String phone) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before this login
        }
        Intent next = StubServerTest.logIn(phone);
        return next.getComponent().getClassName().equals(HomeActivity.class.getName()) ? next : started(HomeActivity.class);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in with a password through the app's login API; returns the server's code. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int logInWithPassword(String phone, String password) {
        Object[] answer = new Object[1];
        LoginServiceApi.doLogin((DisposableObserver) new DisposableObserver<Object>() {
            @Override public void onNext(Object o) { answer[0] = o; }
            @Override public void onError(Throwable e) { answer[0] = e; }
            @Override public void onComplete() { }
        }, phone, password, "2");
        idleUntil(() -> answer[0] != null);
        return ((BaseResultBean) answer[0]).code;
    }

    public static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Turns the latest picker's wheel to this item and confirms. */
    public static void pick(String item) {
        NumberPicker wheel = (NumberPicker) inDialog(null);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        clickInDialog("确定");
    }
}
