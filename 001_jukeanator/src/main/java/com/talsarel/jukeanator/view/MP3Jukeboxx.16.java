package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.NumberOfPlaysComparator;
import com.talsarel.jukeanator.model.PopularTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr.JukeboxEntry;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import com.talsarel.jukeanator.utils.StringUtils;
import java.awt.CardLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

/**
 * Panel containing the entire MP3 Jukebox interface.
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener,
        WindowListener, MouseListener, ChangeListener {
    // true while the owner is logged in to the admin screen
    private boolean $He = false;

    // main panel, switched between the "user" and "admin" cards
    private JPanel $Ie;

    // panel holding the browse views ("classic", "genre", "table")
    protected JPanel $Je;

    // layout manager for the main panel
    private CardLayout $Ke;

    // layout manager for the browse panel
    private CardLayout $Le;

    private static final Integer $Oe = IntegerFactory.create(3);

    // current navigation mode
    protected int $Qe = 0;

    // previous navigation mode
    protected int $Re = 0;

    // a list of genres
    protected JList $nb;

    // CD panel selected in the genre view
    private CDPanel $5e;

    // table of popular songs
    protected JTable $db;

    // CD panel selected in the popular table view
    protected CDPanel $df;

    private JLabel $qf;

    private JButton $rf;

    private JLabel $sf;

    private JButton $tf;

    private JLabel $uf;

    private JButton $vf;

    private JLabel $wf;

    private JButton $xf;

    private JButton $yf;

    private JButton $zf;

    // flag indicating whether to keep the current selection
    protected boolean $Af = false;

    private boolean $Bf = true;

    private int $Cf = 4;

    // table lead index
    private int $Df = -1;

    // cd panel lead index
    private int $Ef = -1;

    private ArrayList $Ff = new ArrayList();

    // table entries
    private ArrayList $Gf;

    private int $Hf = 50;

    private ArrayList $If;

    private ArrayList $Jf;

    private ArrayList $Kf;

    private ArrayList $Lf;

    private ArrayList $Mf;

    private ArrayList $Of;

    // comparator used to sort entries by number of plays
    private Comparator $Pf = new NumberOfPlaysComparator();

    protected PopularTableModel $Sf;

    // popular table column headings
    private String $Tf = Res.getMessageText("POPULAR_COLUMN_RANK");

    private String $Uf = Res.getMessageText("POPULAR_COLUMN_AGE");

    private JPanel $5f;

    private JTabbedPane $cg;

    // JList containing list of CD "numbers" for the selection list
    protected JList $eg;

    private JScrollPane $fg;

    private JList $hg;

    private JButton $tg;

    private JButton $ug;

    private JButton $vg;

    private JButton $wg;

    private JButton $xg;

    private JButton $yg;

    private JButton $zg;

    private JButton $Ag;

    private JButton $Bg;

    private JCheckBox $Qg;

    private JCheckBox $Sg;

    private JSpinner $Ug;

    private JSpinner $Vg;

    private JSpinner $dh;

    private JCheckBox $lh;

    private JCheckBox $nh;

    private JCheckBox $oh;

    // player volume spinner
    private JSpinner $ph;

    private JSpinner $yh;

    private JSpinner $zh;

    private JSpinner $Ah;

    private JSpinner $Bh;

    private JSpinner $Dh;

    private JButton $0h;

    private JButton $1h;

    private JButton $2h;

    private JButton $3h;

    private JButton $4h;

    private JButton $6h;

    private JButton $7h;

    // acceptor dollar count
    protected Integer $gi;

    protected CDPanel $Mi = null;

    protected JTextField $Ni = null;

    private JButton $Pi;

    private JButton $Qi;

    private JButton $Ri;

    private JButton $Ti;

    private JButton $Vi;

    private JButton $Wi;

    private JButton $Xi;

    private JButton $Yi;

    private JButton $Zi;

    private JButton $7i;

    private JButton $Xb;

    private JButton $1b;

    public AntiAliasedJSlider allArtistsSlider;

    private AllArtistsButtonArrayPanel $cj;

    private JTextField $Lb;

    protected int $Lj = 0;

    // all CD entries
    protected List $lb;

    protected int $Oj = 0;

    public TreeMgr treeMgr;

    public PlayerMgr playerMgr;

    // String buffer used when editing strings
    private StringBuffer sb = new StringBuffer(256);

    // force refresh the jukebox table when the table view is re-shown
    private boolean $4j = false;

    private static Boolean $tk;

    public static Boolean bUseRemoteDataSource;

    public static String locationName;

    public static String customerEmail;

    private static Boolean $Dk;

    /**
     * Disables song selection events from having their normal effect. You can
     * control this by putting the code inside a condition testing this
     * variable. This is useful when you want to do song selection
     * programmatically.
     */
    public static boolean bSystemChangingSelection;

    public static Boolean bEnableSingleClickSelection;

    public static Boolean bEnableAllArtistsSlider;

    public static Integer playerVolume;

    public static String dataDir;

    public static int lt;

    private final void $qf(String title, String subtitle,
            String reportType) {
        // create a sorted list of CD entries for printing report
        ArrayList sortedCDEntries = new ArrayList($lb);
        Collections.sort(sortedCDEntries, $Pf);

        // The report lands in a reports folder under dataDir, so dataDir is expected to end with a
        // separator; the name combines the report type and customer email.
        String fileName = dataDir + "reports" + File.separator
                + reportType + "_JukeANator_Jukebox_Report_" + customerEmail
                + ".txt";

        // write the report
        $tf(sortedCDEntries, fileName, title, subtitle, reportType);
    }

    private void $rf() {
        // With lt above 1 and a row selected in $hg, the action applies to that row; otherwise it
        // falls back to $Tf, and with lt of 1 or less it goes to $Sf.
        if (lt > 1) {
            if (this.$hg.getMinSelectionIndex() >= 0) {
                this.$Of(true);
            } else {
                this.$Tf();
            }
        } else {
            this.$Sf();
        }
    }

    private void $sf() {
        // Mirrors $rf for the decreasing direction; with lt of 1 or less it removes a credit.
        if (lt > 1) {
            if (this.$hg.getMinSelectionIndex() >= 0) {
                this.$Of(false);
            } else {
                this.$Uf();
            }
        } else {
            this.decrementCredits();
        }
    }

    /**
     * Writes a report of the number of plays of each CD.
     * 
     * @param list
     *            sorted list of JukeboxEntries
     * @param fileName
     *            fully qualified report name
     */
    private final void $tf(final List list, final String fileName,
            final String title, final String subtitle, final String totalsTitle) {
        // The US locale fixes the decimal separator and grouping in the Power column regardless of
        // the machine's default locale.
        final NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        int totalNumberOfPlays = 0;
        BufferedWriter out = null;

        // The shared buffer is cleared before every line because it is reused for the whole report
        // and by other string editing in this panel.
        sb.setLength(0);

        int currentRank = 0;

        int i = 0;

        final int size = list.size();

        try {
            out = new BufferedWriter(new FileWriter(new File(fileName)));

            sb.setLength(0);
            sb.append("Location: ");
            sb.append(locationName);
            sb.append("      Report Date: ");

            // Calendar.MONTH is zero based, so one is added to print January as 01.
            int tmpMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

            // Each date and time field is padded to two digits, giving a header such as 03/07/2024
            // at 09:05:02.
            if (tmpMonth < 10) {
                sb.append("0");
            }

            sb.append(tmpMonth);
            sb.append("/");

            int tmpDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            if (tmpDay < 10) {
                sb.append("0");
            }

            sb.append(tmpDay);
            sb.append("/");
            sb.append(Calendar.getInstance().get(Calendar.YEAR));
            sb.append(" at: ");

            int tmpHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            if (tmpHour < 10) {
                sb.append("0");
            }

            sb.append(tmpHour);
            sb.append(":");

            int tmpMin = Calendar.getInstance().get(Calendar.MINUTE);

            if (tmpMin < 10) {
                sb.append("0");
            }

            sb.append(tmpMin);
            sb.append(":");

            int tmpSec = Calendar.getInstance().get(Calendar.SECOND);

            if (tmpSec < 10) {
                sb.append("0");
            }

            sb.append(tmpSec);

            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            sb.append(' ');
            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            sb.append(' ');
            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            StringUtils.padString(sb, "Total Number of CDs:", 30);
            StringUtils.padString(sb, Integer.toString(list.size()), 7);
            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            StringUtils.padString(sb, "Total Number of Songs:", 30);
            StringUtils.padString(sb, Integer.toString(treeMgr.getSongList()
                    .size()), 7);
            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            StringUtils.padString(sb, "Acceptor Dollar Count:", 30);
            // The acceptor dollar count must be non-null here, otherwise toString throws before
            // the file is finished and the partial report is left on disk.
            StringUtils.padString(sb, $gi.toString(), 7);
            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            sb.append(' ');
            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            sb.append(' ');
            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            StringUtils.padString(sb, "Rank");
            sb.append("  ");
            StringUtils.padString(sb, "Plays");
            sb.append("  ");
            StringUtils.padString(sb, "Age");
            sb.append("  ");
            StringUtils.padString(sb, "Power");
            sb.append("  ");
            StringUtils.padString(sb, "CD Title", 50);
            sb.append("  ");
            StringUtils.padString(sb, "Artist", 35);
            sb.append("  ");
            StringUtils.padString(sb, "Genre", 20);

            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            sb
                    .append("---------------------------------------------------------------------------------------------------------------------------------------------");
            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            // loop through the list and write the report
            for (i = 0; i < size; i++) {
                final JukeboxEntry entry = (JukeboxEntry) list.get(i);

                // write CDs with greater than 0 plays
                final int numberOfPlays = entry.getPaidCnt();
                // Only CDs with at least one paid play are ranked and counted, so ranks stay
                // consecutive even when zero-play CDs sit between played ones in the sorted list.
                if (numberOfPlays > 0) {
                    totalNumberOfPlays += numberOfPlays;

                    final int age = entry.getAge();

                    // The rank increments only for written rows, so it is the position among
                    // played CDs, not the index in the list.
                    currentRank++;

                    sb.setLength(0);
                    StringUtils.padString(sb, Integer.toString(currentRank));
                    sb.append("  ");
                    StringUtils.padString(sb, Integer.toString(numberOfPlays));
                    sb.append("  ");
                    StringUtils.padString(sb, Integer.toString(age));
                    sb.append("  ");

                    // calculate power
                    if (age > 0) {
                        StringUtils.padString(sb, formatter
                                .format((double) numberOfPlays / (double) age));
                    } else {
                        StringUtils.padString(sb, Integer
                                .toString(numberOfPlays));
                    }

                    sb.append("  ");

                    StringUtils.padString(sb, entry.getCDTitle(), 50);
                    sb.append("  ");
                    StringUtils.padString(sb, entry.getArtist(), 35);
                    sb.append("  ");

                    StringUtils.padString(sb, entry.getGenre(), 20);

                    out.write(sb.toString(), 0, sb.length());
                    out.newLine();
                }
            }

            sb.setLength(0);
            sb
                    .append("---------------------------------------------------------------------------------------------------------------------------------------------");
            out.write(sb.toString(), 0, sb.length());
            out.newLine();

            sb.setLength(0);
            sb.append("  Total Plays: ");
            sb.append(totalNumberOfPlays);

            out.write(sb.toString(), 0, sb.length());
            out.newLine();
        } catch (final IOException e) {
            trace("ERROR:  Could not write statistics data to disk: "
                    + e.toString());
        } finally {
            // always close the file stream
            if (out != null) {
                // Closing in the finally block flushes the buffered writer and releases the file
                // handle even when writing fails part way.
                try {
                    out.close();
                } catch (final Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Selects the current cd based on the last lead index.
     */
    private void $uf() {
        // use the lead index by default
        int indexToSelect = $Lj;

        // use the current mode CD panel if there is one
        if ($Qe == 2 && $df != null) {
            indexToSelect = $df.getCDEntry().getCDNumberAsInt();
        } else if ($Qe == 3 && $Mi != null) {
            // if lt <= 1 then dont allow selecting of empty CDs
            if (lt > 1 || !bUseRemoteDataSource
                    || !$Mi.getCDEntry().getCDNumber().equals("")) {
                indexToSelect = $Mi.getCDEntry().getCDNumberAsInt();
            } else {
                return;
            }

        } else if ($Qe == 4 && $5e != null) {
            indexToSelect = $5e.getCDEntry().getCDNumberAsInt();
        }

        // select the index by default
        if (indexToSelect >= 0) {
            $eg.setSelectedIndex(indexToSelect);

            // The viewport is moved to the row location and then ensureIndexIsVisible is called so
            // the row is scrolled into view even if the location alone leaves it clipped.
            $fg.getViewport().setViewPosition(
                    $eg.indexToLocation(indexToSelect));
            $eg.ensureIndexIsVisible(indexToSelect);
        }
    }

    /**
     * Switches to the admin screen, or back to the user screen when the admin
     * screen is already shown.
     * 
     * @param userType
     *            "OWNER" for full admin access
     */
    protected void $vf(String userType) {
        // Modes 1 and 5 mean an admin screen is showing, so the call toggles back to the user
        // screen instead.
        if ($Qe != 1 && $Qe != 5) {
            $Lb.setText("");
            disableButtons();
            $Pi.setEnabled(true);

            // restore tab panel states
            if (userType.equals("OWNER")) {
                $He = true;
                $cg.setEnabledAt(0, true);
                $cg.setEnabledAt(1, true);
                $cg.setEnabledAt(2, true);
                $cg.setEnabledAt(3, true);

                // Tab 4 exists only for lt of 5 or less and tab 5 only for lt of 1 or less; the
                // tab count check keeps setEnabledAt from failing when the tab is absent.
                if (lt <= 5 && $cg.getTabCount() >= 5) {
                    $cg.setEnabledAt(4, true);
                }

                if (lt <= 1 && $cg.getTabCount() >= 6) {
                    $cg.setEnabledAt(5, true);
                }

                $cg.setSelectedIndex(2);

                $0h.setEnabled(true);
                $1h.setEnabled(true);
                $2h.setEnabled(true);
                $3h.setEnabled(true);
                $4h.setEnabled(true);
                $7h.setEnabled(true);

                $wg.setEnabled(true);
                $xg.setEnabled(true);
                $yg.setEnabled(true);

                $zg.setEnabled(true);
                $Ag.setEnabled(true);
                $Bg.setEnabled(true);

                $tg.setEnabled(true);
                $ug.setEnabled(true);
                $vg.setEnabled(true);
                $6h.setEnabled(true);

                $dh.setEnabled(true);
                $yh.setEnabled(true);
                $zh.setEnabled(true);
                $Ah.setEnabled(true);

                $Qg.setEnabled(true);
                $lh.setEnabled(true);

                // These two check boxes stay disabled for the owner whenever $Dk is true.
                if (!$Dk) {
                    $oh.setEnabled(true);
                    $nh.setEnabled(true);
                }

                $Bh.setEnabled(true);
                $Dh.setEnabled(true);
                $Sg.setEnabled(true);

                this.$fg.setEnabled(true);

                // The current CD is selected while $Qe still holds the user mode, because $uf
                // reads the mode to find which panel to use.
                this.$uf();

                // The previous mode is saved before switching to 1 so leaving the admin screen can
                // restore it.
                $Re = $Qe;
                $Qe = 1;
                // The main panel is hidden while the card changes and shown again afterward, so
                // the intermediate layout is not painted.
                $Ie.setVisible(false);
                this.$eg.setEnabled(true);

                $Ke.show($Ie, "admin");

                $Ie.setVisible(true);
            } else {
                $He = false;
                $cg.setEnabledAt(0, false);
                $cg.setEnabledAt(1, false);
                $cg.setEnabledAt(2, true);
                $cg.setEnabledAt(3, false);

                if (lt <= 5 && $cg.getTabCount() >= 5) {
                    $cg.setEnabledAt(4, false);
                }

                if (lt <= 1 && $cg.getTabCount() >= 6) {
                    $cg.setEnabledAt(5, false);
                }

                $cg.setSelectedIndex(2);

                $0h.setEnabled(false);
                $1h.setEnabled(false);
                $2h.setEnabled(false);
                $3h.setEnabled(false);
                $4h.setEnabled(false);
                $7h.setEnabled(false);

                $wg.setEnabled(false);
                $xg.setEnabled(false);
                $yg.setEnabled(false);

                $zg.setEnabled(false);
                $Ag.setEnabled(false);

                $vg.setEnabled(true);

                // Non-owners get the extra controls only when lt is exactly 10.
                if (lt == 10) {
                    $Sg.setEnabled(true);
                    $Qg.setEnabled(true);
                    $Bh.setEnabled(true);
                    $Dh.setEnabled(true);

                    $6h.setEnabled(true);
                    $tg.setEnabled(true);
                    $ug.setEnabled(true);
                    $Bg.setEnabled(true);
                } else {
                    $Sg.setEnabled(false);
                    $Qg.setEnabled(false);
                    $Bh.setEnabled(false);
                    $Dh.setEnabled(false);

                    $6h.setEnabled(false);
                    $tg.setEnabled(false);
                    $ug.setEnabled(false);
                    $Bg.setEnabled(false);
                }

                $dh.setEnabled(false);
                $yh.setEnabled(false);
                $zh.setEnabled(false);
                $Ah.setEnabled(false);

                $lh.setEnabled(false);

                $oh.setEnabled(false);
                $nh.setEnabled(false);

                this.$uf();

                $Re = $Qe;
                $Qe = 1;
                $Ie.setVisible(false);

                // For lt of 10 and above the selection list is disabled for non-owners.
                if (lt < 10) {
                    this.$fg.setEnabled(true);
                    this.$eg.setEnabled(true);
                } else {
                    this.$fg.setEnabled(false);
                    this.$eg.setEnabled(false);
                }

                $Ke.show($Ie, "admin");

                $Ie.setVisible(true);
            }
        } else {
            // leave the admin screen and go back to the previous mode
            repaintCDPanels();
            $He = false;
            // Returning from admin restores the saved mode and records 1 as the previous one.
            $Qe = $Re;
            $Re = 1;
            enableButtons();
            $Ie.setVisible(false);
            $Ke.show($Ie, "user");
            $Ie.setVisible(true);

            // Returning to the popular view with the selection kept re-runs $Re.
            if ($Qe == 2 && $Cf == 4 && $Af) {
                $Re();
            }
        }

    }

    /**
     * Click genre button.
     */
    protected final void $wf() {
        $5f();
        clearSelections();

        $Lb.setText("");

        $Je.setVisible(false);

        // toggle back to the classics screen
        if ($Qe == 4) {
            $Ni.setText("");
            this.$Wi.setEnabled(true);
            this.$Yi.setEnabled(true);
            this.$Xi.setEnabled(true);
            this.$Zi.setEnabled(true);
            this.$Xb.setEnabled(true);
            this.$1b.setEnabled(true);

            $Ug();
            $Vg();

            $Ri.setEnabled(true);

            $Vi.setEnabled(true);
            $Qi.setEnabled(true);

            this.checkScrollButtons();

            $Re = $Qe;
            $Qe = 0;
            $Le.show($Je, "classic");
        } else {

            if ($Qe == 2 && $Af) {
                $Lb.setText("");
            }

            $Ni.setText("");
            $Vi.setEnabled(true);
            $Qi.setEnabled(true);

            $Ri.setEnabled(false);

            $Ug();
            $Vg();

            this.$Wi.setEnabled(false);
            this.$Yi.setEnabled(false);

            this.$Xi.setEnabled(false);
            this.$Zi.setEnabled(false);

            this.$Xb.setEnabled(false);
            this.$1b.setEnabled(false);

            // The genre card is shown, then classic, then genre again, which forces the card
            // layout to switch even when genre was already the visible card.
            $Le.show($Je, "genre");
            $Le.show($Je, "classic");

            $Re = $Qe;
            $Qe = 4;
            $Le.show($Je, "genre");

            // save lead index
            int leadIndex = $Lj;
            $nb.setSelectedIndex($Oj);
            $nb.ensureIndexIsVisible($Oj);

            // restore lead index
            $Lj = leadIndex;

            $Oe();

        }

        $Je.setVisible(true);
    }

    /**
     * Increases the volume of the MP3 Player.
     */
    protected final void $xf() {
        playerVolume = (Integer) ((SpinnerNumberModel) this.$ph
                .getModel()).getNumber();

        // Volume is kept between 0 and 100; a press at the limit changes nothing.
        if (playerVolume.intValue() < 100) {
            playerVolume = IntegerFactory.create(playerVolume.intValue() + 1);
            this.$ph.getModel().setValue(playerVolume);
            playerMgr.setVolume(playerVolume);
        }
    }

    /**
     * Decreases the volume of the MP3 Player.
     */
    protected final void $yf() {
        playerVolume = (Integer) ((SpinnerNumberModel) this.$ph
                .getModel()).getNumber();

        if (playerVolume.intValue() > 0) {
            playerVolume = IntegerFactory.create(playerVolume.intValue() - 1);
            this.$ph.getModel().setValue(playerVolume);
            playerMgr.setVolume(playerVolume);
        }
    }

    /**
     * Stops the current song and shows the player on the secondary display.
     */
    public final void performPlayerNext() {
        playerMgr.pressStop();
        showSecondaryDisplayContentPlayer();
    }

    /**
     * Pauses the player.
     */
    public final void performPlayerPause() {
        playerMgr.pressPause();
    }

    /**
     * Click popularity button.
     */
    protected final void $zf() {
        $5f();
        clearSelections();

        $Je.setVisible(false);

        // ///////////////
        // classics
        // ///////////////
        if ($Qe == 2) {
            if ($Af) {
                $Lb.setText("");
            }

            $Qi.setEnabled(true);
            this.$Wi.setEnabled(true);
            this.$Yi.setEnabled(true);

            this.$Xi.setEnabled(true);
            this.$Zi.setEnabled(true);

            this.$Xb.setEnabled(true);
            this.$1b.setEnabled(true);

            if (bEnableAllArtistsSlider.booleanValue()) {
                this.allArtistsSlider.setEnabled(true);
                MyBasicSliderUI.IS_ENABLED = true;

                if ($tk.booleanValue()) {
                    $cj.setEnabled(true);
                }
            }

            $Ug();
            $Vg();

            this.checkScrollButtons();

            $Re = $Qe;
            $Qe = 0;

            // reset the table lead index to the first song
            if ($Df > 0) {
                $Df = 0;
            }

            $Le.show($Je, "classic");
        }

        // ///////////////
        // popular
        // ///////////////
        else {
            $Ni.setText("");

            $Vi.setEnabled(true);
            $Ri.setEnabled(true);
            $Qi.setEnabled(false);

            // Showing table, then classic, then table forces the card layout to refresh even when
            // the table was already the visible card.
            $Le.show($Je, "table");
            $Le.show($Je, "classic");

            $Re = $Qe;
            $Qe = 2;
            $Le.show($Je, "table");

            $Je.setVisible(true);

            // refresh the view if needed
            if ($4j) {
                $Re();
            }

            // The flag makes selection listeners ignore the programmatic selection below; it must
            // be cleared afterward or user clicks stop having effect.
            this.bSystemChangingSelection = true;

            // select first track by default
            if ($Gf.size() > 0) {
                $db.getSelectionModel().clearSelection();

                if (this.$df != null) {
                    this.$df.clearSelection();
                }

                // The last table lead index is restored if positive, otherwise the first row is
                // selected.
                if ($Df > 0) {
                    $db.getSelectionModel().setLeadSelectionIndex(
                            $Df);
                    $db.changeSelection($Df, 1, false, false);
                } else {
                    $db.getSelectionModel().setLeadSelectionIndex(0);
                    $db.changeSelection(0, 1, false, false);
                }

                // clear the search string unless the selection is kept
                if (!$Af) {
                    $Lb.setText("");
                    if (this.$df != null) {
                        this.$df.clearSelection();
                    }
                }
            }

            // clear search field by default
            else {
                $Lb.setText("");
            }

            // With single-click selection on, the default row is not left selected, so a first
            // click acts as a selection.
            if (bEnableSingleClickSelection.booleanValue()) {
                clearSelections();
            }

            this.bSystemChangingSelection = false;

            this.checkScrollButtons();

            this.$Wi.setEnabled(false);
            this.$Yi.setEnabled(false);

            this.$Xi.setEnabled(false);
            this.$Zi.setEnabled(false);

            this.$Xb.setEnabled(false);
            this.$1b.setEnabled(false);

            this.$Ti.setEnabled(false);
            this.$7i.setEnabled(false);

            if (bEnableAllArtistsSlider.booleanValue()) {
                this.allArtistsSlider.setEnabled(false);
                MyBasicSliderUI.IS_ENABLED = false;

                if ($tk.booleanValue()) {
                    $cj.setEnabled(false);
                }
            }

        }

        this.checkTableScrollButtons();

        $Je.setVisible(true);
    }

    /**
     * Go to the current view mode.
     */
    protected void $Af() {
        // Modes 0, 1 and 5 have no action here.
        switch ($Qe) {
        case 2:
            $zf();
            break;
        case 3:
            $Mf();
            break;
        case 4:
            $wf();
            break;
        default:
            break;
        }
    }

    protected void $Bf() {
        switch ($Qe) {
        case 2:
            $Gf();
            break;

        case 3:
            $Kf();
            break;

        case 4:
            $If();
            break;

        default:
            break;
        }
    }

    protected void $Cf() {
        switch ($Qe) {
        case 2:
            $Hf();
            break;

        case 3:
            $Lf();
            break;

        case 4:
            $Jf();
            break;
        default:
            break;
        }
    }

    protected void $Df() {
        $Ff("up");
    }

    protected void $Ef() {
        $Ff("down");
    }
}
