/*
 * Hosts the ranking screen: it sets the layout, uses the toolbar as action bar with an up arrow
 * and title, and adds an info menu item that opens a rules page in a browser.
 */
package com.ralnetia.game.ranking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.ralnetia.game.R;
import com.ralnetia.game.base.BaseActivity;

public class RankingActivity extends BaseActivity {

    /**
     * Launches the screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RankingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.rankings));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up behaves like the back button.
            onBackPressed();
            return true;
        } else if (id == R.id.info) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://news.example/news/super-cup-game-rules-prizes/"));
            // When no app can view the page, ActivityNotFoundException is caught and a short toast
            // is shown instead of a crash.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(R.string.web_browser_error), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            // Items other than up and info are left to the base class.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_ranking_menu, menu);
        // mutate() gives this icon its own drawable state, so tinting it doesn't recolour other
        // users of the same drawable resource.
        menu.findItem(R.id.info).getIcon().mutate().setColorFilter(
                ContextCompat.getColor(this, R.color.k_ff),
                PorterDuff.Mode.SRC_ATOP);
        return true;
    }

}
