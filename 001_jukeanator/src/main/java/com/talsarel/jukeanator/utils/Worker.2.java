package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.talsarel.jukeanator.view.MyListRenderer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

class Worker extends com.talsarel.jukeanator.utils.WebServer implements Runnable
{

    /**
	 * Helper to build the HTML for the search results table.
	 */
	private String buildSearchResultsTable(List searchResults, String searchText, int width, int height)
	{
		// Every row is appended to this one buffer; the 512 is only an initial capacity and grows
		// as needed.
		StringBuffer tableBuffer = new StringBuffer(512);

		// build the table
		tableBuffer
				.append(
						"              <TABLE CLASS='resultstable' WIDTH='" + width + "' HEIGHT='" + height + "' BORDER='1' BGCOLOR='#FFFFFF' CELLSPACING='1' CELLPADDING='0'>");
		tableBuffer.append("                <TR>");
		{
			// header
			tableBuffer.append(
					"                  <TD CLASS='resultstableheader' WIDTH='" + width + "' HEIGHT='19'>");
			tableBuffer.append("                    <UL>");
			tableBuffer.append("                      <LI>CD # - Track # - Artist - Song</LI>");
			tableBuffer.append("                    </UL>");
			tableBuffer.append("                  </TD>");
		}
		tableBuffer.append("                </TR>");
		tableBuffer.append("                <TR>");
		{
			// data row cell
			tableBuffer.append("                  <TD CLASS='resultstablerow'>");
			{
				String divTag;
				{
					// div header
					divTag = new String(
							"                    <DIV ID=\"searchresultspanel\" STYLE=\"width:" + width + "px;OVERFLOW: auto; height:" + height + "px; OVERFLOW: auto; background-color: #333333; color: #FFFFFF;\">");
					tableBuffer.append(divTag);
				}

				// A null list writes neither a list nor the no-match message, so the panel is
				// empty, but the DIV is still opened and closed.
				if (searchResults != null)
				{
					if (searchResults.size() > 0)
					{
						// list every matching song
						tableBuffer.append("                      <UL>");

						int songCount = 0;
						for (Object songObject : searchResults)
						{
							PlayListEntry song = (PlayListEntry) songObject;
							// The ID joins the CD number and the track string with no separator,
							// e.g. CD 12 and track "03" give "1203". The same string is reused in
							// the element ids and handler arguments below, so the page script
							// depends on this format.
							String songID = ("" + song.getCDNumber() + song.getTrackNumAsString());
							String songName = song.getSong();
							String artist = song.getArtist();
							String songName_out = escapeHtml(songName);
							String artist_out = escapeHtml(artist);

							tableBuffer.append(
									"                        <NOBR><LI id='searchresults_" + songID + "'>");
							tableBuffer.append(
									"                        <A id='searchresultshref_" + songID + "' STYLE='background-color: #333333; color: #FFFFFF;' onClick='handleSearchResultsMouseEvent(event.type, \"" + songID + "\")' onDblClick='handleSearchResultsMouseEvent(event.type, \"" + songID + "\")' HREF='javascript:void(0)'>" + song.getCDNumber() + song.getTrackNumAsString() + "-" + artist_out + "-" + songName_out + "</A></BR>");

							// The max index is written once, inside the first item, as size - 1.
							// Three results give 2, matching the last searchresults_index_N
							// written below.
							if (songCount == 0)
								tableBuffer.append(
										"                        <INPUT TYPE='HIDDEN' id='searchresults_max_index' NAME='searchresults_max_index' VALUE='"
												+ (searchResults.size() - 1) + "' />");

							// Hidden inputs are numbered from 0 in list order, so the page script
							// can go from a position to a song ID.
							tableBuffer.append("                        <INPUT TYPE='HIDDEN' id='searchresults_index_" + songCount + "' NAME='searchresults_index_" + songCount + "' VALUE='" + songID + "' />");
							tableBuffer.append("                        </LI></NOBR>");
							songCount++;
						}
						tableBuffer.append("                      </UL>");
					}
					else
					{
						// no matches were found
						String searchText_out = (searchText == null) ? null
								: searchText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
						tableBuffer.append(
								"                         <LI>Sorry, no matches were found for: [" + searchText_out
										+ "]");
						// With no matches the max index is 0.
						tableBuffer.append(
								"                         <INPUT TYPE='HIDDEN' id='searchresults_max_index' NAME='searchresults_max_index' VALUE='" + 0 + "'>");
						tableBuffer.append("                         </LI>");
					}
				}

				// div footer
				divTag = new String("                    </DIV>");
				tableBuffer.append(divTag);

			}
			tableBuffer.append("                  </TD>");
		}
		tableBuffer.append("                </TR>");
		tableBuffer.append("              </TABLE>");

		return (tableBuffer.toString());
	}

