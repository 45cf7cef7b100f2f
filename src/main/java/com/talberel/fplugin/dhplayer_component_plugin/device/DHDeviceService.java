/*
 * Answers Flutter method calls on the "dhplayer_component_plugin/deviceservice" channel, which the
 * constructor registers with this object as its handler. The record and record-bitmap queries go
 * to the DeviceControlProxy singleton with a callback that replies through the same Result object.
 * Record times are turned into epoch seconds by timeConvert before that reply. decryptPic runs
 * synchronously through LCOpenSDK_Utils, and controlMovePTZ forwards its arguments to the proxy.
 */
package com.talberel.fplugin.dhplayer_component_plugin.device;

import com.talberel.fplugin.dhplayer_component_plugin.utils.Bean2MapTool;
import com.lorreno.opensdk.LCOpenSDK_Utils;
import com.lorreno.opensdk.api.bean.QueryCloudRecords;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DHDeviceService implements MethodChannel.MethodCallHandler {


    /**
     * A channel name has one handler per messenger, so a second instance built on the same
     * messenger replaces this one.
     */
    public DHDeviceService(BinaryMessenger binaryMessenger) {
        MethodChannel channel = new MethodChannel(binaryMessenger, "dhplayer_component_plugin/deviceservice");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        switch (call.method) {
            case "queryCloudRecords":
                // These arguments are read as String, and call.argument returns null for any that
                // is absent.
                String lcToken = call.argument("lcToken");
                String deviceId = call.argument("deviceId");
                String channelId = call.argument("channelId");
                String beginTime = call.argument("beginTime");
                String endTime = call.argument("endTime");
                String queryRange = call.argument("queryRange");
                DeviceControlProxy.Companion.getInstance().queryCloudRecords(lcToken, deviceId, channelId, beginTime, endTime, queryRange, new Function1<List<? extends QueryCloudRecords.ResponseData.RecordsElement>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends QueryCloudRecords.ResponseData.RecordsElement> recordsElements) {
                        // Each record becomes a map, and its beginTime and endTime values are cast
                        // to String and replaced in place by epoch seconds before the list is sent
                        // back.
                        List<Map<String, Object>> maps = Bean2MapTool.INSTANCE.convert(recordsElements);
                        for (Map<String, Object> map : maps) {
                            String beginTime = (String) map.get("beginTime");
                            String endTime = (String) map.get("endTime");
                            map.put("beginTime", timeConvert(beginTime));
                            map.put("endTime", timeConvert(endTime));
                        }
                        result.success(maps);
                        return null;
                    }
                });
                break;
            case "queryLocalRecords":
                String lcToken1 = call.argument("lcToken");
                String deviceId1 = call.argument("deviceId");
                String channelId1 = call.argument("channelId");
                String beginTime1 = call.argument("beginTime");
                String endTime1 = call.argument("endTime");
                String queryRange1 = call.argument("queryRange");
                DeviceControlProxy.Companion.getInstance().queryLocalRecords(lcToken1, deviceId1, channelId1, beginTime1, endTime1, queryRange1, new Function1<List<? extends QueryLocalRecords.ResponseData.RecordsElement>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends QueryLocalRecords.ResponseData.RecordsElement> recordsElements) {
                        // Applies the same conversion as for cloud records to the local record
                        // elements.
                        List<Map<String, Object>> maps = Bean2MapTool.INSTANCE.convert(recordsElements);
                        for (Map<String, Object> map : maps) {
                            String beginTime = (String) map.get("beginTime");
                            String endTime = (String) map.get("endTime");
                            map.put("beginTime", timeConvert(beginTime));
                            map.put("endTime", timeConvert(endTime));
                        }
                        result.success(maps);
                        return null;
                    }
                });
                break;
            case "decryptPic":
                byte[] bytes = call.argument("decryptBytes");
                // The "deviceId" argument is used as the password and is passed in both of the
                // first two string slots of decryptPic.
                String password = (String) call.argument("deviceId");
                byte[] inData = bytes;
                byte[] outData;
                try {
                    // The output capacity is the input length plus 1024 bytes.
                    outData = new byte[inData.length + 1024];
                    // This one-element array is an in/out length: it goes in holding the buffer
                    // capacity, and the copy below reads it as the count of bytes written.
                    int[] outLen = {outData.length};
                    LCOpenSDK_Utils.decryptPic(inData, inData.length, password, password, "", "", outData, outLen);
                    // Returns only outLen[0] bytes. For example, 2000 input bytes give a 3024-byte
                    // buffer, and if 1800 bytes are written, exactly 1800 go back.
                    byte[] temp = new byte[outLen[0]];
                    System.arraycopy(outData, 0, temp, 0, outLen[0]);
                    result.success(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "controlMovePTZ":
                String lcToken2 = call.argument("lcToken");
                String deviceId2 = call.argument("deviceId");
                String channelId2 = call.argument("channelId");
                String operation = call.argument("operation");
                String duration = call.argument("duration");
                DeviceControlProxy.Companion.getInstance().controlMovePTZ(lcToken2, deviceId2, channelId2, operation, duration);
                break;

            case "queryCloudRecordBitmap":
                String lcToken3 = call.argument("lcToken");
                String deviceId3 = call.argument("deviceId");
                String channelId3 = call.argument("channelId");
                // year and month are unboxed to int, so a missing one throws NullPointerException
                // here.
                int year = call.argument("year");
                int month = (int) call.argument("month");
                // The bitmap string from the proxy is passed back unchanged.
                DeviceControlProxy.Companion.getInstance().queryCloudRecordBitmap(lcToken3, deviceId3, channelId3, year, month, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        result.success(s);
                        return null;
                    }
                });
                break;

            case "queryLocalRecordBitmap":
                String lcToken4 = call.argument("lcToken");
                String deviceId4 = call.argument("deviceId");
                String channelId4 = call.argument("channelId");
                int year2 = call.argument("year");
                int month2 = (int) call.argument("month");
                DeviceControlProxy.Companion.getInstance().queryLocalRecordBitmap(lcToken4, deviceId4, channelId4, year2, month2, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        result.success(s);
                        return null;
                    }
                });
                break;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns seconds since the
     * epoch, not milliseconds. For example, "1970-01-01 00:00:10" gives 10 only when that zone is
     * UTC. A null or unparsable string is caught and yields 0.
     */
    private long timeConvert(String time) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        long millisecond = 0;
        try {
            Date date = formatter.parse(time);
            millisecond = (long) (date.getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millisecond;
    }

}
