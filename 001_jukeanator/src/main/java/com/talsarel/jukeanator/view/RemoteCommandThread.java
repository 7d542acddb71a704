/*
 * Runs a single-threaded listener on the configured remote-command port that reads one text
 * command per connection, answers it, and closes the connection before accepting the next. Each
 * command line is trimmed and upper-cased, and an HTTP request line is cut down to its path, so a
 * raw socket client and a browser can send the same commands. One long if/else chain dispatches
 * the command. Read-style commands write one JSON-like line back, and action commands change the
 * player queue, volume, random-play settings or UI without replying. All state is reached through
 * the MP3Jukeboxx instance passed in and MP3Jukeboxx statics, and the loop runs until
 * stopRequested is seen before an accept.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Background thread that owns the remote-command server socket, created with a reference to the
 * jukebox it drives. run is final, so subclasses cannot replace the accept-and-dispatch loop.
 */
class RemoteCommandThread extends Thread
{
    /**
     * Shared jukebox whose serverSocket, stopRequested flag, playerMgr, treeMgr and song fields
     * are read and written from this thread while the rest of the program also uses them.
     */
    final MP3Jukeboxx jukebox;

    /**
     * The second argument becomes the thread name through the Thread constructor.
     */
    RemoteCommandThread(MP3Jukeboxx jukebox, String s)
    {
        super(s);
        this.jukebox = jukebox;
    }

    /**
     * Whether the socket comes from one of the owner's admin clients, the AuthorizedAdminWebClients
     * setting (comma-separated addresses, "*" for any). Only they may grant credits or shut down.
     */
    static boolean isAdminClient(Socket socket)
    {
        // The setting is split on commas with no trimming, so each listed entry must match the
        // client's address text exactly, with no surrounding spaces.
        List<String> clients = java.util.Arrays.asList(MP3Jukeboxx.authorizedAdminWebClients.split(","));
        // A "*" anywhere in the list admits every client; otherwise the textual form of the remote
        // IP address must equal one entry.
        return clients.contains("*") || clients.contains(socket.getInetAddress().getHostAddress());
    }

