/*
 * Handles two messages for the advert display screen: what 1 hides the score layout and opens the
 * coins screen, and what 2 re-enables the score image.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.dalsatec.activity.AdvertDisplayActivity;
import net.dalsatec.activity.CoinsActivity;
import net.dalsatec.activity.MainActivity;

public class AdvertDisplayHandler extends Handler {
  final AdvertDisplayActivity activity;
  
  public AdvertDisplayHandler(AdvertDisplayActivity activity) { this.activity = activity; }
  
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        AdvertDisplayActivity.getScoreLayout(this.activity).setVisibility(View.GONE);
        Intent jump = new Intent(this.activity, CoinsActivity.class);
        this.activity.startActivity(jump);
        // Reads the score text from the main screen's second tab label; text that is not a number
        // is caught and ignored.
        String scoreStr = MainActivity.instance.tabLabelTwo.getText().toString();
        try {
          Integer.parseInt(scoreStr);
        } catch (Exception exception) {}
        break;
      case 2:
        AdvertDisplayActivity.getScoreImage(this.activity).setEnabled(true);
        break;
    } 
  }
}
