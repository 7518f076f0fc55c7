/*
 * Shows a partner doctor's profile, sets up its service buttons, and sends each tap to the
 * matching action. initWidget registers this class as the click listener. initData reads the
 * doctor model from the "doctorInfo" serializable extra and the optional "signType" extra, fills
 * the header and counters, and enables or greys each button from the doctor's service switches and
 * the user's follow, sign and consult flags. onResume refreshes isInfoComplete, which the follow,
 * duty, consult and sign actions check before doing anything. Following, unfollowing and
 * health-card signing call ConsultServiceApi, and a successful reply updates doctorInfo, the
 * button text and the local contact database.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.CommentAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.UserCommentResultModel;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.UserDoctorInfoService;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.UserDoctorInfoServiceSign;
import com.android.sqwsxms.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.utils.CommonUtils;
import com.android.sqwsxms.utils.ImageLoader;
import com.android.sqwsxms.utils.NetworkUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.android.sqwsxms.widget.textView.CollapsibleTextView;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/** 
* 合作医生的详细信息
*/
public class DoctorInfoActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.scrollView)
	 ScrollView myScrollView; //主界面可滚动视图
	@BindView(R.id.iv_avatar)
	CircleImageView iv_avatar;  //头像
	@BindView(R.id.tv_name)
	TextView tv_name;           //医生姓名
	@BindView(R.id.tv_office)
	TextView tv_office;         //工作科室
	@BindView(R.id.tv_title)
	TextView tv_title;          //医生职称
	@BindView(R.id.rv_title)
	TextView rv_title;          //界面标题
	@BindView(R.id.attentionNum)
	TextView attentionNum;      //关注数量
	@BindView(R.id.consultNum)
	TextView consultNum;		//咨询记录数量
	@BindView(R.id.sign_num)
	TextView signNum;          //签约数量
	@BindView(R.id.goodComment)
	TextView goodComment;       //好评
	@BindView(R.id.collapsibletextview)
    CollapsibleTextView collapsibletextview;//折叠文本
	@BindView(R.id.list_comments) 
    ListView  listView;  //评论列表
    @BindView(R.id.btn_focus)
    Button btn_focus;   //关注按钮
    @BindView(R.id.btn_sign)
    Button btn_sign; //签约按钮
    @BindView(R.id.btn_consult)
    Button btn_consult; //图文按钮
    @BindView(R.id.btn_on_duty)
    Button btn_on_duty; //值班按钮
    @BindView(R.id.btn_register)
    Button btn_register; //预约挂号按钮
    @BindView(R.id.layout_duty)//值班布局
    LinearLayout layout_duty;
    @BindView(R.id.layout_consult) //图文布局
    LinearLayout layout_consult;
    @BindView(R.id.layout_sign)//签约布局
    LinearLayout layout_sign;
    @BindView(R.id.layout_registration)//预约挂号布局
    LinearLayout layout_registration;
    
    
    @BindView(R.id.all_comments) 
    SubTitleBar all_comments; //查看全部留言
    private CommentAdapter adapter;//留言适配器
    @BindView(R.id.iv_back) 
    ImageView iv_back; //返回按钮
    @BindView(R.id.iv_share)
    ImageView iv_share; //分享按钮
    
    /**
     * Set once in initData from the intent extra; requestAttention later changes its follow flag,
     * so the next tap on the follow button sees the new state.
     */
    private ReturnDoctorInfoDetailModel doctorInfo;   //合作医生信息
    /**
     * initData replaces this with the doctor's own comment list, so the empty list only exists
     * before initData runs.
     */
    private List<UserCommentResultModel> comment_list = new ArrayList<UserCommentResultModel>();  //评论列表
    /**
     * Drops trailing zeros and rounds to two decimals, e.g. 10 formats as "10", 12.5 as "12.5" and
     * 9.999 as "10".
     */
    NumberFormat  nf =   new DecimalFormat("#.##");  //数值最多保留两位小数
	/**
	 * A non-blank value lists the missing profile items; while it is non-blank, the focus, duty,
	 * consult and sign actions only show the prompt dialog.
	 */
	private String isInfoComplete =  "";//个人信息缺失
	Boolean flag = true;
	/**
	 * When this equals SignDoctorsListActivity.signType, the screen runs in health-card signing
	 * mode, which changes both initData and the sign button.
	 */
	private String signType;
	/**
	 * Read from preferences only in health-card mode, and otherwise left null; it is shown in the
	 * sign confirmation and sent with the sign request.
	 */
	private String cardNo;
    @Override
	protected int getContentView() {
		return R.layout.activity_doctor_info;
	}
    @Override
    protected void initWidget() {
    	super.initWidget();
    	// Lets the layout draw under the status bar and asks for dark status bar icons over the
    	// light header.
    	getWindow().getDecorView().setSystemUiVisibility ( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    	// Every clickable view goes to onClick below, which switches on the view id.
    	iv_back.setOnClickListener(this);
    	iv_share.setOnClickListener(this);
    	btn_focus.setOnClickListener(this);
    	btn_sign.setOnClickListener(this);
    	btn_consult.setOnClickListener(this);
    	btn_on_duty.setOnClickListener(this);
    	btn_register.setOnClickListener(this);
        all_comments.setOnClickListener(this);
    }
    
    @Override
    protected void initData() {
    	super.initData();
    	Intent intent = this.getIntent();
    	// The caller must put a non-null model under this key, because the lines below dereference
    	// doctorInfo without a check.
    	doctorInfo = (ReturnDoctorInfoDetailModel) intent.getSerializableExtra("doctorInfo");
    	signType = intent.getStringExtra("signType");
        // A null name shows the generic "my doctor" title instead.
        if(doctorInfo.getFname() != null){
        	rv_title.setText(doctorInfo.getFname().toString());
        }else{
        	rv_title.setText(R.string.home_label_mydoctor);
        }
        ImageLoader.loadImage(getImgLoader(),iv_avatar,doctorInfo.getFavatar(),R.mipmap.avater_user_d);
        
     tv_name.setText(doctorInfo.getFname());  //医生姓名
     tv_office.setText(doctorInfo.getFoffi());  //工作科室
     tv_title.setText(doctorInfo.getFtitle());    //医生职称
     // Concatenating with "" turns the counters into text for the TextViews.
     signNum.setText(doctorInfo.getSignNum()+"");  //签约数量
     consultNum.setText(doctorInfo.getConsultNum()+"");  //咨询数量
     attentionNum.setText(doctorInfo.getAttentionNum()+"");  // 关注数量
     // A null rating shows "0%"; a value of "95" shows "95%".
     goodComment.setText((doctorInfo.getGoodComment() == null ? "0" : doctorInfo.getGoodComment())+"%");

     //设置按钮的可用状态
     if(doctorInfo.getUserDoctorInfoService()!=null){
    	 UserDoctorInfoService service = doctorInfo.getUserDoctorInfoService();
    	 // Duty chat is only usable when the duty switch is exactly "1"; a blank or any other
    	 // value disables it.
    	 if(!StringUtils.isTrimEmpty(service.getFdutySwitch()) && "1".equals(service.getFdutySwitch())){
    		 btn_on_duty.setText(R.string.on_duty);
    	 }else{
    		 btn_on_duty.setEnabled(false);
    		 btn_on_duty.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
    	 }
    	 // Sign starts disabled. It is enabled and relabelled if any entry in the sign service
    	 // list has its switch set to "1"; several matching entries just apply the same settings
    	 // again.
    	 btn_sign.setEnabled(false);
    	 btn_sign.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
    	 for (UserDoctorInfoServiceSign signService : service.getUserDoctorServiceSigns()) {
			if(signService != null && "1".equals(signService.getFsignServiceSwitch())){
				btn_sign.setText(R.string.service_detail2);
				btn_sign.setBackgroundColor(this.getResources().getColor(R.color.consult));
				btn_sign.setEnabled(true);
			}
		 }
    	
    	// Consult switch: "2" shows the price and stays enabled; "0" disables; "1" shows the price
    	// but disables when the price is zero or negative (a price of 0 shows "0" on a grey
    	// button); any other value disables.
    	if("2".equals(service.getFconsultSwitch())){
    		btn_consult.setText(getResources().getString(R.string.service_price,nf.format(service.getFconsultPrice())));
    	}else if("0".equals(service.getFconsultSwitch())){
	   		btn_consult.setEnabled(false);
	   		 btn_consult.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
    	}else if("1".equals(service.getFconsultSwitch())){
    		if( service.getFconsultPrice().compareTo(BigDecimal.ZERO) <= 0){
    			btn_consult.setEnabled(false);
    			btn_consult.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
    		}
   		     btn_consult.setText(getResources().getString(R.string.service_price,nf.format(service.getFconsultPrice())));
    	}else{
    		 btn_consult.setEnabled(false);
    		 btn_consult.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
    	}
     }else{
    	 btn_on_duty.setEnabled(false);
    	 btn_sign.setEnabled(false);
    	 btn_consult.setEnabled(false);
    	 btn_register.setEnabled(false);
    	 btn_on_duty.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
    	 btn_sign.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
    	 btn_consult.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
    	 btn_register.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
     }
     
     //【预约挂号】显示为不可用
     btn_register.setText(this.getResources().getString(R.string.service_disable));
     btn_register.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
     
     //关注状态
     if("1".equals(doctorInfo.getIsAttention())){
    	 btn_focus.setText(R.string.has_attention);
     }else if("3".equals(doctorInfo.getIsAttention())){
    	 btn_focus.setText(R.string.relation32);
     }
     
     //签约状态
     if("1".equals(doctorInfo.getIsSign())){
    	 btn_sign.setText(R.string.has_sign);
    	 btn_consult.setEnabled(false);
 		 btn_consult.setBackgroundColor(this.getResources().getColor(R.color.last_msg_tv_color2));
     }
     
     //咨询状态
     if("1".equals(doctorInfo.getIsConsult())){
    	 btn_consult.setText(R.string.consulting);
     }
     
     // Health-card mode hides the duty, consult and registration sections, relabels the sign
     // button as health-card signing, and loads the stored card number for the sign request.
     if(!StringUtils.isTrimEmpty(signType) && signType.equals(SignDoctorsListActivity.signType)){
 			layout_duty.setVisibility(View.GONE);
 			layout_consult.setVisibility(View.GONE);
 			layout_registration.setVisibility(View.GONE);
 			btn_sign.setText("健康卡签约");
 			cardNo = DrpApplication.appPreferences.getString("healthcard_card_no", "");
     }
     
     //医生个人介绍的处理
     String mydata = doctorInfo.getFmotto();
	 // A null or empty motto shows the "no brief" placeholder instead.
	 if(mydata!=null && !"".equals(mydata)){
		 collapsibletextview.setDesc(mydata, TextView.BufferType.NORMAL);
     }else{
		 collapsibletextview.setDesc(getResources().getString(R.string.no_doctor_brief), TextView.BufferType.NORMAL);
     }
     
     //评论的处理
     comment_list = doctorInfo.getUserComments();
     // The same list is passed to the constructor and again through onListDataChange with the flag
     // true.
     adapter = new CommentAdapter(comment_list,this);
     listView.setAdapter(adapter);
     adapter.onListDataChange(comment_list, true);
     myScrollView.smoothScrollTo(0, 20);  //让scrollview的位置定位于（0,20）位置
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, so after the user fills in the profile in PersonalInfoActivity and
    	// comes back, the blocked actions work without reopening the screen.
    	isInfoComplete = CommonUtils.doCheckUserInfoComplete(true); //每次返回这个界面都检查一下个人信息的完整性
    }

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_focus:  //关注医生
			// The same incomplete-profile dialog appears in the focus, duty, consult and sign
			// cases: confirm opens PersonalInfoActivity, cancel only dismisses, and the return
			// stops the action in both cases.
			if(!StringUtils.isTrimEmpty(isInfoComplete)){
				ConformDialog.Builder builder = new ConformDialog.Builder(this);
		    	builder.setMessage(getString(R.string.label_prompt_info_input_params,isInfoComplete));
		    	builder.setTitle(R.string.label_prompt);
		    	builder.setPositiveButton(R.string.btn_confirm, new android.content.DialogInterface.OnClickListener() {
		                         @Override
		                         public void onClick(DialogInterface dialog, int which) {
		                         	dialog.dismiss();
		                         	Intent intent = new Intent(DoctorInfoActivity.this, PersonalInfoActivity.class);
		                         	startActivity(intent);
		                         }
		        });
		    	builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int which) {
		                        	dialog.dismiss();
		                        }
		        });
		        builder.create().show();
				return;
			}
			
			// Works as a toggle: a followed doctor is unfollowed with state "0", state "3" refuses
			// with a toast because the doctor follows the user, and any other value follows with
			// state "1".
			if("1".equals(doctorInfo.getIsAttention())){
				requestAttention("0");
			}else if("3".equals(doctorInfo.getIsAttention())){  //医生已关注我，不允许取消关注
				ToastSimple.show(DrpApplication.getInstance(),"医生已经关注了您，暂时不可以取消关注");
			}else{
				requestAttention("1");
			}
			break;
		case R.id.btn_on_duty: //值班
			if(!StringUtils.isTrimEmpty(isInfoComplete)){
				ConformDialog.Builder builder = new ConformDialog.Builder(this);
		    	builder.setMessage(getString(R.string.label_prompt_info_input_params,isInfoComplete));
		    	builder.setTitle(R.string.label_prompt);
		    	builder.setPositiveButton(R.string.btn_confirm, new android.content.DialogInterface.OnClickListener() {
		                         @Override
		                         public void onClick(DialogInterface dialog, int which) {
		                         	dialog.dismiss();
		                         	Intent intent = new Intent(DoctorInfoActivity.this, PersonalInfoActivity.class);
		                         	startActivity(intent);
		                         }
		        });
		    	builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int which) {
		                        	dialog.dismiss();
		                        }
		        });
		        builder.create().show();
				return;
			}
			// Looks up the existing contact by the current account and the doctor's account, so
			// the duty contact built next can keep the existing relationship.
			ContactBean old_ContactBean = ContactSqlManager.getContact(AppManager.getUserAccount(),doctorInfo.getFaccount());
			// Built with the codes "1", "4" and "7"; when a contact already exists, its type,
			// mutual and state values replace these defaults.
			ContactBean contactBean = new ContactBean(AppManager.getUserAccount(),doctorInfo,"1","4","7");
			if(old_ContactBean != null){//已经存在联系人对象 
				//沿用已有联系人的关系状态
				contactBean.setType_d(old_ContactBean.getType_d());
				contactBean.setFmutual(old_ContactBean.getFmutual());
				contactBean.setFstate(old_ContactBean.getFstate());
			}
			// The contact is marked as a duty contact and stored before the chat is started.
			contactBean.setIs_duty("1");
			ContactSqlManager.doStorageContactPatientToLocal(contactBean);
			AppManager.startChattingAction(doctorInfo.getFaccount(),doctorInfo.getFname(),false);
			break;
		case R.id.btn_consult:  //咨询医生
			if(!StringUtils.isTrimEmpty(isInfoComplete)){
				ConformDialog.Builder builder = new ConformDialog.Builder(this);
		    	builder.setMessage(getString(R.string.label_prompt_info_input_params,isInfoComplete));
		    	builder.setTitle(R.string.label_prompt);
		    	builder.setPositiveButton(R.string.btn_confirm, new android.content.DialogInterface.OnClickListener() {
		                         @Override
		                         public void onClick(DialogInterface dialog, int which) {
		                         	dialog.dismiss();
		                         	Intent intent = new Intent(DoctorInfoActivity.this, PersonalInfoActivity.class);
		                         	startActivity(intent);
		                         }
		        });
		    	builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int which) {
		                        	dialog.dismiss();
		                        }
		        });
		        builder.create().show();
				return;
			}
			//判断“咨询”按钮的状态，如果是已经咨询过状态，那么点击“咨询”按钮，直接进入聊天界面
			if("1".equals(doctorInfo.getIsConsult())){
				AppManager.startChattingAction(doctorInfo.getFaccount(),doctorInfo.getFname(),false);
			}else{
				Intent intent = new Intent(this, ConsultServiceActivity.class);
				intent.putExtra("doctorInfo", doctorInfo);
				startActivity(intent);
			}
			break;
		case R.id.btn_sign:  //签约医生
			if(!StringUtils.isTrimEmpty(isInfoComplete)){
				ConformDialog.Builder builder = new ConformDialog.Builder(this);
		    	builder.setMessage(getString(R.string.label_prompt_info_input_params,isInfoComplete));
		    	builder.setTitle(R.string.label_prompt);
		    	builder.setPositiveButton(R.string.btn_confirm, new android.content.DialogInterface.OnClickListener() {
		                         @Override
		                         public void onClick(DialogInterface dialog, int which) {
		                         	dialog.dismiss();
		                         	Intent intent = new Intent(DoctorInfoActivity.this, PersonalInfoActivity.class);
		                         	startActivity(intent);
		                         }
		        });
		    	builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int which) {
		                        	dialog.dismiss();
		                        }
		        });
		        builder.create().show();
				return;
			}
			// An already-signed user gets a toast and goes straight to chat; the return keeps the
			// sign flow from running.
			if("1".equals(doctorInfo.getIsSign())){
				ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);   //已签约，直接进入聊天
				AppManager.startChattingAction(doctorInfo.getFaccount(),doctorInfo.getFname(),false);
				return;
			}
			// In health-card mode, the confirmation shows the card number and the doctor's name,
			// and only confirming sends the sign request; other modes open SignServiceActivity
			// with the doctor model.
			if(!StringUtils.isTrimEmpty(signType) && signType.equals(SignDoctorsListActivity.signType)){
				ConformDialog.Builder builder = new ConformDialog.Builder(this);
		    	builder.setMessage(getString(R.string.service_apply_sign,cardNo,doctorInfo.getFname()),true);
		    	builder.setTitle(R.string.label_prompt);
		    	builder.setPositiveButton(R.string.btn_confirm, new android.content.DialogInterface.OnClickListener() {
		                         @Override
		                         public void onClick(DialogInterface dialog, int which) {
		                         	dialog.dismiss();
		                         	sendSignRequest();
		                         }
		        });
		    	builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int which) {
		                        	dialog.dismiss();
		                        }
		        });
		        builder.create().show();
				return;
			}
			Intent intent = new Intent(this, SignServiceActivity.class); //进入签约服务界面
			intent.putExtra("doctorInfo", doctorInfo);
			startActivity(intent);
			break;
		case R.id.btn_register:  //预约挂号――功能不可用
			
			// No action is attached, matching the unavailable label set in initData.
			break;
		case R.id.iv_share:  //分享
        	
        	break;
		case R.id.iv_back:  //返回
			this.finish();
			break;
		case R.id.all_comments:  //查看全部留言
			// The full comment list is loaded by the doctor's fid, not by the model passed to this
			// screen.
			Intent intent2 = new Intent(this, CommentRecordActivity.class);
			intent2.putExtra("fdoctorId",doctorInfo.getDoctorFid());
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	/** 关注医生  state为1关注 ， 0取消关注**/
	private void requestAttention(final String state) {
    	// Any exception thrown while building or sending the request is only printed; the button
    	// and the model stay unchanged.
    	try {
    		OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>(){

				@Override
				public void onSuccess(BaseResultBean data) {
                    // String.valueOf lets the code compare against "1" as text; any other code
                    // shows the server's desc message and changes nothing.
                    if("1".equals(String.valueOf(data.code))) {
                        if("1".equals(state)){ //关注Success
                        	doctorInfo.setIsAttention("1");
                        	ToastSimple.show(DrpApplication.getInstance().getApplicationContext(),R.string.attention_add_success);
                        	btn_focus.setText(R.string.has_attention);
                        	// Copies the detail model's fields into a ReturnDoctorInfo, the form
                        	// that the three-code ContactBean constructor takes here.
                        	ReturnDoctorInfo obj = new ReturnDoctorInfo();
                        	obj.setDoctorFid(doctorInfo.getDoctorFid());
                        	obj.setFaccount(doctorInfo.getFaccount());
                        	obj.setFname(doctorInfo.getFname());
                        	obj.setFavatar(doctorInfo.getFavatar());
                        	obj.setFmotto(doctorInfo.getFmotto());
                        	obj.setFconsultPrice(doctorInfo.getFconsultPrice());
                        	obj.setFconsultCount(doctorInfo.getFconsultCount());
                             obj.setFstate(doctorInfo.getFstate());
                             obj.setFoffi(doctorInfo.getFoffi());
                             obj.setFoffiName(doctorInfo.getFoffiName());
                             obj.setFtitle(doctorInfo.getFtitle());
                             obj.setFtitleName(doctorInfo.getFtitleName());
                             // A new follow is stored as not mutual, with the codes "1", "3" and
                             // "7".
                             obj.setFmutual("0");
                             //将医生添加到联系人数据库
 							ContactSqlManager.doStorageContactPatientToLocal(new ContactBean(AppManager.getUserAccount(), obj,"1","3","7"));
                         }else if("0".equals(state)){ //取关Success
                         	// Resetting the flag makes the next tap follow again with state "1".
                         	doctorInfo.setIsAttention("0");
                         	ToastSimple.show(DrpApplication.getInstance().getApplicationContext(),R.string.attention_cancel_success);
                         	btn_focus.setText(R.string.focus_doctor);
                         	//将医生从联系人数据库删除
 							ContactSqlManager.deleteContact(AppManager.getUserAccount(), doctorInfo.getDoctorFid());
                         }
                    }else {
                    	 ToastSimple.show(DrpApplication.getInstance().getApplicationContext(),data.desc);
                     }
				}
    		};
    		String doctorId = doctorInfo.getDoctorFid();
    		// Sends the current user id, the doctor's fid and the requested state; the model only
    		// changes inside the success callback above.
    		ConsultServiceApi.requestAttention(new OnSuccessAndFaultSub(listener, this,false), AppManager.getUserId(), doctorId, state);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * Sends a health-card sign application for the current user and this doctor. If the reply code
	 * is "1", it clears the stored card number, shows a success toast and closes the screen; any
	 * other code shows the server's desc message.
	 */
	private void sendSignRequest(){
		try {
    		OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<WeChatRequestBean>>(){
				@Override
				public void onSuccess(BaseResultBean<WeChatRequestBean> data) {
					//签约申请成功
                    if("1".equals(String.valueOf(data.code))) {
                    	// Both comparisons use fixed literals: the first is always true and the
                    	// second is always true, so this branch runs on every reply with code "1".
                    	if(!"WECHAT".equals("CARD") && "CARD".equals("CARD")){
                       	     	// Clearing the card number means a later health-card mode screen
                       	     	// reads an empty number from preferences.
                       	     	DrpApplication.appPreferences.put("healthcard_card_no", "");
                       	 		ToastSimple.show(DrpApplication.getInstance(),R.string.service_sign_apply_success);
                       	 		finish();
                    	}
                    }else {
                    	 ToastSimple.show(DrpApplication.getInstance().getApplicationContext(),data.desc);
                     }
				}
    		};
    		String doctorId = doctorInfo.getDoctorFid();
    		// Sends request type "CARD" with the card number from preferences and the device IP
    		// from NetworkUtil; the remaining optional arguments are passed as null, and the last
    		// one as 0.
    		ConsultServiceApi.sendRequestSign(new OnSuccessAndFaultSub<>(mListener,this),
    				AppManager.getUserId(),doctorId,"CARD",cardNo,null,
    				"YOUR_WECHAT_APP_ID","YOUR_WECHAT_MCH_ID",null,NetworkUtil.getIPAddress(DoctorInfoActivity.this),null,0);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
	}
}
