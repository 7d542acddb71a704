package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.HttpCacheMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.utils.RemoteUtils;
import com.talsarel.jukeanator.utils.Res;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {

    private static boolean bUseMacAddress = false;

    public static JFrame mainFrame = new JFrame("JukeANator");

    public static MP3Jukeboxx mp3Jukeboxx = null;

    public static String AMAZON_AFFILIATE_ID = "";
    public static String AMAZON_AWS_ACCESS_KEY_ID = "";
    public static String AMAZON_AWS_SECRET_KEY = "";
    public static String	LAST_FM_SECRET_KEY			= "";

    public static Boolean bDebugMode = Boolean.FALSE;

    public static Boolean bUseLogFile = Boolean.TRUE;
    public static Boolean bAlwaysOnTop = Boolean.FALSE;
    private static Boolean bDemoteToNonCommercial = Boolean.FALSE;

    public static String songFontName = "Tahoma";
    public static Font font48pt = new Font(songFontName, Font.BOLD, 48);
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
    public static Font font9pt = new Font(songFontName, Font.PLAIN, 9);
    public static Font font8pt = new Font(songFontName, Font.PLAIN, 8);
    public static final Map fontMap = new HashMap<>();
    public static Color bgColorDarkBlue;

    private JButton btnUpdate;
    private JButton btnRegister;
    private JButton btnAbout;
    private JCheckBox chkShuffle;

    public static int textFieldHeight;

    public static String defaultCountry;
    public static String defaultLanguage;
    public static String country;
    public static String language;

    public static Boolean bHideNumberBtns;
    public static Boolean bShowNextBtn;
    public static Boolean bUseEntireScreen;
    public static Boolean bUseWebServer;
    public static String webServerPort;

    public static String authorizedWebClients;

    public static String authorizedAdminWebClients;

    public static Boolean bUseRemoteDataSource;
    public static String remoteDataSourceUrl;

    public static String currentSongListTimestamp;
    public static String serverSongListTimestamp;

    public static String locationName;

    public static String customerEmail;
    public static String customerName;
    public static String ascapAccountNumber;
    public static String bmiAccountNumber;
    public static String sesacAccountNumber;

    private static String autoProvisionEmail;
    private static String autoProvisionPasscode;

    public static Boolean bShowConfirmation;
    private static Boolean bShowSplashScreen;
    public static String scanPaths;
    private static Boolean bEnableAutomaticUpdates;
    public static String songFontSize;

    public static Boolean bHasDualDisplay;

    public static final String osName;

    public static Boolean bExclusiveMode;
    public static Boolean bUnlimitedCredits;

    public static String dataDir;

    public static int screenWidth;
    public static int screenHeight;
    public static double dResizeFactor;
    public static double dAspectRatio;
    public static int availableScreenWidth;
    public static int availableScreenHeight;
    public static double availableResizeFactor;
    public static double availableAspectRatio;

    public static String PROPERTIES_FILENAME;
    public static String SONGLIST_FILENAME;
    public static String CDSTATS_FILENAME;

    public static OrderedProperties properties;

    public static BufferedWriter out;

    public static int lt;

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
        bCommercial = false;
        bNonCommercial = false;
        bLite = false;
        bDemo = false;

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
                bCommercial = true;
            } else if (args[i].toLowerCase().trim().startsWith("/noncommercial")) {
                bNonCommercial = true;
            } else if (args[i].toLowerCase().trim().startsWith("/lite")) {
                bLite = true;
            } else if (args[i].toLowerCase().trim().startsWith("/credits=")) {
                // The value is upper-cased before parsing, which does not change digits. This
                // branch has no catch, so a non-numeric value throws straight out of main before
                // any UI exists.
                credits = Integer.parseInt(args[i].toUpperCase().substring(args[i].indexOf('=') + 1).trim());
            } else if (args[i].toLowerCase().trim().startsWith("/demo")) {
                bDemo = true;
            } else if (args[i].toLowerCase().trim().startsWith("/email=")) {
                autoProvisionEmail = args[i].substring(args[i].indexOf('=') + 1).trim();

            } else if (args[i].toLowerCase().trim().startsWith("/passcode=")) {
                autoProvisionPasscode = args[i].substring(args[i].indexOf('=') + 1).trim();

            } else if (args[i].toLowerCase().trim().startsWith("/scanpath=")) {
                // The forced scan path is upper-cased, so on a case-sensitive file system it may
                // not match the real directory.
                forceScanDir = args[i].toUpperCase().substring(args[i].indexOf('=') + 1).trim();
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
                    bDemoteToNonCommercial = Boolean.TRUE;
                    // DemoteToNonCommercial forces non-commercial mode, even if /commercial was
                    // passed on the command line.
                    bNonCommercial = true;
                } else {
                    bDemoteToNonCommercial = Boolean.FALSE;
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
                    bShowSplashScreen = Boolean.FALSE;
                } else {
                    bShowSplashScreen = Boolean.TRUE;
                }

                property = properties.getProperty("EnableAutomaticUpdates");
                if ((property != null) && property.toString().trim().toLowerCase().equals("true")) {
                    bEnableAutomaticUpdates = Boolean.TRUE;
                } else {
                    bEnableAutomaticUpdates = Boolean.FALSE;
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
                loadSubscriptionId();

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

                if (bEnableAutomaticUpdates) {
                    checkForUpdates();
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
                    applyLicenseLimits(true);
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
                            applyLicenseLimits();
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
                    if (bShowSplashScreen) {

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
                if (subscriptionNotice != null) {

                    bShowingDialog = true;
                    JOptionPane.showMessageDialog(mainFrame, subscriptionNotice, "Subscription Notice",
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

}
