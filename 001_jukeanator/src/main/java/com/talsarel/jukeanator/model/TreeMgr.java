/*
 * Builds the catalog of CDs and songs: it scans folders for playable files, turns each folder
 * holding media into a CDEntry with one PlayListEntry per file, finds or fetches cover art and
 * .metadata, and saves the catalog as a serialized list and a text statistics file. After a scan,
 * a load or a rebuild, applyIgnoredFilters splits fullCdList (all CDs) from cdList (playable
 * ones), and sortAndIndexCds sorts, numbers and indexes them for search, random picks, play lists
 * and jukebox numbers. Static flags, a day counter and scratch buffers are shared with the nested
 * entry classes, which take artist, title, genre and track from path, file name, .metadata or tag.
 */
package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.CoverArtFetcher;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.HttpCacheMgr;
import com.talsarel.jukeanator.utils.Id3V1GenreLookup;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.JpegExtractor;
import com.talsarel.jukeanator.utils.StringUtils;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.talsarel.jukeanator.view.ProgressFrame;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.audio.mp3.MP3FileWriter;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.datatype.Artwork;
import org.jaudiotagger.tag.id3.ID3v24Tag;

/** 
 * Repository of CDs and Songs read from disk. 
 */
public final class TreeMgr implements Serializable, Comparator {	
  
  /**
   * When set, song audio tags are not read; display names are taken from the statistics file.
   */
  public static boolean skipReadingTag = false;
  
  
  /**
   * Format handed to CDEntry.writeMetaData during a scan, so ReleaseDate lines in .metadata files
   * come out as yyyy-MM-dd. That is the ten-character form parseReleaseDate reads through its
   * first branch, so a date written here reads back to the same day count.
   */
  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
  
  /**
   * Local content purge threshold; -1 (the default) disables the background purge.
   */
  public static int purgeLocalContentThreshold = -1;
  
  /**
   * Runtime flag to force a metadata lookup. 
   */
  public static boolean forceMetaDataLookup = false;

  /**
   * Runtime flag to purge empty CD directories.
   */
  public static boolean purgeEmptyCdDirs = false;
  
  /**
   * Set while a background content purge is running.
   */
  private static boolean accessFlag = false;

  /**
   * Set once a genre failure has been logged, so that only the first one is.
   */
  private static boolean errorLogged = false;

  /**
   * Read by CDEntry.getGenre so that only its first failure reaches the exception log. Later
   * failures still fall back to "Unknown" but are silent, because only CDEntry.getGenre sets the
   * flag and only to true.
   */
  static boolean isErrorLogged() {
    return errorLogged;
  }

  static void setErrorLogged(boolean logged) {
    errorLogged = logged;
  }

  // URL escapes used by urlClean() for the demo data source.
  private static Map urlEscapes = new HashMap();
  
  static {
    // Prevents noise logging from jaudiotagger as it is very noisy.
    Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF); 
    
    // Keys are autoboxed Characters, so urlClean looks them up with a char. Every value is a
    // percent sign and two hex digits. Letters are absent and pass through unchanged, but digits
    // and punctuation such as '-' and '.' are escaped, so "AC/DC 2" becomes "AC%2FDC%202" in the
    // table-driven branch.
    urlEscapes.put(' ', "%20");
    urlEscapes.put('!', "%21");
    urlEscapes.put('"', "%22");
    urlEscapes.put('#', "%23");
    urlEscapes.put('$', "%24");
    urlEscapes.put('%', "%25");
    urlEscapes.put('&', "%26");
    urlEscapes.put('\'', "%27");
    urlEscapes.put('(', "%28");
    urlEscapes.put(')', "%29");
    urlEscapes.put('*', "%2A");
    urlEscapes.put('+', "%2B");
    urlEscapes.put(',', "%2C");
    urlEscapes.put('-', "%2D");
    urlEscapes.put('.', "%2E");
    urlEscapes.put('/', "%2F");
    urlEscapes.put('0', "%30");
    urlEscapes.put('1', "%31");
    urlEscapes.put('2', "%32");
    urlEscapes.put('3', "%33");
    urlEscapes.put('4', "%34");
    urlEscapes.put('5', "%35");
    urlEscapes.put('6', "%36");
    urlEscapes.put('7', "%37");
    urlEscapes.put('8', "%38");
    urlEscapes.put('9', "%39");
    urlEscapes.put(':', "%3A");
    urlEscapes.put(';', "%3B");
    urlEscapes.put('<', "%3C");
    urlEscapes.put('=', "%3D");
    urlEscapes.put('>', "%3E");
    urlEscapes.put('?', "%3F");
    urlEscapes.put('@', "%40");
    urlEscapes.put('[', "%5B");
    urlEscapes.put('\\', "%5C");
    urlEscapes.put(']', "%5D");
    urlEscapes.put('^', "%5E");
    urlEscapes.put('_', "%5F");
    urlEscapes.put('`', "%60");
    urlEscapes.put('{', "%7B");
    urlEscapes.put('|', "%7C");
    urlEscapes.put('}', "%7D");
    urlEscapes.put('~', "%7E");
    // From here on, characters outside ASCII map to a single %XX each. The URLEncoder branch of
    // urlClean instead emits one %XX per UTF-8 byte, so the two branches give different text for
    // these characters.
    urlEscapes.put('\u0160', "%8A");
    urlEscapes.put('\u017D', "%8E");
    urlEscapes.put('\u2018', "%91");
    urlEscapes.put('\u2019', "%92");
    urlEscapes.put('\u201C', "%93");
    urlEscapes.put('\u201D', "%94");
    urlEscapes.put('\u2013', "%96");
    urlEscapes.put('\u0178', "%9F");
    urlEscapes.put('\u00A1', "%A1");
    urlEscapes.put('\u00A2', "%A2");
    urlEscapes.put('\u00BF', "%BF");
    
    // ACCENTED CHARACTERS
    urlEscapes.put('\u00C0', "%C0");
    urlEscapes.put('\u00C1', "%C1");
    urlEscapes.put('\u00C2', "%C2");
    urlEscapes.put('\u00C3', "%C3");
    urlEscapes.put('\u00C4', "%C4");
    urlEscapes.put('\u00C5', "%C5");
    urlEscapes.put('\u00C6', "%C6");
    urlEscapes.put('\u00C7', "%C7");
    
    urlEscapes.put('\u00C8', "%C8");
    urlEscapes.put('\u00C9', "%C9");
    urlEscapes.put('\u00CA', "%CA");
    urlEscapes.put('\u00CB', "%CB");
    
    urlEscapes.put('\u00CC', "%CC");
    urlEscapes.put('\u00CD', "%CD");
    urlEscapes.put('\u00CE', "%CE");
    urlEscapes.put('\u00CF', "%CF");
    
    urlEscapes.put('\u00D0', "%D0");
    urlEscapes.put('\u00D1', "%D1");
    
    urlEscapes.put('\u00D2', "%D2");
    urlEscapes.put('\u00D3', "%D3");
    urlEscapes.put('\u00D4', "%D4");
    urlEscapes.put('\u00D5', "%D5");
    urlEscapes.put('\u00D6', "%D6");
    urlEscapes.put('\u00D8', "%D8");
    
    urlEscapes.put('\u00D9', "%D9");
    urlEscapes.put('\u00DA', "%DA");
    urlEscapes.put('\u00DB', "%DB");
    urlEscapes.put('\u00DC', "%DC");
    
    urlEscapes.put('\u00DD', "%DD");
    urlEscapes.put('\u00DF', "%DF");
    
    urlEscapes.put('\u00E0', "%E0");
    urlEscapes.put('\u00E1', "%E1");
    urlEscapes.put('\u00E2', "%E2");
    urlEscapes.put('\u00E3', "%E3");
    urlEscapes.put('\u00E4', "%E4");
    urlEscapes.put('\u00E5', "%E5");
    urlEscapes.put('\u00E6', "%E6");
    urlEscapes.put('\u00E7', "%E7");
    
    urlEscapes.put('\u00E8', "%E8");
    urlEscapes.put('\u00E9', "%E9");
    urlEscapes.put('\u00EA', "%EA");
    urlEscapes.put('\u00EB', "%EB");
    
    urlEscapes.put('\u00EC', "%EC");
    urlEscapes.put('\u00ED', "%ED");
    urlEscapes.put('\u00EE', "%EE");
    urlEscapes.put('\u00EF', "%EF");
    
    urlEscapes.put('\u00F0', "%F0");
    urlEscapes.put('\u00F1', "%F1");
    
    urlEscapes.put('\u00F2', "%F2");
    urlEscapes.put('\u00F3', "%F3");
    urlEscapes.put('\u00F4', "%F4");
    urlEscapes.put('\u00F5', "%F5");
    urlEscapes.put('\u00F6', "%F6");
    urlEscapes.put('\u00F7', "%F7");
    urlEscapes.put('\u00F8', "%F8");
    
    urlEscapes.put('\u00F9', "%F9");
    urlEscapes.put('\u00FA', "%FA");
    urlEscapes.put('\u00FB', "%FB");
    urlEscapes.put('\u00FC', "%FC");
    
