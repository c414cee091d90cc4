// Stand-in cloud service API on 127.0.0.1: answers every request GosCloud sends (plans, orders, cloud services, recordings, AI, faces, 4G cards, shadow camera, locks, V-Photo) from its own memory.
package com.zaldefen.standin.server;

import com.brabevex.sdk.bean.LockParamsType;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.protocol.command.AuthCommand;
import com.brabevex.sdk.protocol.command.Cmd0404Message;
import com.brabevex.sdk.protocol.command.Cmd0407Message;
import com.brabevex.sdk.protocol.command.ParamsRequest;
import com.brabevex.sdk.protocol.command.ResetCommand;
import com.brabevex.sdk.protocol.command.ResetRequest;
import com.brabevex.sdk.util.ByteUtil;
import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.lock.LockStandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * GosCloud posts JSON to PATH + name; the reply is {"code": 0, "data": ...} ("status": "200" for the
 * V-Photo names). Orders are created unpaid. No payment service can be reached from here: the
 * Alipay/WeChat/PayPal parameters handed out are unsigned, a PayPal settlement is refused and an
 * Alipay result is never confirmed, so an order stays unpaid until a test calls markPaid. A paid
 * (or free) cloud order becomes the device's cloud service. Recordings of a device come from
 * addRecording (what the camera uploads). Files PUT to PATH + "upload/KEY" are kept. A recording's
 * file is an object of the storage under STORAGE (its key), served to a link signed with an access
 * key the storage info handed out; the storage SDK leaves the endpoint's port out of such a link.
 *
 * Hook, in PlatformServer's constructor:
 *   cloud = new CloudRoutes(); addHttpRoute(CloudRoutes.PATH, call -> cloud.handle(call.method, call.path, call.body));
 */
public class CloudRoutes {

	public static final String PATH = "/api/cloud/";
	/** Where the recordings' files (objects) are kept: the start of each recording's key. */
	public static final String STORAGE = "/oss/";
	/** The kind of that storage, as the platform's device list gives it (OssType): 1, OSS (a host-name endpoint, links signed with OSSAccessKeyId). */
	public static final int STORAGE_TYPE = 1;

	public static final int OK = 0;
	public static final int UNKNOWN_REQUEST = -10404;
	public static final int BAD_REQUEST = -10400;
	public static final int NOT_FOUND = -10002;
	public static final int NOT_LOGGED_IN = -10009;
	/** The payment service (Alipay, WeChat, PayPal) can't be reached from this machine. */
	public static final int PAYMENT_UNREACHABLE = -10503;
	/** A plan that can't be taken (free plan already used, unknown plan, not free). */
	public static final int PLAN_REFUSED = -10410;
	/** A 4G card the service doesn't know (the app: "This ICCID is not supported"). */
	public static final int UNKNOWN_CARD = 1500;
	/** A CDK (activation code) is never accepted: the stand-in holds no keys. */
	public static final int CDK_INVALID = -10420;
	/** The device has no cloud service (none bought or taken, or its free one cancelled). */
	public static final int NO_SERVICE = 1204;
	/** The device's cloud service has run out. */
	public static final int SERVICE_EXPIRED = 1200;
	/** V-Photo: the account is not registered yet. */
	public static final String VPHOTO_NOT_REGISTERED = "419";

	static final long DAY = 24 * 3600L;

	/** The AI functions the store offers (its tags): tagType, name, and whether it is free (the rest are paid). */
	static final Object[][] AI_FUNCTIONS = {{1, "Motion detection", true}, {2, "Sound detection", true}, {3, "Person detection", true},
			{4, "Object tracking", true}, {5, "Face recognition", false}, {6, "Pet detection", false}, {7, "Vehicle detection", false},
			{8, "Smoke and fire detection", false}, {9, "Sound recognition", false}, {10, "Smart highlights", false}};

	/** A plan the server sells. */
	static class Plan {
		final String planId, name, kind;
		final double price, originalPrice;
		final int dataLife, serviceDays;
		final boolean free;

		Plan(String planId, String kind, String name, double price, double originalPrice, int dataLife, int serviceDays) {
			this.planId = planId;
			this.kind = kind;
			this.name = name;
			this.price = price;
			this.originalPrice = originalPrice;
			this.dataLife = dataLife;
			this.serviceDays = serviceDays;
			this.free = price == 0;
		}
	}

	static class Order {
		String orderNo, user, deviceId, iccid, kind;
		List<String> planIds = new ArrayList<>();
		int count = 1;
		double total;
		boolean paid;
		long createTime;
	}

	/** A device's cloud storage service. */
	static class Service {
		String deviceId, orderNo, planId;
		int dateLife, freeFlag;
		long serviceStartTime, preinvalidTime;
	}

	static class Recording {
		long startTime, endTime;
		int alarmType;
		String key, bucket;
	}

	private final Map<String, Plan> plans = new LinkedHashMap<>();
	private final Map<String, Integer> storeTypes = new HashMap<>();   // AI store planId -> type
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Service> services = new HashMap<>();       // deviceId -> service
	private final Map<String, String> freeTaken = new HashMap<>();       // deviceId -> user
	private final Map<String, List<Recording>> recordings = new HashMap<>();
	private final Map<String, JSONObject> aiParams = new HashMap<>();    // deviceId -> label
	private final Map<String, JSONObject> aiCounts = new HashMap<>();    // deviceId -> AiRemainCount
	private final Map<String, List<Integer>> algorithms = new HashMap<>(); // deviceId -> algorithm types
	private final Map<String, JSONObject> persons = new LinkedHashMap<>(); // personId -> face person
	private final Map<String, JSONObject> sims = new HashMap<>();        // iccid -> card
	private final Set<String> trials = new HashSet<>();                  // devices on trial
	private final Map<String, JSONArray> shadowConfigs = new HashMap<>();
	private final Map<String, String> lockUuids = new HashMap<>();       // mac -> uuid
	private final Map<String, JSONArray> lockUsers = new HashMap<>();    // uuid -> users
	private final Map<String, JSONArray> lockMessages = new HashMap<>(); // uuid -> messages
	private final Map<String, Integer> lockVolumes = new HashMap<>();    // uuid -> sound level
	/** Whether an account (user name) holds a device (id): the platform's binding, set by PlatformServer. */
	public java.util.function.BiPredicate<String, String> holds = (user, deviceId) -> false;
	private final Map<String, JSONObject> vphotoUsers = new HashMap<>(); // user name -> account
	private final Map<Integer, List<String>> vphotoDevices = new HashMap<>();
	private final Map<String, JSONObject> uploads = new LinkedHashMap<>(); // key -> upload record
	private final Map<String, byte[]> files = new HashMap<>();
	private final Set<String> accessKeys = new HashSet<>();
	private int nextId = 1000;

