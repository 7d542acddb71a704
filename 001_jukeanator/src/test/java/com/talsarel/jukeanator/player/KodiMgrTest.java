package com.talsarel.jukeanator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.DefaultListModel;

import org.junit.After;
import org.junit.Test;

import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.TestStandIn;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

/**
 * PlayerMgr plays a queued song on Kodi, here the stand-in stubs/kodi, then pauses, resumes and stops
 * it. The test polls getStatus() about once a second, as the view's refresh does.
 */
public class KodiMgrTest {

  private TestStandIn kodi;

  private PlayerMgr mgr;

  @After
  public void tearDown() throws Exception {
    if (mgr != null) {
      mgr.stopThread();
      mgr.join(5000);
    }
    if (kodi != null) {
      kodi.close();
    }
  }

  /** Polls the status once a second until the player reports it. */
  private void awaitStatus(int status) throws InterruptedException {
    // This loop has no limit of its own; the test's 60-second timeout ends a wait that never
    // succeeds.
    while (mgr.getStatus() != status) {
      Thread.sleep(1000);
    }
  }

  @Test(timeout = 60000)
  public void aQueuedSongPlaysPausesAndStopsOnKodi() throws Exception {
    kodi = TestStandIn.start("127.0.0.1:", "-cp", System.getProperty("java.class.path"), "../stubs/kodi/KodiStandIn.java",
        "0", "jukebox", "secret");
    // Ten seconds long: the stand-in reads the length from the frames.
    File song = new File(TestLibrary.tempDir("juke-kodi"), "Long Song.mp3");
    song.deleteOnExit();
    TestLibrary.writeSilence(song, 383);

    MP3Jukeboxx.properties = new OrderedProperties();
    MP3Jukeboxx.playerVolume = 75;
    MP3Jukeboxx.useLowPrioritySongVolume = false;
    MP3Jukeboxx.kodiServerHostname = "127.0.0.1";
    MP3Jukeboxx.kodiServerPort = Integer.valueOf(kodi.port);
    MP3Jukeboxx.kodiUsername = "jukebox";
    MP3Jukeboxx.kodiPassword = "secret";
    mgr = new PlayerMgr(null, new DefaultListModel(), "com.talsarel.jukeanator.player.KodiMgr", "");
    ISongPlayer player = mgr.getSongPlayerImpl();
    assertTrue(player.isReady());
    mgr.start();
    mgr.setLockOnQueue(false);
    // Both steps are needed before the player thread plays anything; PlayerMgrTest checks each.
    mgr.releaseInitialLock();

    mgr.addToPlayList(song);
    awaitStatus(PlayerMgr.PLAYING);
    assertEquals("Long Song.mp3", PlayerMgr.getCurrentlyPlayingSong().toString());
    assertEquals(10, player.getSongLength());

    // KodiMgr asks Kodi at most once a second; each wait of 1.1 s gives a fresh answer.
    mgr.pressPause();
    Thread.sleep(1100);
    assertEquals(PlayerMgr.PAUSED, mgr.getStatus());
    // Taken after the status has turned to PAUSED. Over the next 2.1 s the time must not move.
    int pausedAt = player.getOutputTime();
    Thread.sleep(2100);
    assertEquals(PlayerMgr.PAUSED, mgr.getStatus());
    assertEquals(pausedAt, player.getOutputTime());

    mgr.pressPause();
    // Waits until playback moves past the paused time; the status must stay PLAYING on every poll.
    while (player.getOutputTime() <= pausedAt) {
      assertEquals(PlayerMgr.PLAYING, mgr.getStatus());
      Thread.sleep(1000);
    }

    mgr.pressStop();
    // The current song is cleared at once, but STOPPED shows only after the next answer from Kodi.
    assertNull(PlayerMgr.getCurrentlyPlayingSong());
    Thread.sleep(1100);
    assertEquals(PlayerMgr.STOPPED, mgr.getStatus());
    assertEquals(0, player.getOutputTime());
    assertEquals(0, mgr.getQueuedSongCount());
  }
}
