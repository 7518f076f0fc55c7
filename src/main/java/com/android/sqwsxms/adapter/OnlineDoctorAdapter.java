/*
 * Shows doctors as rows of avatar, a combined name, title and office line, and the organization.
 * setDataForLoader fills or extends the shared MyDoctorBean list and refreshes, and getView
 * inflates a fresh row for each entry on every call.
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
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线以及下线的医生 适配器
 */
public class OnlineDoctorAdapter extends BaseAdapter {

	public List<MyDoctorBean> myDoctorBeanList = new ArrayList<MyDoctorBean>();
	public Context mContext;
	private AsyncHttpClient asyncHttpClient;
	public SharedPreferences sp;
	private ListView listViewParent;
	public OnlineDoctorAdapter(Context context,TextView mTv) {
		Log.e("TESTA", "OnlineDoctorAdapter");
		mContext = context;
		

	}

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
		// The parent is cast to ListView, so using this adapter under another parent throws
		// ClassCastException.
		listViewParent = (ListView) parent;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		convertView = inflater.inflate(R.layout.online_doctor_row, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.user_bg = (CircleImageView) convertView.findViewById(R.id.user_bg);
		holder.personalTv = (TextView) convertView.findViewById(R.id.personalTv);
		holder.courseTv = (TextView) convertView.findViewById(R.id.courseTv);
		holder.explainTv = (TextView) convertView.findViewById(R.id.explainTv);
		convertView.setTag(holder);
		MyDoctorBean doc = myDoctorBeanList.get(postion);
		// A null or empty icon falls back to the default user drawable; otherwise PicassoUtils
		// loads it into the round avatar.
		if (doc.getFICON() != null && !"".equals(doc.getFICON())) {
			PicassoUtils.load(mContext, doc.getFICON(), holder.user_bg);
		} else {
			holder.user_bg.setImageResource(R.drawable.ic_user_d);
		}

		String str = doc.getFNAME();
		String str_office = "";
		// The office part gets a leading dash and comes from FOFFICE_NAME, else FOFFI_NAME,
		// skipping null and the literal text null.
		if (doc.getFOFFICE_NAME() != null && !doc.getFOFFICE_NAME().equals("null")) {
			str_office = "-"+doc.getFOFFICE_NAME();
		} else {
			if (doc.getFOFFI_NAME() != null && !doc.getFOFFI_NAME().equals("null")) {
				str_office = "-"+doc.getFOFFI_NAME();
			}
		}
		// The office is appended only together with a title: name X, title Chief and office
		// Cardiology give X-Chief-Cardiology, but without a title the line is just X even when an
		// office exists.
		if (doc.getFTITLE() != null && !doc.getFTITLE().equals("null")) {
			str = str + "-" + doc.getFTITLE()+str_office;
		}

		holder.personalTv.setText(str);

		// The course field is always cleared, and the organization fills the explain field.
		holder.courseTv.setText("");
		
		holder.explainTv.setText(doc.getFORG());

		return convertView;

	}

	static class ViewHolder {
        public CircleImageView user_bg;
        public TextView personalTv;
        public TextView courseTv;
        public TextView explainTv;
    }

}
