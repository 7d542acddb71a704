package com.talsarel.jukeanator.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders table header cells with the song font, black on white, with a gray border.
 */
public class TableCellHeaderRenderer extends DefaultTableCellRenderer {
    /* ================================================================================ *
     * Constants
     * ================================================================================ */

    /** The font size for the table. */
    public static transient int fontSize = Integer.parseInt(MP3Jukeboxx.songFontSize);

    /** The font for the table. */
    public static transient Font font = MP3Jukeboxx.getFontForFontSize(fontSize);

    /* ================================================================================ *
     * Members
     * ================================================================================ */

    /** The cell height. */
    private transient int cellHeight = fontSize;

    /** The font for the cell. */
    private transient Font cellFont = font;

    /* ================================================================================ *
     * Methods
     * ================================================================================ */

    /**
     * Gets the table cell renderer component.
     *
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     *
     * @return the table cell renderer component.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        // The font and height come from the song font size; if that fails, a fallback font of 12
        // or 10 point is chosen by the resize factor.
        Component com = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        try {
            // Set the font.
            com.setFont(this.cellFont);
            com.setSize(getWidth(), this.cellHeight);
        } catch (Exception ex) {
            if (MP3Jukeboxx.dResizeFactor >= 1.0) {
                com.setFont(MP3Jukeboxx.font12pt);
                com.setSize(getWidth(), 12);
            } else {
                com.setFont(MP3Jukeboxx.font10pt);
                com.setSize(getWidth(), 10);
            }
        }

        // Set the colors.
        com.setForeground(Color.black);
        com.setBackground(Color.white);
        // Colors are set on both the returned component and this renderer, so the header is black
        // on white whether or not they are the same object.
        super.setForeground(Color.black);
        super.setBackground(Color.white);

        // set the border
        super.setBorder(MP3Jukeboxx.grayLineBorder1pt);

        // pad the text
        super.setText(" " + super.getText());

        return com;
    }
}
