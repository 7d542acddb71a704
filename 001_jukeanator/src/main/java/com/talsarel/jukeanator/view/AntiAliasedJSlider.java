/*
 * JSlider with antialiased painting that also samples its own value once a second on a Swing Timer
 * started in the constructor. Each sample records whether the value rose since the previous one.
 */
package com.talsarel.jukeanator.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSlider;
import javax.swing.Timer;

public final class AntiAliasedJSlider extends JSlider implements ActionListener {
    private int prevValue;
    private boolean isIncreasing;
    private Timer timer;

    public AntiAliasedJSlider() {
        super();
        timer = new Timer(1000, this);
        timer.start();
    }

    @Override
	public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }

    /**
     * Invoked when an action occurs.
     */
    @Override
	public void actionPerformed(ActionEvent evt) {
        // Only timer ticks update the state, and a value equal to the last sample counts as not
        // increasing. For example, samples 10, 15 and 15 give true, then false.
        int newValue;

        if (evt.getSource() == timer) {
            newValue = getValue();
            if (newValue > prevValue) {
                isIncreasing = true;
            } else {
                isIncreasing = false;
            }
            prevValue = newValue;
        }
    }

    /**
     * Returns the value at the last tick, which can be up to a second old; it is 0 before the
     * first tick.
     */
    public int getPrevIndexValue() {
        return prevValue;
    }

    public boolean isIncreasing() {
        return isIncreasing;
    }
}
