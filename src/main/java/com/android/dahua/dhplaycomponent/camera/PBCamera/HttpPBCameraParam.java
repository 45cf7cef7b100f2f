/*
 * Carries the settings for playing back recordings over HTTP: the URL, the recorded files and the
 * start file, the time range, offset, speed and direction, and the credentials, TLS and encryption
 * choices. It extends BaseCameraParam and only stores what its setters receive. addRecordFile and
 * setRecordFileList both work on the single recordFileList, which starts as an empty ArrayList.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.RTCamera.BaseCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;
import com.android.dahua.dhplaycomponent.common.RecordFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * http回放Camera参数
 */
public class HttpPBCameraParam extends BaseCameraParam {

	private String httpURL;


	private boolean isPlayBackByTime;
	/*录像开始时间*/
	private int needBeginTime;
	/*录像结束时间*/
	private int needEndTime;

	/**
	 * Both modes default to 0; sharedLinkMode gets that value because it has no initializer.
	 */
	private int planModel = 0;
	private int sharedLinkMode;

	/*播放开始的文件索引，默认为0*/
	int fileIndex = 0;
	/*接入连接超时, 单位秒*/
	int connTimeout = 20;
	private String psk;                   //秘钥
	private String userName;
	private String pwd;

	/**
	 * Defaults to false, which the key on this line gives as http.
	 */
	private boolean isTls;                //true:https, false:http
	private int offsetTime;
	private boolean isReverse;
	/*倍速播放*/
	private int speed;
	private String handleKey;               //用于秒切
	/** 0:明文， 1:aes128，2:aes256 */
	private int encryptType = 2;
	/**
	 * Defaults to false, while encryptType starts at 2 (aes256 by its key). No code links the two
	 * fields, so getEncryptType reports 2 whether or not encryption is turned on, unless the
	 * caller changes it.
	 */
	private boolean isEncrypt;
	private int isAuth;//认证方式 0:基本，1:扩展
	private HttpExtInfo httpExtInfo;       //扩展参数

	/**
	 * Public and created empty, so addRecordFile works without a prior set. setRecordFileList
	 * replaces the reference, and after setRecordFileList(null) addRecordFile throws
	 * NullPointerException.
	 */
	public List<RecordFileInfo> recordFileList  =  new ArrayList<>();   //回放文件列表

	/**
	 * 添加录像文件
	 * @param newRecordFile
	 */
	public void  addRecordFile(RecordFileInfo newRecordFile){
		// Appends in call order and allows duplicates. Because fileIndex (default 0) selects the
		// starting file, the order of these calls decides which file index 0 is.
		recordFileList.add(newRecordFile);
	}

	public int getNeedBeginTime() {
		return needBeginTime;
	}

	public void setNeedBeginTime(int needBeginTime) {
		this.needBeginTime = needBeginTime;
	}

	public void setNeedEndTime(int needEndTime){
		this.needEndTime = needEndTime;
	}

	public boolean isPlayBackByTime() {
		return isPlayBackByTime;
	}

	public void setPlayBackByTime(boolean isPlayBackByTime){
		this.isPlayBackByTime = isPlayBackByTime;
	}

	public String getHttpURL() {
		return httpURL;
	}

	public void setHttpURL(String httpURL){
		this.httpURL = httpURL;
	}

	public int getEncryptType() {
		return encryptType;
	}

	public void setEncryptType(int encryptType) {
		this.encryptType = encryptType;
	}

	public boolean isEncrypt() {
		return isEncrypt;
	}

	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	/*密钥*/
	public String getPsk() {
		return psk;
	}

	public void setPsk(String psk) {
		this.psk = psk;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getOffsetTime() {
		return offsetTime;
	}

	public void setOffsetTime(int offsetTime) {
		this.offsetTime = offsetTime;
	}

	public boolean isReverse() {
		return isReverse;
	}

	public void setReverse(boolean isReverse) {
		this.isReverse = isReverse;
	}

	/**
	 *  倍速播放
	 * @return 倍速
	 */
	public int getSpeed() {
			// Returns 0 when setSpeed was never called.
			return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}


	public int getSharedLinkMode() {
		return sharedLinkMode;
	}

	public void setSharedLinkMode(int mode) {
		this.sharedLinkMode = mode;
	}

	/**
	 * 用于秒切
	 * @return 句柄值
	 */
	public String getHandleKey() {
		return handleKey;
	}

	public void setHandleKey(String handleKey) {
		this.handleKey = handleKey;
	}

	/**
	 * @return 认证方式
	 */
	public int getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(int isAuth) {
		this.isAuth = isAuth;
	}

	public boolean isTls() {
		return isTls;
	}

	public void setTls(boolean isTls) {
		this.isTls = isTls;
	}

	public HttpExtInfo getHttpExtInfo() {
		return httpExtInfo;
	}

	public void setHttpExtInfo(HttpExtInfo httpExtInfo) {
		this.httpExtInfo = httpExtInfo;
	}

    /**
     * fileIndex and connTimeout are package-private, so code in this package can bypass these
     * accessors.
     */
    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

	/**
	 * Returns the stored list itself, so changes a caller makes through it show up in this object.
	 */
	public List<RecordFileInfo> getRecordFileList() {
		return recordFileList;
	}

	public void setRecordFileList(List<RecordFileInfo> recordFileList) {
		this.recordFileList = recordFileList;
	}

	public int getPlanModel() {
		return planModel;
	}

	public void setPlanModel(int planModel){
		this.planModel = planModel;
	}
}
