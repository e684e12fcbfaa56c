/*
 * Works out the frequency range of an oscillator from its nominal frequency and a stability in
 * ppm. The run handler needs both fields to hold a digit, computes the deviation and the low and
 * high frequencies, and passes each through notazione before display. The reset handler empties
 * the results and both fields, and the help handler opens a dialog with the explanation text.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ConvPPMFragment extends Fragment {

    /**
     * Plain output keeps up to eight fraction digits here, switching to scientific once the text
     * from the caller's pattern exceeds 10 characters.
     */
    void notazione (DecimalFormat elemento, double dato){
        String nota = elemento.format(dato);
        if (nota.length() > 10) {
            elemento.applyPattern("#.######E0");}
        else {
            elemento.applyPattern("#.########");
        }
        DecimalFormatSymbols simbolo = new DecimalFormatSymbols();
        simbolo.setDecimalSeparator('.');
        elemento.setDecimalFormatSymbols(simbolo);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        getActivity().setTitle(R.string.ppmConv);
        return inflater.inflate(R.layout.fragment_conv_ppm, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.run_PPM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView variation = requireView().findViewById(R.id.variation_PPM);
                TextView minFreq = requireView().findViewById(R.id.minFreq_PPM);
                TextView maxFreq = requireView().findViewById(R.id.maxFreq_PPM);

                EditText oscFreq = requireView().findViewById(R.id.oscFreq_PPM);
                String oscFreqText = oscFreq.getText().toString();

                EditText stability = requireView().findViewById(R.id.stability_PPM);
                String stabilityText = stability.getText().toString();

                // Only the stability field gets the Done editor action, as if its keyboard Done
                // key were pressed; neither field has its focus cleared.
                stability.onEditorAction(EditorInfo.IME_ACTION_DONE);

                double freq = 0;
                double ppm = 0;
                double var = 0;

                // Both fields are required; if either holds no digit (empty, or only a sign or a
                // point), all three results are cleared. The
                // single | evaluates both checks, which gives the same result as || here.
                if (!oscFreqText.matches(".*\\d.*")| !stabilityText.matches(".*\\d.*")) {
                    variation.setText("");
                    minFreq.setText("");
                    maxFreq.setText("");
                } else {
                    freq    = Double.parseDouble(oscFreq.getText().toString());
                    ppm    = Double.parseDouble(stability.getText().toString());
                    // var is freq × ppm / 1000, the deviation in a unit 1000 times smaller than
                    // freq's, and var/1000 brings it back to freq's unit. Example: freq 10 and ppm
                    // 20 give var = 0.2, so the range is 9.9998 to 10.0002.
                    var = freq*ppm/1000;
                    double freq0 = freq - var/1000;
                    double freq1 = freq + var/1000;

                    // These starting patterns only feed notazione's length test; notazione then
                    // sets each pattern anew before the values are shown.
                    DecimalFormat variar = new DecimalFormat("#.########");
                    DecimalFormat freq0r = new DecimalFormat("#.######");
                    DecimalFormat freq1r = new DecimalFormat("#.######");

                    notazione(variar,var);
                    notazione(freq0r,freq0);
                    notazione(freq1r,freq1);

                    variation.setText(variar.format(var));
                    minFreq.setText(freq0r.format(freq0));
                    maxFreq.setText(freq1r.format(freq1));
                }
            }
        });


        // Reset handler: clears all three results and both input fields.
        view.findViewById(R.id.reset_PPM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView variation = requireView().findViewById(R.id.variation_PPM);
                TextView minFreq = requireView().findViewById(R.id.minFreq_PPM);
                TextView maxFreq = requireView().findViewById(R.id.maxFreq_PPM);

                EditText oscFreq = requireView().findViewById(R.id.oscFreq_PPM);

                EditText stability = requireView().findViewById(R.id.stability_PPM);

                variation.setText("");
                minFreq.setText("");
                maxFreq.setText("");
                oscFreq.setText("");
                stability.setText("");
            }
        });


        view.findViewById(R.id.help_PPM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help dialog built from the help_PPM text under the ppm title. The Ok button's
                // listener is empty; an AlertDialog button click dismisses the dialog by itself.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.help_PPM);
                builder.setTitle(R.string.ppmConv);
                builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { }});builder.show();
            }
        });
    }
}
