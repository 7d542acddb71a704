package com.talsarel.jukeanator.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.talsarel.jukeanator.TestLibrary;
import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.OrderedProperties;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.talsarel.jukeanator.view.ProgressFrame;

/**
 * The model's jobs through TreeMgr: scanning a music folder into CDs and songs, and the rules the
 * other jobs rest on (song order, CD order, jukebox numbers, play statistics on disk).
 * Needs a display (xvfb-run): MP3Jukeboxx and ProgressFrame are Swing frames.
 */
public class TreeMgrTest {

  /**
   * Shared by all tests: the music folder is built once and only read afterwards.
   */
  private static String root;

  private ProgressFrame frame;

  @BeforeClass
  public static void setUpLibrary() throws Exception {
    // What the program sets before a scan: properties, a player manager (it knows the song file
    // extensions) and the scan path.
    MP3Jukeboxx.properties = new OrderedProperties();
    // Kept for its side effect only: it sets the song file extensions the scan looks for.
    new PlayerMgr(null, new DefaultListModel(), "com.talsarel.jukeanator.player.SongCopier", "");
    root = TestLibrary.make(TestLibrary.tempDir("juke-music")).getAbsolutePath();
    MP3Jukeboxx.scanPaths = root;
  }

  @Before
  public void setUp() throws Exception {
    // A fresh data directory per test, so no JukeANator.DAT or CDStats.TXT carries over.
    MP3Jukeboxx.dataDir = TestLibrary.tempDir("juke-data").getAbsolutePath() + File.separator;
    // The slider flag is static. It is reset before and after each test so one test's setting
    // never reaches the next.
    MP3Jukeboxx.bEnableAllArtistsSlider = false;
    frame = new ProgressFrame();
  }

  @After
  public void tearDown() {
    frame.quit();
    frame.dispose();
    MP3Jukeboxx.bEnableAllArtistsSlider = false;
  }

  private TreeMgr scan() {
    TreeMgr tree = new TreeMgr();
    assertEquals(2, tree.performSongScan(MP3Jukeboxx.scanPaths, frame, true));
    return tree;
  }

  /**
   * Builds "track title" strings, for example "2 Late Train", so one assertion checks both order
   * and numbering.
   */
  private static List titles(PlayListEntry[] songs) {
    List list = new ArrayList();
    for (PlayListEntry song : songs) {
      list.add(song.getTrackNum() + " " + song.getSong());
    }
    return list;
  }

  /** A CD below the scan path whose songs need not exist; their tags are not read. */
  private static CDEntry cd(String path, String... songs) {
    // Folder levels below the root give genre, artist and title: "Rock/Cream/Wheels" is artist
    // Cream, title Wheels.
    CDEntry cd = new CDEntry(root + File.separator + path.replace('/', File.separatorChar));
    for (String song : songs) {
      cd.addSong(new PlayListEntry(new File(cd.getCdPath(), song), cd, true));
    }
    // The song order tests read getSongs() after this call and find the songs sorted and
    // renumbered.
    cd.convertSongListToArray();
    return cd;
  }

  private static List order(TreeMgr tree, CDEntry... cds) {
    ArrayList list = new ArrayList();
    for (CDEntry cd : cds) {
      list.add(cd);
    }
    // The list is replaced, not merged. sortAndIndexCds then numbers the CDs in their sorted
    // order.
    tree.setCdArrayList(list);
    tree.sortAndIndexCds();
    List result = new ArrayList();
    for (Object o : tree.getCdArrayList()) {
      CDEntry cd = (CDEntry)o;
      // Each entry reads "NN Artist/Title", for example "00 Zoe/Blue".
      result.add(cd.getCDNumber() + " " + cd.getArtist() + "/" + cd.getCDTitle());
    }
    return result;
  }

  @Test(timeout = 60000)
  public void scanFindsCdsSongsGenresAndJukeboxNumbers() {
    TreeMgr tree = scan();
    List cds = tree.getCdArrayList();
    assertEquals(2, cds.size());

    // Sorted by genre: Jazz before Rock, numbered from 00.
    CDEntry jazz = (CDEntry)cds.get(0);
    CDEntry rock = (CDEntry)cds.get(1);
    assertEquals("00", jazz.getCDNumber());
    assertEquals("Jazz", jazz.getGenre());
    assertEquals("Beta Trio", jazz.getArtist());
    assertEquals("Blue Night", jazz.getCDTitle());
    assertEquals("01", rock.getCDNumber());
    assertEquals("Rock", rock.getGenre());
    assertEquals("First Light", rock.getCDTitle());

    // The file names carry no track number: the tags give it, and the title.
    assertEquals(List.of("1 Slow Walk", "2 Late Train", "3 Last Call"), titles(jazz.getSongs()));
    assertEquals(List.of("1 Morning Song", "2 Evening Song"), titles(rock.getSongs()));
    assertEquals("Beta Trio", jazz.getSongs()[1].getArtist());

    // Jukebox number = CD number + track number.
    assertSame(jazz.getSongs()[1], tree.getSongForJukeboxNo("002"));
    assertSame(rock.getSongs()[0], tree.getSongForJukeboxNo("011"));

    // The last genre's range is zero padded like the others: the style list shows "Rock (01-01)".
    assertEquals("01", ((java.util.Map) tree.getGenreMap().get(1)).get(TreeMgr.GENRE_LAST_CD_PTR_IN_GENRE));
  }

