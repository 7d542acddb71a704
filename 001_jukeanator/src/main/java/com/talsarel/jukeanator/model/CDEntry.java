package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.StringUtils;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/* CD Entry Representation (CD details) */

public final class CDEntry extends JukeboxEntry implements Comparable {
	
	private static final long serialVersionUID = 2L;
	
	private String[]        _pathArray;
    private PlayListEntry[] _songArray;
    private String          _cdNumber;
    private short           _releaseAge    = -1;
    private short           _age           = -1;
    private boolean         _hasExplicitLyrics = false;

    private transient Boolean inCompilation;
    private transient String  artist;
    private transient String  genre;
    private transient String  metaGenre;
    private transient boolean genreRestrictionsLoaded = false;
    private transient boolean enableGenreRestrictions = false;
    private transient int     minOtherGenrePlays      = 1;
    private transient int     maxThisGenrePlays       = 1;

    private transient String  recordCompany;
    private transient String  writer;
    private transient String  publisher;
    private transient String  purchaseUrl;
    private transient String  coverArtUrl;

    private transient int       _size     = 0;
    private transient ArrayList      songList;
    private transient boolean metaDataLoaded = false;

    protected transient Map<String,String>   metaDataMap;

    //-------------------------
    // Public Methods
    //-------------------------

    public CDEntry(String relativePath) {
        splitPath(relativePath);
    }

    //-------------------------
    // Private Methods
    //-------------------------

    private final void splitPath(String path) {
        // Path separators become ';' so the path can be split without regex escaping. One pass
        // collapses doubled separators. For example, "Rock\Boston\\Greatest Hits" on Windows gives
        // [Rock, Boston, Greatest Hits]. String.split drops trailing empty elements, so a trailing
        // separator adds nothing. A leading separator still produces an empty first element.
        String dePathed = path.replace(File.separatorChar, ';');
        if (dePathed.indexOf(";;") >= 0) {
            dePathed = dePathed.replace(";;", ";");
        }
        
        _pathArray = dePathed.split(";");
    }

    @Override
	public void resetDescription() {
        description = null;

        // intern path strings again to reduce memory
        for (int i = 0; i < _pathArray.length ; i++) {
            _pathArray[i] = _pathArray[i].intern();
        }
    }

    //-------------------------
    // Public Methods
    //-------------------------

    public boolean isMetaDataLoaded() {
        return metaDataLoaded;
    }

    public String[] getPath() {
        return _pathArray;
    }
        
    @Override
	public final String getParentPath() {
        // pathBuffer is a static buffer shared by every entry. The result must be taken with
        // toString before any other call reuses it, and nothing that runs in between may call
        // getParentPath on the shared buffer.
        TreeMgr.pathBuffer.setLength(0);
        getParentPath(TreeMgr.pathBuffer);
        return TreeMgr.pathBuffer.toString();
    }

    public final String getCdPath() {
        TreeMgr.pathBuffer.setLength(0);
        getParentPath(TreeMgr.pathBuffer);
        return TreeMgr.pathBuffer.toString();
    }


    /**
     * Element 0 is the scan root as it was stored. Locally it is swapped for CONTENT_ROOT when
     * that root is set and differs. Remotely it is always swapped for scanPaths. Every element,
     * including the last, is followed by a separator, so callers can append a file name such as
     * "cover.jpg" directly.
     */
    @Override
	public final void getParentPath(StringBuffer buffer) {
        // local jukebox
        if (!MP3Jukeboxx.bUseRemoteDataSource) {
            if (TreeMgr.CONTENT_ROOT != null && !TreeMgr.CONTENT_ROOT.equals(_pathArray[0])) {
                buffer.append(TreeMgr.CONTENT_ROOT);
                buffer.append(File.separator);
            }
            else {
                buffer.append(_pathArray[0]);
                buffer.append(File.separator);
            }
            for (int i = 1; i < _pathArray.length; i++) {
                buffer.append(_pathArray[i]);
                buffer.append(File.separator);
            }
        }
    
        // remote jukebox
        else {
            buffer.append(MP3Jukeboxx.scanPaths);
            buffer.append(File.separator);

            for (int i = 1; i < _pathArray.length; i++) {
                buffer.append(_pathArray[i]);
                buffer.append(File.separator);
            }
        }
    }

    /**
     * @return "http://" + remote data source url + "/Classic%20Rock/Boston/Greatest%20Hits"
     */
    @Override
	public final String getRemotePath() {
        // start buffer with a little extra room in case the len needs to be increased
        StringBuffer buffer = new StringBuffer(64);
        buffer.append("http://" + MP3Jukeboxx.remoteDataSourceUrl);

        // Element 0 is skipped because the remote base URL stands in for the scan root. Each
        // remaining element is URL-cleaned and joined with "/".
        for (int i = 1; i < _pathArray.length; i++) {
            buffer.append("/");
            buffer.append(TreeMgr.urlClean(_pathArray[i]));
        }

        return buffer.toString();
    }

    public void addSong(PlayListEntry song) {
        if (songList == null) {
            songList = new ArrayList();
        }
        songList.add(song);
    }

