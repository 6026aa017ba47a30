/*
 * Supplies this game variant's parts to the shared word-guess framework. These are its config, a
 * game layout found by resource name, a WordGuessGame for each puzzle, the level list adapter and
 * Rebus2Activity's class name as the game screen.
 */
package com.solvivan.newrebus.games.rebusrus2;

import android.content.Context;
import android.widget.BaseAdapter;

import com.solvivan.newrebus.data.GameConstants;
import com.solvivan.newrebus.data.Puzzle;
import com.solvivan.newrebus.games.wordguess.BaseGameFactory;
import com.solvivan.newrebus.games.wordguess.WordGuessGame;
import com.solvivan.newrebus.internal.Game;

import java.util.List;

import org.json.JSONException;

public class Factory extends BaseGameFactory {
    @Override
    public GameConstants createConstants() {
        return new RebusRus2Config();
    }

    @Override
    public int createGameLayoutResource(Context context) {
        return getResourceIdFromString(context, "layout", "game_multi_guess_activity");
    }

    @Override
    public Game createGame(Puzzle puzzle) throws JSONException {
        // The game is built from the puzzle's word, hint and solution; a JSONException from these
        // getters propagates to the caller.
        return new WordGuessGame(puzzle.getWord(), puzzle.getHint(), puzzle.getSolution());
    }

    @Override
    public BaseAdapter createLevelSelectorPackAdapter(Context context, List<String> levels) {
        return new LevelSelectAdapter(context, levels);
    }

    @Override
    public String createGameActivityClassName() {
        return Rebus2Activity.class.getCanonicalName();
    }
}
