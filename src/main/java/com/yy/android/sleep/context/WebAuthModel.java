/*
 * Connects the signed-in app session to a forum web backend. It builds signed JSON payloads, posts
 * them asynchronously, parses the JSON replies and reports each outcome to listeners through
 * EventBus proxies. Every signed request follows the same path: it reads account, secret and
 * session token from LoginSession, encrypts "account,nonce" into s_auth, wraps the fields in one
 * JSON string sent as the load_content form field, then in the callback parses result_code and
 * maps it through toErrorCode, where -1000001 means success. It also composes forum and quiz page
 * URLs that carry a signed query string, holds in-memory picture lists and cached page URLs,
 * persists post and reply drafts through inherited preference helpers, and caches user profiles by
 * uid. Login stores an access token, while logout clears it and raises a one-shot flag that
 * consumeLogoutPending reads.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.yy.android.independentlogin.LoginManager;
import com.yy.android.independentlogin.LoginSession;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.util.ByteCodec;
import com.yy.android.independentlogin.util.CipherUtil;
import com.yy.android.independentlogin.util.CryptoUtil;
import com.yy.android.sleep.callback.WebAuthLoginAck;
import com.yy.android.sleep.callback.WebFullUserInfoAck;
import com.yy.android.sleep.callback.WebLogoutAck;
import com.yy.android.sleep.callback.WebPostMessageAck;
import com.yy.android.sleep.callback.WebPostReplyAck;
import com.yy.android.sleep.callback.WebPostReplyOneAck;
import com.yy.android.sleep.callback.WebQueryUserInfoAck;
import com.yy.android.sleep.callback.WebUploadPicAck;
import com.yy.android.sleep.entity.ReplyParams;
import com.yy.android.sleep.entity.ResultError;
import com.yy.android.sleep.entity.WebAuthResult;
import com.yy.android.sleep.entity.WebHeadResult;
import com.yy.android.sleep.entity.WebLoginResult;
import com.yy.android.sleep.entity.WebSAuthResult;
import com.yy.android.sleep.entity.WebUserInfo;
import com.yy.android.sleep.entity.WebUserInfoResult;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.net.NetworkUtils;
import com.yy.android.sleep.util.EmojiUtils;
import com.yy.android.sleep.util.ImageUtil;
import com.yy.stats.core.EventStats;
import com.yy.http.async.AsyncHttp;
import com.yy.http.async.ParamType;
import com.yy.http.async.RequestParam;
import com.yy.http.async.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends PrefsBase only for the getPref and setPref calls used by the draft methods. Every
 * network method returns at once and reports its result solely through EventBus proxies, never
 * through a return value.
 */
public final class WebAuthModel extends PrefsBase {

    /**
     * Endpoint paths are relative and have no leading slash, so they are joined directly onto
     * baseUrl, which must therefore end with a slash. Each URL is assembled when the request
     * starts, so setBaseUrl affects every later request.
     */
    private final String loginCallbackPath = "sleepapp/logincallback.php";
    private final String logoutCallbackPath = "sleepapp/logoutcallback.php";
    private final String fullInfoCallbackPath = "sleepapp/fullinuserinfo.php";
    private final String queryUserInfoPath = "sleepapp/queryuserinfo.php";
    private final String uploadPicturePath = "sleepapp/uploadpicture.php";
    private final String getPicturePath = "sleepapp/getpicture.php?";
    private final String loginReloadPath = "sleepapp/logincallback.php?reload=1";
    private final String postReplyPath = "sleepapp/postreply.php";
    private final String postMessagePath = "sleepapp/postmessage.php";
    private final String postReplyOnePath = "sleepapp/postreplyone.php";

    /**
     * Page suffixes for forum views are appended to baseUrl. The fragments below are appended to
     * indexUrl after the signed query string, as in indexUrl + "?st=..&sauth=..&cv=.." + "#quiz".
     */
    private final String threadSuffix = "home.php?mod=space&do=thread";
    private final String favoriteSuffix = "home.php?mod=space&do=favorite&view=me";
    private final String noticeSuffix = "home.php?mod=space&do=notice";
    private final String quizFragment = "#quiz";
    private final String quizSleepFragment = "#quiz/sleep";
    private final String quizMyFragment = "#quiz/my";
    private final String taskListFragment = "#tasklist";

    // -1000001 means no error
    public static int toErrorCode(WebAuthResult resultInfo) {
        // -1000001 is the success value that every caller compares against. A null result means
        // the reply was not a JSON object. FAIL_CODE maps to the raw -1001, which callers replace
        // with a code specific to their operation while still passing -1001 to getResultMsg. Any
        // code that is not listed and is not SUC_CODE becomes -10086.
        int errCode = -1000001;
        // 协议错误
        if (resultInfo == null) {
            errCode = ResultError.CODE_PARSE_RESULT_NULL;
        } else {
            // The parsers fill the code with optString, which gives an empty string rather than
            // null for a missing result_code. Such a reply falls through to -10086 unless it
            // matches one of the listed constants.
            String resultCode = resultInfo.getResultCode();
            if (resultCode.equals(WebAuthResult.FAIL_CODE)) {
                errCode = -1001;
            } else if (resultCode.equals(WebAuthResult.FAIL_JSON)) {
                errCode = ResultError.CODE_LOCK_JSON;
            } else if (resultCode.equals(WebAuthResult.NO_AUTH)) {
                errCode = ResultError.CODE_AUTH_FAIL;
                // An authorization failure starts a fresh login through the data manager only when
                // the session still holds credentials, so a signed-out user is not pushed back
                // into login. The error code is returned to the caller in both cases.
                if (LoginSession.getInstance().hasLoginInfo()) {
                    AppContext.INSTANCE.getDataManager().relogin(false);
                }
            } else if (resultCode.equals(WebAuthResult.NICK_CONFLICT)) {
                errCode = ResultError.CODE_NICK_SAME;
            } else if (!resultCode.equals(WebAuthResult.SUC_CODE)) {
                errCode = -10086;
            }
        }
        return errCode;
    }

    /**
     * Root of all endpoint and forum page URLs; setBaseUrl replaces it.
     */
    private String baseUrl = "http://203.0.113.10/discuztest/";
    /**
     * Root of the quiz and task-list pages; the signed query string and then a fragment are
     * appended to it.
     */
    private String indexUrl = "http://sleep.example/index.html";

    public WebAuthModel(Application application) {
        super(application);

    }

    /**
     * Holds the "access" field of the last successful login reply. The login callback sets it, a
     * logout success resets it to an empty string, and it is null before any login.
     */
    String accessToken;
    /**
     * Raised after a successful logout and reset by consumeLogoutPending, so only the first reader
     * afterwards sees it.
     */
    boolean logoutPending = false;

    /**
     * Builds the full-profile payload: s_auth and s_t are always included, plus only the profile
     * fields that are non-null, so a partial WebUserInfo updates just those fields. For example,
     * an info with only gender set yields {"s_auth":..,"s_t":..,"gender":..}. If a JSONException
     * occurs, the keys put so far are still serialised instead of being dropped.
     */
    private static String buildFullInfoJson(final String sAuth, final String sT, WebUserInfo webUserInfo) {
        JSONObject jsonObject = new JSONObject();
        String fullInfoJson = "";
        try {
            jsonObject.put("s_auth", sAuth);
            jsonObject.put("s_t", sT);
            if (webUserInfo != null) {
                if (webUserInfo.getUserName() != null) {
                    jsonObject.put("username", webUserInfo.getUserName());
                }

                if (webUserInfo.getGender() != null) {
                    jsonObject.put("gender", webUserInfo.getGender());
                }
                if (webUserInfo.getBirthYear() != null) {
                    jsonObject.put("birthyear", webUserInfo.getBirthYear());
                }
                if (webUserInfo.getBirthMonth() != null) {
                    jsonObject.put("birthmonth", webUserInfo.getBirthMonth());
                }
                if (webUserInfo.getBirthDay() != null) {
                    jsonObject.put("birthday", webUserInfo.getBirthDay());
                }
                if (webUserInfo.getPosition() != null) {
                    jsonObject.put("position", webUserInfo.getPosition());
                }
                if (webUserInfo.getIntroduction() != null) {
                    jsonObject.put("introduction", webUserInfo.getIntroduction());
                }
            }

            fullInfoJson = jsonObject.toString();
        } catch (JSONException e) {
            Logger.info("WebAuthModel"," Web UserInfo jsonException ");
            e.printStackTrace();
            fullInfoJson = jsonObject.toString();
        }
        return fullInfoJson;
    }