    urlEscapes.put('\u00FD', "%FD");
    urlEscapes.put('\u00FE', "%FE");
    urlEscapes.put('\u00FF', "%FF"); 
  }
  
	/** 
	 * Drive prefix of the content root ("" on non-Windows systems).
	 */
  public static String CONTENT_ROOT = null;
  
	/** 
	 * System property for line separator used.
	 */
	private static String lineSeparator = System.getProperty("line.separator");
  
  private static final long serialVersionUID = 2L;

	/** 
	 * Constant value for compilations group. 
	 */
  public static final String COMPILATIONS = "Compilations";
  
  public static final String SOUNDTRACKS = "Soundtracks";
  
  /** 
   * Constant value for compilations group in all upper case for comparison checks. 
   */
  public static final String COMPILATIONS_UPPERCASE = COMPILATIONS.toUpperCase();
  
  /** 
   * Constant value for compilations group in all lower case for comparison checks. 
   */
  protected static final String COMPILATIONS_LOWERCASE = COMPILATIONS.toLowerCase();

  /** 
   * Artist name (lower case) of CDs without one of their own, such as compilations. 
   */
  protected static final String NO_ARTIST = COMPILATIONS_LOWERCASE;

	/** 
	 * Expected cover art image filename for each CD.
	 */
  public static final String COVER_ART = "cover.jpg";

	/** 
	 * Expected metadata filename for each CD. 
   */
  public static final String METADATA = ".metadata";
   
	/** 
	 * Main executable filename. 
   */
  public static final String MP3JUKEBOXX_JAR = "MP3Jukeboxx.jar";

  /**
   * Timestamps used to throttle progress UI updates.
   */
  private long lCurrent = System.currentTimeMillis();
  /**
   * Shared by recurseDir, scanCdFolder and readCDStats. Each compares lCurrent - lPrevious with
   * 1000 ms, so the ProgressFrame labels change at most about once a second however many folders
   * or lines go by.
   */
  private long lPrevious = 0L;

	/*---------------------------------------------------------------------------
	|  Base directory paths to scan. 
	+--------------------------------------------------------------------------*/
  protected static String[] scanPathArray = null;

  /** 
   * Reusable genre field comparator.
   */
  protected static final Comparator genreComparator = new Comparator() {
    // Compares PlayListEntry genres with case-sensitive String.compareTo. Any exception, such as a
    // cast failure or a null genre, is swallowed, and the pair then counts as equal.
    public int compare(final Object o1, final Object o2) {
      try {
        String genre1 = ((TreeMgr.PlayListEntry)o1).getGenre();
        String genre2 = ((TreeMgr.PlayListEntry)o2).getGenre();
        return genre1.compareTo(genre2);
      }
      catch (Exception e) {        
      }
      return 0;
    }
  };
  
  /**
   * Orders the songs of one CD; CDEntry.assignSongs sorts with it. When both entries have a
   * nonzero _songNumber they are ordered by getTrackNum, so tracks 2 and 10 give 2 first.
   * Otherwise the file names are compared as text, where "10-a.mp3" sorts before "2-b.mp3" because
   * '1' precedes '2'.
   */
  protected static final Comparator songComparator = new Comparator()
  {
    //--------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(
      Object o1, 
      Object o2)
      {
        try
          {
            PlayListEntry e1 = (PlayListEntry)o1;
            PlayListEntry e2 = (PlayListEntry)o2;

            // A _songNumber of 0 means no track number came from the file name, the .metadata song
            // line or the audio tag.
            if ((e1._songNumber != 0) && (e2._songNumber != 0))
              {
                final int i1 = e1.getTrackNum();
                final int i2 = e2.getTrackNum();
                
                return i1 < i2 ? -1 : i1 == i2 ? 0 : 1;
              }
            else 
              {
                return e1._name.compareTo(e2._name);
              }
          }
        catch (Exception ex)
          {
            // On a failure, for example an argument that is not a PlayListEntry, the pair is
            // traced and treated as equal rather than throwing out of the sort.
            MP3Jukeboxx.trace("Could not compare " + o1.getClass().getSimpleName() + " instance with value: " + o1.toString() + 
                  " to " + o2.getClass().getSimpleName() + " instance with value: " + o2.toString());
          }

        return 0;
      }
    
    /* (non-Javadoc)
     * @see java.util.Comparator#equals(java.lang.Object)
     */
    public boolean equals(
      Object other)
      {
        return this == other;
      }
  };

  /** 
   * Reusable StringBuffer. 
   */
  protected static StringBuffer sb = new StringBuffer();
  
  /** 
   * General purpose reusable StringBuffer. 
   */
  protected static StringBuffer tempBuffer = new StringBuffer(64);
  
  /**
   * 2000-01-01 in millis.
   */
  private static final long epochBase = new GregorianCalendar(2000, 0, 1).getTime().getTime();
  
  /** 
   * Current time in memory. 
   */
  private static long nowMillis;
  
  /** 
   * Days since epoch Jan 1st 2000. 
   */
  protected static short daysSinceEpoch;
  
  static {
    // This block comes after the epochBase field, and static initializers run in text order.
    // refreshDaysSinceEpoch reads epochBase, which would still be 0 if this block ran first.
    refreshDaysSinceEpoch();
  }

  /**
   * SortByField constant. 
   */
  public static final int BY_ARTIST = 0;
  
  /**
   * SortByField constant. 
   */
  public static final int BY_CDTITLE = 1;
  
  /**
   * SortByField constant. 
   */
  public static final int BY_SONG = 2;
  
  /**
   * SortByField constant. 
   */
  public static final int BY_ALL = 3;
  
  /**
   * SortByField constant. 
   */
  public static final int BY_ARTIST_AND_CDTITLE = 4;
  
  /**
   * SortByField constant. 
   */
  public static final int BY_ARTIST_AND_SONG = 5;

  /**
   * Used for song searching/sorting. 
   */ 
  public static int iSortByField = 2;
  
  public String strReportFileName = "";
  
  /**
   * Returns the first candidate folder that exists, ending with user.home and then the file system
   * root. Each later candidate extends the previous string instead of restarting at the home
   * folder. For home /h the order is /h/Music, /h/Music/Music, /h/Music/Music/My Documents/My
   * Music, that plus /Music, then /h, then /.
   */
  private static String defaultMusicPath() {
    String userHome = System.getProperty("user.home");
    String path = userHome + File.separator + "Music";
    File musicPath = new File(path);
    if(musicPath != null && !musicPath.exists()) {
       path = path + File.separator + "Music";
       musicPath = new File(path);
    }
    if(musicPath != null && !musicPath.exists()) {
       path = path + File.separator + "My Documents" + File.separator + "My Music";
       musicPath = new File(path);
    }
    if(musicPath != null && !musicPath.exists()) {
       path = path + File.separator + "Music";
       musicPath = new File(path);
    }
    if(musicPath != null && !musicPath.exists()) {
      path = System.getProperty("user.home");
      musicPath = new File(path);
    }
    if(musicPath != null && !musicPath.exists()) {
      musicPath = new File("/");
    }
    return musicPath.getAbsolutePath();
  }
  
  /**
   * Sets CONTENT_ROOT and may rewrite MP3Jukeboxx.scanPaths. On Windows the test path comes from
   * prefix, else from scanPaths, else from defaultMusicPath. A missing path is retried on drives
   * G: down to C:, and as a last step the default music folder is used. If nothing exists,
   * CONTENT_ROOT keeps its previous value.
   */
  private static void initContentRoot(
    final String prefix) {     
    
    String scanPathsToUse = MP3Jukeboxx.scanPaths;
    
    // Every drive-letter step runs only when os.name starts with "Windows". Elsewhere paths carry
    // no drive prefix and CONTENT_ROOT is the empty string.
    if(System.getProperty("os.name").startsWith("Windows")) { 
      File testFile =  null;
      // readCDStats passes a value here when CONTENT_ROOT is still null. A non-null prefix wins
      // over scanPaths even when scanPaths is set.
      if(prefix != null) {
        testFile = new File(prefix);
      }
      else if(!scanPathsToUse.trim().equals("")) {
        testFile = new File(scanPathsToUse);
      }
      else {
        // With no scan path configured, the default folder becomes the scan path, so later callers
        // see a non-empty MP3Jukeboxx.scanPaths.
        testFile = new File(defaultMusicPath());        
        if(testFile.exists()) {
          scanPathsToUse = testFile.getAbsolutePath();
          MP3Jukeboxx.trace("Changing scanPaths value from: "+MP3Jukeboxx.scanPaths+" to: "+scanPathsToUse);
          MP3Jukeboxx.scanPaths = scanPathsToUse;
        }
      }
      
      // Give an external hard drive time to be recognized.
      if(MP3Jukeboxx.bEnableNirCmdForLineInVolume) {
        // When bEnableNirCmdForLineInVolume is set, the thread sleeps 1.5 s and the test path is
        // rebuilt from scanPathsToUse. This replaces any path chosen from prefix above.
        try {
          String msg = "Waiting for external hard drive to be recognized";
          MP3Jukeboxx.trace(msg);
          Thread.sleep(1500L);
          testFile = new File(scanPathsToUse);
          msg = "ScanPath: ["+testFile.getAbsolutePath()+"] exists: ["+testFile.exists()+"].";
          MP3Jukeboxx.trace(msg);
        }
        catch(Exception ex) {
        }
      }
      
      // Candidate roots are tried from G: to C:. Each round rewrites the drive letter of the
      // previous round's test path, and the first path that exists updates scanPaths and sets
      // CONTENT_ROOT to that drive.
      if(!testFile.exists()) {
        // Try the same path on other drive letters.
        File [] roots = { 
          new File("G:\\"), 
          new File("F:\\"), 
          new File("E:\\"), 
          new File("D:\\"), 
          new File("C:\\") };
        
        for(int i=0; i < roots.length; i++) {
          File root = roots[i];
          String rootPath =  root.getAbsolutePath().toUpperCase();
          if(rootPath.startsWith("A:") || rootPath.startsWith("B:")) {
            continue;
          }
          char rootChar = root.getAbsolutePath().toUpperCase().charAt(0);
          String testPath = testFile.getAbsolutePath();
          char testChar = testPath.charAt(0);
          testPath = testPath.replace(testChar+":", rootChar+":");
          testFile = new File(testPath);
          if(testFile.exists()) {
            String newPaths = scanPathsToUse.replace(testChar+":", rootChar+":");
            MP3Jukeboxx.trace("Changing scanPaths value from: "+MP3Jukeboxx.scanPaths+" to: "+newPaths);
            MP3Jukeboxx.scanPaths = newPaths;
            CONTENT_ROOT = Character.toString(rootChar)+":";
            break;
          }
        }
      }
      else {
        // CONTENT_ROOT is the upper-cased first character of the absolute path plus a colon, e.g.
        // "C:" for c:\music.
        CONTENT_ROOT = Character.toString(testFile.getAbsolutePath().toUpperCase().charAt(0))+":";  
      }
      
      // If we cannot find the path, revert to the
      // Default "Music" directory in the user.home directory.
      if(!testFile.exists()) {
        // If no drive had the path, the default music folder replaces the whole scanPaths value
        // and sets CONTENT_ROOT to its drive.
        testFile = new File(defaultMusicPath());
        if(testFile.exists()) {
          String newPaths = testFile.getAbsolutePath();
          MP3Jukeboxx.trace("Changing scanPaths value from: "+MP3Jukeboxx.scanPaths+" to: "+newPaths);
          MP3Jukeboxx.scanPaths = newPaths;
          CONTENT_ROOT = Character.toString(testFile.getAbsolutePath().toUpperCase().charAt(0))+":";  
        }
      }
    }
    else {
      CONTENT_ROOT = "";
    }
    
    MP3Jukeboxx.trace("CONTENT_ROOT: ["+CONTENT_ROOT+"]");
  }
  
  /**
   * daysSinceEpoch counts whole days since local midnight of 2000-01-01. Before or at that moment
   * it keeps its old value, 0 at class load.
   */
  private static final void refreshDaysSinceEpoch() {    
    nowMillis = System.currentTimeMillis();
    long diffMillis = 0L;
    if(nowMillis < epochBase) {
      diffMillis = 0L;
    }    
    else {
      diffMillis = (long)Math.floor(nowMillis - epochBase);
    }
    if(diffMillis > 0L) {
      // Rounds rather than truncates: 36 hours after the epoch gives 1.5, which rounds to 2.
      // calculateCurrentAge truncates, so in the second half of a day daysSinceEpoch is one more
      // than calculateCurrentAge(now). The division is in float, and values past 32,767 days wrap
      // when cast to short.
      daysSinceEpoch = (short)Math.round(diffMillis / 8.64E07F); 
    }
  }
  
  /**
   * Sets the file's modification time to age days before now, using calculateJavaEpochAgeInMillis;
   * age 30 stamps it 30 × 86,400,000 ms back. The change happens only when age is positive and
   * smaller than daysSinceEpoch; otherwise the method only traces.
   */
  public static final void setAge(
    final short age,
    final String filepath) {
    if(age > 0 && daysSinceEpoch - age > 0 ) {
      File songFile = new File(filepath);
      long jEpochMillisAge = calculateJavaEpochAgeInMillis(age);
      songFile.setLastModified(jEpochMillisAge);
      songFile = null;
    }
    else {
      MP3Jukeboxx.trace("CD Age to set is out of range: "+age);
    } 
  }
  
  /** 
	 * Constructor that makes no mention of local song paths to exclude.
	 */
  public TreeMgr() {
    // Delegates with null, so _ignorePathsSet stays empty and isIgnoredPath skips no folder.
    this(null);
  }
  
	/** 
	 * Main constructor.  
   * @param ignorePaths optional comma delimited string of paths to ignore
	 */
  public TreeMgr(final String ignorePaths) {
    
    // Order matters here. The genre lookup and the genre cache must exist before
    // deserializeCdList, because applyIgnoredFilters, sortAndIndexCds and initLists call
    // CDEntry.getGenre, which reads id3GenreLookup and genreLookupMap when ID3 genres are on.
    if(MP3Jukeboxx.bUseID3TagsForGenre) {
      id3GenreLookup =  new Id3V1GenreLookup();
    }
    
    // While isInit is true, sortAndIndexCds skips its own resetDescriptions call during the
    // initial load.
    isInit = true;
    
    // Parse the ignore paths.
    _ignorePathsSet = new HashSet();
    if(ignorePaths != null) {
      // Tokens are trimmed and later matched by isIgnoredPath against a folder's simple name, not
      // its full path. "Temp" therefore skips every folder named Temp at any depth, and duplicate
      // tokens collapse in the set.
      for(StringTokenizer strtokIgnorePaths = new StringTokenizer(ignorePaths, ",");
          strtokIgnorePaths.hasMoreTokens(); ) {
        _ignorePathsSet.add(strtokIgnorePaths.nextToken().trim());
      }
    }    
    // Seeded from the clock; pickRandomSong draws both the CD and the song from this generator.
    _random = new Random(System.currentTimeMillis());
    _numberFormatter = NumberFormat.getInstance(Locale.US);
    _numberFormatter.setMaximumFractionDigits(2);

    // Create the arraylists initially.
    cdList = new ArrayList();
    genreList = new ArrayList();
    
    if(MP3Jukeboxx.bUseID3TagsForGenre) {
      deserializeGenreMap();
    }
    
    // Initialize the scan path array used for relative song paths.
    initScanPathArray();
    
    // Loads cdList from the serialized file or rebuilds it from the statistics file, then filters,
    // sorts and indexes it. Afterward isInit is cleared, so later sorts also reset descriptions.
    deserializeCdList();
    isInit = false;
    
    MP3Jukeboxx.trace("CD List size: " + cdList.size());
	}
	
  /**
   * Called from constructor or when Scan Paths properties are changed from the
   * main configuration panel dialog.
   */
  public final static void initScanPathArray() {
    // scanPathArray holds the separator-split parts of the scan path, not a list of paths:
    // "D:\Music" becomes ["D:", "Music"]. CDEntry.getGenre uses its length as an index into a CD's
    // split path, so the CD D:\Music\Rock\Artist\Album takes "Rock". initContentRoot runs first
    // and may change scanPaths.
    initContentRoot(null);
    String s = MP3Jukeboxx.scanPaths;
    MP3Jukeboxx.trace("initScanPathArray(): scanPaths: "+s);
    // A null or blank scanPaths leaves scanPathArray unchanged, which is null right after
    // performSongScan clears it.
    if(s != null && !s.trim().equals("")) {
      // The trailing separator is removed and ";;" is collapsed, so doubled or trailing separators
      // do not produce empty parts that would shift the genre index.
      if(s.endsWith(File.separator)) {
        s = s.substring(0, s.length() - File.separator.length());
      }
      if(s.indexOf(File.separatorChar) >= 0) {
        // Multi-dir, split into chunks.
        s = s.replace(File.separatorChar, ';');
        if(s.indexOf(";;") >= 0) {
          // Replaces occurrences of repeated file.separator in the original s.
          s = s.replace(";;", ";");
        }
        scanPathArray = s.split(";");
      }
      else {
        // Single directory optimization.
        scanPathArray = new String[1];
        scanPathArray[0] = s;
      }
      for(int i=0; i < scanPathArray.length; i++) {
        String scanPath = scanPathArray[i];
        MP3Jukeboxx.trace("scanPathArray["+i+"]: " + scanPath);
      }
    }
    else {
      MP3Jukeboxx.trace("initScanPathArray(): scanPaths was null/empty.");
    }
  }
  
  /**
   * Calculate the age of the current time.
   */
  public final static short calculateCurrentAge() {
    // Whole days since 2000-01-01, truncated: 1.9 days after the epoch gives 1.
    long now = System.currentTimeMillis();
    short age = calculateCurrentAge(now);
    return age;
  }
  
  public final static short calculateCurrentAge(final File file) {
    // File.lastModified returns 0 for a missing file, which is before the epoch and so gives 0.
    long jEpochMillisAge = file.lastModified();
    return calculateCurrentAge(jEpochMillisAge);
  }
  
  public final static short calculateEpochAge() {
    // epochBase is not greater than itself, so this returns 0.
    return calculateCurrentAge(epochBase);
  }
  
  public final static long calculateJavaEpochAgeInMillis(
    final short age) {
    // The L suffix makes the multiplication long, so any short age, even 32,767 days, stays in
    // range. Negative ages give a timestamp in the future.
    long epochMillisAge = System.currentTimeMillis() - (age * 86400000L);    
    return epochMillisAge;
  }
  
  /**
   * The argument is a millisecond timestamp; callers pass currentTimeMillis or lastModified. The
   * result is the whole days after epochBase, truncated, and 0 for any time at or before it. The
   * cast to short wraps past 32,767 days.
   */
  public final static short calculateCurrentAge(
    final long ageDays) {           
    long diffMillis = 0;
    if(ageDays > epochBase) {
      diffMillis = ageDays - epochBase;
    }    
    short age = 0;
    if(diffMillis > 0) {
      age = (short)(diffMillis / 86400000L);
    }
    return age;
  }
	
	/** 
   * Loads a play list file, resolving each line to songs (or CDs for "CDs" play lists). 
   */
	public final List loadPlayList(
		final File playListFile) {    
    
		// Reads one entry per line. A path containing "CDs" after its first character resolves
		// each line to a whole CD; "_raw" keeps the full line for the fuzzy search; anything else
		// first tries getPlayListObjForSong with the line as a song path. Lines shorter than two
		// characters after trimming are skipped, and tabs become spaces.
		Set isDupe = new TreeSet();
		
		List resultList = new ArrayList();
		String line = "";
		int lineCnt = 0;
		
		BufferedReader in = null;
		boolean isRawFile = false;
		// 4 = CD title play list, 5 = song title play list.
		int playListType = 5;
		
		final String absPath = playListFile.getAbsolutePath();
		if(absPath.indexOf("CDs") > 0) {
			playListType = 4;
		}
		else {
			if(absPath.indexOf("_raw") > 0) {
				isRawFile = true;
			}
		}
		
		try {
			in = new BufferedReader(new FileReader(playListFile), 4096);
			while (line != null) {				
				line = in.readLine();
				if(line == null) {
					break;
				}
        line = line.trim();
   			if(line.length() < 2) {
   				continue;
   			}  			
				if(line.indexOf('\t') != -1) { 
					line = line.replace('\t', ' ');
				}
				
        // If we are dealing with local mp3 paths, then get the CD directly from the mp3 path...
        PlayListEntry playListEntry = null;
        
        CDEntry cd = null;
        
        if( !isRawFile && playListType != 4 ) {					
					playListEntry = getPlayListObjForSong(line);
				}
        
        if(playListEntry == null) {
		      if( !isRawFile ) {
		        // The fuzzy fallback keeps only the file name, cuts at the first '(' and removes
		        // every "- ". So "C:\x\Artist - Song (Live).mp3" becomes "Artist Song ", which
		        // splits into the tokens Artist and Song.
		        int index = line.lastIndexOf(File.separator);
		        if(index != -1) {
		          line = line.substring(index+1);
		        }
		      }
		      
		      // Strip off parenthesized part of the name 
		      int lastIndexOfParen = line.indexOf('(');
		      if(lastIndexOfParen != -1) {
	          line = line.substring(0, lastIndexOfParen);  
		      }
		      line = line.replace("- ", "");
		      
		      String [] lineToks = line.split(" ");		      
		      // comprehensiveSearch keeps scores strictly above the threshold and gives 1,000,000
		      // per token found in a name. With one token the threshold stays 1,000,000, so only
		      // equal, prefix or contained-line matches pass. With several tokens it becomes
		      // 850,000, so a single token hit already passes.
		      int threshold = 1000000;
		      if(lineToks.length > 1) {
		        threshold *= .85;
		      }		      
		      List results = comprehensiveSearch(line, lineToks, threshold);		
		      PlayListEntry bestResult = null;
		      int size = results.size();
		      if(size >0) {
		        // comprehensiveSearch returns results in ascending score order, so the last
		        // element is the best match. Among equal scores it is the last such song in
		        // fullCdList order.
		        bestResult = (PlayListEntry)results.get(size-1);			        
			      results = null;
			      if(playListType == 4) {
			        cd = bestResult.getParentCd();
			        String cdPath = cd.getDescription();
	             if(!isDupe.contains(cdPath)) {
	               isDupe.add(cdPath);
	             }
			      }
			      else {
	            String localMp3Path = bestResult.getLocalMp3Path();
	            if(!isDupe.contains(localMp3Path)) {
	              isDupe.add(localMp3Path);
	            }
			        MP3Jukeboxx.trace("SEARCH:       "+line);
			        MP3Jukeboxx.trace("AUTO RESULT:  "+bestResult.getArtist()+" "+bestResult.getSong());
			        MP3Jukeboxx.trace("");
			      }
	        }
		      
		      if(bestResult == null 	&& cd == null) {
		        continue;
		      }
		      
		      if(bestResult != null && cd == null) {
			      // With lt above 1 and a remote data source, an undownloaded best match is
			      // swapped for the first downloaded song with the same artist and title, compared
			      // ignoring case, if one exists.
			      if(MP3Jukeboxx.lt > 1 && MP3Jukeboxx.bUseRemoteDataSource) {
			        if( !bestResult.isDownloaded() ) {
			          PlayListEntry duplicateBestResult = getFirstDuplicateExistingLocalSong(bestResult);
                if(duplicateBestResult != null) {
                  bestResult = duplicateBestResult;
                }
			        }
			      }
			      lineCnt ++;
			      // lt 10 caps the result at 50 lines and lt 6 at 100. Reaching the cap stops
			      // reading the rest of the file, and the lines already accepted are returned.
			      if(MP3Jukeboxx.lt == 10) {
			        if(lineCnt <= 50) {
			          isDupe.add(bestResult.getLocalMp3Path());
			          resultList.add(bestResult);
			        }
			        else {
			          MP3Jukeboxx.trace("Cannot load more than 50 songs into queue for Demo version.");
			          break;
			        }
	          }
	          else if(MP3Jukeboxx.lt == 6){
	            if(lineCnt <= 100) {
	              resultList.add(bestResult);
	            }
	            else {
	              MP3Jukeboxx.trace("Cannot load more than 100 songs into queue for Lite version.");
	              break;
	            }
	          }
			      else {
			        resultList.add(bestResult);
			      }
		      }
		      else if(cd != null) {
		        // In CD mode lineCnt grows by the CD's song count, so a 12-song CD uses 12 of the
		        // cap. Outside the capped modes every song of the CD is appended in track order.
		        List songList = cd.getSongsAsList();
		        lineCnt += songList.size();
		        if(MP3Jukeboxx.lt == 10) {
		          if(lineCnt <= 50) {
		            resultList.add(bestResult);
		          }
		          else {
		            MP3Jukeboxx.trace("Cannot load more than 50 songs into queue for Demo version.");
		            break;
		          }
		        }
		        else if(MP3Jukeboxx.lt == 6){
		          if(lineCnt <= 100) {
		            resultList.add(bestResult);
		          }
		          else {
		            MP3Jukeboxx.trace("Cannot load more than 100 songs into queue for Lite version.");
		            break;
		          }
		        }
		        else {
              resultList.addAll(songList);
		        }
		      }
        }
        else {
          // An exact path match is added directly and does not count toward lineCnt, so the caps
          // apply only to fuzzy results.
          resultList.add(playListEntry);
        }
			}
		} 
		catch (final IOException e) {
			// An IOException ends reading, and the entries resolved so far are still returned.
			MP3Jukeboxx.logException(e);
		} 
		finally {
			try {
				if(in != null) {
				  in.close();
				}
			} 
			catch (final Exception e2) {
			}
		}
		return resultList;
	}
	
	public final PlayListEntry getPlayListObjForSong(
		final String song) {    
	  // The non-forced lookup also allows the scan-path-relative keys and the artist-and-title
	  // fallback.
	  return getPlayListObjForSong(song, false);
	}
	
	/**
	 * Resolves a song path to a catalog entry through _allCDMap. Drive prefixes are dropped from
	 * scanPaths and from the song path, and the directory part becomes the key. On a miss, unless
	 * forced, the key is retried without the scan path and then without its first component.
	 * Returns null when nothing matches or before initLists has built the map.
	 */
	public final PlayListEntry getPlayListObjForSong(
    final String song,
    final boolean force) {    
    String scanPaths = MP3Jukeboxx.scanPaths;
    if(scanPaths.indexOf(':') > 0) {
      scanPaths = scanPaths.substring(2);
    }
	  String songPath = song.trim();
    if(songPath.indexOf(':') > 0) {
      songPath = songPath.substring(2);
    }

    int index = songPath.lastIndexOf(File.separator);
    // With no separator, index is -1, songDir is "" and songTitle is the whole string.
    String songDir = songPath.substring(0, index+1);
    String songTitle = songPath.substring(index+1);    
    
    if(songDir.indexOf(':') > 0) {
      songDir = songDir.substring(2);
    }
    
    if(_allCDMap != null) {
      CDEntry cd = (CDEntry)_allCDMap.get(songDir);
      if(cd == null && !force) {
        // Example: scanPaths "D:\Music" becomes "\Music", and songDir "\Music\Rock\Artist\Album\"
        // becomes "\Rock\Artist\Album\". initLists registers this relative key as well.
        String mapKey = songDir.replace(scanPaths, "");
        cd = (CDEntry)_allCDMap.get(mapKey);
        if(cd == null) {
          // Last retry drops the first component: "\Old\Rock\Artist\Album\" becomes
          // "\Rock\Artist\Album\". Searching from index 1 skips the leading separator.
          index = songDir.indexOf(File.separator, 1);
          if(index != -1) {
            mapKey = songDir.substring(index);
            cd = (CDEntry)_allCDMap.get(mapKey);
          }
        }        
      }
      if(cd != null) {
        for(PlayListEntry entry : cd.getSongs()) {
          String mp3Path = entry.getLocalMp3Path();
          if(mp3Path.indexOf(':') > 0) {
            mp3Path = mp3Path.substring(2);
          }
          String mp3RelPath = null;
          // mp3RelPath drops the entry path's first component the same way, so a song recorded
          // under a different top folder can still match by suffix.
          index = mp3Path.indexOf(File.separator, 1);
          if(index != -1) {
            mp3RelPath = mp3Path.substring(index);
          }
          if(songPath.endsWith(mp3Path) || mp3Path.endsWith(songPath) ||
             mp3RelPath != null && mp3RelPath.endsWith(songPath)) {
            return entry;
          }
          else if( !force ){
            String mp3FileName = entry.getSong();
            String mp3Artist = entry.getArtist();
            // The loose match tests the requested file name for the entry's normalized title and
            // artist as case-sensitive substrings; the first song in track order that satisfies
            // both wins.
            if(songTitle.indexOf(mp3FileName) >= 0 && songTitle.indexOf(mp3Artist) >= 0) {
              return entry;
            }
          }
        }
      }
    }
    return null;
  }
	
  /**
   * Keeps the file and the paid-count threshold, so loadRandomPlayList can rebuild the same list
   * when nextRandomByPlayList runs it dry.
   */
  public void initializeRandomPlayList(final File file, final Integer hitCountThresh) {
    // Load the random play list
	  _randomByPlayListFile = file;
    _randomSongPlayThreshold = hitCountThresh;
    loadRandomPlayList();
  }
  
  public void loadRandomPlayList() {
    MP3Jukeboxx.trace("Loading random play list: "+_randomByPlayListFile);
    // Uses loadPlayList, so the file-name modes and the lt caps apply. When
    // bUseRandomSongPlayThreshold is true and the threshold is positive, only songs whose paid
    // count reaches it stay. The list is then shuffled twice with a clock seed and twice more with
    // that seed plus a constant.
    _randomSongPlayList = new ArrayList(loadPlayList(_randomByPlayListFile));
    if(MP3Jukeboxx.bUseRandomSongPlayThreshold != null && MP3Jukeboxx.bUseRandomSongPlayThreshold.booleanValue()) {
      if( (_randomSongPlayThreshold != null) && (_randomSongPlayThreshold.intValue() > 0) ) {
        List newList = new ArrayList();
        for(Iterator it = _randomSongPlayList.iterator(); it.hasNext(); ) {
          PlayListEntry entry = (PlayListEntry)it.next();
          if(entry.getPaidCnt() >= _randomSongPlayThreshold.intValue()) {
            newList.add(entry);
          }
        }
        _randomSongPlayList.clear();
        _randomSongPlayList.addAll(newList); 
      }
    }
    Random randomizer = new Random();
    long seed = System.currentTimeMillis();
    randomizer.setSeed(seed);
    Collections.shuffle(_randomSongPlayList, randomizer);
    Collections.shuffle(_randomSongPlayList, randomizer);
    randomizer.setSeed(seed+313131313L);
    Collections.shuffle(_randomSongPlayList, randomizer);
    Collections.shuffle(_randomSongPlayList, randomizer);
  }
  
  /**
   * A song qualifies only if its played count, queued count and paid-queued count are all zero.
   * Explicit songs are allowed only in the library view, and with a remote source the file must
   * already be downloaded.
   */
  private boolean isRandomSongCandidate(
    final PlayListEntry entry,
    final boolean isJukeboxLibraryView) {
    boolean isRandomSongCriteriaMet = false;
    if(entry.getPlayedCnt() == 0 && 
       entry.getQueuedCnt() == 0 && 
       entry.getPaidQueuedCnt() == 0 &&
       (isJukeboxLibraryView || !entry.hasExplicitLyrics()) &&
       ( !MP3Jukeboxx.bUseRemoteDataSource || (MP3Jukeboxx.bUseRemoteDataSource && entry.isDownloaded())) ) {
      isRandomSongCriteriaMet = true; 
    }
    return isRandomSongCriteriaMet;
  }
  
  /**
   * Randomly select a song from the selected genre (or all CDs when no genre is given),
   * skipping excluded song genres and excluded song artists.
   */
  private final PlayListEntry pickRandomSong(
    final boolean isJukeboxLibraryView, 
    final String selectedGenre) {    
    // Up to 50 times, picks a random CD and then a random song, returning the first that passes
    // the genre, artist and candidate checks. A song of the selected genre passes the genre check
    // even if that genre is excluded. After 50 misses a full pass keeps the last qualifying song;
    // with none, the first song of _allSongsList is returned.
    List cdListToUse = null;
    if(selectedGenre != null) {
      cdListToUse = (List)_allCDByGenreMap.get(selectedGenre);
    }
    else {
      cdListToUse = fullCdList;
    }
    String genreAtIx = null;
    String artistAtIx = null;
    // Despite its name, songCnt holds the number of CDs in cdListToUse.
    int songCnt = cdListToUse.size();
    if(songCnt > 0) {
      int j = 0;
      // Retry a limited number of times before falling back to a full scan.
      while(j < 50) {
        j++;
        CDEntry cd = (CDEntry)cdListToUse.get(_random.nextInt(songCnt));
        PlayListEntry songArrayInThisCd [] = cd.getSongs();
        PlayListEntry entry = songArrayInThisCd[_random.nextInt(songArrayInThisCd.length)];
        genreAtIx = entry.getParentCd().getGenre();        
        if(selectedGenre != null && selectedGenre.equalsIgnoreCase(genreAtIx) ||
           !MP3Jukeboxx.randomSongExcludedGenresSet.contains(genreAtIx)) {
          artistAtIx = entry.getArtist();
          if(!MP3Jukeboxx.randomSongExcludedArtistsSet.contains(artistAtIx)) {                
            boolean isRandomSongCriteriaMet = isRandomSongCandidate(entry, isJukeboxLibraryView);             
            if(isRandomSongCriteriaMet) {
              return entry;
            }
            if(MP3Jukeboxx.bDebugMode) {
              System.out.println("TreeMgr.next(): random: "+entry+", isRandomSongCriteriaMet: "+isRandomSongCriteriaMet+", i: "+j);
            }
          }
        }
      }      
    }
    PlayListEntry entry = null;
    for(int i=0; i < songCnt; i++) {
      CDEntry cd = (CDEntry)cdListToUse.get(i);
      PlayListEntry [] songArrayInThisCd = cd.getSongList();
      for(int k=0; k < songArrayInThisCd.length; k++) {
        PlayListEntry nextEntry = songArrayInThisCd[k];
        // The full pass clears every visited song's played count, even songs then rejected for
        // genre or artist. Songs played earlier become eligible again on later picks.
        nextEntry.resetPlayedCnt();
        genreAtIx = nextEntry.getParentCd().getGenre();          
        if(selectedGenre != null && selectedGenre.equalsIgnoreCase(genreAtIx) ||
           !MP3Jukeboxx.randomSongExcludedGenresSet.contains(genreAtIx)) {
          artistAtIx = nextEntry.getArtist();
          if(!MP3Jukeboxx.randomSongExcludedArtistsSet.contains(artistAtIx) &&
             isRandomSongCandidate(nextEntry, isJukeboxLibraryView)) {
            entry = nextEntry;
          }
        }
      }
    }
    if(entry == null) {
      // _allSongsList is built by initLists from cdList, so this is the first song of the first
      // playable CD in sort order.
      entry = (PlayListEntry)_allSongsList.get(0);
    }
    return entry;
	}
	
	public final PlayListEntry next(
	  final boolean isJukeboxLibraryView) {
	  // Draws from fullCdList, every CD, with no genre preference; exclusion sets and candidate
	  // checks still apply.
	  PlayListEntry entry = pickRandomSong(isJukeboxLibraryView, null);
	  return entry;
	}
	
	public final PlayListEntry nextByGenre(
	    final PlayListEntry entry,
	    final boolean isJukeboxLibraryView) {
	  // Uses the entry's genre. With the all-artists slider on, entries and CDs both report
	  // "None", so this draws from the single "None" group of the genre index.
	  return pickRandomSong(isJukeboxLibraryView, entry.getGenre());
	}
	  
	/**
	 * Adds all songs of a randomly selected CD to the given list.
	 */
	public final void nextCD(
	  final ArrayList songListToQueue,
	  final boolean isJukeboxLibraryView) {
	  // Queues the whole CD of the chosen song in track order. A CD can only be chosen through one
	  // of its qualifying songs or through the fallbacks of pickRandomSong.
	  PlayListEntry entry = pickRandomSong(isJukeboxLibraryView, null);		
    if(entry != null) {
      PlayListEntry [] songArrayInThisCd = entry.getParentCd().getSongList();
      for(int k=0; k < songArrayInThisCd.length; k++) {
        songListToQueue.add(songArrayInThisCd[k]);
      }
    }
	}

  /**
   * Adds all songs of a randomly selected CD of the queued entry's genre to the given list.
   */
  public final void nextCDByGenre(
    final PlayListEntry queuedEntry,
    final ArrayList songListToQueue,
    final boolean isJukeboxLibraryView) {
    // Same as nextCD, but the song is drawn from CDs of the queued entry's genre, and that genre
    // is accepted even when it is in the excluded set.
    PlayListEntry entry = pickRandomSong(isJukeboxLibraryView, queuedEntry.getGenre());     
    if(entry != null) {
      PlayListEntry [] songArrayInThisCd = entry.getParentCd().getSongList();
      for(int k=0; k < songArrayInThisCd.length; k++) {
        songListToQueue.add(songArrayInThisCd[k]);
      }
    }
  }

  /**
   * Returns the next song of the random play list, skipping excluded genres and artists.
   */
  public PlayListEntry nextRandomByPlayList() {    
    // Takes songs from the front of the shuffled list and reloads it when it runs empty. With
    // exclusions set, up to 50 further entries are skipped; after 50 skips the last one drawn is
    // returned even if it is still excluded.
    PlayListEntry entry = null;
    if(_randomSongPlayList.isEmpty()) {
      loadRandomPlayList();
    }
    // An empty list is reloaded first. If the reload is also empty, null is returned.
    if(_randomSongPlayList.isEmpty()) {
      return entry;
    }
    entry = (PlayListEntry)_randomSongPlayList.remove(0);
    if(MP3Jukeboxx.randomSongExcludedGenresSet.size() > 0 || 
        MP3Jukeboxx.randomSongExcludedArtistsSet.size() > 0) {
      String genre = entry.getGenre();
      String artist = entry.getArtist();
      int i = 0;
      while( (MP3Jukeboxx.randomSongExcludedGenresSet.contains(genre) || 
              MP3Jukeboxx.randomSongExcludedArtistsSet.contains(artist)) && 
             i < 50) {
        i++;
        if(_randomSongPlayList.isEmpty()) {
          loadRandomPlayList();
        }
        entry = (PlayListEntry)_randomSongPlayList.remove(0);
        genre = entry.getGenre();
        artist = entry.getArtist();
      }
    }
    return entry;
  }
	
  public final void scanForIgnoredCDs(
    final List ignoredCds,
    final File parentDir) {
    // Adds a two-element list [folder name, folder path] for every non-hidden folder under
    // parentDir that holds ignore.me. Such a folder is not searched below, and folders whose name
    // is in _ignorePathsSet are skipped with their subtrees.
    collectIgnoredCds(ignoredCds, parentDir);
  }
  
  private final void collectIgnoredCds(
    final List lst,
    final File parentDir) {
    
    if(isIgnoredPath(parentDir)) {
      return;
    }
    else {
      String cdTitle = null;
      String cdPath = null;
      String [] files = parentDir.list();
      for(int j=0; j < files.length; j++) {
    	File entry = new File(parentDir.getPath(), files[j]);
        if(entry.isDirectory() && !entry.isHidden()) {
          if(hasIgnoreMeFile(entry)) {
            cdTitle = entry.getName();
            cdPath = entry.getPath();
            List argList = new ArrayList();
            argList.add(cdTitle);
            argList.add(cdPath);
            lst.add(argList);
          }
          else {
            collectIgnoredCds(lst, entry);
          }
        }
      }
    }
  }
  
	/**
	 * Scans the comma delimited paths for CDs.
	 * @return the number of CDs found, or -1 if the scan was cancelled
	 */
	public final int performSongScan(
		final String scanPaths, 
		final ProgressFrame frameIn,
		final boolean updateStats) {
	  
    // The lookup can be missing if ID3 genres were switched on after construction. PlayListEntry
    // reads it while taking genres from tags during the scan.
    if(MP3Jukeboxx.bUseID3TagsForGenre && id3GenreLookup == null) {
      id3GenreLookup =  new Id3V1GenreLookup();
    }
    
		if(MP3Jukeboxx.bUseRemoteDataSource) {
	      MP3Jukeboxx.trace("purgeLocalContentThreshold: " + purgeLocalContentThreshold);
		}
      MP3Jukeboxx.trace("forceMetaDataLookup: " + forceMetaDataLookup);
      MP3Jukeboxx.trace("purgeEmptyCdDirs: " + purgeEmptyCdDirs);
	  
    // Clearing scanPathArray makes CDEntry.getGenre rebuild it from the current scanPaths on next
    // use. The scan builds a new list first and replaces the catalog only at the end.
    scanPathArray = null;
    int cdCount = 0;
    
    // Flag that a dialog is showing.
    MP3Jukeboxx.bShowingDialog = true;
    
    ArrayList tempCdList = new ArrayList();    
		_pathCount = 0; 
    _songCount = 0;
    
		StringTokenizer strtokScanPaths = new StringTokenizer(scanPaths, ",");
		String str = "Scanning for songs:";
		frameIn.init();
		MP3Jukeboxx.trace(str);
		frameIn.setLabel1(str);
    frameIn.setSongCountLabel(_songCount);
    frameIn.setCdCountLabel(tempCdList.size());
    frameIn.setPathCountLabel(_pathCount);
		while (strtokScanPaths.hasMoreTokens()) {
			String basePath = strtokScanPaths.nextToken();
			// Normalizes each comma-separated token. A bare drive letter "E" becomes "E:\", a
			// three-character root such as "E:\" is cut to "E:", and a "/" is appended when no
			// slash ends it, so "E" ends as "E:/".
			if(basePath.length() == 1) {
				basePath = basePath + ":\\";
			}
			if(basePath.length() ==3) {
				// truncate root path
				if(basePath.indexOf(":") == 1) {
					basePath = basePath.substring(0, 2);
				}
			}
			if(!basePath.endsWith("/") && !basePath.endsWith("\\")) {
				basePath = basePath + "/";
			}
      
      MP3Jukeboxx.trace("Scanning: " + basePath);
      File [] files = null;
      
      // Only a trailing File.separator is removed. On Windows the "/" added above stays and File
      // accepts it; on other systems the "/" is the separator and is stripped.
      File basePathFileWithoutTrailingSlash = basePath.endsWith(File.separator) ?
    		  new File(basePath.substring(0, basePath.length() - 1)) :
    		  new File(basePath);
    	files = basePathFileWithoutTrailingSlash.listFiles();
      // listFiles returns null for a missing or unreadable folder. The call is retried once after
      // 150 ms, and a second null skips this base path.
      if(files== null) {
      	try {
      		Thread.sleep(150L);
      	} catch(Exception ex) {
      		ex.printStackTrace();
      	}
      	files = basePathFileWithoutTrailingSlash.listFiles();
      }
      
    	if(files != null) {
	      int spLen = files.length;    	
	      for(int i = 0; i < spLen; i++) {
	        File currentDir = files[i];
	        try {
	          if(currentDir.isDirectory() && !currentDir.isHidden()) {
	            // With lt 10, recursion stops at the next top-level folder once more than 50 CDs
	            // or 650 songs are found. The check runs before each folder, so one large folder
	            // can pass the limits.
	            if(MP3Jukeboxx.lt == 10) {
	              if(tempCdList.size() <= 50 && _songCount <= 650) {
	                recurseDir(
	                  currentDir, 
	                  tempCdList, 
	                  frameIn);
	              }
	              else {	                
	                break;
	              }
	            }
	            else {
	              recurseDir(
	                currentDir, 
	                tempCdList, 
	                frameIn);
	            }
	          }
          }
          catch(Exception e) {
            e.printStackTrace();
            MP3Jukeboxx.trace("Could not scan: "+currentDir+", error: "+e);
          }
          currentDir = null;
        }
        files = null;
        
	      if( !ProgressFrame.stopScan && !ProgressFrame.cancelScan ) {
	        MP3Jukeboxx.trace("Done scanning: " + basePath);
	      }
      }
			basePath = null;
		} // end token loop		
		  
		// A user stop keeps the partial list, while a cancel keeps the old catalog. A full scan
		// that found no CDs also keeps it. destroyLists clears the old cdList in place, so every
		// holder of that list object sees it empty.
		if(!ProgressFrame.cancelScan && (ProgressFrame.stopScan || tempCdList.size() > 0)) {
			cdCount = tempCdList.size();
			destroyLists();
			
			// Apply the newly created list.
			cdList = tempCdList;
			
      // applyIgnoredFilters also sorts, numbers and indexes through sortAndIndexCds. The
      // statistics merge below must come after it, because the non-rebuild readCDStats finds
      // entries through _allCDMap.
      applyIgnoredFilters();

      // Restore song statistics  
      if(updateStats) {
        boolean isRebuild = false;
        str = "Restoring song statistics:";
        MP3Jukeboxx.trace(str);
        frameIn.setLabel1(str);
        frameIn.setLabel2(" ");
        readCDStats(isRebuild, frameIn, MP3Jukeboxx.CDSTATS_FILENAME);
        // With lt above 1, a second statistics file is merged as well; its counts add to those
        // just restored.
        if(MP3Jukeboxx.lt > 1) {
        	readCDStats(isRebuild, frameIn, "CDStats2.TXT");
        }
      }
    }
    
		// A cancel overrides any count set above, and the caller receives -1.
		if(ProgressFrame.cancelScan) {
		  // Indicate to caller that the build was cancelled.
		  cdCount = -1;
		}
		
    return cdCount;
	}
  
  /**
   * Remote content filter logic.
   */
  private final void applyIgnoredFilters() {
    // With a remote data source, two optional line lists of genres and CD paths to hide are read
    // from dataDir or the working folder. fullCdList keeps every CD, and cdList keeps those
    // downloaded (or any when lt is above 1) that are not hidden. If none qualify, cdList falls
    // back to the first 49 CDs, each queued for download.
    if(MP3Jukeboxx.bUseRemoteDataSource) {
    	
      BufferedReader reader = null;
      
      // Load ignored genres
      Set ignoredGenres = new HashSet();
      try {
        String filepath = MP3Jukeboxx.dataDir + "IgnoredGenres.TXT";
        File fIgnoredGenres = new File(filepath);
        // Each line is trimmed, so a blank line adds "" to the set, which matches only a CD with
        // an empty genre.
        if( !fIgnoredGenres.exists() ) {
          fIgnoredGenres = new File("IgnoredGenres.TXT");
          MP3Jukeboxx.trace("Could not load ignored genres file, trying: " + fIgnoredGenres.getAbsolutePath());
        }
        if(fIgnoredGenres.exists() && fIgnoredGenres.length() > 0L) {
          reader = new BufferedReader( 
            new InputStreamReader(
              new BufferedInputStream( 
                new FileInputStream(fIgnoredGenres), 
                16384
              )
            )
          );   
          String genre = "";
          while(genre != null) {
            genre = reader.readLine();
            if(genre != null) {
              genre = genre.trim();
              ignoredGenres.add(genre);
            }
          }
        }
        System.out.println("Ignored Genres set: "+ignoredGenres);
        fIgnoredGenres = null;
      }
      catch(Exception e) {
        // A read failure leaves the set with the lines read so far, and filtering still goes ahead
        // with them.
        e.printStackTrace();
      }
      
      // Load ignored CDs
      Set ignoredCDs = new HashSet();
      try {
        String filepath = MP3Jukeboxx.dataDir + "IgnoredCDs.TXT";
        File fIgnoredCDs = new File(filepath);
        if( !fIgnoredCDs.exists() ) {
          fIgnoredCDs = new File("IgnoredCDs.TXT");
          MP3Jukeboxx.trace("Could not load ignored CDs file, trying: " + fIgnoredCDs.getAbsolutePath());
        }
        if(fIgnoredCDs.exists() && fIgnoredCDs.length() > 0L) {
          reader = new BufferedReader( 
            new InputStreamReader(
              new BufferedInputStream( 
                new FileInputStream(fIgnoredCDs), 
                16384
              )
            )
          );   
          String ignoredCD = "";
          while(ignoredCD != null) {
            ignoredCD = reader.readLine();
            if(ignoredCD != null) {
              ignoredCD = ignoredCD.trim();
              ignoredCDs.add(ignoredCD);
            }
          }
        }
        System.out.println("Ignored CDs set: "+ignoredCDs);
        fIgnoredCDs = null;
      }
      catch(Exception e) {
        e.printStackTrace();
      }

      fullCdList = cdList;
      
      // cdList is populated with CDs that can be played locally.
      cdList = new ArrayList();
      
      for(Iterator it = fullCdList.iterator(); it.hasNext(); ) {
        CDEntry cd = (CDEntry)it.next();
        if(cd.isDownloaded() || MP3Jukeboxx.lt > 1) {
          String cdPath = cd.getCdPath();
          String cdGenre = cd.getGenre();
          // cdPath is getCdPath, the CD folder with a trailing separator. A line in IgnoredCDs.TXT
          // must equal that string exactly, separator included.
          if( !ignoredCDs.contains(cdPath) &&                         /* If this CD is not to be skipped    */
              !ignoredGenres.contains(cdGenre) ) {                    /* and its genre is not to be skipped */
            cdList.add(cd);
          }
        }        
      }
      // subList(0, 49) gives the first 49 CDs. Each is handed to HttpCacheMgr for download in the
      // background, and cdList holds them from now on whether or not a download succeeds.
      if(cdList.size() == 0) {
        cdList = fullCdList;
        if(cdList.size() > 50) {
          cdList = new ArrayList(cdList.subList(0, 49));
        }
        CDEntry entry = null;
        for(int i=0; i < cdList.size(); i++) {
          entry = (CDEntry)cdList.get(i);
          HttpCacheMgr.getInstance().downloadCDAsynchronously(entry);
        }
      }
    }
    else {
      // Without a remote source both fields refer to one list object, so clearing or adding to
      // cdList also changes fullCdList.
      fullCdList = cdList;
    }
    sortAndIndexCds();
  }
  
  /**
   * Sort and index all CDs in the collection.
   */
  protected final void sortAndIndexCds() {
    
    // With release-date sorting on, unknownReleaseArtists is filled before the sort and cleared
    // after it, so it holds data only while the comparator runs. The slider flag picks the
    // artist/title order or the genre order.
    if(MP3Jukeboxx.bEnableCdTitleReleaseDateSorting) {
      unknownReleaseArtists.clear();
      int iSize = cdList.size();
      for(int i=0; i < iSize; i++) {
        CDEntry entry = (CDEntry)cdList.get(i);
        int releaseAge = entry.getReleaseAge();
        if(releaseAge == -1) {
          unknownReleaseArtists.add(entry.getArtist());
        }
      }
    }
    Comparator cmp = null;
    if(MP3Jukeboxx.bEnableAllArtistsSlider) {
      cmp = ARTIST_CD_TITLE_COMPARATOR;
      MP3Jukeboxx.trace("Sorting CD List by Artist");
    }
    else {
      cmp = cdGenreComparator;
      MP3Jukeboxx.trace("Sorting CD List by Genre");
    }
    Collections.sort(cdList, cmp);
    if(MP3Jukeboxx.bEnableCdTitleReleaseDateSorting) {
      unknownReleaseArtists.clear();
    }
    // Must follow the sort, because CD numbers are list positions. It must also precede initLists,
    // whose genre index stores each genre's first and last CD number.
    setCdNumbers();
    if(!isInit) {
      resetDescriptions();
    } 
    initLists();    
  }
  
  /**
   * True if the directory contains an ignore.me file.
   */
  private final boolean hasIgnoreMeFile(
    final File entry) {
    
    // The file is looked up in the folder itself, not in its subfolders.
    File file = new File(entry.getPath(), "ignore.me");
    if(file.exists()) {
      file = null;
      return true;
    }
    else {
      file = null;
      return false;
    }
  }
  
  /**
   * Only checks that the file's length is above zero; a missing file has length 0. Any exception,
   * such as a null path, also counts as invalid.
   */
  private boolean isValidCoverImage(final String imgPath) {
  	boolean isValid = true;
  	File f = null;
  	try {
  		f = new File(imgPath);
  		if(f.length() <= 0L) {
  		  System.err.println("Invalid cover art image (<1KB): "+imgPath);
        isValid = false;
  		}
  	} catch(Exception ex) {
  	  System.err.println("Invalid cover art image (could not read): "+imgPath);
  	  isValid = false;
  	}
  	return isValid;  
  }
  
  /** 
   * Returns a new CD object with all of its music files, or null if the folder has none. 
   * allowIgnored parameter set to true allows for re-scans with the folder set to ignored.
   * Also attempts to find or fetch the cover art and metadata if they don't already exist.
   */
  private final CDEntry scanCdFolder(
      final List cdList,
      final File parentDir, 
      final File [] files,
      final boolean allowIgnored,
      final ProgressFrame frameIn) {
    
    // Sorts the folder's non-hidden files into cover.jpg, other JPEG images and playable media.
    // With media found, cover art comes from cover.jpg, then the largest other JPEG, then
    // genre_cover.jpg or artist_cover.jpg higher up, online fetches, the tag fetch, extraction
    // from the first file, and last a bundled default. Returns null for a folder without media.
    CDEntry parent = null;    
    boolean isValidCoverArt = false;
    String str = null;
    String coverArtPath = null;
    String otherCoverArtPath = null;
    // Starts at 1024, so another JPEG must exceed 1 KB to become a candidate. Finding cover.jpg
    // drops the floor to 0, though a valid cover.jpg stops the candidate search altogether.
    long otherCoverArtFileSize = 1024L; // 1K minimum image size.
    
    File f;
    List songList = null;
    for(int i = 0; i < files.length; i++) {
      f = files[i];
      if(f.isHidden()) {
        continue;
      }
      str = f.toString();

      // Determine if CD folder should be ignored or scanned.
      if(!allowIgnored && str.endsWith("ignore.me")) {
        // The exception unwinds to recurseDir, which prints messages starting "Ignoring" and does
        // not descend into this folder's subfolders.
        throw new RuntimeException("Ignoring: "+parentDir);
      }
      
      if(f.getName().equalsIgnoreCase(COVER_ART)) {
      	otherCoverArtPath = null;
      	otherCoverArtFileSize = 0;
      	coverArtPath = f.getAbsolutePath();
        isValidCoverArt = isValidCoverImage(coverArtPath);
      } 
      else if(str.endsWith(".jpg") || str.toLowerCase().endsWith(".jpg") || 
    		  str.toLowerCase().endsWith(".jpeg") ) {
    	// Until a valid cover.jpg is seen, coverArtPath points to this folder's cover.jpg and the
    	// largest JPEG above the floor is remembered. Files come in listing order, so a valid
    	// cover.jpg found later still wins, because it clears otherCoverArtPath.
    	if( !isValidCoverArt ) {
	      	if(coverArtPath == null) {
	      	  // Set to a fully qualified path of where the cover art will be 
	      	  // written later (or is already located)	      	
	      	  String fileName = f.getAbsolutePath();
	      	  int index = fileName.lastIndexOf(File.separator);
	      	  coverArtPath = fileName.substring(0, index) + File.separator + COVER_ART;
	      	}
	      	long fSize = f.length();
	      	if(fSize > otherCoverArtFileSize) {
	      	  // Set to a fully qualified path of the biggest, most likely 
	      	  // candidate image to use for the cover artwork.	      	
	      	  otherCoverArtPath = f.getAbsolutePath();
	      	  otherCoverArtFileSize = fSize;
	      	}
	    }
      } 
      else if(isPlayListEntry(str)) {
        if(songList == null) {
          songList = new ArrayList();
        }
        // isPlayListEntry decides by extension using the player's supported lists; a .zip file
        // counts only under a path containing "karaoke".
        songList.add(f);
      }
    }
    
    if(songList != null && songList.size() > 0) {
    	if(coverArtPath == null) {
    		coverArtPath = parentDir.getAbsolutePath()+File.separator+COVER_ART;
    	}
    	
		  // The candidate is copied over cover.jpg and stamped with the current time.
		  // CDEntry.setAge derives the CD's age from cover.jpg's modification time, so the CD
		  // counts as newly added.
		  if( !isValidCoverArt && otherCoverArtPath != null && !otherCoverArtPath.equals(coverArtPath)) {
		    // Use the biggest other image in the folder as the cover art.
        MP3Jukeboxx.copyLocalFile(otherCoverArtPath, coverArtPath, true);
        File coverArtFile = new File(coverArtPath);
        coverArtFile.setLastModified(System.currentTimeMillis());
        coverArtFile = null;
        System.out.println("Copied cover art from: "+otherCoverArtPath);
        isValidCoverArt = isValidCoverImage(coverArtPath);        
      }
      
    	if(!isValidCoverArt) {
    	  // Look for genre or artist cover art in the parent folders.
        File parentCoverArt = null;
        String tempFolder = parentDir.getAbsolutePath();
        
    	  int index = tempFolder.lastIndexOf(File.separator);
        // Walks up the ancestors, checking genre_cover.jpg before artist_cover.jpg at each level
        // and copying the first valid one. For D:\M\Rock\Artist\Album it checks D:\M\Rock\Artist,
        // then D:\M\Rock, then D:\M, then D:.
        while(index != -1) {
          tempFolder = tempFolder.substring(0, index);
          
          parentCoverArt = new File(tempFolder+File.separator+"genre_cover.jpg");
          if(parentCoverArt.exists()) {
        	  isValidCoverArt = isValidCoverImage(parentCoverArt.getAbsolutePath());
            if(isValidCoverArt) {
              MP3Jukeboxx.copyLocalFile(parentCoverArt.getAbsolutePath(), coverArtPath, true);
              if(MP3Jukeboxx.bDebugMode) {
                MP3Jukeboxx.trace("Copied cover art from parent genre file: "+parentCoverArt.getAbsolutePath());
              }
              break;
            }
          }
          parentCoverArt = new File(tempFolder+File.separator+"artist_cover.jpg");
          if(parentCoverArt.exists()) {
        	  isValidCoverArt = isValidCoverImage(parentCoverArt.getAbsolutePath());
              if(isValidCoverArt) {
                MP3Jukeboxx.copyLocalFile(parentCoverArt.getAbsolutePath(), coverArtPath, true);
                if(MP3Jukeboxx.bDebugMode) {
                  MP3Jukeboxx.trace("Copied cover art from parent artist file: "+parentCoverArt.getAbsolutePath());
                }
                break;
              }
            }
          index = tempFolder.lastIndexOf(File.separator);
        }    	  
        parentCoverArt = null;
        tempFolder = null;
      }
      
      // initMetaDataMap comes first so readMetaData keeps the per-song lines (file
      // name=artist/track/title) that the PlayListEntry constructors below consult. Reading before
      // the fetch lets hasMetadata reflect the existing .metadata file.
      parent = new CDEntry(parentDir.getAbsolutePath());
      parent.initMetaDataMap();
      parent.readMetaData();
      
    	// Online lookups run when art is still missing, and also when art exists but the CD lacks
    	// a record label or a positive release age.
    	if(!isValidCoverArt || !parent.hasMetadata()) {        
        String artist = parent.getArtist();
        String cdTitle = parent.getCDTitle();
        String normalizedArtist = StringUtils.normalizeString(artist);
        String normalizedCdTitle = StringUtils.normalizeString(cdTitle);
        String searchArtist = StringUtils.normalizeArtistForCoverArtSearch(normalizedArtist);
        String searchCdTitle = StringUtils.normalizeCdTitleForCoverArtSearch(normalizedCdTitle);
        boolean hasCoverArt;
        try {
          // An empty normalized artist is passed as null. After each successful fetch, the found
          // values are read from CoverArtFetcher's static fields and written to .metadata.
          if(searchArtist.length() == 0) {
            searchArtist = null;
          }
          if(CoverArtFetcher.getInstance().fetchByArtistAndCdTitle(searchArtist, searchCdTitle, coverArtPath)) {
            parent.setPublisher(CoverArtFetcher.PUBLISHER);
            parent.setReleaseDate(CoverArtFetcher.RELEASE_DATE);
            parent.setCoverArtUrl(CoverArtFetcher.COVER_ART_URL);
            if(CoverArtFetcher.MBID != null && parent.getWriter() == null) {
              parent.setWriter("MBID=" + CoverArtFetcher.MBID);
            }
            if(CoverArtFetcher.RECORD_COMPANY != null) {
              parent.setRecordCompany(CoverArtFetcher.RECORD_COMPANY);
            }
            parent.writeMetaData(simpleDateFormat);
          }
          else {
            // The second attempt turns exact phrases off and the third uses the raw artist and
            // title from the path. The flag is set back to true after these attempts.
            CoverArtFetcher.USE_EXACT_PHRASES = false;
            System.out.println("+++->Using exact phrases=false");
            if(CoverArtFetcher.getInstance().fetchByArtistAndCdTitle(searchArtist, searchCdTitle, coverArtPath)) {
              parent.setPublisher(CoverArtFetcher.PUBLISHER);
              parent.setReleaseDate(CoverArtFetcher.RELEASE_DATE);
              parent.setCoverArtUrl(CoverArtFetcher.COVER_ART_URL);
              if(CoverArtFetcher.MBID != null && parent.getWriter() == null) {
                parent.setWriter("MBID=" + CoverArtFetcher.MBID);
              }
              if(CoverArtFetcher.RECORD_COMPANY != null) {
                parent.setRecordCompany(CoverArtFetcher.RECORD_COMPANY);
              }
              parent.writeMetaData(simpleDateFormat);
            }
            else {
              System.out.println("+++->Using exact artist and title names");
              String exactArtist = parent.getArtist();
              String exactCdTitle = parent.getCDTitle();
              if(CoverArtFetcher.getInstance().fetchByArtistAndCdTitle(exactArtist, exactCdTitle, coverArtPath)) {
                parent.setPublisher(CoverArtFetcher.PUBLISHER);
                parent.setReleaseDate(CoverArtFetcher.RELEASE_DATE);
                parent.setCoverArtUrl(CoverArtFetcher.COVER_ART_URL);
                if(CoverArtFetcher.MBID != null && parent.getWriter() == null) {
                  parent.setWriter("MBID=" + CoverArtFetcher.MBID);
                }
                if(CoverArtFetcher.RECORD_COMPANY != null) {
                  parent.setRecordCompany(CoverArtFetcher.RECORD_COMPANY);
                }
                parent.writeMetaData(simpleDateFormat);
              }
            }
            CoverArtFetcher.USE_EXACT_PHRASES = true;
          }
          hasCoverArt = isValidCoverImage(coverArtPath);
        }
        catch(Exception ex) {
          MP3Jukeboxx.logException(ex);
          hasCoverArt = false;
        }
        
        if(!hasCoverArt && !skipReadingTag) {
          try {
            // Both the tag-based fetch and the extraction below read files[0], the first entry of
            // the folder listing.
            if(CoverArtFetcher.getInstance().fetchByID3Tag(files[0], coverArtPath)) {
              if(CoverArtFetcher.PUBLISHER != null) {
                parent.setPublisher(CoverArtFetcher.PUBLISHER);
              }
              if(CoverArtFetcher.RELEASE_DATE != null) {
                parent.setReleaseDate(CoverArtFetcher.RELEASE_DATE);
              }
              parent.setCoverArtUrl(CoverArtFetcher.COVER_ART_URL);
              if(CoverArtFetcher.MBID != null && parent.getWriter() == null) {
                parent.setWriter("MBID=" + CoverArtFetcher.MBID);
              }
              if(CoverArtFetcher.RECORD_COMPANY != null) {
                parent.setRecordCompany(CoverArtFetcher.RECORD_COMPANY);
              }
              parent.writeMetaData(simpleDateFormat);
            }
            hasCoverArt = isValidCoverImage(coverArtPath);
          }
          catch(Exception ex) {
            MP3Jukeboxx.logException(ex);
            hasCoverArt = false;
          }
        }
        
        try {
          // A result above zero counts as success. The image is then validated and stamped with
          // the current time, making the CD count as newly added.
          if(!hasCoverArt && JpegExtractor.extractJPEG(files[0].getAbsolutePath(), coverArtPath) > 0L) {
            hasCoverArt = isValidCoverImage(coverArtPath);
            if(MP3Jukeboxx.bDebugMode) {
              MP3Jukeboxx.trace("Extracted cover art from song file: " + files[0]);
            }
            new File(coverArtPath).setLastModified(System.currentTimeMillis());
          }
        }
        catch(Exception ex) {
          System.err.println("Could not extract cover art from song file: " + files[0]);
          MP3Jukeboxx.logException(ex);
          hasCoverArt = false;
        }
        
        if(!hasCoverArt) {
          // Fall back to the default cover art.
          BufferedInputStream in = null;
          BufferedOutputStream out = null;
          try {
            // Uses images/cover.jpg relative to the working folder, else the classpath resource,
            // copied one byte at a time through 16 KB buffers. Any failure is caught below and
            // leaves the CD without a cover file.
            File defaultCoverArt = new File("images/cover.jpg");
            InputStream defaultIn;
            if(!defaultCoverArt.exists()) {
              defaultIn = MP3Jukeboxx.class.getResource("/images/cover.jpg").openStream();
            }
            else {
              defaultIn = new FileInputStream(defaultCoverArt);
            }
            if(defaultIn != null) {
              in = new BufferedInputStream(defaultIn, 16384);
              out = new BufferedOutputStream(new FileOutputStream(coverArtPath), 16384);
              int b = 0;
              while(b != -1) {
                b = in.read();
                if(b != -1) {
                  out.write(b);
                }
              }
              if(MP3Jukeboxx.bDebugMode) {
                MP3Jukeboxx.trace("Using default cover art for: " + coverArtPath);
              }
            }
          }
          catch(Exception ex) {
            ex.printStackTrace();
            if(MP3Jukeboxx.bDebugMode) {
              MP3Jukeboxx.trace("Could not write cover art: " + coverArtPath + ", error: " + ex.getMessage());
            }
          }
          finally {
            try {
              if(out != null) {
                out.flush();
                out.close();
              }
              if(in != null) {
                in.close();
              }
            }
            catch(IOException ex) {
              ex.printStackTrace();
            }
          }
        }
    	}
      
    	// Cover files larger than 102,400 bytes are passed to resizeCoverArtImage with the same
    	// path as target.
    	boolean coverArtImageExists = (coverArtPath != null && (new File(coverArtPath)).length() > 102400L); 
    	if(coverArtImageExists) { 
    		// Now, resize the image IF it exists.
        ImageIcon originalImage = new ImageIcon(coverArtPath); 
        CoverArtFetcher.getInstance().resizeCoverArtImage(originalImage, coverArtPath);
        originalImage = null;
      }
    	
    	// Once one song's tag fails, the flag is passed to every later entry of this folder, so
    	// they skip tag reading. It is never reset within a folder.
    	boolean isBadAudioTag = false;
    	int iFilesLength = songList.size();
    	for(int i=0; i < iFilesLength; i++) {
        File mp3MediaFile = (File)songList.get(i);
        PlayListEntry mp3FileEntry;
        // With lt 0 or below each song becomes an AscapPlayListEntry, which carries ISRC fields;
        // readCDStats makes the same choice.
        if(MP3Jukeboxx.lt <= 0) {
          mp3FileEntry = new AscapPlayListEntry(
            mp3MediaFile, 
            parent,
            isBadAudioTag);
        }
        else {
          mp3FileEntry = new PlayListEntry(
            mp3MediaFile, 
            parent,
            isBadAudioTag);
        }
        if( !isBadAudioTag && mp3FileEntry.hasBadAudioTag() ) {
          isBadAudioTag = true;
          System.out.println( "Found bad audio tag for: [" +
        		                  mp3FileEntry.getLocalMp3Path() + 
        		                  "], ignoring audio tags for all sibling songs..." );
        }
        
    		// Add all of the music files to the parent CD.
        _songCount++;
        // _songCount feeds the progress labels and the lt 10 song limit in performSongScan.
        parent.addSong(mp3FileEntry);
        mp3FileEntry = null;
        
        lCurrent = System.currentTimeMillis();
        if(frameIn != null && ( (lCurrent - lPrevious) > 1000L) ) {
            lPrevious = lCurrent;
            frameIn.setLabel2(parentDir.getPath());
            frameIn.setSongCountLabel(_songCount);
            frameIn.setCdCountLabel(cdList.size());
            frameIn.setPathCountLabel(_pathCount);
        }    				
        mp3MediaFile = null;
      } // end songs of CD loop
    
      // Flip the list of songs into an array in the CD entry object.
      parent.convertSongListToArray();
      // convertSongListToArray must run first, since getSongs is null until then. setAge then
      // derives _age from cover.jpg's modification time, or from now if the file is missing.
      parent.setAge();
    }
    
    // Only for folders with no media and at most two entries, the first being .metadata or
    // cover.jpg. Windows DEL and RD commands remove both files, the folder and its parent. RD
    // without options refuses a non-empty folder, so the parent goes only when nothing else is in
    // it.
    if(purgeEmptyCdDirs) {
    	int len = files.length;
    	if(parent == null && len <= 2) {
        // Many times, a CD will have only a cover.jpg and a 
        // .metadata file but no mp3 files. This logic
        // allows for the cleansing of these non-CD dirs.
        
        boolean isCandidate = false;
        
        for(int i=0; i < len; i++) {
        	String fName = files[0].toString();
        	if(fName.endsWith(METADATA) || fName.endsWith(COVER_ART)) {
          	isCandidate = true;
          	break;
        	}
        }
        if(isCandidate) {
          try {
            String osCmd = "DEL \""+parentDir.getAbsolutePath()+"\\"+COVER_ART+"\"";
            System.out.println(osCmd);
            new Exec().runExec(osCmd);
            osCmd = "DEL \""+parentDir.getAbsolutePath()+"\\"+METADATA+"\"";
            System.out.println(osCmd);
            new Exec().runExec(osCmd);
            osCmd = "RD \""+parentDir.getAbsolutePath()+"\"";
            System.out.println(osCmd);
            new Exec().runExec(osCmd);
            String tempPath = parentDir.getAbsolutePath();
            tempPath = tempPath.substring(0, tempPath.lastIndexOf('\\'));
            osCmd = "RD \""+tempPath+"\"";
            System.out.println(osCmd);
            new Exec().runExec(osCmd);
            osCmd = null;
            tempPath = null;
          }
          catch(Exception e) {
            e.printStackTrace();
          }
        }
    	}
    }
   
  	coverArtPath = null;
    return parent;
  }
  
  private final boolean isIgnoredPath(
      final File file) {
    // Matches only the folder's simple name, case-sensitively, against the ignore set.
    if(_ignorePathsSet.contains(file.getName())) {
      return true;
    }
    return false;
  }
	
	/**
	 * Recursive function to scan parameter directory.
	 * @param fileIn File
	 */
	public final void recurseDir(
    final File fileIn,
    final ArrayList cdList,
    final ProgressFrame frame) {
	  
		// _pathCount counts every folder entered, including ignored ones. The stop and cancel
		// flags are checked on entry, so a scan unwinds at the next folder. Each folder is first
		// treated as a possible CD and then searched below, so media in nested folders forms
		// separate CDs.
		_pathCount++;
    
    // Abort scan
    if(ProgressFrame.stopScan || ProgressFrame.cancelScan) {
      return;
    }
    
		// Update UI only once a second to 
    // minimize server impact.
    lCurrent = System.currentTimeMillis();
    if(frame != null && ( (lCurrent - lPrevious) > 1000L) ) {
      lPrevious = lCurrent;
      frame.setLabel2(fileIn.getPath());
      frame.setCdCountLabel(cdList.size());
      frame.setPathCountLabel(_pathCount);
    }
			
    // Check for junk paths
    if(isIgnoredPath(fileIn)) {
      MP3Jukeboxx.trace("Ignored Path: "+fileIn.toString());
      return;
    }
		
    File [] files = null;
		files = fileIn.listFiles();
    if(files != null) {
      try {
        // Scan the current folder for music files.
        CDEntry cdEntryIn = scanCdFolder(
          cdList,
          fileIn, 
          files,
          false,
          frame);
  			
        // If this is a CD folder (has music), add it to our browse tree.
  			if(cdEntryIn != null) {
          cdList.add(cdEntryIn);
        }
  			cdEntryIn = null;

        for(int i = 0; i < files.length; i++) {
          File f = files[i];
          try {
            if(f.isDirectory() && !f.isHidden()) {
              recurseDir(
                f, 
                cdList, 
                frame);
            }
          }
          catch(Exception e) {
            e.printStackTrace();
            MP3Jukeboxx.trace("Could not scan: "+f+", error: "+e);
          }
          f = null;
        }
      }
      catch(Exception e) {
        // The "Ignoring" exception from scanCdFolder is only printed; other errors are traced.
        // Either way this folder's subfolders are not visited.
        if(e.getMessage() != null && e.getMessage().startsWith("Ignoring")) {
          System.out.println(e.getMessage());
        }
        else {
          e.printStackTrace();
          MP3Jukeboxx.trace("Could not scan: "+fileIn+", error: "+e);
        }
      }
    }
	}
	
	/**
	 * Reads the serialized CD list, falling back to the statistics file when it cannot be read.
	 */
	public final void deserializeCdList() {    
		MP3Jukeboxx.trace("TreeMgr.deserializeCdList()", 0);
    MP3Jukeboxx.trace("Attempting to read serialized song data from disk.");
		// Loading order: the serialized list, then a rebuild from the statistics file if that
		// failed and a scan path is set, then filtering and indexing, then a remote timestamp
		// check and an optional background purge.
		boolean readFromDisk = readSerializedSongList();
		// A rebuild creates CDs and songs from the paths in the statistics file, via readCDStats
		// with isRebuild true.
		if( !readFromDisk && !MP3Jukeboxx.scanPaths.trim().equals("") ) {        
      MP3Jukeboxx.trace("Could not read serialized song data from disk, attempting to rehydrate song data from the statistics file.");
      boolean isRebuild = true;
      restoreCDStats(isRebuild);
		}
    applyIgnoredFilters();
    
		if(readFromDisk && MP3Jukeboxx.bUseRemoteDataSource &&
		   MP3Jukeboxx.lt != 10) {
			// When the server's song-list timestamp differs from the local one, saved statistics
			// are merged again onto the loaded entries before the local timestamp is updated. This
			// step is skipped for lt 10.
			boolean refreshRequired = !MP3Jukeboxx.serverSongListTimestamp.equals(MP3Jukeboxx.currentSongListTimestamp);
			if(refreshRequired) {
				MP3Jukeboxx.trace("Restoring Local CD Statistics for refreshed song database.");
        boolean isRebuild = false;
        restoreCDStats(isRebuild);
			}
			MP3Jukeboxx.currentSongListTimestamp = MP3Jukeboxx.serverSongListTimestamp;      
		}
    
    if(MP3Jukeboxx.bUseRemoteDataSource && purgeLocalContentThreshold > 0) {
      // Runs in a background thread. It deletes the local file of every downloaded song in cdList
      // whose paid count is below the threshold and marks it undownloaded. accessFlag makes a
      // second purge return at once while one is running.
      new Thread() {
        public void run() {     
          // Cleanup local content down to purgeLocalContentThreshold. 
          if(accessFlag) {
            return;
          }
          accessFlag = true;
          try {
            Object obj = null; 
        
            try 
              {
                for (CDEntry cd : (ArrayList<CDEntry>) cdList)
                  {
                    PlayListEntry[] playListEntries = cd.getSongs();
                
                    for (int i = 0 ; i < playListEntries.length ; i ++)
                      {
                        PlayListEntry playListEntry = playListEntries[i];
                    
                        if (playListEntry.isDownloaded() == true) 
                          {
                            int paidCnt = playListEntry.getPaidCnt();
                        
                            if (paidCnt < TreeMgr.purgeLocalContentThreshold)
                              {
                                final String file = playListEntry.getLocalMp3Path();
                    
                                MP3Jukeboxx.trace("Deleting song with low paid cnt threshold [" + paidCnt + "]: " + file);
                        
                                new File(file).delete();
                        
                                playListEntry.setDownloaded(false);
                              }
                          }
                      }
                  }
              }
            catch(Exception e) 
              {
                MP3Jukeboxx.trace("Could not purge: " + obj);
                MP3Jukeboxx.logException(e);
              }
          }
          finally {
            accessFlag = false;
          }
        }
      }.start();
    }
    
		MP3Jukeboxx.trace("TreeMgr.deserializeCdList()", 1);
	}
	
  /**
   * Reset song descriptions of all CD and song entries;
   */
  public final void resetDescriptions() {
    MP3Jukeboxx.trace("TreeMgr.resetDescriptions()", 0);
    // Clears cached descriptions so they are rebuilt with the current CD numbers and display
    // flags. A failure on any song is rethrown with the CD's position and path.
    Iterator iter = cdList.iterator();
    for (int i = 0; iter.hasNext(); i++) {
      CDEntry cdEntry = (CDEntry) iter.next();
      cdEntry.resetDescription();
      try {
        PlayListEntry [] songArray = cdEntry.getSongs();
        int j = songArray.length;
        PlayListEntry playListEntry = null;
        for(int k=0; k < j; k++) {
          playListEntry = songArray[k];
          playListEntry.resetDescription();
        }
        playListEntry = null;
        songArray = null;
      } 
      catch (Exception e) {
        throw new IllegalStateException(
            "Could not reset song descriptions for: " + i + ": " + cdEntry.getCdPath(), e);
      }
    }
    MP3Jukeboxx.trace("TreeMgr.resetDescriptions()", 1);
  }

  /**
   * Write all CD cover.jpg paths to a shuffled list. 
   */
  public final List getCovertArtFilepaths() {    
    // One cover.jpg File per playable CD, whether or not the file exists, shuffled with a clock
    // seed.
    List coverArtFiles = new ArrayList();    
    Iterator iter = cdList.iterator();
    CDEntry entry = null;
    for (int i = 0; iter.hasNext(); i++) {
    	entry = (CDEntry) iter.next();
      coverArtFiles.add(new File(entry.getCoverImagePath()));
    }
    iter = null;
    entry = null;
    
    Random r = new Random();
    long seed = System.currentTimeMillis();
    r.setSeed(seed);
    // Shuffle the list on creation.
    Collections.shuffle(coverArtFiles, r);
    return coverArtFiles;
  }
  
  /**
   * Counts the songs indexed by initLists from cdList, so only playable CDs, and 0 before the
   * first index build.
   */
  public final int getIntSongCount() {    
    if(_allSongsList != null) {
      return _allSongsList.size();
    }
    return 0;
  }
  
  /** 
   * Used to synchronize the day count with the system date.
   */
  public final void refreshDateInstance() {
    // CDEntry.getAge subtracts from daysSinceEpoch, which changes only here and at class load, so
    // CD ages advance only when this is called.
    refreshDaysSinceEpoch();
  }
  
  /**
   * Convenience method for saving the play counters and metadata.
   */
  public final void writeTreeToDisk() {    
    // Saves the catalog without updating the stored timestamp, plus the genre cache when ID3
    // genres are on.
    writeTreeToDisk(false);
    if(MP3Jukeboxx.bUseID3TagsForGenre) {
      serializeGenreMap();
    }
  }
  
  /**
   * Writes full CD metadata tree, to disk.
   */
  public final void writeTreeToDisk(
    final boolean updateTimestamp) {    
    // Writes fullCdList, every CD, as one serialized object, zipped in a single entry when
    // bCompressDataFiles is set. Transient fields such as genre, artist, descriptions and metadata
    // are not stored and are derived again after loading. readSerializedSongList accepts either
    // format.
    ZipOutputStream zos = null;
    ObjectOutputStream outStream = null;
    long lStart = System.currentTimeMillis();
    try {
      String filepath =  MP3Jukeboxx.dataDir + MP3Jukeboxx.SONGLIST_FILENAME;
      File fTreeFile = new File(filepath);
      if(MP3Jukeboxx.bCompressDataFiles) {
        zos = new ZipOutputStream( 
            new BufferedOutputStream(
                new FileOutputStream(fTreeFile), 
                16384));
        zos.putNextEntry(new ZipEntry(MP3Jukeboxx.SONGLIST_FILENAME));        
        outStream = new ObjectOutputStream(zos);
        outStream.writeObject(fullCdList);
        zos.closeEntry();
      }
      else {
        outStream = new ObjectOutputStream(
            new BufferedOutputStream(
                new FileOutputStream(fTreeFile), 
                16384));
        outStream.writeObject(fullCdList);
      }
      // The file's modification time becomes the local song-list timestamp that deserializeCdList
      // compares with the server's.
      if(updateTimestamp) {
        MP3Jukeboxx.currentSongListTimestamp = Long.toString(fTreeFile.lastModified());
      }
      long lElapsed = System.currentTimeMillis() - lStart;
      System.out.println("Elapsed (ms): "+lElapsed);
    } 
    catch (IOException e1) {
      e1.printStackTrace();
    } finally {
      try { 
        if(outStream != null) { 
          outStream.close();    
        }
        if(zos != null) { 
          zos.close(); 
        } 
      } catch (Exception e) { e.printStackTrace(); }
    }
  }
  
  public final void deserializeGenreMap() {
    // Loads the genre cache from dataDir, else from the working folder. On failure the current map
    // stays as it was, empty at class load.
    String filepath = MP3Jukeboxx.dataDir+MP3Jukeboxx.GENREMAP_FILENAME;
    File fGenreMapFile = new File(filepath);
    if( !fGenreMapFile.exists() ) {
      filepath = MP3Jukeboxx.GENREMAP_FILENAME;
      fGenreMapFile = new File(filepath);
      MP3Jukeboxx.trace("Could not load genre cache, trying: " + fGenreMapFile.getAbsolutePath());
    }
    MP3Jukeboxx.trace("Attempting to read: " + filepath);

    ObjectInputStream in = null;
    try {
      fGenreMapFile = new File(filepath);
      if(fGenreMapFile.exists() && fGenreMapFile.length() > 0) {
		      in = new ObjectInputStream(
		          new BufferedInputStream(
		              new FileInputStream(fGenreMapFile), 
		              16384));
        genreLookupMap = (HashMap)in.readObject();
        MP3Jukeboxx.trace("Successfully read1: " + filepath);
      }
    }
    catch(Exception e) {
      MP3Jukeboxx.trace("Could not read genre map: " + filepath + ", error: " + e.getMessage());
    }
    finally{
      try {
        if(in != null) { in.close(); in = null; }
      } catch (IOException e) {
        e.printStackTrace();
      }     
    }      
  }
  
  public final void serializeGenreMap() {
    // Writes to dataDir first; on an IOException it writes the same map to the working folder
    // instead.
    ObjectOutputStream outStream = null;
    
    try {
      String filepath = MP3Jukeboxx.dataDir+MP3Jukeboxx.GENREMAP_FILENAME;
      File f = new File(filepath);
      outStream = new ObjectOutputStream(
          new BufferedOutputStream(
              new FileOutputStream(f), 
              16384));
      outStream.writeObject(genreLookupMap);
    } 
    catch (IOException ex) {
      try {
        String filepath = MP3Jukeboxx.GENREMAP_FILENAME;
        File f = new File(filepath);
        outStream = new ObjectOutputStream(
          new BufferedOutputStream(
              new FileOutputStream(f), 
              16384));
        outStream.writeObject(genreLookupMap);
      } 
      catch (IOException ex2) {
        ex2.printStackTrace();
      }     
    } 
    finally {
      try { 
        if(outStream != null) { 
          outStream.close(); 
        } 
      } catch (Exception e) { e.printStackTrace(); }
    }      
  }
  
  /**
   * Read full CD metadata tree, from disk.
   * Will check all known locations for the serialized CD Song list data.
   * @return true if the CD song data was found, false otherwise.
   */
	private final boolean readSerializedSongList() {
		// Looks in dataDir first, then in the working folder.
		boolean readFile = false;
    String filepath = MP3Jukeboxx.dataDir+MP3Jukeboxx.SONGLIST_FILENAME;
    File fTreeFile = new File(filepath);
    if( !fTreeFile.exists() ) {
      filepath = MP3Jukeboxx.SONGLIST_FILENAME;
      fTreeFile = new File(filepath);
      MP3Jukeboxx.trace("Could not load song database from: " + MP3Jukeboxx.dataDir + ", trying: " + fTreeFile.getAbsolutePath());
    }
    readFile = readSerializedSongList(filepath);
    return readFile;
	}
	
	/**
	 * Opens the file as a zip first. ZipInputStream.getNextEntry returns null for a plain stream,
	 * and the file is then reopened unzipped. On success cdList is replaced; fullCdList is set
	 * later by applyIgnoredFilters. Any failure leaves cdList unchanged and returns false.
	 */
	private final boolean readSerializedSongList(
	  final String filepath) {
	  MP3Jukeboxx.trace("Attempting to read: " + filepath);
    boolean readFile = false;
    ZipInputStream zis = null;
    ObjectInputStream in = null;
    try {
      File fTreeFile = new File(filepath);
      if(fTreeFile.exists() && fTreeFile.length() > 0) {
        zis = new ZipInputStream(
            new BufferedInputStream(
                new FileInputStream(fTreeFile), 
                16384));
        ZipEntry ze = zis.getNextEntry();
        if(ze != null) {
          in = new ObjectInputStream(zis);
        }
        else {
          System.out.println("Reading uncompressed file...");
          in = new ObjectInputStream(
              new BufferedInputStream(
                  new FileInputStream(fTreeFile), 
                  16384));
        }
        cdList = (ArrayList)in.readObject();
        readFile = true;
        MP3Jukeboxx.trace("Successfully read2: " + filepath);
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      MP3Jukeboxx.trace("Could not read: " + filepath + ", error: " + e.getMessage());
    }
    finally{
      try {
        if(in != null) { in.close(); in = null; }
        if(zis != null) { zis.close(); zis = null; }
      } catch (IOException e) {
        e.printStackTrace();
      }     
    }  
    return readFile;
	}
	
  /**
   * Re-read full CD metadata tree, from disk.
   */
  public final static ArrayList readTree(
    final String filepath) {
    // Static variant that returns the list instead of installing it. It returns null for a
    // missing, empty or unreadable file.
    MP3Jukeboxx.trace("Attempting to read: " + filepath);
    ArrayList cdList = null;
    ZipInputStream zis = null;
    ObjectInputStream in = null;
    try {
      File fTreeFile = new File(filepath);
      if(fTreeFile.exists() && fTreeFile.length() > 0) {
        zis = new ZipInputStream(
            new BufferedInputStream(
                new FileInputStream(fTreeFile), 
                16384));
        ZipEntry ze = zis.getNextEntry();
        if(ze != null) {
          in = new ObjectInputStream(zis);
        }
        else {
          System.out.println("Reading uncompressed file...");
          in = new ObjectInputStream(
              new BufferedInputStream(
                  new FileInputStream(fTreeFile), 
                  16384));
        }
        cdList = (ArrayList)in.readObject();
        MP3Jukeboxx.trace("Successfully read3: " + filepath);
      }
    }
    catch(Exception e) {
      MP3Jukeboxx.trace("Could not read: " + filepath + ", error: " + e.getMessage());
    }
    finally{
      try {
        if(in != null) { in.close(); in = null; }
        if(zis != null) { zis.close(); zis = null; }
      } catch (IOException e) {
        e.printStackTrace();
      }     
    }  
    return cdList;
  }
  
	/**
	 * Indexing-like search of the CD collection.
	 * @param line String
	 * @param lineToks String []
	 * @param threshold int
	 */
	public final List comprehensiveSearch(
		final String line, 
		final String [] lineToks, 
		final int threshold) {
    // Scores every song in fullCdList by its file name, extension included: 99,999,999 when the
    // line equals it, 66,666,666 when the line starts with it, 33,333,333 when it contains it,
    // else 1,000,000 per token the name contains. Example: tokens Artist and Song against "Artist
    // - Song.mp3" score 2,000,000. Results come back in ascending score order.
    Map resultMap = new TreeMap();
    int iCdCount = fullCdList.size();
		PlayListEntry [] songArray;
		PlayListEntry entry;
		CDEntry cdEntry;
		String str;
		for(int i=0; i < iCdCount; i++) {
			cdEntry = (CDEntry)fullCdList.get(i);
			songArray = cdEntry.getSongs();
			List p = null;
			for(int j = 0; j < songArray.length; j++) {
				entry = songArray[j];
				str = entry.toString();
				int currVal = 0;
				if(line.equals(str)) {
					currVal = 99999999;
				}
				else if(line.startsWith(str)) {
					currVal = 66666666;
				}
        else if(line.contains(str)) {
          currVal = 33333333;
        }
				else {
					for(int k=0; k < lineToks.length; k++) {
					  if(str.contains(lineToks[k])) {
					    currVal += 1000000;
					  }
					}
				}
				
				// Scores equal to the threshold are dropped. Songs with the same score share one
				// list in the TreeMap, kept in catalog order.
				if(currVal > threshold) {
					Integer key = Integer.valueOf(currVal);
					p = (List)resultMap.get(key);
					if(p == null) {
						p = new ArrayList();
						resultMap.put(key, p);
					}
					p.add(entry);
				}
			}
		}
    List aListResults = new ArrayList();
    Iterator iter = null;
    List l = null;
    for(iter = resultMap.keySet().iterator(); iter.hasNext();  l = null) {
      Integer i =  (Integer)iter.next();      
      l = (List)resultMap.get(i);
      if( (l != null) && (l.size() > 0) ) {
        aListResults.addAll(l);
      }
    }
    return aListResults;
	}
	
  /**
   * Indexing like search of the CD collection, on a per type key field basis. 
   * @param searchLine String 
   */
  public final List search(   
      final String searchLine, 
      final int type) {
    return search(searchLine, type, false);
  }
    
  /**
   * Indexing like search of the CD collection, on a per type key field basis. 
   * @param searchLine String 
   */
  public final List search(   
      final String searchLine, 
      final int type,
      final boolean fullQueryFlag) {
    
    // Pads the lowercased query with spaces and splits it into words. A karaoke search, forced by
    // fullQueryFlag or by "karaoke" in the query, looks only at CDs whose path contains "karaoke";
    // any other search drops songs of genre Karaoke. Results come back in ascending score order,
    // best last.
    sb.setLength(0);
    sb.append(" ");
    sb.append(searchLine.trim().toLowerCase());
    sb.append(" ");
    String searchLineTmp = sb.toString();
    // The padding lets scoreSongMatch test whole words: " rock " is found in " classic rock " but
    // not in " rocket ".
    String [] searchLineTmpToks = searchLineTmp.trim().split(" ");
    
    boolean karaokeSearch = fullQueryFlag;
    if(searchLineTmp.indexOf("karaoke") >= 0) {
      karaokeSearch = true;
    }
    
    long startTime = 0L;
    if(MP3Jukeboxx.bDebugMode) {
      startTime = System.currentTimeMillis();
    }
    TreeMap resultMap = new TreeMap();
    int cdCnt = fullCdList.size();
    for(int i=0; i < cdCnt; i++) {
      CDEntry cdEntry = (CDEntry)fullCdList.get(i);
      if(!karaokeSearch || (karaokeSearch && 
          cdEntry.getParentPath().toLowerCase().indexOf("karaoke") >= 0)) { 
        
        sb.setLength(0);
        sb.append(" ");
        sb.append(cdEntry.getCDTitle().trim().toLowerCase());
        sb.append(" ");
        String cdTitle = sb.toString();
        
        sb.setLength(0);
        sb.append(" ");
        sb.append(cdEntry.getArtist().trim().toLowerCase());
        sb.append(" ");
        String cdArtist = sb.toString();
        
        boolean compilationCd = false;
        if(cdArtist.contains(COMPILATIONS_LOWERCASE)) {
          compilationCd = true;
        }
        
        PlayListEntry [] songArray = cdEntry.getSongs();
        int songListSize = songArray.length;
        for(int j=0; j < songListSize; j++) {        
          PlayListEntry entry = songArray[j];
          int currVal = 0;
          String songLowercaseStr = null;
          if(type == BY_ALL || type == BY_SONG|| type == BY_ARTIST_AND_SONG) {
            sb.setLength(0);
            sb.append(" ");
            entry.getSong(sb);
            sb.append(" ");
            songLowercaseStr = sb.toString().toLowerCase();
            currVal += scoreSongMatch(songLowercaseStr, searchLineTmp, searchLineTmpToks);
            
            if(currVal > 0) {
              // The 999 bonus is added after each field whenever the running total is positive. A
              // song match of 1,000,000 thus becomes 1,000,999, and with BY_ALL the artist block
              // adds another 999 even when the artist scored 0.
              currVal += 999;
            }
          }
          
          if(type == BY_ALL || type == BY_ARTIST || 
          		type == BY_ARTIST_AND_CDTITLE || type == BY_ARTIST_AND_SONG) {
            sb.setLength(0);
            sb.append(" ");
            entry.getArtist(sb);
            sb.append(" ");
            songLowercaseStr = sb.toString().toLowerCase();
            currVal += scoreSongMatch(songLowercaseStr, searchLineTmp, searchLineTmpToks);
            
            if(currVal > 0) {
              currVal += 999;
            }
          }
          
          if(currVal > 0) {
            // Give paid tracks a boost.
            int paidCnt = entry.getPaidCnt();
            // Each paid play adds 10. Songs on CDs whose artist contains "compilations" lose 100,
            // placing them just below equal matches from other CDs.
            currVal += 10 * paidCnt;
            if(compilationCd) {
              // Give all compilations a lesser chance to be selected.
              currVal -= 100;
            }
          }
           
          if(type == BY_ALL || type == BY_CDTITLE || type == BY_ARTIST_AND_CDTITLE) {
            currVal += scoreSongMatch(cdTitle, searchLineTmp, searchLineTmpToks);                
            // For a CD-title search the CD's total paid count also adds 10 per play.
            if(currVal > 0 && type == BY_CDTITLE) {
              
              // Give paid CDs a boost.
              int paidCnt = cdEntry.getPaidCnt(); 
              
              currVal += 10 * paidCnt;
            }
          }
          
          // Remove karaoke songs if not performing a karaoke search.
          if(currVal > 0 && !karaokeSearch && entry.getGenre().equalsIgnoreCase("Karaoke")) {
            // The Karaoke genre test ignores case, so it also matches a folder named "karaoke".
            currVal = 0;
          }
          
          if(currVal > 0) {        
            Integer key = Integer.valueOf(currVal);
            List p = (List)resultMap.get(key);
            if(p == null) {
              p = new ArrayList();
              resultMap.put(key, p);
            }
            p.add(entry);
            // For BY_CDTITLE only the first song is scored. On a match, the CD's other songs join
            // the same score group, so the whole CD appears together.
            if(type == BY_CDTITLE) {
              // For a CD title search, add the rest of the songs of the matching CD.
              for(int k= 1; k < songListSize; k++) {        
                p.add(songArray[k]);
              }
            }
          }
          
          if(type == BY_CDTITLE) {
            // If performing a CD title only search, only check the first song to see if the title of the CD matches!
            break;
          }          
        }
      }
    }
    
    if(MP3Jukeboxx.bDebugMode) {
      long totalTime = System.currentTimeMillis()- startTime;
      System.out.println("Search Elapsed (ms): ["+searchLine+"]: "+totalTime);
    }
    
    List aListResults = new ArrayList();
    Iterator iter = null;
    List l = null;
    for(iter = resultMap.keySet().iterator(); iter.hasNext();  l = null) {
      Integer i =  (Integer)iter.next();      
      l = (List)resultMap.get(i);
      if( (l != null) && (l.size() > 0) ) {
        aListResults.addAll(l);
      }
    }
    return aListResults;
  }

  /**
   * Scores field str1 against query str2 and its tokens. Equal gives 1,000,000, starting with the
   * query 500,000, containing it 25,000. Then each token adds 1,000,000 if the field starts or
   * ends with " token ", else 500,000 if it contains it. Example: " enter sandman " against "
   * sandman " scores 25,000 + 1,000,000 = 1,025,000.
   */
  private int scoreSongMatch(
    final String str1, 
    final String str2,
    final String [] str2FirstLastToks) {
   
    int aPlayMatchValue = 0;
    
    if(str1.equals(str2)) {
      aPlayMatchValue += 1000000;
    }
    else if(str1.startsWith(str2)) {
      aPlayMatchValue += 500000;
    }
    else {
      if(str1.trim().contains(str2.trim())) {
        aPlayMatchValue += 25000;
      }
    }

    String token = null;
    StringBuilder sb = null;
    
    for(int k=0; k < str2FirstLastToks.length; k++) {
      sb = new StringBuilder();
      sb.append(" ");
      sb.append(str2FirstLastToks[k]);
      sb.append(" ");
      token = sb.toString();           

      if(str1.startsWith(token) || str1.endsWith(token) ) {
        aPlayMatchValue += 1000000;
        }
      else {
        if(str1.contains(token)) {
          aPlayMatchValue += 500000;
        }
      }
    } 
    
    return aPlayMatchValue;
  }
  
  /**
   * Reset song play counts, and the paid counts unless they are to be preserved. 
   */
  public final void resetSongStatistics(
    final boolean preservePaidUnPaidFlag) {

    // Covers only CDs in cdList; queued and paid-queued counts are left alone.
    PlayListEntry [] entries;
    for(int i=0, iCdCount = cdList.size(); i < iCdCount; i++) {

      entries = ( (CDEntry)cdList.get(i) ).getSongs();
      for(int k=0, sCount = entries.length; k < sCount; k++) {
        
        entries[k].resetPlayedCnt();
        if(!preservePaidUnPaidFlag) {
          entries[k].resetPaidCnt();
        }
      }
    }
  }
  
  /**
   * Builds the CD path, genre and song indexes.
   */
  public final void initLists() {
    // Rebuilds every index from cdList; when cdList is empty, the indexes from the previous build
    // stay untouched. _allCDMap maps both the drive-less CD path and that path minus the scan path
    // to the CD. _cdByNumberMap is cleared so getCdByNumberMap follows the new numbering.
    MP3Jukeboxx.trace("TreeMgr.initLists()", 0);
    if(cdList.size() > 0) {
      if(_allCDMap == null) {
        _allCDMap = new HashMap();
        // Clears the CD number cache so that getCdByNumberMap() rebuilds it. This happens on
        // every rebuild.
        _cdByNumberMap = null;
      }
      else {
        resetDescriptions();
        _allCDMap.clear();
        _cdByNumberMap = null;
      }
      if(genreList == null) {
        genreList = new ArrayList();
      }
      else {
        genreList.clear();
      }
      if(_allCDByGenreMap == null) {
        _allCDByGenreMap = new TreeMap();
      }
      else {
        _allCDByGenreMap.clear();
      }
      
      String lastGenre = null;
      int iCdCount = cdList.size();
      for(int i=0; i < iCdCount; i++) {
        CDEntry cd = (CDEntry)cdList.get(i);
        String cdPath = cd.getCdPath();
        if(cdPath.indexOf(':') > 0) {
          cdPath = cdPath.substring(2);
        }
        _allCDMap.put(cdPath, cd);
        String scanPaths = MP3Jukeboxx.scanPaths;
        if(scanPaths == null) {
          scanPaths = "";
        }
        if(scanPaths.indexOf(':') > 0) {
          scanPaths = scanPaths.substring(2);
        }
        // With an empty scanPaths, replace("", "") leaves the path unchanged, so both keys are the
        // same.
        String relCdPath = cdPath.replace(scanPaths, "");
        _allCDMap.put(relCdPath, cd);
        
        String genre = cd.getGenre();
        ArrayList genreCds = (ArrayList)_allCDByGenreMap.get(genre);
        if(genreCds == null) {
          genreCds = new ArrayList();
          _allCDByGenreMap.put(genre, genreCds);
        }
        genreCds.add(cd);
        // genreList gains a CD only when the genre changes from the previous CD. It holds one CD
        // per genre when the list is grouped by genre, as the genre comparator leaves it.
        if(lastGenre == null || !genre.equals(lastGenre)) {
          genreList.add(cd);
          lastGenre = genre;
        }
      }
      
      String prevGenre = null;
      Map prevGenreEntry = null;
      _genreMap = new TreeMap();
      int genreIx = 0;
      for(int i=0; i < iCdCount; i++) {
        CDEntry cd = (CDEntry)cdList.get(i);
        String genre = cd.getGenre();
        String cdNumber = cd.getCDNumber();
        if(prevGenre == null || !genre.equals(prevGenre)) {
          Map genreEntry = new HashMap();
          genreEntry.put(GENRE_TITLE, genre);
          genreEntry.put(GENRE_FIRST_CD_PTR_IN_GENRE, cdNumber);
          if(prevGenreEntry != null) {
            // Zero pad the last CD number of the previous genre.
            String lastCdNumber = Integer.valueOf(i - 1).toString();
            // Pads the previous genre's last number to the width of the current number. With 150
            // CDs, a genre starting at "012" gives the previous genre the last number "011".
            for(int k=0; cdNumber.length() != lastCdNumber.length() && k < 10; lastCdNumber = "0" + lastCdNumber, k++) {
            }
            prevGenreEntry.put(GENRE_LAST_CD_PTR_IN_GENRE, lastCdNumber);
          }
          _genreMap.put(genreIx++, genreEntry);
          prevGenre = genre;
          prevGenreEntry = genreEntry;
        }
      }
      if(prevGenreEntry != null) {
        // The final genre's last pointer is the last CD's number, zero padded like the others.
        prevGenreEntry.put(GENRE_LAST_CD_PTR_IN_GENRE, ((CDEntry)cdList.get(iCdCount - 1)).getCDNumber());
      }
      
      if(_allSongsList == null) {
        _allSongsList = new ArrayList();
      }
      else {
        _allSongsList.clear();
      }
      // Setting lPrevious a second back lets the next progress check update the labels at once.
      lPrevious = System.currentTimeMillis() - 1000L;
      for(int i=0; i < iCdCount; i++) {
        CDEntry cd = (CDEntry)cdList.get(i);
        for(PlayListEntry entry : cd.getSongs()) {
          _allSongsList.add(entry);
        }
      }
    }
    MP3Jukeboxx.trace("TreeMgr.initLists()", 1);
  }
  
  /**
   * Resets descriptions, then clears cdList, genreList and the genre map in place. _allCDMap,
   * _allSongsList and fullCdList stay until initLists rebuilds them; in local mode fullCdList is
   * the same object as cdList and so empties too.
   */
  public void destroyLists() {
    resetDescriptions();
    if(cdList == null) {
      cdList = new ArrayList();
    }
    else {
      cdList.clear();
    }
    if(genreList == null) {
      genreList = new ArrayList();
    }
    else {
      genreList.clear();
    }
    if(_allCDByGenreMap == null) {
      _allCDByGenreMap = new TreeMap();
    }
    else {
      _allCDByGenreMap.clear();
    }
  }
  
  /**
   * Keys are genre positions from 0 in list order. Each value maps GENRE_TITLE,
   * GENRE_FIRST_CD_PTR_IN_GENRE and GENRE_LAST_CD_PTR_IN_GENRE. The map is null until initLists
   * first runs with CDs.
   */
  public Map getGenreMap() {
    return _genreMap;
  }
  
  /**
   * Assigns zero padded CD numbers in list order.
   */
  public void setCdNumbers() {
    // CD numbers are list positions from 0, zero-padded to a width set by the CD count: 2 digits
    // up to 99 CDs, 3 up to 999, and so on up to 6. 150 CDs give "000" to "149", and 100 CDs
    // already give three digits, ending at "099". More than 999,999 throws.
    MP3Jukeboxx.trace("TreeMgr.setCdNumbers()", 0);
    int iCdCount = cdList.size();
    int expectedCdNumberLength;
    if(iCdCount >= 0 && iCdCount <= 99) {
      expectedCdNumberLength = 2;
    }
    else if(iCdCount >= 0 && iCdCount <= 999) {
      expectedCdNumberLength = 3;
    }
    else if(iCdCount >= 1000 && iCdCount <= 9999) {
      expectedCdNumberLength = 4;
    }
    else if(iCdCount >= 10000 && iCdCount <= 99999) {
      expectedCdNumberLength = 5;
    }
    else {
      if(iCdCount < 100000 || iCdCount > 999999) {
        throw new IllegalStateException("System does not support greater than 999999 CDs!");
      }
      expectedCdNumberLength = 6;
    }
    MP3Jukeboxx.trace("  expectedCdNumberLength: " + expectedCdNumberLength);
    StringBuffer buffer = new StringBuffer();
    for(int i=0; i < iCdCount; i++) {
      CDEntry cd = (CDEntry)cdList.get(i);
      int numberLength;
      if(i >= 0 && i <= 9) {
        numberLength = 1;
      }
      else if(i >= 10 && i <= 99) {
        numberLength = 2;
      }
      else if(i >= 100 && i <= 999) {
        numberLength = 3;
      }
      else if(i >= 1000 && i <= 9999) {
        numberLength = 4;
      }
      else if(i >= 10000 && i <= 99999) {
        numberLength = 5;
      }
      else {
        if(i < 100000 || iCdCount > 999999) {
          throw new IllegalStateException("System does not support greater than 999999 CDs!");
        }
        numberLength = 6;
      }
      int padding = expectedCdNumberLength - numberLength;
      buffer.setLength(0);
      if(padding == 1) {
        buffer.append("0");
      }
      else if(padding == 2) {
        buffer.append("00");
      }
      else if(padding == 3) {
        buffer.append("000");
      }
      else if(padding == 4) {
        buffer.append("0000");
      }
      else if(padding == 5) {
        buffer.append("00000");
      }
      buffer.append(Integer.toString(i, 10));
      cd.setCDNumber(buffer.toString());
    }
    MP3Jukeboxx.trace("TreeMgr.setCdNumbers()", 1);
  }
  
  /**
   * Loads the cover image of the CD, downloading the cover art and metadata when remote.
   */
  public final ImageIcon getCoverImage(
    final ImageIcon oldIcon,
    final CDEntry cd) {
    // Flushes the previous icon's image to release its pixel data, then loads this CD's cover.jpg.
    // In remote mode a missing cover or .metadata is downloaded first, with errors ignored.
    // Metadata is read only on this CD's first display, since readMetaData marks it loaded.
    Image image = oldIcon.getImage();
    if(image != null) {
      image.flush();
    }
    sb.setLength(0);
    cd.getCoverImagePath(sb);
    String coverImagePath = sb.toString();
    if(MP3Jukeboxx.bUseRemoteDataSource && !new File(coverImagePath).exists()) {
      try {
        HttpCacheMgr.getInstance().downloadCoverArt(cd, coverImagePath);
      }
      catch(Exception e) {
      }
    }
    ImageIcon icon = new ImageIcon(coverImagePath);
    if(!cd.isMetaDataLoaded()) {
      if(MP3Jukeboxx.bUseRemoteDataSource) {
        sb.setLength(0);
        cd.getMetadataPath(sb);
        String metadataPath = sb.toString();
        if(!new File(metadataPath).exists()) {
          try {
            HttpCacheMgr.getInstance().downloadMetadata(cd, metadataPath);
          }
          catch(Exception e) {
          }
        }
      }
      cd.readMetaData();
    }
    return icon;
  }
  
  /**
   * Looks up a CD (track number 0) or song by its jukebox number (CD number followed by track number).
   */
  public final JukeboxEntry getSongForJukeboxNo(
    final String jukeboxNo) {
    // A jukebox number is the CD number, at the width setCdNumbers uses for the current count,
    // followed by the track. With 150 CDs, "0421" is track 1 of CD "042", and "0420" returns the
    // CD itself. Null is returned when no CD or track matches.
    String no = jukeboxNo;
    JukeboxEntry result = null;
    if(no != null) {
      if(no.startsWith(" ") || no.endsWith(" ")) {
        no = no.trim();
      }
      int iCdCount = cdList.size();
      int expectedCdNumberLength;
      if(iCdCount >= 0 && iCdCount <= 99) {
        expectedCdNumberLength = 2;
      }
      else if(iCdCount >= 0 && iCdCount <= 999) {
        expectedCdNumberLength = 3;
      }
      else if(iCdCount >= 1000 && iCdCount <= 9999) {
        expectedCdNumberLength = 4;
      }
      else if(iCdCount >= 10000 && iCdCount <= 99999) {
        expectedCdNumberLength = 5;
      }
      else {
        if(iCdCount < 100000 || iCdCount > 999999) {
          throw new IllegalStateException("System does not support greater than 999999 CDs!");
        }
        expectedCdNumberLength = 6;
      }
      // A number of one character or less returns null. An unparseable track becomes -1 and is
      // compared with every track number of the matching CD.
      if(no.length() > 1) {
        String cdNumber = no.substring(0, expectedCdNumberLength);
        String trackStr = no.substring(expectedCdNumberLength);
        int trackNum;
        try {
          trackNum = IntegerFactory.create(trackStr);
        }
        catch(NumberFormatException e) {
          MP3Jukeboxx.trace("GetSongForJukeboxNo: Problem determining track number: " + trackStr);
          trackNum = -1;
        }
        for(int i=0; i < iCdCount; i++) {
          CDEntry cd = (CDEntry)cdList.get(i);
          if(cd.getCDNumber().equals(cdNumber)) {
            if(trackNum == 0) {
              return cd;
            }
            for(PlayListEntry entry : cd.getSongs()) {
              if(entry.getTrackNum() == trackNum) {
                return entry;
              }
            }
            return result;
          }
        }
        return result;
      }
    }
    return result;
  }
  
  /**
   * Writes the song statistics file.
   */
  public final void writeCDStats() {
    // Writes one line per song of cdList: paid count, the CD's raw age and played count, each
    // right-aligned in six columns, five spaces, the full path, then optional quoted ISRC,
    // ArtistDisplayName, TrackDisplayName and SongDisplayName. Paid 3, age 8000, played 12 gives "
    // 3  8000    12     " before the path. Bytes use the platform charset.
    byte[] lineSeparatorBytes = lineSeparator.getBytes();
    int lineSeparatorLength = lineSeparatorBytes.length;
    long lStart = System.currentTimeMillis();
    OutputStream out = null;
    try {
      String filepath = MP3Jukeboxx.dataDir + MP3Jukeboxx.CDSTATS_FILENAME;
      File fStatsFile = new File(filepath);
      if(MP3Jukeboxx.bCompressDataFiles) {
        out = new ZipOutputStream(
            new BufferedOutputStream(
                new FileOutputStream(fStatsFile), 
                16384));
        ((ZipOutputStream)out).putNextEntry(new ZipEntry(MP3Jukeboxx.CDSTATS_FILENAME));
      }
      else {
        out = new BufferedOutputStream(new FileOutputStream(fStatsFile), 16384);
      }
      int iCdCount = cdList.size();
      for(int i=0; i < iCdCount; i++) {
        CDEntry cd = (CDEntry)cdList.get(i);
        for(PlayListEntry entry : cd.getSongs()) {
          sb.setLength(0);
          appendPadded(sb, Integer.toString(entry.getPaidCnt()));
          appendPadded(sb, Integer.toString(cd.getRawAge()));
          appendPadded(sb, Integer.toString(entry.getPlayedCnt()));
          sb.append("     ");
          entry.getMp3Path(sb);
          if(entry instanceof AscapPlayListEntry) {
            String isrc = ((AscapPlayListEntry)entry).getISRC();
            if(isrc != null) {
              sb.append(" ISRC:\"");
              sb.append(isrc);
              sb.append("\"");
            }
          }
          String artistDisplayName = entry.getArtistDisplayName();
          if(artistDisplayName != null) {
            sb.append(" ArtistDisplayName:\"");
            sb.append(artistDisplayName);
            sb.append("\"");
          }
          // The track number is saved only when it was not parsed from the file name.
          if(entry.getMp3NameIdx() == 0) {
            int trackNum = entry.getTrackNum();
            sb.append(" TrackDisplayName:\"");
            sb.append(trackNum);
            sb.append("\"");
          }
          String songDisplayName = entry.getSongDisplayName();
          if(songDisplayName != null) {
            sb.append(" SongDisplayName:\"");
            sb.append(songDisplayName);
            sb.append("\"");
          }
          byte[] lineBytes = sb.toString().getBytes();
          out.write(lineBytes, 0, lineBytes.length);
          out.write(lineSeparatorBytes, 0, lineSeparatorLength);
        }
      }
      long lElapsed = System.currentTimeMillis() - lStart;
      System.out.println("Elapsed (ms): "+lElapsed);
      // When dataDir points into the scan folder, the statistics file is also copied to a .bak
      // file next to it.
      String scanPathStatsFile = MP3Jukeboxx.scanPaths.trim() + File.separator + MP3Jukeboxx.CDSTATS_FILENAME;
      if(filepath.equals(scanPathStatsFile)) {
        MP3Jukeboxx.copyLocalFile(scanPathStatsFile, MP3Jukeboxx.dataDir + MP3Jukeboxx.CDSTATS_FILENAME, true);
        MP3Jukeboxx.copyLocalFile(scanPathStatsFile, MP3Jukeboxx.dataDir + MP3Jukeboxx.CDSTATS_FILENAME + ".bak", true);
      }
    }
    catch(Exception e) {
      MP3Jukeboxx.logException(e, MP3Jukeboxx.mp3Jukeboxx);
    }
    finally {
      try {
        if(out != null) {
          if(MP3Jukeboxx.bCompressDataFiles) {
            ((ZipOutputStream)out).closeEntry();
          }
          out.close();
        }
      } catch (Exception e) { e.printStackTrace(); }
    }
  }
  
  /**
   * Appends the value right aligned in a six character column.
   */
  private final void appendPadded(
    final StringBuffer buffer,
    final String value) {
    // Right-aligns a value in six characters. Six or more characters are appended unpadded, which
    // shifts the columns, but readCDStats splits on spaces and still reads them.
    int len = value.length();
    if(len < 6) {
      switch(len) {
        case 1:
          buffer.append("     ");
          break;
        case 2:
          buffer.append("    ");
          break;
        case 3:
          buffer.append("   ");
          break;
        case 4:
          buffer.append("  ");
          break;
        case 5:
          buffer.append(" ");
          break;
        default:
          break;
      }
    }
    buffer.append(value);
  }
  
  /**
   * Converts a release date (yyyy-mm-dd, yyyy-mm, yyyy or "Mon dd, yyyy") into days since 1950, 
   * or -1 if unknown.
   */
  public static short parseReleaseDate(
    final String releaseDate) {
    // Converts a date to days since 1950, counting 365 days per year plus the day of the year.
    // "1960-03-01" gives 10 × 365 + 61 = 3711. Years before 1950 are clamped to 1950. Results
    // above 32,767, reached in late 2039, wrap when cast to short.
    short releaseDays = -1;
    if(releaseDate != null && releaseDate.trim().length() >= 4) {
      String str = releaseDate.trim().replace("/", "-");
      int month = 0;
      int day = 1;
      int firstDash = str.indexOf('-');
      int secondDash = -1;
      // Slashes become dashes, so "1999/07/04" reads like "1999-07-04". Ten characters with dashes
      // at 4 and 7 take the first branch, one dash at 4 the second, and anything else is a bare
      // year or a "Mon dd, yyyy" form.
      if(firstDash == 4) {
        secondDash = str.indexOf('-', firstDash + 1);
      }
      int year;
      if(secondDash == 7 && str.length() == 10) {
        try {
          year = Integer.parseInt(str.substring(0, 4), 10);
          month = Integer.parseInt(str.substring(5, 7), 10) - 1;
          // The calendar month is 0-based, so 1 is subtracted from the month; the day is taken as
          // it stands, as in the "Mon dd, yyyy" branch.
          day = Integer.parseInt(str.substring(8), 10);
        }
        catch(NumberFormatException e) {
          year = -1;
        }
      }
      else if(firstDash == 4 && secondDash == -1) {
        try {
          year = Integer.parseInt(str.substring(0, 4), 10);
          month = Integer.parseInt(str.substring(5, 7), 10) - 1;
        }
        catch(NumberFormatException e) {
          MP3Jukeboxx.trace("RECURSEDIR: Problem determining release date year and month: " + str);
          year = -1;
        }
      }
      else {
        int firstSpace = str.indexOf(' ');
        if(firstSpace == -1) {
          try {
            year = Integer.parseInt(str, 10);
          }
          catch(NumberFormatException e) {
            MP3Jukeboxx.trace("RECURSEDIR: Problem determining release date year (only): " + str);
            year = -1;
          }
        }
        else {
          // The month comes from the first three letters in lower, title or upper case; any other
          // word leaves January. "Jul 4, 1999" gives month 6, day 4 and year 1999. "Jul 1999" has
          // no second space, so the day stays 1 and the year follows the first space.
          if(str.startsWith("jan") || str.startsWith("Jan") || str.startsWith("JAN")) {
            month = 0;
          }
          else if(str.startsWith("feb") || str.startsWith("Feb") || str.startsWith("FEB")) {
            month = 1;
          }
          else if(str.startsWith("mar") || str.startsWith("Mar") || str.startsWith("MAR")) {
            month = 2;
          }
          else if(str.startsWith("apr") || str.startsWith("Apr") || str.startsWith("APR")) {
            month = 3;
          }
          else if(str.startsWith("may") || str.startsWith("May") || str.startsWith("MAY")) {
            month = 4;
          }
          else if(str.startsWith("jun") || str.startsWith("Jun") || str.startsWith("JUN")) {
            month = 5;
          }
          else if(str.startsWith("jul") || str.startsWith("Jul") || str.startsWith("JUL")) {
            month = 6;
          }
          else if(str.startsWith("aug") || str.startsWith("Aug") || str.startsWith("AUG")) {
            month = 7;
          }
          else if(str.startsWith("sep") || str.startsWith("Sep") || str.startsWith("SEP")) {
            month = 8;
          }
          else if(str.startsWith("oct") || str.startsWith("Oct") || str.startsWith("OCT")) {
            month = 9;
          }
          else if(str.startsWith("nov") || str.startsWith("Nov") || str.startsWith("NOV")) {
            month = 10;
          }
          else if(str.startsWith("dec") || str.startsWith("Dec") || str.startsWith("DEC")) {
            month = 11;
          }
          int secondSpace = str.indexOf(' ', firstSpace + 1);
          if(secondSpace != -1) {
            try {
              int comma = str.indexOf(',', firstSpace + 1);
              String dayStr;
              if(comma != -1) {
                dayStr = str.substring(firstSpace + 1, comma);
              }
              else {
                dayStr = str.substring(firstSpace + 1, secondSpace);
              }
              day = Integer.parseInt(dayStr, 10);
            }
            catch(NumberFormatException e) {
              MP3Jukeboxx.trace("RECURSEDIR: Problem determining release date day: ");
              day = 1;
            }
          }
          try {
            String yearStr;
            if(secondSpace != -1) {
              yearStr = str.substring(secondSpace + 1);
            }
            else {
              yearStr = str.substring(firstSpace + 1);
            }
            year = Integer.parseInt(yearStr, 10);
          }
          catch(NumberFormatException e) {
            MP3Jukeboxx.trace("RECURSEDIR: Problem determining release date year: ");
            year = -1;
          }
        }
      }
      if(year != -1) {
        if(year < 1950) {
          year = 1950;
        }
        // GregorianCalendar is lenient by default, so day 0 or day 32 rolls into a neighboring
        // month instead of failing.
        releaseDays = (short)((year - 1950) * 365 + new GregorianCalendar(year, month, day).get(GregorianCalendar.DAY_OF_YEAR));
      }
      else {
        releaseDays = -1;
      }
    }
    return releaseDays;
  }
  
  /**
   * Formats a release day count (days since 1950) as a date.
   */
  public static String getDateForReleaseDays(
    final short releaseDays,
    final SimpleDateFormat format) {
    short days = releaseDays;
    if(days == -1) {
      days = 1;
    }
    // Reverses parseReleaseDate() using the same 365-day years, whose day of the year runs from 1.
    // For example, 3711 gives year 1960, day 61. Because leap days were dropped, the result can be
    // off by a day. A value of -1 (unknown) is shown as the first day of 1950.
    int year = 1950 + (days - 1) / 365;
    int dayOfYear = (days - 1) % 365 + 1;
    GregorianCalendar calendar = new GregorianCalendar(year, 0, 1);
    calendar.set(GregorianCalendar.DAY_OF_YEAR, dayOfYear);
    String dateStr = "";
    try {
      // A formatting failure returns "", not null. CDEntry.writeMetaData tests only for null, so
      // it then writes "ReleaseDate=" with nothing after it.
      dateStr = format.format(calendar.getTime());
    }
    catch(Exception e) {
      System.err.println("Unable to format release date for release days: " + releaseDays);
      e.printStackTrace();
    }
    return dateStr;
  }
  
  /**
   * Compares JukeboxEntries by the field iSortByField selects: 0 size, 1 age, 3 paid count per day
   * of age times 1000 (age 0 counts as 1), anything else paid count. Paid 5 at age 10 gives 500.
   * These case values are numbers of their own, not the BY_ search constants. Other argument types
   * compare equal.
   */
  public final int compare(
    final Object o1,
    final Object o2) {
    int val1 = 0;
    int val2 = 0;
    if(o1 instanceof JukeboxEntry && o2 instanceof JukeboxEntry) {
      switch(iSortByField) {
        case 0:
          val1 = ((JukeboxEntry)o1).getSize();
          val2 = ((JukeboxEntry)o2).getSize();
          break;
        case 1:
          val1 = ((JukeboxEntry)o1).getAge();
          val2 = ((JukeboxEntry)o2).getAge();
          break;
        case 3: {
          // Paid count per day of age.
          int paidCnt1 = ((JukeboxEntry)o1).getPaidCnt();
          int age1 = ((JukeboxEntry)o1).getAge();
          if(age1 == 0) {
            age1 = 1;
          }
          val1 = (int)((double)paidCnt1 / age1 * 1000.0);
          int paidCnt2 = ((JukeboxEntry)o2).getPaidCnt();
          int age2 = ((JukeboxEntry)o2).getAge();
          if(age2 == 0) {
            age2 = 1;
          }
          val2 = (int)((double)paidCnt2 / age2 * 1000.0);
          break;
        }
        default:
          val1 = ((JukeboxEntry)o1).getPaidCnt();
          val2 = ((JukeboxEntry)o2).getPaidCnt();
          break;
      }
    }
    if(val1 < val2) {
      return -1;
    }
    if(val1 > val2) {
      return 1;
    }
    return 0;
  }
  
  public final boolean equals(
    final Object o) {
    if(o == this) {
      return true;
    }
    return false;
  }
  
  public static final boolean isPlayListEntry(
    final File file) {
    return isPlayListEntry(file.toString());
  }
  
  /**
   * True if the file has a supported audio or video extension (zip files only for karaoke).
   */
  public static final boolean isPlayListEntry(
    final String filepath) {
    // The extension runs from the last dot and is lowercased, so "Song.MP3" gives ".mp3". A dot at
    // index 0 or no dot returns false.
    int index = filepath.lastIndexOf('.');
    if(index > 0) {
      String ext = filepath.substring(index).toLowerCase();
      // The supported-extension sets are fetched from the player manager once and kept for the
      // rest of the run.
      if(supportedExtensions == null) {
        MP3Jukeboxx mp3Jukeboxx = MP3Jukeboxx.mp3Jukeboxx;
        PlayerMgr playerMgr;
        if(mp3Jukeboxx != null) {
          playerMgr = mp3Jukeboxx.getPlayerMgr();
        }
        else {
          playerMgr = PlayerMgr.instance;
        }
        supportedExtensions = playerMgr.getSupportedFileExtensions();
        supportedVideoExtensions = playerMgr.getSupportedVideoFileExtensions();
      }
      boolean isSupported = supportedExtensions.contains(ext) || supportedVideoExtensions.contains(ext) ||
          supportedExtensions.contains(ext.toLowerCase()) || supportedVideoExtensions.contains(ext.toLowerCase());
      if(isSupported && ext.equals(".zip") && !filepath.toLowerCase().contains("karaoke")) {
        isSupported = false;
      }
      return isSupported;
    }
    return false;
  }
  
  public ArrayList getCdArrayList() {
    return cdList;
  }
  
  public ArrayList getFullCdArrayList() {
    return fullCdList;
  }
  
  /**
   * Replaces the list without sorting or indexing it; the lookup maps still describe the previous
   * list until sortAndIndexCds runs.
   */
  public void setCdArrayList(final ArrayList cdList) {
    this.cdList = cdList;
  }
  
  public void setFullCdArrayList(final ArrayList fullCdList) {
    this.fullCdList = fullCdList;
  }
  
  public ArrayList getSongList() {
    // Builds a fresh list of every song of cdList in CD and track order on each call.
    ArrayList songs = new ArrayList();
    if(cdList != null && cdList.size() > 0) {
      int iCdCount = cdList.size();
      for(int i=0; i < iCdCount; i++) {
        PlayListEntry [] songArray = ((CDEntry)cdList.get(i)).getSongs();
        for(PlayListEntry entry : songArray) {
          songs.add(entry);
        }
      }
    }
    return songs;
  }
  
  /**
   * Finds the first downloaded song with the same artist and song title.
   */
  public PlayListEntry getFirstDuplicateExistingLocalSong(
    final PlayListEntry song) {
    // Searches only cdList and compares normalized artist and title ignoring case. It can return
    // the song passed in if that song is itself downloaded.
    if(cdList != null && cdList.size() > 0) {
      int iCdCount = cdList.size();
      for(int i=0; i < iCdCount; i++) {
        for(PlayListEntry entry : ((CDEntry)cdList.get(i)).getSongs()) {
          if(entry.isDownloaded() && entry.getArtist().equalsIgnoreCase(song.getArtist()) &&
             entry.getSong().equalsIgnoreCase(song.getSong())) {
            return entry;
          }
        }
      }
    }
    return null;
  }
  
  public ArrayList getGenreArrayList() {
    return genreList;
  }
  
  /**
   * CDs of the given genre (an empty array when there are none).
   */
  public CDEntry[] getRelatedCdArray(
    final String genre) {
    // Returns a copy, so changing the array does not touch the genre index.
    List genreCds = (List)_allCDByGenreMap.get(genre);
    if(genreCds == null) {
      return new CDEntry[0];
    }
    return (CDEntry[])genreCds.toArray(new CDEntry[genreCds.size()]);
  }
  
  /**
   * True when the drive is a CD or DVD drive, by the type the system file browser shows for it
   * (the test AudioCdFormatShifter uses). On systems that give no type description (Linux) the
   * drive is the folder set as CdDvdRomPath.
   */
  public boolean isCDROMDrive(
    final File drive) {
    String rootDesc = FileSystemView.getFileSystemView().getSystemTypeDescription(drive);
    if (rootDesc == null) {
      return drive.equals(new File(MP3Jukeboxx.cdDvdRomPath));
    }
    return rootDesc.contains("CD") || rootDesc.contains("DVD");
  }
  
  /**
   * Error text handed to the CD import dialog; the scan records none, so it is null.
   */
  public String getRipperError() {
    return null;
  }
  
  /**
   * URL encodes the string; the demo data source uses its own escape table.
   */
  public static String urlClean(
    final String str) {
    // For one configured remote host each character goes through urlEscapes, with any whitespace
    // as %20. Otherwise URLEncoder's UTF-8 output has '+' replaced by "%20". Both turn "Rock &
    // Roll" into "Rock%20%26%20Roll", but only the table branch escapes '.', '-', '*' and '_'.
    if(MP3Jukeboxx.remoteDataSourceUrl.equals("www.musicbox.example/demo")) {
      StringBuffer buffer = new StringBuffer();
      int len = str.length();
      for(int i=0; i < len; i++) {
        char c = str.charAt(i);
        if(Character.isWhitespace(c)) {
          buffer.append("%20");
        }
        else {
          String escape = (String)urlEscapes.get(c);
          if(escape != null) {
            buffer.append(escape);
          }
          else {
            buffer.append(String.valueOf(c));
          }
        }
      }
      return buffer.toString();
    }
    // URLEncoder leaves letters, digits and ". - * _" as they are and encodes a space as '+',
    // hence the replace.
    try {
      return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
    }
    catch(Exception e) {
      return str;
    }
  }
  
  public final void restoreCDStats(
    final boolean isRebuild) {
    // Opens its own progress window around a read of the main statistics file and closes it
    // afterward.
    ProgressFrame frame = new ProgressFrame("Restoring/Updating Song Statistics", "", "");
    frame.init();
    readCDStats(isRebuild, frame, MP3Jukeboxx.CDSTATS_FILENAME);
    frame.quit();
  }
  
  /**
   * Reads the song statistics file; when rebuilding, the CD list is reconstituted from it.
   */
  public final void readCDStats(
    final boolean isRebuild,
    final ProgressFrame frame,
    final String statsFileName) {
    // Restores counts from the statistics file in dataDir or the working folder, zipped or plain.
    // With isRebuild, CDs and songs are created from the recorded paths and installed as cdList.
    // Otherwise each line is matched to the loaded catalog and its counts are added to that entry.
    MP3Jukeboxx.trace("readCDStats(): ", 0);
    lPrevious = System.currentTimeMillis();
    lCurrent = 0L;
    int songCnt = 0;
    ZipInputStream zis = null;
    InputStreamReader isr = null;
    BufferedReader in = null;
    try {
      String filepath = MP3Jukeboxx.dataDir + statsFileName;
      File fStatsFile = new File(filepath);
      if(!fStatsFile.exists()) {
        fStatsFile = new File(statsFileName);
        MP3Jukeboxx.trace("Could not load song CD statistics file from: " + MP3Jukeboxx.dataDir + ", trying: " + fStatsFile.getAbsolutePath());
      }
      if(fStatsFile.exists() && fStatsFile.length() > 0L) {
        Map cdMap = null;
        if(isRebuild) {
          cdMap = new TreeMap();
        }
        long lStart = System.currentTimeMillis();
        MP3Jukeboxx.trace("+Attempting to restore statistics...");
        zis = new ZipInputStream(
            new BufferedInputStream(
                new FileInputStream(fStatsFile), 
                16384));
        if(zis.getNextEntry() != null) {
          isr = new InputStreamReader(zis);
        }
        else {
          System.out.println("Reading uncompressed file...");
          isr = new InputStreamReader(
              new BufferedInputStream(
                  new FileInputStream(fStatsFile), 
                  16384));
        }
        in = new BufferedReader(isr);
        String line = "";
        PlayListEntry entry = null;
        while(line != null) {
          line = in.readLine();
          if(line == null) {
            break;
          }
          // When a line does not begin with a space, every occurrence of its first character
          // becomes a space; a leading tab turns all tabs into spaces.
          if(line.length() > 0 && line.charAt(0) != ' ') {
            line = line.replace(Character.valueOf(line.charAt(0)).toString(), " ");
          }
          line = line.trim();
          if(ProgressFrame.stopScan || ProgressFrame.cancelScan) {
            System.out.println("Cancelling/Stopping of restoring song stats.");
            break;
          }
          if(line.length() <= 0) {
            MP3Jukeboxx.trace("Could not restore CD Statistics for line: " + line);
            continue;
          }
          try {
            // Columns: paid count, CD age, played count, song path, optional attributes.
            int index = line.indexOf(' ');
            // Columns: paid count, the CD's age (skipped here), played count, then the path.
            // Attributes are written in the order checked below, so the first one found marks
            // where the path ends. A value of "" reads as null because its closing quote must come
            // after at least one character.
            Integer paidCnt = IntegerFactory.create(line.substring(0, index).trim());
            line = line.substring(index).trim();
            line = line.substring(line.indexOf(' ')).trim();
            int playedIndex = line.indexOf(' ');
            Integer playedCnt = IntegerFactory.create(line.substring(0, playedIndex).trim());
            
            int attributesIndex = -1;
            String isrc = null;
            int isrcIndex = line.indexOf("ISRC:\"");
            if(isrcIndex > 0) {
              String tmp = line.substring(isrcIndex + 6);
              int quote = tmp.indexOf('"');
              if(quote > 0) {
                isrc = tmp.substring(0, quote);
              }
              else {
                isrc = null;
              }
              attributesIndex = isrcIndex;
            }
            String artistDisplayName = null;
            int artistIndex = line.indexOf("ArtistDisplayName:\"");
            if(artistIndex > 0) {
              String tmp = line.substring(artistIndex + 19);
              int quote = tmp.indexOf('"');
              if(quote > 0) {
                artistDisplayName = tmp.substring(0, quote);
              }
              else {
                artistDisplayName = null;
              }
              if(attributesIndex == -1) {
                attributesIndex = artistIndex;
              }
            }
            Integer trackDisplayNum = null;
            int trackIndex = line.indexOf("TrackDisplayName:\"");
            if(trackIndex > 0) {
              String tmp = line.substring(trackIndex + 18);
              int quote = tmp.indexOf('"');
              if(quote > 0) {
                String trackStr = tmp.substring(0, quote);
                try {
                  trackDisplayNum = Integer.valueOf(trackStr, 10);
                }
                catch(Exception e) {
                  System.err.println("Could not use display track number: [" + trackStr + "] for: " + line);
                  e.printStackTrace();
                }
              }
              if(attributesIndex == -1) {
                attributesIndex = trackIndex;
              }
            }
            String songDisplayName = null;
            int songIndex = line.indexOf("SongDisplayName:\"");
            if(songIndex > 0) {
              String tmp = line.substring(songIndex + 17);
              int quote = tmp.indexOf('"');
              if(quote > 0) {
                songDisplayName = tmp.substring(0, quote);
              }
              else {
                songDisplayName = null;
              }
              if(attributesIndex == -1) {
                attributesIndex = songIndex;
              }
            }
            if(attributesIndex != -1) {
              line = line.substring(0, attributesIndex);
            }
            line = line.substring(playedIndex).trim();
            
            String songPath = line;
            // On a system whose separator is "/", a path written with backslashes is split at the
            // last backslash and every backslash becomes "/". The positions do not move, since
            // each replacement is one character.
            int lastSep = songPath.lastIndexOf(File.separator);
            if(lastSep == -1) {
              lastSep = songPath.lastIndexOf("\\");
              songPath = songPath.replace("\\", "/");
            }
            String dirKey = songPath.substring(0, lastSep + 1);
            String dir = dirKey;
            // dirKey drops a drive prefix like the _allCDMap keys: "D:\M\A\" becomes "\M\A\".
            if(dirKey.indexOf(':') > 0 && dirKey.length() > 2) {
              dirKey = dirKey.substring(2);
            }
            String fileName = songPath.substring(lastSep + 1);
            File songFile = new File(songPath);
            // If the file is missing and the path holds "\Music", every "\Music" is removed and
            // the keys recomputed, so "D:\Music\Rock\x.mp3" becomes "D:\Rock\x.mp3".
            if(!songFile.exists() && songPath.contains("\\Music")) {
              songPath = songPath.replace("\\Music", "");
              songFile = new File(songPath);
              lastSep = songPath.lastIndexOf(File.separator);
              dirKey = songPath.substring(0, lastSep + 1);
              dir = dirKey;
              if(dirKey.indexOf(':') > 0 && dirKey.length() > 2) {
                dirKey = dirKey.substring(2);
              }
            }
            // If still missing, the tail of the path after each successive separator is tried
            // under scanPaths until one exists. With scanPaths "/data" and "/old/Music/Rock/x.mp3"
            // it tries "/data/old/Music/Rock/x.mp3", then "/data/Music/Rock/x.mp3", then
            // "/data/Rock/x.mp3", and so on.
            if(!songFile.exists()) {
              // Try the trailing parts of the path relative to the scan path.
              int start = 0;
              int sepIndex = songPath.indexOf(File.separator, start);
              if(start + 1 < songPath.length() - 1) {
                start = sepIndex + 1;
                sepIndex = songPath.indexOf(File.separator, start);
                File candidate = new File(MP3Jukeboxx.scanPaths + File.separator + songPath.substring(start));
                if(candidate.exists()) {
                  songPath = MP3Jukeboxx.scanPaths + File.separator + songPath.substring(start);
                  lastSep = songPath.lastIndexOf(File.separator);
                  dirKey = songPath.substring(0, lastSep + 1);
                  dir = dirKey;
                  if(dirKey.indexOf(':') > 0 && dirKey.length() > 2) {
                    dirKey = dirKey.substring(2);
                  }
                }
                while(sepIndex != -1 && start < songPath.length() - 1 && !candidate.exists()) {
                  start = sepIndex + 1;
                  sepIndex = songPath.indexOf(File.separator, start);
                  String candidatePath = MP3Jukeboxx.scanPaths + File.separator + songPath.substring(start);
                  candidate = new File(candidatePath);
                  if(candidate.exists()) {
                    songPath = candidatePath;
                    lastSep = songPath.lastIndexOf(File.separator);
                    dirKey = songPath.substring(0, lastSep + 1);
                    dir = dirKey;
                    if(dirKey.indexOf(':') > 0 && dirKey.length() > 2) {
                      dirKey = dirKey.substring(2);
                    }
                    break;
                  }
                }
              }
            }
            
            entry = null;
            // CDs are keyed by dirKey in a TreeMap, so the rebuilt list comes out sorted by path.
            // A CD's folder is the recorded one, or CONTENT_ROOT in place of the path's first two
            // characters when that folder no longer exists.
            if(isRebuild) {
              if(cdMap != null) {
                CDEntry cd = (CDEntry)cdMap.get(dirKey);
                if(cd == null) {
                  if(!new File(songPath.substring(0, lastSep + 1)).exists()) {
                    if(CONTENT_ROOT == null) {
                      initContentRoot(fileName);
                    }
                    // The first two characters are taken to be a drive prefix such as "D:", which
                    // CONTENT_ROOT replaces.
                    cd = new CDEntry(CONTENT_ROOT + songPath.substring(2, lastSep + 1));
                  }
                  else {
                    cd = new CDEntry(songPath.substring(0, lastSep + 1));
                  }
                  // The songs read their tags into it, as on a scan.
                  cd.initMetaDataMap();
                  cdMap.put(dirKey, cd);
                }
                File mp3File = new File(dir, fileName);
                if(!mp3File.exists()) {
                  if(CONTENT_ROOT == null) {
                    initContentRoot(fileName);
                  }
                  mp3File = new File(CONTENT_ROOT + dirKey, fileName);
                }
                if(!mp3File.exists() && !MP3Jukeboxx.bUseRemoteDataSource) {
                  System.err.println("Could not reconstitute song: " + fileName);
                }
                else {
                  if(MP3Jukeboxx.lt <= 0) {
                    entry = new AscapPlayListEntry(mp3File, cd, false);
                    if(isrc != null) {
                      ((AscapPlayListEntry)entry).setISRC(isrc);
                    }
                  }
                  else {
                    // The constructor reads the name, the CD's metadata map and, unless
                    // skipReadingTag is set, the audio tag, just as a scan does.
                    entry = new PlayListEntry(mp3File, cd);
                  }
                  if(artistDisplayName != null) {
                    entry.setArtistDisplayName(artistDisplayName);
                  }
                  if(trackDisplayNum != null) {
                    entry.setTrackNum(trackDisplayNum);
                  }
                  if(songDisplayName != null) {
                    entry.setSongDisplayName(songDisplayName);
                  }
                  cd.addSong(entry);
                }
              }
            }
            else {
              entry = getPlayListObjForSong(songPath, true);
              songCnt++;
              if(frame != null) {
                frame.setSongCountLabel(songCnt);
              }
            }
            if(entry != null) {
              lCurrent = System.currentTimeMillis();
              if(frame != null && (lCurrent - lPrevious) > 1000L) {
                lPrevious = lCurrent;
                frame.setLabel2(entry.getMp3Path());
              }
              // Counts are added to the entry's current values rather than replacing them. The
              // setters cast to short, so a total above 32,767 wraps.
              entry.setPaidCnt(entry.getPaidCnt() + paidCnt.intValue());
              entry.setPlayedCnt(entry.getPlayedCnt() + playedCnt.intValue());
              if(entry instanceof AscapPlayListEntry && isrc != null) {
                ((AscapPlayListEntry)entry).setISRC(isrc);
              }
              // With skipReadingTag, display names come only from the statistics file. The rebuild
              // branch already set them when creating the entry, so this mainly serves the merge
              // into loaded entries.
              if(skipReadingTag) {
                if(artistDisplayName != null) {
                  entry.setArtistDisplayName(artistDisplayName);
                }
                if(trackDisplayNum != null) {
                  entry.setTrackNum(trackDisplayNum);
                }
                if(songDisplayName != null) {
                  entry.setSongDisplayName(songDisplayName);
                }
              }
            }
          }
          catch(Exception e) {
            e.printStackTrace();
            MP3Jukeboxx.trace("Could not restore CD Statistics for line: [" + line + "], error: [" + e.getMessage() + "].");
          }
        }
        // The rebuilt CDs replace cdList in path order, and CDs whose song files were all missing
        // are dropped. Numbers and indexes are not set here; deserializeCdList runs
        // applyIgnoredFilters afterward.
        if(isRebuild && cdMap != null) {
          if(cdList == null) {
            cdList = new ArrayList();
          }
          else {
            cdList.clear();
          }
          for(Object o : cdMap.entrySet()) {
            Map.Entry mapEntry = (Map.Entry)o;
            String key = mapEntry.getKey().toString();
            CDEntry cd = (CDEntry)mapEntry.getValue();
            cd.convertSongListToArray();
            if(cd.getSongList() != null && cd.getSongs().length > 0) {
              cdList.add(cd);
              continue;
            }
            System.err.println("Could not reconstitute CD: " + key + ", as there were no songs...");
          }
        }
        long lElapsed = System.currentTimeMillis() - lStart;
        MP3Jukeboxx.trace("-Finished restoring statistics, processing time(ms): " + lElapsed);
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      MP3Jukeboxx.trace("Could not restore song statistics, error: " + e.getMessage());
    }
    finally {
      try {
        if(zis != null) {
          zis.close();
        }
        if(isr != null) {
          isr.close();
        }
        if(in != null) {
          in.close();
        }
      }
      catch(Exception e) {
        System.err.println("readCDStats(): Could not close file resources: " + e.getMessage());
      }
    }
    MP3Jukeboxx.trace("readCDStats(): ", 1);
  }
  
  public static void applyId3Tag(
    final PlayListEntry entry) {
    applyId3Tag(entry, false);
  }
  
  /**
   * Rewrites the ID3 tag of an mp3 song (only the genre when genreOnly is set).
   */
  public static void applyId3Tag(
    final PlayListEntry entry,
    final boolean genreOnly) {
    // Only .mp3 files are changed, though every file is read first. The old tag is deleted and a
    // new ID3v2.4 tag is written, holding the genre only, or every field plus cover.jpg as
    // artwork. Compilations, and CDs whose folder artist starts with "soundtrack", get "Various
    // Artists" as album artist. Errors are printed and skipped.
    String localMp3Path = entry.getLocalMp3Path();
    try {
      CDEntry parentCd = entry.getParentCd();
      File coverArtFile = new File(parentCd.getCoverImagePath());
      AudioFile audioFile = AudioFileIO.read(new File(localMp3Path));
      if(localMp3Path.toLowerCase().endsWith(".mp3")) {
        System.out.println("  Deleting old ID3 tag for: " + localMp3Path);
        MP3FileWriter writer = new MP3FileWriter();
        writer.delete(audioFile);
        Tag tag = new ID3v24Tag();
        if(genreOnly) {
          tag.setField(FieldKey.GENRE, entry.getGenre());
        }
        else {
          Artwork artwork = new Artwork();
          artwork.setFromFile(coverArtFile);
          artwork.setDescription("artwork");
          artwork.setMimeType("image/jpeg");
          artwork.setFromFile(coverArtFile);
          tag.setField(artwork);
          tag.setField(FieldKey.GENRE, entry.getGenre());
          tag.setField(FieldKey.ARTIST, entry.getArtist());
          tag.setField(FieldKey.TITLE, entry.getSong());
          tag.setField(FieldKey.TRACK, entry.getTrackNumAsString());
          tag.setField(FieldKey.ALBUM, parentCd.getCDTitle());
          if(parentCd.getIsInCompilation()) {
            tag.setField(FieldKey.IS_COMPILATION, "true");
            tag.setField(FieldKey.ALBUM_ARTIST, "Various Artists");
          }
          else {
            tag.setField(FieldKey.IS_COMPILATION, "false");
            if(parentCd.getArtist().toLowerCase().startsWith("soundtrack")) {
              tag.setField(FieldKey.ALBUM_ARTIST, "Various Artists");
            }
            else {
              tag.setField(FieldKey.ALBUM_ARTIST, parentCd.getArtist());
            }
          }
        }
        audioFile.setTag(tag);
        audioFile.commit();
        System.out.println("Writing ID3 tag for: " + localMp3Path);
        writer.writeFile(audioFile);
      }
    }
    catch(Exception e) {
      System.err.println("songPath: " + localMp3Path);
      e.printStackTrace();
    }
  }
  
  /**
   * Returns the genre_restrictions.txt file three folders above the CD folder, or null.
   */
  public static final File getGenreSongRestrictionsFile(
    final CDEntry cd) {
    // getCdPath ends with a separator, so the first cut only drops that. For
    // D:\M\Rock\Artist\Album\ the file is D:\M\Rock\genre_restrictions.txt, two folders above the
    // CD folder. Paths with too few separators give null.
    String cdPath = cd.getCdPath();
    int index = cdPath.lastIndexOf(File.separatorChar);
    if(index != -1) {
      String path1 = cdPath.substring(0, index);
      int index1 = path1.lastIndexOf(File.separatorChar);
      if(index1 != -1) {
        String path2 = path1.substring(0, index1);
        int index2 = path2.lastIndexOf(File.separatorChar);
        if(index2 != -1) {
          String genrePath = path2.substring(0, index2);
          String restrictionsPath = genrePath + File.separator + "genre_restrictions.txt";
          return new File(restrictionsPath);
        }
      }
    }
    return null;
  }
  
  public static final void writeGenreSongPlayRestrictions(
    final String filepath,
    final String minOtherGenrePlays,
    final String maxThisGenrePlays) {
    // Writes the two CRLF lines CDEntry.readGenreSongPlayRestrictions parses. Values are not
    // checked here, and a non-integer makes the later read fail.
    BufferedWriter out = null;
    try {
      FileWriter fileWriter = new FileWriter(filepath);
      out = new BufferedWriter(fileWriter, 256);
      String line1 = "MinNumberOfOtherGenreSongPlays=" + minOtherGenrePlays + "\r\n";
      String line2 = "MaxNumberOfThisGenreSongPlays=" + maxThisGenrePlays + "\r\n";
      out.write(line1, 0, line1.length());
      out.write(line2, 0, line2.length());
    }
    catch(IOException e) {
      MP3Jukeboxx.trace("Could not write genre song restrictions file: " + filepath);
      MP3Jukeboxx.logException(e);
    }
    finally {
      try {
        if(out != null) {
          out.flush();
          out.close();
          out = null;
        }
      }
      catch(Exception e) {
        MP3Jukeboxx.trace("Could not close genre song restrictions file resources: " + filepath);
        MP3Jukeboxx.logException(e);
      }
    }
  }
  
  public final String getGenreForCdArtist(
    final String artist) {
    // Returns the genre of the first CD in cdList order whose folder artist matches ignoring case,
    // or "" for a blank artist or no match.
    if(artist != null && artist.trim().length() > 0) {
      int iCdCount = cdList.size();
      for(int i=0; i < iCdCount; i++) {
        CDEntry cd = (CDEntry)cdList.get(i);
        if(cd.getArtist().equalsIgnoreCase(artist)) {
          return cd.getGenre();
        }
      }
    }
    return "";
  }
  
  public static final boolean writeMetaData(
    final String filepath,
    final String recordLabel,
    final String releaseDate,
    final String coverArtUrl) {
    // Overwrites the file with RecordLabel, ReleaseDate and CoverArtURL lines for the non-null
    // values, the keys CDEntry.readMetaData recognizes. No HasExplicit line is written, so a later
    // read leaves the explicit flag as it was. Returns false on any failure.
    StringBuffer buffer = new StringBuffer();
    BufferedWriter out = null;
    FileWriter fileWriter = null;
    try {
      fileWriter = new FileWriter(filepath);
      out = new BufferedWriter(fileWriter, 256);
      if(recordLabel != null) {
        buffer.append("RecordLabel=");
        buffer.append(recordLabel);
        buffer.append("\r\n");
      }
      if(releaseDate != null) {
        buffer.append("ReleaseDate=");
        buffer.append(releaseDate);
        buffer.append("\r\n");
      }
      if(coverArtUrl != null) {
        buffer.append("CoverArtURL=");
        buffer.append(coverArtUrl);
        buffer.append("\r\n");
      }
      out.write(buffer.toString(), 0, buffer.length());
      return true;
    }
    catch(Exception e) {
      e.printStackTrace();
      return false;
    }
    finally {
      try {
        if(out != null) {
          out.flush();
          out.close();
          out = null;
        }
        if(fileWriter != null) {
          fileWriter.close();
          fileWriter = null;
        }
      }
      catch(Exception e) {
      }
    }
  }
  
  public Map getCdByNumberMap() {
    // Built lazily, keyed by the numeric value of the CD number, so "042" is key 42. initLists
    // clears it, so it follows the latest numbering.
    if(_cdByNumberMap == null) {
      _cdByNumberMap = new HashMap();
      int iCdCount = cdList.size();
      for(int i=0; i < iCdCount; i++) {
        CDEntry cd = (CDEntry)cdList.get(i);
        _cdByNumberMap.put(Integer.valueOf(cd.getCDNumber()), cd);
      }
    }
    return _cdByNumberMap;
  }
  
  /**
   * True only while the constructor loads, so sortAndIndexCds skips resetting descriptions then.
   */
  private boolean isInit = false;
 
  /**
   * CDs by path (with the drive prefix and the scan path removed).
   */
  private Map _allCDMap; 
  
  /**
   * Cache behind getCdByNumberMap; null means it must be rebuilt from cdList.
   */
  private Map _cdByNumberMap; 

  /**
   * Index of all CDs by genre.
   */
  private Map _allCDByGenreMap; 
  
  /**
   * Full list of CDs.
   */
  private ArrayList fullCdList;
  
  /** 
   * cdList is populated with CDs that can be played locally.
   */
  protected ArrayList cdList;
  
  /**
   * Cached genre lookups, persisted in the genre map file.
   */
  protected static HashMap genreLookupMap = new HashMap();
  
  /**
   * Artists of CDs with an unknown release date (used while sorting).
   */
  protected static Set unknownReleaseArtists = new HashSet();
  
  /**
   * One CD per run of equal genres in cdList order; rebuilt by initLists.
   */
  private ArrayList genreList;
  
  /** 
   *Index entries.
   */
  public static final String GENRE_TITLE = "GENRE_TITLE";
  /**
   * Keys of each _genreMap value. The two CD pointers hold zero-padded CD numbers as strings.
   */
  public static final String GENRE_FIRST_CD_PTR_IN_GENRE = "GENRE_FIRST_CD_PTR_IN_GENRE";
  public static final String GENRE_LAST_CD_PTR_IN_GENRE = "GENRE_LAST_CD_PTR_IN_GENRE";
  
  /**
   * Maps Integer genre positions to per-genre maps; initLists replaces it with a new TreeMap on
   * each build.
   */
  private Map _genreMap = null;

  // RANDOM CONTENT FIELDS ///////////////////////////////////////////////////
  
  private Random _random;
  private File _randomByPlayListFile;
  private List _randomSongPlayList;  /* responsible for random song from playlist pickage  */
  /**
   * Minimum paid count a song needs to stay in the random play list when threshold filtering is
   * on.
   */
  private Integer _randomSongPlayThreshold;
  
  // END RANDOM CONTENT FIELDS ///////////////////////////////////////////////
  
  /**
   * Ordered list of all songs on the jukebox.
   */
  private List _allSongsList;
  
  /** 
   * Scan progress counters.
   */
  private int _pathCount;
	private int _songCount;
  
  /** 
   * Local reference used at scan time to skip 
   * scannning folders.
   */
  private Set _ignorePathsSet;
  
  /**
   * ID3v1 genre lookup, used when ID3 tags determine the genre.
   */
  protected static Id3V1GenreLookup id3GenreLookup = null;
  
  /**
   * Reusable buffers, one per use because the uses nest (getDescription calls
   * getIsInCompilation, for example).
   */
  protected static final StringBuffer pathBuffer = new StringBuffer(256);
  protected static final StringBuffer sharedBuffer = new StringBuffer(256);
  protected static final StringBuffer artistBuffer = new StringBuffer(256);
  protected static final StringBuffer descriptionBuffer = new StringBuffer(256);
  protected static final StringBuffer localPathBuffer = new StringBuffer(256);
  protected static final StringBuffer scratchBuffer = new StringBuffer(256);
  protected static final StringBuffer scratchBuffer2 = new StringBuffer(256);
  
  private NumberFormat _numberFormatter;
  
  /**
   * Filled on the first isPlayListEntry call and never refreshed during the run.
   */
  static private Set supportedExtensions;
  static private Set supportedVideoExtensions;
  
  /**
   * Orders CDs by genre ignoring case, then by artist without a leading "the ". The same artist
   * falls to album number for "now N" compilations in a "top 40" genre, or to release age when
   * release-date sorting is on, or else to title. A failure makes the pair equal.
   */
  private static Comparator cdGenreComparator = new Comparator()
  {
    //--------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(
      Object o1, 
      Object o2)
      {
        try
          {
            CDEntry e1 = (CDEntry)o1;
            CDEntry e2 = (CDEntry)o2;

            String genre1 = e1.getGenre().toLowerCase();
            String genre2 = e2.getGenre().toLowerCase();
            int    result = genre1.compareTo(genre2);
            
            //
            // Same genre, so next then by artist...
            //
            if (result == 0)
              {
                String artist1 = e1.getArtist().toLowerCase();
                String artist2 = e2.getArtist().toLowerCase();
                
                if (artist1.startsWith("the "))
                  artist1 = artist1.substring(4);

                if (artist2.startsWith("the "))
                  artist2 = artist2.substring(4);
                
                String title1 = e1.getCDTitle().toLowerCase();
                String title2 = e2.getCDTitle().toLowerCase();
                
                if (title1.startsWith("the "))
                  title1 = title1.substring(4);

                if (title2.startsWith("the "))
                  title2 = title2.substring(4);
                
                result = artist1.compareTo(artist2);
                
                //
                // Same artist so we're looking at albums by the same
                // artist. In this case, the trick is to sort albums
                // by release date (if known)...
                //
                if (result == 0)
                  {
                    //
                    // However, we must be careful to not jumble up
                    // our top 40 "Now-XXXX" album collection.
                    // So, if this is a top 40 collection, then
                    // sort by album number...
                    //
                    if (genre1.startsWith("top 40") && 
                        artist1.startsWith(TreeMgr.NO_ARTIST) && 
                        title1.startsWith("now ") &&
                        title2.startsWith("now "))
                      {
                        try
                          {
                            // "now 9" and "now 12" compare as 9 and 12, so 9 sorts first even
                            // though "now 12" is smaller as text.
                            Integer n1 = Integer.valueOf(title1.substring(4), 10);
                            Integer n2 = Integer.valueOf(title2.substring(4), 10);
                            
                            result = n1.compareTo(n2);
                          }
                        catch (Exception e)
                          {
                            //
                            // Sort by release date...
                            //
                            Short rel1 = new Short(e1.getReleaseAge());
                            Short rel2 = new Short(e2.getReleaseAge());
                            
                            // When either release age is unknown (-1) or 0, the result stays 0.
                            // Collections.sort is stable, so such pairs keep their earlier order.
                            if ((rel1 > 0) && (rel2 > 0))
                              result = rel1.compareTo(rel2);
                          }
                      }
                    //
                    // If the artist is known and the config file
                    // indicates we are to sort by age, then attempt
                    // to sort by release date
                    //
                    else if (!artist1.equals(TreeMgr.NO_ARTIST) && MP3Jukeboxx.bEnableCdTitleReleaseDateSorting)
                      {
                        //
                        // Sort by release date...
                        //
                        Short rel1 = new Short(e1.getReleaseAge());
                        Short rel2 = new Short(e2.getReleaseAge());
                        
                        if ((rel1 > 0) && (rel2 > 0))
                          result = rel1.compareTo(rel2);
                      }
                    else 
                      {
                        //
                        // Otherwise just sort by title
                        //
                        result = title1.compareTo(title2);
                      }
                  }
              }
            
            return result;
          }
        catch (Exception ex)
          {
            MP3Jukeboxx.trace("Could not compare " + o1.getClass().getSimpleName() + " instance with value: " + o1.toString() + 
                  " to " + o2.getClass().getSimpleName() + " instance with value: " + o2.toString());
          }

        return 0;
      }
    
    /* (non-Javadoc)
     * @see java.util.Comparator#equals(java.lang.Object)
     */
    public boolean equals(
      Object other)
      {
        return this == other;
      }
  };

  /** 
   * Comparator for artist, then CD title. 
   * Orders CDs by artist, or by CD title when the artist is NO_ARTIST, ignoring case and a leading
   * "the ". Ties are broken by release age, or by title when either age is unknown.
   */
  public static Comparator ARTIST_CD_TITLE_COMPARATOR = new Comparator()
  {
    //--------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(
      Object o1, 
      Object o2)
      {
        try
          {
            CDEntry e1 = (CDEntry)o1;
            CDEntry e2 = (CDEntry)o2;

            String artist1 = e1.getArtist().toLowerCase();
            String artist2 = e2.getArtist().toLowerCase();

            // Compilations sort under their CD title instead of the artist "compilations", so they
            // mix alphabetically with artists.
            if (artist1.equals(TreeMgr.NO_ARTIST))
              artist1 = e1.getCDTitle().toLowerCase();
            
            if (artist2.equals(TreeMgr.NO_ARTIST))
              artist2 = e2.getCDTitle().toLowerCase();
            
            if (artist1.startsWith("the "))
              artist1 = artist1.substring(4);
            
            if (artist2.startsWith("the "))
              artist2 = artist2.substring(4);
            
            int result = artist1.compareTo(artist2);
            
            if (result == 0)
              {
                Short rel1 = new Short(e1.getReleaseAge());
                Short rel2 = new Short(e2.getReleaseAge());
                
                // Release ages are days since 1950, so earlier releases sort first. An age of 0
                // counts as known here, while the genre comparator needs both ages above 0.
                if ((rel1 != -1) && (rel2 != -1))
                  result = rel1.compareTo(rel2);
                else
                  {
                    String title1 = e1.getCDTitle().toLowerCase();
                    String title2 = e2.getCDTitle().toLowerCase();

                    if (title1.startsWith("the "))
                      title1 = title1.substring(4);

                    if (title2.startsWith("the "))
                      title2 = title2.substring(4);
                    
                    result = title1.compareTo(title2);
                  }
              }
            
            return result;
          }
        catch (Exception ex)
          {
            MP3Jukeboxx.trace("Could not compare " + o1.getClass().getSimpleName() + " instance with value: " + o1.toString() + 
                  " to " + o2.getClass().getSimpleName() + " instance with value: " + o2.toString());
          }

        return 0;
      }
    
    /* (non-Javadoc)
     * @see java.util.Comparator#equals(java.lang.Object)
     */
    public boolean equals(
      Object other)
      {
        return this == other;
      }
  };

