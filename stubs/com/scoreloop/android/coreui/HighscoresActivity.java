// Stand-in for the score service's high score screen: it lists the scores that ScoreloopManager
// keeps while the app runs, highest first in each mode.
package com.scoreloop.android.coreui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class HighscoresActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				ScoreloopManager.getHighscores()));
		setContentView(list);
	}
}
