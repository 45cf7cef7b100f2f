/*
 * Gives React Native JavaScript access to record queries and pan-tilt control as the native module
 * named by getName. Each bridge method builds its arguments and passes a BusinessHandler callback
 * to a proxy singleton. It then settles the given Promise from that callback, where msg.what equal
 * to 1 counts as success and msg.obj carries the result. Record lists are turned into arrays of
 * maps item by item. In those maps, time strings become epoch seconds through dateToStamp, and
 * cloud items are tagged by getRecordType. The catch blocks reject with a fixed message when the
 * proxy call itself throws.
 */
package com.velvara.rndevicetools;

import android.content.Context;
import android.os.Message;

import com.talberel.businesslogic.base.BusinessHandler;
import com.talberel.businesslogic.deviceservice.DeviceServiceProxy;
import com.talberel.businesslogic.records.QueryRecordsProxy;
import com.talberel.entitydefine.CloudRecordInfo;
import com.talberel.entitydefine.LocalRecordInfo;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RNDeviceToolsModule extends ReactContextBaseJavaModule {
    public Context mContext;
    public int localPageSize = 30;
    public int cloudPageSize = 100;

    /**
     * getRecordType searches a cloud thumbnail URL for this marker, and a match yields record type
     * 2000.
     */
    public String RECORD_TYPE = "drs_record";

    public RNDeviceToolsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        // React Native registers the module for JavaScript under this string, so renaming it
        // breaks every JavaScript caller.
        return "RNDeviceTools";
    }

    /**
     * Queries one page of records through asynQueryLocalRecords and resolves an array of maps with
     * begin and end seconds, channelID, fileLength, recordId and type.
     */
    @ReactMethod
    public void pageVideotapeRecords(String deviceId, String channelId, String type, String timeStamp, int page, int pageSize, String sdcardType, final Promise promise) {
        // The range sent is "first-last", 1-based and inclusive; the start is lastIndex
        // minus pageSize plus 1, e.g. page 2, pageSize 30 gives "31-60".
        int lastIndex = page * pageSize;
        int fristIndex = lastIndex - pageSize + 1;
        try {
            StringBuilder strBuilder = new StringBuilder();
            // 从几条数据开始结束数据
            strBuilder.append(String.valueOf(fristIndex)).append("-").append(String.valueOf(lastIndex));
            // The handler runs when the proxy delivers its result message, not before this call
            // returns.
            QueryRecordsProxy.getInstance().asynQueryLocalRecords(deviceId, channelId, type, timeStamp, sdcardType, strBuilder.toString(), new BusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    if (msg.what == 1) {
                        WritableNativeArray array = new WritableNativeArray();

                        // On success msg.obj must be a List of LocalRecordInfo, because the cast
                        // is unchecked and a different object fails inside the handler.
                        List<LocalRecordInfo> recordList = (List<LocalRecordInfo>) msg.obj;
                        for (int i = 0; i < recordList.size(); i++) {
                            WritableMap map = new WritableNativeMap();
                            LocalRecordInfo localRecordInfo = recordList.get(i);
                            map.putInt("beginTime", dateToStamp(localRecordInfo.getBeginTime()));
                            map.putInt("endTime", dateToStamp(localRecordInfo.getEndTime()));
                            // The key is spelled channelID here but channelId in
                            // cloudVideoRecords, so JavaScript readers must use the matching
                            // spelling.
                            map.putString("channelID", localRecordInfo.getChannelId());
                            map.putInt("fileLength", localRecordInfo.getFileLength());
                            map.putString("recordId", localRecordInfo.getRecordId());
                            map.putString("type", localRecordInfo.getType());
                            array.pushMap(map);
                        }
                        promise.resolve(array);
                    } else {
                        // Any result code other than 1 rejects with an empty message, unlike the
                        // bitmap queries, which resolve with an empty string.
                        promise.reject("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("获取失败");
        }
    }

    /**
     * Uses the same paging scheme as pageVideotapeRecords but goes through asynQueryCloudRecords,
     * and each item also carries deviceId, thumbUrl, size, encryptMode and a recordType derived
     * from the thumbnail URL.
     */
    @ReactMethod
    public void cloudVideoRecords(String deviceId, String channelId, String type, String timeStamp, int page, int pageSize, String sdcardType, final Promise promise) {
        int lastIndex = page * pageSize;
        // Here the start is lastIndex minus pageSize plus 1, e.g. page 1, pageSize 100 gives "1-100".
        int fristIndex = lastIndex - pageSize + 1;

        // 从几条数据开始结束数据
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(String.valueOf(fristIndex)).append("-").append(String.valueOf(lastIndex));
        try {
            QueryRecordsProxy.getInstance().asynQueryCloudRecords(deviceId, channelId, type, timeStamp, sdcardType, strBuilder.toString(), new BusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    if (msg.what == 1) {
                        WritableNativeArray array = new WritableNativeArray();

                        List<CloudRecordInfo> recordList = (List<CloudRecordInfo>) msg.obj;
                        for (int i = 0; i < recordList.size(); i++) {
                            WritableMap map = new WritableNativeMap();
                            CloudRecordInfo cloudRecordInfo = recordList.get(i);
                            map.putInt("beginTime", dateToStamp(cloudRecordInfo.getBeginTime()));
                            map.putInt("endTime", dateToStamp(cloudRecordInfo.getEndTime()));

                            map.putString("deviceId", cloudRecordInfo.getDeviceId());
                            map.putString("channelId", cloudRecordInfo.getChannelId());
                            map.putString("thumbUrl", cloudRecordInfo.getThumbUrl());
                            map.putString("size", cloudRecordInfo.getSize());
                            map.putInt("encryptMode", cloudRecordInfo.getEncryptMode());
                            map.putString("recordId", cloudRecordInfo.getRecordId());
                            // getRecordType calls indexOf on this URL, so each cloud record needs
                            // a non-null thumbUrl.
                            map.putInt("recordType", getRecordType(cloudRecordInfo.getThumbUrl()));
                            array.pushMap(map);
                        }
                        promise.resolve(array);
                    } else {
                        promise.reject("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("获取失败");
        }
    }


    /**
     * 控制转动云台
     *
     * @param deviceId
     * @param channelId
     * @param operation
     * @param speed
     * @param command
     * @param promise
     */
    @ReactMethod
    public void controlMovePTZ(String deviceId, String channelId, String operation, String speed, String command, final Promise promise) {
        // Parsed before the try block, so a non-numeric speed throws NumberFormatException out of
        // this bridge call instead of reaching the reject below.
        long ptzSpeed = Long.parseLong(speed);
        try {
            DeviceServiceProxy.getInstance().asyncControlMovePTZ(deviceId, channelId, operation, command, ptzSpeed, new BusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    // Both branches resolve a map with an empty errMsg; success is false when the
                    // call fails.
                    if (msg.what == 1) {
                        boolean success = (boolean) msg.obj;
                        WritableMap writableMap = new WritableNativeMap();
                        writableMap.putString("errMsg", "");
                        writableMap.putBoolean("success", true);
                        promise.resolve(writableMap);
                    } else {
                        WritableMap writableMap = new WritableNativeMap();
                        writableMap.putString("errMsg", "");
                        writableMap.putBoolean("success", false);
                        promise.resolve(writableMap);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("获取失败");
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone and returns whole
     * seconds since the epoch, dropping milliseconds, so 1500000000999 ms becomes 1500000000. A
     * new formatter is built on every call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    public int dateToStamp(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        return (int) (ts / 1000);
    }


    /**
     * Returns 2000 when RECORD_TYPE appears anywhere in url and 1000 otherwise, so a URL with a
     * drs_record path segment gives 2000.
     */
    public int getRecordType(String url) {
        if (url.indexOf(RECORD_TYPE) == -1) {
            return 1000;
        } else {
            return 2000;
        }
    }


    /**
     * Passes theDay, pageIndex and pageSize straight to asynQueryLocalRecordBitmap without the
     * first-last range string and resolves with the String in msg.obj. A failure code resolves
     * with an empty string instead of rejecting, so callers must treat an empty string as no data.
     */
    @ReactMethod
    public void queryLocalRecordBitmap(String deviceId, String channelId, int pageIndex, int pageSize, String theDay, final Promise promise) {
        try {
            QueryRecordsProxy.getInstance().asynQueryLocalRecordBitmap(deviceId, channelId, theDay, pageIndex, pageSize, new BusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    if (msg.what == 1) {
                        String result = (String) msg.obj;
                        promise.resolve(result);
                    } else {
                        promise.resolve("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("获取失败");
        }
    }

    /**
     * Cloud counterpart of queryLocalRecordBitmap, with theDay again placed before the paging
     * values in the proxy call and the same empty-string result on failure.
     */
    @ReactMethod
    public void queryCloudRecordBitmap(String deviceId, String channelId, int pageIndex, int pageSize, String theDay, final Promise promise) {
        try {
            QueryRecordsProxy.getInstance().asynQueryCloudRecordBitmap(deviceId, channelId, theDay, pageIndex, pageSize, new BusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {
                    if (msg.what == 1) {
                        String result = (String) msg.obj;
                        promise.resolve(result);
                    } else {
                        promise.resolve("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("获取失败");
        }
    }
}
