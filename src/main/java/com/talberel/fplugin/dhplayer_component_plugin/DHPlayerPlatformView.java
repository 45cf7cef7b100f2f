/*
 * Wraps an RCTDHPlayer as a Flutter platform view with one method channel and one event channel
 * per view id. Every method call goes unchanged to the player's receiveCommand together with its
 * Result. Listening on the event stream passes the sink to setEventListen, and cancelling passes
 * null. Creation params set up the window grid and an optional forced size, and dispose removes
 * both handlers before calling uninitPlayer.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class DHPlayerPlatformView implements PlatformView, MethodChannel.MethodCallHandler, EventChannel.StreamHandler  {
    private RCTDHPlayer mDHPlayer;

    private MethodChannel channel;

    private EventChannel eventChannel;

    DHPlayerPlatformView(Context context, BinaryMessenger messenger, int id, Map<String, Object> params) {
        channel = new MethodChannel(messenger, "dhplayer_component_plugin/dhplayer" + id);
        // The event suffix is e followed by the id, so for id 2 the names are
        // dhplayer_component_plugin/dhplayer2 and dhplayer_component_plugin/dhplayer/e2.
        eventChannel = new EventChannel(messenger,"dhplayer_component_plugin/dhplayer/e"+id);
        eventChannel.setStreamHandler(this);
        channel.setMethodCallHandler(this);

        mDHPlayer = new RCTDHPlayer(context);
        initPlayer(params);
    }

    @Override
    public View getView() {
        return mDHPlayer;
    }

    @Override
    public void dispose() {
        channel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        mDHPlayer.uninitPlayer();
    }

    @Override
    public void onFlutterViewAttached(View flutterView) {

    }

    @Override
    public void onFlutterViewDetached() {

    }

    @Override
    public void onInputConnectionLocked() {

    }

    @Override
    public void onInputConnectionUnlocked() {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        mDHPlayer.receiveCommand(call, result);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        mDHPlayer.setEventListen(arguments, events);
    }

    @Override
    public void onCancel(Object arguments) {
        mDHPlayer.setEventListen(arguments, null);
    }

    /**
     * 初始化播放组件实例
     * @param params 窗口尺寸：
     * {
     *  "winSize": {
     *       "width":500,
     *       "height":500
     *  }
     * }
     */
    public void initPlayer(Map<String, Object> params) {
        HashMap winAttr = (HashMap)params.get("winAttr");
        HashMap winSize = (HashMap)params.get("winSize");
        // params and its winAttr map must be present, with winCount and winPage sent as ints,
        // because the casts unbox them as Integer.
        int winCount = (int)winAttr.get("winCount");
        int winPage = (int)winAttr.get("winPage");

        mDHPlayer.initPlayer(winCount, winPage);

        // winSize is optional, but when both keys exist their values must arrive as Double; each
        // goes through dip2px before forcePlayerLayout.
        if(winSize != null && winSize.containsKey("width") && winSize.containsKey("height")){
            double width = (double)winSize.get("width");
            double height = (double)winSize.get("height");
            mDHPlayer.forcePlayerLayout(mDHPlayer.dip2px((float) width),mDHPlayer.dip2px((float) height));
        }


    }
}
