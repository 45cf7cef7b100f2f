package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Finance cloud camera: its play codes follow the DSS table.
 */
public class FinanceCloudPBCamera extends Camera {
    public FinanceCloudPBCamera() {
        className = "FinanceCloudPBCamera";
        // This is a fixed value, not one per camera, so every instance shares the same uniqueCode.
        uniqueCode = "FinanceCloudPBCamera";
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
