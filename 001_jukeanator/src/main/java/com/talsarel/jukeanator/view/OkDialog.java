package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Modal, undecorated notice with one OK button. On restriction messages, hidden left and right
 * buttons take an L/R sequence that can make getValue return 1000.
 */
public class OkDialog extends JDialog implements ActionListener
{
  public final static int OK_OPTION = 2;
  
  protected JPanel mainPanel;
  protected JPanel titlePanel;
  protected JLabel messageLabel;
  protected JLabel line2Label;
  protected JLabel line3Label;
  protected JPanel buttonPanel;
  protected JButton okButton;
  protected JButton leftButton;
  protected JButton rightButton;
  protected ImageIcon overrideIcon;
  protected boolean overrideEnabled = false;
  protected List overrideEntries = new ArrayList();
  protected ImageIcon okEnabledIcon;
  protected ImageIcon okPressedIcon;
  /**
   * Every way of closing leaves OK_OPTION unless the override sequence matched.
   */
  protected int value = OkDialog.OK_OPTION;
  protected javax.swing.Timer timer;  
  protected int elapsedTicks = 0;
  /**
   * This is one-second ticks, so about 45 seconds pass before the dialog closes itself as OK.
   */
  protected int timeoutTicks = 45;
  protected int dialogWidth = 480;
  protected int dialogHeight = 300;

  /**
   * Constructor. 
   * 
   * @param frame         Parent frame.
   */
  public OkDialog( JFrame frame )
  {
    super( frame, "JukeANator", true );

    getContentPane().setLayout( null );
    this.setResizable( false );
    this.setUndecorated( true );
    getContentPane().setForeground( Color.white );
    getContentPane().setBackground( Color.darkGray );
    
    // Create the various components that make up this dialog panel.

    // Create the main message panel (contains title panel).
    Font textFont = MP3Jukeboxx.$ah();

    mainPanel = new JPanel();
    mainPanel.setBackground( Color.darkGray );
    mainPanel.setForeground( Color.white );
    mainPanel.setBorder( MP3Jukeboxx.whiteLineBorder2pt );
    mainPanel.setLayout( null );
    getContentPane().add( mainPanel );
   
    // Create the "title" Panel.
    titlePanel = new JPanel();
    titlePanel.setBackground( Color.red );
    titlePanel.setForeground( Color.white );
    titlePanel.setBorder( MP3Jukeboxx.whiteLineBorder2pt );
    titlePanel.setLayout( null );
    mainPanel.add( titlePanel );
    
    // Create the main message title.
    messageLabel =  new AntiAliasedJLabel( Res.getMessageText( "SONG_CONFIRMATION_DIALOG_1" ) );
    messageLabel.setHorizontalAlignment( SwingConstants.CENTER );
    messageLabel.setOpaque( true );
    messageLabel.setFont( MP3Jukeboxx.$1g() );
    messageLabel.setForeground( Color.white );
    messageLabel.setBackground( Color.red );
    titlePanel.add( messageLabel );
    
    // Create the second line of text.
    line2Label = new AntiAliasedJLabel();  
    line2Label.setHorizontalAlignment( SwingConstants.CENTER );
    line2Label.setFont( textFont );
    line2Label.setForeground( Color.white );
    line2Label.setBackground( Color.darkGray );
    mainPanel.add( line2Label );
    
    // Create the third line of text.
    line3Label = new AntiAliasedJLabel();  
    line3Label.setHorizontalAlignment( SwingConstants.CENTER );
    line3Label.setFont( textFont );
    line3Label.setForeground( Color.white );
    line3Label.setBackground( Color.darkGray );
    mainPanel.add( line3Label );
 
    // Load several icons used on this dialog.
    okEnabledIcon = MP3Jukeboxx.renderEnabledButton( 50, 50, "OK" );
    okPressedIcon = MP3Jukeboxx.renderPressedButton( 50, 50, "OK" );
    // The override buttons use the same icon for normal, pressed and disabled states, so presses
    // give no visible feedback.
    overrideIcon = MP3Jukeboxx.loadIcon( "images/admin_black.gif", true );

    // Create the button panel.
    buttonPanel = new JPanel();
    buttonPanel.setBackground( Color.black );
    buttonPanel.setBorder( MP3Jukeboxx.grayLineBorder1pt );
    buttonPanel.setLayout( null );
    mainPanel.add( buttonPanel );


     // Create the OK button.
    okButton = new JButton();
    okButton.setName( "OkDialog okBtn" );
    okButton.setBackground( Color.black );
    okButton.addActionListener( this );
    okButton.setBorderPainted( false );
    okButton.setFocusPainted( false );
    okButton.setIcon( okEnabledIcon );
    okButton.setPressedIcon( okPressedIcon );
    buttonPanel.add( okButton );
    
    // Create the HIDDEN "left" override button.
    leftButton = new JButton();
    leftButton.setName( "Song PlayLimit Override" );
    leftButton.setForeground( Color.black );
    leftButton.setBackground( Color.black );
    leftButton.setIcon( overrideIcon );
    leftButton.setDisabledIcon( overrideIcon );
    leftButton.setPressedIcon( overrideIcon );
    leftButton.setBackground( Color.black );
    leftButton.addActionListener( this );
    leftButton.setBorderPainted( false );
    leftButton.setFocusPainted( false );
    buttonPanel.add( leftButton );
    
    // Create the HIDDEN "right" override button.
    rightButton = new JButton();
    rightButton.setName( "Song PlayLimit Override" );
    rightButton.setForeground( Color.black );
    rightButton.setBackground( Color.black );
    rightButton.setIcon( overrideIcon );
    rightButton.setDisabledIcon( overrideIcon  );
    rightButton.setPressedIcon( overrideIcon );
    rightButton.setBackground( Color.black );
    rightButton.addActionListener( this );
    rightButton.setBorderPainted( false );
    rightButton.setFocusPainted( false );
    buttonPanel.add( rightButton );
    
    // Adjust the dialog layout.
    layoutDialog();
    
    // Create the "timeout" timer.
    timer = new javax.swing.Timer( 1000, this );
  }
  
