/*
 * Replacement for the BeautyWatch server, which can't be had: own code written from the app's
 * requests, JDK only, bound to loopback. It keeps likes in memory; its models and apps come from
 * the data file (stubs/server/beautywatch.tsv). Photos are plain placeholder PNGs coloured by
 * their model.
 *
 * Rules: the photo for hour_minute, and the small icon for a minute, belong to model
 * (minute % 15) + 1. The model of a day is the one with most likes that day; where none has any,
 * model ((day - 1) % 15) + 1.
 *
 * Start: java -cp target/beautywatch.jar server.BeautyServer [port] [data file]
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the app's BeautyWatch requests over HTTP from rows loaded once at construction, with
 * like counts kept only in memory; the request path picks either a generated PNG, a plain-text app
 * name or a JSON reply built by answer, and any RuntimeException on the way becomes a 404.
 */
public class BeautyServer {

    /**
     * Names the JSON keys for the first 14 columns of a model row, in order; column 14 after them
     * holds the hex colour used for that model's photos.
     */
    static final String[] FIELDS = {"id", "nickName", "firstName", "lastName", "city", "gender", "birthDate",
            "height", "bodyType", "bloodType", "hobby", "occupation", "pr", "email"};

    /**
     * Row order in the data file fixes each model's index, which modelOfMinute and modelOfDay
     * return and the fallback day rotation cycles through.
     */
    public final List<String[]> models = new ArrayList<>();
    public final List<String[]> apps = new ArrayList<>();
    /** Likes of each photo, by "hour_minute". */
    final Map<String, Integer> photoLikes = new HashMap<>();
    /** Likes of each model on each day, by "yyyyMMdd/id". */
    final Map<String, Integer> dayLikes = new HashMap<>();
    /**
     * Set by start, so port and stop work only after start has run.
     */
    private HttpServer http;

    public BeautyServer(String dataFile) throws IOException {
        // Lines are split on tabs and only rows whose first cell is "model" or "app" are kept,
        // with that first cell dropped; blank or other lines are skipped.
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (cells[0].equals("model")) {
                models.add(java.util.Arrays.copyOfRange(cells, 1, cells.length));
            } else if (cells[0].equals("app")) {
                apps.add(java.util.Arrays.copyOfRange(cells, 1, cells.length));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        // A port of 0 lets the system pick a free one, which port() then reports.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BeautyServer server = new BeautyServer(args.length > 1 ? args[1] : "stubs/server/beautywatch.tsv");
        server.start(port);
        System.out.println("BeautyWatch server on http://127.0.0.1:" + server.port());
    }

    public void start(int port) throws IOException {
        // Backlog 0 asks for the system default queue length, and no executor is set, so the
        // server's default executor runs the handler.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Index into models of the model whose photo is shown at this minute. */
    public static int modelOfMinute(int minute) {
        // Returns an index up to 14, so every minute resolves only when at least 15 models are
        // loaded; a shorter list makes models.get throw, which handle turns into a 404.
        return minute % 15;
    }

    /**
     * Uses the default time zone; for example, daysBack 1 on the 10th of a month gives the 9th as
     * yyyyMMdd.
     */
    static String day(int daysBack) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -daysBack);
        return new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
    }

    /** The most recent day, today or before, whose day of the month is the given one. */
    static int daysBackTo(int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // Walks back at most 61 days, which spans two whole months, so any day from 1 to 31 is
        // met; on the 10th, dayOfMonth 8 gives 2, and a day of 12 gives the 12th of the previous
        // month.
        for (int back = 0; back < 62; back++) {
            if (cal.get(Calendar.DATE) == dayOfMonth) {
                return back;
            }
            cal.add(Calendar.DATE, -1);
        }
        // Reached only for a day that no date has, such as 0 or 32, and then means today.
        return 0;
    }

    public synchronized int likesOn(String day, int model) {
        // Keys are the day plus the model's id from column 0, so the count belongs to one model on
        // one date.
        return dayLikes.getOrDefault(day + "/" + models.get(model)[0], 0);
    }

    public synchronized int likesOf(int model) {
        int sum = 0;
        for (Map.Entry<String, Integer> e : dayLikes.entrySet()) {
            // The slash before the id keeps id 5 from matching keys ending in 15, and the sum
            // covers every day recorded.
            if (e.getKey().endsWith("/" + models.get(model)[0])) {
                sum += e.getValue();
            }
        }
        return sum;
    }

