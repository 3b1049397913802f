package com.ralnetia.game.ranking;

import a.b.c_2;

import com.ralnetia.game.base.model.CountryRanking;
import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.model.UserRanking;
import com.ralnetia.game.base.network.Network;
import com.ralnetia.game.base.storage.AppPreferences;
import com.ralnetia.game.base.storage.DeviceInfo;

import java.util.List;

/**
 * Single entry point for the ranking endpoints; every method is static.
 */
public final class RankingRepository {

    private static final RankingRepository INSTANCE = new RankingRepository();

    static RankingRepository getInstance() {
        return INSTANCE;
    }

    private RankingRepository() {
    }

    /**
     * The date is the ISO string from DateUtils.formatIsoDate, as every caller in this package
     * passes it.
     */
    static c_2<List<UserRanking>> userRankings2(String date) {
        return Network.getUiClient().userRankings(date).a(a.b.f.a_2.b());
    }

    static c_2<List<CountryRanking>> countryRankings2(String date) {
        return Network.getUiClient().countryRankings(date).a(a.b.f.a_2.b());
    }

    static c_2<List<UserRanking>> userTotalRankings2() {
        return Network.getUiClient().userTotalRankings().a(a.b.f.a_2.b());
    }

    static c_2<List<CountryRanking>> countryTotalRankings2() {
        return Network.getUiClient().countryTotalRankings().a(a.b.f.a_2.b());
    }

    /**
     * Loads the device's own ranking for a day. When a user comes back with it, that user is
     * stored.
     */
    static a.b.j<UserRanking> userRankingForDate2(String date) {
        String deviceId = DeviceInfo.deviceId;
        a.b.j userRanking = Network.getUiClient().userRankingForDate(date, deviceId);
        // an empty UserRanking serves as fallback value
        UserRanking emptyRanking = new UserRanking();
        a.b.d.b.b_2.a(emptyRanking, "value is null");
        return a.b.e.a_2.a(new a.b.d.e.c.e(userRanking, null, emptyRanking))
                .a(new a.b.c.d<UserRanking>() {
                    @Override
                    public final void a(UserRanking ranking) {
                        // The stored user is what the adapter compares hashes against. A ranking
                        // without a user leaves the stored user unchanged.
                        User user = ranking.getUser();
                        if (user != null) {
                            AppPreferences.setUser(user);
                        }
                    }
                }).a(a.b.f.a_2.b());
    }

}
