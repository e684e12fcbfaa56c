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

/**
 * Free-space path loss screen: frequency in MHz and distance in km go in, loss in dB comes out.
 */
public class PathLossFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the fragment for path loss
        getActivity().setTitle(R.string.PathLoss);
        return inflater.inflate(R.layout.fragment_pathloss, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.run_PathLoss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // creating needed views
                TextView path_Loss_View = requireView().findViewById(R.id.loss_PathLoss);
                EditText path_Loss_Freq = requireView().findViewById(R.id.frequency_PathLoss);
                String f_string = path_Loss_Freq.getText().toString();
                EditText path_Loss_Distance = requireView().findViewById(R.id.distance_PathLoss);
                String d_string = path_Loss_Distance.getText().toString();
                path_Loss_Freq.clearFocus();
                path_Loss_Distance.clearFocus();
                // closes the keyboard so field is not hidden
                path_Loss_Distance.onEditorAction(EditorInfo.IME_ACTION_DONE);
                // A field with no digit (empty, or only a sign or a point) counts as blank. Both
                // must be filled, otherwise any earlier result is cleared.
                if (!f_string.matches(".*\\d.*") | !d_string.matches(".*\\d.*")) {
                    // clears the output if any field is not completed
                    path_Loss_View.setText("");
                }
                else {
                    // computes FSPL
                    double f = Double.parseDouble(f_string);  // freq in MHz
                    // The distance text is read again here and matches d_string. 32.45 is the
                    // free-space constant for MHz and km, so 2400 MHz over 1 km gives 67.604 + 0 +
                    // 32.45 ≈ 100.054 dB. A zero input gives -∞ and a negative one NaN from log10.
                    double d = Double.parseDouble(path_Loss_Distance.getText().toString());  // distance in km
                    // calculates FSPL from Friis transmission formula
                    double loss = 20 * Math.log10(f) + 20 * Math.log10(d) + 32.45;
                    // displays the loss with up to three decimals.
                    DecimalFormat rounding = new DecimalFormat("#.###");
                    DecimalFormatSymbols instance = new DecimalFormatSymbols();
                    // ensures that a decimal point and not another character is used
                    instance.setDecimalSeparator('.');
                    rounding.setDecimalFormatSymbols(instance);
                    // Without this call DecimalFormat rounds ties to even. The pattern shows at
                    // most three decimals and drops trailing zeros.
                    rounding.setRoundingMode(RoundingMode.HALF_UP);
                    String output = rounding.format(loss);
                    path_Loss_View.setText(output);
                }
            }
        });
        // Clears both inputs and the result together.
        view.findViewById(R.id.reset_PathLoss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // assigning needed fields to varibles
                EditText pathLossFreqText = requireView().findViewById(R.id.frequency_PathLoss);
                EditText pathLossDistance = requireView().findViewById(R.id.distance_PathLoss);
                TextView pathLossText = requireView().findViewById(R.id.loss_PathLoss);
                // resetting fields back to ""
                pathLossFreqText.setText("");
                pathLossDistance.setText("");
                pathLossText.setText("");
            }
        });
        // The Ok listener is empty because AlertDialog buttons dismiss the dialog themselves.
        view.findViewById(R.id.help_PathLoss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // opening an alert dialog with a helper blurb
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.help_PathLoss);
                builder.setTitle(R.string.PathLoss);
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
