package com.talsarel.jukeanator.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Does type-ahead searching on the search entry field of the search screen.
class TypeAheadKeyListener extends KeyAdapter
{
    final MP3Jukeboxx jukebox;

    TypeAheadKeyListener(MP3Jukeboxx jukeboxx)
    {
        jukebox = jukeboxx;
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
        // The flag is read on every key, so switching it takes effect at once without removing the
        // listener.
        if (MP3Jukeboxx.bUseTypeAheadSearch)
        {
            char keyPressed = e.getKeyChar();
            // Enter is not treated as search text. The typed character is appended because the
            // field's text may not include it yet when keyTyped runs.
            if (keyPressed != '\n')
            {
                String search_string = jukebox.$Ni.getText();
                // Backspace and Delete have already changed the field when keyTyped runs.
                if (!Character.isISOControl(keyPressed))
                    search_string = search_string + keyPressed;
                // The search reruns on the whole field text for every key but Enter, not only on
                // the new character.
                jukebox.$Nf(search_string);
                // Focus is taken back after the search so later keystrokes still go into the
                // field.
                jukebox.$Ni.requestFocus();
            }
        }
    }
}
