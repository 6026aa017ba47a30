package com.solvivan.newrebus.shared;

import android.app.Application;

import com.solvivan.newrebus.games.rebusrus2.Factory;
import com.solvivan.newrebus.games.wordguess.BaseGameFactory;
import com.solvivan.newrebus.internal.AppContext;
import com.solvivan.newrebus.internal.GameRegistry;

/**
 * The application: registers the game's factory and its config at start.
 */
public class AnalyticsApp extends Application {
	private static AnalyticsApp instance;

	public static AnalyticsApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The config's constructor reads strings through getInstance(), so it is set first.
		instance = this;
		BaseGameFactory factory = new Factory();
		GameRegistry.getInstance().setGame(factory);
		AppContext.getInstance().setConfig(factory.createConstants());
	}
}
