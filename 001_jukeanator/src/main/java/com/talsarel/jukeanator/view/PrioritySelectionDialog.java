package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * This dialog adds a third text line under the song information and fills the "{0}" slot in the
 * credits text with a quantity.
 */
public final class PrioritySelectionDialog
    extends SelectionConfirmationDialog
{

    // //////////////////////
    // ATTRIBUTES
    // //////////////////////

    /** Text message that displays directly below the song information, and above the "for X credits" details. */
    protected JLabel priorityLabel;

    // //////////////////////
    // METHODS
    // //////////////////////

    /**
     * Constructor for <CODE>PrioritySelectionDialog</CODE>.
     * 
     * @param parent Frame that parents the dialog.
     */
    public PrioritySelectionDialog(JFrame parent)
    {
        super(parent);

        // Set the text
        titleLabel.setText(Res.getMessageText("SONG_PRIORITY_DIALOG_1"));
        // The label text is set here and again in initLanguageElements(), so a language switch
        // refreshes it.
        this.priorityLabel =
            new AntiAliasedJLabel(Res.getMessageText("SONG_PRIORITY_DIALOG_2"));
        this.priorityLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.priorityLabel.setFont(MP3Jukeboxx.$ah());
        this.priorityLabel.setForeground(Color.white);
        this.priorityLabel.setBackground(Color.blue);

        // Set background color
        titlePanel.setBackground(Color.blue);
        // Both panels are set to blue so the added label, also with a blue background, blends in.
        titleLabel.setBackground(Color.blue);

        // Install child component
        titlePanel.add(this.priorityLabel);

        // Layout components
        setScaledBounds(titleLabel,
                       5,
                       3,
                       dialogWidth - 10,
                       35);
        setScaledBounds(subtitleLabel,
                       5,
                       35,
                       dialogWidth - 10,
                       20);
        // The three rows stack at y 3, 35 and 55 with a 5 pixel margin on each side.
        setScaledBounds(this.priorityLabel,
                       5,
                       55,
                       dialogWidth - 10,
                       20);
    }

    /**
     * Initializes the dialog box.
     */
    public void
        init(String imgIconPath,
             LineBorder border,
             String messageText,
             String confirmText,
             String cancelText,
             int quantity)
    {
        // Build the text: For %QUANTITY credits, move this song to the top
        String text =
            Res.getMessageText("SONG_PRIORITY_DIALOG_6");

        // Replace the "total credits" wording with the shorter one
        if (text.equals("For {0} total credits, make this song play next?"))
        {
            // Only this exact English wording is shortened; a translated message passes through
            // unchanged.
            text =
                    "For {0} credits, make this song play next?";

        }

        // Every "{0}" in the text is replaced with the quantity in decimal, for example 3 gives
        // "For 3 credits, make this song play next?".
        text =
                text.replace("{0}",
                             Integer.toString(quantity));

        // Update information
        subtitleLabel.setText(text);

        // Supercall
        super.init(imgIconPath,
                   border,
                   messageText,
                   confirmText,
                   cancelText);
    }

    @Override
    public void
        setVisible(int result,
                   boolean visible)
    {
        // Supercall
        super.setVisible(visible);

        // Cleanup runs only when the dialog is hidden: it records the result, stops the timer and
        // returns focus to the main frame.
        if(!visible)
        {
            // Not on top
            setAlwaysOnTop(false);

            // Set result
            value = result;

            // Stop timer
            timer.stop();

            // Return focus to main application
            MP3Jukeboxx.mainFrame.requestFocus();
        }
    }

    @Override
    public void
        initLanguageElements()
    {
        super.initLanguageElements();
        titleLabel.setText(Res.getMessageText("SONG_PRIORITY_DIALOG_1"));

        this.priorityLabel.setText(Res.getMessageText("SONG_PRIORITY_DIALOG_2"));
    }

}