  //**************************************************************************
  /**
   * This method displays the dialog with the three lines of text supplied.
   * 
   * @param message      The first line of text.
   * @param line2        The second line of text.
   * @param line3        The third line of text.
   */
  public void init( String message, String line2, String line3 )
  {
    // Enable the override buttons only for restriction messages.
    overrideEnabled = false;
    // Entries from an earlier showing are cleared so that only presses made during this showing
    // count.
    overrideEntries.clear();
    String playLimit = Res.getMessageText( "SONG_PLAY_LIMIT_DIALOG_1" );
    String artistPlayLimit = Res.getMessageText( "ARTIST_PLAY_LIMIT_DIALOG_1" );
    String explicit = Res.getMessageText( "EXPLICIT_LYRICS_DIALOG_1" );
    // Overrides apply only when the title matches one of these restriction texts exactly.
    if ( message.equals( playLimit ) ||
         message.equals( "Genre Song Play Restriction" ) ||
         message.equals( explicit ) ||
         message.equals( artistPlayLimit ) )
    {
      overrideEnabled = true;
    }
    if ( message.equals( explicit ) )
    {
      titlePanel.setBackground( Color.blue );
      messageLabel.setBackground( Color.blue );
    }
    else
    {
      titlePanel.setBackground( Color.red );
      messageLabel.setBackground( Color.red );
    }
    
    // Set the message text.
    messageLabel.setText( message );   
    line2Label.setText( line2 );
    line3Label.setText( line3 );
    
    // Default return value is OK_OPTION.
    value = OkDialog.OK_OPTION;
    // The countdown restarts on each showing. The instance is reused, unlike KeyboardDialog.
    elapsedTicks = 0;
    
    // Start the "timeout" timer.
    timer.start();
    
    // Set "Always On Top" and "Display" the dialog.
    setAlwaysOnTop( true );
    // Modal: this call returns only after the dialog is hidden, so callers read getValue
    // afterwards.
    this.setVisible( true );
  }
  
//***********************************************************************************
  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed( ActionEvent event )
  {
    Object eventSource = event.getSource();
    if ( eventSource != timer && MP3Jukeboxx.bDebugMode && MP3Jukeboxx.bEnableSingleClickSelection ) {
      // The cast holds only because every non-timer source is one of the three buttons.
      MP3Jukeboxx.trace( "bProcessEnter=" + MP3Jukeboxx.bProcessEnter + " credits=" + MP3Jukeboxx.credits + " " + ((JButton)eventSource).getName() );
    }
    
    if ( eventSource == timer )
    {
      // This uses >=, so an already-passed count still closes the dialog.
      if ( ++elapsedTicks >= timeoutTicks )
      {
        timer.stop();
        value = OkDialog.OK_OPTION;
        setAlwaysOnTop( false );
        this.setVisible( false );
        MP3Jukeboxx.mainFrame.requestFocus();
      }
    }
    else if ( eventSource == okButton )
    {
      timer.stop();
      // If the dialog isn't overridable return the default
      // OK value. If it is enabled, check the user input and
      // set the appropriate return value.
      if ( !overrideEnabled )
      {
        value = OkDialog.OK_OPTION;
      }
      else
      {
        // Get the override key code (sequence of L/R presses).
        StringBuffer codeBuf = new StringBuffer( 16 );
        codeBuf.append( "[" );
        codeBuf.append( MP3Jukeboxx.songPlayLimitOverridePattern  );
        codeBuf.append( "]" );
        // The pattern is wrapped in brackets to match the form List.toString gives, and spaces are
        // removed from both sides. For example, L, R, L gives "[L,R,L]".
        String code = codeBuf.toString().trim().replace( " ", "" );
        
        // Get the user input.
        String userInput = overrideEntries.toString().replace( " ", "" );
        
        // Determine the return value depending up if the code matches.
        if ( userInput.equalsIgnoreCase( code ) )
        {
          // Return value of 1000 is ONLY used for overriding song play limits...
          value = 1000;
        }
        else
        {
          value = OkDialog.OK_OPTION;
        }
      }
      // Always-on-top is dropped before hiding so other windows aren't kept under later dialogs,
      // and focus returns to the main frame.
      setAlwaysOnTop( false );
      this.setVisible( false );
      MP3Jukeboxx.mainFrame.requestFocus();
    }
    else if ( overrideEnabled && eventSource == leftButton )
    {
      MP3Jukeboxx.trace( "L Button Pressed" );
      overrideEntries.add( "L" );
    }
    else if ( overrideEnabled && eventSource == rightButton )
    {
      MP3Jukeboxx.trace( "R Button Pressed" );
      overrideEntries.add( "R" );
    }
  }
  
