/*
 * Static helpers shared across the app: click throttling, device naming and filtering against
 * DeviceManager's list, converting platform entities into Device objects, phone ID hashing, stock
 * dialogs and clickable spans, push alarm parsing and tap routing, timeline merging, frame header
 * decoding and presigned S3 links. The static state is small: endTime for click throttling, the
 * initCrashReport flag, and Contact.DEVICE_UUID, which md5 and getPhoneUUID write and later calls
 * read back. Many methods read R.integer.user_type through UlifeplusApp.app to switch behavior per
 * build, so the application instance must exist before they are called. Push handling runs in
 * order: parseDevAlarmInfo or parseDevAlarmInfoGoogle, then parsePushMessage, then
 * clickedPushMessage when the user taps the notification.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.goscam.qrcode.QRCodec;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.HttpMethod;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.google.gson.Gson;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.Zaldefen;
import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.util.LogUtil;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.contact.Contact;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.DataPush;
import com.zaldefen.ulifeplus.entity.DataPushGoogle;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFStoragePlayPresenter;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceDetailActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.GsonUtil;
import com.zaldefen.ulifeplus.ui.login.ChooseCountryActivity;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.ui.tryout.TryOutPayActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.views.country.PinyinUtils;
import com.zaldefen.ulifeplus.views.country.SortModel;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Only static members are declared, so endTime, initCrashReport and the TYPE_ constants are shared
 * by every caller in the process.
 */
public class Utils {
    /**
     * Wall-clock time in milliseconds of the last click that was let through. It starts at 0, so
     * the first call after process start always passes.
     */
    private static long endTime;//点击事件时间

    /**
     * 判断点击事件
     *
     * @return true：点击间隔<=2000ms
     * false:其他
     */
    public static boolean multipleClick() {
        // Returns true when the click comes too soon and false when it may proceed. Only accepted
        // clicks move endTime, so the 2000 ms window is measured from the last accepted click, not
        // the last attempt. Example: accepted at 10000, a tap at 11500 returns true and leaves
        // endTime alone, then a tap at 12001 returns false and sets endTime to 12001.
        long time = System.currentTimeMillis();
        boolean click;
        if (time - endTime > 2000) {
            click = false;
            endTime = time;
        } else {
            click = true;
        }


        return click;
    }

    /**
     * Builds candidate names "name", "name(1)", "name(2)" and so on, re-reading DeviceManager's
     * list on each round, until no device has exactly that name. TextUtils.equals makes the match
     * null-safe and case-sensitive. Example: with "Cam" and "Cam(1)" taken, num reaches 2 and
     * "Cam(2)" is returned. The loop ends because the list is finite.
     */
    public static String getNewDeviceName(String deviceName) {
        String tmpDeviceName = deviceName;
        int num = 0;
        while (true) {
            if (num > 0) {
                tmpDeviceName = deviceName + "(" + num + ")";
            }

            boolean isOK = true;
            List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
            for (Device device : deviceList) {
                if (TextUtils.equals(device.deviceName, tmpDeviceName)) {
                    isOK = false;
                    break;
                }
            }

            if (isOK) {
                return tmpDeviceName;
            }
            ++num;
        }

    }


