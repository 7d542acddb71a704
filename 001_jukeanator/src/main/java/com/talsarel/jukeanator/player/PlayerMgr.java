package com.talsarel.jukeanator.player;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.utils.BadWordFilter;
import com.talsarel.jukeanator.utils.HttpCacheMgr;
import com.talsarel.jukeanator.view.ConfirmationDialog;
import com.talsarel.jukeanator.view.KeyboardDialog;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.talsarel.jukeanator.view.SongDownloadProgressDialog;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

/**
 * A <Code>Thread</Code> that drives the configured <Code>ISongPlayer</Code>
 * implementations to play the queued songs and monitors the time-lapsed
 * information of the currently-playing song and the player <Code>status</Code>.
 * This class also provides an interface requesting play, stop, pause actions.
 * 
 */
public class PlayerMgr extends Thread {
    public static PlayerMgr instance;
    
    private int sleep = 1000;
    
    /**
     * List of already played songs.
     * 
     * Every time a song is played, we'll add it to this singleton list.
     **/
    private static final List alreadyPlayedSongsList = new ArrayList();
    
    /**
     * List of already played songs' objects. 
     **/
    private static final List alreadyPlayedSongsObjectList = new ArrayList();
    
    /**
     * Shared buffer used to format time strings.
     **/
    public static final StringBuffer _sb = new StringBuffer(96);

    /**
     * Constant denoting a file not being from the Jukebox song catalog (e.g.
     * from the scheduler playlist directory or selected from Browse-For-Files
     * window).
     */
    public static final String NON_JUKEBOX_GENRE = "Non-Jukebox";
    
    // CID/PID constants
    public static int DEFAULT_CID = 1;
    public static int DEFAULT_PID = 1;
    public static int CURRENT_CID = DEFAULT_CID;
    public static int CURRENT_PID = DEFAULT_PID;
    
    /** The current song being played. **/
    private static PlayListEntry currentlyPlayingSong = null;
    
    /** The last song that was played. **/
    private static PlayListEntry lastPlayedSong = null;
    
    /** The next song to play. **/
    private static PlayListEntry nextSongToPlay = null;
    
    private Boolean isLowPrioritySongVolume = Boolean.TRUE;
    
    /** Current player status. **/
    public static int status;
    
    public static class PriorityPlayListEntry {
        public PlayListEntry mp3;
        public int pid;
        public int cid;
        
        private KeyboardDialog keyboardDialog;
        private BadWordFilter badWordFilter;
        
        public PriorityPlayListEntry(PlayListEntry entry, int pid) {
            this(entry, pid, CURRENT_CID);
        }
        
        public PriorityPlayListEntry(
            PlayListEntry mp3,
            int pid,
            int cid) {
            this.mp3 = mp3;
            this.pid = pid;
            this.cid = cid;
            
            // if we are a karaoke song, and we're in karaoke mode, and we have a priority,
            //  then prompt them for their name using an on-screen keyboard
            if(MP3Jukeboxx.bAskNameForKaraoke
                && MP3Jukeboxx.bKaraokeMode
                && mp3.getGenre().equalsIgnoreCase("karaoke")
                && pid > 0) {
                if(badWordFilter == null) {
                    badWordFilter = new BadWordFilter();
                }
                if(keyboardDialog == null) {
                    keyboardDialog =
                        new KeyboardDialog(
                            MP3Jukeboxx.mainFrame,
                            "   Enter Karaoke Singer Name:");
                }
                
                keyboardDialog.init();
                String textFieldText = keyboardDialog.getTextFieldText();
                mp3.setUsername(badWordFilter.getCensoredText(textFieldText));
            }
        }
        
        public String toString() {
            StringBuffer buffer = new StringBuffer(96);
            if (MP3Jukeboxx.lt <= 1) {
                buffer.append("CID:").append(cid).append(' ');
                buffer.append("PRI:").append(pid).append(' ');
                buffer.append(mp3.toString());
            } else {
                buffer.append("PRI:[").append(pid).append("] ");
                // This compares references, so only the constant itself, not an equal string,
                // selects the file-name display.
                if (mp3.getGenre() != NON_JUKEBOX_GENRE) {
                    buffer.append(mp3.getCDNumber());
                    mp3.getTrackNum(buffer);
                    buffer.append(" - ");
                    mp3.getArtist(buffer);
                    buffer.append(" - ");
                    mp3.getSong(buffer);
                    buffer.append("  (");
                    mp3.getGenre(buffer);
                    buffer.append(")");
                } else {
                    // For non-catalog files, only the text after the last separator is shown.
                    buffer
                        .append(
                            mp3
                                .toString()
                                .substring(
                                    mp3.toString().lastIndexOf(File.separator) + 1));
                }
            }
            return buffer.toString();
        }
    }

    /**
     * The current status of the player.
     **/
    protected int iStatus = STOPPED;

    /** Buffer used to build the played songs file name. **/
    protected StringBuffer sb;
    
    /**
     * Used to lock sections of code which are not to be interrupted by this
     * thread.
     **/
    public static boolean bLockOnQueue;

    /** The current volume. **/
    protected int iVolume;

    /** Time remaining for the currently active song. **/
    protected int iTimeRemaining;

    /** Used to keep the thread from running on it's first pass. **/
    protected boolean bFirstTime;

    /** The current song is free to remove from the queue. **/
    protected boolean bIsCurrSongFree;

    /** The current song has played until it's length. **/
    protected boolean bSongAtEnd = true;

    /** Used to stop the thread. **/
    protected boolean bStopThread;

    /** The user has pressed the STOP button whilst a song is playing. **/
    protected boolean bStopPressed;

    /** A reference to the instance of the main GUI class. **/
    protected MP3Jukeboxx mp3Jukeboxx;

    /**
     * Determines whether or not to save every played song to the played song
     * play list file.
     **/
    private boolean bSavePlayedSongsToFile;

    /** File Object encapsulating the played song play list file. **/
    private File playedSongPlayListFile;

    /** The playlist to which the jukebox songs are added. **/
    protected DefaultListModel playListDataModel;

    /** A count of number of songs played. **/
    private int songPlayCount;

    /** Format for long-format play times. **/
    private NumberFormat nf;

    /** Default ISongPlayer implementation class name. **/
    private String defaultSongPlayerImplClassName;

    /** Default ISongPlayer implementation class instance. **/
    private ISongPlayer defaultSongPlayerImpl;

    /** Current song player implementation. **/
    private ISongPlayer currentSongPlayerImpl;

    /** Map of ISongPlayer implementation class instances, key=Class name, value=song player instance. **/
    private Map songPlayerMap;
    
    /** Set of supported audio file extensions. */
    private Set supportedFileExtensions = null;

    /** Set of supported video file extensions. */
    private Set supportedVideoFileExtensions = null;

    /**
     * State representing the player is in a PLAYING state.
     * 
     * @see #status
     */
    public static final int PLAYING = 1;

    /**
     * State representing the player is in a STOPPED state.
     * 
     * @see #status
     */
    public static final int STOPPED = 0;

    /**
     * State representing the player is in a PAUSED state.
     * 
     * @see #status
     */
    public static final int PAUSED = 3;
    
    private long lastStatusTime;

