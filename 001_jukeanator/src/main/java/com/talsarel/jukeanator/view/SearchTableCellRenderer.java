package com.talsarel.jukeanator.view;

/**
 * The cell renderer used in the search table.
 */
public class SearchTableCellRenderer extends JukeboxEntryTableCellRenderer {
	/**
	 * Search results show at most two rows of text per cell.
	 */
	@Override
	protected int getMaxRows() {
		return 2;
	}
}
