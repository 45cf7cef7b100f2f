/*
 * Forwards window-component callbacks from the play component to JavaScript. Each override packs
 * its arguments into a WritableMap and passes it to the shared DispatchEventManager's
 * sendWinOperationEvent. That call adds the callback name under "eventName" and emits the map as
 * an "onWinOpListener" event on the view given to the constructor.
 */
package com.talberel.playerlib;

import com.android.dahua.dhplaycomponent.IOperationListener;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;

public class OperationListenerWrapper extends IOperationListener {
  private RCTDHPlayer mRootView;
  private DispatchEventManager mDispatchEventManager;
  
  public OperationListenerWrapper(RCTDHPlayer rootView){
    mRootView = rootView;
    mDispatchEventManager = DispatchEventManager.getInstance();
  }
  
  /**
   * This callback builds its map on the UI thread, while the others build theirs on the calling
   * thread. In every case, sendWinOperationEvent performs the dispatch on the UI thread.
   */
  @Override
  public void onWindowSelected(final int position) {
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap map = Arguments.createMap();
        map.putInt("position",position);
        mDispatchEventManager.sendWinOperationEvent(mRootView, "onWindowSelected", map);
      }
    });
    
  }
  
  @Override
  public void onPageChange(int newPage, int prePage, int type) {
    WritableMap map = Arguments.createMap();
    map.putInt("newPage",newPage);
    map.putInt("prePage",prePage);
    map.putInt("type",type);
    mDispatchEventManager.sendWinOperationEvent(mRootView, "onPageChange", map);
  }
  
  @Override
  public void onSplitNumber(int curCellNumber, int curPage, int preCellNumber, int prePage) {
    WritableMap map = Arguments.createMap();
    map.putInt("curCellNumber",curCellNumber);
    map.putInt("curPage",curPage);
    map.putInt("preCellNumber",preCellNumber);
    map.putInt("prePage",prePage);
    mDispatchEventManager.sendWinOperationEvent(mRootView, "onSplitNumber", map);
  }
  
  @Override
  public void onControlClick(int winIndex, ControlType type) {
    WritableMap map = Arguments.createMap();
    map.putInt("winIndex",winIndex);
    // The ControlType is sent as its ordinal, so reordering that enum changes the numbers JS
    // receives.
    map.putInt("type",type.ordinal());
    mDispatchEventManager.sendWinOperationEvent(mRootView, "onControlClick", map);
  }
  
  @Override
  public void onSelectWinIndexChange(int newWinIndex, int oldWinIndex) {
    WritableMap map = Arguments.createMap();
    map.putInt("newWinIndex",newWinIndex);
    map.putInt("oldWinIndex",oldWinIndex);
    mDispatchEventManager.sendWinOperationEvent(mRootView, "onSelectWinIndexChange", map);
  }
  
  @Override
  public boolean onWindowDBClick(int winIndex, int type) {
    WritableMap map = Arguments.createMap();
    map.putInt("winIndex",winIndex);
    map.putInt("type",type);
    mDispatchEventManager.sendWinOperationEvent(mRootView, "onWindowDBClick", map);
    // Returns false without waiting for JS, because the event is only queued here.
    return false;
  }
  
  @Override
  public void onMoveWindowBegin(int winIndex) {
    WritableMap map = Arguments.createMap();
    map.putInt("winIndex",winIndex);
    mDispatchEventManager.sendWinOperationEvent(mRootView, "onMoveWindowBegin", map);
  }
  
  @Override
  public void onMovingWindow(int winIndex, float moveX, float moveY) {
    WritableMap map = Arguments.createMap();
    map.putInt("winIndex",winIndex);
    // Move offsets are widened from float to double. Each call emits its own event, and these
    // events do not coalesce.
    map.putDouble("x",moveX);
    map.putDouble("y",moveY);
    mDispatchEventManager.sendWinOperationEvent(mRootView, "onMovingWindow", map);
  }
  
  @Override
  public boolean onMoveWindowEnd(int downWinIndex, float upPositionX, float upPositionY) {
    WritableMap map = Arguments.createMap();
    // The index of the window where the drag started goes under "winIndex", and the release point
    // goes under x and y.
    map.putInt("winIndex",downWinIndex);
    map.putDouble("x",upPositionX);
    map.putDouble("y",upPositionY);
    mDispatchEventManager.sendWinOperationEvent(mRootView, "onMoveWindowEnd", map);
    return false;
  }
}
