/*
 * JButton that turns on antialiasing in its Graphics2D before the normal paint, so everything it
 * draws is smoothed; the constructors only pass through.
 */
package com.talsarel.jukeanator.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

public final class AntiAliasedJButton extends JButton {
    public AntiAliasedJButton() {
        super();
    }

    public AntiAliasedJButton(String text) {
        super(text);
    }

    @Override
	public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