    /**
     * Turns the reply's bitmaps into a JSON array of quoted encoded strings for the image_data
     * field. The limit passed to ImageUtil.compressToLimit shrinks as the picture count grows. For
     * example, 5 pictures fall in the >=4 tier and each is compressed with 70, while 2 pictures
     * get 100. A null list yields "[]".
     */
    private static String buildImageDataJson(ReplyParams replyParams) {
        List<Bitmap> bitmapList = replyParams.getImageList();
        StringBuffer imageStringBuffer = new StringBuffer();
        int limitSize = 100;

        int listSize = bitmapList == null ? 0 : bitmapList.size();
        // The tiers are checked from the largest count down. Exactly 3 pictures get 90, 1 or 2 get
        // 100, and one limit is chosen for the whole list.
        if (listSize >= 8) {
            limitSize = 40;
        } else if (listSize >= 6) {
            limitSize = 50;
        } else if (listSize >= 4) {
            limitSize = 70;
        } else if (listSize > 2) {
            limitSize = 90;
        } else {
            limitSize = 100;
        }

        if (bitmapList != null) {

            // The loop stops after nine entries even when more bitmaps are supplied, so a tenth
            // picture is never sent.
            for (int i = 0; i < 9 && i < bitmapList.size(); i++) {
                Bitmap bitmap = bitmapList.get(i);
                byte[] bytes = ImageUtil.compressToLimit(bitmap, limitSize);
                // If compression returns null or encoding throws, the entry becomes an empty
                // quoted string instead of being skipped, so positions in the array still follow
                // the bitmap order.
                String dataString = "";
                if (bytes != null) {
                    try {
                        byte[] base64Data = ByteCodec.encode(bytes);
                        dataString = new String(base64Data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String dataBitmap = "\"" + "%s" + "\"";
                dataString = String.format(dataBitmap, dataString);

                // The first entry is appended bare and later ones with a leading comma, giving for
                // example ["A","B"] for two pictures.
                if (i == 0) {
                    imageStringBuffer.append(dataString);
                } else {
                    imageStringBuffer.append("," + dataString);
                }
            }
        }

        String imageDataJson = "[" + imageStringBuffer + "]";
        return imageDataJson;
    }

    /**
     * Encodes with UTF-8, which every Java platform must support, so the catch is a formality. If
     * it ever fired, the source would be returned unencoded.
     */
    public static String urlEncode(String source) {
        String enc = "UTF-8";
        String target = source;
        try {
            target = URLEncoder.encode(source, enc);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Reads the access field of a login reply. It returns an empty string both when the key is
     * absent and when the reply is not JSON.
     */
    static String parseAccess(String resultStr) {
        String access = "";
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            access = jsonObject.optString("access");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return access;
    }

    /**
     * Each parser returns null for a reply that is not a JSON object, and toErrorCode turns that
     * null into CODE_PARSE_RESULT_NULL. Missing keys become empty strings through optString
     * instead of failing the parse.
     */
    static WebAuthResult parseWebAuthResult(String resultStr) {
        WebAuthResult webAuthResult = new WebAuthResult();
        Logger.debug("WebAuthModel", "resultStr = %s ", resultStr);
        String resultCode;
        String resultDesc;
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            resultCode = jsonObject.optString("result_code");
            resultDesc = jsonObject.optString("result_desc");
            webAuthResult.setResultCode(resultCode);
            webAuthResult.setResultDesc(resultDesc);

        } catch (JSONException e) {
            Logger.info("WebAuthModel","parse webAuthResult JSONException error: %s",e);
            webAuthResult = null;
        }
        return webAuthResult;
    }

    /**
     * Adds the s_auth and s_t values from the reply to the common result code and description.
     * Post, reply and profile replies are parsed with this method.
     */
    static WebSAuthResult parseSAuthResult(String resultStr) {
        WebSAuthResult webAuthResult = new WebSAuthResult();
        Logger.debug("WebAuthModel"," parseSAuth resultStr = %s ", resultStr);
        String resultCode;
        String resultDesc;
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            resultCode = jsonObject.optString("result_code");
            resultDesc = jsonObject.optString("result_desc");
            String sAuth = jsonObject.optString("s_auth");
            String sT = jsonObject.optString("s_t");
            webAuthResult.setResultCode(resultCode);
            webAuthResult.setResultDesc(resultDesc);
            webAuthResult.setsAuth(sAuth);
            webAuthResult.setsT(sT);

        } catch (JSONException e) {
            Logger.info("WebAuthModel","parse webSAuthResult JSONException error: %s",e);
            webAuthResult = null;
        }
        return webAuthResult;
    }

    /**
     * Reads the same fields as parseSAuthResult plus image_url, which the uploadPicture callback
     * saves for the current account.
     */
    static WebHeadResult parseHeadResult(String resultStr) {
        WebHeadResult webHeadResult = new WebHeadResult();
        Logger.debug("WebAuthModel"," parseSAuth resultStr = %s ", resultStr);
        String resultCode;
        String resultDesc;
        String imageUrl;
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            resultCode = jsonObject.optString("result_code");
            resultDesc = jsonObject.optString("result_desc");
            String sAuth = jsonObject.optString("s_auth");
            String sT = jsonObject.optString("s_t");
            imageUrl = jsonObject.optString("image_url");
            webHeadResult.setResultCode(resultCode);
            webHeadResult.setResultDesc(resultDesc);
            webHeadResult.setsAuth(sAuth);
            webHeadResult.setsT(sT);
            webHeadResult.imageUrl = imageUrl;

        } catch (JSONException e) {
            Logger.info("WebAuthModel","parse webSAuthResult JSONException error: %s",e);
            webHeadResult = null;
        }
        return webHeadResult;
    }

    /**
     * info_full is read with optInt, so a missing or non-numeric value gives 0 in fullInfoCode.
     */
    static WebLoginResult parseLoginResult(String resultStr) {
        WebLoginResult loginResult = new WebLoginResult();
        Logger.debug("WebAuthModel"," WebLoginResult resultStr = %s ", resultStr);
        String resultCode;
        String resultDesc;
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            resultCode = jsonObject.optString("result_code");
            resultDesc = jsonObject.optString("result_desc");
            String sAuth = jsonObject.optString("s_auth");
            String sT = jsonObject.optString("s_t");
            int fullCode = jsonObject.optInt("info_full");

            loginResult.fullInfoCode = fullCode;
            loginResult.setResultCode(resultCode);
            loginResult.setResultDesc(resultDesc);
            loginResult.setsAuth(sAuth);
            loginResult.setsT(sT);

        } catch (JSONException e) {
            Logger.info("WebAuthModel","parse parseLoginResult JSONException error: %s",e);
            loginResult = null;
        }
        return loginResult;
    }

    /**
     * Copies the profile fields of a query reply into a new WebUserInfo. uid comes from optLong
     * and is 0 when absent, and that uid becomes the cache key in queryUserInfo.
     */
    static WebUserInfoResult parseUserInfoResult(String resultStr) {
        WebUserInfoResult webUserInfoResult = new WebUserInfoResult();
        Logger.debug("WebAuthModel", " parseSAuth resultStr = %s ", resultStr);
        String resultCode;
        String resultDesc;
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            resultCode = jsonObject.optString("result_code");
            resultDesc = jsonObject.optString("result_desc");
            long uid = jsonObject.optLong("uid");
            String userName = jsonObject.optString("username");
            String gender = jsonObject.optString("gender");
            String birthYear = jsonObject.optString("birthyear");
            String birthMonth = jsonObject.optString("birthmonth");
            String birthDay = jsonObject.optString("birthday");
            String position = jsonObject.optString("position");
            String introduction = jsonObject.optString("introduction");
            String imageUrl = jsonObject.optString("image_url");
            webUserInfoResult.setResultCode(resultCode);
            webUserInfoResult.setResultDesc(resultDesc);

            WebUserInfo webUserInfo = new WebUserInfo();
            webUserInfo.setUserName(userName);
            webUserInfo.setUid(uid);
            webUserInfo.setGender(gender);
            webUserInfo.setBirthYear(birthYear);
            webUserInfo.setBirthMonth(birthMonth);
            webUserInfo.setBirthDay(birthDay);
            webUserInfo.setPosition(position);
            webUserInfo.setIntroduction(introduction);
            webUserInfo.setImageUrl(imageUrl);
            webUserInfoResult.webUserInfo = webUserInfo;
        } catch (JSONException e) {
            Logger.info("WebAuthModel","parse webUserInfoResult JSONException error: %s",e);
            webUserInfoResult = null;
        }

        return webUserInfoResult;
    }

