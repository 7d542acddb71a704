import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ClientTest {

  /** Accepts one connection on loopback port 7095, records its line and answers with reply (none if null). */
  private static Thread serveOnce(final ServerSocket server, final AtomicReference<String> received, final String reply) {
    Thread t = new Thread() {
      public void run() {
        try (Socket s = server.accept()) {
          received.set(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
          if (reply != null) {
            new PrintWriter(s.getOutputStream(), true).println(reply);
          }
        } catch (Exception e) {
          received.set("server failed: " + e);
        }
      }
    };
    t.start();
    return t;
  }

  @Test
  public void mainSendsTheCommandAndPrintsTheReply() throws Exception {
    AtomicReference<String> received = new AtomicReference<String>();
    PrintStream oldOut = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    try (ServerSocket server = new ServerSocket(7095, 1, InetAddress.getLoopbackAddress())) {
      Thread t = serveOnce(server, received, "1:Song A|2:Song B");
      System.setOut(new PrintStream(captured, true));
      Client.main(new String[] {"127.0.0.1", "GET_QUEUED_SONGS"});
      t.join(5000);
    } finally {
      System.setOut(oldOut);
    }
    assertEquals("GET_QUEUED_SONGS", received.get());
    assertTrue(captured.toString().contains("1:Song A|2:Song B"));
  }

  @Test
  public void sendMessageReportsAnsweredAndUnansweredStatusProbes() throws Exception {
    AtomicReference<String> received = new AtomicReference<String>();
    try (ServerSocket server = new ServerSocket(7095, 1, InetAddress.getLoopbackAddress())) {
      Thread t = serveOnce(server, received, "1");
      assertEquals(0, Client.sendMessage(new String[] {"127.0.0.1", "GET_SONG_PLAYER_STATUS"}, true));
      t.join(5000);
      assertEquals("GET_SONG_PLAYER_STATUS", received.get());

      // The server takes the command but closes without the awaited reply.
      t = serveOnce(server, received, null);
      assertEquals(1, Client.sendMessage(new String[] {"127.0.0.1", "GET_SONG_PLAYER_STATUS"}, true));
      t.join(5000);
    }
    // Nothing listens any more.
    assertEquals(1, Client.sendMessage(new String[] {"127.0.0.1", "GET_SONG_PLAYER_STATUS"}, true));
  }
}
