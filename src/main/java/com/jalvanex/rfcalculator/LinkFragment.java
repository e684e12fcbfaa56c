/*
 * Computes the received signal level of a point-to-point link with a dish antenna at each end,
 * from frequency, transmit power, two feed losses, two dish diameters and path length.
 * onViewCreated wires calculate, reset and help buttons, and each listener looks up its views
 * through requireView() when pressed. The calculate listener needs all seven fields. It converts
 * power from watts to dBm, derives each dish's gain in dBi from its diameter and the wavelength,
 * subtracts the free-space path loss, and writes the budget sum. The help button inflates a
 * separate layout into an alert dialog.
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

public class LinkFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        this.getActivity().setTitle(R.string.Link);
        return inflater.inflate(R.layout.fragment_link, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.run_Link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView output = requireView().findViewById(R.id.rxsignal_Link);
                EditText freqlink = requireView().findViewById(R.id.frequency_Link);
                String freqStrL = freqlink.getText().toString();
                EditText txpowerlink = requireView().findViewById(R.id.txpower_Link);
                String txpowerStrL = txpowerlink.getText().toString();
                EditText txlossLink = requireView().findViewById(R.id.txloss_Link);
                String txlossStrL = txlossLink.getText().toString();
                EditText txDLink = requireView().findViewById(R.id.txdiam_Link);
                String txDstrL = txDLink.getText().toString();
                EditText distancelink = requireView().findViewById(R.id.pathlength_Link);
                String distanceStrL = distancelink.getText().toString();
                EditText rxDLink = requireView().findViewById(R.id.rxdiam_Link);
                String rxDstrL = rxDLink.getText().toString();
                EditText rxLossLink = requireView().findViewById(R.id.rxloss_Link);
                String rxLstrL = rxLossLink.getText().toString();

                double freqLnk;
                double poweLnk;
                double txLossLnk;
                double txDiamLnk;
                double txGainLnk;
                double distanceLnk;
                double rxDiamLnk;
                double rxGainLnk;
                double rxLossLnk;
                double wavelengthLnk;
                double pathLnk;
                double rxSignalLnk;

                // The keyboard is hidden before validation, so it closes even when the output is
                // then blanked.
                freqlink.onEditorAction(EditorInfo.IME_ACTION_DONE);//hides keyboard
                // Every field is required, and any one with no digit (empty, or only a sign or a
                // point) blanks the output rather than giving a partial result. A single |
                // evaluates every check.
                if (!freqStrL.matches(".*\\d.*") | !txpowerStrL.matches(".*\\d.*") | !txlossStrL.matches(".*\\d.*") | !txDstrL.matches(".*\\d.*") | !distanceStrL.matches(".*\\d.*") | !rxDstrL.matches(".*\\d.*") | !rxLstrL.matches(".*\\d.*")) {
                    output.setText("");
                } else {
                    freqLnk = Double.parseDouble(freqStrL);
                    poweLnk = Double.parseDouble(txpowerStrL);
                    txLossLnk = Double.parseDouble(txlossStrL);
                    txDiamLnk = Double.parseDouble(txDstrL);
                    distanceLnk = Double.parseDouble(distanceStrL);
                    rxDiamLnk = Double.parseDouble(rxDstrL);
                    rxLossLnk = Double.parseDouble(rxLstrL);
                    // Watts times 1000 gives milliwatts, so 1 W becomes 30 dBm and 0.1 W becomes
                    // 20 dBm.
                    poweLnk = (Math.log10(poweLnk * 1000)) * 10;//converts TX power to dBm
                    // With D = 2r, 2.2·π²·r² equals 0.55·(π·D)², so the gain computed below is
                    // 10·log10(0.55·(πD/λ)²), the usual dish gain with 55% efficiency.
                    txDiamLnk = txDiamLnk / 2;//converts the diam to radius for gain calc
                    txGainLnk = 2.2 * Math.pow(Math.PI, 2) * Math.pow(txDiamLnk, 2);//aperture term of the TX antenna gain
                    // 0.3 / f gives the wavelength in metres when f is in GHz, so 10 GHz gives
                    // 0.03 m.
                    wavelengthLnk = 0.3 / freqLnk;
                    txGainLnk = (Math.log10(txGainLnk / Math.pow(wavelengthLnk, 2))) * 10;
                    // This is the free-space path loss with its constant for kilometres and GHz:
                    // 10 km at 10 GHz gives 20 + 20 + 92.5 = 132.5 dB.
                    pathLnk = ((Math.log10(distanceLnk) * 20) + (Math.log10(freqLnk) * 20) + 92.5);
                    // The receive gain uses the same formula, dividing by λ² before taking the
                    // log, so equal diameters give equal transmit and receive gains.
                    rxDiamLnk = rxDiamLnk / 2;
                    rxGainLnk = 2.2 * Math.pow(Math.PI, 2) * Math.pow(rxDiamLnk, 2) / Math.pow(wavelengthLnk, 2);
                    rxGainLnk = (Math.log10(rxGainLnk)) * 10;
                    // Worked example: 10 GHz, 1 W, both dishes 0.6 m, 10 km and 2 dB loss on each
                    // side. Each gain is about 33.367 dBi, so the result is 30 − 2 + 33.367 −
                    // 132.5 + 33.367 − 2 ≈ −39.77 dBm.
                    rxSignalLnk = poweLnk - txLossLnk + txGainLnk - pathLnk + rxGainLnk - rxLossLnk;//link budget equation

                    // The output shows at most three decimals, rounded half up, and uses a '.'
                    // separator whatever the locale.
                    DecimalFormat df = new DecimalFormat("#.###");//formats double as string
                    DecimalFormatSymbols textformat = new DecimalFormatSymbols();//set decimal format for non-US calcs
                    textformat.setDecimalSeparator('.');
                    df.setDecimalFormatSymbols(textformat);
                    df.setRoundingMode(RoundingMode.HALF_UP);
                    output.setText(df.format(rxSignalLnk));//output result
                }

            }
        });

        // Clears all seven inputs and the output. A later calculate with any field still blank
        // leaves the output empty.
        view.findViewById(R.id.reset_Link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText freqcalc = requireView().findViewById(R.id.frequency_Link);
                EditText txpower = requireView().findViewById(R.id.txpower_Link);
                EditText txloss = requireView().findViewById(R.id.txloss_Link);
                EditText txdiam = requireView().findViewById(R.id.txdiam_Link);
                EditText distance = requireView().findViewById(R.id.pathlength_Link);
                EditText rxdiam = requireView().findViewById(R.id.rxdiam_Link);
                EditText rxloss = requireView().findViewById(R.id.rxloss_Link);
                TextView output = requireView().findViewById(R.id.rxsignal_Link);

                freqcalc.setText("");//resets frequency input
                txpower.setText("");//resets tx power input
                txloss.setText("");//resets tx loss input
                txdiam.setText("");//resets tx diam input
                distance.setText("");//resets path length input
                rxdiam.setText("");//resets rx diam input
                rxloss.setText("");//resets rx loss input
                output.setText("");//resets output

            }
        });

        view.findViewById(R.id.help_Link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                dlg.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // The dialog is created first so that setView can be called on the AlertDialog
                // itself rather than on the builder.
                AlertDialog dlg2 = dlg.create();

                LayoutInflater inflater = getLayoutInflater();
                // The parent is null because the dialog supplies its own container when the view
                // is set.
                View alertLayout = inflater.inflate(R.layout.help_link, null);

                dlg2.setView(alertLayout);
                dlg2.setTitle(R.string.Link);
                dlg2.show();
            }
        });

    }
}
