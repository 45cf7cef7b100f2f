/*
 * An empty public class with no fields, methods or behavior.
 */
package com.velvara.android.baidumap;

public class BaiduMapInterceptor {
}
