/*
 * List cell renderer that sets the antialiasing hint before DefaultListCellRenderer paints each
 * cell, so the cell text is smoothed.
 */
package com.talsarel.jukeanator.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.DefaultListCellRenderer;

public final class AntiAliasedListCellRenderer extends DefaultListCellRenderer {
    @Override
	public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
