// Stand-in platform server on 127.0.0.1: answers the app's short and long platform links and HTTP from its own memory.
package com.zaldefen.standin.server;

import com.zaldefen.standin.camera.StandinCamera;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One port serves three forms, told apart by the first byte of a connection:
 * - a platform link (the form of the PlatformSession stand-in: 4-byte length + JSON), one request per frame; the
 *   connection may stay open as the long link, on which the server also pushes messages;
 * - HTTP: a POST to "/" carries a platform request (PlatformApiTask over HTTP); other paths go to
 *   the routes added with addHttpRoute (cloud API, WebSocket upgrade, ...).
 * Platform requests are {"MessageType": "XxxRequest", "Body": {...}}; replies are
 * {"MessageType": "XxxResponse", "ResultCode": code, "Body": {...}}.
 */
public class PlatformServer {

	/** The setting ConfigManager reads: host:port of the platform server. */
	public static final String SETTING = "platform.server";

	/** A handler for one platform MessageType: gets the request's Body, fills the reply's Body, returns the ResultCode. */
	public interface Route {
		int handle(JSONObject body, JSONObject reply, Link link) throws Exception;
	}

	/** A handler for an HTTP path (prefix). Returns the reply body, or null when it took over the socket. */
	public interface HttpRoute {
		String handle(HttpCall call) throws Exception;
	}

	public static class HttpCall {
		public String method;
		public String path;
		public String query;
		public final Map<String, String> headers = new LinkedHashMap<>();
		public String body;
		/** The body as it came (an uploaded file's bytes). */
		public byte[] bytes;
		public Socket socket;
		public InputStream in;
		public int status = 200;
		public String contentType = "application/json;charset=utf-8";
		/** A reply that is not text: sent instead of the route's string. */
		public byte[] replyBytes;
	}

	/** A platform link from the app; long links stay open and can be pushed to. */
	public static class Link {
		final Socket socket;
		public volatile String userName;
		/** A WebSocket link (/ws): messages go out as text frames. */
		boolean ws;

		Link(Socket socket) {
			this.socket = socket;
		}

		public synchronized void send(String json) throws IOException {
			if (ws) {
				sendWs(1, json.getBytes(StandardCharsets.UTF_8));
			} else {
				writeFrame(socket, json);
			}
		}

		/** One unmasked WebSocket frame of the given opcode (RFC 6455 5.2). */
		synchronized void sendWs(int opcode, byte[] data) throws IOException {
			DataOutputStream out = new DataOutputStream(new java.io.BufferedOutputStream(socket.getOutputStream()));
			out.writeByte(0x80 | opcode);
			if (data.length < 126) {
				out.writeByte(data.length);
			} else {
				out.writeByte(126);
				out.writeShort(data.length);
			}
			out.write(data);
			out.flush();
		}
	}

	private final Map<String, Route> routes = new ConcurrentHashMap<>();
	private final Map<String, HttpRoute> httpRoutes = new ConcurrentHashMap<>();
	private final Set<Link> links = ConcurrentHashMap.newKeySet();
	private ServerSocket serverSocket;
	private Thread acceptThread;
	public final PlatformRoutes platform;
	public final CloudRoutes cloud;

