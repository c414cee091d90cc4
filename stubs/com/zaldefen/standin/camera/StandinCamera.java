// Stand-in camera device (the real camera can't be had here): in-memory state behind DevSession and LanSession.
package com.zaldefen.standin.camera;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One camera that lives in memory. It has a UID, a login (user and password), a parameter store
 * that every set command writes and every get command reads back, an SD card with recordings on a
 * few days of this month and the last, and it makes audio/video frames.
 * <p>
 * The UID, user and password come from the system properties standin.camera.uid,
 * standin.camera.user and standin.camera.password (defaults below); the stand-in platform server
 * lists the same device.
 * <p>
 * Frame format (what DevSession hands to OnStreamCallback, and what a stand-in decoder reads):
 * the app's 32-byte little-endian header, then the payload.
 * <pre>
 *  0 int   frame number        16 int   timestamp, ms
 *  4 int   frame type: 1 video key frame, 2 video frame, 50 audio
 *  8 int   code type: 1 video (stand-in picture), 0x33 audio (G.711 a-law, 8000 Hz mono)
 * 12 int   frame rate (video) or sample rate (audio)
 * 20 short width   22 short height (video, 1280 x 720 at stream quality 0, else 640 x 360; 0 for audio)
 * 24 int   channel             28 int   payload size
 * video payload: 4 bytes "SOLC", then the picture's colour as an ARGB int (little-endian):
 *                the whole width x height picture is that one colour.
 * audio payload: 320 bytes of a-law silence (0xD5), 40 ms.
 * </pre>
 */
public class StandinCamera {
    public static final String DEFAULT_UID = "SIMA5000CAM00001";
    public static final String DEFAULT_USER = "admin";
    public static final String DEFAULT_PASSWORD = "standin1";

    public static final int FRAME_HEADER = 32;
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    public static final int FRAME_RATE = 5;
    /** Picture colours: live view blue, playback green. */
    public static final int LIVE_COLOUR = 0xFF2060C0;
    public static final int PLAYBACK_COLOUR = 0xFF20A040;

    /** Recording types, as the alarm type of a recording (api.contact.AlarmType): 0 plain, 1 motion, 4 sound. */
    public static final int REC_PLAIN = 0, REC_MOTION = 1, REC_SOUND = 4;

    private static final Map<String, StandinCamera> cameras = new LinkedHashMap<>();

    /** The camera with this UID, or with this UID less its first 8 characters; null if none. */
    public static synchronized StandinCamera find(String id) {
        if (cameras.isEmpty()) {
            add(new StandinCamera(System.getProperty("standin.camera.uid", DEFAULT_UID),
                    System.getProperty("standin.camera.user", DEFAULT_USER),
                    System.getProperty("standin.camera.password", DEFAULT_PASSWORD)));
        }
        if (id == null) {
            return null;
        }
        for (StandinCamera camera : cameras.values()) {
            if (camera.uid.equals(id) || (camera.uid.length() > 8 && camera.uid.substring(8).equals(id))) {
                return camera;
            }
        }
        return null;
    }

    /** All cameras on the (stand-in) LAN. */
    public static synchronized List<StandinCamera> all() {
        find(null);
        return new ArrayList<>(cameras.values());
    }

    public static synchronized void add(StandinCamera camera) {
        cameras.put(camera.uid, camera);
    }

    public final String uid;
    public final String user;
    public volatile String password;
    public final String name = "Stand-in camera";
    /** Its device type, as it registers at the platform (DeviceType): 1 a camera, 12 a lamp. */
    public volatile int type = 1;
    /** Firmware version; a firmware upgrade changes it. */
    public volatile String firmware = "1.0.0";
    /** Hardware version, as it reports it to the platform (DeviceHdwVer). */
    public final String hardware = "H1.0";
    /** The Wi-Fi it joined: the one a QR code, the pairing sound or the AP message gave it, else its own first one. */
    public volatile String wifi = "standin-wifi";
    /**
     * What it does, as it reports it to the platform (DeviceCap: one value a capability, in the
     * app's DevCap order): PTZ, camera switch, lullabies (of type 1), motion detection of type 3
     * (alarm periods), SD card, reset, 180° mirror, LED, mic, speaker volume, night vision, motion
     * detection, sensors, time zone, presets, speaker, cloud storage.
     */
    public volatile String capabilities = capabilities(new int[]{6, 1, 7, 3}, 1, 2, 5, 11, 12, 13, 14, 16, 17, 19, 29, 38, 39, 40, 48, 52);

    /** The ICCID of the 4G card a 4G camera (ethernet type 5: its capabilities' first value) holds, from its UID; null for another camera. */
    public String iccid() {
        return capabilities.startsWith("5,") ? "8986" + String.format("%016d", uid.hashCode() & 0xffffffffL) : null;
    }

    /** LAN address the search reports. */
    public final String addr = "127.0.0.1";
    public final int port = 7000;