    /**
     * This builds _songArray from the songs collected by addSong and then drops the temporary
     * list. If any ".cdg" file is present, only the ".cdg" files are kept. They come out of a
     * HashSet, so their order is lost until assignSongs sorts them.
     */
    public void convertSongListToArray() {
        // songList will contain all songs, but if *.cdg's exist, only they should exist in the list
        if (songList != null) {
            Set cdgSet = null;

            int length = songList.size();
            for (int i = 0; i < length ; i++) {
                PlayListEntry song = (PlayListEntry)songList.get(i);
                if (song.toString().endsWith(".cdg")) {
                    if (cdgSet == null) {
                        cdgSet = new HashSet();
                    }
                    cdgSet.add(song);
                }
            }

            // replace the songs with the karaoke ones, so *.cdg's will be used
            if (cdgSet != null && cdgSet.size() > 0) {
                songList.clear();
                songList.addAll(cdgSet);
                length = songList.size();
            }

            // flag that indicates if one of the tracks were malformed
            boolean hasMalformed = false;

            // flag that indicates if one of the tracks are a duplicate
            boolean hasDups = false;

            // sortedSet that is used to quickly detect duplicates
            Set sortedSet = null;

            PlayListEntry[] songArray = new PlayListEntry[length];
            for (int i = 0; i < length ; i++) {
                PlayListEntry song = (PlayListEntry)songList.get(i);
                songArray[i] = song;

                int trackNum = song.getTrackNum();
                // Any track number of 0 or below marks the CD as malformed. After the first
                // malformed or duplicate number, duplicate checking stops, because every track
                // will be renumbered anyway.
                if (trackNum > 0) {
                    Integer trackNumObj = IntegerFactory.create(trackNum);
                    // check for duplicates - but don't do anything if we already found one
                    if (!hasMalformed && !hasDups) {
                        if (sortedSet == null) {
                            // use a hashSet, adding is faster than treeSet (balancing)
                            sortedSet = new HashSet();
                            sortedSet.add(trackNumObj);
                        }
                        else if (sortedSet.contains(trackNumObj)) {
                            hasDups = true;
                        }
                        else {
                            sortedSet.add(trackNumObj);
                        }
                    }        
                }
                else {
                    hasMalformed = true;
                }
            }

            // assignSongs sorts songArray in place, and that array is the same one stored in
            // _songArray. So the renumbering below follows the sorted order: the first sorted song
            // becomes 1, the next 2, and so on.
            songList.clear();
            songList = null;
            assignSongs(songArray);

            // reassign track numbers if we had an issue...
            if (hasMalformed || hasDups) {
                if (hasMalformed) {
                    MP3Jukeboxx.trace("Found malformed track numbers for: [" + getParentPath() + "], setting track numbers based on index...");
                }
                else {
                    MP3Jukeboxx.trace("Found duplicate track numbers for: [" + getParentPath() + "], setting track numbers based on index...");
                }
                
                for (int i = 0; i < songArray.length ; i++) {
                    songArray[i].setTrackNum(i + 1);
                }
            }
        }
        else {
            // A CD with no collected songs keeps _songArray as null. Methods that read its length
            // will then throw.
            System.err.println("No songs exist for: " + name);
        }
    }

    public final PlayListEntry[] getSongs() {
        return _songArray;
    }

    public final List getSongsAsList() {
        List list = new ArrayList();

        for (int i = 0 ; i < _songArray.length; i++) {
            list.add(_songArray[i]);
        }

        return list;
    }

