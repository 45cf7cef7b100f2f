/*
 * Wraps an offline map provider loaded at run time by class name, such as OFFLINE_BAIDU, through
 * its (Context) constructor. Each IOfflineMap call is forwarded to that instance after a null
 * check. When loading failed, the city lists and update info come back null, and the download,
 * pause, remove and update actions return false.
 */
package com.velvara.android.mapadapter;

import android.content.Context;

import com.velvara.android.basemap.IOfflineMap;
import com.velvara.android.basemap.entity.OfflineMapCity;
import com.velvara.android.basemap.entity.OfflineMapLocalData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class CommonOffline implements IOfflineMap {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OfflineType {
    }

    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NETWORK_ERROR = 2;
    public static final int TYPE_NEW_OFFLINE = 6;
    public static final int TYPE_VER_UPDATE = 4;

    /**
     * Class name to pass as offlineName. The named class has to implement IOfflineMap and have a
     * public constructor taking a Context.
     */
    public static final String OFFLINE_BAIDU = "com.velvara.android.baidumap.BaiduOffline";
    private IOfflineMap mOfflineMap;
    private int locationType;

    /**
     * When one of the caught reflection exceptions occurs, the stack trace is printed and
     * mOfflineMap stays null. Every method then does nothing and returns its default result.
     */
    public CommonOffline(Context context, final String offlineName) {
        try {
            // The offline map provider is loaded by its class name
            Class<?> mClass = Class.forName(offlineName);
            if (mClass == null) return;
            mOfflineMap = (IOfflineMap) mClass.getConstructor(Context.class).newInstance(context);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<OfflineMapCity> getOfflineCities() {
        if (mOfflineMap != null) return mOfflineMap.getOfflineCities();
        return null;
    }

    @Override
    public List<OfflineMapLocalData> getLocalOfflineCities() {
        if (mOfflineMap != null) return mOfflineMap.getLocalOfflineCities();
        return null;
    }

    /**
     * Returns false both when the provider refuses and when no provider was loaded.
     */
    @Override
    public boolean startDownloadOfflineMap(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.startDownloadOfflineMap(cityID);
        return false;
    }

    @Override
    public boolean pauseDownloadOfflineMap(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.pauseDownloadOfflineMap(cityID);
        return false;
    }

    @Override
    public OfflineMapLocalData getUpdateInfo(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.getUpdateInfo(cityID);
        return null;
    }

    @Override
    public void setOnOfflineMapListener(OfflineMapListener listener) {
        if (mOfflineMap != null) mOfflineMap.setOnOfflineMapListener(listener);
    }

    /**
     * Forwards the release to the provider but does not clear mOfflineMap, so later calls still
     * reach the same provider.
     */
    @Override
    public void destroy() {
        if (mOfflineMap != null) mOfflineMap.destroy();
    }

    @Override
    public boolean remove(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.remove(cityID);
        return false;
    }

    @Override
    public boolean update(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.update(cityID);
        return false;
    }
}
