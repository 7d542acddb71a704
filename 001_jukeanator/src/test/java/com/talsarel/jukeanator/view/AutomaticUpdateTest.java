package com.talsarel.jukeanator.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.swing.JCheckBox;

import org.junit.Test;

import com.talsarel.jukeanator.TestJukebox;
import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.TestStandIn;

/**
 * EnableAutomaticUpdates=true: the start asks the update server (the stand-in, serving a folder) for the build
 * date of its MP3Jukeboxx.jar and, when it differs from this build's, downloads it to updates/temp.jar (kept as
 * updates/MP3Jukeboxx.jar when the size matches); with this build's date nothing is downloaded. The setting
 * leaves "Play Whole CDs Randomly" (RandomByCD) off.
 */
public class AutomaticUpdateTest {

  @Test(timeout = 240000)
  public void aJarOfAnotherBuildDateIsDownloadedAndOneOfThisBuildsDateIsNot() throws Exception {
    File root = TestLibrary.tempDir("update");
    File served = new File(root, "server");
    served.mkdirs();
    File jar = new File(served, "MP3Jukeboxx.jar");
    byte[] build = "another build".getBytes("UTF-8");
    Files.write(jar.toPath(), build);
    SimpleDateFormat day = new SimpleDateFormat("MM-dd-yyyy HH");
    // The server reports the jar's modification time. The 2020 date differs from this build's
    // date, so the jar is downloaded.
    jar.setLastModified(day.parse("03-15-2020 12").getTime());
    // The jukebox's data folder lies under root, so downloads land in root/data/updates.
    File updates = new File(root, "data/updates");
    try (TestStandIn server = TestStandIn.start("VendorServer port ", "../stubs/vendor-server/VendorServer.java",
        served.getAbsolutePath()).proxy()) {
      MP3Jukeboxx jukebox = TestJukebox.start(root, "EnableAutomaticUpdates=true", "LocationName=Test Bar");

      assertArrayEquals(build, Files.readAllBytes(new File(updates, "temp.jar").toPath()));
      // The sizes match, so temp.jar is also kept as MP3Jukeboxx.jar.
      assertArrayEquals(build, Files.readAllBytes(new File(updates, "MP3Jukeboxx.jar").toPath()));
      // The check box in $oh stays unselected with automatic updates on.
      assertFalse(((JCheckBox) TestJukebox.field("$oh").get(jukebox)).isSelected());

      // The test takes this date as this build's, so the second check must download nothing.
      jar.setLastModified(day.parse("06-27-2019 12").getTime());
      // The folder is emptied so that any new temp.jar would show.
      for (File f : updates.listFiles()) {
        f.delete();
      }
      // $ug runs again in the same process, without a restart.
      MP3Jukeboxx.$ug();
      assertFalse(new File(updates, "temp.jar").exists());
    }
  }
}
