/*
 * Restyles each row after DefaultListCellRenderer fills it in: in karaoke mode the row text
 * selects a karaoke, video or audio icon and color, otherwise the text is yellow and no icon is
 * set here; every row then gets two leading spaces, the MP3Jukeboxx.$1g() font, a background
 * chosen by selection, and a cached one-pixel border.
 */
package com.talsarel.jukeanator.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class KaraokeListCellRenderer extends DefaultListCellRenderer
{
    final MP3Jukeboxx jukebox;

    KaraokeListCellRenderer(MP3Jukeboxx jukeboxx)
    {
        jukebox = jukeboxx;
    }

    @Override
    public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        String note = getText();
        if (MP3Jukeboxx.bKaraokeMode)
        {
            // Matching ignores case and karaoke is tested before video, so a row reading "Karaoke
            // Video Mix" gets the karaoke icon and color.
            if (note.contains("Karaoke") || note.toLowerCase().contains("karaoke"))
            {
                setIcon(MP3Jukeboxx.karaokeIcon);
                setForeground(MP3Jukeboxx.karaokeIconColor);
            }
            else if (note.contains("Video") || note.toLowerCase().contains("video"))
            {
                setIcon(MP3Jukeboxx.videoIcon);
                setForeground(MP3Jukeboxx.videoIconColor);
            }
            else
            {
                setIcon(MP3Jukeboxx.audioIcon);
                setForeground(MP3Jukeboxx.audioIconColor);
            }
        }
        else
        {
            setForeground(Color.yellow);
        }
        // The superclass call resets the text on every render, so the two-space padding never
        // piles up.
        setText("  " + note);
        setFont(MP3Jukeboxx.$1g());

        if (isSelected)
        {
            setBackground(MP3Jukeboxx.bgColorDarkBlue);
            // The border is built once, from the list background at the first selected render, and
            // then reused; a later change to the list background does not reach it.
            if (MP3Jukeboxx.selectedBorderPc == null)
                MP3Jukeboxx.selectedBorderPc = BorderFactory.createLineBorder(list.getBackground(), 1);
            setBorder (MP3Jukeboxx.selectedBorderPc);  // This keeps text from shifting ever so slightly
        }
        else
        {
            setBackground(MP3Jukeboxx.bgColorDarkGray);
            if (MP3Jukeboxx.unselectedBorderQc == null)
                MP3Jukeboxx.unselectedBorderQc = BorderFactory.createLineBorder(list.getBackground(), 1);
            setBorder (MP3Jukeboxx.unselectedBorderQc);  // This keeps text from shifting ever so slightly
        }

        return this;
    }
}
