package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.acceptor.AcceptorMgr;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.ISongPlayer;
import com.talsarel.jukeanator.player.IVideoSongPlayer;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.screensaver.IScreenSaver;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.IntegerFactory;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {

    private static boolean bHibernateFlag = false;
    public static JFrame mainFrame = new JFrame("JukeANator");

    private static boolean bAlwaysOnTopPending = true;

    private static boolean bLastPauseSet = false;

    // we define one debug flag to be checked against in different classes.
    public static Boolean bDebugMode = Boolean.FALSE;

    public static Boolean bAlwaysOnTop = Boolean.FALSE;
    private boolean bRandomCdFlag = false;

    private JPanel mainPanel;

    // display mode: 1 is the alternate display
    protected int displayMode = 0;
    protected int displaySubMode = 0;

    private CDPanel currentCdPanel;
    private CDPanel detachedCdPanel;
    private JLabel hintLabel;

    protected boolean bAutoPlayRefresh = false;

    private int screenMode = 4;

    // songs picked for queuing in one pass
    private ArrayList nextSongs = new ArrayList();
    private ArrayList recentSongs;

    private ArrayList cdCache;
    private ArrayList screenSaverPanels;
    private ArrayList screenSaverList;
    private ArrayList songBuffer;

    // fields specific to the alternate display mode
    private DefaultListModel queueModel;
    private JScrollPane queueScroll;
    private JList queueView;
    private JLabel nowPlayingLabel;
    private JTextField queuedCountField;
    protected JSlider progressSlider;
    private JButton reloadButton;
    private JButton validateButton;
    private JCheckBox shuffleCheckBox;
    private JCheckBox autoHibCheckBox;
    private JSpinner intervalSpinner;
    private JScrollPane historyScroll;
    private JTextField timeRemainingField;

    private int countdown = 3;

    private int pendingSelection = -1;

    private JButton playButton = null;
    private JButton pauseButton = null;
    private JButton stopButton = null;
    private JButton skipButton = null;
    protected JTextField statusField = null;
    private JTextField playListField;
    private JLabel timeLabel;

    // attributes used for comparison purposes
    // to prevent un-necessary UI refresh
    private String lastSongTitle = null;
    private String lastSongArtist = null;
    private String timeRemainingText = "";
    private String lastTimeRemaining = "";

    // count of the number of queued songs
    private int queuedCount = 0;
    private int lastQueuedCount = -1;

    // attributes for tracking pending additions to the queue
    protected int pendingAmount = 0;
    protected long pendingTime = 0;

    // keep track of the currently selected cd
    // and song
    protected int currentCdIndex = 0;
    protected List cdList;
    protected int currentSongIndex = 0;

    // manager for the CD and song tree
    public TreeMgr treeMgr;

    // player manager for handling playing of songs
    public PlayerMgr playerMgr;

    // bill acceptor manager
    public Object acceptorMgr;

    private int tickCount = 1;
    protected int idleCount = 1;
    protected boolean silenceReset = false;
    protected long lastActiveTime = System.currentTimeMillis();
    protected int lastPlayerStatus = 0;
    public static int iElapsedUserInactivity;
    private StringBuffer logBuffer = new StringBuffer(256);
    public TreeMgr.PlayListEntry currentSong;
    public TreeMgr.PlayListEntry nextSong;
    private static boolean bVolumeMuted;
    private boolean bPausedByUser = false;
    private boolean bPlaylistDirty = false;
    public static boolean bDirtyPropertiesFlag;
    private long lastSaveTime = 0L;
    private boolean bStatsDirty = false;
    private boolean bScrollToEnd = false;
    private boolean bPlaying = false;
    private boolean bStopRequested = false;
    protected boolean bHibernating = false;
    protected boolean bHardHibernation = false;
    protected boolean bWakeRequested = false;
    public static Boolean bGrabFocusOnStartup;
    public static Boolean bShowCoverArtOnDetachedSongPlayers;
    public static Integer numberToQueue;
    private static Boolean bAutoQueueOnSilence;
    private static Integer silenceMinutes;
    public static Boolean bRandomByGenre;
    private static Boolean bQueueFullCd;
    public static boolean bSystemChangingSelection;
    private static Integer inactivityMinutes;
    public static Boolean bPlayExplicitSongs;
    private static Integer silenceSeconds;
    private static Integer resetMultiplier;
    public static Integer screenSaverInterval;
    private static Boolean bScreenSaverEnabled;
    private static Boolean bRandomCdSelection;
    private static Boolean bHibernationEnabled;
    private static Integer hibernateStartHour;
    private static Integer hibernateEndHour;
    private boolean bNewYearAdjusted = false;
    private static Integer savedHibernateStartHour;
    private static Integer maxRecentSongs;
    private static Boolean bReloadOnDaily;
    public static Boolean bHasDualDisplay;
    public static String songPlayer;
    protected static Integer pendingTimeoutMs;
    public static String dataDir;
    private static int evalCounter;
    public static int lt;
    protected IScreenSaver screenSaver = null;
    private CDPanel screenSaverCdPanel = null;
    public static boolean bShowingDialog;
    public ConfirmationDialog confirmationDialog = null;
    private boolean bNightRefresh = false;

    public final void timer_actionPerformed()
    {
        if(bPlaying && !bStopRequested)
        {
            stopPlayback();
        }

        tickCount++;

        // check if any pending amounts need to be queued...
        if(pendingAmount > 0)
        {
            if(System.currentTimeMillis() - pendingTime > pendingTimeoutMs.intValue())
            {
                // add our pending amount..
                addToQueue(pendingAmount);
                pendingAmount  = 0;
                pendingTime = 0;
            }
        }

        TreeMgr.PlayListEntry cur = PlayerMgr.getCurrentlyPlayingSong();

        if (cur != null)
        {
            if (currentSong == null || cur != currentSong)
            {
                currentSong = cur;

                // make sure to refresh and clear..
                lastSongTitle = null;
                lastSongArtist = null;

                setNowPlayingTextField(currentSong);

                repaintCDPanels();

                // add to the list that holds the most recently played songs
                recentSongs.add(0, currentSong);
                if (recentSongs.size() > maxRecentSongs.intValue())
                {
                    recentSongs.remove(recentSongs.size() - 1);
                }

                // if we have a new song, and our screensaver panel
                // is currently activated, and our cd information
                // has changed, update the screen saver panel with
                // new information
                if (  !bShowingDialog
                        && bScreenSaverEnabled
                        && screenSaver != null
                        && screenSaver.isRunning()
                        && !screenSaver.isHibernating()
                        && !currentSong.getCDNumber().equalsIgnoreCase(screenSaverCdPanel.getCDNumber())
                )
                {
                    if (bDebugMode)
                    {
                        trace("Updating screensaver for current song: " + currentSong);
                    }

                    int cdIndex = currentSong.getCDNumberAsInt();

                    // initialize our cd panel...
                    if (screenSaverCdPanel == null)
                    {
                        screenSaverCdPanel = createCdPanel(cdIndex);
                    } else
                    {
                        initCDPanel(screenSaverCdPanel, cdIndex);
                    }

                    if(lt <= 1 && bHasDualDisplay)
                    {
                        hideSecondaryDisplayContentPlayer();
                    }

                    // set up our cd panel now
                    screenSaver.init(screenSaverCdPanel);

                    if(bShowCoverArtOnDetachedSongPlayers
                            && bHasDualDisplay
                            && playerMgr.getSongPlayerImpl() instanceof IVideoSongPlayer
                            && playerMgr.getStatus() == 0
                    )
                    {
                            String coverArtFilename = screenSaverCdPanel.getCDEntry().getCoverImagePath();
                            ((IVideoSongPlayer)playerMgr.getSongPlayerImpl()).showCoverArt(coverArtFilename);
                    }
                }

                if(displayMode == 2
                        && screenMode == 4
                        && bAutoPlayRefresh)
                {
                    resetPlayback();
                }

                logBuffer.setLength(0);

                if (lt <= 1)
                {
                    logBuffer.append("CID: ");
                    logBuffer.append(PlayerMgr.getCID());
                }

                logBuffer.append(" PLY: ");
                logBuffer.append(playListField.getText());

                logInfo(logBuffer.toString());

                if (!playerMgr.isCurrentSongFree())
                {
                    updateCdPanelForSong(cur);
                }
            }
        } else if (cur == null && currentSong != null)
        {
            setNowPlayingTextField(null);
        }

        TreeMgr.PlayListEntry tmpSongs = PlayerMgr.getNextSongToPlay();

        setNextSong(tmpSongs);

        queuedCount = playerMgr.getQueuedSongCount();

        // if in the evaluation version check for upper limits in the queue
        if(lt == 10
          && queuedCount > 15)
        {
            while(playerMgr.getQueuedSongCount() > 15)
            {
                playerMgr.removeFromPlayList(playerMgr.getPlayListDataModel().elementAt(15));
            }
            repaintCDPanels();

            queuedCount = playerMgr.getQueuedSongCount();

            bShowingDialog = true;
            confirmationDialog.initOkDialog(
                    "JukeANator Evaluation Copy"
                    , "Sorry, you can't have more than 15 queued songs."
                    , "To have full functionality, please purchase the full version.");
            bShowingDialog = false;
        }
        else if(lt == 6
          && queuedCount > 100)
        {
            while(playerMgr.getQueuedSongCount() > 100)
            {
                playerMgr.removeFromPlayList(playerMgr.getPlayListDataModel().elementAt(100));
            }
            repaintCDPanels();

            queuedCount = playerMgr.getQueuedSongCount();

            bShowingDialog = true;
            confirmationDialog.initOkDialog(
                    "JukeANator Lite"
                    ,"Sorry, you can't have more than 100 queued songs."
                    , "To have unlimited functionality, please upgrade to JukeANator Professional." );
            bShowingDialog = false;
        }

        if (displayMode == 1)
        {
            queuedCount = playerMgr.getQueuedSongCount();

            if (queuedCount != lastQueuedCount)
            {
                queuedCountField.setText(IntegerFactory.create(queuedCount).toString());
                lastQueuedCount = queuedCount;
            }

            ISongPlayer songPlayer = playerMgr.getSongPlayerImpl();

            if (progressSlider.getValue() != songPlayer.getOutputTime())
            {
                progressSlider.setMaximum(songPlayer.getSongLength());
                progressSlider.setValue(songPlayer.getOutputTime());
            }

            if (bScrollToEnd)
            {
                historyScroll.getVerticalScrollBar().setValue(historyScroll.getVerticalScrollBar().getMaximum());
                bScrollToEnd = false;
            }
        }

        // update time remaining text box
        timeRemainingText = playerMgr.getTimeRemaining();
        if (!timeRemainingText.equals(lastTimeRemaining))
        {
            if (timeRemainingText.equals("00:00") || playerMgr.getStatus() == 0)
            {
                timeLabel.setText("");
                timeLabel.setForeground(Color.black);
            } else
            {
                timeLabel.setForeground(Color.white);
                timeLabel.setText("Curr: " + timeRemainingText);
            }

            if (displayMode == 1)
            {
                timeRemainingField.setText(timeRemainingText);
            }
            lastTimeRemaining = timeRemainingText;
        }

        // check the status of the bill acceptor...
        if(lt <= 1 && acceptorMgr != null)
        {
            // check the bill acceptor state...
            int state = ((AcceptorMgr)acceptorMgr).getCurrentState();
            if( state == 2
                  || state == 4)
            {
                // take down our screensaver...
                if (bScreenSaverEnabled && screenSaver != null && screenSaver.isRunning() && !screenSaver.isHibernating())
                {
                    showSecondaryDisplayContentPlayer();
                    screenSaver.hideScreenSaver();
                }
            }
            else if(state == 512)
            {
                logInfo("ACCEPTORMGR:  Jammed bill encountered.");
            }
            else if(state == 1024)
            {
                logInfo("ACCEPTORMGR:  Stacker Full condition encountered.");
            }
            else if(state == 8192)
            {
                logInfo("ACCEPTORMGR:  A general failure with the bill validator has occured.");
            }

            // check the last event processed...
            int lastEventProcessed = ((AcceptorMgr)acceptorMgr).getLastEvent();

            if(lastEventProcessed == 128)
            {
                logInfo("ACCEPTORMGR:  An attempt to cheat the bill validator has been detected.");
            }
            else if(lastEventProcessed == 256)
            {
                logInfo("ACCEPTORMGR:  An invalid bill has been detected.");
            }
            else if(lastEventProcessed == 16)
            {
                // take down our screensaver...
                if (bScreenSaverEnabled && screenSaver != null && screenSaver.isRunning() && !screenSaver.isHibernating())
                {
                    showSecondaryDisplayContentPlayer();
                    screenSaver.hideScreenSaver();
                }

                // map the stacked bill to its dollar amount
                int lastBillProcessed = ((AcceptorMgr)acceptorMgr).getLastBillProcessed();
                if(lastBillProcessed != 0)
                {
                    int dollarsToAdd = 0;

                    if(lastBillProcessed == 1)
                    {
                        dollarsToAdd = 1;
                    }
                    else if(lastBillProcessed == 2)
                    {
                        dollarsToAdd = 2;
                    }
                    else if(lastBillProcessed == 3)
                    {
                        dollarsToAdd = 5;
                    }
                    else if(lastBillProcessed == 4)
                    {
                        dollarsToAdd = 10;
                    }
                    else if(lastBillProcessed == 5)
                    {
                        dollarsToAdd = 20;
                    }
                    else if(lastBillProcessed == 6)
                    {
                        dollarsToAdd = 50;
                    }
                    else if(lastBillProcessed == 7)
                    {
                        dollarsToAdd = 100;
                    }

                    addToQueue(dollarsToAdd);
                }
                else
                {
                    logInfo("ACCEPTORMGR: The bill acceptor stacked a bill, " +
                            "but the denomination returned is: '" + lastBillProcessed + "'.");
                }

            }
        }

        // check to see if for any reason winamp is hung...
        if((songPlayer.equalsIgnoreCase("winamp")
                || songPlayer.equalsIgnoreCase("com.talsarel.jukeanator.player.WinAmpMgr"))
                && playerMgr.getStatus() == 1
                && System.currentTimeMillis()-playerMgr.getLastStatusTime() > (10L * 1000L) )
        {
            try
            {
                trace("Winamp not responding, issuing kill signal.");
                new Exec().runExec("taskkill /F /IM winamp.exe");
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // setting alwaysOnTop to false the first time
        if(tickCount == 10
                && bAlwaysOnTopPending
                && bGrabFocusOnStartup
                && !bAlwaysOnTop)
        {
            logInfo("Setting always on top to false...");
            bAlwaysOnTopPending = false;
            mainFrame.setAlwaysOnTop(false);
        }

        // check for hibernation mode...
        if(bHibernationEnabled)
        {
            // first check for new yearing
            Calendar cal = Calendar.getInstance();
            int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            int monthValue = cal.get(Calendar.MONTH) + 1;
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

            if(monthValue == 1 && dayOfMonth == 1 && !bNewYearAdjusted)
            {
                bNewYearAdjusted = true;
                savedHibernateStartHour = hibernateStartHour;
                hibernateStartHour += 2;
                trace("Performing New Year's Day hibernation adjustment.  New hibernation hour: " + hibernateStartHour);
            }
            else if(monthValue == 1 && dayOfMonth == 2 && bNewYearAdjusted)
            {
                bNewYearAdjusted = false;
                hibernateStartHour = savedHibernateStartHour;
                trace("Resetting hibernation hour back to: " + hibernateStartHour);
            }

            // check for hibernation mode time...
            if(hourOfDay >= hibernateStartHour && hourOfDay < hibernateEndHour && !bHibernating)
            {
                // let's enter hibernation mode
                if(!bWakeRequested)
                {
                    logInfo("Entering automatic hibernation mode...");
                    bHibernating = true;
                    int threshold = getInactivityThreshold();

                    // need to make sure we are at full inactivity threshold
                    // before we go in to complete hibernation mode...
                    if(iElapsedUserInactivity < threshold)
                    {
                        iElapsedUserInactivity = threshold;
                    }

                    enterHibernation();
                }
            }
            // check for the end of the hibernation period
            else if(hourOfDay >= hibernateEndHour && bHibernating && !bHardHibernation)
            {
                logInfo("Waking up from automatic hibernation mode...");
                bHibernating = false;
                bWakeRequested = false;
                iElapsedUserInactivity = 0;
                exitHibernation();
            }
        }

        // perform other routine, less time intensive housekeeping...
        if ((tickCount % 300) == 0)
        {
            periodicCheck();
        }

        if ( (tickCount % 7200) == 0 )
        {
            if(lt <= 0)
            {
                evalCounter--;
                // make sure the user has a valid extend code....
                if (!validateExtendCode())
                {
                    JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame,
                                                  "001 - Commercial ASCAP Mode requires the use of a valid ExtendCode.CTL file in: [" +
                                                  dataDir + "]" +
                                                  ", please contact support@vendor.example immediately.  " +
                                                  "The Program will exit now.",
                                                  "JukeANator Fatal Error",
                                                  JOptionPane.ERROR_MESSAGE);
                    System.exit(1);
                }
            }

            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 6)
            {
                resetDaily();

                // clear hard hibernation flag
                if(bHardHibernation)
                {
                    bHardHibernation = false;

                    // without automatic hibernation nothing else wakes us up,
                    // so wake up from hibernation mode here
                    if(!bHibernationEnabled)
                    {
                        logInfo("Waking up from hard hibernation mode...");
                        bHibernating = false;
                        iElapsedUserInactivity = 0;
                        exitHibernation();
                    }
                }

                logInfo("Performing refresh of date instance and resetting already played songs list.");

                treeMgr.refreshDateInstance();
                PlayerMgr.clearAlreadyPlayedSongs();

                // rebuild the descriptions of all cds
                List cdList = treeMgr.getCdArrayList();
                int listSize = cdList.size();
                for(int i = 0; i < listSize; i++)
                {
                    TreeMgr.CDEntry cdEntry = (TreeMgr.CDEntry)cdList.get(i);
                    cdEntry.buildDescription();
                }

                // reload our cd data from top to bottom..
                if(bReloadOnDaily)
                {
                    reloadCdData();
                }
            }

            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 4
                    && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 7
                    && bNightRefresh)
            {
                setHibernationMode(true);      // do a refresh of the hibernation mode
            }
        }

        // reset counters
        if ((tickCount % (resetMultiplier.intValue() * 7200)) == 0)
        {
            tickCount = 1;

            // save stats if dirty
            if (bStatsDirty && bPlaying)
            {
                bStatsDirty = false;
                treeMgr.writeCDStats();
            }
        }

        // need to save these items every 5 minutes, regardless of what is
        // going on in order to ensure that playlist and properties
        // are saved in case of any unusual terminations
        if (bPlaylistDirty || bDirtyPropertiesFlag)
        {
            long now = System.currentTimeMillis();

            if (now - lastSaveTime > (5L * 60000L))
            {
                lastSaveTime = now;

                if (bPlaylistDirty)
                {
                    savePlaylist();
                }

                if (bDirtyPropertiesFlag)
                {
                    saveProperties();
                }
            }
        }

        int useThreshold = getInactivityThreshold();

        bSystemChangingSelection = true;

        // resolve screensaver activation and/or updates...
        if ( !bShowingDialog
              && iElapsedUserInactivity >= useThreshold
              && bScreenSaverEnabled
              && displayMode != 1
              && (screenSaver == null || (screenSaver != null && !screenSaver.isRunning() && !screenSaver.isHibernating()))
            )
        {
            if(lt <= 1 && bHasDualDisplay)
            {
                hideSecondaryDisplayContentPlayer();
            }

            // determine which cd to display in the screensaver
            setScreenSaverCdPanel();

            // first time activating, need to create it.
            if (screenSaver == null)
            {
                createScreenSaver();
                if (bDebugMode)
                {
                    trace("Creating screensaver with CD: " + screenSaverCdPanel.getCDEntry().getDescription());
                }
            }
            // otherwise we are re-activating from a non-active state...
            else
            {
                // just call show on the screensaver
                screenSaver.showScreenSaver();

                if (bDebugMode)
                {
                    trace("Activating screensaver with CD: " + screenSaverCdPanel.getCDEntry().getDescription());
                }
            }
        }

        // or, if we are already active, but we are at our refresh interval
        // change which CD and/or CD Panel is being displayed...
        else if (!bShowingDialog
                 && (iElapsedUserInactivity % screenSaverInterval.intValue()*2) == 0
                 && bScreenSaverEnabled
                 && screenSaver != null
                 && screenSaver.isRunning()
                 && !screenSaver.isHibernating()
                )
        {
            // we have a current song
            if (currentSong != null)
            {
                // check to see if the CD has changed...  if it hasnt
                // it's time to change the position of the animation
                if (!currentSong.getCDNumber().equalsIgnoreCase(screenSaverCdPanel.getCDNumber()))
                {
                    // check if our panel is not null, in which case
                    // we simply update it...  if it is null, we
                    // will need to create it.
                    if (screenSaverCdPanel != null)
                    {
                        initCDPanel(screenSaverCdPanel, currentSong.getCDNumberAsInt());
                    } else
                    {
                        screenSaverCdPanel = createCdPanel(currentSong.getCDNumberAsInt());
                    }

                    if(lt <= 1 && bHasDualDisplay)
                    {
                        hideSecondaryDisplayContentPlayer();
                    }

                    // set up our cd panel now
                    screenSaver.init(screenSaverCdPanel);

                    if(bShowCoverArtOnDetachedSongPlayers
                            && bHasDualDisplay
                            && playerMgr.getSongPlayerImpl() instanceof IVideoSongPlayer
                            && playerMgr.getStatus() != 1)
                    {
                            String coverArtFilename = screenSaverCdPanel.getCDEntry().getCoverImagePath();
                            ((IVideoSongPlayer)playerMgr.getSongPlayerImpl()).showCoverArt(coverArtFilename);
                    }
                } else
                {
                    // same CD for our screensaver...  all we need
                    // to do here now is update the location
                    screenSaver.updateLocation();
                }
            }
            // there isn't a current song playing, just keep switching through
            // CD's at the interval defined by the user
            else
            {
                // need to save indexes
                int tmpCdIndex = currentCdIndex;
                int tmpSongIndex = currentSongIndex;

                if(bRandomCdSelection)
                {
                    selectRandomCd();
                }
                else
                {
                    selectCurrentCd();
                }

                // check if our panel is not null, in which case
                // we simply update it...  if it is null, we
                // will need to create it.
                if (screenSaverCdPanel != null)
                {
                    initCDPanel(screenSaverCdPanel, currentCdIndex);
                } else
                {
                    screenSaverCdPanel = createCdPanel(currentCdIndex);
                }

                // restore indexes
                currentCdIndex = tmpCdIndex;
                currentSongIndex = tmpSongIndex;

                if(lt <= 1 && bHasDualDisplay)
                {
                    hideSecondaryDisplayContentPlayer();
                }

                // set up our cd panel now
                screenSaver.init(screenSaverCdPanel);

                if(bShowCoverArtOnDetachedSongPlayers
                        && bHasDualDisplay
                        && playerMgr.getSongPlayerImpl() instanceof IVideoSongPlayer
                        && playerMgr.getStatus() == 0)
                {
                        String coverArtFilename = screenSaverCdPanel.getCDEntry().getCoverImagePath();
                        ((IVideoSongPlayer)playerMgr.getSongPlayerImpl()).showCoverArt(coverArtFilename);
                }
            }

            if (bDebugMode)
            {
                trace("Changing active screensaver to CD: " + screenSaverCdPanel.getCDEntry().getDescription());
            }
        }

        bSystemChangingSelection = false;

        // update the volume, pause state and silence tracking from the player status
        int status = playerMgr.getStatus();
        if (status == 0)
        {
            // the silence starts when the status changes to 0
            if (lastPlayerStatus != 0)
            {
                lastActiveTime = System.currentTimeMillis();
            }

            int elapsedSilenceSeconds = calculateElapsedSilenceInSeconds();
            if (lt <= 1 && bVolumeMuted && elapsedSilenceSeconds >= silenceSeconds.intValue())
            {
                setVolumeMute(false);
            }
        }
        else
        {
            if (status == 1)
            {
                if (lt <= 1 && !bVolumeMuted )
                {
                    setVolumeMute(true);
                }

                if (bPausedByUser)
                {
                    setPauseState(false);
                }
            }
            else if (status == 3)
            {
                // paused: un-pause after the configured number of minutes
                if (idleCount >= inactivityMinutes.intValue()
                        * 60 * 2)
                {
                    logInfo("UN-PAUSING after " + inactivityMinutes.intValue()
                            + " min. of inactivity...");

                    idleCount = 1;
                    playerMgr.pressPause();
                    setPauseState(false);
                } else
                {
                    if (!bPausedByUser)
                    {
                        setPauseState(true);
                    } else
                    {
                        setPauseState(false);
                    }

                    idleCount++;
                }
            }

            lastActiveTime = System.currentTimeMillis();

            if (silenceReset)
            {
                silenceReset = false;
            }
        }

        lastPlayerStatus = status;

        // auto queue
        boolean resetOnPause = bAutoQueueOnSilence.booleanValue();
        int timeElapsed = silenceMinutes.intValue();

        boolean bActivity = true;
        if (screenSaver != null && screenSaver.isHibernating())
        {
            bActivity = false;
        }

        int elapsedMinutes = calculateElapsedSilenceInMinutes();

        // queue a song once the silence has lasted long enough
        if (resetOnPause && bActivity && elapsedMinutes >= timeElapsed && !silenceReset)
        {
            silenceReset = true;

            // start by pulling the current song from the current CD...
            TreeMgr.PlayListEntry currentSong = this.currentSong;

            // we will need to grab the genre from the current song to use as a filter
            if (bRandomByGenre && currentSong == null)
            {
                currentSong = nextSong;

                // if we don't get a current song, then IF genre is enabled we must
                // use the first song of the current CD
                if (currentSong == null)
                {
                    currentSong = ((TreeMgr.CDEntry) cdList.get(currentCdIndex)).getSongList()[0];
                }
            }

            // resolve the song to queue from the reference song
            currentSong = resolveSongEntry(currentSong);

            queueSong(currentSong);
        }

        // the condition check for keeping X amount
        // of songs in the queue
        if (playerMgr.getQueuedSongCount() < numberToQueue.intValue() && (screenSaver == null
                || (screenSaver != null && !screenSaver.isHibernating()))
                && canQueue())
        {
            // clear the list so it can be re-used
            nextSongs.clear();

            // start by pulling the current song from the current CD...
            TreeMgr.PlayListEntry currentSong = this.currentSong;

            // we will need to grab the genre from the current song to use as a filter
            if (bRandomByGenre && currentSong == null)
            {
                currentSong = nextSong;

                // if we don't get a current song, then IF genre is enabled we must
                // use the first song of the current CD
                if (currentSong == null)
                {
                    currentSong = ((TreeMgr.CDEntry) cdList.get(currentCdIndex)).getSongList()[0];
                }
            }

            // pick the songs of a whole cd, or a single song
            if(bQueueFullCd)
            {
                if (bRandomByGenre)
                {
                    treeMgr.nextCDByGenre(currentSong, nextSongs, bPlayExplicitSongs);
                } else
                {
                    treeMgr.nextCD(nextSongs, bPlayExplicitSongs);
                }
            }
            else
            {
                nextSongs.add(resolveSongEntry(currentSong));
            }

            // go through the list of picked songs and queue them all up
            int sz = nextSongs.size();
            for (int i = 0; i < sz; i++)
            {
                Object currentObject = nextSongs.get(i);

                if (currentObject instanceof TreeMgr.PlayListEntry)
                {
                    queueSong((TreeMgr.PlayListEntry) currentObject);
                }
            }
        }

        if (iElapsedUserInactivity > 10 || pendingSelection == 0)
        {
            // reset the status field and the countdown
            statusField.setText("");
            countdown = 3;

            playButton.setEnabled(true);
            pauseButton.setEnabled(true);
            stopButton.setEnabled(true);
            skipButton.setEnabled(false);

            // allow the user to select any song again, after
            // we have reset
            pendingSelection = -1;
        }
    }

    // sets up the cd panel shown by the screensaver
    private void setScreenSaverCdPanel()
    {
        if (currentSong != null)
        {
            // check if our panel is not null, in which case
            // we simply update it...  if it is null, we
            // will need to create it.
            if (screenSaverCdPanel != null)
            {
                initCDPanel(screenSaverCdPanel, currentSong.getCDNumberAsInt());
            } else
            {
                screenSaverCdPanel = createCdPanel(currentSong.getCDNumberAsInt());
            }
        }
        // if there is no currentSong, pick a cd instead
        else
        {
            // save the selection, the cd is only picked for the screensaver
            int tmpCdIndex = currentCdIndex;
            int tmpSongIndex = currentSongIndex;

            if(bRandomCdSelection)
            {
                selectRandomCd();
            }
            else
            {
                selectCurrentCd();
            }

            // check if our panel is not null, in which case
            // we simply update it...  if it is null, we
            // will need to create it.
            if (screenSaverCdPanel != null)
            {
                initCDPanel(screenSaverCdPanel, currentCdIndex);
            } else
            {
                screenSaverCdPanel = createCdPanel(currentCdIndex);
            }

            // restore indexes
            currentCdIndex = tmpCdIndex;
            currentSongIndex = tmpSongIndex;
        }
    }
}
