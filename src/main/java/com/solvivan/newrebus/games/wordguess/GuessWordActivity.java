/*
 * Runs one rebus on screen. onCreate reads the level from the intent, opens GameState on that
 * level's first unsolved puzzle, asks the registered factory for the Game and builds the board
 * through the subclass hooks. Pad keys are Buttons made from the hint's letters. Tapping a key
 * copies its letter into the first empty slot and stores the key as the slot's tag, so tapping
 * that slot later brings the key back. currentIndex tracks the first empty slot, and once it
 * passes the last slot the joined slot letters are checked against the Game.
 */
package com.solvivan.newrebus.games.wordguess;

import android.app.Activity;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivan.newrebus.R;
import com.solvivan.newrebus.color.Logger;
import com.solvivan.newrebus.data.GameState;
import com.solvivan.newrebus.external.GridButton;
import com.solvivan.newrebus.internal.Game;
import com.solvivan.newrebus.internal.GameRegistry;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The game screen of a word-guess game: the letters of the pad are tapped into the answer slots
 * (letterButtons), and the answer is checked once every slot is filled. The intent's extra
 * "level number" is the level list's row, whose first field is the level.
 */
public abstract class GuessWordActivity extends Activity implements View.OnClickListener {
	protected SoundPool soundPool;
	protected Map<Integer, Integer> soundIds;
	protected List<GridButton> letterButtons;
	// the first empty slot
	protected int currentIndex;
	protected Game game;
	protected GameState gameState;
	protected ProgressBar progressBar;
	protected TextView puzzleTitleView;
	protected TextView scoreView;
	protected TextView levelNameView;
	private ViewGroup letterPad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GameRegistry.getInstance().getGame().createGameLayoutResource(this));
		// The extra is a level-list row such as "1-0-0-0-12-0", and its first dash field, 1 here,
		// is the level. A missing extra or a non-numeric first field throws.
		gameState = new GameState(this, Integer.parseInt(getIntent().getStringExtra("level number").split("-")[0]));
		// createGame needs gameState. initViews must run before resetBoard and updateBoard, which
		// use letterPad and progressBar.
		createGame();
		loadSounds();
		initViews();
		resetBoard();
		updateBoard();
	}

	private void createGame() {
		try {
			game = GameRegistry.getInstance().getGame().createGame(gameState.getPuzzle());
		} catch (JSONException e) {
			// The number in the message counts puzzles from 1.
			throw new IllegalStateException("bad puzzle " + gameState.getPuzzleNumber(), e);
		}
	}

	protected SoundPool createSoundPool() {
		// At most four sounds play at once.
		return new SoundPool.Builder().setMaxStreams(4).build();
	}

	// Fills soundIds: 1 pad tap, 3 wrong answer, 4 solved, 12 points added.
	protected abstract void loadSounds();

	private void playSound(int key) {
		// The key must be one that loadSounds put in soundIds. The sound plays at full volume on
		// both sides, once, at normal rate.
		soundPool.play(soundIds.get(key), 1f, 1f, 1, 0, 1f);
	}

	// Lays out the current puzzle and its empty slots.
	protected abstract void resetLevelState();

	protected abstract void layoutPuzzle();

	public abstract void layoutSolutionRows();

	public abstract void onPuzzleSolved(int puzzleNumber);

	protected abstract void showNextLevelDialog(int puzzleNumber);

	protected abstract void updateLevelInfo();

	protected void initViews() {
		progressBar = findViewById(R.id.progressBar);
		puzzleTitleView = findViewById(R.id.puzzleTitle);
		scoreView = findViewById(R.id.score);
		levelNameView = findViewById(R.id.levelName);
		letterPad = findViewById(R.id.letters_view);
	}

	// The puzzle and its slots, then a pad key for each letter of the hint.
	protected void resetBoard() {
		// The subclass lays out the slots first, and the old puzzle's keys are then cleared so no
		// stale keys stay on the pad.
		resetLevelState();
		letterPad.removeAllViews();
		for (char letter : game.getHint().toCharArray()) {
			Button key = new Button(this, null, 0, R.style.PadKey);
			key.setText(String.valueOf(letter));
			// Pad keys and slots share this listener, and onClick tells them apart by membership
			// in letterButtons.
			key.setOnClickListener(this);
			letterPad.addView(key);
		}
	}

	protected void updateBoard() {
		progressBar.setMax(gameState.getProgressMax());
		progressBar.setProgress(gameState.getProgress());
		updateLevelInfo();
	}

	protected void loadNextLevel() {
		// The next unsolved puzzle may be in a later level or may wrap round to the first. Only
		// the state and the Game change here; the board views are not rebuilt.
		gameState.moveToNextUnsolved();
		createGame();
	}

	protected void setLayoutActive(boolean active) {
		for (int i = 0; i < letterPad.getChildCount(); i++) {
			letterPad.getChildAt(i).setEnabled(active);
		}
		for (GridButton slot : letterButtons) {
			slot.setEnabled(active);
		}
	}

	// A pad key fills the first empty slot; a filled slot gives its letter back to the pad.
	@Override
	public void onClick(View view) {
		// Tapping a filled slot shows its key on the pad again, empties the slot and makes it
		// unclickable.
		if (letterButtons.contains(view)) {
			((View) view.getTag()).setVisibility(View.VISIBLE);
			((Button) view).setText("");
			view.setClickable(false);
			// currentIndex only moves back. For example, with slots 0 to 3 filled and currentIndex
			// 4, tapping slot 1 sets it to 1, and a later tap on slot 3 leaves it at 1.
			currentIndex = Math.min(currentIndex, letterButtons.indexOf(view));
		} else if (currentIndex < letterButtons.size()) {
			GridButton slot = letterButtons.get(currentIndex);
			slot.setText(((Button) view).getText());
			slot.setTag(view);
			slot.setClickable(true);
			view.setVisibility(View.INVISIBLE);
			playSound(1);
			// The scan skips slots that are already filled. With slots "А", "", "Б" and
			// currentIndex 1, filling slot 1 moves past slot 2 to 3, which equals the size, so the
			// answer is checked.
			while (currentIndex < letterButtons.size() && letterButtons.get(currentIndex).length() > 0) {
				currentIndex++;
			}
			if (currentIndex == letterButtons.size()) {
				checkAnswer();
			}
		}
	}

	private void checkAnswer() {
		StringBuilder answer = new StringBuilder();
		for (GridButton slot : letterButtons) {
			// The letters are joined with no separators. A solution "КОТ ДОМ" is therefore matched
			// by the slots reading "КОТДОМ".
			answer.append(slot.getText());
		}
		if (game.isSolvedBy(answer.toString())) {
			// The puzzle is saved as solved and its points are added before the sounds play and
			// the subclass reacts.
			gameState.solve();
			playSound(4);
			playSound(12);
			onPuzzleSolved(gameState.getPuzzleNumber());
		} else {
			playSound(3);
			for (GridButton slot : letterButtons) {
				// A wrong answer leaves every letter in its slot, colours each slot red and shakes
				// it.
				slot.setTextColor(Color.RED);
				slot.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vibrate));
			}
		}
	}

	// Analytics stand-in: the event's name goes to the log.
	protected void trackEvent(int stringId) {
		Logger.log(getString(stringId));
	}

	protected int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	// Slides in from above its place (show) or out to it.
	protected Animation createTopAnimation(boolean show, int millis) {
		// Offsets are in the view's own heights. Showing moves it from one height above down to
		// its place.
		return slide(show ? -1 : 0, show ? 0 : -1, millis);
	}

	protected Animation createBottomAnimation(boolean show, int millis) {
		// Showing moves the view from one height below up to its place, and hiding reverses this.
		return slide(show ? 1 : 0, show ? 0 : 1, millis);
	}

	private Animation slide(float fromY, float toY, int millis) {
		return timed(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY), millis);
	}

	protected Animation createFadeAnimation(boolean show, int millis) {
		return timed(new AlphaAnimation(show ? 0 : 1, show ? 1 : 0), millis);
	}

	protected Animation createScaleAnimation(boolean show, int millis) {
		// The view grows from or shrinks to its centre.
		return timed(new ScaleAnimation(show ? 0 : 1, show ? 1 : 0, show ? 0 : 1, show ? 1 : 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f), millis);
	}

	private static Animation timed(Animation animation, int millis) {
		animation.setDuration(millis);
		return animation;
	}
}
