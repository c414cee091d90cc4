// Stand-in for the device SDK's native P2P session (library not available): reaches the in-memory stand-in camera.
package com.obravia.platform.device.jni;

import com.zaldefen.standin.camera.StandinCamera;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One session with one device. The callers are GosConnection (instance methods, the two callbacks,
 * connectStatus) and the app's start and log screens (the static Native* methods).
 * <p>
 * The session talks to {@link StandinCamera}: the connect checks the UID and the login, each
 * command reads or writes the camera's state, and results come back the way the native library
 * gives them, on its own thread: onEventCallback(channel, eventType, retVal, connType, json).
 * Open streams get frames (format: StandinCamera) through onStreamCallback, five a second.
 */
public class DevSession {
    /** Last status of the link to the relay server, only logged by GosConnection. */
    public static int severConnectStatus = -1;

    // Event types (TutkResultParser reads them). A connect answers with EV_CONNECT and retVal 0
    // connected, 11 lost, or ERR_NO_DEVICE / ERR_BAD_LOGIN when it failed.
    public static final int EV_CONNECT = 1, EV_START_VIDEO = 2, EV_DOWNLOAD = 7,
            EV_START_TALK = 9, EV_SEND_SPEAK_FILE = 10, LOST = 11,
            EV_SET_LOCAL_STORE_CFG = 135, EV_GET_REC_DAY_LIST = 139, EV_GET_REC_DAY_EVENT_LIST = 140,
            EV_GET_REC_DAY_EVENT_REFRESH = 141, EV_GET_REC_JPEG = 142, EV_PLAY_RECORD_CTL = 143,
            EV_GET_STREAM_QUALITY = 20, EV_SET_STREAM_QUALITY = 21, EV_SET_LIGHT_SWITCH = 22,
            EV_GET_LIGHT_TIME = 23, EV_SET_LIGHT_TIME = 24, EV_DEV_RESET = 25, EV_GET_DEV_CHN_NUM = 26,
            EV_GET_NVR_REC_FILE = 28, EV_REC_STREAM_CTRL = 29, EV_COMMAND = 200;
    /** retVal of a failed connect: no device with this UID, or a wrong user or password. */
    public static final int ERR_NO_DEVICE = -19, ERR_BAD_LOGIN = -20;
    /** Stream types: 0/2 video (with its audio), 1 audio, 3 playback, 4 playback pictures. */
    private static final int STREAM_AUDIO = 1, STREAM_PLAYBACK = 3, STREAM_REC_JPEG = 4;

    public interface OnEventCallback {
        boolean onEventCallback(int channel, int eventType, int retVal, int connType, String json);
    }

    public interface OnStreamCallback {
        void onStreamCallback(int channel, byte[] data, int dataLen);
    }

