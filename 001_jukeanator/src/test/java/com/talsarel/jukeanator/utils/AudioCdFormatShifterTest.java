package com.talsarel.jukeanator.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.jaudiotagger.audio.AudioFileIO;
import org.junit.Test;

import com.talsarel.jukeanator.TestJukebox;
import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.TestStandIn;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

/**
 * Rips the disc stand-in (three WAV tracks of 3, 4 and 5 seconds, a disc the CDDB stand-in's catalogue
 * knows) into a music folder through AudioCdFormatShifter, with the steps the thread of its rip dialog's
 * Rip button runs, without the dialog. The shifter downloads discid.exe from the CDDB stand-in, runs it
 * through the CMD.EXE stand-in, asks the CDDB stand-in and runs the vlc.exe stand-in (Debian's lame).
 * The rip dialog's genre choices are built in the running jukebox.
 */
public class AudioCdFormatShifterTest {

  @Test
  public void ripsTheDiscIntoGenreArtistTitleFolders() throws Exception {
    // The path is made canonical so the ".." is resolved before it goes into the child processes'
    // arguments.
    File stubs = new File(System.getProperty("user.dir"), "../stubs").getCanonicalFile();
    String java = System.getProperty("java.home") + "/bin/java";
    File root = TestLibrary.tempDir("rip");
    File disc = new File(root, "disc");
    File music = new File(root, "music");
    File temp = new File(root, "temp");
    music.mkdirs();
    temp.mkdirs();
    // Both child processes append to one log, so the disc build and the rip can be read in order.
    Redirect log = Redirect.appendTo(new File(root, "rip.log"));
    assertEquals(0, new ProcessBuilder(java, stubs + "/disc/MakeDisc.java", disc.getPath(), "3", "4", "5")
        .redirectErrorStream(true).redirectOutput(log).start().waitFor());
    // Port 0 lets the system choose a free port, which is then read back as cddb.port.
    try (TestStandIn cddb = TestStandIn.start("port ", stubs + "/cddb/CddbServer.java", "0", stubs + "/cddb/catalogue",
        stubs + "/discid/discid.exe")) {
      // The shifter runs CMD.EXE and discid.exe with the JVM's environment, so the rip has a JVM of its own.
      ProcessBuilder rip = new ProcessBuilder(java, "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + cddb.port,
          "-Djava.io.tmpdir=" + temp, "-cp", System.getProperty("java.class.path"),
          getClass().getName(), disc.getPath(), music.getPath(), stubs + "/vlc")
          .redirectErrorStream(true).redirectOutput(log);
      // stubs/windows comes first on PATH, so its CMD.EXE is found before any other.
      rip.environment().put("PATH", stubs + "/windows" + File.pathSeparator + System.getenv("PATH"));
      rip.environment().put("CD_DRIVE", disc.getPath());
      Process ripping = rip.start();
      // The wait is bounded. A rip that hangs is killed, then reported by the assertion.
      boolean ended = ripping.waitFor(90, TimeUnit.SECONDS);
      if (!ended) {
        ripping.destroyForcibly();
      }
      assertTrue("the rip ended", ended);
      // Exit 0 comes only from main's System.exit(0). An uncaught exception in main ends that JVM
      // with a non-zero status.
      assertEquals(0, ripping.exitValue());
    }
    // The genre folder is "Rock", the genre main sets, not the CDDB category.
    File album = new File(music, "Rock/Stand-In Trio/Three Short Tones");
    String[] songs = {"Stand-In Trio - 01 - Low Tone.mp3", "Stand-In Trio - 02 - Middle Tone.mp3",
        "Stand-In Trio - 03 - High Tone.mp3"};
    String[] found = album.list();
    // File.list gives no order, so the names are sorted before the comparison.
    Arrays.sort(found);
    assertArrayEquals(songs, found);
    for (int i = 0; i < songs.length; i++) {
      // For i = 0, 1 and 2 this expects 3, 4 and 5 seconds.
      assertEquals(3 + i, AudioFileIO.read(new File(album, songs[i])).getAudioHeader().getTrackLength());
    }
  }

  @Test(timeout = 120000)
  public void ripDialogsGenreChoicesLeaveTheLibrarysGenreListAsItWas() throws Exception {
    MP3Jukeboxx jukebox = TestJukebox.start(TestLibrary.tempDir("ripdialog"));
    // The dialog's cover search, which this test does not need, goes to a port of this machine that refuses it.
    try (ServerSocket free = new ServerSocket(0)) {
      // The closed socket's port refuses connections. These properties stay set for the rest of
      // this JVM.
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", Integer.toString(free.getLocalPort()));
    }
    List<Object> genres = new ArrayList<>(jukebox.getTreeMgr().getGenreArrayList());
    AudioCdFormatShifter shifter = new AudioCdFormatShifter();
    shifter.cdArtist = "Stand-In Trio";
    shifter.cdTitle = "Three Short Tones";
    shifter.cddbCategory = "blues";
    // showRipDialog does not return while the dialog is open. It runs on a daemon thread so it
    // cannot keep the JVM alive.
    Thread dialog = new Thread(shifter::showRipDialog);
    dialog.setDaemon(true);
    dialog.start();
    // Once genreBox is set, the genre choices have been built.
    while (shifter.genreBox == null) {
      Thread.sleep(100);
    }
    assertTrue(shifter.genres.toString(),
        shifter.genres.containsAll(Arrays.asList("Please select/enter a genre", "Jazz", "Rock", "blues")));
    // Offering "blues" must not add it to the library's own list.
    assertEquals(genres, jukebox.getTreeMgr().getGenreArrayList());
  }

  /**
   * The rip: args are the drive, the music folder and the VLC folder. What the rip dialog hands the
   * rip thread (the genre chosen, its progress bar and label) is set as the dialog would.
   */
  public static void main(String[] args) throws Exception {
    // The machine id that the jukebox's start-up sets and downloads send along
    MP3Jukeboxx.sid = "rip-test";
    AudioCdFormatShifter shifter = new AudioCdFormatShifter();
    shifter.setAudioCdDrive(args[0]);
    shifter.setContentDir(args[1]);
    shifter.setVlcLocation(args[2]);
    // The disc id, the category and the CDDB info are fetched in this order; each step builds on
    // the one before.
    shifter.detectDiscId();
    shifter.queryCddbCategory();
    shifter.fetchCddbInfo();
    shifter.genre = "Rock";
    // transcodeTracks reports to a label and a progress bar, so they must exist, even off screen.
    shifter.progressLabel = new JLabel();
    shifter.progressBar = new JProgressBar();
    shifter.transcodeTracks();
    shifter.moveTracksToLibrary();
    // Ends the JVM even if threads the rip started are still alive; the parent test checks for
    // this 0.
    System.exit(0);
  }
}
