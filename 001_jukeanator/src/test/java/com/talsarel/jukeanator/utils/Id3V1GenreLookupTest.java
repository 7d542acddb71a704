package com.talsarel.jukeanator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The scan names a CD's genre from the songs' tags: ID3v1 codes through the shipped
 * id3v1_genre_mappings.properties, anything else as it is.
 */
public class Id3V1GenreLookupTest {

  @Test(timeout = 30000)
  public void codeGivesTheGenreName() {
    Id3V1GenreLookup lookup = new Id3V1GenreLookup();
    // Spaces and parentheses around the code are stripped before the lookup.
    assertEquals("Rock", lookup.getGenre(" (17) "));
    assertEquals("Jazz", lookup.getGenre("8"));
  }

  @Test(timeout = 30000)
  public void unknownCodeOrNameIsReturnedCleanedUp() {
    Id3V1GenreLookup lookup = new Id3V1GenreLookup();
    // A code the mappings lack comes back without its parentheses.
    assertEquals("200", lookup.getGenre("(200)"));
    assertEquals("Shoegaze", lookup.getGenre(" Shoegaze "));
    // A null genre gives null, not an empty string.
    assertNull(lookup.getGenre(null));
  }
}
