/*
 * Carries one outcome flag, set at construction, saying whether the game was won.
 */
package com.ralnetia.game.base.model.type;

public class End {

    private final boolean won;

    public End(boolean won) {
        this.won = won;
    }

    public boolean isWon() {
        return won;
    }
}
