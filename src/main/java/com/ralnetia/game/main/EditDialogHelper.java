/*
 * Holds the single edit dialog shared by MainActivity and the dialog listeners, plus the code that
 * fills its country spinner. showEditDialog stores the dialog in the static field, the show
 * listeners read its positive button from there, and dismissDialog closes it and clears the field.
 * populateCountrySpinner sorts all known countries by name. It then preselects the given ISO code
 * or, for a new user, the first country whose MCC list holds the device's SIM operator code.
 */
package com.ralnetia.game.main;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Spinner;

import com.ralnetia.game.base.model.MccCountry;
import com.ralnetia.game.base.storage.DeviceInfo;
import com.ralnetia.game.base.storage.MccCountries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class EditDialogHelper {

    public interface EditCallback {

        void onSubmit(String name, String country, String email);

    }

    /**
     * Only one dialog is tracked; showEditDialog overwrites this reference directly, so an earlier
     * dialog is not dismissed through it.
     */
    static AlertDialog dialog;

    static void dismissDialog() {
        if (EditDialogHelper.dialog != null) {
            EditDialogHelper.dialog.dismiss();
            EditDialogHelper.dialog = null;
        }
    }

    static void populateCountrySpinner(Context context, String country, Spinner spinner) {
        // Copying the map's values into a new list lets them be sorted without changing the map.
        List<MccCountry> countries = new ArrayList<>(MccCountries.getCountries().values());
        Collections.sort(countries, CountryNameComparator.byName);
        spinner.setAdapter(new CountryAdapter(context, countries));
        int selectedPosition;
        // A null country means a new user, so the starting choice is guessed from the SIM operator
        // code instead.
        if (country == null) {
            selectedPosition = findMccPosition(DeviceInfo.simOperatorCode, countries);
        } else {
            selectedPosition = findCountryPosition(country, countries);
        }
        spinner.setSelection(selectedPosition);
    }

    private static int findCountryPosition(String iso2Alpha, List<MccCountry> countries) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getIso2Alpha().equals(iso2Alpha)) {
                return i;
            }
        }
        // With no match the spinner starts on position 0, the first country by name.
        return 0;
    }

    private static int findMccPosition(int mcc, List<MccCountry> countries) {
        for (int i = 0; i < countries.size(); i++) {
            // If one MCC appears under several countries, the one that comes first by name is
            // chosen.
            if (countries.get(i).getMccList().contains(mcc)) {
                return i;
            }
        }
        return 0;
    }
}
