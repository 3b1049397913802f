/*
 * Declares the Retrofit endpoints for rankings and user accounts, with paths relative to the
 * client's base URL. Ranking lists come back as Flowable streams and a single user's ranking as a
 * Single, with date and deviceId filled into the URL path. Request bodies are sent as JSON built
 * from the post objects' fields.
 */
package com.ralnetia.game.base.network;

import com.ralnetia.game.base.model.CountryRanking;
import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.model.UserRanking;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NetworkAPI {
    @GET("v4/super-cup/ranking/{date}/user/{deviceId}")
    Single<UserRanking> userRankingForDate(@Path("date") String date, @Path("deviceId") String deviceId);

    @GET("v4/super-cup/ranking/users")
    Flowable<List<UserRanking>> userTotalRankings();

    @GET("v4/super-cup/ranking/{date}/users")
    Flowable<List<UserRanking>> userRankings(@Path("date") String date);

    @GET("v4/super-cup/ranking/countries")
    Flowable<List<CountryRanking>> countryTotalRankings();

    @GET("v4/super-cup/ranking/{date}/countries")
    Flowable<List<CountryRanking>> countryRankings(@Path("date") String date);

    /**
     * Create and restore wrap User in Response, unlike updateUser.
     */
    @POST("v4/super-cup/user/init")
    Single<Response<User>> createUser(@Body UserCreatePost user);

    /**
     * Yields the User body directly, so a non-success HTTP status reaches the subscriber as an
     * error rather than as a Response that can be inspected.
     */
    @POST("v4/super-cup/user/update")
    Single<User> updateUser(@Body UserUpdatePost update);

    @POST("v4/super-cup/user/restore")
    Single<Response<User>> restoreUser(@Body UserRestorePost restore);
}
