/*
 * Builds one display row for a ranking list from either a user ranking or a country ranking,
 * copying points and position and resolving the flag through the MCC country lookup.
 */
package com.ralnetia.game.ranking.entry;

import com.ralnetia.game.base.model.CountryRanking;
import com.ralnetia.game.base.model.MccCountry;
import com.ralnetia.game.base.model.UserRanking;
import com.ralnetia.game.base.storage.MccCountries;

public final class RankingEntry {

    public String name;
    public String flag;
    public String userHash;
    public int points;
    public Integer position;


    /**
     * For a user row, the name and hash come from the user, and an unmatched country code falls
     * back to the flag_country_unknown flag name.
     */
    public RankingEntry(UserRanking userRanking) {
        name = userRanking.getUser().getUsername();
        points = userRanking.getPoints();
        userHash = userRanking.getUser().getHash();
        position = userRanking.getPosition();
        MccCountry country = MccCountries.getCountry(userRanking.getUser().getCountry());
        if (country != null) {
            flag = country.getFlag();
        } else {
            flag = "flag_country_unknown";
        }
    }

    /**
     * Country rows leave userHash null, and an unmatched country gets the name Unknown as well as
     * the fallback flag.
     */
    public RankingEntry(CountryRanking countryRanking) {
        points = countryRanking.getPoints();
        position = countryRanking.getPosition();
        MccCountry country = MccCountries.getCountry(countryRanking.getCountry());
        if (country != null) {
            name = country.getName();
            flag = country.getFlag();
        } else {
            name = "Unknown";
            flag = "flag_country_unknown";
        }
    }
}
