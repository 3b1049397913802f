package com.ralnetia.game.main;

/**
 * Keeps no state, so the single shared INSTANCE is enough. The argument is ignored.
 */
final class RestoreUserFunction implements a.b.c.e {

    static final a.b.c.e INSTANCE = new RestoreUserFunction();

    private RestoreUserFunction() {
    }

    @Override
    public final Object a(Object attempt) throws Exception {
        return MainViewModel.getScheduler();
    }
}
