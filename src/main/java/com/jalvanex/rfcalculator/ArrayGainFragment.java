/*
 * Computes the gain of an antenna array from the gain of one element, the total element count and
 * the bay count, and shows it with at most three decimals. onViewCreated wires three buttons. The
 * run button reads and checks the three text fields, applies the formula and writes the result
 * into the output view. The reset button empties all four views, and the help button opens a
 * dialog built from a help layout. Views are looked up through requireView on every click, so no
 * view reference is kept between clicks.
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

public class ArrayGainFragment extends Fragment {
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        getActivity().setTitle(R.string.ArrayGain);
        return inflater.inflate(R.layout.fragment_arraygain, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.run_ArrayGain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView tvas = requireView().findViewById(R.id.arraygain_ArrayGain);
                EditText setGain = requireView().findViewById(R.id.gainsingle_ArrayGain);
                String stringgainsingle = setGain.getText().toString();
                String stringtotnumber = ((EditText) requireView().findViewById(R.id.totnumber_ArrayGain)).getText().toString();
                String stringtotbay = ((EditText) requireView().findViewById(R.id.totbay_ArrayGain)).getText().toString();

                // Sends the Done action to the gain field, which hides the soft keyboard when it
                // is active for that field, as the keyboard's Done key would.
                setGain.onEditorAction(EditorInfo.IME_ACTION_DONE);

                // If any field holds no digit (empty, or only a sign or a point), the result is
                // cleared and nothing is parsed. The non-short-circuit | evaluates all three
                // tests, which changes nothing because matches has no side effects.
                if ((!stringgainsingle.matches(".*\\d.*")) | (!stringtotnumber.matches(".*\\d.*")) | (!stringtotbay.matches(".*\\d.*"))) {
                    tvas.setText("");
                } else {
                    // All three values are parsed as doubles, so fractional counts are accepted
                    // and used as they are in the logarithms.
                    double gainsingle = Double.parseDouble(stringgainsingle);
                    double totnumber = Double.parseDouble(stringtotnumber);
                    double totbay = Double.parseDouble(stringtotbay);
                    double arraygain;

                    // A bay count above the element count is rejected; equal counts are allowed.
                    if (totbay <= totnumber) {
                        // In decibels this is the element gain plus 10·log10(bays²/elements). For
                        // example, gain 15 with 4 elements and 4 bays gives 15 − 6.0206 + 12.0412
                        // = 21.0206, shown as 21.021.
                        arraygain = gainsingle + 10 * Math.log10(1 / totnumber) + 20 * Math.log10(totbay);
                    } else {
                        // Shows an error with an Ok button that only dismisses it. show does not
                        // block, so the code below still runs while the dialog is open.
                        AlertDialog.Builder bilderAW = new AlertDialog.Builder(getContext());
                        bilderAW.setMessage(R.string.error_ArrayGain);
                        bilderAW.setTitle(R.string.error);
                        bilderAW.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterfaceW, int iW) {
                            }
                        });

                        bilderAW.show();
                        // When the counts are rejected, the output field receives 0, which the
                        // format prints as "0".
                        arraygain=0;

                    }


                    // The #.### pattern prints at most three decimals and drops trailing zeros, so
                    // 21.0206 becomes 21.021 and 9.0 becomes 9.
                    DecimalFormat scientificAW = new DecimalFormat("#.###");
                    DecimalFormatSymbols symbolsAW = new DecimalFormatSymbols();
                    // Forcing the point as the decimal separator keeps the output the same in
                    // locales that normally use a comma.
                    symbolsAW.setDecimalSeparator('.');
                    scientificAW.setDecimalFormatSymbols(symbolsAW);
                    scientificAW.setRoundingMode(RoundingMode.HALF_UP);

                    String arraygainFormat = scientificAW.format(arraygain);

                    tvas.setText(arraygainFormat);

                }
            }
        });


        // Clearing everything gives the same empty output that the run button gives for missing
        // input.
        view.findViewById(R.id.reset_ArrayGain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText setGain = requireView().findViewById(R.id.gainsingle_ArrayGain);
                EditText setNumber = requireView().findViewById(R.id.totnumber_ArrayGain);
                EditText setBay = requireView().findViewById(R.id.totbay_ArrayGain);
                TextView tvas = requireView().findViewById(R.id.arraygain_ArrayGain);
                setGain.setText("");
                setNumber.setText("");
                setBay.setText("");
                tvas.setText("");
            }
        });


        // A new dialog is built on each tap. Its Ok handler is empty because an AlertDialog button
        // closes the dialog by default.
        view.findViewById(R.id.help_ArrayGain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderBA = new AlertDialog.Builder(getContext());

                builderBA.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK button pressed
                    }
                });
                AlertDialog dialogBA = builderBA.create();
                LayoutInflater inflaterBA = getLayoutInflater();
                // No parent is passed because the dialog takes the view through setView, so layout
                // parameters on the help layout's root are ignored.
                View viewBA = inflaterBA.inflate(R.layout.help_arraygain, null);
                dialogBA.setView(viewBA);
                String titleBA = getString(R.string.ArrayGain);
                dialogBA.setTitle(titleBA);

                dialogBA.show();

            }
        });
    }
}
