/*
 * Lazily builds one process-wide pool wrapper and hands it out. The wrapper in turn creates its
 * ThreadPoolExecutor only on the first execute, and again whenever it finds the pool shut down.
 */
package com.obravia.platform.device.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SDK 线程池
 */
public class ThreadManager {

    private static ThreadPoolProxy mLongPool;

    /**
     * 长任务线程池：平台请求
     */
    public static synchronized ThreadPoolProxy getLongPool() {
        if (mLongPool == null) {
            // Five core and five maximum threads with a 5000 ms keep-alive. The queue is
            // unbounded, so the pool never grows past five threads, and a sixth concurrent task
            // waits in the queue.
            mLongPool = new ThreadPoolProxy(5, 5, 5000L);
        }
        return mLongPool;
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;
        private final int mCorePoolSize;
        private final int mMaximumPoolSize;
        private final long mKeepAliveTime;

        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mCorePoolSize = corePoolSize;
            mMaximumPoolSize = maximumPoolSize;
            mKeepAliveTime = keepAliveTime;
        }

        /**
         * Null tasks are dropped without error. Synchronized so that two callers cannot both
         * create a pool, and a pool found shut down is replaced before the task is handed over.
         */
        public synchronized void execute(Runnable run) {
            if (run == null) {
                return;
            }
            if (mPool == null || mPool.isShutdown()) {
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mPool.execute(run);
        }
    }
}
