package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.KaraokeSongComparator;
import com.talsarel.jukeanator.model.NumberOfPlaysComparator;
import com.talsarel.jukeanator.model.PopularTableModel;
import com.talsarel.jukeanator.model.PowerPlaysComparator;
import com.talsarel.jukeanator.model.TreeMgr.JukeboxEntry;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

public final class MP3Jukeboxx extends JPanel 
implements ActionListener, WindowListener, MouseListener, ChangeListener {
    // class data
    private static final Integer $Pe = IntegerFactory.create(4);

    protected int $Qe = 0;
    protected int $Re = 0;
    public static final LineBorder whiteLineBorder1pt = new LineBorder(Color.white, 1);
    public static Color bgColorDarkGray;
    private SearchTableCellRenderer $Se;
    private PopularTableCellRenderer $Te;

    // TABLE panel
    private JPanel $Ue;

    // instance data
    private CDPanel $Ve;
    private CDPanel $We;
 
    private boolean $0e = false;
    protected JPanel $bf;
    private JScrollPane $cf;
    protected JTable $db;
    protected CDPanel $df;
    private JLabel $ef;
    private JLabel $ff;
    private JLabel $gf;
    private JButton $hf;
    private JLabel $if;
    private JButton $jf;
    private JLabel $kf;
    private JButton $lf;
    private JLabel $mf;
    private JButton $nf;
    private JLabel $of;
    private JButton $pf;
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
    protected boolean $Af = false;
    private boolean $Bf = true;
    private int $Cf = 4;	//	4 shows the most recently played songs
    private ArrayList $Gf;
    private int $Hf = 50;
    private ArrayList $If;
    private ArrayList $Jf;
    private ArrayList $Kf;
    private ArrayList $Lf;
    private ArrayList $Mf;
    private ArrayList $Nf;
    private ArrayList $Of;
    private Comparator $Pf = new NumberOfPlaysComparator();
    private Comparator $Qf = new KaraokeSongComparator();
    private Comparator $Rf = new PowerPlaysComparator();
    protected PopularTableModel $Sf;
    private String $Tf = Res.getMessageText("POPULAR_COLUMN_RANK");
    private String $Uf = Res.getMessageText("POPULAR_COLUMN_AGE");
    private String $Vf = Res.getMessageText("POPULAR_COLUMN_NUMBER_OF_PLAYS");
    private String $Wf = Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY");
    private String $Xf = Res.getMessageText("POPULAR_COLUMN_STYLE");

    private String $Yf = Res.getMessageText("POPULAR_COLUMN_CD");
    private String $Zf = Res.getMessageText("POPULAR_COLUMN_TRACK_ARTIST_SONG");
    private TableColumn $1f = null;
    private TableColumn $2f = null;
    private TableColumn $3f = null;
    private NumberFormat nf = null;

    // SEARCH panel
    private TableColumn $4f = null;
    private JCheckBox $Gg;
    private JCheckBox $2g;
    private JCheckBox $3g;
    protected JTable $ui = null;
    private String $vi = Res.getMessageText("SEARCH_COLUMN_1");
    private JTextField $Lb;
    public static Boolean bUseRemoteDataSource;
    public static boolean bSystemChangingSelection;    // set while the program itself changes the selection
    public static Boolean bEnableSingleClickSelection;
    public static Boolean bEnableAllArtistsSlider;		// all artists slider view of popular song screen vs. original view showing style
    private static Integer $vl;
    private static Integer $wl;
    private static Integer $xl;
    public static Boolean bShowNewCdsByDefaultOnPopularScreen;	// else show karaoke or recently played
    public static Boolean bKaraokeMode;
    public static int lt;


    // TABLE panel
    private final void $Pe() {
        trace("initTablePanel()", 0);
        // Uses a US locale so numbers always use a period for decimals, with at most two decimal
        // places, whatever the system locale.
        nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(2);
        $bf = new JPanel();
        $bf.setForeground(Color.black);
        $bf.setBackground(Color.black);
        // With no layout manager, every child needs its bounds set directly or it will not be
        // shown.
        $bf.setLayout(null);	// manual sizing and setting of locations

        // static labels
        $ef = new AntiAliasedJLabel(Res.getMessageText("VIEW"));
        $ef.setFont($2g());
        $Gg($ef);
        $ef.setForeground(Color.white);
        $ef.setBackground(Color.black);
        $bf.add($ef);

        $ff = new AntiAliasedJLabel(Res.getMessageText("RANKING"));
        $ff.setFont($2g());
        $Gg($ff);
        $ff.setForeground(Color.white);
        $ff.setBackground(Color.black);
        $bf.add($ff);

        $gf = new AntiAliasedJLabel(Res.getMessageText("DISPLAY"));
        $gf.setFont($2g());
        $Gg($gf);
        $gf.setForeground(Color.white);
        $gf.setBackground(Color.black);
        $bf.add($gf);

        // VIEW buttons
        $hf = new JButton();
        $hf.setName("tableSongViewBtn");
        $hf.setIcon(renderToggleEnabledButton());
        $hf.setDisabledIcon(renderToggleDisabledButton());
        $hf.setPressedIcon(renderTogglePressedButton());
        $hf.setBackground(Color.black);
        $hf.setForeground(Color.black);
        $hf.setBorderPainted(false);
        $hf.setFocusPainted(false);
        $hf.setContentAreaFilled(false);
        // The song view, top 50 and new/recent buttons are enabled opposite to the CD view button.
        // A disabled toggle marks the current choice, so a "new CDs" start shows the CD view with
        // the new list.
        if (bShowNewCdsByDefaultOnPopularScreen)
        	$hf.setEnabled(true);
        else
        	$hf.setEnabled(false);
        $hf.addActionListener(this);
        $bf.add($hf);

        $if = new AntiAliasedJLabel(Res.getMessageText("SONG"));
        $if.setFont($3g());
        $Gg($if);
        $if.setForeground(Color.yellow);
        $if.setBackground(Color.black);
        $bf.add($if);

        $jf = new JButton();
        $jf.setName("tableCDViewBtn");
        $jf.setIcon(renderToggleEnabledButton());
        $jf.setDisabledIcon(renderToggleDisabledButton());
        $jf.setPressedIcon(renderTogglePressedButton());
        $jf.setBackground(Color.black);
        $jf.setForeground(Color.black);
        $jf.setBorderPainted(false);
        $jf.setFocusPainted(false);
        $jf.setContentAreaFilled(false);
        if (bShowNewCdsByDefaultOnPopularScreen)
        	$jf.setEnabled(false);
        else
        	$jf.setEnabled(true);
        $jf.addActionListener(this);
        $bf.add($jf);
        $jf.setFont($3g());

        $kf = new AntiAliasedJLabel(Res.getMessageText("CD"));
        $kf.setFont($3g());
        $Gg($kf);
        $kf.setForeground(Color.yellow);
        $kf.setBackground(Color.black);
        $bf.add($kf);

        // RANKING buttons
        $lf = new JButton();
        $lf.setName("tableAbsRankingBtn");
        $lf.setIcon(renderToggleEnabledButton());
        $lf.setDisabledIcon(renderToggleDisabledButton());
        $lf.setPressedIcon(renderTogglePressedButton());
        $lf.setBackground(Color.black);
        $lf.setForeground(Color.black);
        $lf.setBorderPainted(false);
        $lf.setFocusPainted(false);
        $lf.setContentAreaFilled(false);
        // Normal ranking starts as the current choice, so its button is disabled and power is
        // enabled.
        $lf.setEnabled(false);
        $lf.addActionListener(this);
        $bf.add($lf);

        $mf = new AntiAliasedJLabel(Res.getMessageText("NORMAL"));
        $mf.setFont($3g());
        $Gg($mf);
        $mf.setForeground(Color.yellow);
        $mf.setBackground(Color.black);
        $bf.add($mf);

        $nf = new JButton();
        $nf.setName("tablePwrRankingBtn");
        $nf.setIcon(renderToggleEnabledButton());
        $nf.setDisabledIcon(renderToggleDisabledButton());
        $nf.setPressedIcon(renderTogglePressedButton());
        $nf.setBackground(Color.black);
        $nf.setForeground(Color.black);
        $nf.setBorderPainted(false);
        $nf.setFocusPainted(false);
        $nf.setContentAreaFilled(false);
        $nf.setEnabled(true);
        $nf.addActionListener(this);
        $bf.add($nf);

        $of = new AntiAliasedJLabel(Res.getMessageText("POWER"));
        $of.setFont($3g());
        $Gg($of);
        $of.setForeground(Color.yellow);
        $of.setBackground(Color.black);
        $bf.add($of);

        // DISPLAY buttons
        $pf = new JButton();
        $pf.setName("tableShowTop50Btn");
        $pf.setIcon(renderToggleEnabledButton());
        $pf.setDisabledIcon(renderToggleDisabledButton());
        $pf.setPressedIcon(renderTogglePressedButton());
        $pf.setBackground(Color.black);
        $pf.setForeground(Color.black);
        $pf.setBorderPainted(false);
        $pf.setFocusPainted(false);
        $pf.setContentAreaFilled(false);
        if (bShowNewCdsByDefaultOnPopularScreen)
        	$pf.setEnabled(true);
        else
        	$pf.setEnabled(false);
        $pf.addActionListener(this);
        $bf.add($pf);

        $qf = new AntiAliasedJLabel(Res.getMessageText("TOP_50"));
        $qf.setFont($3g());
        $Gg($qf);
        $qf.setForeground(Color.yellow);
        $qf.setBackground(Color.black);
        $bf.add($qf);

        $rf = new JButton();
        $rf.setName("tableShowTop100Btn");
        $rf.setIcon(renderToggleEnabledButton());
        $rf.setDisabledIcon(renderToggleDisabledButton());
        $rf.setPressedIcon(renderTogglePressedButton());
        $rf.setBackground(Color.black);
        $rf.setForeground(Color.black);
        $rf.setBorderPainted(false);
        $rf.setFocusPainted(false);
        $rf.setContentAreaFilled(false);
        $rf.setEnabled(true);
        $rf.addActionListener(this);
        $bf.add($rf);

        $sf = new AntiAliasedJLabel(Res.getMessageText("TOP_100"));
        $sf.setFont($3g());
        $Gg($sf);
        $sf.setForeground(Color.yellow);
        $sf.setBackground(Color.black);
        $bf.add($sf);

        $tf = new JButton();
        $tf.setName("tableShowAllBtn");
        $tf.setIcon(renderToggleEnabledButton());
        $tf.setDisabledIcon(renderToggleDisabledButton());
        $tf.setPressedIcon(renderTogglePressedButton());
        $tf.setBackground(Color.black);
        $tf.setForeground(Color.black);
        $tf.setBorderPainted(false);
        $tf.setFocusPainted(false);
        $tf.setContentAreaFilled(false);
        $tf.setEnabled(true);
        $tf.addActionListener(this);
        $bf.add($tf);

        $uf = new AntiAliasedJLabel(Res.getMessageText("ALL"));
        $uf.setFont($3g());
        $Gg($uf);
        $uf.setForeground(Color.yellow);
        $uf.setBackground(Color.black);
        $bf.add($uf);

        $vf = new JButton();
        $vf.setName("tableShowNewBtn");
        $vf.setIcon(renderToggleEnabledButton());
        $vf.setDisabledIcon(renderToggleDisabledButton());
        $vf.setPressedIcon(renderTogglePressedButton());
        $vf.setBackground(Color.black);
        $vf.setForeground(Color.black);
        $vf.setBorderPainted(false);
        $vf.setFocusPainted(false);
        $vf.setContentAreaFilled(false);
        if (bShowNewCdsByDefaultOnPopularScreen)
        	$vf.setEnabled(false);
        else
        	$vf.setEnabled(true);
        $vf.setVisible(true);
        $vf.addActionListener(this);
        $bf.add($vf);

        // The fourth display button shows new CDs, karaoke or recent songs, depending on these two
        // static flags. Both are Boolean, so a null in either one throws when it is unboxed here.
        if (bShowNewCdsByDefaultOnPopularScreen)	// new CDs
        	$wf = new AntiAliasedJLabel(Res.getMessageText("NEW"));
        else {										// karaoke or recently played
        	String mode = null;
        	if (bKaraokeMode)			
        		mode = "Karaoke";
        	else
        		mode = Res.getMessageText("RECENT");
        	$wf = new AntiAliasedJLabel(mode);
        }
        $wf.setFont($3g());
        $Gg($wf);
        $wf.setForeground(Color.yellow);
        $wf.setBackground(Color.black);
        $bf.add($wf);

        // buttons for paged scrolling
        String tooltips[] = new String[2];
        tooltips[0] = Res.getMessageText("UP");
        tooltips[1] = Res.getMessageText("DOWN");
        $yf = new JButton();
        $yf.setName("tablePageUpBtn");
        $yf.setIcon(renderEnabledButton(75, 75, Res.getMessageText("UP"), tooltips));
        $yf.setDisabledIcon(renderDisabledButton(75, 75, Res.getMessageText("UP"), tooltips));
        $yf.setPressedIcon(renderPressedButton(75, 75, Res.getMessageText("UP"), tooltips));
        $yf.setBorderPainted(false);
        $yf.setFocusPainted(false);
        $yf.setEnabled(true);
        $yf.addActionListener(this);
        $bf.add($yf);

        $zf = new JButton();
        $zf.setName("tablePageDnBtn");
        $zf.setIcon(renderEnabledButton(75, 75, Res.getMessageText("DOWN"), tooltips));
        $zf.setDisabledIcon(renderDisabledButton(75, 75, Res.getMessageText("DOWN"), tooltips));
        $zf.setPressedIcon(renderPressedButton(75, 75, Res.getMessageText("DOWN"), tooltips));
        $zf.setBorderPainted(false);
        $zf.setFocusPainted(false);
        $zf.setEnabled(true);
        $zf.addActionListener(this);
        $bf.add($zf);

        // close button
        String tooltips2[] = new String[3];
        tooltips2[0] = Res.getMessageText("GO");
        tooltips2[1] = Res.getMessageText("CLEAR");
        tooltips2[2] = Res.getMessageText("CLOSE");
        $xf = new JButton();
        $xf.setName("tableCloseBtn");
        $xf.setIcon(renderEnabledButton(90, 50, Res.getMessageText("CLOSE"), tooltips2));
        $xf.setDisabledIcon(renderDisabledButton(90, 50, Res.getMessageText("CLOSE"), tooltips2));
        $xf.setPressedIcon(renderPressedButton(90, 50, Res.getMessageText("CLOSE"), tooltips2));
        $xf.setBorderPainted(false);
        $xf.setFocusPainted(false);
        $xf.setEnabled(true);
        $xf.addActionListener(this);
        $bf.add($xf);

        // table
        $We();
        $db = $0e();
        checkTableScrollButtons();

        // add the table within a scrollpane to the panel
        $cf = new JScrollPane();
        $cf.setBorder(MP3Jukeboxx.whiteLineBorder1pt);
        $cf.getViewport().setForeground(Color.white);
        // bgColorDarkGray is static and is not set in this class, so it has to be assigned before
        // this panel is built.
        $cf.getViewport().setBackground(MP3Jukeboxx.bgColorDarkGray);
        $cf.getViewport().add($db);

        $bf.add($cf);
        trace("initTablePanel()", 1);
    }

    // picks the list and row count to display
    private final void $Qe() {	
        // Sets both $Gf and $Hf; $Re calls this first and then hands both values to the table
        // model.
        switch ($Cf) {
        	case 2:						// top 100
        		$Hf = 100;
        		// Each of the top 50, top 100 and all cases uses $Af to pick the $If/$Jf pair or
        		// the $Kf/$Lf pair, then $Bf to pick the first of that pair.
        		if ($Af)
        			if ($Bf)
        				$Gf = $If;
        			else
        				$Gf = $Jf;
        		else
        			if ($Bf)
        				$Gf = $Kf;
        			else
        				$Gf = $Lf;
        		break;
        	
        	case 3:						// all
        		// The row count for "all" comes from the static $xl, so it must be set before this
        		// case runs. Unboxing a null there would throw.
        		$Hf = MP3Jukeboxx.$xl;
        		if ($Af)
        			if ($Bf)
        				$Gf = $If;
        			else
        				$Gf = $Jf;
        		else
        			if ($Bf)
        				$Gf = $Kf;
        			else
        				$Gf = $Lf;
        		break;
        	
        	case 4:						// most recently played songs
        		// In the recent mode $Bf is ignored. The list depends on $Af and, when $Af is set,
        		// on bKaraokeMode, and the row count comes from $wl or $vl.
        		if ($Af) {
        			$Hf = MP3Jukeboxx.$wl;
        			if (bKaraokeMode)
        				$Gf = $Nf;
        			else
        				$Gf = $Mf;
        		}
        		else {
        			$Hf = MP3Jukeboxx.$vl;
        			$Gf = $Of;
        		}
        		break;
        		
        	// Any $Cf value not handled above, including 1, shows the top 50.
        	default:  					//	top 50
        		$Hf = 50;
        		if ($Af)
        			if ($Bf)
        				$Gf = $If;
        			else
        				$Gf = $Jf;
        		else
        			if ($Bf)
        				$Gf = $Kf;
        			else
        				$Gf = $Lf;
        		break;
        }

    }

    private final void $Re() 
    {

        // $Gf and $Hf must be chosen before they are passed to the model below.
        $Qe();
        // The panel stays hidden while the model, columns and selection change, and is shown again
        // at the end.
        $bf.setVisible(false);

        $Sf.setDataList($Gf);
        $Sf.setRowCount($Hf);
        // Firing a full data change can rebuild the table columns from the model, so $Se runs
        // after it to set widths and hide columns again.
        $Sf.fireTableDataChanged();

        $Se();

        // Listeners can read this flag to tell selection changes made here from user clicks. It is
        // cleared only at the end of this method, so an exception thrown in between leaves it set.
        bSystemChangingSelection = true;
        if ($Gf.size() > 0) {
            $db.getSelectionModel().clearSelection();

            if ($df != null)
            	$df.clearSelection();
            // Row 0 is selected only when the list is not empty; selecting a row in an empty table
            // is not possible.
            $db.getSelectionModel().setLeadSelectionIndex(0);
            $db.changeSelection(0, 1, false, false);
            if (!$Af){
	                $Lb.setText("");
	                if ($df != null)
	                	$df.clearSelection();
            	}
        }
        else {
        	// With nothing to list, the CD panel is taken off the panel. $df itself is not set to
        	// null.
        	$bf.setVisible(false);
            if ($df != null)
            	$bf.remove($df);
    		$bf.setVisible(true);

            $Lb.setText("");
        }

        // In single-click mode the selection made above is cleared again; otherwise the selected
        // CD stays on screen.
        if (MP3Jukeboxx.bEnableSingleClickSelection)
        	clearSelections();		// otherwise, leave selected cd on screen

        bSystemChangingSelection = false;
		$bf.setVisible(true);

    }

    private final void $Se() {
        // Column lookups are by header text, so they rely on the same Res message keys that the
        // model uses for its column names.
        $db.getColumn($Tf).setPreferredWidth(30);
        // getColumn throws when no column has that header, and a column removed on an earlier call
        // is gone. The empty catch lets this method run again after columns have been taken out.
        try {     // if columns removed, then will throw exception
	        $db.getColumn($Uf).setPreferredWidth(30);
	        $db.getColumn($Vf).setPreferredWidth(30);
	        $db.getColumn($Wf).setPreferredWidth(30);
        }
        catch (Exception e) {
        }
        // With the all-artists slider, the style column is hidden and its width is split between
        // the CD and title columns. The CD and title widths total 750 in both branches: 325 + 425
        // in this one, 150 + 300 + 450 minus the style column in the other.
        if (MP3Jukeboxx.bEnableAllArtistsSlider) {			// show cd and track columns...hide style
            $db.getColumn($Yf).setPreferredWidth(325);
            $db.getColumn($Zf).setPreferredWidth(425);
            try {     // if columns removed, then will throw exception
	            $db.getColumnModel().removeColumn($db.getColumn($Xf));
            }
            catch (Exception e) {
            }
        }
        else {
            $db.getColumn($Xf).setPreferredWidth(150);
            $db.getColumn($Yf).setPreferredWidth(300);
            $db.getColumn($Zf).setPreferredWidth(450);
        }

        // Age, number of plays and plays per day are sized above and then always removed here. A
        // later failing lookup leaves the columns before it removed and the rest in place.
        try {     // if columns removed, then will throw exception
	        $1f = $db.getColumn(Res.getMessageText("POPULAR_COLUMN_AGE"));
	        $2f = $db.getColumn(Res.getMessageText("POPULAR_COLUMN_NUMBER_OF_PLAYS"));
	        $3f = $db.getColumn(Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY"));
	        $db.getColumnModel().removeColumn($1f);
	        $db.getColumnModel().removeColumn($2f);
	        $db.getColumnModel().removeColumn($3f);
        }
        catch (Exception e) {
        }

    }

    private final void $Te() {
      // In single-click mode the first search column is removed and the title column takes its
      // width: 50 + 350 becomes 400.
      if (MP3Jukeboxx.bEnableSingleClickSelection) {
	    try {     																	// if column removed, then will throw exception
	        $4f = $ui.getColumn(Res.getMessageText("SEARCH_COLUMN_1"));
	        $ui.getColumnModel().removeColumn($4f);
	        }
	    catch (Exception e) {     	        }
	    $ui.getColumn($Zf).setPreferredWidth(400);

      }
      else {
			$ui.getColumn($vi).setPreferredWidth(50);
			$ui.getColumn($Zf).setPreferredWidth(350);
	  }
    }

    // removes entries from list that have not been paid for
    private final void $Ue(List list) {
        int size = list.size();
        if (size > 0) {
            // Walks from the last index down so that remove(i) only shifts entries already
            // visited; a forward loop would skip the entry after each removal. An empty list is
            // left unchanged.
            for (int i = (size - 1); i >= 0; --i) {
                JukeboxEntry entry = (JukeboxEntry) list.get(i);
                // Entries with a paid count of zero are always dropped, whatever the data source.
                if (entry.getPaidCnt() == 0) {
                    list.remove(i);
                }
                else if (MP3Jukeboxx.lt <= 1 && MP3Jukeboxx.bUseRemoteDataSource && !entry.isDownloaded()) {// with a remote data source, also remove entries not downloaded
                    list.remove(i);
                }
            }
        }
    }

    private void $Ve() {
    	// The karaoke list is filled from $If before $If is sorted here, so its order comes only
    	// from $Qf. addAll appends, so calling this twice without clearing $Nf adds every entry
    	// again.
    	if(bKaraokeMode) {
    		$Nf.addAll($If);
	        Collections.sort($Nf, $Qf);
    	}
        // $If and $Kf are ordered by play count and $Jf and $Lf by power plays; $Qe picks between
        // these pairs with $Bf.
        Collections.sort($If, $Pf);
        Collections.sort($Kf, $Pf);
        Collections.sort($Jf, $Rf);
        Collections.sort($Lf, $Rf);

        // The model may not exist yet when this runs, so the table refresh is skipped until it is
        // built.
        if ($Sf != null)
            $Sf.fireTableDataChanged();
    }

}
