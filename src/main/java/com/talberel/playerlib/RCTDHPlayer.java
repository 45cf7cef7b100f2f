/*
 * Hosts a Dahua PlayManager and its PlayWindow inside a RelativeLayout for a React Native screen,
 * and relays the manager's callbacks as events through DispatchEventManager. The constructors only
 * inflate the layout and create the manager. initPlayer must run before playback: it sets the
 * split count, sizes the window to a 16:9 box and registers the media, PTZ, talk, operation and
 * user-note listeners. Those listeners share this view's fields: camera extra info filled by
 * addCameraExInfo, per-window bitrate counters, the playback speed and the page-indicator flag.
 * Page indicators are rebuilt whenever the split or page changes, and capture thumbnails are
 * overlaid briefly and then removed.
 */
package com.talberel.playerlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.IPTZListener;
import com.android.dahua.dhplaycomponent.ITalkListener;
import com.android.dahua.dhplaycomponent.IUserNoteListener;
import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBRecordFileInfo;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CommunityCloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCamera;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.PtzZoomState;
import com.android.dahua.dhplaycomponent.common.TalkResultType;
import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.talberel.fplugin.dhplayer_component_plugin.WindowSpeed;
import com.talberel.fplugin.dhplayer_component_plugin.been.CameraExInfo;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.PixelUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ Description: 创建RN 页面上的播放控件，
 */
public class RCTDHPlayer extends RelativeLayout {

	// 最大显示TAG圆点个数，超过数值，显示页码。
	public final static int WINDOW_COUNT_TO_SHOW_TEXT = 8;
	/**
	 * Kept so requestAudioFocus can fetch the audio service later.
	 */
	public Context mContext;
	private ViewGroup mPlayContainerView;
	private PlayWindow mPlayWin;
	private PlayManager mPlayManager;
	private LinearLayout llTagSwitchDot;// 切换标志
	private TextView tvTagSwitchText;// 页码显示
	/**
	 * One dot per page, in page order, so a page index doubles as an index into this list;
	 * initTipsView rebuilds it.
	 */
	private List<ImageView> mTips = new  ArrayList<ImageView>();

	private DispatchEventManager mDispatchEventManager;
	/**
	 * Split count from the last initPlayer call; 1 means a single window with no toolbar or
	 * border.
	 */
	public int maxCount = 1;
	/**
	 * Once set through setHidebgviewPageIndicator it stays true: switchPageTips returns at once
	 * and stream-start requests skip setting the toolbar title.
	 */
	public boolean hidebgviewPageIndicator = false;// 隐藏分页指示tip

	/**
	 * One WindowSpeed per window index, created on the first data callback for that window and
	 * found by linear search afterwards.
	 */
	private List<WindowSpeed> windowSpeedList = new ArrayList<>();

	// LOC回放倍速
	public float speed = 1.0f;


	/**
	 * Keyed by window index and filled by addCameraExInfo; a later call for the same index
	 * replaces the entry, and setToolbarText reads channel names from it.
	 */
	private Map<Integer, CameraExInfo> mCameraExInfoMap = new HashMap<>();
	
	public RCTDHPlayer(Context context) {
		super(context);
		this.initView(context);
	}

