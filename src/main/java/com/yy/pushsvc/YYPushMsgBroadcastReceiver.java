/*
 * Base receiver for push broadcasts, meant to be subclassed through its two empty hooks. onReceive
 * checks the intent's extras: a payload triggers the message hook and then a receipt sent to the
 * push service through PushMgr, and a token triggers the token hook. Both can fire for the same
 * intent.
 */
package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yy.pushsvc.util.PushLog;

public class YYPushMsgBroadcastReceiver extends BroadcastReceiver {

    public void onPushMessageReceived(long uid, long msgID, byte[] payload, Context context) {
    }
    
    public void onTokenReceived(byte[] token, Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("YYPushTest", "received msg in customized broadcast receiver.");
        PushLog.inst().log("YYPushMsgBroadcastReceiver " + " received msg");
        
        if (intent.hasExtra("payload")) {
            Log.i("YYPushTest", "intent contens payload.");
            // Missing uid or MsgID extras arrive as 0.
            onPushMessageReceived(intent.getLongExtra("uid", 0),
                    intent.getLongExtra("MsgID", 0),
                    intent.getByteArrayExtra("payload"),
                    context);

            // The receipt is sent after the hook returns, and it does nothing when PushMgr holds
            // no service proxy.
            PushMgr.getInstace().onMsgReceived(intent.getLongExtra("MsgID", 0));
        }
        
        if (intent.hasExtra("token")) {
            Log.i("YYPushTest", "intent contains token.");
            onTokenReceived(intent.getByteArrayExtra("token"),
                    context);
        }
    }

}
