package com.talsarel.jukeanator.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.talsarel.jukeanator.TestJukebox.field;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runners.MethodSorters;

import com.talsarel.jukeanator.TestJukebox;
import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.model.TreeMgr;

/**
 * The running jukebox (embedded VLC, a TestLibrary, unregistered) with its view's own timer: the pause,
 * the recently played songs, the owner's logon, picks (the credits, the queue, the buttons after their
 * dialog), the Popular screen, the genre screen, the admin screen's right-clicks, a rescan and Popular after
 * it, the daily free credits, hibernation, the trace and the settings kept over an exit. The exit comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MP3JukeboxxTest {

  /**
   * The jukebox is shared. Tests run in name order, so the settings test, which calls cleanup,
   * must stay last by name.
   */
  private static File root;
  private static MP3Jukeboxx jukebox;

  @BeforeClass
  public static void startJukebox() throws Exception {
    root = TestLibrary.tempDir("view");
    // The owner password and email are given here so the logon and trace tests can check them.
    jukebox = TestJukebox.start(root, "SongPlayer=vlc", "OwnerPassword=owner-secret", "AutoProvisionEmail=owner@example.com");
  }

  private static void waitForStatus(int status) throws Exception {
    // Waits up to 200 × 100 ms = 20 s.
    for (int i = 0; i < 200 && jukebox.playerMgr.getStatus() != status; i++) {
      Thread.sleep(100);
    }
    assertEquals(status, jukebox.playerMgr.getStatus());
  }

  /** Shows the owner's logon as the admin key does, enters the password and returns the closed dialog. */
  private static LogonDialog logon(String password) throws Exception {
    LogonDialog[] dialog = new LogonDialog[1];
    // The constructor returns only once the dialog closes, so it runs on its own thread while this
    // one types.
    Thread shows = new Thread(() -> dialog[0] = new LogonDialog(MP3Jukeboxx.mainFrame, "Logon", true));
    shows.start();
    JPasswordField field = null;
    while (field == null) {
      Thread.sleep(100);
      for (Window window : Window.getWindows()) {
        // isShowing skips LogonDialogs from earlier logons that Window.getWindows still lists.
        if (window instanceof LogonDialog && window.isShowing()) {
          field = TestJukebox.find(window, JPasswordField.class, null);
        }
      }
    }
    JPasswordField entry = field;
    SwingUtilities.invokeAndWait(() -> {
      entry.setText(password);
      // An action event on the field acts as pressing Enter.
      entry.postActionEvent();
    });
    shows.join(10000);
    return dialog[0];
  }

  /** Clicks the view's button held in that field, on the event thread. */
  private static void click(String button) throws Exception {
    JButton b = (JButton) field(button).get(jukebox);
    SwingUtilities.invokeAndWait(b::doClick);
  }

  /** A right-click on the view's button held in that field: the release of the second button, which mouseReleased reads. */
  private static void rightClick(String button) throws Exception {
    JButton b = (JButton) field(button).get(jukebox);
    // Click count 1, no popup trigger, button 3: a right-button release.
    SwingUtilities.invokeAndWait(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED,
        System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
  }

  /**
   * Enters a song number on the event thread, as the view's timer does, answers Yes to "Play this
   * song?" and throws what the pick threw.
   */
  private static void pick(String songNumber) throws Exception {
    Exception[] thrown = new Exception[1];
    // performEnter waits on the confirmation dialog, so it runs from another thread while this one
    // answers Yes. invokeAndWait wraps what the pick throws in InvocationTargetException.
    Thread picks = new Thread(() -> {
      try {
        SwingUtilities.invokeAndWait(() -> jukebox.performEnter(songNumber));
      } catch (Exception e) {
        thrown[0] = e;
      }
    });
    picks.start();
    TestJukebox.click("SelectionConfirmationDialog yesBtn", 30000);
    picks.join(30000);
    if (thrown[0] != null) {
      throw thrown[0];
    }
  }

  /**
   * Runs action with that many credits on tier 1, where credits are paid and free credits given, and then goes back
   * to the unregistered tier and its credits.
   */
  private static void onTierOne(int credits, ThrowingRunnable action) throws Throwable {
    // The saved credits, and lt = 10, are restored even when the action throws.
    Integer unregistered = MP3Jukeboxx.credits;
    MP3Jukeboxx.lt = 1;
    MP3Jukeboxx.credits = credits;
    try {
      action.run();
    } finally {
      MP3Jukeboxx.lt = 10;
      MP3Jukeboxx.credits = unregistered;
    }
  }

  @Test(timeout = 120000)
  public void aPaidPickShowsTheBalanceAndAFourthSongIsQueued() throws Throwable {
    // the queue is locked while no song starts, which takes the lock for a moment
    while (jukebox.playerMgr.getQueuedSongCount() > 0 || jukebox.playerMgr.getStatus() == 1) {
      Thread.sleep(100);
    }
    jukebox.lockSongQueue();
    // A pick with 3 credits leaves 2, which $Mb shows.
    onTierOne(3, () -> pick("0101"));
    assertEquals("2", ((JTextField) field("$Mb").get(jukebox)).getText());
    TreeMgr.PlayListEntry song = (TreeMgr.PlayListEntry) jukebox.getTreeMgr().getSongForJukeboxNo("011");
    jukebox.playerMgr.addToPlayList(song);
    jukebox.playerMgr.addToPlayList(song);
    assertEquals(3, jukebox.playerMgr.getQueuedSongCount());
    // a full queue refuses before "Play this song?"; the pick unlocks the queue
    pick("0102");
    // The queue must drain so the later tests start with it empty.
    while (jukebox.playerMgr.getQueuedSongCount() > 0) {
      Thread.sleep(100);
    }
  }

  @Test(timeout = 60000)
  public void freeCreditOnANewDayKeepsTheRandomPlayListThreshold() throws Throwable {
    // the count saved on another day starts again at the day's first free credit
    try (PrintStream used = new PrintStream(new File(root, "data/UsedFreeCredits.TXT"))) {
      // The day key never matches today, so the saved count of 5 starts again.
      used.println("Xxx Xxx 00=5");
    }
    field("$Ek").set(null, 7);
    onTierOne(0, () -> click("incrementButton"));
    assertEquals(1, field("$6k").get(null));
    assertEquals(7, field("$Ek").get(null));
  }

  @Test(timeout = 60000)
  public void genrePickedOnTheGenreScreenIsKeptByDown() throws Exception {
    click("$Ri");
    assertEquals(4, field("$Qe").getInt(jukebox));
    List<?> genres = (List<?>) field("$Qj").get(jukebox);
    JList<?> genreList = (JList<?>) field("$nb").get(jukebox);
    // The selection is changed on the event thread, as a touch would change it.
    SwingUtilities.invokeAndWait(() -> genreList.setSelectedIndex(1));
    assertEquals(1, field("$Oj").getInt(jukebox));
    // Down steps within the picked genre, whose one CD stays on show
    click("$9e");
    assertEquals(genres.get(1), ((CDPanel) field("$5e").get(jukebox)).getCDEntry());
    // a song picked here leaves the popular screen's CD panel, which no row has filled yet, alone
    pick("0002");
    click("$af");
  }

  @Test(timeout = 60000)
  public void popularScreenOpensAfterAPickAndShowsTheSelectedRowsCd() throws Exception {
    pick("0003");
    // the dialog turned the buttons off; the main screen's set is on again
    assertTrue(((JButton) field("numberButton0").get(jukebox)).isEnabled());
    click("$Qi");
    assertEquals(2, field("$Qe").getInt(jukebox));
    // the screen shown before is on the history stack, so Back is on
    assertTrue(((JButton) field("$Ui").get(jukebox)).isEnabled());
    assertEquals(selectedPopularCd(), ((CDPanel) field("$df").get(jukebox)).getCDEntry());
    click("$zf");
    assertEquals(selectedPopularCd(), ((CDPanel) field("$df").get(jukebox)).getCDEntry());
    click("$xf");
    assertEquals(0, field("$Qe").getInt(jukebox));
  }

  /** The CD of the popular table's selected row. */
  private static TreeMgr.CDEntry selectedPopularCd() throws Exception {
    JTable table = (JTable) field("$db").get(jukebox);
    Object entry = table.getModel().getValueAt(table.getSelectionModel().getMaxSelectionIndex(), 7);
    return entry instanceof TreeMgr.PlayListEntry ? ((TreeMgr.PlayListEntry) entry).getParentCd() : (TreeMgr.CDEntry) entry;
  }

  @Test(timeout = 60000)
  public void rightClicksOnTheAdminScreensDecrementAndResetAllButtonsLockAndUnlockTheQueue() throws Exception {
    // $6h locks first and $zg then unlocks, so the queue is left unlocked for later tests.
    rightClick("$6h");
    assertTrue(jukebox.playerMgr.getLockOnQueue());
    rightClick("$zg");
    assertFalse(jukebox.playerMgr.getLockOnQueue());
  }

  @Test(timeout = 60000)
  public void logonTakesTheOwnerPasswordOfTheSettingsOnly() throws Exception {
    LogonDialog owner = logon("owner-secret");
    assertTrue(owner.getState());
    assertEquals("OWNER", owner.getMode());
    // A wrong password leaves the state false.
    assertFalse(logon("wrong").getState());
  }

  @Test(timeout = 120000)
  public void pauseHoldsUntilMaxPauseMinutes() throws Exception {
    // ten seconds of silent MPEG audio, so the song is still playing when paused
    File song = new File(root, "long.mp3");
    TestLibrary.writeSilence(song, 400);
    field("$Sk").set(null, 1);
    jukebox.playerMgr.addToPlayList(song);
    waitForStatus(1);
    jukebox.playerMgr.pressPause();
    // the timer ticks twice a second: a minute of pause is 120 ticks
    Thread.sleep(3000);
    // Three seconds into the pause, the status still reads 3.
    assertEquals(3, jukebox.playerMgr.getStatus());
    // 120 ticks at two a second is one minute, so the song plays again.
    field("idleCount").setInt(jukebox, 120);
    waitForStatus(1);
    // The song is stopped so it does not play into later tests.
    jukebox.playerMgr.pressStop();
  }

  @Test(timeout = 120000)
  public void playedSongGoesToTheRecentSongsAndNotToTheNewCds() throws Exception {
    TreeMgr.PlayListEntry song = (TreeMgr.PlayListEntry) jukebox.getTreeMgr().getSongForJukeboxNo("011");
    jukebox.playerMgr.addToPlayList(song);
    List<?> recent = (List<?>) field("$Mf").get(jukebox);
    while (!recent.contains(song)) {
      Thread.sleep(100);
    }
    // The played song must not appear here; only CDEntry objects may.
    for (Object cd : (List<?>) field("$Of").get(jukebox)) {
      assertTrue(cd.toString(), cd instanceof TreeMgr.CDEntry);
    }
  }

  @Test(timeout = 120000)
  public void rescanStartedWhileThePausedHighlightIsOnAsksItsQuestion() throws Exception {
    // the scan is started from the admin screen
    click("$Pi");
    // invokeLater, not invokeAndWait: the scan waits for its Yes/No answer, which this thread
    // gives.
    SwingUtilities.invokeLater(() -> {
      jukebox.$Fe(true);
      jukebox.menuAddDir_doWork();
    });
    // "Use the songs' ID3 tags for the genre?" No: the genre is the folder above the CD.
    TestJukebox.click("YesNoDialog noBtn", 30000);
    while (field("$un").getBoolean(jukebox)) {
      Thread.sleep(100);
    }
    SwingUtilities.invokeAndWait(() -> jukebox.$Fe(false));
    // back on the CD pages, Popular shows its table in their place, and Close brings them back
    click("$Pi");
    click("$Qi");
    assertTrue(((JTable) field("$db").get(jukebox)).isShowing());
    assertFalse(((CDPanel) field("$Ve").get(jukebox)).isShowing());
    click("$xf");
    assertTrue(((CDPanel) field("$Ve").get(jukebox)).isShowing());
  }

  @Test(timeout = 60000)
  public void scheduledHibernationEndsAtItsEndHour() throws Exception {
    // the hibernation hours take in the whole day, then end at midnight
    field("$8k").set(null, 0);
    // With the range 0 to 24, every hour falls inside it.
    field("$9k").set(null, 24);
    field("$7k").set(null, true);
    while (!field("$ak").getBoolean(jukebox)) {
      Thread.sleep(100);
    }
    // With the range 0 to 0, no hour is inside, so hibernation ends.
    field("$9k").set(null, 0);
    while (field("$ak").getBoolean(jukebox)) {
      Thread.sleep(100);
    }
    // Turned off so later tests do not run hibernating.
    field("$7k").set(null, false);
  }

  @Test(timeout = 60000)
  public void autoProvisionEmailOfTheSettingsOutlastsATrace() throws Exception {
    // a trace more than a second after the last one takes a new timestamp
    Thread.sleep(1100);
    MP3Jukeboxx.trace("trace test");
    assertEquals("owner@example.com", field("autoProvisionEmail").get(null));
  }

  @Test(timeout = 120000)
  public void settingChangedOnTheAdminScreenIsKeptOverExitAndRead() throws Exception {
    JCheckBox showQueued = (JCheckBox) field("$Qg").get(jukebox);
    assertFalse(showQueued.isSelected());
    SwingUtilities.invokeAndWait(showQueued::doClick);
    // cleanup writes data/JukeANator.properties, which is read below.
    jukebox.cleanup();

    Properties saved = new Properties();
    try (FileInputStream in = new FileInputStream(new File(root, "data/JukeANator.properties"))) {
      saved.load(in);
    }
    assertEquals("true", saved.getProperty("ShowQueued"));
    assertEquals("owner-secret", saved.getProperty("OwnerPassword"));

    // what the next start does: load the file, then the settings and their controls
    MP3Jukeboxx.bShowQueued = false;
    // Both methods are private, so they are reached by reflection. The file is loaded before $df
    // applies it to the controls.
    Method loadProperties = MP3Jukeboxx.class.getDeclaredMethod("loadProperties");
    Method loadConfigurationValues = MP3Jukeboxx.class.getDeclaredMethod("$df");
    loadProperties.setAccessible(true);
    loadConfigurationValues.setAccessible(true);
    SwingUtilities.invokeAndWait(() -> {
      try {
        loadProperties.invoke(null);
        loadConfigurationValues.invoke(jukebox);
      } catch (ReflectiveOperationException e) {
        // The lambda cannot throw checked exceptions. invokeAndWait passes this one on wrapped in
        // InvocationTargetException.
        throw new IllegalStateException(e);
      }
    });
    assertTrue(((JCheckBox) field("$Qg").get(jukebox)).isSelected());
  }
}
