/*
 * Static helpers that reorder a planar YUV 4:2:0 frame (a full-size Y plane, then quarter-size U
 * and V planes) into a new array of the same length. Each one walks the Y plane, then both chroma
 * planes, in the same pattern at half width and half height. Width and height are therefore
 * expected to be even, and the data to hold at least width*height*3/2 bytes.
 */
package com.zaldefen.ulifeplus.ui.lan;

public class YuvUtil {
    /**
    * 上下翻转
    */
    public static byte[] reverseDataRear(byte srcData[], int iWidth, int iHeight) {
        // Copies rows from bottom to top with columns kept in order; e.g. for a 4x2 frame the Y
        // output is source row 1 and then row 0.
        int iLen = 0;
        byte asc[] = new byte[srcData.length];
        //Y 亮度分量
        for (int h = iHeight-1; h >=0; h--) {
            for (int w = 0; w < iWidth; w++) {
                asc[iLen++] = srcData[h*iWidth + w];
            }
        }
        //U
        for (int h = iHeight/2 -1; h >=0; h--) {
            for (int w = 0; w < iWidth/2; w++) {
                asc[iLen++] = srcData[h*(iWidth/2) + w + iWidth * iHeight];
            }
        }
        //V
        for (int h = iHeight/2 -1; h >=0; h--) {
            for (int w = 0; w < iWidth/2; w++) {
                asc[iLen++] = srcData[h*(iWidth/2) + w + iWidth * iHeight * 5 / 4];
            }
        }
        return asc;
    }

    /**
     * 180度旋转
     */
    public static byte[] reverseData180(byte srcData[], int iWidth, int iHeight) {
        int iLen = 0;
        byte asc[] = new byte[srcData.length];
        //Y 亮度分量
        for (int h = iHeight-1; h >=0; h--) {
            for (int w = iWidth-1; w >=0; w--) {
                asc[iLen++] = srcData[h*iWidth + w ];
            }
        }
        //U
        for (int h = iHeight/2 -1; h >=0; h--) {
            // w runs from half width down to 1 and the index subtracts 1, so each chroma row is
            // read from its last byte back to its first.
            for (int w = iWidth/2; w >0; w--) {
                asc[iLen++] = srcData[h*(iWidth/2) + w + iWidth * iHeight -1];
            }
        }
        //V
        for (int h = iHeight/2 -1; h >=0; h--) {
            for (int w = iWidth/2; w >0; w--) {
                asc[iLen++] = srcData[h*(iWidth/2) + w + iWidth * iHeight * 5 / 4 -1];
            }
        }
        return asc;
    }

    /**
     * 图像旋转 90 度
     * 源数据的尺寸 ： w*h
     */
    public static byte[] rotateYUV420Degree90(byte[] data, int imageWidth, int imageHeight) {
        byte[] yuv = new byte[data.length];
        int i = 0;
        int count = 0;
        int uvHeight = imageHeight / 2;
        int uvWidth = imageWidth / 2;
        // Output row i holds source column width-1-i read top to bottom, so a w x h frame becomes
        // h x w; e.g. for W=4, H=2 the first two output bytes are data[3] and data[7].
        for (i = 0; i < imageWidth; i++) {
            for (int j = 1; j <= imageHeight; j++) {
                yuv[count++] = data[ (j * imageWidth - i) - 1];
            }
        }
        int nPos1 = (imageHeight * imageWidth);//u起始位置
        for (i = 0; i < uvWidth; i++) {
            for (int j = 1; j <= uvHeight; j++) {
                yuv[count++] = data[nPos1 + (j * uvWidth - i)-1];
            }
        }
        // v
        int nPos2 = ((imageHeight * imageWidth) + (imageHeight * imageWidth) / 4);
        for (i = 0; i < uvWidth; i++) {
            for (int j = 1; j <= uvHeight; j++) {
                yuv[count++] = data[nPos2 +( j * imageWidth / 2 - i)-1];
            }
        }
        return yuv;
    }
    /**
     * 图像旋转 270 度
     */
    public static byte[] rotateYUV420Degree270(byte[] data, int imageWidth, int imageHeight) {
        int count = 0;
        // wh and wh1 are the Y-plane size and the size of one chroma plane, so U starts at wh and
        // V starts at wh+wh1.
        int wh = imageWidth*imageHeight;
        int wh1 = wh/4;
        byte[] yuv = new byte[data.length];
        // Rotate the Y luma
        for (int i = imageWidth; i > 0; i--) {
            for (int j = 0; j < imageHeight; j++) {
                yuv[count++] = data[(j * imageWidth + i) - 1];
            }
        }
        // Rotate the U and V color components
        for (int i = imageWidth/2; i > 0; i--) {
            for (int j = 0; j < imageHeight/2; j++) {
                yuv[count++] = data[wh+(j * (imageWidth/2) + i)-1];
            }
        }
        for (int i = imageWidth/2; i > 0; i--) {
            for (int j = 0; j < imageHeight/2; j++) {
                yuv[count++] = data[wh+wh1+(j * (imageWidth/2) + i)-1];
            }
        }
        return yuv;
    }
}
