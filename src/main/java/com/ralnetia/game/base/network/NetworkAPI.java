package com.ralnetia.game.base.network;

import a.b.c_2;
import a.b.j;

import c.c.a_2;
import c.c.f;
import c.c.o;
import c.c.s;
import c.m;

import com.ralnetia.game.base.model.CountryRanking;
import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.model.UserRanking;

import java.util.List;

/**
 * Paths are relative to the base URL ending in "/mobile/". Names in braces are filled from the
 * parameter annotated with the same name.
 */
public interface NetworkAPI {
    @f(a = "v4/super-cup/ranking/{date}/user/{deviceId}")
    j<UserRanking> userRankingForDate(@s(a = "date") String date, @s(a = "deviceId") String deviceId);

    @f(a = "v4/super-cup/ranking/users")
    c_2<List<UserRanking>> userTotalRankings();

    @f(a = "v4/super-cup/ranking/{date}/users")
    c_2<List<UserRanking>> userRankings(@s(a = "date") String date);

    @f(a = "v4/super-cup/ranking/countries")
    c_2<List<CountryRanking>> countryTotalRankings();

    @f(a = "v4/super-cup/ranking/{date}/countries")
    c_2<List<CountryRanking>> countryRankings(@s(a = "date") String date);

    /**
     * Create and restore wrap User in m, unlike updateUser.
     */
    @o(a = "v4/super-cup/user/init")
    j<m<User>> createUser(@a_2 UserCreatePost user);

    @o(a = "v4/super-cup/user/update")
    j<User> updateUser(@a_2 UserUpdatePost update);

    @o(a = "v4/super-cup/user/restore")
    j<m<User>> restoreUser(@a_2 UserRestorePost restore);
}
