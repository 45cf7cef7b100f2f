// Stand-in for the vendor's LAN device SDK (NetSDK): a device as a search reports it; also the input of ModifyDeviceEx.
package com.company.NetSDK;

public class DEVICE_NET_INFO_EX {
    public int iIPVersion;
    public byte[] szIP = new byte[64];
    public byte[] szSubmask = new byte[64];
    public byte[] szGateway = new byte[64];
    public byte[] szMac = new byte[40];
    public byte[] szDeviceType = new byte[32];
    public byte[] szDetailType = new byte[64];
    public byte[] szSerialNo = new byte[48];
    /** low two bits: 0 no init needed, 1 not initialised, 2 initialised */
    public byte byInitStatus;
    /** bit 0 mail, bit 1 phone, bit 2 questions */
    public byte byPwdResetWay;
    public boolean bDhcpEn;
    public byte[] verifyData = new byte[88];
    public byte[] szUserName = new byte[64];
    public byte[] szPassWord = new byte[64];
    public boolean bNewUserName;
    public byte[] szNewUserName = new byte[64];
    public boolean bNewWordLen;
    public byte[] szNewPassWord = new byte[64];
}
