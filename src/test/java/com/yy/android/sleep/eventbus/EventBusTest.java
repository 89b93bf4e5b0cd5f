/*
 * Checks that a call made on the event bus proxy for a registered interface reaches each
 * registered listener through the main looper, and that unregistering stops delivery.
 * registerClass has to come before getProxy for that interface. Delivery is queued, so the looper
 * must be idled before the listener sees a call.
 */
package com.yy.android.sleep.eventbus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public interface Greeting {
        void hello(String name);
    }

    static class Listener implements Greeting {
        final List<String> heard = new ArrayList<String>();

        @Override
        public void hello(String name) {
            heard.add(name);
        }
    }

    @Test
    public void proxyCallReachesRegisteredListenerOnMainLooperUntilUnregistered() {
        EventBus.INSTANCE.registerClass(Greeting.class);
        Listener listener = new Listener();
        EventBus.INSTANCE.register(listener);

        EventBus.INSTANCE.getProxy(Greeting.class).hello("first");
        assertEquals("queued, not yet delivered", 0, listener.heard.size());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("first"), listener.heard);

        // After unregister, the proxy call is still accepted but nothing reaches this listener.
        EventBus.INSTANCE.unregister(listener);
        EventBus.INSTANCE.getProxy(Greeting.class).hello("second");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("first"), listener.heard);
    }
}
