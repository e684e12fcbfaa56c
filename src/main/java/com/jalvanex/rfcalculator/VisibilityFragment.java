/*
 * Computes the line-of-sight clearance above an obstacle on a radio path and the first Fresnel
 * zone radius at that point, from six numbers typed into the fragment's fields. onCreateView sets
 * the activity title and inflates the layout, then onViewCreated wires three buttons. Run reads
 * and parses the fields, checks that the obstacle lies within the path, shows both results to
 * three decimals and raises alert dialogs for problem results. Reset clears every input and
 * output, and help shows an explanatory layout in a dialog. No state is kept between clicks,
 * because each handler looks up its views afresh.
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

public class VisibilityFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title is set each time the view is created, so it matches this screen whenever the
        // fragment is shown again.
        getActivity().setTitle(R.string.Visibility);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_visibility, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.run_Visibility).setOnClickListener(new View.OnClickListener() {

            // Inside this handler the parameter view is the clicked button and shadows the outer
            // one, so requireView() is used to reach the fragment's root layout.
            @Override
            public void onClick(View view) {

                // if fields are not empty, run the code
                TextView textView_visibilidade = requireView().findViewById(R.id.visibility_Visibility);
                TextView textView_fresnel1 = requireView().findViewById(R.id.fresnel1_Visibility);
                String s_Th = ((EditText) requireView().findViewById(R.id.txheight_Visibility)).getText().toString();
                String s_Rh = ((EditText) requireView().findViewById(R.id.rxheight_Visibility)).getText().toString();
                String s_Pl = ((EditText) requireView().findViewById(R.id.pathlength_Visibility)).getText().toString();
                String s_Do = ((EditText) requireView().findViewById(R.id.distanceobst_Visibility)).getText().toString();
                String s_Oh = ((EditText) requireView().findViewById(R.id.obstheight_Visibility)).getText().toString();
                EditText editText_fq = requireView().findViewById(R.id.frequency_Visibility);
                String s_fq = editText_fq.getText().toString();
                // Sends the Done editor action to the frequency field, as if the user had pressed
                // Done on the keyboard.
                editText_fq.onEditorAction(EditorInfo.IME_ACTION_DONE);

                // check if any of the fields are vacant, or hold no digit (only a sign or a point)
                if ((!s_Th.matches(".*\\d.*")) | (!s_Rh.matches(".*\\d.*")) | (!s_Pl.matches(".*\\d.*")) | (!s_Do.matches(".*\\d.*")) | (!s_Oh.matches(".*\\d.*")) | (!s_fq.matches(".*\\d.*"))) {
                    // Blanking both outputs keeps results from an earlier run from standing next
                    // to incomplete inputs.
                    textView_visibilidade.setText("");
                    textView_fresnel1.setText("");
                } else {

                    // cast string to double
                    double Th = Double.parseDouble(s_Th);
                    double Rh = Double.parseDouble(s_Rh);
                    double Pl = Double.parseDouble(s_Pl);
                    double Do = Double.parseDouble(s_Do);
                    double Oh = Double.parseDouble(s_Oh);
                    double fq = Double.parseDouble(s_fq);

                    //check if Distance obstacle is greater than path length
                    if (Do > Pl) {
                        // Rejecting Do > Pl keeps dto from going negative. Do equal to Pl passes
                        // and gives dto 0 and a Fresnel radius of 0. The outputs are left as they
                        // were when this dialog is shown.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setMessage(R.string.error_Visibility);
                        dialog.setTitle(R.string.error);
                        // The empty listener is enough, since pressing an AlertDialog button
                        // dismisses the dialog after the callback runs.
                        dialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        });

                        dialog.show();

                    } else {
                        double dto = Pl - Do; // distance obstacle to RX
                        // The first two terms interpolate the antenna heights at the obstacle's
                        // position, then the Do·dto term and the obstacle height are subtracted.
                        // Example: Th=30, Rh=20, Pl=10, Do=4, Oh=5 gives dto=6, so 18 + 8 − 96/51
                        // − 5 ≈ 19.118.
                        double visibility = Th * (dto / Pl) + Rh * (Do / Pl) - 4 * Do * dto / 51 - Oh; // formula

                        // calculate first Fresnel zone radius
                        double D1 = Do * 1000; // distance from TX to obstacle in mts
                        double D2 = dto * 1000; // distance from RX to obstacle in mts
                        double dpl = Pl * 1000; // pathlength in mts
                        // 0.3/fq is the wavelength in metres when fq is in GHz, and the result is
                        // sqrt(λ·D1·D2/D). Example: fq=6, D1=4000, D2=6000, dpl=10000 gives
                        // sqrt(120)≈10.954.
                        double fresnel = Math.sqrt(0.3 / fq * D1 * D2 / dpl);

                        // 3 decimal case format
                        DecimalFormat format_Fresnel = new DecimalFormat("#.###");
                        // The pattern "#.###" with HALF_UP rounds to at most three decimals and
                        // drops trailing zeros, so 19.11765 shows as "19.118" and 2.5 as "2.5".
                        DecimalFormat format_Visibility = new DecimalFormat("#.###");
                        // force decimal place as ".", not ","
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                        // The symbols start from the default locale, and only the decimal
                        // separator is replaced, so output looks the same in every locale.
                        symbols.setDecimalSeparator('.');
                        format_Fresnel.setDecimalFormatSymbols(symbols);
                        format_Fresnel.setRoundingMode(RoundingMode.HALF_UP);
                        format_Visibility.setDecimalFormatSymbols(symbols);
                        format_Visibility.setRoundingMode(RoundingMode.HALF_UP);


                        // display values on text boxes
                        textView_visibilidade.setText(format_Visibility.format(visibility));
                        textView_fresnel1.setText(format_Fresnel.format(fresnel));


                        // display dialog box if obstacle is out of visibility range
                        if (visibility < 0) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setMessage(R.string.novisibility_Visibility);
                            dialog.setTitle(R.string.Visibility);
                            dialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            });

                            dialog.show();
                        }

                        // display dialog box if Fresnel zone greater than visibility range
                        if (fresnel > visibility) {

                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setMessage(R.string.nofresnel_Visibility);
                            dialog.setTitle(R.string.Visibility);
                            dialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            });

                            dialog.show();
                        }
                    }
                }
            }
        });

        // Clears the six inputs and both outputs but shows no dialog, so results are not
        // recomputed until run is pressed again.
        view.findViewById(R.id.reset_Visibility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // reset all text boxes
                TextView textView_visibilidade = requireView().findViewById(R.id.visibility_Visibility);
                TextView textView_fresnel1 = requireView().findViewById(R.id.fresnel1_Visibility);
                EditText editText_Th = requireView().findViewById(R.id.txheight_Visibility);
                EditText editText_Rh = requireView().findViewById(R.id.rxheight_Visibility);
                EditText editText_Pl = requireView().findViewById(R.id.pathlength_Visibility);
                EditText editText_Do = requireView().findViewById(R.id.distanceobst_Visibility);
                EditText editText_Oh = requireView().findViewById(R.id.obstheight_Visibility);
                EditText editText_fq = requireView().findViewById(R.id.frequency_Visibility);


                textView_visibilidade.setText("");
                textView_fresnel1.setText("");
                editText_Th.setText("");
                editText_Rh.setText("");
                editText_Pl.setText("");
                editText_Do.setText("");
                editText_Oh.setText("");
                editText_fq.setText("");
            }
        });

        view.findViewById(R.id.help_Visibility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is built, and only then is its view set, so the help layout fills the
                // content area under the title.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alert = builder1.create();
                // The layout is inflated with no parent, because the dialog supplies the container
                // when it is shown.
                alert.setView(getLayoutInflater().inflate(R.layout.help_visibility, null));
                alert.setTitle(R.string.Visibility);
                alert.show();

            }
        });
    }
}
