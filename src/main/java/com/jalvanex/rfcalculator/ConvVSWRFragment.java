package com.jalvanex.rfcalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Converts between reflection coefficient, return loss in dB and VSWR. Each branch fills all three
 * values from the selected input type.
 */
public class ConvVSWRFragment extends Fragment {


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        getActivity().setTitle(R.string.UnitsVSWR);  // changes the fragment title

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_conv_vswr, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Shows the dB unit label when spinner > return loss
        Spinner inputtype = requireView().findViewById(R.id.inputtype_ConvVSWR);
        inputtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                TextView unittv1 = requireView().findViewById(R.id.textView1unit_ConvVSWR);
                // Must equal the spinner text exactly, the same string as the RETURN LOSS case
                // below. Only that input type carries a dB unit label.
                if (selectedItem.equals("RETURN LOSS")) {
                    unittv1.setText(R.string.dB);
                } else {
                    unittv1.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });



//Units converter
        view.findViewById(R.id.run_ConvVSWR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView VSWR = requireView().findViewById(R.id.vswr_ConvVSWR);
                TextView ReturnLoss = requireView().findViewById(R.id.returnloss_ConvVSWR);
                TextView ReflectionCoeff = requireView().findViewById(R.id.reflectioncoeff_ConvVSWR);
                EditText vswrinput = requireView().findViewById(R.id.input_ConvVSWR);
                String vswr_input = vswrinput.getText().toString();         //reading from input field
                Spinner vswrtype = requireView().findViewById(R.id.inputtype_ConvVSWR);
                // The text must equal one of the three case labels; otherwise all outputs stay at
                // their initial 0.
                String vswr_type = vswrtype.getSelectedItem().toString();      //selecting which mode
                vswrinput.clearFocus(); //hide keyboard after click
                vswrinput.onEditorAction(EditorInfo.IME_ACTION_DONE); //hide keyboard after click
                if (!vswr_input.matches(".*\\d.*")) //check for a field with no digit, empty or only a sign or a point
                {
                    VSWR.setText("");ReturnLoss.setText(""); ReflectionCoeff.setText("");
                } else {
                    double VSWRin = Double.parseDouble(vswrinput.getText().toString()); //read from input field

                    double vswr = 0, returnloss = 0, reflectioncoeff_ = 0; //initializing output variables
                    switch (vswr_type) {

                        case ("REFLECTION COEFF."): { //reading from input fields
                            // The only bound checked is the upper one. At 1 the VSWR denominator
                            // is 0 and the result is infinite. At 0 the return loss is -20 *
                            // log10(0), which is +Infinity. For example 0.5 gives VSWR 1.5 / 0.5 =
                            // 3 and a return loss of about 6.021 dB.
                            if (VSWRin <= 1) //error catching in case input is out of domain
                            {
                                vswr = ((1 + VSWRin) / (1 - VSWRin)); //VSWR converson equation
                                returnloss = -20 * Math.log10(VSWRin); //return loss conversion equation
                                reflectioncoeff_ = VSWRin; //reflection coefficient = input
                            } else {
                                AlertDialog.Builder error = new AlertDialog.Builder(getContext());
                                error.setMessage(R.string.error_ReflectionCoeff);
                                error.setTitle(R.string.error);
                                error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                error.show();
                                VSWR.setText(""); ReturnLoss.setText(""); ReflectionCoeff.setText(""); //no result for an input out of domain
                                return;
                            }
                            break;
                        }
                        case ("RETURN LOSS"): { //reading from input fields
                            // No range check in this mode. The coefficient is 10^(-RL/20). For
                            // example 20 dB gives 0.1 and VSWR 1.1 / 0.9, about 1.222. 0 dB gives
                            // a coefficient of 1 and an infinite VSWR.
                            vswr = ((1 + Math.pow(10, -VSWRin / 20)) / (1 - Math.pow(10, -VSWRin / 20))); //VSWR converson equation
                            returnloss = VSWRin; //return loss = input
                            reflectioncoeff_ = Math.pow(10, -VSWRin/20); //reflection coefficient conversion equation
                            break;
                        }
                        case ("VSWR"): {  //reading from input fields
                            // A VSWR of at least 1 keeps the coefficient in [0, 1). Exactly 1
                            // gives a coefficient of 0 and an infinite return loss. For example 2
                            // gives 1/3, about 0.333, and 20 * log10(3), about 9.542 dB.
                            if (VSWRin >= 1) //error catching in case input is out of domain
                            {
                                vswr = VSWRin; //VSWR = input
                                returnloss = -20 * Math.log10((VSWRin - 1) / (VSWRin + 1)); //return loss conversion equation
                                reflectioncoeff_ = (VSWRin - 1) / (VSWRin + 1); //reflection coefficient conversion equation
                            } else {
                                AlertDialog.Builder error = new AlertDialog.Builder(getContext());
                                error.setMessage(R.string.error_VSWR);
                                error.setTitle(R.string.error);
                                error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                error.show();
                                VSWR.setText(""); ReturnLoss.setText(""); ReflectionCoeff.setText(""); //no result for an input out of domain
                                return;
                            }
                            break;
                        }
}
                    // All three outputs round half up to at most 3 decimals, with no switch to
                    // exponent form. For example VSWR 1.0001 gives a coefficient near 0.00005,
                    // which displays as zero.
                    DecimalFormat df1 = new DecimalFormat("#.###"); //decimal policy
                    DecimalFormat df2 = new DecimalFormat("#.###");
                    DecimalFormat df3 = new DecimalFormat("#.###");
                    DecimalFormatSymbols separators_ = new DecimalFormatSymbols();
                    separators_.setDecimalSeparator('.');
                    df1.setDecimalFormatSymbols(separators_); //always put the point, never the comma
                    df2.setDecimalFormatSymbols(separators_);
                    df3.setDecimalFormatSymbols(separators_);
                    df1.setRoundingMode(RoundingMode.HALF_UP); //round half up
                    df2.setRoundingMode(RoundingMode.HALF_UP);
                    df3.setRoundingMode(RoundingMode.HALF_UP);
                    VSWR.setText(df1.format(vswr)); ReturnLoss.setText(df2.format(returnloss)); ReflectionCoeff.setText(df3.format(reflectioncoeff_)); //formatting and display outputs
                }
            }
        });




        //Reset all field on click
        view.findViewById(R.id.reset_ConvVSWR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView vswr = requireView().findViewById(R.id.vswr_ConvVSWR);
                TextView returnloss = requireView().findViewById(R.id.returnloss_ConvVSWR);
                TextView reflectioncoeff_ = requireView().findViewById(R.id.reflectioncoeff_ConvVSWR);
                EditText vswrinput = requireView().findViewById(R.id.input_ConvVSWR);
                vswr.setText("");
                returnloss.setText("");
                reflectioncoeff_.setText("");
                vswrinput.setText("");
            }
        });
    }
}
