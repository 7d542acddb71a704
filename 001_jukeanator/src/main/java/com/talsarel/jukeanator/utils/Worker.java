package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

// Request-handling thread that reads an HTTP request, serves files and builds
// the web client's screens.
class Worker
    extends WebServer
    implements Runnable
{
   // Line terminator (CR LF).
   static final byte[] $zc                   = {13, 10};
   // Request / transfer buffer.
   byte[] $Ac                                = new byte[4096];
   private Socket $Bc                        = null;
   // Mime types keyed by file extension.
   private static Hashtable $Cc              = new Hashtable();

   /**
    * Sets mime types for client write operations.
    */
   static
   {
      $Bc();
   }

   /**
    * Set the socket to handle and wake up the waiting worker.
    * 
    * @param socket The socket to handle.
    */
   synchronized void $zc(
      Socket socket)
   {
      $Bc = socket;
      notify();
   }   
      
   /**
    * Process each socket request.
    */
   public synchronized void run()
   {
      while( true )
      {
         if( $Bc == null )
         {
            try
            {
               wait();
            }
            catch(InterruptedException e)
            {
               continue;
            }
         }
         try
         {
            $Dc();
         }
         catch(Exception e) 
         {
         }
         $Bc = null;
         Vector pool = workerPool;
         synchronized(pool)
         {
            if( pool.size() >= maxWorkers )
               break;
            pool.addElement(this);
         }
      }
   }
   
   /**
    * Add a single content mime type.
    * 
    * @param extension
    * @param mimeType
    */
   static void $Ac(String extension, String mimeType)
   {
      $Cc.put(extension, mimeType);
   }
   
   /**
    * Initializes all mime types for client requests.
    */
   static void $Bc()
   {
      $Ac("",     "content/unknown");
      $Ac(".ps",  "application/postscript");
      $Ac(".zip", "application/zip");
      $Ac(".mp3", "audio/mpeg");
      $Ac(".m4p", "audio/mpeg");
      $Ac(".wav", "audio/x-wav");
      $Ac(".gif", "image/gif");
      $Ac(".jpg", "image/jpeg");
      $Ac(".jpeg","image/jpeg");
      $Ac(".htm", "text/html");
      $Ac(".html","text/html");
      $Ac(".text","text/plain");
      $Ac(".pl",  "text/plain");
    }
   
   /**
    * Write content of different file types to the client.
    * 
    * @param inStream
    * @param out
    * @throws IOException
    */
   void $Cc(
      InputStream inStream,
      PrintStream out)
   throws IOException
   {
      int bytesRead = 0;
      out.println("");
      try
      {
         while( (bytesRead = inStream.read($Ac)) > 0 )
            out.write($Ac, 0, bytesRead);
      }
      finally
      {
         inStream.close();
      }
   }
   
   /**
    * Handle the requests to write request data back to the client.
    * 
    * @throws IOException
    */
   void $Dc()
   throws IOException
   {
      int bytesRead;
      int i;
      PrintStream out        = null;
      InputStream     inStream  = null;

      try
      {
         inStream = new BufferedInputStream($Bc.getInputStream());
         out = new PrintStream($Bc.getOutputStream());
         String clientHost = $Bc.getInetAddress().getHostAddress();

         // Clear out response buffer.
         //
         for( i=0; i<$Ac.length; i++ )
            $Ac[i] = (byte)0x00;
            
         bytesRead = inStream.read($Ac, 0, $Ac.length );

         // Check the first few bytes of client request to see what type of request we're dealing with.
         // If not a GET or POST answer with a 405 status.
         // 
         String httpRequest = null;
         try
         {
            StringBuffer b = new StringBuffer();
            Charset charset = Charset.forName("US-ASCII");
            CharsetDecoder decoder = charset.newDecoder();
            CharBuffer chBuf = decoder.decode(ByteBuffer.wrap($Ac));
            for( i=0; i<bytesRead; i++ )
               b.append(chBuf.charAt(i));
            
            httpRequest = b.toString();
         }
         catch( Throwable e )
         {
            MP3Jukeboxx.mp3Jukeboxx.logInfo("Malformed request from: " + clientHost);
            return;
         }
         if( httpRequest == null || httpRequest.length() <= 1 )
         {
            MP3Jukeboxx.mp3Jukeboxx.logInfo("Malformed request from: " + clientHost);
            return;
         }
         long lastModifiedTime = System.currentTimeMillis();

         // Parse the type of request, determine request file and parameters and return response.
         //
         String postString = "POST ";
         String getString  = "GET ";
         int getIndex = httpRequest.indexOf(getString);
         int postIndex = httpRequest.indexOf(postString);

         InputStream fInStream = null;
         if( getIndex < 0 && postIndex < 0 )
         {
            out.print("HTTP/1.0 405 unsupported method type: ");
            out.write($Ac, 0, 5);
            out.write($zc);
         }
         else
         {
            int contentLength = 0;
            int contentBegin = 0;
            int reqBegin = 0;
            String reqString = null;
            if( getIndex >= 0 )
            {
               // GET method
               //
               reqBegin = getIndex;
               reqString = getString;
            }
            else
            {
               // POST method
               reqBegin = postIndex;
               reqString = postString;
            }

            int end = httpRequest.indexOf(' ', reqBegin + reqString.length() + 1);
            int question = httpRequest.indexOf('?', reqBegin + reqString.length() + 1 );
            String reqStringStart = null;
            if( question > 0 )
               reqStringStart = httpRequest.substring(reqBegin + reqString.length(), question);
            else if( end > 0 )
               reqStringStart = httpRequest.substring(reqBegin + reqString.length(), end);
            else
               reqStringStart = httpRequest.substring(reqBegin + reqString.length());
                  
            String responseCode = "OK";
            HashMap<String, String> parameters = new HashMap<String, String>();
            if( question > 0 )
            {
               if( end > 0 )
                  parameters = $Hc(httpRequest.substring(question + 1, end));
               else
                  parameters = $Hc(httpRequest.substring(question + 1));
            }
            
            // Convert escape sequences to character data.
            String decodedRequestString = URLDecoder.decode(reqStringStart, "UTF-8");
                        
            if( reqStringStart.startsWith("/favicon.ico") )
               return;
            else if( !allowedClients.contains(clientHost) )
            {
               if( !allowedClients.contains("*") && !reqStringStart.startsWith("/getCurrentSongListTimestamp") )
               {
                  System.out.println("Unauthorized client: " + clientHost + ", request: " + httpRequest);
                  return;
               }
            }
            if( reqStringStart.startsWith("/getCurrentSongListTimestamp") )
               MP3Jukeboxx.trace("Client: [" + clientHost + "] Request:  [" + decodedRequestString + "] Parameters: " + parameters + "]");

            File reqFileName = null;
            if( decodedRequestString.indexOf(MP3Jukeboxx.CDSTATS_FILENAME) >= 0 )
               reqFileName = new File(MP3Jukeboxx.dataDir + MP3Jukeboxx.CDSTATS_FILENAME);
            else if( decodedRequestString.indexOf(MP3Jukeboxx.SONGLIST_FILENAME) >= 0 )
               reqFileName = new File(MP3Jukeboxx.dataDir + MP3Jukeboxx.SONGLIST_FILENAME);
            else if( decodedRequestString.indexOf("MP3Jukeboxx.jar") >= 0 )
               reqFileName = new File(MP3Jukeboxx.dataDir + "MP3Jukeboxx.jar");
            else
               reqFileName = new File(MP3Jukeboxx.scanPaths + decodedRequestString);

            if( !reqFileName.exists() )
               reqFileName = new File(decodedRequestString);                                
            boolean returnResource = false;
            String responseInfo = "";
            if( reqFileName.exists() && !reqFileName.isDirectory() )
            {
               lastModifiedTime = reqFileName.lastModified();
               fInStream = new FileInputStream(reqFileName);
               responseInfo = "Returning input stream for: " + reqFileName;
               returnResource = true;
            }
            else
            {
               if( reqStringStart.indexOf("images") >= 0 )
               {
                  fInStream = 
                     new BufferedInputStream(
                        MP3Jukeboxx.class.getResourceAsStream(reqStringStart),
                        4096);
                  returnResource = true;
               }
               responseInfo = "Returning input stream for: " + reqFileName;
            }
            
            if( !returnResource )
            {
               // If the request wasn't for a file we instead send back data, either the main web page
               // or the result of a song lookup request.
               //
               out.println("HTTP/1.0 200");
               out.println("Content-type: text/html; charset=utf-8 ");
               out.println();
                                              
               if( !reqStringStart.startsWith("/getRefreshData") )
                  System.out.println(httpRequest);
                     
               // Handler functions, return HTML.
               //
               if( reqStringStart.startsWith("/getCurrentSongListTimestamp") )
               {
                  out.println(URLEncoder.encode(MP3Jukeboxx.currentSongListTimestamp, "UTF-8"));
                  responseInfo = MP3Jukeboxx.currentSongListTimestamp;
                  out.flush();
               }
               else if( reqStringStart.startsWith("/getStyleCds") )
               {               
                  String cdPtr = parameters.get("cdPtr");
                  String genrePtr = parameters.get("genrePtr");
                  String cdPanelWidthString = parameters.get("cdPanelWidth");
                  String cdPanelHeightString = parameters.get("cdPanelHeight");
                  int cdIndex = Integer.parseInt(cdPtr);
                  int genreIndex = Integer.parseInt(genrePtr);
                  int cdPanelWidth = (int)Float.parseFloat(cdPanelWidthString);
                  int cdPanelHeight = (int)Float.parseFloat(cdPanelHeightString);

                  StringBuffer screenData = new StringBuffer();
                  $Mc(
                     genreIndex,
                     cdIndex,
                     cdPanelWidth,
                     cdPanelHeight,
                     screenData);
                  out.println(screenData.toString());
               }
               else if( reqStringStart.startsWith("/getData") )
               {               
                  String cdPtr = parameters.get("cdPtr");
                  String cdId = parameters.get("cdId");
                  String cdPanelWidthString = parameters.get("cdPanelWidth");
                  String cdPanelHeightString = parameters.get("cdPanelHeight");
                  int cdIndex = Integer.parseInt(cdPtr);
                  int cdPanelWidth = (int)Float.parseFloat(cdPanelWidthString);
                  int cdPanelHeight = (int)Float.parseFloat(cdPanelHeightString);
                  
                  TreeMgr.CDEntry cde = (TreeMgr.CDEntry)MP3Jukeboxx.mp3Jukeboxx.getCdList().get(cdIndex);
                  StringBuffer cdData = new StringBuffer();
                  $Ic(
                     cdId,
                     cde,
                     cdPanelWidth,
                     cdPanelHeight,
                     cdData);
                  out.println(cdData.toString());
               }
               else if( reqStringStart.startsWith("/getRefreshData") )
               {
                  String currentlyPlayingSong = "";
                  String nextSongToPlay = "";
                  String songPlayerStatus = "";
                  String currentSongRemainingTime = "";
                  String lastSongNumber = "";
                  String currentlyPlayingSongNumber = "";
                  String nextSongNumber = "";

                  if( MP3Jukeboxx.mp3Jukeboxx != null )
                  {
                     try
                     {
                        currentlyPlayingSong = MP3Jukeboxx.mp3Jukeboxx.getCurrentlyPlayingSong();
                        nextSongToPlay = MP3Jukeboxx.mp3Jukeboxx.getNextSongToPlay();
                        songPlayerStatus = MP3Jukeboxx.mp3Jukeboxx.getSongPlayerStatus();
                        currentSongRemainingTime = MP3Jukeboxx.mp3Jukeboxx.getCurrentlyPlayingSongRemainingSeconds();
                        lastSongNumber = MP3Jukeboxx.mp3Jukeboxx.getLastSongNumber();
                        currentlyPlayingSongNumber = MP3Jukeboxx.mp3Jukeboxx.getCurrentSongNumber();
                        nextSongNumber = MP3Jukeboxx.mp3Jukeboxx.getNextSongNumber();
                     }
                     catch( java.lang.Exception e )
                     {
                        System.err.println("Could not get refresh data for web client, error: " + e.getMessage());
                     }
                  }
                  StringBuffer strBuf = new StringBuffer(128);
                  strBuf.append(currentlyPlayingSong);
                  strBuf.append(";");
                  strBuf.append(nextSongToPlay);
                  strBuf.append(";");
                  strBuf.append(songPlayerStatus);
                  strBuf.append(";");
                  strBuf.append(currentSongRemainingTime);
                  strBuf.append(";");
                  strBuf.append(lastSongNumber);
                  strBuf.append(";");
                  strBuf.append(currentlyPlayingSongNumber);
                  strBuf.append(";");
                  strBuf.append(nextSongNumber);
                  strBuf.append(";");

                  out.println(strBuf.toString());
               }
               else if( reqStringStart.startsWith("/queueSong") )
               {
                  String songNumber = parameters.get("songNumber");
                  String priorityString = parameters.get("songPriority");
                  Integer priority = IntegerFactory.create(priorityString);
                  MP3Jukeboxx.mp3Jukeboxx.queueSongFromRemoteClient(clientHost, songNumber, priority);
               }
               else if( reqStringStart.startsWith("/pauseSong") )
               {
                  MP3Jukeboxx.mp3Jukeboxx.performPlayerPause();
               }
               else if( reqStringStart.startsWith("/rejectSong") )
               {
                  MP3Jukeboxx.mp3Jukeboxx.performPlayerNext();
               }
               else if( reqStringStart.startsWith("/lockSongQueue") )
               {
                  MP3Jukeboxx.mp3Jukeboxx.lockSongQueue();
               }
               else if( reqStringStart.startsWith("/unlockSongQueue") )
               {
               }
               else if( reqStringStart.startsWith("/adminMoveSongsUp") )
               {
                  String indices = parameters.get("indices");
                  MP3Jukeboxx.mp3Jukeboxx.adminMoveSongsUp(indices);
               }
               else if( reqStringStart.startsWith("/adminMoveSongsDown") )
               {
                  String indices = parameters.get("indices");
                  MP3Jukeboxx.mp3Jukeboxx.adminMoveSongsDown(indices);
               }
               else if( reqStringStart.startsWith("/adminRemoveFromSongQueue") )
               {
                  String indices = parameters.get("indices");
                  MP3Jukeboxx.mp3Jukeboxx.adminRemoveFromSongQueue(indices);
               }
               else if( reqStringStart.startsWith("/getSearchScreen") )
               {
                  String searchResultsPanelWidthString = parameters.get("searchResultsPanelWidth");
                  String searchResultsPanelHeightString = parameters.get("searchResultsPanelHeight");
                  $Kc(
                     out,
                     (int)Float.parseFloat(searchResultsPanelWidthString),
                     (int)Float.parseFloat(searchResultsPanelHeightString));
               }
               else if( reqStringStart.startsWith("/doSearch") )
               {               
                  String keywords = null;
                  String searchResultsString = null;
                  String searchResultsPanelWidthString = parameters.get("searchResultsPanelWidth");
                  String searchResultsPanelHeightString = parameters.get("searchResultsPanelHeight");
                  int searchResultsPanelWidth = (int)Float.parseFloat(searchResultsPanelWidthString);
                  int searchResultsPanelHeight = (int)Float.parseFloat(searchResultsPanelHeightString);

                  try
                  {
                     keywords = parameters.get("keywords");
                     keywords = URLDecoder.decode(keywords, "UTF8");           
                     List songList = MP3Jukeboxx.mp3Jukeboxx.performAsynchronousSearch(keywords);
                     if( songList.size() > 100 )
                        songList = songList.subList(0, 100);
                     searchResultsString = $Ec(songList, keywords, searchResultsPanelWidth, searchResultsPanelHeight);
                  }
                  catch( NoSuchElementException e )
                  {
                     searchResultsString = $Ec(new ArrayList(), "", searchResultsPanelWidth, searchResultsPanelHeight);
                  }
                  finally
                  {
                     out.println(searchResultsString);
                  }
               }
               else if( reqStringStart.startsWith("/getMainScreen") )
               {
                  String cdPtr = parameters.get("cdPtr");
                  String mainScreenWidthString = parameters.get("cdPanelWidth");
                  String mainScreenHeightString = parameters.get("cdPanelHeight");
                  int cdIndex = Integer.parseInt(cdPtr);
                  int mainScreenWidth = (int)Float.parseFloat(mainScreenWidthString);
                  int mainScreenHeight = (int)Float.parseFloat(mainScreenHeightString);

                  StringBuffer mainScreenBuffer = new StringBuffer();
                  $Jc(
                     mainScreenBuffer,
                     cdIndex,
                     mainScreenWidth,
                     mainScreenHeight);
                  out.println(mainScreenBuffer.toString());
               }
               else if( reqStringStart.startsWith("/getPopularScreen") )
               {
                  String popularScreenWidthString = parameters.get("popularPanelWidth");
                  String popularScreenHeightString = parameters.get("popularPanelHeight");

                  $Lc(
                     (int)Float.parseFloat(popularScreenWidthString), 
                     (int)Float.parseFloat(popularScreenHeightString),
                     out);
               }
               else if( reqStringStart.startsWith("/getStyleScreen") )
               {
                  String genrePtr = parameters.get("genrePtr");
                  String genrePanelWidthString = parameters.get("genrePanelWidth");
                  String genrePanelHeightString = parameters.get("genrePanelHeight");
                  String cdPtr = parameters.get("cdPtr");
                  String cdPanelWidthString = parameters.get("cdPanelWidth");
                  String cdPanelHeightString = parameters.get("cdPanelHeight");
                  
                  $Nc(
                     (int)Float.parseFloat(genrePtr), 
                     (int)Float.parseFloat(genrePanelWidthString), 
                     (int)Float.parseFloat(genrePanelHeightString),
                     Integer.parseInt(cdPtr),
                     (int)Float.parseFloat(cdPanelWidthString),
                     (int)Float.parseFloat(cdPanelHeightString),
                     out);
               }
               else if( reqStringStart.startsWith("/getAdminScreen") )
               {
                  if( adminClients.contains(clientHost) || adminClients.contains("*") )
                     $Oc(out);
               }
               else if( reqStringStart.startsWith("/playSongAtIndex") )
               {
                  Integer selectIndex = Integer.valueOf(parameters.get("songIndex"));
                  MP3Jukeboxx.mp3Jukeboxx.setSelectedIndicesOnSongQueue(new int[] { selectIndex });
                  MP3Jukeboxx.mp3Jukeboxx.performPlayNow();
               }
               else if( reqStringStart.startsWith("/upload") )
               {
               }  
               else
               {
                  // No specified or no recognized filename so show the initial web page
                  if( reqStringStart.equals("/") )
                     MP3Jukeboxx.trace("Showing Main JukeANator Page to: [" + clientHost + "].");
                  else
                     MP3Jukeboxx.trace("Showing Main JukeANator Page to: [" + clientHost
                        + "] as filename is unrecognized: [" + reqStringStart + "].");
                  $Pc(out, clientHost);
               }
            }
            else
            {
               // Write the file or resource back to the client.
               //
               out.println("HTTP/1.1 200 OK");
               out.println("Server: Simple java");
               out.println("Date: " + new java.util.Date());
               if( fInStream != null )
                  out.println("Content-length: " + fInStream.available());

               out.println("Last Modified: " + new java.util.Date(lastModifiedTime));
               out.println("Cache-Control: public");
               int extensionStart = reqStringStart.lastIndexOf('.');
               String mimeType = null;
               if( extensionStart > 0 )
                  mimeType = (String)$Cc.get(reqStringStart.substring(extensionStart));
               if( mimeType == null )
                  mimeType = "unknown/unknown";
               out.println("Content-type: " + mimeType);
               System.out.println("filename: " + reqStringStart + "  Content-type: " + mimeType);
               
               $Cc(fInStream, out);
            }
            
            // Log the response for these two requests.
            if( reqStringStart.startsWith("/getCurrentSongListTimestamp") ||
                reqStringStart.startsWith("/incrementSongPlayCount") )
            {
               MP3Jukeboxx.trace("Client: [" + clientHost + "] Response: [" + responseInfo + "]");
            }
         }
      }
      finally
      {
         if( out != null )
         {
            out.write($zc);
            out.flush();
            out.close();
         }
         if( inStream != null )
            inStream.close();
         $Bc.shutdownOutput();
         $Bc.close();
      }
   }
   
   private String $Ec(
      int searchResultsPanelWidth,
      int searchResultsPanelHeight)
   {
      return($Ec(null, null, searchResultsPanelWidth, searchResultsPanelHeight));
   }
   
}
