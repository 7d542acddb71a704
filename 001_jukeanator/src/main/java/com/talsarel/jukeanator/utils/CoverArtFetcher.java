package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.utils.musicbrainz.MusicBrainzAlbumInfo;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.datatype.Artwork;

/**
 * Finds cover art through the MusicBrainz, Last.fm and Amazon fetchers, and holds what they share:
 * the fields of the album last found, the retry and throttle state and the MBIDs without art.
 */
public class CoverArtFetcher
{
    /**
     * The album last written by fetchByArtistAndCdTitle or fetchByID3Tag.
     */
    public static String ARTIST;
    public static String TITLE;
    public static String GENRE;
    public static String RELEASE_DATE;
    public static String BUY_NOW_URL;
    public static String COVER_ART_URL;
    public static String PUBLISHER;
    public static String RECORD_COMPANY;
    public static String WRITER;
    public static String MBID;
    /**
     * False both when no album was found and when none was marked explicit.
     */
    public static boolean HAS_EXPLICIT_LYRICS;

    /**
     * MusicBrainz searches quote each term; callers switch this off for a looser search and back
     * on afterwards.
     */
    public static boolean USE_EXACT_PHRASES = true;

    /**
     * The last MusicBrainz search that parsed; the Last.fm fetcher reuses it for the same URL.
     */
    public static URL lastSearchUrl;
    /**
     * The parsed reply of lastSearchUrl; the two belong together.
     */
    public static MusicBrainzAlbumInfo lastAlbumInfo;

    /**
     * MBIDs the Cover Art Archive has no art for.
     */
    public static Set<String> badMbids = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Connect and read timeout of every cover art request, so that a lookup without network soon
     * ends with nothing found.
     */
    public static final int TIMEOUT_MILLIS = 5000;

    /**
     * Static like the counter below, so the failures of every fetcher count toward one limit. Once
     * it is reached, fetchDisabled is set and nothing in this class clears it.
     */
    private static final int MAX_RETRIES = 3;

    // MusicBrainz allows one request a second
    private static final long MIN_REQUEST_INTERVAL_MILLIS = 1000;

    private static final long RETRY_PAUSE_MILLIS = 2000;

    // Longest side of a resized cover, the Cover Art Archive's "large" size
    private static final int RESIZED_LONGEST_SIDE = 500;

    private static int retries = 0;
    private static boolean fetchDisabled = false;
    /**
     * Zero lets the first request go at once.
     */
    private static long lastRequestMillis = 0;

    private static CoverArtFetcher instance;

    private MusicBrainzCoverArtFetcher musicBrainzFetcher = new MusicBrainzCoverArtFetcher();
    private LastFmCoverArtFetcher lastFmFetcher = new LastFmCoverArtFetcher();
    private AmazonCoverArtFetcher amazonFetcher = new AmazonCoverArtFetcher();

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized CoverArtFetcher getInstance()
    {
        if (instance == null)
        {
            instance = new CoverArtFetcher();
        }
        return instance;
    }

    /**
     * The albums found for the title and the artist (which may be null): MusicBrainz first, as it
     * needs no key, then Last.fm and Amazon when their keys are set.
     */
    public Set fetchByArtistAndCdTitle(String artist, String cdTitle, int howMany)
    {
        // Insertion order keeps MusicBrainz results first, which decides the album
        // extractAlbumInfo picks. Albums that are equal by equals are kept once.
        Set albums = new LinkedHashSet();
        albums.addAll(musicBrainzFetcher.getAlbumInfos(artist, cdTitle, howMany));
        if (lastFmFetcher.isLastFmConfigured())
        {
            albums.addAll(lastFmFetcher.getAlbumInfo(artist, cdTitle, howMany));
        }
        if (amazonFetcher.hasAmazonCredentials())
        {
            try
            {
                // The Amazon fetcher throws when it cannot read the reply, e.g. without network
                albums.addAll(amazonFetcher.searchByArtistAndTitle(artist, cdTitle, howMany));
            }
            catch (Exception e)
            {
                MP3Jukeboxx.logException(e);
            }
        }
        return albums;
    }

