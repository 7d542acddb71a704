package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.utils.lastfm.Image;
import com.talsarel.jukeanator.utils.lastfm.LastFmAlbumInfo;
import com.talsarel.jukeanator.utils.musicbrainz.ArtistCredit;
import com.talsarel.jukeanator.utils.musicbrainz.LabelInfo;
import com.talsarel.jukeanator.utils.musicbrainz.MusicBrainzAlbumInfo;
import com.talsarel.jukeanator.utils.musicbrainz.Release;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class will download cover images for albums from Last.fm and complete
 * the album details using MusicBrainz.
 *
 */
public class LastFmCoverArtFetcher {
	/**
	 * The json object mapper, Jackson.
	 */
	private ObjectMapper objectMapper = new ObjectMapper();
	private String artist;
	private String album;
	
	/**
	 * Constructor.
	 */
	public LastFmCoverArtFetcher() {
	}

	/**
	 * @return True if Last.fm has been configured.
	 */
	protected boolean isLastFmConfigured() {
		if ((MP3Jukeboxx.LAST_FM_SECRET_KEY==null) || (MP3Jukeboxx.LAST_FM_SECRET_KEY.trim().isEmpty())) {
			return false;
		}
		return true;
	}

	protected Set getAlbumInfo(String artist, String album, int limit) {
		this.artist = artist;
		this.album = album;
		return getAlbumInfo(buildLastFmUrl(this.artist, this.album), limit);
	}

