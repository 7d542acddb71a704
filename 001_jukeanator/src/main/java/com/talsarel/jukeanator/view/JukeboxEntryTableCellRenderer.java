/*
 * Renders a table cell as white text on dark blue when selected or dark gray otherwise, prefixed
 * by a space. Subclasses name the model column holding the row's TreeMgr.JukeboxEntry, whose
 * downloaded state dims the text to off-white when the remote data source is in use.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public abstract class JukeboxEntryTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Created lazily from the first table's background, then shared by every instance and table.
     */
    protected static transient Border unselectedBorder = null;

    protected static transient Border selectedBorder = null;

    public static transient int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);

    public static transient Font font = MP3Jukeboxx.getFontForFontSize(fontSize);

    private transient int size = fontSize;

    private transient Font cellFont = font;

    protected abstract int getValueColumn();

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        String aString = value.toString();
        Object entry = table.getModel().getValueAt(row, getValueColumn());

        // Thanks to the short-circuit the entry is cast only in remote mode, so that column must
        // hold a JukeboxEntry whenever the remote flag is set.
        if (MP3Jukeboxx.bUseRemoteDataSource && !((TreeMgr.JukeboxEntry) entry).isDownloaded()) {
            setForeground(MP3Jukeboxx.offWhite);
        } else {
            setForeground(Color.white);
        }

        if (isSelected) {
            setBackground(MP3Jukeboxx.bgColorDarkBlue);
            if (selectedBorder == null) {
                selectedBorder = BorderFactory.createLineBorder(table.getBackground(), 1);
            }
            setBorder(selectedBorder);
        } else {
            setBackground(MP3Jukeboxx.bgColorDarkGray);
            if (unselectedBorder == null) {
                unselectedBorder = BorderFactory.createLineBorder(table.getBackground(), 1);
            }
            setBorder(unselectedBorder);
        }

        // Applies the font chosen at class load; if that throws, falls back to a 12 or 10 point
        // font depending on the resize factor.
        try {
            setFont(cellFont);
            setSize(this.getWidth(), size + 10);
        } catch (Exception e) {
            if (MP3Jukeboxx.dResizeFactor >= 1.0) {
                setFont(MP3Jukeboxx.font12pt);
                setSize(this.getWidth(), 12);
            } else {
                setFont(MP3Jukeboxx.font10pt);
                setSize(this.getWidth(), 10);
            }
        }
        setText(" " + aString);
        return this;
    }
}

// eof
