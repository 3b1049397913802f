/*
 * Main menu screen: it loads the stored user through MainViewModel, shows the username in the
 * toolbar and wires the play, store, ranking, Ralnetia and share buttons. Until a user exists,
 * play and store open the edit dialog to register; the toolbar's home icon opens it too, to edit
 * an existing user's email or to register. The dialog's show listeners, SaveClickListener and
 * EditConfirmCallback pass the entered values to the view model, and the response observers call
 * back into showUser. While the screen is started, a connectivity receiver asks the view model to
 * reload when the network is up and no user is loaded.
 */
package com.ralnetia.game.main;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStores;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnetia.game.R;
import com.ralnetia.game.base.BaseActivity;
import com.ralnetia.game.base.model.User;

public class MainActivity extends BaseActivity {

    private TextView playButton;
    private TextView storeButton;
    private LinearLayout showMoreContainer;
    private ImageView ralnetiaButton;
    private ImageView shareButton;
    private BroadcastReceiver connectivityReceiver;

    /**
     * Package-private so the callbacks and observers in this package can set its fields and start
     * its requests.
     */
    MainViewModel viewModel;

    /**
     * Set by the first showUser call; the connectivity receiver waits for it so a reload never
     * starts before the first load has answered.
     */
    private boolean userLoaded;
    /**
     * Null when no user was loaded, which sends play and store to the registration dialog.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        playButton = findViewById(R.id.button_play);
        storeButton = findViewById(R.id.button_store);
        showMoreContainer = findViewById(R.id.show_more_container);
        ralnetiaButton = findViewById(R.id.button_ralnetia);
        shareButton = findViewById(R.id.button_share);

        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // mutate() gives this drawable its own state, so the white tint does not reach other
            // places that load the same icon.
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_settings_applications_48px);
            icon.mutate().setColorFilter(ContextCompat.getColor(this, R.color.k_ff), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(icon);
        }

        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getApplication());
        ViewModelProvider viewModelProvider = new ViewModelProvider(ViewModelStores.of(this), factory);
        // The view model is kept across configuration changes, so its cached requests and dialog
        // fields survive a rotation.
        viewModel = viewModelProvider.get(MainViewModel.class);

        // Only a brand-new view model builds the load request; after a rotation the existing
        // LiveData is observed again instead of loading anew.
        if (viewModel.userRequest == null) {
            viewModel.userRequest = viewModel.createUserRequest();
        }
        viewModel.userRequest.observe(this, new UserResponseObserver(this));
    }

    /**
     * Called for each load or login result. Listeners are rebuilt every time so play and store
     * capture the current user; with a null user they open the dialog instead.
     */
    final void showUser(User user) {
        userLoaded = true;
        this.user = user;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (user != null) {
                actionBar.setTitle(user.getUsername());
            } else {
                actionBar.setTitle("");
            }
        }
        // The container becomes visible only once the first result has come in.
        showMoreContainer.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(new PlayClickListener(this, user));
        storeButton.setOnClickListener(new StoreClickListener(this, user));
        showMoreContainer.setOnClickListener(new RankingClickListener(this));
        ralnetiaButton.setOnClickListener(new RalnetiaClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Builds the edit dialog and stores it in EditDialogHelper.dialog. For an existing user only
     * the email can be changed; for none, name, email and country are entered. The dialog cannot
     * be cancelled by back or outside taps.
     */
    final void showEditDialog(int actionType, User user) {
        EditConfirmCallback callback = new EditConfirmCallback(this, user, actionType);
        EditDialogHelper.dialog = new AlertDialog.Builder(MainActivity.this, R.style.BlueDialogStyle).create();
        EditDialogHelper.dialog.setCanceledOnTouchOutside(false);
        EditDialogHelper.dialog.setCancelable(false);
        // Both buttons are added with null listeners. A tap on them would dismiss the dialog
        // through the dialog's own handler, so Save gets its own View listener after show().
        EditDialogHelper.dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                MainActivity.this.getString(R.string.save), (DialogInterface.OnClickListener) null);
        EditDialogHelper.dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                MainActivity.this.getString(R.string.cancel), (DialogInterface.OnClickListener) null);

        final LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflated with no parent because the dialog attaches the view itself through setView.
        final View editLayout = inflater.inflate(R.layout.edit_dialog_layout, null);
        final View contentView = editLayout.findViewById(R.id.text_holder);

        final TextInputLayout nameInputLayout = editLayout.findViewById(R.id.text_input_name);
        final TextInputLayout emailInputLayout = editLayout.findViewById(R.id.text_input_email);
        final EditText nameField = editLayout.findViewById(R.id.edit_name);
        final EditText emailField = editLayout.findViewById(R.id.edit_email);
        final ProgressBar progressBar = editLayout.findViewById(R.id.edit_progress);
        final Spinner countrySpinner = editLayout.findViewById(R.id.spinner_user_country);

        TextView privacyPolicy = editLayout.findViewById(R.id.privacy_policy);
        privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(MainActivity.this));

        EditDialogHelper.dialog.setView(editLayout);
        // The name field and the country spinner are locked, leaving the email as the only
        // editable field.
        if (user != null) {
            nameField.setText(user.getUsername());
            nameField.setEnabled(false);
            emailField.setText(user.getEmail());
            EditDialogHelper.populateCountrySpinner(MainActivity.this, user.getCountry(), countrySpinner);
            countrySpinner.setEnabled(false);
            EditDialogHelper.dialog.setOnShowListener(new EmailDialogShowListener(emailField, emailInputLayout));
        } else {
            EditDialogHelper.populateCountrySpinner(MainActivity.this, null, countrySpinner);
            EditDialogHelper.dialog.setOnShowListener(new RegisterDialogShowListener(nameField, nameInputLayout,
                    emailField, emailInputLayout));
        }
        EditDialogHelper.dialog.show();
        // getButton returns null before show(), so the Save listener can only be attached here; it
        // keeps the dialog open while the request runs.
        Button b = EditDialogHelper.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new SaveClickListener(progressBar, contentView, countrySpinner, callback, nameField, emailField));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is made on each start and unregistered in onStop, so it only listens
        // while the screen is visible.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                ConnectivityManager m = (ConnectivityManager)context.getSystemService(CONNECTIVITY_SERVICE);
                boolean online = false;
                if(m != null) {
                    final NetworkInfo activeNetworkInfo = m.getActiveNetworkInfo();
                    if(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                        online = true;
                    }
                }
                // Pushing 1 into refreshTrigger reruns the stored-user load; when a user is
                // already shown, a network change does nothing.
                if(online && userLoaded) {
                    if (MainActivity.this.user == null) {
                        viewModel.refreshTrigger.onNext(1L);
                    }
                }
            }
        };
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        unregisterReceiver(connectivityReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The shared dialog belongs to this screen, so it goes with it and the static field lets
        // go of both.
        EditDialogHelper.dismissDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // The action type 0 is compared against Destination.GAME and Destination.STORE by the
        // response observers, which open another screen only on a match.
        showEditDialog(0, user);
        return true;
    }
}
