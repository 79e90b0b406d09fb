// Stand-in for the score-ranking and sign-in service's client: there is no score server here, so
// the scores submitted while the app runs are kept in memory, one list per game mode.
package com.scoreloop.android.coreui;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class ScoreloopManager
{
	public interface SubmitObserver
	{
		void onScoreSubmitted(int score, int mode);
	}

	private static final ArrayList<ArrayList<Integer>> sScores = new ArrayList<ArrayList<Integer>>();

	public static void init(Context context, String gameId, String gameSecret)
	{
	}

	public static synchronized void setNumberOfModes(int modes)
	{
		while (sScores.size() < modes)
			sScores.add(new ArrayList<Integer>());
	}

	public static synchronized void submitScore(int score, int mode, SubmitObserver observer)
	{
		sScores.get(mode).add(score);
		observer.onScoreSubmitted(score, mode);
	}

	public static SubmitObserver getSubmitObserver()
	{
		return new SubmitObserver()
		{
			public void onScoreSubmitted(int score, int mode)
			{
				Log.d("ScoreloopManager", "score " + score + " submitted in mode " + mode);
			}
		};
	}

	/** The scores of each mode, highest first. */
	static synchronized ArrayList<String> getHighscores()
	{
		ArrayList<String> rows = new ArrayList<String>();
		for (int mode = 0; mode < sScores.size(); mode++)
		{
			ArrayList<Integer> scores = new ArrayList<Integer>(sScores.get(mode));
			Collections.sort(scores, Collections.reverseOrder());
			for (int score : scores)
				rows.add("Mode " + (mode + 1) + "   " + score);
		}
		return rows;
	}
}
