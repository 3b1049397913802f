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
    Single<User> restoreUser() {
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
                .doOnSuccess(AppPreferences::setUser)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as restoreUser, but it creates the user from the given name, country and e-mail
     * along with the device id.
     */
    Single<User> createUser(String username, String country, String email) {
        UserCreatePost post = new UserCreatePost(DeviceInfo.deviceId, username, email, country);
        return Network.getUiClient().createUser(post)
                .map(response -> {
                    if (response.body() == null) {
                        throw new IllegalArgumentException();
                    }
                    return response.body();
                })
                // save user to storage if no exception is thrown
                .doOnSuccess(AppPreferences::setUser)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends only the device id and the new e-mail. The reply is stored as the current user.
     */
    Single<User> updateUser(String email) {
        UserUpdatePost post = new UserUpdatePost(DeviceInfo.deviceId, email);
        return Network.getUiClient().updateUser(post)
                // save user to storage if no exception is thrown
                .doOnSuccess(AppPreferences::setUser)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the user saved in AppPreferences, or an IllegalArgumentException when none is stored.
     * Callers therefore treat "no user" as an error, not as null.
     */
    Single<User> loadStoredUser() {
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
