/*
 * Builds storage paths for snapshots and recordings, joins two Base64 keys into one, and wraps
 * Base64 encoding and decoding. Paths sit under a media folder named after the host, port and
 * username held in static fields. setHost replaces those fields, and the path builders read
 * whatever values are current, using the defaults until then. Both path builders name files with
 * the current time to the second.
 */
package com.talberel.fplugin.dhplayer_component_plugin.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayUtil {
    // 外存根目录
    public static final String DCIM = Environment.getExternalStorageDirectory().getPath();
    // 图片文件夹名称
    public static final String IMAGE_DIR_NAME = "Pictures";
    // 媒体文件夹格式 外存根目录/应用包名/设备标识/Media/
    public static final String MEDIA_DIR_FORMAT = DCIM + "/%1$s/%2$s/Media/";
    // 视频文件后缀
    public static final String VIDEO_SUFFIX = ".dav";
    // 视频文件夹名称
    public static final String VIDEO_DIR_NAME = "Records";
    // 图片文件后缀
    public static final String PHOTO_SUFFIX = ".jpg";
    // 拼接字符
    public static final String SPLICE_CHAR = "_";
    // ip 地址
    public static String mHost = "127.0.0.1";
    // 端口
    public static int mPort = 9000;
    // 登录用户名
    public static String mUsername = "unknown";

    /**
     * 从通道id中获取设备id
     *
     * @param channelId 通道id
     * @return 设备id
     */
    public static String getDeviceIdByChannelId(String channelId) {
        // Returns the part before the first '$', escaped because split takes a regex. For example,
        // "ABC$1$0" gives "ABC", an id without '$' comes back whole, and null or empty gives "".
        String deviceId = "";
        if ((!(channelId == null || channelId.length() == 0))) {
            String[] arrays = channelId.split("\\$");
            // split returns an empty array for input made only of '$' characters, and this check
            // covers that case.
            if (arrays != null && arrays.length != 0) {
                deviceId = arrays[0];
            }
        }
        return deviceId;

    }

    /**
     * 设置ip port username
     *
     * @param address  ip地址
     * @param port     端口
     * @param username 用户名
     */
    public static void setHost(String address, int port, String username) {
        // A null or empty string, or port 0, leaves all three fields unchanged, so they are never
        // partly updated.
        if (address == null || address.length() == 0 || port == 0 || username == null || username.length() == 0) {
            return;
        }
        mHost = address;
        mPort = port;
        mUsername = username;
    }

    /**
     * 获取媒体文件夹
     *
     * @param context         上下文
     * @param deviceAddress   设备ip地址
     * @param devicePort      设备端口
     * @param deviceUsernames 设备用户名
     * @return 媒体文件夹
     */
    public static String getMediaFolder(Context context, String deviceAddress, int devicePort, String deviceUsernames) {
        // Uses the same validity rule as setHost. An invalid triple yields "", so the callers then
        // build paths that begin at the separator, such as "/Pictures/<time>.jpg".
        if (deviceAddress == null || deviceAddress.length() == 0 || devicePort == 0 || deviceUsernames == null || deviceUsernames.length() == 0) {
            return "";
        }
        String deviceFlag = deviceAddress + SPLICE_CHAR + devicePort + SPLICE_CHAR + deviceUsernames;
        // Produces "<storage root>/<package>/<flag>/Media/" with a trailing slash.
        return String.format(MEDIA_DIR_FORMAT, AppUtil.getPackageName(context), deviceFlag);

    }

    /**
     * 创建截图保存路径
     *
     * @param context 上下文
     * @return 保存路径
     */
    public static String createSnapPath(Context context) {
        String mediaFolder = getMediaFolder(context, mHost, mPort, mUsername);
        // The media folder already ends in a slash, so the result reads ".../Media//Pictures/".
        String photoFolder = mediaFolder + File.separator + IMAGE_DIR_NAME + File.separator;
        // With one-second resolution, two snapshots taken in the same second get the same path.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = simpleDateFormat.format(new Date());
        return photoFolder + timeStamp + PHOTO_SUFFIX;
    }


    /**
     * 创建录像保存路径
     *
     * @param context 上下文
     * @return 保存路径 [录像路径，封面路径]
     */
    public static String[] createRecordPath(Context context) {
        String mediaFolder = getMediaFolder(context, mHost, mPort, mUsername);
        String recordFolder = mediaFolder + File.separator +
                VIDEO_DIR_NAME + File.separator;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = simpleDateFormat.format(new Date());
        // Returns the recording path first and the cover image path second. Both share the same
        // folder and timestamp stem.
        return new String[]{recordFolder + timeStamp + VIDEO_SUFFIX, recordFolder + timeStamp + PHOTO_SUFFIX};
    }


    /**
     * 云存储 视频播放秘钥拼接
     *
     * @param dataEncryptKey key
     * @param ivEncryptKey   iv
     * @return 秘钥拼接结果
     */
    public static String coverEncryptKey(String dataEncryptKey, String ivEncryptKey) {
        // The result is Base64 of one 0x01 byte, then the decoded data key, then the decoded IV.
        // For example, two 16-byte inputs give 33 bytes. A null or empty input on either side
        // returns "".
        String key = "";
        if (!TextUtils.isEmpty(dataEncryptKey) && !TextUtils.isEmpty(ivEncryptKey)) {
            // Malformed Base64 makes decode throw IllegalArgumentException, and that exception
            // reaches the caller.
            byte[] key1 = decode(dataEncryptKey);
            byte[] key2 = decode(ivEncryptKey);
            byte[] toParseKey = new byte[key1.length + key2.length + 1];
            int count = 0;
            toParseKey[count++] = 0x01;

            for (int i = 0; i < key1.length; ++i) {
                toParseKey[count++] = key1[i];
            }

            for (int i = 0; i < key2.length; ++i) {
                toParseKey[count++] = key2[i];
            }
            key = encode(toParseKey);
            // Base64.DEFAULT inserts newlines, and stripping them leaves the same text as a
            // NO_WRAP encoding.
            key = key.replaceAll("\n", "");
        }
        return key;
    }

    /**
     * Base64编码。
     *
     * @param data 待编码数据。
     * @return 编码后的字符串。
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Same as encode but with no line breaks.
     */
    public static String encodeNoWrap(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base64解码。
     *
     * @param cipher 待解码字符串。
     * @return 解码后的数据。
     */
    public static byte[] decode(String cipher) {
        return Base64.decode(cipher, Base64.DEFAULT);

    }

    /**
     * Base64解码
     *
     * @param pwd 解码字符串
     * @return 解码结果
     */
    public static byte[] decodeToBytesByBase64(String pwd) {
        try {
            if (!TextUtils.isEmpty(pwd)) {
                // Spaces are turned back into '+' before decoding, since URL decoding turns '+'
                // into a space. Malformed input returns null instead of throwing.
                return Base64.decode(pwd.replaceAll(" ", "+"), Base64.DEFAULT);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

}
