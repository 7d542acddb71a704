/*
 * Plays songs and videos through vlcj in a borderless frame that either fills the secondary
 * display or covers the main jukebox window. initialize must run first: it builds the frame and a
 * null-layout panel holding a video canvas and an optional cover label. It also asks for the VLC
 * directory when the configured one is missing, then creates the media player factory and embedded
 * player. play decides whether to show cover art, show the video canvas or minimize the frame, and
 * then starts playback; status is derived from VLC's time and length in seconds. stop and
 * clearScreen shrink the canvas and label to one pixel and return focus to the main frame.
 */
package com.talsarel.jukeanator.player;

import com.talsarel.jukeanator.utils.ZipUtils;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.embedded.DefaultFullScreenStrategy;
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;

public final class DetachedVlcMgr extends AbstractVideoSongPlayer implements
        IVideoSongPlayer
{
    /**
     * Both are created in initialize; setVolume, pause and play call player directly and need
     * initialize to have succeeded.
     */
    protected MediaPlayerFactory     playerFactory;
    protected EmbeddedMediaPlayer   player;
    /**
     * Passed to the factory and again to each playMedia call; empty unless VLC options are enabled
     * on Windows.
     */
    protected String[]                vlcArgs;
    protected Canvas                  canvas;

    /**
     * Declares all three operating systems and copies the jukebox volume setting, so the first
     * play uses it.
     */
    public DetachedVlcMgr()
    {
        addSupportedOperatingSystem(WINDOWS);
        addSupportedOperatingSystem(OS_X);
        addSupportedOperatingSystem(LINUX);
        
        // get the volume
        this.iVolume = MP3Jukeboxx.playerVolume;
    }

    /**
     * Synchronized with the hasBeenInitialized getter, so a caller polling it sees the flag only
     * after the whole setup finishes. Any Throwable is reported in a dialog and leaves the flag
     * false.
     */
    public synchronized void initialize(boolean bShow)
    {
        try
        {
            // override the vlc options if necessary
            if (MP3Jukeboxx.osName.startsWith("Windows") == false)
            {
                // This writes the shared static setting, so on other systems VLC options stay off
                // for the rest of the run.
                MP3Jukeboxx.bEnableVlcOptions = false;
            }

            // Options count only when the flag is set and the option string is not blank.
            if ((MP3Jukeboxx.bEnableVlcOptions != null
                    && MP3Jukeboxx.bEnableVlcOptions
                    && MP3Jukeboxx.vlcOptions != null && MP3Jukeboxx.vlcOptions
                    .trim().length() > 0))
            {
               // Splits on commas without trimming each piece, so "a, b" yields "a" and " b".
               vlcArgs = MP3Jukeboxx.vlcOptions.trim().split(",");
               
               // sanity check
               if (vlcArgs == null)
               {
                   vlcArgs = new String[0];
               }
            }
            else
            {
               vlcArgs = new String[0];
            }
            
            frame = new JFrame("JukeANator - Detached VLC Player");
            frame.setIconImage(MP3Jukeboxx.loadIcon("images/jukeanator_icon_32.gif").getImage());
            frame.getContentPane().setBackground(Color.BLACK);
            // Undecorated, so the player shows no title bar or border over the area it fills.
            frame.setUndecorated(true);

            // set the bounds
            if (MP3Jukeboxx.bHasDualDisplay)
            {
                // The frame takes the secondary display's position and size; both panes start at
                // its top-left corner.
                frame.setBounds(MP3Jukeboxx.secondaryDisplayX.intValue(), 
                        MP3Jukeboxx.secondaryDisplayY.intValue(), 
                        MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                        MP3Jukeboxx.secondaryDisplayHeight.intValue());
                frame.getContentPane().setBounds(0, 0,
                        MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                        MP3Jukeboxx.secondaryDisplayHeight.intValue());
                frame.getGlassPane().setBounds(0, 0,
                        MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                        MP3Jukeboxx.secondaryDisplayHeight.intValue());
            }
            else
            {
                // cover the main frame, with the panes shifted by -4, -15
                frame.setBounds(MP3Jukeboxx.mainFrame.getLocation().x,MP3Jukeboxx.mainFrame.getLocation().y, MP3Jukeboxx.mainFrame.getSize().width, MP3Jukeboxx.mainFrame.getSize().height);
                frame.getContentPane().setLocation(-4, -15);
                // With both scale factors at 1.0, the panes are 1031 by 810 pixels.
                frame.getContentPane().setSize((int)
                        (1031 * MP3Jukeboxx.availableResizeFactor),
                        (int) (810 * MP3Jukeboxx.availableAspectRatio));
                frame.getGlassPane().setLocation(-4, -15);
                frame.getGlassPane().setSize((int)
                        (1031 * MP3Jukeboxx.availableResizeFactor),
                        (int) (810 * MP3Jukeboxx.availableAspectRatio));
            }
            frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
            // Null layout, so every child's setBounds call places it exactly.
            frame.getContentPane().setLayout(null);

            // window events are ignored
            frame.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowOpened(WindowEvent e)
                {
                }


                @Override
                public void windowClosing(final WindowEvent e)
                {
                }


                @Override
                public void windowClosed(final WindowEvent e)
                {
                }
            });

            panel = new JPanel();
            panel.setLayout(null);
            panel.setBackground(Color.BLACK);

            if (MP3Jukeboxx.bHasDualDisplay)
            {
                panel.setBounds(0, 0, MP3Jukeboxx.secondaryDisplayWidth.intValue(), 
                        MP3Jukeboxx.secondaryDisplayHeight.intValue());
            }
            else
            {
                // Matches the main frame's current size; play later sizes the canvas from this
                // panel.
                panel.setBounds(0, 0, MP3Jukeboxx.mainFrame.getSize().width, MP3Jukeboxx.mainFrame.getSize().height);
            }

            frame.getContentPane().add(panel);

            // create the image label, used ONLY
            // for showing background "cover" images
            coverImageLabel = new JLabel();
            // Starts at one pixel, so it shows nothing until showCoverArt resizes it.
            coverImageLabel.setBounds(0, 0, 1, 1);

            // only show the cover art on the detached player if enabled
            if (MP3Jukeboxx.bShowCoverArtOnDetachedSongPlayers)
            {
                panel.add(coverImageLabel);
            }

            // create the video canvas
            canvas = new Canvas();
            // The canvas fills the panel; VLC draws video onto it once it becomes the video
            // surface below.
            canvas.setBounds(panel.getX(), panel.getY(), panel.getWidth(),
                    panel.getHeight());

            panel.add(canvas);

            // ask for the VLC directory if VLC does not exist in the
            // configured location
            if (new File(MP3Jukeboxx.vlcLocation).exists() == false)
            {
                // The flag brackets each modal step, marking that a dialog is on screen while it
                // is open.
                MP3Jukeboxx.bShowingDialog = true;

                final JOptionPane optionPane = new JOptionPane(
                        "VLC Media Player not found!  Please navigate to the directory "
                                + "where VLC Media Player is installed, then click on OK.",
                        JOptionPane.INFORMATION_MESSAGE);

                final JDialog dialog = optionPane.createDialog(MP3Jukeboxx.mainFrame,
                        "Information - VLCLocation Property");
                dialog.setVisible(true);
                MP3Jukeboxx.bShowingDialog = false;

                MP3Jukeboxx.fileChooser.setTitle("Browse for VLC Media Player");
                 
                MP3Jukeboxx.fileChooser.setLabel("Location:");
                MP3Jukeboxx.fileChooser.setSelectedFileLabel("Directory:");
                // Directories only; the chosen folder becomes vlcLocation and then the native
                // library path set below.
                MP3Jukeboxx.fileChooser.setAcceptDirectoriesOnly();
                MP3Jukeboxx.fileChooser.setSelectedFileTextFieldOnChange(false);

                MP3Jukeboxx.fileChooser.setSelectedFile("");

                MP3Jukeboxx.bShowingDialog = true;
                MP3Jukeboxx.fileChooser.setAlwaysOnTop(true);
                MP3Jukeboxx.fileChooser.setVisible(true);
                MP3Jukeboxx.fileChooser.setAlwaysOnTop(false);
                MP3Jukeboxx.bShowingDialog = false;

                // If the chooser is not approved, vlcLocation keeps its missing value and setup
                // continues with it.
                final int iReturnValue = MP3Jukeboxx.fileChooser.getReturnValue();

                MP3Jukeboxx.fileChooser.setSelectedFileTextFieldOnChange(true);

                // 0 means the selection was approved
                if (iReturnValue == 0)
                {
                    // get the selected file, and then set the VLC location
                    // property to use
                    // before resuming play
                    final File selectedFile = MP3Jukeboxx.fileChooser.getSelectedFile();
                    File vlcDirectory;

                    // if they choose a file, get the parent
                    if (selectedFile.isFile())
                    {
                        // A chosen file is accepted too: its parent directory is used, e.g. a file
                        // inside /opt/vlc gives /opt/vlc.
                        vlcDirectory = selectedFile.getParentFile();
                    }
                    else
                    {
                        vlcDirectory = selectedFile;
                    }

                    if (vlcDirectory != null)
                    {
                       MP3Jukeboxx.vlcLocation = vlcDirectory.getAbsolutePath();
                    }
                }
            }

            // JNA searches this directory for the native VLC library, so it must be set before the
            // factory is created below.
            System.setProperty("jna.library.path", new File(
                    MP3Jukeboxx.vlcLocation).getAbsolutePath());
            System.setProperty("file.encoding", "UTF-8");

            // create the media player factory
            playerFactory = new MediaPlayerFactory(vlcArgs);

            // create the embedded media player
            DefaultFullScreenStrategy f = new DefaultFullScreenStrategy(frame);
            // The full-screen strategy is tied to this frame, and video is rendered into the
            // canvas.
            player = playerFactory.newEmbeddedMediaPlayer(f);
            player.setVideoSurface(playerFactory.newVideoSurface(canvas));

            // Shown here even when bShow is false; the frame is hidden again after the try block.
            frame.setVisible(true);
            
            // Reached only when every step above succeeded.
            hasBeenInitialized = true;
        }

        catch (final Throwable e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, 
                    "Error with VLC: " + e, "JukeANator Error", JOptionPane.ERROR_MESSAGE);
        }
        
        // Runs whether or not setup succeeded.
        if (bShow == false)
        {
            frame.setVisible(false);
        }
    }

    /**
     * Needs an initialized player; the unscaled value is kept so play can reapply it to each new
     * media.
     */
    public void setVolume(int i)
    {
        iVolume = i; // the vlc volume setting runs from 0-200, so 50 becomes 100
        player.setVolume(iVolume * 2);
    }

    public int getOutputTime()
    {
        // VLC reports milliseconds; the value is truncated to whole seconds, and 0 is returned
        // before initialization.
        if (player != null)
        {
            int pos = (int) (player.getTime() / 1000);
            int songLength = getSongLength();

            // treat the last second as the end of the song
            if (pos + 1 >= songLength)
            {
                // With a 200-second song, a time of 199500 ms gives 199, and 199 + 1 >= 200
                // returns 200, which getPlayerStatus reads as STOPPED.
                return songLength;
            }

            return pos;
        }

        return 0;
    }

    public int getSongLength()
    {
        if (player != null)
        {
            // Milliseconds are truncated to whole seconds, so a clip under one second has length 0
            // and counts as stopped.
            return (int) (player.getLength() / 1000);
        }

        return 0;
    }

    /**
     * Same rules as the base version, plus one more stopped case: a time one second short of the
     * length. An uninitialized player reports 0 and 0, hence STOPPED; 50 of 200 seconds while
     * paused is PAUSED.
     */
    public int getPlayerStatus()
    {
        int iCurrentTime = getOutputTime();
        int iSongLength = getSongLength();

        if (iCurrentTime == -1 || iSongLength == 0
                || iCurrentTime == iSongLength || (iCurrentTime + 1 == iSongLength))
        {
            iPlayerStatus = STOPPED;
        }
        else if (iCurrentTime >= 0 && iSongLength > 0
                && iCurrentTime < iSongLength)
        {
            if (paused)
            {
                iPlayerStatus = PAUSED;
            }
            else
            {
                iPlayerStatus = PLAYING;
            }
        }
        else
        {
            iPlayerStatus = STOPPED;
        }

        return iPlayerStatus;
    }

    /**
     * Toggles: the first call pauses VLC and the next resumes with play. getPlayerStatus
     * overwrites the stored status from VLC's time and length on each call.
     */
    public void pause()
    {
        if (paused == false)
        {
            player.pause();
            iPlayerStatus = PAUSED;
            paused = true;
        }
        else
        {
            player.play();
            iPlayerStatus = PLAYING;
            paused = false;
        }
    }

    /**
     * Runs before initialization too, since only the VLC calls depend on player. Resetting paused
     * makes the next pause call pause rather than resume.
     */
    public void stop()
    {
        // force a stop
        if (player != null)
        {
            player.setPosition(100);
            player.stop();
        }

        paused = false;
        iPlayerStatus = STOPPED;

        // now "clear" the screen
        clearScreen();
    }

    public void cleanUp()
    {
        // Releases the native VLC player's resources, if one was created.
        if (player != null)
        {
            player.release();
        }
    }

    /**
     * Any failure, including one from unzipping, is logged and rethrown as an
     * IllegalStateException naming the path being played.
     */
    public final void play(String s)
    {
        try
        {
            // When unzipping is on, the temp path is cleared before each song, so a path from an
            // earlier karaoke zip is not reported for a later song.
            if (MP3Jukeboxx.bUnzipKaraokeZip)
            {
                // reset to null
                karaokeTempSongPath = null;
                
                // The .zip test ignores case; the path returned by ZipUtils.unzip replaces s and
                // is what gets played.
                if (s.toLowerCase().endsWith(".zip"))
                {
                    // unzip the file 
                    s = ZipUtils.unzip(s, this);
                
                    // remember the path!
                    karaokeTempSongPath = s;
                }
            }
            
            // check for a cover image
            if (MP3Jukeboxx.bShowCoverArtOnDetachedSongPlayers
                    && getSupportedVideoFileExtensions().contains(
                    s.substring(s.lastIndexOf('.'))) == false && MP3Jukeboxx.bUnzipKaraokeZip
                    && karaokeTempSongPath == null)
            {
                // MUST be shown first
                unhideScreen();
                
                // shrink the canvas so the cover image can be seen
                if (canvas != null)
                {
                    // A one-pixel canvas leaves the panel area to the cover label.
                    canvas.setBounds(0, 0, 1, 1);
                }

                // build the path
                String sPath = s.substring(0,
                        s.lastIndexOf(File.separatorChar));
                // The cover file is cover.jpg in the song's directory, e.g. /music/album/track.mp3
                // gives /music/album/cover.jpg. This branch runs only for non-video extensions,
                // with cover art and unzipping enabled and no unpacked zip song.
                sPath += (File.separatorChar + "cover.jpg");

                // Added here because initialize adds the label to the panel only when cover art
                // was enabled at that time.
                panel.add(coverImageLabel);
                showCoverArt(sPath);
            }
            
            // else show the screen if its video
            else if (PlayerMgr.getCurrentlyPlayingSong() != null && 
                    PlayerMgr.getCurrentlyPlayingSong().isVideoMedia())
            {
                // show the screen
                unhideScreen();
                
                // Video needs the canvas back at full panel size after stop or clearScreen shrank
                // it; it is hidden during the resize and shown again.
                canvas.setVisible(false);
                canvas.setBounds(panel.getX(), panel.getY(), panel.getWidth(),
                        panel.getHeight());
                canvas.setVisible(true);
            }

            else
            {
                // hide it
                hideScreen();
            }
            
            // check for CDG graphic file and translate to MP3
            if (s.endsWith(".cdg"))
            {
                // A .cdg entry plays its matching .mp3, e.g. /k/song.cdg becomes /k/song.mp3; only
                // all-lowercase or all-uppercase extensions are mapped.
                s = s.replace(".cdg", ".mp3");
            }

            else if (s.endsWith(".CDG"))
            {
                s = s.replace(".CDG", ".mp3");
            }

            // play the media
            player.playMedia(s, vlcArgs);

            // set the volume
            setVolume(iVolume);

            // set the playing status
            iPlayerStatus = PLAYING;
            // Cleared so the next pause() call pauses rather than resumes.
            paused = false;
            
            // request focus for the canvas
            if (MP3Jukeboxx.bHasDualDisplay == false)
            {
                // Keyboard focus goes to the video only on a single display; with two displays it
                // stays with the main frame.
                canvas.requestFocus();
            }
        }
        catch (Exception e)
        {
            MP3Jukeboxx.logException(e);
            throw new IllegalStateException("Exception: playing song: " + s + 
                    ", error: " + e, e);
        }
    }

    /**
     * The canvas is shown again at one pixel, so it is visible but covers nothing, while the cover
     * label stays hidden. Before initialize, only the focus change applies.
     */
    public void clearScreen()
    {
        // hide BOTH the cover and the canvas
        if (canvas != null)
        {
            canvas.setVisible(false);
            canvas.setBounds(0, 0, 1, 1);
            canvas.setVisible(true);
        }

        if (coverImageLabel != null)
        {
            coverImageLabel.setVisible(false);
            coverImageLabel.setBounds(0, 0, 1, 1);
            coverImageLabel.setVisible(false);
        }
        
        // now switch BACK to the main frame
        if (MP3Jukeboxx.bHasDualDisplay == false)
        {
            MP3Jukeboxx.mainFrame.requestFocus();
        }
    }
}