  @Test(timeout = 60000)
  public void songsAreOrderedByTrackNumberElseByNameAndRenumbered() {
    // Track numbers from "Artist - NN - Title" sort as numbers, not as names.
    CDEntry numbered = cd("Rock/Cream/Wheels", "Cream - 10 - Ten.mp3", "Cream - 2 - Two.mp3", "Cream - 1 - One.mp3");
    // Compared as strings, "10" would sort before "2".
    assertEquals(List.of("1 One", "2 Two", "10 Ten"), titles(numbered.getSongs()));

    // No track numbers: by file name, then numbered 1..n.
    CDEntry unnumbered = cd("Rock/Cream/Fresh", "Zulu.mp3", "Alpha.mp3", "Mike.mp3");
    // Alphabetical file order gives Alpha 1, Mike 2, Zulu 3.
    assertEquals(List.of("1 Alpha", "2 Mike", "3 Zulu"), titles(unnumbered.getSongs()));
  }

  @Test(timeout = 60000)
  public void cdsAreOrderedByGenreThenArtistOrByArtistWithTheSlider() {
    // The genres sort Jazz < Pop < Rock. Within Rock, "The Band" sorts as "Band", ahead of Cream,
    // and Cream's two titles go Disraeli, then Wheels.
    TreeMgr tree = new TreeMgr();
    // Genre, then artist without a leading "The", then title.
    assertEquals(List.of("00 Zoe/Blue", "01 Compilations/Now 5", "02 The Band/Music", "03 Cream/Disraeli", "04 Cream/Wheels"),
        order(tree, cd("Rock/Cream/Wheels", "a.mp3"), cd("Rock/The Band/Music", "a.mp3"), cd("Jazz/Zoe/Blue", "a.mp3"),
            cd("Pop/Compilations/Now 5", "a.mp3"), cd("Rock/Cream/Disraeli", "a.mp3")));

    // All-artists slider: no genres; compilations file under their own title.
    MP3Jukeboxx.bEnableAllArtistsSlider = true;
    // Sorted by artist alone: Band, Cream, then the compilation under its title "Now 5", then Zoe.
    assertEquals(List.of("00 The Band/Music", "01 Cream/Disraeli", "02 Cream/Wheels", "03 Compilations/Now 5", "04 Zoe/Blue"),
        order(tree, cd("Rock/Cream/Wheels", "a.mp3"), cd("Rock/The Band/Music", "a.mp3"), cd("Jazz/Zoe/Blue", "a.mp3"),
            cd("Pop/Compilations/Now 5", "a.mp3"), cd("Rock/Cream/Disraeli", "a.mp3")));
  }

  @Test(timeout = 60000)
  public void cdNumbersFindTheCdsOfTheLatestOrdering() {
    TreeMgr tree = new TreeMgr();
    order(tree, cd("Rock/Cream/Wheels", "a.mp3"));
    assertEquals("Cream", ((CDEntry)tree.getCdByNumberMap().get(0)).getArtist());
    // A CD added ahead of it renumbers Wheels to 01.
    order(tree, cd("Jazz/Zoe/Blue", "a.mp3"), cd("Rock/Cream/Wheels", "a.mp3"));
    assertEquals("Zoe", ((CDEntry)tree.getCdByNumberMap().get(0)).getArtist());
    assertEquals("Cream", ((CDEntry)tree.getCdByNumberMap().get(1)).getArtist());
  }

