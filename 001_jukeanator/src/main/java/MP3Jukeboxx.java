/*
 * Starts the main program on one thread and a watchdog on another, holds the status command and
 * kill flag they share, and force-kills the player process on request.
 */
import com.talsarel.jukeanator.utils.Exec;

import java.io.IOException;

public final class MP3Jukeboxx {

    final static String[] statusCommand = new String[1];
    
    static {
        statusCommand[0] = "GET_SONG_PLAYER_STATUS";
    }
    
    /**
     * Set by WatchdogThread after a failed status check, and cleared by it just before the kill.
     */
    static boolean killRequested = false;
    
    public static void main(final String[] args) {
        startJukeANator(args);
        new WatchdogThread("Watchdog Thread").start();
    }

    static void killWinamp() {
        try {
            System.err.println("WATCHDOG: Winamp not responding, issuing kill signal...");
            (new Exec()).runExec("taskkill /F /IM winamp.exe");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    private static void startJukeANator(final String[] args) {
        new JukeANatorThread("JukeANator Thread", args).start();
    }

}
