/*
 * Submits the edit dialog. It swaps the form for a progress bar and hands the trimmed name, the
 * trimmed email and the selected country's ISO code to the callback. The dialog itself stays open;
 * the response observers dismiss it.
 */
package com.ralnetia.game.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.ralnetia.game.base.model.MccCountry;

final class SaveClickListener implements View.OnClickListener {

    private final ProgressBar progressBar;
    private final View contentView;
    private final Spinner countrySpinner;
    private final EditDialogHelper.EditCallback callback;
    private final EditText nameField;
    private final EditText emailField;

    SaveClickListener(ProgressBar progressBar, View contentView, Spinner countrySpinner, EditDialogHelper.EditCallback callback, EditText nameField, EditText emailField) {
        this.progressBar = progressBar;
        this.contentView = contentView;
        this.countrySpinner = countrySpinner;
        this.callback = callback;
        this.nameField = nameField;
        this.emailField = emailField;
    }

    @Override
    public final void onClick(View view) {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the form's space in the layout, so the dialog keeps its size while the
        // progress bar shows.
        contentView.setVisibility(View.INVISIBLE);
        // The spinner's items come from CountryAdapter.getItem, which returns the list's
        // MccCountry objects, so this cast matches them.
        MccCountry country = (MccCountry) countrySpinner.getSelectedItem();
        String iso2Alpha = country.getIso2Alpha();
        // Both texts are trimmed, so "  Ann " is sent as "Ann". For an existing user the locked
        // name and country are sent as well.
        callback.onSubmit(nameField.getText().toString().trim(),
                iso2Alpha, emailField.getText().toString().trim());
    }
}
