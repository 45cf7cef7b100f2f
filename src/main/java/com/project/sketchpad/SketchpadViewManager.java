/*
 * Exposes the sketchpad drawing view to React Native as RCTSketchpad, turning JavaScript props and
 * commands into calls on it. Props set stroke colour and type and load a background image from a
 * remote URL, a file URI, an asset or a plain path. Loading runs on a worker thread and hands the
 * bitmap to a Handler that clears the strokes and installs it. Snapshot commands save the canvas
 * as JPEG through the shared BitmapUtil off the UI thread and report success with a
 * topStoreComplete event, which JavaScript receives as onStoreComplete. The isEdit command answers
 * on the Sketchpad device event instead.
 */
package com.project.sketchpad;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.project.sketchpad.Contral.BitmapUtil;
import com.project.sketchpad.view.SketchpadView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nullable;

public class SketchpadViewManager extends SimpleViewManager<SketchpadView> {
    /**
     * These ids must match the names in getCommandsMap and the cases in receiveCommand; the typed
     * snapshot command uses 11, while the others run from 1 to 5.
     */
    public static final int COMMOND_STORE_SNAPSHOT_ID=1;
    public static final int COMMOND_UNDO_ID = 2;
    public static final int COMMOND_REDO_ID = 3;
    public static final int COMMOND_CLEAR_ID=4;
    public static final int COMMOND_EDIT_ID=5;
    public static final String COMMOND_STORE_SNAPSHOT_NAME="storeSnapshot";
    public static final String COMMOND_STORE_SNAPSHOT_TYPE="storeSnapshotType";
    public static final int COMMOND_STORE_SNAPSHOT_TYPE_ID=11;
    public static final String COMMOND_UNDO_NAME="undo";
    public static final String COMMOND_REDO_NAME="redo";
    public static final String COMMOND_CLEAR_NAME="clear";
    public static final String COMMOND_EDIt_NAME="isEdit";

    /**
     * Both fields are replaced each time a view is created, so every view uses the helper and
     * context of the most recently created one; the loaders and savers read them later on worker
     * threads.
     */
    public BitmapUtil mBitmapUtil;
    public Context mContext=null;

    /**
     * Direct event that carries the saved path. Its name topStoreComplete is the key registered in
     * getExportedCustomDirectEventTypeConstants, and its payload holds the view tag under target
     * and the path under path.
     */
    class ReactSketchEvent extends Event<ReactSketchEvent>{
        String mPath;

        public ReactSketchEvent(int viewTag,String path){
            super(viewTag);
            mPath=path;
        }

        @Override
        public String getEventName() {
            return "topStoreComplete";
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
        }
        private WritableMap serializeEventData(){
            WritableMap eventData= Arguments.createMap();
            eventData.putInt("target",getViewTag());
            eventData.putString("path",mPath);
            return eventData;
        }
    }

    @Override
    public String getName() {
        return "RCTSketchpad";
    }