  @Test(timeout = 60000)
  public void popularListsPlaceKaraokeSongsTheSameWayWhicheverIsComparedFirst() {
    PlayListEntry karaoke1 = cd("Karaoke/Sing/One", "a.mp3").getSongs()[0];
    PlayListEntry karaoke2 = cd("Karaoke/Sing/Two", "a.mp3").getSongs()[0];
    PlayListEntry rock1 = cd("Rock/Cream/Wheels", "a.mp3").getSongs()[0];
    PlayListEntry rock2 = cd("Rock/Cream/Fresh", "a.mp3").getSongs()[0];
    karaoke1.setPaidCnt(3);
    karaoke2.setPaidCnt(1);
    rock1.setPaidCnt(2);
    rock2.setPaidCnt(2);
    List<PlayListEntry> songs = List.of(karaoke1, rock1, karaoke2, rock2);
    // The flag is static. The finally resets it even when an assertion fails.
    MP3Jukeboxx.bKaraokeMode = Boolean.TRUE;
    try {
      // The popular screen's lists: Top (most played), Power (plays per day) and Karaoke.
      java.util.Comparator[] comparators = {new NumberOfPlaysComparator(), new PowerPlaysComparator(), new KaraokeSongComparator()};
      for (java.util.Comparator comparator : comparators) {
        for (PlayListEntry a : songs) {
          for (PlayListEntry b : songs) {
            // For every pair, including a song with itself, compare(a, b) and compare(b, a) must
            // have opposite signs, or List.sort can throw or misplace songs.
            assertEquals(comparator.getClass().getSimpleName() + " " + a.getGenre() + " " + b.getGenre(),
                Integer.signum(comparator.compare(a, b)), -Integer.signum(comparator.compare(b, a)));
          }
        }
      }
      // Karaoke songs go below the others on the Top and Power lists, and above them on the Karaoke list.
      List sorted = new ArrayList(songs);
      sorted.sort(comparators[0]);
      // karaoke1 has 3 paid plays yet sorts after both rock songs, which have 2. The tied rock
      // songs keep their input order because List.sort is stable.
      assertEquals(List.of(rock1, rock2, karaoke1, karaoke2), sorted);
      sorted.sort(comparators[1]);
      // Only the bottom place is fixed here: a Karaoke song is last whatever the other counts.
      assertEquals("Karaoke", ((PlayListEntry)sorted.get(3)).getGenre());
      sorted.sort(comparators[2]);
      // Only the top two places are checked: the karaoke songs, most paid first.
      assertEquals(List.of(karaoke1, karaoke2), sorted.subList(0, 2));
    } finally {
      MP3Jukeboxx.bKaraokeMode = Boolean.FALSE;
    }
  }

  @Test(timeout = 60000)
  public void jukeboxNumberFindsCdOrSongOrNothing() {
    TreeMgr tree = scan();
    CDEntry rock = (CDEntry)tree.getCdArrayList().get(1);
    // Track 0 stands for the CD itself.
    assertSame(rock, tree.getSongForJukeboxNo("010"));
    // Surrounding spaces are ignored.
    assertSame(rock.getSongs()[1], tree.getSongForJukeboxNo(" 012 "));
    // Rock has two songs, so track 3 is past its end. The next case, 051, names CD 05, beyond the
    // two that exist.
    assertNull(tree.getSongForJukeboxNo("013"));
    assertNull(tree.getSongForJukeboxNo("051"));
    // "0" is too short to hold a CD number and a track.
    assertNull(tree.getSongForJukeboxNo("0"));
  }

  @Test(timeout = 60000)
  public void playCountsSurviveOnDiskInTheTreeAndInCdStats() {
    TreeMgr tree = scan();
    PlayListEntry song = ((CDEntry)tree.getCdArrayList().get(0)).getSongs()[1];
    song.setPlayedCnt(3);
    song.setPaidCnt(2);
    // Both files are written, and the checks below read each one on its own.
    tree.writeTreeToDisk();
    tree.writeCDStats();

    // Next start: the constructor reads JukeANator.DAT.
    PlayListEntry read = (PlayListEntry)new TreeMgr().getSongForJukeboxNo("002");
    assertEquals("Late Train", read.getSong());
    assertEquals(3, read.getPlayedCnt());
    assertEquals(2, read.getPaidCnt());

    // Without the DAT the constructor rebuilds the CDs from CDStats.TXT.
    assertTrue(new File(MP3Jukeboxx.dataDir + MP3Jukeboxx.SONGLIST_FILENAME).delete());
    TreeMgr rebuilt = new TreeMgr();
    assertEquals(2, rebuilt.getCdArrayList().size());
    read = (PlayListEntry)rebuilt.getSongForJukeboxNo("002");
    assertEquals("Late Train", read.getSong());
    assertEquals(3, read.getPlayedCnt());
    assertEquals(2, read.getPaidCnt());

    // A rescan restores the counts from CDStats.TXT onto the new entries.
    TreeMgr rescanned = scan();
    read = (PlayListEntry)rescanned.getSongForJukeboxNo("002");
    assertEquals(3, read.getPlayedCnt());
    assertEquals(2, read.getPaidCnt());
    assertEquals(0, ((PlayListEntry)rescanned.getSongForJukeboxNo("001")).getPlayedCnt());
  }

  @Test
  public void releaseDatesComeBackAsWritten() {
    java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
    assertEquals("2020-01-01", TreeMgr.getDateForReleaseDays(TreeMgr.parseReleaseDate("2020-01-01"), format));
    // A month without a day reads as the first of the month.
    assertEquals("2001-05-01", TreeMgr.getDateForReleaseDays(TreeMgr.parseReleaseDate("2001-05"), format));
    // The "Mon d, yyyy" form is parsed too.
    assertEquals("1999-03-05", TreeMgr.getDateForReleaseDays(TreeMgr.parseReleaseDate("Mar 5, 1999"), format));
    // A stored -1 formats as 1950-01-01.
    assertEquals("1950-01-01", TreeMgr.getDateForReleaseDays((short) -1, format));
  }
}
