package com.talberel.add_device_plugin.util;

import com.company.NetSDK.INetSDK;

/** Helpers around the NetSDK: its text fields, its JSON configs and its last error. */
public class ToolKits {
    private static final String TAG = "ToolKits";

    public static String ByteArrayToString(byte[] bytes) {
        return StringUtility.byteArray2String(bytes);
    }

    /** Reads the device's config strCmd into cmdObject. */
    public static boolean GetDevConfig(String strCmd, Object cmdObject, long hLoginHandle, int nChn, int nBufferLen) {
        // getNewDevConfig takes the handle, channel, command and length in another order than this
        // method.
        return DeviceAddUtil.getNewDevConfig(hLoginHandle, nChn, strCmd, nBufferLen, cmdObject, null);
    }

    /** Writes cmdObject to the device as its config strCmd. */
    public static boolean SetDevConfig(String strCmd, Object cmdObject, long hLoginHandle, int nChn, int nBufferLen) {
        char[] buffer = new char[nBufferLen];
        // On a packing failure the error is logged and nothing is sent.
        if (!INetSDK.PacketData(strCmd, cmdObject, buffer, nBufferLen)) {
            writeLog("PacketData " + strCmd + " " + getLastError());
            return false;
        }
        boolean ok = INetSDK.SetNewDevConfig(hLoginHandle, strCmd, nChn, buffer, nBufferLen, Integer.valueOf(0), Integer.valueOf(0), 10000);
        if (!ok) {
            writeLog("SetNewDevConfig " + strCmd + " " + getLastError());
        }
        return ok;
    }

    /** The SDK's last error, as text. */
    public static String getLastError() {
        // The mask clears the top bit, so 0x80000001 prints as 1.
        return "NetSDK error " + (INetSDK.GetLastError() & 0x7fffffff);
    }

    public static void writeLog(String msg) {
        LogUtil.debugLog(TAG, msg);
    }
}