	private String buildPopularResultsTable()
	{
		// Uses the list from the jukebox's top songs.
		return buildPopularResultsTable(MP3Jukeboxx.mp3Jukeboxx.getTopSongs());
	}

	private String buildPopularResultsTable(List songList)
	{
		StringBuffer tableBuffer = new StringBuffer(512);

		// build the table
		tableBuffer.append(
				"<TABLE CLASS='popularresultstable' style='margin:0; padding:0' WIDTH='100%' HEIGHT='20' BORDER='1' BGCOLOR='#FFFFFF' CELLSPACING='0' CELLPADDING='0'>");
		tableBuffer.append("<TR>");
		{
			// header
			// Rank
			tableBuffer.append(
					"<TD CLASS='popularresultstableheader' WIDTH='30' HEIGHT='20' ALIGN='LEFT'>");
			tableBuffer.append("<FONT SIZE='-1'>");
			tableBuffer.append("Rank");
			tableBuffer.append("</FONT>");
			tableBuffer.append("</TD>");

			// Genre
			tableBuffer.append(
					"<TD CLASS='popularresultstableheader' WIDTH='150' HEIGHT='20' ALIGN='LEFT'>");
			tableBuffer.append("<FONT SIZE='-1'>");
			tableBuffer.append("Style");
			tableBuffer.append("</FONT>");
			tableBuffer.append("</TD>");

			// CD # / CD Title
			tableBuffer.append(
					"<TD CLASS='popularresultstableheader' WIDTH='250' HEIGHT='20' ALIGN='LEFT'>");
			tableBuffer.append("<FONT SIZE='-1'>");
			tableBuffer.append("CD # - CD Title");
			tableBuffer.append("</FONT>");
			tableBuffer.append("</TD>");

			// Track # / Artist / Song
			tableBuffer.append(
					"<TD CLASS='popularresultstableheader' WIDTH='350' HEIGHT='20' ALIGN='LEFT'>");
			tableBuffer.append("<FONT SIZE='-1'>");
			tableBuffer.append("Track # - Artist - Song");
			tableBuffer.append("</FONT>");
			tableBuffer.append("</TD>");
		}
		tableBuffer.append("</TR>");
		// The header is a complete table of its own. Each song below gets its own table, so the
		// columns line up only because the cell widths 30, 150, 250 and 350 match the header
		// widths.
		tableBuffer.append("</TABLE>");

		int songCount = 0;
		int rank = 0;
		// A null or empty list returns just the header table.
		if (songList != null && songList.size() > 0)
		{
			for (Iterator iter = songList.iterator(); iter.hasNext();)
			{
				PlayListEntry song = (PlayListEntry) iter.next();
				String songID = "" + song.getCDNumber() + song.getTrackNumAsString();
				String genre = song.getGenre();
				String cdTitle = song.getCDTitle();
				String genre_out = escapeHtml(genre);
				String cdTitle_out = escapeHtml(cdTitle);
				String songName = song.getSong();
				String artist = song.getArtist();
				String songName_out = escapeHtml(songName);
				String artist_out = escapeHtml(artist);

				tableBuffer.append(
						"<TABLE STYLE='margin-bottom: 0px; margin-top: 0px;' CLASS='popularresultstable' WIDTH='100%' HEIGHT='20' BORDER='1' BGCOLOR='#FFFFFF' CELLSPACING='0' CELLPADDING='0'>");
				{
					// The whole row carries the click handlers, keyed by the same CD-plus-track ID
					// as the search results.
					tableBuffer.append(
							"<TR id='popularresults_" + songID + "' onClick='handlePopularResultsMouseEvent(event.type, \"" + songID + "\")' onDblClick='handlePopularResultsMouseEvent(event.type, \"" + songID + "\")'>");
					{
						// Rank
						tableBuffer.append("<TD WIDTH='30' HEIGHT='20' ALIGN='LEFT'>");

						{
							// setup the input tags

							if (songCount == 0)
							{
								// The max index is written only once, in the first row, as size -
								// 1.
								tableBuffer.append(
										"          <INPUT TYPE='HIDDEN' id='popularresults_max_index' NAME='popularresults_max_index' VALUE='"
												+ (songList.size() - 1) + "'>");
							}

							tableBuffer.append("          <INPUT TYPE='HIDDEN' id='popularresults_index_" + songCount + "' NAME='popularresults_index_" + songCount + "' VALUE='" + songID + "'>");

						}
						tableBuffer.append("<FONT SIZE='-1'>");
						// The post-increment prints the current value, so the first row shows rank
						// 0.
						tableBuffer.append(rank++);
						tableBuffer.append("</FONT>");
						tableBuffer.append("</TD>");

						// Genre
						tableBuffer.append("<TD WIDTH='150' HEIGHT='20' ALIGN='LEFT'>");
						tableBuffer.append("<FONT SIZE='-1'>");
						tableBuffer.append(genre_out);
						tableBuffer.append("</FONT>");
						tableBuffer.append("</TD>");

						// CD #
						tableBuffer.append("<TD WIDTH='250' HEIGHT='20' ALIGN='LEFT'>");
						tableBuffer.append("<FONT SIZE='-1'>");
						// The CD number here comes from the parent CD, while the row ID uses the
						// song's own getCDNumber().
						tableBuffer.append(song.getParentCd().getCDNumber());
						tableBuffer.append("-");
						tableBuffer.append(cdTitle_out);
						tableBuffer.append("</FONT>");
						tableBuffer.append("</TD>");

						// Track # / Artist / Song
						tableBuffer.append("<TD WIDTH='350' HEIGHT='20' ALIGN='LEFT'>");
						tableBuffer.append("<FONT SIZE='-1'>");
						tableBuffer.append(song.getTrackNumAsString());
						tableBuffer.append("-");
						tableBuffer.append(artist_out);
						tableBuffer.append("-");
						tableBuffer.append(songName_out);
						tableBuffer.append("</FONT>");
						tableBuffer.append("</TD>");
					}
					tableBuffer.append("</TR>");
				}
				tableBuffer.append("</TABLE>");
				songCount++;
			}
		}

		return (tableBuffer.toString());
	}

