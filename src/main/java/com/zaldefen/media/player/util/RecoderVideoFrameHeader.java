/*
 * Builds binary headers for recorded frames by copying integers converted by
 * Packet.intToByteArray_Little into a new, zero-filled byte array at fixed offsets. parse makes a
 * 28-byte header from plain arguments, and parse32 makes a 32-byte header from an AvFrame plus
 * picture size. Any slot a method doesn't write stays zero.
 */
package com.zaldefen.media.player.util;

import com.zaldefen.lan.contact.AvType;
import com.zaldefen.lan.entity.AvFrame;

/**
 * 
 *  Description: 录像封装头<br>
 *
 */
public class RecoderVideoFrameHeader {

    //数据长度
    public int dwSize;

    //播放类型
    public int nIFrame;


    //视频录像 视频帧率_音频采样率
    public int gs_frameRate_samplingRate;

    //音频录像 音频长度
    public int gs_reserved;

    //视频类型
    public int nAVType;

    //视频录像画面尺寸 宽高
    public int gs_video_cap;

    //当前视频时间
    public int lTMStamp;


    public static byte[] parse(int fps_smapleRate, int dwSize, boolean isVideo, boolean isIFrame) {
        //根据视频数据的长度进行再次解析
        byte[] videoData = new byte[28];

        System.arraycopy(Packet.intToByteArray_Little(isIFrame ? 0x01 : 0x02), 0, videoData, 0, 4);//帧类型
        System.arraycopy(Packet.intToByteArray_Little(isVideo ? 0x01 : 0x02), 0, videoData, 4, 4);//视频类型
        System.arraycopy(Packet.intToByteArray_Little(dwSize), 0, videoData, 8, 4);//数据长度
        System.arraycopy(Packet.intToByteArray_Little(fps_smapleRate), 0, videoData, 12, 4);//采样率
        // For video the slot at 16 stays zero.
        if (!isVideo) {
            //如果不是视频，那么音频
            System.arraycopy(Packet.intToByteArray_Little(32000), 0, videoData, 16, 4);//音频 预留数据
        }
        return videoData;
    }


    public static byte[] parse32(AvFrame avFrame, int width, int height) {

        byte[] videoData;
        videoData = new byte[32];

        // Example: a video key frame writes 1 at 0, 1 again at 4 and 11 at 8; an audio frame with
        // nIFrame false writes 2, 50 and 50. A type other than VIDEO, AUDIO or AI leaves offsets 4
        // and 8 zero.
        System.arraycopy(Packet.intToByteArray_Little(avFrame.nIFrame ? 1 : 2), 0, videoData, 0, 4);//帧类型

        if (AvType.VIDEO == avFrame.nAVType) {

            System.arraycopy(Packet.intToByteArray_Little(avFrame.nIFrame ? 1 : 2), 0, videoData, 4, 4);
        } else if (AvType.AUDIO == avFrame.nAVType) {

            System.arraycopy(Packet.intToByteArray_Little(50), 0, videoData, 4, 4);
        } else if (AvType.AI == avFrame.nAVType) {

            System.arraycopy(Packet.intToByteArray_Little(101), 0, videoData, 4, 4);
        }

        if (AvType.VIDEO == avFrame.nAVType) {

            System.arraycopy(Packet.intToByteArray_Little(11), 0, videoData, 8, 4);
        } else if (AvType.AUDIO == avFrame.nAVType) {

            System.arraycopy(Packet.intToByteArray_Little(50), 0, videoData, 8, 4);
        } else if (AvType.AI == avFrame.nAVType) {

            System.arraycopy(Packet.intToByteArray_Little(11), 0, videoData, 8, 4);
        }

        System.arraycopy(Packet.intToByteArray_Little(avFrame.dwFrameRate), 0, videoData, 12, 4);//采样率
        //时间戳
        System.arraycopy(Packet.intToByteArray_Little(avFrame.dwTimeStamp), 0, videoData, 16, 4);


        //分辨率
        System.arraycopy(Packet.intToByteArray_Little(width), 0, videoData, 20, 2);
        // Only the first two bytes of each size's encoding are copied, width at 20 and height at
        // 22; bytes 24 to 27 stay zero before the length at 28.
        System.arraycopy(Packet.intToByteArray_Little(height), 0, videoData, 22, 2);


        //数据长度
        System.arraycopy(Packet.intToByteArray_Little(avFrame.dataLen), 0, videoData, 28, 4);//数据长度
        return videoData;
    }


}
