/*
 * Runs an external command and collects its output on background threads. The constructor returns
 * as soon as the threads start, so getOutputString may return partial output while the process is
 * still writing.
 */
package com.talsarel.jukeanator.utils;

import java.io.IOException;

public class ProcessBuilderExec
{

    /**
     * Written directly by ProcessBuilderExecStreamHandler through package access.
     */
    protected int lineCount;
    protected StringBuffer outputBuffer;
    
    public ProcessBuilderExec(
        String[] cmdArgs)
        throws IOException
    {
        outputBuffer = new StringBuffer("");

        ProcessBuilder pb = new ProcessBuilder(cmdArgs);
        // Standard error is merged into standard output.
        pb.redirectErrorStream(true);
        Process proc = pb.start();

        ProcessBuilderExecStreamHandler errorStreamHandler = new ProcessBuilderExecStreamHandler(this, proc.getErrorStream());
        ProcessBuilderExecStreamHandler inputStreamHandler = new ProcessBuilderExecStreamHandler(this, proc.getInputStream(),
            proc.getOutputStream());
        errorStreamHandler.start();
        inputStreamHandler.start();
    }

    public synchronized String getOutputString()
    {
        return outputBuffer.toString();
    }
}
