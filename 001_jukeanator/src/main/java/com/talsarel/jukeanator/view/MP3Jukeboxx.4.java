package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.acceptor.AcceptorMgr;
import com.talsarel.jukeanator.acceptor.JSerialCommMarsMgr;
import com.talsarel.jukeanator.acceptor.MarsMgr;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr$CDEntry;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.HttpCacheMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {
    private static boolean $Ce = false;
    protected static boolean $De = false;
	public static boolean restartApp = false;
	public static JFrame mainFrame = new JFrame("JukeANator");
	private static boolean $Ee = true;
    private static boolean $Fe = false;
	public static Boolean bDebugMode = Boolean.FALSE;
	public static Boolean bAlwaysOnTop = Boolean.FALSE;
	private static Boolean $Ge = Boolean.FALSE;
	private boolean $He = false;
	private JPanel $Ie;
	protected JPanel $Je;
	private CardLayout $Ke;
	private static final Integer $Ne = IntegerFactory.create(2);
	private static final Integer $Pe = IntegerFactory.create(4);
	public static final LineBorder whiteLineBorder1pt = new LineBorder(Color.white, 1);
	public static final LineBorder blackLineBorder1pt = new LineBorder(Color.black, 1);
	public static Font font;
	private JPanel $Ue;
	private boolean $1e = false;
	protected JPanel $2e;
	protected JLabel $3e;
	private JScrollPane $4e;
	protected JPanel $bf;
	protected CDPanel $df;
	private JButton $jf;
	private JLabel $kf;
	private ArrayList $Of;
	private JPanel $5f;
	private ArrayList $ag;
	private JButton $tg;
	private JCheckBox $Fg;
	private JCheckBox $Gg;
	private JCheckBox $Rg;
	private HashMap $8h = new HashMap();
	private DefaultListModel $9h;
	private JList $ai;
	protected JPanel $ji;
	private JPanel $Oi;
	private JPanel $4i;
	protected JLabel $5i;
	public AntiAliasedJSlider allArtistsSlider;
	private JTextField $Lb;
	private Timer $g;
	private Random $tj;
	public static Integer credits;
	protected int $Lj = 0;
	private int $Mj = 0;
    protected List $lb;
	protected int $Oj = 0;
	public TreeMgr treeMgr;
	public PlayerMgr playerMgr;
	public Object acceptorMgr;
	private File $Sj = null;
	private boolean $1j = false;
	public static Boolean bGrabFocusOnStartup;
	private static Boolean $hk;
	private static Boolean $sk;
	public static Boolean bUseWebServer;
	public static Boolean bPrefetchForRemoteDataSource;
	public static Boolean bUseRemoteDataSource;
	private static Boolean $Dk;
	private static Integer $Ek;
	private File $Gk = null;
    public static Boolean bEnableAllArtistsSlider;
	protected static Integer $Vk;
	private static Boolean $Wk;
    private static Boolean $Yk;
	private static Boolean $Zk;
	private int $1k = -1;
	public static Integer playerVolume;
    public static String scanPaths;
	protected static String $Bl;
    public static Boolean bHasDualDisplay;
    public static final String osName;
    public static final String osArch;
    public static final String javaVersion;
	public static String songPlayer;
	private static String $El;
	private static Boolean $Pl;
	public static String vlcLocation;
	public static String winampLocation;
	public static String kodiServerHostname;
	public static Integer kodiServerPort;
	public static String vlcServerHostname;
	public static Integer vlcServerPort;
	protected static String $Ql;
	private static String $Rl;
	private static Integer $Ul;
	private static Boolean $Vl;
	private static Boolean $Wl;
	private static Boolean $Xl;
	private static Boolean $Yl;
	private static Boolean $Zl;
	private static Boolean $0l;
	private static Boolean $1l;
	public static Boolean bUnlimitedCredits;
	public static String dataDir;
	public static int screenWidth;
	public static int screenHeight;
	public static double dResizeFactor;
	public static String PLAYLIST_FILENAME;
	public static int lt;
	private ImageIcon $mn = null;
	public ConfirmationDialog confirmationDialog = null;
	public static SplashScreen splashScreen;
	protected Thread $rn;
	private KeyboardFocusManager $tn;
	private boolean $un = false;
	protected static Color $vb;

	public MP3Jukeboxx(final int initialCredits, final boolean showBackButton, String scanPaths, final boolean restoreOnStart) {
		this.$un = restoreOnStart;
		final String dataDir = MP3Jukeboxx.dataDir;
		this.$Sj = new File(dataDir + PLAYLIST_FILENAME);

		// Background threads start only when lt is 5 or less. The remote-command receiver is not
		// started again on restart, because restartApp is set at that point.
		if (lt <= 5) {
			if (bUseWebServer) {
				final Thread webServerThread = new Thread("WebServerThread") {
					public void run() {
						final Context context = new Context(dataDir, treeMgr, $ag, $Je, $Ke, $Ue, $Ee, MP3Jukeboxx.this);
						context.lt = lt;
					}
				};
				webServerThread.start();
			}

			if (!restartApp) {
				$rn = new Thread("ReceiveRemoteCommandThread") {
					public void run() {
						JukeboxFunctions.autoReceiveRemoteCommand(MP3Jukeboxx.this, true, false);
					}
				};
				$rn.start();
			}
		}

		setForeground(Color.black);
		setBackground(Color.black);
		
		// Backup data files are rolled only on Windows and only when lt is 0 or 1.
		if (osName.startsWith("Windows") && (lt <= 1)) {
			rollBackupDataFiles(true);
		}

		$9h = new DefaultListModel();
		$ai = new AntiAliasedJList($9h);
		$Gg($ai);

		logInfo("BEGIN INIT");
		trace("MP3Jukeboxx()", 0);
		setLayout(null);

		$df();

		// Set the initial credits
		if (lt <= 1) {
			if (initialCredits >= 0) {
				credits = IntegerFactory.create(initialCredits);
			} else {
				credits = IntegerFactory.create(0);
			}
		} else {
			credits = IntegerFactory.create(Integer.MAX_VALUE);
		}

		$ai.setFont(font);

		if (lt <= 1) {
			$tg();
		}

		// A factor of exactly 1.0 keeps the fixed 1024x768 layout. Any other factor reloads the
		// list icons and uses the screen size.
		if (dResizeFactor == 1.0) {
			setBounds(0, 0, 1024, 768);
		} else {
			MyListRenderer.reloadIcons();
			setBounds(0, 0, screenWidth, screenHeight);
		}
		
		this.confirmationDialog = new ConfirmationDialog(MP3Jukeboxx.mainFrame);
		this.treeMgr = new TreeMgr(MP3Jukeboxx.$Bl);
		$Ee(false);

		// The acceptor is only created when credits are counted. "pulse" deliberately leaves it
		// null. Any failure while creating it is logged and also leaves it null, and every user
		// checks for null.
		if ((lt <= 1) && (!MP3Jukeboxx.bUnlimitedCredits.booleanValue())) {
			try {
				if (MP3Jukeboxx.$Ql.trim().equalsIgnoreCase("pulse")) {
					this.acceptorMgr = null;
				} else if (MP3Jukeboxx.$Ql.trim().equalsIgnoreCase("mars2")) {
					this.acceptorMgr = new JSerialCommMarsMgr(MP3Jukeboxx.$Rl, MP3Jukeboxx.bDebugMode, MP3Jukeboxx.$Ul);
				} else {
					this.acceptorMgr = new MarsMgr(MP3Jukeboxx.$Rl, MP3Jukeboxx.bDebugMode, MP3Jukeboxx.$Ul);
				}

				if (this.acceptorMgr != null) {
					((AcceptorMgr)acceptorMgr).setConfiguration(1, MP3Jukeboxx.$Vl);
					((AcceptorMgr)acceptorMgr).setConfiguration(2, MP3Jukeboxx.$Wl);
					((AcceptorMgr)acceptorMgr).setConfiguration(3, MP3Jukeboxx.$Xl);
					((AcceptorMgr)acceptorMgr).setConfiguration(4, MP3Jukeboxx.$Yl);
					((AcceptorMgr)acceptorMgr).setConfiguration(5, MP3Jukeboxx.$Zl);
					((AcceptorMgr)acceptorMgr).setConfiguration(6, MP3Jukeboxx.$0l);
					((AcceptorMgr)acceptorMgr).setConfiguration(7, MP3Jukeboxx.$1l);
				}
			} catch (final Exception e) {
				e.printStackTrace();
				logInfo("ERROR: Could not instantiate Acceptor Manager object");
				this.acceptorMgr = null;
			}
		}

		this.$g = new Timer(500, this);
		this.$tj = new Random(System.currentTimeMillis());

		// An empty scanPaths argument keeps the configured default. A null argument would throw
		// here.
		if (scanPaths.length() >= 1) {
			MP3Jukeboxx.scanPaths = scanPaths;
			logInfo("Overriding the default scan path: " + MP3Jukeboxx.scanPaths);
		}

		if ($Wk && (MP3Jukeboxx.splashScreen != null)) {
			splashScreen.setMessageText(Res.getMessageText("SPLASH_SCREEN_2"));
		}

		$kf();

		if ($Wk && (MP3Jukeboxx.splashScreen != null)) {
			splashScreen.setMessageText(Res.getMessageText("SPLASH_SCREEN_3"));
		}

		$jf(showBackButton);

		if ($un) {
			$Rg(false);
		}
		if ($Wk && (MP3Jukeboxx.splashScreen != null)) {
			splashScreen.setMessageText(Res.getMessageText("SPLASH_SCREEN_4"));
		}

		// Prefetch cover art for all CDs when a remote data source is used.
		if (((lt == 0) || (lt == 5))
				&& (bUseRemoteDataSource.booleanValue() && bPrefetchForRemoteDataSource.booleanValue())) {
			trace("Prefetching cover art for: " + $lb.size() + " CDs.");
			final HttpCacheMgr httpCacheMgr = HttpCacheMgr.getInstance();
			httpCacheMgr.prefetchCoverArt($lb);
		}

		$2e();
		$3e();
		$4e();
		this.$Ue = new JPanel();
		this.$Ue.setForeground(Color.black);
		this.$Ue.setBackground(Color.black);
		this.$Ue.setLayout(null);

		// If the first random flip fails, $hk is turned off so later code does not retry the flip.
		if ($hk) {
			try {
				this.$Lj = 0;
				this.$Oj = $Ke($Lj);
				$Ie();
			} catch (final Exception e) {
				$hk = Boolean.FALSE;
				e.printStackTrace();
			}
		}

		$1e(2);
		addToClassicPanel();

        // Add a change listener so I can be notified when they adjust the all artists slider
        if (bEnableAllArtistsSlider && $sk) {
    		this.allArtistsSlider.addChangeListener(new ChangeListener() {
    			public void stateChanged(final ChangeEvent e) {
    				try {
           				final JSlider source = (JSlider)e.getSource();
            			// Only the final slider value is handled, not the intermediate positions
            			// during a drag.
            			if (source.getValueIsAdjusting()) {
            				return;
            			}
            			final int val = source.getValue();
            			// If they set the all artist slider and there are none specified or selected, then set to single
            			boolean textFieldVisible = $Lb.isVisible();
            			// Position 0 clears and hides the search field. At position 1 the field's
            			// visibility is toggled, except that a visible empty field is simply
            			// hidden.
            			if (val == 0) {
							textFieldVisible = false;
							$Lb.setText("");
							$Lb.setVisible(textFieldVisible);
							$Ge($ji);
						} else if ((val == 1) && (textFieldVisible == true) && ($Lb.getText().length() == 0)) {
                			textFieldVisible = false;
                			$Lb.setVisible(textFieldVisible);
                		} else if ((val == 1) && (textFieldVisible == false)) {
                			textFieldVisible = true;
                			$Lb.setVisible(textFieldVisible);
                		}
            			if (textFieldVisible == true) {
    						final Object ignore = TreeMgr.removeHighlightedTableRowContents($Lb, $5i);
    						$Fe(false);
            				$Ge($ji);
                		}
    				} catch (final Exception e0) {
    					logException(e0);
    				}
    			}
    		});
        }

		if ($Wk && (MP3Jukeboxx.splashScreen != null)) {
			splashScreen.setMessageText(Res.getMessageText("SPLASH_SCREEN_5"));
		}

		$Pe();
		$Ne();
		$Je();
		this.$Lb.setText("");
		checkScrollButtons();
		// The card names are the keys used to switch cards in $Ke and $Ie. They must match the
		// names passed to show.
		this.$Je.add($Ue, "classic");
		this.$Je.add($bf, "table");
		this.$Je.add($2e, "genre");
		this.$Je.add($ji, "search");
		this.$Ie.add($Je, "user");
		this.$Ie.add($5f, "admin");
		add($Ie);
		add($Oi);

		setForeground(Color.black);
		setBackground(Color.black);
        // On JVM exit all song scans are cancelled and their resources released.
        Runtime.getRuntime().addShutdownHook(new Thread("ShutDownHook") {
          public void run() {
  			SongScanner.setCancelAll(true);
  			SongScanner.cleanup();
          }
        });

		// The panel is hidden while $vb runs, then shown again, so the rebuilt contents are not
		// painted halfway through.
		setVisible(false);
		$vb();
		setVisible(true);
		$Fg();

		if ($Dk) {
			this.treeMgr.initializeRandomPlayList(this.$Gk, $Ek);
		}

		// The splash screen is closed only after every step that updates its message.
		if ($Wk && (MP3Jukeboxx.splashScreen != null)) {
			MP3Jukeboxx.splashScreen.stopThread();
			MP3Jukeboxx.splashScreen.die();
			MP3Jukeboxx.splashScreen = null;
		}

		$Ge($Oi);		// Clear all the buttons at the bottom
		$Ge($ji);
		$Ge($bf);
		$Ge($2e);

		logInfo("END INIT");

		if (dResizeFactor < 1.0) {
			this.$mn = MP3Jukeboxx.loadIcon("images/jukeanator_screensaver_800.gif", false);
		} else {
			this.$mn = MP3Jukeboxx.loadIcon("images/jukeanator_screensaver.gif", false);
		}

		$9h.removeAllElements();

		if (lt <= 1) {
			MP3Jukeboxx.setVolumeMute(false);
		}

		this.$tn = new DefaultKeyboardFocusManager() {
			boolean tabPressed = false;
			boolean numberPressed = false;
			boolean letterPressed = false;
			final Collection digits = Arrays.asList(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"});

			public boolean dispatchKeyEvent(final KeyEvent e) {
				boolean success = false;

				try {
                    if (e.getID() == KeyEvent.KEY_PRESSED) {
                    	// While $He is set, every key except Backspace is left undispatched by
                    	// this manager.
                    	if ($He && (e.getKeyCode() != KeyEvent.VK_BACK_SPACE)) {
                    		return false;
                    	}

                    	// Backspace clears the highlighted row entry, hides the highlight and
                    	// clears the status line.
                    	if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                    		final Object ignore = TreeMgr.removeHighlightedTableRowContents($Lb, $5i);
                    		refresh();
                    		$Fe(false);
                    		setStatus("");
                    		return true;
                    	}

                    	if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    		this.tabPressed = true;
                    	}

                    	// A digit first drains one queued credit. A queued remote-control
                    	// denomination, such as random, clear, volume or mute, is acted on and the
                    	// digit goes no further.
                    	if (this.digits.contains(e.getKeyChar() + "")) {
                            if ((lt <= 1) && (acceptorMgr != null)) {
                        		final Credit credit = (Credit)((AcceptorMgr)acceptorMgr).getCreditFromQueue();

                                if (credit != null) {
                        			final JukeboxFunctions jukeboxFunctions = new JukeboxFunctions(MP3Jukeboxx.this);

                                	if (credit.getDenomination() == CreditConstants.REMOTE_RANDOM_VALUE) {
                                		jukeboxFunctions.loadRandomCreditIntoBank();
                                		refresh();
                                		return true;
                                	} else if (credit.getDenomination() == CreditConstants.REMOTE_CLEAR_VALUE) {
                                        jukeboxFunctions.clearCreditQueueAndCancelCurrentCredit();
                                		refresh();
                                		return true;
                                	} else if (credit.getDenomination() == CreditConstants.REMOTE_VOLUME_UP_VALUE) {
                                		MP3Jukeboxx.this.playerMgr.volumeUp();
                                		refresh();
                                		return true;
                                	} else if (credit.getDenomination() == CreditConstants.REMOTE_VOLUME_DOWN_VALUE) {
                                		MP3Jukeboxx.this.playerMgr.volumeDown();
                                		refresh();
                                		return true;
                                	} else if (credit.getDenomination() == CreditConstants.REMOTE_MUTE_VALUE) {
                                		MP3Jukeboxx.this.playerMgr.volumeMute();
                                		refresh();
                                		return true;
                                	}
                                }
                            }

                    		numberPressed = true;
                    		// The flag records whether Tab came just before this key. It is reset
                    		// after each digit or letter so it affects only the next keystroke.
                    		success = TreeMgr.handleNumericTableRowProcessing($Lb, $5i, this.tabPressed == true, 0);
                    		refresh();
                    		this.tabPressed = false;
                    	} else if (Character.isLetter(e.getKeyChar())) {
                    		success = MP3Jukeboxx.handleAlphaTableRowProcessing2($Lb, $5i, $ji, TableCriteria.ALPHA, e.getKeyChar() + "", this.tabPressed == true);
                    		refresh();
                    		letterPressed = true;
                    		this.tabPressed = false;
                    	}

                    	// numberPressed and letterPressed are never reset. After the first digit,
                    	// later failures always report the numeric error.
                    	if (success == false) {
                    		// Show the user an error.  Don't clear here, because the erase method will handle that
                    		if (numberPressed) {
                    			setStatus(Res.getMessageText("JUKEBOX_ERROR_7"));
                    		} else if (letterPressed) {
                    			setStatus(Res.getMessageText("JUKEBOX_ERROR_6"));
                    		}
                    		MP3Jukeboxx.this.invalidate();
                    		MP3Jukeboxx.this.repaint();
                    	} else {
                    		// Clear highlight on key actions
                    		setStatus("");
                    		$Fe(false);
                    	}
                    }
                } catch (final Throwable t) {
                	com.talsarel.jukeanator.utils.Debug.logException(t);
                }

				trace("SUCCESS: " + success);

				// The key event is consumed here
				return true;
			}
		};

		// This replaces the focus manager for the whole JVM, so all key handling in the
		// application goes through the dispatcher above.
		KeyboardFocusManager.setCurrentKeyboardFocusManager(this.$tn);

		// Start the refresh timer
		$g.start();

		// Prefetch cover art for all CDs when a remote data source is used.
		if ((lt <= 1)
				&& (bUseRemoteDataSource.booleanValue() && bPrefetchForRemoteDataSource.booleanValue())) {
			trace("Prefetching cover art for: " + $lb.size() + " CDs.");
			final HttpCacheMgr httpCacheMgr = HttpCacheMgr.getInstance();
			httpCacheMgr.prefetchCoverArt($lb);
		}

		// The second display is set up only when dual display and $Zk are both TRUE. A null $Zk
		// would throw here.
		if (bHasDualDisplay.equals(Boolean.TRUE) && $Zk.equals(Boolean.TRUE)) {
			$ag();
		}

		if (bGrabFocusOnStartup || bAlwaysOnTop) {
			logInfo("Setting always on top to true...");
			mainFrame.setAlwaysOnTop(true);
		}

		mainFrame.setFocusable(true);
		mainFrame.requestFocus();
		mainFrame.requestFocusInWindow();
		trace("MP3Jukeboxx()", 1);
	}

	/**
	 * Returns the slot delay derived from the maximum CD count, scaled by 60
	 * when minutes are in use.
	 *
	 * @return The slot delay.
	 */
	protected int $Ce() {
        // When $Yk is set, $Vk is treated as minutes and converted to seconds before doubling.
        // Example: $Vk = 3 gives 3 * 60 * 2 = 360 with $Yk set, otherwise 3 * 2 = 6.
        if ($Yk.booleanValue()) {
            return $Vk.intValue() * 60 * 2;
        }
		return $Vk.intValue() * 2;
	}

	protected final String $De(final String key) {
		// A null key or a missing entry gives an empty string, never null.
		if (key == null) {
			return "";
		}
		final Object obj = this.$8h.get(key);
		if (obj == null) {
			return "";
		}
		return obj.toString();
	}

    public static final String getLS() {
        final String isDev = System.getProperty("dev");
        // Without the "dev" system property, or with it set to "false", the public prefix is used.
        // Any other value selects the local one.
        if ((isDev == null) || isDev.equalsIgnoreCase("false")) {
            return "www.vendor.example/servlet/FrontController?command=";
        }
        return "192.168.1.102:8080/FrontController?command=";
    }

	private final void $Ee(boolean bStart) {
        DefaultListModel playListDataModel = null;

        // Only a player that already exists is stopped and its playlist model carried over. A
        // replaced player therefore keeps its queue, and bStart is forced true so the new player
        // gets started.
        if (this.playerMgr != null) {
            bStart = true;
            // The queue stays locked from here until the new player has started, at the end of
            // this method.
            this.playerMgr.setLockOnQueue(true);
            performPlayerNext();
            playListDataModel = this.playerMgr.getPlayListDataModel();
        	this.playerMgr.cleanUp();
        }

        songPlayer = songPlayer.trim();
        trace("osName: " + osName);
    	trace("osArch: " + osArch);
        trace("javaVersion: " + javaVersion);
        trace("songPlayer: " + songPlayer);
    	trace("secondarySongPlayers: " + $El);

        // Secondary player names are rewritten so that both listed managers are replaced by
        // DetachedVlcMgr.
        $El = $El.replace("DetachedJmfMgr", "DetachedVlcMgr");
        $El = $El.replace("DetachedWindowsMediaPlayerMgr", "DetachedVlcMgr");

    	// Look up the Winamp and VLC locations
		winampLocation = getWinampLocation();
		vlcLocation = getVlcLocation(vlcLocation);

		// Short names are matched without regard to case and expanded to the fully qualified class
		// names that PlayerMgr receives. Names not listed here pass through unchanged.
		if (songPlayer.equalsIgnoreCase("winamp")
				|| songPlayer.equalsIgnoreCase("com.talsarel.jukeanator.player.WinAmpMgr")) {
			songPlayer = "com.talsarel.jukeanator.player.WinAmpMgr";
			trace("winampLocation: " + winampLocation);
		} else if (songPlayer.equalsIgnoreCase("vlc")
				|| songPlayer.equalsIgnoreCase("com.talsarel.jukeanator.player.VlcMgr")) {
			songPlayer = "com.talsarel.jukeanator.player.VlcMgr";
			trace("vlcLocation: " + vlcLocation);
		} else if (songPlayer.equalsIgnoreCase("detachedvlc")
				|| songPlayer.equalsIgnoreCase("com.talsarel.jukeanator.player.DetachedVlcMgr")) {
			songPlayer = "com.talsarel.jukeanator.player.DetachedVlcMgr";
			trace("vlcLocation: " + vlcLocation);
		} else if (songPlayer.equalsIgnoreCase("songcopier")
				|| songPlayer.equalsIgnoreCase("com.talsarel.jukeanator.player.SongCopier")) {
			songPlayer = "com.talsarel.jukeanator.player.SongCopier";
        	// For SongCopier a PlayerMgr is built here and then built again just below, so two
        	// instances are created.
        	this.playerMgr = new PlayerMgr(this, playListDataModel, songPlayer, $El);
		}

		try {
        	// If construction fails, the dialog is shown but playerMgr keeps its earlier value.
        	// That value may be null on the first start, in which case the next line throws.
        	this.playerMgr = new PlayerMgr(this, playListDataModel, songPlayer, $El);
		} catch (Throwable t) {
			// We were unable to start, let the user know.
            JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "Unable to start song player + [" + songPlayer + "] , error: [" + t.getMessage() + "].", "JukeANator Error", JOptionPane.ERROR_MESSAGE);
		}

		this.playerMgr.setSavePlayedSongsToFile(MP3Jukeboxx.$Pl);

		try {
			this.playerMgr.setVolume(playerVolume);
		} catch (Throwable t) {
			final Throwable cause = t.getCause();

			// Only a refused connection to a Kodi or VLC HTTP player ends the process, and the
			// user is told to start that server first. Every other volume failure is rethrown
			// unchecked.
			if ((cause != null) && (songPlayer.contains("KodiMgr") || songPlayer.contains("VlcHttpMgr"))
					&& cause.getMessage().contains("Connection refused: connect")) {
				logException(t);
				System.err
						.println("XXXXXXXXXXXXXXXXXXXXXXX");
				System.err
						.println("NEED TO START SERVER!!!: " + songPlayer);
				System.err
						.println("XXXXXXXXXXXXXXXXXXXXXXX");

				final StringBuilder sb = new StringBuilder();
				sb.append("Could not communicate server with the ");

				if (songPlayer.contains("KodiMgr")) {
					sb.append("Kodi HTTP server: [");
					sb.append(kodiServerHostname);
					sb.append(":");
					sb.append(kodiServerPort);
					sb.append("]. Please ensure that Kodi is started and has the web service enabled ('Settings',Services,Control -> Enable 'Allow...HTTP', then specify port/username/password)");
				} else {
					sb.append("VLC HTTP server: [");
					sb.append(vlcServerHostname);
					sb.append(":");
					sb.append(vlcServerPort);
					sb.append("]. Please ensure that VLC is started and has the web service enabled (Tools,Preferences,Show All,Interface,Main Interfaces -> Check 'Web', then specify Lua HTTP password)");
				}

				final String msg = sb.toString();
				System.err.println(msg);
				JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, msg,
						"JukeANator Fatal Error",
						JOptionPane.ERROR_MESSAGE);
				System.exit(-1);
			} else {
	            throw new RuntimeException(t.getMessage(), t);
			}
		}

    	// Starting the player comes before the locks are released, so queued songs are not taken
    	// up by a player that is not yet running.
    	if (bStart) {
    		this.playerMgr.start();
    		this.playerMgr.setLockOnQueue(false);
    		this.playerMgr.releaseInitialLock();
    	}
	}

	protected final void $Fe(final boolean b) {
		$1j = b;

		// When hidden, the highlight is drawn black on black so that it vanishes against the
		// background.
		if ($1j) {
			this.$4i.setForeground(Color.red);
			this.$4i.setBackground(Color.red);
			this.$4i.setBorder(whiteLineBorder1pt);
			this.$5i.setForeground(Color.white);
			this.$5i.setBackground(Color.red);
			this.$4i.setVisible(true);
		} else {
			this.$4i.setVisible(false);
			this.$4i.setForeground(Color.black);
			this.$4i.setBackground(Color.black);
			this.$4i.setBorder(blackLineBorder1pt);
			this.$5i.setForeground(Color.black);
			this.$5i.setBackground(Color.black);
		}
	}

	private final void $Ge(final JPanel panel) {
		final Component[] components = panel.getComponents();

		for (int i = 0; i < components.length; ++i) {
			final Component component = components[i];
			// Only JButton children are blacked out. Other components keep their colours.
			if (component instanceof JButton) {
				component.setForeground(Color.black);
				component.setBackground(Color.black);
			}
		}
	}

	private final void $He() {
		// Cycling through $Of only happens once it holds five or more entries. With fewer, a
		// random CD is chosen through $Ie.
		if (this.$Of.size() >= 5) {
			// The pointer starts at -1, so the first call lands on index 0. After the last entry
			// it wraps back to 0.
			if (this.$1k + 1 >= this.$Of.size()) {
				this.$1k = 0;
			} else {
				++this.$1k;
			}

			// Flip to this CD in the CardLayout
			final TreeMgr$CDEntry cdEntry = (TreeMgr$CDEntry)$Of
					.get(this.$1k);
			// $Lj is the position of the entry in $lb, not in $Of. If the entry is absent from
			// $lb, indexOf yields -1 and that value is passed to $Ke.
			this.$Lj = $lb.indexOf(cdEntry);
			this.$Oj = $Ke(this.$Lj);
		} else {
			$Ie();
		}
	}

	private final void $Ie() {
		if (bDebugMode.booleanValue()) {
			trace("flipToRandomCD(iMaxCDPtr: " + this.$Mj
					+ " old CD: " + this.$Lj + ")", 0);
		}

		int i = 0;

		// The bound is $Mj - 4, so the chosen index stays at least four below $Mj. Example: $Mj =
		// 10 picks 0..5. With $Mj of 4 or less, nextInt would get zero or a negative bound and
		// throw, so index 0 is used instead.
		if (this.$Mj > 4) {
			i = this.$tj.nextInt(this.$Mj - 4);
		}

		this.$Lj = i;
		this.$Oj = $Ke(this.$Lj);

		if (bDebugMode.booleanValue()) {
			trace("flipToRandomCD(new CD: " + this.$Lj + ")", 1);
		}
	}

}
