/*
 * Converts between frequency and free-space wavelength with c = 299792458 m/s, in whichever
 * direction a spinner selects. Choosing a spinner item relabels the input unit as Hz or m. The run
 * handler reads the field and the spinner, computes the other quantity as c divided by the input,
 * and writes both values after notazione picks plain or scientific notation for each. The reset
 * handler empties the two results and the field.
 */
package com.jalvanex.rfcalculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ConvFrequencyWaveFragment extends Fragment {


    /**
     * Plain output here keeps at most six fraction digits; the length test uses the caller's
     * three-digit pattern, so 2.99792458 is tested as 2.998 and then shown as 2.997925.
     */
    void notazione (DecimalFormat elemento, double dato){
        String nota = elemento.format(dato);
        if (nota.length() > 10) {
            elemento.applyPattern("#.######E0");}
        else {
            elemento.applyPattern("#.######");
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
        getActivity().setTitle(R.string.FreqWaveConv);
        return inflater.inflate(R.layout.fragment_conv_frequency_wave, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Spinner inputtype   = requireView().findViewById(R.id.inputtype_ConvFrequencyWave);
        // The item text, not its position, picks the unit label: exactly FREQUENCY shows Hz, and
        // any other item shows m.
        inputtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String type = parent.getItemAtPosition(pos).toString();
                TextView unit = requireView().findViewById(R.id.textView1unit_ConvFrequencyWave);
                // Define action on spinner item selection
                if (type.equals("FREQUENCY")) {
                    unit.setText(R.string.Hz);
                } else {
                    unit.setText(R.string.m);
                }
            }

            // Required method if no item is selected
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Input Frequency  Output Wavelength or   Input Wavelength  Output Frequency
        view.findViewById(R.id.run_ConvFrequencyWave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView frequency = requireView().findViewById(R.id.frequency_ConvFrequencyWave);
                TextView wavelength = requireView().findViewById(R.id.wavelength_ConvFrequencyWave);

                EditText input = requireView().findViewById(R.id.input_ConvFrequencyWave);
                String inputText = input.getText().toString();
                Spinner typeSpinner = requireView().findViewById(R.id.inputtype_ConvFrequencyWave);
                // Compared with FREQUENCY and WAVELENGTH below; any other text skips both
                // branches, so both outputs show 0.
                String typeText = typeSpinner.getSelectedItem().toString();

                input.clearFocus();
                input.onEditorAction(EditorInfo.IME_ACTION_DONE);
                double frequenza = 0;
                double lunghezza = 0;

                // A field with no digit (empty, or only a sign or a point) clears both outputs.
                if (!inputText.matches(".*\\d.*")) {
                    frequency.setText("");
                    wavelength.setText("");
                } else {
                    // Input Frequency, Output Wavelength
                    if (typeText.equals("FREQUENCY")){
                        frequenza    = Double.parseDouble(input.getText().toString());
                        // Example: 100000000 Hz gives 299792458 / 1e8 = 2.99792458 m; an input of
                        // 0 divides to Infinity in double arithmetic rather than throwing.
                        lunghezza    = 299792458/frequenza;
                    } else if (typeText.equals("WAVELENGTH")) {// Input Wavelength, Output Frequency
                        lunghezza    = Double.parseDouble(input.getText().toString());
                        // Example: 2 m gives 149896229 Hz, nine characters, so it stays in plain
                        // notation.
                        frequenza    = 299792458/lunghezza;
                    }

                    // Separate formats are needed because notazione changes each one's pattern in
                    // place.
                    DecimalFormat frequenzar = new DecimalFormat("#.###");
                    DecimalFormat lunghezzar = new DecimalFormat("#.###");

                    notazione(frequenzar,frequenza);
                    notazione(lunghezzar,lunghezza);

                    frequency.setText(frequenzar.format(frequenza));
                    wavelength.setText(lunghezzar.format(lunghezza));
                }
            }

        });

        // Reset handler: clears only the two results and the input text; the spinner's choice and
        // the unit label stay as they were.
        view.findViewById(R.id.reset_ConvFrequencyWave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView frequency = requireView().findViewById(R.id.frequency_ConvFrequencyWave);
                TextView wavelength = requireView().findViewById(R.id.wavelength_ConvFrequencyWave);

                EditText input = requireView().findViewById(R.id.input_ConvFrequencyWave);

                frequency.setText("");
                wavelength.setText("");
                input.setText("");
            }

        });

    }
}
