/*
 * Runs one outgoing SIP voice call on screen, from dialling through talking to hang-up, and
 * reports a communicate record for it. onCreate registers for SIP signals, checks that no phone
 * call is active, then dials and starts a countdown for the wait. When an answer notify arrives,
 * calledAnswer checks it, switches to talk mode, starts a talk timer and opens an RTP-over-UDP
 * audio talker. Signalling work runs on a two-thread pool guarded by callLock, and audio work on
 * the same pool guarded by audioLock. Every end path (busy, cancel, bye, timeout, incoming phone
 * call, server offline, button) updates the record and then calls appHangup.
 */
package com.mm.dahua.sipcomponent.activity;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dahua.dhplaycomponent.audiotalk.AudioTalker;
import com.android.dahua.dhplaycomponent.audiotalk.param.AudioBaseTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.RTPOUDPTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.RtpoudpTalkParam;
import com.velvara.permission.PermissionUtil;
import com.velvara.permission.constant.PermissionConstant;
import com.google.gson.Gson;
import com.lorreno.opensdk.LCOpenSDK_TalkerListener;
import com.mm.dahua.sipbaseadaptermodule.bean.CancelVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StopVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;
import com.mm.dahua.sipcomponent.R;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.service.MusicService;
import com.mm.dahua.sipcomponent.util.BaseFun;
import com.mm.dahua.sipcomponent.util.HeadsetStatusUtils;
import com.mm.dahua.sipcomponent.util.IPUtil;
import com.mm.dahua.sipcomponent.util.SpeakerUtil;
import com.mm.dahua.sipcomponent.util.TimeUtils;
import com.mm.dahua.sipcomponent.util.TimerCount;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DialActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CallManagerActivity";
    public static final String KEY_SIP_TAG = "KEY_SIP_TAG";
    public static final String KEY_DIAL_NUMBER = "KEY_DIAL_NUMBER";
    public static final String KEY_CALL_NAME = "KEY_CALL_NAME";
    public static final String KEY_SERVERIP = "KEY_SERVERIP";
    private static final String TIME_FORMAT = "yyyyMMddHHmmss";


    private ExecutorService singleExecutor;
    private AudioTalker mAudioTalker;
    private TextView tvSpeaker, tvMute;

    private RelativeLayout llDial;
    private StartVtCallReq startVtCallReq;
    private String mSipTag;
    /**
     * Number dialled when the launching intent carries no non-empty KEY_DIAL_NUMBER extra; it is
     * also sent as the groupId header.
     */
    private String mDialNumber = "888888";
    private String mCallName = "";
    private AnswerNotifyInfo answerNotifyInfo;
    private RingNotifyInfo ringNotifyInfo;
    /**
     * Seconds to wait for an answer; replaced in initData by the config value when a config
     * exists.
     */
    private int mDialWaitTime = 30;
    /**
     * Seconds a call may last once answered; replaced in calledAnswer by the config value when a
     * config exists.
     */
    private int mCommunicateTime = 120;

    private TelephonyManager telephonyManager;
    private CommunicateRecordBean mCommunicateRecordBean;
    private TimerCount mDialTimer, mCommunicateTimer;
    private boolean mIsMute = false, mIsOpenSpeaker = false;

    private TextView tvDialTimer, tvDialPrompt;
    private ImageView ivCancelDial, ivHangUp;
    private RelativeLayout rlCtrl, rlDial;
    /**
     * Zero-length arrays used only as monitors: callLock guards startVtCallReq, ringNotifyInfo and
     * record creation, and audioLock guards mAudioTalker across pool threads.
     */
    private byte[] callLock = new byte[0];
    private byte[] audioLock = new byte[0];
    /**
     * With two threads, two submitted tasks can run at the same time, so the locks serialise tasks
     * that touch the same state; tasks holding different locks have no fixed order between them.
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(2);

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // A ringing phone call takes over from the SIP call: the record is marked
            // phone-preemptive, its receive flag is left as it was, and the call is torn down.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                toast(R.string.dial_phone_is_talk_no_sip);
                communicationOver(true, false, false);
                appHangup();
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    private ISipSignalListener sipSignalListener = new ISipSignalListener() {
        @Override
        public void onRingNotify(RingNotifyInfo info) {
            // Stored under callLock because cancelVtCall and stopVtCall read its call id on pool
            // threads and then clear it.
            synchronized (callLock) {
                DialActivity.this.ringNotifyInfo = info;
            }
        }

        @Override
        public void onVtCallInvite(VtCallNotifyInfo info) {
        }

        @Override
        public void onVtCallCancel(CancelVtCallInfo info) {
            // Handled on the UI thread because it touches views and timers; a remote cancel is
            // recorded as not answered.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(R.string.dial_called_no_answer);
                    communicationOver(false, false, true);
                    appHangup();
                }
            });
        }

        @Override
        public void onReceiveInviteNotify(final AnswerNotifyInfo info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    calledAnswer(info);
                }
            });
        }

        @Override
        public void onBusyNotify() {
            // The pool is shut down and set to null before the UI-thread hang-up is posted.
            if (mThreadPool != null) {
                mThreadPool.shutdown();
                mThreadPool = null;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(R.string.dial_called_busy);
                    communicationOver(false, false, true);
                    appHangup();
                }
            });

        }

        @Override
        public void onVtCallBye(ByteVtCallInfo info) {
            // A remote bye is recorded with receive set to true, meaning the call had been
            // connected.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(R.string.dial_talk_over);
                    communicationOver(false, true, true);
                    appHangup();
                }
            });
        }
    };

    private IScsStatusListener scsStatusListener = new IScsStatusListener() {
        @Override
        public void onScsOffLine() {
            // Losing the server connection ends the call at once without updating the record.
            appHangup();
        }

        @Override
        public void onScsOnLine() {

        }
    };

    /**
     * Entry point for other screens; the activity starts only after the permission request is
     * granted.
     */
    public static void openDialActivity(Activity context, Bundle bundle) {
        requestTalkPermissions(context, bundle);
    }

    private static void requestTalkPermissions(final Activity context, final Bundle bundle){
        //多个权限一起请求
        PermissionUtil permissionUtil = new PermissionUtil(new PermissionUtil.OnPermissionRequestListener() {
            @Override
            public void onPermissionGranted() {
                //权限授予
                Intent it = new Intent();
                it.setClass(context, DialActivity.class);
                if (bundle != null) {
                    it.putExtras(bundle);
                }
                context.startActivity(it);
            }

            @Override
            public void onPermissionDenied() {
                //任何一个权限不同意的时候回调
            }

            @Override
            public void onPermissionSetting(boolean isAllGranted) {
                //isAllGranted:是否全部授予
            }
        });

        // Microphone and storage permission groups are merged into one array so that a single
        // request covers both.
        List list= new ArrayList();
        list.addAll(Arrays.asList(PermissionConstant.MICROPHONE));
        list.addAll(Arrays.asList(PermissionConstant.STORAGE));
        String[] permissions = (String[]) list.toArray(new String[list.size()]);
        permissionUtil.requestPermissions(context, permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView may dial at once and the SIP
        // listeners have to be registered by then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial);
        initData();
        initView();
        initListener();
        // MusicService runs for the life of this screen and is stopped in onDestroy.
        startService(new Intent(getApplicationContext(), MusicService.class));
        if (SipManager.getInstance().getEntranceListener() != null) {
            // The isCallBusy attribute stays true until onDestroy resets it to false.
            SipManager.getInstance().getEntranceListener().putExtendAttr("isCallBusy", true);
        }
    }

    private void initData(){
        // A single thread runs speaker toggles in the order setSpeaker submits them, off the UI
        // thread.
        singleExecutor = Executors.newSingleThreadExecutor();
        if (SipManager.getInstance().getConfig() != null) {
            mDialWaitTime = SipManager.getInstance().getConfig().getDialWaitTime();
        }
        String sipTag = getIntent().getStringExtra(KEY_SIP_TAG);
        if (!TextUtils.isEmpty(sipTag)) {
            mSipTag  = sipTag;
        }

        String dialNumber = getIntent().getStringExtra(KEY_DIAL_NUMBER);
        if (!TextUtils.isEmpty(dialNumber)) {
            mDialNumber = dialNumber;

        }
        String callName = getIntent().getStringExtra(KEY_CALL_NAME);
        if (!TextUtils.isEmpty(callName)) {
            mCallName = callName;
        }
        // Registered before initView dials, so that a fast ring or answer is not lost.
        SipManager.getInstance().registerSipSignalListener(sipSignalListener);
        SipManager.getInstance().registerScsStatusListener(scsStatusListener);

    }

    private void initView() {
        rlDial = (RelativeLayout) findViewById(R.id.rlDial);
        rlDial.setVisibility(View.VISIBLE);
        rlCtrl = (RelativeLayout) findViewById(R.id.rlCtrl);
        rlCtrl.setVisibility(View.GONE);
        ivHangUp = (ImageView) findViewById(R.id.ivHangUp);
        ivHangUp.setVisibility(View.GONE);
        ivCancelDial = (ImageView) findViewById(R.id.ivCancelDial);
        tvDialTimer = (TextView) findViewById(R.id.tvDialTimer);
        tvDialPrompt = (TextView) findViewById(R.id.tvDialPrompt);
        // The dial timer label starts out showing the full wait time before the countdown begins.
        String text = TimeUtils.getSecondTime(mDialWaitTime) + "S";
        tvDialTimer.setText(text);

        llDial = (RelativeLayout) findViewById(R.id.llDial);
        llDial.setVisibility(View.VISIBLE);

        tvMute = (TextView) findViewById(R.id.tvMute);
        tvSpeaker = (TextView) findViewById(R.id.tvSpeaker);

        checkSetSpeaker();

        // A null manager, or a phone call that is off-hook or ringing, closes the screen without
        // dialling; only when there is no active phone call does dialNumber run.
        telephonyManager = BaseFun.SafeGetTelephonyManager(getApplicationContext());
        if (telephonyManager != null) {
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
                    || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                toast(R.string.dial_phone_is_talk_no_sip);
                finish();
            } else {
                dialNumber(mDialNumber);
            }
        } else {
            toast(R.string.no_imei_permission);
            finish();
        }
    }

    private void initListener() {

        ivCancelDial.setOnClickListener(this);
        ivHangUp.setOnClickListener(this);
        tvMute.setOnClickListener(this);
        tvSpeaker.setOnClickListener(this);

        // The listener is attached only when a TelephonyManager was obtained; unInitListener
        // detaches it with LISTEN_NONE.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    private void unInitListener() {
        SipManager.getInstance().unRegisterSipSignalListener(sipSignalListener);
        SipManager.getInstance().unRegisterScsStatusListener(scsStatusListener);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown resets the busy flag, drops all listeners, cancels both timers and shuts the
        // pool down; tasks already queued still run after shutdown.
        super.onDestroy();
        stopService(new Intent(getApplicationContext(), MusicService.class));
        if (SipManager.getInstance().getEntranceListener() != null) {
            SipManager.getInstance().getEntranceListener().putExtendAttr("isCallBusy", false);
        }
        unInitListener();

        stopDialWaitTimer();
        stopCommunicateTimer();
        if (mThreadPool != null) {
            mThreadPool.shutdown();
            mThreadPool = null;
        }
    }

    private void stopDialWaitTimer() {
        if (mDialTimer != null) {
            mDialTimer.cancel();
            mDialTimer = null;
        }
    }

    private void stopCommunicateTimer() {
        if (mCommunicateTimer != null) {
            mCommunicateTimer.cancel();
            mCommunicateTimer = null;
        }
    }

    /**
     * Back is ignored, so the call can end only through the buttons or through call and phone
     * events.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected IntentFilter createBroadCast() {
        // Network changes give a warning, and Bluetooth or wired headset changes re-route the
        // speaker in onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        return filter;
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action
                .equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A warning is shown when there is no active network, or when it is not connected or
            // not available.
            if (info == null || NetworkInfo.State.CONNECTED != info.getState()
                    || !info.isAvailable()) {
                toast(getResources().getString(R.string.check_network));
            }
        } else if (action
                .equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            checkSetSpeaker();
        } else if (action.equals(AudioManager.ACTION_HEADSET_PLUG)) {
            checkSetSpeaker();
        }
    }

    /**
     * The call request is sent asynchronously on the pool, and both old timers are cancelled
     * before the wait timer is created, so only one timer drives tvDialTimer.
     */
    private void dialNumber(String callNumber) {
        llDial.setVisibility(View.VISIBLE);
        rlDial.setVisibility(View.VISIBLE);
        rlCtrl.setVisibility(View.GONE);
        ivHangUp.setVisibility(View.GONE);
        startVtCall(callNumber);
        stopDialWaitTimer();
        stopCommunicateTimer();
        mDialTimer = new TimerCount(mDialWaitTime * 1000, 1000, new TimerCount.OnTickTimerListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                if (tvDialTimer != null) {
                    // Elapsed time plus half a second: with a 30 s wait and 29000 ms left, the
                    // value is 30500 - 29000 = 1500 ms.
                    String text = TimeUtils.getSecondTime(
                            (long) (1000 * (mDialWaitTime + 0.5) - millisUntilFinished))
                            + "S";
                    tvDialTimer.setText(text);
                }
            }

            @Override
            public void onFinish() {

                // No answer within the wait time: the record is closed as not received and the
                // call is stopped.
                toast(R.string.dial_called_no_answer);
                communicationOver(false, false, true);
                appHangup();
            }

        });

        mDialTimer.start();
    }

    /**
     * Audio teardown and the stop request are queued on the pool, and then the activity finishes
     * without waiting for them.
     */
    private void appHangup() {
        stopTalker();
        stopVtCall();
        finish();
    }

    private void cancelDial() {
        stopTalker();
        cancelVtCall();
        finish();
    }

    private void calledAnswer(AnswerNotifyInfo notifyInfo) {
        // A null answer closes the record as not received and ends the screen without sending a
        // stop.
        if (notifyInfo == null) {
            communicationOver(false, false, true);
            finish();
            return;
        }
        // The answer is processed only when a ring notify was stored earlier and its call id
        // equals the answer's call id; otherwise it is ignored.
        if (ringNotifyInfo != null && (ringNotifyInfo == null
                || ringNotifyInfo.getCallId() == notifyInfo.getCallId())) {
            // It goes on only if no answer has been accepted yet or this one carries the same call
            // id.
            if (answerNotifyInfo == null
                    || answerNotifyInfo.getCallId() == notifyInfo.getCallId()) {
                // A server error text ends the call, and the error code and text are copied into
                // the record first.
                if (!TextUtils.isEmpty(notifyInfo.getErrorDesc())) {
                    toast(notifyInfo.getErrorCode() + ": " + notifyInfo.getErrorDesc());
                    if (mCommunicateRecordBean != null) {
                        mCommunicateRecordBean.setErrCode(notifyInfo.getErrorCode());
                        mCommunicateRecordBean.setErrDesc(notifyInfo.getErrorDesc());
                        communicationOver(false, false, true);
                    }
                    finish();
                    return;
                }
                // Without an RTP server address the audio talker could not be set up, so the call
                // ends.
                if (TextUtils.isEmpty(notifyInfo.getRtpServIP())) {
                    communicationOver(false, false, true);
                    finish();
                    return;
                }
                // Call id and dialog id both zero is treated as invalid parameters.
                if (notifyInfo.getCallId() == 0 && notifyInfo.getDlgId() == 0) {
                    toast(R.string.sip_param_error);
                    communicationOver(false, false, true);
                    finish();
                    return;
                }
                stopDialWaitTimer();
                stopCommunicateTimer();

                checkSetSpeaker();
                if (mCommunicateRecordBean != null) {
                    mCommunicateRecordBean.setReceive(true);
                    // Start time is in whole seconds since the epoch; communicationOver stamps an
                    // end time only when this is non-zero.
                    mCommunicateRecordBean.setStartTime((int) (System.currentTimeMillis() / 1000));
                    saveCommunicateRecord();
                }

                if (SipManager.getInstance().getConfig() != null) {
                    mCommunicateTime = SipManager.getInstance().getConfig().getCommunicationTime();
                }
                mCommunicateTimer = new TimerCount(mCommunicateTime * 1000, 1000, new TimerCount.OnTickTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (tvDialTimer != null) {
                            String text = TimeUtils.getSecondTime(
                                    (long) (1000 * (mCommunicateTime + 0.5) - millisUntilFinished))
                                    + "S";
                            tvDialTimer.setText(text);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the talk time runs out the call is recorded as received and then
                        // hung up.
                        toast(R.string.dial_talk_over);
                        communicationOver(false, true, true);
                        appHangup();
                    }
                });

                mCommunicateTimer.start();

                // Must be set before initTalker, because getRTPOUDPTalk reads the ports, server,
                // sample settings and ids from answerNotifyInfo.
                answerNotifyInfo = notifyInfo;
                tvDialPrompt.setText(getResources().getString(R.string.dial_answer_ing));
                llDial.setVisibility(View.GONE);
                rlDial.setVisibility(View.GONE);
                rlCtrl.setVisibility(View.VISIBLE);
                ivHangUp.setVisibility(View.VISIBLE);
                // After connection the cancel button is disabled, and ivHangUp becomes the way to
                // end the call.
                ivCancelDial.setEnabled(false);
                ivCancelDial.setClickable(false);

                initTalker();
                startTalker();
            }
        }
    }

    private void checkSetSpeaker() {
        // Speaker is on only when no headset is detected; with a headset the speaker button is
        // made unclickable.
        mIsOpenSpeaker = !HeadsetStatusUtils.getInstance().isHeadsetOn(this);
        tvSpeaker.setSelected(mIsOpenSpeaker);
        SpeakerUtil.getInstance().toggleSpeaker(this, mIsOpenSpeaker);
        tvSpeaker.setClickable(mIsOpenSpeaker);

    }

    @Override
    public void onClick(View v) {
        // Cancelling from the dial screen hangs up without calling communicationOver, so the
        // record keeps the values it was given when dialled.
        if (v == ivCancelDial) {
            appHangup();
            toast(R.string.dial_cancel);
        } else if (v == ivHangUp) {
            toast(R.string.dial_talk_over);
            communicationOver(false, true, true);
            appHangup();
        } else if (tvMute == v) {
            // Mute is ignored until the talker exists; it toggles microphone sampling only and
            // leaves playback running.
            if (mAudioTalker == null) {
                return;
            }
            mIsMute = !mIsMute;

            if (mIsMute) {
                mAudioTalker.stopSampleAudio();
            } else {
                mAudioTalker.startSampleAudio();
            }
            tvMute.setSelected(mIsMute);
            toast(getString(mIsMute ? R.string.call_open_mute
                    : R.string.call_close_mute));
        } else if (tvSpeaker == v) {
            setSpeaker(!mIsOpenSpeaker);
            toast(getString(mIsOpenSpeaker ? R.string.call_open_speaker
                    : R.string.call_close_speaker));
        }
    }

    private void setSpeaker(boolean speaker) {
        // The button state changes at once, but the routing task reads mIsOpenSpeaker when it
        // runs, so fast toggles apply the latest value.
        mIsOpenSpeaker = speaker;
        tvSpeaker.setSelected(mIsOpenSpeaker);
        if (singleExecutor != null) {
            singleExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    SpeakerUtil.getInstance().toggleSpeaker(DialActivity.this, mIsOpenSpeaker);
                }
            });
        }
    }

    private void resumeSpeaker() {
        // Called on hang-up: resets the flag and button, then asks SpeakerUtil to restore its
        // saved speaker state.
        mIsOpenSpeaker = false;
        tvSpeaker.setSelected(mIsOpenSpeaker);
        SpeakerUtil.getInstance().resumeSpeakerState(this);
    }

    private AudioBaseTalk getRTPOUDPTalk() {
        RtpoudpTalkParam udpTalkParam = new RtpoudpTalkParam();
        // A non-empty KEY_SERVERIP extra overrides the RTP server address given in the answer
        // notify.
        String  severIp = getIntent().getStringExtra(KEY_SERVERIP);

        udpTalkParam.setUserId(answerNotifyInfo.getUserId());
        if(TextUtils.isEmpty(severIp)) {
            udpTalkParam.setServerIp(answerNotifyInfo.getRtpServIP());
        } else {

            udpTalkParam.setServerIp(severIp);
        }
        udpTalkParam.setPort(answerNotifyInfo.getRtpAPort());
        udpTalkParam.setVPort(answerNotifyInfo.getRtpVPort());

        // Encode type and pack type are fixed values; every other parameter comes from the answer
        // or the device's local IP.
        udpTalkParam.setEncodeType(7);
        udpTalkParam.setPackType(3);

        udpTalkParam.setSampleDepth(answerNotifyInfo.getAudioBit());
        udpTalkParam.setSampleRate(answerNotifyInfo.getSampleRate());
        String localIp = IPUtil.getIPAddress(this);
        udpTalkParam.setLocalIp(localIp);
        udpTalkParam.setCallId(answerNotifyInfo.getCallId());
        udpTalkParam.setDlgId(answerNotifyInfo.getDlgId());
        udpTalkParam.setCallType(answerNotifyInfo.getCallType());

        return new RTPOUDPTalk(udpTalkParam);
    }

    private void initTalker() {
        mAudioTalker = new AudioTalker(getRTPOUDPTalk());
        // onTalkResult only logs, and onTalkPlayReady starts microphone sampling and playback once
        // the talker reports it is ready.
        mAudioTalker.setListener(new LCOpenSDK_TalkerListener() {

            @Override
            public void onTalkResult(String error, int type) {
                Log.e(TAG, "onTalkResult error = " + error + ", type = " + type);
            }

            @Override
            public void onTalkPlayReady() {
                Log.e(TAG, "onTalkPlayReady");
                // The ready callback hops to the UI thread to read mThreadPool and then submits
                // the audio start to the pool under audioLock.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onBusyNotify and onDestroy shut mThreadPool down and set it to null;
                        // a play-ready callback arriving after either is ignored.
                        if (mThreadPool == null) {
                            return;
                        }
                        mThreadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (audioLock) {
                                    if (mAudioTalker != null) {
                                        mAudioTalker.startSampleAudio();
                                        mAudioTalker.playSound();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void stopTalker() {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Teardown order is sampling, sound, talk, then destroy; nulling the field makes
                // later queued audio tasks do nothing.
                synchronized (audioLock) {
                    if (mAudioTalker != null) {
                        mAudioTalker.stopSampleAudio();
                        mAudioTalker.stopSound();
                        mAudioTalker.stopTalk();
                        mAudioTalker.destroy();
                        mAudioTalker = null;
                    }
                }

            }
        });
        // Runs on the calling thread right away and does not wait for the queued audio teardown.
        resumeSpeaker();
    }

    /**
     * Queued after initTalker built the talker on the UI thread; the null check covers a hang-up
     * that destroyed it first.
     */
    private void startTalker() {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (audioLock) {
                    if (mAudioTalker != null) {
                        mAudioTalker.startTalk();
                    }
                }
            }
        });
    }

    private void startVtCall(final String callNumber) {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (callLock) {
                    // The request is stored before genRecordId runs so that the record id can
                    // include the call number.
                    startVtCallReq = new StartVtCallReq();
                    startVtCallReq.setSipKey(mSipTag);
                    startVtCallReq.setCallNumber(callNumber);
                    Gson gson = new Gson();
                    // Round-tripping through JSON copies every field whose name also exists in
                    // CommunicateRecordBean into a fresh record.
                    String json = gson.toJson(startVtCallReq);
                    mCommunicateRecordBean = gson.fromJson(json, CommunicateRecordBean.class);
                    // For call number 888888 the id is "888888_" followed by the 14-digit
                    // timestamp.
                    mCommunicateRecordBean.setId(genRecordId());
                    mCommunicateRecordBean.setUserId(callNumber);
                    mCommunicateRecordBean.setStrDevName(mCallName);
                    mCommunicateRecordBean.setDial(true);
                    mCommunicateRecordBean.setReceive(false);
                    mCommunicateRecordBean.setRingTime((int) (System.currentTimeMillis() / 1000));
                    mCommunicateRecordBean.setRtpAPort(4592);
                    mCommunicateRecordBean.setRtpVPort(4596);
                    mCommunicateRecordBean.setAudioSession(1);
                    mCommunicateRecordBean.setVideoSession(1);

                    // The record is saved once at ring time, before the request is sent;
                    // calledAnswer and communicationOver save the same bean again later.
                    saveCommunicateRecord();

                    Map<String, String> headers = new HashMap<>();
                    // The groupId header takes mDialNumber and not the callNumber argument; the
                    // two are equal when initView dials.
                    headers.put("groupId", mDialNumber);
                    startVtCallReq.setHeaders(headers);

                    SipManager.getInstance().startVtCall(startVtCallReq);

                }
            }
        });
    }

    private void cancelVtCall() {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (callLock) {
                    // Call id 0 is sent when no ring notify has been stored yet.
                    int callId = ringNotifyInfo == null ? 0 : ringNotifyInfo.getCallId();
                    CancelVtCallReq req = new CancelVtCallReq();
                    req.setCallId(callId);
                    req.setSipKey(mSipTag);
                    SipManager.getInstance().hangUpVtCall(req);
                    ringNotifyInfo = null;
                }
            }
        });
    }

    private void stopVtCall() {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (callLock) {
                    // A stop is sent only if a call was started; both fields are cleared in either
                    // case, so a second stop sends nothing.
                    if (startVtCallReq != null) {
                        int callId = ringNotifyInfo == null ? 0 : ringNotifyInfo.getCallId();
                        StopVtCallReq req = new StopVtCallReq();
                        req.setSipKey(mSipTag);
                        req.setCallId(callId);
                        SipManager.getInstance().stopVtCall(req);
                    }
                    startVtCallReq = null;
                    ringNotifyInfo = null;
                }
            }
        });
    }

    private String genRecordId() {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        String time = sdf.format(new Date());
        // With no request or an empty call number, the id is just the timestamp.
        if (startVtCallReq == null || TextUtils.isEmpty(startVtCallReq.getCallNumber())) {
            return time;
        } else {
            return startVtCallReq.getCallNumber() + "_" + time;
        }

    }

    /**
     * The receive flag is overwritten only when isReceiveOk is true; an incoming phone call passes
     * false and keeps the earlier value.
     */
    private void communicationOver(boolean phonePreemptive,  boolean receive, boolean isReceiveOk) {
        if (mCommunicateRecordBean != null) {
            mCommunicateRecordBean.setPhonePreemptive(phonePreemptive);
            if (isReceiveOk) {
                mCommunicateRecordBean.setReceive(receive);
            }
            // An end time is set only if a start time exists, which calledAnswer sets when the
            // call is connected.
            if (mCommunicateRecordBean.getStartTime() != 0) {
                mCommunicateRecordBean.setEndTime((int) (System.currentTimeMillis() / 1000));
            }

            saveCommunicateRecord();
        }
    }

    private void saveCommunicateRecord() {
        // Does nothing when no record listener is registered or no record has been built yet.
        if (SipManager.getInstance().getOperRecordListener() != null && mCommunicateRecordBean != null) {
            SipManager.getInstance().getOperRecordListener().onNewCommunicateRecord(mCommunicateRecordBean);
        }
    }
}