    /**
     * Serves connections one at a time on this thread, so a slow client delays every command
     * behind it.
     */
    public final void run()
    {
        try
        {
            MP3Jukeboxx.staticLogInfo("Starting remote command thread.");
            // Binding fails with an IOException when the port is already taken, which lands in the
            // outer catch that reports a running instance and exits.
            jukebox.serverSocket = new ServerSocket(MP3Jukeboxx.receiveRemoteCommandPort.intValue());
            Socket socket = null;
            // The loop never tests a condition; it ends only through the break on stopRequested,
            // and continue jumps straight to the next accept after the finally closes the socket.
            do
            {
                // The stop flag is checked only before each accept, so a stop request made while
                // accept is blocked takes effect after the next connection has been handled.
                if(jukebox.stopRequested)
                    break;
                // accept sits outside the per-connection try, so an IOException here also reaches
                // the outer catch with its dialog and exit.
                socket = jukebox.serverSocket.accept();
                try
                {
                // Only one line is read from the connection; anything the client sends after it is
                // ignored.
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // readLine returns null when the client closes without sending a full line, and
                // that case is dropped below.
                String socketCommandstr = bufferedreader.readLine();
                if(socketCommandstr != null)
                {
                    // Upper-casing applies to the whole line, so arguments such as search text or
                    // booleans reach the handlers upper-cased too.
                    socketCommandstr = socketCommandstr.trim();
                    socketCommandstr = socketCommandstr.toUpperCase();
                    // Strips an HTTP request prefix; for example "get /pause HTTP/1.1" becomes
                    // "GET /PAUSE HTTP/1.1", then "PAUSE HTTP/1.1", then "PAUSE". String.replace
                    // removes every occurrence, not just the leading one.
                    if(socketCommandstr.startsWith("GET /"))
                        socketCommandstr = socketCommandstr.replace("GET /", "");
                    // The suffix is removed only when it is exactly " HTTP/1.1"; a line ending in
                    // another HTTP version keeps it and will not match an equals-based command.
                    if(socketCommandstr.endsWith(" HTTP/1.1"))
                        socketCommandstr = socketCommandstr.replace(" HTTP/1.1", "");
                }
                // A connection that sent no line gets no reply; the continue still runs the
                // finally below, which closes the socket.
                if(socketCommandstr == null)
                    continue;
                // Branches are tested in order and many use startsWith, so a new prefix command
                // must be placed where no earlier prefix already matches it.
                if(socketCommandstr.equals("ACCEPTOR_COUNT"))
                {
                    PrintWriter printwriter = null;
                    try
                    {
                        // Every reply branch follows this pattern: a writer with auto-flush on the
                        // socket output, one println, failures logged with the command text, and a
                        // flush in finally. The writer is not closed here; the outer finally
                        // closes the socket.
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        printwriter.println(jukebox.$gi.toString());
                    }
                    catch(Exception exception2)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception2.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception) { }
                    }
                } else
                if(socketCommandstr.equals("GET_RANDOM_PLAY_SETTINGS"))
                {
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        // Both values are written as quoted strings, for example {"numberToQueue":
                        // "5", "randomByStyle": "true"}, so clients must parse the number and
                        // boolean from text.
                        StringBuffer stringbuffer = new StringBuffer();
                        stringbuffer.append("{\"numberToQueue\": \"");
                        stringbuffer.append(MP3Jukeboxx.numberToQueue.toString());
                        stringbuffer.append("\", \"randomByStyle\": \"");
                        stringbuffer.append(MP3Jukeboxx.bRandomByGenre.toString());
                        stringbuffer.append("\"}");
                        printwriter.println(stringbuffer.toString());
                    }
                    catch(Exception exception4)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception4.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception1) { }
                    }
                } else
                if(socketCommandstr.equals("GET_SONG_PLAYER_STATUS"))
                {
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        // Replies with the player status as plain decimal text, not JSON.
                        printwriter.println(Integer.toString(jukebox.playerMgr.getStatus()));
                    }
                    catch(Exception exception6)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception6.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception3) { }
                    }
                } else
                if(socketCommandstr.equals("GET_CURRENT_SONG_STATE"))
                {
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        // The current and next songs come from PlayerMgr's static getters, not
                        // from the jukebox's currentSong and nextSong fields that GET_QUEUED_SONGS
                        // uses.
                        TreeMgr.PlayListEntry playlistentry = PlayerMgr.getCurrentlyPlayingSong();
                        TreeMgr.PlayListEntry playlistentry1 = PlayerMgr.getNextSongToPlay();
                        StringBuffer stringbuffer1 = new StringBuffer();
                        stringbuffer1.append("{\"currentSong\": ");
                        stringbuffer1.append(MP3Jukeboxx.songJson(jukebox, playlistentry));
                        stringbuffer1.append(", \"nextSong\": ");
                        stringbuffer1.append(MP3Jukeboxx.songJson(jukebox, playlistentry1));
                        // playerStateJson is appended directly after the nextSong value, so it
                        // supplies its own leading separator and keys.
                        stringbuffer1.append(MP3Jukeboxx.playerStateJson(jukebox));
                        // The hash is taken over the text built so far, before the hash field
                        // itself is appended, so a client can compare hashes between polls to
                        // detect a change of state without diffing the whole reply.
                        String s2 = stringbuffer1.toString();
                        stringbuffer1.append(", \"hash\": \"");
                        stringbuffer1.append(s2.hashCode());
                        stringbuffer1.append("\"}");
                        printwriter.println(stringbuffer1.toString());
                    }
                    catch(Exception exception8)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception8.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception5) { }
                    }
                } else
                if(socketCommandstr.equals("GET_QUEUED_SONGS"))
                {
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        // Queue entries come back either as PriorityPlayListEntry wrappers or as
                        // bare PlayListEntry objects, so each one is unwrapped before it is turned
                        // into JSON.
                        Object aobj[] = MP3Jukeboxx.mp3Jukeboxx.getSongQueueArray();
                        StringBuffer stringbuffer3 = new StringBuffer();
                        stringbuffer3.append("{\"queuedSongs\": [");
                        if(aobj.length > 0)
                        {
                            for(int i = 0; i < aobj.length; i++)
                            {
                                TreeMgr.PlayListEntry playlistentry3 = null;
                                // A priority entry is unwrapped to the song it holds in its mp3
                                // field; any other element is cast straight to PlayListEntry and
                                // would throw if it were something else.
                                if((aobj[i] instanceof PlayerMgr.PriorityPlayListEntry))
                                    playlistentry3 = ((PlayerMgr.PriorityPlayListEntry)aobj[i]).mp3;
                                else
                                    playlistentry3 = (TreeMgr.PlayListEntry)aobj[i];
                                stringbuffer3.append(MP3Jukeboxx.songJson(jukebox, playlistentry3));
                                // Adds a separator after every entry except the last; with three
                                // songs, commas follow indexes 0 and 1 only. The second test adds
                                // nothing beyond the first.
                                if(i < aobj.length - 1 && aobj.length > 1)
                                    stringbuffer3.append(", ");
                            }

                        } else
                        {
                            // With an empty queue the array is not left empty; it holds whatever
                            // songJson produces for null.
                            stringbuffer3.append(MP3Jukeboxx.songJson(jukebox, null));
                        }
                        stringbuffer3.append("]");
                        stringbuffer3.append(", \"currentSong\": ");
                        stringbuffer3.append(MP3Jukeboxx.songJson(jukebox, jukebox.currentSong));
                        stringbuffer3.append(", \"nextSong\": ");
                        stringbuffer3.append(MP3Jukeboxx.songJson(jukebox, jukebox.nextSong));
                        stringbuffer3.append(MP3Jukeboxx.playerStateJson(jukebox));
                        // Same change-detection hash as GET_CURRENT_SONG_STATE, computed before
                        // the hash field is appended.
                        String s4 = stringbuffer3.toString();
                        stringbuffer3.append(", \"hash\": \"");
                        stringbuffer3.append(s4.hashCode());
                        stringbuffer3.append("\"}");
                        printwriter.println(stringbuffer3.toString());
                    }
                    catch(Exception exception10)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception10.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception7) { }
                    }
                } else
                if(socketCommandstr.startsWith("GET_HOME_PAGE_CDS"))
                {
                    // The argument is the text after the first '#', as in "GET_HOME_PAGE_CDS#12"
                    // giving "12". Without a '#', indexOf returns -1, so the whole command becomes
                    // the argument.
                    String s = socketCommandstr.substring(socketCommandstr.indexOf('#') + 1);
                    Map map = MP3Jukeboxx.mp3Jukeboxx.treeMgr.getCdByNumberMap();
                    List list = MP3Jukeboxx.mp3Jukeboxx.treeMgr.getCdArrayList();
                    // Integer.valueOf runs before the reply try block, so a non-numeric argument
                    // throws into the per-connection catch and the client gets no reply.
                    TreeMgr.CDEntry cdentry3 = (TreeMgr.CDEntry)map.get(Integer.valueOf(s));
                    TreeMgr.CDEntry cdentry1 = null;
                    TreeMgr.CDEntry cdentry2 = null;
                    TreeMgr.CDEntry cdentry5 = null;
                    // The three CDs that follow the requested one in list order fill the other
                    // slots. For example, with k = 5 and 7 CDs, only index 6 exists, so only
                    // northEastCd is added. If the CD is not in the list, k is -1 and the slots
                    // start from index 0.
                    int k = list.indexOf(cdentry3);
                    if(k + 1 < list.size())
                        cdentry1 = (TreeMgr.CDEntry)list.get(k + 1);
                    if(k + 2 < list.size())
                        cdentry2 = (TreeMgr.CDEntry)list.get(k + 2);
                    if(k + 3 < list.size())
                        cdentry5 = (TreeMgr.CDEntry)list.get(k + 3);
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        StringBuffer stringbuffer5 = new StringBuffer();
                        // The requested CD is always written under northWestCd, while the other
                        // three keys are left out when no CD follows at that offset.
                        stringbuffer5.append("{\"northWestCd\": ");
                        stringbuffer5.append(MP3Jukeboxx.cdJson(jukebox, cdentry3));
                        if(cdentry1 != null)
                        {
                            stringbuffer5.append(", \"northEastCd\": ");
                            stringbuffer5.append(MP3Jukeboxx.cdJson(jukebox, cdentry1));
                        }
                        if(cdentry2 != null)
                        {
                            stringbuffer5.append(", \"southWestCd\": ");
                            stringbuffer5.append(MP3Jukeboxx.cdJson(jukebox, cdentry2));
                        }
                        if(cdentry5 != null)
                        {
                            stringbuffer5.append(", \"southEastCd\": ");
                            stringbuffer5.append(MP3Jukeboxx.cdJson(jukebox, cdentry5));
                        }
                        stringbuffer5.append("}");
                        printwriter.println(stringbuffer5.toString());
                    }
                    catch(Exception exception13)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception13.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception9) { }
                    }
                } else
                if(socketCommandstr.equals("GET_POPULAR_PAGE_SONGS"))
                {
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        // The top-songs list can mix priority wrappers and plain entries,
                        // unwrapped the same way as the queue.
                        List list1 = MP3Jukeboxx.mp3Jukeboxx.getTopSongs();
                        StringBuffer stringbuffer7 = new StringBuffer();
                        stringbuffer7.append("{\"songs\": [");
                        if(list1.size() > 0)
                        {
                            for(int l = 0; l < list1.size(); l++)
                            {
                                TreeMgr.PlayListEntry playlistentry2 = null;
                                Object obj = list1.get(l);
                                if((obj instanceof PlayerMgr.PriorityPlayListEntry))
                                    playlistentry2 = ((PlayerMgr.PriorityPlayListEntry)obj).mp3;
                                else
                                    playlistentry2 = (TreeMgr.PlayListEntry)obj;
                                stringbuffer7.append(MP3Jukeboxx.songJson(jukebox, playlistentry2));
                                if(l < list1.size() - 1 && list1.size() > 1)
                                    stringbuffer7.append(", ");
                            }

                        }
                        // Unlike GET_QUEUED_SONGS, an empty result leaves the songs array empty.
                        stringbuffer7.append("]}");
                        printwriter.println(stringbuffer7.toString());
                    }
                    catch(Exception exception15)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception15.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception11) { }
                    }
                } else
                if(socketCommandstr.startsWith("GET_CD_PTR_FOR_SONG_NUMBER"))
                {
                    // The text after '#' is a jukebox number and is looked up as a string, not
                    // parsed as an integer.
                    String s1 = socketCommandstr.substring(socketCommandstr.indexOf('#') + 1);
                    TreeMgr.JukeboxEntry jukeboxentry = jukebox.treeMgr.getSongForJukeboxNo(s1);
                    // A reply is written only when the number names a song; a CD number or an
                    // unknown number closes the connection without output.
                    if((jukeboxentry instanceof TreeMgr.PlayListEntry))
                    {
                        TreeMgr.PlayListEntry playlistentry1 = (TreeMgr.PlayListEntry)jukeboxentry;
                        // Replies with the number of the CD that contains the song, as a quoted
                        // string.
                        String s3 = playlistentry1.getParentCd().getCDNumber();
                        PrintWriter printwriter = null;
                        try
                        {
                            printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                            StringBuffer stringbuffer8 = new StringBuffer();
                            stringbuffer8.append("{\"cdPtr\": \"");
                            stringbuffer8.append(s3);
                            stringbuffer8.append("\"}");
                            printwriter.println(stringbuffer8.toString());
                        }
                        catch(Exception exception17)
                        {
                            System.err.println("Could not process socket command: " + socketCommandstr);
                            exception17.printStackTrace();
                        }
                        finally
                        {
                            try
                            {
                                if(printwriter != null)
                                    printwriter.flush();
                            }
                            catch(Exception exception12) { }
                        }
                    }
                } else
                if(socketCommandstr.startsWith("GET_CD_PTR_FOR_GENRE_INDEX"))
                {
                    // The argument after '#' is a genre index used as an Integer key into
                    // getGenreMap.
                    String s5 = socketCommandstr.substring(socketCommandstr.indexOf('#') + 1);
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        StringBuffer stringbuffer11 = new StringBuffer();
                        stringbuffer11.append("{\"cdPtr\": \"");
                        // An unknown index makes get return null and the chained get throw; the
                        // inner catch logs it, and the client receives an empty reply.
                        stringbuffer11.append((String)((Map)MP3Jukeboxx.mp3Jukeboxx.getGenreMap().get(Integer.valueOf(s5))).get("GENRE_FIRST_CD_PTR_IN_GENRE"));
                        stringbuffer11.append("\"}");
                        printwriter.println(stringbuffer11.toString());
                    }
                    catch(Exception exception19)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception19.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception14) { }
                    }
                } else
                if(socketCommandstr.equals("GET_GENRES"))
                {
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        StringBuffer stringbuffer13 = new StringBuffer();
                        stringbuffer13.append("{\"genres\": [");
                        // Each genre's number is simply its position in getGenreList, written as a
                        // quoted string next to the name.
                        List list2 = jukebox.getGenreList();
                        if(list2.size() > 0)
                        {
                            for(int i1 = 0; i1 < list2.size(); i1++)
                            {
                                Object s6 = list2.get(i1);
                                stringbuffer13.append("{\"number\": \"");
                                // For example, a list [Rock, Jazz] yields {"number": "0","name":
                                // "Rock"}, {"number": "1","name": "Jazz"}.
                                stringbuffer13.append(i1);
                                stringbuffer13.append("\",\"name\": \"");
                                stringbuffer13.append(s6);
                                stringbuffer13.append("\"}");
                                if(i1 < list2.size() - 1 && list2.size() > 1)
                                    stringbuffer13.append(", ");
                            }

                        }
                        stringbuffer13.append("]}");
                        printwriter.println(stringbuffer13.toString());
                    }
                    catch(Exception exception21)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception21.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception16) { }
                    }
                } else
                if(socketCommandstr.startsWith("GET_SEARCH_PAGE_SONGS"))
                {
                    // The search text follows three underscores, as in
                    // "GET_SEARCH_PAGE_SONGS___BEATLES". Without them, indexOf gives -1, and the
                    // text starts at index 2 of the command.
                    String s7 = socketCommandstr.substring(socketCommandstr.indexOf("___") + 3);
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        StringBuffer stringbuffer15 = new StringBuffer();
                        stringbuffer15.append("{\"songs\": [");
                        // The search result is reversed in place before output, so songs are
                        // written in the opposite order from the one search returns.
                        List list4 = MP3Jukeboxx.mp3Jukeboxx.treeMgr.search(s7, 3, false);
                        Collections.reverse(list4);
                        int j1;
                        for(j1 = 0; j1 < list4.size(); j1++)
                        {
                            // Every search hit is cast to PlayListEntry; a hit of another type
                            // would throw, and the inner catch would log it.
                            TreeMgr.PlayListEntry playlistentry4 = (TreeMgr.PlayListEntry)list4.get(j1);
                            stringbuffer15.append(MP3Jukeboxx.songJson(jukebox, playlistentry4));
                            if(j1 < list4.size() - 1 && list4.size() > 1)
                                stringbuffer15.append(", ");
                        }

                        stringbuffer15.append("]}");
                        printwriter.println(stringbuffer15.toString());
                    }
                    catch(Exception exception23)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception23.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception18) { }
                    }
                } else
                if(socketCommandstr.equals("GET_PLAYLISTS"))
                {
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        printwriter.println(MP3Jukeboxx.playlistsJson(jukebox));
                    }
                    catch(Exception exception25)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception25.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception20) { }
                    }
                } else
                if(socketCommandstr.equals("PAUSE"))
                {
                    // Pause, reject and the other action commands below send no reply; the client
                    // sees only the connection close.
                    jukebox.logInfo("Executing pause command...");
                    jukebox.playerMgr.pressPause();
                } else
                if(socketCommandstr.equals("REJECT"))
                {
                    jukebox.logInfo("Executing reject command...");
                    jukebox.performPlayerNext();
                } else
                if(socketCommandstr.startsWith("QUEUE "))
                {
                    // The song number is everything after "QUEUE " with its single space, as in
                    // "QUEUE 1234" giving "1234", and it is handed on as text.
                    String s8 = socketCommandstr.substring("QUEUE ".length());
                    jukebox.logInfo("Queuing song number: " + s8);
                    jukebox.performEnter(s8);
                } else
                if(socketCommandstr.equals("VOLUME_UP"))
                {
                    jukebox.logInfo("Executing volume up command...");
                    // The volume is read back from the player, so repeated commands step from the
                    // player's actual level and not from the stored setting.
                    int k2 = jukebox.playerMgr.getVolume();
                    // Steps up by 10 and caps at 100; for example 95 becomes 100, and 40 becomes
                    // 50.
                    int i3 = k2 + 10 > 100 ? 100 : k2 + 10;
                    jukebox.playerMgr.setVolume(i3);
                    // The player, the static setting and the on-screen spinner are all updated, so
                    // the three show the same level after a remote change.
                    MP3Jukeboxx.playerVolume = IntegerFactory.create(i3);
                    MP3Jukeboxx.volumeSpinner(jukebox).setValue(MP3Jukeboxx.playerVolume);
                } else
                if(socketCommandstr.equals("VOLUME_DOWN"))
                {
                    jukebox.logInfo("Executing volume down command...");
                    int l2 = jukebox.playerMgr.getVolume();
                    // Steps down by 10 and floors at 0; for example 5 becomes 0, and 60 becomes
                    // 50.
                    int j3 = l2 - 10 < 0 ? 0 : l2 - 10;
                    jukebox.playerMgr.setVolume(j3);
                    MP3Jukeboxx.playerVolume = IntegerFactory.create(j3);
                    MP3Jukeboxx.volumeSpinner(jukebox).setValue(MP3Jukeboxx.playerVolume);
                } else
                if(socketCommandstr.equals("HIBERNATE"))
                    jukebox.$Sg();
                else
                if(socketCommandstr.equals("WAKEUP"))
                    jukebox.$Tg();
                else
                if(socketCommandstr.equals("GET_ELAPSED_TIME"))
                {
                    PrintWriter printwriter = null;
                    try
                    {
                        printwriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        printwriter.println(Integer.toString(MP3Jukeboxx.$Lc(jukebox)));
                    }
                    catch(Exception exception27)
                    {
                        System.err.println("Could not process socket command: " + socketCommandstr);
                        exception27.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if(printwriter != null)
                                printwriter.flush();
                        }
                        catch(Exception exception22) { }
                    }
                } else
                if(socketCommandstr.equals("INCREMENT_ELAPSED_TIME"))
                {
                    jukebox.logInfo("Setting elapsed runtime in seconds to 1 hour...");
                    MP3Jukeboxx.$eh(jukebox, 7170);
                } else
                if(socketCommandstr.equals("INCREMENT_CREDITS"))
                {
                    // Only admin clients may run this; for others, continue skips the command, and
                    // the finally still closes the socket, so the client gets no reply and no
                    // error.
                    if(!isAdminClient(socket))
                        continue;
                    jukebox.logInfo("Executing increment command...");
                    // The boolean from $Mc is kept and passed back to $fh after $Nc runs, with $fh
                    // given false in between; these four calls must stay in this order.
                    boolean flag = MP3Jukeboxx.$Mc(jukebox);
                    MP3Jukeboxx.$fh(jukebox, false);
                    MP3Jukeboxx.$Nc(jukebox);
                    MP3Jukeboxx.$fh(jukebox, flag);
                } else
                if(socketCommandstr.equals("SHUTDOWN"))
                {
                    // Shutting down the host operating system is limited to admin clients by the
                    // same check as granting credits.
                    if(!isAdminClient(socket))
                        continue;
                    jukebox.logInfo("Executing shutdown command...");
                    MP3Jukeboxx.shutdownOperatingSystem();
                } else
                if(socketCommandstr.startsWith("ADD_SONG"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    TreeMgr.JukeboxEntry treemgr = null;
                    // Parses "ADD_SONG#<number>" or "ADD_SONG#<number>#<priority>". For
                    // "ADD_SONG#1234#2", the first '#' is at 8, the second at 13, the number is
                    // "1234" and the priority 2.
                    int l3 = socketCommandstr.indexOf('#');
                    int k4 = socketCommandstr.indexOf('#', l3 + 1);
                    // The second '#' decides the path: with it the song goes in through the
                    // priority call, without it through the plain addToPlayList.
                    if(k4 != -1)
                    {
                        String s9 = socketCommandstr.substring(l3 + 1, k4);
                        treemgr = jukebox.treeMgr.getSongForJukeboxNo(s9);
                        // A non-numeric priority throws NumberFormatException into the
                        // per-connection catch, and nothing is queued.
                        int l6 = Integer.parseInt(socketCommandstr.substring(k4 + 1));
                        // Only single songs are accepted; a number that resolves to a CD or to
                        // nothing is logged and skipped.
                        if((treemgr instanceof TreeMgr.PlayListEntry))
                            jukebox.playerMgr.addPrioritySongToPlayList((TreeMgr.PlayListEntry)treemgr, l6);
                        else
                            jukebox.logInfo("Cannot add entire CD via socket interface: " + s9);
                    } else
                    {
                        String s10 = socketCommandstr.substring(l3 + 1);
                        treemgr = jukebox.treeMgr.getSongForJukeboxNo(s10);
                        if((treemgr instanceof TreeMgr.PlayListEntry))
                            jukebox.playerMgr.addToPlayList((TreeMgr.PlayListEntry)treemgr);
                        else
                            jukebox.logInfo("Cannot add entire CD via socket interface: " + s10);
                    }
                } else
                if(socketCommandstr.startsWith("ADD_ALBUM"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    int i4 = socketCommandstr.indexOf('#');
                    int i5 = socketCommandstr.indexOf('#', i4 + 1);
                    // ADD_ALBUM needs both '#' marks, "ADD_ALBUM#<song number>#<priority>".
                    // Without the second one the command does nothing.
                    if(i5 != -1)
                    {
                        String s11 = socketCommandstr.substring(i4 + 1, i5);
                        int i7 = Integer.parseInt(socketCommandstr.substring(i5 + 1));
                        // The number must name a song, whose parent CD supplies the album; a CD
                        // number fails the cast and is caught by the per-connection catch.
                        TreeMgr.PlayListEntry aplayentry[] = ((TreeMgr.PlayListEntry)jukebox.treeMgr.getSongForJukeboxNo(s11)).getParentCd().getSongList();
                        // Every track of the album is queued with the same priority, in the order
                        // getSongList returns them.
                        for(int k6 = 0; k6 < aplayentry.length; k6++)
                            jukebox.playerMgr.addPrioritySongToPlayList(aplayentry[k6], i7);

                    }
                } else
                if(socketCommandstr.startsWith("ADD_ARTIST"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    int j4 = socketCommandstr.indexOf('#');
                    int j5 = socketCommandstr.indexOf('#', j4 + 1);
                    if(j5 != -1)
                    {
                        String s12 = socketCommandstr.substring(j4 + 1, j5);
                        int j7 = Integer.parseInt(socketCommandstr.substring(j5 + 1));
                        // The artist comes from the given song's CD, and every CD in getCdList
                        // whose artist matches it, ignoring case, has all its tracks queued with
                        // the given priority.
                        String s13 = ((TreeMgr.PlayListEntry)jukebox.treeMgr.getSongForJukeboxNo(s12)).getParentCd().getArtist();
                        List list3 = MP3Jukeboxx.mp3Jukeboxx.getCdList();
                        for(int i9 = 0; i9 < list3.size(); i9++)
                        {
                            TreeMgr.CDEntry cdentry = (TreeMgr.CDEntry)list3.get(i9);
                            if(cdentry.getArtist().equalsIgnoreCase(s13))
                            {
                                TreeMgr.PlayListEntry aplayentry1[] = cdentry.getSongList();
                                for(int k8 = 0; k8 < aplayentry1.length; k8++)
                                    jukebox.playerMgr.addPrioritySongToPlayList(aplayentry1[k8], j7);

                            }
                        }

                    }
                } else
                if(socketCommandstr.startsWith("ADD_GENRE"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    int k4 = socketCommandstr.indexOf('#');
                    int k5 = socketCommandstr.indexOf('#', k4 + 1);
                    if(k5 != -1)
                    {
                        String s14 = socketCommandstr.substring(k4 + 1, k5);
                        int k7 = Integer.parseInt(socketCommandstr.substring(k5 + 1));
                        // The genre index gives, through the genre map, the CD number of the first
                        // CD in that genre; the loop below turns that CD number into the genre
                        // name to match.
                        String s15 = (String)((Map)MP3Jukeboxx.mp3Jukeboxx.getGenreMap().get(Integer.valueOf(s14))).get("GENRE_FIRST_CD_PTR_IN_GENRE");
                        String s16 = null;
                        Object obj2 = null;
                        List list5 = MP3Jukeboxx.mp3Jukeboxx.getCdList();
                        for(int l9 = 0; l9 < list5.size(); l9++)
                        {
                            TreeMgr.CDEntry cdentry1 = (TreeMgr.CDEntry)list5.get(l9);
                            String s17 = cdentry1.getCDNumber();
                            // Integer.valueOf compares the two CD numbers numerically, so "007"
                            // and "7" match. The genre name is taken from the first CD that
                            // matches and is never replaced.
                            if(s16 == null && Integer.valueOf(s15).equals(Integer.valueOf(s17)))
                                s16 = cdentry1.getGenre();
                            // Until the genre name is known, equalsIgnoreCase(null) is false, so
                            // only CDs from the pointed-to CD onward in list order have their
                            // tracks queued.
                            if(cdentry1.getGenre().equalsIgnoreCase(s16))
                            {
                                TreeMgr.PlayListEntry aplayentry2[] = cdentry1.getSongList();
                                for(int i11 = 0; i11 < aplayentry2.length; i11++)
                                    jukebox.playerMgr.addPrioritySongToPlayList(aplayentry2[i11], k7);

                            }
                        }

                    }
                } else
                if(socketCommandstr.startsWith("REMOVE_SONG"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    // The number may name a song or a whole CD; for a CD, getSongList fills the
                    // list with its tracks, and each one is removed from the play list.
                    String s18 = socketCommandstr.substring(socketCommandstr.indexOf('#') + 1);
                    TreeMgr.JukeboxEntry jukeboxentry1 = jukebox.treeMgr.getSongForJukeboxNo(s18);
                    List list6 = new ArrayList();
                    // A number that resolves to nothing fails the CD branch and ends in the
                    // per-connection catch without removing anything.
                    if((jukeboxentry1 instanceof TreeMgr.PlayListEntry))
                        list6.add(jukeboxentry1);
                    else
                        ((TreeMgr.CDEntry)jukeboxentry1).getSongList(list6);
                    int j10 = list6.size();
                    for(int j11 = 0; j11 < j10; j11++)
                    {
                        TreeMgr.PlayListEntry playlistentry5 = (TreeMgr.PlayListEntry)list6.get(j11);
                        jukebox.playerMgr.removeFromPlayList(playlistentry5);
                    }

                } else
                if(socketCommandstr.startsWith("FLUSH_QUEUE"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    jukebox.playerMgr.flushPlayList();
                } else
                if(socketCommandstr.startsWith("PLAY"))
                {
                    // PLAY is matched by prefix after every other branch that could start the same
                    // way, and takes the song number after '#'.
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    String s19 = socketCommandstr.substring(socketCommandstr.indexOf('#') + 1);
                    TreeMgr.JukeboxEntry jukeboxentry2 = jukebox.treeMgr.getSongForJukeboxNo(s19);
                    if((jukeboxentry2 instanceof TreeMgr.PlayListEntry))
                    {
                        TreeMgr.PlayListEntry playlistentry3 = (TreeMgr.PlayListEntry)jukeboxentry2;
                        // The four counters are read before the song is moved, then written back
                        // after the remove and re-add, so moving the song to the front leaves its
                        // paid, queued, played and paid-queued counts as they were.
                        int k11 = playlistentry3.getPaidQueuedCnt();
                        int k10 = playlistentry3.getQueuedCnt();
                        int l10 = playlistentry3.getPlayedCnt();
                        int l11 = playlistentry3.getPaidCnt();
                        jukebox.playerMgr.removeFromPlayList(playlistentry3);
                        // The song is put at index 0 of the play list before the player is
                        // stopped.
                        jukebox.playerMgr.addToPlayList(playlistentry3, 0);
                        playlistentry3.setPaidQueuedCnt(k11);
                        playlistentry3.setQueuedCnt(k10);
                        playlistentry3.setPlayedCnt(l10);
                        playlistentry3.setPaidCnt(l11);
                        jukebox.playerMgr.pressStop();
                    } else
                    {
                        jukebox.logInfo("Cannot perform socketCommand: " + socketCommandstr + " on a CD selection");
                    }
                } else
                if(socketCommandstr.startsWith("MAKE_SONG_NEXT"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    String s20 = socketCommandstr.substring(socketCommandstr.indexOf('#') + 1);
                    TreeMgr.JukeboxEntry jukeboxentry3 = jukebox.treeMgr.getSongForJukeboxNo(s20);
                    if((jukeboxentry3 instanceof TreeMgr.PlayListEntry))
                    {
                        TreeMgr.PlayListEntry playlistentry4 = (TreeMgr.PlayListEntry)jukeboxentry3;
                        // getSelectedSongIndex returns -1 when the song is not in the queue, and
                        // then nothing moves.
                        int l8 = jukebox.playerMgr.getSelectedSongIndex(playlistentry4);
                        if(l8 != -1)
                        {
                            // The move helpers take only a count, not a song, so the song is
                            // selected in the queue list first; the call with -1 is what
                            // MAKE_SONG_NEXT uses.
                            MP3Jukeboxx.queueList(jukebox).setSelectedIndex(l8);
                            MP3Jukeboxx.moveQueuedSongsUp(jukebox, -1);
                        }
                    } else
                    {
                        jukebox.logInfo("Cannot perform socketCommand: " + socketCommandstr + " on a CD selection");
                    }
                } else
                if(socketCommandstr.startsWith("SET_RANDOM_SETTINGS"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    // Parses "SET_RANDOM_SETTINGS#<count>#<flag>", as in
                    // "SET_RANDOM_SETTINGS#5#TRUE", giving 5 and true. Both '#' marks are
                    // required, or the command is ignored.
                    int i12 = socketCommandstr.indexOf('#');
                    int i13 = -1;
                    if(i12 != -1)
                        i13 = socketCommandstr.indexOf('#', i12 + 1);
                    if(i12 != -1 && i13 != -1)
                        try
                        {
                            String s21 = socketCommandstr.substring(i12 + 1, i13);
                            String s22 = socketCommandstr.substring(i13 + 1);
                            s22 = s22.toLowerCase();
                            // Boolean.valueOf gives true only for "true" in any case, so any other
                            // flag text sets false. A non-numeric count throws and is only printed
                            // by the local catch.
                            MP3Jukeboxx.mp3Jukeboxx.setRandomSettings(Integer.valueOf(s21), Boolean.valueOf(s22));
                        }
                        catch(Exception exception2)
                        {
                            exception2.printStackTrace();
                        }
                } else
                if(socketCommandstr.startsWith("MOVE_UP"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    String s23 = socketCommandstr.substring(socketCommandstr.indexOf('#') + 1);
                    TreeMgr.JukeboxEntry jukeboxentry4 = jukebox.treeMgr.getSongForJukeboxNo(s23);
                    if((jukeboxentry4 instanceof TreeMgr.PlayListEntry))
                    {
                        TreeMgr.PlayListEntry playlistentry6 = (TreeMgr.PlayListEntry)jukeboxentry4;
                        int j9 = jukebox.playerMgr.getSelectedSongIndex(playlistentry6);
                        if(j9 != -1)
                        {
                            // MOVE_UP selects the song in the queue list and then moves the
                            // selection up by one position.
                            MP3Jukeboxx.queueList(jukebox).setSelectedIndex(j9);
                            MP3Jukeboxx.moveQueuedSongsUp(jukebox, 1);
                        }
                    } else
                    {
                        jukebox.logInfo("Cannot perform socketCommand: " + socketCommandstr + " on a CD selection");
                    }
                } else
                if(socketCommandstr.startsWith("MOVE_DOWN"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    String s24 = socketCommandstr.substring(socketCommandstr.indexOf('#') + 1);
                    TreeMgr.JukeboxEntry jukeboxentry5 = jukebox.treeMgr.getSongForJukeboxNo(s24);
                    if((jukeboxentry5 instanceof TreeMgr.PlayListEntry))
                    {
                        TreeMgr.PlayListEntry playlistentry7 = (TreeMgr.PlayListEntry)jukeboxentry5;
                        int k9 = jukebox.playerMgr.getSelectedSongIndex(playlistentry7);
                        if(k9 != -1)
                        {
                            // MOVE_DOWN selects the song in the queue list and then moves the
                            // selection down by one position.
                            MP3Jukeboxx.queueList(jukebox).setSelectedIndex(k9);
                            MP3Jukeboxx.moveQueuedSongsDown(jukebox, 1);
                        }
                    } else
                    {
                        jukebox.logInfo("Cannot perform socketCommand: " + socketCommandstr + " on a CD selection");
                    }
                } else
                if(socketCommandstr.startsWith("RANDOMIZE_QUEUE"))
                {
                    jukebox.logInfo("Executing command: " + socketCommandstr);
                    // Shuffles the pending play list in place through the player manager.
                    jukebox.playerMgr.randomizePlayList();
                } else
                if(socketCommandstr.startsWith("ADD_PLAYLIST"))
                {
                    // The argument is an index into the array from listPlaylistFiles. An index
                    // outside it, or non-numeric text, throws into the per-connection catch, and
                    // nothing is loaded.
                    int j12 = Integer.parseInt(socketCommandstr.substring(socketCommandstr.indexOf('#') + 1));
                    File afile[] = MP3Jukeboxx.listPlaylistFiles();
                    // The chosen playlist file is loaded under PlayerMgr.CURRENT_PID.
                    MP3Jukeboxx.loadPlaylist(jukebox, afile[j12], PlayerMgr.CURRENT_PID);
                } else
                {
                    // Unknown commands are only traced; the client gets no reply and the loop goes
                    // on.
                    MP3Jukeboxx.trace("Unrecognized socket command: [" + socketCommandstr + "].");
                }
                }
                catch(Exception exception28)
                {
                    // Catches any failure while handling one connection, including parse errors in
                    // the branches above, so one bad command never stops the listener.
                    System.err.println("Could not process socket command.");
                    exception28.printStackTrace();
                }
                finally
                {
                    try
                    {
                        // Closing the socket ends every connection, including those left by
                        // continue and those whose reply writers were never closed.
                        socket.close();
                    }
                    catch(IOException ioexception1) { }
                }
            } while(true);
            // Reached only after the stop-flag break; the last accepted socket was already closed
            // in the finally, so this close repeats it.
            if(socket != null)
                socket.close();
            socket = null;
            // Clears the shared field, so the jukebox holds no server socket reference once this
            // thread has exited.
            jukebox.serverSocket = null;
            MP3Jukeboxx.staticLogInfo("Exiting remote command thread.");
        }
        catch(IOException ioexception)
        {
            // Any IOException that escapes the loop, from binding the port or from accept, is
            // reported as another instance holding the port. Message type 0 is
            // JOptionPane.ERROR_MESSAGE.
            JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame, "JukeANator is already running using port " + MP3Jukeboxx.receiveRemoteCommandPort, "JukeANator Error", 0);
            // Ends the whole JVM with status -1, not just this thread.
            Runtime.getRuntime().exit(-1);
        }
    }
}