	public PlatformServer() {
		platform = new PlatformRoutes(this);
		cloud = new CloudRoutes();
		cloud.holds = platform::holds;
		addHttpRoute(CloudRoutes.PATH, call -> cloud.handle(call.method, call.path, call.body));
		addHttpRoute(CloudRoutes.PATH + "upload/", call -> cloud.upload(call.path.substring(call.path.lastIndexOf('/') + 1), call.bytes));
		addHttpRoute(CloudRoutes.STORAGE, call -> {
			String accessKeyId = "";
			for (String p : call.query.split("&")) {
				if (p.startsWith("OSSAccessKeyId=")) accessKeyId = java.net.URLDecoder.decode(p.substring(15), "UTF-8");
			}
			call.replyBytes = cloud.object(call.path, accessKeyId);
			call.status = call.replyBytes == null ? 403 : 200;
			call.contentType = "application/octet-stream";
			return "";
		});
		// an object the storage SDK uploads: PUT "/" + its key, signed "OSS accessKeyId:signature"; a GET so signed fetches it
		addHttpRoute("/", call -> {
			String auth = call.headers.getOrDefault("authorization", "");
			boolean put = call.method.equals("PUT") && auth.startsWith("OSS ") && auth.indexOf(':') > 0
					&& cloud.putObject(call.path, auth.substring(4, auth.indexOf(':')), call.bytes);
			call.replyBytes = call.method.equals("GET") && auth.startsWith("OSS ") && auth.indexOf(':') > 0
					? cloud.object(call.path, auth.substring(4, auth.indexOf(':'))) : null;
			call.status = put || call.replyBytes != null ? 200 : call.method.equals("PUT") ? 403 : 404;
			return "";
		});
		// the pictures of the faces a camera saw: /face/<its UID>_<FaceID>.jpg
		addHttpRoute("/face/", call -> {
			String name = call.path.substring(6).replaceAll("\\.jpg$", "");
			StandinCamera camera = StandinCamera.find(name.substring(0, Math.max(0, name.lastIndexOf('_'))));
			call.replyBytes = camera == null ? null : camera.facePicture(Integer.parseInt(name.substring(name.lastIndexOf('_') + 1)));
			call.status = call.replyBytes == null ? 404 : 200;
			call.contentType = "image/bmp";
			return "";
		});
		// the pictures of alarm messages: /alarm/<msgId>.jpg
		addHttpRoute("/alarm/", call -> {
			call.replyBytes = platform.alarmPicture(Integer.parseInt(call.path.substring(7).replaceAll("\\.jpg$", "")));
			call.status = call.replyBytes == null ? 404 : 200;
			call.contentType = "image/bmp";
			return "";
		});
		addHttpRoute("/ws", call -> {
			serveWebSocket(call);
			return null;
		});
	}

	/** Starts on a free port of 127.0.0.1 and points the app's platform setting at it. */
	public static PlatformServer startOnThisMachine() throws IOException {
		PlatformServer server = new PlatformServer();
		server.start(0);
		System.setProperty(SETTING, "127.0.0.1:" + server.getPort());
		return server;
	}

	public static void main(String[] args) throws IOException {
		PlatformServer server = new PlatformServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("platform server on 127.0.0.1:" + server.getPort());
	}

	public void addRoute(String messageType, Route route) {
		routes.put(messageType, route);
	}

	public void addHttpRoute(String pathPrefix, HttpRoute route) {
		httpRoutes.put(pathPrefix, route);
	}

