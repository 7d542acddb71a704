package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.Res;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * On-screen keyboard of the search screen. Its keys type into the text field it is bound to; the
 * search itself is started by the screen's GO button. The key rows follow KeyboardDialog.
 */
public final class KeyboardPanel extends JPanel implements ActionListener
{
  /** Text field the keys type into. */
  private JTextField textField;

  /** Key names. */
  private String[] row1 = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };
  /**
   * Thirteen letter keys at keySize 60 need 780 pixels, the widest row. row1 needs 600, and row4,
   * at 180 per key, needs 720.
   */
  private String[] row2 = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m" };
  private String[] row3 = { "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
  private String[] row4 = { "shift", "space", "backsp", "clear" };

  /**
   * Base key size in pixels for a 1024x768 screen; the keys of row4 are three keys wide.
   */
  private int keySize = 60;

  /** true while shift has switched the letter keys to upper case. */
  private boolean upperCase = false;

  /** The "clear" key, the only one whose label comes from the language resources. */
  private JButton clearKey;

  /**
   * Constructor. The bounds are for a 1024x768 screen and are scaled like every other component.
   *
   * @param x           Horizontal position.
   * @param y           Vertical position.
   * @param width       Panel width.
   * @param height      Panel height.
   * @param textField   Text field the keys type into.
   */
  public KeyboardPanel( int x, int y, int width, int height, JTextField textField )
  {
    this.textField = textField;

    setLayout( null );
    // Not opaque: the panel overlaps the search screen's buttons, which stay on top of it.
    setOpaque( false );
    MP3Jukeboxx.$Tb( this, x, y, width, height );

    int rowY = 0;
    addKeyRow( row1, width, rowY, keySize );
    rowY += keySize;
    addKeyRow( row2, width, rowY, keySize );
    rowY += keySize;
    addKeyRow( row3, width, rowY, keySize );
    rowY += keySize;
    // Every row is keySize tall, so the four rows fill 240 pixels from the top of the panel.
    addKeyRow( row4, width, rowY, keySize * 3 );
  }

  /**
   * Adds one row of keys, centred in the panel width.
   */
  private void addKeyRow( String[] keys, int width, int y, int keyWidth )
  {
    // Example: width 800 and row2 give (800 - 780) / 2 = 10, so keys start at x 10, 70, …, 730. A
    // width under 780 gives a negative start and cuts off both ends of that row.
    int x = ( width - keys.length * keyWidth ) / 2;
    for ( int i = 0; i < keys.length; i++ )
    {
      add( createKey( keys[ i ], x, y, keyWidth, keySize ) );
      x += keyWidth;
    }
  }

  /**
   * Creates a single key button. The action command is the key name, the label may differ.
   */
  private JButton createKey( String name, int x, int y, int width, int height )
  {
    JButton key = new AntiAliasedJButton();
    key.setText( name );
    key.setActionCommand( name );
    // Only the label changes. The action command stays "clear", so actionPerformed matches it in
    // every language.
    if ( name.equals( "clear" ) )
    {
      clearKey = key;
      key.setText( Res.getMessageText( "CLEAR" ) );
    }
    key.setForeground( Color.lightGray );
    key.setBackground( Color.black );
    key.setFont( MP3Jukeboxx.$7g() );
    key.setFocusPainted( false );
    // Not focusable, so clicking a key leaves the focus where it was.
    key.setFocusable( false );
    MP3Jukeboxx.$Tb( key, x, y, width, height );
    key.addActionListener( this );
    return key;
  }

  /**
   * Invoked when a key is pressed.
   */
  public final void actionPerformed( ActionEvent event )
  {
    MP3Jukeboxx.iElapsedUserInactivity = 0;
    String key = event.getActionCommand();
    String text = textField.getText();
    if ( key.equals( "clear" ) )
    {
      textField.setText( "" );
    }
    else if ( key.equals( "space" ) )
    {
      textField.setText( text + " " );
    }
    else if ( key.equals( "backsp" ) )
    {
      if ( text.length() > 0 )
      {
        textField.setText( text.substring( 0, text.length() - 1 ) );
      }
    }
    else if ( key.equals( "shift" ) )
    {
      // Shift works as a lock: typing letters leaves it on until it is pressed again or $ad is
      // called.
      upperCase = !upperCase;
      setKeyCase( upperCase );
    }
    else
    {
      // Appends at the end whatever the caret position; letters come in the case the keys
      // currently show.
      textField.setText( text + key );
    }
  }

  /**
   * Sets the letter keys to upper or lower case.
   */
  private void setKeyCase( boolean toUpperCase )
  {
    for ( Component component : getComponents() )
    {
      // Only JButtons may be added to this panel; any other child makes this cast throw
      // ClassCastException.
      JButton key = (JButton) component;
      String command = key.getActionCommand();
      if ( command.length() == 1 && Character.isLetter( command.charAt( 0 ) ) )
      {
        command = toUpperCase ? command.toUpperCase() : command.toLowerCase();
        key.setActionCommand( command );
        key.setText( command );
      }
    }
  }

  /**
   * Resets the keyboard after a search: the letter keys go back to lower case.
   */
  public void $ad()
  {
    upperCase = false;
    setKeyCase( false );
  }

  /**
   * Re-labels the keys after a language switch.
   */
  public void initLanguageElements()
  {
    clearKey.setText( Res.getMessageText( "CLEAR" ) );
  }
}
