/*
 * Parameters come from the raw query of a GET or the body of a POST, URL-decoded into one map.
 * Every path except thirdparty/page is answered by answer() while holding this object's lock, the
 * same lock the public lookups take, so the in-memory maps need no other guard. An unknown path
 * (null answer) and any exception while answering both give a 404 with an empty body; otherwise
 * the JSON goes back with 200 and a result_code, where 00000 is success. Registration and
 * third-party sign-in draw uids from one counter starting at 10001, and the tickets they lead to
 * are what ticketOwner looks up.
 */
package com.yy.android.independentlogin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yy.android.independentlogin.util.CipherUtil;
import com.yy.android.independentlogin.util.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the login service (a sign-in service, not rebuilt here): a small server on
 * 127.0.0.1 at a free port that answers the paths and parameters the login SDK sends, so that its
 * code runs. Point the SDK at it with LoginConfig.INSTANCE.setCustomHost(baseUrl()).
 * - Every request is checked against the app's id and the sign hash(data + app key).
 * - sms/2/get sends (keeps) a random code, read with smsCode(mobile); sms/check answers an auth code
 *   for the right one, which register, sec/2/update and login/token must carry.
 * - Accounts live in memory with the stored hash of their password, which login/auth checks; the
 *   session (login/auth) and the grant (login/grant) are encrypted with the SDK's own CipherUtil.
 * - thirdparty/page is a platform's sign-in page: it sends the browser to redirect_uri with a code,
 *   which login/thirdparty/auth takes once.
 * - resolve is the list of login hosts, naming this server.
 */
public final class LoginServiceStandIn {

    private static final String LIFECYCLE = "720";

    private final HttpServer server;
    private final String appId;
    private final String appKey;
    private final Random random = new Random();
    /** account -> {uid, hash(hash(password))} */
    private final Map<String, String[]> accounts = new HashMap<String, String[]>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> authCodes = new HashMap<String, String>();
    /** session id -> {account, AS session key} */
    private final Map<String, String[]> sessions = new HashMap<String, String[]>();
    private final Set<String> thirdPartyCodes = new HashSet<String>();
    /** ticket (s_t) -> uid, for the app's forum (ForumSite.setTicketOwner(this::ticketOwner)) */
    private final Map<String, Long> tickets = new HashMap<String, Long>();
    private int nextUid = 10001;

    public LoginServiceStandIn(String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to this phone number. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized boolean hasAccount(String account) {
        return accounts.containsKey(account);
    }

    /** The uid a ticket was granted to, or null. */
    public synchronized Long ticketOwner(String ticket) {
        return tickets.get(ticket);
    }

    private String ticket(long uid) {
        String ticket = newKey();
        tickets.put(ticket, uid);
        return ticket;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (path.equals("thirdparty/page")) {
            String code = newKey();
            synchronized (this) {
                thirdPartyCodes.add(code);
            }
            exchange.getResponseHeaders().set("Location", params.get("redirect_uri") + "?code=" + code);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        String answer;
        try {
            synchronized (this) {
                answer = answer(path, params);
            }
        } catch (Exception e) {
            answer = null;
        }
        byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> params) throws Exception {
        if (path.equals("resolve")) {
            JSONArray addresses = new JSONArray();
            for (String type : new String[] {"tel", "uni", "mob", "edu"}) {
                addresses.put(new JSONObject().put("type", type).put("ips", new JSONArray().put(baseUrl().substring(7))));
            }
            return new JSONObject().put("lastUpdateTime", System.currentTimeMillis()).put("addresses", addresses).toString();
        }
        String data = params.get("data");
        if (data == null || !appId.equals(params.get("appId"))
                || !CryptoUtil.hash("data=" + data + "&key=" + appKey).equals(params.get("sign"))) {
            return result("20003");
        }
        JSONObject d = new JSONObject(data);
        String account = d.has("mobile") ? d.getString("mobile") : d.optString("account");
        String[] user = accounts.get(account);
        String now = String.valueOf(System.currentTimeMillis());
        switch (path) {
            case "sms/2/get":
                smsCodes.put(account, String.format("%06d", random.nextInt(1000000)));
                return result("00000");
            case "sms/check":
                if (!smsCodes.containsKey(account)) {
                    return result("20101");
                }
                if (!smsCodes.get(account).equals(d.getString("smscode"))) {
                    return result("20102");
                }
                authCodes.put(account, newKey());
                return new JSONObject(result("00000")).put("authcode", authCodes.get(account)).toString();
            case "register":
                if (!d.optString("authcode").equals(authCodes.get(account))) {
                    return result("20102");
                }
                if (user != null) {
                    return result("20201");
                }
                accounts.put(account, new String[] {String.valueOf(nextUid++), d.getString("password")});
                return result("00000");
            case "sec/2/update":
                if (!d.optString("authcode").equals(authCodes.get(account))) {
                    return result("20102");
                }
                if (user == null) {
                    return result("20202");
                }
                user[1] = d.getString("password");
                return result("00000");
            case "login/token":
                return result(!d.optString("authcode").equals(authCodes.get(account)) ? "20102" : user == null ? "20202" : "00000");
            case "login/auth":
                if (user == null) {
                    return result("20202");
                }
                if (!user[1].equals(d.getString("password"))) {
                    return result("20405");
                }
                String sessionId = newKey();
                String asSessionKey = newKey();
                sessions.put(sessionId, new String[] {account, asSessionKey});
                return new JSONObject(result("00000")).put("session_id", sessionId).put("as_tgt", newKey())
                        .put("session", CipherUtil.encrypt(now + "," + LIFECYCLE + "," + asSessionKey, user[1])).toString();
            case "login/grant":
                String[] session = sessions.get(d.getString("session_id"));
                if (session == null || !session[0].equals(account)) {
                    return result("20402");
                }
                if (!CryptoUtil.hash(d.getString("session_id") + session[1]).equals(d.getString("authenticator"))) {
                    return result("20403");
                }
                return new JSONObject(result("00000")).put("s_t", ticket(Long.parseLong(user[0]))).put("s_Session", CipherUtil.encrypt(
                        user[0] + "," + now + "," + LIFECYCLE + "," + newKey(), session[1])).toString();
            case "login/thirdparty/auth":
                if (!thirdPartyCodes.remove(d.getString("code"))) {
                    return result("20102");
                }
                long uid = nextUid++;
                String plain = uid + "," + now + "," + LIFECYCLE + "," + newKey() + "," + newKey() + "," + newKey();
                return new JSONObject(result("00000")).put("account_type", 1).put("s_t", ticket(uid))
                        .put("s_Session", CipherUtil.encrypt(plain, CryptoUtil.hash(d.getString("session_key")))).toString();
            default:
                return null;
        }
    }

    private static String result(String code) {
        return "{\"result_code\":\"" + code + "\",\"result_desc\":\"\"}";
    }

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
