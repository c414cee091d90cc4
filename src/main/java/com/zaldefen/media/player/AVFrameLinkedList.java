/*
 * A concurrent frame queue whose add and poll are also synchronized on the list itself, so those
 * two calls are serialized against each other. The maxSize capacity is set only at construction.
 */
package com.zaldefen.media.player;

import com.obravia.platform.device.domain.AvFrame;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AVFrameLinkedList<T extends AvFrame> extends ConcurrentLinkedQueue<T> {

    private final int maxSize;

    boolean needKeyFrame;

    long lastFrameTimeStamp = 0;
    long lastFrameNo = 0;


    public AVFrameLinkedList(int maxSize) {
        super();
        this.maxSize = maxSize;
    }

    @Override
    public synchronized boolean add(T audioFrame) {
        return super.add(audioFrame);
    }

    @Override
    public synchronized T poll() {
        return super.poll();
    }

    private T getKeyFrame() {
        T audioFrame = null;
        audioFrame = super.peek();
        while (audioFrame != null && !audioFrame.isKeyFrame) {
            super.poll();
            audioFrame = super.peek();
        }
        return super.peek();
    }

    /**
     * Joins each frame's toString with no separator.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (AvFrame audioFrame : this) {
            stringBuilder.append(audioFrame.toString());
        }
        return stringBuilder.toString();
    }
}
