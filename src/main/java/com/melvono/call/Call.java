/*
 * Holds one intercom call record as stored by GreenDaoManager, filled by CallManager.updateCall
 * from a SIP record bean and read by RCTMelvoNo.getCallList for JS. Besides display data such as
 * device name, time, duration and the answered and incoming flags, it keeps the session parameters
 * copied from the record: media server address, ports, audio settings and SIP ids. The class only
 * stores values and makes no checks, so whatever a setter or constructor receives is kept as is.
 */
package com.melvono.call;

import java.io.Serializable;

public class Call implements Serializable {

    /**
     * Fixed value, so serialized Call objects stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 123456789L;

    /**
     * Database key; null until the row is inserted, which RCTMelvoNo uses to choose insert over
     * update.
     */
    private Long id;

    /**
     * CallManager.updateCall leaves this and channelName untouched, so they keep whatever the
     * stored row or a constructor gave them.
     */
    private String videoChannelId;

    private String channelName;

    //门口机id
    private String doorDeviceId;

    //门口机名字
    private String doorDeviceName;

    //呼叫时间
    private long time;

    //是否已开门
    private boolean isOpened;

    //是否已接听
    private boolean isReceiver;

    /**
     * The m_ fields are copied one to one from the SIP record bean in CallManager.updateCall;
     * m_strUserID together with time is the key used to find an existing row.
     */
    private int m_nCallType;
    private String m_strUserID;
    private String m_strRtpServIP;
    private int m_nRtpAPort;
    private int m_nRtpVPort;
    private int m_nAudioType;
    private int m_nAudioBit;
    private int m_nSampleRate;
    private int m_nCallId;
    private int m_nDlgId;
    private int m_nTid;
    /**
     * Set only when the record reports an end time above zero, as end minus start; otherwise it
     * keeps its previous value, 0 for a new Call.
     */
    private int duration;
    /**
     * True for incoming calls: CallManager sets it to the negation of the record's dial flag.
     */
    private boolean isIn;
    /**
     * Set only by the longest constructor and printed by toString; no accessor exposes it.
     */
    private int  tempUsageCount;
    /**
     * Public, unlike the other fields, and also reachable through getStrFromAddr and
     * setStrFromAddr.
     */
    public  String strFromAddr;

    /**
     * isIn/setIn and getIsIn/setIsIn read and write the same field, so either naming reaches the
     * same value.
     */
    public boolean isIn() {
        return isIn;
    }

