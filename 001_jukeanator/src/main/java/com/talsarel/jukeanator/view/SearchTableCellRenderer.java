package com.talsarel.jukeanator.view;

/**
 * The cell renderer used in the search table.
 */
public class SearchTableCellRenderer extends JukeboxEntryTableCellRenderer {
	/**
	 * The search table model returns the row's entry from column 2.
	 */
	@Override
	protected int getValueColumn() {
		return 2;
	}
}
