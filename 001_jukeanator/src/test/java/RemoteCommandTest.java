import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import com.talsarel.jukeanator.TestJukebox;
import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

/**
 * The remote-command socket (port 7095) driven by the command-line Client. The program opens it only on
 * licensed tiers, so the test starts the socket's thread itself on the unregistered jukebox. Client lives in
 * the default package, so this test does too, and reaches the view's package-private thread by reflection.
 */
public class RemoteCommandTest {

  private static MP3Jukeboxx jukebox;

  @BeforeClass
  public static void startJukeboxAndSocket() throws Exception {
    jukebox = TestJukebox.start(TestLibrary.tempDir("remote"));
    // Queued songs stay in the queue instead of going to the song copier at once.
    jukebox.lockSongQueue();
    Constructor<?> constructor = Class.forName("com.talsarel.jukeanator.view.RemoteCommandThread")
        .getDeclaredConstructor(MP3Jukeboxx.class, String.class);
    constructor.setAccessible(true);
    Thread thread = (Thread) constructor.newInstance(jukebox, "ReceiveRemoteCommandThread");
    thread.setDaemon(true);
    thread.start();
    for (int i = 0; i < 100; i++) {
      try (Socket probe = new Socket("127.0.0.1", 7095)) {
        return;
      } catch (Exception notYet) {
        Thread.sleep(100);
      }
    }
  }

  private static String reply(String command) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured, true));
    try {
      Client.main(new String[] {"127.0.0.1", command});
    } finally {
      System.setOut(out);
    }
    return captured.toString();
  }

  @Test(timeout = 60000)
  public void addedSongShowsInTheQueuedSongs() throws Exception {
    // CD 00 is Blue Night (Jazz comes first), track 2 is Late Train.
    assertEquals(0, Client.sendMessage(new String[] {"127.0.0.1", "ADD_SONG#002"}, true));
    String queued = "";
    for (int i = 0; i < 50 && !queued.contains("Late Train"); i++) {
      Thread.sleep(100);
      queued = reply("GET_QUEUED_SONGS");
    }
    assertTrue(queued, queued.contains("Late Train"));
  }

  @Test(timeout = 60000)
  public void songChosenByNumberIsQueuedOnceConfirmed() throws Exception {
    // CD 01 (First Light), track 01 (Morning Song): four digits; the jukebox asks to confirm the choice.
    assertEquals(0, Client.sendMessage(new String[] {"127.0.0.1", "QUEUE 0101"}, true));
    TestJukebox.click("SelectionConfirmationDialog yesBtn", 30000);
    String queued = "";
    for (int i = 0; i < 50 && !queued.contains("Morning Song"); i++) {
      Thread.sleep(100);
      queued = reply("GET_QUEUED_SONGS");
    }
    assertTrue(queued, queued.contains("Morning Song"));
  }

  @Test(timeout = 60000)
  public void elapsedTimeIsAnswered() throws Exception {
    assertTrue(reply("GET_ELAPSED_TIME").trim().matches("[0-9]+"));
  }

  @Test(timeout = 60000)
  public void aCommandWithABadNumberLeavesTheSocketAnswering() throws Exception {
    Client.sendMessage(new String[] {"127.0.0.1", "GET_HOME_PAGE_CDS#x"}, true);
    assertTrue(reply("GET_ELAPSED_TIME").trim().matches("[0-9]+"));
  }

  @Test(timeout = 60000)
  public void creditsAreGrantedOnlyToTheOwnersAdminClients() throws Exception {
    Integer before = MP3Jukeboxx.credits;
    MP3Jukeboxx.credits = 0;
    try (Socket other = new Socket()) {
      other.bind(new InetSocketAddress("127.0.0.2", 0));
      other.connect(new InetSocketAddress("127.0.0.1", 7095));
      other.getOutputStream().write("INCREMENT_CREDITS\n".getBytes("US-ASCII"));
      other.getInputStream().read();
    }
    assertEquals(0, MP3Jukeboxx.credits.intValue());
    Client.sendMessage(new String[] {"127.0.0.1", "INCREMENT_CREDITS"}, true);
    while (MP3Jukeboxx.credits.intValue() == 0) {
      Thread.sleep(50);
    }
    assertEquals(1, MP3Jukeboxx.credits.intValue());
    MP3Jukeboxx.credits = before;
  }

  @Test(timeout = 60000)
  public void genresAreListedInOrder() throws Exception {
    String genres = reply("GET_GENRES");
    assertTrue(genres, genres.indexOf("\"Jazz\"") > 0 && genres.indexOf("\"Jazz\"") < genres.indexOf("\"Rock\""));
  }
}
