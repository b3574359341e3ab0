package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import net.dalsatec.activity.TaskActivity2;

/**
 * Result listener for one share dialog; shareType is the mode passed to share().
 */
class ShareCallback
  implements PlatformActionListener
{
  final TaskClickListener owner;
  private final int shareType;

  ShareCallback(TaskClickListener paramTaskClickListener, int paramInt)
  {
    this.owner = paramTaskClickListener;
    this.shareType = paramInt;
  }

  public void onCancel(Platform paramPlatform, int paramInt)
  {
    Log.i("Share", "-------->>> 分享取消");
    Toast.makeText(this.owner.context, "邀请已取消", Toast.LENGTH_SHORT).show();
    TaskClickListener.sharing = false;
  }

  public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
    Log.i("Share", "-------->>> 分享成功");
    Log.e("Share", "-------->>> platform:" + paramPlatform.getName());
    String str = paramPlatform.getName();
    // For invitations, the platform name picks the type sent to ShareCheckTask. ShortMessage sets
    // the shared flag, which suppresses the check, and unknown platforms send nothing.
    if (this.shareType == 2)
    {
      TaskClickListener.sharing = false;
      int i;
      if (str.equals("ShortMessage"))
      {
        TaskClickListener.sharing = true;
        i = TaskClickListener.SHARE_SMS_TYPE.intValue();
      }
      else if (str.equals("Wechat"))
      {
        i = TaskClickListener.SHARE_WECHAT_TYPE.intValue();
      }
      else if (str.equals("QQ"))
      {
        i = TaskClickListener.SHARE_QQ_TYPE.intValue();
      }
      else
      {
        i = 0;
      }
      // The cast requires the listener's context to be an Activity.
      if ((i != 0) && (!TaskClickListener.sharing))
        new ShareCheckTask((Activity)this.owner.context, i, this.owner.handler).execute(new Void[0]);
    }
    else
    {
      // A successful task share opens the task screen.
      this.owner.startActivity(TaskActivity2.class);
    }
  }

  /**
   * Errors show a toast and reset sharing, as on cancel.
   */
  public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    Log.e("Share", "-------->>> 分享失败", paramThrowable);
    Toast.makeText(this.owner.context, "邀请失败", Toast.LENGTH_SHORT).show();
    TaskClickListener.sharing = false;
  }
}
