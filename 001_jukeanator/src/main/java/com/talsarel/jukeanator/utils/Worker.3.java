package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import java.io.PrintStream;
import java.util.ArrayList;

class Worker extends WebServer implements Runnable {

   
   
   /**
    * Appends a two by two grid of CDs, starting at the given CD pointer.
    */
   private void $Jc(StringBuffer content_screen, int startCdPtr, int cw, int ch) {
      // Cells fill column-first: startCdPtr goes top left, +1 below it, +2 top right, +3 bottom
      // right. From 8 with max 9, the left column holds 8 and 9 and the right column is blank.
      int maxCdPtr = MP3Jukeboxx.mp3Jukeboxx.getMaxCdPtr();
      ArrayList<TreeMgr.CDEntry> cdList = MP3Jukeboxx.mp3Jukeboxx.getCdList();
      
      //
      // Get the four current CDs
      //
      TreeMgr.CDEntry nw_cd = cdList.get(startCdPtr);
      // A null here means the slot is past the end of the list; the table below writes a blank
      // cell for it.
      TreeMgr.CDEntry sw_cd = null;
      TreeMgr.CDEntry ne_cd = null;
      TreeMgr.CDEntry se_cd = null;
      
      // maxCdPtr is an inclusive last index, hence <= rather than <. The first CD has no such
      // check, so startCdPtr must already be a valid index into cdList.
      if (startCdPtr+1 <= maxCdPtr) {
         sw_cd = cdList.get(startCdPtr+1);
      }
      
      if (startCdPtr+2 <= maxCdPtr) {
         ne_cd = cdList.get(startCdPtr+2);
      }
      
      if (startCdPtr+3 <= maxCdPtr) {
         se_cd = cdList.get(startCdPtr+3);
      }
      
      
      
      
      //
      // Setup four juke box screen
      //
      content_screen.append("  <TABLE id='content_screen' WIDTH='100%' CELLSPACING='0' CELLPADDING='0'>");
      content_screen.append("    <TR>");
      // The northwest cell is always filled, since the first CD is fetched without a bounds check.
      content_screen.append("      <TD id='northwest_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
  
      
      
      //
      // Display four cds
      //
      $Ic("northwest_cd", nw_cd, cw, ch, content_screen);
      content_screen.append("      </TD>");
      content_screen.append("      <TD id='northeast_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
      // Empty slots still get their TD with the same id so the grid keeps its two by two shape and
      // the ids stay in place.
      if (ne_cd != null) {
         $Ic("northeast_cd", ne_cd, cw, ch, content_screen);
      } else {
         content_screen.append("         &nbsp;");
      }
      content_screen.append("      </TD>");
      content_screen.append("    </TR>");
      content_screen.append("    <TR>");
      content_screen.append("      <TD id='southwest_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
      if (sw_cd != null) {
         $Ic("southwest_cd", sw_cd, cw, ch, content_screen);
      } else {
         content_screen.append("         &nbsp;");
      }
      content_screen.append("      </TD>");
      content_screen.append("      <TD id='southeast_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
      if (se_cd != null) {
         $Ic("southeast_cd", se_cd, cw, ch, content_screen);
      } else {
         content_screen.append("         &nbsp;");
      }
      content_screen.append("      </TD>");
      
      
      
      //
      // Close Table
      //
      content_screen.append("    </TR>");
      content_screen.append("  </TABLE>");
   }

   
   /**
    * Writes the search screen with its results table and search controls.
    */
   private void $Kc(PrintStream out, int startResultPtr, int resultsPerPage) {
      
      out.println("  <TABLE id='content_screen' WIDTH='100%'CELLSPACING='0' CELLPADDING='0'>");
      out.println("    <TR>");
      out.println("      <TD WIDTH='35%' HEIGHT='100%'>");
      out.println("        <DIV id='search_results_table'>");
      
      // The results markup for the given start index and page size is placed inside
      // search_results_table, between the Up and Down buttons' column and the search controls.
      out.println($Ec(startResultPtr, resultsPerPage));
      
      out.println("        </DIV>");
      out.println("      </TD>");
      out.println("      <TD WIDTH='5%' VALIGN='MIDDLE' HEIGHT='100%'>");
      out.println("        &nbsp;<BR>");
      out.println("        <A id='search_page_up_btn' class='bluebutton' HREF='javascript:doButtonAction(\"search_page_up_btn\")'>Up</A>");
      out.println("        <P>&nbsp;</P>");
      out.println("        <A id='search_page_dn_btn' class='bluebutton' HREF='javascript:doButtonAction(\"search_page_dn_btn\")'>Down</A>");
      out.println("        &nbsp;<BR>");
      out.println("      </TD>");
      out.println("      <TD id='search_cd' VALIGN='TOP' WIDTH='60%' HEIGHT='100%'>");
      out.println("        <B><FONT COLOR='#FFFF00'>Search For:</FONT></B></BR>");
      out.println("        <INPUT id='search_textfield' CLASS='textinput' TYPE='text' SIZE='30' VALUE=''></BR>");
      out.println("        <A id='go_btn' class='bluebutton' HREF='javascript:doButtonAction(\"go_btn\")'>Go!</A>");
      out.println("        <A id='clear_btn' class='bluebutton' HREF='javascript:doButtonAction(\"clear_btn\")'>Clear</A>");
      out.println("        <A id='close_btn' class='bluebutton' HREF='javascript:doButtonAction(\"close_btn\")'>Close</A>");
      
      
      
      //
      // Add blank CD
      //
      out.println("        <DIV id='search_div'>");
      
      out.println("          &nbsp;");
      
      
      
      out.println("        </DIV>");
      out.println("      </TD>");
      out.println("    </TR>");
      out.println("  </TABLE>");
   }

   
   
   
   /**
    * Writes the popular screen: a scrolling results panel of the given size and its controls.
    */
   private void $Lc(int dw, int dh, PrintStream out) {
      
      out.println("  <TABLE id='content_screen' WIDTH='100%' CELLSPACING='0' CELLPADDING='0'>");
      out.println("    <TR>");
      out.println("      <TD WIDTH='100%' HEIGHT='190' COLSPAN='3'>");
      // dw and dh are written in as pixel sizes. With overflow set to auto, results larger than
      // that box scroll inside the panel rather than stretching the page.
      out.println("        <DIV ID=\"popularresultspanel\" STYLE=\"width:"+dw+"px;OVERFLOW: auto; height:"+dh+"px;OVERFLOW: auto; background-color: #333333; color: #FFFFFF;\">");
      // The popular results markup is printed inside the scrolling panel, so its size is bounded
      // by dw by dh.
      out.println($Fc());
      out.println("        </DIV>");
      out.println("      </TD>");
      out.println("    </TR>");
      
      
      
      out.println("    <TR>");
      out.println("      <TD WIDTH='40%' HEIGHT='225'>");
      out.println("        <TABLE WIDTH='100%' CELLSPACING='0' CELLPADDING='0' ALIGN='LEFT' VALIGN='MIDDLE'>");
      out.println("          <TR>");
      out.println("            <TD WIDTH='33%' HEIGHT='35'>");
      out.println("              &nbsp;<BR><B><FONT SIZE='+2'>&nbsp;View:</FONT></B><BR>&nbsp;");
      out.println("            </TD>");
      out.println("            <TD WIDTH='33%' HEIGHT='35'>");
      out.println("              &nbsp;<BR><B><FONT SIZE='+2'>Ranking:</FONT></B><BR>&nbsp;");
      out.println("            </TD>");
      out.println("            <TD WIDTH='34%' HEIGHT='35'>");
      out.println("              &nbsp;<BR><B><FONT SIZE='+2'>Display:</FONT></B><BR>&nbsp;");
      out.println("            </TD>");
      out.println("          </TR>");
      out.println("          <TR>");
      out.println("            <TD WIDTH='33%' HEIGHT='35' VALIGN='MIDDLE'>");
      out.println("              <IMG VALIGN='MIDDLE' id='img_song_view' BORDER='0' WIDTH='28' HEIGHT='17' SRC='/images/togglebutton.png'><B><FONT SIZE='+1' COLOR='#FFFF00'>");
      out.println("              &nbsp;Song</FONT></B>");
      out.println("            </TD>");
      out.println("            <TD WIDTH='33%' HEIGHT='35' VALIGN='MIDDLE'>");
      out.println("              <IMG VALIGN='BOTTOM' id='img_normal_ranking' BORDER='0' WIDTH='28' HEIGHT='17' SRC='/images/togglebutton.png'><B><FONT SIZE='+1' COLOR='#FFFF00'>");
      out.println("              <B><FONT SIZE='+1' COLOR='#FFFF00'>Normal</FONT></B>");
      out.println("            </TD>");
      out.println("            <TD WIDTH='34%' HEIGHT='35' VALIGN='MIDDLE'>");
      out.println("              <IMG VALIGN='MIDDLE' id='img_top100_display' BORDER='0' WIDTH='28' HEIGHT='17' SRC='/images/togglebutton.png'><B><FONT SIZE='+1' COLOR='#FFFF00'>");
      out.println("              <B><FONT SIZE='+1' COLOR='#FFFF00'>Top 100</FONT></B>");
      out.println("            </TD>");
      out.println("          </TR>");
      
      out.println("          <TR>");
      out.println("            <TD WIDTH='33%' HEIGHT='35'>");
      out.println("              <IMG id='img_cd_view' BORDER='0' WIDTH='28' HEIGHT='17' SRC='/images/togglebuttondisabled.png'><B><FONT SIZE='+1' COLOR='#FFFF00'>");
      out.println("              <B><FONT SIZE='+1' COLOR='#FFFF00'>&nbsp;CD</FONT></B>");
      out.println("            </TD>");
      out.println("            <TD WIDTH='33%' HEIGHT='35'>");
      out.println("              <IMG id='img_power_ranking' BORDER='0' WIDTH='28' HEIGHT='17' SRC='/images/togglebuttondisabled.png'><B><FONT SIZE='+1' COLOR='#FFFF00'>");
      out.println("              <B><FONT SIZE='+1' COLOR='#FFFF00'>Power</FONT></B>");
      out.println("            </TD>");
      out.println("            <TD WIDTH='34%' HEIGHT='35'>");
      out.println("              <IMG id='img_new_or_recent_view' BORDER='0' WIDTH='28' HEIGHT='17' SRC='/images/togglebuttondisabled.png'><B><FONT SIZE='+1' COLOR='#FFFF00'>");
      out.println("              <B><FONT SIZE='+1' COLOR='#FFFF00'>Recent Songs/New CDs</FONT></B>");
      out.println("            </TD>");
      out.println("          </TR>");
      // 
      // Add close button
      //
      out.println("          <TR>");
      out.println("            <TD COLSPAN='3' WIDTH='100%' ALIGN='LEFT' VALIGN='MIDDLE'>");
      out.println("              <A id='close_btn' class='bluebutton' HREF='javascript:doButtonAction(\"close_btn\")'>Close</A>");
      out.println("            </TD>");
      out.println("          </TR>");
      out.println("        </TABLE>");
      out.println("      </TD>");
      
      
      
      // 
      // Add popular drill down scroll buttons
      //
      out.println("      <TD WIDTH='10%' HEIGHT='225' ALIGN=MIDDLE>");
      out.println("        &nbsp;<BR>");
      out.println("        &nbsp;<BR>");
      out.println("        &nbsp;<BR>");
      out.println("        <A id='popular_page_up_btn' class='bluebutton' HREF='javascript:doButtonAction(\"popular_page_up_btn\")'>Up</A>&nbsp;&nbsp;");
      out.println("        &nbsp;<BR>");
      out.println("        &nbsp;<BR>");
      out.println("        <A id='popular_page_dn_btn' class='bluebutton' HREF='javascript:doButtonAction(\"popular_page_dn_btn\")'>Down</A>&nbsp;&nbsp;");
      out.println("      </TD>");
      
      
      // 
      // Add popular cd drill down
      //
      out.println("      <TD id='popular_cd' VALIGN='BOTTOM' WIDTH='50%' HEIGHT='100%'>");
      // popular_div starts with only a blank placeholder, since this method writes no CD into it.
      out.println("        <DIV id='popular_div'>");
      out.println("          &nbsp;");
      out.println("        </DIV>");
      out.println("      </TD>");
      out.println("    </TR>");
      out.println("  </TABLE>");
   }

   
   
   
   /**
    * Appends the two CDs of a genre shown on the style screen, starting at the given CD pointer.
    */
   private void $Mc(int startGenreNum, int startCdPtr, int cw, int ch, StringBuffer sb) {
      ArrayList<TreeMgr.CDEntry> cdList = MP3Jukeboxx.mp3Jukeboxx.getCdList();
      // The second CD is bounded by the end of the genre, not of the whole list, so the style
      // screen never shows a CD from the next genre.
      int lastCdPtrInGenre = MP3Jukeboxx.mp3Jukeboxx.getLastCdPtrInGenre(startGenreNum);
      // startCdPtr must be a valid index into cdList and should lie within the genre; only the
      // second CD is checked against lastCdPtrInGenre.
      TreeMgr.CDEntry cd1 = cdList.get(startCdPtr);
      TreeMgr.CDEntry cd2 = null;
      if (startCdPtr+1 <= lastCdPtrInGenre) {
         cd2 = cdList.get(startCdPtr+1);
      }
      
      sb.append("        <TABLE WIDTH='100%' HEIGHT='100%' CELLSPACING='0' CELLPADDING='0' VALIGN='TOP'>");
      sb.append("          <TR>");
      sb.append("            <TD id='style_north_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
      $Ic("style_north_cd", cd1, cw, ch, sb);
      sb.append("            </TD>");
      sb.append("          </TR>");
      sb.append("          <TR>");
      sb.append("            <TD id='style_south_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
      if (cd2 != null) {
         $Ic("style_south_cd", cd2, cw, ch, sb);
      } else {
         // An entity is used for the blank cell, as on the rest of the style screen, rather than
         // &nbsp;.
         sb.append("         &#160;");
      }
      sb.append("            </TD>");
      sb.append("          </TR>");
      
      //
      // Close Table
      //
      sb.append("        </TABLE>");
   }
   
   
   /**
    * Writes the style screen: the genre list, its scroll buttons and the CDs of the current genre.
    */
   private void $Nc(int startGenreNum, int scrollGenreIndex, int genreIndex, int startCdPtr, int cw, int ch, PrintStream out) {
      
      
      out.println("  <TABLE id='content_screen' WIDTH='1000' CELLSPACING='0' CELLPADDING='0' VALIGN='TOP'>");
      out.println("    <TR>");
      
      
      
      out.println("      <TD WIDTH='300' HEIGHT='415' VALIGN='TOP' ALIGN='MIDDLE'>");
      out.println("        </P><B><FONT COLOR='#FFFFFF' SIZE='+1'>Please Select A Music Genre:</FONT></B></P>");
      // The scroll position and the selected genre are passed separately, so the list can scroll
      // without changing the selection.
      out.println($Gc(scrollGenreIndex, genreIndex));
      out.println("      </TD>");
      
      
      
      out.println("      <TD WIDTH='15%' HEIGHT='100%' VALIGN='TOP' ALIGN='MIDDLE'>");
      out.println("        <TABLE WIDTH='100%' HEIGHT='100%' CELLSPACING='0' CELLPADDING='0' VALIGN='TOP'>");
      out.println("          <TR>");
      out.println("            <TD WIDTH='100%' HEIGHT='25%'>");
      out.println("              &#160;");
      out.println("            </TD>");
      out.println("          </TR>");
      
      out.println("          <TR>");
      out.println("            <TD WIDTH='100%' HEIGHT='50%'>");
      out.println("              &#160;&#160;&#160;&#160;<BR>");
      out.println("              &#160;&#160;&#160;&#160;<BR>");
      out.println("              &#160;&#160;&#160;&#160;<A id='style_page_up_btn' class='bluebutton' HREF='javascript:doButtonAction(\"style_page_up_btn\")'>Up</A>");
      out.println("              &#160;&#160;&#160;&#160;<BR>");
      out.println("              &#160;&#160;&#160;&#160;<BR>");
      out.println("              &#160;&#160;&#160;&#160;<A id='style_page_dn_btn' class='bluebutton' HREF='javascript:doButtonAction(\"style_page_dn_btn\")'>Down</A>");
      out.println("            </TD>");
      out.println("          </TR>");
      out.println("          <TR>");
      out.println("            <TD WIDTH='100%' HEIGHT='25%' VALIGN='BOTTOM'>");
      out.println("              &#160;&#160;&#160;&#160;<BR>");
      out.println("              &#160;&#160;&#160;&#160;<BR>");
      out.println("              &#160;&#160;&#160;&#160;<BR>");
      out.println("              &#160;&#160;&#160;&#160;<A id='close_btn' class='bluebutton' HREF='javascript:doButtonAction(\"close_btn\")'>Close</A>");
      out.println("            </TD>");
      out.println("          </TR>");
      out.println("        </TABLE>");
      out.println("      </TD>");


 
      out.println("      <TD WIDTH='50%' HEIGHT='100%' VALIGN='TOP'>");
      // The style_div id wraps only the CD pair; the genre list and buttons sit outside it.
      out.println("        <DIV id='style_div'>");
      // The CD pair is built into its own buffer because $Mc appends to a StringBuffer, while this
      // screen writes straight to the stream.
      StringBuffer sb = new StringBuffer();
      $Mc(startGenreNum, startCdPtr, cw, ch, sb);
      out.println(sb.toString());
      out.println("        </DIV>");
      out.println("      </TD>");
      out.println("    </TR>");
      out.println("  </TABLE>");
   }

   
   
   /**
    * This page allows admin users to move songs up and down the song queue
    * 
    * @param out
    */
   private void $Oc(PrintStream out) {
      
      //
      // Add a table
      //
      out.println("  <TABLE WIDTH='100%' BORDER='1' HEIGHT='100%' CELLSPACING='0' CELLPADDING='0'>");
      
      out.println("    <TR>");
      
      
       
      // 
      // Add A Column For Song Play List
      //
      out.println("      <TD WIDTH='40%' HEIGHT='100%'>");
      out.println("        <B><FONT COLOR='#FFFF00' SIZE=-1>Today's Already Played Songs:</FONT></B><BR>");
      out.println("        <SELECT id='recently_played_song_list' MULTIPLE SIZE='25'>");
      
      
      //
      // Dump recently played songs
      //
      Object[] recentlyPlayedSongs = MP3Jukeboxx.mp3Jukeboxx.getAlreadyPlayedSongsArray();
      // An empty already-played list produces an empty SELECT with a count of 0, while an empty
      // queue gets a placeholder option instead.
      if (recentlyPlayedSongs.length > 0) {
         for (int i = 0; i < recentlyPlayedSongs.length; i++) {
            Object entry = recentlyPlayedSongs[i];
            out.println("        <OPTION id='recently_played_song_list"+i+"' >"+toHtmlText(entry)+"</OPTION>");
         }
      }
      
      
      
      out.println("        </SELECT>");
      out.println("        <BR><B><FONT COLOR='#FFFF00' SIZE=-1>Today's Already Played Songs Count: </FONT></B>"+recentlyPlayedSongs.length);
      
      out.println("      </TD>");
      
      
      
      // 
      // Add A Column For Song Queue
      //
      out.println("      <TD WIDTH='50%' HEIGHT='100%'>");
      
      out.println("        <B><FONT COLOR='#FFFF00' SIZE=-1>Song Queue:</FONT></B><BR>");
      out.println("      ");
      out.println("        <SELECT id='song_queue_list' MULTIPLE SIZE='25'>");
      
      
      //
      // Dump current songs in the song queue
      //
      Object[] playlist = MP3Jukeboxx.mp3Jukeboxx.getSongQueueArray();
      if (playlist.length > 0) {
         for (int i = 0; i < playlist.length; i++) {
            Object entry = playlist[i];
            // Option ids follow the queue position i, starting at 0.
            out.println("        <OPTION id='songqueue_list_"+i+"' >"+toHtmlText(entry)+"</OPTION>");
         }
      } else {
         // When the queue is empty, the placeholder shows the player's queue lock state, so an
         // empty queue can be told apart from a locked one.
         out.println("        <OPTION> ------------- Song Queue is empty, queue locked?: "+MP3Jukeboxx.mp3Jukeboxx.getPlayerMgr().getLockOnQueue()+" --------------------------------------- </OPTION>");
      }
      
      
      
      out.println("        </SELECT>");
      // The count shown comes from the player manager, not from playlist.length, so it may differ
      // from the number of options listed above it.
      out.println("        <BR><B><FONT COLOR='#FFFF00' SIZE=-1>Queued Song Count: </FONT></B>"+MP3Jukeboxx.mp3Jukeboxx.getPlayerMgr().getQueuedSongCount());
      out.println("        &#160;&#160;&#160;&#160;<B><FONT COLOR='#FFFF00' SIZE=-1>Current Song Time Remaining: </FONT></B>"+MP3Jukeboxx.mp3Jukeboxx.getPlayerMgr().getTimeRemaining());
      out.println("      </TD>");

      
      
      // 
      // Add up and down buttons
      //
      out.println("      <TD WIDTH='10%' HEIGHT='100%' ALIGN='MIDDLE' VALIGN='TOP'>");
      // The admin buttons call doAdminButtonAction rather than doButtonAction, keeping admin queue
      // moves separate from the ordinary screen buttons.
      out.println("        <BUTTON STYLE='width:60;height:40' NAME='admin_move_up_btn'       onClick=\"javascript:doAdminButtonAction('admin_move_up_btn')\"><IMG SRC='/images/moveup.gif'/></BUTTON><BR>");
      out.println("        <BUTTON STYLE='width:60;height:40' NAME='admin_move_down_btn'     onClick=\"javascript:doAdminButtonAction('admin_move_down_btn')\"><IMG SRC='/images/movedown.gif'/></BUTTON><BR>");
      out.println("      </TD>");
      
      //
      // Close table
      //
      out.println("    </TR>");
      out.println("  </TABLE>");
   }

   
   /**
    * Returns the text of the given value with HTML special characters written as entities.
    */
   private static String toHtmlText(Object value) {
      // String.valueOf turns a null entry into the text "null" instead of throwing.
      String s = String.valueOf(value);
      // Sized to the input length; escaped characters grow the text, so the builder may still
      // expand.
      StringBuilder sb = new StringBuilder(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         // The single quote is escaped too, so the result can sit inside single-quoted attributes
         // as well as element text. For example, a title of Rock & Roll <Live> becomes Rock &amp;
         // Roll &lt;Live&gt;.
         switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   
}