    public synchronized int modelOfDay(int daysBack) {
        String day = day(daysBack);
        int best = -1;
        for (int m = 0; m < models.size(); m++) {
            // Only a model with at least one like that day can win, and a tie keeps the lower
            // index because the later one must have strictly more likes.
            if (likesOn(day, m) > 0 && (best < 0 || likesOn(day, m) > likesOn(day, best))) {
                best = m;
            }
        }
        if (best >= 0) {
            return best;
        }
        // With no likes that day, models rotate by day of the month; the 7th with 15 models gives
        // index 6.
        int dayOfMonth = Integer.parseInt(day.substring(6));
        return (dayOfMonth - 1) % models.size();
    }

    synchronized void like(int hour, int minute) {
        // Photo counts are keyed by hour and minute alone, so they keep adding across days, while
        // the line below credits the day's total of the model shown at that minute.
        photoLikes.merge(hour + "_" + minute, 1, Integer::sum);
        dayLikes.merge(day(0) + "/" + models.get(modelOfMinute(minute))[0], 1, Integer::sum);
    }

    public synchronized int photoLikes(int hour, int minute) {
        return photoLikes.getOrDefault(hour + "_" + minute, 0);
    }

    int modelById(String id) {
        for (int m = 0; m < models.size(); m++) {
            if (models.get(m)[0].equals(id)) {
                return m;
            }
        }
        throw new IllegalArgumentException("no model " + id);
    }

