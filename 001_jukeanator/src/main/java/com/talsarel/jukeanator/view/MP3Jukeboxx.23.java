package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.DudCdFinderTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr$CDEntry;
import com.talsarel.jukeanator.model.TreeMgr$PlayListEntry;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import java.awt.CardLayout;
import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

/**
 * Main JukeANator jukebox panel.<br/>
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {
   public static JFrame mainFrame = new JFrame("JukeANator");
   public static Boolean bDebugMode = Boolean.FALSE;
   public static Boolean bAlwaysOnTop = Boolean.FALSE;
   private JPanel cardPanel;
   private CardLayout cardLayout;
   protected int viewMode = 0;
   protected int listMode = 0;
   private CDPanel cdPanel;
   private boolean popularModeFlag = false;
   protected JPanel popularPanel;
   protected JLabel popularLabel;
   protected JList popularList;
   private JScrollPane popularScroll;
   protected JTable popularTable;
   private ArrayList popularCdEntries;
   private ArrayList popularRowCache;
   private String playsPerDayColumnName = Res.getMessageText("POPULAR_COLUMN_PLAYS_PER_DAY");
   private String styleColumnName = Res.getMessageText("POPULAR_COLUMN_STYLE");
   private String cdColumnName = Res.getMessageText("POPULAR_COLUMN_CD");
   private boolean columnsHidden = true;
   private TableColumn playsPerDayColumn = null;
   private TableColumn styleColumn = null;
   private TableColumn cdColumn = null;
   private DefaultListModel cdListModel;
   protected JList cdList;
   private JButton propertiesButton;
   private JButton columnsButton;
   private JButton dupesButton;
   private JButton playsButton;
   private JButton cdButton;
   private JButton ripButton;
   private JButton dudCdsButton;
   private JButton styleButton;
   private JButton id3Button;
   private JButton lockButton;
   private JButton unlockButton;
   private JButton queueTimeButton;

   private int searchType = 3; // 0 = artist, 1 = cd, 2 = song, 3 = all

   private long lastSearchTime = -1;
   private int lastSearchResult = -1;
   private String pendingSearch = null;
   protected JTable songTable = null;
   private JButton backButton;
   private JTextField searchField;
   private static long nowMillis;
   private static long lastTraceMillis;
   private static String traceTimestamp;
   protected int selectedPopularIndex = 0;
   protected List cdEntries;
   protected List fullCdEntries;
   protected int cardIndex = 0;
   protected List genreEntries;
   protected List popularNames;
   public TreeMgr treeMgr;
   public PlayerMgr playerMgr;
   public static int iElapsedUserInactivity;
   private StringBuffer logBuffer = new StringBuffer(256);
   private StringBuffer sb = new StringBuffer(256);
   public static int bProcessEnterCounter;
   public static boolean bProcessEnter;
   private boolean popularDirty = false;
   private Stack backStack = new Stack();
   private static Boolean popularEnabled;
   public static Boolean bEnableAllArtistsSlider;
   private static Integer usedFreeCredits;
   /** Folder where data files are stored. */
   public static String dataDir;
   /** Trace line buffer. */
   private static StringBuffer traceBuffer;
   /** Logging file. */
   public static java.io.BufferedWriter out;
   /** The log file which is written to. */
   public static File logFile;
   /** Trace indentation header. */
   public static String strTrcHdr;
   /** Tiered lt. */
   public static int lt;
   public static boolean bShowingDialog;
   public ConfirmationDialog confirmationDialog = null;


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
      final int[] selectedIndices = cdList.getSelectedIndices();
      if (selectedIndices.length == 1) {
         bShowingDialog = true;
         List genreList;
         List cdEntryList;
         int cdIndex;
         // In popular mode the dialog gets the popular entries, each mapped to its CD (a song
         // entry becomes its parent CD). The selected CD's position is then found in that list. It
         // is -1 when the CD is not among the popular entries.
         if (listMode == 2) {
            // POPULAR LIST
            cdEntryList = new ArrayList();
            final int size = popularCdEntries.size();
            for (int i = 0; i < size; i++) {
               final Object o = popularCdEntries.get(i);
               if (o instanceof TreeMgr$CDEntry) {
                  cdEntryList.add(o);
               } else {
                  cdEntryList.add(((TreeMgr$PlayListEntry) o).getParentCd());
               }
            }

            cdIndex = cdEntryList.indexOf((TreeMgr$CDEntry) cdEntries
                  .get(selectedIndices[0]));
         } else {
            cdEntryList = cdEntries;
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
         if ((source == popularTable && viewMode == 2) || (source == songTable && viewMode == 3)) {
            if (bDebugMode) {
               trace("3: bProcessEnter: " + bProcessEnter + "  bProcessEnterCounter: "
                     + bProcessEnterCounter);
            }
            if (bProcessEnterCounter == 0) {
               bProcessEnter = true;
            }
         } else if (source == cdList) {
            editCdProperties();
         }
      } else if (mousEvt.getButton() != MouseEvent.BUTTON1) {
         // Right mouse popup menu
         if (source == playsButton) {
            // -1 is passed to both sort methods as the argument for a right-click sort.
            sortByPlays(-1);
         } else if (source == cdButton) {
            sortByCd(-1);
         } else if (source == styleButton) {
            sortByStyle();
         } else if (source == queueTimeButton) {
            // QUEUE RUNNING TIME
            final String timeRemaining = PlayerMgr.getTimeRemaining(playerMgr
                  .getQueueRunningTimeInSeconds());
            javax.swing.JOptionPane.showMessageDialog(mainFrame, "Song Queue Running Time: "
                  + timeRemaining, "JukeANator", JOptionPane.INFORMATION_MESSAGE);
         } else if (source == lockButton) {
            lockSongQueue();
         } else if (source == unlockButton) {
            unlockSongQueue();
         } else if (source == id3Button) {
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
               final TreeMgr$PlayListEntry entry = (TreeMgr$PlayListEntry) playlistEntryList.get(i);
               final TreeMgr$CDEntry parentCd = entry.getParentCd();
               // CHECK FOR BAD FILE NAMES
               if (parentCd.hasMalformedFilenames() && !cdEntryList.contains(parentCd)) {
                  trace("Bad filenames: " + parentCd.getParentPath());
                  cdEntryList.add(parentCd);
               }
            }
         } else {
            for (int i = 0; i < cdEntries.size(); i++) {
               final TreeMgr$CDEntry cdEntry = (TreeMgr$CDEntry) cdEntries.get(i);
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
            final int size = cdEntries.size();
            TreeMgr$CDEntry cdEntry;
            TreeMgr$PlayListEntry[] songs;
            for (int i = 0; i < size; i++) {
               cdEntry = (TreeMgr$CDEntry) cdEntries.get(i);
               songs = cdEntry.getSongs();
               for (final TreeMgr$PlayListEntry element : songs) {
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
               // CD/GENRE CACHE
               final HashMap hashGenreCache = new HashMap();
               // The loop checks the stop flag before each song. Stopping leaves the songs already
               // saved tagged and the rest untouched.
               for (int i = 0; i < maxItems && !ProgressDialog.userPressedStop; i++) {
                  final TreeMgr$PlayListEntry currentEntry = (TreeMgr$PlayListEntry) addParms.get(i);
                  final String songPath = currentEntry.getSongPath();
                  final TreeMgr$CDEntry cdEntry = currentEntry.getParentCd();
                  final String cdJpgPath = cdEntry.getArtworkPath();
                  final String cdName = cdEntry.getUnformattedCDName();
                  final String genreStyle = cdEntry.getGenre();
                  final String artistName = cdEntry.getArtistName();
                  final String songName = currentEntry.getSong();
                  songAudio.ajSongTag id3 = null;

                  // CREATE ID3
                  try {
                     // COVER ART
                     if (cdJpgPath != null && cdJpgPath.length() > 0) {
                        // No tag object is made when the CD has no artwork path. Such songs are
                        // skipped entirely, with no genre, artist, album, track or title written.
                        id3 = new songAudio.ajSongTag(cdJpgPath);
                     }

                     // GENRE
                     HashSet hsGenre;
                     // The genre set is cached per CD name so that songs of the same CD reuse one
                     // related-CD lookup. CDs with the same name share one cache entry.
                     if (hashGenreCache.containsKey(cdName)) {
                        hsGenre = (HashSet) hashGenreCache.get(cdName);
                     } else {
                        int iStylePos;
                        iStylePos = genreEntries.indexOf(genreStyle);
                        // A genre not found in genreEntries falls back to the first genre group.
                        if (iStylePos == -1) {
                           iStylePos = 0;
                        }
                        final String styleGroupName = (String) genreEntries.get(iStylePos);
                        final TreeMgr$CDEntry relatedCds[] = treeMgr
                              .getRelatedCdArray(styleGroupName);
                        hsGenre = new HashSet();
                        // The genre tag is every distinct genre among the CDs related to the style
                        // group. The HashSet removes duplicates and does not keep their order.
                        for (int j = 0; j < relatedCds.length; j++) {
                           hsGenre.add(relatedCds[j].getGenre());
                        }

                        // CACHE THIS LIST FOR FUTURE USE
                        hashGenreCache.put(cdName, hsGenre);
                     }
                     final String[] genres = new String[hsGenre.size()];
                     final Object[] tmpStyleArray = hsGenre.toArray();
                     for (int j = 0; j < genres.length; j++) {
                        genres[j] = (String) tmpStyleArray[j];
                     }
                     if (id3 != null) {
                        id3.setGenre(genres);

                        // ARTIST
                        id3.setArtist(artistName);

                        // CD NAME
                        id3.setAlbum(cdName);

                        // TRACK NUMBER
                        id3.setTrack(StringUtilities.extractFileNameSeqNumber(new File(songPath))
                              + "");

                        // TITLE
                        id3.setTitle(songName);

                        // SAVE
                        id3.persist(songPath);
                     }
                  } catch (final Exception e) {
                     // An error on one song is printed and the loop goes on to the next one.
                     e.printStackTrace();
                  }

                  // UPDATE PROGRESS DIALOG
                  showProgress.setProgressValue(i);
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
      if (clickCount == 2 && source == searchField) {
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
         popularTable.getColumnModel().removeColumn(playsPerDayColumn);
         popularTable.getColumnModel().removeColumn(styleColumn);
         popularTable.getColumnModel().removeColumn(cdColumn);
      } else {
         columnsHidden = false;
         // The added columns land at the end, and the moves assume exactly four other columns
         // (indices 0-3). After the adds the order is [c0,c1,c2,c3,cd,plays,style]. Moving index 6
         // to 1, then 2, then 3 gives [c0,style,plays,cd,c1,c2,c3].
         popularTable.getColumnModel().addColumn(cdColumn);
         popularTable.getColumnModel().addColumn(playsPerDayColumn);
         popularTable.getColumnModel().addColumn(styleColumn);
         popularTable.getColumnModel().moveColumn(6, 1);
         popularTable.getColumnModel().moveColumn(6, 2);
         popularTable.getColumnModel().moveColumn(6, 3);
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
      traceBuffer.setLength(0);

      nowMillis = System.currentTimeMillis();
      // Rebuild the cached timestamp at most once per second
      if (nowMillis - lastTraceMillis > 1000) {
         lastTraceMillis = nowMillis;
         Calendar cal = Calendar.getInstance();

         int month = cal.get(Calendar.MONTH) + 1;
         if (month < 10) {
            traceBuffer.append("0");
         }
         traceBuffer.append(month);
         traceBuffer.append("-");

         int day = cal.get(Calendar.DATE);
         if (day < 10) {
            traceBuffer.append("0");
         }
         traceBuffer.append(day);
         traceBuffer.append("-");

         int year = cal.get(Calendar.YEAR);
         traceBuffer.append(year);
         traceBuffer.append(" ");

         int timeEle;

         timeEle = cal.get(Calendar.HOUR_OF_DAY);
         if (timeEle < 10) {
            traceBuffer.append("0");
         }
         traceBuffer.append(timeEle);
         traceBuffer.append(":");

         timeEle = cal.get(Calendar.MINUTE);
         if (timeEle < 10) {
            traceBuffer.append("0");
         }
         traceBuffer.append(timeEle);
         traceBuffer.append(":");

         timeEle = cal.get(Calendar.SECOND);
         if (timeEle < 10) {
            traceBuffer.append("0");
         }
         traceBuffer.append(timeEle);

         traceTimestamp = traceBuffer.toString();
      } else {
         traceBuffer.append(traceTimestamp);
      }

      traceBuffer.append(": ");
      // An entry (0) adds two spaces of indent before printing "+". An exit (1) prints "-" at the
      // current depth and then removes two spaces, never going below an empty header. Unbalanced
      // entry and exit calls therefore shift all later indentation.
      if (functionEdge == 0) {
         strTrcHdr = strTrcHdr + "  ";
         traceBuffer.append(strTrcHdr);
         traceBuffer.append("+");
         traceBuffer.append(message);
      } else if (functionEdge == 1) {
         traceBuffer.append(strTrcHdr);
         traceBuffer.append("-");
         traceBuffer.append(message);
         if (strTrcHdr.length() >= 2) {
            strTrcHdr = strTrcHdr.substring(0, strTrcHdr.length() - 2);
         }
      } else {
         traceBuffer.append(strTrcHdr);
         traceBuffer.append("  ");
         traceBuffer.append(message);
      }
      System.out.println(traceBuffer.toString());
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
      logBuffer.setLength(0);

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

      logBuffer.append(": ");
      logBuffer.append(strTrcHdr);

      // A null message is written to the log as the text "null".
      if (errorMsg != null) {
         logBuffer.append(errorMsg);
      } else {
         logBuffer.append("null");
      }

      trace(errorMsg);

      logBuffer.append("\r\n");

      final String logmsg = logBuffer.toString();

      appendToLogView(logmsg);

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
         if (searchType == 0) {
            sb.append("SEARCH: [ARTIST] ");
         } else if (searchType == 2) {
            sb.append("SEARCH [SONG] ");
         } else
            if (searchType == 1) {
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
            if (lastSearchResult == 0) {
               strFilename = "UserSearches_MISSES.TXT";
            } else {
               strFilename = "UserSearches_HITS.TXT";
            }

            final File file = new File(dataDir + strFilename);

            out = new java.io.RandomAccessFile(file, "rw");
            // The file is opened read-write and the line is appended at its end.
            out.seek(out.length());
            out.writeBytes(pendingSearch);

            lastSearchResult = iHits;
            pendingSearch = sb.toString();
            lastSearchTime = now;
         } else {
            lastSearchResult = iHits;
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
                     usedFreeCredits = IntegerFactory.create(0);
                     saveUsedDailyFreeCredits(usedFreeCredits);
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
      fullCdEntries = treeMgr.getFullCdArrayList();
      cdEntries = treeMgr.getCdArrayList();
      genreEntries = treeMgr.getGenreArrayList();

      // REBUILD POPULAR LISTS
      clearPopularLists();

      // REFRESH POPULAR LABEL
      refreshPopularLabel();

      // scroller ... rebuild
      resetPopularScroll();

      // CD LIST MODEL
      cdListModel = new javax.swing.DefaultListModel();
      final int size = cdEntries.size();
      for (int j = 0; j < size; j++) {
         cdListModel.addElement(cdEntries.get(j));
      }
      // The list is hidden while its model is swapped and shown again afterwards.
      cdList.setVisible(false);
      cdList.ensureIndexIsVisible(0);
      cdList.setModel(cdListModel);
      cdList.setVisible(true);

      if (popularList != null) {
         popularList.setListData(popularNames.toArray());
         if (bListsAlso) {
            // If reloading the popular cards fails, popular mode is turned off and stays off for
            // later resets.
            if (popularEnabled) {
               try {
                  selectedPopularIndex = 0;
                  cardIndex = toCardIndex(selectedPopularIndex);
                  reloadPopularCards();
               } catch (final Exception e) {
                  popularEnabled = Boolean.FALSE;
                  e.printStackTrace();
               }
            }
            setPopularMode(2);
            // Navigation history is cleared, because the entries it refers to may no longer exist
            // after a reset.
            if (!backStack.isEmpty()) {
               backStack.removeAllElements();
               backButton.setEnabled(false);
            }
            popularRowCache.clear();
            // popularDirty and the cleared row cache make refreshPopularTable rebuild the rows
            // from the new lists.
            iElapsedUserInactivity = 596;
            popularDirty = true;
            trace("Re-initializing popular table vectors.");
            refreshPopularTable();
         }
      }
      trace("performListResets()", 1);
   }
}
