/*
 * Computes ERP and EIRP from a transmit power, a feed loss and an antenna gain entered on one
 * screen, and offers reset and help buttons. onCreateView sets the activity title and inflates the
 * layout. onViewCreated then wires three click listeners, which look up their views through
 * requireView() each time they run, so no view state is kept in fields. The calculate listener
 * converts the power to dBW by the unit spinner, derives both the dBi and dBd forms of the gain,
 * and writes the two sums to their text views. A blank power or gain field clears both outputs
 * instead.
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

public class ERPFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        this.getActivity().setTitle(R.string.ERPcalc);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_erp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each press re-reads every field and both spinners, so a result depends only on what is
        // on screen at that moment, not on earlier presses.
        view.findViewById(R.id.run_ERP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView ERPoutput = requireView().findViewById(R.id.ERP_ERP);
                TextView EIRPoutput = requireView().findViewById(R.id.ERP_EIRP);
                EditText txpower = requireView().findViewById(R.id.txpower_ERP);
                String txpowerStr = txpower.getText().toString();
                String lossStr = ((EditText) requireView().findViewById(R.id.loss_ERP)).getText().toString();
                EditText gain = requireView().findViewById(R.id.gain_ERP);
                String gainStr = gain.getText().toString();
                // The selected item's text is matched against the literal case labels below, so
                // spinner entries must read exactly "dBm", "W", "kW", "mW" or "dBW" (and "dBd" or
                // "dBi" for gain). Any other text falls to a default branch and counts as 0.
                String txpowerunit = ((Spinner) requireView().findViewById(R.id.txpowerunit_ERP)).getSelectedItem().toString();
                String gainunit = ((Spinner) requireView().findViewById(R.id.gainunit_ERP)).getSelectedItem().toString();

                double erp;
                double eirp;
                double txconversion;
                double losses;
                double gaindBi;
                double gaindBd;

                // A blank loss field counts as 0 dB. Power and gain must both be filled for a
                // result. A field with no digit (empty, or only a sign or a point) is blank.
                if (!lossStr.matches(".*\\d.*")) {
                    losses = 0;
                } else {
                    // The loss is subtracted from both sums, so a negative loss raises both
                    // results.
                    losses = Double.parseDouble(lossStr);
                }
                txpower.clearFocus();//resets focus on input so previous input can be updated for output
                txpower.onEditorAction(EditorInfo.IME_ACTION_DONE);//hides keyboard
                // When power is blank, both outputs are cleared and the gain field is never
                // examined.
                if (!txpowerStr.matches(".*\\d.*")) {
                    ERPoutput.setText("");
                    EIRPoutput.setText("");
                } else {
                    txconversion = Double.parseDouble(txpower.getText().toString());//gets user input
                    // Worked conversions: 30 dBm gives 0 dBW, 100 W gives 20 dBW, 2 kW becomes
                    // 2000 W and gives about 33.01 dBW, and 500 mW becomes 0.5 W and gives about
                    // -3.01 dBW.
                    switch (txpowerunit) {//converts input to dBW for processing
                        case "dBm":
                            txconversion = txconversion - 30;
                            break;
                        case "W":
                            // A power of exactly 0 passes this check, and log10(0) returns
                            // negative infinity, which then carries into both sums.
                            if (txconversion >= 0) {
                                txconversion = (Math.log10(txconversion) * 10);
                                break;
                            } else {//this else clause rejects negative power values
                                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                                dlg.setMessage(R.string.error_power);
                                dlg.setTitle(R.string.error);
                                dlg.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                dlg.show();
                                // After the error dialog is queued, the power is taken as 0 dBW
                                // and the calculation goes on. If gain is filled, the outputs show
                                // results for 0 dBW under the dialog.
                                txconversion = 0;
                                break;
                            }
                        case "kW":
                            if (txconversion >= 0) {
                                txconversion = (txconversion * 1000);
                                txconversion = (Math.log10(txconversion) * 10);
                                break;
                            } else {//this else clause rejects negative power values
                                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                                dlg.setMessage(R.string.error_power);
                                dlg.setTitle(R.string.error);
                                dlg.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                dlg.show();
                                txconversion = 0;
                                break;
                            }
                        case "mW":
                            if (txconversion >= 0) {
                                txconversion = (txconversion / 1000);
                                txconversion = (Math.log10(txconversion) * 10);
                                break;
                            } else {//this else clause rejects negative power values
                                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                                dlg.setMessage(R.string.error_power);
                                dlg.setTitle(R.string.error);
                                dlg.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                dlg.show();
                                txconversion = 0;
                                break;
                            }
                        // The input is already in the working unit, so it is left unchanged.
                        case "dBW":
                            break;
                        // An unrecognised unit is treated as 0 dBW rather than raising an error.
                        default:
                            txconversion = 0;
                            break;
                    }
                    DecimalFormat df1 = new DecimalFormat("#.#########");//formats double as string with 9 digits of precision
                    DecimalFormat df2 = new DecimalFormat("#.#########");
                    DecimalFormat df3 = new DecimalFormat("#.#########");
                    DecimalFormat df4 = new DecimalFormat("#.#########");
                    DecimalFormat df5 = new DecimalFormat("#.#########");
                    DecimalFormatSymbols textformat = new DecimalFormatSymbols();//set decimal format for non-US calcs
                    textformat.setDecimalSeparator('.');
                    df1.setDecimalFormatSymbols(textformat);
                    df2.setDecimalFormatSymbols(textformat);
                    df3.setDecimalFormatSymbols(textformat);
                    df4.setDecimalFormatSymbols(textformat);
                    df5.setDecimalFormatSymbols(textformat);
                    df1.setRoundingMode(RoundingMode.HALF_UP);
                    df2.setRoundingMode(RoundingMode.HALF_UP);
                    df3.setRoundingMode(RoundingMode.HALF_UP);
                    df4.setRoundingMode(RoundingMode.HALF_UP);
                    df5.setRoundingMode(RoundingMode.HALF_UP);

                    gain.clearFocus();//resets focus on input so previous input can be updated for output
                    gain.onEditorAction(EditorInfo.IME_ACTION_DONE);//hides keyboard
                    // A blank gain clears both outputs even when power was valid. Any
                    // negative-power dialog has already been shown by this point.
                    if (!gainStr.matches(".*\\d.*")) {
                        ERPoutput.setText("");
                        EIRPoutput.setText("");
                    } else {
                        gaindBi = Double.parseDouble(gain.getText().toString());
                        // gaindBi ends up in dBi and gaindBd in dBd, using 0 dBd =
                        // 2.15 dBi. For example, 10 dBd gives 12.15 dBi, and 10 dBi gives 7.85
                        // dBd.
                        switch (gainunit) {
                            case "dBd":
                                gaindBd = gaindBi;
                                gaindBi = gaindBi + 2.15;
                                break;
                            case "dBi":
                                gaindBd = gaindBi - 2.15;
                                break;
                            // An unrecognised gain unit sets both gains to 0, so ERP and EIRP each
                            // come out as power minus loss.
                            default:
                                gaindBi = 0;
                                gaindBd = 0;
                        }
                        // "#.###" shows at most three decimals and drops trailing zeros, so 8.0
                        // prints as "8". The '.' separator is forced whatever the locale, which
                        // matches the '.' that Double.parseDouble needs on input.
                        DecimalFormat df = new DecimalFormat("#.###");//formats double as string
                        DecimalFormat df2e = new DecimalFormat("#.###");
                        textformat.setDecimalSeparator('.');
                        df.setDecimalFormatSymbols(textformat);
                        df2e.setDecimalFormatSymbols(textformat);
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        df2e.setRoundingMode(RoundingMode.HALF_UP);

                        // Both results are in dBW because the power was converted to dBW, and ERP
                        // is always 2.15 below EIRP. For example, 30 dBm gives 0 dBW; with a loss
                        // of 2 and a gain of 10 dBi (7.85 dBd), ERP is 5.85 and EIRP is 8.
                        erp = txconversion - losses + gaindBd;
                        eirp = txconversion - losses + gaindBi;
                        ERPoutput.setText(df.format(erp));//outputs result
                        EIRPoutput.setText(df2e.format(eirp));//outputs result
                    }

                }

            }
        });
//        clears all inputs and outputs
        view.findViewById(R.id.reset_ERP).setOnClickListener(new View.OnClickListener() {
            // Clears every field. On the next calculate, the blank loss counts as 0 and the blank
            // power clears the outputs.
            @Override
            public void onClick(View view) {
                EditText txpower = requireView().findViewById(R.id.txpower_ERP);
                EditText loss = requireView().findViewById(R.id.loss_ERP);
                EditText gain = requireView().findViewById(R.id.gain_ERP);
                TextView ERPoutput = requireView().findViewById(R.id.ERP_ERP);
                TextView EIRPoutput = requireView().findViewById(R.id.ERP_EIRP);

                txpower.setText("");//resets tx power input
                loss.setText("");//resets loss input
                gain.setText("");//resets gain input
                ERPoutput.setText("");//resets output
                EIRPoutput.setText("");//resets output

            }
        });

        // Shows the help text in a plain message dialog. The Ok listener is empty because pressing
        // an AlertDialog button closes the dialog by itself.
        view.findViewById(R.id.help_ERP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                dlg.setMessage(R.string.help_ERP);
                dlg.setTitle(R.string.ERPcalc);
                dlg.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlg.show();
            }
        });

    }
}
