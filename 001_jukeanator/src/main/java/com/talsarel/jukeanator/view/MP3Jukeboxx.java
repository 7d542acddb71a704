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

/**
 * Main jukebox panel; also serves as the action, window, mouse and change listener for its own
 * controls, so one instance both builds and reacts to the GUI.
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {

	// Version number of MP3Jukebox:
	public static final long version = 2L;

	private static boolean initializedCe = false;

	protected static boolean initializedDe = false;

	// This flag when true indicates that JukeANator has to restart
	public static boolean restartApp = false;

	// Flag indicates that JukeANator has exited:
	public static boolean hasAppExited = false;

	// Main frame of the application.
	public static JFrame mainFrame = new JFrame("JukeANator");

	private static boolean initializedEe = true;

	public static FileChooser fileChooser;

	// Public reference to jukebox panel
	public static MP3Jukeboxx mp3Jukeboxx = null;

	private static boolean initializedFe = false;

	// Jukebox build date:
	public static final String jukeanatorBuildDate = "06-27-2019";

	// Amazon affiliate ID.
	public static String AMAZON_AFFILIATE_ID = "";

	// Amazon Web Services access key.
	public static String AMAZON_AWS_ACCESS_KEY_ID = "";

	// Amazon Web Services secret key.
	public static String AMAZON_AWS_SECRET_KEY = "";

	// Last.fm secret key.
	public static String LAST_FM_SECRET_KEY = "";

	// Enables/disables debug mode:
	public static Boolean bDebugMode = Boolean.FALSE;

	// Flag indicates that debug output may be logged:
	public static Boolean bUseLogFile = Boolean.TRUE;

	// Flag indicates that we will keep JukeANator main window on top of any other
	//  window:
	public static Boolean bAlwaysOnTop = Boolean.FALSE;

	private static Boolean debugFlagGe = Boolean.FALSE;

	private boolean pageFlagHe = false;

	// GUI page panels:
	private JPanel cardHostIe;
	protected JPanel cardPanelJe;
	private CardLayout cardLayoutKe;
	private CardLayout cardLayoutLe;

	/**
	 * Boxed Integer constants are made once through IntegerFactory so that later code can pass
	 * them where an Integer object is expected without boxing on each call.
	 */
	private static final Integer ZERO_INTEGER = IntegerFactory.create(0);
	private static final Integer TWO_INTEGER = IntegerFactory.create(2);
	private static final Integer THREE_INTEGER = IntegerFactory.create(3);
	private static final Integer FOUR_INTEGER = IntegerFactory.create(4);

	protected int pageQe = 0;
	protected int pageRe = 0;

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
	public static Font font20pt = new Font(songFontName, Font.BOLD, 20);
	public static Font font19pt = new Font(songFontName, Font.BOLD, 19);
	public static Font font18pt = new Font(songFontName, Font.BOLD, 18);
	public static Font font17pt = new Font(songFontName, Font.BOLD, 17);
	public static Font font16pt = new Font(songFontName, Font.BOLD, 16);
	public static Font font15pt = new Font(songFontName, Font.BOLD, 15);
	public static Font font14pt = new Font(songFontName, Font.BOLD, 14);
	public static Font font13pt = new Font(songFontName, Font.BOLD, 13);
	public static Font font12pt = new Font(songFontName, Font.BOLD, 12);
	public static Font font11pt = new Font(songFontName, Font.BOLD, 11);
	public static Font font10pt = new Font(songFontName, Font.BOLD, 10);
	/**
	 * These two smallest sizes are plain rather than bold, unlike every other size in the series.
	 */
	public static Font font9pt = new Font(songFontName, Font.PLAIN, 9);
	public static Font font8pt = new Font(songFontName, Font.PLAIN, 8);
	
	/**
	 * This is a raw HashMap with no generic types, so the compiler does not check the key and
	 * value types of its entries. It is final and shared by every instance, so its contents
	 * persist for the life of the class.
	 */
	public static final Map fontMap = new HashMap();
	
	public static int fontSize;

	public static Font font;

	// Background colors for various GUI elements:
	public static Color bgColorDarkGray;
	public static Color bgColorDarkBlue;
	public static Color offWhite;

	// Cached renderers for search and popular screens
	private SearchTableCellRenderer searchCellRenderer;
	private PopularTableCellRenderer popularCellRenderer;

	private JPanel popularPanel;
	private CDPanel cdPanelVe;
	private CDPanel cdPanelWe;
	private CDPanel cdPanelXe;
	private CDPanel cdPanelYe;
	private boolean flagZe = false;
	private boolean flag0e = false;
	private boolean flag1e = false;

	protected JPanel homePanel;

	protected JLabel homeLabel;

	protected JList homeList;

	private JScrollPane homeScrollPane;

	private CDPanel homeCdPanel5e;

	private CDPanel homeCdPanel6e;
	private boolean flag7e = false;

	private JButton homeButton8e;

	private JButton homeButton9e;

	private JButton homeButtonAf;

	protected JPanel bottomPanelBf;

	private JScrollPane tableScrollPaneCf;

	// Popular page table:
	protected JTable popularTable;

	protected CDPanel popularCdPanel;

	private JLabel popularLabelEf;
	private JLabel popularLabelFf;
	private JLabel popularLabelGf;
	private JButton popularButtonHf;

	private JLabel popularLabelIf;
	private JButton popularButtonJf;

	private JLabel popularLabelKf;
	private JButton popularButtonLf;

	private JLabel popularLabelMf;
	private JButton popularButtonNf;

	private JLabel popularLabelOf;
	private JButton popularButtonPf;

	private JLabel popularLabelQf;
	private JButton popularButtonRf;

	private JLabel popularLabelSf;
	private JButton popularButtonTf;

	private JLabel popularLabelUf;
	private JButton popularButtonVf;

	private JLabel popularLabelWf;
	private JButton popularButtonXf;

	private JButton popularButtonYf;

	private JButton popularButtonZf;

	protected boolean popularFlagAf = false;

	private boolean popularFlagBf = true;

	/**
	 * Starts at 4, while the search page counterpart further down starts at 3.
	 */
	private int popularPageCf = 4;

	/**
	 * A value of -1 serves as the "no selection" marker, matching the other -1 indexes in this
	 * class.
	 */
	private int popularIndexDf = -1;

	private int popularIndexEf = -1;

	/**
	 * Starts as an empty list rather than null, so callers can iterate over it before it has been
	 * filled.
	 */
	private ArrayList popularSongsFf = new ArrayList();

	private ArrayList popularCdsGf;

	/**
	 * Initial value of 50. Nothing here bounds it, so it stays 50 until other code changes it.
	 */
	private int popularLimitHf = 50;

	private ArrayList popularListIf;
	private ArrayList popularListJf;
	private ArrayList popularListKf;
	private ArrayList popularListLf;
	private ArrayList popularListMf;
	private ArrayList popularListNf;
	private ArrayList popularListOf;

	// Comparators used to sort songs:
	private Comparator popularNumberOfPlaysComparator = new NumberOfPlaysComparator();
	/**
	 * Each comparator is created once per panel and kept for reuse, so sorting does not allocate a
	 * new comparator every time.
	 */
	private Comparator popularKaraokeComparator = new KaraokeSongComparator();
	private Comparator popularPowerPlaysComparator = new PowerPlaysComparator();

	// Table model used by popular table:
	protected PopularTableModel popularTableModel;

	// Column titles for popular song list:
	private String popularRankTitle = Res.getMessageText("POPULAR_COLUMN_RANK");
	private String popularAgeTitle = Res.getMessageText("POPULAR_COLUMN_AGE");
	private String popularNumberOfPlaysTitle = Res.getMessageText("POPULAR_COLUMN_NUMBER_OF_PLAYS");
	private String popularPlaysPerDayTitle = Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY");
	private String popularStyleTitle = Res.getMessageText("POPULAR_COLUMN_STYLE");
	private String popularCdTitle = Res.getMessageText("POPULAR_COLUMN_CD");
	private String popularTrackArtistSongTitle = Res.getMessageText("POPULAR_COLUMN_TRACK_ARTIST_SONG");

	private boolean popularFlag0f = true;

	private TableColumn popularColumn1f = null;
	private TableColumn popularColumn2f = null;
	private TableColumn popularColumn3f = null;

	// Number formatting utility class:
	private NumberFormat nf = null;

	private TableColumn popularColumn4f = null;

	// Settings panel:
	private JPanel settingsPanel5f;

	private ArrayList settingsList6f;

	private ArrayList settingsList7f;

	private ArrayList settingsList8f;

	private ArrayList settingsList9f;

	private ArrayList settingsListAg;

	private ArrayList settingsListBg;

	private JTabbedPane settingsTabbedPane;

	private DefaultListModel settingsListModel;

	protected JList settingsList;

	private JScrollPane settingsScrollPaneFg;

	private JScrollPane settingsScrollPaneGg;
	private JList settingsListHg;

	private JLabel settingsLabelIg;
	private JTextField settingsTextFieldJg;
	private JLabel settingsLabelKg;

	protected JSlider settingsSlider;

	private JButton settingsButtonMg;
	private JButton settingsButtonNg;
	private JButton settingsButtonOg;
	private JButton settingsButtonPg;
	private JButton settingsButtonQg;
	private JButton settingsButtonRg;
	private JButton settingsButtonSg;
	private JButton settingsButtonTg;
	private JButton settingsButtonUg;
	private JButton settingsButtonVg;
	private JButton settingsButtonWg;
	private JButton settingsButtonXg;
	private JButton settingsButtonYg;
	private JButton settingsButtonZg;
	private JButton settingsButtonAg;
	private JButton settingsButtonBg;
	private JButton settingsButtonCg;
	private JLabel settingsLabelDg;
	private JCheckBox settingsCheckBoxEg;
	private JCheckBox settingsCheckBoxFg;
	private JCheckBox settingsCheckBoxGg;
	private JCheckBox settingsCheckBoxHg;
	private JCheckBox settingsCheckBoxIg;
	private JTextField settingsTextFieldJg2;
	private JTextField settingsTextFieldKg;
	private JTextField settingsTextFieldLg;
	private JTextField settingsTextFieldMg;
	private JCheckBox settingsCheckBoxNg;
	private JCheckBox settingsCheckBoxOg;
	private JCheckBox settingsCheckBoxPg;
	private JCheckBox settingsCheckBoxQg;
	private JCheckBox settingsCheckBoxRg;
	private JCheckBox settingsCheckBoxSg;
	private JCheckBox settingsCheckBoxTg;
	private JSpinner settingsSpinnerUg;
	private JSpinner settingsSpinnerVg;
	private JCheckBox settingsCheckBoxWg;
	private JCheckBox settingsCheckBoxXg;
	private JCheckBox settingsCheckBoxYg;
	private JCheckBox settingsCheckBoxZg;
	private JCheckBox settingsCheckBox0g;
	private JCheckBox settingsCheckBox1g;
	private JCheckBox settingsCheckBox2g;
	private JCheckBox settingsCheckBox3g;
	private JCheckBox settingsCheckBox4g;
	private JSpinner settingsSpinner5g;
	private JSpinner settingsSpinner6g;
	private JSpinner settingsSpinner7g;
	private JSpinner settingsSpinner8g;
	private JSpinner settingsSpinner9g;
	private JSpinner settingsSpinnerAh;
	private JSpinner settingsSpinnerBh;
	private JSpinner settingsSpinnerCh;
	private JSpinner settingsSpinnerDh;
	private JSpinner settingsSpinnerEh;
	private JCheckBox settingsCheckBoxFh;
	private JCheckBox settingsCheckBoxGh;
	private JSpinner settingsSpinnerHh;
	private JSpinner settingsSpinnerIh;
	private JCheckBox settingsCheckBoxJh;
	private JSpinner settingsSpinnerKh;
	private JCheckBox settingsCheckBoxLh;
	private JSpinner settingsSpinnerMh;
	private JCheckBox settingsCheckBoxNh;
	private JCheckBox settingsCheckBoxOh;
	private JSpinner settingsSpinnerPh;
	private JSpinner settingsSpinnerQh;
	private JSpinner settingsSpinnerRh;
	private JCheckBox settingsCheckBoxSh;
	private JSpinner settingsSpinnerTh;
	private JSpinner settingsSpinnerUh;
	private JCheckBox settingsCheckBoxVh;
	private JSpinner settingsSpinnerWh;
	private JSpinner settingsSpinnerXh;
	private JSpinner settingsSpinnerYh;
	private JSpinner settingsSpinnerZh;
	private JSpinner settingsSpinnerAh2;
	private JSpinner settingsSpinnerBh2;
	private JCheckBox settingsCheckBoxCh;
	private JSpinner settingsSpinnerDh2;
	private JCheckBox settingsCheckBoxEh;
	private JCheckBox settingsCheckBoxFh2;
	private JSpinner settingsSpinnerGh;
	private JSpinner settingsSpinnerHh2;
	private JCheckBox settingsCheckBoxIh;
	private JSpinner settingsSpinnerJh;
	private JSpinner settingsSpinnerKh2;
	private JSpinner settingsSpinnerLh;
	private JSpinner settingsSpinnerMh2;
	private JSpinner settingsSpinnerNh;
	private JSpinner settingsSpinnerOh;
	private JCheckBox settingsCheckBoxPh;
	private JCheckBox settingsCheckBoxQh;
	private JCheckBox settingsCheckBoxRh;
	private JSpinner settingsSpinnerSh;
	private JCheckBox settingsCheckBoxTh;
	private JSpinner settingsSpinnerUh2;
	private JCheckBox settingsCheckBoxVh2;
	private JSpinner settingsSpinnerWh2;
	private JTextField settingsTextFieldXh;
	private JTextField settingsTextFieldYh;
	private JTextField settingsTextFieldZh;
	private JButton settingsButton0h;
	private JButton settingsButton1h;
	private JButton settingsButton2h;
	private JButton settingsButton3h;
	private JButton settingsButton4h;
	private JButton settingsButton5h;
	private JButton settingsButton6h;
	private JButton settingsButton7h;

	/**
	 * Raw HashMap created empty for each instance, so it is never null.
	 */
	private HashMap settingsMapQh = new HashMap();

	private DefaultListModel searchListModel;
	private JList searchList;
	private JScrollPane searchScrollPane;
	private JLabel searchLabelCi;
	private JLabel searchLabelDi;
	private JLabel searchLabelEi;
	private JLabel searchLabelFi;

	protected Integer searchCount;

	private JLabel searchLabelHi;
	private JTextField searchTextField;

	protected JPanel searchPanel;

	/**
	 * Starts at 3, while the popular page counterpart starts at 4.
	 */
	private int searchPageKi = 3;

	/**
	 * A value of -1L means no time has been recorded yet. A real currentTimeMillis value is never
	 * negative, so it cannot be confused with this marker.
	 */
	private long searchTimeLi = -1L;

	/**
	 * A value of -1 means no index has been chosen.
	 */
	private int searchIndexMi = -1;

	private int searchIndexNi = -1;

	/**
	 * Null until a query string is stored. Code that reads this field must handle null.
	 */
	private String searchQueryOi = null;

	private int searchIndexPi = -1;

	private String searchQueryQi = null;

	private JScrollPane searchScrollPaneRi = null;

	private JPanel searchPanelSi = null;

	// Table model for search results
	protected SearchTableModel searchTableModel = null;

	// Table to hold search results:
	protected JTable searchTable = null;

	// Column title for the search results table:
	private String searchColumn1Title = Res.getMessageText("SEARCH_COLUMN_1");

	private JLabel searchLabelWi = null;

	private JLabel searchLabelXi = null;

	private JButton searchButtonYi = null;
	private JButton searchButtonZi = null;
	private JButton searchButtonAi = null;
	private JButton searchButtonBi = null;
	private JButton searchButtonCi = null;
	private JLabel searchLabelDi2 = null;
	private JLabel searchLabelEi2 = null;
	private JButton searchButtonFi = null;
	private JLabel searchLabelGi = null;
	private JButton searchButtonHi = null;
	private JLabel searchLabelIi = null;
	private JButton searchButtonJi = null;
	private JLabel searchLabelKi = null;
	private JButton searchButtonLi = null;
	protected CDPanel searchCdPanel = null;

	protected JTextField searchField = null;

	private KeyboardPanel keyboardPanel5c = null;

	public static int textFieldHeight;
	private JPanel keypadPanelOi;
	private JButton keypadButtonPi;
	private JButton keypadButtonQi;
	private JButton keypadButtonRi;
	private JButton keypadButtonSi;
	private JButton keypadButtonTi;
	private JButton keypadButtonUi;
	private JButton keypadButtonVi;
	private JButton keypadButtonWi;
	private JButton keypadButtonXi;
	private JButton keypadButtonYi;
	private JButton keypadButtonZi;
	private JLabel keypadLabel0i;
	private JTextField keypadTextField1i;
	private JButton keypadButton2i;
	private JLabel keypadLabel3i;
	private JPanel keypadPanel4i;
	protected JLabel keypadLabel5i;
	private JTextField keypadTextField6i;
	private JButton keypadButton7i;
	private JLabel keypadLabel8i;
	private JTextField keypadTextField9i;
	private JButton keypadButtonXb;
	private JButton keypadButton1b;

	private JLabel allArtistsLabelAj;
	private JLabel allArtistsLabelBj;

	// Artist slider:
	public AntiAliasedJSlider allArtistsSlider;
	private AllArtistsButtonArrayPanel allArtistsButtonPanel;
	private JLabel allArtistsLabelDj;

	protected JTextField allArtistsFieldMb;
	private JLabel allArtistsLabelEj;
	private JTextField allArtistsFieldLb;
	private JButton allArtistsButtonFj;
	private JButton allArtistsButtonGj;
	private JButton allArtistsButtonHj;
	private JButton allArtistsButtonIj;
	private JLabel allArtistsLabelJj;
	private JLabel allArtistsLabelKj;
	private JButton allArtistsButtonKd;
	private JButton allArtistsButtonLd;
	private JButton allArtistsButtonMd;
	private JButton allArtistsButtonNd;
	private JButton allArtistsButtonOd;
	private JButton allArtistsButtonPd;
	private JButton allArtistsButtonQd;
	private JButton allArtistsButtonRd;
	private JButton allArtistsButtonSd;
	private JButton allArtistsButtonTd;

	private JButton allArtistsButtonLj;
	private JButton allArtistsButtonMj;
	private JButton allArtistsButtonNj;

	/**
	 * Static, so these last-check values are shared by every instance of the panel and survive
	 * when the panel is recreated.
	 */
	private static long lastCheckTimeOj;

	private static long lastCheckTimePj;

	private static String lastCheckValueQj;

	private String stringRj = null;
	private String stringSj = null;

	private Timer refreshTimerG;

	private Random randomTj;

	/**
	 * Initialized to the empty string rather than null, so equals() comparisons against this field
	 * cannot throw a NullPointerException.
	 */
	private String lastPlayedUj = "";
	private String lastQueuedVj = "";
	private int idleCountWj = 0;

	private int selectedIndexXj = -1;

	protected boolean flagYj = false;
	protected boolean flagZj = false;
	protected boolean flagAj = false;
	protected boolean flagBj = false;
	protected boolean flagCj = false;
	protected int counterDj = 0;
	protected int counterEj = 0;
	protected int counterFj = 0;
	protected int counterGj = 0;
	protected long timeHj = 0l;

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
	 * Initial value of 5.
	 */
	private int maxVisibleAb = 5;

	protected int currentPageLj = 0;

	private int pageMj = 0;

	protected List listLb;

	protected List listNj;

	protected int countOj = 0;
	private int countPj = 0;

	protected List listQj;

	protected List listRj;

	public TreeMgr treeMgr;

	public PlayerMgr playerMgr;

	public Object acceptorMgr;

	private File sharedFileSj = null;

	/**
	 * Both this field and the next start at 1, not 0, so division or stepping by them is well
	 * defined from the start.
	 */
	private int bulkCountTj = 1;

	protected int batchUj = 1;

	protected boolean flagVj = false;

	/**
	 * Captured once, when the instance is constructed. Elapsed time is measured from this point.
	 */
	protected long startTimeWj = System.currentTimeMillis();
	protected int counterXj = 0;

	public static int iElapsedUserInactivity;

	/**
	 * The capacities of 128 and 256 are only initial sizes. StringBuffer grows past them as needed
	 * and is synchronized on every call.
	 */
	protected StringBuffer bufferYj = new StringBuffer(128);
	private StringBuffer bufferZj = new StringBuffer(256);
	private StringBuffer sb = new StringBuffer(256);

	public TreeMgr.PlayListEntry currentSong;
	public TreeMgr.PlayListEntry nextSong;

	private static boolean initializedOj;

	private boolean flag1j = false;

	/**
	 * Public static counters and flags, so every instance shares them and they can be changed from
	 * anywhere.
	 */
	public static int bProcessEnterCounter;
	public static int bProcessSearchCounter;
	public static boolean bProcessEnter;
	public static boolean bProcessSearch;

	private boolean flag2j = false;

	/**
	 * Public static flag, shared by every instance of the panel.
	 */
	public static boolean bDirtyPropertiesFlag;
	
	private long timeStamp3j = 0;

	private boolean flag4j = false;

	private boolean flag5j = false;

	private boolean flag6j = false;

	private boolean flag7j = false;

	private boolean flag8j = false;

	protected boolean flag9j = false;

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

	protected boolean flagAk = false;

	protected boolean flagBk = false;

	protected boolean flagCk = false;

	/**
	 * A raw java.util.Stack, which is synchronized and has no generic types.
	 */
	private Stack stackDk = new Stack();

	protected boolean flagEk = false;

	// Country and language codes for localization:
	public static String COUNTRY_US;
	public static String LANGUAGE_EN;
	public static String COUNTRY_MX;
	public static String LANGUAGE_ES;
	public static String defaultCountry;
	public static String defaultLanguage;

	// Localization country and language:
	public static String country;
	public static String language;
	
	/**
	 * The Boolean settings below are boxed objects that start as null, unlike the earlier flags
	 * that are set to Boolean.FALSE or Boolean.TRUE. Unboxing one of these before it has been
	 * assigned throws a NullPointerException.
	 */
	public static Boolean bHideNumberBtns;

	public static Boolean bShowNextBtn;

	public static Boolean bShowEnableQueuedSongListDialog;

	public static Boolean bEnableVetoBtn;

	// Number of credits required for a veto.
	public static Integer creditsPerVeto;

	public static Boolean bEnableShowCdPanelDialog;

	public static String cdPanelDialogSongFontSize;

	public static Boolean bDynamicEnglishSpanish;

	public static Boolean bDisableAdminScreenToggle;

	public static Boolean bUseEntireScreen;

	public static Boolean bGrabFocusOnStartup;

	public static Boolean bShowCoverArtOnDetachedSongPlayers;

	public static Boolean bDisplaySongFirstOnCompilation;

	public static Boolean bUseBigScrollBars;

	public static Boolean bRenderQueueColorsByGenre;

	public static Integer numberToQueue;
	private static Boolean flagFk;

	private static Integer countGk;

	public static Boolean bEnableRandomPlayDuration;

	/**
	 * The begin and end values of the random play duration are both null until set. Nothing here
	 * enforces that begin is less than or equal to end.
	 */
	public static Integer randomPlayDurationBegin;

	public static Integer randomPlayDurationEnd;
	
	private static Boolean flagHk;

	private static Boolean flagIk;

	/**
	 * This list is final and created empty for each instance, so its reference never changes and
	 * it is never null.
	 */
	private final List listJk = new ArrayList();

	private static Boolean flagKk;

	private static Boolean flagLk;

	public static Boolean bStyleButtonVisible;
}