/**
 * Common contract of a CD and a song for display, sorting and storage. Its fields are transient
 * caches: after deserialization description, downloaded and the rest start as null and are
 * recomputed on demand.
 */
public abstract static class JukeboxEntry implements Serializable 
  {
    private static final long serialVersionUID = 2L;
    
    protected transient String     parentPath     = null;
    protected transient String     remotePath;
    protected transient String     description;
    protected transient Boolean    explicitLyrics;
    /**
     * Also a Boolean, so null stands for not yet checked.
     */
    protected transient Boolean    downloaded;
    
    //--------------------------------------------------------------------------
    public abstract void resetDescription();
    
    public abstract String getDescription();
    
    public abstract String getArtist();
    
    public abstract String getGenre();
    
    public abstract String getCDTitle();
    
    public abstract String getCDNumber();
    
    public abstract int getCDNumberAsInt();
    
    public abstract boolean hasExplicitLyrics();
    
    public abstract boolean isDownloaded();
    
    public abstract int getAge();
    
    public abstract int getPaidCnt();
    
    public abstract int getSize();
    
    public abstract void delete();
    
    public abstract boolean hasMalformedFilenames();
    
    public abstract String getRemotePath();
    
    public abstract String getParentPath();
    
    public abstract void getParentPath(
      StringBuffer buf);
  }

