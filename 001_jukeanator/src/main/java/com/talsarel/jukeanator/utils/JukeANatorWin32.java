/*
 * Declares static native bindings for mixer volumes, line-in mute, system shutdown and registry
 * reads, plus a helper that reads a network card's service name. The native library is loaded
 * once, when the class is initialised.
 */
package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.File;

public class JukeANatorWin32 {
	public static final String NATIVE_LIBRARY_NAME = "win32native";
	public native static int getWin32MasterVolume();
	public native static int setWin32MasterVolume(int value);
	public native static int getWin32WaveVolume();
	public native static int setWin32WaveVolume(int value);
	public native static int setWin32LineInMute(int mute);
	public native static int getWin32LineInVolume();
	public native static int setWin32LineInVolume(int value);
	public native static int setWin32SystemShutdown();
	public native static String queryRegistryValue(String section, String value);

	/**
	 * Initialize the native library.  We first try finding on
	 * the java library path, and if that fails, we try loading
	 * from the application data directory.
	 */
	static {
        try {
            // first, just try loading the library, hope it's lying around on the file-system
        	System.loadLibrary(NATIVE_LIBRARY_NAME);
        } catch (Throwable t) {
            // As a fallback, one trailing separator is stripped from the data directory, that
            // directory is put in front of java.library.path, and the library is loaded by
            // absolute path as win32native.dll.
            try {
                String dat = MP3Jukeboxx.dataDir;
                if (dat.endsWith(File.separator)) {
                    dat = MP3Jukeboxx.dataDir.substring(0, MP3Jukeboxx.dataDir.length()-1);
                }
                String libPath = System.getProperty("java.library.path");
                System.setProperty("java.library.path", dat + File.pathSeparator + libPath);
                String absolutePath = dat + File.separator + NATIVE_LIBRARY_NAME + ".dll";
                MP3Jukeboxx.trace("Attempting to load library: " + absolutePath);
                System.load(absolutePath);
            } catch (Throwable err) {
            	// If both loads fail, the error is only logged, so the class still initialises and
            	// later native calls throw UnsatisfiedLinkError.
            	MP3Jukeboxx.logException(err, null);
            }
        }
    }

	private JukeANatorWin32() {};
	public static String getComputerId(String index) {
		return queryRegistryValue("Software\\Microsoft\\Windows NT\\CurrentVersion\\NetworkCards\\" + index, "ServiceName");
	}
	
	public static final void main(String[] args) {
		try {
			// Tries card indexes 0 through 20 inclusive and stops at the first result that is not
			// the "ERROR" marker.
			for (int i=0; i <= 20; i++) {
				String s = getComputerId(Integer.toString(i, 10));
				if (!s.equals("ERROR")) {
					System.out.println("Network ID: " + s);
					break;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
