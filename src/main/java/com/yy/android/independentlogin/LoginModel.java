/*
 * Runs the account login flows against remote auth servers. Request URLs are built by CryptoUtil
 * and sent through AsyncHttp, and handler objects receive the responses and call back in through
 * the package-private static bridges (handleSessionData, dispatchResult, postResult,
 * markIpListFetched). Encrypted session blobs from the server are decrypted with a key derived
 * from the password and split on commas into fields. handleResponse turns server result strings
 * into local codes, and every callback is delivered through mainHandler on the main looper. A
 * server address list is cached in shared preferences and parsed at construction; outside overseas
 * mode it is refreshed by querying every configured host.
 */
package com.yy.android.independentlogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yy.android.independentlogin.AuthCallback;
import com.yy.android.independentlogin.RegisterCallback;
import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.callback.ResultCallback;
import com.yy.android.independentlogin.ThirdPartyLoginCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.AuthGroup;
import com.yy.android.independentlogin.model.AuthGroupList;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.model.DeviceInfo;
import com.yy.android.independentlogin.model.ErrorMessages;
import com.yy.android.independentlogin.model.ExtendedLoginInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.model.LoginRequest;
import com.yy.android.independentlogin.model.SessionData;
import com.yy.android.independentlogin.util.CipherUtil;
import com.yy.android.independentlogin.util.CryptoUtil;
import com.yy.http.async.AsyncHttp;
import com.yy.http.async.ParamType;
import com.yy.http.async.RequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginModel {
    private Random random = new Random(System.currentTimeMillis());
    /**
     * Parsed server address list. It stays null unless a cached list is found in preferences
     * during construction.
     */
    AuthGroupList ipConfig = null;
    /**
     * Reset to false by pingAllHosts and set true only through markIpListFetched. With the
     * first-wins rule in pingAllHosts, it records whether a host reply has already been taken.
     */
    boolean ipListFetched = false;
    /**
     * Selects which group names from ipConfig are handed to LoginConfig.setLoginIps.
     */
    String carrierType = "tel";

    private Context context;

    /**
     * Bound to the main looper, so notifiers posted from whatever thread a response handler runs
     * on reach callbacks on the main thread.
     */
    Handler mainHandler;

    /**
     * The order matters here. The context must be stored before getPref reads preferences, and the
     * cached address list is applied before the host queries start.
     */
    public LoginModel(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());

        // Keys are Chinese country or region names and values are dialing prefixes without a plus
        // sign. Several names share a prefix (both 加拿大 and 美国 map to "1"), so the table only works
        // from name to code. A repeated key replaces the earlier entry.
        countryCodes = new HashMap<String, String>();
        countryCodes.put("安哥拉", "244");
        countryCodes.put("阿富汗", "93");
        countryCodes.put("阿尔巴尼亚", "355");
        countryCodes.put("阿尔及利亚", "213");
        countryCodes.put("安道尔共和国", "376");
        countryCodes.put("安圭拉岛", "1264");
        countryCodes.put("安提瓜和巴布达", "1268");
        countryCodes.put("阿根廷", "54");
        countryCodes.put("亚美尼亚", "374");
        countryCodes.put("阿森松", "247");
        countryCodes.put("澳大利亚", "61");
        countryCodes.put("奥地利", "43");
        countryCodes.put("阿塞拜疆", "994");
        countryCodes.put("巴哈马", "1242");
        countryCodes.put("巴林", "973");
        countryCodes.put("孟加拉国", "880");
        countryCodes.put("巴巴多斯", "1246");
        countryCodes.put("白俄罗斯", "375");
        countryCodes.put("比利时", "32");
        countryCodes.put("伯利兹", "501");
        countryCodes.put("贝宁", "229");
        countryCodes.put("百慕大群岛", "1441");
        countryCodes.put("玻利维亚", "591");
        countryCodes.put("博茨瓦纳", "267");
        countryCodes.put("巴西", "55");
        countryCodes.put("文莱", "673");
        countryCodes.put("保加利亚", "359");
        countryCodes.put("布基纳法索", "226");
        countryCodes.put("缅甸", "95");
        countryCodes.put("布隆迪", "275");
        countryCodes.put("喀麦隆", "237");
        countryCodes.put("加拿大", "1");
        countryCodes.put("开曼群岛", "1345");
        countryCodes.put("中非共和国", "236");
        countryCodes.put("乍得", "235");
        countryCodes.put("智利", "56");
        countryCodes.put("中国", "86");
        countryCodes.put("哥伦比亚", "57");
        countryCodes.put("刚果", "242");
        countryCodes.put("库克群岛", "682");
        countryCodes.put("哥斯达黎加", "506");
        countryCodes.put("古巴", "53");
        countryCodes.put("塞浦路斯", "357");
        countryCodes.put("捷克", "420");
        countryCodes.put("丹麦", "45");
        countryCodes.put("吉布提", "253");
        countryCodes.put("多米尼加共和国", "1890");
        countryCodes.put("厄瓜多尔", "593");
        countryCodes.put("埃及", "20");
        countryCodes.put("萨尔瓦多", "503");
        countryCodes.put("爱沙尼亚", "372");
        countryCodes.put("埃塞俄比亚", "251");
        countryCodes.put("斐济", "679");
        countryCodes.put("芬兰", "358");
        countryCodes.put("法国", "33");
        countryCodes.put("法属圭亚那", "594");
        countryCodes.put("加蓬", "241");
        countryCodes.put("冈比亚", "220");
        countryCodes.put("格鲁吉亚", "995");
        countryCodes.put("德国", "49");
        countryCodes.put("加纳", "233");
        countryCodes.put("直布罗陀", "350");
        countryCodes.put("希腊", "30");
        countryCodes.put("格林纳达", "1809");
        countryCodes.put("关岛", "1671");
        countryCodes.put("危地马拉", "502");
        countryCodes.put("几内亚", "224");
        countryCodes.put("圭亚那", "592");
        countryCodes.put("海地", "509");
        countryCodes.put("洪都拉斯", "504");
        countryCodes.put("香港", "852");
        countryCodes.put("匈牙利", "36");
        countryCodes.put("冰岛", "354");
        countryCodes.put("印度", "91");
        countryCodes.put("印度尼西亚", "62");
        countryCodes.put("伊朗", "98");
        countryCodes.put("伊拉克", "964");
        countryCodes.put("爱尔兰", "353");
        countryCodes.put("以色列", "972");
        countryCodes.put("意大利", "39");
        countryCodes.put("科特迪瓦", "225");
        countryCodes.put("牙买加", "1876");
        countryCodes.put("日本", "81");
        countryCodes.put("约旦", "962");
        countryCodes.put("柬埔寨", "855");
        countryCodes.put("哈萨克斯坦", "327");
        countryCodes.put("肯尼亚", "254");
        countryCodes.put("韩国", "82");
        countryCodes.put("科威特", "965");
        countryCodes.put("吉尔吉斯坦", "331");
        countryCodes.put("老挝", "856");
        countryCodes.put("拉脱维亚", "371");
        countryCodes.put("黎巴嫩", "961");
        countryCodes.put("莱索托", "266");
        countryCodes.put("利比里亚", "231");
        countryCodes.put("利比亚", "218");
        countryCodes.put("列支敦士登", "423");
        countryCodes.put("立陶宛", "370");
        countryCodes.put("卢森堡", "352");
        countryCodes.put("澳门", "853");
        countryCodes.put("马达加斯加", "261");
        countryCodes.put("马拉维", "265");
        countryCodes.put("马来西亚", "60");
        countryCodes.put("马尔代夫", "960");
        countryCodes.put("马里", "223");
        countryCodes.put("马耳他", "365");
        countryCodes.put("马里亚纳群岛", "1670");
        countryCodes.put("马提尼克", "596");
        countryCodes.put("毛里求斯", "230");
        countryCodes.put("墨西哥", "52");
        countryCodes.put("摩尔多瓦", "373");
        countryCodes.put("摩纳哥", "377");
        countryCodes.put("蒙古", "976");
        countryCodes.put("蒙特塞拉特岛", "1664");
        countryCodes.put("摩洛哥", "212");
        countryCodes.put("莫桑比克", "258");
        countryCodes.put("纳米比亚", "264");
        countryCodes.put("瑙鲁", "672");
        countryCodes.put("尼泊尔", "977");
        countryCodes.put("荷属安的列斯", "599");
        countryCodes.put("荷兰", "31");
        countryCodes.put("新西兰", "64");
        countryCodes.put("尼加拉瓜", "505");
        countryCodes.put("尼日尔", "227");
        countryCodes.put("尼日利亚", "234");
        countryCodes.put("朝鲜", "850");
        countryCodes.put("挪威", "47");
        countryCodes.put("阿曼", "968");
        countryCodes.put("巴基斯坦", "92");
        countryCodes.put("巴拿马", "507");
        countryCodes.put("巴布亚新几内亚", "675");
        countryCodes.put("巴拉圭", "595");
        countryCodes.put("秘鲁", "51");
        countryCodes.put("菲律宾", "63");
        countryCodes.put("波兰", "48");
        countryCodes.put("法属玻里尼西亚", "689");
        countryCodes.put("葡萄牙", "351");
        countryCodes.put("波多黎各", "1787");
        countryCodes.put("卡塔尔", "974");
        countryCodes.put("留尼旺", "262");
        countryCodes.put("罗马尼亚", "40");
        countryCodes.put("俄罗斯", "7");
        countryCodes.put("圣卢西亚", "1758");
        countryCodes.put("圣文森特岛", "1784");
        countryCodes.put("东萨摩亚（美）", "684");
        countryCodes.put("西萨摩亚", "685");
        countryCodes.put("圣马力诺", "378");
        countryCodes.put("圣多美和普林西比", "239");
        countryCodes.put("沙特阿拉伯", "966");
        countryCodes.put("塞内加尔", "221");
        countryCodes.put("塞舌尔", "248");
        countryCodes.put("塞拉利昂", "232");
        countryCodes.put("新加坡", "65");
        countryCodes.put("斯洛伐克", "421");
        countryCodes.put("斯洛文尼亚", "386");
        countryCodes.put("所罗门群岛", "677");
        countryCodes.put("索马里", "252");
        countryCodes.put("南非", "27");
        countryCodes.put("西班牙", "34");
        countryCodes.put("斯里兰卡", "94");
        countryCodes.put("圣卢西亚", "1758");
        countryCodes.put("圣文森特", "1784");
        countryCodes.put("苏丹", "249");
        countryCodes.put("苏里南", "597");
        countryCodes.put("斯威士兰", "268");
        countryCodes.put("瑞典", "46");
        countryCodes.put("瑞士", "41");
        countryCodes.put("叙利亚", "963");
        countryCodes.put("台湾省", "886");
        countryCodes.put("塔吉克斯坦", "992");
        countryCodes.put("坦桑尼亚", "255");
        countryCodes.put("泰国", "66");
        countryCodes.put("多哥", "228");
        countryCodes.put("汤加", "676");
        countryCodes.put("特立尼达和多巴哥", "1809");
        countryCodes.put("突尼斯", "216");
        countryCodes.put("土耳其", "90");
        countryCodes.put("土库曼斯坦", "993");
        countryCodes.put("乌干达", "256");
        countryCodes.put("乌克兰", "380");
        countryCodes.put("阿拉伯联合酋长国", "971");
        countryCodes.put("英国", "44");
        countryCodes.put("美国", "1");
        countryCodes.put("乌拉圭", "598");
        countryCodes.put("乌兹别克斯坦", "233");
        countryCodes.put("委内瑞拉", "58");
        countryCodes.put("越南", "84");
        countryCodes.put("也门", "967");
        countryCodes.put("南斯拉夫", "381");
        countryCodes.put("津巴布韦", "263");
        countryCodes.put("扎伊尔", "243");
        countryCodes.put("赞比亚", "260");

        // getPref returns "" when nothing is cached, so on first launch parsing is skipped and
        // ipConfig stays null.
        String ipListInfo = getPref(PREF_IP_LIST_INFO);
        if (!TextUtils.isEmpty(ipListInfo)) {
            ipConfig = parseIpConfig(ipListInfo);
            // The group names matching carrierType ("tel") become the login IPs in the shared
            // config.
            LoginConfig.INSTANCE.setLoginIps(ipConfig.findGroupNames(carrierType));
        }
        // Outside overseas mode, every construction starts a fresh round of host queries, even
        // when a cached list was just loaded.
        if (!LoginConfig.INSTANCE.isOverseas()) {
            pingAllHosts();
        }
    }

    /**
     * The key is hashed twice unless CryptoUtil.isHashed reports it already hashed. This is the
     * same double hash postRegister sends as the password. The decrypted text is
     * "timestamp,lifecycle,sessionKey", so "t,l,k" yields "k". The method returns "" for null
     * data, an empty blob, a failed decrypt, or fewer than three fields.
     */
    private static String extractSessionKey (SessionData newSessionData, String key) {
        String plainText = "";
        String result = "";
        if (newSessionData != null && !TextUtils.isEmpty(newSessionData.getEncryptedSession())) {
            String asKey = "";
            if (!CryptoUtil.isHashed(key)) {
                asKey = CryptoUtil.hash(CryptoUtil.hash(key));
            } else {
                asKey = key;
            }
            // A decrypt exception is printed and swallowed, leaving plainText as "", which then
            // falls through to the empty result.
            try {
                plainText = CipherUtil.decrypt(newSessionData.getEncryptedSession(), asKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(plainText)) {
                String[] values = plainText.split(",");
                if(values != null && values.length >=3) {
                    // Only timestamp and lifecycle are logged; the session key is masked.
                    Logger.debug("LoginModel", " timeStamp = %s,lifecycle = %s , AsSessionKey = %s", values[0], values[1], "***");
                    result = values[2];
                }
            }
        }
        return result;
    }

    /**
     * Uses the key exactly as given, with no hashing. It expects
     * "uid,timestamp,lifecycle,sessionKey": "u1,100,3600,sk" sets uid u1, timestamp 100, lifecycle
     * 3600 and session key sk. The same object is mutated and returned. With fewer than four
     * fields, or when decryption fails, it comes back unchanged.
     */
    static GrantResult decodeUserSession (GrantResult grantResult, String key) {
        String plainText = "";
        if (grantResult != null && !TextUtils.isEmpty(grantResult.getSession())) {
            try {
                plainText = CipherUtil.decrypt(grantResult.getSession(), key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(plainText)) {
                String[] values = plainText.split(",");
                if (values != null && values.length >= 4) {
                    Logger.debug("LoginModel", " uuid =%s,timeStamp = %s,lifecycle = %s , AsSessionKey = %s", values[0], values[1], values[2], "***");
                    grantResult.setUid(values[0]);
                    grantResult.setTimestamp(values[1]);
                    grantResult.setLifeCycle(values[2]);
                    grantResult.setSessionKey(values[3]);
                }
            }
        }
        return grantResult;
    }

    /**
     * Hashes the key once before decrypting. The first five fields are uid, timestamp, lifecycle,
     * sessionKey and accessToken. A sixth field sets openId and a seventh sets refreshToken. With
     * exactly six fields, the refresh token is left as it was. Fewer than five fields leaves the
     * object untouched.
     */
    static ExtendedLoginInfo decodeThirdPartySession (ExtendedLoginInfo newSessionData, String key) {
        String plainText = "";
        if (newSessionData != null && !TextUtils.isEmpty(newSessionData.getSession())) {
            try {
                plainText = CipherUtil.decrypt(newSessionData.getSession(), CryptoUtil.hash(key));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(plainText)) {
                String[] values = plainText.split(",");
                if (values != null && values.length >= 5) {
                    Logger.debug("LoginModel", " uuid =%s,timeStamp = %s,lifecycle = %s , sSessionKey = %s,accesstoken = %s,openid = %s", values[0], values[1], values[2], "***", "***", "");
                    newSessionData.setUid(values[0]);
                    newSessionData.setTimestamp(values[1]);
                    newSessionData.setLifeCycle(values[2]);
                    newSessionData.setSessionKey(values[3]);
                    newSessionData.setAccessToken(values[4]);

                    if (values.length >= 6) {
                        Logger.debug("LoginModel", " openid = %s", values[5]);
                        newSessionData.setOpenId(values[5]);
                    }
                    
                    if (values.length >= 7) {
                        Logger.debug("LoginModel", " refreshToken = %s", "***");
                        newSessionData.setRefreshToken(values[6]);
                    }
                }
            }
        }
        return newSessionData;
    }

    /**
     * A null callback is silently dropped. Otherwise the code goes to a FailureNotifier on the
     * main thread, so even failures detected synchronously inside a request method reach the
     * caller only after that method returns.
     */
    private void postResult (final int result, final BaseCallback resultCallback) {
        if (resultCallback != null) {
            mainHandler.post(new FailureNotifier(this, resultCallback, result));
        }
    }

    /**
     * Static bridge that lets helper classes reach the private instance method.
     */
    static void postResult(LoginModel model, int result, BaseCallback callback) {
        model.postResult(result, callback);
    }

    /**
     * sessionData must be non-null, because getSessionId runs before extractSessionKey's own null
     * check. An empty derived session key is reported through callback.onFail directly on the
     * current thread, unlike the other failures here, which are posted through postResult.
     */
    private void requestSessionGrant(SessionData sessionData, final String account, final String password, final AuthCallback callback) {
        final String sessionId = sessionData.getSessionId();
        final String sessionKey = extractSessionKey(sessionData, password);
        if (TextUtils.isEmpty(sessionKey)) {
            callback.onFail(-10104, ErrorMessages.getErrorMessage(-10104));
        } else {
            String grantUrl = CryptoUtil.buildGrantUrl(account, sessionKey, sessionId, false);
            CryptoUtil.buildGrantUrl(account, sessionKey, sessionId, true);
            if (TextUtils.isEmpty(grantUrl)) {
                postResult(-10083, callback);
            } else {
                // The grant handler gets the derived session key, the session's asTgt and the
                // account, so it can finish the login without the raw password.
                AsyncHttp.get(grantUrl, new GrantResponseHandler(this, sessionKey, sessionData.getAsTgt(), account, callback));
            }
        }
    }

    /**
     * Static bridge for response handlers to continue the session flow after the auth reply.
     */
    static void handleSessionData(LoginModel model, SessionData sessionData, String account, String password,
                                  AuthCallback callback) {
        model.requestSessionGrant(sessionData, account, password, callback);
    }

    // Maps the server's result code to a local error code; "00000" is success.
    private void handleResponse(final BaseAuthInfo result, final BaseCallback callback) {
        // A null callback goes to postResult, which drops it, so nothing is delivered. A null
        // result and an empty result code both map to -10087. Each known server code maps to one
        // fixed local code; the checks are plain string equalities, so their order does not change
        // the outcome.
        if (callback == null) {
            postResult(-10106, callback);
        } else if (result == null) {
            postResult(-10087, callback);
        } else if (TextUtils.isEmpty(result.getResultCode())) {
            postResult(-10087, callback);
        } else if (result.getResultCode().equals("20101")) {
            postResult(-10086, callback);
        } else if (result.getResultCode().equals("20102")) {
            postResult(-10089, callback);
        } else if (result.getResultCode().equals("99999")) {
            postResult(-10088, callback);
        } else if (result.getResultCode().equals("20001")) {
            postResult(-10091, callback);
        } else if (result.getResultCode().equals("20002")) {
            postResult(-10092, callback);
        } else if (result.getResultCode().equals("20003")) {
            postResult(-10093, callback);
        } else if (result.getResultCode().equals("20004")) {
            postResult(-10094, callback);
        } else if (result.getResultCode().equals("20005")) {
            postResult(-10095, callback);
        } else if (result.getResultCode().equals("20006")) {
            postResult(-10096, callback);
        } else if (result.getResultCode().equals("20008")) {
            postResult(-10103, callback);
        } else if (result.getResultCode().equals("20007")) {
            postResult(-10097, callback);
        } else if (result.getResultCode().equals("20201")) {
            postResult(-10098, callback);
        } else if (result.getResultCode().equals("00000")) {
            // Only "00000" counts as success, and the whole result object travels to the callback
            // through SuccessNotifier.
            mainHandler.post(new SuccessNotifier(this, callback, result));
        } else if (result.getResultCode().equals("20202")) {
            postResult(-10100, callback);
        } else if (result.getResultCode().equals("20401")) {
            postResult(-10109, callback);
        } else if (result.getResultCode().equals("20203")) {
            postResult(-10117, callback);
        } else if (result.getResultCode().equals("20204")) {
            postResult(-10118, callback);
        } else if (result.getResultCode().equals("20301")) {
            postResult(-10101, callback);
        } else if (result.getResultCode().equals("20302")) {
            postResult(-10102, callback);
        } else if (result.getResultCode().equals("20402")) {
            postResult(-10110, callback);
        } else if (result.getResultCode().equals("20403")) {
            postResult(-10111, callback);
        } else if (result.getResultCode().equals("20404")) {
            postResult(-10112, callback);
        } else if (result.getResultCode().equals("20405")) {
            postResult(-10119, callback);
        } else if (result.getResultCode().equals("20501")) {
            postResult(-10120, callback);
        } else if (result.getResultCode().equals("20502")) {
            postResult(-10121, callback);
        } else if (result.getResultCode().equals("20009")) {
            postResult(-10108, callback);
        } else {
            // For an unmapped code, an all-digit string becomes a positive error code as is
            // ("30001" gives 30001), and anything else gives -10085 ("E1"). A digit string too
            // long for int makes parseInt throw NumberFormatException out of this method.
            String code = result.getResultCode();
            int errorCode = -10085;
            if (code.matches("\\d+")) {
                errorCode = Integer.parseInt(code);
                // The server's message is stored under the raw code before posting, so a callback
                // looking up that code through ErrorMessages finds the server's wording.
                ErrorMessages.errorMessages.put(code, result.getMessage());
            }
            postResult(errorCode, callback);
        }
    }

    /**
     * Static bridge through which response handlers pass parsed replies into the code mapping.
     */
    static void dispatchResult(LoginModel model, BaseAuthInfo result, BaseCallback callback) {
        model.handleResponse(result, callback);
    }

    /**
     * Preference key under which the raw JSON address list is cached, inside the private
     * LoginCommonPref file.
     */
    private static final String PREF_IP_LIST_INFO = "IP_LIST_INFO";
    private static final String LOGIN_COMMOM_REF_NAME = "LoginCommonPref";
    private SharedPreferences getPrefs () {
        return context.getSharedPreferences(LOGIN_COMMOM_REF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "", never null.
     */
    public final String getPref (String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * null is stored as "". commit writes synchronously, so the caller blocks until the value is
     * on disk.
     */
    public final void putPref (String key, String value) {
        if (value == null) {
            value = "";
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    private Map<String, String> countryCodes;

    /**
     * Empty URL construction is reported as -10083. Otherwise the caller's callback is wrapped in
     * AccountSavingCallback together with the account and password, so every outcome passes
     * through that wrapper before reaching _cb.
     */
    public final void requestAuth(final String account, final String pwd, final AuthCallback _cb) {
        String authUrl = CryptoUtil.buildAuthUrl(account, pwd, false);
        String authUrlBak = CryptoUtil.buildAuthUrl(account, pwd, true);
        Logger.debug("LoginModel", " auth url = %s", authUrl);
        if (TextUtils.isEmpty(authUrl)) {
            postResult(-10083, _cb);
        } else {
            AsyncHttp.get(authUrl, new AuthResponseHandler(this, account, pwd, new AccountSavingCallback(this, account, pwd, _cb)));
        }
    }

    /**
     * Builds the same auth URL as requestAuth, but the reply goes to SessionCheckResponseHandler
     * and the callback is not wrapped in AccountSavingCallback.
     */
    public final void requestSession (String account, String pwd, final AuthCallback _cb) {
        String authUrl = CryptoUtil.buildAuthUrl(account, pwd, false);
        String authUrlBak = CryptoUtil.buildAuthUrl(account, pwd, true);
        Logger.debug("LoginModel", " auth url = %s", authUrl);
        if (TextUtils.isEmpty(authUrl)) {
            postResult(-10083, _cb);
        } else {
            AsyncHttp.get(authUrl, new SessionCheckResponseHandler(this, _cb));
        }
    }

    /**
     * All four arguments go into the token URL; the reply is mapped through
     * BaseInfoResponseHandler into handleResponse codes.
     */
    public final void fetchToken(final String account, final String authCode,
                                final String uuCode, final String merge, final ResultCallback _cb) {
        String tokenUrl = CryptoUtil.buildTokenUrl(account, authCode, uuCode, merge);
        if (TextUtils.isEmpty(tokenUrl)) {
            postResult(-10083, _cb);
        } else {
            AsyncHttp.get(tokenUrl, new BaseInfoResponseHandler(this, _cb));
        }
    }

    /**
     * A null or empty host map returns before ipListFetched is reset. Otherwise one GET is sent
     * per host key, all at once, and each handler gets the same model and the full map.
     */
    public final void pingAllHosts () {
        Map<String, String> hosts = LoginConfig.INSTANCE.hostTags;
        if (hosts == null || hosts.size() < 1) {
            return;
        }
        hosts.size();
        ipListFetched = false;
        for (Map.Entry<String,String> entry: hosts.entrySet()) {
            // the first host that answers with a valid list wins
            AsyncHttp.get(entry.getKey(), new IpListResponseHandler(this, hosts));
        }
    }

    /**
     * The only place ipListFetched is set to true.
     */
    static void markIpListFetched(LoginModel model) {
        model.ipListFetched = true;
    }

    /**
     * Expects {"lastUpdateTime":n,"addresses":[{"type":"tel","ips":["a","b"]}]}. That example
     * gives one group named "tel" with values [a,b]. A missing lastUpdateTime gives 0 through
     * optLong, and missing addresses leaves the groups unset. A group without "ips" is still added
     * but has no values. The method returns null for empty input or malformed JSON, including an
     * addresses element that is not an object.
     */
    static AuthGroupList parseIpConfig(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject list = new JSONObject(response);
                AuthGroupList ipList = new AuthGroupList();
                long lastTime = list.optLong("lastUpdateTime");
                JSONArray addresses = list.optJSONArray("addresses");
                // lastUpdateTime is stored as the list's expire time.
                ipList.setExpireTime(lastTime);

                if (addresses != null) {
                    int size = addresses.length();
                    List<AuthGroup> groups = new ArrayList<AuthGroup>();
                    for (int i = 0; i < size; i++) {
                        AuthGroup sg = new AuthGroup();
                        JSONObject groupObj = addresses.getJSONObject(i);
                        sg.setName(groupObj.optString("type"));
                        JSONArray ips = groupObj.optJSONArray("ips");
                        if (ips != null) {
                            int ips_size = ips.length();
                            List<String> ips_addresses = new ArrayList<String>();
                            for (int j = 0; j < ips_size; ++j) {
                                ips_addresses.add(ips.optString(j));
                            }
                            sg.setValues(ips_addresses);
                        }
                        groups.add(sg);
                    }
                    ipList.setGroups(groups);
                }
                return ipList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends the form fields appId, sign and data, where data is a JSON string. The signature is
     * computed over data together with the app key.
     */
    public final void postRegister(final String account,final String password, final String countryCode,
                               final String authCode, final RegisterCallback _cb) {
        String postUrl = LoginConfig.INSTANCE.getRegisterUrl();

        Logger.debug("LoginModel", " postUrl = %s", postUrl);
        if (TextUtils.isEmpty(postUrl)) {
            postResult(-10083, _cb);
        } else {
            // If the account or password is empty, data stays "". The request is still posted,
            // signed over "data=&key=" followed by the app key.
            String data = "";
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                // Both device ids are read inside the try; a SecurityException leaves them as "",
                // which the checks below handle.
                TelephonyManager telephonyManager = ((TelephonyManager) LoginConfig.INSTANCE.getContext().getSystemService(Context.TELEPHONY_SERVICE));
                String imsi = "";
                Context appContext = LoginConfig.INSTANCE.getContext();
                String imei = "";
                try {
                    imsi = telephonyManager.getSubscriberId();
                    imei = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                } catch (SecurityException e) {
                    // the ids need READ_PHONE_STATE, and from Android 10 on no app may read them
                }
                imsi = TextUtils.isEmpty(imsi) ? "" : imsi;
                // no usable IMEI: fall back to a random id persisted once per install
                if (TextUtils.isEmpty(imei) || imei.matches("0+") || imei.equals("004999010640000")) {
                    // This file name differs from LOGIN_COMMOM_REF_NAME, so the random id is kept
                    // apart from the cached address list. It is read back on later calls so the
                    // same id is reused.
                    SharedPreferences devicePrefs = appContext.getSharedPreferences("login_commom_ref", Context.MODE_PRIVATE);
                    imei = devicePrefs.getString("RANDOM_UUID", "");
                    if (TextUtils.isEmpty(imei)) {
                        imei = UUID.randomUUID().toString();
                        SharedPreferences.Editor editor = devicePrefs.edit();
                        editor.putString("RANDOM_UUID", imei);
                        editor.commit();
                    }
                }
                String userInfo = new DeviceInfo().toJson();
                // Double hashing matches the key derivation extractSessionKey applies to unhashed
                // passwords.
                String hashedPassword = CryptoUtil.hash(CryptoUtil.hash(password));
                // String values go through JSONObject.quote, so quotes and backslashes are
                // escaped: the account a"b becomes "a\"b". account_type and dev_type are a literal
                // 0 in quotes. The same IMEI fills both imei and dev_id. user_info is inserted
                // unquoted because toJson already yields JSON.
                data = String.format("{\"account\":%s,\"account_type\":\"%s\",\"password\":%s,\"country_code\":%s,\"authcode\":%s,\"imsi\":%s,\"imei\":%s,\"dev_type\":\"%s\",\"dev_id\":%s,\"user_info\":%s}",
                        JSONObject.quote(account), 0, JSONObject.quote(hashedPassword), JSONObject.quote(countryCode),
                        JSONObject.quote(authCode), JSONObject.quote(imsi), JSONObject.quote(imei), 0,
                        JSONObject.quote(imei), userInfo );
            }
            // The server can check the sign by recomputing the hash with the same app key, so data
            // must not change after this line.
            String sign = CryptoUtil.hash(String.format("data=%s&key=%s", data, LoginConfig.INSTANCE.getAppKey()));
            String appId = LoginConfig.INSTANCE.getAppId();
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam(ParamType.String, "appId", appId));
            params.add(new RequestParam(ParamType.String, "sign", sign));
            params.add(new RequestParam(ParamType.String, "data", data));
            // The registration handler receives the account and the plain password, not the hashed
            // one sent in data.
            AsyncHttp.post(postUrl, params, new RegisterResponseHandler(this, account, password, _cb));
        }
    }

    /**
     * The URL comes entirely from the request. A failed build is posted as -10083, and the handler
     * also gets the request for decoding the reply.
     */
    public final void sendRequest(final LoginRequest request, final ThirdPartyLoginCallback _cb) {
        String postUrl = CryptoUtil.buildRequestUrl(request);
        Logger.debug("LoginModel", " url = %s", postUrl);
        if (TextUtils.isEmpty(postUrl)) {
            postResult(-10083, _cb);
        } else {
            AsyncHttp.get(postUrl, new ThirdPartyLoginResponseHandler(this, request, _cb));
        }
    }
}
