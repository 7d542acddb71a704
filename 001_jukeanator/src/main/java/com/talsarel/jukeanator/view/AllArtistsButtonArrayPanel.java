/*
 * Builds a two-row keyboard of 27 buttons, '#' then A to Z, placed at absolute positions. Each
 * button fires the caller's ActionListener with an action command made of ALL_ARTISTS_BUTTON_ARRAY
 * plus its character. Enabling the panel enables a button only when MyBasicSliderUI.KEY_MAP holds
 * a value other than -1 for its character, and disabling the panel turns every button off. The
 * buttons, characters and enabledStates arrays share the index order set in the constructor.
 */
package com.talsarel.jukeanator.view;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class AllArtistsButtonArrayPanel extends JPanel {
    private JButton[] buttons = new JButton[27];
    private char[] characters = new char[27];
    /**
     * Records the state last applied by setButtonEnabledStates, indexed like characters.
     */
    private boolean[] enabledStates = new boolean[27];
    /**
     * Keys are autoboxed Character values, not Strings, so lookups must pass a char or Character.
     */
    private Map buttonsByChar = new HashMap();

    public AllArtistsButtonArrayPanel(ActionListener handler, int width, int height) {
        super();
        // With a null layout, the panel does not size the buttons; each one gets fixed bounds in
        // createButton.
        setLayout(null);
        setBackground(Color.black);
        setForeground(Color.black);

        characters[0] = '#';
        characters[1] = 'A';
        characters[2] = 'B';
        characters[3] = 'C';
        characters[4] = 'D';
        characters[5] = 'E';
        characters[6] = 'F';
        characters[7] = 'G';
        characters[8] = 'H';
        characters[9] = 'I';
        characters[10] = 'J';
        characters[11] = 'K';
        characters[12] = 'L';
        characters[13] = 'M';
        characters[14] = 'N';
        characters[15] = 'O';
        characters[16] = 'P';
        characters[17] = 'Q';
        characters[18] = 'R';
        characters[19] = 'S';
        characters[20] = 'T';
        characters[21] = 'U';
        characters[22] = 'V';
        characters[23] = 'W';
        characters[24] = 'X';
        characters[25] = 'Y';
        characters[26] = 'Z';

        // Each row holds fourteen cells across the width, and there are two rows. For example,
        // width 1000 and height 100 give 71 by 50 cells.
        int cellWidth = width / 14;
        int cellHeight = height / 2;
        int x = 0;
        int y = 0;
        // Index 0 ('#') starts at x 5, and indexes 1 to 13 each step one cell right. Index 14
        // ('N') starts the second row half a cell in, so N to Z sit offset below the first row.
        // With 71-wide cells, '#' is at 5, 'A' at 76 and 'M' at 928, and 'N' is at x 35, y 50.
        for (int i = 0; i < characters.length; ++i) {
            if (i == 0) {
                x = 5;
                y = 0;
            } else if (i == 14) {
                x = (cellWidth / 2);
                y += cellHeight;
            } else {
                x += cellWidth;
            }
            buttons[i] = createButton(characters[i], x, y, cellWidth, cellHeight, handler);
            buttonsByChar.put(characters[i], buttons[i]);
        }
    }

    private JButton createButton(char c, int x, int y, int width, int height, ActionListener handler) {
        AntiAliasedJButton button = new AntiAliasedJButton();
        // The action command and the component name both end in the character, so a handler can
        // tell the buttons apart by suffix.
        button.setActionCommand(ALL_ARTISTS_BUTTON_ARRAY + c);
        button.setName(ALL_ARTISTS_BUTTON_ARRAY + c);
        button.setBorderPainted(false);
        button.setBackground(Color.black);
        // At 1024 by 768 the computed bounds are used as they are. Any other screen size scales x
        // and width by dResizeFactor and y and height by dAspectRatio, truncating to int.
        if (MP3Jukeboxx.screenWidth == 1024 && MP3Jukeboxx.screenHeight == 768) {
            button.setBounds(x, y, width, height);
        } else {
            button.setBounds((int) (((double) x) * MP3Jukeboxx.dResizeFactor), (int) (((double) y) * MP3Jukeboxx.dAspectRatio), (int) (((double) width) * MP3Jukeboxx.dResizeFactor), (int) (((double) height) * MP3Jukeboxx.dAspectRatio));
        }
        // The icons are rendered after setBounds because they are sized from the button's final
        // width and height.
        button.setIcon(MP3Jukeboxx.renderEnabledButton(button.getWidth(), button.getHeight(), Character.toString(c)));
        button.setDisabledIcon(MP3Jukeboxx.renderDisabledButton(button.getWidth(), button.getHeight(), Character.toString(c)));
        button.setPressedIcon(MP3Jukeboxx.renderPressedButton(button.getWidth(), button.getHeight(), Character.toString(c)));
        button.setEnabled(true);
        button.setFocusPainted(false);
        button.setBorderPainted(false);
        button.addActionListener(handler);
        add(button);
        return button;
    }

    /**
     * Does not call super, so the panel's own enabled flag stays unchanged and only the buttons
     * change. Enabling recomputes each button from KEY_MAP rather than simply turning all of them
     * on.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            setButtonEnabledStates();
        } else {
            disableButtons();
        }
    }

    private void disableButtons() {
        for (int i = 0; i < buttons.length; ++i) {
            buttons[i].setEnabled(false);
        }
    }

    /**
     * Looks up each character as a one-letter String in KEY_MAP and casts the value to Integer. A
     * button is enabled only if the key is present and its value is not -1, so a missing key also
     * disables it.
     */
    public void setButtonEnabledStates() {
        Integer ptr;
        String key;
        JButton button;
        boolean enabled;
        for (int i = 0; i < characters.length; ++i) {
            key = Character.toString(characters[i]);
            ptr = (Integer) MyBasicSliderUI.KEY_MAP.get(key);
            button = (JButton) buttonsByChar.get(characters[i]);
            enabled = false;
            if (ptr != null && ptr.intValue() != -1) {
                enabled = true;
            }
            button.setEnabled(enabled);
            enabledStates[i] = enabled;
        }
    }

    /**
     * The 'Q' button, for example, gets the action command and name ALL_ARTISTS_BUTTON_ARRAY_Q.
     */
    public static final String ALL_ARTISTS_BUTTON_ARRAY = "ALL_ARTISTS_BUTTON_ARRAY_";
}
