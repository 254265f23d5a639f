package yin.source.com.midimusicbook.exception;

/**
 * Thrown when a MIDI file cannot be read or a note list cannot be built. Unchecked, so it passes
 * through methods that declare no exceptions.
 */
public class MidiFileException extends RuntimeException {

    public MidiFileException(String message) {
        super(message);
    }
}
