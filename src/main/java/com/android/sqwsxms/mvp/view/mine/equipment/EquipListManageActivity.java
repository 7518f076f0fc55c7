/*
 * Shows a fixed list of seven device types and keeps the locally stored binding of each type in
 * step with the server. initData builds the rows once, in a set order. Each onResume fetches the
 * user's bound equipment and writes a serial and an id per type code into the app preferences; the
 * wristband serial goes through BlueWristBandUtil. Types missing from the reply are blanked. A row
 * tap reads those values back into the row's bean and opens EquipmentBindDetailActivity with it,
 * so the type codes and preference keys must match in both places.
 */
package com.android.sqwsxms.mvp.view.mine.equipment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.http.api.MonitorServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.EquipmentInfoAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.EquipmentBean;
import com.android.sqwsxms.mvp.model.UserBean;
import com.android.sqwsxms.mvp.model.UserEquipmentBind;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.utils.RecyclerViewUtil;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表管理
 */
public class EquipListManageActivity extends BaseActivity implements View.OnClickListener,LucklyRecyclerView.OnRefreshListener, LucklyRecyclerView.OnLoadMoreListener {

    /**
     * Built in initWidget; initData calls onListDataChange on it, so initWidget must have run
     * before initData.
     */
    EquipmentInfoAdapter adapter;
    @BindView(R.id.load_list_data)
    LucklyRecyclerView mLRecyclerView;
    /**
     * Same object as this, used as the listener and the context for the views and the adapter.
     */
    private EquipListManageActivity activityUI;
    /**
     * Filled only by initData; the rows are not taken from the server reply.
     */
    List<EquipmentBean> list = new ArrayList<>();

