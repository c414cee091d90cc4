package com.zaldefen.media.player.talk;

import com.obravia.platform.device.base.Connection;

/**
 * Talk mode that sends each encoded piece to the device as it comes, once the device accepted
 * the talk; pieces before that are dropped.
 */
public abstract class StreamTalkPlay extends TalkPlay {

    public StreamTalkPlay(Connection connection, int connectID) {
        this(0, connection, connectID);
    }

    public StreamTalkPlay(int devChn, Connection connection, int connectID) {
        super(devChn, connection, connectID, EncAudioRecord.STREAM_TYPE);
    }

    @Override
    public void aacData(byte[] data, int dataLen, int type) {
        Connection conn = this.conn;
        if (isTalkConnected && conn != null) {
            conn.sendTalkData(devChn, type, frequency, 0, data, dataLen);
        }
    }
}
