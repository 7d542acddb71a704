/*
 * Base for players that show video or cover art in their own Swing frame. Subclasses build the
 * frame, panel and cover label in initialize(boolean) and report playback time and length in
 * seconds; getPlayerStatus derives the status code from those two numbers plus the paused flag.
 * The frame methods maximize, minimize, hide and focus that window. Cover art is sized to the
 * secondary display when a dual display is configured, and to the main frame otherwise.
 */
package com.talsarel.jukeanator.player;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractVideoSongPlayer extends AbstractSongPlayer implements MouseListener
{
    protected JFrame    frame;
    protected JPanel    panel;
    protected ImageIcon coverImage;
    protected JLabel    coverImageLabel;
    /**
     * Starts at 50; DetachedVlcMgr overwrites it from the jukebox setting and doubles it when
     * passing it to VLC.
     */
    protected int       iVolume       = 50;
    protected boolean   paused;
    protected int       iPlayerStatus = ISongPlayer.STOPPED;
    /**
     * Boxed flag read through the synchronized hasBeenInitialized(); DetachedVlcMgr sets it to
     * true only at the end of a successful initialize.
     */
    protected Boolean   hasBeenInitialized = false;

    public abstract void play(String s);

    public abstract void stop();

    public abstract int getOutputTime();

    public abstract int getSongLength();

    public abstract void initialize(boolean visible);

    /**
     * Time -1, length 0, or time equal to length means STOPPED. A time inside the song gives
     * PAUSED or PLAYING by the paused flag, e.g. 30 of 200 seconds unpaused is PLAYING. Any other
     * pair, such as a time past the length, is STOPPED. The result is also kept in iPlayerStatus.
     */
    public int getPlayerStatus()
    {
        int iCurrentTime = getOutputTime();
        int iSongLength = getSongLength();

        if (iCurrentTime == -1 || iSongLength == 0
                || iCurrentTime == iSongLength)
        {
            iPlayerStatus = ISongPlayer.STOPPED;
        }
        else if (iCurrentTime >= 0 && iSongLength > 0
                && iCurrentTime < iSongLength)
        {
            if (paused)
            {
                iPlayerStatus = ISongPlayer.PAUSED;
            }
            else
            {
                iPlayerStatus = ISongPlayer.PLAYING;
            }
        }
        else
        {
            iPlayerStatus = ISongPlayer.STOPPED;
        }

        return iPlayerStatus;
    }

    /**
     * Builds the player with its frame left visible.
     */
    public final void initialize()
    {
        initialize(true);
    }

    public final synchronized boolean hasBeenInitialized()
    {
        return hasBeenInitialized;
    }
    
    public final boolean isReady()
    {
        return hasBeenInitialized();
    }
    
    public final int getStatusCheckIntervalMillis()
    {
        return 5000;
    }

    /**
     * Replaces the base no-op by hiding the frame, so initialize must already have created it.
     */
    public final void acquiesce()
    {
        // hide the frame
        frame.setVisible(false);
    }

    /**
     * The label is hidden while it is resized and its icon swapped. The old image is flushed to
     * release its cached resources before the new file is loaded. The new image is then scaled
     * with SCALE_FAST to fill the target area. When the file does not exist, the label keeps its
     * previous icon but is still made visible.
     */
    public final void showCoverArt(String sPath)
    {
        coverImageLabel.setVisible(false);

        if (MP3Jukeboxx.bHasDualDisplay)
        {
            coverImageLabel.setBounds(0, 0,
                    MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                    MP3Jukeboxx.secondaryDisplayHeight.intValue());

            if (coverImage != null)
            {
                // clean up any old images
                final Image img = coverImage.getImage();

                if (img != null)
                {
                    // flush the old image
                    img.flush();
                }
            }

            if (new File(sPath).exists())
            {
                coverImage = new ImageIcon(sPath);

                coverImage = new ImageIcon(coverImage.getImage()
                        .getScaledInstance(
                        MP3Jukeboxx.secondaryDisplayWidth.intValue(),
                        MP3Jukeboxx.secondaryDisplayHeight.intValue(),
                        Image.SCALE_FAST));

                coverImageLabel.setIcon(coverImage);
            }
        }
        else
        {
            coverImageLabel.setBounds(0, 0, MP3Jukeboxx.mainFrame.getSize().width,
                    MP3Jukeboxx.mainFrame.getSize().height);

            if (coverImage != null)
            {
                // clean up any old images
                final Image img = coverImage.getImage();

                if (img != null)
                {
                    // flush the old image
                    img.flush();
                }
            }

            if (new File(sPath).exists())
            {
                coverImage = new ImageIcon(sPath);

                coverImage = new ImageIcon(coverImage.getImage()
                        .getScaledInstance(MP3Jukeboxx.mainFrame.getSize().width, 
                        MP3Jukeboxx.mainFrame.getSize().height,
                        Image.SCALE_FAST));
                
                coverImageLabel.setIcon(coverImage);
            }
        }

        coverImageLabel.setVisible(true);
    }

    public void hideScreen()
    {
        // minimize the frame
        frame.setExtendedState(JFrame.ICONIFIED);
    }

    /**
     * Used before showing video or cover art; with a dual display the frame sits on the secondary
     * screen, so focus stays with the main window.
     */
    public void unhideScreen()
    {
        // first maximize the frame
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);

        if (frame.isVisible() == false)
        {
            frame.setVisible(true);
        }
        
        // now switch to it, unless there is a dual display
        if (MP3Jukeboxx.bHasDualDisplay == false)
        {
            frame.requestFocus();
        }
    }
    
    public void requestFocus()
    {
        frame.requestFocus();
    }
    
    public void setVisible(boolean visible)
    {
        frame.setVisible(visible);
    }

    private void showJukeANatorScreen()
    {
        System.out.println("Changing main frame to request focus.");
        MP3Jukeboxx.mainFrame.requestFocus();
    }


    /**
     * A click delivered to this listener hands focus back to the main jukebox frame.
     */
    public void mouseClicked(MouseEvent e)
    {
        showJukeANatorScreen();
    }


    public void mousePressed(MouseEvent e)
    {
    }


    public void mouseReleased(MouseEvent e)
    {
    }


    public void mouseEntered(MouseEvent e)
    {
    }


    public void mouseExited(MouseEvent e)
    {
    }
}
