package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.utils.IntegerFactory;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.event.ChangeListener;

/**
 * This is the main jukebox panel. It also listens for its own actions, window, mouse and change
 * events.
 */
public final class MP3Jukeboxx extends
		JPanel implements ActionListener,
		WindowListener, MouseListener, ChangeListener
{
	public static Boolean bDebugMode = Boolean.FALSE;

	private static Boolean $Ge = Boolean.FALSE;

	public static String songFontName = "Tahoma";

	private CDPanel $5e;

	private boolean $7e = false;

	private JButton $8e;

	private JButton $9e;

	private JButton $af;

	protected JPanel $bf;

	private JScrollPane $cf;

	protected CDPanel $df;

	private JLabel $ff;

	private ArrayList $6f;
	private ArrayList $7f;
	private ArrayList $8f;
	private ArrayList $9f;
	private ArrayList $ag;
	private ArrayList $bg;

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
	private JSpinner $5g;
	private JSpinner $6g;
	private JSpinner $7g;
	private JSpinner $8g;
	private JSpinner $9g;
	private JSpinner $ah;
	private JSpinner $bh;
	private JSpinner $ch;
	private JSpinner $dh;
	private JSpinner $eh;
	private JCheckBox $fh;
	private JCheckBox $gh;
	private JCheckBox $jh;
	private JSpinner $kh;
	private JCheckBox $lh;
	private JSpinner $mh;
	private JCheckBox $nh;
	private JCheckBox $oh;
	private JSpinner $ph;
	private JSpinner $qh;
	private JSpinner $rh;
	private JCheckBox $sh;
	private JSpinner $th;
	private JSpinner $uh;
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
	private JSpinner $Gh;
	private JSpinner $Hh;
	private JCheckBox $Ih;
	private JSpinner $Jh;
	private JSpinner $Kh;
	private JSpinner $Lh;
	private JSpinner $Mh;
	private JSpinner $Nh;
	private JSpinner $Oh;
	private JCheckBox $Ph;
	private JCheckBox $Qh;
	private JCheckBox $Rh;
	private JSpinner $Sh;
	private JCheckBox $Th;
	private JSpinner $Uh;
	private JCheckBox $Vh;
	private JSpinner $Wh;
	private JTextField $Xh;
	private JTextField $Yh;
	private JTextField $Zh;

	protected Integer $gi;

	public static Integer credits;

	// COUNTRY/LANGUAGE SUPPORT
	public static String defaultCountry;

	public static String defaultLanguage;

	public static String country;

	public static String language;

	public static Boolean bHideNumberBtns;

	public static Boolean bShowNextBtn;

	public static Boolean bShowEnableQueuedSongListDialog;

	public static Boolean bEnableVetoBtn;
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

	// NUMBER OF SONGS TO PRELOAD IN QUEUE PERIODICALLY
	public static Integer numberToQueue;

	private static Boolean $fk;

	private static Integer $gk;

	public static Boolean bEnableRandomPlayDuration;

	public static Integer randomPlayDurationBegin;

	public static Integer randomPlayDurationEnd;

	private static Boolean $hk;

	private static Boolean $ik;

	private static Boolean $kk;

	private static Boolean $lk;

	public static Boolean bStyleButtonVisible;

	private static Boolean $mk;

	private static Boolean $nk;

	private static Boolean $ok;

	private static Boolean $pk;

	private static Boolean $qk;

	private static Boolean $rk;

	private static Boolean $sk;

	private static Boolean $tk;

	private static Boolean $uk;

	private static Boolean $vk;

	private static Boolean $wk;

	private static Boolean $xk;

	private static String $El;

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
			
			$ah = $cf("Level 0 Threshold (usage indicator)", level_0, $8f, 0, Integer.MAX_VALUE, 1);
			
			$bh = $cf("Level 1 Threshold (usage indicator)", level_1, $8f, 0, Integer.MAX_VALUE, 1);
			
			$ch = $cf("Level 2 Threshold (usage indicator)", level_2, $8f, 0, Integer.MAX_VALUE, 1);
			

			$vl = $bf("NewCDVectorSize", $vl);
			
			// The list-size spinners share the 50..5000 range in steps of 25. The stored value is
			// read first and given to the control.
			$5g = $cf("New CD List Size (requires restart)", $vl, $8f, 50, 5000, 25);
			
			newCDAgeThreshold = $bf("NewCDAgeThreshold", newCDAgeThreshold);
			
			$6g = $cf("New CD Age Threshold in Days (requires restart)", newCDAgeThreshold, $8f, 0, Integer.MAX_VALUE, 10);
			
			$wl = $bf("NewSongVectorSize", $wl);
			
			$7g = $cf("New Song List Size (requires restart)", $wl, $8f, 50, 5000, 25);
			
			$xl = $bf("AllVectorSize", $xl);
			
			$8g = $cf("'All' List Size (requires restart)", $xl, $8f, 50, 5000, 25);
			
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
			
			$dh = $cf("Min. Number of Random Songs to Keep in Queue", numberToQueue, $6f, 0, 100, 1);
			
			// load the random play setting and interval
			$fk = $9e("RandomPlay", $fk);
			
			$fh = $af("Random Song Play", $fk, $6f);
			
			$gk = $bf("RandomPlayInterval", $gk);
			
			$eh = $cf("Random Song Play Interval (min.)", $gk, $6f, 1, 120, 1);
			
			// load the random play duration settings
			bEnableRandomPlayDuration = $9e("EnableRandomPlayDuration", bEnableRandomPlayDuration);

			randomPlayDurationBegin = $bf("RandomPlayDurationBegin", randomPlayDurationBegin);

			randomPlayDurationEnd = $bf("RandomPlayDurationEnd", randomPlayDurationEnd);
			
			$gh = $af("Enable Random Duration", bEnableRandomPlayDuration, $6f);
			
			// $wh and $xh are reassigned below for the explicit-lyrics spinners. After this method
			// they refer to those, not to these random duration spinners.
			$wh = $cf("Random Duration Begin (24hr)", randomPlayDurationBegin, $6f, 0, 23, 1);
			
			$xh = $cf("Random Duration End (24hr)", randomPlayDurationEnd, $6f, 0, 23, 1);
			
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

			$th = $cf("Low Priority Song Volume", lowPrioritySongVolume, $ag, 0, 100, 1);
			
			// load wave volume
			$4k = $bf("WaveVolume", $4k);

			$uh = $cf("Wave Volume", $4k, $ag, 0, 100, 1);
			
			// load line-in volume
			$3k = $bf("LineInVolume", $3k);

			$rh = $cf("Line-In Volume", $3k, $ag, 0, 100, 1);
			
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
						+ $Ok);

				$Pk = $Ok;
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
						+ $Nk);

				minimumMinutesBetweenSongPlays = $Nk;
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
			$Pl = $9e("SavePlayedSongsToFile",
					$Pl);

			$Ch = $af("Save Played Songs to File", $Pl, $9f);
			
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
			$Bl = $7e("IgnorePaths", $Bl);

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
				$Uh = $cf("Web Server Port Number", IntegerFactory.create(webServerPort), $bg, 0, 32767, 1);
				
				// HTTP Data Source settings
				if (lt == 5 || lt == -1)
				{
					$Vh = $af("Use HTTP Data Source (requires restart)", bUseRemoteDataSource, $bg);
					
					$Wh = $cf("Buffer Size (bytes)", remoteDataSourceBuffer, $bg, 1024, 32767, 1024);
					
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
				
				$Mh = $cf("Credits Per Dollar", $ml, $7f, 1, 5, 1);
				
				// The download-credit spinner needs license level -1 and the remote data source
				// together.
				if (lt == -1 &&
					bUseRemoteDataSource)
				{
					$Nh = $cf("Additional Credits For Download", $nl, $7f, 1, 15, 1);
				}
				
				$Oh = $cf("Num. Quarters Per Credit", $ol, $7f, 1, 4, 1);
				
				// pulse acceptors need no COM port settings
				if (!($Ql.trim().equalsIgnoreCase("pulse")))
				{
					$Lh = $cf("Acceptor COM Port Number (requires restart - Mars only)", acceptorComPort, $7f, 1, 12, 1);
					
					trace("Using COM" + acceptorComPort);
					
					$Qh = $af("Accept $10 Bills", $Yl, $7f);
					
					$Ph = $af("Accept $20 Bills", $Zl, $7f);
				}
				
				$Ih = $af("Enable Automatic Hibernation (requires Screensaver)", $7k, $7f);
				
				$Jh = $cf("Hibernation Mode Begin (24hr)", $8k, $7f, 0, 23, 1);
				
				$Kh = $cf("Hibernation Mode End (24hr)", $9k, $7f, 0, 23, 1);
				
				$Fh = $af("Enable Free Play", $ll, $7f);
				
				$Gh = $cf("Free Play Begin (24hr)", $jl, $7f, 0, 23, 1);
				
				$Hh = $cf("Free Play End (24hr)", $kl, $7f, 0, 23, 1);
				
				$Rh = $af("Decay Credits/Songs at startup", $Lk, $7f);
				
				$Sh = $cf("Decay Threshold (hours)", $Mk, $7f, 1, 24, 1);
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
}