    public void setIn(boolean in) {
        isIn = in;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Sets every field, including tempUsageCount, with the arguments in field declaration order.
     */
    public Call( Long id, String videoChannelId, String channelName, String doorDeviceId, String doorDeviceName,
            long time, boolean isOpened, boolean isReceiver, int m_nCallType, String m_strUserID, String m_strRtpServIP,
            int m_nRtpAPort, int m_nRtpVPort, int m_nAudioType, int m_nAudioBit, int m_nSampleRate, int m_nCallId, int m_nDlgId,
            int m_nTid,int duration,boolean isIn,String strFromAddr,int tempUsageCount)  {
        this.id = id;
        this.videoChannelId = videoChannelId;
        this.channelName = channelName;
        this.doorDeviceId = doorDeviceId;
        this.doorDeviceName = doorDeviceName;
        this.time = time;
        this.isOpened = isOpened;
        this.isReceiver = isReceiver;
        this.m_nCallType = m_nCallType;
        this.m_strUserID = m_strUserID;
        this.m_strRtpServIP = m_strRtpServIP;
        this.m_nRtpAPort = m_nRtpAPort;
        this.m_nRtpVPort = m_nRtpVPort;
        this.m_nAudioType = m_nAudioType;
        this.m_nAudioBit = m_nAudioBit;
        this.m_nSampleRate = m_nSampleRate;
        this.m_nCallId = m_nCallId;
        this.m_nDlgId = m_nDlgId;
        this.m_nTid = m_nTid;
        this.duration = duration;
        this.isIn = isIn;
        this.tempUsageCount = tempUsageCount;
        this.strFromAddr = strFromAddr;
    }
    /**
     * Same as the constructor above but without tempUsageCount, which stays 0.
     */
    public Call( Long id, String videoChannelId, String channelName, String doorDeviceId, String doorDeviceName,
                 long time, boolean isOpened, boolean isReceiver, int m_nCallType, String m_strUserID, String m_strRtpServIP,
                 int m_nRtpAPort, int m_nRtpVPort, int m_nAudioType, int m_nAudioBit, int m_nSampleRate, int m_nCallId, int m_nDlgId,
                 int m_nTid,int duration,boolean isIn,String strFromAddr)  {
        this.id = id;
        this.videoChannelId = videoChannelId;
        this.channelName = channelName;
        this.doorDeviceId = doorDeviceId;
        this.doorDeviceName = doorDeviceName;
        this.time = time;
        this.isOpened = isOpened;
        this.isReceiver = isReceiver;
        this.m_nCallType = m_nCallType;
        this.m_strUserID = m_strUserID;
        this.m_strRtpServIP = m_strRtpServIP;
        this.m_nRtpAPort = m_nRtpAPort;
        this.m_nRtpVPort = m_nRtpVPort;
        this.m_nAudioType = m_nAudioType;
        this.m_nAudioBit = m_nAudioBit;
        this.m_nSampleRate = m_nSampleRate;
        this.m_nCallId = m_nCallId;
        this.m_nDlgId = m_nDlgId;
        this.m_nTid = m_nTid;
        this.duration = duration;
        this.isIn = isIn;
        this.strFromAddr = strFromAddr;
    }

    /**
     * Used by CallManager when no stored row matches; id stays null, so the call is inserted
     * rather than updated.
     */
    public Call() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getDoorDeviceId() {
        return doorDeviceId;
    }

    public void setDoorDeviceId(String doorDeviceId) {
        this.doorDeviceId = doorDeviceId;
    }

    public String getDoorDeviceName() {
        return doorDeviceName;
    }

    public void setDoorDeviceName(String doorDeviceName) {
        this.doorDeviceName = doorDeviceName;
    }

    /**
     * Milliseconds: CallManager multiplies the record's ring time by 1000, so a ring time of 120
     * is stored as 120000, and getCallList passes it straight to a Date.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIsOpened() {
        return isOpened;
    }

    public void setIsOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }

    /**
     * Answered flag, shown to JS as connect in getCallList.
     */
    public boolean getIsReceiver() {
        return isReceiver;
    }

    public void setIsReceiver(boolean isReceiver) {
        this.isReceiver = isReceiver;
    }

    public int getM_nCallType() {
        return m_nCallType;
    }

    public void setM_nCallType(int m_nCallType) {
        this.m_nCallType = m_nCallType;
    }

    public String getM_strUserID() {
        return m_strUserID;
    }

    public void setM_strUserID(String m_strUserID) {
        this.m_strUserID = m_strUserID;
    }

    public String getM_strRtpServIP() {
        return m_strRtpServIP;
    }

    public void setM_strRtpServIP(String m_strRtpServIP) {
        this.m_strRtpServIP = m_strRtpServIP;
    }

    public int getM_nRtpAPort() {
        return m_nRtpAPort;
    }

    public void setM_nRtpAPort(int m_nRtpAPort) {
        this.m_nRtpAPort = m_nRtpAPort;
    }

    public int getM_nRtpVPort() {
        return m_nRtpVPort;
    }

    public void setM_nRtpVPort(int m_nRtpVPort) {
        this.m_nRtpVPort = m_nRtpVPort;
    }

    public int getM_nAudioType() {
        return m_nAudioType;
    }

    public void setM_nAudioType(int m_nAudioType) {
        this.m_nAudioType = m_nAudioType;
    }

    public int getM_nAudioBit() {
        return m_nAudioBit;
    }

    public void setM_nAudioBit(int m_nAudioBit) {
        this.m_nAudioBit = m_nAudioBit;
    }

    public int getM_nSampleRate() {
        return m_nSampleRate;
    }

    public void setM_nSampleRate(int m_nSampleRate) {
        this.m_nSampleRate = m_nSampleRate;
    }

    public int getM_nCallId() {
        return m_nCallId;
    }

    public void setM_nCallId(int m_nCallId) {
        this.m_nCallId = m_nCallId;
    }

    public int getM_nDlgId() {
        return m_nDlgId;
    }

    public void setM_nDlgId(int m_nDlgId) {
        this.m_nDlgId = m_nDlgId;
    }

    public int getM_nTid() {
        return m_nTid;
    }

    public void setM_nTid(int m_nTid) {
        this.m_nTid = m_nTid;
    }

    public String getVideoChannelId() {
        return videoChannelId;
    }

    public void setVideoChannelId(String videoChannelId) {
        this.videoChannelId = videoChannelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Lists most fields for logging; videoChannelId and channelName are not included.
     */
    @Override
    public String toString() {
        return "Call{" +
                "id=" + id +
                ", doorDeviceId='" + doorDeviceId + '\'' +
                ", doorDeviceName='" + doorDeviceName + '\'' +
                ", time=" + time +
                ", isOpened=" + isOpened +
                ", isReceiver=" + isReceiver +
                ", m_nCallType=" + m_nCallType +
                ", m_strUserID='" + m_strUserID + '\'' +
                ", m_strRtpServIP='" + m_strRtpServIP + '\'' +
                ", m_nRtpAPort=" + m_nRtpAPort +
                ", m_nRtpVPort=" + m_nRtpVPort +
                ", m_nAudioType=" + m_nAudioType +
                ", m_nAudioBit=" + m_nAudioBit +
                ", m_nSampleRate=" + m_nSampleRate +
                ", m_nCallId=" + m_nCallId +
                ", m_nDlgId=" + m_nDlgId +
                ", m_nTid=" + m_nTid +
                ", duration=" + duration +
                ", isIn=" + isIn +
                ", strFromAddr=" + strFromAddr +
                ", tempUsageCount=" + tempUsageCount +
                '}';
    }
    /**
     * Same field as isIn().
     */
    public boolean getIsIn() {
        return isIn;
    }

    public void setIsIn(boolean in) {
        isIn = in;
    }


    public String getStrFromAddr() {
        return strFromAddr;
    }

    public void setStrFromAddr(String strFromAddr) {
        this.strFromAddr = strFromAddr;
    }
}
