/*
 * Shows ranked competition entries in a flat list. setDataForLoader appends to or replaces the
 * entries. getView binds the rank, name, times value and trend icon, then fills the avatar.
 * loadPhoto reads the avatar from app-private storage under the URL's last path segment; if that
 * file is missing, a GetHttpBitmap task downloads the image and cachePhoto saves it under that
 * same name for the next bind. Each avatar view's tag holds the URL it currently wants, so a late
 * download is dropped when the view has been rebound.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.CompetitionBean;
import com.android.sqwsxms.sdk.BitmapUtil;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.imageUtils.ImageLoader;
import com.android.sqwsxms.widget.imageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class StepsCompetitionAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Backing list in display order. It is appended to or cleared only by setDataForLoader.
	 */
	private List<CompetitionBean> myHealthyCompetitionList = new ArrayList<CompetitionBean>();

	private ImageLoader mImageLoader;

	public StepsCompetitionAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return myHealthyCompetitionList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		if (position >= getCount())
			return null;
		return myHealthyCompetitionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports the same id.
		return 0;
	}

	public void setDataForLoader(List<CompetitionBean> list, boolean isClear) {
		// Without clearing, the new entries are added after the existing ones.
		if (isClear) {
			myHealthyCompetitionList.clear();
		}

		myHealthyCompetitionList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.healthy_ranking_row, arg2, false);
			holder = new ViewHolder();
			holder.rankingIv = (TextView) convertView.findViewById(R.id.rankingIv);
			holder.user_bg = (CircleImageView) convertView.findViewById(R.id.user_bg);
			holder.nicknameTv = (TextView) convertView
					.findViewById(R.id.nicknameTv);
			holder.stepTv = (TextView) convertView.findViewById(R.id.rateTv);
			holder.trendTv = (ImageView) convertView.findViewById(R.id.trendTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CompetitionBean cb = myHealthyCompetitionList.get(position);
		
		// Integer.parseInt throws on a non-numeric rank. A rank of "3" gets ranking_top and "10"
		// gets ranking_bottom.
		if(Integer.parseInt(cb.getFRANKING())<4){
			holder.rankingIv.setBackgroundResource(R.drawable.ranking_top);
		}else{
			holder.rankingIv.setBackgroundResource(R.drawable.ranking_bottom);
		}
		holder.rankingIv.setText(cb.getFRANKING());
		String fname = FunctionToolsUtils.getLinkmanName(cb.getFACCOUNT(), "", cb.getFNICKNAME(), "2");
		holder.nicknameTv.setText(fname);
		holder.stepTv.setText(cb.getFTIMES());

		// 1 shows the up icon, 0 the steady icon and 2 the down icon. Any other number falls back
		// to the up icon, and non-numeric text throws.
		int intTrend = Integer.parseInt(cb.getFTREND());
		if (intTrend == 1) {
			holder.trendTv.setImageResource(R.drawable.trend_up);
		} else if (intTrend == 0) {
			holder.trendTv.setImageResource(R.drawable.trend_keep);
		} else if (intTrend == 2) {
			holder.trendTv.setImageResource(R.drawable.trend_down);
		} else {
			holder.trendTv.setImageResource(R.drawable.trend_up);
		}

		mImageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
		String image1 = cb.getFICON();
		// For a null or empty URL, the tag is cleared before the default icon is set. A download
		// still running for this recycled view then finds a mismatched tag and leaves the view
		// alone.
		if (!"".equals(image1) && image1 != null) {
			loadPhoto(image1, holder.user_bg);
		} else {
			holder.user_bg.setTag(null);
			holder.user_bg.setImageResource(R.drawable.ic_user);
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView rankingIv;
		public CircleImageView user_bg;
		public TextView nicknameTv;
		public TextView stepTv;
		public ImageView trendTv;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private void loadPhoto(String strUrlIcon, ImageView imageView) {
		String ficon = strUrlIcon;
		// The tag must be set before any download starts, because GetHttpBitmap captures it as the
		// value to compare against.
		imageView.setTag(ficon);
		if (!StringUtils.isEmpty(ficon)) {
			// The cache file name is the text after the last "/". For ".../a/b.png" it is "b.png";
			// a URL without "/" uses the whole string, since lastIndexOf returns -1.
			String filename = ficon.substring(ficon.lastIndexOf("/")+1);
			try {
				// Reads the whole cached file into memory in 1024-byte chunks and decodes it
				// synchronously on the calling thread.
				FileInputStream fileIn = context.openFileInput(filename);
				Log.e("TimelineAdapter", "image exist local");
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = fileIn.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				fileIn.close();
				byte[] content_byte = outStream.toByteArray();
				Bitmap bitmap = BitmapUtil.Bytes2Bimap(content_byte);
				imageView.setImageBitmap(bitmap);
				
			} catch (FileNotFoundException e) {
				Log.e("TimelineAdapter", "image not exist local");
				// Only a missing file starts a download. Other read errors are just logged, and
				// the view keeps its previous image.
				new GetHttpBitmap(imageView).execute(ficon);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 异步获取网络图片
	 */
	class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {
		private ImageView bt;
		private Object tag;

		public GetHttpBitmap(ImageView bt) {
			this.bt = bt;
			// Captures the URL tag at creation; onPostExecute compares it with the view's tag at
			// completion.
			this.tag = bt.getTag();
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			// params[0] is the avatar URL passed to execute.
			String url = params[0].toString();
			Bitmap bitmap = null;
			try {
				// The network read and decode run off the main thread, and the decoded image is
				// also cached from here. Any exception is logged, and whatever bitmap was decoded
				// so far is returned.
				InputStream is = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				String filename = url.substring(url
						.lastIndexOf("/") + 1);
				cachePhoto(bitmap, filename);
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Skip the result if the view has since been bound to another entry.
			if (!tag.equals(bt.getTag())) {
				return;
			}
			// A failed download shows the default user icon.
			if (result == null) {
				bt.setImageResource(R.drawable.ic_user);
			} else {
				bt.setImageBitmap(result);
			}
		}
	}

	/**
	 * 缓存图片
	 * 
	 * @param bitmap
	 * @param fileName
	 */
	private void cachePhoto(Bitmap bitmap, String fileName) {
		FileOutputStream outStream = null;
		try {

			// Mode 0 is Context.MODE_PRIVATE, which overwrites any existing file with this name.
			// It uses the same name loadPhoto looks for, so the next bind is served from local
			// storage.
			outStream = context.openFileOutput(fileName, 0);
			outStream.write(BitmapUtil.getBitMapByte(bitmap));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not the write succeeded.
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