    /**
     * 判断设备名、昵称是否重复
     *
     * @param deviceName
     * @description true:重复， false:不重复
     */
    public static boolean checkNameRepeat(String deviceName) {
        // Exact, case-sensitive match against every device name. deviceName must not be null
        // because equals is called on it, while devices with a null name simply never match.
        List<Device> list = DeviceManager.getInstance().getDeviceList();
        for (int i = 0; i < list.size(); i++) {
            if (deviceName.equals(list.get(i).deviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check, but the device whose uid matches is skipped, so renaming a device to its own
     * current name is not reported as a repeat.
     */
    public static boolean checkNameRepeat(String uid, String deviceName) {
        List<Device> list = DeviceManager.getInstance().getDeviceList();
        for (int i = 0; i < list.size(); i++) {
            Device device = list.get(i);
            if (TextUtils.equals(uid, device.deviceUid)) continue;
            if (deviceName.equals(device.deviceName))
                return true;

        }
        return false;
    }

    /**
     * 通过时间对CameraEvent排序
     *
     * @param list
     */
    public static void sortCameraEvent(List<CameraEvent> list) {
        // Sorts in place by ascending start time. Comparing explicitly rather than subtracting
        // avoids overflow on long values, and Collections.sort is stable, so events with the same
        // start keep their previous relative order.
        Collections.sort(list, new Comparator<CameraEvent>() {
            @Override
            public int compare(CameraEvent cameraEvent, CameraEvent t1) {
                if (cameraEvent.getStartTime() > t1.getStartTime()) {
                    return 1;
                } else if (cameraEvent.getStartTime() < t1.getStartTime()) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * 获取一周的时间
     *
     * @param locale
     * @return
     */
    public static String[] getWeeks(Locale locale) {
        // Index 0 is always Sunday and index 6 Saturday, whatever the locale's first day of the
        // week. Only DAY_OF_WEEK is changed on the calendar and only its short display name is
        // read, e.g. "Sun", "Mon" for English.
        Calendar calendar = Calendar.getInstance();// 获得一个日历的实例
        int dayOfWeeks[] = {Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY,
                Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
                Calendar.SATURDAY};
        String[] weekArray = new String[7];
        for (int i = 0; i < 7; i++) {
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeeks[i]);
            weekArray[i] = calendar
                    .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale);
        }
        return weekArray;
    }

    /**
     * 判断当前语言
     *
     * @return
     */
    public static boolean checkLanguage() {

        String getDefault = Locale.getDefault().getLanguage();
        dbg.D("Utils", "getDefault()=" + getDefault);
        // Only the language part of the default locale is compared, so a French Canadian locale
        // with language "fr" also returns true. Any other language, including English and Chinese,
        // returns false.
        String[] languages = new String[]{"ar", "de", "es", "fr", "it", "pt", "ru"};
        for (int i = 0; i < languages.length; i++) {
            if (getDefault.equals(languages[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断APP是否是Debug版本
     */

    public static boolean isDebuggable(Context context, String packageName) {
        // Reads FLAG_DEBUGGABLE from the named package's ApplicationInfo. A package that cannot be
        // found, or any other exception, leaves the result false.
        boolean debuggable = false;

        try {

            PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (pinfo != null) {
                debuggable = (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }

        } catch (Exception e) {
            //debuggable variable will remain false
        }

        return debuggable;
    }

    public static void installApk(Context context, String filePath, String fileMd5) {
        // The MD5 check runs only when an expected hash is supplied. If the local hash cannot be
        // computed the method returns quietly without installing. On a mismatch the file is
        // deleted and nothing is launched. The comparison is case-sensitive, so both hashes must
        // use the same hex case.
        if (!TextUtils.isEmpty(fileMd5)) {
            String apkMd5 = MD5Util.getFileMd5(filePath);
            if (TextUtils.isEmpty(apkMd5)) {
                return;
            }
            if (!apkMd5.equals(fileMd5)) {//md5不同，删除文件
                Toast.makeText(context, context.getString(R.string.check_file_md5_failed_tip), Toast.LENGTH_SHORT).show();
                File file = new File(filePath);
                file.delete();
                return;
            }
        }

        // ACTION_VIEW with the package-archive MIME type asks the system installer to open the
        // file.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 7.0起file://不能交给其他应用，经FileProvider给出content://
        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(filePath))
                : Uri.fromFile(new File(filePath));
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * A null input yields an empty list. The connection type comes from entity.cap.cap56 when cap
     * is present, otherwise from mediaTransportType.
     */
    public static List<Device> parseDeviceEntity2Device(List<DeviceEntity> deviceEntities) {
        List<Device> list = new ArrayList<>();
        for (int i = 0; deviceEntities != null && i < deviceEntities.size(); i++) {
            DeviceEntity entity = deviceEntities.get(i);
            Device device = new Device(entity.deviceId, entity.devCap, ConnType.parse(entity.cap == null ? entity.mediaTransportType : entity.cap.cap56), entity.cap, entity.matchType);
            device.deviceName = entity.deviceName;
            device.linkDevice = entity.linkDevice;
            // Only deviceOwner equal to 1 marks the device as owned by the current account, and
            // deviceType 2 alone marks a package device.
            device.isOwn = entity.deviceOwner == 1;
            device.deviceType = entity.deviceType;
            device.productType = entity.productType;
            device.isPackageDevice = entity.deviceType == 2;
            device.deviceSfwVer = entity.deviceSfwVer;
            device.deviceHdwVer = entity.deviceHdwVer;
            device.deviceHdType=entity.deviceHdType;
            device.streamUser = entity.streamUser;
            device.streamPassword = entity.streamPassword;
            device.OSS_TYPE = entity.ossType;

            // Devices of type 10 are forced to status 1 whatever devStatus says, so they always
            // count as online below.
            device.deviceStatus = entity.deviceType == 10 ? 1 : entity.devStatus;

            device.saleType = entity.saleType;
            device.useStatus = entity.useStatus;
            device.expireHours = entity.hours;
            device.accessoriesCategory = entity.accessoriesCategory;
            device.accessoriesUrl = entity.accessoriesUrl;
            // Status 1 or 2 both count as online for the platform flag. Any other value, including
            // 0, counts as offline.
            boolean isOnline = device.deviceStatus == 1 || device.deviceStatus == 2;
            device.setPlatDevOnline(isOnline);
            list.add(device);
        }
        return list;
    }

    public static List<Device.SubDevice> parseDevSubEntity2SubDevice(List<DevSubEntity> deviceEntities) {
        // A null input yields an empty list. Channel name and number are copied across, and only
        // status 1 counts as online.
        List<Device.SubDevice> list = new ArrayList<>();
        for (int i = 0; deviceEntities != null && i < deviceEntities.size(); i++) {
            DevSubEntity entity = deviceEntities.get(i);
            Device.SubDevice device = new Device.SubDevice();
            device.devId = entity.deviceId;
            device.subId = entity.subId;
            device.subDevName = entity.chanName;
            device.chnNum = entity.chanNum;
            device.isOnline = (entity.status == 1);
            list.add(device);
        }
        return list;
    }

    /**
     * Mutates and returns the same list instance. Duplicates are judged by equals and hashCode,
     * and the surviving order follows HashSet iteration, not the original order.
     */
    public static List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 检测文本是否为空
     *
     * @param views
     * @return true: 为空, false:不为空
     */
    public static boolean checkTextIsEmpty(TextView... views) {
        // Returns true as soon as any view's trimmed text is empty, so whitespace-only input also
        // counts as empty. Called with no views it returns false.
        for (TextView view : views) {
            if (TextUtils.isEmpty(getText(view))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取versionCode
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // The app queries its own package, so the NameNotFoundException branch returning 0 is a
        // fallback only.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取VersionName
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Returns an empty string instead of null when the package lookup fails.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getProcessName(Context context, int pid) {
        // Linear scan of the running app processes. Returns null both when the system gives no
        // list and when no process has the given pid.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        if (apps == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo app : apps) {
            if (app.pid == pid) {
                return app.processName;
            }
        }
        return null;
    }


    /**
     * 获取屏幕分辨率
     *
     * @param context
     * @return
     */
    public static Point getRealSize(Context context) {
        // From API 17 the real display size is used, which includes areas taken by system bars.
        // Older devices fall back to DisplayMetrics, which leaves those areas out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getRealSize17(context);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    private static Point getRealSize17(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();

        display.getRealSize(size);

        return size;
    }


    /**
     * 获取屏幕密度
     *
     * @param context
     * @return
     */
    public static int getDensityDpi(Context context) {
        // From API 17 the density is taken from the resource Configuration rather than
        // DisplayMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getDensityDpi17(context);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    private static int getDensityDpi17(Context ctx) {
        Configuration conf = ctx.getResources().getConfiguration();
        return conf.densityDpi;
    }


    /**
     * 把dp值转化为px值
     *
     * @param dp
     * @return
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example:
        // density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, so 28 px.
        float scale = getScreenDensity(context);
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 获取屏幕密度
     *
     * @return
     */
    public static float getScreenDensity(Context context) {
        try {
            DisplayMetrics dm = getDisplayMetrics(context);
            return dm.density;
        } catch (Exception e) {
            return DisplayMetrics.DENSITY_DEFAULT;
        }
    }

    /**
     * 获取屏幕参数
     *
     * @param context
     * @return
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm;
    }

    /**
     * 获取存储空间大小
     *
     * @param storage_size
     * @return
     */
    public static String getStorage(long storage_size) {
        // Input is a size in MB. Exact multiples of 1024 print whole GB, sizes under 1 GB print
        // MB, and the rest print GB with one truncated decimal. Examples: 2048 gives "2GB", 512
        // gives "512MB", 1536 gives 1 and 512*10/1024 = 5, so "1.5GB", and 3000 gives 2 and
        // 9520/1024 = 9, so "2.9GB". Zero is a multiple of 1024 and prints "0GB".
        String SD_storage;
        if (storage_size % 1024 != 0) {
            if (storage_size / 1024 == 0) {//单位是MB
                SD_storage = String.format("%sMB", storage_size);
            } else { //GB
                long ss = storage_size / 1024;
                SD_storage = String.format("%s.%sGB", ss, storage_size % 1024 * 10 / 1024);
            }
        } else {//GB
            SD_storage = String.format("%sGB", storage_size / 1024);
        }
        return SD_storage;
    }

    /**
     * Maps a 0–255 level onto the window's 0.0–1.0 screenBrightness, e.g. 128 gives about 0.502.
     * Only this window changes, not the system setting.
     */
    public static void setLight(Activity context, int value) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(value) * (1f / 255f);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Joins the wlan0 MAC, the telephony device id (left empty if the call throws), ANDROID_ID and
     * the package name, then hashes the result to 32 uppercase hex characters. Unlike md5, it
     * neither consults the UUID cache nor writes Contact.DEVICE_UUID.
     */
    public static String getPhoneUUID_MAC(Context ct) {
        //获取mac地址
        String mac = getWifiMacAddress();
        dbg.D("Utils", "mac=" + mac);
        String szImei = "";
        TelephonyManager TelephonyMgr = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            szImei = TelephonyMgr.getDeviceId();
        } catch (Exception e) {
            dbg.D("Utils", "getDevice ex:" + e.getMessage());
        }

        dbg.D("Utils", "imei=" + szImei);

        String szAndroidID = Settings.Secure.getString(ct.getContentResolver(), Settings.Secure.ANDROID_ID);
        dbg.D("Utils", "devId=" + szAndroidID);

        //组装一些唯一性的特征
        String szLongID = mac + ":" + szImei + ":" + szAndroidID + ":" + ct.getPackageName();

        dbg.D("Utils", "old_szLongID=" + szLongID);
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        m.update(szLongID.getBytes(), 0, szLongID.length());
        // get md5 bytes
        byte p_md5Data[] = m.digest();
        // create a hex string
        String m_szUniqueID = new String();
        // Each byte is masked to 0–255, and values up to 0xF get a leading zero so every byte
        // yields exactly two hex digits. Example: 0x0A becomes "0a", then "0A" after toUpperCase.
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF)
                m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }   // hex string to uppercase
        m_szUniqueID = m_szUniqueID.toUpperCase();

        dbg.D("Utils", "new_szLongID=" + m_szUniqueID);
        return m_szUniqueID;

    }

    /**
     * Each identifier is read in its own try block, so a failing source leaves only that part
     * empty instead of aborting. Build.SERIAL appears both alone and inside the dev string. The
     * final md5 call also applies the UUID cache and overwrites Contact.DEVICE_UUID.
     */
    public static String getPhoneUUID_(Context ct) {
        String szImei = "";
        TelephonyManager TelephonyMgr = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            szImei = TelephonyMgr.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dbg.D("Utils", "imei=" + szImei);

        String szAndroidID = "";
        try {
            szAndroidID = Settings.Secure.getString(ct.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbg.D("Utils", "szAndroidID=" + szAndroidID);
        String serial = "";
        try {
            serial = (Build.SERIAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbg.D("Utils", "serial=" + serial);
        String dev = "";
        try {
            dev = Build.BOARD + "_" + Build.BRAND + "_" + Build.DEVICE + "_" + Build.HARDWARE + "_" + Build.PRODUCT + "_" + Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbg.D("Utils", "dev=" + dev);
        //组装一些唯一性的特征
        String szLongID = szImei + ":" + szAndroidID + ":" + serial + ":" + dev + ":" + ct.getPackageName();
        dbg.D("Utils", "old_szLongID=" + szLongID);
        szLongID = md5(szLongID);
        dbg.D("Utils", "new_szLongID=" + szLongID);
        return szLongID;
    }

    public static String getPhoneUUID(String email) {

        // The process-wide value wins whenever it is set, even when an email is passed, so after
        // the first result every later call returns the same ID.
        if (null != com.zaldefen.ulifeplus.contact.Contact.DEVICE_UUID) {
            return com.zaldefen.ulifeplus.contact.Contact.DEVICE_UUID;
        }
        // With no email, a random ID is made once and stored under "sp_uuid". It is the MD5 of the
        // current time plus ten random UUIDs, so the ID survives restarts until app data is
        // cleared.
        if (TextUtils.isEmpty(email)) {
            String szLongID = null;
            String sp_uuid = SharedPreferencesUtil.getString("sp_uuid", null);
            if (TextUtils.isEmpty(sp_uuid)) {
                //自己生成UUID
                StringBuffer strBuff = new StringBuffer();
                long l = System.currentTimeMillis();
                strBuff.append(l + "_");
                for (int i = 0; i < 10; i++) {
                    strBuff.append(UUID.randomUUID().toString());
                }
                szLongID = md5(strBuff.toString());
                SharedPreferencesUtil.putString("sp_uuid", szLongID);
            } else {
                szLongID = sp_uuid;
            }
            // FileUtils.getUUidCache may map the ID to a different cached value. When it returns
            // non-null, that value replaces the ID before it is stored in Contact.DEVICE_UUID.
            String uuid = FileUtils.getUUidCache(szLongID);
            if (null != uuid) {
                szLongID = uuid;
            }
            Contact.DEVICE_UUID = szLongID;
            return szLongID;
        }
        // With an email the ID is simply its hash, and md5 itself updates Contact.DEVICE_UUID.
        return md5(email);
    }

    /**
     * Null or empty input comes back unchanged, with no side effects. Otherwise the result is 32
     * uppercase hex characters, possibly replaced through FileUtils.getUUidCache. It is always
     * written to Contact.DEVICE_UUID, so any call here also changes the ID that getPhoneUUID
     * returns afterwards.
     */
    public static String md5(String szLongID) {
        dbg.D("Utils", "md5 start=" + szLongID + ":" + TextUtils.isEmpty(szLongID));
        if (TextUtils.isEmpty(szLongID)) {
            return szLongID;
        }
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        m.update(szLongID.getBytes(), 0, szLongID.length());
        // get md5 bytes
        byte p_md5Data[] = m.digest();
        // create a hex string
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF) m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }   // hex string to uppercase
        m_szUniqueID = m_szUniqueID.toUpperCase();
        dbg.D("Utils", "md5 end=" + m_szUniqueID);
        String uuid = FileUtils.getUUidCache(m_szUniqueID);
        if (null != uuid) {
            m_szUniqueID = uuid;
        }
        Contact.DEVICE_UUID = m_szUniqueID;
        return m_szUniqueID;
    }

    /**
     * Only the interface named "wlan0" is used. Interfaces with a missing or empty hardware
     * address are skipped.
     */
    public static String getWifiMacAddress() {
        try {
            // 枚举手机所有的网络接口
            for (Enumeration<NetworkInterface> interfaces =
                 NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface nif = interfaces.nextElement();
                if (!nif.getName().equals("wlan0"))
                    continue;

                // 如果该Mac地址为空，则跳过
                byte[] macBytes = nif.getHardwareAddress();
                if (null == macBytes || macBytes.length <= 0) {
                    continue;
                }

                // 将mac地址拼装成String
                StringBuilder macBuilder = new StringBuilder();
                // Each byte is printed as two uppercase hex digits followed by a colon, and the
                // trailing colon is removed, e.g. 02:1A:3B:4C:5D:6E.
                for (byte b : macBytes) {
                    macBuilder.append(String.format("%02X:", b));
                }
                if (macBuilder.length() > 0) {
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }
                String mac = macBuilder.toString().trim();
                dbg.D("Utils", "interfaceName=" + nif.getName() + " >>> mac=" + mac);
                return mac;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Fixed fallback when no usable wlan0 is found or enumeration throws, so callers always
        // get a non-null string.
        return "00:00:00:00:00:00";
    }

    /**
     * All three conditions must hold: user_type is in the listed set, the stored server type is
     * "EN_URL" or "TRAGA_URL", and the app's accessGCM flag is true.
     */
    public static boolean isGoogleSupport() {
        int userType = UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
        boolean isGoscome = userType == 1 || userType == 32 || userType == 9 || userType == 31 || userType == 34 || userType == 17 || userType == 22;
        String serverUrl = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);
        return isGoscome && (TextUtils.equals(serverUrl, "EN_URL") || TextUtils.equals(serverUrl, "TRAGA_URL")) && UlifeplusApp.app.accessGCM;
    }

    /**
     * Sub-devices are enabled only for user_type 9.
     */
    public static boolean isSupportSubDev() {
        return 9 == UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
    }

    /**
     * Only user_type 1 returns true.
     */
    public static boolean isSupportPinPort() {
        return 1 == UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
    }

    /**
     * Only user_type 1 returns true.
     */
    public static boolean isSupportShareSDK() {
        return 1 == UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
    }

    /**
     * Every user_type except 12 and 16 shows the switch status.
     */
    public static boolean isCanShowSwitchStatus() {
        int userType = UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
        return userType != 12 && userType != 16;
    }

    /**
     * 判断是否支持添加该设备（第6位为2或3时需SDK支持4.0设备）
     *
     * @param devUid
     * @return
     */
    public static boolean isSupportAdd4_0Dev(String devUid) {
        // Reads the sixth character of the uid, so the uid needs at least six characters or
        // substring throws. Codes "2" and "3" defer to Zaldefen.isSupport4_0Dev, and every other
        // code is accepted.
        String typeCode = devUid.substring(5, 6);
        if (TextUtils.equals(typeCode, "2") || TextUtils.equals(typeCode, "3")) {
            return Zaldefen.isSupport4_0Dev();
        } else {
            return true;
        }
    }


    /**
     * Filters only for user_type 1, 22 or 25, removing entries in place through the iterator. Type
     * 5 is always removed. For other devices, the model is characters 3–4 of deviceId. Models "O6"
     * and "Q5" keep any other type, while all other models keep only types 1, 2, 3, 4, 6, 7, 8 and
     * 9. Example: model "AB" with type 10 is removed, but model "O6" with type 10 stays.
     */
    public static void filterDevice(List<DeviceEntity> deviceList) {

        int userType = UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
        boolean isNeedCheckDeviceType = userType == 1 || userType == 22 || userType == 25;
        if (isNeedCheckDeviceType && null != deviceList && deviceList.size() != 0) {
            Iterator<DeviceEntity> it = deviceList.iterator();
            while (it.hasNext()) {
                DeviceEntity deviceEntity = it.next();
                boolean isNeedFilter = userType == 1 || userType == 22 || userType == 25;
                if (!isNeedFilter) {
                    continue;
                }
                String module = deviceEntity.deviceId.substring(3, 5);
                if (deviceEntity.deviceType == 5) {
                    it.remove();
                } else if (!"O6".equals(module) && !"Q5".equals(module)) {//非O6和Q5型号按设备类型过滤
                    if ((deviceEntity.deviceType != 1 && deviceEntity.deviceType != 4 && deviceEntity.deviceType != 3) &&
                            (deviceEntity.deviceType != 3 && deviceEntity.deviceType != 2 && deviceEntity.deviceType != 8) &&
                            deviceEntity.deviceType != 7 && deviceEntity.deviceType != 6 && deviceEntity.deviceType != 9) {
                        it.remove();
                    }
                }

            }
        }
    }

    /**
     * 判断是否是国际服
     *
     * @return
     */
    public static boolean isEnServer() {
        // Four server names count as international, including both test servers. Anything else,
        // such as "CN_URL", does not.
        String curServer = ConfigManager.getInstance().getCurServer();
        return TextUtils.equals(curServer, "EN_URL") || TextUtils.equals(curServer, "TRAGA_URL") ||
                TextUtils.equals(curServer, "TEST_URL_NET_EN") || TextUtils.equals(curServer, "TEST_URL_LAN");
    }

    public static boolean isExistActivity(Context context, Class<? extends Activity> activity) {
        // Resolves the component first and returns false if nothing handles the Intent. It then
        // checks only each task's base activity among up to 20 tasks, so an activity pushed on top
        // of another root is not found. Since API 21, getRunningTasks reports only the caller's
        // own tasks.
        int taskSize = 20;
        Intent intent = new Intent(context, activity);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (null != componentName) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            if (null != activityManager) {
                List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(taskSize);
                for (ActivityManager.RunningTaskInfo info : list) {
                    if (info.baseActivity.equals(componentName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取默认名称
     *
     * @return
     */
    public static String getDefaultDeviceName() {
        // Scans names that start with the localized camera string and takes the largest numeric
        // suffix. The bare root counts as 0, and suffixes that are not numbers are ignored.
        // Example: with root "Camera" and devices "Camera", "Camera3" and "CameraX", the maximum
        // is 3 and "Camera4" is returned. With no match the bare root is returned.
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        String rootName = UlifeplusApp.app.getResources().getString(R.string.camera);
        Integer maxSameSeq = null;
        for (Device d : deviceList) {
            String deviceName = d.deviceName;//CameraNNN
            if (TextUtils.isEmpty(deviceName)) {
                continue;
            }
            if (!deviceName.startsWith(rootName)) {
                continue;
            }
            String sub = deviceName.substring(rootName.length());//NNN

            if (TextUtils.equals(deviceName, rootName)) {
                sub = "0";
            }

            try {
                Integer seq = Integer.parseInt(sub);
                if (maxSameSeq == null || maxSameSeq < seq) {
                    maxSameSeq = seq;
                }
            } catch (Exception e) {
            }

        }

        String retname = rootName;
        if (maxSameSeq != null) {
            retname += (maxSameSeq + 1);
        }
        return retname;
    }


    /**
     * 获取默认名称
     * <p>
     * doorbell
     * doorbellxx
     *
     * @return
     */
    public static String getDefaultDoorbellDeviceName() {
        // Same numbering as getDefaultDeviceName, but with the fixed lowercase root "doorbell" and
        // a case-sensitive prefix match. Existing "doorbell" and "doorbell2" produce "doorbell3".
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        String rootName = "doorbell";
        Integer maxSameSeq = null;
        for (Device d : deviceList) {
            String deviceName = d.deviceName;//doorbellNNN
            if (TextUtils.isEmpty(deviceName)) {
                continue;
            }
            if (!deviceName.startsWith(rootName)) {
                continue;
            }
            String sub = deviceName.substring(rootName.length());//NNN

            if (TextUtils.equals(deviceName, rootName)) {
                sub = "0";
            }

            try {
                Integer seq = Integer.parseInt(sub);
                if (maxSameSeq == null || maxSameSeq < seq) {
                    maxSameSeq = seq;
                }
            } catch (Exception e) {
            }

        }

        String retname = rootName;
        if (maxSameSeq != null) {
            retname += (maxSameSeq + 1);
        }
        return retname;
    }

    /**
     * 检查设备二维码
     *
     * @param qrcode
     * @return 0:二维码正常
     * R.string.**  二维码出现的异常
     */
    public static int checkDeviceQrCode(String qrcode) {
        // Returns 0 on success, otherwise the string resource id of the first failed check. Checks
        // run in order: decoding and device id checks, id length, "A"- or "Z"-prefix against the
        // current server, and whether the device is already bound. The shared AddDeviceInfo is
        // filled only after every check passes, so callers should read it only after a 0 result.
        dbg.E("check_code", "code=" + qrcode);
        QRCodec qrCodec = QRCodec.newRecognizedQRC(qrcode);
        dbg.E("check_code", "qrCodec=" + qrCodec);
        // Rejected when decoding fails, when the id is empty or equals the raw scanned text, or
        // when the code is neither a factory production code nor a sharing code.
        if (qrCodec == null || TextUtils.isEmpty(qrCodec.szDevID) || TextUtils.equals(qrCodec.szDevID, qrcode) || !(qrCodec.isFactoryProduction() || qrCodec.isIPCSharing())) {
            return R.string.add_dev_qr_error;
        }

        // Only ids of exactly 28 or 15 characters are accepted.
        if (!(qrCodec.szDevID.length() == 28 || qrCodec.szDevID.length() == 15)) {
            return R.string.add_dev_qr_error;
        }

        //A开头的设备且当前是国际服时给予提示
        if (qrCodec.szDevID.startsWith("A") && Utils.isEnServer()) {
            return R.string.switch_to_chinese;
        }

        //Z开头的设备且当前非国际服时给予提示
        if (qrCodec.szDevID.startsWith("Z") && !Utils.isEnServer()) {
            return R.string.switch_to_north_america;
        }

        Device device = DeviceManager.getInstance().findDeviceById(qrCodec.szDevID);
        if (null != device) {
            return R.string.dev_already_bind_yourself;
        }

        //缓存设备信息
        AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
        AddDeviceInfo.getInfo().fillRes(qrCodec.szDevID);
        AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
        AddDeviceInfo.getInfo().devName = getDefaultDeviceName();

        //根据二维码判断设备类型
        if (qrCodec.c_device_type == 200) {
            AddDeviceInfo.getInfo().devType = 2;
        } else if (qrCodec.c_device_type == 180) {
            AddDeviceInfo.getInfo().devType = 4;
        } else if (qrCodec.c_device_type == 300) {
            AddDeviceInfo.getInfo().devType = 3;
        } else {
            AddDeviceInfo.getInfo().devType = 1;
        }

        //根据二维码设置配置能力信息
        AddDeviceInfo.getInfo().isSupportWIFI = qrCodec.isFactoryProduction() && qrCodec.hasSmartWifi();
        AddDeviceInfo.getInfo().isSupportQR = qrCodec.hasScanQrConWifi();
        AddDeviceInfo.getInfo().isSupportLAN = qrCodec.hasEthernetSlot();
        AddDeviceInfo.getInfo().isSupportAP = qrCodec.hasAp();
        AddDeviceInfo.getInfo().isShareAdd = qrCodec.isIPCSharing();
        AddDeviceInfo.getInfo().isSupportVOICE = qrCodec.hasVoice();
        AddDeviceInfo.getInfo().isSupportHardUnbind = qrCodec.isSupportHardUnbind();
        AddDeviceInfo.getInfo().isSupport4G = qrCodec.has4G();

        return 0;
    }

    /**
     * 处理成可以添加点击事件的SpannableString
     *
     * @param ct
     * @param content
     * @param clickListener
     * @return
     */
    public static SpannableString getSpannableString(final Context ct, String content, final View.OnClickListener clickListener) {
        // The whole text becomes one clickable span colored with R.color._3CCF9B and drawn without
        // underline. On click the listener runs first, then the TextView's highlight is made
        // transparent. The widget must be a TextView, and clickListener must be non-null. The
        // TextView needs a LinkMovementMethod for the span to receive clicks.
        SpannableString sp = new SpannableString(content);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickListener.onClick(widget);
                ((TextView) widget).setHighlightColor(
                        widget.getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int green = ct.getResources().getColor(R.color._3CCF9B);
                ds.setColor(green);
                ds.setUnderlineText(false);
            }
        };

        sp.setSpan(span, 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 处理成可以添加点击事件并指定颜色的SpannableString
     *
     * @param ct
     * @param content
     * @param clickListener
     * @param resid 文字颜色
     * @return
     */
    public static SpannableString getSpannableString(final Context ct, String content, final View.OnClickListener clickListener, final int resid) {
        // Like the previous overload, except resid goes straight to TextPaint.setColor. Callers
        // must therefore pass a resolved ARGB color, not a resource id.
        SpannableString sp = new SpannableString(content);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickListener.onClick(widget);
                ((TextView) widget).setHighlightColor(
                        widget.getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(resid);
                ds.setUnderlineText(false);
            }
        };

        sp.setSpan(span, 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 处理成不响应点击事件的SpannableString
     *
     * @param content
     * @param resid 文字颜色
     * @return
     */
    public static SpannableString getSpannableString(String content, final int resid) {
        // The empty onClick means the span only colors the text and removes the underline. Taps do
        // nothing.
        SpannableString sp = new SpannableString(content);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(resid);
                ds.setUnderlineText(false);
            }
        };

        sp.setSpan(span, 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 单个的dialog
     *
     * @param context
     * @param content
     * @param yesBtn
     */
    public static void showDialog(Context context, String content, String yesBtn) {
        // Single-button dialog built from layout_save_dialog. The cancel button and its divider
        // are hidden, the width is set to 64% of the display width, and back or an outside tap can
        // close it.
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = ((TextView) view.findViewById(R.id.dialog_title));
        dialogTitle.setText(content);

        ((Button) view.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
        view.findViewById(R.id.view_line).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.btn_yes)).setText(yesBtn);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                return;
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.64);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    /**
     * 单个的dialog
     *
     * @param context
     * @param content
     * @param yesBtn
     */
    public static void showDialog(Context context, String content, String sub, String yesBtn) {
        // The subtitle is always shown, even when sub is empty. Otherwise the dialog matches the
        // single-button version.
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = ((TextView) view.findViewById(R.id.dialog_title));
        dialogTitle.setText(content);


        ((TextView) view.findViewById(R.id.sub_title)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.sub_title)).setText(sub);

        ((Button) view.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
        view.findViewById(R.id.view_line).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.btn_yes)).setText(yesBtn);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                return;
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.64);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    /**
     * 单个的dialog
     *
     * @param context
     * @param content
     * @param yesBtn
     */
    public static void showDialog(Context context, String content, String sub, String yesBtn, final View.OnClickListener yesClickListener) {
        // The subtitle is hidden when sub is empty. The dialog is dismissed before the optional
        // listener runs, so the listener may open another dialog.
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = ((TextView) view.findViewById(R.id.dialog_title));
        dialogTitle.setText(content);

        ((TextView) view.findViewById(R.id.sub_title)).setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.sub_title)).setText(sub);
        ((Button) view.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
        view.findViewById(R.id.view_line).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.btn_yes)).setText(yesBtn);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != yesClickListener) {
                    yesClickListener.onClick(view);
                }
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.64);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    /**
     * 保存确认的dialog
     *
     * @param context
     * @param content
     * @param yesClickListener
     * @param cancelClickListener
     */
    public static void showSaveDialog(final Context context, String content, final View.OnClickListener yesClickListener, final View.OnClickListener cancelClickListener) {
        // The buttons keep the layout's default labels. Either listener may be null, and each
        // button dismisses the dialog before calling its listener.
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = ((TextView) view.findViewById(R.id.dialog_title));
        dialogTitle.setText(content);

        view.findViewById(R.id.sub_title).setVisibility(View.GONE);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != yesClickListener) {
                    yesClickListener.onClick(view);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(view);
                }
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.64);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    /**
     * 双个的dialog
     *
     * @param context
     * @param content
     * @param yesBtn
     */
    public static void showDialog(final Context context, String content, String noBtn, String yesBtn, final View.OnClickListener yesClickListener, final View.OnClickListener cancelClickListener) {
        // The callback order here is yes listener, then cancel listener, which differs from the
        // overload that takes cancelColor.
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = ((TextView) view.findViewById(R.id.dialog_title));
        dialogTitle.setText(content);
        ((Button) view.findViewById(R.id.btn_cancel)).setText(noBtn);
        ((Button) view.findViewById(R.id.btn_yes)).setText(yesBtn);
        view.findViewById(R.id.sub_title).setVisibility(View.GONE);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != yesClickListener) {
                    yesClickListener.onClick(view);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(view);
                }
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.64);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    /**
     * 双个的dialog
     *
     * @param context
     * @param content
     * @param yesBtn
     */
    public static void showDialog(final Context context, String content, String noBtn, String yesBtn, final View.OnClickListener cancelClickListener, final View.OnClickListener yesClickListener, int cancelColor) {
        // The listener order is reversed: cancel first, then yes. cancelColor is a color value for
        // the cancel button text, and this dialog is 70% of the display width instead of 64%.
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = ((TextView) view.findViewById(R.id.dialog_title));
        dialogTitle.setText(content);

        ((TextView) view.findViewById(R.id.sub_title)).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.btn_cancel)).setText(noBtn);
        ((Button) view.findViewById(R.id.btn_cancel)).setTextColor(cancelColor);
        ((Button) view.findViewById(R.id.btn_yes)).setText(yesBtn);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != yesClickListener) {
                    yesClickListener.onClick(view);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(view);
                }
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.70);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    /**
     * 双个的dialog
     *
     * @param context
     * @param content
     * @param yesBtn
     */
    public static void showDialogDoubleBlueButton(final Context context, String content, String noBtn, String yesBtn, final View.OnClickListener yesClickListener, final View.OnClickListener cancelClickListener) {
        // Both buttons get the same green text color, parsed from a hex string at each call. The
        // dialog is 70% of the display width.
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = ((TextView) view.findViewById(R.id.dialog_title));
        dialogTitle.setText(content);
        ((Button) view.findViewById(R.id.btn_cancel)).setText(noBtn);
        ((Button) view.findViewById(R.id.btn_cancel)).setTextColor(Color.parseColor("#3CCF9B"));
        ((Button) view.findViewById(R.id.btn_yes)).setText(yesBtn);
        ((Button) view.findViewById(R.id.btn_yes)).setTextColor(Color.parseColor("#3CCF9B"));
        view.findViewById(R.id.sub_title).setVisibility(View.GONE);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != yesClickListener) {
                    yesClickListener.onClick(view);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(view);
                }
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.70);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    /**
     * 双个的dialog
     *
     * @param context
     * @param content
     * @param yesBtn
     */
    public static void showDialog(final Context context, String content, String sub, String noBtn, String yesBtn, final View.OnClickListener yesClickListener, final View.OnClickListener cancelClickListener) {
        // The subtitle is always visible. Both buttons get caller labels, and either listener may
        // be null.
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = ((TextView) view.findViewById(R.id.dialog_title));
        dialogTitle.setText(content);

        ((TextView) view.findViewById(R.id.sub_title)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.sub_title)).setText(sub);

        ((Button) view.findViewById(R.id.btn_cancel)).setText(noBtn);
        ((Button) view.findViewById(R.id.btn_yes)).setText(yesBtn);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != yesClickListener) {
                    yesClickListener.onClick(view);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(view);
                }
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.64);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    /**
     * 内容延伸到状态栏，状态栏透明
     */
    public static void fullScreen(Activity activity) {
        // From API 21, content is laid out behind a transparent status bar with a light-status-bar
        // hint. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take
        // effect. API 19–20 can only use the translucent status flag, and below API 19 nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                // 允许绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // 将状态栏设为透明
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(params);
            }
        }
    }

    /**
     * activity全屏
     *
     * @param activity activity
     * @param enable   是否全屏
     * @description true:全屏, false:不全屏
     */
    public static void full(Activity activity, boolean enable) {
        // Enabling sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and disabling clears exactly
        // those two flags, so calls can be paired to toggle back and forth.
        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static boolean isAdvanceStartRecord() {
        boolean val = false;
        // True only when Build.MODEL exactly equals one of the two listed model strings. Every
        // other device returns false.
        String model = android.os.Build.MODEL;
        if ("PLK-TL01H".equals(model) || "SM-N9100".equals(model)) {
            val = true;
        }
        dbg.D("Adcance", "model=" +
                model + ",val=" + val);
        return val;
    }

    /**
     * When both Celsius thresholds are 0 the thresholds count as unset and there is no alarm, even
     * in Fahrenheit mode. alarmSwitch 1 enables the high alarm, 2 the low alarm and 3 both.
     * Comparisons are strict. Example: Celsius, max 30, min 10, switch 1, current 31 gives true,
     * while current 5 gives false because the low alarm is off.
     */
    public static boolean isTempAlarm(TempInfo devTempInfo) {
        if (devTempInfo.maxTempValC == 0 && devTempInfo.minTempValC == 0) {
            return false;
        }
        boolean alarmMax = (devTempInfo.alarmSwitch == 3 || devTempInfo.alarmSwitch == 1);
        boolean alarmMin = (devTempInfo.alarmSwitch == 3 || devTempInfo.alarmSwitch == 2);

        boolean tempAlarm;

        // Any tempType other than 0 is checked against the Fahrenheit thresholds.
        if (devTempInfo.tempType == 0) { //摄氏度
            tempAlarm = ((devTempInfo.currTemp > devTempInfo.maxTempValC && alarmMax) || (devTempInfo.currTemp < devTempInfo.minTempValC && alarmMin));
        } else {  //华氏度
            tempAlarm = ((devTempInfo.currTemp > devTempInfo.maxTempValF && alarmMax) || (devTempInfo.currTemp < devTempInfo.minTempValF && alarmMin));
        }
        return tempAlarm;
    }

    /**
     * @param devTempInfo
     * @return 0 normal  1 max  2min
     */
    public static int getTempAlarmType(TempInfo devTempInfo) {
        // Follows the same rules as isTempAlarm, but the high check runs first and wins. A
        // tempType other than 0 or 1 returns 0 here, whereas isTempAlarm treats it as Fahrenheit.
        if (devTempInfo.maxTempValC == 0 && devTempInfo.minTempValC == 0) {
            return 0;
        }
        boolean alarmMax = (devTempInfo.alarmSwitch == 3 || devTempInfo.alarmSwitch == 1);
        boolean alarmMin = (devTempInfo.alarmSwitch == 3 || devTempInfo.alarmSwitch == 2);


        switch (devTempInfo.tempType) {
            case 0: //摄氏度
                if ((devTempInfo.currTemp > devTempInfo.maxTempValC && alarmMax)) {
                    return 1;
                } else if ((devTempInfo.currTemp < devTempInfo.minTempValC && alarmMin)) {
                    return 2;
                } else {
                    return 0;
                }
            case 1:  //华氏度
                if ((devTempInfo.currTemp > devTempInfo.maxTempValF && alarmMax)) {
                    return 1;
                } else if ((devTempInfo.currTemp < devTempInfo.minTempValF && alarmMin)) {
                    return 2;
                } else {
                    return 0;
                }
            default:
                return 0;
        }

    }

    public static SortModel initCountryChoose(final Activity activity, boolean isChinaServer) {
        // The loop does not break, so if several entries share "+86" or "+1", the last one in list
        // order is kept. The result is null when the wanted code is missing.
        final ArrayList<SortModel> sortModels = filledData(activity);
        SortModel cnSortModel = null;
        SortModel usSortModel = null;
        for (SortModel model : sortModels) {
            if (TextUtils.equals(model.values, "+86")) {
                cnSortModel = model;
            }
            if (TextUtils.equals(model.values, "+1")) {
                usSortModel = model;
            }
        }
        return isChinaServer ? cnSortModel : usSortModel;
    }

    public static SortModel initCountryChoose(final Activity activity, View countryCode, TextView countryName) {
        final ArrayList<SortModel> sortModels = filledData(activity);
        // On the CN server the first "+86" entry is shown and the picker is disabled. Otherwise
        // the saved SP_COUNTRY_NO is matched first, falling back to the first "+1" entry, and
        // tapping opens ChooseCountryActivity with the full list. The chosen model is returned but
        // not saved here.
        boolean isCn = TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL");
        if (isCn) {
            SortModel cnSortModel = null;
            for (SortModel model : sortModels) {
                if (TextUtils.equals(model.values, "+86")) {
                    cnSortModel = model;
                    break;
                }
            }

            countryName.setText(cnSortModel.name);
            countryCode.setClickable(false);
            return cnSortModel;
        } else {
            SortModel newSortModel = null;
            String countryNo = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_COUNTRY_NO, null);

            if (!TextUtils.isEmpty(countryNo)) {
                for (SortModel model : sortModels) {
                    if (TextUtils.equals(model.getCountryNo(), countryNo)) {
                        newSortModel = model;
                        break;
                    }
                }
            }

            if (newSortModel == null) {
                for (SortModel model : sortModels) {
                    if (TextUtils.equals(model.values, "+1")) {
                        newSortModel = model;
                        break;
                    }
                }
            }
            countryName.setText(newSortModel.name);
            final SortModel finalNewSortModel = newSortModel;
            countryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseCountryActivity.startActivity(activity, sortModels);
                }
            });
            return finalNewSortModel;
        }


    }

    /**
     * 填充国家列表数据
     *
     * @param ct
     * @return
     */
    public static ArrayList<SortModel> filledData(Context ct) {

        // Each array entry has the form "name*code", split on a literal asterisk. An entry without
        // one makes index 1 fail. allLetters holds the uppercased pinyin when its first letter is
        // A–Z, otherwise "#". Example: "China*+86" gives name "China", values "+86" and allLetters
        // "CHINA".
        String[] date = ct.getResources().getStringArray(R.array.country_code_list);

        ArrayList<SortModel> mSortList_all = new ArrayList<>();


        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.name = date[i].split("\\*")[0];
            sortModel.values = date[i].split("\\*")[1];

            String pinyin = PinyinUtils.getPingYin(sortModel.name);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.toUpperCase().matches("[A-Z]")) {
                sortModel.allLetters = pinyin.toUpperCase();
            } else {
                sortModel.allLetters = "#";
            }
            mSortList_all.add(sortModel);
        }


        return mSortList_all;
    }

