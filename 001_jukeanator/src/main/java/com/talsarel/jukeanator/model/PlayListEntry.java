package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.utils.StringUtils;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.File;
import java.util.ArrayList;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * This class models song information.
 */
public class PlayListEntry extends JukeboxEntry implements Comparable
{
    /** Version of this serializable class. */
    private static final long serialVersionUID = 4;
    //
    // The following fields are serializable.
    //
    protected String _name;
    protected String _displayArtistName;
    protected String _displaySongName;
    // The number of times this song has been played.
    protected short _playedCount;
    // The number of times this song has been paid/requested.
    protected short _paidCount;
    protected CDEntry _parentCd;
    protected short _songNumber;
    protected int _size;
    protected byte _mp3NameIdx = 0;
    
    protected transient byte paidQueuedCount;
    protected transient byte queuedCount;
    protected transient String mp3Path;
    protected transient boolean badAudioTag;
    protected transient boolean downloadInProgress;
    protected transient long songPlayedTimestamp;
    protected transient int songLengthSeconds;
    protected transient String username;

    /**
     * Constructor. Creates a song representation.
     * 
     * @param file The file that contains the song data.
     * @param parentCd The parent containing CD.
     */
    public PlayListEntry(File file, CDEntry parentCd)
    {
        this(file, parentCd, false);
    }
    
    /**
     * Comparable contract implementation.
     */
    public int compareTo(Object obj)
    {
        // Ordering is by paid count only, so two different songs with equal counts compare as 0
        // even though equals() may return false for them.
        int myPaidCnt = this.getPaidCnt();
        int yourPaidCnt = ((PlayListEntry)obj).getPaidCnt();
        
        if (myPaidCnt < yourPaidCnt)
        {
            return -1;
        }
        else if (myPaidCnt == yourPaidCnt)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }
 
    /**
     * Constructor. Creates a song representation.
     * 
     * @param file The file that contains the song data.
     * @param parentCd The parent containing CD.
     * @param badAudioTag True if this file should not be scanned for ID3 tags.
     */
    public PlayListEntry(File file, CDEntry parentCd, boolean badAudioTag)
    {
        // Initialize instance fields.
        username = "Unknown";
        songPlayedTimestamp = 0;
        songLengthSeconds = 0;
        
        _name = file.getName();
        _size = (int)file.length();
        _parentCd = parentCd;
        this.badAudioTag = badAudioTag;
        // Try to parse the artist and song names from the MP3 filename.
        parseNameFields();
        
        // If we couldn't parse the song number from the filename,
        // attempt to retrieve the values from our metadata cache.
        if (_songNumber == 0)
        {
            String metadataValues = parentCd.findMetadata(_name);
            
            if (metadataValues != null)
            {
                // Cached metadata is stored as "artist/number/title", the same shape that is
                // written back further below, so a title or artist containing '/' produces more
                // than three parts and is ignored.
                String[] metadataArray = metadataValues.split("/");

                if ((metadataArray != null) && (metadataArray.length == 3))
                {
                    _displayArtistName = metadataArray[0];
                    
                    try
                    {
                        _songNumber = Short.parseShort(metadataArray[1]);
                    }
                    catch (NumberFormatException nfe)
                    {
                        System.err.println("Could not parse song number from metadata: [" + metadataValues + "] for song: [" + file.getAbsolutePath() + "].");
                    }
                    
                    _displaySongName = metadataArray[2];
                }
            }
        }
        
        // If we still don't have the song number, then read it directly
        // from the audio file's tag header.
        if (TreeMgr.skipReadingTag == false)
        {
            if ((_songNumber == 0) && (badAudioTag == false))
            {
                try
                {
                    // getLocalMp3Path caches its result in mp3Path here, before setName could ever
                    // reset it.
                    String path = getLocalMp3Path();
                    String fileName = path.toLowerCase();
                    
                    // Skip over zip, cdg and flv files.
                    if ((fileName.endsWith(".zip") == false) && (fileName.endsWith(".cdg") == false) && (fileName.endsWith(".flv") == false))
                    {
                        AudioFile audio = AudioFileIO.read(new File(path));
                        Tag incomingTag = audio.getTag();

                        if (audio instanceof MP3File)
                        {
                            MP3File mp3File = (MP3File)audio;
                            // An ID3v2 tag, viewed as v2.4, takes precedence over the generic tag
                            // when the MP3 file has one.
                            Tag tmpTag = mp3File.getID3v2TagAsv24();

                            if (tmpTag != null)
                            {
                                incomingTag = tmpTag;
                            }
                        }

                        if (incomingTag != null)
                        {
                            // The genre is taken from the tag only when the parent CD has no genre
                            // cache yet, so a CD's genre is set from whichever of its songs is
                            // read first.
                            if (MP3Jukeboxx.bUseID3TagsForGenre && (parentCd.getGenreCache() == null))
                            {
                                String genre = TreeMgr.genreResolver.getGenre(incomingTag.getFirst(FieldKey.GENRE));
                                TreeMgr.genreCache.put(path, genre);
                                _parentCd.setGenreOnly(genre);
                                
                                if (MP3Jukeboxx.bDebugMode)
                                {
                                    MP3Jukeboxx.trace("Setting genre cache for song: " + path + " to be: " + genre);
                                }
                            }

                            String artist = incomingTag.getFirst(FieldKey.ARTIST);
                            String song = incomingTag.getFirst(FieldKey.TITLE);
                            String songNumber = incomingTag.getFirst(FieldKey.TRACK);
                            //
                            // Validate song number.
                            //
                            short songNum = 0;

                            if ((songNumber != null) && (songNumber.trim().length() > 0))
                            {
                                try
                                {
                                    songNum = Short.parseShort(songNumber, 10);
                                }
                                catch (Exception e)
                                {
                                    System.out.println("Could not get track number from tag: " + path);
                                }
                            }

                            if ((artist != null) && (artist.trim().length() > 0))
                            {
                                // Trim the artist name for display.
                                artist = artist.trim();
                                _displayArtistName = artist;                
                            }

                            if ((song != null) && (song.trim().length() > 0))
                            {
                                song = song.trim();
                                _displaySongName = song;
                            }

                            if (songNum > 0)
                            {
                                _songNumber = songNum;
                            }

                            // If at least one of these fields contains text.
                            if (((artist != null) && (artist.trim().length() != 0)) ||
                                    ((song != null) && (song.trim().length() != 0)))
                            {
                                // Only entries with a positive track number are written to the
                                // metadata cache, so later loads can skip reading the tag; the
                                // artist or title may still be stored as "null" if only one of
                                // them was present.
                                if (songNum > 0)
                                {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(artist);
                                    sb.append('/');
                                    sb.append(songNum);
                                    sb.append('/');
                                    sb.append(song);
                                    parentCd.metadataTags.put(_name, sb.toString());
                                }
                            }
                            else
                            {
                                // A tag that yields neither artist nor title is flagged as bad,
                                // which lets later code avoid trusting it.
                                this.badAudioTag = true;
                            }
                        }
                        else
                        {
                            this.badAudioTag = true;
                        }
                    }

                }
                catch (Exception e)
                {
                    // Any failure while opening or parsing the file only marks the tag as bad, so
                    // construction never fails because of unreadable audio.
                    this.badAudioTag = true;
                }
            }
        }
    }

