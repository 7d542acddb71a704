/*
 * Shows the same read-only rows as the top-CDs table, but column 0 holds each CD's size instead of
 * its position, and every other column is delegated to the parent model.
 */
package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.utils.IntegerFactory;

import java.util.List;

public class DudCdFinderTableModel extends TopCdsTableModel
{
   private static final long serialVersionUID = 1L;
   public DudCdFinderTableModel( List list )
   {
      super( list );
   }
   /**
    * The cast runs before the switch, so every row must be a CDEntry even when the column is
    * delegated.
    */
   public Object getValueAt( int inRow, int column )
   {
      CDEntry cdEntry = (CDEntry)dataList.get( inRow );
      switch( column )
      {
         case 0:
            return IntegerFactory.create( cdEntry.getSize() );
         default:
            return super.getValueAt( inRow, column );
      }
   }
   /**
    * Only the column 0 header changes here; all other headers are resolved further up the
    * superclass chain.
    */
   public String getColumnName( int column )
   {
      switch( column )
      {
         case 0:
            return "Size";
         default:
            return super.getColumnName( column );
      }
   }
}
