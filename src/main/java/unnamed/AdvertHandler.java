/*
 * Receives RewardTask results on the main thread for an AdvertFragment: message 1 hides the
 * fragment's type layout and opens the coins screen, message 2 re-enables the score button, and
 * other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.dalsatec.activity.CoinsActivity;
import net.dalsatec.activity.MainActivity;

class AdvertHandler extends Handler
{
  final AdvertFragment owner;

  AdvertHandler(AdvertFragment fragment)
  {
    this.owner = fragment;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      this.owner.typeLayout.setVisibility(View.GONE);
      Intent intent = new Intent(this.owner.getActivity(), CoinsActivity.class);
      this.owner.startActivity(intent);
      String tabText = MainActivity.instance.tabLabelTwo.getText().toString();
      try
      {
        Integer.parseInt(tabText);
      }
      catch (Exception e)
      {
      }
      break;
    case 2:
      this.owner.scoreButton.setEnabled(true);
      break;
    default:
      break;
    }
  }
}
