package yin.source.com.midimusicbook.midi.baseBean;

import java.io.Serializable;

/**
 * How the music book shows a score and how the player plays it. Created with the file's time
 * signature and the default display; the screen then sets the fields it keeps in its preferences.
 */
public class MidiOptions implements Serializable {

    /**
     * Bar numbers above the staves.
     */
    public boolean showBarNumbers;
    /**
     * 1: the letter of each note (C, C#, D ...) beside its head; 0: none.
     */
    public int noteNameMode;
    /**
     * The keyboard under the buttons.
     */
    public boolean showPiano = true;
    /**
     * Set by the screen; the player here always lets the file sound to its end.
     */
    public boolean endSoundEnabled;
    /**
     * Colour of the notes sounding now, of the time played and of the keys the first track presses.
     */
    public int shadeColor = 0xFF2196F3;
    /**
     * Colour of the keys pressed by the other tracks.
     */
    public int secondShadeColor = 0xFF4CAF50;
    /**
     * Time signature of the bars.
     */
    public int numerator;
    public int denominator;

    public MidiOptions(MidiFile midiFile) {
        numerator = midiFile.getNumerator();
        denominator = midiFile.getDenominator();
    }
}
