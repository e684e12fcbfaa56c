/*
 * Converts one distance, typed with a unit picked in a spinner, into ten units at once: km, m, cm,
 * mm, µm, nm, miles, yards, feet and inches. onCreateView sets the screen title and inflates the
 * layout. onViewCreated attaches two click handlers. One reads the field and spinner, converts,
 * and writes every result after notazione picks its notation. The other empties the results and
 * the field. Views are looked up afresh on each click, so nothing is held between clicks.
 */
package com.jalvanex.rfcalculator;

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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ConvDistanceFragment extends Fragment {

    /**
     * Chooses the display pattern for one value by first formatting it with whatever pattern the
     * format already holds. If that text is longer than 10 characters, the format switches to
     * scientific notation with up to six fraction digits; otherwise it uses plain notation with up
     * to eight. With the caller's 14-digit pattern, 1e9 prints as 1000000000 (10 characters) and
     * stays plain, while 1e12 prints as 13 characters and turns scientific. The format is changed
     * in place.
     */
    void notazione (DecimalFormat elemento, double dato){
        String nota = elemento.format(dato);
        if (nota.length() > 10) {
            elemento.applyPattern("#.######E0");}
        else {
            elemento.applyPattern("#.########");
        }
        // Forces '.' as the decimal separator on top of the default locale's symbols, so the
        // caller's later format call shows a point even where the locale uses a comma; the length
        // test above ran before this, with the format's earlier symbols.
        DecimalFormatSymbols simbolo = new DecimalFormatSymbols();
        simbolo.setDecimalSeparator('.');
        elemento.setDecimalFormatSymbols(simbolo);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Sets the hosting activity's title to the distance-units string each time this view is
        // created.
        getActivity().setTitle(R.string.UnitsDistance);
        return inflater.inflate(R.layout.fragment_conv_distance, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Convert handler: the spinner's selected item text decides which unit the typed number is
        // in, and every view is fetched from requireView() on each click.
        view.findViewById(R.id.run_ConvDistance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView distancekm = requireView().findViewById(R.id.distancekm_ConvDistance);
                TextView distancem = requireView().findViewById(R.id.distancem_ConvDistance);
                TextView distancecm = requireView().findViewById(R.id.distancecm_ConvDistance);
                TextView distancemm = requireView().findViewById(R.id.distancemm_ConvDistance);
                TextView distanceum = requireView().findViewById(R.id.distanceum_ConvDistance);
                TextView distancenm = requireView().findViewById(R.id.distancenm_ConvDistance);
                TextView distancemi = requireView().findViewById(R.id.distancemi_ConvDistance);
                TextView distanceyd = requireView().findViewById(R.id.distanceyd_ConvDistance);
                TextView distanceft = requireView().findViewById(R.id.distanceft_ConvDistance);
                TextView distancein = requireView().findViewById(R.id.distancein_ConvDistance);

                EditText distanceinput = requireView().findViewById(R.id.distanceinput_ConvDistance);
                String inputText = distanceinput.getText().toString();
                Spinner distanceunit = requireView().findViewById(R.id.distanceunit_ConvDistance);
                // This text is compared below with literal unit labels, so a conversion only
                // happens when the selected entry reads exactly km, m, cm, mm, nm, µm, mi, yd, ft
                // or in.
                String unitText = distanceunit.getSelectedItem().toString();

                // Focus is dropped and the Done editor action is delivered to the field, as if the
                // keyboard's Done key were pressed, before any result is written.
                distanceinput.clearFocus();
                distanceinput.onEditorAction(EditorInfo.IME_ACTION_DONE);

                // All ten start at 0; each unit case assigns every one of them, so a 0 survives
                // only when the unit text falls to default.
                double km = 0;
                double m = 0;
                double cm = 0;
                double mm = 0;
                double nm = 0;
                double um = 0;
                double mi = 0;
                double yd = 0;
                double ft = 0;
                double in = 0;

                // A field with no digit (empty, or only a sign or a point) clears every output
                // instead of converting. Other text is passed to Double.parseDouble as it is.
                if (!inputText.matches(".*\\d.*")) {
                    distancekm.setText("");
                    distancem.setText("");
                    distancecm.setText("");
                    distancemm.setText("");
                    distanceum.setText("");
                    distancenm.setText("");
                    distancemi.setText("");
                    distanceyd.setText("");
                    distanceft.setText("");
                    distancein.setText("");
                } else {
                    // km holds the input value until the selected unit is known
                    km = Double.parseDouble(distanceinput.getText().toString());
                    // Each case goes through metres: the input unit becomes m, km follows as
                    // m/1000, the other metric units scale from m or mm, and the imperial ones
                    // other than the input come from miles, with mi = km × 0.621371 and 1 mi =
                    // 1760 yd = 5280 ft = 63360 in.
                    switch (unitText) {
                        // Example: 2 km gives m = 2000, cm = 200000, mm = 2000000, mi = 1.242742
                        // and yd = 2187.22592.
                        case "km":
                            m   = km*1000;
                            cm  = m*100;
                            mm  = m*1000;
                            um  = mm*1000;
                            nm  = um*1000;
                            mi  = km*0.621371;
                            yd  = mi*1760;
                            ft  = mi*5280;
                            in  = mi*63360;
                            break;

                        case "m":
                            m   = km;
                            km  = m/1000;
                            cm  = m*100;
                            mm  = m*1000;
                            um  = mm*1000;
                            nm  = um*1000;
                            mi  = km*0.621371;
                            yd  = mi*1760;
                            ft  = mi*5280;
                            in  = mi*63360;
                            break;

                        case "cm":
                            cm  = km;
                            m   = cm/100;
                            km  = m/1000;
                            mm  = m*1000;
                            um  = mm*1000;
                            nm  = um*1000;
                            mi  = km*0.621371;
                            yd  = mi*1760;
                            ft  = mi*5280;
                            in  = mi*63360;
                            break;

                        case "mm":
                            mm  = km;
                            m   = mm/1000;
                            km  = m/1000;
                            cm  = m*100;
                            um  = mm*1000;
                            nm  = um*1000;
                            mi  = km*0.621371;
                            yd  = mi*1760;
                            ft  = mi*5280;
                            in  = mi*63360;
                            break;

                        // Nanometres reach metres by dividing by 1e9, so 500 nm gives m = 5e-7, km
                        // = 5e-10, mm = 5e-4 and µm = 0.5.
                        case "nm":
                            nm  = km;
                            m   = nm/1000000000;
                            km  = m/1000;
                            cm  = m*100;
                            mm  = m*1000;
                            um  = mm*1000;
                            mi  = km*0.621371;
                            yd  = mi*1760;
                            ft  = mi*5280;
                            in  = mi*63360;
                            break;

                        // The case label is the micro sign followed by m, so the spinner entry
                        // must use that same character for this branch to run.
                        case "\u00b5m":
                            um  = km;
                            m   = um/1000000;
                            km  = m/1000;
                            cm  = m*100;
                            mm  = m*1000;
                            nm  = um*1000;
                            mi  = km*0.621371;
                            yd  = mi*1760;
                            ft  = mi*5280;
                            in  = mi*63360;
                            break;

                        // Miles are the one input that reaches metres with 1609.34 m per mile; 1
                        // mi gives m = 1609.34, km = 1.60934 and exactly 1760 yd, 5280 ft and
                        // 63360 in.
                        case "mi":
                            mi  = km;
                            m   = mi*1609.34;
                            km  = m/1000;
                            cm  = m*100;
                            mm  = m*1000;
                            um  = mm*1000;
                            nm  = um*1000;
                            yd  = mi*1760;
                            ft  = mi*5280;
                            in  = mi*63360;
                            break;

                        case "yd":
                            yd  = km;
                            // 0.9144 m per yard: 3 yd gives m = 2.7432 and km = 0.0027432.
                            m   = yd*0.9144;
                            km  = m/1000;
                            cm  = m*100;
                            mm  = m*1000;
                            um  = mm*1000;
                            nm  = um*1000;
                            mi  = km*0.621371;
                            in  = mi*63360;
                            ft  = mi*5280;
                            break;

                        case "ft":
                            ft  = km;
                            // 0.3048 m per foot: 10 ft gives m = 3.048, cm = 304.8 and mm = 3048.
                            m   = ft*0.3048;
                            km  = m/1000;
                            cm  = m*100;
                            mm  = m*1000;
                            um  = mm*1000;
                            nm  = um*1000;
                            mi  = km*0.621371;
                            yd  = mi*1760;
                            in  = mi*63360;
                            break;

                        case "in":
                            in  = km;
                            // 0.0254 m per inch: 12 in gives m = 0.3048.
                            m   = in*0.0254;
                            km  = m/1000;
                            cm  = m*100;
                            mm  = m*1000;
                            um  = mm*1000;
                            nm  = um*1000;
                            mi  = km*0.621371;
                            yd  = mi*1760;
                            ft  = mi*5280;
                            break;

                        // A spinner text matching no case also sets km to 0, so every one of the
                        // ten outputs shows 0.
                        default:
                            km  = 0;
                            break;
                    }

                    // Each output needs its own DecimalFormat because notazione rewrites the
                    // pattern in place; this 14-fraction-digit pattern only feeds notazione's
                    // length test and is replaced before the value is shown.
                    DecimalFormat kmr       = new DecimalFormat("#.##############");
                    DecimalFormat mr        = new DecimalFormat("#.##############");
                    DecimalFormat cmr       = new DecimalFormat("#.##############");
                    DecimalFormat mmr       = new DecimalFormat("#.##############");
                    DecimalFormat umr       = new DecimalFormat("#.##############");
                    DecimalFormat nmr       = new DecimalFormat("#.##############");
                    DecimalFormat mir       = new DecimalFormat("#.##############");
                    DecimalFormat ydr       = new DecimalFormat("#.##############");
                    DecimalFormat ftr       = new DecimalFormat("#.##############");
                    DecimalFormat inr       = new DecimalFormat("#.##############");

                    notazione(kmr,km);
                    notazione(mr,m);
                    notazione(cmr,cm);
                    notazione(mmr,mm);
                    notazione(umr,um);
                    notazione(nmr,nm);
                    notazione(mir,mi);
                    notazione(ydr,yd);
                    notazione(ftr,ft);
                    notazione(inr,in);

                    // Each value is formatted again with the pattern notazione chose for it; for 1
                    // km, metres show 1000, while nanometres (1e12, past the 10-character limit)
                    // show in scientific notation.
                    distancekm.setText(kmr.format(km));
                    distancem.setText(mr.format(m));
                    distancecm.setText(cmr.format(cm));
                    distancemm.setText(mmr.format(mm));
                    distanceum.setText(umr.format(um));
                    distancenm.setText(nmr.format(nm));
                    distancemi.setText(mir.format(mi));
                    distanceyd.setText(ydr.format(yd));
                    distanceft.setText(ftr.format(ft));
                    distancein.setText(inr.format(in));
                }
            }
        });

        // Reset handler: empties all ten results and the input field, leaving the spinner's unit
        // as it was.
        view.findViewById(R.id.reset_ConvDistance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView distancekm = requireView().findViewById(R.id.distancekm_ConvDistance);
                TextView distancem = requireView().findViewById(R.id.distancem_ConvDistance);
                TextView distancecm = requireView().findViewById(R.id.distancecm_ConvDistance);
                TextView distancemm = requireView().findViewById(R.id.distancemm_ConvDistance);
                TextView distanceum = requireView().findViewById(R.id.distanceum_ConvDistance);
                TextView distancenm = requireView().findViewById(R.id.distancenm_ConvDistance);
                TextView distancemi = requireView().findViewById(R.id.distancemi_ConvDistance);
                TextView distanceyd = requireView().findViewById(R.id.distanceyd_ConvDistance);
                TextView distanceft = requireView().findViewById(R.id.distanceft_ConvDistance);
                TextView distancein = requireView().findViewById(R.id.distancein_ConvDistance);

                EditText distanceinput = requireView().findViewById(R.id.distanceinput_ConvDistance);

                distancekm.setText("");
                distancem.setText("");
                distancecm.setText("");
                distancemm.setText("");
                distanceum.setText("");
                distancenm.setText("");
                distancemi.setText("");
                distanceyd.setText("");
                distanceft.setText("");
                distancein.setText("");
                distanceinput.setText("");
            }
        });
    }
}
