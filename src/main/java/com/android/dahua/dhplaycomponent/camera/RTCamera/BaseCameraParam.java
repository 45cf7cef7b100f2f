package com.android.dahua.dhplaycomponent.camera.RTCamera;

import java.io.Serializable;

/**
 * What every HTTP stream carries: the token of the user.
 */
public class BaseCameraParam implements Serializable {
    /**
     * Protected so that subclasses set it and serialize it as a token key. There is no accessor
     * here.
     */
    protected String token;
}
