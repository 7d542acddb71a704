package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.utils.IntegerFactory;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * Panel that also acts as the action, window, mouse and change listener. Its static fields hold
 * application-wide settings and shared resources, all set once when the class loads.
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener,
		WindowListener, MouseListener, ChangeListener {
	
	/**
	 * Each font is built once at class load from the value songFontName has then. Changing
	 * songFontName later does not rebuild these fonts.
	 */
	public static Font font8pt = new Font(songFontName, Font.PLAIN, 8);
	public static Font font9pt = new Font(songFontName, Font.PLAIN, 9);
	public static Font font10pt = new Font(songFontName, Font.BOLD, 10);
	public static Font font11pt = new Font(songFontName, Font.BOLD, 11);
	public static Font font12pt = new Font(songFontName, Font.BOLD, 12);
	public static Font font13pt = new Font(songFontName, Font.BOLD, 13);
	public static Font font14pt = new Font(songFontName, Font.BOLD, 14);
	public static Font font15pt = new Font(songFontName, Font.BOLD, 15);
	public static Font font16pt = new Font(songFontName, Font.BOLD, 16);
	public static Font font17pt = new Font(songFontName, Font.BOLD, 17);
	public static Font font18pt = new Font(songFontName, Font.BOLD, 18);
	public static Font font19pt = new Font(songFontName, Font.BOLD, 19);
	public static Font font20pt = new Font(songFontName, Font.BOLD, 20);
	public static Font font21pt = new Font(songFontName, Font.BOLD, 21);
	public static Font font22pt = new Font(songFontName, Font.BOLD, 22);
	public static Font font23pt = new Font(songFontName, Font.BOLD, 23);
	public static Font font24pt = new Font(songFontName, Font.BOLD, 24);
	public static Font font25pt = new Font(songFontName, Font.BOLD, 25);
	public static Font font26pt = new Font(songFontName, Font.BOLD, 26);
	public static Font font27pt = new Font(songFontName, Font.BOLD, 27);
	public static Font font28pt = new Font(songFontName, Font.BOLD, 28);
	public static Font font29pt = new Font(songFontName, Font.BOLD, 29);
	public static Font font30pt = new Font(songFontName, Font.BOLD, 30);
	public static Font font31pt = new Font(songFontName, Font.BOLD, 31);
	public static Font font32pt = new Font(songFontName, Font.BOLD, 32);
	
	/**
	 * Keys are boxed Integers from 8 to 32. An int lookup boxes the same way and finds them, while
	 * any size outside that range returns null.
	 */
	public static final Map fontMap = new HashMap();
	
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
	public static Font font = font12pt;

	public static Color bgColorDarkGray = new Color(48, 48, 48);

	public static Color bgColorDarkBlue = new Color(0, 0, 128);

	public static Color offWhite = new Color(192, 192, 192);
	public static int textFieldHeight = 20;

	private static long lastActivityMillis = System.currentTimeMillis();
	private static long lastInactivityCheckMillis = 0L;
	private static String pendingSelectionKey = null;
	public static int iElapsedUserInactivity = 0; 

	private static boolean inactivityCheckPaused = false;

	public static int bProcessEnterCounter = 0;
	public static int bProcessSearchCounter = 0;

	public static boolean bProcessEnter = false;
	public static boolean bProcessSearch = false;

	public static boolean bDirtyPropertiesFlag = false;

	public static String COUNTRY_US = "US";
	public static String LANGUAGE_EN = "en";
	public static String COUNTRY_MX = "MX";
	public static String LANGUAGE_ES = "es";

	public static String defaultCountry = MP3Jukeboxx.COUNTRY_US; // US||MX
	public static String defaultLanguage = MP3Jukeboxx.LANGUAGE_EN; // en||es

	// US||MX
	public static String country = MP3Jukeboxx.defaultCountry;

	// en||es
	public static String language = MP3Jukeboxx.defaultLanguage;

	/**
	 * These are boxed Booleans, so unboxing one that has been set to null throws a
	 * NullPointerException.
	 */
	public static Boolean bHideNumberBtns = false;

	public static Boolean bShowNextBtn = false;

	public static Boolean bEnableVetoBtn = false;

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

	// if true - shows bigger scroll bars
	public static Boolean bUseBigScrollBars = true;

	public static Boolean bRenderQueueColorsByGenre = false;

	public static Integer numberToQueue = IntegerFactory.create(0);

	private static Boolean bShowSongCountOnMenu = false;

	private static Integer maxSongsPerPage = IntegerFactory.create(15);

	public static Boolean bEnableRandomPlayDuration = false;

	/**
	 * The default window runs from 8 to 17, with Begin lower than End.
	 */
	public static Integer randomPlayDurationBegin = IntegerFactory.create(8);

	public static Integer randomPlayDurationEnd = IntegerFactory.create(17);

	private static Boolean bEnableQuickSearch = false;

	private static Boolean bShowPlaylistButton = true;
	private static Boolean bShowTimeBar = true;
	private static Boolean bShowRandomButton = true;
	public static Boolean bStyleButtonVisible = true;
	private static Boolean bShowSearchButton = true;
	private static Boolean bShowCreditButton = true;
	private static Boolean bShowVetoButton = true;
	private static Boolean bShowMenuButton = true;
	private static Boolean bShowCdButton = true;

	private static Boolean bShowKaraokeButton = true;
	private static Boolean bShowVideoButton = true;
	private static Boolean bShowAudioButton = false;

	private static Boolean bShowSongTitles = true;
	private static Boolean bShowArtistNames = true;
	private static Boolean bShowAlbumNames = true;
	private static Boolean bShowGenreNames = true;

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

		defaultRemoteDataSourceUrl = "www.media-server.example/demo";
		remoteDataSourceUrl = MP3Jukeboxx.defaultRemoteDataSourceUrl;

		currentSongListTimestamp = "0";
		serverSongListTimestamp = "";

		locationName = "";
		customerEmail = "";
		customerName = "";
		ascapAccountNumber = "";
		bmiAccountNumber = "";
		sesacAccountNumber = "";

		selectedPlaylistName = null;
		selectedSongListFile = null;

		songCopierDestination = "G:\\";
		songCopierUseFolders = true;
		songCopierUseNumberPrefix = true;

		bShowQueued = false;

		bPerformExcludesOnSongQueue = false;

		genreExclusionFilter = "";
		artistExclusionFilter = "";
		randomSongExcludedGenresSet = new TreeSet();
		randomSongExcludedArtistsSet = new TreeSet();
		bRandomSongExclusionsEnabled = false;

		bUseRandomSongPlayThreshold = false;
		randomSongPlayThreshold = IntegerFactory.create(0);
		randomSongPlayFilter = "";

		bRandomByGenre = false;
		bRandomSongExcludeArtists = false;

		bSystemChangingSelection = false;

		bEnableSingleClickSelection = true;

		bShowConfirmation = true;

		bAllowDuplicateQueueEntries = false;

		bEnableSongPlayLimit = false;
		bEnableSongPlayDialog = true;

		bEnableAllArtistsSlider = false;

		bEnableCdTitleReleaseDateSorting = false;

		bShowFormatFilter = true;

		allArtistsSliderStep = IntegerFactory.create(3);

		minimumSongPlayGap = IntegerFactory.create(0);
		// Both names refer to the same Integer. Integers are immutable, so reassigning one field
		// later leaves the other unchanged.
		minimumMinutesBetweenSongPlays = minimumSongPlayGap;

		songPlayRecordLimit = IntegerFactory.create(1000);
		// The backup starts equal to the limit (1000) and stays unchanged when songPlayRecordLimit
		// is reassigned.
		songPlayRecordLimitBackup = songPlayRecordLimit;

		bUseGenreSongPlayRestrictions = false;

		songPlayLimitOverridePattern = "L,L,R,L,L";

		songQueueLimit = IntegerFactory.create(5000);
		// Same pairing as the play limit: the queue limit and its backup both start at 5000.
		songQueueLimitBackup = songQueueLimit;

		songQueueWarningSize = IntegerFactory.create(30);

		bPlayExplicitSongs = true;

		// Begin (17) is larger than End (5). Code comparing a value against this pair must treat
		// it as a window that wraps past the end of the range, not as begin less than end.
		allowExplicitLyricsBegin = IntegerFactory.create(17);
		allowExplicitLyricsEnd = IntegerFactory.create(5);

		bPerformFlushUponHibernation = true;

		queueRefreshSeconds = IntegerFactory.create(30);

		betweenSongsDelaySeconds = IntegerFactory.create(0);

		multiPlayerCount = IntegerFactory.create(1);

		volumeStepSize = IntegerFactory.create(1);

		screenSaverInterval = IntegerFactory.create(15);

		bShowKeyboardHints = true;

		bUseTypeAheadSearch = true;

		bPlayRandomIfQueueEmpty = false;

		screenSaverType = "noncommercial";

		bShowScreenSaver = true;

		bEnableTouchScreen = false;

		bEnableVolumeControl = false;

		playerVolume = IntegerFactory.create(75);

		playerVolumeBackup = IntegerFactory.create(75);

		karaokeVolume = IntegerFactory.create(75);

		detachedVolume = IntegerFactory.create(75);

		useLowPrioritySongVolume = false;

		lowPrioritySongVolume = IntegerFactory.create(45);
		// Three ascending levels: 0, 5 and 10.
		level_0 = IntegerFactory.create(0);
		level_1 = IntegerFactory.create(5);
		level_2 = IntegerFactory.create(10);

		maxTitleLength = IntegerFactory.create(24);

		searchResultsOffset = IntegerFactory.create(0);

		bEnableAutoRescan = false;

		maxSearchMatches = IntegerFactory.create(3);

		scanWaitSeconds = IntegerFactory.create(14);

		selectedCdRecord = null;

		// columnCount and columnWidth are independent defaults; their product here is 9 x 15 =
		// 135.
		columnCount = IntegerFactory.create(9);
		columnWidth = IntegerFactory.create(15);
		bShowGenreFilterDialog = false;

		queueDisplayCount = IntegerFactory.create(3);

		queueRowLimit = IntegerFactory.create(5);

		lineCount = IntegerFactory.create(2);

		bEnableSongFilter = false;

		highlightIndex = IntegerFactory.create(0);

		songListPageStep = IntegerFactory.create(5);

		songListPageSizeSmall = IntegerFactory.create(10);

		songListPageSizeMedium = IntegerFactory.create(20);

		songListPageSizeLarge = IntegerFactory.create(50);

		songListPageSizeMax = IntegerFactory.create(100);

		newCDAgeThreshold = IntegerFactory.create(120);

		maxCdCount = IntegerFactory.create(100);

		maxSongCount = IntegerFactory.create(500);

		minSongCount = IntegerFactory.create(200);

		bSuppressFileChooserDialogOnRescan = false;

		scanPaths = "";
		scanPathsTemp = "";

		cdDvdRomPathBackup = "";

		copyNewContent = false;

		defaultCdDrive = "E:";

		cdDvdRomPath = "";

		bAutoDetectCdDrive = true;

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

		detachedPlayerName = "detachedvlc";

		audioExtensions = ".mp3,.wav,.cda,.flc,.flac";
		audioExtensionsExtra = "";
		audioExtensionsFull = ".mp3,.wav,.cda,.flc,.flac,.wma,.oma,.m4p,.aac,.m4a,.m4b";

		videoExtensionsExtra = "";
		audioExtensionsLegacy = ".mp3,.wav,.cda,.flc,.flac,.wma,.oma,.m4p,.aac,.m4a,.m4b";

		videoExtensions = ".mpg,.mpeg,.flv,.avi,.wmv,.asf,.mov,.mp4,.divx,.3gp,.vob,.ogg";
		
		audioExtensionsAlt = ".mp3,.wav,.cda,.flc,.flac,.wma,.oma,.m4p,.aac,.m4a,.m4b";
		videoExtensionsAlt = "";
		
		audioExtensionsAlt2 = ".mp3,.wav,.cda,.flc,.flac,.wma,.oma,.m4p,.aac,.m4a,.m4b";
		videoExtensionsAlt2 = ".mpg,.mpeg,.flv,.avi,.wmv,.asf,.mov,.mp4,.divx,.3gp,.vob,.ogg";
		
		bEnableWinampPlayer = false;
		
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
			
		audioOutputDriver = "pulse"; 

		serialPortName = "COM1";

		serialPortNumber = IntegerFactory.create(1);

		serialPollInterval = IntegerFactory.create(500);

		bShowSongAddButton = true;
		bShowDeleteButton = true;
		bShowRenameButton = true;
		bShowSaveButton = false;
		bShowLoadButton = false;
		bShowCopyButton = false;
		bShowMoveButton = false;

		bShowNewCdsByDefaultOnPopularScreen = true;
		bKaraokeMode = false;
		bUnzipKaraokeZip = true;
		bAskNameForKaraoke = false;
		bHideKaraokeExitBtn = false;
		bEnableEnhancedKaraokeMode = false;
		bEnableNirCmdForLineInVolume = false;
		bExclusiveMode = false;
		bUnlimitedCredits = false;

		bShowLockButton = false;
		
		keyRepeatDelayMillis = IntegerFactory.create(1000);

		bEnableKeyRepeat = false;

		// user action key strings
		keyString1 = new String("F2");
		keyString2 = new String("F3");
		keyString3 = new String("F8");
		keyString4 = new String("e");
		keyString5 = new String("f");
		keyString6 = new String("a");
		keyString7 = new String("l");
		keyString8 = new String("d");
		keyString9 = new String("*");
		keyString10 = new String("*");
		keyString11 = new String("h");
		keyString12 = new String("i");
		keyString13 = new String("j");
		keyString14 = new String("k");
		keyString15 = new String("m");
		keyString16 = new String("n");
		keyString17 = new String("o");
		keyString18 = new String("p");
		keyString19 = new String("r");
		keyString20 = new String("q");
		keyString21 = new String("s");
		keyString22 = new String("t");
		keyString23 = new String("u");
		keyString24 = new String("v");
		keyString25 = new String("w");
		keyString26 = new String("x");
		keyString27 = new String("y");
		keyString28 = new String("z");
		keyString29 = new String(" ");
		keyString30 = new String("b");
		keyString31 = new String("c");
		keyString32 = new String("1");
		keyString33 = new String("2");
		keyString34 = new String("3");
		keyString35 = new String("4");
		keyString36 = new String("5");
		keyString37 = new String("6");
		keyString38 = new String("7");
		keyString39 = new String("8");
		keyString40 = new String("9");
		keyString41 = new String("0");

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
			
			MP3Jukeboxx.secretKey = new SecretKeySpec(baseKey.getEncoded(), MP3Jukeboxx.cipherAlgorithm);			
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
		outputBuffer = new StringBuffer();
		out = null; 
		logFile = null;
		strTrcHdr = "";

		logWriter = null;
		errorWriter = null;
		traceWriter = null;
		statusWriter = null;
		fileHandle = null;
		stateHandle = null;
		eventWriter = null;
		debugWriter = null;

		bLogEnabled = false;
		bTraceEnabled = false;

		lastLogMessage = null;
		readExtendCodeFile = false;

		sessionToken = null;
		// A single SimpleDateFormat is shared through a static field, and SimpleDateFormat is not
		// thread-safe. Calls from several threads at once need outside synchronization.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		sessionStartDate = null;
		sessionCounter = 0;
		lt = 10;
		sid = null;
		currentSessionId = null;

		bIgnoreInput = false;
		bDialogOpen = false;
		bMenuOpen = false;
		bSongLoading = false;
		bQueueUpdated = false;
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

		placeholderIcon1 = null;
		placeholderIcon2 = null;
		placeholderIcon3 = null;
		placeholderIcon4 = null; 
		placeholderIcon5 = null;
		placeholderIcon6 = null;
	}
}
