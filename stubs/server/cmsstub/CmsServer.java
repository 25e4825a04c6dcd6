// Stand-in for the CMS server that the app talks to (Const.HTTP_HEADKZ): a small real HTTP server on
// this machine, seeded from stubs/server/cms-data.json. Collects, likes, comments and share points are
// kept in memory per user, and every answer is computed from that state. Not part of the app.
package cmsstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class CmsServer {

    private final JsonObject data;
    private final HttpServer http;
    private final Set<String> collected = new HashSet<>();
    private final Set<String> liked = new HashSet<>();
    private final Set<String> scored = new HashSet<>();
    private final Map<String, List<String>> comments = new HashMap<>();

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static CmsServer start(int port) throws IOException {
        return new CmsServer(port);
    }

    private CmsServer(int port) throws IOException {
        File seed = new File(System.getProperty("cms.data", "stubs/server/cms-data.json"));
        data = new Gson().fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cms-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Comments posted so far for an article key. */
    public synchronized List<String> comments(String key) {
        return new ArrayList<>(comments.getOrDefault(key, new ArrayList<>()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path.substring(8)));
            } else if (path.endsWith(".pdf")) {
                send(ex, 200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
            } else if (path.startsWith("/app/multimedia/") || path.startsWith("/plugin/weilive") || path.endsWith("/detail") || path.equals("/app/comment/list")) {
                String html = page(path, q);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "<h1>404</h1>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (!data.get("token").getAsString().equals(ex.getRequestHeaders().getFirst("TOKEN"))) {
                json(ex, 401, result("0", "TOKEN 无效"));
            } else {
                JsonElement answer = api(path, q, base(ex));
                json(ex, answer == null ? 404 : 200, answer == null ? result("0", "没有这个接口") : answer);
            }
        } catch (RuntimeException e) {
            json(ex, 500, result("0", String.valueOf(e)));
        }
    }

    private synchronized JsonElement api(String path, Map<String, String> q, String base) {
        String user = q.getOrDefault("user_openid", "");
        String key = q.get("key");
        switch (path) {
            case "/plugin/zq-api/getlist": {
                JsonElement towns = data.getAsJsonObject("towns").get(q.getOrDefault("type", ""));
                if (towns == null) {
                    return result("0", "没有这个类型");
                }
                JsonObject o = result("1", "ok");
                o.add("list", towns);
                return o;
            }
            case "/app/focus/list": {
                JsonElement focus = data.getAsJsonObject("focus").get(q.getOrDefault("focus_map", ""));
                if (focus == null) {
                    return null;
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : focus.getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    f.addProperty("indexpic", base + "/images/" + f.remove("image").getAsString() + ".png");
                    if (f.has("link") && f.get("link").getAsString().startsWith("/")) {
                        f.addProperty("link", base + f.get("link").getAsString());
                    }
                    out.add(f);
                }
                return out;
            }
            case "/app/article/content-detail": {
                JsonObject article = article(key);
                if (article == null) {
                    return result("0", "文章不存在");
                }
                JsonObject o = new JsonObject();
                o.addProperty("title", article.get("title").getAsString());
                o.addProperty("desc", article.get("desc").getAsString());
                o.addProperty("comment", String.valueOf(comments(key).size()));
                o.addProperty("like", String.valueOf(liked.stream().filter(s -> s.endsWith("|" + key)).count()));
                o.addProperty("iscollect", collected.contains(user + "|" + key) ? "1" : "0");
                o.addProperty("islike", liked.contains(user + "|" + key) ? "1" : "0");
                return o;
            }
            case "/app/comment/add": {
                String content = q.getOrDefault("content", "").trim();
                if (!isUser(user)) {
                    return result("0", "请先登录");
                }
                if (content.isEmpty()) {
                    return result("0", "评论内容不能为空");
                }
                comments.computeIfAbsent(key, k -> new ArrayList<>()).add(content);
                return result("1", "评论成功,审核后显示");
            }
            case "/app/article/collect": {
                if (!isUser(user)) {
                    return result("0", "请先登录");
                }
                if ("NOCOLLECT".equals(q.get("action"))) {
                    return collected.remove(user + "|" + key) ? result("1", "取消收藏成功") : result("0", "还没有收藏");
                }
                return collected.add(user + "|" + key) ? result("1", "收藏成功") : result("0", "已经收藏过了");
            }
            case "/app/article/like": {
                if (!isUser(user)) {
                    return result("0", "请先登录");
                }
                return liked.add(user + "|" + key) ? result("1", "点赞成功") : result("0", "已经点赞");
            }
            case "/app/user/share-score": {
                if (!isUser(user)) {
                    return result("0", "请先登录");
                }
                boolean first = scored.add(user + "|" + q.get("behavior"));
                JsonObject o = result("1", first ? "分享成功" : "今日已获得积分");
                o.addProperty("score", first ? 5 : 0);
                return o;
            }
            case "/app/user/login": {
                for (JsonElement e : data.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u.get("account").getAsString().equals(q.get("account")) && u.get("password").getAsString().equals(q.get("password"))) {
                        JsonObject o = result("1", "登录成功");
                        JsonObject info = new JsonObject();
                        info.add("openid", u.get("openid"));
                        info.add("gender", u.get("gender"));
                        o.add("info", info);
                        return o;
                    }
                }
                return result("0", "账号或密码错误");
            }
            default:
                return null;
        }
    }

    private String page(String path, Map<String, String> q) {
        String key = q.getOrDefault("key", "");
        StringBuilder body = new StringBuilder();
        if (path.startsWith("/app/multimedia/")) {
            JsonObject a = article(key);
            if (a == null) {
                return null;
            }
            body.append("<h1>").append(esc(a.get("title").getAsString())).append("</h1><p>")
                    .append(esc(a.get("body").getAsString())).append("</p><p><a href=\"/files/").append(esc(key)).append(".pdf\">附件(PDF)</a></p>");
        } else if (path.equals("/app/comment/list")) {
            body.append("<h1>评论</h1>");
            List<String> list = comments(key);
            if (list.isEmpty()) {
                body.append("<p>暂无评论</p>");
            }
            for (String c : list) {
                body.append("<p>").append(esc(c)).append("</p>");
            }
        } else {
            String title = title(key);
            if (title == null) {
                return null;
            }
            body.append("<h1>").append(esc(title)).append("</h1>");
            if (path.startsWith("/plugin/weilive")) {
                body.append("<p>直播进行中</p>").append(q.containsKey("user_openid") ? "<p>观众: " + esc(q.get("user_openid")) + "</p>" : "");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private JsonObject article(String key) {
        JsonElement a = key == null ? null : data.getAsJsonObject("articles").get(key);
        return a == null ? null : a.getAsJsonObject();
    }

    /** The name or title that the seed gives a key: a town, a focus item or an article. */
    private String title(String key) {
        for (Map.Entry<String, JsonElement> group : data.getAsJsonObject("towns").entrySet()) {
            for (JsonElement e : group.getValue().getAsJsonArray()) {
                if (key.equals(e.getAsJsonObject().get("key").getAsString())) {
                    return e.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        for (Map.Entry<String, JsonElement> group : data.getAsJsonObject("focus").entrySet()) {
            for (JsonElement e : group.getValue().getAsJsonArray()) {
                if (key.equals(e.getAsJsonObject().get("info_key").getAsString())) {
                    return e.getAsJsonObject().get("title").getAsString();
                }
            }
        }
        JsonObject a = article(key);
        return a == null ? null : a.get("title").getAsString();
    }

    private boolean isUser(String openid) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("openid").getAsString().equals(openid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject result(String state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        return o;
    }

    /** A solid 320x200 image whose colour follows the file name (slide-red, slide-blue, ...). */
    private static byte[] png(String name) throws IOException {
        Map<String, Color> colors = new LinkedHashMap<>();
        colors.put("red", new Color(198, 40, 40));
        colors.put("blue", new Color(21, 101, 192));
        colors.put("green", new Color(46, 125, 50));
        colors.put("orange", new Color(239, 108, 0));
        colors.put("purple", new Color(106, 27, 154));
        colors.put("teal", new Color(0, 105, 92));
        colors.put("brown", new Color(78, 52, 46));
        colors.put("pink", new Color(173, 20, 87));
        Color color = Color.GRAY;
        for (Map.Entry<String, Color> c : colors.entrySet()) {
            if (name.contains(c.getKey())) {
                color = c.getValue();
            }
        }
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF whose text is the file name. */
    private static byte[] pdf(String name) {
        String text = name.replaceAll("[^A-Za-z0-9._-]", "");
        String stream = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on its own: java cmsstub.CmsServer [port]. */
    public static void main(String[] args) throws Exception {
        CmsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("CMS stand-in at " + server.url());
        Thread.currentThread().join();
    }
}
