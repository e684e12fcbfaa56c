/*
 * Units menu screen: it sets the activity title and inflates a layout of five tappable titles.
 * Each title's click handler asks the Navigation component's NavController to follow an action
 * from this screen to one converter: power, VSWR, distance, frequency/wavelength or ppm. The
 * destinations are fixed by the action ids in the navigation graph, so a tap here does no work
 * beyond navigating.
 */
package com.jalvanex.rfcalculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public class ConvHomeFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Each visit resets the activity title to the units string; the converter screens set
        // their own titles when they create their views.
        getActivity().setTitle(R.string.Units);
        return inflater.inflate(R.layout.fragment_conv_home, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.titolo_PowerConv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is found from ConvHomeFragment.this because inside the anonymous
                // listener a plain this would be the listener, not the fragment.
                NavHostFragment.findNavController(ConvHomeFragment.this)
                        .navigate(R.id.action_ConvHome_to_ConvPower);
            }
        });

        view.findViewById(R.id.titolo_VSWRConv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(ConvHomeFragment.this)
                        .navigate(R.id.action_ConvHome_to_ConvVSWR);
            }
        });

        view.findViewById(R.id.titolo_DistanceConv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(ConvHomeFragment.this)
                        .navigate(R.id.action_ConvHome_to_ConvDistance);
            }
        });

        view.findViewById(R.id.titolo_freqwaveConv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(ConvHomeFragment.this)
                        .navigate(R.id.action_ConvHome_to_ConvFrequencyWave);
            }
        });

        view.findViewById(R.id.titolo_ppmConv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(ConvHomeFragment.this)
                        .navigate(R.id.action_ConvHome_to_ConvPPM);
            }
        });
    }
}
