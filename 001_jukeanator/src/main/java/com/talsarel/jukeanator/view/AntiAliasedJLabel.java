/*
 * JLabel that sets antialiasing on its Graphics2D before the normal paint, so its text is
 * smoothed. The constructors pass the text and horizontal alignment through unchanged.
 */
package com.talsarel.jukeanator.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public final class AntiAliasedJLabel extends JLabel {
    public AntiAliasedJLabel() {
        super();
    }

    public AntiAliasedJLabel(String text) {
        super(text);
    }

    public AntiAliasedJLabel(String text, int hAlignement) {
        super(text, hAlignement);
    }

    @Override
	public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
