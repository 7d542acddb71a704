/*
 * Presents search results as a read-only two-column Swing table, where each row is a
 * PlayListEntry. Column 0 shows the entry's CD number, and column 1 shows a "track-artist-song"
 * label. Rows come straight from the held list in its order. setDataList swaps that list, and
 * clear empties it in place. Listener registration is ignored, and text cells are built in one
 * reused StringBuffer.
 */
package com.talsarel.jukeanator.model;

import com.talsarel.jukeanator.model.TreeMgr.PlayListEntry;
import com.talsarel.jukeanator.utils.Res;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class SearchTableModel extends AbstractTableModel
{
   private static final long serialVersionUID = 1L;
   protected List dataList;
   protected int columnCount = 2;
   protected StringBuffer sb = new StringBuffer( 128 );
   
   /**
    * Creates a new set of data model.
    */
   public SearchTableModel()
   {
      // Starting with an empty list lets getRowCount return 0 before any results are set.
      dataList = new ArrayList();
   }
   public SearchTableModel( List inDataList )
   {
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
   public void clear()
   {
      this.dataList.clear();
   }
   public int getRowCount()
   {
      return dataList.size();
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
            return Res.getMessageText( "SEARCH_COLUMN_1" );
         case 1:
            // This reuses the popular table's track/artist/song header key, so both tables show
            // the same caption.
            return Res.getMessageText( "POPULAR_COLUMN_TRACK_ARTIST_SONG" );
         default:
            throw new IllegalStateException( "Unsupported column index: " + column );
      }
   }
   public Class getColumnClass( int columnIndex )
   {
      switch( columnIndex )
      {
         case 0:
            return String.class;
         case 1:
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
    * Listeners are not stored, so events fired by the inherited fire methods notify nobody.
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
      PlayListEntry ple = (PlayListEntry)dataList.get( rowIndex );
      switch( columnIndex )
      {         
         case 0:
            // With a remote data source and lt of at most 1, the CD number is left blank
            // for CDs that are not downloaded yet.
            if( MP3Jukeboxx.lt > 1 ||
                !MP3Jukeboxx.bUseRemoteDataSource ||
                ple.getParentCd().isDownloaded() )
            {
               // Any one of the three conditions is enough. Because the checks short-circuit, the
               // parent CD's download state is read only when neither flag already allows the
               // number.
               return ple.getParentCd().getCDNumber(); 
            }
            return "";
         case 1:
            sb.setLength( 0 );
            // The buffer is cleared first because it is shared across calls. An entry with track 3
            // gives "3-" followed by the artist, a dash and the song.
            sb.append( ple.getTrackNumAsString() ).append( "-" ).append( ple.getArtist() ).append( "-" ).append( ple.getSong() );
            return sb.toString();
         default:
            // Returns the whole PlayListEntry for a column index beyond the two shown.
            return dataList.get( rowIndex );
      }
   }
}
