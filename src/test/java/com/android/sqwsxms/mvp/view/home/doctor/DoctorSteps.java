package com.android.sqwsxms.mvp.view.home.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.widget.DropDownMenu;
import com.android.sqwsxms.widget.ListView.LoadListView;
import com.android.sqwsxms.widget.SearchEditText;
import com.android.sqwsxms.wxapi.WXPayEntryActivity;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the doctor tests: the user's way to a doctor, list and dialog reading, the stub server's HTTP API. */
public abstract class DoctorSteps extends StubServerTest {

    /** Logs in, completes the profile the doctor actions ask for (through the server), logs in again; returns Home's intent. */
    static Intent logInWithProfile(String phone) {
        logIn(phone);
        post("/userPatient/savePersonalInfo", "fid", AppManager.getUserId(), "fname", "测试", "fsex", "1",
                "fbdate", "1980-01-02", "fidcd", "110101198001020011");
        return logIn(phone);
    }

    /** The doctor screen, as Home opens it. */
    static ConsultDoctorActivity consultDoctor() {
        return Robolectric.buildActivity(ConsultDoctorActivity.class, new Intent()).setup().get();
    }

    /** Home → layout_consult_doctor. */
    static ConsultDoctorActivity openConsultDoctor(Intent home) {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        idleUntil(() -> h.findViewById(R.id.layout_consult_doctor) != null);
        h.findViewById(R.id.layout_consult_doctor).performClick();
        return open(h, ConsultDoctorActivity.class);
    }

    /** Doctor library tab → search by name → tap the doctor → its profile. */
    static DoctorInfoActivity openDoctor(ConsultDoctorActivity c, String name) {
        c.findViewById(R.id.lv_find_doctor).performClick();
        ListView list = c.findViewById(R.id.list_view);
        idleUntil(() -> items(list) > 0);
        search(c, name);
        idleUntil(() -> items(list) == 1 && rows(list).startsWith(name));
        clickRow(list, 0);
        return open(c, DoctorInfoActivity.class);
    }


    /** The wallet screen the activity opens: it says nothing was paid; going back hands its result to the activity. */
    static void walletDoesNotPay(Activity from) {
        Intent i = started(from, WXPayEntryActivity.class);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get();
        assertTrue(Screens.text(pay).contains(str(R.string.pay_result_fail)));
        click(pay, R.id.btn_ok);
        shadowOf(from).receiveResult(i, shadowOf(pay).getResultCode(), null);
    }

    /** Types a key into the search box and presses the keyboard's search key. */
    static void search(Activity a, String key) {
        SearchEditText box = a.findViewById(R.id.search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens drop-down tab {@code tab} of a filter menu and taps its option {@code item}. */
    static void chooseFilter(DropDownMenu menu, int tab, int item) {
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        ViewGroup container = (ViewGroup) menu.getChildAt(1);
        ListView options = (ListView) ((ViewGroup) container.getChildAt(container.getChildCount() - 1)).getChildAt(tab);
        options.performItemClick(options.getAdapter().getView(item, null, options), item, item);
    }

    /** Scrolls a list to its end and stops, which asks for the next page; waits out the list's delay. */
    public static void scrollToEnd(LoadListView list) {
        int n = list.getAdapter().getCount();
        list.onScroll(list, 0, n, n);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static void clickRow(ListView list, int i) {
        int pos = list.getHeaderViewsCount() + i;
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    static int items(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Texts of a list's rows as its adapter shows them: '|' after each view, a line per row. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items(list); i++) shownTexts(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list), sb).append('\n');
        return sb.toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static String rows(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            shownTexts(h.itemView, sb).append('\n');
        }
        return sb.toString();
    }

    /** The My doctors tab of a freshly opened doctor screen, once the server has answered. */
    static RecyclerView myDoctors(ConsultDoctorActivity c) {
        RecyclerView rv = ((LucklyRecyclerView) c.findViewById(R.id.recycler_view)).getOriginalRecyclerView();
        idleUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    /** What a user sees of a view: its visible texts, or "" when it is hidden or has no size. */
    static String seen(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 ? shownTexts(v, new StringBuilder()).toString() : "";
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void tick(Activity a, int id) {
        ((CheckBox) a.findViewById(id)).setChecked(true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
