/*
 * Contract for a player that plays, pauses, seeks, captures frames and converts recordings through
 * the AvPlayerCodec layer. It extends both codec callbacks, so an implementation can register
 * itself as the decode and record listener and pass events on to the callbacks given through
 * setOnDecCallBack and setOnRecCallBack.
 */
package com.zaldefen.media.player;

import android.app.Activity;

import com.obravia.avplayer.jni.AvPlayerCodec;

public interface GosCloudMediaPlayer extends AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {
    /**
     * Status codes returned by getPlayerStatus; they are plain ints, so callers compare against
     * these constants.
     */
    int PlayerStatus_Stopped = 0;
    int PlayerStatus_Seeking = 1;
    int PlayerStatus_Playing = 2;
    int PlayerStatus_Paused = 3;
    int PlayerStatus_Released = 4;

    /**
     * 是否支持opengl es2.0
     */
    boolean checkSupport(Activity context);

    /**
     * 获取播放状态
     */
    int getPlayerStatus();

    /**
     * 设置回调函数
     */
    void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack);

    /**
     * 设置回调函数
     */
    void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack);

    /**
     * 播放视频
     */
    void play(String path);

    /**
     * 添加播放路径
     */
    boolean addPlayPath(String filePath);

    /**
     * 转换视频格式
     */
    void convert(String inputPath, String outputPath, int startTime, int totalTime);

    /**
     * 停止播放
     */
    void stop();

    /**
     * 释放资源
     */
    void release();

    /**
     * 继续播放
     */
    void continuePlay();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 根据seektime截图
     */
    void seekAndGetImage(String gosUrl, int timerseek, String saveImpPath);

    /**
     * 播放指定时间的视频
     */
    void seekAndPlay(String gosUrl, int timerseek);

    /**
     * 播放指定时间并截图
     */
    void seekTo(int timerseek, String saveImpPath);

    /**
     * 截图
     */
    void capture(String saveImpPath);

    /**
     * 转换视频格式, 先切,再转
     */
    void convert(String gosUrl, String filePath, String desFilePath1, String splitPath1, String splitPath2, int startTime, int totalTime);

    /**
     * 设置静音
     */
    void setQuiet(boolean isQuiet);

    /**
     * 是否静音
     */
    boolean isQuiet();
}
