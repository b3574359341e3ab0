/*
 * Full-screen overlay whose background comes from the "imgId" extra. Any tap closes it, and when
 * the "bool" extra is true it first sets the static helperDone flag.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import net.dalsatec.R;

public class HelperActivity extends Activity implements View.OnClickListener {

  /**
   * Static, so other screens can read it after this one closes. Nothing here resets it.
   */
  public static boolean helperDone = false;
  private LinearLayout contentLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_helper);
    contentLayout = (LinearLayout) findViewById(R.id.helper_layout);
    contentLayout.setOnClickListener(this);
    Bundle bd = getIntent().getExtras();
    if (bd != null) {
      // When there are extras but no "imgId", getInt returns 0, and setBackgroundResource(0)
      // removes the background.
      int id = bd.getInt("imgId");
      contentLayout.setBackgroundResource(id);
    }
  }

  @Override
  public void onClick(View view) {
    if (getIntent().getBooleanExtra("bool", false)) {
      helperDone = true;
    }
    finish();
  }
}
