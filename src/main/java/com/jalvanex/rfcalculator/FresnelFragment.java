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

/**
 * Computes a Fresnel zone radius at a chosen point along a path. The point's distance must not
 * exceed the path length.
 */
public class FresnelFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        this.getActivity().setTitle(R.string.Fresnel);
        return inflater.inflate(R.layout.fragment_fresnel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.run_Fresnel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView output1 = requireView().findViewById(R.id.fresnel1_Fresnel);
                String pathLengthStr = ((EditText) requireView().findViewById(R.id.pathlength_Fresnel)).getText().toString();
                String distanceCalcStr = ((EditText) requireView().findViewById(R.id.distancecalc_Fresnel)).getText().toString();
                EditText freq = requireView().findViewById(R.id.frequency_Fresnel);
                String freqStrC = freq.getText().toString();

                double pathLength;
                double distanceCalc;
                double frequencyC;
                double radius1;

                freq.onEditorAction(EditorInfo.IME_ACTION_DONE);//updates input for output and hides keyboard
                // A single | evaluates every matches() call, which gives the same result as ||.
                // Any field with no digit (empty, or only a sign or a point) blanks the output.
                if (!pathLengthStr.matches(".*\\d.*") | !distanceCalcStr.matches(".*\\d.*") | !freqStrC.matches(".*\\d.*")) {
                    output1.setText("");
                } else {
                    pathLength = Double.parseDouble(pathLengthStr);
                    distanceCalc = Double.parseDouble(distanceCalcStr);
                    frequencyC = Double.parseDouble(freqStrC);///gets user input
                    // The point must lie within the path, so that pathLength - distanceCalc under
                    // the square root is never negative. Equal values give a radius of 0 at the
                    // far end.
                    if (distanceCalc <= pathLength) {
                        // Both distances are scaled by 1000 so they match 0.3 / frequencyC, which
                        // is a wavelength in metres when the frequency is in GHz.
                        distanceCalc = distanceCalc * 1000;
                        pathLength = pathLength * 1000;
                        // sqrt(wavelength * d1 * d2 / D). For a 10 path with the point at 5 and
                        // frequency 3: the wavelength is 0.1, the inner term is 0.1 * 5000 * 5000 /
                        // 10000 = 250, and the output is sqrt(250), "15.811".
                        radius1 = Math.sqrt((0.3 / frequencyC) * (distanceCalc) * (pathLength - distanceCalc) / (pathLength));//radius calculation
                        DecimalFormat df = new DecimalFormat("#.###");//formats double as string
                        DecimalFormatSymbols textformat = new DecimalFormatSymbols();//set decimal format for non-US calcs
                        textformat.setDecimalSeparator('.');
                        df.setDecimalFormatSymbols(textformat);
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        output1.setText(df.format(radius1));//outputs radius
                    } else {    //this else clause presents user error for distance from end of path
                        AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                        dlg.setMessage(R.string.error_Fresnel);
                        dlg.setTitle(R.string.error);
                        dlg.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dlg.show();
                    }
                }

            }
        });
//        clears all inputs and the output
        view.findViewById(R.id.reset_Fresnel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView output1 = requireView().findViewById(R.id.fresnel1_Fresnel);
                EditText pathlength = requireView().findViewById(R.id.pathlength_Fresnel);
                EditText distancecalc = requireView().findViewById(R.id.distancecalc_Fresnel);
                EditText frequency = requireView().findViewById(R.id.frequency_Fresnel);

                output1.setText("");//resets output
                pathlength.setText("");//resets path length input
                distancecalc.setText("");//resets distance input
                frequency.setText("");//resets frequency input

            }
        });

        view.findViewById(R.id.help_Fresnel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                dlg.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // The custom help layout is set on the created dialog rather than on the builder.
                // The view and title are applied before show().
                AlertDialog dlg2 = dlg.create();

                LayoutInflater inflater = getLayoutInflater();
                // The root is null because the dialog supplies the parent for the inflated layout.
                View alertLayout = inflater.inflate(R.layout.help_fresnel, null);

                dlg2.setView(alertLayout);
                dlg2.setTitle(R.string.Fresnel);
                dlg2.show();
            }
        });

    }
}