  //**************************************************************************
  /**
   * This is a wrapper for {@link #setVisible( boolean )} that also sets the
   * return value. This method should be used instead of the default
   * Java setVisible method, as this one allows the return value to be set.
   * 
   * @param value     Dialog return value.
   * @param visible   true to display, false to hide the dialog.
   */
  public void setVisible( int value, boolean visible )
  {
    // The value is stored and the timer stopped only when hiding. Showing through this method does
    // not start the timer.
    if ( !visible )
    {
      this.value = value;
      timer.stop();
    }
    super.setVisible( visible );
  }
  
  /**
   * @return     Dialog return value.
   */
  public int getValue()
  {
    return this.value;
  }
  
  //**************************************************************************
  /**
   * Layout the components that make up this Dialog Panel.
   */
  protected void layoutDialog()
  {
    // Only the outer bounds are scaled here. The children get raw sizes, and setScaledBounds
    // scales them.
    int scaledWidth = (int)(dialogWidth * MP3Jukeboxx.dResizeFactor);
    int scaledHeight = (int)(dialogHeight * MP3Jukeboxx.dAspectRatio);
    setBounds( ( MP3Jukeboxx.screenWidth - scaledWidth ) / 2, ( MP3Jukeboxx.screenHeight - scaledHeight ) / 2, scaledWidth, scaledHeight );
    
    // These are base coordinates for a 480x300 layout. The OK button is centred at 215 and the
    // override buttons sit at each edge.
    setScaledBounds( mainPanel, 0, 0, dialogWidth, dialogHeight );
    setScaledBounds( titlePanel, 1, 1, dialogWidth - 2, 78 );
    setScaledBounds( messageLabel, 5, 25, dialogWidth - 10, 35 );
    setScaledBounds( line2Label, 10, 120, dialogWidth - 10, 30 );
    setScaledBounds( line3Label, 10, 150, dialogWidth - 10, 40 );
    setScaledBounds( buttonPanel, 1, dialogHeight - 65, dialogWidth - 2, 64 );
    setScaledBounds( okButton, 215, 7, 50, 50 );
    setScaledBounds( leftButton, 0, 7, 50, 50 );
    setScaledBounds( rightButton, 430, 7, 50, 50 );
  }

  /**
   * Sets the component bounds, scaled to the screen unless it is 1024x768.
   */
  protected void setScaledBounds( JComponent component, int x, int y, int width, int height )
  {
    if ( MP3Jukeboxx.screenWidth == 1024 && MP3Jukeboxx.screenHeight == 768 )
    {
      component.setBounds( x, y, width, height );      
    }
    else
    {
      component.setBounds( (int) ( x * MP3Jukeboxx.dResizeFactor ), (int) ( y * MP3Jukeboxx.dAspectRatio ), 
          (int) ( width * MP3Jukeboxx.dResizeFactor ), (int) ( height * MP3Jukeboxx.dAspectRatio ) );
    }
  }
  
  //******************************************************************************
  /**
   * This method initializes all LanguageSelectableElements for this View which will be used to
   * display GUI elements.
   */
  public void initLanguageElements()
  {
    messageLabel.setText( Res.getMessageText( "SONG_CONFIRMATION_DIALOG_1" ) );
    // These button names are built but never used. The OK icons are redrawn with the literal "OK"
    // text.
    String[] buttonNames = new String[]{ Res.getMessageText( "YES" ), Res.getMessageText( "NO" ), Res.getMessageText( "OK" ) };    
    okEnabledIcon = MP3Jukeboxx.renderEnabledButton( 50, 50, "OK" );
    okPressedIcon = MP3Jukeboxx.renderPressedButton( 50, 50, "OK" );
    okButton.setIcon( okEnabledIcon );
    okButton.setPressedIcon( okPressedIcon );
  }
}