    /**
     * Writes the cover of the best album found to coverArtPath and keeps that album in the static
     * fields. Returns true only when a cover was written.
     */
    public boolean fetchByArtistAndCdTitle(String artist, String cdTitle, String coverArtPath)
    {
        // Cleared first, so a failed lookup leaves no fields from an earlier album.
        clearAlbumFields();
        AlbumInfo albumInfo = extractAlbumInfo(fetchByArtistAndCdTitle(artist, cdTitle, 2));
        if (albumInfo == null || !writeCoverArtImageToFile(albumInfo.getBufferedImage(), coverArtPath))
        {
            return false;
        }
        // Set only after the cover is written, so the fields always describe the file on disk.
        ARTIST = albumInfo.getArtist();
        TITLE = albumInfo.getTitle();
        GENRE = albumInfo.getGenre();
        RELEASE_DATE = albumInfo.getReleaseDate();
        BUY_NOW_URL = albumInfo.getBuyNowUrl();
        COVER_ART_URL = albumInfo.getCoverArtUrl();
        PUBLISHER = albumInfo.getPublisher();
        RECORD_COMPANY = albumInfo.getRecordCompany();
        WRITER = albumInfo.getWriter();
        MBID = albumInfo.getMbid();
        HAS_EXPLICIT_LYRICS = albumInfo.isHasExplicitLyrics();
        return true;
    }

    /**
     * Writes the artwork embedded in the song's tag to coverArtPath or, without one, searches for
     * the tag's artist and album. The tag's year and label fill what the search left empty.
     */
    public boolean fetchByID3Tag(File song, String coverArtPath) throws Exception
    {
        clearAlbumFields();
        // An unreadable or unsupported file throws out of this method; a file without a tag
        // returns false.
        Tag tag = AudioFileIO.read(song).getTag();
        if (tag == null)
        {
            return false;
        }
        boolean written = false;
        try
        {
            Artwork artwork = tag.getFirstArtwork();
            if (artwork != null)
            {
                written = writeCoverArtImageToFile(artwork.getImage(), coverArtPath);
            }
        }
        catch (Exception e)
        {
            // ID3v1 tags have no artwork; the search below still runs
            MP3Jukeboxx.logException(e);
        }
        String album = tag.getFirst(FieldKey.ALBUM);
        // A blank album name skips the search, so the result is false.
        if (!written && album != null && !album.trim().isEmpty())
        {
            written = fetchByArtistAndCdTitle(tag.getFirst(FieldKey.ARTIST), album, coverArtPath);
        }
        if (written)
        {
            // After embedded art every album field is still null, so the year and label apply
            // whenever they are present. After a search they only fill gaps.
            String year = tag.getFirst(FieldKey.YEAR);
            if (RELEASE_DATE == null && year != null && !year.trim().isEmpty())
            {
                RELEASE_DATE = year.trim();
            }
            String label = tag.getFirst(FieldKey.RECORD_LABEL);
            if (PUBLISHER == null && label != null && !label.trim().isEmpty())
            {
                PUBLISHER = label.trim();
            }
        }
        return written;
    }

