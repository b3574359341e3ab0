package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ProfileCompletionChecker
{
  public static int unsetValue = -1;

  private String getPref(String paramString, Context paramContext)
  {
    return PreferenceStore.getInstance(paramContext).getString(paramString, "");
  }

  private boolean isBlank(String paramString)
  {
    return TextUtils.isEmpty(paramString);
  }

  /**
   * Complete only when sex is not "0" and every other field is non-empty. A missing sex reads as
   * "" and passes that first test.
   */
  public boolean isProfileComplete(Context paramContext)
  {
    String str1 = getPref("userSex", paramContext);
    String str2 = getPref("birDateString", paramContext);
    String str3 = getPref("userHome", paramContext);
    String str4 = getPref("userName", paramContext);
    String str5 = getPref("userPlace", paramContext);
    String str6 = getPref("userWork", paramContext);
    String str7 = getPref("userPlan", paramContext);
    String str8 = getPref("userWorry", paramContext);
    return (!str1.equals("0")) && (!isBlank(str2)) && (!isBlank(str3)) && (!isBlank(str4)) && (!isBlank(str5)) && (!isBlank(str6)) && (!isBlank(str7)) && (!isBlank(str8));
  }
}
