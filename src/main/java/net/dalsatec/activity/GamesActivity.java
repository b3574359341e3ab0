/*
 * Lists the games from GameCatalog through GameListAdapter. A tap on a game with a nonzero id
 * opens its URL, with the stored user id appended, as a web page through IntentUtil. The back
 * button is the only view given this click listener, so any click finishes the screen.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import net.dalsatec.entity.DalsatecGame;

import unnamed.GameCatalog;
import unnamed.GameListAdapter;
import unnamed.IntentUtil;
import unnamed.PreferenceStore;

/**
 * @Description: 游戏界面
 * 
 */

public class GamesActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	private PreferenceStore prefs;
	private ListView gameList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_layout);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.title_back_button).setOnClickListener(this);
		prefs = PreferenceStore.getInstance(this);
		gameList = (ListView) findViewById(R.id.exchange_exhibition);
		gameList.setOnItemClickListener(this);
		GameListAdapter adapter = new GameListAdapter(this,
				GameCatalog.getGames());
		gameList.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> list, View item, int index, long id) {
		// The adapter's items must be DalsatecGame, or this cast fails.
		DalsatecGame game = (DalsatecGame) list.getItemAtPosition(index);
		// id为0的游戏不打开
		if (game.getId() != 0) {
			// The stored user id is appended as plain text, falling back to "0" when none is
			// stored; for example, id "42" turns a URL ending in "uid=" into one ending in
			// "uid=42".
			IntentUtil.openWebPage(this, game.getName(),
					game.getUrl() + prefs.getString("userId", "0"), 3);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener, so every click closes the screen.
		finish();
	}
}