    //返回键
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected int getContentView() {
        return R.layout.activity_equip_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 布局延伸到状态栏，并设置状态栏字体为深色
        activityUI = this;
        iv_back.setOnClickListener(activityUI);
        mLRecyclerView.setOnRefreshListener(activityUI);
        mLRecyclerView.setLoadMoreListener(activityUI);
        // The list has no paging: the footer is hidden and loading is marked as having no more,
        // and refresh and load-more only stop the indicator.
        mLRecyclerView.setOnClickEmptyOrErrorToRefresh(true);
        mLRecyclerView.setEmptyView(R.layout.view_list_empty);
        mLRecyclerView.setLoadingNoMore();
        mLRecyclerView.setLoadingComplete("");
        mLRecyclerView.setFooterVisiable(false);
        // The null check keeps an existing adapter if initWidget runs again.
        if (adapter == null) {
            adapter = new EquipmentInfoAdapter(EquipListManageActivity.this.activityUI);
        }
        RecyclerViewUtil.init(EquipListManageActivity.this.activityUI, mLRecyclerView, adapter);

        mLRecyclerView.setOnItemClickListener(new LucklyRecyclerView.OnItemClickListener(){
            @Override
            public void onItemClick(View rootView, int position) {
                // The bean is the adapter's own row object, so the setters below change that row,
                // and the values stay on it until a later tap overwrites them.
                EquipmentBean equipmentBean = adapter.getItem(position);
                Intent intent = new Intent(activityUI, EquipmentBindDetailActivity.class);
                // 若为手环，将手环MAC传入
                if ("05".equals(equipmentBean.getFtype())){
                    // The wristband serial comes from BlueWristBandUtil, and only its id comes
                    // from a preference key.
                    equipmentBean.setFcode(BlueWristBandUtil.getMyBandWristMac());
                    equipmentBean.setFid(DrpApplication.appPreferences.getString("ble_wrist_mac_id",""));
                }else if ("04".equals(equipmentBean.getFtype())){
                    equipmentBean.setFcode(DrpApplication.appPreferences.getString("equ_xty",""));
                    equipmentBean.setFid(DrpApplication.appPreferences.getString("equ_xty_id",""));
                }else if ("03".equals(equipmentBean.getFtype())){
                    equipmentBean.setFcode(DrpApplication.appPreferences.getString("equ_xyj",""));
                    equipmentBean.setFid(DrpApplication.appPreferences.getString("equ_xyj_id",""));
                }else if ("02".equals(equipmentBean.getFtype())){
                    equipmentBean.setFcode(DrpApplication.appPreferences.getString("equ_ytj",""));
                    equipmentBean.setFid(DrpApplication.appPreferences.getString("equ_ytj_id",""));
                }else if ("07".equals(equipmentBean.getFtype())){
                    equipmentBean.setFcode(DrpApplication.appPreferences.getString("equ_dgnytj",""));
                    equipmentBean.setFid(DrpApplication.appPreferences.getString("equ_dgnytj_id",""));
                }else if ("06".equals(equipmentBean.getFtype())){
                    equipmentBean.setFcode(DrpApplication.appPreferences.getString("ble_equ_xtnsy_mac",""));
                    equipmentBean.setFid(DrpApplication.appPreferences.getString("ble_equ_xtnsy_mac_id",""));
                }else if ("08".equals(equipmentBean.getFtype())){
                    equipmentBean.setFcode(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac",""));
                    equipmentBean.setFid(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac_id",""));
                }
                // putExtra takes the bean only as a Serializable or Parcelable, so EquipmentBean
                // has to be one of them.
                intent.putExtra("equip", equipmentBean);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View rootView, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Seven rows in the order 04, 03, 02, 07, 06, 05, 08. Each row gets a new instance, so no
        // two rows share a bean even though the variable is reused.
        EquipmentBean equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_equipment_glucometer));
        equipmentBean.setFtype("04");
        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xuetang);
        list.add(equipmentBean);

        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_blood_pressure));
        equipmentBean.setFtype("03");
        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xuetang);
        list.add(equipmentBean);

        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_xyxt));
        equipmentBean.setFtype("02");
        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xuetang);
        list.add(equipmentBean);


        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_dgn));
        equipmentBean.setFtype("07");
        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xuezhi);
        list.add(equipmentBean);


        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_glucose_uric));
        equipmentBean.setFtype("06");
        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xuezhi);
        list.add(equipmentBean);

        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_bluetooth_wristband));
        equipmentBean.setFtype("05");
        equipmentBean.setIcon(R.mipmap.jiankanggongju);
        list.add(equipmentBean);


        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_xlxdy));
        equipmentBean.setFtype("08");
        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xueya);
        list.add(equipmentBean);

        // Hands the whole fixed list to the adapter and then stops any running refresh indicator.
        adapter.onListDataChange(list, true);
        mLRecyclerView.setRefreshComplete();
    }

    @Override
    protected void onResume() {
        // Fetching on every resume means that, on return from the detail screen, the stored
        // bindings reflect any bind or unbind made there.
        super.onResume();
        getEquipmentList();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has this listener, so any other id falls through.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        mLRecyclerView.setRefreshComplete();
    }

    @Override
    public void onRefresh() {
        mLRecyclerView.setRefreshComplete();
    }

    /**
     * Sends the current user id to the equipment-list service. On a reply with code 1, stores the
     * serial and id of each bound type in preferences, blanks the types that are absent, and
     * redraws the rows. Any other code changes nothing.
     */
    private void getEquipmentList(){
        try{
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<BaseResultBean<List<UserEquipmentBind>>>(){
                @Override
                public void onSuccess(BaseResultBean<List<UserEquipmentBind>> baseResultBean) {
                    // Concatenating with "" turns the code into a string, so the check works
                    // whether code holds a number or a string; for example 1 becomes "1".
                    if ("1".equals(baseResultBean.code + "")) {
                        List<UserEquipmentBind> list_quip = baseResultBean.entity;
                        // One flag per type code records whether the reply held that type, and the
                        // clearing step below reads these flags.
                        boolean hasWrisBand = false;
                        boolean hasEquXTY = false;
                        boolean hasEquXYJ = false;
                        boolean hasEquYTJ = false;
                        boolean hasEquYTJDGN = false;
                        boolean hasEquXTNSY = false;
                        boolean hasEquXLXL = false;
                        // A null or empty list skips the loop, so every flag stays false.
                        if (list_quip != null && list_quip.size() > 0){
                            for (UserEquipmentBind equi : list_quip){
                                // If a type appears more than once, the later entry overwrites the
                                // earlier one in preferences. Type codes outside 02 to 08 are
                                // ignored.
                                if ("05".equals(equi.getFEQU_TYPE())){
                                    BlueWristBandUtil.setMyBandWristMac(equi.getFSN());
                                    DrpApplication.appPreferences.put("ble_wrist_mac_id",equi.getFID());
                                    hasWrisBand = true;
                                }else if ("04".equals(equi.getFEQU_TYPE())){
                                    DrpApplication.appPreferences.put("equ_xty",equi.getFSN());
                                    DrpApplication.appPreferences.put("equ_xty_id",equi.getFID());
                                    hasEquXTY = true;
                                }else if ("03".equals(equi.getFEQU_TYPE())){
                                    DrpApplication.appPreferences.put("equ_xyj",equi.getFSN());
                                    DrpApplication.appPreferences.put("equ_xyj_id",equi.getFID());
                                    hasEquXYJ = true;
                                }else if ("02".equals(equi.getFEQU_TYPE())){
                                    DrpApplication.appPreferences.put("equ_ytj",equi.getFSN());
                                    DrpApplication.appPreferences.put("equ_ytj_id",equi.getFID());
                                    hasEquYTJ = true;
                                }else if ("07".equals(equi.getFEQU_TYPE())){
                                    DrpApplication.appPreferences.put("equ_dgnytj",equi.getFSN());
                                    DrpApplication.appPreferences.put("equ_dgnytj_id",equi.getFID());
                                    hasEquYTJDGN = true;
                                }else if ("06".equals(equi.getFEQU_TYPE())){
                                    DrpApplication.appPreferences.put("ble_equ_xtnsy_mac",equi.getFSN());
                                    DrpApplication.appPreferences.put("ble_equ_xtnsy_mac_id",equi.getFID());
                                    hasEquXTNSY = true;
                                }else if ("08".equals(equi.getFEQU_TYPE())){
                                    DrpApplication.appPreferences.put("ble_equ_xlxd_mac",equi.getFSN());
                                    DrpApplication.appPreferences.put("ble_equ_xlxd_mac_id",equi.getFID());
                                    hasEquXLXL = true;
                                }
                            }
                        }
                            // Types the response does not hold (all of them for an empty list)
                            // are cleared.
                            if (!hasWrisBand) {
                                BlueWristBandUtil.setMyBandWristMac("");
                                // For the wristband, the connect request is also reset to "0",
                                // besides blanking its serial and id.
                                BlueWristBandUtil.setMyBandWristConnectRequest("0");
                                DrpApplication.appPreferences.put("ble_wrist_mac_id","");
                            }
                            if (!hasEquXTY) {
                                DrpApplication.appPreferences.put("equ_xty","");
                                DrpApplication.appPreferences.put("equ_xty_id","");
                            }
                            if (!hasEquXYJ) {
                                DrpApplication.appPreferences.put("equ_xyj","");
                                DrpApplication.appPreferences.put("equ_xyj_id","");
                            }
                            if (!hasEquYTJ) {
                                DrpApplication.appPreferences.put("equ_ytj","");
                                DrpApplication.appPreferences.put("equ_ytj_id","");
                            }
                            if (!hasEquYTJDGN) {
                                DrpApplication.appPreferences.put("equ_dgnytj","");
                                DrpApplication.appPreferences.put("equ_dgnytj_id","");
                            }
                            if (!hasEquXTNSY) {
                                DrpApplication.appPreferences.put("ble_equ_xtnsy_mac","");
                                DrpApplication.appPreferences.put("ble_equ_xtnsy_mac_id","");
                            }
                            if (!hasEquXLXL) {
                                DrpApplication.appPreferences.put("ble_equ_xlxd_mac","");
                                DrpApplication.appPreferences.put("ble_equ_xlxd_mac_id","");
                            }
                            // Redraws the rows.
                            adapter.notifyDataSetChanged();
                    }
                }
            },EquipListManageActivity.this,false);
            // The request carries only the user id, set on a UserBean and turned into a map for
            // the call.
            UserBean bean = new UserBean();
            bean.setFid(AppManager.getUserId());
            MonitorServiceApi.getEquipmentList(onSuccessAndFaultSub, MapBeanConvertUtil.java2Map(bean));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
