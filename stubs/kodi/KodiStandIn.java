/*
 * Stand-in for a Kodi media center's JSON-RPC web server, for the jukebox's player/KodiMgr: it answers
 * POST /jsonrpc with HTTP Basic auth and only the methods KodiMgr sends (Player.GetProperties,
 * Player.Open, Player.PlayPause, Player.Stop, Application.SetVolume). It plays nothing aloud: it keeps
 * the opened file, playing or paused, the time passed since the file was opened less the pauses, the
 * song's length read from the file's MPEG audio frames, and the volume.
 *
 *   java stubs/kodi/KodiStandIn.java PORT USER PASSWORD
 *
 * PORT 0 lets the system choose a free port. The first line on standard output names the port; each
 * request is logged on standard error.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KodiStandIn {

    /** Kilobits per second by [MPEG-1 or not][layer I, II, III][bitrate index]. */
    private static final int[][][] BITRATES = {
        { { 0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448 },
          { 0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384 },
          { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 } },
        { { 0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256 },
          { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 },
          { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 } } };

    private final String authorization;

    // The player's state; file is null when nothing is open.
    private String file;
    private long lengthMillis;
    private long startNanos;
    private boolean paused;
    private long pausedAtMillis;
    private int volume = 100;

    KodiStandIn(String user, String password) {
        authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: java KodiStandIn.java PORT USER PASSWORD");
            System.exit(2);
        }
        KodiStandIn kodi = new KodiStandIn(args[1], args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/jsonrpc", kodi::handle);
        server.start();
        System.out.println("KodiStandIn listening on 127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Kodi\"");
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply;
            try {
                Map<?, ?> request = (Map<?, ?>) new Json(body).value();
                reply = answer(request);
            } catch (RuntimeException e) {
                reply = error(null, -32700, "Parse error.");
            }
            System.err.println("KodiStandIn: " + body + " -> " + reply);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized String answer(Map<?, ?> request) {
        Object id = request.get("id");
        Map<?, ?> params = request.get("params") instanceof Map ? (Map<?, ?>) request.get("params") : Map.of();
        String method = String.valueOf(request.get("method"));
        switch (method) {
            case "Player.GetProperties": {
                long position = positionMillis();
                Map<String, String> values = new LinkedHashMap<>();
                for (Object property : params.get("properties") instanceof List ? (List<?>) params.get("properties") : List.of()) {
                    if ("speed".equals(property)) {
                        values.put("speed", file == null || paused ? "0" : "1");
                    } else if ("time".equals(property)) {
                        values.put("time", time(position));
                    } else if ("totaltime".equals(property)) {
                        values.put("totaltime", time(file == null ? 0 : lengthMillis));
                    } else if ("percentage".equals(property)) {
                        values.put("percentage", Double.toString(file == null ? 0.0 : 100.0 * position / lengthMillis));
                    } else {
                        return error(id, -32602, "Invalid params.");
                    }
                }
                StringBuilder result = new StringBuilder("{");
                values.forEach((k, v) -> result.append(result.length() > 1 ? "," : "").append('"').append(k).append("\":").append(v));
                return result(id, result.append('}').toString());
            }
            case "Player.Open": {
                Object item = params.get("item");
                Object path = item instanceof Map ? ((Map<?, ?>) item).get("file") : null;
                long length = path instanceof String ? mpegLengthMillis(new File((String) path)) : 0;
                if (length <= 0) {
                    return error(id, -32602, "Invalid params.");
                }
                file = (String) path;
                lengthMillis = length;
                startNanos = System.nanoTime();
                paused = false;
                return result(id, "\"OK\"");
            }
            case "Player.PlayPause": {
                positionMillis();
                if (file == null) {
                    return error(id, -32100, "Failed to execute method.");
                }
                if (paused) {
                    startNanos = System.nanoTime() - pausedAtMillis * 1000000L;
                } else {
                    pausedAtMillis = positionMillis();
                }
                paused = !paused;
                return result(id, "{\"speed\":" + (paused ? 0 : 1) + "}");
            }
            case "Player.Stop":
                file = null;
                paused = false;
                return result(id, "\"OK\"");
            case "Application.SetVolume":
                if (!(params.get("volume") instanceof Number)) {
                    return error(id, -32602, "Invalid params.");
                }
                volume = Math.max(0, Math.min(100, ((Number) params.get("volume")).intValue()));
                return result(id, Integer.toString(volume));
            default:
                return error(id, -32601, "Method not found.");
        }
    }

    /** The open file's position; a file played to its end is closed, as the player goes idle then. */
    private long positionMillis() {
        if (file == null) {
            return 0;
        }
        long position = paused ? pausedAtMillis : (System.nanoTime() - startNanos) / 1000000L;
        if (position >= lengthMillis) {
            file = null;
            paused = false;
            return 0;
        }
        return position;
    }

    private static String time(long millis) {
        return "{\"hours\":" + millis / 3600000 + ",\"milliseconds\":" + millis % 1000 + ",\"minutes\":" + millis / 60000 % 60
                + ",\"seconds\":" + millis / 1000 % 60 + "}";
    }

    private static String result(Object id, String result) {
        return "{\"id\":" + id(id) + ",\"jsonrpc\":\"2.0\",\"result\":" + result + "}";
    }

    private static String error(Object id, int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"},\"id\":" + id(id) + ",\"jsonrpc\":\"2.0\"}";
    }

    private static String id(Object id) {
        return id instanceof Number ? Long.toString(((Number) id).longValue()) : "null";
    }

    /**
     * The playing time of an MPEG audio file (MP3): after an ID3v2 tag, the samples of each frame
     * header's frame, walked by frame length, over the sample rate; 0 when it holds no frame.
     */
    static long mpegLengthMillis(File song) {
        byte[] b;
        try {
            b = Files.readAllBytes(song.toPath());
        } catch (IOException e) {
            return 0;
        }
        int at = 0;
        if (b.length >= 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            at = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f)) + ((b[5] & 0x10) != 0 ? 10 : 0);
        }
        long samples = 0;
        int rate = 0;
        while (at + 4 <= b.length) {
            int h = (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
            int version = h >> 19 & 3; // 3 MPEG-1, 2 MPEG-2, 0 MPEG-2.5
            int layer = 4 - (h >> 17 & 3); // 1, 2 or 3
            int bitrateIndex = h >> 12 & 15;
            int rateIndex = h >> 10 & 3;
            if ((h & 0xffe00000) != 0xffe00000 || version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                break; // no frame here: an ID3v1 tag, or the end
            }
            int bitrate = BITRATES[version == 3 ? 0 : 1][layer - 1][bitrateIndex] * 1000;
            rate = new int[] { 44100, 48000, 32000 }[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int padding = h >> 9 & 1;
            int frameSamples = layer == 1 ? 384 : layer == 3 && version != 3 ? 576 : 1152;
            samples += frameSamples;
            at += layer == 1 ? (12 * bitrate / rate + padding) * 4 : frameSamples / 8 * bitrate / rate + padding;
        }
        return rate == 0 ? 0 : samples * 1000 / rate;
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers Long or Double. */
    private static final class Json {
        private final String s;
        private int at;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                skip();
                if (s.charAt(at) == '}') {
                    at++;
                    return map;
                }
                do {
                    skip();
                    String key = string();
                    skip();
                    expect(':');
                    map.put(key, value());
                    skip();
                } while (s.charAt(at++) == ',');
                if (s.charAt(at - 1) != '}') {
                    throw new IllegalArgumentException("} expected at " + at);
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                skip();
                if (s.charAt(at) == ']') {
                    at++;
                    return list;
                }
                do {
                    list.add(value());
                    skip();
                } while (s.charAt(at++) == ',');
                if (s.charAt(at - 1) != ']') {
                    throw new IllegalArgumentException("] expected at " + at);
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[] { "true", "false", "null" }) {
                if (s.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            while (at < s.length() && "+-0123456789.eE".indexOf(s.charAt(at)) >= 0) {
                at++;
            }
            String number = s.substring(start, at);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            for (char c = s.charAt(at++); c != '"'; c = s.charAt(at++)) {
                if (c == '\\') {
                    c = s.charAt(at++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(at, at + 4), 16);
                        at += 4;
                    } else {
                        c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                    }
                }
                out.append(c);
            }
            return out.toString();
        }

        private void expect(char c) {
            if (s.charAt(at++) != c) {
                throw new IllegalArgumentException(c + " expected at " + (at - 1));
            }
        }

        private void skip() {
            while (at < s.length() && Character.isWhitespace(s.charAt(at))) {
                at++;
            }
        }
    }
}
