/*
 * Turns the text state given at construction into a GameState.
 */
package com.ralnetia.game.base.model.type;

import com.ralnetia.game.base.model.GameState;

public class Start {
    private final String state;

    public Start(String state) {
        this.state = state;
    }

    /**
     * Only the exact lowercase strings "shoot" and "defend" match; any other text returns null,
     * and a null state throws.
     */
    public GameState getAction() {
        if (state.equals("shoot")) {
            return GameState.SHOOT;
        } else if (state.equals("defend")) {
            return GameState.DEFEND;
        }
        return null;
    }
}
