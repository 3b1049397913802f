/*
 * Names the two phases a turn can be in: shooting or defending.
 */
package com.ralnetia.game.base.model;

public enum GameState {
    SHOOT,
    DEFEND
}
