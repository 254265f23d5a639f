/*
 * The constructor reads the whole file into memory. The header and each MTrk chunk are then walked
 * with one shared cursor (data, pos). Notes, pedal presses, tempo changes and the time signature
 * are gathered into fields, and the byte buffer is dropped afterwards. Once all chunks are read,
 * parse sorts the tempo map and adds a default tempo at tick 0 if needed. It then converts each
 * note's ticks to milliseconds through tickToMillis and sorts the notes and pedals. The getters
 * hand out the lists themselves.
 */
package yin.source.com.midimusicbook.midi.baseBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yin.source.com.midimusicbook.exception.MidiFileException;

/**
 * Standard MIDI File reader for formats 0 and 1.
 * <p>
 * Notes of every track are merged and ordered by start tick. A note-on with velocity 0 ends a note
 * like a note-off. Tracks are numbered in the order their first note appears: in format 1 one
 * number per track chunk that holds notes, in format 0 one per channel. Tempo changes from all
 * tracks form the tempo map that gives each note its time in milliseconds; the first time
 * signature found is kept. System exclusive data is skipped.
 */
public class MidiFile {
    /**
     * Microseconds per quarter note, used from tick 0 when no tempo event sits at tick 0.
     */
    private static final int DEFAULT_TEMPO = 500000;

    private final File file;
    private final String name;
    /**
     * Taken from the header's division field and always positive, since tickToMillis divides by
     * it.
     */
    private int ticksPerQuarter;
    /**
     * The 4/4 defaults stay unless a time signature event is read.
     */
    private int numerator = 4;
    private int denominator = 4;
    /**
     * Stops later time signature events from replacing the first one.
     */
    private boolean timeSignatureFound;
    private int lastTick;
    /**
     * The next track number to hand out. It is shared by all readTrack calls, so numbering
     * continues across chunks.
     */
    private int trackCount;
    /**
     * Tempo changes as {tick, microseconds per quarter note}, ascending by tick.
     */
    private final List<int[]> tempos = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final List<Pedal> pedals = new ArrayList<>();

    /**
     * Cursor for the read helpers: each one reads at pos and advances it. These fields are valid
     * only during parsing.
     */
    private byte[] data;
    private int pos;

    public MidiFile(File file, String name) {
        this.file = file;
        this.name = name;
        try {
            // Truncated data shows up as an index past the array end inside the read helpers, and
            // is reported as MidiFileException. A failure in readFile already throws
            // MidiFileException and passes through unchanged.
            parse(readFile(file));
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new MidiFileException("MIDI file is truncated: " + file.getName());
        }
        // Releases the buffer; every result is already in the fields.
        data = null;
    }

