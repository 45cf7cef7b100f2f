/*
 * Write-only bean naming a cloud record's device serial, channel, record ID and type, region and
 * user. It has setters and no getters, so its private fields can be read back only through
 * serialization or reflection, such as the Gson instance in GsonSingle turning it into JSON.
 */
package com.android.dahua.dhplaycomponent.camera.inner;

import java.io.Serializable;
import com.android.dahua.dhplaycomponent.common.OpenUserInfo;

/**
 * Where a cloud record comes from, for the renderer to fetch its list.
 */
public class M3uExtInfo implements Serializable {
    private String deviceSN;
    private int channelId;
    private String recordId;
    private int recordType;
    private String region;
    /**
     * Nested object serialized with its own fields; left null, a default Gson such as GsonSingle's
     * drops it from the JSON.
     */
    private OpenUserInfo openUserInfo;

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setOpenUserInfo(OpenUserInfo openUserInfo) {
        this.openUserInfo = openUserInfo;
    }
}
