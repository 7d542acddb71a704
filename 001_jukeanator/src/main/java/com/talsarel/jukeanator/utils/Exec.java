package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.File;
import java.io.IOException;

/**
 * Runs an external command, waits for it to exit and keeps its stdout in outputBuffer as lines
 * joined by CRLF; the exit code is kept in exitCode.
 */
public class Exec {
	// exit-code from exec'd process
	int exitCode = 0;
	// buffer to hold stdout from the exec'd process if someone wants it
	StringBuffer outputBuffer = null;
	// count of the number of lines in the output
	int lineCount = 0;
	
	public Exec() {
		exitCode = 0;
		outputBuffer = new StringBuffer("");
	}

	public Exec(String[] cmd) throws java.io.IOException, InterruptedException {
		outputBuffer = new StringBuffer("");
		runExec(cmd);
	}

	public Exec(String[] cmd, File directoryFile) throws java.io.IOException, InterruptedException {
		outputBuffer = new StringBuffer("");
		runExec(cmd, directoryFile);
	}

	public Exec(String command) throws java.io.IOException, InterruptedException {
		outputBuffer = new StringBuffer("");
		runExec(command);
	}
	
	public int runExec(String command) throws java.io.IOException, InterruptedException {
		String[] cmd = new String[1];
		cmd[0] = command;
		exitCode = runExec(cmd);
		return exitCode;
	}


	public int runExec(String[] cmd) throws java.io.IOException, InterruptedException {
		return runExec(cmd, null);
	}	
	
	public int runExec(String[] cmd, File directoryFile) throws java.io.IOException, InterruptedException {		
		Process process = null;
		// A single string goes through CMD.EXE /C so shell syntax works; two or more elements are
		// passed as separate arguments with no shell. An empty array starts nothing, and the
		// process.getErrorStream() call below then throws a NullPointerException.
		if (cmd.length == 1) {
			String command = "CMD.EXE /C " + cmd[0];
			MP3Jukeboxx.trace(command);
			process = Runtime.getRuntime().exec(command);
		} else if (cmd.length >= 2) {
			StringBuilder retval = new StringBuilder();
			for (int i=0;i<cmd.length;i++) {
				retval.append(cmd[i]);
				retval.append(" ");
			}
			String rs = retval.toString();
			System.out.println(rs);
			process = new ProcessBuilder(cmd).start();
		}
		// Both streams are drained on their own threads so the child cannot block on a full pipe.
		// Only the stdout handler gets an output stream, so only stdout lines are recorded.
		ExecStreamHandler stderr = new ExecStreamHandler(this, process.getErrorStream());
		ExecStreamHandler stdout = new ExecStreamHandler(this, process.getInputStream(), process.getOutputStream());
		stderr.start();
		stdout.start();
		// waitFor() returns when the process exits, not when the reader threads finish, so the
		// reader threads are joined before returning to make sure all output is in outputBuffer.
		exitCode = process.waitFor();
		stderr.join();
		stdout.join();
		return exitCode;
	}
	
	/**
	 * Return output from exec'd process
	 * @return the collected stdout lines, separated by CRLF
	 */
	public synchronized String getOutputString() {
		return outputBuffer.toString();
	}
	
	public static void main(String[] args) {
		if (args.length < 1) {
			System.out.println("USAGE: java Exec <cmd>");
			System.exit(1);
		}
		try {
			Exec e = new Exec(args);
			System.out.println(" ");
			System.out.println(" ");
			System.out.println("Output from EXEC was: <" + e.getOutputString() + ">");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