	public RCTDHPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public RCTDHPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initView(context);
	}

	/**
	 * Inflating with this view as the root attaches the layout's children directly to this
	 * RelativeLayout. The PlayManager is only constructed here and stays unusable until initPlayer
	 * calls init.
	 */
	public void initView(Context context) {
		this.mContext = context;
		View rootView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_media_play, this);

		mPlayContainerView = (ViewGroup) rootView
				.findViewById(R.id.play_window_container);
		mPlayWin = (PlayWindow) rootView.findViewById(R.id.play_window);

		initIndectorView(rootView);


		mPlayManager = new PlayManager();

		mDispatchEventManager = DispatchEventManager.getInstance();

	}

	/**
	 * 初始化底部的切换指示器
	 */
	private void initIndectorView(View rootView) {
		tvTagSwitchText = (TextView) rootView
				.findViewById(R.id.play_module_tag_switch_text);
		llTagSwitchDot = (LinearLayout) rootView
				.findViewById(R.id.play_module_tag_switch_dot);
	}

	/**
	 * 初始化绑定指示器
	 */
	private void initTipsView() {
		// Old dots are cleared before the page count is checked, so a single page leaves the dot
		// row empty and setCurrentTip selects nothing. Example: 3 pages gives three 16x16 px dots
		// with 6 px side margins, the first one selected.
		mTips.clear();
		if (llTagSwitchDot != null) {
			llTagSwitchDot.removeAllViews();
		}

		int pageCount = 1;
		if(mPlayManager == null){
			//do nothing
		}else
		{
			pageCount = mPlayManager.getPageCount();
		}

		if (pageCount == 1)
			return;
		for (int i = 0; i < pageCount; i++) {
			ImageView dotView = new ImageView(getContext());
			RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
					16, 16);
			dotView.setLayoutParams(lpp);
			dotView.setBackgroundResource(R.drawable.play_online_tag_selector);
			if (i == 0) {
				dotView.setSelected(true);
			} else {
				dotView.setSelected(false);
			}
			mTips.add(dotView);
			LinearLayout.LayoutParams dotLp  = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			dotLp.leftMargin = 6;
			dotLp.rightMargin = 6;
			if(llTagSwitchDot != null){
				llTagSwitchDot.addView(dotView, dotLp);
			}
		}
	}

	/**
	 * 初始化抓拍视图
	 */
	public void initCaptureView(String path, final int type, long size) {
		// The thumbnail is a third of a 16:9 box as wide as the screen. Example: width 1080 gives
		// height 1080*9/16 = 607, so the thumbnail is 360x202.
		final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = screenWidth * 9 / 16;

		// BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
		// thumbnail empty but still clickable.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		final ImageView iv = new ImageView(getContext());

		iv.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 3, screenHeight / 3));
		iv.setImageBitmap(bitmap);
		LayoutParams layoutParams = new LayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layoutParams.setMargins(15, 0, 0, 70);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.height = screenHeight / 3;
		layoutParams.width = screenWidth / 3;
		iv.bringToFront();

		mPlayContainerView.removeView(iv);
		mPlayContainerView.addView(iv, layoutParams);


		// The path is captured so a click can send it back, together with type, in the snap event.
		final String TAG = path;
		final TextView time = new TextView(getContext());
		// Type 1 also gets a duration label built from size in seconds; for other types the label
		// is never added, yet it is still animated and passed to removal.
		if (type == 1){
			Drawable drawable= getResources().getDrawable(R.mipmap.files_video);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			time.setTextColor(Color.WHITE);
			time.setTextSize(11);
			time.setCompoundDrawables(drawable, null, null, null);
			time.setText(lengthTime(size));
			time.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			time.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/3, 40));
			LayoutParams timeParam = new LayoutParams(new ViewGroup.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			timeParam.setMargins(80, 0, 10, 75);
			timeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			time.bringToFront();
			mPlayContainerView.addView(time, timeParam);
		}
		iv.setOnClickListener(new OnClickListener() {//抓图和录像的点击监听
			@Override
			public void onClick(View view) {
				mDispatchEventManager.sendSnapEvent(RCTDHPlayer.this, TAG, type);
			}
		});
		requestLayout();

		// The fade lasts 5 s; the views are removed after 4 s and, still fading, are drawn until it
		// ends. They are removed from the container, so captures do not pile up children.
		AlphaAnimation al = new AlphaAnimation(1, 0);
		al.setDuration(5000);
		iv.startAnimation(al);
		time.startAnimation(al);
		iv.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						mPlayContainerView.removeView(iv);
						mPlayContainerView.removeView(time);
					}
				}, 4000);
	}


	/**
	 * 设置显示当前的切换指示器
	 *
	 * @param isInit
	 */
	protected void refreshTagView(boolean isInit) {
		// isInit rebuilds the dot views first; with false only the selection or the page text is
		// refreshed.
		if (isInit) {
			initTipsView();
		}
		switchPageTips();
	}

	/**
	 * More than WINDOW_COUNT_TO_SHOW_TEXT pages shows a 1-based "current/total" text instead of
	 * dots. Example: page index 9 of 12 shows "10/12". Otherwise the dots are shown with the
	 * 0-based index selected.
	 */
	private void switchPageTips() {

		if (hidebgviewPageIndicator) {
			return;
		}
		if (mPlayManager == null)
			return;
		int curTipIndex = mPlayManager.getCurrentPage();
		int pageCount = mPlayManager.getPageCount();

		if (pageCount > WINDOW_COUNT_TO_SHOW_TEXT) {
			curTipIndex += 1;// 方便显示，+1
			String s = curTipIndex + "/" + pageCount;
			if (llTagSwitchDot != null) {
				llTagSwitchDot.setVisibility(View.GONE);
			}
			if (tvTagSwitchText != null) {
				tvTagSwitchText.setText(s);
				tvTagSwitchText.setVisibility(View.VISIBLE);
				tvTagSwitchText.bringToFront();
			}
		} else {
			if (tvTagSwitchText != null) {
				tvTagSwitchText.setVisibility(View.GONE);
			}
			if (llTagSwitchDot != null) {
				llTagSwitchDot.setVisibility(View.VISIBLE);
				llTagSwitchDot.bringToFront();
			}
			setCurrentTip(curTipIndex);
		}

	}

	/**
	 * An index outside the list, including any index when the list is empty, leaves every dot
	 * unselected.
	 */
	private void setCurrentTip(int curTipIndex) {
		for (int i = 0; i < mTips.size(); i++) {
			if (i == curTipIndex) {
				mTips.get(i).setSelected(true);
			} else {
				mTips.get(i).setSelected(false);
			}
		}
	}

	private Runnable mLayoutRunnable;

	@Override
	public void requestLayout() {
		super.requestLayout();
		// This view relies on a measure + layout pass happening after it
		// calls requestLayout(). Without this, the child views may not
		// render properly after changes.
		if (mLayoutRunnable != null) {
			removeCallbacks(mLayoutRunnable);
		}
		mLayoutRunnable = new Runnable() {
			@Override
			public void run() {
				// The pass uses the current width and height.
				measure(
						MeasureSpec.makeMeasureSpec(getWidth(),
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(getHeight(),
								MeasureSpec.EXACTLY));
				layout(getLeft(), getTop(), getRight(), getBottom());
			}
		};
		post(mLayoutRunnable);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}



	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Assumes the container already has layout params from inflation; the same size is then pushed
	 * to the PlayWindow through forceLayout.
	 */
	public void forcePlayerLayout(int w, int h){

		Log.i("TAG", "forcePlayerLayout>>:width:"+w+",height:"+h);


		ViewGroup.LayoutParams lp = mPlayContainerView.getLayoutParams();
		lp.width = w;
		lp.height = h;
		mPlayContainerView.setLayoutParams(lp);

		mPlayWin.forceLayout(w, h);
	}

	public void setHidebgviewPageIndicator() {
		this.hidebgviewPageIndicator = true;
	}




	/**
	 * splitCount becomes maxCount. More than one window gets a 15 dp toolbar that starts hidden in
	 * every cell. The player box is the screen width by width*9/16, so 1080 px wide gives
	 * 1080x607.
	 */
	public void initPlayer(final int splitCount, int winMode) {

		mPlayManager.init(getContext(), splitCount, winMode, mPlayWin);

		maxCount = splitCount;
		if (maxCount == 1) {
			mPlayManager.setToolbarHeight(0);
			mPlayManager.setCellWindowBorder(0);
		} else {
			mPlayManager.setToolbarHeight((int) PixelUtil.toPixelFromDIP(15));//toolbar高度15dp
			mPlayManager.setAllCellTollbarVisible(View.GONE);
		}

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int newHeight = width * 9 / 16;

		forcePlayerLayout(width, newHeight);

		mPlayManager.setOnMediaPlayListener(new IMediaPlayListener() {
			// Only logged; the per-window map below is what the end-of-play handling reads.
			private long mCurrentEndTime = 0;
			// Last reported play time per window, written by onPlayTime and read when that window
			// reports ePlayEnd or ePlayOver.
			private Map<Integer, Long> mEndTimes = new ConcurrentHashMap<>();
			@Override
			public void onPlayeStatusCallback(final int winIndex, final PlayStatusType type, int eventCode) {

				// The toolbar is hidden on every status change and shown again only on
				// eStreamPlayed.
				UiThreadUtil.runOnUiThread (new Runnable(){
					@Override
					public void run() {
						mPlayManager.setToolbarVisible(winIndex, View.GONE);
					}
				});

				Log.e("30847",  "----onPlayeStatusCallback-------" + type);
				// Cleared only when playback is moved on to the next record file, so the React
				// side does not receive that end event.
				boolean isNeedSendEvent = true;
				if(type == PlayStatusType.eStreamStartRequest)
				{
					if(!hidebgviewPageIndicator)
					{
						setToolbarText(winIndex);
					}


					UiThreadUtil.runOnUiThread (new Runnable(){
						@Override
						public void run() {
							refreshTagView(true);
						}
					});

				}
				else if(type ==  PlayStatusType.ePlayEnd ||
						type ==  PlayStatusType.ePlayOver )
				{

					Log.e("30847",  "----PlayStatusType.ePlayEnd-------" + mCurrentEndTime);

					// For LCPBCamera playback the window jumps to the next record file after the
					// last reported play time. A missing time counts as 0, and index 0 means there
					// is nothing to seek to, so the end event is sent.
					WindowChannelInfo windowChannelInfo = mPlayManager.getWindowChannelInfo(winIndex);


					if(windowChannelInfo !=null) {
						Camera camera = windowChannelInfo.getCameraParam();
						if (camera !=null && camera instanceof LCPBCamera) {
							LCPBCamera lcpbCamera = (LCPBCamera)camera;
							List<LCPBRecordFileInfo> files = lcpbCamera.getCameraParam().getRecordFilelist();
							if(files!=null && files.size()>0) {
								Long endTime = mEndTimes.get(winIndex);
								int index = getFileIndex((int)(endTime != null ? endTime.longValue() : 0),files);
								if(index!=0)
								{
									LCPBRecordFileInfo lcfile = files.get(index);
									mPlayManager.seekByTime(winIndex,lcfile.getBeginTime());
									isNeedSendEvent = false;
								}
							}

						}
					}

				}

				else if(type == PlayStatusType.eStreamPlayed){
					// Runs on the UI thread because it touches the toolbar; the stored speed is
					// applied only to LCPBCamera windows.
					UiThreadUtil.runOnUiThread (new Runnable(){
						@Override
						public void run() {
							mPlayManager.setToolbarVisible(winIndex, View.VISIBLE);
							// LCPBCamera设置回放倍速
							WindowChannelInfo windowChannelInfo = mPlayManager.getWindowChannelInfo(winIndex);

							if(windowChannelInfo != null){
								Camera camera = windowChannelInfo.getCameraParam();
								if(camera != null) {
									if(camera instanceof LCPBCamera){
										mPlayManager.setPlaySpeed(winIndex, speed);
									}
								}
							}
						}
					});
				}

				if(isNeedSendEvent)
					mDispatchEventManager.sendPlayStatusEvent(RCTDHPlayer.this, winIndex, type);

			}
			// Returns the first file that starts after startTime, or the file after the one
			// containing it; 0 when startTime lies in the last file or after all files. Example:
			// files [100-200] and [300-400]: 150 returns 1 (seek to 300), 250 returns 1, and 350
			// returns 0.
			public int getFileIndex(int startTime, List<LCPBRecordFileInfo>files)
			{
				for(int i=0; i< files.size(); i++)
				{
					LCPBRecordFileInfo lcFileInfo =files.get(i);
					long begin = lcFileInfo.getBeginTime();
					long end = lcFileInfo.getEndTime();
					if(startTime < begin) return i;
					if(startTime>=begin && startTime<=end){
						return (i+1 < files.size()? i+1:0);
					}
				}
				return 0;
			}

			// Uses the channel name from mCameraExInfoMap, or an empty title when no info was
			// added for this window.
			private void setToolbarText(final int winIndex){	//解决视频流开始请求时修改标题的子线程UI操作异常
				UiThreadUtil.runOnUiThread (new Runnable(){
					@Override
					public void run() {
						String channelName = "";
						if (mCameraExInfoMap.containsKey(winIndex)) {
							CameraExInfo cameraExInfo = mCameraExInfoMap.get(winIndex);
							channelName = cameraExInfo.getChannelName();
						}

						mPlayManager.setToolbarText(winIndex, channelName);
					}
				});
			}

			@Override
			public void onReceiveData(int winIndex, int length) {
				super.onReceiveData(winIndex, length);




				boolean isHas = false;
				for (int i = 0; i < windowSpeedList.size(); i++) {

					WindowSpeed mWindowSpeed = windowSpeedList.get(i);
					if (mWindowSpeed.getWindowIndex() == winIndex) {

						// Same object as in the list, so the updates below change the stored entry
						// in place.
						WindowSpeed mNewWindowSpeed = mWindowSpeed;
						mNewWindowSpeed.setTotalLen(mNewWindowSpeed
								.getTotalLen() + length);

						// 默认循环时间为1s
						if ((System.currentTimeMillis()
								- mNewWindowSpeed.getmLastSendTime() > 1000)
								&& (mPlayManager.isPlayed(winIndex))) {

							int bitrate = mNewWindowSpeed.getCalcBitrate();
							// getCalcBitrate returning -1 means no value is available, so nothing
							// is sent and the toolbar keeps its old text.
							if (bitrate != -1) {
								mDispatchEventManager.sendShowBitrateEvent(RCTDHPlayer.this, winIndex, (float) bitrate);
								setToolbarBitrate(winIndex, bitrate);
							}

							mNewWindowSpeed.setmLastSendTime(System
									.currentTimeMillis());

						}

						isHas = true;
					}
				}

				if (!isHas) {
					WindowSpeed mNewWindowSpeed = new WindowSpeed(winIndex, length);
					windowSpeedList.add(mNewWindowSpeed);
				}


			}
			// Values above 1000 are shown as Mb/s to one decimal place through /100 then /10.
			// Example: 2500 becomes 25.0, then 2.5, giving "2.5Mb/s"; 800 stays "800.0Kb/s".
			private void setToolbarBitrate(final int tmpWinIndex, float fbitrate)
			{
				String formatBm = fbitrate +"Kb/s";
				if(fbitrate>1000)
				{
					double tmpbitrate = fbitrate/100;
					formatBm =""+(tmpbitrate*1.0/10)+"Mb/s";
				}
				WindowChannelInfo windowChannelInfoForBitrate = mPlayManager.getWindowChannelInfo(tmpWinIndex);
				if(windowChannelInfoForBitrate == null)
					return;

				Camera camera = windowChannelInfoForBitrate.getCameraParam();
				if(camera == null)
					return;
				// The label becomes "[HD]" when an LCRTCamera has bateMode 0 or a
				// CommunityCloudRTCamera has streamType 1; every other camera keeps "[SD]".
				String defination = "[SD]";//默认标清

				if((camera instanceof LCRTCamera) && (((LCRTCamera)camera).getCameraParam().getBateMode() == 0))
				{
					defination = "[HD]";
				}

				if((camera instanceof CommunityCloudRTCamera) && (((CommunityCloudRTCamera)camera).getCameraParam().getStreamType() == 1))
				{
					defination = "[HD]";
				}

				final String tmpBitrate = formatBm;
				final String tmpDef = defination;

				UiThreadUtil.runOnUiThread (new Runnable(){
					@Override
					public void run() {
						mPlayManager.setToolbarExInfo(tmpWinIndex, tmpBitrate+" "+ tmpDef);
					}
				});
			}

			@Override
			public void onPlayTime(int winIndex, long time) {
				Log.e("30847", "----onPlayerTime-------"+time);

				// Kept per window as the last reported play time; the end-of-play handler uses it
				// to find the following record file.
				mCurrentEndTime = time;
				mEndTimes.put(winIndex, time);

				mDispatchEventManager.sendPlayTimeEvent(RCTDHPlayer.this, winIndex, time);
			}


			@Override
			public void onFileTime(int winIndex, long time, long end) {
				Log.e("30847", "----onFileTime-------" + time + "  " + end);

				mDispatchEventManager.sendFileTimeEvent(RCTDHPlayer.this, winIndex, time, end);
			}

			@Override
			public void onResolutionChanged(int winIndex, int w, int h) {
				Log.e("30847", "----onResolutionChanged:" + w + "  " + h);
				if (h > w) {
					//当前窗口竖屏显示
					mPlayManager.setViewProportion(winIndex, w, h);
				}
			}
		});

		mPlayManager.setOnPTZListener(new IPTZListener() {
			@Override
			public void onPTZControl(int i, PtzOperation ptzOperation, boolean b, boolean b2) {
				// Forwards the window index, the operation and the second flag; zoom callbacks are
				// ignored.
				mDispatchEventManager.sendPtzControlEvent(RCTDHPlayer.this, i, ptzOperation, b2);
			}

			@Override
			public void onPTZZooming(int i, float v, PtzOperation ptzOperation, PtzZoomState ptzZoomState) {

			}
		});

		mPlayManager.setOnTalkListener(new ITalkListener() {
			@Override
			public void onTalkResult(int winIndex, TalkResultType talkResultType, String s, int i) {
				mDispatchEventManager.sendTalkResultEvent(RCTDHPlayer.this, winIndex, talkResultType);
			}
		});

		mPlayManager.setOnOperationListener(new OperationListenerWrapper(RCTDHPlayer.this) {
			@Override
			public void onControlClick(final int windowIndex, ControlType controlType) {

				// Refresh and replay both stop the window and play it again, then queue a layout
				// pass so the window is drawn again.
				switch (controlType)
				{
					case Control_Reflash:{

						mPlayManager.stop(windowIndex, false);

						mPlayManager.play(windowIndex);
						requestLayout();
						break;
					}
					case Control_Replay:{

						mPlayManager.stop(windowIndex, false);

						mPlayManager.play(windowIndex);
						requestLayout();
						break;
					}
				}

				super.onControlClick(windowIndex, controlType);
			}

			@Override
			public void onSplitNumber(int splitNumber, int row, int line, int windowCount) {
				super.onSplitNumber(splitNumber, row, line, windowCount);
				Log.e("30847",  "onSplitNumber");

				// A new split or page can change the page count, so the dots are rebuilt rather
				// than only reselected.
				refreshTagView(true);
			}

			@Override
			public void onPageChange(int newPage, int oldPage, int pageCount) {
				super.onPageChange(newPage, oldPage, pageCount);
				Log.e("30847",  "onPageChange");

				refreshTagView(true);
			}
		});

		mPlayManager.setOnUserNoteListener(new IUserNoteListener() {
			@Override
			public void onRecordStop(int winIndex) {
				mDispatchEventManager.sendUserNoteEvent(RCTDHPlayer.this,"onRecordStop");
			}
		});

	}

	public void setHideMiddleBtn(boolean isHideMiddleBtn)
	{
	}

	public void uninitPlayer() {

		// Releases the manager's resources through uninit; this view keeps the same PlayManager
		// instance.
		mPlayManager.uninit();


	}

	public PlayManager getPlayManager()
	{
		return mPlayManager;
	}

	public PlayWindow getPlayWindow()
	{
		return mPlayWin;
	}

	/**
	 * size is read as seconds and split into zero-padded hours, minutes and seconds. Example: 3725
	 * gives 1 h, 2 min, 5 s, so "01:02:05". Zero or negative sizes give "00:00:00", and hours
	 * above 99 print in full.
	 */
	public String lengthTime(long size) {
		if (size > 0) {
			int minute = (int) size / 60 % 60;
			int second = (int) size % 60;
			int hour = (int) size / 3600;
			String hourstr;
			String minutestr;
			String secondstr;
			if (hour > 9) {
				hourstr = hour + "";
			} else {
				hourstr = "0" + hour;
			}
			if (minute > 9) {
				minutestr = minute + "";
			} else {
				minutestr = "0" + minute;
			}
			if (second > 9) {
				secondstr = second + "";
			} else {
				secondstr = "0" + second;
			}
			final String formatAudioTime = hourstr + ":" + minutestr + ":"
					+ secondstr;
			return formatAudioTime;
		} else {
			return "00:00:00";
		}
	}


	/**
	 * Returns silently for an empty path, a missing file or a file that does not decode to a
	 * bitmap.
	 */
	private void setWindowImage(int winIndex, String bkImage){
		if(TextUtils.isEmpty(bkImage)){
			return;
		}

		if(!fileIsExists(bkImage)){
			return;
		}

		Bitmap bitmap = BitmapFactory.decodeFile(bkImage);
		if(bitmap != null){
			mPlayManager.setWindowImage(winIndex, bitmap);
		}
	}


	/**
	 * A null map is ignored. A loading image is applied to the window immediately, while the
	 * channel name is used later when a stream start is requested.
	 */
	public void addCameraExInfo(int winIndex, ReadableMap exInfo){
		if(exInfo != null){
			CameraExInfo cameraExInfo = new CameraExInfo();

			if(exInfo.hasKey("channelName")){
				cameraExInfo.setChannelName(exInfo.getString("channelName"));
			}

			if(exInfo.hasKey("loadingImage")){
				String kPath = exInfo.getString("loadingImage");
				cameraExInfo.setLoadingImage(kPath);
				setWindowImage(winIndex, kPath);
			}
			mCameraExInfoMap.put(winIndex, cameraExInfo);
		}
	}


	/**
	 * Any exception while checking the file is treated as the file not existing.
	 */
	public boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if(!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}




	/**
	 * 音频互斥资源同步
	 */
	private AudioManager mAudioManager;
	/**
	 * 请求音频焦点
	 */
	public void requestAudioFocus() {
		if(Build.VERSION.SDK_INT <= 7)
			return;
		if(mAudioManager == null)
			mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		if(mAudioManager != null)
			mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	/**
	 * 释放音频焦点
	 */
	public void abandonAudioFocus() {
		if(Build.VERSION.SDK_INT <= 7)
			return;
		if(mAudioManager != null) {
			mAudioManager.abandonAudioFocus(null);
			mAudioManager = null;
		}
	}
}
