package com.ralnetia.game.main;

import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.network.Network;
import com.ralnetia.game.base.network.UserCreatePost;
import com.ralnetia.game.base.network.UserRestorePost;
import com.ralnetia.game.base.network.UserUpdatePost;
import com.ralnetia.game.base.storage.AppPreferences;
import com.ralnetia.game.base.storage.DeviceInfo;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class UserRepository {

    private static final UserRepository INSTANCE = new UserRepository();

    static UserRepository getInstance() {
        return INSTANCE;
    }

    private UserRepository() {
    }

    /**
     * Restores the user tied to this device id. A reply whose body is null becomes an
     * IllegalArgumentException error.
     */
    static Single<User> restoreUser2() {
        UserRestorePost post = new UserRestorePost(DeviceInfo.deviceId);
        return Network.getUiClient().restoreUser(post)
                .map(response -> {
                    // Turning a missing body into an error keeps null from reaching the storage
                    // step below.
                    if (response.body() == null) {
                        throw new IllegalArgumentException();
                    }
                    return response.body();
                })
                // save user to storage if no exception is thrown
                .doOnSuccess((Consumer<User>) AppPreferences::setUser)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as restoreUser2, but it creates the user from the given id, nick and country along
     * with the device id.
     */
    static Single<User> createUser2(String id, String nick, String country) {
        UserCreatePost post = new UserCreatePost(DeviceInfo.deviceId, id, country, nick);
        return Network.getUiClient().createUser(post)
                .map(response -> {
                    if (response.body() == null) {
                        throw new IllegalArgumentException();
                    }
                    return response.body();
                })
                // save user to storage if no exception is thrown
                .doOnSuccess((Consumer<User>) AppPreferences::setUser)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends only the device id and the new player name. The reply is stored as the current user.
     */
    static Single<User> updateUser2(String playerName) {
        UserUpdatePost post = new UserUpdatePost(DeviceInfo.deviceId, playerName);
        return Network.getUiClient().updateUser(post)
                // save user to storage if no exception is thrown
                .doOnSuccess((Consumer<User>) AppPreferences::setUser)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the user saved in AppPreferences, or an IllegalArgumentException when none is stored.
     * Callers therefore treat "no user" as an error, not as null.
     */
    static Single<User> loadStoredUser() {
        return Single.create((SingleOnSubscribe<User>) emitter -> {
            User user = AppPreferences.getUser();
            if (user != null) {
                emitter.onSuccess(user);
            } else {
                emitter.onError(new IllegalArgumentException("No user in preferences"));
            }
        }).subscribeOn(Schedulers.io());
    }
}
