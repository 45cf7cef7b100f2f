/*
 * Lists device media types; each constant stores its lowercase wire string, which getName returns.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

/** 设备媒体类型 */
enum CameraType {
    // http协议
    http("http"),

    // rtsp协议
    rtsp("rtsp"),

    // lc协议
    lc("lc"),

    // icc设备
    icc("icc");

    final String name;

    CameraType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
