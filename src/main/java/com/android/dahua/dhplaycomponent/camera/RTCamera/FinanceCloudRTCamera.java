package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Finance cloud camera: its play codes follow the DSS table.
 */
public class FinanceCloudRTCamera extends Camera {
    public FinanceCloudRTCamera() {
        // className and uniqueCode are one fixed string, so every instance shares the same
        // uniqueCode.
        className = "FinanceCloudRTCamera";
        uniqueCode = "FinanceCloudRTCamera";
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
