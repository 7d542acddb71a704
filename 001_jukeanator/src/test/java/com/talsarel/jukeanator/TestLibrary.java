package com.talsarel.jukeanator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * Test data: a music folder in the layout the scan expects, <root>/<Genre>/<Artist>/<Album>/<songs>,
 * made of short silent MP3s with ID3 tags. Each album gets a cover.jpg and a .metadata, so a scan
 * asks no cover-art service.
 */
public final class TestLibrary {

  /** Genre, artist, album, then the song titles in track order. */
  public static final String[][] ALBUMS = {
    {"Rock", "Alpha Band", "First Light", "Morning Song", "Evening Song"},
    {"Jazz", "Beta Trio", "Blue Night", "Slow Walk", "Late Train", "Last Call"},
  };

  private TestLibrary() {
  }

  /** Writes every album of ALBUMS under root and returns root. */
  public static File make(File root) throws Exception {
    for (String[] album : ALBUMS) {
      File dir = new File(root, album[0] + File.separator + album[1] + File.separator + album[2]);
      dir.mkdirs();
      // Tracks start at 1 with two-digit numbers, for example "02 - Late Train.mp3"; TestJukebox
      // builds the same names.
      for (int track = 1; track < album.length - 2; track++) {
        String title = album[track + 2];
        writeSong(new File(dir, String.format("%02d - %s.mp3", track, title)), album[1], album[2], title, track, album[0]);
      }
      // A blank 64x64 cover, so the scan finds art in the folder.
      ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "cover.jpg"));
      try (FileOutputStream out = new FileOutputStream(new File(dir, ".metadata"))) {
        out.write("RecordLabel=Test Records\r\nReleaseDate=2020-01-01\r\n".getBytes("UTF-8"));
      }
    }
    return root;
  }

  /** About a second of silent MPEG-1 Layer III (128 kbit/s, 44.1 kHz, mono), tagged. */
  static void writeSong(File file, String artist, String album, String title, int track, String genre) throws Exception {
    // Frames are written first because AudioFileIO must read the file as MP3 before a tag can be
    // added.
    writeSilence(file, 40);
    AudioFile audioFile = AudioFileIO.read(file);
    Tag tag = audioFile.getTagOrCreateAndSetDefault();
    tag.setField(FieldKey.ARTIST, artist);
    tag.setField(FieldKey.ALBUM, album);
    tag.setField(FieldKey.TITLE, title);
    tag.setField(FieldKey.TRACK, Integer.toString(track));
    tag.setField(FieldKey.GENRE, genre);
    audioFile.commit();
  }

  /** Silent MPEG-1 Layer III frames, untagged: 417 bytes and 1152 samples at 44.1 kHz each, so 40 last about a second. */
  public static void writeSilence(File file, int frames) throws IOException {
    // 40 frames × 1152 samples = 46080 samples, about 1.04 s at 44100 Hz; 40 × 417 = 16680 bytes.
    byte[] frame = new byte[417];
    frame[0] = (byte) 0xFF;
    frame[1] = (byte) 0xFB;
    frame[2] = (byte) 0x90;
    frame[3] = (byte) 0xC4;
    try (FileOutputStream out = new FileOutputStream(file)) {
      for (int i = 0; i < frames; i++) {
        out.write(frame);
      }
    }
  }

  /** A temporary folder that is removed when the JVM exits. */
  public static File tempDir(String prefix) throws IOException {
    File dir = java.nio.file.Files.createTempDirectory(prefix).toFile();
    // deleteOnExit removes the folder only if it is empty when the JVM exits.
    dir.deleteOnExit();
    return dir;
  }
}
