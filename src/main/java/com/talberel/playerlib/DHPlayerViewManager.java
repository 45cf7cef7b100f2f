/*
 * Exposes the native player view to React Native under the tag RCTMediaPlayer, creating an
 * RCTDHPlayer per tag and applying window size, window count and button props to it. Script
 * commands arrive as ordinals of EnumPlayCommand and are handed to the shared
 * ReceiveCommandManager, while host resume, pause and destroy are reported through the shared
 * DispatchEventManager. The manager also publishes the direct event names scripts can subscribe to
 * and constant tables that map key names to the player's int values. A view registers for
 * lifecycle callbacks on creation and unregisters and releases its player when dropped.
 */
package com.talberel.playerlib;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.talberel.fplugin.dhplayer_component_plugin.HostStateEventConstants;
import com.talberel.fplugin.dhplayer_component_plugin.PtzEventConstants;
import com.talberel.fplugin.dhplayer_component_plugin.TalkEventConstants;
import com.talberel.fplugin.dhplayer_component_plugin.WinOpEventConstants;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * The annotation name and getName both return REACT_NAME, so the native registration and the
 * script tag stay the same string.
 */
@ReactModule(name = DHPlayerViewManager.REACT_NAME)
public class DHPlayerViewManager extends ViewGroupManager<RCTDHPlayer> implements LifecycleEventListener {
    // 该命名会被直接在react-native中使用标签名
    protected static final String REACT_NAME = "RCTMediaPlayer";

    /**
     * Only the most recently created view is kept; lifecycle events below are sent for this view
     * alone.
     */
    private RCTDHPlayer mDHPlayer;
    //命令接收管理器
    private ReceiveCommandManager mReceiveCommandManager;
    //事件发送管理器
    private DispatchEventManager mDispatchEventManager;
    @Override
    protected RCTDHPlayer createViewInstance(ThemedReactContext reactContext) {
        // A new player view is built for each tag instance on the screen, while the two managers
        // below are obtained through getInstance and shared.
        mDHPlayer = new RCTDHPlayer(reactContext);

        //初始化管理器
        mReceiveCommandManager = ReceiveCommandManager.getInstance();
        mDispatchEventManager = DispatchEventManager.getInstance();

        //添加闲生命周期监听
        reactContext.addLifecycleEventListener(this);

        return mDHPlayer;
    }

    @Override
    public void onDropViewInstance(RCTDHPlayer view) {
        // Removes the listener added in createViewInstance, pairing registration with teardown so
        // a dropped view no longer receives host callbacks, then releases its player.
        super.onDropViewInstance(view);
        ((ReactContext)view.getContext()).removeLifecycleEventListener(this);
        view.uninitPlayer();
    }

