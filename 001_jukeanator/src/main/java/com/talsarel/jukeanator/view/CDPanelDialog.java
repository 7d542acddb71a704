/*
 * Modal dialog that shows a copy of a CD panel with previous, close and next buttons and a
 * one-second Timer. Previous and next rebuild the copy for the adjacent CD number through the main
 * jukebox, then recheck which arrows are allowed at the ends of the range. Pressing close, or
 * letting 120 ticks pass without navigating, jumps the main jukebox to the shown CD and hides the
 * dialog. All sizes come from base figures scaled by the jukebox's resize factor and aspect ratio.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * CD Preview
 * Modal dialog used to preview a CD panel.
 */
public final class CDPanelDialog extends JDialog implements ActionListener {
    private CDPanel cdPanel;
    private JButton previousButton;
    private JButton closeButton;
    private JButton nextButton;
    private ImageIcon closeEnabledIcon;
    private ImageIcon closePressedIcon;
    private ImageIcon previousEnabledIcon;
    private ImageIcon previousDisabledIcon;
    private ImageIcon previousPressedIcon;
    private ImageIcon nextEnabledIcon;
    private ImageIcon nextDisabledIcon;
    private ImageIcon nextPressedIcon;
    /**
     * These are base sizes that layoutComponents scales in place, so it must run only once or the
     * scaling would compound.
     */
    private int screenWidth = 1024;
    private int screenHeight = 725;
    protected StringBuffer sb = new StringBuffer();
    private Timer timer = null;
    /**
     * Counts ticks since the dialog opened or since the last previous or next press; the dialog
     * closes itself when this reaches maxTicks.
     */
    private int elapsedTicks;
    private int maxTicks;

    public CDPanelDialog(JFrame frame, CDPanel aCDPanel) {
	super(frame, "", true);

	// A new CDPanel is built from the given panel's parts, so navigation here re-initialises this
	// new panel rather than the one passed in.
	cdPanel = new CDPanel(aCDPanel.getImageIcon(), aCDPanel.getSongList(), aCDPanel.getCDEntry(), CDPanel.digitCount, aCDPanel.getSelectionTxtField(), aCDPanel.getCreditsTxtField(), MP3Jukeboxx.mp3Jukeboxx);
	getContentPane().setLayout(null);
	setResizable(false);
	getContentPane().setForeground(Color.black);
	getContentPane().setBackground(Color.black);

	// Each icon render call gets its own caption together with this array of all three captions.
	String[] buttons = new String[3];
	buttons[0] = Res.getMessageText("PREVIOUS");
	buttons[1] = Res.getMessageText("CLOSE");
	buttons[2] = Res.getMessageText("NEXT");

	previousEnabledIcon = MP3Jukeboxx.renderEnabledButton(150, 75, Res.getMessageText("PREVIOUS"), buttons);
	previousDisabledIcon = MP3Jukeboxx.renderDisabledButton(150, 75, Res.getMessageText("PREVIOUS"), buttons);
	previousPressedIcon = MP3Jukeboxx.renderPressedButton(150, 75, Res.getMessageText("PREVIOUS"), buttons);
	previousButton = new JButton();
	previousButton.setIcon(previousEnabledIcon);
	previousButton.setDisabledIcon(previousDisabledIcon);
	previousButton.setPressedIcon(previousPressedIcon);
	previousButton.setBorderPainted(false);
	previousButton.setFocusPainted(false);
	previousButton.addActionListener(this);
	previousButton.setBackground(Color.black);
	this.getContentPane().add(previousButton);

	// The close button has no disabled icon because checkButtons never disables it.
	closeEnabledIcon = MP3Jukeboxx.renderEnabledButton(150, 75, Res.getMessageText("CLOSE"), buttons);
	closePressedIcon = MP3Jukeboxx.renderPressedButton(150, 75, Res.getMessageText("CLOSE"), buttons);
	closeButton = new JButton();
	closeButton.setIcon(closeEnabledIcon);
	closeButton.setPressedIcon(closePressedIcon);
	closeButton.setBorderPainted(false);
	closeButton.setFocusPainted(false);
	closeButton.addActionListener(this);
	closeButton.setBackground(Color.black);
	this.getContentPane().add(closeButton);

	nextEnabledIcon = MP3Jukeboxx.renderEnabledButton(150, 75, Res.getMessageText("NEXT"), buttons);
	nextDisabledIcon = MP3Jukeboxx.renderDisabledButton(150, 75, Res.getMessageText("NEXT"), buttons);
	nextPressedIcon = MP3Jukeboxx.renderPressedButton(150, 75, Res.getMessageText("NEXT"), buttons);
	nextButton = new JButton();
	nextButton.setIcon(nextEnabledIcon);
	nextButton.setDisabledIcon(nextDisabledIcon);
	nextButton.setPressedIcon(nextPressedIcon);
	nextButton.setBorderPainted(false);
	nextButton.setFocusPainted(false);
	nextButton.addActionListener(this);
	nextButton.setBackground(Color.black);
	this.getContentPane().add(nextButton);

	// Ticks of 1000 ms with maxTicks set to 120 give an idle timeout of about two minutes.
	timer = new Timer(1000, this);
	elapsedTicks = 0;
	maxTicks = 120;
	timer.start();

	layoutComponents();
	checkButtons();
    }

