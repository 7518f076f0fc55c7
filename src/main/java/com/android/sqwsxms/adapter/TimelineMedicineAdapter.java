/*
 * Shows medication records as timeline rows in a list: setDataForLoader fills or extends the
 * backing list and refreshes it, and getView builds each row from one MyRecordBean. A row shows
 * name, dosage, frequency, note, date and time, and loads up to three pictures with Picasso.
 * Tapping a picture opens ImagePagerActivity with only the non-empty picture URLs. When
 * timeLineType is "2", the row also shows a category label and opens AddMedicineActivity in update
 * mode with the record's raw fields.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyRecordBean;
import com.android.sqwsxms.fragment.personal.photo.activity.AddMedicineActivity;
import com.android.sqwsxms.widget.imageUtils.ImageLoader;
import com.android.sqwsxms.widget.imageUtils.ImagePagerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TimelineMedicineAdapter extends BaseAdapter {
	/**
	 * Backing rows, changed only through setDataForLoader; getView indexes it directly by
	 * position.
	 */
	private List<MyRecordBean> list = new ArrayList<MyRecordBean>();
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	/**
	 * Selects the row mode, and the constructor always overwrites this default. getView compares
	 * it with "2" through equals, so the constructor argument must not be null.
	 */
	private String timeLineType = "2";

	public TimelineMedicineAdapter(Context context,String timeLineType) {
		this.context = context;
		this.timeLineType = timeLineType;
	}

	/**
	 * With isClear false, the new records are appended after the existing ones. The argument must
	 * not be null because addAll dereferences it, and notifyDataSetChanged makes the list redraw
	 * with the new count.
	 */
	public void setDataForLoader(List<MyRecordBean> list, boolean isClear) {
		if (isClear) {
			this.list.clear();
		}
		this.list.addAll(list);
		this.notifyDataSetChanged();
		return;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing, but a negative position still
		// reaches list.get and throws.
		if (position >= getCount()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Fetched on every getView call, and used below only for the third picture.
		mImageLoader = ImageLoader.getInstance(3,
				ImageLoader.Type.LIFO);//初始化ImageLoader  

		inflater = LayoutInflater.from(parent.getContext());
		// Each call inflates a new row and attaches a new holder, so a recycled convertView is
		// never reused and every row starts from the layout's defaults.
		convertView = inflater.inflate(
				R.layout.sqws_personal_info_timeline_medicine, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tv_name = (TextView) convertView
				.findViewById(R.id.tv_medicine_name);// 药品名称
		viewHolder.tv_dosage = (TextView) convertView
				.findViewById(R.id.tv_medicine_dosage);// 用药剂量
		viewHolder.tv_times = (TextView) convertView
				.findViewById(R.id.tv_medicine_times);// 用药次数
		viewHolder.tv_type = (TextView) convertView
				.findViewById(R.id.tv_medicine_type);// 用药分类
		viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);// 日期
		viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);// 时间
		viewHolder.tv_note = (TextView) convertView
				.findViewById(R.id.tv_medicine_note);// 备注
		viewHolder.image_1 = (ImageView) convertView.findViewById(R.id.image_1);
		viewHolder.image_2 = (ImageView) convertView.findViewById(R.id.image_2);
		viewHolder.image_3 = (ImageView) convertView.findViewById(R.id.image_3);
		viewHolder.iv_update = (RelativeLayout) convertView.findViewById(R.id.relative);// 修改
		convertView.setTag(viewHolder);
		MyRecordBean medicine = list.get(position);

		// These finals are captured by the update click listener and sent unchanged, so dosage and
		// frequency keep any '#' characters that the displayed copies below drop.
		final String fid = medicine.getFID();
		final String fname = (medicine.getFNAME() == null) ? "" : medicine.getFNAME();
		final String fdosage = (medicine.getFDOSAGE() == null) ? "" : medicine
				.getFDOSAGE();
		final String ftimes = (medicine.getFTIMES() == null) ? "" : medicine
				.getFTIMES();
		final String noteStr = (medicine.getFNOTE() == null) ? "" : medicine
				.getFNOTE();
		
		String dateStr = medicine.getFDATE();
		String timeStr = medicine.getFTIME();
		final String typeStr = medicine.getFTYPE();

		String nameStr = (medicine.getFNAME() == null) ? "" : medicine
				.getFNAME();
		String dosageStr = (medicine.getFDOSAGE() == null) ? "" : medicine
				.getFDOSAGE();
		// Removes every '#' for display only; for example "1#2" becomes "12", while the intent
		// extras keep the original text.
		if (!"".equals(dosageStr)) {
			dosageStr = dosageStr.replace("#", "");
		}
		String timesStr = (medicine.getFTIMES() == null) ? "" : medicine
				.getFTIMES();
		if (!"".equals(timesStr)) {
			timesStr = timesStr.replace("#", "");
		}
		final String[] images = new String[3];		
		images[0] = medicine.getFPIC1();
		images[1] = medicine.getFPIC2();
		images[2] = medicine.getFPIC3();
		// Holds only the non-empty picture URLs, in slot order, and is the list the picture viewer
		// pages through. For example, slots (empty, b, c) give [b, c].
		final ArrayList<String> imageUrls = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			if ("".equals(images[i])||images[i]==null) {
				continue;
			}while(true) {
				   imageUrls.add(images[i]);
				   break;
			}
		}
		viewHolder.tv_name.setText("药物名称:" + nameStr);
		viewHolder.tv_times.setText("用药剂量:" + dosageStr);
		viewHolder.tv_dosage.setText("用药频次:" + timesStr);
		viewHolder.tv_note.setText("备        注:" + noteStr);
		viewHolder.tv_date.setText(dateStr);
		viewHolder.tv_time.setText(timeStr);
		
		// A slot is handled only when its URL is neither empty nor null. Otherwise its ImageView
		// keeps the layout's default and gets no click listener.
		if(!"".equals(images[0]) && images[0] != null){
			viewHolder.image_1.setImageResource(R.drawable.pictures_no);
			Picasso.with(context).load(images[0])
			                     .placeholder(R.drawable.pictures_no).error(R.drawable.pictures_no)
								 .into(viewHolder.image_1);
			viewHolder.image_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A non-empty first slot is always imageUrls[0], so index 0 is exact.
					imageBrower(0, imageUrls);
				}
			});
		}
		if(!"".equals(images[1]) && images[1] != null){
			viewHolder.image_2.setImageResource(R.drawable.pictures_no);
			Picasso.with(context).load(images[1])
			                     .placeholder(R.drawable.pictures_no).error(R.drawable.pictures_no)
								 .into(viewHolder.image_2);
			viewHolder.image_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// indexOf maps the slot to its place in the compacted list. With an empty
					// first slot, tapping this picture opens index 0, and if two slots hold the
					// same URL the first match is used.
					imageBrower(imageUrls.indexOf(images[1]), imageUrls);
				}
			});
		}
		if(!"".equals(images[2]) && images[2] != null){
			Picasso.with(context).load(images[2])
			                     .placeholder(R.drawable.pictures_no).error(R.drawable.pictures_no)
								 .into(viewHolder.image_3);
			mImageLoader.loadImage(images[2], viewHolder.image_3, true);
			viewHolder.image_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageBrower(imageUrls.indexOf(images[2]), imageUrls);
				}
			});
		}
		// The category text is set only for codes "1" to "4"; any other code leaves the layout
		// text. The update listener below is attached whenever the mode is "2", whatever the code.
		if(timeLineType.equals("2")){
			if("1".equals(typeStr))
				viewHolder.tv_type.setText("用药类别:"+"口服");
			else if("2".equals(typeStr))
				viewHolder.tv_type.setText("用药类别:"+"注射");
			else if("3".equals(typeStr))
				viewHolder.tv_type.setText("用药类别:"+"外用");
			else if("4".equals(typeStr))
				viewHolder.tv_type.setText("用药类别:"+"其他");
				//修改
				viewHolder.iv_update.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
				  // Opens the edit screen with choice "update", the record's id and fields, and
				  // all three picture slots; empty or null slots are passed as they are.
				  Intent intent = new Intent(context, AddMedicineActivity.class);
				  intent.putExtra("choice", "update");//标志
				  intent.putExtra("ftype", typeStr);//类别标志
				  intent.putExtra("fid", fid);//编号
				  intent.putExtra("fnote", noteStr);//备注
				  intent.putExtra("fname", fname);//药物名称
				  intent.putExtra("ftimes", ftimes);//用药频次
				  intent.putExtra("fdosage", fdosage);//用药剂量
				  intent.putExtra("images0", images[0]);//图片
				  intent.putExtra("images1", images[1]);//图片
				  intent.putExtra("images2", images[2]);//图片
				  context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the row's views. It is set as the tag, but getView always builds a new one rather than
	 * reading it back.
	 */
	static class ViewHolder {
		public TextView tv_name;
		public TextView tv_dosage;
		public TextView tv_times;
		public TextView tv_date;
		public TextView tv_time;
		public TextView tv_note;
		public TextView tv_type;
		public ImageView image_1;
		public ImageView image_2;
		public ImageView image_3;
		private RelativeLayout iv_update;
	}
		
	/**将图片urls显示第position张图片
	 * @param position 
	 * @param urls 图片路径地址
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		// Sends the compacted URL list and the start index. position should fall inside urls,
		// which the callers above meet because each tapped URL is in the list.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// 图片url
		intent.putExtra("image_urls", urls); 
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	
}
