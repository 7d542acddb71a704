package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.acceptor.AcceptorMgr;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.screensaver.CDPanelScreenSaver;
import com.talsarel.jukeanator.screensaver.ContentScreenSaver;
import com.talsarel.jukeanator.screensaver.DualDisplayCDPanelScreenSaver;
import com.talsarel.jukeanator.screensaver.IScreenSaver;
import com.talsarel.jukeanator.screensaver.NonCommercialScreenSaver;
import com.talsarel.jukeanator.utils.HttpCacheMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.utils.Res;
import com.talsarel.jukeanator.utils.StringUtils;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;

/**
 * Main jukebox panel.
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener
{

  // Toggled on when song data and CD stats should not be written on cleanup
  protected static boolean $De = false;
  public static boolean hasAppExited = false;

  // Toggled on while cleanup is running
  private static boolean $Fe = false;

  public static Boolean bDebugMode = Boolean.FALSE;

  // Current display mode
  protected int $Qe = 0;

  // GUI references
  private CDPanel $Ve;
  private CDPanel $We;
  private CDPanel $Xe;
  private CDPanel $Ye;
  private CDPanel $5e;
  private CDPanel $6e;
  protected CDPanel $df;
  private JLabel $gf;
  private JButton $hf;
  private JLabel $wf;
  private ArrayList $8f;
  private ArrayList $9f;
  private ArrayList $ag;
  private ArrayList $bg;
  private JTabbedPane $cg;
  private DefaultListModel $dg;
  protected JList $eg;
  private JScrollPane $fg;
  private JScrollPane $gg;
  private JList $hg;
  private JLabel $ig;
  private JTextField $jg;
  private JLabel $kg;
  protected JSlider $lg;
  private JCheckBox $Wg;

  // Acceptor count display and value
  private JTextField $Zh;
  protected Integer $gi;

  protected CDPanel $Mi = null;

  // Bottom panel GUI
  private JPanel $Oi;
  private JButton $Ti;
  private JLabel $3i;
  private JTextField $6i;
  private JButton $7i;
  private JLabel $8i;
  private JTextField $9i;
  protected JTextField $Mb;
  private JLabel $kj;

  // Song description text
  private String $rj = null;
  private String $sj = null;
    
  // Refresh timer
  private Timer $g;
    
  // Running totals of number of bills deposited and awards
  protected boolean $yj = false;
  protected boolean $zj = false;
  protected boolean $Aj = false;
  protected boolean $Bj = false;
  protected boolean $Cj = false;
  protected int $Dj = 0;
    
  // Counts deposits; every fourth one awards a bonus-only credit check
  protected int $Gj = 0;

  // The number of available credits and ptr to the first CD/Genre displayed
  public static Integer credits;
  protected int $Lj = 0;
  private int $Mj = 0;
  protected int $Oj = 0;
  private int $Pj = 0;

  // Keeps tracks of song cds, queue, and current/next to play
  public TreeMgr treeMgr;
  public PlayerMgr playerMgr;
  public Object acceptorMgr;
  private File $Sj = null;

  // StringBuffer to build the song descriptions
  protected StringBuffer $Yj = new StringBuffer(128);
  private StringBuffer $Zj = new StringBuffer(256);
    
  // Currently playing song and next to play song data structures
  public TreeMgr.PlayListEntry currentSong;
  public TreeMgr.PlayListEntry nextSong;

  // Updated as queue changes
  private boolean $2j = false;

  // Gets toggled on when properties file needs to be written
  public static boolean bDirtyPropertiesFlag;

  // Toggled on when functionality has been enabled
  private boolean $7j = false;
    
  // Toggled on when jukebox should shutdown as soon as app. exits
  private boolean $8j = false;
    
  // Toggled on when jukebox is in hibernation mode
  protected boolean $ak = false;
  protected boolean $ck = false;

  // Toggled on if using remote data source
  public static Boolean bUseRemoteDataSource;

  // Toggled on if jukebox should switch between different playlists depending on time of day
  private static Boolean $Dk;

  // Time of day jukebox playlist
  private static Integer $Ek;

  // Currently loaded time of day playlist
  private File $Gk = null;
    
  // Toggled on if jukebox should randomly play songs by genre
  public static Boolean bRandomByGenre;

  public static Boolean bEnableSingleClickSelection;

  // Toggled on if all Artists slider should be displayed
  public static Boolean bEnableAllArtistsSlider;

  // Toggled on if 'explicit' songs should always be played (clean filter off)
  public static Boolean bPlayExplicitSongs;

  // Toggled on if all songs in queue should stop upon hibernation
  public static Boolean bPerformFlushUponHibernation;

  public static Integer screenSaverInterval;

  // Type of screensaver to display
  public static String screenSaverType;

  // Jukebox volume
  public static Integer playerVolume;

  // Jukebox Master Volume level
  private static Integer $2k;

  // Jukebox Line-In Volume level
  private static Integer $3k;

  // Jukebox Wave Volume level
  private static Integer $4k;

  // Number of credits per bill
  protected static Integer $ml;

  // Number of bonus credits on 2, 5, 10, 20, 50 bill deposits
  protected static Integer $ql;
  protected static Integer $rl;
  protected static Integer $sl;
  protected static Integer $tl;
  protected static Integer $ul;

  // Toggled on if an external display is detected
  public static Boolean bHasDualDisplay;

  // Jukebox external display x, y position, width, height
  public static Integer secondaryDisplayX;
  public static Integer secondaryDisplayY;
  public static Integer secondaryDisplayWidth;
  public static Integer secondaryDisplayHeight;

  // Bill acceptor type
  protected static String $Ql;

  // Jukebox built in karaoke mode enabled
  public static Boolean bKaraokeMode;

  // Toggled on if jukebox has unlimited credits
  public static Boolean bUnlimitedCredits;

  public static String dataDir;

  // Properties filename
  public static String PROPERTIES_FILENAME;
  public static OrderedProperties properties;
  public static int lt;

  private ImageIcon $mn = null;

  // Screen saver class reference
  protected IScreenSaver $nn = null;

  // Screen saver CD panel and secondary display content player
  private CDPanel $on = null;
  private SecondaryDisplayContentPlayer $pn = null;

  // Operator dialog is showing
  public static boolean bShowingDialog;

  public ConfirmationDialog confirmationDialog = null;

  /**
   * Instantiate the appropriate screen saver. The screen saver to instantiate is determined by the 
   * 'screenSaverType' property value.
   */
  private void $9f()
  {
    if (bDebugMode)
    {
      // $on must be non-null here in debug mode, and a CD entry must be present.
      trace("Creating and activating: [" + screenSaverType + "] screensaver with initial CD: " + $on.getCDEntry().getDescription());
    }

    // Create screen saver
    if (screenSaverType.equalsIgnoreCase("content"))
    {
      trace("ContentScreenSaver");
      $nn = new ContentScreenSaver($mn, $on, this,
        $ak, playerMgr.getVideoSongPlayerList());
    }
    else
    {
      if (screenSaverType.equalsIgnoreCase("commercial"))
      {
        if (bHasDualDisplay.equals(Boolean.TRUE))
        {
          trace("DualDisplayCDPanelScreenSaver");
          $nn = new DualDisplayCDPanelScreenSaver(true, $mn, $on, this,
            $ak);
        }
        else
        {
          trace("CDPanelScreenSaver");
          $nn = new CDPanelScreenSaver(true, $mn, $on, this,
            $ak);
        }
      }
      else
      {
        // Default
        screenSaverType = "noncommercial";

        if (bHasDualDisplay.equals(Boolean.TRUE))
        {
          trace("DualDisplayCDPanelScreenSaver");
          $nn = new DualDisplayCDPanelScreenSaver(false, $mn, $on, this,
            $ak);
        }
        else
        {
          trace("NonCommercialScreenSaver");
          $nn = new NonCommercialScreenSaver($on, this, $ak);
        }
      }
    }
  }

  /**
   * Creates the secondary display content player and shows it.
   */
  private void $ag()
  {
    int x = secondaryDisplayX.intValue();
    int y = secondaryDisplayY.intValue();
    int width = secondaryDisplayWidth.intValue();
    int height = secondaryDisplayHeight.intValue();
    File localVideoDir = null;
    List videoUrls = null;
    // "content" mode plays local files from the screensaver directory. Other modes cycle the
    // songs' cover art, and only one of the two sources is set.
    if (screenSaverType.equalsIgnoreCase("content"))
    {
      localVideoDir = new File(dataDir + "screensaver");
    }
    else
    {
      // Use the cover art of the songs
      videoUrls = treeMgr.getCovertArtFilepaths();
    }
    int videoDisplayInterval = screenSaverInterval.intValue();
    $pn = new SecondaryDisplayContentPlayer(x, y, width, height,
      localVideoDir, videoUrls, videoDisplayInterval);

    showSecondaryDisplayContentPlayer();
  }

  /**
   * This method returns the next song whether it be random by genre, random or by time of day.
   * 
   * @param entry
   */
  private TreeMgr.PlayListEntry $bg(TreeMgr.PlayListEntry entry)
  {
    TreeMgr.PlayListEntry nextSong = null;

    /*
     * If time of day play list are enabled, get a song from the proper playlist. Morning: 0600 (6
     * am) - 1359 (2pm) Daytime: 1400 (2pm) - 2059 (9pm) Nighttime: 2100 (9pm) - 0559 (5:59am)
     */
    if ($Dk)
    {
      try
      {
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        // Each branch reloads only when the loaded file's name is not already the one for the
        // current hour. $Gk must therefore be non-null whenever $Dk is on. An NPE here is caught
        // below, and play falls back to the normal next-song selection.
        if (currentHour >= 6 && currentHour < 14 && !$Gk.getName().endsWith("Morning_Playlist.PL"))
        {
          File morningPlaylistFile = new File(dataDir + "Morning_Playlist.PL");
          if (morningPlaylistFile.exists())
          {
            $Gk = morningPlaylistFile;
            trace("Loading: " + $Gk.getAbsolutePath());
            // If the file for the current hour does not exist, the previously loaded playlist
            // stays active.
            treeMgr.initializeRandomPlayList($Gk, $Ek);
          }
        }
        else
        {
          if (currentHour >= 14 && currentHour < 21 && !$Gk.getName().endsWith("Daytime_Playlist.PL"))
          {
            File daytimePlaylistFile = new File(dataDir + "Daytime_Playlist.PL");
            if (daytimePlaylistFile.exists())
            {
              $Gk = daytimePlaylistFile;
              trace("Loading: " + $Gk.getAbsolutePath());
              treeMgr.initializeRandomPlayList($Gk, $Ek);
            }
          }
          else
          {
            // The night window wraps past midnight, so it is hour >= 21 or hour < 6.
            if ((currentHour >= 21 || currentHour < 6) && !$Gk.getName().endsWith("Nighttime_Playlist.PL"))
            {
              File nighttimePlaylistFile = new File(dataDir + "Nighttime_Playlist.PL");
              if (nighttimePlaylistFile.exists())
              {
                $Gk = nighttimePlaylistFile;
                trace("Loading: " + $Gk.getAbsolutePath());
                treeMgr.initializeRandomPlayList($Gk, $Ek);
              }
            }
          }
        }
        nextSong = treeMgr.nextRandomByPlayList();
      }
      catch (Exception ioe)
      {
        logException(ioe, this);
        ioe.printStackTrace();
      }

      // If no song came from the playlist, get a song
      // like in the default play mode.
      if (nextSong == null)
      {
        nextSong = treeMgr.next(bPlayExplicitSongs);
      }
    }
    else
    {
      if (!bRandomByGenre)
      {
        nextSong = treeMgr.next(bPlayExplicitSongs);
      }
      else
      {
        nextSong = treeMgr.nextByGenre(entry, bPlayExplicitSongs);
      }
    }

    return nextSong;
  }

  /**
   * Counts a deposit; every fourth deposit triggers a bonus-only credit check.
   */
  void $cg()
  {
    this.$Gj++;

    // Reset before the bonus-only call so the count restarts at zero. $dg(1, true) adds one to the
    // bill total without adding regular credits.
    if (this.$Gj == 4)
    {
      $Gj = 0;
      this.$dg(1, true);
    }
  }

  /**
   * Adds credits for the given bill denomination, including any bonus credits.
   */
  void $dg(int bills)
  {
    $dg(bills, false);
  }

  /**
   * This method updates the amount of credits based on the denomination entered and the running
   * total of total bills deposited. When a bonus total is hit and its bonus has not been awarded
   * yet, the bonus credits are added.
   * 
   * @param nCreditsToAdd
   *          bill denomination to add
   * @param bonusOnly
   *          true means that only bonus credits are added, false means add
   *          credits as usual.
   */
  void $dg(int nCreditsToAdd, boolean bonusOnly)
  {
    // $Dj is a running total of bills across every call, bonus-only calls included. Each tier's
    // flag makes its bonus pay out once, and one call pays at most one tier, the highest one whose
    // flag is still clear.
    this.$Dj += nCreditsToAdd;

    // Check to see if we should add credits, or just bonus
    if (!bonusOnly)
    {
      // Add appropriate amount of credits for bills entered.
      credits = IntegerFactory.create(credits.intValue() + ($ml.intValue() * nCreditsToAdd));
    }

    // Add acceptor count
    $eg(nCreditsToAdd);

    // Use as credit cache for bonus credits value
    int nBonusCredits = 0;

    // Check to see if we're eligible for any bonuses and they haven't
    // previously been awarded.
    if (this.$Dj >= 50 && this.$Cj == false)
    {
      // When an earlier tier was already paid, only the difference is added so the total bonus
      // equals the higher tier's amount. For example, with $tl = 4 and $ul = 10, reaching 50 after
      // the 20 bonus adds 6 more.
      nBonusCredits = $ul;
      if (this.$Bj)
      {
        // don't double the benefits!
        nBonusCredits -= $tl.intValue();
      }
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$Cj = true;
    }
    else if (this.$Dj >= 20 && this.$Bj == false)
    {
      nBonusCredits = $tl;
      if (this.$Aj)
      {
        // don't double the benefits!
        nBonusCredits -= $sl.intValue();
      }
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$Bj = true;
    }
    else if (this.$Dj >= 10 && this.$Aj == false)
    {
      nBonusCredits = $sl;
      if (this.$zj)
      {
        // don't double the benefits!
        nBonusCredits -= $rl.intValue();
      }
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$Aj = true;
    }
    else if (this.$Dj >= 5 && this.$zj == false)
    {
      nBonusCredits = $rl;
      if (this.$yj)
      {
        // don't double the benefits!
        nBonusCredits -= $ql.intValue();
      }
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$zj = true;
    }
    else if (this.$Dj >= 2 && this.$yj == false)
    {
      // Lowest tier: nothing was paid before it, so there is nothing to subtract.
      nBonusCredits = $ql;

      // Add bonus to balance
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$yj = true;
    }

    // Write credits added to log
    logInfo("Credits Added: " + credits + " (bill denomination: " + nCreditsToAdd + ") "
      + "Bonus Credits: " + nBonusCredits);

    // Display the new credits field to user
    $Mb.setText(credits.toString());
  }

  /**
   * Adds bills to the acceptor count and sets the display.
   * 
   * @param nBills
   *          the amount of bills to add
   */
  protected final void $eg(int nBills)
  {
    // Autoboxing stores the sum back into the Integer field, then it is shown and logged.
    $gi = $gi.intValue() + nBills;
    $Zh.setText($gi.toString());
    $6e();
    logInfo("New Acceptor Count: " + $gi);
  }

  /**
   * Adds the passed in song to the players' song queue and logs it.
   * 
   * @param entry
   *          entry to add
   */
  private final void $fg(TreeMgr.PlayListEntry entry)
  {
    if (entry != null)
    {
      // Add song to queue and update players song queue list
      playerMgr.addToPlayList(entry, -1);

      // Log message with the queued song and (free/random) designation
      $Zj.setLength(0);
      // The screen mode and credits are logged only when lt <= 1, and the same test picks the Free
      // or Random label.
      if (lt <= 1)
      {
        $Zj.append("S=");
        $Zj.append($Qe);
        $Zj.append(" C=");
        $Zj.append(credits);
      }
      $Zj.append(" Q=");
      $Zj.append(playerMgr.getQueuedSongCount());
      $Zj.append(" que: ");
      $Zj.append(entry.getCDNumber());
      entry.getTrackNum($Zj);
      $Zj.append(" - ");
      entry.getArtist($Zj);
      $Zj.append(" - ");
      entry.getSong($Zj);
      $Zj.append("  (");
      entry.getGenre($Zj);
      if (lt <= 1)
      {
        $Zj.append(") (Free)");
      }
      else
      {
        $Zj.append(") (Random)");
      }

      // Write to log
      logInfo($Zj.toString());
    }
  }

  /**
   * Called when all the display elements in the bottom panel need to be repainted.
   */
  public final void paintBottomPanel()
  {
    // Otherwise text will be left over as dimensions can
    // shrink with scrollable text field fill in or emptied.
    $Oi.setVisible(false);
    $Oi.setVisible(true);
  }

  /**
   * Randomize the current song queue (playlist).
   */
  protected final void $gg()
  {
    // With two or fewer songs there is nothing useful to shuffle, so an info dialog is shown
    // instead. bShowingDialog is raised around the dialog call.
    if (playerMgr.getQueuedSongCount() > 2)
    {
      playerMgr.randomizePlayList();
    }
    else
    {
      bShowingDialog = true;
      confirmationDialog.initOkDialog("Information", "Sorry, there needs to be more than two songs in the song queue in order to randomize it...", "");
      bShowingDialog = false;
    }
  }

  /**
   * Activates the screensaver in hibernation mode.
   */
  protected final void $hg()
  {
    trace("hibernate(): start", 0);

    $ak = true;
    $ck = false;

    // If option is turned on, flush the queue and stop the
    // current song.
    if (bPerformFlushUponHibernation.equals(Boolean.TRUE))
    {
      // Status 0 means nothing is active, so no flush is needed.
      if (playerMgr.getStatus() != 0)
      {
        trace("Flushing the song queue and stopping the current song if playing.");
        playerMgr.flushPlayList();

        // Stop the song if playing
        playerMgr.pressStop();
        
        // Unmute master volume
        setVolumeMute(false);
      }
    }

    // Disable the bill acceptor
    if (acceptorMgr != null)
    {
      ((AcceptorMgr) acceptorMgr).setEnabled(false);
    }

    this.$8f();

    // The screensaver is created lazily on first hibernation and reused on later ones. $on must be
    // set before this point, because $9f reads it.
    if ($nn == null)
    {
      trace("Creating screensaver in hibernation mode.");
      $9f();
    }

    // Initialize the image
    $nn.init($on);

    // Make screen saver visible
    $nn.showScreenSaver();

    trace("Activating screensaver in hibernation mode.");
    $nn.hibernate();

    // Hide special video display
    if (lt <= 1 && bHasDualDisplay)
    {
      hideSecondaryDisplayContentPlayer();
    }

    trace("hibernate(): end", 1);
  }

  /**
   * Leaves hibernation mode.
   */
  protected final void $ig()
  {
    trace("wakeup(): start", 0);

    // No longer hibernating
    $ak = false;

    // Enable the bill acceptor
    if (acceptorMgr != null)
    {
      ((AcceptorMgr) acceptorMgr).setEnabled(true);
    }

    if ($nn != null)
    {
      $nn.wakeup();
    }

    trace("wakeup(): end", 1);
  }

  /**
   * Sets the 'now playing' text field for the currently playing song.
   * 
   * @param currentSong
   *          currently playing song
   */
  public final void setNowPlayingTextField(TreeMgr.PlayListEntry currentSong)
  {
    if (currentSong != null)
    {
      if (($Qe == 0) || ($Qe == 4))
      {
        $Ti.setEnabled(true);
      }
      // The description is built once per song and cached in $rj. It is cleared only when called
      // with null, so passing a different song without a null in between keeps the old text.
      if ($rj == null)
      {
        // Empty the string buffer and add the description of the song
        $Yj.setLength(0);
        // $kg appends to $Yj and returns that same buffer, so it must be emptied first.
        $Yj = this.$kg(currentSong);
        $rj = $Yj.toString();

        // Normalize string, for instance, make sure 'possessive' quotes are
        // translated
        $rj = StringUtils.normalizeString($rj);
      }

      $3i.setText(Res.getMessageText("NOW_PLAYING_LABEL"));
      $6i.setText($rj);

      // Now playing song in frame title
      try
      {
        if (lt > 1)
        {
          Component parent;
          // Walks up to the top-level container. This needs an existing parent, because a null
          // getParent() throws and is swallowed by the catch below.
          for (parent = getParent(); parent.getParent() != null; parent = parent.getParent())
          {
          }
          if (parent instanceof JFrame)
          {
            StringBuffer titleBuf = new StringBuffer(96);
            // Uses the field this.currentSong, not the parameter, so the title reflects whatever
            // the field holds.
            titleBuf.append(this.currentSong.getArtist());
            titleBuf.append("-");
            titleBuf.append(this.currentSong.getSong());
            ((JFrame) parent).setTitle(titleBuf.toString());
          }
        }
      }
      catch (Exception exc)
      {
      }

      // Scroll field to the start
      $6i.setScrollOffset(0);
      $6i.setCaretPosition(0);
    }
    else
    {
      // Reset the frame title
      try
      {
        if (lt > 1)
        {
          Component parent;
          for (parent = this.getParent(); parent.getParent() != null; parent = parent.getParent())
          {
          }
          if (parent instanceof JFrame)
          {
            ((JFrame) parent).setTitle("JukeANator");
          }
        }
      }
      catch (Exception exc)
      {
        exc.printStackTrace();
      }
      this.currentSong = null;

      // Set now playing text field to empty string
      $rj = null;
      $6i.setText("");
      $3i.setText(Res.getMessageText("NOW_PLAYING_LABEL"));
      $kj.setText("");

      // Disable buttons
      $Ti.setEnabled(false);
      this.$Fe(false);
    }

    // Repaint song selection display
    if ($Qe == 1)
    {
      $eg.repaint($eg.getVisibleRect());
    }

    repaintCDPanels();
  }

  /**
   * Sets the 'next to play' text field.
   * 
   * @param nextSong
   *          next song to play
   */
  private final void $jg(TreeMgr.PlayListEntry nextSong)
  {
    if (nextSong != null)
    {

      if (($Qe == 0) || ($Qe == 4))
      {
        $7i.setEnabled(true);
      }

      // Build new next song description only if the next song changed
      if (this.nextSong == null || nextSong != this.nextSong)
      {
        // Save reference to the new "next" song
        this.nextSong = nextSong;

        // Empty the string buffer and add the description of the next song
        $Yj.setLength(0);
        $Yj = this.$kg(this.nextSong);
        $sj = $Yj.toString();

        // Normalize string, for instance, make sure 'possessive' quotes are
        // translated
        $sj = StringUtils.normalizeString($sj);

        // Set label and field for "Next to play" feature
        $8i.setText(Res.getMessageText("NEXT_TO_PLAY_LABEL"));
        $9i.setText($sj);

        // Scroll field to the start
        $9i.setScrollOffset(0);
        $9i.setCaretPosition(0);
      }
    }
    else
    {
      this.nextSong = null;
      $sj = null;

      // Set next to play text field to empty string
      $9i.setText("");
      $8i.setText(Res.getMessageText("NEXT_TO_PLAY_LABEL"));

      // Disable buttons
      $7i.setEnabled(false);
    }

    $Wg();

    // Repaint song selection display
    if ($Qe == 1)
    {
      $eg.repaint($eg.getVisibleRect());
    }

    repaintCDPanels();
  }

  /**
   * Builds a song description for display in the 'Now playing' or 'Next To Play' field. Depending
   * on the settings the cd number and track number or the genre may not be displayed.
   * 
   * @param entry
   *          song list entry
   */
  protected final StringBuffer $kg(TreeMgr.PlayListEntry entry)
  {
    // kinda hacky.
    if (entry.getGenre() != "Non-Jukebox")
    {

      // Display cd number and track number unless single click selection is enabled
      if (!bEnableSingleClickSelection)
      {
        $Yj.append(entry.getCDNumber());
        entry.getTrackNum($Yj);
        $Yj.append(" - ");
      }

      // Always display the artist name
      entry.getArtist($Yj);
      $Yj.append(" - ");

      // Always display the song name
      entry.getSong($Yj);

      // Display genre unless "All Artists" is enabled
      if (!bEnableAllArtistsSlider)
      {
        $Yj.append("  (");
        entry.getGenre($Yj);
        $Yj.append(")");
      }

      // Mark the playing song if it is free
      if (MyListRenderer.isPlaying(entry))
      {
        // The free marker depends on lt: with lt <= 1 it shows "FREE", otherwise "RANDOM".
        if (playerMgr.isCurrentSongFree())
        {
          if (lt <= 1)
          {
            $Yj.append(" " + Res.getMessageText("FREE"));
          }
          else
          {
            $Yj.append(" " + Res.getMessageText("RANDOM"));
          }
        }
      }
    }
    else
    {
      // For non-jukebox entries, shows the text after the last path separator of toString(). If
      // there is no separator, lastIndexOf gives -1 and the whole string is used.
      $Yj.append(entry.toString().substring(entry.toString().lastIndexOf(File.separator) + 1));
    }

    return $Yj;
  }

  /**
   * Marks the song queue as modified.
   */
  public void setQueueDirtyFlag()
  {
    $2j = true;
  }

  /**
   * This method enables all the JukeANator's functionality so that user interaction can occur.
   */
  private final void $lg()
  {
    trace("enableFunctionality()", 0);

    $7j = true;

    // The queue unlock and initial-lock release are repeated after acceptor startup. The order is
    // player start, unlock, then the acceptor.
    playerMgr.start();
    playerMgr.setLockOnQueue(false);
    playerMgr.releaseInitialLock();

    if (lt <= 1)
    {
      // The acceptor thread is not started for the "pulse" acceptor type. $Ql must be non-null
      // here.
      if (!$Ql.trim().equalsIgnoreCase("pulse"))
      {
        // Start the bill acceptor thread
        if (acceptorMgr != null)
        {
          ((AcceptorMgr) acceptorMgr).start();
        }
        else
        {
          // Check to see if unlimited credits is on - then there's no need to start bill acceptor
          if (bUnlimitedCredits)
          {
            trace("Not starting bill acceptor thread, as 'unlimitedCredits' is set to 'true'");
          }
          else
          {
            trace("Unable to start bill acceptor thread because acceptor manager was null.");
          }
        }
      }
    }

    playerMgr.setLockOnQueue(false);
    playerMgr.releaseInitialLock();

    // Enable song selection list
    $eg.setEnabled(true);

    // Set volumes
    try
    {
      // A failure in any volume setter skips the remaining ones, but enabling still continues.
      playerMgr.setVolume(playerVolume);
      setMasterVolume($2k.intValue());
      setLineInVolume($3k.intValue());
      setWaveVolume($4k.intValue());
    }
    catch (Exception ex)
    {
      System.err.println("Could not set volumes.");
      logException(ex, this);
    }

    setEnabled(true);

    if (bKaraokeMode)
    {
      $wf();
    }

    trace("enableFunctionality()", 1);
  }

  /**
   * Displays the content player on the secondary screen when no video song is playing.
   */
  public final void showSecondaryDisplayContentPlayer()
  {
    if ($pn != null && bHasDualDisplay)
    {
      // Content is shown only when no video song is playing, so it does not cover video on the
      // second screen.
      if (PlayerMgr.getCurrentlyPlayingSong() == null || !PlayerMgr.getCurrentlyPlayingSong().isVideoMedia())
      {
        this.$pn.start();
      }
    }
  }

  /**
   * Hides the secondary display content player.
   */
  public final void hideSecondaryDisplayContentPlayer()
  {
    if ($pn != null)
    {
      this.$pn.stop();
    }
  }

  /**
   * Forces a repaint of the CD panels of the current display mode.
   */
  public final void repaintCDPanels()
  {
    // Modes 0 and 4 own several panels, while modes 2 and 3 own one each. Other modes repaint
    // nothing.
    if ($Qe == 0)
    {
      if ($Ve != null)
      {
        $Ve.forceRepaint();
      }

      if ($We != null)
      {
        $We.forceRepaint();
      }

      if ($Xe != null)
      {
        $Xe.forceRepaint();
      }

      if ($Ye != null)
      {
        $Ye.forceRepaint();
      }
    }
    else
    {
      if ($Qe == 3)
      {
        if ($Mi != null)
        {
          $Mi.forceRepaint();
        }
      }
      else
      {
        if ($Qe == 2)
        {
          if ($df != null)
          {
            $df.forceRepaint();
          }
        }
        else
        {
          if ($Qe == 4)
          {
            if ($5e != null)
            {
              $5e.forceRepaint();
            }

            if ($6e != null)
            {
              $6e.forceRepaint();
            }
          }
        }
      }
    }
  }

  /**
   * This method logs exception info for the application.
   */
  public final void logAppExceptionInfo()
  {
    trace("logAppExceptionInfo()", 0);
    logInfo("Application Exception Info:");
    logInfo("---------------------------");
    logInfo("iMaxCDPtr:        " + $Mj);
    logInfo("iMaxGenrePtr:     " + $Pj);
    logInfo("iCurrentCDPtr:    " + $Lj);
    logInfo("iCurrentGenrePtr: " + $Oj);
    trace("logAppExceptionInfo()", 1);
  }

  /**
   * Clean up any threads in the application prior to exit.
   */
  public final void cleanup()
  {
    // $Fe guards against a second cleanup starting while one is running, for example when a window
    // event and an explicit exit both reach here. It is cleared at the end, so a later call runs
    // the whole sequence again.
    if (!$Fe)
    {
      $Fe = true;
      trace("cleanup()", 0);

      if (!$De)
      {
        trace("Saving song data.");
        treeMgr.writeTreeToDisk();
      }

      // The refresh timer is stopped before the volumes and properties are captured.
      $g.stop();

      // Update master volume if different from original
      Integer newMasterVolume = IntegerFactory.create(getMasterVolume());
      // The master and wave levels read now are compared with the loaded values so changes made at
      // runtime are persisted.
      if (!newMasterVolume.equals($2k))
      {
        $2k = newMasterVolume;
        bDirtyPropertiesFlag = true;
      }

      // Update wave volume if different from original
      Integer newWaveVolume = IntegerFactory.create(getWaveVolume());
      if (!newWaveVolume.equals($4k))
      {
        $4k = newWaveVolume;
        bDirtyPropertiesFlag = true;
      }
      
      // Unmute master volume
      setVolumeMute(false);

      if (!bDirtyPropertiesFlag)
      {
        // Detects properties edited while running: hash the text, let $gf() rewrite the properties
        // in place, hash again. Any difference forces a write, and so does a missing properties
        // file even when nothing changed.
        int propertiesHashCodeIn = properties.toString().hashCode();
        $gf();
        int propertiesHashCodeOut = properties.toString().hashCode();
        
        // Check if properties changed while app was running
        File propertiesFile = new File(dataDir + PROPERTIES_FILENAME);
        if ((propertiesHashCodeIn != propertiesHashCodeOut) || !propertiesFile.exists())
        {
          // enable forced write of property file
          bDirtyPropertiesFlag = true;
        }
      }
      if (bDirtyPropertiesFlag)
      {
        trace("Saving properties.");
        $hf();
      }

      if (!$De)
      {
        trace("Saving CD Stats.");
        treeMgr.writeCDStats();
      }

      if (bUseRemoteDataSource)
      {
        // Stop http threads
        trace("Stopping HTTP cache thread.");
        HttpCacheMgr.getInstance().stopThread();
      }

      if (lt <= 1)
      {
        // Stop acceptor thread
        if (acceptorMgr != null)
        {
          trace("Stopping acceptor thread.");
          ((AcceptorMgr) acceptorMgr).stopThread();
          acceptorMgr = null;
        }
      }

      // The queue is saved before the player's queue is locked and its thread stopped.
      savePlaylist();

      trace("Stopping song player.");
      // Locking the queue first stops new entries arriving while the player shuts down. Status 1
      // pauses playback before the thread is stopped.
      playerMgr.setLockOnQueue(true);
      if (playerMgr.getStatus() == 1)
      {
        playerMgr.pressPause();
      }

      playerMgr.stopThread();
      playerMgr.cleanUp();

      // Shutdown the operating system
      if ($8j)
      {
        shutdownOperatingSystem();
      }

      trace("cleanup()", 1);
      $Fe = false;
      hasAppExited = true;
    }

  }

  /**
   * This accessor returns the tree manager reference.
   */
  public TreeMgr getTreeMgr()
  {
    return treeMgr;
  }

  /**
   * This method saves the current song queue to disk.
   */
  public final void savePlaylist()
  {
    try
    {
      trace("Saving song queue.");
      playerMgr.savePlayList($Sj);
      // The dirty flag is cleared only when the save succeeded.
      this.$2j = false;
    }
    catch (FileNotFoundException fnfe)
    {
      logException(fnfe);
      trace("Could not save playlist to: " + $Sj.toString());
    }

  }

}
