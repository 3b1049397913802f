/*
 * Callbacks through which GameController and the play listeners push game events to the screen:
 * the opponent joining and leaving, phase starts, turns, the end of a game, chat and disconnects.
 */
package com.ralnetia.game.play;

import com.ralnetia.game.base.model.GamePlayer;
import com.ralnetia.game.base.model.GameState;
import com.ralnetia.game.base.model.ScreenMessage;

interface GameView {

    void onReset(GamePlayer player, GamePlayer opponent);

    void onOpponentLeft();

    void onTurn(GameState state, int choice, GamePlayer player, GamePlayer opponent);

    void onGameEnded(boolean won, GamePlayer player, GamePlayer opponent);

    void onOpponentJoined(GamePlayer player, GamePlayer opponent);

    void onActionStarted(GamePlayer player, GameState state);

    void onMessage(ScreenMessage chat);

    void onDisconnected();
}
