import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one command per run to a server on port 7095, defaulting to localhost.
 */
public class Client {
  /** How long to wait for the connection and for a reply, so a hung server can't hang the caller. */
  private static final int TIMEOUT_MILLIS = 10000;

  private Client()
  {
  }
  
  public static void main(String args[]) {
    if(args.length > 0) {
      sendMessage(args, false);
    }
    else {
      System.out.println("Usage: Client [target_ip] command (over port 7095)");
    }
  }

  /**
   * Sends one command and, for the commands that answer, waits for the one-line reply, which is
   * printed unless quiet is set. Returns 0 when the command went out and any awaited reply came
   * back, 1 otherwise (no server, no reply, timeout).
   */
  public static int sendMessage(String args[], boolean quiet) {
    PrintWriter output = null;
    Socket aSocket = null;
    String command;
    try {
      if(args.length > 0) {
        // With two or more arguments the first is the host and the second the command; any further
        // arguments are ignored.
        aSocket = new Socket();
        aSocket.setSoTimeout(TIMEOUT_MILLIS);
        if(args.length > 1) {
          aSocket.connect(new InetSocketAddress(args[0], 7095), TIMEOUT_MILLIS);
          command = args[1];
          // Autoflush is on, so println sends the command at once, before any reply is read.
          output = new PrintWriter(new BufferedWriter( new OutputStreamWriter( aSocket.getOutputStream())), true);
          output.println(command);
        }
        else {
          aSocket.connect(new InetSocketAddress("localhost", 7095), TIMEOUT_MILLIS);
          command = args[0];
          output = new PrintWriter(new BufferedWriter( new OutputStreamWriter( aSocket.getOutputStream())), true);
          output.println(command);
        }

        // Commands that send back a one-line reply
        if(command.equals("ACCEPTOR_COUNT") ||
            command.equals("GET_QUEUED_SONGS") ||
            command.equals("GET_CURRENT_SONG_STATE") ||
            command.startsWith("GET_HOME_PAGE_CDS") ||
            command.startsWith("GET_POPULAR_PAGE_SONGS") ||
            command.startsWith("GET_GENRES") ||
            command.startsWith("GET_CD_PTR_FOR_GENRE_INDEX") ||
            command.startsWith("GET_SEARCH_PAGE_SONGS") ||
            command.startsWith("GET_PLAYLISTS")  ||
            command.startsWith("GET_CD_PTR_FOR_SONG_NUMBER") ||
            command.startsWith("GET_RANDOM_PLAY_SETTINGS") ||
            command.equals("GET_SONG_PLAYER_STATUS") ||
            command.equals("GET_ELAPSED_TIME")) {

          // The reply is read only after the command has gone out; a null from readLine means the
          // server closed without replying.
          BufferedReader input = new BufferedReader(new InputStreamReader(aSocket.getInputStream()));
          String data = input.readLine();
          if(!quiet) {
            System.out.println(data);
          }
          if(data == null) {
            aSocket.close();
            return 1;
          }
        }
                
        // Closing the writer also closes the socket's stream, so the socket close that follows has
        // nothing left to flush.
        output.close();

        aSocket.close();
        return 0;
      }
      else {
        System.out.println("Usage: Client [target_ip] command (over port 7095)");
        return 1;
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      try {
        aSocket.close();
      }
      catch(Exception ignored) {
      }
      return 1;
    }
  }
}
