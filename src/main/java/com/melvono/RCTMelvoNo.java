/*
 * Exposes SIP intercom calling to React Native as the native module registered under the name
 * RCTSipCall. Values sent by setExtendData are held in mBusExtendData until connectCSC builds a
 * SipManager config, and are then merged into the SipManager bus extend data; later calls merge
 * into it directly. connectCSC also installs a record listener. Each new call record is queued on
 * a single worker thread, stored through CallManager and GreenDaoManager, and announced to JS with
 * a call_record event, after which getCallList returns the stored rows. disConnectCSC tears the
 * SIP session down, and callManagement opens the dial screen.
 */
package com.melvono;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipbaseadaptermodule.bean.DeviceCallNumberBean;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IBusDataProvider;
import com.mm.dahua.sipbaseadaptermodule.listener.IOperationRecordListener;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.SipManagerConfig;
import com.mm.dahua.sipcomponent.activity.DialActivity;
import com.mm.dahua.sipcomponent.util.IPUtil;
import com.mm.dahua.sipoverseamodule.BusDataProviderHelper;
import com.melvono.call.Call;
import com.melvono.call.CallManager;
import com.melvono.call.RNCallList;
import com.melvono.greendao.GreenDaoManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RCTMelvoNo extends ReactContextBaseJavaModule {

    /**
     * Kept so the record listener can pass this context to CallManager, which uses it to reach the
     * database.
     */
    private final ReactApplicationContext mReactContext;
    /**
     * Single-thread pool created in initialize and shut down in onCatalystInstanceDestroy; with
     * one thread, queued call records are stored one at a time in the order they were submitted.
     */
    private ExecutorService mExecutor;
    /**
     * Zero-length array used only as a monitor, held while a record is completed, written and
     * announced.
     */
    private byte[] mStorageLock = new byte[0];
    /**
     * Extend values from setExtendData that arrive before any SipManager config exists; connectCSC
     * merges them into the SipManager map once its config is set.
     */
    Map<String,Object> mBusExtendData = new HashMap<>();


    public RCTMelvoNo(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }


    /**
     * Creates the record worker pool; the listener installed by connectCSC submits to it, so this
     * must have run before any record arrives.
     */
    @Override
    public void initialize() {
        super.initialize();
        mExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Builds one SipServerInfo per entry of csc, each needing the keys sipIP, sipPort, uniqueKey
     * and personSource; a missing key or a wrong type throws here and rejects the promise. All
     * entries share callNumber, and an empty array yields a config with no servers. The SipManager
     * setup is posted to the UI thread, and the promise resolves only after that setup has
     * finished there.
     */
    @ReactMethod
    public void connectCSC(ReadableArray csc, String callNumber, final Promise promise) {
        final List<SipServerInfo> sipServerInfos = new ArrayList<>();
        try {
            for (int i = 0; i < csc.size(); i++) {
                ReadableMap sipMap = csc.getMap(i);
                SipServerInfo sipServerInfo = new SipServerInfo();
                sipServerInfo.setSipIP(sipMap.getString("sipIP"));
                sipServerInfo.setSipPort(sipMap.getInt("sipPort"));
                sipServerInfo.setUniqueKey(sipMap.getString("uniqueKey"));
                sipServerInfo.setAccesssSource(sipMap.getInt("personSource"));
                // Looked up once per entry, so every server gets the same current local address.
                sipServerInfo.setLocalIP(IPUtil.getIPAddress(getReactApplicationContext()));
                sipServerInfo.setCallNumber(callNumber);
                sipServerInfos.add(sipServerInfo);
            }
            final SipManagerConfig config = new SipManagerConfig.Build()
                    .setApplicationContext(getCurrentActivity().getApplication())
                    .setSipServerInfos(sipServerInfos)
                    .build();
            // Prefixes the database name with the call number, so each account's call history goes
            // to its own store; this is set before the listener can write any record.
            GreenDaoManager.getInstance(getReactApplicationContext()).setDBNamePrefix(callNumber);
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SipManager.getInstance().setConfig(config);
                    SipManager.getInstance().setBusDataProvider(new BusDataProviderHelper());
                    // Each new or changed call record arrives here, and the storage work is moved
                    // onto mExecutor.
                    SipManager.getInstance().setOperRecordListener(new IOperationRecordListener() {
                        @Override
                        public void onNewCommunicateRecord(final CommunicateRecordBean communicateRecordBean) {
                            mExecutor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (mStorageLock) {
                                        // Only records that are neither dialed nor answered and
                                        // are flagged preemptive get a device name filled in,
                                        // looked up by user id and device id; if the provider or
                                        // its answer is null, the name stays as received.
                                        if (!communicateRecordBean.isDial() && !communicateRecordBean.isReceive()) {
                                            if(communicateRecordBean.isPhonePreemptive()){
                                                //preemptive incoming record: look up the device name by call number
                                                IBusDataProvider busDataProvider = SipManager.getInstance().getEntranceListener();
                                                if (busDataProvider != null) {
                                                    DeviceCallNumberBean deviceCallNumberBean = busDataProvider.onGetDevInfoByCallNumber(communicateRecordBean.getUserId(), communicateRecordBean.getStrDevId());
                                                    if(deviceCallNumberBean != null)
                                                        communicateRecordBean.setStrDevName(deviceCallNumberBean.getDeviceName());
                                                }
                                            }
                                        }
                                        // Runs for every record, whether or not a name was filled
                                        // in, while the lock is still held.
                                        insertOrUpdateRecord(communicateRecordBean);
                                    }
                                }
                            });
                        }

                        //store the record and notify JS that the call list changed
                        private void insertOrUpdateRecord(CommunicateRecordBean communicateRecordBean) {
                            // CallManager returns either the stored row matching this record's
                            // user id and ring time, updated in place, or a new Call; a null id
                            // means the row was never stored, so it is inserted, otherwise the
                            // existing row is updated.
                            Call call = CallManager.getInstance().updateCall(mReactContext, communicateRecordBean);
                            if (call.getId() == null) {
                                GreenDaoManager.getInstance(getReactApplicationContext()).insertCall(call);
                            } else {
                                GreenDaoManager.getInstance(getReactApplicationContext()).updateCall(call);
                            }
                            // The event carries only an empty JSON object, so listeners learn that
                            // the list changed, not what changed; the rows themselves come from
                            // getCallList.
                            getReactApplicationContext()
                                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("call_record", "{}");
                        }

                        @Override
                        public void onOpenDoorRecord(boolean isSuccess) {

                        }
                    });
                    // Merges the values buffered by setExtendData into whatever extend data
                    // SipManager already holds; if it holds none, the module's buffer map itself
                    // is set.
                    Map<String,Object> mExtendData = SipManager.getInstance().getBusExtendData();
                    if(mExtendData == null){
                        mExtendData = mBusExtendData;
                    }else{
                        mExtendData.putAll(mBusExtendData);
                    }
                    SipManager.getInstance().setBusExtendData(mExtendData);
                    promise.resolve(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * Copies known keys from options into a fresh map: accessToken is stored under token, and
     * userId must be a number, kept as its decimal string, so 42 becomes "42". communityCode and
     * communityName are read from the nested communityInfo map. Keys absent from options leave
     * earlier values in place, because the result is merged, not swapped in.
     */
    @ReactMethod
    public void setExtendData(ReadableMap options, Promise promise) {
        if(options==null){return;}
        Map<String,Object> mExtendData = new HashMap<>();
        String host = null;
        if(options.hasKey("accessToken")){
            String token = options.getString("accessToken");
            mExtendData.put("token",token);
        }
        if(options.hasKey("lcToken")){
            String lcToken = options.getString("lcToken");
            mExtendData.put("lcToken",lcToken);
        }
        if(options.hasKey("phone")){
            String phone = options.getString("phone");
            mExtendData.put("phone",phone);
        }
        if(options.hasKey("userId")){
            int  userId = options.getInt("userId");
            mExtendData.put("userId",String.valueOf(userId));
        }
        if(options.hasKey("host")){
            host = options.getString("host");
        }
        if(options.hasKey("personFileId")){
            String personFileId = options.getString("personFileId");
            mExtendData.put("personFileId",String.valueOf(personFileId));
        }
        if(options.hasKey("companyId")){
            String companyId = options.getString("companyId");
            mExtendData.put("companyId",String.valueOf(companyId));
        }
        // Host is normalised to end with a slash, so "api" is stored as "api/" while "api/" stays
        // unchanged.
        if(host != null){
            if(!host.endsWith("/")) host = host+"/";
            mExtendData.put("host",host);
        }
        if(options.hasKey("communityInfo")){
            ReadableMap communityInfo = options.getMap("communityInfo");
            if(communityInfo != null && communityInfo.hasKey("communityCode")){
                String communityCode = communityInfo.getString("communityCode");
                mExtendData.put("communityCode",communityCode);
            }
            if(communityInfo != null && communityInfo.hasKey("communityName")){
                String communityName = communityInfo.getString("communityName");
                mExtendData.put("communityName",communityName);
            }
        }
        // Before connectCSC has set a config, the values are only buffered for it to merge;
        // afterwards they go straight into SipManager's map, falling back to the buffer map when
        // SipManager has none.
        Map<String,Object> busExtendData = SipManager.getInstance().getBusExtendData();
        if(SipManager.getInstance().getConfig()==null){
            mBusExtendData.putAll(mExtendData);
        }else {
            if(busExtendData == null){
                busExtendData = mBusExtendData;
            }
            busExtendData.putAll(mExtendData);
            SipManager.getInstance().setBusExtendData(busExtendData);
        }
        promise.resolve(null);
    }


    /**
     * Resets the database helper at once, but SipManager.uninit is only posted to the UI thread,
     * so the promise resolves before the SIP side has stopped.
     */
    @ReactMethod
    public void disConnectCSC(Promise promise) {
        GreenDaoManager.getInstance(getReactApplicationContext()).resetDevOpenHelper();
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SipManager.getInstance().uninit();
            }
        });
        promise.resolve(null);
    }

    /**
     * Hands the dial number, SIP tag and a localized caller label to the dial screen. The busy
     * check and the launch run on the UI thread after the promise has already resolved, so JS is
     * not told whether the screen opened or the calling toast was shown.
     */
    @ReactMethod
    public void callManagement(String dialNumber, String sipTag, Promise promise) {
        final Bundle extras = new Bundle();
        extras.putString("KEY_DIAL_NUMBER", dialNumber);
        extras.putString("KEY_SIP_TAG", sipTag);
        extras.putString("KEY_CALL_NAME", getCurrentActivity().getString(R.string.sip_call_manager_name));
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A phone call that is in progress or ringing blocks the dial screen and shows the
                // calling toast instead.
                if(isPhoneCalling(getReactApplicationContext())){
                    Toast.makeText(getCurrentActivity(), R.string.calling, Toast.LENGTH_SHORT).show();
                }else {
                    DialActivity.openDialActivity(getCurrentActivity(), extras);
                }
            }
        });
        promise.resolve(null);
    }

    /**
     * Maps every stored Call to an RNCallList and resolves with the list as a JSON string, "[]"
     * when nothing is stored. The connect flag comes from the answered state, and the millisecond
     * time is formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone.
     */
    @ReactMethod
    public void getCallList(Promise promise) {
        List<Call> callList = GreenDaoManager.getInstance(getCurrentActivity()).queryAllCallList();
        List<RNCallList> rnCallLists = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < callList.size(); i++) {
            RNCallList rnCallList = new RNCallList();
            rnCallList.setId(callList.get(i).getId());
            rnCallList.setName(callList.get(i).getDoorDeviceName());
            rnCallList.setDuration(callList.get(i).getDuration());
            rnCallList.setIn(callList.get(i).isIn());
            rnCallList.setConnect(callList.get(i).getIsReceiver());
            rnCallList.setTime(sdf.format(new Date(callList.get(i).getTime())));
            rnCallLists.add(rnCallList);
        }
        promise.resolve(new Gson().toJson(rnCallLists));
    }

    /**
     * True when the telephony state is off-hook or ringing; a missing TelephonyManager counts as
     * idle.
     */
    private boolean isPhoneCalling(Context context) {
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && (tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK || tm.getCallState() == TelephonyManager.CALL_STATE_RINGING);
    }

    /**
     * Stops the record worker: records already queued still run, but later submissions are
     * refused.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        //在销毁综合模块使使用的线程池
        if (mExecutor != null && !mExecutor.isShutdown()) {
            mExecutor.shutdown();
        }
    }

    /**
     * JS reaches this module under this name, not under the class name.
     */
    @Override
    public String getName() {
        return "RCTSipCall";
    }
}
