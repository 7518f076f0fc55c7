/*
 * Feeds a list view with consultation, signing, termination and follow message rows. A caller
 * pushes SignTerminateBean entries through setDataForLoader, which fills the shared backing list
 * and triggers a redraw, and getView then builds one row per entry. Each row gets a type label
 * with optional content, and a status button whose text and gray background come from FSHOWTYPE,
 * FST and, for some types, FTYPE or FSTATE.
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
import com.android.sqwsxms.bean.SignTerminateBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友界面 新邀请我的 适配器
 * 
 */
public class NewDoctorMsgApplyAdapter extends BaseAdapter {

	/**
	 * Backing list read by getCount, getItem and getView; it is public, so outside changes reach
	 * the screen only after the next notifyDataSetChanged.
	 */
	public List<SignTerminateBean> mSignTerminateBeanList = new ArrayList<SignTerminateBean>();
	public Context mContext;
	private AsyncHttpClient asyncHttpClient;
	public SharedPreferences sp;

	public NewDoctorMsgApplyAdapter(Context context, TextView mTv) {
		Log.e("TESTA", "OnlineDoctorAdapter");
		mContext = context;

	}

	/**
	 * With isClear true the new entries replace the current rows, with false they are appended; a
	 * null argument throws at the size() log before the list changes.
	 */
	public void setDataForLoader(List<SignTerminateBean> mMyFriendBeanList,
			boolean isClear) {

		if (isClear) {
			mSignTerminateBeanList.clear();
		}

		Log.e("zsp", "  setDataForLoader " + mMyFriendBeanList.size());

		mSignTerminateBeanList.addAll(mMyFriendBeanList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mSignTerminateBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing, but a negative position
		// still reaches List.get and throws IndexOutOfBoundsException.
		if (position >= getCount()) {
			return null;
		}
		return mSignTerminateBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int postion, View convertView, ViewGroup parent) {
		// The passed convertView is ignored and a fresh row is inflated on every call, so no text
		// or gray background carries over from another entry, which is why no branch below resets
		// the button.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		convertView = inflater.inflate(R.layout.new_friend_apply_row, parent,
				false);
		ViewHolder holder = new ViewHolder();
		holder.user_bg = (CircleImageView) convertView
				.findViewById(R.id.user_bg);
		holder.personalTv = (TextView) convertView
				.findViewById(R.id.personalTv);
		holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
		holder.btn_handle = (TextView) convertView
				.findViewById(R.id.btn_handle);
		holder.explainTv = (TextView) convertView.findViewById(R.id.explainTv);
		convertView.setTag(holder);
		SignTerminateBean signTerminate = mSignTerminateBeanList.get(postion);
		if (signTerminate.getFICON() != null
				&& !"".equals(signTerminate.getFICON())) {
			PicassoUtils.load(mContext,
					signTerminate.getFICON(), holder.user_bg);
		} else {
			holder.user_bg.setImageResource(R.drawable.ic_user_d);
		}
		holder.personalTv.setText(signTerminate.getFNAME());
		holder.dateTv.setText("\t"+signTerminate.getFDATE());
	
		// Content follows a tab in parentheses, e.g. content abc gives a tab then (abc); null
		// content gives two tabs, so the label never shows the word null.
		String msg=signTerminate.getFCONTENT()==null?"\t\t":"\t("+signTerminate.getFCONTENT()+")";
		// Each show type reads FST with its own table: here 0 means agreed and 2 refused, while
		// for signing 2 means agreed and 3 refused, so codes must not be shared across branches;
		// an FST outside a table sets no button text.
		if(!StringUtils.isNullOrEmpty(signTerminate.getFSHOWTYPE())&&signTerminate.getFSHOWTYPE().equals("1")){//此种类型为咨询
			holder.explainTv.setText("咨询"+msg);
			if("1".equals(signTerminate.getFST())){
				holder.btn_handle.setText("待处理");
			}else if("0".equals(signTerminate.getFST())){
				holder.btn_handle.setText("已同意");
				holder.btn_handle.setBackgroundColor(Color.GRAY);
			}else if("2".equals(signTerminate.getFST())){
				holder.btn_handle.setText("已拒绝");
				holder.btn_handle.setBackgroundColor(Color.GRAY);
			}else if("11".equals(signTerminate.getFST())){
				holder.btn_handle.setText("咨询中");
			}else if("6".equals(signTerminate.getFST())){//正在支付
				holder.btn_handle.setText("微信支付中");
			}
		}else if(!StringUtils.isNullOrEmpty(signTerminate.getFSHOWTYPE())&&signTerminate.getFSHOWTYPE().equals("2")){//此种类型为签约
			holder.explainTv.setText("签约"+msg);
			if("1".equals(signTerminate.getFST())){
				holder.btn_handle.setText("待处理");
			}else if("2".equals(signTerminate.getFST())){
				holder.btn_handle.setText("已同意");
				holder.btn_handle.setBackgroundColor(Color.GRAY);
			}else if("3".equals(signTerminate.getFST())){
				holder.btn_handle.setText("已拒绝");
				holder.btn_handle.setBackgroundColor(Color.GRAY);
			}else if("4".equals(signTerminate.getFST())){
				holder.btn_handle.setText("已解约");
			}else if("5".equals(signTerminate.getFST())){
				holder.btn_handle.setText("已同意");
			}else if("6".equals(signTerminate.getFST())){//正在支付
				holder.btn_handle.setText("微信支付中");
			}
		}else if(!StringUtils.isNullOrEmpty(signTerminate.getFSHOWTYPE())&&signTerminate.getFSHOWTYPE().equals("3")){//此种类型为解约申请
			holder.explainTv.setText("解约申请"+msg);
			// FTYPE picks the table; the two tables differ only for FST 0, which reads pending for
			// a doctor-side request and applying for a patient request, and any other FTYPE sets
			// no button text.
			if(!StringUtils.isNullOrEmpty(signTerminate.getFTYPE())&&signTerminate.getFTYPE().equals("1")){//此种类型疾病团队医生申请解约
				if("0".equals(signTerminate.getFST())){
					holder.btn_handle.setText("待处理");
				}else if("1".equals(signTerminate.getFST())){
					holder.btn_handle.setText("已同意");
					holder.btn_handle.setBackgroundColor(Color.GRAY);
				}else if("2".equals(signTerminate.getFST())){
					holder.btn_handle.setText("已拒绝");
					holder.btn_handle.setBackgroundColor(Color.GRAY);
				}
			}else if(!StringUtils.isNullOrEmpty(signTerminate.getFTYPE())&&signTerminate.getFTYPE().equals("2")){//此种类型患者申请
				if("0".equals(signTerminate.getFST())){
					holder.btn_handle.setText("申请中");
				}else if("1".equals(signTerminate.getFST())){
					holder.btn_handle.setText("已同意");
					holder.btn_handle.setBackgroundColor(Color.GRAY);
				}else if("2".equals(signTerminate.getFST())){
					holder.btn_handle.setText("已拒绝");
					holder.btn_handle.setBackgroundColor(Color.GRAY);
				}
			}
		}else if(!StringUtils.isNullOrEmpty(signTerminate.getFSHOWTYPE())&&signTerminate.getFSHOWTYPE().equals("4")){//关注
			holder.explainTv.setText("关注"+msg);
			// Any FSTATE other than 0, including null, shows the gray unfollow label whatever FST
			// holds.
			if("0".equals(signTerminate.getFSTATE())){//0代表我关注别人
				if("0".equals(signTerminate.getFST())){
					holder.btn_handle.setText("已关注");
				}else if("1".equals(signTerminate.getFST())){
					holder.btn_handle.setText("相互关注");
					holder.btn_handle.setBackgroundColor(Color.GRAY);
				}
			}else{
				holder.btn_handle.setText("取消关注");
				holder.btn_handle.setBackgroundColor(Color.GRAY);
			}
		}
		
		return convertView;

	}

	static class ViewHolder {

		public CircleImageView user_bg;
		public TextView personalTv;
		public TextView btn_handle;
		public TextView explainTv;
		public TextView dateTv;
	}

}