    /** Parameters by name: each set command stores its fields, each get command reads them back. */
    private final JSONObject params = new JSONObject();
    /** Recordings on the SD card: {start, end, type}, UTC seconds. */
    private final List<long[]> recordings = new ArrayList<>();
    /** Photos on the SD card: {time, time, type}: the picture the camera takes when an alarm starts a recording. */
    private final List<long[]> photos = new ArrayList<>();
    /** Files one page of a day's file list (0x3cd) holds at most. */
    public static final int FILE_PAGE = 20;
    /** Every command the camera got, oldest first: "cmd:json" (what a test checks). */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public StandinCamera(String uid, String user, String password) {
        this.uid = uid;
        this.user = user;
        this.password = password;
        try {
            params.put("stream_quality", 1);
            params.put("device_switch", 1);
            params.put("device_mic_switch", 1);
            params.put("device_led_switch", 1);
            params.put("light_switch", 0);
            params.put("pir_time", 30);
            params.put("man_time", 60);
            params.put("a_doorbell_pir_sensitivity", 2);// its doorbell's PIR at the middle of 1..3
            params.put("a_doorbell_pir_recreduration", 10);// its doorbell records 10 s after the PIR (5..20 s)
            params.put("sd_status", 0);
            params.put("sd_total_size", 30000);
            params.put("sd_free_size", 25000);
            params.put("battery_level", 90);
            params.put("signal", 80);
            params.put("temperature", 24);
            params.put("humidity", 45);
            params.put("SubStatus", new JSONArray().put(1));// its one lens is online
            params.put("record_status", new JSONArray().put(0));// not recording
            params.put("storage_partions", new JSONArray().put(0));// its SD card has one partition
            params.put("x", 0);// PTZ position
            params.put("y", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        newSdCard();
    }

    /** An SD card as new: three days with recordings: today, three days ago and thirty-five days ago. */
    public synchronized void newSdCard() {
        recordings.clear();
        photos.clear();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int[] daysAgo = {35, 3, 0};
        for (int ago : daysAgo) {
            Calendar c = (Calendar) day.clone();
            c.add(Calendar.DAY_OF_MONTH, -ago);
            long start = c.getTimeInMillis() / 1000;
            recordings.add(new long[]{start + 8 * 3600, start + 8 * 3600 + 60, REC_MOTION});
            recordings.add(new long[]{start + 12 * 3600 + 1800, start + 12 * 3600 + 1800 + 120, REC_PLAIN});
            recordings.add(new long[]{start + 18 * 3600 + 900, start + 18 * 3600 + 930, REC_SOUND});
            photos.add(new long[]{start + 8 * 3600, start + 8 * 3600, REC_MOTION});
            photos.add(new long[]{start + 18 * 3600 + 900, start + 18 * 3600 + 900, REC_SOUND});
        }
    }

    public boolean login(String user, String password) {
        return this.user.equals(user) && this.password.equals(password);
    }

    // ---- being added: the bind token from the phone ----

    /** The setting (host:port) where the app sends the lamp's AP set-up message. */
    public static final String AP_SETTING = "lamp.ap";

    /** Reads the QR code the app shows ("app\nSSID\npassword\ntoken\n..."). Returns the platform's result code. */
    public int readQrCode(String text) {
        String[] lines = text.split("\n", -1);
        if (lines.length > 3) {
            wifi = lines[1];
        }
        return lines.length > 3 ? bindWithToken(lines[3]) : -1;
    }

    /**
     * Hears the pairing sound (16-bit mono PCM at 44100 Hz): each 20 ms tone is one half byte n,
     * high half first, at 2000 + 250 * n Hz; the bytes are the UTF-8 text "SSID\npassword\ntoken".
     */
    public int hear(byte[] pcm) {
        int tone = 882;
        byte[] text = new byte[pcm.length / 2 / tone / 2];
        for (int i = 0; i < text.length * 2; i++) {
            int crossings = 0;
            for (int k = 1; k < tone; k++) {
                int at = (i * tone + k) * 2;
                short a = (short) ((pcm[at - 2] & 0xFF) | pcm[at - 1] << 8), b = (short) ((pcm[at] & 0xFF) | pcm[at + 1] << 8);
                if ((a < 0) != (b < 0)) {
                    crossings++;
                }
            }
            int n = Math.max(0, Math.min(15, Math.round((crossings - 80) / 10f)));
            text[i / 2] |= (byte) (i % 2 == 0 ? n << 4 : n);
        }
        String[] lines = new String(text, StandardCharsets.UTF_8).split("\n", -1);
        if (lines.length > 2) {
            wifi = lines[0];
        }
        return lines.length > 2 ? bindWithToken(lines[2]) : -1;
    }

    /**
     * The lamp's set-up access point: a UDP port on 127.0.0.1 (the setting lamp.ap points the app
     * at it). An ApConfigRequest (device_id, ssid, passwd, token) is answered with an
     * ApConfigResponse naming this device, which then joins the Wi-Fi and hands the token over.
     */
    public DatagramSocket startAccessPoint() throws Exception {
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        System.setProperty(AP_SETTING, "127.0.0.1:" + socket.getLocalPort());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[2048];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        JSONObject body = new JSONObject(new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8)).getJSONObject("Body");
                        // it hands the token on before it answers: the app asks for the bind once the answer came
                        wifi = body.optString("ssid");
                        bindWithToken(body.optString("token"));
                        byte[] reply = new JSONObject().put("MessageType", "ApConfigResponse")
                                .put("Body", new JSONObject().put("device_id", uid)).toString().getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    } catch (Exception e) {
                        // closed, or a message that is not a set-up request
                    }
                }
            }
        }, "stand-in AP " + uid);
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    /**
     * What the camera does once it has the bind token: joins the Wi-Fi, comes online at the
     * platform (the server of the setting platform.server, 4-byte length + JSON) and hands it the
     * token with its UID and login; the platform binds it to the token's user. Returns the result code.
     */
    public int bindWithToken(String token) {
        try {
            return toPlatform("DeviceBindByTokenRequest", new JSONObject().put("DeviceId", uid).put("BindToken", token).put("DeviceName", name)
                    .put("StreamUser", user).put("StreamPassword", password).put("DeviceType", type));
        } catch (JSONException e) {
            return -1;
        }
    }

    /** Sends one message (its type and body) to the platform; returns the result code. */
    private int toPlatform(String messageType, JSONObject body) {
        String[] server = System.getProperty("platform.server", "127.0.0.1:0").split(":");
        try (Socket socket = new Socket(server[0], Integer.parseInt(server[1]))) {
            byte[] request = new JSONObject().put("MessageType", messageType)
                    .put("Body", body).toString().getBytes(StandardCharsets.UTF_8);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(request.length);
            out.write(request);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] reply = new byte[in.readInt()];
            in.readFully(reply);
            return new JSONObject(new String(reply, StandardCharsets.UTF_8)).optInt("ResultCode", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    // ---- sensors it pairs (door, infrared, SOS, sound) ----

    /** Sensors in its reach not paired yet (id -> kind, iot_sensor_type: 1 sound, 2 door, 3 infrared, 4 SOS), and its paired ones {iot_sensor_id, iot_sensor_type, iot_sensor_state}. */
    private final Map<String, Integer> nearSensors = new LinkedHashMap<>();
    public final JSONArray sensors = new JSONArray();

    /** A sensor of a kind (iot_sensor_type) put near the camera (by the start or a test): the next pairing of its kind finds it. */
    public synchronized void placeSensor(String id, int type) {
        nearSensors.put(id, type);
    }

    /** The first sensor in reach of the kind given, or (0) of any kind but sound, which pairs by its own command (0x908); "" while none. */
    private String nearSensor(int type) {
        for (Map.Entry<String, Integer> e : nearSensors.entrySet()) {
            if (type == 0 ? e.getValue() != 1 : e.getValue() == type) return e.getKey();
        }
        return "";
    }

    // ---- faces it sees (face recognition) ----

    /** Faces it has seen, by FaceID, as its body list (0x966) gives them, and the times (ms) it saw each. */
    private final Map<Integer, JSONObject> faces = new LinkedHashMap<>();
    private final Map<Integer, List<Long>> sightings = new LinkedHashMap<>();

    /** The camera sees this face (the start or a test shows it one): a face new to it is a stranger (no name, no relation). */
    public synchronized void seeFace(int faceId) {
        try {
            if (!faces.containsKey(faceId)) {
                // its pictures: the capture and the model, which the platform server serves (facePicture)
                String url = "http://" + System.getProperty("platform.server", "127.0.0.1:0") + "/face/" + uid + "_" + faceId + ".jpg";
                faces.put(faceId, new JSONObject().put("FaceID", faceId).put("Name", "").put("Relation", "")
                        .put("CurUrl", url).put("ModeUrl", url));
                sightings.put(faceId, new ArrayList<Long>());
            }
            sightings.get(faceId).add(System.currentTimeMillis());
            faces.get(faceId).put("LastTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The picture of a face it has seen (its CurUrl and ModeUrl): its own colour for each face (as
     * a frame is one colour); null if it never saw that face.
     */
    public synchronized byte[] facePicture(int faceId) {
        if (!faces.containsKey(faceId)) {
            return null;
        }
        return picture(new int[]{0xFFE07020, 0xFF8040C0, 0xFF20A0A0, 0xFFC03050}[faceId % 4]);
    }

    /** DeviceCap with the capabilities given on (1), and each {index, value} pair of typed. */
    private static String capabilities(int[] typed, int... on) {
        int[] values = new int[53];
        for (int i : on) {
            values[i] = 1;
        }
        for (int i = 0; i < typed.length; i += 2) {
            values[typed[i]] = typed[i + 1];
        }
        return java.util.Arrays.toString(values).replaceAll("[\\[\\] ]", "");
    }

    /** What it sees now, as a still picture (an alarm's): its live frame. */
    public byte[] snapshot() {
        return picture(LIVE_COLOUR);
    }

    /** A 64 x 64 BMP of one colour. */
    private static byte[] picture(int colour) {
        java.nio.ByteBuffer bmp = java.nio.ByteBuffer.allocate(54 + 64 * 64 * 3).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(54) // file header, then the info header:
                .putInt(40).putInt(64).putInt(64).putShort((short) 1).putShort((short) 24).putInt(0).putInt(64 * 64 * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        while (bmp.hasRemaining()) {
            bmp.put((byte) colour).put((byte) (colour >> 8)).put((byte) (colour >> 16)); // blue, green, red
        }
        return bmp.array();
    }

    /** Forgets a face it has seen (0x968, and the platform's DeleteFaceRequest); false if it never saw it. */
    public synchronized boolean deleteFace(int faceId) {
        sightings.remove(faceId);
        return faces.remove(faceId) != null;
    }

    // ---- parameters ----

    /** Stores every field of a set command. */
    public synchronized void set(JSONObject values) {
        set(params, values);
    }

    private static void set(JSONObject into, JSONObject values) {
        try {
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                into.put(key, values.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of every parameter the camera holds. */
    public synchronized JSONObject params() {
        try {
            return new JSONObject(params.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int getInt(String name) {
        if (name.equals("channel_num") && !params.has(name)) {
            return type == 11 ? 2 : 1;// its lenses, as its type has them (11: two), until the app creates its channels
        }
        return params.optInt(name);
    }

    public synchronized void setInt(String name, int value) {
        try {
            params.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parameters of one platform command family ("cap24", "cap13"...), kept apart because the
     * families share field names (un_switch...). A family never set reads the camera's defaults.
     */
    private final Map<String, JSONObject> capParams = new LinkedHashMap<>();

    /** Stores the fields of a platform set command of this family; a preset gone to (cap7's Active position) turns it there. */
    public synchronized void setCapParam(String cmdType, JSONObject values) {
        received.add(cmdType + ":" + values);
        JSONObject family = capParam(cmdType);
        set(family, values);
        capParams.put(cmdType, family);
        JSONObject to = cmdType.equals("cap7") ? values.optJSONObject("Active") : null;
        if (to != null && to.optInt("x", -1) >= 0 && to.optInt("y", -1) >= 0) {// a preset's position (privacy sends -1: it stays)
            setInt("x", to.optInt("x"));
            setInt("y", to.optInt("y"));
        }
    }

    /** What a platform get command of this family reads. */
    public synchronized JSONObject capParam(String cmdType) {
        try {
            if (cmdType.equals("cap43")) {
                return upgradeStatus();
            }
            JSONObject family = capParams.get(cmdType);
            return new JSONObject((family != null ? family : capDefaults(cmdType)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What a family reads before the app sets it, as a device reports it: fields the camera
     * measures (battery, temperature, humidity), its switches (camera, light, mic) and the Wi-Fi it joined from its state, a smart detection with no areas drawn,
     * reminder methods (ringtone and light on) for each of a sub-device's seven events, a 4G camera's card; every
     * other field 0.
     */
    private JSONObject capDefaults(String cmdType) throws JSONException {
        JSONObject d = new JSONObject();
        if (cmdType.equals("cap29")) {
            d.put("battery_level", params.optInt("battery_level"));
        } else if (cmdType.equals("cap11-1")) {
            d.put("temperature", params.optInt("temperature"));
        } else if (cmdType.equals("cap24")) {
            d.put("un_switch", params.optInt("device_switch"));
        } else if (cmdType.equals("cap23")) {
            d.put("un_switch", params.optInt("device_led_switch"));
        } else if (cmdType.equals("cap25")) {
            d.put("un_switch", params.optInt("device_mic_switch"));
        } else if (cmdType.equals("cap14") && iccid() != null) {
            // its 4G card, on carrier 1, and its modem's IMEI (15 digits), from its UID as the card's ICCID is
            d.put("a_iccid", iccid()).put("a_center", 1).put("a_imei", "86" + String.format("%013d", uid.hashCode() & 0xffffffffL));
        } else if (cmdType.equals("cap14")) {
            d.put("a_SSID", wifi);
        } else if (cmdType.equals("cap33-1")) {
            d.put("humidity", params.optInt("humidity"));
        } else if (cmdType.equals("cap50")) {
            d.put("un_switch", 0).put("un_sensitivity", 3).put("areas", new JSONArray());
        } else if (cmdType.startsWith("cap87-1-")) {
            String sub = cmdType.substring("cap87-1-".length());
            JSONArray methods = new JSONArray();
            for (int event = 0; event < 7; event++) {
                methods.put(new JSONObject().put("event_type", event).put("un_ringindex", 0).put("un_colorindex", 0)
                        .put("un_ledeffect", 1).put("un_ring", 1).put("un_light", 1).put("un_shake", 0));
            }
            d.put("SubDevId", sub).put("event_type", 0).put("reminder_method", methods);
        }
        return d;
    }

    // ---- restart and firmware upgrade ----

    /** Online on the platform; false while the camera restarts. */
    public volatile boolean online = true;
    /** How many times the camera restarted. */
    public volatile int restarts;
    /** Time a restart takes, ms. */
    public static final long RESTART_MS = 1000;
    /** The firmware being installed (null: none) and how often its status was read since. */
    private String upgradeVersion;
    private int upgradeReads;

    /** Restarts: offline now, online again after RESTART_MS. */
    public synchronized void restart() {
        restarts++;
        online = false;
        final int restart = restarts;
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(RESTART_MS);
            } catch (InterruptedException ignored) {
            }
            synchronized (StandinCamera.this) {
                if (restarts == restart) {
                    online = true;
                }
            }
        }, "standin-camera-restart");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Upgrade status (cap43) as the app polls it: the download moves on a fifth with each read
     * (un_status 0, un_progress 20..100), the next read finds it installing (6), the one after
     * that done (2, un_result 0) on the new firmware, and the camera restarts. No upgrade: done.
     */
    private JSONObject upgradeStatus() throws JSONException {
        JSONObject s = new JSONObject().put("un_status", 2).put("un_progress", 100).put("un_result", 0);
        if (upgradeVersion == null) {
            return s;
        }
        upgradeReads++;
        if (upgradeReads <= 5) {
            return s.put("un_status", 0).put("un_progress", upgradeReads * 20).put("un_result", -1);
        }
        if (upgradeReads == 6) {
            return s.put("un_status", 6).put("un_result", -1);
        }
        firmware = upgradeVersion;
        upgradeVersion = null;
        restart();
        return s;
    }

    // ---- recordings ----

    /** Recordings that start in [from, to) and whose type matches (type &lt; 0: any). */
    public synchronized List<long[]> recordings(long from, long to, int type) {
        List<long[]> list = new ArrayList<>();
        for (long[] r : recordings) {
            if (r[0] >= from && r[0] < to && (type < 0 || r[2] == type)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Photos taken in [from, to). */
    public synchronized List<long[]> photos(long from, long to) {
        List<long[]> list = new ArrayList<>();
        for (long[] r : photos) {
            if (r[0] >= from && r[0] < to) {
                list.add(r);
            }
        }
        return list;
    }

    /** Deletes the recordings that start in [from, to); returns how many. */
    public synchronized int deleteRecordings(long from, long to) {
        int n = 0;
        for (Iterator<long[]> it = recordings.iterator(); it.hasNext(); ) {
            long[] r = it.next();
            if (r[0] >= from && r[0] < to) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    public synchronized void formatSd() {
        recordings.clear();
        photos.clear();
        setInt("sd_free_size", getInt("sd_total_size"));
    }

    /** Start of the local day holding utc (seconds). */
    public static long dayStart(long utc) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(utc * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * The days with recordings, oldest first, as "&lt;day start, hex UTC seconds&gt;_&lt;number of
     * recordings&gt;" joined by '|' (the form the native month list uses).
     */
    public String monthList() {
        return monthList(null);
    }

    /** As monthList(), each day written with dayFormat (null: hex UTC seconds). */
    public synchronized String monthList(java.text.DateFormat dayFormat) {
        Map<Long, Integer> days = new java.util.TreeMap<>();
        for (long[] r : recordings) {
            long d = dayStart(r[0]);
            Integer n = days.get(d);
            days.put(d, n == null ? 1 : n + 1);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Long, Integer> e : days.entrySet()) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(dayFormat == null ? Long.toHexString(e.getKey()).toUpperCase() : dayFormat.format(new java.util.Date(e.getKey() * 1000)))
                    .append('_').append(e.getValue());
        }
        return sb.toString();
    }

    /** The recordings of one day as a JSON list of {start_time, end_time, type}. */
    public JSONArray dayList(long dayStart, int type) {
        JSONArray list = new JSONArray();
        try {
            for (long[] r : recordings(dayStart, dayStart + 24 * 3600, type)) {
                JSONObject o = new JSONObject();
                o.put("start_time", r[0]);
                o.put("end_time", r[1]);
                o.put("type", r[2]);
                list.put(o);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * One page of a day's files, newest first, as {a_file_name, start_time, end_time, type}: videos
     * ("start.mp4", file type 0) or photos ("time.jpg", file type 1). Page 0 is the newest page; any
     * other page is the one next to the file named fileName: older files (direction 1) or newer (0).
     */
    public synchronized JSONArray dayFiles(long dayStart, int fileType, int pageNum, String fileName, int direction) throws JSONException {
        List<long[]> files = new ArrayList<>();
        for (long[] r : fileType == 1 ? photos : recordings) {
            if (r[0] >= dayStart && r[0] < dayStart + 24 * 3600) {
                files.add(r);
            }
        }
        files.sort((a, b) -> Long.compare(b[0], a[0]));
        if (pageNum != 0) {
            long anchor = fileName == null || !fileName.matches("\\d+.*") ? -1 : Long.parseLong(fileName.replaceAll("^(\\d+).*$", "$1"));
            List<long[]> next = new ArrayList<>();
            for (long[] r : files) {
                if (direction == 1 ? r[0] < anchor : r[0] > anchor) {
                    next.add(r);
                }
            }
            // newer files: the page nearest the named file
            files = direction == 1 ? next : next.subList(Math.max(0, next.size() - FILE_PAGE), next.size());
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < files.size() && i < FILE_PAGE; i++) {
            JSONObject o = recording(files.get(i));
            o.put("a_file_name", files.get(i)[0] + (fileType == 1 ? ".jpg" : ".mp4"));
            list.put(o);
        }
        return list;
    }

    // ---- commands (the ulife/request JSON) ----

    /**
     * Answers one command: {"MessageType", "Body":{"DeviceId", "CommandType", "ChannelId", "SubId",
     * "DeviceParam":{...}}}. The reply has the same MessageType, a ResultCode and the same Body
     * with the camera's DeviceParam. Commands that read or change the SD card, the password or
     * the firmware, the sensors it pairs, the faces it has seen, the lamp's switches and modes, the restart and the PTZ turns, are worked out; every other command stores the fields it sends and answers
     * with all parameters, so a value that is set reads back.
     */
    public synchronized String command(String requestJson) {
        try {
            JSONObject request = new JSONObject(requestJson);
            JSONObject body = request.optJSONObject("Body");
            if (body == null) {
                body = new JSONObject();
            }
            int cmd = body.optInt("CommandType", body.optInt("CMDType", -1));
            JSONObject in = body.optJSONObject("DeviceParam");
            if (in == null) {
                in = new JSONObject();
            }
            received.add(cmd + ":" + in);
            JSONObject out = new JSONObject();
            int code = 0;
            switch (cmd) {
                case 0x3cb: // recordings by month: the days that have some, "yyyyMMdd_<count>|..."
                    out.put("page_data", monthList(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US)));
                    break;
                case 0x3cd: { // one page of a day's videos or photos, "yyyy-MM-dd"
                    long day = parseDay(in.optString("a_day"));
                    JSONArray list = day < 0 ? new JSONArray() : dayFiles(day, in.optInt("file_type"), in.optInt("page_num"),
                            in.optString("filename"), in.optInt("direction"));
                    out.put("a_day", in.optString("a_day"));
                    out.put("total_num", list.length());
                    out.put("file_list", list);
                    break;
                }
                case 0x780: // recordings in [start_time, end_time)
                case 0x782: { // alarm recordings only
                    JSONArray list = new JSONArray();
                    for (long[] r : recordings(parseTime(in.optString("start_time")), parseTime(in.optString("end_time")), -1)) {
                        if (cmd == 0x780 || r[2] != REC_PLAIN) {
                            list.put(recording(r));
                        }
                    }
                    out.put("TagCode", in.optInt("TagCode"));
                    out.put("total_num", list.length());
                    out.put("record_list", list);
                    break;
                }
                case 0x784: // recordings after ReferenceTime
                case 0x786: {
                    JSONArray list = new JSONArray();
                    for (long[] r : recordings(parseTime(in.optString("ReferenceTime")) + 1, Long.MAX_VALUE, -1)) {
                        if (cmd == 0x784 || r[2] != REC_PLAIN) {
                            list.put(recording(r));
                        }
                    }
                    out.put("total_num", list.length());
                    out.put("record_list", list);
                    break;
                }
                case 0x1144: { // hours of one day that have recordings
                    long day = parseDay(in.optString("day_str"));
                    java.util.TreeSet<Long> hours = new java.util.TreeSet<>();
                    for (long[] r : recordings(day, day + 24 * 3600, -1)) {
                        hours.add((r[0] - day) / 3600);
                    }
                    out.put("day_str", in.optString("day_str"));
                    out.put("hour_list", new JSONArray(hours));
                    break;
                }
                case 0x790: { // delete recordings by time ranges
                    JSONArray ranges = in.optJSONArray("list");
                    int n = 0;
                    for (int i = 0; ranges != null && i < ranges.length(); i++) {
                        JSONObject r = ranges.getJSONObject(i);
                        n += deleteRecordings(r.optLong("start_time"), r.optLong("end_time") + 1);
                    }
                    out.put("delete_num", n);
                    break;
                }
                case 0x3d5: { // delete recordings by file name (their start time)
                    JSONArray files = in.optJSONArray("file_name_list");
                    int n = 0;
                    for (int i = 0; files != null && i < files.length(); i++) {
                        long start = parseTime(files.getJSONObject(i).optString("a_file_name"));
                        n += deleteRecordings(start, start + 1);
                    }
                    out.put("delete_num", n);
                    break;
                }
                case 0x3db: // format the SD card
                    formatSd();
                    out = params();
                    break;
                case 0x332: // change the password, the old one must match
                    if (password.equals(in.optString("oldpasswd"))) {
                        password = in.optString("newpasswd");
                    } else {
                        code = -1;
                    }
                    break;
                case 965: // set the password
                    password = in.optString("passwd");
                    break;
                case 0x1114: // firmware upgrade from upgrade_url: 10002 while one runs, refused without a file
                    if (upgradeVersion != null) {
                        code = 10002;
                    } else if (in.optString("upgrade_url").isEmpty() || in.optString("upgrade_version").isEmpty()) {
                        code = -1;
                    } else {
                        upgradeVersion = in.optString("upgrade_version");
                        upgradeReads = 0;
                    }
                    break;
                case 0x92e: { // smart detection, as the platform's family cap50 holds it
                    JSONObject smd = capParam("cap50");
                    out.put("un_switch", smd.optInt("un_switch"));
                    out.put("un_sensitivity", smd.optInt("un_sensitivity"));
                    out.put("detect_area", smd.optJSONArray("areas"));
                    break;
                }
                case 2352: { // smart detection set: each area's points (perms) become a cap50 area
                    JSONArray areas = new JSONArray();
                    JSONArray perms = in.optJSONArray("perms");
                    for (int i = 0; perms != null && i < perms.length(); i++) {
                        JSONArray rect = perms.getJSONObject(i).optJSONArray("rect");
                        JSONArray points = new JSONArray();
                        for (int j = 0; rect != null && j < rect.length(); j++) {
                            points.put(new JSONObject().put("x", rect.getJSONObject(j).optInt("x")).put("y", rect.getJSONObject(j).optInt("y")));
                        }
                        areas.put(new JSONObject().put("pointCount", perms.getJSONObject(i).optInt("pcnt")).put("points", points));
                    }
                    JSONObject smd = capParam("cap50");
                    smd.put("un_switch", in.optInt("un_switch"));
                    smd.put("un_sensitivity", in.optInt("un_sensitivity"));
                    smd.put("areas", areas);
                    capParams.put("cap50", smd);
                    break;
                }
                case 0x910: // the sensor the pairing found: the first in reach but a sound sensor ("" while none)
                    out.put("result", 0).put("iot_sensor_id", nearSensor(0));
                    break;
                case 0x908: // a sound sensor pairs at once: the first in reach of the kind asked for, added as 0x900 adds it
                    in.put("iot_sensor_id", nearSensor(in.optInt("iot_sensor_type")));
                    out.put("iot_sensor_id", in.optString("iot_sensor_id"));
                    // falls through
                case 0x900: { // add the found sensor: it is paired, listed and reported to the platform
                    String id = in.optString("iot_sensor_id");
                    Integer kind = nearSensors.get(id);
                    if (kind == null || kind != in.optInt("iot_sensor_type")) {// none in reach, or of another kind
                        code = -1;
                        break;
                    }
                    nearSensors.remove(id);
                    sensors.put(new JSONObject().put("iot_sensor_id", id).put("iot_sensor_type", in.optInt("iot_sensor_type")).put("iot_sensor_state", 1));
                    toPlatform("AddDeviceSensorRequest", new JSONObject().put("DeviceId", uid).put("SensorId", id)
                            .put("SensorType", in.optInt("iot_sensor_type")).put("EnableSensor", 1).put("SensorName", id));
                    break;
                }
                case 0x902: // delete a paired sensor
                case 2308: // switch a paired sensor on or off
                    for (int i = sensors.length() - 1; i >= 0; i--) {
                        if (sensors.getJSONObject(i).optString("iot_sensor_id").equals(in.optString("iot_sensor_id"))) {
                            if (cmd == 0x902) {
                                sensors.remove(i);
                            } else {
                                sensors.getJSONObject(i).put("iot_sensor_state", in.optInt("iot_sensor_state"));
                            }
                        }
                    }
                    break;
                case 0x906: // its sensors
                    out.put("iot_strobe_siren_state", params.optInt("iot_strobe_siren_state")).put("sensor_list", sensors);
                    break;
                case 4400: // restart
                    restart();
                    break;
                case 0x964: { // the relations of the faces it has seen (a stranger has none)
                    java.util.Set<String> relations = new java.util.LinkedHashSet<>();
                    for (JSONObject f : faces.values()) {
                        if (!f.optString("Relation").isEmpty()) {
                            relations.add(f.optString("Relation"));
                        }
                    }
                    out.put("Relations", new JSONArray(relations));
                    break;
                }
                case 0x966: { // the faces of a relation ("": all), each seen Frequency times within Days, from StartNode, RecvNum at most
                    JSONArray list = new JSONArray();
                    long since = System.currentTimeMillis() - in.optInt("Days") * 24 * 3600 * 1000L;
                    int i = 0;
                    for (JSONObject f : faces.values()) {
                        if ((in.optString("Relation").isEmpty() || in.optString("Relation").equals(f.optString("Relation")))
                                && i++ >= in.optInt("StartNode") && list.length() < in.optInt("RecvNum")) {
                            int n = 0;
                            for (long t : sightings.get(f.optInt("FaceID"))) {
                                n += t >= since ? 1 : 0;
                            }
                            list.put(new JSONObject(f.toString()).put("Frequency", n));
                        }
                    }
                    out.put("BodyList", list);
                    break;
                }
                case 0x962: // a face it has seen stored: its name, relation, sex and age
                case 0x960: { // a face's push (BackFlag) and name
                    JSONObject f = faces.get(in.optInt(cmd == 0x962 ? "FaceIdOut" : "FaceId"));
                    if (f == null) {
                        code = -1;
                    } else if (cmd == 0x962) {
                        f.put("Name", in.optString("Name")).put("Relation", in.optString("Relation")).put("Sex", in.optInt("Sex")).put("Age", in.optInt("Age"));
                    } else {
                        f.put("Name", in.optString("Name")).put("IsBack", in.optInt("BackFlag"));
                    }
                    break;
                }
                case 0x968: // a face forgotten
                    code = deleteFace(in.optInt("FaceId")) ? 0 : -1;
                    break;
                case 4866: // the lamp's power, night light (4868), timer (4870), purify (4872) and auto (4874): each into the field its info reads
                case 4868:
                case 4870:
                case 4872:
                case 4874:
                    params.put(new String[]{"device_switch", "light_switch", "timer_mode", "clean_mode", "auto_mode"}[(cmd - 4866) / 2],
                            in.optInt(cmd < 4870 ? "lamp_switch" : "mode"));
                    out = params();
                    break;
                case 0x1001: // a turn: its PTZ position one step in its direction (control 1 up, 2 down, 3 left, 6 right, 40/41 up left/right, 38/39 down left/right; 0 stops), never below 0
                    int c = in.optInt("control");
                    params.put("x", Math.max(0, params.optInt("x") + (c == 6 || c == 41 || c == 39 ? 1 : c == 3 || c == 40 || c == 38 ? -1 : 0)));
                    params.put("y", Math.max(0, params.optInt("y") + (c == 1 || c == 40 || c == 41 ? 1 : c == 2 || c == 38 || c == 39 ? -1 : 0)));
                    // falls through
                default:
                    set(in);
                    out = params();
            }
            JSONObject replyBody = new JSONObject();
            replyBody.put("DeviceId", body.optString("DeviceId", uid));
            replyBody.put("CommandType", cmd);
            replyBody.put("ChannelId", body.optInt("ChannelId"));
            replyBody.put("SubId", body.optString("SubId"));
            replyBody.put("DeviceParam", out);
            JSONObject reply = new JSONObject();
            reply.put("MessageType", request.optString("MessageType"));
            reply.put("ResultCode", code);
            reply.put("Body", replyBody);
            return reply.toString();
        } catch (JSONException e) {
            return "{\"ResultCode\":-1}";
        }
    }

    private static JSONObject recording(long[] r) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("start_time", r[0]);
        o.put("end_time", r[1]);
        o.put("type", r[2]);
        return o;
    }

    /** Start of the day "yyyy-MM-dd" or "yyyyMMdd" (local time), or -1. */
    static long parseDay(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        if (d.length() < 8) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)) - 1, Integer.parseInt(d.substring(6, 8)));
        return c.getTimeInMillis() / 1000;
    }

    /** UTC seconds from "yyyyMMddHHmmss" (local time, separators allowed) or from a number of seconds; 0 if neither. */
    static long parseTime(String s) {
        String d = s == null ? "" : s.replaceAll("\\.\\w+$", "").replaceAll("\\D", ""); // a file name's extension is no part of its time
        if (d.length() == 14) {
            long day = parseDay(d);
            return day + Integer.parseInt(d.substring(8, 10)) * 3600L + Integer.parseInt(d.substring(10, 12)) * 60L + Integer.parseInt(d.substring(12, 14));
        }
        try {
            return Long.parseLong(d);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- frames ----

    public static byte[] videoFrame(int frameNo, int channel, int timestampMs, int colour) {
        return videoFrame(frameNo, channel, timestampMs, colour, false);
    }

    /** A live picture: HD (stream quality 0) is 1280 x 720, SD is WIDTH x HEIGHT. */
    public static byte[] videoFrame(int frameNo, int channel, int timestampMs, int colour, boolean hd) {
        byte[] f = header(frameNo, frameNo % FRAME_RATE == 0 ? 1 : 2, 1, FRAME_RATE, timestampMs,
                hd ? 1280 : WIDTH, hd ? 720 : HEIGHT, channel, 8);
        f[32] = 'S';
        f[33] = 'O';
        f[34] = 'L';
        f[35] = 'C';
        putInt(f, 36, colour);
        return f;
    }

    public static byte[] audioFrame(int frameNo, int channel, int timestampMs) {
        byte[] f = header(frameNo, 50, 0x33, 8000, timestampMs, 0, 0, channel, 320);
        for (int i = FRAME_HEADER; i < f.length; i++) {
            f[i] = (byte) 0xD5;
        }
        return f;
    }

    private static byte[] header(int frameNo, int frameType, int codeType, int rate, int timestampMs,
                                 int width, int height, int channel, int size) {
        byte[] f = new byte[FRAME_HEADER + size];
        putInt(f, 0, frameNo);
        putInt(f, 4, frameType);
        putInt(f, 8, codeType);
        putInt(f, 12, rate);
        putInt(f, 16, timestampMs);
        f[20] = (byte) width;
        f[21] = (byte) (width >> 8);
        f[22] = (byte) height;
        f[23] = (byte) (height >> 8);
        putInt(f, 24, channel);
        putInt(f, 28, size);
        return f;
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}
