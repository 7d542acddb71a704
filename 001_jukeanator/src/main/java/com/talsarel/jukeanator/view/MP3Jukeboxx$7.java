package com.talsarel.jukeanator.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class MP3Jukeboxx$7 extends DefaultListCellRenderer
{
    final MP3Jukeboxx jukebox;

    MP3Jukeboxx$7(MP3Jukeboxx jukeboxx)
    {
        jukebox = jukeboxx;
    }

    @Override
    public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // The base renderer fills in text, colours and font first; the code below overrides them.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        String note = getText();
        if (MP3Jukeboxx.bKaraokeMode)
        {
            // The lower-case test also covers the exact-case test. Karaoke is checked before
            // Video, so an entry naming both gets the karaoke icon.
            if (note.contains("Karaoke") || note.toLowerCase().contains("karaoke"))
            {
                setIcon(MP3Jukeboxx.karaokeIcon);
                setForeground(MP3Jukeboxx.karaokeColor);
            }
            else if (note.contains("Video") || note.toLowerCase().contains("video"))
            {
                setIcon(MP3Jukeboxx.videoIcon);
                setForeground(MP3Jukeboxx.videoColor);
            }
            else
            {
                setIcon(MP3Jukeboxx.audioIcon);
                setForeground(MP3Jukeboxx.audioColor);
            }
        }
        else
        {
            // When not in karaoke mode, no icon is set here, so the icon the base renderer chose
            // is kept.
            setForeground(Color.yellow);
        }
        // The two leading spaces indent the text from the icon and the border.
        setText("  " + note);
        setFont(MP3Jukeboxx.listFont());

        if (isSelected)
        {
            setBackground(MP3Jukeboxx.bgColorDarkBlue);
            // The borders are created once and then shared by every row; their colour comes from
            // whichever list is rendered first.
            if (MP3Jukeboxx.selectedBorder == null)
                MP3Jukeboxx.selectedBorder = BorderFactory.createLineBorder(list.getBackground(), 1);
            setBorder (MP3Jukeboxx.selectedBorder);  // This keeps text from shifting ever so slightly
        }
        else
        {
            setBackground(MP3Jukeboxx.bgColorDarkGray);
            if (MP3Jukeboxx.unselectedBorder == null)
                MP3Jukeboxx.unselectedBorder = BorderFactory.createLineBorder(list.getBackground(), 1);
            setBorder (MP3Jukeboxx.unselectedBorder);  // This keeps text from shifting ever so slightly
        }

        return this;
    }
}
