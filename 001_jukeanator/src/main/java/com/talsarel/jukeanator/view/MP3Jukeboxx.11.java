package com.talsarel.jukeanator.view;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public final class MP3Jukeboxx extends JPanel
    implements ActionListener, WindowListener, MouseListener, ChangeListener
{
    /**
     * These four static strings start empty and are stored by the save method under their own
     * keys.
     */
    public static String AMAZON_AFFILIATE_ID = "";
    public static String AMAZON_AWS_ACCESS_KEY_ID = "";
    public static String AMAZON_AWS_SECRET_KEY = "";
    public static String LAST_FM_SECRET_KEY = "";

    /**
     * The debug, log file and always-on-top switches are the only Boolean settings given a
     * starting value; most other Boolean and Integer settings are not, and they must be set before
     * the save method runs.
     */
    public static Boolean           bDebugMode = false;
    public static Boolean           bUseLogFile = true;
    public static Boolean           bAlwaysOnTop = false;

    private static Boolean $Ge = false;
    public static String            songFontName    = "Tahoma";
    private JLabel                  $gf;
    /**
     * credits can be null; the save method writes "0" for it in that case.
     */
    public static Integer           credits;

    public static String defaultCountry;
    public static String defaultLanguage;
    public static String country;
    public static String language;
    public static Boolean bDynamicEnglishSpanish;

    public static Boolean bHideNumberBtns;
    public static Boolean bShowNextBtn;
    public static Boolean bShowEnableQueuedSongListDialog;
    public static Boolean bEnableVetoBtn;
    public static Integer creditsPerVeto;
    public static Boolean bEnableShowCdPanelDialog;
    public static String cdPanelDialogSongFontSize;
    public static Boolean bDisableAdminScreenToggle;
    public static Boolean bUseEntireScreen; 
    public static Boolean bGrabFocusOnStartup; 
    public static Boolean bShowCoverArtOnDetachedSongPlayers;
    public static Boolean bDisplaySongFirstOnCompilation;
    public static Boolean bUseBigScrollBars;
    public static Boolean bRenderQueueColorsByGenre;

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

    public static Boolean              bUseWebServer;
    public static String                webServerPort;
    public static String authorizedWebClients;
    public static String authorizedAdminWebClients;
    public static Integer               receiveRemoteCommandPort;
    public static Boolean               bPrefetchForRemoteDataSource;
    public static Boolean               bUseTopFoldersForGenre;
    public static Boolean               bUseID3TagsForGenre;
    public static Boolean               bReadID3TagsOnRescan;
    public static Boolean               bCompressDataFiles;

    public static Boolean               bUseRemoteDataSource;

    public static Integer               remoteDataSourceBuffer;

    public static String remoteDataSourceUrl;

    public static String currentSongListTimestamp;

    /**
     * locationName may be null before saving; the save method replaces null with a placeholder
     * text.
     */
    public static String locationName;
    public static String customerEmail;
    public static String customerName;
    public static String ascapAccountNumber;
    public static String bmiAccountNumber;
    public static String sesacAccountNumber;

    public static String songCopierDestination;
    public static Boolean songCopierUseFolders;
    public static Boolean songCopierUseNumberPrefix;
    public static Boolean               bShowQueued;
    public static Boolean               bPerformExcludesOnSongQueue; 
    private static String               $Bk;
    private static String               $Ck;
    private static Boolean              $Dk;
    public static Boolean              bUseRandomSongPlayThreshold;
    private static Integer              $Ek;
    private static String               $Fk;
    public static Boolean              bRandomByGenre;
    private static Boolean              $Hk;
    public static Boolean bEnableSingleClickSelection;
    public static Boolean bShowConfirmation;

    private static Boolean $Ik;
    private static Boolean $Jk; 
    private static Boolean $Kk; 

    public static Boolean bEnableAllArtistsSlider;
    public static Boolean bEnableCdTitleReleaseDateSorting;

    private static Boolean              $Lk;
    private static Integer              $Mk;

    public static Integer               minimumMinutesBetweenSongPlays;
    private static Integer              $Pk;
    public static Boolean bUseGenreSongPlayRestrictions;
    public static String songPlayLimitOverridePattern;

    private static Integer              $Rk;

    private static Integer $Sk;

    public static Boolean bPlayExplicitSongs;
    public static Integer allowExplicitLyricsBegin;
    public static Integer allowExplicitLyricsEnd;
    public static Boolean bPerformFlushUponHibernation;

    private static Integer $Tk;

    public static Integer   betweenSongsDelaySeconds;
    
    private static Integer $Uk;
    
    protected static Integer             $Vk;

    public static Integer            screenSaverInterval;

    private static Boolean $Wk;
    public static Boolean bUseTypeAheadSearch;
    private static Boolean $Xk;
    public static String screenSaverType;

    private static Boolean $Yk;
    private static Boolean $Zk;

    private static Boolean              $0k;

    public static Integer  playerVolume;
    private static Integer  $2k;
    private static Integer  $3k;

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

        properties.put("SavePlayedSongsToFile", $Pl.toString());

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
        properties.put("AcceptorIncrementOnesKey", $am.toString());
        properties.put("AcceptorIncrementQuartersKey", $bm.toString());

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
        properties.put("PlayerVolumeUpKey", $rm.toString());
        properties.put("PlayerVolumeDownKey", $cm.toString());
        properties.put("PlayerPauseKey", $mm.toString());
        properties.put("PlayerRejectKey", $nm.toString());
        properties.put("PlayerHibernateKey", $fm.toString());
        properties.put("PlayerWakeupKey", $tm.toString());
        properties.put("LockQueueKey", $dm.toString());
        properties.put("UnlockQueueKey", $em.toString());
        properties.put("BackButtonKey", $om.toString());
        properties.put("SearchButtonKey", $sm.toString());
        properties.put("PopularButtonKey", $im.toString());
        properties.put("StyleButtonKey", $qm.toString());
        properties.put("TopButtonKey", $vm.toString());
        properties.put("PrevGenreButtonKey", $gm.toString());
        properties.put("NextGenreButtonKey", $lm.toString());
        properties.put("BottomButtonKey", $hm.toString());
        properties.put("PrevButtonKey", $km.toString());
        properties.put("NextButtonKey", $jm.toString());
        properties.put("OneButtonKey", $Am.toString());
        properties.put("TwoButtonKey", $Bm.toString());
        properties.put("ThreeButtonKey", $Cm.toString());
        properties.put("FourButtonKey", $Dm.toString());
        properties.put("FiveButtonKey", $Em.toString());
        properties.put("SixButtonKey", $Fm.toString());
        properties.put("SevenButtonKey", $Gm.toString());
        properties.put("EightButtonKey", $Hm.toString());
        properties.put("NineButtonKey", $Im.toString());
        properties.put("ZeroButtonKey", $Jm.toString());
        properties.put("EnterButtonKey", $pm.toString());
        properties.put("EnglishSpanishButtonKey", $wm.toString());
        properties.put("UpButtonKey", $ym.toString());
        properties.put("DownButtonKey", $zm.toString());
        properties.put("CloseButtonKey", $xm.toString());
        properties.put("OKButtonKey", $um.toString());
        properties.put("YesButtonKey", $9l.toString());
        properties.put("CancelButtonKey", $8l.toString());
        properties.put("ScrollCdPanelUpKey", $5l.toString());
        properties.put("ScrollCdPanelDownKey", $6l.toString());
        properties.put("DeleteSongKey", $7l.toString());

        properties.put("ContentConfig","-----------------------");
        properties.put("SuppressFileChooserDialogOnRescan", bSuppressFileChooserDialogOnRescan.toString());
        // Scan and ignore paths, the new content path and the CD/DVD path are Strings passed
        // without conversion.
        properties.put("ScanPaths", scanPaths);
        properties.put("UseTopFoldersForGenre", bUseTopFoldersForGenre.toString());
        properties.put("UseID3TagsForGenre", bUseID3TagsForGenre.toString());
        properties.put("ReadID3TagsOnRescan", bReadID3TagsOnRescan.toString());
        properties.put("IgnorePaths", $Bl);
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
}