	public synchronized void start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "PlatformServer");
		accept.setDaemon(true);
		accept.start();
		acceptThread = accept;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public String getHost() {
		return "127.0.0.1";
	}

	/** Returns once the port is no longer listening: a thread blocked in accept keeps it open until it wakes. */
	public void stop() {
		try {
			serverSocket.close();
			acceptThread.join();
		} catch (IOException | InterruptedException ignored) {
		}
		for (Link link : links) {
			try {
				link.socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** Sends json on every open long link of userName; returns how many got it. */
	public int push(String userName, String json) {
		int n = 0;
		for (Link link : links) {
			if (userName.equals(link.userName)) {
				try {
					link.send(json);
					n++;
				} catch (IOException ignored) {
				}
			}
		}
		return n;
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			final Socket socket;
			try {
				socket = serverSocket.accept();
			} catch (IOException e) {
				return;
			}
			if (serverSocket.isClosed()) {
				// accepted while stop() was closing the port: refused like any later connection
				try {
					socket.close();
				} catch (IOException ignored) {
				}
				return;
			}
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					serve(socket);
				}
			}, "PlatformServerConn");
			t.setDaemon(true);
			t.start();
		}
	}

	private void serve(Socket socket) {
		try {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			in.mark(1);
			int first = in.read();
			in.reset();
			if (first >= 'A' && first <= 'Z') {
				serveHttp(socket, in);
			} else if (first >= 0) {
				serveLink(socket, new DataInputStream(in));
			}
		} catch (Exception e) {
			// the connection ends with this request
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void serveLink(Socket socket, DataInputStream in) throws IOException {
		Link link = new Link(socket);
		links.add(link);
		try {
			String json;
			while ((json = readFrame(in)) != null) {
				link.send(dispatch(json, link));
			}
		} finally {
			links.remove(link);
		}
	}

	/**
	 * The WebSocket long link (RFC 6455): after the handshake each text frame from the app is a platform request,
	 * answered like one on the platform link; pushes for the link's user go out on it too.
	 */
	private void serveWebSocket(HttpCall call) throws Exception {
		String accept = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
				.digest((call.headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
		OutputStream os = call.socket.getOutputStream();
		os.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
				+ accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		os.flush();
		Link link = new Link(call.socket);
		link.ws = true;
		links.add(link);
		try {
			DataInputStream in = new DataInputStream(call.in);
			while (true) {
				int opcode = in.readUnsignedByte() & 0x0f;
				int len = in.readUnsignedByte() & 0x7f;
				len = len == 126 ? in.readUnsignedShort() : len == 127 ? (int) in.readLong() : len;
				byte[] mask = new byte[4];
				in.readFully(mask);
				byte[] data = new byte[len];
				in.readFully(data);
				for (int i = 0; i < len; i++) {
					data[i] ^= mask[i % 4];
				}
				if (opcode == 8) {
					link.sendWs(8, data);
					return;
				} else if (opcode == 9) {
					link.sendWs(10, data);
				} else if (opcode == 1) {
					link.send(dispatch(new String(data, StandardCharsets.UTF_8), link));
				}
			}
		} finally {
			links.remove(link);
		}
	}

	/** Answers one platform request. */
	public String dispatch(String json, Link link) {
		String type = "";
		JSONObject reply = new JSONObject();
		JSONObject body = new JSONObject();
		int code;
		try {
			JSONObject req = new JSONObject(json);
			type = req.optString("MessageType");
			JSONObject reqBody = req.optJSONObject("Body");
			Route route = routes.get(type);
			code = route == null ? PlatformRoutes.UNKNOWN_REQUEST
					: route.handle(reqBody != null ? reqBody : req, body, link);
		} catch (Exception e) {
			code = PlatformRoutes.BAD_REQUEST;
		}
		try {
			reply.put("MessageType", type.endsWith("Request")
					? type.substring(0, type.length() - "Request".length()) + "Response" : type + "Response");
			reply.put("ResultCode", code);
			reply.put("Body", body);
		} catch (Exception ignored) {
		}
		return reply.toString();
	}

	private void serveHttp(Socket socket, InputStream in) throws Exception {
		HttpCall call = new HttpCall();
		call.socket = socket;
		call.in = in;
		String[] start = readLine(in).split(" ");
		call.method = start[0];
		String target = start.length > 1 ? start[1] : "/";
		if (target.startsWith("http://")) {
			// absolute form, as a client sends it to a proxy
			int slash = target.indexOf('/', "http://".length());
			target = slash < 0 ? "/" : target.substring(slash);
		}
		int q = target.indexOf('?');
		call.path = q < 0 ? target : target.substring(0, q);
		call.query = q < 0 ? "" : target.substring(q + 1);
		String line;
		while (!(line = readLine(in)).isEmpty()) {
			int c = line.indexOf(':');
			if (c > 0) {
				call.headers.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
			}
		}
		int len = call.headers.containsKey("content-length") ? Integer.parseInt(call.headers.get("content-length")) : 0;
		byte[] bytes = new byte[len];
		new DataInputStream(in).readFully(bytes);
		call.body = new String(bytes, StandardCharsets.UTF_8);
		call.bytes = bytes;

		String reply;
		if (call.path.equals("/") || call.path.isEmpty()) {
			reply = dispatch(call.body, null);
		} else {
			HttpRoute route = null;
			String best = "";
			for (Map.Entry<String, HttpRoute> e : httpRoutes.entrySet()) {
				if (call.path.startsWith(e.getKey()) && e.getKey().length() > best.length()) {
					best = e.getKey();
					route = e.getValue();
				}
			}
			if (route == null) {
				call.status = 404;
				reply = "";
			} else {
				reply = route.handle(call);
				if (reply == null) {
					return;
				}
			}
		}
		byte[] out = call.replyBytes != null ? call.replyBytes : reply.getBytes(StandardCharsets.UTF_8);
		OutputStream os = socket.getOutputStream();
		os.write(("HTTP/1.1 " + call.status + (call.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + call.contentType
				+ "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		os.write(out);
		os.flush();
	}

	/** The platform link's frame: 4-byte big-endian length, then UTF-8 JSON (as PlatformSession writes it). */
	static void writeFrame(Socket socket, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeInt(bytes.length);
		out.write(bytes);
		out.flush();
	}

	private static String readFrame(DataInputStream in) throws IOException {
		int len;
		try {
			len = in.readInt();
		} catch (EOFException e) {
			return null;
		}
		byte[] bytes = new byte[len];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) >= 0 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}
}
