/*
 * Keeps process-wide location settings in one eagerly created instance: a map provider code,
 * compared against Google_Map_LBS (1) or Baidu_Map_LBS (2), and a GPS type code.
 */
package com.velvara.android.mapadapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapLBSConfig {
    // 标识谷歌地图
    public static final int Google_Map_LBS = 1;
    // 标识百度地图
    public static final int Baidu_Map_LBS = 2;

    /**
     * Source-retained annotation with no members, so it adds no checks on values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapLBSType {
    }

    // 饿汉模式
    private static final MapLBSConfig instance = new MapLBSConfig();

    public static MapLBSConfig getInstance() {
        return instance;
    }

    /**
     * Starts at 0, which matches neither constant, until setMapLBSType is called.
     */
    private int mapLBSType;

    public int getMapLBSType() {
        return mapLBSType;
    }

    public void setMapLBSType(int mapLBSType) {
        this.mapLBSType = mapLBSType;
    }

    private int GPSType;

    public int getGPSType() {
        return GPSType;
    }

    public void setGPSType(int GPSType) {
        this.GPSType = GPSType;
    }
}
