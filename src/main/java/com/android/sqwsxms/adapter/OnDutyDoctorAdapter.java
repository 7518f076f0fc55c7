/*
 * Lists on-duty doctors as chat-style rows. setDataForLoader fills the shared MyDoctorBean list,
 * and getView builds each row from a doctor plus the stored conversation that
 * ConversationSqlManager finds for the doctor's FACCOUNT. When such a conversation exists, the row
 * shows its snippet, unread count and time through getConversationSnippet and getConversationTime;
 * otherwise the time and message fields are hidden. Data must be loaded before any row can be
 * drawn.
 */
package com.android.sqwsxms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.widget.imageview.CircleImageView;
import com.android.sqwsxms.utils.DateUtil;
import com.yuntongxun.ecdemo.storage.ConversationSqlManager;
import com.yuntongxun.ecdemo.ui.chatting.base.EmojiconTextView;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;
import com.yuntongxun.ecdemo.ui.group.GroupNoticeHelper;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 当班医生 单独页面
 *
 */
public class OnDutyDoctorAdapter extends BaseAdapter {
	
	public List<MyDoctorBean> myDoctorBeanList = new ArrayList<MyDoctorBean>();
	public Context mContext;
	public SharedPreferences sp;
	private ListView listViewParent;
	public OnDutyDoctorAdapter(Context context,TextView mTv) {
		Log.e("TESTA", "OnlineDoctorAdapter");
		mContext = context;
		

	}

	/**
	 * isClear chooses replace versus append; the parameter shadows the field, so this. marks the
	 * adapter's own list.
	 */
	public void setDataForLoader(List<MyDoctorBean> myDoctorBeanList, boolean isClear) {
		
		 
		if (isClear) {
			this.myDoctorBeanList.clear();
		}

		Log.e("zsp", "  setDataForLoader " + myDoctorBeanList.size());

		this.myDoctorBeanList.addAll(myDoctorBeanList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return myDoctorBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= getCount()) {
			return null;
		}
		return myDoctorBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int postion, View convertView, ViewGroup parent) {
		// The parent is cast to ListView, so this adapter only works under a ListView; under
		// another parent the cast throws ClassCastException.
		listViewParent = (ListView) parent;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A fresh row is inflated on every call, so fields hidden for a doctor without a
		// conversation never stay hidden on another row.
		convertView = inflater.inflate(R.layout.conversation_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.user_avatar = (CircleImageView) convertView.findViewById(R.id.avatar_iv);
		holder.prospect_iv = (ImageView) convertView.findViewById(R.id.avatar_prospect_iv);
		holder.nickname_tv = (TextView) convertView.findViewById(R.id.nickname_tv);
		holder.tipcnt_tv = (TextView) convertView.findViewById(R.id.tipcnt_tv);
		
		holder.update_time_tv = (TextView) convertView.findViewById(R.id.update_time_tv);
		holder.last_msg_tv = (EmojiconTextView) convertView.findViewById(R.id.last_msg_tv);
		holder.image_input_text = (ImageView) convertView.findViewById(R.id.image_input_text);
		convertView.setTag(holder);
		MyDoctorBean doc = myDoctorBeanList.get(postion);
		if (doc.getFICON() != null && !"".equals(doc.getFICON())) {
			PicassoUtils.load(mContext, doc.getFICON(), holder.user_avatar);
		} else {
			holder.user_avatar.setImageResource(R.drawable.ic_user_d);
		}

		String str = doc.getFNAME();
		// The office name is preferred, then the other office field, skipping null and the literal
		// text null, e.g. office Cardiology and name X give Cardiology-X, and with neither only X
		// is shown.
		if (doc.getFOFFICE_NAME() != null && !doc.getFOFFICE_NAME().equals("null")) {
			str = doc.getFOFFICE_NAME() + "-" + str;
		} else {
			if (doc.getFOFFI_NAME() != null && !doc.getFOFFI_NAME().equals("null")) {
				str = doc.getFOFFI_NAME() + "-" + str;
			}
		}

		holder.nickname_tv.setText(str);

		Conversation conversation = ConversationSqlManager.getConversationsById(doc.getFACCOUNT());
		// A stored conversation without a contact id is treated as no conversation.
		if (conversation!=null&&conversation.getContactId()!=null) {
			holder.last_msg_tv.setText(getConversationSnippet(conversation));

			holder.tipcnt_tv.setText(conversation.getUnreadCount() + "");
			// The count is written even when zero but then hidden, so a zero badge never shows.
			holder.tipcnt_tv.setVisibility(conversation.getUnreadCount() == 0 ? View.GONE : View.VISIBLE);
			holder.image_input_text.setVisibility(View.GONE);

			holder.update_time_tv.setText(getConversationTime(conversation));
		} else {
			holder.update_time_tv.setVisibility(View.GONE);
			holder.last_msg_tv.setVisibility(View.GONE);
		}

		return convertView;

	}

	static class ViewHolder {
        public CircleImageView user_avatar;
        public ImageView prospect_iv;
        public TextView nickname_tv;
        public TextView tipcnt_tv;
        public TextView update_time_tv;
        public EmojiconTextView last_msg_tv;
        public ImageView image_input_text;
    }

	/**
	 * Time text comes from DateUtil with format style 3, trimmed of surrounding spaces.
	 */
	protected final CharSequence getConversationTime(Conversation conversation) {
		return DateUtil.getDateString(conversation.getDateTime(), 3).trim();
	}
	
	/**
	 * Null gives an empty snippet; the session id 10089 is checked first and its content is passed
	 * to GroupNoticeHelper, then voice, file, image and video messages are replaced by localized
	 * labels by comparing the stored int with the enum ordinal, and any other type shows the raw
	 * content.
	 */
	protected final CharSequence getConversationSnippet(Conversation conversation) {
		if (conversation == null) {
			return "";
		}
		
		if ("10089".equals(conversation.getSessionId())) {
			String text = GroupNoticeHelper.getNoticeContent(conversation.getContent());
			return text;
		}
		if (conversation.getMsgType() == ECMessage.Type.VOICE.ordinal()) {
			return mContext.getString(R.string.app_voice);
		}
		if (conversation.getMsgType() == ECMessage.Type.FILE.ordinal()) {
			return mContext.getString(R.string.app_file);
		}
		if (conversation.getMsgType() == ECMessage.Type.IMAGE.ordinal()) {
			return mContext.getString(R.string.app_pic);
		}
		if (conversation.getMsgType() == ECMessage.Type.VIDEO.ordinal()) {
			return mContext.getString(R.string.app_video);
		}
		return conversation.getContent();
	}

}
