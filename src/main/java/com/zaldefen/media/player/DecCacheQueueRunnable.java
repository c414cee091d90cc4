/*
 * Buffers frames on a queue and passes them one at a time to onCacheData on a worker thread.
 * cache() starts a new thread. release() sets the stop flags, interrupts that thread, forgets it
 * and clears the queue. The run loop keeps going only while the flags allow it and it is still the
 * current worker thread, so a second cache() makes the earlier loop exit. After each frame it
 * sleeps delayTime ms if positive, and when the queue is empty it sleeps 5 ms.
 */
package com.zaldefen.media.player;

import android.os.SystemClock;

import com.obravia.platform.device.domain.AvFrame;

import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

/**
 * @Description: 解码缓存队列：视频、音频、透传
 */
public abstract class DecCacheQueueRunnable implements Runnable {
    /**
     * Milliseconds slept after each delivered frame; 0 or less means no pause.
     */
    private long delayTime = 0;
    private volatile Thread thread;
    private volatile boolean isRelease;
    private volatile boolean isCache;
    private ConcurrentLinkedQueue<AvFrame> queue;
    private Type type;

    public DecCacheQueueRunnable(Type type, int maxSize) {
        this.type = type;
        queue = new ConcurrentLinkedQueue<>();
    }

    public synchronized void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public synchronized void add(AvFrame frame) {
        queue.add(frame);
    }

    /**
     * Each call starts a new thread without stopping the previous one; the old loop ends on its
     * next check because thread no longer refers to it.
     */
    public synchronized void cache() {
        isRelease = false;
        isCache = true;
        thread = new Thread(this);
        thread.start();
    }

    public synchronized boolean isCache() {
        return isCache;
    }

    public synchronized boolean isRelease() {
        return isRelease;
    }

    public synchronized void release() {
        isRelease = true;
        isCache = false;
        if (thread != null) {
            try {
                thread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            thread = null;
        }
        // Drops any frames not yet delivered; frames added after release stay queued until the
        // next cache().
        queue.clear();
    }

    @Override
    public void run() {
        dbg.d("run,"+isRelease+"::"+isCache());
        // The identity check means only the most recently started thread keeps consuming.
        // release() sets thread to null, which also stops the loop.
        while (!isRelease && isCache && Thread.currentThread() == thread) {
            AvFrame frame = queue.poll();
            dbg.d("run,"+frame);
            if (null != frame) {
                // All three types go to the same onCacheData call.
                if (Type.STREAM == type) {
                    onCacheData(frame);
                } else if (Type.AUDIO == type) {
                    onCacheData(frame);
                } else if (Type.VIDEO == type) {
                    onCacheData(frame);
                }
                if(delayTime>0){
                    // SystemClock.sleep ignores interrupts, so release() does not cut this pause
                    // short; the loop exits at the next flag check.
                    SystemClock.sleep((delayTime));
                }
            } else {
                SystemClock.sleep((5));
            }
        }
    }

    public abstract void onCacheData(AvFrame frame);

    public enum Type {
        VIDEO,
        AUDIO,
        STREAM
    }
}
