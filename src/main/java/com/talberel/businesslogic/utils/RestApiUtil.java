/*
 * Converts response beans from the device and record APIs into the app's entity objects:
 * DeviceInfo, ChannelInfo, LocalRecordInfo and CloudRecordInfo. The device parsers copy scalar
 * fields and build the channel list element by element. They turn the raw catalog string and the
 * numeric or boolean status codes into enums through the get helpers. The record-list parsers walk
 * each records collection and pass every element to the single-record parser. All methods are
 * static and keep no state between calls.
 */
package com.talberel.businesslogic.utils;

import android.text.TextUtils;

import com.talberel.businesslogic.deviceservice.GetDeviceInfo;
import com.talberel.businesslogic.deviceservice.UnBindDeviceInfoLocal;
import com.talberel.entitydefine.ChannelInfo;
import com.talberel.entitydefine.CloudRecordInfo;
import com.talberel.entitydefine.DeviceInfo;
import com.talberel.entitydefine.LocalRecordInfo;
import com.telberen.client.api.device.lorreno.BindDeviceInfo;
import com.lorreno.opensdk.api.bean.QueryCloudRecords;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;

import java.util.ArrayList;
import java.util.List;

public class RestApiUtil {
    public static final String TAG = RestApiUtil.class.getSimpleName();

    /**
     * Returns null for null input. The channel list is set only when at least one channel exists,
     * so a device with none keeps whatever default DeviceInfo gives it.
     */
    public static DeviceInfo parseDeviceInfo(GetDeviceInfo.ResponseData responseData) {
        if (responseData == null) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setSnCode(responseData.deviceId);
        deviceInfo.setName(responseData.name);
        deviceInfo.setAbility(responseData.ability);
        deviceInfo.setBrand(responseData.brand);
        deviceInfo.setCanUpgrade(responseData.canBeUpgrade);
        // Catalog and state go through the shared converters, so unknown strings or codes still
        // produce UNKNOWN or Offline, never null.
        deviceInfo.setCatalog(getDeviceCatalog(responseData.deviceCatalog));
        deviceInfo.setMode(responseData.deviceModel);
        deviceInfo.setState(getDeviceState(responseData.status));

        if (responseData.channels != null && responseData.channels.size() > 0) {
            List<ChannelInfo> channelInfoList = new ArrayList<ChannelInfo>();
            for (GetDeviceInfo.ResponseData.ChannelsElement element : responseData.channels) {
                channelInfoList.add(parseChannelInfo(element));
            }
            // Multi-device is flagged only for two or more channels. With a single channel the
            // flag is not touched.
            if (channelInfoList.size() > 1) {
                deviceInfo.setMultiDevice(true);
            }
            deviceInfo.setChannelList(channelInfoList);
        }
        return deviceInfo;
    }

    /**
     * Same mapping as parseDeviceInfo, but its channel overload also fills the online state and
     * share state from the element's channelOnline and shareStatus fields.
     */
    public static DeviceInfo parseBindDeviceInfo(BindDeviceInfo.ResponseData responseData) {
        if (responseData == null) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setSnCode(responseData.deviceId);
        deviceInfo.setName(responseData.name);
        deviceInfo.setAbility(responseData.ability);
        deviceInfo.setBrand(responseData.brand);
        deviceInfo.setCanUpgrade(responseData.canBeUpgrade);
        deviceInfo.setCatalog(getDeviceCatalog(responseData.deviceCatalog));
        deviceInfo.setMode(responseData.deviceModel);
        deviceInfo.setState(getDeviceState(responseData.status));

        // For example, a response with three channels yields three ChannelInfo entries and sets
        // multi-device.
        if (responseData.channels != null && responseData.channels.size() > 0) {
            List<ChannelInfo> channelInfoList = new ArrayList<ChannelInfo>();
            for (BindDeviceInfo.ResponseData.ChannelsElement element : responseData.channels) {
                channelInfoList.add(parseChannelInfo(element));
            }
            if (channelInfoList.size() > 1) {
                deviceInfo.setMultiDevice(true);
            }
            deviceInfo.setChannelList(channelInfoList);
        }
        return deviceInfo;
    }

    /**
     * Builds a partial DeviceInfo: the serial code comes from the deviceID argument, and only
     * ability and Wi-Fi config mode come from the response. A null response gives null.
     */
    public static DeviceInfo parseUniDeviceInfo(UnBindDeviceInfoLocal.ResponseData responseData, String deviceID) {
        if (responseData == null) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setSnCode(deviceID);
        deviceInfo.setAbility(responseData.ability);
        deviceInfo.setWifiConfigMode(responseData.wifiConfigMode);
        return deviceInfo;
    }

