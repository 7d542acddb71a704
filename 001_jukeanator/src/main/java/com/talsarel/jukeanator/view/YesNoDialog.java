package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Confirmation dialog built on OkDialog that swaps the OK button for Yes and No buttons and keeps
 * the inherited auto-close timer.
 */
@SuppressWarnings("serial")
public class YesNoDialog extends OkDialog {

	protected JButton yesButton;

	protected JButton noButton;

	protected ImageIcon yesEnabledIcon, yesDisabledIcon, yesPressedIcon;

	protected ImageIcon noEnabledIcon, noDisabledIcon, noPressedIcon;

	public YesNoDialog(final JFrame parentFrame) {
		super(parentFrame);
		// Every button is rendered with the full set of captions (Yes, No, OK), so the renderer
		// can size text consistently across all of them.
		String[] imageText = new String[3];
		imageText[0] = Res.getMessageText("YES");
		imageText[1] = Res.getMessageText("NO");
		imageText[2] = Res.getMessageText("OK");
		yesEnabledIcon = MP3Jukeboxx.renderEnabledButton(50, 50, Res
				.getMessageText("YES"), imageText);
		yesDisabledIcon = MP3Jukeboxx.renderDisabledButton(50, 50, Res
				.getMessageText("YES"), imageText);
		yesPressedIcon = MP3Jukeboxx.renderPressedButton(50, 50, Res
				.getMessageText("YES"), imageText);

		noEnabledIcon = MP3Jukeboxx.renderEnabledButton(50, 50, Res
				.getMessageText("NO"), imageText);
		noDisabledIcon = MP3Jukeboxx.renderDisabledButton(50, 50, Res
				.getMessageText("NO"), imageText);
		noPressedIcon = MP3Jukeboxx.renderPressedButton(50, 50, Res
				.getMessageText("NO"), imageText);

		yesButton = new JButton();
		yesButton.setName("YesNoDialog yesBtn");
		yesButton.setBackground(Color.black);
		yesButton.addActionListener(this);
		yesButton.setBorderPainted(false);
		yesButton.setFocusPainted(false);
		yesButton.setIcon(yesEnabledIcon);
		yesButton.setDisabledIcon(yesDisabledIcon);
		yesButton.setPressedIcon(yesPressedIcon);
		buttonPanel.add(yesButton);

		noButton = new JButton();
		noButton.setName("YesNoDialog noBtn");
		noButton.setBackground(Color.black);
		noButton.addActionListener(this);
		noButton.setBorderPainted(false);
		noButton.setFocusPainted(false);
		noButton.setIcon(noEnabledIcon);
		noButton.setDisabledIcon(noDisabledIcon);
		noButton.setPressedIcon(noPressedIcon);
		buttonPanel.add(noButton);

		// Remove the OK button
		buttonPanel.remove(okButton);

		// Layout the buttons
		setScaledBounds(yesButton, 180, 7, 50, 50);
		// Both 50x50 buttons sit at y=7, with Yes at x=180 and No at x=250, leaving a 20-pixel gap
		// between them.
		setScaledBounds(noButton, 250, 7, 50, 50);
	}

	/**
	 * Called when language elements need to be initialized.
	 */
	@Override
	public void initLanguageElements() {
		// The parent re-renders its own elements first; the Yes/No icons are rebuilt afterwards so
		// they match the newly selected language.
		super.initLanguageElements();
		// Re-render the button icons in the current language
		String[] imageText = new String[3];
		imageText[0] = Res.getMessageText("YES");
		imageText[1] = Res.getMessageText("NO");
		imageText[2] = Res.getMessageText("OK");
		yesEnabledIcon = MP3Jukeboxx.renderEnabledButton(50, 50, Res
				.getMessageText("YES"), imageText);
		yesDisabledIcon = MP3Jukeboxx.renderDisabledButton(50, 50, Res
				.getMessageText("YES"), imageText);
		yesPressedIcon = MP3Jukeboxx.renderPressedButton(50, 50, Res
				.getMessageText("YES"), imageText);

		noEnabledIcon = MP3Jukeboxx.renderEnabledButton(50, 50, Res
				.getMessageText("NO"), imageText);
		noDisabledIcon = MP3Jukeboxx.renderDisabledButton(50, 50, Res
				.getMessageText("NO"), imageText);
		noPressedIcon = MP3Jukeboxx.renderPressedButton(50, 50, Res
				.getMessageText("NO"), imageText);

		// Both buttons already exist, so only their icons are swapped; the buttons are neither
		// re-created nor re-laid out.
		yesButton.setIcon(yesEnabledIcon);
		yesButton.setDisabledIcon(yesDisabledIcon);
		yesButton.setPressedIcon(yesPressedIcon);
		noButton.setIcon(noEnabledIcon);
		noButton.setDisabledIcon(noDisabledIcon);
		noButton.setPressedIcon(noPressedIcon);
	}

	/**
	 * Handles timer ticks and clicks on the 'Yes' and 'No' buttons.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Only button clicks are traced; the cast below assumes every non-timer source is a
		// JButton.
		if (o != timer) {
			if (MP3Jukeboxx.bDebugMode
					&& MP3Jukeboxx.bEnableSingleClickSelection) {
				MP3Jukeboxx.trace("bProcessEnter=" + MP3Jukeboxx.bProcessEnter
						+ " credits=" + MP3Jukeboxx.credits + " "
						+ ((JButton) e.getSource()).getName());
			}
		}
		// A timeout yields result 1, the same as pressing No, so callers cannot tell an expired
		// dialog from an explicit No.
		if (o == timer) {
			// Bump the timer count
			elapsedTicks++;
			if (elapsedTicks >= timeoutTicks) {
				// Close the dialog
				timer.stop();
				value = 1;
				setAlwaysOnTop(false);
				setVisible(false);
			}
		} else if (o == noButton) {
			// The timer is stopped before hiding so a later tick cannot overwrite the chosen
			// result with the timeout value.
			timer.stop();
			value = 1;
			setAlwaysOnTop(false);
			setVisible(false);
		} else if (o == yesButton) {
			timer.stop();
			// Result 0 means Yes and result 1 means No.
			value = 0;
			setAlwaysOnTop(false);
			setVisible(false);
		}
	}

}
