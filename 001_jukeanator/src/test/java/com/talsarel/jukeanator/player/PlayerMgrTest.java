package com.talsarel.jukeanator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultListModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.talsarel.jukeanator.view.ProgressFrame;

/**
 * The player's job through PlayerMgr and the song copier: queued songs are played (copied) in queue
 * order, and the queue rules that job rests on. Needs a display (xvfb-run) for the scan's ProgressFrame.
 */
public class PlayerMgrTest {

  /**
   * One scan serves the whole class; tests only read songs from it.
   */
  private static TreeMgr tree;

  private PlayerMgr mgr;

  @BeforeClass
  public static void setUpLibrary() throws Exception {
    // As in TreeMgrTest: properties, a player manager (it knows the song file extensions), a scan.
    MP3Jukeboxx.properties = new OrderedProperties();
    // Kept for its side effect: the scan needs the song file extensions this sets.
    new PlayerMgr(null, new DefaultListModel(), "com.talsarel.jukeanator.player.SongCopier", "");
    MP3Jukeboxx.scanPaths = TestLibrary.make(TestLibrary.tempDir("juke-music")).getAbsolutePath();
    MP3Jukeboxx.dataDir = TestLibrary.tempDir("juke-data").getAbsolutePath() + File.separator;
    ProgressFrame frame = new ProgressFrame();
    tree = new TreeMgr();
    assertEquals(2, tree.performSongScan(MP3Jukeboxx.scanPaths, frame, true));
    frame.quit();
    frame.dispose();
  }

  @After
  public void tearDown() throws Exception {
    // Some tests never start the thread, hence the isAlive check. join waits at most 5 s.
    if (mgr != null && mgr.isAlive()) {
      mgr.stopThread();
      mgr.join(5000);
    }
    // Static settings and the static already-played set are reset so they never reach the next
    // test.
    MP3Jukeboxx.bRemoveDuplicatesFromPlaylists = false;
    MP3Jukeboxx.bPerformExcludesOnSongQueue = false;
    PlayerMgr.clearAlreadyPlayedSongs();
  }

  /** 001..003 Jazz (Slow Walk, Late Train, Last Call), 011..012 Rock (Morning Song, Evening Song). */
  private static PlayListEntry song(String jukeboxNo) {
    return (PlayListEntry) tree.getSongForJukeboxNo(jukeboxNo);
  }

  /** A player manager over the song copier, copying flat into dest with a play-order number prefix. */
  private void songCopierMgr(File dest) {
    MP3Jukeboxx.songCopierDestination = dest.getAbsolutePath();
    MP3Jukeboxx.songCopierUseFolders = false;
    // The prefix records play order in the file names.
    MP3Jukeboxx.songCopierUseNumberPrefix = true;
    mgr = new PlayerMgr(null, new DefaultListModel(), "com.talsarel.jukeanator.player.SongCopier", "");
  }

  /** Waits until the queue is empty and no play() holds the queue lock (the last copy is done). */
  private void waitForEmptyQueue() throws InterruptedException {
    // The count drops when a song leaves the queue, before its copy ends. The lock stays held
    // until the copy is done.
    while (mgr.getQueuedSongCount() > 0 || mgr.getLockOnQueue()) {
      Thread.sleep(50);
    }
  }

  @Test(timeout = 30000)
  public void queuedSongsAreCopiedInQueueOrder() throws Exception {
    File dest = TestLibrary.tempDir("juke-copies");
    songCopierMgr(dest);
    // As the view's enableFunctionality starts it.
    mgr.start();
    mgr.setLockOnQueue(false);
    mgr.releaseInitialLock();

    PlayListEntry lateTrain = song("002");
    PlayListEntry morningSong = song("011");
    mgr.addToPlayList(lateTrain);
    mgr.addToPlayList(morningSong);
    waitForEmptyQueue();

    // Flat copies named <play number>_<file name>; the numbers give the play order.
    File[] copies = dest.listFiles();
    // Sorts the prefix as a number; as text, "10_" would come before "2_".
    Arrays.sort(copies, Comparator.comparingInt(f -> Integer.parseInt(f.getName().substring(0, f.getName().indexOf('_')))));
    List names = new ArrayList();
    for (File copy : copies) {
      names.add(copy.getName().substring(copy.getName().indexOf('_') + 1));
    }
    // The copies are named from track number and title, though the source file names carry no
    // track number.
    assertEquals(List.of("02 - Late Train.mp3", "01 - Morning Song.mp3"), names);
    // Files.mismatch returns -1 only for identical contents.
    assertEquals(-1L, Files.mismatch(new File(lateTrain.getMp3Path()).toPath(), copies[0].toPath()));
    assertEquals(-1L, Files.mismatch(new File(morningSong.getMp3Path()).toPath(), copies[1].toPath()));
    assertEquals(0, mgr.getQueuedSongCount());
  }

