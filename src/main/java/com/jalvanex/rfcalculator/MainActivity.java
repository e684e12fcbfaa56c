package com.jalvanex.rfcalculator;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The launcher activity. It only hosts the navigation host of activity_main, whose graph starts
 * at the home screen; each screen sets the title shown in the action bar.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
