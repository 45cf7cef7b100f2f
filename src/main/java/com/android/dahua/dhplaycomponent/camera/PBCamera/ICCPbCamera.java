/*
 * A playback camera that wraps an ICCPBCameraParam. The constructor builds uniqueCode from
 * "ExpressPbCamera", a dash and the camera ID, for example "ExpressPbCamera-7". isPlayback always
 * returns true.
 */
package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * @ClassName ICCPbCamera
 * @Description ICC回放Camera
 */

public class ICCPbCamera extends Camera {

	private ICCPBCameraParam ExpressPbCamera;

	public ICCPbCamera(ICCPBCameraParam cloudPBCameraParam) {
		this.className = "ExpressPbCamera";
		this.ExpressPbCamera = cloudPBCameraParam;

		// Dereferences the parameter, so a null argument throws NullPointerException.
		this.uniqueCode = className + "-" + ExpressPbCamera.getCameraID();
		setRenderPrivateData(1);
	}

	public ICCPBCameraParam getExpressPbCamera() {
		return this.ExpressPbCamera;
	}


	@Override
	public boolean isPlayback() {
		return true;
	}

}
