/*
 * Covers the membership card entry on the Me tab, which behaves differently depending on the card
 * state shown in tv_membership_state. A member opens the card list, picks its single card, and
 * sees the card number and a rendered barcode bitmap. A non-member without a full profile gets a
 * prompt naming the missing fields and is sent to personal info. A non-member with a full profile
 * gets the sign-up web page, with the user id passed as faccount.
 */
package com.android.sqwsxms.mvp.view.mlzh;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.MeSteps;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebH5Activity;

import org.junit.Test;

/** Me → layout_membership_card, for the partner organisation's patients. */
public class MembershipCardActivityTest extends MeSteps {

    /**
     * Tests wait for this text before clicking, because the click's branch depends on the state.
     * contentEquals compares directly with the CharSequence the view returns.
     */
    static void waitState(HomeActivity me, String state) {
        idleUntil(() -> state.contentEquals(((TextView) me.findViewById(R.id.tv_membership_state)).getText()));
    }

    @Test
    public void memberOpensTheCardAndItsBarcode() {
        HomeActivity me = meTab("13200000080");
        waitState(me, "已开卡");
        MembershipCardActivity cards = open(me, R.id.layout_membership_card, MembershipCardActivity.class);
        ListView list = cards.findViewById(R.id.list_view);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // performItemClick calls the list's item click listener with a freshly made view for row
        // 0, so the row does not have to be on screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CodeInfoActivity code = open(null, CodeInfoActivity.class);
        assertEquals("880000012346", ((TextView) code.findViewById(R.id.tv_membership_no)).getText().toString());
        // Casting to BitmapDrawable and checking for a non-null bitmap confirms that a barcode
        // image was actually set on the view.
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_card_barcode)).getDrawable()).getBitmap());
    }

    @Test
    public void nonMemberCompletesTheProfileFirstThenGetsTheSignUpPage() {
        HomeActivity me = meTab("13200000081");
        waitState(me, "未开卡");
        me.findViewById(R.id.layout_membership_card).performClick();
        // The prompt lists the missing profile fields through a format argument in the string
        // resource.
        assertTrue(dialogShows(me.getString(R.string.label_prompt_info_input_params, "姓名、性别、出生日期、身份证号")));
        clickInDialog(me.getString(R.string.btn_confirm));
        started(PersonalInfoActivity.class);

        HomeActivity complete = tab(logInWithProfile("13200000082"), R.id.nav_item_me);
        waitState(complete, "未开卡");
        SingleWebH5Activity page = open(complete, R.id.layout_membership_card, SingleWebH5Activity.class);
        // The sign-up page is reached only once the profile is complete, and the user id is
        // appended to its query.
        assertEquals("http://www.health-server.example:8804/mlzh/toMember?faccount=" + AppManager.getUserId(), loadedUrl(page));
    }
}
