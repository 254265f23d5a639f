// Stand-in for the app's server (see Server): makes the files its storage would hold, from the
// data file, with no file fetched: Standard MIDI Files built from short note lists, a plain tone as
// WAV, a solid-colour PNG and a placeholder package for the update download.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Media {

    private static final int TICKS_PER_BEAT = 480;

    private Media() {
    }

    /**
     * Format 1 file: a tempo track (bpm, 4/4), then one track per note string. A token is
     * pitch[+pitch...]:beats:finger, or r:beats for a rest. Drums play on channel 10. The
     * fingering file holds the same notes with the finger (1-5) as velocity.
     */
    static byte[] midi(List<String> tracks, int bpm, boolean drums, boolean fingering) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        chunk(file, "MThd", new byte[]{0, 1, 0, (byte) (tracks.size() + 1),
                (byte) (TICKS_PER_BEAT >> 8), (byte) TICKS_PER_BEAT});
        int microsPerBeat = 60_000_000 / bpm;
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        track.writeBytes(new byte[]{0, (byte) 0xFF, 0x51, 3,
                (byte) (microsPerBeat >> 16), (byte) (microsPerBeat >> 8), (byte) microsPerBeat});
        track.writeBytes(new byte[]{0, (byte) 0xFF, 0x58, 4, 4, 2, 24, 8});
        track.writeBytes(new byte[]{0, (byte) 0xFF, 0x2F, 0});
        chunk(file, "MTrk", track.toByteArray());
        int channel = drums ? 9 : 0;
        for (String notes : tracks) {
            track = new ByteArrayOutputStream();
            int wait = 0;
            for (String token : notes.trim().split("\\s+")) {
                String[] parts = token.split(":");
                int length = (int) Math.round(Double.parseDouble(parts[1]) * TICKS_PER_BEAT);
                if (parts[0].equals("r")) {
                    wait += length;
                    continue;
                }
                String[] pitches = parts[0].split("\\+");
                int velocity = fingering ? Integer.parseInt(parts[2]) : 90;
                for (int i = 0; i < pitches.length; i++) {
                    event(track, i == 0 ? wait : 0, 0x90 | channel, Integer.parseInt(pitches[i]), velocity);
                }
                for (int i = 0; i < pitches.length; i++) {
                    event(track, i == 0 ? length : 0, 0x80 | channel, Integer.parseInt(pitches[i]), 0);
                }
                wait = 0;
            }
            track.writeBytes(new byte[]{0, (byte) 0xFF, 0x2F, 0});
            chunk(file, "MTrk", track.toByteArray());
        }
        return file.toByteArray();
    }

    private static void event(ByteArrayOutputStream track, int delta, int status, int data1, int data2) {
        // Variable-length delta time, 7 bits a byte, high bit set on all but the last.
        int buffer = delta & 0x7F;
        while ((delta >>= 7) > 0) {
            buffer = (buffer << 8) | 0x80 | (delta & 0x7F);
        }
        while (true) {
            track.write(buffer & 0xFF);
            if ((buffer & 0x80) == 0) {
                break;
            }
            buffer >>>= 8;
        }
        track.write(status);
        track.write(data1);
        track.write(data2);
    }

    private static void chunk(ByteArrayOutputStream file, String type, byte[] body) {
        file.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        file.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        file.writeBytes(body);
    }

    /** 16-bit mono PCM WAV, 8 kHz, holding a sine tone. */
    static byte[] tone(double hertz, double seconds) {
        int rate = 8000;
        int samples = (int) (rate * seconds);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * hertz * i / rate) * 8000));
        }
        return wav.array();
    }

    /** A 64x64 PNG of one colour, picked from the path so that different images differ. */
    static byte[] png(String path) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** An unsigned zip standing for a released package; it can't pass the app's signature check. */
    static byte[] placeholderPackage(String versionName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(versionName.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
