package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Wraps a property file which provides mappings between the genre codes
 * and their names.
 */
public final class Id3V1GenreLookup {

	private Properties mappings = new Properties();
	
	public Id3V1GenreLookup() {
		InputStream is = null;
		try {
			is = getClass().getResourceAsStream("/com/talsarel/jukeanator/utils/id3v1_genre_mappings.properties");
			// The classpath is tried first. As a fallback the file is opened from a path relative
			// to the working directory.
			if (is == null) {
				MP3Jukeboxx.trace("Loading id3v1_genre_mappings.properties from the filesystem.");
				is = new FileInputStream("com/talsarel/jukeanator/utils/id3v1_genre_mappings.properties");
			}
			mappings.load(is);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// If loading fails, a dialog is shown and the mappings stay empty, so getGenre just
			// returns the cleaned-up input.
			JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "Could not load [id3v1_genre_mappings.properties], error: [" + ioe.getLocalizedMessage() + "].", 
					"JukeANator Error", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (is != null) {
				try { is.close(); } catch (Exception ignore) {}
			}
		}
	}
	
	/**
	 * Returns the genre name associated with the supplied input, or the
	 * cleaned-up input if no mapping exists (NULL for NULL input).
	 * @param genreToLookup genre code or name to look up
	 * @return String, interpretation of input, or cleaned-up input if not available.
	 */
	public final String getGenre(String genreToLookup) {
		String genre = null;
		String key = genreToLookup;
		// if we're passed garbage not even worth looking up, return null
		if (key != null) {
			// not all genre strings are going to be nice and clean, quite often
			// they can have funky embedded characters like brackets or whitespace
			// chars which a lookup is never going to work so we need to clean
			// things up a wee bit
			key = key.trim();
			// replace() removes every parenthesis, not just the outer one. For example, " (17) "
			// becomes the key "17".
			if (key.startsWith("(")) {
				key = key.replace("(", "").trim();
			}
			if (key.endsWith(")")) {
				key = key.replace(")", "").trim();
			}
			genre = mappings.getProperty(key);
		}
		// for the most part we're not even going to be finding a value in our
		// list of genres, just simply return the cleaned-up input.
		if (genre == null) {
			genre = key;
		}
		return genre;
	}
}
