package com.talsarel.jukeanator.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Censors the karaoke singer names typed on the on-screen keyboard. The words come from the
 * badwords.txt resource beside this class, one a line.
 */
public final class BadWordFilter {

	private List<Pattern> badWords = new ArrayList<Pattern>();

	public BadWordFilter() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("badwords.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0) {
					// Pattern.quote makes punctuation in a word literal, and \b limits matches to
					// whole words, so a word inside a longer one is kept.
					badWords.add(Pattern.compile("\\b" + Pattern.quote(line) + "\\b", Pattern.CASE_INSENSITIVE));
				}
			}
		} catch (IOException ioe) {
			// On a read error, the words read so far stay in use.
			ioe.printStackTrace();
		}
	}

	/**
	 * Returns the text with each listed word (whole word, any case) replaced by as many '*'.
	 */
	public String getCensoredText(String text) {
		String result = text;
		for (Pattern badWord : badWords) {
			// Patterns apply one after another, each to the text the previous ones left.
			result = badWord.matcher(result).replaceAll(match -> "*".repeat(match.group().length()));
		}
		return result;
	}
}
