package com.talsarel.jukeanator.player;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Base64;

/**
 * This class plays songs through a remote VLC server running on the specified host and port.
 */
public class VlcHttpMgr extends AbstractSongPlayer implements ISongPlayer {

    // Strings used to parse out the actual time from the response.
    private static final String TIME_PREFIX = "<time>";
    private static final String TIME_SUFFIX = "</time>";
    private static final String LENGTH_PREFIX = "<length>";
    private static final String LENGTH_SUFFIX = "</length>";
    private static final String STATE_PREFIX = "<state>";
    private static final String STATE_SUFFIX = "</state>";
    private static final String STATE_STOPPED = "stopped";
    private static final String STATE_PLAYING = "playing";
    private static final String STATE_PAUSED = "paused";

    private int volume = 50;
    private String hostname = "localhost";
    private Integer port = 8080;
    private String username = "";
    private String password = "password";
    private String baseUriPath;
    private String basicAuth;
    private URL statusUrl;

    private int outputTime = -1;
    private int songLength = -1;
    private int playerStatus = 0;
    private boolean hasBeenInitialized;
    private boolean isReady;
    private long lastPlayerStatusCheckMillis = 0L;
    
    public VlcHttpMgr() {
        this(MP3Jukeboxx.playerVolume.intValue());
    }

