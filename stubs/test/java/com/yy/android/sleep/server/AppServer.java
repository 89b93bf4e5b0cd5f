package com.yy.android.sleep.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's own server, which cannot be had: a small JDK HttpServer on 127.0.0.1
 * that the tests and the start command run. It serves the music files under /music/ and their
 * index at /music_index (MusicModel), takes feedback, push token bindings and crash reports,
 * answers the update SDK stand-in and plays the forum; each endpoint is one handle() line in
 * the constructor.
 */
public final class AppServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer http;
    private final List<String> questions = new CopyOnWriteArrayList<>();
    /** The bodies the app posted, by path (feedback, push token binding, crash reports). */
    public final Map<String, List<String>> posted = new ConcurrentHashMap<>();
    private volatile int updateVersion;
    private volatile File updateApk;
    /** The forum, at the root (the setting's forum base); setTicketOwner lets it know the login service's users. */
    public final ForumSite forum = new ForumSite();

    /** Port 0 takes any free port; files under musicDir are served as /music/NAME. */
    public AppServer(int port, File musicDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        handle("/music/", files(musicDir));
        handle("/userFeedback", this::record);
        handle("/push/bind", this::record);
        handle("/crash", this::record);
        handle("/update/", this::update);
        handle("/", forum);
        handle("/music_index", musicIndex(musicDir, false));
        handle("/music_list", musicIndex(musicDir, true));
        handle("/unlock_questions", this::unlockQuestions);
        http.start();
    }

    public AppServer handle(String path, HttpHandler handler) {
        http.createContext(path, handler);
        return this;
    }

    /** Adds a question to those /unlock_questions answers (answer: the right option's index). */
    public AppServer addUnlockQuestion(String stem, List<String> options, int answer) {
        StringBuilder json = new StringBuilder("{\"stem\":").append(quote(stem)).append(",\"optionsList\":[");
        for (String option : options) {
            json.append(option == options.get(0) ? "" : ",").append(quote(option));
        }
        questions.add(json.append("],\"answer\":\"").append(answer).append("\"}").toString());
        return this;
    }

    private void unlockQuestions(HttpExchange exchange) throws IOException {
        send(exchange, 200, ("{\"statusCode\":200,\"statusMsg\":\"ok\",\"queList\":["
                + String.join(",", questions) + "]}").getBytes(StandardCharsets.UTF_8));
    }

    /** Offers a newer version: update/query answers it to an app of a lower versionCode. */
    public AppServer offerUpdate(int version, File apk) {
        updateVersion = version;
        updateApk = apk;
        return this;
    }

    /** Keeps the posted body under its path and answers 200. */
    private void record(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        posted.computeIfAbsent(exchange.getRequestURI().getPath(), k -> new CopyOnWriteArrayList<>()).add(body);
        send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The update SDK stand-in's questions: update/query?version=N answers 200 with the offered
     * version and the URL of update/app.apk when it is newer than N, else 204.
     */
    private void update(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/update/app.apk") && updateApk != null) {
            send(exchange, 200, Files.readAllBytes(updateApk.toPath()));
            return;
        }
        Matcher version = Pattern.compile("version=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        if (path.equals("/update/query") && version.find() && updateApk != null
                && Integer.parseInt(version.group(1)) < updateVersion) {
            send(exchange, 200, ("{\"version\":" + updateVersion + ",\"apkUrl\":\"" + url("/update/app.apk") + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, path.equals("/update/query") ? 204 : 404, new byte[0]);
    }

    /** The absolute URL of a path on this server, e.g. url("/music/a.wav"). */
    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * GET answers 200 with the file and its length; "Range: bytes=a-b" (b may be left out)
     * answers 206 with exactly that slice, or 416 when it lies outside the file. No file: 404.
     */
    public static HttpHandler files(File dir) {
        return exchange -> {
            String context = exchange.getHttpContext().getPath();
            File file = new File(dir, exchange.getRequestURI().getPath().substring(context.length()));
            if (!file.isFile()) {
                send(exchange, 404, new byte[0]);
                return;
            }
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                long length = in.length();
                long start = 0;
                long end = length - 1;
                int status = 200;
                String range = exchange.getRequestHeaders().getFirst("Range");
                Matcher m = range == null ? null : RANGE.matcher(range);
                if (m != null && m.matches()) {
                    start = Long.parseLong(m.group(1));
                    end = m.group(2).isEmpty() ? end : Math.min(end, Long.parseLong(m.group(2)));
                    if (start > end) {
                        exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                        send(exchange, 416, new byte[0]);
                        return;
                    }
                    status = 206;
                    exchange.getResponseHeaders().set("Content-Range",
                            "bytes " + start + "-" + end + "/" + length);
                }
                byte[] body = new byte[(int) (end - start + 1)];
                in.seek(start);
                in.readFully(body);
                send(exchange, status, body);
            }
        };
    }

    /**
     * The music index MusicModel reads: one music type per folder that holds files (the music
     * folder itself, then its subfolders by name), titled with the folder's name; each file is
     * a track named after it, with its /music/ URL on this server, its size and its MD5. Flat:
     * the music list instead, every track in one musicList.
     */
    public static HttpHandler musicIndex(File dir, boolean flat) {
        return exchange -> {
            String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/music/";
            List<File> folders = new ArrayList<>();
            folders.add(dir);
            File[] subfolders = dir.listFiles(File::isDirectory);
            Arrays.sort(subfolders);
            folders.addAll(Arrays.asList(subfolders));
            StringBuilder types = new StringBuilder();
            StringBuilder lists = new StringBuilder();
            StringBuilder tracks = new StringBuilder();
            int type = 0;
            int id = 0;
            for (File folder : folders) {
                File[] files = folder.listFiles(File::isFile);
                if (files.length == 0) {
                    continue;
                }
                Arrays.sort(files);
                type++;
                types.append(type == 1 ? "" : ",").append("{\"type\":").append(type)
                        .append(",\"title\":").append(quote(folder.getName())).append('}');
                lists.append(type == 1 ? "" : ",").append("{\"musicType\":").append(type)
                        .append(",\"musicList\":[");
                for (File file : files) {
                    String name = file.getName();
                    String path = folder == dir ? name : folder.getName() + "/" + name;
                    String track = "{\"id\":" + ++id + ",\"name\":" + quote(name.replaceFirst("\\.[^.]*$", ""))
                            + ",\"uri\":" + quote(base + path) + ",\"size\":" + file.length()
                            + ",\"md5\":\"" + md5(file) + "\"}";
                    lists.append(file == files[0] ? "" : ",").append(track);
                    tracks.append(id == 1 ? "" : ",").append(track);
                }
                lists.append("]}");
            }
            String json = "{\"statusCode\":200,\"statusMsg\":\"ok\","
                    + (flat ? "\"musicList\":[" + tracks : "\"musicTypeList\":[" + types + "],\"musicList\":[" + lists)
                    + "]}";
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        };
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static String md5(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** Sends the body with its real Content-Length (never chunked). */
    public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: [port [musicDir]]; prints the base URL and runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File musicDir = new File(args.length > 1 ? args[1] : "src/main/res/raw");
        System.out.println(new AppServer(port, musicDir).url("/"));
    }
}
