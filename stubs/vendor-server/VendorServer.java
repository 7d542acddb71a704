/*
 * Stand-in for the vendor's licence and update server, for the calls the jukebox makes (written from
 * its callers in view/MP3Jukeboxx and utils/RemoteUtils):
 * - http://www.vendor.example/servlet/FrontController?command=... (MP3Jukeboxx.getLS()):
 *   provision, lt, ascap and heartbeat are licence requests and are all refused (HTTP 403 with the body
 *   "refused", which can't be taken for a key); getJukeANatorBuildDate answers the last-modified date (MM-dd-yyyy) of the
 *   MP3Jukeboxx.jar in the folder, getJukeANatorBuildSize its size in bytes.
 * - http://updates.example/temp/NAME: the file NAME of the folder (404 when it holds none).
 * It is an HTTP proxy: start the jukebox with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *
 * Usage: java stubs/vendor-server/VendorServer.java FOLDER [PORT]
 * PORT 0 or none lets the system choose; the first line printed is "VendorServer port N".
 * Every request is logged on stdout with its answer.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class VendorServer {

    private static final List<String> LICENCE_COMMANDS = Arrays.asList("provision", "lt", "ascap", "heartbeat");

    private static File folder;

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || !new File(args[0]).isDirectory()) {
            System.err.println("Usage: java VendorServer.java FOLDER [PORT]");
            System.exit(2);
        }
        folder = new File(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", VendorServer::handle);
        server.start();
        System.out.println("VendorServer port " + server.getAddress().getPort());
        System.out.flush();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        int status;
        byte[] body;
        if (path.endsWith("/FrontController")) {
            String command = query == null ? "" : query.split("&")[0];
            command = command.startsWith("command=") ? command.substring("command=".length()) : "";
            File jar = new File(folder, "MP3Jukeboxx.jar");
            if (LICENCE_COMMANDS.contains(command)) {
                status = 403;
                body = "refused".getBytes(StandardCharsets.US_ASCII);
            } else if (command.equals("getJukeANatorBuildDate") && jar.isFile()) {
                status = 200;
                body = new SimpleDateFormat("MM-dd-yyyy").format(new Date(jar.lastModified()))
                        .getBytes(StandardCharsets.US_ASCII);
            } else if (command.equals("getJukeANatorBuildSize") && jar.isFile()) {
                status = 200;
                body = Long.toString(jar.length()).getBytes(StandardCharsets.US_ASCII);
            } else {
                status = 404;
                body = new byte[0];
            }
        } else if (path.startsWith("/temp/") && path.indexOf('/', "/temp/".length()) == -1
                && new File(folder, path.substring("/temp/".length())).isFile()) {
            status = 200;
            body = Files.readAllBytes(new File(folder, path.substring("/temp/".length())).toPath());
        } else {
            status = 404;
            body = new byte[0];
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status
                + (status == 200 ? " (" + body.length + " bytes)" : ""));
        System.out.flush();
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
