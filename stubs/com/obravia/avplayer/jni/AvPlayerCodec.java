// Stand-in for the native audio/video codec AvPlayerCodec (its library can't be had): decodes the stand-in camera's frames into a plain picture, records, plays files and writes snapshots.
package com.obravia.avplayer.jni;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One decoder port. Frame format (the stand-in camera's, see StandinCamera in the device
 * stand-in): the app's 32-byte little-endian header, then the payload.
 * <pre>
 *  0 int   frame number        16 int   timestamp, ms
 *  4 int   frame type: 1 video key frame, 2 video frame, 50 audio, 12 end of a TF transfer,
 *          13 start of a TF playback (a header only; its timestamp: the UTC second it starts at)
 *  8 int   code type: video 1..16; audio 0x33 (G.711 a-law)
 * 12 int   frame rate (video) or sample rate (audio)
 * 20 short width   22 short height (video)
 * 24 int   channel             28 int   payload size
 * video payload: "SOLC", then the picture's colour as a little-endian ARGB int: the whole
 *                width x height picture is that colour.
 * audio payload: G.711 a-law bytes, decoded to 16-bit little-endian PCM.
 * </pre>
 * A decoded picture is I420 (Y plane, then U and V at half width and height), BT.601 video range.
 * A recording, a converted or split file is the frames one after another as they came (header and
 * payload). A snapshot is a 24-bit BMP file of the picture.
 */
public class AvPlayerCodec {

    public interface OnDecCallBack {
        void decCallBack(DecType decType, byte[] data, int size, int width, int height, int rate,
                         int timestamp, int codeType, int reserved, String aiInfo);
    }

    public interface OnRecCallBack {
        void recCallBack(RecEventType type, long in1, long in2);
    }

    public interface OnEncCallBack {
        void encCallBack(byte[] data, int dataLen, int type);
    }

    public static final int HEADER = 32;
    /** putFrame results. */
    public static final int OK = 0, ERR_NOT_STARTED = -1, ERR_BAD_FRAME = -2;
    private static final int SOLC = 'S' | 'O' << 8 | 'L' << 16 | 'C' << 24;

    private final OnDecCallBack dec;
    private final OnRecCallBack rec;
    private volatile boolean started;
    private int scaleWidth, scaleHeight;
    private int volume = 100;

    // last decoded picture
    private byte[] picture;
    private int picWidth, picHeight;

    // recording of the put frames
    private OutputStream recOut;
    private long recStartMs;

    // TF transfer (setFilePath): 0 capture the first picture, 1 write the frames, 2 play
    private int tfAction = -1;
    private String tfPath;
    private OutputStream tfOut;
    // TF playback: the UTC second its start tag gave (-1: none), the timestamp of its first picture
    private long tfStartSec = -1, tfFirstMs = -1;

    // file playing
    private final List<String> playFiles = new ArrayList<>();
    private String convertPath;
    private int convertStart, convertTotal;
    private Thread playThread;
    private volatile boolean playPaused;
    private volatile int seekSec = -1;
    private volatile String seekCapturePath;

    public AvPlayerCodec(OnDecCallBack dec, OnRecCallBack rec) {
        this.dec = dec;
        this.rec = rec;
    }

    public void setScale(int width, int height) {
        scaleWidth = width;
        scaleHeight = height;
    }

    /** Audio level in percent (100 = as decoded). */
    public void setVolume(int level) {
        volume = level;
    }

