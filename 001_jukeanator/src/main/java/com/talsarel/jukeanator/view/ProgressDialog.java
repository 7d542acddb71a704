package com.talsarel.jukeanator.view;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * A modal, fixed-size progress bar that closes when the count reaches maxValue or when Stop is
 * pressed.
 */
public class ProgressDialog
    extends JDialog
{

    /** The Swing label object that displays the message in the progress dialog. */
    private JLabel messageLabel = null;

    /** The Swing button that stops the progress dialog from advancing. */
    private JButton stopButton = null;

    /** The Swing progress bar component. */
    private JProgressBar progressBar = null;

    /**
     * This is the maximum value of the progress. When this value of reached, the progress bar will
     * quit.
     */
    private int maxProgress;

    /** This is the value of the progress bar as it currently stands. */
    private int currentProgress;

    /** Set to <CODE>true</CODE> if the user closes the progress dialog by pressing the stop button. */
    public static boolean userPressedStop = false;

    /**
     * This is the constructor of the progress dialog.
     * 
     * @param parent The Frame that is the parent of the progress dialog.
     * @param title The title to display in the dialog box.
     * @param maxValue This is the value at which the dialog will hide.
     */
    public ProgressDialog(final Frame parent, final String title, final int maxValue)
    {
        // Supercall
        super(parent, true);
        // The dialog is modal, so making it visible blocks the caller; progress updates must come
        // from another thread or from event handlers.
        setTitle(title);

        // Content pane
        Container con = getContentPane();

        // No layout mgr
        con.setLayout(null);

        // Set the value of the maxiumin progress.
        ProgressDialog.this.maxProgress = maxValue;

        // Message
        ProgressDialog.this.messageLabel = new JLabel();
        con.add(ProgressDialog.this.messageLabel);

        // Progress bar
        ProgressDialog.this.progressBar = new JProgressBar();
        ProgressDialog.this.progressBar.setMinimum(0);
        // maxValue becomes the bar's upper bound, so the bar is full exactly when currentProgress
        // reaches maxProgress, which is also when the dialog closes.
        ProgressDialog.this.progressBar.setMaximum(ProgressDialog.this.maxProgress);
        ProgressDialog.this.progressBar.setValue(0);
        ProgressDialog.this.progressBar.setBackground(Color.white);
        ProgressDialog.this.progressBar.setForeground(Color.blue);
        con.add(ProgressDialog.this.progressBar);
        // Stop button
        ProgressDialog.this.stopButton = new JButton();
        ProgressDialog.this.stopButton.setText("Stop");
        ProgressDialog.this.stopButton.setMnemonic('S');
        ProgressDialog.this.stopButton.addActionListener(new ActionListener()
        {

            @Override
            public void
                actionPerformed(ActionEvent ev)
            {
                // A null message is the signal for a stop press. It sets the shared stop flag, and
                // updateProgress then disposes of the dialog.
                updateProgress(null);
            }
        });
        con.add(ProgressDialog.this.stopButton);

        layoutComponents();
    }

    /**
     * This method advances the progress of the progress bar by one progress bar unit.
     * 
     * @param message The message to be displayed in the label of the progress dialog.
     */
    public void
        updateProgress(final String message)
    {
        // A null message means the stop button was pressed
        if(message == null)
        {
            // User has hit stop button. Don't advance progress, and hide this dialog.
            ProgressDialog.userPressedStop = true;
        }

        // Increment current progress
        this.currentProgress++;

        // userPressedStop is static and is never reset in this class, so after one stop every
        // ProgressDialog closes on its first update. The check uses ==, so with maxValue set to 0
        // or a negative value progress never matches it and only Stop ends the dialog.
        if((this.currentProgress == this.maxProgress) || (ProgressDialog.userPressedStop == true))
        {
            // We've hit the wall. Hide and dispose of the assets.
            setVisible(false);
            // After dispose() the dialog should not be reused; a fresh one is needed for each run.
            dispose();
        }
        else
        {
            // Have not hit the wall yet. Update the progress bar...
            this.progressBar.setValue(this.currentProgress);

            // ... and the message label
            this.messageLabel.setText(message);
        }
    }

    /**
     * This method lays out the GUI components in the dialog.
     */
    protected void
        layoutComponents()
    {
        // Get current screen resolution
        int screenWidth = MP3Jukeboxx.availableScreenWidth;
        int screenHeight = MP3Jukeboxx.availableScreenHeight;

        // This is the affected area
        int width = 512;
        int height = 128;

        // Now place components...
        this.messageLabel.setBounds(20, 10, width - 100, 30);
        // The bar spans the width minus the 20 pixel margins on both sides: 512 - 40 = 472.
        this.progressBar.setBounds(20, 40, width - 40, 20);
        this.stopButton.setBounds(width - 80, 65, 60, 25);

        // Set size and position...
        setBounds((screenWidth - width) / 2,
                  (screenHeight - height) / 2,
                  width,
                  height);
    }

}
