/*
 * Runs one rebus puzzle screen on top of GuessWordActivity: it sizes the picture to the screen
 * width, lays out solution letter slots, and on a solve shows a full-screen dialog that leads to
 * the next puzzle. The slots come from two pre-built button grids named letterButtonN and
 * lletterButtonN, found by name through getIdByName, with grid sizes taken from the shared
 * AppContext config. resetLevelState drives each puzzle: layoutPuzzle, then hideSolutionButtons,
 * then layoutSolutionRows, which refills the inherited letterButtons list. initViews has to run
 * before any of this, because showGameViews uses the views it stores.
 */
package com.solvivan.newrebus.games.rebusrus2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivan.newrebus.R;
import com.solvivan.newrebus.color.Logger;
import com.solvivan.newrebus.external.GridButton;
import com.solvivan.newrebus.games.wordguess.GuessWordActivity;
import com.solvivan.newrebus.games.wordguess.WordGuessGame;
import com.solvivan.newrebus.internal.AppContext;
import com.solvivan.newrebus.internal.ThemeManager;
import com.solvivan.newrebus.internal.promo.core.PromoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Rebus2Activity extends GuessWordActivity {
	private RelativeLayout topBar;
	private LinearLayout bottomButtons;
	private LinearLayout solutionLayout;
	private View lettersView;
	/**
	 * Set by layoutSolutionRows when the solution needs the large-letter grid; the choice is made
	 * again for each puzzle.
	 */
	private boolean useAltLayout; //flag to show alternate letter layout
	
	

	@Override
	protected void loadSounds() {
		// Keys are the slots the game plays sounds by; keys 4 and 5 load the same clip.
		soundPool = createSoundPool();
		soundIds = new HashMap<>();
		soundIds.put(1, soundPool.load(this, R.raw.letter_tap, 1));
		soundIds.put(2, soundPool.load(this, R.raw.fx_skip, 1));
		soundIds.put(3, soundPool.load(this, R.raw.fx_wrong, 1));
	    soundIds.put(4, soundPool.load(this, R.raw.guess_icon, 1));
	    soundIds.put(5, soundPool.load(this, R.raw.guess_icon, 1));
	    soundIds.put(12, soundPool.load(this, R.raw.coin, 1));
	}

	@Override
	protected void resetLevelState() {
		//puzzle
		// Refilled by layoutSolutionRows. hideSolutionButtons must run first so buttons left from
		// the previous puzzle are hidden and their text reset to white.
		letterButtons = new ArrayList<>();		
		currentIndex = 0;
		
		//layout
		layoutPuzzle();
		hideSolutionButtons();
		layoutSolutionRows();
		
		// Input is turned back on here after onPuzzleSolved turned it off.
		setLayoutActive(true);		
	}
	
	@Override
	protected void initViews() {
		// The base class sets up its views first; the fields stored below are then used by
		// showGameViews and hideGameViews.
		super.initViews();

		topBar = findViewById(R.id.topBarLIId);
		topBar.startAnimation(createTopAnimation(true, 250));

		solutionLayout = findViewById(R.id.linearLayoutSolution2);

		lettersView = findViewById(R.id.letters_view);

		bottomButtons = findViewById(R.id.bottomButtonsId);
		solutionLayout.startAnimation(createBottomAnimation(true, 250));
		lettersView.startAnimation(createFadeAnimation(true, 300));
		bottomButtons.startAnimation(createFadeAnimation(true, 300));
	}

	@Override
	protected void layoutPuzzle() {
		showGameViews();

		// The picture is three quarters of the screen width above 480 pixels and two thirds
		// otherwise (both lower branches agree), and its height is 0.6 of its width. E.g. 720
		// gives 540 by 324, and 400 gives 267 by 160.
		final int width = getScreenWidth();
		int imageWidth;
		if (width > 480)
			imageWidth = width - (width / 4);
		else if (width > 320)
			imageWidth = width - (width / 3);
		else
			imageWidth = width - (width / 3);

		//text views around the image
		TextView tvR1 = findViewById(R.id.rebusImageR1);
		TextView tvR2 = findViewById(R.id.rebusImageR2);
		RelativeLayout.LayoutParams paramsR1 = (RelativeLayout.LayoutParams) tvR1.getLayoutParams();
		// The two framing text views are sized around the picture: at width 720, R1 is 540 + 54 =
		// 594 wide and 324 + 77 = 401 tall, and R2 is 540 by 354. On screens of 320 or less R1
		// gets fixed margins of 23 and 53 instead.
		if (width > 320) {
			paramsR1.width = imageWidth + imageWidth / 10;
			paramsR1.height = (int) (imageWidth * 0.6f) + imageWidth / 7;
		} else {
			paramsR1.width = imageWidth + 23;
			paramsR1.height = (int) (imageWidth * 0.6f) + 53;
		}
		tvR1.setLayoutParams(paramsR1);
		RelativeLayout.LayoutParams paramsR2 = (RelativeLayout.LayoutParams) tvR2.getLayoutParams();
		paramsR2.width = imageWidth;
		paramsR2.height = (int) (imageWidth * 0.6f) + 30;
		tvR2.setLayoutParams(paramsR2);

		//image view layout
		ImageView iView = findViewById(R.id.rebusImageId);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iView.getLayoutParams();
		params.width = imageWidth;
		params.height = (int) (imageWidth * 0.6f);
		iView.setLayoutParams(params);

		// The drawable is resolved by the puzzle's image name in the configured package;
		// getIdentifier returns 0 when no such drawable exists.
		int id = getResources().getIdentifier(
				String.format(AppContext.getInstance().getConfig().packageName + ":drawable/%s", gameState.getPuzzle().getImageName()), null, null);
		iView.setImageResource(id);
		iView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
	}

	@Override
	public void layoutSolutionRows() {
		List<String> solutionWords = ((WordGuessGame)game).getSolutionWords();

		// row is 0-based and letterInLine is the 1-based next slot in that row, so a button number
		// is lettersPerLine * row + letterInLine; with 12 per line, row 1 and slot 3 give
		// letterButton15.
		int row = 0, letterInLine = 1;
		useAltLayout = false; //assume that word will fit into current layout
		// An earlier puzzle may have switched to the large grid and hidden this one.
		findViewById(getIdByName("solutionLLarge")).setVisibility(View.VISIBLE); //make sure default letter layout is initially showing

		//filling in layout with default size letters
		for (String word : solutionWords) {
			// letterInLine is the next free slot. With 12 per line and letterInLine 6, a 6-letter
			// word fits: slot 6 is hidden and slots 7 to 12 hold its letters. On an empty row
			// (letterInLine 1) no slot is hidden, so a 12-letter word fits.
			if (AppContext.getInstance().getConfig().lettersPerLine - letterInLine + (letterInLine == 1 ? 1 : 0) >= word.length()) {
				if (letterInLine > 1) {
					findViewById(getIdByName("letterButton" + (AppContext.getInstance().getConfig().lettersPerLine * row + letterInLine))).setVisibility(View.INVISIBLE);
					letterInLine++;
				}
				for (int i = 0; i < word.length(); i++) {
					Button b1 = findViewById(
							getIdByName("letterButton" + (AppContext.getInstance().getConfig().lettersPerLine * row + letterInLine)));
					// Each slot is shown blank and not clickable, given this activity as its click
					// listener, and appended to letterButtons in solution order.
					b1.setVisibility(View.VISIBLE);
					b1.setText("");
					b1.setOnClickListener(this);
					b1.setClickable(false);
					letterButtons.add((GridButton) b1);
					letterInLine++;
				}
			} else {
				// A word longer than a whole line can never fit, so the small grid is dropped at
				// once.
				if (word.length() > AppContext.getInstance().getConfig().lettersPerLine) { //word longer than one line
					useAltLayout = true;
					findViewById(getIdByName("solutionLLarge")).setVisibility(View.GONE);
					break;
				}
				// Otherwise the word starts a new row; if that row would exceed maxLines (e.g. a
				// third row with maxLines 2), the large grid is used instead.
				row++;
				if (row + 1 > AppContext.getInstance().getConfig().maxLines) {
					useAltLayout = true;
					findViewById(getIdByName("solutionLLarge")).setVisibility(View.GONE);
					break;
				}
				// Rows after the first are shown here, because hideSolutionButtons hid rows 2 and
				// up.
				findViewById(getIdByName("linearLayoutSolution" + (row + 1))).setVisibility(View.VISIBLE);
				letterInLine = 1;
				for (int i = 0; i < word.length(); i++) {
					Button b1 = findViewById(
							getIdByName("letterButton" + (AppContext.getInstance().getConfig().lettersPerLine * row + letterInLine)));
					b1.setVisibility(View.VISIBLE);
					b1.setText("");
					b1.setOnClickListener(this);
					b1.setClickable(false);
					letterButtons.add((GridButton) b1);
					letterInLine++;
				}
			}
		}
		//check for large letter layout
		if (useAltLayout) {
			// Buttons already taken from the small grid are dropped so letterButtons holds only
			// large-grid slots; the small ones stay inside the now hidden container.
			letterButtons.clear(); //reset buttons list
			//display alternate layout
			findViewById(getIdByName("solutionLLLarge")).setVisibility(View.VISIBLE);
			row = 0; letterInLine = 1;
			for (String word : solutionWords) {
				// Same fitting rule as the small grid, using largeLettersPerLine and the
				// lletterButton and llinearLayoutSolution names.
				if (AppContext.getInstance().getConfig().largeLettersPerLine - letterInLine + (letterInLine == 1 ? 1 : 0) >= word.length()) {
					if (letterInLine > 1) {
						findViewById(getIdByName("lletterButton" + (AppContext.getInstance().getConfig().largeLettersPerLine * row + letterInLine))).setVisibility(View.INVISIBLE);
						letterInLine++;
					}
					for (int i = 0; i < word.length(); i++) {
						Button b1 = findViewById(getIdByName("lletterButton" + (AppContext.getInstance().getConfig().largeLettersPerLine * row + letterInLine)));
						b1.setVisibility(View.VISIBLE);
						b1.setText("");
						b1.setOnClickListener(this);
						b1.setClickable(false);
						letterButtons.add((GridButton) b1);
						letterInLine++;
					}
				} else {
					row++;
					findViewById(getIdByName("llinearLayoutSolution" + (row + 1))).setVisibility(View.VISIBLE);
					letterInLine = 1;
					for (int i = 0; i < word.length(); i++) {
						Button b1 = findViewById(getIdByName("lletterButton" + (AppContext.getInstance().getConfig().largeLettersPerLine * row + letterInLine)));
						b1.setVisibility(View.VISIBLE);
						b1.setText("");
						b1.setOnClickListener(this);
						b1.setClickable(false);
						letterButtons.add((GridButton) b1);
						letterInLine++;
					}
				}
			}
		}

	}

	/**
	 * Hides the optional rows of both grids and every button, and resets button text to white, so
	 * no slot or color is left from the previous puzzle. Row 1 of each grid stays; only the large
	 * grid's whole container is hidden.
	 */
	private void hideSolutionButtons() {
		findViewById(getIdByName("solutionLLLarge")).setVisibility(View.GONE);
		for (int i = 2; i <= AppContext.getInstance().getConfig().largeMaxLines; i++) {
			findViewById(getIdByName("llinearLayoutSolution" + i)).setVisibility(View.GONE);
		}
		// Buttons are numbered from 1 to perLine * lines, e.g. 10 per line over 3 lines gives
		// lletterButton1 to lletterButton30.
		for (int i = 1; i <= AppContext.getInstance().getConfig().largeLettersPerLine * AppContext.getInstance().getConfig().largeMaxLines; i++) {
			findViewById(getIdByName("lletterButton" + i)).setVisibility(View.GONE);
			((Button)findViewById(getIdByName("lletterButton" + i))).setTextColor(Color.WHITE);
		}
		for (int i = 2; i <= AppContext.getInstance().getConfig().maxLines; i++) {
			findViewById(getIdByName("linearLayoutSolution" + i)).setVisibility(View.GONE);
		}
		for (int i = 1; i <= AppContext.getInstance().getConfig().lettersPerLine * AppContext.getInstance().getConfig().maxLines; i++) {
			findViewById(getIdByName("letterButton" + i)).setVisibility(View.GONE);
			((Button)findViewById(getIdByName("letterButton" + i))).setTextColor(Color.WHITE);
		}
	}

	protected int getIdByName(String name) {
		// Finds a view id by resource name in the configured package; an unknown name yields 0.
		return getResources().getIdentifier(name, "id", AppContext.getInstance().getConfig().packageName);
	}

	@Override
	public void onPuzzleSolved(int puzzleNumber) {
		// Input is disabled and the game views animated away before the dialog appears.
		setLayoutActive(false);
		hideGameViews();
		showNextLevelDialog(puzzleNumber);
		updateBoard();
	}

	@Override
	protected void showNextLevelDialog(int puzzleNumber) {
		// puzzleNumber is not passed on; the dialog reads everything from gameState.
		NextLevelDialog dialog = new NextLevelDialog(this);
		dialog.setTitle("");
		dialog.show();
	}

	/**
	 * Full-screen translucent dialog shown after each solve; its next button is the only way out.
	 */
	class NextLevelDialog extends Dialog {
		private Button nextButton;

		public NextLevelDialog(Context context) {
			super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.dialog_nextlevel);
			// Same picture size rule as layoutPuzzle, applied to the success icon.
			final int width = getScreenWidth();
			int imageWidth;
			if (width > 480) {
				imageWidth = width - (width / 4);
			} else if (width > 320) {
				imageWidth = width - (width / 3);
			} else {
				imageWidth = width - (width / 3);
			}
			ImageView iGood = findViewById(R.id.iconGuessedNextLevel);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iGood.getLayoutParams();
			params.width = imageWidth;
			params.height = (int) (imageWidth * 0.6f);
			iGood.setLayoutParams(params);

			TextView perfectTV = findViewById(R.id.dialog_perfectTV);
			TextView pointsTV = findViewById(R.id.dialog_pointsTV);
			perfectTV.startAnimation(createTopAnimation(true, 400));
			pointsTV.startAnimation(createScaleAnimation(true, 380));

			perfectTV.setText(getString(R.string.str_nd_perfect));

			String pointsMsg = getResources().getString(R.string.str_gm_puzzle) + " " + gameState.getPuzzleNumber();
			pointsTV.setText(pointsMsg);

			// The promo block is attached only on screens wider than 320; any failure is logged
			// and the dialog carries on.
			if (width > 320) {
				try {
					RelativeLayout layout = findViewById(R.id.layout_dialog);
					PromoHelper.with(Rebus2Activity.this).attach(layout, R.id.promo_frag);
				} catch (Exception e) {
					Logger.log(e.getMessage());
				}
			}
			// The promo frame starts hidden and is shown only when neither the rate nor the share
			// offer appears.
			final FrameLayout fl = findViewById(R.id.promo_frag);
			fl.setVisibility(View.GONE);

			Button rateAppButton = findViewById(R.id.rateAppButton);
			rateAppButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ThemeManager.ButtonColor.GREEN));

			rateAppButton.startAnimation(createBottomAnimation(true, 450));
			// One button serves rate, share and more games, and each later branch replaces the
			// text and listener set by an earlier one. Unrated and unshared puzzle 6 gets rate
			// first, then share wins; puzzle 3 shows rate; puzzle 5 shows neither, so the promo
			// frame appears.
			boolean isRateVisible = false;
			if (!gameState.isRated() && gameState.getPuzzleNumber() % 3 == 0) {
				isRateVisible = true;
				rateAppButton.setVisibility(View.VISIBLE);
				rateAppButton.setText(getString(R.string.btn_str_rate_app));
				rateAppButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The store link is the configured store URL followed by this app's
						// package name; a missing handler is ignored and the app is still marked
						// rated.
						Uri uri = Uri.parse(AppContext.getInstance().getConfig().storeUrl + getApplicationContext().getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
						}
						gameState.markRated();
						trackEvent(R.string.track_btnRate);
					}
				});
			}
			if (!gameState.isShared() && gameState.getPuzzleNumber() % 2 == 0) {
				rateAppButton.setVisibility(View.VISIBLE);
				rateAppButton.setText(getString(R.string.str_share_btn));
				rateAppButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								getString(R.string.str_share_desr2) + " " + gameState.getPuzzleWord() + " " + getString(R.string.str_share_desr3));
						// The subject names the solved word and the body is the configured share
						// text.
						sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppContext.getInstance().getConfig().shareText);
						startActivity(Intent.createChooser(sendIntent, getString(R.string.str_share_via)));
						gameState.markShared();
						trackEvent(R.string.track_btnShare);
					}
				});
			} else if (!isRateVisible) {
				fl.setVisibility(View.VISIBLE);
				fl.startAnimation(createBottomAnimation(true, 450));
			}

			nextButton = findViewById(R.id.nextLevelButton);
			nextButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ThemeManager.ButtonColor.GREEN));
			nextButton.startAnimation(createFadeAnimation(true, 400));

			// After the last puzzle the dialog becomes a completion screen: the next button leads
			// back to the levels and the shared button offers more games, replacing any rate or
			// share offer.
			if (gameState.isGameCompleted()) {
				pointsTV.setVisibility(View.VISIBLE);
				pointsTV.setText(getResources().getString(R.string.str_nd_comming));
				nextButton.setText(getResources().getString(R.string.str_nd_back_to_levels));
				perfectTV.setText(getString(R.string.str_nd_complete_game));

				rateAppButton.setVisibility(View.VISIBLE);
				rateAppButton.setText(getString(R.string.btn_str_more_games));
				rateAppButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Uri uri = Uri.parse(AppContext.getInstance().getConfig().moreGamesUrl);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
						}
						trackEvent(R.string.track_btnMoreGamesCompleteGame);
					}
				});
			}

			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the game is not completed, the next puzzle is loaded and the board,
					// progress bar and titles are refreshed; otherwise the activity finishes.
					dismiss();
					if (!gameState.isGameCompleted()) {
						loadNextLevel();
						resetBoard();
						progressBar.setMax(gameState.getProgressMax());
						progressBar.setProgress(gameState.getProgress());
						updateLevelInfo();
					} else {
						finish();
					}
				}
			});
		}

		/**
		 * Left empty so the back key does not dismiss the dialog.
		 */
		@Override
		public void onBackPressed() {
		}

		@Override
		protected void onStop() {
			super.onStop();
		}
	}

	@Override
	protected void updateLevelInfo() {
		// Called by the next button once the next puzzle is loaded, so the title, score and level
		// name match the new gameState.
		puzzleTitleView.setText(getString(R.string.str_gm_puzzle) + " " + gameState.getPuzzleNumber());
		scoreView.setText(Integer.toString(gameState.getScore()));
		// levelDescriptions is keyed by the level index as a decimal string.
		levelNameView.setText(AppContext.getInstance().getConfig().levelDescriptions.get(Integer.toString(gameState.getLevelIndex())));
	}

	private void showGameViews() {
		// Plays the entry animations and restores the views hideGameViews removed; layoutPuzzle
		// calls it for each new puzzle.
		topBar.startAnimation(createTopAnimation(true, 250));
		solutionLayout.startAnimation(createBottomAnimation(true, 250));
		lettersView.setVisibility(View.VISIBLE);
		lettersView.startAnimation(createFadeAnimation(true, 300));
		bottomButtons.setVisibility(View.VISIBLE);
		bottomButtons.startAnimation(createBottomAnimation(true, 400));
		findViewById(R.id.bannerGameView).startAnimation(createFadeAnimation(true, 250));
	}

	private void hideGameViews() {
		topBar.startAnimation(createTopAnimation(false, 250));
		lettersView.startAnimation(createFadeAnimation(false, 300));
		bottomButtons.startAnimation(createFadeAnimation(false, 400));
		findViewById(R.id.bannerGameView).startAnimation(createFadeAnimation(false, 250));
		// The letter and button areas stay out of the layout until showGameViews runs for the next
		// puzzle.
		bottomButtons.setVisibility(View.GONE);
		lettersView.setVisibility(View.GONE);
	}
}
