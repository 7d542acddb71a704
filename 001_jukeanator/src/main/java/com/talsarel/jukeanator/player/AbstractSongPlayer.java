/*
 * Shared base for song players: keeps the extension, video-extension and operating-system sets a
 * player declares, and turns the subclass's numeric status into text for getStatusDescription and
 * toString.
 */
package com.talsarel.jukeanator.player;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractSongPlayer
{
    private Set         supportedFileExtensionsSet            = new HashSet();
    private Set         supportedVideoFileExtensionsSet            = new HashSet();
    private Set         supportedOperatingSystemSet = new HashSet();
    /**
     * Set by subclasses during play; DetachedVlcMgr stores the unpacked path of a .zip song here.
     */
    protected String karaokeTempSongPath = null;

    /**
     * Returns the live set itself, so a caller's changes affect this player.
     */
    public Set getSupportedFileExtensions()
    {
        return supportedFileExtensionsSet;
    }

    /**
     * Lowercases and adds a leading dot, so "MP3" and ".mp3" both store ".mp3" once; null is
     * ignored.
     */
    public void addSupportedFileExtension(String s)
    {
        if (s != null)
        {
            s = s.toLowerCase();

            if (s.startsWith(".") == false)
            {
                s = "." + s;
            }

            supportedFileExtensionsSet.add(s);
        }
    }
    
    public Set getSupportedVideoFileExtensions()
    {
        return supportedVideoFileExtensionsSet;
    }

    /**
     * Same normalization, for the separate video set.
     */
    public void addSupportedVideoFileExtension(String s)
    {
        if (s != null)
        {
            s = s.toLowerCase();

            if (s.startsWith(".") == false)
            {
                s = "." + s;
            }

            supportedVideoFileExtensionsSet.add(s);
        }
    }
    
    public Set getSupportedOperatingSystemSet()
    {
        return supportedOperatingSystemSet;
    }

    /**
     * Only the exact names Windows, OS_X and Linux pass after trimming: " Linux " is stored,
     * "linux" throws.
     */
    public void addSupportedOperatingSystem(String os)
    {
        os = os.trim();

        if (os.equals("Windows") || os.equals("OS_X") || os.equals("Linux"))
        {
            supportedOperatingSystemSet.add(os);
        }
        else
        {
            throw new IllegalStateException("Unsupported Operating System: "
                    + os + ", supported options are: [Windows, OS_X, Linux]");
        }
    }

    /**
     * No-op by default; video players override it to hide their frame.
     */
    public void acquiesce()
    {
    }

    public abstract int getPlayerStatus();

    /**
     * Unlisted codes fall through to text, e.g. 2 gives "Unknown: 2".
     */
    public String getStatusDescription()
    {
        int iStatus = getPlayerStatus();

        switch (iStatus)
        {
            case ISongPlayer.PLAYING:
                return "Playing";

            case ISongPlayer.STOPPED:
                return "Stopped";

            case ISongPlayer.PAUSED:
                return "Paused";

            default:
                return "Unknown: " + iStatus;
        }
    }
    
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(this.getClass().getName());
        sb.append(" status: ");
        sb.append(this.getStatusDescription());

        return sb.toString();
    }
    
    public String getKaraokeTempSongPath()
    {
        return karaokeTempSongPath;
    }
}