    @Override
    protected SketchpadView createViewInstance(ThemedReactContext reactContext) {
        SketchpadView sketchpadView=new SketchpadView(reactContext);
        mBitmapUtil =new BitmapUtil(reactContext);
        mContext=reactContext;
        return sketchpadView;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException for text it can't parse; the colour goes through a static
     * SketchpadView setter, not through the given view.
     */
    @ReactProp(name="strokeColor")
    public void setStrokeColor(SketchpadView view,String strColor){
        if (TextUtils.isEmpty(strColor))
            return;
        int color=Color.parseColor(strColor);
        SketchpadView.setStrokeColor(color);
    }

    //笔画效果
    @ReactProp(name = "strokeType", defaultInt = 12)
    public void setStrokeType(SketchpadView view, int type){
        // Maps the JavaScript values 0, 1 and 2 onto the view's own stroke type codes. Any other
        // value matches no case and leaves the stroke type as it was, including the default 12
        // sent when the prop is unset.
        switch (type) {
            case 0:
                view.setStrokeType(12);
                break;
            case 1:
                view.setStrokeType(13);
                break;
            case 2:
                view.setStrokeType(2);
                break;
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder =MapBuilder.builder();
        builder.put("topStoreComplete",MapBuilder.of("registrationName","onStoreComplete"));
        return builder.build();
    }

    /**
     * Chooses a loader by the path prefix; each loader decodes on its own thread and posts the
     * result to the handler below.
     */
    @ReactProp(name="srcImage")
    public void setBkBitmap(final SketchpadView view, final String path) {
        if (TextUtils.isEmpty(path))return;
        // Handler() binds to the looper of the thread that sets the prop, so clearing strokes and
        // swapping the background happen there and not on the worker; a null bitmap from a failed
        // asset decode still reaches it and clears the strokes.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
            view.clearAllStrokes();
            view.setBkBitmap((Bitmap) message.obj);
            }
        };
        //远程
        if(path.startsWith("http://") || path.startsWith("https://")){
            new Thread(new Runnable() {
            @Override
            public void run() {
                getBitmapFromRemote(Uri.parse(path), handler);
            }}).start();
        }else if (path.startsWith("file://")) {//本地
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String realLocalPath = path.substring(7, path.length());
                    boolean isExist = isExist(realLocalPath);
                    if(isExist){
                        Bitmap bitmap = mBitmapUtil.convertToBitmap(realLocalPath);
                        handler.obtainMessage(0, bitmap).sendToTarget();
                    }
                }}).start();
        }else if(path.startsWith("asset:/")){ //assets 路径
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // asset:/ is also seven characters long, so asset:/img/bg.png becomes
                    // img/bg.png, a path relative to the assets root.
                    String assetPath = path.substring(7, path.length());
                    Bitmap bitmap = getImageFromAssetsFile(assetPath);
                    handler.obtainMessage(0, bitmap).sendToTarget();
                }}).start();
        }else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Any other string is taken as a plain file path, with no existence check.
                    Bitmap bitmap = mBitmapUtil.convertToBitmap(path);
                    handler.obtainMessage(0, bitmap).sendToTarget();
                }}).start();
        }
    }

    /**
     * Decodes the asset at full size, without the sampling and screen-width scaling of
     * BitmapUtil.convertAssetBitmap, and returns null when it can't be opened.
     */
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Maps each JavaScript command name to the id that receiveCommand switches on.
     */
    @Nullable
    @Override
    public Map<String,Integer> getCommandsMap(){
        MapBuilder.Builder<String,Integer> builder=MapBuilder.builder();
        builder.put(COMMOND_STORE_SNAPSHOT_NAME,COMMOND_STORE_SNAPSHOT_ID);
        builder.put(COMMOND_STORE_SNAPSHOT_TYPE,COMMOND_STORE_SNAPSHOT_TYPE_ID);
        builder.put(COMMOND_UNDO_NAME,COMMOND_UNDO_ID);
        builder.put(COMMOND_REDO_NAME,COMMOND_REDO_ID);
        builder.put(COMMOND_CLEAR_NAME,COMMOND_CLEAR_ID);
        builder.put(COMMOND_EDIt_NAME,COMMOND_EDIT_ID);
        return  builder.build();
    }

    @Override
    public void receiveCommand(SketchpadView root, int commandId, @Nullable ReadableArray args)
    {
        // A response map is built for every command but sent only for isEdit; its result field is
        // always 0.
        WritableMap respMap = getCmdRespMap(commandId, root.getId());
        switch ((commandId))
        {
            case COMMOND_STORE_SNAPSHOT_ID:
                // args must hold the target path at index 0; storeSnapshotType also reads an int
                // at index 1.
                storeSnapshot(root, args.getString(0));
                break;
            case COMMOND_STORE_SNAPSHOT_TYPE_ID:
                storeSnapshotType(root, args.getString(0), args.getInt(1));
                break;
            case COMMOND_UNDO_ID:
                root.undo();
                break;
            case COMMOND_REDO_ID:
                root.redo();
                break;
            case COMMOND_CLEAR_ID:{//清屏
                root.clearAllStrokes();
                break;
            }
            case COMMOND_EDIT_ID:{
                // Reports canUndo() under the isEdit key through the Sketchpad device event.
                respMap.putBoolean(COMMOND_EDIt_NAME, root.canUndo());
                sendCmdRespEvent(root.getContext(),respMap);
                break;
            }
        }

    }

    private void sendCmdRespEvent(Context context,WritableMap obj){
        // Without a React context there is no JavaScript emitter to reach, so the response is
        // dropped.
        if (!(context instanceof ReactContext)){
            return;
        }
        ((ReactContext) context).getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("Sketchpad",obj);
    }

    private WritableMap getCmdRespMap(int commandId,int tag){
        WritableMap writableMap= Arguments.createMap();
        writableMap.putInt("cmd",commandId);
        writableMap.putInt("tag",tag);
        writableMap.putInt("result",0);
        return writableMap;
    }

    public boolean isExist(String filePath){
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Captures and saves on a new thread; after a successful write the view is cleared with
     * clearAll and the path is dispatched as topStoreComplete.
     */
    public void storeSnapshot(final SketchpadView view, final String path) {
        if (TextUtils.isEmpty(path))return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bimap = view.getCanvasSnapshot();
                // A file that can't be written keeps the drawing and sends no completion event.
                if (mBitmapUtil.saveBitmapToSDCard(bimap, path) == null) {
                    return;
                }
                view.clearAll();
                ((ReactContext) view.getContext()).
                        getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new ReactSketchEvent(view.getId(), path));
            }
        }).start();
    }

    public void storeSnapshotType(final SketchpadView view, final String path, final int type) {
        if (TextUtils.isEmpty(path))return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bimap = view.getCanvasSnapshot();
                if (mBitmapUtil.saveBitmapToSDCard(bimap, path) == null) {
                    return;
                }
                // Reloads the saved JPEG scaled to screen width and passes it to setBkBitmap6, in
                // place of the clearAll that storeSnapshot does.
                view.setBkBitmap6(mBitmapUtil.convertToBitmap(path));
                ((ReactContext) view.getContext()).
                        getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new ReactSketchEvent(view.getId(), path));
            }
        }).start();
    }

    private void getBitmapFromRemote(Uri uri, final Handler handler) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so the
        // handler is what carries the bitmap back to the looper thread; the bitmap is first
        // rescaled to screen width by duplicateBitmap.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (handler != null) {
                    handler.obtainMessage(0, mBitmapUtil.duplicateBitmap(bitmap)).sendToTarget();
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // A failure is only logged and no message is posted, so the current background and
                // strokes stay as they are.
                Log.e("Sketchpad", "onFailureImpl()****");
            }
        }, CallerThreadExecutor.getInstance());
    }


}
