package com.talsarel.jukeanator.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.talsarel.jukeanator.TestJukebox;
import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.model.TreeMgr;

/**
 * The start as the owner makes it on a fresh data folder: the unregistered program's reminder ("Try"), the
 * folder chooser of the empty library, the genre question, then the scan and the main panel.
 */
public class StartUpTest {

  @Test(timeout = 240000)
  public void firstStartScansTheChosenFolderIntoTheCdListAndTheDataFiles() throws Exception {
    File root = TestLibrary.tempDir("startup");
    final File music = TestLibrary.make(new File(root, "music"));
    File data = new File(root, "data");
    data.mkdirs();
    Thread main = TestJukebox.launch(data);

    TestJukebox.click("Try", 60000);
    while (MP3Jukeboxx.fileChooser == null || !MP3Jukeboxx.fileChooser.isShowing()) {
      Thread.sleep(200);
    }
    SwingUtilities.invokeAndWait(() -> MP3Jukeboxx.fileChooser.setSelectedFile(music.getAbsolutePath()));
    TestJukebox.click("OK", 30000);
    // "Use the songs' ID3 tags for the genre?" No: the genre is the folder above the CD.
    TestJukebox.click("YesNoDialog noBtn", 30000);
    main.join(120000);

    List<String> titles = new ArrayList<String>();
    for (Object cd : MP3Jukeboxx.mp3Jukeboxx.getCdList()) {
      titles.add(((TreeMgr.CDEntry) cd).getGenre() + "/" + ((TreeMgr.CDEntry) cd).getCDTitle());
    }
    assertEquals("[Jazz/Blue Night, Rock/First Light]", titles.toString());

    // What the next start reads instead of scanning again.
    Properties properties = new Properties();
    try (FileInputStream in = new FileInputStream(new File(data, "JukeANator.properties"))) {
      properties.load(in);
    }
    assertEquals(music.getAbsolutePath(), properties.getProperty("ScanPaths"));
    assertTrue(new File(data, "CDStats.TXT").exists());
    assertEquals(2, new TreeMgr().getCdArrayList().size());
  }
}
