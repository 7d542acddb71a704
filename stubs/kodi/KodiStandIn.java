/*
 * Stand-in for a Kodi media center's JSON-RPC web server, for the jukebox's player/KodiMgr: it answers
 * POST /jsonrpc with HTTP Basic auth and only the methods KodiMgr sends (Player.GetProperties,
 * Player.Open, Player.PlayPause, Player.Stop, Application.SetVolume). It plays nothing aloud: it keeps
 * the opened file, playing or paused, the time passed since the file was opened less the pauses, the
 * song's length read from the file's MPEG audio frames (jaudiotagger), and the volume. Requests are read
 * with Jackson; both come from the jukebox's runtime dependencies:
 *
 *   java -cp "001_jukeanator/target/dependency/*" stubs/kodi/KodiStandIn.java PORT USER PASSWORD
 *
 * PORT 0 lets the system choose a free port. The first line on standard output names the port; each
 * request is logged on standard error.
 */

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;

public class KodiStandIn {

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
            // Kodi also takes a request as a GET query; here only POST is answered.
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply;
            try {
                reply = answer(new ObjectMapper().readValue(body, Map.class));
            } catch (IOException | RuntimeException e) {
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
            // The playerid that Kodi requires is ignored: there is one player here.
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
                        // Kodi knows many more properties; any other here is an invalid param.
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
                long length = path instanceof String ? lengthMillis(new File((String) path)) : 0;
                // Only files jaudiotagger reads as MP3 open here; Kodi plays other formats too.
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
                // Always toggles; Kodi's optional play parameter is ignored.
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
                // Kodi also takes "increment" and "decrement"; any non-number is rejected here.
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

    /** The song's playing time, as jaudiotagger reads it from its MPEG audio frames; 0 when it is no MP3. */
    private static long lengthMillis(File song) {
        try {
            return Math.round(((MP3AudioHeader) AudioFileIO.read(song).getAudioHeader()).getPreciseTrackLength() * 1000);
        } catch (Exception e) {
            return 0;
        }
    }
}
