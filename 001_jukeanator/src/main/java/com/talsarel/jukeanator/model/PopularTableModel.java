/*
 * Presents jukebox statistics as a read-only seven-column Swing table over a list of JukeboxEntry
 * rows that the caller supplies. The rows are shown in list order, so any ranking comes from how
 * the caller sorted the list. Columns show the rank, plays, age, plays per day, style, CD and a
 * track or artist label. The CD column's header and contents both depend on
 * MP3Jukeboxx.bEnableSingleClickSelection. A single StringBuffer is reused to build the text
 * cells.
 */
package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.model.TreeMgr.CDEntry;
import com.talsarel.jukeanator.model.TreeMgr.JukeboxEntry;
import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * This table model is used to display the MP3 jukeboxx statistics in a table format.
 */
public class PopularTableModel extends AbstractTableModel
{
   private static final long serialVersionUID = 1L;
   protected List dataList;
   /**
    * A value of -1 means no limit; any other value caps the visible rows, as getRowCount shows.
    */
   protected int rowCount = -1;
   protected int columnCount = 7;
   /**
    * This buffer is shared by every getValueAt call, so each text cell clears it first and copies
    * out its text with toString before returning.
    */
   protected StringBuffer sb = new StringBuffer( 128 );
   
   /**
    * Creates a new set of data model.
    * @param inDataList A set of data.
    * @param rowCount The number of rows to display in the table.
    * If -1, display all rows.
    */
   public PopularTableModel( List inDataList,
                             int rowCount )
   {
      this.rowCount = rowCount;
      // The list is kept by reference and not copied, so later changes the caller makes to the
      // list show up here.
      this.dataList = inDataList;
   }
   /**
    * Reset the data in this model.
    * @param inDataList Set the data list.
    */
   public void setDataList( List inDataList )
   {
      this.dataList = inDataList;
   }
   /**
    * Sets the max number of rows to display.
    * @param rowCount.
    */
   public void setRowCount( int rowCount )
   {
      this.rowCount = rowCount;
   }
   /**
    * Removes elements from the list.
    */
   public void clear()
   {
      // Empties the caller's own list in place, because the model holds that same list.
      this.dataList.clear();
   }
   public int getRowCount()
   {
      int dataListSize = dataList.size();
      // The cap applies only when it is set and does not exceed the data. For example, rowCount 10
      // with 25 entries shows 10 rows, while rowCount 10 with 5 entries shows all 5.
      if( rowCount != -1 &&
          rowCount <= dataListSize )
      {
         return rowCount;
      }
      return dataListSize;
   }
   public int getColumnCount()
   {
      return columnCount;
   }
   public List getDataList()
   {
      return dataList;
   }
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
            // This header follows the same flag that decides whether the cell includes the CD
            // number.
            if( MP3Jukeboxx.bEnableSingleClickSelection )
            {
               return Res.getMessageText( "POPULAR_COLUMN_CD_TITLE" );
            }
            return Res.getMessageText( "POPULAR_COLUMN_CD" );
         case 6:
            return Res.getMessageText( "POPULAR_COLUMN_TRACK_ARTIST_SONG" );
         default:
            // The range 0–6 matches columnCount, so a table that asks only for columns below
            // getColumnCount never reaches this.
            throw new IllegalStateException( "Unsupported column index: " + column );
      }
   }
   public Class getColumnClass( int columnIndex )
   {
      switch( columnIndex )
      {
         case 0:
            return Integer.class;
         case 1:
            return Integer.class;
         case 2:
            return Integer.class;
         case 3:
            return Double.class;
         case 4:
            return String.class;
         case 5:
            return String.class;
         case 6:
            return String.class;
         default:
            throw new IllegalStateException( "Unsupported column index: " + columnIndex );
      }
   }
   public boolean isCellEditable( int row, int column )
   {
      return false;
   }
   public void setValueAt( Object aValue,
                           int rowIndex,
                           int columnIndex )
   {
   }
   /**
    * Registrations are discarded and never stored, so events fired through the inherited fire
    * methods reach no listener.
    */
   public void addTableModelListener( TableModelListener l )
   {
   }
   public void removeTableModelListener( TableModelListener l )
   {
   }
   public Object getValueAt( int rowIndex,
                             int columnIndex )
   {
      JukeboxEntry jbe = (JukeboxEntry)dataList.get( rowIndex );
      switch( columnIndex )
      {         
         case 0:
            // The rank is 1-based and comes from the row position, not from the entry.
            return IntegerFactory.create( rowIndex + 1 );
         case 1:
            return IntegerFactory.create( jbe.getPaidCnt() );
         case 2:
            return IntegerFactory.create( jbe.getAge() );
         case 3:
            int age = jbe.getAge();
            int cnt = jbe.getPaidCnt();
            // The result stays 0.0 when there are no plays. With plays but an age of 0, the count
            // itself is used. Otherwise it is count/age, for example 9 plays at age 4 gives 2.25.
            double playsPerDay = 0;
            if( cnt > 0 )
            {
               if( age == 0 )
               {
                  playsPerDay = cnt;
               }
               else
               {
                  playsPerDay = (double)cnt / (double)age;
               }
            }
            return playsPerDay;
         case 4:
            return jbe.getGenre();
         case 5:
            sb.setLength( 0 );
            // Without single-click selection the cell reads "number-title", for example
            // "12-Title". With single-click selection it shows the title alone.
            if( !MP3Jukeboxx.bEnableSingleClickSelection )
            {
               sb.append( jbe.getCDNumber() ).append( "-" );
            }
            sb.append( jbe.getCDTitle() );
            return sb.toString();
         case 6:
            sb.setLength( 0 );
            // A playlist entry gives "track-artist-song". Any other entry is cast to CDEntry and
            // shows only the artist, so a JukeboxEntry of some other type would throw
            // ClassCastException.
            if( jbe instanceof PlayListEntry )
            {
               PlayListEntry ple = (PlayListEntry)jbe;
               sb.append( ple.getTrackNumAsString() ).append( "-" ).append( ple.getArtist() ).append( "-" ).append( ple.getSong() );
            }
            else
            {
               CDEntry cde = (CDEntry)jbe;
               sb.append( cde.getArtist() );
            }
            return sb.toString();
         default:
            // Returns the whole entry for an index outside the displayed columns.
            return dataList.get( rowIndex );
      }
   }
}
