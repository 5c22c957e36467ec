package com.evvolia.plugins;

import android.content.Intent;

public class Share {
    /** A chooser of the apps that share plain text: the title as subject, the URL as text. */
    public static Intent showShareList(String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser wraps the send intent in EXTRA_INTENT and shows the same title.
        return Intent.createChooser(intent, title);
    }
}
