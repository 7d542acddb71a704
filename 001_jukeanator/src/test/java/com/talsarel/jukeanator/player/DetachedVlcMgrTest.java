package com.talsarel.jukeanator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.DefaultListModel;

import org.junit.After;
import org.junit.Test;

import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

/**
 * The detached VLC player takes the volume PlayerMgr gives it, on VLC's 0-200 scale. Needs libvlc
 * (Debian libvlc5, vlc-plugin-base) and a display (xvfb-run) for the player's own frame.
 */
public class DetachedVlcMgrTest {

  private PlayerMgr mgr;

  @After
  public void tearDown() {
    if (mgr != null) {
      // Placed in @After so the player is cleaned up even when the test fails.
      mgr.cleanUp();
    }
  }

  @Test(timeout = 60000)
  public void theVolumeSetThroughPlayerMgrReachesVlc() throws Exception {
    MP3Jukeboxx.properties = new OrderedProperties();
    // This is the starting volume; the test then sets 80 through PlayerMgr.
    MP3Jukeboxx.playerVolume = 50;
    MP3Jukeboxx.bHasDualDisplay = false;
    // Any existing folder keeps the VLC folder chooser away; JNA finds Debian's libvlc on the system path.
    MP3Jukeboxx.vlcLocation = TestLibrary.tempDir("juke-vlc").getAbsolutePath();
    mgr = new PlayerMgr(null, new DefaultListModel(), "com.talsarel.jukeanator.player.DetachedVlcMgr", "");
    DetachedVlcMgr vlc = (DetachedVlcMgr) mgr.getDefaultSongPlayerImpl();
    // Checked first, so a player that failed to start fails here rather than at the volume check.
    assertTrue(vlc.hasBeenInitialized());

    mgr.setVolume(80);
    // PlayerMgr's 80 is doubled to 160 on VLC's 0-200 scale.
    assertEquals(160, vlc.player.getVolume());
  }
}
