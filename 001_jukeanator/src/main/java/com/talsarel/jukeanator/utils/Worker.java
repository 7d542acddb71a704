/*
 * Runs one pooled request thread of a small HTTP server behind a browser-based jukebox client.
 * serve() hands a socket to an idle Worker and wakes it. run() handles that socket, clears it and
 * puts the Worker back into the inherited idleWorkers vector, ending instead when that pool
 * already holds maxWorkers. handleRequest() parses the first read of the request, checks the
 * client address against the inherited authorizedClients set, then either streams a file or
 * classpath image with HTTP headers, or dispatches on the path prefix to a jukebox command or an
 * HTML fragment builder. The fragment builders and writeMainPage's generated JavaScript share a
 * contract of element ids, hidden inputs and query parameter names, so a change on one side must
 * be matched on the other. The static mime table is shared by all workers, while each Worker
 * reuses its own transfer buffer from request to request.
 */
package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.talsarel.jukeanator.view.MyListRenderer;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Worker thread code.
 */
// Request-handling thread that reads an HTTP request, serves files and builds
// the web client's screens.
class Worker
    extends WebServer
    implements Runnable
{
   // Line terminator (CR LF).
   static final byte[] CRLF                  = {13, 10};
   // Request / transfer buffer.
   byte[] buffer                             = new byte[4096];
   /**
    * The socket being handled, or null while the worker is idle. serve() sets it and run() checks
    * it, both under this object's monitor. run() sets it back to null after each request, so the
    * wait check in the next loop pass works.
    */
   private Socket socket                     = null;
   // Mime types keyed by file extension.
   private static Hashtable mimeTypes        = new Hashtable();

   /**
    * Sets mime types for client write operations.
    */
   static
   {
      // Runs once when the class loads, so the shared table is filled before any worker can look
      // up a content type.
      initMimeTypes();
   }

   /**
    * Set the socket to handle and wake up the waiting worker.
    * 
    * @param socket The socket to handle.
    */
   synchronized void serve(
      Socket socket)
   {
      // serve() is synchronized on the same monitor that run() holds, except while run() sits in
      // wait(). This call therefore blocks until the worker is waiting, and the assignment is
      // visible to it when it wakes.
      this.socket = socket;
      // Wakes the one thread waiting in this worker's run(). wait() only returns once serve() has
      // released the monitor, so the socket is already set when the loop goes on to handle it.
      notify();
   }   
      
   /**
    * Process each socket request.
    */
   public synchronized void run()
   {
      // The loop lasts as long as the thread does. The only way out is the break below, taken when
      // the idle pool is already full.
      while( true )
      {
         // The worker waits only while no socket is assigned. A socket set before the first pass
         // is handled at once, without waiting.
         if( socket == null )
         {
            try
            {
               wait();
            }
            catch(InterruptedException e)
            {
               // An interrupt restarts the loop instead of ending the thread. The loop then checks
               // the socket again and, if it is still null, waits again.
               continue;
            }
         }
         try
         {
            // Any exception from handling one request is caught here and dropped, so the thread
            // still goes on to the pool step below and can serve the next client.
            handleRequest();
         }
         catch(Exception e) 
         {
         }
         // The field is cleared before the worker rejoins the pool, so the next pass of the loop
         // waits for a new socket from serve() instead of handling the old one again.
         socket = null;
         // The pool vector is locked for the size check and the add together. Without that, two
         // finishing workers could both see room and both add themselves, going past maxWorkers.
         Vector pool = idleWorkers;
         synchronized(pool)
         {
            // When the pool already holds maxWorkers idle workers, run() returns and the thread
            // ends instead of rejoining. For example, with maxWorkers at 5 and five workers
            // already idle, a sixth worker that finishes leaves here.
            if( pool.size() >= maxWorkers )
               break;
            // Once it is in the pool, the worker is reached again only through a serve() call on
            // this same object, which wakes the wait() above.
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
   static void addMimeType(String extension, String mimeType)
   {
      // Hashtable.put replaces any earlier type for the same extension. It also rejects null keys
      // and values, so both arguments must be non-null.
      mimeTypes.put(extension, mimeType);
   }
   
   /**
    * Whether a requested file may be served: one of the data files named in handleRequest(), or a file
    * inside the music folder once its ".." segments are resolved.
    */
   static boolean isServedFile(File file)
   {
      // toAbsolutePath resolves a relative file against the working directory. normalize then
      // removes "." and ".." segments, so "/music/../etc/x" becomes "/etc/x" before any comparison
      // is made.
      java.nio.file.Path path = file.toPath().toAbsolutePath().normalize();
      // The three data-file names are matched exactly, as whole normalized paths. Only the file in
      // dataDir counts, not a file of the same name somewhere else.
      for( String dataFile : new String[] { MP3Jukeboxx.CDSTATS_FILENAME, MP3Jukeboxx.SONGLIST_FILENAME, "MP3Jukeboxx.jar" } )
      {
         // The expected path is built by the same dataDir-plus-name concatenation that
         // handleRequest uses, so the two forms agree however dataDir ends.
         if( path.equals(new File(MP3Jukeboxx.dataDir + dataFile).toPath().toAbsolutePath().normalize()) )
            return true;
      }
      // Path.startsWith compares whole name elements, not characters. With scanPaths "/music", the
      // file "/music/Rock/a.mp3" passes, while "/music2/a.mp3" and a ".." path that resolves
      // outside "/music" fail.
      return path.startsWith(new File(MP3Jukeboxx.scanPaths).toPath().toAbsolutePath().normalize());
   }

   /**
    * Initializes all mime types for client requests.
    */
   static void initMimeTypes()
   {
      addMimeType("",     "content/unknown");
      addMimeType(".ps",  "application/postscript");
      addMimeType(".zip", "application/zip");
      // Lookups in handleRequest use the exact text after the last dot, so the keys are
      // case-sensitive. "song.MP3" does not match ".mp3" and falls back to the unknown/unknown
      // type.
      addMimeType(".mp3", "audio/mpeg");
      addMimeType(".m4p", "audio/mpeg");
      addMimeType(".wav", "audio/x-wav");
      addMimeType(".gif", "image/gif");
      addMimeType(".jpg", "image/jpeg");
      addMimeType(".jpeg","image/jpeg");
      addMimeType(".htm", "text/html");
      addMimeType(".html","text/html");
      addMimeType(".text","text/plain");
      addMimeType(".pl",  "text/plain");
    }
   
   /**
    * Write content of different file types to the client.
    * 
    * @param inStream
    * @param out
    * @throws IOException
    */
   void sendFile(
      InputStream inStream,
      PrintStream out)
   throws IOException
   {
      int bytesRead = 0;
      // The empty line ends the HTTP header block that the caller has just written. Every byte
      // copied after it is the response body.
      out.println("");
      try
      {
         // The same 4096-byte buffer that held the request is reused here. The request has already
         // been decoded into a String, so overwriting it loses nothing. The loop stops when read
         // returns -1 at end of stream, or 0.
         while( (bytesRead = inStream.read(buffer)) > 0 )
            out.write(buffer, 0, bytesRead);
      }
      finally
      {
         // The file or resource stream is closed even when a write to the client fails. The client
         // stream is left open for handleRequest's finally block.
         inStream.close();
      }
   }
   
   /**
    * Handle the requests to write request data back to the client.
    * 
    * @throws IOException
    */
   void handleRequest()
   throws IOException
   {
      // bytesRead holds the count from the single read below. It is -1 when the client closed
      // without sending anything.
      int bytesRead;
      int i;
      PrintStream out        = null;
      InputStream     inStream  = null;

      try
      {
         // Both socket streams are created before any parsing, so the finally block can close them
         // on every path, including the early returns.
         inStream = new BufferedInputStream(socket.getInputStream());
         out = new PrintStream(socket.getOutputStream());
         // This textual IP address is the key matched against the authorizedClients and
         // authorizedAdminClients sets, and it is passed along with queued songs.
         String clientHost = socket.getInetAddress().getHostAddress();

         // Clear out response buffer.
         //
         for( i=0; i<buffer.length; i++ )
            buffer[i] = (byte)0x00;
            
         // The request is parsed from this one read only. Bytes that arrive in a later read are
         // not looked at. If the stream is already at its end, bytesRead is -1, the copy loop
         // below appends nothing, and the empty result is logged as malformed.
         bytesRead = inStream.read(buffer, 0, buffer.length );

         // Check the first few bytes of client request to see what type of request we're dealing with.
         // If not a GET or POST answer with a 405 status.
         // 
         String httpRequest = null;
         try
         {
            StringBuffer b = new StringBuffer();
            // A US-ASCII decoder made by newDecoder reports bad input rather than replacing it.
            // Any byte above 127 in the buffer therefore throws, and the catch below logs the
            // request as malformed.
            Charset charset = Charset.forName("US-ASCII");
            CharsetDecoder decoder = charset.newDecoder();
            // The whole 4096-byte buffer is decoded, not just the bytes read. The zero fill above
            // is what keeps leftover bytes from an earlier request or file transfer out of this
            // decode, since a stale byte above 127 would make it throw.
            CharBuffer chBuf = decoder.decode(ByteBuffer.wrap(buffer));
            // ASCII maps one byte to one char, so char i is byte i, and only the first bytesRead
            // chars make up the request text.
            for( i=0; i<bytesRead; i++ )
               b.append(chBuf.charAt(i));
            
            httpRequest = b.toString();
         }
         catch( Throwable e )
         {
            // Returning from inside the try still runs the outer finally block, so the client gets
            // the trailing CRLF and the socket is closed.
            MP3Jukeboxx.mp3Jukeboxx.logInfo("Malformed request from: " + clientHost);
            return;
         }
         // Text of zero or one character cannot hold a method, so it is logged and dropped like a
         // decoding failure.
         if( httpRequest == null || httpRequest.length() <= 1 )
         {
            MP3Jukeboxx.mp3Jukeboxx.logInfo("Malformed request from: " + clientHost);
            return;
         }
         // This is the default Last Modified time for responses that have no file behind them. The
         // file branch replaces it with the file's own time.
         long lastModifiedTime = System.currentTimeMillis();

         // Parse the type of request, determine request file and parameters and return response.
         //
         String postString = "POST ";
         String getString  = "GET ";
         // Both tokens are searched for anywhere in the text, not only at its start. When both
         // occur, the GET branch is chosen below, because it is tested first.
         int getIndex = httpRequest.indexOf(getString);
         int postIndex = httpRequest.indexOf(postString);

         InputStream fInStream = null;
         // Any request with neither token gets a 405 status line and no body.
         if( getIndex < 0 && postIndex < 0 )
         {
            // After the status text, the first five raw request bytes are echoed as the method
            // label. For example, "PUT /x HTTP/1.0" yields "unsupported method type: PUT /".
            out.print("HTTP/1.0 405 unsupported method type: ");
            out.write(buffer, 0, 5);
            out.write(CRLF);
         }
         else
         {
            int contentLength = 0;
            int contentBegin = 0;
            int reqBegin = 0;
            String reqString = null;
            // reqBegin and reqString together give the position just past "GET " or "POST ", where
            // the request path starts.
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

            // The search starts one character past the method and its space, so the path's leading
            // '/' is skipped. In "GET /a?b=1 HTTP/1.0", reqBegin is 0 and the search starts at 5.
            // It finds the space at 10, and the '?' search below finds 6.
            int end = httpRequest.indexOf(' ', reqBegin + reqString.length() + 1);
            int question = httpRequest.indexOf('?', reqBegin + reqString.length() + 1 );
            String reqStringStart = null;
            // The path is cut at the '?' when one was found, else at the space, else at the end of
            // the text. In the example above this gives "/a", which every prefix test below is
            // matched against.
            if( question > 0 )
               reqStringStart = httpRequest.substring(reqBegin + reqString.length(), question);
            else if( end > 0 )
               reqStringStart = httpRequest.substring(reqBegin + reqString.length(), end);
            else
               reqStringStart = httpRequest.substring(reqBegin + reqString.length());
                  
            String responseCode = "OK";
            HashMap<String, String> parameters = new HashMap<String, String>();
            // The query text runs from just after the '?' to the space before the protocol, "b=1"
            // in the example. With no space it runs to the end of the request.
            if( question > 0 )
            {
               // parseQueryString does not URL-decode values, so each handler that needs decoded
               // text, like /doSearch, decodes it itself.
               if( end > 0 )
                  parameters = parseQueryString(httpRequest.substring(question + 1, end));
               else
                  parameters = parseQueryString(httpRequest.substring(question + 1));
            }
            
            // Convert escape sequences to character data.
            String decodedRequestString = URLDecoder.decode(reqStringStart, "UTF-8");
            // When true, the client may ask only for the song-list timestamp. The flag stops both
            // the file and the image branches below, so such a client gets only the timestamp
            // handler or the empty HTML response.
            boolean timestampOnly = false;
                        
            // Icon requests are answered with nothing but the CRLF that the finally block writes
            // before closing.
            if( reqStringStart.startsWith("/favicon.ico") )
               return;
            else if( !authorizedClients.contains(clientHost) )
            {
               // An unlisted client is turned away unless the list holds the "*" wildcard or the
               // request is for the timestamp. A rejected request is printed to standard output
               // and answered only with the closing CRLF.
               if( !authorizedClients.contains("*") && !reqStringStart.startsWith("/getCurrentSongListTimestamp") )
               {
                  System.out.println("Unauthorized client: " + clientHost + ", request: " + httpRequest);
                  return;
               }
               // This line is reached only by an unlisted client. With "*" in the list it gets
               // full access and the flag stays false. Without "*" only the timestamp request gets
               // this far, so the flag turns true.
               timestampOnly = !authorizedClients.contains("*");
            }
            // Only the timestamp request is traced here. Other non-file requests are printed to
            // standard output further down, except the frequent refresh polls.
            if( reqStringStart.startsWith("/getCurrentSongListTimestamp") )
               MP3Jukeboxx.trace("Client: [" + clientHost + "] Request:  [" + decodedRequestString + "] Parameters: " + parameters + "]");

            File reqFileName = null;
            // A data-file name found anywhere in the decoded path picks that file from dataDir,
            // whatever the rest of the path says. For example, "/any/dir/" followed by the
            // song-list file name still serves the dataDir copy.
            if( decodedRequestString.indexOf(MP3Jukeboxx.CDSTATS_FILENAME) >= 0 )
               reqFileName = new File(MP3Jukeboxx.dataDir + MP3Jukeboxx.CDSTATS_FILENAME);
            else if( decodedRequestString.indexOf(MP3Jukeboxx.SONGLIST_FILENAME) >= 0 )
               reqFileName = new File(MP3Jukeboxx.dataDir + MP3Jukeboxx.SONGLIST_FILENAME);
            else if( decodedRequestString.indexOf("MP3Jukeboxx.jar") >= 0 )
               reqFileName = new File(MP3Jukeboxx.dataDir + "MP3Jukeboxx.jar");
            else
               reqFileName = new File(MP3Jukeboxx.scanPaths + decodedRequestString);

            // When the file is not under scanPaths, the decoded path is tried as given, which is
            // relative to the working directory. isServedFile below still decides whether it may
            // be sent.
            if( !reqFileName.exists() )
               reqFileName = new File(decodedRequestString);                                
            boolean returnResource = false;
            String responseInfo = "";
            // A file is streamed only when all four hold: the client is not limited to the
            // timestamp, the path exists, it is not a directory, and isServedFile accepts its
            // normalized location.
            if( !timestampOnly && reqFileName.exists() && !reqFileName.isDirectory() && isServedFile(reqFileName) )
            {
               // The file's own modification time replaces the request time in the Last Modified
               // header written further down.
               lastModifiedTime = reqFileName.lastModified();
               fInStream = new FileInputStream(reqFileName);
               responseInfo = "Returning input stream for: " + reqFileName;
               returnResource = true;
            }
            else
            {
               // Any path containing "images" is looked up on the classpath through the
               // MP3Jukeboxx class. A leading '/' in the path makes it an absolute resource name
               // from the classpath root, for example "/images/queued.gif".
               if( !timestampOnly && reqStringStart.indexOf("images") >= 0 )
               {
                  fInStream = 
                     new BufferedInputStream(
                        MP3Jukeboxx.class.getResourceAsStream(reqStringStart),
                        4096);
                  returnResource = true;
               }
               // responseInfo is only written out by the trace at the end, for the two request
               // types named there.
               responseInfo = "Returning input stream for: " + reqFileName;
            }
            
            // Requests that matched neither a file nor an image get an HTML response from the
            // handler chain below, or an empty body when no handler writes anything.
            if( !returnResource )
            {
               // If the request wasn't for a file we instead send back data, either the main web page
               // or the result of a song lookup request.
               //
               out.println("HTTP/1.0 200");
               // The status line and this content type are sent before dispatching. Command
               // handlers that write nothing, such as /pauseSong, therefore still answer 200 with
               // an empty body.
               out.println("Content-type: text/html; charset=utf-8 ");
               out.println();
                                              
               // Every non-file request except the refresh poll is printed to standard output. The
               // page's timer sends that poll every few seconds.
               if( !reqStringStart.startsWith("/getRefreshData") )
                  System.out.println(httpRequest);
                     
               // Handler functions, return HTML.
               //
               if( reqStringStart.startsWith("/getCurrentSongListTimestamp") )
               {
                  // The timestamp is form-encoded, so a space in it is sent as '+'.
                  out.println(URLEncoder.encode(MP3Jukeboxx.currentSongListTimestamp, "UTF-8"));
                  responseInfo = MP3Jukeboxx.currentSongListTimestamp;
                  out.flush();
               }
               else if( reqStringStart.startsWith("/getStyleCds") )
               {               
                  // Every parameter here must be present and numeric. Integer.parseInt and
                  // Float.parseFloat throw on null or bad text, and the exception leaves
                  // handleRequest through the finally block to run()'s catch.
                  String cdPtr = parameters.get("cdPtr");
                  String genrePtr = parameters.get("genrePtr");
                  String cdPanelWidthString = parameters.get("cdPanelWidth");
                  String cdPanelHeightString = parameters.get("cdPanelHeight");
                  int cdIndex = Integer.parseInt(cdPtr);
                  int genreIndex = Integer.parseInt(genrePtr);
                  // Panel sizes go through Float and are then cast to int, because the client
                  // computes them with fractions. For example, "400.5" becomes 400, where
                  // Integer.parseInt would throw.
                  int cdPanelWidth = (int)Float.parseFloat(cdPanelWidthString);
                  int cdPanelHeight = (int)Float.parseFloat(cdPanelHeightString);

                  StringBuffer screenData = new StringBuffer();
                  // genreIndex limits the second CD to the end of that genre. cdIndex must be a
                  // valid index into the CD list.
                  buildStyleCds(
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
                  
                  // cdIndex is used directly as a list index, so a value outside the list throws
                  // IndexOutOfBoundsException. The client sends the song number with its last two
                  // characters removed.
                  TreeMgr.CDEntry cde = (TreeMgr.CDEntry)MP3Jukeboxx.mp3Jukeboxx.getCdList().get(cdIndex);
                  StringBuffer cdData = new StringBuffer();
                  // cdId becomes the id suffix of the description field and the song-list div,
                  // such as "search_cd" or "popular_cd" from the page script.
                  buildCdTable(
                     cdId,
                     cde,
                     cdPanelWidth,
                     cdPanelHeight,
                     cdData);
                  out.println(cdData.toString());
               }
               else if( reqStringStart.startsWith("/getRefreshData") )
               {
                  // Every field starts empty, so a missing jukebox or a failing getter still
                  // yields all seven positions in the reply.
                  String currentlyPlayingSong = "";
                  String nextSongToPlay = "";
                  String songPlayerStatus = "";
                  String currentSongRemainingTime = "";
                  String lastSongNumber = "";
                  String currentlyPlayingSongNumber = "";
                  String nextSongNumber = "";

                  if( MP3Jukeboxx.mp3Jukeboxx != null )
                  {
                     // The getters share one try block. If one of them throws, the fields after it
                     // keep their empty defaults while the earlier ones keep their values.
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
                  // The reply is seven fields, each followed by ';'. handleRefreshData in the page
                  // reads them by position 0 to 6, so this order must match its indexes. A split
                  // gives eight parts, the last one empty.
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
                  // The priority comes from the client's currSongPriority, which its buttons keep
                  // between 1 and 100.
                  Integer priority = IntegerFactory.create(priorityString);
                  // The client address is passed along with the queued song number.
                  MP3Jukeboxx.mp3Jukeboxx.queueSongFromRemoteClient(clientHost, songNumber, priority);
               }
               else if( reqStringStart.startsWith("/pauseSong") )
               {
                  // Sent by both the keypad pause button and the admin pause action.
                  MP3Jukeboxx.mp3Jukeboxx.performPlayerPause();
               }
               else if( reqStringStart.startsWith("/rejectSong") )
               {
                  // The /rejectSong path moves the player on to the next song. The queue-next
                  // button and the admin play-next action both send it.
                  MP3Jukeboxx.mp3Jukeboxx.performPlayerNext();
               }
               else if( reqStringStart.startsWith("/lockSongQueue") )
               {
                  MP3Jukeboxx.mp3Jukeboxx.lockSongQueue();
               }
               else if( reqStringStart.startsWith("/unlockSongQueue") )
               {
                  MP3Jukeboxx.mp3Jukeboxx.unlockSongQueue();
               }
               else if( reqStringStart.startsWith("/adminMoveSongsUp") )
               {
                  // indices is the comma-separated text built by getQueueSelectedIndices in the
                  // page, such as "2,5," with its trailing comma. It is passed on without parsing.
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
                  // Both sizes come from the page's resize(). The search panel is as wide as a CD
                  // panel and as tall as the whole content area.
                  String searchResultsPanelWidthString = parameters.get("searchResultsPanelWidth");
                  String searchResultsPanelHeightString = parameters.get("searchResultsPanelHeight");
                  writeSearchScreen(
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
                     // The keywords are decoded a second time here, because parseQueryString left
                     // the raw %-escapes that the page's urlEncode produced.
                     keywords = URLDecoder.decode(keywords, "UTF8");           
                     List songList = MP3Jukeboxx.mp3Jukeboxx.performAsynchronousSearch(keywords);
                     // At most 100 results are listed. For example, 250 matches show the first
                     // 100, and the hidden max index then becomes 99.
                     if( songList.size() > 100 )
                        songList = songList.subList(0, 100);
                     searchResultsString = buildSearchResultsTable(songList, keywords, searchResultsPanelWidth, searchResultsPanelHeight);
                  }
                  catch( NoSuchElementException e )
                  {
                     // A NoSuchElementException from the search gives an empty list with empty
                     // search text, so the page shows the no-match message with empty brackets.
                     searchResultsString = buildSearchResultsTable(new ArrayList(), "", searchResultsPanelWidth, searchResultsPanelHeight);
                  }
                  finally
                  {
                     // The table is written in finally, so the no-match table from the catch is
                     // sent too.
                     out.println(searchResultsString);
                  }
               }
               else if( reqStringStart.startsWith("/getMainScreen") )
               {
                  // The main screen takes its cell size from the cdPanelWidth and cdPanelHeight
                  // names, the same ones the CD handlers use.
                  String cdPtr = parameters.get("cdPtr");
                  String mainScreenWidthString = parameters.get("cdPanelWidth");
                  String mainScreenHeightString = parameters.get("cdPanelHeight");
                  int cdIndex = Integer.parseInt(cdPtr);
                  int mainScreenWidth = (int)Float.parseFloat(mainScreenWidthString);
                  int mainScreenHeight = (int)Float.parseFloat(mainScreenHeightString);

                  StringBuffer mainScreenBuffer = new StringBuffer();
                  buildMainScreen(
                     mainScreenBuffer,
                     cdIndex,
                     mainScreenWidth,
                     mainScreenHeight);
                  out.println(mainScreenBuffer.toString());
               }
               else if( reqStringStart.startsWith("/getPopularScreen") )
               {
                  // The popular panel uses its own parameter names, which requestPopularScreen
                  // sends from popularPanelWidth and popularPanelHeight.
                  String popularScreenWidthString = parameters.get("popularPanelWidth");
                  String popularScreenHeightString = parameters.get("popularPanelHeight");

                  writePopularScreen(
                     (int)Float.parseFloat(popularScreenWidthString), 
                     (int)Float.parseFloat(popularScreenHeightString),
                     out);
               }
               else if( reqStringStart.startsWith("/getStyleScreen") )
               {
                  // genrePtr is parsed as a float and then cast, like the sizes, while cdPtr must
                  // be a plain integer.
                  String genrePtr = parameters.get("genrePtr");
                  String genrePanelWidthString = parameters.get("genrePanelWidth");
                  String genrePanelHeightString = parameters.get("genrePanelHeight");
                  String cdPtr = parameters.get("cdPtr");
                  String cdPanelWidthString = parameters.get("cdPanelWidth");
                  String cdPanelHeightString = parameters.get("cdPanelHeight");
                  
                  writeStyleScreen(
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
                  // The admin screen is written only for admin clients or a "*" entry. Anyone else
                  // gets a 200 response with an empty body.
                  if( authorizedAdminClients.contains(clientHost) || authorizedAdminClients.contains("*") )
                     writeAdminScreen(out);
               }
               else if( reqStringStart.startsWith("/playSongAtIndex") )
               {
                  // songIndex is the selectedIndex of the admin song_queue_list. That song is
                  // marked as selected on the queue, and then played at once.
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
                  // Any path that no prefix above matches, including "/", gets the full main page.
                  writeMainPage(out, clientHost);
               }
            }
            else
            {
               // Write the file or resource back to the client.
               //
               out.println("HTTP/1.1 200 OK");
               // These header lines are written only on the file and resource branch.
               out.println("Server: Simple java");
               out.println("Date: " + new java.util.Date());
               if( fInStream != null )
                  out.println("Content-length: " + fInStream.available());

               out.println("Last Modified: " + new java.util.Date(lastModifiedTime));
               out.println("Cache-Control: public");
               // The extension is taken from the raw path after its last dot. For example,
               // "/Rock/song.mp3" gives ".mp3" and audio/mpeg, while "/images/x.png" is not in the
               // table and falls back to unknown/unknown.
               int extensionStart = reqStringStart.lastIndexOf('.');
               String mimeType = null;
               // The path always begins with '/', so a dot found at index 0 is impossible, and the
               // greater-than-zero test only rules out "no dot at all".
               if( extensionStart > 0 )
                  mimeType = (String)mimeTypes.get(reqStringStart.substring(extensionStart));
               if( mimeType == null )
                  mimeType = "unknown/unknown";
               out.println("Content-type: " + mimeType);
               System.out.println("filename: " + reqStringStart + "  Content-type: " + mimeType);
               
               // sendFile writes the blank line that ends the headers, then the body, and closes
               // fInStream.
               sendFile(fInStream, out);
            }
            
            // Log the response for these two requests.
            if( reqStringStart.startsWith("/getCurrentSongListTimestamp") ||
                reqStringStart.startsWith("/incrementSongPlayCount") )
            {
               // Only the timestamp request and the play-count request are traced with their
               // response here.
               MP3Jukeboxx.trace("Client: [" + clientHost + "] Response: [" + responseInfo + "]");
            }
         }
      }
      finally
      {
         // The trailing CRLF, flush and close run on every path that opened the streams, including
         // the early returns for malformed, unauthorized and icon requests.
         if( out != null )
         {
            out.write(CRLF);
            out.flush();
            out.close();
         }
         if( inStream != null )
            inStream.close();
         socket.shutdownOutput();
         socket.close();
      }
   }
   
   /**
    * Passing a null list yields the empty results panel. writeSearchScreen uses it to draw the
    * search screen before any search has run.
    */
   private String buildSearchResultsTable(
      int searchResultsPanelWidth,
      int searchResultsPanelHeight)
   {
      return(buildSearchResultsTable(null, null, searchResultsPanelWidth, searchResultsPanelHeight));
   }
   

    /**
	 * Helper to build the HTML for the search results table.
	 */
	private String buildSearchResultsTable(List searchResults, String searchText, int width, int height)
	{
		// Every row is appended to this one buffer; the 512 is only an initial capacity and grows
		// as needed.
		StringBuffer tableBuffer = new StringBuffer(512);

		// build the table
		tableBuffer
				.append(
						"              <TABLE CLASS='resultstable' WIDTH='" + width + "' HEIGHT='" + height + "' BORDER='1' BGCOLOR='#FFFFFF' CELLSPACING='1' CELLPADDING='0'>");
		// The table has two rows: a fixed header naming the columns, and one cell that holds the
		// scrolling results div.
		tableBuffer.append("                <TR>");
		{
			// header
			tableBuffer.append(
					"                  <TD CLASS='resultstableheader' WIDTH='" + width + "' HEIGHT='19'>");
			tableBuffer.append("                    <UL>");
			// The header text matches the layout of each result link below: CD and track, then
			// artist, then song.
			tableBuffer.append("                      <LI>CD # - Track # - Artist - Song</LI>");
			tableBuffer.append("                    </UL>");
			tableBuffer.append("                  </TD>");
		}
		tableBuffer.append("                </TR>");
		tableBuffer.append("                <TR>");
		{
			// data row cell
			tableBuffer.append("                  <TD CLASS='resultstablerow'>");
			{
				String divTag;
				{
					// div header
					divTag = new String(
							"                    <DIV ID=\"searchresultspanel\" STYLE=\"width:" + width + "px;OVERFLOW: auto; height:" + height + "px; OVERFLOW: auto; background-color: #333333; color: #FFFFFF;\">");
					tableBuffer.append(divTag);
				}

				// A null list writes neither a list nor the no-match message, so the panel is
				// empty, but the DIV is still opened and closed.
				if (searchResults != null)
				{
					if (searchResults.size() > 0)
					{
						// list every matching song
						tableBuffer.append("                      <UL>");

						// songCount numbers the hidden inputs and decides which item carries the
						// max-index input.
						int songCount = 0;
						for (Object songObject : searchResults)
						{
							// Every entry must be a TreeMgr.PlayListEntry, or the cast throws
							// ClassCastException.
							TreeMgr.PlayListEntry song = (TreeMgr.PlayListEntry) songObject;
							// The ID joins the CD number and the track string with no separator,
							// e.g. CD 12 and track "03" give "1203". The same string is reused in
							// the element ids and handler arguments below, so the page script
							// depends on this format.
							String songID = ("" + song.getCDNumber() + song.getTrackNumAsString());
							String songName = song.getSong();
							String artist = song.getArtist();
							// Both names pass through escapeHtml, because they appear inside the
							// link text next to attributes in single quotes.
							String songName_out = escapeHtml(songName);
							String artist_out = escapeHtml(artist);

							// The LI id "searchresults_" plus the song ID is the element that
							// selectSearchResultsSong in the page looks up to highlight it.
							tableBuffer.append(
									"                        <NOBR><LI id='searchresults_" + songID + "'>");
							// The anchor id "searchresultshref_" plus the song ID is highlighted
							// along with the LI. Its click handlers pass the song ID that
							// getSearchCd later cuts into a CD pointer.
							tableBuffer.append(
									"                        <A id='searchresultshref_" + songID + "' STYLE='background-color: #333333; color: #FFFFFF;' onClick='handleSearchResultsMouseEvent(event.type, \"" + songID + "\")' onDblClick='handleSearchResultsMouseEvent(event.type, \"" + songID + "\")' HREF='javascript:void(0)'>" + song.getCDNumber() + song.getTrackNumAsString() + "-" + artist_out + "-" + songName_out + "</A></BR>");

							// The max index is written once, inside the first item, as size - 1.
							// Three results give 2, matching the last searchresults_index_N
							// written below.
							if (songCount == 0)
								tableBuffer.append(
										"                        <INPUT TYPE='HIDDEN' id='searchresults_max_index' NAME='searchresults_max_index' VALUE='"
												+ (searchResults.size() - 1) + "' />");

							// Hidden inputs are numbered from 0 in list order, so the page script
							// can go from a position to a song ID.
							tableBuffer.append("                        <INPUT TYPE='HIDDEN' id='searchresults_index_" + songCount + "' NAME='searchresults_index_" + songCount + "' VALUE='" + songID + "' />");
							tableBuffer.append("                        </LI></NOBR>");
							// The counter moves on only after the item's hidden inputs are
							// written, so inputs are numbered 0, 1, 2 in list order.
							songCount++;
						}
						tableBuffer.append("                      </UL>");
					}
					else
					{
						// no matches were found
						String searchText_out = (searchText == null) ? null
								: searchText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
						// Only &, < and > are escaped here, because the text sits in element
						// content, not in an attribute.
						tableBuffer.append(
								"                         <LI>Sorry, no matches were found for: [" + searchText_out
										+ "]");
						// With no matches the max index is 0.
						tableBuffer.append(
								"                         <INPUT TYPE='HIDDEN' id='searchresults_max_index' NAME='searchresults_max_index' VALUE='" + 0 + "'>");
						tableBuffer.append("                         </LI>");
					}
				}

				// div footer
				divTag = new String("                    </DIV>");
				tableBuffer.append(divTag);

			}
			tableBuffer.append("                  </TD>");
		}
		tableBuffer.append("                </TR>");
		tableBuffer.append("              </TABLE>");

		// The caller prints this string straight into the response or into the search screen.
		return (tableBuffer.toString());
	}

	private String buildPopularResultsTable()
	{
		// Uses the list from the jukebox's top songs.
		return buildPopularResultsTable(MP3Jukeboxx.mp3Jukeboxx.getTopSongs());
	}

	private String buildPopularResultsTable(List songList)
	{
		// Rows are appended one after another to this buffer. 512 is only its starting capacity.
		StringBuffer tableBuffer = new StringBuffer(512);

		// build the table
		tableBuffer.append(
				"<TABLE CLASS='popularresultstable' style='margin:0; padding:0' WIDTH='100%' HEIGHT='20' BORDER='1' BGCOLOR='#FFFFFF' CELLSPACING='0' CELLPADDING='0'>");
		tableBuffer.append("<TR>");
		{
			// header
			// Rank
			tableBuffer.append(
					"<TD CLASS='popularresultstableheader' WIDTH='30' HEIGHT='20' ALIGN='LEFT'>");
			tableBuffer.append("<FONT SIZE='-1'>");
			tableBuffer.append("Rank");
			tableBuffer.append("</FONT>");
			tableBuffer.append("</TD>");

			// Genre
			tableBuffer.append(
					"<TD CLASS='popularresultstableheader' WIDTH='150' HEIGHT='20' ALIGN='LEFT'>");
			tableBuffer.append("<FONT SIZE='-1'>");
			tableBuffer.append("Style");
			tableBuffer.append("</FONT>");
			tableBuffer.append("</TD>");

			// CD # / CD Title
			tableBuffer.append(
					"<TD CLASS='popularresultstableheader' WIDTH='250' HEIGHT='20' ALIGN='LEFT'>");
			tableBuffer.append("<FONT SIZE='-1'>");
			tableBuffer.append("CD # - CD Title");
			tableBuffer.append("</FONT>");
			tableBuffer.append("</TD>");

			// Track # / Artist / Song
			tableBuffer.append(
					"<TD CLASS='popularresultstableheader' WIDTH='350' HEIGHT='20' ALIGN='LEFT'>");
			tableBuffer.append("<FONT SIZE='-1'>");
			tableBuffer.append("Track # - Artist - Song");
			tableBuffer.append("</FONT>");
			tableBuffer.append("</TD>");
		}
		tableBuffer.append("</TR>");
		// The header is a complete table of its own. Each song below gets its own table, so the
		// columns line up only because the cell widths 30, 150, 250 and 350 match the header
		// widths.
		tableBuffer.append("</TABLE>");

		// songCount numbers the hidden inputs that popular_page_up_btn and popular_page_dn_btn
		// read. rank is the number shown in the Rank column.
		int songCount = 0;
		// rank and songCount start together and both move on once per song, so the shown rank
		// matches the hidden index.
		int rank = 0;
		// A null or empty list returns just the header table.
		if (songList != null && songList.size() > 0)
		{
			for (Iterator iter = songList.iterator(); iter.hasNext();)
			{
				TreeMgr.PlayListEntry song = (TreeMgr.PlayListEntry) iter.next();
				// The song ID has the same CD-plus-track form as in the search table, such as
				// "1203". It is what the page's selectPopularResultsSong and getPopularCd work
				// with.
				String songID = "" + song.getCDNumber() + song.getTrackNumAsString();
				String genre = song.getGenre();
				String cdTitle = song.getCDTitle();
				String genre_out = escapeHtml(genre);
				String cdTitle_out = escapeHtml(cdTitle);
				String songName = song.getSong();
				String artist = song.getArtist();
				String songName_out = escapeHtml(songName);
				String artist_out = escapeHtml(artist);

				tableBuffer.append(
						"<TABLE STYLE='margin-bottom: 0px; margin-top: 0px;' CLASS='popularresultstable' WIDTH='100%' HEIGHT='20' BORDER='1' BGCOLOR='#FFFFFF' CELLSPACING='0' CELLPADDING='0'>");
				{
					// The whole row carries the click handlers, keyed by the same CD-plus-track ID
					// as the search results.
					tableBuffer.append(
							"<TR id='popularresults_" + songID + "' onClick='handlePopularResultsMouseEvent(event.type, \"" + songID + "\")' onDblClick='handlePopularResultsMouseEvent(event.type, \"" + songID + "\")'>");
					{
						// Rank
						tableBuffer.append("<TD WIDTH='30' HEIGHT='20' ALIGN='LEFT'>");

						{
							// setup the input tags

							if (songCount == 0)
							{
								// The max index is written only once, in the first row, as size -
								// 1.
								tableBuffer.append(
										"          <INPUT TYPE='HIDDEN' id='popularresults_max_index' NAME='popularresults_max_index' VALUE='"
												+ (songList.size() - 1) + "'>");
							}

							// The hidden input for position N holds that song's ID. Paging sets
							// currentSelection from popularresults_index_N.
							tableBuffer.append("          <INPUT TYPE='HIDDEN' id='popularresults_index_" + songCount + "' NAME='popularresults_index_" + songCount + "' VALUE='" + songID + "'>");

						}
						// The Rank cell also carries the hidden inputs, so they come out inside
						// the first column of each row table.
						tableBuffer.append("<FONT SIZE='-1'>");
						// The post-increment prints the current value, so the first row shows rank
						// 0.
						tableBuffer.append(rank++);
						tableBuffer.append("</FONT>");
						tableBuffer.append("</TD>");

						// Genre
						tableBuffer.append("<TD WIDTH='150' HEIGHT='20' ALIGN='LEFT'>");
						tableBuffer.append("<FONT SIZE='-1'>");
						tableBuffer.append(genre_out);
						tableBuffer.append("</FONT>");
						tableBuffer.append("</TD>");

						// CD #
						tableBuffer.append("<TD WIDTH='250' HEIGHT='20' ALIGN='LEFT'>");
						tableBuffer.append("<FONT SIZE='-1'>");
						// The CD number here comes from the parent CD, while the row ID uses the
						// song's own getCDNumber().
						tableBuffer.append(song.getParentCd().getCDNumber());
						tableBuffer.append("-");
						tableBuffer.append(cdTitle_out);
						tableBuffer.append("</FONT>");
						tableBuffer.append("</TD>");

						// Track # / Artist / Song
						tableBuffer.append("<TD WIDTH='350' HEIGHT='20' ALIGN='LEFT'>");
						tableBuffer.append("<FONT SIZE='-1'>");
						// The track text is getTrackNumAsString, the same string that ends the
						// song ID.
						tableBuffer.append(song.getTrackNumAsString());
						tableBuffer.append("-");
						tableBuffer.append(artist_out);
						tableBuffer.append("-");
						tableBuffer.append(songName_out);
						tableBuffer.append("</FONT>");
						tableBuffer.append("</TD>");
					}
					tableBuffer.append("</TR>");
				}
				tableBuffer.append("</TABLE>");
				// The counter moves on after the row's table is closed, so the next song gets the
				// next hidden index.
				songCount++;
			}
		}

		// With no songs the string is just the header table, so no popularresults_index or
		// max-index inputs exist in it.
		return (tableBuffer.toString());
	}

	/**
	 * Builds the HTML table listing every music style with its CD range.
	 */
	private String buildStyleListTable(int width, int height)
	{
		StringBuffer tableBuffer;
		// Rows come out in the key order of the genre map's iterator. Keys are Integer genre
		// indexes, and values are maps of string metadata.
		Map genreMap = MP3Jukeboxx.mp3Jukeboxx.getGenreMap();
		// The iterator is taken before the buffer is built. The map must not change while the rows
		// are written.
		Iterator iter = genreMap.keySet().iterator();
		Integer genreIndex;
		Map currentGenreMap;
		String title;
		String firstCD;
		String lastCD;
		String label;

		tableBuffer = new StringBuffer(512);
		// Unlike the other table builders, this one ends each line with CR LF, so the markup
		// breaks into lines in the response.
		tableBuffer.append(
				"              <TABLE CLASS='resultstable' WIDTH='" + width + "' HEIGHT='" + height + "' BORDER='1' BGCOLOR='#FFFFFF' CELLSPACING='1' CELLPADDING='0'>\r\n");
		tableBuffer.append("                <TR>\r\n");
		{
			// data row cell
			tableBuffer.append(
					"                  <TD CLASS='resultstablerow' ALIGN='LEFT' VALIGN='TOP'>\r\n");
			{
				{
					// div header
					tableBuffer.append(
							"                    <DIV ID=\"stylepanel\" STYLE=\"width:" + width + "px;OVERFLOW: auto; height:" + height + "px;OVERFLOW: auto; background-color: #333333; color: #FFFF00;\">\r\n");
				}
				{
					// iterator for all the styles of music
					tableBuffer.append("                      <UL>\r\n");

					// walk all the styles, to provide the UI for setting the starting point
					while (iter.hasNext())
					{
						// get the genre index
						genreIndex = (Integer) iter.next();

						// get the genre map from its unique index and dig out all the meta data from it
						currentGenreMap = (Map) genreMap.get(genreIndex);
						// The map keys are plain strings shared with writeMainPage, which reads
						// GENRE_TITLE and GENRE_FIRST_CD_PTR_IN_GENRE from the same map.
						title = (String) currentGenreMap.get("GENRE_TITLE");
						// A null title passes through escapeHtml as null and prints as "null" in
						// the label.
						title = escapeHtml(title);
						// The CD range values are used as strings, with no parsing. A missing key
						// prints as "null" in the label.
						firstCD = (String) currentGenreMap.get("GENRE_FIRST_CD_PTR_IN_GENRE");
						lastCD = (String) currentGenreMap.get("GENRE_LAST_CD_PTR_IN_GENRE");
						// For example, a title of Rock with CDs 100 to 150 gives the label "Rock
						// (100-150)".
						label = title + " (" + firstCD + "-" + lastCD + ")";

						// The genre index becomes the element id suffix and the handler argument.
						tableBuffer.append("                        <NOBR><LI id='style_list_" + genreIndex + "'>\r\n");
						tableBuffer.append(
								"                        <A id='style_list_href_" + genreIndex + "' STYLE='background-color: #333333; color: #FFFF00;' onClick='handleStyleListMouseEvent(event.type, \"" + genreIndex + "\")' onDblClick='handleStyleListMouseEvent(event.type, \"" + genreIndex + "\")' HREF='javascript:void(0)'>" + label + "</A></BR>\r\n");
						tableBuffer.append("                        </LI></NOBR>\r\n");
					}

					// The list is closed after the last genre. An empty genre map gives an empty
					// UL inside the panel.
					tableBuffer.append("                      </UL>\r\n");
				}
				{
					// div footer
					tableBuffer.append("                    </DIV>\r\n");

				}
			}
			tableBuffer.append("                  </TD>\r\n");
		}
		tableBuffer.append("                </TR>\r\n");
		tableBuffer.append("              </TABLE>\r\n");
		// The result is printed by writeStyleScreen in the left column of the style screen.
		return tableBuffer.toString();
	}

	/**
	 * Helper method. Escapes the characters that have a meaning in HTML text and attributes.
	 */
	private static String escapeHtml(String text)
	{
		// Null is returned unchanged; callers that concatenate the result print "null".
		if (text == null)
		{
			return null;
		}
		// & must be replaced first. Otherwise the & inside the entities added by the later
		// replacements would be escaped again, e.g. < would become &amp;lt;. Quotes are escaped
		// because the result is also placed inside single-quoted attributes.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Helper method. Splits a query string of the form name=value&name=value into a map of
	 * names to values; a name without a following value is skipped.
	 */
	private HashMap parseQueryString(String queryString)
	{
		HashMap returnMap = new HashMap();
		StringTokenizer tokenizer;
		String currentName;

		// StringTokenizer drops empty tokens, so for "a=&b=2" the tokens are a, b, 2 and a maps to
		// b. Values are not URL-decoded. A repeated name keeps its last value, and a trailing name
		// without a value is skipped.
		tokenizer = new StringTokenizer(queryString, "=&");
		while (tokenizer.hasMoreTokens())
		{
			// Tokens alternate between name and value. For "cdPtr=4&cdPanelWidth=570", cdPtr maps
			// to "4" and cdPanelWidth to "570".
			currentName = (String) tokenizer.nextToken();
			if (tokenizer.hasMoreTokens())
			{
				returnMap.put(currentName, tokenizer.nextToken());
			}
		}
		return (returnMap);
	}

	/**
	 * Appends one CD's table to tableBuffer: the description field, the cover image on the left
	 * and the scrolling song list on the right. cdID names only the description field and the div.
	 * Each song's element ids use the CD number and track instead, so the page's selectSong and
	 * refresh code find a song by its number in whichever panel shows it.
	 */
	private void buildCdTable(String cdID, TreeMgr.CDEntry cdEntry, int width, int height, StringBuffer tableBuffer)
	{
		StringBuffer coverArtPathBuffer = new StringBuffer();
		String coverArtPathBuffer_encoded = null;
		// The cover path is written into the supplied buffer rather than returned.
		cdEntry.getCoverImagePath(coverArtPathBuffer);
		try {
			// The whole path is form-encoded, so '/' becomes %2F and spaces become '+'. If
			// encoding throws, the trace is printed and the value stays null, so SRC is written as
			// "null".
			coverArtPathBuffer_encoded = URLEncoder.encode(coverArtPathBuffer.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// cdTitle is not filled in. The header shows the description instead.
		String cdTitle = null;
		// The description goes inside a VALUE attribute in single quotes, so escapeHtml's quote
		// escaping keeps text like O'Brien from ending the attribute early.
		String cdDescription = escapeHtml(cdEntry.getDescription());
		// A CD that is not part of a compilation counts as single-artist, which leaves the artist
		// out of each song line below.
		boolean isSingleArtist = !cdEntry.getIsInCompilation();
		String cssClass = null;
		String bgColor = null;

		// Explicit lyrics take precedence over the new-CD check, so a new CD with explicit lyrics
		// gets the explicit style.
		if (cdEntry.hasExplicitLyrics())
		{
			// The CSS class colors the description text field, and bgColor colors the whole table.
			// Both are chosen together, so each style's field matches its table border.
			cssClass = "textinputexplicitlyricscdpanel";
			bgColor = "#0000FF";
		}
		else if (cdEntry.getAge() <= MP3Jukeboxx.newCDAgeThreshold.intValue())
		{
			// The age test is inclusive. With a threshold of 30, a CD whose age is 30 still gets
			// the new-CD style.
			cssClass = "textinputnewcdpanel";
			bgColor = "#FF0000";
		}
		else
		{
			cssClass = "textinputnormalcdpanel";
			bgColor = "#FFFFFF";
		}

		// build the cd table
		{
			// build the table
			tableBuffer.append(
					"            <TABLE CELLSPACING='0' CELLPADDING='0' WIDTH='" + width + "' HEIGHT='" + height + "' BORDER='1' BGCOLOR='" + bgColor + "'>");
			{
				// cd description
				tableBuffer.append("               <TR>");
				{
					// data row cell
					tableBuffer.append(
							"                  <TD COLSPAN='2' ALIGN='LEFT' VALIGN='MIDDLE' WIDTH='100%' HEIGHT='12'>");
					{
						// description text input box
						tableBuffer.append(
								"                     <INPUT id='cd_desc_textfield_" + cdID + "' CLASS='" + cssClass + "' TYPE='text' SIZE='255' VALUE='" + cdDescription + "' STYLE='width: 100%;' />");
					}
					tableBuffer.append("                  </TD>");
				}
				tableBuffer.append("               </TR>");
				tableBuffer.append("               <TR>");
				{
					// cover art

					// data row cell
					{
						// cover art image
						tableBuffer.append(
								"                  <TD ALIGN='MIDDLE' VALIGN='TOP'>");
						// Integer division halves the width for the image and the song list, e.g.
						// 301 gives 150.
						tableBuffer.append(
								"                    <IMG BORDER='0' ALIGN='MIDDLE' VALIGN='TOP' WIDTH='" + (width / 2) + "' HEIGHT='" + height + "' SRC=\"" + coverArtPathBuffer_encoded + "\" />");
						tableBuffer.append("                  </TD>");
					}

					// songs
					{
						// data row cell
						tableBuffer.append(
								"                  <TD ALIGN='LEFT' VALIGN='TOP' HEIGHT='" + height + "' BGCOLOR='" + "#000000" + "'>");
						{
							{
								// div header
								tableBuffer.append(
										"                  <DIV id=\"div_" + cdID + "\" STYLE=\"width:" + (width / 2) + "px;OVERFLOW: auto; height:" + height + "px;OVERFLOW: auto; background-color: #333333; color: #FFFFFF;\">");
							}
							{
								// songs
								tableBuffer.append("                    <UL>");
								{
									// Songs are written in the order getSongsAsList returns them.
									Iterator iter = cdEntry.getSongsAsList().iterator();
									while (iter.hasNext())
									{
										TreeMgr.PlayListEntry currentSong = (TreeMgr.PlayListEntry) iter.next();
										// The track string becomes part of the id, so it must be
										// the same text the search and popular tables use for this
										// track.
										String trackNumberString = currentSong.getTrackNumAsString();
										String songName = currentSong.getSong();
										String artist = currentSong.getArtist();
										String songName_out = escapeHtml(songName);
										String artist_out = escapeHtml(artist);

										// each song is made up of an img tag and a <LI> tag which wraps an anchor;
										// first, build a unique ID out of the cd number and track number
										String uniqueID = "" + cdEntry.getCDNumber() + trackNumberString;

										// The played level sets the icon in the last four
										// branches, and it always fills the hidden song_level
										// input.
										int songLevel = MyListRenderer.getPlayedLevel(currentSong);
										String imgTag = null;

										// Status 3 together with being the current song is checked
										// before isPlaying, so a paused current song shows the
										// paused icon rather than the playing icon.
										if (PlayerMgr.status == 3 && currentSong
												.equals(PlayerMgr.getCurrentlyPlayingSong()))
										{
											// the current song is paused
											imgTag = "<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/nowpaused.gif" + "'>"
													+ "&#160;";
										}
										else if (MyListRenderer.isPlaying(currentSong))
										{
											// the song is playing
											imgTag = "<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/nowplaying.gif" + "'>"
													+ "&#160;";
										}
										else if ((MP3Jukeboxx.bShowQueued == true && (currentSong.getPaidQueuedCnt() > 0
												|| currentSong.getQueuedCnt() > 0)) || currentSong.equals(PlayerMgr
														.getNextSongToPlay()))
										{
											// the song is queued or next to play
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/queued.gif" + "' />"
															+ "&#160;";
										}
										else if (songLevel == 0)
										{
											// Levels 0, 1 and 2 each have their own icon. Any
											// other value, including a negative one, falls to the
											// level_3 icon in the last branch.
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/level_0.gif" + "' />"
															+ "&#160;";
										}
										else if (songLevel == 1)
										{
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/level_1.gif" + "' />"
															+ "&#160;";
										}
										else if (songLevel == 2)
										{
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/level_2.gif" + "' />"
															+ "&#160;";
										}
										else
										{
											imgTag =
													"<IMG id='img_" + uniqueID + "' BORDER='0' ALIGN='MIDDLE' STYLE='vertical-align:top' WIDTH='8' HEIGHT='14' SRC='" + "/images/level_3.gif" + "' />"
															+ "&#160;";
										}

										// The combined ID is used for the LI id and as the suffix
										// of the img_, href_ and song_level_ ids.
										tableBuffer.append("                     <NOBR><LI id='" + uniqueID + "'>");
										{
											// The visible text is chosen below from the
											// single-artist flag worked out above.
											String songContent = null;

											// Compilations show the artist per track. A
											// single-artist CD shows only the track number and the
											// song name.
											if (isSingleArtist)
											{
												// single artist
												songContent =
														trackNumberString + '-' + songName_out;
											}
											else
											{
												// For example, on a compilation, track "03" by A
												// with song B reads "03-A-B". On a single-artist CD
												// it reads "03-B".
												songContent =
														trackNumberString + '-' + artist_out + '-' + songName_out;
											}
											// The hidden song_level input always carries the
											// played level, even when the icon shows the paused,
											// playing or queued state instead.
											tableBuffer.append("                   " + imgTag + "<A id='href_" + uniqueID + "' STYLE='background-color: #333333; color: #FFFFFF;' onClick='handleMouseEvent(event.type, \"" + uniqueID + "\")' onDblClick='handleMouseEvent(event.type, \"" + uniqueID + "\")' HREF='javascript:void(0)'>" + songContent + "</A><INPUT TYPE='HIDDEN' id='song_level_" + uniqueID + "' NAME='song_level_" + uniqueID + "' VALUE='" + songLevel + "' />");
										}
										// Each song closes its LI and NOBR here, so every song
										// stays on its own line inside the scrolling div.
										tableBuffer.append("                     </LI></NOBR>");
									}
								}
								tableBuffer.append("                    </UL>");
							}
							{
								// div footer
								tableBuffer.append("                  </DIV>");

							}
						}
						tableBuffer.append("                  </TD>");
					}
				}
				tableBuffer.append("               </TR>");
			}
			// Nothing is returned. The caller keeps writing into the same buffer after this table.
			tableBuffer.append("            </TABLE>");
		}
	}


   
   
   /**
    * Appends a two by two grid of CDs, starting at the given CD pointer.
    */
   private void buildMainScreen(StringBuffer content_screen, int startCdPtr, int cw, int ch) {
      // Cells fill column-first: startCdPtr goes top left, +1 below it, +2 top right, +3 bottom
      // right. From 8 with max 9, the left column holds 8 and 9 and the right column is blank.
      int maxCdPtr = MP3Jukeboxx.mp3Jukeboxx.getMaxCdPtr();
      // The list is read once, and all four cells index into this same list.
      ArrayList<TreeMgr.CDEntry> cdList = MP3Jukeboxx.mp3Jukeboxx.getCdList();
      
      //
      // Get the four current CDs
      //
      TreeMgr.CDEntry nw_cd = cdList.get(startCdPtr);
      // A null here means the slot is past the end of the list; the table below writes a blank
      // cell for it.
      TreeMgr.CDEntry sw_cd = null;
      // The three null defaults become blank cells when the catalog ends before the grid is full.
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
      buildCdTable("northwest_cd", nw_cd, cw, ch, content_screen);
      // Each CD table goes inside its own cell, whose id matches the cdID given to buildCdTable.
      content_screen.append("      </TD>");
      content_screen.append("      <TD id='northeast_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
      // Empty slots still get their TD with the same id so the grid keeps its two by two shape and
      // the ids stay in place.
      if (ne_cd != null) {
         buildCdTable("northeast_cd", ne_cd, cw, ch, content_screen);
      } else {
         content_screen.append("         &nbsp;");
      }
      content_screen.append("      </TD>");
      content_screen.append("    </TR>");
      content_screen.append("    <TR>");
      content_screen.append("      <TD id='southwest_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
      if (sw_cd != null) {
         buildCdTable("southwest_cd", sw_cd, cw, ch, content_screen);
      } else {
         content_screen.append("         &nbsp;");
      }
      content_screen.append("      </TD>");
      content_screen.append("      <TD id='southeast_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
      if (se_cd != null) {
         buildCdTable("southeast_cd", se_cd, cw, ch, content_screen);
      } else {
         content_screen.append("         &nbsp;");
      }
      content_screen.append("      </TD>");
      
      
      
      //
      // Close Table
      //
      content_screen.append("    </TR>");
      // The outer table's id content_screen is the element that the page's resize() sets a height
      // on.
      content_screen.append("  </TABLE>");
   }

   
   /**
    * Writes the search screen with its results table and search controls.
    */
   private void writeSearchScreen(PrintStream out, int panelWidth, int panelHeight) {
      
      // The outer table reuses the id content_screen, so resize() sizes the search screen the same
      // way as the main screen.
      out.println("  <TABLE id='content_screen' WIDTH='100%'CELLSPACING='0' CELLPADDING='0'>");
      out.println("    <TR>");
      out.println("      <TD WIDTH='35%' HEIGHT='100%'>");
      // performSearch in the page replaces this div's contents with the /doSearch response,
      // leaving the buttons beside it in place.
      out.println("        <DIV id='search_results_table'>");
      
      // The results markup for the given panel size is placed inside
      // search_results_table, between the Up and Down buttons' column and the search controls.
      out.println(buildSearchResultsTable(panelWidth, panelHeight));
      
      out.println("        </DIV>");
      out.println("      </TD>");
      out.println("      <TD WIDTH='5%' VALIGN='MIDDLE' HEIGHT='100%'>");
      out.println("        &nbsp;<BR>");
      // The Up and Down buttons move through the hidden searchresults_index_N inputs.
      // setSearchScreenButtons switches them between active and inert.
      out.println("        <A id='search_page_up_btn' class='bluebutton' HREF='javascript:doButtonAction(\"search_page_up_btn\")'>Up</A>");
      out.println("        <P>&nbsp;</P>");
      out.println("        <A id='search_page_dn_btn' class='bluebutton' HREF='javascript:doButtonAction(\"search_page_dn_btn\")'>Down</A>");
      out.println("        &nbsp;<BR>");
      out.println("      </TD>");
      // The right-hand cell holds the search text field, the action buttons and the div that later
      // shows the selected song's CD.
      out.println("      <TD id='search_cd' VALIGN='TOP' WIDTH='60%' HEIGHT='100%'>");
      out.println("        <B><FONT COLOR='#FFFF00'>Search For:</FONT></B></BR>");
      // performSearch reads this field and needs at least three characters before it sends a
      // request.
      out.println("        <INPUT id='search_textfield' CLASS='textinput' TYPE='text' SIZE='30' VALUE=''></BR>");
      // Go runs performSearch. Clear asks for a fresh search screen. Close goes back to the main
      // screen at the current CD pointer.
      out.println("        <A id='go_btn' class='bluebutton' HREF='javascript:doButtonAction(\"go_btn\")'>Go!</A>");
      out.println("        <A id='clear_btn' class='bluebutton' HREF='javascript:doButtonAction(\"clear_btn\")'>Clear</A>");
      out.println("        <A id='close_btn' class='bluebutton' HREF='javascript:doButtonAction(\"close_btn\")'>Close</A>");
      
      
      
      //
      // Add blank CD
      //
      out.println("        <DIV id='search_div'>");
      
      // The search_div placeholder is replaced by getSearchCd with the CD of the chosen result.
      out.println("          &nbsp;");
      
      
      
      out.println("        </DIV>");
      out.println("      </TD>");
      out.println("    </TR>");
      out.println("  </TABLE>");
   }

   
   
   
   /**
    * Writes the popular screen: a scrolling results panel of the given size and its controls.
    */
   private void writePopularScreen(int dw, int dh, PrintStream out) {
      
      // This outer table also has the id content_screen, so resize() can set its height on the
      // popular screen too.
      out.println("  <TABLE id='content_screen' WIDTH='100%' CELLSPACING='0' CELLPADDING='0'>");
      out.println("    <TR>");
      // The top row spans all three columns of the outer table and holds only the scrolling
      // results panel.
      out.println("      <TD WIDTH='100%' HEIGHT='190' COLSPAN='3'>");
      // dw and dh are written in as pixel sizes. With overflow set to auto, results larger than
      // that box scroll inside the panel rather than stretching the page.
      out.println("        <DIV ID=\"popularresultspanel\" STYLE=\"width:"+dw+"px;OVERFLOW: auto; height:"+dh+"px;OVERFLOW: auto; background-color: #333333; color: #FFFFFF;\">");
      // The popular results markup is printed inside the scrolling panel, so its size is bounded
      // by dw by dh.
      out.println(buildPopularResultsTable());
      out.println("        </DIV>");
      out.println("      </TD>");
      out.println("    </TR>");
      
      
      
      // The second row holds the option labels and Close on the left, the paging buttons in the
      // middle and the selected song's CD on the right.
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
      // Each option is shown as a toggle image. Song, Normal and Top 100 show the enabled picture,
      // the others the disabled one.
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
      // Close goes back to the main screen at the page's current CD pointer.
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
      // Up and Down page through the popularresults_index_N inputs, and setPopularScreenButtons
      // switches them between active and inert.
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
      // getPopularCd and getPopularCdAndQueueSong replace this placeholder with the chosen song's
      // CD.
      out.println("          &nbsp;");
      out.println("        </DIV>");
      out.println("      </TD>");
      out.println("    </TR>");
      out.println("  </TABLE>");
   }

   
   
   
   /**
    * Appends the two CDs of a genre shown on the style screen, starting at the given CD pointer.
    */
   private void buildStyleCds(int startGenreNum, int startCdPtr, int cw, int ch, StringBuffer sb) {
      // The CD list and the genre's last index are read from the jukebox on each call, so a screen
      // always reflects the current catalog.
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
      // The first CD is always drawn, under the id style_north_cd.
      buildCdTable("style_north_cd", cd1, cw, ch, sb);
      sb.append("            </TD>");
      sb.append("          </TR>");
      sb.append("          <TR>");
      sb.append("            <TD id='style_south_cd' ALIGN='LEFT' VALIGN='TOP' WIDTH='50%'>");
      if (cd2 != null) {
         buildCdTable("style_south_cd", cd2, cw, ch, sb);
      } else {
         // An entity is used for the blank cell, as on the rest of the style screen, rather than
         // &nbsp;.
         sb.append("         &#160;");
      }
      sb.append("            </TD>");
      // Two CDs per screen is why the style paging in the page moves the pointer by two.
      sb.append("          </TR>");
      
      //
      // Close Table
      //
      sb.append("        </TABLE>");
   }
   
   
   /**
    * Writes the style screen: the genre list, its scroll buttons and the CDs of the current genre.
    */
   private void writeStyleScreen(int startGenreNum, int genrePanelWidth, int genrePanelHeight, int startCdPtr, int cw, int ch, PrintStream out) {
      
      
      // Unlike the other screens, this one has a fixed outer width of 1000.
      out.println("  <TABLE id='content_screen' WIDTH='1000' CELLSPACING='0' CELLPADDING='0' VALIGN='TOP'>");
      out.println("    <TR>");
      
      
      
      out.println("      <TD WIDTH='300' HEIGHT='415' VALIGN='TOP' ALIGN='MIDDLE'>");
      // The heading sits above the genre list in the left column.
      out.println("        </P><B><FONT COLOR='#FFFFFF' SIZE='+1'>Please Select A Music Genre:</FONT></B></P>");
      // The genre list is sized to the genre panel the client sent.
      out.println(buildStyleListTable(genrePanelWidth, genrePanelHeight));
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
      // Style Up and Down move the CD pointer within the current genre and wrap at its ends. They
      // only refresh the CD pair through /getStyleCds.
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
      // Close returns to the main screen at whatever CD pointer the style paging has reached.
      out.println("              &#160;&#160;&#160;&#160;<A id='close_btn' class='bluebutton' HREF='javascript:doButtonAction(\"close_btn\")'>Close</A>");
      out.println("            </TD>");
      out.println("          </TR>");
      out.println("        </TABLE>");
      out.println("      </TD>");


 
      // The right column holds the CD pair. requestDataForStyleCds in the page replaces the
      // contents of style_div.
      out.println("      <TD WIDTH='50%' HEIGHT='100%' VALIGN='TOP'>");
      // The style_div id wraps only the CD pair; the genre list and buttons sit outside it.
      out.println("        <DIV id='style_div'>");
      // The CD pair is built into its own buffer because buildStyleCds appends to a StringBuffer,
      // while this screen writes straight to the stream.
      StringBuffer sb = new StringBuffer();
      buildStyleCds(startGenreNum, startCdPtr, cw, ch, sb);
      // The buffer is written as one block inside style_div.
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
   private void writeAdminScreen(PrintStream out) {
      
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
      // The list allows multiple selection but has no page functions that read it.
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
            // Each entry's text goes through toHtmlText, so characters like < or & in song data
            // show as text instead of breaking the option markup.
            out.println("        <OPTION id='recently_played_song_list"+i+"' >"+toHtmlText(entry)+"</OPTION>");
         }
      }
      
      
      
      out.println("        </SELECT>");
      // This count is the length of the array listed above, so it always matches the number of
      // options.
      out.println("        <BR><B><FONT COLOR='#FFFF00' SIZE=-1>Today's Already Played Songs Count: </FONT></B>"+recentlyPlayedSongs.length);
      
      out.println("      </TD>");
      
      
      
      // 
      // Add A Column For Song Queue
      //
      out.println("      <TD WIDTH='50%' HEIGHT='100%'>");
      
      out.println("        <B><FONT COLOR='#FFFF00' SIZE=-1>Song Queue:</FONT></B><BR>");
      out.println("      ");
      // The page's getQueueSelectedIndices, setQueueSelectedIndices and playSelectedSong all find
      // this list by its id song_queue_list.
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
      // The remaining time is printed as the player manager returns it, with no formatting.
      out.println("        &#160;&#160;&#160;&#160;<B><FONT COLOR='#FFFF00' SIZE=-1>Current Song Time Remaining: </FONT></B>"+MP3Jukeboxx.mp3Jukeboxx.getPlayerMgr().getTimeRemaining());
      out.println("      </TD>");

      
      
      // 
      // Add up and down buttons
      //
      out.println("      <TD WIDTH='10%' HEIGHT='100%' ALIGN='MIDDLE' VALIGN='TOP'>");
      // The admin buttons call doAdminButtonAction rather than doButtonAction, keeping admin queue
      // moves separate from the ordinary screen buttons.
      out.println("        <BUTTON STYLE='width:60;height:40' NAME='admin_move_up_btn'       onClick=\"javascript:doAdminButtonAction('admin_move_up_btn')\"><IMG SRC='/images/moveup.gif'/></BUTTON><BR>");
      // The down button sends adminMoveSongsDown with the selected indices, and the screen is then
      // reloaded with the selection moved one row down.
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
      // Each character is checked on its own, so the text is read in one pass and nothing is
      // escaped twice.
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
            // Every other character, including non-ASCII ones, is copied unchanged. The page is
            // served as UTF-8.
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   

    
    /**
     * Write out the entire page using the specified print stream.
     * 
     * @param ps the print stream.
     * @param clientHost value checked against the admin set to decide whether the admin controls are shown.
     */
    private void writeMainPage(PrintStream ps, String clientHost) {
        // When the all-artists slider is on, the genre buttons and their script are left out of
        // the page. The showGenre checks below keep the markup and the script in step.
        boolean showGenre = !MP3Jukeboxx.bEnableAllArtistsSlider;
        // The page is written line by line to the socket's stream. The HTTP headers were already
        // sent by handleRequest.
        ps.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"");
        ps.println("   \"http://www.w3.org/TR/html4/loose.dtd\">");
        ps.println(" ");
        ps.println("<HTML>");
        ps.println("<HEAD>");
        ps.println("<META HTTP-EQUIV=\"cache-control\" CONTENT=\"public\">");
        ps.println("<TITLE>JukeANator Web Interface</TITLE>");
        ps.println("<script type=\"text/javascript\" src=\"http://www.jqwidgets.com/jquery-widgets-demo/scripts/jquery-1.10.2.min.js\"></script>");
        ps.println("<script type=\"text/javascript\" src=\"http://www.jqwidgets.com/jquery-widgets-demo/scripts/demos.js\"></script>");
        ps.println("<script type=\"text/javascript\" src=\"http://www.jqwidgets.com/jquery-widgets-demo/jqwidgets/jqxcore.js\"></script>");
        ps.println("<script type=\"text/javascript\" src=\"http://www.jqwidgets.com/jquery-widgets-demo/jqwidgets/jqxbuttons.js\"></script>");
        ps.println("<script type=\"text/javascript\" src=\"http://www.jqwidgets.com/jquery-widgets-demo/jqwidgets/jqxscrollbar.js\"></script>");
        ps.println("<script type=\"text/javascript\" src=\"http://www.jqwidgets.com/jquery-widgets-demo/jqwidgets/jqxlistbox.js\"></script>");
        ps.println("<link rel=\"stylesheet\" href=\"http://www.jqwidgets.com/jquery-widgets-demo/jqwidgets/styles/jqx.base.css\" type=\"text/css\" />");
        ps.println("<style type=\"text/css\">");
        ps.println("html, body {");
        ps.println("  height:100%");
        ps.println("}");
        ps.println("body{");
        ps.println("  line-height:1;");
        ps.println("  font:11px Tahoma,Arial,sans-serif");
        ps.println("}");
        ps.println("#jqxListBox{");
        ps.println("  display:block;");
        ps.println("  margin:0 auto;");
        ps.println("  width:100%;");
        ps.println("  padding:0;");
        ps.println("  position:relative;");
        ps.println("}");
        // All anchor buttons share this class. The script marks a button inactive by setting its
        // text color to #1e62d0, the dark end of the button's own gradient, so the label fades
        // into the button.
        ps.println(".bluebutton {");
        ps.println("   -moz-box-shadow:inset 0px 1px 0px 0px #97c4fe;");
        ps.println("   -webkit-box-shadow:inset 0px 1px 0px 0px #97c4fe;");
        ps.println("   box-shadow:inset 0px 1px 0px 0px #97c4fe;");
        ps.println("   background:-webkit-gradient( linear, left top, left bottom, color-stop(0.05, #3d94f6), color-stop(1, #1e62d0) );");
        ps.println("   background:-moz-linear-gradient( center top, #3d94f6 5%, #1e62d0 100% );");
        ps.println("   filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#3d94f6', endColorstr='#1e62d0');");
        ps.println("   background-color:#3d94f6;");
        ps.println("   -webkit-border-top-left-radius:20px;");
        ps.println("   -moz-border-radius-topleft:20px;");
        ps.println("   border-top-left-radius:20px;");
        ps.println("   -webkit-border-top-right-radius:20px;");
        ps.println("   -moz-border-radius-topright:20px;");
        ps.println("   border-top-right-radius:20px;");
        ps.println("   -webkit-border-bottom-right-radius:20px;");
        ps.println("   -moz-border-radius-bottomright:20px;");
        ps.println("   border-bottom-right-radius:20px;");
        ps.println("   -webkit-border-bottom-left-radius:20px;");
        ps.println("   -moz-border-radius-bottomleft:20px;");
        ps.println("   border-bottom-left-radius:20px;");
        ps.println("   text-indent:0;");
        ps.println("   border:1px solid #337fed;");
        ps.println("   display:inline-block;");
        ps.println("   color:#ffffff;");
        ps.println("   font-family:Arial;");
        ps.println("   font-size:15px;");
        ps.println("   font-weight:bold;");
        ps.println("   font-style:normal;");
        ps.println("   height:25px;");
        ps.println("   line-height:25px;");
        ps.println("   width:100px;");
        ps.println("   text-decoration:none;");
        ps.println("   text-align:center;");
        ps.println("   text-shadow:1px 1px 0px #1570cd;");
        ps.println("}");
        ps.println(".bluebutton:hover {");
        ps.println("   background:-webkit-gradient( linear, left top, left bottom, color-stop(0.05, #1e62d0), color-stop(1, #3d94f6) );");
        ps.println("   background:-moz-linear-gradient( center top, #1e62d0 5%, #3d94f6 100% );");
        ps.println("   filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#1e62d0', endColorstr='#3d94f6');");
        ps.println("   background-color:#1e62d0;");
        ps.println("}.bluebutton:active {");
        ps.println("   position:relative;");
        ps.println("   top:1px;");
        ps.println("}");
        ps.println("</style>");
        ps.println("<script type='text/javascript' language='javascript'>");
        // refreshState alternates on the admin screen between a data refresh and a full reload of
        // the admin screen.
        ps.println("  var refreshState = 0;");
        ps.println("  var currentView='mainScreen';");
        ps.println("  var previousView='mainScreen';");
        // Both pointers start at 0, the same CD pointer the server uses for the first main screen
        // that this page embeds below.
        ps.println("  var currentCdPtr = 0;");
        ps.println("  var currentGenrePtr = 0;");
        // The last CD index is fixed into the page when it is built. A catalog change shows up
        // only after the page is reloaded.
        ps.println("  var maxCdPtr = " + MP3Jukeboxx.mp3Jukeboxx.getMaxCdPtr() + ";");
        ps.println("  var showGenre = '" + Boolean.toString(showGenre) + "';");
        ps.println("  var maxGenrePtr = " + MP3Jukeboxx.mp3Jukeboxx.getMaxGenrePtr() + ";");
        ps.println("  var lastSongNumber = '';");
        ps.println("  var currSongNumber = '';");
        ps.println("  var nextSongNumber = '';");
        // Priority starts at 1. The increment and decrement buttons keep it between 1 and 100.
        ps.println("  var currSongPriority = 1;");
        ps.println("  var currentListElement = null;");
        ps.println("  var currentHrefElement = null;");
        ps.println("  var currentSelection = '';");
        // The selection length is written as a quoted string. The keypad code compares it through
        // parseInt.
        ps.println("  var selectionLength = '" + MP3Jukeboxx.mp3Jukeboxx.getSelectionLength() + "';");
        ps.println("  var currentSearchResultsListElement = null;");
        ps.println("  var currentSearchResultsHrefElement = null;");
        ps.println("  var currentSearchResultsIndex = 0;");
        ps.println("  var maxSearchResultsIndex = 0;");
        ps.println("  var currentStyleListElement = null;");
        ps.println("  var currentStyleListHrefElement = null;");
        ps.println("  var currentPopularResultsListElement;");
        ps.println("  var currentPopularResultsIndex = 0;");
        ps.println("  var maxPopularResultsIndex = 0;");
        // genreArray maps a genre index to the first CD pointer of that genre. genreTitleArray
        // holds the titles, escaped for single-quoted strings.
        ps.println("  var genreArray = new Array();");
        ps.println("  var genreTitleArray = new Array();");
        ps.println("  var indices='';");
        ps.println("  var indicesArray = new Array();");
        Map genreMap = MP3Jukeboxx.mp3Jukeboxx.getGenreMap();
        // The map's keys must be Integer, or the enhanced for loop throws ClassCastException.
        for (Integer genreId : (Set<Integer>) genreMap.keySet()) {
            Map genre = (Map) genreMap.get(genreId);
            String firstCdPtr = (String) genre.get("GENRE_FIRST_CD_PTR_IN_GENRE");
            String title = (String) genre.get("GENRE_TITLE");
            // Escape the title so it stays inside the single-quoted JavaScript string
            if (title != null) {
                title = title.replace("\\", "\\\\").replace("'", "\\'");
            }
            
            // Integer.valueOf normalizes the stored text, so "007" is written as 7. A value that
            // is not a number throws NumberFormatException here, and the page stops partway
            // through.
            ps.println("  genreArray[" + genreId + "] = " +
                       Integer.valueOf(firstCdPtr).toString() + ";");
            // A null title is written as the text 'null' inside the quotes.
            ps.println("  genreTitleArray[" + genreId + "] = '" +
                       title + "';");
        }
        ps.println("  var aToZArtistsArray = new Array();");
        // The artist array is filled only when the slider is on. A null entry is written as -1 so
        // every slot holds a value.
        if (MP3Jukeboxx.bEnableAllArtistsSlider) {
            List aToZArtistsList = MP3Jukeboxx.mp3Jukeboxx.getAToZArtistsList();
            for (int i = 0; i < aToZArtistsList.size(); i++) {
                Integer artistId = (Integer) aToZArtistsList.get(i);
                if (artistId == null) {
                    artistId = IntegerFactory.create(-1);
                }
                ps.println("  aToZArtistsArray[" + i + "] = '" + artistId + "';");
            }
        }
        ps.println("  ");
        ps.println("  var startDate;");
        ps.println("  var startTime;");
        ps.println("  var currDate;");
        ps.println("  var currTime; ");
        // runTimer checks once a second and fires a refresh once more than two seconds have passed
        // since initTimer, then restarts the timer. Polls therefore come roughly every two to
        // three seconds.
        ps.println("  var refreshInterval = 2;");
        ps.println("  var elapsedSeconds = 0;");
        ps.println("  ");
        // A single click is acted on only after dcTime milliseconds, so a double click that
        // follows can cancel it. Clicks within dcDelay of a double click are ignored.
        ps.println("  var dcTime=250;    // doubleclick time");
        ps.println("  var dcDelay=100;   // no clicks after doubleclick");
        ps.println("  var dcAt=0;        // time of doubleclick");
        ps.println("  var savEvent=null; // save Event for handling doClick().");
        ps.println("  var savEvtTime=0;  // save time of click event.");
        ps.println("  var savTO=null;    // handle of click setTimeOut");
        ps.println("  ");
        ps.println("  //Get our browser specific XmlHttpRequest object.");
        // receiveReq is shared by many actions. Each one sends only when its readyState is 0 or 4,
        // so a new action is dropped while another is in flight. Polling uses the separate
        // refreshReq so it never blocks those actions.
        ps.println("  var receiveReq = getXmlHttpRequestObject();");
        ps.println("  var refreshReq = getXmlHttpRequestObject();");
        ps.println("  var northwestCdResponse = '';");
        ps.println("  var southeastCdResponse = '';");
        ps.println("  var northwestCdResponse = '';");
        ps.println("  var southeastCdResponse = '';");
        ps.println("  ");
        ps.println("  //Gets the browser specific XmlHttpRequest Object.");
        // Tries the standard constructor first, then two ActiveX names. If all fail, the error is
        // shown in an alert and false is returned.
        ps.println("  function getXmlHttpRequestObject() {");
        ps.println("     var ajaxRequest;  // The variable that makes Ajax possible!");
        ps.println("     ");
        ps.println("     try {");
        ps.println("        return new XMLHttpRequest();");
        ps.println("     } catch (e) {");
        ps.println("        try {");
        ps.println("           return new ActiveXObject('Msxml2.XMLHTTP');");
        ps.println("        } catch (e) {");
        ps.println("           try {");
        ps.println("              return new ActiveXObject('Microsoft.XMLHTTP');");
        ps.println("           } catch (e) {");
        ps.println("              alert(e);");
        ps.println("              return false;");
        ps.println("           }");
        ps.println("        }");
        ps.println("     }");
        ps.println("  }");
        // Top and Previous are active only when the pointer is past 0. Bottom and Next are active
        // when a full page of four more CDs exists. For example, with maxCdPtr 9, pointer 4 allows
        // Next (8 <= 9), while pointer 6 does not (10 > 9).
        ps.println("  function setButtonEnabledState() {");
        ps.println("     var topBtn = document.getElementById('top_btn');");
        ps.println("     var prevPageBtn = document.getElementById('prev_page_btn');");
        ps.println("     if (currentCdPtr > 0) {");
        ps.println("        topBtn.href = \"javascript:doButtonAction('top_btn')\";");
        ps.println("        topBtn.style.color = \"white\";");
        ps.println("        prevPageBtn.href = \"javascript:doButtonAction('prev_page_btn')\";");
        ps.println("        prevPageBtn.style.color = \"white\";");
        ps.println("     } else {");
        ps.println("        topBtn.href = \"javascript:void(0)\";");
        ps.println("        topBtn.style.color = \"#1e62d0\";");
        ps.println("        prevPageBtn.href = \"javascript:void(0)\";");
        ps.println("        prevPageBtn.style.color = \"#1e62d0\";");
        ps.println("     }");
        ps.println("     var btmBtn = document.getElementById('btm_btn');");
        ps.println("     var nextPageBtn = document.getElementById('next_page_btn');");
        ps.println("     if (currentCdPtr + 4 <= maxCdPtr) {");
        ps.println("        btmBtn.href = \"javascript:doButtonAction('btm_btn')\";");
        ps.println("        btmBtn.style.color = \"white\";");
        ps.println("        nextPageBtn.href = \"javascript:doButtonAction('next_page_btn')\";");
        ps.println("        nextPageBtn.style.color = \"white\";");
        ps.println("     } else {");
        ps.println("        btmBtn.href = \"javascript:void(0)\";");
        ps.println("        btmBtn.style.color = \"#1e62d0\";");
        ps.println("        nextPageBtn.href = \"javascript:void(0)\";");
        ps.println("        nextPageBtn.style.color = \"#1e62d0\";");
        ps.println("     }");
        // The genre button script is written only when the genre buttons are in the markup, since
        // getElementById would return null for them otherwise.
        if (showGenre) {
            ps.println("     ");
            ps.println("     var prevStyleBtn = document.getElementById('prev_style_btn');");
            ps.println("     if (currentGenrePtr > 0) {");
            ps.println("        prevStyleBtn.href = \"javascript:doButtonAction('prev_style_btn')\";");
            ps.println("        prevStyleBtn.style.color = \"white\";");
            ps.println("     } else {");
            ps.println("        prevStyleBtn.href = \"javascript:void(0)\";");
            ps.println("        prevStyleBtn.style.color = \"#1e62d0\";");
            ps.println("     }");
            ps.println("     var nextStyleBtn = document.getElementById('next_style_btn');");
            ps.println("     if (currentGenrePtr < maxGenrePtr) {");
            ps.println("        nextStyleBtn.href = \"javascript:doButtonAction('next_style_btn')\";");
            ps.println("        nextStyleBtn.style.color = \"white\";");
            ps.println("     } else {");
            ps.println("        nextStyleBtn.href = \"javascript:void(0)\";");
            ps.println("        nextStyleBtn.style.color = \"#1e62d0\";");
            ps.println("     }");
        }
        ps.println("  }");
        ps.println("  ");
        // Used on every screen other than the main one. It makes the catalog paging buttons inert,
        // then fixes up the screen-switch buttons through setScreenButtons.
        ps.println("  function disableControlPanel() {");
        ps.println("     var topBtn = document.getElementById('top_btn');");
        ps.println("     var prevPageBtn = document.getElementById('prev_page_btn');");
        ps.println("     topBtn.href = \"javascript:void(0)\";");
        ps.println("     topBtn.style.color = \"#1e62d0\";");
        ps.println("     prevPageBtn.href = \"javascript:void(0)\";");
        ps.println("     prevPageBtn.style.color = \"#1e62d0\";");
        ps.println("     var btmBtn = document.getElementById('btm_btn');");
        ps.println("     var nextPageBtn = document.getElementById('next_page_btn');");
        ps.println("     btmBtn.href = \"javascript:void(0)\";");
        ps.println("     btmBtn.style.color = \"#1e62d0\";");
        ps.println("     nextPageBtn.href = \"javascript:void(0)\";");
        ps.println("     nextPageBtn.style.color = \"#1e62d0\";");
        if (showGenre) {
            ps.println("     var prevStyleBtn = document.getElementById('prev_style_btn');");
            ps.println("     prevStyleBtn.href = \"javascript:void(0)\";");
            ps.println("     prevStyleBtn.style.color = \"#1e62d0\";");
            ps.println("     var nextStyleBtn = document.getElementById('next_style_btn');");
            ps.println("     nextStyleBtn.href = \"javascript:void(0)\";");
            ps.println("     nextStyleBtn.style.color = \"#1e62d0\";");
        }
        // Up Now and Up Next are made inert off the main and style screens. handleRefreshData
        // re-enables them only on those two screens.
        ps.println("     if (currentView != 'mainScreen' && currentView != 'styleScreen') {");
        ps.println("        var showCurrentBtn = document.getElementById('show_current_btn');");
        ps.println("        showCurrentBtn.href = \"javascript:void(0)\";");
        ps.println("        showCurrentBtn.style.color = \"#1e62d0\";");
        ps.println("        ");
        ps.println("        var showNextBtn = document.getElementById('show_next_btn');");
        ps.println("        showNextBtn.href = \"javascript:void(0)\";");
        ps.println("        showNextBtn.style.color = \"#1e62d0\";");
        ps.println("     }");
        ps.println("     ");
        ps.println("     setScreenButtons();");
        ps.println("  }");
        ps.println("  ");
        // A screen's own switch button, and every switch button on the admin screen, is made
        // inert. It also clears the typed selection on every screen change.
        ps.println("  function setScreenButtons() {");
        ps.println("     var showSearchBtn = document.getElementById('show_search_btn');");
        ps.println("     if (currentView == 'searchScreen' || currentView == 'adminScreen') {");
        ps.println("        showSearchBtn.href = \"javascript:void(0)\";");
        ps.println("        showSearchBtn.style.color = \"#1e62d0\";");
        ps.println("     } else {");
        ps.println("        showSearchBtn.href = \"javascript:doButtonAction('show_search_btn')\";");
        ps.println("        showSearchBtn.style.color = \"white\";");
        ps.println("     }");
        ps.println("     var showPopularBtn = document.getElementById('show_popular_btn');");
        ps.println("     if (currentView == 'popularScreen' || currentView == 'adminScreen') {");
        ps.println("        showPopularBtn.href = \"javascript:void(0)\";");
        ps.println("        showPopularBtn.style.color = \"#1e62d0\";");
        ps.println("     } else {");
        ps.println("        showPopularBtn.href = \"javascript:doButtonAction('show_popular_btn')\";");
        ps.println("        showPopularBtn.style.color = \"white\";");
        ps.println("     }");
        if (showGenre) {
            ps.println("     var showStyleBtn = document.getElementById('show_style_btn');");
            ps.println("     if (currentView == 'styleScreen' || currentView == 'adminScreen') {");
            ps.println("        showStyleBtn.href = \"javascript:void(0)\";");
            ps.println("        showStyleBtn.style.color = \"#1e62d0\";");
            ps.println("     } else {");
            ps.println("        showStyleBtn.href = \"javascript:doButtonAction('show_style_btn')\";");
            ps.println("        showStyleBtn.style.color = \"white\";");
            ps.println("     }");
        }
        ps.println("     document.getElementById('current_selection_textfield').value = '';");
        ps.println("  }");
        ps.println("  ");
        // Up is inert on the first result and Down on the last. maxSearchResultsIndex comes from
        // an input value as a string, and == compares it to the number after converting it.
        ps.println("  function setSearchScreenButtons() {");
        ps.println("     var searchPageUpBtn = document.getElementById('search_page_up_btn');");
        ps.println("     if (currentSearchResultsIndex == 0) {");
        ps.println("        searchPageUpBtn.href = \"javascript:void(0)\";");
        ps.println("        searchPageUpBtn.style.color = \"#1e62d0\";");
        ps.println("     } else {");
        ps.println("        searchPageUpBtn.href = \"javascript:doButtonAction('search_page_up_btn')\";");
        ps.println("        searchPageUpBtn.style.color = \"white\";");
        ps.println("     }");
        ps.println("     var searchPageDnBtn = document.getElementById('search_page_dn_btn');");
        ps.println("     if (currentSearchResultsIndex == maxSearchResultsIndex) {");
        ps.println("        searchPageDnBtn.href = \"javascript:void(0)\";");
        ps.println("        searchPageDnBtn.style.color = \"#1e62d0\";");
        ps.println("     } else {");
        ps.println("        searchPageDnBtn.href = \"javascript:doButtonAction('search_page_dn_btn')\";");
        ps.println("        searchPageDnBtn.style.color = \"white\";");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        // resize() runs first so the panel sizes exist before any request sends them. Then the
        // refresh timer starts and the paging buttons are set.
        ps.println("  function onLoad() {");
        ps.println("     resize();");
        ps.println("     initTimer();");
        ps.println("     setButtonEnabledState();");
        ps.println("  }");
        ps.println("  ");
        // Maps admin button names to request functions. Each one reloads the admin screen when its
        // request completes.
        ps.println("  function doAdminButtonAction(action) {");
        ps.println("     if (action == 'admin_play_next_btn') {");
        ps.println("        playNext();");
        ps.println("     } else if (action == 'admin_pause_btn') {");
        ps.println("        pauseSong();");
        ps.println("     } else if (action == 'admin_play_btn') {");
        ps.println("        playSelectedSong();");
        ps.println("     } else if (action == 'admin_lock_queue_btn') {");
        ps.println("        lockSongQueue();");
        ps.println("     } else if (action == 'admin_unlock_queue_btn') {");
        ps.println("        unlockSongQueue();");
        ps.println("     } else if (action == 'admin_move_up_btn') {");
        ps.println("        adminMoveSongsUp();");
        ps.println("     } else if (action == 'admin_move_down_btn') {");
        ps.println("        adminMoveSongsDown();");
        ps.println("     } else if (action == 'admin_remove_song_btn') {");
        ps.println("        adminRemoveFromSongQueue();");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        // The single entry point for every normal button. Names it does not know end in an alert.
        ps.println("  function doButtonAction(action) {");
        ps.println("     if (action == 'next_page_btn') {");
        ps.println("        if (currentCdPtr + 4 <= maxCdPtr) {");
        // A full step of four is taken when it stays within range, otherwise the pointer clamps to
        // the last CD. For example, with maxCdPtr 9, pointer 8 moves to 9, and the next main
        // screen shows one CD.
        ps.println("           currentCdPtr = currentCdPtr + 4;");
        ps.println("        } else {");
        ps.println("           currentCdPtr = maxCdPtr;");
        ps.println("        }");
        // parseInt makes the sum numeric, so a genre pointer held as a string adds 1 instead of
        // appending the text "1".
        ps.println("        var tempPtr = (parseInt(currentGenrePtr) + parseInt(1));");
        ps.println("        if (currentGenrePtr < maxGenrePtr && genreArray[tempPtr] < currentGenrePtr) {");
        ps.println("           currentGenrePtr = currentGenrePtr + 1;");
        ps.println("        }");
        ps.println("        requestMainScreen(currentCdPtr);");
        ps.println("     } else if (action == 'next_style_btn') {");
        // The pointer moves to the next genre and jumps to its first CD. At the last genre it
        // stays there and reloads that genre's first CD.
        ps.println("        if (currentGenrePtr < maxGenrePtr) {");
        ps.println("           currentGenrePtr = currentGenrePtr + 1;");
        ps.println("           currentCdPtr = genreArray[currentGenrePtr];");
        ps.println("        } else {");
        ps.println("           currentGenrePtr = maxGenrePtr;");
        ps.println("           currentCdPtr = genreArray[currentGenrePtr];");
        ps.println("        }");
        ps.println("        requestMainScreen(currentCdPtr);");
        ps.println("     } else if (action == 'btm_btn') {");
        // The pointer goes to the start of the last four CDs, or as near to that as a small
        // catalog allows. For example, with maxCdPtr 9 it goes to 6, which shows CDs 6 to 9.
        ps.println("        if (maxCdPtr - 3 >= 0) {");
        ps.println("           currentCdPtr = maxCdPtr - 3;");
        ps.println("        } else if (maxCdPtr - 2 >= 0) {");
        ps.println("           currentCdPtr = maxCdPtr - 2;");
        ps.println("        } else if (maxCdPtr - 1 >= 0) {");
        ps.println("           currentCdPtr = maxCdPtr - 1;");
        ps.println("        } else {");
        ps.println("           currentCdPtr = maxCdPtr;");
        ps.println("        }");
        ps.println("        currentGenrePtr = maxGenrePtr;");
        ps.println("        requestMainScreen(currentCdPtr);");
        ps.println("     } else if (action == 'prev_page_btn') {");
        // The pointer moves back four CDs, clamping at 0.
        ps.println("        if (currentCdPtr - 4 >= 0) {");
        ps.println("           currentCdPtr = currentCdPtr - 4;");
        ps.println("        } else {");
        ps.println("           currentCdPtr = 0;");
        ps.println("        }");
        ps.println("        var tempPtr = (parseInt(currentGenrePtr) - parseInt(1));");
        ps.println("        if (currentGenrePtr > 0 && genreArray[tempPtr] >= currentGenrePtr) {");
        ps.println("           currentGenrePtr = currentGenrePtr - 1;");
        ps.println("        }");
        ps.println("        requestMainScreen(currentCdPtr);");
        ps.println("     } else if (action == 'prev_style_btn') {");
        ps.println("        if (currentGenrePtr > 0) {");
        ps.println("           currentGenrePtr = currentGenrePtr - 1;");
        ps.println("           currentCdPtr = genreArray[currentGenrePtr];");
        ps.println("        } else {");
        ps.println("           currentGenrePtr = 0;");
        ps.println("           currentCdPtr = genreArray[currentGenrePtr];");
        ps.println("        }");
        ps.println("        requestMainScreen(currentCdPtr);");
        ps.println("     } else if (action == 'top_btn') {");
        ps.println("        currentCdPtr = 0;");
        ps.println("        currentGenrePtr = 0;");
        ps.println("        requestMainScreen(currentCdPtr);");
        ps.println("     } else if (action == 'queue_pause_btn') {");
        ps.println("        pauseSong();");
        ps.println("     } else if (action == 'queue_next_btn') {");
        ps.println("        rejectSong();");
        ps.println("     } else if (action == 'queue_increment_priority_btn') {");
        // The priority stops at 100 going up and at 1 going down. The label's color comes from
        // getColorForSongPriority.
        ps.println("        if (currSongPriority < 100) {");
        ps.println("           currSongPriority = currSongPriority + 1;");
        ps.println("        }");
        ps.println("        var color = getColorForSongPriority();");
        ps.println("        var priorityLabel = document.getElementById('current_song_priority_label');");
        ps.println("        priorityLabel.innerHTML = 'Curr. Priority: ' + currSongPriority;");
        ps.println("        priorityLabel.color = color;");
        ps.println("     } else if (action == 'queue_decrement_priority_btn') {");
        ps.println("        if (currSongPriority > 1) {");
        ps.println("           currSongPriority = currSongPriority - 1;");
        ps.println("        }");
        ps.println("        var color = getColorForSongPriority();");
        ps.println("        var priorityLabel = document.getElementById('current_song_priority_label');");
        ps.println("        priorityLabel.innerHTML = 'Curr. Priority: ' + currSongPriority;");
        ps.println("        priorityLabel.color = color;");
        ps.println("     } else if (action == 'show_current_btn') {");
        // An empty currSongNumber means handleRefreshData has not yet reported a playing song, so
        // the button does nothing.
        ps.println("        if (currSongNumber != '') {");
        // The last two characters, the track, are dropped, and then up to three leading zeros. For
        // example, "001203" gives "0012", which becomes "12", and "000503" gives "0005", which
        // becomes "5".
        ps.println("           var strNewCdPtr = currSongNumber.substring(0, currSongNumber.length-2);");
        ps.println("           if (strNewCdPtr.substring(0, 3) == '000') {");
        ps.println("              strNewCdPtr = strNewCdPtr.substring(3);");
        ps.println("           } else if (strNewCdPtr.substring(0, 2) == '00') {");
        ps.println("              strNewCdPtr = strNewCdPtr.substring(2);");
        ps.println("           } else if (strNewCdPtr.substring(0, 1) == '0') {");
        ps.println("              strNewCdPtr = strNewCdPtr.substring(1);");
        ps.println("           }");
        ps.println("           var newCdPtr = parseInt(strNewCdPtr);");
        // This call sets currentGenrePtr as a side effect, before the pointer is used.
        ps.println("           getGenrePtrForCdPtr(newCdPtr);");
        ps.println("           currentCdPtr = newCdPtr;");
        // On the main screen the four-CD grid is reloaded. On the style screen the CD pair is
        // reloaded and the genre highlight moved, without reloading the genre list.
        ps.println("           if (currentView == 'mainScreen') {");
        ps.println("              requestMainScreen(currentCdPtr);");
        ps.println("           } else {");
        ps.println("              requestDataForStyleCds();");
        ps.println("              doStyleSelectOnly(currentGenrePtr);");
        ps.println("           }");
        ps.println("        }");
        ps.println("     } else if (action == 'show_next_btn') {");
        ps.println("        if (nextSongNumber != '') {");
        // The next song number is cut and stripped of zeros with the same rules as the current
        // song above.
        ps.println("           var strNewCdPtr = nextSongNumber.substring(0, currSongNumber.length-2);");
        ps.println("           if (strNewCdPtr.substring(0, 3) == '000') {");
        ps.println("              strNewCdPtr = strNewCdPtr.substring(3);");
        ps.println("           } else if (strNewCdPtr.substring(0, 2) == '00') {");
        ps.println("              strNewCdPtr = strNewCdPtr.substring(2);");
        ps.println("           } else if (strNewCdPtr.substring(0, 1) == '0') {");
        ps.println("              strNewCdPtr = strNewCdPtr.substring(1);");
        ps.println("           }");
        ps.println("           var newCdPtr = parseInt(strNewCdPtr);");
        ps.println("           getGenrePtrForCdPtr(newCdPtr);");
        ps.println("           currentCdPtr = newCdPtr;");
        ps.println("           if (currentView == 'mainScreen') {");
        ps.println("              requestMainScreen(currentCdPtr);");
        ps.println("           } else {");
        ps.println("              requestDataForStyleCds();");
        ps.println("              doStyleSelectOnly(currentGenrePtr);");
        ps.println("           }");
        ps.println("        }");
        // Clear asks for a whole new search screen, which also resets the results panel and the
        // search field.
        ps.println("     } else if (action == 'show_search_btn' || action == 'clear_btn') {");
        ps.println("        requestSearchScreen();");
        ps.println("     } else if (action == 'close_btn') {");
        ps.println("        requestMainScreen(currentCdPtr);");
        ps.println("     } else if (action == 'show_popular_btn') {");
        ps.println("        requestPopularScreen();");
        ps.println("     } else if (action == 'show_style_btn') {");
        ps.println("        requestStyleScreen();");
        ps.println("     } else if (action == 'admin_btn') {");
        // From any of the four normal screens the current one is saved and the admin screen shown.
        // From the admin screen, the saved screen is requested again.
        ps.println("        if (currentView == 'mainScreen' || currentView == 'searchScreen' || currentView == 'popularScreen' || currentView == 'styleScreen') {");
        ps.println("           previousView = currentView;");
        ps.println("           requestAdminScreen();");
        ps.println("        } else if (currentView == 'adminScreen'){");
        ps.println("           if (previousView == 'mainScreen') {");
        ps.println("              requestMainScreen(currentCdPtr);");
        ps.println("           } else if (previousView == 'searchScreen') {");
        ps.println("              requestSearchScreen();");
        ps.println("           } else if (previousView == 'popularScreen') {");
        ps.println("              requestPopularScreen();");
        ps.println("           } else if (previousView == 'styleScreen') {");
        ps.println("              requestStyleScreen();");
        ps.println("           }");
        ps.println("        }");
        ps.println("     } else if (action == 'go_btn') {");
        ps.println("        performSearch();");
        ps.println("     } else if (action == 'search_page_up_btn') {");
        // Paging sets currentSelection from the hidden input at the new position, highlights that
        // result and loads its CD.
        ps.println("        if (currentSearchResultsIndex > 0) {");
        ps.println("           currentSearchResultsIndex = currentSearchResultsIndex - 1;");
        ps.println("           var currentSearchResultsIndexElement = document.getElementById('searchresults_index_' + currentSearchResultsIndex);");
        ps.println("           currentSelection = currentSearchResultsIndexElement.value;");
        ps.println("           selectSearchResultsSong(currentSelection);");
        ps.println("           getSearchCd();");
        ps.println("           setSearchScreenButtons();");
        ps.println("        }");
        ps.println("     } else if (action == 'search_page_dn_btn') {");
        // Both sides go through parseInt, because maxSearchResultsIndex holds the string read from
        // the hidden input.
        ps.println("        if (parseInt(currentSearchResultsIndex) < parseInt(maxSearchResultsIndex)) {");
        ps.println("           currentSearchResultsIndex = currentSearchResultsIndex + 1;");
        ps.println("           var currentSearchResultsIndexElement = document.getElementById('searchresults_index_' + currentSearchResultsIndex);");
        ps.println("           currentSelection = currentSearchResultsIndexElement.value;");
        ps.println("           selectSearchResultsSong(currentSelection);");
        ps.println("           getSearchCd();");
        ps.println("           setSearchScreenButtons();");
        ps.println("        }");
        ps.println("     } else if (action == 'style_page_dn_btn') {");
        ps.println("        var firstCdPtrInGenre = genreArray[currentGenrePtr];");
        ps.println("        var lastCdPtrInGenre = getLastCdPtrInGenre(currentGenrePtr);");
        // Steps two CDs forward within the genre, and wraps to the genre's first CD. For example,
        // with a genre of CDs 10 to 15 and pointer 14, 16 is past 15, so the pointer goes to 10.
        ps.println("        if (parseInt(currentCdPtr) + parseInt(2) <= lastCdPtrInGenre) {");
        ps.println("           currentCdPtr = parseInt(currentCdPtr) + parseInt(2);");
        ps.println("        } else {");
        ps.println("           currentCdPtr = parseInt(firstCdPtrInGenre);");
        ps.println("        }");
        ps.println("        requestDataForStyleCds();");
        ps.println("     } else if (action == 'style_page_up_btn') {");
        ps.println("        var firstCdPtrInGenre = genreArray[currentGenrePtr];");
        ps.println("        var lastCdPtrInGenre = getLastCdPtrInGenre(currentGenrePtr);");
        // Steps back two, or one when only one remains, and otherwise wraps to the last pair. With
        // the genre 10 to 15 and pointer 10, it goes to 14.
        ps.println("        if (parseInt(currentCdPtr) - parseInt(2) >= firstCdPtrInGenre) {");
        ps.println("           currentCdPtr = parseInt(currentCdPtr) - parseInt(2);");
        ps.println("        } else if (parseInt(currentCdPtr) - parseInt(1) >= firstCdPtrInGenre) {");
        ps.println("           currentCdPtr = parseInt(currentCdPtr) - parseInt(1);");
        ps.println("        } else {");
        ps.println("           currentCdPtr = parseInt(lastCdPtrInGenre) - parseInt(1);");
        ps.println("        }");
        ps.println("        requestDataForStyleCds();");
        ps.println("     } else if (action == 'popular_page_up_btn') {");
        // Paging works like the search paging, on the popularresults_index_N inputs.
        ps.println("        if (currentPopularResultsIndex > 0) {");
        ps.println("           currentPopularResultsIndex = currentPopularResultsIndex - 1;");
        ps.println("           var currentPopularResultsIndexElement = document.getElementById('popularresults_index_' + currentPopularResultsIndex);");
        ps.println("           currentSelection = currentPopularResultsIndexElement.value;");
        ps.println("           selectPopularResultsSong(currentSelection);");
        ps.println("           getPopularCd();");
        ps.println("           setPopularScreenButtons();");
        ps.println("        }");
        ps.println("     } else if (action == 'popular_page_dn_btn') {");
        ps.println("        if (currentPopularResultsIndex < maxPopularResultsIndex) {");
        ps.println("           currentPopularResultsIndex = currentPopularResultsIndex + 1;");
        ps.println("           var currentPopularResultsIndexElement = document.getElementById('popularresults_index_' + currentPopularResultsIndex);");
        ps.println("           currentSelection = currentPopularResultsIndexElement.value;");
        ps.println("           selectPopularResultsSong(currentSelection);");
        ps.println("           getPopularCd();");
        ps.println("           setPopularScreenButtons();");
        ps.println("        }");
        ps.println("     } else if (action == 'enter_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        // Enter queues whatever has been typed so far, and alerts when nothing has.
        ps.println("        if (currentSelection.length > 0) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("        } else {");
        ps.println("           alert('You must make a selection first.');");
        ps.println("        }");
        ps.println("     } else if (action == 'zero_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '0';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        // Each digit is appended to the selection. Once its length reaches selectionLength, the
        // song is queued and the field cleared. For example, with a length of 4, typing 1, 2, 0, 3
        // queues "1203".
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'one_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '1';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'two_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '2';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'three_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '3';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'four_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '4';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'five_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '5';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'six_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '6';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'seven_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '7';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'eight_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '8';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'nine_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = currentSelectionTextElement.value + '9';");
        ps.println("        var currentSelection = currentSelectionTextElement.value;");
        ps.println("        if (parseInt(currentSelection.length) == parseInt(selectionLength)) {");
        ps.println("           queueSong(currentSelection);");
        ps.println("           currentSelectionTextElement.value = '';");
        ps.println("        }");
        ps.println("     } else if (action == 'cancel_btn') {");
        ps.println("        var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("        currentSelectionTextElement.value = '';");
        ps.println("     } else {");
        // Any button name not matched above ends here, so a new button needs a branch in this
        // chain.
        ps.println("        alert('Button [' + action + '] not implemented yet.');");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function playNext() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        // The admin play-next action uses the same /rejectSong request as the queue-next button.
        ps.println("        receiveReq.open('GET', 'rejectSong', true);");
        ps.println("        receiveReq.onreadystatechange = handlePlayNext;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handlePlayNext() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        requestAdminScreen();");
        // After the request finishes, the admin screen is asked for again. The 100 ms delay gives
        // that new list time to replace the old one before the saved options are selected again.
        ps.println("        setTimeout('setQueueSelectedIndices(\"same\")', 100);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function playSelectedSong() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        var songQueueListElement = document.getElementById('song_queue_list');");
        ps.println("        var songIndex = songQueueListElement.selectedIndex");
        // songIndex is the first selected option of song_queue_list, or -1 when nothing is
        // selected.
        ps.println("        receiveReq.open('GET', 'playSongAtIndex?songIndex=' + songIndex, true);");
        ps.println("        receiveReq.onreadystatechange = handlePlaySelectedSong;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handlePlaySelectedSong() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        requestAdminScreen();");
        ps.println("        setTimeout('setQueueSelectedIndices(\"same\")', 100);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function getQueueSelectedIndices() {");
        ps.println("    var i;");
        ps.println("    var count = 0;");
        // indices is rebuilt from scratch each call, as each selected index followed by a comma.
        // For example, options 2 and 5 give "2,5,".
        ps.println("    indices = '';");
        ps.println("    var songQueueListElement = document.getElementById('song_queue_list');");
        ps.println("    for (i = 0; i < songQueueListElement.options.length; i++) {");
        ps.println("      if (songQueueListElement.options[i].selected) {");
        // indicesArray keeps the same positions as numbers, for setQueueSelectedIndices to use
        // after the reload.
        ps.println("        indicesArray[count] = i;");
        ps.println("        count++;");
        ps.println("        var temp = '' + i;");
        ps.println("        indices = indices + temp;");
        ps.println("        indices = indices + ',';");
        ps.println("      }");
        ps.println("    }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function setQueueSelectedIndices(direction) {");
        ps.println("    var i;");
        ps.println("    var songQueueListElement = document.getElementById('song_queue_list');");
        // Selection follows the moved songs. "up" selects each saved index minus one, "down" plus
        // one, and "same" the saved index. For example, saved [2,5] and "up" select options 1 and
        // 4.
        ps.println("    for (i = 0; i < indicesArray.length; i++) {");
        ps.println("      if (direction == 'up') {");
        ps.println("        songQueueListElement.options[indicesArray[i]-1].selected = true;");
        ps.println("      } else if (direction == 'down'){");
        ps.println("        songQueueListElement.options[indicesArray[i]+1].selected = true;");
        ps.println("      } else {");
        ps.println("        songQueueListElement.options[indicesArray[i]].selected = true;");
        ps.println("      }");
        ps.println("    }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function adminMoveSongsDown() {");
        ps.println("     getQueueSelectedIndices();");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'adminMoveSongsDown?indices=' + indices, true);");
        ps.println("        receiveReq.onreadystatechange = handleAdminMoveSongsDown;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleAdminMoveSongsDown() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        requestAdminScreen();");
        ps.println("        setTimeout('setQueueSelectedIndices(\"down\")', 100);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function adminMoveSongsUp() {");
        ps.println("     getQueueSelectedIndices();");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'adminMoveSongsUp?indices=' + indices, true);");
        ps.println("        receiveReq.onreadystatechange = handleAdminMoveSongsUp;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleAdminMoveSongsUp() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        requestAdminScreen();");
        ps.println("        setTimeout('setQueueSelectedIndices(\"up\")', 100);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function adminRemoveFromSongQueue() {");
        ps.println("     getQueueSelectedIndices();");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'adminRemoveFromSongQueue?indices=' + indices, true);");
        ps.println("        receiveReq.onreadystatechange = handleAdminRemoveFromSongQueue;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function  handleAdminRemoveFromSongQueue() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        requestAdminScreen();");
        // After a removal, the selection is restored with the "up" shift, one row above each
        // removed position.
        ps.println("        setTimeout('setQueueSelectedIndices(\"up\")', 100);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function lockSongQueue() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'lockSongQueue', true);");
        ps.println("        receiveReq.onreadystatechange = handleLockSongQueue;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleLockSongQueue() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        requestAdminScreen();");
        ps.println("        setTimeout('setQueueSelectedIndices(\"same\")', 100);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function unlockSongQueue() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'unlockSongQueue', true);");
        ps.println("        receiveReq.onreadystatechange = handleUnlockSongQueue;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleUnlockSongQueue() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        requestAdminScreen();");
        ps.println("        setTimeout('setQueueSelectedIndices(\"same\")', 100);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function requestSearchScreen() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        // The sizes sent are those resize() worked out, so the results panel fits the current
        // window.
        ps.println("        receiveReq.open('GET', 'getSearchScreen?searchResultsPanelWidth=' + searchResultsPanelWidth + '&searchResultsPanelHeight=' + searchResultsPanelHeight, true);");
        ps.println("        receiveReq.onreadystatechange = handleSearchScreen;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleSearchScreen() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        var contentTable = document.getElementById('content_table');");
        ps.println("        contentTable.innerHTML = receiveReq.responseText;");
        ps.println("        currentView = \'searchScreen\';");
        ps.println("        disableControlPanel();");
        ps.println("        setSearchScreenButtons();");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function urlEncode(inputString)");
        ps.println("  {");
        ps.println("     var encodedInputString=escape(inputString);");
        ps.println("     encodedInputString=encodedInputString.replace(\'+\', \'%2B\');");
        ps.println("     encodedInputString=encodedInputString.replace(\'/\', \'%2F\');");
        ps.println("     return encodedInputString;");
        ps.println("  }");
        ps.println("  function performSearch() {");
        ps.println("     var inputString = document.getElementById('search_textfield').value;");
        // Searches need at least three characters. Shorter input only shows an alert.
        ps.println("     if (inputString.length >= 3) {");
        ps.println("        var xhr = getXmlHttpRequestObject();");
        ps.println("        var encodedInputString = urlEncode(inputString);");
        // Each search gets its own request object, so it does not wait on receiveReq.
        ps.println("        xhr.open('GET', 'doSearch?searchResultsPanelWidth=' + searchResultsPanelWidth + '&searchResultsPanelHeight=' + searchResultsPanelHeight + '&keywords=' + encodedInputString, true);");
        ps.println("        xhr.onreadystatechange = function() {");
        ps.println("           if (xhr.readyState == 4) {");
        ps.println("              var contentTable = document.getElementById('search_results_table');");
        ps.println("              contentTable.innerHTML = xhr.responseText;");
        ps.println("              currentView = \'searchScreen\';");
        ps.println("              disableControlPanel();");
        // The max index is read from the hidden input that buildSearchResultsTable writes, in both
        // the match and the no-match cases.
        ps.println("              var maxSearchResultsIndexElement = document.getElementById('searchresults_max_index');");
        ps.println("              maxSearchResultsIndex = maxSearchResultsIndexElement.value;");
        ps.println("              currentSearchResultsIndex = 0;");
        ps.println("              if (maxSearchResultsIndex > 0) {");
        ps.println("                 var currentSearchResultsIndexElement = document.getElementById('searchresults_index_' + currentSearchResultsIndex);");
        ps.println("                 currentSelection = currentSearchResultsIndexElement.value;");
        ps.println("                 selectSearchResultsSong(currentSelection);");
        ps.println("                 getSearchCd();");
        ps.println("              } else {");
        ps.println("                 var searchCdElement = document.getElementById('search_div');");
        ps.println("                 searchCdElement.innerHTML = '&#160;';");
        ps.println("                 setSearchScreenButtons();");
        ps.println("              }");
        ps.println("           }");
        ps.println("        }");
        ps.println("        xhr.send(null);");
        ps.println("     } else {");
        ps.println("        alert('Sorry, but you have to specify at least 3 characters when searching.');");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function requestMainScreen(cdPtr) {");
        ps.println("     var xhr = getXmlHttpRequestObject();");
        // The timestamp makes each URL different, so the browser cannot reuse a cached screen. The
        // server's query parser just stores the extra key.
        ps.println("     xhr.open('GET', 'getMainScreen?cdPtr=' + cdPtr + '&cdPanelWidth=' + cdPanelWidth + '&cdPanelHeight=' + cdPanelHeight + '&timestamp=' + new Date().getTime(), true);");
        ps.println("     xhr.onreadystatechange = function() {");
        ps.println("        if (xhr.readyState == 4) {");
        ps.println("           var responseText = xhr.responseText;");
        ps.println("           var contentTable = document.getElementById('content_table');");
        // The response replaces the whole content area, and then the paging and screen buttons are
        // set for the main screen.
        ps.println("           contentTable.innerHTML = responseText;");
        ps.println("           currentView = \'mainScreen\';");
        ps.println("           setButtonEnabledState();");
        ps.println("           setScreenButtons();");
        ps.println("        }");
        ps.println("     }");
        ps.println("     xhr.send(null);");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function requestPopularScreen() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'getPopularScreen?popularPanelWidth=' + popularPanelWidth + '&popularPanelHeight=' + popularPanelHeight, true);");
        ps.println("        receiveReq.onreadystatechange = handlePopularScreen;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handlePopularScreen() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        var contentTable = document.getElementById('content_table');");
        ps.println("        contentTable.innerHTML = receiveReq.responseText;");
        ps.println("        currentView = \'popularScreen\';");
        ps.println("        disableControlPanel();");
        // doPopularInit selects the first entry and loads its CD once the new markup is in place.
        ps.println("        doPopularInit();");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function requestStyleScreen() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        // currentCdPtr is sent too, so the style screen opens on the CD pair nearest the main
        // screen's position.
        ps.println("        receiveReq.open('GET', 'getStyleScreen?genrePtr=' + currentGenrePtr + '&genrePanelWidth=' + genrePanelWidth + '&genrePanelHeight=' + genrePanelHeight + '&cdPtr=' + currentCdPtr + '&cdPanelWidth=' + cdPanelWidth + '&cdPanelHeight=' + cdPanelHeight, true);");
        ps.println("        receiveReq.onreadystatechange = handleStyleScreen;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleStyleScreen() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        var contentTable = document.getElementById('content_table');");
        ps.println("        contentTable.innerHTML = receiveReq.responseText;");
        ps.println("        currentView = \'styleScreen\';");
        ps.println("        disableControlPanel();");
        ps.println("        doStyleInit();");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function requestAdminScreen() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'getAdminScreen', true);");
        ps.println("        receiveReq.onreadystatechange = handleAdminScreen;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleAdminScreen() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("        var contentTable = document.getElementById('content_table');");
        ps.println("        contentTable.innerHTML = receiveReq.responseText;");
        ps.println("        currentView = \'adminScreen\';");
        ps.println("        disableControlPanel();");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function getColorForSongPriority() {");
        // Priorities 1 to 6 each have a color, and anything from 7 to 100 shows pink.
        ps.println("     switch (currSongPriority) {");
        ps.println("        case 1:");
        ps.println("           return 'WHITE';");
        ps.println("        case 2:");
        ps.println("           return 'RED';");
        ps.println("        case 3:");
        ps.println("           return 'ORANGE';");
        ps.println("        case 4:");
        ps.println("           return 'YELLOW';");
        ps.println("        case 5:");
        ps.println("           return 'GREEN';");
        ps.println("        case 6:");
        ps.println("           return 'BLUE';");
        ps.println("        default:");
        ps.println("           return 'PINK';");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        // The last CD of a genre is one before the first CD of the next genre, or maxCdPtr for the
        // last genre. For example, with genreArray [0,40,75], genre 1 ends at 74.
        ps.println("  function getLastCdPtrInGenre(genrePtr) {");
        ps.println("     var lastCdPtrInGenre = parseInt(0);");
        ps.println("     var tempGenrePtr = parseInt(genrePtr) + parseInt(1)");
        ps.println("     if (tempGenrePtr < genreArray.length) {");
        ps.println("        var firstCdPtrInNextGenre = genreArray[tempGenrePtr];");
        ps.println("        lastCdPtrInGenre = firstCdPtrInNextGenre - parseInt(1);");
        ps.println("     } else {");
        ps.println("        lastCdPtrInGenre = parseInt(maxCdPtr);");
        ps.println("     }");
        ps.println("     return lastCdPtrInGenre;");
        ps.println("  }");
        // Finds the first genre that starts after cdPtr and takes the one before it. For example,
        // with [0,40,75], CD 50 first meets 75 at index 2, so genre 1 is chosen.
        ps.println("  function getGenrePtrForCdPtr(cdPtr) {");
        ps.println("     for (var i=0; i < genreArray.length; i++) {");
        ps.println("        if (genreArray[i] > cdPtr) {");
        ps.println("           currentGenrePtr = (i - 1);");
        ps.println("           break;");
        ps.println("        }");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function hadDoubleClick() {");
        ps.println("     var d = new Date();");
        ps.println("     var now = d.getTime();");
        // A click within dcDelay milliseconds of the last double click counts as part of that
        // double click.
        ps.println("     if ((now - dcAt) < dcDelay) {");
        ps.println("        return true;");
        ps.println("     }");
        ps.println("     return false;");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleMouseEvent(which, songNumber) {");
        ps.println("     currentSelection = songNumber;");
        ps.println("     switch (which) {");
        ps.println("     case 'click': ");
        ps.println("        // If we've just had a doubleclick then ignore it");
        ps.println("        if (hadDoubleClick()) {");
        ps.println("           return false;");
        ps.println("        }");
        ps.println("        // Otherwise set timer to act.  It may be preempted by a doubleclick.");
        ps.println("        savEvent = which;");
        ps.println("        d = new Date();");
        ps.println("        savEvtTime = d.getTime();");
        // The single click runs only after dcTime. A double click in that time clears this timeout
        // in doDoubleClick.
        ps.println("        savTO = setTimeout('doClick(savEvent)', dcTime);");
        ps.println("        break;");
        ps.println("     case 'dblclick':");
        ps.println("        doDoubleClick(which);");
        ps.println("        break;");
        ps.println("     default:");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function doClick(which) {");
        ps.println("     // preempt if DC occurred after original click.");
        // The saved click is dropped if a double click was recorded at or after the click's time.
        ps.println("     if (savEvtTime - dcAt <= 0) {");
        ps.println("        return false;");
        ps.println("     }");
        ps.println("     selectSong(currentSelection);");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function doDoubleClick(which) {");
        ps.println("     var d = new Date();");
        ps.println("     dcAt = d.getTime();");
        ps.println("     if (savTO != null) {");
        ps.println("        clearTimeout(savTO); // Clear pending Click");
        ps.println("        savTO = null;");
        ps.println("     }");
        // A double click selects the song and queues it straight away.
        ps.println("     selectSong(currentSelection);");
        ps.println("     queueSong(currentSelection);");
        ps.println("  }");
        ps.println("  function handleSearchResultsMouseEvent(which, songNumber) {");
        ps.println("     currentSelection = songNumber;");
        ps.println("     switch (which) {");
        ps.println("     case 'click': ");
        ps.println("        // If we've just had a doubleclick then ignore it");
        ps.println("        if (hadDoubleClick()) {");
        ps.println("           return false;");
        ps.println("        }");
        ps.println("        // Otherwise set timer to act.  It may be preempted by a doubleclick.");
        ps.println("        savEvent = which;");
        ps.println("        d = new Date();");
        ps.println("        savEvtTime = d.getTime();");
        ps.println("        savTO = setTimeout('doSearchResultsClick(savEvent)', dcTime);");
        ps.println("        break;");
        ps.println("     case 'dblclick':");
        ps.println("        doSearchResultsDoubleClick(which);");
        ps.println("        break;");
        ps.println("     default:");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function doSearchResultsClick(which) {");
        ps.println("     // preempt if DC occurred after original click.");
        ps.println("     if (savEvtTime - dcAt <= 0) {");
        ps.println("        return false;");
        ps.println("     }");
        ps.println("     selectSearchResultsSong(currentSelection);");
        ps.println("     getSearchCd();");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function doSearchResultsDoubleClick(which) {");
        ps.println("     var d = new Date();");
        ps.println("     dcAt = d.getTime();");
        ps.println("     if (savTO != null) {");
        ps.println("        clearTimeout(savTO); // Clear pending Click");
        ps.println("        savTO = null;");
        ps.println("     }");
        ps.println("     selectSearchResultsSong(currentSelection);");
        ps.println("     getSearchCdAndQueueSong();");
        ps.println("  }");
        ps.println("  function getSearchCd() {");
        // The CD pointer is the song ID without its two track characters. For example, "1203"
        // gives "12". The server reads it with Integer.parseInt, so leading zeros need no
        // stripping here.
        ps.println("     var cdPtr = currentSelection.substring(0, currentSelection.length-2);");
        ps.println("     var xhr = getXmlHttpRequestObject();");
        ps.println("     xhr.open('GET', 'getData?cdPtr=' + cdPtr + '&cdId=search_cd&cdPanelWidth=' + cdPanelWidth + '&cdPanelHeight=' + cdPanelHeight + '&timestamp=' + new Date().getTime(), true);");
        ps.println("     xhr.onreadystatechange = function() {");
        ps.println("        if (xhr.readyState == 4) {");
        ps.println("           var tableCell = document.getElementById('search_div');");
        ps.println("           tableCell.innerHTML = xhr.responseText;");
        // The song is selected only after the CD markup is inserted, because selectSong looks up
        // elements that exist only in that response.
        ps.println("           selectSong(currentSelection);");
        ps.println("        }");
        ps.println("     }");
        ps.println("     xhr.send(null);");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function getSearchCdAndQueueSong() {");
        ps.println("     var cdPtr = currentSelection.substring(0, currentSelection.length-2);");
        ps.println("     var xhr = getXmlHttpRequestObject();");
        ps.println("     xhr.open('GET', 'getData?cdPtr=' + cdPtr + '&cdId=search_cd&cdPanelWidth=' + cdPanelWidth + '&cdPanelHeight=' + cdPanelHeight + '&timestamp=' + new Date().getTime(), true);");
        ps.println("     xhr.onreadystatechange = function() {");
        ps.println("        if (xhr.readyState == 4) {");
        ps.println("           var tableCell = document.getElementById('search_div');");
        ps.println("           tableCell.innerHTML = xhr.responseText;");
        ps.println("           selectSong(currentSelection);");
        ps.println("           queueSong(currentSelection);");
        ps.println("        }");
        ps.println("     }");
        ps.println("     xhr.send(null);");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function selectSearchResultsSong(songNumber) {");
        ps.println("     currentSelection = songNumber;");
        ps.println("     if (currentSearchResultsListElement != null)");
        ps.println("        currentSearchResultsListElement.style.backgroundColor = '#333333';");
        ps.println("     if (currentSearchResultsHrefElement != null)");
        ps.println("        currentSearchResultsHrefElement.style.backgroundColor = '#333333';");
        // These ids come from buildSearchResultsTable. The earlier highlighted pair is first reset
        // to the panel's grey.
        ps.println("     var searchResultsListElement = document.getElementById('searchresults_' + songNumber);");
        ps.println("     var searchResultsHrefElement = document.getElementById('searchresultshref_' + songNumber);");
        ps.println("     var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("     currentSelectionTextElement.value = songNumber;");
        ps.println("     searchResultsListElement.style.backgroundColor = '#0000FF';");
        ps.println("     searchResultsHrefElement.style.backgroundColor = '#0000FF';");
        ps.println("     currentSearchResultsListElement = searchResultsListElement;");
        ps.println("     currentSearchResultsHrefElement = searchResultsHrefElement;");
        ps.println("     setSearchScreenButtons();");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleStyleListMouseEvent(which, genreIndex) {");
        ps.println("     doStyleClick(genreIndex);");
        ps.println("  }");
        ps.println("  ");
        // Runs after the style screen loads. It highlights the genre in currentGenrePtr, using ids
        // written by buildStyleListTable, and loads its CD pair.
        ps.println("  function doStyleInit() {");
        ps.println("     if (currentStyleListElement != null)");
        ps.println("        currentStyleListElement.style.backgroundColor = '#333333';");
        ps.println("     if (currentStyleListHrefElement != null)");
        ps.println("        currentStyleListHrefElement.style.backgroundColor = '#333333';");
        ps.println("     var styleListElement = document.getElementById('style_list_' + currentGenrePtr);");
        ps.println("     var styleListHrefElement = document.getElementById('style_list_href_' + currentGenrePtr);");
        ps.println("     styleListElement.style.backgroundColor = '#0000FF';");
        ps.println("     styleListHrefElement.style.backgroundColor = '#0000FF';");
        ps.println("     currentStyleListElement = styleListElement;");
        ps.println("     currentStyleListHrefElement = styleListHrefElement;");
        ps.println("     requestDataForStyleCds();");
        ps.println("  }");
        ps.println("  ");
        // Moves the highlight and currentGenrePtr without asking the server for anything. Up Now
        // and Up Next use it after they load the CDs themselves.
        ps.println("  function doStyleSelectOnly(genreIndex) {");
        ps.println("     currentGenrePtr = genreIndex;");
        ps.println("     if (currentStyleListElement != null)");
        ps.println("        currentStyleListElement.style.backgroundColor = '#333333';");
        ps.println("     if (currentStyleListHrefElement != null)");
        ps.println("        currentStyleListHrefElement.style.backgroundColor = '#333333';");
        ps.println("     var styleListElement = document.getElementById('style_list_' + genreIndex);");
        ps.println("     var styleListHrefElement = document.getElementById('style_list_href_' + genreIndex);");
        ps.println("     styleListElement.style.backgroundColor = '#0000FF';");
        ps.println("     styleListHrefElement.style.backgroundColor = '#0000FF';");
        ps.println("     currentStyleListElement = styleListElement;");
        ps.println("     currentStyleListHrefElement = styleListHrefElement;");
        ps.println("  }");
        ps.println("  ");
        // Clicking a genre jumps to that genre's first CD and loads the pair from there.
        ps.println("  function doStyleClick(genreIndex) {");
        ps.println("     currentGenrePtr = genreIndex;");
        ps.println("     if (currentStyleListElement != null)");
        ps.println("        currentStyleListElement.style.backgroundColor = '#333333';");
        ps.println("     if (currentStyleListHrefElement != null)");
        ps.println("        currentStyleListHrefElement.style.backgroundColor = '#333333';");
        ps.println("     var styleListElement = document.getElementById('style_list_' + genreIndex);");
        ps.println("     var styleListHrefElement = document.getElementById('style_list_href_' + genreIndex);");
        ps.println("     styleListElement.style.backgroundColor = '#0000FF';");
        ps.println("     styleListHrefElement.style.backgroundColor = '#0000FF';");
        ps.println("     currentStyleListElement = styleListElement;");
        ps.println("     currentStyleListHrefElement = styleListHrefElement;");
        ps.println("     var firstCdPtrInGenre = genreArray[currentGenrePtr];");
        ps.println("     currentCdPtr = firstCdPtrInGenre;");
        ps.println("     requestDataForStyleCds();");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function requestDataForStyleCds() {");
        ps.println("     var xhr = getXmlHttpRequestObject();");
        // genrePtr is sent so the server can stop the second CD at the end of the genre.
        ps.println("     xhr.open('GET', 'getStyleCds?cdPtr=' + currentCdPtr + '&genrePtr=' + currentGenrePtr + '&cdPanelWidth=' + cdPanelWidth + '&cdPanelHeight=' + cdPanelHeight + '&timestamp=' + new Date().getTime(), true);");
        ps.println("     xhr.onreadystatechange = function() {");
        ps.println("        if (xhr.readyState == 4) {");
        ps.println("           var tableCell = document.getElementById('style_div');");
        ps.println("           tableCell.innerHTML = xhr.responseText;");
        ps.println("        }");
        ps.println("     }");
        ps.println("     xhr.send(null);");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handlePopularResultsMouseEvent(which, songNumber) {");
        ps.println("     currentSelection = songNumber;");
        ps.println("     switch (which) {");
        ps.println("     case 'click': ");
        ps.println("        // If we've just had a doubleclick then ignore it");
        ps.println("        if (hadDoubleClick()) {");
        ps.println("           return false;");
        ps.println("        }");
        ps.println("        // Otherwise set timer to act.  It may be preempted by a doubleclick.");
        ps.println("        savEvent = which;");
        ps.println("        d = new Date();");
        ps.println("        savEvtTime = d.getTime();");
        ps.println("        savTO = setTimeout('doPopularResultsClick(savEvent)', dcTime);");
        ps.println("        break;");
        ps.println("     case 'dblclick':");
        ps.println("        doPopularResultsDoubleClick(which);");
        ps.println("        break;");
        ps.println("     default:");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function doPopularResultsClick(which) {");
        ps.println("     // preempt if DC occurred after original click.");
        ps.println("     if (savEvtTime - dcAt <= 0) {");
        ps.println("        return false;");
        ps.println("     }");
        ps.println("     selectPopularResultsSong(currentSelection);");
        ps.println("     getPopularCd();");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function doPopularResultsDoubleClick(which) {");
        ps.println("     var d = new Date();");
        ps.println("     dcAt = d.getTime();");
        ps.println("     if (savTO != null) {");
        ps.println("        clearTimeout(savTO); // Clear pending Click");
        ps.println("        savTO = null;");
        ps.println("     }");
        ps.println("     selectPopularResultsSong(currentSelection);");
        ps.println("     getPopularCdAndQueueSong();");
        ps.println("  }");
        ps.println("  function getPopularCd() {");
        ps.println("     var cdPtr = currentSelection.substring(0, currentSelection.length-2);");
        ps.println("     var xhr = getXmlHttpRequestObject();");
        ps.println("     xhr.open('GET', 'getData?cdPtr=' + cdPtr + '&cdId=popular_cd&cdPanelWidth=' + cdPanelWidth + '&cdPanelHeight=' + cdPanelHeight + '&timestamp=' + new Date().getTime(), true);");
        ps.println("     xhr.onreadystatechange = function() {");
        ps.println("        if (xhr.readyState == 4) {");
        ps.println("           var tableCell = document.getElementById('popular_div');");
        ps.println("           tableCell.innerHTML = xhr.responseText;");
        ps.println("           selectSong(currentSelection);");
        ps.println("        }");
        ps.println("     }");
        ps.println("     xhr.send(null);");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function getPopularCdAndQueueSong() {");
        ps.println("     var cdPtr = currentSelection.substring(0, currentSelection.length-2);");
        ps.println("     var xhr = getXmlHttpRequestObject();");
        ps.println("     xhr.open('GET', 'getData?cdPtr=' + cdPtr + '&cdId=popular_cd&cdPanelWidth=' + cdPanelWidth + '&cdPanelHeight=' + cdPanelHeight + '&timestamp=' + new Date().getTime(), true);");
        ps.println("     xhr.onreadystatechange = function() {");
        ps.println("        if (xhr.readyState == 4) {");
        ps.println("           var tableCell = document.getElementById('popular_div');");
        ps.println("           tableCell.innerHTML = xhr.responseText;");
        ps.println("           selectSong(currentSelection);");
        ps.println("           queueSong(currentSelection);");
        ps.println("        }");
        ps.println("     }");
        ps.println("     xhr.send(null);");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function doPopularInit() {");
        // The first popular entry is read from popularresults_index_0, which exists only when the
        // list has at least one song.
        ps.println("     var firstSong = document.getElementById('popularresults_index_0').value;");
        ps.println("     if (currentPopularResultsListElement != null)");
        ps.println("        currentPopularResultsListElement.style.backgroundColor = '#333333';");
        ps.println("     var popularResultsListElement = document.getElementById('popularresults_' + firstSong);");
        ps.println("     popularResultsListElement.style.backgroundColor = '#0000FF';");
        ps.println("     currentPopularResultsListElement = popularResultsListElement;");
        ps.println("     var maxPopularResultsIndexElement = document.getElementById('popularresults_max_index');");
        // The max index comes from the hidden input written with the first row.
        // currentPopularResultsIndex starts again at 0.
        ps.println("     maxPopularResultsIndex = maxPopularResultsIndexElement.value;");
        ps.println("     currentPopularResultsIndex = 0;");
        ps.println("     selectPopularResultsSong(firstSong);");
        ps.println("     getPopularCd();");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function selectPopularResultsSong(songNumber) {");
        ps.println("     currentSelection = songNumber;");
        ps.println("     if (currentPopularResultsListElement != null)");
        ps.println("        currentPopularResultsListElement.style.backgroundColor = '#333333';");
        ps.println("     var popularResultsListElement = document.getElementById('popularresults_' + songNumber);");
        ps.println("     var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("     currentSelectionTextElement.value = songNumber;");
        ps.println("     popularResultsListElement.style.backgroundColor = '#0000FF';");
        ps.println("     currentPopularResultsListElement = popularResultsListElement;");
        ps.println("     setPopularScreenButtons();");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function setPopularScreenButtons() {");
        ps.println("     var popularPageUpBtn = document.getElementById('popular_page_up_btn');");
        ps.println("     if (currentPopularResultsIndex == 0) {");
        ps.println("        popularPageUpBtn.href = \"javascript:void(0)\";");
        ps.println("        popularPageUpBtn.style.color = \"#1e62d0\";");
        ps.println("     } else {");
        ps.println("        popularPageUpBtn.href = \"javascript:doButtonAction('popular_page_up_btn')\";");
        ps.println("        popularPageUpBtn.style.color = \"white\";");
        ps.println("     }");
        ps.println("     var popularPageDnBtn = document.getElementById('popular_page_dn_btn');");
        ps.println("     if (currentPopularResultsIndex == maxPopularResultsIndex) {");
        ps.println("        popularPageDnBtn.href = \"javascript:void(0)\";");
        ps.println("        popularPageDnBtn.style.color = \"#1e62d0\";");
        ps.println("     } else {");
        ps.println("        popularPageDnBtn.href = \"javascript:doButtonAction('popular_page_dn_btn')\";");
        ps.println("        popularPageDnBtn.style.color = \"white\";");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function selectSong(songNumber) {");
        ps.println("     if (currentListElement != null)");
        ps.println("        currentListElement.style.backgroundColor = '#333333';");
        ps.println("     if (currentHrefElement != null)");
        ps.println("        currentHrefElement.style.backgroundColor = '#333333';");
        // The LI id is the bare song ID from buildCdTable, and the anchor id is "href_" plus that
        // ID.
        ps.println("     var listElement = document.getElementById(songNumber);");
        ps.println("     var hrefElement = document.getElementById('href_' + songNumber);");
        ps.println("     var currentSelectionTextElement = document.getElementById('current_selection_textfield');");
        ps.println("     currentSelectionTextElement.value = songNumber;");
        ps.println("     listElement.style.backgroundColor = '#0000FF';");
        ps.println("     hrefElement.style.backgroundColor = '#0000FF';");
        ps.println("     currentListElement = listElement;");
        ps.println("     currentHrefElement = hrefElement;");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function rejectSong() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'rejectSong', true);");
        ps.println("        receiveReq.onreadystatechange = handleRejectSong;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  function handleRejectSong() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function pauseSong() {");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'pauseSong', true);");
        ps.println("        receiveReq.onreadystatechange = handlePauseSong;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  function handlePauseSong() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function initTimer() {");
        ps.println("     startDate = new Date();");
        ps.println("     startTime = startDate.getTime();");
        ps.println("     runTimer();");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function runTimer() {");
        ps.println("     currDate = new Date() ");
        ps.println("     currTime = currDate.getTime();");
        ps.println("     elapsedSeconds = (currTime - startTime) / 1000;");
        ps.println("     if (refreshInterval >= elapsedSeconds) { ");
        ps.println("        var timer = setTimeout('runTimer()', 1000);");
        ps.println("     } else { ");
        ps.println("        clearTimeout(timer);");
        ps.println("        if (currentView == 'adminScreen') {");
        ps.println("           if (refreshState == 0) {");
        ps.println("              refreshState = 1;");
        ps.println("              refreshData();");
        ps.println("           } else {");
        ps.println("              refreshState = 0;");
        ps.println("              getQueueSelectedIndices();");
        ps.println("              requestAdminScreen();");
        ps.println("              setTimeout('setQueueSelectedIndices(\"same\")', 100);");
        ps.println("           }");
        ps.println("        } else {");
        ps.println("           refreshData();");
        ps.println("        }");
        ps.println("        initTimer();");
        ps.println("     }");
        ps.println("  } ");
        ps.println("  function queueSong(songNumber) {");
        // The queued icon is set at once, before the request is sent.
        ps.println("     var imgElement = document.getElementById('img_' + songNumber);");
        ps.println("     imgElement.src='/images/queued.gif';");
        ps.println("     if (receiveReq.readyState == 4 || receiveReq.readyState == 0) {");
        ps.println("        receiveReq.open('GET', 'queueSong?songNumber=' + songNumber + '&songPriority=' + currSongPriority, true);");
        ps.println("        receiveReq.onreadystatechange = handleQueueSong;");
        ps.println("        receiveReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  function handleQueueSong() {");
        ps.println("     if (receiveReq.readyState == 4) {");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function refreshData() {");
        ps.println("     if (refreshReq.readyState == 4 || refreshReq.readyState == 0) {");
        // currTime makes each poll URL unique, in the same way as the timestamp parameter
        // elsewhere.
        ps.println("        refreshReq.open('GET', 'getRefreshData?currTime=' + currTime, true);");
        ps.println("        refreshReq.onreadystatechange = handleRefreshData;");
        ps.println("        refreshReq.responseType = 'text';");
        ps.println("        refreshReq.send(null);");
        ps.println("     }");
        ps.println("  }");
        ps.println("  ");
        ps.println("  function handleRefreshData() {");
        ps.println("     if (refreshReq.readyState == 4) {");
        ps.println("        var currSongTextElement = document.getElementById('current_song_textfield');");
        ps.println("        var nextSongTextElement = document.getElementById('next_song_textfield');");
        ps.println("        var responseText = refreshReq.responseText;");
        ps.println("        var refreshData = responseText.split(\';\');");
        // Fewer than seven parts means the reply is not in the format that /getRefreshData writes,
        // and only the status line is updated.
        ps.println("        if (refreshData.length >= 7) {");
        ps.println("           var currSong = refreshData[0];");
        ps.println("           var nextSong = refreshData[1];");
        ps.println("           var playerStatus = refreshData[2];");
        ps.println("           var playerSecRem = refreshData[3];");
        ps.println("           lastSongNumber = refreshData[4];");
        ps.println("           currSongNumber = refreshData[5];");
        ps.println("           nextSongNumber = refreshData[6];");
        ps.println("           currSongTextElement.value = currSong;");
        ps.println("           nextSongTextElement.value = nextSong;");
        ps.println("           if (lastSongNumber != '') {");
        ps.println("              var lastSongImgElement = document.getElementById('img_' + lastSongNumber);");
        ps.println("              if (lastSongImgElement != 'undefined' && lastSongImgElement != null) {");
        // The icon of the last song played goes back to the level_1 icon, if that song is shown on
        // the current screen.
        ps.println("                 lastSongImgElement.src='/images/level_1.gif';");
        ps.println("              }");
        ps.println("           }");
        ps.println("           if (currentView == 'mainScreen' || currentView == 'styleScreen') {");
        ps.println("              var showCurrentBtn = document.getElementById('show_current_btn');");
        ps.println("              if (currSongNumber != '') {");
        ps.println("                 showCurrentBtn.href = \"javascript:doButtonAction('show_current_btn')\";");
        ps.println("                 showCurrentBtn.style.color = \"white\";");
        ps.println("                 var currSongImgElement = document.getElementById('img_' + currSongNumber);");
        ps.println("                 if (currSongImgElement != 'undefined' && currSongImgElement != null) {");
        // playerStatus is compared with the exact text 'playing'. Any other status shows the
        // paused icon.
        ps.println("                    if (playerStatus == 'playing') {");
        ps.println("                       currSongImgElement.src='/images/nowplaying.gif';");
        ps.println("                    } else {");
        ps.println("                       currSongImgElement.src='/images/nowpaused.gif';");
        ps.println("                    }");
        ps.println("                 }");
        ps.println("              } else {");
        ps.println("                 showCurrentBtn.href = \"javascript:void(0)\";");
        ps.println("                 showCurrentBtn.style.color = \"#1e62d0\";");
        ps.println("              }");
        ps.println("              var showNextBtn = document.getElementById('show_next_btn');");
        ps.println("              if (nextSongNumber != '') {");
        ps.println("                 showNextBtn.href = \"javascript:doButtonAction('show_next_btn')\";");
        ps.println("                 showNextBtn.style.color = \"white\";");
        ps.println("              } else {");
        ps.println("                 showNextBtn.href = \"javascript:void(0)\";");
        ps.println("                 showNextBtn.style.color = \"#1e62d0\";");
        ps.println("              }");
        ps.println("           }");
        // The status bar shows the remaining seconds while the player is not stopped, and
        // otherwise shows the status itself.
        ps.println("           if (playerStatus != 'stopped') {");
        ps.println("              window.status = 'Current Song: ' + playerSecRem;");
        ps.println("           } else {");
        ps.println("              window.status = 'Player Status: ' + playerStatus;");
        ps.println("           }");
        ps.println("        } else {");
        ps.println("           window.status = 'Cannot communicate with JukeANator server.';");
        ps.println("        }");
        ps.println("     }");
        ps.println("  }");
        ps.println("  var browserWidth = 0;");
        ps.println("  var browserHeight = 0;");
        ps.println("  var contentScreenWidth = 0;");
        ps.println("  var contentScreenHeight = 0;");
        ps.println("  var cdPanelWidth = 0;");
        ps.println("  var cdPanelHeight = 0;");
        ps.println("  var searchResultsPanelWidth = 0;");
        ps.println("  var searchResultsPanelHeight = 0;");
        ps.println("  var popularPanelWidth = 0;");
        ps.println("  var popularPanelHeight = 0;");
        ps.println("  var genrePanelWidth = 0;");
        ps.println("  var genrePanelHeight = 0;");
        // Works out every panel size from the window, with a floor of 900 by 480. For example,
        // 1280 by 800 gives a content area of 1260 by 600, CD panels of 630 by 300, a genre panel
        // 540 wide, and a popular panel of 1270 by 300.
        ps.println("  function resize() {");
        ps.println("     browserWidth = 0;");
        ps.println("     browserHeight = 0;");
        ps.println("     if( typeof( window.innerWidth ) == 'number' ) {");
        ps.println("       //Non-IE");
        ps.println("       browserWidth = window.innerWidth; ");
        ps.println("       browserHeight =window.innerHeight;");
        ps.println("     } else if( document.documentElement && ( document.documentElement.clientWidth || document.documentElement.clientHeight ) ) {");
        ps.println("       //IE 6+ in 'standards compliant mode'");
        ps.println("       browserWidth = document.documentElement.clientWidth;");
        ps.println("       browserHeight = document.documentElement.clientHeight;");
        ps.println("     } else if( document.body && ( document.body.clientWidth || document.body.clientHeight ) ) {");
        ps.println("       //IE 4 compatible");
        ps.println("       browserWidth = document.body.clientWidth;");
        ps.println("       browserHeight = document.body.clientHeight;");
        ps.println("     }");
        ps.println("     if (browserWidth < 900) {");
        ps.println("        browserWidth = 900;");
        ps.println("     }");
        ps.println("     if (browserHeight < 480) {");
        ps.println("        browserHeight = 480;");
        ps.println("     }");
        ps.println("     contentScreenWidth  = parseInt(browserWidth) - parseInt(20);");
        ps.println("     contentScreenHeight = parseInt(browserHeight) - parseInt(200);");
        ps.println("     cdPanelWidth  = parseInt(parseInt(contentScreenWidth )* parseFloat(.50));");
        ps.println("     cdPanelHeight = parseInt(parseInt(contentScreenHeight)* parseFloat(.50));");
        ps.println("     searchResultsPanelWidth  = cdPanelWidth;");
        ps.println("     searchResultsPanelHeight = contentScreenHeight;");
        ps.println("     popularPanelWidth  = (parseInt(browserWidth) - parseInt(10));");
        ps.println("     popularPanelHeight = cdPanelHeight;");
        ps.println("     genrePanelWidth  = ((parseInt(browserWidth) * parseFloat(.50)) - parseInt(100));");
        ps.println("     genrePanelHeight = (contentScreenHeight - parseInt(50));");
        // The height is set only when a screen with the id content_screen is present.
        ps.println("     var contentScreen = document.getElementById('content_screen');");
        ps.println("     if (contentScreen != null) {");
        ps.println("       contentScreen.height = contentScreenHeight");
        ps.println("     }");
        ps.println("  }");
        // The body's onResize calls resize() and then this, so the current screen is requested
        // again at the new sizes. The admin screen is not reloaded.
        ps.println("  function reload() {");
        ps.println("     if (currentView == 'mainScreen') {");
        ps.println("        requestMainScreen(currentCdPtr);");
        ps.println("     } else if (currentView == 'searchScreen') {");
        ps.println("        requestSearchScreen();");
        ps.println("     } else if (currentView == 'popularScreen') {");
        ps.println("        requestPopularScreen();");
        ps.println("     } else if (currentView == 'styleScreen') {");
        ps.println("        requestStyleScreen();");
        ps.println("     }");
        ps.println("  }");
        ps.println("</script>");
        // A second style block comes after the script and sets the page colors and the classes
        // used by the generated tables.
        ps.println("<STYLE>");
        ps.println("  html, body {");
        ps.println("    margin: 0;");
        ps.println("    padding: 0;");
        ps.println("    position: absolute;");
        ps.println("    top: 0;");
        ps.println("    left: 0;");
        ps.println("    color: white;");
        ps.println("    background-color: black;");
        ps.println("  }");
        ps.println("  a:link, a:visited, p {");
        ps.println("    margin: 0;");
        ps.println("    padding: 0;");
        ps.println("    color: white;");
        ps.println("    background-color: black;");
        ps.println("    text-decoration: none;");
        ps.println("  }");
        ps.println("  .textinput {");
        ps.println("    vertical-align: middle;");
        ps.println("    color: #FFF;");
        ps.println("    background-color: #333;");
        ps.println("    font-size: 9pt;");
        ps.println("    font-weight: bold;");
        ps.println("    line-height: 12pt;");
        ps.println("  }");
        ps.println("  .resultstableheader {");
        ps.println("    color: #000;");
        ps.println("    margin-bottom: 0.75em;");
        ps.println("    margin-top: 0.5em;");
        ps.println("    background-color: #EEE;");
        ps.println("  }");
        ps.println("  .resultstablerow {");
        ps.println("    color: #FFF;");
        ps.println("    background-color: #333;");
        ps.println("  }");
        ps.println("  .resultstable {");
        ps.println("    border: 1;");
        ps.println("    margin-bottom: 0.75em;");
        ps.println("    color: #FFF;");
        ps.println("    background-color: #333;");
        ps.println("  }");
        ps.println("  .popularresultstable {");
        ps.println("    border: 1;");
        ps.println("    margin-bottom: 0.0em;");
        ps.println("    color: #FFF;");
        ps.println("    background-color: #333;");
        ps.println("  }");
        ps.println("  .popularresultstableheader {");
        ps.println("    color: #000;");
        ps.println("    margin-bottom: 0.75em;");
        ps.println("    margin-top: 0.5em;");
        ps.println("    background-color: #EEE;");
        ps.println("  }");
        // These three classes match the cssClass values that buildCdTable picks for normal,
        // explicit and new CDs.
        ps.println("  .textinputnormalcdpanel {");
        ps.println("    border: 0;");
        ps.println("    margin: 0;");
        ps.println("    padding: 0;");
        ps.println("    color: #333;");
        ps.println("    background-color: #FFF;");
        ps.println("    font-size: 9pt;");
        ps.println("    font-weight: bold;");
        ps.println("    line-height: 12pt;");
        ps.println("  }");
        ps.println("  .textinputexplicitlyricscdpanel {");
        ps.println("    border: 0;");
        ps.println("    margin: 0;");
        ps.println("    padding: 0;");
        ps.println("    color: #FFF;");
        ps.println("    background-color: #00F;");
        ps.println("    font-size: 9pt;");
        ps.println("    font-weight: bold;");
        ps.println("    line-height: 12pt;");
        ps.println("  }");
        ps.println("  .textinputnewcdpanel {");
        ps.println("    border: 0;");
        ps.println("    margin: 0;");
        ps.println("    padding: 0;");
        ps.println("    color: #FFF;");
        ps.println("    background-color: #F00;");
        ps.println("    font-size: 9pt;");
        ps.println("    font-weight: bold;");
        ps.println("    line-height: 12pt;");
        ps.println("  }");
        ps.println("  td {");
        ps.println("    border-width: 1px;");
        ps.println("    margin: 0;");
        ps.println("    padding: 0;");
        ps.println("    vertical-align: middle;");
        ps.println("  }");
        ps.println("  ul, li {");
        ps.println("    list-style-type: none;");
        ps.println("    margin: 0;");
        ps.println("    width: 100%;");
        ps.println("    padding: 0;");
        ps.println("    font-size: 10pt;");
        ps.println("    font-weight: bold;");
        ps.println("    line-height: 12pt;");
        ps.println("    vertical-align: middle;");
        ps.println("  }");
        ps.println("  popularresultstableentry {");
        ps.println("    margin-bottom: 0px;");
        ps.println("    margin-left: 0px;");
        ps.println("    margin-right: 0px;");
        ps.println("    margin-top: 0px;");
        ps.println("  }");
        ps.println("  img {");
        ps.println("    margin-bottom: 0px;");
        ps.println("    margin-left: 0px;");
        ps.println("    margin-right: 0px;");
        ps.println("    margin-top: 0px;");
        ps.println("  }");
        ps.println("  strong {");
        ps.println("    font-weight: normal;");
        ps.println("    color: black;");
        ps.println("    background-color: yellow;");
        ps.println("  }");
        ps.println("</STYLE>");
        ps.println("</HEAD>");
        // onLoad sizes the panels, starts polling and sets the paging buttons. onResize recomputes
        // the sizes and reloads the current screen.
        ps.println("<BODY onLoad='onLoad()' onResize='resize();reload();' WIDTH='100%' HEIGHT='100%'>");
        ps.println("<FORM action='' type='GET'>");
        ps.println("  <TABLE BORDER='0' WIDTH='100%' HEIGHT='70%' CELLSPACING='0' CELLPADDING='0'>");
        ps.println("    <TR>");
        ps.println("      <TD ALIGN='CENTER'>");
        ps.println("        <TABLE BORDER='0' WIDTH='100%' HEIGHT='*' CELLSPACING='0' CELLPADDING='0'>");
        ps.println("          <TR>");
        ps.println("            <TD ALIGN='CENTER'>");
        // Each screen response replaces the contents of content_table.
        ps.println("              <DIV id='content_table'>");
        // Initial content of the content table
        int currentCdPtr = 0;
        // Until the browser reports its size, the first grid is drawn at a fixed cell size of 570
        // by 219. Later screens use the sizes from resize().
        int width = 570;
        int height = 219;
        StringBuffer response = new StringBuffer();
        buildMainScreen(response, currentCdPtr, width, height);
        ps.println(response.toString());	
        ps.println("              </DIV>");
        ps.println("            </TD>");
        ps.println("          </TR>");
        ps.println("        </TABLE>");
        ps.println("      </TD>");
        ps.println("    </TR>");
        ps.println("    <TR>");
        ps.println("      <TD ALIGN='CENTER'>");
        ps.println("  <TABLE BORDER='0' WIDTH='100%' HEIGHT='*' CELLSPACING='0' CELLPADDING='0' VALIGN='BOTTOM'>");
        ps.println("    <TR>");
        ps.println("      <TD ALIGN='CENTER'>");
        ps.println("        <TABLE BORDER='0' CELLSPACING='0' CELLPADDING='0'>");
        ps.println("          <TR ALIGN='CENTER'>");
        ps.println("            <TD>");
        ps.println("              <NOBR>");
        ps.println("              <A id='show_search_btn' class='bluebutton' HREF='javascript:doButtonAction(\"show_search_btn\")'>Search</A>");
        ps.println("              <A id='show_popular_btn' class='bluebutton' HREF='javascript:doButtonAction(\"show_popular_btn\")'>Popular</A>");
        // The Genres button is written only with the genre script, matching the showGenre checks
        // in setScreenButtons.
        if (showGenre) {
            ps.println("              <A id='show_style_btn' class='bluebutton' HREF='javascript:doButtonAction(\"show_style_btn\")'>Genres</A>");
        }
        ps.println("              </NOBR>");
        ps.println("          </TR>");
        ps.println("        </TABLE>");
        ps.println("      </TD>");
        ps.println("      <TD ALIGN='CENTER'>");
        ps.println("        <TABLE BORDER='0' CELLSPACING='0' CELLPADDING='0'>");
        ps.println("          <TR>");
        ps.println("            <TD>");
        ps.println("              <A id='show_current_btn' class='bluebutton' HREF='javascript:doButtonAction(\"show_current_btn\")'>Up Now</A><BR>");
        ps.println("            </TD>");
        ps.println("            <TD>");
        ps.println("              <NOBR>");
        ps.println("              &nbsp;&nbsp;<B><FONT COLOR='#FFFF00' SIZE=-1>Selection Currently Playing:</FONT></B>");
        // The lock notice shows the queue state as it was when the page was built. It is not
        // updated by the refresh polls.
        if (MP3Jukeboxx.mp3Jukeboxx.getPlayerMgr().getLockOnQueue()) {
            ps.println("              <B><FONT COLOR='#FF0000' SIZE=-1>Song Queue is LOCKED!</FONT></B>");
        }
        ps.println("              <BR>");
        ps.println("              &nbsp;<INPUT id='current_song_textfield' CLASS='textinput' TYPE='text' SIZE='67' VALUE=''>");
        ps.println("              </NOBR>");
        ps.println("            </TD>");
        ps.println("            <TD>");
        ps.println("              <NOBR>");
        ps.println("              &nbsp;&nbsp;<B><FONT COLOR='#FFFF00' SIZE=-1>No. CDs:</FONT></B><BR>");
        // The CD count is written once when the page is built.
        ps.println("              &nbsp;<INPUT id='total_cds_textfield' CLASS='textinput' TYPE='text' SIZE='6' VALUE='" + MP3Jukeboxx.mp3Jukeboxx.getTotalCds() + "'>");
        ps.println("              </NOBR>");
        ps.println("            </TD>");
        ps.println("          </TR>");
        ps.println("        </TABLE>");
        ps.println("      </TD>");
        ps.println("      <TD ALIGN='RIGHT'>");
        ps.println("      &nbsp;");
        ps.println("      </TD>");
        ps.println("    </TR>");
        ps.println("    <TR>");
        ps.println("      <TD ALIGN='CENTER' VALIGN='MIDDLE'>");
        ps.println("        <TABLE BORDER='0' CELLSPACING='0' CELLPADDING='0'>");
        ps.println("          <TR ALIGN='CENTER'>");
        ps.println("            <TD VALIGN='MIDDLE'>");
        ps.println("              <TABLE BORDER='0' CELLSPACING='0' CELLPADDING='0'>");
        ps.println("                <TR ALIGN='CENTER'>");
        ps.println("                  <TD VALIGN='MIDDLE'>");
        ps.println("                    <A id='top_btn' class='bluebutton' HREF='javascript:doButtonAction(\"top_btn\")'>Top</A>");
        ps.println("                  </TD>");
        ps.println("                </TR>");
        if (showGenre) {
            ps.println("                <TR ALIGN='CENTER'>");
            ps.println("                  <TD VALIGN='MIDDLE'>");
            ps.println("                    <A id='prev_style_btn' class='bluebutton' HREF='javascript:doButtonAction(\"prev_style_btn\")'>Prev Genre</A>");
            ps.println("                  </TD>");
            ps.println("                </TR>");
        }
        ps.println("              </TABLE>");
        ps.println("            </TD>");
        ps.println("            <TD>");
        ps.println("              <NOBR>");
        ps.println("              <A id='prev_page_btn' class='bluebutton' HREF='javascript:doButtonAction(\"prev_page_btn\")'>Previous</A>");
        ps.println("              <A id='next_page_btn' class='bluebutton' HREF='javascript:doButtonAction(\"next_page_btn\")'>Next    </A>");
        ps.println("              <BR>");
        ps.println("              <A id=info_link HREF='http://www.vendor-site.example/index.jsp?refer=web_client' TARGET='new_window'>http://www.vendor-site.example</A>");
        ps.println("              </NOBR>");
        ps.println("            </TD>");
        ps.println("            <TD VALIGN='MIDDLE'>");
        ps.println("              <TABLE BORDER='0' CELLSPACING='0' CELLPADDING='0'>");
        if (showGenre) {
            ps.println("                <TR ALIGN='CENTER'>");
            ps.println("                  <TD VALIGN='MIDDLE'>");
            ps.println("                    <A id='next_style_btn' class='bluebutton' HREF='javascript:doButtonAction(\"next_style_btn\")'>Next Genre</A>");
            ps.println("                  </TD>");
            ps.println("                </TR>");
        }
        ps.println("                <TR ALIGN='CENTER'>");
        ps.println("                  <TD VALIGN='MIDDLE'>");
        ps.println("                    <A id='btm_btn' class='bluebutton' HREF='javascript:doButtonAction(\"btm_btn\")'>Btm</A>");
        ps.println("                  </TD>");
        ps.println("                </TR>");
        ps.println("              </TABLE>");
        ps.println("            </TD>");
        ps.println("          </TR>");
        ps.println("        </TABLE>");
        ps.println("      </TD>");
        ps.println("      <TD ALIGN='CENTER'>");
        ps.println("        <TABLE BORDER='0' CELLSPACING='0' CELLPADDING='0'>");
        ps.println("          <TR>");
        ps.println("            <TD>");
        ps.println("              <A id='show_next_btn' class='bluebutton' HREF='javascript:doButtonAction(\"show_next_btn\")'>Up Next</A>");
        ps.println("            </TD>");
        ps.println("            <TD>");
        ps.println("              <NOBR>");
        ps.println("              &nbsp;&nbsp;<B><FONT COLOR='#FFFF00' SIZE=-1>Selection Next To Play:</FONT></B><BR>");
        ps.println("              &nbsp;<INPUT id='next_song_textfield' CLASS='textinput' TYPE='text' SIZE='67' VALUE=''>");
        ps.println("              </NOBR>");
        ps.println("            </TD>");
        ps.println("            <TD>");
        ps.println("              <NOBR>");
        ps.println("                &nbsp;&nbsp;<B><FONT COLOR='#FFFF00' SIZE=-1>Selection:</FONT></B><BR>");
        // This field shows the current selection. The keypad, selectSong and the result selectors
        // all write to it, and Enter reads it.
        ps.println("                &nbsp;<INPUT id='current_selection_textfield' CLASS='textinput' TYPE='text' SIZE='6' VALUE=''>");
        ps.println("              </NOBR>");
        ps.println("            </TD>");
        ps.println("          </TR>");
        ps.println("        </TABLE>");
        ps.println("        <TABLE BORDER='0' CELLSPACING='0' CELLPADDING='0'>");
        ps.println("          <TR>");
        ps.println("            <TD COLSPAN='3'>");
        // Each digit button appends its digit through doButtonAction, which queues the song once
        // the selection reaches the length the server set.
        ps.println("                <A id='zero_btn' class='bluebutton' HREF='javascript:doButtonAction(\"zero_btn\")'>0</A>");
        ps.println("                <A id='one_btn' class='bluebutton' HREF='javascript:doButtonAction(\"one_btn\")'>1</A>");
        ps.println("                <A id='two_btn' class='bluebutton' HREF='javascript:doButtonAction(\"two_btn\")'>2</A>");
        ps.println("                <A id='three_btn' class='bluebutton' HREF='javascript:doButtonAction(\"three_btn\")'>3</A>");
        ps.println("                <A id='four_btn' class='bluebutton' HREF='javascript:doButtonAction(\"four_btn\")'>4</A>");
        ps.println("                <A id='cancel_btn' class='bluebutton' HREF='javascript:doButtonAction(\"cancel_btn\")'>Cancel</A>");
        ps.println("<BR>");
        ps.println("                <A id='five_btn' class='bluebutton' HREF='javascript:doButtonAction(\"five_btn\")'>5</A>");
        ps.println("                <A id='six_btn' class='bluebutton' HREF='javascript:doButtonAction(\"six_btn\")'>6</A>");
        ps.println("                <A id='seven_btn' class='bluebutton' HREF='javascript:doButtonAction(\"seven_btn\")'>7</A>");
        ps.println("                <A id='eight_btn' class='bluebutton' HREF='javascript:doButtonAction(\"eight_btn\")'>8</A>");
        ps.println("                <A id='nine_btn' class='bluebutton' HREF='javascript:doButtonAction(\"nine_btn\")'>9</A>");
        ps.println("                <A id='enter_btn' class='bluebutton' HREF='javascript:doButtonAction(\"enter_btn\")'>Enter</A>");
        ps.println("            </TD>");
        ps.println("          </TR>");
        ps.println("        </TABLE>");
        ps.println("      </TD>");
        ps.println("      <TD ALIGN='RIGHT' VALIGN='BOTTOM'>");
        // The priority label and the pause, next, priority and Admin buttons are written only for
        // admin clients or a "*" entry. Without them, the priority stays at 1 for every queue
        // request.
        if (authorizedAdminClients.contains(clientHost) || authorizedAdminClients.contains("*")) {
          ps.println("        <FONT id='current_song_priority_label' COLOR=white SIZE=-2>Curr. Priority: 1</FONT><BR>");
          ps.println("        <A id='queue_pause_btn' HREF='javascript:doButtonAction(\"queue_pause_btn\")'><IMG BORDER='0' SRC='/images/thumbpause.gif'></A>");
          ps.println("        <A id='queue_next_btn' HREF='javascript:doButtonAction(\"queue_next_btn\")'><IMG BORDER='0' SRC='/images/thumbnext.gif'></A>");
          ps.println("        <A id='queue_increment_priority_btn' HREF='javascript:doButtonAction(\"queue_increment_priority_btn\")'><IMG BORDER='0' SRC='/images/thumbincrement.gif'></A>");
          ps.println("        <A id='queue_decrement_priority_btn' HREF='javascript:doButtonAction(\"queue_decrement_priority_btn\")'><IMG BORDER='0' SRC='/images/thumbdecrement.gif'></A><BR>");
          ps.println("        <A id='admin_btn' class='bluebutton' HREF='javascript:doButtonAction(\"admin_btn\")'>Admin</A>"); 
        }
        ps.println("      </TD>");
        ps.println("    </TR>");
        ps.println("  </TABLE>");
        ps.println("      </TD>");
        ps.println("    </TR>");
        ps.println("  </TABLE>");
        ps.println("</FORM>");
        ps.println("</BODY>");
        ps.println("</HTML>");
    }
    
}
