/*
 * Runs AsyncHttp against a local JDK HttpServer and checks what the ResultCallback receives. It
 * covers status and body for a GET, a POST carrying text, file and raw byte params, and the
 * failure values when nothing listens on the port. The server records each request's method, URI
 * and body, and the test thread waits for the callback before asserting.
 */
package com.yy.http.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.yy.android.sleep.Await;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpTest {

    private HttpServer server;
    private String base;
    private final List<String> requests = new ArrayList<String>();

    /** Collects what the callback was handed. */
    static class Result implements ResultCallback {
        boolean done;
        boolean ok;
        int code;
        String body;

        @Override
        public void onResult(String url, boolean isSuccess, int resultCode, String result) {
            done = true;
            ok = isSuccess;
            code = resultCode;
            body = result;
        }

        Result await() throws InterruptedException {
            Await.await(() -> done);
            return this;
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // ISO-8859-1 maps every byte to one char, so any body, text or binary, becomes a
            // string the tests can search.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            // The handler runs on a server thread while the test reads the list, so additions are
            // synchronized.
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body);
            }
            // The reply names the request method, so a test can see which method arrived.
            byte[] answer = ("answer to " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getDeliversStatusAndBody() throws Exception {
        Result r = new Result();
        AsyncHttp.get(base + "/index?x=1", r);
        r.await();
        assertTrue(r.ok);
        assertEquals(200, r.code);
        assertEquals("answer to GET", r.body);
        // The query string arrives unchanged, and the GET carries an empty body.
        assertEquals("GET /index?x=1\n", requests.get(0));
    }

    @Test
    public void postSendsTextFileAndByteParams() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("file-content".getBytes(StandardCharsets.UTF_8));
        }
        ByteParam bytes = new ByteParam();
        // A ByteParam of type FileData sends in-memory bytes under its name, with no file on disk.
        bytes.type = ParamType.FileData;
        bytes.name = "blob";
        bytes.data = "byte-content".getBytes(StandardCharsets.UTF_8);
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam(ParamType.String, "nyy", "text-value"));
        params.add(new RequestParam(ParamType.File, "file", file.getAbsolutePath()));
        params.add(bytes);

        Result r = new Result();
        AsyncHttp.post(base + "/upload", params, r);
        r.await();

        assertTrue(r.ok);
        assertEquals("answer to POST", r.body);
        String sent = requests.get(0);
        assertTrue(sent, sent.startsWith("POST /upload"));
        // Each param's name and content must appear somewhere in the recorded body; their order
        // and framing are not checked.
        for (String part : new String[] {"name=\"nyy\"", "text-value", "name=\"file\"", "file-content",
                "name=\"blob\"", "byte-content"}) {
            assertTrue(part, sent.contains(part));
        }
    }

    @Test
    public void refusedConnectionDeliversException() throws Exception {
        int closedPort;
        // Binding a socket and closing it at once leaves a port with no listener, so the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Result r = new Result();
        AsyncHttp.get("http://127.0.0.1:" + closedPort + "/", r);
        r.await();
        assertEquals(false, r.ok);
        // The failure comes through the callback instead of being thrown: success false, code
        // EXCEPTION and an empty body.
        assertEquals(ResultCallback.EXCEPTION, r.code);
        assertEquals("", r.body);
    }
}
