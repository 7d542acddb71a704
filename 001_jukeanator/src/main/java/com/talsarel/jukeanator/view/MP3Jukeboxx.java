package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.KaraokeSongComparator;
import com.talsarel.jukeanator.model.NumberOfPlaysComparator;
import com.talsarel.jukeanator.model.PopularTableModel;
import com.talsarel.jukeanator.model.PowerPlaysComparator;
import com.talsarel.jukeanator.model.SearchTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;
import com.talsarel.jukeanator.screensaver.IScreenSaver;
import com.talsarel.jukeanator.utils.OrderedProperties;
import java.awt.KeyboardFocusManager;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.ImageIcon;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.TreeSet;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import com.talsarel.jukeanator.acceptor.AcceptorMgr;
import com.talsarel.jukeanator.acceptor.JSerialCommMarsMgr;
import com.talsarel.jukeanator.acceptor.MarsMgr;
import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.utils.HttpCacheMgr;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collection;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.talsarel.jukeanator.model.TreeMgr.JukeboxEntry;
import java.util.Collections;
import java.util.Locale;
import com.talsarel.jukeanator.model.AgeComparator;
import com.talsarel.jukeanator.utils.StringUtils;
import java.io.FileWriter;
import java.util.Iterator;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.plaf.basic.BasicSpinnerUI;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import javax.swing.SpinnerListModel;
import java.util.StringTokenizer;
import com.talsarel.jukeanator.utils.MacAddressFinder;
import java.awt.Point;
import javax.swing.DefaultListCellRenderer;
import com.talsarel.jukeanator.utils.VectorFactory;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.player.IVideoSongPlayer;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.RemoteUtils;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashSet;
import javax.swing.JFileChooser;
import com.talsarel.jukeanator.player.ISongPlayer;
import com.talsarel.jukeanator.screensaver.CDPanelScreenSaver;
import com.talsarel.jukeanator.screensaver.ContentScreenSaver;
import com.talsarel.jukeanator.screensaver.DualDisplayCDPanelScreenSaver;
import com.talsarel.jukeanator.screensaver.NonCommercialScreenSaver;
import com.talsarel.jukeanator.model.DudCdFinderTableModel;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.RandomAccessFile;
import com.talsarel.jukeanator.utils.JukeANatorWin32;
import java.io.BufferedInputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Toolkit;
import javax.swing.JRootPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import java.beans.PropertyChangeListener;
import java.io.InvalidClassException;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.util.GregorianCalendar;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import com.talsarel.jukeanator.utils.CryptoUtils;
import java.io.FilenameFilter;
import uk.co.caprica.vlcj.runtime.windows.WindowsRuntimeUtil;

/**
 * Main jukebox panel; also serves as the action, window, mouse and change listener for its own
 * controls, so one instance both builds and reacts to the GUI.
 */
@SuppressWarnings("serial")
public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {

	// Version number of MP3Jukebox:
	public static final long version = 2L;
	/**
    * Static, so the paused state is shared by every instance rather than held per panel.
    */
	/**
     * Forces the MAC address reported by diskid32 to be used as the
     * machine id.
     */
	// MISC.

	private static boolean bUseMacAddress = false;
	// Toggled on when song data and CD stats should not be written on cleanup

	protected static boolean $De = false;

	// This flag when true indicates that JukeANator has to restart
	public static boolean restartApp = false;

	// Flag indicates that JukeANator has exited:
	public static boolean hasAppExited = false;
	// main Frame

	// Main frame of the application.
	public static JFrame mainFrame = new JFrame("JukeANator");

	private static boolean bAlwaysOnTopPending = true;
	/**
	 * The mp3 jukebox for this application.
	 */
	// Singleton instance	
	//
	// The one and only instance of this class
	//

	// Public reference to jukebox panel
	public static MP3Jukeboxx mp3Jukeboxx = null;
	// Toggled on while cleanup is running

	private static boolean $Fe = false;

	// Jukebox build date:
	public static final String jukeanatorBuildDate = "06-27-2019";
	/**
     * These four static strings start empty and are stored by the save method under their own
     * keys.
     */

	// Amazon affiliate ID.
	public static String AMAZON_AFFILIATE_ID = "";

	// Amazon Web Services access key.
	public static String AMAZON_AWS_ACCESS_KEY_ID = "";

	// Amazon Web Services secret key.
	public static String AMAZON_AWS_SECRET_KEY = "";

	// Last.fm secret key.
	public static String LAST_FM_SECRET_KEY = "";
	/**
     * The debug, log file and always-on-top switches are the only Boolean settings given a
     * starting value; most other Boolean and Integer settings are not, and they must be set before
     * the save method runs.
     */
	// we define one debug flag to be checked against in different classes.

	// Enables/disables debug mode:
	public static Boolean bDebugMode = Boolean.FALSE;

	// Flag indicates that debug output may be logged:
	public static Boolean bUseLogFile = Boolean.TRUE;

	// Flag indicates that we will keep JukeANator main window on top of any other
	//  window:
	public static Boolean bAlwaysOnTop = Boolean.FALSE;
	/**
	 * Settings are held in wrapper types, so each is null until assigned; unboxing one in a
	 * condition or arithmetic before that throws NullPointerException.
	 */

	private static Boolean $Ge = Boolean.FALSE;
	// true while the owner is logged in to the admin screen
	/**
     * When set, free credits aren't limited by the daily quota.
     */

	private boolean $He = false;
	// main panel, switched between the "user" and "admin" cards
	/**
     * This panel houses the card panel
     */
	// this stuff is for the paging panel

	// GUI page panels:
	private JPanel mainPanel;
	// mainPanel components
	// panel holding the browse views ("classic", "genre", "table")
	protected JPanel $Je;
	// layout manager for the main panel
	/**
     * Card layout of the card panel
     */
	private CardLayout mainLayout;
	// layout manager for the browse panel
	private CardLayout cardLayout;
	// cached Integer constants
	// Panel type values stored in the history entries

	/**
	 * Boxed Integer constants are made once through IntegerFactory so that later code can pass
	 * them where an Integer object is expected without boxing on each call.
	 */
	private static final Integer $Me = IntegerFactory.create(0);
	private static final Integer $Ne = IntegerFactory.create(2);
	private static final Integer $Oe = IntegerFactory.create(3);
	// class data
	private static final Integer $Pe = IntegerFactory.create(4);
	/**
	 * The current panel mode.
	 */
	// current navigation mode
	// current view mode
	// display mode: 1 is the alternate display
	// Current display mode
	// CD panel layout mode.
	// 2 = popular view, 3 = search view

	protected int $Qe = 0;
	// previous navigation mode
	protected int $Re = 0;

	// Cached border objects:
	protected static transient Border selectedBorderPc = null;
	protected static transient Border unselectedBorderQc = null;

	// Reusable LineBorder objects:

	/**
	 * White line border 1 point wide.
	 */
	public static final LineBorder whiteLineBorder1pt = new LineBorder(Color.white, 1);

	/**
	 * Red line border 1 point wide.
	 */
	public static final LineBorder redLineBorder1pt = new LineBorder(Color.red, 1);

	/**
	 * Blue line border 1 point wide.
	 */
	public static final LineBorder blueLineBorder1pt = new LineBorder(Color.blue, 1);

	/**
	 * Black line border 1 point wide.
	 */
	public static final LineBorder blackLineBorder1pt = new LineBorder(Color.black, 1);

	/**
	 * Gray line border 1 point wide.
	 */
	public static final LineBorder grayLineBorder1pt = new LineBorder(Color.gray, 1);

	/**
	 * White line border 2 points wide.
	 */
	public static final LineBorder whiteLineBorder2pt = new LineBorder(Color.white, 2);

	/**
	 * White line border 3 points wide.
	 */
	public static final LineBorder whiteLineBorder3pt = new LineBorder(Color.white, 3);

	/**
	 * Red line border 3 points wide.
	 */
	public static final LineBorder redLineBorder3pt = new LineBorder(Color.red, 3);

	// Blue line border 3 points wide
	public static final LineBorder blueLineBorder3pt = new LineBorder(Color.blue, 3);

	// Name of the song font:
	public static final String DEFAULT_SONG_FONT_NAME = "Tahoma";
	/**
	 * This starts out as the default font name but is public and mutable. The fontNN fields below
	 * read it only once, during class initialization, so a later change to songFontName does not
	 * reach fonts that already exist.
	 */
	public static String songFontName = DEFAULT_SONG_FONT_NAME;

	// Standard point sizes for JukeANator screen fonts
	public static Font font48pt = new Font(songFontName, Font.BOLD, 48);
	/**
	 * The sizes from 48 down to 10 points are bold. Only 9 and 8 points use the plain style.
	 */
	public static Font font32pt = new Font(songFontName, Font.BOLD, 32);
	public static Font font31pt = new Font(songFontName, Font.BOLD, 31);
	public static Font font30pt = new Font(songFontName, Font.BOLD, 30);
	public static Font font29pt = new Font(songFontName, Font.BOLD, 29);
	public static Font font28pt = new Font(songFontName, Font.BOLD, 28);
	public static Font font27pt = new Font(songFontName, Font.BOLD, 27);
	public static Font font26pt = new Font(songFontName, Font.BOLD, 26);
	public static Font font25pt = new Font(songFontName, Font.BOLD, 25);
	public static Font font24pt = new Font(songFontName, Font.BOLD, 24);
	public static Font font23pt = new Font(songFontName, Font.BOLD, 23);
	public static Font font22pt = new Font(songFontName, Font.BOLD, 22);
	public static Font font21pt = new Font(songFontName, Font.BOLD, 21);
	/**
   * Shared fonts read songFontName during static initialization, so that field must already hold a
   * value when this class is first loaded, or the fonts get the default family.
   */
	public static Font font20pt = new Font(songFontName, Font.BOLD, 20);
	public static Font font19pt = new Font(songFontName, Font.BOLD, 19);
	public static Font font18pt = new Font(songFontName, Font.BOLD, 18);
	public static Font font17pt = new Font(songFontName, Font.BOLD, 17);
	public static Font font16pt = new Font(songFontName, Font.BOLD, 16);
	public static Font font15pt = new Font(songFontName, Font.BOLD, 15);
	public static Font font14pt = new Font(songFontName, Font.BOLD, 14);
	public static Font font13pt = new Font(songFontName, Font.BOLD, 13);
	/**
     * Built during static initialisation from songFontName. It serves as the fallback font in
     * setFont whenever no configured size yields a font.
     */
	public static Font font12pt = new Font(songFontName, Font.BOLD, 12);
	public static Font font11pt = new Font(songFontName, Font.BOLD, 11);
	/**
    * Built during class initialisation from songFontName, so that name has to resolve before this
    * class first loads.
    */
	public static Font font10pt = new Font(songFontName, Font.BOLD, 10);
	/**
	 * These two smallest sizes are plain rather than bold, unlike every other size in the series.
	 */
	public static Font font9pt = new Font(songFontName, Font.PLAIN, 9);
	/**
	 * Each font is built once at class load from the value songFontName has then. Changing
	 * songFontName later does not rebuild these fonts.
	 */
	public static Font font8pt = new Font(songFontName, Font.PLAIN, 8);
	/**
	 * Keys are boxed Integers from 8 to 32. An int lookup boxes the same way and finds them, while
	 * any size outside that range returns null.
	 */
	// Fonts keyed by size
	/**
     * Maps boxed Integer point sizes to fonts. The lookup methods only ever ask for keys from 8 to
     * 32.
     */
	
	/**
	 * This is a raw HashMap with no generic types, so the compiler does not check the key and
	 * value types of its entries. It is final and shared by every instance, so its contents
	 * persist for the life of the class.
	 */
	public static final Map fontMap = new HashMap();
	// Classic components
	// The search table cell renderer

	// Cached renderers for search and popular screens
	private SearchTableCellRenderer $Se;
	// The popular table cell renderer
	private PopularTableCellRenderer $Te;
	// TABLE panel
	// panel used to hold all cdPanels

	private JPanel $Ue;
	private boolean $Ze = false;
	private boolean $0e = false;
	private boolean $1e = false;
	// genre panel components
	// Genre components

	protected JPanel $2e;
	// The Genre label

	protected JLabel $3e;
	// The JList that displays the CD entries.
	// a list of genres

	protected JList $nb;

	private JScrollPane $4e;
	private boolean $7e = false;
	// JUKEBOX WINDOW BUTTONS
	//
	// The buttons on the view panel...
	//
	// The up and down buttons on the "View List of..." panel

	private JButton $8e;

	private JButton $9e;
	// The close button for the "View List of..." Panel

	private JButton $af;
	// track panel components
	// Table components
	// Holder and CD panel for layout mode 2.

	protected JPanel $bf;

	private JScrollPane $cf;
	// table of popular songs
	// The table used on the "Popular" or "Recent" popup panel
	// Popular Panel components

	// Popular page table:
	protected JTable $db;
	// The "View" label

	private JLabel $ef;
	// The "Ranking" label
	private JLabel $ff;
	private JLabel $gf;
	// key binding components
	private JButton $hf;

	private JLabel $if;
	private JButton $jf;

	private JLabel $kf;
	private JButton $lf;
	// The "Normal" label

	private JLabel $mf;
	private JButton $nf;
	// The "Power" label

	private JLabel $of;
	private JButton $pf;
	// The "Top 50" label

	private JLabel $qf;
	private JButton $rf;
	// The "Top 100" label

	private JLabel $sf;
	private JButton $tf;
	// The "All" label

	private JLabel $uf;
	private JButton $vf;
	// The "Recent" label

	private JLabel $wf;
	// The close button for the "Popular" Panel
	private JButton $xf;
	// The up and down buttons for the "Popular" panel

	private JButton $yf;

	private JButton $zf;
	// flag indicating whether to keep the current selection

	protected boolean $Af = false;

	private boolean $Bf = true;
	//	4 shows the most recently played songs
	// 4==new CDs mode, 1==Songs mode.

	/**
	 * Starts at 4, while the search page counterpart further down starts at 3.
	 */
	private int $Cf = 4;
	// table lead index

	/**
	 * A value of -1 serves as the "no selection" marker, matching the other -1 indexes in this
	 * class.
	 */
	private int $Df = -1;
	// cd panel lead index

	private int $Ef = -1;
	// songs picked for queuing in one pass

	/**
	 * Starts as an empty list rather than null, so callers can iterate over it before it has been
	 * filled.
	 */
	private ArrayList selectedSongs = new ArrayList();
	// List object used to populate table.
	// table entries

	private ArrayList $Gf;
	// The default number of popular song entries to return

	/**
	 * Initial value of 50. Nothing here bounds it, so it stays 50 until other code changes it.
	 */
	private int $Hf = 50;
	/**
     * Most popular songs
     */

	private ArrayList $If;
	private ArrayList $Jf;
	private ArrayList $Kf;
	private ArrayList $Lf;
	private ArrayList $Mf;
	private ArrayList $Nf;
	private ArrayList $Of;
	// comparator used to sort entries by number of plays

	// Comparators used to sort songs:
	private Comparator $Pf = new NumberOfPlaysComparator();
	/**
	 * Each comparator is created once per panel and kept for reuse, so sorting does not allocate a
	 * new comparator every time.
	 */
	private Comparator $Qf = new KaraokeSongComparator();
	private Comparator $Rf = new PowerPlaysComparator();
	// The PopularTable model

	// Table model used by popular table:
	protected PopularTableModel $Sf;
	// popular table column headings
	/**
     * Rank column header
     */
	// The table colum headers for the popular table

	// Column titles for popular song list:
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

	private boolean columnsHidden = true;

	private TableColumn $1f = null;
	private TableColumn $2f = null;
	private TableColumn $3f = null;

	// Number formatting utility class:
	private NumberFormat nf = null;
	// SEARCH panel

	private TableColumn $4f = null;

	// Settings panel:
	private JPanel listPanel;

	private ArrayList $6f;

	private ArrayList $7f;

	private ArrayList $8f;

	private ArrayList $9f;

	private ArrayList $ag;

	private ArrayList $bg;

	private JTabbedPane $cg;
	// fields specific to the alternate display mode

	private DefaultListModel cdListModel;
	// JList containing list of CD "numbers" for the selection list

	protected JList $eg;

	private JScrollPane $fg;

	private JScrollPane $gg;
	/**
     * Song queue list
     */
	// GUI
	private JList $hg;

	private JLabel queuedCountLabel;
	private JTextField queuedCountField;
	private JLabel seekPosLabel;

	protected JSlider seekSlider;

	private JButton playNextButton;
	private JButton $ng;
	private JButton playNowButton;
	private JButton moveUpButton;
	private JButton moveDownButton;
	private JButton removeButton;
	private JButton removeAllButton;
	private JButton $tg;
	private JButton savePlaylistButton;
	private JButton randomizeButton;
	private JButton $wg;
	private JButton $xg;
	private JButton $yg;
	private JButton $zg;
	private JButton $Ag;
	private JButton $Bg;
	private JButton $Cg;
	private JLabel versionLabel;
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
	/**
	 * The spinner that gets a wider layout in the settings scroll pane.
	 */
	// Parental Advisory components
	private JSpinner $Ug;
	private JSpinner $Vg;
	private JCheckBox $Wg;
	private JCheckBox $Xg;
	private JCheckBox $Yg;
	private JCheckBox $Zg;
	private JCheckBox $0g;
	private JCheckBox $1g;
	private JCheckBox $2g;
	private JCheckBox $3g;
	private JCheckBox $4g;
	private JSpinner delayASpinner;
	private JSpinner newCDAgeThresholdSpinner;
	private JSpinner delayBSpinner;
	private JSpinner delayCSpinner;
	private JSpinner $9g;
	private JSpinner level0Spinner;
	private JSpinner $bh;
	private JSpinner $ch;
	private JSpinner numberToQueueSpinner;
	private JSpinner eventCountSpinner;
	private JCheckBox $fh;
	private JCheckBox $gh;
	private JSpinner randomPlayDurationBeginSpinner;
	private JSpinner randomPlayDurationEndSpinner;
	private JCheckBox $jh;
	private JSpinner $kh;
	private JCheckBox $lh;
	private JSpinner $mh;
	private JCheckBox $nh;
	private JCheckBox $oh;
	// player volume spinner
	private JSpinner $ph;
	private JSpinner $qh;
	private JSpinner lineInVolumeSpinner;
	private JCheckBox $sh;
	private JSpinner lowPriorityVolumeSpinner;
	private JSpinner waveVolumeSpinner;
	private JCheckBox $vh;
	private JSpinner $wh;
	private JSpinner $xh;
	private JSpinner $yh;
	private JSpinner $zh;
	private JSpinner $Ah;
	private JSpinner $Bh;
	private JCheckBox $Ch;
	private JSpinner $Dh;
	private JCheckBox $Eh;
	private JCheckBox $Fh;
	private JSpinner limitLowSpinner;
	private JSpinner limitHighSpinner;
	private JCheckBox $Ih;
	private JSpinner gainLowSpinner;
	private JSpinner gainHighSpinner;
	private JSpinner comPortSpinner;
	private JSpinner timeoutASpinner;
	private JSpinner timeoutBSpinner;
	private JSpinner timeoutCSpinner;
	private JCheckBox $Ph;
	private JCheckBox $Qh;
	private JCheckBox $Rh;
	private JSpinner streamDelaySpinner;
	private JCheckBox $Th;
	private JSpinner webServerPortSpinner;
	private JCheckBox $Vh;
	private JSpinner remoteDataSourceBufferSpinner;
	private JTextField $Xh;
	private JTextField $Yh;
	// Acceptor count display and value
	private JTextField $Zh;
	private JButton reportButton;
	private JButton $1h;
	private JButton $2h;
	private JButton $3h;
	private JButton $4h;
	private JButton incrementButton;
	private JButton $6h;
	private JButton $7h;
	// Key bindings that can be changed.
	/**
	 * Maps key names to the config property they were read from.
	 */

	/**
	 * Raw HashMap created empty for each instance, so it is never null.
	 */
	private HashMap $8h = new HashMap();

	private DefaultListModel $9h;
	/** Jukebox activity list. */
	private JList $ai;
	private JScrollPane $bi;
	private JLabel jukeboxListLabel;
	private JLabel songQueueLabel;
	/**
     * Current priority label
     */
	private JLabel $ei;
	private JLabel activityLabel;
	// acceptor dollar count

	protected Integer $gi;

	private JLabel timeRemainingLabel;
	private JTextField timeRemainingField;
	// search panel components
	// Search
	// Panel showing the selected CD.

	protected JPanel $ji;
	/**
	 * Search type codes, used by $Nf and reset by $Pf. The value 2 and any other unlisted value
	 * mean a song search.
	 */
	// 0=artist, 1=cd title, 3=all, otherwise song
	/**
	 * Current search type
	 */
	// 0 = artist, 1 = cd, 2 = song, 3 = all

	/**
	 * Starts at 3, while the popular page counterpart starts at 4.
	 */
	private int $ki = 3;

	/**
	 * A value of -1L means no time has been recorded yet. A real currentTimeMillis value is never
	 * negative, so it cannot be confused with this marker.
	 */
	private long lastSearchTime = -1L;

	/**
	 * A value of -1 means no index has been chosen.
	 */
	private int $mi = -1;

	private int searchIndexNi = -1;

	/**
	 * Null until a query string is stored. Code that reads this field must handle null.
	 */
	private String pendingSearch = null;

	private int $pi = -1;

	private String $qi = null;

	private JScrollPane $ri = null;

	private JPanel $si = null;
	/**
	 * The table model for search mode
	 */
	//
	// The "Search" panel objects
	//
	// The Search table model
	// Search Panel components

	// Table model for search results
	protected SearchTableModel $ti = null;
	/**
	 * The table used in search mode
	 */
	// The Search table

	// Table to hold search results:
	protected JTable $ui = null;
	// The table column header for the Search table

	// Column title for the search results table:
	private String $vi = Res.getMessageText("SEARCH_COLUMN_1");
	/**
	 * The instruction or subject label of the search panel
	 */
	// The search results label

	private JLabel $wi = null;
	// The search for label

	private JLabel $xi = null;
	// The search go button

	private JButton $yi = null;
	// The search clear button
	private JButton $zi = null;
	// The close button
	private JButton $Ai = null;
	// The scroll up button
	private JButton $Bi = null;
	// The scroll down button
	private JButton $Ci = null;
	// The search by label
	private JLabel $Di = null;
	// The search by artist label
	private JLabel $Ei = null;
	private JButton $Fi = null;
	// The search by song
	private JLabel $Gi = null;
	private JButton $Hi = null;
	// The search by cd title label
	private JLabel $Ii = null;
	private JButton $Ji = null;
	// The search all label
	private JLabel $Ki = null;
	private JButton $Li = null;
	/**
	 * The CD panel cleared when the panel mode is 3.
	 */
	/**
	 * The CD player used by the Search panel
	 */
	// The CD panel that was most recently selected.
	//
	// The selected cd panel
	//
	protected CDPanel $Mi = null;
	/**
	 * The editable JTextField in the Search panel
	 */
	// status/credits panel components

	protected JTextField $Ni = null;
	//
	// The keyboard panel
	//

	private KeyboardPanel $5c = null;
	// Bottom panel GUI
	//
	// The panel which holds the display. It is hidden while the language
	// elements are initialized, so the user doesn't see them being updated.
	//
	private JPanel $Oi;
	private JButton $Pi;
	/*
     * Buttons...
     */
	// The "Popular" button
	private JButton $Qi;
	// The "Genres" button
	private JButton $Ri;
	private JButton $Si;
	private JButton $Ti;
	private JButton $Ui;
	private JButton $Vi;
	private JButton $Wi;
	private JButton $Xi;
	private JButton $Yi;
	private JButton $Zi;
	// The label with the total number of cds in the database
	private JLabel $0i;
	/**
     * Total CD count
     */
	private JTextField $1i;
	// The "License" button
	private JButton licenseButton;
	// The now playing label
	private JLabel $3i;
	private JPanel $4i;
	/**
     * Status label
     */
	// The "paused" label
	protected JLabel $5i;
	/**
     * Song currently playing
     */
	private JTextField $6i;
	private JButton $7i;
	// The label for the next to play songs
	private JLabel $8i;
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

	private JLabel patentLabel;
	private JLabel $bj;

	// Artist slider:
	public AntiAliasedJSlider allArtistsSlider;
	private AllArtistsButtonArrayPanel $cj;
	// The selections remaining label
	private JLabel $dj;
	/**
     * Credit count display
     */

	protected JTextField $Mb;
	// The selection label
	private JLabel $ej;
	/**
     * Selection code entry field
     */
	private JTextField $Lb;
	private JButton thumbPauseButton;
	private JButton thumbNextButton;
	private JButton thumbIncrementButton;
	private JButton thumbDecrementButton;
	/**
     * Short current priority label
     */
	private JLabel $jj;
	private JLabel timeLeftLabel;
	private JButton numberButton1;
	private JButton numberButton2;
	private JButton numberButton3;
	private JButton numberButton4;
	private JButton numberButton5;
	private JButton numberButton6;
	private JButton numberButton7;
	private JButton numberButton8;
	private JButton numberButton9;
	private JButton numberButton0;
	// The button used for english/spanish language support.

	private JButton $lj;
	// The cancel and enter buttons
	private JButton $mj;
	private JButton $nj;
	// attributes used for comparison purposes
	// to prevent un-necessary UI refresh
	// Song description text

	private String $rj = null;
	private String $sj = null;
	// Refresh timer

	private Timer $g;

	private Random $tj;

	/**
	 * Initialized to the empty string rather than null, so equals() comparisons against this field
	 * cannot throw a NullPointerException.
	 */
	private String timeRemainingText = "";
	private String lastTimeRemaining = "";
	// count of the number of queued songs
	private int idleCountWj = 0;

	private int lastQueuedCount = -1;
	// Running totals of number of bills deposited and awards

	protected boolean $yj = false;
	protected boolean $zj = false;
	protected boolean $Aj = false;
	protected boolean $Bj = false;
	protected boolean $Cj = false;
	// attributes for tracking pending additions to the queue
	protected int $Dj = 0;
	protected int counterEj = 0;
	protected int counterFj = 0;
	// Counts deposits; every fourth one awards a bonus-only credit check
	protected int $Gj = 0;
	// Pulse acceptor counters of the key dispatcher: quarter pulses towards the next credit, dollar
	// pulses towards the next increment, increments not yet paid, and the time of the last pulse.
	// The timer pays the increments held once AcceptorIncrementThresholdMillis has passed since
	// the last pulse.
	protected int pulseCount = 0;
	protected int pulseTicks = 0;
	protected int incrementCount = 0;
	protected long lastPulseTime = 0l;
	/**
     * credits can be null; the save method writes "0" for it in that case.
     */
	// credits stuff
	// The number of available credits and ptr to the first CD/Genre displayed
	// Number of credits currently available.
	// jukebox system information

	/**
	 * A boxed Integer that starts out null. Unboxing it before it has been assigned throws a
	 * NullPointerException.
	 */
	public static Integer credits;
	/**
	 * These int constants hold the same values as TWO_INTEGER, THREE_INTEGER and FOUR_INTEGER, for
	 * use where a primitive int is needed.
	 */
	private static final int STATE_TWO = 2;
	private static final int STATE_THREE = 3;
	private static final int STATE_FOUR = 4;
	/**
     * Number of digits in a jukebox selection code
     */

	/**
	 * Initial value of 5.
	 */
	private int $Ab = 5;
	// number of the current CD
	// CD Pointer Stuff
	// The pointer must point to the first CD to be displayed
	// keep track of the currently selected cd
	// and song

	protected int $Lj = 0;
	// highest CD number
	// Last CD to be displayed

	private int $Mj = 0;
	// all CD entries

	protected List $lb;

	protected List fullCdItems;
	// index of the selected genre entry
	// Genre Pointer Stuff

	protected int $Oj = 0;
	// index returned when no matching CD entry is found
	// Last Genre
	private int $Pj = 0;
	// list of CDEntry beans and entries for alphabetic names
	/**
     * CD entries, indexed by $Oj.
     */

	protected List $Qj;
	/**
     * This list contains the genre listing.
     */

	protected List $Rj;
	/**
	 * The CD and song tracking.
	 */
	// manager for the CD and song tree
	// Keeps tracks of song cds, queue, and current/next to play

	public TreeMgr treeMgr;
	// player manager for handling playing of songs

	public PlayerMgr playerMgr;
	// bill acceptor manager

	public Object acceptorMgr;

	private File $Sj = null;

	/**
	 * Both this field and the next start at 1, not 0, so division or stepping by them is well
	 * defined from the start.
	 */
	private int $Tj = 1;

	protected int idleCount = 1;

	protected boolean silenceReset = false;

	/**
	 * Captured once, when the instance is constructed. Elapsed time is measured from this point.
	 */
	protected long lastActiveTime = System.currentTimeMillis();
	protected int lastPlayerStatus = 0;
	// StringBuffer to build the song descriptions

	/**
	 * The capacities of 128 and 256 are only initial sizes. StringBuffer grows past them as needed
	 * and is synchronized on every call.
	 */
	protected StringBuffer $Yj = new StringBuffer(128);
	private StringBuffer logLineBuffer = new StringBuffer(256);
	/**
	 * Used for building UI labels.
	 */
	// String buffer used when editing strings
	private StringBuffer sb = new StringBuffer(256);
	// Currently playing song and next to play song data structures
	// the current and the next song to play (scheduled)

	public TreeMgr.PlayListEntry currentSong;
	public TreeMgr.PlayListEntry nextSong;
	/**
    * Set true only in initTree(), either when the tree already holds CDs or after the add-music
    * wait loop ends.
    */
	// Tree done.
	private boolean treeReady = false;
	/**
	 * If true, the song scan prompts are skipped.
	 */
	private boolean skipPrompts = false;
	// special event vars

	private boolean addingDir = false;
	// Updated as queue changes

	private boolean irishAdded = false;
	
	private long lastSaveTime = 0;
	// force refresh the jukebox table when the table view is re-shown

	private boolean irishLoaded = false;
	// Set to true if anything was added to the playlist this session.

	private boolean irishRemoved = false;

	private boolean xmasAdded = false;
	// Toggled on when functionality has been enabled

	private boolean xmasLoaded = false;

	// The date events' own flags above; the panel's state flags follow.
	private boolean xmasRemoved = false;
	private boolean bPlaylistDirty = false;
	private boolean bStatsDirty = false;
	private boolean bScrollToEnd = false;
	private boolean bPlaying = false;
  private boolean $7j = false;
	// Toggled on when jukebox should shutdown as soon as app. exits

	private boolean $8j = false;

	protected boolean bHibernating = false;

	// Command names:
	public static final String GET_ELAPSED_TIME = "GET_ELAPSED_TIME";
	public static final String INCREMENT_ELAPSED_TIME = "INCREMENT_ELAPSED_TIME";
	public static final String INCREMENT_CREDITS = "INCREMENT_CREDITS";
	public static final String SHUTDOWN = "SHUTDOWN";
	public static final String HIBERNATE = "HIBERNATE";
	public static final String WAKEUP = "WAKEUP";
	public static final String ACCEPTOR_COUNT = "ACCEPTOR_COUNT";
	public static final String PAUSE = "PAUSE";
	public static final String REJECT = "REJECT";
	public static final String VOLUME_UP = "VOLUME_UP";
	public static final String VOLUME_DOWN = "VOLUME_DOWN";
	public static final String ADD_SONG = "ADD_SONG";
	public static final String ADD_ALBUM = "ADD_ALBUM";
	public static final String ADD_ARTIST = "ADD_ARTIST";
	public static final String ADD_GENRE = "ADD_GENRE";
	public static final String REMOVE_SONG = "REMOVE_SONG";
	public static final String FLUSH_QUEUE = "FLUSH_QUEUE";
	public static final String GET_SONG_PLAYER_STATUS = "GET_SONG_PLAYER_STATUS";
	public static final String GET_RANDOM_PLAY_SETTINGS = "GET_RANDOM_PLAY_SETTINGS";
	public static final String GET_CURRENT_SONG_STATE = "GET_CURRENT_SONG_STATE";
	public static final String GET_QUEUED_SONGS = "GET_QUEUED_SONGS";
	public static final String GET_HOME_PAGE_CDS = "GET_HOME_PAGE_CDS";
	public static final String GET_POPULAR_PAGE_SONGS = "GET_POPULAR_PAGE_SONGS";
	public static final String GET_SEARCH_PAGE_SONGS = "GET_SEARCH_PAGE_SONGS";
	public static final String GET_GENRES = "GET_GENRES";
	public static final String GET_CD_PTR_FOR_GENRE_INDEX = "GET_CD_PTR_FOR_GENRE_INDEX";
	public static final String GET_CD_PTR_FOR_SONG_NUMBER = "GET_CD_PTR_FOR_SONG_NUMBER";
	public static final String GET_PLAYLISTS = "GET_PLAYLISTS";
	public static final String ADD_PLAYLIST = "ADD_PLAYLIST";
	public static final String PLAY = "PLAY";
	public static final String MAKE_SONG_NEXT = "MAKE_SONG_NEXT";
	public static final String MOVE_UP = "MOVE_UP";
	public static final String MOVE_DOWN = "MOVE_DOWN";
	public static final String RANDOMIZE_QUEUE = "RANDOMIZE_QUEUE";
	public static final String SET_RANDOM_SETTINGS = "SET_RANDOM_SETTINGS";
	// Toggled on when jukebox is in hibernation mode

	protected boolean $ak = false;

	protected boolean $bk = false;

	protected boolean $ck = false;
	// Back-button history; each entry is an Object[6] holding the panel type and its state

	/**
	 * A raw java.util.Stack, which is synchronized and has no generic types.
	 */
	private Stack $dk = new Stack();
	// Set while a history entry is being restored

	protected boolean $ek = false;
	/**
    * Collects the search, popular and genre buttons, and only those that were actually added to
    * the panel.
    */
	/**
   * Passed to $Hg together with an x, a width and a y offset during layout; it is created empty
   * and is never null.
   */

	/**
	 * This list is final and created empty for each instance, so its reference never changes and
	 * it is never null.
	 */
	private final List $jk = new ArrayList();

	/**
	 * Final Swing panel that is also its own action, window, mouse and change listener, so it can be
	 * registered directly as the handler for those events.
	 */

	/* JukeBox Settings ################################################## */
	// Toggled on if using remote data source
	/**
	 * Public static settings are shared by every instance and can be changed from any class in the
	 * program.
	 */
	public static Boolean bUseTopFoldersForGenre, bUseID3TagsForGenre,
	  bReadID3TagsOnRescan, bCompressDataFiles, bUseRemoteDataSource;
	/**
	 * Integer rather than int, so a null check is needed before using it as a number.
	 */
	public static Integer remoteDataSourceBuffer;
	private static String lastScanPath;
	public static String remoteDataSourceUrl;
	public static String currentSongListTimestamp, serverSongListTimestamp;
	/**
     * locationName may be null before saving; the save method replaces null with a placeholder
     * text.
     */
	// Location Name
	// LICENSE
	// Customer Email address
	// Customer name
	public static String locationName, customerEmail, customerName, ascapAccountNumber, bmiAccountNumber,
	  sesacAccountNumber;
	private static String licenseCode, serverLicenseKey;
	public static String songCopierDestination;
    public static Boolean songCopierUseFolders, songCopierUseNumberPrefix, bShowQueued, 
      bPerformExcludesOnSongQueue;
	/**
	 * Genre exclude filters list, comma separated.
	 */
	private static String $Bk;
	/**
	 * Passcode for auto-provisioning, from /passcode= or the AutoProvisionPasscode property.
	 */
    private static String autoProvisionPasscode;
	/**
	 * Artist exclude filters list, comma separated.
	 */
	private static String $Ck;
	/**
	 * Randomly filtered by genre song exclude set, this reflects the
	 * set of songs that will NOT be played when the jukebox goes into
	 * random play mode. This set of songs is filtered out from the playlist
	 * using the genre. When the jukebox goes into random play mode it will
	 * filter out any genres found in this set from the song selection process.
	 */
	/**
	 * Randomly filtered by artist song exclude set, this reflects the
	 * set of songs that will NOT be played when the jukebox goes into
	 * random play mode. This set of songs is filtered out from the playlist
	 * using the artist. When the jukebox goes into random play mode it will
	 * filter out any artists found in this set from the song selection process.
	 */
	/**
	 * Raw Set, so element types are not checked at compile time and reads need a cast.
	 */
	public static Set randomSongExcludedGenresSet, randomSongExcludedArtistsSet;
	// Toggled on if jukebox should switch between different playlists depending on time of day
	private static Boolean $Dk;
	public static Boolean bUseRandomSongPlayThreshold;
	// Time of day jukebox playlist
	private static Integer $Ek;
	private static String $Fk;
	// Currently loaded time of day playlist
	private File $Gk = null;
	// Toggled on if jukebox should randomly play songs by genre
	// Should we allow 'random by genre' instead of just completely random?
	public static Boolean bRandomByGenre;
	private static Boolean $Hk;
	// set while the program itself changes the selection
	/**
     * Disables song selection events from having their normal effect. You can
     * control this by putting the code inside a condition testing this
     * variable. This is useful when you want to do song selection
     * programmatically.
     */
	/** Occurs from system side, not from user mouse or keyboard click */
	/**
	 * Primitive flag, so it starts false rather than null, unlike the Boolean settings around it.
	 */
	public static boolean bSystemChangingSelection;
	// Support toggle between single click selection and double-click
	//
	// Used to enable single click selection
	//
	public static Boolean bEnableSingleClickSelection, bShowConfirmation;
	// Whether or not whole album selection is enabled.
	private static Boolean $Ik,
	  $Jk,
	  $Kk;
	// all artists slider view of popular song screen vs. original view showing style
	// Toggled on if all Artists slider should be displayed
	public static Boolean bEnableAllArtistsSlider,
	  bEnableCdTitleReleaseDateSorting;
	// Whether or not decay is enabled.
	private static Boolean $Lk;
	// Decay time in hours.
	private static Integer $Mk;
	/**
	 * A static final field with no initializer must be assigned exactly once in a static
	 * initializer, or the class does not compile.
	 */
	private static final Integer minimumSongPlayGap;
	public static Integer minimumMinutesBetweenSongPlays;
	/**
	 * Same rule: assigned once in static initialization and fixed after that.
	 */
	private static final Integer songPlayRecordLimit;
	private static Integer $Pk;
	public static Boolean bUseGenreSongPlayRestrictions;
	public static String songPlayLimitOverridePattern;
	/**
	 * Same rule: assigned once in static initialization and fixed after that.
	 */
	private static final Integer $Qk;
	private static Integer $Rk; 
	private static Integer $Sk;
	// Toggled on if 'explicit' songs should always be played (clean filter off)
	// Should we play explicit songs
	public static Boolean bPlayExplicitSongs;
	// Time window to allow explicit lyrics
	public static Integer allowExplicitLyricsBegin, allowExplicitLyricsEnd;
	// Toggled on if all songs in queue should stop upon hibernation
	public static Boolean bPerformFlushUponHibernation;
	private static Integer $Tk;
	public static Integer betweenSongsDelaySeconds;
	private static Integer $Uk;
	protected static Integer $Vk;
	public static Integer screenSaverInterval;
	private static Boolean $Wk;
	public static Boolean bUseTypeAheadSearch;
	private static Boolean $Xk;
	// Type of screensaver to display
	public static String screenSaverType;
	private static Boolean $Yk,
	  $Zk;
	/**
	 * Starts at -1, below any valid list index, so it matches no entry until a song index is
	 * stored.
	 */
	private int $1k = -1;
	// Jukebox volume
	public static Integer playerVolume;
	// Jukebox Master Volume level
	// Jukebox Line-In Volume level
	// Jukebox Wave Volume level
	private static Integer $2k, $3k, $4k;
	public static Integer lowPrioritySongVolume, 
	  level_0, level_1, level_2;
	/**
     * This many free credits are allowed per day.
     */
	/**
     * This many free credits have been used today.
     */
	private static Integer $5k, $6k;
	public static Boolean useLowPrioritySongVolume;
	private static Boolean $7k;
	private static Integer $8k, $9k;
	/**
	 * Set when a song scan is started.
	 */
	protected boolean scanPending = true;
	private boolean bNewYearAdjusted = false;
	private static Integer maxCreditsPerUser;
	private boolean bDisplayingStatus = false;
	private boolean bPlayingSong = false;
	private boolean bShowingSplash = false;
	private boolean bRefreshing = false;
	private boolean bPaused = false;
	private boolean bSongLoading = false;
	private boolean bQueueChanged = false;
	// Free Play Stuff
	private static Integer $jl, $kl;
	// Number of credits per bill
	protected static Integer $ml, $nl, $ol;
	protected static Boolean $pl;
	protected static Integer $rl, $sl, $tl, $ul;
	private static Integer $vl;
	public static Integer newCDAgeThreshold;  
	private static Integer $wl;
	private static Integer $xl, $yl;
	public static Boolean bSuppressFileChooserDialogOnRescan;
	public static String scanPaths;
	protected static String $zl;
	protected boolean bAllowScreenSaver = true;
    protected static String ignorePaths;
	private static Boolean copyNewContent;
	private static String $Cl;
	public static String cdDvdRomPath;
	// also sets the table row height
	/**
   * Kept as text and compared with "16" and "14"; it is also parsed as an int when large scroll
   * bars are on, so it must hold digits when that switch is set.
   */
	/**
     * Raw configured font size text, parsed and clamped by setFont. It may be null or padded with
     * whitespace.
     */
	public static String songFontSize;
	// Toggled on if an external display is detected
	public static Boolean bHasDualDisplay;
	// Jukebox external display x, y position, width, height
	public static Integer secondaryDisplayX, secondaryDisplayY, secondaryDisplayWidth, secondaryDisplayHeight;
	public static String patentLabelText, infoLabelText;
	/**
	 * The name of the Operating System.
	 */
	/**
	 * These four finals must each be assigned once during static initialization and cannot change
	 * afterwards.
	 */
	public static final String osName;
	public static final String osArch;
	public static final String osVersion;
	public static final String javaVersion;
	public static String songPlayer;
	/**
	 * The folder that new content is copied from.
	 */
	private static String $El;
	protected static String $Fl, 
	  $Gl, 
	  $Hl, 
	  $Il, 
	  $Jl,
	  $Kl,
	  $Ll,
	  $Ml,
	  $Nl,
	  $Ol;
	public static Boolean bRemoveDuplicatesFromPlaylists;
	public static String vlcLocation;
	public static Boolean bEnableVlcOptions;
	public static String vlcOptions;
	public static String winampLocation;
	public static Boolean bShowWinampSecondaryDisplay;
	public static String kodiServerHostname;
    public static Integer kodiServerPort;
    public static String kodiUsername;
    public static String kodiPassword;
    private static String ownerPassword, adminPassword;
    public static String vlcServerHostname;
    public static Integer vlcServerPort;
    public static String vlcUsername;
    public static String vlcPassword;
    // Bill acceptor type
    protected static String $Ql;
    private static String $Rl;
    protected static Integer $Sl;
    protected long lastHeartbeatTime = 0;
    private static Integer $Ul;
    private static Boolean $Vl,
      $Wl,
      $Xl,
      $Yl,
      $Zl,
      $0l,
      $1l;
    // else show karaoke or recently played
    /**
     * Set TRUE to enable karaoke mode
     */
    // Jukebox built in karaoke mode enabled
    // Flag to enable NirCmd for managing line in volume on Windows 32-bit
    // Toggled on if jukebox has unlimited credits
    public static Boolean bShowNewCdsByDefaultOnPopularScreen,
      bKaraokeMode,
      bUnzipKaraokeZip,
      bAskNameForKaraoke,
      bHideKaraokeExitBtn,
      bEnableEnhancedKaraokeMode,
      bEnableNirCmdForLineInVolume,
      bExclusiveMode,
      bUnlimitedCredits;
    private static Boolean $2l;
    protected static Integer $3l;
    protected static Boolean $4l;
    // Key bindings that can be changed.
    // Lower player volume.
    // De-activate the player.
    // Select previous genre button.
    // Select bottom button.
    // Select popular button.
    // Select next button.
    // Select prev button.
    // Select next genre button.
    // Pause the player.
    // Reject the song.
    // Back button.
    // Enter button.
    // Select style button.
    // Raise player volume.
    protected static String scrollCdPanelUpKey,
      scrollCdPanelDownKey,
      deleteSongKey,
      cancelButtonKey,
      yesButtonKey,
      acceptorIncrementOnesKey,
      acceptorIncrementQuartersKey,
      playerVolumeDownKey,
      lockQueueKey,
      unlockQueueKey,
      playerHibernateKey,
      prevGenreButtonKey,
      bottomButtonKey,
      popularButtonKey,
      nextButtonKey,
      prevButtonKey,
      nextGenreButtonKey,
      playerPauseKey,
      playerRejectKey,
      backButtonKey,
      enterButtonKey,
      styleButtonKey,
      playerVolumeUpKey,
      searchButtonKey,
      playerWakeupKey,
      okButtonKey,
      topButtonKey,
      englishSpanishButtonKey,
      closeButtonKey,
      upButtonKey,
      downButtonKey,
      oneButtonKey,
      twoButtonKey,
      threeButtonKey,
      fourButtonKey,
      fiveButtonKey,
      sixButtonKey,
      sevenButtonKey,
      eightButtonKey,
      nineButtonKey,
      zeroButtonKey;
    /** Folder where data files are stored. */
    public static String dataDir;
    private static SecretKeySpec cryptoKey;
    private static char passwordChar1;
    private static char passwordChar2;
    private static char passwordChar3; 
    private static char passwordChar4; 
    private static char passwordChar5; 
    private static char passwordChar6; 
    private static char passwordChar7; 
    private static char passwordChar8;
    private static char passwordChar9;
    private static char passwordChar10;
    private static char passwordChar11;
    private static char passwordChar12;
    private static String saltValue;
    private static String kdfAlgorithm;
    private static String cipherAlgorithm;
    public static int screenWidth, screenHeight;
    // Resize factors relative to the default 1024x768 resolution
    public static double dResizeFactor;
    public static double dAspectRatio;
    public static int availableScreenWidth, availableScreenHeight;
    public static double availableResizeFactor;
    public static double availableAspectRatio;
    /**
     * These constants are fixed defaults; the non-final names below hold the file names actually
     * in use.
     */
    public static final String strTitle = "JukeANator";
    public static final String PROPERTIES_FILENAME_DEFAULT = "JukeANator.properties";
    public static final String SONGLIST_FILENAME_DEFAULT = "JukeANator.DAT";
    public static final String CDSTATS_FILENAME_DEFAULT = "CDStats.TXT";
    // Properties filename
    /**
     * Not final and not initialized here, so each stays null until code assigns it.
     */
    public static String PROPERTIES_FILENAME, 
      SONGLIST_FILENAME, 
      GENREMAP_FILENAME,
      CDSTATS_FILENAME,
      PLAYLIST_FILENAME;
    public static OrderedProperties properties;
	/** Trace line buffer. */
	/**
	 * StringBuffer synchronizes each append, so single appends from several threads do not
	 * interleave.
	 */
	private static StringBuffer logBuffer = new StringBuffer();
	/** Logging file. */
	// Logging file output descriptor.
	public static BufferedWriter out;
	/** The log file which is written to. */
	public static File logFile;
	/** Trace indentation header. */
	public static String strTrcHdr;
	/**
	 * Trace entry kinds; the three values must stay distinct so ENTER, EXIT and COMMENT can be
	 * told apart.
	 */
	public static final int ENTER = 0;
	public static final int EXIT = 1;
	public static final int COMMENT = 2;
	private static PrintStream logPrintStream;
	private static BufferedOutputStream logBufferedStream;
	private static FileOutputStream logFileStream;
	private static String quarterOne;
	private static int $5m;
	private static String quarterTwo;
	private static String quarterThree;
	private static String quarterFour;
	private static String nextYearQuarterOne;
	// license expired
	private static boolean $an;
	// license expiring soon
	private static boolean licenseExpiring;
	// license message
	private static String $cn;
	// ASCAP
	private static boolean readExtendCodeFile;
	private static Date licenseDate;
	/**
	 * Final reference fixed once at class initialization; the format object it points to is still
	 * shared by all callers.
	 */
	private static SimpleDateFormat logDateFormat;
	// current license suffix
	private static String $en;
	// license hours remaining
	private static int $fn;
	/**
	 * CR, CD, C, NC and L each pair a distinct int code with a one-letter string and a
	 * two-character string; changing one member of a group without the others breaks the pairing.
	 */
	public static final int CR = -1;
	public static final String LTR = "R";
	public static final String CR_DLT = "&@";
	public static final int CD = 0;
	public static final String LTD = "A";
	public static final String CD_DLT = "__";
	public static final int C = 1;
	public static final String LTC = "C";
	public static final String C_DLT = "##";
	public static final int NC = 5;
	public static final String LTNC = "P";
	public static final String NC_DLT = "@#";
	public static final int L = 6;
	public static final String LTL = "L";
	public static final String L_DLT = "&&";
	/**
	 * D has no letter or two-character string paired with it here, unlike the five codes above.
	 */
	public static final int D = 10;
	// serial number
	public static String sid;
	// Control file currently being checked.
	private static File $gn;
	private static boolean bAscapStandalone;
	private static boolean $in;
	private static boolean $jn;
	private static boolean $kn;
	private static boolean $ln;
	private ImageIcon $mn = null;
    // Screen saver class reference
    /* Screensaver-related util vars */
    protected IScreenSaver screenSaver = null;
    // Screen saver CD panel and secondary display content player
    private CDPanel cdPanel = null;
    private SecondaryDisplayContentPlayer $pn = null;
    /**
     * Static flags, shared by all panels, that start false.
     */
    public static boolean bShowingCreditCardAuthDialog;
    /**
     * Dialog used for messages to the user
     */
    public ConfirmationDialog confirmationDialog = null;
    public QueuedSongListDialog queuedSongListDialog = null;
    public ProgressFrame progressFrame = null;
    /**
     * Starts false for each new panel.
     */
    protected boolean bInitialized = false;
    // Application splash screen.
    public static ImageIcon splashImage;
    public static SplashScreen splashScreen;
    public static Thread splashThread;
    // Icons and text colours of audio, karaoke and video entries in karaoke mode.
    public static ImageIcon audioIcon, karaokeIcon, videoIcon;
    public static Color audioIconColor, karaokeIconColor, videoIconColor;
    protected Thread $rn;
    protected ServerSocket serverSocket;
    // Set to end the remote command thread before it accepts its next connection.
    protected volatile boolean stopRequested = false;
    private KeyboardFocusManager $tn;
    /**
    * Polled by initTree() every two seconds. It must be cleared when adding music finishes, or
    * initTree() never returns.
    */
    // True while songs are being added.
    /**
     * Starts false for each new panel.
     */
    private boolean $un = false;
    protected static ImageIcon enabledButtonIcon,
      pressedButtonIcon,
      enabledRedButtonIcon;
    protected static Color backgroundColor,
      buttonColor,
      labelColor;
    private static ImageIcon pressedRedButtonIcon,
      toggleEnabledIcon,
      togglePressedIcon,
      footerImage,
      cursorImage,
      overlayImage;

	protected static Color $vb;

	private static Boolean $uk = true;

	private static Boolean $vk = true;

	private static Boolean $wk = true;

	private static Boolean $xk = true;
	public static FileChooser fileChooser = null; // file chooser for add CD
	// instance data
	// GUI references
	// CD panels for the default layout.
	//
	// The cd panels
	//

	private CDPanel $Ve = null; // browse CD panel top left
	private CDPanel $We = null; // browse CD panel top right
	private CDPanel $Xe = null; // browse CD panel bottom left
	private CDPanel cdPanelBottomRight = null; // browse CD panel bottom right
	// CD panel selected in the genre view
	// CD panels for layout mode 4.
	private CDPanel $5e = null; // browse CD panel extra A
	private CDPanel $6e = null; // browse CD panel extra B
	// CD panel selected in the popular table view

	/**
	 * The CD panel cleared when the panel mode is 2.
	 */
	protected CDPanel $df = null;
    // Number of bonus credits on 2, 5, 10, 20, 50 bill deposits
    protected static Integer $ql = IntegerFactory.create(0);

    /**
     * Nothing pushes or reads this stack: enableButtons enables the back button by the history stack
     * $dk, as $5f() does.
     */
    private Stack undoStack = new Stack();

	private final static SimpleDateFormat	dateFormat;
	/**
	 * Static and mutable, so one value is shared by the whole program rather than held per panel.
	 */
	/** Tiered lt. */
	// License type; stays 10 until a control file key matches.
	/**
     * License state. The license button icons in initLanguageElements are rendered only when this
     * is zero or negative.
     */
	// license type
	
   public static int lt;
   /**
     * Set TRUE when displaying a dialog box
     */
   // Operator dialog is showing
   
   public static boolean bShowingDialog = false;

	/**
	 * Panel that also acts as the action, window, mouse and change listener. Its static fields hold
	 * application-wide settings and shared resources, all set once when the class loads.
	 */

	
	static {
		fontMap.put(8, font8pt);
		fontMap.put(9, font9pt);
		fontMap.put(10, font10pt);
		fontMap.put(11, font11pt);
		fontMap.put(12, font12pt);
		fontMap.put(13, font13pt);
		fontMap.put(14, font14pt);
		fontMap.put(15, font15pt);
		fontMap.put(16, font16pt);
		fontMap.put(17, font17pt);
		fontMap.put(18, font18pt);
		fontMap.put(19, font19pt);
		fontMap.put(20, font20pt);
		fontMap.put(21, font21pt);
		fontMap.put(22, font22pt);
		fontMap.put(23, font23pt);
		fontMap.put(24, font24pt);
		fontMap.put(25, font25pt);
		fontMap.put(26, font26pt);
		fontMap.put(27, font27pt);
		fontMap.put(28, font28pt);
		fontMap.put(29, font29pt);
		fontMap.put(30, font30pt);
		fontMap.put(31, font31pt);
		fontMap.put(32, font32pt);
	}

	/**
	 * fontSize and font start in step (12 maps to font12pt). Code that changes one should update
	 * the other through fontMap.
	 */
	public static int fontSize = 12;
	// Font constants
	public static Font font = font12pt;
	// Background colors for various GUI elements:
	// Color constants

	public static Color bgColorDarkGray = new Color(48, 48, 48);

	public static Color bgColorDarkBlue = new Color(0, 0, 128);

	public static Color offWhite = new Color(192, 192, 192);
	public static int textFieldHeight = 20;
	/**
	 * Static, so these last-check values are shared by every instance of the panel and survive
	 * when the panel is recreated.
	 */

	private static long lastCheckTimeOj = System.currentTimeMillis();
	private static long lastTraceMillis = 0L;
	private static String traceTimestamp;
	private static String autoProvisionEmail = null;
	public static int iElapsedUserInactivity = 0; 

	private static boolean bVolumeMuted = false;
	/**
	 * Public static counters and flags, so every instance shares them and they can be changed from
	 * anywhere.
	 */

	public static int bProcessEnterCounter = 0;
	public static int bProcessSearchCounter = 0;

	public static boolean bProcessEnter = false;
	public static boolean bProcessSearch = false;
	/**
	 * Public static flag, shared by every instance of the panel.
	 */
	/**
	 * Dirty properties flag.
	 */
	/**
    * Raised when a property changes and cleared only by saveProperties() after the store call.
    */
	// Changed properties since last written.
	// Gets toggled on when properties file needs to be written

	public static boolean bDirtyPropertiesFlag = false;
	// Country and language codes for localization:
	// Language and Country

	public static String COUNTRY_US = "US";
	public static String LANGUAGE_EN = "en";
	public static String COUNTRY_MX = "MX";
	public static String LANGUAGE_ES = "es";
	// COUNTRY/LANGUAGE SUPPORT

	public static String defaultCountry = MP3Jukeboxx.COUNTRY_US; // US||MX
	public static String defaultLanguage = MP3Jukeboxx.LANGUAGE_EN; // en||es
	// Localization country and language:

	// US||MX
	public static String country = MP3Jukeboxx.defaultCountry;

	// en||es
	public static String language = MP3Jukeboxx.defaultLanguage;
	/**
	 * The Boolean settings below are boxed objects that start as null, unlike the earlier flags
	 * that are set to Boolean.FALSE or Boolean.TRUE. Unboxing one of these before it has been
	 * assigned throws a NullPointerException.
	 */
	/**
    * These flags are boxed Booleans. Code that unboxes them or calls equals on them throws
    * NullPointerException if a flag is still null, so all of them must be loaded before initGui()
    * runs.
    */
	/**
   * These switches are boxed Booleans that are unboxed inside if conditions, so each must be
   * assigned before the layout method runs or a NullPointerException is thrown there.
   */
	//if true, the number buttons are not laid out

	/**
	 * These are boxed Booleans, so unboxing one that has been set to null throws a
	 * NullPointerException.
	 */
	public static Boolean bHideNumberBtns = false;
	//if true, lay out the Next Song button and text area

	public static Boolean bShowNextBtn = false;
	//if true, lay out the Veto button
	// Configurable parameters *********************
	// Enable veto button

	public static Boolean bEnableVetoBtn = false;
	// Number of credits required for a veto.
	// Credits needed to to veto a song

	public static Integer creditsPerVeto = 3;

	public static Boolean bShowEnableQueuedSongListDialog = false;

	public static Boolean bEnableShowCdPanelDialog = false;

	public static String cdPanelDialogSongFontSize = "16";

	public static Boolean bDynamicEnglishSpanish = false;

	public static Boolean bDisableAdminScreenToggle = false;

	public static Boolean bUseEntireScreen = true;

	public static Boolean bGrabFocusOnStartup = true;

	public static Boolean bShowCoverArtOnDetachedSongPlayers = false;

	public static Boolean bDisplaySongFirstOnCompilation = true;
	//if true use enlarged scroll bars

	// if true - shows bigger scroll bars
	public static Boolean bUseBigScrollBars = true;

	public static Boolean bRenderQueueColorsByGenre = false;
	// NUMBER OF SONGS TO PRELOAD IN QUEUE PERIODICALLY
	// The number of songs to add to the Queue when the user clicks the "Quick Queue" button

	public static Integer numberToQueue = IntegerFactory.create(0);

	private static Boolean $fk = false;

	private static Integer $gk = IntegerFactory.create(15);
	// Should we enable a duration of time during which random play is allowed

	public static Boolean bEnableRandomPlayDuration = false;
	/**
	 * The begin and end values of the random play duration are both null until set. Nothing here
	 * enforces that begin is less than or equal to end.
	 */
	// Hour to allow random play to start	

	/**
	 * The default window runs from 8 to 17, with Begin lower than End.
	 */
	public static Integer randomPlayDurationBegin = IntegerFactory.create(8);
	// Hour to stop allowing random play

	public static Integer randomPlayDurationEnd = IntegerFactory.create(17);

	private static Boolean $hk = false;

	private static Boolean $ik = true;
	private static Boolean $kk = true;
	private static Boolean $lk = true;
	public static Boolean bStyleButtonVisible = true;
	private static Boolean $mk = true;
	private static Boolean $nk = true;
	private static Boolean $ok = true;
	private static Boolean $pk = true;
	private static Boolean $qk = true;

	private static Boolean $rk = true;
	private static Boolean $sk = true;
	private static Boolean $tk = false;

	private static Boolean $0k = true;
	private static Boolean $ll = true;
	// Whether or not update is enabled.
	private static Boolean $Dl = true;
	private static Boolean bSavePlayedSongsToFile = true;

	// enable web server support on jukebox
	public static Boolean bUseWebServer = false;

	// port to listen on
	public static String webServerPort = "80";

	// clients that can access the web server
	public static String authorizedWebClients = "127.0.0.1";

	// admin web clients
	public static String authorizedAdminWebClients = "127.0.0.1";

	// port to listen for remote commands
	public static Integer receiveRemoteCommandPort = IntegerFactory
			.create(7095);

	public static Boolean bPrefetchForRemoteDataSource = true;

	static {
		// This block assigns fields declared further up in the class, so it runs after their
		// declaration initializers. Any value here replaces the declared one.
		bUseTopFoldersForGenre = true;
		bUseID3TagsForGenre = false;
		bReadID3TagsOnRescan = false;
		bCompressDataFiles = false;
		bUseRemoteDataSource = false;

		// size of buffer used for downloading data from server
		remoteDataSourceBuffer = IntegerFactory.create(4096);

		lastScanPath = "www.media-server.example/demo";
		remoteDataSourceUrl = MP3Jukeboxx.lastScanPath;

		currentSongListTimestamp = "0";
		serverSongListTimestamp = "";

		locationName = "";
		customerEmail = "";
		customerName = "";
		ascapAccountNumber = "";
		bmiAccountNumber = "";
		sesacAccountNumber = "";

		songCopierDestination = "G:\\";
		songCopierUseFolders = true;
		songCopierUseNumberPrefix = true;

		bShowQueued = false;

		bPerformExcludesOnSongQueue = false;

		$Bk = "";
		$Ck = "";
		randomSongExcludedGenresSet = new TreeSet();
		randomSongExcludedArtistsSet = new TreeSet();
		$Dk = false;

		bUseRandomSongPlayThreshold = false;
		$Ek = IntegerFactory.create(0);
		$Fk = "";

		bRandomByGenre = false;
		$Hk = false;

		bSystemChangingSelection = false;

		bEnableSingleClickSelection = true;

		bShowConfirmation = true;

		$Ik = false;

		$Jk = false;
		$Kk = true;

		bEnableAllArtistsSlider = false;

		bEnableCdTitleReleaseDateSorting = false;

		$Lk = true;

		$Mk = IntegerFactory.create(3);

		minimumSongPlayGap = IntegerFactory.create(0);
		// Both names refer to the same Integer. Integers are immutable, so reassigning one field
		// later leaves the other unchanged.
		minimumMinutesBetweenSongPlays = minimumSongPlayGap;

		songPlayRecordLimit = IntegerFactory.create(1000);
		// The backup starts equal to the limit (1000) and stays unchanged when songPlayRecordLimit
		// is reassigned.
		$Pk = songPlayRecordLimit;

		bUseGenreSongPlayRestrictions = false;

		songPlayLimitOverridePattern = "L,L,R,L,L";

		$Qk = IntegerFactory.create(5000);
		// Same pairing as the play limit: the queue limit and its backup both start at 5000.
		$Rk = $Qk;

		$Sk = IntegerFactory.create(30);

		bPlayExplicitSongs = true;

		// Begin (17) is larger than End (5). Code comparing a value against this pair must treat
		// it as a window that wraps past the end of the range, not as begin less than end.
		allowExplicitLyricsBegin = IntegerFactory.create(17);
		allowExplicitLyricsEnd = IntegerFactory.create(5);

		bPerformFlushUponHibernation = true;

		$Tk = IntegerFactory.create(30);

		betweenSongsDelaySeconds = IntegerFactory.create(0);

		$Uk = IntegerFactory.create(1);

		$Vk = IntegerFactory.create(1);

		screenSaverInterval = IntegerFactory.create(15);

		$Wk = true;

		bUseTypeAheadSearch = true;

		$Xk = false;

		screenSaverType = "noncommercial";

		$Yk = true;

		$Zk = false;

		$0k = false;

		playerVolume = IntegerFactory.create(75);

		$2k = IntegerFactory.create(75);

		$3k = IntegerFactory.create(75);

		$4k = IntegerFactory.create(75);

		useLowPrioritySongVolume = false;

		lowPrioritySongVolume = IntegerFactory.create(45);
		// Three ascending levels: 0, 5 and 10.
		level_0 = IntegerFactory.create(0);
		level_1 = IntegerFactory.create(5);
		level_2 = IntegerFactory.create(10);

		$5k = IntegerFactory.create(24);

		$6k = IntegerFactory.create(0);

		$7k = false;

		$8k = IntegerFactory.create(3);

		$9k = IntegerFactory.create(14);

		// columnCount and columnWidth are independent defaults; their product here is 9 x 15 =
		// 135.
		$jl = IntegerFactory.create(9);
		$kl = IntegerFactory.create(15);
		$ll = false;

		$ml = IntegerFactory.create(3);

		$nl = IntegerFactory.create(5);

		$ol = IntegerFactory.create(2);

		$pl = false;

		$rl = IntegerFactory.create(0);

		$sl = IntegerFactory.create(5);

		$tl = IntegerFactory.create(10);

		$ul = IntegerFactory.create(20);

		$vl = IntegerFactory.create(50);

		newCDAgeThreshold = IntegerFactory.create(120);

		$wl = IntegerFactory.create(100);

		$xl = IntegerFactory.create(500);

		$yl = IntegerFactory.create(200);

		bSuppressFileChooserDialogOnRescan = false;

		scanPaths = "";
		$zl = "";

		ignorePaths = "";

		copyNewContent = false;

		$Cl = "E:";

		cdDvdRomPath = "";

		$Dl = true;

		songFontSize = "12";

		bHasDualDisplay = false;

		// monitor layout configuration
		secondaryDisplayX = 1024;
		// The secondary display is placed directly to the right of a 1024-wide primary: x = 1024,
		// y = 0, size 1024 x 768.
		secondaryDisplayY = 0;
		secondaryDisplayWidth = 1024;
		secondaryDisplayHeight = 768;

		patentLabelText = "(c) 2000 Sample Audio Works Inc. All Rights Reserved.";
		infoLabelText = "E-mail comments/suggestions to Alex Sample at:  support@mail.example";

		osName = System.getProperty("os.name");
		osArch = System.getProperty("os.arch");
		osVersion = System.getProperty("os.version");
		javaVersion = System.getProperty("java.version");

		songPlayer = "vlc";

		$El = "com.talsarel.jukeanator.player.DetachedVlcMgr"; // a class name, as PlayerMgr loads it

		$Fl = ".mp3,.wav,.cda,.flc,.flac";
		$Gl = "";
		$Hl = ".mp3,.wav,.cda,.flc,.flac,.wma,.oma,.m4p,.aac,.m4a,.m4b";

		$Il = "";
		$Jl = ".mp3,.wav,.cda,.flc,.flac,.wma,.oma,.m4p,.aac,.m4a,.m4b";

		$Kl = ".mpg,.mpeg,.flv,.avi,.wmv,.asf,.mov,.mp4,.divx,.3gp,.vob,.ogg";
		
		$Ll = ".mp3,.wav,.cda,.flc,.flac,.wma,.oma,.m4p,.aac,.m4a,.m4b";
		$Ml = "";
		
		$Nl = ".mp3,.wav,.cda,.flc,.flac,.wma,.oma,.m4p,.aac,.m4a,.m4b";
		$Ol = ".mpg,.mpeg,.flv,.avi,.wmv,.asf,.mov,.mp4,.divx,.3gp,.vob,.ogg";
		
		bSavePlayedSongsToFile = false;
		
		// removes any duplicate entries when generating playlists
		bRemoveDuplicatesFromPlaylists = false;

		// default VLC Media Player installation path
		vlcLocation = "C:/Program Files/VideoLAN/VLC";

		// enables vlc options
		bEnableVlcOptions = false;

		// vlc player options
		vlcOptions = "--force-dolby-surround=2,--hq-resampling,--volume=100,--norm-buff-size=20,"
			+ "--norm-max-level=1.60,--audio-filter=normvol:compressor,--no-video-title-show,--equalizer-bands=8.9 10.5 10.3 6.2 8.4 10.3 13 12.2 10.3 7,--equalizer-preamp=12";

		// default Winamp Media Player installation path
		winampLocation = "C:/Program Files/Winamp/winamp.exe";

		bShowWinampSecondaryDisplay = false;

		kodiServerHostname = "localhost";
		kodiServerPort = 8080;

		kodiUsername = "kodi";
		kodiPassword = "password";

		vlcServerHostname = "localhost";
		vlcServerPort = 8080;
		vlcUsername = "";
		vlcPassword = "password";
			
		$Ql = "pulse"; 

		$Rl = "COM1";

		$Sl = IntegerFactory.create(1);

		$Ul = IntegerFactory.create(500);

		$Vl = true;
		$Wl = true;
		$Xl = true;
		$Yl = false;
		$Zl = false;
		$0l = false;
		$1l = false;

		bShowNewCdsByDefaultOnPopularScreen = true;
		bKaraokeMode = false;
		bUnzipKaraokeZip = true;
		bAskNameForKaraoke = false;
		bHideKaraokeExitBtn = false;
		bEnableEnhancedKaraokeMode = false;
		bEnableNirCmdForLineInVolume = false;
		bExclusiveMode = false;
		bUnlimitedCredits = false;

		$2l = false;
		
		$3l = IntegerFactory.create(1000);

		$4l = false;

		// user action key strings
		scrollCdPanelUpKey = new String("F2");
		scrollCdPanelDownKey = new String("F3");
		deleteSongKey = new String("F8");
		cancelButtonKey = new String("e");
		yesButtonKey = new String("f");
		acceptorIncrementOnesKey = new String("a");
		acceptorIncrementQuartersKey = new String("l");
		playerVolumeDownKey = new String("d");
		lockQueueKey = new String("*");
		unlockQueueKey = new String("*");
		playerHibernateKey = new String("h");
		prevGenreButtonKey = new String("i");
		bottomButtonKey = new String("j");
		popularButtonKey = new String("k");
		nextButtonKey = new String("m");
		prevButtonKey = new String("n");
		nextGenreButtonKey = new String("o");
		playerPauseKey = new String("p");
		playerRejectKey = new String("r");
		backButtonKey = new String("q");
		enterButtonKey = new String("s");
		styleButtonKey = new String("t");
		playerVolumeUpKey = new String("u");
		searchButtonKey = new String("v");
		playerWakeupKey = new String("w");
		okButtonKey = new String("x");
		topButtonKey = new String("y");
		englishSpanishButtonKey = new String("z");
		closeButtonKey = new String(" ");
		upButtonKey = new String("b");
		downButtonKey = new String("c");
		oneButtonKey = new String("1");
		twoButtonKey = new String("2");
		threeButtonKey = new String("3");
		fourButtonKey = new String("4");
		fiveButtonKey = new String("5");
		sixButtonKey = new String("6");
		sevenButtonKey = new String("7");
		eightButtonKey = new String("8");
		nineButtonKey = new String("9");
		zeroButtonKey = new String("0");

		dataDir = null;

		// Set during class loading so that the setting is in place before any later network
		// connection is opened.
		System.setProperty("java.net.useSystemProxies", "true");
	    
		try {
			// The path ends with File.separator, so file names can be appended directly, for
			// example dataDir + PROPERTIES_FILENAME.
			dataDir = System.getProperty("user.home") + File.separator
					+ ".jukeanator" + File.separator;
			
			File file = new File(dataDir);
			if (!file.exists()) {
				// mkdir creates only the last folder, and its false result on failure is ignored.
				// dataDir keeps the path either way.
				file.mkdir();
			}
		} catch (Exception e) {
			// A failure is only printed. Loading continues with dataDir set, possibly to a folder
			// that does not exist.
			e.printStackTrace();
			System.err.println("Could not create home directory");
		}

		passwordChar1 = 'C';
		passwordChar2 = 'H';
		passwordChar3 = 'A';
		passwordChar4 = 'N'; 
		passwordChar5 = 'G'; 
		passwordChar6 = 'E'; 
		passwordChar7 = '_'; 
		passwordChar8 = 'M'; 
		passwordChar9 = 'E'; 
		passwordChar10 = '_'; 
		passwordChar11 = '0'; 
		passwordChar12 = '0';

		saltValue = "SALT_PLACEHOLDER";
		kdfAlgorithm = "PBKDF2WithHmacSHA1";
		cipherAlgorithm = "AES";		
		
		// derive the built-in secret key from the password characters and salt
		try {
			SecretKeyFactory f = SecretKeyFactory.getInstance(MP3Jukeboxx.kdfAlgorithm);
			
			// The order and value of every character feed the derived key. Changing any one
			// produces a different key, and data encrypted with the old key can no longer be
			// decrypted with it.
			char[] password = {MP3Jukeboxx.passwordChar1,MP3Jukeboxx.passwordChar2,MP3Jukeboxx.passwordChar3,MP3Jukeboxx.passwordChar4,MP3Jukeboxx.passwordChar5,MP3Jukeboxx.passwordChar6,MP3Jukeboxx.passwordChar7,MP3Jukeboxx.passwordChar8,MP3Jukeboxx.passwordChar9,MP3Jukeboxx.passwordChar10,MP3Jukeboxx.passwordChar11,MP3Jukeboxx.passwordChar12};
			// getBytes() uses the platform default charset. A salt with non-ASCII characters could
			// therefore give different bytes, and so a different key, on different systems.
			byte[] salt = MP3Jukeboxx.saltValue.getBytes();
			
			// The iteration count and key length are inputs to the derivation as well. Changing
			// either changes the key exactly as changing the password does.
			int iterations = 1024;
			
			// key length in bits
			int outputKeyLength = 128;
			// 128 bits gives a 16-byte AES key.
			PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, outputKeyLength);

			SecretKey skey = f.generateSecret(spec);
			// Re-labels the derived bytes as an AES key. The raw PBKDF2 key object carries the KDF
			// algorithm name, not the cipher name.
			SecretKeySpec baseKey = new SecretKeySpec(skey.getEncoded(), MP3Jukeboxx.cipherAlgorithm);
			
			MP3Jukeboxx.cryptoKey = new SecretKeySpec(baseKey.getEncoded(), MP3Jukeboxx.cipherAlgorithm);			
		}
        catch (NoSuchAlgorithmException nsae) {
        	// An exception thrown here escapes the static initializer as an
        	// ExceptionInInitializerError. The class then cannot be used for the rest of the JVM
        	// run.
        	throw new IllegalStateException("Could not initialize private key with factory instance: [" + MP3Jukeboxx.kdfAlgorithm + "] and algorithm: [" + MP3Jukeboxx.cipherAlgorithm + "], error: " + nsae.getMessage(), nsae);        	
        }
        catch (InvalidKeySpecException ikse) {
        	throw new IllegalStateException("Could not initialize private key with factory instance: [" + MP3Jukeboxx.kdfAlgorithm + "] and algorithm: [" + MP3Jukeboxx.cipherAlgorithm + "], error: " + ikse.getMessage(), ikse);        	
        }
		
		// With these defaults, resize factor 1.0 and aspect ratio 1.0 correspond to an unscaled
		// 1024 x 768 layout.
		MP3Jukeboxx.screenWidth = 1024;
		MP3Jukeboxx.screenHeight = 768;
		MP3Jukeboxx.dResizeFactor = 1.0;
		MP3Jukeboxx.dAspectRatio = 1.0;

		// identifies available bounds for running this application
		MP3Jukeboxx.availableScreenWidth = MP3Jukeboxx.screenWidth;
		MP3Jukeboxx.availableScreenHeight = MP3Jukeboxx.screenHeight;
		MP3Jukeboxx.availableResizeFactor = MP3Jukeboxx.dResizeFactor;
		MP3Jukeboxx.availableAspectRatio = MP3Jukeboxx.dAspectRatio;

		PROPERTIES_FILENAME = "JukeANator.properties";
		SONGLIST_FILENAME = "JukeANator.DAT";
		GENREMAP_FILENAME = "GenreCache.DAT";
		CDSTATS_FILENAME = "CDStats.TXT";
		PLAYLIST_FILENAME = "JukeANator.PL";

		// StringBuffer is synchronized, so several threads can append to this shared buffer.
		logBuffer = new StringBuffer();
		out = null; 
		logFile = null;
		strTrcHdr = "";

		$an = false;
		licenseExpiring = false;

		$cn = null;
		readExtendCodeFile = false;

		licenseDate = null;
		// A single SimpleDateFormat is shared through a static field, and SimpleDateFormat is not
		// thread-safe. Calls from several threads at once need outside synchronization.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		$en = null;
		$fn = 0;
		lt = 10;
		sid = null;
		$gn = null;

		bAscapStandalone = false;
		$in = false;
		$jn = false;
		$kn = false;
		$ln = false;
		bShowingDialog = false;
		bShowingCreditCardAuthDialog = false;

		// splash screen globals
		splashImage = null;
		splashScreen = null;
		splashThread = null;

		// The icons are loaded during class initialization, so loadIcon runs before any instance
		// exists and must use only fields already set above.
		audioIcon = loadIcon("images/audio_icon.png");
		audioIconColor = new Color(0, 255, 0); // GREEN

		karaokeIcon = loadIcon("images/karaoke_icon.png");
		karaokeIconColor = new Color(128, 0, 255); // PURPLE

		videoIcon = loadIcon("images/video_icon.png");
		videoIconColor = new Color(0, 128, 255); // BRIGHT BLUE

	}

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
						new com.talsarel.jukeanator.utils.WebServer(Integer.parseInt(webServerPort), 5, authorizedWebClients, authorizedAdminWebClients);
					}
				};
				webServerThread.start();
			}

			if (!restartApp) {
				$rn = new RemoteCommandThread(this, "ReceiveRemoteCommandThread");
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
		this.treeMgr = new TreeMgr(MP3Jukeboxx.ignorePaths);
		fileChooser = new FileChooser(mainFrame, null, ""); // the player built next may ask for its program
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

		initGui();

		if ($Wk && (MP3Jukeboxx.splashScreen != null)) {
			splashScreen.setMessageText(Res.getMessageText("SPLASH_SCREEN_3"));
		}

		initTree(showBackButton);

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
    		this.allArtistsSlider.addChangeListener(new AllArtistsSliderListener(this));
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
		this.mainPanel.add($Je, "user");
		this.mainPanel.add(listPanel, "admin");
		add(mainPanel);
		add($Oi);

		setForeground(Color.black);
		setBackground(Color.black);
        // On JVM exit the jukebox runs cleanup().
        Runtime.getRuntime().addShutdownHook(new ShutdownHookThread(this, "ShutDownHook"));

		// The panel is hidden while $vb runs, then shown again, so the rebuilt contents are not
		// painted halfway through.
		setVisible(false);
		$vb();
		setVisible(true);
		loadPlaylist();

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

		this.$tn = new KeyDispatcher(this);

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
		// The panel is built: the next timer tick enables the player and the rest ($lg).
		bPlaying = true;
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

		this.playerMgr.setSavePlayedSongsToFile(MP3Jukeboxx.bSavePlayedSongsToFile);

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
		addingDir = b;

		// When hidden, the highlight is drawn black on black so that it vanishes against the
		// background.
		if (addingDir) {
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
			final TreeMgr.CDEntry cdEntry = (TreeMgr.CDEntry)$Of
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
	
	/**
	 * Builds the search panel
	 */
	private final void $Je( ) {
		// Trace level 0 marks entry and level 1 marks exit, as in the other init methods.
		MP3Jukeboxx.trace( "initSearchPanel()", 0 );
		$ji = new JPanel();
		$ji.setForeground( Color.black );
		$ji.setBackground( Color.black );
		// Null layout: every child needs explicit bounds or it will not appear.
		$ji.setLayout( null );
		
		// Keyboard search
		$qi = null;
			
		// add "Search Results" label now
		$wi = new AntiAliasedJLabel(Res.getMessageText("SEARCH_RESULTS_LABEL"));
		$Gg( $wi );
		$wi.setFont( MP3Jukeboxx.font );
		$wi.setForeground( Color.yellow );	
		$ji.add( $wi );
		
		$xi = new AntiAliasedJLabel(Res.getMessageText("SEARCH_FOR_LABEL"));
		$Gg( $xi );
		$xi.setFont( MP3Jukeboxx.font );
		$xi.setForeground( Color.yellow );	
		$ji.add( $xi );

		$Ni = new AntiAliasedJTextField( "" );
		$Ni.setFont( MP3Jukeboxx.font );
		$Ni.setForeground( Color.black );
		$Ni.setBackground( Color.white );
		
		// bKaraokeMode must be set before this runs, because unboxing a null Boolean throws. In
		// karaoke mode the text field gets no Enter handling.
		if( !MP3Jukeboxx.bKaraokeMode.booleanValue() )
		{
			// Enter without modifiers starts the search
			$Ni.addKeyListener(new KeyAdapter() 
			{
				public void keyPressed(final KeyEvent event) 
				{
					// Only a bare Enter counts; Enter with Shift, Ctrl or Alt does nothing.
					if ((event.getKeyCode() == KeyEvent.VK_ENTER) &&
							(event.getModifiers() == 0)) 
					{
						// This reuses the GO button's command, so Enter and GO run the same
						// search. $yi is read when the key is pressed, after it has been assigned
						// below.
						actionPerformed(new ActionEvent($yi,
								ActionEvent.ACTION_PERFORMED, "searchSearch",
								event.getWhen(), 0));
					}
				}
			});
			$Ni.addKeyListener(new TypeAheadKeyListener(this));
		}
		
		$ji.add( $Ni );
		
		
		// Every action button receives the same full label set together with its own label; keep
		// this array identical wherever these buttons are rendered.
		final String[] actionLabels = new String[3];
		actionLabels[0] = Res.getMessageText("GO");
		actionLabels[1] = Res.getMessageText("CLEAR");
		actionLabels[2] = Res.getMessageText("CLOSE");
				
		$yi = new JButton();
		$yi.setName( "searchSearch" );
		$yi.setToolTipText( Res.getMessageText("SEARCH_TOOL_TIP") );
		$yi.setForeground( java.awt.Color.blue );
		$yi.setBackground( Color.black );
		$yi.setFont( font );
		$yi.setEnabled( true );
		$yi.addActionListener( this );
		$yi.setIcon(
			renderEnabledButton(90, 50, Res.getMessageText("GO"), actionLabels ) );
		$yi.setDisabledIcon(
			renderDisabledButton( 90, 50, Res.getMessageText("GO"), actionLabels ) );
		$yi.setPressedIcon(
			renderPressedButton( 90, 50, Res.getMessageText("GO"), actionLabels ) );
		$yi.setBorderPainted( false );
		$yi.setFocusPainted( false );
		
		$ji.add( $yi );
		
		$zi = new JButton();
		$zi.setName( "searchClear" );
		$zi.setToolTipText( Res.getMessageText("SEARCH_CLEAR_TOOL_TIP") );
		$zi.setForeground( java.awt.Color.blue );
		$zi.setFont( font );
		$zi.setEnabled( true );
		$zi.addActionListener( this );
		$zi.setIcon(
			renderEnabledButton( 90, 50, Res.getMessageText("CLEAR"), actionLabels));
		$zi.setDisabledIcon(
			renderDisabledButton( 90, 50, Res.getMessageText("CLEAR"), actionLabels) );
		$zi.setPressedIcon(
			renderPressedButton( 90, 50, Res.getMessageText("CLEAR"), actionLabels) );
		$zi.setBorderPainted( false );
		$zi.setFocusPainted( false );
			
		$ji.add( $zi );
		
		$Ai = new JButton();
		$Ai.setName( "searchCloseBtn" );
		$Ai.setForeground( java.awt.Color.blue );
		$Ai.setFont( font );
		$Ai.setEnabled( true );
		$Ai.addActionListener( this );
		$Ai.setIcon(
			renderEnabledButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$Ai.setDisabledIcon(
			renderDisabledButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$Ai.setPressedIcon(
			renderPressedButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$Ai.setBorderPainted( false );
		$Ai.setFocusPainted( false );
		$ji.add( $Ai );
		
		
		
		// Same rule for the arrow buttons: each receives both arrow labels.
		final String[] arrowLabels = new String[2];
		arrowLabels[0] = Res.getMessageText("UP");
		arrowLabels[1] = Res.getMessageText("DOWN");
		
		$Bi = new JButton();
		$Bi.setName( "searchUpBtn" );
		$Bi.setIcon(
				renderEnabledButton( 75, 75, Res.getMessageText("UP"), arrowLabels));
				$Bi.setDisabledIcon(
				renderDisabledButton( 75, 75, Res.getMessageText("UP"), arrowLabels));
				$Bi.setPressedIcon(
				renderPressedButton( 75, 75, Res.getMessageText("UP"), arrowLabels));
				$Bi.setBorderPainted( false );
				$Bi.setFocusPainted( false );
				
				$Bi.setEnabled( true );
				$Bi.addActionListener( this );
		$ji.add( $Bi );
		
		$Ci = new JButton();
		$Ci.setName( "searchDownBtn" );
		$Ci.setIcon(
			renderEnabledButton( 75, 75, Res.getMessageText("DOWN"), arrowLabels) );
		$Ci.setDisabledIcon(
			renderDisabledButton( 75, 75, Res.getMessageText("DOWN"), arrowLabels) );
		$Ci.setPressedIcon(
			renderPressedButton( 75, 75, Res.getMessageText("DOWN"), arrowLabels) );
		$Ci.setBorderPainted( false );
		$Ci.setFocusPainted( false );		
				
		$Ci.setEnabled( true );
		$Ci.addActionListener( this );
		$ji.add( $Ci );
		
		$Di = new AntiAliasedJLabel(Res.getMessageText("SEARCH_BY_LABEL"));
        $Gg( $Di );
		$Di.setFont( MP3Jukeboxx.$5g() );
		$Di.setForeground( Color.white );	
		$ji.add( $Di );
		
		$Fi = new JButton();
		$Fi.setName( "searchByArtistBtn" );
		
		$Fi.setIcon(
				MP3Jukeboxx.renderToggleEnabledButton() );
		$Fi.setDisabledIcon(
				MP3Jukeboxx.renderToggleDisabledButton() );
		$Fi.setPressedIcon(
				MP3Jukeboxx.renderTogglePressedButton() );
		$Fi.setBackground( Color.black );
		$Fi.setForeground( Color.black );
		$Fi.setBorderPainted( false );
		$Fi.setFocusPainted( false );
		$Fi.setContentAreaFilled( false );
		
		$Fi.setEnabled( true );
		$Fi.addActionListener( this );
		$ji.add( $Fi );
		
		$Ei = new AntiAliasedJLabel(Res.getMessageText("SEARCH_BY_ARTIST"));
		
		$Ei.setFont(MP3Jukeboxx.$5g());
		
        $Gg( $Ei );
		$Ei.setForeground( Color.yellow );	
		$Ei.setBackground( Color.black );
		
		$ji.add( $Ei );

		
		
		$Hi = new JButton();
		$Hi.setName( "searchBySongBtn" );
		
		$Hi.setIcon(
				MP3Jukeboxx.renderToggleEnabledButton() );
		$Hi.setDisabledIcon(
				MP3Jukeboxx.renderToggleDisabledButton() );
		$Hi.setPressedIcon(
				MP3Jukeboxx.renderTogglePressedButton() );
		$Hi.setBackground( Color.black );
		$Hi.setForeground( Color.black );
		$Hi.setBorderPainted( false );
		$Hi.setFocusPainted( false );
		$Hi.setContentAreaFilled( false );
		
		$Hi.setEnabled( true );
		$Hi.addActionListener( this );
		$ji.add( $Hi );
		
		$Gi = new AntiAliasedJLabel(Res.getMessageText("SEARCH_BY_SONG"));
		
		$Gi.setFont(MP3Jukeboxx.$5g());
		
        $Gg( $Gi );
		$Gi.setForeground( Color.yellow );	
		$Gi.setBackground( Color.black );
		
		$ji.add( $Gi );

		$Ji = new JButton();
		$Ji.setName( "searchByCDTitleBtn" );
		$Ji.setIcon(
				MP3Jukeboxx.renderToggleEnabledButton() );
		$Ji.setDisabledIcon(
				MP3Jukeboxx.renderToggleDisabledButton() );
		$Ji.setPressedIcon(
				MP3Jukeboxx.renderTogglePressedButton() );
		$Ji.setBackground( Color.black );
		$Ji.setForeground( Color.black );
		$Ji.setBorderPainted( false );
		$Ji.setFocusPainted( false );
		$Ji.setContentAreaFilled( false );
		
		$Ji.setEnabled( true );
		$Ji.addActionListener( this );
		$ji.add( $Ji );
		
		$Ii = new AntiAliasedJLabel(Res.getMessageText("SEARCH_BY_CD_TITLE"));
		
		$Ii.setFont(MP3Jukeboxx.$5g());
        $Gg( $Ii );
		$Ii.setForeground( Color.yellow );	
		$Ii.setBackground( Color.black );
		
		$ji.add( $Ii );

		
		
		$Li = new JButton();
		$Li.setName( "searchByAllBtn" );
		
		$Li.setIcon(
				MP3Jukeboxx.renderToggleEnabledButton() );
		$Li.setDisabledIcon(
				MP3Jukeboxx.renderToggleDisabledButton() );
		$Li.setPressedIcon(
				MP3Jukeboxx.renderTogglePressedButton() );
		$Li.setBackground( Color.black );
		$Li.setForeground( Color.black );
		$Li.setBorderPainted( false );
		$Li.setFocusPainted( false );
		$Li.setContentAreaFilled( false );
		
		// "All" is the only search-by button that starts disabled; the others start enabled.
		$Li.setEnabled( false );
		$Li.addActionListener( this );
		$ji.add( $Li );
		
		$Ki = new AntiAliasedJLabel(Res.getMessageText("ALL"));
		
		$Ki.setFont(MP3Jukeboxx.$5g());
		
        $Gg( $Ki );
		$Ki.setForeground( Color.yellow );	
		$Ki.setBackground( Color.black );
		
		$ji.add( $Ki );
		
		// The on-screen keyboard is bound to $Ni, so its presses go into the search field.
		$5c = new KeyboardPanel(0, 0, 1024, 300, 
				this.$Ni);
		
		
		$ji.add( this.$5c );
		
		// second add search Table to the scroll pane now
		$ui = $Ze();
		
		$ri = new JScrollPane();
		$ri.setForeground( Color.white );
		$ri.setBackground( bgColorDarkGray );
		$ri.getViewport().setForeground( Color.white );
		$ri.getViewport().setBackground( bgColorDarkGray );
		$ri.getViewport().add( $ui );
		$ri.setBorder( whiteLineBorder2pt );
			
		// add corner
		$si = new JPanel();
		$si.setBackground( Color.white );
		// Fills the gap above the vertical scrollbar with white, matching the border.
		$ri.setCorner(JScrollPane.UPPER_RIGHT_CORNER, $si );
		
		$ji.add( $ri );
		
		MP3Jukeboxx.trace( "initSearchPanel", 1 );
	}
	
	
	/**
	 * finds the insertion point in the mixed list of tree
	 * leaves for a given CD number
	 * 
	 * @param nCdIndex
	 * @return int index to tree node
	 */
	protected final int $Ke( int nCdIndex )
	{
		// Returned unchanged when $Qj has at most one element or when no CDEntry numbered above
		// nCdIndex exists.
		int ret = $Pj;

		int alphaSetSize = $Qj.size();
		
		// find the first CD entry with a number greater than nCdIndex
		
		if( alphaSetSize > 1 )
		{
			// Scanning starts at 1 and only CDEntry elements are compared; other elements in the
			// mixed list are stepped over. For example, with CD 5 at index 1, CD 9 at index 2 and
			// nCdIndex 7, the first larger number is at i = 2, so 1 is returned.
			for( int i = 1; i < alphaSetSize; i++ )
			{
				if( $Qj.get(i) instanceof TreeMgr.CDEntry &&
					nCdIndex < ((TreeMgr.CDEntry) 
						$Qj.get(i)).getCDNumberAsInt() )
				{
					// The slot just before the first larger CD number, so the given CD sorts after
					// everything at or below this index.
					ret = i - 1;
					break;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * display CD Panel
	 * 
	 * 
	 */
	protected void $Le( TreeMgr.PlayListEntry playListEntry )
	{
		
		// The search panel is hidden during the swap and shown at the end, as in the other display
		// methods.
		$ji.setVisible( false );
		
		// Only the parent CD of the playlist entry is shown, without track detail.
		TreeMgr.CDEntry cdBean = playListEntry.getParentCd();
		
		final boolean bShowTrackDetail = false;
		
		if( $Mi != null)
		{
			initCDPanel( $Mi, cdBean, bShowTrackDetail );
		}
		else
			$Mi = $Ye( cdBean, bShowTrackDetail );
		// Added on every call; adding a component that is already a child of the same container
		// moves it rather than duplicating it.
		$ji.add( $Mi );
		$Tb( $Mi, 514, 301, 509, 295 );
		$ji.setVisible( true );
	}
	
	/**
	 * display CD Panel
	 * 
	 * 
	 */
	protected void $Me( TreeMgr.JukeboxEntry cdLeaf )
	{
		$bf.setVisible( false );
		
		TreeMgr.CDEntry cdBean = null;
		
	    // Anything that is not a PlayListEntry is treated as a CDEntry and must be one.
	    if( cdLeaf instanceof TreeMgr.PlayListEntry )
	    {
	       cdBean = (( TreeMgr.PlayListEntry ) cdLeaf).getParentCd();
	    }
	    else
	    {
	       cdBean = ( TreeMgr.CDEntry ) cdLeaf;
	    }
       
		if( $df != null)
		{
			// The track panel always shows the CD with track detail.
			initCDPanel( $df, cdBean, true );
		}
		else
		{
			$df = $Ye( cdBean );
		}
		$bf.add( $df );
		$Tb( $df, 514, 301, 509, 295 );
		$bf.setVisible( true );
	}
	
	/**
	 * populate Genre List
	 * setup Genre Panel
	 */
	private final void $Ne( ) {
		MP3Jukeboxx.trace( "initGenrePanel()", 0 );
		$2e = new JPanel();
		$2e.setForeground( Color.black );
		$2e.setBackground( Color.black );
		$2e.setLayout( null );

		$3e = new AntiAliasedJLabel(Res.getMessageText("GENRE_LABEL"), 
				SwingConstants.CENTER );
		
        $Gg( $3e );
		$3e.setForeground( Color.white );	
		$3e.setBackground( Color.black );
		$3e.setFont(MP3Jukeboxx.$4g());
		$2e.add( $3e );

		// create Genre list
		$nb = new AntiAliasedJList( $Rj.toArray() );
		$nb.setForeground( Color.white );	
		$nb.setBackground( bgColorDarkGray );
		// renders each genre name in a wrapping text area
		$nb.setCellRenderer( new ListCellRenderer()
		{
			public Component getListCellRendererComponent( JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus )
			{
				// A new text area is built for every cell paint, so long genre names wrap instead
				// of being clipped.
				JTextArea textArea = new JTextArea( String.valueOf( value ) );
				textArea.setLineWrap( true );
				textArea.setWrapStyleWord( true );
				textArea.setFont( list.getFont() );
				textArea.setForeground( isSelected ? list.getSelectionForeground() : list.getForeground() );
				textArea.setBackground( isSelected ? list.getSelectionBackground() : list.getBackground() );
				return textArea;
			}
		} );
		// The initial selection is set before the listener below is added, so it does not trigger
		// a CD display during setup.
		$nb.setSelectedIndex($Oj);

		$nb.addListSelectionListener( new ListSelectionListener()
		{
			public void valueChanged( ListSelectionEvent event )
			{
				ListSelectionModel lsm = $nb.getSelectionModel();
				if( !lsm.isSelectionEmpty() )
				{
					
					// With several rows selected, only the lowest one is displayed.
					int selectedIndex = lsm.getMinSelectionIndex();
					
					// The selected row is the genre pointer, and $Qj holds each genre's first CD at
					// the genre's row.
					$Oj = selectedIndex;
					TreeMgr.CDEntry cdEntry = 
						(TreeMgr.CDEntry)$Qj.get( 
								$Oj );
					$Oe( cdEntry );
				}
			}
		} );
		
		// add GenreList and scrollpane
        $4e = new JScrollPane();
		
		$4e.getViewport().add( $nb );
		$2e.add( $4e );
		
		// the CD panels are created when a CD is first shown
		$5e = null;
        $6e = null;
        
      //add PageUp and PageDown buttons
		final String[] arrowLabels = new String[2];
        arrowLabels[0] = Res.getMessageText("UP");
        arrowLabels[1] = Res.getMessageText("DOWN");
        $8e = new JButton();
        $8e.setName( "genrePageUpBtn" );
        $8e.setBorderPainted( false );
        $8e.setIcon( 
    		renderEnabledButton(75, 75, Res.getMessageText("UP"), arrowLabels ));
        $8e.setPressedIcon( 
    		renderPressedButton(75, 75, Res.getMessageText("UP"), arrowLabels ));
        $8e.setDisabledIcon( 
    		renderDisabledButton( 75, 75, Res.getMessageText("UP"), arrowLabels ));
        $8e.setFocusPainted( false );
        
        $8e.setEnabled( true );
        $8e.addActionListener( this );
        $2e.add( $8e );
        
        $9e = new JButton();
        $9e.setName( "genrePageDnBtn" );
        $9e.setIcon( 
    		renderEnabledButton(75, 75, Res.getMessageText("DOWN"), arrowLabels ));
        $9e.setPressedIcon( 
    		renderPressedButton(75, 75, Res.getMessageText("DOWN"), arrowLabels ));
        $9e.setDisabledIcon( 
    		renderDisabledButton( 75, 75, Res.getMessageText("DOWN"), arrowLabels ));
        $9e.setBorderPainted( false );
        $9e.setFocusPainted( false );
        
        $9e.setEnabled( true );
        $9e.addActionListener( this );
        $2e.add( $9e );
        
      //add a "Close" button
		final String[] actionLabels = new String[3];
		actionLabels[0] = Res.getMessageText("GO");
		actionLabels[1] = Res.getMessageText("CLEAR");
		actionLabels[2] = Res.getMessageText("CLOSE");
        
        $af = new JButton();
		$af.setName( "genreCloseBtn" );
		$af.setIcon(
				renderEnabledButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$af.setDisabledIcon(
				renderDisabledButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$af.setPressedIcon(
				renderPressedButton( 90, 50, Res.getMessageText("CLOSE"), actionLabels) );
		$af.setBorderPainted( false );
		$af.setFocusPainted( false );
		
		$af.setEnabled( true );
		$af.addActionListener( this );
		$2e.add( $af );
			
		MP3Jukeboxx.trace( "initGenrePanel()", 1 );
	}
	
	/**
	 * display the current CD in the genre panel
	 */
	protected void $Oe( ) {
		// $Lj must be a valid index into $lb and the element there must be a CDEntry.
		$Oe( (TreeMgr.CDEntry ) this.$lb.get( this.$Lj ) );
	}
	
	/**
	 * display CD Panel
	 * 
	 * @param cdBean
	 */
	protected void $Oe( TreeMgr.CDEntry cdBean ) {
		
		// The panel is hidden while children are swapped and shown again at the end, so the
		// changes appear together.
		$2e.setVisible( false );
		
		// create CDPanel for CDEntry that is chosen for Detail display
		
		if( $5e != null ) {
			// Once created, the first panel is refilled in place and keeps the bounds it was given
			// on creation.
			initCDPanel( this.$5e , cdBean);
		}
		else {
			$5e = $Ye( cdBean);
			$2e.add( this.$5e );
			$Tb( this.$5e, 514, 2, 509, 295 );
		}
		
		// now check if next CD is also for same genre
		// by comparing Genre of this CD with that
		// of currentCD + 1
		$Lj = cdBean.getCDNumberAsInt();
		
		int nextCdIndex = $1e(2);
		
		// $lb is indexed by CD number, so the next CD exists only while $Lj + 1 stays at or below
		// the highest number $Mj.
		if( (nextCdIndex = $Lj+1) <= $Mj ) {
			
			
			TreeMgr.CDEntry nextCD = (TreeMgr.CDEntry) this.$lb
				.get(nextCdIndex);
			
			// check if bean property genre and next CD's
			// genre are the same
			if( cdBean.getGenre().equals( nextCD.getGenre() ) ) {
				// show second CD
				if( $6e != null ) {
					initCDPanel( $6e, nextCD );
					
					// $7e records that the second panel was removed from $2e, so it is added back
					// only once, when a same-genre neighbour shows up again.
					if( $7e ) {
						$7e = false;
						$2e.add( $6e );
					}
				}
				else {
					$6e = $Ye( nextCD );
					$Tb( this.$6e, 514, 301, 509, 295 );
					
					$2e.add( $6e );
				}
			}
			else {
				// The second panel object is kept for reuse and only detached; $7e marks that it
				// must be re-added.
				$7e = true;
				// remove 2nd CD from view
				if( $6e != null ) {
					$2e.remove( $6e );
				}
			}
		}
		else {
			$7e = true;

			// remove next CD from the genre panel
			if( $6e != null ) {
				$2e.remove( $6e );
			}
		}
		
		$2e.setVisible( true );
	}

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

        /* Add listeners */
        $ui.getSelectionModel().addListSelectionListener(new SearchTableSelectionListener(this));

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
                        // The selected row's entry (model column 7) is shown in the CD panel while the
                        // popular screen shows; $Me makes its panel visible.
                        int row = $db.getSelectionModel().getMaxSelectionIndex();
                        if (row >= 0 && $Qe == 2)
                            $Me((TreeMgr.JukeboxEntry) $Sf.getValueAt(row, 7));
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
                if (cdPanelBottomRight != null) {
                    initCDPanel(cdPanelBottomRight, $Lj);
                } else {
                    cdPanelBottomRight = $Ye($Lj);
                }

                if (MP3Jukeboxx.bDebugMode) {
                    trace("SouthEastCD: " + $Lj);
                }

                // The fourth slot does not increment $Lj, because $Lj is reset from iCurrentCDPtr
                // right after this block.
                if ($1e) {
                    $1e = false;
                    $Ue.add(cdPanelBottomRight);
                }
            } else {
                $1e = true;
                if (cdPanelBottomRight != null) {
                    $Ue.remove(cdPanelBottomRight);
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

   private final void $2e() {
      trace("initCdList()", 0);

      $Lj = 0;
      // This is -1 when the list is empty. Callers that step between $Lj and $Mj must allow for an
      // empty range.
      $Mj = ($lb.size() - 1);

      int listSize = $lb.size();
      // Digit-count bands for the CD total: up to 99 gives 4, up to 999 gives 5, and so on. For
      // example, 250 CDs gives 5. Any count above 999999 throws, so this method never returns with
      // $Ab unchanged.
      if ((listSize >= 0) && (listSize <= 99)) {
         $Ab = 4;
      } else if ((listSize >= 0) && (listSize <= 999)) {
         $Ab = 5;
      } else if ((listSize >= 1000) && (listSize <= 9999)) {
         $Ab = 6;
      } else if ((listSize >= 10000) && (listSize <= 99999)) {
         $Ab = 7;
      } else if ((listSize >= 100000) && (listSize <= 999999)) {
         $Ab = 8;
      }
      else
      {
        throw new IllegalStateException("System does not support greater than 999999 CDs!");
      }

      Integer sizeInteger = IntegerFactory.create($lb.size());
      $1i.setText(sizeInteger.toString());

      logInfo("iCurrentCDPtr: " + $Lj);
      logInfo("iMaxCDPtr:     " + $Mj);

      if (bEnableAllArtistsSlider != false) {
         MyBasicSliderUI.reset();

         int keyArrayLen = MyBasicSliderUI.KEY_ARRAY.length;

         // Map each slider key to the number of the first CD whose artist (or title for compilations) starts with it
         for (int i = 0; i < keyArrayLen; i++) {
            // Keys are compared upper-cased, so lower-case entries in KEY_ARRAY still match the
            // upper-cased first letters below.
            String targetKey = (Character.toString(Character.toUpperCase(MyBasicSliderUI.KEY_ARRAY[i])));

            for (int cdIdx = 0; cdIdx < listSize; cdIdx++) {
               TreeMgr.CDEntry currentEntry = ((TreeMgr.CDEntry) $lb.get(cdIdx));

               Integer currentPtr = Integer.valueOf(currentEntry.getCDNumber());
               String compareString = currentEntry.getArtist();
               compareString = compareString.toUpperCase();
               // This strips every "THE " in the name, not only a leading one. "THE BEATLES"
               // indexes under 'B'. An artist that is exactly "THE " becomes empty, and charAt(0)
               // then throws.
               compareString = compareString.replace("THE ", "");
               char c = compareString.charAt(0);

               // The comparison uses the string after "THE " has been removed. For compilations
               // the title's first letter is used, with the same stripping.
               if (compareString.equals(TreeMgr.COMPILATIONS_UPPERCASE)) {
                  c = currentEntry.getCDTitle().toUpperCase().replace("THE ", "").charAt(0);
               }

               // Digits, punctuation and other non-letters all fall under the single '#' key.
               if (Character.isLetter(c) == false) {
                  c = '#';
               }

               String nextKey = Character.toString(Character.toUpperCase(c));

               // The list is scanned in order and stops at the first match. Each key therefore
               // maps to the lowest-indexed CD with that initial. A key with no CD gets no entry
               // in KEY_MAP.
               if (nextKey.equals(targetKey)) {
                  MyBasicSliderUI.KEY_MAP.put(targetKey, currentPtr);
                  break;
               }
            }
         }

         if (bDebugMode) {
            trace("MyBasicSliderUI.KEY_MAP: " + MyBasicSliderUI.KEY_MAP);
         }

         if (allArtistsSlider == null) {
            allArtistsSlider = new AntiAliasedJSlider();
            allArtistsSlider.setBorder(BorderFactory.createEmptyBorder());
            allArtistsSlider.setFocusable(false);
            allArtistsSlider.setVisible(true);
            allArtistsSlider.setBackground(Color.black);
            allArtistsSlider.setForeground(Color.white);
            allArtistsSlider.setMinimum(0);
            // The range 0..26 gives 27 positions, one per key when KEY_ARRAY holds 26 letters plus
            // '#'.
            allArtistsSlider.setMaximum(26);
            allArtistsSlider.setMajorTickSpacing(1);
            allArtistsSlider.setValue(0);

            allArtistsSlider.setUI(new MyBasicSliderUI(allArtistsSlider));
            $Gg(allArtistsSlider);
         }

         // The button panel wins over the slider when both flags are set. $tk and $sk are unboxed
         // here, so neither may be null.
         if ($tk) {
            if ($cj == null) {
               // The two buttons are taken out only when the panel is first built. On later calls
               // the panel is refreshed in place and disabled.
               $Oi.remove($Wi);
               $Oi.remove($Zi);

               int w = 500;
               int h = 100;
               $cj = new AllArtistsButtonArrayPanel(this, w, h);
               $cj.setButtonEnabledStates();
               $Tb($cj, 5, 65, w, h);
               $Oi.add($cj);
            } else {
               $cj.setButtonEnabledStates();
               $cj.setEnabled(false);
            }
         } else if ($sk) {
            // This runs on every call while the panel option is off, so the same slider may be
            // added more than once.
            $Oi.add(allArtistsSlider);
         }
      }

      trace("initCdList()", 1);
   }

   private final void $3e() {
      trace("initGenreList()", 0);

      $Oj = 0;
      // This is -1 when there are no genres.
      $Pj = ($Qj.size() - 1);

      logInfo("iCurrentGenrePtr: " + $Oj);
      logInfo("iMaxGenrePtr:     " + $Pj);

      trace("initGenreList()", 1);
   }

   private final void $4e() {
      trace("initGenreTitleList()", 0);

      $Rj = new ArrayList();
      StringBuffer sb = new StringBuffer(128);
      int listSize = $Qj.size();

      for (int i = 0; i < listSize; i++) {
         TreeMgr.CDEntry entry = ((TreeMgr.CDEntry) $Qj.get(i));
         sb.setLength(0);

         // Display CD #'s associated with the current genre
         sb.append(entry.getGenre());

         // The CD range is only shown when lt is above 1 and single-click selection is off. The
         // same test guards every piece of the range. The text is then either "Genre" or "Genre
         // (first - next)".
         if ((lt > 1) && (bEnableSingleClickSelection == false)) {
            sb.append(" (");
            sb.append(entry.getCDNumber());
            sb.append(" - ");
         }

         // For example, if Rock starts at CD 12 and the next genre starts at CD 40, the title is
         // "Rock (12 - 40)". The upper bound is the next genre's first CD, not the last Rock CD.
         if (i + 1 < listSize) {
            // The range ends at the first CD of the next genre
            TreeMgr.CDEntry nextEntry = ((TreeMgr.CDEntry) $Qj.get(i + 1));

            if ((lt > 1) && (bEnableSingleClickSelection == false)) {
               sb.append(nextEntry.getCDNumber());
            }
         } else {
            // Last genre: the range ends at the last CD
            TreeMgr.CDEntry nextEntry = ((TreeMgr.CDEntry) $lb.get($lb.size() - 1));

            if ((lt > 1) && (bEnableSingleClickSelection == false)) {
               sb.append(nextEntry.getCDNumber());
            }
         }

         if ((lt > 1) && (bEnableSingleClickSelection == false)) {
            sb.append(")");
         }

         String nextTitle = sb.toString();
         logInfo("GenreTitleList " + i + ":  " + nextTitle);
         $Rj.add(nextTitle);
      }

      trace("initGenreTitleList()", 1);
   }

   private final void $5e() {
      trace("loadAcceptorStats()", 0);

      // Try this in-system and all available backup location until a successful read or total failure
      boolean result = $5e(MP3Jukeboxx.dataDir + "Acceptor.DAT");

      // The short-circuit && stops at the first location that reads successfully, so later backups
      // are never touched. Backup paths are absolute, not under dataDir. If all eight fail, the
      // count falls back to 0.
      if (!(result) && !(result = $5e("\\Backup1\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup2\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup3\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup4\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup5\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup6\\Acceptor.DAT")) &&
              !(result = $5e("\\Backup7\\Acceptor.DAT"))) {
         logInfo("WARNING: Acceptor object not found...");
         $gi = IntegerFactory.create(0);
      }

      trace("loadAcceptorStats()", 1);
   }

   private final boolean $5e(String filename) {
      ObjectInputStream inputStream = null;
      File file = new File(filename);
      trace("Attempting to load Acceptor Count from: " + filename);

      try {
         // A missing file leaves $gi as it was and returns false. Only a read error clears $gi to
         // null.
         if (file.exists()) {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            // The file must hold one serialized Integer. Any other type raises ClassCastException,
            // which is caught as a failed read.
            $gi = ((Integer) inputStream.readObject());
            trace("AcceptorCount: " + $gi);
            return true;
         }
      } catch (Exception ex) {
         $gi = null;
      } finally {
         try {
            if (inputStream != null) {
               inputStream.close();
               inputStream = null;
            }
         } catch (Exception ex) {}
      }

      return false;
   }

   private final void $6e() {
      ObjectOutputStream outputStream = null;

      try {
         File file = new File(dataDir + "Acceptor.DAT");
         // This overwrites Acceptor.DAT in dataDir only. The backup copies read by $5e() are never
         // written here.
         outputStream = new ObjectOutputStream(new FileOutputStream(file));
         outputStream.writeObject($gi);
      } catch (Exception ex) {
         trace("Error:  Could not serialize acceptor object to disk: " + ex.toString());

         ex.printStackTrace();
      } finally {
         try {
            if (outputStream != null) {
               outputStream.flush();
               outputStream.close();
               outputStream = null;
            }
         } catch (Exception ex) {}
      }
   }

   public PlayerMgr getPlayerMgr() {
      return playerMgr;
   }

   private final static void loadProperties() {
      String propFilename = dataDir + PROPERTIES_FILENAME;
      File propFile = new File(propFilename);

      // If the main file is missing, the ".bak" next to it is tried instead. propFile keeps
      // pointing at that ".bak" for the check below.
      if (!propFile.exists()) {
         propFilename = dataDir + PROPERTIES_FILENAME + ".bak";
         propFile = new File(propFilename);

         trace("Could not load properties file, trying: " + propFile.getAbsolutePath());
      }

      boolean result = loadProperties(propFilename);

      // Only when lt <= 1 are the backup locations tried.
      if ((lt <= 1) && (result == false)) {
         trace("Could not load properties, trying in Backup1");
         // Backups use forward-slash absolute paths. The acceptor backups use backslashes.
         result = loadProperties("/Backup1/" + PROPERTIES_FILENAME);

         if (result == false) {
            trace("Could not load properties, trying in Backup2");
            result = loadProperties("/Backup2/" + PROPERTIES_FILENAME);

            if (result == false) {
               trace("Could not load properties, trying in Backup3");
               result = loadProperties("/Backup3/" + PROPERTIES_FILENAME);

               if (result == false) {
                  trace("Could not load properties, trying in Backup4");
                  result = loadProperties("/Backup4/" + PROPERTIES_FILENAME);

                  if (result == false) {
                     trace("Could not load properties, trying in Backup5");
                     result = loadProperties("/Backup5/" + PROPERTIES_FILENAME);

                     if (result == false) {
                        trace("Could not load properties, trying in Backup6");
                        result = loadProperties("/Backup6/" + PROPERTIES_FILENAME);

                        if (result == false) {
                           trace("Could not load properties, trying in Backup7");
                           result = loadProperties("/Backup7/" + PROPERTIES_FILENAME);

                           if (result == false) {
                              trace("Properties file not found, using defaults...");
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // With no usable file, empty properties are used, and the getters fill in defaults as they
      // are read. $hf() is only reached when the ".bak" is missing too, with the dirty flag set
      // first.
      if (result == false) {
         properties = new OrderedProperties();

         if (!propFile.exists()) {
            bDirtyPropertiesFlag = true;
            saveProperties();
         }
      }
   }

   public static final boolean loadProperties(String filename) {
      // Success requires a file that exists and loads at least one entry. An empty file counts as
      // failure, so the caller moves on to the backups.
      boolean result = true;

      try {
         File propFile = new File(filename);

         if (propFile.exists()) {
            // properties is replaced even when the load then reports failure. An empty file
            // therefore leaves an empty but non-null object.
            properties = new OrderedProperties(propFile);

            if (properties.size() > 0) {
               result = true;
            } else {
               result = false;
               System.err.println("Properties file is empty: " + filename);
            }
         } else {
            result = false;
            System.err.println("Properties file not found in: " + filename);
         }
      } catch (Exception ex) {
         result = false;
         ex.printStackTrace();
      }

      return result;
   }

   /**
    * Returns the value of the property "name". When it is not set, the default value
    * is used and stored in the application properties.
    *
    * @param name
    * @param defaultValue
    *
    * @return String
    */
   private final String $7e(String name, String defaultValue) {
      String returnValue = null;

      if (properties != null) {
         returnValue = properties.getProperty(name);
      }

      // A missing key writes the default back into properties, so a later save records it.
      if (returnValue == null) {
         trace("Using default value: " + defaultValue + " for property: " + name);
         returnValue = defaultValue;

         if (properties == null) {
            // Do nothing
         } else {
            properties.put(name, defaultValue);
         }
      }

      try {
         // Logging of each property is skipped when lt is 10.
         if (lt != 10) {
            sb.setLength(0);
            sb.append(name);
            sb.append("=");
            sb.append(returnValue);
            logInfo(sb.toString());
         }
      } catch (Exception ex) {
         trace("ERROR reading property: name: " + name + " defaultValue: " + defaultValue);
         ex.printStackTrace();
      }

      return returnValue;
   }

   private JTextField $8e(String label, String value, ArrayList list) {
      JLabel jlabel = new AntiAliasedJLabel(label);
      jlabel.setFont(font);
      jlabel.setBackground(Color.black);
      jlabel.setForeground(Color.yellow);
      JTextField field = new AntiAliasedJTextField(value);
      field.setHorizontalAlignment(JTextField.LEFT);
      field.setForeground(Color.white);
      field.setBackground(bgColorDarkGray);
      field.setFont(font);
      field.setAutoscrolls(false);
      list.add(new Object[] {jlabel, field});
      return field;
   }

   /**
    * Returns the value of the property "name" as a Boolean. When it is not set or is
    * neither "true" nor "false", the default value is used and stored in the application properties.
    *
    * @param name
    * @param defaultValue
    *
    * @return Boolean
    */
   private final Boolean $9e(String name, Boolean defaultValue) {
      Boolean returnValue = null;

      if (properties != null) {
         String value = properties.getProperty(name);

         if (value != null) {
            // Matching ignores case and surrounding whitespace. Any other text, such as "yes",
            // falls back to the default.
            value = value.trim().toLowerCase();

            if (value.equals("true")) {
               returnValue = Boolean.TRUE;
            } else if ((value.equals("false"))) {
               returnValue = Boolean.FALSE;
            }
         }
      }

      if (returnValue == null) {
         returnValue = defaultValue;
         // Unlike $7e and $bf, this has no null check. It throws if properties is null and the
         // default is needed. defaultValue must also be non-null.
         properties.put(name, defaultValue.toString());
      }

      if (lt != 10) {
         sb.setLength(0);
         sb.append(name);
         sb.append("=");
         sb.append(returnValue.toString());
         logInfo(sb.toString());
      }

      return returnValue;
   }

   private JCheckBox $af(String label, Boolean value, ArrayList list) {
      JLabel jlabel = new AntiAliasedJLabel(label);
      jlabel.setFont(font);
      jlabel.setForeground(Color.yellow);
      JCheckBox box = new AntiAliasedJCheckBox("", value.booleanValue());
      box.addActionListener(this);
      box.setFont(font);

      // The black and yellow colours are only forced when lt is 1 or less.
      if (lt <= 1) {
         box.setBackground(Color.black);
         box.setForeground(Color.yellow);
      }

      box.setHorizontalAlignment(JButton.CENTER);
      box.setHorizontalTextPosition(JButton.LEADING);
      list.add(new Object[] {jlabel, box});
      return box;
   }

   /**
    * Returns the value of the property "name" as an Integer. When it is not set or is
    * not a valid number, the default value is used and stored in the application properties.
    *
    * @param name
    * @param defaultValue
    *
    * @return Integer
    */
   private final Integer $bf(String name, Integer defaultValue) {
      Integer returnValue = null;

      if (properties != null) {
         String value = properties.getProperty(name);

         if (value != null) {
            value = value.trim();

            try {
               // Invalid text is logged and then treated as missing. The default then replaces it
               // in properties.
               returnValue = IntegerFactory.create(value);
            } catch (NumberFormatException ex) {
               trace("Invalid value: " + value + " for property: " + name);
            }
         }
      }

      if (returnValue == null) {
         trace("Using default value: " + defaultValue + " for property: " + name);
         returnValue = defaultValue;

         if (properties == null) {
            // Do nothing
         } else {
            properties.put(name, defaultValue.toString());
         }
      }

      if (lt != 10) {
         sb.setLength(0);
         sb.append(name);
         sb.append("=");
         sb.append(returnValue);
         logInfo(sb.toString());
      }

      return returnValue;
   }

   private final JSpinner $cf(String label, Integer value, ArrayList list, int min, int max, int step) {
      SpinnerModel model = null;

      try {
         // SpinnerNumberModel rejects a value outside min..max. In that case the spinner starts at
         // min, and the stored property is left as it was.
         model = new SpinnerNumberModel(value, IntegerFactory.create(min), IntegerFactory.create(max),
                                        IntegerFactory.create(step));
      } catch (IllegalArgumentException ex) {
         staticLogInfo("ERROR: " + label + " property has invalid value: " + value.toString());
         model = new SpinnerNumberModel(IntegerFactory.create(min), IntegerFactory.create(min),
                                        IntegerFactory.create(max), IntegerFactory.create(step));
      }

      return $cf(label, list, model);
   }

   private final JSpinner $cf(String label, ArrayList list, SpinnerModel model) {
      JLabel jlabel = new AntiAliasedJLabel(label);
      jlabel.setFont(font);
      jlabel.setForeground(Color.yellow);
      JSpinner spinner = new JSpinner(model);
      spinner.setUI(new BasicSpinnerUI() {
         @Override
         protected Component createNextButton() {
            Component button = super.createNextButton();
            button.setBackground(bgColorDarkGray);
            return button;
         }

         @Override
         protected Component createPreviousButton() {
            Component button = super.createPreviousButton();
            button.setBackground(bgColorDarkGray);
            return button;
         }
      });
      JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
      field.setBackground(bgColorDarkGray);
      field.setForeground(Color.white);
      // The caret colour matches the background, and the field is not editable. Values change only
      // through the arrow buttons, which fire stateChanged on this panel.
      field.setCaretColor(bgColorDarkGray);
      field.setEditable(false);
      field.setFont(font);
      spinner.addChangeListener(this);

      list.add(new Object[] {jlabel, spinner});
      return spinner;
   }

	/**
	 * This is the main jukebox panel. It also listens for its own actions, window, mouse and change
	 * events.
	 */

	/**
	 * Loads persisted configuration settings into memory and creates the matching settings controls.
	 */
	private final void $df()
	{
		trace("loadConfigurationValues()", 0);

		$6f = new ArrayList<>();
		$7f = new ArrayList<>();
		$8f = new ArrayList<>();
		$9f = new ArrayList<>();
		$ag = new ArrayList<>();
		$bg = new ArrayList<>();
		
		// Only NumberFormatException is caught. It ends loading at the failing key, and later keys
		// keep their in-memory values.
		try
		{
			// load the name for the Font used to render the text for the song and
			// artist labels
			songFontName = $7e("SongFontName", songFontName);

			// load the size for the Font used to render the text for the song and
			// artist labels
			songFontSize = $7e("SongFontSize", songFontSize);
			// When no font size is stored, smaller screens get the larger size: a resize factor at
			// or below 1.0 gives "12", and above it gives "10".
			if (songFontSize == null)
				if (dResizeFactor <= 1.0)
					songFontSize = "12";
				else
					songFontSize = "10";

			// This must follow both font settings so the font is built from the values just
			// loaded.
			setFont();

			// load queue display enablement
			bShowQueued = $9e("ShowQueued", bShowQueued);
			
			// The controls are grouped into per-tab lists: $8f for display and general, $6f for
			// random play, $ag for volume, $9f for play limits, $7f for payment and hibernation,
			// $bg for network and display geometry.
			$Qg = $af("Show Queued Songs (next song to play will always show)", bShowQueued, $8f);
			

			// load song/cd confirmation message display enablement
			bShowConfirmation = $9e("ShowConfirmation",
					bShowConfirmation);

			// load single click selection enablement
			bEnableSingleClickSelection = $9e(
					"EnableSingleClickSelection", bEnableSingleClickSelection);

			// load player priority enablement
			$Ik = $9e("ShowPriority", $Ik);

			// load progressive song priority enablement
			$Jk = $9e(
					"EnableProgressiveSongPriority",
					$Jk);

			$Rg = $af("Enable Single Click Selection (show confirmation dialog must be on)", bEnableSingleClickSelection, $8f);
			
			// single click selection relies on showConfirmation, so to be consistent
			// we need to enable showConfirmation too
			if (bEnableSingleClickSelection && !bShowConfirmation)
				bShowConfirmation = Boolean.TRUE;

			$Sg = $af("Show Confirmation Dialogs", bShowConfirmation, $8f);
			
			if (lt <= 1)
				$Tg = $af("Enable Song Priority Option", $Ik, $8f);

			// load enablement of the ability to add all songs in an album to the queue
			$Kk = $9e(
					"EnableWholeAlbumSelection", $Kk);

			$2g = $af("Enable Whole Album Selection", $Kk, $8f);
			
			// load enablement of the ability to use the all-artist scrollpane display
			bEnableAllArtistsSlider = $9e("EnableAllArtistsSlider",
					bEnableAllArtistsSlider);

			$3g = $af("Enable All Artists Slider (requires restart)", bEnableAllArtistsSlider, $8f);
			
			// load enablement of the ability to sort by CD Title Release Date
			bEnableCdTitleReleaseDateSorting = $9e(
					"EnableCdTitleReleaseDateSorting",
					bEnableCdTitleReleaseDateSorting);

			$4g = $af("Enable CD Title Release Date Sorting (requires restart)", bEnableCdTitleReleaseDateSorting, $8f);
			
			// load display splash screen enablement
			$Wk = $9e("ShowSplashScreen",
					$Wk);

			$Wg = $af("Show Splash Screen at startup", $Wk, $8f);
			
			// load use type ahead search enablement setting

			bUseTypeAheadSearch = $9e("UseTypeAheadSearch",
					bUseTypeAheadSearch);

			// load ScreenSaver enablement
			$Xk = $9e("UseScreenSaver", $Xk);

			// load auto hibernation configuration fields
			$7k = $9e("EnableHibernation", $7k);

			Integer previousHibernateBegin = $8k;
			Integer previousHibernateEnd = $9k;

			$8k = $bf("HibernateBegin", $8k);
			$9k = $bf("HibernateEnd", $9k);

			// make sure we dont try to hibernate when HibernateBegin == HibernateEnd, if we do, then reset enableHibernation
			// to false and set hibernateBegin and hibernateEnd back to their previous initial defaults
			if ($8k.intValue() == $9k.intValue() &&
				$7k)
			{
				logInfo("HibernateBegin cannot be equal to HibernateEnd for Automatic Hibernation mode, " +
						"resetting to default values: EnableHibernation=false, HibernateBegin=" + previousHibernateBegin + ", HibernateEnd=" + previousHibernateEnd);

				$7k = Boolean.FALSE;
				$8k = previousHibernateBegin;
				$9k = previousHibernateEnd;
			}
			else
				// set enableHibernation to false if HibernateBegin is greater than HibernateEnd
				if ($8k.intValue() > $9k.intValue())
				{
					logInfo("HibernateBegin cannot be greater than HibernateEnd for Automatic Hibernation mode, " +
							"resetting to default values: EnableHibernation=false, HibernateBegin=" + previousHibernateBegin + ", HibernateEnd=" + previousHibernateEnd);

					$7k = Boolean.FALSE;
					$8k = previousHibernateBegin;
					$9k = previousHibernateEnd;
				}

			// update the useScreenSaver flag if hibernation is on, because screensaver mode must also be on
			if ($7k && !$Xk)
			{
				logInfo("UseScreenSaver must be set to true when EnableHibernation is set to true");
				$Xk = Boolean.TRUE;
			}

			$Xg = $af("Use Type Ahead Search", bUseTypeAheadSearch, $8f);
			
			$Yg = $af("Use ScreenSaver", $Xk, $8f);
			
			// load screen saver type
			screenSaverType = $7e("ScreenSaverType", screenSaverType);

			// load flag for ScreenSaver use minutes behavior
			$Yk = $9e("ScreenSaverThresholdUseMinutes", $Yk);

			$Zg = $af("Screen Saver Threshold is in Minutes (unchecked=Seconds)", $Yk, $8f);
			
			// load flag for cover art window and text window
			$Zk = $9e(
					"UseSecondaryDisplayContentPlayer",
					$Zk);

			$0g = $af("Use Secondary Display Content/Cover Art", $Zk, $8f);
			
			// load use new CDs for ScreenSaver enablement
			$0k = $9e("UseNewCDsForScreenSaver",
					$0k);
			
			$1g = $af("Use New CDs for ScreenSaver", $0k, $8f);
			
			// load screen saver threshold
			$Vk = $bf("ScreenSaverThreshold",
					$Vk);
			
			$Ug = $cf("Screen Saver Threshold (min./sec. of inactivity)", $Vk, $8f, 0, 300, 1);
			
			screenSaverInterval = $bf("ScreenSaverInterval",
					screenSaverInterval);
			
			$Vg = $cf("Screen Saver Interval (sec. before showing new CD)", screenSaverInterval, $8f, 0, 120, 1);
			
			// load play count threshold for increasing genre button size
			level_0 = $bf("Level_0", level_0);

			// load play count threshold for increasing genre button size
			level_1 = $bf("Level_1", level_1);

			// load play count threshold for increasing genre button size
			level_2 = $bf("Level_2", level_2);
			
			level0Spinner = $cf("Level 0 Threshold (usage indicator)", level_0, $8f, 0, Integer.MAX_VALUE, 1);
			
			$bh = $cf("Level 1 Threshold (usage indicator)", level_1, $8f, 0, Integer.MAX_VALUE, 1);
			
			$ch = $cf("Level 2 Threshold (usage indicator)", level_2, $8f, 0, Integer.MAX_VALUE, 1);
			

			$vl = $bf("NewCDVectorSize", $vl);
			
			// The list-size spinners share the 50..5000 range in steps of 25. The stored value is
			// read first and given to the control.
			delayASpinner = $cf("New CD List Size (requires restart)", $vl, $8f, 50, 5000, 25);
			
			newCDAgeThreshold = $bf("NewCDAgeThreshold", newCDAgeThreshold);
			
			newCDAgeThresholdSpinner = $cf("New CD Age Threshold in Days (requires restart)", newCDAgeThreshold, $8f, 0, Integer.MAX_VALUE, 10);
			
			$wl = $bf("NewSongVectorSize", $wl);
			
			delayBSpinner = $cf("New Song List Size (requires restart)", $wl, $8f, 50, 5000, 25);
			
			$xl = $bf("AllVectorSize", $xl);
			
			delayCSpinner = $cf("'All' List Size (requires restart)", $xl, $8f, 50, 5000, 25);
			
			$yl = $bf("SearchVectorSize", $yl);
			
			$9g = $cf("Search List Size (requires restart)", $yl, $8f, 50, 5000, 25);
			
			// load whether or not the use can hide the admin screen button
			bDisableAdminScreenToggle = $9e(
					"DisableAdminScreenToggle", bDisableAdminScreenToggle);

			// load whether to use the entire screen or not
			bUseEntireScreen = $9e("UseEntireScreen", bUseEntireScreen);

			// load whether to grab focus on startup or not
			bGrabFocusOnStartup = $9e("GrabFocusOnStartup",
					bGrabFocusOnStartup);

			// load whether to show the cover art on the detached song players
			bShowCoverArtOnDetachedSongPlayers = $9e(
					"ShowCoverArtOnDetachedSongPlayers",
					bShowCoverArtOnDetachedSongPlayers);

			bShowNewCdsByDefaultOnPopularScreen = $9e(
					"ShowNewCdsByDefaultOnPopularScreen",
					bShowNewCdsByDefaultOnPopularScreen);
			
			$Eg = $af("Show New Cds by Default on Popular Screen", bShowNewCdsByDefaultOnPopularScreen, $8f);
			
			// load whether or not to unzip the karaoke zip file
			bUnzipKaraokeZip = $9e("UnzipKaraokeZip", bUnzipKaraokeZip);

			// load karaoke mode enablement
			bKaraokeMode = $9e("KaraokeMode", bKaraokeMode);
			
			// load the flag that determines if Karaoke mode should ask for a name
			bAskNameForKaraoke = $9e("AskNameForKaraoke", bAskNameForKaraoke);
			
			// load the flag that hides the karaoke exit button
			bHideKaraokeExitBtn = $9e("HideKaraokeExitBtn", bHideKaraokeExitBtn);
			
			// load the flag that will enable all of the enhanced Karaoke mode
			bEnableEnhancedKaraokeMode = $9e("EnableEnhancedKaraokeMode", bEnableEnhancedKaraokeMode);
			
			// load the flag that will turn nircmd line in volume monitoring on/off
			bEnableNirCmdForLineInVolume = $9e("EnableNirCmdForLineInVolume", bEnableNirCmdForLineInVolume);
			
			// load exclusive mode enablement
			bExclusiveMode = $9e("ExclusiveMode", bExclusiveMode);

			if (lt <= 5)
			{
				$Fg = $af("Karaoke Mode", bKaraokeMode, $8f);
				
				$Hg = $af("Use Entire Screen (requires restart)", bUseEntireScreen, $8f);

				$Gg = $af("Exclusive Mode (uses whole screen, including taskbar)", bExclusiveMode, $8f);
			}

			// load has dual display flag
			bHasDualDisplay = $9e("HasDualDisplay", bHasDualDisplay);

			// load secondary display X location
			secondaryDisplayX = $bf("SecondaryDisplayX",
					secondaryDisplayX);

			// load secondary display Y location
			secondaryDisplayY = $bf("SecondaryDisplayY",
					secondaryDisplayY);

			// load secondary display width
			secondaryDisplayWidth = $bf("SecondaryDisplayWidth",
					secondaryDisplayWidth);

			// load secondary display height
			secondaryDisplayHeight = $bf("SecondaryDisplayHeight",
					secondaryDisplayHeight);

			// auto detect extra display and override bHasDualDisplay to true if available
			GraphicsDevice[] screenDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

			// with exactly two screens, use the bounds of the second one as the secondary display
			if (!bHasDualDisplay &&
				screenDevices.length == 2 )
			{
				Rectangle bounds = screenDevices[1].getConfigurations()[0].getBounds();

				bHasDualDisplay = Boolean.TRUE;
				secondaryDisplayX = bounds.x;
				secondaryDisplayY = bounds.y;
				secondaryDisplayWidth = bounds.width;
				secondaryDisplayHeight = bounds.height;

			}

			// The checkbox and text fields are built after auto-detection, so they show the
			// detected bounds.
			$Ig = $af("Dual Display Support (for videos)", bHasDualDisplay, $8f);
			
			$Jg = $8e("Secondary Display X", secondaryDisplayX.toString(), $bg);
			$Jg.addActionListener(this);

			$Kg = $8e("Secondary Display Y", secondaryDisplayY.toString(), $bg);
			$Kg.addActionListener(this);

			$Lg = $8e("Secondary Display Width", secondaryDisplayWidth.toString(), $bg);
			$Lg.addActionListener(this);

			$Mg = $8e("Secondary Display Height", secondaryDisplayHeight.toString(), $bg);
			$Mg.addActionListener(this);

			$Ng = $af("Show Cover Art on Detached Song Players", bShowCoverArtOnDetachedSongPlayers, $8f);
			
			// load whether or not to show the title before the artist on songs of compilations
			bDisplaySongFirstOnCompilation = $9e(
					"DisplaySongFirstOnCompilation",
					bDisplaySongFirstOnCompilation);

			$Og = $af("Display Song First On Compilation (requires restart)", bDisplaySongFirstOnCompilation, $8f);
			
			// load whether or not to use big scrollbars
			bUseBigScrollBars = $9e("UseBigScrollBars",
					bUseBigScrollBars);

			$Pg = $af("Use Big Scroll Bars (requires restart)", bUseBigScrollBars, $8f);
			
			// load whether or not to render the queued list with different colors by genre
			bRenderQueueColorsByGenre = $9e(
					"RenderQueueColorsByGenre", bRenderQueueColorsByGenre);

			// load whether or not to enable the dynamic English/Spanish toggle
			bDynamicEnglishSpanish = $9e("DynamicEnglishSpanish",
					bDynamicEnglishSpanish);

			// load whether or not to hide the number buttons in the UI
			bHideNumberBtns = $9e("HideNumberBtns", bHideNumberBtns);

			// load whether or not to show the Next Song button in the UI
			bShowNextBtn = $9e("ShowNextBtn", bShowNextBtn);

			// load whether or not to enable the use of the dialog prompt asking the user if
			// he/she wants to add a song to the Queued Song List or not
			bShowEnableQueuedSongListDialog = $9e("ShowEnableQueuedSongListDialog",
					bShowEnableQueuedSongListDialog);

			// load whether or not to enable the veto button
			bEnableVetoBtn = $9e("EnableVetoBtn", bEnableVetoBtn);

			creditsPerVeto = $bf("CreditsPerVeto", creditsPerVeto);

			// load whether or not to enable the CD panel dialog
			bEnableShowCdPanelDialog = $9e("EnableShowCdPanelDialog",
					bEnableShowCdPanelDialog);

			// load the song font size used in the CD panel dialog
			cdPanelDialogSongFontSize = $7e("CdPanelDialogSongFontSize",
					cdPanelDialogSongFontSize);

			// load the number of random songs to keep in the queue
			numberToQueue = $bf("NumberToQueue", numberToQueue);
			
			numberToQueueSpinner = $cf("Min. Number of Random Songs to Keep in Queue", numberToQueue, $6f, 0, 100, 1);
			
			// load the random play setting and interval
			$fk = $9e("RandomPlay", $fk);
			
			$fh = $af("Random Song Play", $fk, $6f);
			
			$gk = $bf("RandomPlayInterval", $gk);
			
			eventCountSpinner = $cf("Random Song Play Interval (min.)", $gk, $6f, 1, 120, 1);
			
			// load the random play duration settings
			bEnableRandomPlayDuration = $9e("EnableRandomPlayDuration", bEnableRandomPlayDuration);

			randomPlayDurationBegin = $bf("RandomPlayDurationBegin", randomPlayDurationBegin);

			randomPlayDurationEnd = $bf("RandomPlayDurationEnd", randomPlayDurationEnd);
			
			$gh = $af("Enable Random Duration", bEnableRandomPlayDuration, $6f);
			
			randomPlayDurationBeginSpinner = $cf("Random Duration Begin (24hr)", randomPlayDurationBegin, $6f, 0, 23, 1);
			
			randomPlayDurationEndSpinner = $cf("Random Duration End (24hr)", randomPlayDurationEnd, $6f, 0, 23, 1);
			
			// load the admin button visibility
			$ik = $9e("AdminButtonVisible",
					$ik);

			// load the search button visibility
			$kk = $9e("SearchButtonVisible",
					$kk);

			// load the popular button visibility
			$lk = $9e("PopularButtonVisible",
					$lk);

			// load the styles button visibility
			bStyleButtonVisible = $9e("StyleButtonVisible",
					bStyleButtonVisible);

			// load the show current button visibility
			$mk = $9e(
					"ShowCurrentButtonVisible", $mk);

			// load the back button visibility
			$nk = $9e("BackButtonVisible",
					$nk);

			// load the top button visibility
			$ok = $9e("TopButtonVisible",
					$ok);

			// load the previous genre button visibility
			$pk = $9e(
					"PrevGenreButtonVisible", $pk);

			// load the next genre button visibility
			$qk = $9e(
					"NextGenreButtonVisible", $qk);

			// load the bottom button visibility
			$rk = $9e("BottomButtonVisible",
					$rk);

			// load the all artists slider visibility
			$sk = $9e(
					"AllArtistsSliderVisible", $sk);

			// load the all artists button array visibility
			$tk = $9e(
					"AllArtistsButtonArrayVisible",
					$tk);

			// thumb button configuration
			$uk = $9e(
					"ThumbPauseButtonVisible", $uk);

			// thumb button configuration
			$vk = $9e(
					"ThumbNextButtonVisible", $vk);

			// thumb button configuration
			$wk = $9e(
					"ThumbIncrementButtonVisible",
					$wk);

			// thumb button configuration
			$xk = $9e(
					"ThumbDecrementButtonVisible",
					$xk);
			
			///////////////////////////////////////////////
			///////////////////////////////////////////////
			// start random play ///////////////////////////
			///////////////////////////////////////////////
			///////////////////////////////////////////////

			// load the genre random song selection
			bRandomByGenre = $9e("RandomByGenre", bRandomByGenre);

			// load the CD random song selection
			$Hk = $9e("RandomByCD", $Hk);

			// load the play list random song selection
			$Dk = $9e("RandomByPlayList",
					$Dk);

			// load the play list file path, this is optional so its slightly more tricky
			$Fk = $7e(
					"RandomPlayListFilePath", $Fk);

			// pick out a default file if one hasnt been selected
			List playListFiles = new ArrayList<>();
			// The configured playlist is used only when it is non-blank, is not one of the two
			// reserved .pl files, and exists with nonzero length under dataDir. Otherwise
			// "Top50Songs.PL" becomes the selection.
			if ($Fk != null &&
				!$Fk.trim().equals("") &&
				!$Fk.trim().toLowerCase().endsWith("alreadyplayed.pl") &&
				!$Fk.trim().toLowerCase().endsWith("jukeanator.pl"))
			{
				$Gk = new File(dataDir + $Fk);

				if ($Gk.exists() &&
					$Gk.length() > 0L)
					playListFiles.add($Fk.trim());
				else
				{
					$Fk = "Top50Songs.PL";

					playListFiles.add($Fk);
				}
			}
			else
			{
				$Fk = "Top50Songs.PL";

				playListFiles.add($Fk);
			}

			// now read in every .pl file in dataDir, get those file names too
			String[] files = new File(dataDir).list();

			for (int i = 0; i < files.length; i++)
			{
				String fileName = files[i];

				// This collects every other .pl file, skipping the one already chosen and the two
				// reserved files, so the spinner lists no duplicate of $Fk.
				if (fileName != null &&
					fileName.length() > 3 &&
					fileName.toLowerCase().endsWith(".pl") &&
					!$Fk.toLowerCase().endsWith(fileName.toLowerCase()) &&
					!fileName.toLowerCase().endsWith("alreadyplayed.pl") &&
					!fileName.toLowerCase().endsWith("jukeanator.pl"))
					playListFiles.add(fileName);
			}

			// instantiate the list model and set the initial value
			Object[] elementArray = playListFiles.toArray();

			SpinnerModel spinnerModel = new SpinnerListModel(elementArray);

			// SpinnerListModel.setValue throws IllegalArgumentException if $Fk is not in the list.
			// The fallback name is always added, but a configured name is matched by its trimmed
			// form while $Fk itself is untrimmed.
			spinnerModel.setValue($Fk);

			bUseRandomSongPlayThreshold = $9e("UseRandomSongPlayThreshold", bUseRandomSongPlayThreshold);

			$Ek = $bf("RandomByPlayListThreshold", $Ek);

			// A usable playlist turns off genre and whole-CD random modes and greys out their
			// checkboxes. A missing or empty file turns playlist mode off instead.
			if ($Dk)
			{
				$Gk = new File(dataDir + $Fk);

				// if the playlist file exists and is not empty, play from it and disable
				// the other random modes; otherwise revert back to generic random play
				if ($Gk.exists() &&
					$Gk.length() > 0L)
				{
					$lh = $af("Play Random Songs by PlayList (requires restart)", $Dk, $6f);
					
					$kh = $cf("Random Songs by PlayList Song Play Threshold", $Ek, $6f, 0, 50, 1);
					
					$mh = $cf("Random Songs by PlayList File", $6f, spinnerModel);
					
					// since we are now playing from playlists, disable "RandomByCD" and "RandomByGenre"
					bRandomByGenre = Boolean.FALSE;

					$nh = $af("Play Random Songs by Style", bRandomByGenre, $6f);
					
					$nh.setEnabled(false);
					
					$Hk = Boolean.FALSE;
					
					$oh = $af("Play Whole CDs Randomly", $Hk, $6f);
					
					// disable the Play Whole CDs Randomly checkbox too
					$oh.setEnabled(false);
				}
				else
					$Dk = Boolean.FALSE;
			}

			// The `else` branch above may have just cleared $Dk, so this block also covers a
			// requested but unusable playlist.
			if (!$Dk)
			{
				$lh = $af("Play Random Songs by PlayList (requires restart)", $Dk, $6f);
				
				$kh = $cf("Random Songs by PlayList Song Play Threshold", $Ek, $6f, 0, 50, 1);
				
				$mh = $cf("Random Songs by PlayList File Path", $6f, spinnerModel);
				
				$nh = $af("Play Random Songs by Style", bRandomByGenre, $6f);
				
				$oh = $af("Play Whole CDs Randomly", $Hk, $6f);
			}
			
			///////////////////////////////////////////////
			///////////////////////////////////////////////
			// end random play /////////////////////////////
			///////////////////////////////////////////////
			///////////////////////////////////////////////

			// load the port number to listen for remote commands on
			receiveRemoteCommandPort = $bf("ReceiveRemoteCommandPort",
					receiveRemoteCommandPort);

			// load the web server settings

			// flag that turns the web server on/off
			bUseWebServer = $9e("UseWebServer", bUseWebServer);

			// web server port
			webServerPort = $7e("WebServerPort", webServerPort);

			// Remote data source settings are read only for license levels 5 and -1.
			if (lt == 5
					|| lt == -1)
			{
				// load whether or not to read the songlist from the remote data source
				bUseRemoteDataSource = $9e("UseRemoteDataSource",
						bUseRemoteDataSource);

				// load the buffer size for the remote data source
				remoteDataSourceBuffer = $bf("RemoteDataSourceBuffer",
						remoteDataSourceBuffer);

				// load the URL for the remote data source
				remoteDataSourceUrl = $7e("RemoteDataSourceUrl",
						remoteDataSourceUrl);

				// load the prefetch enablement for the remote data source
				bPrefetchForRemoteDataSource = $9e(
						"PrefetchForRemoteDataSource",
						bPrefetchForRemoteDataSource);

				// load the current song list timestamp
				currentSongListTimestamp = $7e(
						"CurrentSongListTimestamp",
						currentSongListTimestamp);

				// if no currentSongListTimestamp is available, just default it to the
				// timestamp of the song list file from the local filesystem
				if (currentSongListTimestamp == null
						|| currentSongListTimestamp.equals("0"))
					currentSongListTimestamp = Long.toString(new File(
							dataDir + SONGLIST_FILENAME).lastModified());
			}

			// load the song copier destination
			songCopierDestination = $7e(
					"SongCopierDestination", songCopierDestination);

			// load whether or not the song copier uses folders
			songCopierUseFolders = $9e("SongCopierUseFolders",
					songCopierUseFolders);

			// load whether or not copied song files are prefixed with a number
			songCopierUseNumberPrefix = $9e("SongCopierUseNumberPrefix",
					songCopierUseNumberPrefix);

			// load flip to random
			$hk = $9e("FlipToRandom", $hk);
			
			$jh = $af("Flip to Random CD at Startup", $hk, $6f);

			// load master volume
			$2k = $bf("MasterVolume", $2k);

			$qh = $cf("Master Volume", $2k, $ag, 0, 100, 1);
			
			// load MP3 player volume offset
			playerVolume = $bf("PlayerVolume", playerVolume);

			$ph = $cf("Player Volume", playerVolume, $ag, 0, 100, 1);
			
			// load low priority song volume enablement
			useLowPrioritySongVolume = $9e(
					"UseLowPrioritySongVolume", useLowPrioritySongVolume);

			$sh = $af("Use Low Priority Song Volume", useLowPrioritySongVolume, $ag);
			
			// load low priority song volume
			lowPrioritySongVolume = $bf("LowPrioritySongVolume",
					lowPrioritySongVolume);

			lowPriorityVolumeSpinner = $cf("Low Priority Song Volume", lowPrioritySongVolume, $ag, 0, 100, 1);
			
			// load wave volume
			$4k = $bf("WaveVolume", $4k);

			waveVolumeSpinner = $cf("Wave Volume", $4k, $ag, 0, 100, 1);
			
			// load line-in volume
			$3k = $bf("LineInVolume", $3k);

			lineInVolumeSpinner = $cf("Line-In Volume", $3k, $ag, 0, 100, 1);
			
			// load the line in delay seconds overrider
			$Tk = $bf("LineInDelaySeconds", $Tk);

			$Dh = $cf("Line-in Delay (sec.)", $Tk, $ag, 5, 1800, 5);
			
			// the number of seconds to delay before starting each new song
			betweenSongsDelaySeconds = $bf("BetweenSongsDelaySeconds",
					betweenSongsDelaySeconds);

			// This null check must run before intValue() below, or a missing value would throw
			// NullPointerException.
			if (betweenSongsDelaySeconds == null)
				betweenSongsDelaySeconds = 0;

			// Only 1..180 seconds is kept. Zero, negative and larger values all become 0, so the
			// delay cannot be set beyond three minutes.
			if (betweenSongsDelaySeconds.intValue() < 1 ||
				betweenSongsDelaySeconds.intValue() > 180)
				betweenSongsDelaySeconds = 0;

			// load explicit content unlocked flag
			bPlayExplicitSongs = $9e("PlayExplicitSongs",
					bPlayExplicitSongs);

			$vh = $af("Allow Explicit Songs to be Played (Anytime)", bPlayExplicitSongs, $9f);
			
			allowExplicitLyricsBegin = $bf("AllowExplicitLyricsBegin", allowExplicitLyricsBegin);

			$wh = $cf("Allow Explicit Lyrics Begin (24hr)", allowExplicitLyricsBegin, $9f, 0, 23, 1);
			
			allowExplicitLyricsEnd = $bf("AllowExplicitLyricsEnd", allowExplicitLyricsEnd);

			$xh = $cf("Allow Explicit Lyrics End (24hr)", allowExplicitLyricsEnd, $9f, 0, 23, 1);
			
			// load the flag that enables the genre song play restrictions
			bUseGenreSongPlayRestrictions = $9e(
					"UseGenreSongPlayRestrictions",
					bUseGenreSongPlayRestrictions);

			// load the pattern for ignoring the above GenreSongPlayRestrictions
			songPlayLimitOverridePattern = $7e(
					"SongPlayLimitOverridePattern",
					songPlayLimitOverridePattern);

			// load the maximum number of consecutive plays by same artist
			$Pk = $bf(
					"MaximumConsecutiveSongPlaysByArtist",
					$Pk);
			
			// The accepted range is 2..1000, matching the spinner below. Anything outside it falls
			// back to $Ok.
			if ($Pk.intValue() < 2
					|| $Pk.intValue() > 1000)
			{
				trace("maximumMConsecutiveSongPlaysByArtist must be between 0 and 1000 (inclusive).  Cannot use: "
						+ $Pk
						+ ". Using default value of: "
						+ songPlayRecordLimit);

				$Pk = songPlayRecordLimit;
			}

			$yh = $cf("Max. Consecutive Song Plays By Artist", $Pk, $9f, 2, 1000, 1);
			
			/**
			 * This checks if the "MaxSongPlaysPerHour" setting exists.  If the setting exists
			 * and is not equal to "-1", then we will use this value to derive an
			 * "MinimumMinutesBetweenSongPlays" and override any setting in there.
			 */
			Integer maxSongPlaysPerHour = $bf("MaxSongPlaysPerHour", -1);
			
			if (maxSongPlaysPerHour.intValue() != -1)
			{
				try {
					// Integer division: 7 plays per hour gives 60 / 7 = 8 minutes, and more than
					// 60 plays per hour gives 0. A stored value of 0 throws ArithmeticException,
					// which is caught here and leaves minimumMinutesBetweenSongPlays at its prior
					// value.
					minimumMinutesBetweenSongPlays = 60 / maxSongPlaysPerHour.intValue();
				}
				catch (Exception e) {
					System.err.println("Cannot convert MaxSongPlaysPerHour=" + maxSongPlaysPerHour + " to MinimumMinutesBetweenSongPlays");
					e.printStackTrace();
				}
			}
			else
				minimumMinutesBetweenSongPlays = $bf("MinimumMinutesBetweenSongPlays",
						minimumMinutesBetweenSongPlays);

			// The range check runs after either source is chosen, so a derived value is held to
			// 0..180 as well.
			if (minimumMinutesBetweenSongPlays.intValue() < 0
					|| minimumMinutesBetweenSongPlays.intValue() > 180)
			{
				trace("minimumMinutesBetweenSongPlays must be between 0 and 180 (inclusive).  Cannot use: "
						+ minimumMinutesBetweenSongPlays
						+ ". Using default value of: "
						+ minimumSongPlayGap);

				minimumMinutesBetweenSongPlays = minimumSongPlayGap;
			}

			$zh = $cf("Min. Minutes Between Song Plays", minimumMinutesBetweenSongPlays, $9f, 0, 180, 5);
			
			// maxQueueSize
			$Rk = $bf("MaxQueueSize", $Rk);

			// Out-of-range queue sizes fall back to $Qk before the spinner is built. The spinner's
			// bounds, 100..100000, match this check.
			if ($Rk.intValue() < 100
					|| $Rk.intValue() > 100000)
			{
				trace("maxQueueSize must be between 100 and 100000.  Cannot use: "
						+ $Rk
						+ ". Using default value of: "
						+ $Qk);

				$Rk = $Qk;
			}

			$Ah = $cf("Max. Number of Songs to Allow in Queue", $Rk, $9f, 100, 100000, 1);
			
			bPerformFlushUponHibernation = $9e(
					"PerformFlushUponHibernation", bPerformFlushUponHibernation);

			// load the maximum minutes per pause
			$Sk = $bf("MaxPauseMinutes", $Sk);

			$Bh = $cf("Max. Pause (min.)", $Sk, $9f, 1, 7200, 1);
			
			// load whether or not to save played songs to file
			bSavePlayedSongsToFile = $9e("SavePlayedSongsToFile",
					bSavePlayedSongsToFile);

			$Ch = $af("Save Played Songs to File", bSavePlayedSongsToFile, $9f);
			
			// load RemoveDuplicatesFromPlaylists enablement
			bRemoveDuplicatesFromPlaylists = $9e("RemoveDuplicatesFromPlaylists", bRemoveDuplicatesFromPlaylists);

			// load the patent label text
			patentLabelText = $7e("PatentLabelText", patentLabelText);

			// load the info label text
			infoLabelText = $7e("InfoLabelText", infoLabelText);

			// load the desired song player
			songPlayer = $7e("SongPlayer", songPlayer);
			
			// load the secondary song players
			$El = $7e("SecondarySongPlayers", $El);

			// load the WinAmp location
			winampLocation = $7e("WinampLocation",
					winampLocation);

			// load the VLC location
			vlcLocation = $7e("VLCLocation",
					vlcLocation);

			// load the enablement of the VLC options ability
			bEnableVlcOptions = $9e("EnableVLCOptions",
					bEnableVlcOptions);

			// load the VLC options
			vlcOptions = $7e("VLCOptions",
					vlcOptions);

			// load the VlcMgr.FileTypes
			$Hl = $7e("com.talsarel.jukeanator.player.VlcMgr.FileTypes",
					$Hl);

			// load the VlcMgr.VideoFileTypes
			$Il = $7e("com.talsarel.jukeanator.player.VlcMgr.VideoFileTypes",
					$Il);

			// load the DetachedVlcMgr.FileTypes
			$Jl = $7e("com.talsarel.jukeanator.player.DetachedVlcMgr.FileTypes",
					$Jl);

			// load the DetachedVlcMgr.VideoFileTypes
			$Kl = $7e("com.talsarel.jukeanator.player.DetachedVlcMgr.VideoFileTypes",
					$Kl);

			// load the winamp data type handles
			$Fl = $7e("com.talsarel.jukeanator.player.WinAmpMgr.FileTypes",
					$Fl);
			$Gl = $7e("com.talsarel.jukeanator.player.WinAmpMgr.VideoFileTypes",
					$Gl);
			
			// load the Kodi data handlers for file types
			$Ll = $7e("com.talsarel.jukeanator.player.KodiMgr.FileTypes", $Ll);
			
			$Ml = $7e("com.talsarel.jukeanator.player.KodiMgr.VideoFileTypes", $Ml);

			// load the VlcHttpMgr.FileTypes
			$Nl = $7e("com.talsarel.jukeanator.player.VlcHttpMgr.FileTypes",
					$Nl);

			$Ol = $7e("com.talsarel.jukeanator.player.VlcHttpMgr.VideoFileTypes",
					$Ol);

			// load the ShowWinampSecondaryDisplay
			bShowWinampSecondaryDisplay = $9e("ShowWinampSecondaryDisplay",
					bShowWinampSecondaryDisplay);

			// load the KODI mgr server hostename
			kodiServerHostname = $7e("KodiServerHostname",
					kodiServerHostname);

			// load the KODI mgr server port
			kodiServerPort = $bf("KodiServerPort",
					kodiServerPort);

			// load the KODI mgr username
			kodiUsername = $7e("KodiUsername",
					kodiUsername);

			// load the KODI mgr password
			kodiPassword = $7e("KodiPassword",
					kodiPassword);

			// load the owner's and the admin's logon passwords (LogonDialog)
			ownerPassword = $7e("OwnerPassword", "");
			adminPassword = $7e("AdminPassword", "");

			// load the VLC Http mgr server hostename
			vlcServerHostname = $7e("VlcServerHostname",
					vlcServerHostname);

			// load the VLC Http mgr server port
			vlcServerPort= $bf("VlcServerPort",
					vlcServerPort);

			// load the VLC Http mgr username
			vlcUsername = $7e("VlcUsername",
					vlcUsername);

			// load the VLC Http mgr password
			vlcPassword = $7e("VlcPassword",
					vlcPassword);
			
			// strip surrounding spaces from the song player setting
			songPlayer = songPlayer.trim();

			// This gives $bf a non-null default, so credits is never null when it is range-checked
			// below.
			if (credits == null)
				credits = new Integer(0);

			// load persisted credits
			credits = $bf("credits", credits);

			// below license level 1, only allow credit values from 0 to 250
			if (lt < 1
					&& (credits.intValue() < 0 || credits.intValue() > 250))
				credits = new Integer(0);

			// load the tree save interval
			$Uk = $bf("TreeSaveInterval",
					$Uk);

			// load the number of daily free credits to apply
			$5k = $bf("NumDailyFreeCredits",
					$5k);

			// load flag that tells the content scanner to skip the file chooser dialog on rescan
			bSuppressFileChooserDialogOnRescan = $9e("SuppressFileChooserDialogOnRescan",
					bSuppressFileChooserDialogOnRescan);

			// load the comma delimited list of directoryPath strings from which to
			// recursively grab songs below
			scanPaths = $7e("ScanPaths", scanPaths);

			// An empty string keeps later string use of scanPaths from failing on null. $zl
			// receives the same value.
			if (scanPaths == null)
				scanPaths = "";

			$zl = scanPaths;

			// load the comma delimited list of directoryPath strings from which not to
			// recursively grab songs below
			ignorePaths = $7e("IgnorePaths", ignorePaths);

			// load the comma delimited list of genres to exclude from random song play
			$Bk = $7e("RandomSongExcludedGenres", $Bk);

			// load the comma delimited list of artists to exclude from random song play
			$Ck = $7e("RandomSongExcludedArtists", $Ck);

			// load whether the excludes are also applied to the song queue
			bPerformExcludesOnSongQueue = $9e("PerformExcludesOnSongQueue", bPerformExcludesOnSongQueue);

			// This runs between the exclusion settings and the content-copy settings, so it sees
			// every value loaded above it.
			$ff();

			// load the CopyNewContent flag
			copyNewContent = $9e("CopyNewContent", copyNewContent);

			// load the path where newly copied content should be stored
			$Cl = $7e("NewContentPath", $Cl);

			// load the CD/DVD-ROM path
			cdDvdRomPath = $7e("CdDvdRomPath", cdDvdRomPath);

			// auto update/download
			$Dl = $9e("EnableAutomaticUpdates",
					$Dl);

			// automatic updates are always enabled at license level 1 and below
			if (lt <= 1)
				$Dl = Boolean.TRUE;

			// ID3 genre-picking tag
			bUseID3TagsForGenre = $9e("UseID3TagsForGenre", bUseID3TagsForGenre);

			// load whether top folders are used for genre
			bUseTopFoldersForGenre = $9e("UseTopFoldersForGenre", bUseTopFoldersForGenre);

			// load the setting for when to read the ID3 tags
			bReadID3TagsOnRescan = $9e("ReadID3TagsOnRescan", bReadID3TagsOnRescan);

			// Web Server settings
			if (lt <= 5)
			{
				$Th = $af("Use Web Server (URL=http://server:port)", bUseWebServer, $bg);
				
				// The port spinner is capped at 32767, so a stored port above that lies outside
				// the control's range.
				webServerPortSpinner = $cf("Web Server Port Number", IntegerFactory.create(webServerPort), $bg, 0, 32767, 1);
				
				// HTTP Data Source settings
				if (lt == 5 || lt == -1)
				{
					$Vh = $af("Use HTTP Data Source (requires restart)", bUseRemoteDataSource, $bg);
					
					remoteDataSourceBufferSpinner = $cf("Buffer Size (bytes)", remoteDataSourceBuffer, $bg, 1024, 32767, 1024);
					
					$Xh = $8e("HTTP Data Source URL (requires restart)", remoteDataSourceUrl, $bg);
					$Xh.addActionListener(this);
					
					// The local content path field appears only when the HTTP data source checkbox
					// is checked as loaded.
					if ($Vh.isSelected())
					{
						$Yh = $8e("Local Content Path", scanPaths, $bg);
						$Yh.addActionListener(this);
					}
				}
			}

			// load unlimited credits flag
			bUnlimitedCredits = $9e("UnlimitedCredits", bUnlimitedCredits);

			// load the bill acceptor type
			$Ql = $7e("BillAcceptor", $Ql);

			// load debounce time in milliseconds for the bill acceptor
			$3l = $bf(
					"AcceptorIncrementThresholdMillis",
					$3l);

			// load pulses per dollar for the bill acceptor
			$Sl = $bf("AcceptorPulsesPerDollar",
					$Sl);

			// load the COM port name for the bill acceptor
			$Rl = $7e("AcceptorPort", $Rl);

			// the port number follows the first three characters of the port name
			Integer acceptorComPort = IntegerFactory.create(Integer.parseInt(
					$Rl.substring(3), 10));

			// load polling setting for the bill acceptor
			$Ul = $bf("AcceptorPoll", $Ul);

			// load credit multiplier for the bill acceptor
			$ml = $bf("CreditsPer", $ml);

			// load download per credit
			$nl = $bf(
					"AdditionalCreditsForDownload",
					$nl);

			// load # quarters per credit
			$ol = $bf("NumQuartersPerCredit",
					$ol);

			// charge extra credits for videos
			$pl = $9e(
					"ChargeExtraCreditForVideo", $pl);

			// load the bonus factors
			$ql = $bf("BonusFactor_0", $ql);
			$rl = $bf("BonusFactor_1", $rl);
			$sl = $bf("BonusFactor_2", $sl);
			$tl = $bf("BonusFactor_3", $tl);
			$ul = $bf("BonusFactor_4", $ul);

			// read in the accept $ flags
			$Vl = $9e("AcceptOnes", $Vl);
			$Wl = $9e("AcceptTwos", $Wl);
			$Xl = $9e("AcceptFives", $Xl);
			$Yl = $9e("AcceptTens", $Yl);
			$Zl = $9e("AcceptTwentys", $Zl);
			$0l = $9e("AcceptFiftys", $0l);
			$1l = $9e("AcceptHundreds", $1l);

			// enable free play configuration values
			$ll = $9e("EnableFreePlay",
					$ll);

			$jl = $bf("FreePlayBegin", $jl);

			$kl = $bf("FreePlayEnd", $kl);

			// enable acceptor count reset
			$2l = $9e(
					"EnableAcceptorCountReset", $2l);

			// decay credits configuration keys

			// flag that enables credit and song decay routine
			$Lk = $9e("UseDecay", $Lk);

			// amount of time in hours to delay until next credit and song decay
			$Mk = $bf("DecayThreshold", $Mk);

			// The payment, hibernation, free-play and decay controls exist only at license level 1
			// and below. At higher levels their fields stay unset.
			if (lt <= 1)
			{
				$Eh = $af("Disable Bill Acceptor (unlimited credits for song selection)", bUnlimitedCredits, $7f);
				
				$5e();
				
				// $gi must be set before toString() here. This relies on $5e() running first.
				$Zh = $8e("Acceptor Count", $gi.toString(), $7f);
				
				$Gg($Zh);
				
				timeoutASpinner = $cf("Credits Per Dollar", $ml, $7f, 1, 5, 1);
				
				// The download-credit spinner needs license level -1 and the remote data source
				// together.
				if (lt == -1 &&
					bUseRemoteDataSource)
				{
					timeoutBSpinner = $cf("Additional Credits For Download", $nl, $7f, 1, 15, 1);
				}
				
				timeoutCSpinner = $cf("Num. Quarters Per Credit", $ol, $7f, 1, 4, 1);
				
				// pulse acceptors need no COM port settings
				if (!($Ql.trim().equalsIgnoreCase("pulse")))
				{
					comPortSpinner = $cf("Acceptor COM Port Number (requires restart - Mars only)", acceptorComPort, $7f, 1, 12, 1);
					
					trace("Using COM" + acceptorComPort);
					
					$Qh = $af("Accept $10 Bills", $Yl, $7f);
					
					$Ph = $af("Accept $20 Bills", $Zl, $7f);
				}
				
				$Ih = $af("Enable Automatic Hibernation (requires Screensaver)", $7k, $7f);
				
				gainLowSpinner = $cf("Hibernation Mode Begin (24hr)", $8k, $7f, 0, 23, 1);
				
				gainHighSpinner = $cf("Hibernation Mode End (24hr)", $9k, $7f, 0, 23, 1);
				
				$Fh = $af("Enable Free Play", $ll, $7f);
				
				limitLowSpinner = $cf("Free Play Begin (24hr)", $jl, $7f, 0, 23, 1);
				
				limitHighSpinner = $cf("Free Play End (24hr)", $kl, $7f, 0, 23, 1);
				
				$Rh = $af("Decay Credits/Songs at startup", $Lk, $7f);
				
				streamDelaySpinner = $cf("Decay Threshold (hours)", $Mk, $7f, 1, 24, 1);
			}

			// enable responding to keyboard mappings
			$4l = $9e("EnableKeyboardMappings",
					$4l);

			// load locale settings
			country = $7e("Country", country);
			language = $7e("Language", language);

			// load the default locale settings
			defaultCountry = $7e("DefaultCountry", defaultCountry);
			defaultLanguage = $7e("DefaultLanguage", defaultLanguage);

			// load CompressDataFiles flag
			bCompressDataFiles = $9e("CompressDataFiles",
					bCompressDataFiles);

			// load DebugMode flag
			bDebugMode = $9e("DebugMode", bDebugMode);

			// load the DemoteToNonCommercial flag
			$Ge = $9e("DemoteToNonCommercial", $Ge);
		}
		catch (NumberFormatException e)
		{
			logException(e);

			e.printStackTrace();
		}

		trace("loadConfigurationValues()", 1);
	}

	/**
	 * Toggles the specified genre in the random exclude set, after
	 * asking the user to confirm.
	 */
	public static void addGenreToRandomExcludeSet(String genre)
	{
		// If genre is not in exclude set...
		if (!randomSongExcludedGenresSet.contains(genre))
		{
			// The current exclude string is embedded so the user sees the whole list before
			// confirming.
			String message = "Do you wish to add genre: ["
				+ genre
				+ "] from the list of genre excludes: ["
				+ $Bk
				+ "]?";

			// If the message is too long wrap it...
			if (message.length() > 120)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(message.substring(0, 120));
				sb.append("\r\n");
				message = message.substring(120);
				if (message.length() > 120)
				{
					sb.append(message.substring(0, 120));
					sb.append("\r\n");
					sb.append(message.substring(120));
				}
				else
				{
					sb.append(message);
				}
				message = sb.toString();
			}

			// Only YES changes the set; NO, CANCEL and closing the dialog leave it untouched.
			if (JOptionPane.showConfirmDialog(null, message, "Exclude Genre", JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
			{
				trace("Adding genre: [" + genre + "] to list of excludes for random play.");
				randomSongExcludedGenresSet.add(genre);

				// If all of the genres are listed as being excluded then warn user
				// that this is a no-no.
				if (mp3Jukeboxx != null && randomSongExcludedGenresSet.size() >= mp3Jukeboxx.getGenreMap().size())
				{
					JOptionPane.showConfirmDialog(null, "Sorry, "
						+ "but you cannot exclude all genres, at least one genre "
						+ "must remain included...", "Include/Exclude Genre", JOptionPane.OK_CANCEL_OPTION);
					// The add is undone here rather than refused earlier, so the set ends up as it
					// was before the call even though the trace above already logged the add.
					randomSongExcludedGenresSet.remove(genre);
				}
			}
		}
		// Else genre was in the set...
		else
		{
			String message = "Do you wish to remove genre: ["
				+ genre
				+ "] from the list of genre excludes: ["
				+ $Bk
				+ "]?";

			// If the message is too long wrap it...
			if (message.length() > 120)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(message.substring(0, 120));
				sb.append("\r\n");
				message = message.substring(120);
				if (message.length() > 120)
				{
					sb.append(message.substring(0, 120));
					sb.append("\r\n");
					sb.append(message.substring(120));
				}
				else
				{
					sb.append(message);
				}
				message = sb.toString();
			}

			if (JOptionPane.showConfirmDialog(null, message, "Include Genre", JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
			{
				trace("Removing genre: [" + genre + "] from list of excludes for random play.");
				randomSongExcludedGenresSet.remove(genre);
			}
		}

		// Update the exclude set strings...
		$ef();
	}

	/**
	 * Toggles the specified artist in the random exclude set, after
	 * asking the user to confirm.
	 */
	public static void addArtistToRandomExcludeSet(String artist)
	{
		// If artist is not in exclude set...
		if (!randomSongExcludedArtistsSet.contains(artist))
		{
			String message = "Do you wish to add artist: ["
				+ artist
				+ "] from the list of artist excludes: ["
				+ $Ck
				+ "]?";

			// If the message is too long wrap it...
			if (message.length() > 120)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(message.substring(0, 120));
				sb.append("\r\n");
				message = message.substring(120);
				if (message.length() > 120)
				{
					sb.append(message.substring(0, 120));
					sb.append("\r\n");
					sb.append(message.substring(120));
				}
				else
				{
					sb.append(message);
				}
				message = sb.toString();
			}

			if (JOptionPane.showConfirmDialog(null, message, "Exclude Artist", JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
			{
				trace("Adding artist: [" + artist + "] to list of excludes for random play.");
				// Unlike genres, there is no guard against excluding every artist.
				randomSongExcludedArtistsSet.add(artist);
			}
		}
		// Else artist was in the set...
		else
		{
			String message = "Do you wish to remove artist: ["
				+ artist
				+ "] from the list of artist excludes: ["
				+ $Ck
				+ "]?";

			// If the message is too long wrap it...
			if (message.length() > 120)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(message.substring(0, 120));
				sb.append("\r\n");
				message = message.substring(120);
				if (message.length() > 120)
				{
					sb.append(message.substring(0, 120));
					sb.append("\r\n");
					sb.append(message.substring(120));
				}
				else
				{
					sb.append(message);
				}
				message = sb.toString();
			}

			if (JOptionPane.showConfirmDialog(null, message, "Include Artist", JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
			{
				trace("Removing artist: [" + artist + "] from list of excludes for random play.");
				randomSongExcludedArtistsSet.remove(artist);
			}
		}

		// Update the exclude set strings...
		$ef();
	}

	/**
	 * Updates the exclude strings based upon the contents of the genre
	 * and artist exclude sets.
	 */
	private static void $ef()
	{
		// Rebuilt from scratch on every call, so the string always mirrors the set; order follows
		// the set's iterator, and an empty set yields "" with no separators.
		$Bk = "";
		if (randomSongExcludedGenresSet.size() > 0)
		{
			for (Iterator i = randomSongExcludedGenresSet.iterator(); i.hasNext(); )
			{
				String excludeGenre = (String)i.next();
				// A comma is placed only between entries, e.g. {"Rock","Jazz"} becomes "Rock,Jazz"
				// with no trailing comma, which is what the tokenizer in $ff() expects back.
				$Bk += excludeGenre;
				if (i.hasNext())
					$Bk += ",";
			}
		}

		$Ck = "";
		if (randomSongExcludedArtistsSet.size() > 0)
		{
			for (Iterator i = randomSongExcludedArtistsSet.iterator(); i.hasNext(); )
			{
				String excludeArtist = (String)i.next();
				$Ck += excludeArtist;
				if (i.hasNext())
					$Ck += ",";
			}
		}

		// Set dirty properties...
		bDirtyPropertiesFlag = true;
	}

	/**
	 * Restore the exclude sets from the exclude strings.
	 */
	private static void $ff()
	{
		StringTokenizer tokenizer = null;

		// Add all the genre excludes to set...
		tokenizer = new StringTokenizer($Bk, ",");
		while (tokenizer.hasMoreTokens())
		{
			String exclude = tokenizer.nextToken();
			// Entries are only added, never cleared first, so calling this on a non-empty set
			// merges with what is already there.
			randomSongExcludedGenresSet.add(exclude);
		}

		// Add all the artist excludes to set...
		tokenizer = new StringTokenizer($Ck, ",");
		while (tokenizer.hasMoreTokens())
		{
			String exclude = tokenizer.nextToken();
			randomSongExcludedArtistsSet.add(exclude);
		}
	}

    // -----------------------------------------------------------------
    // Writes every current setting into the properties store, one key per setting.
    private static final void $gf() {

        // Starts the write by resetting the properties store; every key below is then added fresh,
        // so a setting left out of this method is not written by this pass.
        properties.init();

        properties.put("SerialNumber", sid);

        // Keys ending in "Config" (and "Song Play Limiters") hold only a dashed line; they act as
        // section markers in the saved output and carry no setting.
        properties.put("LanguageConfig","-----------------------");
        properties.put("Country", country);
        properties.put("Language", language);
        properties.put("DefaultCountry", defaultCountry);
        properties.put("DefaultLanguage", defaultLanguage);
        // Most Boolean and Integer settings are written with toString(), so each of those fields
        // must be set before this method runs; a null one ends the write with a
        // NullPointerException partway through, and the keys after it are not stored.
        properties.put("DynamicEnglishSpanish", bDynamicEnglishSpanish.toString());

        properties.put("DisplayConfig","-----------------------");
        properties.put("AlwaysOnTop", bAlwaysOnTop.toString());
        properties.put("ShowQueued", bShowQueued.toString());
        properties.put("EnableSingleClickSelection", bEnableSingleClickSelection.toString());
        properties.put("ShowConfirmation", bShowConfirmation.toString());
        properties.put("ShowPriority", $Ik.toString());
        properties.put("EnableProgressiveSongPriority", $Jk.toString());
        properties.put("EnableWholeAlbumSelection", $Kk.toString());
        properties.put("EnableAllArtistsSlider", bEnableAllArtistsSlider.toString());
        properties.put("EnableCdTitleReleaseDateSorting", bEnableCdTitleReleaseDateSorting.toString());
        properties.put("ShowSplashScreen", $Wk.toString());
        properties.put("UseTypeAheadSearch", bUseTypeAheadSearch.toString());
        properties.put("UseScreenSaver", $Xk.toString());
        // screenSaverType is already a String; toString() on it adds nothing but still fails when
        // it is null.
        properties.put("ScreenSaverType", screenSaverType.toString());
        properties.put("ScreenSaverThresholdUseMinutes", $Yk.toString());
        properties.put("UseSecondaryDisplayContentPlayer", $Zk.toString());
        properties.put("UseNewCDsForScreenSaver", $0k.toString());
        // The screen saver threshold is kept in a protected field, while the interval next to it
        // is public; both are written as their integer text.
        properties.put("ScreenSaverThreshold", $Vk.toString());
        properties.put("ScreenSaverInterval", screenSaverInterval.toString());
        properties.put("GrabFocusOnStartup", bGrabFocusOnStartup.toString());
        properties.put("ShowNewCdsByDefaultOnPopularScreen", bShowNewCdsByDefaultOnPopularScreen.toString());
        properties.put("HasDualDisplay", bHasDualDisplay.toString());
        properties.put("UseEntireScreen", bUseEntireScreen.toString());
        properties.put("ShowCoverArtOnDetachedSongPlayers", bShowCoverArtOnDetachedSongPlayers.toString());
        properties.put("UseBigScrollBars", bUseBigScrollBars.toString());
        properties.put("UnzipKaraokeZip", bUnzipKaraokeZip.toString());
        properties.put("KaraokeMode",bKaraokeMode.toString());
        properties.put("AskNameForKaraoke", bAskNameForKaraoke.toString());
        properties.put("HideKaraokeExitBtn", bHideKaraokeExitBtn.toString());
        properties.put("EnableEnhancedKaraokeMode", bEnableEnhancedKaraokeMode.toString());
        properties.put("EnableNirCmdForLineInVolume", bEnableNirCmdForLineInVolume.toString());
        properties.put("ExclusiveMode", bExclusiveMode.toString());
        properties.put("DisableAdminScreenToggle", bDisableAdminScreenToggle.toString());
        properties.put("DisplaySongFirstOnCompilation", bDisplaySongFirstOnCompilation.toString());
        properties.put("RenderQueueColorsByGenre", bRenderQueueColorsByGenre.toString());
        properties.put("HideNumberBtns", bHideNumberBtns.toString());
        properties.put("ShowNextBtn", bShowNextBtn.toString());
        properties.put("ShowEnableQueuedSongListDialog", bShowEnableQueuedSongListDialog.toString());
        properties.put("EnableVetoBtn", bEnableVetoBtn.toString());
        // Credits per veto is only meaningful with the veto button enabled, but it is written
        // either way so the value survives while the button is off.
        properties.put("CreditsPerVeto", creditsPerVeto.toString());
        properties.put("EnableShowCdPanelDialog", bEnableShowCdPanelDialog.toString());
        // String settings such as this one are passed straight through without toString(), so a
        // null here goes to put() as is, and what happens then depends on the properties store.
        properties.put("CdPanelDialogSongFontSize", cdPanelDialogSongFontSize);
        properties.put("SongFontName", songFontName);
        properties.put("SongFontSize", songFontSize.toString());
        properties.put("SecondaryDisplayX", secondaryDisplayX.toString());
        properties.put("SecondaryDisplayY", secondaryDisplayY.toString());
        properties.put("SecondaryDisplayWidth", secondaryDisplayWidth.toString());
        properties.put("SecondaryDisplayHeight", secondaryDisplayHeight.toString());
        properties.put("PatentLabelText", patentLabelText);
        properties.put("InfoLabelText", infoLabelText);
        properties.put("Level_0", level_0.toString());
        properties.put("Level_1", level_1.toString());
        properties.put("Level_2", level_2.toString());
        properties.put("NewCDVectorSize", $vl.toString());
        properties.put("NewCDAgeThreshold", newCDAgeThreshold.toString());
        properties.put("NewSongVectorSize", $wl.toString());
        properties.put("AllVectorSize", $xl.toString());
        properties.put("SearchVectorSize", $yl.toString());

        // Each button visibility flag gets its own key, so turning one button off leaves the
        // others as they are.
        properties.put("AdminButtonVisible", $ik.toString());
        properties.put("SearchButtonVisible", $kk.toString());
        properties.put("PopularButtonVisible", $lk.toString());
        properties.put("StyleButtonVisible", bStyleButtonVisible.toString());
        properties.put("ShowCurrentButtonVisible", $mk.toString());
        properties.put("BackButtonVisible", $nk.toString());
        properties.put("TopButtonVisible", $ok.toString());
        properties.put("PrevGenreButtonVisible", $pk.toString());
        properties.put("NextGenreButtonVisible", $qk.toString());
        properties.put("BottomButtonVisible", $rk.toString());
        properties.put("AllArtistsSliderVisible", $sk.toString());
        properties.put("AllArtistsButtonArrayVisible", $tk.toString());
        properties.put("ThumbPauseButtonVisible", $uk.toString());
        properties.put("ThumbNextButtonVisible", $vk.toString());
        properties.put("ThumbIncrementButtonVisible", $wk.toString());
        properties.put("ThumbDecrementButtonVisible", $xk.toString());

        properties.put("RandomPlayConfig","-----------------------");
        // The random play keys are written under one section so the queue size, interval, time
        // window and exclusion lists for random play stay together.
        properties.put("NumberToQueue", numberToQueue.toString());
        properties.put("RandomPlay", $fk.toString());
        properties.put("RandomPlayInterval", $gk.toString());
        properties.put("EnableRandomPlayDuration", bEnableRandomPlayDuration.toString());
        properties.put("RandomPlayDurationBegin", randomPlayDurationBegin.toString());
        properties.put("RandomPlayDurationEnd", randomPlayDurationEnd.toString());
        properties.put("FlipToRandom", $hk.toString());
        properties.put("PerformExcludesOnSongQueue", bPerformExcludesOnSongQueue.toString());
        // Excluded genres and artists are plain Strings and are written without conversion; a null
        // list goes to put() unchanged.
        properties.put("RandomSongExcludedGenres", $Bk);
        properties.put("RandomSongExcludedArtists", $Ck);
        properties.put("RandomByPlayList", $Dk.toString());
        properties.put("UseRandomSongPlayThreshold", bUseRandomSongPlayThreshold.toString());
        properties.put("RandomByPlayListThreshold", $Ek.toString());
        properties.put("RandomPlayListFilePath", $Fk);
        properties.put("RandomByGenre", bRandomByGenre.toString());
        properties.put("RandomByCD", $Hk.toString());

        properties.put("RemoteConfig","-----------------------");
        properties.put("ReceiveRemoteCommandPort", receiveRemoteCommandPort.toString());
        properties.put("UseWebServer", bUseWebServer.toString());
        properties.put("WebServerPort", webServerPort);
        // The web client lists and the remote data source URL are Strings called through
        // toString(), so these keys need non-null values, unlike webServerPort just above, which
        // is passed as is.
        properties.put("AuthorizedWebClients", authorizedWebClients.toString());
        properties.put("AuthorizedAdminWebClients", authorizedAdminWebClients.toString());

        properties.put("UseRemoteDataSource", bUseRemoteDataSource.toString());
        properties.put("PrefetchForRemoteDataSource", bPrefetchForRemoteDataSource.toString());
        properties.put("RemoteDataSourceBuffer", remoteDataSourceBuffer.toString());
        properties.put("RemoteDataSourceUrl", remoteDataSourceUrl.toString());
        // The song list timestamp is passed through as is and is not formatted here.
        properties.put("CurrentSongListTimestamp", currentSongListTimestamp);
        properties.put("AdditionalCreditsForDownload", $nl.toString());

        properties.put("VolumeConfig","-----------------------");
        properties.put("PlayerVolume", playerVolume.toString());
        properties.put("MasterVolume", $2k.toString());
        properties.put("UseLowPrioritySongVolume", useLowPrioritySongVolume.toString());
        properties.put("LowPrioritySongVolume", lowPrioritySongVolume.toString());
        properties.put("WaveVolume", $4k.toString());
        properties.put("LineInVolume", $3k.toString());

        // The delay values count seconds, as their key names say, and are stored as whole numbers.
        properties.put("BetweenSongsDelaySeconds", betweenSongsDelaySeconds.toString()); 
        properties.put("LineInDelaySeconds", $Tk.toString()); 

        properties.put("Song Play Limiters","-----------------------");
        // The play limiters are stored as separate keys: a cap on consecutive plays by one artist,
        // a minimum number of minutes between plays, a genre restriction switch and an override
        // pattern string.
        properties.put("MaximumConsecutiveSongPlaysByArtist", $Pk.toString());
        properties.put("MinimumMinutesBetweenSongPlays", minimumMinutesBetweenSongPlays.toString());
        properties.put("UseGenreSongPlayRestrictions", bUseGenreSongPlayRestrictions.toString());
        properties.put("SongPlayLimitOverridePattern", songPlayLimitOverridePattern);

        properties.put("PlayerConfig","-----------------------");
        properties.put("PlayExplicitSongs", bPlayExplicitSongs.toString());
        // The explicit lyrics window is stored as two separate integers, begin and end, matching
        // the fields that hold them.
        properties.put("AllowExplicitLyricsBegin", allowExplicitLyricsBegin.toString());
        properties.put("AllowExplicitLyricsEnd", allowExplicitLyricsEnd.toString());
        properties.put("MaxQueueSize", $Rk.toString());
        properties.put("MaxPauseMinutes", $Sk.toString());
        properties.put("RemoveDuplicatesFromPlaylists", bRemoveDuplicatesFromPlaylists.toString());
        properties.put("PerformFlushUponHibernation", bPerformFlushUponHibernation.toString());

        properties.put("SavePlayedSongsToFile", bSavePlayedSongsToFile.toString());

        properties.put("SongPlayer", songPlayer.toString());
        properties.put("SecondarySongPlayers", $El.toString());

        properties.put("VLCLocation",vlcLocation.toString());
        properties.put("EnableVLCOptions", bEnableVlcOptions.toString());
        properties.put("VLCOptions", vlcOptions.toString());
        properties.put("WinampLocation",winampLocation.toString());
        properties.put("ShowWinampSecondaryDisplay", bShowWinampSecondaryDisplay.toString());

        properties.put("KodiServerHostname", kodiServerHostname.toString());
        properties.put("KodiServerPort", kodiServerPort.toString());
        properties.put("KodiUsername", kodiUsername.toString());
        // The Kodi and VLC passwords are written in the same way as every other value; this method
        // does not change them in any way.
        properties.put("KodiPassword", kodiPassword.toString());
        // The owner's and the admin's logon passwords, which LogonDialog checks.
        properties.put("OwnerPassword", ownerPassword);
        properties.put("AdminPassword", adminPassword);

        properties.put("VlcServerHostname", vlcServerHostname.toString());
        properties.put("VlcServerPort", vlcServerPort.toString());
        properties.put("VlcUsername", vlcUsername.toString());
        properties.put("VlcPassword", vlcPassword.toString());

        // These keys use fully qualified player manager class names, so renaming or moving one of
        // those classes would orphan its saved file type list.
        properties.put("com.talsarel.jukeanator.player.WinAmpMgr.FileTypes",$Fl.toString());
        properties.put("com.talsarel.jukeanator.player.WinAmpMgr.VideoFileTypes",$Gl.toString());
        properties.put("com.talsarel.jukeanator.player.VlcMgr.FileTypes",$Hl.toString());
        properties.put("com.talsarel.jukeanator.player.VlcMgr.VideoFileTypes",$Il.toString());
        properties.put("com.talsarel.jukeanator.player.DetachedVlcMgr.FileTypes",$Jl.toString());
        properties.put("com.talsarel.jukeanator.player.DetachedVlcMgr.VideoFileTypes",$Kl.toString());
        properties.put("com.talsarel.jukeanator.player.KodiMgr.FileTypes",$Ll.toString());
        properties.put("com.talsarel.jukeanator.player.KodiMgr.VideoFileTypes",$Ml.toString());
        properties.put("com.talsarel.jukeanator.player.VlcHttpMgr.FileTypes",$Nl.toString());
        properties.put("com.talsarel.jukeanator.player.VlcHttpMgr.VideoFileTypes",$Ol.toString());
        
        properties.put("HibernateConfig","-----------------------");
        properties.put("EnableHibernation", $7k.toString());
        properties.put("HibernateBegin", $8k.toString());
        properties.put("HibernateEnd", $9k.toString());

        properties.put("FreePlayConfig","-----------------------");
        properties.put("EnableFreePlay", $ll.toString());
        properties.put("FreePlayBegin", $jl.toString());
        properties.put("FreePlayEnd", $kl.toString());

        properties.put("UnlimitedCredits", bUnlimitedCredits.toString());
        properties.put("NumDailyFreeCredits", $5k.toString());
        properties.put("BillAcceptor", $Ql.toString());
        properties.put("CreditsPer", $ml.toString());
        properties.put("NumQuartersPerCredit", $ol.toString());
        properties.put("ChargeExtraCreditForVideo", $pl.toString());

        // Credits may still be null when no count has been set; writing "0" in that case keeps the
        // key present with a number instead of failing on toString().
        if (credits != null) {
            properties.put("credits", credits.toString());
        } else {
            properties.put("credits", "0");
        }

        // The five bonus factors are written under numbered keys, 0 to 4, in the same order as
        // their fields.
        properties.put("BonusFactor_0", $ql.toString());
        properties.put("BonusFactor_1", $rl.toString());
        properties.put("BonusFactor_2", $sl.toString());
        properties.put("BonusFactor_3", $tl.toString());
        properties.put("BonusFactor_4", $ul.toString());

        properties.put("EnableAcceptorCountReset", $2l.toString());
        properties.put("UseDecay", $Lk.toString());
        properties.put("DecayThreshold", $Mk.toString());

        properties.put("AcceptorPulseConfig","-----------------------");
        properties.put("AcceptorPulsesPerDollar", $Sl.toString());
        properties.put("AcceptorIncrementThresholdMillis", $3l.toString());
        properties.put("AcceptorIncrementOnesKey", acceptorIncrementOnesKey.toString());
        properties.put("AcceptorIncrementQuartersKey", acceptorIncrementQuartersKey.toString());

        properties.put("AcceptorRS232Config","-----------------------");
        // The acceptor serial settings, the port, polling and one flag per bill value, are grouped
        // under a single section marker.
        properties.put("AcceptorPort", $Rl.toString());
        properties.put("AcceptorPoll", $Ul.toString());
        properties.put("AcceptOnes", $Vl.toString());
        properties.put("AcceptTwos", $Wl.toString());
        properties.put("AcceptFives", $Xl.toString());
        properties.put("AcceptTens", $Yl.toString());
        properties.put("AcceptTwentys", $Zl.toString());
        properties.put("AcceptFiftys", $0l.toString());
        properties.put("AcceptHundreds", $1l.toString());

        properties.put("KeyboardMappingConfig","-----------------------");
        properties.put("EnableKeyboardMappings", $4l.toString());
        // Each keyboard mapping is written under its own key, whatever the value of the
        // EnableKeyboardMappings flag written just before.
        properties.put("PlayerVolumeUpKey", playerVolumeUpKey.toString());
        properties.put("PlayerVolumeDownKey", playerVolumeDownKey.toString());
        properties.put("PlayerPauseKey", playerPauseKey.toString());
        properties.put("PlayerRejectKey", playerRejectKey.toString());
        properties.put("PlayerHibernateKey", playerHibernateKey.toString());
        properties.put("PlayerWakeupKey", playerWakeupKey.toString());
        properties.put("LockQueueKey", lockQueueKey.toString());
        properties.put("UnlockQueueKey", unlockQueueKey.toString());
        properties.put("BackButtonKey", backButtonKey.toString());
        properties.put("SearchButtonKey", searchButtonKey.toString());
        properties.put("PopularButtonKey", popularButtonKey.toString());
        properties.put("StyleButtonKey", styleButtonKey.toString());
        properties.put("TopButtonKey", topButtonKey.toString());
        properties.put("PrevGenreButtonKey", prevGenreButtonKey.toString());
        properties.put("NextGenreButtonKey", nextGenreButtonKey.toString());
        properties.put("BottomButtonKey", bottomButtonKey.toString());
        properties.put("PrevButtonKey", prevButtonKey.toString());
        properties.put("NextButtonKey", nextButtonKey.toString());
        properties.put("OneButtonKey", oneButtonKey.toString());
        properties.put("TwoButtonKey", twoButtonKey.toString());
        properties.put("ThreeButtonKey", threeButtonKey.toString());
        properties.put("FourButtonKey", fourButtonKey.toString());
        properties.put("FiveButtonKey", fiveButtonKey.toString());
        properties.put("SixButtonKey", sixButtonKey.toString());
        properties.put("SevenButtonKey", sevenButtonKey.toString());
        properties.put("EightButtonKey", eightButtonKey.toString());
        properties.put("NineButtonKey", nineButtonKey.toString());
        properties.put("ZeroButtonKey", zeroButtonKey.toString());
        properties.put("EnterButtonKey", enterButtonKey.toString());
        properties.put("EnglishSpanishButtonKey", englishSpanishButtonKey.toString());
        properties.put("UpButtonKey", upButtonKey.toString());
        properties.put("DownButtonKey", downButtonKey.toString());
        properties.put("CloseButtonKey", closeButtonKey.toString());
        properties.put("OKButtonKey", okButtonKey.toString());
        properties.put("YesButtonKey", yesButtonKey.toString());
        properties.put("CancelButtonKey", cancelButtonKey.toString());
        properties.put("ScrollCdPanelUpKey", scrollCdPanelUpKey.toString());
        properties.put("ScrollCdPanelDownKey", scrollCdPanelDownKey.toString());
        properties.put("DeleteSongKey", deleteSongKey.toString());

        properties.put("ContentConfig","-----------------------");
        properties.put("SuppressFileChooserDialogOnRescan", bSuppressFileChooserDialogOnRescan.toString());
        // Scan and ignore paths, the new content path and the CD/DVD path are Strings passed
        // without conversion.
        properties.put("ScanPaths", scanPaths);
        properties.put("UseTopFoldersForGenre", bUseTopFoldersForGenre.toString());
        properties.put("UseID3TagsForGenre", bUseID3TagsForGenre.toString());
        properties.put("ReadID3TagsOnRescan", bReadID3TagsOnRescan.toString());
        properties.put("IgnorePaths", ignorePaths);
        properties.put("CopyNewContent", copyNewContent.toString());
        properties.put("NewContentPath", $Cl);
        properties.put("CdDvdRomPath", cdDvdRomPath);
        properties.put("EnableAutomaticUpdates", $Dl.toString());
        properties.put("TreeSaveInterval", $Uk.toString());
        properties.put("SongCopierDestination", songCopierDestination);
        properties.put("SongCopierUseFolders", songCopierUseFolders.toString());
        properties.put("SongCopierUseNumberPrefix", songCopierUseNumberPrefix.toString());

        properties.put("MiscConfig","-----------------------");
        properties.put("CompressDataFiles", bCompressDataFiles.toString());
        properties.put("DebugMode", bDebugMode.toString());

        // This flag is written from a private field that is initialised to false.
        properties.put("DemoteToNonCommercial", $Ge.toString());

        // auto-provisioning values are always saved blank
        properties.put("AutoProvisionEmail", "");
        // Both auto-provisioning keys are written even though blank, so the key names are always
        // present in the saved output.
        properties.put("AutoProvisionPasscode", "");

        properties.put("UseLogFile", bUseLogFile.toString());

        properties.put("PaidPublicPerformanceConfig","-----------------------");
        // A missing location name is replaced here with a placeholder, and the static field itself
        // is changed, so later code sees the placeholder too rather than null.
        if (locationName == null) {
            locationName = "LocationNameHere";
        }
        properties.put("LocationName", locationName);
        properties.put("ASCAPAccountNumber", ascapAccountNumber);
        properties.put("BMIAccountNumber", bmiAccountNumber);
        properties.put("SESACAccountNumber", sesacAccountNumber);
        properties.put("CustomerEmail", customerEmail);
        properties.put("CustomerName", customerName);

        // These four values start as empty strings and are written as they are; an empty value
        // still produces its key.
        properties.put("AmazonAffiliateId", AMAZON_AFFILIATE_ID);
        properties.put("AmazonAwsAccessKeyId", AMAZON_AWS_ACCESS_KEY_ID);
        properties.put("AmazonAwsSecretKey", AMAZON_AWS_SECRET_KEY);
        properties.put("LastFmSecretKey", LAST_FM_SECRET_KEY);
    }

	/**
	 * Main jukebox panel. It builds the kiosk button strip and the admin list panel, and it handles
	 * their action, window, mouse and slider-change events itself. Most configuration lives in static
	 * fields, so every instance shares it and it must be set before the GUI is built.
	 */

   /** Method used to persist properties. */
   private final static void saveProperties()
   {
      // saveProperties() writes the settings into properties itself, so refreshAndSave() ends up
      // calling $gf() twice.
      $gf();

      String text = dataDir + PROPERTIES_FILENAME;
      trace("Saving properties to: " + text);

      // The path is built by plain concatenation, so dataDir needs its trailing separator for the
      // file to land inside that directory.
      properties.store(text, "JukeANator Properties (Build: 06-27-2019)");
      // Cleared only after store returns. If store throws, the flag stays set and the save can be
      // tried again.
      bDirtyPropertiesFlag = false;
   }

   private final static void refreshAndSave()
   {
      // Redundant with the refresh already done inside saveProperties(). Both calls run, and in
      // that order.
      $gf();
      saveProperties();
   }

   /**
   * Initialize the MP3 jukebox tree.
   *
   * @param bShowDlg true to rescan files
   */
   final void initTree(boolean bShowDlg)
   {
      trace("initTree()", 0);

      // The file tree/object model.
      $lb = treeMgr.getCdArrayList();
      fullCdItems = treeMgr.getFullCdArrayList();
      $Qj = treeMgr.getGenreArrayList();

      // Show rescan dialog if no songs in tree.
      if (($lb.size() >= 1) && !bShowDlg)
         treeReady = true;
      else
      {
         // Cleared so that the dialog's scan starts from an empty path list instead of adding to
         // old paths.
         scanPaths = ""; // Reset scan paths.

         treeReady = false;
         // The GUI must be enabled before the dialog opens, or the user could not interact with
         // it.
         setEnabled(true); // Enable gui.

         // Save current location of splash screen and stop thread.
         Point splashLocation = null;

         if ($Wk && splashScreen != null)
         {
            splashLocation = splashScreen.getLocation();
            // The splash thread is stopped before the window is disposed, so the thread never
            // touches a dead window.
            splashScreen.stopThread();
            splashScreen.die();
            splashScreen = null;
         }

         // Show add directory dialog.
         menuAddDir_doWork();

         // This busy-wait blocks the calling thread. If that thread is the Swing event thread, the
         // dialog's own events cannot be handled while the loop runs. An interrupt is swallowed,
         // and the loop goes on until guiBusy is false.
         while ($un)
         {
            // Wait for user to finish add music.
            try
            {
               Thread.sleep(2000);
            }
            catch (Exception zExcept) {}
         }

         treeReady = true;

         // The splash screen is reopened only if it was showing before. splashLocation is non-null
         // only in that case.
         if ($Wk && splashLocation != null)
         {
            try
            {
               splashImage = loadIcon("images/jukeanator_splash.gif");
               splashScreen = new SplashScreen(splashImage, Res.getMessageText("SPLASH_SCREEN_3"));
               splashScreen.setLocation(splashLocation);
               splashThread = new Thread(splashScreen);
               splashThread.start(); // Open splash window.
            }
            catch (Exception zExcept)
            {
               // A failed splash restart is logged and ignored, so start-up continues without it.
               zExcept.printStackTrace();
               System.err.println("Could not start Splash Screen.");
            }
         }

         // This is always true here, because it was set just above. The CD list is therefore
         // always made visible after a rescan.
         if (treeReady)
            $eg.setVisible(true);

         // The tree is persisted only for an explicit rescan. The forced rescan on an empty tree
         // does not write it.
         if (bShowDlg)
            treeMgr.writeTreeToDisk();
      }

      trace("initTree()", 1);
   } // End initTree()

   /**
   * Initialize the MP3Jukebox GUI.
   */
   private final void initGui()
   {
      trace("initGui()", 0);

      // The one chooser of the song scan and of adding non-jukebox songs. Each use sets its own
      // title, label and filter before showing it.
      fileChooser = new FileChooser(mainFrame, null, "");

      // Each of these arrays lists every label that shares one button size. The render helpers are
      // given the whole group, presumably so that all buttons in the group get consistent text
      // sizing.
      String[] navigatorButtonText = new String[2];
      navigatorButtonText[0] = Res.getMessageText("PREVIOUS");
      navigatorButtonText[1] = Res.getMessageText("NEXT");

      String[] dialogButtonText = new String[2];
      dialogButtonText[0] = Res.getMessageText("ENTER");
      dialogButtonText[1] = Res.getMessageText("CANCEL");

      // For the SearchScreen button.
      String section1ButtonText[] = new String[3];
      section1ButtonText[0] = Res.getMessageText("SEARCH");
      section1ButtonText[1] = Res.getMessageText("POPULAR");
      section1ButtonText[2] = Res.getMessageText("GENRES");

      // For the button panel buttons.
      String buttonPanelButtonText[] = new String[8];
      buttonPanelButtonText[0] = Res.getMessageText("BACK");
      buttonPanelButtonText[1] = Res.getMessageText("TOP");
      buttonPanelButtonText[2] = Res.getMessageText("PREV_GENRE");
      buttonPanelButtonText[3] = Res.getMessageText("NEXT_GENRE");
      buttonPanelButtonText[4] = Res.getMessageText("BOTTOM");
      buttonPanelButtonText[5] = Res.getMessageText("UP_NOW");
      buttonPanelButtonText[6] = Res.getMessageText("UP_NEXT");
      // This label is a literal and is not localised, unlike the others.
      buttonPanelButtonText[7] = "Admin";

      mainPanel = new JPanel();
      mainPanel.setForeground(Color.black);
      mainPanel.setBackground(Color.black);
      mainLayout = new CardLayout();
      mainPanel.setLayout(mainLayout);

      $Je = new JPanel();
      $Je.setForeground(Color.black);
      $Je.setBackground(Color.black);
      cardLayout = new CardLayout();
      $Je.setLayout(cardLayout);

      // The Admin, Search Play Buttons, etc panel.
      $Oi = new JPanel();
      $Oi.setBorder(whiteLineBorder1pt);
      $Oi.setForeground(Color.black);
      $Oi.setBackground(Color.black);

      // Null layout: every child must be given explicit bounds elsewhere, or it will not be shown.
      $Oi.setLayout(null);

      $Pi = new JButton("");
      $Pi.setName("adminScreenBtn");
      $Pi.setForeground(Color.black);
      $Pi.setBackground(Color.black);

      // Above license level 1 the admin button is drawn as a labelled button. Otherwise it uses a
      // black image that blends into the black panel.
      if (lt > 1)
      {
         $Pi.setIcon(renderEnabledButton(50, 50, "Admin", buttonPanelButtonText));
         $Pi.setDisabledIcon(renderDisabledButton(50, 50, "Admin", buttonPanelButtonText));
         $Pi.setPressedIcon(renderPressedButton(50, 50, "Admin", buttonPanelButtonText));
      }
      else
      {
         $Pi.setIcon(loadIcon("images/admin_black.gif"));
         $Pi.setDisabledIcon(loadIcon("images/admin_black.gif"));
         $Pi.setPressedIcon(loadIcon("images/admin_black.gif"));
      }

      $Pi.setBorderPainted(false);
      $Pi.setFocusPainted(false);
      $Pi.addActionListener(this);

      // The button is always created and wired, but it is added to the panel only when admin
      // access is enabled. Code that refers to it must not assume it is visible.
      if ($ik.equals(Boolean.TRUE))
         $Oi.add($Pi);

      $Vi = new JButton();
      $Vi.setName("ShowSearchScreenButton");
      $Vi.setBorderPainted(false);
      $Vi.setFocusPainted(false);

      $Vi.setIcon(renderEnabledButton(125, 50, Res.getMessageText("SEARCH"), section1ButtonText));
      $Vi.setDisabledIcon(renderDisabledButton(125, 50, Res.getMessageText("SEARCH"), section1ButtonText));
      $Vi.setPressedIcon(renderPressedButton(125, 50, Res.getMessageText("SEARCH"), section1ButtonText));

      $Vi.addActionListener(this);

      if ($kk.equals(Boolean.TRUE))
      {
         $Oi.add($Vi);
         $jk.add($Vi);
      }

      $Qi = new JButton();
      $Qi.setName("ShowPopularScreenButton");
      $Qi.setBorderPainted(false);
      $Qi.setFocusPainted(false);

      $Qi.setIcon(renderEnabledButton(125, 50, Res.getMessageText("POPULAR"), section1ButtonText));
      $Qi.setDisabledIcon(renderDisabledButton(125, 50, Res.getMessageText("POPULAR"), section1ButtonText));
      $Qi.setPressedIcon(renderPressedButton(125, 50, Res.getMessageText("POPULAR"), section1ButtonText));
      $Qi.addActionListener(this);

      if ($lk.equals(Boolean.TRUE))
      {
         $Oi.add($Qi);
         $jk.add($Qi);
      }

      $Ri = new JButton();
      $Ri.setName("ShowGenreScreenButton");
      $Ri.setBorderPainted(false);
      $Ri.setFocusPainted(false);

      $Ri.setIcon(renderEnabledButton(125, 50, Res.getMessageText("GENRES"), section1ButtonText));
      $Ri.setDisabledIcon(renderDisabledButton(125, 50, Res.getMessageText("GENRES"), section1ButtonText));
      $Ri.setPressedIcon(renderPressedButton(125, 50, Res.getMessageText("GENRES"), section1ButtonText));

      $Ri.addActionListener(this);

      // The genre button appears only when the style button is visible and the all-artists slider
      // is off.
      if ((bStyleButtonVisible.equals(Boolean.TRUE))
          && (bEnableAllArtistsSlider.equals(Boolean.FALSE)))
      {
         $Oi.add($Ri);
         $jk.add($Ri);
      }

      $Si = new JButton();
      $Si.setBorderPainted(false);
      $Si.setFocusPainted(false);

      $Si.addActionListener(this);
      $Si.setEnabled(false);

      // Unboxed directly. A null bEnableVetoBtn or bEnableEnhancedKaraokeMode throws here.
      if (bEnableVetoBtn
          || (bEnableEnhancedKaraokeMode))
      {
         $Oi.add($Si);

         // Enhanced karaoke takes over the veto slot for a queue-view button with a different name
         // and label. Handlers must tell the two apart by the button's name.
         if (bEnableEnhancedKaraokeMode)
         {
            $Si.setName("showQueuedSongsBtn");
            $Si.setIcon(renderEnabledButton(50, 50, Res.getMessageText("QUEUE"), buttonPanelButtonText));
            $Si.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("QUEUE"), buttonPanelButtonText));
            $Si.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("QUEUE"), buttonPanelButtonText));
         }
         else
         {
            $Si.setName("vetoBtn");
            $Si.setIcon(renderEnabledRedButton(50, 50, Res.getMessageText("VETO"), buttonPanelButtonText));
            $Si.setDisabledIcon(renderDisabledRedButton(50, 50, Res.getMessageText("VETO"), buttonPanelButtonText));
            $Si.setPressedIcon(renderPressedRedButton(50, 50, Res.getMessageText("VETO"), buttonPanelButtonText));
         }
      }

      $Ti = new JButton(); // Shows the currently playing song sub-screen.
      $Ti.setName("showCurrentBtn");
      $Ti.setBorderPainted(false);
      $Ti.setFocusPainted(false);

      $Ti.setIcon(renderEnabledButton(50, 50, Res.getMessageText("UP_NOW"), buttonPanelButtonText));
      $Ti.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("UP_NOW"), buttonPanelButtonText));
      $Ti.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("UP_NOW"), buttonPanelButtonText));

      $Ti.addActionListener(this);
      $Ti.setEnabled(false);

      // bHideNumberBtns is read here, before the next-button and English/Spanish settings below
      // can set it true. A hide forced later by those settings does not bring this button back.
      if ($mk.equals(Boolean.TRUE)
          && (bHideNumberBtns.equals(Boolean.TRUE)))
         $Oi.add($Ti);

      $Ui = new JButton();
      $Ui.setName("backBtn");
      $Ui.setBorderPainted(false);
      $Ui.setFocusPainted(false);

      $Ui.setIcon(renderEnabledButton(50, 50, Res.getMessageText("BACK"), buttonPanelButtonText));
      $Ui.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("BACK"), buttonPanelButtonText));
      $Ui.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("BACK"), buttonPanelButtonText));
      $Ui.addActionListener(this);
      $Ui.setEnabled(false);

      if ($nk.equals(Boolean.TRUE))
         $Oi.add($Ui);

      $Wi = new JButton();
      $Wi.setName("topBtn");
      $Wi.setEnabled(false);
      $Wi.addActionListener(this);
      $Wi.setBorderPainted(false);
      $Wi.setFocusPainted(false);

      $Wi.setIcon(renderEnabledButton(50, 50, Res.getMessageText("TOP"), buttonPanelButtonText));
      $Wi.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("TOP"), buttonPanelButtonText));
      $Wi.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("TOP"), buttonPanelButtonText));

      if ($ok.equals(Boolean.TRUE))
         $Oi.add($Wi);

      $Xi = new JButton();
      $Xi.setName("prevGenreBtn");
      $Xi.setEnabled(false);
      $Xi.addActionListener(this);
      $Xi.setBorderPainted(false);
      $Xi.setFocusPainted(false);

      $Xi.setIcon(renderEnabledButton(50, 50, Res.getMessageText("PREV_GENRE"), buttonPanelButtonText));
      $Xi.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("PREV_GENRE"), buttonPanelButtonText));
      $Xi.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("PREV_GENRE"), buttonPanelButtonText));
      $Xi.setEnabled(false);

      // This uses OR. Both genre-step buttons are present whenever the all-artists slider is off,
      // even when their own enable flags are false.
      if ($pk.equals(Boolean.TRUE)
          || (bEnableAllArtistsSlider.equals(Boolean.FALSE)))
         $Oi.add($Xi);

      $Xb = new JButton();
      $Xb.setName("prevPageBtn");
      $Xb.setEnabled(false);
      $Xb.addActionListener(this);
      $Xb.setBorderPainted(false);
      $Xb.setFocusPainted(false);

      $Xb.setIcon(renderEnabledButton(150, 75, Res.getMessageText("PREVIOUS"), navigatorButtonText));
      $Xb.setDisabledIcon(renderDisabledButton(150, 75, Res.getMessageText("PREVIOUS"), navigatorButtonText));
      $Xb.setPressedIcon(renderPressedButton(150, 75, Res.getMessageText("PREVIOUS"), navigatorButtonText));

      // The page buttons are always added, whatever the configuration.
      $Oi.add($Xb);

      $1b = new JButton();
      $1b.setName("nextPageBtn");
      $1b.addActionListener(this);
      $1b.setBorderPainted(false);
      $1b.setFocusPainted(false);

      $1b.setIcon(renderEnabledButton(150, 75, Res.getMessageText("NEXT"), navigatorButtonText));
      $1b.setDisabledIcon(renderDisabledButton(150, 75, Res.getMessageText("NEXT"), navigatorButtonText));
      $1b.setPressedIcon(renderPressedButton(150, 75, Res.getMessageText("NEXT"), navigatorButtonText));

      $Oi.add($1b);

      $Yi = new JButton();
      $Yi.setName("nextGenreBtn");
      $Yi.addActionListener(this);
      $Yi.setBorderPainted(false);
      $Yi.setFocusPainted(false);

      $Yi.setIcon(renderEnabledButton(50, 50, Res.getMessageText("NEXT_GENRE"), buttonPanelButtonText));
      $Yi.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("NEXT_GENRE"), buttonPanelButtonText));
      $Yi.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("NEXT_GENRE"), buttonPanelButtonText));

      if ($qk.equals(Boolean.TRUE)
          || (bEnableAllArtistsSlider.equals(Boolean.FALSE)))
         $Oi.add($Yi);

      $Zi = new JButton();
      $Zi.setName("btmBtn");
      $Zi.addActionListener(this);
      $Zi.setBorderPainted(false);
      $Zi.setFocusPainted(false);

      $Zi.setIcon(renderEnabledButton(50, 50, Res.getMessageText("BOTTOM"), buttonPanelButtonText));
      $Zi.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("BOTTOM"), buttonPanelButtonText));
      $Zi.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("BOTTOM"), buttonPanelButtonText));

      if ($rk.equals(Boolean.TRUE))
         $Oi.add($Zi);

      // "Now Playing" label.
      $3i = new AntiAliasedJLabel(Res.getMessageText("NOW_PLAYING_LABEL"));
      $Gg($3i);
      $3i.setForeground(Color.yellow);
      $3i.setBackground(Color.black);
      $3i.setFont(font);
      $Oi.add($3i);

      $4i = new JPanel(); // Container for a label.
      $Gg($4i);

      $4i.setLayout(null);
      $Oi.add($4i);

      $5i = new AntiAliasedJLabel(Res.getMessageText("PAUSED_LABEL"), SwingConstants.CENTER);
      $Gg($5i);
      $5i.setFont(font);
      $4i.add($5i);
      // The label is hidden before first display, and $Fe keeps the paused flag
      // in step with it.
      $Fe(false); // Initially show it's not paused.

      // Shows the next selection to play button.
      $7i = new JButton();
      $7i.setName("showNextBtn");
      $7i.addActionListener(this);
      $7i.setBorderPainted(false);
      $7i.setFocusPainted(false);

      $7i.setIcon(renderEnabledButton(50, 50, Res.getMessageText("UP_NEXT"), buttonPanelButtonText));
      $7i.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("UP_NEXT"), buttonPanelButtonText));
      $7i.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("UP_NEXT"), buttonPanelButtonText));

      $7i.setEnabled(true);

      // "Next To Play:" label.
      $8i = new AntiAliasedJLabel(Res.getMessageText("NEXT_TO_PLAY_LABEL"));
      $Gg($8i);
      $8i.setForeground(Color.yellow);
      $8i.setBackground(Color.black);
      $8i.setFont(font);

      // Displays the next song to play.
      $9i = new AntiAliasedJTextField("");
      $Gg($9i);
      $9i.setHorizontalAlignment(SwingConstants.LEFT);
      $9i.setForeground(Color.white);
      $9i.setBackground(bgColorDarkGray);
      $9i.setFont(font);
      $9i.setAutoscrolls(false);

      // Displays the currently playing song.
      $6i = new AntiAliasedJTextField("");
      $Gg($6i);
      $6i.setHorizontalAlignment(SwingConstants.LEFT);
      $6i.setForeground(Color.white);
      $6i.setBackground(bgColorDarkGray);
      $6i.setFont(font);
      $6i.setAutoscrolls(false);

      $Oi.add($6i);

      // Showing the next button forces the keypad to hide. This has to happen before the keypad
      // and cancel/enter checks below, which read bHideNumberBtns.
      if (bShowNextBtn)
      {
         bHideNumberBtns = Boolean.TRUE; // Make keypad 1-0 buttons hidden.
         $Oi.add($7i);
         $Oi.add($8i);
         $Oi.add($9i);
      }

      // Total CDs label.
      $0i = new AntiAliasedJLabel(Res.getMessageText("TOTAL_CDS_LABEL"));
      $Gg($0i);
      $0i.setForeground(Color.yellow);
      $0i.setBackground(Color.black);
      $0i.setFont(font);
      $Oi.add($0i);

      // Total CDs field.
      $1i = new AntiAliasedJTextField("");
      $1i.setHorizontalAlignment(SwingConstants.RIGHT);
      $1i.setForeground(Color.white);
      $1i.setBackground(bgColorDarkGray);
      $1i.setFont(font);
      $1i.addMouseListener(this);
      $Oi.add($1i);

      // License button, only shown at license level 0 or below.
      licenseButton = new JButton();
      licenseButton.setName("ascapLicenseInfoBtn");

      // The license button exists at every level but is wired and added only at level 0 or below.
      if (lt <= 0)
      {
         licenseButton.addActionListener(this);
         licenseButton.setBorderPainted(false);
         licenseButton.setFocusPainted(false);
         licenseButton.setIcon(renderEnabledButton(70, 40, Res.getMessageText("LICENSE")));
         licenseButton.setDisabledIcon(renderDisabledButton(70, 40, Res.getMessageText("LICENSE")));
         licenseButton.setPressedIcon(renderPressedButton(70, 40, Res.getMessageText("LICENSE")));

         licenseButton.setEnabled(true);
         $Oi.add(licenseButton);
      }

      //Selections Remaining label.
      $dj = new AntiAliasedJLabel(Res.getMessageText("SELECTIONS_REMAINING_LABEL"));
      $Gg($dj);
      $dj.setForeground(Color.yellow);
      $dj.setBackground(Color.black);
      $dj.setFont(font);

      // The credits display appears only at license level 1 or below, the levels where increment
      // and decrement act on credits.
      if (lt <= 1) // Hidden if license > 1:
         $Oi.add($dj);

      $Mb = new AntiAliasedJTextField();
      // Called after the field is created, presumably so that it can fill in the free-play/credit
      // state. It must not move above the constructor call.
      isFreePlayAvailable();
      $Gg($Mb);
      $Mb.setHorizontalAlignment(SwingConstants.CENTER);
      $Mb.setForeground(Color.white);
      $Mb.setBackground(bgColorDarkGray);

      if (lt <= 1) // Hidden if license > 1:
         $Oi.add($Mb);

      //Selection label.
      $ej = new AntiAliasedJLabel(Res.getMessageText("SELECTION_LABEL"));
      $Gg($ej);
      $ej.setForeground(Color.yellow);
      $ej.setBackground(Color.black);
      $ej.setFont(font);

      if ( !bEnableSingleClickSelection)
         $Oi.add($ej);

      $Lb = new AntiAliasedJTextField("");
      $Lb.setHorizontalAlignment(SwingConstants.RIGHT);
      $Lb.setForeground(Color.white);
      $Lb.setBackground(bgColorDarkGray);
      $Lb.setFont(font);

      if ( !bEnableSingleClickSelection)
         $Oi.add($Lb);

      // Pause button.
      thumbPauseButton = new JButton();
      thumbPauseButton.setToolTipText("Pauses the currently playing song.");
      thumbPauseButton.addActionListener(this);
      thumbPauseButton.setBorderPainted(false);
      thumbPauseButton.setFocusPainted(false);
      thumbPauseButton.setIcon(loadIcon("images/thumbpause.gif"));
      thumbPauseButton.setDisabledIcon(loadIcon("images/thumbpause.gif"));
      thumbPauseButton.setPressedIcon(loadIcon("images/thumbpausepressed.gif"));

      // Thumb controls appear above license level 1, or in plain (not enhanced) karaoke mode, and
      // each is also subject to its own enable flag.
      if ((lt > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode))
          && $uk.equals(Boolean.TRUE))
         $Oi.add(thumbPauseButton);

      // Next button.
      thumbNextButton = new JButton();
      thumbNextButton.setToolTipText("Stops the currently playing song.");
      thumbNextButton.addActionListener(this);
      thumbNextButton.setBorderPainted(false);
      thumbNextButton.setFocusPainted(false);
      thumbNextButton.setIcon(loadIcon("images/thumbnext.gif"));
      thumbNextButton.setDisabledIcon(loadIcon("images/thumbnext.gif"));
      thumbNextButton.setPressedIcon(loadIcon("images/thumbnextpressed.gif"));

      if ((lt > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode))
          && $vk.equals(Boolean.TRUE))
         $Oi.add(thumbNextButton);

      // Priority Up button.
      thumbIncrementButton = new JButton();
      thumbIncrementButton.setToolTipText("Increases the priority for future songs to be added to the song queue.");
      thumbIncrementButton.addActionListener(this);
      thumbIncrementButton.setBorderPainted(false);
      thumbIncrementButton.setFocusPainted(false);
      thumbIncrementButton.setIcon(loadIcon("images/thumbincrement.gif"));
      thumbIncrementButton.setDisabledIcon(loadIcon("images/thumbincrement.gif"));
      thumbIncrementButton.setPressedIcon(loadIcon("images/thumbincrementpressed.gif"));

      if ((lt > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode)))
      {
         if ($wk.equals(Boolean.TRUE))
            $Oi.add(thumbIncrementButton);

         // In karaoke mode the priority buttons are relabelled as volume controls. Only the
         // tooltip changes here.
         if (bKaraokeMode)
            thumbIncrementButton.setToolTipText("Increases the volume.");
      }

      // Priority Down button.
      thumbDecrementButton = new JButton();
      thumbDecrementButton.setToolTipText("Decreases the priority for future songs to be added to the song queue.");
      thumbDecrementButton.addActionListener(this);
      thumbDecrementButton.setBorderPainted(false);
      thumbDecrementButton.setFocusPainted(false);
      thumbDecrementButton.setIcon(loadIcon("images/thumbdecrement.gif"));
      thumbDecrementButton.setDisabledIcon(loadIcon("images/thumbdecrement.gif"));
      thumbDecrementButton.setPressedIcon(loadIcon("images/thumbdecrementpressed.gif"));

      if ((lt > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode)))
      {
         if ($xk.equals(Boolean.TRUE))
            $Oi.add(thumbDecrementButton);

         if (bKaraokeMode)
            thumbDecrementButton.setToolTipText("Decreases the volume.");
      }

      // Current Priority label. Shows the priority for future songs to be added to the song queue.
      $jj = new AntiAliasedJLabel("Curr. Priority: " + Integer.toString(PlayerMgr.getPID(), 10), SwingConstants.RIGHT);
      $jj.setToolTipText("Shows the priority for future songs to be added to the song queue.");
      // Black on black, so the text is invisible until something recolours it. Karaoke mode below
      // switches it to white.
      $jj.setForeground(Color.black);
      $jj.setBackground(Color.black);
      $jj.setFont(font10pt);

      if ((lt > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode)))
      {
         if ($uk.equals(Boolean.TRUE))
            $Oi.add($jj);

         // Karaoke mode blanks the priority text and tooltip, so the label becomes a plain white
         // slot.
         if (bKaraokeMode)
         {
            $jj.setText("");
            $jj.setToolTipText("");
            $jj.setForeground(Color.white);
         }
      }

      // Time Remaining label. Shows the time remaining for the currently playing song.
      timeLeftLabel = new AntiAliasedJLabel("", SwingConstants.RIGHT);
      timeLeftLabel.setToolTipText("Shows the time remaining for the currently playing song.");
      timeLeftLabel.setForeground(Color.black);
      timeLeftLabel.setBackground(Color.black);
      timeLeftLabel.setFont(font10pt);

      if ((lt > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode)))
      {
         if ($uk.equals(Boolean.TRUE))
            $Oi.add(timeLeftLabel);

         if (bKaraokeMode)
            timeLeftLabel.setToolTipText("");
      }

      patentLabel = new AntiAliasedJLabel(patentLabelText);
      $Gg(patentLabel);
      patentLabel.setHorizontalAlignment(SwingConstants.CENTER);
      patentLabel.setForeground(Color.white);
      patentLabel.setBackground(Color.black);
      patentLabel.setFont(font10pt);
      $Oi.add(patentLabel);

      $bj = new AntiAliasedJLabel(infoLabelText);
      $Gg($bj);
      $bj.setHorizontalAlignment(SwingConstants.CENTER);
      $bj.setForeground(Color.white);
      $bj.setBackground(Color.black);
      $bj.setFont(font10pt);
      $Oi.add($bj);

      // Numeric 0-9 buttons.
      numberButton1 = new JButton();
      numberButton1.addActionListener(this);
      numberButton1.setBorderPainted(false);
      numberButton1.setFocusPainted(false);
      numberButton1.setIcon(renderEnabledButton(50, 50, "1"));
      numberButton1.setDisabledIcon(renderDisabledButton(50, 50, "1"));
      numberButton1.setPressedIcon(renderPressedButton(50, 50, "1"));
      numberButton1.setEnabled(true);

      numberButton2 = new JButton();
      numberButton2.addActionListener(this);
      numberButton2.setBorderPainted(false);
      numberButton2.setFocusPainted(false);
      numberButton2.setIcon(renderEnabledButton(50, 50, "2"));
      numberButton2.setDisabledIcon(renderDisabledButton(50, 50, "2"));
      numberButton2.setPressedIcon(renderPressedButton(50, 50, "2"));
      numberButton2.setEnabled(true);

      numberButton3 = new JButton();
      numberButton3.addActionListener(this);
      numberButton3.setBorderPainted(false);
      numberButton3.setFocusPainted(false);
      numberButton3.setIcon(renderEnabledButton(50, 50, "3"));
      numberButton3.setDisabledIcon(renderDisabledButton(50, 50, "3"));
      numberButton3.setPressedIcon(renderPressedButton(50, 50, "3"));
      numberButton3.setEnabled(true);

      numberButton4 = new JButton();
      numberButton4.addActionListener(this);
      numberButton4.setBorderPainted(false);
      numberButton4.setFocusPainted(false);
      numberButton4.setIcon(renderEnabledButton(50, 50, "4"));
      numberButton4.setDisabledIcon(renderDisabledButton(50, 50, "4"));
      numberButton4.setPressedIcon(renderPressedButton(50, 50, "4"));
      numberButton4.setEnabled(true);

      numberButton5 = new JButton();
      numberButton5.addActionListener(this);
      numberButton5.setBorderPainted(false);
      numberButton5.setFocusPainted(false);
      numberButton5.setIcon(renderEnabledButton(50, 50, "5"));
      numberButton5.setDisabledIcon(renderDisabledButton(50, 50, "5"));
      numberButton5.setPressedIcon(renderPressedButton(50, 50, "5"));
      numberButton5.setEnabled(true);

      numberButton6 = new JButton();
      numberButton6.addActionListener(this);
      numberButton6.setBorderPainted(false);
      numberButton6.setFocusPainted(false);
      numberButton6.setIcon(renderEnabledButton(50, 50, "6"));
      numberButton6.setDisabledIcon(renderDisabledButton(50, 50, "6"));
      numberButton6.setPressedIcon(renderPressedButton(50, 50, "6"));
      numberButton6.setEnabled(true);

      numberButton7 = new JButton();
      numberButton7.addActionListener(this);
      numberButton7.setBorderPainted(false);
      numberButton7.setFocusPainted(false);
      numberButton7.setIcon(renderEnabledButton(50, 50, "7"));
      numberButton7.setDisabledIcon(renderDisabledButton(50, 50, "7"));
      numberButton7.setPressedIcon(renderPressedButton(50, 50, "7"));
      numberButton7.setEnabled(true);

      numberButton8 = new JButton();
      numberButton8.addActionListener(this);
      numberButton8.setBorderPainted(false);
      numberButton8.setFocusPainted(false);
      numberButton8.setIcon(renderEnabledButton(50, 50, "8"));
      numberButton8.setDisabledIcon(renderDisabledButton(50, 50, "8"));
      numberButton8.setPressedIcon(renderPressedButton(50, 50, "8"));
      numberButton8.setEnabled(true);

      numberButton9 = new JButton();
      numberButton9.addActionListener(this);
      numberButton9.setBorderPainted(false);
      numberButton9.setFocusPainted(false);
      numberButton9.setIcon(renderEnabledButton(50, 50, "9"));
      numberButton9.setDisabledIcon(renderDisabledButton(50, 50, "9"));
      numberButton9.setPressedIcon(renderPressedButton(50, 50, "9"));
      numberButton9.setEnabled(true);

      numberButton0 = new JButton();
      numberButton0.addActionListener(this);
      numberButton0.setBorderPainted(false);
      numberButton0.setFocusPainted(false);
      numberButton0.setIcon(renderEnabledButton(50, 50, "0"));
      numberButton0.setDisabledIcon(renderDisabledButton(50, 50, "0"));
      numberButton0.setPressedIcon(renderPressedButton(50, 50, "0"));
      numberButton0.setEnabled(true);

      // The numeric buttons are only added when they are not hidden.
      if ( !bHideNumberBtns)
      {
         $Oi.add(numberButton1);
         $Oi.add(numberButton2);
         $Oi.add(numberButton3);
         $Oi.add(numberButton4);
         $Oi.add(numberButton5);
         $Oi.add(numberButton6);
         $Oi.add(numberButton7);
         $Oi.add(numberButton8);
         $Oi.add(numberButton9);
         $Oi.add(numberButton0);
      }

      $lj = new JButton();
      $lj.addActionListener(this);
      $lj.setBorderPainted(false);
      $lj.setFocusPainted(false);
      $lj.setIcon(renderEnabledButton(110, 50, Res.getMessageText("ENGLISH_SPANISH")));
      $lj.setPressedIcon(renderPressedButton(110, 50, Res.getMessageText("ENGLISH_SPANISH")));
      $lj.setDisabledIcon(renderDisabledButton(110, 50, Res.getMessageText("ENGLISH_SPANISH")));

      $lj.setEnabled(true);

      if (bDynamicEnglishSpanish)
      {
         // This only affects the cancel/enter check below, because the keypad has already been
         // decided by this point.
         bHideNumberBtns = Boolean.TRUE;  // Make keypad 1-0 hidden.
         $Oi.add($lj);
      }

      // cancel button.
      $mj = new JButton();
      $mj.addActionListener(this);
      $mj.setBorderPainted(false);
      $mj.setFocusPainted(false);
      $mj.setIcon(renderEnabledButton(110, 50, Res.getMessageText("CANCEL"), dialogButtonText));
      $mj.setDisabledIcon(renderDisabledButton(110, 50, Res.getMessageText("CANCEL"), dialogButtonText));
      $mj.setPressedIcon(renderPressedButton(110, 50, Res.getMessageText("CANCEL"), dialogButtonText));

      $mj.setEnabled(true);

      // Cancel and Enter are left out only when single-click selection is on and the keypad is
      // hidden, since neither typed entry nor confirmation is needed then.
      if ( !bEnableSingleClickSelection || !bHideNumberBtns)
         $Oi.add($mj);

      $nj = new JButton();
      $nj.addActionListener(this);
      $nj.setBorderPainted(false);
      $nj.setFocusPainted(false);
      $nj.setIcon(renderEnabledButton(110, 50, Res.getMessageText("ENTER"), dialogButtonText));
      $nj.setDisabledIcon(renderDisabledButton(110, 50, Res.getMessageText("ENTER"), dialogButtonText));
      $nj.setPressedIcon(renderPressedButton(110, 50, Res.getMessageText("ENTER"), dialogButtonText));

      $nj.setEnabled(true);

      if ( !bEnableSingleClickSelection || !bHideNumberBtns)
         $Oi.add($nj);

      // Lower list panel.
      listPanel = new JPanel();
      listPanel.setForeground(Color.black);
      listPanel.setBackground(Color.black);

      listPanel.setLayout(null);

      //-------------------------------------
      // List layout scheme.
      //-------------------------------------
      // Jukebox list label.
      jukeboxListLabel = new AntiAliasedJLabel("Jukebox List:");
      $Gg(jukeboxListLabel);
      jukeboxListLabel.setFont(font);
      jukeboxListLabel.setForeground(Color.yellow);

      listPanel.add(jukeboxListLabel);
      // Create songQueueLabel
      String label = "Song Queue:";

      // IP shown only above license level 1. A result of length 0 or 1 is treated as no address
      // and left out.
      if (lt > 1) // Don't show IP for level 1.
      {
         String ipAddress = MacAddressFinder.getLocalIpAddress();

         if (ipAddress.length() > 1)
            label = label + "   " + ipAddress;
      }

      songQueueLabel = new AntiAliasedJLabel(label);
      $Gg(songQueueLabel);
      songQueueLabel.setFont(font);
      songQueueLabel.setForeground(Color.yellow);

      listPanel.add(songQueueLabel);

      // "Jukebox Activity:" label.
      activityLabel = new AntiAliasedJLabel("Jukebox Activity:");
      $Gg(activityLabel);
      activityLabel.setFont(font);
      activityLabel.setForeground(Color.yellow);

      listPanel.add(activityLabel);

      // Jukebox activity list.
      $bi = new JScrollPane();
      // activityList is placed as it stands. It must have been created before initGui(), or the
      // scroll pane shows nothing.
      $bi.getViewport().add($ai);

      listPanel.add($bi);

      $ei = new AntiAliasedJLabel(); // IP address label.
      $ei.setFont(font);
      $ei.setForeground(Color.black);

      if (lt > 1) // Don't show IP for level 1.
         listPanel.add($ei);

      cdListModel = new DefaultListModel();

      // Add the CDs from the tree to the CD list model.
      List cdArrayList = treeMgr.getCdArrayList();
      int zSize = cdArrayList.size();

      for (int i = 0; i < zSize; ++i)
         cdListModel.addElement(cdArrayList.get(i));

      // Create the CD list control.
      $eg = new AntiAliasedJList(cdListModel);
      $eg.setForeground(Color.white);
      $eg.setBackground(bgColorDarkGray);
      $eg.addMouseListener(this);

      $eg.setCellRenderer(new DefaultListCellRenderer()
      {

         public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
         {
            Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // Unselected cells use white text on dark gray.
            if ( !isSelected)
            {
               comp.setForeground(Color.white);
               // This uses Color.darkGray rather than bgColorDarkGray, unlike the play list
               // renderer below. The two can differ.
               comp.setBackground(Color.darkGray);
            }

            return comp;
         }
      });

      $fg = new JScrollPane();
      $fg.getViewport().add($eg);

      listPanel.add($fg);

      // Create playList control.

      $hg = new AntiAliasedJList(playerMgr.getPlayListDataModel());
      $hg.setForeground(Color.white);
      $hg.setBackground(bgColorDarkGray);
      $hg.setCellRenderer(new DefaultListCellRenderer()
      {

         public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
         {
            Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // Unselected cells use white text on the dark gray list background.
            if ( !isSelected)
            {
               comp.setForeground(Color.white);
               comp.setBackground(bgColorDarkGray);
            }

            return comp;
         }
      });
      // In karaoke mode the queue shows audio/karaoke/video icons.
      if (bKaraokeMode.booleanValue())
         $hg.setCellRenderer(new KaraokeListCellRenderer(this));

      $gg = new JScrollPane();
      $gg.getViewport().add($hg);

      listPanel.add($gg);

      //-------------------------------------
      // Queued song count and current seek pos.
      //-------------------------------------
      queuedCountLabel = new AntiAliasedJLabel("Queued Song Count:");
      $Gg(queuedCountLabel);
      queuedCountLabel.setFont(font);
      queuedCountLabel.setForeground(Color.yellow);

      listPanel.add(queuedCountLabel);

      queuedCountField = new AntiAliasedJTextField();
      $Gg(queuedCountField);
      queuedCountField.setText("");
      queuedCountField.setForeground(Color.white);
      queuedCountField.setBackground(bgColorDarkGray);
      queuedCountField.setHorizontalAlignment(SwingConstants.RIGHT);
      queuedCountField.setFont(font);

      listPanel.add(queuedCountField);

      seekPosLabel = new AntiAliasedJLabel("Current Song Seek Pos.:");
      $Gg(seekPosLabel);
      seekPosLabel.setFont(font);
      seekPosLabel.setForeground(Color.yellow);
      seekPosLabel.setBackground(Color.black);

      listPanel.add(seekPosLabel);

      // Create time remaining label and field.
      timeRemainingLabel = new AntiAliasedJLabel("Time Remaining:");
      $Gg(timeRemainingLabel);
      timeRemainingLabel.setFont(font);
      timeRemainingLabel.setForeground(Color.yellow);

      listPanel.add(timeRemainingLabel);

      timeRemainingField = new AntiAliasedJTextField();
      $Gg(timeRemainingField);
      timeRemainingField.setText("");
      timeRemainingField.setForeground(Color.white);
      timeRemainingField.setBackground(bgColorDarkGray);
      timeRemainingField.setHorizontalAlignment(SwingConstants.RIGHT);
      timeRemainingField.setFont(font);

      listPanel.add(timeRemainingField);

      // Starts at min = max = 0. The range must be set once a song's length is known.
      seekSlider = new JSlider(0, 0, 0);
      $Gg(seekSlider);
      seekSlider.setForeground(Color.white);
      seekSlider.setBackground(Color.black);

      listPanel.add(seekSlider);

      //-------------------------------------
      // Play-Now/Pause button.
      //-------------------------------------
      playNextButton = new JButton(loadIcon("images/playnext.gif"));
      playNextButton.setToolTipText("Stops the currently playing song.");
      playNextButton.setEnabled(true);
      playNextButton.addActionListener(this);
      listPanel.add(playNextButton);

      $ng = new JButton(loadIcon("images/pause.gif"));
      $ng.setToolTipText("Pauses the currently playing song.");
      $ng.setEnabled(true);
      $ng.addActionListener(this);
      listPanel.add($ng);

      playNowButton = new JButton(loadIcon("images/playnow.gif"));
      playNowButton.setToolTipText("Pauses/unpauses the currently playing song.");
      playNowButton.setEnabled(true);
      playNowButton.addActionListener(this);
      listPanel.add(playNowButton);

      //-------------------------------------
      // Move song up/down in queue. button.
      //-------------------------------------
      moveUpButton = new JButton(loadIcon("images/moveup.gif"));
      moveUpButton.setToolTipText("Moves the currently selected song(s) up in the queue.");
      moveUpButton.setEnabled(true);
      moveUpButton.addActionListener(this);
      moveUpButton.addMouseListener(this);
      listPanel.add(moveUpButton);

      moveDownButton = new JButton(loadIcon("images/movedown.gif"));
      moveDownButton.setToolTipText("Moves the currently selected song(s) down in the queue.");
      moveDownButton.setEnabled(true);
      moveDownButton.addActionListener(this);
      moveDownButton.addMouseListener(this);
      listPanel.add(moveDownButton);

      //-------------------------------------
      // Remove button.
      //-------------------------------------
      removeButton = new JButton(loadIcon("images/remove.gif"));
      removeButton.setToolTipText("Removes the currently selected song(s) from the queue.");
      removeButton.setEnabled(true);
      removeButton.addActionListener(this);
      listPanel.add(removeButton);

      //-------------------------------------
      // Remove All
      //-------------------------------------
      removeAllButton = new JButton(loadIcon("images/removeall.gif"));
      removeAllButton.setToolTipText("Removes all songs from the queue.");
      removeAllButton.setEnabled(true);
      removeAllButton.addActionListener(this);
      listPanel.add(removeAllButton);

      //-------------------------------------
      // Load playlist from disk.
      //-------------------------------------
      $tg = new JButton(loadIcon("images/loadpl.gif"));
      $tg.setToolTipText("Loads a playlist of songs into the queue.");
      $tg.addActionListener(this);
      listPanel.add($tg);

      //-------------------------------------
      // Save current playlist to disk.
      //-------------------------------------
      savePlaylistButton = new JButton(loadIcon("images/savepl.gif"));
      savePlaylistButton.setToolTipText("Saves the songs in the queue to a playlist on disk.");
      savePlaylistButton.addActionListener(this);
      listPanel.add(savePlaylistButton);

      //-------------------------------------
      // Randomize playlist.
      //-------------------------------------
      randomizeButton = new JButton(loadIcon("images/randomize.gif"));
      randomizeButton.setToolTipText("Rearranges the songs in the queue to a random order.");
      randomizeButton.addActionListener(this);
      randomizeButton.addMouseListener(this);
      listPanel.add(randomizeButton);

      //-------------------------------------
      // Increment/decrement: credits at license level 1 or below, priority above.
      //-------------------------------------
      incrementButton = new JButton(loadIcon("images/increment.gif"));

      // At license level 1 or below, increment and decrement change credits. Above that, they
      // change the priority of the selected queued songs.
      if (lt <= 1)
         incrementButton.setToolTipText("Adds a free credit.");
      else
         incrementButton.setToolTipText("Increases the priority of any selected songs in the song queue.");

      incrementButton.addMouseListener(this);
      incrementButton.addActionListener(this);
      listPanel.add(incrementButton);

      $6h = new JButton(loadIcon("images/decrement.gif"));

      if (lt <= 1)
         $6h.setToolTipText("Removes a credit.");
      else
         $6h.setToolTipText("Decreases the priority of any selected songs in the queue.");

      $6h.addMouseListener(this);
      $6h.addActionListener(this);
      listPanel.add($6h);

      //-------------------------------------
      // Add extra songs button, or report button.
      //-------------------------------------
       if (lt > 1)
       {
          reportButton = new JButton(loadIcon("images/addextra.gif"));
          reportButton.setToolTipText("Add non-jukebox song(s) to the song queue.");

       }
       else
       {
          reportButton = new JButton(loadIcon("images/report.gif"));
          reportButton.setToolTipText("Generates a song usage report.");
       }

       reportButton.addActionListener(this);
       listPanel.add(reportButton);

       //-------------------------------------
       // Adds the currently selected CD(s) to the queue.
       //-------------------------------------
       $wg = new JButton(loadIcon("images/addnode.gif"));
       $wg.setToolTipText("Adds the selected CD(s) to the song queue.");
       $wg.addActionListener(this);

       listPanel.add($wg);

       //-------------------------------------
       // Remove any songs from the queue that are part of the selected CD(s).
       //-------------------------------------
       $xg = new JButton(loadIcon("images/removenode.gif"));
       $xg.setToolTipText("Removes any songs from the selected CD(s) from the song queue.");
       $xg.addActionListener(this);

       listPanel.add($xg);

       //-------------------------------------
       // Edit song/cd properties.
       //-------------------------------------
       $yg = new JButton(loadIcon("images/edit.gif"));
       $yg.setToolTipText("Edits the CD/Song properties for the selected CD.");
       $yg.addActionListener(this);
       listPanel.add($yg);

       //-------------------------------------
       // Reset all stats.
       //-------------------------------------
       $zg = new JButton(loadIcon("images/resetall.gif"));
       $zg.setToolTipText("Resets song statistics for all CDs.");
       $zg.addActionListener(this);
       $zg.addMouseListener(this);
       listPanel.add($zg);

       //-------------------------------------
       // Minimize button.
       //-------------------------------------
       $Ag = new JButton(loadIcon("images/minimize.gif"));
       $Ag.setToolTipText("Minimizes the jukebox window.");
       $Ag.addActionListener(this);
       listPanel.add($Ag);

       //-------------------------------------
       // Show duplicate song popup.
       //-------------------------------------
       $2h = new JButton(loadIcon("images/showdupes.gif"));
       $2h.setToolTipText("Shows any duplicate songs in the jukebox.");
       $2h.addActionListener(this);
       listPanel.add($2h);

       //-------------------------------------
       // Show CDs that get played the least popup.
       //-------------------------------------
       $3h = new JButton(loadIcon("images/showdudcds.gif"));
       $3h.setToolTipText("Shows the least popular CDs in the jukebox.");
       $3h.addActionListener(this);
       listPanel.add($3h);

       //-------------------------------------
       // Show ignored CDs button.
       //-------------------------------------
       $1h = new JButton(loadIcon("images/showignoredcds.gif"));
       $1h.setToolTipText("Shows any ignored CDs in the jukebox.");
       $1h.addActionListener(this);
       listPanel.add($1h);

       //-------------------------------------
       // CD ripper button.
       //-------------------------------------
       $4h = new JButton(loadIcon("images/mp3-cd-ripper.gif"));
       $4h.setToolTipText("Rips CD/DVD into MP3 using VLC Media Player.");
       $4h.addActionListener(this);
       listPanel.add($4h);

       //-------------------------------------
       // Add songs to the Jukebox.
       //-------------------------------------
       $7h = new JButton(loadIcon("images/addto.gif"));
       $7h.setToolTipText("Scans folder(s)/hard drive(s) for songs.");
       $7h.addActionListener(this);
       $7h.addMouseListener(this);
       listPanel.add($7h);

       //-------------------------------------
       // Exit program.
       //-------------------------------------
       $Bg = new JButton(loadIcon("images/exit.gif"));
       $Bg.setToolTipText("Exits the jukebox application.");
       $Bg.setEnabled(true);
       $Bg.addActionListener(this);
       listPanel.add($Bg);

       //-------------------------------------
       // Tabbed pane containing jukebox config settings.
       //-------------------------------------
       $cg = new JTabbedPane()
       {
       };

       $cg.setFont(font12pt);
       listPanel.add($cg);

       // Tabs are inserted at tabIndex, which counts up as each tab is added. Skipping a
       // conditional tab leaves no gap in the indexes.
       int tabIndex = 0;

       // Add Random Jukebox tab. This contains all the randomize song selection settings.
       $cg.insertTab("RandomPlay", null, buildScrollPane($6f), "", tabIndex++);

       // Add Display tab.
       $cg.insertTab("Display", null, buildScrollPane($8f), "", tabIndex++);

       // Add Volume tab.
       $cg.insertTab("Volume", null, buildScrollPane($ag), "", tabIndex++);

       // Add Player tab.
       $cg.insertTab("Song Player", null, buildScrollPane($9f), "", tabIndex++);

       // The Remote tab appears only at license level 5 or below.
       if (lt <= 5)
       {
          // Add Remote tab.
          $cg.insertTab("Remote", null, buildScrollPane($bg), "", tabIndex++);
       }

       // Add Bill Acceptor tab (license level 1 or below.)
       if (lt <= 1)
       {
          $cg.insertTab("Bill Acceptor", null, buildScrollPane($7f), "", tabIndex++);
       }

       // Index 0 is always RandomPlay, because it is inserted unconditionally first.
       $cg.setSelectedIndex(0);

       // Version label.
       versionLabel = new AntiAliasedJLabel(buildInfo());
       versionLabel.setFont(font);
       versionLabel.setForeground(Color.white);
       listPanel.add(versionLabel);

       // Add keyboard mappings.
       trace("Loading keyboard mappings.");

       // Each key is loaded with its current value as the default, so a missing property keeps the
       // built-in binding. This runs after the buttons are built, so bindings are not read while
       // the components are being created.
       acceptorIncrementOnesKey = keyBinding("AcceptorIncrementOnesKey", acceptorIncrementOnesKey);
       acceptorIncrementQuartersKey = keyBinding("AcceptorIncrementQuartersKey", acceptorIncrementQuartersKey);
       playerVolumeUpKey = keyBinding("PlayerVolumeUpKey", playerVolumeUpKey);
       playerVolumeDownKey = keyBinding("PlayerVolumeDownKey", playerVolumeDownKey);
       playerPauseKey = keyBinding("PlayerPauseKey", playerPauseKey);
       playerRejectKey = keyBinding("PlayerRejectKey", playerRejectKey);
       playerHibernateKey = keyBinding("PlayerHibernateKey", playerHibernateKey);
       playerWakeupKey = keyBinding("PlayerWakeupKey", playerWakeupKey);
       lockQueueKey = keyBinding("LockQueueKey", lockQueueKey);
       unlockQueueKey = keyBinding("UnlockQueueKey", unlockQueueKey);

       // play buttons
       backButtonKey = keyBinding("BackButtonKey", backButtonKey);
       searchButtonKey = keyBinding("SearchButtonKey", searchButtonKey);
       popularButtonKey = keyBinding("PopularButtonKey", popularButtonKey);
       styleButtonKey = keyBinding("StyleButtonKey", styleButtonKey);
       topButtonKey = keyBinding("TopButtonKey", topButtonKey);

       prevGenreButtonKey = keyBinding("PrevGenreButtonKey", prevGenreButtonKey);
       nextGenreButtonKey = keyBinding("NextGenreButtonKey", nextGenreButtonKey);

       bottomButtonKey = keyBinding("BottomButtonKey", bottomButtonKey);
       prevButtonKey = keyBinding("PrevButtonKey", prevButtonKey);
       nextButtonKey = keyBinding("NextButtonKey", nextButtonKey);

       oneButtonKey = keyBinding("OneButtonKey", oneButtonKey);
       twoButtonKey = keyBinding("TwoButtonKey", twoButtonKey);
       threeButtonKey = keyBinding("ThreeButtonKey", threeButtonKey);
       fourButtonKey = keyBinding("FourButtonKey", fourButtonKey);
       fiveButtonKey = keyBinding("FiveButtonKey", fiveButtonKey);
       sixButtonKey = keyBinding("SixButtonKey", sixButtonKey);
       sevenButtonKey = keyBinding("SevenButtonKey", sevenButtonKey);
       eightButtonKey = keyBinding("EightButtonKey", eightButtonKey);
       nineButtonKey = keyBinding("NineButtonKey", nineButtonKey);
       zeroButtonKey = keyBinding("ZeroButtonKey", zeroButtonKey);

       yesButtonKey = keyBinding("YesButtonKey", yesButtonKey);
       cancelButtonKey = keyBinding("CancelButtonKey", cancelButtonKey);
       enterButtonKey = keyBinding("EnterButtonKey", enterButtonKey);
       okButtonKey = keyBinding("OKButtonKey", okButtonKey);
       englishSpanishButtonKey = keyBinding("EnglishSpanishButtonKey", englishSpanishButtonKey);
       closeButtonKey = keyBinding("CloseButtonKey", closeButtonKey);

       upButtonKey = keyBinding("UpButtonKey", upButtonKey);
       downButtonKey = keyBinding("DownButtonKey", downButtonKey);

       scrollCdPanelUpKey = keyBinding("ScrollCdPanelUpKey", scrollCdPanelUpKey);
       scrollCdPanelDownKey = keyBinding("ScrollCdPanelDownKey", scrollCdPanelDownKey);
       deleteSongKey = keyBinding("DeleteSongKey", deleteSongKey);

       // Logs the resulting map, presumably filled by loadKeyMapping, which shows the effective
       // bindings.
       logInfo("Keyboard Mappings: " + $8h);

       // Renderer for the search table.
       $Se = new SearchTableCellRenderer()
       {
          /**
          * Create the renderer that will be used to display the table.
          *
          * @param table
          * @param value
          * @param isSelected
          * @param hasFocus
          * @param row
          * @param column
          * @return
          */
          public Component getTableCellRendererComponent(
             JTable table,
             Object value,
             boolean isSelected,
             boolean hasFocus,
             int row,
             int column)
          {
             // Use super function to initialize the component.
             Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

             // Unselected cells use white text on dark gray.
             if (comp instanceof JLabel && !isSelected)
             {
                comp.setForeground(Color.white);
                comp.setBackground(Color.darkGray);
             }

             return comp;
          }

       };

       // Renderer for the popular table.
       $Te = new PopularTableCellRenderer()
       {
          /**
          * Create the renderer that will be used to display the table.
          *
          * @param table
          * @param value
          * @param isSelected
          * @param hasFocus
          * @param row
          * @param column
          * @return
          */
          public Component getTableCellRendererComponent(
             JTable table,
             Object value,
             boolean isSelected,
             boolean hasFocus,
             int row,
             int column)
          {
             // Use super function to initialize the component.
             Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

             // Unselected cells use white text on dark gray.
             if (comp instanceof JLabel && !isSelected)
             {
                comp.setForeground(Color.white);
                comp.setBackground(Color.darkGray);
             }

             return comp;
          }
       };

       trace("initGui()", 1);
    }

	private final String keyBinding(String key, String defValue) {
		// Reads the bound key, trims and lower-cases it, then restores the canonical spelling for
		// function, arrow, Enter and Backspace keys, so "f5", "F5 " and " f5" all yield "F5".
		String s = $7e(key, defValue).trim().toLowerCase();
		// An empty or blank setting becomes a single space, so the returned value is never empty
		// and the space key acts as the binding.
		if (s.length() == 0) {
			s = " ";
		}

		if (s.equals("f1")) {
			s = "F1";
		} else if (s.equals("f2")) {
			s = "F2";
		} else if (s.equals("f3")) {
			s = "F3";
		} else if (s.equals("f4")) {
			s = "F4";
		} else if (s.equals("f5")) {
			s = "F5";
		} else if (s.equals("f6")) {
			s = "F6";
		} else if (s.equals("f7")) {
			s = "F7";
		} else if (s.equals("f8")) {
			s = "F8";
		} else if (s.equals("f9")) {
			s = "F9";
		} else if (s.equals("f10")) {
			s = "F10";
		} else if (s.equals("f11")) {
			s = "F11";
		} else if (s.equals("f12")) {
			s = "F12";
		} else if (s.equals("up")) {
			s = "Up";
		} else if (s.equals("down")) {
			s = "Down";
		} else if (s.equals("left")) {
			s = "Left";
		} else if (s.equals("right")) {
			s = "Right";
		} else if (s.equals("enter")) {
			s = "Enter";
		} else if (s.equals("backspace")) {
			s = "Backspace";
		}

		// The wildcard '*' is not mapped.

		if (!s.equals("*")) {
			// Records which config property each key came from; a later property bound to the same
			// key replaces the earlier entry in the map.
			$8h.put(s, key);
		}
		return s;
	}

	// Builds a scroll pane from a list of Object[] pairs.
	// Each pair of components is displayed on the same row.
	// This method returns a scroll pane.

	private final JScrollPane buildScrollPane(ArrayList list) {
		JScrollPane pane = new JScrollPane();

		// NOTE: The row height is the song font size plus 23
		int height = Integer.parseInt(songFontSize) + 23;

		// Unboxes the Boolean, so this throws NullPointerException if the setting was never
		// loaded.
		if (bUseBigScrollBars) {
			// set the horizontal scroll bar
			JScrollBar scrollBar = pane.getHorizontalScrollBar();
			// Big scroll bars are as thick as one row, and the unit increment is multiplied by ten
			// so each arrow click moves further.
			scrollBar.setPreferredSize(new Dimension(scrollBar.getWidth(), height));
			scrollBar.setUnitIncrement(scrollBar.getUnitIncrement() * 10);
			pane.setHorizontalScrollBar(scrollBar);

			scrollBar = pane.getVerticalScrollBar();
			scrollBar.setPreferredSize(new Dimension(height, scrollBar.getWidth()));
			scrollBar.setUnitIncrement(scrollBar.getUnitIncrement() * 10);
			pane.setVerticalScrollBar(scrollBar);
		}

		// create the panel that will go within the scroll pane
		int numPanels = list.size();
		JPanel bigPanel = new JPanel();
		bigPanel.setForeground(Color.black);
		bigPanel.setBackground(Color.black);
		// One grid row per list entry; an entry that is not an Object[] still reserves a row but
		// adds no panel, so that row stays empty.
		bigPanel.setLayout(new GridLayout(numPanels, 1, 0, 0));

		Dimension dim = new Dimension(420, height);
		Dimension dim2 = new Dimension(75, height);
		Dimension dim3 = new Dimension(370, height);
		Dimension dim4 = new Dimension(25, height);
		Dimension dim5 = new Dimension(398, height);
		Dimension dim6 = new Dimension(200, height);
		Dimension dim7 = new Dimension(200, height);

		// now add the items to the big panel so that they show up in rows...
		for (int i = 0; i < numPanels; i++) {
			JPanel panel = new JPanel();
			panel.setForeground(Color.black);
			panel.setBackground(Color.black);
			panel.setLayout(new BorderLayout(5, 5));
			panel.setMinimumSize(dim);
			panel.setSize(dim);
			panel.setBorder(whiteLineBorder1pt);

			// put each pair of objects on the same row
			Object o = list.get(i);
			if (o instanceof Object[]) {
				// get the pair of objects for the row
				Object[] array = (Object[]) o;
				// Each row entry must hold at least two elements, or this throws
				// ArrayIndexOutOfBoundsException.
				Object o1 = array[0];
				Object o2 = array[1];

				if ((o1 instanceof JComponent) && (o2 instanceof JComponent)) {
					if (o2 instanceof JSpinner) {
						// Only the designated settings spinner fills the row at a fixed 250-pixel
						// width, and its label o1 is not added at all.
						if (o2 == $Ug) {
							// resize the spinner...
							((JComponent) o2).setPreferredSize(new Dimension(250, height));
							((JComponent) o2).setSize(new Dimension(250, height));
							panel.add(((JComponent) o2), BorderLayout.CENTER);
						} else {
							// o2 = spinner
							((JComponent) o1).setPreferredSize(dim3);
							// Below full scale the label takes the centre so it can shrink; at
							// full scale it keeps its preferred width on the east side.
							if (dResizeFactor < 1.0) {
								panel.add(((JComponent) o1), BorderLayout.CENTER);
							} else {
								panel.add(((JComponent) o1), BorderLayout.EAST);
							}
							// List spinners show text values and get a wider field than numeric
							// spinners, which use the 75-pixel dim2.
							if (((JSpinner) o2).getModel() instanceof SpinnerListModel) {
								if (dResizeFactor < 1.0) {
									((JComponent) o2).setPreferredSize(new Dimension(85, height));
								} else {
									((JComponent) o2).setPreferredSize(new Dimension(70, height));
								}
							} else {
								((JComponent) o2).setPreferredSize(dim2);
							}
							panel.add(((JComponent) o2), BorderLayout.WEST);
						}
					} else if (o2 instanceof JCheckBox) {
						// o2 = checkbox
						((JComponent) o1).setPreferredSize(dim5);
						panel.add(((JComponent) o1), BorderLayout.EAST);
						((JComponent) o2).setPreferredSize(dim4);
						panel.add(((JComponent) o2), BorderLayout.CENTER);
					} else if (o2 instanceof JTextField) {
						// o2 = text field
						((JComponent) o1).setPreferredSize(dim7);
						panel.add(((JComponent) o1), BorderLayout.EAST);
						((JComponent) o2).setPreferredSize(dim6);
						panel.add(((JComponent) o2), BorderLayout.WEST);
					}
				}

				// now add the panel to the bigger panel...
				bigPanel.add(panel);
			}
		}

		// now add the big panel within the scroll pane...
		if (dResizeFactor < 1.0) {
			// Pane height assumes about 31 pixels per row, which matches the row height only when
			// the font size is about 8; five rows gives 155 pixels.
			pane.setSize(320, numPanels * 31);
		} else {
			pane.setSize(420, numPanels * 31);
		}
		pane.getViewport().add(bigPanel);

		return pane;
	}

	/**
	 * Returns the Build and License information.
	 */
	private final String buildInfo() {
		// The StringBuffer is shared, so it is cleared first; callers get a new String and not the
		// buffer.
		sb.setLength(0);
		sb.append("Build: ");
		sb.append("06-27-2019");
		sb.append("  License: ");
		// Values 0 and -1 both mean Commercial-ASCAP; any value not listed, including 2 to 4,
		// shows as Trial.
		if (lt == 1) {
			sb.append("Commercial");
		} else if (lt == 0 || lt == -1) {
			sb.append("Commercial-ASCAP");
		} else if (lt == 5) {
			sb.append("Professional");
		} else if (lt == 6) {
			sb.append("Lite");
		} else {
			sb.append("Trial");
		}
		sb.append("  Serial: ");
		sb.append(sid);
		return sb.toString();
	}

	/**
	 * Displays the file selection mechanism for choosing a folder to scan for CDs.
	 */
	public final void menuAddDir_doWork() {
		trace("menuAddDir_doWork()", 0);

		// Resets the shared stop and cancel flags before a new scan, so a cancel from an earlier
		// scan does not end this one at once.
		ProgressFrame.stopScan = false;
		ProgressFrame.cancelScan = false;
		$un = true;

		// The folder chooser appears only when no scan path is configured; a configured scanPaths
		// is used as it stands.
		if (scanPaths.equals("")) {
			// if we have a last scan path, initialize to it...
			File lastFile = null;

			if (lastScanPath != null && !lastScanPath.equals("")) {
				try {
					// A bare drive letter such as "D" becomes "D:\" and "D:" becomes "D:\", so
					// File points at the drive root and not a relative path.
					if (lastScanPath.length() == 1) {
						lastScanPath = lastScanPath + ":\\";
					} else if (lastScanPath.length() == 2 && lastScanPath.charAt(1) == ':') {
						lastScanPath = lastScanPath + "\\";
					}

					lastFile = new File(lastScanPath);

					if (!(lastFile.exists())) {
						lastFile = null;
					}
				} catch (Exception e) {
				}

				// If the last path no longer exists, lastFile is null here and the chooser falls
				// back to its default directory.
				fileChooser.setCurrentDirectory(lastFile);
			}
			// else, initialize to root...
			else {
				// in kiosk mode start at the root
				if (dataDir != null && dataDir.contains("kiosk")) {
					fileChooser.setCurrentDirectory((String) "\\");
				} else {
					fileChooser.setToHomeDirectory();
				}
			}

			repaint(getVisibleRect());
			// bShowingDialog stays true while the modal chooser is open; setVisible blocks until
			// the user closes it.
			bShowingDialog = true;
			fileChooser.setTitle("JukeANator Song Scan");
			fileChooser.setLabel("Choose or specify a folder location to scan for songs");
			fileChooser.setAcceptDirectoriesOnly();
			fileChooser.setChangeToHomeDirectoryButtonVisibility(true);
			fileChooser.setAlwaysOnTop(true);
			fileChooser.setVisible(true);
			// The home-directory button is hidden again once the chooser closes, so other uses of
			// the shared chooser do not show it.
			fileChooser.setChangeToHomeDirectoryButtonVisibility(false);
			repaint(getVisibleRect());

			int retVal = fileChooser.getReturnValue();

			fileChooser.setAlwaysOnTop(false);
			bShowingDialog = false;

			// A return value of 0 means a folder was picked; if a file was picked, its parent
			// folder is scanned instead.
			if (retVal == 0) {
				File f = fileChooser.getSelectedFile();

				if (f.isDirectory()) {
					scanPaths = f.getAbsolutePath();
				} else {
					scanPaths = f.getParentFile().getAbsolutePath();
				}
			} else {
				scanPaths = "";
			}

			// never leave the scan paths null
			if (scanPaths == null) {
				scanPaths = "";
			}
		}

		// reset reading tag
		TreeMgr.skipReadingTag = false;

		if (scanPaths != null && !scanPaths.equals("")) {
			// if not skipping prompts initialize...
			if (!skipPrompts) {
				// The genre question is asked only for licence types above 1 when the all-artists
				// slider is off.
				if (lt > 1 && bEnableAllArtistsSlider == false) {
					// Ask if CDs should use song ID3 tags (if they exist) to derive the genre (vs. CD folder name)
					bShowingDialog = true;
					confirmationDialog.initYesNoDialog("JukeANator Song Scan",
							"Do you wish to use song ID3 tags in order to derive the genre for CDs?",
							"If 'no', the genre will be derived from the parent of the CD folder...");
					bShowingDialog = false;
					repaint(getVisibleRect());

					if (confirmationDialog.getValue() == 0) {
						bUseID3TagsForGenre = Boolean.TRUE;
					} else {
						bUseID3TagsForGenre = Boolean.FALSE;
					}
				}

				// reset reading tag
				if (bReadID3TagsOnRescan) {
					TreeMgr.skipReadingTag = false;
				} else {
					TreeMgr.skipReadingTag = true;
				}

				// Copy new content to existing content...if not in 'Lite' or 'Professional' mode
				if (lt <= 1 && copyNewContent) {
					copyNewContent();
				}
			}

			if (progressFrame == null) {
				progressFrame = new ProgressFrame("JukeANator Song Scan", "Scanning", "");
			}

			progressFrame.init();

			repaint(getVisibleRect());

			logInfo("ScanPaths=" + scanPaths);
			logInfo("Performing song scan");
			scanPending = true;

			// The scan path array is rebuilt only when the path differs from the last scan,
			// ignoring case.
			if (!scanPaths.equalsIgnoreCase(lastScanPath)) {
				TreeMgr.initScanPathArray();
			}

			Thread t = new Thread("SongScanThread") {
				public void run() {
					MP3Jukeboxx.trace("MP3Jukeboxx.SongScanThread.run", 0);

					try {
						// remember the path of this song scan
						lastScanPath = scanPaths;
						// Scan the folders, save the data files and hand the new lists to the
						// view (the popular lists too once it runs); a cancelled scan keeps the old.
						if (treeMgr.performSongScan(scanPaths, progressFrame, true) >= 0) {
							treeMgr.writeTreeToDisk();
							treeMgr.writeCDStats();
							// The scanned folders are the library from now on, at the next start too.
							saveProperties();
							performListResets(MP3Jukeboxx.mp3Jukeboxx != null);
						}
					} finally {
						progressFrame.quit();
						// Clearing both flags in finally means the scan always counts as done,
						// even if the body throws.
						$un = false;
						scanPending = false;
					}

					MP3Jukeboxx.trace("MP3Jukeboxx.SongScanThread.run", 1);
				}
			};

			t.start();

			repaint(getVisibleRect());
		} else {
			// A cancelled or empty choice restores the previous path, and null becomes "" so later
			// equals calls do not throw.
			scanPaths = lastScanPath;
			if (scanPaths == null) {
				scanPaths = "";
			}
		}
	}

	/**
	 * Asks whether new content is ready and copies it into the scan path folder,
	 * showing a progress dialog.
	 */
	private void copyNewContent() {
		if ($Cl == null || $Cl.trim().length() <= 0) {
			return;
		}

		String sourceDir = $Cl.trim();
		// On Windows the paths get a trailing backslash, so the prefix replacement done during the
		// copy does not leave a doubled or missing separator.
		if (osName.startsWith("Windows"))
		{
			// check for source folder
			if (sourceDir.length() == 1) {
				sourceDir = sourceDir + ":\\";
			} else if (!sourceDir.endsWith("\\")) {
				sourceDir = sourceDir + "\\";
			}
		}

		String destDir = scanPaths.trim();
		if (osName.startsWith("Windows"))
		{
			// check for destination folder
			if (destDir.length() == 1) {
				destDir = destDir + ":\\";
			} else if (!destDir.endsWith("\\")) {
				destDir = destDir + "\\";
			}
		}

		bShowingDialog = true;
		confirmationDialog.initYesNoDialog("JukeANator Song Scan", "Do you have new content in [" + sourceDir
				+ "] ready for copying to [" + destDir + "]?",
				"Cover art will be downloaded and all CDs (new and existing) will be automatically renumbered.");
		bShowingDialog = false;
		repaint(getVisibleRect());
		if (confirmationDialog.getValue() == 0) {
			// scan the directory
			List files = new ArrayList();

			File sourceDirectoryFile = new File(sourceDir);

			// STOP is reset before the file count, because both the count and the copy stop early
			// while it is set.
			CopyContentProgressDialog.STOP = false;

			analyzeCopyDirectory(sourceDirectoryFile, sourceDir, destDir, files, null);
			// The progress maximum equals the number of files found; directories are not counted.
			CopyContentProgressDialog.MAX_VALUE = files.size();

			// The dialog is modal and runs the copy; it is disposed only once it returns.
			CopyContentProgressDialog contentProgressDialog = new CopyContentProgressDialog(mainFrame, true,
					sourceDirectoryFile, sourceDir, destDir);

			contentProgressDialog.dispose();
			contentProgressDialog = null;
		}
	}

	public static void copyContentDirectory(File sourceDirectory, final String sourceDirectoryPath,
			final String destDirectoryPath) {
		trace("copyContent: sourceDir: " + sourceDirectory.getAbsolutePath());

		if (CopyContentProgressDialog.STOP) {
			trace("Cancelling/Stopping of copying new content.");
			return;
		}

		File files[] = sourceDirectory.listFiles();
		if (files == null) {
			return;
		}

		for (int i = 0; i < files.length; i++) {
			if (CopyContentProgressDialog.STOP) {
				trace("Cancelling/Stopping of copying new content.");
				break;
			}

			File currentFile = files[i];

			if (currentFile.isDirectory()) {
				// create the matching destination folder if needed
				String dirName = currentFile.getAbsolutePath();
				// The destination path is made by replacing the source prefix text, so every
				// occurrence of that text in the path is replaced, not just the leading one.
				String destinationDirPath = dirName.replace(sourceDirectoryPath, destDirectoryPath);

				File destDirectory = new File(destinationDirPath);
				if (!destDirectory.exists()) {
					trace("copyContent: mkDir: " + destDirectory.getAbsolutePath());
					// mkdir creates a single level only; it works here because the recursion
					// visits parents before their children.
					destDirectory.mkdir();
				}

				copyContentDirectory(currentFile, sourceDirectoryPath, destDirectoryPath);
			} else {
				// copy the file and overwrite it if existing...
				boolean overwriteExisting = true;

				String fileName = currentFile.getAbsolutePath();
				String destinationFileName = fileName.replace(sourceDirectoryPath, destDirectoryPath);

				CopyContentProgressDialog.LABEL_TEXT = destinationFileName;
				// Counts one per file, matching MAX_VALUE set from analyzeCopyDirectory.
				CopyContentProgressDialog.CURRENT_VALUE++;

				copyLocalFile(currentFile.getAbsolutePath(), destinationFileName, overwriteExisting);
			}
		}
	}

	private void analyzeCopyDirectory(File sourceDirectory, final String sourceDirectoryPath,
			final String destDirectoryPath, List files, CopyContentProgressDialog contentProgressDialog) {
		trace("analyzeCopyContentDirectory: sourceDir: " + sourceDirectory.getAbsolutePath());

		if (CopyContentProgressDialog.STOP) {
			trace("Cancelling/Stopping of copying new content.");
			return;
		}

		File filesArray[] = sourceDirectory.listFiles();
		if (filesArray == null) {
			return;
		}

		for (int i = 0; i < filesArray.length; i++) {
			if (CopyContentProgressDialog.STOP) {
				trace("Cancelling/Stopping of copying new content.");
				break;
			}

			File currentFile = filesArray[i];

			if (currentFile.isDirectory()) {
				analyzeCopyDirectory(currentFile, sourceDirectoryPath, destDirectoryPath, files, contentProgressDialog);
			} else {
				// collect the destination path of each file to copy
				String fileName = currentFile.getAbsolutePath();
				String destinationFileName = fileName.replace(sourceDirectoryPath, destDirectoryPath);
				files.add(destinationFileName);
			}
		}
	}

	/**
	 * Scans all of the source paths specified by the user for ignored CDs.
	 */
	public final Vector scanForIgnoredCDs() {
		trace("scanForIgnoredCDs()", 0);

		// scanPaths holds comma-separated folders; empty tokens are skipped by StringTokenizer.
		StringTokenizer stk = new StringTokenizer(scanPaths, ",");
		// The result Vector comes from VectorFactory and the caller owns it.
		Vector v = VectorFactory.remove();

		while (stk.hasMoreTokens()) {
			String dir = stk.nextToken();

			// Adds a trailing slash before each folder is checked; folders that do not exist are
			// skipped without notice.
			if (!dir.endsWith("/")) {
				dir = dir + "/";
			}

			File f = new File(dir);

			if (f.exists()) {
				logInfo("Scanning for ignored CDs: " + f.toString());
				treeMgr.scanForIgnoredCDs(v, f);
			}
		}

		trace("scanForIgnoredCDs()", 1);

		return v;
	}

	/**
	 * Adds all of the browse CD panels to the classic graphical CD panel in the content
	 * pane.
	 */
	public final void addToClassicPanel() {
		trace("addToClassicPanel()", 0);

		// A resize factor of exactly 0.78125 uses fixed pixel bounds, and every other factor goes
		// through setComponentBounds.
		if (dResizeFactor == 0.78125)
		{
			if ($Ve != null) {
				$Ve.setBounds((int) 1, (int) 5, (int) 399, (int) 232);
			}
			if ($Xe != null) {
				$Xe.setBounds(1, 238, 399, 232);
			}
			if ($We != null) {
				$We.setBounds(402, 5, 399, 232);
			}
			if (cdPanelBottomRight != null) {
				cdPanelBottomRight.setBounds(402, 238, 399, 232);
			}
		} else {
			if ($Ve != null) {
				$Tb($Ve, 1, 2, 509, 295);
			}
			if ($Xe != null) {
				$Tb($Xe, 1, 301, 509, 295);
			}
			if ($We != null) {
				$Tb($We, 514, 2, 509, 295);
			}
			if (cdPanelBottomRight != null) {
				$Tb(cdPanelBottomRight, 514, 301, 509, 295);
			}
		}

		// Bounds are set before the panels are added, and null panels are skipped, so missing
		// quadrants leave gaps.
		if ($Ve != null) {
			$Ue.add($Ve);
		}
		if ($Xe != null) {
			$Ue.add($Xe);
		}
		if ($We != null) {
			$Ue.add($We);
		}
		if (cdPanelBottomRight != null) {
			$Ue.add(cdPanelBottomRight);
		}

		trace("addToClassicPanel()", 1);
	}

	/**
	 * Removes selections from all of the browse CD panels, from the panel of the current
	 * panel mode and from the selection field.
	 */
	public final void clearSelections() {
		if ($Ve != null) {
			$Ve.clearSelection();
		}
		if ($We != null) {
			$We.clearSelection();
		}
		if ($Xe != null) {
			$Xe.clearSelection();
		}
		if (cdPanelBottomRight != null) {
			cdPanelBottomRight.clearSelection();
		}
		if ($5e != null) {
			$5e.clearSelection();
		}
		if ($6e != null) {
			$6e.clearSelection();
		}
		// The mode panels are cleared only while their mode is active.
		if ($df != null && ($Qe == 2)) {
			$df.clearSelection();
		}
		if ($Mi != null && ($Qe == 3)) {
			$Mi.clearSelection();
		}

		// The selection field is cleared only when single-click selection is on; this unboxes, so
		// the flag must not be null.
		if (bEnableSingleClickSelection) {
			$Lb.setText("");
		}

		repaintCDPanels();
	}

	/**
	 * Removes selections from all of the browse CD panels except the one provided
	 * (selected). This is used when an item is selected on one of the panels. In this
	 * case all of the other panels should NOT have anything selected.
	 *
	 * @param panel - the panel that should NOT be deselected.
	 */
	public final void clearSelections(CDPanel panel) {
		// A null panel leaves every panel as it is, because each condition requires panel to be
		// non-null.
		if ($Ve != null && panel != null && !panel.equals($Ve)) {
			$Ve.clearSelection();
		}

		if ($We != null && panel != null && !panel.equals($We)) {
			$We.clearSelection();
		}

		if ($Xe != null && panel != null && !panel.equals($Xe)) {
			$Xe.clearSelection();
		}

		if (cdPanelBottomRight != null && panel != null && !panel.equals(cdPanelBottomRight)) {
			cdPanelBottomRight.clearSelection();
		}

		if ($5e != null && panel != null && !panel.equals($5e)) {
			$5e.clearSelection();
		}

		if ($6e != null && panel != null && !panel.equals($6e)) {
			$6e.clearSelection();
		}
	}

	/**
	 * The jukebox's GUI panel, implemented in Swing.
	 */

    /**
     * The <code>ChangeEvent</code> handler.
     *
     * @param event the <code>ChangeEvent</code> event.
     */
    @Override
    public final void stateChanged(final ChangeEvent event) {
        // Each branch below casts the model's number to Integer, so every spinner handled here
        // must be built with Integer values. A spinner model holding Double or Long would throw
        // ClassCastException.
        final Object source = event.getSource();

        // The branches compare the event source by identity, so only the exact spinner instances
        // held in these fields are recognised.
        if (source == lowPriorityVolumeSpinner) {
            final SpinnerNumberModel lowLevel = (SpinnerNumberModel) lowPriorityVolumeSpinner.getModel();
            lowPrioritySongVolume = (Integer) lowLevel.getNumber();
        
        } else if (source == waveVolumeSpinner) {
            final SpinnerNumberModel waveLevel = (SpinnerNumberModel) waveVolumeSpinner.getModel();
            $4k = (Integer) waveLevel.getNumber();
            // The wave, line-in and master branches apply the new level right away as well as
            // storing it. The low-priority volume above is only stored for later use.
            setWaveVolume($4k);
        
        } else if (source == lineInVolumeSpinner) {
            final SpinnerNumberModel lineInLevel = (SpinnerNumberModel) lineInVolumeSpinner.getModel();
            $3k = (Integer) lineInLevel.getNumber();
            setLineInVolume($3k);
        
        } else if (source == $qh) {
            final SpinnerNumberModel masterLevel = (SpinnerNumberModel) $qh.getModel();
            $2k = (Integer) masterLevel.getNumber();
            setMasterVolume($2k);
        
        } else if (source == $ph) {
            final SpinnerNumberModel playerLevel = (SpinnerNumberModel) $ph.getModel();
            playerVolume = (Integer) playerLevel.getNumber();
            // The player volume is passed straight to playerMgr, so playerMgr must be set before
            // this spinner can fire.
            playerMgr.setVolume(playerVolume);
        
        } else if (source == numberToQueueSpinner) {
            final SpinnerNumberModel queueNumber = (SpinnerNumberModel) numberToQueueSpinner
                    .getModel();
            numberToQueue = (Integer) queueNumber.getNumber();
            
        } else if (source == $yh) {
            final SpinnerNumberModel fadeDurationNumber = (SpinnerNumberModel) $yh
                    .getModel();
            $Pk = (Integer) fadeDurationNumber.getNumber();

        } else if (source == $zh) {
            final SpinnerNumberModel minimumMinutes = (SpinnerNumberModel) $zh
                    .getModel();
            minimumMinutesBetweenSongPlays = (Integer) minimumMinutes.getNumber();

        } else if (source == $Ah) {
            final SpinnerNumberModel cacheSizeNumber = (SpinnerNumberModel) $Ah
                    .getModel();
            $Rk = (Integer) cacheSizeNumber.getNumber();

        } else if (source == $kh) {
            final SpinnerNumberModel pollCountNumber = (SpinnerNumberModel) $kh
                    .getModel();
            $Ek = (Integer) pollCountNumber.getNumber();
            
        } else if (source == eventCountSpinner) {
            // These three branches read the spinner's value directly rather than through the
            // model. They rely on the same Integer values.
            $gk = (Integer) this.eventCountSpinner.getValue();

        } else if (source == $Dh) {
            $Tk = (Integer) this.$Dh.getValue();

        } else if (source == $Bh) {
            $Sk = (Integer) this.$Bh.getValue();
            
        } else if (source == level0Spinner) {
            // The three level spinners go through adjustLevels so the levels stay strictly
            // increasing, rather than being stored one at a time.
            this.adjustLevels(0);

        } else if (source == $bh) {
            this.adjustLevels(1);

        } else if (source == $ch) {
            this.adjustLevels(2);
            
        } else if (source == newCDAgeThresholdSpinner) {
            final SpinnerNumberModel ageThreshold = (SpinnerNumberModel) newCDAgeThresholdSpinner
                    .getModel();
            newCDAgeThreshold = (Integer) ageThreshold.getNumber();

        } else if (source == $Ug) {
            final SpinnerNumberModel rateNumber = (SpinnerNumberModel) $Ug
                    .getModel();
            $Vk = (Integer) rateNumber.getNumber();
            
        } else if (source == $Vg) {
            final SpinnerNumberModel intervalNumber = (SpinnerNumberModel) $Vg
                    .getModel();
            screenSaverInterval = (Integer) intervalNumber.getNumber();

        } else if (source == $wh) {
            final SpinnerNumberModel allowExplicitLyricsBeginNumber = (SpinnerNumberModel) $wh
                    .getModel();
            allowExplicitLyricsBegin = (Integer) allowExplicitLyricsBeginNumber
                    .getNumber();

        } else if (source == $xh) {
            final SpinnerNumberModel allowExplicitLyricsEndNumber = (SpinnerNumberModel) $xh
                    .getModel();
            allowExplicitLyricsEnd = (Integer) allowExplicitLyricsEndNumber
                    .getNumber();

        } else if (source == streamDelaySpinner) {
            final SpinnerNumberModel streamDelayModel = (SpinnerNumberModel) this.streamDelaySpinner
                    .getModel();
            $Mk = (Integer) streamDelayModel.getNumber();
            
        } else if (source == randomPlayDurationBeginSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) randomPlayDurationBeginSpinner
                    .getModel();
            randomPlayDurationBegin = (Integer) spinner.getNumber();
            
        } else if (source == randomPlayDurationEndSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) randomPlayDurationEndSpinner
                    .getModel();
            randomPlayDurationEnd = (Integer) spinner.getNumber();

        } else if (source == gainLowSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) gainLowSpinner
                    .getModel();
            $8k = (Integer) spinner.getNumber();

        } else if (source == gainHighSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) gainHighSpinner
                    .getModel();
            $9k = (Integer) spinner.getNumber();
            
        } else if (source == limitLowSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) limitLowSpinner
                    .getModel();
            $jl = (Integer) spinner.getNumber();

        } else if (source == limitHighSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) limitHighSpinner
                    .getModel();
            $kl = (Integer) spinner.getNumber();

        } else if (source == delayASpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) delayASpinner
                    .getModel();
            $vl = (Integer) spinner.getNumber();

        } else if (source == delayBSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) delayBSpinner
                    .getModel();
            $wl = (Integer) spinner.getNumber();

        } else if (source == delayCSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) delayCSpinner
                    .getModel();
            $xl = (Integer) spinner.getNumber();

        } else if (source == $9g) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) $9g
                    .getModel();
            $yl = (Integer) spinner.getNumber();

        } else if (source == timeoutASpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) timeoutASpinner
                    .getModel();
            $ml = (Integer) spinner.getNumber();

        } else if (source == timeoutBSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) timeoutBSpinner
                    .getModel();
            $nl = (Integer) spinner.getNumber();

        } else if (source == timeoutCSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) timeoutCSpinner
                    .getModel();
            $ol = (Integer) spinner.getNumber();
        
        } else if (source == comPortSpinner) {
            final SpinnerNumberModel portNumber = (SpinnerNumberModel) comPortSpinner
                    .getModel();
            final Integer port = (Integer) portNumber.getNumber();
            // The port number is stored as a COM port name, for example 3 becomes "COM3".
            $Rl = "COM" + port.toString();

        } else if (source == webServerPortSpinner) {
            final SpinnerNumberModel portNumber = (SpinnerNumberModel) webServerPortSpinner
                    .getModel();
            final Integer port = (Integer) portNumber.getNumber();
            // The web server port is kept as a String, for example 8080 becomes "8080".
            webServerPort = port.toString();

        } else if (source == remoteDataSourceBufferSpinner) {
            final SpinnerNumberModel bufferNumber = (SpinnerNumberModel) remoteDataSourceBufferSpinner
                    .getModel();
            remoteDataSourceBuffer = (Integer) bufferNumber.getNumber();
            
        } else if (source == $mh) {
            final SpinnerListModel list = (SpinnerListModel) $mh
                    .getModel();
            // The list model's current item is stored as its string form.
            $Fk = list.getValue().toString();
        }

        // Flag as true, indicating one or more properties has been changed by
        // the user.
        bDirtyPropertiesFlag = true;
    }

    /**
     * Keeps the three level spinners strictly increasing after one of them
     * has changed.
     *
     * @param level the index (0, 1 or 2) of the level that changed
     */
    private final void adjustLevels(final int level) {
        // All three levels are reread on every call, so the static fields always match the
        // spinners before any correction is made.
        final SpinnerNumberModel level0Model = (SpinnerNumberModel) level0Spinner
                .getModel();
        level_0 = (Integer) level0Model.getNumber();

        final SpinnerNumberModel level1Model = (SpinnerNumberModel) $bh
                .getModel();
        level_1 = (Integer) level1Model.getNumber();

        final SpinnerNumberModel level2Model = (SpinnerNumberModel) $ch
                .getModel();
        level_2 = (Integer) level2Model.getNumber();

        // Only neighbours of the changed level are corrected here. A wider cascade can happen only
        // through change events fired by the setValue calls below, and only if this panel listens
        // to those spinners.
        if (level == 0) {
            // Level 0 is pushed to level 1 only when it reaches or passes it. For example, levels
            // 3, 5, 8 with level 0 set to 5 become 5, 6, 8.
            if (level_0 >= level_1) {
                level_1 = IntegerFactory.create(level_0 + 1);
                // Setting the model fires a change event for level1Spinner. If this panel listens
                // to it, adjustLevels(1) then runs and may push level 2 up in turn. For example,
                // 7, 8, 8 becomes 7, 8, 9.
                level1Model.setValue(level_1);
            }

        } else if (level == 1) {
            // Lowering level 1 to or below level 0 pulls level 0 down. For example, 3, 5, 8 with
            // level 1 set to 3 becomes 2, 3, 8.
            if (level_1 <= level_0) {
                // Level 0 is set without any bounds check, so the value may fall outside the
                // model's minimum. SpinnerNumberModel.setValue does not clamp.
                level_0 = IntegerFactory.create(level_1 - 1);
                level0Model.setValue(level_0);
            }

            // Both neighbours are checked, because the level 1 spinner can move past either of
            // them.
            if (level_1 >= level_2) {
                // For example, 3, 5, 8 with level 1 set to 8 becomes 3, 8, 9.
                level_2 = IntegerFactory.create(level_1 + 1);
                level2Model.setValue(level_2);
            }

        } else if (level == 2) {
            // Lowering level 2 to or below level 1 pulls level 1 down to one less than level 2.
            // For example, 3, 5, 8 with level 2 set to 5 becomes 3, 4, 5. Level 0 follows only
            // through the change event from level1Model, if it is handled.
            if (level_2 <= level_1) {
                level_1 = IntegerFactory.create(level_2 - 1);
                level1Model.setValue(level_1);
            }
        }
    }

	/**
	 * Main jukebox panel. One actionPerformed dispatches every button, checkbox, text field and timer
	 * event by comparing the event source against stored components.
	 */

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
					this.mainPanel.setVisible(false);
					this.mainLayout.show(this.mainPanel, "user");
					this.mainPanel.setVisible(true);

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

			} else if (source == licenseButton) {

				bShowingDialog = true;
				disableButtons();
				StringBuffer sb = new StringBuffer();
				sb.append("Expires: ");
				sb.append(dateFormat.format(licenseDate));
				sb.append(" Public Performance Licensing");
				String text = sb.toString();
				new PaidPerformanceLicenseDialog(MP3Jukeboxx.mainFrame, text).init();
				mainFrame.requestFocus();
				enableButtons();
				bShowingDialog = false;

			} else if (source == numberButton1) {

				$0f("1");

			} else if (source == numberButton2) {

				$0f("2");

			} else if (source == numberButton3) {

				$0f("3");

			} else if (source == numberButton4) {

				$0f("4");

			} else if (source == numberButton5) {

				$0f("5");

			} else if (source == numberButton6) {

				$0f("6");

			} else if (source == numberButton7) {

				$0f("7");

			} else if (source == numberButton8) {

				$0f("8");

			} else if (source == numberButton9) {

				$0f("9");

			} else if (source == numberButton0) {

				$0f("0");

			} else if (source == $lj) {

				this.toggleLanguage();

			} else if (source == $mj) {

				this.$1f();

			} else if (source == $nj) {

				performEnter($Lb.getText());

			} else if (source == this.playNextButton || source == this.thumbNextButton) {

				this.performPlayerNext();
				repaintCDPanels();

				// The one-second sleep runs on the event thread. It freezes the UI briefly, which
				// throttles repeated presses of next.
				try {
					Thread.sleep(1000L);
				} catch (Exception e1) {
					// Ignore.
				}

			} else if (source == this.$ng || source == this.thumbPauseButton) {

				logInfo("PAUSE PRESSED...");

				// $Uj is set to 1 before pausing the player.
				idleCount = 1;
				playerMgr.pressPause();
				repaintCDPanels();

			} else if (source == playNowButton) {

				this.performPlayNow();

			} else if (source == moveUpButton) {

				this.$Wf(1);

			} else if (source == moveDownButton) {

				this.$Yf(1);

			} else if (source == removeButton) {

				this.performRemoveFromSongQueue();

			} else if (source == removeAllButton) {

				if (playerMgr.getQueuedSongCount() > 0) {

					bShowingDialog = true;

					confirmationDialog.initYesNoDialog("Flush Song Queue", "Do you wish to remove all songs from the song queue?: ", "");

					bShowingDialog = false;

					if (confirmationDialog.getValue() == JOptionPane.YES_OPTION) {
						playerMgr.flushPlayList();

						$eg.repaint($eg.getVisibleRect());

					}
				}

			} else if (source == incrementButton) {

				this.$rf();

			} else if (source == $6h) {

				this.$sf();

			} else if (source == thumbIncrementButton) {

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

			} else if (source == thumbDecrementButton) {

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

			} else if (source == reportButton) {
				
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

					Iterator<PlayListEntry> iter = currCd.getSongsAsList().iterator();

					while (iter.hasNext()) {
						PlayListEntry currSng = iter.next();

						playerMgr.addPrioritySongToPlayList(currSng, 0);

					}
				}

			} else if (source == this.$yg) {

				this.editCdProperties();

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

					Iterator iter = currCd.getSongsAsList().iterator();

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
					this.showDupes();
				}
				
			} else if (source == this.$3h) {

				this.showDudCDs();

			} else if (source == this.$4h) {

				this.cdDvdAutoRip();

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
					$ll = Boolean.TRUE;
				} else {
					$ll = Boolean.FALSE;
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
					bSavePlayedSongsToFile = Boolean.TRUE;
				} else {
					bSavePlayedSongsToFile = Boolean.FALSE;
				}

				// The save-played-songs flag is pushed to the player immediately, not only stored.
				this.playerMgr.setSavePlayedSongsToFile(bSavePlayedSongsToFile);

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
									loadPlaylist(fileArray[i], priority);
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
							
							loadPlaylist(file, priority);
						}
		
					}
				}

			} else if (source == this.savePlaylistButton) {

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

			} else if (source == this.randomizeButton) {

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

	/**
	 * Panel containing the entire MP3 Jukebox interface.
	 */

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

                reportButton.setEnabled(true);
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
                savePlaylistButton.setEnabled(true);
                randomizeButton.setEnabled(true);
                $6h.setEnabled(true);

                numberToQueueSpinner.setEnabled(true);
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
                mainPanel.setVisible(false);
                this.$eg.setEnabled(true);

                mainLayout.show(mainPanel, "admin");

                mainPanel.setVisible(true);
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

                reportButton.setEnabled(false);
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

                randomizeButton.setEnabled(true);

                // Non-owners get the extra controls only when lt is exactly 10.
                if (lt == 10) {
                    $Sg.setEnabled(true);
                    $Qg.setEnabled(true);
                    $Bh.setEnabled(true);
                    $Dh.setEnabled(true);

                    $6h.setEnabled(true);
                    $tg.setEnabled(true);
                    savePlaylistButton.setEnabled(true);
                    $Bg.setEnabled(true);
                } else {
                    $Sg.setEnabled(false);
                    $Qg.setEnabled(false);
                    $Bh.setEnabled(false);
                    $Dh.setEnabled(false);

                    $6h.setEnabled(false);
                    $tg.setEnabled(false);
                    savePlaylistButton.setEnabled(false);
                    $Bg.setEnabled(false);
                }

                numberToQueueSpinner.setEnabled(false);
                $yh.setEnabled(false);
                $zh.setEnabled(false);
                $Ah.setEnabled(false);

                $lh.setEnabled(false);

                $oh.setEnabled(false);
                $nh.setEnabled(false);

                this.$uf();

                $Re = $Qe;
                $Qe = 1;
                mainPanel.setVisible(false);

                // For lt of 10 and above the selection list is disabled for non-owners.
                if (lt < 10) {
                    this.$fg.setEnabled(true);
                    this.$eg.setEnabled(true);
                } else {
                    this.$fg.setEnabled(false);
                    this.$eg.setEnabled(false);
                }

                mainLayout.show(mainPanel, "admin");

                mainPanel.setVisible(true);
            }
        } else {
            // leave the admin screen and go back to the previous mode
            repaintCDPanels();
            $He = false;
            // Returning from admin restores the saved mode and records 1 as the previous one.
            $Qe = $Re;
            $Re = 1;
            enableButtons();
            mainPanel.setVisible(false);
            mainLayout.show(mainPanel, "user");
            mainPanel.setVisible(true);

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
            cardLayout.show($Je, "classic");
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
            cardLayout.show($Je, "genre");
            cardLayout.show($Je, "classic");

            $Re = $Qe;
            $Qe = 4;
            cardLayout.show($Je, "genre");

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

            cardLayout.show($Je, "classic");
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
            cardLayout.show($Je, "table");
            cardLayout.show($Je, "classic");

            $Re = $Qe;
            $Qe = 2;
            cardLayout.show($Je, "table");

            $Je.setVisible(true);

            // refresh the view if needed
            if (bStatsDirty) {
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

	/**
	 * This is the main jukebox panel, which displays the CD panels,
	 * search results and queued play list.
	 * It also acts as the action, window, mouse and change listener.
	 */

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
                if (cdPanelBottomRight != null) {
                    if (direction.equals("up")) {
                        cdPanelBottomRight.ensureIndexIsVisible(cdPanelBottomRight.getFirstVisibleIndex() - 1);
                    } else {
                        cdPanelBottomRight.ensureIndexIsVisible(cdPanelBottomRight.getLastVisibleIndex() + 1);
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
			cardLayout.show($Je, "classic");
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
			cardLayout.show($Je, "search");
			// Showing "search", then "classic", then "search" again before and after updating
			// $Re/$Qe means that when this toggle ends, $Re holds the classic index and $Qe is 3,
			// the value the first branch tests on the next call.
			cardLayout.show($Je, "classic");
			$Re = $Qe;
			$Qe = 3;
			cardLayout.show($Je, "search");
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
					TreeMgr.PlayListEntry entry = (TreeMgr.PlayListEntry) $ti.getValueAt(lead, 2);
					if (entry != null) {
						TreeMgr.CDEntry cd = entry.getParentCd();
						boolean bSongPresent = false;

						TreeMgr.CDEntry currentCd = null;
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
				if (entry instanceof TreeMgr.PlayListEntry) {
					// A plain song is wrapped at priority 0 with the default CID. The casts below
					// then hold for every entry.
					entry = new PlayerMgr.PriorityPlayListEntry((TreeMgr.PlayListEntry) entry, 0, PlayerMgr.DEFAULT_CID);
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
    
    /**
     * Adds one free credit, unless today's free-credit quota is used up.
     */
    private final void $Sf() {
        if (credits.intValue() < 99999) {

            boolean okToGo = true;

            if (!$He) {

                // Stop if we're at our limit
                $6k = IntegerFactory.create(getUsedDailyFreeCredits());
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
                    saveUsedDailyFreeCredits($6k);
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
        this.mainPanel.setVisible(false);
        this.mainLayout.next(this.mainPanel);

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
        this.mainLayout.show(mainPanel, "user");
        this.mainPanel.setVisible(true);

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
        this.mainPanel.setVisible(false);
        this.mainLayout.next(this.mainPanel);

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
        this.mainLayout.show(mainPanel, "user");
        this.mainPanel.setVisible(true);

    }

    /**
     * Pages forward to the next set of CDs.
     */
    public final void performNextPage() {

        // Reset all views...
        this.$5f();

        // Display the card layout
        this.mainPanel.setVisible(false);
        this.mainLayout.next(this.mainPanel);

        $1b.setEnabled(false);
        $Xb.setEnabled(true);

        $Lj += this.$1e(4); // Add to our current page
        $Oj = $Ke($Lj);

        checkScrollButtons();

        this.mainLayout.show(mainPanel, "user");
        this.mainPanel.setVisible(true);
        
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
        this.mainPanel.setVisible(false);
        this.mainLayout.next(this.mainPanel);

        $Lj = 0;
        $Oj = 0;
        this.$1e(2);
        this.checkScrollButtons();

        this.mainLayout.show(mainPanel, "user");
        this.mainPanel.setVisible(true);

    }

    /**
     * This function pages to the bottom of the CD queue.
     */
    public final void performBottom() {

        // Reset all views...
        this.$5f();

        // Display the card layout
        this.mainPanel.setVisible(false);
        this.mainLayout.next(this.mainPanel);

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

        this.mainLayout.show(mainPanel, "user");
        this.mainPanel.setVisible(true);

    }

	public final void performJumpToCd(int CdIndex) {
		// The paging panel is hidden while its card flips and the pointers change, then shown
		// again, so no half-updated page is displayed.
		mainPanel.setVisible(false);
		mainLayout.next(mainPanel);
		$Lj = CdIndex;

		// Keep the genre pointer in step with the CD pointer
		$Oj = $Ke($Lj);

		$1e(2);
		checkScrollButtons();
		mainLayout.show(mainPanel, "user");
		mainPanel.setVisible(true);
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
		mainPanel.setVisible(false);
		mainLayout.next(mainPanel);
		$Xb.setEnabled(false);
		$1b.setEnabled(true);
		// The CD pointer moves back by the amount the page step returns, then the genre pointer is
		// recomputed from it.
		$Lj -= this.$1e(3);
		// Keep the genre pointer in step with the CD pointer
		$Oj = $Ke($Lj);
		checkScrollButtons();
		mainLayout.show(mainPanel, "user");
		mainPanel.setVisible(true);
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
					cardLayout.show($Je, panelToShow);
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
		licenseButton.setEnabled(false);
		$Qi.setEnabled(false);
		$Ri.setEnabled(false);
		$Vi.setEnabled(false);
		numberButton0.setEnabled(false);
		numberButton1.setEnabled(false);
		numberButton2.setEnabled(false);
		numberButton3.setEnabled(false);
		numberButton4.setEnabled(false);
		numberButton5.setEnabled(false);
		numberButton6.setEnabled(false);
		numberButton7.setEnabled(false);
		numberButton8.setEnabled(false);
		numberButton9.setEnabled(false);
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

	/**
	 * Jukebox panel that handles its own action, window, mouse and change events. The mode field
	 * decides which buttons enableButtons turns on.
	 */

    
    /**
     * Sets button states for the current mode. Modes 2, 3 and 4 have their own sets, and every
     * other value, 0 and 1 included, uses the default set. Home, Lock and Exit stay enabled in
     * every mode.
     */
    public final void enableButtons() {
        licenseButton.setEnabled(true);
        switch ($Qe) {
            case 2:
                $xf.setEnabled(true);
                $yf.setEnabled(true);
                $zf.setEnabled(true);
                $Qi.setEnabled(false);
                $Ri.setEnabled(true);
                $Vi.setEnabled(true);
                $Wi.setEnabled(false);
                $Yi.setEnabled(false);
                $Xi.setEnabled(false);
                $Zi.setEnabled(false);
                $Xb.setEnabled(false);
                $1b.setEnabled(false);
                $Ti.setEnabled(false);
                $7i.setEnabled(false);

                // The static slider UI flag is kept in step with the slider's own enabled state.
                // The panel is only touched when the slider option is also on, so with the slider
                // option off the panel state is left as it was.
                if (MP3Jukeboxx.bEnableAllArtistsSlider) {
                    allArtistsSlider.setEnabled(false); // disable and gray out
                    MyBasicSliderUI.IS_ENABLED = false; // disable and gray out

                    if (MP3Jukeboxx.$tk) {
                        $cj.setEnabled(false);
                    }
                }
                checkTableScrollButtons();

                break;

            case 3:

                $yi.setEnabled(true);
                $Ai.setEnabled(true);
                $zi.setEnabled(true);
                $Bi.setEnabled(true);
                $Ci.setEnabled(true);
                $Vi.setEnabled(false);
                $Ri.setEnabled(true);
                $Qi.setEnabled(true);
                $Wi.setEnabled(false);
                $Yi.setEnabled(false);
                $Xi.setEnabled(false);
                $Zi.setEnabled(false);
                $Xb.setEnabled(false);
                $1b.setEnabled(false);
                $Ti.setEnabled(false);
                $7i.setEnabled(false);

                if (MP3Jukeboxx.bEnableAllArtistsSlider) {
                    allArtistsSlider.setEnabled(false); // disable and gray out
                    MyBasicSliderUI.IS_ENABLED = false;

                    if (MP3Jukeboxx.$tk) {
                        $cj.setEnabled(false);
                    }
                }

                // Decide if the arrow buttons should be enabled or grayed depending on what
                // row is selected.
                checkSearchScrollButtons();
                break;

            case 4:
                $af.setEnabled(true);
                $8e.setEnabled(true);
                $9e.setEnabled(true);
                $Ri.setEnabled(false);
                $Vi.setEnabled(true);
                $Qi.setEnabled(true);
                $Wi.setEnabled(false);
                $Yi.setEnabled(false);
                $Xi.setEnabled(false);
                $Zi.setEnabled(false);
                $Xb.setEnabled(false);
                $1b.setEnabled(false);

                if (MP3Jukeboxx.bEnableAllArtistsSlider) {
                    allArtistsSlider.setEnabled(false); // disable and gray out
                    MyBasicSliderUI.IS_ENABLED = false; // disable and gray out

                    if (MP3Jukeboxx.$tk) {
                        $cj.setEnabled(false);
                    }
                }
                
                break;

            default:
                $Ri.setEnabled(true);
                $Vi.setEnabled(true);
                $Qi.setEnabled(true);
                $Wi.setEnabled(true);
                $Yi.setEnabled(true);
                $Xi.setEnabled(true);
                $Zi.setEnabled(true);
                $Xb.setEnabled(true);
                $1b.setEnabled(true);

                if (MP3Jukeboxx.bEnableAllArtistsSlider) {
                    allArtistsSlider.setEnabled(true); // enabled
                    MyBasicSliderUI.IS_ENABLED = true; // enabled

                    if (MP3Jukeboxx.$tk) {
                        $cj.setEnabled(true);
                    }
                }

                checkScrollButtons();
                break;
        }

        // The current and next song buttons are refreshed only in modes 0 and 4.
        if (($Qe == 0) || ($Qe == 4)) {
            $Ug();
            $Vg();
        }

        if ($dk.isEmpty()) {
            $Ui.setEnabled(false);
        } else {
            $Ui.setEnabled(true);
        }

        $Wg();

        // This runs after the mode switch, so the keypad, Unlock and Settings follow only the mode
        // 1 rule, whatever the switch set above.
        checkButtons();

        $lj.setEnabled(true);
        $Pi.setEnabled(true);
    }

    public final void checkButtons() {
        if ($Qe == 1) {
            numberButton0.setEnabled(false);
            numberButton1.setEnabled(false);
            numberButton2.setEnabled(false);
            numberButton3.setEnabled(false);
            numberButton4.setEnabled(false);
            numberButton5.setEnabled(false);
            numberButton6.setEnabled(false);
            numberButton7.setEnabled(false);
            numberButton8.setEnabled(false);
            numberButton9.setEnabled(false);
            $nj.setEnabled(false);
            $mj.setEnabled(false);
        } else {
            numberButton0.setEnabled(true);
            numberButton1.setEnabled(true);
            numberButton2.setEnabled(true);
            numberButton3.setEnabled(true);
            numberButton4.setEnabled(true);
            numberButton5.setEnabled(true);
            numberButton6.setEnabled(true);
            numberButton7.setEnabled(true);
            numberButton8.setEnabled(true);
            numberButton9.setEnabled(true);
            $nj.setEnabled(true);
            $mj.setEnabled(true);
        }

        // does a user have enough credits for a veto?
        if ((bEnableVetoBtn.booleanValue()) && (credits.intValue() >= creditsPerVeto.intValue())) {
            $Si.setEnabled(true);
        } else if (bEnableEnhancedKaraokeMode) {
            $Si.setEnabled(true);
        }
    }

    public final void checkSearchScrollButtons() {
        // disable 'up' if we are on the first row; disable 'down' if we are on
        // the last
        // row
        if ($ti.getRowCount() > 0) {
            // The lead index is -1 when nothing is selected. That matches neither the first nor
            // the last row, so both arrows end up enabled.
            int selectedRow = $ui.getSelectionModel().getLeadSelectionIndex();

            if (selectedRow == 0) {
                $Bi.setEnabled(false); // disable if we are at top of
                // table
            } else {
                $Bi.setEnabled(true); // enable
            }
            // The last row is rowCount - 1. With 5 rows, a selection on row 4 disables Down.
            if (selectedRow == ($ti.getRowCount() - 1)) {
                $Ci.setEnabled(false); // disable if we are at bottom
                // of table
            } else {
                $Ci.setEnabled(true); // enable
            }
        } else {
            $Bi.setEnabled(false);
            $Ci.setEnabled(false);
        }
    }

    public final void checkTableScrollButtons() {
        // disable 'up' if we are on the first row; disable 'down' if we are on
        // the last
        // row
        if (($Gf != null) && ($Gf.size() > 0)) {
            // The lead index is -1 when nothing is selected, which leaves both arrows enabled.
            int selectedRow = $db.getSelectionModel().getLeadSelectionIndex();

            if (selectedRow == 0) {
                $yf.setEnabled(false); // disable if we are at top of
                // table
            } else {
                $yf.setEnabled(true); // enable
            }

            // The last row is measured against tableRows, not the table model, so the two lists
            // must have the same size for this to be correct.
            if (selectedRow == ($Gf.size() - 1)) {
                $zf.setEnabled(false); // disable if we are at bottom
                // of table
            } else {
                $zf.setEnabled(true); // enable
            }
        } else {
            $yf.setEnabled(false);
            $zf.setEnabled(false);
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
            // skipPrompts is true only for the duration of the rescan call.
            skipPrompts = true;
            menuAddDir_doWork();
            skipPrompts = false;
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
            skipPrompts = true;
            menuAddDir_doWork();
            skipPrompts = false;
            // Repaint the view because the dir list changed.
            repaint(this.getVisibleRect());
        }
        // 12/11 at 5am: add the Christmas music.
        if ((currMonth == 12) && (currDay == 11) && (currHour == 5) && (!xmasAdded)) {
            trace("Adding X-Mas Music");
            xmasAdded = true;
            // Unignore the Christmas Music dir.
            unignore(scanPaths + "\\Christmas Music\\ignore.me");
            skipPrompts = true;
            menuAddDir_doWork();
            skipPrompts = false;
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
            skipPrompts = true;
            menuAddDir_doWork();
            skipPrompts = false;
            // Repaint the view because the dir list changed.
            repaint(this.getVisibleRect());
        }
    }

    public final void timer_actionPerformed()
    {
        if(bPlaying && !$7j)
        {
            $lg();
        }

        $Tj++;

        // check if any pending amounts need to be queued...
        if(incrementCount > 0)
        {
            if(System.currentTimeMillis() - lastPulseTime > $3l.intValue())
            {
                // add our pending amount..
                $dg(incrementCount);
                incrementCount  = 0;
                lastPulseTime = 0;
            }
        }

        TreeMgr.PlayListEntry cur = PlayerMgr.getCurrentlyPlayingSong();

        if (cur != null)
        {
            if (currentSong == null || cur != currentSong)
            {
                currentSong = cur;

                // make sure to refresh and clear..
                $rj = null;
                $sj = null;

                setNowPlayingTextField(currentSong);

                repaintCDPanels();

                // add to the list that holds the most recently played songs
                $Mf.add(0, currentSong);
                if ($Mf.size() > $wl.intValue())
                {
                    $Mf.remove($Mf.size() - 1);
                }

                // if we have a new song, and our screensaver panel
                // is currently activated, and our cd information
                // has changed, update the screen saver panel with
                // new information
                if (  !bShowingDialog
                        && $Xk
                        && screenSaver != null
                        && screenSaver.isRunning()
                        && !screenSaver.isHibernating()
                        && !currentSong.getCDNumber().equalsIgnoreCase(cdPanel.getCDNumber())
                )
                {
                    if (bDebugMode)
                    {
                        trace("Updating screensaver for current song: " + currentSong);
                    }

                    int cdIndex = currentSong.getCDNumberAsInt();

                    // initialize our cd panel...
                    if (cdPanel == null)
                    {
                        cdPanel = $Ye(cdIndex);
                    } else
                    {
                        initCDPanel(cdPanel, cdIndex);
                    }

                    if(lt <= 1 && bHasDualDisplay)
                    {
                        hideSecondaryDisplayContentPlayer();
                    }

                    // set up our cd panel now
                    screenSaver.init(cdPanel);

                    if(bShowCoverArtOnDetachedSongPlayers
                            && bHasDualDisplay
                            && playerMgr.getSongPlayerImpl() instanceof IVideoSongPlayer
                            && playerMgr.getStatus() == 0
                    )
                    {
                            String coverArtFilename = cdPanel.getCDEntry().getCoverImagePath();
                            ((IVideoSongPlayer)playerMgr.getSongPlayerImpl()).showCoverArt(coverArtFilename);
                    }
                }

                if($Qe == 2
                        && $Cf == 4
                        && $Af)
                {
                    $Re();
                }

                logLineBuffer.setLength(0);

                if (lt <= 1)
                {
                    logLineBuffer.append("CID: ");
                    logLineBuffer.append(PlayerMgr.getCID());
                }

                logLineBuffer.append(" PLY: ");
                logLineBuffer.append($6i.getText());

                logInfo(logLineBuffer.toString());

                if (!playerMgr.isCurrentSongFree())
                {
                    $Xe(cur);
                }
            }
        } else if (cur == null && currentSong != null)
        {
            setNowPlayingTextField(null);
        }

        TreeMgr.PlayListEntry tmpSongs = PlayerMgr.getNextSongToPlay();

        $jg(tmpSongs);

        idleCountWj = playerMgr.getQueuedSongCount();

        // if in the evaluation version check for upper limits in the queue
        if(lt == 10
          && idleCountWj > 15)
        {
            while(playerMgr.getQueuedSongCount() > 15)
            {
                playerMgr.removeFromPlayList(playerMgr.getPlayListDataModel().elementAt(15));
            }
            repaintCDPanels();

            idleCountWj = playerMgr.getQueuedSongCount();

            bShowingDialog = true;
            confirmationDialog.initOkDialog(
                    "JukeANator Evaluation Copy"
                    , "Sorry, you can't have more than 15 queued songs."
                    , "To have full functionality, please purchase the full version.");
            bShowingDialog = false;
        }
        else if(lt == 6
          && idleCountWj > 100)
        {
            while(playerMgr.getQueuedSongCount() > 100)
            {
                playerMgr.removeFromPlayList(playerMgr.getPlayListDataModel().elementAt(100));
            }
            repaintCDPanels();

            idleCountWj = playerMgr.getQueuedSongCount();

            bShowingDialog = true;
            confirmationDialog.initOkDialog(
                    "JukeANator Lite"
                    ,"Sorry, you can't have more than 100 queued songs."
                    , "To have unlimited functionality, please upgrade to JukeANator Professional." );
            bShowingDialog = false;
        }

        if ($Qe == 1)
        {
            idleCountWj = playerMgr.getQueuedSongCount();

            if (idleCountWj != lastQueuedCount)
            {
                queuedCountField.setText(IntegerFactory.create(idleCountWj).toString());
                lastQueuedCount = idleCountWj;
            }

            ISongPlayer songPlayer = playerMgr.getSongPlayerImpl();

            if (seekSlider.getValue() != songPlayer.getOutputTime())
            {
                seekSlider.setMaximum(songPlayer.getSongLength());
                seekSlider.setValue(songPlayer.getOutputTime());
            }

            if (bScrollToEnd)
            {
                $bi.getVerticalScrollBar().setValue($bi.getVerticalScrollBar().getMaximum());
                bScrollToEnd = false;
            }
        }

        // update time remaining text box
        timeRemainingText = playerMgr.getTimeRemaining();
        if (!timeRemainingText.equals(lastTimeRemaining))
        {
            if (timeRemainingText.equals("00:00") || playerMgr.getStatus() == 0)
            {
                timeLeftLabel.setText("");
                timeLeftLabel.setForeground(Color.black);
            } else
            {
                timeLeftLabel.setForeground(Color.white);
                timeLeftLabel.setText("Curr: " + timeRemainingText);
            }

            if ($Qe == 1)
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
                if ($Xk && screenSaver != null && screenSaver.isRunning() && !screenSaver.isHibernating())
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
                if ($Xk && screenSaver != null && screenSaver.isRunning() && !screenSaver.isHibernating())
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

                    $dg(dollarsToAdd);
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
        if($Tj == 10
                && bAlwaysOnTopPending
                && bGrabFocusOnStartup
                && !bAlwaysOnTop)
        {
            logInfo("Setting always on top to false...");
            bAlwaysOnTopPending = false;
            mainFrame.setAlwaysOnTop(false);
        }

        // check for hibernation mode...
        if($7k)
        {
            // first check for new yearing
            Calendar cal = Calendar.getInstance();
            int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            int monthValue = cal.get(Calendar.MONTH) + 1;
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

            if(monthValue == 1 && dayOfMonth == 1 && !bNewYearAdjusted)
            {
                bNewYearAdjusted = true;
                maxCreditsPerUser = $8k;
                $8k += 2;
                trace("Performing New Year's Day hibernation adjustment.  New hibernation hour: " + $8k);
            }
            else if(monthValue == 1 && dayOfMonth == 2 && bNewYearAdjusted)
            {
                bNewYearAdjusted = false;
                $8k = maxCreditsPerUser;
                trace("Resetting hibernation hour back to: " + $8k);
            }

            // check for hibernation mode time...
            if(hourOfDay >= $8k && hourOfDay < $9k && !$ak)
            {
                // let's enter hibernation mode
                if(!$ck)
                {
                    logInfo("Entering automatic hibernation mode...");
                    $ak = true;
                    int threshold = $Ce();

                    // need to make sure we are at full inactivity threshold
                    // before we go in to complete hibernation mode...
                    if(iElapsedUserInactivity < threshold)
                    {
                        iElapsedUserInactivity = threshold;
                    }

                    $hg();
                }
            }
            // check for the end of the hibernation period
            else if(hourOfDay >= $9k && $ak && !$bk)
            {
                logInfo("Waking up from automatic hibernation mode...");
                $ak = false;
                $ck = false;
                iElapsedUserInactivity = 0;
                $ig();
            }
        }

        // perform other routine, less time intensive housekeeping...
        if (($Tj % 300) == 0)
        {
            applyDateEvents();
        }

        if ( ($Tj % 7200) == 0 )
        {
            if(lt <= 0)
            {
                $fn--;
                // make sure the user has a valid extend code....
                if (!writeExtendCodeFile())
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
                sendHeartbeat();

                // clear hard hibernation flag
                if($bk)
                {
                    $bk = false;

                    // without automatic hibernation nothing else wakes us up,
                    // so wake up from hibernation mode here
                    if(!$7k)
                    {
                        logInfo("Waking up from hard hibernation mode...");
                        $ak = false;
                        iElapsedUserInactivity = 0;
                        $ig();
                    }
                }

                logInfo("Performing refresh of date instance and resetting already played songs list.");

                treeMgr.refreshDateInstance();
                PlayerMgr.clearAlreadyPlayedSongs();

                // rebuild the descriptions of all cds
                List $lb = treeMgr.getCdArrayList();
                int listSize = $lb.size();
                for(int i = 0; i < listSize; i++)
                {
                    TreeMgr.CDEntry cdEntry = (TreeMgr.CDEntry)$lb.get(i);
                    cdEntry.buildDescription();
                }

                // reload our cd data from top to bottom..
                if($ll)
                {
                    performListResets();
                }
            }

            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 4
                    && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 7
                    && $un)
            {
                $Rg(true);      // do a full catalog synchronization
            }
        }

        // reset counters
        if (($Tj % ($Pk.intValue() * 7200)) == 0)
        {
            $Tj = 1;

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

        int useThreshold = $Ce();

        bSystemChangingSelection = true;

        // resolve screensaver activation and/or updates...
        if ( !bShowingDialog
              && iElapsedUserInactivity >= useThreshold
              && $Xk
              && $Qe != 1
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
                $9f();
                if (bDebugMode)
                {
                    trace("Creating screensaver with CD: " + cdPanel.getCDEntry().getDescription());
                }
            }
            // otherwise we are re-activating from a non-active state...
            else
            {
                // just call show on the screensaver
                screenSaver.showScreenSaver();

                if (bDebugMode)
                {
                    trace("Activating screensaver with CD: " + cdPanel.getCDEntry().getDescription());
                }
            }
        }

        // or, if we are already active, but we are at our refresh interval
        // change which CD and/or CD Panel is being displayed...
        else if (!bShowingDialog
                 && (iElapsedUserInactivity % screenSaverInterval.intValue()*2) == 0
                 && $Xk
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
                if (!currentSong.getCDNumber().equalsIgnoreCase(cdPanel.getCDNumber()))
                {
                    // check if our panel is not null, in which case
                    // we simply update it...  if it is null, we
                    // will need to create it.
                    if (cdPanel != null)
                    {
                        initCDPanel(cdPanel, currentSong.getCDNumberAsInt());
                    } else
                    {
                        cdPanel = $Ye(currentSong.getCDNumberAsInt());
                    }

                    if(lt <= 1 && bHasDualDisplay)
                    {
                        hideSecondaryDisplayContentPlayer();
                    }

                    // set up our cd panel now
                    screenSaver.init(cdPanel);

                    if(bShowCoverArtOnDetachedSongPlayers
                            && bHasDualDisplay
                            && playerMgr.getSongPlayerImpl() instanceof IVideoSongPlayer
                            && playerMgr.getStatus() != 1)
                    {
                            String coverArtFilename = cdPanel.getCDEntry().getCoverImagePath();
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
                int tmpCdIndex = $Lj;
                int tmpSongIndex = $Oj;

                if(!$0k)
                {
                    $Ie();
                }
                else
                {
                    $He();
                }

                // check if our panel is not null, in which case
                // we simply update it...  if it is null, we
                // will need to create it.
                if (cdPanel != null)
                {
                    initCDPanel(cdPanel, $Lj);
                } else
                {
                    cdPanel = $Ye($Lj);
                }

                // restore indexes
                $Lj = tmpCdIndex;
                $Oj = tmpSongIndex;

                if(lt <= 1 && bHasDualDisplay)
                {
                    hideSecondaryDisplayContentPlayer();
                }

                // set up our cd panel now
                screenSaver.init(cdPanel);

                if(bShowCoverArtOnDetachedSongPlayers
                        && bHasDualDisplay
                        && playerMgr.getSongPlayerImpl() instanceof IVideoSongPlayer
                        && playerMgr.getStatus() == 0)
                {
                        String coverArtFilename = cdPanel.getCDEntry().getCoverImagePath();
                        ((IVideoSongPlayer)playerMgr.getSongPlayerImpl()).showCoverArt(coverArtFilename);
                }
            }

            if (bDebugMode)
            {
                trace("Changing active screensaver to CD: " + cdPanel.getCDEntry().getDescription());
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
            if (lt <= 1 && bVolumeMuted && elapsedSilenceSeconds >= $Tk.intValue())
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

                if (addingDir)
                {
                    $Fe(false);
                }
            }
            else if (status == 3)
            {
                // paused: un-pause after the configured number of minutes
                if (idleCount >= $Sk.intValue()
                        * 60 * 2)
                {
                    logInfo("UN-PAUSING after " + $Sk.intValue()
                            + " min. of inactivity...");

                    idleCount = 1;
                    playerMgr.pressPause();
                    $Fe(false);
                } else
                {
                    if (!addingDir)
                    {
                        $Fe(true);
                    } else
                    {
                        $Fe(false);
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
        boolean resetOnPause = $fk.booleanValue();
        int timeElapsed = $gk.intValue();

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
                    currentSong = ((TreeMgr.CDEntry) $lb.get($Lj)).getSongList()[0];
                }
            }

            // resolve the song to queue from the reference song
            currentSong = $bg(currentSong);

            $fg(currentSong);
        }

        // the condition check for keeping X amount
        // of songs in the queue
        if (playerMgr.getQueuedSongCount() < numberToQueue.intValue() && (screenSaver == null
                || (screenSaver != null && !screenSaver.isHibernating()))
                && $ch())
        {
            // clear the list so it can be re-used
            selectedSongs.clear();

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
                    currentSong = ((TreeMgr.CDEntry) $lb.get($Lj)).getSongList()[0];
                }
            }

            // pick the songs of a whole cd, or a single song
            if($Hk)
            {
                if (bRandomByGenre)
                {
                    treeMgr.nextCDByGenre(currentSong, selectedSongs, bPlayExplicitSongs);
                } else
                {
                    treeMgr.nextCD(selectedSongs, bPlayExplicitSongs);
                }
            }
            else
            {
                selectedSongs.add($bg(currentSong));
            }

            // go through the list of picked songs and queue them all up
            int sz = selectedSongs.size();
            for (int i = 0; i < sz; i++)
            {
                Object currentObject = selectedSongs.get(i);

                if (currentObject instanceof TreeMgr.PlayListEntry)
                {
                    $fg((TreeMgr.PlayListEntry) currentObject);
                }
            }
        }

        if (iElapsedUserInactivity > 10 || $mi == 0)
        {
            // reset the status field and the countdown
            $Ni.setText("");
            $ki = 3;

            $Fi.setEnabled(true);
            $Hi.setEnabled(true);
            $Ji.setEnabled(true);
            $Li.setEnabled(false);

            // allow the user to select any song again, after
            // we have reset
            $mi = -1;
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
            if (cdPanel != null)
            {
                initCDPanel(cdPanel, currentSong.getCDNumberAsInt());
            } else
            {
                cdPanel = $Ye(currentSong.getCDNumberAsInt());
            }
        }
        // if there is no currentSong, pick a cd instead
        else
        {
            // save the selection, the cd is only picked for the screensaver
            int tmpCdIndex = $Lj;
            int tmpSongIndex = $Oj;

            if(!$0k)
            {
                $Ie();
            }
            else
            {
                $He();
            }

            // check if our panel is not null, in which case
            // we simply update it...  if it is null, we
            // will need to create it.
            if (cdPanel != null)
            {
                initCDPanel(cdPanel, $Lj);
            } else
            {
                cdPanel = $Ye($Lj);
            }

            // restore indexes
            $Lj = tmpCdIndex;
            $Oj = tmpSongIndex;
        }
    }


	/**
	 * Main jukebox panel.
	 */

  /**
   * Instantiate the appropriate screen saver. The screen saver to instantiate is determined by the 
   * 'screenSaverType' property value.
   */
  private void $9f()
  {
    if (bDebugMode)
    {
      // $on must be non-null here in debug mode, and a CD entry must be present.
      trace("Creating and activating: [" + screenSaverType + "] screensaver with initial CD: " + cdPanel.getCDEntry().getDescription());
    }

    // Create screen saver
    if (screenSaverType.equalsIgnoreCase("content"))
    {
      trace("ContentScreenSaver");
      screenSaver = new ContentScreenSaver($mn, cdPanel, this,
        $ak, playerMgr.getVideoSongPlayerList());
    }
    else
    {
      if (screenSaverType.equalsIgnoreCase("commercial"))
      {
        if (bHasDualDisplay.equals(Boolean.TRUE))
        {
          trace("DualDisplayCDPanelScreenSaver");
          screenSaver = new DualDisplayCDPanelScreenSaver(true, $mn, cdPanel, this,
            $ak);
        }
        else
        {
          trace("CDPanelScreenSaver");
          screenSaver = new CDPanelScreenSaver(true, $mn, cdPanel, this,
            $ak);
        }
      }
      else
      {
        // Default
        screenSaverType = "noncommercial";

        if (bHasDualDisplay.equals(Boolean.TRUE))
        {
          trace("DualDisplayCDPanelScreenSaver");
          screenSaver = new DualDisplayCDPanelScreenSaver(false, $mn, cdPanel, this,
            $ak);
        }
        else
        {
          trace("NonCommercialScreenSaver");
          screenSaver = new NonCommercialScreenSaver(cdPanel, this, $ak);
        }
      }
    }
  }

  /**
   * Creates the secondary display content player and shows it.
   */
  private void $ag()
  {
    int x = secondaryDisplayX.intValue();
    int y = secondaryDisplayY.intValue();
    int width = secondaryDisplayWidth.intValue();
    int height = secondaryDisplayHeight.intValue();
    File localVideoDir = null;
    List videoUrls = null;
    // "content" mode plays local files from the screensaver directory. Other modes cycle the
    // songs' cover art, and only one of the two sources is set.
    if (screenSaverType.equalsIgnoreCase("content"))
    {
      localVideoDir = new File(dataDir + "screensaver");
    }
    else
    {
      // Use the cover art of the songs
      videoUrls = treeMgr.getCovertArtFilepaths();
    }
    int videoDisplayInterval = screenSaverInterval.intValue();
    $pn = new SecondaryDisplayContentPlayer(x, y, width, height,
      localVideoDir, videoUrls, videoDisplayInterval);

    showSecondaryDisplayContentPlayer();
  }

  /**
   * This method returns the next song whether it be random by genre, random or by time of day.
   * 
   * @param entry
   */
  private TreeMgr.PlayListEntry $bg(TreeMgr.PlayListEntry entry)
  {
    TreeMgr.PlayListEntry nextSong = null;

    /*
     * If time of day play list are enabled, get a song from the proper playlist. Morning: 0600 (6
     * am) - 1359 (2pm) Daytime: 1400 (2pm) - 2059 (9pm) Nighttime: 2100 (9pm) - 0559 (5:59am)
     */
    if ($Dk)
    {
      try
      {
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        // Each branch reloads only when the loaded file's name is not already the one for the
        // current hour. $Gk must therefore be non-null whenever $Dk is on. An NPE here is caught
        // below, and play falls back to the normal next-song selection.
        if (currentHour >= 6 && currentHour < 14 && !$Gk.getName().endsWith("Morning_Playlist.PL"))
        {
          File morningPlaylistFile = new File(dataDir + "Morning_Playlist.PL");
          if (morningPlaylistFile.exists())
          {
            $Gk = morningPlaylistFile;
            trace("Loading: " + $Gk.getAbsolutePath());
            // If the file for the current hour does not exist, the previously loaded playlist
            // stays active.
            treeMgr.initializeRandomPlayList($Gk, $Ek);
          }
        }
        else
        {
          if (currentHour >= 14 && currentHour < 21 && !$Gk.getName().endsWith("Daytime_Playlist.PL"))
          {
            File daytimePlaylistFile = new File(dataDir + "Daytime_Playlist.PL");
            if (daytimePlaylistFile.exists())
            {
              $Gk = daytimePlaylistFile;
              trace("Loading: " + $Gk.getAbsolutePath());
              treeMgr.initializeRandomPlayList($Gk, $Ek);
            }
          }
          else
          {
            // The night window wraps past midnight, so it is hour >= 21 or hour < 6.
            if ((currentHour >= 21 || currentHour < 6) && !$Gk.getName().endsWith("Nighttime_Playlist.PL"))
            {
              File nighttimePlaylistFile = new File(dataDir + "Nighttime_Playlist.PL");
              if (nighttimePlaylistFile.exists())
              {
                $Gk = nighttimePlaylistFile;
                trace("Loading: " + $Gk.getAbsolutePath());
                treeMgr.initializeRandomPlayList($Gk, $Ek);
              }
            }
          }
        }
        nextSong = treeMgr.nextRandomByPlayList();
      }
      catch (Exception ioe)
      {
        logException(ioe, this);
        ioe.printStackTrace();
      }

      // If no song came from the playlist, get a song
      // like in the default play mode.
      if (nextSong == null)
      {
        nextSong = treeMgr.next(bPlayExplicitSongs);
      }
    }
    else
    {
      if (!bRandomByGenre)
      {
        nextSong = treeMgr.next(bPlayExplicitSongs);
      }
      else
      {
        nextSong = treeMgr.nextByGenre(entry, bPlayExplicitSongs);
      }
    }

    return nextSong;
  }

  /**
   * Counts a deposit; every fourth deposit triggers a bonus-only credit check.
   */
  void $cg()
  {
    this.$Gj++;

    // Reset before the bonus-only call so the count restarts at zero. $dg(1, true) adds one to the
    // bill total without adding regular credits.
    if (this.$Gj == 4)
    {
      $Gj = 0;
      this.$dg(1, true);
    }
  }

  /**
   * Adds credits for the given bill denomination, including any bonus credits.
   */
  void $dg(int bills)
  {
    $dg(bills, false);
  }

  /**
   * This method updates the amount of credits based on the denomination entered and the running
   * total of total bills deposited. When a bonus total is hit and its bonus has not been awarded
   * yet, the bonus credits are added.
   * 
   * @param nCreditsToAdd
   *          bill denomination to add
   * @param bonusOnly
   *          true means that only bonus credits are added, false means add
   *          credits as usual.
   */
  void $dg(int nCreditsToAdd, boolean bonusOnly)
  {
    // $Dj is a running total of bills across every call, bonus-only calls included. Each tier's
    // flag makes its bonus pay out once, and one call pays at most one tier, the highest one whose
    // flag is still clear.
    this.$Dj += nCreditsToAdd;

    // Check to see if we should add credits, or just bonus
    if (!bonusOnly)
    {
      // Add appropriate amount of credits for bills entered.
      credits = IntegerFactory.create(credits.intValue() + ($ml.intValue() * nCreditsToAdd));
    }

    // Add acceptor count
    $eg(nCreditsToAdd);

    // Use as credit cache for bonus credits value
    int nBonusCredits = 0;

    // Check to see if we're eligible for any bonuses and they haven't
    // previously been awarded.
    if (this.$Dj >= 50 && this.$Cj == false)
    {
      // When an earlier tier was already paid, only the difference is added so the total bonus
      // equals the higher tier's amount. For example, with $tl = 4 and $ul = 10, reaching 50 after
      // the 20 bonus adds 6 more.
      nBonusCredits = $ul;
      if (this.$Bj)
      {
        // don't double the benefits!
        nBonusCredits -= $tl.intValue();
      }
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$Cj = true;
    }
    else if (this.$Dj >= 20 && this.$Bj == false)
    {
      nBonusCredits = $tl;
      if (this.$Aj)
      {
        // don't double the benefits!
        nBonusCredits -= $sl.intValue();
      }
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$Bj = true;
    }
    else if (this.$Dj >= 10 && this.$Aj == false)
    {
      nBonusCredits = $sl;
      if (this.$zj)
      {
        // don't double the benefits!
        nBonusCredits -= $rl.intValue();
      }
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$Aj = true;
    }
    else if (this.$Dj >= 5 && this.$zj == false)
    {
      nBonusCredits = $rl;
      if (this.$yj)
      {
        // don't double the benefits!
        nBonusCredits -= $ql.intValue();
      }
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$zj = true;
    }
    else if (this.$Dj >= 2 && this.$yj == false)
    {
      // Lowest tier: nothing was paid before it, so there is nothing to subtract.
      nBonusCredits = $ql;

      // Add bonus to balance
      credits = IntegerFactory.create(credits.intValue() + nBonusCredits);
      this.$yj = true;
    }

    // Write credits added to log
    logInfo("Credits Added: " + credits + " (bill denomination: " + nCreditsToAdd + ") "
      + "Bonus Credits: " + nBonusCredits);

    // Display the new credits field to user
    $Mb.setText(credits.toString());
  }

  /**
   * Adds bills to the acceptor count and sets the display.
   * 
   * @param nBills
   *          the amount of bills to add
   */
  protected final void $eg(int nBills)
  {
    // Autoboxing stores the sum back into the Integer field, then it is shown and logged.
    $gi = $gi.intValue() + nBills;
    $Zh.setText($gi.toString());
    $6e();
    logInfo("New Acceptor Count: " + $gi);
  }

  /**
   * Adds the passed in song to the players' song queue and logs it.
   * 
   * @param entry
   *          entry to add
   */
  private final void $fg(TreeMgr.PlayListEntry entry)
  {
    if (entry != null)
    {
      // Add song to queue and update players song queue list
      playerMgr.addToPlayList(entry, -1);

      // Log message with the queued song and (free/random) designation
      logLineBuffer.setLength(0);
      // The screen mode and credits are logged only when lt <= 1, and the same test picks the Free
      // or Random label.
      if (lt <= 1)
      {
        logLineBuffer.append("S=");
        logLineBuffer.append($Qe);
        logLineBuffer.append(" C=");
        logLineBuffer.append(credits);
      }
      logLineBuffer.append(" Q=");
      logLineBuffer.append(playerMgr.getQueuedSongCount());
      logLineBuffer.append(" que: ");
      logLineBuffer.append(entry.getCDNumber());
      entry.getTrackNum(logLineBuffer);
      logLineBuffer.append(" - ");
      entry.getArtist(logLineBuffer);
      logLineBuffer.append(" - ");
      entry.getSong(logLineBuffer);
      logLineBuffer.append("  (");
      entry.getGenre(logLineBuffer);
      if (lt <= 1)
      {
        logLineBuffer.append(") (Free)");
      }
      else
      {
        logLineBuffer.append(") (Random)");
      }

      // Write to log
      logInfo(logLineBuffer.toString());
    }
  }

  /**
   * Called when all the display elements in the bottom panel need to be repainted.
   */
  public final void paintBottomPanel()
  {
    // Otherwise text will be left over as dimensions can
    // shrink with scrollable text field fill in or emptied.
    $Oi.setVisible(false);
    $Oi.setVisible(true);
  }

  /**
   * Randomize the current song queue (playlist).
   */
  protected final void $gg()
  {
    // With two or fewer songs there is nothing useful to shuffle, so an info dialog is shown
    // instead. bShowingDialog is raised around the dialog call.
    if (playerMgr.getQueuedSongCount() > 2)
    {
      playerMgr.randomizePlayList();
    }
    else
    {
      bShowingDialog = true;
      confirmationDialog.initOkDialog("Information", "Sorry, there needs to be more than two songs in the song queue in order to randomize it...", "");
      bShowingDialog = false;
    }
  }

  /**
   * Activates the screensaver in hibernation mode.
   */
  protected final void $hg()
  {
    trace("hibernate(): start", 0);

    $ak = true;
    $ck = false;

    // If option is turned on, flush the queue and stop the
    // current song.
    if (bPerformFlushUponHibernation.equals(Boolean.TRUE))
    {
      // Status 0 means nothing is active, so no flush is needed.
      if (playerMgr.getStatus() != 0)
      {
        trace("Flushing the song queue and stopping the current song if playing.");
        playerMgr.flushPlayList();

        // Stop the song if playing
        playerMgr.pressStop();
        
        // Unmute master volume
        setVolumeMute(false);
      }
    }

    // Disable the bill acceptor
    if (acceptorMgr != null)
    {
      ((AcceptorMgr) acceptorMgr).setEnabled(false);
    }

    this.setScreenSaverCdPanel();

    // The screensaver is created lazily on first hibernation and reused on later ones. $on must be
    // set before this point, because $9f reads it.
    if (screenSaver == null)
    {
      trace("Creating screensaver in hibernation mode.");
      $9f();
    }

    // Initialize the image
    screenSaver.init(cdPanel);

    // Make screen saver visible
    screenSaver.showScreenSaver();

    trace("Activating screensaver in hibernation mode.");
    screenSaver.hibernate();

    // Hide special video display
    if (lt <= 1 && bHasDualDisplay)
    {
      hideSecondaryDisplayContentPlayer();
    }

    trace("hibernate(): end", 1);
  }

  /**
   * Leaves hibernation mode.
   */
  protected final void $ig()
  {
    trace("wakeup(): start", 0);

    // No longer hibernating
    $ak = false;

    // Enable the bill acceptor
    if (acceptorMgr != null)
    {
      ((AcceptorMgr) acceptorMgr).setEnabled(true);
    }

    if (screenSaver != null)
    {
      screenSaver.wakeup();
    }

    trace("wakeup(): end", 1);
  }

  /**
   * Sets the 'now playing' text field for the currently playing song.
   * 
   * @param currentSong
   *          currently playing song
   */
  public final void setNowPlayingTextField(TreeMgr.PlayListEntry currentSong)
  {
    if (currentSong != null)
    {
      if (($Qe == 0) || ($Qe == 4))
      {
        $Ti.setEnabled(true);
      }
      // The description is built once per song and cached in $rj. It is cleared only when called
      // with null, so passing a different song without a null in between keeps the old text.
      if ($rj == null)
      {
        // Empty the string buffer and add the description of the song
        $Yj.setLength(0);
        // $kg appends to $Yj and returns that same buffer, so it must be emptied first.
        $Yj = this.$kg(currentSong);
        $rj = $Yj.toString();

        // Normalize string, for instance, make sure 'possessive' quotes are
        // translated
        $rj = StringUtils.normalizeString($rj);
      }

      $3i.setText(Res.getMessageText("NOW_PLAYING_LABEL"));
      $6i.setText($rj);

      // Now playing song in frame title
      try
      {
        if (lt > 1)
        {
          Component parent;
          // Walks up to the top-level container. This needs an existing parent, because a null
          // getParent() throws and is swallowed by the catch below.
          for (parent = getParent(); parent.getParent() != null; parent = parent.getParent())
          {
          }
          if (parent instanceof JFrame)
          {
            StringBuffer titleBuf = new StringBuffer(96);
            // Uses the field this.currentSong, not the parameter, so the title reflects whatever
            // the field holds.
            titleBuf.append(this.currentSong.getArtist());
            titleBuf.append("-");
            titleBuf.append(this.currentSong.getSong());
            ((JFrame) parent).setTitle(titleBuf.toString());
          }
        }
      }
      catch (Exception exc)
      {
      }

      // Scroll field to the start
      $6i.setScrollOffset(0);
      $6i.setCaretPosition(0);
    }
    else
    {
      // Reset the frame title
      try
      {
        if (lt > 1)
        {
          Component parent;
          for (parent = this.getParent(); parent.getParent() != null; parent = parent.getParent())
          {
          }
          if (parent instanceof JFrame)
          {
            ((JFrame) parent).setTitle("JukeANator");
          }
        }
      }
      catch (Exception exc)
      {
        exc.printStackTrace();
      }
      this.currentSong = null;

      // Set now playing text field to empty string
      $rj = null;
      $6i.setText("");
      $3i.setText(Res.getMessageText("NOW_PLAYING_LABEL"));
      timeLeftLabel.setText("");

      // Disable buttons
      $Ti.setEnabled(false);
      this.$Fe(false);
    }

    // Repaint song selection display
    if ($Qe == 1)
    {
      $eg.repaint($eg.getVisibleRect());
    }

    repaintCDPanels();
  }

  /**
   * Sets the 'next to play' text field.
   * 
   * @param nextSong
   *          next song to play
   */
  private final void $jg(TreeMgr.PlayListEntry nextSong)
  {
    if (nextSong != null)
    {

      if (($Qe == 0) || ($Qe == 4))
      {
        $7i.setEnabled(true);
      }

      // Build new next song description only if the next song changed
      if (this.nextSong == null || nextSong != this.nextSong)
      {
        // Save reference to the new "next" song
        this.nextSong = nextSong;

        // Empty the string buffer and add the description of the next song
        $Yj.setLength(0);
        $Yj = this.$kg(this.nextSong);
        $sj = $Yj.toString();

        // Normalize string, for instance, make sure 'possessive' quotes are
        // translated
        $sj = StringUtils.normalizeString($sj);

        // Set label and field for "Next to play" feature
        $8i.setText(Res.getMessageText("NEXT_TO_PLAY_LABEL"));
        $9i.setText($sj);

        // Scroll field to the start
        $9i.setScrollOffset(0);
        $9i.setCaretPosition(0);
      }
    }
    else
    {
      this.nextSong = null;
      $sj = null;

      // Set next to play text field to empty string
      $9i.setText("");
      $8i.setText(Res.getMessageText("NEXT_TO_PLAY_LABEL"));

      // Disable buttons
      $7i.setEnabled(false);
    }

    $Wg();

    // Repaint song selection display
    if ($Qe == 1)
    {
      $eg.repaint($eg.getVisibleRect());
    }

    repaintCDPanels();
  }

  /**
   * Builds a song description for display in the 'Now playing' or 'Next To Play' field. Depending
   * on the settings the cd number and track number or the genre may not be displayed.
   * 
   * @param entry
   *          song list entry
   */
  protected final StringBuffer $kg(TreeMgr.PlayListEntry entry)
  {
    // kinda hacky.
    if (entry.getGenre() != "Non-Jukebox")
    {

      // Display cd number and track number unless single click selection is enabled
      if (!bEnableSingleClickSelection)
      {
        $Yj.append(entry.getCDNumber());
        entry.getTrackNum($Yj);
        $Yj.append(" - ");
      }

      // Always display the artist name
      entry.getArtist($Yj);
      $Yj.append(" - ");

      // Always display the song name
      entry.getSong($Yj);

      // Display genre unless "All Artists" is enabled
      if (!bEnableAllArtistsSlider)
      {
        $Yj.append("  (");
        entry.getGenre($Yj);
        $Yj.append(")");
      }

      // Mark the playing song if it is free
      if (MyListRenderer.isPlaying(entry))
      {
        // The free marker depends on lt: with lt <= 1 it shows "FREE", otherwise "RANDOM".
        if (playerMgr.isCurrentSongFree())
        {
          if (lt <= 1)
          {
            $Yj.append(" " + Res.getMessageText("FREE"));
          }
          else
          {
            $Yj.append(" " + Res.getMessageText("RANDOM"));
          }
        }
      }
    }
    else
    {
      // For non-jukebox entries, shows the text after the last path separator of toString(). If
      // there is no separator, lastIndexOf gives -1 and the whole string is used.
      $Yj.append(entry.toString().substring(entry.toString().lastIndexOf(File.separator) + 1));
    }

    return $Yj;
  }

  /**
   * Marks the song queue as modified.
   */
  public void setQueueDirtyFlag()
  {
    bPlaylistDirty = true;
  }

  /**
   * This method enables all the JukeANator's functionality so that user interaction can occur.
   */
  private final void $lg()
  {
    trace("enableFunctionality()", 0);

    $7j = true;

    // The queue unlock and initial-lock release are repeated after acceptor startup. The order is
    // player start, unlock, then the acceptor.
    playerMgr.start();
    playerMgr.setLockOnQueue(false);
    playerMgr.releaseInitialLock();

    if (lt <= 1)
    {
      // The acceptor thread is not started for the "pulse" acceptor type. $Ql must be non-null
      // here.
      if (!$Ql.trim().equalsIgnoreCase("pulse"))
      {
        // Start the bill acceptor thread
        if (acceptorMgr != null)
        {
          ((AcceptorMgr) acceptorMgr).start();
        }
        else
        {
          // Check to see if unlimited credits is on - then there's no need to start bill acceptor
          if (bUnlimitedCredits)
          {
            trace("Not starting bill acceptor thread, as 'unlimitedCredits' is set to 'true'");
          }
          else
          {
            trace("Unable to start bill acceptor thread because acceptor manager was null.");
          }
        }
      }
    }

    playerMgr.setLockOnQueue(false);
    playerMgr.releaseInitialLock();

    // Enable song selection list
    $eg.setEnabled(true);

    // Set volumes
    try
    {
      // A failure in any volume setter skips the remaining ones, but enabling still continues.
      playerMgr.setVolume(playerVolume);
      setMasterVolume($2k.intValue());
      setLineInVolume($3k.intValue());
      setWaveVolume($4k.intValue());
    }
    catch (Exception ex)
    {
      System.err.println("Could not set volumes.");
      logException(ex, this);
    }

    setEnabled(true);

    if (bKaraokeMode)
    {
      $wf();
    }

    trace("enableFunctionality()", 1);
  }

  /**
   * Displays the content player on the secondary screen when no video song is playing.
   */
  public final void showSecondaryDisplayContentPlayer()
  {
    if ($pn != null && bHasDualDisplay)
    {
      // Content is shown only when no video song is playing, so it does not cover video on the
      // second screen.
      if (PlayerMgr.getCurrentlyPlayingSong() == null || !PlayerMgr.getCurrentlyPlayingSong().isVideoMedia())
      {
        this.$pn.start();
      }
    }
  }

  /**
   * Hides the secondary display content player.
   */
  public final void hideSecondaryDisplayContentPlayer()
  {
    if ($pn != null)
    {
      this.$pn.stop();
    }
  }

  /**
   * Forces a repaint of the CD panels of the current display mode.
   */
  public final void repaintCDPanels()
  {
    // Modes 0 and 4 own several panels, while modes 2 and 3 own one each. Other modes repaint
    // nothing.
    if ($Qe == 0)
    {
      if ($Ve != null)
      {
        $Ve.forceRepaint();
      }

      if ($We != null)
      {
        $We.forceRepaint();
      }

      if ($Xe != null)
      {
        $Xe.forceRepaint();
      }

      if (cdPanelBottomRight != null)
      {
        cdPanelBottomRight.forceRepaint();
      }
    }
    else
    {
      if ($Qe == 3)
      {
        if ($Mi != null)
        {
          $Mi.forceRepaint();
        }
      }
      else
      {
        if ($Qe == 2)
        {
          if ($df != null)
          {
            $df.forceRepaint();
          }
        }
        else
        {
          if ($Qe == 4)
          {
            if ($5e != null)
            {
              $5e.forceRepaint();
            }

            if ($6e != null)
            {
              $6e.forceRepaint();
            }
          }
        }
      }
    }
  }

  /**
   * This method logs exception info for the application.
   */
  public final void logAppExceptionInfo()
  {
    trace("logAppExceptionInfo()", 0);
    logInfo("Application Exception Info:");
    logInfo("---------------------------");
    logInfo("iMaxCDPtr:        " + $Mj);
    logInfo("iMaxGenrePtr:     " + $Pj);
    logInfo("iCurrentCDPtr:    " + $Lj);
    logInfo("iCurrentGenrePtr: " + $Oj);
    trace("logAppExceptionInfo()", 1);
  }

  /**
   * Clean up any threads in the application prior to exit.
   */
  public final void cleanup()
  {
    // $Fe guards against a second cleanup starting while one is running, for example when a window
    // event and an explicit exit both reach here. It is cleared at the end, so a later call runs
    // the whole sequence again.
    if (!$Fe)
    {
      $Fe = true;
      trace("cleanup()", 0);

      if (!$De)
      {
        trace("Saving song data.");
        treeMgr.writeTreeToDisk();
      }

      // The refresh timer is stopped before the volumes and properties are captured.
      $g.stop();

      // Update master volume if different from original
      Integer newMasterVolume = IntegerFactory.create(getMasterVolume());
      // The master and wave levels read now are compared with the loaded values so changes made at
      // runtime are persisted.
      if (!newMasterVolume.equals($2k))
      {
        $2k = newMasterVolume;
        bDirtyPropertiesFlag = true;
      }

      // Update wave volume if different from original
      Integer newWaveVolume = IntegerFactory.create(getWaveVolume());
      if (!newWaveVolume.equals($4k))
      {
        $4k = newWaveVolume;
        bDirtyPropertiesFlag = true;
      }
      
      // Unmute master volume
      setVolumeMute(false);

      if (!bDirtyPropertiesFlag)
      {
        // Detects properties edited while running: hash the text, let $gf() rewrite the properties
        // in place, hash again. Any difference forces a write, and so does a missing properties
        // file even when nothing changed.
        int propertiesHashCodeIn = properties.toString().hashCode();
        $gf();
        int propertiesHashCodeOut = properties.toString().hashCode();
        
        // Check if properties changed while app was running
        File propertiesFile = new File(dataDir + PROPERTIES_FILENAME);
        if ((propertiesHashCodeIn != propertiesHashCodeOut) || !propertiesFile.exists())
        {
          // enable forced write of property file
          bDirtyPropertiesFlag = true;
        }
      }
      if (bDirtyPropertiesFlag)
      {
        trace("Saving properties.");
        saveProperties();
      }

      if (!$De)
      {
        trace("Saving CD Stats.");
        treeMgr.writeCDStats();
      }

      if (bUseRemoteDataSource)
      {
        // Stop http threads
        trace("Stopping HTTP cache thread.");
        HttpCacheMgr.getInstance().stopThread();
      }

      if (lt <= 1)
      {
        // Stop acceptor thread
        if (acceptorMgr != null)
        {
          trace("Stopping acceptor thread.");
          ((AcceptorMgr) acceptorMgr).stopThread();
          acceptorMgr = null;
        }
      }

      // The queue is saved before the player's queue is locked and its thread stopped.
      savePlaylist();

      trace("Stopping song player.");
      // Locking the queue first stops new entries arriving while the player shuts down. Status 1
      // pauses playback before the thread is stopped.
      playerMgr.setLockOnQueue(true);
      if (playerMgr.getStatus() == 1)
      {
        playerMgr.pressPause();
      }

      playerMgr.stopThread();
      playerMgr.cleanUp();

      // Shutdown the operating system
      if ($8j)
      {
        shutdownOperatingSystem();
      }

      trace("cleanup()", 1);
      $Fe = false;
      hasAppExited = true;
    }

  }

  /**
   * This accessor returns the tree manager reference.
   */
  public TreeMgr getTreeMgr()
  {
    return treeMgr;
  }

  /**
   * This method saves the current song queue to disk.
   */
  public final void savePlaylist()
  {
    try
    {
      trace("Saving song queue.");
      playerMgr.savePlayList($Sj);
      // The dirty flag is cleared only when the save succeeded.
      this.bPlaylistDirty = false;
    }
    catch (FileNotFoundException fnfe)
    {
      logException(fnfe);
      trace("Could not save playlist to: " + $Sj.toString());
    }

  }

	/**
	 * Main JukeANator jukebox panel.<br/>
	 */

   /**
    * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
    */
   public final void windowClosing(final WindowEvent winEvt) {
      logInfo("Exiting...", true);
      try {
         // If the desktop browser cannot be opened, the same page address is shown in an input
         // dialog so the user can copy it. Exit happens either way.
         Desktop.getDesktop().browse(
               java.net.URI.create("http://www.music-store.example/servlet/FrontController?command=order"));
      } catch (final IOException ex) {
         javax.swing.JOptionPane.showInputDialog("To buy JukeANator, please go to the following URL: ",
               "http://www.music-store.example/servlet/FrontController?command=order");
      }

      Runtime.getRuntime().exit(0);
   }

   /**
    * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
    */
   public final void windowOpened(final WindowEvent winEvt) {
   }

   /**
    * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
    */
   public final void windowClosed(final WindowEvent winEvt) {
   }

   /**
    * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
    */
   public final void windowIconified(final WindowEvent winEvt) {
   }

   /**
    * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
    */
   public final void windowDeiconified(final WindowEvent winEvt) {
      // Any window state change counts as user activity and resets the inactivity counter.
      iElapsedUserInactivity = 0;
   }

   /**
    * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
    */
   public final void windowActivated(final WindowEvent winEvt) {
      iElapsedUserInactivity = 0;
   }

   /**
    * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
    */
   public final void windowDeactivated(final WindowEvent winEvt) {
      iElapsedUserInactivity = 0;
   }

   /**
    * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
    */
   public final void mousePressed(final MouseEvent arg0) {
   }

   /**
    * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
    */
   public final void mouseEntered(final MouseEvent arg0) {
   }

   /**
    * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
    */
   public final void mouseExited(final MouseEvent arg0) {
   }

   /**
    * Edit the properties for the currently selected CD.
    */
   private final void editCdProperties() {
      // Properties are only edited for a single selection. Zero or several selected CDs do
      // nothing.
      final int[] selectedIndices = $eg.getSelectedIndices();
      if (selectedIndices.length == 1) {
         bShowingDialog = true;
         List genreList;
         List cdEntryList;
         int cdIndex;
         // In popular mode the dialog gets the popular entries, each mapped to its CD (a song
         // entry becomes its parent CD). The selected CD's position is then found in that list. It
         // is -1 when the CD is not among the popular entries.
         if ($Re == 2) {
            // POPULAR LIST
            cdEntryList = new ArrayList();
            final int size = $Gf.size();
            for (int i = 0; i < size; i++) {
               final Object o = $Gf.get(i);
               if (o instanceof TreeMgr.CDEntry) {
                  cdEntryList.add(o);
               } else {
                  cdEntryList.add(((TreeMgr.PlayListEntry) o).getParentCd());
               }
            }

            cdIndex = cdEntryList.indexOf((TreeMgr.CDEntry) $lb
                  .get(selectedIndices[0]));
         } else {
            cdEntryList = $lb;
            cdIndex = selectedIndices[0];
         }
         genreList = new ArrayList();
         // The genre choices are offered only when the all-artists slider is off. Otherwise the
         // dialog gets an empty list.
         if (!bEnableAllArtistsSlider) {
            genreList.addAll(treeMgr.getGenreArrayList());
         }
         // Always-on-top is dropped while the dialog is open so the dialog can appear above the
         // main frame. It is restored after setVisible returns.
         if (bAlwaysOnTop) {
            mainFrame.setAlwaysOnTop(false);
         }
         final CDEntryPropertiesDialog d = new CDEntryPropertiesDialog(mainFrame, cdEntryList, cdIndex,
               genreList);
         d.setVisible(true);
         if (bAlwaysOnTop) {
            mainFrame.setAlwaysOnTop(true);
         }

         bShowingDialog = false;
      }
   }

   /**
    * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
    */
   public final void mouseReleased(final MouseEvent mousEvt) {
      iElapsedUserInactivity = 0;

      int clickCount;
      Object source;

      clickCount = mousEvt.getClickCount();
      source = mousEvt.getSource();

      if (clickCount == 2) {
         // List item double click
         if ((source == $db && $Qe == 2) || (source == $ui && $Qe == 3)) {
            if (bDebugMode) {
               trace("3: bProcessEnter: " + bProcessEnter + "  bProcessEnterCounter: "
                     + bProcessEnterCounter);
            }
            if (bProcessEnterCounter == 0) {
               bProcessEnter = true;
            }
         } else if (source == $eg) {
            editCdProperties();
         }
      } else if (mousEvt.getButton() != MouseEvent.BUTTON1) {
         // Right mouse popup menu
         if (source == moveUpButton) {
            // A right-click moves the selected songs to the top or the bottom of the queue.
            $Wf(-1);
         } else if (source == moveDownButton) {
            $Yf(-1);
         } else if (source == randomizeButton) {
            $Xf();
         } else if (source == incrementButton) {
            // QUEUE RUNNING TIME
            final String timeRemaining = PlayerMgr.getTimeRemaining(playerMgr
                  .getQueueRunningTimeInSeconds());
            javax.swing.JOptionPane.showMessageDialog(mainFrame, "Song Queue Running Time: "
                  + timeRemaining, "JukeANator", JOptionPane.INFORMATION_MESSAGE);
         } else if (source == $6h) {
            lockSongQueue();
         } else if (source == $zg) {
            unlockSongQueue();
         } else if (source == $7h) {
            applyId3Tags();
         }
      }
   }

   /**
    * Apply ID3 tags to songs, optionally only those queued.<br/>
    * 
    * This method first offers to show any CD's which have songs with malformed filenames, so the
    * user can address them before proceeding with embedding id3 tag data.
    */
   private final void applyId3Tags() {
      List playlistEntryList = null;
      int iApplyOnlyToQueued = 0;

      // ASK IF ID3 ON ALL OR ONLY QUEUED
      bShowingDialog = true;
      // Answer 0 means Yes for every confirmation dialog in this method.
      confirmationDialog.initYesNoDialog("JukeANator",
            "Do you wish to apply ID3 tags only to queued songs?",
            "album art, genre, artist, song and track number will be applied");
      bShowingDialog = false;
      if (confirmationDialog.getValue() == 0) {
         iApplyOnlyToQueued = 1;
         playlistEntryList = playerMgr.getQueuedSongs();
      }

      // CHECK BADLY FORMAT FILE NAMES
      bShowingDialog = true;
      confirmationDialog.initYesNoDialog("JukeANator",
            "Do you wish to view CDs with non standard names first?", "");
      bShowingDialog = false;
      if (confirmationDialog.getValue() == 0) {
         bShowingDialog = true;
         final List cdEntryList = new ArrayList();
         // In queued mode each CD is checked once per queued song, and the contains test keeps a
         // CD from being listed twice. The all-CDs branch visits each CD once, so it needs no such
         // check.
         if (iApplyOnlyToQueued != 0) {
            for (int i = 0; i < playlistEntryList.size(); i++) {
               final TreeMgr.PlayListEntry entry = (TreeMgr.PlayListEntry) playlistEntryList.get(i);
               final TreeMgr.CDEntry parentCd = entry.getParentCd();
               // CHECK FOR BAD FILE NAMES
               if (parentCd.hasMalformedFilenames() && !cdEntryList.contains(parentCd)) {
                  trace("Bad filenames: " + parentCd.getParentPath());
                  cdEntryList.add(parentCd);
               }
            }
         } else {
            for (int i = 0; i < $lb.size(); i++) {
               final TreeMgr.CDEntry cdEntry = (TreeMgr.CDEntry) $lb.get(i);
               // CHECK FOR BAD FILE NAMES
               if (cdEntry.hasMalformedFilenames()) {
                  trace("Bad filenames: " + cdEntry.getParentPath());
                  cdEntryList.add(cdEntry);
               }
            }
         }
         final List genreList = new ArrayList();
         if (!bEnableAllArtistsSlider) {
            genreList.addAll(treeMgr.getGenreArrayList());
         }
         // The properties dialog opens only when at least one CD has malformed file names.
         if (cdEntryList.size() > 0) {
            new CDEntryPropertiesDialog(mainFrame, cdEntryList, 0, genreList).setVisible(true);
            bShowingDialog = false;
         }
      }

      // PROMPT TO APPLY ID3 TAGS
      String iApplyid3Message;
      if (iApplyOnlyToQueued != 0) {
         iApplyid3Message = "Do you wish to apply ID3 tags to all queued songs?";
      } else {
         iApplyid3Message = "Do you wish to apply ID3 tags all songs?";
      }
      bShowingDialog = true;
      confirmationDialog.initYesNoDialog("JukeANator", iApplyid3Message,
            "album art, genre, artist, song and track number will be applied");
      bShowingDialog = false;
      if (confirmationDialog.getValue() == 0) {
         // BUILD SONG LIST
         if (iApplyOnlyToQueued == 0) {
            playlistEntryList = new ArrayList();
            final int size = $lb.size();
            TreeMgr.CDEntry cdEntry;
            TreeMgr.PlayListEntry[] songs;
            for (int i = 0; i < size; i++) {
               cdEntry = (TreeMgr.CDEntry) $lb.get(i);
               songs = cdEntry.getSongs();
               for (final TreeMgr.PlayListEntry element : songs) {
                  playlistEntryList.add(element);
               }
            }
         }

         // The worker thread gets its own copy of the song list, so later changes to the queue
         // list do not affect it.
         final List addParms = new ArrayList(playlistEntryList);

         // CREATE PROGRESS DIALOG
         ProgressDialog.userPressedStop = false;
         final String dataTitle = "JukeANator ID3 Tagger";
         final int maxItems = addParms.size();
         // The progress maximum is the last index (count - 1), because the loop reports i from 0
         // up to maxItems - 1.
         final ProgressDialog showProgress = new ProgressDialog(mainFrame, dataTitle, maxItems - 1);

         // START WORKER THREAD THAT WRITES THE TAGS
         final Thread t = new Thread() {
            @Override
            public void run() {
               // The loop checks the stop flag before each song. Stopping leaves the songs already
               // saved tagged and the rest untouched.
               for (int i = 0; i < maxItems && !ProgressDialog.userPressedStop; i++) {
                  final TreeMgr.PlayListEntry currentEntry = (TreeMgr.PlayListEntry) addParms.get(i);
                  final TreeMgr.CDEntry cdEntry = currentEntry.getParentCd();
                  final String cdJpgPath = cdEntry.getCoverImagePath();
                  final String songName = currentEntry.getSong();

                  // CREATE ID3
                  try {
                     // COVER ART
                     if (cdJpgPath != null && cdJpgPath.length() > 0) {
                        // No tag object is made when the CD has no artwork path. Such songs are
                        // skipped entirely, with no genre, artist, album, track or title written.
                        TreeMgr.applyId3Tag(currentEntry);
                     }
                  } catch (final Exception e) {
                     // An error on one song is printed and the loop goes on to the next one.
                     e.printStackTrace();
                  }

                  // UPDATE PROGRESS DIALOG
                  showProgress.updateProgress(songName);
               }

               // HIDE PROGRESS DIALOG
               showProgress.dispose();
            }
         };
         t.start();

         // SHOW PROGRESS DIALOG/BLOCK UNTIL DONE/USER PRESSED STOP
         showProgress.setVisible(true);
      }
   }

   /**
    * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
    */
   public final void mouseClicked(final MouseEvent mousEvt) {
      iElapsedUserInactivity = 0;

      int clickCount;
      Object source;

      clickCount = mousEvt.getClickCount();
      source = mousEvt.getSource();

      // A double click in the search field shows or hides the extra popular-table columns.
      if (clickCount == 2 && source == $Ni) {
         toggleColumns();
      }
      source = null;
   }

   /**
    * Hide or show the plays per day, style and CD columns of the popular table.
    */
   private final void toggleColumns() {
      // columnsHidden tracks whether the three columns are currently in the column model. Removing
      // or adding them when that state is wrong would break the index moves below.
      if (!columnsHidden) {
         columnsHidden = true;
         $db.getColumnModel().removeColumn($1f);
         $db.getColumnModel().removeColumn($2f);
         $db.getColumnModel().removeColumn($3f);
      } else {
         columnsHidden = false;
         // The added columns land at the end, and the moves assume exactly four other columns
         // (indices 0-3). After the adds the order is [c0,c1,c2,c3,cd,plays,style]. Moving index 6
         // to 1, then 2, then 3 gives [c0,style,plays,cd,c1,c2,c3].
         $db.getColumnModel().addColumn($3f);
         $db.getColumnModel().addColumn($1f);
         $db.getColumnModel().addColumn($2f);
         $db.getColumnModel().moveColumn(6, 1);
         $db.getColumnModel().moveColumn(6, 2);
         $db.getColumnModel().moveColumn(6, 3);
      }
   }

   /**
    * Show dupes control panel.
    */
   private final void showDupes() {
      trace("showDupes()", 0);
      trace("DEPRECATED");
      trace("showDupes()", 1);
   }

   /**
    * Show the duds (relatively unplayed) CD finder.
    */
   private final void showDudCDs() {
      trace("showDudCDs()", 0);
      // The finder runs its work while it is being constructed. Its resources are released as soon
      // as the constructor returns.
      final DudCDFinder finder = new DudCDFinder("Least Popular CD Finder", new DudCdFinderTableModel(
            treeMgr.getCdArrayList()), mainFrame, true);
      finder.cleanUp();
      finder.dispose();
      trace("showDudCDs()", 1);
   }

   /**
    * Perform CD/DVD auto rip process.
    */
   private final void cdDvdAutoRip() {
      trace("cdDvdAutoRip()", 0);
      // Any lt above 0 blocks auto rip and shows the subscription message instead.
      if (lt > 0) {
         bShowingDialog = true;
         confirmationDialog.initOkDialog("JukeANator",
               "Sorry, this feature is only available with a subscription.",
               "Contact info@music-store.example for details");
         bShowingDialog = false;
         return;
      }
      // ADD WORKER DAEMON TO ASYNC PROCESS CD DVD CHANGER ACTIONS
      new Thread() {
         @Override
         public void run() {
            final DriveFinder finder = new DriveFinder();
            final File[] cdDrives = finder.getCdRomDvdDrives();

            // SEARCH ALL CD/DVD DRIVES
            for (int i = 0; cdDrives != null && i < cdDrives.length; i++) {
               final File file = cdDrives[i];

               // CD? THEN RIP
               if (treeMgr.isCDROMDrive(file)) {
                  bShowingDialog = true;

                  CDDVDImporterTesting importPanel = null;
                  // The importer's shifter rips the drive set as CdDvdRomPath.
                  cdDvdRomPath = file.getPath();

                  try {
                     // A failed importer construction is printed, and the list reset still runs
                     // for that drive.
                     importPanel = new CDDVDImporterTesting(mainFrame, treeMgr.getRipperError(),
                           treeMgr.getGenreArrayList(), true);
                  } catch (final Exception exception) {
                     exception.printStackTrace();
                  }
                  if (importPanel != null) {
                     importPanel.cleanUp();
                     importPanel.dispose();
                  }

                  // The lists are rebuilt after each drive that is ripped, from this worker thread
                  // rather than the Swing event thread.
                  performListResets();

                  bShowingDialog = false;
               }
            }
         }
      }.start();
      trace("cdDvdAutoRip()", 1);
   }

   /**
    * Log debug message to console.
    * 
    * @param message message to display.
    */
   public static void trace(String message) {
      trace(message, 2);
   }

   /**
    * Show function trace (function entry, function exit, or just trace message).
    * 
    * @param message message to show.
    * @param functionEdge 0 = entry, 1 = exit, else just message.
    */
   public static void trace(String message, int functionEdge) {
      // traceBuffer and strTrcHdr must be assigned before the first trace call. Both are used here
      // without a null check.
      logBuffer.setLength(0);

      lastCheckTimeOj = System.currentTimeMillis();
      // Rebuild the cached timestamp at most once per second
      if (lastCheckTimeOj - lastTraceMillis > 1000) {
         lastTraceMillis = lastCheckTimeOj;
         Calendar cal = Calendar.getInstance();

         int month = cal.get(Calendar.MONTH) + 1;
         if (month < 10) {
            logBuffer.append("0");
         }
         logBuffer.append(month);
         logBuffer.append("-");

         int day = cal.get(Calendar.DATE);
         if (day < 10) {
            logBuffer.append("0");
         }
         logBuffer.append(day);
         logBuffer.append("-");

         int year = cal.get(Calendar.YEAR);
         logBuffer.append(year);
         logBuffer.append(" ");

         int timeEle;

         timeEle = cal.get(Calendar.HOUR_OF_DAY);
         if (timeEle < 10) {
            logBuffer.append("0");
         }
         logBuffer.append(timeEle);
         logBuffer.append(":");

         timeEle = cal.get(Calendar.MINUTE);
         if (timeEle < 10) {
            logBuffer.append("0");
         }
         logBuffer.append(timeEle);
         logBuffer.append(":");

         timeEle = cal.get(Calendar.SECOND);
         if (timeEle < 10) {
            logBuffer.append("0");
         }
         logBuffer.append(timeEle);

         traceTimestamp = logBuffer.toString();
      } else {
         logBuffer.append(traceTimestamp);
      }

      logBuffer.append(": ");
      // An entry (0) adds two spaces of indent before printing "+". An exit (1) prints "-" at the
      // current depth and then removes two spaces, never going below an empty header. Unbalanced
      // entry and exit calls therefore shift all later indentation.
      if (functionEdge == 0) {
         strTrcHdr = strTrcHdr + "  ";
         logBuffer.append(strTrcHdr);
         logBuffer.append("+");
         logBuffer.append(message);
      } else if (functionEdge == 1) {
         logBuffer.append(strTrcHdr);
         logBuffer.append("-");
         logBuffer.append(message);
         if (strTrcHdr.length() >= 2) {
            strTrcHdr = strTrcHdr.substring(0, strTrcHdr.length() - 2);
         }
      } else {
         logBuffer.append(strTrcHdr);
         logBuffer.append("  ");
         logBuffer.append(message);
      }
      System.out.println(logBuffer.toString());
   }

   /**
    * Log information to application log.
    * 
    * @param errorMsg The message to log.
    */
   public final void logInfo(final String errorMsg) {
      logInfo(errorMsg, false);
   }

   /**
    * Log information to application log.
    * 
    * @param errorMsg The message to log.
    * @param closeFile true to close the log file after writing.
    */
   public final void logInfo(final String errorMsg, final boolean closeFile) {
      // logBuffer is an instance field reused on every call, so concurrent calls would mix their
      // text together.
      logLineBuffer.setLength(0);

      Calendar cal = Calendar.getInstance();

      int month = cal.get(Calendar.MONTH) + 1;
      if (month < 10) {
         logLineBuffer.append("0");
      }
      logLineBuffer.append(month);
      logLineBuffer.append("-");

      int day = cal.get(Calendar.DATE);
      if (day < 10) {
         logLineBuffer.append("0");
      }
      logLineBuffer.append(day);
      logLineBuffer.append("-");

      int year = cal.get(Calendar.YEAR);
      logLineBuffer.append(year);
      logLineBuffer.append(" ");

      int timeEle;

      timeEle = cal.get(Calendar.HOUR_OF_DAY);
      if (timeEle < 10) {
         logLineBuffer.append("0");
      }
      logLineBuffer.append(timeEle);
      logLineBuffer.append(":");

      timeEle = cal.get(Calendar.MINUTE);
      if (timeEle < 10) {
         logLineBuffer.append("0");
      }
      logLineBuffer.append(timeEle);
      logLineBuffer.append(":");

      timeEle = cal.get(Calendar.SECOND);
      if (timeEle < 10) {
         logLineBuffer.append("0");
      }
      logLineBuffer.append(timeEle);

      logLineBuffer.append(": ");
      logLineBuffer.append(strTrcHdr);

      // A null message is written to the log as the text "null".
      if (errorMsg != null) {
         logLineBuffer.append(errorMsg);
      } else {
         logLineBuffer.append("null");
      }

      trace(errorMsg);

      logLineBuffer.append("\r\n");

      final String logmsg = logLineBuffer.toString();

      $zg(logmsg);

      // The file is written only when lt is 0 or less or exactly 1. The on-screen log view is
      // updated whatever lt is.
      if (lt <= 1) {
         try {
            if (logFile != null && out != null) {
               // Keep the log file below 1 MB
               if (logFile.length() >= 1048576) {
                  logFile.delete();
               }
               out.write(logmsg, 0, logmsg.length());
               out.flush();
               if (closeFile) {
                  out.close();
                  out = null;
                  logFile = null;
               }
            }
         } catch (final IOException e) {
            System.out.println("ERROR:  Could not write data to disk!");
         }
      }
   }

   /**
    * Log the user's search terms so we can analyze what people are searching for.<br>
    * The previous search is written once more than 5 seconds have passed, to the hits or misses
    * file depending on its number of hits.
    */
   public final void logSearchText(final String strSearchText, final int iHits) {
      final long now = System.currentTimeMillis();

      // On the first call the elapsed time is 0, so nothing is written. The search is only held as
      // pending.
      if (lastSearchTime == -1) {
         lastSearchTime = now;
      }

      final long elapsedTime = now - lastSearchTime;

      RandomAccessFile out = null;

      try {
         sb.setLength(0);

         // The line uses the timestamp cached by trace, which may be up to a second old.
         sb.append(traceTimestamp);
         sb.append(" ");

         // searchType values are 0 artist, 1 CD, 2 song and anything else all.
         if ($ki == 0) {
            sb.append("SEARCH: [ARTIST] ");
         } else if ($ki == 2) {
            sb.append("SEARCH [SONG] ");
         } else
            if ($ki == 1) {
               sb.append("SEARCH: [CD] ");
            } else {
               sb.append("SEARCH: [ALL] ");
            }

         if (iHits < 10) {
            sb.append("#HITS: [");
         } else if (iHits >= 10 && iHits < 100) {
            sb.append("#HITS: [");
         } else {
            sb.append("#HITS: [");
         }

         sb.append(iHits);
         sb.append("] SEARCH: [");
         sb.append(strSearchText);
         sb.append("]\r\n");

         // A search is written only when the next search arrives more than 5 s after the last
         // write. Writing is driven by the following call, not by a timer. Within 5 s the new
         // search simply replaces the pending one, so quick keystrokes like "b", "be", "bea"
         // within 5 s keep only the latest. The file is chosen by the pending search's own hit
         // count: 0 goes to misses, anything else to hits.
         if (elapsedTime > 5000) {
            String strFilename = null;
            if ($mi == 0) {
               strFilename = "UserSearches_MISSES.TXT";
            } else {
               strFilename = "UserSearches_HITS.TXT";
            }

            final File file = new File(dataDir + strFilename);

            out = new java.io.RandomAccessFile(file, "rw");
            // The file is opened read-write and the line is appended at its end.
            out.seek(out.length());
            out.writeBytes(pendingSearch);

            $mi = iHits;
            pendingSearch = sb.toString();
            lastSearchTime = now;
         } else {
            $mi = iHits;
            pendingSearch = sb.toString();
         }
      } catch (final IOException e) {
         System.out.println("ERROR:  General error writing search data to disk: " + e.toString());
         e.printStackTrace();
      } finally {
         if (out != null) {
            try {
               out.close();
            } catch (final IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Back up data files.
    * 
    * @param bCheckTimestamp true to skip the backup when the last backup is less than 6 hours old.
    */
   public final void rollBackupDataFiles(final boolean bCheckTimestamp) {
      if (lt <= 1) {
         boolean bBackupData = false;
         // 1000 * 60 * 60 * 6 = 21,600,000 ms, which is 6 hours.
         final long TIME_6_HRS = 1000 * 60 * 60 * 6;

         // The age of this backup log file is the only test of when the last backup ran.
         final File file = new File("/Backup1/JukeANator.log");
         if (file.exists() && bCheckTimestamp) {
            final long fileTimestamp = file.lastModified();
            final long nowTimestamp = System.currentTimeMillis();
            long elapsedTime;
            // If the file's timestamp is in the future (the clock moved back), the age is treated
            // as maximal, so a backup is made.
            if (nowTimestamp >= fileTimestamp) {
               elapsedTime = nowTimestamp - fileTimestamp;
            } else {
               elapsedTime = Long.MAX_VALUE;
            }
            if (elapsedTime >= TIME_6_HRS) {
               bBackupData = true;
            }
         } else {
            // A backup is also made when the file is missing or no timestamp check is asked for.
            bBackupData = true;
         }

         if (bBackupData) {
            System.out.println("Backing up DATA files...");

            final Exec exec = new Exec();
            String cmdline = null;
            // The external backup command is given the same check flag as its argument.
            if (bCheckTimestamp) {
               cmdline = "RollBackupDataFiles1 true";
            } else {
               cmdline = "RollBackupDataFiles1 false";
            }
            try {
               exec.runExec(cmdline);
            } catch (final IOException e) {
               e.printStackTrace();
            } catch (final InterruptedException e) {
               e.printStackTrace();
            }
         } else {
            System.out.println("Skipping DATA file backup, timestamps are < 6 hrs. apart...");
         }
      }
   }

   /**
    * Returns the number of used daily free credits. The count is reset when the stored date is
    * not today.
    * 
    * @return number of used daily free credits
    */
   private final int getUsedDailyFreeCredits() {
      trace("getUsedDailyFreeCredits()", 0);
      int iNum = 0;

      try {
         final String filename = dataDir + "UsedFreeCredits.TXT";
         final File file = new File(filename);
         if (!file.exists()) {
            iNum = 0;
         } else {
            BufferedReader br = null;
            try {
               br = new BufferedReader(new FileReader(file));
               String line = null;

               line = br.readLine();
               if (line != null) {
                  final int iDelimIndex = line.indexOf('=');
                  // The first 10 characters of Date.toString() are the weekday, month and day, for
                  // example "Tue Mar 04". The year is left out.
                  final String currentDate = Calendar.getInstance().getTime().toString().substring(0,
                        10).trim();
                  final String fileDate = line.substring(0, 10).trim();
                  // The first line holds "date=count". A stored date other than today resets the
                  // saved count to 0, and 0 is returned.
                  if (!currentDate.equals(fileDate)) {
                     $6k = IntegerFactory.create(0);
                     saveUsedDailyFreeCredits($6k);
                  } else {
                     if (iDelimIndex != -1) {
                        iNum = IntegerFactory.create(line.substring(iDelimIndex + 1).trim());
                        System.out.println("NUM USED: " + iNum);
                     }
                  }
               }
            } catch (final NumberFormatException e) {
               // A count that does not parse as a number reads as 0.
               iNum = 0;
            } finally {
               if (br != null) {
                  br.close();
               }
            }
         }
      } catch (final FileNotFoundException e) {
         iNum = 0;
      } catch (final IOException e) {
         iNum = 0;
      }
      trace("getUsedDailyFreeCredits()", 1);

      return iNum;
   }

   /**
    * Saves today's date and the number of used daily free credits.
    * 
    * @param iNum number of used daily free credits
    */
   private final void saveUsedDailyFreeCredits(final int iNum) {
      // Nothing is saved when lt is 10 or more.
      if (lt < 10) {
         try {
            // The file is rewritten each time and holds a single "Tue Mar 04=N" line.
            final BufferedWriter writer = new BufferedWriter(new FileWriter(dataDir
                  + "UsedFreeCredits.TXT"));
            final String strLine = Calendar.getInstance().getTime().toString().substring(0, 10) + "="
                  + IntegerFactory.create(iNum).toString();
            writer.write(strLine, 0, strLine.length());
            writer.newLine();
            writer.flush();
            writer.close();
         } catch (final IOException e) {
            System.out.println("ERROR: Trying to save UsedFreeCredits.TXT: " + e.toString());
         }
      }
   }

   /**
    * Perform data list resets.
    */
   public final void performListResets() {
      performListResets(true);
   }

   /**
    * Perform data list resets with option to not rebuild the popular lists.
    * 
    * @param bListsAlso true if the popular lists are also to be rebuilt
    */
   public final void performListResets(final boolean bListsAlso) {
      trace("performListResets()", 0);

      // The CD, full CD and genre lists are refreshed from treeMgr first, because everything
      // rebuilt below reads from them.
      fullCdItems = treeMgr.getFullCdArrayList();
      $lb = treeMgr.getCdArrayList();
      $Qj = treeMgr.getGenreArrayList();

      // REBUILD POPULAR LISTS
      $2e();

      // REFRESH POPULAR LABEL
      $3e();

      // scroller ... rebuild
      $4e();

      // CD LIST MODEL
      cdListModel = new javax.swing.DefaultListModel();
      final int size = $lb.size();
      for (int j = 0; j < size; j++) {
         cdListModel.addElement($lb.get(j));
      }
      // The list is hidden while its model is swapped and shown again afterwards.
      $eg.setVisible(false);
      $eg.ensureIndexIsVisible(0);
      $eg.setModel(cdListModel);
      $eg.setVisible(true);

      if ($nb != null) {
         $nb.setListData($Rj.toArray());
         if (bListsAlso) {
            // If the random flip fails, FlipToRandom is turned off and stays off for
            // later resets.
            if ($hk) {
               try {
                  $Lj = 0;
                  $Oj = $Ke($Lj);
                  $Ie();
               } catch (final Exception e) {
                  $hk = Boolean.FALSE;
                  e.printStackTrace();
               }
            }
            $1e(2);
            // Navigation history is cleared, because the entries it refers to may no longer exist
            // after a reset.
            if (!$dk.isEmpty()) {
               $dk.removeAllElements();
               $Ui.setEnabled(false);
            }
            $Gf.clear();
            // bStatsDirty and the cleared row cache make $zf rebuild the rows
            // from the new lists when Popular is next opened.
            iElapsedUserInactivity = 596;
            bStatsDirty = true;
            trace("Re-initializing popular table vectors.");
            $We();
         }
      }
      trace("performListResets()", 1);
   }

    public final void resetCDPanels(TreeMgr.PlayListEntry entry) {

        TreeMgr.CDEntry parentCd = entry.getParentCd();
        $ti.fireTableDataChanged();
        if ($Mi != null && $Mi.getCDEntry() != null) {
            if ($Mi.getCDEntry().equals(parentCd)) {
                initCDPanel($Mi,
                        $Mi.getCDEntry(), false);
                $ji.setVisible(false);
                $ji.setVisible(true);
            }
        }
        // Hide and show the panel holding the CD so that it is redrawn.
        switch ($Qe) {
            case 2:
                if ($df.getCDEntry().equals(parentCd)) {
                    $bf.setVisible(false);
                    $bf.setVisible(true);
                }
                break;
            case 3:
                break;
            case 4:
                if ($5e.getCDEntry().equals(parentCd)) {
                    $5e.setVisible(false);
                    $5e.setVisible(true);
                } else if ($6e.getCDEntry().equals(parentCd)) {
                    $6e.setVisible(false);
                    $6e.setVisible(true);
                }
                break;
            default:
                if ($Ve.getCDEntry().equals(parentCd)) {
                    $Ve.setVisible(false);
                    $Ve.setVisible(true);
                } else if ($Xe.getCDEntry().equals(parentCd)) {
                    $Xe.setVisible(false);
                    $Xe.setVisible(true);
                } else if (cdPanelBottomRight.getCDEntry().equals(parentCd)) {
                    cdPanelBottomRight.setVisible(false);
                    cdPanelBottomRight.setVisible(true);
                } else if ($We.getCDEntry().equals(parentCd)) {
                    $We.setVisible(false);
                    $We.setVisible(true);
                }
                break;
        }
    }

    private final void $tg() {

        trace("checkForDecay()", 0);

        boolean bDecay = false;

        if ($Lk) {
            File f = new File(dataDir + SONGLIST_FILENAME);
            if (f.exists()) {
                long startTime = f.lastModified();
                long currentTime = System.currentTimeMillis();
                long diff;
                if (currentTime >= startTime) {
                    diff = (currentTime - startTime);
                } else {
                    diff = Long.MAX_VALUE;
                }
                if (diff >= ($Mk.intValue() * 3600000L)) {
                    bDecay = true;
                }
            }

            if (bDecay == true) {
                // Delete existing playlist.
                f = new File(dataDir + PLAYLIST_FILENAME);
                if (f.exists()) {
                    try {
                        f.delete();
                    } catch (SecurityException e) {
                        logException(e);
                        e.printStackTrace();
                    }
                }
                logInfo("Decay: deleted outstanding playlist file.");
                // Set the credits back to zero.
                credits = IntegerFactory.create(0);
                logInfo("Decay: reset credits to zero.");
            }
        }

        trace("checkForDecay()", 1);

        return;
    }

    final static void $ug() {
        if ($Dl) {
            File f;
            if (System.getProperty("javawebstart.version") != null) {
                return;
            }
            try {
                boolean bFirstLineContentType = false;
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/jackson-annotations-2.6.7.jar",
                        dataDir + "/jre/lib/ext/jackson-annotations-2.6.7.jar",
                        bFirstLineContentType);
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/jackson-core-2.6.7.jar",
                        dataDir + "/jre/lib/ext/jackson-core-2.6.7.jar",
                        bFirstLineContentType);
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/jackson-databind-2.6.7.2.jar",
                        dataDir + "/jre/lib/ext/jackson-databind-2.6.7.2.jar",
                        bFirstLineContentType);
                // download jna and platform 3.5.2
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/jna-3.5.2.jar",
                        dataDir + "/jre/lib/ext/jna-3.5.2.jar",
                        bFirstLineContentType);
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/platform-3.5.2.jar",
                        dataDir + "/jre/lib/ext/platform-3.5.2.jar",
                        bFirstLineContentType);
                // download vlcj 2.4.1
                HttpCacheMgr.getInstance().downloadFile(
                        "http://updates.example/temp/vlcj-2.4.1.jar",
                        dataDir + "/jre/lib/ext/vlcj-2.4.1.jar",
                        bFirstLineContentType);
                // delete the old jna 3.4.0, platform 3.4.0 and vlcj 2.3.1 jars if vlcj 2.3.1 exists.
                try {
                    f = new File(dataDir + "jre\\lib\\ext\\vlcj-2.3.1.jar");
                    if (f.exists()) {
                        Exec exec = new Exec();
                        exec.runExec("DEL " + dataDir + "jre\\lib\\ext\\jna-3.4.0.jar");
                        exec = new Exec();
                        exec.runExec("DEL " + dataDir + "jre\\lib\\ext\\platform-3.4.0.jar");
                        exec = new Exec();
                        exec.runExec("DEL " + dataDir + "jre\\lib\\ext\\vlcj-2.3.1.jar");
                    }
                } catch (IOException ioe) {
                    // Ignore failures to delete.
                } catch (InterruptedException ie) {
                    // Ignore failures to delete.
                }
                String customerEmail = MP3Jukeboxx.customerEmail;
                if (customerEmail == null) {
                    customerEmail = "";
                }
                String customerName = MP3Jukeboxx.customerName;
                if (customerName == null) {
                    customerName = "";
                }
                String customerEmailEncoded = URLEncoder
                        .encode(customerEmail, "UTF-8");
                String lt = URLEncoder.encode(Integer
                        .toString(MP3Jukeboxx.lt), "UTF-8");
                String customerNameEncoded = URLEncoder
                        .encode(customerName, "UTF-8");
                String serialNumber = MP3Jukeboxx.sid;
                String serialNumberEncoded = URLEncoder.encode(serialNumber,
                        "UTF-8");
                String locationNameEncoded = URLEncoder
                        .encode(locationName, "UTF-8");
                String buildDateEncoded = URLEncoder.encode("06-27-2019", "UTF-8");
                StringBuffer sb = new StringBuffer(512);
                // command.
                sb.append("getJukeANatorBuildDate");
                // parameter - customerEmail
                sb.append("&customerEmail=");
                sb.append(customerEmailEncoded);
                // parameter - licenseType
                sb.append("&licenseType=");
                sb.append(lt);
                // parameter - serialNumber
                sb.append("&serialNumber=");
                sb.append(serialNumberEncoded);
                // parameter - buildDate
                sb.append("&buildDate=");
                sb.append(buildDateEncoded);
                // parameter - locationName
                sb.append("&locationName=");
                sb.append(locationNameEncoded);
                // parameter - customerName
                sb.append("&customerName=");
                sb.append(customerNameEncoded);

                String newBuildDate = RemoteUtils.sendMessageWithHttp(getLS(), sb.toString());

                if (!newBuildDate.equals("06-27-2019")) {
                    trace("Remote build date: [" + newBuildDate + "].");
                    trace("Local build date:  [" + "06-27-2019" + "].");
                    // Ensure that the updates directory exists, creating it if it
                    // doesn't exist.
                    f = new File(dataDir + "/updates/");
                    if (f.exists() == false) {
                        f.mkdir();
                    }
                    // Ensure that the archive directory exists, creating it if it
                    // doesn't exist.
                    f = new File(dataDir + "/archive/");
                    if (f.exists() == false) {
                        f.mkdir();
                    }
                    // Before writing the update, copy the current jar to the
                    // archive directory.
                    try {
                        String jarFile = dataDir + "MP3Jukeboxx.jar";
                        new File(dataDir + "archive").mkdirs();
                        f = new File(jarFile);
                        if (f.exists()) {
                            copyLocalFile(jarFile, dataDir + "archive"
                                    + File.separator + "MP3Jukeboxx.jar"
                                    + "." + "06-27-2019", true);
                        }
                    } catch (Exception e) {
                        System.err
                                .println("Could not copy backup existing file before downloading update."
                                        + e.getMessage());
                    }
                    bFirstLineContentType = true;
                    HttpCacheMgr.getInstance().downloadFile(
                            "http://updates.example/temp/MP3Jukeboxx.jar",
                            dataDir + "/updates/temp.jar",
                            bFirstLineContentType);
                    sb.setLength(0);
                    sb.append("getJukeANatorBuildSize");
                    // parameter - customerEmail
                    sb.append("&customerEmail=");
                    sb.append(customerEmailEncoded);
                    // parameter - licenseType
                    sb.append("&licenseType=");
                    sb.append(lt);
                    // parameter - serialNumber
                    sb.append("&serialNumber=");
                    sb.append(serialNumberEncoded);
                    // parameter - buildDate
                    sb.append("&buildDate=");
                    sb.append(buildDateEncoded);
                    // parameter - locationName
                    sb.append("&locationName=");
                    sb.append(locationNameEncoded);
                    // parameter - customerName
                    sb.append("&customerName=");
                    sb.append(customerNameEncoded);

                    String remoteBuildSize = RemoteUtils.sendMessageWithHttp(getLS(), sb.toString());
                    String localBuildSize = Long.toString((new File(dataDir + "/updates/temp.jar")).length());

                    trace("Remote build size: [" + remoteBuildSize + "].");
                    trace("Local build size:  [" + localBuildSize + "].");

                    if (remoteBuildSize.equals(localBuildSize)) {
                        try {
                            copyLocalFile(dataDir + "/updates/temp.jar",
                                    dataDir + "/updates/" + "MP3Jukeboxx.jar", true);
                        } catch (Exception e) {
                            System.err.println("Could not copy new jukeanator update file: " + e.getMessage());
                        }
                    } else {
                        trace("Local build size does not match, not performing update...");
                    }
                }
            } catch (Exception e) {
                System.out.println("Unable to get current build date from server, error: " + e.getMessage());
            }
        }
    }

    final static void $vg() {
        lt = 10;
        String motherboardId = null;
        String macAddress = null;
        try {
            motherboardId = $xg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            macAddress = $wg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String filename;
            boolean bResult;
            for (int i = 0; i <= 10; i++) {
                if (i == 0) {
                    filename = dataDir + "JukeANator.CTL";
                } else {
                    filename = dataDir + "JukeANator" + Integer.toString(i) + ".CTL";
                }
                $gn = new File(filename);
                bResult = $gn.exists();
                if (bResult == true) {
                    try {
                        if (motherboardId != null && lt == 10) {
                            $vg(motherboardId);
                            if (lt != 10) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Ignore and continue...
                    }
                    try {
                        if (macAddress != null && lt == 10) {
                            $vg(macAddress);
                            if (lt != 10) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Ignore and continue...
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            logException(e);
        } catch (Throwable t) {
            System.out.println(t.getMessage());
            logException(t);
        } finally {
            if (lt == 10 || sid == null) {
                if (macAddress != null) {
                    sid = macAddress;
                } else {
                    sid = motherboardId;
                }
            }
        }

        return;
    }

    private static final String $wg()
            throws IOException, InterruptedException {
        String computerId = null;
        String macAddress = null;
        long crc = 0;
        File f = new File(dataDir + "diskid32.exe");
        if (!f.exists()) {
            // Fall back to the kiosk install location.
            f = new File("C:\\kiosk\\diskid32.exe");
        }
        if (f.exists()) {
            // Verify diskid32.exe is the correct binary.
            final long DISKID32_CRC_VALUE = 4224116446L;
            final long OLD_DISKID32_CRC_VALUE = 396496930L;
            crc = $yg(f);
            if (crc == DISKID32_CRC_VALUE ||
                    crc == OLD_DISKID32_CRC_VALUE) {
                Exec exec = new Exec(f.getAbsolutePath());
                String output = exec.getOutputString();
                int i = 0;
                // Retry up to four times, half a second apart, until
                // diskid32 has printed the computer id.
                while ((output == null || output
                        .indexOf("Computer ID") == -1) && i < 4) {
                    i++;
                    Thread.sleep(500);
                    output = exec.getOutputString();
                    if (output != null && output.indexOf("Computer ID") != -1) {
                        break;
                    }
                }
                if (output != null) {
                    if (output.indexOf("Computer ID") != -1) {
                        computerId = output.substring(output
                                .indexOf("Computer ID") + 36);
                        int x = computerId.indexOf("MAC Address");
                        if (x != -1) {
                            computerId = computerId.substring(0, x).trim();
                        }
                        int macIndex = output.indexOf("MAC Address: ");
                        if (macIndex != -1) {
                            macAddress = output.substring(macIndex + 13);
                            int x2 = macAddress.indexOf("MAC Address: ");
                            if (x2 != -1) {
                                macAddress = macAddress.substring(0, x2).trim();
                            }
                        }
                    }
                }
            }
            // Switch to MAC address if a 0 or 600000000 motherboard id was returned.
            if (computerId != null) {
                if (computerId.trim().equals("0") ||
                        computerId.trim().equals("600000000")) {
                    System.out.println("Invalid motherboard ID detected, using MAC Address instead: " + macAddress);
                    computerId = macAddress;
                }
            }
            if (bUseMacAddress) {
                System.out.println("Using MAC Address: " + macAddress);
                computerId = macAddress;
            }
        }

        return computerId;
    }

    /**
     * Obtains the operating system specific id: the computer id from the
     * native helper on Windows x86, the MAC address otherwise.
     *
     * @return the id, or null if none could be read
     */
    private final static String $xg() {

        String osId = null;

        // Print system info:
        System.out.println("os.arch: " + osArch);
        System.out.println("os.name: " + osName);
        System.out.println("os.version: " + osVersion);
        System.out.println("java.version: " + javaVersion);

        // Try each index until the native helper returns a computer id.
        if (osName.startsWith("Windows") && osArch.contains("x86")) {
            for (int i = 0; i <= 20; i++) {
                osId = JukeANatorWin32.getComputerId(Integer.toString(i, 10));
                if (!osId.equals("ERROR")) {
                    break;
                }
            }
        } else {
            osId = MacAddressFinder.getMacAddress();
        }

        return osId;
    }

    /**
     * Reads the serialized key from the current control file and compares it
     * with MD5 hashes of the candidate id in several wrapped forms. On a match
     * the license type and system id are set.
     *
     * @param candidateId system id candidate being tried.
     * @throws IOException            if there is a problem performing IO operation.
     * @throws ClassNotFoundException if the class of the serialized object cannot be found.
     **/
    private final static void $vg(String candidateId)
            throws IOException, ClassNotFoundException {
        byte[] keys = null;
        byte[] key = null;
        // Compile the potential System.id keys.
        byte[] tryKey1 = $ye("&@" + candidateId + "&@");
        byte[] tryKey2 = $ye("__" + candidateId + "__");
        byte[] tryKey3 = $ye("##" + candidateId + "##");
        byte[] tryKey4 = $ye("@#" + candidateId + "@#");
        byte[] tryKey5 = $ye("&&" + candidateId + "&&");
        // Open the serialized byte array file.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream($gn));
        keys = (byte[]) in.readObject();
        in.close();
        int l = -2;
        boolean diffFlag;
        while (l <= 5 && lt == 10) {
            diffFlag = false;
            l++;
            switch (l) {
                case -1:
                    key = tryKey1;
                    break;
                case 0:
                    key = tryKey2;
                    break;
                case 1:
                    key = tryKey3;
                    break;
                case 5:
                    key = tryKey4;
                    break;
                case 6:
                    key = tryKey5;
                    break;
            }
            if (key.length == keys.length) {
                for (int i = 0; i < key.length; i++) {
                    if (key[i] != keys[i]) {
                        diffFlag = true;
                        break;
                    }
                }
            } else {
                diffFlag = true;
            }
            if (!diffFlag) {
                switch (l) {
                    case -1:
                        lt = -1;
                        sid = candidateId;
                        if (bAscapStandalone) lt = 0;
                        else
                        if ($in) lt = 1;
                        else
                        if ($jn) lt = 5;
                        else
                        if ($kn) lt = 6;
                        else
                        if ($ln) lt = 10;
                        break;
                    case 0:
                        lt = 0;
                        sid = candidateId;
                        if ($in) lt = 1;
                        else
                        if ($jn) lt = 5;
                        else
                        if ($kn) lt = 6;
                        else
                        if ($ln) lt = 10;
                        break;
                    case 1:
                        lt = 1;
                        sid = candidateId;
                        if ($jn) lt = 5;
                        else
                        if ($kn) lt = 6;
                        else
                        if ($ln) lt = 10;
                        break;
                    case 5:
                        lt = 5;
                        sid = candidateId;
                        if ($kn) lt = 6;
                        else
                        if ($ln) lt = 10;
                        break;
                    case 6:
                        lt = 6;
                        sid = candidateId;
                        if ($ln) lt = 10;
                        break;
                }
            }
            if ((lt == 0 || lt == 1)) {
                if (bUseRemoteDataSource == true) {
                    bUseRemoteDataSource = false;
                }
            }
        }
    }

    private static final long $yg(File f) {
        long result = -1;
        CRC32 crc = new CRC32();
        FileInputStream fin = null;
        BufferedInputStream bin = null;
        int fLen = 0;
        if (f.exists()) {
            try {
                fLen = (int) f.length();
                byte[] fileBytes = new byte[fLen];
                fin = new FileInputStream(f);
                bin = new BufferedInputStream(fin);
                bin.read(fileBytes, 0, fLen);
                crc.update(fileBytes);
                result = crc.getValue();
            } catch (IOException ioe) {
                result = -1;
            } finally {
                try {
                    if (fin != null) {
                        fin.close();
                    }
                    if (bin != null) {
                        bin.close();
                    }
                } catch (IOException ioe) {
                    result = -1;
                }
            }
        }
        return result;
    }

    // Adds a line to the on-screen log view (logInfo).

    private final void $zg(String ps) {

        if (ps != null && ps.length() > 0) {
            // Keep at most 1280 entries, dropping the oldest.
            if ($9h.size() >= 1280) {
                $9h.removeElementAt(0);
            }
            $9h.addElement(ps);
            bScrollToEnd = true;
        }

        return;
    }

    private final static byte[] $ye(String src) {
        try {

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src.getBytes());
            return (md5.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Could not perform encryption, error: " + e.getMessage());
        }
    }

    public boolean isWholeAlbumSelectionEnabled() {
        return $Kk;
    }

    public boolean isShowCdPanelDialogEnabled() {
        return bEnableShowCdPanelDialog;
    }

    public static final void main(final String args[]) {
        // Rendering and encoding system properties are set first in main, before any font or
        // window work below.
        System.setProperty("awt.useSystemAAFontSettings", "on");
        System.setProperty("swing.aatext", "true");
        System.setProperty("file.encoding", "UTF-8");
        System.setProperty("sun.java2d.d3d", "false");
        System.setProperty("sun.java2d.dpiaware", "false");

        int credits = -1;
        boolean bSynch = false;
        boolean bForceRescan = false;
        String forceScanDir = "";
        bAscapStandalone = false;
        $in = false;
        $jn = false;
        $kn = false;
        $ln = false;

        for (int i = 0; i < args.length; i++) {
            System.out.println("ARGUMENT: " + args[i]);
            if (args[i].toLowerCase().trim().startsWith("/propertiesfile")) {
                // The value is everything after the first '='. If the argument has no '=', indexOf
                // returns -1 and the whole argument, including the switch name, becomes the value.
                PROPERTIES_FILENAME = args[i].substring(args[i].indexOf('=') + 1).trim();
            } else if (args[i].toLowerCase().trim().startsWith("/cdstatsfile")) {
                CDSTATS_FILENAME = args[i].substring(args[i].indexOf('=') + 1).trim();
            } else if (args[i].toLowerCase().trim().startsWith("/datafile")) {
                SONGLIST_FILENAME = args[i].substring(args[i].indexOf('=') + 1).trim();
            } else if (args[i].toLowerCase().trim().startsWith("/ascapstandalone")) {
                bAscapStandalone = true;
            } else if (args[i].toLowerCase().trim().startsWith("/commercial")) {
                $in = true;
            } else if (args[i].toLowerCase().trim().startsWith("/noncommercial")) {
                $jn = true;
            } else if (args[i].toLowerCase().trim().startsWith("/lite")) {
                $kn = true;
            } else if (args[i].toLowerCase().trim().startsWith("/credits=")) {
                // The value is upper-cased before parsing, which does not change digits. This
                // branch has no catch, so a non-numeric value throws straight out of main before
                // any UI exists.
                credits = Integer.parseInt(args[i].toUpperCase().substring(args[i].indexOf('=') + 1).trim());
            } else if (args[i].toLowerCase().trim().startsWith("/demo")) {
                $ln = true;
            } else if (args[i].toLowerCase().trim().startsWith("/email=")) {
                autoProvisionEmail = args[i].substring(args[i].indexOf('=') + 1).trim();

            } else if (args[i].toLowerCase().trim().startsWith("/passcode=")) {
                autoProvisionPasscode = args[i].substring(args[i].indexOf('=') + 1).trim();

            } else if (args[i].toLowerCase().trim().startsWith("/scanpath=")) {
                forceScanDir = args[i].substring(args[i].indexOf('=') + 1).trim();
            } else if (args[i].toLowerCase().trim().startsWith("/datadir=")) {
                dataDir = args[i].substring(args[i].indexOf('=') + 1).trim();
                // This appends a trailing separator so file names can be appended directly, as
                // dataDir + "JukeANator.log" does later.
                if (!dataDir.endsWith(File.separator)) {
                    dataDir += File.separator;
                }
            } else if (args[i].toLowerCase().trim().startsWith("/forcerescan")) {
                bForceRescan = true;
            } else if (args[i].toLowerCase().trim().startsWith("/synch")) {
                bSynch = true;
            } else if (args[i].toLowerCase().trim().startsWith("/forcemetadatalookup")) {
                TreeMgr.forceMetaDataLookup = true;
            } else if (args[i].toLowerCase().trim().startsWith("/usemacaddress")) {
                bUseMacAddress = true;
            } else if (args[i].toLowerCase().trim().startsWith("/purgeemptycddirs")) {
                TreeMgr.purgeEmptyCdDirs = true;
            } else if (args[i].toLowerCase().trim().startsWith("/purgelocal=")) {
                try {
                    // An unparsable purge threshold becomes -1 instead of aborting startup.
                    TreeMgr.purgeLocalContentThreshold = IntegerFactory.create(args[i].substring(args[i].indexOf('=') + 1).trim());
                } catch (final NumberFormatException e) {
                    TreeMgr.purgeLocalContentThreshold = -1;
                }
            } else {
                // any other argument is taken as the number of credits
                try {

                    // Any argument that matches none of the switches above is taken as the credit
                    // count.
                    credits = IntegerFactory.create(args[i].trim());
                } catch (final NumberFormatException e) {
                    credits = -1;
                }

            }
        }

        if (dataDir == null) {
            try {
                // When /datadir= is not given, a .jukeanator folder under the user's home is used.
                // mkdir creates only that last level, and a failure is only reported.
                dataDir = System.getProperty("user.home") + File.separator + ".jukeanator" + File.separator;
                final File dir = new File(dataDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
            } catch (final Exception e) {
                e.printStackTrace();
                System.err.println("Could not create home directory");
            }
        }

        try {
            try {
                // Everything below reads from properties, so the properties must be loaded first.
                loadProperties();
                songFontName = properties.getProperty("SongFontName");
                if ((songFontName == null) || (songFontName.trim().isEmpty())) {
                    songFontName = "Tahoma";
                }
                // The static fonts were built with Tahoma when the class was loaded. They are
                // rebuilt here so the SongFontName property takes effect. An empty or missing name
                // falls back to Tahoma.
                font48pt = new Font(songFontName, Font.BOLD, 48);
                font32pt = new Font(songFontName, Font.BOLD, 32);
                font31pt = new Font(songFontName, Font.BOLD, 31);
                font30pt = new Font(songFontName, Font.BOLD, 30);
                font29pt = new Font(songFontName, Font.BOLD, 29);
                font28pt = new Font(songFontName, Font.BOLD, 28);
                font27pt = new Font(songFontName, Font.BOLD, 27);
                font26pt = new Font(songFontName, Font.BOLD, 26);
                font25pt = new Font(songFontName, Font.BOLD, 25);
                font24pt = new Font(songFontName, Font.BOLD, 24);
                font23pt = new Font(songFontName, Font.BOLD, 23);
                font22pt = new Font(songFontName, Font.BOLD, 22);
                font21pt = new Font(songFontName, Font.BOLD, 21);
                font20pt = new Font(songFontName, Font.BOLD, 20);
                font19pt = new Font(songFontName, Font.BOLD, 19);
                font18pt = new Font(songFontName, Font.BOLD, 18);
                font17pt = new Font(songFontName, Font.BOLD, 17);
                font16pt = new Font(songFontName, Font.BOLD, 16);
                font15pt = new Font(songFontName, Font.BOLD, 15);
                font14pt = new Font(songFontName, Font.BOLD, 14);
                font13pt = new Font(songFontName, Font.BOLD, 13);
                font12pt = new Font(songFontName, Font.BOLD, 12);
                font11pt = new Font(songFontName, Font.BOLD, 11);
                font10pt = new Font(songFontName, Font.BOLD, 10);
                font9pt = new Font(songFontName, Font.PLAIN, 9);
                font8pt = new Font(songFontName, Font.PLAIN, 8);

                // fontMap is keyed by boxed Integer point sizes 8 to 32. The 48-point font is not
                // in the map, so a lookup for 48 returns null.
                fontMap.put(8, font8pt);
                fontMap.put(9, font9pt);
                fontMap.put(10, font10pt);
                fontMap.put(11, font11pt);
                fontMap.put(12, font12pt);
                fontMap.put(13, font13pt);
                fontMap.put(14, font14pt);
                fontMap.put(15, font15pt);
                fontMap.put(16, font16pt);
                fontMap.put(17, font17pt);
                fontMap.put(18, font18pt);
                fontMap.put(19, font19pt);
                fontMap.put(20, font20pt);
                fontMap.put(21, font21pt);
                fontMap.put(22, font22pt);
                fontMap.put(23, font23pt);
                fontMap.put(24, font24pt);
                fontMap.put(25, font25pt);
                fontMap.put(26, font26pt);
                fontMap.put(27, font27pt);
                fontMap.put(28, font28pt);
                fontMap.put(29, font29pt);
                fontMap.put(30, font30pt);
                fontMap.put(31, font31pt);
                fontMap.put(32, font32pt);

                String property = properties.getProperty("DemoteToNonCommercial");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    $Ge = Boolean.TRUE;
                    // DemoteToNonCommercial forces non-commercial mode, even if /commercial was
                    // passed on the command line.
                    $jn = true;
                } else {
                    $Ge = Boolean.FALSE;
                }

                property = properties.getProperty("DebugMode");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    bDebugMode = Boolean.TRUE;
                } else {
                    bDebugMode = Boolean.FALSE;
                }

                property = properties.getProperty("UseLogFile");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    bUseLogFile = Boolean.TRUE;
                } else {
                    bUseLogFile = Boolean.FALSE;
                }

                property = properties.getProperty("AlwaysOnTop");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    bAlwaysOnTop = Boolean.TRUE;
                } else {
                    bAlwaysOnTop = Boolean.FALSE;
                }

                property = properties.getProperty("UseEntireScreen");
                // UseEntireScreen defaults to true. Only an explicit "false" turns it off, unlike
                // the flags above, which default to false.
                if ((property != null) && property.toString().trim().toLowerCase().equals("false")) {
                    bUseEntireScreen = Boolean.FALSE;
                } else {
                    bUseEntireScreen = Boolean.TRUE;
                }

                property = properties.getProperty("HasDualDisplay");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    bHasDualDisplay = Boolean.TRUE;
                } else {
                    bHasDualDisplay = Boolean.FALSE;
                }

                property = properties.getProperty("AuthorizedWebClients");
                if (property != null) {
                    authorizedWebClients = property;
                }

                property = properties.getProperty("AuthorizedAdminWebClients");
                if (property != null) {
                    authorizedAdminWebClients = property;
                }

                customerEmail = properties.getProperty("CustomerEmail");
                customerName = properties.getProperty("CustomerName");

                property = properties.getProperty("AmazonAffiliateId");
                if (property != null) {
                    AMAZON_AFFILIATE_ID = property;
                }
                property = properties.getProperty("AmazonAwsAccessKeyId");
                if (property != null) {
                    AMAZON_AWS_ACCESS_KEY_ID = property;
                }
                property = properties.getProperty("AmazonAwsSecretKey");
                if (property != null) {
                    AMAZON_AWS_SECRET_KEY = property;
                }
                property = properties.getProperty("LastFmSecretKey");
                if (property != null) {
                    LAST_FM_SECRET_KEY = property;
                }

                locationName = properties.getProperty("LocationName");
                ascapAccountNumber = properties.getProperty("ASCAPAccountNumber");
                bmiAccountNumber = properties.getProperty("BMIAccountNumber");
                sesacAccountNumber = properties.getProperty("SESACAccountNumber");

                if (customerEmail == null) {
                    customerEmail = "";
                }
                if (customerName == null) {
                    customerName = "";
                }
                if (ascapAccountNumber == null) {
                    ascapAccountNumber = "";
                }
                if (bmiAccountNumber == null) {
                    bmiAccountNumber = "";
                }
                if (sesacAccountNumber == null) {
                    sesacAccountNumber = "";
                }
                // A command-line /email= value takes precedence. The property is used only when
                // none was given.
                if ((autoProvisionEmail == null) || (autoProvisionEmail.length() == 0)) {
                    autoProvisionEmail = properties.getProperty("AutoProvisionEmail");

                }
                if ((autoProvisionPasscode == null) || (autoProvisionPasscode.length() == 0)) {
                    autoProvisionPasscode = properties.getProperty("AutoProvisionPasscode");

                }

                final String defaultCountryValue = properties.getProperty("DefaultCountry");
                final String defaultLanguageValue = properties.getProperty("DefaultLanguage");

                final String countryValue = properties.getProperty("Country");
                final String languageValue = properties.getProperty("Language");

                // Country and language are applied only when all four values are present.
                // Otherwise the fields keep their previous values.
                if ((defaultCountryValue != null) && (defaultLanguageValue != null) && (countryValue != null)
                        && (languageValue != null)) {
                    defaultCountry = defaultCountryValue;
                    defaultLanguage = defaultLanguageValue;

                    country = countryValue;
                    language = languageValue;

                }

                property = properties.getProperty("UseRemoteDataSource");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    bUseRemoteDataSource = Boolean.TRUE;
                } else {
                    bUseRemoteDataSource = Boolean.FALSE;
                }

                property = properties.getProperty("RemoteDataSourceUrl");
                if (property != null) {
                    remoteDataSourceUrl = property;
                }

                property = properties.getProperty("ScanPaths");
                if (property != null) {
                    scanPaths = property;
                }

                // bUseWebServer is only ever set to true here. If UseWebServer is not "true", it
                // keeps its earlier value. WebServerPort may be null if the property is missing.
                property = properties.getProperty("UseWebServer");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    bUseWebServer = Boolean.TRUE;
                    property = properties.getProperty("WebServerPort");

                    webServerPort = property;
                }

                // The all-artists slider hides the style and genre navigation buttons by rewriting
                // the in-memory properties, which later UI code reads.
                property = properties.getProperty("EnableAllArtistsSlider");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    properties.setProperty("StyleButtonVisible", "false");
                    properties.setProperty("PrevGenreButtonVisible", "false");
                    properties.setProperty("NextGenreButtonVisible", "false");
                }

                property = properties.getProperty("ShowSplashScreen");
                if ((property != null) && property.toString().trim().toLowerCase().equals("false")) {
                    $Dk = Boolean.FALSE;
                } else {
                    $Dk = Boolean.TRUE;
                }

                property = properties.getProperty("EnableAutomaticUpdates");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    $Dl = Boolean.TRUE;
                } else {
                    $Dl = Boolean.FALSE;
                }

                // KaraokeMode implies single-click selection. It must stay before the
                // EnableSingleClickSelection check so that this implied setting is seen there.
                property = properties.getProperty("KaraokeMode");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    properties.setProperty("EnableSingleClickSelection", "true");
                }

                // Single-click selection forces the number buttons hidden, the next button shown
                // and confirmation on. This applies both to the static flags and to the
                // properties.
                property = properties.getProperty("EnableSingleClickSelection");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    bHideNumberBtns = Boolean.TRUE;
                    bShowNextBtn = Boolean.TRUE;
                    bShowConfirmation = Boolean.TRUE;
                    properties.setProperty("HideNumberBtns", "true");
                    properties.setProperty("ShowNextBtn", "true");
                    properties.setProperty("ShowConfirmation", "true");
                }

                property = properties.getProperty("SongFontSize");
                if (property != null) {
                    songFontSize = property.toString();
                }

                // The subscription id has to be loaded before the checks below compare it.
                $vg();

                // When the stored subscription id matches one in this fixed set, lt is set to 10.
                // Later steps key off that value: auto-provisioning, turning off the remote data
                // source and showing the registration dialog.
                if ((sid != null)
                        && (sid.equals("{1D38215A-A137-407B-ACFF-ED173A1C49D8}") || sid.equals("527546751")
                        || sid.equals("672237337") || sid.equals("{00DE7D4C-5001-408A-A965-DD0A79B94E8D}")
                        || sid.equals("501911060") || sid.equals("553102140") || sid.equals("531207125")
                        || sid.equals("683133782") || sid.equals("532844453") || sid.equals("621041840") || sid
                            .equals("590445152"))) {
                    lt = 10;
                }

                // The same switch to lt = 10 happens when the customer email read from the
                // properties is in this fixed set. Either check alone is enough.
                if ((customerEmail != null)
                        && (customerEmail.equals("customer01@mail.example")
                        || customerEmail.equals("customer02@mail.example")
                        || customerEmail.equals("customer03@mail.example")
                        || customerEmail.equals("customer04@mail.example")
                        || customerEmail.equals("customer05@mail.example")
                        || customerEmail.equals("customer06@mail.example")
                        || customerEmail.equals("customer07@mail.example")
                        || customerEmail.equals("customer08@mail.example")
                        || customerEmail.equals("customer09@mail.example")
                        || customerEmail.equals("customer10@mail.example") || customerEmail.equals("customer11@mail.example"))) {
                    lt = 10;
                }

                if ($Dl) {
                    $ug();
                }

                // Auto-provisioning runs only when lt is 10 and both the email and the passcode
                // are non-empty. customerEmail is overwritten with the provisioning email before
                // the call, even if the call then fails. A failure is only logged, and startup
                // continues.
                if ((lt == 10) && (autoProvisionEmail != null) && (autoProvisionPasscode != null)
                        && (autoProvisionEmail.length() > 0) && (autoProvisionPasscode.length() > 0)) {
                    try {
                        customerEmail = autoProvisionEmail;

                        autoProvision(autoProvisionPasscode);
                    } catch (final Exception e) {
                        System.err.println("Could not auto provision license key, error: " + e.getMessage());
                    }

                }

                // This runs after provisioning, so a lt = 10 start always uses the local
                // repository in this launch, whatever UseRemoteDataSource says.
                if (lt == 10) {
                    bUseRemoteDataSource = Boolean.FALSE;
                }

                if (bUseRemoteDataSource) {
                    try {
                        final File f = new File(dataDir + "/" + SONGLIST_FILENAME);

                        boolean bFileExists = true;

                        if (!f.exists()) {
                            bFileExists = false;
                        }
                        serverSongListTimestamp = RemoteUtils.sendMessageWithHttp(remoteDataSourceUrl, "getCurrentSongListTimestamp");

                        currentSongListTimestamp = properties.getProperty("CurrentSongListTimestamp");

                        // download the song list when the server has a newer one or there is none locally
                        if (!serverSongListTimestamp.equals(currentSongListTimestamp) || !bFileExists) {
                            HttpCacheMgr.getInstance().downloadFile("http://" + remoteDataSourceUrl + "/" + "JukeANator.DAT", dataDir + "/" + SONGLIST_FILENAME,
                                    true);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                    trace("Using Remote Repository: [" + remoteDataSourceUrl + "].  Local/Cache Repository: [" + scanPaths + "]. Data Dir: ["
                            + dataDir + "].");
                } else {
                    // In local mode, ScanPaths is read again. A missing value becomes "" and skips
                    // building the scan path array.
                    scanPaths = properties.getProperty("ScanPaths");
                    if (scanPaths == null) {
                        scanPaths = "";
                    } else {
                        TreeMgr.initScanPathArray();
                    }
                    trace("Using Local Repository: [" + scanPaths + "]. Data Dir: [" + dataDir + "].");
                }

                // License limits are applied here, before the UI is built, when lt is 0 or less.
                if (lt <= 0) {
                    $Qg(true);
                }

                try {
                    if (osName.startsWith("Windows")) {
                        System.out.println("Setting Windows Look and Feel.");
                        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    }

                    Dimension d = new Dimension(45, 45);
                    UIManager.put("ScrollBar.minimumThumbSize", d);
                    UIManager.put("ScrollBar.maximumThumbSize", d);
                    UIManager.put("Table.focusCellForeground", Color.white);
                    UIManager.put("Table.focusCellBackground", bgColorDarkBlue);
                    UIManager.put("Table.selectionForeground", Color.white);
                    UIManager.put("Table.selectionBackground", bgColorDarkBlue);
                } catch (Exception e) {
                    e.printStackTrace();

                    System.out.println("Cannot set Windows look and feel: " + e);
                }

                mainFrame.setIconImage(loadIcon("images/jukeanator_icon_32.gif").getImage());

                // When lt is above 1, ExclusiveMode is taken from the properties, and a missing
                // entry keeps the current value. Otherwise UnlimitedCredits is read instead.
                if (lt > 1) {
                    if ((properties == null) || (properties.getProperty("ExclusiveMode") == null)) {
                        // keep the current setting
                    } else if (properties.getProperty("ExclusiveMode").equalsIgnoreCase("false")) {
                        bExclusiveMode = Boolean.FALSE;
                    } else {
                        bExclusiveMode = Boolean.TRUE;
                    }
                } else {
                    property = properties.getProperty("UnlimitedCredits");
                    if ((property != null) && property.equalsIgnoreCase("true")) {
                        bUnlimitedCredits = Boolean.TRUE;
                    } else {
                        bUnlimitedCredits = Boolean.FALSE;
                    }
                }

                // From here on, stdout and stderr go to JukeANator.log in dataDir, which is opened
                // fresh. Everything printed earlier, including the ARGUMENT lines, went only to
                // the console.
                if (bUseLogFile) {
                    try {
                        logFile = new File(dataDir + "JukeANator.log");
                        out = new BufferedWriter(new FileWriter(logFile));

                        logFileStream = new FileOutputStream(logFile, false);
                        logBufferedStream = new BufferedOutputStream(logFileStream);
                        logPrintStream = new PrintStream(logBufferedStream, true);
                        System.setOut(logPrintStream);
                        System.setErr(logPrintStream);

                    } catch (final IOException e) {
                        System.err.println("Could not open: " + logFile.getAbsolutePath());
                    }
                }

                // The startup arguments are logged only when lt is 1 or less, after the redirect,
                // so they land in the log file.
                if (lt <= 1) {
                    final StringBuffer sb = new StringBuffer(80);
                    sb.append("ARGS: credits=");
                    sb.append(credits);
                    sb.append(" forceRescan=");
                    sb.append(bForceRescan);
                    sb.append(" scanPath=");
                    sb.append(forceScanDir);

                    System.out.println(sb.toString());

                }

                mainFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                mainFrame.setForeground(Color.black);
                mainFrame.setBackground(Color.black);

                final Toolkit tk = Toolkit.getDefaultToolkit();

                int left = 0;

                int offset = 0;

                final GraphicsConfiguration gc = mainFrame.getGraphicsConfiguration();

                final Rectangle mainMonitor = gc.getBounds();

                final Insets screenInsets = tk.getScreenInsets(gc);
                int top = screenInsets.top;

                int bottom = screenInsets.bottom;
                left = screenInsets.left;
                int right = screenInsets.right;

                // When lt is 1 or less, taskbar insets are ignored, so the window covers the whole
                // monitor, including the space the insets would reserve.
                if (lt <= 1) {
                    top = 0;

                    bottom = 0;

                    left = 0;

                    right = 0;
                }

                // Exclusive mode uses the full monitor only when lt is also 1 or less. Otherwise
                // the insets are subtracted.
                if ((bExclusiveMode) && (lt <= 1)) {

                    availableScreenWidth = mainMonitor.width;
                    availableScreenHeight = mainMonitor.height;

                } else {
                    availableScreenWidth = mainMonitor.width - left - right;
                    availableScreenHeight = mainMonitor.height - top - bottom;
                }

                // Scale factors are measured against a 1024x768 design size. For example,
                // 1280x1024 gives 1280 / 1024 = 1.25 and 1024 / 768 ≈ 1.333.
                availableResizeFactor = availableScreenWidth / 1024.0;
                availableAspectRatio = availableScreenHeight / 768.0;

                if (bUseEntireScreen) {

                    if ((bExclusiveMode) && (lt <= 1)) {

                        screenWidth = mainMonitor.width;
                        screenHeight = mainMonitor.height;

                    } else {
                        screenWidth = mainMonitor.width - left - right;
                        screenHeight = mainMonitor.height - top - bottom;
                    }

                    dResizeFactor = screenWidth / 1024.0;

                    dAspectRatio = screenHeight / 768.0;

                    trace("screenWidth: " + screenWidth);
                    trace("screenHeight: " + screenHeight);
                    trace("resizeFactor: " + dResizeFactor);
                    trace("aspectRatio: " + dAspectRatio);

                    trace("availableScreenWidth: " + availableScreenWidth);
                    trace("availableScreenHeight: " + availableScreenHeight);
                    trace("availableResizeFactor: " + availableResizeFactor);
                    trace("availableAspectRatio: " + availableAspectRatio);

                } else {
                    // center a 1024 wide window on larger screens
                    if ((mainMonitor.width > 1024) && (mainMonitor.height > 768)) {
                        // This centres a 1024-wide window on a larger monitor. For example, a
                        // width of 1280 gives an offset of (1280 - 1024) / 2 = 128. Monitors of
                        // 1024x768 or smaller keep offset 0.
                        offset = (mainMonitor.width - 1024) / 2;
                    }
                }

                // Unknown or larger font sizes get the tallest text field, 25.
                if (songFontSize.equals("10")) {
                    textFieldHeight = 20;
                } else if (songFontSize.equals("12")) {
                    textFieldHeight = 22;
                } else if (songFontSize.equals("14")) {
                    textFieldHeight = 22;
                } else if (songFontSize.equals("16")) {
                    textFieldHeight = 23;
                } else if (songFontSize.equals("18")) {
                    textFieldHeight = 23;
                } else if (songFontSize.equals("20")) {
                    textFieldHeight = 24;
                } else if (songFontSize.equals("22")) {
                    textFieldHeight = 24;
                } else if (songFontSize.equals("24")) {
                    textFieldHeight = 25;
                } else {
                    textFieldHeight = 25;
                }

                // Exclusive mode, or lt of 1 or less, gives an undecorated frame sized from the
                // scale factors.
                if ((bExclusiveMode) || (lt <= 1)) {

                    mainFrame.setUndecorated(true);
                    mainFrame.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);

                    // The frame is placed above the top edge so its top strip lies off screen, and
                    // it is made that much taller. At a screen height of 768, dAspectRatio is 1.0,
                    // giving y = -24 and height 792 (768 + 24).
                    mainFrame.setBounds(0, (int) (dAspectRatio * -24.0), (int) (dResizeFactor * 1024), (int) (dAspectRatio * 792.0));

                } else {
                    switch (mainMonitor.width) {
                        case 800:
                            // This is 800 / 1024 = 0.78125, so layouts designed for 1024 pixels
                            // wide shrink to fit an 800-pixel monitor.
                            dResizeFactor = 0.78125;
                            if (lt <= 1) {
                                mainFrame.setUndecorated(true);
                                mainFrame.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
                                mainFrame.setBounds(0, -20, 800, 620);
                            } else {
                                mainFrame.setBounds(-4, -27, 807, 627);
                            }
                            break;
                        case 1024:
                            dResizeFactor = 1.0;
                            // At width 1024 the frame hangs 4 pixels off the left edge and is 1031
                            // wide. It is shifted up by 30 scaled by dAspectRatio and is 800 tall
                            // scaled the same way.
                            mainFrame.setBounds(-4, (int) (dAspectRatio * -30.0),1031, (int) (dAspectRatio * 800.0));
                            break;
                        default: {

                            mainFrame.setBounds(offset, 0, screenWidth, screenHeight);
                        }
                    }
                }

                if (lt == 10) {
                    if (lt == 10) {
                        // bShowingDialog is true only while a modal dialog is open and is reset
                        // after each one.
                        bShowingDialog = true;
                        new RegistrationDialog(mainFrame);
                        bShowingDialog = false;

                        // Registration may lower lt, so limits are checked again after the dialog
                        // closes.
                        if (lt <= 0) {
                            $Qg();
                        }

                        if (bUseRemoteDataSource || (lt <= 1)) {
                            bShowingDialog = true;
                            // Choosing to scan switches to a local repository, clears ScanPaths
                            // and deletes the existing song list and statistics files in dataDir.
                            if (JOptionPane.showConfirmDialog(mainFrame, "Do you wish to scan your computer for songs?") == JOptionPane.YES_OPTION) {
                                scanPaths = "";
                                bUseRemoteDataSource = Boolean.FALSE;
                                properties.put("UseRemoteDataSource", "false");
                                properties.put("ScanPaths", "");
                                trace("Deleting existing remote song database/statistics.");
                                try {
                                    new Exec().runExec("DEL " + dataDir + SONGLIST_FILENAME);
                                    new Exec().runExec("DEL " + dataDir + CDSTATS_FILENAME);
                                } catch (final IOException e) {
                                    e.printStackTrace();
                                } catch (final InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            bShowingDialog = false;
                        }
                    } else {

                        scanPaths = dataDir;

                        if (scanPaths == null) {
                            scanPaths = "";
                        }

                        properties.put("ScanPaths", scanPaths);

                    }
                }
                try {
                    // The splash screen runs on its own thread while the main UI is built. The
                    // message shown depends on whether lt is 1 or less.
                    if ($Dk) {

                        splashImage = loadIcon("images/jukeanator_splash.gif");
                        splashScreen = new SplashScreen(splashImage);

                        // Center splashScreen in screen
                        splashScreen.setLocationRelativeTo(null);
                        splashThread = new Thread(splashScreen);
                        splashThread.start();

                        if (lt <= 1) {
                            splashScreen.setMessageText(Res.getMessageText("SPLASH_SCREEN_1_A"));
                        } else {
                            splashScreen.setMessageText(Res.getMessageText("SPLASH_SCREEN_1_B"));
                        }
                    }

                } catch (final Exception e) {
                    e.printStackTrace();

                    System.err.println("Could not start Splash Screen.");
                }
                // initUi runs before the panel is constructed, so the panel sees the UI defaults
                // set above.
                initUi();
                mp3Jukeboxx = new MP3Jukeboxx(credits, bForceRescan, forceScanDir, bSynch);

                mainFrame.getContentPane().add(mp3Jukeboxx);

                mainFrame.setIconImage(loadIcon("images/jukeanator_icon_32.gif").getImage());
                mainFrame.setResizable(false);
                mainFrame.setVisible(true);
                mainFrame.requestFocus();

                // A pending subscription notice is shown only after the main frame is visible.
                if ($cn != null) {

                    bShowingDialog = true;
                    JOptionPane.showMessageDialog(mainFrame, $cn, "Subscription Notice",
                            JOptionPane.WARNING_MESSAGE);
                    bShowingDialog = false;
                }

                // The scan reminder thread starts only for lt values 1, 5 and 6.
                if (lt == 1 || lt == 5 || lt == 6) {
                    new MP3Jukeboxx.ScanReminderThread().start();
                }
            } catch (final Throwable e) {
                final String msg = logException(e);

                bShowingDialog = true;
                JOptionPane.showMessageDialog(mainFrame, msg, "JukeANator Fatal Error", JOptionPane.ERROR_MESSAGE);
                bShowingDialog = false;
                System.exit(1);
            }
        } finally {
            // The splash thread is stopped when main returns normally, so it does not keep running
            // over the main window.
            if (splashScreen != null) {
                splashScreen.stopThread();
                splashScreen = null;
            }
        }
    }
	
	/**
	 * Sets the UI defaults that main() needs before the panel is built: the song font from the
	 * SongFontSize setting, also used by the option panes.
	 */
	private static void initUi()
	{
		setFont();
		UIManager.put("OptionPane.messageFont", font);
		UIManager.put("OptionPane.buttonFont", font);
	}

	/**
	 * Reminds the owner to scan new songs: once a day, when no CD of the library is new any more
	 * (every CD is older than NewCDAgeThreshold days), it logs this and shows a notice. main()
	 * starts it for licence levels 1, 5 and 6.
	 */
	static final class ScanReminderThread extends Thread {

		ScanReminderThread() {
			super("ScanReminderThread");
			setDaemon(true);
			setPriority(Thread.MIN_PRIORITY);
		}

		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(24L * 3600000L);
				} catch (InterruptedException e) {
					return;
				}
				List cds = mp3Jukeboxx.getTreeMgr().getCdArrayList();
				boolean bHasNewCd = false;
				for (int i = 0; i < cds.size() && !bHasNewCd; i++) {
					bHasNewCd = ((TreeMgr.CDEntry) cds.get(i)).getAge() <= newCDAgeThreshold.intValue();
				}
				if (!bHasNewCd && !bShowingDialog) {
					staticLogInfo("No new CDs in the last " + newCDAgeThreshold + " days, reminding to scan new songs.");
					bShowingDialog = true;
					mp3Jukeboxx.confirmationDialog.initOkDialog("JukeANator",
							"No new CDs in the last " + newCDAgeThreshold + " days",
							"Please scan new songs from the owner screen");
					bShowingDialog = false;
				}
			}
		}
	}

	private static void startFileChooserThread()
	{
		// The chooser runs on its own thread so that startup does not wait on the dialog. Any
		// exception is swallowed.
		Thread fileChooserThread = new Thread("InitFileChooserThread") {
			public void run()
			{
				// Development only: lets the developer pick a playlist file at startup
				if (sid.equals(DevelopmentConstants.TOM_SERIAL_NUMBER) && customerName.equals("Jane Doe"))
				{
					try {
						JFileChooser playListFileChooser = new JFileChooser(DevelopmentConstants.JUKEANATOR_SERVICES_DIR);
									
						int	result = playListFileChooser.showOpenDialog(null);
	
						if (result == JFileChooser.APPROVE_OPTION) {
							DevelopmentConstants.PLAYLIST_FILENAME = playListFileChooser.getSelectedFile().getName();
						}
					} 
					catch (Exception e) {}
				}
			}};
						
		fileChooserThread.start();
	}
	
	// Reads the license file from the data directory, the working directory or C:\kiosk
	private static final boolean readExtendCodeFile()
	{
		// The locations are tried in this order, and the first one that reads successfully wins. A
		// mismatch in serial number or email exits the process instead of falling through.
		boolean bReadExtendFile = readExtendCodeFile(dataDir + "ExtendCode.CTL");
		if (!bReadExtendFile)
			bReadExtendFile = readExtendCodeFile("ExtendCode.CTL");
		if (!bReadExtendFile)
			bReadExtendFile = readExtendCodeFile("C:\\kiosk\\ExtendCode.CTL");
		return bReadExtendFile;
	}
	
	
	// ExtendCode.CTL holds an encrypted String array:
	// [0]	Expiry date as a quarter, e.g. 3Q2013
	// [1]	Remaining subscription time
	// [2]	Serial number
	// [3]	Customer email
	// Exits the program when the serial number or the customer email does not match.
	private static final boolean readExtendCodeFile(String filename)
	{
		ObjectInputStream       objectInput				= null;
				
		int c3 = 0;
				
		try
		{
			File file = new File(filename);
			if (!file.exists()) return false;
			// Only String and String[] may be deserialized from the license file. Any other class,
			// or any proxy, throws InvalidClassException, which the catch below turns into a false
			// return.
			objectInput = new ObjectInputStream(new FileInputStream(file)) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					String name = desc.getName();
					if (!name.equals(String[].class.getName()) && !name.equals(String.class.getName()))
						throw new InvalidClassException(name, "Unexpected class in license file");
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
				{
					throw new InvalidClassException("Unexpected proxy class in license file");
				}
			};
			// The file must hold an array of at least four strings. A shorter array or a different
			// object type throws, and the caller then tries the next location.
			Object object = objectInput.readObject();
			String[] strData = (String []) object;
			
			String encryptedQuarter = strData[0];
			String encryptedDays = strData[1];
			String encryptedSidHash = strData[2];
			String encryptedEmail = strData[3];
			
			$en = CryptoUtils.decryptText(encryptedQuarter, cryptoKey); // License date is held in a quarterly format, e.g. 2Q2013
			// licenseDays is compared with 14 * 24 below, so it is treated as a count of hours.
			$fn = Integer.parseInt(CryptoUtils.decryptText(encryptedDays, cryptoKey));
			
			// TEST AND WARN WHEN EXPIRED
			Date todayDate = new Date(System.currentTimeMillis());
			licenseDate = parseQuarterDate($en);
			// warning date is 7 days before expiration date
			long warningDateInLong = licenseDate.getTime() - 1000L * 60L * 60L * 24L  * 7L;
			Date warningDate = new Date(warningDateInLong);
			
			// The remaining-time checks run first. The date checks below run afterwards and
			// overwrite licenseMessage, so when both apply, the date-based message is the one
			// kept.
			if ($fn <= 0) {
				$cn = "444 - Your license subscription expired on " + dateFormat.format(licenseDate) +
						". Please renew your license subscription immediately in order to regain commercial functionality. Please email support@license.example for details.";
				$an = true;
				// lt is set to 10 whenever the license is expired, and sendHeartbeat reports that
				// value.
				lt = 10;
			}
			else if ($fn <= 14 * 24) {
				licenseExpiring = true;
				$cn = "555 - Your license subscription is about to expire on " + dateFormat.format(licenseDate) +
					". Please renew your license subscription in order to maintain commercial functionality. Please email support@license.example for details";
			}
			// licenseDate is midnight at the start of the quarter's last day, so the license
			// already counts as expired on that day.
			if (todayDate.equals(licenseDate) || todayDate.after(licenseDate)) {
				$cn = "999 - Your license subscription expired " + dateFormat.format(licenseDate) + ". Please renew your license subscription immediately in order to regain commercial functionality. Please email support@license.example for details.";
				$an = true;
				lt = 10;
			}
			else if (todayDate.equals(warningDate) || todayDate.after(warningDate)) {
				$cn = "888 - Your license subscription is about to expire on " + dateFormat.format(licenseDate) +
					". Please renew your license subscription in order to maintain commercial functionality. Please email support@license.example for details";
				licenseExpiring = true;
			}
						
			// TEST AND HALT WHEN SIDHASH IS WRONG
			//
			String decryptedSid = CryptoUtils.decryptText(encryptedSidHash, cryptoKey); // decrypt to a readable string
			// The serial number is checked only after the dates are evaluated, and a mismatch ends
			// the process. A false return never happens for this case.
			if (!decryptedSid.equals(sid)) {
				bShowingDialog = true;
				JOptionPane.showMessageDialog(mainFrame,
						"002 - Commercial " + "ASCAP Mode" + " requires the use of a valid ExtendCode.CTL file in: [" + dataDir + "], please contact support@license.example immediately.  The Program will exit now.",
						"JukeANator Fatal Error",
						JOptionPane.ERROR_MESSAGE);
				
				bShowingDialog = false;
				System.exit(1);
			}
			
			// ASK FOR THE EMAIL AND HALT WHEN CUSTOMER EMAIL IS STILL WRONG
			//
			String customerEmailFromServer = CryptoUtils.decryptText(encryptedEmail, cryptoKey);
			// The user gets one chance to re-enter the email. The entered value replaces
			// customerEmail and marks the properties dirty even if it still does not match, and in
			// that case the program exits.
			if (!customerEmailFromServer.equals(customerEmail)) {
				bShowingDialog = true;
				JTextField textField = new JTextField(30);
				textField.requestFocus();
				JOptionPane.showConfirmDialog(null, textField, "What is your registered customer email address?", JOptionPane.OK_CANCEL_OPTION);
				customerEmail = textField.getText();
				
				bDirtyPropertiesFlag = true;

				bShowingDialog = false;
				if (!customerEmailFromServer.equals(customerEmail)) {
					bShowingDialog = true;
					JOptionPane.showMessageDialog(mainFrame,
							"CustomerEmail property.  Please ensure your registered email is correct and restart.",
							"JukeANator Fatal Error",
							JOptionPane.ERROR_MESSAGE);

					bShowingDialog = false;
					System.exit(1);
				}
			}
		}
		catch(Exception e)
		{
			return false;
		}
		finally {
			try {
				if (objectInput != null)
					objectInput.close();
			}
			catch(Exception e) {}
		}
			
		return true;
	}

	// Writes the license data back to ExtendCode.CTL in the data directory, or else in the working directory
	private static final boolean writeExtendCodeFile()
	{
		// The working directory is used only when writing to dataDir fails.
		boolean written = writeExtendCodeFile(dataDir + "ExtendCode.CTL");
		if (!written)
			written = writeExtendCodeFile("ExtendCode.CTL");
		
		return written;
	}	
	
	private static final boolean writeExtendCodeFile(String filename)
	{
		boolean b = false;
		
		File file = new File(filename);
		long fileModifiedTime = 0;
		// A modification time of 0 means the file did not exist, so a newly created file keeps its
		// fresh timestamp.
		if (file.exists()) fileModifiedTime = file.lastModified();
		
		ObjectOutputStream objectOut = null;
		
		int c2 = 0;
						
		try
		{
			// All four fields are written in the same order that readExtendCodeFile expects:
			// quarter, time remaining, serial number, email.
			String encryptedQuarter = CryptoUtils.encryptText($en, cryptoKey);
			String encryptedDays = CryptoUtils.encryptText(Integer.toString($fn), cryptoKey);
			String encryptedSidHash = CryptoUtils.encryptText(sid, cryptoKey);
			String encryptedEmail = CryptoUtils.encryptText(customerEmail, cryptoKey);
			String[] strData = new String[4];
			
			strData[0] = encryptedQuarter;
			strData[1] = encryptedDays;
			strData[2] = encryptedSidHash;
			strData[3] = encryptedEmail;
			
			objectOut = new ObjectOutputStream(new FileOutputStream(file));
			objectOut.writeObject(strData);
			b = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				if (objectOut != null) {
					objectOut.close();
				}
			}
			catch(Exception e)	{
			}
		}
		
		// keep the file's original modification time
		if (fileModifiedTime > 0) file.setLastModified(fileModifiedTime);

		return b;
	}

	
	// Reports license and customer details to the license server
	protected static void sendHeartbeat()
	{
		try {
			// Optional fields are sent only when they are non-null and non-empty. Any encoding or
			// network failure is silently ignored, so a heartbeat never interrupts the caller.
			RemoteUtils.sendMessageWithHttp(getLS(), "heartbeat" +
					"&licenseType=" + URLEncoder.encode(Integer.toString(lt), "UTF-8") + 
					"&serialNumber=" + URLEncoder.encode(sid, "UTF-8") + 
					"&buildDate=" + URLEncoder.encode("06-27-2019", "UTF-8") +
					(customerEmail != null && !customerEmail.equals("") ? "&customerEmail=" + URLEncoder.encode(customerEmail, "UTF-8") : "") +
					(customerName != null && !customerName.equals("") ? "&customerName=" + URLEncoder.encode(customerName, "UTF-8") : "") +
					(locationName != null && !locationName.equals("") ? "&locationName=" + URLEncoder.encode(locationName, "UTF-8") : ""));
		}
		catch (Exception e) {
		}
	}
	
	
	/**
	 * Fills quarterOne through quarterFour with the current quarter and the next three, plus the
	 * same quarter a year ahead. It also sets hoursRemaining to the hours left until the current
	 * quarter ends and returns the current quarter.
	 */
	private static final String $Dg()
	{
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
	    int day = cal.get(Calendar.DAY_OF_MONTH);
	    int year = cal.get(Calendar.YEAR);
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1; // +1 year
		int[] daysPerMonth = new int[12];
		daysPerMonth[0] = 31; // 0 = Jan
		daysPerMonth[1] = 29;
		daysPerMonth[2] = 31;
		daysPerMonth[3] = 30;
		daysPerMonth[4] = 31;
		daysPerMonth[5] = 30;
		daysPerMonth[6] = 31;
		daysPerMonth[7] = 31;
		daysPerMonth[8] = 30;
		daysPerMonth[9] = 31;
		daysPerMonth[10] = 30;
		daysPerMonth[11] = 31; // Dec
				
		int daysLeftInMonth;
		
		// February is counted as 29 days in every year.
		if (month == 0 /* JANUARY */ || month == 2 || month == 4 || month == 7 || month == 6 || month == 9 || month == 11) {
			daysLeftInMonth = 31 - day;
		}
		else if (month == 3 || month == 5 || month == 8 || month == 10) { /* APRIL, JUNE, SEPTEMBER, NOVEMBER */
			daysLeftInMonth = 30 - day;
		}
		else {
			// Only February reaches this branch.
			daysLeftInMonth = 29 - day;
		}
		
		int daysLeftInTheMonth = 0;
		
		/*
		 A quarter is a period of three months. There are four quarters in a year. The first quarter, Q1, is January, February and March.
		 The second quarter, Q2, is April, May and June. The third quarter, Q3, is July, August and September, and the last quarter, Q4,
		 is October, November and December.
		*/
		if (month >= Calendar.JANUARY && month <= Calendar.MARCH) {
			quarterOne = "1Q" + year;
			quarterTwo = "2Q" + year;
			quarterThree = "3Q" + year;
			quarterFour = "4Q" + year;
			nextYearQuarterOne = "1Q" + nextYear;
			
			if (month == Calendar.MARCH && day > 15) licenseExpiring = true;
			
			if (month == Calendar.JANUARY) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[1] + daysPerMonth[2];
			else if (month == Calendar.FEBRUARY) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[2];
			else daysLeftInTheMonth = daysLeftInMonth;
		}
		else if (month >= Calendar.APRIL && month <= Calendar.JUNE) {
			quarterOne = "2Q" + year;
			quarterTwo = "3Q" + year;
			quarterThree = "4Q" + year;
			// From Q2 onward, the later quarters roll into the next year, so "1Q" takes year + 1.
			quarterFour = "1Q" + (year + 1);
			nextYearQuarterOne = "2Q" + nextYear;
			
			if (month == Calendar.JUNE && day > 15) licenseExpiring = true;
			
			// On May 10 the current month is May, not April, so this line does not apply. Instead
			// the next branch gives (31 - 10) + 30 = 51 days, and hoursRemaining becomes 51 * 24 =
			// 1224.
			if (month == Calendar.APRIL) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[4] + daysPerMonth[5];
			else if (month == Calendar.MAY) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[5];
			else daysLeftInTheMonth = daysLeftInMonth;
		}
		else if (month >= Calendar.JULY && month <= Calendar.SEPTEMBER) {
			quarterOne = "3Q" + year;
			quarterTwo = "4Q" + year;
			quarterThree = "1Q" + (year + 1);
			quarterFour = "2Q" + (year + 1);
			nextYearQuarterOne = "3Q" + nextYear;
			
			if (month == Calendar.SEPTEMBER && day > 15) licenseExpiring = true;

			if (month == Calendar.JULY) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[7] + daysPerMonth[8];
			else if (month == Calendar.AUGUST) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[8];
			else daysLeftInTheMonth = daysLeftInMonth;
		}
		else /* if (month >= Calendar.OCTOBER && month <= Calendar.DECEMBER) */ {
			quarterOne = "4Q" + year;
			quarterTwo = "1Q" + (year + 1);
			quarterThree = "2Q" + (year + 1);
			quarterFour = "3Q" + (year + 1);
			nextYearQuarterOne = "4Q" + nextYear;
			
			if (month == Calendar.DECEMBER && day > 15) licenseExpiring = true;

			if (month == Calendar.OCTOBER) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[10] + daysPerMonth[11];
			else if (month == Calendar.NOVEMBER) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[11];
			else daysLeftInTheMonth = daysLeftInMonth;
		}

		$5m = daysLeftInTheMonth * 24;
		
		return quarterOne;
	}
	
	
	// Parses a quarter such as 2Q2013 into the last day of that quarter
	private final static Date parseQuarterDate(String strFormattedQuarter)
	{
		// The input must be exactly six characters with Q at index 1, such as "2Q2013". The year
		// must be four characters, and the quarter must be a single digit from 1 to 4.
		int length = strFormattedQuarter.length();
		final String strOrdinalDivider = "Q";
		int ordinalDividerOffset = strFormattedQuarter.indexOf((int)strOrdinalDivider.charAt(0));
		String quarter="", year="";
		
		if (ordinalDividerOffset == 1 && length == 6)
		{
			quarter = strFormattedQuarter.substring(0, ordinalDividerOffset);
			year = strFormattedQuarter.substring(ordinalDividerOffset + 1);
	
			// A non-numeric quarter or year throws NumberFormatException. A digit outside 1 to 4
			// throws the RuntimeException below.
			int q = Integer.parseInt(quarter);
			int y = Integer.parseInt(year);
			
	        int m = 0;
	        int d = 0;
	
	        // Last day of each quarter (months are zero-based)
	        if (q == 1) { m = 2; d = 31; }
	        else if (q == 2) { m = 5; d = 30; }
	        else if (q == 3) { m = 8; d = 30; }
	        else if (q == 4) { m = 11; d = 31; }
	        else throw new RuntimeException("Invalid quarter ordinal: " + q);
	        
	        // GregorianCalendar months are zero-based, so "2Q2013" gives June 30, 2013 at 00:00
	        // local time.
	        GregorianCalendar gregCal = new GregorianCalendar(y, m, d);
	        return gregCal.getTime();
		}
		else throw new RuntimeException("Invalid quarter: " + strFormattedQuarter);
	}
	
	
	/**
	 * Writes the exception and its stack trace to a dated Exception_*.txt file in dataDir.
	 * 
	 * @param throwable
	 * @return the text written, or the exception message if the file could not be created
	 */
	public final static String logException(Throwable throwable)
	{		
		throwable.printStackTrace();
		try
        {
			String strDate = new SimpleDateFormat("MM.dd.yyyy").format(Calendar.getInstance().getTime());
			String strFile = dataDir + "Exception_" + strDate + ".txt";

			File stackTraceFile = new File(strFile);
			// Counting starts at 1 and stops at the first unused name, so an existing
			// Exception_<date>.txt gives Exception_<date>_1.txt, then _2, and so on.
			if (stackTraceFile.exists())
			{
				int fileCounter = 0;
				boolean bNoFile = false;
				while (bNoFile != true)
				{
					fileCounter++;
					strFile = dataDir + "Exception_" + strDate + "_" + Integer.toString(fileCounter) + ".txt";
					if (!(new File(strFile)).exists()) bNoFile = true;
				}
			}

			FileOutputStream fileOutput = new FileOutputStream(strFile);
			PrintWriter fileWriter = new PrintWriter(fileOutput);

			String strTime = Calendar.getInstance().getTime().toString();
			StringBuffer printBuffer = new StringBuffer();

			// Build and print message header
			printBuffer.append("*** Exception Information *** \r\n");
			printBuffer.append("  \r\n");
			printBuffer.append("  Build:     06-27-2019");
			printBuffer.append(" \r\n");
			printBuffer.append("  Time:      ");
			printBuffer.append(strTime);
			printBuffer.append(" \r\n \r\n");

			String msg = throwable.getMessage();
			// A throwable with no message is labelled as a NullPointerException whatever its
			// actual class is.
			if (msg == null) printBuffer.append("java.lang.NullPointerException \r\n");
			else
			{
				printBuffer.append(throwable.getClass().getName());
				printBuffer.append(": ");
				printBuffer.append(throwable.getMessage());
				printBuffer.append(" \r\n");
			}

			StackTraceElement[] stackTraceElements = throwable.getStackTrace();

			for (StackTraceElement ele : stackTraceElements) {
				printBuffer.append("   at ");
				printBuffer.append(ele.getClassName());
				printBuffer.append(".");
				printBuffer.append(ele.getMethodName());
				printBuffer.append("(");
				printBuffer.append(ele.getFileName());
				printBuffer.append(":");
				printBuffer.append(ele.getLineNumber());
				printBuffer.append(") \r\n");
			}
			
			String output = printBuffer.toString();
			fileWriter.print(output);

			fileWriter.close();
			
			// The same text that went to the file is returned. If the file cannot be created, only
			// the throwable's message is returned, and that may be null.
			return output;
		}
		catch (FileNotFoundException e)
        {
			staticLogInfo("Couldn't create stack trace file for: " + throwable.toString());
			return throwable.getMessage();
        }
	}
	
	public final static void logException(Exception exception, MP3Jukeboxx mainApp)
	{
		exception.printStackTrace();
		staticLogInfo(exception.toString());
		if (mainApp != null) mainApp.logAppExceptionInfo();
	}

	public final static void logException(Throwable throwable, MP3Jukeboxx mainApp)
	{
		throwable.printStackTrace();
		staticLogInfo(throwable.toString());
		if (mainApp != null) mainApp.logAppExceptionInfo();
	}

	public final static void staticLogInfo(String msg)
	{	
		// logBuffer is one shared static buffer, cleared on every call. Each line starts with a
		// timestamp in the form MM-dd-yyyy HH:mm:ss, e.g. 03-07-2014 09:05:02.
		logBuffer.setLength(0);
		Calendar calendar = Calendar.getInstance();

        int month = 1 + calendar.get(Calendar.MONTH);
        if (month < 10) logBuffer.append("0");
        logBuffer.append(month);
        logBuffer.append("-");
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day < 10) logBuffer.append("0");
        logBuffer.append(day);
        logBuffer.append("-");
        int year = calendar.get(Calendar.YEAR);
        logBuffer.append(year);
        logBuffer.append(" ");
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        if (hours < 10) logBuffer.append("0");
        logBuffer.append(hours);
        logBuffer.append(":");
        int minutes = calendar.get(Calendar.MINUTE);
        if (minutes < 10) logBuffer.append("0");
        logBuffer.append(minutes);
        logBuffer.append(":");
        int seconds = calendar.get(Calendar.SECOND);
        if (seconds < 10) logBuffer.append("0");
        logBuffer.append(seconds);
        logBuffer.append(": ");
		logBuffer.append(strTrcHdr);
		logBuffer.append("  ");
		logBuffer.append(msg);
		
		final String finalMsg = logBuffer.toString();
		System.out.println(finalMsg);
	}

	
	private final void loadPlaylist()
	{
		$Sj = new File(dataDir + PLAYLIST_FILENAME);
		// The default playlist is always inserted at index 0.
		loadPlaylist($Sj, 0);
	}
	
	private final void loadPlaylist(File $Sj, int index)
	{
		if ($Sj.exists())
		{
			List list = treeMgr.loadPlayList($Sj);
			// Unboxing a null bRemoveDuplicatesFromPlaylists would throw here, so it must be set
			// before a playlist loads.
			if (bRemoveDuplicatesFromPlaylists)
			{
				List dups = new ArrayList();
				Set set = new HashSet();
				String key = null;

				int size = list.size();
				for (int a = 0; a < size; a++)
				{
					TreeMgr.PlayListEntry mp3 = null;
					Object obj = list.get(a);
					if (obj instanceof TreeMgr.PlayListEntry) mp3 = (TreeMgr.PlayListEntry)obj;
					else if (obj instanceof PlayerMgr.PriorityPlayListEntry)
					{
						PlayerMgr.PriorityPlayListEntry prioritySong = (PlayerMgr.PriorityPlayListEntry)obj;
						mp3 = prioritySong.mp3;
					}
					
					// Priority entries are keyed by the song they wrap, so a plain entry and a
					// priority entry for the same song count as duplicates.
					key = PlayerMgr.getSongKey(mp3);
					if (set.contains(key)) dups.add(mp3);
					else set.add(key);
				}

				if (dups.size() > 0)
				{
					for (Object obj : dups)
					{
						// Each extra occurrence removes the last matching element, so the earliest
						// copy of a song stays in place.
						int dupIndex = list.lastIndexOf(obj);
						list.remove(dupIndex);
						logInfo("Removed duplicate: [" + obj + "] at index: [" + dupIndex + "] as it was already in playlist.");
					}
				}
				
				// collect the songs that were neither played nor queued already
				dups = new ArrayList();

				Iterator iterator = list.iterator();
				while(iterator.hasNext())
				{
					boolean dup1 = false;
					TreeMgr.PlayListEntry mp3 = null;
					Object obj = iterator.next();
					if (obj instanceof TreeMgr.PlayListEntry) mp3 = (TreeMgr.PlayListEntry)obj;
					else if (obj instanceof PlayerMgr.PriorityPlayListEntry)
					{
						PlayerMgr.PriorityPlayListEntry prioritySong = (PlayerMgr.PriorityPlayListEntry)obj;
						mp3 = prioritySong.mp3;
					}

					if (PlayerMgr.songAlreadyPlayed(mp3))
					{
						dup1 = true;
						logInfo("Removed duplicate as it was already played: " + mp3);
					}
					
					if (!dup1 && playerMgr.isSongInQueue(mp3)) 
					{
						dup1 = true;
						logInfo("Removed duplicate as it was already in the queue: " + mp3);
					}
					
					if (!dup1) dups.add(mp3);
				}

				// The rebuilt list holds only the unwrapped songs, so priority wrappers do not
				// survive this pass.
				list.clear();
				list.addAll(dups);
			}
			// When duplicate removal is off, the loaded list is passed on unchanged.
			playerMgr.addToPlayList(list, index);
		}
	}

	// Removes all property change listeners; text fields are also made read-only for license types up to 1
	private final void $Gg(Component component)
	{
		// getPropertyChangeListeners returns an array, so listeners can be removed while looping
		// over it.
		PropertyChangeListener [] listeners = component.getPropertyChangeListeners();
		
		// Text fields become read-only only for license types 1 or lower. Listener removal applies
		// to every component.
		if (MP3Jukeboxx.lt <= 1 && component instanceof JTextField) ((JTextField)component).setEditable(false);
		
		for (int a=0; a < listeners.length; a++)
		{
			component.removePropertyChangeListener(listeners[a]);
		}
	}

	/**
	 * Swing panel for the jukebox screen that also acts as its own action, window, mouse and change
	 * listener. Most child components are fields so the layout method can place them by absolute
	 * bounds.
	 */

  /**
   * Places every component for the current screen. Coordinates are given against a 1024x600 main
   * area with a 167-pixel strip under it, and $Tb receives these base numbers. Runs once the
   * components exist, because nearly every field is dereferenced without a null check.
   */
  protected void $vb()
      {
      trace("setAllComponentBounds()", 0);
      logInfo(
          "Using Screen Res.: " + screenWidth + "x" + screenHeight + " resizeFactor: " +
          dResizeFactor + " aspectRatio: " + dAspectRatio);

      // A resize factor below 1.0 means the screen is smaller than the base layout, so the labels
      // and fields switch to the smaller shared fonts so that their text still fits the reduced
      // bounds.
      if (dResizeFactor < 1.0 ) { //screen smaller than the base layout
        $wi.setFont(font10pt);
        $xi.setFont(font10pt);
        $Ni.setFont(font10pt);
        $Di.setFont(font16pt);

        $Ei.setFont(font14pt);
        $Gi.setFont(font14pt);
        $Ii.setFont(font14pt);
        $Ki.setFont(font14pt);

        $ef.setFont(font20pt);
        $ff.setFont(font20pt);
        $gf.setFont(font20pt);

        $if.setFont(font14pt);
        $kf.setFont(font14pt);
        $mf.setFont(font14pt);
        $of.setFont(font14pt);
        $qf.setFont(font14pt);
        $sf.setFont(font14pt);
        $uf.setFont(font14pt);
        $wf.setFont(font14pt);

        $3e.setFont(font16pt);
        // $aj, $bj and $Zh are null-checked here, unlike the other fields, so this branch still
        // runs when they were never created.
        if (patentLabel != null) {
          patentLabel.setFont(font8pt);
        }
        if ($bj != null) {
          $bj.setFont(font8pt);
        }

        $3i.setFont(font10pt);
        $5i.setFont(font10pt);
        $6i.setFont(font10pt);

        $8i.setFont(font10pt);
        $9i.setFont(font10pt);

        $0i.setFont(font10pt);
        $1i.setFont(font10pt);
        $dj.setFont(font10pt);
        $Mb.setFont(font10pt);

        $ej.setFont(font10pt);
        $Lb.setFont(font10pt);

        jukeboxListLabel.setFont(font10pt);
        versionLabel.setFont(font10pt);
        songQueueLabel.setFont(font10pt);
        if ($Zh != null) {
          $Zh.setFont(font10pt);
        }
        activityLabel.setFont(font10pt);
        $ei.setFont(font10pt);
        $hg.setFont(font10pt);

        // Shorter label text is set for small screens so that it fits the 115- and 100-pixel label
        // widths given below.
        queuedCountLabel.setText("Queued Song Cnt:");
        queuedCountLabel.setFont(font10pt);
        queuedCountField.setFont(font10pt);

        timeRemainingLabel.setText("Remaining:");
        timeRemainingLabel.setFont(font10pt);

        timeRemainingField.setFont(font10pt);
        seekPosLabel.setFont(font10pt);

        $bi.setFont(font10pt);
        $jj.setFont(font8pt);
        timeLeftLabel.setFont(font8pt);
      }

      // The two main panels overlap at the same spot, and the strip starts at y 603, right under
      // the 600-high area that begins at y 3.
      $Tb(mainPanel, 0, 3, 1024, 600);
      $Tb($Je, 0, 3, 1024, 600);
      $Tb($Oi, 1, 603, 1022, 167);

      $Tb($Ue, 0, 0, 1024, 600);
      $Tb($ji, 0, 0, 1024, 600);
      $Tb($bf, 0, 0, 1024, 600);
      $Tb($2e, 0, 0, 1024, 600);
      $Tb(listPanel, 0, 0, 1024, 600);

      $Tb($xi, 5, 304, 90, 20);
      $Tb($Ni, 95, 303, 305, textFieldHeight);
      $Tb($wi, 5, 329, 495, 20);
      $Tb($yi, 10, 250, 90, 50);
      $Tb($zi, 105, 250, 90, 50);
      $Tb($Ai, 200, 250, 90, 50);
      $Tb($Bi, 420, 395, 75, 75);
      $Tb($Ci, 420, 480, 75, 75);
      $Tb($Di, 725, 253, 110, 35);
      $Tb($Fi, 830, 245, 35, 23);
      $Tb($Ei, 865, 242, 75, 23);
      $Tb($Ji, 935, 245, 35, 23);
      $Tb($Ii, 970, 242, 75, 23);
      $Tb($Hi, 830, 275, 35, 23);
      $Tb($Gi, 865, 272, 75, 23);
      $Tb($Li, 935, 275, 35, 23);
      $Tb($Ki, 970, 272, 75, 23);
      // $ri is given bounds here and again a few lines later; only the second call, at 2,350 with
      // size 398x245, is the one that counts. $ui is likewise sized twice, and the later 400x370
      // wins.
      $Tb($ri, 1, 273, 310, 191);

      $Tb($ui, 0, 0, 312, 289);
      $Tb($ri, 2, 350, 398, 245);
      $Tb($3e, 20, 20, 350, 22);
      $Tb($nb, 0, 0, 325, 535);
      $Tb($4e, 25, 50, 325, 535);
      $Tb($8e, 420, 215, 75, 75);
      $Tb($9e, 420, 310, 75, 75);
      $Tb($af, 405, 540, 90, 50);
      $Tb($ef, 15, 325, 125, 30);
      $Tb($ff, 140, 325, 125, 30);
      $Tb($gf, 280, 325, 150, 30);
      $Tb($hf, 15, 355, 35, 50);
      $Tb($if, 50, 352, 100, 50);
      $Tb($jf, 15, 415, 35, 50);
      $Tb($kf, 50, 412, 100, 50);
      $Tb($lf, 140, 355, 35, 50);
      $Tb($mf, 175, 352, 100, 50);
      $Tb($nf, 140, 415, 35, 50);
      $Tb($of, 175, 412, 100, 50);
      $Tb($pf, 280, 355, 35, 50);
      $Tb($qf, 315, 352, 110, 50);
      $Tb($rf, 280, 415, 35, 50);
      $Tb($sf, 315, 412, 110, 50);
      $Tb($tf, 280, 475, 35, 50);
      $Tb($uf, 315, 472, 100, 50);
      $Tb($vf, 280, 535, 35, 50);
      $Tb($wf, 315, 532, 100, 50);
      $Tb($yf, 420, 395, 75, 75);
      $Tb($zf, 420, 480, 75, 75);
      $Tb($xf, 25, 540, 90, 50);

      $Tb($cf, 2, 2, 1021, 295);
      $Tb($db, 0, 0, 510, 594);
      $Tb($ui, 0, 0, 400, 370);
      $Tb(jukeboxListLabel, 63, 2, 100, 17);
      $Tb(songQueueLabel, 700, 2, 200, 17);
      $Tb(versionLabel, 165, 2, 535, 17);
      $Tb($fg, 63, 20, 448, 380);
      $Tb($eg, 0, 0, 510, 594);
      $Tb($cg, 63, 400, 448, 196);
      $Tb(activityLabel, 515, 474, 120, 17);
      $Tb($ei, 805, 4, 175, 17);
      $Tb($bi, 513, 490, 451, 105);

        //the Windows Media Player setup gets a shorter queue list
        if (songPlayer.trim().equalsIgnoreCase("wmp") || songPlayer.toLowerCase().trim().equals(
            "com.talsarel.jukeanator.player.windowsmediaplayermgr")){
          $Tb($hg, 0, 0, 450, 589);
          $Tb($gg, 513, 20, 451, 335);

          // These scaled values are worked out but never used. At a resize factor of 1.5, x would
          // come to (int)(513*1.5) = 769.
          int x = (int) (513 * dResizeFactor);
          int y = (int) (355 * dAspectRatio);
          int width = (int) (451 * dResizeFactor);
          int height = (int) (45 * dAspectRatio);
        } else {
          // Both branches place $hg the same way; only the height of $gg differs, 335 against 380,
          // which leaves a 45-pixel band under the queue list when the wmp player is in use.
          $Tb($hg, 0, 0, 450, 589);
          $Tb($gg, 513, 20, 451, 380);
        }

      $Tb(queuedCountLabel, 513, 410, 115, 17);
      $Tb(queuedCountField, 630, 405, 40, 20);
      $Tb(timeRemainingLabel, 814, 410, 100, 17);
      $Tb(timeRemainingField, 914, 405, 50, 20);
      $Tb(seekPosLabel, 513, 429, 170, 15);
      $Tb(seekSlider, 513, 445, 451, 30);
      $Tb(playNextButton, 970, 0, 48, 48);
      $Tb($ng, 970, 50, 48, 48);
      $Tb(playNowButton, 970, 100, 48, 48);
      $Tb(moveUpButton, 970, 150, 48, 48);
      $Tb(moveDownButton, 970, 200, 48, 48);
      $Tb(removeButton, 970, 250, 48, 48);
      $Tb(removeAllButton, 970, 300, 48, 48);
      $Tb($tg, 970, 350, 48, 48);
      $Tb(savePlaylistButton, 970, 400, 48, 48);
      $Tb(randomizeButton, 970, 450, 48, 48);
      $Tb(incrementButton, 970, 500, 48, 48);
      $Tb($6h, 970, 550, 48, 48);
      $Tb(reportButton, 10, 0, 48, 48);
      $Tb($2h, 10, 50, 48, 48);
      $Tb($wg, 10, 100, 48, 48);
      $Tb($xg, 10, 150, 48, 48);
      $Tb($yg, 10, 200, 48, 48);
      $Tb($zg, 10, 250, 48, 48);
      $Tb($Ag, 10, 300, 48, 48);
      $Tb($1h, 10, 350, 48, 48);
      $Tb($3h, 10, 400, 48, 48);
      $Tb($4h, 10, 450, 48, 48);
      $Tb($7h, 10, 500, 48, 48);
      $Tb($Bg, 10, 550, 48, 48);

      // An lt value above 1 selects the compact strip layout. Any other value, including zero and
      // negatives, takes the else branch, in which lt <= 0 shows $2i in place of the $0i/$1i pair.
      if (lt > 1) {
        $Tb( $Ui, 6, 2, 50, 50);
        $Tb( $Xi, 30, 102, 50, 50);
        $Tb($Xb, 103, 52, 150, 75);
        $Tb($1b, 267, 52, 150, 75);
        $Tb($Yi, 440, 52, 50, 50);
        $Tb($4i, 760, 2, 175, 23);
        $Tb($5i, 0, 7, 175, 11);
        // When single-click selection is on, the field group moves right and $7i/$8i/$9i are
        // always placed, whatever bShowNextBtn says.
        if (bEnableSingleClickSelection) {
          $Tb( $Ti, 507, 11, 50, 50);
          $Tb( $3i, 565, 6, 275, 19);
          $Tb( $6i, 565, 27, 355, textFieldHeight);
          $Tb( $0i, 950, 6, 80, 19);
          $Tb( $1i, 950, 27, 55, textFieldHeight);
          $Tb( $7i, 507, 71, 50, 50);
          $Tb( $8i, 565, 66, 275, 19);
          $Tb( $9i, 565, 87, 355, textFieldHeight);
          $Tb( $lj, 815, 115, 110, 50);
        } else {
          $Tb( $Ti, 467, 2, 50, 50);
          $Tb( $6i, 525, 19, 410, textFieldHeight);
          if( bShowNextBtn )
          {
            $Tb( $7i, 517, 51, 50, 50);
            $Tb( $8i, 575, 52, 280, 15);
            $Tb( $9i, 575, 67, 360, textFieldHeight);
          }
          if( bDynamicEnglishSpanish )
          {
            $Tb( $lj, 517, 102, 110, 50);
          }
          $Tb( $0i, 950, 3, 80, 15);
          $Tb( $1i, 950, 19, 55, textFieldHeight);
        }
        // $tk is unboxed only if bEnableAllArtistsSlider is true, because && short-circuits; when
        // the slider is on, a null $tk throws.
        if (bEnableAllArtistsSlider && $tk) {
          $Hg($jk, 60, 500, 3);
        } else {
          $Hg($jk, 73, 325, 3);
        }
        if (!bEnableAllArtistsSlider) {
          $Tb( $Wi, 30, 52, 50, 50);
          $Tb( $Zi, 440, 102, 50, 50);
          $Tb( patentLabel, 52, 128, 410, 12);
          $Tb( $bj, 52, 140, 410, 12);
        } else {
          $Tb( $Wi, 40, 62, 50, 50);
          $Tb( $Zi, 430, 62, 50, 50);
          // allArtistsSlider is placed only in the slider branch; in the other branch it keeps
          // whatever bounds it already had.
          $Tb( allArtistsSlider, 82, 128, 356, 25);
          $Tb( patentLabel, 510, 127, 410, 12);
          $Tb( $bj, 510, 139, 410, 12);
        }
        $Tb($Pi, 965, 100, 50, 50);
        $Tb(timeLeftLabel, 932, 53, 85, 15);
        $Tb(thumbPauseButton, 932, 68, 22, 18);
        $Tb(thumbNextButton, 954, 68, 22, 18);
        $Tb(thumbIncrementButton, 976, 68, 22, 18);
        $Tb(thumbDecrementButton, 998, 68, 22, 18);
        $Tb($jj, 932, 85, 85, 15);
        // When the number buttons are hidden, $mj and $nj move left onto the second row and
        // $ej/$Lb move below, so the strip has no gap.
        if (!bHideNumberBtns) {
          $Tb(numberButton1, 515, 52, 50, 50);
          $Tb(numberButton2, 565, 52, 50, 50);
          $Tb(numberButton3, 615, 52, 50, 50);
          $Tb(numberButton4, 665, 52, 50, 50);
          $Tb(numberButton5, 715, 52, 50, 50);
          $Tb($mj, 765, 52, 110, 50);
          $Tb(numberButton6, 515, 102, 50, 50);
          $Tb(numberButton7, 565, 102, 50, 50);
          $Tb(numberButton8, 615, 102, 50, 50);
          $Tb(numberButton9, 665, 102, 50, 50);
          $Tb(numberButton0, 715, 102, 50, 50);
          $Tb($nj, 765, 102, 110, 50);
          $Tb($ej, 880, 52, 150, 15);
          $Tb($Lb, 880, 67, 51, textFieldHeight);
        } else {
          $Tb($ej, 890, 104, 150, 15);
          $Tb($Lb, 890, 119, 51, textFieldHeight);
          $Tb($mj, 637, 102, 110, 50);
          $Tb($nj, 757, 102, 110, 50);
        }
      } else {
        // $Si gets bounds only when either flag is set; otherwise it is left as it was.
        if( bEnableVetoBtn ||  bEnableEnhancedKaraokeMode   )
        {
          $Tb($Si, 454, 11, 50, 50);
        }

        $Tb( $Ui, 6, 11, 50, 50);
        $Tb( $Xi, 30, 115, 50, 50);
        $Tb( $Ti, 467, 11, 50, 50);
        $Tb($Yi, 440, 64, 50, 50);
        $Tb($Xb, 103, 64, 150, 75);
        $Tb($1b, 267, 64, 150, 75);
        if (bEnableAllArtistsSlider && $tk) {
          $Hg($jk, 60, 500, 11);
        } else {
          $Hg($jk, 73, 325, 11);
        }
        if (!bEnableAllArtistsSlider) {
          $Tb( $Wi, 30, 64, 50, 50);
          $Tb( $Zi, 440, 115, 50, 50);
          $Tb( patentLabel, 52, 137, 410, 12);
          $Tb( $bj, 52, 149, 410, 12);
        } else {
          $Tb( $Wi, 40, 79, 50, 50);
          $Tb( $Zi, 430, 79, 50, 50);
          $Tb( allArtistsSlider, 82, 139, 356, 25);
          $Tb( patentLabel, 510, 123, 410, 15);
          $Tb( $bj, 510, 139, 410, 15);
        }
        $Tb($4i, 760, 2, 175, 23);
        $Tb($5i, 0, 7, 175, 11);
        $Tb( $3i, 525, 10, 280, 15);
        $Tb( $6i, 525, 27, 410, textFieldHeight);
        $Tb($Pi, 980, 115, 40, 40);
        if (!bHideNumberBtns) {
          $Tb(numberButton1, 515, 65, 50, 50);
          $Tb(numberButton2, 565, 65, 50, 50);
          $Tb(numberButton3, 615, 65, 50, 50);
          $Tb(numberButton4, 665, 65, 50, 50);
          $Tb(numberButton5, 715, 65, 50, 50);
          $Tb($mj, 765, 65, 110, 50);
          $Tb(numberButton6, 515, 115, 50, 50);
          $Tb(numberButton7, 565, 115, 50, 50);
          $Tb(numberButton8, 615, 115, 50, 50);
          $Tb(numberButton9, 665, 115, 50, 50);
          $Tb(numberButton0, 715, 115, 50, 50);
          $Tb($nj, 765, 115, 110, 50);
          if (lt <= 0) {
            $Tb(licenseButton, 950, 10, 70, 40);
          } else {
            $Tb( $0i, 950, 10, 70, 15);
            $Tb( $1i, 950, 27, 55, textFieldHeight);
          }
          $Tb( $ej, 950, 50, 150, 15);
          $Tb( $Lb, 950, 67, 55, textFieldHeight);
          $Tb( $dj, 895, 90, 150, 15);
          $Tb( $Mb, 895, 105, 75, 40);
        } else {
          if( bShowNextBtn )
          {
            $Tb( $7i, 517, 51, 50, 50);
            $Tb( $8i, 575, 50, 280, 15);
            $Tb( $9i, 575, 67, 360, textFieldHeight);
          }
          if( bDynamicEnglishSpanish )
          {
            $Tb( $lj, 517, 100, 110, 50);
          }
          $Tb($mj, 637, 100, 110, 50);
          $Tb($nj, 757, 100, 110, 50);
          if (lt <= 0) {
            $Tb(licenseButton, 950, 10, 70, 40);
          } else {
            $Tb( $0i, 950, 10, 85, 15);
            $Tb( $1i, 950, 27, 55, textFieldHeight);
          }

          $Tb( $ej, 950, 50, 150, 15);
          $Tb( $Lb, 950, 67, 55, textFieldHeight);
          $Tb($4i, 760, 2, 175, 23);
          $Tb($5i, 0, 7, 175, 11);

          if (bEnableSingleClickSelection) {
            $Tb( $Ti, 507, 11, 50, 50);
            $Tb( $3i, 565, 6, 275, 19);
            $Tb( $6i, 565, 27, 355, textFieldHeight);
            $Tb( $7i, 507, 71, 50, 50);
            $Tb( $8i, 565, 66, 275, 19);
            $Tb( $9i, 565, 87, 355, textFieldHeight);
            $Tb( $lj, 815, 115, 110, 50);
            // The x of $dj shifts by 2 pixels for each font step: 927 for size 16, 929 for size
            // 14, and 931 for any other value, null excluded.
            if (songFontSize.equals("16")) {
              $Tb( $dj, 927, 53, 150, 17);
            } else if (songFontSize.equals("14")) {
              $Tb( $dj, 929, 53, 150, 17);
            } else {
              $Tb( $dj, 931, 53, 150, 17);
            }
            $Tb( $Mb, 930, 70, 75, 42);
          } else {
            $Tb( $dj, 895, 90, 150, 15);
            $Tb( $Mb, 895, 105, 75, 40);
          }
        }
      }

    // Scroll-bar thickness grows with the song font: a size of "16" gives 18 + 16 = 34 pixels. A
    // non-numeric size throws NumberFormatException at this point.
    if( bUseBigScrollBars )
    {
      int adjBarSz = 18 + Integer.parseInt( songFontSize );

      // Each bar is fetched, changed and set back on its own pane. The preferred size takes the
      // bar's current length, which can be 0 before the first layout.
      JScrollBar hBar = $ri.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      // Wheel and arrow steps are multiplied by 10 here and by 20 on $cf. On $4e the unit step is
      // set to the block step, so a single arrow click moves a full page.
      hBar.setUnitIncrement( 10 * hBar.getUnitIncrement( ) );
      $ri.setHorizontalScrollBar( hBar );

      JScrollBar vBar = $ri.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( 10 * vBar.getUnitIncrement( ) );
      $ri.setVerticalScrollBar( vBar );

      hBar = $4e.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      hBar.setUnitIncrement( hBar.getBlockIncrement( ) );
      $4e.setHorizontalScrollBar( hBar );

      vBar = $4e.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( vBar.getBlockIncrement( ) );
      $4e.setVerticalScrollBar( vBar );

      hBar = $cf.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      hBar.setUnitIncrement( 20 * hBar.getUnitIncrement( ) );
      $cf.setHorizontalScrollBar( hBar );

      vBar = $cf.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( 20 * vBar.getUnitIncrement( ) );
      $cf.setVerticalScrollBar( vBar );

      hBar = $fg.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      hBar.setUnitIncrement( 10 * hBar.getUnitIncrement( ) );
      $fg.setHorizontalScrollBar( hBar );
      // Forcing these bars to always show keeps the list width steady, so the enlarged bars never
      // cover rows as they appear and disappear.
      $fg.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );

      vBar = $fg.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( 10 * vBar.getUnitIncrement( ) );
      $fg.setVerticalScrollBar( vBar );
      $fg.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );

      hBar = $gg.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      hBar.setUnitIncrement( 10 * hBar.getUnitIncrement( ) );
      $gg.setHorizontalScrollBar( hBar );
      $gg.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );

      vBar = $gg.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( 10 * vBar.getUnitIncrement( ) );
      $gg.setVerticalScrollBar( vBar );
      $gg.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );

      // Only the thickness of $bi changes; its unit increment and policy stay the same.
      hBar = $bi.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      vBar = $bi.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getHeight( ) ) );
    }

    // Basic karaoke mode puts the pause and volume controls, with captions, into the bottom strip;
    // enhanced karaoke mode skips this block. The new components are added to $Oi every time this
    // runs, so a second call stacks duplicates.
    if (bKaraokeMode && !bEnableEnhancedKaraokeMode) {
      JLabel pauseRejectLabel = new AntiAliasedJLabel("Pause/Reject", SwingConstants.CENTER);
      $jj.setToolTipText("Pauses/rejects the currently playing song");
      pauseRejectLabel.setForeground(Color.white);
      pauseRejectLabel.setBackground(Color.black);
      pauseRejectLabel.setFont(font10pt);
      $Oi.add(pauseRejectLabel);
      $Tb(pauseRejectLabel, 560, 145, 66, 22);

      // This volume tooltip ends up on the Pause/Reject label.
      pauseRejectLabel.setToolTipText("Increases/decreases the system volume");
      $Tb(thumbPauseButton, 560, 118, 32, 32);
      $Tb(thumbNextButton, 594, 118, 32, 32);

      // $jj is replaced by a new Volume label here, and the earlier $jj is not removed from its
      // parent.
      $jj = new AntiAliasedJLabel("Volume", SwingConstants.CENTER);
      $jj.setToolTipText("Increases/decreases the system volume");
      $jj.setForeground(Color.white);
      $jj.setBackground(Color.black);
      $jj.setFont(font10pt);
      $Oi.add($jj);
      $Tb($jj, 650, 145, 66, 22);

      $jj.setToolTipText("Increases/decreases the system volume");
      $Tb(thumbIncrementButton, 650, 118, 32, 32);
      $Tb(thumbDecrementButton, 684, 118, 32, 32);

      if (!bHideKaraokeExitBtn) {
        // The exit button is built here instead of being reused, and this panel handles its
        // clicks.
        $Cg = new JButton(loadIcon("images/exit.gif"));
        $Cg.setBorderPainted(false);
        $Cg.setToolTipText("Exits the jukebox application.");
        $Cg.setEnabled(true);
        $Cg.addActionListener(this);
        $Oi.add($Cg);
        $Tb($Cg, 925, 125, 40, 40);
      }
    }
    trace("setAllComponentBounds()", 1);
  }
	
	@SuppressWarnings({ "rawtypes" })
	private void $Hg(List buttons, int xOrigin, int panelWidth, int yOrigin)
	{
		int buttonCount = buttons.size();
		
		JButton button1 = null;
		JButton button2 = null;
		JButton button3 = null;

		int x = xOrigin;
		int y = yOrigin;

		// Previous/next navigation buttons on each side of the panel
		if (MP3Jukeboxx.bEnableAllArtistsSlider && MP3Jukeboxx.$tk == true)
		{			
			// Passes both labels as alternativeText, so Previous and Next render with the same
			// font size.
			String text[] = { Res.getMessageText("PREVIOUS"), Res.getMessageText("NEXT")};

			// With two or more buttons, the navigation buttons shrink to 75 wide to leave room.
			if (buttonCount >= 2)
			{
				// Place navigation buttons on each side of panel
				$Xb.setIcon(MP3Jukeboxx.renderEnabledButton(75, 50, Res.getMessageText("PREVIOUS"), text));
				$Xb.setDisabledIcon(MP3Jukeboxx.renderDisabledButton(75, 50, Res.getMessageText("PREVIOUS"), text));
				$Xb.setPressedIcon(MP3Jukeboxx.renderPressedButton(75, 50, Res.getMessageText("PREVIOUS"), text));
				
				$1b.setIcon(MP3Jukeboxx.renderEnabledButton(75, 50, Res.getMessageText("NEXT"), text));
				$1b.setDisabledIcon(MP3Jukeboxx.renderDisabledButton(75, 50, Res.getMessageText("NEXT"), text));
				$1b.setPressedIcon(MP3Jukeboxx.renderPressedButton(75, 50, Res.getMessageText("NEXT"), text));
	
				$Tb(this.$Xb, x, y, 75, 50);
				$Tb(this.$1b, panelWidth - 75, y, 75, 50);
			}
			else
			{
				// Place navigation buttons on each side of panel
				$Xb.setIcon(MP3Jukeboxx.renderEnabledButton(100, 50, Res.getMessageText("PREVIOUS"), text));
				$Xb.setDisabledIcon(MP3Jukeboxx.renderDisabledButton(100, 50, Res.getMessageText("PREVIOUS"), text));
				$Xb.setPressedIcon(MP3Jukeboxx.renderPressedButton(100, 50, Res.getMessageText("PREVIOUS"), text));
				
				$1b.setIcon(MP3Jukeboxx.renderEnabledButton(100, 50, Res.getMessageText("NEXT"), text));
				$1b.setDisabledIcon(MP3Jukeboxx.renderDisabledButton(100, 50, Res.getMessageText("NEXT"), text));
				$1b.setPressedIcon(MP3Jukeboxx.renderPressedButton(100, 50, Res.getMessageText("NEXT"), text));
	
				$Tb(this.$Xb, x, y, 100, 50);
				$Tb(this.$1b, panelWidth - 100, y, 100, 50);
			}
		}
						
		int buttonWidth = 125;
		int buttonHeight = 50;
		int panelMidX = panelWidth / 2;
		
		// More than 2 buttons to position?
		if (buttonCount >= 3)
		{
			button1 = (JButton)buttons.get(0);
			button2 = (JButton)buttons.get(1);
			button3 = (JButton)buttons.get(2);
			
			$Tb(button1, x, y, buttonWidth, buttonHeight);
			$Tb(button2, x + (buttonWidth + 1), y, buttonWidth, buttonHeight);
			$Tb(button3, x + (buttonWidth + 1) + (buttonWidth + 1), y, buttonWidth, buttonHeight);
		}
		else if (buttonCount >= 2)
		{
			button1 = (JButton)buttons.get(0);
			button2 = (JButton)buttons.get(1);
			
			// The pair straddles the centre, shifted 30 left. The single button in the branch
			// below is shifted 30 right instead.
			$Tb(button1, x + panelMidX - buttonWidth - 30, y, buttonWidth, buttonHeight);
			$Tb(button2, x + panelMidX + 1 - 30, y, buttonWidth, buttonHeight);
		}
		else if (buttonCount >= 1)
		{
			button1 = (JButton)buttons.get(0);
			
			$Tb(button1, x + (panelMidX - buttonWidth / 2) + 30, y, buttonWidth, buttonHeight);
		}
	}
	
	/**
	 * Method to load the specified image file.
	 */
	public static ImageIcon loadIcon(String imageFile)
	{
		return loadIcon(imageFile, true);
	}
	
	/**
	 * Method to load the specified image file.
	 */
	public static ImageIcon loadIcon(String imageFile, boolean bResize)
	{
		ImageIcon icon = null;
		
		// Original (unlocalized) file name
		String localImageFile = imageFile;
		
		// The name is localized only when both country and language differ from US/EN. For
		// example, with country MX and language ES, "a.png" becomes "a_MX_ES.png". The split is at
		// the first '.', so imageFile must contain one.
		if (country.equals(MP3Jukeboxx.COUNTRY_US) == false && language.equals(MP3Jukeboxx.LANGUAGE_EN) == false)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(imageFile.substring(0, imageFile.indexOf('.')));
			sb.append("_");
			sb.append(country);
			sb.append("_");
			sb.append(language);
			sb.append(imageFile.substring(imageFile.indexOf('.')));
			
			imageFile = sb.toString();

			MP3Jukeboxx.trace("Attempting to load from file system: " + imageFile);
		}
		
		try
		{
			// The file system is not tried for the unlocalized name, only the classpath.
			icon = new ImageIcon(imageFile);			
		}
		catch (Exception e)
		{
		}
		
		if (icon == null || icon.getIconWidth() <= 0)
		{
			try
			{
	        	icon = new ImageIcon(MP3Jukeboxx.class.getResource("/" + imageFile));
			}
			catch (Exception e)
			{
				
			}
		}
		
		if (icon == null || icon.getIconWidth() <= 0)
		{
			try
			{
	        	icon = new ImageIcon(MP3Jukeboxx.class.getResource("/" + localImageFile));
			}
			catch (Exception e)
			{
				
			}
		}

		// If we failed to load the file, throw an exception...
		if (icon == null || icon.getIconWidth() <= 0)
		{
			throw new NullPointerException("ERROR: Could not load image: " + imageFile);
		}
		
		// Default resolution? Nothing to do
		if (bResize == true && (screenWidth == 1024 && screenHeight == 768) == false)
		{
			// Scale rendered image based on the current resolution
			int originalWidth = icon.getIconWidth();
			int originalHeight = icon.getIconHeight();
			
			// Compute new dimensions based on resizing factor
			int resizedWidth = (int) ((double) originalWidth * dResizeFactor);
			int resizedHeight = (int) ((double) originalHeight * dAspectRatio);
			
			Image i = icon.getImage().getScaledInstance(resizedWidth, resizedHeight, java.awt.Image.SCALE_SMOOTH);

			icon = new ImageIcon(i);
		}
		
		return icon;
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderEnabledRedButton(int width, int height, String text, String alternativeText[])
	{
		// Create enabled 3d web button
		return renderButton("ENABLED", width, height, text, alternativeText, true);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderEnabledRedButton(int width, int height, String text)
	{
		return renderEnabledRedButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderDisabledRedButton(int width, int height, String text, String alternativeText[])
	{
		// Create disabled 3d web button
		return renderButton("DISABLED", width, height, text, alternativeText, true);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderDisabledRedButton(int width, int height, String text)
	{
		return renderDisabledRedButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderPressedRedButton(int width, int height, String text, String alternativeText[])
	{
		// Create pressed 3d web button
		return renderButton("PRESSED", width, height, text, alternativeText, true);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderPressedRedButton(int width, int height, String text)
	{
		return renderPressedRedButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderEnabledButton(int width, int height, String text, String alternativeText[])
	{
		// Create enabled 3d web button
		return renderButton("ENABLED", width, height, text, alternativeText, false);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderEnabledButton(int width, int height, String text)
	{
		return renderEnabledButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderDisabledButton(int width, int height, String text, String alternativeText[])
	{
		// Create disabled 3d web button
		return renderButton("DISABLED", width, height, text, alternativeText, false);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderDisabledButton(int width, int height, String text)
	{
		return renderDisabledButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderPressedButton(int width, int height, String text, String alternativeText[])
	{
		// Create pressed 3d web button
		return renderButton("PRESSED", width, height, text, alternativeText, false);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderPressedButton(int width, int height, String text)
	{
		return renderPressedButton(width, height, text, null);
	}

	/**
	 * Method to render a toggle button in the enabled state.
	 */
	public static ImageIcon renderToggleEnabledButton()
	{
		return renderButton("TOGGLEDISABLED", 30, 20, "", null, false);
	}

	/**
	 * Method to render a toggle button in the pressed state.
	 */
	public static ImageIcon renderTogglePressedButton()
	{
		return renderButton("TOGGLEPRESSED", 30, 20, "", null, false);
	}

	/**
	 * Method to render a toggle button in the disabled state.
	 */
	public static ImageIcon renderToggleDisabledButton()
	{
		// Create toggle button
		return renderButton("TOGGLEENABLED", 30, 20, "", null, false);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderButton(String imageType, int width, int height, String text, String alternativeText[], boolean bFlag)
	{
		int orignalWidth = width;
		int originalHeight = height;
		
		Image i = null;
		String resourceName = null;
		ImageIcon icon = null;
		
		// Any imageType not listed here throws. ENABLED and DISABLED share one image, and so do
		// the two toggle states. Grayscale comes only from the DISABLED suffix check further down.
		if (imageType.equals("PRESSED"))
		{
			if (bFlag == true)
			{
				resourceName = "3dwebutton_red_pressed.png";
				icon = MP3Jukeboxx.pressedRedButtonIcon;
			}
			else
			{
				resourceName = "3dwebutton_pressed.png";
				icon = MP3Jukeboxx.pressedButtonIcon;
			}
		}
		else if (imageType.equals("ENABLED") || imageType.equals("DISABLED"))
		{
			if (bFlag == true)
			{	
				resourceName = "3dwebutton_red.png";
				icon = MP3Jukeboxx.enabledRedButtonIcon;
			}
			else
			{
				resourceName = "3dwebutton.png";
				icon = MP3Jukeboxx.enabledButtonIcon;
			}
		}
		else if (imageType.equals("TOGGLEPRESSED"))
		{
			resourceName = "togglebuttonpressed.png";
			icon = MP3Jukeboxx.togglePressedIcon;
		}
		else if (imageType.equals("TOGGLEENABLED") || imageType.equals("TOGGLEDISABLED"))
		{
			resourceName = "togglebutton.png";
			icon = MP3Jukeboxx.toggleEnabledIcon;
		}
		else
		{
			throw new IllegalStateException("Unsupported imageType: " + imageType);
		}

		// Support 2 lines of text
		String text2 = null;
		
		int index = -1;
		if ((index = text.indexOf('\r')) != -1)
		{
			text2 = text.substring(index + 1);
			text = text.substring(0, index);
		}

		// Tries the working directory first, then the classpath. If the classpath lookup fails,
		// the exception is logged and icon keeps the zero-width file-system result. That result is
		// still cached, so the lookup is never retried.
		if (icon == null)
		{
		    icon = new ImageIcon("images/" + resourceName);
		    
			if (icon == null || icon.getIconWidth() <= 0)
			{
				try
				{
		        	icon = new ImageIcon(MP3Jukeboxx.class.getResource("/images/" + resourceName));
				}
				catch (Exception e)
				{
					MP3Jukeboxx.trace("Unable to load button file: " + resourceName + ", error: " + e.getMessage());
					MP3Jukeboxx.logException(e);
				}
			}
			
			if (imageType.equals("PRESSED"))
			{
				if (bFlag == true)
				{
					MP3Jukeboxx.pressedRedButtonIcon = icon;
				}
				else
				{
					MP3Jukeboxx.pressedButtonIcon = icon;
				}
			}
			else if (imageType.equals("ENABLED") || imageType.equals("DISABLED"))
			{
				if (bFlag == true)
				{					
					MP3Jukeboxx.enabledRedButtonIcon = icon;
				}
				else
				{
					MP3Jukeboxx.enabledButtonIcon = icon;
				}
			}
			else if (imageType.equals("TOGGLEPRESSED"))
			{
				MP3Jukeboxx.togglePressedIcon = icon;
			}
			else if (imageType.equals("TOGGLEENABLED") || imageType.equals("TOGGLEDISABLED"))
			{
				MP3Jukeboxx.toggleEnabledIcon = icon;
			}
		}

		// Default resolution? Nothing to do
		if ((screenWidth == 1024 && screenHeight == 768) == false)
		{
			// Scale rendered image based on the current resolution
		
			// Compute new dimensions based on resizing factor
			width = (int) ((double) width * dResizeFactor);
			height = (int) ((double) height * dAspectRatio);
		}

		i = icon.getImage().getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH);
		// Wrapping the scaled image in an ImageIcon waits for it to finish loading. Without this,
		// drawImage could paint an incomplete image.
		i = new ImageIcon(i).getImage();

		BufferedImage image = null;

		if (imageType.endsWith("DISABLED"))
		{
			image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
		}
		else
		{
			image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		}
		
		AffineTransform xform = new AffineTransform();
		
		Graphics2D g2 = image.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		// Draw the button icon
		g2.drawImage(i, xform, null);
		
		// Default font size when there is no text
		int iFontSize = 8;
		
		// Compute size of font to use for this button
		if (!text.isEmpty())
		{
			iFontSize = measureFontSize(g2, width, text);
			
			if (text2 != null)
			{
				int iFontSize2 = measureFontSize(g2, width, text2);
				
				if (iFontSize2 < iFontSize)
					iFontSize = iFontSize2;
			}
		}
		
		if (alternativeText != null)
		{
			for (int index2 = 0; index2 < alternativeText.length; index2++)
			{
				String altText = alternativeText[index2];
				String altText2 = null;

				int index3 = -1;
				if ((index3 = altText.indexOf('\r')) != -1)
				{
					altText2 = altText.substring(index3 + 1);
					altText = altText.substring(0, index3);
				}

				int iFontSize2 = measureFontSize(g2, width, altText);
				
				if (altText2 != null)
				{
					int iFontSize3 = measureFontSize(g2, width, altText2);
					
					if (iFontSize3 < iFontSize2)
						iFontSize2 = iFontSize3;
				}
				
				if (iFontSize2 < iFontSize)
					iFontSize = iFontSize2;
			}
		}
		
		// Hack for font too large
		if (text.contains("English") || text.contains("Inglés"))
		{
			iFontSize -= 7;
		}
		
		int x = 0;
		int y = 0;
		int x2 = 0;
		int y2 = 0;
		
		// Create font
		Font font = (Font) MP3Jukeboxx.fontMap.get(iFontSize);
		
		if (font == null)
		{
			font = new Font(MP3Jukeboxx.songFontName, Font.BOLD, iFontSize);
			MP3Jukeboxx.fontMap.put(iFontSize, font);
		}

		g2.setFont(font);
		
		// Adjust the text
		FontMetrics fontMetrics = g2.getFontMetrics();
			
		x = (width - fontMetrics.stringWidth(text)) / 2;
		// Baseline that centres one line of text vertically. With two lines, the first is drawn
		// iFontSize/2 above this baseline and the second iFontSize/2 below it.
		y = fontMetrics.getAscent() + (height - (fontMetrics.getAscent() + fontMetrics.getDescent())) / 2;
		
		if (text2 != null)
		{
			x2 = (width - fontMetrics.stringWidth(text2)) / 2;
			y2 = y + iFontSize / 2;
		}
		
		if (imageType.endsWith("PRESSED"))
		{
			g2.setColor(Color.lightGray);
		}
		else
		{
			g2.setColor(Color.white);
		}

		// Small button with 2 lines of text or the Admin label?
		if (orignalWidth == 50 && originalHeight == 50)
		{
			if (text2 != null || text.equals("Admin"))
			{
				y -= 2;
				y2 -= 2;
			}
		}
		
		if (text2 != null)
		{
			g2.drawString(text, x, (y - iFontSize / 2));
			g2.drawString(text2, x2, y2);
		}
		else
		{
			g2.drawString(text, x, y);
		}
		
		g2.dispose();
		
		return new ImageIcon(image);
	}

	/**
	 * The way this method works is it will start with a font size of
	 * 8 and will measure the font. It incrementally increases a point size
	 * of font until it determines that the specified width will be
	 * completely filled.
	 */
	private static int measureFontSize(Graphics2D g2, int width, String text)
	{
		int iFontSize = 8;
		
		// Pads a single visible character with two spaces on each side so it measures wider.
		// Otherwise a lone glyph would drive the font toward a height that no longer fits the
		// button.
		if (text.trim().length() == 1)
		{
			text = "  " + text + "  ";
		}

		String text2 = null;
		
		int index = -1;
		if ((index = text.indexOf('\r')) != -1)
		{
			text2 = text.substring(index + 1);
			text = text.substring(0, index);
			
			String[] altArray = new String[2];
			
			altArray[0] = text;
			altArray[1] = text2;
			
		    Font font = null;

			for (int index2 = 0; index2 < altArray.length; index2++)
			{
				String altText = altArray[index2];
				
				FontMetrics fontMetrics = null;
			    				
			    float ratio = 0.0f;
			    
			    while (ratio <= .62f)
			    {
					// Create font
					font = (Font) MP3Jukeboxx.fontMap.get(iFontSize);
					
					if (font == null)
					{
						font = new Font(MP3Jukeboxx.songFontName, Font.BOLD, iFontSize);
						MP3Jukeboxx.fontMap.put(iFontSize, font);
					}

					g2.setFont(font);
					
					// Adjust the font size to fit within the specified width
					fontMetrics = g2.getFontMetrics();
		
					// Width is the scaled button width passed in by renderButton. For example, a
					// 125-pixel button stops once the text passes 77.5 pixels.
					ratio = (float) fontMetrics.stringWidth(altText) / width;
						
					// Continue increasing the size of the font until we fill the specified width
					if (ratio <= .62f)
					{
						iFontSize++;
					}
			    }
			}
		}
		else
		{
			// Iteratively fill the width incrementing in size
			String altArray[] = { text };

		    Font font = null;

			for (int index2 = 0; index2 < altArray.length; index2++)
			{
				String altText = altArray[index2];
				
				FontMetrics fontMetrics = null;
			    				
			    float ratio = 0.0f;
			    
			    while (ratio <= .62f)
			    {
					// Create font
					font = (Font) MP3Jukeboxx.fontMap.get(iFontSize);
					
					if (font == null)
					{
						font = new Font(MP3Jukeboxx.songFontName, Font.BOLD, iFontSize);
						MP3Jukeboxx.fontMap.put(iFontSize, font);
					}

					g2.setFont(font);
					
					// Adjust the font size to fit within the specified width
					fontMetrics = g2.getFontMetrics();
		
					ratio = (float) fontMetrics.stringWidth(altText) / width;
						
					// Continue increasing the size of the font until we fill the specified width
					if (ratio <= .62f)
					{
						iFontSize++;
					}
			    }
			}
		}

		return iFontSize;
	}
	
	protected static void setScaledSize(JComponent component, int width, int height)
	{
		// Compute new dimensions based on resizing factor
		width = (int) ((double) width * dResizeFactor);
		height = (int) ((double) height * dAspectRatio);

		component.setSize(width, height);
	}

	/**
	 * Scales design-space coordinates to the current screen. x and width use dResizeFactor, y and
	 * height use dAspectRatio.
	 */
	protected static void $Tb(JComponent component, int x, int y, int width, int height)
	{
		x = (int) ((double) x * dResizeFactor);
		y = (int) ((double) y * dAspectRatio);
		
		width = (int) ((double) width * dResizeFactor);
		height = (int) ((double) height * dAspectRatio);

		component.setBounds(x, y, width, height);
	}

	// Windows shutdown
	public static void shutdownOperatingSystem()
	{
		// The native calls are used only on Windows with an x86 architecture string, meaning a
		// 32-bit JRE. Other platforms get fixed defaults or a message instead.
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			MP3Jukeboxx.trace("Requesting System to be shutdown.");

			// Shutdown the system
			JukeANatorWin32.setWin32SystemShutdown();
		}
	}
	
	// OS Volume
	public static void setVolumeMute(boolean mute)
	{
		if (mute == true)
		{
			muteLineIn();
			
			if (osName.startsWith("Windows") && osArch.contains("x86"))
			{	
				JukeANatorWin32.setWin32LineInMute(1);
			}
			
			MP3Jukeboxx.bVolumeMuted = true;
		}
		else
		{
			unmuteLineIn();
			
			if (osName.startsWith("Windows") && osArch.contains("x86"))
			{
			}
			
			MP3Jukeboxx.bVolumeMuted = false;
		}
	}
	
	private static void muteLineIn()
	{
		MP3Jukeboxx.setNirCmdLineIn(true);
	}
	
	private static void unmuteLineIn()
	{
		MP3Jukeboxx.setNirCmdLineIn(false);
	}

	/**
	 * Runs nircmd.exe asynchronously, setting both channels to 0 or to the stored line-in level.
	 * The process is not waited on, and failures are only printed. bEnableNirCmdForLineInVolume
	 * must be non-null, and when unmuting, lineInVolumeLevel must be non-null.
	 */
	private static void setNirCmdLineIn(boolean mute)
	{
		// Line in enabled with NIRCMD?
		if (bEnableNirCmdForLineInVolume == true)
		{
			// Set native line in volume 
			try
			{
				String cmd[] = {"nircmd.exe", "setvolume", "7", "0", "0" };
				
				if (mute == false)
				{
					String volumeStr = Integer.toString(toWin32Volume(MP3Jukeboxx.$3k));
					cmd[3] = volumeStr;
					cmd[4] = volumeStr;
				}
				
				MP3Jukeboxx.trace("Setting line in volume via NIRCMD.EXE: " + Arrays.toString(cmd));
				Runtime.getRuntime().exec(cmd);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static int getMasterVolume()
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			return fromWin32Volume(JukeANatorWin32.getWin32MasterVolume());
		}
		
		// Without native access, the master volume is reported as 100. Line-in and wave volume
		// report 75.
		return 100;	
	}
	
	public static void setMasterVolume(int volume)
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			JukeANatorWin32.setWin32MasterVolume(toWin32Volume(volume));
		}
	}

	public static int getLineInVolume()
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			return fromWin32Volume(JukeANatorWin32.getWin32LineInVolume());
		}
	
		System.err.println("Unable to get line in volume because a 64-bit JRE was detected...");
		return 75;
	}

	public static void setLineInVolume(int volume)
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			JukeANatorWin32.setWin32LineInVolume(toWin32Volume(volume));
		}
		else
		{
			System.err.println("Unable to set line in volume because a 64-bit JRE was detected...");
		}
	}
	
	public static int getWaveVolume()
	{	
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			return fromWin32Volume(JukeANatorWin32.getWin32WaveVolume());
		}
		
		System.err.println("Unable to get wave volume because a 64-bit JRE was detected...");
		return 75;
	}
	
	public static void setWaveVolume(int volume)
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			JukeANatorWin32.setWin32WaveVolume(toWin32Volume(volume));
		}
		else
		{
			System.err.println("Unable to set wave volume because a 64-bit JRE was detected...");
		}
	}

	/**
	 * Maps a 0-100 percentage onto the 0-65535 range the Win32 calls take, rounding up and
	 * clamping. For example, 50 * 655.35 = 32767.5, which becomes 32768, and 101 is clamped to
	 * 65535.
	 */
	private static int toWin32Volume(int volume)
	{
		// Transform to Windows volume control value 0x00000 - 0xFFFF
		double ev = volume;
		ev = ev * 655.35;
		volume = (int) Math.ceil(ev);	
	
		if (volume < 0)
		{
			volume = 0;			
		}
		else if (volume > 65535)
		{
			volume = 65535;
		}
		
		return volume;
	}

	/**
	 * Inverse of toWin32Volume, rounding up and clamping to 0-100. 32768 / 655.35 = 50.0008, which
	 * becomes 51, so a round trip of 50 reads back as 51.
	 */
	private static int fromWin32Volume(int volume)
	{
		// Transform from Windows volume control value 0x00000 - 0xFFFF
		double ev = volume;
		ev = ev / 655.35;
		// Math.ceil means any nonzero raw value reads back as at least 1.
		volume = (int) Math.ceil(ev);	
	
		if (volume < 0)
		{
			volume = 0;			
		}
		else if (volume > 100)
		{
			volume = 100;
		}
		
		return volume;
	}

	public static void copyLocalFile(String sourceFilePath, String targetFilePath)
	{
		copyLocalFile(sourceFilePath, targetFilePath, false);		
	}
	
	/**
	 * Copies a file unless the target already exists and bOverride is false. Errors are logged
	 * rather than thrown, so a failed copy can leave a partial target file.
	 */
	public static void copyLocalFile(String sourceFilePath, String targetFilePath, boolean bOverride)
	{
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		
		try
		{
			// Check target does not exits already
			File targetFile = new File(targetFilePath);
						
			if (targetFile.exists() == true && bOverride == false)
			{
				return;
			}
			
			trace("copyLocalFile: src: [" + sourceFilePath + "], dst: [" + targetFilePath + "].");

			File sourceFile = new File(sourceFilePath);

			input = new BufferedInputStream(new FileInputStream(sourceFile), 4096);
			output = new BufferedOutputStream(new FileOutputStream(targetFile), 4096);
			
			byte[] buf = new byte[4096];

			int i;
			
			while ((i = input.read(buf)) != -1)
			{
				// read(byte[]) returns 0 only for an empty buffer. This branch falls back to
				// reading a single byte so the loop still makes progress.
				if (i == 0)
				{
					i = input.read();
					
					if (i < 0)
					{
						break;
					}
					
					output.write(i);
				}
				else 
				{
					output.write(buf, 0, i);
				}
			}
		}
		catch (Exception e)
		{
			MP3Jukeboxx.logException(e, MP3Jukeboxx.mp3Jukeboxx);
		}
		finally
		{
			try
			{
				if (input != null)
				{
					input.close();
				}
				
				if (output != null)
				{
					output.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.err.println("Could not close resources for local file copy: " + e.getMessage());
			}
		}		
	}
	
	/**
	 * Switches between US English and MX Spanish. Any pairing other than US/EN goes to US/EN.
	 */
	protected void toggleLanguage()
	{
		if (country.equals(MP3Jukeboxx.COUNTRY_US) && language.equals(MP3Jukeboxx.LANGUAGE_EN))
		{
			country = COUNTRY_MX;
			language = LANGUAGE_ES;
		}
		else
		{
			country = COUNTRY_US;
			language = LANGUAGE_EN;	
		}
		
		initLanguageElements(language, country);
	}

    /**
     * Switches every user-visible string on the jukebox form to the language given by languageFile
     * and code. Res must be initialised first, because every Res.getMessageText call below reads
     * from the newly loaded resources. The method expects the labels, buttons, tables, keyboard
     * panel and confirmation dialog to be built already, since it dereferences each of them
     * without null checks.
     */
    private void initLanguageElements(String languageFile, String code) {
        // Init the language resources
        Res.initLanguageElements(languageFile, code);

        // Define the label sets for the button icon images of this form
        String[] goButtonString = {
            Res.getMessageText("GO"),
            Res.getMessageText("CLEAR"),
            Res.getMessageText("CLOSE")
        };

        // Each label set lists every caption that shares one button size. The render calls below
        // receive the whole set along with the single caption they draw, so buttons of the same
        // family are rendered against the same group of captions.
        String[] upDownButtonString = {
            Res.getMessageText("UP"),
            Res.getMessageText("DOWN")
        };

        String[] enterCancelButtonString = {
            Res.getMessageText("ENTER"),
            Res.getMessageText("CANCEL")
        };

        String[] previousNextButtonString = {
            Res.getMessageText("PREVIOUS"),
            Res.getMessageText("NEXT")
        };

        String[] searchPopularGenresButtonString = {
            Res.getMessageText("SEARCH"),
            Res.getMessageText("POPULAR"),
            Res.getMessageText("GENRES")
        };

        // "Admin" is not localised, yet it belongs to the same label set as the 50x50 navigation
        // buttons.
        String[] searchUpNowBackButtonString = {
            Res.getMessageText("BACK"),
            Res.getMessageText("TOP"),
            Res.getMessageText("PREV_GENRE"),
            Res.getMessageText("NEXT_GENRE"),
            Res.getMessageText("BOTTOM"),
            Res.getMessageText("UP_NOW"),
            Res.getMessageText("UP_NEXT"),
            "Admin"
        };

        // Hides the display panel until every label, table and button icon below has been rebuilt
        // in the new language, so the user never sees a half-updated screen; the matching
        // setVisible(true) is the last step of this method.
        $Oi.setVisible(false);

        //
        // Load the table header names for the popular table
        //
        $Tf = Res.getMessageText("POPULAR_COLUMN_RANK");
        $Uf = Res.getMessageText("POPULAR_COLUMN_AGE");
        $Vf = Res.getMessageText("POPULAR_COLUMN_NUMBER_OF_PLAYS");
        $Wf = Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY");
        $Xf = Res.getMessageText("POPULAR_COLUMN_STYLE");
        // With single-click selection on, the CD column of the popular table gets the "CD title"
        // caption instead of the plain "CD" caption. bEnableSingleClickSelection is a Boolean and
        // is unboxed here, so it must be set before this method runs.
        if (bEnableSingleClickSelection)
        {
            $Yf = Res.getMessageText("POPULAR_COLUMN_CD_TITLE");
        }
        else
        {
            $Yf = Res.getMessageText("POPULAR_COLUMN_CD");
        }

        $Zf = Res.getMessageText("POPULAR_COLUMN_TRACK_ARTIST_SONG");

        // Init the search table column header text
        $vi = Res.getMessageText("SEARCH_COLUMN_1");
        // Init the label for the "Artist" search by button
        $Ei.setText(Res.getMessageText("SEARCH_BY_ARTIST"));
        // Init the label for the "Song" search by button
        $Gi.setText(Res.getMessageText("SEARCH_BY_SONG"));
        // Init the label for the "CD Title" search by button
        $Ii.setText(Res.getMessageText("SEARCH_BY_CD_TITLE"));

        // Init the search all label
        $Ki.setText(Res.getMessageText("ALL"));

        // Init the search results label
        $wi.setText(Res.getMessageText("SEARCH_RESULTS_LABEL"));

        // Init the "Search for" label
        $xi.setText(Res.getMessageText("SEARCH_FOR_LABEL"));

        // Init the search button tool tip text
        $yi.setToolTipText(Res.getMessageText("SEARCH_TOOL_TIP"));

        // Init the clear button tool tip text
        $zi.setToolTipText(Res.getMessageText("SEARCH_CLEAR_TOOL_TIP"));

        // Init the Search By label
        $Di.setText(Res.getMessageText("SEARCH_BY_LABEL"));

        // Init the Genre Label
        $3e.setText(Res.getMessageText("GENRE_LABEL"));

        // Init the now playing label text
        $3i.setText(Res.getMessageText("NOW_PLAYING_LABEL"));

        // Init the next to play label text
        $8i.setText(Res.getMessageText("NEXT_TO_PLAY_LABEL"));

        // Init the "Paused" label text
        $5i.setText(Res.getMessageText("PAUSED_LABEL"));

        // Init the total cds label text
        $0i.setText(Res.getMessageText("TOTAL_CDS_LABEL"));

        // Init the selections remaining label
        $dj.setText(Res.getMessageText("SELECTIONS_REMAINING_LABEL"));

        // Init the selection label
        $ej.setText(Res.getMessageText("SELECTION_LABEL"));

        // Init the 'View' label text
        $ef.setText(Res.getMessageText("VIEW"));

        // Init the 'Song' label text
        $if.setText(Res.getMessageText("SONG"));

        // Init the 'CD' label text
        $kf.setText(Res.getMessageText("CD"));

        // Init the 'Ranking' label text
        $ff.setText(Res.getMessageText("RANKING"));

        // Init the 'Normal' label text
        $mf.setText(Res.getMessageText("NORMAL"));

        // Init the 'Power' label text
        $of.setText(Res.getMessageText("POWER"));

        // Init the 'Display' label text
        $gf.setText(Res.getMessageText("DISPLAY"));

        // Init the 'Top 50' label text
        $qf.setText(Res.getMessageText("TOP_50"));

        // Init the 'Top 100' label text
        $sf.setText(Res.getMessageText("TOP_100"));

        // Init the 'All' label text
        $uf.setText(Res.getMessageText("ALL"));

        // Init the 'Recent' label text
        $wf.setText(Res.getMessageText("RECENT"));

        // Rebuild the popular table model
        $Sf = new PopularTableModel($Gf, $Hf);
        // The popular table model is recreated rather than updated, so the new column header
        // strings loaded above are used. It is rebuilt from the same $Gf list and $Hf entry count,
        // 50 by default, so the rows shown do not change.
        $db.setModel($Sf);

        // This call comes after the popular model is replaced and before the search model is
        // replaced; keep that order if these steps are moved.
        $Se();

        // The search table model is rebuilt around the old model's data list, so existing search
        // results survive the language switch. $ti must therefore be non-null before this runs,
        // even though its field starts out as null.
        $ti = new SearchTableModel($ti.getDataList());
        $ui.setModel($ti);
        
        // This call comes after the search model and table have been replaced.
        $Te();

        // Init the keyboard language elements
        $5c.initLanguageElements();

        // Collects every CD panel whose image and message text depend on the language, so CDPanel
        // can refresh them in one pass. $Mi and $on may still be null here; both are added whether
        // or not they are set.
        List cdPanelList = new ArrayList();
        cdPanelList.add($Ve);
        cdPanelList.add($We);
        cdPanelList.add($Xe);
        cdPanelList.add(cdPanelBottomRight);
        cdPanelList.add($5e);
        cdPanelList.add($6e);

        //
        // Init the image and msg text used by the popup panels...
        //
        cdPanelList.add($df);
        cdPanelList.add($Mi);

        cdPanelList.add(cdPanel);
        // The instruction image is prepared before CDPanel.initLanguageElements walks the panel
        // list.
        CDPanel.initInstructImage();
        CDPanel.initLanguageElements(cdPanelList);

        /*************************
         * The Go button...
         */
        // Create the enabled go button icon
        Icon buttonIcon = renderEnabledButton(90,
                                              50,
                                              Res.getMessageText("GO"),
                                              goButtonString);
        // Set the go button icon
        $yi.setIcon(buttonIcon);
        // Set the disabled go button icon
        Icon buttonDisabledIcon = renderDisabledButton(90,
                                                       50,
                                                       Res.getMessageText("GO"),
                                                       goButtonString);
        $yi.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed go button icon
        Icon buttonPressedIcon = renderPressedButton(90,
                                                     50,
                                                     Res.getMessageText("GO"),
                                                     goButtonString);
        $yi.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the Go button...
         */

        /*************************
         * The Clear button...
         */
        buttonIcon = renderEnabledButton(90,
                                         50,
                                         Res.getMessageText("CLEAR"), 
                                         goButtonString);
        // Set the clear button icon
        $zi.setIcon(buttonIcon);
        // Set the disabled clear button icon
        buttonDisabledIcon = renderDisabledButton(90,
                                                  50,
                                                  Res.getMessageText("CLEAR"),
                                                  goButtonString);
        $zi.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed clear button icon
        buttonPressedIcon = renderPressedButton(90,
                                                50,
                                                Res.getMessageText("CLEAR"),
                                                goButtonString);
        $zi.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the Clear button...
         */

        /*************************
         * The Close (search panel) button...
         */
        buttonIcon = renderEnabledButton(90,
                                         50,
                                         Res.getMessageText("CLOSE"),
                                         goButtonString);
        // Set the Close button icon
        $Ai.setIcon(buttonIcon);
        // Set the disabled close button icon
        buttonDisabledIcon = renderDisabledButton(90,
                                                  50,
                                                  Res.getMessageText("CLOSE"),
                                                  goButtonString);
        $Ai.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed close button icon
        buttonPressedIcon = renderPressedButton(90,
                                                50,
                                                Res.getMessageText("CLOSE"),
                                                goButtonString);
        $Ai.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the Close (search panel) button...
         */

        /*************************
         * The scroll up button...
         */
        buttonIcon = renderEnabledButton(75,
                                         75,
                                         Res.getMessageText("UP"),
                                         upDownButtonString);
        // Set the up button icon
        $Bi.setIcon(buttonIcon);
        // Set the disabled up button icon
        buttonDisabledIcon = renderDisabledButton(75,
                                                  75,
                                                  Res.getMessageText("UP"),
                                                  upDownButtonString);
        $Bi.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed up button icon
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("UP"),
                                                upDownButtonString);
        $Bi.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the scroll up button...
         */

        /*************************
         * The scroll down button...
         */
        buttonIcon = renderEnabledButton(75,
                                         75,
                                         Res.getMessageText("DOWN"),
                                         upDownButtonString);
        // Set the down button icon
        $Ci.setIcon(buttonIcon);
        // Set the disabled down button icon
        buttonDisabledIcon = renderDisabledButton(75,
                                                  75,
                                                  Res.getMessageText("DOWN"),
                                                  upDownButtonString);
        $Ci.setDisabledIcon(buttonDisabledIcon);
        // Set the pressed down button icon
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("DOWN"),
                                                upDownButtonString);
        $Ci.setPressedIcon(buttonPressedIcon);
        /*************************
         * The end of the scroll down button...
         */

        /*********************************
         * The up button on the ranking panel...
         */
        buttonIcon =  renderEnabledButton(75,
                                          75,
                                          Res.getMessageText("UP"),
                                          upDownButtonString);
        // The ranking panel's up and down buttons get enabled and pressed icons only. Disabling
        // them falls back to Swing's default rendering of the enabled icon rather than a custom
        // disabled image.
        $8e.setIcon(buttonIcon);
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("UP"),
                                                upDownButtonString);
        $8e.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the up button...
         */

        /*********************************
         * The down button on the ranking panel...
         */
        buttonIcon =  renderEnabledButton(75,
                                          75,
                                          Res.getMessageText("DOWN"),
                                          upDownButtonString);
        $9e.setIcon(buttonIcon);
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("DOWN"),
                                                upDownButtonString);
        $9e.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the down button...
         */

        /*********************************
         * The close button on the ranking panel...
         */
        buttonIcon =  renderEnabledButton(90,
                                          50,
                                          Res.getMessageText("CLOSE"),
                                          goButtonString);
        // The ranking-panel close button uses the same 90x50 size and Go/Clear/Close label set as
        // the search panel's buttons, so all close buttons look alike.
        $af.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(90,
                                                  50,
                                                  Res.getMessageText("CLOSE"),
                                                  goButtonString);
        $af.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(90,
                                                50,
                                                Res.getMessageText("CLOSE"),
                                                goButtonString);

        $af.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the close button...
         */

        /*********************************
         * The up button on the popular popup panel...
         */
        buttonIcon =  renderEnabledButton(75,
                                          75,
                                          Res.getMessageText("UP"),
                                          upDownButtonString);
        $yf.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(75,
                                                  75,
                                                  Res.getMessageText("UP"),
                                                  upDownButtonString);
        $yf.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("UP"),
                                                upDownButtonString);
        $yf.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the up button...
         */

        /*********************************
         * The down button on the popular popup panel...
         */
        buttonIcon =  renderEnabledButton(75,
                                          75,
                                          Res.getMessageText("DOWN"),
                                          upDownButtonString);
        $zf.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(75,
                                                  75,
                                                  Res.getMessageText("DOWN"),
                                                  upDownButtonString);
        $zf.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(75,
                                                75,
                                                Res.getMessageText("DOWN"),
                                                upDownButtonString);
        $zf.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the down button...
         */

        /*********************************
         * The close button on the popular popup panel...
         */
        buttonIcon =  renderEnabledButton(90,
                                          50,
                                          Res.getMessageText("CLOSE"),
                                          goButtonString);
        $xf.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(90,
                                                  50,
                                                  Res.getMessageText("CLOSE"),
                                                  goButtonString);
        $xf.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(90,
                                                50,
                                                Res.getMessageText("CLOSE"),
                                                goButtonString);
        $xf.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the close button...
         */

        /*********************************
         * The Search button...
         */
        buttonIcon =  renderEnabledButton(125,
                                          50,
                                          Res.getMessageText("SEARCH"),
                                          searchPopularGenresButtonString);
        // The Search, Popular and Genres buttons share a 125x50 size and are all rendered against
        // the same three-caption set.
        $Vi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(125,
                                                  50,
                                                  Res.getMessageText("SEARCH"),
                                                  searchPopularGenresButtonString);
        $Vi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(125,
                                                50,
                                                Res.getMessageText("SEARCH"),
                                                searchPopularGenresButtonString);
        $Vi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the search button...
         */

        /*********************************
         * The Popular button...
         */
        buttonIcon =  renderEnabledButton(125,
                                          50,
                                          Res.getMessageText("POPULAR"),
                                          searchPopularGenresButtonString);
        $Qi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(125,
                                                  50,
                                                  Res.getMessageText("POPULAR"),
                                                  searchPopularGenresButtonString);
        $Qi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(125,
                                                50,
                                                Res.getMessageText("POPULAR"),
                                                searchPopularGenresButtonString);
        $Qi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the popular button...
         */

        /*********************************
         * The Genres button...
         */
        buttonIcon =  renderEnabledButton(125,
                                          50,
                                          Res.getMessageText("GENRES"),
                                          searchPopularGenresButtonString);
        $Ri.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(125,
                                                  50,
                                                  Res.getMessageText("GENRES"),
                                                  searchPopularGenresButtonString);
        $Ri.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(125,
                                                50,
                                                Res.getMessageText("GENRES"),
                                                searchPopularGenresButtonString);
        $Ri.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the genres button...
         */

        /*********************************
         * The Up Now button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("UP_NOW"),
                                          searchUpNowBackButtonString);
        // The navigation buttons are 50x50 and share one eight-caption label set, which includes
        // the Admin entry.
        $Ti.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                          50,
                                          Res.getMessageText("UP_NOW"),
                                          searchUpNowBackButtonString);
        $Ti.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("UP_NOW"),
                                                searchUpNowBackButtonString);
        $Ti.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Up Now button...
         */

        /*********************************
         * The Up Next button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("UP_NEXT"),
                                          searchUpNowBackButtonString);
        $7i.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                          50,
                                          Res.getMessageText("UP_NEXT"),
                                          searchUpNowBackButtonString);
        $7i.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("UP_NEXT"),
                                                searchUpNowBackButtonString);
        $7i.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Up Next button...
         */

        /*********************************
         * The Back button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("BACK"),
                                          searchUpNowBackButtonString);
        $Ui.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                          50,
                                          Res.getMessageText("BACK"),
                                          searchUpNowBackButtonString);
        $Ui.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("BACK"),
                                                searchUpNowBackButtonString);
        $Ui.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Back button...
         */

        /*********************************
         * The Top button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("TOP"),
                                          searchUpNowBackButtonString);
        $Wi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                          50,
                                          Res.getMessageText("TOP"),
                                          searchUpNowBackButtonString);
        $Wi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("TOP"),
                                                searchUpNowBackButtonString);
        $Wi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Top button...
         */

        /*********************************
         * The Previous Genre button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("PREV_GENRE"),
                                          searchUpNowBackButtonString);
        $Xi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                                  50,
                                                  Res.getMessageText("PREV_GENRE"),
                                                  searchUpNowBackButtonString);
        $Xi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("PREV_GENRE"),
                                                searchUpNowBackButtonString);
        $Xi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Previous Genre button...
         */

        /*********************************
         * The Previous button...
         */
        buttonIcon =  renderEnabledButton(150,
                                          75,
                                          Res.getMessageText("PREVIOUS"),
                                          previousNextButtonString);
        // Previous and Next are the largest buttons at 150x75, rendered against their own
        // two-caption set.
        $Xb.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(150,
                                                  75,
                                                  Res.getMessageText("PREVIOUS"),
                                                  previousNextButtonString);
        $Xb.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(150,
                                                75,
                                                Res.getMessageText("PREVIOUS"),
                                                previousNextButtonString);
        $Xb.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Previous button...
         */

        /*********************************
         * The Next button...
         */
        buttonIcon =  renderEnabledButton(150,
                                          75,
                                          Res.getMessageText("NEXT"),
                                          previousNextButtonString);
        $1b.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(150,
                                                 75,
                                                 Res.getMessageText("NEXT"),
                                                 previousNextButtonString);
        $1b.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(150,
                                                75,
                                                Res.getMessageText("NEXT"),
                                                previousNextButtonString);
        $1b.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Next button...
         */

        /*********************************
         * The Next Genre button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("NEXT_GENRE"),
                                          searchUpNowBackButtonString);
        $Yi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                                  50,
                                                  Res.getMessageText("NEXT_GENRE"),
                                                  searchUpNowBackButtonString);
        $Yi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("NEXT_GENRE"),
                                                searchUpNowBackButtonString);
        $Yi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Next Genre button...
         */

        /*********************************
         * The Bottom button...
         */
        buttonIcon =  renderEnabledButton(50,
                                          50,
                                          Res.getMessageText("BOTTOM"),
                                          searchUpNowBackButtonString);
        $Zi.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(50,
                                                  50,
                                                  Res.getMessageText("BOTTOM"),
                                                  searchUpNowBackButtonString);
        $Zi.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(50,
                                                50,
                                                Res.getMessageText("BOTTOM"),
                                                searchUpNowBackButtonString);
        $Zi.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Bottom button...
         */

        /*********************************
         * The Cancel button...
         */
        buttonIcon =  renderEnabledButton(110,
                                          50,
                                          Res.getMessageText("CANCEL"),
                                          enterCancelButtonString);
        // Cancel and Enter share a 110x50 size and the Enter/Cancel label set.
        $mj.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(110,
                                                  50,
                                                  Res.getMessageText("CANCEL"),
                                                  enterCancelButtonString);
        $mj.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(110,
                                                50,
                                                Res.getMessageText("CANCEL"),
                                                enterCancelButtonString);
        $mj.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the Cancel button...
         */

        /*********************************
         * The enter button...
         */
        buttonIcon =  renderEnabledButton(110,
                                          50,
                                          Res.getMessageText("ENTER"),
                                          enterCancelButtonString);
        $nj.setIcon(buttonIcon);
        // Set the disabled icon
        buttonDisabledIcon = renderDisabledButton(110,
                                                  50,
                                                  Res.getMessageText("ENTER"),
                                                  enterCancelButtonString);
        $nj.setDisabledIcon(buttonDisabledIcon);
        buttonPressedIcon = renderPressedButton(110,
                                                50,
                                                Res.getMessageText("ENTER"),
                                                enterCancelButtonString);
        $nj.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the enter button...
         */

        /*********************************
         * The license button button...
         */
        if(lt <= 0)
        {
            // The license and language buttons use the render overload without a label set, since
            // each has only one caption.
            buttonIcon =  renderEnabledButton(70, 40, Res.getMessageText("LICENSE"));
            licenseButton.setIcon(buttonIcon);
            // Set the disabled icon
            buttonDisabledIcon = renderDisabledButton(70, 40, Res.getMessageText("LICENSE"));
            licenseButton.setDisabledIcon(buttonDisabledIcon);
            buttonPressedIcon = renderPressedButton(70, 40, Res.getMessageText("LICENSE"));
            licenseButton.setPressedIcon(buttonPressedIcon);
        }
        /*********************************
         * The end of the license button...
         */

        /*********************************
         * The language button.
         */
        buttonIcon =  renderEnabledButton(110, 50, Res.getMessageText("ENGLISH_SPANISH"));
        // The language button has no custom disabled icon, unlike most buttons on this form.
        $lj.setIcon(buttonIcon);
        buttonPressedIcon = renderPressedButton(110, 50, Res.getMessageText("ENGLISH_SPANISH"));
        $lj.setPressedIcon(buttonPressedIcon);
        /*********************************
         * The end of the language button...
         */

        // Refresh the confirmation dialog language elements
        confirmationDialog.initLanguageElements();

        // Shows the display panel again only after the confirmation dialog and all icons are
        // refreshed. An exception anywhere above leaves the panel hidden, because nothing restores
        // visibility on failure.
        $Oi.setVisible(true);
    }

    //
    // Get the one and only instance of the MP3 Jukebox form
    //
    public static MP3Jukeboxx getInstance()
    {
        return mp3Jukeboxx;
    }

    //
    // Set the song font from the configured font size (clamped to 8..32),
    // falling back to the 12 point font
    //
    public static void setFont()
    {
        Integer requestedFontSize = null;
        try
        {
            // trim() allows surrounding whitespace in the configured value, so " 14 " parses as
            // 14. A null songFontSize throws NullPointerException here, and the catch below
            // handles it.
            songFontSize = songFontSize.trim();
            requestedFontSize = Integer.valueOf(songFontSize);
            // The size is clamped into 8..32 rather than rejected. For example, "4" becomes 8 and
            // "40" becomes 32, so the fontMap lookup below always uses a key inside the populated
            // range.
            if(requestedFontSize.intValue() < 8)
            {
                requestedFontSize = Integer.valueOf(8);
            }
            else if(requestedFontSize.intValue() > 32)
            {
                requestedFontSize = Integer.valueOf(32);
            }

            fontSize = requestedFontSize.intValue();
            font = getFontForFontSize(fontSize);
        }
        catch(NumberFormatException nfe)
        {
            trace("Invalid requested font size: " + songFontSize);
        }
        catch(NullPointerException npe)
        {
            trace("Invalid requested font size: " + songFontSize);
        }

        // Falls back when parsing failed with no earlier font, or when fontMap has no entry for
        // the clamped size. In that case the fixed 12-point bold font and size 12 are used
        // together, so fontSize always matches the font chosen here.
        if(font == null)
        {
            fontSize = 12;
            font = font12pt;
        }
    }

    /**
     * Looks up the cached font for a size given as text, clamped into 8..32. Returns null when the
     * text is not a number, and also when fontMap has no entry for the clamped size. The text is
     * not trimmed, so " 14" counts as invalid. A null argument makes Integer.valueOf throw
     * NumberFormatException, which ends in the null return.
     */
    public static Font getFontForFontSize(String requestedFontSize)
    {
        Integer requestedFontSizeI = null;
        try
        {
            requestedFontSizeI = Integer.valueOf(requestedFontSize);
        }
        catch(NumberFormatException nfe)
        {
            trace("Invalid requested font size: " + requestedFontSize);
        }

        if(requestedFontSizeI == null)
        {
            return null;
        }

        if(requestedFontSizeI.intValue() < 8)
        {
            requestedFontSizeI = Integer.valueOf(8);
        }
        else if(requestedFontSizeI.intValue() > 32)
        {
            requestedFontSizeI = Integer.valueOf(32);
        }

        // The lookup key is an Integer, matching the boxed keys that fontMap must hold for this
        // lookup to succeed.
        return (Font)fontMap.get(requestedFontSizeI);
    }

    /**
     * Integer version of the lookup, with the same clamping: 5 gives the size-8 font and 50 gives
     * the size-32 font. Returns null if fontMap has no entry for the clamped size.
     */
    public static Font getFontForFontSize(int size)
    {
        if(size < 8)
        {
            size = 8;
        }
        else if(size > 32)
        {
            size = 32;
        }

        // size is autoboxed to an Integer key here, so it matches the entries the String overload
        // looks up.
        return (Font)fontMap.get(size);
    }

    private static void $Qg()
    {
        $Qg(false);
    }

	// debits license hours for the time since the playlist file was last written, then validates the license online
	private static void $Qg (boolean forcePeriodicCheck) {
		try {
			if (forcePeriodicCheck) {
				String listFile =  MP3Jukeboxx.dataDir + PLAYLIST_FILENAME;
				File fff = new File(listFile);
				if (fff.exists()) {
					long ms = fff.lastModified();
					int ii = (int)((System.currentTimeMillis() - ms) / (1000L*60*60));
					if (ii > 1) {
						$fn = $fn - ii + 1;
						writeExtendCodeFile();
					}
				}
			}
			if (lt > 0) {
				// good to go
				return;
			}
			
			String customerEMail = MP3Jukeboxx.customerEmail;			
			if (customerEMail == null || customerEMail.equals("")) {
				bShowingDialog = true;
				JTextField name = new JTextField(30);
				name.requestFocus();
				JOptionPane.showConfirmDialog(null, name, "What is your registered customer email address?", JOptionPane.OK_CANCEL_OPTION);
				customerEMail = name.getText();
				
				MP3Jukeboxx.customerEmail = customerEMail;
				bDirtyPropertiesFlag = true;
				bShowingDialog = false;
			}
			
			String customerName = MP3Jukeboxx.customerName;
			String locationName = MP3Jukeboxx.locationName;
			if (locationName == null || locationName.equals("") || locationName.equals("LocationNameHere")) {
				bShowingDialog = false;
				JTextField name = new JTextField(30);
				name.requestFocus();
				JOptionPane.showConfirmDialog(null, name, "What do you want to name this location? (used for the Licensing Screen)", JOptionPane.OK_CANCEL_OPTION);
				locationName = name.getText();
				MP3Jukeboxx.locationName = locationName;
				bDirtyPropertiesFlag = true;
				bShowingDialog = false;
			}

			String lt2 = URLEncoder.encode(Integer.toString(lt), "UTF-8");
			String sn = URLEncoder.encode(sid, "UTF-8"); 
			String bd = URLEncoder.encode("06-27-2019", "UTF-8");
			StringBuffer sb = new StringBuffer(512);
			sb.append("ascap");
			sb.append("&licenseType=");
			sb.append(lt2);
			sb.append("&serialNumber=");
			sb.append(sn);
			sb.append("&buildDate=");
			sb.append(bd);
			
			if (customerEMail != null && !customerEMail.equals("")) {
				String ce = URLEncoder.encode(customerEMail, "UTF-8");			
				sb.append("&customerEmail=");
				sb.append(ce);
			}
						
			if (customerName != null && !customerName.equals("")) {
				String cn = URLEncoder.encode(customerName, "UTF-8");			
				sb.append("&customerName=");
				sb.append(cn);
			}

			if (locationName != null && !locationName.equals("")) {
				String ln = URLEncoder.encode(locationName, "UTF-8");			
				sb.append("&locationName=");
				sb.append(ln);
			}
			
			String response = RemoteUtils.sendMessageWithHttp(getLS(), sb.toString());
			String deCryptedResponse = CryptoUtils.decryptText(response, cryptoKey);
			$Dg();
			String valid0 = sn + quarterOne;
			String valid3 = sn + quarterTwo;
			String valid6 = sn + quarterThree;
			String valid9 = sn + quarterFour;
			String valid12 = sn + nextYearQuarterOne;
			if (deCryptedResponse.equals(valid0)) {
				$en = quarterOne;
				$fn = $5m; 				
			} else if (deCryptedResponse.equals(valid3)) {
				$en = quarterTwo;
				$fn = $5m + 2192;
			} else if (deCryptedResponse.equals(valid6)) {
				$en = quarterThree;
				$fn = $5m + 2192 + 2192;
			} else if (deCryptedResponse.equals(valid9)) {
				$en = quarterFour;
				$fn = $5m + 2192 + 2192 + 2192;
			} else if (deCryptedResponse.equals(valid12)) {
				$en = nextYearQuarterOne;
				$fn = 8768;
			} else {
				$cn = "003 - Your license subscription expired on " + dateFormat.format(licenseDate) + ". Please renew your license subscription immediately in order to regain commercial functionality. Please email licensing@support.example for details.";
				$an = true;
				lt = 10;
			}
			
			if (!$an) {
				writeExtendCodeFile();
				readExtendCodeFile();
				if ((lt == 0 || lt == -1) && (MP3Jukeboxx.customerName == null || MP3Jukeboxx.customerName.equals(""))) {
					getCustomerNameFromServer();
				} 
			}
		} // END TRY
		catch (Exception ex) {
			System.out.println("Unable to perform online ASCAP mode validation with server, error: " + ex.getMessage());
			// fall back to the local extend code file
			readExtendCodeFile = readExtendCodeFile();
			if (!readExtendCodeFile) {
				$an = true;
				$cn = "005 - License subscription file: [" + dataDir + "ExtendCode.CTL] file not found or not readable.  Please email licensing@support.example for details.  If you have a valid subscription, you will receive one immediately.";
				lt = 10;
			} else if (licenseExpiring) {
				$cn = "006 - Your license subscription is about to expire on " + dateFormat.format(licenseDate) + ". Please renew your license subscription to maintain commercial functionality. Email licensing@support.example for details";
			} else if ($an) {
				$cn = "007 - Your license subscription expired on " + dateFormat.format(licenseDate) + ". Please renew your license subscription to regain commercial functionality. Email licensing@support.example for details.";
				lt = 10;
			}
		} // END CATCH
	} // END $Qg()
	
	public static void retrieveProvisionedLicenseKey(String pw) {
		String sha = null;
		try {
			sha = CryptoUtils.SHA1(pw);
		} catch (Exception e) {
			logException(e);
			JOptionPane.showMessageDialog(mainFrame, "Could not encrypt passcode, error: " + e.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
		}
		String ce = null;
		String p = null;
		String sn = null;
		String bd = null;
		try {
			ce = URLEncoder.encode(customerEmail, "UTF-8");
			p = URLEncoder.encode(sha, "UTF-8");
			sn = URLEncoder.encode(sid, "UTF-8");
			bd = URLEncoder.encode("06-27-2019", "UTF-8");
		} catch (Exception e) {
			logException(e);
			JOptionPane.showMessageDialog(mainFrame, "Could not encode customer information, error: " + e.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
		}
		StringBuffer sb = new StringBuffer(512);
		sb.append("provision&customerEmail=");
		sb.append(ce);
		sb.append("&passcode=");
		sb.append(p);
		sb.append("&serialNumber=");
		sb.append(sn);
		sb.append("&buildDate=");
		sb.append(bd);
		byte[] fileBytes = null;
		try {
			fileBytes = RemoteUtils.sendMessageWithHttpAndBinaryResponse(getLS(), sb.toString());
		} catch (Exception e) {
			logException(e);
			JOptionPane.showMessageDialog(mainFrame, "Could not provision license key from license server, error: " + e.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
		}
		String fName = MP3Jukeboxx.dataDir + "JukeANator.CTL";
		try {
			File f = new File(fName);
			if (f.exists()) {
				trace("1. Deleting invalid existing license key and requesting a new one from the server.");
				Exec exec = new Exec();
				exec.runExec("DEL " + fName);
			}
		} catch (IOException e) {
		} catch (InterruptedException e) {
		}
		ObjectOutputStream out = null;
		try {                
			out = new ObjectOutputStream(new FileOutputStream(fName));
			out.writeObject(fileBytes);
			out.flush();  
		} catch (Exception e) {
			logException(e);
			JOptionPane.showMessageDialog(mainFrame, "Could not write license key to disk: " + fName + ", error: " + e.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
		} finally {
			if (out != null) {
				try { out.close(); } catch (Exception ignore) {};
			}
		}		     
	}
	
	public static void getCustomerNameFromServer() {
		Thread t = new Thread() {
			public void run() {
				String ce = null;
				String sn = null;
				String bd = null;
				String cc = null;
				try {
					ce = URLEncoder.encode(customerEmail, "UTF-8");
					sn = URLEncoder.encode(sid, "UTF-8");
					bd = URLEncoder.encode("06-27-2019", "UTF-8");
					cc = URLEncoder.encode("777", "UTF-8");
				} catch (Exception ignore) {
					return;
				}
				StringBuffer sb = new StringBuffer(512);
				sb.append("lt&customerEmail=");
				sb.append(ce);
				sb.append("&licenseType=5");
				sb.append("&serialNumber=");
				sb.append(sn);
				sb.append("&code=");
				sb.append(cc);
				sb.append("&buildDate=");
				sb.append(bd);
				String encryptedResponse = null;
				try {
					encryptedResponse = RemoteUtils.sendMessageWithHttp(getLS(), sb.toString());
					String decryptedResponse = CryptoUtils.decryptText(encryptedResponse, cryptoKey);
					if (decryptedResponse != null) {									
						customerName = decryptedResponse;
						bDirtyPropertiesFlag = true;
					}
				} catch (Exception ignore) {
				}
			}
		};
		t.start();
	}

	public static void validateLicense(boolean keyChanged, boolean showDialog) {
		try {
			$vg();
			
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (showDialog) {
			Object lines = null;			
			if (lt == 6) {
				// light
				JOptionPane.showMessageDialog(null, "Thank you for Registering JukeANator Lite!", "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			} else if (lt == 5) {
				JOptionPane.showMessageDialog(null, "Thank you for Registering JukeANator Professional!", "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			} else if (lt == 1) {
				// commercial
				JOptionPane.showMessageDialog(null, "Thank you for Registering JukeANator Commercial! Please restart to regain functionality.", "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			} else if (lt == 0) {
				$Dg();
				$en = nextYearQuarterOne;
				$fn = $5m + 2192 + 2192 + 2192;
				writeExtendCodeFile();									
				$an = false;					
				$cn = null;
				JOptionPane.showMessageDialog(null, "Thank you for registering JukeANator Commercial (Paid Public Performance Mode)!  Expiration: " + $en + ". Please restart to regain functionality.", "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			} else if (lt == -1) {
				$Dg();
				$en = nextYearQuarterOne;
				$fn = $5m + 2192 + 2192 + 2192;
				writeExtendCodeFile();									
				$an = false;					
				$cn = null;
				JOptionPane.showMessageDialog(null, "Thank you for registering JukeANator Commercial (Paid Public Performance Mode - downloading)!  Expiration: " + $en, "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			}
			else {
				String param = sid;
				if (param == null) {
					param = "null";
				}
				trace("serial: " + param + ": " + lt);
				JOptionPane.showMessageDialog(null, "Your license key was not valid.  Please email licensing@support.example for more info.", "JukeANator Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public static final void autoProvision(String pw) {
		retrieveProvisionedLicenseKey(pw);
		MP3Jukeboxx.validateLicense(false, false);
	}

	// starts the low-priority background catalog synchronization thread
	private void $Rg(boolean fullSyncRequired) {
		Thread syncThread = new CatalogSyncThread(this, "SynchThread", fullSyncRequired);
		syncThread.setPriority(Thread.MIN_PRIORITY);
		syncThread.start();		
	}

	protected void $Sg() {
		logInfo("Executing hibernate command...");
		$ak = true;
		$bk = true;
		iElapsedUserInactivity = $Ce();
		$hg();
	}
	
	protected void $Tg() {
		logInfo("Executing wakeup command...");
		$ak = false;
		$bk = false;
		$ck = true;
		iElapsedUserInactivity = 0;
		$ig();
	}


   /**
    * Handles one Enter. Each refusal shows a dialog and returns. A dialog value of 1000 is the
    * owner override that lets a refused explicit, artist, replay or genre pick go ahead.
    */
   public final void performEnter(String songNum) {
      // Resolve the song number from the current selection unless a whole CD was entered
      if (!songNum.trim().endsWith("00")) {
         if (this.$Qe == 3) {
            if (bEnableSingleClickSelection) {
               TreeMgr.PlayListEntry searchCDSong = $Mi.getSelectedSong();
               if (searchCDSong == null) {
                  // With no song picked in the CD panel, the last selected table row is used. Row
                  // -1 means nothing is selected and the typed number stays.
                  int row = $ui.getSelectionModel().getMaxSelectionIndex();

                  if (row >= 0) {
                     TreeMgr.PlayListEntry pe = (TreeMgr.PlayListEntry) $ti.getValueAt(row, 2);
                     songNum = pe.getParentCd().getCDNumber() + pe.getTrackNumAsString();
                  }
               } else {
                  songNum = searchCDSong.getParentCd().getCDNumber() + searchCDSong.getTrackNumAsString();
               }
            }
         } else if (this.$Qe == 2) {
            if (bEnableSingleClickSelection) {
               TreeMgr.PlayListEntry favoriteCDSong = $df.getSelectedSong();
               if (favoriteCDSong == null) {
                  int row = $db.getSelectionModel().getMaxSelectionIndex();

                  if (row >= 0) {
                     TreeMgr.JukeboxEntry pe = (TreeMgr.JukeboxEntry) $Sf.getValueAt(row, 7);

                     if (pe instanceof TreeMgr.PlayListEntry) {
                        TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry) pe;
                        songNum = ple.getParentCd().getCDNumber() + ple.getTrackNumAsString();
                     } else {
                        // Select all songs on the CD
                        TreeMgr.CDEntry cde = (TreeMgr.CDEntry) pe;
                        // A popular-table row holding a CD expands to the whole-CD number, which
                        // is the CD number followed by "00".
                        songNum = cde.getCDNumber() + "00";
                     }
                  }
               } else {
                  songNum = favoriteCDSong.getParentCd().getCDNumber() + favoriteCDSong.getTrackNumAsString();
               }
            }
         }
      }

      if (screenSaver != null && screenSaver.isRunning()) {
         showSecondaryDisplayContentPlayer();
         screenSaver.hideScreenSaver();
      }

      boolean locallyQueuedFreePlaySong = isFreePlayAvailable();

      // check credits first before free play
      if (credits.intValue() <= 0 && !locallyQueuedFreePlaySong) {
         bShowingDialog = true;
         disableButtons();
         if (lt == 10)
            confirmationDialog.initOkDialog(Res.getMessageText("SELECTION_DIALOG_5"),
                  Res.getMessageText("SELECTION_DIALOG_6"),
                  Res.getMessageText("SELECTION_DIALOG_7"));
         else
            confirmationDialog.initOkDialog(Res.getMessageText("SELECTION_DIALOG_8"),
                  Res.getMessageText("SELECTION_DIALOG_9"),
                  Res.getMessageText("SELECTION_DIALOG_10"));
         enableButtons();
         bShowingDialog = false;

         // don't process entry unless song selection field meets minimum length
      } else if (songNum.length() < $Ab &&
      						 (!bUseRemoteDataSource || (bUseRemoteDataSource && $Qe != 3))) {
         bShowingDialog = true;
         disableButtons();
         confirmationDialog.initOkDialog(Res.getMessageText("INFORMATION"),
               Res.getMessageText("SELECTION_DIALOG_1") + " " + $Ab + " " + Res.getMessageText("SELECTION_DIALOG_2"),
               Res.getMessageText("SELECTION_DIALOG_3") + " " + ($Ab - 2) + " " + Res.getMessageText("SELECTION_DIALOG_4"));
         enableButtons();
         bShowingDialog = false;

      } else {

         $Lb.setText("");
         TreeMgr.JukeboxEntry value = treeMgr.getSongForJukeboxNo(songNum);

         if (value != null) {

            // For remote sources a CD can only be queued when its songs are already downloaded. A
            // song that is not downloaded must be worth at least the download cost, and it cancels
            // free play so it is always charged.
            if (lt <= 1 && bUseRemoteDataSource) {
               if (value instanceof TreeMgr.CDEntry) {
                  TreeMgr.CDEntry cde = (TreeMgr.CDEntry) value;
                  if (!cde.isDownloaded()) {
                     bShowingDialog = true;
                     confirmationDialog.initOkDialog("JukeANator", "Sorry, you cannot download an entire CD at once.",
                           "Please request each song individually...");
                     bShowingDialog = false;
                     clearSelections();
                     return;
                  } else {
                     // Counts the songs already on the device. The CD is refused when the credits
                     // do not reach that count.
                     int numSongsToDownload = 0;
                     TreeMgr.PlayListEntry[] songs = cde.getSongs();
                     for (int i = 0; i < songs.length; i++) {
                        if (songs[i].isDownloaded())
                           numSongsToDownload++;
                     }
                     if (credits < numSongsToDownload) {
                        bShowingDialog = true;
                        confirmationDialog.initOkDialog("JukeANator",
                              "Sorry, you don't have enough credits to request this CD.", "Please add more credits and try again.");
                        bShowingDialog = false;
                        clearSelections();
                        return;
                     }
                  }
               } else {
                  TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry) value;
                  if (!ple.isDownloaded()) {
						if (ple.isVideoMedia()) {						
							bShowingDialog = true;
							confirmationDialog.initOkDialog("JukeANator", "Sorry, it is not possible to request/download videos.",
								"Please choose another selection that is not a video...");
							bShowingDialog = false;
							clearSelections();
							return;
						}
						
                  	if (credits < $nl) {
                     	bShowingDialog = true;
                     	confirmationDialog.initOkDialog("JukeANator",
                           	"Sorry, you don't have enough credits to request/download this song.",
                           "Please add more credits and try again.");
                     	bShowingDialog = false;
                     	clearSelections();
                     	return;
                  	} else {
                  		locallyQueuedFreePlaySong = false;
                  	}	
                  }
               }
            }

            // Explicit lyrics check
            if (value instanceof TreeMgr.JukeboxEntry) {
               boolean bCheckPasswordOverride = true;
               if (((TreeMgr.JukeboxEntry) value).hasExplicitLyrics()) {
                  bCheckPasswordOverride = $bh();
               }

               if (!bCheckPasswordOverride) {
                  bShowingDialog = true;
                  disableButtons();
                  // The dialog text gets the hour when explicit lyrics become allowed, put in
                  // place of the "{0}" token.
                  String explicitLyricsHourRangeInfo = Res.getMessageText("EXPLICIT_LYRICS_DIALOG_3").replace("{0}", formatHour(allowExplicitLyricsBegin.intValue()));
                  confirmationDialog.initOkDialog(Res.getMessageText("EXPLICIT_LYRICS_DIALOG_1"),
                        Res.getMessageText("EXPLICIT_LYRICS_DIALOG_2"), explicitLyricsHourRangeInfo);
                  bShowingDialog = false;
                  enableButtons();

                  clearSelections();

                  if (confirmationDialog.getValue() != 1000) {
                     return;
                  } else {
                     trace("Explicit Song Lyrics Limit overridden by owner/administrator");
                  }
               }
            }

            // The queue is full when its size reaches maxQueueSize; this check comes before the
            // confirmation dialogs.
            if (playerMgr.getQueuedSongCount() >= $Rk.intValue()) {
               bShowingDialog = true;
               confirmationDialog.initOkDialog(Res.getMessageText("SONG_QUEUE_FULL_DIALOG_1"),
                     Res.getMessageText("SONG_QUEUE_FULL_DIALOG_2"),
                     Res.getMessageText("SONG_QUEUE_FULL_DIALOG_3"));
               bShowingDialog = false;
               clearSelections();
               return;
            }

            // do confirmation for user to verify correct song

            String imageName = null;
            LineBorder lineBorder = null;
            String artist = null;
            String title = null;
            String songTitle = null;
            int confirmed = 0;
            boolean downloadAccepted = false;

            if (value instanceof TreeMgr.PlayListEntry) {
               imageName = ((TreeMgr.PlayListEntry) value).getParentCd().getCoverImagePath();
               if (((TreeMgr.PlayListEntry) value).getParentCd().hasExplicitLyrics()) {

                  // Border colour: blue for a CD with explicit lyrics, red for a CD no older than
                  // newCDAgeThreshold, white for any other. CDs picked whole get no border.
                  lineBorder = blueLineBorder3pt;

               } else {
                  if (((TreeMgr.PlayListEntry) value).getParentCd().getAge() <= newCDAgeThreshold.intValue())
                     lineBorder = redLineBorder3pt;
                  else
                     lineBorder = whiteLineBorder3pt;
               }
               artist = ((TreeMgr.PlayListEntry) value).getArtist();
               title = ((TreeMgr.PlayListEntry) value).getCDTitle();
               songTitle = ((TreeMgr.PlayListEntry) value).getTrackNumAsString() + " - " + ((TreeMgr.PlayListEntry) value).getSong();
            } else if (value instanceof TreeMgr.CDEntry) {
               imageName = ((TreeMgr.CDEntry) value).getCoverImagePath();
               artist = ((TreeMgr.CDEntry) value).getArtist();
               title = ((TreeMgr.CDEntry) value).getCDTitle();
               songTitle = Res.getMessageText("ALL_SONGS");
            }

            if (bShowConfirmation) {
               bShowingDialog = true;
               disableButtons();
               confirmationDialog.initSelectionConfirmationDialog(imageName, lineBorder, songTitle, artist, title);
               confirmed = confirmationDialog.getValue();
               enableButtons();
               bShowingDialog = false;
            }

            // A confirmation value of 1 cancels the pick. When no confirmation is shown, confirmed
            // stays 0 and the pick goes ahead.
            if (confirmed == 1) {
               bProcessEnter = false;
               clearSelections();
               return;
            }

            if (lt <= 1 && bUseRemoteDataSource) {
               if (value instanceof TreeMgr.PlayListEntry) {
                  if (!((TreeMgr.PlayListEntry) value).isDownloaded()) {
                     bShowingDialog = true;
                     confirmationDialog.initYesNoDialog("JukeANator Song Download",
                           "Do you wish to use an additional " + $nl + " credits to download this song?",
                           "If so, then this song will be available in the future for normal credits...");
                     bShowingDialog = false;
                     // Answering 1 refuses the extra download cost. Otherwise downloadAccepted
                     // adds downloadCreditCost to the charge below.
                     if (confirmationDialog.getValue() == 1) {
                        clearSelections();
                        return;
                     } else {
                        downloadAccepted = true;
                     }
                  }
               }
            } else if (lt > 1 && bUseRemoteDataSource) {
               if (value instanceof TreeMgr.PlayListEntry) {
                  if (!((TreeMgr.PlayListEntry) value).isDownloaded()) {
							// With lt above 1, a song that is not downloaded is swapped for a
							// local copy that already exists, when there is one.
							TreeMgr.PlayListEntry ple = treeMgr.getFirstDuplicateExistingLocalSong((TreeMgr.PlayListEntry) value);
							if (ple != null) {
								trace("Using already existing local song instead: " + ple.getLocalMp3Path());
								value = ple;
							} 
               	}
               }
            }
            
            boolean priorityAccepted = false;
            int lastCredit = playerMgr.getFirstQueuedSongPriority();
            int lastRequesterId = playerMgr.getFirstQueuedSongCID();
            int initialNewSongCredits = PlayerMgr.getPID();

            if (lt <= 1) {
               // -1 means the queue is empty and the default priority is kept. A different
               // requester at the front sets the new song's priority above it.
               if (lastRequesterId != -1 && lastRequesterId != PlayerMgr.getCID()) {

                  if (value instanceof TreeMgr.PlayListEntry) {
                     if (((TreeMgr.PlayListEntry) value).isVideoMedia() && $pl) {
								// A video's priority starts two above the first queued song's, so
								// one video costs more to jump the queue than an ordinary song.
								initialNewSongCredits = lastCredit + 2;
							} else if ($Jk) {
								// With paid pricing the step over the first queued priority grows
								// with the paid songs at the front: below 5 adds 1, 5 to 9 adds 2,
								// 10 to 14 adds 3, 15 to 19 adds 4, 20 to 24 adds 5, and 25 or
								// more adds 6. Example: first queued priority 3 with 12 paid songs
								// ahead gives 6.
								int numberOfPaidSongsAtSongQueueFront = playerMgr.getNumberOfPaidSongsAtSongQueueFront();
                     	if (numberOfPaidSongsAtSongQueueFront < 5) {
								initialNewSongCredits = lastCredit + 1;
							   } else if (numberOfPaidSongsAtSongQueueFront >= 5 && numberOfPaidSongsAtSongQueueFront < 10) {
                        	initialNewSongCredits = lastCredit + 2;
                     	} else if (numberOfPaidSongsAtSongQueueFront >= 10 && numberOfPaidSongsAtSongQueueFront < 15) {
                        	initialNewSongCredits = lastCredit + 3;
								} else if (numberOfPaidSongsAtSongQueueFront >= 15 && numberOfPaidSongsAtSongQueueFront < 20) {
                        	initialNewSongCredits = lastCredit + 4;
								} else if (numberOfPaidSongsAtSongQueueFront >= 20 && numberOfPaidSongsAtSongQueueFront < 25) {
                        	initialNewSongCredits = lastCredit + 5;
								} else {
                        	initialNewSongCredits = lastCredit + 6;	
                     	}	

							} else {
								initialNewSongCredits = lastCredit + 1;
							}
                  }
               } else { // it's a repeat player, default to auto priority promotion
                  // The same requester as the first queued song gets that song's priority at no
                  // step, so repeat picks from one session are not charged more.
                  initialNewSongCredits = lastCredit;
               }
            }
            
            // Offer a priority selection for the song
            if (lt <= 1 && bShowConfirmation && $Ik) {
               if (value instanceof TreeMgr.PlayListEntry) {
                  // The priority dialog is only offered when a song is queued, the offer is above
                  // 1, the credits cover it and the pick is not free play. Otherwise the default
                  // priority from the steps above stays in place.
                  if (lastCredit != -1 && initialNewSongCredits > 1 && credits >= initialNewSongCredits
                  		&& !locallyQueuedFreePlaySong) {
                     bShowingDialog = true;
                     disableButtons();
                     confirmationDialog.initPrioritySelectionDialog(imageName, lineBorder, songTitle, title, artist, initialNewSongCredits);
                     enableButtons();
                     bShowingDialog = false;

                     if (confirmationDialog.getValue() == 0) {
                        priorityAccepted = true;
                     } else {
                        priorityAccepted = false;
                        // Declining puts the default priority back, so the later charge uses the
                        // normal per-song rate and not the offered amount.
                        initialNewSongCredits = PlayerMgr.getPID();
                     }
                  }
               }
            }

            clearSelections();

            if (confirmed == 0) {
            	 
					// Only the songs from this Enter are queued, so earlier picks must be dropped
					// first.
					selectedSongs.clear(); // clear previously selected songs
					if (value instanceof TreeMgr.PlayListEntry) {
						if (value instanceof TreeMgr.PlayListEntry) {
							TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry) value;
							
							// Check if per artist play limit is in effect
							String artistName = ple.getArtist();
                     
							// The consecutive-song count for the artist is compared with the
							// priority the song will get. More than artistPlayLimit is refused.
							if (lt <= 1 &&
									(playerMgr.getConsecutivelyQueuedSongsForArtist(artistName, initialNewSongCredits) > $Pk.intValue())) {
								bShowingDialog = true;
								bProcessEnter = false;
								$Lb.setText("");

								String artistPlayLimitTitle = Res.getMessageText("ARTIST_PLAY_LIMIT_DIALOG_1");
                        String artistPlayLimitText = Res.getMessageText("ARTIST_PLAY_LIMIT_DIALOG_2");
                        artistPlayLimitText = artistPlayLimitText.replace("{0}", $Pk.toString());
                        artistPlayLimitText = artistPlayLimitText.replace("{1}", artist);
                        String artistPlayLimitSubtitle = Res.getMessageText("ARTIST_PLAY_LIMIT_DIALOG_3");
                        
								disableButtons();
								confirmationDialog.initOkDialog(artistPlayLimitTitle, artistPlayLimitText, artistPlayLimitSubtitle);
								enableButtons();
								bShowingDialog = false;
								clearSelections();
								if (confirmationDialog.getValue() != 1000) {
									return;
								} else {
									trace("Artist Song Play Limit overridden by owner/administrator");
								}	
                     }

                     // Check minimum time between this song's plays
                     if (lt <= 1 &&
                           minimumMinutesBetweenSongPlays.intValue() > 0 && 
                           (
											((ple.getNumberOfMinutesSinceLastSongPlay() + playerMgr.getQueueRunningTimeInMinutes()) < minimumMinutesBetweenSongPlays.intValue()) ||
                        	playerMgr.songAlreadyQueued(ple)
                           )
                        ) {
								
								bShowingDialog = true;
								bProcessEnter = false;
								$Lb.setText("");
								
								String songPlayLimitTitle = Res.getMessageText("SONG_PLAY_LIMIT_DIALOG_1");
								String songPlayLimitText = Res.getMessageText("SONG_PLAY_LIMIT_DIALOG_2");
								int minutesRemaining = 0;
								// An already-queued song reports the whole minimum as the wait.
								// Otherwise the wait is the minimum minus the minutes since the
								// last play.
								if (playerMgr.songAlreadyQueued(ple)) {
									minutesRemaining = minimumMinutesBetweenSongPlays.intValue();	
								} else {
                        	minutesRemaining = minimumMinutesBetweenSongPlays.intValue() - ple.getNumberOfMinutesSinceLastSongPlay();
                        }
								songPlayLimitText = songPlayLimitText.replace("{0}", Integer.toString(minutesRemaining));
								String songPlayLimitSubtitle = Res.getMessageText("SONG_PLAY_LIMIT_DIALOG_3");
								
								disableButtons();
								confirmationDialog.initOkDialog(songPlayLimitTitle, songPlayLimitText, songPlayLimitSubtitle);
								enableButtons();
								bShowingDialog = false;
								clearSelections();
								if (confirmationDialog.getValue() != 1000) {
									return;
								} else {
									trace("Song Play Limit overridden by owner/administrator");
								}
							}		
							
							// Genre-specific song play restrictions
                     if ( (bUseGenreSongPlayRestrictions != null) && bUseGenreSongPlayRestrictions) {
                        TreeMgr.CDEntry cde = ple.getParentCd();
                        // skip this check if genre restrictions are not enabled for this CD
                        if (!cde.getEnableGenreSongPlayRestrictions()) {
                           // do nothing
                        }
                        else {
									int minNumberOfOtherGenreSongPlays = cde.getMinNumberOfOtherGenreSongPlays();
									int maxNumberOfThisGenreSongPlays = cde.getMaxNumberOfThisGenreSongPlays();
									int otherGenrePlays = playerMgr.getActualNumberOfOtherGenreConsecutiveSongPlays(cde.getGenre());
									int thisGenrePlays = playerMgr.getActualNumberOfThisGenreConsecutiveSongPlays(cde.getGenre());	

									if (bDebugMode) {
                              trace("actualNumberOfOtherGenreConsecutiveSongPlays: " + otherGenrePlays);
                              trace("actualNumberOfThisGenreConsecutiveSongPlays:  " + thisGenrePlays);
                           }
                           
                           // First a set number of songs from other genres must have played; an
                           // owner override lets the pick through.
                           if (otherGenrePlays < minNumberOfOtherGenreSongPlays) {
                              trace("(actualNumberOfOtherGenreConsecutiveSongPlays < minNumberOfOtherGenreSongPlays): " + (otherGenrePlays < minNumberOfOtherGenreSongPlays));
                              String message = null;
                              int otherGenreSongsRequired = minNumberOfOtherGenreSongPlays - otherGenrePlays;
                        
									if (otherGenreSongsRequired == 1) {
										message = "Sorry, a song from a genre";
									} else {
                              	message = "Sorry, another " + otherGenreSongsRequired + " number of songs from genres";
                              }
                              
                              bShowingDialog = true;
                              bProcessEnter = false;
                              $Lb.setText("");
                              disableButtons();
                              confirmationDialog.initOkDialog("Genre Song Play Restriction", 
                                    message, "other than '" + cde.getGenre() + "' must be played first");
                              enableButtons();
                              bShowingDialog = false;
                              clearSelections();
										if (confirmationDialog.getValue() != 1000) {
											return;
										} else {
											trace("Genre Play Limit overridden by owner/administrator");
										}	
                           }
                           
                           // Then limit consecutive plays of this genre
                           if (thisGenrePlays >= maxNumberOfThisGenreSongPlays) {
									trace("(actualNumberOfThisGenreConsecutiveSongPlays >= maxNumberOfThisGenreSongPlays): " + (thisGenrePlays >= maxNumberOfThisGenreSongPlays));
									
                              bShowingDialog = true;
                              bProcessEnter = false;
                              $Lb.setText("");
                              disableButtons();
                              confirmationDialog.initOkDialog("Genre Song Play Restriction",
                                    "Sorry, you cannot play any more songs from the '" + cde.getGenre() + "' genre until", 
                                    "at least " + minNumberOfOtherGenreSongPlays + " songs from other genres are played first");
                              enableButtons();
                              bShowingDialog = false;
                              clearSelections();
                              return;
                           }
                        }
                     }
						}

						selectedSongs.add(value);
						
					} else if (value instanceof TreeMgr.CDEntry) {
						TreeMgr.CDEntry cde = (TreeMgr.CDEntry) value;
						
						ArrayList songs = new ArrayList();
						cde.getSongList(songs);
						
						int creditAmount = credits;
						int numberOfSongs = songs.size();
						for (int i = 0; i < numberOfSongs; i++) {
							// exit loop once no credits remain
							if ((creditAmount <= 0) && !locallyQueuedFreePlaySong) {
								break;
							}
							
							TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry)songs.get(i);
							if (!locallyQueuedFreePlaySong && (lt <= 1)) {
								if (!bUseRemoteDataSource || (bUseRemoteDataSource && ple.isDownloaded())) {
									if (ple.isVideoMedia() && $pl) {
										// A surcharged video costs twice the per-song amount and
										// is skipped, not queued, when that does not fit. The loop
										// still goes on to cheaper songs.
										if (creditAmount - (2*PlayerMgr.getPID()) >= 0) {
											creditAmount -= (2*PlayerMgr.getPID());
											selectedSongs.add(ple);
										}
									} else if (creditAmount - (PlayerMgr.getPID()) >= 0) {
										creditAmount -= (PlayerMgr.getPID());
										selectedSongs.add(ple);
									}
								}
							} else {
								// Free play and a value of lt above 1 queue every song on the CD
								// with no credit check.
								selectedSongs.add(songs.get(i));
							}
						}	
					}
					 
					for (int i = 0; i < selectedSongs.size(); i++) {
						TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry) selectedSongs.get(i);
						
						logLineBuffer.setLength(0);
						if (lt <= 1) {
							logLineBuffer.append("CID: ");
							logLineBuffer.append(PlayerMgr.getCID());
							logLineBuffer.append(" PID: ");
							logLineBuffer.append(initialNewSongCredits);
						}
						logLineBuffer.append(" QUE: ");
						logLineBuffer.append(ple.getCDNumber());
						ple.getTrackNum(logLineBuffer);
						logLineBuffer.append(" - ");
						ple.getArtist(logLineBuffer);
						logLineBuffer.append(" - ");
						ple.getSong(logLineBuffer);
						logLineBuffer.append("  (");
						ple.getGenre(logLineBuffer);
						logLineBuffer.append(")");
						logInfo(logLineBuffer.toString());
						
						// An accepted priority is charged per song. For a CD each queued song
						// takes the full priority amount, plus the download cost when one was
						// accepted.
						if (priorityAccepted) {
							if (!locallyQueuedFreePlaySong) {
								if (downloadAccepted) {
									// The charge subtracts the priority and, when accepted, the
									// download cost. The free-play flag skips the charge but the
									// song is still queued at the chosen priority.
									credits = IntegerFactory.create(credits.intValue() - initialNewSongCredits - $nl.intValue());
								} else {
									credits = IntegerFactory.create(credits.intValue() - initialNewSongCredits);
								}
							}
							playerMgr.addPrioritySongToPlayListEnd(ple, initialNewSongCredits, PlayerMgr.getCID());
						} else if (lt > 1) {
							playerMgr.addPrioritySongToPlayListEnd(ple, PlayerMgr.getPID(), PlayerMgr.getCID());
						} else {
							if (!locallyQueuedFreePlaySong) {
								if (ple.isVideoMedia() && $pl) {
									// A surcharged video takes 2 credits. If only 1 is left the
									// dialog shows and the loop stops, so songs already queued in
									// this loop stay queued.
									if (credits.intValue() - 2 < 0) {
										bShowingDialog = true;
										confirmationDialog.initOkDialog(Res.getMessageText("SELECTION_DIALOG_8"),
												Res.getMessageText("SELECTION_DIALOG_13"),
												Res.getMessageText("SELECTION_DIALOG_12"));
										bShowingDialog = false;
										bProcessEnter = false;
										if (bEnableSingleClickSelection) {
											clearSelections();
										}
										break;
									}
									credits = IntegerFactory.create(credits.intValue() - 2);
								} else if (downloadAccepted) {
									credits = IntegerFactory.create(credits.intValue() - 1 - $nl.intValue());
								} else {
									credits = IntegerFactory.create(credits.intValue() - 1);
								}
							}
							// With no priority, a paid or free song is queued at priority 1.
							playerMgr.addPrioritySongToPlayListEnd(ple, 1, PlayerMgr.getCID());
						}
					}	
					 
					bPlaylistDirty = true;

					if (!locallyQueuedFreePlaySong) {
						// Reaching exactly zero credits ends the session: every session flag is
						// reset and the requester ID moves on, so the next customer's picks are
						// not treated as repeat plays.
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

					// Refresh the CD panel
					if ($bf.isVisible()) {
						// Hiding and then showing the panel again forces it to redraw with the new
						// queue state.
						$df.setVisible(false);
						$df.setVisible(true);
					}

					repaintCDPanels();    
					
				}
         } else {
            logInfo("ERROR: Could not find the requested song: " + songNum);
            
            bShowingDialog = true;
            disableButtons();
            confirmationDialog.initOkDialog(Res.getMessageText("SEARCH_RESULTS_DIALOG_1"), 
                  Res.getMessageText("SEARCH_RESULTS_DIALOG_7") + " " + songNum, Res.getMessageText("SEARCH_RESULTS_DIALOG_6"));
            enableButtons();
            bShowingDialog = false;      
         }         
      }
      
      // With single-click selection, selections and the Enter flag are cleared on every path that
      // reaches the end of the method.
      if (bEnableSingleClickSelection) {
      	clearSelections();
      	bProcessEnter = false;
      }
   }
	
	/**
	 * The current song button validation logic
	 */
	private void $Ug() {	
		if (currentSong == null) {
			$Ti.setEnabled(false);
		} else {
			$Ti.setEnabled(true);
		}		
	}	
	
	/**
	 * The next song button validation logic
	 */
	private void $Vg() {	
		if (nextSong == null) {
			$7i.setEnabled(false);
		} else {
			$7i.setEnabled(true);
		}		
	}
	
	/**
	 * The Veto Button validation logic
	 */
	private void $Wg() {	
		// Veto needs a scheduled next song, the feature switch and enough credits; credits equal
		// to creditsPerVeto is enough.
		if ((nextSong != null) && (bEnableVetoBtn == true) && (credits >= creditsPerVeto)) { 
			$Si.setEnabled(true);
		} else if (bEnableEnhancedKaraokeMode == true) {
			$Si.setEnabled(true);  // the Veto Button is always enabled in Enhanced Karaoke Mode
		} else {
			$Si.setEnabled(false);
		}		
	}	
	
	// used for when a Song is vetoed
	public void decrementCredits(Integer amount) {
		// Nothing stops credits from going negative if amount exceeds the current balance; the
		// text field shows whatever results.
		credits = IntegerFactory.create(credits.intValue() - amount.intValue());	
		logInfo("Credits Decremented (Song Veto): " + amount);		
		$Mb.setText(credits.toString());		
	}
	
	private String $Xg(TreeMgr.CDEntry cdEntry) {
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		buf.append("\"number\": \"");
		buf.append(cdEntry.getCDNumber().trim());
		buf.append("\",");
		
		buf.append("\"description\": \"");
		buf.append(cdEntry.getDescription());
		buf.append("\",");
		
		buf.append("\"coverArtPath\": \"");
		StringBuffer coverArtBuf = new StringBuffer();
		cdEntry.getCoverImagePath(coverArtBuf);
		// Cover art paths have the scan root replaced by "images/" and backslashes turned into
		// forward slashes, so a Windows path becomes a relative URL-style path.
		buf.append(coverArtBuf.toString().replace(scanPaths, "images/").replace("\\", "/"));
		buf.append("\",");
				
		buf.append("\"songs\": [");
		TreeMgr.PlayListEntry songs[] = cdEntry.getSongList();
		final int num = songs.length;
		for (int i = 0; i < num; i++) {
			buf.append($Yg(songs[i]));
			// Separator goes between elements only, never after the last; a zero-length song list
			// yields "songs": [].
			if (i < (num - 1)) {
				if (num > 1) {
					buf.append(", ");
				}
			}
		}		
		buf.append("]");
		buf.append("}");	
		return buf.toString();
	}
	
	private String $Yg(TreeMgr.PlayListEntry song) {
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		buf.append("\"number\": \"");
		// A null song still yields a complete object with single-space values, so callers can pass
		// an empty slot without breaking the JSON.
		if (song != null) {
			buf.append(song.getCDNumber().trim());
			buf.append(song.getTrackNumAsString().trim());
		} else {
			buf.append(" ");
		}
		buf.append("\",");
		
		buf.append("\"name\": \"");
		if (song != null) {
			// Double quotes in artist and song names become single quotes so they do not end the
			// JSON string; other characters, including backslashes, and the genre field are
			// written as-is.
			buf.append(song.getArtist().replace("\"", "'"));
		} else {
			buf.append(" ");
		}	
		buf.append(" - ");
		if (song != null) {
			buf.append(song.getSong().replace("\"", "'"));
		} else {
			buf.append(" ");
		}	
		buf.append("\",");
		
		buf.append("\"genre\": \"");
		if (song != null) {
			buf.append(song.getGenre());
		} else {
			buf.append(" ");
		}
		buf.append("\",");		

		buf.append("\"numberTimesPlayed\": \"");
		if (song != null) {
			buf.append(song.getPaidCnt());
		} else {
			buf.append(" ");
		}
		buf.append("\"");		
		
		buf.append("}");	
		return buf.toString();
	}
	
	private String $Zg() {
		StringBuffer buf = new StringBuffer();
        // Returns a fragment that starts with a comma and has no braces; it is meant to be
        // appended inside an object that already has at least one field.
        buf.append(", ");
        buf.append("\"playerState\": \"");
        buf.append(playerMgr.getSongPlayerImpl().getStatusDescription());
        buf.append("\"");
        
		buf.append(", ");
        buf.append("\"playerVolume\": \"");
        buf.append(playerMgr.getVolume());
        buf.append("\"");
        
		return buf.toString();		
	}	
	
	// The playlist files of GET_PLAYLISTS and ADD_PLAYLIST, in the order both number them.
	static File[] listPlaylistFiles() {
		File file = new File(MP3Jukeboxx.dataDir);
		// Playlists are the files ending in ".pl" directly in the data directory; the "number" is
		// just the list index, and listFiles gives no particular order, so it can differ between
		// calls. The list is therefore sorted by name, so that both number the files alike.
		File fileList[] = file.listFiles(new FilenameFilter() {
		    public boolean accept(File dir, String name) {		    	
		        return name.endsWith(".pl");
		    }
		});
		Arrays.sort(fileList);
		return fileList;
	}

	private String $0g() {
		File fileList[] = listPlaylistFiles();
		StringBuffer buf = new StringBuffer();
		buf.append("{\"playlists\": [");
		for (int i = 0; i < fileList.length; i++) {
			File f = fileList[i];
			buf.append("{");			
			buf.append("\"number\": \"");
			buf.append(i);
			buf.append("\",");
			
			buf.append("\"name\": \"");
			buf.append(f.getName());
			buf.append("\"");
			
			buf.append("}");
			if (i < (fileList.length - 1)) {
				if (fileList.length > 1) {
					buf.append(", ");
				}
			}
		}		
		buf.append("]}");
		return buf.toString();
	}			

	protected static java.awt.Font $1g() {
		// All font helpers parse songFontSize on every call; a non-numeric setting throws
		// NumberFormatException. Larger base sizes get smaller increments, e.g. base 20 gives 36,
		// base 16 gives 34, base 12 gives 32.
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 16);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 18);
		} else {
			retVal = getFontForFontSize(fontSize + 20);
		}
		return retVal;
	}

	protected static java.awt.Font $2g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 6);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 10);
		} else {
			retVal = getFontForFontSize(fontSize + 14);
		}
		return retVal;
	}

	protected static java.awt.Font $3g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 6);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 8);
		} else {
			retVal = getFontForFontSize(fontSize + 10);
		}
		return retVal;
	}
	
	protected static java.awt.Font $4g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 4);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 6);
		} else {
			retVal = getFontForFontSize(fontSize + 8);
		}
		return retVal;
	}

	protected static java.awt.Font $5g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize + 2);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 4);
		} else {
			retVal = getFontForFontSize(fontSize + 6);
		}
		return retVal;
	}

	protected static java.awt.Font $6g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			// Base 20 gives 19, base 16 gives 16, base 12 gives 13.
			retVal = getFontForFontSize(fontSize - 1);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize);
		} else {
			retVal = getFontForFontSize(fontSize + 1);
		}
		return retVal;
	}
	
	protected static java.awt.Font $7g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize + 1);
		} else {
			retVal = getFontForFontSize(fontSize + 2);
		}
		return retVal;
	}		
	
	protected static java.awt.Font $8g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			// Base 20 gives 16, base 16 gives 14, base 12 gives 11.
			retVal = getFontForFontSize(fontSize - 4);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize - 2);
		} else {
			retVal = getFontForFontSize(fontSize - 1);
		}
		return retVal;
	}	
	
	protected static java.awt.Font $9g() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			// Base 20 gives 12, base 16 gives 10, base 12 gives 8.
			retVal = getFontForFontSize(fontSize - 8);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize - 6);
		} else {
			retVal = getFontForFontSize(fontSize - 4);
		}
		return retVal;
	}	
	
	protected static java.awt.Font $ah() {
		int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);
		java.awt.Font retVal = null;
		if (fontSize > 18) {
			retVal = getFontForFontSize(fontSize - 2);
		} else if (fontSize > 14) {
			retVal = getFontForFontSize(fontSize - 1);
		} else {
			retVal = getFontForFontSize(fontSize);
		}
		return retVal;
	}	

	/**
	 * Updates the static settings and the matching spinner and checkbox so the two stay in step.
	 */
	public void setRandomSettings(Integer numberToQueue, Boolean randomByGenre) {
		MP3Jukeboxx.numberToQueue = numberToQueue;
		MP3Jukeboxx.bRandomByGenre = randomByGenre;
		((SpinnerNumberModel) numberToQueueSpinner.getModel()).setValue(numberToQueue);
		$nh.setSelected(randomByGenre);
	}
	
	public static String getVlcLocation(String vlcLibraryLocation) {
		File location = new File(vlcLibraryLocation);
		// A configured path that exists is returned unchecked; only when it is missing are the
		// candidate folders searched.
		if (location.exists()) {
			return vlcLibraryLocation;
		} else {
			List<String> possibleLibraryLocations = new ArrayList<String>();
			possibleLibraryLocations.add(MP3Jukeboxx.vlcLocation);
			if (osName.startsWith("Windows")) {
				possibleLibraryLocations.add(WindowsRuntimeUtil.getVlcInstallDir());
				possibleLibraryLocations.add("C:/Program Files/VideoLAN/VLC");
				possibleLibraryLocations.add("C:/Program Files (x86)/VideoLAN/VLC");
			} else {
				if (osName.startsWith("Mac")) {
					possibleLibraryLocations.add("/Applications/VLC.app/Contents/MacOS/lib");
				} else { // Linux
					possibleLibraryLocations.add("/usr/lib");
					possibleLibraryLocations.add("/usr/local/lib");
					possibleLibraryLocations.add("/usr/bin");
					possibleLibraryLocations.add("/usr/bin/vlc");
				}
			}
			boolean foundMatch = false;
			String matchedPath = null;
			// Candidates are tried in list order and the first folder holding a file whose name
			// begins with "libvlc" or "vlc" wins; if none match, the original argument comes back
			// even though it does not exist.
			for (int i = 0; i < possibleLibraryLocations.size() && !foundMatch; i++) {
				String path = possibleLibraryLocations.get(i);
				if (path != null) {
					trace("getVlcLocation(): checking path for libvlc: [" + path + "].");
					location = new File(path);
					if (location.exists()) {
						File fileList[] = location.listFiles();
						// listFiles() is null for a plain file or an unreadable directory
						if (fileList != null) {
							for (int i2 = 0; i2 < fileList.length; i2++) {
								File f = fileList[i2];
								// The non-short-circuit | evaluates both startsWith calls; the
								// result is the same as ||.
								if ((f.getName().startsWith("libvlc")) | (f.getName().startsWith("vlc"))) {
									// match
									foundMatch = true;
									matchedPath = path;
									break;
								}
							}
						}
					}
				}
			}
			// return the first match (if there are multiple matches ...)
			if (matchedPath != null) {
				return matchedPath;
			}
		}
		return vlcLibraryLocation;
	}
	
	public static String getWinampLocation() {
		String winampExe = "";
		List<String> possibleLibraryLocations = new ArrayList<String>();
		// Only Windows has candidates; on other systems the list stays empty and the result is "".
		if (osName.startsWith("Windows")) {
			possibleLibraryLocations.add(MP3Jukeboxx.winampLocation);
			possibleLibraryLocations.add("C:/Program Files/Winamp/winamp.exe");
			possibleLibraryLocations.add("C:/Program Files (x86)/Winamp/winamp.exe");
			possibleLibraryLocations.add(MP3Jukeboxx.dataDir + "/winamp.exe");
		}
			boolean foundMatch = false;
			for (int i = 0; i < possibleLibraryLocations.size() && !foundMatch; i++) {
				String path = possibleLibraryLocations.get(i);
				if (path != null) {
					trace("getWinampLocation(): checking for winamp.exe: [" + path + "].");
					File location = new File(path);
					// A directory with the matching path does not count; the path must name an
					// existing file.
					if (location.exists() && location.isFile()) {
							// match
							foundMatch = true;
							winampExe = path;
							break;
					}
				}
			}
		// An empty string means no winamp.exe was found.
		return winampExe;
	}

	private boolean $bh() {
		// The global switch wins over the time window; the window is only consulted when explicit
		// songs are turned off.
		if (bPlayExplicitSongs == true)
			return true;
		
		int beginTime = allowExplicitLyricsBegin;
		int endTime = allowExplicitLyricsEnd;
		Calendar cal = Calendar.getInstance();
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		// When begin equals end the window is treated as crossing midnight, so every hour
		// qualifies; begin 22, end 5 allows hours 22 to 23 and 0 to 4.
		boolean crossMidnight = beginTime >= endTime;
		boolean explicitAllowed = false;
		if (crossMidnight) {
			// like 10pm -> 5am
			if (currentHour >= beginTime) {
				explicitAllowed = true;
			} else if (currentHour < endTime)
				explicitAllowed = true;
		} else {
			// simple case where begin hour < end hour, like 4am - 9am
			if (currentHour >= beginTime && (currentHour < endTime))
				explicitAllowed = true;
		}
		return explicitAllowed;
	}
	
	private boolean $ch() {
		// default is to always allow random play
		if (bEnableRandomPlayDuration == false) {
			return true;
		}
		int beginTime = randomPlayDurationBegin;
		int endTime = randomPlayDurationEnd;
		Calendar cal = Calendar.getInstance();
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		// Same hour-window rule as the explicit-lyrics check: begin equal to end allows random
		// play all day, and the end hour is exclusive (begin 4, end 9 allows 4 through 8).
		boolean crossMidnight = beginTime >= endTime;
		boolean explicitAllowed = false;
		if (crossMidnight) {
			// like 10pm -> 5am
			if (currentHour >= beginTime) {
				explicitAllowed = true;
			} else if (currentHour < endTime)
				explicitAllowed = true;
		} else {
			// simple case where begin hour < end hour, like 4am - 9am
			if (currentHour >= beginTime && (currentHour < endTime))
				explicitAllowed = true;
		}
		return explicitAllowed;
	}	
	
	/*
	 * The amount of time the jukebox has been idle
	 */
	public int calculateElapsedSilenceInMinutes() {
		int elapsedMinutes = 0;
		if (playerMgr.getStatus() == 0) {
			// Idle time only counts while the player status is 0; any other status reports 0. The
			// division truncates toward zero, so 119999 ms since the idle mark gives 1 minute.
			elapsedMinutes = (int) ((System.currentTimeMillis() - lastActiveTime) / 60000.0);
		}
		return elapsedMinutes;
	}
	
	/*
	 * The amount of time the jukebox has been idle
	 */
	public int calculateElapsedSilenceInSeconds() {
		int elapsedSeconds = 0;
		if (playerMgr.getStatus() == 0) {
			// Same rule as the minute version: 0 unless the status is 0, and 2999 ms since the
			// idle mark gives 2 seconds.
			elapsedSeconds = (int) (((System.currentTimeMillis() - lastActiveTime) / 1000.0));
		}
		return elapsedSeconds;
	}
	
	public String formatHour(int hour) {
		StringBuilder buf = new StringBuilder();
		// Hours 0 to 23 map to a 12-hour clock: 13 gives "1:00PM", 12 gives "12:00PM", 0 gives
		// "0:00AM".
		if (hour > 12) {
			buf.append(Integer.toString(hour-12, 10));
		} else {
			buf.append(Integer.toString(hour, 10));
		}
		buf.append(":00");
		if (hour >= 12) {
			buf.append("PM");
		} else {
			buf.append("AM");
		}
		return buf.toString();
	}
	
    public void unignore(String ignoreFileName) {
		try {
			// Removal goes through the DEL shell command, so it only works where that command
			// exists; the name is wrapped in quotes so paths with spaces stay one argument.
			String cmdStr =  "DEL \"" + ignoreFileName + "\"";
	        Exec command = new Exec();
	        command.runExec(cmdStr);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }      
    
    public void ignore(String ignoreFileName) {
		FileWriter file = null;
		BufferedWriter fileWriter = null;
		StringBuilder buff = null;
	 	buff = new StringBuilder();
		try {
			// The file's existence is what marks a CD as ignored; its text is only a note to the
			// user.
			file = new FileWriter(ignoreFileName);
			fileWriter = new BufferedWriter(file, 256);
			buff.append("Delete this file and re-scan in order to un-ignore this CD.");
			fileWriter.write(buff.toString(), 0, buff.length());
		} catch (Exception e) {
			trace("Could not ignore: " + ignoreFileName + ", error: " + e.getMessage());
		} finally {
    		try {
    			// Closing the BufferedWriter also closes the underlying FileWriter, so the second
    			// close acts on an already-closed stream; any exception it throws is swallowed by
    			// the empty catch.
    			if (fileWriter != null) {
    				fileWriter.flush();
    				fileWriter.close();
    				fileWriter = null;
    			}
    			if (file != null) {
    				file.flush();
    				file.close();
    				file = null;
    			}
    		} catch (Exception e) {    			
    		}										
		}
    }        

	// static accessors used by the inner classes
	static String songJson(MP3Jukeboxx jukeboxx, TreeMgr.PlayListEntry entry) {
		return jukeboxx.$Yg(entry);
	}

	static String playerStateJson(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$Zg();
	}

	static String cdJson(MP3Jukeboxx jukeboxx, TreeMgr.CDEntry entry) {
		return jukeboxx.$Xg(entry);
	}

	static String playlistsJson(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$0g();
	}

	static JSpinner volumeSpinner(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$ph;
	}

	static int $Lc(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$Tj;
	}

	/**
	 * Sets the field and returns the same value, so a call can be used inside an expression the
	 * way an assignment can.
	 */
	static int $eh(MP3Jukeboxx jukeboxx, int value) {
		jukeboxx.$Tj = value;
		return value;
	}

	static boolean $Mc(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$He;
	}

	static boolean $fh(MP3Jukeboxx jukeboxx, boolean value) {
		jukeboxx.$He = value;
		return value;
	}

	static void $Nc(MP3Jukeboxx jukeboxx) {
		jukeboxx.$Sf();
	}

	static JList queueList(MP3Jukeboxx jukeboxx) {
		return jukeboxx.$hg;
	}

	static void moveQueuedSongsUp(MP3Jukeboxx jukeboxx, int value) {
		jukeboxx.$Wf(value);
	}

	static void moveQueuedSongsDown(MP3Jukeboxx jukeboxx, int value) {
		jukeboxx.$Yf(value);
	}

	static void loadPlaylist(MP3Jukeboxx jukeboxx, File file, int value) {
		jukeboxx.loadPlaylist(file, value);
	}
}
