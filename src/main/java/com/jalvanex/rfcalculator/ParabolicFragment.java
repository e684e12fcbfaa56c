/*
 * Computes parabolic dish figures from three typed values: diameter, frequency and efficiency.
 * onCreateView sets the activity title and inflates the layout. onViewCreated then wires three
 * buttons. Run checks the inputs and writes the gain in dB plus five beam angles to six text
 * views. Reset blanks the three inputs and six outputs, and help shows a dialog of explanatory
 * text. No state is kept in fields: each click looks its views up again through requireView(), so
 * the handlers work only while the fragment's view exists.
 */
package com.jalvanex.rfcalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ParabolicFragment extends Fragment {

    /**
     * Sets the title before returning the inflated view. inflate gets false for attachToRoot
     * because the fragment manager adds the returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the fragment for parabolic antennas
        getActivity().setTitle(R.string.Parabolic);
        return inflater.inflate(R.layout.fragment_parabolic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Run handler. The inputs are read as raw strings before any parsing, so the digit check
        // below sees exactly what was typed.
        view.findViewById(R.id.run_Parabolic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // creates the view of edittexts and textviews needed to display output/inputs
                TextView gain_Parabolic = requireView().findViewById(R.id.gain_Parabolic);
                TextView beam3dB_Parabolic = requireView().findViewById(R.id.beam3dB_Parabolic);
                TextView beam1dB_Parabolic = requireView().findViewById(R.id.beam1dB_Parabolic);
                TextView lobe1_Parabolic = requireView().findViewById(R.id.lobe1_Parabolic);
                TextView lobe2_Parabolic = requireView().findViewById(R.id.lobe2_Parabolic);
                TextView null1_Parabolic = requireView().findViewById(R.id.null1_Parabolic);
                EditText diameterText = requireView().findViewById(R.id.diameter_Parabolic);
                String diameterStringa = diameterText.getText().toString();
                EditText Frequency_Text_Parabolic = requireView().findViewById(R.id.frequency_Parabolic);
                String fStringaParabolic = Frequency_Text_Parabolic.getText().toString();
                EditText eff_view_Parabolic = requireView().findViewById(R.id.efficiency_Parabolic);
                String effStringa = eff_view_Parabolic.getText().toString();
                // forces the keyboard to close for a better user experience
                Frequency_Text_Parabolic.onEditorAction(EditorInfo.IME_ACTION_DONE);
                // A field with no digit (empty, or only a sign or a point) counts as blank, and
                // one blank field blanks all six outputs. A zero
                // diameter or frequency is not rejected; the double arithmetic then gives infinite
                // values, which DecimalFormat prints with the infinity symbol.
                if (!diameterStringa.matches(".*\\d.*") | !fStringaParabolic.matches(".*\\d.*") | !effStringa.matches(".*\\d.*")) {
                    // resets the outputs to blank if any field is not completed
                    gain_Parabolic.setText("");
                    beam3dB_Parabolic.setText("");
                    beam1dB_Parabolic.setText("");
                    lobe1_Parabolic.setText("");
                    lobe2_Parabolic.setText("");
                    null1_Parabolic.setText("");
                } else {
                    // otherwise it does the outlined calculations for gain and beamwidths
                    double diameterParabolic = Double.parseDouble(diameterStringa);  // diameter of dish
                    double fParabolic = Double.parseDouble(fStringaParabolic); // freq in GHz
                    double effParabolic = Double.parseDouble(effStringa); // effciency
                    // ensures efficiency does not exceed 100%
                    if (effParabolic > 1) {
                        // Efficiency is taken as a fraction, so 1 is accepted and a percentage
                        // such as 50 lands here. The dialog only informs, and the six outputs keep
                        // whatever they showed before.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.error_Parabolic);
                        builder.setTitle(R.string.error);
                        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // do nothing
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        // computing the gain
                        double gain = effParabolic * 4 * Math.pow(Math.PI, 2) * Math.pow(diameterParabolic / 2, 2) / Math.pow(0.3 / fParabolic, 2);
                        // converting the gain in dB and computing beamwidths in degrees
                        double gaindB = 10 * Math.log10(gain);
                        // The gain above reduces to eff·(π·D·f/0.3)², since 4·(D/2)² is D². For D
                        // = 1, f = 10 and eff = 0.5 that is (π/0.03)² ≈ 10966, halved to about
                        // 5483, which is about 37.39 dB. Each angle here is a constant divided by
                        // f·D, so the same inputs give 2.052 for this one, 1.188 for the next, and
                        // 3.456 and 5.184 for the two lobes.
                        double betwidth3dB = 20.52 / fParabolic / diameterParabolic;
                        double betwidth1dB = 11.88 / fParabolic / diameterParabolic;
                        double firstLoby = 34.56 / fParabolic / diameterParabolic;
                        // number of decimals to show
                        DecimalFormat rounding_gain = new DecimalFormat("#.###");
                        // All six formatters use the same "#.###" pattern: at most three decimals
                        // and no trailing zeros, so 2.0 prints as "2" and 1.188 as "1.188".
                        DecimalFormat rounding_HP_beamwidth = new DecimalFormat("#.###");
                        DecimalFormat rounding_NHP_beamwidth = new DecimalFormat("#.###");
                        // Unlike the other four angles, this one first divides the diameter by
                        // 0.3048. With D = 1 and f = 10 it gives 9.2 / 3.2808 ≈ 2.804.
                        double firstNull = 92 / fParabolic / (diameterParabolic / 0.3048);
                        DecimalFormat rounding_firstLoby = new DecimalFormat("#.###");
                        DecimalFormat rounding_secondLoby = new DecimalFormat("#.###");
                        double secondLoby = 51.84 / fParabolic / diameterParabolic;
                        DecimalFormat rounding_firstNull = new DecimalFormat("#.###");
                        // forcing a period to be used for decimal, no matter what is local language
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                        // One symbols object, built for the default locale with only the decimal
                        // separator replaced, is shared by all six formatters. Without it, a
                        // locale that uses a comma would print 37,39.
                        symbols.setDecimalSeparator('.');
                        rounding_gain.setDecimalFormatSymbols(symbols);
                        rounding_NHP_beamwidth.setDecimalFormatSymbols(symbols);
                        rounding_HP_beamwidth.setDecimalFormatSymbols(symbols);
                        rounding_firstLoby.setDecimalFormatSymbols(symbols);
                        rounding_secondLoby.setDecimalFormatSymbols(symbols);
                        rounding_firstNull.setDecimalFormatSymbols(symbols);
                        // rounding halves up, not down
                        rounding_gain.setRoundingMode(RoundingMode.HALF_UP);
                        rounding_NHP_beamwidth.setRoundingMode(RoundingMode.HALF_UP);
                        rounding_HP_beamwidth.setRoundingMode(RoundingMode.HALF_UP);
                        rounding_firstLoby.setRoundingMode(RoundingMode.HALF_UP);
                        rounding_secondLoby.setRoundingMode(RoundingMode.HALF_UP);
                        rounding_firstNull.setRoundingMode(RoundingMode.HALF_UP);
                        // displaying the gain and the beamwidth
                        gain_Parabolic.setText(rounding_gain.format(gaindB));
                        beam3dB_Parabolic.setText(rounding_HP_beamwidth.format(betwidth3dB));
                        beam1dB_Parabolic.setText(rounding_NHP_beamwidth.format(betwidth1dB));
                        lobe1_Parabolic.setText(rounding_firstLoby.format(firstLoby));
                        lobe2_Parabolic.setText(rounding_secondLoby.format(secondLoby));
                        null1_Parabolic.setText(rounding_firstNull.format(firstNull));
                    }
                }
            }
        });
        // Reset clears all nine fields, inputs included, whereas a blank input on run clears only
        // the six outputs.
        view.findViewById(R.id.reset_Parabolic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // assigning the fields that need to be reset to variables
                TextView gain_parabolic = requireView().findViewById(R.id.gain_Parabolic);
                TextView beam3dB_parabolic = requireView().findViewById(R.id.beam3dB_Parabolic);
                TextView beam1dB_parabolic = requireView().findViewById(R.id.beam1dB_Parabolic);
                TextView lobe1_parabolic = requireView().findViewById(R.id.lobe1_Parabolic);
                TextView lobe2_parabolic = requireView().findViewById(R.id.lobe2_Parabolic);
                TextView null1_parabolic = requireView().findViewById(R.id.null1_Parabolic);
                EditText diameter_parabolic = requireView().findViewById(R.id.diameter_Parabolic);
                EditText frequency_parabolic = requireView().findViewById(R.id.frequency_Parabolic);
                EditText efficiency_parabolic = requireView().findViewById(R.id.efficiency_Parabolic);
                // resetting the fields to ""
                gain_parabolic.setText("");
                beam3dB_parabolic.setText("");
                beam1dB_parabolic.setText("");
                lobe1_parabolic.setText("");
                lobe2_parabolic.setText("");
                null1_parabolic.setText("");
                diameter_parabolic.setText("");
                frequency_parabolic.setText("");
                efficiency_parabolic.setText("");
            }
        });
        // Help builds a new dialog on each click from a string resource. The neutral button's
        // listener is empty because pressing an AlertDialog button dismisses the dialog by
        // default.
        view.findViewById(R.id.help_Parabolic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // opens an alert dialog box with a descriptive blurb of the parabolic calculator
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.help_Parabolic);
                builder.setTitle(R.string.Parabolic);
                builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }
}
