/*
 * Accepts non-hidden files whose name ends in ".pl", ignoring case, such as "Party.PL".
 */
package com.talsarel.jukeanator.view;

import java.io.File;
import java.io.FileFilter;

class MP3Jukeboxx$24 implements FileFilter {
	final MP3Jukeboxx owner;
	MP3Jukeboxx$24(MP3Jukeboxx jukeboxx) {
		this.owner = jukeboxx;
	}

	public boolean accept(File file) {
		return !file.isHidden() && file.getName().toLowerCase().endsWith(".pl");
	}
}
