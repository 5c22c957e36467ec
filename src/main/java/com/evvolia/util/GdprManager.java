/*
 * Shows a consent dialog on the first start and stores, under one key in private preferences,
 * whether its positive button was pressed; once the key exists, init returns at once.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evvolia.nonogram.R;

/**
 * Asks once, at the first start, whether ads may be personalised, and keeps the answer.
 */
public class GdprManager {
    private static final String PREFS_NAME = "gdpr";
    private static final String KEY_PERSONALIZED = "personalized";

    public void init(Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, 0);
        // Only a stored answer stops the dialog, so if the app closes before a button is pressed
        // it asks again on the next start.
        if (prefs.contains(KEY_PERSONALIZED)) return;

        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit writes before it returns, so the answer is stored by the time the dialog
                // closes.
                prefs.edit().putBoolean(KEY_PERSONALIZED, which == DialogInterface.BUTTON_POSITIVE).commit();
            }
        };
        // The dialog cannot be cancelled, so back or a tap outside cannot close it without an
        // answer.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gdpr_title)
                .setMessage(R.string.gdpr_message)
                .setCancelable(false)
                .setPositiveButton(R.string.gdpr_yes, answer)
                .setNegativeButton(R.string.gdpr_no, answer)
                .show();
    }
}
