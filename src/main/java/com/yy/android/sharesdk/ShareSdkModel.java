/*
 * Holds the share library's shared state: one controller per platform type, the Context and a
 * UserSettings that supplies the SharedPreferences where tokens live. Every controller receives
 * this object as its PlatformConfig, so their token reads, writes and clears all come back here.
 * Tokens are stored as strings under "key_token_<type>". saveToken writes the token's zipInfo
 * text, obtainToken builds the token class for the type and fills it with unzipInfo, and
 * clearToken removes the entry. Each token call passes the context from setContext to
 * UserSettings.getPreferences and does nothing useful when that returns null.
 */
package com.yy.android.sharesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.android.sharesdk.api.AccessToken;
import com.yy.android.sharesdk.api.PlatformConfig;
import com.yy.android.sharesdk.entity.ErrorEntry;
import com.yy.lib.core.log.Logger;
import com.yy.android.sharesdk.prefs.UserSettings;
import com.yy.android.sharesdk.qweibo.QWeiboController;
import com.yy.android.sharesdk.qweibo.QWeiboToken;
import com.yy.android.sharesdk.qzone.OtherToken;
import com.yy.android.sharesdk.qzone.QZoneController;
import com.yy.android.sharesdk.weibo.SinaController;
import com.yy.android.sharesdk.weibo.WeiboShare;
import com.yy.android.sharesdk.weibo.WeiboTokenInfo;
import com.yy.android.sharesdk.weixin.WeixinController;
import com.yy.android.sharesdk.weixin.WeixinToken;

/**
 * 公共信息库，各个需要交互的
 *
 */
public final class ShareSdkModel implements PlatformConfig {

    private Context context;

    private UserSettings userSettings;

    private SparseArray<AbsShareController> controllers;

    public ShareSdkModel() {
        userSettings = new UserSettings();
        controllers = new SparseArray<AbsShareController>();

        // Five slots are registered: 2, 7, 3, 5 and 6, where 2 and 7 are both Weibo controllers.
        // Any other type gets null from getController.
        controllers.put(2, new SinaController(this, 2));

        controllers.put(7, new WeiboShare(this));

        controllers.put(3, new QWeiboController(this));

        controllers.put(5, new WeixinController(this));

        controllers.put(6, new QZoneController(this));
    }

    public final AbsShareController getController(int type) {
        return controllers.get(type);
    }

    /**
     * 初始化上下文资源与相关参数
     *
     * @param context 上下文
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    public final void storeKey(String uid) {
        userSettings.setUid(uid);
        // SparseArray keeps its keys sorted, so controllers load their stored tokens in ascending
        // type order, each with no callback.
        for (int i = 0, len = controllers.size(); i < len; ++i) {
            AbsShareController controller = controllers.valueAt(i);
            controller.isClientRequired();
            controller.login(null);
        }
    }

    @Override
    public final void addErrorEntry(ErrorEntry entry) {
        // Error entries are stored in UserSettings.values under entry.code.
        userSettings.values.put(entry.code, entry.message);
    }

    @Override
    public final boolean clearToken(int type) {
        boolean ret = false;
        // For example, type 3 clears "key_token_3". The method returns true whenever preferences
        // exist, even if no token was stored.
        String spKey = "key_token_" + type;
        SharedPreferences prefs = userSettings.getPreferences(context);
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.remove(spKey);
            editor.commit();
            ret = true;
        }
        return ret;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final AccessToken obtainToken(int type) {
        AccessToken accessToken = null;
        String spKey = "key_token_" + type;
        SharedPreferences prefs = userSettings.getPreferences(context);
        if (prefs != null) {
            // A missing entry reads as "", and the token's unzipInfo decides whether that counts
            // as a token.
            String tokenStr = prefs.getString(spKey, "");
            Logger.debug("ShareSdkModel", "tokenStr empty = " + TextUtils.isEmpty(tokenStr));
            // 根据type值构建相应的token
            if ((type == 2) || (type == 7)) {
                accessToken = new WeiboTokenInfo();
            } else if (type == 3) {
                accessToken = new QWeiboToken();
            } else if (type == 6) {
                accessToken = new OtherToken();
            } else if (type == 5) {
                // 微信
                accessToken = new WeixinToken();
            }
            // A type with no token class, such as 0, or text that unzipInfo rejects gives null.
            if ((accessToken == null) || !accessToken.unzipInfo(tokenStr)) {
                accessToken = null;
            }
        }
        return accessToken;
    }

    @Override
    public final void saveToken(AccessToken token, int type) {
        SharedPreferences prefs = userSettings.getPreferences(context);
        // zipInfo runs before any check, so token must not be null.
        String tokenString = token.zipInfo();
        // Nothing is written for type 0, for empty token text or without preferences; only an
        // error is logged. commit writes synchronously.
        if ((prefs != null) && !TextUtils.isEmpty(tokenString) && (type != 0)) {
            String spKey = "key_token_" + type;
            Editor editor = prefs.edit();
            editor.putString(spKey, tokenString);
            editor.commit();
        } else {
            Logger.error("ShareSdkModel", " saveToken error");
        }
    }
}
