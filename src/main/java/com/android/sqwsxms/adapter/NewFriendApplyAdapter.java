/*
 * Backs the friend and family-group request list. setDataForLoader fills or extends the shared
 * PatientBean list and triggers a redraw, and getView binds each entry to a recycled or newly
 * inflated row. Rows show avatar, nickname, a request-kind label chosen by FTYPE, and a status
 * button chosen by FSTATE.
 */
package com.android.sqwsxms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友界面 新邀请我的 适配器
 */
public class NewFriendApplyAdapter extends BaseAdapter {

	public List<PatientBean> mPatientBeanList = new ArrayList<PatientBean>();
	public Context mContext;
	private AsyncHttpClient asyncHttpClient;
	public SharedPreferences sp;
	public NewFriendApplyAdapter(Context context,TextView mTv) {
		Log.e("TESTA", "OnlineDoctorAdapter");
		mContext = context;
		

	}

	/**
	 * isClear true replaces the rows and false appends; notifyDataSetChanged then makes the list
	 * view re-query getCount and getView.
	 */
	public void setDataForLoader(List<PatientBean> mMyFriendBeanList, boolean isClear) {

		if (isClear) {
			mPatientBeanList.clear();
		}

		Log.e("zsp", "  setDataForLoader " + mMyFriendBeanList.size());

		mPatientBeanList.addAll(mMyFriendBeanList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPatientBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= getCount()) {
			return null;
		}
		return mPatientBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled through the ViewHolder kept in the view tag, so each field set below
		// may still hold the previous entry's value unless it is overwritten.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.new_friend_apply_row, parent, false);
			holder = new ViewHolder();
			holder.user_bg = (CircleImageView) convertView.findViewById(R.id.user_bg);
			holder.personalTv = (TextView) convertView.findViewById(R.id.personalTv);
			holder.btn_handle = (TextView) convertView.findViewById(R.id.btn_handle);
			holder.explainTv = (TextView) convertView.findViewById(R.id.explainTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PatientBean patient = mPatientBeanList.get(postion);
		String str = patient.getFICON();
		// Empty, null or the literal text null all fall back to a fixed default avatar address, so
		// the load below always gets a non-empty string.
		if ("".equals(str) || str == null || "null".equals(str)) {
			str = "http://avatars.example/drp/upload/default.png";
		}
		PicassoUtils.load(mContext, str, holder.user_bg);

		String nickname = patient.getFNAME();

		holder.personalTv.setText(nickname);

		// FTYPE 2 is a friend request and 23 a family-group request; other values set neither
		// label nor button.
		if(!StringUtils.isNullOrEmpty(patient.getFTYPE())&&patient.getFTYPE().equals("2")){
			holder.explainTv.setText("好友申请");
			// FSTATE is matched with contains, not equals, and 1 is tested before 2, so e.g. 21
			// reads agreed; only a value holding neither digit, or none at all, reads applying.
			if(!StringUtils.isNullOrEmpty(patient.getFSTATE())&&patient.getFSTATE().contains("1")){
				holder.btn_handle.setText("已同意");
				holder.btn_handle.setBackgroundColor(Color.GRAY);
			}else if(!StringUtils.isNullOrEmpty(patient.getFSTATE())&&patient.getFSTATE().contains("2")){
				holder.btn_handle.setText("已拒绝");
				holder.btn_handle.setBackgroundColor(Color.GRAY);
			}else{
				holder.btn_handle.setText("申请中");
				// Clearing the background undoes the gray a recycled row may still carry from an
				// agreed or refused entry.
				holder.btn_handle.setBackgroundDrawable(null);
			}
		}else if(!StringUtils.isNullOrEmpty(patient.getFTYPE())&&patient.getFTYPE().equals("23")){
			holder.explainTv.setText("家庭组申请");
			if(!StringUtils.isNullOrEmpty(patient.getFSTATE())&&patient.getFSTATE().contains("1")){
				holder.btn_handle.setText("已同意");
				holder.btn_handle.setBackgroundColor(Color.GRAY);
			}else if(!StringUtils.isNullOrEmpty(patient.getFSTATE())&&patient.getFSTATE().contains("2")){
				holder.btn_handle.setText("已拒绝");
				holder.btn_handle.setBackgroundColor(Color.GRAY);
			}else{
				holder.btn_handle.setText("申请中");
				holder.btn_handle.setBackgroundDrawable(null);
			}
		}
		return convertView;

	}

	static class ViewHolder {

		public CircleImageView user_bg;
		public TextView personalTv;
		public TextView btn_handle;
		public TextView explainTv;
		
	}
	
}
