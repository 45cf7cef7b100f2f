/*
 * Opens an empty activity that closes itself at once in onCreate, showing nothing.
 */
package com.talberel.retailcloud.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
