package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.KaraokeSongComparator;
import com.talsarel.jukeanator.model.NumberOfPlaysComparator;
import com.talsarel.jukeanator.model.PowerPlaysComparator;
import com.talsarel.jukeanator.model.SearchTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr$CDEntry;
import com.talsarel.jukeanator.model.TreeMgr$PlayListEntry;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import com.talsarel.jukeanator.utils.VectorFactory;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

/**
 * This is the main jukebox panel, which displays the CD panels,
 * search results and queued play list.
 * It also acts as the action, window, mouse and change listener.
 */
@SuppressWarnings("rawtypes")
public final
class MP3Jukeboxx extends JPanel
    implements ActionListener, WindowListener, MouseListener, ChangeListener {

	public static Boolean bDebugMode = Boolean.FALSE;
	protected JPanel $Je;
	private CardLayout $Le;
	protected int $Qe = 0;
	protected int $Re = 0;
	private PopularTableCellRenderer $Te;
	private CDPanel $Ve, $We, $Xe, $Ye, $5e, $6e;
	private JScrollPane $cf;
	protected JTable $db;
	protected CDPanel $df;
	protected boolean $Af = false;
	private int $Df = -1;
	private int $Ef = -1;
	private ArrayList $Ff = new ArrayList();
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
	private TableColumn $3f = null;
	private TableColumn $4f = null;
	private JPanel $5f;
	private JList $hg;
	private JSpinner $Ug, $Vg;
	protected JPanel $ji;
	/**
	 * Search type codes, used by $Nf and reset by $Pf. The value 2 and any other unlisted value
	 * mean a song search.
	 */
	private int $ki = 3; // 0=artist, 1=cd title, 3=all, otherwise song
	private int $mi = -1;
	private int $pi = -1;
	private String $qi = null;
	private JScrollPane $ri = null;
	protected SearchTableModel $ti = null;
	protected JTable $ui = null;
	private JLabel $wi = null;
	private JButton $Fi = null;
	private JButton $Hi = null;
	private JButton $Ji = null;
	private JButton $Li = null;
	protected CDPanel $Mi = null;
	protected JTextField $Ni = null;
	private KeyboardPanel $5c = null;
	private JButton $Qi, $Ri, $Ti, $Vi, $Wi, $Xi, $Yi,
			$Zi, $7i, $Xb, $1b;
	public AntiAliasedJSlider allArtistsSlider;
	private AllArtistsButtonArrayPanel $cj;
	protected JTextField $Mb;
	private JTextField $Lb;
	protected boolean $yj = false;
	protected boolean $zj = false;
	protected boolean $Aj = false;
	protected boolean $Bj = false;
	protected boolean $Cj = false;
	protected int $Dj = 0;
	public static Integer credits;
	public TreeMgr treeMgr;
	public PlayerMgr playerMgr;
	private boolean $8j = false;
	private static Boolean $tk;
	public static boolean bSystemChangingSelection;
	public static Boolean bEnableSingleClickSelection;
	public static Boolean bEnableAllArtistsSlider;
	public static Boolean bUseTypeAheadSearch;
	public static String songFontSize;
	public static Boolean bHasDualDisplay;
	public static Boolean bKaraokeMode;
	public static int lt;
	public static boolean bShowingDialog;
	public ConfirmationDialog confirmationDialog = null;

    /**
     * Scroll the Cd Panel
     */
    protected void $Ff(String direction) {
        //  1st check which panel is showing
        switch ($Qe) {
            case 0:
                //  1st check if the currently visible selections are null
                if ($Ve != null) {
                    if (direction.equals("up")) {
                        $Ve.ensureIndexIsVisible($Ve.getFirstVisibleIndex() - 1);
                    } else {
                        $Ve.ensureIndexIsVisible($Ve.getLastVisibleIndex() + 1);
                    }
                }
                if ($We != null) {
                    if (direction.equals("up")) {
                        $We.ensureIndexIsVisible($We.getFirstVisibleIndex() - 1);
                    } else {
                        $We.ensureIndexIsVisible($We.getLastVisibleIndex() + 1);
                    }
                }
                if ($Xe != null) {
                    if (direction.equals("up")) {
                        $Xe.ensureIndexIsVisible($Xe.getFirstVisibleIndex() - 1);
                    } else {
                        $Xe.ensureIndexIsVisible($Xe.getLastVisibleIndex() + 1);
                    }
                }
                if ($Ye != null) {
                    if (direction.equals("up")) {
                        $Ye.ensureIndexIsVisible($Ye.getFirstVisibleIndex() - 1);
                    } else {
                        $Ye.ensureIndexIsVisible($Ye.getLastVisibleIndex() + 1);
                    }
                }
                break;
            case 2:
                if ($df != null) {
                    if (direction.equals("up")) {
                        $df.ensureIndexIsVisible($df.getFirstVisibleIndex() - 1);
                    } else {
                        $df.ensureIndexIsVisible($df.getLastVisibleIndex() + 1);
                    }
                }
                break;
            case 3:
                if ($Mi != null) {
                    if (direction.equals("up")) {
                        $Mi.ensureIndexIsVisible($Mi.getFirstVisibleIndex() - 1);
                    } else {
                        $Mi.ensureIndexIsVisible($Mi.getLastVisibleIndex() + 1);
                    }
                }
                break;
            case 4:
                if ($5e != null) {
                    if (direction.equals("up")) {
                        $5e.ensureIndexIsVisible($5e.getFirstVisibleIndex() - 1);
                    } else {
                        $5e.ensureIndexIsVisible($5e.getLastVisibleIndex() + 1);
                    }
                }
                if ($6e != null) {
                    if (direction.equals("up")) {
                        $6e.ensureIndexIsVisible($6e.getFirstVisibleIndex() - 1);
                    } else {
                        $6e.ensureIndexIsVisible($6e.getLastVisibleIndex() + 1);
                    }
                }
                break;
        }

    }

    /**
	 * Moves the table selection back to the previous cd.
     */
    protected final void $Gf() {
        
	    //  reset the transient state
        $5f();

        //  step back through the table until a different cd is selected

        String currentCd = $df.getCDNumber();
        int leadIndex = $db.getSelectionModel().getLeadSelectionIndex();
        boolean selected = false;
        $cf.setVisible(false);
        $df.setVisible(false);
        // bSystemChangingSelection is held true while rows are stepped through, so selection
        // listeners can ignore these intermediate changes. Hiding the scroll pane and panel avoids
        // repainting each step.
        bSystemChangingSelection = true;
        // leadIndex stops at 0, so at the first row no earlier CD exists and the selection stays
        // on the current CD's rows.
        while (!selected && leadIndex > 0) {
            leadIndex--;
            $db.getSelectionModel().setLeadSelectionIndex(leadIndex);
            $db.changeSelection(leadIndex, 1, false, false);
            // Each changeSelection is expected to update $df at once. The loop compares its CD
            // number after every step.
            if (!$df.getCDNumber().equals(currentCd)) {
                selected = true;
            }
        }

        if (!$Af) {
            $Lb.setText("");
            $df.clearSelection();
        }
        if (bEnableSingleClickSelection) {
            clearSelections();
        }
        bSystemChangingSelection = false;
        $cf.setVisible(true);
        $df.setVisible(true);
        checkTableScrollButtons();

    }

    /**
	 * Moves the table selection forward to the next cd.
     */
    protected final void $Hf() {
        
	    //  reset the transient state
        $5f();

        //  step forward through the table until a different cd is selected
        String currentCd = $df.getCDNumber();
        int leadIndex = $db.getSelectionModel().getLeadSelectionIndex();
        boolean selected = false;
        $cf.setVisible(false);
        $df.setVisible(false);
        bSystemChangingSelection = true;
        // The upper bound comes from $Gf.size(), so $Gf has to stay the same length as the rows in
        // $db.
        while (!selected && leadIndex < $Gf.size() - 1) {
            leadIndex++;
            $db.getSelectionModel().setLeadSelectionIndex(leadIndex);
            $db.changeSelection(leadIndex, 1, false, false);
            if (!$df.getCDNumber().equals(currentCd)) {
                selected = true;
            }
        }
        if (!$Af) {
            $Lb.setText("");
            $df.clearSelection();
        }
        if (bEnableSingleClickSelection) {
            clearSelections();
        }
        bSystemChangingSelection = false;
        $cf.setVisible(true);
        $df.setVisible(true);
        checkTableScrollButtons();
    }

	protected final void $If() {
		// reset the transient state
		$5f();
		$4f();
	}

	protected final void $Jf() {
		// reset the transient state
		$5f();
		$3f();
	}

	/**
	 * Moves the search table selection back to the previous cd.
	 */
	protected final void $Kf() {

		// reset the transient state
		$5f();

		// step back through the search table until a different cd is selected

		String currentCd = $Mi.getCDNumber();
		int leadIndex = $ui.getSelectionModel().getLeadSelectionIndex();
		boolean selected = false;
		$ri.setVisible(false);
		$Mi.setVisible(false);
		bSystemChangingSelection = true;
		while (!selected && leadIndex > 0) {
			leadIndex--;
			$ui.getSelectionModel().setLeadSelectionIndex(leadIndex);
			$ui.changeSelection(leadIndex, 1, false, false);
			if (!$Mi.getCDNumber().equals(currentCd)) {
				selected = true;
			}
		}
		$ri.setVisible(true);
		if (bEnableSingleClickSelection) {
			clearSelections();
		}
		bSystemChangingSelection = false;
		$Mi.setVisible(true);
		checkSearchScrollButtons();
	}

	/**
	 * Moves the search table selection forward to the next cd.
	 */
	protected final void $Lf() {

		// reset the transient state
		$5f();

		// step forward through the search table until a different cd is selected
		String currentCd = $Mi.getCDNumber();
		int leadIndex = $ui.getSelectionModel().getLeadSelectionIndex();
		boolean selected = false;
		$ri.setVisible(false);
		$Mi.setVisible(false);
		bSystemChangingSelection = true;
		// The search table is bounded by the model row count. This stops on the last row when no
		// later CD exists.
		while (!selected && leadIndex < ($ti.getRowCount() - 1)) {
			leadIndex++;
			$ui.getSelectionModel().setLeadSelectionIndex(leadIndex);
			$ui.changeSelection(leadIndex, 1, false, false);
			if (!$Mi.getCDNumber().equals(currentCd)) {
				selected = true;
			}
		}
		if (bEnableSingleClickSelection) {
			clearSelections();
		}
		bSystemChangingSelection = false;
		$ri.setVisible(true);
		$Mi.setVisible(true);
		checkSearchScrollButtons();
	}

	/**
	 * Toggles between the classic view and the search view.
	 */
	protected final void $Mf() {

		$5f();
		bSystemChangingSelection = true;
		clearSelections();
		$Lb.setText("");
		$Je.setVisible(false);
		/*
		 * the searchPanel is currently showing, so show the classic panel.
		 */
		if ($Qe == 3) {
			$Ni.setText("");
			$Wi.setEnabled(true);
			$Yi.setEnabled(true);
			$Xi.setEnabled(true);
			$Zi.setEnabled(true);
			$Xb.setEnabled(true);
			$1b.setEnabled(true);
			if (bEnableAllArtistsSlider) {
				allArtistsSlider.setEnabled(true);
				MyBasicSliderUI.IS_ENABLED = true;
				if ($tk) {
					$cj.setEnabled(true);
				}
			}
			$Ug();
			$Vg();
			$Ri.setEnabled(true);
			$Vi.setEnabled(true);
			$Qi.setEnabled(true);
			checkScrollButtons();
			$Re = $Qe;
			$Qe = 0;
			$Lb.setText("");
			// Only a positive $Ef is reset. The -1 starting value is kept, so "never set" can
			// still be told apart from "row 0".
			if ($Ef > 0) {
				$Ef = 0;
			}
			$Le.show($Je, "classic");
		}
		/*
		 * currently showing the classic panel, so show the searchPanel.
		 */
		else {
			$Vi.setEnabled(false);
			$Ri.setEnabled(true);
			$Qi.setEnabled(true);
			$Wi.setEnabled(false);
			$Yi.setEnabled(false);
			$Xi.setEnabled(false);
			$Zi.setEnabled(false);
			$Xb.setEnabled(false);
			$1b.setEnabled(false);
			if (bEnableAllArtistsSlider) {
				allArtistsSlider.setEnabled(false);
				MyBasicSliderUI.IS_ENABLED = false;
				if ($tk) {
					$cj.setEnabled(false);
				}
			}
			$Ti.setEnabled(false);
			$7i.setEnabled(false);
			/*
			 * show search first, then classic, then the searchPanel again.
			 */
			$Le.show($Je, "search");
			// Showing "search", then "classic", then "search" again before and after updating
			// $Re/$Qe means that when this toggle ends, $Re holds the classic index and $Qe is 3,
			// the value the first branch tests on the next call.
			$Le.show($Je, "classic");
			$Re = $Qe;
			$Qe = 3;
			$Le.show($Je, "search");
			if ($ti.getRowCount() > 0) {
				$ui.getSelectionModel().clearSelection();
				if ($Mi != null) {
					$Mi.clearSelection();
				}
				// The guard tests $Df but restores $Ef. $Df starts at -1 and this class never
				// assigns it, so on the code shown the else branch runs and the first result row
				// is selected.
				if ($Df > 0) {
					$ui.getSelectionModel().setLeadSelectionIndex($Ef);
					$ui.changeSelection($Ef, 1, false, false);
				} else {
					$ui.getSelectionModel().setLeadSelectionIndex(0);
					$ui.changeSelection(0, 1, false, false);
				}
			} else {
				$Lb.setText("");
			}
			checkSearchScrollButtons();
		}
		$Je.setVisible(true);
		if (lt > 1) {
			$5c.$ad();
		}
		if (bEnableSingleClickSelection) {
			clearSelections();
		}
		bSystemChangingSelection = false;
	}

	/**
	 * This does an actual search of the play list and returns the results
	 * 
	 * @param text the text to search for
	 * @return the list of search results
	 */
	public List performAsynchronousSearch(String text) {
		// Type 3 searches all fields. The result is reversed in place, so treeMgr.search must
		// return a list that can be modified.
		List list = treeMgr.search(text, 3);
		Collections.reverse(list);
		return list;
	}

	/**
	 * Performs a search of the database using the given search text.
	 * 
	 * @param text the text to search for
	 */
	protected final void $Nf(String text) {

		bSystemChangingSelection = true;
		$qi = text;
		// An empty text only clears the single-click selections and resets the flag. It does not
		// search, and the current results stay as they are.
		if ($qi.length() > 0) {
			if (bDebugMode) {
				trace("search: " + text);
			}
			$5f();
			int lastSearchType = $ki;
			String searchTypeText = null;
			switch ($ki) {

			case 0:
				searchTypeText = Res.getMessageText("SEARCH_BY_ARTIST");
				break;

			case 1:
				searchTypeText = Res.getMessageText("SEARCH_BY_CD_TITLE");
				break;

			case 3:
				searchTypeText = Res.getMessageText("ALL");
				break;

			default:
				searchTypeText = Res.getMessageText("SEARCH_BY_SONG");
			}
			List list;
			boolean karaokeOnly = false;

			// In karaoke mode the user is asked each time. Any answer other than YES does a normal
			// search.
			if (bKaraokeMode) {
				disableButtons();
				bShowingDialog = true;
				confirmationDialog.initYesNoDialog("Karaoke Mode",
						"Do you want to do a karaoke only search?",
						"");
				bShowingDialog = false;
				int answer = confirmationDialog.getValue();
				this.enableButtons();
				if (answer == JOptionPane.YES_OPTION) {
					karaokeOnly = true;
				}
			}
			list = treeMgr.search($qi, $ki, karaokeOnly);

			Collections.reverse(list);

			// The retry over all fields only happens when the first search found nothing, was not
			// already of type 3, and either type-ahead is off or the previous search also found
			// nothing ($mi == 0). This keeps each keystroke of a type-ahead search from falling
			// back to the all-fields search.
			if ((!bUseTypeAheadSearch || $mi == 0) && (list.size() == 0) && (lastSearchType != 3)) {
				// nothing found, so retry the search over all fields
				$ki = 3;
				$Fi.setEnabled(true);
				$Hi.setEnabled(true);
				$Ji.setEnabled(true);
				$Li.setEnabled(false);
				searchTypeText = Res.getMessageText("ALL");
				list = treeMgr.search($qi, $ki, karaokeOnly);
				Collections.reverse(list);
				$mi = list.size();
			}

			$wi.setText(Res.getMessageText("SEARCH_RESULT_LABEL_1") + " " + searchTypeText + " "
					+ Res.getMessageText("SEARCH_RESULT_LABEL_2") + " \"" + $qi + "\"");

			$pi = list.size();
			if ($pi == 0) {
				logSearchText($qi, $pi);
				// With type-ahead on and no search yet shown ($mi == -1), an empty result returns
				// before the dialog. The early return skips the reset of bSystemChangingSelection
				// at the end, so the flag stays true.
				if (bUseTypeAheadSearch && $mi == -1) {
					return;
				}
				// no songs found
				bShowingDialog = true;
				disableButtons();
				confirmationDialog.initOkDialog(Res.getMessageText("SEARCH_RESULTS_DIALOG_1"),
						Res.getMessageText("SEARCH_RESULTS_DIALOG_2") + " " + " "
								+ $qi.toUpperCase(),
						Res.getMessageText("SEARCH_RESULTS_DIALOG_3"));
				this.enableButtons();
				bShowingDialog = false;
			} else {

				$mi = list.size();
				logSearchText($qi, list.size());

				// add the new list of songs
				$ui.setVisible(false);
				$ti.setDataList(list);
				$ui.setVisible(true);
				$ui.getSelectionModel().setLeadSelectionIndex(0);
				$ui.changeSelection(0, 1, false, false);
				// The max selection index, not the lead, is read back. After changeSelection(0,
				// ...) it is 0 unless the table has no rows, which the list.size() check above
				// already rules out.
				int lead = $ui.getSelectionModel().getMaxSelectionIndex();
				if (lead >= 0) {
					TreeMgr$PlayListEntry entry = (TreeMgr$PlayListEntry) $ti.getValueAt(lead, 2);
					if (entry != null) {
						TreeMgr$CDEntry cd = entry.getParentCd();
						boolean bSongPresent = false;

						TreeMgr$CDEntry currentCd = null;
						if ($Mi != null) {
							Component[] components = $ji.getComponents();
							for (int i = 0; i < components.length; i++) {
								if (components[i] == $Mi) {
									bSongPresent = true;
									break;
								}
							}
							currentCd = $Mi.getCDEntry();
						}
						// The CD panel is rebuilt only when there is none, it is no longer a child
						// of $ji, or it shows a different CD number than the first hit. Otherwise
						// the existing panel is reused and just moves its song selection.
						if (!bSongPresent || currentCd == null || !cd.getCDNumber().equals(currentCd.getCDNumber())) {
							$Le(entry);
						}
						// This relies on $Le(entry) leaving $Mi non-null whenever the condition
						// above was true.
						$Mi.setSelectedSong(entry);
					}
				}
			}
			checkSearchScrollButtons();
			$5c.$ad();
		}
		if (bEnableSingleClickSelection) {
			clearSelections();
		}
		bSystemChangingSelection = false;
	}

	/**
	 * Raises or lowers the priority level of the selected play list entries.
	 * 
	 * @param increase true to raise the priority, false to lower it
	 */
	private final void $Of(boolean increase) {
		boolean bPriorityAdded = false;

		// Nothing happens unless songs are queued and at least one row of $hg is selected.
		// Otherwise the method can still only show the limit dialog, and bPriorityAdded is false
		// in that case.
		if ((playerMgr.getQueuedSongCount() > 0) && ($hg.getMinSelectionIndex() >= 0)) {
			Vector vector = VectorFactory.remove();
			HashMap map = new HashMap();
			int[] selection = $hg.getSelectedIndices();
			// The loop walks the selection from last to first and inserts each entry at position
			// 0. The re-added vector therefore keeps the original top-to-bottom order. For
			// example, selected rows 2, 5, 7 go in as 7, then 5 at the front, then 2 at the front,
			// giving 2, 5, 7.
			for (int index = selection.length - 1; index >= 0; index--) {
				Object entry = playerMgr.getPlayListDataModel().elementAt(selection[index]);
				if (entry instanceof TreeMgr$PlayListEntry) {
					// A plain song is wrapped at priority 0 with the default CID. The casts below
					// then hold for every entry.
					entry = new PlayerMgr.PriorityPlayListEntry((TreeMgr$PlayListEntry) entry, 0, PlayerMgr.DEFAULT_CID);
				}
				// The played and paid counts are saved before the entry is removed and re-added,
				// and they are written back after addToPlayList. Moving a song between priority
				// levels must not change its play statistics.
				map.put(entry, new Integer[] { IntegerFactory.create(((PlayerMgr.PriorityPlayListEntry) entry).mp3.getPlayedCnt()),
						IntegerFactory.create(((PlayerMgr.PriorityPlayListEntry) entry).mp3.getPaidCnt()) });
				// remove the song from the list
				playerMgr.removeFromPlayList(entry);
				if (increase) {
					// When lt is 6, an entry already at pid 2 or higher is not raised and the
					// limit dialog is shown instead. For any other lt, raising has no upper bound.
					if ((lt == 6) && (((PlayerMgr.PriorityPlayListEntry) entry).pid >= 2)) {
						bPriorityAdded = true;
					} else {
						((PlayerMgr.PriorityPlayListEntry) entry).pid = (((PlayerMgr.PriorityPlayListEntry) entry).pid + 1);
					}
				} else if (((PlayerMgr.PriorityPlayListEntry) entry).pid > 1) {
					((PlayerMgr.PriorityPlayListEntry) entry).pid = (((PlayerMgr.PriorityPlayListEntry) entry).pid - 1);
				}
				// add the song back into the list
				vector.add(0, entry);
			}
			playerMgr.addToPlayList(vector);
			/* Show update quickly */
			$hg.repaint($hg.getVisibleRect());

			int vectorSize = vector.size();
			int[] selIndexList = new int[vectorSize];
			for (int index2 = 0; index2 < vectorSize; index2++) {
				PlayerMgr.PriorityPlayListEntry entry = (PlayerMgr.PriorityPlayListEntry) vector.get(index2);
				// Indices are looked up after re-adding because the play list model may reorder
				// entries by priority. If an entry is not found, indexOf gives -1 for it.
				selIndexList[index2] = playerMgr.getPlayListDataModel().indexOf(entry);
				Integer[] plays = (Integer[]) map.get(entry);
				entry.mp3.setPlayedCnt(plays[0].shortValue());
				entry.mp3.setPaidCnt(plays[1].shortValue());
			}
			$hg.setSelectedIndices(selIndexList);
			if (increase) {
				// Raising scrolls to the first selected row and lowering scrolls to the last. The
				// view follows the direction the block moved.
				$hg.ensureIndexIsVisible(selIndexList[0]);
			} else {
				$hg.ensureIndexIsVisible(selIndexList[vectorSize - 1]);
			}
			// The vector came from VectorFactory.remove() and is handed back here. It must not be
			// used after this call.
			VectorFactory.add(vector);
			map.clear();
			map = null;
		}

		if (bPriorityAdded == true) {
			bShowingDialog = true;
			confirmationDialog.initOkDialog("JukeANator Lite",
					"Sorry, you can't have any more than 2 priority levels.",
					"To have unlimited functionality, please upgrade to JukeANator Pro.");
			bShowingDialog = false;
		}
	}

	/**
	 * Resets the search view to its initial state.
	 */
	private final void $Pf() {
		$5f();
		if ($Mi != null) {
			$ji.remove($Mi);
		}
		$ki = 3;
		$Fi.setEnabled(true);
		$Hi.setEnabled(true);
		$Ji.setEnabled(true);
		$Li.setEnabled(false);
		$wi.setText(Res.getMessageText("SEARCH_RESULTS_LABEL"));
		$qi = "";
		$Ni.setText($qi);
		$ji.setVisible(false);
		$ti.clear();
		// songFontSize must parse as an integer, or NumberFormatException is thrown here. Rows are
		// 10 pixels taller than the font, for example 24 gives 34.
		int songHeight = Integer.parseInt(songFontSize);
        $ui.setRowHeight(songHeight + 10);
        $Te();
		$ji.setVisible(true);
		$Lb.setText("");
		checkSearchScrollButtons();
		// -1 marks "no search shown yet". Type-ahead searching tests for this value.
		$mi = -1;
		$pi = 0;
	}

	/**
	 * Shows a confirmation dialog asking if the application should exit, and exits if confirmed.
	 * It may also ask whether the computer should be shutdown.
	 */
	protected final void $Qf() {
		trace("actionPerformed::adminExitBtn", 0);
        bShowingDialog = true;
        confirmationDialog.initYesNoDialog("Exit Application",
                "Are you sure you want to exit the Jukebox application?",
                "");
        int answer = confirmationDialog.getValue();
        bShowingDialog = false;

		if (answer == JOptionPane.YES_OPTION) {
			// The power-off question is asked only on a single display, with lt at most 1 and a
			// player other than DetachedVlcMgr. Otherwise the only effect is the exit.
			if ((lt <= 1) && !bHasDualDisplay
					&& !playerMgr.getDefaultSongPlayerImpl().getClass().getSimpleName().equals("DetachedVlcMgr")) {
				bShowingDialog = true;
		        confirmationDialog.initYesNoDialog("System Power-off",
                        "Do you also wish to shutdown and power-off the computer?",
                        "If so, you must wait until morning for the system to Auto Power-On");
				bShowingDialog = false;
				if (confirmationDialog.getValue() == JOptionPane.YES_OPTION) {
					$8j = true;
				}
			}
			logInfo("Exiting...", true);
			// The JVM exits with status -1 even after a confirmed exit. $8j is set just before
			// this, so anything that acts on it has to run during shutdown.
			Runtime.getRuntime().exit(-1);
		}
	}

	/**
	 * Shows a confirmation dialog asking if the application should exit and the computer be shutdown,
	 * and exits if confirmed.
	 */
	protected final void $Rf() {
		trace("actionPerformed::adminExitBtn2", 0);
		bShowingDialog = true;
		confirmationDialog.initYesNoDialog("Exit Application",
                "Are you sure you want to exit the Jukebox application",
                "and shutdown the computer?");
		int answer = confirmationDialog.getValue();
		bShowingDialog = false;
		if (answer == JOptionPane.YES_OPTION) {
			$8j = true;
			logInfo("Exiting...", true);
			Runtime.getRuntime().exit(-1);
		}
	}

	/**
	 * Decrements the credit count by 1.
	 */
	private final void decrementCredits() {
        // Credits never go below zero. At zero the call does nothing, and the label is not
        // refreshed either.
        if (credits.intValue() >= 1) {
            credits = IntegerFactory.create(credits.intValue() - 1);
			// Using the last credit clears the per-credit flags and advances the CID. Songs bought
			// with the next credits then get a new CID.
			if (credits.intValue() == 0) {
				$yj = false;
				$zj = false;
				$Aj = false;
				$Bj = false;
				$Cj = false;
				$Dj = 0;
				PlayerMgr.incrementCID();
			}
			$Mb.setText(credits.toString());
		}
	}
}
