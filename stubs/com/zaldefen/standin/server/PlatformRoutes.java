// Stand-in platform server's account/device logic: every platform request, answered from the server's memory.
package com.zaldefen.standin.server;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.lock.LockStandIn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts, verify codes, sessions, devices and their bindings, sharing, groups, sub-devices,
 * sensors, scene tasks, pets, children, faces, messages, push registrations and device parameters.
 * Users are named by the request's UserName, or else by its SessionId. Codes that the app reads by
 * number keep that number (-10030, -10091, -10093, -10101, -10128, -10000, -10130); the others are this server's.
 */
public class PlatformRoutes {

	public static final int OK = 0;
	public static final int UNKNOWN_REQUEST = -10404;
	public static final int BAD_REQUEST = -10400;
	public static final int NO_SUCH_USER = -10006;
	public static final int WRONG_PASSWORD = -10007;
	public static final int WRONG_VERIFY_CODE = -10008;
	public static final int NOT_LOGGED_IN = -10009;
	public static final int NOT_FOUND = -10002;
	public static final int USER_EXISTS = -10030;
	public static final int BIND_PENDING = -10000;
	public static final int BOUND_TO_YOU = -10091;
	public static final int BOUND_TO_OTHER = -10101;
	/** The device does not exist (is bound to no one). */
	public static final int NO_SUCH_DEVICE = -10093;
	/** A bind by token (QueryUserBindResult) failed: the device is bound to another account. */
	public static final int BIND_BOUND_TO_OTHER = -10128;
	/** The match type that the app sends with each bind (PlatModule): a device bound through the app's token is matched to it too. */
	public static final int APP_MATCH_TYPE = 1;
	public static final int TOKEN_INVALID = -10130;
	public static final int NOT_OWNER = -10011;
	public static final int DEVICE_OFFLINE = -10012;
	/** How long an access token is said to last; the app refreshes it at 90% of that. */
	static final int ACCESS_TOKEN_SECONDS = 7200;

	static class Account {
		String userName;
		String password;
		String phone;
		String email;
		String areaId;
		int userType;
		final Map<String, Boolean> devices = new LinkedHashMap<>(); // device id -> owner
		final Map<String, JSONObject> pets = new LinkedHashMap<>();
		final Map<String, JSONObject> groups = new LinkedHashMap<>();
		final Map<String, JSONObject> push = new LinkedHashMap<>(); // push token -> registration
		final Map<String, Boolean> pushSwitch = new ConcurrentHashMap<>();
	}

	static class Device {
		String id;
		String owner;
		JSONObject attrs = new JSONObject();
		boolean online;
		JSONObject child;
		final Map<String, JSONObject> sensors = new LinkedHashMap<>();
		final Map<Integer, JSONObject> scenes = new LinkedHashMap<>();
		final Map<String, JSONObject> subDevices = new LinkedHashMap<>();
		final Map<Integer, JSONObject> faces = new LinkedHashMap<>();
		final Map<String, JSONObject> params = new LinkedHashMap<>();
		final List<JSONObject> dpParams = new ArrayList<>();
		final List<JSONObject> sleep = new ArrayList<>();      // a baby monitor's sleep spans
		final List<JSONObject> babyEvents = new ArrayList<>(); // and the times the baby cried or moved
	}

	private final PlatformServer server;
	private final Map<String, Account> accounts = new ConcurrentHashMap<>();
	private final Map<String, String> sessions = new ConcurrentHashMap<>(); // session id -> user
	private final Map<String, String> refreshTokens = new ConcurrentHashMap<>(); // token -> user
	private final Map<String, String> accessTokens = new ConcurrentHashMap<>(); // token -> user
	private final Map<String, String> verifyCodes = new ConcurrentHashMap<>(); // user info -> code
	private final Map<String, Device> devices = new ConcurrentHashMap<>();
	private final Map<String, String[]> bindTokens = new ConcurrentHashMap<>(); // token -> user, device
	private final List<JSONObject> messages = new ArrayList<>();
	private final Map<Integer, byte[]> alarmPictures = new ConcurrentHashMap<>(); // message id -> its picture
	private final Map<String, JSONObject> appVersions = new ConcurrentHashMap<>();
	private final List<JSONObject> voices = new ArrayList<>();
	private final Map<String, JSONObject> firmwares = new ConcurrentHashMap<>(); // device id -> newer firmware
	private final Random random = new Random();
	private int nextId = 1;

	PlatformRoutes(PlatformServer server) {
		this.server = server;
		addAccountRoutes();
		addDeviceRoutes();
		addDeviceDataRoutes();
		addMessageRoutes();
		addOtherRoutes();
		// the warning sounds a camera's siren plays, by the ids the app's list names
		String[] warnings = {"Siren", "Dog bark", "Alarm bell"};
		for (int i = 0; i < warnings.length; i++) {
			voices.add(new JSONObject(Map.of("VoicePlayId", 5 + i, "VoiceTimeLength", 5, "VoiceUrl", "http://127.0.0.1/warning" + (5 + i) + ".mp3",
					"PlayLanguage", "en", "Describe", warnings[i])));
		}
	}

	// ---- what tests and the start may do, as the outside world would ----

	/** The verify code last sent to userInfo (what the user would read in the mail or SMS). */
	public String verifyCodeFor(String userInfo) {
		return verifyCodes.get(userInfo);
	}

	/**
	 * A device comes online (registers at the platform), as the stand-in camera does: with its login
	 * (unless one is stored) and what it is, runs and does (setDeviceInfo) and its hardware version, which a device reports
	 * each time it registers; a test that plays another kind of device reports its own after this.
	 */
	public synchronized void setDeviceOnline(String deviceId, boolean online) throws Exception {
		Device d = device(deviceId);
		if (d.online != online) {// the platform tells the accounts that hold the device (NotifyDeviceStatus), as it pushes alarms
			String push = new JSONObject().put("MessageType", "NotifyDeviceStatus").put("ResultCode", 0).put("Body", new JSONObject()
					.put("DeviceStatus", new JSONArray().put(new JSONObject().put("DeviceId", deviceId).put("Status", online ? 1 : 0)))).toString();
			for (Account a : accounts.values()) {
				if (a.devices.containsKey(deviceId)) {
					server.push(a.userName, push);
				}
			}
		}
		d.online = online;
		StandinCamera camera = StandinCamera.find(deviceId);
		if (online && camera != null) {
			if (d.attrs.optString("StreamUser").isEmpty()) {
				d.attrs.put("StreamUser", camera.user).put("StreamPassword", camera.password);
			}
			setDeviceInfo(deviceId, model(deviceId), camera.firmware, camera.capabilities);
			d.attrs.put("DeviceHdwVer", camera.hardware);
		}
	}

