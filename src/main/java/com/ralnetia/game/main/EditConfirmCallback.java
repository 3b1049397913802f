/*
 * Receives the values submitted in the edit dialog, stores them in the activity's view model and
 * starts the matching request. It observes that request with a handler that carries the action
 * type through.
 */
package com.ralnetia.game.main;

import com.ralnetia.game.base.model.User;

final class EditConfirmCallback implements EditDialogHelper.EditCallback {

    private final MainActivity activity;
    private final User user;
    private final int actionType;

    EditConfirmCallback(MainActivity activity, User user, int actionType) {
        this.activity = activity;
        this.user = user;
        this.actionType = actionType;
    }

    @Override
    public final void onSubmit(String name, String country, String email) {
        activity.viewModel.username = name;
        activity.viewModel.countryCode = country;
        activity.viewModel.email = email;
        // Clearing both cached requests makes the view model build new ones from the fields just
        // set; otherwise loginWithCountry and requestEmailLogin would hand back the earlier
        // LiveData and its old result.
        activity.viewModel.loginRequest = null;
        activity.viewModel.emailRequest = null;
        // An existing user only updates the email, while no user means a new account is created
        // with name, country and email.
        if (user != null) {
            activity.viewModel.requestEmailLogin().observe(activity, new LoginResponseObserver(activity, actionType));
        } else {
            activity.viewModel.loginWithCountry().observe(activity, new RegisterResponseObserver(activity, actionType));
        }
    }
}
