package com.talvivik.xband.app.utils;

import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.FootBoard;
import com.talvivik.xband.app.midi.HandEnum;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a parsed score into the notes and pedal marks of the waterfall.
 */
public class MidiNoteUtils {

    /**
     * All notes, ordered by start tick. The first track that holds notes is played by the right
     * hand, every later track by the left.
     */
    public static List<MidiNote> extractNotes(MidiFile midiFile) {
        List<MidiNote> midiNotes = new ArrayList<>();
        for (MidiFile.Note note : midiFile.getNotes()) {
            HandEnum hand = note.getTrack() == 0 ? HandEnum.RIGHT : HandEnum.LEFT;
            midiNotes.add(new MidiNote(note.getNumber(), note.getVelocity(), note.getStartTick(),
                    note.getDurationTicks(), hand));
        }
        return midiNotes;
    }

    /**
     * The sustain pedal presses of the score, one foot board each, from press to release.
     */
    public static List<FootBoard> filterActiveItems(MidiFile midiFile) {
        List<FootBoard> footBoards = new ArrayList<>();
        for (MidiFile.Pedal pedal : midiFile.getPedals()) {
            FootBoard footBoard = new FootBoard(pedal.getStartTick(), midiFile.getTimeSignature());
            footBoard.setEndTime(pedal.getEndTick());
            footBoard.setVelocity(pedal.getValue());
            footBoards.add(footBoard);
        }
        return footBoards;
    }

    /**
     * The note that ends last (the first of them on a tie), or null for no notes.
     */
    public static MidiNote findLatestNote(List<MidiNote> midiNotes) {
        MidiNote latest = null;
        for (MidiNote midiNote : midiNotes) {
            if (latest == null || midiNote.getEndTime() > latest.getEndTime()) {
                latest = midiNote;
            }
        }
        return latest;
    }

    /**
     * The bar with the longest way from its start point to where it leaves the view, which is the
     * one that leaves last; null for no bars.
     */
    public static BarInfo findTallestNote(List<BarInfo> barInfos) {
        BarInfo tallest = null;
        for (BarInfo barInfo : barInfos) {
            if (tallest == null || span(barInfo) > span(tallest)) {
                tallest = barInfo;
            }
        }
        return tallest;
    }

    private static int span(BarInfo barInfo) {
        return barInfo.getLeftDownPoint().y - barInfo.getLeftUpPoint().y;
    }
}
