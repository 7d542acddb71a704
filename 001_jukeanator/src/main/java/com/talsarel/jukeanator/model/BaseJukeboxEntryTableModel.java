package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.utils.Res;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Base of the top CDs, top songs and dud CD finder tables: seven columns over a list of jukebox
 * entries. Subclasses supply the cells; a column past 6 gives the entry itself.
 */
public abstract class BaseJukeboxEntryTableModel extends AbstractTableModel
{
   private static final long serialVersionUID = 1L;
   /**
    * The caller's list itself is kept, not a copy, and every call reads it again, so the table
    * shows the list's current contents.
    */
   protected List dataList;
   /**
    * Shared buffer reused by getValueAt; each call resets its length first.
    */
   protected StringBuffer sb = new StringBuffer( 128 );

   public BaseJukeboxEntryTableModel( List list )
   {
      this.dataList = list;
   }
   public List getDataList()
   {
      return dataList;
   }
   public int getRowCount()
   {
      return dataList.size();
   }
   public int getColumnCount()
   {
      // Must stay in step with the cases of getColumnName and getColumnClass.
      return 7;
   }
   /**
    * The names must differ, because DudCDFinder looks the columns up by name.
    */
   public String getColumnName( int column )
   {
      switch( column )
      {
         case 0:
            return Res.getMessageText( "POPULAR_COLUMN_RANK" );
         case 1:
            return Res.getMessageText( "POPULAR_COLUMN_NUMBER_OF_PLAYS" );
         case 2:
            return Res.getMessageText( "POPULAR_COLUMN_AGE" );
         case 3:
            return Res.getMessageText( "POPULAR_COLUMN_PLAYS_PER_DAY" );
         case 4:
            return Res.getMessageText( "POPULAR_COLUMN_STYLE" );
         case 5:
            return Res.getMessageText( "POPULAR_COLUMN_CD" );
         case 6:
            return Res.getMessageText( "POPULAR_COLUMN_TRACK_ARTIST_SONG" );
         default:
            // Indexes outside 0 to 6 throw.
            throw new IllegalStateException( "Unsupported column index: " + column );
      }
   }
   public Class getColumnClass( int columnIndex )
   {
      switch( columnIndex )
      {
         case 0:
         case 1:
         case 2:
            // Number classes let JTable sort and right-align these columns as numbers rather than
            // as text.
            return Integer.class;
         case 3:
            return Double.class;
         default:
            return String.class;
      }
   }
   public boolean isCellEditable( int row, int column )
   {
      return false;
   }
}