    static String quote(String s) {
        // Escapes only backslashes and double quotes before wrapping the string in quotes.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    String details(int model, int likes) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < FIELDS.length; i++) {
            // Takes the first FIELDS.length columns of the row positionally, so the data file must
            // list them in the order of FIELDS.
            json.append(quote(FIELDS[i])).append(':').append(quote(models.get(model)[i])).append(',');
        }
        // likeCount is written as a quoted string, like the other values.
        return json.append("\"likeCount\":").append(quote(String.valueOf(likes))).append('}').toString();
    }

    static byte[] png(int width, int height, String colour, int band) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // The colour cell is read as hex RGB, so "ff8800" fills orange.
        g.setColor(new Color(Integer.parseInt(colour, 16)));
        g.fillRect(0, 0, width, height);
        if (band >= 0) {
            g.setColor(Color.WHITE);
            // For the 240x320 photos the band is minute * 5, which is at most 295 for minute 59,
            // so the 4-pixel white stripe moves down the image as the minute grows.
            g.fillRect(0, band % height, width, 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> query(URI uri) {
        Map<String, String> params = new HashMap<>();
        // Values are kept raw, not URL-decoded; pairs without '=' or with an empty name are
        // dropped, and a repeated name keeps its last value.
        String raw = uri.getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI());
        // Echoing the Host header lets the app and icon URLs in getApplicationDetails point back
        // at the address the client used.
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type = "application/json";
        try {
            // A leading slash makes p[0] empty, so for /BeautyWatch/photo/model/240x320/10_30.jpg
            // the file is p[5] and the minute is 30, read between '_' and '.'.
            String[] p = path.split("/");
            if (path.startsWith("/BeautyWatch/photo/")) {
                type = "image/png";
                String file = p[p.length - 1];
                if (path.startsWith("/BeautyWatch/photo/model/240x320/")) {
                    int minute = Integer.parseInt(file.substring(file.indexOf('_') + 1, file.indexOf('.')));
                    body = png(240, 320, models.get(modelOfMinute(minute))[14], minute * 5);
                } else if (path.startsWith("/BeautyWatch/photo/JavaModelDir/")) {
                    int minute = Integer.parseInt(file.substring(file.indexOf('_') + 1, file.indexOf('.')));
                    // The model id is the folder after JavaModelDir, which is p[4].
                    body = png(240, 320, models.get(modelById(p[4]))[14], minute * 5);
                } else if (path.startsWith("/BeautyWatch/photo/model/small/l/")) {
                    int minute = Integer.parseInt(file.substring(0, file.indexOf('.')));
                    body = png(50, 50, models.get(modelOfMinute(minute))[14], -1);
                } else if (path.startsWith("/BeautyWatch/photo/modeloftheday/small/l/")) {
                    // p[6] is the day of the month after modeloftheday/small/l, mapped to the
                    // latest such date and then to that day's model.
                    int model = modelOfDay(daysBackTo(Integer.parseInt(p[6])));
                    body = png(50, 50, models.get(model)[14], -1);
                } else if (path.startsWith("/BeautyWatch/photo/apps/")) {
                    // The file name is the app's index, and column 1 of the app row is its icon
                    // colour.
                    body = png(72, 72, apps.get(Integer.parseInt(file.substring(0, file.indexOf('.'))))[1], -1);
                } else {
                    throw new IllegalArgumentException(path);
                }
            } else if (path.startsWith("/BeautyWatch/market/")) {
                type = "text/plain";
                // Serves column 0 of the app row, its name, as the whole body for
                // /BeautyWatch/market/2.jad.
                body = apps.get(Integer.parseInt(p[3].substring(0, p[3].indexOf('.'))))[0].getBytes(StandardCharsets.UTF_8);
            } else {
                body = answer(p[p.length - 1], q, self).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            // Parse errors, missing query values, bad indexes and unknown request names all land
            // here; IOException from image encoding is not caught and leaves the method.
            body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        // The content type must be set before sendResponseHeaders, which sends the headers.
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(String request, Map<String, String> q, String self) {
        switch (request) {
            case "getLikeCountDetails": {
                // A missing hour or minute makes parseInt throw, which handle answers with a 404.
                int likes = photoLikes(Integer.parseInt(q.get("hour")), Integer.parseInt(q.get("minute")));
                return "{\"likedetails\":{\"likecount\":" + quote(String.valueOf(likes)) + ",\"restrictd\":\"0\"}}";
            }
            case "postLikeCount": {
                int hour = Integer.parseInt(q.get("hour"));
                int minute = Integer.parseInt(q.get("minute"));
                like(hour, minute);
                // Answers with the photo's new total after counting this like.
                return "{\"likecount\":" + quote(String.valueOf(photoLikes(hour, minute))) + "}";
            }
            case "getBeautyDetails1": {
                int model = modelOfMinute(Integer.parseInt(q.get("minute")));
                // This count, like the one in getModelListById, sums every recorded day, while
                // getBeautyOfDayDetails1 counts only the chosen day.
                return "{\"beautyDetails\":" + details(model, likesOf(model)) + "}";
            }
            case "getBeautyOfDayDetails1": {
                int back = daysBackTo(Integer.parseInt(q.get("day")));
                int model = modelOfDay(back);
                return "{\"model\":" + details(model, likesOn(day(back), model)) + "}";
            }
            case "getPreviousModelDetails1": {
                StringBuilder json = new StringBuilder("{\"models\":[");
                // Lists today and the six days before it, newest first.
                for (int back = 0; back < 7; back++) {
                    int model = modelOfDay(back);
                    String day = day(back);
                    // Turns yyyyMMdd into dd/MM/yyyy, so 20240307 becomes 07/03/2024.
                    json.append(back > 0 ? "," : "").append("{\"name\":").append(quote(models.get(model)[1]))
                            .append(",\"date\":").append(quote(day.substring(6) + "/" + day.substring(4, 6) + "/" + day.substring(0, 4)))
                            .append(",\"likeCount\":").append(quote(String.valueOf(likesOn(day, model)))).append('}');
                }
                return json.append("]}").toString();
            }
            case "getModelList": {
                StringBuilder json = new StringBuilder("{\"beautyDetails\":[");
                for (int m = 0; m < models.size(); m++) {
                    json.append(m > 0 ? "," : "").append("{\"beautyId\":").append(quote(models.get(m)[0]))
                            .append(",\"nickName\":").append(quote(models.get(m)[1]))
                            .append(",\"likeCount\":").append(quote(String.valueOf(likesOf(m)))).append('}');
                }
                return json.append("]}").toString();
            }
            case "getModelListById": {
                int model = modelById(q.get("BeautyId"));
                return "{\"beautyDetails\":" + details(model, likesOf(model)) + "}";
            }
            case "getApplicationDetails": {
                StringBuilder json = new StringBuilder("{\"application\":[");
                for (int a = 0; a < apps.size(); a++) {
                    json.append(a > 0 ? "," : "").append("{\"name\":").append(quote(apps.get(a)[0]))
                            .append(",\"iconpath\":").append(quote(self + "/BeautyWatch/photo/apps/" + a + ".png"))
                            .append(",\"javamarketpath\":").append(quote(self + "/BeautyWatch/market/" + a + ".jad")).append('}');
                }
                return json.append("]}").toString();
            }
            default:
                // Unknown request names throw, which handle turns into a 404.
                throw new IllegalArgumentException(request);
        }
    }
}
