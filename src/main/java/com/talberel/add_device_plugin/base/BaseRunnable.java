/*
 * Base for background tasks: constructing one submits it at once to the shared ThreadPool, which
 * later calls run, and run reports any failure from doBusiness to the handler as an HMC_EXCEPTION
 * message. The stored Future lets cancel interrupt that one submission.
 */
package com.talberel.add_device_plugin.base;

import java.util.concurrent.Future;

/**
 * 的对象要自己创建，不能将其共有化然后在其他地方调用。因为该对象有future
 */
public abstract class BaseRunnable implements Runnable {
    private BaseHandler mHandle;
    private Future<?> mFuture;

    public BaseRunnable(BaseHandler mHandle) {
        this.mHandle = mHandle;
        mFuture = ThreadPool.getInstance().submit(this);
    }

    public abstract void doBusiness() throws BusinessException;

    @Override
    public void run() {
        try {
            doBusiness();
        } catch (BusinessException e) {
            if (null != mHandle)
                mHandle.obtainMessage(HandleMessageCode.HMC_EXCEPTION, e).sendToTarget();
        } catch (Exception e) {
            if (null != mHandle)
                mHandle.sendMessage(mHandle.obtainMessage(HandleMessageCode.HMC_EXCEPTION, 1, 1));
        }
    }


    public void cancel() {
        if (null != mFuture && !mFuture.isCancelled() && !mFuture.isDone()) {
            mFuture.cancel(true);
        }
    }
}
