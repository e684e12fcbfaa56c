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
 * Computes the antenna tilt angle from transmitter height, receiver height and horizontal
 * distance.
 */
public class DownTiltFragment extends Fragment {


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        //changes the fragment title
        getActivity().setTitle(R.string.DownTilt);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_downtilt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        //DownTilt calculation
        view.findViewById(R.id.run_DownTilt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView DownTilt = requireView().findViewById(R.id.angle_DownTilt);
                EditText txheight = requireView().findViewById(R.id.TxHeight_DownTilt);
                String Txheight = txheight.getText().toString(); //read from field & check for empty

                EditText rxheight = requireView().findViewById(R.id.RxHeight_DownTilt);
                String Rxheight = rxheight.getText().toString(); //read from field & check for empty

                EditText distance = requireView().findViewById(R.id.distance_DownTilt);
                String Distance = distance.getText().toString(); //read from field & check for empty

                // Only the distance field is sent DONE to close the keyboard.
                distance.onEditorAction(EditorInfo.IME_ACTION_DONE);  //hide keyboard after click
                // The non-short-circuit | still evaluates all three checks. Any field with no
                // digit (empty, or only a sign or a point) blanks the result instead of parsing.
                if (!Txheight.matches(".*\\d.*") | !Rxheight.matches(".*\\d.*") | !Distance.matches(".*\\d.*")) //check for a field with no digit
                {
                    DownTilt.setText(""); // set output empty
                } else {
                    double txheight_input = Double.parseDouble(txheight.getText().toString()); //read from field
                    double rxheight_input = Double.parseDouble(rxheight.getText().toString()); //read from field
                    double distance_input = Double.parseDouble(distance.getText().toString()); //read from field

                    // Degrees = atan((tx - rx) / distance) * 180 / PI. For example heights 30 and
                    // 0 over a distance of 30 give 45. The result is positive when the transmitter
                    // is higher and negative when it is lower. A distance of 0 makes the ratio
                    // infinite and gives +90 or -90. Equal heights with distance 0 give NaN.
                    double downtilt = Math.atan((txheight_input - rxheight_input)/(distance_input)) * 180 / Math.PI; //Downtilt conversion equation

                    // Shows at most 3 decimals, rounded half up.
                    DecimalFormat df1 = new DecimalFormat("#.###"); //decimal policy
                    DecimalFormatSymbols separators = new DecimalFormatSymbols();
                    separators.setDecimalSeparator('.');
                    df1.setDecimalFormatSymbols(separators); //always put the point, never the comma
                    df1.setRoundingMode(RoundingMode.HALF_UP); //round half up
                    DownTilt.setText(df1.format(downtilt)); //formatting and display outputs
                }
            }
        });



        //Reset all field on click
        view.findViewById(R.id.reset_DownTilt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView DownTilt = requireView().findViewById(R.id.angle_DownTilt);
                EditText txheight = requireView().findViewById(R.id.TxHeight_DownTilt);
                EditText rxheight = requireView().findViewById(R.id.RxHeight_DownTilt);
                EditText distance = requireView().findViewById(R.id.distance_DownTilt);
                txheight.setText("");
                rxheight.setText("");
                distance.setText("");
                DownTilt.setText("");
            }
        });

        //Help dialog box
        view.findViewById(R.id.help_DownTilt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with no parent because the dialog hosts the layout. It is attached
                // after create() and before show().
                View dialogLayout = inflater.inflate(R.layout.help_downtilt, null);
                dialog.setView(dialogLayout);
                dialog.setTitle(R.string.DownTilt);
                dialog.show();
            }
        });
    }
}