    /**
     * One album out of the results: the first with an image (else the first), its empty fields
     * filled from the other results. Null when there are no results.
     */
    public AlbumInfo extractAlbumInfo(Collection results)
    {
        AlbumInfo best = null;
        for (Iterator it = results.iterator(); it.hasNext();)
        {
            AlbumInfo info = (AlbumInfo) it.next();
            // Only an album with an image can replace the first one. Example: A without an image,
            // then B and C with images, gives B.
            if (best == null || (best.getBufferedImage() == null && info.getBufferedImage() != null))
            {
                best = info;
            }
        }
        if (best == null)
        {
            return null;
        }
        // A new object, so filling gaps leaves the result albums unchanged. The image and cover
        // URL always come from best and stay a pair.
        AlbumInfo merged = new AlbumInfo(best.getBufferedImage(), best.getCoverArtUrl(), best.getMbid(), best.getArtist(),
            best.getTitle(), best.getReleaseDate(), best.getPublisher(), best.getGenre(), best.getBuyNowUrl(),
            best.getRecordCompany(), best.getWriter(), best.isHasExplicitLyrics());
        for (Iterator it = results.iterator(); it.hasNext();)
        {
            AlbumInfo info = (AlbumInfo) it.next();
            // Each empty field takes the first non-null value in result order.
            if (merged.getMbid() == null)
            {
                merged.setMbid(info.getMbid());
            }
            if (merged.getArtist() == null)
            {
                merged.setArtist(info.getArtist());
            }
            if (merged.getTitle() == null)
            {
                merged.setTitle(info.getTitle());
            }
            if (merged.getReleaseDate() == null)
            {
                merged.setReleaseDate(info.getReleaseDate());
            }
            if (merged.getPublisher() == null)
            {
                merged.setPublisher(info.getPublisher());
            }
            if (merged.getGenre() == null)
            {
                merged.setGenre(info.getGenre());
            }
            if (merged.getBuyNowUrl() == null)
            {
                merged.setBuyNowUrl(info.getBuyNowUrl());
            }
            if (merged.getRecordCompany() == null)
            {
                merged.setRecordCompany(info.getRecordCompany());
            }
            if (merged.getWriter() == null)
            {
                merged.setWriter(info.getWriter());
            }
            // Explicit if any result says so.
            if (info.isHasExplicitLyrics())
            {
                merged.setHasExplicitLyrics(true);
            }
        }
        return merged;
    }

    /**
     * Writes the image as a JPEG, creating the folders; returns false for a null image or when
     * writing fails.
     */
    public boolean writeCoverArtImageToFile(BufferedImage image, String fileName)
    {
        if (image == null)
        {
            return false;
        }
        // The JPEG writer takes no alpha channel, so the image is drawn onto a white RGB one
        BufferedImage rgbImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgbImage.createGraphics();
        // Transparent pixels come out white.
        g.drawImage(image, 0, 0, Color.WHITE, null);
        g.dispose();
        File file = new File(fileName);
        // A bare file name has no parent, and such a file is written to the working directory.
        if (file.getParentFile() != null)
        {
            file.getParentFile().mkdirs();
        }
        try
        {
            // Also false when no writer takes the image.
            return ImageIO.write(rgbImage, "jpg", file);
        }
        catch (IOException e)
        {
            MP3Jukeboxx.logException(e);
            return false;
        }
    }

    /**
     * Scales the cover down to at most RESIZED_LONGEST_SIDE pixels a side and rewrites it, keeping
     * the file's modification time, which is the CD's age.
     */
    public void resizeCoverArtImage(ImageIcon icon, String coverArtPath)
    {
        // The scale is capped at 1, so covers are only shrunk. Example: 1000x800 gives 0.5 and
        // 500x400; 300x200 stays as it is.
        double scale = Math.min(1.0, (double) RESIZED_LONGEST_SIDE / Math.max(icon.getIconWidth(), icon.getIconHeight()));
        int width = (int) Math.round(icon.getIconWidth() * scale);
        int height = (int) Math.round(icon.getIconHeight() * scale);
        BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = resized.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(icon.getImage(), 0, 0, width, height, Color.WHITE, null);
        g.dispose();
        File file = new File(coverArtPath);
        // Read before the write, which sets the time to now.
        long lastModified = file.lastModified();
        if (writeCoverArtImageToFile(resized, coverArtPath))
        {
            file.setLastModified(lastModified);
        }
    }

    private static void clearAlbumFields()
    {
        ARTIST = null;
        TITLE = null;
        GENRE = null;
        RELEASE_DATE = null;
        BUY_NOW_URL = null;
        COVER_ART_URL = null;
        PUBLISHER = null;
        RECORD_COMPANY = null;
        WRITER = null;
        MBID = null;
        HAS_EXPLICIT_LYRICS = false;
    }

