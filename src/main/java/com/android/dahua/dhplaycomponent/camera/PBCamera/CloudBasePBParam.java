package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.DPSRecordFile;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName CloudBasePBParam
 * @Description 回放Camera参数
 */
public class CloudBasePBParam implements Serializable{

	/**
	 * Plain serializable parameter bag for cloud playback; no setter validates or copies its
	 * input, so null and out-of-range values pass through unchanged.
	 */
	private String location; //cas location address

	private String rtspURL;
	private String cameraID;         //端验播放DCP CAMERAID
	private int streamType;           //实时流类型,0是主码流 1是子码流
	private String dpRestToken;       //token 鉴权
	private String server_ip;            //源头CMS IP
	private int server_port;            //源头CMS PORT
	private boolean isEncrypt;
	private String psk;          //秘钥
	private boolean isPlayBackByTime;//是否按时间回放
	/**
	 * beginTime and endTime are int seconds since the Unix epoch, so values past 2038 overflow;
	 * endTime is not checked to be after beginTime.
	 */
	private int beginTime;//回放根据时间开始回放
	private int endTime;//回放根据时间结束回放
	/**
	 * Read through isNeedBeginTime(), which returns this int despite the boolean-style name.
	 */
	private int needBeginTime;//回放从某时间开始回放
	private boolean isBack;//是否回放
	/**
	 * An int flag rather than a boolean; the values it accepts are not checked here.
	 */
	private int isUseHttps;
	private String userId;
	private String regionId;
	private String domainId;

	public String getRtspURL() {
		return rtspURL;
	}

	public void setRtspURL(String rtspURL) {
		this.rtspURL = rtspURL;
	}

	/**
	 * 设置摄像头ID(cameraID)
	 * @param cameraID    摄像头ID
	 */
	public void setCameraID(String cameraID) {
		this.cameraID = cameraID;
	}

 	/**
	 * 用于获取摄像头ID(cameraID)
	 * @return 返回摄像头id
	 */
	public String getCameraID(){
        return cameraID;
    }

	/**
	 * 设置摄像头主/子码流   e.g.： 0(主码流)/1(子码流)
	 * @param streamType    摄像头码流
	 */
	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

 	/**
	 * 用于获取摄像头码流(streamType)       e.g.： 0(主码流)/1(子码流)
	 * @return 返回摄像头码流streamType
	 */
	public int getStreamType(){
        return streamType;
    }

	/**
	 * 设置摄像头验证token(dpRestToken)
	 * @param dpRestToken    摄像头验证token
	 */
	public void setDpRestToken(String dpRestToken) {
		this.dpRestToken = dpRestToken;
	}

 	/**
	 * 用于获取摄像头验证token(dpRestToken)
	 * @return 返回摄像头验证token(dpRestToken)
	 */
	public String getDpRestToken(){
        return dpRestToken;
    }

	/**
	 * 设置接入CMS IP
	 * @param server_ip    设置接入CMS IP
	 */
	public void setServerIP(String server_ip) {
		this.server_ip = server_ip;
	}

 	/**
	 * 用于获取接入CMS IP
	 * @return 返回接入CMS IP
	 */
	public String getServerIP(){
        return server_ip;
    }

	/**
	 * 设置接入CMS 端口号
	 * @param server_port    接入CMS 端口号
	 */
	public void setServerPort(int server_port) {
		this.server_port = server_port;
	}

 	/**
	 * 用于获取接入CMS 端口号
	 * @return 返回接入CMS 端口号
	 */
	public int getServerPort(){
        return server_port;
    }

	/**
	 * 设置播放是否加密     false : 不加密　true : 加密
	 * @param isEncrypt   播放是否加密
	 */
	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

 	/**
	 * 用于获取播放是否加密
	 * @return 返回播放是否加密 false : 不加密　true : 加密
	 */
	public boolean isEncrypt(){
        return isEncrypt;
    }