	public CloudRoutes() {
		// the catalogue the service sells; the free plan can be taken once per device
		plan(new Plan("101", "cloud", "7-day loop, 1 month (free trial)", 0, 0, 7, 30));
		plan(new Plan("102", "cloud", "7-day loop, 1 month", 4.99, 5.99, 7, 30));
		plan(new Plan("103", "cloud", "30-day loop, 1 month", 9.99, 11.99, 30, 30));
		plan(new Plan("104", "cloud", "7-day loop, 1 year", 49.99, 59.99, 7, 365));
		plan(new Plan("201", "ai", "AI detection, 100 times", 2.99, 3.99, 0, 0));
		plan(new Plan("202", "ai", "AI detection, 1 month", 5.99, 6.99, 0, 30));
		plan(new Plan("301", "sim", "4G 10 GB, 1 month", 3.99, 4.99, 0, 30));
		plan(new Plan("401", "shadow", "Time photo, 1 month", 1.99, 2.99, 0, 30));
		plan(new Plan("501", "device", "Device", 39.99, 49.99, 0, 0));
		// the AI store's plans, one of each type the app asks (aiStorePlan); 191 is the time-lapse plan the app names
		String[] store = {"Face recognition", "Pet detection", "Vehicle detection", "Smoke and fire detection", "Sound recognition", "Time-lapse"};
		for (int type = 1; type <= store.length; type++) {
			plan(new Plan(type == 6 ? "191" : "60" + type, "ai", store[type - 1] + ", 1 month", 2.99, 3.99, 0, 30));
			storeTypes.put(type == 6 ? "191" : "60" + type, type);
		}
	}

	private void plan(Plan p) {
		plans.put(p.planId, p);
	}

	/* ---------------- for tests and the stand-in camera ---------------- */

	/** The device list's UseStatus: 1 for a device on trial (putOnTrial), else 0; a cloud plan, free or paid, is no device trial. */
	synchronized int useStatus(String deviceId) {
		return trials.contains(deviceId) ? 1 : 0;
	}

	/** A device sold on trial (a test's own call). */
	public synchronized void putOnTrial(String deviceId) {
		trials.add(deviceId);
	}

	/** A 4G card's plan ends at this time (seconds; a test's own call, as if bought earlier). */
	public synchronized void simEnds(String iccid, long endTime) throws JSONException {
		sim(iccid).put("endTime", endTime);
	}

	/** A test's own payment: the order becomes paid and what it bought takes effect. */
	public synchronized boolean markPaid(String orderNo) {
		Order o = orders.get(orderNo);
		if (o == null) return false;
		fulfil(o);
		return true;
	}

	/** The order numbers made for a device (or a 4G card's ICCID), oldest first. */
	public synchronized List<String> ordersOf(String deviceIdOrIccid) {
		List<String> out = new ArrayList<>();
		for (Order o : orders.values()) {
			if (deviceIdOrIccid.equals(o.deviceId) || deviceIdOrIccid.equals(o.iccid)) out.add(o.orderNo);
		}
		return out;
	}

	/** The ICCID of a device's 4G card: one registered for it (getSimInitialization), else the one a stand-in 4G camera holds, or null. */
	public synchronized String iccidOf(String deviceId) {
		for (JSONObject sim : sims.values()) {
			if (deviceId.equals(sim.optString("deviceId"))) return sim.optString("iccid");
		}
		StandinCamera camera = StandinCamera.find(deviceId);
		return camera != null ? camera.iccid() : null;
	}

	public synchronized boolean isPaid(String orderNo) {
		Order o = orders.get(orderNo);
		return o != null && o.paid;
	}

	/** A recording the camera uploaded (times in seconds; alarmType 0 for a plain recording). */
	public synchronized void addRecording(String deviceId, long startTime, long endTime, int alarmType) {
		Recording r = new Recording();
		r.startTime = startTime;
		r.endTime = endTime;
		r.alarmType = alarmType;
		r.bucket = "cloud-" + deviceId.toLowerCase();
		r.key = STORAGE.substring(1) + deviceId + "/" + startTime + ".media";
		list(recordings, deviceId).add(r);
	}