    /**
     * Override.
     */
    public int hashCode()
    {
        // Hashing and equality both use the local path, so entries are identified by file
        // location; the cached mp3Path must not change while the entry is stored in a hash-based
        // collection.
        return getLocalMp3Path().hashCode();
    }

    /**
     * Override.
     */
    public boolean equals(Object obj)
    {
        boolean equals = false;

        if (obj instanceof PlayListEntry)
        {
            PlayListEntry entry = (PlayListEntry)obj;
            equals = getLocalMp3Path().equals(entry.getLocalMp3Path());
        }

        return equals;
    }
    
    /**
     * Sets the username (aka, requester) who requested this song.
     * 
     * @param username Set the username (aka, requester) who requested this song.
     */
    public final void setUsername(String username)
    {
        this.username = username;
    }
    
    /**
     * Gets the username (aka, requester) who requested this song.
     */
    public final String getUsername()
    {
        return username;
    }
    
    final void setDownloaded(boolean isDownloaded)
    {
        this.downloaded = isDownloaded;
    }

    /**
     * Override. Determines whether the song is stored on the
     * local disk or if it's only available via a remote http: server.
     */
    public final synchronized boolean isDownloaded()
    {
        // With a local data source every song counts as downloaded; only remote mode checks the
        // disk.
        if (MP3Jukeboxx.bUseRemoteDataSource)
        {
            // The download result is computed once and cached; setDownloadFinished sets it to TRUE
            // directly, and only setDownloaded can clear it.
            if (downloaded == null)
            {
                String path = getLocalMp3Path();
                File mp3 = new File(path);

                boolean fileExists = mp3.exists();
                boolean fileSizeCorrect = false;

                if (fileExists == true)
                {
                    // A local copy counts as complete only when it is at least as large as the
                    // recorded size, so a partial download reads as not downloaded.
                    if (mp3.length() >= _size)
                    {
                        fileSizeCorrect = true;
                    }

                    if (fileSizeCorrect == true)
                    {
                        // This song has been completely downloaded.
                        downloaded = Boolean.TRUE;
                    }
                    else
                    {
                        downloaded = Boolean.FALSE;
                    }
                }
                else
                {
                    downloaded = Boolean.FALSE;
                }

                fileExists = fileSizeCorrect = false;
                mp3 = null;
            }

            return downloaded.booleanValue();
        }
        else
        {
            // Not using remote data source. So must be local.
            return true;
        }
    }

