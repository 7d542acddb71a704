/**
 * Runs the view package's MP3Jukeboxx.main with the stored arguments on its own named thread.
 */
final class JukeANatorThread extends Thread {
    
    final String[] args;
    
    JukeANatorThread(final String name, final String[] args) {
        super(name);
        this.args = args;
    }
    
    @Override
    public void run() {
        com.talsarel.jukeanator.view.MP3Jukeboxx.main(args);
    }
    
    
}