    /**
     * True once a fetcher ran out of retries: the network is taken as gone and later lookups
     * return nothing at once.
     */
    protected static boolean isFetchDisabled()
    {
        return fetchDisabled;
    }

    protected static void resetRetries()
    {
        retries = 0;
    }

    protected static boolean hasRetriesLeft()
    {
        // True for counts 0 to 2 while MAX_RETRIES is 3.
        return retries < MAX_RETRIES;
    }

    protected static void incrementRetries()
    {
        retries++;
    }

    protected static void onRetriesExhausted()
    {
        fetchDisabled = true;
        System.out.println("Cover art fetching disabled after " + MAX_RETRIES + " failed attempts");
    }

    protected static void pauseBeforeRetry()
    {
        try
        {
            // An interrupt only ends the pause early.
            Thread.sleep(RETRY_PAUSE_MILLIS);
        }
        catch (InterruptedException e)
        {
        }
    }

    /**
     * Waits until MIN_REQUEST_INTERVAL_MILLIS have passed since the last request of any fetcher.
     */
    protected static synchronized void throttle(String label)
    {
        // Callers queue on the class lock, so requests from all fetchers start at least
        // MIN_REQUEST_INTERVAL_MILLIS apart.
        System.out.println("Cover art request: " + label);
        // Example: last request at 10000 ms and now 10300 ms give a wait of 700 ms.
        long wait = lastRequestMillis + MIN_REQUEST_INTERVAL_MILLIS - System.currentTimeMillis();
        if (wait > 0)
        {
            try
            {
                Thread.sleep(wait);
            }
            catch (InterruptedException e)
            {
            }
        }
        // Taken after the sleep, so the next wait counts from this request's start.
        lastRequestMillis = System.currentTimeMillis();
    }

    /**
     * Loads an image; null on any failure.
     */
    protected static BufferedImage fetchImage(String url)
    {
        try
        {
            URL target = new URL(url);
            // HttpURLConnection does not follow a redirect from http to https, which the Cover Art
            // Archive sends, so redirects are followed here
            for (int hops = 0; hops < 5; hops++)
            {
                HttpURLConnection conn = (HttpURLConnection) target.openConnection();
                conn.setConnectTimeout(TIMEOUT_MILLIS);
                conn.setReadTimeout(TIMEOUT_MILLIS);
                // MusicBrainz asks every client to send a User-Agent naming the application and a
                // contact.
                conn.setRequestProperty("User-Agent", "JukeANator/06-27-2019 (contact@mail.example)");
                // Reading a header sends the request.
                String location = conn.getHeaderField("Location");
                if (conn.getResponseCode() / 100 == 3 && location != null)
                {
                    // Location may be relative, so it is resolved against the current URL.
                    target = new URL(target, location);
                    continue;
                }
                InputStream in = conn.getInputStream();
                try
                {
                    // ImageIO.read gives null for data it cannot decode.
                    return ImageIO.read(in);
                }
                finally
                {
                    in.close();
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Could not load image: " + url + ", error: " + e.getMessage());
        }
        // Also reached after five redirects without an image.
        return null;
    }

    /**
     * Null for a null or blank term, else the trimmed term URL-encoded.
     */
    protected static String encodeSearchTerm(String term)
    {
        if (term == null || term.trim().isEmpty())
        {
            return null;
        }
        // Form encoding: "Abbey Road" becomes Abbey+Road.
        return URLEncoder.encode(term.trim(), StandardCharsets.UTF_8);
    }

    protected static URL createUrl(String url)
    {
        try
        {
            return new URL(url);
        }
        catch (MalformedURLException e)
        {
            // Rethrown unchecked, so callers need no try block; only the message of the cause is
            // kept.
            throw new IllegalStateException("Could not initialize URL: [" + url + "], error=" + e.getMessage());
        }
    }
}