/* CD Entry Representation (CD details) */

public static final class CDEntry extends JukeboxEntry implements Comparable {
	
	private static final long serialVersionUID = 2L;
	
	/**
	 * The CD folder split at the separator: D:\Music\Rock\Artist\Album gives [D:, Music, Rock,
	 * Artist, Album], and /a/b gives ["", a, b]. Artist, title and genre are read from the tail,
	 * and element 0 is the drive.
	 */
	private String[]        _pathArray;
    /**
     * Null until convertSongListToArray runs, then sorted with songComparator.
     */
    private PlayListEntry[] _songArray;
    /**
     * Zero-padded list position from setCdNumbers. In remote mode with lt 1 or below it is set to
     * "" while a not-yet-downloaded CD is being fetched.
     */
    private String          _cdNumber;
    /**
     * Days since 1950 from parseReleaseDate, or -1 when unknown.
     */
    private short           _releaseAge    = -1;
    /**
     * Day number since 2000-01-01 when the CD was added, read from cover.jpg's modification time;
     * -1 until setAge runs.
     */
    private short           _age           = -1;
    private boolean         _hasExplicitLyrics = false;

    /**
     * Caches recomputed after loading; null means not yet worked out.
     */
    private transient Boolean inCompilation;
    private transient String  artist;
    private transient String  genre;
    private transient String  metaGenre;
    /**
     * The restriction settings load lazily from genre_restrictions.txt and default to off, with
     * both limits at 1.
     */
    private transient boolean genreRestrictionsLoaded = false;
    private transient boolean enableGenreRestrictions = false;
    private transient int     minOtherGenrePlays      = 1;
    private transient int     maxThisGenrePlays       = 1;