    /**
     * Signals that a download operation has started.
     */
    public final synchronized void setDownloadStarted()
    {
        System.out.println("Download started for: " + getLocalMp3Path());
        if ((MP3Jukeboxx.lt <= 1) && MP3Jukeboxx.bUseRemoteDataSource)
        {
            // Clearing the CD number marks a not-yet-downloaded CD so that setDownloadFinished
            // knows to add it to the jukebox list once the download completes.
            if (getParentCd().isDownloaded() == false)
            {
                getParentCd().setCDNumber("");
            }
        }
        downloadInProgress = true;
    }

    /**
     * Signals that a download operation has finished. Also marks
     * the parent CD as downloaded.
     */
    public final synchronized void setDownloadFinished()
    {
        if (MP3Jukeboxx.bDebugMode)
        {
            MP3Jukeboxx.trace("Download finished for: " + getLocalMp3Path());
        }
        downloadInProgress = false;
        downloaded = Boolean.TRUE;
        getParentCd().setDownloaded();
        
        // The empty CD number set in setDownloadStarted is the signal that this CD still has to be
        // added to the CD list and the panels refreshed.
        if ((MP3Jukeboxx.lt <= 1) && MP3Jukeboxx.bUseRemoteDataSource && getParentCd().getCDNumber().equals(""))
        {
            CDEntry cd = getParentCd();

            if (MP3Jukeboxx.bDebugMode)
            {
                MP3Jukeboxx.trace("Adding CD: " + cd.getDescription() + " to jukebox CD list.");
            }

            // Add the CD to the tree manager's CD list.
            if ((MP3Jukeboxx.mp3Jukeboxx != null) && (MP3Jukeboxx.mp3Jukeboxx.getTreeMgr() != null))
            {
                ArrayList<CDEntry> cdArrayList = MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().getCdArrayList();

                // The contains check keeps a CD from being listed twice when several of its songs
                // finish downloading.
                if (cdArrayList.contains(cd) == false)
                {
                    cdArrayList.add(cd);
                }

                MP3Jukeboxx.mp3Jukeboxx.getTreeMgr().refreshCdList();
            }

            if (MP3Jukeboxx.mp3Jukeboxx != null)
            {
                MP3Jukeboxx.mp3Jukeboxx.performListResets(false);
                MP3Jukeboxx.mp3Jukeboxx.resetCDPanels(this);
            }
        }
    }

    /**
     * Cancels the download in progress and schedules the local
     * file for deletion when the JVM exits.
     */
    public final synchronized void cancelDownload()
    {
        downloadInProgress = false;
        File tempMp3File = new File(getLocalMp3Path());
        // The partial file is only removed when the JVM exits, so it stays on disk and may still
        // be found by isDownloaded's size check until then.
        tempMp3File.deleteOnExit();
    }
    
    /**
     * Flag indicating if a download is in progress.
     */
    public final synchronized boolean isDownloadInProgress()
    {
        return downloadInProgress;
    }
    
    /**
     * Determines whether this song is known to have a bad audio tag header.
     * 
     * @return Returns true if so. Otherwise returns false.
     */
    public boolean hasBadAudioTag()
    {
        return badAudioTag;
    }
    
    /**
     * Resets this item's description.
     */
    public void resetDescription()
    {
        super.description = null;
    }

    /**
     * Override.
     */
    public final boolean hasExplicitLyrics()
    {
        return _parentCd.hasExplicitLyrics();
    }
    
    /**
     * Retrieves the number of days that the parent CD has been in the
     * jukebox.
     * 
     * @return Returns the number of days that the parent CD has been in the
     * jukebox.
     */
    public final int getAge()
    {
        int retVal = _parentCd.getAge();
        return retVal;
    }

    /**
     * Retrieves the number of days that the local file has lived on the machine.
     * 
     * @return Returns the number of days that the local file has been
     * on the local file system.
     */
    public final int getLocalFileAge()
    {
        // Get the current timestamp.
        long currTs = (System.currentTimeMillis());
        File file = new File(getLocalMp3Path());
        // Get the local file's last modification timestamp.
        long lastModifiedMs = file.lastModified();
        // Calculate the file's age in days.
        int numDays = (int)((currTs - lastModifiedMs) / 86400000L);

        return numDays;
    }

    /**
     * Gets the number of user who have queued this song
     * for play.
     */
    public final int getQueuedCnt()
    {
        return (int) queuedCount;
    }

    /**
     * Sets the number of user who have queued this song
     * for play.
     */
    public final void setQueuedCnt(int count)
    {
        // Queue counts are stored as bytes, so values above 127 wrap to negative numbers.
        this.queuedCount = (byte)count;
    }

    /**
     * Resets the number of user who have queued this song
     * for play.
     */
    public final void resetQueuedCnt()
    {
        queuedCount = 0;
    }

    /**
     * Increments the number of users who have queued this song
     * for play.
     */
    public final void incrementQueuedCnt()
    {
        queuedCount++;
    }

    /**
     * Decrements the number of users who have queued this song
     * for play.
     */
    public final void decrementQueuedCnt()
    {
        // Decrementing never goes below zero; an extra call leaves the count at 0.
        if (queuedCount > 0)
        {
            queuedCount--;
        }
        else
        {
            queuedCount = 0;
        }
    }

