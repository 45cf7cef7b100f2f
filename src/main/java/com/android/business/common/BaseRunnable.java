/*
 * Runs a subclass's doBusiness on a shared thread pool, submitting itself as soon as it is
 * constructed. Failures are reported to the handler as message what 2. A BusinessException passes
 * its error code, expand code and description, and any other exception sends arg1 and arg2 of 1.
 * With a null handler, failures are dropped.
 */
package com.android.business.common;

import com.android.business.exception.BusinessException;
import com.talberel.add_device_plugin.base.ThreadPool;

import java.util.concurrent.Future;

public abstract class BaseRunnable implements Runnable {
    private Future<?> mFuture;
    private BaseHandler mHandle;

    public BaseRunnable(BaseHandler handler){
        mHandle = handler;

        // 提交线程
        mFuture = ThreadPool.getInstance().submit(this);
    }

    /**
     * 业务处理
     * @throws BusinessException
     */
    public abstract void doBusiness() throws BusinessException;

    @Override
    public void run() {
        try {
            doBusiness();

        } catch (BusinessException e) {
            if(null != mHandle){
                mHandle.obtainMessage(2,
                        e.errorCode, e.expandCode, e.errorDescription).sendToTarget();
            }
        } catch (Exception e) {
            if(null != mHandle){
                mHandle.obtainMessage(2, 1,
                        1).sendToTarget();
            }
        }
    }

    public void cancel(){
        if(null != mFuture){
            if(!mFuture.isCancelled() && !mFuture.isDone()){
                // cancel(true) also interrupts the pool thread if doBusiness is already running; a
                // finished or already-cancelled task is left as is.
                mFuture.cancel(true);
            }
        }
    }
}
