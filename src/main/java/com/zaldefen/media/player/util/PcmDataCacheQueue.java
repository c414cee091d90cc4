/*
 * Buffers PCM bytes in a FIFO so chunks of any size go in and fixed-size blocks come out; all
 * three methods share the instance lock.
 */
package com.zaldefen.media.player.util;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 
 *  Description: pcm数据缓冲队列<br>
 *
 */
public class PcmDataCacheQueue {

    public LinkedBlockingQueue<Byte> queue = new LinkedBlockingQueue();


    public synchronized void put(byte[] data,int start,int length){
        int size ;
        for ( size = start; size<start+length; size++){
            queue.add(data[size]);
        }
    }

    public synchronized boolean get(byte[] data){
        int length = data.length;
        // All or nothing: if too few bytes are queued, none are removed and false is returned.
        if (queue.size()>=length){
            for (int i = 0; i < length; i++) {

                data[i] = queue.poll();
            }
            return true;
        }else {
            return false;
        }


    }


    public synchronized void clear(){

        queue.clear();
    }
}
