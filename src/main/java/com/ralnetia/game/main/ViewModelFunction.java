package com.ralnetia.game.main;

final class ViewModelFunction implements a.b.c.e {

    /**
     * The argument is ignored, and the result always comes from the source captured at
     * construction.
     */
    @Override
    public final Object a(Object response) throws Exception {
        return MainViewModel.toPublisher(source);
    }

    private final a.b.c_2 source;

    ViewModelFunction(a.b.c_2 source) {
        this.source = source;
    }

}
