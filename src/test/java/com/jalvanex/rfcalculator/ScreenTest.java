package com.jalvanex.rfcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity and works its screens as a user does: taps, types, picks, reads. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    MainActivity activity;

    /** Starts the app and taps each of the given titles in turn. */
    void open(int... titles) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (int title : titles) {
            tap(title);
        }
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the values into the fields, in order, then presses the run button. */
    void run(int button, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            type(fields[i], values[i]);
        }
        tap(button);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void pick(int spinner, String item) {
        Spinner s = activity.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(item)) {
                s.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the spinner");
    }

    String title() {
        return activity.getActionBar().getTitle().toString();
    }

    String string(int id) {
        return activity.getString(id);
    }

    /** The messages of the dialogs on screen, which are then closed. */
    List<String> dialogs() {
        List<String> messages = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                messages.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
                d.dismiss();
            }
        }
        return messages;
    }

    /** The title and the texts of the help dialog on screen, and whether it shows a picture. */
    List<String> helpDialog() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        shown.add(String.valueOf(shadowOf(d).getTitle()));
        View view = shadowOf(d).getView();
        collect(view == null ? d.findViewById(android.R.id.message) : view, shown);
        d.dismiss();
        return shown;
    }

    private static void collect(View view, List<String> shown) {
        if (view instanceof TextView) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            shown.add("picture");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
