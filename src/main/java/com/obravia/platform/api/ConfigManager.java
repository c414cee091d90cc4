/*
 * Keeps one process-wide choice of control servers and HTTPS base URLs for the platform.
 * getInstance builds the singleton on first use, filling a fixed list of host and port entries for
 * each region or test setup. select then picks one list from the static serverType and, in the
 * automatic modes, from whether the device language is Chinese. getServerInfo lazily takes the
 * first entry of a list as the current server of type 0, 3 or 4; putServerInfo replaces that
 * current server, and saveIpServers refills the type 3 and 4 lists. serverType takes effect on the
 * type 0 list only while no locale is stored, so it has to be set before the first getInstance or
 * followed by clear.
 */
package com.obravia.platform.api;

import android.os.Build;
import android.os.LocaleList;

import com.obravia.platform.api.domain.ServerInfo;
import com.obravia.platform.device.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ConfigManager {
    private static final int CMS_PORT = 6001;
    private static final String EN_URL = "us-a.videohub.example";
    private static final String EN_URL_1 = "us-b.videohub.example";
    private static final String EN_URL_2 = "203.0.113.10";
    private static final String CN_URL = "asia-a.videohub.example";
    private static final String CN_URL_2 = "203.0.113.20";
    private static final String CN_URL_1 = "asia-b.videohub.example";
    private static final String TEST_URL_NET_EN = "203.0.113.30";
    private static final String TEST_URL_NET_CN = "203.0.113.31";
    private static final String TEST_URL_LAN = "192.168.20.230";
    private static final String HEMU_URL = "203.0.113.40";
    private static final String TRAGA_URL = "203.0.113.50";
    private static final String TRAGA_URL_1 = "eu-a.videohub.example";
    private static final String TRAGA_URL_2 = "203.0.113.51";
    private static final String TRAGA_URL_3 = "eu-b.videohub.example";

    /**
     * Server type codes read by select, getCurServer and getUrl: codes 96 to 99 choose test setups
     * and 100 to 107 choose the other lists.
     */
    public static final int AUTO_SERVER = 100;
    public static final int EN_SERVER = 101;
    public static final int CN_SERVER = 102;
    public static final int HEMU_SERVER = 103;
    public static final int TARGA_SERVER = 104;
    public static final int Bulgaria_SERVER = 105;

    public static final int India_SERVER = 106;
    public static final int Ripc_SERVER = 107;

    public static final int TEST_SERVER_NET_EN = 97;
    public static final int TEST_SERVER_NET_CN = 98;
    public static final int TEST_SERVER_LAN = 99;
    public static final int AUTO_TEST_NET = 96;

    /**
     * Tags stored in each ServerInfo and returned by getCurServer, so callers can tell which list
     * the current server came from.
     */
    public static final String S_EN_URL = "EN_URL";
    public static final String S_CN_URL = "CN_URL";
    public static final String S_HEMU_URL = "HEMU_URL";
    public static final String S_TRAGA_URL = "TRAGA_URL";
    public static final String S_Bulgaria_URL = "S_Bulgaria_URL";
    public static final String S_TEST_URL_NET_EN = "TEST_URL_NET_EN";
    public static final String S_TEST_URL_NET_CN = "TEST_URL_NET_CN";
    public static final String S_TEST_URL_LAN = "TEST_URL_LAN";

    public static final String S_India_URL = "S_India_URL";
    public static final String S_Ripc_URL = "S_Ripc_URL";

    /**
     * Base URLs returned by getUrl; the Bulgaria, India and Ripc server lists hold these URLs with
     * port 0 instead of a bare host on port 6001.
     */
    protected static final String HTTPS_EN_URL = "https://api-us.videohub.example";
    protected static final String HTTPS_CN_URL = "https://api-asia.videohub.example";
    protected static final String HTTPS_CN_URL_IP = "https://203.0.113.20:443";
    protected static final String HTTPS_Bulgaria_URL = "https://api.partner-one.example";
    protected static final String HTTPS_TRAGA_URL = "https://api-eu.videohub.example";

    protected static final String HTTPS_India_URL = "https://api.partner-two.example";

    protected static final String HTTP_RIPC_URL = "https://api.partner-three.example";

    public static final int PROTOCOL_TCP = 1;
    public static final int PROTOCOL_HTTP = 2;
    /**
     * Read on the first select and by getUrl and getCurServer. Changing it later moves getUrl at
     * once, but moves the chosen type 0 list only after clear() and another getInstance.
     */
    public static int serverType = AUTO_SERVER;
    public static int transportProtocol = PROTOCOL_TCP;//默认是tcp

    /**
     * These static lists are created by the constructor, which runs once. mCmsServers points at
     * one of them, or at a one-entry list built from the platform.server property.
     */
    private static List<ServerInfo> mCmsENServers;
    private static List<ServerInfo> mCmsCNServers;

    private static List<ServerInfo> mCmsTestENServers;
    private static List<ServerInfo> mCmsTestCNServers;
    private static List<ServerInfo> mCmsLANServers;
    private static List<ServerInfo> mCmsHemuServers;
    private static List<ServerInfo> mCmsTragaServers;
    private static List<ServerInfo> mCmsBulgariaServers;

    private static List<ServerInfo> mCmsIndiaServers;

    private static List<ServerInfo> mCmsRipcServers;
    private static List<ServerInfo> mCmsServers;

    /**
     * Per-instance lists of type 3 and type 4 servers, filled only by saveIpServers and emptied by
     * clear.
     */
    private List<ServerInfo> mCgsaServers = new ArrayList<>();
    private List<ServerInfo> mUpsServers = new ArrayList<>();
    /**
     * Current server of each type; null means getServerInfo will take the first entry of the
     * matching list on its next call.
     */
    private static ServerInfo mCmsServer;
    private ServerInfo mCgsaServer;
    private ServerInfo mUpsServer;
    private static ConfigManager mAncSvrCfgMgr;
    private Locale mLocale;
    private boolean mIsLanguageChanged;

    public static boolean IS_ENCRYPT =true;
    public static boolean isCache=false;

    /**
     * Within each list the first entry is the one getServerInfo picks by default, so the order of
     * the add calls sets the preferred server.
     */
    private ConfigManager(Locale locale) {
        this.mCmsENServers = new ArrayList();
        this.mCmsENServers.add(new ServerInfo(0, EN_URL_2, CMS_PORT, S_EN_URL));
        this.mCmsENServers.add(new ServerInfo(0, EN_URL_1, CMS_PORT, S_EN_URL));
        this.mCmsENServers.add(new ServerInfo(0, EN_URL, CMS_PORT, S_EN_URL));

        this.mCmsCNServers = new ArrayList();
        this.mCmsCNServers.add(new ServerInfo(0, CN_URL_2, CMS_PORT, S_CN_URL));
        this.mCmsCNServers.add(new ServerInfo(0, CN_URL_1, CMS_PORT, S_CN_URL));
        this.mCmsCNServers.add(new ServerInfo(0, CN_URL, CMS_PORT, S_CN_URL));

        this.mCmsTestENServers = new ArrayList();
        this.mCmsTestENServers.add(new ServerInfo(0, TEST_URL_NET_EN, CMS_PORT, S_TEST_URL_NET_EN));
        this.mCmsTestCNServers = new ArrayList();
        this.mCmsTestCNServers.add(new ServerInfo(0, TEST_URL_NET_CN, CMS_PORT, S_TEST_URL_NET_CN));
        this.mCmsLANServers = new ArrayList();
        this.mCmsLANServers.add(new ServerInfo(0, TEST_URL_LAN, CMS_PORT, S_TEST_URL_LAN));
        this.mCmsHemuServers = new ArrayList();
        this.mCmsHemuServers.add(new ServerInfo(0, HEMU_URL, CMS_PORT, S_HEMU_URL));

        this.mCmsTragaServers = new ArrayList();
        this.mCmsTragaServers.add(new ServerInfo(0, TRAGA_URL_3, CMS_PORT, S_TRAGA_URL));
        this.mCmsTragaServers.add(new ServerInfo(0, TRAGA_URL_2, CMS_PORT, S_TRAGA_URL));
        this.mCmsTragaServers.add(new ServerInfo(0, TRAGA_URL_1, CMS_PORT, S_TRAGA_URL));
        this.mCmsTragaServers.add(new ServerInfo(0, TRAGA_URL, CMS_PORT, S_TRAGA_URL));

        this.mCmsBulgariaServers=new ArrayList<>();
        this.mCmsBulgariaServers.add(new ServerInfo(0, HTTPS_Bulgaria_URL, 0, S_Bulgaria_URL));

        this.mCmsIndiaServers=new ArrayList<>();
        this.mCmsIndiaServers.add(new ServerInfo(0, HTTPS_India_URL, 0, S_India_URL));

        this.mCmsRipcServers=new ArrayList<>();
        this.mCmsRipcServers.add(new ServerInfo(0, HTTP_RIPC_URL, 0, S_Ripc_URL));

        // select must run last here, since it reads the lists built above.
        this.select(locale);
    }

    public static synchronized ConfigManager getInstance() {
        // Later calls re-run select with the current default locale, which only notices a language
        // change and does not choose servers again.
        if(mAncSvrCfgMgr == null) {
            mAncSvrCfgMgr = new ConfigManager(getDefaultLocale());
        } else {
            mAncSvrCfgMgr.select(getDefaultLocale());
        }

        return mAncSvrCfgMgr;
    }

    public static Locale getDefaultLocale() {
        // LocaleList exists from API 24 on, and its first entry is the user's top preferred
        // locale; older releases fall back to Locale.getDefault.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?LocaleList.getDefault().get(0):Locale.getDefault();
    }

    public static boolean isChinese(Locale locale) {
        // Only the language is compared, so both zh_CN and zh_TW count as Chinese.
        return locale == null?false:(locale.getLanguage() == null?false:locale.getLanguage().equals("zh"));
    }

    public static boolean isTheSameLanguage(Locale first, Locale second) {
        // A null on either side counts as different, which is what lets the first select call,
        // while mLocale is still null, reach the selection branch.
        return first != null && second != null && first.getLanguage().equals(second.getLanguage());
    }

    private void select(Locale locale) {
        // The flag is cleared on every call, so it stays true only until the next getInstance.
        this.mIsLanguageChanged = false;
        if(!isTheSameLanguage(this.mLocale, locale)) {
            // Once a locale is stored, a different language only updates mLocale and raises the
            // flag, and the server list chosen earlier is kept; the same language changes nothing.
            if(this.mLocale != null) {
                this.mLocale = locale;
                this.mIsLanguageChanged = true;
            } else {
                this.mLocale = locale;
                LogUtil.d("Language", "SDK select=" + this.mLocale + "::" + serverType);
                switch(serverType) {
                    case AUTO_SERVER:
                        // In automatic mode a zh locale picks the CN list and any other language
                        // the EN list. A serverType that matches no case leaves mCmsServers
                        // unchanged.
                        this.mCmsServers = (isChinese(locale)?mCmsCNServers:mCmsENServers);
                        break;
                    case EN_SERVER:
                        this.mCmsServers = (mCmsENServers);
                        break;
                    case CN_SERVER:
                        this.mCmsServers = (mCmsCNServers);
                        break;
                    case HEMU_SERVER:
                        this.mCmsServers = (mCmsHemuServers);
                        break;
                    case TARGA_SERVER:
                        this.mCmsServers = (mCmsTragaServers);
                        break;

                    case Bulgaria_SERVER:
                        this.mCmsServers = (mCmsBulgariaServers);
                        break;

                    case India_SERVER:
                        this.mCmsServers = (mCmsIndiaServers);
                        break;

                    case Ripc_SERVER:
                        this.mCmsServers = (mCmsRipcServers);
                        break;

                    case TEST_SERVER_NET_EN:
                        this.mCmsServers = (this.mCmsTestENServers);
                        break;
                    case TEST_SERVER_NET_CN:
                        this.mCmsServers = (this.mCmsTestCNServers);
                        break;
                    case TEST_SERVER_LAN:
                        this.mCmsServers = (this.mCmsLANServers);
                        break;
                    case AUTO_TEST_NET:
                        this.mCmsServers = (isChinese(locale)?mCmsTestCNServers:mCmsTestENServers);
                }

                // The setting platform.server=host:port (a server on this machine) replaces the chosen addresses.
                String local = System.getProperty("platform.server");
                // For a value such as host:8080 the list becomes that one host on port 8080. It
                // keeps the tag of the first chosen entry, so getCurServer still reports the same
                // region.
                if (local != null) this.mCmsServers = java.util.Arrays.asList(new ServerInfo(0, local.split(":")[0], Integer.parseInt(local.split(":")[1]), this.mCmsServers.get(0).sTag));

                // Clearing the current server before getServerInfo(0) makes the first entry of the
                // newly chosen list current.
                this.mCmsServer = null;
                this.getServerInfo(0);
            }
        }
    }

    public String getCurServer() {
        // In HTTP mode the tag comes from serverType alone. AUTO_SERVER, AUTO_TEST_NET and the
        // codes not listed, such as TEST_SERVER_NET_EN and TEST_SERVER_LAN, give null.
        if (transportProtocol==PROTOCOL_HTTP){
            switch(serverType) {
                case AUTO_SERVER:
                    return null;
                case AUTO_TEST_NET:
                    break;
                case EN_SERVER:
                    return S_EN_URL;
                case CN_SERVER:
                    return S_CN_URL;
                case HEMU_SERVER:
                    return S_HEMU_URL;
                case TARGA_SERVER:
                    return S_TRAGA_URL;
                case Bulgaria_SERVER:
                    return S_Bulgaria_URL;
                case TEST_SERVER_NET_CN:
                    return S_TEST_URL_NET_CN;
                case India_SERVER:
                    return S_India_URL;
                case Ripc_SERVER:
                    return S_Ripc_URL;
            }
        }else {
            // In TCP mode the tag is that of the current type 0 server, which getServerInfo may
            // choose during this call.
            return getServerInfo(0) != null ? getServerInfo(0).sTag : null;
        }
        return null;
    }

    protected synchronized void saveIpServers(List<ServerInfo> servers) {
        // The current type 3 and 4 servers are dropped even when servers is null or empty. In that
        // case the old lists stay, and their first entries become current again on the next
        // lookup.
        this.mCgsaServer = null;
        this.mUpsServer = null;
        if(servers != null && servers.size() > 0) {
            this.mCgsaServers.clear();
            this.mUpsServers.clear();
            Iterator iterator = servers.iterator();

            while(iterator.hasNext()) {
                ServerInfo server = (ServerInfo)iterator.next();
                // Only entries of type 3 or 4 are kept; any other serverType is skipped.
                if(3 == server.serverType) {
                    this.mCgsaServers.add(server);
                } else if(4 == server.serverType) {
                    this.mUpsServers.add(server);
                }
            }

        }
    }

    protected synchronized void putServerInfo(int serverType, ServerInfo serverInfo) {
        // Codes other than 0, 3 and 4 are ignored, and the stored entry is not checked against the
        // matching list.
        switch(serverType) {
            case 0:
                this.mCmsServer = serverInfo;
                break;
            case 3:
                this.mCgsaServer = serverInfo;
                break;
            case 4:
                this.mUpsServer = serverInfo;
        }

    }

    public synchronized ServerInfo getServerInfo(int serverType) {
        switch(serverType) {
            case 0:
                if(this.mCmsServer == null) {
                    // The lists built by the constructor each hold at least one entry. Types 3 and
                    // 4 give null until saveIpServers has stored some.
                    this.mCmsServer = this.mCmsServers.get(0);
                }

                return this.mCmsServer;
            case 3:
                if(this.mCgsaServer == null) {
                    this.mCgsaServer = this.mCgsaServers.size() != 0?this.mCgsaServers.get(0):null;
                }

                return this.mCgsaServer;
            case 4:
                if(this.mUpsServer == null) {
                    this.mUpsServer = this.mUpsServers.size() != 0?this.mUpsServers.get(0):null;
                }

                return this.mUpsServer;
            default:
                return null;
        }
    }

    public synchronized List<ServerInfo> getServerInfos(int serverType) {
        switch (serverType) {
            case 0:
                // The live internal list is returned, so changes a caller makes to it alter what
                // getServerInfo picks. With the platform.server override this list is fixed-size.
                return this.mCmsServers;
            case 3:
                return this.mCgsaServers;
            case 4:
                return this.mUpsServers;
            default:
                return null;
        }
    }

    public void clear() {
        // Resetting mLocale to null makes the next getInstance run the full selection again,
        // picking up any new serverType or locale. The current type 0 server is left as it is
        // until then.
        this.mIsLanguageChanged = false;
        this.mLocale = null;
        this.mCgsaServers.clear();
        this.mCgsaServer = null;
        this.mUpsServers.clear();
        this.mUpsServer = null;
    }

    public static String getUrl() {
        String url = null;
        // The platform.server property takes precedence over every serverType and yields a plain
        // http URL to that host and port.
        if (System.getProperty("platform.server") != null) return "http://" + System.getProperty("platform.server");
        // AUTO_SERVER, HEMU_SERVER, AUTO_TEST_NET, TEST_SERVER_NET_EN and TEST_SERVER_LAN match no
        // case, so url stays null for them.
        switch (serverType) {
            case EN_SERVER:
                url = HTTPS_EN_URL;
                break;
            case CN_SERVER:
                url = HTTPS_CN_URL;
                break;
            case TEST_SERVER_NET_CN:
                url = "http://203.0.113.31:8000";
                break;
            case TARGA_SERVER:
                url = HTTPS_TRAGA_URL;
                break;
            case Bulgaria_SERVER:
                url = HTTPS_Bulgaria_URL;
                break;

            case India_SERVER:
                url = HTTPS_India_URL;
                break;

            case Ripc_SERVER:
                url = HTTP_RIPC_URL;
                break;
        }
        return url;
    }


}
