// Stand-in for an audio CD in a drive: makes a folder of WAV tracks (Track01.wav, Track02.wav, ...),
// CD audio at 44.1 kHz, 16 bits, two channels, each track a tone of the given whole number of seconds.
// The folder stands for the drive holding the disc (the jukebox's CdDvdRomPath, and CD_DRIVE for the
// discid.exe stand-in).
// Usage: java stubs/disc/MakeDisc.java <folder> <seconds of track 1> [<seconds of track 2> ...]
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MakeDisc {
    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]);
        folder.mkdirs();
        for (int track = 1; track < args.length; track++) {
            int samples = 44100 * Integer.parseInt(args[track]);
            int dataBytes = samples * 4;
            File file = new File(folder, String.format("Track%02d.wav", track));
            try (DataOutputStream out = new DataOutputStream(new java.io.BufferedOutputStream(new FileOutputStream(file)))) {
                out.writeBytes("RIFF");
                out.writeInt(Integer.reverseBytes(36 + dataBytes));
                out.writeBytes("WAVEfmt ");
                out.writeInt(Integer.reverseBytes(16));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeShort(Short.reverseBytes((short) 2));
                out.writeInt(Integer.reverseBytes(44100));
                out.writeInt(Integer.reverseBytes(44100 * 4));
                out.writeShort(Short.reverseBytes((short) 4));
                out.writeShort(Short.reverseBytes((short) 16));
                out.writeBytes("data");
                out.writeInt(Integer.reverseBytes(dataBytes));
                double hertz = 220.0 * (track + 1);
                for (int i = 0; i < samples; i++) {
                    short sample = Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * hertz * i / 44100)));
                    out.writeShort(sample);
                    out.writeShort(sample);
                }
            }
            System.out.println(file);
        }
    }
}
