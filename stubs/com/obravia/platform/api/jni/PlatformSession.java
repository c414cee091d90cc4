// Stand-in for the native platform link library (PlatformSession): carries the SDK's requests to the platform server over TCP.
package com.obravia.platform.api.jni;

import com.obravia.platform.api.response.BaseResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wire form (this stand-in's own, shared with the stand-in server): every message is a 4-byte
 * big-endian length followed by that many bytes of UTF-8 JSON.
 * A short link (NativeNetSendSyn) is one connection per request and reply. The long link
 * (NativeNetConnect) stays open; what the server sends on it arrives through RecvCallBack as
 * event type 3. Link events arrive as event type 0 (connected), 1 (connect failed) and
 * 2 (disconnected), with an empty json.
 * Messages are not encrypted: this stand-in never receives a crypt key, so cryptKey stays null.
 */
public class PlatformSession {

	public interface OnRecvCallback {
		boolean onRecvCallBack(int eventType, int retVal, String json, int reqTag, BaseResponse response);
	}

	public static final int ERR_CONNECT = -101;
	public static final int ERR_TIMEOUT = -105;
	public static final int ERR_BUFFER = -110;
	public static final int ERR_NO_RESPONSE = -20004;

	private static final int HEART_PERIOD = 30 * 1000;

	private static PlatformSession session;

	public String cryptKey;

	private final Map<String, OnRecvCallback> callbacks = new ConcurrentHashMap<>();
	private volatile Socket longLink;
	private volatile Thread heartThread;

	public static synchronized PlatformSession getSession() {
		if (session == null) {
			session = new PlatformSession();
		}
		return session;
	}

	public static int NativeNetInit(String logPath) {
		getSession();
		return 0;
	}

	public static int NativeNetUninit() {
		PlatformSession s = getSession();
		s.NativeStopHeartBeat();
		s.NativeNetClose(3);
		return 0;
	}

	public void addOnRecvCallback(String key, OnRecvCallback callback) {
		callbacks.put(key, callback);
	}

	/** What the native layer calls for every reply and link event; hands it to each receiver. */
	public void RecvCallBack(int eventType, int retVal, String json, int reqTag) {
		for (OnRecvCallback callback : callbacks.values()) {
			callback.onRecvCallBack(eventType, retVal, json, reqTag, null);
		}
	}

	/** Messages here travel unencrypted, so the key is not used. */
	public int NativeSetKey(String key, int len) {
		return 0;
	}

	/** Encodes a password before it is sent: the hex MD5 of its UTF-8 bytes. */
	public String NativeGetEncCryptKey(String data, int len) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return data;
		}
	}

	/**
	 * One request and its reply on a new connection. Returns the reply's length in bytes (written
	 * into retBuffer), or -101 when the server can't be reached, -105 on a timeout, -20004 when the
	 * server closes without a reply, -110 when the reply is longer than bufLen.
	 */
	public int NativeNetSendSyn(String address, int port, String json, int len, int timeOut, String key, int keyLen,
			int reqTag, byte[] retBuffer, int bufLen) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(address, port), timeOut);
			socket.setSoTimeout(timeOut);
			writeFrame(new DataOutputStream(socket.getOutputStream()), json);
			String reply = readFrame(new DataInputStream(socket.getInputStream()));
			if (reply == null) {
				return ERR_NO_RESPONSE;
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			if (bytes.length > bufLen || bytes.length > retBuffer.length) {
				return ERR_BUFFER;
			}
			System.arraycopy(bytes, 0, retBuffer, 0, bytes.length);
			return bytes.length;
		} catch (SocketTimeoutException e) {
			return socket.isConnected() ? ERR_NO_RESPONSE : ERR_TIMEOUT;
		} catch (IOException e) {
			return socket.isConnected() ? ERR_NO_RESPONSE : ERR_CONNECT;
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** Opens the long link in the background; the outcome arrives as event 0 or 1. */
	public int NativeNetConnect(final String host, final int port, int connectType) {
		NativeNetClose(connectType);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Socket socket = new Socket();
				try {
					socket.connect(new InetSocketAddress(host, port), 10 * 1000);
				} catch (Exception e) {
					RecvCallBack(1, ERR_CONNECT, "", 0);
					return;
				}
				longLink = socket;
				RecvCallBack(0, 0, "", 0);
				readLongLink(socket);
			}
		}, "PlatformLongLink");
		thread.setDaemon(true);
		thread.start();
		return 0;
	}

	private void readLongLink(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			String json;
			while ((json = readFrame(in)) != null) {
				RecvCallBack(3, 0, json, 0);
			}
		} catch (IOException ignored) {
		}
		if (longLink == socket) {
			longLink = null;
		}
		RecvCallBack(2, 0, "", 0);
	}

	public int NativeNetClose(int connectType) {
		Socket socket = longLink;
		longLink = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
		return 0;
	}

	/** Sends json on the long link; the reply arrives through RecvCallBack. */
	public int NativeNetSendPlat(int serverType, String devId, String json, int timeOut) {
		Socket socket = longLink;
		if (socket == null) {
			return ERR_CONNECT;
		}
		try {
			synchronized (socket) {
				writeFrame(new DataOutputStream(socket.getOutputStream()), json);
			}
			return 0;
		} catch (IOException e) {
			return ERR_CONNECT;
		}
	}

	/** Sends the heartbeat json on the long link now and then every 30 seconds. */
	public int NativeStartHeartBeat(final String json) {
		NativeStopHeartBeat();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (heartThread == Thread.currentThread()) {
					NativeNetSendPlat(3, "", json, HEART_PERIOD);
					try {
						Thread.sleep(HEART_PERIOD);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "PlatformHeartBeat");
		thread.setDaemon(true);
		heartThread = thread;
		thread.start();
		return 0;
	}

	public int NativeStopHeartBeat() {
		Thread thread = heartThread;
		heartThread = null;
		if (thread != null) {
			thread.interrupt();
		}
		return 0;
	}

	public static void writeFrame(DataOutputStream out, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
		out.flush();
	}

	/** Returns null when the other side has closed the connection. */
	public static String readFrame(DataInputStream in) throws IOException {
		int len;
		try {
			len = in.readInt();
		} catch (java.io.EOFException e) {
			return null;
		}
		byte[] bytes = new byte[len];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
