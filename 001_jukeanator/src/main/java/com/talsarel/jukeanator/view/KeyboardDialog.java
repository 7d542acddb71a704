/*
 * An on-screen keyboard in a modal dialog collects a line of text, such as a singer name. The
 * constructor lays out a text field and eight rows of buttons with absolute positions. init() sets
 * the shared MP3Jukeboxx.bShowingDialog flag, starts a one-second timer and shows the dialog. The
 * call blocks until the dialog is hidden by Enter, Cancel or a timeout. One actionPerformed serves
 * both the timer and every key, and the caller reads the result afterwards with
 * getTextFieldText().
 */
package com.talsarel.jukeanator.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public final class KeyboardDialog extends JDialog implements ActionListener
{
  /**
   * The counter is static, so it is shared by every dialog instance. Each Cancel takes the next
   * number: 1, then 2, and so on.
   */
  private static int unknownSingerCount = 1;
  private static Color enterColor = new Color( 0, 128, 0 );
  
  /** Text entry field. */
  private JTextField textField;
  
  /** Key names. */
  private String[] row1 = { "a", "b", "c", "d", "e", "f" };
  private String[] row2 = { "g", "h", "i", "j", "k", "l" };
  private String[] row3 = { "m", "n", "o", "p", "q", "r" };
  private String[] row4 = { "s", "t", "u", "v", "w", "x" };
  private String[] row5 = { "y", "z", "1", "2", "3", "4" };
  private String[] row6 = { "5", "6", "7", "8", "9", "0" };
  /**
   * Rows with three keys use double-width keys. Three keys of 100 pixels span the same 300 pixels
   * as the six-key rows.
   */
  private String[] row7 = { "clear", "space", "backsp" };
  private String[] row8 = { "shift", "Enter", "Cancel" };

  private int keySize = 50;
  
  /** The panel containing all the keys. */
  private JPanel keyPanel;
  
  /** Timer variables. */
  private javax.swing.Timer timer; 
  private int elapsedTicks; 
  /**
   * The timer ticks every 1000 ms, so 60 ticks closes the dialog after about one minute.
   */
  private int timeoutTicks = 60;
  
  /** Dimensions. */
  private int dialogWidth = 335;
  /**
   * These are the unscaled base sizes. layoutDialog overwrites them with scaled values, so it must
   * run only once per instance.
   */
  private int dialogHeight = 475;
  
  //**************************************************************************
  /**
   * Constructor
   * 
   * @param frame       Parent frame.
   * @param title       Dialog title.
   */
  public KeyboardDialog( JFrame frame, String title )
  {
    // The dialog is modal, so setVisible(true) in init does not return until the dialog is hidden.
    super( frame, title, true );
 
    // With a null layout, every component appears only where its setBounds call places it.
    getContentPane().setLayout( null );
    this.setResizable( false );
    getContentPane().setForeground( Color.white );
    getContentPane().setBackground( Color.black );
    
    // Create the panel containing all the keys.
    keyPanel = createKeyPanel();
    getContentPane().add( keyPanel );
    
    // Create the text entry field.
    textField = new AntiAliasedJTextField( "" );
    textField.setFont( MP3Jukeboxx.$ah() );
    textField.setForeground( Color.black );
    textField.setBackground( Color.white );
    textField.setHorizontalAlignment( SwingConstants.RIGHT );
    getContentPane().add( textField );
    
    // Adjust the dialog layout.
    layoutDialog();
    
    // Create the "timeout" timer.
    timer = new javax.swing.Timer( 1000, this );
  }

  /**
   * Creates the panel holding all rows of keys.
   * 
   * @return     The key panel.
   */
  private JPanel createKeyPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout( null );
    panel.setForeground( Color.white );
    panel.setBackground( Color.black );
    
    // Each row sits keySize pixels below the one before. The eighth row therefore starts at y =
    // 350 before scaling.
    int y = 0;
    addKeyRow( panel, row1, y );
    
    y += keySize;
    addKeyRow( panel, row2, y );
    
    y += keySize;
    addKeyRow( panel, row3, y );
    
    y += keySize;
    addKeyRow( panel, row4, y );  
    
    y += keySize;
    addKeyRow( panel, row5, y );
    
    y += keySize;
    addKeyRow( panel, row6, y );
    
    y += keySize;
    addKeyRow( panel, row7, y );
    
    y += keySize;
    addKeyRow( panel, row8, y );
    
    return panel;
  }
  
  /**
   * Adds one row of keys to the panel. Rows of three keys get double width keys.
   * 
   * @param panel       The key panel.
   * @param buttons     Key names of the row.
   * @param y           Vertical position of the row.
   */
  private void addKeyRow( JPanel panel, String[] buttons, int y )
  {
    int x = 0;
    for ( int i = 0; i < buttons.length; i++ )
    {
      if ( buttons.length == 3 )
      {
        panel.add( createKey( buttons[ i ], x, y, keySize * 2, keySize ) );
        x += ( keySize * 2 );
      }
      else
      {
        panel.add( createKey( buttons[ i ], x, y, keySize, keySize ) );
        x += keySize;
      }
    }
  }
  
  /**
   * Creates a single key button.
   * 
   * @param name        Key name.
   * @return            The key button.
   */
  private JButton createKey( String name, int x, int y, int width, int height )
  {
    JButton key = new AntiAliasedJButton();
    key.setText( name );
    if ( name.equalsIgnoreCase( "enter" ) )
    {
      key.setForeground( Color.white );
      key.setBackground( enterColor );
      key.setFont( MP3Jukeboxx.$5g() );
    }
    else if ( name.equalsIgnoreCase( "cancel" ) )
    {
      key.setForeground( Color.white );
      key.setBackground( Color.red );
      key.setFont( MP3Jukeboxx.$5g() );
    }
    else
    {
      key.setForeground( Color.lightGray );
      key.setBackground( Color.black );
      key.setFont( MP3Jukeboxx.$7g() );
    }
    // At 1024x768 the base coordinates are used as they are. Otherwise horizontal values scale by
    // dResizeFactor and vertical values by dAspectRatio. With the factor of 1366/1024 set in main,
    // a key at x=100 with width 50 becomes x=133 with width 66.
    if ( MP3Jukeboxx.screenWidth == 1024 && MP3Jukeboxx.screenHeight == 768 )
    {
      key.setBounds( x, y, width, height );
    }
    else
    {
      key.setBounds( (int) ( x * MP3Jukeboxx.dResizeFactor ), (int) ( y * MP3Jukeboxx.dAspectRatio ), 
          (int) ( width * MP3Jukeboxx.dResizeFactor ), (int) ( height * MP3Jukeboxx.dAspectRatio ) );
    }
    key.setFocusPainted( false );
    // Every key shares this dialog as its listener. actionPerformed tells the keys apart by their
    // action command, which for a JButton defaults to its text.
    key.addActionListener( this );
    return key;
  }
  
  /**
   * This method initializes and displays the dialog.
   */
  public void init()
  {
    // Indicate that we're showing a dialog.
    MP3Jukeboxx.bShowingDialog = true;
    
    // Start the "timeout" timer.
    timer.start();
    
    // Display the dialog.
    this.setVisible( true );
  }
  
  /**
   * Invoked when an action occurs.
   */
  public final void actionPerformed( ActionEvent event )
  {
    // The timer and the keys report to the same listener, so the event source decides which case
    // applies.
    if ( event.getSource() == timer )
    {
      // Has the timeout been reached?
      if ( ++elapsedTicks == timeoutTicks )
      {
        timer.stop();
        this.setVisible( false );
        MP3Jukeboxx.bShowingDialog = false;
      }
    }
    else
    {
      // The action command follows the current label, so after shift the letters arrive in upper
      // case. All comparisons ignore case, so the control keys still match after toggling.
      String key = event.getActionCommand();
      String text = textField.getText();
      if ( key.equalsIgnoreCase( "clear" ) )
      {
        textField.setText( "" );
      }
      else if ( key.equalsIgnoreCase( "space" ) )
      {
        textField.setText( text + " " );
      }
      else if ( key.equalsIgnoreCase( "backsp" ) )
      {
        int lastPos = text.length();
        // Backspace on an empty field does nothing.
        if ( lastPos > 0 )
        {
          String newText = text.substring( 0, lastPos-1 );
          textField.setText( newText );
        }
      }
      else if ( key.equalsIgnoreCase( "shift" ) )
      {
        toggleKeyCase();                      
      }
      else if ( key.equalsIgnoreCase( "enter" ) )
      {
        timer.stop();
        this.setVisible( false );
        MP3Jukeboxx.bShowingDialog = false;
      }
      else if ( key.equalsIgnoreCase( "cancel" ) )
      {
        // Cancel does not leave the field empty: it stores a numbered placeholder name. The
        // post-increment makes the first one "Unknown Singer #1".
        textField.setText( "Unknown Singer #" + unknownSingerCount++ );
        timer.stop();
        this.setVisible( false );
        MP3Jukeboxx.bShowingDialog = false;
      }
      else
      {
        // Every other key, including letters and digits, appends its label to the field.
        textField.setText( text + key );
      }
     }    
  }
  
  /**
   * Toggles the case of all keys except "Enter" and "Cancel".
   */
  private void toggleKeyCase()
  {
    Component[] components = keyPanel.getComponents();
    for ( int i = 0; i < components.length; i++ )
    {
      Component component = components[ i ];
      if ( component instanceof JButton )
      {
        JButton key = (JButton) component;
        String oldKey = key.getActionCommand();
        String newKey;
        // The case is decided by the first character only. "clear" becomes "CLEAR", and digits
        // stay unchanged because isLowerCase('1') is false. The label must be non-empty, which
        // holds for all the keys.
        if ( Character.isLowerCase( oldKey.charAt( 0 ) ) )
        {
          newKey = oldKey.toUpperCase();
        }
        else
        {
          newKey = oldKey.toLowerCase();
        }
        // "Enter" would toggle to "enter". The case-insensitive check skips Enter and Cancel, so
        // their labels and commands never change.
        if ( !newKey.equalsIgnoreCase( "Enter" ) && !newKey.equalsIgnoreCase( "Cancel" ) )
        {
          key.setActionCommand( newKey );
          key.setText( newKey );
        }
      }
    }
  }
                  
  /**
   * @return     The text entered by the user.
   */
  public String getTextFieldText()
  {
    return textField.getText();
  }
  
  //**************************************************************************
  /**
   * Layout the components that make up this Dialog Panel.
   */
  private final void layoutDialog()
  {
    // Scaling uses the shared factors. With main's values, the width becomes (int)(335 * 1.334) =
    // 446 and the height stays 475.
    dialogWidth = (int)(dialogWidth * MP3Jukeboxx.dResizeFactor);
    dialogHeight = (int)(dialogHeight * MP3Jukeboxx.dAspectRatio);
    // This centres the dialog in the available screen area.
    setBounds( ( MP3Jukeboxx.availableScreenWidth - dialogWidth ) / 2, ( MP3Jukeboxx.availableScreenHeight - dialogHeight ) / 2, dialogWidth, dialogHeight );
    // The text field is 200 pixels wide and starts at half the dialog width minus 100, which
    // centres it. Its size is not scaled.
    setComponentBounds( textField, ( ( dialogWidth / 2 ) - 100 ), 10, 200, 25 );
    setComponentBounds( keyPanel, 20, 40, dialogWidth - 20, dialogHeight - 20 );
  }

  private final void setComponentBounds( JComponent component, int x, int y, int width, int height )
  {
    component.setBounds( x, y, width, height);
  }
  
  //**************************************************************************
  // MAIN
  //**************************************************************************
  public static void main( String[] args )
  {
    // The constructor reads these shared values, so main sets them before creating the dialog to
    // simulate a 1366x768 screen.
    MP3Jukeboxx.availableScreenWidth = 1366;
    MP3Jukeboxx.availableScreenHeight = 768;
    MP3Jukeboxx.dResizeFactor = 1366d / 1024d;
    MP3Jukeboxx.dAspectRatio = 1d;
    
    try
    {
      KeyboardDialog dialog = new KeyboardDialog( new JFrame(), "Enter Karaoke Singer Name:" );
      // init blocks until Enter, Cancel or the timeout hides the dialog, so the print below shows
      // the final text.
      dialog.init();
    
      System.out.println( "Singer Name: [" + dialog.getTextFieldText() + "]" );
      
      // The explicit exit ends the program even though the parent JFrame is never disposed.
      Runtime.getRuntime().exit( 0 );
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }    
  }
}
