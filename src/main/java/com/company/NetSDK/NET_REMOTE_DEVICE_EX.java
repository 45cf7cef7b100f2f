/*
 * Serializable pair of a zero-filled 128-byte buffer and a boolean flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_REMOTE_DEVICE_EX implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] szPwdEx2 = new byte[128];
    public boolean bUsePwdEx2;
}