    private transient String  recordCompany;
    private transient String  writer;
    private transient String  publisher;
    private transient String  purchaseUrl;
    private transient String  coverArtUrl;

    private transient int       _size     = 0;
    private transient ArrayList      songList;
    private transient boolean metaDataLoaded = false;

    /**
     * Song file name to "artist/track/title". It exists only after initMetaDataMap, so
     * readMetaData keeps song lines only for CDs being scanned or rebuilt.
     */
    protected transient Map<String,String>   metaDataMap;

    //-------------------------
    // Public Methods
    //-------------------------

    public CDEntry(String relativePath) {
        // Only splits the path; nothing on disk is read until readMetaData or a getter needs it.
        splitPath(relativePath);
    }

    //-------------------------
    // Private Methods
    //-------------------------

    private final void splitPath(String path) {
        // Separators become ';' and doubled ';' collapse before the split, so a folder name that
        // already contains ';' is split there as well.
        String dePathed = path.replace(File.separatorChar, ';');
        if (dePathed.indexOf(";;") >= 0) {
            dePathed = dePathed.replace(";;", ";");
        }
        
        _pathArray = dePathed.split(";");
    }

    @Override
	public void resetDescription() {
        description = null;

        // intern path strings again to reduce memory
        for (int i = 0; i < _pathArray.length ; i++) {
            _pathArray[i] = _pathArray[i].intern();
        }
    }

