/*
 * Embeds a multi-window video player in a RelativeLayout and bridges it to Flutter. Incoming
 * method calls are handed to ReceiveCommandWrapper, and player callbacks leave through
 * DispatchEventWrapper once an event sink is set. Construction inflates the layout, sizes the play
 * window to a 4:3 box based on screen width, and does a first PlayManager init. The status, PTZ,
 * talk and operation listeners are attached only by initPlayer, so no events are forwarded before
 * it runs. Per-window state shared by the callbacks includes channel names and loading images from
 * addCameraExInfo, byte counters for the bitrate label, last play times, and the page-indicator
 * dots. When a playback record file ends, the window seeks to the next file in the camera's list,
 * and a window dragged onto the delete bar is removed and reported.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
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
import com.talberel.fplugin.dhplayer_component_plugin.been.CameraExInfo;
import com.talberel.fplugin.dhplayer_component_plugin.utils.BitmapUtil;
import com.talberel.fplugin.dhplayer_component_plugin.utils.UIUtil;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.LCOpenSDK_Utils;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RCTDHPlayer extends RelativeLayout {
  /**
   * Both wrappers are created first in initView; setEventListen and receiveCommand assume they
   * already exist.
   */
  private ReceiveCommandWrapper mReceiveCommandWrapper;
  private DispatchEventWrapper mDispatchEventWrapper;

  // dahua player
  private PlayWindow mPlayWin;
  private ViewGroup mPlayContainerView;
  private LinearLayout llDeleteLayout;
  private ImageView ivDeleteImg;
  private TextView ivDeleteTv;
  private PlayManager mPlayManager;

  /**
   * Fixed at false here, so initView takes the quiet-logging branch; setting it true turns on
   * verbose SDK logs and saves streams to the cache directory.
   */
  private  boolean openLog = false;

  private LinearLayout llTagSwitchDot;
  private TextView tvTagSwitchText;
  /**
   * One dot per page, rebuilt by initTipsView; index i is the dot for page i, which setCurrentTip
   * relies on.
   */
  private List<ImageView> mTips = new ArrayList<>();

  /**
   * Compared against the page count, not a window count: above 8 pages the dots are replaced by an
   * "n/total" text.
   */
  public static final int WINDOW_COUNT_TO_SHOW_TEXT = 8;
  /**
   * When true, the channel name is not written to a window's toolbar, and the page dots and page
   * text are not updated.
   */
  public boolean hidebgviewPageIndicator = false;
  /**
   * Gates all three drag-to-trash steps; when false, a drag neither shows the delete bar nor
   * removes the window.
   */
  public boolean needRemoveCameraByTrash = true;
  /**
   * Passed to every PlayManager stop call; it starts false and is not assigned anywhere in this
   * class.
   */
  private boolean closeByUser = false;

  /**
   * Keyed by window index; a later addCameraExInfo for the same index replaces the earlier entry.
   */
  private Map<Integer, CameraExInfo> mCameraExInfoMap = new HashMap<>();
  /**
   * Holds at most one WindowSpeed per window index, created on the first onReceiveData for that
   * window.
   */
  private List<WindowSpeed> windowSpeedList = new ArrayList<>();

  public RCTDHPlayer(Context context){
    super(context);
    initView(context);
  }
  public RCTDHPlayer (Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }
  public RCTDHPlayer (Context context, AttributeSet  attributeSet , int defStyle) {
    super(context, attributeSet, defStyle);
    initView(context);
  }

  /**
   * The arguments are ignored; only the sink is handed to the dispatcher.
   */
  public void setEventListen(Object arguments, EventChannel.EventSink eventSink){
    mDispatchEventWrapper.setEventSink(eventSink);
  }

  public void receiveCommand(MethodCall call, MethodChannel.Result result){
    mReceiveCommandWrapper.receiveCommand(this,call,result);
  }

  /**
   * Order matters: the views must be looked up before forcePlayerLayout and PlayManager.init use
   * mPlayWin.
   */
  private void initView(Context context)
  {
    mReceiveCommandWrapper = new ReceiveCommandWrapper();
    mDispatchEventWrapper = new DispatchEventWrapper();
    // 使用inflate方法实例化布局
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rootView = inflater.inflate(R.layout.layout_media_play, this);
    mPlayContainerView = rootView.findViewById(R.id.play_window_container);
    mPlayWin = rootView.findViewById(R.id.play_window);

    // hide toolbar
    int toolbarHeight = 0;
    mPlayWin.setToolbarHeight(toolbarHeight);
    initIndectorView(rootView);
    initDeleteView(rootView);


    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Point outSize = new Point();
    wm.getDefaultDisplay().getSize(outSize);
    int width = outSize.x;
    // Height is three quarters of the screen width, e.g. 1080 px wide gives 810 px; onSizeChanged
    // later replaces this with the real size.
    int height = width * 3 /4;

    forcePlayerLayout(width,height);

    mPlayManager  = new PlayManager();
    // First init with 64 windows split 4, so the window is usable at once; initPlayer runs init
    // again with caller-chosen counts and attaches the listeners.
    mPlayManager.init(getContext(), 64, 4, mPlayWin);
    mPlayManager.setVideoFitXY(true); //非等比铺满

    if (openLog)
    {
      Logger.setLogLevel(5, "");
      LCOpenSDK_Utils.setPlaysdkLogLevel(6);
      LCOpenSDK_Utils.setMobileLogLevel(6, "");

      File absolutePath = context.getCacheDir();                //内部存储的cache路径
      LCOpenSDK_Utils.setSaveStreamFlag(true);                  //开启保存实况流功能
      String pathString = absolutePath.getAbsolutePath() + "/";
      LCOpenSDK_Utils.setSaveStreamPath(pathString);
      // The player log file is capped at 32 MB (1024 * 1024 * 32 bytes).
      LCOpenSDK_Utils.setMobileLogFile(pathString + "/playerLog.txt", 1024 * 1024 * 32, 1);

    }
    else
    {
         // Minimal log levels and no stream saving.
         Logger.setLogLevel(0, "");
         LCOpenSDK_Utils.setPlaysdkLogLevel(1);
         LCOpenSDK_Utils.setMobileLogLevel(1, "");
         LCOpenSDK_Utils.setSaveStreamFlag(false);
    }

  }
  /**
   * These three views form the drag-to-trash bar that removeCameraBegin shows, removingCamera
   * highlights and removeCameraEnd hides again.
   */
  private void initDeleteView(View root) {
    llDeleteLayout = root.findViewById(R.id.play_online_channel_delete);
    ivDeleteImg = root.findViewById(R.id.play_online_channel_delete_img);
    ivDeleteTv = root.findViewById(R.id.play_online_channel_delete_tv);
  }

  /**
   * 抓拍或本地录像后操作
   * @param windowId
   * @param filePath 文件路径
   * @param type 0/1 抓拍/录像
   * @param duration 录像时间
   */
  public void initCaptureView(int windowId, String filePath, int type, long duration) {
    //图片显示的控件大小

    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    // Sizes come from the display width at 16:9, e.g. 1080 px wide gives 607 px high (9720 / 16,
    // truncated); the thumbnail takes a third of each, 360 by 202.
    int showW = wm.getDefaultDisplay().getWidth();
    int showH = (showW * 9) / 16;

    BitmapFactory.Options option = new BitmapFactory.Options();
    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
    option.inPurgeable = true;
    option.inInputShareable = true;

    final ImageView closeImgView = new ImageView(getContext());
    TextView videoTipView = new TextView(getContext());
    closeImgView.setLayoutParams(new RelativeLayout.LayoutParams(showW / 3, showH / 3));
    final android.widget.RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    //底部左边对齐
    rl.setMargins(dip2px(10), 0, 0, dip2px(25));
    rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    rl.height = showH / 3;
    rl.width = showW / 3;
    final ImageView imageView = closeImgView;
    final String filePathCopy = filePath;
    final long durationCopy = duration;
    closeImgView.bringToFront();
    // Added to the play container, so the thumbnail overlays the player windows at the bottom-left
    // with a 10 dp left margin and a 25 dp bottom margin.
    mPlayContainerView.addView(closeImgView, rl);

    // The bitmap is requested at the thumbnail's width and height, 360 by 202 in the example
    // above.
    Bitmap bmp = BitmapUtil.decodeSampledBitmapFromFile(filePath, rl.width, rl.height);
    closeImgView.setImageBitmap(bmp);

    // Recordings get an extra label with a video icon and the duration, which lengthTime treats as
    // seconds, e.g. 75 gives 00:01:15.
    if (type == 1) {
      Drawable drawable= getResources().getDrawable(R.mipmap.files_video);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      videoTipView.setTextColor(Color.WHITE);
      videoTipView.setTextSize(10);
      videoTipView.setCompoundDrawables(drawable,null,null,null);
      videoTipView.setText(lengthTime(durationCopy));
      videoTipView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      videoTipView.setLayoutParams(new RelativeLayout.LayoutParams(showW / 3, dip2px(15)));
      RelativeLayout.LayoutParams rlTipView = new RelativeLayout.LayoutParams(
          new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
      rlTipView.setMargins(dip2px(15), 0, dip2px(5), dip2px(30));
      rlTipView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      videoTipView.bringToFront();
      mPlayContainerView.addView(videoTipView, rlTipView);
    }

    //图片点击进行播放视频
    closeImgView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap is only forwarded as a snap event with window, path and type; nothing is played
        // here.
        mDispatchEventWrapper.sendSnapEvent(windowId,filePathCopy,type);
      }
    });

    AlphaAnimation translateAnimation = new AlphaAnimation(1.0F, 0.0F);
    // The fade runs for 5000 ms; both views are removed from the container at 4000 ms and, still
    // fading, are drawn until it finishes, so captures do not pile up children.
    translateAnimation.setDuration(5000);
    closeImgView.startAnimation(translateAnimation);
    // Both views share one animation instance, so they fade in step; for a capture (type 0) the
    // label was never added, so animating and removing it has no visible effect.
    videoTipView.startAnimation(translateAnimation);
    closeImgView.postDelayed(new Runnable() {
      @Override
      public void run() {
        mPlayContainerView.removeView(imageView);
        mPlayContainerView.removeView(videoTipView);
      }
    },4000);

  }

  /**
   * Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 2.75 gives
   * 27.5 + 0.5 = 28 px.
   */
  public int dip2px(float dpValue) {
    final float scale = this.getContext().getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }
  /**
   * Same rounding as dip2px but uses the font scale factor, so the result also follows the user's
   * text-size setting.
   */
  public int sp2px(float spVal)
  {
    return (int) (spVal * this.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
  }

  /**
   * Zero or negative input yields "00:00:00"; each part is zero-padded to two digits, e.g. 3725
   * gives hour 1, minute 2, second 5, so "01:02:05". Hours above 99 print all their digits.
   */
  public String lengthTime(long timelen) {
    String timeStr = "00:00:00";
    if (timelen > 0) {

      // The cast binds before % and /, so the long is narrowed to int first.
      int second = (int) timelen % 60;
      int minute = (int) timelen / 60 % 60;
      int hour = (int) timelen / (60 * 60);

      timeStr = (hour > 9 ? hour : ("0" + hour)) + ":"
          + (minute > 9 ? minute : "0" + minute) + ":"
          + (second > 9 ? second : "0" + second);
    }
    return timeStr;
  }

  /**
   * tvTagSwitchText and llTagSwitchDot are the two alternative page indicators that switchPageTips
   * toggles between.
   */
  private void initIndectorView(View root) {
    tvTagSwitchText = root.findViewById(R.id.play_module_tag_switch_text);
    llTagSwitchDot = root.findViewById(R.id.play_module_tag_switch_dot);
  }


  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Keeps the play window exactly the size this view is given, replacing the 4:3 size set in
    // initView.
    forcePlayerLayout(w,h);
  }

  /**
   * Sets the size both in the layout params and through PlayWindow.forceLayout; mPlayWin must
   * already be looked up, so this cannot run before the lookups in initView.
   */
  public void forcePlayerLayout(int width,int height)
  {
    Log.i("TAG","forcePlayerLayout>>:width:"+ width + ",height:" +height);
    // You may also want to use requestLayout() if you have already attached this small child view.
    ViewGroup.LayoutParams params = mPlayWin.getLayoutParams();
    params.width = width;
    params.height = height;
    mPlayWin.setLayoutParams(params);
    mPlayWin.forceLayout(width,height);
  }

  /**
   * Must run before any status, time, PTZ, talk or operation event can reach Flutter, since these
   * listeners are attached only here; calling it again builds fresh listener objects with empty
   * per-window end times.
   */
  public void initPlayer(int windowCount, int splitCount)
  {
    mPlayManager.init(getContext(), windowCount, splitCount, mPlayWin);
    mPlayManager.setOnMediaPlayListener(new IMediaPlayListener() {
      //录像回放当前视频播放的结束时间，用于实现自动播放
      private final Map<Integer, Long> mCurrentEndTimes = new ConcurrentHashMap<>();
      private long mEndTime = 0;
      @Override
      public void onPlayeStatusCallback(int windowIndex, PlayStatusType type,  int code) {

        Log.e("30847", "----PlayStatusType.type-------" + type  + ",-------code-----" + code);
        // ePlayEnd is held back here and sent only after the window is stopped below, so Flutter
        // receives it after the stop.
        if (type != PlayStatusType.ePlayEnd)
        {
          mDispatchEventWrapper.sendPlayStatusEvent(windowIndex,type);
        }
        // A stream start request writes the channel name to the toolbar and rebuilds the page dots
        // on the UI thread.
        if (type == PlayStatusType.eStreamStartRequest)
        {
          if (!hidebgviewPageIndicator) {
            setToolbarText(windowIndex);
          }
          UIUtil.runOnUIThread(()->{
            refreshTagView(true);
          });
        }
        else if (type == PlayStatusType.eStatusPlayReady)
        {
          // Audio is opened once the window reports ready, and only if the player says that window
          // needs it.
          if(mPlayManager.isNeedOpenAudio(windowIndex))
            mPlayManager.openAudio(windowIndex);
        }
        else if (type == PlayStatusType.ePlayEnd)
        {
          // Zero when the window never reported a play time.
          long currentEndTime = mCurrentEndTimes.containsKey(windowIndex) ? mCurrentEndTimes.get(windowIndex) : 0;
          Log.e("30847", "----PlayStatusType.ePlayEnd-------" + currentEndTime );

          WindowChannelInfo windowChannelInfo = mPlayManager.getWindowChannelInfo(windowIndex);
          // If the window has no channel info, nothing is stopped and the end is not reported.
          if(windowChannelInfo != null)
          {
            Camera camera = windowChannelInfo.getCameraParam();
            //录像回放播放结束 自动播放下一段录像
            if (camera != null && camera instanceof LCPBCamera) {
              List<LCPBRecordFileInfo> recordFileInfoList =  ((LCPBCamera) camera).getCameraParam().getRecordFilelist();
              //当前资源信息
              if (recordFileInfoList != null && recordFileInfoList.size() > 0) {
                //当前视频已经是列表中最后一段，自动播放结束
                if (isLastRecordFile((int)currentEndTime, recordFileInfoList)) {
                  UIUtil.runOnUIThread(() -> {
                    mPlayManager.stop(windowIndex, closeByUser);
                    mDispatchEventWrapper.sendPlayStatusEvent(windowIndex,type);
                  });
                }else {
                  int currentPlayFileIndex = getFileIndex((int)currentEndTime, recordFileInfoList);
                  LCPBRecordFileInfo  curFile = recordFileInfoList.get(currentPlayFileIndex);

                  // Seeks the same window to the chosen file's start instead of stopping, so
                  // playback continues into the next record.
                  mPlayManager.seekByTime(windowIndex,curFile.getBeginTime());
                }
              } else {
                UIUtil.runOnUIThread(() -> {
                  mPlayManager.stop(windowIndex, closeByUser);
                  mDispatchEventWrapper.sendPlayStatusEvent(windowIndex,type);
                });
              }
            }
            else
            {
              //实况播放结束 停播
              UIUtil.runOnUIThread(() ->{
                mPlayManager.stop(windowIndex, closeByUser);
                mDispatchEventWrapper.sendPlayStatusEvent(windowIndex,type);
              });
            }
          }
        }
        else if (type == PlayStatusType.eStreamPlayed)
        {
          // The window toolbar is made visible only once the stream reports it has played.
          UIUtil.runOnUIThread(() ->{
            mPlayManager.setToolbarVisible(windowIndex, View.VISIBLE);
          });
        }
      }

      // True only once time reaches the end of the final file; a null or empty list counts as not
      // last.
      private boolean isLastRecordFile(int time, List<LCPBRecordFileInfo> list) {
        if (list == null || list.size() == 0) {
          return false;
        }
        if (time >= list.get(list.size() - 1).getEndTime()) {
          return true;
        } else {
          return false;
        }
      }

      // 返回当前时间所在录像的下一段；在最后一段内时返回0
      public int getFileIndex(int time, List<LCPBRecordFileInfo> list) {
        // Trace with files 100–200 and 300–400: time 250 is before 300, so 1 is returned; time 150
        // is inside the first file, so the index moves to 1 and is returned; time 500 is past
        // every file, so the loop ends with 0.
        int result = 0;
        for (int i = 0; i < list.size(); ) {
          LCPBRecordFileInfo recordFileInfo = list.get(i);
          long startTime = recordFileInfo.getBeginTime();
          long endTime = recordFileInfo.getEndTime();
          if (time >= startTime && time <= endTime) {
            i++;
            if (i >= list.size()) {
              break;
            }
            result = i;
            break;
          } else if (time < startTime) {
            result = i;
            break;
          } else {
            i++;
          }
        }
        return result;
      }

      // Runs on the UI thread; a window with no addCameraExInfo entry gets an empty title.
      private void setToolbarText(int windowIndex) {
        UIUtil.runOnUIThread(() ->{
          String channelName = "";
          if (mCameraExInfoMap.containsKey(windowIndex)) {
            channelName = mCameraExInfoMap.get(windowIndex).getChannelName();
          }
          mPlayManager.setToolbarText(windowIndex,channelName);
        });
      }

      @Override
      public void onPlayTime(int windowIndex, long time) {
        // Because of the +2, a report of 398 for a file ending at 400 is stored as 400, which
        // counts as reaching that file's end when play ends.
        mCurrentEndTimes.put(windowIndex, time + 2);
        mDispatchEventWrapper.sendPlayTimeEvent(windowIndex,time);
      }

      @Override
      public void onFileTime(int windowIndex, long start, long end) {
        mEndTime = end;
        mDispatchEventWrapper.sendFileTimeEvent(windowIndex,start,end);
      }

      @Override
      public void onResolutionChanged(int windowIndex, int width, int height) {
        // Only portrait frames, taller than they are wide, change the window proportion.
        if (height  > width)
        {
          mPlayManager.setViewProportion(windowIndex,width,height);
        }
      }
      @Override
      public void onReceiveData(int windowIndex, int bufferSize) {
        super.onReceiveData(windowIndex, bufferSize);
        // Bytes accumulate on every callback; a bitrate is sent at most once per second per
        // window, and only while that window is playing.
        boolean hasWindow = false;
        for (int i = 0; i < windowSpeedList.size(); i++) {
          if (windowSpeedList.get(i).getWindowIndex() == windowIndex) {
            hasWindow = true;
            WindowSpeed window = windowSpeedList.get(i);
            window.setTotalLen(window.getTotalLen() + bufferSize);
            long curTime = System.currentTimeMillis();
            long nDiff = curTime - window.getmLastSendTime();
            if ( nDiff > 1000 && mPlayManager.isPlayed(windowIndex)) {
              int speed = window.getCalcBitrate();
              // A value of -1 from getCalcBitrate means no rate is sent or shown, yet the send
              // time below is still updated.
              if (speed != -1) {
                mDispatchEventWrapper.sendShowBitrateEvent(windowIndex,speed);
                setToolbarBitrate(windowIndex,speed);
              }
              window.setmLastSendTime(System.currentTimeMillis());
            }
          }
        }
        // The first chunk for a new window only seeds its counter with this buffer size; no rate
        // is sent for it.
        if (!hasWindow) {
          WindowSpeed newWindow = new WindowSpeed(windowIndex, bufferSize);
          windowSpeedList.add(newWindow);
        }
      }
    });

    mPlayManager.setOnPTZListener(new IPTZListener() {
      @Override
      public void onPTZControl(int windowIndex, PtzOperation operation, boolean isStop, boolean isLongPress) {
        // PTZ gestures are forwarded to Flutter unchanged; zoom callbacks are ignored.
        mDispatchEventWrapper.sendPtzControlEvent(windowIndex,operation,isStop,isLongPress);
      }

      @Override
      public void onPTZZooming(int windowIndex, float ratio, PtzOperation operation, PtzZoomState state) {

      }
    });

    mPlayManager.setOnTalkListener(new ITalkListener() {
      @Override
      public void onTalkResult(int windowIndex, TalkResultType talkResultType, String s, int i) {
        // Only the window and result type are forwarded; the string and integer extras are
        // dropped.
        mDispatchEventWrapper.sendTalkResultEvent(windowIndex,talkResultType);
      }
    });

    mPlayManager.setOnOperationListener(new OperationListenerWrapper(mDispatchEventWrapper) {
      @Override
      public void onControlClick(int windowIndex, ControlType controlType) {
        // Replay and refresh both restart the window by stopping and then playing it; super still
        // forwards the click afterwards.
        switch (controlType)
        {
          case Control_Replay:
            //关闭上一次的实况
            mPlayManager.stop(windowIndex, closeByUser);
            mPlayManager.play(windowIndex);
            break;
          case Control_Reflash:
            //关闭上一次的实况
            mPlayManager.stop(windowIndex, closeByUser);
            mPlayManager.play(windowIndex);
            break;
          default:break;
        }
        super.onControlClick(windowIndex, controlType);
      }
      @Override
      public void onMoveWindowBegin(int windowIndex) {
        // Drag begin, move and end map to the three trash-bar steps; the boolean returned from
        // onMoveWindowEnd tells the player whether the window was removed.
        removeCameraBegin(windowIndex);

      }
      @Override
      public void onMovingWindow(int windowIndex, float x, float y) {
        removingCamera(windowIndex, x, y);
      }
      @Override
      public boolean onMoveWindowEnd(int windowIndex, float x, float y) {
        return removeCameraEnd(windowIndex);
      }
      @Override
      public void onSplitNumber(int pageIndex, int windowIndex, int splitWindowNums, int splitNums)
      {
        // The dots are rebuilt after super runs, from the page count the manager then reports.
        super.onSplitNumber(pageIndex,windowIndex,splitWindowNums,splitNums);
        refreshTagView(true);
      }
      @Override
      public void onPageChange(int oldPageIndex, int newPageIndex, int pageCount) {
        super.onPageChange(oldPageIndex,newPageIndex,pageCount);
        refreshTagView(true);
      }
      @Override
      public void onStartSitPosition(int windowIndex, float x , float y)
      {
        mDispatchEventWrapper.sendSitPositionStart(windowIndex,x,y);
      }

      @Override
      public void onStopSitPosition(int windowIndex , float x , float  y)
      {
        mDispatchEventWrapper.sendSitPositionStop(windowIndex,x,y);
      }
    });
  }

  private void removeCameraBegin(int windowIndex) {
    if (!needRemoveCameraByTrash) {
      return;
    }

    // The bar appears only for a window that has channel info, so dragging an empty window shows
    // nothing, though the icon and text are still reset.
    if (null != llDeleteLayout && null != mPlayManager) {
      if (mPlayManager.getWindowChannelInfo(windowIndex) != null) {
        llDeleteLayout.setVisibility(View.VISIBLE);
      }
    }
    if (null != ivDeleteImg) {
      ivDeleteImg.setSelected(false);
    }
    if (null != ivDeleteTv) {
      ivDeleteTv.setText(R.string.drag_to_remove_camera);
    }
  }

  private  void removingCamera(int windowIndex, float x, float y){
    if (!needRemoveCameraByTrash) {
      return;
    }

    int[] location = new int[2];
    if (null != llDeleteLayout) {
      llDeleteLayout.getLocationOnScreen(location);
      // location[1] is the bar's top on screen, so the threshold is its bottom edge; any y above
      // that bottom, including above the bar, arms removal.
      if (y < (location[1] + llDeleteLayout.getMeasuredHeight())) {
        if (null != ivDeleteImg) {
          ivDeleteImg.setSelected(true);
        }
        if (null != ivDeleteTv) {
          ivDeleteTv.setText(R.string.remove_the_video_source_by);
        }
      } else {
        if (null != ivDeleteImg) {
          ivDeleteImg.setSelected(false);
        }
        if (null != ivDeleteTv) {
          ivDeleteTv.setText(R.string.drag_to_remove_camera);
        }
      }
    }
  }

  private boolean removeCameraEnd(int windowIndex) {
    if (!needRemoveCameraByTrash) {
      return false;
    }

    boolean isRmoveCamera = false;
    // Removal happens only when the last removingCamera left the icon selected; the bar is hidden
    // whether or not the window was removed.
    if (null != ivDeleteImg && ivDeleteImg.isSelected()) {
      isRmoveCamera = true;
      mPlayManager.removeStop(windowIndex, closeByUser);
      mDispatchEventWrapper.sendRemoveWindowEvent(windowIndex);
    }
    if (null != llDeleteLayout) {
      llDeleteLayout.setVisibility(View.INVISIBLE);
    }
    return isRmoveCamera;
  }

  public boolean isNeedRemoveCameraByTrash() {
    return needRemoveCameraByTrash;
  }

  public void setNeedRemoveCameraByTrash(boolean needRemoveCameraByTrash) {
    this.needRemoveCameraByTrash = needRemoveCameraByTrash;
  }

  public void uninitPlayer() {
    mPlayManager.uninit();
  }

  public PlayManager getPlayManager(){
    return mPlayManager;
  }

  private void setToolbarBitrate(int windowIndex,float speed) {
    String bitStr;
    // Trace: 2000 becomes 20.0, then 2.0, giving "2.0Mb/s"; 500 gives "500.0Kb/s" because speed is
    // a float.
    if (speed > 1000) {
      speed = speed / 100;
      double mb_s = 1.0 * speed / 10;
      bitStr = String.valueOf(mb_s) + "Mb/s";
    } else {
      bitStr = String.valueOf(speed) + "Kb/s";
    }
    WindowChannelInfo windowChannelInfo = mPlayManager.getWindowChannelInfo(windowIndex);
    if (windowChannelInfo != null){
      Camera camera = windowChannelInfo.getCameraParam();
      if (camera != null ) {
        final String speedCopy = bitStr;
        // The tag is [HD] only for a real-time camera with bate mode 1 or a community-cloud camera
        // with stream type 2; every other camera shows [SD].
        String streamStr = "[SD]";
        if (camera instanceof LCRTCamera) {
          if (((LCRTCamera) camera).getCameraParam().getBateMode() == 1) {
            streamStr = "[HD]";
          }
        }
        else if (camera instanceof CommunityCloudRTCamera) {
          if (((CommunityCloudRTCamera)camera).getCameraParam().getStreamType() == 2) {
            streamStr = "[HD]";
          }
        }
        final String streamCopy = streamStr;
        // The final label, e.g. "2.0Mb/s [HD]", is applied on the UI thread.
        UIUtil.runOnUIThread(() ->{
            mPlayManager.setToolbarExInfo(windowIndex, speedCopy + " " + streamCopy);
        });
      }
    }

  }

  /**
   * 页签指示器刷新
   *
   * @param refreshTip 是否重新刷新圆点个数
   *
   */
  protected void refreshTagView(boolean refreshTip)
  {
    // Passing false only moves the selection; passing true first rebuilds the dots from the
    // current page count.
    if (refreshTip) {
      initTipsView();
    }
    switchPageTips();
  }

  private void initTipsView() {
    mTips.clear();
    if(llTagSwitchDot != null)
      llTagSwitchDot.removeAllViews();

    // A missing manager is treated as a single page.
    int pageCount = 1;
    if (mPlayManager == null) {
      pageCount = 1;
    } else {
      pageCount = mPlayManager.getPageCount();
    }

    // With one page the dots stay removed and mTips stays empty, so setCurrentTip selects nothing.
    if (pageCount == 1) {
      return;
    }

    for (int i = 0; i < pageCount; i++) {
      ImageView imageView = new ImageView(getContext());
      // Sizes and margins are raw pixels, not dp: 16 by 16 dots with 6 px on each side.
      LayoutParams layoutParams = new LayoutParams(16, 16);
      imageView.setLayoutParams(layoutParams);
      imageView.setBackgroundResource(R.drawable.play_online_tag_selector);
      if (i == 0) {
        imageView.setSelected(true);
      } else {
        imageView.setSelected(false);
      }
      mTips.add(imageView);

      LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
          new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
      layoutParam.leftMargin = 6;
      layoutParam.rightMargin = 6;
      if(llTagSwitchDot != null)
        llTagSwitchDot.addView(imageView, layoutParam);
    }
  }


  private void switchPageTips() {
    if (hidebgviewPageIndicator) {
      return;
    }
    if (null == mPlayManager) {
      return;
    }
    int currentPage = mPlayManager.getCurrentPage();
    int pageCount = mPlayManager.getPageCount();

    // For example, page index 2 of 12 shows "3/12"; with 8 or fewer pages the dots are shown and
    // the zero-based page picks the selected dot.
    if (pageCount > WINDOW_COUNT_TO_SHOW_TEXT) {
      currentPage = currentPage + 1;
      String text = currentPage + "/" + pageCount;
      if (llTagSwitchDot != null) {
        llTagSwitchDot.setVisibility(View.GONE);
      }
      if (tvTagSwitchText != null) {
        tvTagSwitchText.setText(text);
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
      setCurrentTip(currentPage);
    }
  }

  /**
   * 选中当前的圆点位置
   *
   * @param currentIndex
   */
  private void setCurrentTip(int currentIndex) {
    // An index outside the dot list leaves every dot unselected.
    for (int i = 0; i < mTips.size(); i++) {
      if (i == currentIndex) {
        mTips.get(i).setSelected(true);
      } else {
        mTips.get(i).setSelected(false);
      }
    }
  }
  private void setWindowImage(int windowIndex,String imagePath){
    // Missing, empty or undecodable files are skipped, leaving the window's image as it was.
    if (!TextUtils.isEmpty(imagePath) && fileIsExists(imagePath)) {
      Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
      if (bitmap != null) {
        mPlayManager.setWindowImage(windowIndex,bitmap);
      }
    }
  }

  /**
   * A null map does nothing; the values must be Strings or the casts throw ClassCastException. The
   * loading image is applied now, while the channel name is read later when the window's stream
   * starts.
   */
  public void addCameraExInfo(int windowIndex,Map<String,Object> params){
    if(params != null){
      CameraExInfo cameraExInfo = new CameraExInfo();
      if(params.containsKey("channelName")){
        cameraExInfo.setChannelName((String)params.get("channelName"));
      }
      if(params.containsKey("loadingImage")){
        String loadingImage = (String)params.get("loadingImage");
        cameraExInfo.setLoadingImage(loadingImage);
        setWindowImage(windowIndex,loadingImage);
      }

      mCameraExInfoMap.put(windowIndex,cameraExInfo);
    }
  }

  /**
   * Any exception while checking, such as a NullPointerException from a null path, is treated as a
   * missing file.
   */
  public boolean fileIsExists(String strFile) {
    try {
      File f = new File(strFile);
      if (!f.exists()) {
        return false;
      }

    } catch (Exception e) {
      return false;
    }

    return true;
  }
}
