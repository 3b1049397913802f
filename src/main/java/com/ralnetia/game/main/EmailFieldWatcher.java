package com.ralnetia.game.main;

import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.widget.Button;

import com.ralnetia.game.base.storage.BaseTextWatcher;

/**
 * Used when an existing user edits the email, and beside NameFieldWatcher in the register dialog,
 * where each watcher looks only at its own field. Save is enabled only for an address of at least
 * 11 characters that also matches the pattern.
 */
final class EmailFieldWatcher extends BaseTextWatcher {

    private final Button button;
    private final TextInputLayout layout;


    EmailFieldWatcher(Button button, TextInputLayout layout) {
        this.button = button;
        this.layout = layout;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String email = charSequence.toString();
        if (email == null || email.length() < 11
                || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            layout.setErrorEnabled(true);
            layout.setError("Invalid E-mail");
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
            layout.setErrorEnabled(false);
        }
    }
}
