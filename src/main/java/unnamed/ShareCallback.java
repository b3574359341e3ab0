/*
 * Handles the result of a share started by TaskClickListener and updates the static sharing flag
 * held there. shareType is the mode passed to share. In mode 2, a finished share through the
 * Wechat or QQ platform starts a ShareCheckTask with the matching type and the owner's handler.
 * Any other mode opens TaskActivity2 with the task attached.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import net.dalsatec.activity.TaskActivity2;

class ShareCallback
  implements PlatformActionListener
{
  final TaskClickListener owner;
  private final int shareType;

  ShareCallback(TaskClickListener owner, int shareType)
  {
    this.owner = owner;
    this.shareType = shareType;
  }

  public void onCancel(Platform platform, int action)
  {
    Log.i("Share", "-------->>> 分享取消");
    Toast.makeText(this.owner.context, "邀请已取消", Toast.LENGTH_SHORT).show();
    TaskClickListener.sharing = false;
  }

  public void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
    Log.i("Share", "-------->>> 分享成功");
    Log.e("Share", "-------->>> platform:" + platform.getName());
    String platformName = platform.getName();
    if (this.shareType == 2)
    {
      TaskClickListener.sharing = false;
      int checkType;
      if (platformName.equals("ShortMessage"))
      {
        // ShortMessage sets sharing to true, which the check below reads, so an SMS share never
        // starts ShareCheckTask and the flag stays set until a later cancel, error or completion.
        TaskClickListener.sharing = true;
        checkType = TaskClickListener.SHARE_SMS_TYPE.intValue();
      }
      else if (platformName.equals("Wechat"))
      {
        checkType = TaskClickListener.SHARE_WECHAT_TYPE.intValue();
      }
      else if (platformName.equals("QQ"))
      {
        checkType = TaskClickListener.SHARE_QQ_TYPE.intValue();
      }
      else
      {
        checkType = 0;
      }
      // Platforms other than the three give checkType 0 and start no check.
      if ((checkType != 0) && (!TaskClickListener.sharing))
        new ShareCheckTask((Activity)this.owner.context, checkType, this.owner.handler).execute(new Void[0]);
    }
    else
    {
      this.owner.startActivity(TaskActivity2.class);
    }
  }

  /**
   * Errors show a toast and reset sharing, as on cancel.
   */
  public void onError(Platform platform, int action, Throwable throwable)
  {
    Log.e("Share", "-------->>> 分享失败", throwable);
    Toast.makeText(this.owner.context, "邀请失败", Toast.LENGTH_SHORT).show();
    TaskClickListener.sharing = false;
  }
}
