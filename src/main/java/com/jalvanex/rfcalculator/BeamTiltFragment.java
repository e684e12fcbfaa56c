/*
 * Computes 1000 × distance × tan(angle) × velocity factor from a vertical distance, a tilt angle
 * in degrees and a cable velocity factor, and shows the result in plain or scientific notation.
 * The run button checks and parses the three fields, rejects out-of-range factors or angles with
 * error dialogs, and otherwise formats the value. For formatting it first calls notazione to pick
 * the pattern, then sets the separator and rounding. The reset button clears the screen, and the
 * help button opens a dialog built from a help layout.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BeamTiltFragment extends Fragment {
    /**
     * Picks the output pattern with a trial format. d is formatted with f's current pattern; if
     * that string is longer than ten characters, f switches to a scientific pattern with up to six
     * digits after the point, and otherwise to a plain pattern with up to eight decimals. The
     * caller must set f's pattern first, because the length test depends on it. The method changes
     * f and returns nothing.
     */
    void notazione(DecimalFormat f, double d){

        String stringCifre = f.format(d);
        // With the caller's 14-decimal pattern, 0.5 gives "0.5" and stays plain, while 12345678901
        // gives an 11-character string and turns scientific.
        if (stringCifre.length() > 10 ){
            f.applyPattern("#.######E0");
        } else {
            f.applyPattern("#.########");
        }
        // Forcing '.' keeps the decimal point the same whatever the device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        symbols.setDecimalSeparator('.');
        f.setDecimalFormatSymbols(symbols);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        getActivity().setTitle(R.string.BeamTilt);
        return inflater.inflate(R.layout.fragment_beamtilt, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        view.findViewById(R.id.run_BeamTilt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView tvbt = requireView().findViewById(R.id.increase_BeamTilt);
                EditText distanza = requireView().findViewById(R.id.verticaldistance_BeamTilt);
                String stringdistanza = distanza.getText().toString();
                String stringangle = ((EditText) requireView().findViewById(R.id.beamtilt_BeamTilt)).getText().toString();
                String stringCable = ((EditText) requireView().findViewById(R.id.cablevelocity_BeamTilt)).getText().toString();

                // Hides the soft keyboard, as the Done key would, before any result or error
                // dialog appears.
                distanza.onEditorAction(EditorInfo.IME_ACTION_DONE);

                // If any field holds no digit (empty, or only a sign or a point), the result is
                // cleared and nothing is parsed.
                if ((!stringdistanza.matches(".*\\d.*")) | (!stringangle.matches(".*\\d.*")) | (!stringCable.matches(".*\\d.*"))) {
                    tvbt.setText("");
                } else {
                    double D = Double.parseDouble(stringdistanza);
                    double ang = Double.parseDouble(stringangle);
                    double cable = Double.parseDouble(stringCable);

                    // The checks run in order: a factor above 1 is rejected first, then an angle
                    // above 90 degrees. Each error only shows a dialog and leaves the previous
                    // result text in place, while missing input clears it.
                    if (cable > 1) {

                        AlertDialog.Builder builderC = new AlertDialog.Builder(getContext());
                        builderC.setMessage(R.string.error_BeamTilt_cable);
                        builderC.setTitle(R.string.error);
                        builderC.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterfaceC, int iC) {
                            }
                        });

                        builderC.show();

                    } else {
                        // Angles up to and including 90 pass this test. Negative angles and
                        // negative factors are not checked.
                        if (ang > 90){

                            AlertDialog.Builder builderA = new AlertDialog.Builder(getContext());
                            builderA.setMessage(R.string.error_BeamTilt_angle);
                            builderA.setTitle(R.string.error);
                            builderA.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterfaceA, int iA) {
                                }
                            });

                            builderA.show();


                        } else {


                            // The angle is converted from degrees to radians before tan. For
                            // example, distance 1, angle 30 and factor 1 give 1000 × 0.57735 ≈
                            // 577.35.
                            double val = 1000 * D * Math.tan((ang * Math.PI) / 180) * cable;

                            //Decimal format
                            DecimalFormat scientificBT = new DecimalFormat("#.##############");
                            // The 14-decimal pattern is only the trial format for notazione, which
                            // replaces it. The trial string for 577.35… is longer than ten
                            // characters, so that result is shown in scientific notation.
                            notazione(scientificBT, val);
                            DecimalFormatSymbols symbolsBT = new DecimalFormatSymbols();
                            symbolsBT.setDecimalSeparator('.');
                            scientificBT.setDecimalFormatSymbols(symbolsBT);
                            // The trial format inside notazione used DecimalFormat's default
                            // half-even rounding; only the final output rounds half up.
                            scientificBT.setRoundingMode(RoundingMode.HALF_UP);

                            String increaseFormat = scientificBT.format(val);
                            tvbt.setText(increaseFormat);
                        }
                    }
                }
            }
        });

        // Clears all three inputs and the result, which puts the screen back in its starting
        // state.
        view.findViewById(R.id.reset_BeamTilt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText setD = requireView().findViewById(R.id.verticaldistance_BeamTilt);
                EditText setA = requireView().findViewById(R.id.beamtilt_BeamTilt);
                EditText setCable = requireView().findViewById(R.id.cablevelocity_BeamTilt);
                TextView tvbt = requireView().findViewById(R.id.increase_BeamTilt);
                setD.setText("");
                setA.setText("");
                setCable.setText("");
                tvbt.setText("");
            }
        });


        // Built like the error dialogs, but with a custom view from the beam tilt help layout. The
        // empty Ok handler still closes the dialog.
        view.findViewById(R.id.help_BeamTilt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderBT = new AlertDialog.Builder(getContext());

                builderBT.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK button pressed
                    }
                });
                AlertDialog dialogBT = builderBT.create();
                LayoutInflater inflaterBT = getLayoutInflater();
                // Inflated without a parent because setView attaches it to the dialog.
                View viewBT = inflaterBT.inflate(R.layout.help_beamtilt, null);
                dialogBT.setView(viewBT);
                String titleBT = getString(R.string.BeamTilt);
                dialogBT.setTitle(titleBT);

                dialogBT.show();

            }
        });
    }
}
