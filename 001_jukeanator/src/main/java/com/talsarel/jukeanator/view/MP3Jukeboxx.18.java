package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.PopularTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {

    private static boolean $Fe = false;

    /**
     * When set, free credits aren't limited by the daily quota.
     */
    private boolean $He = false; 
    
    /**
     * This panel houses the card panel
     */
    private JPanel $Ie;

    /**
     * Card layout of the card panel
     */
    private CardLayout $Ke;

    private boolean $1e = false;
    
    /**
     * Most popular songs
     */
    private ArrayList $If;
    
    protected PopularTableModel $Sf;
    
    /**
     * Rank column header
     */
    private String $Tf = Res.getMessageText("POPULAR_COLUMN_RANK");

    /**
     * Age column header
     */
    private String $Uf = Res.getMessageText("POPULAR_COLUMN_AGE");

    /**
     * Number of plays column header
     */
    private String $Vf = Res.getMessageText("POPULAR_COLUMN_NUMBER_OF_PLAYS");

    /**
     * Plays per day column header
     */
    private String $Wf = Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY");

    /**
     * Style column header
     */
    private String $Xf = Res.getMessageText("POPULAR_COLUMN_STYLE");

    /**
     * CD column header
     */
    private String $Yf = Res.getMessageText("POPULAR_COLUMN_CD");

    /**
     * Track, artist, song column header
     */
    private String $Zf = Res.getMessageText("POPULAR_COLUMN_TRACK_ARTIST_SONG");

    private boolean $0f = true;

    private TableColumn $1f = null;

    private TableColumn $2f = null;
    
    private JPanel $5f;

    /**
     * Song queue list
     */
    private JList $hg;

    private JButton $rg;

    private JButton $sg;

    /**
     * Current priority label
     */
    private JLabel $ei;

    /**
     * Total CD count
     */
    private JTextField $1i;

    /**
     * Status label
     */
    protected JLabel $5i;

    /**
     * Song currently playing
     */
    private JTextField $6i;

    /**
     * Next song to play
     */
    private JTextField $9i;

    /**
     * Previous page button
     */
    private JButton $Xb;

    /**
     * Next page button
     */
    private JButton $1b;

    /**
     * Credit count display
     */
    protected JTextField $Mb;

    /**
     * Selection code entry field
     */
    private JTextField $Lb;

    /**
     * Short current priority label
     */
    private JLabel $jj;

    public static Integer credits;

    /**
     * Number of digits in a jukebox selection code
     */
    private int $Ab = 5;

    protected int $Lj = 0;
    private int $Mj = 0;
    protected int $Oj = 0;
    private int $Pj = 0;

    /**
     * CD entries, indexed by $Oj.
     */
    protected List $Qj;

    /**
     * This list contains the genre listing.
     */
    protected List $Rj;

    public TreeMgr treeMgr;

    public PlayerMgr playerMgr;

    /**
     * This many free credits are allowed per day.
     */
    private static Integer $5k;

    /**
     * This many free credits have been used today.
     */
    private static Integer $6k;

    /**
     * Set TRUE to enable karaoke mode
     */
    public static Boolean bKaraokeMode;

    public static int lt;

    /**
     * Set TRUE when displaying a dialog box
     */
    public static boolean bShowingDialog;

    /**
     * Dialog used for messages to the user
     */
    public ConfirmationDialog confirmationDialog = null;
    
    /**
     * Adds one free credit, unless today's free-credit quota is used up.
     */
    private final void $Sf() {
        if (credits.intValue() < 99999) {

            boolean okToGo = true;

            if (!$He) {

                // Stop if we're at our limit
                $6k = IntegerFactory.create($rg());
                if ($6k.intValue() >= $5k.intValue()) {
                    okToGo = false;
                    bShowingDialog = true;
                    confirmationDialog.initOkDialog("Quota Used Up", "Sorry, you've used up your quota of free credits for today.", "");
                    bShowingDialog = false;
                }

            }

            // If we're clear to add free credit...
            if (okToGo) {

                if (!$He) {
                    // Increment our counter
                    $6k = IntegerFactory.create($6k.intValue() + 1);
                    $sg($6k);
                }

                // Increment credit counter
                credits = IntegerFactory.create(credits.intValue() + 1);
                $Mb.setText(credits.toString());

            }

        }
    }

    private final void $Tf() {

        if (lt >= 6 && PlayerMgr.getPID() + 1 > 2) {
            bShowingDialog = true;
            confirmationDialog.initOkDialog("JukeANator Lite", "Sorry, you can't have any more than 2 priority levels.", "To have unlimited functionality, please upgrade to JukeANator Professional.");
            bShowingDialog = false;
        } else {
            if (!bKaraokeMode) {
                PlayerMgr.incrementPID();
                this.$ei.setText("Current PRIORITY: " + PlayerMgr.getPID());
                this.$ei.setForeground(PlayerMgr.getColorForPriority(PlayerMgr.getPID()));
                this.$jj.setText("Curr. Priority: " + Integer.toString(PlayerMgr.getPID(), 10));
                this.$jj.setForeground(PlayerMgr.getColorForPriority(PlayerMgr.getPID()));
            }
        }

    }

    private final void $Uf() {

        if (!bKaraokeMode) {
            PlayerMgr.decrementPID();
            this.$ei.setText("Current PRIORITY: " + PlayerMgr.getPID());
            this.$jj.setText("Curr. Priority: " + Integer.toString(PlayerMgr.getPID(), 10));
            if (PlayerMgr.getPID() == 1) {
                this.$ei.setForeground(Color.black);
                this.$jj.setForeground(Color.black);
            } else {
                this.$ei.setForeground(PlayerMgr.getColorForPriority(PlayerMgr.getPID()));
                this.$jj.setForeground(PlayerMgr.getColorForPriority(PlayerMgr.getPID()));
            }
        }

    }
    
    /**
     * Select some songs. Used externally for automation.
     * @param selections Segmented list of song queue entries to select
     */
    public final void setSelectedIndicesOnSongQueue(int [] selections) {
    	this.$hg.setSelectedIndices(selections);
    }
    
    /**
     * Locks the song queue (no new music shall be added).
     */
    public final void lockSongQueue() {
        this.$5i.setText("Song Queue is LOCKED!");
        $Fe(true);
        this.playerMgr.setLockOnQueue(true);
        logInfo("Locked Queue...");
    }

    /**
     * Unlocks the song queue (new music shall be added).
     */
    public final void unlockSongQueue() {
        this.$5i.setText(Res.getMessageText("PAUSED_LABEL"));
        $Fe(false);
        this.playerMgr.setLockOnQueue(false);
        logInfo("Unlocked Queue...");
    }
    
    private void $Vf(String selections) {
    	/*
    	 * Tokenize the comma separated indices
    	 */
    	StringTokenizer st = new StringTokenizer(selections, ",");
    	int [] selectedIndices = new int[st.countTokens()];
    	int iCount = 0;
    	while (st.hasMoreTokens()) {
    		String index = st.nextToken();
    		selectedIndices[iCount] = Integer.parseInt(index);
    		iCount++;
    	}
    	/*
    	 * Select those suckers...
    	 */
    	$hg.setSelectedIndices(selectedIndices);
    }
    
    // Move to the absolute top
    public final void adminMoveSongsTop(String selections) {
    	this.$Vf(selections);
    	this.$Wf(-1);
    }
    
    /** 
     * Admin version of the songs moving up.
     */
    public final void adminMoveSongsUp(String selections) {
    	this.$Vf(selections);
    	this.$Wf(1);
    }
    
    /** 
     * Admin version of the songs moving down.
     */
    public final void adminMoveSongsDown(String selections) {
    	this.$Vf(selections);
    	this.$Yf(1);
    }
    
    // Move to the absolute bottom
    public final void adminMoveSongsBottom(String selections) {
    	this.$Vf(selections);
    	this.$Yf(-1);
    }
    
    /**
     * This function removes selected songs for admin functionality.
     */
    public final void adminRemoveFromSongQueue(String selections) {
        this.$Vf(selections);
        this.performRemoveFromSongQueue();
    }

    /**
     * This function removes selected songs from the queue.
     */
    public final void performRemoveFromSongQueue() {
    	int value = this.playerMgr.getQueuedSongCount();
    	if (value > 0) {
            value = this.$hg.getMinSelectionIndex();
            if (value >= 0) {
            	/*
            	 * Loop across selected songs
            	 */
            	int [] selectedIndices = this.$hg.getSelectedIndices();
            	for (int i = selectedIndices.length -1; i >= 0; i--) {
            		/*
            		 * Determine the type of object in the list (PriorityPlayListEntry
            		 * or PlayListEntry)...
            		 */
            		TreeMgr.PlayListEntry mp3 = null;
            		Object theObject = this.playerMgr.getPlayListDataModel().elementAt(selectedIndices[i]);
            		if (theObject instanceof PlayerMgr.PriorityPlayListEntry) {
            			PlayerMgr.PriorityPlayListEntry entry = (PlayerMgr.PriorityPlayListEntry)theObject;
            			mp3 = entry.mp3;
            		} else if (theObject instanceof TreeMgr.PlayListEntry) {
            			mp3 = (TreeMgr.PlayListEntry)theObject;
            		}
            		/*
            		 * Remove it...
            		 */
            		if (mp3 != null) {
            			this.playerMgr.removeFromPlayList(theObject);
            		}
            	}
            	/*
            	 * Deselect the dudes
            	 */
            	this.$hg.clearSelection();
            }
    	}
    }
    
    
    /**
     * This function plays the selected song in the song queue.
     */
    public final void performPlayNow() {

        int [] selectedIndices = this.$hg.getSelectedIndices();
    	// Make sure we got a selection first
        if (selectedIndices.length == 1) {
            int selectedIndex = this.$hg.getMaxSelectionIndex();
            if (selectedIndex >= 0) {

                // Manipulate the song
                Object theObject = this.playerMgr.getPlayListDataModel().elementAt(selectedIndex);
            	TreeMgr.PlayListEntry mp3 = null;
        		if (theObject instanceof PlayerMgr.PriorityPlayListEntry) {
        			PlayerMgr.PriorityPlayListEntry entry = (PlayerMgr.PriorityPlayListEntry)theObject;
        			mp3 = entry.mp3;
        		} else if (theObject instanceof TreeMgr.PlayListEntry) {
        			mp3 = (TreeMgr.PlayListEntry)theObject;
        		}
                if (mp3 != null) {
                    int paidQueuedCnt = mp3.getPaidQueuedCnt();
                    int queuedCnt = mp3.getQueuedCnt();
                    int playedCnt = mp3.getPlayedCnt();
                    int paidCnt = mp3.getPaidCnt();
                    this.playerMgr.removeFromPlayList(theObject);
                    if (theObject instanceof PlayerMgr.PriorityPlayListEntry) {
                        this.playerMgr.addPrioritySongToPlayList((PlayerMgr.PriorityPlayListEntry) theObject, 0);
                    } else if (theObject instanceof TreeMgr.PlayListEntry) {
                    	this.playerMgr.addToPlayList(mp3, 0);
                    }
                    mp3.setPaidQueuedCnt(paidQueuedCnt);
                    mp3.setQueuedCnt(queuedCnt);
                    mp3.setPlayedCnt(playedCnt);
                    mp3.setPaidCnt(paidCnt);

                    // Stop and play the song
                    this.performPlayerNext();

                    // Redraw the CDs
                    this.repaintCDPanels();
                }
            }
        }
    }

    /**
     * Move selected songs up the queue by lvDelta positions; -1 moves them to the top.
     * @param lvDelta
     */
    private final void $Wf(int lvDelta) {

    	// Get the selection indices
    	int [] selectedIndices = this.$hg.getSelectedIndices();
    	// If we're moving to the top, move up by the first selection's index
    	if (lvDelta == -1) {
    		if (selectedIndices.length > 0) {
    			lvDelta = selectedIndices[0];
    		}
    	}
    	// Read them one by one 
    	for (int i = 0; i < selectedIndices.length; i++) {
    		// Grab the current index
    		int selectedIndex = selectedIndices[i];
    		// Done if the user's selected the top entry
    		if (selectedIndex <= 0) {
    			break;
    		}
    		// Update for any other objects selected
    		selectedIndices[i] = selectedIndex - lvDelta;
    		/*
    		 * Grab the object & extract the entry
    		 */
    		Object theObject = this.playerMgr.getPlayListDataModel().elementAt(selectedIndex);
        	TreeMgr.PlayListEntry mp3 = null;
    		if (theObject instanceof PlayerMgr.PriorityPlayListEntry) {
    			PlayerMgr.PriorityPlayListEntry entry = (PlayerMgr.PriorityPlayListEntry)theObject;
    			mp3 = entry.mp3;
    		} else if (theObject instanceof TreeMgr.PlayListEntry) {
    			mp3 = (TreeMgr.PlayListEntry)theObject;
    		}

    		/*
    		 * Handle priority node
    		 */
    		if (mp3 != null) {
                int paidQueuedCnt = mp3.getPaidQueuedCnt();
                int queuedCnt = mp3.getQueuedCnt();
                int playedCnt = mp3.getPlayedCnt();
                int paidCnt = mp3.getPaidCnt();
    			this.playerMgr.removeFromPlayList(theObject);
    			if (theObject instanceof PlayerMgr.PriorityPlayListEntry) {
    				this.playerMgr.addPrioritySongToPlayList((PlayerMgr.PriorityPlayListEntry) theObject, selectedIndex - lvDelta);
    			} else {
    				this.playerMgr.addToPlayList(mp3, selectedIndex - lvDelta);
    			}
                mp3.setPaidQueuedCnt(paidQueuedCnt);
                mp3.setQueuedCnt(queuedCnt);
                mp3.setPlayedCnt(playedCnt);
                mp3.setPaidCnt(paidCnt);
    			
    		}
    	}
    	// Resetup the box
    	if (selectedIndices.length > 0) {
    		this.$hg.setSelectedIndices(selectedIndices);
    		this.$hg.ensureIndexIsVisible(selectedIndices[0]);
    	}

    }

    /**
     * This function interlaces multiple CDs in the song queue. Example:
     *  CD1Song1
     *  CD1Song2
     *  CD2Song1
     *  CD2Song2
     * becomes:
     * 
     * CD1Song1
     * CD2Song1
     * CD1Song2
     * CD2Song2
     */
    private final void $Xf() {

    	trace("performInterlace()", 0);
    	
    	int i, j;
    	
    	// Get the selection indices
    	int [] selectedIndices = this.$hg.getSelectedIndices();
    	/*
    	 * If nothing or just one song was selected, select all of the songs that
    	 * are smaller than a reasonable size
    	 */
    	if (selectedIndices.length <= 1) {
    		List selectionList = new ArrayList();
    		/*
    		 * Look at all songs, find candidates. Look out for PriorityPlayListEntries
    		 * along the way...
    		 */
    		for (i = 0; i < this.playerMgr.getPlayListDataModel().size(); i++) {
    			Object theObject = this.playerMgr.getPlayListDataModel().get(i);
    			TreeMgr.PlayListEntry mp3 = null;
    			if (theObject instanceof TreeMgr.PlayListEntry) {
    				mp3 = (TreeMgr.PlayListEntry)theObject;
    			} else if (theObject instanceof PlayerMgr.PriorityPlayListEntry) {
    				PlayerMgr.PriorityPlayListEntry ppl = (PlayerMgr.PriorityPlayListEntry)theObject;
    				mp3 = ppl.mp3;
    			}
    			/*
    			 * If the song is less than 500K, shortlist it!
    			 */
    			if (mp3.getSize() <= 500 * 1024) {
    				selectionList.add(Integer.valueOf(i));
    			}
    		}
    		/*
    		 * If we've got candidates... make them pretty
    		 */
    		int index;
    		int [] selections = new int[selectionList.size()];
    		for (index = 0; index < selections.length; index++) {
    			Integer next = (Integer)selectionList.get(index);
    			selections[index] = next.intValue();
    		}
    		this.$hg.setSelectedIndices(selections);
    	}
    	/*
    	 * Setup the index listing again
    	 */
    	selectedIndices = this.$hg.getSelectedIndices();

    	// Read them one by one 
    	if (selectedIndices.length > 0) {
    		/*
    		 * Build a list of objects, starting from the tail (where selected
    		 * indices are greatest -> lowest)
    		 */
    		List orderedList = new ArrayList(selectedIndices.length);
    		for (i = selectedIndices.length-1; i >= 0; i--) {
    			/*
    			 * Add this dude
    			 */
    			int lvIndex = selectedIndices[i];
    			orderedList.add(this.playerMgr.getPlayListDataModel().elementAt(lvIndex));
    			/*
    			 * Remove from the playlist
    			 */
    			this.playerMgr.getPlayListDataModel().removeElementAt(lvIndex);
    		}
       		/*
       		 * Now insert them at every other position
       		 */
    		int lvNextIndex = 0;
    		j = 0;
    		while (orderedList.size() > 0 && lvNextIndex < this.playerMgr.getPlayListDataModel().size()) {
    			/*
    			 * Grab next object
    			 */
    			Object lvObject = orderedList.get(0);
    			orderedList.remove(0);
    			/*
    			 * Insert into list
    			 */
    			this.playerMgr.getPlayListDataModel().insertElementAt(lvObject, lvNextIndex);
    			/*
    			 * Update 
    			 */
    			selectedIndices[j] = lvNextIndex;
    			lvNextIndex = lvNextIndex + 2;
    			j++;
    		}
    		/*
    		 * If anything remains, chuck it at the end
    		 */
    		if (orderedList.size() > 0) {
    			final int tail = orderedList.size() - 1;
        		while (orderedList.size() > 0) {
        			/*
        			 * Grab next object
        			 */
        			Object lvObject = orderedList.get(0);
        			orderedList.remove(0);
        			/*
        			 * Insert into list
        			 */
        			this.playerMgr.getPlayListDataModel().addElement(lvObject);
        			/*
        			 * Update 
        			 */
        			selectedIndices[j] = tail;
        		}
    		}    		
    	}
    	
    	trace("performInterlace()", 1);
    }

    /**
     * Move selected songs down the queue by lvDelta positions; -1 moves them to the bottom.
     * @param lvDelta
     */
    private final void $Yf(int lvDelta) {
    	/*
    	 * Get the selection indices
    	 */
    	int [] selectedIndices = this.$hg.getSelectedIndices();
    	// If we're moving to the bottom, move by the distance down the song queue
    	if (lvDelta == -1) {
    		if (selectedIndices.length > 0) {
    			lvDelta = (this.playerMgr.getPlayListDataModel().size() - selectedIndices[selectedIndices.length-1]) - 1;
    		}
    	}
    	// Read them one by one (backwards)
    	for (int i = selectedIndices.length-1; i >= 0; i--) {
    		// Grab the current index
    		int selectedIndex = selectedIndices[i];
    		// Done if the user's selected the bottom entry
    		if (selectedIndex >= this.playerMgr.getPlayListDataModel().size() - lvDelta) {
    			break;
    		}
    		// Update for any other objects selected
    		selectedIndices[i] = selectedIndex + lvDelta;
    		/*
    		 * Grab the object & extract the entry
    		 */
    		Object theObject = this.playerMgr.getPlayListDataModel().elementAt(selectedIndex);
    		TreeMgr.PlayListEntry mp3 = null;
    		if (theObject instanceof PlayerMgr.PriorityPlayListEntry) {
    			PlayerMgr.PriorityPlayListEntry entry = (PlayerMgr.PriorityPlayListEntry)theObject;
    			mp3 = entry.mp3;
    		} else if (theObject instanceof TreeMgr.PlayListEntry) {
    			mp3 = (TreeMgr.PlayListEntry)theObject;
    		}

    		/*
    		 * Handle priority node
    		 */
    		if (mp3 != null) {
                int paidQueuedCnt = mp3.getPaidQueuedCnt();
                int queuedCnt = mp3.getQueuedCnt();
                int playedCnt = mp3.getPlayedCnt();
                int paidCnt = mp3.getPaidCnt();
                this.playerMgr.removeFromPlayList(theObject);
    			if (theObject instanceof PlayerMgr.PriorityPlayListEntry) {
    				this.playerMgr.addPrioritySongToPlayList((PlayerMgr.PriorityPlayListEntry) theObject, selectedIndex + lvDelta);
    			} else {
    				this.playerMgr.addToPlayList(mp3, selectedIndex + lvDelta);
    			}
                mp3.setPaidQueuedCnt(paidQueuedCnt);
                mp3.setQueuedCnt(queuedCnt);
                mp3.setPlayedCnt(playedCnt);
                mp3.setPaidCnt(paidCnt);
    			
    		}
    	}
    	// Resetup the box
    	if (selectedIndices.length > 0) {
    		this.$hg.setSelectedIndices(selectedIndices);
    		this.$hg.ensureIndexIsVisible(selectedIndices[selectedIndices.length-1]);
    	}
    }

    /**
     * Moves to the previous CD.
     */
    protected final void $Zf() {
        // Reset all views...
        this.$5f();
        // Deal with card layout crap
        this.$Ie.setVisible(false);
        this.$Ke.next(this.$Ie);

        // Now handle the actual CD touching
        if ($Oj > 0) {
            $Oj--;
        } else {
            $Oj = 0;
        }
        $Lj = ((TreeMgr.CDEntry) $Qj.get($Oj)).getCDNumberAsInt();

        this.$1e(2); // Reload from the beginning
        this.checkScrollButtons();

        // Turn back on the card layout crap
        this.$Ke.show($Ie, "user");
        this.$Ie.setVisible(true);

    }

    /**
     * Called when a user touches a number panel (0 through 9). Fill over the top
     * of the CD selection box.
     * 
     * @param s
     *          Numeric digit
     */
    protected final void $0f(String s) {

        if ($Lb.getText().length() != $Ab) {
            $Lb.setText($Lb.getText() + s);
        } else {
            $Lb.setText(s);
        }
        if ($Lb.getText().length() == $Ab)
            this.performEnter($Lb.getText());

    }

    protected final void performEnter() {
        this.performEnter($Lb.getText());
    }

    protected final void deleteSong() {
        this.deleteSong($Lb.getText());
    }

    public final void deleteSong(String code) {
        if (code.length() >= $Ab) {
            
            TreeMgr.JukeboxEntry mp3 = this.treeMgr.getSongForJukeboxNo(code);
            if ((mp3 != null) && (mp3 instanceof TreeMgr.JukeboxEntry)) {
            	deleteJukeboxEntry((TreeMgr.JukeboxEntry)mp3);
            }
        }
    }

    public final static void deleteJukeboxEntry(TreeMgr.JukeboxEntry mp3) {
    	if (mp3 instanceof TreeMgr.PlayListEntry) {
    		TreeMgr.PlayListEntry grabbedSong = (TreeMgr.PlayListEntry) mp3;
    		String cmd = "DEL \"" + grabbedSong.getLocalMp3Path() + "\"";
    		trace(cmd);
    		try {
    			new File(grabbedSong.getLocalMp3Path()).delete();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	} else {
    		/*
    		 * Delete all the MP3s
    		 */
    		TreeMgr.PlayListEntry grabbedSongs[] = ((TreeMgr.CDEntry)mp3).getSongs();
    		for (int i = 0; i < grabbedSongs.length; i++) {
    			TreeMgr.PlayListEntry grabbedSong = grabbedSongs[i];
    			String cmd = "DEL \"" + grabbedSong.getLocalMp3Path() + "\"";
    			trace(cmd);
    			try {
    				new File(grabbedSong.getLocalMp3Path()).delete();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    }
    
    protected final void $1f() {
        this.clearSelections();
        $Lb.setText("");
    }

    /**
     * Moves to the next CD.
     */
    protected final void $2f() {
        // Reset all views...
        this.$5f();
        // Deal with card layout crap
        this.$Ie.setVisible(false);
        this.$Ke.next(this.$Ie);

        // Now handle the actual CD touching
        if ($Oj < $Pj) {
            $Oj++;
        } else {
            $Oj = $Pj;
        }
        $Lj = ((TreeMgr.CDEntry) $Qj.get($Oj)).getCDNumberAsInt();

        this.$1e(2); // Reload from the beginning
        this.checkScrollButtons();

        // Turn back on the card layout crap
        this.$Ke.show($Ie, "user");
        this.$Ie.setVisible(true);

    }

    /**
     * Pages forward to the next set of CDs.
     */
    public final void performNextPage() {

        // Reset all views...
        this.$5f();

        // Display the card layout
        this.$Ie.setVisible(false);
        this.$Ke.next(this.$Ie);

        $1b.setEnabled(false);
        $Xb.setEnabled(true);

        $Lj += this.$1e(4); // Add to our current page
        $Oj = $Ke($Lj);

        checkScrollButtons();

        this.$Ke.show($Ie, "user");
        this.$Ie.setVisible(true);
        
    }

    /**
     * Return the song currently playing on the jukebox, or blank if none.
     */
    public final String getCurrentlyPlayingSong() {
        return this.$6i.getText();
    }

    /**
     * Return the number of seconds remaining for the song currently playing on the jukebox, or blank if none.
     */
    public final String getCurrentlyPlayingSongRemainingSeconds() {
        return this.playerMgr.getTimeRemaining();
    }

    /**
     * Get the status of the song player...One of: paused, playing, stopped
     * @return
     */
    public final String getSongPlayerStatus() {
        String retValue = null;
        int player_status = this.playerMgr.getStatus();
        if (player_status == 3) {
            retValue = "paused";
        } else if (player_status == 1) {
            retValue = "playing";
        } else {
            retValue = "stopped";
        }
        return(retValue);
    }
    
    /**
     * Return the song queued to play on the jukebox, or blank if none.
     */
    public final String getNextSongToPlay() {
        return this.$9i.getText();
    }

    /**
     * Return the total cd count
     */
    public final String getTotalCds() {
        return this.$1i.getText();
    }

    /**
     * Get the MaxCdPtr
     */
    public final int getMaxCdPtr() {
        return this.$Mj;
    }

    /**
     * Get the max genre ptr
     */
    public final int getMaxGenrePtr() {
        return this.$Pj;
    }

    /**
     * Retrieve the length of a selection code
     */
    public final int getSelectionLength() {
        return this.$Ab;
    }

    /**
     * Returns the CD list as an array list.
     */
    public final ArrayList getCdList() {
    	return this.treeMgr.getCdArrayList();
    }

    /**
     * Returns the genre map.
     */
    public final Map getGenreMap() {
        return this.treeMgr.getGenreMap();
    }

    /**
     * Returns the genre list.
     */
    public final List getGenreList() {
    	List lvList = new ArrayList();
    	Object lvArray[] = this.$Rj.toArray();
    	for (int i = 0; i < lvArray.length; i++) {
    		lvList.add(lvArray[i]);
    	}
        return lvList;
    }

    /**
     * Returns the song play queue as an array. This is all songs still waiting to
     * be played.
     */
    public final Object[] getSongQueueArray() {
        return this.playerMgr.getPlayListDataModel().toArray();
    }

    /**
     * Returns all songs that have already been played as an array.
     */
    public final Object[] getAlreadyPlayedSongsArray() {
        return PlayerMgr.getAlreadyPlayedSongsArray();
    }
    
    /**
     * Return the alphabetic list of artists
     */
    public final List getAToZArtistsList() {
    	return new ArrayList(MyBasicSliderUI.KEY_MAP.values());
    }
    
    /**
     * Get the jukebox #'s of the last song played
     * 
     * @return Last song played
     */
    public final String getLastSongNumber() {

        String retValue = "";

        TreeMgr.PlayListEntry prevSong = PlayerMgr.getLastPlayedSong();
        if (prevSong != null) {
            retValue = prevSong.getCDNumber() + prevSong.getTrackNumAsString();
        }

        return (retValue);

    }

    /**
     * Get the jukebox #'s of the current song.
     * 
     * @return The song currently playing
     */
    public final String getCurrentSongNumber() {

        String retValue = "";

        TreeMgr.PlayListEntry currentSong = PlayerMgr.getCurrentlyPlayingSong();
        if (currentSong != null) {
            retValue = currentSong.getCDNumber() + currentSong.getTrackNumAsString();
        }

        return (retValue);

    }

    /**
     * Get the jukebox #'s of the next song.
     */
    public final String getNextSongNumber() {

        String retValue = "";

        TreeMgr.PlayListEntry nextSong = PlayerMgr.getNextSongToPlay();
        if (nextSong != null) {
            retValue = nextSong.getCDNumber() + nextSong.getTrackNumAsString();
        }

        return (retValue);

    }

    /**
     * Return a list of the most popular songs, at most 200.
     */
    public List getTopSongs() {
    	if (this.$If.size() > 200) {
    		return this.$If.subList(0, 200);
    	} else {
    		return this.$If;
    	}
    }
    
    /**
     * This function accepts queue requests from remote clients.
     * 
     * @param code
     */
    public final void queueSongFromRemoteClient(String ip, String code, Integer priority) {

    	TreeMgr.PlayListEntry theSong = (TreeMgr.PlayListEntry) this.treeMgr.getSongForJukeboxNo(code);
    	
        PlayerMgr.PriorityPlayListEntry pple = new PlayerMgr.PriorityPlayListEntry(theSong, priority.intValue(), PlayerMgr.DEFAULT_CID);
        this.playerMgr.addPrioritySongToPlayListEnd(pple);
        
        StringBuffer buff = new StringBuffer();
        buff.append("(");
        buff.append(ip);
        buff.append(") QUE: ");
        buff.append(theSong.getCDNumber());
        theSong.getTrackNum(buff);
        buff.append(" - ");
        theSong.getArtist(buff);
        buff.append(" - ");
        theSong.getSong(buff);
        buff.append("  (");
        theSong.getGenre(buff);
        buff.append(")");
        this.logInfo(buff.toString());

    }

    /**
     * This function pages to the top of the CD queue.
     */
    public final void performTop() {

        // Reset all views...
        this.$5f();

        // Display the card layout
        this.$Ie.setVisible(false);
        this.$Ke.next(this.$Ie);

        $Lj = 0;
        $Oj = 0;
        this.$1e(2);
        this.checkScrollButtons();

        this.$Ke.show($Ie, "user");
        this.$Ie.setVisible(true);

    }

    /**
     * This function pages to the bottom of the CD queue.
     */
    public final void performBottom() {

        // Reset all views...
        this.$5f();

        // Display the card layout
        this.$Ie.setVisible(false);
        this.$Ke.next(this.$Ie);

        // Hit bottom and paint upper artists
        int lvOffset;
        if (($Mj - 3) >= 0) {
            lvOffset = $Mj - 3;
        } else if (($Mj - 2) >= 0) {
            lvOffset = $Mj - 2;
        } else if (($Mj - 1) >= 0) {
            lvOffset = $Mj - 1;
        } else {
            lvOffset = $Mj;
        }

        $Lj = lvOffset;
        $Oj = this.$Pj;

        this.$1e(2);
        this.checkScrollButtons();

        this.$Ke.show($Ie, "user");
        this.$Ie.setVisible(true);

    }
    
}