    /**
     * Constructor for creating the PlayerMgr Thread. In it, we set-up a
     * variety of member variables. Once a PlayerMgr has been constructed, we
     * need only call {@link #start()} to get the playing process started.
     * 
     * @param mp3Jukeboxx
     *            The main implementation class instance.
     * @param playListDataModel
     *            The jukebox list model to which we'll add songs for play.
     * @param defaultImplClassName
     *            The default player implementation class name.
     * @param secondaryImplClassNames
     *            Comma-separated list of secondary player implementation class names.
     */
    public PlayerMgr(
            final MP3Jukeboxx mp3Jukeboxx,
            final DefaultListModel playListDataModel,
            final String defaultImplClassName,
            final String secondaryImplClassNames) {
        super("Juke-PlayerMgr");

        lastStatusTime = System.currentTimeMillis();
        
        this.setPlayListDataModel(playListDataModel);
        this.setMP3Jukeboxx(mp3Jukeboxx);

        iStatus = STOPPED;
        bLockOnQueue = false;

        bFirstTime = true;
        bIsCurrSongFree = false;

        iVolume = 75;

        sb = new StringBuffer(8);

        nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(1);
        
        this.defaultSongPlayerImplClassName = defaultImplClassName;
        songPlayerMap = new HashMap();
        supportedFileExtensions = new HashSet();
        supportedVideoFileExtensions = new HashSet();
        
        // instantiate default song player impl
        try {
            MP3Jukeboxx.trace("PlayerMgr: About to instantiate default song player impl: " + defaultSongPlayerImplClassName);
            // A failure here leaves defaultSongPlayerImpl and currentSongPlayerImpl null, and
            // later calls on them will fail.
            defaultSongPlayerImpl = (ISongPlayer) Class.forName(defaultSongPlayerImplClassName).newInstance();
            
            // song copy player impls use a shorter sleep interval
            if(defaultImplClassName.endsWith("SongCopier")) {
            	sleep = 100;
            } 
            
            currentSongPlayerImpl = defaultSongPlayerImpl;
            currentSongPlayerImpl.initialize();
            loadSupportedFileTypes(this.defaultSongPlayerImplClassName, defaultSongPlayerImpl, false);
            loadSupportedFileTypes(this.defaultSongPlayerImplClassName, defaultSongPlayerImpl, true);
            songPlayerMap.put(defaultSongPlayerImplClassName, defaultSongPlayerImpl);
            supportedFileExtensions.addAll(defaultSongPlayerImpl.getSupportedFileExtensions());
            supportedVideoFileExtensions.addAll(defaultSongPlayerImpl.getSupportedVideoFileExtensions());
        } catch (Exception ex) {
            JOptionPane
                .showMessageDialog(MP3Jukeboxx.mainFrame, ex.getMessage(), 
                    "JukeANator Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
        
        // iterate over secondary impl(s)
        StringTokenizer st = new StringTokenizer(secondaryImplClassNames, ",");
        while(st.hasMoreTokens()) {
            String clsName = st.nextToken();
            try {
                // A repeated name, or the default's own name, in the secondary list is skipped.
                if(songPlayerMap.keySet().contains(clsName)) continue;
                
                MP3Jukeboxx.trace("About to instantiate secondary song player impl: " + clsName);
                ISongPlayer songPlayerImpl = (ISongPlayer)Class.forName(clsName).newInstance();
                loadSupportedFileTypes(clsName, songPlayerImpl, false);
                loadSupportedFileTypes(clsName, songPlayerImpl, true);
                songPlayerMap.put(clsName, songPlayerImpl);
                supportedFileExtensions.addAll(songPlayerImpl.getSupportedFileExtensions());
                supportedVideoFileExtensions.addAll(songPlayerImpl.getSupportedVideoFileExtensions());
            } catch(Throwable t) {
                t.printStackTrace();
            }
        }

        // The static instance is published last, after every player has been loaded.
        PlayerMgr.instance = this;
    }
    

    /**
     * Loads the supported file types.
     * 
     * @param implClassName The song player implementation class name.
     * @param implClass The song player implementation class.
     * @param video True to load video file types, else load audio file types.
     */
    private void loadSupportedFileTypes(
            String implClassName,
            ISongPlayer implClass,
            boolean video) {
        String fileList = null;
        String suffix = null;
        if(video) {
            suffix = ".VideoFileTypes";
        } else {
            suffix = ".FileTypes";
        }
        
        // The property key is the class name plus ".FileTypes" or ".VideoFileTypes", and its value
        // is comma-separated.
        fileList = MP3Jukeboxx.properties.getProperty(implClassName + suffix);
        if(fileList != null) {
            StringTokenizer st = new StringTokenizer(fileList, ",");
            while(st.hasMoreTokens()) {
                String token = st.nextToken();
                if(video) {
                    implClass.addSupportedVideoFileExtension(token);
                } else {
                    implClass.addSupportedFileExtension(token);
                }
            }
        }
        
        if(MP3Jukeboxx.bDebugMode) {
            if(video) {
                MP3Jukeboxx.trace("Supported video file types: " +
                    implClass.getSupportedVideoFileExtensions() +
                    " for song player impl: " + implClassName);
            } else {
                MP3Jukeboxx.trace("Supported file type: " +
                    implClass.getSupportedFileExtensions() +
                    " for song player impl: " + implClassName);
            }
        }
    }
    
    /**
     * Sets the MP3Jukeboxx Instance.
     * 
     * @param mp3Jukeboxx
     *            The MP3Jukeboxx instance.
     */
    public void setMP3Jukeboxx(final MP3Jukeboxx mp3Jukeboxx) {
        this.mp3Jukeboxx = mp3Jukeboxx;
    }

    /**
     * Gets the current status of the player.
     * 
     * @return The current status of the player.
     */
    public int getStatus() {
        if (!bStopThread) {
            // update status only if player is ready
            if(currentSongPlayerImpl.isReady()) {
                this.setStatus(currentSongPlayerImpl.getPlayerStatus());
            }
        }
        lastStatusTime = System.currentTimeMillis();
        return this.iStatus;
    }

    /**
     * Sets the status for this player.
     * 
     * @param status
     *            The new status for this player.
     */
    public final synchronized void setStatus(final int status) {
        PlayerMgr.status = status;
        iStatus = PlayerMgr.status;
    }

    /**
     * Gets the boolean indicating if this player is currently running for the
     * first time.
     * 
     * @return The boolean indicating if this player is currently executing.
     */
    public final synchronized boolean getInitialLock() {
        return bFirstTime;
    }

    /**
     * Set the boolean indicating that this player is executing at least for the
     * first time.
     * 
     * @param bFirstTime
     *            The boolean indicating if this player has executed at least
     *            once.
     */
    public final synchronized void setInitialLock(final boolean bFirstTime) {
        this.bFirstTime = bFirstTime;
    }

    /**
     * Releases the initial lock so that queued songs may be played.
     */
    public final synchronized void releaseInitialLock() {
        if (bFirstTime) {
            bFirstTime = false;
        }
    }
    
    /**
     * Gets the currently set volume.
     * 
     * @return The currently set volume.
     */
    public final int getVolume() {
        return this.iVolume;
    }
    
    /**
     * Sets whether or not we are locking on addition to the play list.
     * 
     * @param locked
     *            Whether or not we are locking on addition to the play list.
     */
    public final synchronized void setLockOnQueue(final boolean locked) {
        bLockOnQueue = locked;
    }

    /**
     * Gets whether or not we are locking on addition to the Play List.
     * 
     * @return Whether or not we are locking on addition to the Play List.
     */
    public final synchronized boolean getLockOnQueue() {
        return bLockOnQueue;
    }

    /**
     * Returns a boolean indicating if the current song in the queue is free.
     * 
     * @return A boolean indicating if the current song in the queue is free.
     */
    public final synchronized boolean isCurrentSongFree() {
        return bIsCurrSongFree;
    }

    /**
     * Sets a boolean indicating whether or not the current song is free to
     * remove from the Play List.
     * 
     * @param free
     *            A boolean indicating whether or not the current song is free
     *            to remove from the Play List.
     */
    public final synchronized void setCurrentSongFree(final boolean free) {
        bIsCurrSongFree = free;
    }

    /**
     * Sets whether this PlayerMgr will save all played songs to a persistent
     * file store.
     * 
     * @param save
     *            Flag indicating whether or not to save all played songs to a
     *            persistent file store.
     */
    public void setSavePlayedSongsToFile(final boolean save) {
        bSavePlayedSongsToFile = save;
    }

    /**
     * Saves the given song to the Played Songs playlist, if necessary.
     * 
     * @param song
     *            Full pathname of a song that was played.
     */
    private synchronized void saveToPlayedSongsFile(final String song) {
        if (bSavePlayedSongsToFile) {
            // The file name is fixed on the first save, so a run that spans midnight keeps writing
            // to the first day's file.
            if (playedSongPlayListFile == null) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy");
                Date currDate = Calendar.getInstance().getTime();
                sb.setLength(0);
                sb.append(MP3Jukeboxx.dataDir).append(File.separator).append(
                        "PlayedSongs_").append(sdf.format(currDate)).append(
                        ".PL");
                playedSongPlayListFile = new File(sb.toString());
            }
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(playedSongPlayListFile, "rw");
                // Appends a CRLF-terminated line at the end of the file.
                raf.seek(raf.length());
                raf.write((song + "\r\n").getBytes());
            } catch (IOException ex) {
                MP3Jukeboxx.logException(ex);
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception ex) {
                        ;
                    }
                }
            }
        }
    }

    /**
     * Saves the currently active song player play list to a disk file.
     * 
     * @param saveFile
     *            A File object representing a file to which the currently
     *            active song player play list is to be saved.
     * @exception FileNotFoundException
     *                Thrown in the event that the desired playlist to save file
     *                cannot be found.
     */
    public final void savePlayList(final File saveFile)
            throws FileNotFoundException {
        final List playListEntries = new ArrayList();

        int num = playListDataModel.size();

        for (int i = 0; i < num; i++) {
            playListEntries.add(playListDataModel.elementAt(i));
        }

        savePlayList(saveFile, playListEntries);
    }

    /**
     * Saves the given song list to a disk file.
     * 
     * @param saveFile
     *            A File object representing a file to which the currently
     *            active song player play list is to be saved.
     * @param songList
     *            The song play list to save.
     * @exception FileNotFoundException
     *                Thrown in the event that the desired playlist to save file
     *                cannot be found.
     */
    public final synchronized void savePlayList(final File saveFile,
            final List songList) throws FileNotFoundException {
        FileWriter writer = null;
        BufferedWriter bw = null;
        PrintWriter pw = null;

        try {
            writer = new FileWriter(saveFile);
            bw = new BufferedWriter(writer);
            pw = new PrintWriter(bw);
            
            int songListSize = songList.size();
            Object obj;
            PlayListEntry mp3;
            for(int i = 0; i < songListSize; i++) {
                obj = songList.get(i);
                if(obj instanceof PlayListEntry) {
                    mp3 = ((PlayListEntry)obj);
                } else {
                    // Anything that is not a PlayListEntry is assumed to be a
                    // PriorityPlayListEntry; any other type makes the cast throw.
                    mp3 = ((PriorityPlayListEntry)obj).mp3;
                }
                pw.println(mp3.getMp3Path());
            }
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException ex) {
            MP3Jukeboxx.logException(ex);
        } finally {
            try {
                if (pw != null) {
                    pw.flush();
                    pw.close();
                }
                if (bw != null) {
                    bw.flush();
                    bw.close();
                }
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (IOException ignored) {
            }

            writer = null;
            bw = null;
            pw = null;
        }
    }

    /**
     * Returns the current number of songs in the Play List.
     * 
     * @return The size of the Play List.
     */
    public final synchronized int getQueuedSongCount() {
        return playListDataModel.size();
    }

    /**
     * Returns a List containing the current songs in the Play List.
     * 
     * @return A List containing the current songs in the Play List.
     */
    public final synchronized List getQueuedSongs() {
        List retList = new ArrayList();
        
        Object obj = null;
        PlayListEntry mp3 = null;
        int num = playListDataModel.size();
        for(int i = 0; i < num; i++) {
            mp3 = null;
            obj = playListDataModel.elementAt(i);
            if(obj instanceof PlayListEntry) {
                mp3 = ((PlayListEntry)obj);
            } else if(obj instanceof PriorityPlayListEntry) {
                mp3 = ((PriorityPlayListEntry)obj).mp3;
            } else {
                System.err.println("unexpected song queue element: " + obj);
            }
            // Unexpected elements add null so that indices line up with the queue.
            retList.add(mp3);
        }
        
        return(retList);
    }
    
    /**
     * Gets this <code>PlayerMgr</code> playlist
     * DataModel (implementation of ListModel).
     * 
     * @return The play list DataModel.
     */
    public final synchronized DefaultListModel getPlayListDataModel() {
        return(playListDataModel);
    }

    /**
     * Sets this <code>PlayerMgr</code> playlist
     * DataModel (implementation of ListModel).
     * 
     * @param model The play list DataModel; a new one is created if null.
     */
    public final synchronized void setPlayListDataModel(DefaultListModel model) {
        // Clears the old model even when the same model is passed back in, which empties it.
        if(this.playListDataModel != null) {
            this.playListDataModel.removeAllElements();
        }

        if(model != null) {
            this.playListDataModel = model;
        } else {
            this.playListDataModel = new DefaultListModel();
        }
    }


    /**
     * Performs transition actions when switching to the next song to be played.
     * 
     * @param queuedObj The queued song object to remove from queue to next play.
     * @return The song that is now the currently playing song.
     */
    protected synchronized PlayListEntry performSongTransition(
            final Object queuedObj) {
        // The queue removal comes first so that setNextSongToPlay below sees the new head of the
        // queue.
        PlayListEntry mp3;
        removeFromPlayList(queuedObj);

        if (queuedObj instanceof PlayListEntry) {
            mp3 = ((PlayListEntry) queuedObj);
            setCurrentSongFree(true);
            mp3.incrementPlayedCnt();
            // reset low priority volume if it is set to USE LOW PRIORITY SONG VOLUME
            if(MP3Jukeboxx.useLowPrioritySongVolume.equals(Boolean.TRUE)){
                if(isLowPrioritySongVolume.equals(Boolean.FALSE)){
                    isLowPrioritySongVolume = Boolean.TRUE;
                }
            }
        } else {
            PriorityPlayListEntry ppl = ((PriorityPlayListEntry) queuedObj);
            mp3 = ppl.mp3;
            // Only a positive pid counts as paid. Paid songs lock the current song in the queue
            // (not free) and turn the low-priority volume off. A pid of 0 or less is treated like
            // a plain entry.
            if (ppl.pid > 0) {
                setCurrentSongFree(false);
                mp3.incrementPaidCnt();
                // if using the low priority song volume, clear the flag so this
                //  paid song is played at the default volume
                if(MP3Jukeboxx.useLowPrioritySongVolume.equals(Boolean.TRUE)){
                    if(isLowPrioritySongVolume.equals(Boolean.TRUE)){
                        isLowPrioritySongVolume = Boolean.FALSE;
                    }
                }
            } else {
                setCurrentSongFree(true);
                mp3.incrementPlayedCnt();
                // reset low priority volume if it is set to USE LOW PRIORITY SONG VOLUME
                if(MP3Jukeboxx.useLowPrioritySongVolume.equals(Boolean.TRUE)){
                    if(isLowPrioritySongVolume.equals(Boolean.FALSE)){
                        isLowPrioritySongVolume = Boolean.TRUE;
                    }
                }
            }
        }
        // The order matters: the previous current song becomes the last played before the new one
        // is set.
        lastPlayedSong = currentlyPlayingSong;
        currentlyPlayingSong = mp3;
        setNextSongToPlay();
        
        songPlayCount++;
        // With lt equal to 10, the JVM exits after a dialog once 50 songs have played in this run.
        if ((MP3Jukeboxx.lt == 10) && (songPlayCount >= 50)) {
            ConfirmationDialog confOkDialog = new ConfirmationDialog(
                    MP3Jukeboxx.mainFrame);
            confOkDialog.initOkDialog("JukeANator Evaluation Copy",
                    "Sorry, you can't play more than 50 songs.",
                    "To have full functionality, please purchase a version.");
            System.exit(-1);
        }
        
        this.saveToPlayedSongsFile(mp3.getMp3Path());

        // keep track of songs already played; in-memory
        addAlreadyPlayedSong(mp3);
        
        return(mp3);
    }
    
    /**
     * Returns the song key used for storing already-played song lookups.
     * 
     * @param song The song object to construct the key for.
     * @return The song key used for storing already-played song lookups.
     */
    public static String getSongKey(PlayListEntry song) {
        String artist = song.getArtist();
        String songName = song.getSong();
        StringBuffer buf = new StringBuffer(128);
        buf.append(artist);
        buf.append("  -  ");
        buf.append(songName);
        return(buf.toString());
    }
    
    /**
     * Clears the storage of all already-played songs.
     */
    public final static void clearAlreadyPlayedSongs() {
        alreadyPlayedSongsList.clear();
        alreadyPlayedSongsObjectList.clear();
    }
    
    /**
     * Add the given song to a container of already-played songs.
     * 
     * @param mp3 The song to add.
     */
    public static void addAlreadyPlayedSong(PlayListEntry mp3) {
       alreadyPlayedSongsList.add(getSongKey(mp3));
       alreadyPlayedSongsObjectList.add(mp3);
    }
    
    /**
     * Checks whether the given song was already played.
     * 
     * @param mp3 The song to check.
     * @return True if the song was already played.
     */
    public static boolean songAlreadyPlayed(PlayListEntry mp3) {
        return(alreadyPlayedSongsList.contains(getSongKey(mp3)));
    }
    
    /**
     * Get an array of already-played songs.
     * 
     * @return An array of already-played songs.
     */
    public static Object [] getAlreadyPlayedSongsArray() {
        return(alreadyPlayedSongsList.toArray());
    }

    /**
     * Get a list of already-played songs.
     * 
     * @return A list of already-played songs.
     */
    public static List getAlreadyPlayedSongs() {
        return(alreadyPlayedSongsList);
    }
    
    /**
     * Update the next song to play object.
     */
    private void setNextSongToPlay() {
        // update next song to play
        nextSongToPlay = null;
        if (playListDataModel.size() > 0) {
            // get the next song to play
            Object obj = playListDataModel.firstElement();
            if (obj instanceof PriorityPlayListEntry) {
                nextSongToPlay = (((PriorityPlayListEntry) obj).mp3);
            } else {
                nextSongToPlay = ((PlayListEntry) obj);
            }
        }
        setNextSongToPlay(nextSongToPlay);

        // initiate the download of next song (if necessary)
        if( MP3Jukeboxx.bUseRemoteDataSource
            && nextSongToPlay != null
            && !nextSongToPlay.isDownloaded()) {
            
            HttpCacheMgr.getInstance().downloadSongAsynchronously(nextSongToPlay);
        }

        if(MP3Jukeboxx.mp3Jukeboxx != null) {
            MP3Jukeboxx.mp3Jukeboxx.setQueueDirtyFlag();
        }
    }

    /**
     * Determines whether the given song was already played or queued for playing,
     * when duplicates are to be removed from playlists.
     * 
     * @param song The song to check.
     * @return True if the song is a duplicate.
     */
    private final synchronized boolean isDuplicate(PlayListEntry song) {
        if(MP3Jukeboxx.bRemoveDuplicatesFromPlaylists){
            if(songAlreadyPlayed(song)) {
                MP3Jukeboxx.trace("Removed duplicate, as it was already played: " + song);
                return(true);
            }
            if(isSongInQueue(song)) {
                MP3Jukeboxx.trace("Removed duplicate, as it was already in the queue: " + song);
                return(true);
            }
        }
        
        return(false);
    }
    
    /**
     * Adds the given song to the Jukebox Play List with the given priority.
     * 
     * @param newSong
     *            The song to be added to the Jukebox Play List.
     * @param iPriority
     *            The priority of the song to add.
     */
    public final synchronized void addPrioritySongToPlayList(
            final PlayListEntry newSong, final int iPriority) {
        addPrioritySongToPlayListEnd(new PriorityPlayListEntry(newSong, iPriority));
    }

    /**
     * Adds the given priority entry to the Jukebox Play List at the position
     * indicated by the iPosition parameter, or at the end if it is negative.
     * 
     * @param newPriorityMp3
     *            The priority entry to be added to the Jukebox Play List.
     * @param iPosition
     *            The position at which to add said entry to the Play List.
     */
    public final synchronized void addPrioritySongToPlayList(
            final PriorityPlayListEntry newPriorityMp3, final int iPosition) {
        if (isDuplicate(newPriorityMp3.mp3)) {
            return;
        }

        // initiate the download/copy of the song
        if(MP3Jukeboxx.bUseRemoteDataSource
            && !newPriorityMp3.mp3.isDownloaded()) {
            HttpCacheMgr.getInstance()
                .downloadSongAsynchronously(newPriorityMp3.mp3);
        }

        // Unlike addPrioritySongToPlayListEnd, this only counts paid queueing for pid > 0. Both
        // paths also call incrementPlayedCnt here.
        if (newPriorityMp3.pid > 0) {
            newPriorityMp3.mp3.incrementPaidQueuedCnt();
        }
        newPriorityMp3.mp3.incrementPlayedCnt();

        // A negative position means append. An index larger than the queue size makes
        // insertElementAt throw.
        if (iPosition >= 0) {
            playListDataModel.insertElementAt(newPriorityMp3, iPosition);
        } else {
            playListDataModel.addElement(newPriorityMp3);
        }
        setNextSongToPlay();
    }

    /**
     * Inserts the given priority entry into the Jukebox Playlist after all
     * queued priority entries of equal or higher priority.
     * 
     * @param newPriorityMp3
     *            PriorityPlayListEntry to insert into queue.
     */
    public final synchronized void addPrioritySongToPlayListEnd(final PriorityPlayListEntry newPriorityMp3) {
        if (isDuplicate(newPriorityMp3.mp3)) {
            return;
        }

        // initiate the download/copy of the song
        if(MP3Jukeboxx.bUseRemoteDataSource
            && !newPriorityMp3.mp3.isDownloaded()) {
            
            HttpCacheMgr.getInstance()
                .downloadSongAsynchronously(newPriorityMp3.mp3);
        }

        // Incremented for every entry, including those with pid 0.
        newPriorityMp3.mp3.incrementPaidQueuedCnt();
        
        boolean bInserted = false;
        if (playListDataModel.size() > 0) {
        	// A priority entry always goes ahead of any plain entries at the head of the queue.
        	if(!(playListDataModel.elementAt(0) instanceof PriorityPlayListEntry)) {
        		playListDataModel.insertElementAt(newPriorityMp3, 0);
        		bInserted = true;
        	} else {
        		Object obj = null;
        		PriorityPlayListEntry mp3 = null;
        		int num = 0;
        		if (playListDataModel.size() > 0) {
        			num = playListDataModel.size() - 1;
        			// Scans the leading priority block and inserts before the first plain entry or
        			// the first entry with a strictly lower pid. Equal pids keep FIFO order. For
        			// example, with a queue of pids [3, 2, 2, plain] and a new pid of 2, the new
        			// entry is inserted at index 3.
        			for (int i = 0; (i <= num) && (!bInserted); i++) {
        				if (!(playListDataModel.elementAt(i) instanceof PriorityPlayListEntry)) {
        					playListDataModel.insertElementAt(newPriorityMp3, i);
        					bInserted = true;
        				} else if (playListDataModel.elementAt(i) instanceof PriorityPlayListEntry) {
        					obj = playListDataModel.elementAt(i);
        					mp3 = ((PriorityPlayListEntry) obj);
        					if (newPriorityMp3.pid > mp3.pid) {
        						playListDataModel.insertElementAt(newPriorityMp3, i);
        						bInserted = true;
        					}
        				}
        			}
        		}
        		// Appended when every queued entry is a priority entry with a pid at least as high
        		// as the new one.
        		if (!bInserted) {
        			playListDataModel.addElement(newPriorityMp3);
        			bInserted = true;
        		}
        	}
        } else {
            playListDataModel.addElement(newPriorityMp3);
            bInserted = true;
        }
        
        setNextSongToPlay();
    }

    /**
     * Inserts the given song into the Jukebox Playlist with the given priority
     * and cid.
     * 
     * @param newSong
     *            PlayListEntry to insert into queue.
     * @param iPriority
     *            The priority pid of the song.
     * @param iCID
     *            The cid of the song.
     */
    public final synchronized void addPrioritySongToPlayListEnd(
            final PlayListEntry newSong, final int iPriority, final int iCID) {
        addPrioritySongToPlayListEnd(new PriorityPlayListEntry(newSong, iPriority,
                iCID));
    }
    
    /**
     * Gets the Object representing the first queued song object.
     * 
     * @return The first queued song object.
     */
    public final Object getFirstQueuedSongObject() {
        Object retObj = null;
        if (playListDataModel.size() > 0) {
            retObj = playListDataModel.firstElement();
        }
        return(retObj);
    }

    /**
     * Returns the priority pid of the top song in the list if there is one,
     * otherwise returns DEFAULT_PID.
     * 
     * @return The priority pid of the top song in the Jukebox Play List if
     *         there is one, otherwise DEFAULT_PID is returned.
     */
    public final int getFirstQueuedSongPriority() {
        int iReturn = DEFAULT_PID;
        if (playListDataModel.size() > 0) {
            Object obj = null;
            obj = playListDataModel.elementAt(0);

            if (obj instanceof PriorityPlayListEntry) {
                iReturn = (((PriorityPlayListEntry) playListDataModel
                        .elementAt(0)).pid);
            } else if (obj instanceof PlayListEntry) {
                // Plain entries report pid 1, which is the same as the initial DEFAULT_PID.
                iReturn = 1;
            }
        }
        return iReturn;
    }

    /**
     * Returns the cid of the enqueued song at the front of the Airplay Queue.
     * 
     * @return The cid of the first queued song, or -1 if the queue is empty.
     */
    public final int getFirstQueuedSongCID() {
        int iReturn = -1;
        if (playListDataModel.size() > 0) {
            Object obj = null;
            obj = playListDataModel.elementAt(0);

            if (obj instanceof PriorityPlayListEntry) {
                iReturn = (((PriorityPlayListEntry) playListDataModel
                        .elementAt(0)).cid);
            } else if (obj instanceof PlayListEntry) {
                iReturn = CURRENT_CID;
            }
        }
        return iReturn;
    }

    /**
     * Returns the number of consecutive songs at the front of the Airplay Queue
     * that have pid's greater than zero and a cid lower than the current cid.
     * 
     * @return iCount The number of such songs at the front of the Airplay Queue.
     *         Zero would be returned if the Jukebox Play List is empty or the
     *         first element does not qualify.
     */
    public final int getNumberOfPaidSongsAtSongQueueFront() {
        int iCount = 0;
        if (playListDataModel.size() > 0) {
            for (int i = 0; i < playListDataModel.size(); i++) {
                Object selSong = playListDataModel.elementAt(i);
                if (selSong instanceof PriorityPlayListEntry) {
                    // Stops at the first entry that is plain, has pid <= 0, or has cid >=
                    // CURRENT_CID.
                    if (((PriorityPlayListEntry) selSong).cid >= CURRENT_CID
                            || ((PriorityPlayListEntry) selSong).pid <= 0) {
                        return iCount;
                    } else {
                        iCount++;
                    }
                } else {
                    return iCount;
                }
            }
        }
        return iCount;
    }

    /**
     * Check if this song already appears in the queue; return true if it
     * appears in the queue.
     * 
     * @param mp3
     *            The song to check for being in the queue.
     * @return If the song appears in the queue.
     */
    public final synchronized boolean isSongInQueue(final PlayListEntry mp3) {
        boolean isInQueue = false;

        String songKey = getSongKey(mp3);
        if (playListDataModel.size() > 0) {
            for (int i = 0; i < playListDataModel.size(); i++) {
                Object obj = null;
                obj = playListDataModel.elementAt(i);
                
                PlayListEntry currMp3 = null;
                if (obj instanceof PlayListEntry) {
                    currMp3 = ((PlayListEntry) obj);
                } else if (obj instanceof PriorityPlayListEntry) {
                    currMp3 = ((PriorityPlayListEntry) obj).mp3;
                }
                String currSongKey = getSongKey(currMp3);
                
                if(songKey.equals(currSongKey) ) {
                    isInQueue = true;
                    break;
                }
            }
        }

        return isInQueue;
    }

    /**
     * Adds the given file to the play list. If it is a directory, all playable
     * files within it (and its sub-directories) are added.
     * 
     * @param file
     *            The file or directory to add.
     * @exception IOException
     *                Thrown in the event that the canonical path of the
     *                containing folder cannot be determined.
     */
    public final synchronized void addToPlayList(final File file)
            throws IOException {
        File actualFile = null;
        CDEntry cd = null;
        boolean bAddedMp3 = false;

        // Directories are walked recursively. Each directory's songs are queued at CURRENT_PID
        // under a CD numbered "0". listFiles returns null on an I/O error, which throws here.
        if (file.isDirectory()) {
            String path = file.getAbsolutePath();
            File folder = new File(path);
            cd = new CDEntry(folder.getCanonicalPath());
            cd.setCDNumber("0");
            File[] contents = folder.listFiles();
            for (int j = 0; j < contents.length; j++) {
                actualFile = contents[j];
                if (!actualFile.isHidden()) {
                    if (actualFile.isDirectory()) {
                        addToPlayList(actualFile);
                    } else {
                        String sName = actualFile.getAbsolutePath();
                        sName = sName.substring(sName
                                .lastIndexOf(File.separator) + 1);
                        actualFile = new File(path, sName);
                        if (TreeMgr.isPlayListEntry(actualFile)) {
                            bAddedMp3 = true;
                            cd.addSong(new PlayListEntry(actualFile, cd));
                        }
                    }
                }
            }

            if (bAddedMp3) {
                cd.convertSongListToArray();
                PlayListEntry[] songs = cd.getSongs();
                PlayListEntry currSong;
                for (int k = 0; k < songs.length; k++) {
                    currSong = songs[k];
                    addPrioritySongToPlayListEnd(new PriorityPlayListEntry(
                            currSong, CURRENT_PID));
                }
            }
        } else {
            String fullPath = file.getAbsolutePath();
            String path = fullPath.substring(0, fullPath
                    .lastIndexOf(File.separator) + 1);
            String name = fullPath
                    .substring(fullPath.lastIndexOf(File.separator) + 1);
            File folder = new File(path);
            cd = new CDEntry(folder.getCanonicalPath());
            cd.setCDNumber("0");
            actualFile = new File(path, name);
            // A single file goes in through the array path at pid 0.
            if (TreeMgr.isPlayListEntry(actualFile)) {
                cd.addSong(new PlayListEntry(actualFile, cd));
                cd.convertSongListToArray();
                PlayListEntry[] songs = cd.getSongs();
                addToPlayList(songs);
            }
        }
    }

    /**
     * Adds all songs from the given PlayListEntry[] to the end of the jukebox
     * play list using paid priority 0.
     * 
     * @param songsToAdd
     *            Array of PlayListEntry to add to the queue.
     */
    public final synchronized void addToPlayList(final PlayListEntry[] songsToAdd) {
        final int iPriority = 0;
        List songList = new ArrayList(songsToAdd.length);
        for (PlayListEntry song : songsToAdd) {
            songList.add(song);
        }
        addToPlayList(songList, iPriority);
    }


    /**
     * Adds all songs from the given list of PlayListEntry objects to the end of the
     * jukebox play list using paid priority 0.
     * 
     * @see #addToPlayList(Collection, int)
     * 
     * @param songList
     *            A container of objects, of which can be instances of
     *            PlayListEntry or PriorityPlayListEntry.
     */
    public final synchronized void addToPlayList(final Collection songList) {
        int iPriority = 0;

        addToPlayList(songList, iPriority);
    }

    /**
     * Adds all songs from the given collection to the jukebox play list.
     * 
     * @param  songList A container of objects, of which can be instances of
     *         PlayListEntry or PriorityPlayListEntry.
     *         
     * @param iPriority The priority pid assigned to the songs.
     */
    public final synchronized void addToPlayList(final Collection songList,
            final int iPriority) {
        Object mp3Obj = null;
        Iterator i = songList.iterator();
        while (i.hasNext()) {
            mp3Obj = i.next();
            if (mp3Obj instanceof PlayListEntry) {
                addPrioritySongToPlayListEnd(new PriorityPlayListEntry(
                    (PlayListEntry) mp3Obj, iPriority));
            } else if (mp3Obj instanceof PriorityPlayListEntry) {
                ((PriorityPlayListEntry) mp3Obj).pid = iPriority;
                addPrioritySongToPlayListEnd((PriorityPlayListEntry) mp3Obj);
            }
        }
    }
    
    /**
     * Adds the given song to the end of the play list.
     * 
     * @param song
     *            The song to add.
     */
    public final synchronized void addToPlayList(final PlayListEntry song) {
        addToPlayList(song, -1);
    }
    
    /**
     * Adds the given song to the given position (or the end if the position
     * is negative).
     * 
     * @param song The song to add.
     * @param position Position to add the song at.
     */
    public final synchronized void addToPlayList(final PlayListEntry song, final int position) {
        song.incrementQueuedCnt();
        song.incrementPlayedCnt();
        
        // initiate the download/copy of the song
        if( MP3Jukeboxx.bUseRemoteDataSource
            && !song.isDownloaded()) {
            HttpCacheMgr.getInstance().downloadSongAsynchronously(song);
        }
        
        if(position >= 0) {
            playListDataModel.insertElementAt(song, position);
        } else{
            //Add a new element to end of play list
            playListDataModel.addElement(song);
        }
        setNextSongToPlay();
    }
    
    /**
     * Randomizes the elements in the play list by moving each element to a
     * random position.
     */
    public final synchronized void randomizePlayList() {
        if (playListDataModel.size() > 0) {
            Object currElem = null;
            Random rGen = new Random(System.currentTimeMillis());
            // Each element in turn is removed and reinserted at a random position. An element
            // moved ahead can be visited again, so this is not a uniform shuffle.
            int iNewPos = rGen.nextInt(playListDataModel.size());
            for (int i = 0; i <= playListDataModel.size() - 1; i++) {
                currElem = playListDataModel.elementAt(i);
                playListDataModel.removeElementAt(i);
                if (iNewPos <= playListDataModel.size() - 1) {
                    playListDataModel.insertElementAt(currElem, iNewPos);
                } else {
                    playListDataModel.addElement(currElem);
                }
                iNewPos = rGen.nextInt(playListDataModel.size());
            }
        }
        setNextSongToPlay();
    }
    
    /**
     * Removes a specified Object from the Jukebox Play List.
     * 
     * @param objToRemove
     *            The Object to remove from the Play List.
     * @return True if the specified Object is removed from the Play List.
     */
    public final synchronized boolean removeFromPlayList(final Object objToRemove) {
        boolean bRemoved = false;
        bRemoved = playListDataModel.removeElement(objToRemove);

        // if we didn't find song to remove in the queue (indicated by above call to remove(Object) 
        //  not succeeding), then check by comparing CD and track numbers of songs
        if (!bRemoved && objToRemove instanceof PlayListEntry) {
            PlayListEntry songToRemove = (PlayListEntry) objToRemove;

            // the only thing we can assume is that if the song CD and track numbers match, then this is the same song
            String songToRemoveCdNumber = songToRemove.getCDNumber();
            String songToRemoveTrackNum = songToRemove.getTrackNumAsString();

            int num = playListDataModel.size();
            Object obj;
            PlayListEntry mp3;
            String mp3CdNumber;
            String mp3TrackNum;
            for (int i = 0; i < num; i++) {
                obj = playListDataModel.get(i);

                mp3 = null;
                if (obj instanceof PlayListEntry) {
                    mp3 = ((PlayListEntry) obj);
                } else {
                    mp3 = ((PriorityPlayListEntry) obj).mp3;
                }

                // compare cd# and track#
                mp3CdNumber = mp3.getCDNumber();
                mp3TrackNum = mp3.getTrackNumAsString();
                if (mp3CdNumber.equals(songToRemoveCdNumber)
                        && mp3TrackNum.equals(songToRemoveTrackNum)) {
                    playListDataModel.remove(i);
                    bRemoved = true;
                    break;
                }
            }
        }

        // The counter is decremented on the object that was passed in. After the fallback match,
        // that may be a different instance from the one removed.
        if (bRemoved) {
            if (objToRemove instanceof PlayListEntry) {
                ((PlayListEntry) objToRemove).decrementQueuedCnt();
            } else {
                ((PriorityPlayListEntry) objToRemove).mp3
                        .decrementPaidQueuedCnt();
            }
        }
        setNextSongToPlay();
        return bRemoved;
    }

    /**
     * Removes all songs from the airplay queue.
     */
    public final synchronized void flushPlayList() {
        int num = playListDataModel.size();
        PlayListEntry mp3;
        if(num > 0){
            // Walks backwards so the removals do not shift the indices still to be visited.
            for (int i = num - 1; i >= 0; i--) {
                Object obj = playListDataModel.elementAt(i);
                mp3 = null;
                if (obj instanceof PriorityPlayListEntry) {
                    mp3 = ((PriorityPlayListEntry) obj).mp3;
                } else {
                    mp3 = ((PlayListEntry) obj);
                }
                mp3.resetQueuedCnt();
                mp3.resetPaidQueuedCnt();
                playListDataModel.removeElementAt(i);
            }
        }
        setNextSongToPlay();
    }

    /**
     * Builds and returns the String containing the time remaining for the
     * current song[s].
     * 
     * @return The String containing the time remaining for the current song[s].
     */
    public final synchronized String getTimeRemaining() {
        return getTimeRemaining(iTimeRemaining);
    }

    /**
     * Builds and returns a String representation of the given number of seconds
     * in 'HH:MM:SS' format.
     * 
     * @param iSeconds
     *            Number of seconds to build a String representation of.
     * @return A String representation of the given number of seconds in
     *         'HH:MM:SS' format.
     */
    public final synchronized static String getTimeRemaining(int iSeconds) {
        // Reuses the shared static buffer, so the method is synchronized on the class. A
        // non-static synchronized method would not protect it.
        _sb.setLength(0);

        // Splits seconds into days, hours, minutes and seconds. For example, 90061 seconds becomes
        // "1:01:01:01". The hours field is left out when it is zero, so 75 becomes "01:15".
        int iDays = (iSeconds / 86400);
        int iHours = (iSeconds % 86400) / 3600;
        int iMinutes = ((iSeconds % 86400) % 3600) / 60;
        int iSecondsOfMinute = ((iSeconds % 86400) % 3600) % 60;

        if (iDays > 0) {
            _sb.append(iDays).append(":");
        }

        if (iHours > 0) {
            if (iHours < 10) {
                _sb.append("0");
            }
            _sb.append(iHours).append(":");
        }

        if (iMinutes < 10) {
            _sb.append("0");
        }
        _sb.append(iMinutes).append(":");

        if (iSecondsOfMinute < 10) {
            _sb.append("0");
        }
        _sb.append(iSecondsOfMinute);

        return _sb.toString();
    }

    /**
     * Used to stop the thread.
     */
    public final void stopThread() {
        bStopThread = true;
    }

    /**
     * Gets the cid for this jukebox library load.
     * 
     * @return The cid for this jukebox library load.
     */
    public static final int getCID() {
        return CURRENT_CID;
    }

    /**
     * Sets the cid for this jukebox library load. Bounds check style. i.e.
     * starts at 1.
     * 
     * @param iCID
     *            The new cid for this jukebox library load.
     */
    public static final void setCID(int iCID) {
        // Values below 1 are ignored, so decrementPID never goes below 1.
        if (iCID >= 1) {
            CURRENT_CID = iCID;
        }
    }

    /**
     * Increments the cid for this jukebox library load by one cycle.
     */
    public static final void incrementCID() {
        setCID(getCID() + 1);
    }

    /**
     * Gets the pid for this jukebox library load.
     * 
     * @return The pid for this jukebox library load
     */
    public static final int getPID() {
        return CURRENT_PID;
    }

    /**
     * Sets the pid for this jukebox library load. Bounds check style. i.e.
     * starts at 1.
     * 
     * @param iPID
     *            The new pid for this jukebox library load.
     */
    public static final void setPID(int iPID) {
        if (iPID >= 1) {
            CURRENT_PID = iPID;
        }
    }

    /**
     * Increments the pid for this jukebox library load.
     */
    public static final void incrementPID() {
        setPID(getPID() + 1);
    }

    /**
     * Decrement the pid for this jukebox library load.
     */
    public static final void decrementPID() {
        setPID(getPID() - 1);
    }

    /**
     * Returns the Color for the provided pid
     * 
     * @param iPriority
     * @return The Color for the given pid.
     */
    public static final Color getColorForPriority(final int iPriority) {
        Color clr = null;

        switch (iPriority) {
        case 0:
            clr = Color.lightGray;
            break;
        case 1:
            clr = Color.white;
            break;
        case 2:
            clr = Color.red;
            break;
        case 3:
            clr = Color.orange;
            break;
        case 4:
            clr = Color.yellow;
            break;
        case 5:
            clr = Color.green;
            break;
        case 6:
            clr = Color.blue;
            break;
        case 7:
            clr = Color.cyan;
            break;
        case 8:
            clr = Color.magenta;
            break;
        // Priorities 8 and up, and negatives, all show as magenta.
        default:
            clr = Color.magenta;
        }
        return clr;
    }

    /**
     * Gets the currently playing song.
     * 
     * @return The currently playing song.
     */
    public static final synchronized PlayListEntry getCurrentlyPlayingSong() {
        // With lt <= 1 and a remote source, a song still downloading, not downloaded, or whose CD
        // number is empty is reported as null.
        if ((currentlyPlayingSong != null)
                && (MP3Jukeboxx.lt <= 1)
                && MP3Jukeboxx.bUseRemoteDataSource
                && (currentlyPlayingSong.isDownloadInProgress() || (!currentlyPlayingSong
                        .isDownloaded()) || currentlyPlayingSong
                        .getParentCd().getCDNumber().equals(""))) {
            return null;
        }

        return currentlyPlayingSong;
    }
    
    /**
     * Sets the currently playing song.
     * 
     * @param currSong The song that is now playing.
     */
    public static final synchronized void setCurrentlyPlayingSong(
            PlayListEntry currSong) {
        currentlyPlayingSong = currSong;
    }

    /**
     * Gets the last played song.
     * 
     * @return The last played song.
     */
    public static final synchronized PlayListEntry getLastPlayedSong() {
        return lastPlayedSong;
    }

    /**
     * Sets the last played song.
     *
     * @param sLastPlayedSong The last played song.
     */
    public static final synchronized void setLastPlayedSong(final PlayListEntry sLastPlayedSong) {
        lastPlayedSong = sLastPlayedSong;
    }
    /**
     * Gets the next song to play.
     * 
     * @return The next song to play.
     */
    public static final synchronized PlayListEntry getNextSongToPlay() {
        if ((nextSongToPlay != null)
                && (MP3Jukeboxx.lt <= 1)
                && MP3Jukeboxx.bUseRemoteDataSource
                && (nextSongToPlay.isDownloadInProgress()
                    || (!nextSongToPlay.isDownloaded())
                    || nextSongToPlay.getParentCd().getCDNumber().equals(""))) {
            return null;
        }

        return nextSongToPlay;
    }
    
    /**
     * Sets the next song to play.
     * 
     * @param sNextSongToPlay The next song to play.
     */
    public static final synchronized void setNextSongToPlay(final PlayListEntry sNextSongToPlay) {
        nextSongToPlay = sNextSongToPlay;
    }

    /**
     * Stops the currently playing song and prevents the next one in queue from
     * being allowed to start.
     */
    public synchronized void pressStop() {
        // stop the current song from playing
        setStatus(STOPPED);
        currentSongPlayerImpl.stop();

        lastPlayedSong = currentlyPlayingSong;
        currentlyPlayingSong = null;
        bSongAtEnd = true;
        // bSongAtEnd and bStopPressed end the monitor loop in run() without starting the next song
        // until the STOPPED status is seen.
        bStopPressed = true;
    }

    /**
     * Sets the volume for playback.
     * 
     * @param iVolume
     *            The new volume for playback.
     */
    public void setVolume(final int iVolume) {
        this.iVolume = iVolume;
        Object songPlayerList[] = songPlayerMap.values().toArray();
        ISongPlayer songPlayerImpl;
        for(int i = 0; i < songPlayerList.length; i++) {
            songPlayerImpl = (ISongPlayer)songPlayerList[i];
            if(songPlayerImpl.hasBeenInitialized()) {
                songPlayerImpl.setVolume(this.iVolume);
            }
        }
    }

    /**
     * Pauses or resumes the Playback service depending on the current state as
     * specified by the <code>iStatus</code> member variable.
     */
    public void pressPause() {
        // Both branches call pause(). The player is expected to toggle, and only the recorded
        // status differs.
        if (iStatus == PAUSED) {
            // we are paused; resume play
            setStatus(PLAYING);
            currentSongPlayerImpl.pause();
        } else {
            // not paused; pause player
            setStatus(PAUSED);
            currentSongPlayerImpl.pause();
        }
    }

    /**
     * Initiates the playing of the given Object.
     * 
     * @param currSongObj
     *            The Object to be played.
     */
    public void play(final Object currSongObj) {
        // Remembers whether the caller already held the queue lock. The finally block releases it
        // only if this call took it, so nested callers keep their lock.
        boolean lockedOnEntry = getLockOnQueue();
        try {
            bStopPressed = false;
            bSongAtEnd = false;

            setStatus(PLAYING);

            if (!lockedOnEntry) {
                setLockOnQueue(true);
            }

            if (currSongObj != null) {
                bStopPressed = false;
                // Removes the entry from the queue, updates counters, the current, last and next
                // songs, the played-songs file and the in-memory history, all before any player is
                // chosen. A song whose playback then fails is still recorded as played.
                PlayListEntry currentSong = performSongTransition(currSongObj);
                currentSong.setSongPlayedTimestamp();

                String sFileExt =
                    currentSong.getFileExtension();
                boolean isVideoMedia = currentSong.isVideoMedia();
                boolean isAudioMedia = !isVideoMedia;
                int playerIndex = 0;
                int videoPlayerIndex =0;
                List audioSongPlayerList = getAudioSongPlayerListForFileExtension(sFileExt);
                List videoSongPlayerList = getVideoSongPlayerListForFileExtension(sFileExt);

                // ensure we are using the default as the primary player
                if((currentSongPlayerImpl != defaultSongPlayerImpl)
                        && (defaultSongPlayerImpl.getSupportedFileExtensions().contains(sFileExt) ||
                                defaultSongPlayerImpl.getSupportedVideoFileExtensions().contains(sFileExt))) {
                    // release the current player impl
                    currentSongPlayerImpl.acquiesce();
                    currentSongPlayerImpl = defaultSongPlayerImpl;
                } else if(!currentSongPlayerImpl.getSupportedFileExtensions().contains(sFileExt) &&
                        !currentSongPlayerImpl.getSupportedVideoFileExtensions().contains(sFileExt) ) {
                    MP3Jukeboxx.trace("Current song player: " + 
                            currentSongPlayerImpl.getClass().getName() +
                            " does not support: " + sFileExt);
                    // release the current song player
                    currentSongPlayerImpl.acquiesce();
                    if(isAudioMedia){
                        if (audioSongPlayerList.size() > 0) {
                            currentSongPlayerImpl = (ISongPlayer)audioSongPlayerList.get(playerIndex);
                            MP3Jukeboxx.trace("New current audio song player: " + 
                                    currentSongPlayerImpl.getClass().getName() + 
                                    " supports: " + sFileExt);
                        } else {
                            String msg = "Unsupported Song File Extension: " + 
                                    sFileExt + 
                                    "  Supported File Extensions are: " + getSupportedFileExtensions() +
                                    ", supported Video File Extensions are: " + getSupportedVideoFileExtensions() +
                                    ", default/primary song player: " + defaultSongPlayerImplClassName +
                                    ", all song players: " + songPlayerMap;
                            JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, msg,
                                    "JukeANator Error", JOptionPane.ERROR_MESSAGE);
                            // The exception is caught by the outer catch below and logged. The
                            // song has already been taken off the queue.
                            throw new IllegalStateException(msg);
                        }
                    }else{
                        if (videoSongPlayerList.size() > 0) {
                            currentSongPlayerImpl = (ISongPlayer)videoSongPlayerList.get(videoPlayerIndex);
                            MP3Jukeboxx.trace("New current video song player: " + 
                                    currentSongPlayerImpl.getClass().getName() + 
                                    " supports: " + sFileExt);
                        } else {
                            String msg = "Unsupported Song File Extension: " + 
                                    sFileExt + 
                                    "  Supported File Extensions are: " + getSupportedFileExtensions() +
                                    ", supported Video File Extensions are: " + getSupportedVideoFileExtensions() +
                                    ", default/primary song player: " + defaultSongPlayerImplClassName +
                                    ", all song players: " + songPlayerMap;
                            JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, msg,
                                    "JukeANator Error", JOptionPane.ERROR_MESSAGE);
                            throw new IllegalStateException(msg);
                        }
                    } 
                }

                // lazily initialize the current song player impl the first time it's needed
                if(!currentSongPlayerImpl.hasBeenInitialized()) {
                    currentSongPlayerImpl.initialize();
                    currentSongPlayerImpl.setVolume(iVolume);
                }

                // if we have low priority volume enabled, use the low volume
                //  level for free songs and the normal level otherwise
                if(MP3Jukeboxx.useLowPrioritySongVolume.equals(Boolean.TRUE)){
                    if(isLowPrioritySongVolume.equals(Boolean.TRUE)){
                        // Free (unpaid) songs play at the configured low volume. Paid songs go
                        // back to iVolume, according to the flag set in performSongTransition.
                        currentSongPlayerImpl.setVolume(MP3Jukeboxx.lowPrioritySongVolume);
                    }else{
                        currentSongPlayerImpl.setVolume(iVolume);
                    }
                }
                
                // Use local downloaded copy of files, if downloaded
                String mp3Path = currentSong.getLocalMp3Path();

                // "try" the available players in turn until we run out
                try {
                    // play the new song
                    currentSongPlayerImpl.play(mp3Path);
                } catch(Exception ex) {
                    // release the current song player
                    currentSongPlayerImpl.acquiesce();

                    if(isAudioMedia){
                        if (currentSongPlayerImpl != defaultSongPlayerImpl) {
                            playerIndex++;
                        }
                    }else{
                        if (currentSongPlayerImpl != defaultSongPlayerImpl) {
                            videoPlayerIndex++;
                        }
                    }
                    

                    // try using next available secondary song player
                    if((isAudioMedia && playerIndex < audioSongPlayerList.size()) ||
                            (isVideoMedia && videoPlayerIndex < videoSongPlayerList.size())) {
                        if(isAudioMedia){
                            currentSongPlayerImpl = (ISongPlayer)audioSongPlayerList.get(playerIndex);
                            MP3Jukeboxx.trace("Backup audio song player: " + 
                                    currentSongPlayerImpl.getClass().getName() +
                                    " index: " + playerIndex);
                        }else{
                            currentSongPlayerImpl = (ISongPlayer)videoSongPlayerList.get(videoPlayerIndex);
                            MP3Jukeboxx.trace("Backup video song player: " + 
                                    currentSongPlayerImpl.getClass().getName() +
                                    " index: " + videoPlayerIndex);
                        }
                        if(!currentSongPlayerImpl.hasBeenInitialized()) {
                            // retry using secondary impl, after it's initialized
                            currentSongPlayerImpl.initialize();
                            currentSongPlayerImpl.setVolume(iVolume);
                        }
                        // re-play using next impl
                        try {
                            currentSongPlayerImpl.play(mp3Path);
                        } catch(Exception ex2) {
                            // release the current song player
                            currentSongPlayerImpl.acquiesce();

                            if(isAudioMedia){

                                if (currentSongPlayerImpl != defaultSongPlayerImpl) {
                                    playerIndex++;
                                }
                            }else{

                                if (currentSongPlayerImpl != defaultSongPlayerImpl) {
                                    videoPlayerIndex++;
                                }
                            }

                            // try using next available secondary song player
                            if((isAudioMedia && playerIndex < audioSongPlayerList.size()) ||
                                    (isVideoMedia && videoPlayerIndex < videoSongPlayerList.size())) {
                                if(isAudioMedia){
                                    currentSongPlayerImpl = (ISongPlayer)audioSongPlayerList.get(playerIndex);
                                    MP3Jukeboxx.trace("Backup audio song player: " + 
                                            currentSongPlayerImpl.getClass().getName() +
                                            " index: " + playerIndex);
                                }else{
                                    currentSongPlayerImpl = (ISongPlayer)videoSongPlayerList.get(videoPlayerIndex);
                                    MP3Jukeboxx.trace("Backup video song player: " + 
                                            currentSongPlayerImpl.getClass().getName() +
                                            " index: " + videoPlayerIndex);
                                }
                                if(!currentSongPlayerImpl.hasBeenInitialized()) {
                                    // retry using secondary impl, after it's initialized
                                    currentSongPlayerImpl.initialize();
                                    currentSongPlayerImpl.setVolume(iVolume);
                                }

                                // re-play using next impl
                                try {
                                    // play the new song
                                    currentSongPlayerImpl.play(mp3Path);
                                } catch(Exception ex3) {
                                    // release the current song player
                                    currentSongPlayerImpl.acquiesce();

                                    if(isAudioMedia){
                                        if (currentSongPlayerImpl != defaultSongPlayerImpl) {
                                            playerIndex++;
                                        }
                                    }else{
                                        if (currentSongPlayerImpl != defaultSongPlayerImpl) {
                                            videoPlayerIndex++;
                                        }
                                    }

                                    // try using next available secondary song player
                                    if((isAudioMedia && playerIndex < audioSongPlayerList.size()) ||
                                            (isVideoMedia && videoPlayerIndex < videoSongPlayerList.size())) {
                                        if(isAudioMedia){
                                            currentSongPlayerImpl = (ISongPlayer)audioSongPlayerList.get(playerIndex);
                                            MP3Jukeboxx.trace("Backup audio song player: " + 
                                                    currentSongPlayerImpl.getClass().getName() +
                                                    " index: " + playerIndex);
                                        }else{
                                            currentSongPlayerImpl = (ISongPlayer)videoSongPlayerList.get(videoPlayerIndex);
                                            MP3Jukeboxx.trace("Backup video song player: " + 
                                                    currentSongPlayerImpl.getClass().getName() +
                                                    " index: " + videoPlayerIndex);
                                        }
                                        if(!currentSongPlayerImpl.hasBeenInitialized()) {
                                            // retry using secondary impl, after it's initialized
                                            currentSongPlayerImpl.initialize();
                                            currentSongPlayerImpl.setVolume(iVolume);
                                        }

                                        // re-play using next impl
                                        try {
                                            currentSongPlayerImpl.play(mp3Path);
                                        } catch(Exception ex4) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                mp3Jukeboxx.logInfo("Encountered NULL song object.");
            }
        } catch (Exception ex) {
            MP3Jukeboxx.logException(ex);
        } finally {
            if (!lockedOnEntry) {
                setLockOnQueue(false);
            }
        }
    }

    /**
     * Main Routine for this Thread. The song player will be checked for its
     * status as well as the time-lapsed information of the currently playing
     * song. If the player has completed playing the current song (or the song
     * has stalled) there is an attempt to play the next song in the Play List.
     */
    public void run() {
        int iPrevOutputTime = -1;
        int iStalledSongCounter = 0;

        while (!bStopThread) {
            iStatus = getStatus();

            // monitor the current song until it ends, stalls or is stopped
            while ((iStatus == PLAYING || iStatus == PAUSED || !bSongAtEnd)
                    && !bStopPressed) {
                // Loops while playing, paused or not yet at the end, and leaves at once when stop
                // is pressed or the stall check sets bStopPressed.
                int iOutputTime = currentSongPlayerImpl.getOutputTime();
                int iSongLength = currentSongPlayerImpl.getSongLength();

                // normalize
                if(iOutputTime < 0) {
                    if(MP3Jukeboxx.bDebugMode) {
                        MP3Jukeboxx.trace("PlayerMgr: iOutputTime < 0, setting value to 0");
                    }
                    iOutputTime = 0;
                }
                
                // normalize
                if(iSongLength < 0) {
                    if(MP3Jukeboxx.bDebugMode) {
                        MP3Jukeboxx.trace("PlayerMgr: iSongLength < 0, setting value to 0");
                    }
                    iSongLength = 0;
                }
                
                // update song at end flag
                if(!bStopPressed) {
                    if(MP3Jukeboxx.bDebugMode) {
                        MP3Jukeboxx.trace("PlayerMgr: iSongLength=" + iSongLength + " iOutputTime=" + iOutputTime);
                    }

                    // assume we are at end of the song until otherwise determined
                    bSongAtEnd = true;

                    // if we have a real song length, then we know we're not at end
                    if(iSongLength > 0) {
                        // iTimeRemaining is updated only when the player reports a positive
                        // length, so with a zero or negative length it keeps the previous song's
                        // value. For example, a length of 240 and an output time of 30 gives 210,
                        // which getTimeRemaining() formats as "03:30".
                        iTimeRemaining = iSongLength - iOutputTime;
                        if(iTimeRemaining > 0) {
                            if(MP3Jukeboxx.bDebugMode) {
                                MP3Jukeboxx.trace("PlayerMgr: iTimeRemaining > 0, setting bSongAtEnd=false");
                            }
                            // song length is greater than output time; more to play in this song
                            bSongAtEnd = false;
                        }
                    }
                    
                    // no output time yet; treat the song as at its end
                    if(iOutputTime == 0) {
                        if(MP3Jukeboxx.bDebugMode) {
                            MP3Jukeboxx.trace("PlayerMgr: outputTime == 0, setting bSongAtEnd=true");
                        }
                        bSongAtEnd = true;
                    }
                }
                
                // keep track of stalled songs
                if(iStatus == PLAYING) {
                    // Stall detection: on every 5th pass (counter 5) the output time is
                    // remembered, and on every 10th pass (counter 10, then reset to 0) it is
                    // compared. With the default 1000 ms sleep, a song whose output time has not
                    // moved across five seconds is treated as ended. With the 100 ms sleep used
                    // for SongCopier players, this is half a second.
                    iStalledSongCounter++;
                    if((iStalledSongCounter % 10) == 0) {
                        iStalledSongCounter = 0;
                        // reset check interval
                        if(iOutputTime == iPrevOutputTime) {
                            // The counter has already been reset to 0, so the trace below always
                            // prints 0 for it.
                            iOutputTime = 0;
                            bSongAtEnd = true;
                            bStopPressed = true;
                            MP3Jukeboxx.trace("PlayerMgr: Stalled song detected: iStalledSongCounter: " + 
                                    iStalledSongCounter +
                                    " outputTime: " + iOutputTime +  
                                    " iPrevOutputTime: " + iPrevOutputTime +
                                    " songLength: " + iSongLength +
                                    " outputTime: " + iOutputTime +
                                    " timeRemaining: " + iTimeRemaining +
                                    " bSongAtEnd: " + bSongAtEnd +
                                    " bStopPressed: " + bStopPressed +
                                    " playerStatus: " + getStatus());
                            // Clears the field directly, bypassing the synchronized setter, and
                            // breaks out of the monitor loop. bStopPressed keeps the loop from
                            // re-entering until the STOPPED branch below resets it.
                            currentlyPlayingSong = null;
                            break;
                        }
                    } else if((iStalledSongCounter % 5) == 0) {
                        // midway-check interval
                        iPrevOutputTime = iOutputTime;
                    }
                }

                // output current status for debugging
                if(MP3Jukeboxx.bDebugMode) {
                    Object statusStr = null;
                    if (iStatus == 0) {
                        statusStr = "Stopped";
                    } else if (iStatus == 1) {
                        statusStr = "Playing";
                    } else if(iStatus == 3) {
                        statusStr ="Paused";
                    } else {
                        statusStr = "Unknown: " + iStatus;
                    }

                    MP3Jukeboxx.trace("PlayerMgr: " + statusStr + " time=" + 
                            iOutputTime + " length=" + iSongLength + 
                            " remaining=" + iTimeRemaining + " prevTime=" + 
                            iPrevOutputTime + " stalledSongCounter=" + 
                            iStalledSongCounter + " songAtEnd=" + bSongAtEnd +
                            " stopPressed=" + bStopPressed);
                }

                try {
                    this.sleep(sleep);
                } catch (Exception ex) {
                    MP3Jukeboxx.logException(ex);
                }
            }

            iStalledSongCounter = 0;
            // A new song starts only when the queue is non-empty, no play() is holding the queue
            // lock, the initial lock has been released, and the current player reports ready.
            if (playListDataModel.size() > 0
                    && !getLockOnQueue()
                    && !bFirstTime
                    && currentSongPlayerImpl.isReady()) {
                Object currSongObj = null;

                // get next eligibly good non-excluded song
                currSongObj = getNextEligibleSongFromQueue();
                if (currSongObj == null) {
                    continue;
                }
                
                if(MP3Jukeboxx.bUseRemoteDataSource) {
                    // wait for playability of song
                    PlayListEntry song = null;
                    if (currSongObj instanceof PlayListEntry) {
                        song = (PlayListEntry) currSongObj;
                    } else {
                        song = ((PriorityPlayListEntry) currSongObj).mp3;
                    }

                    // wait for download to finish; show progress
                    if(!song.isDownloaded() || song.isDownloadInProgress()) {
                        MP3Jukeboxx.trace("Waiting for song to download: " + song);

                        // modal progress dialog on windows; poll for completion elsewhere
                        if(System.getProperty("os.name").startsWith("Windows")) {
                            // display modal dialog
                            SongDownloadProgressDialog sdpd = new SongDownloadProgressDialog(
                                    MP3Jukeboxx.mainFrame, true, song);
                        } else {
                            while(true) {
                                if(song.isDownloaded() && !song.isDownloadInProgress()) {
                                    // download complete
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                    MP3Jukeboxx.trace("Waiting for song to download: " + song);
                                } catch(Exception ex) {
                                }
                            }
                        }
                    }
                }
                
                // sleep if we have a between songs delay configured
                if(MP3Jukeboxx.betweenSongsDelaySeconds != null &&
                    MP3Jukeboxx.betweenSongsDelaySeconds > 0) {
                    try {
                        // The delay is in whole seconds, so a value of 3 sleeps 3000 ms before
                        // play().
                        Thread.sleep(MP3Jukeboxx.betweenSongsDelaySeconds * 1000);
                    } catch(Exception ex) {
                    }
                }
                
                play(currSongObj);
                
                // sleep specific interval of time for this player implementation
                try {
                    // Waits the current player's own status-check interval after starting a song;
                    // the first pass of the monitor loop then reads status and output time after
                    // the player has had that long to begin.
                    this.sleep(currentSongPlayerImpl.getStatusCheckIntervalMillis());
                } catch(Exception ex) {
                    MP3Jukeboxx.logException(ex);
                }
                
                // schedule any Karaoke temp files for deletion
                String karaokeTempSongPath = currentSongPlayerImpl.getKaraokeTempSongPath();
                if(karaokeTempSongPath != null) {
                    File file = new File(karaokeTempSongPath);
                    if(file.exists()) {
                        file.deleteOnExit();
                    }
                    
                    // Both the temp audio path and its ".cdg" companion are removed only when the
                    // JVM exits, not right away.
                    karaokeTempSongPath = karaokeTempSongPath.replace(".mp3", ".cdg").replace(".MP3", ".cdg");
                    file = new File(karaokeTempSongPath);
                    if(file.exists()) {
                        file.deleteOnExit();
                    }
                }
                
                continue;
            }
            
            // if current player impl is still active, release it; then use
            //  default if nothing else...
            if(currentSongPlayerImpl != defaultSongPlayerImpl) {
                currentSongPlayerImpl.acquiesce();
                currentSongPlayerImpl = defaultSongPlayerImpl;
            }

            try {
                this.sleep(sleep);
            } catch (Exception ignored) {
            }

            // Clears the stop flag only once the player really reports STOPPED, so the next queued
            // song can begin.
            if (getStatus() == STOPPED) {
                if (bStopPressed) {
                    bStopPressed = false;
                }
                
                if (getCurrentlyPlayingSong() != null) {
                    setLastPlayedSong(getCurrentlyPlayingSong());
                    setCurrentlyPlayingSong(null);

                    // clear screen to black if showing video and no more songs in queue
                    if((defaultSongPlayerImpl instanceof IVideoSongPlayer) && playListDataModel.size() == 0) {
                        ((IVideoSongPlayer)defaultSongPlayerImpl).clearScreen();
                    }
                }
            }
        }
    }

    /**
     * Iterates over the song queue and returns the first song that is "eligible"
     * for play. An eligible song is one that is NOT excluded from play by genre
     * or artist. Excluded songs at the front of the queue are removed.
     * 
     * @return The first song in the queue that is eligible for play, or the last
     *   song examined if the skip limit was reached.
     */
    private Object getNextEligibleSongFromQueue() {
        Object queuedSong = null;

        if(MP3Jukeboxx.bPerformExcludesOnSongQueue) {
            boolean ok = false;
            int previousSkippedQueueEntries = 0;
            while(!ok) {
                // stop after too many skipped songs; protect from infinite loop case...
                if(previousSkippedQueueEntries > 10) {
                    ok = true;
                    break;
                }
                
                // nothing left in the queue to play
                if(playListDataModel.size() == 0) {
                    queuedSong = null;
                    break;
                }

                // peek at first song in queue
                queuedSong = playListDataModel.firstElement();
                
                // check song for genre/artist exclusion if applicable
                PlayListEntry mp3 = null;
                if (queuedSong instanceof PlayListEntry) {
                    mp3 = ((PlayListEntry) queuedSong);
                } else {
                    mp3 = ((PriorityPlayListEntry) queuedSong).mp3;
                }

                String genre = mp3.getParentCd().getGenre();
                if(MP3Jukeboxx.randomSongExcludedGenresSet.contains(genre)) {
                    MP3Jukeboxx.trace("Song: [" + mp3 + "] ineligible for play because of genre exclusion for: [" + genre + "].");
                } else {
                    String artist = mp3.getArtist();
                    if(MP3Jukeboxx.randomSongExcludedArtistsSet.contains(artist)) {
                        MP3Jukeboxx.trace("Song: [" + mp3 + "] ineligible for play because of artist exclusion for: [" + artist + "].");
                    } else {
                        // song is eligible for play; return it
                        ok = true;
                        break;
                    }
                }
                
                // remove this queued song from consideration
                if(!ok) {
                    // if only a few songs are left in the queue and enough were skipped,
                    //  allow it to be played regardless of being excluded or not...
                    if(playListDataModel.size() <= 2 && previousSkippedQueueEntries >= 10) {
                        // force set flag
                        ok = true;
                    } else {
                        // remove current excluded song from play list
                        playListDataModel.removeElement(queuedSong);
                        previousSkippedQueueEntries++;
                    }
                }
            }
        } else {
            // return first entry in the queue; we may be playing an excluded song
            queuedSong = playListDataModel.firstElement();
        }

        return(queuedSong);
    }

    /**
     * Gets the supported extensions for videos to be played by this PlayerMgr.
     * @return The supported extensions for videos to be played by this PlayerMgr.
     */
    public Set getSupportedVideoFileExtensions() {
        return(this.supportedVideoFileExtensions);
    }

    /**
     * Gets the supported extensions for songs to be played by this PlayerMgr.
     * @return The supported extensions for songs to be played by this PlayerMgr.
     */
    public Set getSupportedFileExtensions() {
        return(this.supportedFileExtensions);
    }

    /**
     * Gets the song player list of those that can play videos.
     * @return The song player list of those that can play videos.
     */
    public List getVideoSongPlayerList() {
        List retList = new ArrayList();
        Object songPlayerList[] = songPlayerMap.values().toArray();
        ISongPlayer songPlayerImpl;
        for(int i = 0; i < songPlayerList.length; i++) {
            songPlayerImpl = (ISongPlayer)songPlayerList[i];
            if(songPlayerImpl instanceof IVideoSongPlayer) {
                retList.add(songPlayerImpl);
            }
        }
        return(retList);
    }

    /**
     * Gets the song player list of those that can play audio from a given file extension.
     * @param fileExt The file extension to get player list for.
     * @return The song player list of those that can play audio from a given file extension.
     */
    public List getAudioSongPlayerListForFileExtension(String fileExt) {
        
        return(getSongPlayerListForFileExtension(fileExt, false));
    }
    /**
     * Gets the song player list of those that can play video from a given file extension.
     * @param fileExt The file extension to get player list for.
     * @return The song player list of those that can play video from a given file extension.
     */
    public List getVideoSongPlayerListForFileExtension(String fileExt) {
        
        return(getSongPlayerListForFileExtension(fileExt, true));
    }
    /**
     * Gets the song player list of those that can play from a given file extension.
     * @param fileExt The file extension to get player list for.
     * @param video True to look for video players, else audio players.
     * @return The song player list of those that can play from a given file extension.
     */
    public List getSongPlayerListForFileExtension(String fileExt, boolean video) {
        List retList = new ArrayList();
        Object songPlayerList[] = songPlayerMap.values().toArray();
        ISongPlayer songPlayerImpl;
        for(int i = 0; i < songPlayerList.length; i++) {
            songPlayerImpl = (ISongPlayer)songPlayerList[i];
            if(video) {
                if(songPlayerImpl instanceof IVideoSongPlayer) {
                    if(songPlayerImpl.getSupportedVideoFileExtensions().contains(fileExt)) {
                        retList.add(songPlayerImpl);
                    }
                }
            } else {
                // Both branches test the same audio extension set.
                if(songPlayerImpl.getSupportedFileExtensions().contains(fileExt)) {
                    retList.add(songPlayerImpl);
                } else if (songPlayerImpl.getSupportedFileExtensions().contains(fileExt)){
                    retList.add(songPlayerImpl);
                }
            }
        }
        return(retList);
    }
    
    /**
     * Clean up song player implementations, et. al.
     */
    public void cleanUp() {
        Object songPlayerList[] = songPlayerMap.values().toArray();
        ISongPlayer songPlayerImpl;
        for(int i = 0; i < songPlayerList.length; i++) {
            songPlayerImpl = (ISongPlayer)songPlayerList[i];
            if(songPlayerImpl.hasBeenInitialized()) {
                songPlayerImpl.cleanUp();
            }
        }
        // Cleans the current player again, even though the loop may already have cleaned it.
        currentSongPlayerImpl.cleanUp();
    }
    
    /**
     * Gets the currently active (playing a song already or best suited to play next song)
     * song player implementation.
     * 
     * @return The currently active song player implementation.
     */
    public ISongPlayer getSongPlayerImpl() {
        return(this.currentSongPlayerImpl);
    }

    /**
     * Gets the default song player implementation.
     * 
     * @return The default song player implementation.
     */
    public ISongPlayer getDefaultSongPlayerImpl() {
        return(this.defaultSongPlayerImpl);
    }

    /**
     * Gets the number of contiguous songs by this artist in this jukebox load, including pid=0 songs.
     * 
     * @param sArtist The artist to gather information about.
     * @param iPID The pid to gather information about.
     * @return The number of contiguous songs by this artist in this jukebox load, including pid=0 songs.
     */
    public int getConsecutivelyQueuedSongsForArtist(final String sArtist, final int iPID) {
        // Counts start at 1 to include the song about to be added. A run of matching artist and
        // pid adds one per adjacent entry, and a different artist at the same pid resets the
        // count. Entries with other pids are ignored.
        int iCount = 1;
        int iPos = -1;
        int num;
        num = playListDataModel.size();
        int iCurrPID;
        String sCurrArtist;
        for (int i = 0; i < num; i++) {
            Object obj = playListDataModel.elementAt(i);
            sCurrArtist = null;
            iCurrPID = 0;
            
            if (obj instanceof PlayListEntry) {
                sCurrArtist = ((PlayListEntry) obj).getArtist();
                iCurrPID = 0;
            } else if (((PriorityPlayListEntry) obj).pid > 0) {
                sCurrArtist = ((PriorityPlayListEntry) obj).mp3.getArtist();
                iCurrPID = ((PriorityPlayListEntry) obj).pid;
            }
            if ((sCurrArtist != null) && (sArtist.equals(sCurrArtist))
                    && (iPID == iCurrPID)) {
                if ((iPos == -1) || (iPos + 1 == i)) {
                    iPos = i;
                    iCount++;
                }
            } else if ((sCurrArtist != null) && (!sArtist.equals(sCurrArtist))
                    && (iPID == iCurrPID)) {
                iPos = -1;
                iCount = 1;
            }
        }
        return iCount;
    }
    
    /**
     * Checks if the given song is in the queue.
     * 
     * @param mp3 The song to check for in the queue.
     * @return True if the song is in the queue.
     */
    public boolean songAlreadyQueued(PlayListEntry mp3) {
        int num = playListDataModel.size();
        PlayListEntry currSong;
        Object obj;
        for (int i = 0; i < num; i++) {
            obj = playListDataModel.elementAt(i);
            currSong = null;
            if (obj instanceof PlayListEntry) {
                currSong = ((PlayListEntry) obj);
            } else if (((PriorityPlayListEntry) obj).pid > 0) {
                currSong = ((PriorityPlayListEntry) obj).mp3;
            }
            // the song is in the queue
            if (mp3.equals(currSong)) {
                return true;
            }
        }
        
        return(false);
    }
    
    /**
     * Returns the currently running time of the entire airplay queue (only
     * considering priority songs).
     * 
     * @return The running time of the queue in seconds.
     */
    public int getQueueRunningTimeInSeconds() {
        int iRunningTimeInSec = 0;
        int num = playListDataModel.size();
        Object obj;
        PlayListEntry currSong;
        for (int i = 0; i < num; i++) {
            obj = playListDataModel.elementAt(i);
            currSong = null;
            if (obj instanceof PlayListEntry) {
                currSong = ((PlayListEntry) obj);
            } else if (((PriorityPlayListEntry) obj).pid > 0) {
                currSong = ((PriorityPlayListEntry) obj).mp3;
                // Update the running time seconds with current song.
                iRunningTimeInSec += currSong.getSongLengthInSeconds();
            }
        }
        
        return(iRunningTimeInSec);
    }

    /**
     * Returns the currently running time of the entire airplay queue (only
     * considering priority songs).
     * 
     * @return The running time of the queue in whole minutes.
     */
    public int getQueueRunningTimeInMinutes() {
        int iRunningTimeInMin = 0;

        iRunningTimeInMin = (int) Math.floor(getQueueRunningTimeInSeconds() / 60.0);
        
        return(iRunningTimeInMin);
    }
    
    /**
     * Gets the Map of all priority songs to be played. 
     * key=Integer priority, value=Integer count of songs at this priority.
     * 
     * @return The Map of all priority songs to be played.
     */
    public final synchronized Map getPrioritySongMap() {
        Map retMap = new TreeMap();

        int num = playListDataModel.size();
        Object obj;
        Integer pri;
        Integer priSongCount;
        for (int i = 0; i < num; i++) {
            pri = null;
            obj = playListDataModel.elementAt(i);
            if (obj instanceof PriorityPlayListEntry) {
                pri = ((PriorityPlayListEntry) obj).pid;
            } else if (obj instanceof PlayListEntry) {
                pri = 0;
            }
            if (pri != null) {
                priSongCount = (Integer) retMap.get(pri);
                if (priSongCount == null) {
                    priSongCount = 1;
                } else {
                    priSongCount = (priSongCount.intValue() + 1);
                }
                retMap.put(pri, priSongCount);
            }
        }
        
        // Plain and pid-0 entries are counted under key 0 and then dropped, so only positive
        // priorities remain.
        retMap.remove(Integer.valueOf(0));
        
        return(retMap);
    }

    /**
     * Asks the Song Player implementation to take focus. This is only meaningful
     * for video players.
     */
    public void requestFocus() {
        // only request focus if we are not in a dual-display mode...
        if(!MP3Jukeboxx.bHasDualDisplay &&
                (currentlyPlayingSong != null) &&
                currentlyPlayingSong.isVideoMedia() &&
                (currentSongPlayerImpl instanceof IVideoSongPlayer)) {
            ((IVideoSongPlayer)currentSongPlayerImpl).requestFocus();
        }
    }

    /**
     * Gets the number of songs of other genres played (and queued) since the last play of this genre.
     * @return The number of other genres played in between.
     */
    public final int getActualNumberOfOtherGenreConsecutiveSongPlays(final String genre) {
        int num = 0;
        
        // Counts from the newest played song back to the last play of this genre, then adds queued
        // songs up to the first queued one of this genre.
        for(int i = alreadyPlayedSongsObjectList.size() - 1; i >= 0; i--) {
            PlayListEntry mp3 = (PlayListEntry)alreadyPlayedSongsObjectList.get(i);
            String currGenre = mp3.getParentCd().getGenre();
            if(currGenre.equals(genre)) {
                break;
            } else {
                num++;
            }
        }
        
        PlayListEntry mp3;
        String currGenre;
        Object obj;
        int size = playListDataModel.size();
        for (int i = 0; i < size; i++) {
            mp3 = null;
            obj = playListDataModel.get(i);
            if (obj instanceof PriorityPlayListEntry) {
                mp3 = ((PriorityPlayListEntry) obj).mp3;
            } else {
                mp3 = ((PlayListEntry) obj);
            }
            currGenre = mp3.getParentCd().getGenre();
            if(currGenre.equals(genre)) {
                break;
            } else {
                num++;
            }
        }
        
        return(num);
    }

    /**
     * Gets the number of times songs of the same genre have been played consecutively 
     * @return The number of times songs of the same genre have been played consecutively.
     */
    public final int getActualNumberOfThisGenreConsecutiveSongPlays(final String genre) {
        // Starts at 1 for the prospective song. Queued entries of another genre reset the run to
        // 1, so the result reflects the run at the end of the queue.
        int num = 1;

        for(int i = alreadyPlayedSongsObjectList.size() - 1; i >= 0; i--) {
            PlayListEntry mp3 = (PlayListEntry)alreadyPlayedSongsObjectList.get(i);
            String currGenre = mp3.getParentCd().getGenre();
            if(currGenre.equals(genre)) {
                num++;
            } else {
                break;
            }
        }

        PlayListEntry mp3;
        String currGenre;
        Object obj;
        int size = playListDataModel.size();
        for (int i = 0; i < size; i++) {
            mp3 = null;
            obj = playListDataModel.get(i);
            if (obj instanceof PriorityPlayListEntry) {
                mp3 = ((PriorityPlayListEntry) obj).mp3;
            } else {
                mp3 = ((PlayListEntry) obj);
            }
            currGenre = mp3.getParentCd().getGenre();
            if(currGenre.equals(genre)) {
                num++;
            } else {
                num = 1;
            }
        }

        return(num);
    }
    
    /**
     * Gets the playlist index of the given song entry.
     * 
     * @param entry The song to find index for in the play list.
     * @return The playlist index of the given song entry, or -1 if not found.
     */
    public int getSelectedSongIndex(PlayListEntry entry) {
        int size = playListDataModel.size();
        PlayListEntry mp3 = null;
        Object obj = null;
        for(int i = 0; i < size; i++) {
            obj = playListDataModel.get(i);
            mp3 = null;
            if (obj instanceof PriorityPlayListEntry) {
                mp3 = ((PriorityPlayListEntry) obj).mp3;
            } else {
                mp3 = (PlayListEntry) obj;
            }
            // Matches by trimmed, case-insensitive toString text rather than by identity.
            if(mp3.toString().trim().equalsIgnoreCase(entry.toString().trim())) {
                MP3Jukeboxx.trace("Found match at index: " + i);
                return(i);
            }
        }
		return -1;
    }


    public long getLastStatusTime() {
        return lastStatusTime;
    }
}
