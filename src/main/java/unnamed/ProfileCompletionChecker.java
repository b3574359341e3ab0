/*
 * Decides whether the user's profile in PreferenceStore is complete: seven text fields must be
 * non-empty and the sex value must not be "0".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ProfileCompletionChecker
{
  public static int unsetValue = -1;

  private String getPref(String key, Context context)
  {
    return PreferenceStore.getInstance(context).getString(key, "");
  }

  private boolean isBlank(String value)
  {
    return TextUtils.isEmpty(value);
  }

  public boolean isProfileComplete(Context context)
  {
    String sex = getPref("userSex", context);
    String birthDate = getPref("birDateString", context);
    String home = getPref("userHome", context);
    String name = getPref("userName", context);
    String place = getPref("userPlace", context);
    String work = getPref("userWork", context);
    String plan = getPref("userPlan", context);
    String worry = getPref("userWorry", context);
    // A missing sex preference reads as "" rather than "0", so it does not fail this check.
    return (!sex.equals("0")) && (!isBlank(birthDate)) && (!isBlank(home)) && (!isBlank(name)) && (!isBlank(place)) && (!isBlank(work)) && (!isBlank(plan)) && (!isBlank(worry));
  }
}
