package com.ralnetia.game.ranking;

import a.b.c_2;
import a.b.d.e.a.o;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.s;

import com.ralnetia.game.base.model.UserRanking;
import com.ralnetia.game.base.network.Response;
import com.ralnetia.game.ranking.entry.RankingEntry;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds tab, date and overall flag, and caches the rankings LiveData built for that combination.
 */
public class RankingViewModel extends s {

    RankingSwitcherView.SwitcherTab tab;
    boolean overallOnly;

    private String date;

    LiveData<Response<List<RankingEntry>>> rankings;

    /**
     * overallOnly has no setter, so code that changes it must also set rankings to null itself.
     */
    public final void setDate(String date) {
        this.date = date;
        rankings = null;
    }

    public final void setTab(RankingSwitcherView.SwitcherTab tab) {
        this.tab = tab;
        rankings = null;
    }

    /**
     * Builds a new request only when nothing is cached; with unchanged state every call returns
     * the same LiveData.
     */
    final LiveData<Response<List<RankingEntry>>> loadRankings() {
        if (rankings == null) {
            // The chain is built from copies taken here, so later changes to the fields do not
            // affect it.
            RankingSwitcherView.SwitcherTab currentTab = this.tab;
            String currentDate = this.date;
            boolean overall = this.overallOnly;

            c_2 source;

            // Overall player ranks come straight from the total list. Daily ranks combine the date
            // list with the user's own entry for that date.
            if (currentTab == RankingSwitcherView.SwitcherTab.PLAYERS) {
                c_2 totalRankings2;
                if (overall) {
                    totalRankings2 = RankingRepository.getInstance().userTotalRankings2()
                            .b(new TotalRankingPositions(this));
                } else {
                    c_2 dateRankingForDate2 =
                            RankingRepository.getInstance().userRankingForDate2(currentDate).f_();
                    c_2 userRankings2 =
                            RankingRepository.getInstance().userRankings2(currentDate)
                                    .b(new DateRankingPositions(this));

                    // the user's own ranking is appended when the list does not contain it yet
                    totalRankings2 = c_2.a(
                            dateRankingForDate2,
                            userRankings2,
                            (UserRanking ranking, List<UserRanking> list) -> {
                                // Entries without a user are skipped, and a user already listed,
                                // as judged by UserRanking.equals, is not added twice. An appended
                                // entry was not numbered with the list.
                                if (ranking.getUser() != null) {
                                    if (!list.contains(ranking)) {
                                        list.add(ranking);
                                    }
                                }
                                return list;
                            }
                    );
                }

                // Each element of the list becomes its own RankingEntry.
                source = totalRankings2.a((a.b.c.e<Iterable, c_2>) c_2::a)
                        .b(new a.b.c.e<Object, RankingEntry>() {
                            @Override
                            public final RankingEntry a(Object o) {
                                return new RankingEntry(o);
                            }
                        }).b().f_();
            } else {
                c_2 dataSource;
                if (overall) {
                    dataSource = RankingRepository.getInstance().countryTotalRankings2();
                } else {
                    dataSource = RankingRepository.getInstance().countryRankings2(currentDate);
                }

                // Country lists are numbered in list order before being wrapped, in both daily and
                // overall mode.
                source = dataSource.b(new CountryRankingPositions(this))
                        .a((a.b.c.e<Iterable, c_2>) c_2::a)
                        .b(new a.b.c.e<Object, RankingEntry>() {
                            @Override
                            public final RankingEntry a(Object o) {
                                return new RankingEntry(o);
                            }
                        }).b().f_();
            }

            c_2 interval = c_2.a(TimeUnit.MILLISECONDS);
            c_2 forMerge = c_2.a(interval, source, RankingViewModelMapper.instance);
            c_2 responseTest = forMerge.b(new a.b.c.e<Object, Response<Object>>() {
                @Override
                public final Response<Object> a(Object o) {
                    return Response.success(o);
                }
            });
            // errors are delivered as an error response
            a.b.c.e responseError = new a.b.c.e<Throwable, Response<Object>>() {
                @Override
                public final Response<Object> a(Throwable throwable) {
                    return Response.error(throwable);
                }
            };
            a.b.d.b.b_2.a(responseError, "valueSupplier is null");
            o responseErrorTest = new o(responseTest, responseError);
            // The finished chain is exposed as LiveData and stays cached in rankings until it is
            // cleared.
            rankings = android.arch.lifecycle.l.a(a.b.e.a_2.a(responseErrorTest));
        }
        return rankings;
    }

}