    /**
     * Gets the number of paid users who have queued this song
     * for play.
     */
    public final int getPaidQueuedCnt()
    {
        return (int) paidQueuedCount;
    }

    /**
     * Sets the number of paid users who have queued this song
     * for play.
     */
    public final void setPaidQueuedCnt(int count)
    {
        this.paidQueuedCount = (byte)count;
    }

    /**
     * Resets the number of paid users who have queued this song
     * for play.
     */
    public final void resetPaidQueuedCnt()
    {
        paidQueuedCount = 0;
    }

    /**
     * Increments the paid number of users who have queued this song
     * for play.
     */
    public final void incrementPaidQueuedCnt()
    {
        paidQueuedCount++;
    }

    /**
     * Decrements the paid number of users who have queued this song
     * for play.
     */
    public final void decrementPaidQueuedCnt()
    {
        if (paidQueuedCount > 0)
        {
            paidQueuedCount--;
        }
        else
        {
            paidQueuedCount = 0;
        }
    }

    /**
     * Override.
     *
     * @return Override.
     */
    public final int getPlayedCnt()
    {
        return (int)_playedCount;
    }

    /**
     * Sets the number of times this song has been played.
     */
    public final void setPlayedCnt(int cnt)
    {
        // Played and paid counts are shorts, so counts above 32,767 wrap negative.
        _playedCount = (short) cnt;
    }

    /**
     * Increments the number of times this song has been played.
     */
    public final void incrementPlayedCnt()
    {
        _playedCount++;
    }

    /**
     * Resets the number of times this song has been played.
     */
    public final void resetPlayedCnt()
    {
        _playedCount = 0;
    }

    /**
     * Override.
     *
     * @return Override.
     */
    public final int getPaidCnt()
    {
        return (int)_paidCount;
    }

    /**
     * Sets the number of times this song has been requested.
     */
    public final void setPaidCnt(int cnt)
    {
        _paidCount = (short) cnt;
    }

    /**
     * Increments the number of times this song has been requested.
     */
    public final void incrementPaidCnt()
    {
        _paidCount++;
    }

    /**
     * Resets the number of times this song has been requested.
     */
    public final void resetPaidCnt()
    {
        _paidCount = 0;
    }

    /**
     * Gets the parent CD of this song.
     *
     * @return Return the CD parent of this song.
     */
    public final CDEntry getParentCd()
    {
        return _parentCd;
    }

    /**
     * Gets the fully qualified path to this song.
     *
     * @return Returns the fully qualified path of this item.
     */
    public final String getMp3Path()
    {
        if (mp3Path == null)
        {
            // Unlike getLocalMp3Path, this always prefixes the parent path, but both fill the same
            // cache, so whichever runs first decides the value both return.
            mp3Path = getParentPath() + _name;
        }
        
        return mp3Path;
    }
    
    /**
     * Gets the fully qualified path to this song.
     *
     * @param path Returns the fully qualified path of this item
     * into parameter "path" in non-aggregated manner.
     */
    public final void getMp3Path(StringBuffer path)
    {
        if (mp3Path == null)
        {
            mp3Path = getParentPath() + _name;
        }
        
        path.append(mp3Path);
    }

    /**
     * Gets the local path to this song's file. If the name already holds
     * an absolute path with a drive letter, the path will be merely _name.
     *
     * @return Returns the fully qualified local path of this file.
     */
    public final String getLocalMp3Path()
    {
        if (mp3Path == null)
        {
            if (_name.indexOf(':') == 1)
            {
                mp3Path = _name;
            }
            else
            {
                // This builds the path in a shared static buffer, so concurrent callers on
                // different entries can interleave and corrupt each other's result; the value is
                // cached in mp3Path afterwards.
                TreeMgr.localPathBuffer.setLength(0);
                
                getParentPath(TreeMgr.localPathBuffer);

                TreeMgr.localPathBuffer.append(_name);
                mp3Path = TreeMgr.localPathBuffer.toString();
            }
        }

        return mp3Path;
    }
    
    /**
     * Gets the file extension for this song's mp3 file in lowercase.
     * 
     * @return Returns the file extension for this song's mp3 file in 
     * lowercase.
     */
    public final String getFileExtension()
    {
        String fileExt = "";
        int dotOffset = _name.lastIndexOf('.');
        
        // A dot at index 0, as in ".mp3", is treated as having no extension.
        if (dotOffset > 0)
        {
            fileExt = _name.substring(dotOffset).toLowerCase();
        }

        return fileExt;
    }
    