    //-------------------------
    // Public Methods
    //-------------------------

    public boolean isMetaDataLoaded() {
        return metaDataLoaded;
    }

    public String[] getPath() {
        return _pathArray;
    }
        
    @Override
	public final String getParentPath() {
        // Fills the shared pathBuffer and returns a copy, so it must not run while another caller
        // is still filling pathBuffer.
        TreeMgr.pathBuffer.setLength(0);
        getParentPath(TreeMgr.pathBuffer);
        return TreeMgr.pathBuffer.toString();
    }

    public final String getCdPath() {
        TreeMgr.pathBuffer.setLength(0);
        getParentPath(TreeMgr.pathBuffer);
        return TreeMgr.pathBuffer.toString();
    }


    /**
     * Local mode: element 0 is replaced by CONTENT_ROOT when that is set and differs, so a catalog
     * saved on drive E: resolves on D: once CONTENT_ROOT is "D:". Remote mode: scanPaths takes
     * element 0's place. Every part is followed by a separator, so "/a/b" on Unix gives "/a/b/".
     */
    @Override
	public final void getParentPath(StringBuffer buffer) {
        // local jukebox
        if (!MP3Jukeboxx.bUseRemoteDataSource) {
            if (TreeMgr.CONTENT_ROOT != null && !TreeMgr.CONTENT_ROOT.equals(_pathArray[0])) {
                buffer.append(TreeMgr.CONTENT_ROOT);
                buffer.append(File.separator);
            }
            else {
                buffer.append(_pathArray[0]);
                buffer.append(File.separator);
            }
            for (int i = 1; i < _pathArray.length; i++) {
                buffer.append(_pathArray[i]);
                buffer.append(File.separator);
            }
        }
    
        // remote jukebox
        else {
            buffer.append(MP3Jukeboxx.scanPaths);
            buffer.append(File.separator);

            for (int i = 1; i < _pathArray.length; i++) {
                buffer.append(_pathArray[i]);
                buffer.append(File.separator);
            }
        }
    }

    /**
     * @return "http://" + remote data source url + "/Classic%20Rock/Boston/Greatest%20Hits"
     */
    @Override
	public final String getRemotePath() {
        // start buffer with a little extra room in case the len needs to be increased
        StringBuffer buffer = new StringBuffer(64);
        // Element 0, the drive, is skipped; each remaining part is escaped by urlClean and joined
        // with "/".
        buffer.append("http://" + MP3Jukeboxx.remoteDataSourceUrl);

        for (int i = 1; i < _pathArray.length; i++) {
            buffer.append("/");
            buffer.append(TreeMgr.urlClean(_pathArray[i]));
        }

        return buffer.toString();
    }

    /**
     * Collects songs in a temporary list; convertSongListToArray turns it into the array that
     * getSongs returns.
     */
    public void addSong(PlayListEntry song) {
        if (songList == null) {
            songList = new ArrayList();
        }
        songList.add(song);
    }

    public void convertSongListToArray() {
        // songList will contain all songs, but if *.cdg's exist, only they should exist in the list
        if (songList != null) {
            // If any .cdg files exist, only they are kept, taken from a HashSet in no fixed order
            // and sorted later by assignSongs. Then any track number not above 0 marks the CD
            // malformed and any repeat marks duplicates. In either case tracks are renumbered 1..n
            // in sorted order, so [1, 3, 3] becomes 1, 2, 3.
            Set cdgSet = null;

            int length = songList.size();
            for (int i = 0; i < length ; i++) {
                PlayListEntry song = (PlayListEntry)songList.get(i);
                if (song.toString().endsWith(".cdg")) {
                    if (cdgSet == null) {
                        cdgSet = new HashSet();
                    }
                    cdgSet.add(song);
                }
            }

            // replace the songs with the karaoke ones, so *.cdg's will be used
            if (cdgSet != null && cdgSet.size() > 0) {
                songList.clear();
                songList.addAll(cdgSet);
                length = songList.size();
            }

            // flag that indicates if one of the tracks were malformed
            boolean hasMalformed = false;

            // flag that indicates if one of the tracks are a duplicate
            boolean hasDups = false;

            // sortedSet that is used to quickly detect duplicates
            Set sortedSet = null;

            PlayListEntry[] songArray = new PlayListEntry[length];
            for (int i = 0; i < length ; i++) {
                PlayListEntry song = (PlayListEntry)songList.get(i);
                songArray[i] = song;

                int trackNum = song.getTrackNum();
                // A song with _songNumber 0 reports 0 here, because on the first conversion the CD
                // has no array yet for getTrackNum to search, so it counts as malformed.
                if (trackNum > 0) {
                    Integer trackNumObj = IntegerFactory.create(trackNum);
                    // check for duplicates - but don't do anything if we already found one
                    if (!hasMalformed && !hasDups) {
                        if (sortedSet == null) {
                            // use a hashSet, adding is faster than treeSet (balancing)
                            sortedSet = new HashSet();
                            sortedSet.add(trackNumObj);
                        }
                        else if (sortedSet.contains(trackNumObj)) {
                            hasDups = true;
                        }
                        else {
                            sortedSet.add(trackNumObj);
                        }
                    }        
                }
                else {
                    hasMalformed = true;
                }
            }

            songList.clear();
            songList = null;
            // songList is dropped before this, so later addSong calls start a new list, which
            // takes effect only after another conversion.
            assignSongs(songArray);

            // reassign track numbers if we had an issue...
            if (hasMalformed || hasDups) {
                if (hasMalformed) {
                    MP3Jukeboxx.trace("Found malformed track numbers for: [" + getParentPath() + "], setting track numbers based on index...");
                }
                else {
                    MP3Jukeboxx.trace("Found duplicate track numbers for: [" + getParentPath() + "], setting track numbers based on index...");
                }
                
                for (int i = 0; i < songArray.length ; i++) {
                    songArray[i].setTrackNum(i + 1);
                }
            }
        }
        else {
            System.err.println("No songs exist for: " + getParentPath());
        }
    }

    public final PlayListEntry[] getSongs() {
        return _songArray;
    }

    /**
     * Returns a new list on each call; changing it does not change the CD.
     */
    public final List getSongsAsList() {
        List list = new ArrayList();

        for (int i = 0 ; i < _songArray.length; i++) {
            list.add(_songArray[i]);
        }

        return list;
    }

