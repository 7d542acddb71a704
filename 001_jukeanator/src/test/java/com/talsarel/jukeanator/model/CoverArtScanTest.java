package com.talsarel.jukeanator.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.TestStandIn;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.talsarel.jukeanator.view.ProgressFrame;

/**
 * A scan looks up the cover and the label and date of a CD folder that has neither, through the
 * cover-art services' stand-in (stubs/cover-art), reached as the JVM's HTTP proxy. Needs a display
 * (xvfb-run) for the scan's ProgressFrame.
 */
public class CoverArtScanTest {

  private static TestStandIn services;

  @BeforeClass
  public static void startServices() throws Exception {
    // Started once for the class. The proxy properties stay set for every later test in this JVM.
    services = TestStandIn.start("port ", "../stubs/cover-art/CoverArtServices.java", "../stubs/cover-art/catalogue.tsv").proxy();
  }

  @AfterClass
  public static void stopServices() throws Exception {
    services.close();
  }

  @Test(timeout = 60000)
  public void scanWritesTheCoverAndMetadataOfAnAlbumTheServicesKnow() throws Exception {
    MP3Jukeboxx.properties = new OrderedProperties();
    // Built only for its side effect: the scan needs the song file extensions it sets. The object
    // itself is dropped.
    new PlayerMgr(null, new DefaultListModel(), "com.talsarel.jukeanator.player.SongCopier", "");
    File root = TestLibrary.make(TestLibrary.tempDir("juke-music"));
    MP3Jukeboxx.scanPaths = root.getAbsolutePath();
    MP3Jukeboxx.dataDir = TestLibrary.tempDir("juke-data").getAbsolutePath() + File.separator;
    // "Alpha Band / First Light" is in the stand-in's catalogue: no cover and no .metadata.
    File album = new File(root, "Rock/Alpha Band/First Light");
    // Both files come from TestLibrary. With &&, a failed first delete leaves .metadata in place
    // and fails here.
    assertTrue(new File(album, "cover.jpg").delete() && new File(album, ".metadata").delete());

    ProgressFrame frame = new ProgressFrame();
    // The same count of 2 as in TreeMgrTest, whose scan finds two CDs.
    assertEquals(2, new TreeMgr().performSongScan(MP3Jukeboxx.scanPaths, frame, true));
    frame.quit();
    frame.dispose();

    // The Cover Art Archive's large thumbnail (500 px), and the release's label and date.
    assertEquals(500, ImageIO.read(new File(album, "cover.jpg")).getWidth());
    String metadata = new String(Files.readAllBytes(new File(album, ".metadata").toPath()), "UTF-8");
    // The message argument prints the whole file when the check fails.
    assertTrue(metadata, metadata.contains("RecordLabel=Northern Records") && metadata.contains("ReleaseDate=2004-05-17"));
  }
}
