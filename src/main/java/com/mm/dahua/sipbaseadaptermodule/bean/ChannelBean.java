/*
 * A device channel's id and display name, set through setters only.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

public class ChannelBean {
    private String channelId;
    private String channelName;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
