package com.talsarel.jukeanator.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The StringUtils rules the song scan rests on: artist and song names cut out of the file name
 * (TreeMgr's PlayListEntry) and the title case every shown artist, song and genre gets.
 */
public class StringUtilsTest {

  @Test(timeout = 30000)
  public void fileNamePartsAreCutWithAnExclusiveEnd() {
    // "Artist - Song.mp3": the artist up to the dash, trimmed; the song after it without ".mp3".
    String name = "  Cream - Wheels.mp3";
    StringBuffer artist = new StringBuffer();
    // The end is exclusive: indices 0 to 7 are "  Cream ", which trims to "Cream".
    StringUtils.substringAndTrim(name, 0, 8, artist);
    assertEquals("Cream", artist.toString());
    StringBuffer song = new StringBuffer();
    // The name has 20 characters, so the end is 16. Indices 9 to 15 give " Wheels", which
    // substring does not trim.
    StringUtils.substring(name, 9, name.length() - 4, song);
    assertEquals(" Wheels", song.toString());
  }

  @Test(timeout = 30000)
  public void normalizeStringTitleCasesWordsAndDropsPathCharactersInside() {
    // Words start after space, '-', '(', '&' and '.'; the rest is lower case; \ / ? : | " > < *
    // inside a word go.
    assertEquals("Hello-World (Live) Acdc Rock&Roll Mr.Big What", StringUtils.normalizeString("hello-world (live) AC/DC rock&roll mr.big WHAT?"));
    // A null name gives "", not null.
    assertEquals("", StringUtils.normalizeString(null));
  }
}
