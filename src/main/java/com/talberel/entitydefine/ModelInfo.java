/*
 * Plain record of a device model: numeric id, model string, display name, logo address and a
 * timestamp. Unlike the other entities here it extends nothing, so it has no inherited DataInfo
 * fields.
 */
package com.talberel.entitydefine;

public class ModelInfo {
    /**
     * Defaults to 0 until set; no check for uniqueness or sign is made here.
     */
    private long mModelId;
    private String mDeviceModel;//设备型号
    private String mModelName;//设备名称
    private String mLogoUrl;//logo地址
    private long mTimeStamp;//时间戳

    public long getModelId() {
        return mModelId;
    }

    public void setModelId(long mModelId) {
        this.mModelId = mModelId;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public void setDeviceModel(String mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    public String getModelName() {
        return mModelName;
    }

    public void setModelName(String mModelName) {
        this.mModelName = mModelName;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String mLogoUrl) {
        this.mLogoUrl = mLogoUrl;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

}