	/**
	 * A recording's file for a GET of path (STORAGE + the rest of its key) signed with the access
	 * key accessKeyId: the camera's frames for its length (StandinCamera's form, FRAME_RATE a
	 * second), or an object stored there (putObject); null when there is no such recording or object
	 * or the key was not handed out.
	 */
	public synchronized byte[] object(String path, String accessKeyId) {
		if (!accessKeys.contains(accessKeyId)) return null;
		if (files.containsKey(path.substring(1))) return files.get(path.substring(1));
		for (List<Recording> list : recordings.values()) {
			for (Recording rec : list) {
				if (!path.equals("/" + rec.key)) continue;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int n = 0; n < (rec.endTime - rec.startTime) * StandinCamera.FRAME_RATE; n++) {
					byte[] f = StandinCamera.videoFrame(n, 0, n * 1000 / StandinCamera.FRAME_RATE, StandinCamera.PLAYBACK_COLOUR);
					out.write(f, 0, f.length);
				}
				return out.toByteArray();
			}
		}
		return null;
	}

	/** Stores an object a client PUTs (path "/" + its key) signed with an access key handed out; false if refused. */
	public synchronized boolean putObject(String path, String accessKeyId, byte[] bytes) {
		if (!accessKeys.contains(accessKeyId)) return false;
		files.put(path.substring(1), bytes);
		return true;
	}

	public synchronized byte[] uploadedFile(String key) {
		return files.get(key);
	}

	/* ---------------- HTTP ---------------- */

	/** Answers one request of GosCloud: method, path (PATH + name) and the JSON body. */
	public synchronized String handle(String method, String path, String body) {
		String name = path.substring(Math.min(PATH.length(), path.length()));
		try {
			if (name.startsWith("upload/")) {
				return upload(name.substring("upload/".length()), body == null ? new byte[0] : body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			}
			JSONObject q = body == null || body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
			JSONObject reply = new JSONObject();
			reply.put("code", answer(name, q, reply));
			return reply.toString();
		} catch (Exception e) {
			return "{\"code\":" + BAD_REQUEST + "}";
		}
	}

	private int answer(String name, JSONObject q, JSONObject r) throws JSONException {
		String user = q.optString("username");
		String deviceId = q.optString("deviceId");
		long now = System.currentTimeMillis() / 1000;
		switch (name) {
			/* cloud storage service */
			case "getPlan": {
				JSONArray a = new JSONArray();
				for (Plan p : plans.values()) {
					// the free plan is offered through freePlan, to a device that hasn't used it
					if (p.kind.equals("cloud") && !p.free) a.put(packageInfo(p));
				}
				r.put("data", a);
				return OK;
			}
			case "freePlan":
				if (!freeTaken.containsKey(deviceId) && !services.containsKey(deviceId)) r.put("data", packageInfo(plans.get("101")));
				return OK;
			case "getFreePlanDevice": {
				JSONArray a = new JSONArray();
				for (Map.Entry<String, String> e : freeTaken.entrySet()) {
					if (e.getValue().equals(user)) a.put(e.getKey());
				}
				r.put("data", new JSONObject().put("device_id", a));
				return OK;
			}
			case "freeOrderCreate": {
				Plan p = plans.get(q.optString("planId"));
				if (p == null || !p.free || !p.kind.equals("cloud") || freeTaken.containsKey(deviceId)) return PLAN_REFUSED;
				Order o = order(user, deviceId, "cloud", p.planId, 1);
				r.put("data", new JSONObject().put("orderNo", o.orderNo));
				return OK;
			}
			case "paymentFree": {
				Order o = orders.get(q.optString("orderNo"));
				if (o == null) return NOT_FOUND;
				// an order already settled for free is answered as done again
				if (o.total != 0 || (freeTaken.containsKey(o.deviceId) && !o.paid)) return PLAN_REFUSED;
				freeTaken.put(o.deviceId, o.user);
				fulfil(o);
				return OK;
			}
			case "cancelFreeOrder": {
				Service s = services.get(deviceId);
				if (s == null || s.freeFlag != 1 || !s.orderNo.equals(q.optString("orderNo"))) return NOT_FOUND;
				services.remove(deviceId);
				return OK;
			}
			case "createOrder":
			case "createAiOrder":
			case "createBuyDeviceOrder":
			case "createSimOrder":
			case "shadowCreateOrder":
			case "aiStoreCreateOrder":
				return createOrder(name, q, r, user, deviceId);
			case "queryOrder": {
				Order o = orders.get(q.optString("orderNo"));
				if (o == null) return NOT_FOUND;
				r.put("data", new JSONObject().put("status", o.paid ? "1" : "0"));
				return OK;
			}
			case "getAliOrderInfo":
			case "getStoreAliOrderInfo":
			case "createAlyAiOrder":
			case "createRetailAlipayOrder":
			case "createSimAliOrder":
			case "shadowAliSign":
			case "aiStoreZfbOrder": {
				Order o = orders.get(q.optString("orderNo"));
				if (o == null) return NOT_FOUND;
				r.put("data", new JSONObject().put("signParam", "out_trade_no=" + o.orderNo + "&total_amount="
						+ money(o.total) + "&subject=" + o.kind + "&sign_type=NONE"));
				return OK;
			}
			case "createWeixinOrder":
			case "createStoreWeixinOrder":
			case "createWeixinAiOrder":
			case "createRetailWeixinOrder":
			case "createSimWeixinOrder":
			case "shadowWechatPrepare":
			case "aiStoreWxOrder": {
				Order o = orders.get(q.optString("orderNo"));
				if (o == null) return NOT_FOUND;
				r.put("data", new JSONObject().put("appid", "wx-standin").put("partnerid", "standin")
						.put("prepayid", "prepay-" + o.orderNo).put("package", "Sign=WXPay")
						.put("noncestr", Long.toHexString(o.createTime)).put("timestamp", String.valueOf(now)).put("sign", ""));
				return OK;
			}
			case "getPaypalToken": {
				Order o = orders.get(q.optString("orderNo"));
				if (o == null) return NOT_FOUND;
				r.put("data", "standin-client-token-" + o.orderNo);
				return OK;
			}
			case "paypalServerPay":
				return orders.containsKey(q.optString("orderNo")) ? PAYMENT_UNREACHABLE : NOT_FOUND;
			case "verifyAliOrder":
			case "verifyStoreAliOrder":
			case "verifyAliAiOrder":
				// the result the phone reports can't be checked with Alipay from here
				r.put("data", new JSONObject().put("verifySuccess", false));
				return OK;
			case "cdkActivate":
				r.put("message", "invalid code");
				return CDK_INVALID;
			case "getCloudSetMenuInfo":
			case "getCloudCurrentService": {
				Service s = services.get(deviceId);
				if (s == null) return NO_SERVICE;
				// the playback screens read an expired service from the code, the live screens' banner from the status
				if (s.preinvalidTime <= now && name.equals("getCloudSetMenuInfo")) return SERVICE_EXPIRED;
				r.put("data", menuInfo(s, now));
				return OK;
			}
			case "getCloudstoreService": {
				JSONArray a = new JSONArray();
				Service s = services.get(deviceId);
				if (s != null) a.put(menuInfo(s, now));
				r.put("data", a);
				return OK;
			}
			case "getAllDevicesSetMenuInfo": {
				JSONArray a = new JSONArray();
				JSONArray ids = q.optJSONArray("deviceIds");
				for (int i = 0; ids != null && i < ids.length(); i++) {
					Service s = services.get(ids.optString(i));
					if (s != null) a.put(menuInfo(s, now));
				}
				r.put("data", a);
				return OK;
			}
			case "transferCloudService": {
				Service s = services.get(q.optString("oriDevId"));
				String dest = q.optString("destDevId");
				if (s == null || dest.isEmpty() || services.containsKey(dest)) return NOT_FOUND;
				services.remove(s.deviceId);
				s.deviceId = dest;
				services.put(dest, s);
				return OK;
			}
			case "getDevicePrice": {
				Plan p = plans.get("501");
				r.put("data", new JSONObject().put("price", money(p.price)).put("planId", p.planId).put("originalPrice", money(p.originalPrice)));
				return OK;
			}

			/* storage access and recordings */
			case "getCloudOssInfo":
			case "getCloudAwsInfo":
			case "getCloudLianTongInfo":
			case "getCloudJdInfo":
			case "getShadowOssInfo":
			case "stsPresignedUrl": {
				// a device bound to the account gets its storage (preset pictures) without a plan too;
				// the endpoint is a host name, as OSS hands out (the storage SDK signs an upload to an IP address only with a Host it is given)
				if (!active(deviceId, now) && !(name.equals("getCloudOssInfo") && holds.test(user, deviceId))) return NOT_FOUND;
				String key = UUID.randomUUID().toString().replace("-", "");
				accessKeys.add(key.substring(0, 16));
				JSONObject d = new JSONObject().put("creater", "standin").put("deviceid", deviceId)
						.put("Expiration", String.valueOf(now + 3600)).put("expiration", String.valueOf(now + 3600))
						.put("key", key.substring(0, 16)).put("secret", key.substring(16)).put("token", key)
						.put("endPoint", base().replace("//127.0.0.1:", "//localhost:") + "oss").put("bucket", "cloud-" + deviceId.toLowerCase())
						.put("durationSeconds", 3600).put("timeStamp", now);
				if (!name.equals("stsPresignedUrl")) r.put("data", d);
				return OK;
			}
			case "getCloudVideoList":
			case "getLastCloudVideo": {
				JSONArray a = new JSONArray();
				for (Recording rec : recordings(q, name.equals("getLastCloudVideo"), false)) {
					a.put(new JSONObject().put("startTime", rec.startTime).put("endTime", rec.endTime));
				}
				r.put("data", a);
				return OK;
			}
			case "getCloudAlarmList":
			case "getLastCloudAlarm": {
				JSONArray a = new JSONArray();
				for (Recording rec : recordings(q, name.equals("getLastCloudAlarm"), true)) {
					a.put(new JSONObject().put("timeStamp", rec.startTime).put("eventType", rec.alarmType).put("eventDesc", "alarm " + rec.alarmType));
				}
				r.put("data", a);
				return OK;
			}
			case "getCloudAlarmVideoListByTime":
			case "getAllCloudAlarmVideoList":
			case "getFaceAllCloudAlarmVideoList":
				r.put("data", playInfos(recordings(q, false, true), Integer.MAX_VALUE, 0));
				return OK;
			case "getPlayFileList":
				r.put("data", playInfos(recordings(q, false, false), Integer.MAX_VALUE, 0));
				return OK;
			case "getPlayFileListAfterTime":
				q.put("endTime", Long.MAX_VALUE);
				r.put("data", playInfos(recordings(q, false, false), q.optInt("limit", Integer.MAX_VALUE), 0));
				return OK;
			case "getPlayFileListByPage": {
				List<Recording> list = recordings(q, false, false);
				if ("desc".equalsIgnoreCase(q.optString("sort"))) java.util.Collections.reverse(list);
				int size = Math.max(1, q.optInt("size", 20));
				r.put("data", playInfos(list, size, Math.max(0, q.optInt("pageNum", 1) - 1) * size));
				return OK;
			}
			case "clearMultipleCloud": {
				JSONArray keys = q.optJSONArray("keys");
				List<Recording> list = list(recordings, deviceId);
				for (Iterator<Recording> it = list.iterator(); it.hasNext(); ) {
					Recording rec = it.next();
					for (int i = 0; keys != null && i < keys.length(); i++) {
						if (keys.optString(i).equals(rec.key) || keys.optString(i).equals(String.valueOf(rec.alarmType))) it.remove();
					}
				}
				return OK;
			}

			/* AI */
			case "getAiPlanList":
			case "getFacePlanList": {
				// the AI plans of the type asked: 1 counts detections (planCount times), 2 runs for months (planCount
				// months); face recognition is sold by the month, its planCount in days
				boolean face = name.equals("getFacePlanList");
				String type = face ? "2" : q.optString("planType", "1");
				JSONArray a = new JSONArray();
				for (Plan p : plans.values()) {
					if (!p.kind.equals("ai") || storeTypes.containsKey(p.planId) || (p.serviceDays == 0) != type.equals("1")) continue;
					a.put(new JSONObject().put("id", Integer.parseInt(p.planId)).put("planId", p.planId).put("planName", p.name)
							.put("planMoney", money(p.price)).put("planCount", String.valueOf(p.serviceDays == 0 ? 100 : face ? p.serviceDays : p.serviceDays / 30))
							.put("planType", type).put("moneyType", q.optString("moneyType", "USD")));
				}
				r.put("data", a);
				return OK;
			}
			case "getAiRemainCount":
				r.put("data", aiCount(deviceId));
				return OK;
			case "getAllDeviceAiPackageInfo": {
				JSONArray a = new JSONArray();
				for (String id : ordered(user, "ai")) a.put(aiCount(id));
				r.put("data", a);
				return OK;
			}
			case "setAiParam":
				aiParams.put(deviceId, new JSONObject().put("type", q.optString("type")).put("threshold", q.optString("threshold")));
				return OK;
			case "getAiParam":
				if (!aiParams.containsKey(deviceId)) return NOT_FOUND;
				r.put("data", aiParams.get(deviceId));
				return OK;
			case "getLabelPosition":
			case "getFacePosition":
				// the server keeps no pictures, so it finds no marks in them
				if (name.equals("getLabelPosition")) r.put("data", new JSONObject().put("totalWidth", -1).put("labelRespVos", new JSONArray()));
				else r.put("data", new JSONArray());
				return OK;
			case "aiStoreFunctionTags": {
				JSONArray free = new JSONArray(), pay = new JSONArray();
				for (Object[] f : AI_FUNCTIONS) {
					((Boolean) f[2] ? free : pay).put(new JSONObject().put("id", f[0]).put("tagType", f[0]).put("type", String.valueOf(f[0]))
							.put("tagName", f[1]).put("remark", ""));
				}
				r.put("data", new JSONObject().put("freeAiFunctionTags", free).put("payAiFunctionTags", pay));
				return OK;
			}
			case "aiStorePlan": {
				JSONArray a = new JSONArray();
				for (Plan p : plans.values()) {
					if (Integer.valueOf(q.optInt("type")).equals(storeTypes.get(p.planId))) a.put(new JSONObject().put("planId", Integer.parseInt(p.planId)).put("planName", p.name).put("price", money(p.price)));
				}
				r.put("data", a);
				return OK;
			}
			case "aiStorePossess": {
				JSONArray a = new JSONArray();
				for (int type : list(algorithms, deviceId)) a.put(new JSONObject().put("type", type));
				r.put("data", a);
				return OK;
			}
			case "aiStoreDownloadAlgo":
			case "aiStoreDeleteAlgo": {
				List<Integer> owned = list(algorithms, deviceId);
				Integer type = q.optInt("type");
				if (name.equals("aiStoreDeleteAlgo")) {
					if (!owned.remove(type)) return NOT_FOUND;
				} else {
					// only an algorithm the device's AI service covers can be loaded onto it
					if (aiCount(deviceId).optInt("status") != 1) return PLAN_REFUSED;
					if (!owned.contains(type)) owned.add(type);
				}
				r.put("data", new JSONObject().put("type", type).put("deviceId", deviceId));
				return OK;
			}
			case "aiStoreDevRecord": {
				// the user's devices with an order of the service asked (6: time photo, else AI): 1 running, 0 expired, 2 not opened
				JSONArray a = new JSONArray();
				boolean shadow = q.optInt("type") == 6;
				for (String id : ordered(user, shadow ? "shadow" : "ai")) {
					long end = shadowEnd(id);
					int status = shadow ? (end == 0 ? 2 : end > now ? 1 : 0) : aiCount(id).optInt("status") == 1 ? 1 : 2;
					a.put(new JSONObject().put("deviceId", id).put("status", status).put("type", q.optInt("type"))
							.put("expireDate", shadow ? (end == 0 ? "" : String.valueOf(end)) : aiCount(id).optString("expireDate")));
				}
				r.put("data", a);
				return OK;
			}

			/* faces */
			case "checkFaceImage": {
				// the stand-in takes the whole picture for the face; what isn't a picture has none
				java.awt.image.BufferedImage picture = picture(q.optString("faceImage"));
				if (picture == null) {
					r.put("msg", "no face in the picture");
					return NOT_FOUND;
				}
				r.put("data", new JSONObject().put("faceId", "face" + (nextId++)).put("labelPositionVos", new JSONArray().put(new JSONObject()
						.put("left", 0).put("top", 0).put("width", picture.getWidth()).put("height", picture.getHeight()))));
				return OK;
			}
			case "uploadFaceImage":
			case "updateFaceImage": {
				String personId = q.optString("personId");
				if (personId.isEmpty() || !persons.containsKey(personId)) {
					if (name.equals("updateFaceImage")) return NOT_FOUND;
					personId = "person" + (nextId++);
					persons.put(personId, new JSONObject().put("personId", personId).put("userId", user).put("isPush", 1));
				}
				persons.get(personId).put("images", q.optJSONArray("imageList") != null ? q.optJSONArray("imageList") : new JSONArray());
				r.put("data", new JSONObject().put("personId", personId));
				return OK;
			}
			case "faceAdd":
			case "updateFaceInfo": {
				JSONObject p = persons.get(q.optString("personId"));
				if (p == null || !p.optString("userId").equals(user)) return NOT_FOUND;
				p.put("isPush", q.optInt("isPush", 1)).put("roleId", q.optString("roleId")).put("labelId", q.optString("labelId"))
						.put("faceTopId", q.optString("faceTopId"));
				return OK;
			}
			case "deleteFaceInfo":
				return persons.remove(q.optString("personId")) != null ? OK : NOT_FOUND;
			case "getFaceInfoList": {
				JSONArray a = new JSONArray();
				for (JSONObject p : persons.values()) {
					if (p.optString("userId").equals(user)) a.put(person(p));
				}
				r.put("data", a);
				return OK;
			}
			case "getFaceInfo": {
				JSONObject p = persons.get(q.optString("personId"));
				if (p == null) return NOT_FOUND;
				r.put("data", person(p));
				return OK;
			}
			case "getFaceImage": {
				JSONObject p = persons.get(q.optString("personId"));
				if (p == null) return NOT_FOUND;
				JSONArray a = new JSONArray(), images = p.optJSONArray("images");
				for (int i = 0; images != null && i < images.length(); i++) {
					JSONObject img = images.getJSONObject(i);
					a.put(new JSONObject().put("personId", p.optString("personId")).put("userId", user)
							.put("faceId", img.optString("faceId")).put("faceImage", img.optString("faceImage")));
				}
				r.put("data", a);
				return OK;
			}
			case "labelNameIsExist": {
				boolean exists = false;
				for (JSONObject p : persons.values()) {
					exists |= p.optString("userId").equals(user) && p.optString("labelId").equals(q.optString("labelId"));
				}
				r.put("data", exists);
				return OK;
			}
			case "faceNotPerson":
				return OK;
			case "getFaceNotice":
				// no face has been recognised in a picture the server doesn't keep
				return NOT_FOUND;
			case "checkFaceTry":
				// a trial only for a device that has no AI service yet
				r.put("data", aiCount(deviceId).optInt("status") != 1);
				return OK;
			case "getFaceDeviceListByUserId": {
				// the user's devices whose AI service a paid order has opened
				JSONArray a = new JSONArray();
				List<String> listed = new ArrayList<>();
				for (Order o : orders.values()) {
					if (!o.paid || !o.kind.equals("ai") || !o.user.equals(user) || listed.contains(o.deviceId)) continue;
					listed.add(o.deviceId);
					JSONObject c = aiCount(o.deviceId);
					String expire = c.optString("expireDate");
					a.put(new JSONObject().put("deviceId", o.deviceId).put("userId", user).put("planId", Integer.parseInt(o.planIds.get(0)))
							.put("planStatus", c.optInt("planStatus")).put("expireDate", expire)
							.put("expireDateStr", expire.isEmpty() ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(Long.parseLong(expire) * 1000))));
				}
				r.put("data", a);
				return OK;
			}

			/* 4G cards */
			case "getSimInitialization": {
				JSONObject sim = sim(q.optString("iccid"));
				if (sim == null) return NOT_FOUND;
				sim.put("deviceId", deviceId).put("operator", q.optString("operator")).put("activation", "1");
				return OK;
			}
			case "getSimExistence": {
				JSONObject sim = sim(q.optString("iccid"));
				r.put("data", new JSONObject().put("iccid", q.optString("iccid")).put("status", sim != null ? "1" : "0")
						.put("message", sim != null ? "" : "unknown card"));
				return OK;
			}
			case "getSimPlan":
			case "getSimPlanNew":
			case "getYklSimPlan": {
				JSONArray a = new JSONArray();
				for (Plan p : plans.values()) {
					// monthlyAmount: the plan's days, as the app reads it (Valid for N days, named by 30, 360...)
					if (p.kind.equals("sim")) a.put(new JSONObject().put("planId", p.planId).put("planName", p.name).put("productCode", "4G")
							.put("totalFlow", "10240").put("monthlyFlow", "10240").put("monthlyAmount", String.valueOf(p.serviceDays)).put("price", money(p.price)).put("originalPrice", money(p.originalPrice)));
				}
				r.put("data", a);
				return OK;
			}
			case "getSimInformation":
			case "getYklSimInformation":
			case "getSimStatus": {
				JSONObject sim = sim(q.optString("iccid"));
				if (sim == null) return NOT_FOUND;
				long end = sim.optLong("endTime");
				if (name.equals("getSimStatus")) {
					r.put("data", new JSONObject().put("iccid", sim.optString("iccid")).put("activation", sim.optString("activation")).put("defrayStatus", end > now ? "1" : "0"));
				} else {
					r.put("data", new JSONObject().put("endFlow", end > now ? "10240" : "0").put("usedFlow", "0").put("endTime", end));
				}
				return OK;
			}
			case "get4GOrder": {
				JSONArray a = new JSONArray();
				for (Order o : orders.values()) {
					if (o.kind.equals("sim") && q.optString("iccid").equals(o.iccid)) {
						Plan p = plans.get(o.planIds.get(0));
						a.put(new JSONObject().put("planId", p.planId).put("planName", p.name).put("status", o.paid ? "1" : "0")
								.put("startTime", String.valueOf(o.createTime)).put("endTime", String.valueOf(o.createTime + p.serviceDays * DAY)));
					}
				}
				r.put("data", a);
				return OK;
			}
			case "expireWarn":
			case "newExpireWarn": {
				JSONObject sim = sim(q.optString("iccid"));
				if (sim == null) return NOT_FOUND;
				if (sim.optLong("endTime") == 0) return OK; // no plan yet: no data (the app's 4G bonus offer)
				long days = daysLeft(sim, now);
				if (name.equals("expireWarn")) r.put("data", String.valueOf(days));
				else r.put("data", new JSONObject().put("endTime", sim.optLong("endTime")).put("day", String.valueOf(days)));
				return OK;
			}
			case "expireWarnList": {
				JSONArray a = new JSONArray(), devices = q.optJSONArray("devices");
				for (int i = 0; devices != null && i < devices.length(); i++) {
					JSONObject sim = sim(devices.getJSONObject(i).optString("iccid"));
					if (sim == null || sim.optLong("endTime") == 0) continue; // unknown, or no plan yet: no entry
					a.put(new JSONObject().put("device_id", sim.optString("deviceId")).put("iccid", sim.optString("iccid"))
							.put("day", String.valueOf(daysLeft(sim, now))).put("endTime", String.valueOf(sim.optLong("endTime"))));
				}
				r.put("data", a);
				return OK;
			}
			case "manageUpload":
				return OK;

			/* shadow (time photo) camera */
			case "shadowPlan": {
				JSONArray a = new JSONArray();
				for (Plan p : plans.values()) {
					if (p.kind.equals("shadow")) a.put(new JSONObject().put("planId", Integer.parseInt(p.planId)).put("planName", p.name)
							.put("price", money(p.price)).put("originalPrice", money(p.originalPrice)).put("remark", "").put("cycle", String.valueOf(p.serviceDays))
							.put("productCode", "shadow"));
				}
				r.put("data", a);
				return OK;
			}
			case "shadowDevicePlan": {
				JSONArray a = new JSONArray(), ids = q.optJSONArray("deviceIds");
				Set<String> asked = new HashSet<>();
				for (int i = 0; ids != null && i < ids.length(); i++) asked.add(ids.optString(i));
				for (Order o : orders.values()) {
					if (o.kind.equals("shadow") && o.paid && o.user.equals(user) && asked.contains(o.deviceId)) {
						long end = o.createTime + plans.get(o.planIds.get(0)).serviceDays * DAY * o.count;
						a.put(new JSONObject().put("orderNo", o.orderNo).put("deviceId", o.deviceId).put("username", o.user)
								.put("startTime", o.createTime).put("endTime", end).put("serviceStatus", end > now ? 1 : 0));
					}
				}
				r.put("data", a);
				return OK;
			}
			case "shadowConfigGet":
				// config: a JSON array in a string, one entry per device with its task plans under "config"
				r.put("data", new JSONObject().put("config", new JSONArray().put(new JSONObject().put("deviceId", deviceId)
						.put("config", shadowConfigs.containsKey(deviceId) ? shadowConfigs.get(deviceId) : new JSONArray())).toString()));
				return OK;
			case "shadowConfigAdd": {
				JSONObject plan = q.optJSONObject("taskPlan");
				if (plan == null) return BAD_REQUEST;
				if (!shadowConfigs.containsKey(deviceId)) shadowConfigs.put(deviceId, new JSONArray());
				shadowConfigs.get(deviceId).put(plan);
				return OK;
			}
			case "shadowAssembly": {
				JSONArray photos = new JSONArray(), videos = new JSONArray();
				for (Recording rec : list(recordings, deviceId)) {
					JSONObject o = shadowMedia(deviceId, rec, q.optString("timySession"));
					(rec.alarmType == 0 ? photos : videos).put(o);
				}
				r.put("data", new JSONObject().put("photoList", photos).put("videoList", videos));
				return OK;
			}
			case "shadowAssemblyCover": {
				JSONArray a = new JSONArray(), sessions = q.optJSONArray("timySessionList");
				for (int i = 0; sessions != null && i < sessions.length(); i++) {
					for (Map.Entry<String, List<Recording>> e : recordings.entrySet()) {
						if (!e.getValue().isEmpty()) {
							a.put(shadowMedia(e.getKey(), e.getValue().get(0), sessions.optString(i)));
							break;
						}
					}
				}
				r.put("data", a);
				return OK;
			}

			/* locks */
			case "getActiveDevice": {
				String mac = q.optString("mac");
				if (mac.isEmpty()) return BAD_REQUEST;
				if (!lockUuids.containsKey(mac)) lockUuids.put(mac, UUID.nameUUIDFromBytes(mac.getBytes()).toString().replace("-", ""));
				// the user list starts from the lock's users, as its Wi-Fi module reads them
				LockStandIn lock = LockStandIn.findByWifiMac(mac);
				if (lock != null && !lockUsers.containsKey(lockUuids.get(mac))) {
					lockUserList(lock, lockUuids.get(mac), user);
				}
				r.put("data", new JSONObject().put("data", new JSONObject().put("mac", mac).put("deviceuuid", lockUuids.get(mac))));
				return OK;
			}
			case "getUUIDByMac": {
				String uuid = lockUuids.get(q.optString("mac"));
				if (uuid == null) return NOT_FOUND;
				r.put("data", new JSONArray().put(new JSONObject().put("mac", q.optString("mac")).put("deviceuuid", uuid).put("volume", lockVolumes.get(uuid))));
				return OK;
			}
			case "addPassword": {
				String uuid = q.optString("deviceUUID");
				LockStandIn lock = lock(uuid, r);
				if (lock == null) return NOT_FOUND;
				// the lock's Wi-Fi module hands the password to the lock, which names the new user
				byte[] added = lock.wifi(new AuthCommand(q.optString("password"), q.optInt("type"), seconds(q.optLong("startTime")) * 1000,
						seconds(q.optLong("endTime")) * 1000)).getData();
				if (added[0] != 0) {
					// the lock's refusal: 4 the user is on it already, 3 it is full
					r.put("message", added[0] == 4 ? "This user is already on the lock" : "The lock has no room for another user");
					return BAD_REQUEST;
				}
				String id = String.valueOf(ByteUtil.getInt2(added, 1));
				list(lockUsers, uuid).put(new JSONObject().put("id", id).put("lockId", id).put("userId", Integer.parseInt(id))
						.put("userName", user).put("temporaryPassword", q.optString("password")).put("userattribute", q.optInt("type"))
						.put("starttime", seconds(q.optLong("startTime"))).put("endtime", seconds(q.optLong("endTime"))).put("enable", true).put("status", 1)
						.put("usertype", 2));
				r.put("message", "ok");
				return OK;
			}
			case "getLockUserList": {
				// while the lock answers, its users (also those added to it over Bluetooth); else the kept list and the reason
				JSONArray users = lockUserList(lock(q.optString("deviceUUID"), r), q.optString("deviceUUID"), user);
				r.put("data", new JSONObject().put("total", users.length()).put("rows", users));
				return OK;
			}
			case "delLockUser": {
				JSONArray users = lockUserList(lock(q.optString("deviceUUID")), q.optString("deviceUUID"), user);
				for (int i = 0; i < users.length(); i++) {
					if (users.getJSONObject(i).optString("lockId").equals(q.optString("lockId"))) {
						LockStandIn lock = lock(q.optString("deviceUUID"), r);
						if (lock == null || lock.wifi(new Cmd0404Message(Integer.parseInt(q.optString("lockId")))).getData()[0] != 0) return NOT_FOUND;
						users.remove(i);
						return OK;
					}
				}
				return NOT_FOUND;
			}
			case "remoteOpen": {
				String uuid = q.optString("deviceUUID");
				LockStandIn lock = lock(uuid, r);
				if (lock == null) return NOT_FOUND;
				lock.wifi(new Cmd0407Message());
				// an opening from the app (user type 10), its time in ms
				list(lockMessages, uuid).put(new JSONObject().put("lockUuid", uuid).put("messageType", 10).put("message", "remote open")
						.put("userName", user).put("messageTime", now * 1000).put("createtime", now));
				return OK;
			}
			case "getLockMessageList":
				r.put("data", new JSONObject().put("rows", list(lockMessages, q.optString("deviceUUID"))));
				return OK;
			case "setVolume": {
				LockStandIn lock = lock(q.optString("deviceUUID"), r);
				if (lock == null) return NOT_FOUND;
				lock.wifi(new ParamsRequest(Collections.singletonMap(LockParamsType.Volume, ByteUtil.getByteArrayOfInt2(q.optInt("volume")))));
				lockVolumes.put(q.optString("deviceUUID"), q.optInt("volume"));
				return OK;
			}
			case "deleteDeviceData":
			case "reSetDevice": {
				String uuid = q.optString("deviceUUID");
				// the lock's Wi-Fi module hands the reset to the lock, which forgets its binding, users and record
				LockStandIn lock = lock(uuid, r);
				if (lock == null || lock.wifi(new ResetRequest()).getData()[0] != 0) return NOT_FOUND;
				lockUsers.remove(uuid);
				lockMessages.remove(uuid);
				lockVolumes.remove(uuid);
				lockUuids.values().remove(uuid);
				return OK;
			}

			/* V-Photo */
			case "userRegisterByUuid":
			case "signinByUuid":
			case "bindByDevice":
			case "bindStatus":
			case "deleteByDevice":
			case "getUserDevice":
			case "registerIM":
			case "deviceCam":
			case "presignedUrlZip":
			case "presignedUrlVideo":
			case "uploadHistory":
				r.remove("code");
				r.put("status", vphoto(name, q, r, user, now));
				return OK;
			case "getUploadIp":
				r.put("your_ip", "127.0.0.1").put("pipe", System.getProperty("platform.server", "")).put("country", "");
				return OK;
			default:
				return UNKNOWN_REQUEST;
		}
	}

	private String vphoto(String name, JSONObject q, JSONObject r, String user, long now) throws JSONException {
		if (name.equals("userRegisterByUuid")) {
			if (user.isEmpty()) return "400";
			if (!vphotoUsers.containsKey(user)) {
				String token = UUID.randomUUID().toString().replace("-", "");
				vphotoUsers.put(user, new JSONObject().put("user_id", nextId++).put("access_token", token).put("user_system_token", "sys" + token));
			}
			return "200";
		}
		if (name.equals("signinByUuid")) {
			if (!vphotoUsers.containsKey(user)) return VPHOTO_NOT_REGISTERED;
			r.put("data", vphotoUsers.get(user));
			return "200";
		}
		JSONObject account = null;
		for (JSONObject a : vphotoUsers.values()) {
			if (a.optInt("user_id") == q.optInt("userId") && a.optString("access_token").equals(q.optString("accessToken"))) account = a;
		}
		if (account == null) return "401";
		List<String> devices = list(vphotoDevices, account.optInt("user_id"));
		switch (name) {
			case "bindByDevice":
				if (!devices.contains(q.optString("deviceCode"))) devices.add(q.optString("deviceCode"));
				r.put("data", new JSONObject().put("device_id", q.optString("deviceCode")));
				return "200";
			case "bindStatus": {
				boolean held = false;                                 // any account's frame
				for (List<String> l : vphotoDevices.values()) held |= l.contains(q.optString("deviceCode"));
				r.put("data", new JSONObject().put("message", held ? "bind" : "nobind"));
				return "200";
			}
			case "deleteByDevice":
				return devices.remove(q.optString("deviceId")) ? "200" : "404";
			case "getUserDevice": {
				JSONArray a = new JSONArray();
				for (String d : devices) a.put(new JSONObject().put("device_id", d).put("online", 1));
				r.put("data", a);
				return "200";
			}
			case "registerIM":
				r.put("data", new JSONObject().put("fcm_token", "im-" + account.optInt("user_id")));
				return "200";
			case "deviceCam":
				r.put("data", new JSONObject().put("message", devices.isEmpty() ? "no device" : "success"));
				return devices.isEmpty() ? "404" : "200";
			case "presignedUrlZip":
			case "presignedUrlVideo": {
				String suffix = name.equals("presignedUrlZip") ? "zip" : q.optString("suffix", "mp4");
				JSONArray ids = new JSONObject(q.optString("deviceId", "{}")).optJSONArray("device_id");
				if (ids == null) return "400";
				String key = UUID.randomUUID().toString().replace("-", "") + "." + suffix;
				uploads.put(key, new JSONObject().put("userId", account.optInt("user_id")).put("sendTime", now)
						.put("receiveProgress", "0").put("tag", suffix.equals("zip") ? 1 : 2)
						// the app names the devices {"device_id":["A","B"]}: the record keeps their ids, "A, B"
						.put("device", ids.join(", ").replace("\"", ""))
						.put("data", q.optString("data")));
				r.put("data", new JSONObject().put("key", key).put("preSignedUrl", base() + "upload/" + key));
				return "200";
			}
			case "uploadHistory": {
				JSONArray a = new JSONArray();
				for (Map.Entry<String, JSONObject> e : uploads.entrySet()) {
					if (e.getValue().optInt("userId") == account.optInt("user_id") && files.containsKey(e.getKey())) a.put(e.getValue());
				}
				r.put("data", a);
				return "200";
			}
			default:
				return "404";
		}
	}

	/** Keeps the bytes PUT to PATH + "upload/" + key as they came. */
	public synchronized String upload(String key, byte[] body) {
		if (!uploads.containsKey(key)) return "no such upload";
		files.put(key, body);
		return "";
	}

	/* ---------------- helpers ---------------- */

	private int createOrder(String name, JSONObject q, JSONObject r, String user, String deviceId) throws JSONException {
		if (user.isEmpty()) return NOT_LOGGED_IN;
		String kind = name.equals("createOrder") ? "cloud" : name.equals("createBuyDeviceOrder") ? "device"
				: name.equals("createSimOrder") ? "sim" : name.equals("shadowCreateOrder") ? "shadow" : "ai";
		if (kind.equals("sim") && sim(q.optString("iccid")) == null) return UNKNOWN_CARD;
		List<String> ids = new ArrayList<>();
		JSONArray planIds = q.optJSONArray("planIds");
		for (int i = 0; planIds != null && i < planIds.length(); i++) ids.add(planIds.optString(i));
		if (planIds == null) ids.add(q.optString("planId"));
		int count = Math.max(1, q.optInt("count", 1));
		for (String id : ids) {
			Plan p = plans.get(id);
			if (p == null || !p.kind.equals(kind) || p.free) return PLAN_REFUSED;
		}
		if (ids.isEmpty()) return PLAN_REFUSED;
		Order o = order(user, deviceId, kind, ids.get(0), count);
		o.planIds = ids;
		o.total = 0;
		for (String id : ids) o.total += plans.get(id).price * count;
		o.iccid = q.optString("iccid");
		Plan p = plans.get(ids.get(0));
		r.put("data", new JSONObject().put("orderNo", o.orderNo).put("userId", user).put("deviceId", deviceId)
				.put("planId", name.equals("shadowCreateOrder") ? Integer.parseInt(p.planId) : (Object) p.planId)
				.put("orderCount", count).put("totalPrice", money(o.total)).put("status", 0)
				.put("createTime", String.valueOf(o.createTime)).put("productCode", kind));
		return OK;
	}

	private Order order(String user, String deviceId, String kind, String planId, int count) {
		Order o = new Order();
		o.orderNo = "SO" + System.currentTimeMillis() + (nextId++);
		o.user = user;
		o.deviceId = deviceId;
		o.kind = kind;
		o.planIds.add(planId);
		o.count = count;
		o.total = plans.get(planId).price * count;
		o.createTime = System.currentTimeMillis() / 1000;
		orders.put(o.orderNo, o);
		return o;
	}

	/** What a paid order bought takes effect: a cloud service (extending a running one), AI, a 4G plan. */
	private void fulfil(Order o) {
		if (o.paid) return;
		o.paid = true;
		long now = System.currentTimeMillis() / 1000;
		Plan p = plans.get(o.planIds.get(0));
		if (o.kind.equals("cloud")) {
			Service s = services.get(o.deviceId);
			if (s == null || s.preinvalidTime < now) {
				s = new Service();
				s.deviceId = o.deviceId;
				s.serviceStartTime = now;
				s.preinvalidTime = now;
				services.put(o.deviceId, s);
			}
			s.orderNo = o.orderNo;
			s.planId = p.planId;
			s.dateLife = p.dataLife;
			s.freeFlag = p.free ? 1 : 0;
			s.preinvalidTime += p.serviceDays * DAY * o.count;
		} else if (o.kind.equals("ai")) {
			JSONObject c = aiCount(o.deviceId);
			try {
				c.put("status", 1).put("planStatus", 1);
				if (p.serviceDays == 0) {
					c.put("planType", 1).put("remaincount", String.valueOf(Integer.parseInt(c.optString("remaincount", "0")) + 100 * o.count))
							.put("totalcount", String.valueOf(Integer.parseInt(c.optString("totalcount", "0")) + 100 * o.count));
				} else {
					c.put("planType", 2).put("expireDate", String.valueOf(now + p.serviceDays * DAY * o.count));
				}
			} catch (JSONException ignored) {
			}
		} else if (o.kind.equals("sim") && sims.containsKey(o.iccid)) {
			JSONObject sim = sims.get(o.iccid);
			try {
				sim.put("endTime", Math.max(now, sim.optLong("endTime")) + p.serviceDays * DAY * o.count);
			} catch (JSONException ignored) {
			}
		}
	}

	/** A 4G card the service knows: one a stand-in 4G camera holds (in it, not activated until getSimInitialization); null for another. */
	private JSONObject sim(String iccid) throws JSONException {
		for (StandinCamera camera : StandinCamera.all()) {
			if (!sims.containsKey(iccid) && iccid.equals(camera.iccid())) {
				sims.put(iccid, new JSONObject().put("iccid", iccid).put("deviceId", camera.uid).put("activation", "0"));
			}
		}
		return sims.get(iccid);
	}

	/** The devices the user made orders of this kind for, first ordered first. */
	private Set<String> ordered(String user, String kind) {
		Set<String> ids = new java.util.LinkedHashSet<>();
		for (Order o : orders.values()) {
			if (o.kind.equals(kind) && o.user.equals(user)) ids.add(o.deviceId);
		}
		return ids;
	}

	/** When the device's paid time photo (shadow) plans end (seconds), 0 without one. */
	private long shadowEnd(String deviceId) {
		long end = 0;
		for (Order o : orders.values()) {
			if (o.kind.equals("shadow") && o.paid && o.deviceId.equals(deviceId)) {
				end = Math.max(end, o.createTime + plans.get(o.planIds.get(0)).serviceDays * DAY * o.count);
			}
		}
		return end;
	}

	private JSONObject aiCount(String deviceId) {
		if (!aiCounts.containsKey(deviceId)) {
			try {
				aiCounts.put(deviceId, new JSONObject().put("deviceId", deviceId).put("status", 0).put("planStatus", 0).put("planType", 1)
						.put("remaincount", "0").put("totalcount", "0").put("expireDate", ""));
			} catch (JSONException ignored) {
			}
		}
		return aiCounts.get(deviceId);
	}

	/** A 4G card's whole days left, -1 once its plan has run out. */
	private static long daysLeft(JSONObject sim, long now) {
		return sim.optLong("endTime") > now ? (sim.optLong("endTime") - now) / DAY : -1;
	}

	private boolean active(String deviceId, long now) {
		Service s = services.get(deviceId);
		return s != null && s.preinvalidTime > now;
	}

	private JSONObject packageInfo(Plan p) throws JSONException {
		return new JSONObject().put("planId", p.planId).put("price", p.free ? "0" : money(p.price)).put("originalPrice", money(p.originalPrice))
				.put("dataLife", String.valueOf(p.dataLife)).put("serviceLife", String.valueOf(p.serviceDays)).put("freeFlag", p.free ? "1" : "0");
	}

	/** status "1" while the service runs, "0" once it has expired. */
	private JSONObject menuInfo(Service s, long now) throws JSONException {
		return new JSONObject().put("deviceId", s.deviceId).put("orderNo", s.orderNo).put("status", s.preinvalidTime > now ? "1" : "0")
				.put("dateLife", s.dateLife).put("freeFlag", s.freeFlag).put("startTime", String.valueOf(s.serviceStartTime))
				.put("serviceStartTime", s.serviceStartTime).put("preinvalidTime", String.valueOf(s.preinvalidTime))
				.put("dataExpiredTime", String.valueOf(s.preinvalidTime + s.dateLife * DAY)).put("timeStamp", now);
	}

	/** The person's head picture: the image chosen as faceTopId, else the first one. */
	private JSONObject person(JSONObject p) throws JSONException {
		JSONArray images = p.optJSONArray("images");
		String faceImage = images != null && images.length() > 0 ? images.getJSONObject(0).optString("faceImage") : "";
		for (int i = 0; images != null && i < images.length(); i++) {
			if (images.getJSONObject(i).optString("faceId").equals(p.optString("faceTopId"))) faceImage = images.getJSONObject(i).optString("faceImage");
		}
		return new JSONObject().put("personId", p.optString("personId")).put("labelId", p.optString("labelId"))
				.put("roleId", p.optString("roleId")).put("isPush", p.optInt("isPush")).put("faceTopId", p.optString("faceTopId"))
				.put("faceImage", faceImage);
	}

	/** A Base64 picture (JPEG, PNG...), or null when it is none. */
	private static java.awt.image.BufferedImage picture(String base64) {
		try {
			return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(base64)));
		} catch (Exception e) {
			return null;
		}
	}

	private JSONObject shadowMedia(String deviceId, Recording rec, String session) throws JSONException {
		return new JSONObject().put("deviceId", deviceId).put("startTime", rec.startTime).put("endTime", rec.endTime)
				.put("alarmType", rec.alarmType).put("bucket", rec.bucket).put("key", rec.key).put("timySession", session);
	}

	/** The device's recordings in [startTime, endTime], oldest first; only the last one when last is set. */
	private List<Recording> recordings(JSONObject q, boolean last, boolean alarmsOnly) {
		long start = q.optLong("startTime"), end = q.optLong("endTime", Long.MAX_VALUE);
		List<Recording> out = new ArrayList<>();
		for (Recording rec : list(recordings, q.optString("deviceId"))) {
			if (rec.endTime >= start && rec.startTime <= end && (!alarmsOnly || rec.alarmType != 0)) out.add(rec);
		}
		out.sort((a, b) -> Long.compare(a.startTime, b.startTime));
		if (last && out.size() > 1) return new ArrayList<>(out.subList(out.size() - 1, out.size()));
		return out;
	}

	private static JSONArray playInfos(List<Recording> list, int limit, int skip) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i = skip; i < list.size() && a.length() < limit; i++) {
			Recording rec = list.get(i);
			a.put(new JSONObject().put("key", rec.key).put("bucket", rec.bucket).put("startTime", rec.startTime)
					.put("endTime", rec.endTime).put("alarmType", rec.alarmType));
		}
		return a;
	}

	/** The stand-in lock whose Wi-Fi module was activated (getActiveDevice) with this device uuid; null if none. */
	private LockStandIn lock(String uuid) {
		for (Map.Entry<String, String> e : lockUuids.entrySet()) {
			if (e.getValue().equals(uuid)) return LockStandIn.findByWifiMac(e.getKey());
		}
		return null;
	}

	/**
	 * The user list of that device uuid: while its lock answers (lock not null), the lock's users as its Wi-Fi module reads
	 * them, which are the list from now on; else the list kept.
	 */
	private JSONArray lockUserList(LockStandIn lock, String uuid, String user) throws JSONException {
		if (lock == null) return list(lockUsers, uuid);
		JSONArray users = new JSONArray();
		byte[] d = lock.wifi(new ResetCommand()).getData();
		for (int at = 1; at + 22 <= d.length; at += 22) {
			LockUser u = LockUser.fromBytes(Arrays.copyOfRange(d, at, at + 22), true);
			users.put(new JSONObject().put("id", String.valueOf(u.getUserId())).put("lockId", String.valueOf(u.getUserId())).put("userId", u.getUserId())
					.put("userName", user).put("temporaryPassword", u.getTemporaryPassword()).put("userattribute", u.getUserattribute())
					.put("createtime", u.getCreatetime().getTime()).put("endtime", (int) (u.getEndtime().getTime() / 1000)).put("enable", true).put("status", 1)
					.put("usertype", u.getUsertype()));
		}
		lockUsers.put(uuid, users);
		return users;
	}

	/** As lock(uuid); while none answers, the reason is the answer's message (which the lock's screens show). */
	private LockStandIn lock(String uuid, JSONObject r) throws JSONException {
		LockStandIn lock = lock(uuid);
		if (lock == null) r.put("message", "The lock does not answer over Wi-Fi");
		return lock;
	}

	/** A lock keeps its times as int seconds; a time given in milliseconds is cut down to seconds. */
	private static long seconds(long time) {
		return time > 100000000000L ? time / 1000 : time;
	}

	private static String base() {
		return "http://" + System.getProperty("platform.server", "127.0.0.1") + PATH;
	}

	private static String money(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	private static <K, V> List<V> list(Map<K, List<V>> map, K key) {
		if (!map.containsKey(key)) map.put(key, new ArrayList<V>());
		return map.get(key);
	}

	private static JSONArray list(Map<String, JSONArray> map, String key) {
		if (!map.containsKey(key)) map.put(key, new JSONArray());
		return map.get(key);
	}
}
