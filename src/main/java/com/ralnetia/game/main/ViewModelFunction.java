/*
 * Ignores its input and always returns the Flowable given to the constructor, as an untyped RxJava
 * Function.
 */
package com.ralnetia.game.main;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class ViewModelFunction implements Function {

    @Override
    public final Object apply(Object response) throws Exception {
        return source;
    }

    private final Flowable source;

    ViewModelFunction(Flowable source) {
        this.source = source;
    }

}
