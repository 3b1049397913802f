/*
 * Checks the registration name as it is typed. A trimmed length from 3 to 30 enables Save and
 * clears the error; any other length disables Save and shows a message.
 */
package com.ralnetia.game.main;

import android.support.design.widget.TextInputLayout;
import android.widget.Button;

import com.ralnetia.game.base.storage.BaseTextWatcher;

final class NameFieldWatcher extends BaseTextWatcher {

    private final Button button;
    private final TextInputLayout layout;


    NameFieldWatcher(Button button, TextInputLayout layout) {
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String name = charSequence.toString();
        // Length is measured after trimming: "  ab " trims to "ab", length 2, and fails.
        boolean nameOk = (name != null && name.trim().length() >= 3 && name.trim().length() <= 30);
        if (nameOk) {
            button.setEnabled(true);
            layout.setErrorEnabled(false);
        } else {
            layout.setErrorEnabled(true);
            String trimmed = charSequence.toString().trim();
            String errorMsg;
            // Too short shows a fixed hint; too long shows the count, so 31 characters reads "31 /
            // 30".
            if (trimmed.length() < 3) {
                errorMsg = "min 3 characters";
            } else if(trimmed.length() > 30) {
                errorMsg = trimmed.length() + " / 30";
            } else {
                errorMsg = "";
            }
            layout.setError(errorMsg);
            button.setEnabled(false);
        }
    }
}