    private static String buildQueryString() {
        String sessionTicket = LoginSession.getInstance().getSessionToken();
        String s_auth = LoginSession.getInstance().buildSignature();
        sessionTicket = WebAuthModel.urlEncode(sessionTicket);
        s_auth = WebAuthModel.urlEncode(s_auth);
        String cv = WebAuthModel.urlEncode("2.1.0.0");
        String template = "?st=%s&sauth=%s&cv=%s";
        String queryString = String.format(template, sessionTicket, s_auth, cv);
        return queryString;
    }

    /* the forum home page, told who is signed in */
    public final String getForumUrl() {
        // Only the forum home and the index pages carry the signed query string; the thread,
        // user-thread and favorite URLs are plain.
        return baseUrl + "forum.php" + buildQueryString();
    }

    public final String getThreadUrl() {
        return baseUrl + "home.php?mod=space&do=thread";
    }

    /**
     * The uid is written in decimal, so uid 42 yields baseUrl +
     * "home.php?mod=space&uid=42&do=thread".
     */
    public final String getUserThreadUrl(long uid) {
        String userThreadSuffix = "home.php?mod=space&uid=%s&do=thread";
        userThreadSuffix = String.format(userThreadSuffix, String.valueOf(uid));
        return baseUrl + userThreadSuffix;
    }

    public final String getFavoriteUrl() {
        return baseUrl + favoriteSuffix;
    }

    public final String getQuizUrl() {
        String queryString = buildQueryString();
        return indexUrl + queryString + quizFragment;
    }

    /**
     * Callers supply the cached page URLs through the setters. This class stores and clears them
     * but never computes or reads them itself.
     */
    private String cachedQuizUrl;

    public final void setCachedQuizUrl(String cachedQuizUrl) {
        this.cachedQuizUrl = cachedQuizUrl;
    }

    /**
     * Changing either root affects every URL built afterwards, including requests started later,
     * but not requests already posted.
     */
    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    private String cachedSleepUrl;

    public final void setCachedSleepUrl(String cachedSleepUrl) {
        this.cachedSleepUrl = cachedSleepUrl;
    }

    public final String getQuizSleepUrl() {
        String queryString = buildQueryString();
        return indexUrl + queryString + quizSleepFragment;
    }

    public final String getQuizMyUrl() {
        String queryString = buildQueryString();
        return indexUrl + queryString + quizMyFragment;
    }

    public final String getTaskListUrl() {
        String queryString = buildQueryString();
        return indexUrl + queryString + taskListFragment;
    }

    /**
     * The picture lists are stored by reference, so the clear methods below empty the caller's own
     * list, and every holder of that list sees the change.
     */
    public final void setPostPictures(List<String> postPictures) {
        this.postPictures = postPictures;
    }

    private List<String> postPictures;

    public final List<String> getPostPictures() {
        return postPictures;
    }

    private List<String> replyPictures;
    private List<String> replyBarPictures;

    public final void setReplyBarPictures(List<String> replyBarPictures) {
        this.replyBarPictures = replyBarPictures;

    }

    public final void setReplyPictures(List<String> replyPictures) {
        this.replyPictures = replyPictures;

    }

    /**
     * clearCaches covers the new-thread pictures and the quiz and sleep URLs. clearSecondaryCaches
     * covers the reply pictures and the my-page URL, clearReplyBarPictures covers the reply-bar
     * list, and clearAll runs all three. Null lists are skipped.
     */
    public final void clearCaches() {
        if (postPictures != null) {
            postPictures.clear();
        }
        if (!TextUtils.isEmpty(cachedQuizUrl)) {
            cachedQuizUrl = null;
        }
        if (!TextUtils.isEmpty(cachedSleepUrl)) {
            cachedSleepUrl = null;
        }
    }

    private String cachedMyUrl;

    public final void setCachedMyUrl(String cachedMyUrl) {
        this.cachedMyUrl = cachedMyUrl;
    }   

    public final void clearSecondaryCaches() {
        if (replyPictures != null) {
            replyPictures.clear();
        }
        if (!TextUtils.isEmpty(cachedMyUrl)) {
            cachedMyUrl = null;
        }
    }

    public final void clearReplyBarPictures() {
        if (replyBarPictures != null) {
            replyBarPictures.clear();
        }
    }

    public final void clearAll() {
        clearCaches();
        clearSecondaryCaches();
        clearReplyBarPictures();
    }

    public final String getCachedQuizUrl() {
        return cachedQuizUrl;
    }

    public final String getCachedSleepUrl() {
        return cachedSleepUrl;
    }

    public final List<String> getReplyBarPictures() {
        return replyBarPictures;
    }

    public final List<String> getReplyPictures() {
        return replyPictures;
    }

    public final String getCachedMyUrl() {
        return cachedMyUrl;
    }  

    /**
     * Keys under which drafts are stored through the inherited getPref and setPref.
     */
    private final String postTitleDraftKey = "forum_post_title_draft";
    private final String postContentDraftKey = "forum_post_content_draft";
    private final String replyContentDraftKey = "forum_reply_content_draft";

    public final String getPostTitleDraft() {
        return getPref(postTitleDraftKey);
    }

    public final void savePostTitleDraft(String draft) {
        setPref(postTitleDraftKey, draft);
    }

    public final String getPostContentDraft() {
        return getPref(postContentDraftKey);
    }

    public final void savePostContentDraft(String draft) {
        setPref(postContentDraftKey, draft);
    }

    /* the new thread's pictures are part of its draft */
    public final void clearPostDraft() {
        // Drafts are blanked by writing empty strings rather than removing the keys. The in-memory
        // post pictures are emptied as well, while the cached quiz and sleep URLs are left alone.
        savePostTitleDraft("");
        savePostContentDraft("");
        if (postPictures != null) {
            postPictures.clear();
        }
    }

    public final String getReplyContentDraft() {
        return getPref(replyContentDraftKey);
    }

    public final void saveReplyContentDraft(String draft) {
        setPref(replyContentDraftKey, draft);
    }

    public final void clearReplyDraft() {
        // Mirrors clearPostDraft for replies. The reply-bar pictures are a separate list and are
        // not touched here.
        saveReplyContentDraft("");
        if (replyPictures != null) {
            replyPictures.clear();
        }
    }

    public final void clearUserInfo() {
        // Drops every cached profile, so the next queryUserInfo has to wait for the network before
        // it reports anything.
        userInfoCache.clear();
    }

    public final String getAccessToken() {
        return accessToken;
    }

