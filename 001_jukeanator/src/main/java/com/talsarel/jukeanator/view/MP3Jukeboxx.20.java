package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.SearchTableModel;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Stack;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.event.ChangeListener;

/**
 * Jukebox panel that handles its own action, window, mouse and change events. The mode field
 * decides which buttons enableButtons turns on.
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener,
        WindowListener, MouseListener, ChangeListener {

    // current view mode
    protected int mode = 0;

    // JUKEBOX WINDOW BUTTONS

    private JButton btnStop;
    private JButton btnPause;
    private JButton btnPlay;
    protected JTable songTable;
    private JButton btnTopFirst;
    private JButton btnScrollUp;
    private JButton btnScrollDown;
    private ArrayList tableRows;
    private ArrayList playlistRows;
    private JCheckBox optionCheckBox;
    private JSpinner fadeSpinner;
    private JSpinner volumeSpinner;
    private JCheckBox cueCheckBox;
    protected SearchTableModel searchModel = null;
    protected JTable searchTable = null;
    private JButton btnSearchPlay = null;
    private JButton btnSearchStop = null;
    private JButton btnSearchPause = null;
    private JButton btnSearchUp = null;
    private JButton btnSearchDown = null;

    private JButton btnExit;
    private JButton btnAddFolder;
    private JButton btnSelectAll;
    private JButton btnVeto;
    private JButton btnRemove;
    private JButton btnUndo;
    private JButton btnPlaylist;
    private JButton btnRandom;
    private JButton btnSkip;
    private JButton btnClear;
    private JButton btnShuffle;
    private JButton btnHome;
    private JButton btnFavorite;
    private JButton btnNext;
    private JButton btnPrev;
    public AntiAliasedJSlider allArtistsSlider;
    private AllArtistsButtonArrayPanel allArtistsPanel;
    private JButton btnKey1;
    private JButton btnKey2;
    private JButton btnKey3;
    private JButton btnKey4;
    private JButton btnKey5;
    private JButton btnKey6;
    private JButton btnKey7;
    private JButton btnKey8;
    private JButton btnKey9;
    private JButton btnKey10;
    private JButton btnLock;
    private JButton btnUnlock;
    private JButton btnSettings;

    // credits stuff
    public static Integer credits;

    /**
     * Undo is enabled only while this stack holds at least one entry. enableButtons reads it every
     * time it runs.
     */
    private Stack undoStack = new Stack();

    public static Boolean bEnableVetoBtn;
    public static Integer creditsPerVeto;
    private static Boolean bEnableAllArtistsPanel;
    public static String locationName;
    public static Boolean bEnableAllArtistsSlider;

    // special event vars
    private boolean addingDir = false;
    private boolean irishAdded = false;
    private boolean irishLoaded = false;
    private boolean irishRemoved = false;
    private boolean xmasAdded = false;
    private boolean xmasLoaded = false;
    private boolean xmasRemoved = false;

    public static String scanPaths;
    public static Boolean bEnableEnhancedKaraokeMode;
    
    /**
     * Sets button states for the current mode. Modes 2, 3 and 4 have their own sets, and every
     * other value, 0 and 1 included, uses the default set. Home, Lock and Exit stay enabled in
     * every mode.
     */
    public final void enableButtons() {
        btnHome.setEnabled(true);
        switch (mode) {
            case 2:
                btnTopFirst.setEnabled(true);
                btnScrollUp.setEnabled(true);
                btnScrollDown.setEnabled(true);
                btnAddFolder.setEnabled(false);
                btnSelectAll.setEnabled(true);
                btnPlaylist.setEnabled(true);
                btnRandom.setEnabled(false);
                btnClear.setEnabled(false);
                btnSkip.setEnabled(false);
                btnShuffle.setEnabled(false);
                btnNext.setEnabled(false);
                btnPrev.setEnabled(false);
                btnRemove.setEnabled(false);
                btnFavorite.setEnabled(false);

                // The static slider UI flag is kept in step with the slider's own enabled state.
                // The panel is only touched when the slider option is also on, so with the slider
                // option off the panel state is left as it was.
                if (MP3Jukeboxx.bEnableAllArtistsSlider) {
                    allArtistsSlider.setEnabled(false); // disable and gray out
                    MyBasicSliderUI.IS_ENABLED = false; // disable and gray out

                    if (MP3Jukeboxx.bEnableAllArtistsPanel) {
                        allArtistsPanel.setEnabled(false);
                    }
                }
                checkTableScrollButtons();

                break;

            case 3:

                btnSearchPlay.setEnabled(true);
                btnSearchPause.setEnabled(true);
                btnSearchStop.setEnabled(true);
                btnSearchUp.setEnabled(true);
                btnSearchDown.setEnabled(true);
                btnPlaylist.setEnabled(false);
                btnSelectAll.setEnabled(true);
                btnAddFolder.setEnabled(true);
                btnRandom.setEnabled(false);
                btnClear.setEnabled(false);
                btnSkip.setEnabled(false);
                btnShuffle.setEnabled(false);
                btnNext.setEnabled(false);
                btnPrev.setEnabled(false);
                btnRemove.setEnabled(false);
                btnFavorite.setEnabled(false);

                if (MP3Jukeboxx.bEnableAllArtistsSlider) {
                    allArtistsSlider.setEnabled(false); // disable and gray out
                    MyBasicSliderUI.IS_ENABLED = false;

                    if (MP3Jukeboxx.bEnableAllArtistsPanel) {
                        allArtistsPanel.setEnabled(false);
                    }
                }

                // Decide if the arrow buttons should be enabled or grayed depending on what
                // row is selected.
                checkSearchScrollButtons();
                break;

            case 4:
                btnPlay.setEnabled(true);
                btnStop.setEnabled(true);
                btnPause.setEnabled(true);
                btnSelectAll.setEnabled(false);
                btnPlaylist.setEnabled(true);
                btnAddFolder.setEnabled(true);
                btnRandom.setEnabled(false);
                btnClear.setEnabled(false);
                btnSkip.setEnabled(false);
                btnShuffle.setEnabled(false);
                btnNext.setEnabled(false);
                btnPrev.setEnabled(false);

                if (MP3Jukeboxx.bEnableAllArtistsSlider) {
                    allArtistsSlider.setEnabled(false); // disable and gray out
                    MyBasicSliderUI.IS_ENABLED = false; // disable and gray out

                    if (MP3Jukeboxx.bEnableAllArtistsPanel) {
                        allArtistsPanel.setEnabled(false);
                    }
                }
                
                break;

            default:
                btnSelectAll.setEnabled(true);
                btnPlaylist.setEnabled(true);
                btnAddFolder.setEnabled(true);
                btnRandom.setEnabled(true);
                btnClear.setEnabled(true);
                btnSkip.setEnabled(true);
                btnShuffle.setEnabled(true);
                btnNext.setEnabled(true);
                btnPrev.setEnabled(true);

                if (MP3Jukeboxx.bEnableAllArtistsSlider) {
                    allArtistsSlider.setEnabled(true); // enabled
                    MyBasicSliderUI.IS_ENABLED = true; // enabled

                    if (MP3Jukeboxx.bEnableAllArtistsPanel) {
                        allArtistsPanel.setEnabled(true);
                    }
                }

                checkScrollButtons();
                break;
        }

        // The fade and volume spinners are refreshed only in modes 0 and 4.
        if ((mode == 0) || (mode == 4)) {
            updateFadeSpinner();
            updateVolumeSpinner();
        }

        if (undoStack.isEmpty()) {
            btnUndo.setEnabled(false);
        } else {
            btnUndo.setEnabled(true);
        }

        updateCueCheckBox();

        // This runs after the mode switch, so the keypad, Unlock and Settings follow only the mode
        // 1 rule, whatever the switch set above.
        checkButtons();

        btnLock.setEnabled(true);
        btnExit.setEnabled(true);
    }

    public final void checkButtons() {
        if (mode == 1) {
            btnKey10.setEnabled(false);
            btnKey1.setEnabled(false);
            btnKey2.setEnabled(false);
            btnKey3.setEnabled(false);
            btnKey4.setEnabled(false);
            btnKey5.setEnabled(false);
            btnKey6.setEnabled(false);
            btnKey7.setEnabled(false);
            btnKey8.setEnabled(false);
            btnKey9.setEnabled(false);
            btnUnlock.setEnabled(false);
            btnSettings.setEnabled(false);
        } else {
            btnKey10.setEnabled(true);
            btnKey1.setEnabled(true);
            btnKey2.setEnabled(true);
            btnKey3.setEnabled(true);
            btnKey4.setEnabled(true);
            btnKey5.setEnabled(true);
            btnKey6.setEnabled(true);
            btnKey7.setEnabled(true);
            btnKey8.setEnabled(true);
            btnKey9.setEnabled(true);
            btnUnlock.setEnabled(true);
            btnSettings.setEnabled(true);
        }

        // does a user have enough credits for a veto?
        if ((bEnableVetoBtn.booleanValue()) && (credits.intValue() >= creditsPerVeto.intValue())) {
            btnVeto.setEnabled(true);
        } else if (bEnableEnhancedKaraokeMode) {
            btnVeto.setEnabled(true);
        }
    }

    public final void checkSearchScrollButtons() {
        // disable 'up' if we are on the first row; disable 'down' if we are on
        // the last
        // row
        if (searchModel.getRowCount() > 0) {
            // The lead index is -1 when nothing is selected. That matches neither the first nor
            // the last row, so both arrows end up enabled.
            int selectedRow = searchTable.getSelectionModel().getLeadSelectionIndex();

            if (selectedRow == 0) {
                btnSearchUp.setEnabled(false); // disable if we are at top of
                // table
            } else {
                btnSearchUp.setEnabled(true); // enable
            }
            // The last row is rowCount - 1. With 5 rows, a selection on row 4 disables Down.
            if (selectedRow == (searchModel.getRowCount() - 1)) {
                btnSearchDown.setEnabled(false); // disable if we are at bottom
                // of table
            } else {
                btnSearchDown.setEnabled(true); // enable
            }
        } else {
            btnSearchUp.setEnabled(false);
            btnSearchDown.setEnabled(false);
        }
    }

    public final void checkTableScrollButtons() {
        // disable 'up' if we are on the first row; disable 'down' if we are on
        // the last
        // row
        if ((tableRows != null) && (tableRows.size() > 0)) {
            // The lead index is -1 when nothing is selected, which leaves both arrows enabled.
            int selectedRow = songTable.getSelectionModel().getLeadSelectionIndex();

            if (selectedRow == 0) {
                btnScrollUp.setEnabled(false); // disable if we are at top of
                // table
            } else {
                btnScrollUp.setEnabled(true); // enable
            }

            // The last row is measured against tableRows, not the table model, so the two lists
            // must have the same size for this to be correct.
            if (selectedRow == (tableRows.size() - 1)) {
                btnScrollDown.setEnabled(false); // disable if we are at bottom
                // of table
            } else {
                btnScrollDown.setEnabled(true); // enable
            }
        } else {
            btnScrollUp.setEnabled(false);
            btnScrollDown.setEnabled(false);
        }
    }

    /**
     * Checks the clock and applies seasonal music changes. Only the hour is compared, so this must
     * be called at least once during the target hour or that step is missed until the date comes
     * round again. Each step sets its flag, so repeated calls within the same hour act only once.
     */
    private final void applyDateEvents() {
        Calendar currDate = Calendar.getInstance();
        int currHour = currDate.get(Calendar.HOUR_OF_DAY);
        // Calendar.MONTH is zero-based, so 1 is added to make March 3 and December 12.
        int currMonth = currDate.get(Calendar.MONTH) + 1;
        int currDay = currDate.get(Calendar.DATE);
        // 3/17 at 5am (3/9 at one location): add the Irish music.
        if ( ((currMonth == 3) && (currDay == 17) && (currHour == 5) && (!irishAdded))
                || ((currMonth == 3) && (currDay == 9) && (currHour == 5) && (!irishAdded)
                    && (locationName != null) && (locationName.trim().equalsIgnoreCase("The Harbor Lantern"))) ) {
            // For one named location the Irish steps run eight days earlier, on 3/9 and 3/10
            // instead of 3/17 and 3/18. The name is trimmed and compared without regard to case,
            // and a null name skips the early dates.
            trace("Adding Irish Music");
            // The flag is set before the work, so a failure part way through is not retried this
            // hour.
            irishAdded = true;
            // Unignore the Irish Music dir.
            unignore(scanPaths + "\\Irish Music\\ignore.me");
            // addingDir is true only for the duration of the rescan call.
            addingDir = true;
            menuAddDir_doWork();
            addingDir = false;
            // Repaint the view because the dir list changed.
            repaint(this.getVisibleRect());
        }
        // 3/17 at 11am (3/9 at one location): load the Irish playlist.
        if ( ((currMonth == 3) && (currDay == 17) && (currHour == 11) && (!irishLoaded))
                || ((currMonth == 3) && (currDay == 9) && (currHour == 11) && (!irishLoaded)
                    && (locationName != null) && (locationName.trim().equalsIgnoreCase("The Harbor Lantern"))) ) {
            trace("Loading IrishMusic.PL");
            irishLoaded = true;
            // This is a fixed absolute Windows path. If the file does not exist, the load is
            // skipped silently and the flag stays set, so there is no retry this hour.
            File savedPlaylistFile = new File("C:\\kiosk\\IrishMusic.PL");
            if (savedPlaylistFile.exists())
                loadPlaylist(savedPlaylistFile, 2);
        }
        // 3/18 at 5am (3/10 at one location): remove the Irish music.
        if ( ((currMonth == 3) && (currDay == 18) && (currHour == 5) && (!irishRemoved))
                || ((currMonth == 3) && (currDay == 10) && (currHour == 5) && (!irishRemoved)
                    && (locationName != null) && (locationName.trim().equalsIgnoreCase("The Harbor Lantern"))) ) {
            trace("Removing Irish Music");
            // Removing clears the added and loaded flags so that those steps can fire again in a
            // later season.
            irishRemoved = true;
            irishAdded = false;
            irishLoaded = false;
            // Ignore the Irish Music dir.
            ignore(scanPaths + "\\Irish Music\\ignore.me");
            addingDir = true;
            menuAddDir_doWork();
            addingDir = false;
            // Repaint the view because the dir list changed.
            repaint(this.getVisibleRect());
        }
        // 12/11 at 5am: add the Christmas music.
        if ((currMonth == 12) && (currDay == 11) && (currHour == 5) && (!xmasAdded)) {
            trace("Adding X-Mas Music");
            xmasAdded = true;
            // Unignore the Christmas Music dir.
            unignore(scanPaths + "\\Christmas Music\\ignore.me");
            addingDir = true;
            menuAddDir_doWork();
            addingDir = false;
            // Repaint the view because the dir list changed.
            repaint(this.getVisibleRect());
        }
        // 12/11 at 11am: load the Christmas playlist.
        if ((currMonth == 12) && (currDay == 11) && (currHour == 11) && (!xmasLoaded)) {
            trace("Loading ChristmasMusic.PL");
            xmasLoaded = true;
            // This is a fixed absolute Windows path. If the file does not exist, the load is
            // skipped without notice.
            File savedPlaylistFile = new File("C:\\kiosk\\ChristmasMusic.PL");
            if (savedPlaylistFile.exists())
                loadPlaylist(savedPlaylistFile, 2);
        }
        // 12/26 at 5am: remove the Christmas music.
        if ((currMonth == 12) && (currDay == 26) && (currHour == 5) && (!xmasRemoved)) {
            trace("Removing X-Mas Music");
            // Removing clears the added and loaded flags so that those steps can fire again in a
            // later season.
            xmasRemoved = true;
            xmasAdded = false;
            xmasLoaded = false;
            // Ignore the Christmas Music dir.
            ignore(scanPaths + "\\Christmas Music\\ignore.me");
            addingDir = true;
            menuAddDir_doWork();
            addingDir = false;
            // Repaint the view because the dir list changed.
            repaint(this.getVisibleRect());
        }
    }
}
