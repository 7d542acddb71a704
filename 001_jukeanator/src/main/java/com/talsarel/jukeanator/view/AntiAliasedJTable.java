/*
 * JTable that turns on antialiasing before the normal paint. The constructors either create an
 * empty table or wrap the given TableModel.
 */
package com.talsarel.jukeanator.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public final class AntiAliasedJTable extends JTable {
    public AntiAliasedJTable() {
        super();
    }

    public AntiAliasedJTable(TableModel model) {
        super(model);
    }

    @Override
	public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
