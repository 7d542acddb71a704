package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.PopularTableModel;
import com.talsarel.jukeanator.model.SearchTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {

	// this stuff is for the paging panel
	private JPanel $Ie;

	protected JPanel $Je;

	private CardLayout $Ke;
	private CardLayout $Le;

	// Panel type values stored in the history entries
	private static final Integer $Me = IntegerFactory.create(0);
	private static final Integer $Ne = IntegerFactory.create(2);
	private static final Integer $Oe = IntegerFactory.create(3);
	private static final Integer $Pe = IntegerFactory.create(4);

	protected int $Qe = 0;

	protected int $Re = 0;

	public static Font font48pt = new java.awt.Font(MP3Jukeboxx.songFontName, 1, 48);

	public static Font font14pt = new java.awt.Font(MP3Jukeboxx.songFontName, 1, 14);

	
	// Classic components
	private SearchTableCellRenderer $Se;

	private JPanel $Ue;

	private boolean $1e = false;

	// Genre components
	protected JPanel $2e;

	protected JList $nb;

	private JButton $8e;


	private JButton $9e;

	private JButton $af;

	// Table components
	protected JPanel $bf;

	protected JTable $db;

	protected CDPanel $df;

	private JButton $hf;

	private JButton $jf;

	private JButton $lf;

	private JButton $nf;

	private JLabel $of;

	private JButton $pf;

	private JButton $rf;

	private JButton $tf;

	private JButton $vf;

	private JLabel $wf;

	private JButton $xf;

	private JButton $yf;

	private JButton $zf;

	protected boolean $Af = false;

	private boolean $Bf = true;

	private int $Cf = 4;

	private int $Df = -1;

	private int $Ef = -1;
	
	private ArrayList $Gf;

	protected PopularTableModel $Sf;

	private TableColumn $3f = null;

	private TableColumn $4f = null;

	private JPanel $5f;

	private ArrayList $6f;

	// Search
	protected JPanel $ji;

	/**
	 * Current search type
	 */
	private int $ki = 3;

	/**
	 * The table model for search mode
	 */
	protected SearchTableModel $ti = null;

	/**
	 * The table used in search mode
	 */
	protected JTable $ui = null;

	/**
	 * The instruction or subject label of the search panel
	 */
	private JLabel $wi = null;

	private JButton $yi = null;

	private JButton $zi = null;

	private JButton $Ai = null;

	private JButton $Bi = null;

	private JButton $Ci = null;

	private JButton $Fi = null;

	private JButton $Hi = null;

	private JButton $Ji = null;

	private JButton $Li = null;

	/**
	 * The CD player used by the Search panel
	 */
	protected CDPanel $Mi = null;

	/**
	 * The editable JTextField in the Search panel
	 */
	protected JTextField $Ni = null;

	private JButton $Pi;

	private JButton $Qi;

	private JButton $Ri;

	private JButton $Si;

	private JButton $Ti;

	private JButton $Ui;

	private JButton $Vi;

	private JButton $Wi;

	private JButton $Xi;

	private JButton $Yi;

	private JButton $Zi;

	private JButton $2i;

	private JButton $7i;

	private JButton $Xb;

	private JButton $1b;

	public AntiAliasedJSlider allArtistsSlider;

	private AllArtistsButtonArrayPanel $cj;

	protected JTextField $Mb;

	private JTextField $Lb;

	private JButton $kd;

	private JButton $ld;

	private JButton $md;

	private JButton $nd;

	private JButton $od;

	private JButton $pd;

	private JButton $qd;

	private JButton $rd;

	private JButton $sd;

	private JButton $td;

	private JButton $lj;

	private JButton $mj;

	private JButton $nj;

	public static Integer credits;

	// CD Pointer Stuff
	// The pointer must point to the first CD to be displayed
	protected int $Lj = 0;

	// Last CD to be displayed
	private int $Mj = 0;

	protected List $lb;

	// Genre Pointer Stuff
	protected int $Oj = 0;

	// Last Genre
	private int $Pj = 0;

	protected List $Qj;

	// Back-button history; each entry is an Object[6] holding the panel type and its state
	private Stack $dk = new Stack();

	// Set while a history entry is being restored
	protected boolean $ek = false;

	private static Boolean $tk;

	/** Occurs from system side, not from user mouse or keyboard click */
	public static boolean bSystemChangingSelection;

	// Support toggle between single click selection and double-click
	public static Boolean bEnableSingleClickSelection;

	public static Boolean bEnableAllArtistsSlider;

	// Free Play Stuff
	private static Integer $jl;

	private static Integer $kl;

	private static Boolean $ll;

	public static Boolean bUnlimitedCredits;

	public static int lt;

	public final void performJumpToCd(int CdIndex) {
		// The paging panel is hidden while its card flips and the pointers change, then shown
		// again, so no half-updated page is displayed.
		$Ie.setVisible(false);
		$Ke.next($Ie);
		$Lj = CdIndex;

		// Keep the genre pointer in step with the CD pointer
		$Oj = $Ke($Lj);

		$1e(2);
		checkScrollButtons();
		$Ke.show($Ie, "user");
		$Ie.setVisible(true);
	}

	public final void performGotoPrevGenre() {
		// Genre stepping only works while panel type 4 (genre) is showing.
		if ($Qe == 4) {
			$5f();
			$Oj = $Ke($Lj);
			if (($Oj - 1) >= 0) {
				$Oj--;
				$1e(2, false);
				$nb.setSelectedIndex($Oj);
				$nb.ensureIndexIsVisible($Oj);
				$Oe();
			}
			checkScrollButtons();
		}
	}

	public final void performGotoNextGenre() {
		if ($Qe == 4) {
			// The current state is saved before the pointers change, so the back button returns
			// here.
			$5f();
			$Oj = $Ke($Lj);
			// The genre index stops at the last genre, with no wraparound.
			if (($Oj + 1) <= $Pj) {
				$Oj++;
				$1e(2, false);
				$nb.setSelectedIndex($Oj);
				$nb.ensureIndexIsVisible($Oj);
				$Oe();
			}
			checkScrollButtons();
		}
	}

	public final void performPrevPage() {
		$5f();
		$Ie.setVisible(false);
		$Ke.next($Ie);
		$Xb.setEnabled(false);
		$1b.setEnabled(true);
		// The CD pointer moves back by the amount the page step returns, then the genre pointer is
		// recomputed from it.
		$Lj -= this.$1e(3);
		// Keep the genre pointer in step with the CD pointer
		$Oj = $Ke($Lj);
		checkScrollButtons();
		$Ke.show($Ie, "user");
		$Ie.setVisible(true);
	}

	/**
	 * This method starts freeplay based on the time and shows either "Free Play" or the credits.
	 * 
	 * @return true if play is free right now
	 */
	public final boolean isFreePlayAvailable() {
		// A value of lt above 1 forces free play and skips updating the credits display.
		if (lt > 1)
			return true;

		if (bUnlimitedCredits.booleanValue()) {
			$Mb.setText("Free Play");
			$Mb.setFont(font14pt);
			return true;
		} else {
			int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// The free-play window includes both end hours; for example, with a start of 18 and an
			// end of 23, play is free from 18:00 through 23:59. A start later than the end gives
			// an empty window.
			if ($ll.booleanValue() && (currentHour >= $jl.intValue()) && (currentHour <= $kl.intValue())) {
				$Mb.setText("Free Play");
				$Mb.setFont(font14pt);
				return true;
			} else {
				$Mb.setText(credits.toString());
				$Mb.setFont(font48pt);
				return false;
			}
		}
	}

	/**
	 * Determines the index of the last CD in the specified genre
	 * 
	 * @param iGenrePtr
	 *            Pointer to genre in question (zero-based)
	 * @param skipBack
	 *            true to also move the CD pointer back by up to two entries within the genre, false otherwise
	 * @return int
	 */
	private int getLastCdPtrInGenre(int iGenrePtr, final boolean skipBack) {
		// Find the CD that corresponds to the current genre
		TreeMgr.CDEntry selectedCD = (TreeMgr.CDEntry) $Qj.get(iGenrePtr);

		// Find the index of that CD
		int iFirstCDPtr = $lb.indexOf(selectedCD);

		int iLastCDPtr = 0;
		// Next genre exists, so set last CD (zero-based) to first (one-based) -1
		if ((iGenrePtr + 1) < ($Qj.size())) {
			TreeMgr.CDEntry nextCD = (TreeMgr.CDEntry) $Qj.get(iGenrePtr + 1);
			// The next genre's first CD number is one-based, so subtracting 1 gives the zero-based
			// index of this genre's last CD; for example, if the next genre starts at CD 13, this
			// genre ends at index 12.
			iLastCDPtr = nextCD.getCDNumberAsInt() - 1;
		} else {
			// Next genre doesn't exist, so get maximum index in the collection
			iLastCDPtr = $lb.size() - 1;
		}

		if (skipBack) {
			// The pointer moves back by two, or by one, but never past the genre's first CD.
			if (($Lj - 2) >= iFirstCDPtr) {
				$Lj -= 2;
			} else if (($Lj - 1) >= iFirstCDPtr) {
				$Lj--;
			}
		}

		return iLastCDPtr;
	}

	/**
	 * Returns the zero based index of the first CD in the specified genre
	 * 
	 * @param iGenrePtr
	 *            Pointer to genre in question (zero-based)
	 */
	public int getFirstCdPtrInGenre(int iGenrePtr) {
		// Find the CD that corresponds to the current genre
		TreeMgr.CDEntry selectedCD = (TreeMgr.CDEntry) $Qj.get(iGenrePtr);

		// Find the index of that CD
		int iFirstCDPtr = $lb.indexOf(selectedCD);
		return iFirstCDPtr;
	}

	/**
	 * Returns the zero based index of the last CD in the specified genre
	 * 
	 * @param iGenrePtr
	 *            Pointer to genre in question (zero-based)
	 */
	public int getLastCdPtrInGenre(int iGenrePtr) {
		int iLastCDPtr = 0;
		// Next genre exists, so set last CD (zero-based) to first (one-based) -1
		if ((iGenrePtr + 1) < ($Qj.size())) {
			TreeMgr.CDEntry nextCD = (TreeMgr.CDEntry) $Qj.get(iGenrePtr + 1);
			iLastCDPtr = nextCD.getCDNumberAsInt() - 1;
		} else {
			// Next genre doesn't exist, so get maximum index in the collection
			iLastCDPtr = $lb.size() - 1;
		}

		return iLastCDPtr;
	}

	/** Skip forward within the current genre, wrapping to its first CD */
	private final void $3f() {
		int iToLastCDInGenre = getLastCdPtrInGenre($Oj, false);
		TreeMgr.CDEntry selectedCD = (TreeMgr.CDEntry) $Qj.get($Oj);
		// Going forward two here
		if (($Lj + 2) <= iToLastCDInGenre) {
			$Lj += 2;
			// Just go to the first one
		} else {
			$Lj = $lb.indexOf(selectedCD);
		}
		$Oe();
	}

	/** Skip back within the current genre, wrapping to its end */
	private final void $4f() {
		// Find the CD that corresponds to the current genre
		TreeMgr.CDEntry selectedCD = (TreeMgr.CDEntry) $Qj.get($Oj);
		// Find the index of that CD
		int iFirstCDPtr = $lb.indexOf(selectedCD);

		// The pointer steps back two, or one, without going before the genre's first CD; at the
		// start it wraps near the genre's end through the skip-back lookup.
		if (($Lj - 2) >= iFirstCDPtr) {
			// Subtract two from current CD
			$Lj -= 2;
		} else if (($Lj - 1) >= iFirstCDPtr) {
			// Subtract one from current CD
			$Lj--;
		} else {
			// Already at the start of the genre, so go to its end
			$Lj = getLastCdPtrInGenre($Oj, true);
		}
		$Oe();
	}

	/**
	 * This method takes some state data and attempts to put it on a stack. This is used when the user changes pages, but
	 * wishes to return to the state before they changed pages.
	 */
	protected void $5f() {
		boolean bCancel = false;

		// Now lets add the entry!
		Object navItem[] = null;
		// The history holds at most 10 entries; at that size the oldest entry (bottom of the
		// stack) is removed and its array reused, so saving never grows the stack past 10.
		if ($dk.size() >= 10) {
			// Re-use oldest entry to avoid accumulating too many
			navItem = (Object[]) $dk.remove(0);
			// Clear recycled Vector references before reuse
			Object old3 = navItem[3];
			if (old3 instanceof Vector) ((Vector) old3).removeAllElements();
			Object old5 = navItem[5];
			if (old5 instanceof Vector) ((Vector) old5).removeAllElements();
			// Slots 3 to 5 are cleared because each panel type fills a different subset of them,
			// and a stale value from the reused entry's earlier panel type must not leak into the
			// new one.
			navItem[3] = null;
			navItem[4] = null;
			navItem[5] = null;
		} else {
			// Six slots are needed: the panel type, then up to five values of panel state,
			// depending on the panel type.
			navItem = new Object[6]; // Need more room for table mode data
		}

		switch ($Qe) {
			case 0: // classic
				navItem[0] = $Me;
				navItem[1] = IntegerFactory.create($Lj);
				navItem[2] = IntegerFactory.create($Oj);
				break;

			case 2: // table
				navItem[0] = $Ne;
				$Df = $db.getSelectionModel().getLeadSelectionIndex();
				navItem[1] = IntegerFactory.create($Df);
				if ($Af) {
					navItem[2] = Boolean.TRUE;
				} else {
					navItem[2] = Boolean.FALSE;
				}
				if ($Bf) {
					navItem[3] = Boolean.TRUE;
				} else {
					navItem[3] = Boolean.FALSE;
				}
				navItem[4] = IntegerFactory.create($Cf);
				// The list is cloned so that later changes to the live table list do not alter the
				// saved history entry.
				navItem[5] = $Gf.clone();
				break;

			case 3: // search
				navItem[0] = $Oe;
				$Ef = $ui.getSelectionModel().getLeadSelectionIndex();
				navItem[1] = IntegerFactory.create($Ef);
				navItem[2] = IntegerFactory.create($ki);
				// The search results are cloned so that a later search does not overwrite this
				// saved entry.
				navItem[3] = ((ArrayList) $ti.getDataList()).clone();
				navItem[4] = $wi.getText();
				break;

			case 4: // genre
				// A genre entry is saved only when the list's lead selection equals the genre
				// pointer; otherwise the entry is dropped, not pushed.
				int iGenreSelectedIndex = $nb.getSelectionModel().getLeadSelectionIndex();
				if (iGenreSelectedIndex != $Oj) {
					// The list selection differs from the genre pointer, so don't save this state
					bCancel = true;
				}
				navItem[0] = $Pe;
				navItem[1] = IntegerFactory.create($Oj);
				navItem[2] = IntegerFactory.create($Lj);
				// Slot 3 repeats the genre pointer because the restore code reads the genre
				// pointer from slot 3 and the CD pointer from slot 2 for genre entries.
				navItem[3] = IntegerFactory.create($Oj);
				break;

			default:
				MP3Jukeboxx.trace("UNKNOWN PANEL: " + $Qe);
				bCancel = true;
		}

		if (bCancel != true) {
			$dk.push(navItem);
		} else {
			// Just punt. Forget this entry by clearing references for GC
			navItem[0] = null;
			navItem[1] = null;
			navItem[2] = null;
			navItem[3] = null;
			navItem[4] = null;
			navItem[5] = null;
			navItem = null;
		}

		// The back button is enabled exactly when the history stack is non-empty, after any push.
		if ($dk.isEmpty()) {
			$Ui.setEnabled(false);
		} else {
			$Ui.setEnabled(true);
		}
	}

	/**
	 * Restores the most recent state saved by $5f().
	 */
	protected final void $6f() {
		// This flag marks the selection changes below as coming from the system, not the user; it
		// is reset at the end even when the stack is empty.
		bSystemChangingSelection = true;
		if (!$dk.isEmpty()) {
			$ek = true;
			Object navState = null;
			navState = $dk.pop();
			if (navState instanceof Object[]) {
				Object navItem[] = (Object[]) navState;
				int iPanelToShow = ((Integer) navItem[0]).intValue();
				int iCDPtrToShow = -1;
				int iGenrePtrToShow = -1;
				String panelToShow = null;
				switch (iPanelToShow) {
					case 0: // classic
						panelToShow = "classic";
						iCDPtrToShow = ((Integer) navItem[1]).intValue();
						iGenrePtrToShow = ((Integer) navItem[2]).intValue();
						break;
					case 2: // table
						panelToShow = "table";
						$Df = ((Integer) navItem[1]).intValue();
						$Af = ((Boolean) navItem[2]).booleanValue();
						$Bf = ((Boolean) navItem[3]).booleanValue();
						$Cf = ((Integer) navItem[4]).intValue();
						$Gf = (ArrayList) navItem[5];
						break;

					case 3: // search
						panelToShow = "search";
						$Ef = ((Integer) navItem[1]).intValue();
						$ki = ((Integer) navItem[2]).intValue();
						List oldSearchList = (List) navItem[3];
						$ti.setDataList(oldSearchList);
						$wi.setText((String) navItem[4]);
						$Ni.setText("");
						break;

					case 4: // genre
						panelToShow = "genre";
						iCDPtrToShow = ((Integer) navItem[2]).intValue();
						iGenrePtrToShow = ((Integer) navItem[3]).intValue();
						break;
				}
				if (panelToShow != null) {
					// Only classic and genre entries set both pointers; table and search entries
					// leave them at -1, so the CD and genre pointers are left unchanged for those.
					if ((iCDPtrToShow != -1) && (iGenrePtrToShow != -1)) {
						$Lj = iCDPtrToShow;
						$Oj = iGenrePtrToShow;
						$1e(2);
					}

					if (iPanelToShow == 2) {
						$bf.setVisible(false);
						if ($Af) {
							$hf.setEnabled(false);
							$jf.setEnabled(true);
							$wf.setVisible(false);
							$wf.setText(Res.getMessageText("RECENT"));
							$wf.setVisible(true);

							if ($Cf == 4) {
								$nf.setVisible(false);
								$of.setVisible(false);
							} else {
								$nf.setVisible(true);
								$of.setVisible(true);
							}
						} else {
							$hf.setEnabled(true);
							$jf.setEnabled(false);
							$wf.setVisible(false);
							$wf.setText(Res.getMessageText("NEW"));
							$wf.setVisible(true);
							$nf.setVisible(true);
							$of.setVisible(true);
						}

						if ($Bf) {
							$lf.setEnabled(false);
							$nf.setEnabled(true);
						} else {
							$lf.setEnabled(true);
							$nf.setEnabled(false);
						}

						switch ($Cf) {
							case 1:
								$pf.setEnabled(false);
								$rf.setEnabled(true);
								$tf.setEnabled(true);
								$vf.setEnabled(true);
								break;

							case 2:
								$pf.setEnabled(true);
								$rf.setEnabled(false);
								$tf.setEnabled(true);
								$vf.setEnabled(true);
								break;

							case 3:
								$pf.setEnabled(true);
								$rf.setEnabled(true);
								$tf.setEnabled(false);
								$vf.setEnabled(true);
								break;

							case 4:
								$pf.setEnabled(true);
								$rf.setEnabled(true);
								$tf.setEnabled(true);
								$vf.setEnabled(false);
								break;
						}

						$Sf.setDataList($Gf);
						this.$Se();

						// The saved lead row is reselected when it is valid; otherwise the first
						// row is selected, and an empty list drops the CD panel because there is
						// nothing to show.
						if ($Gf.size() > 0 && $Df >= 0) {
							$db.changeSelection($Df, 1, false, false);
						} else if ($Gf.size() > 0) {
							$db.getSelectionModel().clearSelection();
							$db.getSelectionModel().setLeadSelectionIndex(0);
							$db.changeSelection(0, 1, false, false);
						} else {
							if ($df != null) {
								$bf.remove($df);
							}
						}
						$bf.setVisible(true);
					}

					if (iPanelToShow == 3) {
						$ji.setVisible(false);

						switch ($ki) {
							case 0:
								$Fi.setEnabled(false);
								$Hi.setEnabled(true);
								$Ji.setEnabled(true);
								$Li.setEnabled(true);
								break;

							case 1:
								$Fi.setEnabled(true);
								$Hi.setEnabled(true);
								$Ji.setEnabled(false);
								$Li.setEnabled(true);
								break;

							case 2:
								$Fi.setEnabled(true);
								$Hi.setEnabled(false);
								$Ji.setEnabled(true);
								$Li.setEnabled(true);
								break;

							case 3:
								$Fi.setEnabled(true);
								$Hi.setEnabled(true);
								$Ji.setEnabled(true);
								$Li.setEnabled(false);
								break;
						}

						TreeMgr.PlayListEntry entry = null;

						// If there are any rows to process
						if ($ti.getRowCount() > 0) {
							// A saved index below 1 (including -1 for no selection) becomes row 0,
							// so a non-empty result list always has a selected row.
							if ($Ef < 1) {
								$Ef = 0;
							}
							$ui.getSelectionModel().setLeadSelectionIndex($Ef);
							$ui.changeSelection($Ef, 1, false, false);

							entry = (TreeMgr.PlayListEntry) $ui.getModel().getValueAt($Ef, 2);

							if (entry != null) {
								$Le(entry);
								// Calls setSelectedSong for the specific PlayListEntry, so we don't have to assume the
								// CD is fully selected
								$Mi.setSelectedSong(entry);
							}
						} else {
							// There's nothing there to juke! Remove the CDPanel if there is one
							if ($Mi != null) {
								$ji.remove($Mi);
							}
						}
						$Lb.setText("");
						this.checkSearchScrollButtons();
						$ji.setVisible(true);
					}

					if (iPanelToShow == 4) {
						this.$Oe();
						$nb.setSelectedIndex($Oj);
					}

					$Je.setVisible(false);

					// Cards are re-added with the restored panel first, so the card order matches
					// the order the panels were last shown.
					$Je.removeAll();

					// Show most recent panels first in card panel
					switch (iPanelToShow) {
						case 0:
							$Je.add($Ue, "classic");
							$Je.add($bf, "table");
							$Je.add($2e, "genre");
							$Je.add($ji, "search");
							break;

						case 2:
							$Je.add($bf, "table");
							$Je.add($2e, "genre");
							$Je.add($ji, "search");
							$Je.add($Ue, "classic");
							break;

						case 3:
							$Je.add($ji, "search");
							$Je.add($Ue, "classic");
							$Je.add($bf, "table");
							$Je.add($2e, "genre");
							break;

						case 4:
							$Je.add($2e, "genre");
							$Je.add($ji, "search");
							$Je.add($Ue, "classic");
							$Je.add($bf, "table");
					}
					// The previous panel type is kept before the current one is replaced.
					$Re = $Qe;
					$Qe = iPanelToShow;
					$Le.show($Je, panelToShow);
					$Je.setVisible(true);
					this.enableButtons();
				} else {
					MP3Jukeboxx.trace("Cannot find panel to show!");
					MP3Jukeboxx.trace("iPanelToShow: " + iPanelToShow);
					MP3Jukeboxx.trace("iCDPtrToShow: " + iCDPtrToShow);
					MP3Jukeboxx.trace(" ");
				}

				if ($dk.isEmpty()) {
					$Ui.setEnabled(false);
				} else {
					$Ui.setEnabled(true);
				}

			} else {
				$Ui.setEnabled(false);
			}
			// The restore flag is cleared only after the whole entry has been applied.
			$ek = false;
		}

		if (bEnableSingleClickSelection.booleanValue() == true) {
			clearSelections();
		}

		bSystemChangingSelection = false;
	}

	/**
	 * This method checks all of the buttons responsible for scrolling through the list of CDs and genres, and
	 * enables/disables them depending on whether there is anything to scroll to in each direction.
	 */
	public final void checkScrollButtons() {
		// Check to see if we are at the end of the current list, and if so,
		// disable some scroll buttons
		if (($Lj + 4) <= $Mj) {
			$Zi.setEnabled(true);
			$1b.setEnabled(true);
		} else {
			$Zi.setEnabled(false);
			$1b.setEnabled(false);
		}

		// Check to see if we are at the beginning of the current list, and if
		// so,
		// disable some scroll buttons
		if ($Lj > 0) {
			$Wi.setEnabled(true);
			$Xb.setEnabled(true);
		} else {
			$Wi.setEnabled(false);
			$Xb.setEnabled(false);
		}

		// Check to see if the genre list needs to skip backwards
		if ($Oj > 0) {
			$Xi.setEnabled(true);
		} else {
			$Xi.setEnabled(false);
		}

		// Check to see if we are at the end of the genre list
		if ($Oj < $Pj) {
			$Yi.setEnabled(true);
		} else {
			$Yi.setEnabled(false);
		}
	}

	/**
	 * This method is used to disable all buttons.
	 */
	public final void disableButtons() {
		$Wi.setEnabled(false);
		$Yi.setEnabled(false);
		$Xi.setEnabled(false);
		$Zi.setEnabled(false);
		$Xb.setEnabled(false);
		$1b.setEnabled(false);

		// The slider's shared enabled flag is cleared along with the slider itself, so both report
		// the same state.
		if (bEnableAllArtistsSlider.booleanValue() == true) {
			this.allArtistsSlider.setEnabled(false); // paints...
			MyBasicSliderUI.IS_ENABLED = false;

			// only in some config
			if ($tk.booleanValue() == true) {
				$cj.setEnabled(false); // paints...
			}
		}

		$Ti.setEnabled(false);
		$7i.setEnabled(false);
		$Si.setEnabled(false);
		$Ui.setEnabled(false);
		$2i.setEnabled(false);
		$Qi.setEnabled(false);
		$Ri.setEnabled(false);
		$Vi.setEnabled(false);
		$td.setEnabled(false);
		$kd.setEnabled(false);
		$ld.setEnabled(false);
		$md.setEnabled(false);
		$nd.setEnabled(false);
		$od.setEnabled(false);
		$pd.setEnabled(false);
		$qd.setEnabled(false);
		$rd.setEnabled(false);
		$sd.setEnabled(false);
		$nj.setEnabled(false);
		$mj.setEnabled(false);
		// Only the buttons of the panel that is showing are disabled; the other panels' buttons
		// keep their state.
		switch ($Qe) {
			case 2:
				$xf.setEnabled(false);
				$yf.setEnabled(false);
				$zf.setEnabled(false);
				break;

			case 3:
				$yi.setEnabled(false);
				$Ai.setEnabled(false);
				$zi.setEnabled(false);
				$Bi.setEnabled(false);
				$Ci.setEnabled(false);
				break;

			case 4:
				$af.setEnabled(false);
				$8e.setEnabled(false);
				$9e.setEnabled(false);
				break;
		}
		$lj.setEnabled(false);
		$Pi.setEnabled(false);
	}
}
