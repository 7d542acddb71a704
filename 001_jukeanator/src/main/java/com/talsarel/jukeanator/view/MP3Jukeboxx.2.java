package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.screensaver.IScreenSaver;
import com.talsarel.jukeanator.utils.OrderedProperties;
import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * Final Swing panel that is also its own action, window, mouse and change listener, so it can be
 * registered directly as the handler for those events.
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener,
  ChangeListener {
	/**
	 * Settings are held in wrapper types, so each is null until assigned; unboxing one in a
	 * condition or arithmetic before that throws NullPointerException.
	 */
	private static Boolean bEnableSongRequests, bEnableTipJar, bAllowCreditCards, bShowLogo, bUseTouchScreen,
	  bShowClock, bAutoStartPlayer, bSaveSongHistory, bShowAdvertisements, bEnableLiveStream,
	  bAllowAnonymousRequests, bUseStaticPlaylist;
	/**
	 * Public static settings are shared by every instance and can be changed from any class in the
	 * program.
	 */
	public static Boolean bUseWebServer, bPrefetchForRemoteDataSource, bUseTopFoldersForGenre, bUseID3TagsForGenre,
	  bReadID3TagsOnRescan, bCompressDataFiles, bUseRemoteDataSource;
	/**
	 * Integer rather than int, so a null check is needed before using it as a number.
	 */
	public static Integer remoteDataSourceBuffer;
	private static String remoteDataSourcePassword;
	public static String remoteDataSourceUrl;
	public static String webServerPort,
	  authorizedWebClients,
	  authorizedAdminWebClients;
	public static Integer receiveRemoteCommandPort;
	public static String currentSongListTimestamp, serverSongListTimestamp;
	public static String locationName, customerEmail, customerName, ascapAccountNumber, bmiAccountNumber,
	  sesacAccountNumber;
	private static String licenseCode, serverLicenseKey;
	public static String songCopierDestination;
    public static Boolean songCopierUseFolders, songCopierUseNumberPrefix, bShowQueued, 
      bPerformExcludesOnSongQueue;
	private static String songQueueFilePath;
	private static String songQueueFileName;
	/**
	 * Raw Set, so element types are not checked at compile time and reads need a cast.
	 */
	public static Set randomSongExcludedGenresSet, randomSongExcludedArtistsSet;
	private static Boolean bUseSongRestrictions;
	public static Boolean bUseRandomSongPlayThreshold;
	private static Integer randomSongPlayThreshold;
	private static String genreFolderPattern;
	private File lastSongListFile = null;
	public static Boolean bRandomByGenre;
	private static Boolean bAutoPlayOnStart;
	/**
	 * Primitive flag, so it starts false rather than null, unlike the Boolean settings around it.
	 */
	public static boolean bSystemChangingSelection;
	public static Boolean bEnableSingleClickSelection, bShowConfirmation;
	private static Boolean bShowVolumeSlider,
	  bShowSearchBox,
	  bShowPlaylistButton;
	public static Boolean bEnableAllArtistsSlider,
	  bEnableCdTitleReleaseDateSorting;
	private static Boolean bShowPopularScreen;
	private static Integer maxSongsPerQueue;
	/**
	 * A static final field with no initializer must be assigned exactly once in a static
	 * initializer, or the class does not compile.
	 */
	private static final Integer defaultPlayerTimeout;
	public static Integer minimumMinutesBetweenSongPlays;
	/**
	 * Same rule: assigned once in static initialization and fixed after that.
	 */
	private static final Integer minQueueSize;
	private static Integer songQueueLimit;
	public static Boolean bUseGenreSongPlayRestrictions;
	public static String songPlayLimitOverridePattern;
	/**
	 * Same rule: assigned once in static initialization and fixed after that.
	 */
	private static final Integer defaultSongLimit;
	private static Integer queueRefreshSeconds; 
	private static Integer maxSearchResults;
	public static Boolean bPlayExplicitSongs;
	public static Integer allowExplicitLyricsBegin, allowExplicitLyricsEnd;
	public static Boolean bPerformFlushUponHibernation;
	private static Integer maxExplicitCount;
	public static Integer betweenSongsDelaySeconds;
	private static Integer pollIntervalSeconds;
	protected static Integer idleTimeoutMinutes;
	public static Integer screenSaverInterval;
	private static Boolean bShowPreviewClip;
	public static Boolean bUseTypeAheadSearch;
	private static Boolean bShowCoverArt;
	public static String screenSaverType;
	private static Boolean bDarkTheme,
	  bAutoScroll,
	  bShowSongTitles;
	/**
	 * Starts at -1, below any valid list index, so it matches no entry until a song index is
	 * stored.
	 */
	private int currentSongIndex = -1;
	public static Integer playerVolume;
	private static Integer minPlayerVolume, maxPlayerVolume, defaultPlayerVolume;
	public static Integer lowPrioritySongVolume, 
	  level_0, level_1, level_2;
	private static Integer lowVolumeLevel, highVolumeLevel;
	public static Boolean useLowPrioritySongVolume;
	private static Boolean bUseSystemVolume;
	private static Integer fadeSeconds, crossfadeSeconds;
	private boolean bShowingHelp = false;
	private static Integer maxCreditsPerUser;
	private boolean bDisplayingStatus = false;
	private boolean bPlayingSong = false;
	private boolean bShowingSplash = false;
	private boolean bRefreshing = false;
	private boolean bPaused = false;
	private boolean bSongLoading = false;
	private boolean bQueueChanged = false;
	private static Integer queueWindowWidth, queueWindowHeight;
	private static Boolean bShowFullScreen;
	protected static Integer buttonWidth, buttonHeight, buttonSpacing;
	protected static Boolean bShowTitleBar;
	protected static Integer fontSize, labelWidth, labelHeight, iconWidth, iconHeight;
	private static Integer minimumCdSongs;
	public static Integer newCDAgeThreshold;  
	private static Integer lastCdSortMode;
	private static Integer cdSortOrder, cdPageSize;
	public static Boolean bSuppressFileChooserDialogOnRescan;
	public static String scanPaths;
	protected static String defaultSongPath;
	protected boolean bAllowScreenSaver = true;
    protected static String defaultScreenSaverClass;
	private static Boolean copyNewContent;
	private static String songFileExtension;
	public static String cdDvdRomPath;
	private static Boolean bShowCdLabels;
	public static String songFontSize;
	public static Boolean bHasDualDisplay;
	public static Integer secondaryDisplayX, secondaryDisplayY, secondaryDisplayWidth, secondaryDisplayHeight;
	public static String patentLabelText, infoLabelText;
	/**
	 * These four finals must each be assigned once during static initialization and cannot change
	 * afterwards.
	 */
	public static final String osName;
	public static final String osArch;
	public static final String osVersion;
	public static final String javaVersion;
	public static String songPlayer;
	private static String songListDelimiter;
	protected static String playerCommandPrefix, 
	  playerCommandSuffix, 
	  winampPlaylistPath, 
	  winampSkinPath, 
	  kodiBasePath,
	  kodiPlaylistFolder,
	  vlcPlaylistFolder,
	  vlcBasePath,
	  mediaServerUrl,
	  mediaServerBasePath;
	private static Boolean bShowMenuBar;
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
    public static String vlcServerHostname;
    public static Integer vlcServerPort;
    public static String vlcUsername;
    public static String vlcPassword;
    protected static String startupMessage;
    private static String shutdownMessage;
    protected static Integer maxStartupRetries;
    protected long lastHeartbeatTime = 0;
    private static Integer heartbeatIntervalMs;
    private static Boolean bPlayInBackground,
      bPreloadSongs,
      bShowTimeRemaining,
      bShowNowPlaying,
      bShowRecentSongs,
      bShowTopSongs,
      bShowGenreList;
    public static Boolean bShowNewCdsByDefaultOnPopularScreen,
      bKaraokeMode,
      bUnzipKaraokeZip,
      bAskNameForKaraoke,
      bHideKaraokeExitBtn,
      bEnableEnhancedKaraokeMode,
      bEnableNirCmdForLineInVolume,
      bExclusiveMode,
      bUnlimitedCredits;
    private static Boolean bShowArtistList;
    protected static Integer karaokeMaxQueue;
    protected static Boolean bKaraokeAllowRepeat;
    protected static String karaokeTitleText,
      karaokeFooterText,
      karaokeSongFolder,
      karaokeLanguage,
      karaokeZipPassword,
      karaokeServerUrl,
      karaokeServerPath,
      exitPassword,
      adminPassword,
      managerPassword,
      kioskPassword,
      readerPassword,
      loggingLevel,
      logFileName,
      backupFolder,
      backupFileName,
      importFolder,
      exportFolder,
      exportFileName,
      dateFormatPattern,
      timeFormatPattern,
      currencySymbol,
      currencyCode,
      languageCode,
      countryCode,
      timezoneId,
      themeName,
      fontName,
      fontStyle,
      colorScheme,
      backgroundImagePath,
      logoImagePath,
      splashImagePath,
      iconImagePath,
      cursorImagePath,
      soundEffectsPath,
      clickSoundPath,
      errorSoundPath,
      welcomeSoundPath,
      goodbyeSoundPath,
      helpFilePath;
    public static String dataDir;
    private static SecretKeySpec encryptionKey;
    private static char keyChar1;
    private static char keyChar2;
    private static char keyChar3; 
    private static char keyChar4; 
    private static char keyChar5; 
    private static char keyChar6; 
    private static char keyChar7; 
    private static char keyChar8;
    private static char keyChar9;
    private static char keyChar10;
    private static char keyChar11;
    private static char keyChar12;
    private static String encryptedSecret;
    private static String encryptedSalt;
    private static String encryptedIv;
    public static int screenWidth, screenHeight;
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
    /**
     * Not final and not initialized here, so each stays null until code assigns it.
     */
    public static String PROPERTIES_FILENAME, 
      SONGLIST_FILENAME, 
      GENREMAP_FILENAME,
      CDSTATS_FILENAME,
      PLAYLIST_FILENAME;
    public static OrderedProperties properties;
	/**
	 * StringBuffer synchronizes each append, so single appends from several threads do not
	 * interleave.
	 */
	private static StringBuffer logBuffer;
	public static BufferedWriter out;
	public static File logFile;
	public static String strTrcHdr;
	/**
	 * Trace entry kinds; the three values must stay distinct so ENTER, EXIT and COMMENT can be
	 * told apart.
	 */
	public static final int ENTER = 0;
	public static final int EXIT = 1;
	public static final int COMMENT = 2;
	private static PrintStream logPrintStream;
	private static BufferedOutputStream logOutputStream;
	private static FileOutputStream logFileStream;
	private static String logFilePath;
	private static int logLevel;
	private static String logPrefix;
	private static String logSuffix;
	private static String logSeparator;
	private static String logTimestampFormat;
	private static boolean bLogEnabled;
	private static boolean bLogToConsole;
	private static String logDirectory;
	private static boolean readExtendCodeFile;
	private static Date lastLogDate;
	/**
	 * Final reference fixed once at class initialization; the format object it points to is still
	 * shared by all callers.
	 */
	private static final SimpleDateFormat logDateFormat;
	private static String logFileBaseName;
	private static int logRotationCount;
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
	/**
	 * Static and mutable, so one value is shared by the whole program rather than held per panel.
	 */
	public static int lt;
	public static String sid;
	private static File logDirectoryFile;
	private static boolean bLogRotate;
	private static boolean bLogFlush;
	private static boolean bLogAppend;
	private static boolean bLogCompress;
	private static boolean bLogDebug;
	private ImageIcon titleIcon = null;
    protected IScreenSaver screenSaver = null;
    private CDPanel cdPanel = null;
    private SecondaryDisplayContentPlayer secondaryDisplayPlayer = null;
    /**
     * Static flags, shared by all panels, that start false.
     */
    public static boolean bShowingDialog,
      bShowingCreditCardAuthDialog;
    public ConfirmationDialog confirmationDialog = null;
    public QueuedSongListDialog queuedSongListDialog = null;
    public ProgressFrame progressFrame = null;
    /**
     * Starts false for each new panel.
     */
    protected boolean bInitialized = false;
    public static ImageIcon splashImage;
    public static SplashScreen splashScreen;
    public static Thread splashThread;
    protected Thread serverThread;
    protected ServerSocket serverSocket;
    private KeyboardFocusManager focusManager;
    /**
     * Starts false for each new panel.
     */
    private boolean bKeyboardListening = false;
    protected static ImageIcon backgroundImage,
      buttonImage,
      labelImage;
    protected static Color backgroundColor,
      buttonColor,
      labelColor;
    private static ImageIcon iconImage,
      iconImageAlt,
      headerImage,
      footerImage,
      cursorImage,
      overlayImage;
}
