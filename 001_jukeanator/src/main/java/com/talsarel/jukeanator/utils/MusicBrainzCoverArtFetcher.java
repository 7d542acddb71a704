/*
 * Looks up album releases on MusicBrainz and builds an AlbumInfo for each release, attaching a
 * front cover image from the Cover Art Archive when one can be fetched. getAlbumInfos builds a
 * search URL with buildSearchUrl and reads the JSON release list. For each release it then builds
 * a URL with buildCoverArtUrl, reads that release's image list and downloads the first front image
 * that loads. Request pacing, retry counting, the fetch-disabled switch, the set of bad MBIDs and
 * the last search result all live in static members of CoverArtFetcher, so they are shared beyond
 * this class. Failures are logged and end the lookup early, returning whatever has been collected
 * so far.
 */
package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.utils.musicbrainz.Artist;
import com.talsarel.jukeanator.utils.musicbrainz.ArtistCredit;
import com.talsarel.jukeanator.utils.musicbrainz.Image;
import com.talsarel.jukeanator.utils.musicbrainz.Label;
import com.talsarel.jukeanator.utils.musicbrainz.LabelInfo;
import com.talsarel.jukeanator.utils.musicbrainz.MusicBrainzAlbumInfo;
import com.talsarel.jukeanator.utils.musicbrainz.MusicBrainzCoverArtInfo;
import com.talsarel.jukeanator.utils.musicbrainz.Release;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MusicBrainzCoverArtFetcher
{
    /**
     * Reused for both JSON documents: the release search result and each release's cover art
     * listing.
     */
    private ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Searches MusicBrainz for releases matching the given artist and album
     * and fetches the front cover of each release from the Cover Art Archive.
     */
    protected Set getAlbumInfos(
        String artist,
        String album,
        int howMany)
    {
        URL url = null;

        // howMany limits the number of releases only through the search URL's limit parameter.
        url = buildSearchUrl(artist, album, howMany);
        return getAlbumInfos(url, howMany);
    }

    /**
     * Runs the search at url and returns one AlbumInfo per usable release in a TreeSet, so
     * AlbumInfo must be Comparable, and releases that compare equal collapse into one entry.
     */
    protected Set getAlbumInfos(
        URL url,
        int howMany)
    {
        Set set = new TreeSet();
        HttpURLConnection conn = null;

        // When fetching is switched off, the empty set is returned before any request is made.
        if (CoverArtFetcher.isFetchDisabled())
        {
            return set;
        }

        // The retry counter is shared static state, so it is reset before each connection loop;
        // the loop ends once a connection object is opened or the retries run out.
        CoverArtFetcher.resetRetries();

        boolean bRet = false;

        // Step 1: fetch the release info JSON document from MusicBrainz
        //
        while ((bRet == false) && (CoverArtFetcher.hasRetriesLeft()))
        {
            try
            {
                // Every attempt, retries included, passes through throttle before the connection
                // is opened.
                CoverArtFetcher.throttle("MusicBrainz Album Info 1");
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
                conn.setReadTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
                // Asks for an uncompressed body so the stream can be handed straight to Jackson
                // without decoding.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.setRequestProperty("User-Agent", "JukeANator/06-27-2019 (contact@mail.example)");
                bRet = true;
            }
            catch (Exception e)
            {
                // Log the stack trace (for debugging later) and retry the connection
                MP3Jukeboxx.logException(e);
                CoverArtFetcher.incrementRetries();

                if (!CoverArtFetcher.hasRetriesLeft())
                {
                    // We finally gave up on retrying and now give up, return
                    CoverArtFetcher.onRetriesExhausted();
                    // Nothing has been added yet, so this returns the empty set.
                    return set;
                }
                else
                {
                    CoverArtFetcher.pauseBeforeRetry();
                }
            }
        }

        BufferedInputStream inputStream = null;
        MusicBrainzAlbumInfo json = null;

        try
        {
            // getResponseCode sends the request; an exception here or while parsing is caught
            // below, logged, and ends the lookup with an empty set.
            int responseCode = conn.getResponseCode();

            // DEBUG
            System.out.println("responseCode: " + responseCode + " contentType: " + conn.getContentType() + " contentEncoding: "
                + conn.getContentEncoding() + " contentLength: " + conn.getContentLength());

            // Only a 2xx response is parsed; any other status leaves json null, which skips the
            // release loop and returns the empty set.
            if (responseCode >= 200 && responseCode <= 299)
            {
                inputStream = new BufferedInputStream(conn.getInputStream());
                json = objectMapper.readValue(inputStream, MusicBrainzAlbumInfo.class);
                // The last successful search URL and its parsed result are kept in static fields
                // of CoverArtFetcher, where other code can read them.
                CoverArtFetcher.lastSearchUrl = url;
                CoverArtFetcher.lastAlbumInfo = json;
            }
        }
        catch (Exception e)
        {
            MP3Jukeboxx.logException(e);
            return set;
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        if (json != null)
        {
            List<Release> releases = json.getReleases();

            for (int i = 0; i < releases.size(); i++)
            {
                Release release = releases.get(i);
                String mbid = release.getId();
                // A known bad MBID is passed over; later releases in the list are still read.
                if (CoverArtFetcher.badMbids.contains(mbid))
                {
                    System.out.println("Skipping bad mbid: " + mbid);
                    continue;
                }

                // These stay null unless filled in below, so a release with no artist credit,
                // label or fetched image still yields an AlbumInfo with null in those places.
                BufferedImage bufferedImage = null;
                String strUrl = null;
                String artistString = null;
                String albumString = release.getTitle();
                String year = release.getDate();
                String labelString = null;

                // Only the first artist credit is considered
                for (ArtistCredit artistCredit : release.getArtistCredit())
                {
                    Artist ia = artistCredit.getArtist();
                    if (ia != null)
                    {
                        artistString = ia.getName();
                    }
                    break;
                }

                // Only the first label info is considered
                for (LabelInfo labelInfo : release.getLabelInfo())
                {
                    Label label = labelInfo.getLabel();
                    if (label != null)
                    {
                        labelString = label.getName();
                    }
                    break;
                }

                // Step 2: fetch the cover art info JSON document from the Cover Art Archive
                //

                url = buildCoverArtUrl(mbid);
                // Cleared so that the connection from Step 1 or from the previous release is not
                // read if the loop below opens no new one.
                conn = null;
                // Checked again for every release, so switching fetching off mid-run stops the
                // loop and returns the releases already added.
                if (CoverArtFetcher.isFetchDisabled())
                {
                    return set;
                }

                // Each release gets its own fresh retry budget.
                CoverArtFetcher.resetRetries();

                bRet = false;

                while ((bRet == false) && (CoverArtFetcher.hasRetriesLeft()))
                {
                    try
                    {
                        CoverArtFetcher.throttle("MusicBrainz Album Step 2: Release: " + (i + 1) + ": MBID: " + mbid);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
                        conn.setReadTimeout(CoverArtFetcher.TIMEOUT_MILLIS);
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        conn.setRequestProperty("User-Agent", "JukeANator/06-27-2019 (contact@mail.example)");
                        bRet = true;
                    }
                    catch (Exception e)
                    {
                        // Log the stack trace (for debugging later) and retry the connection
                        MP3Jukeboxx.logException(e);
                        CoverArtFetcher.incrementRetries();

                        if (!CoverArtFetcher.hasRetriesLeft())
                        {
                            // We finally gave up on retrying and now give up, return
                            CoverArtFetcher.onRetriesExhausted();
                            // Unlike Step 1, this return can carry AlbumInfo entries from earlier
                            // releases; the current release is dropped.
                            return set;
                        }
                        else
                        {
                            CoverArtFetcher.pauseBeforeRetry();
                        }
                    }
                }

                inputStream = null;
                MusicBrainzCoverArtInfo coverInfo = null;

                // Only read the response when the connection was opened
                if (bRet)
                {
                    try
                    {
                        int responseCode = conn.getResponseCode();

                        // DEBUG
                        System.out.println("responseCode: " + responseCode + " contentType: " + conn.getContentType() + " contentEncoding: "
                            + conn.getContentEncoding() + " contentLength: " + conn.getContentLength());

                        // A non-2xx status leaves coverInfo and the image null, but the release is
                        // still added below.
                        if (responseCode >= 200 && responseCode <= 299)
                        {
                            inputStream = new BufferedInputStream(conn.getInputStream());
                            coverInfo = objectMapper.readValue(inputStream, MusicBrainzCoverArtInfo.class);

                            // Step 3: Parse the JSON document and find the URL of the front image
                            //
                            
                            if (coverInfo != null)
                            {
    	                        for (Image image : coverInfo.getImages())
    	                        {
    	                            // Reset for each image, so after the loop bufferedImage is
    	                            // non-null only when the break below was reached, and strUrl
    	                            // then holds the URL it came from.
    	                            bufferedImage = null;
    	                            // Non-front images are passed over; the first front image
    	                            // whose download succeeds wins, and a front image that fails
    	                            // to load lets the search go on to later front images.
    	                            if (image.getFront())
    	                            {
    	                                String large = image.getThumbnails().getLarge();
    	                                
    	                                // Fall back to the full size image when there is no large thumbnail
    	                                //
    	                                if (large == null || large.trim().isEmpty())
    	                                {
    	                                    large = image.getImage();
    	                                }
    	
    	                                // Only values beginning with http are downloaded; anything
    	                                // else leaves this image unused.
    	                                if (large != null && large.trim().startsWith("http"))
    	                                {
    	                                    // A null result means the download failed, and the
    	                                    // loop moves on to the next image.
    	                                    bufferedImage = CoverArtFetcher.fetchImage(large);
    	                                    if (bufferedImage != null)
    	                                    {
    	                                        strUrl = large;
    	                                        break;
    	                                    }
    	                                }
    	                            }
    	                        }
                            }
                        }
                        else
                        {
                            // Other non-2xx statuses only leave the image empty; a 404 also marks
                            // the MBID, so later lookups skip this release before any request is
                            // made.
                            if (responseCode == 404)
                            {
                                // No cover art on the Cover Art Archive, so store it to skip as "bad" in the future
                                CoverArtFetcher.badMbids.add(mbid);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        MP3Jukeboxx.logException(e);
                        // A failure here abandons the remaining releases and returns those already
                        // collected.
                        return set;
                    }
                    finally
                    {
                        if (inputStream != null)
                        {
                            try
                            {
                                inputStream.close();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Added even when no cover was found, with a null image and URL, so the caller
                // still gets the release's metadata.
                set.add(new AlbumInfo(bufferedImage, strUrl, mbid, artistString, albumString, year, labelString));
            }
        }

        return set;
    }

    /**
     * Builds a release search restricted to country:US, with album as the release term and artist
     * as an optional second term, both first passed through CoverArtFetcher.encodeSearchTerm. The
     * album must encode to a non-empty string, because its first character is read.
     */
    protected static URL buildSearchUrl(
        String artist,
        String album,
        int howMany)
    {
        artist = CoverArtFetcher.encodeSearchTerm(artist);
        album = CoverArtFetcher.encodeSearchTerm(album);

        boolean bUseExactPhrases = CoverArtFetcher.USE_EXACT_PHRASES;

        // Build the string to encode
        StringBuffer sb = new StringBuffer(512);

        // %5C%22 is a percent-encoded backslash and double quote, so with exact phrases each term
        // is sent wrapped in escaped quotes; otherwise only the backslash is added.
        if (bUseExactPhrases)
        {
            sb.append("http://musicbrainz.org/ws/2/release/?query=country:US%20AND%20release:%5C%22");

        }
        else
        {
            sb.append("http://musicbrainz.org/ws/2/release/?query=country:US%20AND%20release:%5C");
        }
        if (album.charAt(0) == 'u')
        {
            album = album.replace("u", "U");
        }
        sb.append(album);
        // With a null artist, the query searches by release title and country alone.
        if (artist != null)
        {
            if (bUseExactPhrases)
            {
                sb.append("%5C%22%20AND%20artist:%5C%22");
            }
            else
            {
                sb.append("%5C%20AND%20artist:%5C");

            }
            if (artist.charAt(0) == 'u')
            {
                artist = artist.replace("u", "U");
            }
            sb.append(artist);
        }

        if (bUseExactPhrases)
        {
            sb.append("%5C%22&fmt=json&limit=");
        }
        else
        {
            sb.append("%5C&fmt=json&limit=");
        }

        // Example: a howMany of 5 ends the URL with limit=5, while 0 or -1 gives limit=2.
        if (howMany > 0)
        {
            sb.append(howMany);
        }
        else
        {
            sb.append(2);
        }

        String url = sb.toString();

        System.out.println(url);
        return CoverArtFetcher.createUrl(url);
    }

    /**
     * Addresses the Cover Art Archive listing for one release by its MBID; Step 2 reads the JSON
     * it returns as MusicBrainzCoverArtInfo. The MBID is appended as given, without encoding.
     */
    protected static URL buildCoverArtUrl(
            String mbid)
    {
        // Build the string to encode
        StringBuffer sb = new StringBuffer(512);

        sb.append("http://coverartarchive.org/release/");
        sb.append(mbid);
        String url = sb.toString();

        System.out.println(url);
        return CoverArtFetcher.createUrl(url);

    }

}
