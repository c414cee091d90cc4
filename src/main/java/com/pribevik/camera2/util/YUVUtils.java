/*
 * Copies a camera Image's Y plane and chroma samples into one array with Y first and U,V pairs
 * after it, rotates that 90 degrees counterclockwise, and stores the result in a static bounded
 * queue for a consumer.
 */
package com.pribevik.camera2.util;

import android.media.Image;
import android.util.Log;

import com.pribevik.camera2.CameraConfig;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public class YUVUtils {
    private static String TAG = "YUVUtils";
    //nv12列队
    public static ArrayBlockingQueue<byte[]> nv12DataQueue = new ArrayBlockingQueue<>(CameraConfig.maxYuvLength);

    /**
     * yuv420抽取
     */
    public static void getNv21FromImage(Image image) {
        int w = image.getWidth(), h = image.getHeight();
        int ySize = w * h;
        // size是宽乘高的1.5倍
        byte[] nv21 = new byte[ySize * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        // 得到YUV分量
        ByteBuffer yBuffer = planes[0].getBuffer(); // y
        ByteBuffer uBuffer = planes[1].getBuffer(); // u
        ByteBuffer vBuffer = planes[2].getBuffer(); // v
        int rowStride = planes[0].getRowStride();
        int pixelStride = planes[1].getPixelStride();
        int pos = ySize;
        // yuv数据是否连续
        if (rowStride != w) { // 不是连续存储，逐行拷贝Y分量
            for (int row = 0; row < h; row++) {
                yBuffer.position(row * rowStride);
                yBuffer.get(nv21, row * w, w);
            }
            // 按像素跨度依次取出U分量
            for (int row = 0; row < h / 2; row++) {
                int rowStart = row * rowStride;
                for (int col = 0; col < w; col += pixelStride) {
                    nv21[pos] = uBuffer.get(rowStart + col);
                    pos += 2;
                }
            }
            // 按像素跨度依次取出V分量
            pos = ySize + 1;
            for (int row = 0; row < h / 2; row++) {
                int rowStart = row * rowStride;
                for (int col = 0; col < w; col += pixelStride) {
                    nv21[pos] = vBuffer.get(rowStart + col);
                    pos += 2;
                }
            }
        } else { // 相等，则Y分量连续存储
            yBuffer.get(nv21, 0, ySize);
            // 拷贝U缓冲区中的色度数据
            for (int k = 0; k < ySize / 2 - 1; k++) {
                nv21[pos] = uBuffer.get(k);
                pos++;
            }
        }

        rotateYUV720(nv21, w, h);

    }

    /**
     * nv12 逆时针旋转90度
     */
    public static void rotateYUV720(byte[] data, int imageWidth, int imageHeight) {
        byte[] nv21_rotated = new byte[imageWidth * imageHeight * 3 / 2];
        //YYYYYYYY UV
        int i = 0;
        int x;
        int y;
        //Y
        for (x = imageWidth - 1; x >= 0; x--) {
            for (y = 0; y < imageHeight; y++) {
                nv21_rotated[i] = data[y * imageWidth + x];
                i++;
            }
        }
        i = imageWidth * imageHeight;
        // Chroma is walked two columns at a time from the right, keeping each pair's byte order.
        for (x = imageWidth - 1; x > 0; x = x - 2) {
            for (y = 0; y < imageHeight / 2; y++) {
                nv21_rotated[i] = data[(imageWidth * imageHeight) + (y * imageWidth) + (x - 1)];
                i++;
                nv21_rotated[i] = data[(imageWidth * imageHeight) + (y * imageWidth) + (x)];
                i++;
            }
        }
        // When the queue is full, the oldest frame is removed and this new frame is not added.
        if (nv12DataQueue.size() >= CameraConfig.maxYuvLength) {
            Log.e(TAG, "rotateYUV720: 旋转完成丢帧");
            nv12DataQueue.poll();
        } else {
            nv12DataQueue.offer(nv21_rotated);
        }
    }
}
