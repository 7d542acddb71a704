/*
 * Plays songs in-process through the vlcj embedded media player. initialize() must succeed before
 * play, pause and setVolume, because those use the player without a null check; it builds the VLC
 * arguments, may ask the user for the VLC directory, points JNA at it, and creates the factory and
 * player. Status is worked out on each getPlayerStatus call from the player's time and length in
 * seconds plus the paused flag, which pause toggles and stop clears. cleanUp releases the player.
 */
package com.talsarel.jukeanator.player;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;

/**
 * This class plays songs using VLC Media Player
 */
public class VlcMgr extends AbstractSongPlayer implements ISongPlayer {
    
    protected MediaPlayerFactory playerFactory;
    
    protected EmbeddedMediaPlayer player;

    /**
     * Extra VLC options from the comma-separated configured value, or an empty array when options
     * are off; passed both to the factory and to every playMedia call.
     */
    protected String[] vlcArgs;
    
    /**
     * Kept so play can reapply it to each new media; setVolume doubles it for VLC.
     */
    protected int iVolume = 50;

    protected Boolean hasBeenInitialized = Boolean.FALSE;

    /**
     * 0 means stopped, 1 playing and 3 paused, matching the values getPlayerStatus and pause
     * assign.
     */
    protected int iPlayerStatus = 0;

    /**
     * Set and cleared only by pause and stop; getPlayerStatus uses it to choose 3 over 1 while a
     * song is in progress.
     */
    protected boolean paused = false;

