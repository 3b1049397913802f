/*
 * Prepares the dialog for registering a new user once it is shown. It disables Save and attaches a
 * name watcher and an email watcher, which both switch the same button.
 */
package com.ralnetia.game.main;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

final class RegisterDialogShowListener implements DialogInterface.OnShowListener {

    private final EditText nameField;
    private final TextInputLayout nameLayout;
    private final EditText emailField;
    private final TextInputLayout emailLayout;

    RegisterDialogShowListener(EditText nameField, TextInputLayout nameLayout, EditText emailField, TextInputLayout emailLayout) {
        this.nameField = nameField;
        this.nameLayout = nameLayout;
        this.emailField = emailField;
        this.emailLayout = emailLayout;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The button exists only once the dialog is shown, which is why this runs in the show
        // listener.
        Button button = EditDialogHelper.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Both fields start empty, so Save stays off until a watcher accepts its own field.
        button.setEnabled(false);
        nameField.addTextChangedListener(new NameFieldWatcher(button, nameLayout));
        emailField.addTextChangedListener(new EmailFieldWatcher(button, emailLayout));
    }
}
