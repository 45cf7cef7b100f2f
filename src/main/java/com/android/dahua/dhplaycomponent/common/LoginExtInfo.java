/*
 * Plain holder of login parameters for a device: serial, IP and port, device and login type, relay
 * and DDNS flags, user info and P2P server type. Unlike the stream info classes it is not
 * Serializable. deviceType and loginType start at 0 and p2pServerType at -1.
 */
package com.android.dahua.dhplaycomponent.common;

public class LoginExtInfo {
	private String deviceSN;//camera serial number
	private int port;//camera's port
	private int deviceType = 0;
	private String IP;
	private boolean isTcpRelay;//default false, if tcp-player  true, if p2p player false
	private int loginType = 0;//0(default):product p2p,1:dps p2p
	private OpenUserInfo openUserInfo;
	private boolean isDDNS;

	public int getP2pServerType() {
		return p2pServerType;
	}

	public void setP2pServerType(int p2pServerType) {
		this.p2pServerType = p2pServerType;
	}

	private int p2pServerType = -1;//  -1 default；0:ResComponent 1:RemoteSDK

	public boolean isDDNS() {
		return isDDNS;
	}

	public void setDDNS(boolean DDNS) {
		isDDNS = DDNS;
	}
	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getPort() {
		return port;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setIP(String IP) {
		this.IP = IP;
	}
	public String getIP() {
		return IP;
	}
	/**
	 * Both setIsTcpRelay and setTcpRelay at the end of the class write isTcpRelay, so whichever is
	 * called last decides the value.
	 */
	public void setIsTcpRelay(boolean flag) {
		this.isTcpRelay = flag;
	}
	public boolean isTcpRelay() {
		return isTcpRelay;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public int getLoginType() {
		return loginType;
	}

	public OpenUserInfo getOpenUserInfo() {
		return openUserInfo;
	}

	public void setOpenUserInfo(OpenUserInfo openUserInfo) {
		this.openUserInfo = openUserInfo;
	}

	public void setTcpRelay(boolean tcpRelay) {
		isTcpRelay = tcpRelay;
	}
}