    //注册事件的回调，key=事件名(JavaScript中相同)，value=事件类型，固定的"registrationName"
    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each key is an event name scripts subscribe to as a prop; registrationName repeats the
        // same name, so native dispatch and the script handler must use identical spelling.
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put("onPlayListener", MapBuilder.of("registrationName", "onPlayListener"));
        builder.put("onPTZListener", MapBuilder.of("registrationName", "onPTZListener"));
        builder.put("onTalkListener", MapBuilder.of("registrationName", "onTalkListener"));
        builder.put("onWinOpListener", MapBuilder.of("registrationName", "onWinOpListener"));
        builder.put("onUserNoteListener", MapBuilder.of("registrationName", "onUserNoteListener"));
        builder.put("onLifecycleListener", MapBuilder.of("registrationName", "onLifecycleListener"));
        builder.put("onClickSnapViewListener", MapBuilder.of("registrationName", "onClickSnapViewListener"));
        return builder.build();
    }

    //定义commond名称，value类型固定写成ordinal
    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Each command is exported as name to ordinal, and React Native passes that ordinal back
        // as commandId in receiveCommand, so reordering EnumPlayCommand changes every command id.
        MapBuilder.Builder builder = MapBuilder.builder();
        for (EnumPlayCommand command : EnumPlayCommand.values()) {
            builder.put(command.getName(), command.ordinal());
        }
        return builder.build();
    }

    //设置属性，固定写法
    @ReactProp(name = "winAttr")
    public void setWinAttrs(RCTDHPlayer rctdhPlayer, @Nullable ReadableMap attrs) {
        // A null map leaves the player untouched, so it stays uninitialized until a winAttr object
        // arrives.
        if(attrs == null) {
            return;
        }
        int winCount = attrs.getInt("winCount");
        int maxCount = attrs.getInt("maxCount");
        //四窗口中能同时播放画面，传入对应数量即可，
        //非四窗口，如9窗口，通道不够的情况，需要传入对应窗口数。
        int maxVideoCount = (maxCount == 1 || maxCount%4==0) ? maxCount : (maxCount/4 + 1)*4;
        // The video count is rounded up to a multiple of four unless it is 1 or already divisible
        // by four: maxCount 9 gives (9/4+1)*4 = 12, 6 gives 8, and 4 stays 4; React Native calls
        // this setter whenever the winAttr prop changes, so initPlayer can run more than once per
        // view.
        rctdhPlayer.initPlayer(maxVideoCount, winCount);
    }

    @ReactProp(name = "hidebgviewPageIndicator")
    public void setHidebgviewPageIndicator(RCTDHPlayer rctdhPlayer, boolean hidebgviewPageIndicator) {
        // Only true acts, so once the indicator is hidden, later setting the prop to false does
        // not bring it back.
        if (hidebgviewPageIndicator) {
            rctdhPlayer.setHidebgviewPageIndicator();
        }
    }

    @ReactProp(name = "winSize")
    public void setWinSize(RCTDHPlayer rctdhPlayer, @Nullable ReadableMap winAttrs) {
        if(winAttrs == null) {
            return;
        }
        // The cast drops the fraction before conversion: 100.7 dp becomes 100, and at a density of
        // 3 the player is laid out 300 pixels wide.
        int width = (int) winAttrs.getDouble("width");
        int height = (int) winAttrs.getDouble("height");
        /*
         * 一定要进行转化为实际像素值，react原生只能识别dp值，在播放组件中并不能使用
         * 而且在"winStyle"中的height，width属性设置无效，原因未知。
         */
        int realWidth = (int)PixelUtil.toPixelFromDIP(width);
        int realHeight = (int)PixelUtil.toPixelFromDIP(height);
        //强制设置播放窗口大小
        rctdhPlayer.forcePlayerLayout(realWidth,realHeight);
    }

    @ReactProp(name = "hideMiddleBtn")
    public void setHideMiddleBtn(RCTDHPlayer rctdhPlayer, boolean hideMiddleBtn) {
        rctdhPlayer.setHideMiddleBtn(hideMiddleBtn);
    }
    //注册属性值到js中，只作常量，尽量使用对应的enum
    @Nullable
    @Override
    public Map<String, Object> getExportedViewConstants() {
        // Event enums are exported as name to the same name, while state and operation enums are
        // exported as key to library ordinal, so scripts can compare received ints against named
        // constants.
        MapBuilder.Builder builder = MapBuilder.builder();

        MapBuilder.Builder playBuilder = MapBuilder.builder();
        for (PlayEventConstants.EnumPlayEvent temp : PlayEventConstants.EnumPlayEvent.values()) {
            playBuilder.put(temp.toString(), temp.toString());
        }
        builder.put("OnPlayListener", playBuilder.build());

        MapBuilder.Builder playStateBuilder = MapBuilder.builder();
        for (Constants.PlayState playState : Constants.PlayState.values()) {
            playStateBuilder.put(playState.getKey(), playState.getValue());
        }
        builder.put("PlayState", playStateBuilder.build());

        MapBuilder.Builder ptzBuilder = MapBuilder.builder();
        for (PtzEventConstants.EnumPtzEvent temp : PtzEventConstants.EnumPtzEvent.values()) {
            ptzBuilder.put(temp.toString(), temp.toString());
        }
        builder.put("OnPtzListener", ptzBuilder.build());

        MapBuilder.Builder ptzTypeBuilder = MapBuilder.builder();
        for (Constants.PtzOpType ptzType : Constants.PtzOpType.values()) {
            ptzTypeBuilder.put(ptzType.getKey(), ptzType.getValue());
        }
        builder.put("PtzOptType", ptzTypeBuilder.build());

        MapBuilder.Builder winOpBuilder = MapBuilder.builder();
        for (WinOpEventConstants.EnumOperationEvent temp : WinOpEventConstants.EnumOperationEvent.values()) {
            winOpBuilder.put(temp.toString(), temp.toString());
        }
        builder.put("OnWinOpListener", winOpBuilder.build());

        MapBuilder.Builder winControlTypeBuilder = MapBuilder.builder();
        for (Constants.WinControlType winControlType : Constants.WinControlType.values()) {
            winControlTypeBuilder.put(winControlType.getKey(), winControlType.getValue());
        }
        builder.put("WinControlType", winControlTypeBuilder.build());

        MapBuilder.Builder talkBuilder = MapBuilder.builder();
        for (TalkEventConstants.EnumTalkEvent temp : TalkEventConstants.EnumTalkEvent.values()) {
            talkBuilder.put(temp.toString(), temp.toString());
        }
        builder.put("OnTalkListener", talkBuilder.build());

        MapBuilder.Builder talkResultTypeBuilder = MapBuilder.builder();
        for (Constants.TalkResType temp : Constants.TalkResType.values()) {
            talkResultTypeBuilder.put(temp.getKey(), temp.getValue());
        }
        builder.put("TalkResultType", talkResultTypeBuilder.build());

        MapBuilder.Builder userNoteBuilder = MapBuilder.builder();
        for (UserNoteEventConstants.EnumUserNoteEvent temp : UserNoteEventConstants.EnumUserNoteEvent.values()) {
            userNoteBuilder.put(temp.toString(), temp.toString());
        }
        builder.put("OnUserNoteListener", userNoteBuilder.build());

        MapBuilder.Builder lifecycleBuilder = MapBuilder.builder();
        for (HostStateEventConstants.EnumHostStateEvent temp : HostStateEventConstants.EnumHostStateEvent.values()) {
            lifecycleBuilder.put(temp.toString(), temp.toString());
        }
        builder.put("OnLifecycleListener", lifecycleBuilder.build());

        //点击快照图标
        MapBuilder.Builder clickSnapViewBuilder = MapBuilder.builder();
        // The table exported under onClickSnapViewListener is filled from the host-state event
        // names, the same set as OnLifecycleListener.
        for (HostStateEventConstants.EnumHostStateEvent temp : HostStateEventConstants.EnumHostStateEvent.values()) {
            clickSnapViewBuilder.put(temp.toString(), temp.toString());
        }
        builder.put("onClickSnapViewListener", clickSnapViewBuilder.build());

        return builder.build();
    }

    //命令接收，commandId为一个id序号
    @Override
    public void receiveCommand(RCTDHPlayer mRCTDHPlayer, int commandId, @Nullable ReadableArray args) {
        // After the base call, the raw id and arguments go unchanged to the shared command
        // manager, which decodes the ordinal.
        super.receiveCommand(mRCTDHPlayer, commandId, args);
        //命令处理
        mReceiveCommandManager.receiveCommand(mRCTDHPlayer, commandId, args);
    }

    @Override
    public void onHostResume() {
        // Layout is requested before the resume event is sent, so the view is re-measured when the
        // host comes back.
        mDHPlayer.requestLayout();
        mDispatchEventManager.sendHostStateEvent(mDHPlayer, "onHostResume");
    }

    @Override
    public void onHostPause() {
        // Pause and destroy only forward a named event to scripts; they do not stop or release the
        // player here.
        mDispatchEventManager.sendHostStateEvent(mDHPlayer, "onHostPause");
    }

    @Override
    public void onHostDestroy() {
        mDispatchEventManager.sendHostStateEvent(mDHPlayer, "onHostDestroy");
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }
}
