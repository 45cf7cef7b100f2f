/*
 * Builds storage paths for snapshots and recordings, offers Base64 helpers, and splits channel
 * ids. The static host, port and username are shared state: setHost replaces them, and
 * createSnapPath and createRecordPath read them through getMediaFolder, so paths follow the last
 * values setHost accepted, or the defaults. coverEncryptKey joins two Base64 keys into one payload
 * using decode and encode.
 */
package com.talberel.playerlib.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.talberel.fplugin.dhplayer_component_plugin.utils.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayUtil {

	/**
	 * Defaults used by the path builders until setHost gets a host, a nonzero port and a username;
	 * otherwise all three stay unchanged.
	 */
	public static String mHost = "127.0.0.1";
	public static int mPort = 9000;
	public static String mUsername = "unknown";

	public static final String IMAGE_DIR_NAME = "Pictures";
	public static final String VIDEO_DIR_NAME = "Records";
	public static final String DCIM = Environment.getExternalStorageDirectory().getPath();
	public static final String MEDIA_DIR_FORMAT = DCIM + "/%1$s/%2$s/Media/";
	public static final String SPLICE_CHAR = "_";
	public static final String VIDEO_SUFFIX = ".dav";
	public static final String VIDEO_MP4 = ".mp4";
	public static final String PHOTO_SUFFIX = ".jpg";

	/**
	 * Returns the text before the first '$', e.g. "abc$1" gives "abc"; a string without '$' comes
	 * back whole, and null or empty gives "".
	 */
	public static String getDeviceIdByChannelId(String mDeviceId) {

		String dev = "";
		if (mDeviceId == null || mDeviceId.length() == 0) {
			return dev;
		}

		String[] deviceChannel = mDeviceId.split("\\$");
		if (deviceChannel == null || deviceChannel.length == 0) {
			dev = "";
		} else {
			dev = deviceChannel[0];
		}
		return dev;

	}

	public static void setHost(String mHost, int mPort, String mUsername) {

		if (mHost == null || mHost.length() == 0 || mPort == 0 || mUsername == null || mUsername.length() <= 0) {
			return;
		}
		PlayUtil.mHost = mHost;
		PlayUtil.mPort = mPort;
		PlayUtil.mUsername = mUsername;
	}

	public static String getMediaFolder(Context context, String host, int port, String username) {

		if (host == null || host.length() == 0 || port == 0 || username == null || username.length() == 0) {
			return "";
		}
		return String.format(MEDIA_DIR_FORMAT, AppUtil.getPackageName(context),
				host + SPLICE_CHAR + port + SPLICE_CHAR + username);
	}

	/**
	 * @return file path for pic
	 */
	public static String createSnapPath(Context context) {

		String mPath = getMediaFolder(context, mHost, mPort, mUsername) + File.separator + IMAGE_DIR_NAME + File.separator
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + PHOTO_SUFFIX;

		return mPath;
	}

	/**
	 * @return file paths for video and its thumbnail
	 */
	public static String[] createRecordPath(Context context) {

		String path = getMediaFolder(context, mHost, mPort, mUsername) + File.separator + VIDEO_DIR_NAME + File.separator;

		// One timestamp feeds both names, so video and thumbnail differ only by extension; it has
		// one-second resolution, so two calls in the same second give the same paths.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

		String mPath = path + time + VIDEO_MP4;

		String thunmPath = path + time + PHOTO_SUFFIX;

		String[] mPathStrings = { mPath, thunmPath };

		return mPathStrings;
	}

	public static String coverEncryptKey(String key, String key2) {

		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key2)) {
			return "";
		} else {
			byte[] cover = PlayUtil.decode(key);
			byte[] encrypt = PlayUtil.decode(key2);
			// The payload is a leading byte 1, then the first decoded key, then the second; keys
			// of 3 and 4 decoded bytes give an 8-byte array.
			byte[] all = new byte[cover.length + encrypt.length + 1];
			all[0] = 1;
			for (int i = 0; i < cover.length; i++) {
				all[1 + i] = cover[i];
			}
			for (int j = 0; j < encrypt.length; j++) {
				all[1 + cover.length + j] = encrypt[j];
			}
			// DEFAULT output wraps lines, so newlines are removed to leave a single-line string.
			return PlayUtil.encode(all).replaceAll("\n", "");
		}
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	/**
	 * 将数据转为base64，不带换行符
	 */
	public static String encodeNoWrap(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	/**
	 * base64到byte[]
	 */
	public static byte[] decodeToBytesByBase64(String str) {
		try {
			byte[] imgContent = null;
			if (!TextUtils.isEmpty(str)) {
				// Spaces are turned back into '+' before decoding; empty input and any decode
				// exception both give null.
				str = str.replaceAll(" ", "+");
				imgContent = Base64.decode(str, Base64.DEFAULT);
			}
			return imgContent;

		} catch (Exception e) {
			return null;
		}
	}
}
