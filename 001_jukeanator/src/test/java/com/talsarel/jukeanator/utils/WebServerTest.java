/*
 * Tests the web remote control against a running jukebox built from a TestLibrary. The class setup
 * starts the jukebox, picks a free port, runs WebServer on a daemon thread and polls until it
 * accepts connections; the static jukebox and port are then shared by every test. Each test sends
 * a bare HTTP/1.0 GET through get(), which binds the client to a chosen local address and reads
 * until the server closes. The queue test locks the song queue over the web before queueing, then
 * unlocks it and waits for the queue to empty.
 */
package com.talsarel.jukeanator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.talsarel.jukeanator.TestJukebox;
import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

/**
 * The web remote control over the running jukebox with a TestLibrary. The program starts the web
 * server only for licence tier 5 or less, so the test starts WebServer itself.
 */
public class WebServerTest {

  private static MP3Jukeboxx jukebox;
  private static int port;

  @BeforeClass
  public static void startServer() throws Exception {
    jukebox = TestJukebox.start(TestLibrary.tempDir("webserver"));
    // Port 0 makes the system choose a free port; the socket is closed at once so WebServer can
    // bind that port.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    Thread server = new Thread(() -> new WebServer(port, 2, "127.0.0.1", "127.0.0.1"), "WebServer");
    // Daemon, so the server thread does not keep the JVM running after the tests.
    server.setDaemon(true);
    server.start();
    // Polls up to 50 times, 100 ms apart (about 5 s); only ConnectException is retried, so any
    // other error fails the setup.
    for (int i = 0; i < 50; i++) {
      try (Socket s = new Socket("127.0.0.1", port)) {
        return;
      } catch (java.net.ConnectException e) {
        Thread.sleep(100);
      }
    }
  }

  /** Sends a GET from the local address and returns all the server writes before it closes. */
  private static String get(String path, String from) throws Exception {
    try (Socket socket = new Socket()) {
      socket.setSoTimeout(20000);
      socket.bind(new InetSocketAddress(InetAddress.getByName(from), 0));
      socket.connect(new InetSocketAddress("127.0.0.1", port), 5000);
      socket.getOutputStream().write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes("US-ASCII"));
      ByteArrayOutputStream answer = new ByteArrayOutputStream();
      InputStream in = socket.getInputStream();
      // Reads until the server closes the connection; the 20 s read timeout keeps a silent server
      // from blocking forever.
      in.transferTo(answer);
      return answer.toString("UTF-8");
    }
  }

  @Test(timeout = 60000)
  public void mainPageShowsTheCds() throws Exception {
    String page = get("/", "127.0.0.1");
    assertTrue(page, page.startsWith("HTTP/1.0 200"));
    assertTrue(page.contains("<TITLE>JukeANator Web Interface</TITLE>"));
    assertTrue(page.contains("First Light"));
    assertTrue(page.contains("Blue Night"));
  }

  @Test(timeout = 60000)
  public void searchNamesTheSong() throws Exception {
    String page = get("/doSearch?keywords=Late%20Train&searchResultsPanelWidth=400&searchResultsPanelHeight=300", "127.0.0.1");
    assertTrue(page, page.startsWith("HTTP/1.0 200"));
    assertTrue(page, page.contains("-Beta Trio-Late Train</A>"));
  }

  @Test(timeout = 60000)
  public void queueSongLandsInTheLockedSongQueueAndUnlockPlaysIt() throws Exception {
    TreeMgr.PlayListEntry song = null;
    // If no CD has "Evening Song", song stays null and building the request below throws.
    for (Object cd : jukebox.getCdList()) {
      for (TreeMgr.PlayListEntry s : ((TreeMgr.CDEntry) cd).getSongs()) {
        if (s.getSong().equals("Evening Song")) {
          song = s;
        }
      }
    }
    // a locked queue keeps the song from being played (and so leaving the queue) at once
    get("/lockSongQueue", "127.0.0.1");
    // The song number is the CD number followed by the track number as a string.
    String answer = get("/queueSong?songNumber=" + song.getCDNumber() + song.getTrackNumAsString() + "&songPriority=0", "127.0.0.1");
    assertTrue(answer, answer.startsWith("HTTP/1.0 200"));
    List<Object> queued = new ArrayList<>();
    // Queue entries may be PriorityPlayListEntry wrappers; their mp3 field is compared so the
    // contains check can match the PlayListEntry.
    for (Object o : jukebox.getSongQueueArray()) {
      queued.add(o instanceof PlayerMgr.PriorityPlayListEntry ? ((PlayerMgr.PriorityPlayListEntry) o).mp3 : o);
    }
    assertTrue(queued.toString(), queued.contains(song));
    // unlocked, the song copier plays the song, which leaves the queue
    get("/unlockSongQueue", "127.0.0.1");
    // Bounded only by the 60 s test timeout.
    while (jukebox.getSongQueueArray().length > 0) {
      Thread.sleep(100);
    }
  }

  @Test(timeout = 60000)
  public void coversAreServedButNoFileOutsideTheMusicFolder() throws Exception {
    String cover = ((TreeMgr.CDEntry) jukebox.getCdList().get(0)).getCoverImagePath();
    // JFIF appears in JPEG data, so finding it shows the cover bytes were served.
    assertTrue(get("/" + URLEncoder.encode(cover, "UTF-8"), "127.0.0.1").contains("JFIF"));
    File outside = File.createTempFile("outside", ".txt");
    Files.write(outside.toPath(), "not for clients".getBytes("UTF-8"));
    // A path from the music folder to the temp file, usually climbing out with ".." segments; it
    // is sent unencoded.
    String up = new File(MP3Jukeboxx.scanPaths).toPath().relativize(outside.toPath()).toString();
    assertFalse(get("/" + URLEncoder.encode(outside.getAbsolutePath(), "UTF-8"), "127.0.0.1").contains("not for clients"));
    assertFalse(get("/" + up, "127.0.0.1").contains("not for clients"));
  }

  @Test(timeout = 60000)
  public void unauthorisedClientGetsNoAnswer() throws Exception {
    // Trimmed so an answer of only whitespace also counts as no answer.
    assertEquals("", get("/", "127.0.0.2").trim());
  }
}