	/**
	 * This method will attempt to download the AlbumInfo for the album from
	 * Last.fm.
	 * 
	 * The Last.fm response lists image URLs in several sizes; only the "mega"
	 * image is used.
	 * 
	 * @param url The Last.fm album.getinfo request URL.
	 * @param limit Limit passed on to the MusicBrainz lookup.
	 * @return A set of AlbumInfo.
	 */		
	protected Set getAlbumInfo(URL url, int limit) {
		// A TreeSet orders its elements by AlbumInfo's natural ordering, so two entries that
		// compare equal keep only the first one added.
		Set albumInfoSet = new TreeSet();
		HttpURLConnection conn = null;
		
		// Return an empty list if we've stopped fetching cover art
		if (CoverArtFetcher.isFetchDisabled()) {
			return albumInfoSet;
		}

		// Each fetch starts from a fresh retry state, so failures from an earlier call do not use
		// up the retries of this one.
		CoverArtFetcher.resetRetries();
		
		// Try to open an HTTP connection
		boolean success = false;
		// If hasRetriesLeft is already false here, the loop never runs and conn stays null; the
		// getResponseCode call below then throws and an empty set is returned.
		while ((!success) && (CoverArtFetcher.hasRetriesLeft())) {

			// Open an HTTP connection to the URL
			try {
				CoverArtFetcher.throttle("LastFm Album Step 1");
				// Add a custom HTTP User Agent to the Request
				conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
				conn.setReadTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setRequestProperty("User-Agent", "JukeANator/06-27-2019 (owner@mail.example)");
				success = true;
			} catch (Exception e) {
				MP3Jukeboxx.logException(e);
				CoverArtFetcher.incrementRetries();

				if (CoverArtFetcher.hasRetriesLeft()) {
					CoverArtFetcher.pauseBeforeRetry();
				} else {
					CoverArtFetcher.onRetriesExhausted();
					return albumInfoSet;
				}
			}
		}
		
		// Get the json for the album info.
		BufferedInputStream bis = null;
		LastFmAlbumInfo albumInfo = null;
		// The request is actually sent at getResponseCode, so network errors surface here rather
		// than in the retry loop above; they return an empty set with no retry.
		try {
			// Get the response HTTP status code
			int statusCode = conn.getResponseCode();			
			
			System.out.println("responseCode: " + statusCode + 
					" contentType: " + conn.getContentType() +
					" contentEncoding: " + conn.getContentEncoding() +
					" contentLength: " + conn.getContentLength());
			
			// Only parse the response body on a 2xx status code.
			if ((statusCode >= 200) && (statusCode <= 299)) {
				bis =new BufferedInputStream(conn.getInputStream());
				albumInfo = objectMapper.readValue(bis, LastFmAlbumInfo.class);
			}				
		} catch (Exception e) {
			MP3Jukeboxx.logException(e);
			return albumInfoSet;
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Any missing level of the response (no body on a non-2xx status, no album, no image list)
		// leaves the set empty.
		if ((albumInfo != null) && (albumInfo.getAlbum() != null) && (albumInfo.getAlbum().getImage() != null)) {
			
			List images = albumInfo.getAlbum().getImage();
			for (int index=0; index < images.size(); index++) {

				BufferedImage image = null;
				String imageUrl = null;
				String albumId = null;
				String artist = null;
				String album = null;
				String date = null;
				String record = null;

				Image lastFmImage = (Image) images.get(index);
				// getSize is compared on its result, so an image entry with no size would throw
				// here.
				if (lastFmImage.getSize().equals("mega")) {

					String url2 = lastFmImage.getText();
					
					// Retrieve the HTTP response as an RGB Image
					if ((url2 != null) && (url2.trim().startsWith("http"))) {
						image = CoverArtFetcher.fetchImage(url2);
						if (image != null) {
							imageUrl = url2;
						}
					}
					
					// Now, attempt to download MusicBrains information for the album
					URL url3 = MusicBrainzCoverArtFetcher.buildSearchUrl(this.artist, this.album, limit);
					
					MusicBrainzAlbumInfo musicBrainzAlbumInfo = null;
					// A MusicBrainz response is reused only when its request URL matches exactly,
					// which avoids a second request for the same artist, album and limit.
					if ((CoverArtFetcher.lastSearchUrl!=null) && (CoverArtFetcher.lastSearchUrl.equals(url3))) {
						System.out.println("--->Using cached response for: " + url3);
						musicBrainzAlbumInfo = CoverArtFetcher.lastAlbumInfo;
					}
					// If we don't have any cached results, then attempt to download MusicBrains information for the album
					if (musicBrainzAlbumInfo == null) {

						// The Last.fm connection is no longer needed; conn is reused for the
						// MusicBrainz request.
						conn = null;

						// Return an empty list if we've stopped fetching cover art
						if (CoverArtFetcher.isFetchDisabled()) {
							return albumInfoSet;
						}

						// The MusicBrainz lookup has its own retry allowance, separate from the
						// Last.fm step.
						CoverArtFetcher.resetRetries();
						
						// Try to open an HTTP connection
						success = false;
						while ((!success) && (CoverArtFetcher.hasRetriesLeft())) {

							// Open an HTTP connection to the URL
							try {
								CoverArtFetcher.throttle("LastFm Album Step 2");
								// Add a custom HTTP User Agent to the Request
								conn = (HttpURLConnection)url3.openConnection();
								conn.setConnectTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
								conn.setReadTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
								conn.setRequestProperty("Accept-Encoding", "identity");
								conn.setRequestProperty("User-Agent", "JukeANator/06-27-2019 (owner@mail.example)");
								success = true;
							} catch (Exception e) {
								MP3Jukeboxx.logException(e);
								CoverArtFetcher.incrementRetries();

								if (CoverArtFetcher.hasRetriesLeft()) {
									CoverArtFetcher.pauseBeforeRetry();
								} else {
									CoverArtFetcher.onRetriesExhausted();
									return albumInfoSet;
								}
							}
						}		
						
						// Get the json for the album info.
						bis = null;
						try {
							// Get the response HTTP status code
							int statusCode = conn.getResponseCode();			
							
							System.out.println("responseCode: " + statusCode + 
									" contentType: " + conn.getContentType() +
									" contentEncoding: " + conn.getContentEncoding() +
									" contentLength: " + conn.getContentLength());
							
							// Only parse the response body on a 2xx status code.
							if ((statusCode >= 200) && (statusCode <= 299)) {
								bis =new BufferedInputStream(conn.getInputStream());
								musicBrainzAlbumInfo = objectMapper.readValue(bis, MusicBrainzAlbumInfo.class);
							}				
						} catch (Exception e) {
							MP3Jukeboxx.logException(e);
							return albumInfoSet;
						} finally {
							if (bis != null) {
								try {
									bis.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					
					// Take the release details from the album info, MusicBrains often returns the same album multiple times.
					if (musicBrainzAlbumInfo != null) {
						
						// Get the release MBID
						List<Release> releases = musicBrainzAlbumInfo.getReleases();
						// Every release is visited in turn, so the fields end up holding the
						// values of the last release read; releases with a bad id are passed over.
						for (Release release : releases) {
							// Check and make sure this isn't one of our known bad album ids!
							if (CoverArtFetcher.badMbids.contains(release.getId())) {
								System.out.println("Skipping bad mbid: " + release.getId());
								// Skipping here leaves the fields from the release before it.
								continue;
							}
							albumId = release.getId();
							album = release.getTitle();
							date = release.getDate();
							List credits = release.getArtistCredit();
							// Only the first artist credit is used; a release with several
							// credited artists reports just the first name.
							for (Iterator iterator = credits.iterator(); iterator.hasNext();) {
								ArtistCredit credit = (ArtistCredit) iterator.next();
								artist = credit.getArtist().getName();
								break;
							}
							List<LabelInfo> labelInfos = release.getLabelInfo();
							// The first label entry that has a label object supplies the record
							// name; entries without one are passed over.
							for (LabelInfo labelInfo : labelInfos) {
								if (labelInfo.getLabel() != null) {
									record = labelInfo.getLabel().getName();
									break;
								}
							}
						
						}
						
					}
					
					// An entry is added for every "mega" image even when the image failed to load
					// or MusicBrainz gave nothing, so those fields may be null.
					albumInfoSet.add(new AlbumInfo(image, imageUrl, albumId, artist, album, date, record));
				}
			}
		}
		return albumInfoSet;
	}
	
    /**
     * Builds the Last.fm album.getinfo request URL for the given artist and
     * album, asking for a JSON response.
     * 
     * The API key is taken from the LAST_FM_SECRET_KEY constant in MP3Jukeboxx.java. 
     * 
     * @param artist
     * @param album
     * @return
     */
    private URL buildLastFmUrl(String artist, String album)
    {
        // Artist and album are encoded separately so each can be left out when encodeSearchTerm
        // returns null.
        String encodedArtist = CoverArtFetcher.encodeSearchTerm(artist);
        String encodedAlbum = CoverArtFetcher.encodeSearchTerm(album);

        // Create a StringBuffer to store the search query.
        StringBuffer searchQuery = new StringBuffer(512);
        
        // method and api key
        searchQuery.append("http://ws.audioscrobbler.com/2.0/?method=album.getinfo&api_key="); 
        searchQuery.append(MP3Jukeboxx.LAST_FM_SECRET_KEY);

        // add the artist name
        if (encodedArtist != null)
        {
            searchQuery.append("&artist=");
            searchQuery.append(encodedArtist);
        }

        // add the album title.
        if (encodedAlbum != null)
        {
            searchQuery.append("&album=");
            searchQuery.append(encodedAlbum);
        }

        // Indicate that we want the information in JSON format.
        searchQuery.append("&format=json");

        String urlString = searchQuery.toString();
        
        // Any failure to build the URL is handled inside CoverArtFetcher.createUrl.
        URL url = CoverArtFetcher.createUrl(urlString);
        return url;
    }
}