    /* returns true if logoutPending was true, otherwise false */
    public final boolean consumeLogoutPending() {
        // Read-and-reset: only the first call after a logout success returns true, and later calls
        // return false until the next logout.
        boolean ret = logoutPending;
        if (ret) {
            logoutPending = false;
        }
        return ret;
    }

    /**
     * Signs in to the web backend with the current app session. It needs LoginSession credentials
     * up front; without them it reports CODE_NOT_LOGIN and sends nothing. If encryption throws, an
     * empty s_auth is sent and the server's reply decides the outcome.
     */
    public final void login() {
        final long startTime = System.currentTimeMillis();
        LogUtil.error("LOGIN_TIME", "login time_________________6:%d", System.currentTimeMillis() - startTime);
        String loginCallbackUrl = baseUrl + loginCallbackPath;
        if (!LoginSession.getInstance().hasLoginInfo()) {
            // 异常状态处理
            EventBus.INSTANCE.getProxy(WebAuthLoginAck.class).onWebLoginFail(ResultError.CODE_NOT_LOGIN,
                    ResultError.getResultMsg(ResultError.CODE_NOT_LOGIN));
            return;
        }

        String account = LoginSession.getInstance().getAccount();
        String nonce = String.valueOf(CryptoUtil.generateNonce());
        String sessionKey = LoginSession.getInstance().getSecret();
        String st = LoginSession.getInstance().getSessionToken();

        String authSignature = "";
        try {
            // s_auth is the comma-joined account and nonce, encrypted with the session secret.
            authSignature = CipherUtil.encrypt(account + "," + nonce, sessionKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.error("LOGIN_TIME", "login time_________________7:%d", System.currentTimeMillis() - startTime);

        // The signed payload shape {"s_auth":..,"s_t":..} is shared with logout. uploadPicture,
        // updateUserInfo and the post methods use the same two fields and add their own.
        String valueTemplate = "{\"s_auth\":\"%s\",\"s_t\":\"%s\"}";
        String value = String.format(valueTemplate, authSignature, st);

        List<RequestParam> requestParams = new ArrayList<RequestParam>();
        Log.e("devtrace", " url = " + loginCallbackUrl);
        Log.e("login", " url = " + loginCallbackUrl);
        // Every endpoint receives its JSON as the single form field load_content rather than as a
        // raw request body.
        requestParams.add(new RequestParam(ParamType.String, "load_content", value));
        AsyncHttp.post(loginCallbackUrl, requestParams, new ResultCallback() {
            @Override
            public void onResult(String url, boolean success, int httpStatusCode, String response) {

                // The difference between the data manager's login timestamp and now is divided by
                // 1000 and passed as the duration of the stats events below.
                long time = AppContext.INSTANCE.getDataManager().getLoginTimestamp() - System.currentTimeMillis();
                double duration = time / 1000.0F;

                if (success) {
                    Logger.info("WebAuthModel"," onResult = %s ", response);
                    WebLoginResult loginResult = parseLoginResult(response);
                    // On success, the access token is taken from the same raw reply, listeners
                    // receive onWebLoginSuc, the push model is told, and a success event is
                    // recorded for the uid.
                    int errCode = toErrorCode(loginResult);
                    if (errCode == -1000001) {
                        accessToken = parseAccess(response);
                        EventBus.INSTANCE.getProxy(WebAuthLoginAck.class).onWebLoginSuc(loginResult);
                        AppContext.INSTANCE.getPushModel().onLoginSuccess();

                        LogUtil.error("LOGIN_TIME", "login time_________________9:%d", System.currentTimeMillis() - startTime);
                        
                        String event_label = "login_suc_label";
                        String event_eid = "login_suc_eid";

                        long uid = LoginSession.getInstance().getUid();
                        EventStats.getInstance().record(uid, event_eid, duration, event_label);
                    } else {
                        // A generic FAIL_CODE is reported as CODE_LOGIN_FAIL while its message
                        // still comes from -1001. Every other code passes through unchanged.
                        if (errCode == -1001) {
                            EventBus.INSTANCE.getProxy(WebAuthLoginAck.class).onWebLoginFail(
                                    ResultError.CODE_LOGIN_FAIL, ResultError.getResultMsg(errCode));
                        } else {
                            EventBus.INSTANCE.getProxy(WebAuthLoginAck.class).onWebLoginFail(errCode, ResultError.getResultMsg(errCode));
                        }

                        // Failure stats are recorded only while the network is available.
                        if (NetworkUtils.isNetworkAvailable()) {
                            String event_label = "login_fail_label";
                            String event_eid = "login_fail_eid";

                            long uid = LoginSession.getInstance().getUid();
                            EventStats.getInstance().record(uid, event_eid, duration, event_label);
                        }

                        LogUtil.error("LOGIN_TIME", "login time_________________10:%d", System.currentTimeMillis() - startTime);
                    }
                } else {
                    // A failed HTTP exchange is reported here as CODE_RETURN_NULL, whereas the
                    // other requests in this class report CODE_HTTP_RESULT_ERROR.
                    EventBus.INSTANCE.getProxy(WebAuthLoginAck.class).onWebLoginFail(ResultError.CODE_RETURN_NULL,
                            ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));
                    LogUtil.error("LOGIN_TIME", "login time_________________11:%d", System.currentTimeMillis() - startTime);

                    if (NetworkUtils.isNetworkAvailable()) {
                        String event_label = "login_fail_label";
                        String event_eid = "login_fail_eid";

                        long uid = LoginSession.getInstance().getUid();
                        EventStats.getInstance().record(uid, event_eid, duration, event_label);
                    }

                }
            }
        });
    }

    /**
     * Ends the web session with the same signed payload as login, but without checking
     * hasLoginInfo first.
     */
    public final void logout() {
        String logoutCallbackUrl = baseUrl + logoutCallbackPath;
        String account = LoginSession.getInstance().getAccount();
        String nonce = String.valueOf(CryptoUtil.generateNonce());
        String sessionKey = LoginSession.getInstance().getSecret();
        String st = LoginSession.getInstance().getSessionToken();

        Logger.info("devtrace"," url = %s", logoutCallbackUrl);
        String authSignature = "";
        try {
            authSignature = CipherUtil.encrypt(account + "," + nonce, sessionKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String valueTemplate = "{\"s_auth\":\"%s\",\"s_t\":\"%s\"}";
        String value = String.format(valueTemplate, authSignature, st);

        List<RequestParam> requestParams = new ArrayList<RequestParam>();
        requestParams.add(new RequestParam(ParamType.String, "load_content", value));
        AsyncHttp.post(logoutCallbackUrl, requestParams, new ResultCallback() {
            @Override
            public void onResult(String url, boolean success, int httpStatusCode, String response) {
                if (success) {
                    Logger.info("WebAuthModel","logout  onResult = %s ", response);
                    WebAuthResult resultInfo = parseWebAuthResult(response);

                    int errCode = toErrorCode(resultInfo);
                    // On success the token is set to an empty string rather than null, listeners
                    // are notified, and only then is logoutPending raised for
                    // consumeLogoutPending.
                    if (errCode == -1000001) {
                        accessToken = "";
                        EventBus.INSTANCE.getProxy(WebLogoutAck.class).onWebLogoutSuc(resultInfo);
                        logoutPending = true;
                    } else {
                        EventBus.INSTANCE.getProxy(WebLogoutAck.class).onWebLogoutFail(errCode, ResultError.getResultMsg(errCode));
                    }

                } else {
                    EventBus.INSTANCE.getProxy(WebLogoutAck.class).onWebLogoutFail(ResultError.CODE_HTTP_RESULT_ERROR,
                            ResultError.getResultMsg(ResultError.CODE_HTTP_RESULT_ERROR));
                }
            }
        });
    }

    /**
     * Uploads one bitmap, compressed with limit 100 and encoded, in the data field of the signed
     * payload. If compression returns null or encoding throws, data is sent empty.
     */
    public final void uploadPicture(Bitmap bitmap) {
        String account = LoginSession.getInstance().getAccount();
        String nonce = String.valueOf(CryptoUtil.generateNonce());
        String sessionKey = LoginSession.getInstance().getSecret();
        String st = LoginSession.getInstance().getSessionToken();

        String authSignature = "";
        try {
            authSignature = CipherUtil.encrypt(account + "," + nonce, sessionKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] bytes = ImageUtil.compressToLimit(bitmap, 100);
        String uploadPictureUrl = baseUrl + uploadPicturePath;
        String dataString = "";
        if (bytes != null) {
            try {
                byte[] base64Data = ByteCodec.encode(bytes);
                dataString = new String(base64Data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String valueTemplate = "{\"s_auth\":\"%s\",\"s_t\":\"%s\",\"data\":\"%s\"}";
        String value = String.format(valueTemplate, authSignature, st, dataString);
        List<RequestParam> requestParams = new ArrayList<RequestParam>();
        requestParams.add(new RequestParam(ParamType.String, "load_content", value));
        AsyncHttp.post(uploadPictureUrl, requestParams, new ResultCallback() {
            @Override
            public void onResult(String url, boolean success, int httpStatusCode, String response) {
                // An empty body on HTTP success is reported as CODE_RETURN_NULL without being
                // parsed.
                if (success) {
                    if (!TextUtils.isEmpty(response)) {
                        Logger.info("WebAuthModel","logout  onResult = %s ", response);
                        WebHeadResult headResult = parseHeadResult(response);
                        int errCode = toErrorCode(headResult);

                        // A returned image_url is saved for the current account through
                        // LoginManager.saveAccount before listeners are told. An empty URL is
                        // skipped but success is still reported, and FAIL_CODE becomes
                        // CODE_UPDATE_PORTRAIT_FAIL.
                        if (errCode == -1000001) {
                            String imageUrl = headResult.imageUrl;
                            if (!TextUtils.isEmpty(imageUrl)) {
                                String userAccount = LoginSession.getInstance().getAccount();
                                LoginManager.saveAccount(userAccount, imageUrl);
                            }
                            EventBus.INSTANCE.getProxy(WebUploadPicAck.class).onUploadPicSuc(headResult);
                        } else if (errCode == -1001) {
                            EventBus.INSTANCE.getProxy(WebUploadPicAck.class).onUploadPicFail(ResultError.CODE_UPDATE_PORTRAIT_FAIL,
                                    ResultError.getResultMsg(errCode));
                        } else {
                            EventBus.INSTANCE.getProxy(WebUploadPicAck.class).onUploadPicFail(errCode, ResultError.getResultMsg(errCode));
                        }
                    } else {
                        EventBus.INSTANCE.getProxy(WebUploadPicAck.class).onUploadPicFail(ResultError.CODE_RETURN_NULL,
                                ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));
                    }

                } else {
                    EventBus.INSTANCE.getProxy(WebUploadPicAck.class).onUploadPicFail(ResultError.CODE_HTTP_RESULT_ERROR,
                            ResultError.getResultMsg(ResultError.CODE_HTTP_RESULT_ERROR));
                }

            }
        });
    }

    /**
     * Creates a new thread. The steps run in order: session secret check, local validation, then
     * building and sending after a 200 ms delay. Each check reports one failure to
     * WebPostMessageAck and returns, so a call raises at most one local error. A null replyParams
     * skips validation and sends an empty load_content.
     */
    public final void postMessage(final ReplyParams replyParams) {
        final String postMessageUrl = baseUrl + postMessagePath;
        final String account = LoginSession.getInstance().getAccount();
        final String nonce = String.valueOf(CryptoUtil.generateNonce());
        final String sessionKey = LoginSession.getInstance().getSecret();
        // An empty session secret leaves nothing to sign with, so the request is refused with
        // CODE_AUTH_FAIL before any validation.
        if (TextUtils.isEmpty(sessionKey)) {
            EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_AUTH_FAIL,
                    ResultError.getResultMsg(ResultError.CODE_AUTH_FAIL));
            return;
        }

        /* check errors */
        boolean shouldAbort = false;
        if (replyParams != null) {

            // 检查标题长度
            final String subject = replyParams.getSubject();
            // Subject length is counted in UTF-16 chars with String.length and must lie in 1..80.
            // The text is checked only after the subject passes.
            int lenSubject = subject.length();
            if (lenSubject <= 0) {
                EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_SUBJECT_MIN_LENGTH_ERROR,
                        ResultError.getResultMsg(ResultError.CODE_SUBJECT_MIN_LENGTH_ERROR));
                shouldAbort = true;
            } else if (lenSubject > 80) {
                EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_SUBJECT_MAX_LENGTH_ERROR,
                        ResultError.getResultMsg(ResultError.CODE_SUBJECT_MAX_LENGTH_ERROR));
                shouldAbort = true;
            }else{ 
                // 检查内容长度
                String messageText = replyParams.getText();
                // Text length is measured by EmojiUtils.getLength and must lie in 5..10000: a
                // length of 4 fails with MIN, 10001 fails with MAX, and both 5 and 10000 pass.
                int lenText = EmojiUtils.getLength(messageText);
                if (lenText < 5) {
                    EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_TEXT_MIN_LENGTH_ERROR, ResultError.getResultMsg(ResultError.CODE_TEXT_MIN_LENGTH_ERROR));
                    shouldAbort = true;
                } else if (lenText > 10000) {
                    EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_TEXT_MAX_LENGTH_ERROR, ResultError.getResultMsg(ResultError.CODE_TEXT_MAX_LENGTH_ERROR));
                    shouldAbort = true;
                }
            }
        }

        if (shouldAbort) {
            return;
        }

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread. The runnable, including picture compression and
        // encoding, runs on that same thread after 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The session token is read when the runnable fires, while account, nonce and
                // secret were captured before the delay.
                String st = LoginSession.getInstance().getSessionToken();
                String sAuth = "";
                try {
                    sAuth = CipherUtil.encrypt(account + "," + nonce, sessionKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String value = "";
                if (replyParams != null) {
                    String messageText = replyParams.getText();
                    if (TextUtils.isEmpty(messageText)) {
                        messageText = "";
                    }

                    // JSONObject.quote escapes the text and adds the surrounding quotes. That is
                    // why subject and text sit unquoted in the template, while image_data is
                    // inserted as a raw array.
                    messageText = JSONObject.quote(messageText);
                    String imageDataJson = buildImageDataJson(replyParams);
                    String valueTemplate = "{\"s_auth\":\"%s\",\"s_t\":\"%s\",\"fid\":\"%s\",\"subject\":%s,\"text\":%s,\"image_data\":%s}";
                    value = String.format(valueTemplate, sAuth, st, replyParams.getFid(), JSONObject.quote(replyParams.getSubject()), messageText, imageDataJson);
                }
                List<RequestParam> requestParams = new ArrayList<RequestParam>();
                requestParams.add(new RequestParam(ParamType.String, "load_content", value));
                AsyncHttp.post(postMessageUrl, requestParams, new ResultCallback() {

                    @Override
                    public void onResult(String url, boolean success, int httpStatusCode, String response) {
                        if (success) {
                            if (!TextUtils.isEmpty(response)) {
                                Logger.info("WebAuthModel"," postMessage onResult = %s ", response);
                                WebSAuthResult sAuthResult = parseSAuthResult(response);
                                boolean errorHandled = false;

                                // Specific server warnings are mapped to their own client codes
                                // first. errorHandled records that one was sent, so the generic
                                // toErrorCode path below does not report those replies again.
                                if (sAuthResult == null) {
                                    errorHandled = false;
                                    EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_RETURN_NULL,
                                            ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));
                                } else {

                                    String resultCode = sAuthResult.getResultCode();
                                    if (resultCode.equals(WebAuthResult.POST_SUBJECT_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_POST_SUBJECT_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_POST_SUBJECT_WARN));

                                    } else if (resultCode.equals(WebAuthResult.POST_TEXT_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_POST_TEXT_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_POST_TEXT_WARN));

                                    } else if (resultCode.equals(WebAuthResult.POST_GAG_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_POST_GAG_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_POST_GAG_WARN));

                                    } else if (resultCode.equals(WebAuthResult.POST_IMAGE_BIG_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_POST_IMAGE_BIG_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_POST_IMAGE_BIG_WARN));

                                    } else if (resultCode.equals(WebAuthResult.POST_IMAGE_OVER_EIGHT_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_POST_IMAGE_OVER_EIGHT_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_POST_IMAGE_OVER_EIGHT_WARN));

                                    } else if (resultCode.equals(WebAuthResult.POST_TOO_FREQUENT_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_POST_TOO_FREQUENT_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_POST_TOO_FREQUENT_WARN));
                                    } else if (resultCode.equals(WebAuthResult.JSON_LOAD_FAIL)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_JSON_LOAD_FAIL,
                                                ResultError.getResultMsg(ResultError.CODE_JSON_LOAD_FAIL));
                                    }
                                }
                                // Generic path: success delivers the parsed result, FAIL_CODE
                                // becomes CODE_POST_FAIL, and any other code passes through with
                                // its own message.
                                if (!errorHandled) {
                                    int errCode = toErrorCode(sAuthResult);
                                    if (errCode == -1000001) {
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgSuc(sAuthResult);
                                    } else if (errCode == -1001) {
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_POST_FAIL,
                                                ResultError.getResultMsg(errCode));
                                    } else {
                                        EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(errCode,
                                                ResultError.getResultMsg(errCode));
                                    }
                                }
                            } else {
                                EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_RETURN_NULL,
                                        ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));
                            }
                        } else {
                            Logger.info("WebAuthModel"," postMessage onError ");
                            EventBus.INSTANCE.getProxy(WebPostMessageAck.class).onPostMsgFail(ResultError.CODE_HTTP_RESULT_ERROR,
                                    ResultError.getResultMsg(ResultError.CODE_HTTP_RESULT_ERROR));
                        }
                    }
                });
            }
        }, 200);

    }

    // full userinfo
    public final void updateUserInfo(final WebUserInfo webUserInfo) {
        // Sends a profile edit; a null argument does nothing and reports nothing. Only the
        // non-null fields go into the payload, as built by buildFullInfoJson.
        if (webUserInfo != null) {
            String fullInfoCallbackUrl = baseUrl + fullInfoCallbackPath;
            String account = LoginSession.getInstance().getAccount();
            String nonce = String.valueOf(CryptoUtil.generateNonce());
            String sessionKey = LoginSession.getInstance().getSecret();
            String st = LoginSession.getInstance().getSessionToken();

            String authSignature = "";
            try {
                authSignature = CipherUtil.encrypt(account + "," + nonce, sessionKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String value = buildFullInfoJson(authSignature, st, webUserInfo);
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            requestParams.add(new RequestParam(ParamType.String, "load_content", value));
            AsyncHttp.post(fullInfoCallbackUrl, requestParams, new ResultCallback() {

                @Override
                public void onResult(String url, boolean success, int httpStatusCode, String response) {
                    if (success) {
                        if (!TextUtils.isEmpty(response)) {
                            Logger.info("WebAuthModel","logout  onResult = %s ", response);
                            WebSAuthResult sAuthResult = parseSAuthResult(response);
                            boolean handled = false;

                            // Server-side profile warnings, such as a name that is rejected, too
                            // short or has bad characters, each get their own failure code before
                            // the generic mapping.
                            if (sAuthResult != null) {
                                String resultCode = sAuthResult.getResultCode();
                                if (resultCode.equals(WebAuthResult.FULL_PROFILE_NAME_WARN)) {

                                    handled = true;
                                    EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoFail(
                                            ResultError.CODE_FULL_NAME_WARN, ResultError.getResultMsg(ResultError.CODE_FULL_NAME_WARN));

                                }else if (resultCode.equals(WebAuthResult.FULL_PROFILE_INTRODUCTION_WARN)) {

                                    handled = true;
                                    EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoFail(
                                            ResultError.CODE_FULL_INTRODUCTION_WARN, ResultError.getResultMsg(ResultError.CODE_FULL_INTRODUCTION_WARN));

                                } else if(resultCode.equals(WebAuthResult.FULL_PROFILE_NAME_SHORT)) {

                                    handled = true;
                                    EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoFail(
                                            ResultError.CODE_FULL_PROFILE_NAME_SHORT, ResultError.getResultMsg(ResultError.CODE_FULL_PROFILE_NAME_SHORT));

                                }else if(resultCode.equals(WebAuthResult.FULL_PROFILE_NAME_CHAR_ERROR)) {

                                    handled = true;
                                    EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoFail(
                                            ResultError.CODE_FULL_PROFILE_NAME_CHAR_ERROR, ResultError.getResultMsg(ResultError.CODE_FULL_PROFILE_NAME_CHAR_ERROR));

                                }else if(resultCode.equals(WebAuthResult.JSON_LOAD_FAIL)) {

                                    handled = true;
                                    EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoFail(
                                            ResultError.CODE_JSON_LOAD_FAIL, ResultError.getResultMsg(ResultError.CODE_JSON_LOAD_FAIL));

                                }
                            }

                            if (!handled) {
                                int errCode = toErrorCode(sAuthResult);
                                if (errCode == -1000001) {

                                    // On success the sent fields are merged into the cached
                                    // profile of the signed-in uid, skipping nulls the same way
                                    // the payload did, so a later queryUserInfo cache hit shows
                                    // the edit. If no entry is cached, nothing is stored and the
                                    // next query fetches the profile.
                                    long uid = LoginSession.getInstance().getUid();
                                    WebUserInfo userInfo = userInfoCache.get(uid);
                                    if (userInfo != null) {
                                        WebUserInfoResult result = new WebUserInfoResult();
                                        if (webUserInfo != null) {
                                            if (webUserInfo.getPosition() != null) {
                                                userInfo.setPosition(webUserInfo.getPosition());
                                            }
                                            if (webUserInfo.getBirthDay() != null) {
                                                userInfo.setBirthDay(webUserInfo.getBirthDay());
                                            }
                                            if (webUserInfo.getBirthMonth() != null) {
                                                userInfo.setBirthMonth(webUserInfo.getBirthMonth());
                                            }
                                            if (webUserInfo.getBirthYear() != null) {
                                                userInfo.setBirthYear(webUserInfo.getBirthYear());
                                            }
                                            if (webUserInfo.getGender() != null) {
                                                userInfo.setGender(webUserInfo.getGender());
                                            }
                                            if (webUserInfo.getIntroduction() != null) {
                                                userInfo.setIntroduction(webUserInfo.getIntroduction());
                                            }
                                            if (webUserInfo.getUserName() != null) {
                                                userInfo.setUserName(webUserInfo.getUserName());
                                            }
                                            userInfoCache.put(uid, userInfo);
                                        }
                                    }

                                    EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoSuc(sAuthResult);

                                } else if (errCode == -1001) {
                                    EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoFail(
                                            ResultError.CODE_FULL_PROFILE_FAIL, ResultError.getResultMsg(errCode));
                                } else {
                                    EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoFail(errCode, ResultError.getResultMsg(errCode));
                                }
                            }
                        } else {
                            EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoFail(ResultError.CODE_RETURN_NULL,
                                    ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));
                        }

                    } else {
                        EventBus.INSTANCE.getProxy(WebFullUserInfoAck.class).onFullUserInfoFail(ResultError.CODE_HTTP_RESULT_ERROR,
                                ResultError.getResultMsg(ResultError.CODE_HTTP_RESULT_ERROR));
                    }
                }
            });

        }

    }

    // query userinfo 
    Map<Long, WebUserInfo> userInfoCache = new HashMap<Long, WebUserInfo>();

    /**
     * Looks up a profile by uid and uidType. A cache hit is reported at once as a SUC_CODE result,
     * yet the request is still sent, so listeners can then receive a second success carrying the
     * server's data. The reply is cached under the uid it carries, and a non-empty image_url is
     * saved through LoginManager.saveAccount for the signed-in account.
     */
    public final void queryUserInfo(final long uid, final int uidType) {

        WebUserInfo userInfo = userInfoCache.get(uid);
        if (userInfo != null) {
            WebUserInfoResult result = new WebUserInfoResult();
            result.setResultCode(WebAuthResult.SUC_CODE);
            result.webUserInfo = userInfo;
            EventBus.INSTANCE.getProxy(WebQueryUserInfoAck.class).onQueryUserInfoSuc(result);
        }

        String queryUserInfoUrl = baseUrl + queryUserInfoPath;
        // uid and uidtype are sent as JSON numbers with no signature; uid 42 with type 1 gives
        // {"uid":42,"uidtype":1}.
        String value = String.format("{\"uid\":%s,\"uidtype\":%s}", String.valueOf(uid), uidType);
        List<RequestParam> requestParams = new ArrayList<RequestParam>();
        requestParams.add(new RequestParam(ParamType.String, "load_content", value));
        AsyncHttp.post(queryUserInfoUrl, requestParams, new ResultCallback() {
            @Override
            public void onResult(String url, boolean success, int httpStatusCode, String response) {
                if (success) {
                    if (!TextUtils.isEmpty(response)) {
                        Logger.info("WebAuthModel"," query userInfo  onResult = %s ", response);
                        WebUserInfoResult resultInfo = parseUserInfoResult(response);
                        int errCode = toErrorCode(resultInfo);
                        if (errCode == -1000001) {
                            WebUserInfo webUserInfo = resultInfo.webUserInfo;
                            if (webUserInfo != null) {
                                String imageUrl = webUserInfo.getImageUrl();
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    String userAccount = LoginSession.getInstance().getAccount();
                                    LoginManager.saveAccount(userAccount, imageUrl);
                                }
                                userInfoCache.put(webUserInfo.getUid(), webUserInfo);
                            }
                            EventBus.INSTANCE.getProxy(WebQueryUserInfoAck.class).onQueryUserInfoSuc(resultInfo);
                        } else if (errCode == -1001) {
                            EventBus.INSTANCE.getProxy(WebQueryUserInfoAck.class).onQueryUserInfoFail(ResultError.CODE_QUERY_PROFILE_FAIL,
                                    ResultError.getResultMsg(errCode));
                        } else {
                            EventBus.INSTANCE.getProxy(WebQueryUserInfoAck.class).onQueryUserInfoFail(errCode, ResultError.getResultMsg(errCode));
                        }
                    } else {
                        EventBus.INSTANCE.getProxy(WebQueryUserInfoAck.class).onQueryUserInfoFail(ResultError.CODE_RETURN_NULL,
                                ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));
                    }

                } else {
                    EventBus.INSTANCE.getProxy(WebQueryUserInfoAck.class).onQueryUserInfoFail(ResultError.CODE_HTTP_RESULT_ERROR,
                            ResultError.getResultMsg(ResultError.CODE_HTTP_RESULT_ERROR));
                }
            }
        });

    }
    
    // post reply
    public final void postReply(final ReplyParams replyParams) {

        /* check errors */
        boolean shouldAbort = false;
        // Replies to a thread. Unlike postMessage, the text length is checked first and the
        // session secret second, and the text must lie in 5..10000 by EmojiUtils.getLength. A null
        // replyParams skips the check and sends an empty load_content.
        if (replyParams != null) {
            String messageText = replyParams.getText();
            int lenText = EmojiUtils.getLength(messageText);
            if (lenText < 5) {
                EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_TEXT_MIN_LENGTH_ERROR, ResultError.getResultMsg(ResultError.CODE_TEXT_MIN_LENGTH_ERROR));
                shouldAbort = true;
            } else if (lenText > 10000) {
                EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_TEXT_MAX_LENGTH_ERROR, ResultError.getResultMsg(ResultError.CODE_TEXT_MAX_LENGTH_ERROR));
                shouldAbort = true;
            }
        }

        if (shouldAbort == true) {
            return;
        }

        // The token st is captured here, before the 300 ms delay, whereas postMessage reads it
        // inside its runnable.
        final String postReplyUrl = baseUrl + postReplyPath;
        final String account = LoginSession.getInstance().getAccount();
        final String nonce = String.valueOf(CryptoUtil.generateNonce());
        final String sessionKey = LoginSession.getInstance().getSecret();
        final String st = LoginSession.getInstance().getSessionToken();
        if (TextUtils.isEmpty(sessionKey)) {
            EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_AUTH_FAIL,
                    ResultError.getResultMsg(ResultError.CODE_AUTH_FAIL));
            return;
        }

        // Runs 300 ms later on the calling thread's Looper, so signing, picture encoding and
        // sending all happen on that thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                String authSignature = "";
                try {
                    authSignature = CipherUtil.encrypt(account + "," + nonce, sessionKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String value = "";
                if (replyParams != null) {
                    String messageText = replyParams.getText();
                    if (TextUtils.isEmpty(messageText)) {
                        messageText = "";
                    }
                    messageText = JSONObject.quote(messageText);
                    String imageDataJson = buildImageDataJson(replyParams);
                    // Adds tid to fid so the payload names the thread that receives the reply.
                    String valueTemplate = "{\"s_auth\":\"%s\",\"s_t\":\"%s\",\"fid\":\"%s\",\"tid\":\"%s\",\"text\":%s,\"image_data\":%s}";
                    value = String.format(valueTemplate, authSignature, st, replyParams.getFid(), replyParams.getTid(), messageText,
                            imageDataJson);
                }
                List<RequestParam> requestParams = new ArrayList<RequestParam>();
                requestParams.add(new RequestParam(ParamType.String, "load_content", value));
                AsyncHttp.post(postReplyUrl, requestParams, new ResultCallback() {

                    @Override
                    public void onResult(String url, boolean success, int httpStatusCode, String response) {
                        if (success) {
                            if (!TextUtils.isEmpty(response)) {
                                Logger.info("WebAuthModel"," reply onResult = %s ", response);
                                WebSAuthResult sAuthResult = parseSAuthResult(response);
                                boolean errorHandled = false;
                                if (sAuthResult == null) {

                                    errorHandled = false;
                                    EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_RETURN_NULL,
                                            ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));
                                } else {

                                    String resultCode = sAuthResult.getResultCode();
                                    // Reply-specific warnings, such as a closed or missing thread,
                                    // too many or too large images, or replying too often, map to
                                    // their own codes before the generic path.
                                    if (resultCode.equals(WebAuthResult.REPLY_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_REPLY_TEXT_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_REPLY_TEXT_WARN));

                                    } else if (resultCode.equals(WebAuthResult.REPLY_GAG_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_REPLY_GAG_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_REPLY_GAG_WARN));

                                    } else if (resultCode.equals(WebAuthResult.REPLY_IMAGE_BIG_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_REPLY_IMAGE_BIG_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_REPLY_IMAGE_BIG_WARN));

                                    } else if (resultCode.equals(WebAuthResult.REPLY_NO_EXIST)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_REPLY_NO_EXIST,
                                                ResultError.getResultMsg(ResultError.CODE_REPLY_NO_EXIST));

                                    } else if (resultCode.equals(WebAuthResult.REPLY_IS_CLOSE)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_REPLY_IS_CLOSE,
                                                ResultError.getResultMsg(ResultError.CODE_REPLY_IS_CLOSE));

                                    } else if (resultCode.equals(WebAuthResult.REPLY_IMAGE_OVER_EIGHT_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_REPLY_IMAGE_OVER_EIGHT_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_REPLY_IMAGE_OVER_EIGHT_WARN));

                                    } else if (resultCode.equals(WebAuthResult.REPLY_TOO_FREQUENT_WARN)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_REPLY_TOO_FREQUENT_WARN,
                                                ResultError.getResultMsg(ResultError.CODE_REPLY_TOO_FREQUENT_WARN));
                                    } else if (resultCode.equals(WebAuthResult.JSON_LOAD_FAIL)) {

                                        errorHandled = true;
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_JSON_LOAD_FAIL,
                                                ResultError.getResultMsg(ResultError.CODE_JSON_LOAD_FAIL));

                                    }
                                }

                                if (!errorHandled) {
                                    int errCode = toErrorCode(sAuthResult);
                                    if (errCode == -1000001) {
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplySuc(sAuthResult);
                                    } else if (errCode == -1001) {
                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_REPLY_FAIL,
                                                ResultError.getResultMsg(errCode));
                                    } else {

                                        EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(errCode, ResultError.getResultMsg(errCode));
                                    }

                                }
                            } else {
                                EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_RETURN_NULL,
                                        ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));
                            }
                        } else {

                            EventBus.INSTANCE.getProxy(WebPostReplyAck.class).onPostReplyFail(ResultError.CODE_HTTP_RESULT_ERROR,
                                    ResultError.getResultMsg(ResultError.CODE_HTTP_RESULT_ERROR));
                        }
                    }
                });
            }
        }, 300);
    }

    // post reply one
    public final void postReplyOne(final ReplyParams replyParams) {

        /* check errors */
        boolean shouldAbort = false;
        // Replies to a single post, named by pid within tid and fid. The checks run in the same
        // order as in postReply, but the payload is built and sent at once with no Handler delay,
        // so no Looper is needed.
        if (replyParams != null) {

            String messageText = replyParams.getText();
            int lenText = EmojiUtils.getLength(messageText);
            if (lenText < 5) {
                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_TEXT_MIN_LENGTH_ERROR,
                        ResultError.getResultMsg(ResultError.CODE_TEXT_MIN_LENGTH_ERROR));
                shouldAbort = true;
            } else if (lenText > 10000) {
                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class)
                        .onPostReplyOneFail(ResultError.CODE_TEXT_MAX_LENGTH_ERROR, ResultError.getResultMsg(ResultError.CODE_TEXT_MAX_LENGTH_ERROR));
                shouldAbort = true;
            }
        }

        if (shouldAbort == true) {
            return;
        }

        final String postReplyOneUrl = baseUrl + postReplyOnePath;
        final String account = LoginSession.getInstance().getAccount();
        final String nonce = String.valueOf(CryptoUtil.generateNonce());
        final String sessionKey = LoginSession.getInstance().getSecret();
        final String st = LoginSession.getInstance().getSessionToken();
        if (TextUtils.isEmpty(sessionKey)) {

            EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_AUTH_FAIL,
                    ResultError.getResultMsg(ResultError.CODE_AUTH_FAIL));
            return;
        }

        // Signing and picture encoding happen right here on the caller's thread.
        String authSignature = "";
        try {
            authSignature = CipherUtil.encrypt(account + "," + nonce, sessionKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String value = "";
        if (replyParams != null) {
            String messageText = replyParams.getText();
            if (TextUtils.isEmpty(messageText)) {
                messageText = "";
            }
            messageText = JSONObject.quote(messageText);
            String imageDataJson = buildImageDataJson(replyParams);
            // pid is the one field added compared with postReply's payload.
            String valueTemplate = "{\"s_auth\":\"%s\",\"s_t\":\"%s\",\"fid\":\"%s\",\"tid\":\"%s\",\"pid\":\"%s\",\"text\":%s,\"image_data\":%s}";
            value = String.format(valueTemplate, authSignature, st, replyParams.getFid(), replyParams.getTid(), replyParams.getPid(),
                    messageText, imageDataJson);
        }

        List<RequestParam> requestParams = new ArrayList<RequestParam>();
        requestParams.add(new RequestParam(ParamType.String, "load_content", value));
        AsyncHttp.post(postReplyOneUrl, requestParams, new ResultCallback() {

            @Override
            public void onResult(String url, boolean success, int httpStatusCode, String response) {
                if (success) {
                    if (!TextUtils.isEmpty(response)) {
                        Logger.info("WebAuthModel"," replyOne onResult = %s ", response);
                        WebSAuthResult sAuthResult = parseSAuthResult(response);
                        boolean errorHandled = false;
                        if (sAuthResult == null) {

                            errorHandled = false;
                            EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_RETURN_NULL,
                                    ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));

                        } else {
                            String resultCode = sAuthResult.getResultCode();
                            // The warnings mapped here use the REPLY_ONE constants, separate from
                            // postReply's, and map to the matching REPLY_ONE client codes.
                            if (resultCode.equals(WebAuthResult.REPLY_ONE_WARN)) {

                                errorHandled = true;
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_REPLY_ONE_TEXT_WARN,
                                        ResultError.getResultMsg(ResultError.CODE_REPLY_ONE_TEXT_WARN));

                            } else if (resultCode.equals(WebAuthResult.REPLY_ONE_GAG_WARN)) {

                                errorHandled = true;
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_REPLY_ONE_GAG_WARN,
                                        ResultError.getResultMsg(ResultError.CODE_REPLY_ONE_GAG_WARN));

                            } else if (resultCode.equals(WebAuthResult.REPLY_ONE_IMAGE_BIG_WARN)) {

                                errorHandled = true;
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_REPLY_ONE_IMAGE_BIG_WARN,
                                        ResultError.getResultMsg(ResultError.CODE_REPLY_ONE_IMAGE_BIG_WARN));

                            } else if (resultCode.equals(WebAuthResult.REPLY_ONE_NO_EXIST)) {

                                errorHandled = true;
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_REPLY_ONE_NO_EXIST,
                                        ResultError.getResultMsg(ResultError.CODE_REPLY_ONE_NO_EXIST));

                            } else if (resultCode.equals(WebAuthResult.REPLY_ONE_IS_CLOSE)) {

                                errorHandled = true;
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_REPLY_ONE_IS_CLOSE,
                                        ResultError.getResultMsg(ResultError.CODE_REPLY_ONE_IS_CLOSE));

                            } else if (resultCode.equals(WebAuthResult.REPLY_ONE_IMAGE_OVER_EIGHT_WARN)) {

                                errorHandled = true;
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_REPLY_ONE_IMAGE_OVER_EIGHT_WARN,
                                        ResultError.getResultMsg(ResultError.CODE_REPLY_ONE_IMAGE_OVER_EIGHT_WARN));

                            } else if (resultCode.equals(WebAuthResult.REPLY_ONE_TOO_FREQUENT_WARN)) {

                                errorHandled = true;
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_REPLY_ONE_TOO_FREQUENT_WARN,
                                        ResultError.getResultMsg(ResultError.CODE_REPLY_ONE_TOO_FREQUENT_WARN));
                            } else if (resultCode.equals(WebAuthResult.JSON_LOAD_FAIL)) {

                                errorHandled = true;
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_JSON_LOAD_FAIL,
                                        ResultError.getResultMsg(ResultError.CODE_JSON_LOAD_FAIL));

                            }
                        }

                        if (!errorHandled) {

                            int errCode = toErrorCode(sAuthResult);
                            if (errCode == -1000001) {
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneSuc(sAuthResult);
                            } else if (errCode == -1001) {
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_REPLY_ONE_FAIL,
                                        ResultError.getResultMsg(errCode));

                            } else {
                                EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(errCode, ResultError.getResultMsg(errCode));
                            }
                        }
                    } else {
                        EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_RETURN_NULL,
                                ResultError.getResultMsg(ResultError.CODE_RETURN_NULL));
                    }

                } else {

                    EventBus.INSTANCE.getProxy(WebPostReplyOneAck.class).onPostReplyOneFail(ResultError.CODE_HTTP_RESULT_ERROR,
                            ResultError.getResultMsg(ResultError.CODE_HTTP_RESULT_ERROR));
                }
            }
        });
    }

}
