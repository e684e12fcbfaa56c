/*
 * Converts one power value typed by the user into dBm, dBW, mW, W and kW, and clears all five
 * outputs on request. onCreateView sets the screen title and inflates the layout. onViewCreated
 * then attaches a run handler and a reset handler to that layout. The run handler reads the number
 * and the unit picked in the spinner, then derives watts and dBW. It computes the other units from
 * those and passes each result through notazione before writing it out. A negative linear input
 * opens an error dialog and clears the outputs instead.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ConvPowerFragment extends Fragment {

    //Notation + decimals for different inputs
    void notazione (DecimalFormat x, double y){
        // Chooses the final pattern for x by first formatting y with the pattern x holds now. A
        // result over ten characters switches to scientific notation with up to six mantissa
        // decimals; otherwise plain notation with up to eight decimals is used. Example: 1e-9
        // formatted under "#.##############" gives "0.000000001", which is eleven characters, so
        // it is shown as "1E-9".
        if (x.format(y).length() > 10) {
            x.applyPattern("#.######E0");
        } else {
            x.applyPattern("#.########");
        }
        // The symbols are set again after the pattern is applied, so the point stays the decimal
        // separator whatever the device locale uses.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        x.setDecimalFormatSymbols(symbols);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Runs each time the view is built; getActivity() is used without a null check, so the
        // fragment must be attached at this point.
        getActivity().setTitle(R.string.UnitsPower); // changes the fragment title

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_conv_power, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        //Units converter
        view.findViewById(R.id.run_ConvPower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Views are looked up through requireView() on every click rather than kept in
                // fields, so the handler reads the fragment's current view.
                TextView Power_DBm = requireView().findViewById(R.id.powerdbm_ConvPower);
                TextView Power_DBW = requireView().findViewById(R.id.powerdbw_ConvPower);
                TextView Power_mW = requireView().findViewById(R.id.powermw_ConvPower);
                TextView Power_W = requireView().findViewById(R.id.powerw_ConvPower);
                TextView Power_KW = requireView().findViewById(R.id.powerkw_ConvPower);
                EditText powerinput = requireView().findViewById(R.id.powerinput_ConvPower);
                String Power_input = powerinput.getText().toString(); //check for empty field
                Spinner powerunit = requireView().findViewById(R.id.powerunit_ConvPower);
                // The spinner label text is matched exactly and case-sensitively against the
                // switch labels below.
                String Power_unit = powerunit.getSelectedItem().toString(); //read unit
                powerinput.clearFocus(); //hide keyboard after click
                powerinput.onEditorAction(EditorInfo.IME_ACTION_DONE); //hide keyboard after click
                // A field with no digit (empty, or only a sign or a point) clears every output
                // instead of being parsed.
                if (!Power_input.matches(".*\\d.*")) //set empty fields
                {
                    Power_DBm.setText(""); Power_DBW.setText(""); Power_mW.setText(""); Power_W.setText(""); Power_KW.setText("");
                } else {
                    // The parsed value keeps any sign the user typed. Negative values are valid
                    // for the two dB units, while the three linear units reject them below.
                    double powerin = Double.parseDouble(powerinput.getText().toString()); //parse user input

                    // Outputs start at zero, so a spinner entry that matches no case shows five
                    // zeros.
                    double powerdbm = 0, powerdbw = 0, powermw = 0, powerw = 0, powerkw = 0; //initializing output variables
                    switch (Power_unit) {
                        case ("dBm"): {
                            // dBm and dBW differ by exactly 30 because 1 W is 1000 mW and
                            // 10·log10(1000) = 30. Example: 20 dBm gives -10 dBW, then 0.1 W, 100
                            // mW and 0.0001 kW.
                            powerdbw = powerin - 30; //convert to dBW
                            powerw = Math.pow(10, (powerdbw / 10)); //W = 10 ^ (dBW/10)
                            powermw = powerw * 1000; //mW
                            powerkw = powerw / 1000; //kW
                            powerdbm = powerin; //powerdbm = input
                            break;
                        }
                        case ("dBW"): {
                            powerw = Math.pow(10, (powerin / 10)); //W = 10 ^ (dBW/10)
                            powermw = powerw * 1000; //mW
                            powerkw = powerw / 1000; //kW
                            powerdbw = powerin; //powerdbw = input
                            powerdbm = 30 + powerin; //dBW to dBm
                            break;
                        }
                        case ("W"): {
                            // Zero passes this check. Math.log10(0) is negative infinity, so dBW
                            // and dBm become -Infinity and are printed with the format's infinity
                            // symbol, while the linear outputs show 0.
                            if (powerin >= 0) { //just catching the error
                                powerdbw = Math.log10(powerin) * 10; //convert to dBW
                                powermw = powerin * 1000; //mW
                                powerkw = powerin / 1000; //kW
                                powerw = powerin; //powerw = input
                                powerdbm = 30 + powerdbw; //dBW to dBm
                            } else {
                                // Built with the fragment's context. The Ok listener is empty, so
                                // the button only dismisses the dialog.
                                AlertDialog.Builder error = new AlertDialog.Builder(getContext());
                                error.setMessage(R.string.error_power);
                                error.setTitle(R.string.error);
                                error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                error.show();
                                Power_DBm.setText(""); Power_DBW.setText(""); Power_mW.setText(""); Power_W.setText(""); Power_KW.setText(""); //no result for a negative power
                                // Returning here skips the formatting step, so the cleared outputs
                                // stay blank until the next valid run.
                                return;
                            }
                            break;
                        }
                        case ("mW"): {
                            if (powerin >= 0) { //just catching the error
                                // The input is first brought to watts so that one log10 call
                                // yields dBW. Example: 500 mW becomes 0.5 W, about -3.0103 dBW and
                                // about 26.9897 dBm.
                                powerw = powerin / 1000; //W
                                powerdbw = Math.log10(powerw) * 10; //convert to dBW
                                powerkw = powerw / 1000; //kW
                                powermw = powerin; //powermw = input
                                powerdbm = 30 + powerdbw; //dBW to dBm
                            } else {
                                AlertDialog.Builder error = new AlertDialog.Builder(getContext());
                                error.setMessage(R.string.error_power);
                                error.setTitle(R.string.error);
                                error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                error.show();
                                Power_DBm.setText(""); Power_DBW.setText(""); Power_mW.setText(""); Power_W.setText(""); Power_KW.setText(""); //no result for a negative power
                                return;
                            }
                            break;
                        }
                        case ("kW"): {
                            if (powerin >= 0) { //just catching the error
                                // Example: 2 kW becomes 2000 W, about 33.0103 dBW, about 63.0103
                                // dBm and 2,000,000 mW.
                                powerw = powerin * 1000; //W
                                powerdbw = Math.log10(powerw) * 10; //convert to dBW
                                powermw = powerw * 1000; //mW
                                powerkw = powerin; //powerkw = input
                                powerdbm = 30 + powerdbw;
                            } else {
                                AlertDialog.Builder error = new AlertDialog.Builder(getContext());
                                error.setMessage(R.string.error_power);
                                error.setTitle(R.string.error);
                                error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                error.show();
                                Power_DBm.setText(""); Power_DBW.setText(""); Power_mW.setText(""); Power_W.setText(""); Power_KW.setText(""); //no result for a negative power
                                return;
                            }
                            break;
                        }
                    }
                    // These construction patterns only affect the length test inside notazione;
                    // the pattern used for display is the one notazione applies. Example:
                    // 26.98970004 dBm is measured as "26.9897" under "#.####" but displayed under
                    // "#.########".
                    DecimalFormat df1 = new DecimalFormat("#.####"); //decimal policy
                    DecimalFormat df2 = new DecimalFormat("#.####");
                    DecimalFormat df3 = new DecimalFormat("#.##############");
                    DecimalFormat df4 = new DecimalFormat("#.##############");
                    DecimalFormat df5 = new DecimalFormat("#.##############");
                    DecimalFormatSymbols separators = new DecimalFormatSymbols();
                    separators.setDecimalSeparator('.');
                    df1.setDecimalFormatSymbols(separators); //always put the point, never the comma
                    df2.setDecimalFormatSymbols(separators);
                    df3.setDecimalFormatSymbols(separators);
                    df4.setDecimalFormatSymbols(separators);
                    df5.setDecimalFormatSymbols(separators);
                    // HALF_UP rounds a dropped digit of 5 or more away from zero, instead of
                    // DecimalFormat's default HALF_EVEN.
                    df1.setRoundingMode(RoundingMode.HALF_UP); //round half up
                    df2.setRoundingMode(RoundingMode.HALF_UP);
                    df3.setRoundingMode(RoundingMode.HALF_UP);
                    df4.setRoundingMode(RoundingMode.HALF_UP);
                    df5.setRoundingMode(RoundingMode.HALF_UP);
                    // Each output has its own DecimalFormat because notazione rewrites the pattern
                    // per value. With a shared formatter, one value's choice of notation would
                    // change how the next value is measured.
                    notazione(df1, powerdbm); //exp notation
                    notazione(df2, powerdbw); //exp notation
                    notazione(df3, powermw); //exp notation
                    notazione(df4, powerw); //exp notation
                    notazione(df5, powerkw); //exp notation
                    // Formatting happens only after every notazione call, so each value is printed
                    // with the notation chosen for it.
                    Power_DBm.setText(df1.format(powerdbm)); //formatting and display outputs
                    Power_DBW.setText(df2.format(powerdbw));
                    Power_mW.setText(df3.format(powermw));
                    Power_W.setText(df4.format(powerw));
                    Power_KW.setText(df5.format(powerkw));
                }
            }
        });


        //Reset all field on click
        view.findViewById(R.id.reset_ConvPower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up again on each click, in the same way as the run handler.
                TextView Power_DBm = requireView().findViewById(R.id.powerdbm_ConvPower);
                TextView Power_DBW = requireView().findViewById(R.id.powerdbw_ConvPower);
                TextView Power_mW = requireView().findViewById(R.id.powermw_ConvPower);
                TextView Power_W = requireView().findViewById(R.id.powerw_ConvPower);
                TextView Power_KW = requireView().findViewById(R.id.powerkw_ConvPower);
                EditText powerinput = requireView().findViewById(R.id.powerinput_ConvPower);
                // Reset also clears the input field, unlike the no-digit path of the run handler,
                // which leaves the typed text in place.
                Power_DBm.setText(""); Power_DBW.setText(""); Power_mW.setText(""); Power_W.setText(""); Power_KW.setText(""); powerinput.setText("");
            }
        });
    }
}
