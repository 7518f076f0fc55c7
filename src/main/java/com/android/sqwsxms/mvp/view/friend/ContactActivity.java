/*
 * Shows the signed-in user's friends as a contact list indexed by initial letter. Above it sits a
 * list of system notices, and a plus-button menu offers adding a friend or scanning a QR code. On
 * each resume the friends are fetched from the server and replace the locally stored copy. They
 * are then read back, tagged with the first pinyin letter of each name, sorted, and placed in a
 * fresh ContactSortAdapter that the letter sidebar and search box both work on. Camera-permission
 * request 60 and activity request 11002 carry the scan flow started from the menu through to its
 * result.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.android.sqwsxms.widget.NetWarnBannerView;
import com.android.sqwsxms.widget.SearchEditText;
import com.android.sqwsxms.widget.SideBarView;
import com.android.sqwsxms.widget.popupwindow.MenuPopwindow;
import com.android.sqwsxms.widget.popupwindow.MenuPopwindowBean;
import com.bigkoo.alertview.AlertView;
import com.google.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人界面
 *
 */

public class ContactActivity extends BaseActivity implements SideBarView.LetterTouchListener,View.OnClickListener{

    private static final String TAG = "ContactActivity";
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_more)
    TextView iv_more;
    @BindView(R.id.lv_system_msg)
    ListView lv_system_msg;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;

    /**
     * Created in initWidget and added as the header of lv_system_msg, so it takes list position 0
     * and the notice rows start at position 1.
     */
    private NetWarnBannerView mBannerView;
    /**
     *  搜索
     */
    @BindView(R.id.search_dialog)
    SearchEditText search_dialog;
    /**
     * 右侧字母 滑动条
     */
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    /**
     * 中间展示的字母提示
     */
    @BindView(R.id.tv_letter_show)
    TextView tv_letter_show;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * 浮窗
     */
    // 定义图标数组
    int icons[] = {R.mipmap.icon_plus,R.mipmap.saoyisao };
    // 定义文字数组
    String texts[] = { "添加好友","扫一扫" };
    // 定义一个集合
    List<MenuPopwindowBean> list = new ArrayList<MenuPopwindowBean>();
    /**
     * Scratch reference that the menu-building loop in initWidget reassigns for each entry.
     */
    MenuPopwindowBean bean = null;
    /**
     * Built once in initWidget; entry order follows icons and texts, so position 0 is add friend
     * and position 1 is scan in mItemCliclListener.
     */
    MenuPopwindow pw = null;

	/**
	 * Replaced with a new dialog on every long press of a contact.
	 */
	private AlertView mAlertView;

    /**
     * Recreated with fresh unread counts each time doRefreshSystemNotice runs.
     */
    SystemNoticeAdapter systemConversationAdapter;

    private List<SystemNoticeBean> sys_list=null;

    /**
     * Stays null until a load returns at least one friend, so setLetter checks it before use.
     */
    private ContactSortAdapter mAdater = null;

    /**
     * Kept so that a reload can remove the previous listener before adding a new one; otherwise
     * each resume would stack another listener and one tap would fire several times.
     */
    private RecyclerView.OnItemTouchListener mItemTouchListener = null;

    /**
     * Full sorted friend list; filterData builds its subsets from it and never changes it, so
     * clearing the search brings everything back.
     */
    private List<ContactBean> peopleList = null;

    /**
     * Applied in doLoadFriends only after filledData has set each contact's letter.
     */
    private PinyinComparator mComparator = new PinyinComparator();

    /**
     * 中文转拼音类
     */
    private CharacterParser mParser = CharacterParser.getInstance();

    @Override
    protected int getContentView() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    	//沉浸式状态栏
      	Window window = getWindow();
      	View  decorView =  window.getDecorView();
      	//内容延伸到状态栏下方，并使用浅色状态栏（深色图标）
      	int  option =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR ;
      	decorView.setSystemUiVisibility(option);

        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.msg_type6);
        layout_right.setOnClickListener(this);
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.icon_plus);

        sidebar.setLetterTouchListener(this);
        search_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("TAG", "onTextChanged");
                // Runs on every keystroke, so the list narrows while the user types.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 用一个for循环设置数据
        for (int i = 0; i < icons.length; i++) {
            bean = new MenuPopwindowBean();
            bean.setIcon(icons[i]);
            bean.setText(texts[i]);
            list.add(bean);
        }
        //新建对象
        pw = new MenuPopwindow(this, list);
        // Menu taps go to mItemCliclListener, which decides what to do by position.
        pw.setOnItemClick(mItemCliclListener);

        // On a repeat call this detaches the old adapter and old banner header so the banner is
        // not added twice; on the first call mBannerView is still null.
        if (lv_system_msg != null) {
            lv_system_msg.setAdapter(null);
            if (mBannerView != null) {
                lv_system_msg.removeHeaderView(mBannerView);
            }
        }
        mBannerView = new NetWarnBannerView(this);
        mBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starts hidden, so the header takes up position 0 without showing anything.
        mBannerView.hideWarnBannerView();
        lv_system_msg.addHeaderView(mBannerView);
        lv_system_msg.setOnItemClickListener(systemItemClickListener);
    }

    @Override
    protected void initData() {
        super.initData();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_right:
                // 调用窗口的显示方法，参数是父视图
                pw.showPopupWindow(v);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads friends and notice counts on every return to this screen, so changes made while
        // another screen was in front show up here.
        doLoadFriends();
        doRefreshSystemNotice();
    }

    /**
     * 联系人浮窗点击事件
     */
     private final AdapterView.OnItemClickListener mItemCliclListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                //添加好友
            	Intent intent = new Intent(ContactActivity.this, AddFriendActivity.class);
            	startActivity(intent);
                // The toast is raised after the add-friend screen has been started.
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
            } else if (position == 1) {
                // Without camera permission this asks for it under request code 60 and returns
                // early, leaving the popup open; onRequestPermissionsResult then opens the
                // scanner.
                if (ContextCompat.checkSelfPermission(ContactActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {  // 未授予相机权限时先申请
                    ActivityCompat.requestPermissions(ContactActivity.this,new String[]{Manifest.permission.CAMERA},60);
                    return;
                }
            	Intent intent = new Intent(ContactActivity.this, CaptureActivity.class);
                // Code 11002 is the one onActivityResult checks before reading the scan result.
                startActivityForResult(intent, 11002);
            }

            // Reached for position 0 and for a scan started with permission already granted.
            pw.dismiss();
        }
    };
    
    private final AdapterView.OnItemClickListener systemItemClickListener = 
    		new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View visew, int position, long id) {
					// Position 0 is the banner header, so 1 and 2 are the first two notice rows;
					// taps on any other position do nothing.
					if(position == 1){
						//新的朋友
						Intent intent = new Intent(ContactActivity.this, FriendRequestRecordActivity.class);
		            	startActivity(intent);
					}else if(position == 2){
						//家人圈子
						Intent intent = new Intent(ContactActivity.this, ContactFamilyActivity.class);
		            	startActivity(intent);
					}
					
				}
    	
    };

    @Override
    public void setLetterVisibility(int vis) {
        tv_letter_show.setVisibility(vis);
    }

    @Override
    public void setLetter(String showText) {
        if (mAdater!=null && showText!=null) {
            tv_letter_show.setText(showText);
            // The first character of the letter, cast to a byte, is the section key, for example
            // "B" gives 66. A result of -1 means no contact is filed under that letter, and the
            // list does not scroll.
            int position = mAdater.getPositionForSection((byte)showText.toCharArray()[0]);
            if (position != -1) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)recycler_view.getLayoutManager();
                // Offset 0 puts the first contact of that section at the top of the list.
                layoutManager.scrollToPositionWithOffset(position,0);
            }
        }
    }


    /**
     * Sets the letter on the given ContactBean objects themselves and copies the same references
     * into a new list. For example, a name whose pinyin starts with "zh" gets "Z", and one whose
     * pinyin starts with a digit gets "#".
     */
    private List<ContactBean> filledData(List<ContactBean> data)
    {
        List<ContactBean> mSortList = new ArrayList<ContactBean>();

        for(ContactBean obj : data)
        {
            String pinyin = mParser.getSelling(obj.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // Only a capital letter is used as the section; anything else is grouped under "#".
            if(RegexUtils.checkCapitalLetter(sortString))
            {
                obj.setLetter(sortString);
            }
            else
            {
                obj.setLetter("#");
            }

            mSortList.add(obj);
        }
        return mSortList;

    }

    /**
     * 根据输入框输入值的改变来过滤搜索
     *
     */
    private void filterData(String filterStr)
    {
        // Before the first successful load there is nothing to filter, and mAdater may still be
        // null.
        if (peopleList == null || peopleList.size() == 0) return;
        List<ContactBean> filterDateList = new ArrayList<>();

        if(filterStr == "") {
            filterDateList = peopleList;
        } else{
            filterDateList.clear();
            for(ContactBean sortModel : peopleList)
            {
                String name = sortModel.getName();
                // A contact matches if the typed text occurs anywhere in the name or starts its
                // pinyin, for example "zh" matches a name whose pinyin is "zhang". An empty string
                // matches every contact because indexOf("") returns 0.
                if(name.indexOf(filterStr)!=-1 || mParser.getSelling(name).startsWith(filterStr))
                {
                    filterDateList.add(sortModel);
                }
            }
        }

        // Only the adapter's list changes; peopleList keeps the full data for the next search.
        mAdater.initData(filterDateList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 60 && permissions!=null && permissions.length>0) {
            for (int i = 0; i < permissions.length; i++) {
                // Opens the scanner once the camera permission from request 60 comes back granted.
                if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 11002);
                }
            }
        }
    }

    /**
     * 解析二维码扫描结果
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            // The scanner returns its text under the "qr_scan_result" extra, and ScanQRCodeUtil
            // decides which page to open for it.
            String _code = data.getExtras().getString("qr_scan_result");
            ScanQRCodeUtil.toResultPageByCode(this, _code, null);
        }
    }

    private void doRefreshSystemNotice() {
        sys_list=new ArrayList<SystemNoticeBean>();
        // Loads the new-friend and family notice rows from the local database.
        sys_list= SystemNoticeSqlManager.getSystemNoticeNewFriendAndFamily();

        int msgNum = 0;
        for (int i = 0; i < sys_list.size(); i++) {
			// "msg05" rows get the unread FRIEND_REQUEST count and "msg04" rows the unread
			// FAMILY_REQUEST count for the current account.
			if("msg05".equals(sys_list.get(i).getMsgId())){
				msgNum=ConversationSqlManager.queryFriendNoticeUnreadCount(AppManager.getUserAccount(),"FRIEND_REQUEST");
			}else if("msg04".equals(sys_list.get(i).getMsgId())){
				msgNum=ConversationSqlManager.queryFriendNoticeUnreadCount(AppManager.getUserAccount(),"FAMILY_REQUEST");
			}
			sys_list.get(i).setUnreadCount(msgNum);
		}


        // A new adapter on each refresh makes the list show the counts just computed.
        systemConversationAdapter=new SystemNoticeAdapter(sys_list,this);
        lv_system_msg.setAdapter(systemConversationAdapter);
    }

    /**
     * 从服务器加载好友数据
     */
    private void doLoadFriends() {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnPatientInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnPatientInfo>> result) {
                    // Comparing the code as a string accepts it whether the server sends it as a
                    // number or as text.
                    if ("1".equals(result.code+"")) {
                        List<ReturnPatientInfo> mFriends = result.entity;
                        // Clears the stored friends for this account before re-inserting them, so
                        // the local table mirrors the server list.
                        ContactSqlManager.deleteMyFriendContact(AppManager.getUserAccount(),"0");
                        for (ReturnPatientInfo friendBean : mFriends) {
                            // Each friend is stored with the "2" and "0" values that the query
                            // below uses to read the friends back.
                            ContactBean contactBean = new ContactBean(AppManager.getUserAccount(),friendBean,"2","0");
                            ContactSqlManager.doStorageContactPatientToLocal(contactBean);
                        }
                        // The list shown comes from the database rather than directly from the
                        // response, so it matches what was stored.
                        peopleList = ContactSqlManager.queryMyFriends(AppManager.getUserAccount(),"2","0");
                        if (peopleList != null && peopleList.size()>0) {
                            peopleList = filledData(peopleList);
                            // 根据a-z进行排序源数据
                            Collections.sort(peopleList, mComparator);
                            if(ContactActivity.this==null){
                                return;
                            }
                            // A new adapter on every load replaces the one used by setLetter,
                            // filterData and the click listener.
                            mAdater = new ContactSortAdapter(ContactActivity.this);
                            RecyclerViewUtil.init(ContactActivity.this, recycler_view, mAdater);
                            mAdater.initData(peopleList);

                            //加recyclerview item的点击事件
                            if (mItemTouchListener != null) {
                                recycler_view.removeOnItemTouchListener(mItemTouchListener);
                            }
                            recycler_view.addOnItemTouchListener(mItemTouchListener = new RecyclerViewClickListener(ContactActivity.this, recycler_view,
                                    new RecyclerViewClickListener.OnItem2ClickListener() {
                                        @Override
                                        public void onItemClick(View view, int postion) {
                                            // The position indexes the adapter's current list,
                                            // which may be a filtered subset, not peopleList.
                                            ContactBean obj = mAdater.getItem(postion);
                                            // Opens a chat with the tapped friend's account and
                                            // user name.
                                            AppManager.startChattingAction(obj.getFaccount(), obj.getUser_name(), false);

                                        }

                                        @Override
                                        public void onItemLongClick(View view, int postion) {
			    							// 加入家人提示
			    				 			final ContactBean obj = mAdater.getItem(postion);
			    				 			mAlertView = new AlertView(ContactActivity.this.getString(R.string.label_prompt),
			    				 					ContactActivity.this.getString(R.string.friend_family_prompt_add,obj.getUser_name()),
			    				 			         ContactActivity.this.getString(R.string.cancle), new String[]{ContactActivity.this.getString(R.string.commit)}, null,
			    				 			         ContactActivity.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
			    				 			                @Override
			    				 			                     public void onItemClick(Object o,int position) {
			    				 			                	 //1 加入家人
			    				 			                	 if (position == 0) {
			    				 			                		doAddFriendToFamilyGroup(obj.getContact_id(),"1");
			    				 			                	 }
			    				 			                     }
			    				 			         });
			    				 			 mAlertView.show();
                                        }
                                    }));

                        } else if (mAdater != null) {
                            // An empty result clears a list shown by an earlier load instead of
                            // leaving stale friends on screen.
                            mAdater.initData(new ArrayList<ContactBean>());
                        }

                    }
                }
            };
            // The request is sent under the user id; the friends arrive later in onSuccess above.
            FriendServiceApi.doGetMyFriends(new OnSuccessAndFaultSub(listener,this,false),AppManager.getUserId());

        } catch (Exception e) {
            // A failure while building or sending the request is only printed, and the list keeps
            // its previous content.
            e.printStackTrace();
        }
    }
    /**
     * Sends a family-group request for one friend. When the server code is "1", state "1" shows a
     * fixed confirmation text, while any other state shows the server's own description.
     */
    private void doAddFriendToFamilyGroup(final String friendId, final String state) {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean result) {
                    if ("1".equals(result.code+"")) {

				    	if("1".equals(state)){
				    		ToastSimple.show(DrpApplication.getInstance(), R.string.friend_label_28);
				    	} else {
				    		ToastSimple.show(DrpApplication.getInstance(), result.desc);
				    	}

                    }

                }
            };
            // Carries the current user id, the friend's contact id and the state to the server;
            // the reply is handled in onSuccess above.
            FriendServiceApi.doRequestFamily(new OnSuccessAndFaultSub(listener,this),AppManager.getUserId(),friendId,state);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
