package com.talsarel.jukeanator.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class provides methods for retrieving the MAC address and IP address
 * of the machine the JVM is executing on.
 * 
 *
 */
public final class MacAddressFinder {

    /**
     * Attempts to determine and return the local machine's
     * IP Address. 
     * 
     * Only Windows is supported at the moment; on other systems an empty
     * string is returned.
     * 
     * @return The IP Address of the local machine, e.g. 192.168.1.14
     */
    public static final String getLocalIpAddress() {
        String ipAddress = "";

        try {

            // Get the operating system
            String name = System.getProperty("os.name");

            // A null os.name would throw here and be rethrown below as an IllegalStateException.
            if (name.startsWith("Windows")) {
                // Any system other than Windows falls through and returns the empty string.
                ipAddress = MacAddressFinder.parseWindowsIp(MacAddressFinder.runCommand("ipconfig /all"));
            } else if (name.startsWith("Mac")) {
            }

            return ipAddress;

        } catch (Exception e) {
            e.printStackTrace();
            // Parse and command failures reach callers as an unchecked exception, not an empty
            // string.
            throw new IllegalStateException("Could not determine local IP Address, error: " + e);
        }
    }


    /**
     * Attempts to determine and return the local machine's
     * MAC Address. 
     * 
     * Handles Windows, Mac OSX and Linux.
     * 
     * @return The MAC Address of the local machine NIC, e.g. 00:00:5E:00:53:01
     */
    public static final String getMacAddress() {
        String address = "";

        try {

            // Get the operating system
            String name = System.getProperty("os.name");

            if (name.startsWith("Windows")) {
                address = MacAddressFinder.parseWindowsMac(MacAddressFinder.runCommand("ipconfig /all"));
            } else if (name.startsWith("Mac")) {
                address = MacAddressFinder.parseMacOsMac(MacAddressFinder.runCommand("ifconfig"));
            } else {
            	address = parseLinuxMac(MacAddressFinder.runCommand("ifconfig"));
            }

            return address;

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Could not determine MAC Address, error: " + e);
        }
    }

    /**
     * This method runs the native command and returns the command output to the 
     * caller.
     * 
     * @param command The native command to run.
     * @return The output of the native command.
     * @throws java.io.IOException
     */
    private static final String runCommand(String command) throws IOException {

        // Run the operating system command.
        Process process = Runtime.getRuntime().exec(command);

        // Read the commands output into a String buffer.
        InputStream inputStream = new BufferedInputStream(process.getInputStream());
        // Each byte is cast straight to a char, so output is read as single-byte characters and
        // any multi-byte text comes through as separate chars.
        StringBuffer output = new StringBuffer();

        int i;
        boolean done = false;
        // Reading to end of stream waits until the command closes its output; the process exit
        // code and its error stream are not checked.
        while (!done) {

            i = inputStream.read();
            if (i == -1) {
                done = true;
            } else {
                output.append((char) i);
            }
        }

        String theOutput = output.toString();
        inputStream.close();
        return theOutput;
    }

    /**
     * This method parses the output of ipconfig (on Windows) and pulls 
     * out the Physical Address. 
     * 
     * This keys on "Physical Address. . . . . . . . . :"
     * 
     * @param windowsOutput The output of running the ipconfig command in 
     * a Windows CMD window.
     * @return The Windows Physical Address (MAC Address), e.g. 00:00:5E:00:53:01
     */
    private static final String parseWindowsMac(String windowsOutput) {
        // Only the first adapter listed by ipconfig is used.
        int position = windowsOutput.indexOf("Physical Address. . . . . . . . . :");
        if (position != -1) {
        	// The value starts 36 characters after the label (35 label characters plus a space)
        	// and is 17 characters long, the length of a six-pair address such as
        	// 00-00-5E-00-53-01.
        	return windowsOutput.substring(position + 36, position + 53);
        } else {
        	throw new IllegalStateException("Cannot parse MAC address for Windows output: [" + windowsOutput + "].");
        }
    }

    /**
     * This method parses the output of ipconfig (on Windows) and pulls 
     * out the IP Address for the local machine.
     * 
     * This keys on "IP Address. . . . . . . . . . . . :", falling back to
     * "IPv4 Address. . . . . . . . . . . :"
     * 
     * @param windowsOutput The output of running the ipconfig command in 
     * a Windows CMD window.
     * @return local IP address, e.g. 192.168.1.131, or an empty string if not found
     */
    private static final String parseWindowsIp(String windowsOutput) {
        int position = windowsOutput.indexOf("IP Address. . . . . . . . . . . . :");
        if (position != -1) {
            // The same fixed 17-character window is used for an address; trim removes the
            // trailing line break and spaces that shorter addresses carry into the window.
            return windowsOutput.substring(position + 36, position + 53).trim();
        } else {
            
        	position = windowsOutput.indexOf("IPv4 Address. . . . . . . . . . . :");
        	if (position != -1) {
        		// The window here can take in the "(Preferred)" suffix; the replace calls strip
        		// its letters and the bracket, and trim removes spaces. The closing ")" is not in
        		// the list, so it is not removed.
        		return windowsOutput.substring(position + 36, position + 53).
        				replace("(", "").
        				replace("P", "").
        				replace("r", "").
        				replace("e", "").
        				replace("f", "").
        				trim();
        	} else {
        		return "";
        	}
        }
    }
    
    /**
     * This method parses the output of ifconfig (on Linux) and pulls 
     * out the MAC address.
     * 
     * This keys on "HWaddr", falling back to "ether"
     * 
     * @param linuxOutput The output of running the ifconfig command in 
     * an Linux shell window.
     * @return local MAC address, e.g. 00:00:5e:00:53:01
     */
    private static final String parseLinuxMac(String linuxOutput) {
        int position = linuxOutput.indexOf("HWaddr");
        if (position != -1) {
        	// Skips "HWaddr" plus one space (7 characters) and takes the 17-character address.
        	return linuxOutput.substring(position + 7, position + 24);
        }

        // This fallback is used when the output has no "HWaddr" label.
        position = linuxOutput.indexOf("ether");
        if (position != -1) {
        	// Skips "ether" plus one space (6 characters); this matches the first occurrence of
        	// "ether" anywhere in the output.
        	return linuxOutput.substring(position + 6, position + 23);
        }

        throw new IllegalStateException("Cannot parse MAC address for Linux output: [" + linuxOutput + "].");
    }

    /**
     * This method parses the output of ifconfig (on Mac OSX) and pulls 
     * out the MAC address.
     * 
     * This keys on "ether"
     * 
     * @param macOutput The output of running the ifconfig command in 
     * an OSX shell window.
     * @return local MAC address, e.g. 00:00:5e:00:53:01
     */
    private static final String parseMacOsMac(String macOutput) {
        String macAddress = null;
       
        int position = macOutput.indexOf("ether");
        if (position != -1) {
       		macAddress = macOutput.substring(position + 6, position + 23);
        } else {
        	throw new IllegalStateException("Cannot parse MAC address for Apple OS-X output: [" + macOutput + "].");
        }
        

        return macAddress;
    }

    /**
     * For testing from the command-line.
     * 
     * @param args (not used)
     */
    public static final void main(String[] args) {
        try {        	
            System.out.println("  Operating System: [" + System.getProperty("os.name") + "]");
            System.out.println("  MAC Address:      [" + getMacAddress() + "]");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
