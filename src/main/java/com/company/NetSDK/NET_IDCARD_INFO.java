/*
 * Serializable holder for ID card data: text fields are fixed-size byte buffers and time fields
 * are NET_TIME objects, all allocated at construction so none starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IDCARD_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] szCitizenName = new byte[32];
    public int emSexType;
    public int nNation;
    public NET_TIME stuBirthday = new NET_TIME();
    public byte[] szAddress = new byte[128];
    public byte[] szCitizenID = new byte[32];
    public byte[] szAuthority = new byte[48];
    public NET_TIME stuBeginValidTime = new NET_TIME();
    public NET_TIME stuEndValidTime = new NET_TIME();
    public int emIDCardMsgType;
    public int nEventGroupID;
}
