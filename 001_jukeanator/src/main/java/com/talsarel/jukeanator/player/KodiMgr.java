/*
 * Drives a Kodi media server over its JSON-RPC HTTP interface so the jukebox can play, pause,
 * stop, set volume and poll status through the common song player contract. The constructor
 * resolves host, port and credentials from the MP3Jukeboxx settings and prebuilds reusable request
 * objects. initialize must then run to build the endpoint URL and Basic auth header that every
 * call needs, and it stops any playback it finds. Each command opens a fresh connection, posts one
 * serialized request, checks the HTTP code and, on a 2xx reply, parses the JSON with Jackson.
 * Playback state lives in cached fields that the status poll, play, pause and stop update.
 */
package com.talsarel.jukeanator.player;

import com.talsarel.jukeanator.player.kodi.Item;
import com.talsarel.jukeanator.player.kodi.Params;
import com.talsarel.jukeanator.player.kodi.PlayerResponse;
import com.talsarel.jukeanator.player.kodi.Request;
import com.talsarel.jukeanator.player.kodi.Response;
import com.talsarel.jukeanator.player.kodi.Result;
import com.talsarel.jukeanator.player.kodi.SetVolumeResponse;
import com.talsarel.jukeanator.player.kodi.Time;
import com.talsarel.jukeanator.player.kodi.Totaltime;
import com.talsarel.jukeanator.view.MP3Jukeboxx;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class KodiMgr extends AbstractSongPlayer implements ISongPlayer {
    /**
     * Last requested volume. setVolume sends it to the server and also writes it into the prebuilt
     * volume request.
     */
    private int volume;
    /**
     * Playback position and song length, in seconds. Both stay -1 until the first status reply
     * fills them, and the getters treat -1 as the cue to query the server.
     */
    private int outputTime = -1;
    private int songLength = -1;
    /**
     * Cached status code, using 0 for stopped, 1 for playing and 3 for paused. getPlayerStatus
     * refreshes it at most once per second, and pause and stop also set it.
     */
    private int playerStatus = 0; // stopped
    private long lastPlayerStatusCheckMillis = 0;
    /**
     * hasBeenInitialized is set at the end of initialize even when the server is unreachable.
     * isReady records whether the first status query succeeded.
     */
    private boolean hasBeenInitialized;
    private boolean isReady;
    /**
     * These defaults are used when the matching global setting is blank, and the constructor then
     * copies them back into the globals.
     */
    private String hostname = "localhost";
    private Integer port = 8080;
    private String username = "kodi";
    private String password = "password";
    private ObjectMapper objectMapper = new ObjectMapper();
    /**
     * initialize builds this from hostname and port. It stays null until then, or if the URL is
     * malformed, so any request made before a successful initialize fails.
     */
    private URL url;
    private String baseUrl;
    /**
     * The Authorization header value, built once in initialize from username and password.
     */
    private String basicAuth;

    /**
     * The constructor builds these once and they are reused for every call. play and setVolume
     * overwrite their file and volume fields in place before each send, so each request carries
     * only the latest value.
     */
    private Request playerStatusRequest;
    private Request playerOpenRequest;
    private Request playerPlayPauseRequest;
    private Request playerSetVolumeRequest;
    private Request playerStopRequest;

    public KodiMgr() {
        // Starts from the volume currently held in the global MP3Jukeboxx settings.
        this(MP3Jukeboxx.playerVolume.intValue());
    }

    public KodiMgr(int volume) {
        super();
        this.volume = volume;

        addSupportedOperatingSystem("Windows");
        addSupportedOperatingSystem("OS_X");
        addSupportedOperatingSystem("Linux");

        // Each connection setting follows the same rule. A non-blank global value is trimmed and
        // used; otherwise the default here is written back to the global, so the two always agree
        // afterwards. A port counts only if it is above zero.
        if ((MP3Jukeboxx.kodiServerHostname != null) && (!MP3Jukeboxx.kodiServerHostname.trim().isEmpty())) {
            this.hostname = MP3Jukeboxx.kodiServerHostname.trim();
        } else {
            MP3Jukeboxx.kodiServerHostname = this.hostname;
        }

        if ((MP3Jukeboxx.kodiServerPort != null) && (MP3Jukeboxx.kodiServerPort > 0)) {
            this.port = MP3Jukeboxx.kodiServerPort;
        } else {
            MP3Jukeboxx.kodiServerPort = this.port;
        }

        if ((MP3Jukeboxx.kodiUsername != null) && (!MP3Jukeboxx.kodiUsername.trim().isEmpty())) {
            this.username = MP3Jukeboxx.kodiUsername.trim();
        } else {
            MP3Jukeboxx.kodiUsername = this.username;
        }

        if ((MP3Jukeboxx.kodiPassword != null) && (!MP3Jukeboxx.kodiPassword.trim().isEmpty())) {
            this.password = MP3Jukeboxx.kodiPassword.trim();
        } else {
            MP3Jukeboxx.kodiPassword = this.password;
        }

        //
        // Create some requests in advance that we can reuse
        //
        List<String> properties = new ArrayList<String>();
        // The status query asks only for the four properties that getPlayerStatus reads back:
        // speed, time, totaltime and percentage.
        properties.add("speed");
        properties.add("time");
        properties.add("totaltime");
        properties.add("percentage");
        this.playerStatusRequest = new Request().withId(0).withJsonrpc("2.0")
                .withMethod("Player.GetProperties").withParams(new Params().withPlayerid(0).withProperties(properties));

        // play overwrites this empty file name before each send.
        this.playerOpenRequest = new Request().withId(0).withJsonrpc("2.0").withMethod("Player.Open").withParams(
                new Params().withItem(new Item().withFile("")));

        this.playerPlayPauseRequest = new Request().withId(0).withJsonrpc("2.0").withMethod("Player.PlayPause")
                .withParams(new Params().withPlayerid(0));

        // Starts with the constructor volume; setVolume replaces it before each send.
        this.playerSetVolumeRequest = new Request().withId(0).withJsonrpc("2.0").withMethod("Application.SetVolume")
                .withParams(new Params().withVolume(this.volume));

        this.playerStopRequest = new Request().withId(0).withJsonrpc("2.0").withMethod("Player.Stop")
                .withParams(new Params().withPlayerid(0));
    }

    @Override
    public int getPlayerStatus() {
        // Throttle: within 1000 ms of the last check, the cached status is returned without any
        // network call. For example, checks at 0 ms and 600 ms make only one request.
        if ((System.currentTimeMillis() - this.lastPlayerStatusCheckMillis) < 1000) {
            return this.playerStatus;
        }

        // The timestamp is taken before the request, so a failed query also holds off the next
        // attempt for a second.
        this.lastPlayerStatusCheckMillis = System.currentTimeMillis();

        HttpURLConnection httpConn = null;
        OutputStream outputStream = null;
        BufferedInputStream is = null;

        try {
            httpConn = openHttpURLConnection();

            writeRequest(httpConn, this.playerStatusRequest, outputStream);

            int responseCode = handleResponseCode(httpConn, this.playerStatusRequest);

            // Only a 2xx reply is parsed. On any other code, all cached fields keep their old
            // values.
            if ((responseCode >= 200) && (responseCode <= 299)) {
                is = new BufferedInputStream(httpConn.getInputStream());
                PlayerResponse response = this.objectMapper.readValue(is, PlayerResponse.class);

                int speed = 0;
                Result result = response.getResult();

                if (result != null) {
                    Time time = result.getTime();

                    if (time != null) {
                        // Kodi reports time as hours, minutes and seconds. For example, 0 h 3 m 25
                        // s gives 205 seconds.
                        this.outputTime = time.getHours() * 3600 + time.getMinutes() * 60 + time.getSeconds();
                    }

                    Totaltime totalTime = result.getTotaltime();

                    if (totalTime != null) {
                        this.songLength = totalTime.getHours() * 3600 + totalTime.getMinutes() * 60
                                + totalTime.getSeconds();
                    }

                    speed = result.getSpeed();
                }

                // A reply without a result counts as percentage 0, so with speed 0 it reads as
                // stopped.
                Double percentage = (result != null) ? result.getPercentage() : Double.valueOf(0.0);

                // go to stop state when reach end of song
                if (((speed == 1) && (percentage == 100)) || ((speed == 0) && (percentage) == 0)) {
                    this.playerStatus = 0; // stopped
                } else if ((this.outputTime > 0) && (this.songLength > 0) && (this.outputTime < this.songLength)) {
                    // two states are possible: paused, playing
                    // neither speed (nor percentage) even change during pause
                    // here we use outputTime as the final check

                    // playing?
                    if (speed == 0) {
                        this.playerStatus = 3; // paused
                    } else {
                        this.playerStatus = 1; // playing
                    }
                }
            }
        } catch (Exception error) {
            // Any network or parse failure is rethrown unchecked. initialize relies on this to
            // mark the player not ready.
            throw new RuntimeException("KodiMgr: Unable to get player status, error: " + error.getMessage(), error);
        } finally {
            // Close failures are only printed, so they never replace the status result or the
            // exception already thrown.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }

        return this.playerStatus;
    }

    @Override
    public int getOutputTime() {
        // -1 means no status reply has set the value yet, so one refresh is tried. The one-second
        // throttle can still return early and leave -1.
        if (this.outputTime == -1) {
            getPlayerStatus();
        }

        return this.outputTime;
    }

    @Override
    public int getSongLength() {
        if (this.songLength == -1) {
            getPlayerStatus();
        }

        return this.songLength;
    }

    @Override
    public void play(String path) {
        HttpURLConnection httpConn = null;
        OutputStream outputStream = null;
        BufferedInputStream is = null;

        try {
            //
            // Set the file path
            //
            this.playerOpenRequest.getParams().getItem().withFile(path);

            httpConn = openHttpURLConnection();

            writeRequest(httpConn, this.playerOpenRequest, outputStream);

            int responseCode = handleResponseCode(httpConn, this.playerOpenRequest);

            if ((responseCode >= 200) && (responseCode <= 299)) {
                is = new BufferedInputStream(httpConn.getInputStream());
                Response response = this.objectMapper.readValue(is, Response.class);
                // The position is forced above zero to mark a started song until the next status
                // reply overwrites it.
                this.outputTime = 1; // force it a nonzero to indicate playing

                if (MP3Jukeboxx.bDebugMode) {
                    MP3Jukeboxx.trace("KodiMgr: REQUEST=" + this.playerOpenRequest + " RESPONSE=" + response);
                }
            }
        } catch (final Exception error) {
            throw new RuntimeException("KodiMgr: Unable to play: [" + path + "], error: " + error.getMessage(), error);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }
    }

    @Override
    public void pause() {
        HttpURLConnection httpConn = null;
        OutputStream outputStream = null;
        BufferedInputStream is = null;

        //
        // Use PlayPause here to toggle the current state
        //
        try {
            // PlayPause toggles, so two calls in a row resume playback. The new status comes from
            // the speed in the reply rather than being assumed.
            httpConn = openHttpURLConnection();

            writeRequest(httpConn, this.playerPlayPauseRequest, outputStream);

            int responseCode = handleResponseCode(httpConn, this.playerPlayPauseRequest);

            if ((responseCode >= 200) && (responseCode <= 299)) {
                is = new BufferedInputStream(httpConn.getInputStream());
                PlayerResponse response = this.objectMapper.readValue(is, PlayerResponse.class);

                Result result = response.getResult();

                if (result != null) {
                    //
                    // If Speed is 1, we just toggled to Playing
                    // If Speed is 0, we just toggled to Paused
                    //
                    if (result.getSpeed() == 0) {
                        this.playerStatus = 3; // paused
                    } else {
                        this.playerStatus = 1; // playing
                    }
                }
                if (MP3Jukeboxx.bDebugMode) {
                    MP3Jukeboxx.trace("KodiMgr: REQUEST=" + this.playerPlayPauseRequest + " RESPONSE=" + response);
                }
            }
        } catch (Exception error) {
            throw new RuntimeException("KodiMgr: Unable to playPause, error: " + error.getMessage(), error);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stop() {
        HttpURLConnection httpConn = null;
        OutputStream outputStream = null;
        BufferedInputStream is = null;

        try {
            httpConn = openHttpURLConnection();

            writeRequest(httpConn, this.playerStopRequest, outputStream);

            int responseCode = handleResponseCode(httpConn, this.playerStopRequest);

            if ((responseCode >= 200) && (responseCode <= 299)) {
                is = new BufferedInputStream(httpConn.getInputStream());
                Response response = this.objectMapper.readValue(is, Response.class);

                if (MP3Jukeboxx.bDebugMode) {
                    MP3Jukeboxx.trace("KodiMgr: REQUEST=" + this.playerStopRequest + " RESPONSE=" + response);
                }

                // Clearing to 0 rather than -1 means the position and length getters do not
                // re-query after a stop.
                this.playerStatus = 0;
                this.outputTime = 0;
                this.songLength = 0;
            }
        } catch (Exception error) {
            throw new RuntimeException("KodiMgr: Unable to stop, error: " + error.getMessage(), error);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setVolume(int volume) {
        HttpURLConnection httpConn = null;
        OutputStream outputStream = null;
        BufferedInputStream is = null;

        //
        // Ensure that the volume is set on the server
        //
        try {
            // The field and the reused request are updated before the send, so both hold the new
            // volume even if the request then fails.
            this.volume = volume;

            this.playerSetVolumeRequest.getParams().withVolume(this.volume);

            httpConn = openHttpURLConnection();

            writeRequest(httpConn, this.playerSetVolumeRequest, outputStream);

            int responseCode = handleResponseCode(httpConn, this.playerSetVolumeRequest);

            if ((responseCode >= 200) && (responseCode <= 299)) {
                is = new BufferedInputStream(httpConn.getInputStream());
                SetVolumeResponse response = this.objectMapper.readValue(is, SetVolumeResponse.class);

                if (MP3Jukeboxx.bDebugMode) {
                    MP3Jukeboxx.trace("KodiMgr: REQUEST=" + this.playerSetVolumeRequest + " RESPONSE=" + response);
                }
            }
        } catch (Exception error) {
            throw new RuntimeException("KodiMgr: Unable to set volume, error: " + error.getMessage(), error);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initialize() {
        MP3Jukeboxx.trace("KodiMgr.initialize()", 0);

        // Falls back to MP3 only when no extension has been registered.
        if (getSupportedFileExtensions().isEmpty()) {
            addSupportedFileExtension(".mp3");
        }

        // The endpoint is the jsonrpc path on the configured host and port.
        baseUrl = "http://" + this.hostname + ":" + this.port + "/jsonrpc";

        String auth = this.username + ":" + password;

        MP3Jukeboxx.trace("URL: " + baseUrl);
        // The password is masked in the trace; only the username is shown.
        MP3Jukeboxx.trace("Auth: " + this.username + ":****");
        MP3Jukeboxx.trace("Volume: " + volume);

        try {
            this.url = new URL(baseUrl);
        } catch (MalformedURLException error) {
            // A malformed URL is only reported. url stays null, so the status check below throws
            // and isReady ends up false.
            System.err.println("Unable to build URL for KodiMgr: [" + baseUrl + "], error: " + error.getMessage());
            error.printStackTrace();
        }

        // The credentials are turned into bytes with the platform default charset before Base64
        // encoding.
        this.basicAuth = "Basic " + Base64.getEncoder().encodeToString(auth.getBytes());

        //
        // Ensure we are in a stopped state
        //
        try {
            // The first status query doubles as a reachability test: success sets isReady, and any
            // exception clears it.
            this.getPlayerStatus();
            this.isReady = true;

            // A server left playing or paused is stopped, so the jukebox starts from a known
            // state.
            if (this.playerStatus != 0) {
                System.err.println(
                        "KodiMgr: Issuing stop request to kodi server, as it is returning a non-stopped status.");
                stop();
            }
        } catch (Exception error) {
            this.isReady = false;
        }

        MP3Jukeboxx.trace("KodiMgr: has been initialized successfully: " + this.isReady);
        // Set even when the server could not be reached; isReady is what reports that.
        this.hasBeenInitialized = true;

        MP3Jukeboxx.trace("KodiMgr.initialize()", 1);
    }

    @Override
    public boolean hasBeenInitialized() {
        return (this.hasBeenInitialized);
    }

    @Override
    public void cleanUp() {
    }

    @Override
    public boolean isReady() {
        return (this.isReady);
    }

    @Override
    public int getStatusCheckIntervalMillis() {
        // Polling every 2000 ms is longer than the 1000 ms cache window in getPlayerStatus, so
        // each poll normally reaches the server.
        return 2000;
    }

    private HttpURLConnection openHttpURLConnection() throws IOException {
        // Each request opens a new connection. The headers carry Basic auth and JSON content
        // types.
        HttpURLConnection httpConn = (HttpURLConnection) this.url.openConnection();
        httpConn.setRequestProperty("Authorization", this.basicAuth);
        httpConn.setRequestProperty("Content-Type", "application/json; utf-8");
        httpConn.setRequestProperty("Accept", "application/json");
        httpConn.setRequestProperty("Connection", "keep-alive");
        // Enables a request body. Once writeRequest opens the output stream, HttpURLConnection
        // sends the call as a POST.
        httpConn.setDoOutput(true);

        return (httpConn);
    }

    private int handleResponseCode(HttpURLConnection httpConn, Request request) throws IOException {
        int responseCode = httpConn.getResponseCode();

        // Logs any code other than 200, including other 2xx codes that callers still accept.
        if (responseCode != 200) {
            MP3Jukeboxx.trace("KodiMgr: REQUEST=" + request + " RESPONSE CODE=" + responseCode);
        }

        return (responseCode);
    }

    private void writeRequest(HttpURLConnection httpConn, Request request, OutputStream outputStream)
            throws IOException {
        // Serializes the request with the shared ObjectMapper and writes it as UTF-8 bytes. The
        // caller's getResponseCode call then completes the exchange.
        String input = this.objectMapper.writeValueAsString(request);
        outputStream = httpConn.getOutputStream();
        byte[] bytes = input.getBytes("utf-8");
        outputStream.write(bytes, 0, bytes.length);
    }
}
