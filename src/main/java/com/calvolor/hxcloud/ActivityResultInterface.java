package com.calvolor.hxcloud;

import android.content.Intent;

/**
 * activity 返回接口
 **/
interface ActivityResultInterface {

    /**
     * 返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void callback(int requestCode, int resultCode, Intent data);

}
