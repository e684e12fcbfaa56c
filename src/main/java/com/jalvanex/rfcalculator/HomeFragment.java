/*
 * Home screen that routes the user to one of three menus. Once the layout is inflated, each title
 * view gets a click listener that fires a navigation action from this destination, so the graph
 * must hold each action with the home screen as its source.
 */
package com.jalvanex.rfcalculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Home screen, the start destination of the navigation graph. Each title view opens one of the
 * three menus through a navigation action.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs each time the view is rebuilt, including on return from a menu. That brings
        // the app name back to the action bar after a menu has replaced it.
        getActivity().setTitle(R.string.app_name);
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.titolo_Antenna).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeFragment.this is needed because inside the listener 'this' is the anonymous
                // listener, not a Fragment.
                NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_Home_to_AntennaHome);
            }
        });

        view.findViewById(R.id.titolo_Propagation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_Home_to_PropagationHome);
            }
        });

        view.findViewById(R.id.titolo_Units).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_Home_to_ConvHome);
            }
        });
    }
}
