/*
 * Shows the signed-in account's family-group contacts as a letter-sorted, searchable list, with a
 * list of system notices above it. On every resume it fetches the family members from the server
 * and replaces the local family contacts with them. It then reads them back, gives each a section
 * letter from its spelling and sorts them before handing them to a new adapter. The search box and
 * the side letter bar both work on peopleList and mAdater, so they do nothing until a load has
 * filled them. A long press asks for confirmation and sends a request with state "0", after which
 * the local contact is updated and the list is rebuilt with the current search text reapplied.
 * Camera permission and scan results are also handled here, passing a scanned code to
 * ScanQRCodeUtil.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.database.ConversationSqlManager;
import com.android.sqwsxms.database.SystemNoticeSqlManager;
import com.android.sqwsxms.http.api.FriendServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.ContactSortAdapter;
import com.android.sqwsxms.mvp.adapter.SystemNoticeAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.DataBase.SystemNoticeBean;
import com.android.sqwsxms.mvp.model.ReturnPatientInfo;
import com.android.sqwsxms.utils.CharacterParser;
import com.android.sqwsxms.utils.PinyinComparator;
import com.android.sqwsxms.utils.RecyclerViewUtil;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.utils.ScanQRCodeUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.SearchEditText;
import com.android.sqwsxms.widget.SideBarView;
import com.android.sqwsxms.widget.popupwindow.MenuPopwindow;
import com.android.sqwsxms.widget.popupwindow.MenuPopwindowBean;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录/家庭组好友
 */
public class ContactFamilyActivity extends BaseActivity implements SideBarView.LetterTouchListener, View.OnClickListener{

    private static final String TAG = "ContactActivity";

