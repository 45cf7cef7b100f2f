/*
 * Serializable holder of extra parameters for an RTSP stream request, with many of the same fields
 * as HttpExtInfo: the stream JSON, device serial, type and channel, stream and sub type, a replay
 * time range or file id, talk type, user info, and the MTS and assist flags. Each field has
 * exactly one getter and one setter, and none of them checks its input.
 */
package com.android.dahua.dhplaycomponent.common;

import java.io.Serializable;

public class RtspExtInfo implements Serializable {
	private boolean isOpt;
	private String streamInfoJson;
	private String deviceSN;
	private String deviceType;
	private String talkType;
	private OpenUserInfo openUserInfo;
	/**
	 * The sub type is named subtype, with getSubtype/setSubtype, whereas HttpExtInfo spells it
	 * getSubType/setSubType; code that fills both classes must use the matching name.
	 */
	private int subtype;
	private int p2pServerType = -1;//  -1 default；0:ResComponent 1:RemoteSDK

	public String getStreamInfoJson() {
		return streamInfoJson;
	}

	public void setStreamInfoJson(String streamInfoJson) {
		this.streamInfoJson = streamInfoJson;
	}

	/**
	 * channelId reads 0 until a caller sets it.
	 */
	private int channelId = 0;


	private int streamType;
	private boolean isUseRep;
	private boolean isForceMts;
	/**
	 * apiTimeout defaults to 20 here, while HttpExtInfo leaves its own at 0 unless set; this class
	 * does not fix the unit.
	 */
	private int apiTimeout = 20;
	private int beginTime;
	private int endTime;
	private String fileId;

	private boolean isAssistStream;


	public int getApiTimeout() {
		return apiTimeout;
	}

	public void setApiTimeout(int apiTimeout) {
		this.apiTimeout = apiTimeout;
	}


	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}
	public String getDeviceSN() {
		return deviceSN;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public int getChannelId() {
		return channelId;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setUseRep(boolean isUseRep) {
		this.isUseRep = isUseRep;
	}
	public boolean isUseRep() {
		return isUseRep;
	}

	/**
	 * Unlike HttpExtInfo, this class has a single setForceMts/isForceMts pair for the flag.
	 */
	public void setForceMts(boolean isForceMts) {
		this.isForceMts = isForceMts;
	}
	public boolean isForceMts() {
		return isForceMts;
	}

	public void setOpt(boolean isOpt) {
		this.isOpt = isOpt;
	}

	public boolean isOpt() {
		return isOpt;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setTalkType(String talkType) {
		this.talkType = talkType;
	}

	public String getTalkType() {
		return talkType;
	}

	public void setBeginTime(int beginTime) {
		this.beginTime = beginTime;
	}

	public int getBeginTime() {
		return beginTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileId() {
		return fileId;
	}

	public OpenUserInfo getOpenUserInfo() {
		return openUserInfo;
	}

	public void setOpenUserInfo(OpenUserInfo openUserInfo) {
		this.openUserInfo = openUserInfo;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public boolean isAssistStream() {
		return isAssistStream;
	}

	public void setAssistStream(boolean assistStream) {
		isAssistStream = assistStream;
	}

	public int getP2pServerType() {
		return p2pServerType;
	}

	public void setP2pServerType(int p2pServerType) {
		this.p2pServerType = p2pServerType;
	}
}
