package com.talsarel.jukeanator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;

import org.junit.Test;

import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

/**
 * The Winamp player through PlayerMgr, on the stand-in of stubs/winamp (built here with gcc): a queued
 * song plays, pauses, resumes and stops. The library goes into the data folder as Amp.dll, the name
 * WinAmpMgr loads from there when it is not on java.library.path.
 */
public class WinAmpMgrTest {

  @Test(timeout = 60000)
  public void aQueuedSongPlaysPausesAndStops() throws Exception {
    // Each run builds into a new temporary folder, so no earlier Amp.dll or winamp.exe is picked
    // up.
    File dir = TestLibrary.tempDir("juke-winamp");
    gcc(new File(dir, "Amp.dll"), "-shared", "-fPIC");
    gcc(new File(dir, "winamp.exe"));
    MP3Jukeboxx.dataDir = dir.getAbsolutePath() + File.separator;
    MP3Jukeboxx.winampLocation = new File(dir, "winamp.exe").getAbsolutePath();
    MP3Jukeboxx.properties = new OrderedProperties();
    // Only .mp3 is listed for WinAmpMgr, which is the type of the song queued below.
    MP3Jukeboxx.properties.setProperty("com.talsarel.jukeanator.player.WinAmpMgr.FileTypes", ".mp3");

    // Ten seconds of silent MPEG-1 Layer III frames.
    File song = new File(dir, "Ten Seconds.mp3");
    TestLibrary.writeSilence(song, 383);

    PlayerMgr mgr = new PlayerMgr(null, new DefaultListModel(), "com.talsarel.jukeanator.player.WinAmpMgr", "");
    ISongPlayer winamp = mgr.getSongPlayerImpl();
    try {
      mgr.addToPlayList(song);
      mgr.play(mgr.getFirstQueuedSongObject());
      // winamp.exe takes the song over as it starts
      long end = System.currentTimeMillis() + 10000;
      // Polls with a 10 s deadline so a song that never loads fails on the assertion below rather
      // than on the 60 s test timeout.
      while (winamp.getSongLength() != 10 && System.currentTimeMillis() < end) {
        Thread.sleep(50);
      }
      assertEquals(10, winamp.getSongLength());
      assertEquals(ISongPlayer.PLAYING, mgr.getStatus());
      // More than a second of play, so the output time read at the pause is at least 1.
      Thread.sleep(1200);

      mgr.pressPause();
      assertEquals(ISongPlayer.PAUSED, mgr.getStatus());
      int pausedAt = winamp.getOutputTime();
      assertTrue(pausedAt >= 1);
      Thread.sleep(1500);
      // An output time unchanged after 1.5 s shows the pause holds.
      assertEquals(pausedAt, winamp.getOutputTime());

      // A second press resumes the song.
      mgr.pressPause();
      assertEquals(ISongPlayer.PLAYING, mgr.getStatus());
      Thread.sleep(1500);
      assertTrue(winamp.getOutputTime() > pausedAt);

      mgr.pressStop();
      assertEquals(ISongPlayer.STOPPED, mgr.getStatus());
    } finally {
      // closes Winamp (the stand-in's winamp.exe ends)
      mgr.cleanUp();
    }
  }

  /** Builds the stand-in's source into output, as the README does. */
  private static void gcc(File output, String... flags) throws Exception {
    String jdk = System.getProperty("java.home");
    // These are the JDK folders that hold jni.h and its Linux part.
    List<String> command = new ArrayList<>(List.of("gcc", "-I" + jdk + "/include", "-I" + jdk + "/include/linux"));
    command.addAll(Arrays.asList(flags));
    // The path is relative, so the test must run from the module folder beside stubs.
    command.addAll(List.of("-o", output.getAbsolutePath(), new File("../stubs/winamp/winamp.c").getAbsolutePath()));
    // inheritIO puts gcc's errors in the test output, and any non-zero exit fails the test.
    assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
  }
}