    /**
     * Determines if this song file is audio or video.
     * 
     * @return Returns true if this song file is video. Otherwise returns false.
     */
    public final boolean isVideoMedia()
    {
        String fileExt = "";
        int dotOffset = _name.lastIndexOf('.');
        boolean retVal = false;
        
        if (dotOffset > 0)
        {
            fileExt = _name.substring(dotOffset).toLowerCase();
            
            // Is this an audio file?
            if ((fileExt.equals(".mp3") == false) && (fileExt.equals(".wma") == false))
            {
                // Check the hardcoded list of video extensions first.
                if ((fileExt.equals(".avi") == true) || 
                    (fileExt.equals(".mp4") == true) || 
                    (fileExt.equals(".mov") == true) || 
                    (fileExt.equals(".flv") == true) || 
                    (fileExt.equals(".wmv") == true))
                {
                    retVal = true;
                }
                else if (MP3Jukeboxx.mp3Jukeboxx != null)
                {
                    // Otherwise ask the player manager.
                    retVal = MP3Jukeboxx.mp3Jukeboxx.getPlayerMgr().getSupportedVideoFileExtensions().contains(fileExt);
                }
            }
        }
        
        return retVal;
    }

    /**
     * Returns the file name of this MP3 file.
     *
     * @return Override.
     */
    public final String toString()
    {
        return _name;
    }

    /**
     * Get the file size of this MP3 file.
     *
     * @return See method description.
     */
    public final int getSize()
    {
        return _size;
    }

    /**
     * Sets the song's file name directly. Note that this method
     * will invalidate all of the song's fields that are construed
     * from it (e.g., artistName & songName), so make sure that
     * only the fields that are known to be constructed from the
     * song name (e.g., artist name and song number) are user
     * prior to us changing those fields.
     *
     * @param name The new song file name.
     */
    public final void setName(String name)
    {
        // The new name.
        _name = name;
        // Force re-parsing of song information.
        this._displayArtistName = null;
        // Display names are cleared before re-parsing so that getArtist and getSong fall back to
        // the new file name instead of showing stale tag values.
        this._displaySongName = null;
        parseNameFields();
        // Reset the description since we changed the name.
        resetDescription();
        // Force rebuilding of the absolute local path.
        mp3Path = null;
    }

    /**
     * Display name for the song, without its artist.
     *
     * @return See method description.
     */
    public final String getSongDisplayName()
    {
        return _displaySongName;
    }

    /**
     * Display name for the artist.
     *
     * @return See method description.
     */
    public final String getArtistDisplayName()
    {
        return _displayArtistName;
    }

    void setArtistDisplayName(String displayArtistName)
    {
        this._displayArtistName = displayArtistName;
    }

    void setSongDisplayName(String displaySongName)
    {
        this._displaySongName = displaySongName;
    }

    /**
     * Searches the file name for a track number enclosed by two dashes
     * and records it along with the offset of the leading dash.
     */
    private final void parseNameFields()
    {
        int dashOffset1 = _name.indexOf('-');
        int dashOffset2 = -1;

        if (dashOffset1 != -1)
        {
            dashOffset2 = _name.indexOf('-', dashOffset1 + 1);
        }

        // If this song has two dashes in its name.
        if ((dashOffset1 != -1) && (dashOffset2 != -1))
        {
            boolean foundDigit = false;

            // While we haven't been able to find a track number
            while (foundDigit == false)
            {
                // Extract the track number substring.
                String songNumStr = _name.substring(dashOffset1 + 1, dashOffset2).trim();

                try
                {
                    // Determines whether this string contains an int.
                    boolean hasDigits = true;

                    if (songNumStr.startsWith(" ") || songNumStr.endsWith(" "))
                    {
                        songNumStr = songNumStr.trim();
                    }

                    int songNumLen = songNumStr.length();

                    for (int k = 0; k < songNumLen; k++)
                    {
                        if (Character.isDigit(songNumStr.charAt(k)) == false)
                        {
                            hasDigits = false;
                            break;
                        }
                    }

                    if (hasDigits == true)
                    {
                        // An all-digit string can still overflow a short, for example "99999", or
                        // be empty when the dashes are adjacent; both land in the catch below and
                        // clear the result.
                        _songNumber = Short.parseShort(songNumStr, 10);
                        foundDigit = true;
                        // The cast to byte means a dash beyond offset 127 wraps to a negative
                        // index, and later checks of _mp3NameIdx > 0 then treat the name as having
                        // no artist split.
                        _mp3NameIdx = (byte)dashOffset1;
                    }
                    else
                    {
                        // This dash offset does not represent the number of
                        // the song. Try setting it to be the 2nd dash offset.
                        dashOffset1 = dashOffset2;
                        // Now try the next dash offset.
                        dashOffset2 = _name.indexOf('-', dashOffset1 + 1);

                        if (dashOffset2 == -1)
                        {
                            // No more dash pairs; stop searching.
                            foundDigit = true;
                        }
                    }
                }
                catch (NumberFormatException nfe)
                {
                    // The text between the dashes could not be parsed
                    // as a track number (e.g., empty or out of range).
                    _songNumber = 0;
                    // An index of 0 is the "not found" signal that hasMalformedFilenames and
                    // getArtist/getSong rely on, so it is reset together with the song number.
                    _mp3NameIdx = 0;
                    foundDigit = true;
                }
            }
        }
    }
    
