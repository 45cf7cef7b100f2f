package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.DPSRecordFile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName ICCPBCameraParam
 * @Description 回放Camera参数
 */
public class ICCPBCameraParam implements Serializable{


	/**
	 * Serializable parameter bag for ICC playback; values are stored without validation.
	 */
	private String cameraID;         //端验播放DCP CAMERAID
	private int streamType;           //实时流类型,0是主码流 1是子码流
	private String dpRestToken;       //token 鉴权
	private boolean isEncrypt;
	private String psk;          //秘钥
	private boolean isPlayBackByTime;//是否按时间回放
	/**
	 * beginTime, endTime and needBeginTime are int timestamps, so second-based values overflow
	 * past 2038; the order of begin and end is not checked.
	 */
	private int beginTime;//回放根据时间开始回放
	private int endTime;//回放根据时间结束回放
	private int needBeginTime;//回放从某时间开始回放
	private boolean isEnableLargePicAdjustment;   //设置是否调整解码大图 false:关闭(默认) true:开启

	private String server_ip;            //源头CMS IP
	private int server_port;            //源头CMS PORT
	private String location; //cas location address

	private boolean isBack;//是否回放
	private int isUseHttps;
	private String uri;
	/**
	 * Gson serializes and reads this field under the JSON key "user-client"; renaming the Java
	 * field is safe, changing the annotation is not.
	 */
	@SerializedName("user-client")
	private int user_client;
	private String authorization;
	private int isReset;
	private List<DPSRecordFile> recordFileList;
	private boolean isUseTls;
	/**
	 * An int flag; accepted values are not checked here.
	 */
	private int rangeEnable;
	//区分接口是用年月日时分秒还是时间戳
	//true:使用客户端年月日时分秒
	private boolean isRangeUsingLocalTime = true;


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
	 * 回放开始时间
	 * @param beginTime 时间戳
	 */
	public void setBeginTime(int beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * 回放开始时间
	 * @return 时间戳
	 */
	public int getBeginTime() {
		return beginTime;
	}

	/**
	 * 回放结束时间
	 * @param endTime 时间戳
	 */
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	/**
	 * 回放结束时间
	 * @return 时间戳
	 */
	public int getEndTime() {
		return endTime;
	}

	/**
	 * 设置按时间回放的时候，需要从某个时间点开始
	 * @param needBeginTime
	 */
	public void setNeedBeginTime(int needBeginTime){
		this.needBeginTime = needBeginTime;
	}

	/**
	 *  按时间回放的时候，需要从某个时间点开始
	 * @return 开始时间点
	 */
	public int isNeedBeginTime(){
		return needBeginTime;
	}

	/**
	 * 是否是回放
	 * @param isBack   true 回放 false 直播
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
	 * Returns the stored list itself, which is null until set and shared with the caller.
	 */
	public List<DPSRecordFile> getDPSRecordFiles() {
		return recordFileList;
	}

	public void setDPSRecordFiles(List<DPSRecordFile> recordFileList) {
		this.recordFileList = recordFileList;
	}


	/**
	 * 调整解码大图
	 * @return        调整解码大图 false:关闭(默认) true:开启
	 */
	public boolean isEnableLargePicAdjustment() {
		return isEnableLargePicAdjustment;
	}

	/**
	 * 调整解码大图
	 * @param isEnableLargePicAdjustment false:关闭(默认) true:开启
	 */
	public void setEnableLargePicAdjustment(boolean isEnableLargePicAdjustment) {
		this.isEnableLargePicAdjustment = isEnableLargePicAdjustment;
	}


	public boolean isUseTls() {
		return isUseTls;
	}

	public void setUseTls(boolean isUseTls) {
		this.isUseTls = isUseTls;
	}

	public int getRangeEnable() {
		return rangeEnable;
	}

	public void setRangeEnable(int rangeEnable) {
		this.rangeEnable = rangeEnable;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public void setUser_client(int user_client) {
		this.user_client = user_client;
	}

	/**
	 * Named setReset while the field is isReset; Gson uses the field name, not this setter.
	 */
	public void setReset(int isReset) {
		this.isReset = isReset;
	}

	public boolean isRangeUsingLocalTime() {
		return isRangeUsingLocalTime;
	}

	public void setRangeUsingLocalTime(boolean rangeUsingLocalTime) {
		isRangeUsingLocalTime = rangeUsingLocalTime;
	}
}
