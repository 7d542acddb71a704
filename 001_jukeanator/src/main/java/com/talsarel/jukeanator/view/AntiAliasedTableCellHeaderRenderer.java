/*
 * TableCellHeaderRenderer subclass that turns on antialiasing before the inherited header
 * painting, so header text is smoothed.
 */
package com.talsarel.jukeanator.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class AntiAliasedTableCellHeaderRenderer extends TableCellHeaderRenderer {
    @Override
	public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