    /**
     * Determines whether this MP3 file's name is malformed
     * such that we cant determine the song's artist and name.
     * See the parseNameFields() method for more information.
     */
    public final boolean hasMalformedFilenames()
    {
        boolean retVal = false;
        
        // If _mp3NameIdx is 0, it's a sign that we've not found 2
        // hyphens in the file name.
        if (_mp3NameIdx == 0)
        {
            // The name is malformed.
            retVal = true;
        }
        
        return retVal;
    }

    /**
     * Sets the track number of the song.
     *
     * @param trackNum The track number associated with this song.
     */
    public final void setTrackNum(int trackNum)
    {
        _songNumber = (short) trackNum;
    }

    /**
     * Gets the track number of the song. If the song number is not
     * yet known, we resort to this song's position within the parent
     * CD's songs.
     *
     * @return See method description.
     */
    public final int getTrackNum()
    {
        // A stored track number of 0 falls back to the song's 1-based position in the parent CD,
        // and stays 0 if the song is not in that array.
        int trackNum = _songNumber;

        if (trackNum == 0)
        {
            // Try to obtain the song number from this song's position
            // in the parent CD.
            PlayListEntry songs[] = getParentCd().getSongs();

            if (songs != null)
            {
                int songsLen = songs.length;

                for (int k = 0; k < songsLen; k++)
                {
                    if (songs[k] == this)
                    {
                        // Arrays are 0 based. Songs are 1 based. :)
                        return (k + 1);
                    }
                }
            }
        }

        return trackNum;
    }

    /**
     * Gets the track number of the song as a string. If the song number
     * is not yet known, we resort to this song's position within the
     * parent CD's songs.
     *
     * @return See method description.
     */
    public final String getTrackNumAsString()
    {
        int trackNum = getTrackNum();
        String trackNumStr;
        
        // Track numbers 1 to 20 are returned as two-digit strings.
        switch(trackNum)
        {
            case 1:
                trackNumStr = "01";
                break;
            case 2:
                trackNumStr = "02";
                break;
            case 3:
                trackNumStr = "03";
                break;
            case 4:
                trackNumStr = "04";
                break;
            case 5:
                trackNumStr = "05";
                break;
            case 6:
                trackNumStr = "06";
                break;
            case 7:
                trackNumStr = "07";
                break;
            case 8:
                trackNumStr = "08";
                break;
            case 9:
                trackNumStr = "09";
                break;
            case 10:
                trackNumStr = "10";
                break;
            case 11:
                trackNumStr = "11";
                break;
            case 12:
                trackNumStr = "12";
                break;
            case 13:
                trackNumStr = "13";
                break;
            case 14:
                trackNumStr = "14";
                break;
            case 15:
                trackNumStr = "15";
                break;
            case 16:
                trackNumStr = "16";
                break;
            case 17:
                trackNumStr = "17";
                break;
            case 18:
                trackNumStr = "18";
                break;
            case 19:
                trackNumStr = "19";
                break;
            case 20:
                trackNumStr = "20";
                break;
            default:
                trackNumStr = Integer.toString(trackNum, 10);
        }
        
        return trackNumStr;
    }

    /**
     * Gets the track number of the song and appends it to the end of
     * the provided StringBuffer object. If the song number is not
     * yet known, we resort to this song's position within the parent
     * CD's songs.
     *
     * @param buf The caller shall provide us with a StringBuffer in
     * which this data should be stored.
     */
    public final void getTrackNum(StringBuffer buf)
    {
        buf.append(getTrackNumAsString());
    }

    /**
     * Gets the song name to be used by the GUI. This string is constructed
     * the first time this method is called and cached thereafter.
     * <br>
     * The string for display is created as follows.
     * <br>
     * If this song is in a compilation album:
     * <br>
     * songNumber + '-' + song + '-' + artist, or <br>
     * songNumber + '-' + artist + '-' + song (depending on user's preference).<br>
     * <br>
     * If this song is not in compilation album:
     * <br>
     * songNumber + - + song<br>
     *
     * @return See method description.
     */
    public final String getDescription()
    {
        if (description == null)
        {
            synchronized(this)
            {
                // The description is built in a shared static buffer; the lock is on this entry
                // only, so two entries building descriptions at once can still clash.
                TreeMgr.scratchBuffer.setLength(0);
                getTrackNum(TreeMgr.scratchBuffer);
                TreeMgr.scratchBuffer.append("-");
                // Decide how to display this song, depending on whether
                // it's a compilation song.
                if (_parentCd.getIsInCompilation() == true)
                {
                    if (MP3Jukeboxx.bDisplaySongFirstOnCompilation.equals(Boolean.TRUE))
                    {
                        // Display as songNumber - song - artist.
                        getSong(TreeMgr.scratchBuffer);
                        TreeMgr.scratchBuffer.append("-");
                        getArtist(TreeMgr.scratchBuffer);
                    }
                    else
                    {
                        // Display as songNumber - artist - song.
                        getArtist(TreeMgr.scratchBuffer);
                        TreeMgr.scratchBuffer.append("-");
                        getSong(TreeMgr.scratchBuffer);
                    }
                }
                else
                {
                    getSong(TreeMgr.scratchBuffer);
                }
                
                description = StringUtils.normalizeString(TreeMgr.scratchBuffer.toString());
            }
        }
        
        return description;
    }
    
