/*
 * Contract shared by every song player: status codes, operating system names, playback control,
 * volume, lifecycle and readiness checks, supported extension sets and the karaoke temp path.
 */
package com.talsarel.jukeanator.player;

import java.util.Set;

public interface ISongPlayer
{
    /**
     * Status codes are 0, 1 and 3; AbstractSongPlayer.getStatusDescription prints any other number
     * as Unknown.
     */
    public static final int PLAYING = 1;
    public static final int STOPPED = 0;
    public static final int PAUSED = 3;
    
    /**
     * Exactly the names AbstractSongPlayer.addSupportedOperatingSystem accepts.
     */
    public static final String WINDOWS = "Windows";
    public static final String OS_X = "OS_X";
    public static final String LINUX = "Linux";
    
    public int getPlayerStatus();
    
    public String getStatusDescription();
    
    public int getOutputTime();
    
    public int getSongLength();
    
    public void play(String filePath);
    
    public void pause();
    
    public void stop();
    
    public void setVolume(int iVolume);
    
    public void initialize();
    
    public boolean hasBeenInitialized();
    
    public void cleanUp();
    
    public boolean isReady();
    
    public int getStatusCheckIntervalMillis();
    
    public Set getSupportedFileExtensions();
    
    public void addSupportedFileExtension(String sFileExtension);
    
    public Set getSupportedVideoFileExtensions();

    public void addSupportedVideoFileExtension(String sFileExtension);
    
    public void acquiesce();
    
    public String getKaraokeTempSongPath();
}
