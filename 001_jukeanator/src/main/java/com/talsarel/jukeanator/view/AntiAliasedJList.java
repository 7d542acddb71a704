/*
 * JList that turns antialiasing on before the normal paint. The constructors accept no data, an
 * item array or a ListModel, each passed straight to JList.
 */
package com.talsarel.jukeanator.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JList;
import javax.swing.ListModel;

public final class AntiAliasedJList extends JList {
    public AntiAliasedJList() {
        super();
    }

    public AntiAliasedJList(Object[] items) {
        super(items);
    }

    public AntiAliasedJList(ListModel model) {
        super(model);
    }

    @Override
	public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
