package com.talsarel.jukeanator.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;

import org.junit.Test;

import com.talsarel.jukeanator.TestJukebox;
import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.TestStandIn;

/**
 * Catalogue sync: the jukebox started with /synch and RemoteDataSourceUrl on the media-server stand-in
 * (stubs/media-server) downloads the master's album that the local library lacks into the scan path,
 * and uploads the local album that the master lacks into the master folder. The sync keys CDs as the
 * code lays them out: a local scan path of eight characters, and master CDs below a two-character
 * root (a drive on Windows; here a link /<letter> to the master folder, which needs root).
 * Needs a display (xvfb-run).
 */
public class CatalogSyncTest {

  private static final String ALBUM = "Beta Trio" + File.separator + "Blue Night" + File.separator;

  @Test(timeout = 240000)
  public void syncDownloadsTheMastersNewAlbumAndUploadsTheLocalOne() throws Exception {
    // The master: the TestLibrary with its Jazz album filed under Blues. The local library: the TestLibrary.
    File master = TestLibrary.make(TestLibrary.tempDir("juke-master"));
    // After the move, the master has a Blues album that the local library lacks, and it lacks the
    // local Jazz album.
    Files.move(new File(master, "Jazz").toPath(), new File(master, "Blues").toPath());
    Path link = null;
    // This takes the first free one-letter root, such as /a, as the two-character master root.
    // Creating it in / needs root; if all 26 are taken, link stays null.
    for (char c = 'a'; c <= 'z' && link == null; c++) {
      if (!Files.exists(Paths.get("/" + c), LinkOption.NOFOLLOW_LINKS)) {
        link = Files.createSymbolicLink(Paths.get("/" + c), master.toPath());
      }
    }
    File music = null;
    // "/tmp/" plus three digits is eight characters, the scan path length the sync expects.
    for (int i = 100; i < 1000 && music == null; i++) {
      File folder = new File("/tmp/" + i);
      music = folder.mkdir() ? folder : null;
    }
    assertNotNull(link);
    assertNotNull(music);
    File root = TestLibrary.tempDir("juke-sync");
    try (TestStandIn server = TestStandIn.start("MediaServer port ", "-cp", System.getProperty("java.class.path"),
        "../stubs/media-server/MediaServer.java", link.toString())) {
      TestJukebox.start(root, TestLibrary.make(music), new String[] {"RemoteDataSourceUrl=127.0.0.1:" + server.port}, "/synch");

      // The sync starts 30 seconds after start-up; the uploaded cover is its last transfer.
      File uploadedCover = new File(master, "Jazz" + File.separator + ALBUM + "cover.jpg");
      // The sync waits up to 150 s. The cover is the last transfer, so once it exists the songs
      // are in place.
      for (long end = System.currentTimeMillis() + 150000; !uploadedCover.exists() && System.currentTimeMillis() < end; ) {
        Thread.sleep(500);
      }
      String song = "02 - Late Train.mp3";
      // Files.mismatch returns -1 only for identical contents.
      assertEquals(-1L, Files.mismatch(new File(master, "Blues" + File.separator + ALBUM + song).toPath(),
          new File(music, "Blues" + File.separator + ALBUM + song).toPath()));
      assertEquals(-1L, Files.mismatch(new File(music, "Jazz" + File.separator + ALBUM + song).toPath(),
          new File(master, "Jazz" + File.separator + ALBUM + song).toPath()));
    } finally {
      // Deleting the link removes only the link, not the master folder behind it.
      Files.delete(link);
      try (java.util.stream.Stream<Path> files = Files.walk(music.toPath())) {
        // Reverse order deletes files before the folders that hold them.
        files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
      }
    }
  }
}
