/*
 * Provides the ranking network calls as RxJava streams from one shared instance, each set to
 * subscribe on the io scheduler so requests run off the main thread. Dated lists take a date
 * string and totals take none; the user's own ranking for a date also stores the returned user in
 * AppPreferences, which RankingAdapter reads to highlight that user's row.
 */
package com.ralnetia.game.ranking;

import com.ralnetia.game.base.model.CountryRanking;
import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.model.UserRanking;
import com.ralnetia.game.base.network.Network;
import com.ralnetia.game.base.storage.AppPreferences;
import com.ralnetia.game.base.storage.DeviceInfo;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Single entry point for the ranking endpoints.
 */
public final class RankingRepository {

    /**
     * Created eagerly; the private constructor leaves this the only instance.
     */
    private static final RankingRepository INSTANCE = new RankingRepository();

    static RankingRepository getInstance() {
        return INSTANCE;
    }

    private RankingRepository() {
    }

    Flowable<List<UserRanking>> userRankings(String date) {
        return Network.getUiClient().userRankings(date).subscribeOn(Schedulers.io());
    }

    Flowable<List<CountryRanking>> countryRankings(String date) {
        return Network.getUiClient().countryRankings(date).subscribeOn(Schedulers.io());
    }

    Flowable<List<UserRanking>> userTotalRankings() {
        return Network.getUiClient().userTotalRankings().subscribeOn(Schedulers.io());
    }

    Flowable<List<CountryRanking>> countryTotalRankings() {
        return Network.getUiClient().countryTotalRankings().subscribeOn(Schedulers.io());
    }

    Single<UserRanking> userRankingForDate(String date) {
        String deviceId = DeviceInfo.deviceId;
        // The device id is sent with the date to fetch this device's own ranking.
        Single<UserRanking> userRanking = Network.getUiClient().userRankingForDate(date, deviceId);
        // an empty UserRanking serves as fallback value
        UserRanking emptyRanking = new UserRanking();
        // onErrorReturnItem comes before doOnSuccess, so the store step also runs for the
        // fallback; it saves a user only when getUser returns non-null.
        return userRanking.onErrorReturnItem(emptyRanking)
                .doOnSuccess(new Consumer<UserRanking>() {
                    @Override
                    public final void accept(UserRanking ranking) {
                        User user = ranking.getUser();
                        if (user != null) {
                            AppPreferences.setUser(user);
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

}
