// Stand-in for the news portal server behind http://mobile.newsportal.example/index.php, which
// can't be had here. It serves the lists that MainActivity's tasks ask for, computed from the
// records in stubs/newsportal/data.tsv, and answers every image under /images/ with one
// placeholder PNG. The app reaches it as its HTTP proxy, so its URLs stay as written.
package newsportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewsPortal {

    private static final Path DIR = Paths.get("stubs", "newsportal");
    private static final int PAGE = 20;

    private final List<String[]> records = new ArrayList<>();
    private final byte[] image;
    private final HttpServer server;

    /** Reads the data and starts serving on a free port of this machine. */
    public NewsPortal() throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("data.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                records.add(line.split("\t"));
            }
        }
        image = Files.readAllBytes(DIR.resolve("image.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/index.php", exchange -> {
            try {
                JSONArray answer = answer(query(exchange), "http://" + exchange.getRequestHeaders().getFirst("Host"));
                send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/images/", exchange -> send(exchange, 200, "image/png", image));
        server.start();
    }

    /** Points the JVM's HTTP proxy at this server, so every http:// URL reaches it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private JSONArray answer(Map<String, String> query, String host) throws JSONException {
        String action = String.valueOf(query.get("action"));
        String lang = query.get("lang");
        String cat = query.get("cat_id");
        int next = Integer.parseInt(query.getOrDefault("next", "0"));
        JSONArray list = new JSONArray();
        switch (action) {
            case "news_cats_list":
            case "video_cats_list":
                boolean news = action.equals("news_cats_list");
                for (String[] r : records(news ? "newscat" : "videocat")) {
                    if (!news || r[1].equals(lang)) {
                        list.put(new JSONObject().put("id", r[news ? 2 : 1]).put("name", r[news ? 3 : 2]));
                    }
                }
                return list;
            case "news_list":
                String search = query.get("search");
                List<String[]> found = new ArrayList<>();
                for (String[] r : records("news")) {
                    if (r[1].equals(lang) && (cat == null || r[3].equals(cat))
                            && (search == null || contains(r[5], search) || contains(r[6], search))) {
                        found.add(r);
                    }
                }
                if (cat == null && search == null) {
                    found = page(found, next, Integer.parseInt(query.getOrDefault("limit", String.valueOf(PAGE))));
                }
                for (String[] r : found) {
                    list.put(new JSONObject().put("item_id", r[2]).put("name", r[5]).put("date", r[4])
                            .put("short_text", r[6].replaceAll("<[^>]*>", "")).put("keywords", "")
                            .put("tag_id", "").put("tag_name", "").put("image", host + "/images/" + r[2] + ".png")
                            .put("content", r[6]).put("cat_name", name("newscat", r[3])).put("cat_id", r[3]));
                }
                return list;
            case "video_list":
                List<String[]> videos = new ArrayList<>();
                for (String[] r : records("video")) {
                    if ("0".equals(cat) || r[2].equals(cat)) {
                        videos.add(r);
                    }
                }
                for (String[] r : page(videos, next, PAGE)) {
                    list.put(new JSONObject().put("item_id", r[1]).put("name", r[5]).put("date", r[3])
                            .put("video_link_vid_id", r[4]).put("image", host + "/images/" + r[1] + ".png")
                            .put("cat_name", name("videocat", r[2])).put("cat_id", r[2]));
                }
                return list;
            default:
                return null;
        }
    }

    private List<String[]> records(String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] r : records) {
            if (r[0].equals(kind)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The name of the category with this id; news category ids are unique across languages. */
    private String name(String kind, String id) {
        for (String[] r : records(kind)) {
            if (r[r.length - 2].equals(id)) {
                return r[r.length - 1];
            }
        }
        return "";
    }

    private static List<String[]> page(List<String[]> list, int from, int size) {
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
