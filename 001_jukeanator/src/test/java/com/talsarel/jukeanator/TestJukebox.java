package com.talsarel.jukeanator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

/**
 * Starts the jukebox the way the program starts (MP3Jukeboxx.main) on a data folder whose
 * CDStats.TXT and ScanPaths already describe a TestLibrary, so the start asks for no folder, and
 * clicks "Try" on the registration reminder (the program runs unregistered). Needs a display (Xvfb).
 * Songs go to the song copier, into a temporary folder.
 */
public final class TestJukebox {

  private TestJukebox() {
  }

  /**
   * Makes a TestLibrary and a data folder under root, starts the jukebox and returns once its panel is built.
   * Each of settings is a "Key=value" line added to the settings file (a later line wins).
   */
  public static MP3Jukeboxx start(File root, String... settings) throws Exception {
    return start(root, TestLibrary.make(new File(root, "music")), settings);
  }

  /** The same on a TestLibrary made at music, with further switches for main ("/synch"). */
  public static MP3Jukeboxx start(File root, File music, String[] settings, String... switches) throws Exception {
    File data = new File(root, "data");
    File copies = new File(root, "copies");
    data.mkdirs();
    copies.mkdirs();
    // Written before launch, so the start already finds every song listed and asks for no folder.
    try (PrintStream stats = new PrintStream(new FileOutputStream(new File(data, "CDStats.TXT")), true, "UTF-8")) {
      for (String[] album : TestLibrary.ALBUMS) {
        // Titles begin at index 3 after genre, artist and album, so tracks run 1 to length - 3;
        // Blue Night (length 6) gives tracks 1 to 3.
        for (int track = 1; track < album.length - 2; track++) {
          File song = new File(music, album[0] + File.separator + album[1] + File.separator + album[2]
              + File.separator + String.format("%02d - %s.mp3", track, album[track + 2]));
          // Paths must match the names TestLibrary.make writes, "%02d - title.mp3" under genre,
          // artist and album.
          stats.println("     0     0     0     " + song.getAbsolutePath());
        }
      }
    }
    try (PrintStream props = new PrintStream(new FileOutputStream(new File(data, "JukeANator.properties")), true, "UTF-8")) {
      props.println("ScanPaths=" + music.getAbsolutePath());
      props.println("SongPlayer=songcopier");
      props.println("SecondarySongPlayers=");
      props.println("SongCopierDestination=" + copies.getAbsolutePath());
      props.println("SongCopierUseFolders=false");
      props.println("ShowSplashScreen=false");
      // Caller lines come after the defaults, so a line for the same key overrides them.
      for (String setting : settings) {
        props.println(setting);
      }
    }
    Thread main = launch(data, switches);
    // Try is clicked first; main then gets up to 60 more seconds to return.
    click("Try", 60000);
    long end = System.currentTimeMillis() + 60000;
    while (main.isAlive() && System.currentTimeMillis() < end) {
      Thread.sleep(200);
    }
    // A main still running, or one that returned without setting the static instance, counts as a
    // failed start.
    if (main.isAlive() || MP3Jukeboxx.mp3Jukeboxx == null) {
      throw new IllegalStateException("the jukebox did not start");
    }
    return MP3Jukeboxx.mp3Jukeboxx;
  }

  /** Runs MP3Jukeboxx.main on the data folder, with further switches, on a thread of its own and returns that thread. */
  public static Thread launch(File data, String... switches) {
    String[] args = new String[switches.length + 1];
    // The data folder always comes first, then the caller's switches in their order.
    args[0] = "/datadir=" + data.getAbsolutePath();
    System.arraycopy(switches, 0, args, 1, switches.length);
    Thread main = new Thread(() -> MP3Jukeboxx.main(args), "TestJukebox main");
    // Daemon, so a main that never returns does not keep the test JVM alive.
    main.setDaemon(true);
    main.start();
    return main;
  }

  /** The view's field of that name, made accessible. */
  public static Field field(String name) throws NoSuchFieldException {
    Field field = MP3Jukeboxx.class.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  /** Waits for a showing window with a button of that text (or name) and clicks it on the event thread. */
  public static void click(String text, long timeoutMillis) throws Exception {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (System.currentTimeMillis() < end) {
      for (Window window : Window.getWindows()) {
        // Hidden windows are skipped, so a button left in a closed dialog is never clicked.
        AbstractButton button = window.isShowing() ? find(window, AbstractButton.class, text) : null;
        if (button != null) {
          // The click is queued on the event thread; this method returns before its effects
          // happen.
          SwingUtilities.invokeLater(button::doClick);
          return;
        }
      }
      Thread.sleep(200);
    }
    throw new IllegalStateException("no button: " + text);
  }

  /**
   * The first component of that type under container: any one when text is null, else a label whose text holds
   * text or a showing button whose text (or name) is text.
   */
  public static <T extends Component> T find(Container container, Class<T> type, String text) {
    for (Component c : container.getComponents()) {
      // Null text matches any component of the type; labels match when their text contains text,
      // buttons only on exact text or name and only while showing.
      if (type.isInstance(c) && (text == null || (c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(text))
          || (c instanceof AbstractButton && (text.equals(((AbstractButton) c).getText()) || text.equals(c.getName()))
              && c.isShowing()))) {
        return type.cast(c);
      }
      // Depth-first: a match inside an earlier child wins over a later sibling.
      if (c instanceof Container) {
        T found = find((Container) c, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
