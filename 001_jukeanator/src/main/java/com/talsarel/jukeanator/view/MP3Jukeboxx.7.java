package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.AgeComparator;
import com.talsarel.jukeanator.model.PopularTableModel;
import com.talsarel.jukeanator.model.SearchTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.Res;
import com.talsarel.jukeanator.utils.StringUtils;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class MP3Jukeboxx
extends JPanel
implements ActionListener, WindowListener, MouseListener, ChangeListener {

    public static JFrame         mainFrame   				= new JFrame("JukeANator");
    public static Boolean bDebugMode = Boolean.FALSE;
    public static final LineBorder whiteLineBorder1pt = new LineBorder(Color.white, 1);

    private SearchTableCellRenderer     $Se;
    private PopularTableCellRenderer    $Te;

    private JPanel              $Ue;

    private CDPanel $Ve;
    private CDPanel $We;
    private CDPanel $Xe;
    private CDPanel $Ye;

    private boolean $Ze=false;
    private boolean $0e=false;
    private boolean $1e=false;

    protected JTable            $db;
    protected boolean           $Af		= false;
    private int                 $Cf              = 4;  // 4==new CDs mode, 1==Songs mode.
    private ArrayList           $Gf;               // List object used to populate table.
    private int                 $Hf    = 50;

    private ArrayList           $If;
    private ArrayList           $Jf;
    private ArrayList           $Kf;
    private ArrayList           $Lf;
    private ArrayList           $Mf;
    private ArrayList           $Nf;
    private ArrayList           $Of;

    protected PopularTableModel         $Sf;
    private String              $Yf = Res.getMessageText("POPULAR_COLUMN_CD");
    protected SearchTableModel  $ti    = null;
    protected JTable            $ui         = null;

    public AntiAliasedJSlider allArtistsSlider;

    protected JTextField        $Mb;
    private JTextField $Lb;

    private int $Ab = 5;

    protected int              $Lj  = 0;
    private int                $Mj			= 0;
    protected List $lb;

    public TreeMgr              treeMgr;
    public PlayerMgr            playerMgr;


    /* JukeBox Settings ################################################## */
    public static Boolean     bUseRemoteDataSource;
    public static Boolean     bEnableSingleClickSelection;
    public static Boolean     bEnableAllArtistsSlider;
    private static Integer $vl;
    public static String      scanPaths;
    public static String  songFontSize;                              // also sets the table row height
    public static Boolean     bShowNewCdsByDefaultOnPopularScreen;
    public static String  dataDir;

    public static int lt;


    /**
     * Builds the popular-screen lists from treeMgr and writes playlist and text exports under
     * dataDir. dataDir is joined to file names with no separator, so it must end with one. $Of is
     * a copy sorted by age; the other lists are shallow clones, so sorting one of them leaves the
     * rest in order.
     */
    private final void $We() {
        trace("initPopularTableLists()", 0);

        $If     = treeMgr.getSongList();
        $Kf       = (ArrayList)treeMgr.getCdArrayList().clone();
        $Jf = (ArrayList)$If.clone();
        $Lf   = (ArrayList)$Kf.clone();
        $Of    = (ArrayList)$Kf.clone();  // Init the newCdList data-structure!
        $Mf = new ArrayList();
        $Nf = new ArrayList();

        /* Sort the new CD list by age */
        Collections.sort($Of, new AgeComparator());

        $Ue($If);
        $Ue($Kf);
        $Ue($Jf);
        $Ue($Lf);
        $Ve();

        String dataDir = MP3Jukeboxx.dataDir;

        /* persist lists of "top" entries (PlayLists) */
        try {
            // Nothing is saved when there are no songs. Each Top N list is written only when the
            // song count is strictly greater than N, so exactly 50 songs produce only
            // TopAllSongs.PL and NewSongs.PL.
            if ($If.size()>0) {
                if ($If.size() > 50) { // Top 50
                    ArrayList pl = new ArrayList($If.subList(0, 50));
                    File plFile = new File(dataDir+"Top50Songs.PL");
                    logInfo("Saving 'Top 50' songs to PlayList: " + plFile);
                    playerMgr.savePlayList(plFile, pl);
                }
                if ($If.size() > 100) { // Top 100
                    ArrayList pl = new ArrayList($If.subList(0, 100));
                    File plFile = new File(dataDir+"Top100Songs.PL");
                    logInfo("Saving 'Top 100' songs to PlayList: " + plFile);
                    playerMgr.savePlayList(plFile, pl);
                }
                if ($If.size() > 200) { // Top 200
                    ArrayList pl = new ArrayList($If.subList(0, 200));
                    File plFile = new File(dataDir+"Top200Songs.PL");
                    logInfo("Saving 'Top 200' songs to PlayList: " + plFile);
                    playerMgr.savePlayList(plFile, pl);
                }
                if ($If.size() > 300) { // Top 300
                    ArrayList pl = new ArrayList($If.subList(0, 300));
                    File plFile = new File(dataDir+"Top300Songs.PL");
                    logInfo("Saving 'Top 300' songs to PlayList: " + plFile);
                    playerMgr.savePlayList(plFile, pl);
                }
                if ($If.size() > 400) { // Top 400
                    ArrayList pl = new ArrayList($If.subList(0, 400));
                    File plFile = new File(dataDir+"Top400Songs.PL");
                    logInfo("Saving 'Top 400' songs to PlayList: " + plFile);
                    playerMgr.savePlayList(plFile, pl);
                }
                if ($If.size() > 500) { // Top 500
                    ArrayList pl = new ArrayList($If.subList(0, 500));
                    File plFile = new File(dataDir+"Top500Songs.PL");
                    logInfo("Saving 'Top 500' songs to PlayList: " + plFile);
                    playerMgr.savePlayList(plFile, pl);
                }

                // Save all Songs (Top All).
                File plFile = new File(dataDir+"TopAllSongs.PL");
                logInfo("Saving 'Top All' songs to PlayList: " + plFile);
                playerMgr.savePlayList(plFile, $If);

                // Save the songs of the 50 newest CDs (New).
                List pl = new ArrayList();

                // Takes the first 50 CDs of $Of in age order, or fewer if there are fewer, and
                // adds all of their songs to the playlist.
                Iterator iterator = $Of.iterator();
                int i = 0;
                while (iterator.hasNext() && i<50) {
                    i++;
                    pl.addAll(((CDEntry)iterator.next()).getSongsAsList());
                }
                plFile = new File(dataDir+"NewSongs.PL");
                logInfo("Saving 'New' songs to PlayList: " + plFile);
                playerMgr.savePlayList(plFile, pl);

            }
        } catch (Exception e) {
            logInfo("Could not save top song playlists.");
            logException(e);
        }

        /* persist CDs.TXT */
        BufferedWriter writer = null;

        try {

            StringBuffer sb = new StringBuffer();
            writer = new BufferedWriter(new FileWriter(dataDir + "CDs.TXT"), 16384);


            final int size = $lb.size();

            for (int i=0; i<size; i++) {
                CDEntry cdEntry = (CDEntry)$lb.get(i);


                sb.setLength(0);
                // Each row holds a 1-based index padded to 4 characters, then genre padded to 12,
                // artist to 52 and title to 64, ending in CRLF.
                StringUtils.padString(sb, Integer.toString(i+1), 4);
                writer.write(sb.toString());

                writer.write("  ");

                sb.setLength(0);
                StringUtils.padString(sb, cdEntry.getGenre(), 12);
                writer.write(sb.toString());


                sb.setLength(0);
                String artist = cdEntry.getArtist();
                // Exports show the "Compilations" artist as "Various Artists"; the CD entries
                // themselves keep the original name.
                if (artist.equals("Compilations")) artist = "Various Artists";
                StringUtils.padString(sb, artist, 52);
                writer.write(sb.toString());


                sb.setLength(0);
                StringUtils.padString(sb, cdEntry.getCDTitle(), 64);
                writer.write(sb.toString());

                writer.write("\r\n");
            }
        } catch (Exception e) {
            logInfo("Could not save CD List.");
            logException(e);
        } finally {
            if (writer != null)
                try {
                    writer.close();
                } catch (Exception e) {}
        }

        /* persist CDs by Title */
        BufferedWriter writer2 = null;

        try {

            StringBuffer sb = new StringBuffer();
            writer2 = new BufferedWriter(new FileWriter(dataDir + "CDs_by_Title.TXT"), 16384);


            /* Create a copy of 'cdEntries' and sort by Artist - CD Title */
            List temp = new ArrayList();
            // The sort is done on a copy so that $lb keeps its order, since $lb indexes are used
            // by the classic view.
            temp.addAll($lb);
            Collections.sort(temp, TreeMgr.ARTIST_CD_TITLE_COMPARATOR);

            final int size = temp.size();

            for (int i=0; i<size; i++) {
                CDEntry cdEntry = (CDEntry)temp.get(i);
                sb.setLength(0);
                StringUtils.padString(sb, Integer.toString(i+1), 4);
                writer2.write(sb.toString());

                writer2.write("  ");

                String artist = cdEntry.getArtist();
                if (artist.equals("Compilations")) artist = "Various Artists";

                writer2.write(artist);

                writer2.write(" - ");

                writer2.write(cdEntry.getCDTitle());

                writer2.write("\r\n");
            }
        } catch (Exception e) {
            logInfo("Could not save CD by Title List.");
            logException(e);
        } finally {
            if (writer2 != null)
                try {
                    writer2.close();
                } catch (Exception e) {}
        }

        /* persist CDs as 'Genre - Artist - Title' lines */
        BufferedWriter writer3 = null;

        try {

            StringBuffer sb = new StringBuffer();
            // Opens "CDs.TXT" again in overwrite mode, so this 'Genre - Artist - Title' listing
            // replaces the padded, numbered listing written to the same file above; only this last
            // format is left on disk.
            writer3 = new BufferedWriter(new FileWriter(dataDir + "CDs.TXT"), 16384);


            final int size = $lb.size();

            for (int i=0; i<size; i++) {
                CDEntry cdEntry = (CDEntry)$lb.get(i);
                sb.setLength(0);

                writer3.write(cdEntry.getGenre());

                writer3.write(" - ");

                String artist = cdEntry.getArtist();
                if (artist.equals("Compilations")) artist = "Various Artists";

                writer3.write(artist);

                writer3.write(" - ");

                writer3.write(cdEntry.getCDTitle());

                writer3.write("\r\n");
            }
        } catch (Exception e) {
            logInfo("Could not save CD by Title List.");
            logException(e);
        } finally {
            if (writer3 != null)
                try {
                    writer3.close();
                } catch (Exception e) {}
        }


        trace("initPopularTableLists()", 1);
    }

    /**
     * Adds the entry and its parent CD to the four popular lists, skipping any already present.
     * Each contains check is a linear scan.
     */
    private final void $Xe(TreeMgr.PlayListEntry entry) {
        if (!$If.contains(entry))
            $If.add(entry);
        if (!$Kf.contains(entry.getParentCd()))
            $Kf.add(entry.getParentCd());
        if (!$Jf.contains(entry))
            $Jf.add(entry);
        if (!$Lf.contains(entry.getParentCd()))
            $Lf.add(entry.getParentCd());

        $Ve();
    }


    protected CDPanel $Ye(final int index) {
        boolean downloadOnlySongs = false;
        // When lt is at most 1 and the remote data source is on, panels hide songs that are not
        // downloaded. This unboxes bUseRemoteDataSource, so it must be set before these overloads
        // are called.
        if (lt<=1 && bUseRemoteDataSource)
            downloadOnlySongs = true;

        return $Ye((CDEntry) $lb.get(index), downloadOnlySongs);
    }

    protected CDPanel $Ye(final CDEntry cdEntry) {
        boolean downloadOnlySongs = false;
        if (lt<=1 && bUseRemoteDataSource)
            downloadOnlySongs = true;

        return $Ye(cdEntry, downloadOnlySongs);
    }

    protected CDPanel $Ye(
            final CDEntry cdEntry,
            final boolean downloadOnlySongs) {

        if (bDebugMode) { trace("createCDPanel: hideNonDownloadedSongs: " + downloadOnlySongs + " cdEntry: " + cdEntry.getCoverImagePath()); }
        ImageIcon imageIcon = treeMgr.getCoverImage(new ImageIcon(), cdEntry);

        ArrayList songList = new ArrayList(16);
        cdEntry.getSongList(songList);

        CDPanel cdPanel = new CDPanel(imageIcon, songList, cdEntry,
                $Ab, $Lb, $Mb, this, downloadOnlySongs);
        return cdPanel;
    }

    public void initCDPanel(final CDPanel cdPanel, final int index) {
        boolean downloadOnlySongs = false;
        if (lt<=1 && bUseRemoteDataSource)
            downloadOnlySongs = true;

        initCDPanel(cdPanel, (CDEntry) $lb.get(index), downloadOnlySongs);
    }

    public void initCDPanel(final CDPanel cdPanel, final CDEntry cdEntry) {
        boolean downloadOnlySongs = false;
        if (lt<=1 && bUseRemoteDataSource)
            downloadOnlySongs = true;

        initCDPanel(cdPanel, cdEntry, downloadOnlySongs);
    }

    public void initCDPanel(
            final CDPanel cdPanel,
            final CDEntry cdEntry,
            final boolean downloadOnlySongs) {

        if (bDebugMode) { trace("initCDPanel: hideNonDownloadedSongs: " + downloadOnlySongs + " cdEntry: " + cdEntry.getCoverImagePath()); }
        ImageIcon imageIcon = treeMgr.getCoverImage(cdPanel.getImageIcon(), cdEntry);

        // The panel's existing song list is reused and filled again, so no new list is allocated
        // on each page turn.
        ArrayList songList = cdPanel.getSongList();
        cdEntry.getSongList(songList);

        cdPanel.init(
                imageIcon,
                songList,
                cdEntry,
                downloadOnlySongs);
    }

    /* ######################################### Search Table Methods ############################## */

    private final JTable $Ze() {
        return $Ze(new ArrayList());
    }

    private final JTable $Ze(List list) {
        /* Init the TableModel */
        $ti = new SearchTableModel(list);

        /* Create the search table */
        $ui = new AntiAliasedJTable($ti);
        $ui.setForeground(Color.white);
        $ui.setBackground(bgColorDarkGray);
        $ui.setBorder(whiteLineBorder1pt);
        $ui.setColumnSelectionAllowed(false);
        $ui.setCellSelectionEnabled(false);
        $ui.setRowSelectionAllowed(true);
        $ui.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        $ui.setFont(MyListRenderer.font);

        /* Set the Cell Renderer */
        $ui.setDefaultRenderer(Object.class, $Se);

        /* Set Row Height */
        $ui.setRowHeight(Integer.parseInt(songFontSize) + 10);

        /* Set Header Renderer */
        AntiAliasedTableCellHeaderRenderer renderer = new AntiAliasedTableCellHeaderRenderer();
        $ui.getTableHeader().setDefaultRenderer(renderer);

        ListSelectionListener listSelectionListener =
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        if (bDebugMode)
                            logInfo("searchTable ListSelectionListener.valueChanged()");
                    }
                };

        /* Add listeners */
        $ui.getSelectionModel().addListSelectionListener(listSelectionListener);

        $ui.addMouseListener(this);


        /* Init the search view */
        $Te();

        return $ui;
    }


    /* ##################################### Popular/Playlist Table Methods ######################## */

    private final JTable $0e() {

        /* Prior to first refresh, we make sure proper column title choice has been made.
         * (Column title c/b either CD or CD Title...either way, shows current CD)
         */
        if (bEnableSingleClickSelection)
         $Yf = Res.getMessageText("POPULAR_COLUMN_CD_TITLE");


        // Initialize the popular mode: "New CDs" or "Songs".
        if (bShowNewCdsByDefaultOnPopularScreen) {
            // Mode 4 lists new CDs in age order. Mode 1 lists songs, using $If with a limit of 50.
            $Cf = 4;
            $Af = false;
            $Gf = $Of;

            // Unboxes $vl, so it must be set whenever new CDs are shown by default.
            $Hf = $vl;

            $Sf = new PopularTableModel($Gf,
                    $Hf);
        } else {
            $Cf = 1;
            $Af = true;
            $Gf = $If;
            $Hf = 50;
            $Sf = new PopularTableModel($Gf, $Hf);
        }

        /* Create the popular table */
        $db = new AntiAliasedJTable($Sf);
        $db.setForeground(Color.white);
        $db.setBackground(bgColorDarkGray);
        $db.setBorder(whiteLineBorder1pt);
        $db.setColumnSelectionAllowed(false);
        $db.setCellSelectionEnabled(false);
        $db.setRowSelectionAllowed(true);
        $db.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        $db.setFont(MyListRenderer.font);

        /* Set the Cell Renderer */
        $db.setDefaultRenderer(Object.class, $Te);

        /* Set prefered row-height */
        $db.setRowHeight(Integer.parseInt(songFontSize) + 10);

        /* Set a header renderer */
        AntiAliasedTableCellHeaderRenderer renderer = new AntiAliasedTableCellHeaderRenderer();
        $db.getTableHeader().setDefaultRenderer(renderer);

        ListSelectionListener listSelectionListener =
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        if (bDebugMode)
                            logInfo("popularTable ListSelectionListener.valueChanged()");
                    }  // End of valueChanged()


                };

        $db.getSelectionModel().addListSelectionListener(listSelectionListener);
        $db.addMouseListener(MP3Jukeboxx.this);

        $Se();

        return $db;
    }

    /* ############################################################################### */
    /* ######################################### Classic View Methods #################### */

    protected final int $1e(final int changeMode) {
        return $1e(changeMode, true);
    }

    /**
     * Fills up to four CD panels from $lb, starting at $Lj after an optional page step. changeMode
     * 3 steps back, 4 steps forward, and any other value redraws in place. Returns the size of the
     * step taken, or 0 when $lb is empty; in that case only a warning dialog is shown.
     */
    protected final int $1e(
            final int changeMode,
            final boolean possiblyResetAllArtistsSlider) {

        if (bDebugMode) {
            String s = null;
            if (changeMode == 2) {
                s = "CURRENT";
            } else if (changeMode == 4) {
                s = "NEXT";
            } else {
                s = "PREVIOUS";
            }

            trace("initClassicPanel(): mode: " + s + " iCurrentCDPtr: " + $Lj, 0);
        }

        int iCurrentCDPtr = this.$Lj;
        int numRequested = 0;

        if ($lb.size() > 0) {


            switch (changeMode) {

                case 3: // Previous
                    // The step is the largest of 4, 3, 2 or 1 that keeps $Lj at zero or above. For
                    // example, $Lj=2 moves to 0 with numRequested=2. The return value is the
                    // number of positions actually moved.
                    if ($Lj - 4 >= 0) {
                        $Lj -= 4;
                        numRequested = 4;
                    } else if ($Lj - 3 >= 0) {
                        $Lj -= 3;
                        numRequested = 3;
                    } else if ($Lj - 2 >= 0) {
                        $Lj -= 2;
                        numRequested = 2;
                    } else if ($Lj - 1 >= 0) {
                        $Lj -= 1;
                        numRequested = 1;
                    } else {
                        $Lj = 0;
                        numRequested = 0;
                    }
                    break;

                case 4: // Next
                    // The step is the largest of 4, 3, 2 or 1 that keeps $Lj at or below $Mj. For
                    // example, $Lj=8 and $Mj=10 move to 10 with numRequested=2. At $Mj, $Lj stays
                    // and 0 is returned.
                    if ($Lj + 4 <= $Mj) {
                        $Lj += 4;
                        numRequested = 4;
                    } else if ($Lj + 3 <= $Mj) {
                        $Lj += 3;
                        numRequested = 3;
                    } else if ($Lj + 2 <= $Mj) {
                        $Lj += 2;
                        numRequested = 2;
                    } else if ($Lj + 1 <= $Mj) {
                        $Lj += 1;
                        numRequested = 1;
                    } else {
                        $Lj = $Mj;
                        numRequested = 0;
                    }
                    break;
                default:
                    break;
            }

            /* Update 'All Artists' slider */
            if (MP3Jukeboxx.bEnableAllArtistsSlider && possiblyResetAllArtistsSlider) {
                try {
                    TreeMgr.CDEntry cdEntry = (TreeMgr.CDEntry)$lb.get($Lj);
                    // A leading "THE " is removed, and so is every other "THE " in the name, since
                    // replace is not anchored. For a compilation, the CD title is used for the
                    // slider letter instead. An empty name makes charAt throw; the catch below
                    // only prints the trace.
                    String artistUpper      = cdEntry.getArtist().toUpperCase().replace("THE ", "");
                    char nextChar           = artistUpper.charAt(0);

                    if (artistUpper.equals(TreeMgr.COMPILATIONS_UPPERCASE)) {
                        artistUpper = cdEntry.getCDTitle().toUpperCase().replace("THE ", "");
                        nextChar = artistUpper.charAt(0);
                    }
                    // Any first character that is not a letter, such as a digit, goes to the '#'
                    // position on the slider.
                    if (Character.isLetter(nextChar) == false)
                        nextChar = '#';

                    int currentIndex = allArtistsSlider.getValue();
                    int newIndex = MyBasicSliderUI.getIndexForChar(nextChar);

                    // The slider is moved only when the letter position changes, which avoids
                    // repainting on every page turn within one letter.
                    if (newIndex != currentIndex) {
                        allArtistsSlider.setValueIsAdjusting(true);
                        allArtistsSlider.setValue(newIndex);
                        MyBasicSliderUI.VALUE           = nextChar;
                        allArtistsSlider.invalidate();
                        if (bDebugMode) { trace("allArtistsSlider passive adjust: iCurrentCDPtr=" + $Lj + ", ch=" + nextChar + ", currentIndex=" + currentIndex +
                                ", newIndex="+newIndex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if ($Lj <= $Mj && $Lj >= 0) {

                if ($Ve != null) {
                    initCDPanel($Ve, $Lj);
                } else {
                    $Ve = $Ye($Lj);
                }

                if (MP3Jukeboxx.bDebugMode) {
                    trace("NorthWestCD: " + $Lj);
                }

                // Each filled slot moves $Lj on by one, so the four slots show the CDs at $Lj,
                // $Lj+1, $Lj+2 and $Lj+3. Slot one is never removed from $Ue, even when later
                // slots go empty.
                $Lj++;
            }

            if ($Lj <= $Mj && $Lj >= 0) {

                if ($Xe != null) {
                    initCDPanel($Xe, $Lj);
                } else {
                    $Xe = $Ye($Lj);
                }

                if (MP3Jukeboxx.bDebugMode) {
                    trace("southwestCD: " + $Lj);
                }

                $Lj++;
                if ($0e) {
                    $0e = false;
                    // $0e records that this panel was taken out of $Ue because no CD was left for
                    // it; it is added back only once, when a CD is available again, so it is never
                    // added twice.
                    $Ue.add($Xe);
                }
            } else {
                $0e = true;
                if ($Xe != null) {
                    $Ue.remove($Xe);
                }
            }

            if ($Lj <= $Mj && $Lj >= 0) {

                if ($We != null) {
                    initCDPanel($We, $Lj);
                } else {
                    $We = $Ye($Lj);
                }

                if (MP3Jukeboxx.bDebugMode) {
                    trace("NorthEastCD: " + $Lj);
                }

                $Lj++;
                if ($Ze) {
                    $Ze = false;
                    $Ue.add($We);
                }
            } else {
                $Ze = true;
                if ($We != null) {
                    $Ue.remove($We);
                }
            }

            if ($Lj <= $Mj && $Lj >= 0) {

                // CD 'fourth'
                if ($Ye != null) {
                    initCDPanel($Ye, $Lj);
                } else {
                    $Ye = $Ye($Lj);
                }

                if (MP3Jukeboxx.bDebugMode) {
                    trace("SouthEastCD: " + $Lj);
                }

                // The fourth slot does not increment $Lj, because $Lj is reset from iCurrentCDPtr
                // right after this block.
                if ($1e) {
                    $1e = false;
                    $Ue.add($Ye);
                }
            } else {
                $1e = true;
                if ($Ye != null) {
                    $Ue.remove($Ye);
                }
            }

            // The four panel blocks advance $Lj as they fill; it is restored here so the pointer
            // stays at the first CD shown and the page step from the switch is the only lasting
            // change.
            $Lj = iCurrentCDPtr;


            // When the slider started this redraw, hiding and showing $Ue forces a relayout after
            // panels were added or removed.
            if (MP3Jukeboxx.bEnableAllArtistsSlider && possiblyResetAllArtistsSlider == false) {
                $Ue.setVisible(false);
                $Ue.setVisible(true);
            }

            $Lb.setText("");
        } else {
            JOptionPane.showMessageDialog(mainFrame, "Could not find any CDs/songs in expected format using drives: " + scanPaths + "Please go to www.music-box.example and read the HowTo section.", "JukeANator", JOptionPane.WARNING_MESSAGE);
        }

        if (MP3Jukeboxx.bDebugMode) {
            trace("initClassicPanel()", 1);
        }

        return numRequested;
    }


    public static Color bgColorDarkGray;

}
