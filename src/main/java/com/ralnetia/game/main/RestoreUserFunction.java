/*
 * Ignores its argument and returns whatever MainViewModel.loadUserSource gives, shared through the
 * single INSTANCE as an untyped RxJava Function.
 */
package com.ralnetia.game.main;

import io.reactivex.functions.Function;

final class RestoreUserFunction implements Function {

    static final Function INSTANCE = new RestoreUserFunction();

    private RestoreUserFunction() {
    }

    @Override
    public final Object apply(Object attempt) throws Exception {
        return MainViewModel.loadUserSource();
    }
}