	/**
	 * Builds the HTML table listing every music style with its CD range.
	 */
	private String buildStyleListTable(int width, int height)
	{
		StringBuffer tableBuffer;
		// Rows come out in the key order of the genre map's iterator. Keys are Integer genre
		// indexes, and values are maps of string metadata.
		Map genreMap = MP3Jukeboxx.mp3Jukeboxx.getGenreMap();
		Iterator iter = genreMap.keySet().iterator();
		Integer genreIndex;
		Map currentGenreMap;
		String title;
		String firstCD;
		String lastCD;
		String label;

		tableBuffer = new StringBuffer(512);
		tableBuffer.append(
				"              <TABLE CLASS='resultstable' WIDTH='" + width + "' HEIGHT='" + height + "' BORDER='1' BGCOLOR='#FFFFFF' CELLSPACING='1' CELLPADDING='0'>\r\n");
		tableBuffer.append("                <TR>\r\n");
		{
			// data row cell
			tableBuffer.append(
					"                  <TD CLASS='resultstablerow' ALIGN='LEFT' VALIGN='TOP'>\r\n");
			{
				{
					// div header
					tableBuffer.append(
							"                    <DIV ID=\"stylepanel\" STYLE=\"width:" + width + "px;OVERFLOW: auto; height:" + height + "px;OVERFLOW: auto; background-color: #333333; color: #FFFF00;\">\r\n");
				}
				{
					// iterator for all the styles of music
					tableBuffer.append("                      <UL>\r\n");

					// walk all the styles, to provide the UI for setting the starting point
					while (iter.hasNext())
					{
						// get the genre index
						genreIndex = (Integer) iter.next();

						// get the genre map from its unique index and dig out all the meta data from it
						currentGenreMap = (Map) genreMap.get(genreIndex);
						title = (String) currentGenreMap.get("GENRE_TITLE");
						// A null title passes through escapeHtml as null and prints as "null" in
						// the label.
						title = escapeHtml(title);
						firstCD = (String) currentGenreMap.get("GENRE_FIRST_CD_PTR_IN_GENRE");
						lastCD = (String) currentGenreMap.get("GENRE_LAST_CD_PTR_IN_GENRE");
						// For example, a title of Rock with CDs 100 to 150 gives the label "Rock
						// (100-150)".
						label = title + " (" + firstCD + "-" + lastCD + ")";

						// The genre index becomes the element id suffix and the handler argument.
						tableBuffer.append("                        <NOBR><LI id='style_list_" + genreIndex + "'>\r\n");
						tableBuffer.append(
								"                        <A id='style_list_href_" + genreIndex + "' STYLE='background-color: #333333; color: #FFFF00;' onClick='handleStyleListMouseEvent(event.type, \"" + genreIndex + "\")' onDblClick='handleStyleListMouseEvent(event.type, \"" + genreIndex + "\")' HREF='javascript:void(0)'>" + label + "</A></BR>\r\n");
						tableBuffer.append("                        </LI></NOBR>\r\n");
					}

					tableBuffer.append("                      </UL>\r\n");
				}
				{
					// div footer
					tableBuffer.append("                    </DIV>\r\n");

				}
			}
			tableBuffer.append("                  </TD>\r\n");
		}
		tableBuffer.append("                </TR>\r\n");
		tableBuffer.append("              </TABLE>\r\n");
		return tableBuffer.toString();
	}

