/*
 * A dialog fragment with three check boxes for editing a MidiOptions object passed in its
 * arguments. newInstance stores the options under "midiOptions", and onCreateView fills the boxes
 * from them. The positive button writes the box states back into the options and saves them to
 * AppPreferences. It then hands them to the callback set through setOptionsCallback and dismisses
 * the dialog.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.AppPreferences;

import yin.source.com.midimusicbook.midi.baseBean.MidiOptions;

public class MidiOptionsDialog extends DialogFragment implements View.OnClickListener{

    private CheckBox showBarNumberCheck;
    private CheckBox showNoteNameCheck;
    private CheckBox showPianoCheck;
    private OptionsCallback callback;

    public static MidiOptionsDialog newInstance(Context context, MidiOptions midiOptions){
        MidiOptionsDialog dialog = new MidiOptionsDialog();

        Bundle bundle = new Bundle();
        // Keeping the options in the arguments Bundle lets the fragment find them again when it is
        // re-created.
        bundle.putSerializable("midiOptions",midiOptions);

        dialog.setArguments(bundle);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.midi_music_book_setting_dialog,container);

        showBarNumberCheck = view.findViewById(R.id.check_show_bar_number);
        showNoteNameCheck = view.findViewById(R.id.check_show_note_name);
        showPianoCheck = view.findViewById(R.id.check_show_piano);

        TextView positive = view.findViewById(R.id.positive);

        Bundle args = getArguments();
        // This requires construction through newInstance; without arguments, getArguments returns
        // null and this line throws.
        MidiOptions options = (MidiOptions) args.getSerializable("midiOptions");
        if(options!=null){
            showBarNumberCheck.setChecked(options.showBarNumbers);
            // Only a noteNameMode of 1 checks the box; any other value leaves it unchecked.
            showNoteNameCheck.setChecked(options.noteNameMode == 1);
            showPianoCheck.setChecked(options.showPiano);
        }

        positive.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.positive:
                Bundle args = getArguments();
                // The options are read from the arguments again, edited field by field, and then
                // persisted.
                MidiOptions options = (MidiOptions) args.getSerializable("midiOptions");
                if(options!=null){
                    options.showBarNumbers = showBarNumberCheck.isChecked();
                    // An unchecked box writes 0, so any earlier mode other than 1 becomes 0 on
                    // confirmation.
                    options.noteNameMode = showNoteNameCheck.isChecked()? 1 : 0;
                    options.showPiano = showPianoCheck.isChecked();

                    AppPreferences.setShowPiano(getContext(), options.showPiano);
                    AppPreferences.setNoteLetterMode(getContext(), options.noteNameMode);
                    AppPreferences.setShowMeasures(getContext(), options.showBarNumbers);
                }
                // The callback runs even when the options are null, and it receives that null.
                if(callback!=null)
                    callback.onOptionsConfirmed(options);

                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOptionsCallback(OptionsCallback callback){
        this.callback = callback;
    }

    public interface OptionsCallback{
        void onOptionsConfirmed(MidiOptions options);
    }
}
