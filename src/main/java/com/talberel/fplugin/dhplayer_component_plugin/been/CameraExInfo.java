/*
 * Mutable holder for a channel name and a loading image string, each read and written through a
 * plain getter and setter. Both start as null.
 */
package com.talberel.fplugin.dhplayer_component_plugin.been;

public class CameraExInfo {

    private String channelName;

    private String loadingImage;
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }
}
