/*
 * Thread that drains one process stream line by line. When an output stream is attached, it
 * appends each line to the owning ProcessBuilderExec's buffer. A handler built without one reads
 * and discards its lines, which still keeps that stream drained.
 */
package com.talsarel.jukeanator.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

class ProcessBuilderExecStreamHandler extends Thread
{
    private InputStream is;
    private OutputStream os;

    /**
     * The exec that collects the lines read by this handler.
     */
    final ProcessBuilderExec exec;

    ProcessBuilderExecStreamHandler(
        ProcessBuilderExec exec,
        InputStream is)
    {
        this(exec, is, null);
    }

    public ProcessBuilderExecStreamHandler(
        ProcessBuilderExec exec,
        InputStream is,
        OutputStream redirect)
    {
        // Every handler thread gets this same name.
        super("Juke-ExecStreamHandler");
        this.exec = exec;
        this.is = is;
        this.os = redirect;
    }

    @Override
    public void run()
    {
        try
        {
            PrintWriter pw = null;
            if (os != null)
            {
                pw = new PrintWriter(os);
            }

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;

            // Lines are only collected when an output stream is attached
            while ((line = br.readLine()) != null)
            {
                if (pw != null)
                {
                    this.exec.lineCount++;
                    // lineCount is shared with the exec, so the separator goes before every line
                    // except the first: lines a and b become a\r\nb.
                    if (this.exec.lineCount > 1)
                    {
                        this.exec.outputBuffer.append("\r\n");
                    }
                    this.exec.outputBuffer.append(line);
                }
            }
            if (pw != null)
            {
                pw.flush();
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }
}
