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
 * Received-signal screen. From transmit power, gains, losses, frequency and path length it shows
 * the level in dBm, dBµV and dBµV/m.
 */
public class RxSignalFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the fragment for the RX power
        getActivity().setTitle(R.string.RxSignal);
        return inflater.inflate(R.layout.fragment_rxsignal, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.run_RxSignal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // creating views for the edittext and output textviews
                TextView RXpowdBm = requireView().findViewById(R.id.rxsignal_dBm_RxSignal);
                TextView RXpowdBuV = requireView().findViewById(R.id.rxsignal_dBuV_RxSignal);
                TextView RXpowdBuVm = requireView().findViewById(R.id.rxsignal_dBuVm_RxSignal);
                EditText rxsignal_freq = requireView().findViewById(R.id.frequency_RxSignal);
                String FreqStringa = rxsignal_freq.getText().toString();
                EditText rxsignal_txpow = requireView().findViewById(R.id.txpower_RxSignal);
                String txpowStringa = rxsignal_txpow.getText().toString();
                EditText rxsignal_txloss = requireView().findViewById(R.id.txloss_RxSignal);
                String txlossStringa = rxsignal_txloss.getText().toString();
                EditText rxsignal_txgain = requireView().findViewById(R.id.txgain_RxSignal);
                String txgainStringa = rxsignal_txgain.getText().toString();
                EditText rxsignal_pathlength = requireView().findViewById(R.id.pathlength_RxSignal);
                String pathlengthStringa = rxsignal_pathlength.getText().toString();
                EditText rxsignal_rxgain = requireView().findViewById(R.id.rxgain_RxSignal);
                String rxgainStringa = rxsignal_rxgain.getText().toString();
                EditText rxsignal_rxloss = requireView().findViewById(R.id.rxloss_RxSignal);
                String rxlossStringa = rxsignal_rxloss.getText().toString();
                // closing the keyboard so the user can see the output
                rxsignal_freq.onEditorAction(EditorInfo.IME_ACTION_DONE);

                // All seven inputs must hold a number; a field with no digit (empty, or only a
                // sign or a point) does not. Otherwise only the three outputs are cleared, and the
                // inputs are left as typed.
                if (!FreqStringa.matches(".*\\d.*") | !txpowStringa.matches(".*\\d.*") | !txlossStringa.matches(".*\\d.*") | !txgainStringa.matches(".*\\d.*") | !pathlengthStringa.matches(".*\\d.*") | !rxgainStringa.matches(".*\\d.*") | !rxlossStringa.matches(".*\\d.*")) {
                    // resets fields to ""
                    RXpowdBm.setText("");
                    RXpowdBuV.setText("");
                    RXpowdBuVm.setText("");
                } else {
                    // computing the RX power
                    double f = Double.parseDouble(FreqStringa);  // freq in MHz
                    // Power is entered in watts. The ×1000 below turns it into milliwatts, so 10
                    // log10 gives dBm (1 W → 30 dBm).
                    double txpow = Double.parseDouble(txpowStringa);  // TX pow in Watt
                    double txloss = Double.parseDouble(txlossStringa);  // TX loss dB
                    double txgain = Double.parseDouble(txgainStringa);  // TX gain dB
                    double d = Double.parseDouble(pathlengthStringa);  // distance km
                    double rxgain = Double.parseDouble(rxgainStringa);  // RX gain dB
                    double rxloss = Double.parseDouble(rxlossStringa);  // RX loss dB
                    // computing the link loss
                    double loss = 20 * Math.log10(f) + 20 * Math.log10(d) + 32.45;
                    // rx power is tx power + tx antenna gain - tx loss + rx antenna gain - rx loss - 20log10(d) - 20log10(f) - 32.45
                    double RXpower = 10 * Math.log10(1000 * txpow) - txloss + txgain - loss + rxgain - rxloss;

                    // Adding 107 converts dBm to dBµV on a 50 Ω load. With 1 W at 300 MHz over 1
                    // km and all gains and losses 0, the loss is 81.992 dB, RXpower is −51.992 dBm
                    // and this gives 55.008 dBµV.
                    double RXpoweruV = RXpower + 107;
                    // computing electric field from Friis formula of continuous wave transmission
                    double g_linear = Math.pow(10, (rxloss + RXpoweruV - (rxgain + 2.2)) / 20);
                    // This is the wavenumber 2π/λ with λ = 300 / f metres for f in MHz; at 300
                    // MHz, λ = 1 m and k ≈ 6.283.
                    double k = 2 * Math.PI / (300 / f);
                    // In dB this equals the value behind g_linear plus 20 log10(k). For the
                    // example above that is 52.808 + 15.964 ≈ 68.772 dBµV/m.
                    double RXpoweruVm = 20 * Math.log10(g_linear * k);

                    // displaying the rx power
                    DecimalFormat rounding_RXdBm = new DecimalFormat("#.###");
                    DecimalFormat rounding_RXdBuV = new DecimalFormat("#.###");
                    DecimalFormat rounding_RXdBuVm = new DecimalFormat("#.###");
                    // forcing a period to be used for decimal, no matter what is local language
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    symbols.setDecimalSeparator('.');
                    rounding_RXdBm.setDecimalFormatSymbols(symbols);
                    rounding_RXdBuV.setDecimalFormatSymbols(symbols);
                    rounding_RXdBuVm.setDecimalFormatSymbols(symbols);
                    // HALF_UP replaces DecimalFormat's default HALF_EVEN for all three outputs.
                    rounding_RXdBm.setRoundingMode(RoundingMode.HALF_UP);
                    rounding_RXdBuV.setRoundingMode(RoundingMode.HALF_UP);
                    rounding_RXdBuVm.setRoundingMode(RoundingMode.HALF_UP);

                    RXpowdBm.setText(rounding_RXdBm.format(RXpower));
                    RXpowdBuV.setText(rounding_RXdBuV.format(RXpoweruV));
                    RXpowdBuVm.setText(rounding_RXdBuVm.format(RXpoweruVm));
                }
            }
        });
        // Clears all seven inputs and the three outputs together.
        view.findViewById(R.id.reset_RxSignal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // assigning the views to edittexts and textviews that need to be reset
                EditText rxsignal_freq = requireView().findViewById(R.id.frequency_RxSignal);
                EditText rxsignal_txpow = requireView().findViewById(R.id.txpower_RxSignal);
                EditText rxsignal_txloss = requireView().findViewById(R.id.txloss_RxSignal);
                EditText rxsignal_txgain = requireView().findViewById(R.id.txgain_RxSignal);
                EditText rxsignal_pathlength = requireView().findViewById(R.id.pathlength_RxSignal);
                EditText rxsignal_rxgain = requireView().findViewById(R.id.rxgain_RxSignal);
                EditText rxsignal_rxloss = requireView().findViewById(R.id.rxloss_RxSignal);
                TextView RXpowdBm = requireView().findViewById(R.id.rxsignal_dBm_RxSignal);
                TextView RXpowdBuV = requireView().findViewById(R.id.rxsignal_dBuV_RxSignal);
                TextView RXpowdBuVm = requireView().findViewById(R.id.rxsignal_dBuVm_RxSignal);
                // resetting them to ""
                rxsignal_freq.setText("");
                rxsignal_txpow.setText("");
                rxsignal_txloss.setText("");
                rxsignal_txgain.setText("");
                rxsignal_pathlength.setText("");
                rxsignal_rxgain.setText("");
                rxsignal_rxloss.setText("");
                RXpowdBm.setText("");
                RXpowdBuV.setText("");
                RXpowdBuVm.setText("");
            }
        });
        view.findViewById(R.id.help_RxSignal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showing an alert dialog predefined layout and ok button activation
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                // do nothing
            }
        });
        AlertDialog dialog = builder.create();
        // The help text comes from a layout rather than a message string, so it is set on the
        // built dialog before show().
        dialog.setView(getLayoutInflater().inflate(R.layout.help_rxsignal, null));
        dialog.setTitle(R.string.RxSignal);
        dialog.show();
    }
});
    }
}