    /**
     * Indexes 0, 1, 3 and 4 all map to 101 and index 2 to 102. Any other index throws. This is not
     * the exact inverse of getServerIndexByServerType: index 3 maps to 101, which maps back to
     * index 0.
     */
    public static int getServerTypeByServerIndex(int serverIndex) {
        switch (serverIndex) {
            case 0:
            case 1:
            case 3:
            case 4:
                return 101;
            case 2:
                return 102;
            default:
                throw new RuntimeException("Utils.getServerTypeByServerIndex serverIndex=" + serverIndex + ",error");
        }
    }

    /**
     * Only types 101, 104, 102 and 98 are known, giving indexes 0, 1, 2 and 4. Index 3 is never
     * returned, and unknown types throw.
     */
    public static int getServerIndexByServerType(int serverType) {
        switch (serverType) {
            case 101:
                return 0;
            case 104:
                return 1;
            case 102:
                return 2;
            case 98:
                return 4;
            default:
                throw new RuntimeException("Utils.getServerIndexByServerType serverType=" + serverType + ",error");
        }
    }

    public static String getDomain(String bussUrl) {
        String url = bussUrl.replace("http://", "").replace("https://", "");
        int index = url.indexOf('/');
        if (url.contains("/")) {
            url = url.substring(0, index);
        }
        return url;
    }

