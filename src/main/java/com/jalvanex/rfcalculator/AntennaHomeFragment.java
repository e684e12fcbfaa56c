/*
 * Shows the antenna calculator menu and sends each tap to a calculator screen. onCreateView sets
 * the activity title and inflates the menu layout. onViewCreated then gives five title views in
 * that layout a click listener that follows its own navigation action. The fragment keeps no
 * state, so all routing depends on the action ids it names in the navigation graph.
 */
package com.jalvanex.rfcalculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public class AntennaHomeFragment extends Fragment
        {
            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // The title is set every time the view is built, so the menu title comes back when
                // the user returns here from a calculator screen.
                getActivity().setTitle(R.string.AntennaCalc);

                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                View view = inflater.inflate(R.layout.fragment_antenna_home, container, false);

            return view;
            }

            public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);

                // Each listener looks up the NavController only when it is clicked. Every action
                // id must start at this fragment's destination in the navigation graph, or
                // navigate fails.
                view.findViewById(R.id.titolo_ArrayGain).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         NavHostFragment.findNavController(AntennaHomeFragment.this).navigate(R.id.action_AntennaHome_to_ArrayGain);
                    }
                });

                view.findViewById(R.id.titolo_BeamTilt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavHostFragment.findNavController(AntennaHomeFragment.this).navigate(R.id.action_AntennaHome_to_BeamTilt);
                    }
                });

                view.findViewById(R.id.titolo_DownTilt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavHostFragment.findNavController(AntennaHomeFragment.this).navigate(R.id.action_AntennaHome_to_DownTilt);
                    }
                });

                view.findViewById(R.id.titolo_Parabolic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavHostFragment.findNavController(AntennaHomeFragment.this).navigate(R.id.action_AntennaHome_to_Parabolic);
                    }
                });

                view.findViewById(R.id.titolo_ERP).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavHostFragment.findNavController(AntennaHomeFragment.this).navigate(R.id.action_AntennaHome_to_ERP);
                    }
                });

            }
        }