	/**
	 * 设置流传输秘钥
	 * @param psk         流传输秘钥
	 */
	public void setPsk(String psk) {
		this.psk = psk;
	}

 	/**
	 * 用于获取流传输秘钥
	 * @return 返回流传输秘钥
	 */
	public String getPsk(){
        return psk;
    }

	/**
	 * 设置级联摄像头所在服务器信息
	 * @param location         摄像头所在服务器信息
	 */
	public void setLocation(String location) {
		this.location = location;
	}

 	/**
	 * 用于获取级联摄像头所在服务器信息
	 * @return 返回摄像头所在服务器信息
	 */
	public String getLocation(){
        return location;
    }

	/**
	 * 是否按照时间回放
	 * @param isPlayBackByTime true 按照时间回放 false 按照时长回放
	 */
	public void setPlayBackByTime(boolean isPlayBackByTime) {
		this.isPlayBackByTime = isPlayBackByTime;
	}

	/**
	 * 是否按照时间回放
	 * @return true 按照时间回放 false 按照时长回放
	 */
	public boolean isPlayBackByTime() {
		return isPlayBackByTime;
	}

	/**
	 * 回放开始时间 UTC时间
	 * @param beginTime 时间从1970-01-01 00:00:00开始的秒数
	 */
	public void setBeginTime(int beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * 回放开始时间 UTC时间
	 * @return 时间从1970-01-01 00:00:00开始的秒数
	 */
	public int getBeginTime() {
		return beginTime;
	}

	/**
	 * 回放结束时间 UTC时间
	 * @param endTime 时间从1970-01-01 00:00:00开始的秒数
	 */
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	/**
	 * 回放结束时间 UTC时间
	 * @return  时间从1970-01-01 00:00:00开始的秒数
	 */
	public int getEndTime() {
		return endTime;
	}

	/**
	 * 设置按时间回放的时候，需要从某个时间点开始 UTC时间
	 * @param needBeginTime
	 */
	public void setNeedBeginTime(int needBeginTime){
		this.needBeginTime = needBeginTime;
	}

	/**
	 *  按时间回放的时候，需要从某个时间点开始 UTC时间
	 * @return UTC时间
	 */
	public int isNeedBeginTime(){
		return needBeginTime;
	}

	/**
	 * 设置是否是回放
	 * @param isBack  true 回放 false 直播
	 */
	public void setBackPlay(boolean isBack) {
		this.isBack = isBack;
	}

	/**
	 *  是否是回放
	 * @return  true 回放 false 直播
	 */
	public boolean isBackPlay() {
		return isBack;
	}

	public void setUseHttps(int isUseHttps) {
		this.isUseHttps = isUseHttps;
	}

	public int isUseHttps() {
		return isUseHttps;
	}

	/**
	 * Declared after the accessors above; defaults to false, as Java leaves an unset boolean.
	 */
	private boolean isroute;

	/**
	 * 设置是否走网关设备取流
	 * @param isroute true or false
	 */
	public void setRoute(boolean isroute) {
		this.isroute = isroute;
	}

	public boolean isRoute() {
		return isroute;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public String getDomainId() {
		return domainId;
	}

	/**
	 * The caller's list is stored and returned as is, so later edits by either side are seen by
	 * both; it stays null until set.
	 */
	private List<DPSRecordFile> recordFileList;

	public List<DPSRecordFile> getDPSRecordFiles() {
		return recordFileList;
	}

	public void setDPSRecordFiles(List<DPSRecordFile> recordFileList) {
		this.recordFileList = recordFileList;
	}

	/**
	 * XOperateCode and XOperateName default to null and are only carried here.
	 */
	private String XOperateCode;

	public String getXOperateCode() {
		return XOperateCode;
	}

	public void setXOperateCode(String XOperateCode) {
		this.XOperateCode = XOperateCode;
	}

	private String XOperateName;

	public String getXOperateName() {
		return XOperateName;
	}

	public void setXOperateName(String XOperateName) {
		this.XOperateName = XOperateName;
	}
}
