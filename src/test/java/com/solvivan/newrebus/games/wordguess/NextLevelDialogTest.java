/*
 * Checks the dialog shown after a correct answer: its messages, and which extra button it offers
 * on which puzzle, either sharing, rating, or a search for other games. The tests then follow its
 * next button to the following puzzle, into the next level, and off the screen after the last
 * puzzle. The solve helper enters the current puzzle's own solution, read from gameState, so a
 * test needs no answers written into it and can solve several puzzles in a row in one game.
 */
package com.solvivan.newrebus.games.wordguess;

import static com.solvivan.newrebus.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.solvivan.newrebus.Play;
import com.solvivan.newrebus.R;
import com.solvivan.newrebus.external.GridButton;
import com.solvivan.newrebus.games.rebusrus2.Rebus2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NextLevelDialogTest {
	// Enters the current puzzle's answer and returns the solved dialog's view.
	private static View solve(GuessWordActivity game) throws Exception {
		Play.tap(game, game.gameState.getPuzzle().getSolution());
		// The decor view holds the dialog's content, so findViewById on it reaches the dialog's
		// buttons and labels.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void theDialogAfterASolve() throws Exception {
		View dialog = solve(Play.openLevel(0));
		assertEquals("Отлично!", text(dialog.findViewById(R.id.dialog_perfectTV)));
		// The view named for points shows the name of the puzzle just solved.
		assertEquals("Ребус 1", text(dialog.findViewById(R.id.dialog_pointsTV)));
		assertEquals("Дальше", text(dialog.findViewById(R.id.nextLevelButton)));
		// puzzle 1 is offered neither rate nor share: the promo frame shows
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.promo_frag).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.rateAppButton).getVisibility());
	}

	@Test
	public void shareAndRateAreOfferedUntilDone() throws Exception {
		Play.solveFirst(1, 1);
		Rebus2Activity game = Play.openLevel(0);
		View dialog = solve(game);
		// With one puzzle already solved, the answer solved here is puzzle 2, and its dialog
		// offers sharing.
		assertEquals("Поделиться", text(dialog.findViewById(R.id.rateAppButton)));
		dialog.findViewById(R.id.rateAppButton).performClick();
		// Sharing starts a chooser, and the chooser carries the ACTION_SEND intent in
		// EXTRA_INTENT.
		Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Я отгадал ребус Дом в игре «Ребусы»", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Отгадывай ребусы вместе со мной!", send.getStringExtra(Intent.EXTRA_TEXT));
		dialog.findViewById(R.id.nextLevelButton).performClick();

		dialog = solve(game);
		// Puzzle 3 offers a rating instead of sharing.
		assertEquals("Оценить игру", text(dialog.findViewById(R.id.rateAppButton)));
		dialog.findViewById(R.id.rateAppButton).performClick();
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Rating opens the store page by the app's package name.
		assertEquals("market://details?id=com.solvivan.newrebus", market.getDataString());
		dialog.findViewById(R.id.nextLevelButton).performClick();

		// puzzle 4 would offer share, and puzzle 6 (after a restart) both
		assertEquals(View.GONE, solve(game).findViewById(R.id.rateAppButton).getVisibility());
		// The title check below confirms that the reopened level starts at puzzle 6.
		Play.solveFirst(1, 1);
		dialog = solve(Play.openLevel(0));
		assertEquals("Ребус 6", text(dialog.findViewById(R.id.dialog_pointsTV)));
		assertEquals(View.GONE, dialog.findViewById(R.id.rateAppButton).getVisibility());
	}

	@Test
	public void onPuzzleSixShareReplacesRate() throws Exception {
		Play.solveFirst(1, 5);
		// Five puzzles solved means the puzzle entered here is puzzle 6.
		assertEquals("Поделиться", text(solve(Play.openLevel(0)).findViewById(R.id.rateAppButton)));
	}

	@Test
	public void nextLaysOutTheNextPuzzleAndGoesOnIntoTheNextLevel() throws Exception {
		Play.solveFirst(1, 10);
		Rebus2Activity game = Play.openLevel(0);
		// a wrong try turns the slots red; every letter goes back and the answer is entered
		Play.tap(game, "ОЛДКА");
		for (GridButton slot : game.letterButtons) {
			slot.performClick();
		}
		solve(game).findViewById(R.id.nextLevelButton).performClick();
		assertEquals("Ребус 12", text(game.findViewById(R.id.puzzleTitle)));
		// The score shown counts the eleven puzzles solved by then.
		assertEquals("4490", text(game.findViewById(R.id.score)));
		assertEquals(11, ((ProgressBar) game.findViewById(R.id.progressBar)).getProgress());
		assertEquals(6, game.letterButtons.size());
		for (GridButton slot : game.letterButtons) {
			assertEquals("", text(slot));
			// Fresh slots are empty and white again, so no red from the wrong try carries over.
			assertEquals(0xffffffff, slot.getCurrentTextColor());
		}
		// Slots beyond the six-letter answer are hidden.
		assertEquals(View.GONE, game.findViewById(R.id.letterButton7).getVisibility());

		solve(game).findViewById(R.id.nextLevelButton).performClick();
		// After the twelfth puzzle, next moves into the second level, whose progress starts at
		// zero.
		assertEquals("Ребус 1", text(game.findViewById(R.id.puzzleTitle)));
		assertEquals("Первые шаги", text(game.findViewById(R.id.levelName)));
		assertEquals(0, ((ProgressBar) game.findViewById(R.id.progressBar)).getProgress());
	}

	@Test
	public void theLastPuzzleCompletesTheGame() throws Exception {
		for (int level = 1; level <= 7; level++) {
			// Levels 1 to 6 are fully solved and level 7 lacks only its last puzzle, so
			// openLevel(6) shows the last puzzle.
			Play.solveFirst(level, level < 7 ? 12 : 11);
		}
		Rebus2Activity game = Play.openLevel(6);
		View dialog = solve(game);
		assertEquals("Все ребусы отгаданы!", text(dialog.findViewById(R.id.dialog_perfectTV)));
		assertEquals("Новые ребусы скоро!", text(dialog.findViewById(R.id.dialog_pointsTV)));
		assertEquals("Другие игры", text(dialog.findViewById(R.id.rateAppButton)));
		dialog.findViewById(R.id.rateAppButton).performClick();
		// With every puzzle solved, the button opens a store search instead of the app's page.
		assertEquals("market://search?q=ребусы", shadowOf(game).getNextStartedActivity().getDataString());
		assertEquals("К уровням", text(dialog.findViewById(R.id.nextLevelButton)));
		dialog.findViewById(R.id.nextLevelButton).performClick();
		// The next button on the final dialog closes the game screen.
		assertTrue(game.isFinishing());
	}
}
