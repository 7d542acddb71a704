package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * WebServer.java: a very simple, multi-threaded, HTTP server.
 *
 * It can handle multiple simultaneous requests by creating
 * a threadpool of worker objects.
 */
public class WebServer {
	public static final String BLUE = "#0000FF";
    public static final String WHITE = "#FFFFFF";
    public static final String RED = "#FF0000";
    public static final String BLACK = "#000000";

    // error codes
    public static final int HTTP_OK = 200;
    public static final int HTTP_BAD_METHOD = 405;

    // thread pool of idle workers
    static Vector idleWorkers = new Vector();

    // max number of idle workers kept in the pool
    static int maxWorkers = 5;

    // timeout value
    static int timeout = 30000;

    // number of retries
    static int retries = 5;

    // set of all Internet addresses allowed to
    // access the web server
    static Set authorizedClients = new HashSet();

    // set of all Internet addresses allowed to
    // access the web server in administrator mode
    static Set authorizedAdminClients = new HashSet();

    /*
     * Default constructor, does nothing.
     */
    public WebServer() {
    }
    
    /*
     * WebServer constructor. Starts the worker threads and then
     * accepts connections on the given port forever.
     */
    public WebServer(final int port, final int numworkers, final String authorizedWebClients, final String authorizedAdminClients) {
        // Never returns normally: after setup it loops on accept forever, and any exception,
        // including a failure to bind the port, ends the server after only a stack trace.
        try {
            // trace start method entry
            MP3Jukeboxx.trace("Starting WebServer on port: " + port);
            maxWorkers = numworkers;

            // determine which workstations are allowed remote client access
            if (authorizedWebClients != null) {
                // A comma at index 0 fails this test, so ",a,b" is stored as one literal entry.
                // Tokens are not trimmed, so "a, b" stores " b" with its space.
                if (authorizedWebClients.indexOf(',') > 0) {
                    StringTokenizer st = new StringTokenizer(authorizedWebClients, ",");
                    while (st.hasMoreTokens()) {
                        String client = st.nextToken();
                        WebServer.authorizedClients.add(client);
                    }
                }
                else {
                    WebServer.authorizedClients.add(authorizedWebClients);
                }
            }

            MP3Jukeboxx.trace("authorizedWebClientsSet: " + WebServer.authorizedClients);

            // determine which workstations are allowed remote admin access
            if (authorizedAdminClients != null) {
                if (authorizedAdminClients.indexOf(',') > 0) {
                    StringTokenizer st = new StringTokenizer(authorizedAdminClients, ",");
                    while (st.hasMoreTokens()) {
                        String client = st.nextToken();
                        WebServer.authorizedAdminClients.add(client);
                        // Every admin client is also added to the ordinary client set, so admin
                        // access always implies normal access.
                        WebServer.authorizedClients.add(client);
                    }
                }
                else {
                    WebServer.authorizedAdminClients.add(authorizedAdminClients);
                    WebServer.authorizedClients.add(authorizedAdminClients);
                }
            }

            MP3Jukeboxx.trace("authorizedAdminWebClientsSet: " + WebServer.authorizedAdminClients);

            // create idle worker objects and start them
            for (int i = 0; i < numworkers; i++) {
                Worker w = new Worker();
                (new Thread(w, "worker #" + i)).start();
                // Workers are started before being added to the idle list; each is expected to
                // wait until serve hands it a socket.
                idleWorkers.addElement(w);
            }

            ServerSocket ss = new ServerSocket(port);
            for (;;) {
                Socket s = ss.accept();
                Worker w = null;
                synchronized (idleWorkers) {
                    // With no idle worker a new one is created per connection, so under load the
                    // thread count is not capped by numworkers.
                    if (idleWorkers.isEmpty()) {
                        w = new Worker();
                        w.serve(s);
                        (new Thread(w, "Additional WebServer Worker")).start();
                    }
                    else {
                        // Removal and serve happen under the idleWorkers lock, so a worker cannot
                        // be handed out twice.
                        w = (Worker) idleWorkers.elementAt(0);
                        idleWorkers.removeElementAt(0);
                        w.serve(s);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
