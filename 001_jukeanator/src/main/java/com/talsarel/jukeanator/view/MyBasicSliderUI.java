package com.talsarel.jukeanator.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * UI of the all-artists slider. Its 27 positions are the keys of KEY_ARRAY ('#' and 'A' to 'Z'),
 * and the thumb shows the letter under it, grayed out while IS_ENABLED is false.
 */
public class MyBasicSliderUI extends BasicSliderUI {

    public static final char[] KEY_ARRAY = { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

    /**
     * Key letter (as a String) to the number of the first CD filed under it. A letter with no CD has
     * no entry. Filled in key order, so the values run alphabetically.
     */
    public static Map KEY_MAP = new LinkedHashMap();

    /** The letter currently under the thumb. */
    public static char VALUE = '#';

    public static boolean IS_ENABLED = true;

    public MyBasicSliderUI(JSlider slider) {
        super(slider);
    }

    public static void reset() {
        // IS_ENABLED is left as it is. Only the key map and the thumb letter start over.
        KEY_MAP.clear();
        VALUE = '#';
    }

    /**
     * Returns the slider position of the given key, 0 ('#') for a character not in KEY_ARRAY.
     */
    public static int getIndexForChar(char c) {
        for (int i = 0; i < KEY_ARRAY.length; i++) {
            // The input is upper-cased before comparing, so 'a' and 'A' both give 1, and '#' gives
            // 0.
            if (KEY_ARRAY[i] == Character.toUpperCase(c)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The thumb is a square as high as the slider, so a letter fits in it.
     */
    @Override
    protected Dimension getThumbSize() {
        return new Dimension(slider.getHeight(), slider.getHeight());
    }

    @Override
    public void paintThumb(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(IS_ENABLED ? Color.white : Color.gray);
        // The 6, 6 are the corner arc width and height in pixels.
        g.fillRoundRect(thumbRect.x, thumbRect.y, thumbRect.width - 1, thumbRect.height - 1, 6, 6);

        String text = Character.toString(VALUE);
        g.setFont(MP3Jukeboxx.font12pt);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(Color.black);
        // Centers the letter. The x offset leaves equal space on both sides. A baseline at (height
        // + ascent - descent) / 2 centers the glyph box: height 20, ascent 12, descent 3 gives y +
        // 14.
        g.drawString(text, thumbRect.x + (thumbRect.width - fm.stringWidth(text)) / 2,
                thumbRect.y + (thumbRect.height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
