// Stand-in for the CDDB server freedb.freedb.org (/~cddb/cddb.cgi) and for www.cdtools.example, where the
// CD ripper (utils/AudioCdFormatShifter) downloads discid.exe. An HTTP proxy: point the jukebox at it with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>. It answers from a catalogue folder laid out
// <catalogue>/<category>/<disc id>, each file a disc's entry in CDDB's xmcd form (DTITLE=, TTITLEn=, ...):
// "cddb query <disc id> ..." finds the disc by its id, "cddb read <category> <disc id>" sends its entry.
// GET /temp/discid.exe on www.cdtools.example sends the discid.exe file given.
// Usage: java stubs/cddb/CddbServer.java <port, 0 for any free one> <catalogue folder> <discid.exe file>
// It prints "port <N>" once it listens.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class CddbServer {
    static File catalogue;
    static File discIdExe;

    public static void main(String[] args) throws IOException {
        catalogue = new File(args[1]);
        discIdExe = new File(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", CddbServer::handle);
        server.start();
        System.out.println("port " + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
        System.out.println(exchange.getRequestMethod() + " " + uri);
        if (host.equals("www.cdtools.example") && uri.getPath().equals("/temp/discid.exe") && discIdExe.isFile()) {
            send(exchange, 200, Files.readAllBytes(discIdExe.toPath()));
        } else if (host.equals("freedb.freedb.org") && uri.getPath().equals("/~cddb/cddb.cgi")) {
            send(exchange, 200, cgi(command(uri.getRawQuery())).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            send(exchange, 404, "Not found\n".getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** The words of the cgi's cmd parameter, e.g. [cddb, query, 10000c03, 3, ...]. */
    static String[] command(String rawQuery) {
        for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (parameter.startsWith("cmd=")) {
                return URLDecoder.decode(parameter.substring(4), StandardCharsets.UTF_8).trim().split("\\s+");
            }
        }
        return new String[0];
    }

    static String cgi(String[] cmd) throws IOException {
        if (cmd.length >= 3 && cmd[0].equalsIgnoreCase("cddb") && cmd[1].equalsIgnoreCase("query")) {
            String[] categories = catalogue.list();
            Arrays.sort(categories);
            for (String category : categories) {
                File entry = new File(new File(catalogue, category), cmd[2].toLowerCase());
                if (entry.isFile()) {
                    return "200 " + category + " " + entry.getName() + " " + field(entry, "DTITLE=") + "\r\n";
                }
            }
            return "202 No match for disc ID " + cmd[2] + ".\r\n";
        }
        if (cmd.length >= 4 && cmd[0].equalsIgnoreCase("cddb") && cmd[1].equalsIgnoreCase("read")) {
            File entry = new File(new File(catalogue, cmd[2]), cmd[3].toLowerCase());
            if (!entry.isFile() || !entry.getParentFile().getParentFile().equals(catalogue)) {
                return "401 " + cmd[2] + " " + cmd[3] + " No such CD entry in database.\r\n";
            }
            StringBuilder reply = new StringBuilder("210 " + cmd[2] + " " + entry.getName() + " CD database entry follows (until terminating `.')\r\n");
            for (String line : lines(entry)) {
                reply.append(line).append("\r\n");
            }
            return reply.append(".\r\n").toString();
        }
        return "500 Unrecognized command.\r\n";
    }

    static List<String> lines(File entry) throws IOException {
        return Files.readAllLines(entry.toPath(), StandardCharsets.ISO_8859_1);
    }

    static String field(File entry, String name) throws IOException {
        StringBuilder value = new StringBuilder();
        for (String line : lines(entry)) {
            if (line.startsWith(name)) {
                value.append(line.substring(name.length()));
            }
        }
        return value.toString();
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
