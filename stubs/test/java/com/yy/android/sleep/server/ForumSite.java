/*
 * handle() routes each path below its context while holding this object's lock. Calls under
 * sleepapp/ go to api(), which parses load_content and answers JSON with a result_code (-2 when
 * that fails). data/attachment/N.jpg gives the N-th stored picture, and any other path is an HTML
 * page from page(), where a missing or malformed value yields null and so a 404. A ticket is
 * looked up only when s_auth is non-empty, and without an owner every call except
 * queryuserinfo.php is refused. Reply pids come from one counter shared by all threads, and
 * postreplyone.php needs its target pid to exist.
 */
package com.yy.android.sleep.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stands in for the app's forum server (a forum site with a JSON API under sleepapp/), which
 * cannot be had: users, threads, replies, favourites and pictures live in memory. AppServer
 * serves it at its root (the app's forum base URL; index.html is its help and quiz page).
 * The API takes one form field, load_content, holding JSON. A call is signed in when its ticket
 * (s_t; st on a page, then the "st" cookie) belongs to a user: the login service that issued
 * the ticket is asked through setTicketOwner. Pages talk to the app through webviewsleep://
 * links: getTicket, loadpage?url&amp;title, post?fid, reply?fid&amp;tid[&amp;pid], user?uid.
 */
public final class ForumSite implements HttpHandler {
    /** The one board. */
    static final int FID = 2;

    private volatile Function<String, Long> ticketOwner = st -> null;
    private final Map<Long, JSONObject> users = new LinkedHashMap<Long, JSONObject>();
    /** Thread tid is its index + 1; each holds its replies. */
    private final List<JSONObject> threads = new ArrayList<JSONObject>();
    private final Map<Long, List<Integer>> favorites = new HashMap<Long, List<Integer>>();
    private final List<byte[]> images = new ArrayList<byte[]>();
    private int nextPid = 1;

    /** The user (uid) a login ticket belongs to, or null: the login service's answer. */
    public void setTicketOwner(Function<String, Long> ticketOwner) {
        this.ticketOwner = ticketOwner;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getHttpContext().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String type = "text/html; charset=utf-8";
        byte[] body;
        synchronized (this) {
            if (path.startsWith("sleepapp/")) {
                String load = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("load_content");
                type = "application/json; charset=utf-8";
                body = api(path.substring(9), load, base).getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("data/attachment/\\d+\\.jpg")) {
                int n = Integer.parseInt(path.replaceAll("\\D", ""));
                type = "image/jpeg";
                body = n < images.size() ? images.get(n) : null;
            } else {
                String st = query.get("st");
                if (st != null && ticketOwner.apply(st) != null) {
                    exchange.getResponseHeaders().add("Set-Cookie", "st=" + URLEncoder.encode(st, "UTF-8") + "; Path=/");
                } else {
                    st = cookie(exchange);
                }
                String html = page(path, query, st == null ? null : ticketOwner.apply(st), base);
                body = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        AppServer.send(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body);
    }

    private String api(String call, String load, String base) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject in = new JSONObject(load == null ? "" : load);
            Long uid = in.optString("s_auth").isEmpty() ? null : ticketOwner.apply(in.optString("s_t"));
            answer.put("result_code", code(call, in, uid, answer, base));
            return answer.toString();
        } catch (JSONException | IllegalArgumentException e) {
            // not JSON, or a picture that is not base64
            return "{\"result_code\":\"-2\"}";
        }
    }

    private String code(String call, JSONObject in, Long uid, JSONObject answer, String base) throws JSONException {
        if (call.equals("queryuserinfo.php")) {
            JSONObject user = users.get(in.optLong("uid"));
            if (user == null) {
                return "-1";
            }
            for (Iterator<String> keys = user.keys(); keys.hasNext();) {
                String key = keys.next();
                answer.put(key, user.get(key));
            }
            return "1";
        }
        if (uid == null) {
            // the forum cannot give this ticket a session; later calls ask for a new login
            return call.equals("logincallback.php") ? "-1" : "-4";
        }
        answer.put("s_auth", in.optString("s_auth")).put("s_t", in.optString("s_t"));
        JSONObject user = users.get(uid);
        switch (call) {
            case "logincallback.php":
                if (user == null) {
                    user = new JSONObject().put("uid", uid).put("username", "").put("gender", "0").put("birthyear", "0")
                            .put("birthmonth", "0").put("birthday", "0").put("position", "").put("introduction", "")
                            .put("image_url", "");
                    users.put(uid, user);
                }
                boolean full = !user.getString("username").isEmpty() && !user.getString("gender").equals("0")
                        && !user.getString("image_url").isEmpty();
                answer.put("info_full", full ? 1 : 0).put("access", UUID.randomUUID().toString());
                return "1";
            case "logoutcallback.php":
                return "1";
            case "fullinuserinfo.php":
                if (user == null) {
                    return "-4";
                }
                if (in.has("username")) {
                    String name = in.getString("username").trim();
                    if (name.length() < 2) {
                        return "-21";
                    }
                    if (!name.matches("[\\p{L}\\p{N}_]+")) {
                        return "-22";
                    }
                    for (JSONObject other : users.values()) {
                        if (other != user && other.getString("username").equals(name)) {
                            return "-5";
                        }
                    }
                }
                for (String key : new String[] {"username", "gender", "birthyear", "birthmonth", "birthday", "position", "introduction"}) {
                    if (in.has(key)) {
                        user.put(key, in.getString(key).trim());
                    }
                }
                return "1";
            case "uploadpicture.php":
                if (user == null) {
                    return "-4";
                }
                user.put("image_url", store(in.optString("data"), base));
                answer.put("image_url", user.getString("image_url"));
                return "1";
            case "postmessage.php":
            case "postreply.php":
            case "postreplyone.php":
                JSONArray data = in.optJSONArray("image_data");
                JSONArray pictures = new JSONArray();
                for (int i = 0; data != null && i < data.length(); i++) {
                    pictures.put(store(data.getString(i), base));
                }
                if (pictures.length() > 8) {
                    return "-15";
                }
                JSONObject post = new JSONObject().put("uid", uid).put("text", in.optString("text")).put("images", pictures);
                if (call.equals("postmessage.php")) {
                    threads.add(post.put("fid", in.optInt("fid")).put("subject", in.optString("subject"))
                            .put("replies", new JSONArray()));
                    return "1";
                }
                int tid = in.optInt("tid");
                if (tid < 1 || tid > threads.size()) {
                    return "-13";
                }
                JSONArray replies = threads.get(tid - 1).getJSONArray("replies");
                int to = in.optInt("pid");
                boolean found = false;
                for (int i = 0; i < replies.length(); i++) {
                    found |= replies.getJSONObject(i).getInt("pid") == to;
                }
                if (call.equals("postreplyone.php") && !found) {
                    return "-13";
                }
                replies.put(post.put("pid", nextPid++).put("to", to));
                return "1";
            default:
                return "-1";
        }
    }

    /** Keeps a base64 picture and gives its address. */
    private String store(String base64, String base) {
        images.add(Base64.getDecoder().decode(base64));
        return base + "data/attachment/" + (images.size() - 1) + ".jpg";
    }

    private String page(String path, Map<String, String> query, Long me, String base) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        try {
            if (path.equals("forum.php")) {
                html.append("睡眠论坛</title><script>function getTicketCallback(t){document.getElementById('me').textContent="
                        + "t.st?'已登录':'未登录';}</script></head><body onload=\"location.href='webviewsleep://getTicket'\">"
                        + "<p id=\"me\"></p><a href=\"webviewsleep://post?fid=" + FID + "\">发帖</a>");
                threadList(html, null, null, base);
            } else if (path.equals("viewthread.php")) {
                int tid = Integer.parseInt(query.get("tid"));
                JSONObject thread = threads.get(tid - 1);
                html.append(esc(thread.getString("subject"))).append("</title></head><body>");
                String reply = "webviewsleep://reply?fid=" + thread.getInt("fid") + "&tid=" + tid;
                post(html, thread, reply);
                html.append("<a href=\"favorite.php?tid=").append(tid).append("\">收藏</a>");
                JSONArray replies = thread.getJSONArray("replies");
                for (int i = 0; i < replies.length(); i++) {
                    post(html, replies.getJSONObject(i), reply + "&pid=" + replies.getJSONObject(i).getInt("pid"));
                }
            } else if (path.equals("favorite.php") && me != null) {
                favorites.computeIfAbsent(me, k -> new ArrayList<Integer>()).add(Integer.parseInt(query.get("tid")));
                html.append("收藏</title></head><body>已收藏");
            } else if (path.equals("home.php") && "favorite".equals(query.get("do")) && me != null) {
                html.append("我的收藏</title></head><body>");
                threadList(html, null, favorites.getOrDefault(me, new ArrayList<Integer>()), base);
            } else if (path.equals("home.php") && "thread".equals(query.get("do"))) {
                Long uid = query.containsKey("uid") ? Long.valueOf(query.get("uid")) : me;
                if (uid == null) {
                    return null;
                }
                html.append("帖子</title></head><body>");
                threadList(html, uid, null, base);
            } else if (path.equals("index.html")) {
                html.append("睡眠测试</title></head><body><h2 id=\"quiz\">心理测试</h2><h2 id=\"quiz/sleep\">睡眠测试</h2>"
                        + "<h2 id=\"quiz/my\">我的测试</h2><h2 id=\"tasklist\">睡眠任务</h2>");
            } else {
                return null;
            }
        } catch (JSONException | RuntimeException e) {
            return null;
        }
        return html.append("</body></html>").toString();
    }

    /** Threads newest first, of one author or of the given tids (all when both are null). */
    private void threadList(StringBuilder html, Long author, List<Integer> tids, String base) throws JSONException, IOException {
        html.append("<ul>");
        for (int tid = threads.size(); tid >= 1; tid--) {
            JSONObject thread = threads.get(tid - 1);
            if ((author == null || author == thread.getLong("uid")) && (tids == null || tids.contains(tid))) {
                html.append("<li><a href=\"webviewsleep://loadpage?url=")
                        .append(URLEncoder.encode(base + "viewthread.php?tid=" + tid, "UTF-8")).append("&title=")
                        .append(URLEncoder.encode(thread.getString("subject"), "UTF-8")).append("\">")
                        .append(esc(thread.getString("subject"))).append("</a></li>");
            }
        }
        html.append("</ul>");
    }

    private void post(StringBuilder html, JSONObject post, String replyLink) throws JSONException {
        JSONObject author = users.get(post.getLong("uid"));
        html.append("<div><a href=\"webviewsleep://user?uid=").append(post.getLong("uid")).append("\">")
                .append(esc(author == null ? "" : author.getString("username"))).append("</a><p>")
                .append(esc(post.getString("text"))).append("</p>");
        JSONArray pictures = post.getJSONArray("images");
        for (int i = 0; i < pictures.length(); i++) {
            html.append("<img src=\"").append(pictures.getString(i)).append("\">");
        }
        html.append("<a href=\"").append(replyLink).append("\">回复</a></div>");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String cookie(HttpExchange exchange) throws IOException {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        for (String c : cookies == null ? new String[0] : cookies.split(";\\s*")) {
            if (c.startsWith("st=")) {
                return URLDecoder.decode(c.substring(3), "UTF-8");
            }
        }
        return null;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