    public VlcMgr() {

        addSupportedOperatingSystem("Windows");
        addSupportedOperatingSystem("OS_X");
        addSupportedOperatingSystem("Linux");

        iVolume = MP3Jukeboxx.playerVolume;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#getPlayerStatus()
     */
    @Override
    public int getPlayerStatus() {
        // Near the end getOutputTime reports the full length, so the equality test below reads as
        // stopped; e.g. length 180 and time 179 gives outputTime 180, so the status is 0.
        int outputTime = getOutputTime();
        int songLength = getSongLength();

        // The current time display has hit next song time,
        // but, the player has not advanced yet
        if ( outputTime == -1 || songLength == 0 || outputTime == songLength || outputTime + 1 == songLength ) {
            iPlayerStatus = 0;
        } else if ( outputTime >= 0 && songLength > 0 && outputTime < songLength ) {
            if (paused) {
                iPlayerStatus = 3;
            } else {
                iPlayerStatus = 1;
            }
        } else {
            iPlayerStatus = 0;
        }

        return iPlayerStatus;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#getOutputTime()
     */
    @Override
    public int getOutputTime() {
        if (player != null) {
            // Converts milliseconds to whole seconds by truncation, so 179999 ms becomes 179.
            int time = (int) (player.getTime() / 1000L);
            int totalLength = getSongLength();
            // Within the last second the full length is returned, which lets getPlayerStatus see
            // the end even if the player has not advanced.
            if (time + 1 >= totalLength) {
                return totalLength;
            } else {
                return time;
            }
        }

        return 0;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#getSongLength()
     */
    @Override
    public int getSongLength() {
        if (player != null) {
            // Milliseconds to whole seconds; with no media loaded the result is typically 0, which
            // getPlayerStatus treats as stopped.
            return (int) (player.getLength() / 1000L);
        }

        return 0;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#play(java.lang.String)
     */
    @Override
    public void play(String pPath) {
        player.playMedia(pPath, vlcArgs);
        
        // Volume is reapplied after each playMedia so every new song starts at the stored level.
        setVolume( iVolume );
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#pause()
     */
    @Override
    public void pause() {
        // if we're playing, then pause and set status
        if (!paused) { // not paused
            // Acts as a toggle: the first call pauses, the next resumes through play().
            player.pause();
            iPlayerStatus = 3;
            paused = true;
        } else {
            player.play();
            iPlayerStatus = 1;
            paused = false;
        }
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#stop()
     */
    @Override
    public void stop() {
        if ( player != null ) {
            player.setPosition(100);
            player.stop();
        }

        // Clearing the flag means the next pause call pauses rather than resumes.
        paused = false;
        iPlayerStatus = 0;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#setVolume(int)
     */
    @Override
    public void setVolume(int pVolume) {
        iVolume = pVolume;

        // the vlc volume setting runs from 0-200
        player.setVolume(iVolume*2);
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#initialize()
     */
    @Override
    public void initialize() {

        try {
            // VLC options are for Windows only.
            if ( ! MP3Jukeboxx.osName.startsWith("Windows") ) {
                // Writes the shared setting, so VLC options stay off elsewhere on non-Windows
                // systems.
                MP3Jukeboxx.bEnableVlcOptions = Boolean.FALSE;
            }
            
            if ( MP3Jukeboxx.bEnableVlcOptions != null && MP3Jukeboxx.bEnableVlcOptions.booleanValue() &&
                 MP3Jukeboxx.vlcOptions != null && MP3Jukeboxx.vlcOptions.trim().length() > 0) {
                vlcArgs = MP3Jukeboxx.vlcOptions.trim().split(",");
                if ( vlcArgs == null ) vlcArgs = new String[0];
            } else {
                vlcArgs = new String[0];
            }

            // Try to prompt for the VLC location if it's not known.
            if ( !new File(MP3Jukeboxx.vlcLocation).exists() ) {
                // The prompt runs only when the configured VLC location does not exist;
                // bShowingDialog is raised around each modal dialog and lowered after it closes.
                MP3Jukeboxx.bShowingDialog = true;
                
                JOptionPane optionPane = new JOptionPane("VLC Media Player not found!  Please navigate to the directory where VLC Media Player is installed, then click on OK.", JOptionPane.INFORMATION_MESSAGE);
                JDialog dialog = optionPane.createDialog(MP3Jukeboxx.mainFrame, "Information - VLCLocation Property");
                dialog.setVisible(true);

                MP3Jukeboxx.bShowingDialog = false;
                
                MP3Jukeboxx.fileChooser.setTitle("Browse for VLC Media Player");
                MP3Jukeboxx.fileChooser.setLabel("Location:");
                MP3Jukeboxx.fileChooser.setSelectedFileLabel("Directory:");
                MP3Jukeboxx.fileChooser.setAcceptDirectoriesOnly();
                MP3Jukeboxx.fileChooser.setSelectedFileTextFieldOnChange(false);
                MP3Jukeboxx.fileChooser.setSelectedFile("");
                MP3Jukeboxx.bShowingDialog = true;
                MP3Jukeboxx.fileChooser.setAlwaysOnTop(true);
                MP3Jukeboxx.fileChooser.setVisible(true);
                MP3Jukeboxx.fileChooser.setAlwaysOnTop(false);
                MP3Jukeboxx.bShowingDialog = false;
                
                // On cancel vlcLocation stays as it was and initialization continues with it.
                int returnValue = MP3Jukeboxx.fileChooser.getReturnValue();
                MP3Jukeboxx.fileChooser.setSelectedFileTextFieldOnChange(true);
                
                if (returnValue == JFileChooser.APPROVE_OPTION) {
                    File vlcPath = MP3Jukeboxx.fileChooser.getSelectedFile();
                    File vlcDir;
                    // If the user chose a file then use the parent directory
                    if ( vlcPath.isFile() ) {
                        // Picking a file inside the VLC folder is accepted by using its parent;
                        // the null check covers a file with no parent.
                        vlcDir = vlcPath.getParentFile();
                    } else {
                        vlcDir = vlcPath;
                    }
                    if ( vlcDir != null ) {
                        MP3Jukeboxx.vlcLocation = vlcDir.getAbsolutePath();
                    }
                }
            }

            // JNA looks in this directory for the native VLC library, so it has to be set before
            // MediaPlayerFactory is created.
            System.setProperty("jna.library.path", new File(MP3Jukeboxx.vlcLocation).getAbsolutePath());
            System.setProperty("file.encoding", "UTF-8");
            playerFactory = new MediaPlayerFactory(vlcArgs);
            player = playerFactory.newEmbeddedMediaPlayer();

            // Reached only when both the factory and the player were created.
            hasBeenInitialized = Boolean.TRUE;

        } catch (Throwable t) {
            // Catching Throwable also covers native library load errors; in that case
            // hasBeenInitialized stays false and player stays null.
            t.printStackTrace();
            JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "Error with VLC: " + t, "JukeANator Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#hasBeenInitialized()
     */
    @Override
    public boolean hasBeenInitialized() {
        return hasBeenInitialized;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#cleanUp()
     */
    @Override
    public void cleanUp() {
        if ( player != null ) {
            player.release();
        }
    }
    
    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#isReady()
     */
    @Override
    public boolean isReady() {
        // ready immediately
        return true;
    }

    /**
     * @return the preferred number of milliseconds to wait between calls to check the status of the player
     */
    @Override
    public int getStatusCheckIntervalMillis() {
        return 2000;
    }
}
