/*
 * Holds one linkage setting: horizontal, vertical and zoom values, the linked device and channel
 * ids, and the previously linked pair stored next to them, so both the old and the new target can
 * be read. Nothing here computes or checks values; getters return what the setters stored, with 0,
 * false or null until set.
 */
package com.talberel.entitydefine;

public class LinkageInfo extends DataInfo {
    private double mHorizontal;//水平参数
    private double mVertical;//垂直参数
    private double mZoom;//放大参数
    private String mLinkDeviceId;
    private String mLinkChannelId;
    /**
     * Stored independently of the three position values; nothing here clears them when this is
     * false.
     */
    private boolean mHasPreset;
    /**
     * Plain int with default 0; no range is enforced here.
     */
    private int mNum;
    /**
     * Only set through its setter; changing mLinkDeviceId does not copy the previous value here.
     */
    private String mOldLinkDeviceId;
    private String mOldLinkChannelId;
    /**
     * Lacks the m prefix, and its accessors are setIsExceed/getIsExceed instead of an is-getter.
     */
    private boolean isExceed;

    public double getHorizontal() {
        return mHorizontal;
    }

    public void setHorizontal(double mHorizontal) {
        this.mHorizontal = mHorizontal;
    }

    public double getVertical() {
        return mVertical;
    }

    public void setVertical(double mVertical) {
        this.mVertical = mVertical;
    }

    public double getZoom() {
        return mZoom;
    }

    public void setZoom(double mZoom) {
        this.mZoom = mZoom;
    }

    public String getLinkDeviceId() {
        return mLinkDeviceId;
    }

    public void setLinkDeviceId(String mLinkDeviceId) {
        this.mLinkDeviceId = mLinkDeviceId;
    }

    public String getLinkChannelId() {
        return mLinkChannelId;
    }

    public void setLinkChannelId(String mLinkChannelId) {
        this.mLinkChannelId = mLinkChannelId;
    }

    public boolean isHasPreset() {
        return mHasPreset;
    }

    public void setHasPreset(boolean mHasPreset) {
        this.mHasPreset = mHasPreset;
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int mNum) {
        this.mNum = mNum;
    }

    public String getOldLinkDeviceId() {
        return mOldLinkDeviceId;
    }

    public void setOldLinkDeviceId(String mOldLinkDeviceId) {
        this.mOldLinkDeviceId = mOldLinkDeviceId;
    }

    public String getOldLinkChannelId() {
        return mOldLinkChannelId;
    }

    public void setOldLinkChannelId(String mOldLinkChannelId) {
        this.mOldLinkChannelId = mOldLinkChannelId;
    }

    public void setIsExceed(boolean isExceed) {
        this.isExceed = isExceed;
    }

    public boolean getIsExceed() {
        return isExceed;
    }
}
