/*
 * Runs PushService and PushMgr under Robolectric, feeding messages and tokens in through
 * nativeHelper, with a registered app receiver that records each broadcast and passes it on. The
 * tests cover binding PushMgr to the service, the version it reports, stopping and resuming, and
 * how a pushed message reaches the app or a notification. They also cover how a token is saved and
 * handed out, and the heartbeat alarm and connectivity handling. PushMgr keeps a static instance,
 * so setUp clears it before each test.
 */
package com.yy.pushsvc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.android.sleep.R;
import com.yy.pushsvc.jni.nativeHelper;
import com.yy.pushsvc.msg.PushMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /** The manifest's meta-data appKey. */
    private static final int APP_KEY = 1;

    private Application app;
    private final List<Intent> received = new ArrayList<Intent>();
    private final List<Boolean> ordered = new ArrayList<Boolean>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Clearing the static instance keeps binding state from one test out of the next.
        PushMgr.mIntance = null;
        // The app's receiver: it reports each message back through PushMgr.
        app.registerReceiver(new YYPushMsgBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
                // Whether the broadcast was ordered is recorded so a test can check how the
                // service sent it.
                ordered.add(isOrderedBroadcast());
                super.onReceive(context, intent);
            }
        }, new IntentFilter(CommonHelper.getAppKeyStringByAppID(APP_KEY)));
    }

    private PushService startService() {
        // create() runs onCreate only, without starting or binding the service.
        return Robolectric.buildService(PushService.class).create().get();
    }

    /** A message as the push server sends it: the body holds title, description and payload. */
    private static PushMessage message(long msgID, int appKey, int msgType, String title, String text,
            String payload) {
        // Title, description and payload are packed in this fixed order, which the notification
        // test relies on.
        Marshallable body = new Marshallable();
        body.pushBytes(title.getBytes(StandardCharsets.UTF_8));
        body.pushBytes(text.getBytes(StandardCharsets.UTF_8));
        body.pushBytes(payload.getBytes(StandardCharsets.UTF_8));
        PushMessage m = new PushMessage();
        m.msgID = msgID;
        m.appKey = appKey;
        m.msgType = msgType;
        // Every message carries uid 42, which reaches the app as the uid extra.
        m.uid = 42;
        m.msgBody = body.marshall();
        return m;
    }

    /** Lets PushMgr's bind reach this service, as the manifest resolves it. */
    private PushService bindable() {
        PushService svc = startService();
        Intent action = new Intent("com.yy.pushsvc.IPushSvc").setPackage(app.getPackageName());
        ComponentName name = app.getPackageManager().resolveService(action, 0).getComponentInfo()
                .getComponentName();
        assertEquals(PushService.class.getName(), name.getClassName());
        // The shadow application answers a bind for this intent with the service's own binder and
        // component, so PushMgr connects to the running instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(action, name, svc.onBind(action));
        return svc;
    }

    @Test
    public void initBindsTheServiceAndRegistersTheApp() {
        PushService svc = bindable();

        PushMgr.getInstace().init(app);
        ShadowLooper.idleMainLooper();

        // After the bind, init has registered the app's key with the service, and it is the only
        // key.
        assertEquals(List.of(APP_KEY), svc.getAllRegisterAppKeys());

        // Once bound, the app's receiver marks each message received (state 1 | 2).
        nativeHelper.deliverMessage(message(5, APP_KEY, 0, "", "", "{}"));
        ShadowLooper.idleMainLooper();
        // Without init the same kind of delivery leaves state 1, as in the ordered-broadcast test;
        // the extra 2 arrives only through the bound PushMgr.
        assertEquals(Long.valueOf(3), svc.getUnreportedMsgs().get(5L));
    }

    @Test
    public void versionIsTheBoundServiceAnswer() {
        PushService svc = bindable();
        // -1 is what getVersion gives while PushMgr has no bound service.
        assertEquals(-1, PushMgr.getInstace().getVersion());

        PushMgr.getInstace().init(app);
        ShadowLooper.idleMainLooper();
        assertEquals(svc.serviceGetVersion(), PushMgr.getInstace().getVersion());
    }

    @Test
    public void stopPushUnbindsOnceAndResumeBindsAgain() {
        PushService svc = bindable();
        PushMgr.getInstace().init(app);
        ShadowLooper.idleMainLooper();

        PushMgr.getInstace().stopPush();
        // A second stopPush while already stopped is accepted without error.
        PushMgr.getInstace().stopPush();
        assertEquals(-1, PushMgr.getInstace().getVersion());
        PushMgr.getInstace().resumePush();
        // The looper runs so the new connection is delivered before the version is read.
        ShadowLooper.idleMainLooper();
        assertEquals(svc.serviceGetVersion(), PushMgr.getInstace().getVersion());
    }

    @Test
    public void appMessageGoesOutAsOrderedBroadcastOnce() {
        PushService svc = startService();
        PushMessage m = message(7, APP_KEY, 0, "", "", "{\"alert\":\"hi\"}");

        // deliverMessage returns true when the service accepts the message.
        assertTrue(nativeHelper.deliverMessage(m));
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        Intent intent = received.get(0);
        assertArrayEquals("{\"alert\":\"hi\"}".getBytes(), intent.getByteArrayExtra("payload"));
        assertEquals(42, intent.getLongExtra("uid", 0));
        assertEquals(7, intent.getLongExtra("MsgID", 0));
        // The broadcast is limited to the app's own package.
        assertEquals(app.getPackageName(), intent.getPackage());
        assertEquals(List.of(true), ordered);
        // Only state 1 here: no PushMgr is bound in this test, so the receiver's report adds
        // nothing.
        assertEquals(Long.valueOf(1), svc.getUnreportedMsgs().get(7L));

        // The same msgID delivered again produces no second broadcast.
        nativeHelper.deliverMessage(m);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
    }

    @Test
    public void broadcastMessageShowsTheServiceNotification() {
        startService();
        // With appKey 0 and msgType 1, the service handles the message itself: it shows a
        // notification built from the body's title and description, and no app receiver gets a
        // broadcast.
        nativeHelper.deliverMessage(message(8, 0, 1, "晚安", "早点睡", ""));
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(R.drawable.yy_bear_logo, shown.get(0).icon);
        assertEquals("晚安", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("早点睡", shadowOf(shown.get(0)).getContentText());
        assertTrue(received.isEmpty());
    }

    @Test
    public void tokenIsSavedAndBroadcastToRegisteredApps() {
        PushService svc = startService();
        // The AppID extra registers APP_KEY with this service, so the token has an app to go to.
        svc.onStartCommand(new Intent().putExtra("AppID", APP_KEY), 0, 1);
        nativeHelper.deliverToken("token-1");
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertArrayEquals("token-1".getBytes(), received.get(0).getByteArrayExtra("token"));
        assertEquals(app.getPackageName(), received.get(0).getPackage());
        // An unchanged token is not broadcast again.
        nativeHelper.deliverToken("token-1");
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());

        // A service started later reads the saved token and hands it to an app as it registers.
        startService().onStartCommand(new Intent().putExtra("AppID", APP_KEY), 0, 1);
        ShadowLooper.idleMainLooper();
        // No deliverToken this time: the second broadcast comes from the saved value alone.
        assertEquals(2, received.size());
        assertArrayEquals("token-1".getBytes(), received.get(1).getByteArrayExtra("token"));
    }

    @Test
    public void heartbeatAlarmIsSetAndConnectivityReachesTheStateMachine() {
        // Only onCreate runs; creating the service is already enough to schedule the alarm.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A repeating alarm every 270 s, whose PendingIntent carries CommonHelper's alarm action.
        assertEquals(270 * 1000L, alarm.getIntervalMs());
        assertEquals(CommonHelper.getAlarmFilterStr(),
                shadowOf(alarm.operation).getSavedIntent().getAction());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the connectivity broadcast puts the service offline, and it
        // refuses the message.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(nativeHelper.deliverMessage(message(9, APP_KEY, 0, "", "", "x")));

        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The same message, msgID 9, is accepted once the network is restored and announced.
        assertTrue(nativeHelper.deliverMessage(message(9, APP_KEY, 0, "", "", "x")));

        // the heartbeat stops with the service
        service.destroy();
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
