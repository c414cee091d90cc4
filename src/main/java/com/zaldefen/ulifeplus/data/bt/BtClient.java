/*
 * Manages one Bluetooth RFCOMM link to a bonded device. Public calls post CONNECT and SEND
 * messages to a private packet thread, which opens the socket and writes encoded packets. A
 * SocketThread reads incoming bytes, cuts them into frames and decodes each frame to a Packet.
 * Each outcome (connect result, send failure, received packet) is posted to a main-looper handler,
 * which calls every live listener on the main thread. CONNECT and SEND share one message queue, so
 * a SEND posted right after a CONNECT runs only after the socket attempt has finished.
 */
package com.zaldefen.ulifeplus.data.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zaldefen.ulifeplus.utils.bt.GlobalDef;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class BtClient {

    BluetoothDevice mBtDevice;
    final String TAG = "BtClient";


    /**
     * Message codes handled by mPacketHandler on the packet thread.
     */
    static final int CONNECT = 1;
    static final int SEND = 2;

    /**
     * Message codes handled by mHandler on the main thread, one per BtListener callback.
     */
    static final int CONNECT_BK = 11;
    static final int FAIL_BK = 12;
    static final int RESPONSE_BK = 13;

    /**
     * A header of 6 bytes with the payload length at index 4, which matches the header that
     * PacketCodeC.encode writes.
     */
    LengthFieldFrameDecoder mFrameDecoder;

    HandlerThread mPacketThread;
    Handler mPacketHandler;
    /**
     * Posts results back to the main looper so that listener callbacks never run on the socket or
     * packet threads.
     */
    Handler mHandler;
    SocketThread mThread;
    /**
     * Set by connect() and cleared only when CONNECT_BK arrives, so repeated connect() calls queue
     * at most one pending CONNECT.
     */
    boolean isConnecting;

    /**
     * Weak references, so a registered listener does not keep its owner alive; entries whose
     * referent has been collected are skipped when dispatching.
     */
    List<WeakReference<BtListener>> mResponseListeners;

    public interface BtListener {
        /**
         * Receives 0 when the socket opened and the reader thread started, or -1 when the connect
         * attempt threw.
         */
        void connect(int result);

        /**
         * reason is the non-zero result of a send: -1 with no open socket, -201 for bad write
         * parameters, -202 when the write threw.
         */
        void failed(int cmd, int reason);

        void response(Packet packet);
    }


    public BtClient(BluetoothDevice device) {
        mBtDevice = device;
        mFrameDecoder = new LengthFieldFrameDecoder(6, 4);
        mResponseListeners = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int w = msg.what;
                switch (w) {
                    case CONNECT_BK:
                        isConnecting = false;
                        for (WeakReference<BtListener> reference : mResponseListeners) {
                            BtListener listener = reference.get();
                            if (listener != null) {
                                // The packet thread boxes ret into an Integer, so this cast
                                // matches what it sends.
                                listener.connect((Integer) msg.obj);
                            }
                        }
                        break;

                    case FAIL_BK:
                        Packet p = (Packet)msg.obj;
                        for (WeakReference<BtListener> reference : mResponseListeners) {
                            BtListener listener = reference.get();
                            if (listener != null) {
                                listener.failed(p.getCommand(), msg.arg1);
                            }
                        }
                        break;

                    case RESPONSE_BK:
                        Packet packet = (Packet) msg.obj;
                        for (WeakReference<BtListener> reference : mResponseListeners) {
                            BtListener listener = reference.get();
                            if (listener != null) {
                                listener.response(packet);
                            }
                        }
                        break;
                }
            }
        };


        // The socket's blocking connect() and the writes run on this thread, so they never block
        // the main thread.
        mPacketThread = new HandlerThread("packet_thread");
        mPacketThread.start();
        mPacketHandler = new Handler(mPacketThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int w = msg.what;
                switch (w) {
                    case CONNECT:
                        int ret = 0;
                        BluetoothSocket socket = null;
                        try {
                            socket = mBtDevice.createRfcommSocketToServiceRecord(GlobalDef.BT_UUID);
                            socket.connect();
                            mThread = new SocketThread(socket);
                            mThread.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // ret goes from 0 to -1, which listeners receive as the connect
                            // failure code.
                            ret--;
                            if (socket != null) {
                                try {
                                    socket.close();
                                } catch (IOException closeException) {
                                    closeException.printStackTrace();
                                }
                            }
                        }

                        // The result is posted whether or not the connect succeeded, because
                        // CONNECT_BK is what clears isConnecting.
                        Message message = mHandler.obtainMessage();
                        message.what = CONNECT_BK;
                        message.obj = ret;
                        mHandler.sendMessage(message);
                        break;

                    case SEND:
                        Packet packet = (Packet) msg.obj;
                        byte[] bytes = PacketCodeC.INSTANCE.encode(packet);
                        // Stays -1 when there is no live socket thread, so a send without a
                        // connection is reported as a failure.
                        int result = -1;
                        if (mThread != null && mThread.isConnected()) {
                            result = mThread.writeData(bytes, 0, bytes.length);
                        }

                        // Only failures reach listeners; a successful write produces no callback.
                        if (result != 0) {
                            Message message1 = mHandler.obtainMessage();
                            message1.what = FAIL_BK;
                            message1.obj = packet;
                            message1.arg1 = result;
                            mHandler.sendMessage(message1);
                        }
                        break;
                }
            }
        };
    }


    /**
     * Returns -1 when the device is not bonded and 0 otherwise, including when a connection
     * already exists or one is pending; the socket is opened later on the packet thread.
     */
    public int connect() {
        if (mBtDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            try {
                if (mThread == null || (!mThread.isConnected())) {
                    if (!isConnecting) {
                        isConnecting = true;
                        mPacketHandler.sendEmptyMessage(CONNECT);
                    }
                }
            } catch (Exception e) {
                dbg.D("BtClient", "socket connect fail");
                e.printStackTrace();
                return -2;
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Closes the socket first, then drops any queued callbacks and packet work, then quits the
     * packet thread's looper.
     */
    public void release() {
        if (mThread != null) {
            mThread.release();
        }

        try {
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mPacketHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            mPacketThread.quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null, and ignores a listener that is already registered, matching by identity, so a
     * listener is never called twice for one event.
     */
    public void addListener(BtListener btListener) {
        if (btListener == null) {
            return;
        }

        for (WeakReference<BtListener> reference : mResponseListeners) {
            BtListener listener = reference.get();
            if (listener != null && listener == btListener) {
                return;
            }
        }
        WeakReference<BtListener> utilsRf = new WeakReference<>(btListener);
        mResponseListeners.add(utilsRf);
    }

    /**
     * Matches are gathered first and removed after the loop, because removing during the for-each
     * would throw ConcurrentModificationException.
     */
    public void removeListener(BtListener btListener) {
        List<WeakReference<BtListener>> removeList = new ArrayList<>();
        for (WeakReference<BtListener> reference : mResponseListeners) {
            BtListener listener = reference.get();
            if (listener != null && listener == btListener) {
                removeList.add(reference);
            }
        }
        if (!removeList.isEmpty()) {
            mResponseListeners.removeAll(removeList);
        }
    }

    /**
     * Calls connect() first so that, on a bonded device without a socket, the CONNECT message is
     * queued ahead of this SEND. The return value is always 0, and failures arrive through
     * BtListener.failed.
     */
    public int sendPacket(Packet packet) {
        connect();
        Message message = mPacketHandler.obtainMessage();
        message.what = SEND;
        message.obj = packet;
        mPacketHandler.sendMessage(message);
        return 0;
    }


    /**
     * Owns the open socket; run() reads and decodes incoming frames, and writeData is called from
     * the packet thread.
     */
    class SocketThread extends Thread {

        private static final int BT_Rev_Size = 10240;

        private BluetoothSocket mSocket = null;

        private InputStream mIn;
        private OutputStream mOut;
        private boolean isOpen = false;

        /**
         * mRecBuffer accumulates received bytes up to mRecPos; mTempBuffer is scratch space for
         * moving the leftover bytes after a frame is taken out.
         */
        private byte[] mRecBuffer = new byte[BT_Rev_Size];
        private byte[] mTempBuffer = new byte[BT_Rev_Size];
        private int mRecPos = 0;


        /**
         * If getting a stream throws, isOpen stays false, so isConnected() reports false and run()
         * exits at once.
         */
        public SocketThread(BluetoothSocket socket) {
            try {
                mSocket = socket;
                mIn = mSocket.getInputStream();
                mOut = mSocket.getOutputStream();
                isOpen = true;
                Log.d(TAG, "a socket thread create");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "create SocketThread fail");
            }
        }

        @Override
        public void run() {

            byte[] buffer = new byte[1024];
            int bytes;

            try {

                while (isOpen) {

                    // Blocks until data arrives; closing the socket from release() makes this
                    // throw, which ends the loop through the outer catch.
                    bytes = this.mIn.read(buffer);
                    if (bytes > 0) {

                        System.arraycopy(buffer, 0, mRecBuffer, mRecPos, bytes);
                        mRecPos += bytes;

                        try {
                            // One read can hold several frames, so frames are taken out until the
                            // decoder needs more bytes.
                            while (true) {
                                byte[] b = mFrameDecoder.decode(mRecBuffer, 0, mRecPos);
                                if (b == null) {
                                    break;
                                } else {
                                    Packet packet = PacketCodeC.INSTANCE.decode(b);
                                    Message message = mHandler.obtainMessage();
                                    message.what = RESPONSE_BK;
                                    message.obj = packet;
                                    mHandler.sendMessage(message);

                                    // shift the remaining bytes to the start of the receive buffer
                                    Arrays.fill(mTempBuffer, (byte) 0);
                                    // Example: with mRecPos 15 and an 11-byte frame, the 4
                                    // trailing bytes move to index 0 and mRecPos becomes 4.
                                    System.arraycopy(mRecBuffer, b.length, mTempBuffer, 0, mRecPos - b.length);
                                    Arrays.fill(mRecBuffer, (byte) 0);
                                    System.arraycopy(mTempBuffer, 0, mRecBuffer, 0, mRecPos - b.length);
                                    mRecPos -= b.length;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // After a decode error the whole buffer is discarded, so reading
                            // restarts from the next bytes received.
                            Arrays.fill(mRecBuffer, (byte) 0);
                            mRecPos = 0;
                            continue;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any read failure, including the socket being closed, closes everything; fields
                // are nulled, so a second release() only clears isOpen.
                release();
            }
        }

        public boolean isConnected() {
            return isOpen && (mSocket != null);
        }


        public void release() {
            Log.d(TAG, "A socketThread release");
            try {
                // Clearing isOpen first makes isConnected() false at once and stops the read loop.
                this.isOpen = false;

                if (mOut != null) {
                    try {
                        this.mOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mOut = null;
                }

                if (mIn != null) {
                    try {
                        this.mIn.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mIn = null;
                }

                if (mSocket != null) {
                    try {
                        this.mSocket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mSocket = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Returns 0 on success, -201 for null data, a negative offset, a non-positive length or a
         * range past the array end, and -202 if writing or flushing throws.
         */
        public int writeData(byte[] data, int offset, int len) {
            if (data == null || offset < 0 || len <= 0) {
                Log.e(TAG, "BT writeData params fail");
                return -201;
            } else {
                try {
                    int end = len + offset;

                    if (end <= data.length) {
                        byte[] buffer = new byte[1024];
                        int num = offset;

                        // write in chunks of at most 1024 bytes
                        while (num - offset < len) {

                            Arrays.fill(buffer, (byte) 0);

                            int availLen = end - num;
                            if (availLen >= buffer.length) {
                                System.arraycopy(data, num, buffer, 0, buffer.length);
                                this.mOut.write(buffer);
                                num += buffer.length;
                            } else {
                                System.arraycopy(data, num, buffer, 0, availLen);
                                this.mOut.write(buffer, 0, availLen);
                                num += availLen;
                            }
                        }

                        mOut.flush();
                        return 0;
                    } else {
                        Log.e(TAG, "BT writeData params fail");
                        return -201;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return -202;
                }
            }
        }
    }


}