    /**
     * Joins the decimal hash codes of the lowercased, trimmed file names in track order, so any
     * renamed, added or removed file changes the result.
     */
    public final String getSongNamesHashCode() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0 ; i < _songArray.length; i++) {
            buffer.append(Integer.toString(_songArray[i].toString().toLowerCase().trim().hashCode()));
        }

        return buffer.toString();
    }

    protected final void assignSongs(PlayListEntry[] songArray) {
        _songArray = songArray;

        // if there are no track numbers, set fake numbers incrementally to maintain order...
        for (int i = 0; i < _songArray.length ; i++) {
            PlayListEntry song = _songArray[i];
            if (song.getTrackNum() == -1) {
                // track numbers start at 1
                song.setTrackNum(i + 1);
            }
        }

        // Songs whose track was -1 are numbered by array position before sorting, so they keep
        // their relative places.
        Arrays.sort(songArray, TreeMgr.songComparator);
    }

    /**
     * Overwrites .metadata. HasExplicit and ReleaseDate are always written, the other CD fields
     * when non-null. Song lines are added only when display artist, track string and display title
     * are all non-empty. An unknown release age is written as the first day of 1950, which
     * readMetaData reads back as 1. IOExceptions reach the caller.
     */
    public final void writeMetaData(SimpleDateFormat sdf) throws IOException {
        TreeMgr.sharedBuffer.setLength(0);
        getMetadataPath(TreeMgr.sharedBuffer);
        String path =  TreeMgr.sharedBuffer.toString();
        
        FileWriter fw                    = null;
        BufferedWriter bw                = null;


        TreeMgr.sharedBuffer.setLength(0);

        try {
            // line buffer
            int size = 256;
            
            fw = new FileWriter(path);
            bw = new BufferedWriter(fw, size);

            // Explicit is a boolean property, 'HasExplicit'
            TreeMgr.sharedBuffer.append("HasExplicit=");
            TreeMgr.sharedBuffer.append(_hasExplicitLyrics);

            // Date is formatted with the given format
            String date = TreeMgr.getDateForReleaseDays(_releaseAge, sdf);
            // getDateForReleaseDays returns "" rather than null on a format failure, so this test
            // passes for every result.
            if (date != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("ReleaseDate=");
                TreeMgr.sharedBuffer.append(date);
            }

            // Record Company
            if (recordCompany != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("RecordCompany=");
                TreeMgr.sharedBuffer.append(recordCompany);
            }

            // Writer
            if (writer != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("Writer=");
                TreeMgr.sharedBuffer.append(writer);
            }

            // Record Label Company
            if (publisher != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("RecordLabel=");
                TreeMgr.sharedBuffer.append(publisher);
            }

            // Purchase URL
            if (purchaseUrl != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("PurchaseURL=");
                TreeMgr.sharedBuffer.append(purchaseUrl);
            }

            // Cover Art URL
            if (coverArtUrl != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("CoverArtURL=");
                TreeMgr.sharedBuffer.append(coverArtUrl);
            }

            // Genre (album)
            if (metaGenre != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("Genre=");
                TreeMgr.sharedBuffer.append(metaGenre);
            }

            // write the songs, format is:
            // [song file name]=[artist display name]/[track num]/[song display name]
            if (_songArray != null) {
                for (int i = 0 ; i < _songArray.length; i++) {
                    PlayListEntry song = _songArray[i];
                    String artistName  = song.getArtistDisplayName();
                    String trackNum    = song.getTrackNumAsString();
                    String songName    = song.getSongDisplayName();

                    if (artistName != null && artistName.length() > 0 && trackNum != null && trackNum.length() > 0 &&  songName != null &&  songName.length() > 0) {
                        TreeMgr.sharedBuffer.append("\r\n");
                        TreeMgr.sharedBuffer.append(song.toString());
                        TreeMgr.sharedBuffer.append('=');
                        TreeMgr.sharedBuffer.append(artistName);
                        TreeMgr.sharedBuffer.append('/');
                        TreeMgr.sharedBuffer.append(trackNum);
                        TreeMgr.sharedBuffer.append('/');
                        TreeMgr.sharedBuffer.append(songName);
                    }
                }
            }

            bw.write(TreeMgr.sharedBuffer.toString(), 0, TreeMgr.sharedBuffer.length());
        }
        finally {
            try {
                if (bw != null) {
                    bw.flush();
                    bw.close();
                    bw = null;
                }
                if (fw != null) {
                    fw.close();
                    fw = null;
                }
            }
            catch (Exception ex) {
                // do nothing
            }
        }
    }

    final void initMetaDataMap() {
        metaDataMap = new HashMap<>();
    }

    final String getMetaValue(String key) {
        if (metaDataMap != null) {
            return metaDataMap.get(key);
        }
        return null;
    }

   /**
    * True when a record label and a release date are known.
    */
   public boolean hasMetadata() {
      return (this.publisher != null) && (_releaseAge > 0);
   }

   /**
    * Marks the CD loaded before reading, even when no file exists, so getGenre and getCoverImage
    * do not try again. Known keys are matched by prefix. Other key=value lines go to metaDataMap
    * when it exists. A read error keeps the values read so far.
    */
   public final void readMetaData() {
      metaDataLoaded = true;

      TreeMgr.sharedBuffer.setLength(0);
      this.getMetadataPath(TreeMgr.sharedBuffer);
      String fileName = TreeMgr.sharedBuffer.toString();
      File   file     = new File(fileName);

      if (file.exists()) {
         BufferedReader br = null;
         try {
            br = new BufferedReader(new FileReader(file), 512);

            String line = br.readLine();

            while (line != null) {
               if (line.startsWith("RecordCompany=")) {
                  String recordCompany = line.substring(14);
                  this.setRecordCompany(recordCompany);
               }
               else if (line.startsWith("Writer=")) {
                  this.setWriter(line.substring(7));
               }
               else if (line.startsWith("RecordLabel=")) {
                  this.setPublisher(line.substring(12));
               }
               else if (line.startsWith("PurchaseURL=")) {
                  this.setPurchaseUrl(line.substring(12));
               }
               else if (line.startsWith("CoverArtURL=")) {
                  this.setCoverArtUrl(line.substring(12));
               }
               else if (line.startsWith("ReleaseDate=")) {
                  String releaseDate = line.substring(12);
                  // A value shorter than four characters after trimming gives -1, an unknown
                  // release date.
                  this.setReleaseAge(TreeMgr.parseReleaseDate(releaseDate));
               }
               else if (line.startsWith("HasExplicit=")) {
                  String hasExplicit = line.substring(12);
                  this.setExplicitLyrics(Boolean.parseBoolean(hasExplicit));
               }
               else if (line.startsWith("Genre=")) {
                  this.metaGenre = line.substring(6);
               }
               else if (this.metaDataMap != null) {
                  // if the map is not null, then we care about other properties
                  int i = line.indexOf('=');
                  if (i != -1) {
                     // the key is the song file name
                     String key = line.substring(0, i);

                     // the value:
                     // [artist name]/[track number]/[song display name]

                     String value = line.substring(i + 1);

                     this.metaDataMap.put(key, value);
                  }
               }

               line = br.readLine();
            }
         } catch (Exception ex) {
            MP3Jukeboxx.trace("Error encountered reading: " + fileName);
         } finally {
            try {
               if (br != null) {
                  br.close();
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }
   }

    /**
     * Writes ignore.me in the CD folder. The next scan then throws in scanCdFolder and skips the
     * folder, and collectIgnoredCds lists it. The current catalog is not changed.
     */
    public void ignore() {
        StringBuffer tempSB = new StringBuffer();
        getParentPath(tempSB);
        tempSB.append("ignore.me");
        String delFilePath = tempSB.toString();       

        FileWriter fw                    = null;
        BufferedWriter bw                = null;

        tempSB.setLength(0);

        try {
            // line buffer
            int size = 256;
            
            fw = new FileWriter(delFilePath);
            bw = new BufferedWriter(fw, size);
            
            tempSB.append("Delete this file and re-scan in order to un-ignore this CD.");
            
            bw.write(tempSB.toString(), 0, tempSB.length());
        }
        catch (Exception ex) {
            MP3Jukeboxx.trace("Could not ignore CD: " + getCDTitle() + ", error: " + ex.getMessage());
        }
        finally {
            try {
                if (bw != null) {
                    bw.flush();
                    bw.close();
                    bw = null;
                }

                if (fw != null) {
                    fw.flush();
                    fw.close();
                    fw = null;
                }
            }
            catch (Exception ex) {
                // do nothing
            }
        }
    }

    /**
     * Deletes each file and then the folder. File.delete fails without an exception on a non-empty
     * folder, so a subfolder keeps the CD folder on disk.
     */
    @Override
    public void delete() {
        StringBuffer tempSB = new StringBuffer();
        getParentPath(tempSB);
        String deleteDirPath = tempSB.toString();

        File deleteDir = new File(deleteDirPath);
        // delete the contents first
        File deleteDirFiles[] = deleteDir.listFiles();
        if (deleteDirFiles != null) {
            for (int i=0 ; i < deleteDirFiles.length ; i++) {
                deleteDirFiles[i].delete();
            }
        }
        // delete directory
        deleteDir.delete();
    }

    @Override
	public final boolean hasExplicitLyrics() {
        return _hasExplicitLyrics;
    }

    public final void setExplicitLyrics(boolean hasExplicitLyrics) {
        _hasExplicitLyrics = hasExplicitLyrics;
    }

    /*
     * Returns whether or not the CD is considered a compilation based on whether it has more than one artist
     * or is in the 'Videos' or 'Compilations' folders
     */
    public final boolean getIsInCompilation() {
        // True when any path part is Compilations or Videos, ignoring case. Otherwise, for more
        // than one song, true when two consecutive songs' artists differ ignoring case: A, A, B
        // gives true. The result is cached; _songArray must already exist.
        if (inCompilation == null) {
            for (int i = 0; i < _pathArray.length ; i++) {
                String currentPath = _pathArray[i];
                if (currentPath.equalsIgnoreCase("Compilations") || currentPath.equalsIgnoreCase("Videos")) {
                    inCompilation = Boolean.TRUE;
                    break;
                }
            }

            if (inCompilation == null) {
                if (_songArray.length > 1) {
                    inCompilation = Boolean.FALSE;
                    String lastArtist = null;
                    for (int i = 0 ; i < _songArray.length ; i++) {
                        PlayListEntry entry = _songArray[i];
                        TreeMgr.artistBuffer.setLength(0);
                        entry.getArtist(TreeMgr.artistBuffer);
                        String currentArtist = TreeMgr.artistBuffer.toString();
                        if (currentArtist != null && lastArtist != null && !currentArtist.equalsIgnoreCase(lastArtist)) {
                            inCompilation = Boolean.TRUE;
                            break;
                        }
                        else {
                            lastArtist = currentArtist;
                        }
                    }
                }
                else {
                    inCompilation = Boolean.FALSE;
                }
            }
                
        }

        return inCompilation;
    }

    public final String getRecordCompany() {
        // Returns "" for an unset value and stores it, so after one read the field is no longer
        // null and writeMetaData writes an empty RecordCompany line. getWriter and getPublisher
        // behave the same way.
        if (recordCompany == null) {
            recordCompany = "";
        }

        return recordCompany;
    }

    public final String getWriter() {
        if (writer == null) {
            writer = "";
        }

        return writer;
    }
    

    public final String getPublisher() {
        if (publisher == null) {
            publisher = "";
        }

        return publisher;
    }

    public final void setRecordCompany(String company) {
        recordCompany = company;
    }

    public final void setWriter(String writer) {
        this.writer = writer;
    }

    public final void setPublisher(String recordLabel) {
        publisher = recordLabel;
    }

    public final String getPurchaseUrl() {
        return purchaseUrl;
    }

    public final void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public final String getCoverArtUrl() {
        return coverArtUrl;
    }

    public final void setCoverArtUrl(String coverArtUrl) {
        this.coverArtUrl = coverArtUrl;
    }

    /**
     * _age becomes the day number of cover.jpg's modification time, or of the current time when
     * the file is missing.
     */
    public void setAge() {
        TreeMgr.sharedBuffer.setLength(0);
        getParentPath(TreeMgr.sharedBuffer);
        TreeMgr.sharedBuffer.append("cover.jpg");
        String coverFileName = TreeMgr.sharedBuffer.toString();
        File coverFile = new File(coverFileName);

        _age = getAgeInDays(coverFile);

        coverFile = null;
    }

    /**
      * Gets the age in days of the given cover image, based on its modification time
      */
    public short getAgeInDays(File coverImage) {
        // Returns a day number since 2000-01-01, not a duration: a cover modified 10 days after
        // the epoch gives 10.
        short currentAgeInDays = 0;

        if (coverImage.exists()) {
            currentAgeInDays = TreeMgr.calculateCurrentAge(coverImage.lastModified());
        }
        else {
            MP3Jukeboxx.trace("Could not properly calculate age: " + coverImage.getAbsolutePath() + ", using current timestamp instead...");

            // default to current timestamp
            currentAgeInDays = TreeMgr.calculateCurrentAge(System.currentTimeMillis());
        }

        return currentAgeInDays;
    }

    /**
     * Sets the age and stamps the cover image with the modification time of the given file
     */
    public void setAgeInDays(short ageInDays, File coverStampFile) {
        // Copies another file's modification time onto cover.jpg and stores the given day number
        // as it is, without checking that the two agree.
        _age = ageInDays;
        
        TreeMgr.sharedBuffer.setLength(0);
        getParentPath(TreeMgr.sharedBuffer);
        TreeMgr.sharedBuffer.append("cover.jpg");
        String coverImageFileName = TreeMgr.sharedBuffer.toString();
        File coverImageFile = new File(coverImageFileName);

        coverImageFile.setLastModified(coverStampFile.lastModified());
        coverImageFile = null;
    }
    
    /**
     * _age is a day number, not a length of time. For example, with daysSinceEpoch 20000 and
     * _age 19990, the age is 10 days.
     */
    @Override
	public final int getAge() {
        // use the current day, relatively, to determine how old it is
        return TreeMgr.daysSinceEpoch - _age;
    }

    public final void setAge(short age) {
        // An age of zero or below, or one that is not smaller than daysSinceEpoch, is only
        // logged, and _age stays unchanged.
        if (age <= 0 || TreeMgr.daysSinceEpoch - age <= 0) {
            MP3Jukeboxx.trace("CD Age to set is out of range: " + age);
        }
        else {
            // Stamps cover.jpg age days before now and reads the day number back, so _age and the
            // file agree. With daysSinceEpoch 9000, age 30 gives _age of about 8970 and getAge of
            // about 30.
            File coverStampFile = new File(getCoverImagePath());
            coverStampFile.setLastModified(TreeMgr.calculateJavaEpochAgeInMillis(age));
            _age = TreeMgr.calculateCurrentAge(coverStampFile);
            coverStampFile = null;
        }
    }

    public final short getRawAge() {
        return _age;
    }

    @Override
	public final int getPaidCnt() {
        // Sums the songs' paid counts afresh on each call.
        int totalCnt = 0;
        for (int i = 0 ; i < _songArray.length; i++) {
            totalCnt += _songArray[i].getPaidCnt();
        }
        return totalCnt;
    }

    @Override
	public final int getSize() {
        // Cached after the first sum; 0 means not computed, so a CD of empty files sums again each
        // time. Song sizes are ints, so a total beyond 2,147,483,647 bytes wraps negative.
        if (_size == 0) {
            for (int i = 0 ; i < _songArray.length; i++) {
                PlayListEntry song = _songArray[i];
                _size += song.getSize();
            }
        }

        return _size;
    }

    @Override
	public final boolean hasMalformedFilenames() {
        for (int i = 0 ; i < _songArray.length ; i++) {
            if (_songArray[i].hasMalformedFilenames()) {
                return true;
            }
        }

        return false;
    }

    public final void setDownloaded() {
        downloaded = Boolean.TRUE;
    }

    @Override
	public final boolean isDownloaded() {
        // In remote mode the result is cached as true once any song is downloaded; setDownloaded
        // also forces true. Local CDs always count as downloaded.
        if (MP3Jukeboxx.bUseRemoteDataSource) {
            if (downloaded == null) {
                boolean hasDownloadedTrack = false;
                for (int i = 0 ; i < _songArray.length ; i++) {
                    if (_songArray[i].isDownloaded()) {
                        hasDownloadedTrack = true;
                        break;
                    }
                }
            
                if (hasDownloadedTrack) {
                    downloaded = Boolean.TRUE;
                }
                else {
                    downloaded = Boolean.FALSE;
                }
            }
            return downloaded;
        }
        else {
            // return true when its a local jukebox
            return true;
        }
    }

    public final PlayListEntry[] getSongList() {
        return _songArray;
    }

    public final void getSongList(List returnList) {
        returnList.clear();

        for (int i = 0, length=_songArray.length ; i < length; i++) {
            returnList.add(_songArray[i]);
        }
    }

    /**
     * Finds a song by track number, or null when none has it.
     */
    public final PlayListEntry getSong(int number) {
        for (int i = 0, length=_songArray.length ; i < length; i++) {
            if (_songArray[i].getTrackNum() == number) {
                return _songArray[i];
            }
        }
        return null;
    }


    //-------------------------
    // Utility Method
    //-------------------------

    @Override
	public final String getDescription() {
        if (description == null) {
            buildDescription();
        }
        return description;
    }

    public void buildDescription() {
        
        // Synchronized on the shared descriptionBuffer. The text is a leading space, the CD number
        // and "-" unless single-click selection is on, then "artist-title", or
        // "title-Compilations" for the compilation artist when the slider is on, then " (genre)"
        // when shown. Example: " 042-Artist-Album (Rock)".
        synchronized(TreeMgr.descriptionBuffer) {
            // build the title pattern, e.g. 1-Deloris-Say You Say Me (Pop), 14-Metallica-Enter Sandman (Rock), 1-Foo Fighters-Everlong (Rock)
            TreeMgr.descriptionBuffer.setLength(0);

            TreeMgr.descriptionBuffer.append(" "); // <<SORTBYTE CHAR>>

            // configure the format for the title
            if (!MP3Jukeboxx.bEnableSingleClickSelection) {
                TreeMgr.descriptionBuffer.append(getCDNumber());
                TreeMgr.descriptionBuffer.append("-");
            }

            String artist = getArtist();
            
            if (MP3Jukeboxx.bEnableAllArtistsSlider && artist.equals("Compilations")) {
                TreeMgr.descriptionBuffer.append(toString());
                TreeMgr.descriptionBuffer.append("-");
                TreeMgr.descriptionBuffer.append("Compilations");
            }
            else {
                TreeMgr.descriptionBuffer.append(artist);
                TreeMgr.descriptionBuffer.append("-");
                TreeMgr.descriptionBuffer.append(toString());
            }

            if (MP3Jukeboxx.bStyleButtonVisible.equals(Boolean.TRUE) || MP3Jukeboxx.bEnableAllArtistsSlider.equals(Boolean.FALSE)) {
                TreeMgr.descriptionBuffer.append(" (");
                TreeMgr.descriptionBuffer.append(getGenre());

                TreeMgr.descriptionBuffer.append(")");
            }

            description = TreeMgr.descriptionBuffer.toString();
		}
    }

    @Override
	public final String getArtist() {
        // The CD folder's parent names the artist: D:\M\Rock\Artist\Album gives "Artist".
        // "Soundtracks" becomes "Compilations", and a path of fewer than two parts gives
        // "Unknown".
        if (artist == null) {
            if (_pathArray.length >= 2) {
                artist = _pathArray[_pathArray.length - 2];
            }
            else {
                artist = "Unknown";
            }

            // soundtracks are compilations
            if (artist.equalsIgnoreCase("Soundtracks")) {
                artist = "Compilations";
            }
        }

        return artist;
    }

    /**
     * Takes effect only with ID3 genres on and the slider off. It also sets metaGenre, so
     * writeMetaData stores it as a Genre= line.
     */
    public final void setGenre(String genre) {
        if (MP3Jukeboxx.bUseID3TagsForGenre) {
            // only used for ID3 genre reading without the all artists slider
            if (!MP3Jukeboxx.bEnableAllArtistsSlider) {
                this.genre = genre;
                this.metaGenre = genre;
            }
        }
    }

    /**
     * Same conditions as setGenre, but metaGenre is left alone, so the genre found in a tag is not
     * written to .metadata.
     */
    public final void setGenreOnly(String genre) {
        if (MP3Jukeboxx.bUseID3TagsForGenre) {
            // only used for ID3 genre reading without the all artists slider
            if (!MP3Jukeboxx.bEnableAllArtistsSlider) {
                this.genre = genre;
            }
        }
    }

    public final void readGenreSongPlayRestrictions(File restrictionsFile) {        
        // Both integer keys must be present to enable restrictions. A full read sets
        // genreRestrictionsLoaded even when a key is missing. A missing file resets the defaults
        // without marking them loaded, so the getters check again on each call. A parse error is
        // logged and leaves loaded false.
        if (restrictionsFile.exists()) {
            BufferedReader reader = null;
            boolean hasRequiredProps = false;
            boolean hasMinOtherGenreProp = false;
            boolean hasMaxThisGenreProp = false;
            try {
                reader = new BufferedReader(new FileReader(restrictionsFile), 512);
                String line = reader.readLine();

                while (line != null) {
                    if (line.startsWith("MinNumberOfOtherGenreSongPlays=")) {
                        minOtherGenrePlays = Integer.parseInt(line.substring(31));
                        hasMinOtherGenreProp = true;
                    }
                    else if (line.startsWith("MaxNumberOfThisGenreSongPlays=")) {
                        maxThisGenrePlays = Integer.parseInt(line.substring(30));
                        hasMaxThisGenreProp = true;
                    }
                    line = reader.readLine();
                }

                if (hasMaxThisGenreProp && hasMinOtherGenreProp) {
                    hasRequiredProps = true;
                }
               
                if (!hasRequiredProps) {
                    MP3Jukeboxx.trace(restrictionsFile.getAbsolutePath() + " was missing one or both of: 'MinNumberOfOtherGenreSongPlays' and/or 'MaxNumberOfThisGenreSongPlays' properties (with integral values)");
                }
                else {
                    enableGenreRestrictions = true;
                }
                    

                genreRestrictionsLoaded = true;
            } catch (Exception ex) {
                MP3Jukeboxx.trace("Error encountered reading genre restrictions file: " + restrictionsFile);
                MP3Jukeboxx.logException(ex);
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                }
                catch (Exception ex) {
                    MP3Jukeboxx.trace("Error encountered closing genre restrictions file resources: " + restrictionsFile);
                    MP3Jukeboxx.logException(ex);
                }
            }
        }
        else {
            enableGenreRestrictions    = false;
            minOtherGenrePlays = 1;
            maxThisGenrePlays  = 1;
        }
    }

    public final boolean getGenreSongPlayRestrictionsLoaded() {
        return genreRestrictionsLoaded;

    }

    public final boolean getEnableGenreSongPlayRestrictions() {
        // The file is read only until one read succeeds; after that the stored flag is returned
        // directly.
        if (!genreRestrictionsLoaded) {
            File restrictionsFile = TreeMgr.getGenreSongRestrictionsFile(this);
            if (restrictionsFile.exists()) {
                readGenreSongPlayRestrictions(restrictionsFile);
            }
            else {
                enableGenreRestrictions = false;
            }

        }

        return enableGenreRestrictions;
    }

    public final int getMinNumberOfOtherGenreSongPlays() {
        if (!genreRestrictionsLoaded) {
            readGenreSongPlayRestrictions(TreeMgr.getGenreSongRestrictionsFile(this));
        }
        return minOtherGenrePlays;
    }

    public final int getMaxNumberOfThisGenreSongPlays() {
        if (!genreRestrictionsLoaded) {
            readGenreSongPlayRestrictions(TreeMgr.getGenreSongRestrictionsFile(this));
        }
        return maxThisGenrePlays;
    }

    public final void setEnableGenreSongPlayRestrictions(boolean enable) {
        enableGenreRestrictions = enable;
    }

    public final void setMinNumberOfOtherGenreSongPlays(int minPlays) {
        minOtherGenrePlays = minPlays;
    }

    public final void setMaxNumberOfThisGenreSongPlays(int maxPlays) {
        maxThisGenrePlays = maxPlays;
    }

    // returns the genre as currently cached, without resolving it
    protected final String getCachedGenre() {
        return genre;
    }
    
    @Override
	public final String getGenre() {
        // With the slider on, the genre is "None". In ID3 mode it comes from the cache for the
        // first song's file, then a Genre= line in .metadata, then that song's tag (remote only
        // once downloaded), else "Unknown". Otherwise the folder layout decides. The result is
        // cached in genre; any exception gives "Unknown".
        try {
            if (genre == null) { 
                String unknownGenre = "Unknown";
                if (!MP3Jukeboxx.bEnableAllArtistsSlider) {
                    if (MP3Jukeboxx.bUseID3TagsForGenre) {
                        PlayListEntry firstSong = _songArray[0];
                        File mp3File = new File(firstSong.getLocalMp3Path());

                        genre = TreeMgr.id3GenreLookup.getGenre((String)TreeMgr.genreLookupMap.get(mp3File));
                        if (MP3Jukeboxx.bDebugMode) {
                            MP3Jukeboxx.trace("Reading genre cache for song: " + mp3File + ": " + genre);
                        }
                        
                        // read metadata first so it wont override the genre
                        if (!isMetaDataLoaded()) {
                            readMetaData();
                        }

                        if (metaGenre != null) {
                            genre = metaGenre;                    
                        }
                    
                        // if the original method does not work, read file tag information
                        if (genre == null) {
                            if (!MP3Jukeboxx.bUseRemoteDataSource || firstSong.isDownloaded()) {
                                try {
                                    // read
                                    AudioFile f = AudioFileIO.read(mp3File);
                                    // extract key value
                                    Tag tag = f.getTag();
                                    if (f instanceof MP3File && tag == null) {
                                        tag = ((MP3File)f).createDefaultTag();
                                    }
            
                                    genre = TreeMgr.id3GenreLookup.getGenre(tag.getFirst(FieldKey.GENRE));
                                }
                                catch (Exception therror) {
                                    genre = unknownGenre;
                                }
                            }
                        }

                        if (genre == null || genre.equals("")) {
                            genre = unknownGenre;
                        }

                        TreeMgr.genreLookupMap.put(mp3File, genre);
                        if (MP3Jukeboxx.bDebugMode) {
                            MP3Jukeboxx.trace("Setting genre cache for song: " + mp3File + " to be: " + genre);
                        }
                    }
                    else {
                        // use the directories for Genre
                        if (MP3Jukeboxx.bUseTopFoldersForGenre) {
                            // set the scanPathArray if it wasnt set yet
                            if (TreeMgr.scanPathArray == null) {
                                TreeMgr.initScanPathArray();
                            }

                            // check to see if the genre lies within the root directory
                            // I.e. O:\Rock\ --> Rock\ (where scanPath=O:\), or if they chose the root folder, or if just one folder
                            if (TreeMgr.scanPathArray.length >= 0 && TreeMgr.scanPathArray.length < _pathArray.length) {
                                // The part just below the scan path: scan path D:\Music with CD
                                // D:\Music\Rock\Artist\Album gives "Rock".
                                genre = _pathArray[TreeMgr.scanPathArray.length];
                            }
                            // check soundtracks first
                            else if (_pathArray.length >= 2 && _pathArray[_pathArray.length - 2].equalsIgnoreCase("Soundtracks")) {
                                genre = _pathArray[_pathArray.length - 2];
                            }
                            // use grand-parents (parent of artist), for sub-directories
                            // RecordClub (i.e. genre)\Bad Fingers (artist)\<some album>
                            else if (_pathArray.length >= 3) {
                                genre = _pathArray[_pathArray.length - 3];
                            }
                            else {
                                genre = unknownGenre;
                            }
                        }
                        else {
                            // check soundtracks first
                            if (_pathArray.length >= 2 && _pathArray[_pathArray.length - 2].equalsIgnoreCase("Soundtracks")) {
                                genre = _pathArray[_pathArray.length - 2];
                            }
                            // use grand-parents (parent of artist), for sub-directories
                            // RecordClub (i.e. genre)\Bad Fingers (artist)\<some album>
                            else if (_pathArray.length >= 3) {
                                genre = _pathArray[_pathArray.length - 3];
                            }
                            else {
                                genre = unknownGenre;
                            }                        
                        }

                        // Folder-based genres are normalized by StringUtils so they compare like
                        // other names; tag-based genres come from id3GenreLookup instead.
                        genre = StringUtils.normalizeString(genre);
                    }                    
                }
                // no genre is used while the all artists slider is enabled
                else {
                    genre = "None";
                }
            }
        }
        catch (Exception ex) {
            // Only the first failure in the run is logged; every failure still caches "Unknown"
            // for this CD.
            genre = "Unknown";
            if (!TreeMgr.isErrorLogged()) {
                TreeMgr.setErrorLogged(true);
                MP3Jukeboxx.logException(ex);
            }
        }

        return genre;

    }

    // returns the grand-parent dir of the CD, regardless of the given ID3 tags
    public final String getSimpleGenre() {
        // Takes the grandparent folder and also stores it as the cached genre, so later getGenre
        // calls return it.
        if (_pathArray.length >= 3) {
            genre = _pathArray[_pathArray.length - 3];
        }
        return genre;
    }

    @Override
	public final String getCDTitle() {
        // The last path part, the CD folder's name.
        if (_pathArray.length > 0) {
            return _pathArray[_pathArray.length-1];
        }
        return _pathArray[_pathArray.length];
    }

    @Override
	public final String toString() {
        return getCDTitle();
    }

    @Override
	public final String getCDNumber() {
        return _cdNumber;
    }

    @Override
	public final int getCDNumberAsInt() {
        return Integer.parseInt(_cdNumber, 10);
    }

    public final void setCDNumber(String number) {
        _cdNumber = number;
    }

    public final void setReleaseDate(String date) {
        // A null or empty date is ignored. Any other text is parsed, and an unparseable one sets
        // the release age to -1.
        if (date != null && date.length() > 0) {
            int daysFromEpoch = -1;
            setReleaseAge(TreeMgr.parseReleaseDate(date));
        }
    }

    public final String getReleaseDate(SimpleDateFormat sdf) {
        return TreeMgr.getDateForReleaseDays(getReleaseAge(), sdf);
    }

    public final void setReleaseAge(short age) {
        _releaseAge = age;
    }

    public final short getReleaseAge() {
        return _releaseAge;
    }

    public String getCoverImagePath() {
        StringBuffer tempSB = new StringBuffer();
        getCoverImagePath(tempSB);
        return tempSB.toString();
    }

    /**
     * Builds its own buffer, so it can be called while the shared static buffers are in use.
     */
    public void getCoverImagePath(StringBuffer buffer) {
        getParentPath(buffer);
        buffer.append("cover.jpg");
    }


    public String getMetadataPath() {
        StringBuffer buffer = new StringBuffer();
        getMetadataPath(buffer);
        return buffer.toString();
    }

    public void getMetadataPath(StringBuffer buffer) {
        getParentPath(buffer);
        buffer.append(".metadata");
    }

    @Override
	public int compareTo(Object otherCd) {
        // CDs compare, equal and hash by their resolved folder. That folder depends on
        // CONTENT_ROOT and remote mode at call time, which sets and the contains check in
        // setDownloadFinished rely on.
        return getParentPath().compareTo(((CDEntry)otherCd).getParentPath());
    }

    @Override
	public boolean equals(Object otherCd) {
        return getParentPath().equals(((CDEntry)otherCd).getParentPath());
    }

    @Override
	public int hashCode() {
        return getParentPath().hashCode();
    }

}

/**
 * This class models song information.
 */
public static class PlayListEntry extends JukeboxEntry implements Comparable
{
    /** Version of this serializable class. */
    private static final long serialVersionUID = 4;
    //
    // The following fields are serializable.
    //
    protected String _name;
    /**
     * Display names come from a .metadata song line or the audio tag; null means they are taken
     * from the file name.
     */
    protected String _displayArtistName;
    protected String _displaySongName;
    // The number of times this song has been played.
    protected short _playedCount;
    // The number of times this song has been paid/requested.
    protected short _paidCount;
    protected CDEntry _parentCd;
    /**
     * 0 means the track number is still unknown; the value is serialized with the song.
     */
    protected short _songNumber;
    protected int _size;
    /**
     * Position of the dash that opens the "-number-" pair in the file name; 0 means none was
     * found. It is a byte, so a dash past index 127 wraps negative, and getArtist and getSong then
     * act as if none was found.
     */
    protected byte _mp3NameIdx = 0;
    
    /**
     * Queue counts are bytes and are not serialized: increments wrap past 127, and each run starts
     * at 0.
     */
    protected transient byte paidQueuedCount;
    protected transient byte queuedCount;
    /**
     * Cached full path, shared by getMp3Path and getLocalMp3Path.
     */
    protected transient String mp3Path;
    protected transient boolean badAudioTag;
    protected transient boolean downloadInProgress;
    protected transient long songPlayedTimestamp;
    protected transient int songLengthSeconds;
    protected transient String username;

    /**
     * Constructor. Creates a song representation.
     * 
     * @param file The file that contains the song data.
     * @param parentCd The parent containing CD.
     */
    public PlayListEntry(File file, CDEntry parentCd)
    {
        // Delegates with false, so the audio tag is read unless the name or metadata already
        // supplied a track number.
        this(file, parentCd, false);
    }
    
    /**
     * Comparable contract implementation.
     */
    public int compareTo(Object obj)
    {
        // Orders by paid count only, so two different songs with equal counts compare as 0 while
        // equals compares their paths.
        int myPaidCnt = this.getPaidCnt();
        int yourPaidCnt = ((PlayListEntry)obj).getPaidCnt();
        
        if (myPaidCnt < yourPaidCnt)
        {
            return -1;
        }
        else if (myPaidCnt == yourPaidCnt)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }
 
    /**
     * Constructor. Creates a song representation.
     * 
     * @param file The file that contains the song data.
     * @param parentCd The parent containing CD.
     * @param badAudioTag True if this file should not be scanned for ID3 tags.
     */
    public PlayListEntry(File file, CDEntry parentCd, boolean badAudioTag)
    {
        // Initialize instance fields.
        username = "Unknown";
        // Track and display names come first from the file name, then, when no number was found,
        // from the CD's metadata map line, then from the audio tag unless skipReadingTag is set or
        // the tag is known to be bad. Zip, cdg and flv files are never opened for tags. A missing
        // or empty tag, or any read error, marks badAudioTag.
        songPlayedTimestamp = 0;
        songLengthSeconds = 0;
        
        _name = file.getName();
        _size = (int)file.length();
        _parentCd = parentCd;
        this.badAudioTag = badAudioTag;
        // Try to parse the artist and song names from the MP3 filename.
        parseNameFields();
        
        // If we couldn't parse the song number from the filename,
        // attempt to retrieve the values from our metadata cache.
        if (_songNumber == 0)
        {
            String metadataValues = parentCd.getMetaValue(_name);
            
            if (metadataValues != null)
            {
                // "Artist/3/Song" splits into three parts. A name containing '/' gives more parts
                // and the line is ignored.
                String[] metadataArray = metadataValues.split("/");

                if ((metadataArray != null) && (metadataArray.length == 3))
                {
                    _displayArtistName = metadataArray[0];
                    
                    try
                    {
                        // A bad number leaves _songNumber 0, but the display artist and title from
                        // the same line are still set.
                        _songNumber = Short.parseShort(metadataArray[1]);
                    }
                    catch (NumberFormatException nfe)
                    {
                        System.err.println("Could not parse song number from metadata: [" + metadataValues + "] for song: [" + file.getAbsolutePath() + "].");
                    }
                    
                    _displaySongName = metadataArray[2];
                }
            }
        }
        
        // If we still don't have the song number, then read it directly
        // from the audio file's tag header.
        if (TreeMgr.skipReadingTag == false)
        {
            if ((_songNumber == 0) && (badAudioTag == false))
            {
                try
                {
                    String path = getLocalMp3Path();
                    String fileName = path.toLowerCase();
                    
                    // Skip over zip, cdg and flv files.
                    if ((fileName.endsWith(".zip") == false) && (fileName.endsWith(".cdg") == false) && (fileName.endsWith(".flv") == false))
                    {
                        AudioFile audio = AudioFileIO.read(new File(path));
                        Tag incomingTag = audio.getTag();

                        if (audio instanceof MP3File)
                        {
                            MP3File mp3File = (MP3File)audio;
                            // For MP3 files the ID3v2.4 view of the tag is preferred when one is
                            // present.
                            Tag tmpTag = mp3File.getID3v2TagAsv24();

                            if (tmpTag != null)
                            {
                                incomingTag = tmpTag;
                            }
                        }

                        if (incomingTag != null)
                        {
                            // The genre from the tag is cached under the path string and set on
                            // the CD only while the CD has no cached genre, so the first song read
                            // decides.
                            if (MP3Jukeboxx.bUseID3TagsForGenre && (parentCd.getCachedGenre() == null))
                            {
                                String genre = TreeMgr.id3GenreLookup.getGenre(incomingTag.getFirst(FieldKey.GENRE));
                                TreeMgr.genreLookupMap.put(path, genre);
                                _parentCd.setGenreOnly(genre);
                                
                                if (MP3Jukeboxx.bDebugMode)
                                {
                                    MP3Jukeboxx.trace("Setting genre cache for song: " + path + " to be: " + genre);
                                }
                            }

                            String artist = incomingTag.getFirst(FieldKey.ARTIST);
                            String song = incomingTag.getFirst(FieldKey.TITLE);
                            String songNumber = incomingTag.getFirst(FieldKey.TRACK);
                            //
                            // Validate song number.
                            //
                            short songNum = 0;

                            if ((songNumber != null) && (songNumber.trim().length() > 0))
                            {
                                try
                                {
                                    songNum = Short.parseShort(songNumber, 10);
                                }
                                catch (Exception e)
                                {
                                    System.out.println("Could not get track number from tag: " + path);
                                }
                            }

                            if ((artist != null) && (artist.trim().length() > 0))
                            {
                                // Trim the artist name for display.
                                artist = artist.trim();
                                _displayArtistName = artist;                
                            }

                            if ((song != null) && (song.trim().length() > 0))
                            {
                                song = song.trim();
                                _displaySongName = song;
                            }

                            if (songNum > 0)
                            {
                                _songNumber = songNum;
                            }

                            // If at least one of these fields contains text.
                            if (((artist != null) && (artist.trim().length() != 0)) ||
                                    ((song != null) && (song.trim().length() != 0)))
                            {
                                // The tag values are stored in the CD's metadata map in the same
                                // artist/track/title form readMetaData loads from .metadata.
                                if (songNum > 0)
                                {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(artist);
                                    sb.append('/');
                                    sb.append(songNum);
                                    sb.append('/');
                                    sb.append(song);
                                    parentCd.metaDataMap.put(_name, sb.toString());
                                }
                            }
                            else
                            {
                                this.badAudioTag = true;
                            }
                        }
                        else
                        {
                            this.badAudioTag = true;
                        }
                    }

                }
                catch (Exception e)
                {
                    this.badAudioTag = true;
                }
            }
        }
    }

    /**
     * Override.
     */
    public int hashCode()
    {
        // Based on the local path, which is cached after first use, so the hash stays the same
        // while the entry sits in a set.
        return getLocalMp3Path().hashCode();
    }

    /**
     * Override.
     */
    public boolean equals(Object obj)
    {
        boolean equals = false;

        if (obj instanceof PlayListEntry)
        {
            PlayListEntry entry = (PlayListEntry)obj;
            equals = getLocalMp3Path().equals(entry.getLocalMp3Path());
        }

        return equals;
    }
    
    /**
     * Sets the username (aka, requester) who requested this song.
     * 
     * @param username Set the username (aka, requester) who requested this song.
     */
    public final void setUsername(String username)
    {
        this.username = username;
    }
    
    /**
     * Gets the username (aka, requester) who requested this song.
     */
    public final String getUsername()
    {
        return username;
    }
    
    /**
     * Called by the background purge after it deletes the file.
     */
    final void setDownloaded(boolean isDownloaded)
    {
        this.downloaded = isDownloaded;
    }

    /**
     * Override. Determines whether the song is stored on the
     * local disk or if it's only available via a remote http: server.
     */
    public final synchronized boolean isDownloaded()
    {
        // In remote mode the song counts as downloaded when its file exists and is at least the
        // recorded size; the answer is cached. Synchronized with the download methods, so a check
        // cannot interleave with setDownloadFinished.
        if (MP3Jukeboxx.bUseRemoteDataSource)
        {
            if (downloaded == null)
            {
                String path = getLocalMp3Path();
                File mp3 = new File(path);

                boolean fileExists = mp3.exists();
                boolean fileSizeCorrect = false;

                if (fileExists == true)
                {
                    if (mp3.length() >= _size)
                    {
                        fileSizeCorrect = true;
                    }

                    if (fileSizeCorrect == true)
                    {
                        // This song has been completely downloaded.
                        downloaded = Boolean.TRUE;
                    }
                    else
                    {
                        downloaded = Boolean.FALSE;
                    }
                }
                else
                {
                    downloaded = Boolean.FALSE;
                }

                fileExists = fileSizeCorrect = false;
                mp3 = null;
            }

            return downloaded.booleanValue();
        }
        else
        {
            // Not using remote data source. So must be local.
            return true;
        }
    }

    /**
     * Signals that a download operation has started.
     */
    public final synchronized void setDownloadStarted()
    {
        System.out.println("Download started for: " + getLocalMp3Path());
        // With lt 1 or below and a remote source, a CD with nothing downloaded gets an empty CD
        // number. setDownloadFinished looks for that empty number to add the CD to the catalog.
        if ((MP3Jukeboxx.lt <= 1) && MP3Jukeboxx.bUseRemoteDataSource)
        {
            if (getParentCd().isDownloaded() == false)
            {
                getParentCd().setCDNumber("");
            }
        }
        downloadInProgress = true;
    }

    /**
     * Signals that a download operation has finished. Also marks
     * the parent CD as downloaded.
     */
    public final synchronized void setDownloadFinished()
    {
        // Marks the song and its CD downloaded. If the parent carries the empty-number marker, the
        // CD joins the live cdList once, the list is sorted and indexed again, which renumbers
        // every CD, and the panels are refreshed.
        if (MP3Jukeboxx.bDebugMode)
        {
            MP3Jukeboxx.trace("Download finished for: " + getLocalMp3Path());
        }
        downloadInProgress = false;
        downloaded = Boolean.TRUE;
        getParentCd().setDownloaded();
        
        if ((MP3Jukeboxx.lt <= 1) && MP3Jukeboxx.bUseRemoteDataSource && getParentCd().getCDNumber().equals(""))
        {
            CDEntry cd = getParentCd();

            if (MP3Jukeboxx.bDebugMode)
            {
                MP3Jukeboxx.trace("Adding CD: " + cd.getDescription() + " to jukebox CD list.");
            }

            // Add the CD to the tree manager's CD list.
            if ((MP3Jukeboxx.mp3Jukeboxx != null) && (MP3Jukeboxx.mp3Jukeboxx.getTreeMgr() != null))
            {
                ArrayList<CDEntry> cdArrayList = MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().getCdArrayList();

                if (cdArrayList.contains(cd) == false)
                {
                    cdArrayList.add(cd);
                }

                MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().sortAndIndexCds();
            }

            if (MP3Jukeboxx.mp3Jukeboxx != null)
            {
                MP3Jukeboxx.mp3Jukeboxx.performListResets(false);
                MP3Jukeboxx.mp3Jukeboxx.resetCDPanels(this);
            }
        }
    }

    /**
     * Cancels the download in progress and schedules the local
     * file for deletion when the JVM exits.
     */
    public final synchronized void cancelDownload()
    {
        downloadInProgress = false;
        // The partial file is deleted only when the program exits. The cached downloaded value is
        // not changed.
        File tempMp3File = new File(getLocalMp3Path());
        tempMp3File.deleteOnExit();
    }
    
    /**
     * Flag indicating if a download is in progress.
     */
    public final synchronized boolean isDownloadInProgress()
    {
        return downloadInProgress;
    }
    
    /**
     * Determines whether this song is known to have a bad audio tag header.
     * 
     * @return Returns true if so. Otherwise returns false.
     */
    public boolean hasBadAudioTag()
    {
        return badAudioTag;
    }
    
    /**
     * Resets this item's description.
     */
    public void resetDescription()
    {
        super.description = null;
    }

    /**
     * Override.
     */
    public final boolean hasExplicitLyrics()
    {
        return _parentCd.hasExplicitLyrics();
    }
    
    /**
     * Retrieves the number of days that the parent CD has been in the
     * jukebox.
     * 
     * @return Returns the number of days that the parent CD has been in the
     * jukebox.
     */
    public final int getAge()
    {
        int retVal = _parentCd.getAge();
        return retVal;
    }

    /**
     * Retrieves the number of days that the local file has lived on the machine.
     * 
     * @return Returns the number of days that the local file has been
     * on the local file system.
     */
    public final int getLocalFileAge()
    {
        // Get the current timestamp.
        long currTs = (System.currentTimeMillis());
        // Whole days since the file was last modified. A missing file reports 0, which gives the
        // days since 1970.
        File file = new File(getLocalMp3Path());
        // Get the local file's last modification timestamp.
        long lastModifiedMs = file.lastModified();
        // Calculate the file's age in days.
        int numDays = (int)((currTs - lastModifiedMs) / 86400000L);

        return numDays;
    }

    /**
     * Gets the number of user who have queued this song
     * for play.
     */
    public final int getQueuedCnt()
    {
        return (int) queuedCount;
    }

    /**
     * Sets the number of user who have queued this song
     * for play.
     */
    public final void setQueuedCnt(int count)
    {
        // The cast to byte wraps counts above 127.
        this.queuedCount = (byte)count;
    }

    /**
     * Resets the number of user who have queued this song
     * for play.
     */
    public final void resetQueuedCnt()
    {
        queuedCount = 0;
    }

    /**
     * Increments the number of users who have queued this song
     * for play.
     */
    public final void incrementQueuedCnt()
    {
        // Incrementing past 127 wraps to -128; decrementCount only clamps at zero on the way down.
        queuedCount++;
    }

    /**
     * Decrements the number of users who have queued this song
     * for play.
     */
    public final void decrementQueuedCnt()
    {
        // Never goes below 0; a negative count left by a wrap is reset to 0.
        if (queuedCount > 0)
        {
            queuedCount--;
        }
        else
        {
            queuedCount = 0;
        }
    }

    /**
     * Gets the number of paid users who have queued this song
     * for play.
     */
    public final int getPaidQueuedCnt()
    {
        return (int) paidQueuedCount;
    }

    /**
     * Sets the number of paid users who have queued this song
     * for play.
     */
    public final void setPaidQueuedCnt(int count)
    {
        this.paidQueuedCount = (byte)count;
    }

    /**
     * Resets the number of paid users who have queued this song
     * for play.
     */
    public final void resetPaidQueuedCnt()
    {
        paidQueuedCount = 0;
    }

    /**
     * Increments the paid number of users who have queued this song
     * for play.
     */
    public final void incrementPaidQueuedCnt()
    {
        paidQueuedCount++;
    }

    /**
     * Decrements the paid number of users who have queued this song
     * for play.
     */
    public final void decrementPaidQueuedCnt()
    {
        if (paidQueuedCount > 0)
        {
            paidQueuedCount--;
        }
        else
        {
            paidQueuedCount = 0;
        }
    }

    /**
     * Override.
     *
     * @return Override.
     */
    public final int getPlayedCnt()
    {
        return (int)_playedCount;
    }

    /**
     * Sets the number of times this song has been played.
     */
    public final void setPlayedCnt(int cnt)
    {
        // The cast to short wraps counts above 32,767.
        _playedCount = (short) cnt;
    }

    /**
     * Increments the number of times this song has been played.
     */
    public final void incrementPlayedCnt()
    {
        _playedCount++;
    }

    /**
     * Resets the number of times this song has been played.
     */
    public final void resetPlayedCnt()
    {
        _playedCount = 0;
    }

    /**
     * Override.
     *
     * @return Override.
     */
    public final int getPaidCnt()
    {
        return (int)_paidCount;
    }

    /**
     * Sets the number of times this song has been requested.
     */
    public final void setPaidCnt(int cnt)
    {
        // The cast to short wraps counts above 32,767.
        _paidCount = (short) cnt;
    }

    /**
     * Increments the number of times this song has been requested.
     */
    public final void incrementPaidCnt()
    {
        _paidCount++;
    }

    /**
     * Resets the number of times this song has been requested.
     */
    public final void resetPaidCnt()
    {
        _paidCount = 0;
    }

    /**
     * Gets the parent CD of this song.
     *
     * @return Return the CD parent of this song.
     */
    public final CDEntry getParentCd()
    {
        return _parentCd;
    }

    /**
     * Gets the fully qualified path to this song.
     *
     * @return Returns the fully qualified path of this item.
     */
    public final String getMp3Path()
    {
        // Shares the mp3Path cache with getLocalMp3Path, so whichever runs first fixes the cached
        // value. This one always prefixes the parent path.
        if (mp3Path == null)
        {
            mp3Path = getParentPath() + _name;
        }
        
        return mp3Path;
    }
    
    /**
     * Gets the fully qualified path to this song.
     *
     * @param path Returns the fully qualified path of this item
     * into parameter "path" in non-aggregated manner.
     */
    public final void getMp3Path(StringBuffer path)
    {
        if (mp3Path == null)
        {
            mp3Path = getParentPath() + _name;
        }
        
        path.append(mp3Path);
    }

    /**
     * Gets the local path to this song's file. If the name already holds
     * an absolute path with a drive letter, the path will be merely _name.
     *
     * @return Returns the fully qualified local path of this file.
     */
    public final String getLocalMp3Path()
    {
        if (mp3Path == null)
        {
            // A name with a colon at index 1, such as "C:\x.mp3", is already absolute and is used
            // as it is.
            if (_name.indexOf(':') == 1)
            {
                mp3Path = _name;
            }
            else
            {
                TreeMgr.localPathBuffer.setLength(0);
                
                getParentPath(TreeMgr.localPathBuffer);

                TreeMgr.localPathBuffer.append(_name);
                mp3Path = TreeMgr.localPathBuffer.toString();
            }
        }

        return mp3Path;
    }
    
    /**
     * Gets the file extension for this song's mp3 file in lowercase.
     * 
     * @return Returns the file extension for this song's mp3 file in 
     * lowercase.
     */
    public final String getFileExtension()
    {
        // Includes the dot and is lowercased; "" when there is no dot or the name starts with it.
        String fileExt = "";
        int dotOffset = _name.lastIndexOf('.');
        
        if (dotOffset > 0)
        {
            fileExt = _name.substring(dotOffset).toLowerCase();
        }

        return fileExt;
    }
    
    /**
     * Determines if this song file is audio or video.
     * 
     * @return Returns true if this song file is video. Otherwise returns false.
     */
    public final boolean isVideoMedia()
    {
        // .mp3 and .wma are audio, and five fixed extensions are video. Anything else is asked of
        // the player manager, and only when the main window exists.
        String fileExt = "";
        int dotOffset = _name.lastIndexOf('.');
        boolean retVal = false;
        
        if (dotOffset > 0)
        {
            fileExt = _name.substring(dotOffset).toLowerCase();
            
            // Is this an audio file?
            if ((fileExt.equals(".mp3") == false) && (fileExt.equals(".wma") == false))
            {
                // Check the hardcoded list of video extensions first.
                if ((fileExt.equals(".avi") == true) || 
                    (fileExt.equals(".mp4") == true) || 
                    (fileExt.equals(".mov") == true) || 
                    (fileExt.equals(".flv") == true) || 
                    (fileExt.equals(".wmv") == true))
                {
                    retVal = true;
                }
                else if (MP3Jukeboxx.mp3Jukeboxx != null)
                {
                    // Otherwise ask the player manager.
                    retVal = MP3Jukeboxx.mp3Jukeboxx.getPlayerMgr().getSupportedVideoFileExtensions().contains(fileExt);
                }
            }
        }
        
        return retVal;
    }

    /**
     * Returns the file name of this MP3 file.
     *
     * @return Override.
     */
    public final String toString()
    {
        return _name;
    }

    /**
     * Get the file size of this MP3 file.
     *
     * @return See method description.
     */
    public final int getSize()
    {
        return _size;
    }

    /**
     * Sets the song's file name directly. Note that this method
     * will invalidate all of the song's fields that are construed
     * from it (e.g., artistName & songName), so make sure that
     * only the fields that are known to be constructed from the
     * song name (e.g., artist name and song number) are user
     * prior to us changing those fields.
     *
     * @param name The new song file name.
     */
    public final void setName(String name)
    {
        // The new name.
        _name = name;
        // Force re-parsing of song information.
        this._displayArtistName = null;
        this._displaySongName = null;
        // parseNameFields only assigns on a match, so the previous track number and _mp3NameIdx
        // stay when the new name has no dash pair holding digits.
        parseNameFields();
        // Reset the description since we changed the name.
        resetDescription();
        // Force rebuilding of the absolute local path.
        mp3Path = null;
    }

    /**
     * Display name for the song, without its artist.
     *
     * @return See method description.
     */
    public final String getSongDisplayName()
    {
        return _displaySongName;
    }

    /**
     * Display name for the artist.
     *
     * @return See method description.
     */
    public final String getArtistDisplayName()
    {
        return _displayArtistName;
    }

    void setArtistDisplayName(String displayArtistName)
    {
        this._displayArtistName = displayArtistName;
    }

    void setSongDisplayName(String displaySongName)
    {
        this._displaySongName = displaySongName;
    }

    /**
     * Searches the file name for a track number enclosed by two dashes
     * and records it along with the offset of the leading dash.
     */
    private final void parseNameFields()
    {
        // Finds the first pair of dashes enclosing only digits. "Artist - 03 - Song.mp3" gives
        // track 3 at dash 7. "A-B-07-Song.mp3" rejects "B", moves to the next pair and gets 7 at
        // dash 3. "A--Song.mp3" has nothing between the dashes, parseShort fails and the result is
        // 0.
        int dashOffset1 = _name.indexOf('-');
        int dashOffset2 = -1;

        if (dashOffset1 != -1)
        {
            dashOffset2 = _name.indexOf('-', dashOffset1 + 1);
        }

        // If this song has two dashes in its name.
        if ((dashOffset1 != -1) && (dashOffset2 != -1))
        {
            boolean foundDigit = false;

            // While we haven't been able to find a track number
            while (foundDigit == false)
            {
                // Extract the track number substring.
                String songNumStr = _name.substring(dashOffset1 + 1, dashOffset2).trim();

                try
                {
                    // Determines whether this string contains an int.
                    boolean hasDigits = true;

                    if (songNumStr.startsWith(" ") || songNumStr.endsWith(" "))
                    {
                        songNumStr = songNumStr.trim();
                    }

                    int songNumLen = songNumStr.length();

                    for (int k = 0; k < songNumLen; k++)
                    {
                        if (Character.isDigit(songNumStr.charAt(k)) == false)
                        {
                            hasDigits = false;
                            break;
                        }
                    }

                    if (hasDigits == true)
                    {
                        // Numbers above 32,767 also fail here and take the catch below, leaving
                        // the track unknown.
                        _songNumber = Short.parseShort(songNumStr, 10);
                        foundDigit = true;
                        _mp3NameIdx = (byte)dashOffset1;
                    }
                    else
                    {
                        // This dash offset does not represent the number of
                        // the song. Try setting it to be the 2nd dash offset.
                        dashOffset1 = dashOffset2;
                        // Now try the next dash offset.
                        dashOffset2 = _name.indexOf('-', dashOffset1 + 1);

                        if (dashOffset2 == -1)
                        {
                            // No more dash pairs; stop searching.
                            foundDigit = true;
                        }
                    }
                }
                catch (NumberFormatException nfe)
                {
                    // The text between the dashes could not be parsed
                    // as a track number (e.g., empty or out of range).
                    _songNumber = 0;
                    _mp3NameIdx = 0;
                    foundDigit = true;
                }
            }
        }
    }
    
    /**
     * Determines whether this MP3 file's name is malformed
     * such that we cant determine the song's artist and name.
     * See the parseNameFields() method for more information.
     */
    public final boolean hasMalformedFilenames()
    {
        // Also true for a name starting with a dash, such as "-03-Song.mp3", because the dash
        // index is then 0.
        boolean retVal = false;
        
        // If _mp3NameIdx is 0, it's a sign that we've not found 2
        // hyphens in the file name.
        if (_mp3NameIdx == 0)
        {
            // The name is malformed.
            retVal = true;
        }
        
        return retVal;
    }

    /**
     * Sets the track number of the song.
     *
     * @param trackNum The track number associated with this song.
     */
    public final void setTrackNum(int trackNum)
    {
        // The cast to short wraps values above 32,767.
        _songNumber = (short) trackNum;
    }

    /**
     * Gets the track number of the song. If the song number is not
     * yet known, we resort to this song's position within the parent
     * CD's songs.
     *
     * @return See method description.
     */
    public final int getTrackNum()
    {
        // An unknown track (0) falls back to the 1-based position of this object in the CD's
        // array. It stays 0 when the array is null or the entry is not in it.
        int trackNum = _songNumber;

        if (trackNum == 0)
        {
            // Try to obtain the song number from this song's position
            // in the parent CD.
            PlayListEntry songs[] = getParentCd().getSongs();

            if (songs != null)
            {
                int songsLen = songs.length;

                for (int k = 0; k < songsLen; k++)
                {
                    if (songs[k] == this)
                    {
                        // Arrays are 0 based. Songs are 1 based. :)
                        return (k + 1);
                    }
                }
            }
        }

        return trackNum;
    }

    /**
     * Gets the track number of the song as a string. If the song number
     * is not yet known, we resort to this song's position within the
     * parent CD's songs.
     *
     * @return See method description.
     */
    public final String getTrackNumAsString()
    {
        // Only 1 to 9 gain a leading zero; 10 to 20 equal the plain form, 21 gives "21" and 0
        // gives "0".
        int trackNum = getTrackNum();
        String trackNumStr;
        
        // Track numbers 1 to 20 are returned as two-digit strings.
        switch(trackNum)
        {
            case 1:
                trackNumStr = "01";
                break;
            case 2:
                trackNumStr = "02";
                break;
            case 3:
                trackNumStr = "03";
                break;
            case 4:
                trackNumStr = "04";
                break;
            case 5:
                trackNumStr = "05";
                break;
            case 6:
                trackNumStr = "06";
                break;
            case 7:
                trackNumStr = "07";
                break;
            case 8:
                trackNumStr = "08";
                break;
            case 9:
                trackNumStr = "09";
                break;
            case 10:
                trackNumStr = "10";
                break;
            case 11:
                trackNumStr = "11";
                break;
            case 12:
                trackNumStr = "12";
                break;
            case 13:
                trackNumStr = "13";
                break;
            case 14:
                trackNumStr = "14";
                break;
            case 15:
                trackNumStr = "15";
                break;
            case 16:
                trackNumStr = "16";
                break;
            case 17:
                trackNumStr = "17";
                break;
            case 18:
                trackNumStr = "18";
                break;
            case 19:
                trackNumStr = "19";
                break;
            case 20:
                trackNumStr = "20";
                break;
            default:
                trackNumStr = Integer.toString(trackNum, 10);
        }
        
        return trackNumStr;
    }

    /**
     * Gets the track number of the song and appends it to the end of
     * the provided StringBuffer object. If the song number is not
     * yet known, we resort to this song's position within the parent
     * CD's songs.
     *
     * @param buf The caller shall provide us with a StringBuffer in
     * which this data should be stored.
     */
    public final void getTrackNum(StringBuffer buf)
    {
        buf.append(getTrackNumAsString());
    }

    /**
     * Gets the song name to be used by the GUI. This string is constructed
     * the first time this method is called and cached thereafter.
     * <br>
     * The string for display is created as follows.
     * <br>
     * If this song is in a compilation album:
     * <br>
     * songNumber + '-' + song + '-' + artist, or <br>
     * songNumber + '-' + artist + '-' + song (depending on user's preference).<br>
     * <br>
     * If this song is not in compilation album:
     * <br>
     * songNumber + - + song<br>
     *
     * @return See method description.
     */
    public final String getDescription()
    {
        // Builds "03-Song", or for a compilation "03-Song-Artist" or "03-Artist-Song" depending on
        // the display flag, then normalizes it. It uses the shared scratchBuffer, and the result
        // is cached until resetDescription.
        if (description == null)
        {
            synchronized(this)
            {
                TreeMgr.scratchBuffer.setLength(0);
                getTrackNum(TreeMgr.scratchBuffer);
                TreeMgr.scratchBuffer.append("-");
                // Decide how to display this song, depending on whether
                // it's a compilation song.
                if (_parentCd.getIsInCompilation() == true)
                {
                    if (MP3Jukeboxx.bDisplaySongFirstOnCompilation.equals(Boolean.TRUE))
                    {
                        // Display as songNumber - song - artist.
                        getSong(TreeMgr.scratchBuffer);
                        TreeMgr.scratchBuffer.append("-");
                        getArtist(TreeMgr.scratchBuffer);
                    }
                    else
                    {
                        // Display as songNumber - artist - song.
                        getArtist(TreeMgr.scratchBuffer);
                        TreeMgr.scratchBuffer.append("-");
                        getSong(TreeMgr.scratchBuffer);
                    }
                }
                else
                {
                    getSong(TreeMgr.scratchBuffer);
                }
                
                // Normalizing keeps the description in the same form as getArtist and getSong,
                // which normalize too.
                description = StringUtils.normalizeString(TreeMgr.scratchBuffer.toString());
            }
        }
        
        return description;
    }
    
    /**
     * Gets the index within this song's file name that divides it's artist 
     * name from its song name. That is, its artist name is name.substring(0, mp3NameIdx),
     * and its song name is name.substring(mp3NameIdx + 1...).
     * <br>
     * If this value is 0, then we haven't been able to find the 
     * 2 dashes in this song's file name.
     * 
     * @return Return the index within this song's file name that divides it's artist 
     * name from its song name.
     */
    int getMp3NameIdx()
    {
        return _mp3NameIdx;
    }

    /**
     * Override.
     *
     * @return Override.
     */
    public final String getArtist()
    {
        // Fills the shared sb buffer, so the result is copied out before another caller reuses sb.
        TreeMgr.sb.setLength(0);
        getArtist(TreeMgr.sb);
        return StringUtils.normalizeString(TreeMgr.sb.toString());
    }
    
    /**
     * Override.
     *
     * @param sb Override.
     */
    public final void getArtist(StringBuffer sb)
    {
        // Display artist first, else the file name text before _mp3NameIdx trimmed, so "Artist -
        // 03 - Song.mp3" gives "Artist", else the CD folder's artist.
        if (_displayArtistName != null)
        {
            sb.append(_displayArtistName);
        }
        else
        {
            if (_mp3NameIdx > 0)
            {
                StringUtils.substringAndTrim(_name, 0, _mp3NameIdx, sb);
            }
            else
            {
                sb.append(_parentCd.getArtist());
            }
        }
    }

    /**
     * Override.
     *
     * @return Override.
     */
    public final String getSong()
    {
        TreeMgr.sb.setLength(0);
        getSong(TreeMgr.sb);
        return StringUtils.normalizeString(TreeMgr.sb.toString());
    }

    /**
     * Override.
     *
     * @param sb Override.
     */
    public final void getSong(StringBuffer sb)
    {
        // Takes the text after the dash that closes the track number, skipping one following
        // space, up to the last four characters. "Artist - 03 - Song.mp3" gives "Song". Without a
        // closing dash the whole text after _mp3NameIdx is used.
        if (_displaySongName != null)
        {
            sb.append(_displaySongName);
        }
        else
        {
            if (_mp3NameIdx > 0)
            {
                try
                {
                    boolean foundDash = false;
                    boolean foundChar = false;

                    // The last four characters are dropped, the extension for names like x.mp3.
                    int end = _name.length() - 4;

                    for (int k = _mp3NameIdx + 1; k < end; k++)
                    {
                        if ((foundDash == false) && (_name.charAt(k) == '-'))
                        {
                            foundDash = true;
                        }
                        else if (foundDash == true)
                        {
                            if ((foundChar == false) && (_name.charAt(k) == ' '))
                            {
                                // Eat white space following the dash character.
                                foundChar = true;
                            }
                            else
                            {
                                // Append this character to the user's string buffer.
                                foundChar = true;

                                try
                                {
                                    sb.append(_name.charAt(k));
                                }
                                catch (Exception e)
                                {
                                    sb.append(String.valueOf(_name.charAt(k)));
                                }
                            }
                        }
                    }

                    if (foundDash == false)
                    {
                        StringUtils.substring(_name, _mp3NameIdx + 1, _name.length() - 4, sb);
                    }
                }
                catch (StringIndexOutOfBoundsException e)
                {
                    try
                    {
                        StringUtils.substring(_name, _mp3NameIdx + 1, _name.length() - 4, sb);
                    }
                    catch (Exception e1)
                    {
                        sb.append(_name);
                    }
                }
            }
            else
            {
                // No track number was found between two dashes in the
                // file name, so use the name without its extension.
                sb.append(_name.substring(0, _name.length() - 4));
            }
        }
    }

    /**
     * Gets the root directory of the parent CD.
     *
     * @return See method description.
     */
    public final String getRoot()
    {
        // Element 0 of the CD's split path: the drive on Windows, "" for an absolute Unix path.
        return _parentCd.getPath()[0];
    }

    /**
     * Gets the parent CD's Genre.
     *
     * @return See method description.
     */
    public final String getGenre()
    {
        // "None" while the all-artists slider is on, otherwise the parent CD's genre.
        String genre = "None";

        if (MP3Jukeboxx.bEnableAllArtistsSlider == false)
        {
            genre = _parentCd.getGenre();
        }

        return genre;
    }

    /**
     * Gets the parent CD's Genre.
     *
     * @param sb The StringBuffer object in which the genre is to
     * be written.
     */
    public final void getGenre(StringBuffer sb)
    {
        if (MP3Jukeboxx.bEnableAllArtistsSlider == false)
        {
            sb.append(_parentCd.getGenre());
        }
        else
        {
            sb.append("None");
        }
    }

    /**
     * Gets the parent CD's description.
     *
     * @return See method description.
     */
    public final String getCDTitle()
    {
        return _parentCd.toString();
    }

    /**
     * Gets the parent CD's album number.
     *
     * @return See method description.
     */
    public final String getCDNumber()
    {
        return _parentCd.getCDNumber();
    }

    /**
     * Gets the parent CD's album number.
     *
     * @return See method description.
     */
    public final int getCDNumberAsInt()
    {
        return _parentCd.getCDNumberAsInt();
    }

    /**
     * Deletes the song from the local filesystem.
     */
    public void delete()
    {
        // Deletes only the song file; the result is not checked and the cached downloaded value
        // stays as it was.
        StringBuffer sb = new StringBuffer();
        // Get the parent CD's directory.
        getParentPath(sb);
        sb.append(_name);
        String path = sb.toString();
        File file = new File(path);
        file.delete();
    }

    /**
     * Gets the URL of the parent CD's directory
     * on a remote data source.
     *
     * @return See method description.
     */
    public final String getRemotePath()
    {
        // The URL of the CD folder: the remote host, then each folder part after the drive,
        // escaped by urlClean.
        StringBuffer buf = new StringBuffer(64);
        buf.append("http://" + MP3Jukeboxx.remoteDataSourceUrl);
        // Get the path to the parent CD.
        String path[] = getParentCd().getPath();
        // Skip element 0, the root; the remote URL takes its place.
        for (int i = 1; i < path.length; i++)
        {
            buf.append("/");
            buf.append(TreeMgr.urlClean(path[i]));
        }

        return buf.toString();
    }

    /**
     * Gets the path leading to the MP3 file stored in this PlayListEntry.
     *
     * @return See method description.
     */
    public final String getParentPath()
    {
        // Fills the shared scratchBuffer, so calling it while scratchBuffer holds a description
        // being built would overwrite that text.
        TreeMgr.scratchBuffer.setLength(0);
        getParentPath(TreeMgr.scratchBuffer);
        return (TreeMgr.scratchBuffer.toString());
    }

    /**
     * Gets the path leading to the MP3 file stored in this PlayListEntry
     * and appends it to the caller's StringBuffer object.
     *
     * @param parentPath The caller's StringBuffer object to which
     * we should append the this PlayListEntry's path.
     */
    public final void getParentPath(StringBuffer parentPath)
    {
        // Get the path to the CD in which this MP3 resides.
        String path[] = _parentCd.getPath();

        // Local mode on Windows: element 0 becomes CONTENT_ROOT when that is set and element 0
        // does not start with it, so [E:, Music, A] with CONTENT_ROOT "D:" gives "D:\Music\A\".
        // Other systems append the parts as they are. Every part is followed by a separator.
        if (MP3Jukeboxx.bUseRemoteDataSource == false)
        {
            // Traverse the path, adding each element of it to the
            // caller's StringBuffer object.
            for (int i = 0; i < path.length; ++i)
            {
                if ((i == 0) && (MP3Jukeboxx.osName.startsWith("Windows")))
                {
                    String tmpPath = path[0];

                    // If an absolute path to the content has been specified,
                    // and the path item doesn't contain the absolute path.
                    if ((TreeMgr.CONTENT_ROOT != null) && 
                        (tmpPath.startsWith(TreeMgr.CONTENT_ROOT) == false))
                    {
                        // Use the configured content root in place of element 0.
                        parentPath.append(TreeMgr.CONTENT_ROOT);
                    }
                    else
                    {
                        // Preserve element 0 as-is.
                        parentPath.append(path[i]);
                    }
                }
                else
                {
                    parentPath.append(path[i]);
                }

                parentPath.append(File.separator);
            }
        }
        else
        {
            // We're using remote data source for content, so the local
            // copy lives under the scan paths.
            parentPath.append(MP3Jukeboxx.scanPaths);
            parentPath.append(File.separator);

            for (int i = 1; i < path.length; i++)
            {
                parentPath.append(path[i]);
                parentPath.append(File.separator);
            }
        }
    }

    /** The number of minutes since last song play. */
    public int getNumberOfMinutesSinceLastSongPlay()
    {
        // A song with no recorded play reports 10,080 minutes. The timestamp is not serialized, so
        // every song reports that after a restart.
        int numMinutesSinceLastPlay = 7 * 24 * 60;
        
        if (this.songPlayedTimestamp > 0)
        {
            numMinutesSinceLastPlay = (int)Math.floor((System.currentTimeMillis() - this.songPlayedTimestamp) / (60.0 * 1000));
        }
        
        return numMinutesSinceLastPlay;
    }
    
    /** 
     * Sets the song play timestamp to the current time in milliseconds.
     */
    public void setSongPlayedTimestamp()
    {
        this.songPlayedTimestamp = System.currentTimeMillis();
    }

    /**
     * Gets the song's length in seconds.
     * 
     * @return The song's length in seconds.
     */
    public int getSongLengthInSeconds()
    {
        if (this.songLengthSeconds == 0)
        {
            // Estimates seconds by multiplying the file size by a fixed factor: a 4,000,000-byte
            // file gives 169. A missing file gives 0, which counts as unknown, so it is computed
            // again on the next call.
            long fileSize = (new File(getLocalMp3Path())).length();
            // Approximate the number of seconds in this song from
            // the file size.
            this.songLengthSeconds = (int)(0.000042416227594659707903638034823056 * (double)fileSize);
            fileSize = 0;
        }
        
        return this.songLengthSeconds;
    }
    
    /**
     * Sets the song's length in seconds.
     */
    public void setSongLengthInSeconds(int songLengthInSeconds)
    {
        this.songLengthSeconds = songLengthInSeconds;
    }
}

/**
 * Serializable PlayListEntry with two more string fields. Scans and statistics rebuilds create it
 * instead of PlayListEntry when lt is 0 or below, and the statistics file stores and restores its
 * ISRC value.
 */
public static class AscapPlayListEntry extends PlayListEntry
  {
    private static final long serialVersionUID = 4L;

    private String _isrc;
    private String _ascapTCode;
    
    /**
     * The third argument is passed on as the bad-audio-tag flag, so true skips reading the tag.
     */
    public AscapPlayListEntry(
      final File             localArtFile,
      final CDEntry          parentEntry,
            boolean          bLocal)
      {
        super(localArtFile, parentEntry, bLocal);
      }
    
    public final String getISRC()
      {
        return _isrc;
      }
    
    public final void setISRC(
      String isrc)
      {
        _isrc = isrc;
      }
    
    public final String getAscapTCode()
      {
        return _ascapTCode;
      }
    
    public final void setAscapTCode(
      String ascapTCode)
      {
        _ascapTCode = ascapTCode;
      }
  }
}