    public synchronized void start() {
        started = true;
        if (!playFiles.isEmpty() && playThread == null) {
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    playLoop();
                }
            }, "AvPlayerCodec-file");
            playThread.start();
        }
    }

    public void stop() {
        Thread t;
        synchronized (this) {
            started = false;
            t = playThread;
            playThread = null;
        }
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(2000);
            } catch (InterruptedException ignored) {
            }
        }
        closeTf();
    }

    /** Decodes one frame: calls back the picture or the sound. */
    public long putFrame(byte[] data, int len, int flag) {
        if (!started) {
            return ERR_NOT_STARTED;
        }
        if (data == null || len < HEADER || len > data.length || HEADER + intAt(data, 28) > len) {
            return ERR_BAD_FRAME;
        }
        synchronized (this) {
            if (recOut != null) {
                try {
                    recOut.write(data, 0, len);
                } catch (IOException e) {
                    return ERR_BAD_FRAME;
                }
            }
            if (tfOut != null) {
                try {
                    tfOut.write(data, 0, len);
                } catch (IOException ignored) {
                }
            }
        }
        if (intAt(data, 4) == 12) {
            endTf();
            return OK;
        }
        if (intAt(data, 4) == 13) {
            tfStartSec = intAt(data, 16) & 0xffffffffL;
            tfFirstMs = -1;
            return OK;
        }
        long r = decode(data);
        if (r == OK && recOut != null && rec != null) {
            rec.recCallBack(RecEventType.AVRecRetTime, (System.currentTimeMillis() - recStartMs) / 1000, 0);
        }
        // a TF playback's time: its start and how far its pictures' timestamps have gone
        if (r == OK && tfStartSec >= 0 && rec != null && intAt(data, 4) != 50) {
            long stamp = intAt(data, 16) & 0xffffffffL;
            if (tfFirstMs < 0) {
                tfFirstMs = stamp;
            }
            rec.recCallBack(RecEventType.AVRetPlayRecTime, tfStartSec + (stamp - tfFirstMs) / 1000, 0);
        }
        return r;
    }

    private long decode(byte[] f) {
        int type = intAt(f, 4), code = intAt(f, 8), rate = intAt(f, 12), stamp = intAt(f, 16);
        int size = intAt(f, 28), reserved = intAt(f, 24);
        if (type == 50) {
            byte[] pcm = new byte[size * 2];
            for (int i = 0; i < size; i++) {
                int s = alaw2linear(f[HEADER + i]) * volume / 100;
                s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
                pcm[2 * i] = (byte) s;
                pcm[2 * i + 1] = (byte) (s >> 8);
            }
            if (dec != null) {
                dec.decCallBack(DecType.AUDIO, pcm, pcm.length, 0, 0, rate, stamp, code, reserved, "");
            }
            return OK;
        }
        int w = shortAt(f, 20), h = shortAt(f, 22);
        if (w <= 0 || h <= 0 || size < 8 || intAt(f, HEADER) != SOLC) {
            return ERR_BAD_FRAME;
        }
        if (scaleWidth > 0 && scaleHeight > 0) {
            w = scaleWidth;
            h = scaleHeight;
        }
        byte[] yuv = solidI420(intAt(f, HEADER + 4), w, h);
        synchronized (this) {
            picture = yuv;
            picWidth = w;
            picHeight = h;
        }
        if (dec != null) {
            dec.decCallBack(DecType.YUV420, yuv, yuv.length, w, h, rate, stamp, code, reserved, "");
        }
        if (tfAction == 0 && tfPath != null) {
            boolean ok = capture(tfPath) == OK;
            tfPath = null;
            if (ok && dec != null) {
                dec.decCallBack(DecType.TF_CAPTURE_FINISH, null, 0, w, h, rate, stamp, code, reserved, "");
            }
        }
        return OK;
    }

    /** Writes the last picture as a BMP file; -1 when nothing has been decoded or the file can't be written. */
    public int capture(String path) {
        byte[] yuv;
        int w, h;
        synchronized (this) {
            yuv = picture;
            w = picWidth;
            h = picHeight;
        }
        if (yuv == null || path == null) {
            return -1;
        }
        try {
            writeBmp(yuv, w, h, new File(path));
            return OK;
        } catch (IOException e) {
            return -1;
        }
    }

    public synchronized int startRecord(String path) {
        try {
            recOut = new FileOutputStream(path);
            recStartMs = System.currentTimeMillis();
            return OK;
        } catch (IOException e) {
            recOut = null;
            return -1;
        }
    }

    public synchronized int stopRecord() {
        if (recOut == null) {
            return -1;
        }
        try {
            recOut.close();
        } catch (IOException ignored) {
        }
        recOut = null;
        return OK;
    }

    /** 0: capture the first picture to path, 1: write the coming frames to path, 2: play them. */
    public synchronized void setFilePath(int action, String path) {
        closeTf();
        tfAction = action;
        tfPath = path == null || path.isEmpty() ? null : path;
        if (action == 1 && tfPath != null) {
            try {
                tfOut = new FileOutputStream(tfPath);
            } catch (IOException e) {
                tfOut = null;
            }
        }
    }

    private void endTf() {
        int action = tfAction;
        boolean wrote = closeTf();
        if (dec == null) {
            return;
        }
        if (action == 1 && wrote) {
            dec.decCallBack(DecType.TF_RECORD_FINISH, null, 0, 0, 0, 0, 0, 0, 0, "");
        } else if (action == 2) {
            dec.decCallBack(DecType.TF_PLAYBACK_FINISH, null, 0, 0, 0, 0, 0, 0, 0, "");
        }
    }

    private synchronized boolean closeTf() {
        if (tfOut == null) {
            return false;
        }
        try {
            tfOut.close();
        } catch (IOException ignored) {
        }
        tfOut = null;
        return true;
    }

    /** Opens a file of frames to play on start() (at once when started); -1 when it is missing or holds no frame. */
    public synchronized int openFile(String path) {
        if (readFrames(path, 1).isEmpty()) {
            return -1;
        }
        playFiles.clear();
        playFiles.add(path);
        if (started) {
            start();
        }
        return OK;
    }

    /** Queues a further file to play after the current one. */
    public synchronized boolean addFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        playFiles.add(path);
        return true;
    }

    public synchronized void closeFile() {
        playFiles.clear();
    }

    /** While playing a file, also write its frames from startSec for totalSec (-1: to the end) to path. */
    public synchronized void setConvert(String path, int startSec, int totalSec) {
        convertPath = path;
        convertStart = startSec;
        convertTotal = totalSec;
    }

    public void pause(boolean pause) {
        playPaused = pause;
    }

    /** Goes to second sec of the playing file; with a path, the picture there is written to it. */
    public void seek(int sec, String capturePath) {
        seekCapturePath = capturePath;
        seekSec = sec;
    }

    private void playLoop() {
        String convert;
        int from, total;
        synchronized (this) {
            convert = convertPath;
            from = convertStart;
            total = convertTotal;
        }
        OutputStream out = null;
        try {
            if (convert != null) {
                out = new FileOutputStream(convert);
            }
            for (int n = 0; ; n++) {
                String path;
                synchronized (this) {
                    if (n >= playFiles.size()) {
                        break;
                    }
                    path = playFiles.get(n);
                }
                List<byte[]> frames = readFrames(path, Integer.MAX_VALUE);
                long first = frames.isEmpty() ? 0 : intAt(frames.get(0), 16) & 0xffffffffL;
                long prev = first;
                for (int i = 0; i < frames.size(); i++) {
                    if (!started) {
                        return;
                    }
                    while (playPaused && started) {
                        Thread.sleep(50);
                    }
                    byte[] f = frames.get(i);
                    long stamp = intAt(f, 16) & 0xffffffffL;
                    long sec = (stamp - first) / 1000;
                    int s = seekSec;
                    if (s >= 0) {
                        seekSec = -1;
                        i = indexAt(frames, first, s);
                        f = frames.get(i);
                        decode(f);
                        String cap = seekCapturePath;
                        if (cap != null && capture(cap) == OK && rec != null) {
                            rec.recCallBack(RecEventType.AVRetPlayRecSeekCapture, s, 0);
                        }
                        prev = intAt(f, 16) & 0xffffffffL;
                        continue;
                    }
                    if (out != null) {
                        if (sec >= from && (total < 0 || sec < from + total)) {
                            out.write(f);
                        }
                    } else {
                        Thread.sleep(Math.max(0, Math.min(1000, stamp - prev)));
                    }
                    prev = stamp;
                    decode(f);
                    if (rec != null && intAt(f, 4) != 50) {
                        rec.recCallBack(RecEventType.AVRetPlayRecTime, sec, 0);
                    }
                }
            }
            if (out != null) {
                out.close();
                out = null;
                if (rec != null) {
                    rec.recCallBack(RecEventType.AVRetPlayRecRecordFinish, 0, 0);
                }
            }
            if (rec != null) {
                rec.recCallBack(RecEventType.AVRetPlayRecFinish, 0, 0);
            }
        } catch (InterruptedException | IOException ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static int indexAt(List<byte[]> frames, long first, int sec) {
        for (int i = 0; i < frames.size(); i++) {
            if (((intAt(frames.get(i), 16) & 0xffffffffL) - first) / 1000 >= sec && intAt(frames.get(i), 4) != 50) {
                return i;
            }
        }
        return frames.size() - 1;
    }

    /** Writes the frames of channel 0 to out0 and of channel 1 to out1; -1 when src holds no frame. */
    public static int splitFile(String src, String out0, String out1) {
        List<byte[]> frames = readFrames(src, Integer.MAX_VALUE);
        if (frames.isEmpty()) {
            return -1;
        }
        try (FileOutputStream o0 = new FileOutputStream(out0); FileOutputStream o1 = new FileOutputStream(out1)) {
            for (byte[] f : frames) {
                (intAt(f, 24) == 1 ? o1 : o0).write(f);
            }
            return OK;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Decodes the first key frame of src and writes its picture to picPath. */
    public int captureFirstKeyFrame(String picPath, String src) {
        for (byte[] f : readFrames(src, Integer.MAX_VALUE)) {
            if (intAt(f, 4) == 1) {
                boolean was = started;
                started = true;
                long r = decode(f);
                started = was;
                return r == OK ? capture(picPath) : -1;
            }
        }
        return -1;
    }

    /** The frames of a file, up to max; those after a broken header are dropped. */
    private static List<byte[]> readFrames(String path, int max) {
        List<byte[]> frames = new ArrayList<>();
        if (path == null || !new File(path).isFile()) {
            return frames;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] head = new byte[HEADER];
            while (frames.size() < max) {
                in.readFully(head);
                int size = intAt(head, 28);
                if (size < 0 || size > (8 << 20)) {
                    break;
                }
                byte[] f = new byte[HEADER + size];
                System.arraycopy(head, 0, f, 0, HEADER);
                in.readFully(f, HEADER, size);
                frames.add(f);
            }
        } catch (EOFException ignored) {
        } catch (IOException e) {
            frames.clear();
        }
        return frames;
    }

    // ---- pictures ----

    private static byte[] solidI420(int argb, int w, int h) {
        int r = argb >> 16 & 0xff, g = argb >> 8 & 0xff, b = argb & 0xff;
        byte y = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
        byte u = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
        byte v = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
        int ySize = w * h, cSize = (w / 2) * (h / 2);
        byte[] yuv = new byte[ySize + 2 * cSize];
        java.util.Arrays.fill(yuv, 0, ySize, y);
        java.util.Arrays.fill(yuv, ySize, ySize + cSize, u);
        java.util.Arrays.fill(yuv, ySize + cSize, yuv.length, v);
        return yuv;
    }

    private static void writeBmp(byte[] yuv, int w, int h, File file) throws IOException {
        int rowSize = (w * 3 + 3) & ~3;
        int dataSize = rowSize * h;
        byte[] bmp = new byte[54 + dataSize];
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, bmp.length);
        putInt(bmp, 10, 54);
        putInt(bmp, 14, 40);
        putInt(bmp, 18, w);
        putInt(bmp, 22, -h); // top-down rows
        bmp[26] = 1;
        bmp[28] = 24;
        putInt(bmp, 34, dataSize);
        int ySize = w * h, cw = w / 2, cSize = cw * (h / 2);
        for (int row = 0; row < h; row++) {
            for (int x = 0; x < w; x++) {
                int c = Math.min(row / 2, h / 2 - 1) * cw + Math.min(x / 2, cw - 1);
                int yv = 1192 * ((yuv[row * w + x] & 0xff) - 16);
                int u = (cSize > 0 ? yuv[ySize + c] & 0xff : 128) - 128;
                int v = (cSize > 0 ? yuv[ySize + cSize + c] & 0xff : 128) - 128;
                int p = 54 + row * rowSize + x * 3;
                bmp[p] = (byte) clamp((yv + 2066 * u) >> 10);
                bmp[p + 1] = (byte) clamp((yv - 833 * v - 400 * u) >> 10);
                bmp[p + 2] = (byte) clamp((yv + 1634 * v) >> 10);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bmp);
        }
    }

    // ---- sound ----

    private static OnEncCallBack encCallBack;
    private static boolean aacStarted;

    public static synchronized void setEncCallBack(OnEncCallBack callBack) {
        encCallBack = callBack;
    }

    /** The stand-in has no AAC encoder: between start and stop, each PCM piece goes out as it came. */
    public static synchronized void encodeAACStart(int frequency, int channel, int quality) {
        aacStarted = true;
    }

    public static synchronized void encodeAACStop() {
        aacStarted = false;
    }

    public static void aacPutBuffer(byte[] data, int len) {
        OnEncCallBack l;
        synchronized (AvPlayerCodec.class) {
            l = aacStarted ? encCallBack : null;
        }
        if (l != null) {
            l.encCallBack(data, len, 0);
        }
    }

    /** 16-bit little-endian PCM to G.711 a-law, one byte a sample; returns the bytes written. */
    public static int encodePCMtoG711A(byte[] pcm, int len, byte[] out) {
        int n = Math.min(len / 2, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = linear2alaw((short) shortAt(pcm, i * 2));
        }
        return n;
    }

    private static byte linear2alaw(int pcm) {
        int mask = pcm >= 0 ? 0xd5 : 0x55;
        if (pcm < 0) {
            pcm = -pcm - 1;
        }
        int seg = 0;
        for (int end = 0xff; seg < 8 && pcm > end; seg++) {
            end = (end << 1) | 1;
        }
        if (seg >= 8) {
            return (byte) (0x7f ^ mask);
        }
        int aval = seg << 4;
        aval |= seg < 2 ? (pcm >> 4) & 0x0f : (pcm >> (seg + 3)) & 0x0f;
        return (byte) (aval ^ mask);
    }

    private static int alaw2linear(byte a) {
        int v = (a ^ 0x55) & 0xff;
        int t = (v & 0x0f) << 4;
        int seg = (v & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else {
            t = (t + 0x108) << (seg - 1);
        }
        return (v & 0x80) != 0 ? t : -t;
    }

    // ---- bytes ----

    private static int intAt(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private static int shortAt(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }
}
