package com.android.sqwsxms.mvp.view.friend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.app.AppManager;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the friend and family tests: users with a profile, the stub server's HTTP API, taps. */
public abstract class SocialSteps extends StubServerTest {

    /** An account with a name, sex and birthday, made through the server's API; returns its id. */
    public static String account(String phone, String name) {
        String id = newUser(phone);
        post("/userPatient/savePersonalInfo", "fid", id, "fname", name, "fsex", "1", "fbdate", "1980-01-02");
        return id;
    }

    /** Such an account, logged in to the app; returns its id. */
    public static String user(String phone, String name) {
        account(phone, name);
        logIn(phone);
        return AppManager.getUserId();
    }

    public static AddFriendActivity search(String account) {
        AddFriendActivity add = start(AddFriendActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.et_search_friend)).setText(account);
        add.findViewById(R.id.btn_search).performClick();
        return add;
    }

    /** Makes two users friends ("4") or family ("5") through the server: one asks, the other agrees. */
    public static void relate(String type, String sender, String receiver) {
        String what = "4".equals(type) ? "Friend" : "Family";
        post("/user/request" + what, "senderId", sender, "receiverId", receiver, "state", "1");
        post("/user/reply" + what + "Request", "senderId", sender, "receiverId", receiver, "agree", "1");
    }

    /** Waits for a text on the screen; a frame passes on each check, so lists lay out their new rows. */
    public static void waitText(Activity a, String text) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return com.android.sqwsxms.Screens.text(a).contains(text);
        });
    }

    /** Waits for this toast; the next wait then needs a new one. */
    public static void waitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Taps a row of the popup menu the screen shows. */
    public static void menu(Activity a, int position) {
        ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
    }

    /** Taps (or long-presses) a row of a RecyclerView, as a finger does. */
    public static void tapRow(RecyclerView rv, int position, boolean longPress) {
        View row = rv.getChildAt(position);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
