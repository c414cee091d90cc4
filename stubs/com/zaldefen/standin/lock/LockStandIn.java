// Stand-in for a BLE door lock: answers the lock protocol of com.brabevex.sdk from its own state (binding, users, passwords, fingerprints, cards, records, sound level).
package com.zaldefen.standin.lock;

import com.brabevex.sdk.protocol.BleConstants;
import com.brabevex.sdk.protocol.Frame;
import com.brabevex.sdk.protocol.command.Command;
import com.brabevex.sdk.util.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hook: a started lock is listed by its address; under Robolectric the shadows in
 * src/test/java/com/zaldefen/standin/lock (ShadowLockAdapter, ShadowLockDevice, ShadowLockGatt,
 * registered with @Config(shadows = ...)) put its advertisement into LE scans, connect a
 * BluetoothGatt to it, hand it every written chunk (receive) and deliver its answer chunks as
 * notifications of characteristic 0000ffe1. Frames use the protocol's version 2.0 (extended) layout.
 * A bind comes under the default key; binding gives the lock the new key and its administrator
 * (a password user of attribute 1, which the app lists as the manager).
 */
public class LockStandIn {

    public static final String SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC = "0000ffe1-0000-1000-8000-00805f9b34fb";
    private static final int MAX_USERS = 100;
    private static final String FIRMWARE = "1.0.0";
    private static final Map<String, LockStandIn> LOCKS = new ConcurrentHashMap<>();

    private static class User {
        int id, type, attribute;
        long created, start, end;
        byte[] password = new byte[6];
    }

    private final String address;
    private byte[] key;
    /** The lock id it is bound to; null while unbound. */
    private String bindId;
    private final List<User> users = new ArrayList<>();
    /** Each record: seconds, user type, user id. */
    private final List<long[]> records = new ArrayList<>();
    private int volume = 2;
    private byte[] buffer;

    /** mac: 12 hex digits; key: the 16-byte frame key. */
    public LockStandIn(String mac, byte[] key) {
        this.address = mac.toUpperCase().replaceAll("(..)(?!$)", "$1:");
        this.key = key;
    }

    public LockStandIn start() {
        LOCKS.put(address, this);
        return this;
    }

    public void stop() {
        LOCKS.remove(address);
    }

    public static LockStandIn find(String address) {
        return address == null ? null : LOCKS.get(address.toUpperCase());
    }

    public static List<LockStandIn> all() {
        return new ArrayList<>(LOCKS.values());
    }

    public String getAddress() {
        return address;
    }

    /** The lock whose Wi-Fi module has this MAC (12 hex digits: the Bluetooth MAC less 2, as its bind names it); null if none. */
    public static LockStandIn findByWifiMac(String mac) {
        for (LockStandIn lock : LOCKS.values()) {
            byte[] m = ByteUtil.hexStringToBytes(lock.address.replace(":", ""));
            m[5] -= 2;
            if (ByteUtil.bytesToHex(m).equalsIgnoreCase(mac)) {
                return lock;
            }
        }
        return null;
    }

    /** A command its Wi-Fi module hands on (from the server): the lock answers it as over Bluetooth. */
    public synchronized Command wifi(Command c) {
        return answer(c);
    }

    /** Flags, then manufacturer data 0x0802: category 1, state Binding, version 2.0, MAC. */
    public byte[] advertisement() {
        byte[] re = new byte[]{2, 1, 6, 13, (byte) 0xFF, 0x02, 0x08, 1, 1, 2, 0, 0, 0, 0, 0, 0, 0};
        System.arraycopy(ByteUtil.hexStringToBytes(address.replace(":", "")), 0, re, 11, 6);
        return re;
    }

    /** One written chunk; when it completes a frame, the answer frame in 20-byte chunks. */
    public synchronized List<byte[]> receive(byte[] chunk) {
        List<byte[]> out = new ArrayList<>();
        if (buffer == null) {
            if (chunk.length < 4 || (chunk[0] != -3 && chunk[0] != -4)) {
                return out;
            }
            buffer = chunk;
        } else {
            byte[] joined = new byte[buffer.length + chunk.length];
            System.arraycopy(buffer, 0, joined, 0, buffer.length);
            System.arraycopy(chunk, 0, joined, buffer.length, chunk.length);
            buffer = joined;
        }
        if (buffer.length < ByteUtil.getInt2(buffer, 2)) {
            return out;
        }
        byte[] frameKey = key;
        Frame frame = Frame.decode(buffer, key);
        if (frame == null) {                              // only a bind is read under the default key
            frameKey = BleConstants.DEFAULT_KEY;
            frame = Frame.decode(buffer, frameKey);
            if (frame != null && (frame.getCommand().getType() != 2 || frame.getCommand().getCmd() != 7)) {
                frame = null;
            }
        }
        buffer = null;
        Command answer = frame == null ? null : answer(frame.getCommand());
        if (answer == null) {
            return out;
        }
        byte[] bytes = new Frame(answer, "2.0").encode(frameKey);
        for (int i = 0; i < bytes.length; i += 20) {
            byte[] part = new byte[Math.min(20, bytes.length - i)];
            System.arraycopy(bytes, i, part, 0, part.length);
            out.add(part);
        }
        return out;
    }

    private static Command reply(Command request, byte... data) {
        Command re = new Command();
        re.setType(request.getType());
        re.setCmd(request.getCmd());
        re.setDataAndLength(data);
        return re;
    }

    private static long seconds(byte[] data, int offset) {
        return ((long) ByteUtil.getInt2(data, offset) << 16) | ByteUtil.getInt2(data, offset + 2);
    }