    private static final ScheduledExecutorService frames = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-dev-frames");
        t.setDaemon(true);
        return t;
    });

    /** 0 connected, 1 connect failed, 11 lost or closed. */
    public volatile int connectStatus = 11;

    protected final String devId;
    protected final OnEventCallback eventCallback;
    protected final OnStreamCallback streamCallback;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-dev-events");
        t.setDaemon(true);
        return t;
    });
    private volatile StandinCamera camera;
    private volatile int connType;
    private volatile boolean paused;
    private final Map<String, ScheduledFuture<?>> streams = new HashMap<>();

    public DevSession(String devId, OnEventCallback eventCallback, OnStreamCallback streamCallback) {
        this.devId = devId;
        this.eventCallback = eventCallback;
        this.streamCallback = streamCallback;
    }

    public static int NativeInit(int threadNum) {
        return 0;
    }

    public static int NativeUnInit() {
        return 0;
    }

    public static void NativeDebugEnable(boolean enable) {
    }

    /** Returns the stand-in's version number. */
    public static int NativeSetLogLevel(int level, int isLogOpen, long logSpaceSize, String logDir) {
        return 1;
    }

    public static int NativeSetTransportProType(int transportProType, String addrs) {
        return 0;
    }

    /** The camera this session is connected to, or null (tests read its state). */
    public StandinCamera getCamera() {
        return camera;
    }

    private void event(final int channel, final int eventType, final int retVal, final String json) {
        events.execute(() -> eventCallback.onEventCallback(channel, eventType, retVal, connType, json));
    }

    /** Starts the connect; the result comes as event 1: retVal 0 connected, else why it failed. */
    public int NativeConnect(String devId, String userName, String password, int timeOut, int projectType, int connType) {
        this.connType = connType;
        StandinCamera found = StandinCamera.find(devId);
        if (found == null) {
            event(0, EV_CONNECT, ERR_NO_DEVICE, null);
        } else if (!found.login(userName, password)) {
            event(0, EV_CONNECT, ERR_BAD_LOGIN, null);
        } else {
            camera = found;
            event(0, EV_CONNECT, 0, null);
        }
        return 0;
    }

    public int NativeCloseConnect() {
        stopAllStreams();
        camera = null;
        return 0;
    }

    public void ReleaseSession() {
        NativeCloseConnect();
        events.shutdown();
    }

    /** The connected camera; null when not connected (the command then fails with -1). */
    private StandinCamera cam(String received) {
        StandinCamera c = camera;
        if (c != null) {
            synchronized (c) {
                c.received.add(received);
            }
        }
        return c;
    }

    private static String json(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    public int NativeSetClientType(int channel, int clientType) {
        return cam("setClientType:" + clientType) == null ? -1 : 0;
    }

    /** Sends one ulife/request command (its JSON); the reply comes as event 200 (StandinCamera.command). */
    public int NativeSendCommand(final int channel, String json) {
        StandinCamera c = camera;
        if (c == null) {
            return -1;
        }
        String reply = c.command(json);
        event(channel, EV_COMMAND, 0, reply);
        return 0;
    }

    /** Sends one command and returns the reply JSON at once; null when not connected. */
    public String NativeSendCommandSyn(int channel, String json, int timeOut) {
        StandinCamera c = camera;
        return c == null ? null : c.command(json);
    }

    // ---- streams ----

    private void startStream(final String key, final int channel, final boolean video, final boolean audio,
                             final int colour, final int startMs) {
        stopStream(key);
        final int[] no = {0};
        ScheduledFuture<?> f = frames.scheduleAtFixedRate(() -> {
            StandinCamera c = camera;
            if (c == null || paused) {
                return;
            }
            int n = no[0]++;
            int ts = startMs + n * (1000 / StandinCamera.FRAME_RATE);
            if (video) {
                // the live picture's size follows the stream quality that is set
                boolean hd = key.endsWith(":video") && c.getInt("stream_quality") == 0;
                // the live stream of a camera with more lenses (channel_num) carries each lens on its channel
                int lenses = key.equals("0:video") ? Math.max(1, c.getInt("channel_num")) : 1;
                for (int ch = channel; ch < channel + lenses; ch++) {
                    byte[] v = StandinCamera.videoFrame(n, ch, ts, colour, hd);
                    streamCallback.onStreamCallback(ch, v, v.length);
                }
            }
            if (audio) {
                byte[] a = StandinCamera.audioFrame(n, channel, ts);
                streamCallback.onStreamCallback(channel, a, a.length);
            }
        }, 0, 1000 / StandinCamera.FRAME_RATE, TimeUnit.MILLISECONDS);
        synchronized (streams) {
            streams.put(key, f);
        }
    }

    private void stopStream(String key) {
        ScheduledFuture<?> f;
        synchronized (streams) {
            f = streams.remove(key);
        }
        if (f != null) {
            f.cancel(false);
        }
    }

    private void stopAllStreams() {
        synchronized (streams) {
            for (ScheduledFuture<?> f : streams.values()) {
                f.cancel(false);
            }
            streams.clear();
        }
    }

    public int NativeOpenStream(int channel, String psw, int streamData, int streamType, int timeSeconds, int timeZone) {
        StandinCamera c = cam("openStream:" + channel + ":" + streamType);
        if (c == null) {
            return -1;
        }
        if (streamType == STREAM_AUDIO) {
            startStream(channel + ":audio", channel, false, true, 0, 0);
        } else if (streamType != STREAM_PLAYBACK) { // playback frames come once it is asked where to play from
            startStream(channel + ":video", channel, true, true, StandinCamera.LIVE_COLOUR, 0);
        }
        return 0;
    }

    public int NativeCloseStream(int channel, int streamData, int streamType) {
        stopStream(channel + (streamType == STREAM_AUDIO ? ":audio" : streamType == STREAM_PLAYBACK ? ":playback" : ":video"));
        return 0;
    }

    public int NativePasueRecvStream(int channel, int pause) {
        paused = pause != 0;
        return 0;
    }

    // ---- talk ----

    public int NativeStartTalk(int channel, String flag) {
        StandinCamera c = cam("startTalk:" + flag);
        if (c == null) {
            return -1;
        }
        c.setInt("talking", 1);
        event(channel, EV_START_TALK, 0, null);
        return 0;
    }

    public int NativeSendTalkFile(int channel, String filePath, int noPlay) {
        StandinCamera c = cam("sendTalkFile:" + filePath);
        if (c == null || !new File(filePath).isFile()) {
            return -1;
        }
        event(channel, EV_SEND_SPEAK_FILE, 0, null);
        return 0;
    }

    public int NativeSendTalkData(int channel, int codeType, int sample, int fullDuplex, byte[] data, int len) {
        return camera == null ? -1 : 0;
    }

    public int NativeSendTalkAvData(int channel, byte[] data, int len, int frameType, int frameNo) {
        return camera == null ? -1 : 0;
    }

    public int NativeStopTalk(int channel) {
        StandinCamera c = cam("stopTalk");
        if (c == null) {
            return -1;
        }
        c.setInt("talking", 0);
        return 0;
    }

    // ---- settings held by native calls ----

    public int NativeGetStreamQuailty(int channel) {
        StandinCamera c = cam("getStreamQuality");
        if (c == null) {
            return -1;
        }
        event(channel, EV_GET_STREAM_QUALITY, 0, json("stream_quality", c.getInt("stream_quality")));
        return 0;
    }

    public int NativeSetStreamQuailty(int channel, int streamQuality) {
        StandinCamera c = cam("setStreamQuality:" + streamQuality);
        if (c == null) {
            return -1;
        }
        c.setInt("stream_quality", streamQuality);
        event(channel, EV_SET_STREAM_QUALITY, 0, null);
        return 0;
    }

    public int NativeSetLightSwitch(int channel, int lightSwitch) {
        StandinCamera c = cam("setLightSwitch:" + lightSwitch);
        if (c == null) {
            return -1;
        }
        c.setInt("light_switch", lightSwitch);
        event(channel, EV_SET_LIGHT_SWITCH, 0, null);
        return 0;
    }

    public int NativeGetLightTime(int channel) {
        StandinCamera c = cam("getLightTime");
        if (c == null) {
            return -1;
        }
        event(channel, EV_GET_LIGHT_TIME, 0, json("pir_time", c.getInt("pir_time"), "man_time", c.getInt("man_time")));
        return 0;
    }

    public int NativeSetLightTime(int channel, int pirTime, int manTime) {
        StandinCamera c = cam("setLightTime:" + pirTime + ":" + manTime);
        if (c == null) {
            return -1;
        }
        c.setInt("pir_time", pirTime);
        c.setInt("man_time", manTime);
        event(channel, EV_SET_LIGHT_TIME, 0, null);
        return 0;
    }

    /** The camera restarts: the link drops (connect event, retVal 11). */
    public int NativeDevReset(int channel) {
        StandinCamera c = cam("devReset");
        if (c == null) {
            return -1;
        }
        NativeCloseConnect();
        event(channel, EV_DEV_RESET, 0, null);
        event(0, EV_CONNECT, LOST, null);
        return 0;
    }

    public int NativeGetDevChnNum() {
        StandinCamera c = cam("getDevChnNum");
        if (c == null) {
            return -1;
        }
        event(0, EV_GET_DEV_CHN_NUM, 0, json("channel_num", c.getInt("channel_num")));
        return 0;
    }

    public int NativeCreateDevChn(int num) {
        StandinCamera c = cam("createDevChn:" + num);
        if (c == null || num < 1) {
            return -1;
        }
        c.setInt("channel_num", num);
        return 0;
    }

    // ---- recordings ----

    /** Plays one recording, named by its start time (UTC seconds). */
    public int NativeRecStreamPlay(String fileName, int len) {
        StandinCamera c = cam("recStreamPlay:" + fileName);
        long start = parseLong(fileName);
        if (c == null || start < 0 || c.recordings(start, start + 1, -1).isEmpty()) {
            return -1;
        }
        startStream("0:playback", 0, true, true, StandinCamera.PLAYBACK_COLOUR, 0);
        return 0;
    }

    public int NativeRecStreamCtrl(int channel, int ctrType, int data) {
        StandinCamera c = cam("recStreamCtrl:" + ctrType + ":" + data);
        if (c == null) {
            return -1;
        }
        paused = ctrType == 1;
        event(channel, EV_REC_STREAM_CTRL, 0, null);
        return 0;
    }

    public int NativeGetNvrRecFile(int channel, int typeMask, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond,
                                   int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond) {
        StandinCamera c = cam("getNvrRecFile");
        if (c == null) {
            return -1;
        }
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.clear();
        from.set(startYear, startMonth - 1, startDay, startHour, startMinute, startSecond);
        java.util.Calendar to = (java.util.Calendar) from.clone();
        to.set(endYear, endMonth - 1, endDay, endHour, endMinute, endSecond);
        org.json.JSONArray list = new org.json.JSONArray();
        for (long day = StandinCamera.dayStart(from.getTimeInMillis() / 1000); day < to.getTimeInMillis() / 1000; day += 24 * 3600) {
            org.json.JSONArray d = c.dayList(day, -1);
            for (int i = 0; i < d.length(); i++) {
                org.json.JSONObject r = d.optJSONObject(i);
                long start = r.optLong("start_time");
                if (start >= from.getTimeInMillis() / 1000 && start < to.getTimeInMillis() / 1000 && (typeMask == 0 || (typeMask & (1 << r.optInt("type"))) != 0)) {
                    list.put(r);
                }
            }
        }
        event(channel, EV_GET_NVR_REC_FILE, 0, json("result", 0, "total_num", list.length(), "day_event_list", list));
        return 0;
    }

    /**
     * Starts playing the SD card from utcTime: event 135 with {c_type, utctime}, then frames; a
     * download (type 2) sends duration seconds of frames at once, then a frame of type 12 (the end).
     * A playback starts with its start tag: a header only, frame type and code type 13, its
     * timestamp utcTime in seconds (the time the decoder counts the playback's time from).
     */
    public int NativeSetLocalStoreCfg(int channel, int utcTime, int type, int duration, String subDevId, String cloudChunk, int partionIndex) {
        StandinCamera c = cam("setLocalStoreCfg:" + utcTime + ":" + type);
        if (c == null) {
            return -1;
        }
        boolean has = !c.recordings(StandinCamera.dayStart(utcTime), utcTime + 1, -1).isEmpty();
        event(channel, EV_SET_LOCAL_STORE_CFG, has ? 0 : -1, json("c_type", type, "utctime", has ? utcTime : 0));
        if (has && type == 2) {
            events.execute(() -> {
                for (int n = 0; n <= duration * StandinCamera.FRAME_RATE; n++) {
                    byte[] f = StandinCamera.videoFrame(n, channel, n * 1000 / StandinCamera.FRAME_RATE, StandinCamera.PLAYBACK_COLOUR);
                    if (n == duration * StandinCamera.FRAME_RATE) {
                        f[4] = 12;
                    }
                    streamCallback.onStreamCallback(channel, f, f.length);
                }
            });
        } else if (has) {
            final byte[] tag = java.nio.ByteBuffer.allocate(StandinCamera.FRAME_HEADER).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    .putInt(4, 13).putInt(8, 13).putInt(16, utcTime).putInt(24, channel).array();
            frames.execute(() -> streamCallback.onStreamCallback(channel, tag, tag.length));
            startStream(channel + ":playback", channel, true, true, StandinCamera.PLAYBACK_COLOUR, 0);
        }
        return 0;
    }

    public int NativeSetLocalStoreStop(int channel) {
        stopStream(channel + ":playback");
        return 0;
    }

    /** The days with recordings: event 139 with {result, total_num, page_data}. */
    public int NativeGetRecDayList(int channel, int type) {
        StandinCamera c = cam("getRecDayList:" + type);
        if (c == null) {
            return -1;
        }
        String days = c.monthList();
        event(channel, EV_GET_REC_DAY_LIST, 0, json("result", 0, "total_num", days.isEmpty() ? 0 : days.split("\\|").length, "page_data", days));
        return 0;
    }

    /** The recordings of one day (recordDate: any UTC second of that day). */
    public int NativeGetRecDayEventList(int channel, int recordDate, int type) {
        StandinCamera c = cam("getRecDayEventList:" + recordDate + ":" + type);
        if (c == null) {
            return -1;
        }
        org.json.JSONArray list = c.dayList(StandinCamera.dayStart(recordDate), type);
        event(channel, EV_GET_REC_DAY_EVENT_LIST, 0, json("result", 0, "total_num", list.length(), "day_event_list", list));
        return 0;
    }

    /**
     * The recordings of recordDate's day that end after recordDate (the one playing then, and the
     * next page starts at the end of the last one), at most limit: type 0 all of them, 1 the alarm
     * recordings only.
     */
    public int NativeGetRecDayEventRefresh(int channel, int recordDate, int type, int limit, int partionIndex) {
        StandinCamera c = cam("getRecDayEventRefresh:" + recordDate + ":" + type + ":" + limit);
        if (c == null) {
            return -1;
        }
        org.json.JSONArray day = c.dayList(StandinCamera.dayStart(recordDate), -1);
        java.util.List<Object> all = new java.util.ArrayList<>();
        for (int i = 0; i < day.length(); i++) {
            org.json.JSONObject r = day.optJSONObject(i);
            if (r.optLong("end_time") > recordDate && (type == 0 || r.optInt("type") != StandinCamera.REC_PLAIN)) {
                all.add(r);
            }
        }
        org.json.JSONArray list = new org.json.JSONArray(limit <= 0 ? all : all.subList(0, Math.min(limit, all.size())));
        event(channel, EV_GET_REC_DAY_EVENT_REFRESH, 0, json("result", 0, "total_num", all.size(), "day_event_list", list));
        return 0;
    }

    public int NativePlayRecordCtl(int channel, int ctrType, int arg) {
        StandinCamera c = cam("playRecordCtl:" + ctrType + ":" + arg);
        if (c == null) {
            return -1;
        }
        paused = ctrType == 1;
        event(channel, EV_PLAY_RECORD_CTL, 0, json("ctrl_type", ctrType, "arg", arg));
        return 0;
    }

    public int NativeOpenRecJpeg(int channel, String psw, int streamData, int streamType, int timeSeconds, int timeZone) {
        return cam("openRecJpeg") == null ? -1 : 0;
    }

    public int NativeCloseRecJpeg(int channel, int streamData, int streamType) {
        return 0;
    }

    /** One picture (a video key frame) a time asked for, through the stream callback. */
    public int NativeGetRecJpeg(int channel, int[] utcTime, int count) {
        StandinCamera c = cam("getRecJpeg:" + count);
        if (c == null) {
            return -1;
        }
        for (int i = 0; i < count && i < utcTime.length; i++) {
            final byte[] f = StandinCamera.videoFrame(0, channel, utcTime[i], StandinCamera.PLAYBACK_COLOUR);
            events.execute(() -> streamCallback.onStreamCallback(channel, f, f.length));
        }
        return 0;
    }

    /** Writes the recording named fileName (its start time) into filePath as frames, the whole length of it; a photo ("time.jpg") as a picture. */
    public int NativeDownloadFile(int channel, String filePath, String fileName) {
        StandinCamera c = cam("download:" + fileName);
        long start = parseLong(fileName);
        boolean photo = fileName.endsWith(".jpg");
        java.util.List<long[]> found = c == null || start < 0 ? java.util.Collections.emptyList() : photo ? c.photos(start, start + 1) : c.recordings(start, start + 1, -1);
        if (found.isEmpty()) { // refused: the device still ends the download
            event(channel, EV_DOWNLOAD, -1, json("file_path", filePath, "status", 0, "progress", 0));
            return -1;
        }
        long seconds = found.get(0)[1] - found.get(0)[0];
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            if (photo) { // the picture: the playback colour, as JPEG
                android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(StandinCamera.WIDTH, StandinCamera.HEIGHT, android.graphics.Bitmap.Config.ARGB_8888);
                picture.eraseColor(StandinCamera.PLAYBACK_COLOUR);
                picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            for (int n = 0; !photo && n < seconds * StandinCamera.FRAME_RATE; n++) {
                out.write(StandinCamera.videoFrame(n, channel, n * 200, StandinCamera.PLAYBACK_COLOUR));
            }
        } catch (IOException e) {
            event(channel, EV_DOWNLOAD, -1, json("file_path", filePath, "status", 0, "progress", 0));
            return -1;
        }
        // status 4: the file's length; 5: percent done; then the end (any other status)
        event(channel, EV_DOWNLOAD, 0, json("file_path", filePath, "status", 4, "progress", (int) new File(filePath).length()));
        event(channel, EV_DOWNLOAD, 0, json("file_path", filePath, "status", 5, "progress", 100));
        event(channel, EV_DOWNLOAD, 0, json("file_path", filePath, "status", 0, "progress", 100));
        return 0;
    }

    public int NativeCancelDownloadFile(int channel) {
        return 0;
    }

    /** The start time a file name begins with ("1797358500.mp4"); -1 when it has none. */
    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.replaceAll("^\\D*(\\d+).*$", "$1"));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