  @Test(timeout = 30000)
  public void aQueueOfOnlyExcludedSongsIsEmptiedAndLaterSongsStillPlay() throws Exception {
    File dest = TestLibrary.tempDir("juke-copies");
    songCopierMgr(dest);
    MP3Jukeboxx.bPerformExcludesOnSongQueue = true;
    // Song 001 is Jazz, so it is excluded.
    MP3Jukeboxx.randomSongExcludedGenresSet = new TreeSet(Set.of("Jazz"));
    MP3Jukeboxx.randomSongExcludedArtistsSet = new TreeSet();
    mgr.start();
    mgr.setLockOnQueue(false);
    mgr.releaseInitialLock();
    mgr.addToPlayList(song("001"));
    waitForEmptyQueue();
    // The excluded song is dropped without a copy, and the queue still ends empty.
    assertEquals(0, dest.listFiles().length);

    // The player thread goes on: a song that is not excluded is played.
    MP3Jukeboxx.randomSongExcludedGenresSet = new TreeSet();
    mgr.addToPlayList(song("011"));
    waitForEmptyQueue();
    assertEquals(1, dest.listFiles().length);
  }

  @Test(timeout = 30000)
  public void nothingPlaysUntilTheInitialLockIsReleasedAndTheQueueUnlocked() throws Exception {
    songCopierMgr(TestLibrary.tempDir("juke-copies"));
    mgr.start();
    mgr.addToPlayList(song("001"));
    // The thread runs, but the initial lock is still held, so the song stays queued.
    Thread.sleep(1000);
    assertEquals(1, mgr.getQueuedSongCount());

    mgr.setLockOnQueue(true);
    mgr.releaseInitialLock();
    // The initial lock is gone, yet the queue lock alone still holds the song.
    Thread.sleep(1000);
    assertEquals(1, mgr.getQueuedSongCount());

    mgr.setLockOnQueue(false);
    // Unlocking the queue is all that remains; the song now plays.
    waitForEmptyQueue();
  }

  @Test(timeout = 30000)
  public void prioritySongsGoAheadOfPlainOnesHigherFirstEqualInArrivalOrder() throws Exception {
    // The thread is never started here, so the queue only fills.
    songCopierMgr(TestLibrary.tempDir("juke-copies"));
    PlayListEntry plain = song("001");
    PlayListEntry firstTwo = song("002");
    PlayListEntry three = song("003");
    PlayListEntry secondTwo = song("011");
    mgr.addToPlayList(plain);
    mgr.addPrioritySongToPlayList(firstTwo, 2);
    mgr.addPrioritySongToPlayList(three, 3);
    mgr.addPrioritySongToPlayList(secondTwo, 2);

    // Priority 3 comes first, then the two priority-2 songs in arrival order, then the plain song
    // last.
    assertEquals(List.of(three, firstTwo, secondTwo, plain), mgr.getQueuedSongs());
    assertSame(three, PlayerMgr.getNextSongToPlay());
  }

  @Test(timeout = 30000)
  public void withDuplicatesRemovedASongQueuedOrPlayedIsNotQueuedAgain() throws Exception {
    songCopierMgr(TestLibrary.tempDir("juke-copies"));
    MP3Jukeboxx.bRemoveDuplicatesFromPlaylists = true;
    PlayListEntry lateTrain = song("002");
    PlayListEntry morningSong = song("011");
    mgr.addPrioritySongToPlayList(lateTrain, 1);
    // The song is already queued, so the second add is ignored despite its higher priority.
    mgr.addPrioritySongToPlayList(lateTrain, 2);
    PlayerMgr.addAlreadyPlayedSong(morningSong);
    // Already played, so this song is not queued either.
    mgr.addPrioritySongToPlayList(morningSong, 1);

    assertEquals(List.of(lateTrain), mgr.getQueuedSongs());
  }

  @Test(timeout = 30000)
  public void removingASongFindsItsQueuedEntryByCdAndTrackNumber() throws Exception {
    songCopierMgr(TestLibrary.tempDir("juke-copies"));
    // Both are track 2, on different CDs; the queue holds them wrapped as priority entries.
    PlayListEntry eveningSong = song("012");
    PlayListEntry lateTrain = song("002");
    // Both songs have the same track number on two CDs. Removal has to match the CD as well, or it
    // would take Evening Song.
    mgr.addPrioritySongToPlayList(eveningSong, 0);
    mgr.addPrioritySongToPlayList(lateTrain, 0);

    assertTrue(mgr.removeFromPlayList(lateTrain));
    assertEquals(List.of(eveningSong), mgr.getQueuedSongs());
    // Late Train is already gone, so a second removal reports false.
    assertFalse(mgr.removeFromPlayList(lateTrain));
  }
}
