/*
 * Routes a click on a published task to the action its two type codes select. onClick compares
 * getTaskType1 with TYPE_SHARE (1) or TYPE_TASK (2), and getTaskType3 with a subtype. It then
 * opens an activity with the task attached, shows a not-ready toast, or calls share. share builds
 * a OnekeyShare dialog in invite mode 2 or task mode 1 and hands the result to a ShareCallback.
 * That callback uses this listener's handler, context and startActivity. Combinations with no
 * branch do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import net.dalsatec.activity.AddBankcardActivity;
import net.dalsatec.activity.ExchangeChargeActivity;
import net.dalsatec.activity.IntegralCashActivity;
import net.dalsatec.activity.InviteFriendsActivity;
import net.dalsatec.activity.ProductsActivity;
import net.dalsatec.activity.TaskActivity2;
import net.dalsatec.entity.DalsaTecPublishTask;

public class TaskClickListener
  implements View.OnClickListener
{
  /**
   * Several constants share values; for example, SUB_OPEN_TASK_B and SUB_PRODUCTS_A are both 4,
   * and onClick keeps them apart only by pairing each with a different type1. SHARE_SMS_TYPE,
   * SHARE_WECHAT_TYPE and SHARE_QQ_TYPE (1, 2, 3) serve both as type3 subtypes under TYPE_SHARE
   * and as the check types ShareCallback sends.
   */
  public static final Integer SHARE_QQ_TYPE = Integer.valueOf(3);
  public static final Integer SHARE_SMS_TYPE;
  public static final Integer SHARE_WECHAT_TYPE = Integer.valueOf(2);
  public static final Integer STATUS_DONE = Integer.valueOf(2);
  public static final Integer STATUS_PENDING = Integer.valueOf(1);
  public static final Integer SUBTYPE_SHARE_OTHER;
  public static final Integer SUBTYPE_SHARE_QQ;
  public static final Integer SUBTYPE_SHARE_SMS;
  public static final Integer SUBTYPE_SHARE_WECHAT;
  public static final Integer SUB_BANKCARD;
  public static final Integer SUB_EXCHANGE;
  public static final Integer SUB_INVITE_A = Integer.valueOf(9);
  public static final Integer SUB_INVITE_B = Integer.valueOf(10);
  public static final Integer SUB_OPEN_TASK;
  public static final Integer SUB_OPEN_TASK_B = Integer.valueOf(4);
  public static final Integer SUB_PRODUCTS_A = Integer.valueOf(4);
  public static final Integer SUB_PRODUCTS_B = Integer.valueOf(5);
  public static final Integer SUB_SHARE_TASK = Integer.valueOf(3);
  public static final Integer SUB_UNDER_CONSTRUCTION_A;
  public static final Integer SUB_UNDER_CONSTRUCTION_B = Integer.valueOf(5);
  public static final Integer SUB_UNUSED_U = Integer.valueOf(7);
  public static final Integer TYPE_SHARE = Integer.valueOf(1);
  public static final Integer TYPE_TASK;
  /**
   * Static, so every listener and every ShareCallback share it; ShareCallback sets and clears it.
   */
  public static boolean sharing = false;
  Context context;
  Handler handler;
  private final String qqPlatformName = "QQ";
  private final String shortMessagePlatformName = "ShortMessage";
  private PreferenceStore prefs = null;
  private DalsaTecPublishTask task;
  private final String wechatPlatformName = "Wechat";

  /**
   * These assignments run during class initialization, like the inline ones, so every constant is
   * set before any instance exists.
   */
  static
  {
    SUBTYPE_SHARE_SMS = Integer.valueOf(1);
    SUBTYPE_SHARE_WECHAT = Integer.valueOf(2);
    SUBTYPE_SHARE_QQ = Integer.valueOf(3);
    SUBTYPE_SHARE_OTHER = Integer.valueOf(4);
    TYPE_TASK = Integer.valueOf(2);
    SUB_OPEN_TASK = Integer.valueOf(1);
    SUB_UNDER_CONSTRUCTION_A = Integer.valueOf(2);
    SUB_BANKCARD = Integer.valueOf(6);
    SUB_EXCHANGE = Integer.valueOf(8);
    SHARE_SMS_TYPE = Integer.valueOf(1);
  }

  public TaskClickListener(Context context, DalsaTecPublishTask task, Handler handler)
  {
    this.context = context;
    this.task = task;
    this.handler = handler;
    this.prefs = PreferenceStore.getInstance(context);
  }

  private void share(DalsaTecPublishTask publishTask, int mode)
  {
    // ShareSDK is initialized on every call before the dialog is built.
    ShareSDK.initSDK(this.context);
    OnekeyShare oks = new OnekeyShare();
    oks.disableSSOWhenAuthorize();
    oks.setDialogMode();
    Resources res = this.context.getResources();
    // The referral code falls back to the stored phone number when none was saved, and it is
    // appended to the invite text.
    String referralCode = this.prefs.getString("regmessageCode", "");
    if (TextUtils.isEmpty(referralCode))
      referralCode = this.prefs.getString("userTelephone", "");
    // Mode 2 shares a fixed invite with the referral code; any other mode shares the task's own
    // title, link and content.
    if (mode == 2)
    {
      oks.setTitle("邀请朋友");
      oks.setTitleUrl("http://shouji.baidu.com/soft/item?docid=7339737");
      String inviteText = res.getString(2131362002);
      oks.setText(inviteText + "\n推荐码：" + referralCode);
      oks.setUrl("http://www.app-portal.example");
    }
    else
    {
      oks.setTitle(publishTask.getTaskTitle());
      oks.setTitleUrl(publishTask.getTaskUrl());
      oks.setText(publishTask.getTaskContent());
      oks.setUrl("http://sharesdk.cn");
    }
    oks.setSite(res.getString(2131361862));
    oks.setSiteUrl("http://www.app-portal.example");
    oks.show(this.context);
    // The callback receives the mode so it can tell an invite completion from a task-share
    // completion.
    oks.setCallback(new ShareCallback(this, mode));
  }

  /**
   * Every screen opened from here gets the clicked task under the "publicTask" extra, including
   * TaskActivity2 when ShareCallback opens it.
   */
  final void startActivity(Class<?> activityClass)
  {
    Intent intent = new Intent();
    intent.setClass(this.context, activityClass);
    intent.putExtra("publicTask", this.task);
    this.context.startActivity(intent);
  }

  public void onClick(View v)
  {
    // Integer.equals compares by value; for example, type1 2 with type3 3 calls share in mode 1,
    // and that share's completion then opens TaskActivity2.
    if ((this.task.getTaskType1().equals(TYPE_SHARE)) && (this.task.getTaskType3().equals(SHARE_SMS_TYPE)))
      share(this.task, 2);
    else if ((this.task.getTaskType1().equals(TYPE_SHARE)) && (this.task.getTaskType3().equals(SHARE_WECHAT_TYPE)))
      share(this.task, 2);
    else if ((this.task.getTaskType1().equals(TYPE_SHARE)) && (this.task.getTaskType3().equals(SHARE_QQ_TYPE)))
      share(this.task, 2);
    else if ((this.task.getTaskType1().equals(TYPE_SHARE)) && (this.task.getTaskType3().equals(SUB_PRODUCTS_A)))
      startActivity(ProductsActivity.class);
    else if ((this.task.getTaskType1().equals(TYPE_SHARE)) && (this.task.getTaskType3().equals(SUB_PRODUCTS_B)))
      startActivity(ProductsActivity.class);
    else if ((this.task.getTaskType1().equals(TYPE_SHARE)) && (this.task.getTaskType3().equals(SUB_BANKCARD)))
    {
      // userStatus defaults to "1" when unset, so a user with no stored status is sent to add a
      // bank card.
      if (this.prefs.getString("userStatus", "1").equals("1"))
        startActivity(AddBankcardActivity.class);
      else
        startActivity(IntegralCashActivity.class);
    }
    else if ((this.task.getTaskType1().equals(TYPE_SHARE)) && (this.task.getTaskType3().equals(SUB_EXCHANGE)))
      startActivity(ExchangeChargeActivity.class);
    else if ((this.task.getTaskType1().equals(TYPE_SHARE)) && (this.task.getTaskType3().equals(SUB_INVITE_A)))
      startActivity(InviteFriendsActivity.class);
    else if ((this.task.getTaskType1().equals(TYPE_SHARE)) && (this.task.getTaskType3().equals(SUB_INVITE_B)))
      startActivity(InviteFriendsActivity.class);
    else if ((this.task.getTaskType1().equals(TYPE_TASK)) && (this.task.getTaskType3().equals(SUB_OPEN_TASK)))
      startActivity(TaskActivity2.class);
    else if ((this.task.getTaskType1().equals(TYPE_TASK)) && (this.task.getTaskType3().equals(SUB_UNDER_CONSTRUCTION_A)))
      Toast.makeText(this.context, "请稍后，功能建设中...", Toast.LENGTH_SHORT).show();
    else if ((this.task.getTaskType1().equals(TYPE_TASK)) && (this.task.getTaskType3().equals(SUB_SHARE_TASK)))
      share(this.task, 1);
    else if ((this.task.getTaskType1().equals(TYPE_TASK)) && (this.task.getTaskType3().equals(SUB_OPEN_TASK_B)))
      startActivity(TaskActivity2.class);
    else if ((this.task.getTaskType1().equals(TYPE_TASK)) && (this.task.getTaskType3().equals(SUB_UNDER_CONSTRUCTION_B)))
      Toast.makeText(this.context, "请稍后，功能建设中...", Toast.LENGTH_SHORT).show();
  }
}
