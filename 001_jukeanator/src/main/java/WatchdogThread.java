/**
 * Watchdog thread to try to detect errant states in MP3 player.
 */
final class WatchdogThread extends Thread {

    WatchdogThread(final String name) {
        super(name);
    }

    @Override
    public void run() {
        // Each pass acts first on the flag the previous pass set, so a kill follows a failed check
        // at once. The first check comes two minutes after start, and the loop never exits.
        while (true) {
            if (MP3Jukeboxx.killRequested) {
                MP3Jukeboxx.killRequested = false;
                MP3Jukeboxx.killWinamp();
            }
            try {
                Thread.sleep(120 * 1000); // 2 minutes
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The test runs only when songPlayer names the player that the kill targets. Any
            // nonzero code from Client.sendMessage marks the player for killing.
            if (com.talsarel.jukeanator.view.MP3Jukeboxx.songPlayer != null
                    && com.talsarel.jukeanator.view.MP3Jukeboxx.songPlayer.trim().toLowerCase().contains("winamp")) {
                // Test Winamp
                if (Client.sendMessage(MP3Jukeboxx.statusCommand, true) != 0) {
                    MP3Jukeboxx.killRequested = true;
                }
            }
        }
    }

}
