/*
 * Hashes a text string with MD5 and writes the digest to a file as a serialized Java byte array,
 * so reading it back needs an ObjectInputStream. The constructor hashes and writes in one step,
 * and main runs it with the text and the file name.
 */
package com.talsarel.jukeanator.utils;

import com.talsarel.jukeanator.view.MP3Jukeboxx;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class is used to create the md5 licence key file for the jukebox.
 *
 */
public final class Md5File {

    /**
     * The text is turned into bytes with the platform default charset, and the result is the
     * 16-byte digest.
     */
    public static final byte[] encrypt(String text) {
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(text.getBytes());
			return algorithm.digest();
		} catch (NoSuchAlgorithmException e) {
			MP3Jukeboxx.logException(e);
			throw new RuntimeException("Unable to create MD5 hash, error: " + e.getMessage());
		}
    }

    private File file = null;

    /**
     * An IOException is only printed, so the file may be missing or partly written, yet toString
     * still reports its name.
     */
    public Md5File(String text, String filename) {
		byte[] hash = Md5File.encrypt(text);

		try {
		    // Serialize the byte array to a file, e.g. password.ctl
		    this.file = new File(filename);
		    FileOutputStream fos = new FileOutputStream(file);
		    BufferedOutputStream bos = new BufferedOutputStream(fos);
		    ObjectOutputStream oos = new ObjectOutputStream(bos);
		    oos.writeObject(hash);
		    oos.flush();
		    // Closing the object stream also closes the buffered and file streams beneath it.
		    oos.close();
		} catch (IOException ioe) {
		    ioe.printStackTrace();
		}
    }

    public String toString() {
		if (this.file != null) {
		    return "md5File=" + this.file.toString();
		} else {
		    return "md5File=null";
		}
    }

    public static void main(String[] args) {

		// Any argument count other than two prints usage and writes no file.
		if (args.length == 2) {
		    Md5File md5File = new Md5File(args[0], args[1]);
		    System.out.println("Encrypting license key to: " + md5File.toString());
		} else {
		    System.out.println(" ");
		    System.out.println("Please enter a string to encrypt and a file to save it to.");
		    System.out.println("  e.g. java md5File TextToEncrypt password.ctl");
		    System.out.println(" ");
		}
    }
}
