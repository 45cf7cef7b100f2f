/*
 * Wraps one clusterable marker for the Baidu map. A generic MarkerOptions supplies a converted
 * Baidu position, a bitmap rendered from its view and a fallback icon resource. Each item gets a
 * random UUID as its uid. getBitmapDescriptor falls back to the icon resource when no view bitmap
 * was made.
 */
package com.velvara.android.baidumap.entity;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.velvara.android.baidumap.clusterutil.clustering.ClusterItem;
import com.velvara.android.baidumap.helper.Util;
import com.velvara.android.basemap.entity.MarkerOptions;
import com.velvara.android.mapadapter.LocationConverter;

import java.util.UUID;

public class BaiduMapItem implements ClusterItem {
    //唯一标识
    private String mStrUid;
    //位置
    private LatLng mPosition;
    //视图
    private BitmapDescriptor markerView;
    //根据标注类型对应Icon, 本地默认图标
    private int mDefaultIconResource;

    public BaiduMapItem(MarkerOptions cMarkerView) {
        //初始化uid
        mStrUid = UUID.randomUUID().toString();
        mDefaultIconResource = cMarkerView.getDefaultIconResource();
        // The options' position passes through LocationConverter first and is then rewrapped as a
        // Baidu LatLng. A null from the converter leaves mPosition null.
        mPosition = Util.toBaiduMapLatLng(LocationConverter.getConvertLatlng(cMarkerView.getPosition()));
        // This is null when the options carry no view, and getBitmapDescriptor then uses
        // mDefaultIconResource instead.
        markerView = Util.getBitmapDescriptor(cMarkerView.getMarkerView());

    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // The fallback descriptor is built on first request and cached in markerView. Later calls
        // reuse it, so changing mDefaultIconResource afterwards has no effect unless markerView is
        // set back to null.
        if (markerView == null) {
            markerView = BitmapDescriptorFactory.fromResource(mDefaultIconResource);
        }
        return markerView;
    }

    public void setBitmapDescriptor(BitmapDescriptor markerView) {
        this.markerView = markerView;
    }

    public String getStrUid() {
        return mStrUid;
    }

    public void setStrUid(String mStrUid) {
        this.mStrUid = mStrUid;
    }

    public int getDefaultIconResource() {
        return mDefaultIconResource;
    }

    public void setDefaultIconResource(int mDefaultIconResource) {
        this.mDefaultIconResource = mDefaultIconResource;

    }
}
