/*
 * Lazily creates and caches one pool per kind of work, each getter guarded by the class lock so
 * concurrent first calls get the same pool. Each ThreadPoolProxy wraps a fixed-size executor whose
 * queue has no bound, so tasks beyond the thread count wait in line. Only the keep-alive pool is
 * rebuilt once it has been stopped; the other getters keep returning a stopped pool.
 */
package com.zaldefen.ulifeplus.manager;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 应用的线程池：耗时任务（long）、短任务（short）、顺序执行（single）、下载、设备保活，以及定时任务。
 */
public class ThreadManager {

    private static ThreadPoolProxy sLongPool;
    private static ThreadPoolProxy sShortPool;
    private static ThreadPoolProxy sSinglePool;
    private static ThreadPoolProxy sDownloadPool;
    private static ThreadPoolProxy sKeepAlivePool;
    private static ScheduledThreadPoolExecutor sScheduled;

    public static synchronized ThreadPoolProxy getLongPool() {
        if (sLongPool == null) {
            sLongPool = new ThreadPoolProxy(5, 5);
        }
        return sLongPool;
    }

    public static synchronized ThreadPoolProxy getShortPool() {
        if (sShortPool == null) {
            sShortPool = new ThreadPoolProxy(3, 3);
        }
        return sShortPool;
    }

    public static synchronized ThreadPoolProxy getSinglePool() {
        if (sSinglePool == null) {
            sSinglePool = new ThreadPoolProxy(1, 1);
        }
        return sSinglePool;
    }

    public static synchronized ThreadPoolProxy getDownloadPool() {
        if (sDownloadPool == null) {
            sDownloadPool = new ThreadPoolProxy(3, 3);
        }
        return sDownloadPool;
    }

    /**
     * 设备保活的线程池，大小随设备数（至少 1）；stop 后下次重新创建。
     */
    public static synchronized ThreadPoolProxy getKeepAlivePool(int size) {
        // The size is read only when a pool is built: a first call with 0 gives 1 thread, and a
        // later call with 4 still returns that 1-thread pool until stop is called.
        if (sKeepAlivePool == null || sKeepAlivePool.isStopped()) {
            int n = Math.max(1, size);
            sKeepAlivePool = new ThreadPoolProxy(n, n);
        }
        return sKeepAlivePool;
    }

    public static synchronized ScheduledThreadPoolExecutor getScheduledThreadPoolExecutor() {
        if (sScheduled == null) {
            sScheduled = new ScheduledThreadPoolExecutor(2);
        }
        return sScheduled;
    }

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor mPool;

        public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
            // Core and maximum are equal and the queue is unbounded, so the pool never grows past
            // corePoolSize and the 5-second idle timeout, which only covers threads above the
            // core, never applies.
            mPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 5, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory());
        }

        public void execute(Runnable r) {
            // A null task, or one handed to a shut-down pool, is dropped without an error.
            if (r != null && !mPool.isShutdown()) {
                mPool.execute(r);
            }
        }

        /** 停掉池子，正在跑的任务被中断，排队的不再执行 */
        public void stop() {
            mPool.shutdownNow();
        }

        boolean isStopped() {
            return mPool.isShutdown();
        }
    }
}
