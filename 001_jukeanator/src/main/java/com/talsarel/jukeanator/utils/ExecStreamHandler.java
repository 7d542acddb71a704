/*
 * Reader thread that drains one stream of a child process until the stream ends; Exec starts one
 * handler for stderr and one for stdout, then joins both after the process exits. A handler built
 * with a redirect stream keeps each line it reads in the shared Exec output buffer. A handler
 * built without one reads and drops its lines.
 */
package com.talsarel.jukeanator.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

//=============================================================================================
//        ExecStreamHandler Class
//=============================================================================================
class ExecStreamHandler extends java.lang.Thread 
{
    InputStream     is;
    OutputStream    os;
    
    final Exec exec;
    
    public ExecStreamHandler(final Exec exec, InputStream is) {
    	this(exec, is, null);
    }

    ExecStreamHandler(final Exec exec, InputStream is, OutputStream redirect) {
    	super("Juke-ExecStreamHandler");
    	this.exec = exec;
        this.is = is;
        this.os = redirect;
    }

    @Override
    public void run() {
        try {

            PrintWriter pw = null;
            if (os != null) {
            	pw = new PrintWriter(os);
            }

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ( (line = br.readLine()) != null) {
                // The redirect writer only switches line keeping on; nothing is written to it, and
                // it is only flushed once the input ends.
                if (pw != null) {
                	++exec.lineCount;
                	// The separator goes before every line except the first, so lines a and b give
                	// "a\r\nb" with no trailing CRLF.
                	if (exec.lineCount > 1) {
                		exec.outputBuffer.append("\r\n");
                	}
                    exec.outputBuffer.append(line);
                }
            }
            if (pw != null) {
            	pw.flush();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
