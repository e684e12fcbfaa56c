/*
 * Serves as a menu screen. It sets the activity title, inflates its layout and, once the view
 * exists, attaches a click listener to each of five title views. Each listener asks the navigation
 * controller hosting this fragment to follow an action whose id names its target: path loss,
 * received signal, link, Fresnel or visibility.
 */
package com.jalvanex.rfcalculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public class PropagationHomeFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the fragment for the propagation home
        getActivity().setTitle(R.string.Propagation);
        return inflater.inflate(R.layout.fragment_propagation_home, container, false);
    }


    /**
     * Listeners are attached here because only now is the inflated view passed in to search with
     * findViewById.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.titolo_Loss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PropagationHomeFragment.this is needed because a plain this inside the anonymous
                // listener would be the listener, not the fragment the controller is found from.
                NavHostFragment.findNavController(PropagationHomeFragment.this)
                        .navigate(R.id.action_PropagationHome_to_PathLoss);
            }
        });
        view.findViewById(R.id.titolo_RxSignal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(PropagationHomeFragment.this)
                        .navigate(R.id.action_PropagationHome_to_RxSignal);
            }
        });
        view.findViewById(R.id.titolo_Link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(PropagationHomeFragment.this)
                        .navigate(R.id.action_PropagationHome_to_Link);
            }
        });
        view.findViewById(R.id.titolo_Fresnel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(PropagationHomeFragment.this)
                        .navigate(R.id.action_PropagationHome_to_Fresnel);
            }
        });
        view.findViewById(R.id.titolo_Visibility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(PropagationHomeFragment.this)
                        .navigate(R.id.action_PropagationHome_to_Visibility);
            }
        });
    }
}