    /**
     * Gets the index within this song's file name that divides it's artist 
     * name from its song name. That is, its artist name is name.substring(0, mp3NameIdx),
     * and its song name is name.substring(mp3NameIdx + 1...).
     * <br>
     * If this value is 0, then we haven't been able to find the 
     * 2 dashes in this song's file name.
     * 
     * @return Return the index within this song's file name that divides it's artist 
     * name from its song name.
     */
    int getMp3NameIdx()
    {
        return _mp3NameIdx;
    }

    /**
     * Override.
     *
     * @return Override.
     */
    public final String getArtist()
    {
        TreeMgr.sb.setLength(0);
        getArtist(TreeMgr.sb);
        return StringUtils.normalizeString(TreeMgr.sb.toString());
    }
    
    /**
     * Override.
     *
     * @param sb Override.
     */
    public final void getArtist(StringBuffer sb)
    {
        if (_displayArtistName != null)
        {
            sb.append(_displayArtistName);
        }
        else
        {
            if (_mp3NameIdx > 0)
            {
                // The artist is the file name up to the first dash of the track-number pair,
                // trimmed.
                StringUtils.substringAndTrim(_name, 0, _mp3NameIdx, sb);
            }
            else
            {
                sb.append(_parentCd.getArtist());
            }
        }
    }

    /**
     * Override.
     *
     * @return Override.
     */
    public final String getSong()
    {
        TreeMgr.sb.setLength(0);
        getSong(TreeMgr.sb);
        return StringUtils.normalizeString(TreeMgr.sb.toString());
    }

    /**
     * Override.
     *
     * @param sb Override.
     */
    public final void getSong(StringBuffer sb)
    {
        if (_displaySongName != null)
        {
            sb.append(_displaySongName);
        }
        else
        {
            if (_mp3NameIdx > 0)
            {
                try
                {
                    boolean foundDash = false;
                    boolean foundChar = false;

                    // The last four characters are assumed to be an extension such as ".mp3" and
                    // are excluded from the song name.
                    int end = _name.length() - 4;

                    // The title starts after the dash that follows the track number, with one
                    // leading space removed.
                    for (int k = _mp3NameIdx + 1; k < end; k++)
                    {
                        if ((foundDash == false) && (_name.charAt(k) == '-'))
                        {
                            foundDash = true;
                        }
                        else if (foundDash == true)
                        {
                            if ((foundChar == false) && (_name.charAt(k) == ' '))
                            {
                                // Eat white space following the dash character.
                                foundChar = true;
                            }
                            else
                            {
                                // Append this character to the user's string buffer.
                                foundChar = true;

                                try
                                {
                                    sb.append(_name.charAt(k));
                                }
                                catch (Exception e)
                                {
                                    sb.append(String.valueOf(_name.charAt(k)));
                                }
                            }
                        }
                    }

                    // Without a second dash the rest of the name after the index is used as the
                    // title.
                    if (foundDash == false)
                    {
                        StringUtils.substring(_name, _mp3NameIdx + 1, _name.length() - 4, sb);
                    }
                }
                catch (StringIndexOutOfBoundsException e)
                {
                    try
                    {
                        StringUtils.substring(_name, _mp3NameIdx + 1, _name.length() - 4, sb);
                    }
                    catch (Exception e1)
                    {
                        sb.append(_name);
                    }
                }
            }
            else
            {
                // No track number was found between two dashes in the
                // file name, so use the name without its extension.
                sb.append(_name.substring(0, _name.length() - 4));
            }
        }
    }

    /**
     * Gets the root directory of the parent CD.
     *
     * @return See method description.
     */
    public final String getRoot()
    {
        // Element 0 of the CD path is its root directory.
        return _parentCd.getPath()[0];
    }

    /**
     * Gets the parent CD's Genre.
     *
     * @return See method description.
     */
    public final String getGenre()
    {
        String genre = "None";

        // With the all-artists slider on, the genre always reports "None".
        if (MP3Jukeboxx.bEnableAllArtistsSlider == false)
        {
            genre = _parentCd.getGenre();
        }

        return genre;
    }

    /**
     * Gets the parent CD's Genre.
     *
     * @param sb The StringBuffer object in which the genre is to
     * be written.
     */
    public final void getGenre(StringBuffer sb)
    {
        if (MP3Jukeboxx.bEnableAllArtistsSlider == false)
        {
            sb.append(_parentCd.getGenre());
        }
        else
        {
            sb.append("None");
        }
    }

    /**
     * Gets the parent CD's description.
     *
     * @return See method description.
     */
    public final String getCDTitle()
    {
        return _parentCd.toString();
    }

