/*
 * A playback camera built from a DPSPBCameraParam, which the object keeps for getCameraParam. The
 * constructor sets uniqueCode to the class name, a dash and the parameter's camera ID, so it needs
 * a non-null parameter. isPlayback always returns true.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * @ClassName DPSPBCamera
 * @Description DPS回放Camera
 */

public class DPSPBCamera extends Camera {

	private DPSPBCameraParam DPSPBCamera;
	/**
	 * Defaults to false, which is off, until the setter is called.
	 */
	private boolean isEnableLargePicAdjustment;   //设置是否调整解码大图 false:关闭(默认) true:开启

	public DPSPBCamera(DPSPBCameraParam DPSPBCamera) {
		this.className = "DPSPBCamera";
		this.DPSPBCamera = DPSPBCamera;

		// For example, camera ID "1001" gives "DPSPBCamera-1001". A null parameter throws
		// NullPointerException here.
		this.uniqueCode = className + "-" + DPSPBCamera.getCameraID();
		setRenderPrivateData(1);
	}

	public DPSPBCameraParam getCameraParam() {
		return this.DPSPBCamera;
	}

	/** 调整解码大图
	 * @return         设置是否调整解码大图 false:关闭(默认) true:开启
	 */
	public boolean isEnableLargePicAdjustment() {
		return isEnableLargePicAdjustment;
	}

	/** 调整解码大图
	 * @param isEnableLargePicAdjustment false:关闭(默认) true:开启
	 */
	public void setEnableLargePicAdjustment(boolean isEnableLargePicAdjustment) {
		this.isEnableLargePicAdjustment = isEnableLargePicAdjustment;
	}

	@Override
	public boolean isPlayback() {
		return true;
	}

}
