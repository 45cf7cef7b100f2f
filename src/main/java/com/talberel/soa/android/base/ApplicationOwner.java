package com.talberel.soa.android.base;

import android.content.Context;

public interface ApplicationOwner {

    /**
     * 初始化
     */
    void onCreate();

    /**
     * 采用page_other统一跳转
     *
     * @param context 上下文
     * @param router  路由
     */
    default boolean routerOther(Context context, String router) {
        // Returning true means the router was handled; the default declines every router.
        return false;
    }

    /**
     * 系统消息（离线消息）
     *
     * @param summary 摘要
     * @param content 内容
     */
    default boolean onSystemNotice(String summary, String content) {
        return false;
    }


    /**
     * 当APP销毁
     */
    void onTerminate();

    /**
     * 低内存清除缓存
     */
    default void onLowMemory() {
    }

    /**
     * 后台内存清除缓存
     *
     * @param level 级别
     */
    default void onTrimMemory(int level) {
    }
}