    /**
     * Gets the parent CD's album number.
     *
     * @return See method description.
     */
    public final String getCDNumber()
    {
        return _parentCd.getCDNumber();
    }

    /**
     * Gets the parent CD's album number.
     *
     * @return See method description.
     */
    public final int getCDNumberAsInt()
    {
        return _parentCd.getCDNumberAsInt();
    }

    /**
     * Deletes the song from the local filesystem.
     */
    public void delete()
    {
        StringBuffer sb = new StringBuffer();
        // Get the parent CD's directory.
        getParentPath(sb);
        sb.append(_name);
        String path = sb.toString();
        File file = new File(path);
        file.delete();
    }

    /**
     * Gets the URL of the parent CD's directory
     * on a remote data source.
     *
     * @return See method description.
     */
    public final String getRemotePath()
    {
        StringBuffer buf = new StringBuffer(64);
        buf.append("http://" + MP3Jukeboxx.remoteDataSourceUrl);
        // Get the path to the parent CD.
        String path[] = getParentCd().getPath();
        // Skip element 0, the root; the remote URL takes its place.
        for (int i = 1; i < path.length; i++)
        {
            buf.append("/");
            buf.append(TreeMgr.urlClean(path[i]));
        }

        return buf.toString();
    }

    /**
     * Gets the path leading to the MP3 file stored in this PlayListEntry.
     *
     * @return See method description.
     */
    public final String getParentPath()
    {
        TreeMgr.scratchBuffer.setLength(0);
        getParentPath(TreeMgr.scratchBuffer);
        return (TreeMgr.scratchBuffer.toString());
    }

    /**
     * Gets the path leading to the MP3 file stored in this PlayListEntry
     * and appends it to the caller's StringBuffer object.
     *
     * @param parentPath The caller's StringBuffer object to which
     * we should append the this PlayListEntry's path.
     */
    public final void getParentPath(StringBuffer parentPath)
    {
        // Get the path to the CD in which this MP3 resides.
        String path[] = _parentCd.getPath();

        if (MP3Jukeboxx.bUseRemoteDataSource == false)
        {
            // Traverse the path, adding each element of it to the
            // caller's StringBuffer object.
            for (int i = 0; i < path.length; ++i)
            {
                // On Windows a configured content root replaces the first path element unless that
                // element already starts with it.
                if ((i == 0) && (MP3Jukeboxx.osName.startsWith("Windows")))
                {
                    String tmpPath = path[0];

                    // If an absolute path to the content has been specified,
                    // and the path item doesn't contain the absolute path.
                    if ((TreeMgr.CONTENT_ROOT != null) && 
                        (tmpPath.startsWith(TreeMgr.CONTENT_ROOT) == false))
                    {
                        // Use the configured content root in place of element 0.
                        parentPath.append(TreeMgr.CONTENT_ROOT);
                    }
                    else
                    {
                        // Preserve element 0 as-is.
                        parentPath.append(path[i]);
                    }
                }
                else
                {
                    parentPath.append(path[i]);
                }

                parentPath.append(File.separator);
            }
        }
        else
        {
            // We're using remote data source for content, so the local
            // copy lives under the scan paths.
            parentPath.append(MP3Jukeboxx.scanPaths);
            parentPath.append(File.separator);

            // In remote mode the local copy mirrors the remote layout under the scan paths, so
            // element 0 is replaced by them.
            for (int i = 1; i < path.length; i++)
            {
                parentPath.append(path[i]);
                parentPath.append(File.separator);
            }
        }
    }

    /** The number of minutes since last song play. */
    public int getNumberOfMinutesSinceLastSongPlay()
    {
        // A song that has never been played reports one week, 10,080 minutes, since its last play.
        int numMinutesSinceLastPlay = 7 * 24 * 60;
        
        if (this.songPlayedTimestamp > 0)
        {
            numMinutesSinceLastPlay = (int)Math.floor((System.currentTimeMillis() - this.songPlayedTimestamp) / (60.0 * 1000));
        }
        
        return numMinutesSinceLastPlay;
    }
    
    /** 
     * Sets the song play timestamp to the current time in milliseconds.
     */
    public void setSongPlayedTimestamp()
    {
        this.songPlayedTimestamp = System.currentTimeMillis();
    }

    /**
     * Gets the song's length in seconds.
     * 
     * @return The song's length in seconds.
     */
    public int getSongLengthInSeconds()
    {
        if (this.songLengthSeconds == 0)
        {
            long fileSize = (new File(getLocalMp3Path())).length();
            // Approximate the number of seconds in this song from
            // the file size.
            this.songLengthSeconds = (int)(0.000042416227594659707903638034823056 * (double)fileSize);
            fileSize = 0;
        }
        
        return this.songLengthSeconds;
    }
    
    /**
     * Sets the song's length in seconds.
     */
    public void setSongLengthInSeconds(int songLengthInSeconds)
    {
        this.songLengthSeconds = songLengthInSeconds;
    }
}
