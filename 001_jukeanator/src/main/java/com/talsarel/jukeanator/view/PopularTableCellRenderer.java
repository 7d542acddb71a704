package com.talsarel.jukeanator.view;

/**
 * Class that renders table cells for a popular song table.
 * 
 * <BR>
 * <BR>
 *         Classname: PopularTableCellRenderer
 *         <BR>
 *         <BR>
 *         Description:
 *         Class that renders table cells for a popular song table.
 */
public class PopularTableCellRenderer
    extends JukeboxEntryTableCellRenderer
{

    /**
     * Returns the column index used by this renderer.
     */
    @Override
    protected int
        getValueColumn()
    {
        // This renderer differs from its base class only in the column it reads, 7.
        return 7;
    }
}
