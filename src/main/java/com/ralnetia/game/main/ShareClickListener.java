/*
 * Shares the game's download link as plain text through the system chooser, titled with the app
 * name.
 */
package com.ralnetia.game.main;

import android.content.Intent;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;

import com.ralnetia.game.R;

final class ShareClickListener implements View.OnClickListener {

    private final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://news.example/news/download-game/");
        shareIntent.setType("text/plain");
        ShareActionProvider shareActionProvider = new ShareActionProvider(activity);
        shareActionProvider.setShareIntent(shareIntent);
        // createChooser shows the app picker on each tap, even if the user chose a default app for
        // this kind of share before.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.app_name)));
    }
}
