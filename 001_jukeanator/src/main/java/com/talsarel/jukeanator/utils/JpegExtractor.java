package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Extracts the first embedded JPEG image (from the FF D8 FF start marker up to
 * the FF D9 end marker) out of a file and writes it to another file.
 */
public class JpegExtractor {
	/**
	 * Returns the number of bytes written, or 0 if the input cannot be opened or no FF D8 FF start
	 * is found.
	 */
	public static long extractJPEG(String inputFileName, String outputFileName) throws IOException {
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(inputFileName));
		} catch (IOException e) {
			System.err.println("Error while opening \"" + inputFileName + "\": " + e.toString());
			return 0;
		}
		try {
	
			/* Search for header */
			while (true) {
				/* Search for FF */
				while (true) {
					int c = bis.read();
					if (c == 0xFF) {
						break;
					} else if (c == -1) {
						return 0;   /* EOF */
					}
				}
				int c = bis.read();
				// On a mismatch the search resumes from the byte after the one just read. An FF
				// that comes right after an FF at this step is not treated as a new start.
				if (c != 0xd8)
					continue;
				int c2 = bis.read();
				
				if (c2 != 0xFF) {
					continue;
				}
	
				
				/* Header was found */
				OutputStream os = new BufferedOutputStream(new FileOutputStream(outputFileName));
				os.write(0xff);
				os.write(c);
				os.write(c2);
				
				boolean inImage = true;
				// The size starts at 3 to count the three marker bytes already written.
				long imageSize = 3;
				while (inImage) {
					c = bis.read();
					if (c == 0xFF) {
						c2 = bis.read();
						// When the input ends right after an FF, that FF is still written, so the
						// output is truncated without an end marker.
						if (c2 < 0) {
							// EOF
							os.write(0xff);
							inImage = false;
							imageSize++;
						}
						 else if (c2 == 0xD9) {
							// EOI (End of image)
							os.write(0xff);
							os.write(0xd9);
							imageSize += 2;
							inImage = false;
						} else {
							// genuine 0xFF
							os.write(0xff);
							os.write(c2);
							imageSize += 2;
						}
					} else if (c == -1) {
						inImage = false;
					} else {
						os.write(c);
						imageSize++;
					}
				}
				// These explicit closes happen before the finally block, so bis gets closed twice.
				try {
					os.close();
				} catch (IOException e) {
					MP3Jukeboxx.logException(e);
				}
				try {
					bis.close();
				} catch (IOException e) {
					MP3Jukeboxx.logException(e);
				}
				return imageSize;
			}
		} finally {
			if (bis != null) {
				bis.close();
			}
		}
	
	}
	
	public static void main(String[] args) {
		try {
			extractJPEG(args[0], args[1]);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
