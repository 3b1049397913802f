/*
 * Click handler that builds a view intent for a fixed web address and starts it through the stored
 * context.
 */
package com.ralnetia.game.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the maker's web page in whatever app handles the link.
 */
final class RalnetiaClickListener implements View.OnClickListener {

    private final Context context;

    RalnetiaClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/"));
        // With no app for the link, startActivity throws ActivityNotFoundException; catching it
        // makes the click do nothing instead of crashing.
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // no browser
        }
    }
}
