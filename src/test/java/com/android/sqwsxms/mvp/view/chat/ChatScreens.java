package com.android.sqwsxms.mvp.view.chat;

import android.content.Intent;
import android.widget.ListView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.mvp.view.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Small helpers of the chat and Messages tab tests. */
public final class ChatScreens {
    private ChatScreens() {
    }

    /** Logs in and opens Home on its Messages tab (tab 1). */
    public static ActivityController<HomeActivity> messagesTab(String phone) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, StubServerTest.logIn(phone)).setup();
        home.get().findViewById(R.id.nav_item_message).performClick();
        StubServerTest.idleUntil(() -> home.get().findViewById(R.id.lv_system_msg) != null);
        return home;
    }

    /** Taps row i of a list, as a user does. */
    public static void tapRow(ListView list, int i) {
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
    }
}
