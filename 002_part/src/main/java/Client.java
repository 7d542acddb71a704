import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Sends one command per run to a server on port 7095, defaulting to localhost.
 */
public class Client {
  private Client()
  {
  }
  
  public static void main(String args[]) {
    PrintWriter output = null;
    Socket aSocket = null;
    String command;
    try {
      if(args.length > 0) {
        // With two or more arguments the first is the host and the second the command; any further
        // arguments are ignored.
        if(args.length > 1) {
          aSocket = new Socket(args[0], 7095);
          command = args[1];
          // Autoflush is on, so println sends the command at once, before any reply is read.
          output = new PrintWriter(new BufferedWriter( new OutputStreamWriter( aSocket.getOutputStream())), true);
          output.println(command);
        }
        else {
          aSocket = new Socket("localhost", 7095);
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
            command.startsWith("GET_RANDOM_PLAY_SETTINGS")) {

          // The reply is read only after the command has gone out; a null from readLine means the
          // server closed without replying.
          BufferedReader input = new BufferedReader(new InputStreamReader(aSocket.getInputStream()));
          String data = input.readLine();
          System.out.println(data);
        }
                
        // Closing the writer also closes the socket's stream, so the socket close that follows has
        // nothing left to flush.
        output.close();

        aSocket.close();
      }
      else {
        System.out.println("Usage: Client [target_ip] command (over port 7095)");
        return;
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
