/*
 * JRadioButton that sets the antialiasing rendering hint before the normal paint, so its text and
 * button are smoothed; the constructors only pass through.
 */
package com.talsarel.jukeanator.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JRadioButton;

public final class AntiAliasedJRadioButton extends JRadioButton {
    public AntiAliasedJRadioButton() {
        super();
    }

    public AntiAliasedJRadioButton(String text) {
        super(text);
    }

    @Override
	public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