    private static byte[] readFile(File file) {
        // try-with-resources closes the stream both on success and when an IOException occurs.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new MidiFileException("cannot read MIDI file " + file.getName() + ": " + e.getMessage());
        }
    }

    private void parse(byte[] bytes) {
        data = bytes;
        pos = 0;
        // 14 bytes is the smallest header: 4 for the id, 4 for the length, and 6 for format, track
        // count and division.
        if (data.length < 14 || !"MThd".equals(readId())) {
            throw new MidiFileException("not a MIDI file: MThd header missing");
        }
        // The header end comes from its declared length, so any header bytes beyond the six read
        // here are skipped when pos is set to headerEnd.
        int headerEnd = readInt(4) + pos;
        int format = readInt(2);
        // The header's track count is ignored; chunks are read until the data runs out.
        readInt(2);
        int division = readInt(2);
        if (format > 1) {
            throw new MidiFileException("MIDI format " + format + " is not supported");
        }
        // A set top bit means SMPTE timing, which has no ticks per quarter. Zero would make
        // tickToMillis divide by zero.
        if ((division & 0x8000) != 0 || division == 0) {
            throw new MidiFileException("unsupported MIDI time division " + division);
        }
        ticksPerQuarter = division;
        pos = headerEnd;
        // A chunk needs 8 bytes for its id and length, so fewer trailing bytes are ignored. Chunks
        // other than MTrk are skipped by jumping to their end.
        while (pos + 8 <= data.length) {
            String id = readId();
            int end = readInt(4) + pos;
            if (end > data.length) {
                throw new MidiFileException("MIDI chunk " + id + " is truncated");
            }
            if ("MTrk".equals(id)) {
                // Format 0 packs all channels into one chunk, so its notes are numbered per
                // channel instead.
                readTrack(end, format == 0);
            }
            // pos jumps to the chunk end even when readTrack stopped early at end of track, so any
            // bytes left in between are skipped.
            pos = end;
        }

        // Tempos arrive in chunk order, and sorting by tick merges them. The sort is stable, so of
        // two events at the same tick, the one read later becomes current in tickToMillis.
        Collections.sort(tempos, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return Integer.compare(a[0], b[0]);
            }
        });
        // Makes sure tempos.get(0) is at tick 0, which tickToMillis and getTempo both rely on.
        if (tempos.isEmpty() || tempos.get(0)[0] > 0) {
            tempos.add(0, new int[]{0, DEFAULT_TEMPO});
        }
        // Converted only after the tempo map is complete and sorted, since a note's time depends
        // on every earlier tempo change.
        for (Note note : notes) {
            note.startMillis = tickToMillis(note.startTick);
            note.endMillis = tickToMillis(note.endTick);
        }
        // Ties on start tick are broken by track and then pitch, giving chords a fixed order.
        Collections.sort(notes, new Comparator<Note>() {
            @Override
            public int compare(Note a, Note b) {
                if (a.startTick != b.startTick) return Integer.compare(a.startTick, b.startTick);
                if (a.track != b.track) return Integer.compare(a.track, b.track);
                return Integer.compare(a.number, b.number);
            }
        });
        Collections.sort(pedals, new Comparator<Pedal>() {
            @Override
            public int compare(Pedal a, Pedal b) {
                return Integer.compare(a.startTick, b.startTick);
            }
        });
    }

    /**
     * Reads one MTrk chunk up to end. Unfinished notes and a held pedal end at the track's last
     * tick.
     */
    private void readTrack(int end, boolean trackPerChannel) {
        // tick is absolute within this chunk: the sum of the delta times so far. Each chunk starts
        // again at 0.
        int tick = 0;
        // Holds the last channel status for running status. Meta and system exclusive events leave
        // it unchanged.
        int status = 0;
        // Track numbers are local to this chunk. The key is 0 for the whole chunk in format 1 and
        // the channel in format 0.
        Map<Integer, Integer> trackNumbers = new HashMap<>();
        // Open notes are keyed by channel and pitch, for example channel 1, pitch 60 gives 1 << 8
        // | 60 = 316. A queue lets the same pitch overlap, and overlapping notes end first in,
        // first out.
        Map<Integer, ArrayDeque<Note>> openNotes = new HashMap<>();
        // At most one held pedal per channel, indexed 0 to 15.
        Pedal[] heldPedals = new Pedal[16];
        while (pos < end) {
            tick += readVariable();
            int command = data[pos] & 0xFF;
            // A status byte is consumed here; a data byte is left for the data reads below.
            if (command >= 0x80) {
                pos++;
            } else if (status != 0) {
                // Running status: the byte is the first data byte of a repeated channel message.
                command = status;
            } else {
                throw new MidiFileException("MIDI data byte without status at offset " + pos);
            }

            if (command == 0xFF) {
                // A meta event holds a type byte, a variable-length size and then its data.
                // metaEnd marks where the data ends.
                int type = data[pos++] & 0xFF;
                int metaEnd = readVariable() + pos;
                // Tempo is three bytes of microseconds per quarter. Shorter events are skipped.
                if (type == 0x51 && metaEnd - pos >= 3) {
                    tempos.add(new int[]{tick, readInt(3)});
                } else if (type == 0x58 && metaEnd - pos >= 2 && !timeSignatureFound) {
                    numerator = data[pos] & 0xFF;
                    // The second byte is a power of two, so 3 gives 1 << 3 = 8.
                    denominator = 1 << (data[pos + 1] & 0xFF);
                    timeSignatureFound = true;
                } else if (type == 0x2F) {
                    pos = metaEnd;
                    // End of track stops this chunk even if bytes remain before end.
                    break;
                }
                pos = metaEnd;
            } else if (command == 0xF0 || command == 0xF7) {
                // System exclusive: the length is read and the payload skipped.
                int length = readVariable();
                pos += length;
            } else if (command >= 0xF0) {
                throw new MidiFileException("unexpected MIDI status " + command + " at offset " + pos);
            } else {
                status = command;
                int type = command & 0xF0;
                int channel = command & 0x0F;
                int data1 = data[pos++] & 0xFF;
                // Program change (0xC0) and channel pressure (0xD0) carry one data byte; the other
                // channel messages carry two.
                int data2 = type == 0xC0 || type == 0xD0 ? 0 : data[pos++] & 0xFF;
                int key = channel << 8 | data1;
                // Only a note-on with velocity above 0 opens a note. A track number is assigned at
                // the first such event, so a chunk with no notes gets no number.
                if (type == 0x90 && data2 > 0) {
                    int trackKey = trackPerChannel ? channel : 0;
                    Integer track = trackNumbers.get(trackKey);
                    if (track == null) {
                        track = trackCount++;
                        trackNumbers.put(trackKey, track);
                    }
                    ArrayDeque<Note> queue = openNotes.get(key);
                    if (queue == null) {
                        queue = new ArrayDeque<>();
                        openNotes.put(key, queue);
                    }
                    queue.add(new Note(track, channel, data1, data2, tick));
                } else if (type == 0x80 || type == 0x90) {
                    ArrayDeque<Note> queue = openNotes.get(key);
                    if (queue != null && !queue.isEmpty()) {
                        finish(queue.poll(), tick);
                    }
                } else if (type == 0xB0 && data1 == 64) {
                    // Sustain pedal: 64 and above is down, below 64 is up.
                    if (data2 >= 64 && heldPedals[channel] == null) {
                        // A further down value while the pedal is held is ignored, so the press
                        // keeps its first value.
                        heldPedals[channel] = new Pedal(tick, data2);
                    } else if (data2 < 64 && heldPedals[channel] != null) {
                        // On release the press gets its end tick and moves to pedals, which frees
                        // the channel for the next press.
                        heldPedals[channel].endTick = tick;
                        pedals.add(heldPedals[channel]);
                        heldPedals[channel] = null;
                    }
                }
            }
        }
        // tick is now the end-of-track tick, or the last event's tick if there was no end-of-track
        // event.
        lastTick = Math.max(lastTick, tick);
        // Notes still open at track end are ended there and appended after the closed ones; the
        // sort in parse restores their order.
        for (ArrayDeque<Note> queue : openNotes.values()) {
            for (Note note : queue) {
                finish(note, tick);
            }
        }
        for (Pedal pedal : heldPedals) {
            if (pedal != null) {
                pedal.endTick = tick;
                pedals.add(pedal);
            }
        }
    }

    /**
     * A note is added to notes only when it ends, so notes never holds an unfinished note.
     */
    private void finish(Note note, int endTick) {
        note.endTick = endTick;
        notes.add(note);
    }

    private String readId() {
        // Reads four bytes as an ASCII chunk id, such as "MTrk".
        String id = new String(data, pos, 4, StandardCharsets.US_ASCII);
        pos += 4;
        return id;
    }

    private int readInt(int byteCount) {
        int value = 0;
        for (int i = 0; i < byteCount; i++) {
            // Big-endian, so the bytes 0x01 0xE0 give 480.
            value = value << 8 | (data[pos++] & 0xFF);
        }
        return value;
    }

    private int readVariable() {
        int value = 0;
        int b;
        do {
            // Seven bits per byte, and a set high bit means another byte follows. For example,
            // 0x81 0x00 gives 1 << 7 | 0 = 128.
            b = data[pos++] & 0xFF;
            value = value << 7 | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }

    /**
     * Milliseconds from the start of the file to tick, following every tempo change.
     */
    public long tickToMillis(int tick) {
        // Example with 480 ticks per quarter, 500000 at tick 0 and 250000 at tick 960. Tick 1440
        // gives 960 × 500000 / 480 = 1,000,000 µs, plus 480 × 250000 / 480 = 250,000 µs, which is
        // 1250 ms.
        double micros = 0;
        int[] current = tempos.get(0);
        for (int i = 1; i < tempos.size() && tempos.get(i)[0] <= tick; i++) {
            int[] next = tempos.get(i);
            micros += (double) (next[0] - current[0]) * current[1] / ticksPerQuarter;
            current = next;
        }
        // Adds the remaining stretch from the last tempo change at or before tick.
        micros += (double) (tick - current[0]) * current[1] / ticksPerQuarter;
        // Rounded to the nearest millisecond, so a note's duration can differ by 1 ms from its
        // exact length.
        return Math.round(micros / 1000);
    }

    /**
     * The file that was read.
     */
    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public int getTicksPerQuarter() {
        return ticksPerQuarter;
    }

    /**
     * Microseconds per quarter note at tick 0 (500000, i.e. 120 bpm, when the file sets none).
     */
    public int getTempo() {
        return tempos.get(0)[1];
    }

    public int getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    /**
     * Tick of the latest track end.
     */
    public int getLastTick() {
        return lastTick;
    }

    public int getTrackCount() {
        return trackCount;
    }

    /**
     * Notes of all tracks, ordered by start tick, then track, then pitch.
     */
    public List<Note> getNotes() {
        return notes;
    }

    /**
     * Sustain pedal presses (controller 64), ordered by start tick.
     */
    public List<Pedal> getPedals() {
        return pedals;
    }

    /**
     * One played note. endTick and both millisecond times are filled in by MidiFile after
     * construction.
     */
    public static class Note {
        private final int track;
        private final int channel;
        private final int number;
        private final int velocity;
        private final int startTick;
        private int endTick;
        private long startMillis;
        private long endMillis;

        Note(int track, int channel, int number, int velocity, int startTick) {
            this.track = track;
            this.channel = channel;
            this.number = number;
            this.velocity = velocity;
            this.startTick = startTick;
        }

        public int getTrack() {
            return track;
        }

        public int getChannel() {
            return channel;
        }

        /**
         * MIDI note number; 60 is middle C.
         */
        public int getNumber() {
            return number;
        }

        public int getVelocity() {
            return velocity;
        }

        public int getStartTick() {
            return startTick;
        }

        public int getDurationTicks() {
            // Zero for a note that ended at the same tick it started.
            return endTick - startTick;
        }

        public long getStartMillis() {
            return startMillis;
        }

        public long getDurationMillis() {
            return endMillis - startMillis;
        }
    }

    /**
     * A sustain pedal press on one channel. endTick is set on release, or at track end if the
     * pedal is still held.
     */
    public static class Pedal {
        private final int startTick;
        private int endTick;
        private final int value;

        Pedal(int startTick, int value) {
            this.startTick = startTick;
            this.value = value;
        }

        public int getStartTick() {
            return startTick;
        }

        public int getEndTick() {
            return endTick;
        }

        /**
         * Controller value of the press, 64 to 127.
         */
        public int getValue() {
            return value;
        }
    }
}
