/*
 * Records a talk session into a temporary AAC file and, when it stops, sends that file to the
 * device through the connection. startTalk opens the file before the superclass starts, so aacData
 * can append each encoded buffer from the start. stopTalk closes the file before sending it. Every
 * constructor passes FILE_TYPE to TalkPlay.
 */
package com.zaldefen.media.player.talk;

import com.obravia.platform.device.base.Connection;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ulife.zaldefen.com.loglib.dbg;

public abstract class FileTalkPlay extends TalkPlay{
    private FileOutputStream fos;
    private String tempAACPath;

    public FileTalkPlay(Connection connection, int connectID) {
        this(0, connection, connectID);
    }

    public FileTalkPlay(int devChn, Connection connection, int connectID) {
        super(devChn, connection, connectID, EncAudioRecord.FILE_TYPE);
    }


    public FileTalkPlay(Connection connection, int connectID, int audioType) {
        super(connection, connectID, EncAudioRecord.FILE_TYPE, audioType);
    }
    @Override
    public boolean startTalk() {
        createIO();
        return super.startTalk();
    }
    private void superStopTalk(){
        super.stopTalk();
    }
    @Override
    public synchronized boolean stopTalk() {
        // isTalkConnected is read before the superclass stops. The file is closed, and so flushed,
        // before sendSpeakFile reads it. When the talk is not connected, the file is still closed
        // but nothing is sent, and false is returned.
        if(isTalkConnected){
            superStopTalk();
            closeIO();
            conn.sendSpeakFile(devChn, tempAACPath);
            return true;
        }
        superStopTalk();
        closeIO();
        return false;
    }

    @Override
    public void aacData(byte[] data, int dataLen, int type) {
        dbg.D("TalkPlay", "aacData:" + this.fos + "::dataLen=" + data.length + "::" + dataLen);
        FileOutputStream fos = this.fos;
        // Data that arrives before startTalk, after stopTalk, or when the file couldn't be opened
        // is dropped.
        if (fos != null) {
            try {
                fos.write(data, 0, dataLen);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void createIO() {
        // The path depends only on the device ID, so each talk replaces that device's previous
        // file.
        tempAACPath = FileUtils.getTempPath() + File.separator + conn.getDeviceID() + "_talk.aac";
        try {

            File file = new File(tempAACPath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            fos = new FileOutputStream(tempAACPath);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void closeIO() {
        FileOutputStream fos = this.fos;
        if (fos != null) {
            try {
                fos.flush();
                this.fos.close();
                this.fos = null;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
