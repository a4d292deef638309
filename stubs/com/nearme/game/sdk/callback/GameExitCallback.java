// Stand-in for the OPPO game center (not rebuilt here): called once the player confirms the exit.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