    public final String getSongNamesHashCode() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0 ; i < _songArray.length; i++) {
            // The result joins the decimal hash of each trimmed, lower-cased file name in array
            // order. It changes if songs are reordered, renamed or added, and it is empty for an
            // empty array.
            buffer.append(Integer.toString(_songArray[i].toString().toLowerCase().trim().hashCode()));
        }

        return buffer.toString();
    }

    /**
     * Songs still at -1 get their position plus one before the sort. This keeps unnumbered files
     * in the order they were given. Other values of 0 or below are left for convertSongListToArray
     * to handle.
     */
    protected final void assignSongs(PlayListEntry[] songArray) {
        _songArray = songArray;

        // if there are no track numbers, set fake numbers incrementally to maintain order...
        for (int i = 0; i < _songArray.length ; i++) {
            PlayListEntry song = _songArray[i];
            if (song.getTrackNum() == -1) {
                // track numbers start at 1
                song.setTrackNum(i + 1);
            }
        }

        // The array is sorted in place, so the caller's array and _songArray end up in the same
        // order.
        Arrays.sort(songArray, TreeMgr.songComparator);
    }

    /**
     * This writes the .metadata file next to the songs as key=value lines separated by CRLF. The
     * keys match the ones readMetaData parses. HasExplicit is always written first. The other
     * album keys appear only when they are set.
     */
    public final void writeMetaData(SimpleDateFormat sdf) throws IOException {
        TreeMgr.sharedBuffer.setLength(0);
        getMetadataPath(TreeMgr.sharedBuffer);
        String path =  TreeMgr.sharedBuffer.toString();
        
        FileWriter fw                    = null;
        BufferedWriter bw                = null;


        TreeMgr.sharedBuffer.setLength(0);

        try {
            // line buffer
            int size = 256;
            
            fw = new FileWriter(path);
            bw = new BufferedWriter(fw, size);

            // Explicit is a boolean property, 'HasExplicit'
            TreeMgr.sharedBuffer.append("HasExplicit=");
            TreeMgr.sharedBuffer.append(_hasExplicitLyrics);

            // Date is formatted with the given format
            String date = TreeMgr.getDateForReleaseDays(_releaseAge, sdf);
            // A release date that getDateForReleaseDays cannot format, returned as null, is left
            // out rather than written empty.
            if (date != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("ReleaseDate=");
                TreeMgr.sharedBuffer.append(date);
            }

            // Record Company
            if (recordCompany != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("RecordCompany=");
                TreeMgr.sharedBuffer.append(recordCompany);
            }

            // Writer
            if (writer != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("Writer=");
                TreeMgr.sharedBuffer.append(writer);
            }

            // Record Label Company
            if (publisher != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("RecordLabel=");
                TreeMgr.sharedBuffer.append(publisher);
            }

            // Purchase URL
            if (purchaseUrl != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("PurchaseURL=");
                TreeMgr.sharedBuffer.append(purchaseUrl);
            }

            // Cover Art URL
            if (coverArtUrl != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("CoverArtURL=");
                TreeMgr.sharedBuffer.append(coverArtUrl);
            }

            // Genre (album)
            if (metaGenre != null) {
                TreeMgr.sharedBuffer.append("\r\n");
                TreeMgr.sharedBuffer.append("Genre=");
                TreeMgr.sharedBuffer.append(metaGenre);
            }

            // write the songs, format is:
            // [song file name]=[artist display name]/[track num]/[song display name]
            if (_songArray != null) {
                for (int i = 0 ; i < _songArray.length; i++) {
                    PlayListEntry song = _songArray[i];
                    String artistName  = song.getArtistDisplayName();
                    String trackNum    = song.getTrackNumAsString();
                    String songName    = song.getSongDisplayName();

                    // A song line is written only if the artist, track and title are all
                    // non-empty. A song missing any of them is left out of the file entirely.
                    if (artistName != null && artistName.length() > 0 && trackNum != null && trackNum.length() > 0 &&  songName != null &&  songName.length() > 0) {
                        TreeMgr.sharedBuffer.append("\r\n");
                        TreeMgr.sharedBuffer.append(song.toString());
                        TreeMgr.sharedBuffer.append('=');
                        TreeMgr.sharedBuffer.append(artistName);
                        TreeMgr.sharedBuffer.append('/');
                        TreeMgr.sharedBuffer.append(trackNum);
                        TreeMgr.sharedBuffer.append('/');
                        TreeMgr.sharedBuffer.append(songName);
                    }
                }
            }

            // The whole file is built in the shared buffer and written in a single call, so
            // nothing else may use sharedBuffer during this method.
            bw.write(TreeMgr.sharedBuffer.toString(), 0, TreeMgr.sharedBuffer.length());
        }
        finally {
            try {
                if (bw != null) {
                    bw.flush();
                    bw.close();
                    bw = null;
                }
                if (fw != null) {
                    fw.close();
                    fw = null;
                }
            }
            catch (Exception ex) {
                // do nothing
            }
        }
    }

    final void initMetaDataMap() {
        metaDataMap = new HashMap<>();
    }

    final String getMetaValue(String key) {
        if (metaDataMap != null) {
            return metaDataMap.get(key);
        }
        return null;
    }

   /**
    * True when a record label and a release date are known.
    */
   public boolean hasMetadata() {
      // The getters below replace a null publisher with "". Once getPublisher has been called, an
      // empty label counts as known here.
      return (this.publisher != null) && (_releaseAge > 0);
   }

   /**
    * The flag is set before reading, so a missing or unreadable file is not retried when getGenre
    * asks again.
    */
   public final void readMetaData() {
      metaDataLoaded = true;

      TreeMgr.sharedBuffer.setLength(0);
      this.getMetadataPath(TreeMgr.sharedBuffer);
      String fileName = TreeMgr.sharedBuffer.toString();
      File   file     = new File(fileName);

      if (file.exists()) {
         BufferedReader br = null;
         try {
            br = new BufferedReader(new FileReader(file), 512);

            String line = br.readLine();

            while (line != null) {
               // Each substring offset equals the length of its prefix. For example,
               // "RecordCompany=" is 14 characters, and "RecordLabel=", "PurchaseURL=",
               // "CoverArtURL=", "ReleaseDate=" and "HasExplicit=" are each 12. Renaming a key
               // means changing its offset as well.
               if (line.startsWith("RecordCompany=")) {
                  String recordCompany = line.substring(14);
                  this.setRecordCompany(recordCompany);
               }
               else if (line.startsWith("Writer=")) {
                  this.setWriter(line.substring(7));
               }
               else if (line.startsWith("RecordLabel=")) {
                  this.setPublisher(line.substring(12));
               }
               else if (line.startsWith("PurchaseURL=")) {
                  this.setPurchaseUrl(line.substring(12));
               }
               else if (line.startsWith("CoverArtURL=")) {
                  this.setCoverArtUrl(line.substring(12));
               }
               else if (line.startsWith("ReleaseDate=")) {
                  String releaseDate = line.substring(12);
                  this.setReleaseAge(TreeMgr.parseReleaseDate(releaseDate));
               }
               else if (line.startsWith("HasExplicit=")) {
                  String hasExplicit = line.substring(12);
                  this.setExplicitLyrics(Boolean.parseBoolean(hasExplicit));
               }
               else if (line.startsWith("Genre=")) {
                  this.metaGenre = line.substring(6);
               }
               else if (this.metaDataMap != null) {
                  // if the map is not null, then we care about other properties
                  int i = line.indexOf('=');
                  if (i != -1) {
                     // the key is the song file name
                     String key = line.substring(0, i);

                     // the value:
                     // [artist name]/[track number]/[song display name]

                     String value = line.substring(i + 1);

                     this.metaDataMap.put(key, value);
                  }
               }

               line = br.readLine();
            }
         } catch (Exception ex) {
            MP3Jukeboxx.trace("Error encountered reading: " + fileName);
         } finally {
            try {
               if (br != null) {
                  br.close();
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }
   }

    /**
     * This writes an "ignore.me" marker into the CD folder. Rescanning presumably skips a folder
     * that contains it, and deleting the file brings the CD back.
     */
    public void ignore() {
        StringBuffer tempSB = new StringBuffer();
        getParentPath(tempSB);
        tempSB.append("ignore.me");
        String delFilePath = tempSB.toString();       

        FileWriter fw                    = null;
        BufferedWriter bw                = null;

        tempSB.setLength(0);

        try {
            // line buffer
            int size = 256;
            
            fw = new FileWriter(delFilePath);
            bw = new BufferedWriter(fw, size);
            
            tempSB.append("Delete this file and re-scan in order to un-ignore this CD.");
            
            bw.write(tempSB.toString(), 0, tempSB.length());
        }
        catch (Exception ex) {
            MP3Jukeboxx.trace("Could not ignore CD: " + getCDTitle() + ", error: " + ex.getMessage());
        }
        finally {
            try {
                if (bw != null) {
                    bw.flush();
                    bw.close();
                    bw = null;
                }

                if (fw != null) {
                    fw.flush();
                    fw.close();
                    fw = null;
                }
            }
            catch (Exception ex) {
                // do nothing
            }
        }
    }

    /**
     * Only files directly inside the folder are deleted. If a subfolder remains, the final
     * directory delete does nothing. Failures are not reported.
     */
    @Override
    public void delete() {
        StringBuffer tempSB = new StringBuffer();
        getParentPath(tempSB);
        String deleteDirPath = tempSB.toString();

        File deleteDir = new File(deleteDirPath);
        // delete the contents first
        File deleteDirFiles[] = deleteDir.listFiles();
        if (deleteDirFiles != null) {
            for (int i=0 ; i < deleteDirFiles.length ; i++) {
                deleteDirFiles[i].delete();
            }
        }
        // delete directory
        deleteDir.delete();
    }

    @Override
	public final boolean hasExplicitLyrics() {
        return _hasExplicitLyrics;
    }

    public final void setExplicitLyrics(boolean hasExplicitLyrics) {
        _hasExplicitLyrics = hasExplicitLyrics;
    }

    /*
     * Returns whether or not the CD is considered a compilation based on whether it has more than one artist
     * or is in the 'Videos' or 'Compilations' folders
     */
    public final boolean getIsInCompilation() {
        // The result is cached for the life of the object. It is true if any path element is
        // "Compilations" or "Videos", compared without case.
        if (inCompilation == null) {
            for (int i = 0; i < _pathArray.length ; i++) {
                String currentPath = _pathArray[i];
                if (currentPath.equalsIgnoreCase("Compilations") || currentPath.equalsIgnoreCase("Videos")) {
                    inCompilation = Boolean.TRUE;
                    break;
                }
            }

            if (inCompilation == null) {
                // With two or more songs, only consecutive artists are compared. Any change
                // between neighbours makes it a compilation. A single song is never a compilation
                // unless its folder is.
                if (_songArray.length > 1) {
                    inCompilation = Boolean.FALSE;
                    String lastArtist = null;
                    for (int i = 0 ; i < _songArray.length ; i++) {
                        PlayListEntry entry = _songArray[i];
                        TreeMgr.artistBuffer.setLength(0);
                        entry.getArtist(TreeMgr.artistBuffer);
                        String currentArtist = TreeMgr.artistBuffer.toString();
                        if (currentArtist != null && lastArtist != null && !currentArtist.equalsIgnoreCase(lastArtist)) {
                            inCompilation = Boolean.TRUE;
                            break;
                        }
                        else {
                            lastArtist = currentArtist;
                        }
                    }
                }
                else {
                    inCompilation = Boolean.FALSE;
                }
            }
                
        }

        return inCompilation;
    }

    public final String getRecordCompany() {
        if (recordCompany == null) {
            recordCompany = "";
        }

        return recordCompany;
    }

    public final String getWriter() {
        if (writer == null) {
            writer = "";
        }

        return writer;
    }
    

    public final String getPublisher() {
        if (publisher == null) {
            publisher = "";
        }

        return publisher;
    }

    public final void setRecordCompany(String company) {
        recordCompany = company;
    }

    public final void setWriter(String writer) {
        this.writer = writer;
    }

    public final void setPublisher(String recordLabel) {
        publisher = recordLabel;
    }

    public final String getPurchaseUrl() {
        return purchaseUrl;
    }

    public final void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public final String getCoverArtUrl() {
        return coverArtUrl;
    }

    public final void setCoverArtUrl(String coverArtUrl) {
        this.coverArtUrl = coverArtUrl;
    }

    /**
     * When cover.jpg is missing, getAgeInDays falls back to today's age.
     */
    public void setAge() {
        TreeMgr.sharedBuffer.setLength(0);
        getParentPath(TreeMgr.sharedBuffer);
        TreeMgr.sharedBuffer.append("cover.jpg");
        String coverFileName = TreeMgr.sharedBuffer.toString();
        File coverFile = new File(coverFileName);

        _age = getAgeInDays(coverFile);

        coverFile = null;
    }

    /**
      * Gets the age in days of the given cover image, based on its modification time
      */
    public short getAgeInDays(File coverImage) {
        short currentAgeInDays = 0;

        if (coverImage.exists()) {
            currentAgeInDays = TreeMgr.calculateCurrentAge(coverImage.lastModified());
        }
        else {
            MP3Jukeboxx.trace("Could not properly calculate age: " + coverImage.getAbsolutePath() + ", using current timestamp instead...");

            // default to current timestamp
            currentAgeInDays = TreeMgr.calculateCurrentAge(System.currentTimeMillis());
        }

        return currentAgeInDays;
    }

    /**
     * Sets the age and stamps the cover image with the modification time of the given file
     */
    public void setAgeInDays(short ageInDays, File coverStampFile) {
        _age = ageInDays;
        
        TreeMgr.sharedBuffer.setLength(0);
        getParentPath(TreeMgr.sharedBuffer);
        TreeMgr.sharedBuffer.append("cover.jpg");
        String coverImageFileName = TreeMgr.sharedBuffer.toString();
        File coverImageFile = new File(coverImageFileName);

        coverImageFile.setLastModified(coverStampFile.lastModified());
        coverImageFile = null;
    }
    
    /**
     * _age is a day number, not a length of time. For example, with currentDayNumber 20000 and
     * _age 19990, the age is 10 days.
     */
    @Override
	public final int getAge() {
        // use the current day, relatively, to determine how old it is
        return TreeMgr.currentDayNumber - _age;
    }

    public final void setAge(short age) {
        // An age of zero or below, or one that is not smaller than currentDayNumber, is only
        // logged, and _age stays unchanged.
        if (age <= 0 || TreeMgr.currentDayNumber - age <= 0) {
            MP3Jukeboxx.trace("CD Age to set is out of range: " + age);
        }
        else {
            File coverStampFile = new File(getCoverImagePath());
            // The cover file's timestamp carries the age, and _age is then read back from that
            // timestamp so the two match.
            coverStampFile.setLastModified(TreeMgr.calculateJavaEpochAgeInMillis(age));
            _age = TreeMgr.calculateCurrentAge(coverStampFile);
            coverStampFile = null;
        }
    }

    public final short getRawAge() {
        return _age;
    }

    @Override
	public final int getPaidCnt() {
        int totalCnt = 0;
        for (int i = 0 ; i < _songArray.length; i++) {
            totalCnt += _songArray[i].getPaidCnt();
        }
        return totalCnt;
    }

    @Override
	public final int getSize() {
        // The sum is cached while it is non-zero. A CD whose songs total 0 is summed again on
        // every call.
        if (_size == 0) {
            for (int i = 0 ; i < _songArray.length; i++) {
                PlayListEntry song = _songArray[i];
                _size += song.getSize();
            }
        }

        return _size;
    }

    @Override
	public final boolean hasMalformedFilenames() {
        for (int i = 0 ; i < _songArray.length ; i++) {
            if (_songArray[i].hasMalformedFilenames()) {
                return true;
            }
        }

        return false;
    }

    public final void setDownloaded() {
        downloaded = Boolean.TRUE;
    }

    @Override
	public final boolean isDownloaded() {
        // For a remote source, the CD counts as downloaded once any one track is downloaded. That
        // answer is cached until setDownloaded or a new instance.
        if (MP3Jukeboxx.bUseRemoteDataSource) {
            if (downloaded == null) {
                boolean hasDownloadedTrack = false;
                for (int i = 0 ; i < _songArray.length ; i++) {
                    if (_songArray[i].isDownloaded()) {
                        hasDownloadedTrack = true;
                        break;
                    }
                }
            
                if (hasDownloadedTrack) {
                    downloaded = Boolean.TRUE;
                }
                else {
                    downloaded = Boolean.FALSE;
                }
            }
            return downloaded;
        }
        else {
            // return true when its a local jukebox
            return true;
        }
    }

    public final PlayListEntry[] getSongList() {
        return _songArray;
    }

    public final void getSongList(ArrayList returnList) {
        returnList.clear();

        for (int i = 0, length=_songArray.length ; i < length; i++) {
            returnList.add(_songArray[i]);
        }
    }

    /**
     * This returns the first song with that track number, or null. The numbers come from the tags
     * or from the renumbering done during conversion.
     */
    public final PlayListEntry getSong(int number) {
        for (int i = 0, length=_songArray.length ; i < length; i++) {
            if (_songArray[i].getTrackNum() == number) {
                return _songArray[i];
            }
        }
        return null;
    }


    //-------------------------
    // Utility Method
    //-------------------------

    @Override
	public final String getDescription() {
        if (description == null) {
            buildDescription();
        }
        return description;
    }

    public void buildDescription() {
        
        // The buffer is shared and static, so every description build locks on it. The string is
        // copied out with toString before the lock is released, so later builds cannot change this
        // CD's description.
        synchronized(TreeMgr.descriptionBuffer) {
            // build the title pattern, e.g. 1-Deloris-Say You Say Me (Pop), 14-Metallica-Enter Sandman (Rock), 1-Foo Fighters-Everlong (Rock)
            TreeMgr.descriptionBuffer.setLength(0);

            // This leading space is a sort byte. It must stay the first character, ahead of the CD
            // number or artist, because descriptions are compared as whole strings.
            TreeMgr.descriptionBuffer.append(" "); // <<SORTBYTE CHAR>>

            // configure the format for the title
            if (!MP3Jukeboxx.bEnableSingleClickSelection) {
                TreeMgr.descriptionBuffer.append(getCDNumber());
                TreeMgr.descriptionBuffer.append("-");
            }

            String artist = getArtist();
            
            // This check runs only when the all-artists slider is on, and it unboxes the flag. For
            // a compilation, the title comes first so the entry does not sort under a shared
            // "Compilations" artist.
            if (MP3Jukeboxx.bEnableAllArtistsSlider && artist.equals("Compilations")) {
                TreeMgr.descriptionBuffer.append(toString());
                TreeMgr.descriptionBuffer.append("-");
                TreeMgr.descriptionBuffer.append("Compilations");
            }
            else {
                TreeMgr.descriptionBuffer.append(artist);
                TreeMgr.descriptionBuffer.append("-");
                TreeMgr.descriptionBuffer.append(toString());
            }

            if (MP3Jukeboxx.bStyleButtonVisible.equals(Boolean.TRUE) || MP3Jukeboxx.bEnableAllArtistsSlider.equals(Boolean.FALSE)) {
                TreeMgr.descriptionBuffer.append(" (");
                TreeMgr.descriptionBuffer.append(getGenre());

                TreeMgr.descriptionBuffer.append(")");
            }

            description = TreeMgr.descriptionBuffer.toString();
		}
    }

    @Override
	public final String getArtist() {
        // The artist is the parent folder of the CD folder. For example, [Rock, Boston, Greatest
        // Hits] gives Boston, and a "Soundtracks" folder is reported as "Compilations". It is
        // cached after the first call.
        if (artist == null) {
            if (_pathArray.length >= 2) {
                artist = _pathArray[_pathArray.length - 2];
            }
            else {
                artist = "Unknown";
            }

            // soundtracks are compilations
            if (artist.equalsIgnoreCase("Soundtracks")) {
                artist = "Compilations";
            }
        }

        return artist;
    }

    /**
     * This has an effect only when ID3 genres are used and the all-artists slider is off. It also
     * sets metaGenre, so the value is written to .metadata. setGenreOnly below does not.
     */
    public final void setGenre(String genre) {
        if (MP3Jukeboxx.bUseID3TagsForGenre) {
            // only used for ID3 genre reading without the all artists slider
            if (!MP3Jukeboxx.bEnableAllArtistsSlider) {
                this.genre = genre;
                this.metaGenre = genre;
            }
        }
    }

    public final void setGenreOnly(String genre) {
        if (MP3Jukeboxx.bUseID3TagsForGenre) {
            // only used for ID3 genre reading without the all artists slider
            if (!MP3Jukeboxx.bEnableAllArtistsSlider) {
                this.genre = genre;
            }
        }
    }

    /**
     * Each substring offset equals the length of its prefix (31 and 30). Restrictions are turned
     * on only if both keys parse. A number that does not parse jumps to the catch, and the loaded
     * flag stays false, so the next getter reads the file again.
     */
    public final void readGenreSongPlayRestrictions(File restrictionsFile) {        
        if (restrictionsFile.exists()) {
            BufferedReader reader = null;
            boolean hasRequiredProps = false;
            boolean hasMinOtherGenreProp = false;
            boolean hasMaxThisGenreProp = false;
            try {
                reader = new BufferedReader(new FileReader(restrictionsFile), 512);
                String line = reader.readLine();

                while (line != null) {
                    if (line.startsWith("MinNumberOfOtherGenreSongPlays=")) {
                        minOtherGenrePlays = Integer.parseInt(line.substring(31));
                        hasMinOtherGenreProp = true;
                    }
                    else if (line.startsWith("MaxNumberOfThisGenreSongPlays=")) {
                        maxThisGenrePlays = Integer.parseInt(line.substring(30));
                        hasMaxThisGenreProp = true;
                    }
                    line = reader.readLine();
                }

                if (hasMaxThisGenreProp && hasMinOtherGenreProp) {
                    hasRequiredProps = true;
                }
               
                if (!hasRequiredProps) {
                    MP3Jukeboxx.trace(restrictionsFile.getAbsolutePath() + " was missing one or both of: 'MinNumberOfOtherGenreSongPlays' and/or 'MaxNumberOfThisGenreSongPlays' properties (with integral values)");
                }
                else {
                    enableGenreRestrictions = true;
                }
                    

                genreRestrictionsLoaded = true;
            } catch (Exception ex) {
                MP3Jukeboxx.trace("Error encountered reading genre restrictions file: " + restrictionsFile);
                MP3Jukeboxx.logException(ex);
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                }
                catch (Exception ex) {
                    MP3Jukeboxx.trace("Error encountered closing genre restrictions file resources: " + restrictionsFile);
                    MP3Jukeboxx.logException(ex);
                }
            }
        }
        else {
            // A missing file restores the defaults but does not mark the restrictions as loaded,
            // so each getter checks for the file again.
            enableGenreRestrictions    = false;
            minOtherGenrePlays = 1;
            maxThisGenrePlays  = 1;
        }
    }

    public final boolean getGenreSongPlayRestrictionsLoaded() {
        return genreRestrictionsLoaded;

    }

    public final boolean getEnableGenreSongPlayRestrictions() {
        if (!genreRestrictionsLoaded) {
            File restrictionsFile = TreeMgr.getGenreSongRestrictionsFile(this);
            if (restrictionsFile.exists()) {
                readGenreSongPlayRestrictions(restrictionsFile);
            }
            else {
                enableGenreRestrictions = false;
            }

        }

        return enableGenreRestrictions;
    }

    public final int getMinNumberOfOtherGenreSongPlays() {
        if (!genreRestrictionsLoaded) {
            readGenreSongPlayRestrictions(TreeMgr.getGenreSongRestrictionsFile(this));
        }
        return minOtherGenrePlays;
    }

    public final int getMaxNumberOfThisGenreSongPlays() {
        if (!genreRestrictionsLoaded) {
            readGenreSongPlayRestrictions(TreeMgr.getGenreSongRestrictionsFile(this));
        }
        return maxThisGenrePlays;
    }

    public final void setEnableGenreSongPlayRestrictions(boolean enable) {
        enableGenreRestrictions = enable;
    }

    public final void setMinNumberOfOtherGenreSongPlays(int minPlays) {
        minOtherGenrePlays = minPlays;
    }

    public final void setMaxNumberOfThisGenreSongPlays(int maxPlays) {
        maxThisGenrePlays = maxPlays;
    }

    // returns the genre as currently cached, without resolving it
    protected final String getCachedGenre() {
        return genre;
    }
    
    @Override
	public final String getGenre() {
        try {
            // The genre is worked out once and cached. Any exception sets it to "Unknown", and
            // only the first exception across all entries is logged.
            if (genre == null) { 
                String unknownGenre = "Unknown";
                if (!MP3Jukeboxx.bEnableAllArtistsSlider) {
                    if (MP3Jukeboxx.bUseID3TagsForGenre) {
                        // The genre comes from the first song in sorted order. The ID3 tag is read
                        // only when the shared cache has no value and .metadata supplies no Genre.
                        // A Genre line in .metadata overrides the cached value.
                        PlayListEntry firstSong = _songArray[0];
                        File mp3File = new File(firstSong.getLocalMp3Path());

                        genre = TreeMgr.genreParser.getGenre((String)TreeMgr.genreCache.get(mp3File));
                        if (MP3Jukeboxx.bDebugMode) {
                            MP3Jukeboxx.trace("Reading genre cache for song: " + mp3File + ": " + genre);
                        }
                        
                        // read metadata first so it wont override the genre
                        if (!isMetaDataLoaded()) {
                            readMetaData();
                        }

                        if (metaGenre != null) {
                            genre = metaGenre;                    
                        }
                    
                        // if the original method does not work, read file tag information
                        if (genre == null) {
                            // A remote track that has not been downloaded has no local file to
                            // read, so no tag is read for it.
                            if (!MP3Jukeboxx.bUseRemoteDataSource || firstSong.isDownloaded()) {
                                try {
                                    // read
                                    AudioFile f = AudioFileIO.read(mp3File);
                                    // extract key value
                                    Tag tag = f.getTag();
                                    if (f instanceof MP3File && tag == null) {
                                        tag = ((MP3File)f).createDefaultTag();
                                    }
            
                                    genre = TreeMgr.genreParser.getGenre(tag.getFirst(FieldKey.GENRE));
                                }
                                catch (Exception therror) {
                                    genre = unknownGenre;
                                }
                            }
                        }

                        if (genre == null || genre.equals("")) {
                            genre = unknownGenre;
                        }

                        // Whatever is resolved here, including "Unknown", goes into the shared
                        // cache, so other CDs that share this file do not read the tag again.
                        TreeMgr.genreCache.put(mp3File, genre);
                        if (MP3Jukeboxx.bDebugMode) {
                            MP3Jukeboxx.trace("Setting genre cache for song: " + mp3File + " to be: " + genre);
                        }
                    }
                    else {
                        // use the directories for Genre
                        if (MP3Jukeboxx.bUseTopFoldersForGenre) {
                            // set the scanPathArray if it wasnt set yet
                            if (TreeMgr.scanPathArray == null) {
                                TreeMgr.initScanPathArray();
                            }

                            // check to see if the genre lies within the root directory
                            // I.e. O:\Rock\ --> Rock\ (where scanPath=O:\), or if they chose the root folder, or if just one folder
                            if (TreeMgr.scanPathArray.length >= 0 && TreeMgr.scanPathArray.length < _pathArray.length) {
                                genre = _pathArray[TreeMgr.scanPathArray.length];
                            }
                            // check soundtracks first
                            else if (_pathArray.length >= 2 && _pathArray[_pathArray.length - 2].equalsIgnoreCase("Soundtracks")) {
                                genre = _pathArray[_pathArray.length - 2];
                            }
                            // use grand-parents (parent of artist), for sub-directories
                            // RecordClub (i.e. genre)\Bad Fingers (artist)\<some album>
                            else if (_pathArray.length >= 3) {
                                genre = _pathArray[_pathArray.length - 3];
                            }
                            else {
                                genre = unknownGenre;
                            }
                        }
                        else {
                            // check soundtracks first
                            if (_pathArray.length >= 2 && _pathArray[_pathArray.length - 2].equalsIgnoreCase("Soundtracks")) {
                                genre = _pathArray[_pathArray.length - 2];
                            }
                            // use grand-parents (parent of artist), for sub-directories
                            // RecordClub (i.e. genre)\Bad Fingers (artist)\<some album>
                            else if (_pathArray.length >= 3) {
                                genre = _pathArray[_pathArray.length - 3];
                            }
                            else {
                                genre = unknownGenre;
                            }                        
                        }

                        genre = StringUtils.normalizeString(genre);
                    }                    
                }
                // no genre is used while the all artists slider is enabled
                else {
                    genre = "None";
                }
            }
        }
        catch (Exception ex) {
            genre = "Unknown";
            if (!TreeMgr.isErrorLogged()) {
                TreeMgr.setErrorLogged(true);
                MP3Jukeboxx.logException(ex);
            }
        }

        return genre;

    }

    // returns the grand-parent dir of the CD, regardless of the given ID3 tags
    public final String getSimpleGenre() {
        // This overwrites the cached genre. For paths shorter than three elements it returns
        // whatever genre was already cached, which may be null.
        if (_pathArray.length >= 3) {
            genre = _pathArray[_pathArray.length - 3];
        }
        return genre;
    }

    @Override
	public final String getCDTitle() {
        if (_pathArray.length > 0) {
            return _pathArray[_pathArray.length-1];
        }
        return _pathArray[_pathArray.length];
    }

    @Override
	public final String toString() {
        return getCDTitle();
    }

    @Override
	public final String getCDNumber() {
        return _cdNumber;
    }

    /**
     * This throws NumberFormatException when the CD number is null or not a decimal number.
     */
    @Override
	public final int getCDNumberAsInt() {
        return Integer.parseInt(_cdNumber, 10);
    }

    public final void setCDNumber(String number) {
        _cdNumber = number;
    }

    public final void setReleaseDate(String date) {
        if (date != null && date.length() > 0) {
            // parseReleaseDate decides the stored value. A null or empty date leaves the previous
            // release age unchanged.
            int daysFromEpoch = -1;
            setReleaseAge(TreeMgr.parseReleaseDate(date));
        }
    }

    public final String getReleaseDate(SimpleDateFormat sdf) {
        return TreeMgr.getDateForReleaseDays(getReleaseAge(), sdf);
    }

    public final void setReleaseAge(short age) {
        _releaseAge = age;
    }

    public final short getReleaseAge() {
        return _releaseAge;
    }

    public String getCoverImagePath() {
        StringBuffer tempSB = new StringBuffer();
        getCoverImagePath(tempSB);
        return tempSB.toString();
    }

    public void getCoverImagePath(StringBuffer buffer) {
        getParentPath(buffer);
        buffer.append("cover.jpg");
    }


    public String getMetadataPath() {
        StringBuffer buffer = new StringBuffer();
        getMetadataPath(buffer);
        return buffer.toString();
    }

    public void getMetadataPath(StringBuffer buffer) {
        getParentPath(buffer);
        buffer.append(".metadata");
    }

    /**
     * Ordering, equality and hashing all use the resolved parent path, so they agree with each
     * other. Their results depend on CONTENT_ROOT and the remote setting at the time of the call.
     * Comparing against a non-CDEntry throws ClassCastException.
     */
    @Override
	public int compareTo(Object otherCd) {
        return getParentPath().compareTo(((CDEntry)otherCd).getParentPath());
    }

    @Override
	public boolean equals(Object otherCd) {
        return getParentPath().equals(((CDEntry)otherCd).getParentPath());
    }

    @Override
	public int hashCode() {
        return getParentPath().hashCode();
    }

}
