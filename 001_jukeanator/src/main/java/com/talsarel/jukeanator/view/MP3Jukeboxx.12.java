package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.MacAddressFinder;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.utils.Res;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

/**
 * Main jukebox panel. It builds the kiosk button strip and the admin list panel, and it handles
 * their action, window, mouse and slider-change events itself. Most configuration lives in static
 * fields, so every instance shares it and it must be set before the GUI is built.
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener,
    WindowListener, MouseListener, ChangeListener
{
   /**
    * Static, so the paused state is shared by every instance rather than held per panel.
    */
   private static boolean pausedLabelVisible = false;

   private JPanel      mainPanel;
   protected JPanel    cardPanel;
   private CardLayout  mainLayout;
   private CardLayout  cardLayout;

   public static final LineBorder whiteLineBorder1pt = new LineBorder(Color.white, 1);

   /**
    * Built during class initialisation from songFontName, so that name has to resolve before this
    * class first loads.
    */
   public static Font          font10pt = new Font(MP3Jukeboxx.songFontName, Font.BOLD, 10);
   public static Font          font;

   public static Color         bgColorDarkGray;

   private SearchTableCellRenderer searchRenderer;
   private PopularTableCellRenderer popularRenderer;
   private JLabel                  labelGf;
   private JButton                 buttonHf;
   private JLabel                  labelIf;
   private JButton                 buttonJf;
   private JLabel                  labelKf;
   private JButton                 buttonLf;
   private JLabel                  labelMf;
   private JButton                 buttonNf;
   private JPanel                  listPanel;
   private ArrayList               randomPlayItems;
   private ArrayList               billAcceptorItems;
   private ArrayList               displayItems;
   private ArrayList               songPlayerItems;
   private ArrayList               volumeItems;
   private ArrayList               remoteItems;
   private JTabbedPane             tabbedPane;
   private DefaultListModel        cdListModel;
   protected JList                 cdList;
   private JScrollPane             cdScrollPane;
   private JScrollPane             playListScrollPane;
   private JList                   playList;
   private JLabel                  queuedCountLabel;
   private JTextField              queuedCountField;
   private JLabel                  seekPosLabel;
   protected JSlider               seekSlider;
   private JButton                 playNextButton;
   private JButton                 pauseButton;
   private JButton                 playNowButton;
   private JButton                 moveUpButton;
   private JButton                 moveDownButton;
   private JButton                 removeButton;
   private JButton                 removeAllButton;
   private JButton                 loadPlaylistButton;
   private JButton                 savePlaylistButton;
   private JButton                 randomizeButton;
   private JButton                 addNodeButton;
   private JButton                 removeNodeButton;
   private JButton                 editButton;
   private JButton                 resetAllButton;
   private JButton                 minimizeButton;
   private JButton                 exitButton;
   private JLabel                  versionLabel;
   private JCheckBox               enabledCheckBox;
   private JSpinner                leftSpinner;
   private JSpinner                rightSpinner;
   private JButton                 reportButton;
   private JButton                 showIgnoredButton;
   private JButton                 showDupesButton;
   private JButton                 showDudCdsButton;
   private JButton                 cdRipperButton;
   private JButton                 incrementButton;
   private JButton                 decrementButton;
   private JButton                 addToButton;

   // Key bindings that can be changed.
   private HashMap keyMappings = new HashMap();

   /** Jukebox activity list. */
   private JList activityList;
   private JScrollPane activityScrollPane;

   private JLabel                    jukeboxListLabel;
   private JLabel                    songQueueLabel;
   private JLabel                    ipLabel;
   private JLabel                    activityLabel;
   private JLabel                    timeRemainingLabel;
   private JTextField                timeRemainingField;
   private JPanel                    buttonPanel;
   private JButton                   adminButton;
   private JButton                   popularButton;
   private JButton                   genreButton;
   private JButton                   vetoButton;
   private JButton                   showCurrentButton;
   private JButton                   backButton;
   private JButton                   searchButton;
   private JButton                   topButton;
   private JButton                   prevGenreButton;
   private JButton                   prevPageButton;
   private JButton                   nextPageButton;
   private JButton                   nextGenreButton;
   private JButton                   bottomButton;
   private JLabel                    totalCdsLabel;
   private JTextField                totalCdsField;
   private JButton                   licenseButton;
   private JLabel                    nowPlayingLabel;
   private JPanel                    pausedPanel;
   protected JLabel                      pausedLabel;
   private JTextField                nowPlayingField;
   private JButton                   showNextButton;
   private JLabel                    nextToPlayLabel;
   private JTextField                nextToPlayField;
   private JLabel                    patentLabel;
   private JLabel                    infoLabel;
   private JLabel                    selectionsRemainingLabel;
   protected JTextField              selectionsRemainingField;
   private JLabel                    selectionLabel;
   private JTextField                selectionField;
   private JButton                   thumbPauseButton;
   private JButton                   thumbNextButton;
   private JButton                   thumbIncrementButton;
   private JButton                   thumbDecrementButton;
   private JLabel                    currPriorityLabel;
   private JLabel                    timeLeftLabel;
   private JButton                   numberButton1;
   private JButton                   numberButton2;
   private JButton                   numberButton3;
   private JButton                   numberButton4;
   private JButton                   numberButton5;
   private JButton                   numberButton6;
   private JButton                   numberButton7;
   private JButton                   numberButton8;
   private JButton                   numberButton9;
   private JButton                   numberButton0;
   private JButton                   englishSpanishButton;
   private JButton                   cancelButton;
   private JButton                   enterButton;

   protected List                     cdItems;
   protected List                     fullCdItems;
   protected List                     genreItems;

   public TreeMgr                  treeMgr;
   public PlayerMgr                playerMgr;

   /**
    * Raised when a property changes and cleared only by saveProperties() after the store call.
    */
   public static boolean              bDirtyPropertiesFlag; // Changed properties since last written.

   /**
    * Set true only in initTree(), either when the tree already holds CDs or after the add-music
    * wait loop ends.
    */
   private boolean                    treeReady            = false; // Tree done.

   /**
    * These flags are boxed Booleans. Code that unboxes them or calls equals on them throws
    * NullPointerException if a flag is still null, so all of them must be loaded before initGui()
    * runs.
    */
   public static Boolean              bHideNumberBtns;
   public static Boolean              bShowNextBtn;
   public static Boolean              bEnableVetoBtn;

   public static Boolean              bDynamicEnglishSpanish;

   private static Boolean             adminEnabled;
   /**
    * Collects the search, popular and genre buttons, and only those that were actually added to
    * the panel.
    */
   private final List                 pendingButtons       = new ArrayList();

   private static Boolean             searchEnabled;
   private static Boolean             popularEnabled;

   public static Boolean              bStyleButtonVisible;
   private static Boolean             showCurrentEnabled;
   private static Boolean             backEnabled;
   private static Boolean             topEnabled;
   private static Boolean             prevGenreEnabled;
   private static Boolean             nextGenreEnabled;
   private static Boolean             bottomEnabled;
   private static Boolean             priorityEnabled;
   private static Boolean             stopEnabled;
   private static Boolean             incrementEnabled;
   private static Boolean             decrementEnabled;

   public static Boolean              bEnableSingleClickSelection;

   public static Boolean              bEnableAllArtistsSlider;

   private static Boolean             splashEnabled;

   public static String               scanPaths;
   public static String               patentLabelText;
   public static String               infoLabelText;

   public static Boolean              bKaraokeMode;
   public static Boolean              bEnableEnhancedKaraokeMode;

   // Key bindings that can be changed.
   protected static String             scrollCdPanelUpKey;
   protected static String             scrollCdPanelDownKey;
   protected static String             deleteSongKey;

   protected static String             cancelButtonKey;
   protected static String             yesButtonKey;

   protected static String    acceptorIncrementOnesKey;

   protected static String    acceptorIncrementQuartersKey;

   protected static String    playerVolumeDownKey;         // Lower player volume.
   protected static String    lockQueueKey;
   protected static String    unlockQueueKey;

   protected static String    playerHibernateKey;          // De-activate the player.
   protected static String    prevGenreButtonKey;          // Select previous genre button.
   protected static String    bottomButtonKey;             // Select bottom button.
   protected static String    popularButtonKey;            // Select popular button.
   protected static String    nextButtonKey;               // Select next button.
   protected static String    prevButtonKey;               // Select prev button.
   protected static String    nextGenreButtonKey;          // Select next genre button.
   protected static String    playerPauseKey;              // Pause the player.
   protected static String    playerRejectKey;             // Reject the song.
   protected static String    backButtonKey;               // Back button.
   protected static String    enterButtonKey;              // Enter button.
   protected static String    styleButtonKey;              // Select style button.
   protected static String    playerVolumeUpKey;           // Raise player volume.

   public static String dataDir;
   public static String PROPERTIES_FILENAME;
   public static OrderedProperties properties;

   /**
    * Polled by initTree() every two seconds. It must be cleared when adding music finishes, or
    * initTree() never returns.
    */
   protected boolean guiBusy = false;    // True while songs are being added.

   // Application splash screen.
   public static ImageIcon      splashImage;
   public static SplashScreen   splashScreen;
   public static Thread         splashThread;

   /** Method used to persist properties. */
   private final static void saveProperties()
   {
      // saveProperties() refreshes the display itself, so refreshAndSave() ends up calling
      // refreshDisplay() twice.
      refreshDisplay();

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
      refreshDisplay();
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
      cdItems = treeMgr.getCdArrayList();
      fullCdItems = treeMgr.getFullCdArrayList();
      genreItems = treeMgr.getGenreArrayList();

      // Show rescan dialog if no songs in tree.
      if ((cdItems.size() >= 1) && !bShowDlg)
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

         if (splashEnabled && splashScreen != null)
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
         while (guiBusy)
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
         if (splashEnabled && splashLocation != null)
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
            cdList.setVisible(true);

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

      cardPanel = new JPanel();
      cardPanel.setForeground(Color.black);
      cardPanel.setBackground(Color.black);
      cardLayout = new CardLayout();
      cardPanel.setLayout(cardLayout);

      // The Admin, Search Play Buttons, etc panel.
      buttonPanel = new JPanel();
      buttonPanel.setBorder(whiteLineBorder1pt);
      buttonPanel.setForeground(Color.black);
      buttonPanel.setBackground(Color.black);

      // Null layout: every child must be given explicit bounds elsewhere, or it will not be shown.
      buttonPanel.setLayout(null);

      adminButton = new JButton("");
      adminButton.setName("adminScreenBtn");
      adminButton.setForeground(Color.black);
      adminButton.setBackground(Color.black);

      // Above license level 1 the admin button is drawn as a labelled button. Otherwise it uses a
      // black image that blends into the black panel.
      if (licenseLevel > 1)
      {
         adminButton.setIcon(renderEnabledButton(50, 50, "Admin", buttonPanelButtonText));
         adminButton.setDisabledIcon(renderDisabledButton(50, 50, "Admin", buttonPanelButtonText));
         adminButton.setPressedIcon(renderPressedButton(50, 50, "Admin", buttonPanelButtonText));
      }
      else
      {
         adminButton.setIcon(loadIcon("images/admin_black.gif"));
         adminButton.setDisabledIcon(loadIcon("images/admin_black.gif"));
         adminButton.setPressedIcon(loadIcon("images/admin_black.gif"));
      }

      adminButton.setBorderPainted(false);
      adminButton.setFocusPainted(false);
      adminButton.addActionListener(this);

      // The button is always created and wired, but it is added to the panel only when admin
      // access is enabled. Code that refers to it must not assume it is visible.
      if (adminEnabled.equals(Boolean.TRUE))
         buttonPanel.add(adminButton);

      searchButton = new JButton();
      searchButton.setName("ShowSearchScreenButton");
      searchButton.setBorderPainted(false);
      searchButton.setFocusPainted(false);

      searchButton.setIcon(renderEnabledButton(125, 50, Res.getMessageText("SEARCH"), section1ButtonText));
      searchButton.setDisabledIcon(renderDisabledButton(125, 50, Res.getMessageText("SEARCH"), section1ButtonText));
      searchButton.setPressedIcon(renderPressedButton(125, 50, Res.getMessageText("SEARCH"), section1ButtonText));

      searchButton.addActionListener(this);

      if (searchEnabled.equals(Boolean.TRUE))
      {
         buttonPanel.add(searchButton);
         pendingButtons.add(searchButton);
      }

      popularButton = new JButton();
      popularButton.setName("ShowPopularScreenButton");
      popularButton.setBorderPainted(false);
      popularButton.setFocusPainted(false);

      popularButton.setIcon(renderEnabledButton(125, 50, Res.getMessageText("POPULAR"), section1ButtonText));
      popularButton.setDisabledIcon(renderDisabledButton(125, 50, Res.getMessageText("POPULAR"), section1ButtonText));
      popularButton.setPressedIcon(renderPressedButton(125, 50, Res.getMessageText("POPULAR"), section1ButtonText));
      popularButton.addActionListener(this);

      if (popularEnabled.equals(Boolean.TRUE))
      {
         buttonPanel.add(popularButton);
         pendingButtons.add(popularButton);
      }

      genreButton = new JButton();
      genreButton.setName("ShowGenreScreenButton");
      genreButton.setBorderPainted(false);
      genreButton.setFocusPainted(false);

      genreButton.setIcon(renderEnabledButton(125, 50, Res.getMessageText("GENRES"), section1ButtonText));
      genreButton.setDisabledIcon(renderDisabledButton(125, 50, Res.getMessageText("GENRES"), section1ButtonText));
      genreButton.setPressedIcon(renderPressedButton(125, 50, Res.getMessageText("GENRES"), section1ButtonText));

      genreButton.addActionListener(this);

      // The genre button appears only when the style button is visible and the all-artists slider
      // is off.
      if ((bStyleButtonVisible.equals(Boolean.TRUE))
          && (bEnableAllArtistsSlider.equals(Boolean.FALSE)))
      {
         buttonPanel.add(genreButton);
         pendingButtons.add(genreButton);
      }

      vetoButton = new JButton();
      vetoButton.setBorderPainted(false);
      vetoButton.setFocusPainted(false);

      vetoButton.addActionListener(this);
      vetoButton.setEnabled(false);

      // Unboxed directly. A null bEnableVetoBtn or bEnableEnhancedKaraokeMode throws here.
      if (bEnableVetoBtn
          || (bEnableEnhancedKaraokeMode))
      {
         buttonPanel.add(vetoButton);

         // Enhanced karaoke takes over the veto slot for a queue-view button with a different name
         // and label. Handlers must tell the two apart by the button's name.
         if (bEnableEnhancedKaraokeMode)
         {
            vetoButton.setName("showQueuedSongsBtn");
            vetoButton.setIcon(renderEnabledButton(50, 50, Res.getMessageText("QUEUE"), buttonPanelButtonText));
            vetoButton.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("QUEUE"), buttonPanelButtonText));
            vetoButton.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("QUEUE"), buttonPanelButtonText));
         }
         else
         {
            vetoButton.setName("vetoBtn");
            vetoButton.setIcon(renderEnabledRedButton(50, 50, Res.getMessageText("VETO"), buttonPanelButtonText));
            vetoButton.setDisabledIcon(renderDisabledRedButton(50, 50, Res.getMessageText("VETO"), buttonPanelButtonText));
            vetoButton.setPressedIcon(renderPressedRedButton(50, 50, Res.getMessageText("VETO"), buttonPanelButtonText));
         }
      }

      showCurrentButton = new JButton(); // Shows the currently playing song sub-screen.
      showCurrentButton.setName("showCurrentBtn");
      showCurrentButton.setBorderPainted(false);
      showCurrentButton.setFocusPainted(false);

      showCurrentButton.setIcon(renderEnabledButton(50, 50, Res.getMessageText("UP_NOW"), buttonPanelButtonText));
      showCurrentButton.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("UP_NOW"), buttonPanelButtonText));
      showCurrentButton.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("UP_NOW"), buttonPanelButtonText));

      showCurrentButton.addActionListener(this);
      showCurrentButton.setEnabled(false);

      // bHideNumberBtns is read here, before the next-button and English/Spanish settings below
      // can set it true. A hide forced later by those settings does not bring this button back.
      if (showCurrentEnabled.equals(Boolean.TRUE)
          && (bHideNumberBtns.equals(Boolean.TRUE)))
         buttonPanel.add(showCurrentButton);

      backButton = new JButton();
      backButton.setName("backBtn");
      backButton.setBorderPainted(false);
      backButton.setFocusPainted(false);

      backButton.setIcon(renderEnabledButton(50, 50, Res.getMessageText("BACK"), buttonPanelButtonText));
      backButton.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("BACK"), buttonPanelButtonText));
      backButton.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("BACK"), buttonPanelButtonText));
      backButton.addActionListener(this);
      backButton.setEnabled(false);

      if (backEnabled.equals(Boolean.TRUE))
         buttonPanel.add(backButton);

      topButton = new JButton();
      topButton.setName("topBtn");
      topButton.setEnabled(false);
      topButton.addActionListener(this);
      topButton.setBorderPainted(false);
      topButton.setFocusPainted(false);

      topButton.setIcon(renderEnabledButton(50, 50, Res.getMessageText("TOP"), buttonPanelButtonText));
      topButton.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("TOP"), buttonPanelButtonText));
      topButton.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("TOP"), buttonPanelButtonText));

      if (topEnabled.equals(Boolean.TRUE))
         buttonPanel.add(topButton);

      prevGenreButton = new JButton();
      prevGenreButton.setName("prevGenreBtn");
      prevGenreButton.setEnabled(false);
      prevGenreButton.addActionListener(this);
      prevGenreButton.setBorderPainted(false);
      prevGenreButton.setFocusPainted(false);

      prevGenreButton.setIcon(renderEnabledButton(50, 50, Res.getMessageText("PREV_GENRE"), buttonPanelButtonText));
      prevGenreButton.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("PREV_GENRE"), buttonPanelButtonText));
      prevGenreButton.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("PREV_GENRE"), buttonPanelButtonText));
      prevGenreButton.setEnabled(false);

      // This uses OR. Both genre-step buttons are present whenever the all-artists slider is off,
      // even when their own enable flags are false.
      if (prevGenreEnabled.equals(Boolean.TRUE)
          || (bEnableAllArtistsSlider.equals(Boolean.FALSE)))
         buttonPanel.add(prevGenreButton);

      prevPageButton = new JButton();
      prevPageButton.setName("prevPageBtn");
      prevPageButton.setEnabled(false);
      prevPageButton.addActionListener(this);
      prevPageButton.setBorderPainted(false);
      prevPageButton.setFocusPainted(false);

      prevPageButton.setIcon(renderEnabledButton(150, 75, Res.getMessageText("PREVIOUS"), navigatorButtonText));
      prevPageButton.setDisabledIcon(renderDisabledButton(150, 75, Res.getMessageText("PREVIOUS"), navigatorButtonText));
      prevPageButton.setPressedIcon(renderPressedButton(150, 75, Res.getMessageText("PREVIOUS"), navigatorButtonText));

      // The page buttons are always added, whatever the configuration.
      buttonPanel.add(prevPageButton);

      nextPageButton = new JButton();
      nextPageButton.setName("nextPageBtn");
      nextPageButton.addActionListener(this);
      nextPageButton.setBorderPainted(false);
      nextPageButton.setFocusPainted(false);

      nextPageButton.setIcon(renderEnabledButton(150, 75, Res.getMessageText("NEXT"), navigatorButtonText));
      nextPageButton.setDisabledIcon(renderDisabledButton(150, 75, Res.getMessageText("NEXT"), navigatorButtonText));
      nextPageButton.setPressedIcon(renderPressedButton(150, 75, Res.getMessageText("NEXT"), navigatorButtonText));

      buttonPanel.add(nextPageButton);

      nextGenreButton = new JButton();
      nextGenreButton.setName("nextGenreBtn");
      nextGenreButton.addActionListener(this);
      nextGenreButton.setBorderPainted(false);
      nextGenreButton.setFocusPainted(false);

      nextGenreButton.setIcon(renderEnabledButton(50, 50, Res.getMessageText("NEXT_GENRE"), buttonPanelButtonText));
      nextGenreButton.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("NEXT_GENRE"), buttonPanelButtonText));
      nextGenreButton.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("NEXT_GENRE"), buttonPanelButtonText));

      if (nextGenreEnabled.equals(Boolean.TRUE)
          || (bEnableAllArtistsSlider.equals(Boolean.FALSE)))
         buttonPanel.add(nextGenreButton);

      bottomButton = new JButton();
      bottomButton.setName("btmBtn");
      bottomButton.addActionListener(this);
      bottomButton.setBorderPainted(false);
      bottomButton.setFocusPainted(false);

      bottomButton.setIcon(renderEnabledButton(50, 50, Res.getMessageText("BOTTOM"), buttonPanelButtonText));
      bottomButton.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("BOTTOM"), buttonPanelButtonText));
      bottomButton.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("BOTTOM"), buttonPanelButtonText));

      if (bottomEnabled.equals(Boolean.TRUE))
         buttonPanel.add(bottomButton);

      // "Now Playing" label.
      nowPlayingLabel = new AntiAliasedJLabel(Res.getMessageText("NOW_PLAYING_LABEL"));
      styleComponent(nowPlayingLabel);
      nowPlayingLabel.setForeground(Color.yellow);
      nowPlayingLabel.setBackground(Color.black);
      nowPlayingLabel.setFont(font);
      buttonPanel.add(nowPlayingLabel);

      pausedPanel = new JPanel(); // Container for a label.
      styleComponent(pausedPanel);

      pausedPanel.setLayout(null);
      buttonPanel.add(pausedPanel);

      pausedLabel = new AntiAliasedJLabel(Res.getMessageText("PAUSED_LABEL"), SwingConstants.CENTER);
      styleComponent(pausedLabel);
      pausedLabel.setFont(font);
      pausedPanel.add(pausedLabel);
      // The label is hidden before first display, and the static pausedLabelVisible flag is kept
      // in step with it.
      setPausedLabelVisible(false); // Initially show it's not paused.

      // Shows the next selection to play button.
      showNextButton = new JButton();
      showNextButton.setName("showNextBtn");
      showNextButton.addActionListener(this);
      showNextButton.setBorderPainted(false);
      showNextButton.setFocusPainted(false);

      showNextButton.setIcon(renderEnabledButton(50, 50, Res.getMessageText("UP_NEXT"), buttonPanelButtonText));
      showNextButton.setDisabledIcon(renderDisabledButton(50, 50, Res.getMessageText("UP_NEXT"), buttonPanelButtonText));
      showNextButton.setPressedIcon(renderPressedButton(50, 50, Res.getMessageText("UP_NEXT"), buttonPanelButtonText));

      showNextButton.setEnabled(true);

      // "Next To Play:" label.
      nextToPlayLabel = new AntiAliasedJLabel(Res.getMessageText("NEXT_TO_PLAY_LABEL"));
      styleComponent(nextToPlayLabel);
      nextToPlayLabel.setForeground(Color.yellow);
      nextToPlayLabel.setBackground(Color.black);
      nextToPlayLabel.setFont(font);

      // Displays the next song to play.
      nextToPlayField = new AntiAliasedJTextField("");
      styleComponent(nextToPlayField);
      nextToPlayField.setHorizontalAlignment(SwingConstants.LEFT);
      nextToPlayField.setForeground(Color.white);
      nextToPlayField.setBackground(bgColorDarkGray);
      nextToPlayField.setFont(font);
      nextToPlayField.setAutoscrolls(false);

      // Displays the currently playing song.
      nowPlayingField = new AntiAliasedJTextField("");
      styleComponent(nowPlayingField);
      nowPlayingField.setHorizontalAlignment(SwingConstants.LEFT);
      nowPlayingField.setForeground(Color.white);
      nowPlayingField.setBackground(bgColorDarkGray);
      nowPlayingField.setFont(font);
      nowPlayingField.setAutoscrolls(false);

      buttonPanel.add(nowPlayingField);

      // Showing the next button forces the keypad to hide. This has to happen before the keypad
      // and cancel/enter checks below, which read bHideNumberBtns.
      if (bShowNextBtn)
      {
         bHideNumberBtns = Boolean.TRUE; // Make keypad 1-0 buttons hidden.
         buttonPanel.add(showNextButton);
         buttonPanel.add(nextToPlayLabel);
         buttonPanel.add(nextToPlayField);
      }

      // Total CDs label.
      totalCdsLabel = new AntiAliasedJLabel(Res.getMessageText("TOTAL_CDS_LABEL"));
      styleComponent(totalCdsLabel);
      totalCdsLabel.setForeground(Color.yellow);
      totalCdsLabel.setBackground(Color.black);
      totalCdsLabel.setFont(font);
      buttonPanel.add(totalCdsLabel);

      // Total CDs field.
      totalCdsField = new AntiAliasedJTextField("");
      totalCdsField.setHorizontalAlignment(SwingConstants.RIGHT);
      totalCdsField.setForeground(Color.white);
      totalCdsField.setBackground(bgColorDarkGray);
      totalCdsField.setFont(font);
      totalCdsField.addMouseListener(this);
      buttonPanel.add(totalCdsField);

      // License button, only shown at license level 0 or below.
      licenseButton = new JButton();
      licenseButton.setName("ascapLicenseInfoBtn");

      // The license button exists at every level but is wired and added only at level 0 or below.
      if (licenseLevel <= 0)
      {
         licenseButton.addActionListener(this);
         licenseButton.setBorderPainted(false);
         licenseButton.setFocusPainted(false);
         licenseButton.setIcon(renderEnabledButton(70, 40, Res.getMessageText("LICENSE")));
         licenseButton.setDisabledIcon(renderDisabledButton(70, 40, Res.getMessageText("LICENSE")));
         licenseButton.setPressedIcon(renderPressedButton(70, 40, Res.getMessageText("LICENSE")));

         licenseButton.setEnabled(true);
         buttonPanel.add(licenseButton);
      }

      //Selections Remaining label.
      selectionsRemainingLabel = new AntiAliasedJLabel(Res.getMessageText("SELECTIONS_REMAINING_LABEL"));
      styleComponent(selectionsRemainingLabel);
      selectionsRemainingLabel.setForeground(Color.yellow);
      selectionsRemainingLabel.setBackground(Color.black);
      selectionsRemainingLabel.setFont(font);

      // The credits display appears only at license level 1 or below, the levels where increment
      // and decrement act on credits.
      if (licenseLevel <= 1) // Hidden if license > 1:
         buttonPanel.add(selectionsRemainingLabel);

      selectionsRemainingField = new AntiAliasedJTextField();
      // Called after the field is created, presumably so that it can fill in the free-play/credit
      // state. It must not move above the constructor call.
      isFreePlayAvailable();
      styleComponent(selectionsRemainingField);
      selectionsRemainingField.setHorizontalAlignment(SwingConstants.CENTER);
      selectionsRemainingField.setForeground(Color.white);
      selectionsRemainingField.setBackground(bgColorDarkGray);

      if (licenseLevel <= 1) // Hidden if license > 1:
         buttonPanel.add(selectionsRemainingField);

      //Selection label.
      selectionLabel = new AntiAliasedJLabel(Res.getMessageText("SELECTION_LABEL"));
      styleComponent(selectionLabel);
      selectionLabel.setForeground(Color.yellow);
      selectionLabel.setBackground(Color.black);
      selectionLabel.setFont(font);

      if ( !bEnableSingleClickSelection)
         buttonPanel.add(selectionLabel);

      selectionField = new AntiAliasedJTextField("");
      selectionField.setHorizontalAlignment(SwingConstants.RIGHT);
      selectionField.setForeground(Color.white);
      selectionField.setBackground(bgColorDarkGray);
      selectionField.setFont(font);

      if ( !bEnableSingleClickSelection)
         buttonPanel.add(selectionField);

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
      if ((licenseLevel > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode))
          && priorityEnabled.equals(Boolean.TRUE))
         buttonPanel.add(thumbPauseButton);

      // Next button.
      thumbNextButton = new JButton();
      thumbNextButton.setToolTipText("Stops the currently playing song.");
      thumbNextButton.addActionListener(this);
      thumbNextButton.setBorderPainted(false);
      thumbNextButton.setFocusPainted(false);
      thumbNextButton.setIcon(loadIcon("images/thumbnext.gif"));
      thumbNextButton.setDisabledIcon(loadIcon("images/thumbnext.gif"));
      thumbNextButton.setPressedIcon(loadIcon("images/thumbnextpressed.gif"));

      if ((licenseLevel > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode))
          && stopEnabled.equals(Boolean.TRUE))
         buttonPanel.add(thumbNextButton);

      // Priority Up button.
      thumbIncrementButton = new JButton();
      thumbIncrementButton.setToolTipText("Increases the priority for future songs to be added to the song queue.");
      thumbIncrementButton.addActionListener(this);
      thumbIncrementButton.setBorderPainted(false);
      thumbIncrementButton.setFocusPainted(false);
      thumbIncrementButton.setIcon(loadIcon("images/thumbincrement.gif"));
      thumbIncrementButton.setDisabledIcon(loadIcon("images/thumbincrement.gif"));
      thumbIncrementButton.setPressedIcon(loadIcon("images/thumbincrementpressed.gif"));

      if ((licenseLevel > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode)))
      {
         if (incrementEnabled.equals(Boolean.TRUE))
            buttonPanel.add(thumbIncrementButton);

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

      if ((licenseLevel > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode)))
      {
         if (decrementEnabled.equals(Boolean.TRUE))
            buttonPanel.add(thumbDecrementButton);

         if (bKaraokeMode)
            thumbDecrementButton.setToolTipText("Decreases the volume.");
      }

      // Current Priority label. Shows the priority for future songs to be added to the song queue.
      currPriorityLabel = new AntiAliasedJLabel("Curr. Priority: " + Integer.toString(PlayerMgr.getPID(), 10), SwingConstants.RIGHT);
      currPriorityLabel.setToolTipText("Shows the priority for future songs to be added to the song queue.");
      // Black on black, so the text is invisible until something recolours it. Karaoke mode below
      // switches it to white.
      currPriorityLabel.setForeground(Color.black);
      currPriorityLabel.setBackground(Color.black);
      currPriorityLabel.setFont(font10pt);

      if ((licenseLevel > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode)))
      {
         if (priorityEnabled.equals(Boolean.TRUE))
            buttonPanel.add(currPriorityLabel);

         // Karaoke mode blanks the priority text and tooltip, so the label becomes a plain white
         // slot.
         if (bKaraokeMode)
         {
            currPriorityLabel.setText("");
            currPriorityLabel.setToolTipText("");
            currPriorityLabel.setForeground(Color.white);
         }
      }

      // Time Remaining label. Shows the time remaining for the currently playing song.
      timeLeftLabel = new AntiAliasedJLabel("", SwingConstants.RIGHT);
      timeLeftLabel.setToolTipText("Shows the time remaining for the currently playing song.");
      timeLeftLabel.setForeground(Color.black);
      timeLeftLabel.setBackground(Color.black);
      timeLeftLabel.setFont(font10pt);

      if ((licenseLevel > 1
           || (bKaraokeMode && !bEnableEnhancedKaraokeMode)))
      {
         if (priorityEnabled.equals(Boolean.TRUE))
            buttonPanel.add(timeLeftLabel);

         if (bKaraokeMode)
            timeLeftLabel.setToolTipText("");
      }

      patentLabel = new AntiAliasedJLabel(patentLabelText);
      styleComponent(patentLabel);
      patentLabel.setHorizontalAlignment(SwingConstants.CENTER);
      patentLabel.setForeground(Color.white);
      patentLabel.setBackground(Color.black);
      patentLabel.setFont(getSmallFont());
      buttonPanel.add(patentLabel);

      infoLabel = new AntiAliasedJLabel(infoLabelText);
      styleComponent(infoLabel);
      infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
      infoLabel.setForeground(Color.white);
      infoLabel.setBackground(Color.black);
      infoLabel.setFont(getSmallFont());
      buttonPanel.add(infoLabel);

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
         buttonPanel.add(numberButton1);
         buttonPanel.add(numberButton2);
         buttonPanel.add(numberButton3);
         buttonPanel.add(numberButton4);
         buttonPanel.add(numberButton5);
         buttonPanel.add(numberButton6);
         buttonPanel.add(numberButton7);
         buttonPanel.add(numberButton8);
         buttonPanel.add(numberButton9);
         buttonPanel.add(numberButton0);
      }

      englishSpanishButton = new JButton();
      englishSpanishButton.addActionListener(this);
      englishSpanishButton.setBorderPainted(false);
      englishSpanishButton.setFocusPainted(false);
      englishSpanishButton.setIcon(renderEnabledButton(110, 50, Res.getMessageText("ENGLISH_SPANISH")));
      englishSpanishButton.setPressedIcon(renderPressedButton(110, 50, Res.getMessageText("ENGLISH_SPANISH")));
      englishSpanishButton.setDisabledIcon(renderDisabledButton(110, 50, Res.getMessageText("ENGLISH_SPANISH")));

      englishSpanishButton.setEnabled(true);

      if (bDynamicEnglishSpanish)
      {
         // This only affects the cancel/enter check below, because the keypad has already been
         // decided by this point.
         bHideNumberBtns = Boolean.TRUE;  // Make keypad 1-0 hidden.
         buttonPanel.add(englishSpanishButton);
      }

      // cancel button.
      cancelButton = new JButton();
      cancelButton.addActionListener(this);
      cancelButton.setBorderPainted(false);
      cancelButton.setFocusPainted(false);
      cancelButton.setIcon(renderEnabledButton(110, 50, Res.getMessageText("CANCEL"), dialogButtonText));
      cancelButton.setDisabledIcon(renderDisabledButton(110, 50, Res.getMessageText("CANCEL"), dialogButtonText));
      cancelButton.setPressedIcon(renderPressedButton(110, 50, Res.getMessageText("CANCEL"), dialogButtonText));

      cancelButton.setEnabled(true);

      // Cancel and Enter are left out only when single-click selection is on and the keypad is
      // hidden, since neither typed entry nor confirmation is needed then.
      if ( !bEnableSingleClickSelection || !bHideNumberBtns)
         buttonPanel.add(cancelButton);

      enterButton = new JButton();
      enterButton.addActionListener(this);
      enterButton.setBorderPainted(false);
      enterButton.setFocusPainted(false);
      enterButton.setIcon(renderEnabledButton(110, 50, Res.getMessageText("ENTER"), dialogButtonText));
      enterButton.setDisabledIcon(renderDisabledButton(110, 50, Res.getMessageText("ENTER"), dialogButtonText));
      enterButton.setPressedIcon(renderPressedButton(110, 50, Res.getMessageText("ENTER"), dialogButtonText));

      enterButton.setEnabled(true);

      if ( !bEnableSingleClickSelection || !bHideNumberBtns)
         buttonPanel.add(enterButton);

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
      styleComponent(jukeboxListLabel);
      jukeboxListLabel.setFont(font);
      jukeboxListLabel.setForeground(Color.yellow);

      listPanel.add(jukeboxListLabel);
      // Create songQueueLabel
      String label = "Song Queue:";

      // IP shown only above license level 1. A result of length 0 or 1 is treated as no address
      // and left out.
      if (licenseLevel > 1) // Don't show IP for level 1.
      {
         String ipAddress = MacAddressFinder.getLocalIpAddress();

         if (ipAddress.length() > 1)
            label = label + "   " + ipAddress;
      }

      songQueueLabel = new AntiAliasedJLabel(label);
      styleComponent(songQueueLabel);
      songQueueLabel.setFont(font);
      songQueueLabel.setForeground(Color.yellow);

      listPanel.add(songQueueLabel);

      // "Jukebox Activity:" label.
      activityLabel = new AntiAliasedJLabel("Jukebox Activity:");
      styleComponent(activityLabel);
      activityLabel.setFont(font);
      activityLabel.setForeground(Color.yellow);

      listPanel.add(activityLabel);

      // Jukebox activity list.
      activityScrollPane = new JScrollPane();
      // activityList is placed as it stands. It must have been created before initGui(), or the
      // scroll pane shows nothing.
      activityScrollPane.getViewport().add(activityList);

      listPanel.add(activityScrollPane);

      ipLabel = new AntiAliasedJLabel(); // IP address label.
      ipLabel.setFont(font);
      ipLabel.setForeground(Color.black);

      if (licenseLevel > 1) // Don't show IP for level 1.
         listPanel.add(ipLabel);

      cdListModel = new DefaultListModel();

      // Add the CDs from the tree to the CD list model.
      List cdArrayList = treeMgr.getCdArrayList();
      int zSize = cdArrayList.size();

      for (int i = 0; i < zSize; ++i)
         cdListModel.addElement(cdArrayList.get(i));

      // Create the CD list control.
      cdList = new AntiAliasedJList(cdListModel);
      cdList.setForeground(Color.white);
      cdList.setBackground(bgColorDarkGray);
      cdList.addMouseListener(this);

      cdList.setCellRenderer(new DefaultListCellRenderer()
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

      cdScrollPane = new JScrollPane();
      cdScrollPane.getViewport().add(cdList);

      listPanel.add(cdScrollPane);

      // Create playList control.

      playList = new AntiAliasedJList(playerMgr.getPlayListDataModel());
      playList.setForeground(Color.white);
      playList.setBackground(bgColorDarkGray);
      playList.setCellRenderer(new DefaultListCellRenderer()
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

      playListScrollPane = new JScrollPane();
      playListScrollPane.getViewport().add(playList);

      listPanel.add(playListScrollPane);

      //-------------------------------------
      // Queued song count and current seek pos.
      //-------------------------------------
      queuedCountLabel = new AntiAliasedJLabel("Queued Song Count:");
      styleComponent(queuedCountLabel);
      queuedCountLabel.setFont(font);
      queuedCountLabel.setForeground(Color.yellow);

      listPanel.add(queuedCountLabel);

      queuedCountField = new AntiAliasedJTextField();
      styleComponent(queuedCountField);
      queuedCountField.setText("");
      queuedCountField.setForeground(Color.white);
      queuedCountField.setBackground(bgColorDarkGray);
      queuedCountField.setHorizontalAlignment(SwingConstants.RIGHT);
      queuedCountField.setFont(font);

      listPanel.add(queuedCountField);

      seekPosLabel = new AntiAliasedJLabel("Current Song Seek Pos.:");
      styleComponent(seekPosLabel);
      seekPosLabel.setFont(font);
      seekPosLabel.setForeground(Color.yellow);
      seekPosLabel.setBackground(Color.black);

      listPanel.add(seekPosLabel);

      // Create time remaining label and field.
      timeRemainingLabel = new AntiAliasedJLabel("Time Remaining:");
      styleComponent(timeRemainingLabel);
      timeRemainingLabel.setFont(font);
      timeRemainingLabel.setForeground(Color.yellow);

      listPanel.add(timeRemainingLabel);

      timeRemainingField = new AntiAliasedJTextField();
      styleComponent(timeRemainingField);
      timeRemainingField.setText("");
      timeRemainingField.setForeground(Color.white);
      timeRemainingField.setBackground(bgColorDarkGray);
      timeRemainingField.setHorizontalAlignment(SwingConstants.RIGHT);
      timeRemainingField.setFont(font);

      listPanel.add(timeRemainingField);

      // Starts at min = max = 0. The range must be set once a song's length is known.
      seekSlider = new JSlider(0, 0, 0);
      styleComponent(seekSlider);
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

      pauseButton = new JButton(loadIcon("images/pause.gif"));
      pauseButton.setToolTipText("Pauses the currently playing song.");
      pauseButton.setEnabled(true);
      pauseButton.addActionListener(this);
      listPanel.add(pauseButton);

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
      loadPlaylistButton = new JButton(loadIcon("images/loadpl.gif"));
      loadPlaylistButton.setToolTipText("Loads a playlist of songs into the queue.");
      loadPlaylistButton.addActionListener(this);
      listPanel.add(loadPlaylistButton);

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
      if (licenseLevel <= 1)
         incrementButton.setToolTipText("Adds a free credit.");
      else
         incrementButton.setToolTipText("Increases the priority of any selected songs in the song queue.");

      incrementButton.addMouseListener(this);
      incrementButton.addActionListener(this);
      listPanel.add(incrementButton);

      decrementButton = new JButton(loadIcon("images/decrement.gif"));

      if (licenseLevel <= 1)
         decrementButton.setToolTipText("Removes a credit.");
      else
         decrementButton.setToolTipText("Decreases the priority of any selected songs in the queue.");

      decrementButton.addMouseListener(this);
      decrementButton.addActionListener(this);
      listPanel.add(decrementButton);

      //-------------------------------------
      // Add extra songs button, or report button.
      //-------------------------------------
       if (licenseLevel > 1)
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
       addNodeButton = new JButton(loadIcon("images/addnode.gif"));
       addNodeButton.setToolTipText("Adds the selected CD(s) to the song queue.");
       addNodeButton.addActionListener(this);

       listPanel.add(addNodeButton);

       //-------------------------------------
       // Remove any songs from the queue that are part of the selected CD(s).
       //-------------------------------------
       removeNodeButton = new JButton(loadIcon("images/removenode.gif"));
       removeNodeButton.setToolTipText("Removes any songs from the selected CD(s) from the song queue.");
       removeNodeButton.addActionListener(this);

       listPanel.add(removeNodeButton);

       //-------------------------------------
       // Edit song/cd properties.
       //-------------------------------------
       editButton = new JButton(loadIcon("images/edit.gif"));
       editButton.setToolTipText("Edits the CD/Song properties for the selected CD.");
       editButton.addActionListener(this);
       listPanel.add(editButton);

       //-------------------------------------
       // Reset all stats.
       //-------------------------------------
       resetAllButton = new JButton(loadIcon("images/resetall.gif"));
       resetAllButton.setToolTipText("Resets song statistics for all CDs.");
       resetAllButton.addActionListener(this);
       resetAllButton.addMouseListener(this);
       listPanel.add(resetAllButton);

       //-------------------------------------
       // Minimize button.
       //-------------------------------------
       minimizeButton = new JButton(loadIcon("images/minimize.gif"));
       minimizeButton.setToolTipText("Minimizes the jukebox window.");
       minimizeButton.addActionListener(this);
       listPanel.add(minimizeButton);

       //-------------------------------------
       // Show duplicate song popup.
       //-------------------------------------
       showDupesButton = new JButton(loadIcon("images/showdupes.gif"));
       showDupesButton.setToolTipText("Shows any duplicate songs in the jukebox.");
       showDupesButton.addActionListener(this);
       listPanel.add(showDupesButton);

       //-------------------------------------
       // Show CDs that get played the least popup.
       //-------------------------------------
       showDudCdsButton = new JButton(loadIcon("images/showdudcds.gif"));
       showDudCdsButton.setToolTipText("Shows the least popular CDs in the jukebox.");
       showDudCdsButton.addActionListener(this);
       listPanel.add(showDudCdsButton);

       //-------------------------------------
       // Show ignored CDs button.
       //-------------------------------------
       showIgnoredButton = new JButton(loadIcon("images/showignoredcds.gif"));
       showIgnoredButton.setToolTipText("Shows any ignored CDs in the jukebox.");
       showIgnoredButton.addActionListener(this);
       listPanel.add(showIgnoredButton);

       //-------------------------------------
       // CD ripper button.
       //-------------------------------------
       cdRipperButton = new JButton(loadIcon("images/mp3-cd-ripper.gif"));
       cdRipperButton.setToolTipText("Rips CD/DVD into MP3 using VLC Media Player.");
       cdRipperButton.addActionListener(this);
       listPanel.add(cdRipperButton);

       //-------------------------------------
       // Add songs to the Jukebox.
       //-------------------------------------
       addToButton = new JButton(loadIcon("images/addto.gif"));
       addToButton.setToolTipText("Scans folder(s)/hard drive(s) for songs.");
       addToButton.addActionListener(this);
       addToButton.addMouseListener(this);
       listPanel.add(addToButton);

       //-------------------------------------
       // Exit program.
       //-------------------------------------
       exitButton = new JButton(loadIcon("images/exit.gif"));
       exitButton.setToolTipText("Exits the jukebox application.");
       exitButton.setEnabled(true);
       exitButton.addActionListener(this);
       listPanel.add(exitButton);

       //-------------------------------------
       // Tabbed pane containing jukebox config settings.
       //-------------------------------------
       tabbedPane = new JTabbedPane()
       {
       };

       tabbedPane.setFont(getTabFont());
       listPanel.add(tabbedPane);

       // Tabs are inserted at tabIndex, which counts up as each tab is added. Skipping a
       // conditional tab leaves no gap in the indexes.
       int tabIndex = 0;

       // Add Random Jukebox tab. This contains all the randomize song selection settings.
       tabbedPane.insertTab("RandomPlay", null, createTabContent(randomPlayItems), "", tabIndex++);

       // Add Display tab.
       tabbedPane.insertTab("Display", null, createTabContent(displayItems), "", tabIndex++);

       // Add Volume tab.
       tabbedPane.insertTab("Volume", null, createTabContent(volumeItems), "", tabIndex++);

       // Add Player tab.
       tabbedPane.insertTab("Song Player", null, createTabContent(songPlayerItems), "", tabIndex++);

       // The Remote tab appears only at license level 5 or below.
       if (licenseLevel <= 5)
       {
          // Add Remote tab.
          tabbedPane.insertTab("Remote", null, createTabContent(remoteItems), "", tabIndex++);
       }

       // Add Bill Acceptor tab (license level 1 or below.)
       if (licenseLevel <= 1)
       {
          tabbedPane.insertTab("Bill Acceptor", null, createTabContent(billAcceptorItems), "", tabIndex++);
       }

       // Index 0 is always RandomPlay, because it is inserted unconditionally first.
       tabbedPane.setSelectedIndex(0);

       // Version label.
       versionLabel = new AntiAliasedJLabel(getVersionText());
       versionLabel.setFont(font);
       versionLabel.setForeground(Color.white);
       listPanel.add(versionLabel);

       // Add keyboard mappings.
       trace("Loading keyboard mappings.");

       // Each key is loaded with its current value as the default, so a missing property keeps the
       // built-in binding. This runs after the buttons are built, so bindings are not read while
       // the components are being created.
       acceptorIncrementOnesKey = loadKeyMapping("AcceptorIncrementOnesKey", acceptorIncrementOnesKey);
       acceptorIncrementQuartersKey = loadKeyMapping("AcceptorIncrementQuartersKey", acceptorIncrementQuartersKey);
       playerVolumeUpKey = loadKeyMapping("PlayerVolumeUpKey", playerVolumeUpKey);
       playerVolumeDownKey = loadKeyMapping("PlayerVolumeDownKey", playerVolumeDownKey);
       playerPauseKey = loadKeyMapping("PlayerPauseKey", playerPauseKey);
       playerRejectKey = loadKeyMapping("PlayerRejectKey", playerRejectKey);
       playerHibernateKey = loadKeyMapping("PlayerHibernateKey", playerHibernateKey);
       playerWakeupKey = loadKeyMapping("PlayerWakeupKey", playerWakeupKey);
       lockQueueKey = loadKeyMapping("LockQueueKey", lockQueueKey);
       unlockQueueKey = loadKeyMapping("UnlockQueueKey", unlockQueueKey);

       // play buttons
       backButtonKey = loadKeyMapping("BackButtonKey", backButtonKey);
       searchButtonKey = loadKeyMapping("SearchButtonKey", searchButtonKey);
       popularButtonKey = loadKeyMapping("PopularButtonKey", popularButtonKey);
       styleButtonKey = loadKeyMapping("StyleButtonKey", styleButtonKey);
       topButtonKey = loadKeyMapping("TopButtonKey", topButtonKey);

       prevGenreButtonKey = loadKeyMapping("PrevGenreButtonKey", prevGenreButtonKey);
       nextGenreButtonKey = loadKeyMapping("NextGenreButtonKey", nextGenreButtonKey);

       bottomButtonKey = loadKeyMapping("BottomButtonKey", bottomButtonKey);
       prevButtonKey = loadKeyMapping("PrevButtonKey", prevButtonKey);
       nextButtonKey = loadKeyMapping("NextButtonKey", nextButtonKey);

       oneButtonKey = loadKeyMapping("OneButtonKey", oneButtonKey);
       twoButtonKey = loadKeyMapping("TwoButtonKey", twoButtonKey);
       threeButtonKey = loadKeyMapping("ThreeButtonKey", threeButtonKey);
       fourButtonKey = loadKeyMapping("FourButtonKey", fourButtonKey);
       fiveButtonKey = loadKeyMapping("FiveButtonKey", fiveButtonKey);
       sixButtonKey = loadKeyMapping("SixButtonKey", sixButtonKey);
       sevenButtonKey = loadKeyMapping("SevenButtonKey", sevenButtonKey);
       eightButtonKey = loadKeyMapping("EightButtonKey", eightButtonKey);
       nineButtonKey = loadKeyMapping("NineButtonKey", nineButtonKey);
       zeroButtonKey = loadKeyMapping("ZeroButtonKey", zeroButtonKey);

       yesButtonKey = loadKeyMapping("YesButtonKey", yesButtonKey);
       cancelButtonKey = loadKeyMapping("CancelButtonKey", cancelButtonKey);
       enterButtonKey = loadKeyMapping("EnterButtonKey", enterButtonKey);
       okButtonKey = loadKeyMapping("OKButtonKey", okButtonKey);
       englishSpanishButtonKey = loadKeyMapping("EnglishSpanishButtonKey", englishSpanishButtonKey);
       closeButtonKey = loadKeyMapping("CloseButtonKey", closeButtonKey);

       upButtonKey = loadKeyMapping("UpButtonKey", upButtonKey);
       downButtonKey = loadKeyMapping("DownButtonKey", downButtonKey);

       scrollCdPanelUpKey = loadKeyMapping("ScrollCdPanelUpKey", scrollCdPanelUpKey);
       scrollCdPanelDownKey = loadKeyMapping("ScrollCdPanelDownKey", scrollCdPanelDownKey);
       deleteSongKey = loadKeyMapping("DeleteSongKey", deleteSongKey);

       // Logs the resulting map, presumably filled by loadKeyMapping, which shows the effective
       // bindings.
       logInfo("Keyboard Mappings: " + keyMappings);

       // Renderer for the search table.
       searchRenderer = new SearchTableCellRenderer()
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
       popularRenderer = new PopularTableCellRenderer()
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

}
