package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Logon of the owner or an admin before the admin screen opens. The password is checked against
 * the "OwnerPassword" and "AdminPassword" settings; an unset password never matches. When the
 * dialog is modal, the constructor returns only after the dialog is closed.
 */
public final class LogonDialog extends JDialog implements ActionListener
{
  private JLabel useridLabel;
  private JTextField useridField;
  private JLabel passwordLabel;
  private JPasswordField passwordField;
  private JButton okButton;
  private JButton cancelButton;

  /** true after a password matched. */
  private boolean state = false;

  /** "OWNER" or "ADMIN" after a password matched, else "". */
  private String mode = "";

  private int dialogWidth = 300;
  private int dialogHeight = 130;

  /**
   * Constructor.
   *
   * @param frame       Parent frame.
   * @param title       Dialog title.
   * @param modal       true to block until the dialog is closed.
   */
  public LogonDialog( JFrame frame, String title, boolean modal )
  {
    super( frame, title, modal );

    getContentPane().setLayout( null );
    setResizable( false );
    getContentPane().setBackground( Color.darkGray );

    useridLabel = new AntiAliasedJLabel( "User ID:" );
    useridLabel.setFont( MP3Jukeboxx.$7g() );
    useridLabel.setForeground( Color.white );
    getContentPane().add( useridLabel );

    useridField = new AntiAliasedJTextField( "" );
    useridField.setFont( MP3Jukeboxx.$7g() );
    getContentPane().add( useridField );

    passwordLabel = new AntiAliasedJLabel( "Password:" );
    passwordLabel.setFont( MP3Jukeboxx.$7g() );
    passwordLabel.setForeground( Color.white );
    getContentPane().add( passwordLabel );

    // Enter in the password field counts as OK.
    passwordField = new JPasswordField();
    passwordField.addActionListener( this );
    getContentPane().add( passwordField );

    okButton = new AntiAliasedJButton( Res.getMessageText( "OK" ) );
    okButton.setFont( MP3Jukeboxx.$7g() );
    okButton.addActionListener( this );
    getContentPane().add( okButton );

    cancelButton = new AntiAliasedJButton( Res.getMessageText( "CANCEL" ) );
    cancelButton.setFont( MP3Jukeboxx.$7g() );
    cancelButton.addActionListener( this );
    getContentPane().add( cancelButton );

    layoutDialog();

    // While the dialog shows, the Esc key does not toggle the admin screen.
    MP3Jukeboxx.bShowingDialog = true;
    // When modal, setVisible blocks until actionPerformed hides the dialog. bShowingDialog
    // therefore stays set for the whole logon, and the results are ready when the constructor
    // returns.
    setVisible( true );
    MP3Jukeboxx.bShowingDialog = false;
  }

  /**
   * Invoked when OK, Cancel or Enter in the password field is pressed.
   */
  public final void actionPerformed( ActionEvent event )
  {
    Object source = event.getSource();
    if ( source == okButton || source == passwordField )
    {
      String password = new String( passwordField.getPassword() );
      String ownerPassword = MP3Jukeboxx.properties.getProperty( "OwnerPassword" );
      String adminPassword = MP3Jukeboxx.properties.getProperty( "AdminPassword" );
      // The owner password is tested first, so if both settings hold the same password the mode is
      // OWNER. The user id takes no part in the check.
      if ( ownerPassword != null && ownerPassword.length() > 0 && password.equals( ownerPassword ) )
      {
        state = true;
        mode = "OWNER";
      }
      else if ( adminPassword != null && adminPassword.length() > 0 && password.equals( adminPassword ) )
      {
        state = true;
        mode = "ADMIN";
      }
      // A wrong password also closes the dialog, with state false; there is no retry inside the
      // dialog.
      setVisible( false );
    }
    else if ( source == cancelButton )
    {
      setVisible( false );
    }
  }

  /**
   * @return     true when the logon succeeded.
   */
  public boolean getState()
  {
    // state and mode are never reset, so one dialog serves one logon.
    return state;
  }

  /**
   * @return     The user id entered.
   */
  public String getUserid()
  {
    return useridField.getText();
  }

  /**
   * @return     "OWNER" or "ADMIN" after a successful logon.
   */
  public String getMode()
  {
    return mode;
  }

  /**
   * Layout the components that make up this dialog, centred on the screen.
   */
  private void layoutDialog()
  {
    // Width scales by dResizeFactor and height by dAspectRatio, and the casts truncate. Example: a
    // factor of 1.333 gives 300 * 1.333 = 399.9, so a width of 399.
    int scaledWidth = (int) ( dialogWidth * MP3Jukeboxx.dResizeFactor );
    int scaledHeight = (int) ( dialogHeight * MP3Jukeboxx.dAspectRatio );
    setBounds( ( MP3Jukeboxx.screenWidth - scaledWidth ) / 2, ( MP3Jukeboxx.screenHeight - scaledHeight ) / 2, scaledWidth, scaledHeight );

    MP3Jukeboxx.$Tb( useridLabel, 10, 10, 90, 20 );
    MP3Jukeboxx.$Tb( useridField, 100, 10, 180, 20 );
    MP3Jukeboxx.$Tb( passwordLabel, 10, 35, 90, 20 );
    MP3Jukeboxx.$Tb( passwordField, 100, 35, 180, 20 );
    MP3Jukeboxx.$Tb( okButton, 100, 65, 85, 25 );
    MP3Jukeboxx.$Tb( cancelButton, 195, 65, 85, 25 );
  }
}
