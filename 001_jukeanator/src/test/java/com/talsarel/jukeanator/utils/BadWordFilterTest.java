package com.talsarel.jukeanator.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Karaoke singer names are censored with the shipped badwords.txt.
 */
public class BadWordFilterTest {

  /**
   * Each star replaces one letter: BASTARD gives seven and Shit gives four.
   */
  @Test(timeout = 30000)
  public void listedWholeWordsInAnyCaseAreStarredOut() {
    // "ass" inside "Bass" and "Cockpit" stay; "Shit" before a hyphen is a whole word.
    assertEquals("Jim the *******, Bass player, ****-happens, Cockpit",
        new BadWordFilter().getCensoredText("Jim the BASTARD, Bass player, Shit-happens, Cockpit"));
  }
}
