package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Dialog box that displays copyright information on public performance licensing.
 * 
 * <BR>
 * <BR>
 *         Classname: PaidPerformanceLicenseDialog
 *         <BR>
 *         <BR>
 *         Description:
 *         This class displays copyright information that jukeboxes must display on startup.
 */
public final class PaidPerformanceLicenseDialog
    extends JDialog
    implements ActionListener
{

    // Attributes

    /** The Swing label that displays the "This jukebox is licensed to: " label. */
    private JLabel licensedToLabel = null;

    /** The Swing label that displays what jukebox and location this jukebox is licensed to. */
    private JLabel customerLocationLabel = null;

    /** The Swing label that displays the disclaimer (line 1). */
    private JLabel disclaimerLine1 = null;

    /** The Swing label that displays the disclaimer (line 2). */
    private JLabel disclaimerLine2 = null;

    /** The Swing label that displays the disclaimer (line 3). */
    private JLabel disclaimerLine3 = null;

    /** The Swing label that displays the disclaimer (line 4). */
    private JLabel disclaimerLine4 = null;

    /** The Swing label that displays the disclaimer (line 5). */
    private JLabel disclaimerLine5 = null;

    /** The Swing label that displays the ASCAP logo. */
    private JLabel ascapLogo = null;

    /** The Swing label that displays the SESAC logo. */
    private JLabel sesacLogo = null;

    /** The Swing label that displays the BMI logo. */
    private JLabel bmiLogo = null;

    /** The Swing label that displays the "ASCAP Account:" caption. */
    private JLabel ascapAccountLabel = null;

    /** The Swing label that displays the "SESAC Account:" caption. */
    private JLabel sesacAccountLabel = null;

    /** The Swing label that displays the "BMI Account:" caption. */
    private JLabel bmiAccountLabel = null;

    /** The Swing label that displays the ASCAP account number. */
    private JLabel ascapAccountNumber = null;

    /** The Swing label that displays the SESAC account number. */
    private JLabel sesacAccountNumber = null;

    /** The Swing label that displays the BMI account number. */
    private JLabel bmiAccountNumber = null;

    /** The Swing button used to accept the information and close the dialog box. */
    private JButton okButton = null;

    /** The timer used to hide the dialog after 1 minute. */
    private Timer timer;

    /** The number of seconds we've elapsed on the screen. */
    private int elapsedSeconds;

    /** The number of seconds to wait for user input before autohiding the dialog. */
    private int timeoutSeconds = 60;

    /** The width of the available portion of the screen. */
    private int screenWidth = MP3Jukeboxx.availableScreenWidth;

    /** The height of the available portion of the screen. */
    private int screenHeight = MP3Jukeboxx.availableScreenHeight;

    /** The width of the dialog box, in pixels. */
    private int dialogWidth = 530;

    /** The height of the dialog box, in pixels. */
    private int dialogHeight = 380;

    // Methods

    /**
     * Constructs the dialog box.
     * 
     * @param frame Owner frame of the dialog.
     * @param title Dialog title.
     */
    public PaidPerformanceLicenseDialog(final JFrame frame,
                                        final String title)
    {
        // Supercall
        super(frame, title, true);

        // No layout manager
        getContentPane().setLayout(null);

        // Not resizable
        setResizable(false);

        // Colors
        getContentPane().setForeground(Color.white);
        // With a null layout, every child needs explicit bounds; layoutComponents() supplies them
        // before the dialog is shown.
        getContentPane().setBackground(Color.black);

        // Create and initialize visual components:
        // Jukebox customer name/location label
        this.licensedToLabel =
            new AntiAliasedJLabel("This jukebox is licensed to:",
                                  SwingConstants.CENTER);
        this.licensedToLabel.setFont(MP3Jukeboxx.font12pt);

        this.licensedToLabel.setForeground(Color.white);
        this.licensedToLabel.setBackground(Color.black);

        getContentPane().add(this.licensedToLabel);

        // Customer / location
        this.customerLocationLabel =
            new AntiAliasedJLabel(MP3Jukeboxx.customerName + " / "
                                  + MP3Jukeboxx.locationName,
                                  SwingConstants.CENTER);
        this.customerLocationLabel.setFont(MP3Jukeboxx.font12pt);
        this.customerLocationLabel.setForeground(Color.white);
        this.customerLocationLabel.setBackground(Color.black);

        getContentPane().add(this.customerLocationLabel);

        // Create disclaimer labels...
        this.disclaimerLine1 =
            new AntiAliasedJLabel("Certain performances of copyrighted musical works on this coin-operated digital jukebox",
                                  SwingConstants.CENTER);

        this.disclaimerLine2 =
            new AntiAliasedJLabel("are licensed by ASCAP, BMI or SESAC.  Any unauthorized reproduction, publication, further",
                                  SwingConstants.CENTER);

        this.disclaimerLine3 =
            new AntiAliasedJLabel("distribution or public exhibition of materials played on this jukebox, in whole or in parts, is",
                                  SwingConstants.CENTER);

        this.disclaimerLine4 =
            new AntiAliasedJLabel("strictly prohibited.  Any unauthorized use will subject the offender to civil liability and",
                                  SwingConstants.CENTER);

        this.disclaimerLine5 =
            new AntiAliasedJLabel("criminal prosecution.", SwingConstants.CENTER);

        // Line 1
        this.disclaimerLine1.setFont(MP3Jukeboxx.font12pt);
        this.disclaimerLine1.setForeground(Color.white);
        this.disclaimerLine1.setBackground(Color.black);
        getContentPane().add(this.disclaimerLine1);

        // Line 2
        this.disclaimerLine2.setFont(MP3Jukeboxx.font12pt);
        this.disclaimerLine2.setForeground(Color.white);
        this.disclaimerLine2.setBackground(Color.black);
        getContentPane().add(this.disclaimerLine2);

        // Line 3
        this.disclaimerLine3.setFont(MP3Jukeboxx.font12pt);
        this.disclaimerLine3.setForeground(Color.white);
        this.disclaimerLine3.setBackground(Color.black);
        getContentPane().add(this.disclaimerLine3);

        // Line 4
        this.disclaimerLine4.setFont(MP3Jukeboxx.font12pt);
        this.disclaimerLine4.setForeground(Color.white);
        this.disclaimerLine4.setBackground(Color.black);
        getContentPane().add(this.disclaimerLine4);

        // Line 5
        this.disclaimerLine5.setFont(MP3Jukeboxx.font12pt);
        this.disclaimerLine5.setForeground(Color.white);
        this.disclaimerLine5.setBackground(Color.black);
        getContentPane().add(this.disclaimerLine5);

        // ASCAP logo
        this.ascapLogo = new JLabel("", SwingConstants.CENTER);
        this.ascapLogo.setVerticalAlignment(SwingConstants.BOTTOM);
        this.ascapLogo.setIcon(MP3Jukeboxx.loadIcon("images/ascap_logo.gif"));
        this.ascapLogo.setForeground(Color.white);
        this.ascapLogo.setBackground(Color.black);
        getContentPane().add(this.ascapLogo);

        // SESAC logo
        this.sesacLogo = new JLabel("", SwingConstants.CENTER);
        this.sesacLogo.setVerticalAlignment(SwingConstants.BOTTOM);
        this.sesacLogo.setIcon(MP3Jukeboxx.loadIcon("images/sesac_logo.gif"));
        this.sesacLogo.setForeground(Color.white);
        this.sesacLogo.setBackground(Color.black);
        getContentPane().add(this.sesacLogo);

        // BMI logo
        this.bmiLogo = new JLabel("", SwingConstants.CENTER);
        this.bmiLogo.setVerticalAlignment(SwingConstants.BOTTOM);
        this.bmiLogo.setIcon(MP3Jukeboxx.loadIcon("images/bmi_logo.gif"));
        this.bmiLogo.setForeground(Color.white);
        this.bmiLogo.setBackground(Color.black);

        getContentPane().add(this.bmiLogo);

        // ASCAP
        this.ascapAccountLabel =
            new AntiAliasedJLabel("ASCAP Account:", SwingConstants.CENTER);
        this.ascapAccountLabel.setFont(MP3Jukeboxx.font12pt);
        this.ascapAccountLabel.setForeground(Color.white);
        this.ascapAccountLabel.setBackground(Color.black);
        getContentPane().add(this.ascapAccountLabel);

        // SESAC
        this.sesacAccountLabel =
            new AntiAliasedJLabel("SESAC Account:", SwingConstants.CENTER);
        this.sesacAccountLabel.setFont(MP3Jukeboxx.font12pt);
        this.sesacAccountLabel.setForeground(Color.white);
        this.sesacAccountLabel.setBackground(Color.black);
        getContentPane().add(this.sesacAccountLabel);

        // BMI
        this.bmiAccountLabel =
            new AntiAliasedJLabel("BMI Account:", SwingConstants.CENTER);
        this.bmiAccountLabel.setFont(MP3Jukeboxx.font12pt);
        this.bmiAccountLabel.setForeground(Color.white);
        this.bmiAccountLabel.setBackground(Color.black);
        getContentPane().add(this.bmiAccountLabel);

        // ASCAP number
        this.ascapAccountNumber =
            new AntiAliasedJLabel(MP3Jukeboxx.ascapAccountNumber,
                                  SwingConstants.CENTER);
        this.ascapAccountNumber.setFont(MP3Jukeboxx.font10pt);
        this.ascapAccountNumber.setForeground(Color.white);
        this.ascapAccountNumber.setBackground(Color.black);
        getContentPane().add(this.ascapAccountNumber);

        // SESAC number
        this.sesacAccountNumber =
            new AntiAliasedJLabel(MP3Jukeboxx.sesacAccountNumber,
                                  SwingConstants.CENTER);
        this.sesacAccountNumber.setFont(MP3Jukeboxx.font10pt);
        this.sesacAccountNumber.setForeground(Color.white);
        this.sesacAccountNumber.setBackground(Color.black);
        getContentPane().add(this.sesacAccountNumber);

        // BMI number
        this.bmiAccountNumber =
            new AntiAliasedJLabel(MP3Jukeboxx.bmiAccountNumber,
                                  SwingConstants.CENTER);

        this.bmiAccountNumber.setFont(MP3Jukeboxx.font10pt);
        this.bmiAccountNumber.setForeground(Color.white);
        this.bmiAccountNumber.setBackground(Color.black);
        getContentPane().add(this.bmiAccountNumber);

        // Button captions passed to the button renderer
        String[] labels = new String[3];
        // The button renderer receives all three captions, not just OK. Keep this array and the
        // caption passed in for OK in step if the renderer output is meant to match sibling
        // buttons.
        labels[0] = Res.getMessageText("YES");
        labels[1] = Res.getMessageText("NO");
        labels[2] = Res.getMessageText("OK");

        // OK button
        this.okButton = new JButton();
        // The enabled and pressed icons are built at 50x50 to match the 50x50 bounds given to
        // okButton in layoutComponents().
        this.okButton.setIcon(MP3Jukeboxx.renderEnabledButton(50,
                                                              50,
                                                              Res.getMessageText("OK"),
                                                              labels));

        this.okButton.setPressedIcon(MP3Jukeboxx.renderPressedButton(50,
                                                                     50,
                                                                     Res.getMessageText("OK"),
                                                                     labels));
        this.okButton.setBorderPainted(false);
        this.okButton.setFocusPainted(false);
        this.okButton.addActionListener(this);
        this.okButton.setBackground(Color.black);
        getContentPane().add(this.okButton);

        // Layout components
        layoutComponents();

        // Create countdown timer
        this.timer = new Timer(1000, this);
    }

    /**
     * Displays the dialog box.
     */
    public void
        init()
    {
        // Start the timer...
        this.timer.start();

        // Display the dialog...
        setVisible(true);
    }

    /**
     * This method responds to clicks on the OK button and to timer ticks.
     * 
     * @param ev An ActionEvent that describes an event that happened to a component.
     */
    @Override
    public final void
        actionPerformed(final ActionEvent ev)
    {
        // Get event source
        Object s = ev.getSource();

        // Timer ticks and OK clicks both arrive here, so the source decides which path runs. The
        // timer fires every 1000 ms, so elapsedSeconds counts whole seconds the dialog has been
        // shown.
        if(s == this.timer)
        {
            // Another second gone by...
            this.elapsedSeconds++;

            // Have 60 secs elapsed?...
            if(this.elapsedSeconds == this.timeoutSeconds)
            {
                // 60 secs elapsed. Hide dialog box...
                this.timer.stop();
                // The comparison is equality, so the dialog hides on exactly the 60th tick.
                // elapsedSeconds is never reset, so a second init() on the same instance keeps
                // counting past 60 and the timeout never fires again.
                setVisible(false);
            }
        }
        else if(s == this.okButton)
        {
            // User has acknowledged the message. Hide dialog box...
            this.timer.stop();
            // The timer is stopped before hiding; if it were left running, later ticks would keep
            // counting and could call setVisible(false) on a dialog shown again afterwards.
            setVisible(false);
        }
    }

    /**
     * This method sizes the dialog and places the components on it.
     */
    private final void
        layoutComponents()
    {
        // Layout
        // =====================================================================================
        // Licensed to label
        // Customer/Location
        // =====================================================================================
        // DISCLAIMER_1
        // DISCLAIMER_2
        // DISCLAIMER_3
        // DISCLAIMER_4
        // DICLAIMER_5
        // =====================================================================================
        // ASCAP LOGO SESAC LOGO BMI LOGO
        // ASCAP ACCT <> SESAC ACCT <> BMI ACCT
        // =====================================================================================
        // OK BUTTON

        // ***************************************************************
        // Set the size of this dialog box
        // This is calculated (rather than hardcoded) to support custom screen resolutions
        // ***************************************************************

        // Resize the dialog for the screen size
        this.dialogWidth =
            (int)(this.dialogWidth * MP3Jukeboxx.dResizeFactor);
        // The width is scaled by dResizeFactor but the height by dAspectRatio. For example, a
        // factor of 1.5 turns 530 into 795, and the cast truncates any fraction. This runs once
        // from the constructor; calling it again would scale the already scaled fields a second
        // time.
        this.dialogHeight =
            (int)(this.dialogHeight * MP3Jukeboxx.dAspectRatio);

        // The dialog is centred in the available screen area. If the scaled size is larger than
        // the screen, the origin goes negative and the dialog spills past both edges, which the
        // comment below accepts.
        setBounds((this.screenWidth - this.dialogWidth) / 2,
                  (this.screenHeight - this.dialogHeight) / 2,
                  this.dialogWidth,
                  this.dialogHeight);

        // Place components...
        // ***************************************************************
        // This dialog is heavily based on assumption of what will fit on the screen.
        // There's not much smarts in terms of whether the user's resolution is too small to show
        // all the elements on this dialog. But, generally, it's OK to support the case where this
        // fits or slightly exceeds the contents of the screen.
        // ***************************************************************

        // Labels
        placeComponent(this.licensedToLabel, 3, 20, 519, 15);
        // Coordinates here are in the unscaled 530x380 design space. Each text row is 15 high, so
        // lines sit 15 apart; the gap from 50 to 70 separates the customer block from the
        // disclaimer.
        placeComponent(this.customerLocationLabel, 3, 35, 519, 15);
        placeComponent(this.disclaimerLine1, 3, 70, 519, 15);
        placeComponent(this.disclaimerLine2, 3, 85, 519, 15);
        placeComponent(this.disclaimerLine3, 3, 100, 519, 15);
        placeComponent(this.disclaimerLine4, 3, 115, 519, 15);
        placeComponent(this.disclaimerLine5, 3, 130, 519, 15);

        // Logos
        placeComponent(this.ascapLogo, 110, 150, 100, 100);
        // The logos sit 110 apart (100 wide plus a 10 gap). Centring the middle column on 270
        // matches the centre of the 519-wide text rows starting at 3 (3 + 519/2 is about 262), so
        // the group lies slightly right of centre.
        placeComponent(this.sesacLogo, 220, 150, 100, 100);
        placeComponent(this.bmiLogo, 330, 150, 100, 100);

        // Logo labels
        placeComponent(this.ascapAccountLabel, 110, 250, 100, 15);
        placeComponent(this.sesacAccountLabel, 220, 250, 100, 15);
        placeComponent(this.bmiAccountLabel, 330, 250, 100, 15);

        // Account #s
        placeComponent(this.ascapAccountNumber, 110, 265, 100, 15);
        placeComponent(this.sesacAccountNumber, 220, 265, 100, 15);
        placeComponent(this.bmiAccountNumber, 330, 265, 100, 15);

        // Acknowledge button
        placeComponent(this.okButton, 245, 300, 50, 50);
    }

    /**
     * Utility method for easy layout of components in the dialog.
     * 
     * @param c Component to be placed.
     * @param x X coordinate of the component.
     * @param y Y coordinate of the component.
     * @param w Width of component.
     * @param h Height of component.
     */
    private final void
        placeComponent(final JComponent c,
                       final int x,
                       final int y,
                       final int w,
                       final int h)
    {
        // Every placement goes through this one helper, presumably so positions are adapted to the
        // screen in one place; no bounds are set directly in this class.
        MP3Jukeboxx.$Tb(c, x, y, w, h);
    }

    /**
     * This is the main routine of the PaidPerformanceLicenseDialog class.
     * It instances the dialog, and displays it. This is useful for testing this class by
     * itself.
     */
    public static void
        main(String[] argv)
    {
        // The dialog is modal, so init() blocks here until it is hidden by OK or the timeout. Only
        // then is focus requested on the main frame.
        try
        {
            // Create formatted date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Today's date is placed in the title only to fill it for a standalone run; it is not
            // an actual expiry date.
            StringBuffer sb = new StringBuffer();
            sb.append("Expires: ");
            sb.append(sdf.format(new Date()));
            sb.append(" Public Performance Licensing");

            // Instance the license dialog box
            PaidPerformanceLicenseDialog pcd =
                    new PaidPerformanceLicenseDialog(new JFrame(),
                                                     sb.toString());

            // Display the dialog
            pcd.init();

            // Kludge
            // Ensure main window has focus
            MP3Jukeboxx.mainFrame.requestFocus();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
