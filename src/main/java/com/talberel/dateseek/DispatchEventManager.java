package com.talberel.dateseek;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge that pushes native events through one EventChannel sink (each RCTDateSeekBar has its own;
 * getInstance gives a shared one); events sent before a sink is set are dropped.
 */
public class DispatchEventManager {

    //同名key
    public static final String COMMON_EVENT_NAME_KEY = "eventName";

    private static DispatchEventManager instance;

    private EventChannel.EventSink eventSink=null;

    DispatchEventManager(){
    }

    /**
     * Lazy init is not synchronized, so first access is expected from a single thread such as the
     * UI thread.
     */
    public static DispatchEventManager getInstance(){
        if(instance ==null){
            instance =new DispatchEventManager();
        }
        return instance;
    }


    public void setEventSink(EventChannel.EventSink eventSink){
        this.eventSink=eventSink;
    }


    public void sendTouchEvent(String eventName,int dateTime){
        Map<String,Object> map = new HashMap<>();
        map.put("dateTime",dateTime);
        dispatchEvent(eventName,map);
    }


    public void dispatchEvent(String eventName,Map<String,Object> map){
        if(eventSink !=null){
            if(map==null){
                map = new HashMap<>();
            }
            // Writes "eventName" into the caller's map, overwriting any entry already under that
            // key.
            map.put(COMMON_EVENT_NAME_KEY,eventName);
            eventSink.success(map);
        }
    }




}
