/*
 * Shows a doctor's introduction and expertise text and, when the server reports a video for that
 * doctor, lets the user play it. postCheckVideo asks the server and sets up the preview image.
 * Tapping that image either plays a file already cached at videoDownloadPath or downloads it on a
 * background thread, and the message that reaches handler then reveals the video area. Playback
 * runs through the TextureView listener: onSurfaceTextureAvailable wraps the texture in a Surface
 * and starts PlayerVideo, which builds and prepares a MediaPlayer on that thread, and
 * onSurfaceTextureDestroyed stops and releases it. mMediaPlayer, surface and videoDownloadPath are
 * shared between the UI thread and those worker threads.
 */
package com.android.sqwsxms.fragment.doctorinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.DownloadFile;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DoctorIntroductionFragment extends Fragment implements TextureView.SurfaceTextureListener{

	/**
	 * Read in onCreate from the arguments that newInstance fills, so each instance keeps its own
	 * doctor, also when the system recreates it.
	 */
	private String faccount,fbrief,fexpertDisease,fpatient;

	/**
	 * Created on the PlayerVideo thread and released by the surface callbacks. It is null whenever
	 * no player is alive, which the click handler checks before toggling.
	 */
	private MediaPlayer mMediaPlayer;
	
	/**
	 * Built from the SurfaceTexture the view supplies and read by PlayerVideo. It is cleared when
	 * that texture is destroyed.
	 */
	private Surface surface;
	/**
	 * Four alternative areas: the video, the preview image, the "no video" text and the loading
	 * animation. The code switches between them by setting visibility, normally showing one at a
	 * time.
	 */
	private View layoutVideoview,layoutImageview,layout_textview,layoutLoadingImageview;
	
	private ImageView imageView,loadingImageView;
	
	private TextView textNoVideo;
	
	private TextureView video;
	
	/**
	 * Local file the video is downloaded to and played from. It is built in onViewCreated from
	 * faccount, so each doctor gets a separate cached file.
	 */
	private String videoDownloadPath;

	
	// notified when the video download has finished
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message contents are not inspected, so any message shows the video area. The
			// loading layout is hidden later by PlayerVideo, either in onPrepared or in its catch.
			layoutVideoview.setVisibility(View.VISIBLE);
			layoutImageview.setVisibility(View.GONE);
			layout_textview.setVisibility(View.GONE);
		}
	};
	
	private AnimationDrawable aniDrawable;
	
	/**
	 * jianjie becomes the brief text, jibing the expertise text, account the doctor's faccount and
	 * myaccount fpatient. All of them travel in the arguments bundle that onCreate reads back.
	 */
	public static DoctorIntroductionFragment newInstance(String jianjie,String jibing,String account,String myaccount) {
		DoctorIntroductionFragment fragment = new DoctorIntroductionFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fbrief", jianjie);
		bundle.putString("fexpertDisease", jibing);
		bundle.putString("faccount", account);
		bundle.putString("fpatient", myaccount);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fbrief=getArguments().getString("fbrief");
		fexpertDisease=getArguments().getString("fexpertDisease");
		faccount=getArguments().getString("faccount");
		fpatient=getArguments().getString("fpatient");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.tmp_doctor_detail_view, container, false);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e("TESTA", "DoctorIntroductionFragment onViewCreated ");
		
		super.onViewCreated(view, savedInstanceState);
		
		title2=(TextView) view.findViewById(R.id.title_skill);
		
		content1 = (TextView) view.findViewById(R.id.content_intro);
		content1.setText(fbrief);
		
		content2 = (TextView) view.findViewById(R.id.content_skill);
		content2.setText(fexpertDisease);
		
		layoutVideoview=view.findViewById(R.id.layout_video);
		video=(TextureView)view.findViewById(R.id.vv_videoview);
		
		layoutImageview=view.findViewById(R.id.layout_iamgeview);
		imageView=(ImageView)view.findViewById(R.id.imageView);
		
		layout_textview=view.findViewById(R.id.layout_textview);
		textNoVideo=(TextView)view.findViewById(R.id.textNoVideo);
		
		layoutLoadingImageview=view.findViewById(R.id.layout_iamgeview2);
		loadingImageView=(ImageView)view.findViewById(R.id.loadingImageView);
		
		// The loading image's drawable must be an AnimationDrawable, or this cast throws. It is
		// started when a download begins.
		aniDrawable=(AnimationDrawable) loadingImageView.getDrawable();
		
		video.setLayoutParams(new LinearLayout.LayoutParams(550, 500));
		video.setAlpha(0.5f);  
		// Registering this fragment as the listener is what starts playback: each time the view's
		// texture becomes available, onSurfaceTextureAvailable creates a player.
		video.setSurfaceTextureListener(this);
		
		// Tapping the video pauses or resumes it; before any player exists, the tap does nothing.
		video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMediaPlayer != null) {
	              if (mMediaPlayer.isPlaying()) {
	            	  mMediaPlayer.pause();
	              } else {
	            	  mMediaPlayer.start();
	              }
	            }
			}
		});
		
		// The path set below is only read once the preview image is tapped or a player starts,
		// both of which happen after this method returns.
		postCheckVideo();
		
		File moviesDir=null;
		// External storage is used only when it is mounted. getExternalFilesDir may still return
		// null, and then the download cache directory is used. Example: faccount "d7" gives a file
		// named v_com.android.drp_d7.mp4 in the chosen folder.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			moviesDir=getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		}
		if(moviesDir!=null){
			videoDownloadPath=moviesDir.getAbsolutePath()+"/v_com.android.drp_"+faccount+".mp4";
		}else{
			videoDownloadPath=Environment.getDownloadCacheDirectory().getAbsolutePath()+"/v_com.android.drp_"+faccount+".mp4";
		}
		
	}
	
	AsyncHttpClient asyncHttpClient;
	/**
	 * Posts the doctor's account as fdoctor, and the reply's fid decides which preview the image
	 * area shows.
	 */
	private void postCheckVideo() {
		getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("fdoctor", faccount);
		asyncHttpClient.post(getActivity(), "http://api.health-records.example/drp/patient/checkExistDoctorVideo", rp,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						try {
							JSONObject mJson = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						String fid=JSONUtil.getString(content, "fid");
						
						// Only fid "1" offers playback. Any other value shows the unload_video
						// image with a click that does nothing.
						if("1".equals(fid)){
							layoutImageview.setVisibility(View.VISIBLE);
							final Uri uri=Uri.parse("http://api.health-records.example/drp/upload/video/doctor/"+faccount+".mp4");
							imageView.setImageResource(R.drawable.video_preview);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									File videoFile=new File(videoDownloadPath);
									
									// play the cached video, otherwise download it first
									if(videoFile.exists()){
										layoutVideoview.setVisibility(View.VISIBLE);
										layoutImageview.setVisibility(View.GONE);
										layout_textview.setVisibility(View.GONE);
										// When the texture already exists, its availability
										// callback has already fired, so it is called directly to
										// start a player. Otherwise the listener starts one once
										// the texture appears.
										if (video.isAvailable()) {
											onSurfaceTextureAvailable(video.getSurfaceTexture(),video.getWidth(),video.getHeight());
								        } 
										
									}else{
										layoutImageview.setVisibility(View.GONE);
										layoutVideoview.setVisibility(View.GONE);
										layout_textview.setVisibility(View.GONE);

										layoutLoadingImageview.setVisibility(View.VISIBLE);
										aniDrawable.start();
										
										// The download runs on its own thread to keep it off the
										// UI thread. handler is passed so that the download can
										// notify the UI side.
										new Thread(){
											@Override
											public void run() {
												DownloadFile.getInstance().downFile("http://api.health-records.example/drp/upload/video/doctor/"+faccount+".mp4", videoDownloadPath,handler);
											}
										}.start();
									}
								}
							});
						}else{
							imageView.setImageResource(R.drawable.unload_video);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
							layoutImageview.setVisibility(View.VISIBLE);
							layoutVideoview.setVisibility(View.GONE);
							layout_textview.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "dbg postGetOnlineDoctor onFailure ");
						// A reply can arrive after the fragment is detached. Without an activity,
						// getString and the toasts cannot run, so the method stops here.
						if (getActivity() == null) {
							return;
						}
						// Only the image and video areas are hidden here; the "no video" text
						// keeps whatever visibility it had.
						layoutImageview.setVisibility(View.GONE);
						layoutVideoview.setVisibility(View.GONE);
						if (error instanceof UnknownHostException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_timeout),
									3000);
						} else {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						}
					}

				});
	}
	TextView title1, title2, content1, content2;
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) this.getActivity().getApplicationContext();
	}
    
	/**
	 * Each call releases the previous player, wraps the new texture in a fresh Surface and starts
	 * a separate player thread.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,int height) {
		System.out.println("onSurfaceTextureAvailable onSurfaceTextureAvailable");
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		surface = new Surface(surfaceTexture);  
        new PlayerVideo().start();  
	}
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");
        surface = null;  
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();  
            } catch (IllegalStateException e) {
                // not prepared: a failed or unfinished prepare() leaves nothing to stop
            }
            mMediaPlayer.release();  
            mMediaPlayer = null;
        }
		return true;
	}
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,int height) {
		System.out.println("onSurfaceTextureSizeChanged onSurfaceTextureSizeChanged");
	}
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		
	}
	
    /**
     * Runs player setup and the blocking prepare() off the UI thread. The surface is attached
     * before prepare so the frames go to the texture view, and onPrepared then shows the video
     * area and starts playback.
     */
    private class PlayerVideo extends Thread {  
        @Override  
        public void run(){  
            try {  
            	mMediaPlayer= new MediaPlayer();  
            	mMediaPlayer.setDataSource(videoDownloadPath);  
            	mMediaPlayer.setSurface(surface);  
            	mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  
            	mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						layoutImageview.setVisibility(View.GONE);
						layoutLoadingImageview.setVisibility(View.GONE);
						layout_textview.setVisibility(View.GONE);
						layoutVideoview.setVisibility(View.VISIBLE);
						mMediaPlayer.start();
					}
				});
            	mMediaPlayer.prepare();
            	// Registered after prepare(). When playback ends, the preview image returns, and
            	// tapping it again finds the cached file and plays it.
            	mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						layoutImageview.setVisibility(View.VISIBLE);
						layoutVideoview.setVisibility(View.GONE);
					}
				});
            }catch (Exception e) {  
                e.printStackTrace();  
                // a missing or incomplete file: the player is released and "no video" replaces the loading animation
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                // View changes must run on the UI thread, so they are posted through the
                // TextureView instead of being made on this worker thread.
                video.post(new Runnable() {
                    @Override
                    public void run() {
                        aniDrawable.stop();
                        layoutLoadingImageview.setVisibility(View.GONE);
                        layoutVideoview.setVisibility(View.GONE);
                        layout_textview.setVisibility(View.VISIBLE);
                    }
                });
            }  
        }  
    }  
}