    public VlcHttpMgr(int pVolume) {
        volume = pVolume;

        // any OS is fine
        addSupportedOperatingSystem("Windows");
        addSupportedOperatingSystem("OS_X");
        addSupportedOperatingSystem("Linux");

        // here, we just register the values needed to speak to the server.
        if ( MP3Jukeboxx.vlcServerHostname != null && !MP3Jukeboxx.vlcServerHostname.trim().isEmpty() ) {
            hostname = MP3Jukeboxx.vlcServerHostname.trim();
        } else {
            MP3Jukeboxx.vlcServerHostname = hostname;
        }

        // Only a positive port is accepted; null, zero or negative falls back to 8080.
        if ( MP3Jukeboxx.vlcServerPort != null && MP3Jukeboxx.vlcServerPort.intValue() > 0 ) {
            port = MP3Jukeboxx.vlcServerPort;
        } else {
            MP3Jukeboxx.vlcServerPort =  port;
        }

        if ( MP3Jukeboxx.vlcUsername != null && !MP3Jukeboxx.vlcUsername.trim().isEmpty() ) {
            username = MP3Jukeboxx.vlcUsername.trim();
        } else {
            MP3Jukeboxx.vlcUsername =  username;
        }

        if ( MP3Jukeboxx.vlcPassword != null && !MP3Jukeboxx.vlcPassword.trim().isEmpty() ) {
            password = MP3Jukeboxx.vlcPassword.trim();
        } else {
            MP3Jukeboxx.vlcPassword =  password;
        }
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#getPlayerStatus()
     */
    @Override
    public int getPlayerStatus() {
        // Results are cached for one second, so calls within that window return the last known
        // status without contacting the server.
        if ( System.currentTimeMillis() - lastPlayerStatusCheckMillis < 1000L ) {
            return playerStatus;
        }
        // The timestamp is taken before the request, so a failed request also suppresses further
        // queries for one second.
        lastPlayerStatusCheckMillis = System.currentTimeMillis();
        
        HttpURLConnection conn = null;
        OutputStream os = null;
        BufferedReader br = null;
        try {
            int responseCode = 0;

            conn = openHttpURLConnection(statusUrl, true);
            responseCode = handleResponseCode(conn, statusUrl);
            
            if ( MP3Jukeboxx.bDebugMode ) MP3Jukeboxx.trace("VlcHttpMgr: player status: REQUEST=" + statusUrl + " RESPONSE CODE=" + responseCode );

            // A non-2xx reply leaves the previous status and times unchanged.
            if ( responseCode < 200 || responseCode > 299 ) return playerStatus;
            
            // read the body of the response
            br = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );
            StringBuilder bodyBuf = new StringBuilder();
            String bodyLine;
            while ( ( bodyLine = br.readLine() ) != null ) {
                bodyBuf.append( bodyLine );
            }
            String body = bodyBuf.toString();
            
            if ( MP3Jukeboxx.bDebugMode ) MP3Jukeboxx.trace("VlcHttpMgr: RESPONSE BODY=" + body );
            
            // If a tag is absent, indexOf returns -1 and substring or parseInt throws; this is
            // rethrown below as a RuntimeException.
            if ( body != null ) {
                int index1 = body.indexOf(TIME_PREFIX);
                int index2 = body.indexOf(TIME_SUFFIX);
                outputTime = Integer.parseInt( body.substring( index1 + TIME_PREFIX.length(), index2 ) );
                
                index1 = body.indexOf(LENGTH_PREFIX);
                index2 = body.indexOf(LENGTH_SUFFIX);
                songLength = Integer.parseInt( body.substring( index1 + LENGTH_PREFIX.length(), index2 ) );
                
                index1 = body.indexOf(STATE_PREFIX);
                index2 = body.indexOf(STATE_SUFFIX);
                String state = body.substring( index1 + STATE_PREFIX.length(), index2 );
                
                // Status codes are 0 stopped, 1 playing and 3 paused. Any other state text leaves
                // playerStatus as it was.
                if ( state.equals(STATE_STOPPED) ) {
                    playerStatus = 0;
                } else if ( state.equals(STATE_PLAYING) ) {
                    playerStatus = 1;
                } else if ( state.equals(STATE_PAUSED) ) {
                    playerStatus = 3;
                }

                if (MP3Jukeboxx.bDebugMode) MP3Jukeboxx.trace("VlcHttpMgr: player status: outputTime=" + outputTime + " songLength=" + songLength );
            } else if (MP3Jukeboxx.bDebugMode) {
                MP3Jukeboxx.trace("VlcHttpMgr: player status: NO CONTENT IN RESPONSE");
            }
        } catch (Exception e2) {
            // Every failure, including a parse error, reaches callers as an unchecked exception,
            // and so does a failure inside getOutputTime or getSongLength.
            throw new RuntimeException("VlcHttpMgr: Could not get player status with: [" + statusUrl + "], error: "
                    + e2.getMessage(), e2);
        } finally {
            // cleanup the streams, ensure all these get closed even in the face
            // of an exception.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return playerStatus;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#getOutputTime()
     */
    @Override
    public int getOutputTime() {
        // -1 means no status has been read yet. The fetch is still subject to the one second
        // cache.
        if ( outputTime == -1 ) {
            getPlayerStatus();
        }
        
        return outputTime;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#getSongLength()
     */
    @Override
    public int getSongLength() {
        if ( songLength == -1 ) {
            getPlayerStatus();
        }
        
        return songLength;
        
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#play(java.lang.String)
     */
    @Override
    public void play(String pPathToSong) {
        final File f = new File(pPathToSong);

        // sanity check
        if (!f.exists()) {
            System.err.println("VlcHttpMgr: Unable to play (file does not exist): " + pPathToSong );
            return;
        }

        // clear out any existing playlist.
        emptyPlaylist();

        try {
            // start the new media. the clean-up code gets rid of any entity
            // encoding ('&' really becomes '%26')
            final String fileUri = f.toURI().toString().replace("file:", "file://").replaceAll("&", "%26");
            
            String command = "in_play&input=" + fileUri;
            
            issueRequest(command);
            
            // need to update status
            lastPlayerStatusCheckMillis = System.currentTimeMillis();
            outputTime = 1;
            songLength = 10000;

        } catch (Exception e) {
            throw new RuntimeException("VlcHttpMgr: Unable to play: [" + pPathToSong + "], error: " + e.getMessage(),
                    e);
        }
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#pause()
     */
    @Override
    public void pause() {
        String command = "pl_pause";
        
        issueRequest(command);
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#stop()
     */
    @Override
    public void stop() {
        String command = "pl_stop";
        
        issueRequest(command);
        // Local state is cleared at once instead of waiting for the next poll.
        playerStatus = 0;
        outputTime = 0;
        songLength = 0;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#setVolume(int)
     */
    @Override
    public void setVolume(int pVolume) {
        volume = pVolume;

        // The server receives three times the player volume; for example, 50 is sent as 150.
        String command = "volume&val=" + volume*3;
        
        issueRequest(command);
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#initialize()
     */
    @Override
    public void initialize() {
        MP3Jukeboxx.trace("VlcHttpMgr.initialize()", 0 );
        
        // .mp3 is added only when no extension has been registered yet.
        if ( this.getSupportedFileExtensions().isEmpty() ) {
            addSupportedFileExtension(".mp3");
        }

        // build up the command's base URI
        baseUriPath = "http://" + hostname + ":" + port + "/requests/status.xml";

        // build up the auth string
        final String userpass = username + ":" + password;
        MP3Jukeboxx.trace("VlcHttpMgr: Base URL: " + baseUriPath );
        MP3Jukeboxx.trace("VlcHttpMgr: Auth: " + username + ":********" );
        MP3Jukeboxx.trace("VlcHttpMgr: Volume: " + volume );
        // The header carries base64 of "username:password". With the default empty username this
        // is ":password". getBytes() uses the platform default charset.
        basicAuth = "Basic " + Base64.getEncoder().encodeToString(userpass.getBytes());

        // Any failure here, including an unreachable server, leaves isReady false.
        // hasBeenInitialized is still set to true below.
        try {
            buildStatusUrl();
            getPlayerStatus();
            // A server that is already playing or paused is stopped, so the jukebox starts from a
            // known state.
            if ( playerStatus != 0 ) {
                System.err.println("Issuing stop request to vlc server, as it is returning a non-stopped status.");
                stop();
            }
            
            isReady = true;
        } catch (Exception e ) {
            isReady = false;
        }
        
        MP3Jukeboxx.trace("VlcHttpMgr: has been initialized successfully: " + isReady);
        hasBeenInitialized = true;
        MP3Jukeboxx.trace("VlcHttpMgr.initialize()", 1 );
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#hasBeenInitialized()
     */
    @Override
    public boolean hasBeenInitialized() {
        return hasBeenInitialized;
    }

    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#cleanUp()
     */
    @Override
    public void cleanUp() {
        // NOTE: Intentionally does nothing; the remote VLC server is left running.
    }
    
    /**
     * @see com.talsarel.jukeanator.player.ISongPlayer#isReady()
     */
    @Override
    public boolean isReady() {
        return isReady;
    }
    
    /**
     * @return the preferred number of milliseconds to wait between calls to check the status of the player
     */
    @Override
    public int getStatusCheckIntervalMillis() {
        // This is longer than the one second status cache, so each scheduled check reaches the
        // server.
        return 2000;
    }

    /**
     * Builds the {@link #statusUrl}. 
     */
    private void buildStatusUrl() throws MalformedURLException {
        statusUrl = new URL( baseUriPath );
    }
    
    /**
     * Builds an URL for the specified command. The returned URL will look like: http://[host]:[port]/requests/status.xml?command=[command]
     * 
     * @param command the command
     * @return the new URL object
     */
    private URL buildUrl( String command ) throws MalformedURLException {
        String url = baseUriPath + "?command=" + command;
        return new URL( url );
    }
    
    /**
     * Opens and returns a connection to the specified URL.
     * 
     * @param url the URL to open
     * @param output whether or not to set output to the connection
     * @return the open HTTP URL connection
     * @throws IOException
     */
    private HttpURLConnection openHttpURLConnection( URL url, boolean output ) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // setDefaultUseCaches changes the default for all later URLConnections, not only this one.
        conn.setDefaultUseCaches(false);
        conn.setRequestProperty( "Authorization", basicAuth );
        conn.setRequestProperty( "Connection", "keep-alive" );
        conn.setRequestProperty( "Cache-Control", "must-revalidate,no-cache,no-store" );
        conn.setRequestProperty( "Accept", "*/*" );
        conn.setDoOutput( output );
        conn.setDoInput(true);
        
        return conn;
    }
    
    /**
     * Returns the HTTP response code from the specified HTTP URL connection.
     * 
     * @param conn The HTTP URL connection
     * @param url The URL for debugging
     * @return the HTTP response code
     * @throws IOException
     */
    private int handleResponseCode( HttpURLConnection conn, URL url ) throws IOException {
        // getResponseCode() sends the request. For commands, this is the point where the server
        // acts on them.
        int responseCode = conn.getResponseCode();
        
        // Non-200 replies are always traced; 200 replies are traced only in debug mode.
        if ( responseCode != 200 || MP3Jukeboxx.bDebugMode ) MP3Jukeboxx.trace("VlcHttpMgr: REQUEST=" + url + " RESPONSE CODE=" + responseCode );
        
        return responseCode;
    }

    /**
     * Empties the playlist
     */
    private void emptyPlaylist() {
        String command = "pl_empty";

        issueRequest(command);
    }
    
    /**
     * Issues a command to the VLC HTTP server.
     * 
     * @param command The command
     */
    private void issueRequest( String command ) {
        OutputStream os = null;
        
        // issue the command
        try {
            // The response body of a command is never read; only the response code is checked.
            URL url = buildUrl(command);
            HttpURLConnection conn = openHttpURLConnection(url, false);
            
            handleResponseCode(conn, url);
        } catch (Exception e) {
            throw new RuntimeException("VlcHttpMgr: Could not create request for parameters: [" + command + "], error: "
                    + e.getMessage(), e);
        }
        
    }
}