    /**
     * Leaves channel state and share state unset, because only id, name, picture URL, alarm status
     * and cloud-storage status are read from this element type.
     */
    public static ChannelInfo parseChannelInfo(GetDeviceInfo.ResponseData.ChannelsElement responseElement) {
        if (responseElement == null) {
            return null;
        }
        ChannelInfo channlInfo = new ChannelInfo();
        channlInfo.setIndex(responseElement.channelId);
        channlInfo.setName(responseElement.channelName);
        channlInfo.setBackgroudImgURL(responseElement.channelPicUrl);
        channlInfo.setRemindStatus(getRemindState(responseElement.alarmStatus));
        channlInfo.setCloudStorageState(getCloudStorageState(responseElement.csStatus));
        return channlInfo;
    }

    public static ChannelInfo parseChannelInfo(BindDeviceInfo.ResponseData.ChannelsElement responseElement) {
        if (responseElement == null) {
            return null;
        }
        ChannelInfo channlInfo = new ChannelInfo();
        channlInfo.setIndex(responseElement.channelId);
        channlInfo.setName(responseElement.channelName);
        // Of the two channel parsers, only this overload sets the channel state.
        channlInfo.setState(getChannelState(responseElement.channelOnline));
        channlInfo.setBackgroudImgURL(responseElement.channelPicUrl);
        channlInfo.setRemindStatus(getRemindState(responseElement.alarmStatus));
        channlInfo.setCloudStorageState(getCloudStorageState(responseElement.csStatus));
        channlInfo.setShareState(getShareState(responseElement.shareStatus));
        return channlInfo;
    }

    /**
     * Matching is exact and case-sensitive: "IPC" gives IPC, but "ipc", any unlisted string, null
     * or empty all give UNKNOWN.
     */
    public static DeviceInfo.DeviceCatalog getDeviceCatalog(String catalog) {
        DeviceInfo.DeviceCatalog retVal = DeviceInfo.DeviceCatalog.UNKNOWN;
        if (TextUtils.isEmpty(catalog)) {
            return retVal;
        }
        if ("ARC".equals(catalog)) {
            retVal = DeviceInfo.DeviceCatalog.ARC;
        } else if ("NVR".equals(catalog)) {
            retVal = DeviceInfo.DeviceCatalog.NVR;
        } else if ("DVR".equals(catalog)) {
            retVal = DeviceInfo.DeviceCatalog.DVR;
        } else if ("HCVR".equals(catalog)) {
            retVal = DeviceInfo.DeviceCatalog.HCVR;
        } else if ("IPC".equals(catalog)) {
            retVal = DeviceInfo.DeviceCatalog.IPC;
        } else if ("SD".equals(catalog)) {
            retVal = DeviceInfo.DeviceCatalog.SD;
        } else if ("IHG".equals(catalog)) {
            retVal = DeviceInfo.DeviceCatalog.IHG;
        }
        return retVal;
    }

    /**
     * Codes 0, 1 and 2 map to Offline, Online and Upgrade. Any other value, such as 5 or -1, falls
     * back to Offline.
     */
    public static DeviceInfo.DeviceState getDeviceState(int status) {
        DeviceInfo.DeviceState retVal = DeviceInfo.DeviceState.Offline;
        if (status == 0) {
            retVal = DeviceInfo.DeviceState.Offline;
        } else if (status == 1) {
            retVal = DeviceInfo.DeviceState.Online;
        } else if (status == 2) {
            retVal = DeviceInfo.DeviceState.Upgrade;
        }
        return retVal;
    }

    /**
     * True maps to Online and false to Offline. The initial Offline assignment is always replaced.
     */
    public static ChannelInfo.ChannelState getChannelState(boolean channelOnline) {
        ChannelInfo.ChannelState retVal = ChannelInfo.ChannelState.Offline;
        retVal = channelOnline ? ChannelInfo.ChannelState.Online : ChannelInfo.ChannelState.Offline;
        return retVal;
    }

    /**
     * Only 1 turns reminders On. 0 and every other value, such as 2, give Off.
     */
    public static ChannelInfo.RemindStatus getRemindState(int alarmStatus) {
        ChannelInfo.RemindStatus retVal = ChannelInfo.RemindStatus.Off;
        if (alarmStatus == 0) {
            retVal = ChannelInfo.RemindStatus.Off;
        } else if (alarmStatus == 1) {
            retVal = ChannelInfo.RemindStatus.On;
        }
        return retVal;
    }

