/*
 * Wraps one integer move value that is fixed at construction.
 */
package com.ralnetia.game.base.model.type;

public class Move {
    private final int move;

    public Move(int move) {
        this.move = move;
    }

    public int getMove() {
        return move;
    }
}