	/**
	 * Helper method. Escapes the characters that have a meaning in HTML text and attributes.
	 */
	private static String escapeHtml(String text)
	{
		// Null is returned unchanged; callers that concatenate the result print "null".
		if (text == null)
		{
			return null;
		}
		// & must be replaced first. Otherwise the & inside the entities added by the later
		// replacements would be escaped again, e.g. < would become &amp;lt;. Quotes are escaped
		// because the result is also placed inside single-quoted attributes.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Helper method. Splits a query string of the form name=value&name=value into a map of
	 * names to values; a name without a following value is skipped.
	 */
	private HashMap parseQueryString(String queryString)
	{
		HashMap returnMap = new HashMap();
		StringTokenizer tokenizer;
		String currentName;

		// StringTokenizer drops empty tokens, so for "a=&b=2" the tokens are a, b, 2 and a maps to
		// b. Values are not URL-decoded. A repeated name keeps its last value, and a trailing name
		// without a value is skipped.
		tokenizer = new StringTokenizer(queryString, "=&");
		while (tokenizer.hasMoreTokens())
		{
			currentName = (String) tokenizer.nextToken();
			if (tokenizer.hasMoreTokens())
			{
				returnMap.put(currentName, tokenizer.nextToken());
			}
		}
		return (returnMap);
	}

	private void buildCdTable(String cdID, CDEntry cdEntry, int width, int height, StringBuffer tableBuffer)
	{
		StringBuffer coverArtPathBuffer = new StringBuffer();
		String coverArtPathBuffer_encoded = null;
		// The cover path is written into the supplied buffer rather than returned.
		cdEntry.getCoverImagePath(coverArtPathBuffer);
		try {
			// The whole path is form-encoded, so '/' becomes %2F and spaces become '+'. If
			// encoding throws, the trace is printed and the value stays null, so SRC is written as
			// "null".
			coverArtPathBuffer_encoded = URLEncoder.encode(coverArtPathBuffer.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String cdTitle = null;
		String cdDescription = escapeHtml(cdEntry.getDescription());
		boolean isSingleArtist = !cdEntry.getIsInCompilation();
		String cssClass = null;
		String bgColor = null;

		// Explicit lyrics take precedence over the new-CD check, so a new CD with explicit lyrics
		// gets the explicit style.
		if (cdEntry.hasExplicitLyrics())
		{
			cssClass = "textinputexplicitlyricscdpanel";
			bgColor = "#0000FF";
		}
		else if (cdEntry.getAge() <= MP3Jukeboxx.newCDAgeThreshold.intValue())
		{
			cssClass = "textinputnewcdpanel";
			bgColor = "#FF0000";
		}
		else
		{
			cssClass = "textinputnormalcdpanel";
			bgColor = "#FFFFFF";
		}

		// build the cd table
		{
			// build the table
			tableBuffer.append(
					"            <TABLE CELLSPACING='0' CELLPADDING='0' WIDTH='" + width + "' HEIGHT='" + height + "' BORDER='1' BGCOLOR='" + bgColor + "'>");
			{
				// cd description
				tableBuffer.append("               <TR>");
				{
					// data row cell
					tableBuffer.append(
							"                  <TD COLSPAN='2' ALIGN='LEFT' VALIGN='MIDDLE' WIDTH='100%' HEIGHT='12'>");
					{
						// description text input box
						tableBuffer.append(
								"                     <INPUT id='cd_desc_textfield_" + cdID + "' CLASS='" + cssClass + "' TYPE='text' SIZE='255' VALUE='" + cdDescription + "' STYLE='width: 100%;' />");
					}
					tableBuffer.append("                  </TD>");
				}
				tableBuffer.append("               </TR>");
				tableBuffer.append("               <TR>");
				{
					// cover art

					// data row cell
					{
						// cover art image
						tableBuffer.append(
								"                  <TD ALIGN='MIDDLE' VALIGN='TOP'>");
						// Integer division halves the width for the image and the song list, e.g.
						// 301 gives 150.
						tableBuffer.append(
								"                    <IMG BORDER='0' ALIGN='MIDDLE' VALIGN='TOP' WIDTH='" + (width / 2) + "' HEIGHT='" + height + "' SRC=\"" + coverArtPathBuffer_encoded + "\" />");
						tableBuffer.append("                  </TD>");
					}

					// songs
					{
						// data row cell
						tableBuffer.append(
								"                  <TD ALIGN='LEFT' VALIGN='TOP' HEIGHT='" + height + "' BGCOLOR='" + "#000000" + "'>");
						{
							{
								// div header
								tableBuffer.append(
										"                  <DIV id=\"div_" + cdID + "\" STYLE=\"width:" + (width / 2) + "px;OVERFLOW: auto; height:" + height + "px;OVERFLOW: auto; background-color: #333333; color: #FFFFFF;\">");
							}
							{
								// songs
								tableBuffer.append("                    <UL>");
								{
									Iterator iter = cdEntry.getSongs().iterator();
									while (iter.hasNext())
									{
										PlayListEntry currentSong = (PlayListEntry) iter.next();
										String trackNumberString = currentSong.getTrackNumAsString();
										String songName = currentSong.getSong();
										String artist = currentSong.getArtist();
										String songName_out = escapeHtml(songName);
										String artist_out = escapeHtml(artist);

										// each song is made up of an img tag and a <LI> tag which wraps an anchor;
										// first, build a unique ID out of the cd number and track number
										String uniqueID = "" + cdEntry.getCDNumber() + trackNumberString;

										int songLevel = MyListRenderer.getPlayedLevel(currentSong);
										String imgTag = null;

										// Status 3 together with being the current song is checked
										// before isPlaying, so a paused current song shows the
										// paused icon rather than the playing icon.
										if (PlayerMgr.status == 3 && currentSong
												.equals(PlayerMgr.getCurrentlyPlayingSong()))
										{
											// the current song is paused
											imgTag = "<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/nowpaused.gif" + "'>"
													+ "&#160;";
										}
										else if (MyListRenderer.isPlaying(currentSong))
										{
											// the song is playing
											imgTag = "<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/nowplaying.gif" + "'>"
													+ "&#160;";
										}
										else if ((MP3Jukeboxx.bShowQueued == true && (currentSong.getPaidQueuedCnt() > 0
												|| currentSong.getQueuedCnt() > 0)) || currentSong.equals(PlayerMgr
														.getNextSongToPlay()))
										{
											// the song is queued or next to play
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/queued.gif" + "' />"
															+ "&#160;";
										}
										else if (songLevel == 0)
										{
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/level_0.gif" + "' />"
															+ "&#160;";
										}
										else if (songLevel == 1)
										{
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/level_1.gif" + "' />"
															+ "&#160;";
										}
										else if (songLevel == 2)
										{
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/level_2.gif" + "' />"
															+ "&#160;";
										}
										else
										{
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/level_3.gif" + "' />"
															+ "&#160;";
										}

										// The combined ID is used for the LI id and as the suffix
										// of the img_, href_ and song_level_ ids.
										tableBuffer.append("                     <NOBR><LI id='" + uniqueID + "'>");
										{
											String songContent = null;

											// Compilations show the artist per track. A
											// single-artist CD shows only the track number and the
											// song name.
											if (isSingleArtist)
											{
												// single artist
												songContent =
														trackNumberString + '-' + songName_out;
											}
											else
											{
												songContent =
														trackNumberString + '-' + artist_out + '-' + songName_out;
											}
											// The hidden song_level input always carries the
											// played level, even when the icon shows the paused,
											// playing or queued state instead.
											tableBuffer.append("                   " + imgTag + "<A id='href_" + uniqueID + "' STYLE='background-color: #333333; color: #FFFFFF;' onClick='handleMouseEvent(event.type, \"" + uniqueID + "\")' onDblClick='handleMouseEvent(event.type, \"" + uniqueID + "\")' HREF='javascript:void(0)'>" + songContent + "</A><INPUT TYPE='HIDDEN' id='song_level_" + uniqueID + "' NAME='song_level_" + uniqueID + "' VALUE='" + songLevel + "' />");
										}
										tableBuffer.append("                     </LI></NOBR>");
									}
								}
								tableBuffer.append("                    </UL>");
							}
							{
								// div footer
								tableBuffer.append("                  </DIV>");

							}
						}
						tableBuffer.append("                  </TD>");
					}
				}
				tableBuffer.append("               </TR>");
			}
			tableBuffer.append("            </TABLE>");
		}
	}

}
