/*
 * Runs when the dialog for an existing user appears. It disables Save and attaches an
 * EmailFieldWatcher that turns Save back on once the email field holds a valid address.
 */
package com.ralnetia.game.main;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

final class EmailDialogShowListener implements DialogInterface.OnShowListener {

    private final EditText emailField;
    private final TextInputLayout emailLayout;

    EmailDialogShowListener(EditText emailField, TextInputLayout emailLayout) {
        this.emailField = emailField;
        this.emailLayout = emailLayout;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The dialog's buttons exist only after show(), so this lookup has to happen in the show
        // listener. Because the watcher is added after the email was prefilled, Save stays
        // disabled until the address is edited.
        Button button = EditDialogHelper.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setEnabled(false);
        emailField.addTextChangedListener(new EmailFieldWatcher(button, emailLayout));
    }
}
