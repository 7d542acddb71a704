/*
 * Stand-in for the media server named by the jukebox's RemoteDataSourceUrl setting (the remote data
 * source, the catalogue sync and UploadMgr's upload service). It works from the master library folder it
 * is given, laid out <Genre>/<Artist>/<Album>/<songs>:
 * - at start it scans that folder with the jukebox's own TreeMgr and writes JukeANator.DAT as the jukebox
 *   writes it (into a temporary data folder);
 * - GET /getCurrentSongListTimestamp answers that DAT's timestamp (URL-encoded), GET /JukeANator.DAT the
 *   DAT, and any other GET the file at the (URL-decoded) path, which is the file's absolute path as the
 *   DAT names it, when it lies inside the folder; a query such as ?serialNumber= is ignored;
 * - POST /jukeanator-upload/mediaupload.htm (multipart: file, genre, artist, cdTitle, URL-encoded filename)
 *   stores the file as <folder>/<genre>/<artist>/<cdTitle>/<filename>.
 * Run with the jukebox's classes on the classpath, on a display (the scan shows its progress frame):
 *   java -cp "001_jukeanator/target/classes:001_jukeanator/target/dependency/*" stubs/media-server/MediaServer.java FOLDER [PORT [UPLOAD_PORT]]
 * PORT 0 or none: the system picks a free port. Prints "MediaServer port N" once it serves. With
 * -Dmedia-server.path=/demo it serves below that path (RemoteDataSourceUrl host:port/demo).
 */

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.talsarel.jukeanator.view.ProgressFrame;

public class MediaServer {

  static File folder;
  static File dat;

  public static void main(String[] args) throws Exception {
    folder = new File(args[0]).getAbsoluteFile();
    // What the jukebox sets before a scan: its data folder, the scan path, properties and a player
    // manager (it knows the song file extensions).
    MP3Jukeboxx.dataDir = Files.createTempDirectory("media-server").toString() + File.separator;
    MP3Jukeboxx.scanPaths = folder.getPath();
    MP3Jukeboxx.properties = new OrderedProperties();
    new PlayerMgr(null, new DefaultListModel(), "com.talsarel.jukeanator.player.SongCopier", "");
    TreeMgr tree = new TreeMgr();
    ProgressFrame frame = new ProgressFrame();
    tree.performSongScan(folder.getPath(), frame, true);
    tree.writeTreeToDisk(true);
    frame.quit();
    frame.dispose();
    dat = new File(MP3Jukeboxx.dataDir + MP3Jukeboxx.SONGLIST_FILENAME);
    new File(MP3Jukeboxx.dataDir).deleteOnExit();
    dat.deleteOnExit();

    for (int i = 1; i < Math.max(2, args.length); i++) {
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", i < args.length ? Integer.parseInt(args[i]) : 0), 0);
      server.createContext(System.getProperty("media-server.path", "/"), MediaServer::handle);
      server.start();
      System.out.println("MediaServer port " + server.getAddress().getPort());
    }
  }

  static void handle(HttpExchange exchange) throws IOException {
    try {
      String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8")
          .substring(exchange.getHttpContext().getPath().replaceAll("/$", "").length());
      if (exchange.getRequestMethod().equals("POST") && path.equals("/jukeanator-upload/mediaupload.htm")) {
        Map<String, byte[]> parts = parts(exchange.getRequestBody().readAllBytes(), exchange.getRequestHeaders().getFirst("Content-Type"));
        File file = new File(folder, text(parts, "genre") + File.separator + text(parts, "artist") + File.separator
            + text(parts, "cdTitle") + File.separator + URLDecoder.decode(text(parts, "filename"), "UTF-8"));
        if (!inside(file)) {
          reply(exchange, 403, "outside the folder".getBytes(StandardCharsets.UTF_8));
          return;
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), parts.get("file"));
        System.out.println("MediaServer stored " + file);
        reply(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
      } else if (path.equals("/getCurrentSongListTimestamp")) {
        reply(exchange, 200, URLEncoder.encode(MP3Jukeboxx.currentSongListTimestamp, "UTF-8").getBytes(StandardCharsets.UTF_8));
      } else if (path.equals("/" + MP3Jukeboxx.SONGLIST_FILENAME)) {
        reply(exchange, 200, Files.readAllBytes(dat.toPath()));
      } else if (inside(new File(path)) && new File(path).isFile()) {
        reply(exchange, 200, Files.readAllBytes(new File(path).toPath()));
      } else {
        reply(exchange, 404, ("not found: " + path).getBytes(StandardCharsets.UTF_8));
      }
    } catch (Exception e) {
      e.printStackTrace();
      reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    } finally {
      exchange.close();
    }
  }

  static boolean inside(File file) throws IOException {
    return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
  }

  static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  static String text(Map<String, byte[]> parts, String name) {
    // UploadMgr's text fields are sent as text/plain in ISO-8859-1, httpmime's default.
    return new String(parts.get(name), StandardCharsets.ISO_8859_1);
  }

  /** The parts of a multipart/form-data body by field name. */
  static Map<String, byte[]> parts(byte[] body, String contentType) {
    byte[] delimiter = ("\r\n--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
    ByteArrayOutputStream all = new ByteArrayOutputStream();
    all.writeBytes("\r\n".getBytes(StandardCharsets.ISO_8859_1));
    all.writeBytes(body);
    byte[] bytes = all.toByteArray();
    Map<String, byte[]> parts = new HashMap<>();
    int start = indexOf(bytes, delimiter, 0);
    while (start >= 0) {
      int next = indexOf(bytes, delimiter, start + delimiter.length);
      int headersEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start + delimiter.length);
      if (next < 0 || headersEnd < 0 || headersEnd > next) {
        break;
      }
      String headers = new String(bytes, start + delimiter.length, headersEnd - start - delimiter.length, StandardCharsets.ISO_8859_1);
      parts.put(headers.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1"), Arrays.copyOfRange(bytes, headersEnd + 4, next));
      start = next;
    }
    return parts;
  }

  static int indexOf(byte[] bytes, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= bytes.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (bytes[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }
}