    /**
     * Sends a blocking GET without reading the body, so it must not run on the main thread.
     * Returns the Content-MD5 response header in uppercase, or an empty string when the header is
     * absent or any I/O error occurs.
     */
    public static String getUpdateFileMd5(String path) {
        String md5 = "";
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            md5 = conn.getHeaderField("Content-MD5");
            if (TextUtils.isEmpty(md5)) {
                md5 = "";
            } else {
                md5 = md5.toUpperCase();
            }

            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * 判断是否是合法的ip
     *
     * @param ip
     * @return
     */
    public static boolean isIP(String ip) {
        if (ip.length() < 7 || ip.length() > 15 || "".equals(ip)) {
            return false;
        }
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(ip);
        return mat.matches();

    }

    /**
     * Returns a localized label, not the account itself. The phone pattern (11 digits starting
     * with 1) is tried only when phone login is enabled. Input that matches neither pattern is
     * also labeled as phone.
     */
    public static String getTarget(String accountInput) {
        //手机登录
        if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$",
                accountInput)) {
            return UlifeplusApp.app.getString(R.string.phone);
            //邮箱登录
        } else if (RegexUtils.isMatch("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
                accountInput)) {
            return UlifeplusApp.app.getString(R.string.email);
        } else {
            return UlifeplusApp.app.getString(R.string.phone);
        }
    }

    /**
     * Runs only on API 28. The first block looks up a hidden constructor and marks it accessible.
     * The second fetches the current ActivityThread and sets its mHiddenApiWarningShown field to
     * true. Each block has its own try, so a failure in one does not skip the other, and errors
     * are only printed.
     */
    public static void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            try {
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 判断 App 是否正在运行
     **/
    public static boolean isAppRunning(Context context, String packageName) {
        // Returns true when any of up to 100 tasks has a base activity from the package. Since API
        // 21 only the caller's own tasks are reported.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = null;
        if (activityManager != null) {
            tasksInfo = activityManager.getRunningTasks(100);
        }
        if (tasksInfo != null && tasksInfo.size() > 0) {
            for (ActivityManager.RunningTaskInfo taskInfo : tasksInfo) {
                if (taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断 App 是否在前台
     **/
    public static boolean isAppForeground(Context context, String packageName) {
        // Only a process whose name equals the package name, which is the main process, and whose
        // importance is IMPORTANCE_FOREGROUND counts. A null context returns false.
        boolean isRunning = false;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = null;
            if (activityManager != null) {
                procInfos = activityManager.getRunningAppProcesses();
            }
            if (procInfos != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                    if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isRunning = true;
                        return isRunning;
                    }
                }
            }
        }

        return isRunning;
    }

    /**
     * Gson maps the payload onto DataPush, and the alarm fields are read from Body.Type2 and
     * Body.Date. A null parse result gives null, while a missing Body or Type2 throws to the
     * caller.
     */
    public static DevAlarmInfo parseDevAlarmInfo(String message) throws Exception {
        DataPush dataPush = new Gson().fromJson(message, DataPush.class);
        DevAlarmInfo devAlarmInfo = null;
        if (null != dataPush) {
            devAlarmInfo = new DevAlarmInfo();
            devAlarmInfo.deviceId = dataPush.Body.Type2.devid;
            devAlarmInfo.alarmType = dataPush.Body.Type2.type;
            devAlarmInfo.picUrl = dataPush.Body.Type2.msg;
            devAlarmInfo.time = dataPush.Body.Type2.time;
            devAlarmInfo.channel = dataPush.Body.Type2.channel;
            devAlarmInfo.msgid = dataPush.Body.Type2.msgid;
            devAlarmInfo.date = dataPush.Body.Date;
            devAlarmInfo.msgExt = dataPush.Body.Type2.msgext;
        }

        return devAlarmInfo;
    }

    /**
     * Google payloads carry Type2 and Date at the top level instead of under Body. The field
     * mapping is otherwise the same as parseDevAlarmInfo.
     */
    public static DevAlarmInfo parseDevAlarmInfoGoogle(String message) throws Exception {
        DataPushGoogle dataPush = new Gson().fromJson(message, DataPushGoogle.class);
        DevAlarmInfo devAlarmInfo = null;
        if (null != dataPush) {
            devAlarmInfo = new DevAlarmInfo();
            devAlarmInfo.deviceId = dataPush.Type2.devid;
            devAlarmInfo.alarmType = dataPush.Type2.type;
            devAlarmInfo.picUrl = dataPush.Type2.msg;
            devAlarmInfo.time = dataPush.Type2.time;
            devAlarmInfo.channel = dataPush.Type2.channel;
            devAlarmInfo.msgid = dataPush.Type2.msgid;
            devAlarmInfo.date = dataPush.Date;
            devAlarmInfo.msgExt = dataPush.Type2.msgext;
        }
        return devAlarmInfo;
    }

    /**
     * Builds the notification model and returns null when an IoT alarm cannot be resolved. Display
     * time is chosen in order: time, in seconds times 1000; else picUrl read as seconds, except
     * types 1003 and 1004 use now; else now. Any parse failure also uses now. Example: time "1600"
     * gives 1600000 ms.
     */
    public static PushMessage parsePushMessage(DevAlarmInfo devAlarmInfo, Device dev) {
        PushMessage pushMsg = new PushMessage();
        pushMsg.alarmType = devAlarmInfo.alarmType;
        if (pushMsg.alarmType == 1003 || pushMsg.alarmType == 1004) {
            dbg.d("parsePushMessage", devAlarmInfo.toString());
        }

        try {
            if (!TextUtils.isEmpty(devAlarmInfo.time)) {
                pushMsg.tsDisplay = Long.parseLong(devAlarmInfo.time) * 1000;
            } else if (!TextUtils.isEmpty(devAlarmInfo.picUrl)) {
                if (pushMsg.alarmType == 1003 || pushMsg.alarmType == 1004) {
                    pushMsg.tsDisplay = System.currentTimeMillis();

                } else {
                    pushMsg.tsDisplay = Long.parseLong(devAlarmInfo.picUrl) * 1000;
                }
            } else {
                pushMsg.tsDisplay = System.currentTimeMillis();
            }
        } catch (Exception e) {
            pushMsg.tsDisplay = System.currentTimeMillis();
        }

        pushMsg.msgid = devAlarmInfo.msgid;
        pushMsg.date = devAlarmInfo.date;
        pushMsg.url = devAlarmInfo.picUrl;
        pushMsg.msgext = devAlarmInfo.msgExt;
        pushMsg.uid = devAlarmInfo.deviceId;
        pushMsg.humitureValue = devAlarmInfo.humitureValue;
        pushMsg.showTitle = devAlarmInfo.showTitle;

        // The name comes from the bound device, or else from SharedPreferences keyed by the device
        // id, defaulting to an empty string.
        pushMsg.name = (null == dev || TextUtils.isEmpty(dev.deviceName) ?
                SharedPreferencesUtil.getString(devAlarmInfo.deviceId, "") : dev.deviceName);
        // A per-device flag decides whether the alarm channel selects a sub-device. If the
        // sub-device is not in memory, its name is read from the key deviceId + "_subDevChn=" +
        // channel + "_subDevName", and subId stays empty.
        boolean isMultiSplit = SharedPreferencesUtil.getBoolean(devAlarmInfo.deviceId + "_isMultiSplit", false);

        dbg.D("push_msg", "receiveMsg >>> isMultiSplit=" + isMultiSplit);
        if (isMultiSplit) {
            Device.SubDevice subDev = DeviceManager.getInstance().findSubDevice(devAlarmInfo.deviceId, devAlarmInfo.channel);
            pushMsg.name = (null == subDev ? SharedPreferencesUtil.getString(devAlarmInfo.deviceId + "_" + "subDevChn=" + devAlarmInfo.channel + "_subDevName", "") : subDev.subDevName);
            pushMsg.channel = devAlarmInfo.channel;
            pushMsg.subId = (null == subDev ? "" : subDev.subId);
        } else {
            pushMsg.channel = 0;
        }
        dbg.D("push_msg", "receiveMsg >>> pushMsg=" + pushMsg);

        // For IoT alarms the url holds a 14-character yyyyMMddHHmmss stamp followed by a
        // 6-character sensor id. A 20-character url splits into those two parts. An empty url
        // returns null, and a stamp that fails to parse keeps the earlier display time.
        if (isIotAlarm(pushMsg.alarmType)) {
            int len = pushMsg.url.length();
            if (0 == len) {
                return null;
            }
            String dateStr = pushMsg.url.substring(0, len - 6);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                pushMsg.tsDisplay = simpleDateFormat.parse(dateStr).getTime();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            String sensorId = pushMsg.url.substring(len - 6);
            // Sensor type and name are cached in a SharedPreferences file named uid + "iot". An
            // unknown type (-1) triggers a sensor list refresh and drops this message by returning
            // null. A known type replaces url with the type number as text.
            SharedPreferences pre = UlifeplusApp.app.getSharedPreferences(pushMsg.uid + "iot", Context.MODE_PRIVATE);
            int devType = pre.getInt(sensorId + ":type", -1);
            String name = pre.getString(sensorId + ":name", null);
            pushMsg.detail = name;
            pushMsg.subId = sensorId;
            if (devType == -1) {
                PlatModule.getModule().getDevSensorList(pushMsg.uid);
                return null;
            } else {
                pushMsg.url = devType + "";
            }
        }
        return pushMsg;
    }

    /**
     * 日期（yyyyMMdd，如 DayTime.getDate()）是不是今天
     */
    public static boolean isToday(String date) {
        // Compares against today's date in the default time zone, formatted as yyyyMMdd. Any other
        // format never matches.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()).equals(date);
    }

    /**
     * 设备的本地通知消息（时光相册的精彩视频生成后）：设备 id、名字、当前时间。没有自己的报警类型，
     * ParseUtil 按普通视频报警给出通知文字
     */
    public static PushMessage setPushNotification(String deviceId) {
        // tsArrived is set equal to tsDisplay, and the date uses the same yyyyMMdd format that
        // isToday expects. alarmType keeps PushMessage's default value.
        PushMessage pushMsg = new PushMessage();
        Device dev = DeviceManager.getInstance().findDeviceById(deviceId);
        pushMsg.uid = deviceId;
        pushMsg.name = (null == dev || TextUtils.isEmpty(dev.deviceName) ?
                SharedPreferencesUtil.getString(deviceId, "") : dev.deviceName);
        pushMsg.tsDisplay = System.currentTimeMillis();
        pushMsg.tsArrived = pushMsg.tsDisplay;
        pushMsg.date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(pushMsg.tsDisplay));
        return pushMsg;
    }

    public static void clickedPushMessage(Context ct, PushMessage pushMessage) {
        //跳转到指定的消息
        dbg.E("push_msg", "555");
        ct.getResources().getInteger(R.integer.user_type);
        dbg.E("push_msg", "666");
        // Routes by alarm type. 1000 and 1001 open package ordering, IoT types open
        // IotPushActivity, 1002 opens face detail, 1005 and 1006 open the trial payment or splash
        // screen, and everything else opens the notification detail or splash screen.
        if (pushMessage.alarmType == 1000 || pushMessage.alarmType == 1001) {
            Intent intent = new Intent(ct, PackageOrderActivityCM.class);
            intent.putExtra("EXTRA_DEVICE_ID", pushMessage.uid);
            intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ct.startActivity(intent);
        } else if (isIotAlarm(pushMessage.alarmType)) {//smart
            Intent intent = new Intent(ct, IotPushActivity.class);
            intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
            intent.putExtra("EXTRA_DEVICE_ID", pushMessage.uid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ct.startActivity(intent);
        } else if (pushMessage.alarmType == 1002) {//face detection
            FaceDetailActivityCM.startActivityNewTask(ct, GsonUtil.createAiRecordByReceiver(pushMessage), pushMessage.uid);
        } else if (pushMessage.alarmType == 1005 || pushMessage.alarmType == 1006) {
            Intent intent = new Intent();
            // With no logged-in user or app status -1, the task is cleared and the splash screen
            // starts. The message is parked in UlifeplusApp.pushMessage for handling after
            // startup.
            if (UlifeplusApp.app == null || UlifeplusApp.app.userInfo == null ||
                    AppManager.getAppManager().getAppStatus() == -1) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(ct, SplashActivityCM.class);
                UlifeplusApp.pushMessage = pushMessage;
            } else {
                intent.putExtra("EXTRA_DEVICE_ID", pushMessage.uid);
                intent.setClass(ct, TryOutPayActivityCM.class);
            }
            try {
                // The current Activity starts the screen when there is one. Otherwise the
                // application context is used, and any exception is caught and printed.
                Activity curActivity = AppManager.getAppManager().currentActivity();
                if (curActivity != null) {
                    curActivity.startActivity(intent);
                } else {
                    UlifeplusApp.app.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            dbg.E("push_msg", "777");
            // The action string is set, but setClass below also names the target, so the Intent is
            // explicit. On the splash path the message travels only as the EXTRA_PUSH_MSG extra;
            // UlifeplusApp.pushMessage is not set here.
            Intent intent = new Intent();
            intent.setAction("goscom.pro.click.action");
            intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
            dbg.E("push_msg", "101010,"
                    + Utils.isAppRunning(ct, "com.zaldefen.ulife.smart.en.goscompro") + ","
                    + Utils.isAppForeground(ct, "com.zaldefen.ulife.smart.en.goscompro")
                    + "," + UlifeplusApp.app.userInfo + ",status="
                    + AppManager.getAppManager().getAppStatus() + "," + ct + "," + AppManager.activityStack);
            if (UlifeplusApp.app == null || UlifeplusApp.app.userInfo == null ||
                    AppManager.getAppManager().getAppStatus() == -1) {
                dbg.E("push_msg", "888");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(ct, SplashActivityCM.class);
            } else {
                dbg.E("push_msg", "999");
                intent.setClass(ct, NotificationDetailActivityCM.class);
            }
            try {
                Activity curActivity = AppManager.getAppManager().currentActivity();
                if (curActivity != null) {
                    Log.e("push_msg", "clickedPushMessage: 10101010");
                    curActivity.startActivity(intent);
                } else {
                    Log.e("push_msg", "clickedPushMessage: 11111111");
                    UlifeplusApp.app.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Codes returned by getPhoneDeviceType. TYPE_NONE covers every unlisted or empty manufacturer.
     */
    public static final int TYPE_HUAWEI = 10;
    public static final int TYPE_Xiaomi = 11;
    public static final int TYPE_Vivo = 12;
    public static final int TYPE_Oppo = 13;
    public static final int TYPE_Meizu = 14;
    public static final int TYPE_NONE = 20;

    /**
     * Build.MANUFACTURER is lowercased and matched exactly, so a value with extra words falls
     * through to TYPE_NONE. Two different strings both map to TYPE_HUAWEI.
     */
    public static int getPhoneDeviceType() {
        String model = android.os.Build.MODEL;
        String carrier = android.os.Build.MANUFACTURER;
        dbg.D("PhoneType", "model=" +
                model + ",carrier=" + carrier);
        if (!TextUtils.isEmpty(carrier)) {
            if (TextUtils.equals("huawei", carrier.toLowerCase()) || TextUtils.equals("honor", carrier.toLowerCase())) {
                return TYPE_HUAWEI;
            } else if (TextUtils.equals("xiaomi", carrier.toLowerCase())) {
                return TYPE_Xiaomi;
            } else if (TextUtils.equals("vivo", carrier.toLowerCase())) {
                return TYPE_Vivo;
            } else if (TextUtils.equals("oppo", carrier.toLowerCase())) {
                return TYPE_Oppo;
            } else if (TextUtils.equals("meizu", carrier.toLowerCase())) {
                return TYPE_Meizu;
            }
        }
        return TYPE_NONE;
    }

    /**
     * Merges recordings and alarms into one non-overlapping timeline. Each event becomes a start
     * marker (flag 1) and an end marker (flag 2), the markers are sorted by TempTime's natural
     * order, and a sweep cuts segments between consecutive marker times. Times are in seconds, as
     * the debug output multiplies them by 1000. Example: recording 100–200 with alarm M 120–150
     * yields Normal 100–120, M 120–150 and Normal 150–200.
     */
    public static List<CameraEvent> parseCameraEvent(List<CameraEvent> list, List<CameraEvent> alarmList) {
        //list : 录像事件
        //alarmList ： 告警事件
        //排序然后完成切分操作

        List<TFStoragePlayPresenter.TempTime> sortList = new ArrayList<>();

        // Recording markers are always tagged Normal, whatever type the recording events carry.
        for (CameraEvent event : list) {
            TFStoragePlayPresenter.TempTime startM = new TFStoragePlayPresenter.TempTime();
            startM.flag = 1;
            startM.time = event.getStartTime();
            startM.eventType = EventType.Normal;
            sortList.add(startM);

            TFStoragePlayPresenter.TempTime endM = new TFStoragePlayPresenter.TempTime();
            endM.flag = 2;
            endM.time = event.getEndTime();
            endM.eventType = EventType.Normal;
            sortList.add(endM);

        }

        // Alarm markers keep their own event type, which lets the sweep pair an alarm start with
        // the end of the same type.
        for (CameraEvent event : alarmList) {
            TFStoragePlayPresenter.TempTime startM = new TFStoragePlayPresenter.TempTime();
            startM.flag = 1;
            startM.time = event.getStartTime();
            startM.eventType = event.getEventType();
            sortList.add(startM);

            TFStoragePlayPresenter.TempTime endM = new TFStoragePlayPresenter.TempTime();
            endM.flag = 2;
            endM.time = event.getEndTime();
            endM.eventType = event.getEventType();
            sortList.add(endM);
        }

        Collections.sort(sortList);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Debug-only listing of the sorted markers.
        if (dbg.debuggable) {
            for (TFStoragePlayPresenter.TempTime sort : sortList) {
                dbg.D("TFStoragePlayPresenter", simpleDateFormat.format(new Date(sort.time * 1000L)) + ",flag=" + sort.flag + ",eventType=" + sort.eventType);
            }
        }


        List<CameraEvent> cameraEvents = new ArrayList<>();
        TFStoragePlayPresenter.TempTime lastEvent = null;
        // Set to true after a Normal end marker and false after a Normal start. After an alarm
        // ends, it tells the sweep whether recording is still running, and so whether a Normal gap
        // should be emitted.
        boolean equals = false;

        for (TFStoragePlayPresenter.TempTime tempTime : sortList) {
            // Markers at the same time as lastEvent never emit a segment. They only replace
            // lastEvent in the else branch, so zero-length segments are never produced.
            if (lastEvent != null && lastEvent.time != tempTime.time) {
                if (lastEvent.flag == 1) {
                    // After a recording start, everything up to the next marker is Normal,
                    // whatever that marker is. Example: a start at 100 and an alarm start at 120
                    // emit Normal 100–120.
                    if (lastEvent.eventType == EventType.Normal) {
                        CameraEvent cameraEvent = new CameraEvent(lastEvent.time, tempTime.time);
                        cameraEvent.setEventType(EventType.Normal);
                        cameraEvents.add(cameraEvent);
                        lastEvent = tempTime;
                    } else if (lastEvent.eventType == tempTime.eventType) {
                        if (tempTime.flag == 2) {
                            CameraEvent cameraEvent = new CameraEvent(lastEvent.time, tempTime.time);
                            cameraEvent.setEventType(lastEvent.eventType);
                            cameraEvents.add(cameraEvent);
                            lastEvent = tempTime;
                        }
                    }
                } else if (lastEvent.flag == 2) {
                    // After an alarm end, recording resumes as Normal up to the next marker unless
                    // a Normal end was already seen. Example: alarm end at 150 and recording end
                    // at 200 emit Normal 150–200.
                    if (lastEvent.eventType != EventType.Normal) {
                        if (!equals) {
                            CameraEvent cameraEvent = new CameraEvent(lastEvent.time, tempTime.time);
                            cameraEvent.setEventType(EventType.Normal);
                            cameraEvents.add(cameraEvent);
                            lastEvent = tempTime;
                        } else {
                            lastEvent = tempTime;
                        }
                    } else {
                        lastEvent = tempTime;
                    }
                }
            } else {
                lastEvent = tempTime;
            }

            // Only Normal markers update the flag. Alarm markers leave it as it was.
            if (tempTime.eventType == EventType.Normal) {
                if (tempTime.flag == 2) {
                    equals = true;
                } else {
                    equals = false;
                }
            }
        }
        if (dbg.debuggable) {
            for (CameraEvent cameraEvent : cameraEvents) {
                dbg.D("TFStoragePlayPresenter", "event=" + cameraEvent);
            }
        }

        return cameraEvents;

    }


    /**
     * The model code is characters 3–4 of the uid, so a non-empty uid shorter than 5 characters
     * throws. An empty uid or an unlisted code gets the generic camera picture. Example: a uid
     * with "55" at positions 3–4 maps to t5808.
     */
    public static int getDevProductPic(String uid) {
        String model = null;
        if (TextUtils.isEmpty(uid)) {
            model = null;
        } else {
            model = uid.substring(3, 5);
        }
        int resId = R.drawable.camera;
        if (TextUtils.equals(model, "A5") || TextUtils.equals(model, "E5") || TextUtils.equals(model, "L6")) {

            resId = R.drawable.gd8202;
        } else if (TextUtils.equals(model, "66") || TextUtils.equals(model, "N5")) {
            resId = R.drawable.t5600;
        } else if (TextUtils.equals(model, "35") || TextUtils.equals(model, "15") || TextUtils.equals(model, "H5")) {
            resId = R.drawable.t5708;
        } else if (TextUtils.equals(model, "55")) {
            resId = R.drawable.t5808;
        } else if (TextUtils.equals(model, "Q6") || TextUtils.equals(model, "T6")) {
            resId = R.drawable.t5825;
        } else if (TextUtils.equals(model, "96") || TextUtils.equals(model, "85") || TextUtils.equals(model, "W6") || TextUtils.equals(model, "G5")) {
            resId = R.drawable.t5826;
        } else if (TextUtils.equals(model, "45") || TextUtils.equals(model, "I5") || TextUtils.equals(model, "05")) {
            resId = R.drawable.t5830;
        } else if (TextUtils.equals(model, "36") || TextUtils.equals(model, "26") || TextUtils.equals(model, "95") || TextUtils.equals(model, "C5")) {
            resId = R.drawable.t5880;
        } else if (TextUtils.equals(model, "B6") || TextUtils.equals(model, "J5")) {
            resId = R.drawable.t5900;
        } else if (TextUtils.equals(model, "K5")) {
            resId = R.drawable.t5902;
        } else if (TextUtils.equals(model, "75") || TextUtils.equals(model, "76") || TextUtils.equals(model, "Z6")) {
            resId = R.drawable.t5826s;
        } else if (TextUtils.equals(model, "A4")) {
            resId = R.drawable.t5703hca;
        } else if (TextUtils.equals(model, "B4")) {
            resId = R.drawable.t5821hca;
        } else if (TextUtils.equals(model, "24")) {
            resId = R.drawable.t5105jca;
        } else if (TextUtils.equals(model, "D5") || TextUtils.equals(model, "65") || TextUtils.equals(model, "X6") || TextUtils.equals(model, "V6") ||
                TextUtils.equals(model, "S6") || TextUtils.equals(model, "R6") || TextUtils.equals(model, "M6") || TextUtils.equals(model, "I6") ||
                TextUtils.equals(model, "46") || TextUtils.equals(model, "86") || TextUtils.equals(model, "T5")) {
            resId = R.drawable.t5886_has_temp;
        }
        return resId;
    }

    /**
     * When the name contains any listed model string, 0x01 << 3 = 8 is stored under "ADD_TYPE" +
     * uid. Otherwise nothing is written, so an earlier value stays. name must not be null.
     */
    public static void saveDeviceAddType(String uid, String name) {
        if (name.contains("5931") || name.contains("5910") || name.contains("5811") || name.contains("5933")
                || name.contains("T5833JDA") || name.contains("T5833JDB") || name.contains("5810")
                || name.contains("LYC42-PTZ") || name.contains("LYC22") || name.contains("5703") || name.contains("5103")) {
            SharedPreferencesUtil.putInt("ADD_TYPE" + uid, 0x01 << 3);
        }
    }


    /**
     * 判断是否为Rbell设备
     *
     * @param deviceID
     * @return true:Rbell设备
     */
    public static boolean isRbellDevice(String deviceID) {
        // Checks characters 3–4 of the id for "M8". An empty id returns false, but a non-empty id
        // shorter than 5 characters throws.
        if (!TextUtils.isEmpty(deviceID)) {
            String code = deviceID.substring(3, 5);
            if (TextUtils.equals("M8", code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断该设备类型app是否用于支持
     *
     * @param matchType
     * @return
     */
    public static boolean isAppSupportDevice(int matchType) {
        // user_type 33 supports every device. Types 32, 34 and 25 support only matchType 1, and
        // every other user_type supports nothing.
        int userType = UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
        if (userType == 33) {
            return true;
        }
        if (32 == userType) {
            return matchType == 1;
        }

        if (34 == userType && matchType == 1) {
            return true;
        }
        else if (25 == userType) {
            return matchType == 1;
        } else {
            return false;
        }
    }

    /**
     * Exceptions from the window calls are printed and swallowed, so callers never see a failure.
     */
    public static void showNavigationBar(Activity activity, boolean isShow) {
        try {
            if (isShow) {
                showBottomNav(activity);
            } else {
                hideBottomNav(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏虚拟按键
     */
    public static void hideBottomNav(Activity activity) {
        // Flags are cleared first, then immersive sticky, fullscreen and hide-navigation are set.
        // With sticky mode a swipe shows the bars only briefly and they hide again.
        View v = activity.getWindow().getDecorView();
        v.setSystemUiVisibility(0);
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 显示虚拟按键
     */
    public static void showBottomNav(Activity activity) {
        // Replaces every visibility flag with only the light-status-bar hint, which undoes all the
        // hide flags set by hideBottomNav.
        View v = activity.getWindow().getDecorView();
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    /**
     * Decodes a 32-byte little-endian frame header: five ints at offsets 0–16, width and height
     * shorts at 20 and 22, then ints at 24 and 28. Only the payload size at offset 28 is returned;
     * the rest is logged. The array must hold at least 32 bytes.
     */
    public static int analysisDataHeader(byte[] frameHeader) {

        int nFrameNo = byteArrayToInt_Little(frameHeader, 0);
        int nFrameType = byteArrayToInt_Little(frameHeader, 4);
        int nCodeType = byteArrayToInt_Little(frameHeader, 8);
        int nFrameRate = byteArrayToInt_Little(frameHeader, 12);
        int nTimestamp = byteArrayToInt_Little(frameHeader, 16);
        short sWidth = byteArrayToShort_Little(frameHeader, 20);
        short sHeight = byteArrayToShort_Little(frameHeader, 22);
        int nReserved = byteArrayToInt_Little(frameHeader, 24);
        int nDataSize = byteArrayToInt_Little(frameHeader, 28);
        Log.d("Header", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType + ",nCodeType=" + nCodeType + ",nFrameRate=" + nFrameRate + ",nTimestamp=" + nTimestamp
                + ",sWidth=" + sWidth + ",sHeight=" + sHeight + ",nReserved=" + nReserved + ",nDataSize=" + nDataSize);
        return nDataSize;
    }

    public static final short byteArrayToShort_Little(byte[] byt, int nBeginPos) {
        // Masking with 0xFF stops sign extension. Example: bytes 0x80 and 0x07 give 0x0780 = 1920.
        int b0 = byt[nBeginPos] & 0xFF;
        int b1 = byt[nBeginPos + 1] & 0xFF;
        return (short) ((b1 << 8 | b0));
    }


    public static final int byteArrayToInt_Little(byte[] byt, int nBeginPos) {
        // Little-endian: byte 0 is lowest. Example: 10 00 00 00 gives 16, and a top byte of 0x80
        // or more gives a negative result.
        int b0 = byt[nBeginPos] & 0xFF;
        int b1 = byt[nBeginPos + 1] & 0xFF;
        int b2 = byt[nBeginPos + 2] & 0xFF;
        int b3 = byt[nBeginPos + 3] & 0xFF;
        return (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
    }

    public static void cloudMore(Activity activity) {
        // The server prefix comes from whether ConfigManager.serverType is CN_SERVER. The page
        // language is chosen by substring checks in the order zh, en, fr, de, ja, ko, es, tr, ru,
        // with an empty or unmatched language falling back to the English page.
        boolean isCn = ConfigManager.serverType == ConfigManager.CN_SERVER;
        String language = Locale.getDefault().getLanguage();
        WebPageActivityCM.startActivity(activity, "", TextUtils.isEmpty(language) ?
                "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-en.html"
                : (language.contains("zh") ?
                "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-cn.html"
                : (language.contains("en") ?
                "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-en.html"
                : (language.contains("fr") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-fr.html" :
                (language.contains("de") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-ge.html" :
                        (language.contains("ja") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-ja.html" :
                                (language.contains("ko") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-ko.html" :
                                        (language.contains("es") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-sp.html" :
                                                (language.contains("tr") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-tu.html" :
                                                        (language.contains("ru") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-ru.html" : "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/CloudStorageAgreement-en.html"))))))))), "", false, false);
    }

    public static void recognitionMore(Activity activity) {
        // Uses the same server and language selection as cloudMore, but opens the SmartR agreement
        // pages.
        boolean isCn = ConfigManager.serverType == ConfigManager.CN_SERVER;
        String language = Locale.getDefault().getLanguage();
        WebPageActivityCM.startActivity(activity, "", TextUtils.isEmpty(language) ?
                "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-en.html"
                : (language.contains("zh") ?
                "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-cn.html"
                : (language.contains("en") ?
                "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-en.html"
                : (language.contains("fr") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-fr.html" :
                (language.contains("de") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-ge.html" :
                        (language.contains("ja") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-jp.html" :
                                (language.contains("ko") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-ko.html" :
                                        (language.contains("es") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-sp.html" :
                                                (language.contains("tr") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-tu.html" :
                                                        (language.contains("ru") ? "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-ru.html" : "https://" + (isCn ? "cn" : "en") + "-manage.vendor.example/App/Agreement/SmartR-en.html"))))))))), "", false, false);
    }

    /**
     * True only when both versions are non-empty and the local one sorts strictly below the server
     * one. Equal versions return false.
     */
    public static boolean compareDeviceSoftwareVersion(String localVersion, String serverVersion) {
        if (TextUtils.isEmpty(serverVersion) || TextUtils.isEmpty(localVersion)) {
            return false;
        }
        if (compareVersionParts(localVersion, serverVersion) < 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares dot-separated parts one by one, numerically when both parse as long and
     * case-insensitively as text otherwise. If all shared parts are equal, the version with more
     * parts is greater. Examples: "1.2.10" beats "1.2.9", and "1.2" sorts below "1.2.0".
     */
    private static int compareVersionParts(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int c;
            try {
                long x = Long.parseLong(pa[i]);
                long y = Long.parseLong(pb[i]);
                c = x < y ? -1 : (x == y ? 0 : 1);
            } catch (NumberFormatException e) {
                c = pa[i].compareToIgnoreCase(pb[i]);
            }
            if (c != 0) {
                return c;
            }
        }
        return pa.length - pb.length;
    }

    public static void showAgreementElpa(Activity activity) {
        // Japanese picks a fixed page, and every other language uses R.string.user_agreement_url.
        // The empty last argument means no fallback page is passed.
        String language = Locale.getDefault().getLanguage();
        String content = activity.getString(R.string.user_agreement_url);
        if (TextUtils.isEmpty(language)) {
            content = activity.getString(R.string.user_agreement_url);
        } else if (language.contains("ja")) {
            content = "http://vendor.example/common/elpa-agreements_ja.html";
        }
        WebPageActivityCM.startActivity(activity, activity.getString(R.string.privacy_user_agreement), content, "");
    }

    public static void showAgreement(Activity activity) {
        // Language substring checks pick the localized agreement page, with the resource URL as
        // the default. A bundled asset page is passed as the last argument.
        String language = Locale.getDefault().getLanguage();
        String content = activity.getString(R.string.user_agreement_url);
        if (TextUtils.isEmpty(language)) {
            content = activity.getString(R.string.user_agreement_url);
        } else if (language.contains("zh")) {
            content = activity.getString(R.string.user_agreement_url_cn);
        } else if (language.contains("fr")) {
            content = "https://vendor.example/common/user-agreements_fr.html";
        } else if (language.contains("de")) {
            content = "https://vendor.example/common/user-agreements_ge.html";
        } else if (language.contains("ja")) {
            content = "https://vendor.example/common/user-agreements_ja.html";
        } else if (language.contains("ko")) {
            content = "https://vendor.example/common/user-agreements_ko.html";
        } else if (language.contains("es")) {
            content = "https://vendor.example/common/user-agreements_sp.html";
        } else if (language.contains("tr")) {
            content = "https://vendor.example/common/user-agreements_tu.html";
        } else if (language.contains("ru")) {
            content = "https://vendor.example/common/user-agreements_ru.html";
        }
        WebPageActivityCM.startActivity(activity, activity.getString(R.string.privacy_user_agreement), content, "file:///android_asset/user-agreements_en.html");
    }

    /**
     * Bit 0 is Sunday through bit 6 Saturday, and higher bits are ignored. 0 gives the
     * execute-once text and all seven days give the every-day text. Otherwise the days are joined
     * with a full-width comma, e.g. 62 (0x3E) lists Monday to Friday.
     */
    public static String getWeeksByScheduleRepeat(int scheduleRepeat) {
        List<String> repeatWeekList = new ArrayList<>();
        if ((scheduleRepeat & 0x01) == 1) {
            repeatWeekList.add(UlifeplusApp.app.getResources().getString(R.string.sunday));
        }

        if (((scheduleRepeat >> 1) & 0x01) == 1) {
            repeatWeekList.add(UlifeplusApp.app.getResources().getString(R.string.monday));
        }
        if (((scheduleRepeat >> 2) & 0x01) == 1) {
            repeatWeekList.add(UlifeplusApp.app.getResources().getString(R.string.tuesday));
        }
        if (((scheduleRepeat >> 3) & 0x01) == 1) {
            repeatWeekList.add(UlifeplusApp.app.getResources().getString(R.string.wednesday));
        }
        if (((scheduleRepeat >> 4) & 0x01) == 1) {
            repeatWeekList.add(UlifeplusApp.app.getResources().getString(R.string.thursday));
        }
        if (((scheduleRepeat >> 5) & 0x01) == 1) {
            repeatWeekList.add(UlifeplusApp.app.getResources().getString(R.string.friday));
        }
        if (((scheduleRepeat >> 6) & 0x01) == 1) {
            repeatWeekList.add(UlifeplusApp.app.getResources().getString(R.string.saturday));
        }
        StringBuffer sb = new StringBuffer();
        //没有设置时执行一次
        if (repeatWeekList.isEmpty()) {
            sb.append(UlifeplusApp.app.getResources().getString(R.string.execute_once));
        } else if (repeatWeekList.size() == 7) {
            sb.append(UlifeplusApp.app.getResources().getString(R.string.every_day));
        } else {
            for (int i = 0; i < repeatWeekList.size(); i++) {
                String week = repeatWeekList.get(i);
                sb.append(week + (i != repeatWeekList.size() - 1 ? "\uff0c" : ""));
            }
        }

        return sb.toString();
    }

    /**
     * Reads the integer "DeviceStatus". Any parse error or missing key leaves 0.
     */
    public static int getDeviceUseStatus(String retData) {
        int useStatus = 0;
        try {
            JSONObject json = new JSONObject(retData);
            useStatus = json.getInt("DeviceStatus");
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return useStatus;
    }

    /**
     * Reads the integer "DaysRemaining". A JSON error leaves 0.
     */
    public static int getDaysRemaining(String retData) {
        int daysRemaining = 0;
        try {
            JSONObject json = new JSONObject(retData);
            daysRemaining = json.getInt("DaysRemaining");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return daysRemaining;
    }

    /**
     * "ResidualFlow" is read as a string and then parsed, and any failure, including non-numeric
     * text, returns 0.
     */
    public static int getResidualFlow(String retData) {
        int residualFlow = 0;
        try {
            JSONObject json = new JSONObject(retData);
            residualFlow = Integer.parseInt(json.getString("ResidualFlow"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return residualFlow;
    }

    /**
     * Sends retData as a blocking JSON POST to ConfigManager.getUrl(), so it must not run on the
     * main thread. The India server URL-encodes the body first. Connect timeout is 10 s and read
     * timeout 5 s.
     */
    public static int doTaskHTTP(String retData) {
        HttpURLConnection conn = null;
        int responseCode = 0;
        try {
            String url = ConfigManager.getUrl();
            LogUtil.d("DEV_JNI", "URL=" + url + ",data=" + retData);

            if (ConfigManager.serverType == ConfigManager.India_SERVER) {
                retData = URLEncoder.encode(retData, "UTF-8");
                LogUtil.d("DEV_JNI", "URLEncoder data=" + retData);
            }

            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setRequestProperty("Content-Length", "" + (retData != null ? retData.getBytes().length : 0));
            conn.connect();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            writer.write(retData);
            writer.close();
            responseCode = conn.getResponseCode();
            LogUtil.d("DEV_JNI", "URL=" + url + ",responseCode=" + responseCode);
            // HTTP 200 becomes 0 so callers can treat 0 as success. Other statuses such as 404
            // pass through unchanged.
            if (responseCode == 200) {
                responseCode = 0;
            }
            conn.disconnect();
        } catch (SocketTimeoutException e) {
            LogUtil.d("DEV_JNI", "Exception=" + e.getLocalizedMessage());
            // A timeout and every other exception both end up as -103, after disconnecting any
            // open connection.
            responseCode = -103;
            if (null != conn) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                    LogUtil.d("DEV_JNI", "ex=" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("DEV_JNI", "Exception=" + e.getLocalizedMessage() + ",is SSl ex:" + e);
            if (null != conn) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                    LogUtil.d("DEV_JNI", "ex=" + e.getLocalizedMessage());
                }
            }
            return -103;
        }
        return responseCode;
    }

    /**
     * Set once the first initCrashReport call completes.
     */
    static boolean initCrashReport;

    public static void initCrashReport(Context context) {
        // Only the first call does anything; later calls return immediately.
        if (!initCrashReport) {
            context.getResources().getInteger(R.integer.user_type);
            initCrashReport = true;
        }
    }

    /**
     * Shows a privacy dialog that back or an outside tap cannot close, so the user must agree or
     * disagree. Both buttons dismiss before calling the optional listener, and only agreement
     * persists a read flag.
     */
    public static void showPolicy(Activity activity, OnPolicyListener listener) {
        final Dialog mDialog = new Dialog(activity, R.style.DialogNoBackground);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_save_dialog, null, false);

        ((ScrollView) view.findViewById(R.id.scl_long_text)).setVisibility(View.VISIBLE);

        TextView dialogTitle = ((TextView) view.findViewById(R.id.dialog_title));
        dialogTitle.setText(R.string.user_privacy_policy);

        ((TextView) view.findViewById(R.id.sub_title)).setVisibility(View.GONE);
        TextView tvLongSubTitle = ((TextView) view.findViewById(R.id.tv_long_sub_title));
        tvLongSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvLongSubTitle.setVisibility(View.VISIBLE);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        String tip = activity.getResources().getString(R.string.user_privacy_policy_tip);
        spanBuilder.append(tip);
        String quote = activity.getResources().getString(R.string.user_privacy_policy_quote);
        SpannableString spanner1 = new SpannableString(quote);
        ClickableSpan span_one = getClickSpan(activity, quote);
        ClickableSpan span_two = getClickSpan(activity, quote);

        spanner1.setSpan(span_one, 0, quote.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two separate span objects cover the first and last occurrence of quote in tip, which is
        // the same range when quote appears once. quote must occur in tip, or a -1 index reaches
        // setSpan.
        int index = tip.indexOf(quote);
        spanBuilder.setSpan(span_one, index, index + quote.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int lastIndex = tip.lastIndexOf(quote);
        spanBuilder.setSpan(span_two, lastIndex, lastIndex + quote.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLongSubTitle.setText(spanBuilder);

        ((Button) view.findViewById(R.id.btn_cancel)).setText(R.string.disagree);
        ((Button) view.findViewById(R.id.btn_cancel)).setTextColor(activity.getResources().getColor(R.color.selected_black));
        ((Button) view.findViewById(R.id.btn_yes)).setText(R.string.agree);
        ((Button) view.findViewById(R.id.btn_yes)).setTextColor(activity.getResources().getColor(R.color.selected_black));
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Persists the agreement under a fixed preference key before the listener runs, so
                // onConfirm can rely on it already being saved.
                SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55", true);
                if (null != listener) {
                    listener.onConfirm();
                }
                return;
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
                return;
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.64);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    private static ClickableSpan getClickSpan(Activity activity, String goscom_policy) {
        // user_type is read once when the span is created. Type 33 opens the Elpa agreement and
        // every other type opens the standard one.
        int userType = activity.getResources().getInteger(R.integer.user_type);
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int green = activity.getResources().getColor(R.color._3CCF9B);
                ds.setColor(green);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(
                        widget.getResources().getColor(android.R.color.transparent));
                if (userType == 33) {
                    showAgreementElpa(activity);
                } else {
                    showAgreement(activity);
                }
            }
        };
    }


    /**
     * Callbacks for showPolicy. Each runs after the dialog is dismissed, and onConfirm runs only
     * after the agreement flag has been saved.
     */
    public interface OnPolicyListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Formats a discount from needMoney / price. In Chinese mode the ratio times 10 is rounded,
     * e.g. 80 / 100 gives 8.5, which truncates to "8". Otherwise it gives the percent off, e.g.
     * (0.8 + 0.005) * 100 = 80.5, truncated to 80, so "20%".
     */
    public static String calculationZhe(float needMoney, float price) {
        boolean isCn;
        // An explicit "LANGUAGE_SET" preference wins when set and counts as Chinese only if it
        // matches Locale.CHINA. Otherwise ConfigManager's default locale decides.
        String language = SharedPreferencesUtil.getString("LANGUAGE_SET", "");
        if (!TextUtils.isEmpty(language)) {
            isCn = language.equalsIgnoreCase(Locale.CHINA.toString());
        } else {
            Locale locale = ConfigManager.getDefaultLocale();
            isCn = ConfigManager.isChinese(locale);
        }
        final String countryCode = isCn ? "cn" : "en";
        float r = needMoney / price;
        if (TextUtils.equals("cn", countryCode)) {
            int zhe = (int) (r * 10 + 0.5f);
            return zhe + "";
        } else {
            float needZhe = r + 0.005f;
            int s = (int) (needZhe * 100);
            s = 100 - s;
            return s + "" + "%";
        }
    }

    public static String getPushOssImageUrl(Device device, String url, AmazonS3Client amazonS3Client) {
        // Only devices with OSS_TYPE 3 and a non-null client get a presigned link. Every other
        // case returns the url unchanged.
        if (null == device || device.OSS_TYPE!=3||null == amazonS3Client) {
            return url;
        }
        try {
            // The first path part is the bucket and parts 1 and 2 form the key. Example:
            // "bkt/dir/file.jpg" gives bucket "bkt" and key "dir/file.jpg". Extra parts are
            // dropped, and fewer than three parts throw and fall back to the original url.
            String[] ttts = url.split("/");
            Date expiration = new Date();
            long msec = expiration.getTime();
            // The presigned GET link stays valid for one hour from now.
            msec += 1000 * 60 * 60; // 后1个小时。
            expiration.setTime(msec);

            GeneratePresignedUrlRequest rr = new GeneratePresignedUrlRequest(ttts[0],
                    ttts[1] + "/" + ttts[2]);
            rr.withMethod(HttpMethod.GET);

            rr.withExpiration(expiration);
            URL url1 = amazonS3Client.generatePresignedUrl(rr);
            dbg.D("Liantong_GET_URL", "getUrl url=" + url1.toString());
            return url1.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Builds an S3 client from temporary session credentials (key, secret and token), using HTTPS,
     * path-style access, signed payloads, chunked encoding disabled and the endpoint given by
     * OssInfo. A null OssInfo returns null.
     */
    public static AmazonS3Client getLianTongOssClient(OssInfo ossInfo) {
        if (null == ossInfo) {
            return null;
        }
        BasicSessionCredentials credentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
        // 使用HTTPS协议
        ClientConfiguration clientConf = new ClientConfiguration();
        clientConf.setProtocol(Protocol.HTTPS);

        AmazonS3Client s3 = new AmazonS3Client(credentials, clientConf);
        S3ClientOptions options = S3ClientOptions.builder().setPathStyleAccess(true)
                .setPayloadSigningEnabled(true)
                .disableChunkedEncoding()
                .build();
        s3.setS3ClientOptions(options);
        s3.setEndpoint(ossInfo.getEndPoint());
        return s3;
    }

    /**
     * Each character is a letter or a digit with equal chance, and a letter is uppercase or
     * lowercase with equal chance. java.util.Random is not suited to secrets. A length of 0 or
     * less returns an empty string.
     */
    public static String getStringRandom(int length) {

        String val = "";
        Random random = new Random();

        // 参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {

            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // 输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    public static String getIntStringRandom(int length) {

        String val = "";
        Random random = new Random();
        // 参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {

            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // The overwrite forces every character to be a digit, though a random draw is still
            // taken first for each one.
            charOrNum = "num";
            // 输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the parsed array, so add and remove on the
     * result throw.
     */
    public static <T> List<T> jsonToList(String jsonString, Class<T[]> clazz) {
        Gson gson = new Gson();
        T[] array = gson.fromJson(jsonString, clazz);
        return Arrays.asList(array);
    }

    /**
     * 判断数据是否连续
     *
     * @param arrays
     * @return
     */
    public static boolean IsContinous(int[] arrays) {
        // Builds the differences between neighbours (previous minus next) and returns true only
        // when there are at least two differences and all are equal. That means three or more
        // values in an arithmetic sequence with any step, including 0. Examples: [5,4,3] and
        // [1,3,5] give true, [1,2] gives false, and an empty array throws at arrays[0].
        if (arrays.length == 1) {
            return false;
        }
        List<Integer> sub = new ArrayList<>();
        int start = arrays[0];
        for (int i = 1; i < arrays.length; i++) {
            sub.add(start - arrays[i]);
            start = arrays[i];
        }

        if (!(sub.size() > 1)) {
            return false;
        }

        int start_s = sub.get(0);

        for (int i = 1; i < sub.size(); i++) {
            int i_s = sub.get(i);
            if (start_s != i_s) {
                return false;
            }
        }
        return true;
    }

    /**
     * Package ids are compared as strings, and only these four match.
     */
    public static boolean isOSellPackage(String packageId) {

        return TextUtils.equals(packageId, "169") || TextUtils.equals(packageId, "170")
                || TextUtils.equals(packageId, "171") || TextUtils.equals(packageId, "172");
    }

    /**
     * user_type 1 maps to "0", 32 and 25 map to "1", and anything else gives an empty string.
     */
    public static String getAppTyeByUserType(int userType) {
        switch (userType) {
            case 1:
                return "0";
            case 32:
            case 25:
                return "1";
        }
        return "";
    }

    /**
     * Alarm types 51–54 and 56–60 count as IoT; 55 does not. parsePushMessage and
     * clickedPushMessage both use this to choose the IoT handling.
     */
    public static boolean isIotAlarm(int tempAlarmType) {
        return 54 == tempAlarmType || 53 == tempAlarmType || 52 == tempAlarmType
                || 51 == tempAlarmType || 56 == tempAlarmType
                || 57 == tempAlarmType || 58 == tempAlarmType || 59 == tempAlarmType
                || 60 == tempAlarmType;
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isSupportDevUpdateFront() {
        return true;
    }
}
