package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.acceptor.AcceptorMgr;
import com.talsarel.jukeanator.model.KaraokeSongComparator;
import com.talsarel.jukeanator.model.NumberOfPlaysComparator;
import com.talsarel.jukeanator.model.PowerPlaysComparator;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.player.IVideoSongPlayer;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.RemoteUtils;
import com.talsarel.jukeanator.utils.Res;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

/**
 * Main jukebox panel. One actionPerformed dispatches every button, checkbox, text field and timer
 * event by comparing the event source against stored components.
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {

	protected static boolean $De = false;

	public static boolean restartApp = false;

	public static JFrame mainFrame = new JFrame("JukeANator");

	public static FileChooser fileChooser;

	public static Boolean bDebugMode = Boolean.FALSE;

	private boolean $He = false;
	private JPanel $Ie;
	protected JPanel $Je;
	private CardLayout $Ke;
	private static final Integer $Oe = IntegerFactory.create(3);
	protected int $Qe = 0;
	protected int $Re = 0;
	private CDPanel $Ve;
	private boolean $1e = false;

	// The JList that displays the CD entries.
	protected JList $nb;

	private CDPanel $5e;
	private CDPanel $6e;
	private JButton $8e;
	private JButton $9e;
	private JButton $af;
	private JButton $hf;
	private JButton $jf;
	private JButton $lf;
	private JButton $nf;
	private JLabel $of;
	private JButton $pf;
	private JLabel $qf;
	private JButton $rf;
	private JLabel $sf;
	private JButton $tf;
	private JButton $vf;
	private JLabel $wf;
	private JButton $xf;
	private JButton $yf;
	private JButton $zf;
	protected boolean $Af = false;
	private boolean $Bf = true;
	private int $Cf = 4;
	private ArrayList $Gf;
	private int $Hf = 50;
	private ArrayList $If;
	private ArrayList $Jf;
	private ArrayList $Kf;
	private ArrayList $Lf;
	private ArrayList $Mf;
	private ArrayList $Nf;
	private Comparator $Pf = new NumberOfPlaysComparator();
	private Comparator $Qf = new KaraokeSongComparator();
	private Comparator $Rf = new PowerPlaysComparator();
	private String $Tf = Res.getMessageText("POPULAR_COLUMN_RANK");
	private String $Uf = Res.getMessageText("POPULAR_COLUMN_AGE");
	private String $Wf = Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY");
	private String $Yf = Res.getMessageText("POPULAR_COLUMN_CD");
	private String $Zf = Res.getMessageText("POPULAR_COLUMN_TRACK_ARTIST_SONG");
	private boolean $0f = true;
	private TableColumn $1f = null;
	private TableColumn $2f = null;
	private JPanel $5f;
	private ArrayList $6f;
	protected JList $eg;
	private JScrollPane $gg;
	private JButton $mg;
	private JButton $ng;
	private JButton $og;
	private JButton $pg;
	private JButton $qg;
	private JButton $rg;
	private JButton $sg;
	private JButton $tg;
	private JButton $ug;
	private JButton $vg;
	private JButton $wg;
	private JButton $xg;
	private JButton $yg;
	private JButton $zg;
	private JButton $Ag;
	private JButton $Bg;
	private JButton $Cg;
	private JCheckBox $Eg;
	private JCheckBox $Fg;
	private JCheckBox $Gg;
	private JCheckBox $Hg;
	private JCheckBox $Ig;
	private JTextField $Jg;
	private JTextField $Kg;
	private JTextField $Lg;
	private JTextField $Mg;
	private JCheckBox $Ng;
	private JCheckBox $Og;
	private JCheckBox $Pg;
	private JCheckBox $Qg;
	private JCheckBox $Rg;
	private JCheckBox $Sg;
	private JCheckBox $Tg;
	private JCheckBox $Wg;
	private JCheckBox $Xg;
	private JCheckBox $Yg;
	private JCheckBox $Zg;
	private JCheckBox $0g;
	private JCheckBox $1g;
	private JCheckBox $2g;
	private JCheckBox $3g;
	private JCheckBox $4g;
	private JCheckBox $fh;
	private JCheckBox $gh;
	private JCheckBox $jh;
	private JCheckBox $lh;
	private JCheckBox $nh;
	private JCheckBox $oh;
	private JSpinner $qh;
	private JCheckBox $sh;
	private JCheckBox $vh;
	private JCheckBox $Ch;
	private JCheckBox $Eh;
	private JCheckBox $Fh;
	private JCheckBox $Ih;
	private JCheckBox $Ph;
	private JCheckBox $Qh;
	private JCheckBox $Rh;
	private JCheckBox $Th;
	private JCheckBox $Vh;
	private JTextField $Xh;
	private JTextField $Yh;
	private JTextField $Zh;
	private JButton $0h;
	private JButton $1h;
	private JButton $2h;
	private JButton $3h;
	private JButton $4h;
	private JButton $5h;
	private JButton $6h;
	private JButton $7h;
	protected Integer $gi;
	private int $ki = 3;
	private JButton $yi = null;
	private JButton $zi = null;
	private JButton $Ai = null;
	private JButton $Bi = null;
	private JButton $Ci = null;
	private JButton $Fi = null;
	private JButton $Hi = null;
	private JButton $Ji = null;
	private JButton $Li = null;
	protected JTextField $Ni = null;
	private JButton $Pi;
	private JButton $Qi;
	private JButton $Ri;
	private JButton $Si;
	private JButton $Ti;


	@Override
	public final void actionPerformed(ActionEvent event) {

		try {

			Object source = event.getSource();

			// Any event other than the timer counts as user activity and resets the inactivity
			// counter. Each timer tick adds one, so the counter measures idle time in timer ticks.
			if (source != $g) {
				this.iElapsedUserInactivity = 0;
			} else {
				this.iElapsedUserInactivity++;
			}

			// The timer tick also runs deferred work. An enter request waits until its counter
			// reaches 0. A search request runs on the next tick regardless of its counter.
			if (source == $g) {

				//
				// Handle event notification...
				//
				timer_actionPerformed();

				//
				// Process any pending enter or search request.
				//
				if (this.bProcessEnter && this.bProcessEnterCounter == 0) {

					if (bDebugMode) {
						if (this.bEnableSingleClickSelection) {
							trace("bProcessEnterCounter=" + this.bProcessEnterCounter + " credits=" + credits + " Timer Event" );
						}
					}

					// The enter is processed before the flags are cleared. A new enter request
					// raised while performEnter runs is therefore discarded by the reset below.
					this.performEnter(this.$Lb.getText());

					this.bProcessEnter = false;
					this.bProcessEnterCounter = 0;

				} else if (this.bProcessSearch) {

					// Unlike the search button path, the deferred search passes the text
					// untrimmed.
					this.$Nf($Ni.getText());

					this.bProcessSearch = false;
					this.bProcessSearchCounter = 0;
				}

			} else if (source == $yi) {

				//
				// Perform a search...
				//
				this.$Nf($Ni.getText().trim());

			} else if (source == this.$Vi || source == this.$Ai) {

				this.$Mf();

			} else if (source == this.$Bi) {

				this.$Kf();

			} else if (source == this.$Ci) {

				this.$Lf();

			} else if (source == this.$Fi) {

				//
				// Set the state of the buttons appropriately.
				//
				this.$5f();

				// $ki records which of the four mode buttons is active (0 for $Fi, 2 for $Hi, 1
				// for $Ji, 3 for $Li). The pressed button is disabled and the other three are
				// enabled, so exactly one is always disabled.
				$ki = 0;

				this.$Fi.setEnabled(false);
				this.$Hi.setEnabled(true);
				this.$Ji.setEnabled(true);
				this.$Li.setEnabled(true);

			} else if (source == this.$Hi) {

				this.$5f();

				$ki = 2;

				this.$Fi.setEnabled(true);
				this.$Hi.setEnabled(false);
				this.$Ji.setEnabled(true);
				this.$Li.setEnabled(true);

			} else if (source == this.$Ji) {

				// The $Ji and $Li paths do not call $5f() first, unlike $Fi and $Hi.
				$ki = 1;

				this.$Fi.setEnabled(true);
				this.$Hi.setEnabled(true);
				this.$Ji.setEnabled(false);
				this.$Li.setEnabled(true);


			} else if (source == this.$Li) {

				$ki = 3;

				this.$Fi.setEnabled(true);
				this.$Hi.setEnabled(true);
				this.$Ji.setEnabled(true);
				this.$Li.setEnabled(false);

			} else if (source == this.$yf) {

				this.$Gf();

			} else if (source == this.$zf) {

				this.$Hf();

			} else if (source == this.$zi) {

				this.$Pf();

			} else if (source == this.$Si) {

				// In enhanced karaoke mode the queue dialog opens without sort editing.
				boolean editSort = true;
				if (this.bEnableEnhancedKaraokeMode) {
					editSort = false;
				}

				// The queue dialog is created lazily once and reused. bShowingDialog stays true
				// and buttons stay disabled for as long as the modal dialog is open.
				if (queuedSongListDialog == null) {
					queuedSongListDialog = new QueuedSongListDialog(MP3Jukeboxx.mainFrame, playerMgr.getPlayListDataModel());
				}
				bShowingDialog = true;
				queuedSongListDialog.initialize(editSort);
				disableButtons();
				queuedSongListDialog.setVisible(true);
				enableButtons();
				bShowingDialog = false;

				// A return value of 1000 from the queue dialog flushes the whole play queue.
				if (queuedSongListDialog.getValue() == 1000) {
					trace("Flush queue override by owner/administrator");
					playerMgr.flushPlayList();
				}

			} else if (source == this.$Ti) {

				// bSystemChangingSelection marks selection changes made by code, so selection
				// listeners can tell them apart from user clicks. It is set again before each
				// setSelectedSong and cleared at the end of the branch.
				bSystemChangingSelection = true;

				this.$5f();

				// The current song is copied to a local first, so a song change on another thread
				// mid-branch cannot swap it out.
				TreeMgr.PlayListEntry currSng = this.currentSong;

				if (currSng != null) {

					$Lj = currSng.getCDNumberAsInt();
					// $Lj holds the CD number and $Oj the list index that $Ke maps it to. In mode
					// 4 the CD list selects that index, then the song is selected in $5e. In other
					// modes it is selected in $Ve.
					$Oj = $Ke($Lj);

					// The container is hidden while the view switches and is shown again at the
					// end, so intermediate layout states are never painted.
					$Je.setVisible(false);

					this.$1e(2);

					if ($Qe == 4) {

						$nb.setSelectedIndex($Oj);
						$nb.ensureIndexIsVisible($Oj);

						this.$Oe(currSng.getParentCd());

						if ($5e != null) {
							bSystemChangingSelection = true;
							$5e.setSelectedSong(currSng);
						}

					} else {

						bSystemChangingSelection = true;
						$Ve.setSelectedSong(currSng);

						this.checkScrollButtons();
					}


					this.clearSelections();

					this.$Lb.setText("");

					$Je.setVisible(true);

				}

				if (this.bEnableSingleClickSelection) {
					this.clearSelections();
				}

				// On a single display, focus goes back to the player while a video plays, so the
				// video window stays in front.
				if (!this.bHasDualDisplay && PlayerMgr.getCurrentlyPlayingSong() != null && PlayerMgr.getCurrentlyPlayingSong().isVideoMedia()) {
					if (this.playerMgr.getSongPlayerImpl() instanceof IVideoSongPlayer) {
						this.playerMgr.requestFocus();
					}
				}

				bSystemChangingSelection = false;

			} else if (source == this.$7i) {

				bSystemChangingSelection = true;

				this.$5f();

				// This path shows the queue dialog without sort editing before jumping to the next
				// queued song. It uses the same locate-and-select steps as the current-song path.
				if (bShowEnableQueuedSongListDialog) {

					if (queuedSongListDialog == null) {
						queuedSongListDialog = new QueuedSongListDialog(MP3Jukeboxx.mainFrame, playerMgr.getPlayListDataModel());
					}
					bShowingDialog = true;
					disableButtons();
					queuedSongListDialog.initialize(false);
					queuedSongListDialog.setVisible(true);
					enableButtons();
					bShowingDialog = false;
				}

				TreeMgr.PlayListEntry nextSng = this.nextSong;

				if (nextSng != null) {

					$Lj = nextSng.getCDNumberAsInt();
					$Oj = $Ke($Lj);

					$Je.setVisible(false);

					this.$1e(2);

					if ($Qe == 4) {

						$nb.setSelectedIndex($Oj);
						$nb.ensureIndexIsVisible($Oj);

						this.$Oe(nextSng.getParentCd());

						if ($5e != null) {
							bSystemChangingSelection = true;
							$5e.setSelectedSong(nextSng);
						}

					} else {

						bSystemChangingSelection = true;
						$Ve.setSelectedSong(nextSng);

						this.checkScrollButtons();
					}

					this.clearSelections();

					this.$Lb.setText("");

					$Je.setVisible(true);

				}

				if (this.bEnableSingleClickSelection) {
					this.clearSelections();
				}

				bSystemChangingSelection = false;

			} else if (source == this.$Ui) {

				this.$6f();

			} else if (source == this.$Ri || source == this.$af) {

				this.$wf();

			} else if (source == this.$8e) {

				this.$If();

			} else if (source == this.$9e) {

				this.$Jf();

			} else if (source == this.$Qi || source == this.$xf) {

				this.$zf();

			} else if (source == this.$Pi) {

				if ($Qe != 1) {

					// Clear previous logon attempt...
					$Lb.setText("");

					disableButtons();

					// When lt is above 1, the logon dialog is skipped and owner mode is entered
					// directly.
					if (lt > 1) {

						this.$vf("OWNER");

					} else {

						logInfo("User entered the logon screen.");

						// Switch to mode 5 while the logon dialog is showing...
						int savedMode = this.$Qe;
						this.$Qe = 5;
						LogonDialog loginDialog = new LogonDialog(MP3Jukeboxx.mainFrame, "Logon", true);
						this.$Qe = savedMode;

						// On a failed logon the buttons are re-enabled here. On success $vf takes
						// over the button state.
						if (loginDialog.getState()) {

							String userid = loginDialog.getUserid();

							logInfo("UserID=" + userid);

							if (loginDialog.getMode().equals("OWNER")) {

								logInfo("Owner mode.");

								$vf("OWNER");

							} else if (loginDialog.getMode().equals("ADMIN")) {

								logInfo("Admin mode.");

								$vf("ADMIN");

							} else {
								trace("Unknown logon panel state.");
							}

						} else {

							logInfo("Invalid Logon Attempt.");

							this.$He = false;

							this.enableButtons();
						}

						loginDialog.dispose();

					}

				} else {

					// Leave logon mode...
					this.$He = false;

					// Restore previous mode...
					this.$Qe = this.$Re;

					// Re-enable our buttons here...
					this.enableButtons();

					// ... then swap to our user panel.
					this.$Ie.setVisible(false);
					this.$Ke.show(this.$Ie, "user");
					this.$Ie.setVisible(true);

					// Force list to refresh, if appropriate.
					if (this.$Qe == 2 && this.$Cf == 4 && this.$Af) {
						this.$Re();
					}
				}

				// Clear prior selected values...
				this.clearSelections();

				// Clear the text fields....
				this.$Lb.setText("");

				// Make sure secondary screen is updated to reflect the new display state...
				this.showSecondaryDisplayContentPlayer();

			} else if (source == this.$1b) {

				this.performNextPage();

			} else if (source == this.$Xb) {

				this.performPrevPage();

			} else if (source == this.$Wi) {

				this.performTop();

			} else if (source == this.$Zi) {

				this.performBottom();

			} else if (source == this.$Xi) {

				this.$Zf();

			} else if (source == this.$Yi) {

				this.$2f();

			} else if (source == $2i) {

				bShowingDialog = true;
				disableButtons();
				StringBuffer sb = new StringBuffer();
				sb.append("Expires: ");
				sb.append($tb.format($dn));
				sb.append(" Public Performance Licensing");
				String text = sb.toString();
				new PaidPerformanceLicenseDialog(MP3Jukeboxx.mainFrame, text).init();
				mainFrame.requestFocus();
				enableButtons();
				bShowingDialog = false;

			} else if (source == $kd) {

				$0f("1");

			} else if (source == $ld) {

				$0f("2");

			} else if (source == $md) {

				$0f("3");

			} else if (source == $nd) {

				$0f("4");

			} else if (source == $od) {

				$0f("5");

			} else if (source == $pd) {

				$0f("6");

			} else if (source == $qd) {

				$0f("7");

			} else if (source == $rd) {

				$0f("8");

			} else if (source == $sd) {

				$0f("9");

			} else if (source == $td) {

				$0f("0");

			} else if (source == $lj) {

				this.$Pg();

			} else if (source == $mj) {

				this.$1f();

			} else if (source == $nj) {

				performEnter($Lb.getText());

			} else if (source == this.$mg || source == this.$gj) {

				this.performPlayerNext();
				repaintCDPanels();

				// The one-second sleep runs on the event thread. It freezes the UI briefly, which
				// throttles repeated presses of next.
				try {
					Thread.sleep(1000L);
				} catch (Exception e1) {
					// Ignore.
				}

			} else if (source == this.$ng || source == this.$fj) {

				logInfo("PAUSE PRESSED...");

				// $Uj is set to 1 before pausing the player.
				$Uj = 1;
				playerMgr.pressPause();
				repaintCDPanels();

			} else if (source == $og) {

				this.performPlayNow();

			} else if (source == $pg) {

				this.$Wf(1);

			} else if (source == $qg) {

				this.$Yf(1);

			} else if (source == $rg) {

				this.performRemoveFromSongQueue();

			} else if (source == $sg) {

				if (playerMgr.getQueuedSongCount() > 0) {

					bShowingDialog = true;

					confirmationDialog.initYesNoDialog("Flush Song Queue", "Do you wish to remove all songs from the song queue?: ", "");

					bShowingDialog = false;

					if (confirmationDialog.getValue() == JOptionPane.YES_OPTION) {
						playerMgr.flushPlayList();

						$eg.repaint($eg.getVisibleRect());

					}
				}

			} else if (source == $5h) {

				this.$rf();

			} else if (source == $6h) {

				this.$sf();

			} else if (source == $hj) {

				// In karaoke mode the volume buttons step the spinner by 5 within 0 to 100. A step
				// that would leave the range leaves the value unchanged. The master volume is
				// still reapplied. Example: at 98, up stays 98; at 95, up gives 100.
				if (bKaraokeMode) {

					this.$2k = (Integer) ((SpinnerNumberModel) this.$qh.getModel()).getNumber();
					if (this.$2k + 5 <= 100) {
						$2k += 5;
						((SpinnerNumberModel) this.$qh.getModel()).setValue($2k);
					}

					this.setMasterVolume($2k);

				} else {
					this.$Tf();
				}

			} else if (source == $ij) {

				if (bKaraokeMode) {

					this.$2k = (Integer) ((SpinnerNumberModel) this.$qh.getModel()).getNumber();
					if (this.$2k - 5 >= 0) {
						$2k -= 5;
						((SpinnerNumberModel) this.$qh.getModel()).setValue($2k);
					}

					this.setMasterVolume($2k);

				} else {
					this.$Uf();
				}

			} else if (source == $0h) {
				
				// When lt is at most 1, this button produces a quarterly report. Otherwise it adds
				// arbitrary files to the song queue.
				if (lt <= 1) {
					
					// With $2l set, $gi is zeroed and shown in $Zh before the report prompt.
					if (this.$2l) {
						this.$gi = 0;
						this.$6e();
						this.$Zh.setText(this.$gi.toString());
					}
					
							
					try {		
						
						// mkdir creates only the last folder. It returns false without throwing if
						// the parent is missing.
						File reportDir = new File(this.dataDir + File.separator + "reports");
						if (!reportDir.exists()) {
							reportDir.mkdir();
						}
						
						String cancelText = null;
						String message = null;
						String title = null;
						
						if (lt <= 0) {
							title = "Song Usage Report";
							message = "Do you wish to submit a song usage report?";
							cancelText = "If you aren't current with your subscription, you should do it now.";
						} else {
							title = "Jukebox Report";
							message = "Do you wish to run a Jukebox report?";
							cancelText = reportDir.getAbsolutePath();
						}

						bShowingDialog = true;

						confirmationDialog.initYesNoDialog(title, message, cancelText);

						bShowingDialog = false;

						if (confirmationDialog.getValue() == JOptionPane.YES_OPTION) {
							
							String quarter = null;
							int q = 0;
							
							String startDate = null;
							String endDate = null;

							// Calendar.MONTH is zero-based, so the constant comparisons map each
							// month to its quarter. Example: May has month 4 and falls in
							// APRIL..JUNE, giving 2Q with dates -04-01 to -06-30 and the label
							// "2025-2Q" for year 2025.
							int month = Calendar.getInstance().get(Calendar.MONTH);
							int year = Calendar.getInstance().get(Calendar.YEAR);
							
							if (month >= Calendar.JANUARY && month <= Calendar.MARCH) {
								startDate = year + "-01-01";
								endDate   = year + "-03-31";
								quarter   = "1Q";
								q = 1;
							} else if (month >= Calendar.APRIL && month <= Calendar.JUNE) {
								startDate = year + "-04-01";
								endDate   = year + "-06-30";
								quarter   = "2Q";
								q = 2;
							} else if (month >= Calendar.JULY && month <= Calendar.SEPTEMBER) {
								startDate = year + "-07-01";
								endDate   = year + "-09-30";
								quarter   = "3Q";
								q = 3;
							} else {
								startDate = year + "-10-01";
								endDate   = year + "-12-31";
								quarter   = "4Q";
								q = 4;
							}
							
							String label = year + "-" + quarter;
							// The report for the current quarter is always produced first. The
							// loop below runs only for lt of 0 or less.
							this.$qf(startDate, endDate, label);
							
							if (lt <= 0) {

								// The loop walks every quarter from the first year through the
								// current one, stopping at quarter q in the current year. Each
								// pass only reassigns startDate, endDate and label. When it ends,
								// label is the current quarter in the same "y-nQ" form.
								for (int y = 2011; y <= year; y++) {

									for (int qr = 1; (y == year && qr <= q) || (y != year && qr <= 4); qr++) {

										if (qr == 4) {
											startDate = y + "-10-01";
											endDate   = y + "-12-31";
											label     = y + "-" + qr + "Q";
										} else if (qr == 3) {
											startDate = y + "-07-01";
											endDate   = y + "-09-30";
											label     = y + "-" + qr + "Q";
										} else if (qr == 2) {
											startDate = y + "-04-01";
											endDate   = y + "-06-30";
											label     = y + "-" + qr + "Q";
										} else {
											startDate = y + "-01-01";
											endDate   = y + "-03-31";
											label     = y + "-" + qr + "Q";
										}
									}
								}
								
								// dataDir is joined to "reports" without a separator here, while
								// reportDir above inserts File.separator. The shown path therefore
								// matches only if dataDir ends with a separator.
								message = "ASCAP song usage report for [" + label + "] has been created.  If the jukebox is offline, you need to submit report from [" + this.dataDir + "reports] manually.";
								JOptionPane.showMessageDialog(mainFrame, message, "Song Usage Report", JOptionPane.INFORMATION_MESSAGE);
								
							} else {
								
								message = "Jukebox report for [" + label + "] has been created in [" + this.dataDir + "reports].";
								JOptionPane.showMessageDialog(mainFrame, message, "Jukebox Report", JOptionPane.INFORMATION_MESSAGE);
										
							}
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
							
				} else {

					// Video extensions are added into the set returned by the player manager, not
					// into a copy made here.
					Set<String> extensionSet = playerMgr.getSupportedFileExtensions();
					extensionSet.addAll(playerMgr.getSupportedVideoFileExtensions());

					fileChooser.setTitle("Add non-jukebox song(s) to Song Queue");
					fileChooser.setLabel("Location:");
					fileChooser.setSelectedFileLabel("Filename(s):");
					fileChooser.setAcceptDirectoriesAndFileExtensionSet(extensionSet);
				
					bShowingDialog = true;
	 
					fileChooser.setAlwaysOnTop(true);
	 
					fileChooser.setVisible(true);
					
					int returnCode = fileChooser.getReturnValue();
					
					bShowingDialog = false;
					
					fileChooser.setAlwaysOnTop(false);
	
					if (returnCode == JFileChooser.APPROVE_OPTION) {
					
						File file = fileChooser.getSelectedFile();
	
						// For a folder, every entry returned by listFiles is queued, including
						// subfolders and files of other types. listFiles returns null on an I/O
						// error, which is skipped.
						if (file.isDirectory()) {
							File[] fileArray = file.listFiles();
							if (fileArray != null) {					
								for (int i = 0; i < fileArray.length; i++) {
									playerMgr.addToPlayList(fileArray[i]);
								}
							}
						} else {
							playerMgr.addToPlayList(file);	
						}
					}
				}
				
			} else if (source == this.$1h) {

				if (bUseRemoteDataSource) {
					
					bShowingDialog = true;

					confirmationDialog.initOkDialog("JukeANator", "Sorry, but this feature is not available for a Remote Data Source", "Please ReScan your hard drive(s) to switch to a Local Data Source");

					bShowingDialog = false;
				} else {
					trace("DEPRECATED");					
				}

			} else if (source == this.$wg) {

				// Selected list indices index $lb directly. Every song of each selected CD is
				// queued with priority 0.
				int selected[] = $eg.getSelectedIndices();

				for (int i = 0; i < selected.length; i++) {

					CDEntry currCd = (CDEntry) $lb.get(selected[i]);

					Iterator<PlayListEntry> iter = currCd.getSongs().iterator();

					while (iter.hasNext()) {
						PlayListEntry currSng = iter.next();

						playerMgr.addPrioritySongToPlayList(currSng, 0);

					}
				}

			} else if (source == this.$yg) {

				this.$mg();

			} else if (source == this.$zg) {

				// There are two confirmations. Yes on the second resets paid and random
				// statistics. No resets random-play statistics only.
				bShowingDialog = true;

				this.confirmationDialog.initYesNoDialog("JukeANator", "Are you sure you want to reset the song statistics?", "");

				int returnValue = this.confirmationDialog.getValue();

				bShowingDialog = false;

				if (returnValue == JOptionPane.YES_OPTION) {
					
					bShowingDialog = true;
					confirmationDialog.initYesNoDialog("JukeANator", "Do you wish to reset both random play and paid statistics?", "(Answering 'No' will reset only random play statistics...)");
					bShowingDialog = false;
					
					boolean allStats = false;
					if (confirmationDialog.getValue() == JOptionPane.YES_OPTION) {
						allStats = true;
					}
	
					treeMgr.resetSongStatistics(allStats);
				}

			} else if (source == this.$xg) {

				int selected[] = $eg.getSelectedIndices();

				for (int i = 0; i < selected.length; i++) {

					CDEntry currCd = (CDEntry) $lb.get(selected[i]);

					Iterator iter = currCd.getSongs().iterator();

					while (iter.hasNext()) {

						PlayListEntry currSng = (PlayListEntry) iter.next();

						playerMgr.removeFromPlayList(currSng);
					}
				}

			} else if (source == this.$Ag) {
				
				mainFrame.setState(JFrame.ICONIFIED);

			} else if (source == this.$2h) {
				
				if (bUseRemoteDataSource) {

					bShowingDialog = true;

					confirmationDialog.initOkDialog("JukeANator", "Sorry, but this feature is not available for a Remote Data Source", "Please ReScan your hard drive(s) to switch to a Local Data Source");

					bShowingDialog = false;
					  
				} else {
					this.$og();
				}
				
			} else if (source == this.$3h) {

				this.$pg();

			} else if (source == this.$4h) {

				this.$qg();

			} else if (source == this.$Wg) {

				if (this.$Wg.isSelected()) {
					$Wk = Boolean.TRUE;
				} else {
					$Wk = Boolean.FALSE;
				}

			} else if (source == this.$Xg) {

				if (this.$Xg.isSelected()) {
					bUseTypeAheadSearch = Boolean.TRUE;
				} else {
					bUseTypeAheadSearch = Boolean.FALSE;
				}

			} else if (source == this.$Yg) {

				if (this.$Yg.isSelected()) {
					$Xk = Boolean.TRUE;
				} else {
					$Xk = Boolean.FALSE;
				}

			} else if (source == this.$Zg) {

				if (this.$Zg.isSelected()) {
					$Yk = Boolean.TRUE;
				} else {
					$Yk = Boolean.FALSE;
				}

			} else if (source == this.$1g) {

				if (this.$1g.isSelected()) {
					$0k = Boolean.TRUE;
				} else {
					$0k = Boolean.FALSE;
				}

			} else if (source == this.$0g) {

				if (this.$0g.isSelected()) {
					$Zk = Boolean.TRUE;
				} else {
					$Zk = Boolean.FALSE;
				}

			} else if (source == this.$Fh) {

				if (this.$Fh.isSelected()) {
					$Lk = Boolean.TRUE;
				} else {
					$Lk = Boolean.FALSE;
				}

			} else if (source == this.$Ih) {

				if (this.$Ih.isSelected()) {

					$7k = Boolean.TRUE;

					// Force the dependent option on if it is not already selected...
					if (!this.$Yg.isSelected()) {

						$Xk = Boolean.TRUE;

						this.$Yg.setSelected(true);

					}

				} else {
					$7k = Boolean.FALSE;
				}

			} else if (source == this.$Fh) {

				if (this.$Fh.isSelected()) {
					$ll = Boolean.TRUE;
				} else {
					$ll = Boolean.FALSE;
				}

			} else if (source == this.$Qg) {

				if (this.$Qg.isSelected()) {
					bShowQueued = Boolean.TRUE;
				} else {
					bShowQueued = Boolean.FALSE;
				}

			} else if (source == this.$lh) {

				// $lh excludes the genre and $Hk options. Selecting it clears both flags and
				// disables their checkboxes. Unselecting only re-enables them.
				if (this.$lh.isSelected()) {

					$Dk = Boolean.TRUE;
					bRandomByGenre = Boolean.FALSE;
					this.$nh.setEnabled(false);
					$Hk = Boolean.FALSE;
					this.$oh.setEnabled(false);

				} else {
					$Dk = Boolean.FALSE;
					this.$nh.setEnabled(true);
					this.$oh.setEnabled(true);
				}

			} else if (source == this.$nh) {

				if (this.$nh.isSelected()) {
					bRandomByGenre = Boolean.TRUE;
				} else {
					bRandomByGenre = Boolean.FALSE;
				}

			} else if (source == this.$sh) {

				if (this.$sh.isSelected()) {
					useLowPrioritySongVolume = Boolean.TRUE;
				} else {
					useLowPrioritySongVolume = Boolean.FALSE;
				}

			} else if (source == this.$jh) {

				if (this.$jh.isSelected()) {
					$hk = Boolean.TRUE;
				} else {
					$hk = Boolean.FALSE;
				}

			} else if (source == this.$oh) {

				if (this.$oh.isSelected()) {
					$Hk = Boolean.TRUE;
				} else {
					$Hk = Boolean.FALSE;
				}


			} else if (source == this.$Ch) {

				if (this.$Ch.isSelected()) {
					$Pl = Boolean.TRUE;
				} else {
					$Pl = Boolean.FALSE;
				}

				// The save-played-songs flag is pushed to the player immediately, not only stored.
				this.playerMgr.setSavePlayedSongsToFile($Pl);

			} else if (source == this.$vh) {

				if (this.$vh.isSelected()) {
					bPlayExplicitSongs = Boolean.TRUE;
				} else {
					bPlayExplicitSongs = Boolean.FALSE;
				}

			} else if (source == this.$Ph) {

				if (this.$Ph.isSelected()) {
					$Zl = Boolean.TRUE;
				} else {
					$Zl = Boolean.FALSE;
				}

				// Acceptor options are forwarded with configuration codes 5 and 4 when an acceptor
				// manager exists. Otherwise only the flag is kept.
				if (acceptorMgr != null) {
					((AcceptorMgr) acceptorMgr).setConfiguration(5, $Zl);
				}

			} else if (source == this.$Qh) {

				if (this.$Qh.isSelected()) {
					$Yl = Boolean.TRUE;
				} else {
					$Yl = Boolean.FALSE;
				}

				if (acceptorMgr != null) {
					((AcceptorMgr) acceptorMgr).setConfiguration(4, $Yl);
				}

			} else if (source == this.$Tg) {

				if (this.$Tg.isSelected()) {
					$Ik = Boolean.TRUE;
				} else {
					$Ik = Boolean.FALSE;
				}

			} else if (source == this.$Rg) {

				// Single-click selection requires the confirmation option. Enabling it turns
				// confirmation on, and disabling confirmation turns single-click off, so
				// single-click is never on without confirmation.
				if (this.$Rg.isSelected()) {
					bEnableSingleClickSelection = Boolean.TRUE;
					if (!bShowConfirmation) {
						bShowConfirmation = Boolean.TRUE;
						this.$Sg.setSelected(true);
					}
				} else {
					bEnableSingleClickSelection = Boolean.FALSE;
				}

			} else if (source == this.$Sg) {

				if (this.$Sg.isSelected()) {
					bShowConfirmation = Boolean.TRUE;
				} else {
					bShowConfirmation = Boolean.FALSE;
					if (bEnableSingleClickSelection) {
						bEnableSingleClickSelection = Boolean.FALSE;
						this.$Rg.setSelected(false);
					}
				}

			} else if (source == this.$Eg) {

				if (this.$Eg.isSelected()) {
					bShowNewCdsByDefaultOnPopularScreen = Boolean.TRUE;
				} else {
					bShowNewCdsByDefaultOnPopularScreen = Boolean.FALSE;
				}

			} else if (source == this.$Gg) {

				if (this.$Gg.isSelected()) {
					bExclusiveMode = Boolean.TRUE;
				} else {
					bExclusiveMode = Boolean.FALSE;
				}

			} else if (source == this.$Fg) {

				if (this.$Fg.isSelected()) {
					bKaraokeMode = Boolean.TRUE;
				} else {
					bKaraokeMode = Boolean.FALSE;
				}

			} else if (source == this.$Eh) {

				if (this.$Eh.isSelected()) {
					bUnlimitedCredits = Boolean.TRUE;
				} else {
					// Leaving unlimited credits clears the credit balance to 0 before free play is
					// re-evaluated.
					bUnlimitedCredits = Boolean.FALSE;
					credits = IntegerFactory.create(0);
				}

				this.isFreePlayAvailable();

			} else if (source == this.$Hg) {

				if (this.$Hg.isSelected()) {
					bUseEntireScreen = Boolean.TRUE;
				} else {
					bUseEntireScreen = Boolean.FALSE;
				}

			} else if (source == this.$Ng) {

				if (this.$Ng.isSelected()) {
					bShowCoverArtOnDetachedSongPlayers = Boolean.TRUE;
				} else {
					bShowCoverArtOnDetachedSongPlayers = Boolean.FALSE;
				}

			} else if (source == this.$Ig) {

				if (this.$Ig.isSelected()) {
					bHasDualDisplay = Boolean.TRUE;
				} else {
					bHasDualDisplay = Boolean.FALSE;
				}

			} else if (source == this.$Og) {

				if (this.$Og.isSelected()) {
					bDisplaySongFirstOnCompilation = Boolean.TRUE;
				} else {
					bDisplaySongFirstOnCompilation = Boolean.FALSE;
				}

			} else if (source == this.$Pg) {

				if (this.$Pg.isSelected()) {
					bUseBigScrollBars = Boolean.TRUE;
				} else {
					bUseBigScrollBars = Boolean.FALSE;
				}

			} else if (source == this.$2g) {

				if (this.$2g.isSelected()) {
					$Kk = Boolean.TRUE;
				} else {
					$Kk = Boolean.FALSE;
				}

			} else if (source == this.$3g) {

				if (this.$3g.isSelected()) {
					bEnableAllArtistsSlider = Boolean.TRUE;
				} else {
					bEnableAllArtistsSlider = Boolean.FALSE;
				}

			} else if (source == this.$4g) {

				if (this.$4g.isSelected()) {
					bEnableCdTitleReleaseDateSorting = Boolean.TRUE;
				} else {
					bEnableCdTitleReleaseDateSorting = Boolean.FALSE;
				}

			} else if (source == this.$fh) {

				if (this.$fh.isSelected()) {
					$fk = Boolean.TRUE;
				} else {
					$fk = Boolean.FALSE;
				}

			} else if (source == this.$gh) {

				if (this.$gh.isSelected()) {
					bEnableRandomPlayDuration = Boolean.TRUE;
				} else {
					bEnableRandomPlayDuration = Boolean.FALSE;
				}

			} else if (source == this.$tg) {

				// Outside logon, loading a playlist needs at least one credit. Zero credits only
				// shows a message.
				if (!$He && credits.intValue() == 0) {

					bShowingDialog = true;

					confirmationDialog.initOkDialog(Res.getMessageText("SELECTION_DIALOG_8"), Res.getMessageText("SELECTION_DIALOG_11"), Res.getMessageText("SELECTION_DIALOG_12"));

					bShowingDialog = false;

				} else {

					Set<String> extensionSet = new HashSet<String>();
					extensionSet.add(".pl");

					fileChooser.setTitle("Load Playlist");
					fileChooser.setLabel("Please select a playlist file to add to the Song Queue");
					fileChooser.setSelectedFileLabel("Filename");
					fileChooser.setAcceptDirectoriesAndFileExtensionSet(extensionSet);
					fileChooser.setCurrentDirectory(new File(dataDir));
				
			
					bShowingDialog = true;

					fileChooser.setAlwaysOnTop(true);
					
					fileChooser.setVisible(true);
	
					int returnCode = fileChooser.getReturnValue();
					
					fileChooser.setAlwaysOnTop(false);
					
					bShowingDialog = false;
					
					if (returnCode == JFileChooser.APPROVE_OPTION) {
						
						// The default priority is CURRENT_PID. A single file named like
						// "x_priority_7.pl" is lowercased, cut after "priority_", and has ".pl"
						// removed, giving 7. Text that does not parse keeps the default. Files
						// inside a chosen folder always use the default.
						int priority = PlayerMgr.CURRENT_PID;
					
						File file = fileChooser.getSelectedFile();
	
						if (file.isDirectory()) {
							File[] fileArray = file.listFiles();
							if (fileArray != null){					
								for (int i = 0; i < fileArray.length; i++) {
									$Fg(fileArray[i], priority);
								}
							}
						} else {
							String fileName = file.getName().toLowerCase();
							
							// A "priority_<n>" fragment in the file name sets the priority.
							String fragment = "priority_";
							if (fileName.contains(fragment)) {
								
								String pid = fileName.substring(fileName.indexOf(fragment) + fragment.length()).replace(".pl", "");
								try {
									priority = Integer.parseInt(pid);
								} catch (NumberFormatException nfe) {
									System.err.println("Could not parse priority from playlist: " + fileName);
								} 
							}
							
							$Fg(file, priority);
						}
		
					}
				}

			} else if (source == this.$ug) {

				if (playerMgr.getQueuedSongCount() > 0) {

					File initialDirectory = null;

					// Suggest a default filename if we're not logged on...
					if (!this.$He) {

						SimpleDateFormat formatter = new SimpleDateFormat("MM.dd.yyyy");
						String today = formatter.format(Calendar.getInstance().getTime());

						int counter = 1;
						initialDirectory = new File(dataDir + today + "_PlayList_" + Integer.toString(counter) + ".PL");


						// Make sure we rollover the playlist properly if one for today already exists...
						if (initialDirectory.exists()) {

							while (initialDirectory.exists()) {
								counter++;
								initialDirectory = new File(dataDir + today + "_PlayList_" + Integer.toString(counter) + ".PL");
							} 					
						}

						this.logInfo("*** SAVE PLAYLIST:  Using filename: " + initialDirectory.toString());
					}

					Set<String> extensionSet = new HashSet<String>();
					extensionSet.add(".pl");

					fileChooser.setTitle("Save Song Queue as Playlist");
					fileChooser.setLabel("Location:");
					fileChooser.setSelectedFileLabel("Filename:");
					// Auto-filling the file name field is turned off while saving and turned back
					// on after the chooser closes, so later chooser uses behave normally.
					fileChooser.setSelectedFileTextFieldOnChange(false);
					fileChooser.setSelectedFile("");
					fileChooser.setAcceptDirectoriesAndFileExtensionSet(extensionSet);
				
					if (initialDirectory != null) {
						fileChooser.setCurrentDirectory(initialDirectory);	
					} else {
						fileChooser.setCurrentDirectory(new File(dataDir));
					}		
					
					bShowingDialog = true;

					fileChooser.setAlwaysOnTop(true);
	
					fileChooser.setVisible(true);
					
					int returnCode = fileChooser.getReturnValue();
					 
					fileChooser.setAlwaysOnTop(false);
					
					bShowingDialog = false;
					
					fileChooser.setSelectedFileTextFieldOnChange(true);
					
					if (returnCode == JFileChooser.APPROVE_OPTION) {

						File file = fileChooser.getSelectedFile();

						if (file != null) {

							try {

								// The ".pl" check ignores case. A name without it gets ".pl"
								// appended to its canonical path.
								if (!file.toString().toLowerCase().endsWith(".pl")) {
									file = new File(file.getCanonicalPath() + ".pl");
								}

								this.logInfo("Saving playlist to: " + file.toString());

								playerMgr.savePlayList(file);

							} catch (FileNotFoundException fnf) {

								this.logException(fnf);

								trace("Could not save playlist to: " + file.toString());
							}
						}
					}

				} else {

					bShowingDialog = true;

					confirmationDialog.initOkDialog("Playlist Save", "Sorry, there needs to be at least one song in the song queue to save a playlist...", "Please try again after making some song selections.");

					bShowingDialog = false;
				}

			} else if (source == this.$vg) {

				this.$gg();

			} else if (source == this.$7h) {

				// Clean up the GUI...
				this.repaint(this.getVisibleRect());

				// The current scan paths are kept in $zl before they may be cleared. An empty
				// scanPaths makes the rescan ask for folders again.
				$zl = scanPaths;

				// Force re-scanning...
				if (this.lt > 1 || scanPaths.toLowerCase().contains("demo_music") || bUseRemoteDataSource) {
					scanPaths = "";
				}

				if (lt <= 1 && !bSuppressFileChooserDialogOnRescan) {
					scanPaths = "";
				}

				menuAddDir_doWork();

				// Clean up the GUI...
				this.repaint(this.getVisibleRect());

			} else if (source == this.$hf) {

				this.$5f();

				// $Af switches the popular view to recent (or karaoke) content. The filter resets
				// to 1, and the $nf/$of pair is hidden only when the filter is 4.
				$Af = true;

				this.$hf.setEnabled(false);
				this.$jf.setEnabled(true);

				$Cf = 1;

				this.$pf.setEnabled(false);
				this.$rf.setEnabled(true);
				this.$tf.setEnabled(true);
				this.$vf.setEnabled(true);

				// $Cf was just set to 1, so this check never passes here.
				if ($Cf == 4) {
					this.$nf.setVisible(false);
					this.$of.setVisible(false);
				}

				this.$wf.setVisible(false);
				String newCaption;
				if (this.bKaraokeMode) {
					newCaption = "Karaoke";
				} else {
					newCaption = Res.getMessageText("RECENT");
				}
				this.$wf.setText(newCaption);
				this.$wf.setVisible(true);

				// Refresh list
				this.$Re();

			} else if (source == this.$jf) {

				this.$5f();

				$Af = false;

				this.$jf.setEnabled(false);
				this.$hf.setEnabled(true);

				this.$nf.setVisible(true);
				this.$of.setVisible(true);

				this.$wf.setVisible(false);
				this.$wf.setText(Res.getMessageText("NEW"));
				this.$wf.setVisible(true);

				// Refresh list
				this.$Re();

			} else if (source == this.$lf) {

				this.$5f();

				$Bf = true;

				this.$lf.setEnabled(false);
				this.$nf.setEnabled(true);

				// Refresh list
				this.$Re();

			} else if (source == this.$nf) {

				this.$5f();

				$Bf = false;

				this.$nf.setEnabled(false);
				this.$lf.setEnabled(true);

				// Refresh list
				this.$Re();

			} else if (source == this.$pf) {

				this.$5f();

				$Cf = 1;

				this.$pf.setEnabled(false);
				this.$rf.setEnabled(true);
				this.$tf.setEnabled(true);
				this.$vf.setEnabled(true);

				this.$nf.setVisible(true);
				this.$of.setVisible(true);

				// Refresh list
				this.$Re();

			} else if (source == this.$rf) {

				this.$5f();

				// $Cf selects one of four list filters (1 to 4). Its button is disabled and the
				// others are enabled, and the list is rebuilt by $Re.
				$Cf = 2;

				this.$pf.setEnabled(true);
				this.$rf.setEnabled(false);
				this.$tf.setEnabled(true);
				this.$vf.setEnabled(true);

				this.$nf.setVisible(true);
				this.$of.setVisible(true);

				// Refresh list
				this.$Re();

			} else if (source == this.$tf) {

				this.$5f();

				$Cf = 3;

				this.$pf.setEnabled(true);
				this.$rf.setEnabled(true);
				this.$tf.setEnabled(false);
				this.$vf.setEnabled(true);

				this.$nf.setVisible(true);
				this.$of.setVisible(true);

				// Refresh list
				this.$Re();

			} else if (source == this.$vf) {

				this.$5f();

				$Cf = 4;

				this.$pf.setEnabled(true);
				this.$rf.setEnabled(true);
				this.$tf.setEnabled(true);
				this.$vf.setEnabled(false);

				// Filter 4 in the $Af view forces $Bf true and hides the $nf/$of controls, so that
				// combination has only one ordering.
				if (this.$Af) {

					if (!$Bf) {
						$Bf = true;

						this.$lf.setEnabled(false);
						this.$nf.setEnabled(true);

					}

					this.$nf.setVisible(false);
					this.$of.setVisible(false);
				}

				// Refresh list
				this.$Re();

			} else if (source == this.$Yh) {		
			
				scanPaths = this.$Yh.getText();
				// The null check keeps scanPaths from ever being null, so later string calls on it
				// cannot fail.
				if (scanPaths == null) {
					scanPaths = "";
				}
				
			} else if (source == this.$Jg) {

				// Integer.valueOf throws on non-numeric text. The outer catch logs it and leaves
				// the old value in place.
				this.secondaryDisplayX = Integer.valueOf(this.$Jg.getText());

			} else if (source == this.$Kg) {

				this.secondaryDisplayY = Integer.valueOf(this.$Kg.getText());

			} else if (source == this.$Lg) {

				this.secondaryDisplayWidth = Integer.valueOf(this.$Lg.getText());

			} else if (source == this.$Mg) {

				this.secondaryDisplayHeight = Integer.valueOf(this.$Mg.getText());

			} else if (source == this.$Xh) {

				String newRemoteDataSourceUrl = this.$Xh.getText();

				// Only act if the URL actually changed...
				if (!newRemoteDataSourceUrl.equals(this.remoteDataSourceUrl)) {

					try {

						// Send message to make sure url is valid...
						RemoteUtils.sendMessageWithHttp(newRemoteDataSourceUrl, "getCurrentSongListTimestamp");

						this.remoteDataSourceUrl = newRemoteDataSourceUrl;
						if (!bUseRemoteDataSource) {
							bUseRemoteDataSource = Boolean.TRUE;
							$Vh.setSelected(true);
						}

						// Force location of local content...
						bShowingDialog = true;

						JTextField field = new JTextField(30);
						field.requestFocus();
						// The typed location is used if it exists. Otherwise a folder-only
						// single-selection chooser asks again. A chosen file is replaced by its
						// parent folder. Discontiguous selection is restored afterwards.
						JOptionPane.showConfirmDialog(null, field, "Enter a location (e.g. C:\\Music) where local content will be stored:", JOptionPane.OK_CANCEL_OPTION);

						String filePathString = field.getText();

						bShowingDialog = false;

						File filePath = new File(filePathString);
						if (!filePath.exists()) {

							fileChooser.setTitle("Specify folder for local content (i.e. 'scanPaths' property):");
							fileChooser.setLabel("Location:");
							fileChooser.setSelectedFileLabel("Folder:");

							fileChooser.setAcceptDirectoriesOnly();
							fileChooser.setSingleSelectionMode();
							
							bShowingDialog = true;

							fileChooser.setAlwaysOnTop(true);
	
							fileChooser.setVisible(true);

							int returnCode = fileChooser.getReturnValue();
							
							fileChooser.setAlwaysOnTop(false);
							
							bShowingDialog = false;

							if (returnCode == JFileChooser.APPROVE_OPTION) {

								File file = fileChooser.getSelectedFile();

								if (file.isDirectory()) {
									scanPaths = file.getAbsolutePath();
								} else {
									scanPaths = file.getParentFile().getAbsolutePath();
								}

								if (scanPaths == null) {
									trace("Local content path (i.e. scanPaths) is null, using default value of empty string.");
									scanPaths = "";
								}

								trace("Local content path (i.e. scanPaths): " + scanPaths);
							}

							// Restore normal file selection.
							fileChooser.setDiscontiguousSelectionMode();
						}

						// Force re-download of remote songlist and cdEntry statistics files.
						try {
							// The cached song list and CD statistics are removed through a shell
							// DEL command, so the next start downloads them fresh. Failures are
							// printed and ignored.
							new Exec().runExec("DEL " + dataDir + SONGLIST_FILENAME);
							new Exec().runExec("DEL " + dataDir + CDSTATS_FILENAME);
						} catch (IOException e1) {
							e1.printStackTrace();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}

						// $De and restartApp are set before the frame is disposed, so the restart
						// code sees them set.
						$De = true;

						bUseRemoteDataSource = Boolean.TRUE;

						// Exit & restart.
						JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "JukeANator needs to be restarted now...", "JukeANator", JOptionPane.INFORMATION_MESSAGE);

						restartApp = true;

						// cleanup runs before the frame is emptied and disposed, which ends this
						// instance so it can be relaunched.
						this.cleanup();

						MP3Jukeboxx.mainFrame.getContentPane().removeAll();
						MP3Jukeboxx.mainFrame.setVisible(false);
						MP3Jukeboxx.mainFrame.dispose();

					} catch (Exception e) {
						JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "Could not communicate with new Remote Data Source: " + newRemoteDataSourceUrl, "JukeANator Error", JOptionPane.ERROR_MESSAGE);
					}
				}

			} else if (source == this.$Vh) {

				// Switching to remote forces a cache wipe and restart only when not already
				// remote. Switching back to local clears scanPaths and rescans.
				if (this.$Vh.isSelected()) {

					if (!bUseRemoteDataSource) {

						// Force re-download of remote songlist and cdEntry statistics files.
						try {
							new Exec().runExec("DEL " + dataDir + SONGLIST_FILENAME);
							new Exec().runExec("DEL " + dataDir + CDSTATS_FILENAME);
						} catch (IOException e1) {
							e1.printStackTrace();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}

						$De = true;

						bUseRemoteDataSource = Boolean.TRUE;

						// Exit & restart.
						JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "JukeANator needs to be restarted now...", "JukeANator", JOptionPane.INFORMATION_MESSAGE);

						restartApp = true;

						this.cleanup();

						MP3Jukeboxx.mainFrame.getContentPane().removeAll();
						MP3Jukeboxx.mainFrame.setVisible(false);
						MP3Jukeboxx.mainFrame.dispose();
					}

					bUseRemoteDataSource = Boolean.TRUE;

				} else {

					if (bUseRemoteDataSource) {

						this.repaint(this.getVisibleRect());

						scanPaths = "";

						bUseRemoteDataSource = Boolean.FALSE;

						menuAddDir_doWork();

						// Clean up the GUI...
						this.repaint(this.getVisibleRect());
					}

					bUseRemoteDataSource = Boolean.FALSE;
				}

			} else if (source == this.$Rh) {

				if (this.$Rh.isSelected()) {
					$Lk = Boolean.TRUE;
				} else {
					$Lk = Boolean.FALSE;
				}

			} else if (source == this.$Th) {

				if (this.$Th.isSelected()) {
					bUseWebServer = Boolean.TRUE;
				} else {
					bUseWebServer = Boolean.FALSE;
				}

			} else if (source == this.$Bg) {

				this.$Qf();

			} else if (source == this.$Cg) {

				this.$Rf();

			} else if (source == this.$Xh) {

				if (!this.$Xh.getText().equals(remoteDataSourceUrl)) {

					// Force re-download of remote songlist and cdEntry statistics files.
					try {
						new Exec().runExec("DEL " + dataDir + SONGLIST_FILENAME);
						new Exec().runExec("DEL " + dataDir + CDSTATS_FILENAME);
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "Please restart for this change to take effect...", "JukeANator", JOptionPane.ERROR_MESSAGE);
				}

			} else if (bEnableAllArtistsSlider && $tk) {

				// Slider letter buttons carry an action command of "ALL_ARTISTS_BUTTON_ARRAY_"
				// plus a key. The key maps through KEY_MAP to a CD position, and a missing key or
				// -1 is ignored.
				if (source instanceof AntiAliasedJButton) {

					String ch = ((JButton) source).getActionCommand().replace("ALL_ARTISTS_BUTTON_ARRAY_", "");

					Integer iCurrentCDPtr = (Integer) MyBasicSliderUI.KEY_MAP.get(ch);

					if (iCurrentCDPtr != null && iCurrentCDPtr.intValue() != -1) {

						// Reset the inactivity counter...
						this.iElapsedUserInactivity = 0;

						if (bDebugMode) {
							// The same trace runs before and after the jump (tags 0 and 1), so $Lj
							// shows the old and new positions.
							trace("allArtistsButtonArray: iCurrentCDPtr=" + $Lj + ", ch=" + ch, 0);
						}

						$Lj = iCurrentCDPtr;
						$Oj = this.$Ke($Lj);

						this.$5f();
						this.$1e(2, false);

						if ($Qe == 4) {

							$nb.setSelectedIndex($Oj);
							$nb.ensureIndexIsVisible($Oj);

							this.$Oe();
						}

						// We need to make sure the '<<' and '>>' special buttons are showing the correct values...
						this.checkScrollButtons();

						if (bDebugMode) {
							trace("allArtistsButtonArray: iCurrentCDPtr=" + $Lj + ", ch=" + ch, 1);
						}

					}

				}
			}


		} catch (Exception e) {
			this.logException(e);
		}
	}

}
