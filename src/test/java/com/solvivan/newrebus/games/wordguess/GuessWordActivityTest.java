/*
 * Drives the word-guess screen under Robolectric. Each test sets up saved progress with the Play
 * helpers, opens a level as a Rebus2Activity, and checks the title, score, progress bar, answer
 * slots and pad letters. Three local readers turn the screen into values: slots names the answer
 * slots in use, pad joins the letters still shown, and solved reads a level's saved progress
 * through a fresh GameState. GameState and solveFirst count levels from 1, while openLevel takes a
 * zero-based index, so openLevel(2) plays the level that solved(3) reads.
 */
package com.solvivan.newrebus.games.wordguess;

import static com.solvivan.newrebus.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvivan.newrebus.Play;
import com.solvivan.newrebus.R;
import com.solvivan.newrebus.data.GameState;
import com.solvivan.newrebus.external.GridButton;
import com.solvivan.newrebus.games.rebusrus2.Rebus2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuessWordActivityTest {
	// The slots in use by their view names: letterButtonN, or lletterButtonN in the large rows.
	private static String slots(GuessWordActivity game) {
		StringBuilder names = new StringBuilder();
		for (GridButton slot : game.letterButtons) {
			// Cutting "etterButton" out of the entry name turns letterButton3 into l3 and
			// lletterButton3 into ll3, so a default-row slot and a large-row slot stay
			// distinguishable.
			names.append(game.getResources().getResourceEntryName(slot.getId()).replace("etterButton", "")).append(' ');
		}
		return names.toString().trim();
	}

	private static String pad(GuessWordActivity game) {
		StringBuilder letters = new StringBuilder();
		ViewGroup pad = game.findViewById(R.id.letters_view);
		for (int i = 0; i < pad.getChildCount(); i++) {
			// Tapped letters stay in the pad but are no longer visible, so only visible children
			// count as the letters still offered.
			if (pad.getChildAt(i).getVisibility() == View.VISIBLE) {
				letters.append(text(pad.getChildAt(i)));
			}
		}
		return letters.toString();
	}

	private static int solved(int level) {
		// A new GameState reads progress back from storage, so a count that only lives in the
		// activity would not show here.
		return new GameState(RuntimeEnvironment.getApplication(), level).getProgress();
	}

	@Test
	public void openingALevelShowsItsFirstUnsolvedPuzzle() {
		Play.solveFirst(1, 2);
		Rebus2Activity game = Play.openLevel(0);
		assertEquals("Ребус 3", text(game.findViewById(R.id.puzzleTitle)));
		assertEquals("890", text(game.findViewById(R.id.score)));
		assertEquals("Разминка", text(game.findViewById(R.id.levelName)));
		assertEquals(2, ((ProgressBar) game.findViewById(R.id.progressBar)).getProgress());
		assertEquals(12, ((ProgressBar) game.findViewById(R.id.progressBar)).getMax());
		ImageView image = game.findViewById(R.id.rebusImageId);
		assertEquals(R.drawable.rebus1_3, shadowOf(image.getDrawable()).getCreatedFromResId());
		// The three slots match the three-letter answer of this puzzle, and the pad offers seven
		// letters.
		assertEquals("l1 l2 l3", slots(game));
		assertEquals("ЕСКЛББГ", pad(game));
	}

	@Test
	public void padLettersFillTheSlotsAndAWrongAnswerIsRejected() {
		Rebus2Activity game = Play.openLevel(0);
		Play.tap(game, "К");
		assertEquals("К", text(game.letterButtons.get(0)));
		assertEquals("ОПНТБД", pad(game));
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.letter_tap));
		game.letterButtons.get(0).performClick();
		assertEquals("", text(game.letterButtons.get(0)));
		// A returned letter comes back last in the pad, so after a return the pad order differs
		// from its opening order.
		assertEquals("ОПНТБДК", pad(game));
		Play.tap(game, "КОБ");
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.fx_wrong));
		for (GridButton slot : game.letterButtons) {
			assertEquals(Color.RED, slot.getCurrentTextColor());
			assertNotNull(slot.getAnimation());
		}
		// A wrong answer leaves the saved progress of level 1 at zero.
		assertEquals(0, solved(1));
	}

	@Test
	public void aSolutionTooLongForTheDefaultRowsIsPlayedInTheLargeRows() {
		Play.solveFirst(1, 12);
		Play.solveFirst(2, 12);
		Play.solveFirst(3, 1);
		Rebus2Activity game = Play.openLevel(2);
		assertEquals(View.GONE, game.findViewById(R.id.solutionLLarge).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.solutionLLLarge).getVisibility());
		assertEquals("ll1 ll2 ll3 ll4 ll5 ll6 ll7 ll8 ll9", slots(game));
		Play.tap(game, "ВЕЛОСИПЕД");
		// Progress of level 3 goes from the one solve set up above to 2.
		assertEquals(2, solved(3));
	}

	@Test
	public void theRightAnswerIsSavedScoredAndStopsInput() {
		Rebus2Activity game = Play.openLevel(0);
		Play.tap(game, "КОТ");
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.guess_icon));
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.coin));
		assertFalse(game.letterButtons.get(0).isEnabled());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// the level list and the game started anew read the saved progress
		assertEquals("1-0-0-0-12-1", Play.levelList().getAdapter().getItem(0));
		// A freshly opened game shows the score saved by the solve.
		assertEquals("490", text(Play.openLevel(0).findViewById(R.id.score)));
	}

	@Test
	public void theAnswerIsTheSolutionsLettersInOrder() {
		WordGuessGame game = new WordGuessGame("Белый медведь", "", "БЕЛЫЙ МЕДВЕДЬ");
		// Spaces are dropped, but word order matters, and a partial answer does not count.
		assertTrue(game.isSolvedBy("БЕЛЫЙМЕДВЕДЬ"));
		assertFalse(game.isSolvedBy("МЕДВЕДЬБЕЛЫЙ"));
		assertFalse(game.isSolvedBy("БЕЛЫЙ"));
	}

	@Test
	public void wordsAreLaidOutInRows() {
		Rebus2Activity game = Play.openLevel(0);
		// a word that fills a row exactly stays in the first row
		game.game = new WordGuessGame("Карандаш", "", "КАРАНДАШ");
		// Swapping in a new game alone does not lay out new slots; resetBoard rebuilds them.
		game.resetBoard();
		assertEquals("l1 l2 l3 l4 l5 l6 l7 l8", slots(game));
		// a word goes on in the row after a gap while it fits, else on the next row
		game.game = new WordGuessGame("Чай с лимоном", "", "ЧАЙ С ЛИМОНОМ");
		game.resetBoard();
		// The numbering implies eight slots per default row: ЧАЙ takes l1 to l3, l4 is the gap, С
		// takes l5, and ЛИМОНОМ, seven letters, cannot fit in l7 and l8, so it starts the next row
		// at l9.
		assertEquals("l1 l2 l3 l5 l9 l10 l11 l12 l13 l14 l15", slots(game));
		// more rows than the default layout has: the large rows
		game.game = new WordGuessGame("Маша и три медведя", "", "МАША И ТРИ МЕДВЕДЯ");
		game.resetBoard();
		// With ten slots per large row, МАША takes ll1 to ll4, И ll6, ТРИ ll8 to ll10 and so fills
		// the row, and МЕДВЕДЯ starts the next row at ll11.
		assertEquals("ll1 ll2 ll3 ll4 ll6 ll8 ll9 ll10 ll11 ll12 ll13 ll14 ll15 ll16 ll17", slots(game));
	}
}