	/** A device's model: the product prefix of its id (the stand-in camera's first 8 characters). */
	private static String model(String deviceId) {
		return deviceId.length() > 8 ? deviceId.substring(0, 8) : deviceId;
	}

	/** A device reports its hardware type, firmware version and capabilities (DeviceCap) to the platform. */
	public synchronized void setDeviceInfo(String deviceId, String hdType, String sfwVer, String deviceCap) throws Exception {
		device(deviceId).attrs.put("DeviceHdType", hdType).put("DeviceSfwVer", sfwVer).put("DeviceCap", deviceCap);
	}

	/** A device reports its product line (ProductType in the device list) to the platform. */
	public synchronized void setProductType(String deviceId, int productType) throws Exception {
		device(deviceId).attrs.put("ProductType", productType);
	}

	/** The platform offers a piece of music to the baby monitors (VoicePlayId, VoiceTimeLength, VoiceUrl, VoiceMD5, PlayLanguage, Describe). */
	public synchronized void addVoice(JSONObject voice) {
		voices.add(voice);
	}

	/** A baby monitor reports a span of sleep (TimeType 1 deep, else light), in UTC seconds. */
	public synchronized void addSleepTime(String deviceId, int timeType, int beginTime, int endTime) throws Exception {
		device(deviceId).sleep.add(new JSONObject().put("TimeType", timeType).put("BeginTime", beginTime).put("EndTime", endTime));
	}

	/** A baby monitor reports the baby crying (else moving) at a UTC second. */
	public synchronized void addBabyEvent(String deviceId, boolean crying, int time) throws Exception {
		device(deviceId).babyEvents.add(new JSONObject().put("Crying", crying).put("BeginTime", time));
	}