    /**
     * Fields bound by ContactFamilyActivity_ViewBinding from R.layout.activity_contact; they must
     * stay non-private so the binding class in this package can assign them.
     */
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_more)
    TextView iv_more;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.lv_system_msg)
    ListView lv_system_msg;
    @BindView(R.id.search_dialog)
    SearchEditText search_dialog;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_letter_show)
    TextView tv_letter_show;
    @BindView(R.id.sidebar)
    SideBarView sidebar;

    /**
     * Replaced by a fresh SystemNoticeAdapter on every doRefreshSystemNotice call.
     */
    SystemNoticeAdapter systemConversationAdapter;

    //右上角点击更多，popupWindow
    int[] icons = new int[]{
            R.mipmap.icon_service_focus
    };
    /**
     * Parallel to icons: entry i of both arrays makes popup item i, so the two arrays must have
     * the same length and their order decides which position mItemCliclListener receives; position
     * 0 is the add-family entry.
     */
    String[] texts = new String[]{
            "添加家庭组好友"
    };

    /**
     * Popup items are built once in initWidget; bean is only a scratch reference used during that
     * loop.
     */
    List<MenuPopwindowBean> list = new ArrayList<>();
    MenuPopwindowBean bean = null;
    MenuPopwindow pw = null;
    /**
     * Notice rows read from SystemNoticeSqlManager, each given an unread count in
     * doRefreshSystemNotice.
     */
    private List<SystemNoticeBean> sys_list = null;//系统通知数据

    @Override
    protected int getContentView() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets content draw under the status bar and asks for dark status-bar icons suited to a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.msg_type4);
        layout_right.setOnClickListener(this);
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.icon_plus);
        // Builds one popup entry per icon/text pair; this runs once per widget init, so the list
        // is not refilled on resume.
        for (int i = 0;i<icons.length;i++) {
            bean = new MenuPopwindowBean();
            bean.setIcon(icons[i]);
            bean.setText(texts[i]);
            list.add(bean);
        }
        // The popup is created once and reused by every tap on layout_right.
        pw = new MenuPopwindow(this, list);
        pw.setOnItemClick(mItemCliclListener);
        lv_system_msg.setOnItemClickListener(systemItemClickListener);
        sidebar.setLetterTouchListener(this);
        // Filters on every text change against the already loaded peopleList; nothing is fetched
        // from the server.
        search_dialog.addTextChangedListener(new TextWatcher() {//实时搜索
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { // filtered onTextChange

                Log.i("TAG","onTextChanged");

                filterData(s.toString().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_right:
                // Shows the popup anchored to the tapped right-hand header area.
                pw.showPopupWindow(v);
                break;
        }
    }

    /**
     * Holds the delete confirmation dialog built by the latest long press; each long press
     * replaces it.
     */
    private AlertView mAlertView;

    /**
     * 点击更多弹出的list，点击事件
     */
    private final AdapterView.OnItemClickListener mItemCliclListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position)
            {
                case 0://增加家庭组好友
                    Intent intent = new Intent(ContactFamilyActivity.this, AddFamilyActivity.class);
                    startActivity(intent);
                    break;
            }
            // Dismissed after any item, including a position that no case handles.
            pw.dismiss();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after AddFamilyActivity or
        // FamilyGroupDataActivity closes, so changes made there show up here.
        doLoadFamilyFriends();
        doRefreshSystemNotice();//刷新好友申请通知状态
    }

    /********************************************************字母导航条*********************************************************************/


    @Override
    public void setLetterVisibility(int vis) {
        // Called by SideBarView while a letter is touched, to show or hide the large letter
        // overlay.
        tv_letter_show.setVisibility(vis);
    }

    @Override
    public void setLetter(String letter) {

        if(null != mAdater && letter != null) {
            tv_letter_show.setText(letter);
            // Asks the adapter for the first list position of the letter's section, passing the
            // letter's first character as a byte; touching "B" looks up 66 and gets the index of
            // the first contact lettered "B".
            int sectionForChar = mAdater.getPositionForSection((byte) letter.toCharArray()[0]);
            // -1 means no contact has this letter, so the list stays where it is.
            if (sectionForChar != -1) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
                // Offset 0 puts the section's first contact at the top rather than just bringing
                // it into view.
                layoutManager.scrollToPositionWithOffset(sectionForChar, 0);
            }
        }
    }

    /***************************************************好友列表页面******************************************************************************/

    private ContactSortAdapter mAdater = null;
    /**
     * Full sorted family list; filterData always filters from this list, not from the adapter's
     * possibly filtered contents.
     */
    private List<ContactBean> peopleList = null; // adapter中的数据

    /**
     * Kept so that the previous touch listener can be removed before a new one is added on the
     * next load; otherwise each resume would stack another listener and one tap would open several
     * pages.
     */
    private RecyclerView.OnItemTouchListener mItemTouchListener = null;

    private PinyinComparator mComparator = new PinyinComparator();
    private CharacterParser mParser = CharacterParser.getInstance();

    /**
     * 为列表数据填充首字母
     */
    private List<ContactBean> filledData(List<ContactBean> data) {

        List<ContactBean> mPeople = new ArrayList<>();
        for (ContactBean people : data) {
            // Sets each contact's letter in place and returns a new list holding the same objects;
            // the spelling from mParser must have at least one character, since substring(0, 1)
            // throws on an empty string.
            String pinyin = mParser.getSelling(people.getName());
            String sort = pinyin.substring(0, 1).toUpperCase();
            // The upper-cased first character of the spelling becomes the section if RegexUtils
            // accepts it as a capital letter; otherwise the contact goes under "#", as a spelling
            // starting with "3" would.
            if (RegexUtils.checkCapitalLetter(sort)) {
                people.setLetter(sort);
            } else {
                people.setLetter("#");
            }
            mPeople.add(people);
        }

        return mPeople;

    }

    /**
     * 根据输入框中的值来过滤数据并更新
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {

        // Typing before any load has filled peopleList is ignored; peopleList only becomes
        // non-empty together with a created mAdater.
        if (null == peopleList || peopleList.size() == 0) {
            return;
        }

        List<ContactBean> filterDataList = new ArrayList<>();

        // Empty text shows the whole list again, passing peopleList itself rather than a copy.
        if (("").equals(filterStr)) {
            filterDataList = peopleList;
        } else {
            filterDataList.clear();
            for (ContactBean bean : peopleList) {
                String name = bean.getName();
                // A contact matches when its name contains the text anywhere, or when its spelling
                // from mParser starts with it; both checks are case-sensitive.
                if (name.indexOf(filterStr) != -1 || mParser.getSelling(name).startsWith(filterStr)) {
                    filterDataList.add(bean);
                }
            }
        }

        // Only the adapter's data changes; peopleList stays whole for the next search.
        mAdater.initData(filterDataList);
    }

    /**
     * 刷新系统通知
     */
    private void doRefreshSystemNotice(){
        sys_list = new ArrayList<>();

        sys_list = SystemNoticeSqlManager.getSystemNoticeNewFriend();
        //刷新小消息红点
        int msgNum = 0;
        // Each row gets an unread count chosen by its message id: "msg05" rows count
        // "FRIEND_REQUEST" notices and "msg04" rows count "FAMILY_REQUEST" notices for the current
        // account. msgNum is not reset per row, so a row with any other id takes the previous
        // row's count, or 0 if it is the first row.
        for(int i = 0;i<sys_list.size();i++)
        {
            if("msg05".equals(sys_list.get(i).getMsgId())){//刷一般好友请求的未读数量
                msgNum = ConversationSqlManager.queryFriendNoticeUnreadCount(AppManager.getUserAccount(), "FRIEND_REQUEST");
            }else if("msg04".equals(sys_list.get(i).getMsgId())){//刷新家庭组好友请求
                msgNum = ConversationSqlManager.queryFriendNoticeUnreadCount(AppManager.getUserAccount(), "FAMILY_REQUEST");
            }
            sys_list.get(i).setUnreadCount(msgNum);
        }

        // A new adapter is built each time so the counts read on this resume are displayed.
        systemConversationAdapter = new SystemNoticeAdapter(sys_list,this);
        lv_system_msg.setAdapter(systemConversationAdapter);
    }

    /**系统通知栏点击事件*/
    private final AdapterView.OnItemClickListener systemItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View visew, int position, long id) {
            // Only the first notice row opens the family request records; taps on other rows do
            // nothing.
            if(position == 0){//打开家庭组申请记录
                Intent intent = new Intent(ContactFamilyActivity.this, FamilyRequestRecordActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 0x3c; the scanner starts only when one of the returned
        // permissions is CAMERA and the first grant result is PERMISSION_GRANTED.
        if (requestCode == 0x3c) {
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // 扫描二维码/条码回传
                            Intent intent = new Intent(this, CaptureActivity.class);
                            // Request code 11002 ties this launch to the check in
                            // onActivityResult.
                            startActivityForResult(intent, 11002);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from that scanner is handled; a cancelled scan is ignored.
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The scanned text stored under "qr_scan_result" goes to ScanQRCodeUtil, which chooses
            // the next page.
            String scanResult = bundle.getString("qr_scan_result");
            ScanQRCodeUtil.toResultPageByCode(this, scanResult, null);
        }
    }
    /**** 获取我的家庭组成员信息*************/
    private void doLoadFamilyFriends() {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnPatientInfo>>>() {

                // Only a response whose code prints as "1" is stored and shown; any other code
                // leaves local data and the list as they were.
                @Override
                public void onSuccess(BaseResultBean<List<ReturnPatientInfo>> reulstBean) {
                    //保存到本地
                    if ("1".equals(reulstBean.code + "")) {

                        List<ReturnPatientInfo> myFriends = reulstBean.entity;

                        //先删除本地的好友信息，再将服务器返回的好友信息重新存储到本地
                        ContactSqlManager.deleteMyFriendContact(AppManager.getUserAccount(),"1");
                        // The local family contacts for this account are deleted first, so members
                        // removed on the server also disappear locally; each returned entry is
                        // then stored as a ContactBean tagged "2" and "1", with "1" marking family
                        // per the inline note.
                        for (ReturnPatientInfo bean : myFriends) {
                            ContactBean contactBean = new ContactBean(AppManager.getUserAccount(),
                                    bean,"2","1");//1为家庭组好友
                            ContactSqlManager.doStorageContactPatientToLocal(contactBean);
                        }
                        // The list is read back from the database rather than taken from the
                        // server reply, so the adapter gets the stored ContactBean form selected
                        // by the same "2" and "1" values.
                        peopleList = ContactSqlManager.queryMyFriends(AppManager.getUserAccount(), "2", "1");
                        // When the query yields nothing, the adapter and touch listener are left
                        // untouched, so the previous contents stay on screen.
                        if (null != peopleList && peopleList.size() > 0) {
                            // 填充首字母
                            peopleList = filledData(peopleList);

                            // 根据a-z进行排序
                            Collections.sort(peopleList, mComparator);

                            // A fresh adapter is created on each load, and RecyclerViewUtil
                            // attaches it to recycler_view.
                            mAdater = new ContactSortAdapter(ContactFamilyActivity.this);

                            RecyclerViewUtil.init(ContactFamilyActivity.this, recycler_view, mAdater);
                            //设置数据
                            mAdater.initData(peopleList);

                            // Removes the listener from the previous load before adding the new
                            // one.
                            if (null != mItemTouchListener) {
                                recycler_view.removeOnItemTouchListener(mItemTouchListener);
                            }
                            recycler_view.addOnItemTouchListener(mItemTouchListener = new RecyclerViewClickListener(ContactFamilyActivity.this, recycler_view,
                                    new RecyclerViewClickListener.OnItem2ClickListener() {

                                        @Override
                                        public void onItemClick(View view, int postion) {
                                            // The position indexes the adapter's current data, so
                                            // during a search it picks the filtered contact.
                                            ContactBean data = mAdater.getItem(postion);
                                            Intent intent = new Intent(ContactFamilyActivity.this, FamilyGroupDataActivity.class);
                                            intent.putExtra("patient_info", data);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onItemLongClick(View view, int postion) {
                                            final ContactBean data = mAdater.getItem(postion);
                                            // Confirmation dialog that names the contact, with a
                                            // cancel button and one commit button.
                                            mAlertView = new AlertView(getString(R.string.label_prompt), getString(R.string.friend_family_prompt_delete, data.getUser_name()), getString(R.string.cancle),
                                                    new String[]{getString(R.string.commit)}, null, ContactFamilyActivity.this,
                                                    AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object object, int position) {
                                                    // Position 0 is the commit button, the only entry in
                                                    // the others array; state "0" asks the server to
                                                    // take this contact out of the family group.
                                                    if (position == 0) {
                                                        //删除家庭组好友
                                                        doAddFriendToFamilyGroup(data.getContact_id(), "0");
                                                    }
                                                }
                                            });
                                            mAlertView.show();
                                        }

                                    }));

                        }
                    }
                }
            };

            // The listener is wrapped in OnSuccessAndFaultSub and sent with the current user id;
            // only onSuccess is overridden here.
            FriendServiceApi.doGetMyFamilys((new OnSuccessAndFaultSub(listener)), AppManager.getUserId());

        } catch (Exception e) {
            // Exceptions raised while building or sending the request are only printed.
            e.printStackTrace();

        }
    }

    /***** 删除家庭组好友****/
    private void doAddFriendToFamilyGroup(final String contactId, final String state) {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean reulstBean) {
                    // Same success-code check as the load.
                    if ("1".equals(reulstBean.code + "")) {

                        // Only state "0" updates local data and rebuilds the list; for any other
                        // state the server's desc text is shown instead.
                        if("0".equals(state))//删除家庭组好友之后，改变本地数据的状态
                        {
                            // The contact stays in local storage with type_p set to "0", so per
                            // the inline note it still appears as an ordinary friend.
                            ContactBean bean = ContactSqlManager.getContact(AppManager.getUserAccount(), contactId);
                            bean.setType_p("0");//删除本地家庭组好友，仍显示在好友列表
                            ContactSqlManager.insertOrReplaceContact(bean);
                            // Re-queries the family members, refills their letters and sorts them;
                            // filterData then reapplies the current search text, so an active
                            // search stays applied after a deletion.
                            List<ContactBean> members = ContactSqlManager.queryMyFriends(AppManager.getUserAccount(), "2", "1");
                            if (null != members) {
                                peopleList = filledData(members);
                                Collections.sort(peopleList, mComparator);
                                mAdater.initData(peopleList);
                                filterData(search_dialog.getText().toString());
                            }
                            ToastSimple.show(DrpApplication.getInstance(), R.string.friend_label_29);
                        }else
                            ToastSimple.show(DrpApplication.getInstance(), reulstBean.desc);
                    }

                }
            };
            // Sends the contact id and state to the server together with the current user id.
            FriendServiceApi.doRequestFamily(new OnSuccessAndFaultSub(listener,this,true),AppManager.getUserId(),contactId, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
