/*
 * Turns push payloads into stored forum messages. onPushMessageReceived decodes the bytes and
 * parseMessage maps the JSON into an unread ForumMessage stamped with the current time. The
 * message is always inserted into MessageRepository, but listeners are notified through EventBus
 * and a notification is shown only while logged in. onTokenReceived hands the push token to the
 * push model.
 */
package com.yy.android.sleep.receiver;

import android.content.Context;
import android.util.Log;

import com.yy.android.sleep.callback.OnMessageCountUpdate;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.DataManager;
import com.yy.android.sleep.db.MessageRepository;
import com.yy.android.sleep.entity.ForumMessage;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.log.LogUtil;
import com.yy.pushsvc.YYPushMsgBroadcastReceiver;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends YYPushMsgBroadcastReceiver {

    /**
     * Returns null when the text is not valid JSON. Missing keys do not fail, because the opt
     * getters fall back to 0 or an empty string.
     */
    private static ForumMessage parseMessage(String message){
        String utf8EncodeMes = null;
        JSONObject json = null;
        try {
            json = new JSONObject(message);
            int type = json.optInt("typeid");
            String postUrl = json.optString("post_url");
            String content = json.optString("alert");
            long uid = json.optLong("sdk_uid");

            byte[] temp;
            // Round-trips the alert text through UTF-8 bytes; if the charset is reported
            // unsupported, the raw alert is kept.
            try {
                temp = content.getBytes("utf-8");
                utf8EncodeMes = new String(temp, "utf-8");
            } catch (UnsupportedEncodingException e) {
                utf8EncodeMes = content;
                e.printStackTrace();
            }
            ForumMessage msg = new ForumMessage();
            msg.setType(type);
            msg.setPostUrl(postUrl);
            msg.setAlert(utf8EncodeMes);
            msg.setState(ForumMessage.UN_READ);
            msg.setTime(String.valueOf(System.currentTimeMillis()));
            msg.setUid(uid);
            // The long timestamp and the random double are added as numbers before the empty
            // string converts the sum. The text is therefore a double's string form, not two
            // concatenated values.
            msg.setIdentifyField(System.currentTimeMillis() +  Math.random() + "");

            return msg;
        } catch (JSONException e) {
            LogUtil.error("Push_Receiver", " json exception = %s", e);
        }

        return null;
    }

    @Override
    public void onPushMessageReceived(long userId, long pushTimeStampMs, byte[] data,
            Context context) {

        // Decodes with the platform default charset.
        String message = new String(data);
        String out = String.format("recv msg uid: %d palyload: %s", userId, message);
        Log.i("bjh", out);

        ForumMessage info = parseMessage(message);

        if (info != null) {
            // Storing happens whether or not the user is logged in, so messages received while
            // logged out are kept but raise no count update or notification.
            MessageRepository.INSTANCE.insertMessage(info.getTime(), info.getAlert(),
                    info.getUid(), info.getPostUrl(), info.getState(), info.getIdentifyField());
            if (DataManager.isLoggedIn()) {
                EventBus.INSTANCE.getProxy(OnMessageCountUpdate.class).onMessageCountUpdate();
                AppContext.INSTANCE.getNotificationHelper().notifyMessage(info);
            }
        }
        return;
    }

    @Override
    public void onTokenReceived(byte[] token, Context context) {

        // The token bytes are decoded with the default charset before saving.
        String strToken = new String(token);
        String out = "recv token";
        Log.i("bjh", out);

        AppContext.INSTANCE.getPushModel().saveToken(strToken);
        return;
    }
}
