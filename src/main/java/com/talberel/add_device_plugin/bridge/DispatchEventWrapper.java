/*
 * Pushes plugin events to Flutter over an EventChannel sink. setEventSink stores the sink, and
 * sendBindResult builds a result map that dispatchEvent tags with its event name and delivers on
 * the UI thread.
 */
package com.talberel.add_device_plugin.bridge;

import com.talberel.add_device_plugin.util.UIThreadUtil;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class DispatchEventWrapper {

    public static final String COMMON_EVENT_NAME_KEY = "eventName";

    private EventChannel.EventSink mEventSink = null;

    /**
     * 传入事件通道
     * @param event 事件通道
     */
    public void setEventSink(EventChannel.EventSink event) {
        mEventSink = event;
    }
    /**
     * 发送绑定结果
     * @param result 绑定是否成功
     */
    public void sendBindResult(boolean result){
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        dispatchEvent("onBindResult", map);
    }


    /**
     * 在主线程发送事件到Flutter
     * @param eventName 事件名
     * @param eventData 事件数据
     */
    public void dispatchEvent(final String eventName, final Map<String, Object> eventData){
        // The sink is read once into a local, so the posted Runnable uses the sink present at call
        // time; with no sink set, the event is dropped.
        final EventChannel.EventSink eventSink = mEventSink;
        if(eventSink != null) {
            if (eventData != null) {
                // Writes into the caller's map, so sendBindResult(true) sends {result=true,
                // eventName=onBindResult}; a null map is sent as null with no name.
                eventData.put(COMMON_EVENT_NAME_KEY,eventName);//表示上层应用的事件通道
            }
            UIThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    eventSink.success(eventData);
                }
            });
        }
    }


}
