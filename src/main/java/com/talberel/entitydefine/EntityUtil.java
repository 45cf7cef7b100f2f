/*
 * Builds and takes apart '$'-joined identifiers: a device uuid "sn$apId" and channel uuids that
 * append an index, with or without a share state before it. Every parser first returns a fallback
 * ("", -1 or 4) when the input is empty or holds no '$'.
 */
package com.talberel.entitydefine;

import android.text.TextUtils;

public class EntityUtil {
    public static final String TAG = EntityUtil.class.getSimpleName();

    /**
     * No escaping is done, and the parsers split on '$', so neither part may contain one: ("SN",
     * "2") gives "SN$2".
     */
    public static String createDeviceUuid(String deviceSnCode, String apId) {
        return deviceSnCode + "$" + apId;
    }

    public static String getSnCodeByUuid(String uuid) {
        if(TextUtils.isEmpty(uuid) || !uuid.contains("$")) return "";
        return uuid.substring(0,uuid.indexOf('$'));
    }

    /**
     * Reads only the digits after the last '$': "SN$AP$1$7" gives 7, "SN$x" gives -1; a digit run
     * beyond int range makes parseInt throw NumberFormatException.
     */
    public static int getIndexByChannelUuid(String uuid) {
        if(TextUtils.isEmpty(uuid) || !uuid.contains("$")) return -1;
        String apIdString = uuid.substring(uuid.lastIndexOf('$') + 1, uuid.length());
        if(TextUtils.isEmpty(apIdString) || !apIdString.matches("\\d+")) return -1;
        return Integer.parseInt(apIdString);
    }

    /**
     * Unlike getIndexByChannelUuid, the last segment comes back unchecked, and is "" when the
     * input ends with '$'.
     */
    public static String getApIdByApUuid(String apUuid) {
        if(TextUtils.isEmpty(apUuid) || !apUuid.contains("$")) return "";
        return apUuid.substring(apUuid.lastIndexOf('$') + 1, apUuid.length());
    }

    /**
     * Reads the second segment as the share state, or the third when a "sn$apId" device uuid leads
     * (four or more segments), so "ABC$1$2" gives 1; 4 is the fallback for any unparseable input.
     */
    public static int getShareStateByChannelUuid(String uuid) {
        if(TextUtils.isEmpty(uuid) || !uuid.contains("$")) return 4;
        String[] strings = uuid.split("\\$");
        int i = strings.length >= 4 ? 2 : 1;
        // split drops trailing empty strings, so "A$" yields one element; the length test then
        // fails before strings[i] is read and 4 is returned.
        if(strings != null && strings.length >= 2 && !TextUtils.isEmpty(strings[i]) && strings[i].matches("\\d+")) {
            return Integer.parseInt(strings[i]);
        }
        return 4;
    }

    /**
     * Keeps the first two segments: "SN$AP$1$3" gives "SN$AP"; "SN$" splits to one element and
     * gives "".
     */
    public static String getDeviceUuidByChannelUuid(String uuid) {
        if(TextUtils.isEmpty(uuid) || !uuid.contains("$")) return "";
        String[] strings = uuid.split("\\$");
        if(strings != null && strings.length >= 2) {
            return createDeviceUuid(strings[0], strings[1]);
        }
        return "";
    }

    /**
     * Same parsing as getDeviceUuidByChannelUuid; an ap uuid of three or more segments is cut back
     * to its first two.
     */
    public static String getDeviceUuidByApUuid(String uuid) {
        if(TextUtils.isEmpty(uuid) || !uuid.contains("$")) return "";
        String[] strings = uuid.split("\\$");
        if(strings != null && strings.length >= 2) {
            return createDeviceUuid(strings[0], strings[1]);
        }
        return "";
    }

    /**
     * No share state is written, so a result such as "SN$AP$3" has three segments and
     * getShareStateByChannelUuid reads its second one.
     */
    public static String createChannelUuidByDeviceUuidAndIndex(String deviceUuid, String index) {
        return deviceUuid + "$" + index;
    }

    /**
     * Puts the share state between device uuid and index, the slot getShareStateByChannelUuid
     * reads for four segments: ("SN$AP", "3", 1) gives "SN$AP$1$3".
     */
    public static String createChannelUuid(String deviceUuid, String index, int shareState) {
        return deviceUuid + "$" + shareState + "$" + index;
    }
    public static String createAlarmPeripheralUuid(String deviceUuid, String index, int shareState) {
        return deviceUuid + "$" + shareState+ "$" + index;
    }
}