    private final void layoutComponents() {
	// For example, a resize factor of 1.25 and an aspect ratio of 1.0 give a 1280 by 725 dialog.
	screenWidth = (int) (screenWidth * MP3Jukeboxx.dResizeFactor);
	screenHeight = (int) (screenHeight * MP3Jukeboxx.dAspectRatio);
	setBounds(0, -20, screenWidth, screenHeight);

	cdPanel.displayInDialog(this);
	cdPanel.setLocation(0, 80);

	// Each button is 150 by 75 before scaling, and all three sit 25 pixels above the bottom edge.
	// Close is centred, previous is 10 from the left and next is 10 from the right. Unscaled at
	// 1024 by 725, close lands at x 437, y 625.
	int width = (int) (150D * MP3Jukeboxx.dResizeFactor);
	int height = (int) (75D * MP3Jukeboxx.dAspectRatio);
	setComponentBounds(closeButton, (screenWidth / 2) - (width / 2), screenHeight - height - 25, width, height);

	width = (int) (150D * MP3Jukeboxx.dResizeFactor);
	height = (int) (75D * MP3Jukeboxx.dAspectRatio);
	setComponentBounds(previousButton, 10, screenHeight - height - 25, width, height);

	setComponentBounds(nextButton, screenWidth - width - 10, screenHeight - height - 25, width, height);
    }

    private final void setComponentBounds(JComponent component, int x, int y, int width, int height) {
	component.setBounds(x, y, width, height);
    }

    /**
     * Previous is disabled at CD number 0 and next at getMaxCdPtr(), so the arrows stop at both
     * ends of the CD range.
     */
    private final void checkButtons() {
	int maxCdPtr = MP3Jukeboxx.mp3Jukeboxx.getMaxCdPtr();
	int cdPtr = cdPanel.getCDEntry().getCDNumberAsInt();

	if (cdPtr == 0) {
	    previousButton.setEnabled(false);
	} else {
	    previousButton.setEnabled(true);
	}

	if (cdPtr == maxCdPtr) {
	    nextButton.setEnabled(false);
	} else {
	    nextButton.setEnabled(true);
	}
    }

    /**
     * Handles the previous, next and close buttons, and the timer that jumps to
     * the shown CD and closes the dialog after maxTicks ticks without navigation.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
	Object src = evt.getSource();
	int cdPtr = -1;

	if (src == closeButton) {
	    // The timer is stopped first so that a later tick cannot trigger a second jump after the
	    // dialog hides.
	    timer.stop();
	    MP3Jukeboxx.mp3Jukeboxx.performJumpToCd(cdPanel.getCDEntry().getCDNumberAsInt());
	    setVisible(false);
	} else if (src == previousButton) {
	    // Resetting the count restarts the idle timeout on every navigation.
	    elapsedTicks = 0;
	    // Steps from the currently shown CD number. initCDPanel refills this dialog's panel, which
	    // is then redisplayed, and the arrow states are rechecked for the new position.
	    cdPtr = cdPanel.getCDEntry().getCDNumberAsInt() - 1;
	    MP3Jukeboxx.mp3Jukeboxx.initCDPanel(cdPanel, cdPtr);
	    cdPanel.displayInDialog(this);
	    checkButtons();
	} else if (src == nextButton) {
	    elapsedTicks = 0;
	    cdPtr = cdPanel.getCDEntry().getCDNumberAsInt() + 1;
	    MP3Jukeboxx.mp3Jukeboxx.initCDPanel(cdPanel, cdPtr);
	    cdPanel.displayInDialog(this);
	    checkButtons();
	} else if (src == timer) {
	    elapsedTicks++;
	    // The equality test fires once, at tick 120, and then the timer is stopped.
	    if (elapsedTicks == maxTicks) {
		timer.stop();
		MP3Jukeboxx.mp3Jukeboxx.performJumpToCd(cdPanel.getCDEntry().getCDNumberAsInt());
		setVisible(false);
	    }
	}
    }
}
