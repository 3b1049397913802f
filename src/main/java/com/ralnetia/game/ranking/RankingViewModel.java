/*
 * Builds and caches the ranking LiveData for the current tab, date and overall flag. loadRankings
 * creates the stream only when rankings is null; setDate and setTab clear it, and
 * OverallCheckListener clears it after changing overallOnly, so the next call rebuilds with the
 * new state. Each stream fetches through RankingRepository, numbers the rows, turns them into
 * RankingEntry objects, waits out a minimum delay and wraps the result or the error in a Response.
 */
package com.ralnetia.game.ranking;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.LiveDataReactiveStreams;
import android.arch.lifecycle.ViewModel;

import com.ralnetia.game.base.model.CountryRanking;
import com.ralnetia.game.base.model.UserRanking;
import com.ralnetia.game.base.network.Response;
import com.ralnetia.game.ranking.entry.RankingEntry;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class RankingViewModel extends ViewModel {

    /**
     * The list is shown no sooner than this after a load starts.
     */
    private static final long MIN_LOADING_MILLIS = 300L;

    /**
     * Read directly by RankingFragment for its section label; change it through setTab so the
     * cached LiveData is cleared.
     */
    RankingSwitcherView.SwitcherTab tab;
    boolean overallOnly;

    private String date;

    /**
     * Cached stream; null means the next loadRankings builds a new one.
     */
    LiveData<Response<List<RankingEntry>>> rankings;

    public final void setDate(String date) {
        this.date = date;
        rankings = null;
    }

    public final void setTab(RankingSwitcherView.SwitcherTab tab) {
        this.tab = tab;
        rankings = null;
    }

    /**
     * Hands the loaded list on unchanged once the minimum loading time has passed.
     */
    static List passList(List list) {
        return list;
    }

    final LiveData<Response<List<RankingEntry>>> loadRankings() {
        // Repeated calls with unchanged state return the same LiveData, which lets callers remove
        // observers from the one they observed.
        if (rankings == null) {
            RankingSwitcherView.SwitcherTab currentTab = this.tab;
            String currentDate = this.date;
            boolean overall = this.overallOnly;

            Flowable source;

            if (currentTab == RankingSwitcherView.SwitcherTab.PLAYERS) {
                Flowable userRankings;
                if (overall) {
                    userRankings = RankingRepository.getInstance().userTotalRankings()
                            .map(new TotalRankingPositions(this));
                } else {
                    // The own-ranking request falls back to an empty ranking on error, so a
                    // failure there doesn't stop the zip from emitting.
                    Flowable<UserRanking> ownRanking =
                            RankingRepository.getInstance().userRankingForDate(currentDate).toFlowable();
                    Flowable<List<UserRanking>> dateRankings =
                            RankingRepository.getInstance().userRankings(currentDate)
                                    .map(new DateRankingPositions(this));

                    // the user's own ranking is appended when the list does not contain it yet
                    userRankings = Flowable.zip(
                            ownRanking,
                            dateRankings,
                            (UserRanking ranking, List<UserRanking> list) -> {
                                // A ranking with no user is skipped; otherwise it is added at the
                                // end unless contains finds it, and it is not renumbered, since
                                // DateRankingPositions ran before the zip.
                                if (ranking.getUser() != null) {
                                    if (!list.contains(ranking)) {
                                        list.add(ranking);
                                    }
                                }
                                return list;
                            }
                    );
                }

                // The list is flattened, each item wrapped in a RankingEntry and collected back
                // into one list, so the stream emits a single list.
                source = userRankings.flatMap((Function<Iterable, Flowable>) Flowable::fromIterable)
                        .map(new Function<Object, RankingEntry>() {
                            @Override
                            public final RankingEntry apply(Object o) {
                                return new RankingEntry((UserRanking) o);
                            }
                        }).toList().toFlowable();
            } else {
                Flowable dataSource;
                if (overall) {
                    dataSource = RankingRepository.getInstance().countryTotalRankings();
                } else {
                    dataSource = RankingRepository.getInstance().countryRankings(currentDate);
                }

                // Countries are numbered here, before the same flatten, wrap and collect steps.
                source = dataSource.map(new CountryRankingPositions(this))
                        .flatMap((Function<Iterable, Flowable>) Flowable::fromIterable)
                        .map(new Function<Object, RankingEntry>() {
                            @Override
                            public final RankingEntry apply(Object o) {
                                return new RankingEntry((CountryRanking) o);
                            }
                        }).toList().toFlowable();
            }

            Flowable minimumDelay = Flowable.timer(MIN_LOADING_MILLIS, TimeUnit.MILLISECONDS);
            // zip emits only after both the timer and the list have emitted, so even a fast
            // response waits for the timer; the pair is combined by
            // RankingViewModelMapper.INSTANCE.
            Flowable delayedSource = Flowable.zip(minimumDelay, source, RankingViewModelMapper.INSTANCE);
            Flowable responses = delayedSource.map(new Function<Object, Response<Object>>() {
                @Override
                public final Response<Object> apply(Object o) {
                    return Response.success(o);
                }
            });
            // errors are delivered as an error response
            Function responseError = new Function<Throwable, Response<Object>>() {
                @Override
                public final Response<Object> apply(Throwable throwable) {
                    return Response.error(throwable);
                }
            };
            // onErrorReturn ends the stream with an error response, so the observer receives the
            // failure as data rather than the LiveData receiving an error.
            Flowable responsesOrError = responses.onErrorReturn(responseError);
            // LiveDataReactiveStreams subscribes while the LiveData has an active observer, so the
            // request starts once refresh observes it.
            rankings = LiveDataReactiveStreams.fromPublisher(responsesOrError);
        }
        return rankings;
    }

}