    public static ChannelInfo.ShareState getShareState(boolean shareStatus) {
        ChannelInfo.ShareState retVal = ChannelInfo.ShareState.Owner;
        retVal = shareStatus ? ChannelInfo.ShareState.Shared : ChannelInfo.ShareState.Owner;
        return retVal;
    }

    /**
     * -1 gives NoneOpen, 0 gives Fail, 1 gives Useing and 2 gives Stop. Unknown codes such as 3
     * fall back to NoneOpen, the same result as -1.
     */
    public static ChannelInfo.CloudStorageState getCloudStorageState(int csStatus) {
        ChannelInfo.CloudStorageState retVal = ChannelInfo.CloudStorageState.NoneOpen;
        if (csStatus == -1) {
            retVal = ChannelInfo.CloudStorageState.NoneOpen;
        } else if (csStatus == 0) {
            retVal = ChannelInfo.CloudStorageState.Fail;
        } else if (csStatus == 1) {
            retVal = ChannelInfo.CloudStorageState.Useing;
        } else if (csStatus == 2) {
            retVal = ChannelInfo.CloudStorageState.Stop;
        }
        return retVal;
    }

    /**
     * Expects non-null responseData and records, which QueryRecordServiceImpl checks before
     * calling. A null element becomes a null entry, so the list size always equals the number of
     * records.
     */
    public static List<LocalRecordInfo> parseLocalRecordInfos(QueryLocalRecords.ResponseData responseData, String deviceId) {
        List<LocalRecordInfo> localRecordInfos = new ArrayList<LocalRecordInfo>();
        // A null records collection would throw NullPointerException at this loop, so callers must
        // test it first.
        for (QueryLocalRecords.ResponseData.RecordsElement element : responseData.records) {
            localRecordInfos.add(parseLocalRecordInfo(element, deviceId));
        }
        return localRecordInfos;
    }

    /**
     * Same contract as parseLocalRecordInfos, but each record supplies its own device id.
     */
    public static List<CloudRecordInfo> parseCloudRecordInfos(QueryCloudRecords.ResponseData responseData) {
        List<CloudRecordInfo> cloudRecordInfos = new ArrayList<CloudRecordInfo>();
        for (QueryCloudRecords.ResponseData.RecordsElement element : responseData.records) {
            cloudRecordInfos.add(parseCloudRecordInfo(element));
        }
        return cloudRecordInfos;
    }

    /**
     * The device id is taken from the argument, so every record in one call gets the same id. The
     * channel id comes from the element.
     */
    public static LocalRecordInfo parseLocalRecordInfo(QueryLocalRecords.ResponseData.RecordsElement responseElement, String deviceId) {
        if (responseElement == null) {
            return null;
        }
        LocalRecordInfo localRecordInfo = new LocalRecordInfo();
        localRecordInfo.setDeviceId(deviceId);
        localRecordInfo.setChannelId(responseElement.channelID);
        localRecordInfo.setBeginTime(responseElement.beginTime);
        localRecordInfo.setEndTime(responseElement.endTime);
        localRecordInfo.setRecordId(responseElement.recordId);
        localRecordInfo.setFileLength((int)responseElement.fileLength);
        localRecordInfo.setType(responseElement.type);
        return localRecordInfo;
    }

    /**
     * Copies every value from the element, device id included, plus the encryption mode, size and
     * thumbnail URL, which the local parser does not set.
     */
    public static CloudRecordInfo parseCloudRecordInfo(QueryCloudRecords.ResponseData.RecordsElement responseElement) {
        if (responseElement == null) {
            return null;
        }
        CloudRecordInfo cloudRecordInfo = new CloudRecordInfo();
        cloudRecordInfo.setDeviceId(responseElement.deviceId);
        cloudRecordInfo.setChannelId(responseElement.channelId);
        cloudRecordInfo.setBeginTime(responseElement.beginTime);
        cloudRecordInfo.setEndTime(responseElement.endTime);
        cloudRecordInfo.setRecordId(responseElement.recordId);
        cloudRecordInfo.setEncryptMode(responseElement.encryptMode);
        cloudRecordInfo.setSize(responseElement.size);
        cloudRecordInfo.setThumbUrl(responseElement.thumbUrl);
        return cloudRecordInfo;
    }

}