	/** The entries of a device's list that begin in [from, to). */
	private synchronized List<JSONObject> between(String deviceId, boolean sleep, long from, long to) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		Device d = devices.get(deviceId);
		for (JSONObject e : d == null ? found : sleep ? d.sleep : d.babyEvents) {
			if (e.getLong("BeginTime") >= from && e.getLong("BeginTime") < to) {
				found.add(e);
			}
		}
		return found;
	}

	/** A device reports an alarm: kept as a message and pushed on its users' long links. */
	public synchronized JSONObject addMessage(String deviceId, int type, long utcSeconds) throws Exception {
		JSONObject msg = new JSONObject();
		msg.put("msgId", nextId++);
		msg.put("deviceId", deviceId);
		msg.put("type", type);
		msg.put("time", utcSeconds);
		msg.put("msgDate", date(utcSeconds));
		msg.put("isReaded", 0);
		StandinCamera camera = StandinCamera.find(deviceId);
		if (camera != null) {// the alarm's picture: what the camera saw then, which the server keeps and serves
			alarmPictures.put(msg.getInt("msgId"), camera.snapshot());
		}
		msg.put("url", camera == null ? "" : "http://127.0.0.1:" + server.getPort() + "/alarm/" + msg.getInt("msgId") + ".jpg");
		messages.add(msg);
		JSONObject type2 = new JSONObject().put("type", type).put("devid", deviceId).put("time", utcSeconds)
				.put("msgid", msg.getInt("msgId")).put("channel", 0).put("msg", "").put("ShowTitle", "");
		String push = new JSONObject().put("MessageType", "PushMsgRequest").put("ResultCode", 0)
				.put("Body", new JSONObject().put("Date", msg.getString("msgDate")).put("Type2", type2)).toString();
		for (Account a : accounts.values()) {
			if (a.devices.containsKey(deviceId) && !Boolean.FALSE.equals(a.pushSwitch.get(deviceId))) {// not when the user turned its push off
				server.push(a.userName, push);
			}
		}
		return msg;
	}

	/** The picture of an alarm message (its url), or null. */
	public byte[] alarmPicture(int msgId) {
		return alarmPictures.get(msgId);
	}

	/** Offers an app version (GetAppUpgrade, GetAppNewestFromUPS); none is offered until then. */
	public void setAppVersion(String appName, JSONObject version) {
		appVersions.put(appName, version);
	}

	/**
	 * Offers a firmware newer than what the device runs ({Version, Url, Desc, FileSize, MD5}):
	 * CheckNewerVer (by the device's hardware type) and QueryNewerVersionUPS answer with it; none
	 * is offered until then.
	 */
	public void setNewerFirmware(String deviceId, JSONObject firmware) {
		firmwares.put(deviceId, firmware);
	}

	/** Whether the account holds the device (its own or shared). */
	public boolean holds(String userName, String deviceId) {
		Account a = accounts.get(userName);
		return a != null && a.devices.containsKey(deviceId);
	}

	// ---- helpers ----

	private Account account(JSONObject body) {
		String name = body.optString("UserName");
		if (name.isEmpty()) {
			name = sessions.get(body.optString("SessionId"));
		}
		if (name == null) {
			name = accessTokens.get(body.optString("AccessToken"));
		}
		return name == null ? null : accounts.get(name);
	}

	private Device device(String id) {
		Device d = devices.get(id);
		if (d == null) {
			d = new Device();
			d.id = id;
			devices.put(id, d);
		}
		return d;
	}

	private static String date(long utcSeconds) {
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
		f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		return f.format(new java.util.Date(utcSeconds * 1000));
	}

	private static JSONArray list(Iterable<JSONObject> items) {
		JSONArray a = new JSONArray();
		for (JSONObject o : items) {
			a.put(o);
		}
		return a;
	}

	/** Copies the named fields that the request holds. */
	private static JSONObject copy(JSONObject from, JSONObject to, String... names) throws Exception {
		for (String n : names) {
			if (from.has(n)) {
				to.put(n, from.get(n));
			}
		}
		return to;
	}

	private void route(String messageType, PlatformServer.Route route) {
		server.addRoute(messageType, route);
	}

	private String issueCode(String userInfo) {
		String code = String.format("%06d", random.nextInt(1000000));
		verifyCodes.put(userInfo, code);
		System.out.println("[platform server] verify code for " + userInfo + ": " + code);
		return code;
	}

	private boolean checkCode(String userInfo, String code) {
		return code != null && code.equals(verifyCodes.get(userInfo));
	}

	// ---- accounts ----

	private void addAccountRoutes() {
		// 获取业务服务器地址: every server type asked for is this server
		PlatformServer.Route address = new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				JSONArray types = body.optJSONArray("ServerType");
				JSONArray list = new JSONArray();
				for (int i = 0; types != null && i < types.length(); i++) {
					list.put(new JSONObject().put("ServerType", types.getInt(i)).put("Address", server.getHost())
							.put("Port", server.getPort()));
				}
				reply.put("ServerList", list);
				return OK;
			}
		};
		route("AppGetBSAddressRequest", address);
		route("AppGetBSAddressExRequest", address);

		route("GetVerifyCodeRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				String info = body.optString("UserInfo");
				if (info.isEmpty()) {
					return BAD_REQUEST;
				}
				// VerifyWay 1 (register) is for a new account, 2 (forgotten password) and 3 (delete) for an existing one
				boolean exists = findByInfo(info) != null;
				if (body.optInt("VerifyWay") == 1 ? exists : !exists) {
					return exists ? USER_EXISTS : NO_SUCH_USER;
				}
				issueCode(info);
				return OK;
			}
		});
		route("CheckVerifyCodeRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				String user = body.optString("UserName");
				return checkCode(user, body.optString("Code")) ? OK : WRONG_VERIFY_CODE;
			}
		});
		route("UserRegisterRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				String name = body.optString("UserName");
				if (name.isEmpty() || body.optString("Password").isEmpty()) {
					return BAD_REQUEST;
				}
				if (findByInfo(name) != null) {
					return USER_EXISTS;
				}
				// a code that was sent for this account must be given back
				String code = body.optString("VerifyCode");
				if (verifyCodes.containsKey(name) ? !checkCode(name, code) : !code.isEmpty()) {
					return WRONG_VERIFY_CODE;
				}
				Account a = new Account();
				a.userName = name;
				a.password = body.optString("Password");
				a.phone = body.optString("PhoneNumber");
				a.email = body.optString("EmailAddr");
				a.areaId = body.optString("AreaId");
				a.userType = body.optInt("UserType");
				accounts.put(name, a);
				verifyCodes.remove(name);
				reply.put("UserName", name);
				return OK;
			}
		});
		route("LoginCGSARequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = findByInfo(body.optString("UserName"));
				if (a == null) {
					return NO_SUCH_USER;
				}
				if (!a.password.equals(body.optString("Password"))) {
					return WRONG_PASSWORD;
				}
				String session = UUID.randomUUID().toString();
				String refresh = UUID.randomUUID().toString();
				sessions.put(session, a.userName);
				refreshTokens.put(refresh, a.userName);
				String access = UUID.randomUUID().toString();
				accessTokens.put(access, a.userName);
				reply.put("UserName", a.userName).put("SessionId", session).put("SessionIdEx", session)
						.put("AccessToken", access).put("RefreshToken", refresh).put("Token", access)
						.put("EffectiveTime", ACCESS_TOKEN_SECONDS).put("AreaId", a.areaId).put("UserType", a.userType);
				return OK;
			}
		});
		route("GetAccessTokenRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				String user = refreshTokens.get(body.optString("RefreshToken"));
				if (user == null || !user.equals(body.optString("UserName", user))) {
					return TOKEN_INVALID;
				}
				String access = UUID.randomUUID().toString();
				accessTokens.put(access, user);
				reply.put("UserName", user).put("AccessToken", access).put("RefreshToken", body.optString("RefreshToken"))
						.put("EffectiveTime", ACCESS_TOKEN_SECONDS);
				return OK;
			}
		});
		route("AppHeartRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NOT_LOGGED_IN;
				}
				// the long link now belongs to this user: pushes for them go out on it
				if (link != null) {
					link.userName = a.userName;
				}
				reply.put("UserName", a.userName).put("SessionId", body.optString("SessionId"))
						.put("AccessToken", body.optString("AccessToken"));
				return OK;
			}
		});
		route("ModifyUserPasswordRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				if (!a.password.equals(body.optString("OldPassword"))) {
					return WRONG_PASSWORD;
				}
				a.password = body.optString("NewPassword");
				return OK;
			}
		});
		route("ModifyPasswordByVerifyRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				String info = body.optString("UserInfo");
				Account a = findByInfo(info);
				if (a == null) {
					return NO_SUCH_USER;
				}
				if (!checkCode(info, body.optString("VerifyCode"))) {
					return WRONG_VERIFY_CODE;
				}
				a.password = body.optString("NewPassword");
				verifyCodes.remove(info);
				return OK;
			}
		});
		route("DeleteAccountByVerifyRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				String code = body.optString("VerifyCode");
				if (!checkCode(a.userName, code) && !checkCode(a.email, code) && !checkCode(a.phone, code)) {
					return WRONG_VERIFY_CODE;
				}
				for (String id : new ArrayList<>(a.devices.keySet())) {
					unbind(a, id);
				}
				accounts.remove(a.userName);
				sessions.values().removeIf(u -> u.equals(a.userName));
				accessTokens.values().removeIf(u -> u.equals(a.userName));
				return OK;
			}
		});
		// push registration: LoginRequest / LogoutRequest on the push server
		route("LoginRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				a.push.put(body.optString("Token"), copy(body, new JSONObject(), "Terminal", "Token", "UUID", "AppId",
						"PushPlatForm", "Cur", "Def", "Language"));
				return OK;
			}
		});
		route("LogoutRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				return a.push.remove(body.optString("Token")) != null ? OK : NOT_FOUND;
			}
		});
		route("GetDevicePushStateRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				JSONArray list = new JSONArray();
				for (String id : a.devices.keySet()) {
					Boolean on = a.pushSwitch.get(id);
					list.put(new JSONObject().put("DeviceId", id).put("PushFlag", on == null || on));
				}
				reply.put("DeviceList", list);
				return OK;
			}
		});
		route("SetDevicePushStateRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				JSONArray list = body.optJSONArray("DeviceList");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject d = list.getJSONObject(i);
					a.pushSwitch.put(d.optString("DeviceId"), d.optBoolean("PushFlag"));
				}
				return OK;
			}
		});
	}

	private Account findByInfo(String info) {
		if (info == null || info.isEmpty()) {
			return null;
		}
		Account a = accounts.get(info);
		if (a != null) {
			return a;
		}
		for (Account x : accounts.values()) {
			if (info.equals(x.phone) || info.equals(x.email)) {
				return x;
			}
		}
		return null;
	}

	// ---- devices and their binding ----

	private JSONObject deviceEntry(Account a, Device d) throws Exception {
		JSONObject e = copy(d.attrs, new JSONObject(), "DeviceName", "DeviceType", "StreamUser", "StreamPassword",
				"AreaId", "LinkDevice", "DeviceHdType", "DeviceSfwVer", "DeviceHdwVer", "DeviceCap", "ProductType");
		// a device of a type that only product line 2 lists (the app adds V-Photo frames as 13) reports that line, unless it reported one
		if (!e.has("ProductType") && java.util.Arrays.asList(3, 4, 11, 13, 14, 15).contains(e.optInt("DeviceType"))) {
			e.put("ProductType", 2);
		}
		e.put("DeviceId", d.id);
		StandinCamera camera = StandinCamera.find(d.id);
		if (camera != null && e.has("DeviceSfwVer")) {
			e.put("DeviceSfwVer", camera.firmware); // the firmware it runs now (an upgrade changes it)
		}
		e.put("DeviceHdType", model(d.id));
		e.put("DeviceOwner", Boolean.TRUE.equals(a.devices.get(d.id)) ? 1 : 0);
		e.put("Status", d.online ? 1 : 0);
		e.put("MatchType", d.attrs.optInt("AppMatchType"));
		e.put("OssType", CloudRoutes.STORAGE_TYPE);
		e.put("UseStatus", server.cloud.useStatus(d.id));
		return e;
	}

	private void unbind(Account a, String deviceId) {
		Boolean owner = a.devices.remove(deviceId);
		Device d = devices.get(deviceId);
		if (d != null && Boolean.TRUE.equals(owner)) {
			// the owner's unbind ends every share too
			for (Account x : accounts.values()) {
				x.devices.remove(deviceId);
			}
			d.owner = null;
		}
	}

	private void addDeviceRoutes() {
		route("BindSmartDeviceRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				String id = body.optString("DeviceId");
				if (a == null) {
					return NO_SUCH_USER;
				}
				if (id.isEmpty()) {
					return BAD_REQUEST;
				}
				Device d = device(id);
				if (body.optInt("DeviceOwner") == 1) {
					if (d.owner != null) {
						return d.owner.equals(a.userName) ? BOUND_TO_YOU : BOUND_TO_OTHER;
					}
					d.owner = a.userName;
					copy(body, d.attrs, "DeviceName", "DeviceType", "AreaId", "AppMatchType", "LinkDevice", "DeviceCap");
					if (!body.optString("StreamUser").isEmpty()) {// a bind over the LAN or 4G sends an empty login: the stored one stays
						copy(body, d.attrs, "StreamUser", "StreamPassword");
					}
					if (d.attrs.optString("DeviceName").isEmpty()) {
						d.attrs.put("DeviceName", id);// bound without a name: named by its ID, as a platform does
					}
					a.devices.put(id, true);
				} else {
					// sharing: the device must have an owner, and the share goes to UserName
					if (d.owner == null) {
						return NOT_FOUND;
					}
					if (a.devices.containsKey(id)) {
						return BOUND_TO_YOU;
					}
					a.devices.put(id, false);
				}
				reply.put("UserName", a.userName).put("DeviceId", id);
				return OK;
			}
		});
		route("UnbindSmartDeviceRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				String id = body.optString("DeviceId");
				if (a == null) {
					return NO_SUCH_USER;
				}
				if (!a.devices.containsKey(id)) {
					return NOT_FOUND;
				}
				unbind(a, id);
				reply.put("UserName", a.userName).put("DeviceId", id);
				return OK;
			}
		});
		route("ForceUnbindDeviceRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				String id = body.optString("DeviceId");
				Device d = devices.get(id);
				if (d == null || d.owner == null) {
					return NO_SUCH_DEVICE;
				}
				Account owner = accounts.get(d.owner);
				if (owner != null) {
					unbind(owner, id);
				}
				d.owner = null;
				reply.put("DeviceId", id);
				return OK;
			}
		});
		PlatformServer.Route deviceList = new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				JSONArray list = new JSONArray();
				for (String id : a.devices.keySet()) {
					list.put(deviceEntry(a, device(id)));
				}
				reply.put("UserName", a.userName).put("EndFlag", 1).put("DeviceList", list);
				return OK;
			}
		};
		route("GetUserDeviceListRequest", deviceList);
		route("GetUserDeviceListExRequest", deviceList);
		route("ModifyDeviceAttrRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				String id = body.optString("DeviceId");
				if (a == null || !a.devices.containsKey(id)) {
					return NOT_FOUND;
				}
				copy(body, device(id).attrs, "DeviceName", "LinkDevice");
				if (!body.optString("StreamUser").isEmpty()) {// a rename sends an empty login: the stored one stays
					copy(body, device(id).attrs, "StreamUser", "StreamPassword");
				}
				reply.put("DeviceId", id);
				return OK;
			}
		});
		route("QueryDeviceBindRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = devices.get(body.optString("DeviceId"));
				Account a = account(body);
				if (d == null && StandinCamera.find(body.optString("DeviceId")) == null
						&& LockStandIn.find(body.optString("DeviceId").replaceAll("(..)(?!$)", "$1:")) == null) {
					return NO_SUCH_DEVICE;                   // no device has this ID
				}
				// BindStatus: 0 free, 2 bound by the asking user, 3 bound by another
				reply.put("BindStatusInfo", new JSONObject().put("DeviceId", body.optString("DeviceId"))
						.put("BindStatus", d == null || d.owner == null ? 0 : a != null && d.owner.equals(a.userName) ? 2 : 3)
						.put("OwnerName", d == null || d.owner == null ? "" : d.owner));
				return OK;
			}
		});
		route("GetShareUserListRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				String id = body.optString("DeviceId");
				JSONArray list = new JSONArray();
				for (Account x : accounts.values()) {
					if (Boolean.FALSE.equals(x.devices.get(id))) {
						list.put(x.userName);
					}
				}
				reply.put("DeviceId", id).put("ShareUserList", list);
				return OK;
			}
		});
		PlatformServer.Route online = new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = devices.get(body.optString("DeviceId"));
				boolean on = d != null && d.online;
				reply.put("DeviceId", body.optString("DeviceId")).put("IsOnline", on ? 1 : 0);
				return OK;
			}
		};
		route("QueryDeviceOnlineStatusRequest", online);
		route("QueryDeviceNetOnlineRequest", online);
		route("WakeUpDeviceRequest", online);
		route("CheckDeviceRegisterRequest", online);
		route("GetBindTokenRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
				bindTokens.put(token, new String[]{a.userName, body.optString("DeviceId")});
				reply.put("BindToken", token);
				return OK;
			}
		});
		// the device binds itself with the token once it is online (it got the token from the QR code)
		route("QueryUserBindResultRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				String[] t = bindTokens.get(body.optString("BindToken"));
				if (t == null) {
					return TOKEN_INVALID;
				}
				Account a = accounts.get(t[0]);
				Device d = devices.get(t[1]);
				if (a == null || d == null || !d.online) {
					return BIND_PENDING;
				}
				if (d.owner != null && !d.owner.equals(a.userName)) {
					reply.put("DeviceId", d.id).put("ResultDescribe", "DeviceId=" + d.id + "&UserName=" + d.owner);
					return BIND_BOUND_TO_OTHER;
				}
				d.owner = a.userName;
				if (!d.attrs.has("DeviceType")) {
					d.attrs.put("DeviceType", 1);            // a device that named no type: a camera
				}
				d.attrs.put("AppMatchType", APP_MATCH_TYPE);// bound through the app's token: matched to the app, as the app's own binds are
				a.devices.put(d.id, true);
				// the app reads ResultDescribe as "k=v&k=v": the device id, then the account
				reply.put("DeviceId", d.id).put("UserName", a.userName).put("ResultDescribe", "DeviceId=" + d.id + "&UserName=" + a.userName);
				return OK;
			}
		});
		// a device that got a bind token from the phone (QR code, sound, AP message) joins the network,
		// comes online and hands the token over with its UID and login; the next query binds it
		route("DeviceBindByTokenRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				String[] t = bindTokens.get(body.optString("BindToken"));
				if (t == null) {
					return TOKEN_INVALID;
				}
				Device d = device(body.optString("DeviceId"));
				copy(body, d.attrs, "DeviceName", "DeviceType", "StreamUser", "StreamPassword");
				setDeviceOnline(d.id, true);
				t[1] = d.id;
				reply.put("DeviceId", d.id);
				return OK;
			}
		});
		// sub-devices (channels of an NVR or a hub)
		route("AddSubDeviceRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				d.subDevices.put(body.optString("SubId"), new JSONObject().put("deviceId", d.id).put("subId", body.optString("SubId"))
						.put("chanNum", body.optInt("ChanNum")).put("chanName", body.optString("ChanName")));
				reply.put("DeviceId", d.id).put("SubId", body.optString("SubId"));
				return OK;
			}
		});
		route("DeleteSubDeviceRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = devices.get(body.optString("DeviceId"));
				reply.put("DeviceId", body.optString("DeviceId")).put("SubId", body.optString("SubId"));
				return d != null && d.subDevices.remove(body.optString("SubId")) != null ? OK : NOT_FOUND;
			}
		});
		route("ModifyChanNameRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = devices.get(body.optString("DeviceId"));
				reply.put("DeviceId", body.optString("DeviceId")).put("ChanNum", body.optInt("ChanNum"))
						.put("ChanName", body.optString("ChanName"));
				if (d != null) {
					for (JSONObject sub : d.subDevices.values()) {
						if (sub.optInt("chanNum") == body.optInt("ChanNum")) {
							sub.put("chanName", body.optString("ChanName"));
							return OK;
						}
					}
				}
				return NOT_FOUND;
			}
		});
		PlatformServer.Route subList = new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				JSONArray list = new JSONArray();
				Account a = account(body);
				String only = body.optString("DeviceId");
				for (Device d : devices.values()) {
					if (only.isEmpty() ? a != null && a.devices.containsKey(d.id) : only.equals(d.id)) {
						for (JSONObject sub : d.subDevices.values()) {
							list.put(new JSONObject(sub.toString()).put("status", d.online ? 1 : 0));
						}
					}
				}
				reply.put("DeviceId", only).put("SubDevList", list).put("SubDeviceList", list);
				return OK;
			}
		};
		route("AppGetSubDeviceListRequest", subList);
		route("GetSubDevListRecordRequest", subList);
		route("QuerySubDevReportRequest", subList);
		// groups of devices
		route("AddDeviceGroupRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				String id = String.valueOf(nextId++);
				a.groups.put(id, copy(body, new JSONObject().put("GroupId", id), "GroupName", "BkgImgPath", "WithDevice"));
				reply.put("GroupId", id);
				return OK;
			}
		});
		route("ModifyDeviceGroupRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				JSONObject g = a == null ? null : a.groups.get(body.optString("GroupId"));
				if (g == null) {
					return NOT_FOUND;
				}
				copy(body, g, "GroupName", "BkgImgPath", "WithDevice");
				return OK;
			}
		});
		route("DeleteDeviceGroupRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				Account a = account(body);
				return a != null && a.groups.remove(body.optString("GroupId")) != null ? OK : NOT_FOUND;
			}
		});
		route("GetDeviceGroupRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				reply.put("GroupList", list(a.groups.values()));
				return OK;
			}
		});
	}

	// ---- sensors, scene tasks, pets, children, faces, device parameters ----

	private void addDeviceDataRoutes() {
		route("AddDeviceSensorRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				String id = body.optString("SensorId");
				if (d.sensors.containsKey(id)) {
					return BOUND_TO_YOU;
				}
				d.sensors.put(id, new JSONObject().put("deviceUid", d.id).put("sensorId", id).put("sensorType", body.optInt("SensorType"))
						.put("enableSensor", body.optInt("EnableSensor")).put("sensorName", body.optString("SensorName")));
				return OK;
			}
		});
		route("DeleteDeviceSensorRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				Device d = devices.get(body.optString("DeviceId"));
				return d != null && d.sensors.remove(body.optString("SensorId")) != null ? OK : NOT_FOUND;
			}
		});
		route("ModifyDevSensorInfoRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = devices.get(body.optString("DeviceId"));
				JSONObject s = d == null ? null : d.sensors.get(body.optString("SensorId"));
				if (s == null) {
					return NOT_FOUND;
				}
				s.put("enableSensor", body.optInt("EnableSensor")).put("sensorName", body.optString("SensorName"));
				return OK;
			}
		});
		route("GetDevSensorListRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				reply.put("DeviceId", d.id).put("SensorList", list(d.sensors.values()));
				return OK;
			}
		});
		route("AddSceneTaskRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				int id = nextId++;
				d.scenes.put(id, new JSONObject().put("sceneTaskId", id).put("sceneTaskName", body.optString("SceneTaskName"))
						.put("exeEnable", body.optInt("ExeEnable")).put("IfSensorList", exeSensors(body.optJSONArray("IfSensorList")))
						.put("ExeSensorList", exeSensors(body.optJSONArray("ExeSensorList"))));
				reply.put("DeviceId", d.id).put("SceneTaskId", id);
				return OK;
			}
		});
		route("DeleteSceneTaskRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				Device d = devices.get(body.optString("DeviceId"));
				return d != null && d.scenes.remove(body.optInt("SceneTaskId")) != null ? OK : NOT_FOUND;
			}
		});
		route("ModifySceneTaskRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = devices.get(body.optString("DeviceId"));
				JSONObject s = d == null ? null : d.scenes.get(body.optInt("SceneTaskId"));
				if (s == null) {
					return NOT_FOUND;
				}
				s.put("sceneTaskName", body.optString("SceneTaskName")).put("exeEnable", body.optInt("ExeEnable"));
				return OK;
			}
		});
		route("GetSceneTaskListRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				JSONArray list = new JSONArray();
				for (JSONObject s : d.scenes.values()) {
					list.put(copy(s, new JSONObject(), "sceneTaskId", "sceneTaskName", "exeEnable"));
				}
				reply.put("DeviceId", d.id).put("SceneTaskList", list);
				return OK;
			}
		});
		route("GetSceneIfExeListRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				int id = body.optInt("SceneTaskId");
				for (Device d : devices.values()) {
					JSONObject s = d.scenes.get(id);
					if (s != null) {
						reply.put("SceneTaskId", id).put("IfSensorList", s.optJSONArray("IfSensorList"))
								.put("ExeSensorList", s.optJSONArray("ExeSensorList"));
						return OK;
					}
				}
				return NOT_FOUND;
			}
		});
		route("AddUserPetRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				int id = nextId++;
				a.pets.put(String.valueOf(id), copy(body, new JSONObject().put("PetId", id), "PetName", "PetType",
						"PetKind", "PetAge", "PetWeight", "PetHobby", "PetHeadUrl"));
				reply.put("PetId", id);
				return OK;
			}
		});
		route("ModifyPetInfoRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				JSONObject p = a == null ? null : a.pets.get(String.valueOf(body.optInt("PetId")));
				if (p == null) {
					return NOT_FOUND;
				}
				copy(body, p, "PetName", "PetType", "PetKind", "PetAge", "PetWeight", "PetHobby", "PetHeadUrl");
				return OK;
			}
		});
		route("DeleteUserPetRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				Account a = account(body);
				return a != null && a.pets.remove(String.valueOf(body.optInt("PetId"))) != null ? OK : NOT_FOUND;
			}
		});
		route("BindPetFeederRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				JSONObject p = a == null ? null : a.pets.get(String.valueOf(body.optInt("PetId")));
				if (p == null) {
					return NOT_FOUND;
				}
				copy(body, p, "FeederId", "FeederName");
				return OK;
			}
		});
		route("GetPetListRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				reply.put("PetList", list(a.pets.values()));
				return OK;
			}
		});
		PlatformServer.Route childSet = new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				device(body.optString("DeviceId")).child = copy(body, new JSONObject(), "DeviceId", "Gender", "BirthDay");
				return OK;
			}
		};
		route("AddChildrenInfoRequest", childSet);
		route("ModifyChildrenInfoRequest", childSet);
		route("DeleteChildrenInfoRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) {
				Device d = devices.get(body.optString("DeviceId"));
				if (d == null || d.child == null) {
					return NOT_FOUND;
				}
				d.child = null;
				return OK;
			}
		});
		route("QueryChildrenInfoRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				JSONArray list = new JSONArray();
				for (Device d : devices.values()) {
					if (d.child != null && (a == null || a.devices.containsKey(d.id))) {
						list.put(d.child);
					}
				}
				reply.put("ChildrenInfoList", list);
				return OK;
			}
		});
		route("StoreFaceImageRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				int id = nextId++;
				d.faces.put(id, new JSONObject().put("faceID", id).put("name", body.optString("Name"))
						.put("relation", body.optString("Type")).put("sex", body.optInt("Sex")).put("age", body.optInt("Age"))
						.put("curUrl", body.optString("SaveUrl")).put("isBack", 0));
				reply.put("DeviceId", d.id).put("FaceId", id);
				return OK;
			}
		});
		route("SetFaceBackRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = devices.get(body.optString("DeviceId"));
				JSONObject f = d == null ? null : d.faces.get(body.optInt("FaceId"));
				if (f == null) {
					return NOT_FOUND;
				}
				f.put("name", body.optString("Name")).put("isBack", body.optInt("BackFlag"));
				reply.put("FaceId", body.optInt("FaceId"));
				return OK;
			}
		});
		route("DeleteFaceRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = devices.get(body.optString("DeviceId"));
				StandinCamera camera = StandinCamera.find(body.optString("DeviceId"));
				reply.put("FaceId", body.optInt("FaceId"));
				// a face the camera saw (its face records) is forgotten by the camera
				boolean seen = camera != null && camera.deleteFace(body.optInt("FaceId"));
				return d != null && d.faces.remove(body.optInt("FaceId")) != null || seen ? OK : NOT_FOUND;
			}
		});
		route("GetEveryBodyRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				String relation = body.optString("Relation");
				int start = body.optInt("StartNode");
				int num = body.optInt("RecvNum", Integer.MAX_VALUE);
				JSONArray list = new JSONArray();
				int i = 0;
				for (JSONObject f : d.faces.values()) {
					if ((relation.isEmpty() || relation.equals(f.optString("relation")))
							&& i++ >= start && list.length() < num) {
						list.put(f);
					}
				}
				reply.put("DeviceId", d.id).put("List", list);
				return OK;
			}
		});
		route("GetRelationListRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				JSONArray list = new JSONArray();
				List<String> seen = new ArrayList<>();
				for (JSONObject f : d.faces.values()) {
					String r = f.optString("relation");
					if (!seen.contains(r)) {
						seen.add(r);
						list.put(r);
					}
				}
				reply.put("DeviceId", d.id).put("Relations", list);
				return OK;
			}
		});
		route("GetDPParamRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				reply.put("DeviceId", d.id).put("DPParam", list(d.dpParams));
				return OK;
			}
		});
		route("SetDPParamRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				JSONArray set = body.optJSONArray("DPParam");
				for (int i = 0; set != null && i < set.length(); i++) {
					JSONObject p = set.getJSONObject(i);
					// a parameter with the same keys replaces the old one
					for (Iterator<JSONObject> it = d.dpParams.iterator(); it.hasNext(); ) {
						if (sameKeys(it.next(), p)) {
							it.remove();
						}
					}
					d.dpParams.add(p);
				}
				return OK;
			}
		});
		// device parameters (CMDType "capN"): relayed to the stand-in camera with that id, else kept on the platform
		route("AppSetDeviceParamRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				StandinCamera camera = StandinCamera.find(d.id);
				JSONArray set = body.optJSONArray("ParamArray");
				for (int i = 0; set != null && i < set.length(); i++) {
					JSONObject p = set.getJSONObject(i);
					JSONObject values = p.optJSONObject("DeviceParam");
					if (camera != null) {
						camera.setCapParam(p.optString("CMDType"), values == null ? new JSONObject() : values);
					} else {
						d.params.put(p.optString("CMDType"), p);
					}
				}
				reply.put("DeviceId", d.id);
				return OK;
			}
		});
		route("AppGetDeviceParamRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Device d = device(body.optString("DeviceId"));
				StandinCamera camera = StandinCamera.find(d.id);
				JSONArray asked = body.optJSONArray("CMDTypeList");
				JSONArray list = new JSONArray();
				for (int i = 0; asked != null && i < asked.length(); i++) {
					String type = asked.optString(i);
					JSONObject p = camera != null ? new JSONObject().put("CMDType", type).put("DeviceParam", camera.capParam(type))
							: d.params.get(type);
					if (p != null) {
						list.put(p);
					}
				}
				reply.put("DeviceId", d.id).put("ParamArray", list);
				return OK;
			}
		});
		// a device command sent through the platform (Utils.doTaskHTTP): relayed to the stand-in camera with that id
		route("BypassParamRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				final Device d = devices.get(body.optString("DeviceId"));
				final StandinCamera camera = StandinCamera.find(body.optString("DeviceId"));
				if (d == null || camera == null) {
					return NOT_FOUND;
				}
				if (!d.online) {
					return DEVICE_OFFLINE;
				}
				JSONObject answer = new JSONObject(camera.command(new JSONObject().put("MessageType", "BypassParamRequest")
						.put("Body", body).toString()));
				JSONObject b = answer.optJSONObject("Body");
				copy(b != null ? b : new JSONObject(), reply, "DeviceId", "CommandType", "ChannelId", "SubId", "DeviceParam");
				if (!camera.online) {
					// the camera restarts: offline on the platform until it is back
					setDeviceOnline(d.id, false);
					Thread t = new Thread(() -> {
						try {
							while (!camera.online) {
								Thread.sleep(50);
							}
							setDeviceOnline(d.id, true);
						} catch (Exception ignored) {
						}
					});
					t.setDaemon(true);
					t.start();
				}
				return answer.optInt("ResultCode");
			}
		});
	}

	private static JSONArray exeSensors(JSONArray data) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject d = data.getJSONObject(i);
			out.put(new JSONObject().put("sensorId", d.optString("SensorId")).put("sensorName", d.optString("SensorName"))
					.put("sensorType", d.optInt("SensorType")));
		}
		return out;
	}

	private static boolean sameKeys(JSONObject a, JSONObject b) {
		Set<String> ka = new java.util.HashSet<>();
		for (Iterator<String> it = a.keys(); it.hasNext(); ) {
			ka.add(it.next());
		}
		Set<String> kb = new java.util.HashSet<>();
		for (Iterator<String> it = b.keys(); it.hasNext(); ) {
			kb.add(it.next());
		}
		return ka.equals(kb);
	}

	// ---- messages ----

	private List<JSONObject> messagesOf(Account a, JSONObject filter) {
		JSONArray ids = filter.optJSONArray("DeviceIdList");
		JSONArray types = filter.optJSONArray("MsgTypeList");
		String date = filter.optString("Date");
		long begin = filter.optLong("UTCTimeBegin");
		long end = filter.optLong("UTCTimeEnd");
		List<JSONObject> out = new ArrayList<>();
		synchronized (this) {
			for (JSONObject m : messages) {
				String dev = m.optString("deviceId");
				if (!a.devices.containsKey(dev)
						|| ids != null && ids.length() > 0 && !ids.toString().contains("\"" + dev + "\"")
						|| types != null && types.length() > 0 && !contains(types, m.optInt("type"))
						|| !date.isEmpty() && !date.equals(m.optString("msgDate"))
						|| begin > 0 && m.optLong("time") < begin
						|| end > 0 && m.optLong("time") > end) {
					continue;
				}
				out.add(m);
			}
		}
		return out;
	}

	private static boolean contains(JSONArray a, int v) {
		for (int i = 0; i < a.length(); i++) {
			if (a.optInt(i) == v) {
				return true;
			}
		}
		return false;
	}

	private void addMessageRoutes() {
		route("GetMsgListRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				// a page, newest first: MsgId is the last (oldest) message the app holds (0: from the newest), Offset the page size
				List<JSONObject> all = messagesOf(a, body);
				java.util.Collections.reverse(all);
				all.sort((x, y) -> Long.compare(y.optLong("time"), x.optLong("time")));
				int from = 0;
				for (int i = 0; i < all.size(); i++) {
					if (all.get(i).getInt("msgId") == body.optInt("MsgId")) {
						from = i + 1;
					}
				}
				int to = body.optInt("Offset") > 0 ? Math.min(all.size(), from + body.optInt("Offset")) : all.size();
				reply.put("MsgInfoList", list(all.subList(from, to)));
				return OK;
			}
		});
		route("GetMsgDayNumRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				// The days the message list goes back: from the oldest message's day to today, at least today.
				long oldest = System.currentTimeMillis() / 1000;
				for (JSONObject m : messagesOf(a, new JSONObject())) {
					oldest = Math.min(oldest, m.getLong("time"));
				}
				reply.put("DayNum", (int) (System.currentTimeMillis() / 1000 / 86400 - oldest / 86400) + 1);
				return OK;
			}
		});
		route("QueryMsgInfoRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				JSONArray dates = body.optJSONArray("Dates");
				JSONArray list = new JSONArray();
				for (int i = 0; dates != null && i < dates.length(); i++) {
					int n = messagesOf(a, new JSONObject().put("Date", dates.getString(i))).size();
					list.put(new JSONObject().put("Date", dates.getString(i)).put("Num", n));
				}
				reply.put("MsgInfoList", list);
				return OK;
			}
		});
		route("GetMsgRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				JSONObject filter = new JSONObject().put("Date", body.optString("Date"));
				String type = body.optString("MsgType");
				if (!type.isEmpty()) {
					filter.put("MsgTypeList", new JSONArray().put(Integer.parseInt(type)));
				}
				reply.put("Date", body.optString("Date")).put("MsgInfoList", list(messagesOf(a, filter)));
				return OK;
			}
		});
		PlatformServer.Route readOrDelete = new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				Account a = account(body);
				if (a == null) {
					return NO_SUCH_USER;
				}
				boolean delete = body.has("Delete");
				List<JSONObject> chosen = new ArrayList<>();
				if (body.optInt("IsSelectAll") == 1) {
					chosen.addAll(messagesOf(a, body));
				} else {
					JSONArray ids = body.optJSONArray("MsgParamList");
					for (JSONObject m : messagesOf(a, new JSONObject())) {
						for (int i = 0; ids != null && i < ids.length(); i++) {
							if (ids.getJSONObject(i).optInt("MsgId") == m.optInt("msgId")) {
								chosen.add(m);
							}
						}
					}
				}
				synchronized (PlatformRoutes.this) {
					for (JSONObject m : chosen) {
						if (delete) {
							messages.remove(m);
						} else {
							m.put("isReaded", 1);
						}
					}
				}
				return OK;
			}
		};
		route("SetReadedRequest", readOrDelete);
		route("DelPushMsgRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				return readOrDelete.handle(body.put("Delete", true), reply, link);
			}
		});
	}

	// ---- versions, areas and the rest ----

	private void addOtherRoutes() {
		PlatformServer.Route appVersion = new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				JSONObject v = appVersions.get(body.optString("AppName"));
				if (v != null) {
					copy(v, reply, "AppVersion", "AppFileSize", "AppMd5", "ReleaseNote", "UpgradePolicy", "UpgradeUrl");
				}
				return v != null ? OK : NOT_FOUND;
			}
		};
		route("GetAppUpgradeRequest", appVersion);
		route("GetAppNewestFromUPSRequest", appVersion);
		// a firmware newer than what a device runs only once setNewerFirmware offered one
		route("QueryNewerVersionUPSRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				reply.put("VersionInfo", new JSONObject().put("DevId", body.optString("DeviceId"))
						.put("hasNewer", firmwares.containsKey(body.optString("DeviceId"))));
				return OK;
			}
		});
		route("CheckNewerVerRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				reply.put("DeviceType", body.optString("DeviceType")).put("Version", "");
				for (Map.Entry<String, JSONObject> f : firmwares.entrySet()) {
					// the device's model: the prefix of its id, as the device list names it
					if (model(f.getKey()).equals(body.optString("DeviceType"))) {
						copy(f.getValue(), reply, "Version", "Url", "Desc", "FileSize", "MD5");
					}
				}
				return OK;
			}
		});
		route("GetAllAreaInfoRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				JSONArray list = new JSONArray();
				for (String[] area : new String[][]{{"1", "US"}, {"86", "CN"}, {"44", "GB"}, {"49", "DE"}}) {
					list.put(new JSONObject().put("AreaId", area[0]).put("AreaName", area[1]));
				}
				reply.put("AreaList", list);
				return OK;
			}
		});
		route("GetVoiceInfoListRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				synchronized (PlatformRoutes.this) {
					reply.put("VoiceList", new JSONArray(voices));
				}
				return OK;
			}
		});
		// Baby sleep reports: what the monitor reported (addSleepTime, addBabyEvent) between StartTime and EndTime.
		route("GetSleepInfoRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				String id = body.optString("DeviceId");
				List<JSONObject> spans = between(id, true, body.optLong("StartTime"), body.optLong("EndTime"));
				int total = 0, max = 0, deep = 0, crying = 0;
				for (JSONObject s : spans) {
					int length = s.getInt("EndTime") - s.getInt("BeginTime");
					total += length;
					max = Math.max(max, length);
					deep += s.getInt("TimeType") == 1 ? length : 0;
				}
				List<JSONObject> events = between(id, false, body.optLong("StartTime"), body.optLong("EndTime"));
				for (JSONObject e : events) {
					crying += e.getBoolean("Crying") ? 1 : 0;
				}
				reply.put("DeviceId", id).put("TotalSleepTime", total).put("MaxSleepTime", max)
						.put("DeepSleepTime", deep).put("LightSleepTime", total - deep).put("CryingCount", crying)
						.put("ActivityCount", events.size() - crying).put("SleepTimeList", new JSONArray(spans));
				return OK;
			}
		});
		route("GetTotalTimeRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
				JSONArray list = new JSONArray();
				for (long t = body.optLong("StartTime"); t < body.optLong("EndTime") && list.length() < 366; t += 86400) {
					int total = 0;
					for (JSONObject s : between(body.optString("DeviceId"), true, t, t + 86400)) {
						total += s.getInt("EndTime") - s.getInt("BeginTime");
					}
					list.put(new JSONObject().put("Date", day.format(new java.util.Date(t * 1000))).put("TotalTime", total));
				}
				reply.put("DeviceId", body.optString("DeviceId")).put("TotalSleepTimeList", list);
				return OK;
			}
		});
		route("QueryNewsInfoRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				reply.put("NewsInfoList", new JSONArray());
				return OK;
			}
		});
		route("GetUserForceDevRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				reply.put("ForceDevList", new JSONArray());
				return OK;
			}
		});
		route("GetPinPortStatusRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				JSONArray asked = body.optJSONArray("PinPortList");
				JSONArray list = new JSONArray();
				for (int i = 0; asked != null && i < asked.length(); i++) {
					Device d = devices.get(asked.getString(i));
					list.put(new JSONObject().put("deviceId", asked.getString(i)).put("status", d != null && d.online ? 1 : 0));
				}
				reply.put("PinPortStatusList", list);
				return OK;
			}
		});
		// a device's 4G card (the cloud's iccidOf)
		route("GetIccIdOrDeviceIdRequest", new PlatformServer.Route() {
			@Override
			public int handle(JSONObject body, JSONObject reply, PlatformServer.Link link) throws Exception {
				String iccid = server.cloud.iccidOf(body.optString("KeyVal"));
				if (iccid == null) {
					return NOT_FOUND;
				}
				reply.put("KeyType", body.optString("KeyType")).put("KeyVal", body.optString("KeyVal")).put("Data", iccid);
				return OK;
			}
		});
	}
}
