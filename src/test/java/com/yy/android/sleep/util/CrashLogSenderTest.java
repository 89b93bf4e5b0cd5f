/*
 * Starts a JDK HttpServer on a free loopback port that records each form-decoded body POSTed to
 * /crash. It then checks that CrashLogSender sends nothing while no report url is set. Once the
 * url is set, one body holding product, mode, version and trace must be posted before sendReport
 * returns.
 */
package com.yy.android.sleep.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashLogSenderTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // The report url is static, so it is reset after each test along with stopping the server.
        CrashLogSender.setReportUrl(null);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void reportIsPostedToTheSetUrlBeforeSendReportReturns() throws Exception {
        final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 asks the system for any free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/crash", exchange -> {
            bodies.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8), "UTF-8"));
            // A 200 with length -1 sends no response body; close ends the exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();

        CrashLogSender sender = new CrashLogSender(RuntimeEnvironment.getApplication(), "sleep-android", 1);
        sender.sendReport("java.lang.IllegalStateException: boom");
        assertTrue("nothing is sent without a url", bodies.isEmpty());

        CrashLogSender.setReportUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/crash");
        sender.sendReport("java.lang.IllegalStateException: boom\n\tat A.b(A.java:1)");
        // Checked right after the call with no waiting, so the post must be complete by the time
        // sendReport returns.
        assertEquals(1, bodies.size());
        String body = bodies.get(0);
        assertTrue(body, body.startsWith("product=sleep-android&mode=1&version="));
        assertTrue(body, body.endsWith("&trace=java.lang.IllegalStateException: boom\n\tat A.b(A.java:1)"));
    }
}