    private User addUser(int type, int attribute, long start, long end) {
        User u = new User();
        u.id = 1;
        for (User other : users) {
            u.id = Math.max(u.id, other.id + 1);
        }
        u.type = type;
        u.attribute = attribute;
        u.created = System.currentTimeMillis() / 1000;
        u.start = start;
        u.end = end;
        users.add(u);
        return u;
    }

    private Command added(Command request, User u) {
        byte[] id = ByteUtil.getByteArrayOfInt2(u.id);
        return reply(request, (byte) 0, id[0], id[1]);
    }

    /** The answer to one command, or null for a command this lock does not know. */
    private Command answer(Command c) {
        byte[] d = c.getData();
        int type = c.getType() & 0xFF, cmd = c.getCmd() & 0xFF;
        if (type == 2 && cmd == 7 && d != null && d.length >= 38) {   // bind: status, Wi-Fi MAC, admin id, text
            byte[] re = new byte[9];
            System.arraycopy(ByteUtil.hexStringToBytes(address.replace(":", "")), 0, re, 1, 6);
            re[6] -= 2;                                   // Wi-Fi MAC: the Bluetooth MAC less 2
            String text = bindId;
            if (bindId == null) {
                User admin = addUser(2, 1, System.currentTimeMillis() / 1000, 0xFFFFFFFFL);
                System.arraycopy(d, 32, admin.password, 0, 6);
                System.arraycopy(ByteUtil.getByteArrayOfInt2(admin.id), 0, re, 7, 2);
                key = Arrays.copyOf(d, 16);
                bindId = new String(d, 38, d.length - 38).split("\0")[0];
                text = FIRMWARE;
            } else {
                re[0] = 1;                                // bound already: names its lock id
            }
            byte[] t = text.getBytes();
            re = Arrays.copyOf(re, 9 + t.length);
            System.arraycopy(t, 0, re, 9, t.length);
            return reply(c, re);
        }
        if (type == 4 && cmd == 1) {                      // users
            byte[] list = new byte[1 + 22 * users.size()];
            int at = 1;
            for (User u : users) {
                System.arraycopy(ByteUtil.getByteArrayOfInt2(u.id), 0, list, at, 2);
                list[at + 2] = (byte) u.type;
                list[at + 3] = (byte) u.attribute;
                System.arraycopy(ByteUtil.getByteArrayOfInt((int) u.created), 0, list, at + 4, 4);
                System.arraycopy(ByteUtil.getByteArrayOfInt((int) u.start), 0, list, at + 8, 4);
                System.arraycopy(ByteUtil.getByteArrayOfInt((int) u.end), 0, list, at + 12, 4);
                System.arraycopy(u.password, 0, list, at + 16, 6);
                at += 22;
            }
            return reply(c, list);
        }
        if (type == 4 && cmd == 14 && d != null && d.length >= 17) {   // password user
            byte[] psw = new byte[6];
            System.arraycopy(d, 0, psw, 0, 6);
            for (User u : users) {
                if (u.type == 2 && java.util.Arrays.equals(u.password, psw)) {
                    return reply(c, (byte) 4);
                }
            }
            if (users.size() >= MAX_USERS) {
                return reply(c, (byte) 3);
            }
            User u = addUser(2, d[8], seconds(d, 9), seconds(d, 13));
            u.password = psw;
            return added(c, u);
        }
        if (type == 4 && cmd == 3 && d != null && d.length >= 9) {     // card or fingerprint, enrolled here
            if (users.size() >= MAX_USERS) {
                return reply(c, (byte) 3);
            }
            return added(c, addUser(d[0], 0, seconds(d, 1), seconds(d, 5)));
        }
        if (type == 4 && cmd == 4 && d != null && d.length >= 2) {     // delete user
            int id = ByteUtil.getInt2(d, 0);
            boolean removed = users.removeIf(u -> u.id == id);
            return reply(c, (byte) (removed ? 0 : 10));
        }
        if (type == 4 && cmd == 7) {                      // open: recorded as a Bluetooth opening
            records.add(new long[]{System.currentTimeMillis() / 1000, 10, 0});
            return reply(c, (byte) 0);
        }
        if (type == 2 && cmd == 4) {                      // records, the last six in 9-byte form
            int from = Math.max(0, records.size() - 6);
            byte[] list = new byte[1 + 9 * (records.size() - from)];
            int at = 1;
            for (long[] r : records.subList(from, records.size())) {
                byte[] time = ByteUtil.intToByteArray((int) r[0]);
                System.arraycopy(time, 0, list, at, 4);
                list[at + 4] = (byte) r[1];
                list[at + 6] = 1;
                System.arraycopy(ByteUtil.getByteArrayOfInt2((int) r[2]), 0, list, at + 7, 2);
                at += 9;
            }
            return reply(c, list);
        }
        if (type == 4 && cmd == 18) {                     // parameters
            byte[] v = ByteUtil.getByteArrayOfInt2(volume);
            return reply(c, (byte) 0, (byte) 2, v[0], v[1]);
        }
        if (type == 2 && cmd == 5 && d != null) {         // set parameters
            for (int i = 0; i + 2 < d.length; i += 3) {
                if (d[i] == 2) {
                    volume = ByteUtil.getInt2(d, i + 1);
                }
            }
            return reply(c, (byte) 0);
        }
        if (type == 0xF0 && cmd == 0xF9) {                // factory reset
            users.clear();
            records.clear();
            bindId = null;
            volume = 2;
            return reply(c, (byte) 0);
        }
        return null;
    }
}
