package com.talsarel.jukeanator.view;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public final class MP3Jukeboxx
	extends JPanel
	implements
		ActionListener,
		WindowListener,
		MouseListener,
		ChangeListener
{
	/**
	 * The mp3 jukebox for this application.
	 */
	public static MP3Jukeboxx mp3Jukeboxx = null;

	private JLabel $ef;

	private JLabel $ff;

	/**
	 * Dirty properties flag.
	 */
	public static boolean bDirtyPropertiesFlag;

	/**
	 * Genre exclude filters list, comma separated.
	 */
	private static String $Bk;

	/**
	 * Artist exclude filters list, comma separated.
	 */
	private static String $Ck;

	/**
	 * Randomly filtered by genre song exclude set, this reflects the
	 * set of songs that will NOT be played when the jukebox goes into
	 * random play mode. This set of songs is filtered out from the playlist
	 * using the genre. When the jukebox goes into random play mode it will
	 * filter out any genres found in this set from the song selection process.
	 */
	public static Set randomSongExcludedGenresSet;

	/**
	 * Randomly filtered by artist song exclude set, this reflects the
	 * set of songs that will NOT be played when the jukebox goes into
	 * random play mode. This set of songs is filtered out from the playlist
	 * using the artist. When the jukebox goes into random play mode it will
	 * filter out any artists found in this set from the song selection process.
	 */
	public static Set randomSongExcludedArtistsSet;

	/**
	 * Toggles the specified genre in the random exclude set, after
	 * asking the user to confirm.
	 */
	public static void addGenreToRandomExcludeSet(String genre)
	{
		// If genre is not in exclude set...
		if (!randomSongExcludedGenresSet.contains(genre))
		{
			// The current exclude string is embedded so the user sees the whole list before
			// confirming.
			String message = "Do you wish to add genre: ["
				+ genre
				+ "] from the list of genre excludes: ["
				+ $Bk
				+ "]?";

			// If the message is too long wrap it...
			if (message.length() > 120)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(message.substring(0, 120));
				sb.append("\r\n");
				message = message.substring(120);
				if (message.length() > 120)
				{
					sb.append(message.substring(0, 120));
					sb.append("\r\n");
					sb.append(message.substring(120));
				}
				else
				{
					sb.append(message);
				}
				message = sb.toString();
			}

			// Only YES changes the set; NO, CANCEL and closing the dialog leave it untouched.
			if (JOptionPane.showConfirmDialog(null, message, "Exclude Genre", JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
			{
				trace("Adding genre: [" + genre + "] to list of excludes for random play.");
				randomSongExcludedGenresSet.add(genre);

				// If all of the genres are listed as being excluded then warn user
				// that this is a no-no.
				if (mp3Jukeboxx != null && randomSongExcludedGenresSet.size() >= mp3Jukeboxx.getGenreMap().size())
				{
					JOptionPane.showConfirmDialog(null, "Sorry, "
						+ "but you cannot exclude all genres, at least one genre "
						+ "must remain included...", "Include/Exclude Genre", JOptionPane.OK_CANCEL_OPTION);
					// The add is undone here rather than refused earlier, so the set ends up as it
					// was before the call even though the trace above already logged the add.
					randomSongExcludedGenresSet.remove(genre);
				}
			}
		}
		// Else genre was in the set...
		else
		{
			String message = "Do you wish to remove genre: ["
				+ genre
				+ "] from the list of genre excludes: ["
				+ $Bk
				+ "]?";

			// If the message is too long wrap it...
			if (message.length() > 120)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(message.substring(0, 120));
				sb.append("\r\n");
				message = message.substring(120);
				if (message.length() > 120)
				{
					sb.append(message.substring(0, 120));
					sb.append("\r\n");
					sb.append(message.substring(120));
				}
				else
				{
					sb.append(message);
				}
				message = sb.toString();
			}

			if (JOptionPane.showConfirmDialog(null, message, "Include Genre", JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
			{
				trace("Removing genre: [" + genre + "] from list of excludes for random play.");
				randomSongExcludedGenresSet.remove(genre);
			}
		}

		// Update the exclude set strings...
		$ef();
	}

	/**
	 * Toggles the specified artist in the random exclude set, after
	 * asking the user to confirm.
	 */
	public static void addArtistToRandomExcludeSet(String artist)
	{
		// If artist is not in exclude set...
		if (!randomSongExcludedArtistsSet.contains(artist))
		{
			String message = "Do you wish to add artist: ["
				+ artist
				+ "] from the list of artist excludes: ["
				+ $Ck
				+ "]?";

			// If the message is too long wrap it...
			if (message.length() > 120)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(message.substring(0, 120));
				sb.append("\r\n");
				message = message.substring(120);
				if (message.length() > 120)
				{
					sb.append(message.substring(0, 120));
					sb.append("\r\n");
					sb.append(message.substring(120));
				}
				else
				{
					sb.append(message);
				}
				message = sb.toString();
			}

			if (JOptionPane.showConfirmDialog(null, message, "Exclude Artist", JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
			{
				trace("Adding artist: [" + artist + "] to list of excludes for random play.");
				// Unlike genres, there is no guard against excluding every artist.
				randomSongExcludedArtistsSet.add(artist);
			}
		}
		// Else artist was in the set...
		else
		{
			String message = "Do you wish to remove artist: ["
				+ artist
				+ "] from the list of artist excludes: ["
				+ $Ck
				+ "]?";

			// If the message is too long wrap it...
			if (message.length() > 120)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(message.substring(0, 120));
				sb.append("\r\n");
				message = message.substring(120);
				if (message.length() > 120)
				{
					sb.append(message.substring(0, 120));
					sb.append("\r\n");
					sb.append(message.substring(120));
				}
				else
				{
					sb.append(message);
				}
				message = sb.toString();
			}

			if (JOptionPane.showConfirmDialog(null, message, "Include Artist", JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
			{
				trace("Removing artist: [" + artist + "] from list of excludes for random play.");
				randomSongExcludedArtistsSet.remove(artist);
			}
		}

		// Update the exclude set strings...
		$ef();
	}

	/**
	 * Updates the exclude strings based upon the contents of the genre
	 * and artist exclude sets.
	 */
	private static void $ef()
	{
		// Rebuilt from scratch on every call, so the string always mirrors the set; order follows
		// the set's iterator, and an empty set yields "" with no separators.
		$Bk = "";
		if (randomSongExcludedGenresSet.size() > 0)
		{
			for (Iterator i = randomSongExcludedGenresSet.iterator(); i.hasNext(); )
			{
				String excludeGenre = (String)i.next();
				// A comma is placed only between entries, e.g. {"Rock","Jazz"} becomes "Rock,Jazz"
				// with no trailing comma, which is what the tokenizer in $ff() expects back.
				$Bk += excludeGenre;
				if (i.hasNext())
					$Bk += ",";
			}
		}

		$Ck = "";
		if (randomSongExcludedArtistsSet.size() > 0)
		{
			for (Iterator i = randomSongExcludedArtistsSet.iterator(); i.hasNext(); )
			{
				String excludeArtist = (String)i.next();
				$Ck += excludeArtist;
				if (i.hasNext())
					$Ck += ",";
			}
		}

		// Set dirty properties...
		bDirtyPropertiesFlag = true;
	}

	/**
	 * Restore the exclude sets from the exclude strings.
	 */
	private static void $ff()
	{
		StringTokenizer tokenizer = null;

		// Add all the genre excludes to set...
		tokenizer = new StringTokenizer($Bk, ",");
		while (tokenizer.hasMoreTokens())
		{
			String exclude = tokenizer.nextToken();
			// Entries are only added, never cleared first, so calling this on a non-empty set
			// merges with what is already there.
			randomSongExcludedGenresSet.add(exclude);
		}

		// Add all the artist excludes to set...
		tokenizer = new StringTokenizer($Ck, ",");
		while (tokenizer.hasMoreTokens())
		{
			String exclude = tokenizer.nextToken();
			randomSongExcludedArtistsSet.add(exclude);
		}
	}

}
