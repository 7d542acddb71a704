/*
 * JComboBox that sets the antialiasing hint before the normal paint. The constructors pass
 * through, with the items array used as the initial choices.
 */
package com.talsarel.jukeanator.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComboBox;

public final class AntiAliasedJComboBox extends JComboBox {
    public AntiAliasedJComboBox() {
        super();
    }

    public AntiAliasedJComboBox(Object[] items) {
        super(items);
    }

    @Override
	public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
