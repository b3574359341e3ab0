/*
 * Shows and edits the signed-in user's profile. Every value is read again from PreferenceStore on
 * each resume, and placeholder text fills empty fields. Each row's click opens an editor activity,
 * a choice dialog or a region picker. An avatar change runs the camera or gallery, then a square
 * crop, then saves the crop under the image cache and uploads it on a background thread. Region
 * picking walks the province, city and, for three parent codes, district tables of a bundled
 * database. Leaving is possible only once the profile checker accepts the profile, and onPause
 * records whether every required field is filled.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import net.dalsatec.entity.DalsatecCity;

import unnamed.AvatarUploadRunnable;
import unnamed.BirthdayPickListener;
import unnamed.BirthdayPickerDialog;
import unnamed.BitmapSaver;
import unnamed.CityDatabaseLoader;
import unnamed.DistrictSelectListener;
import unnamed.EditUserinfoDialogListener;
import unnamed.LoadingDialog;
import unnamed.PreferenceStore;
import unnamed.ProvinceSelectListener;
import unnamed.DateUtils;
import unnamed.ToastUtil;
import unnamed.UploadHandler;
import unnamed.UpdateUserInfoTask;
import unnamed.ProfileCompletionChecker;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EditUserinfoActivity extends Activity implements View.OnClickListener
{
  private Button backButton;
  private RelativeLayout nameRow;
  private RelativeLayout genderRow;
  private RelativeLayout birthdayRow;
  private RelativeLayout hometownRow;
  private RelativeLayout placeRow;
  private RelativeLayout workRow;
  private RelativeLayout planRow;
  private RelativeLayout worryRow;
  private ImageView avatarImage;
  private TextView nicknameText;
  private TextView telephoneText;
  private TextView nameText;
  private TextView genderText;
  private TextView birthdayText;
  private TextView hometownText;
  private TextView placeText;
  private TextView workText;
  private TextView planText;
  private TextView worryText;
  private LinearLayout hiddenLayout;
  private LinearLayout nicknameRow;
  private TextView nameHint;
  private TextView genderHint;
  private TextView workHint;
  private TextView planHint;
  private TextView worryHint;
  private TextView placeHint;
  private TextView birthdayHint;
  private TextView hometownHint;
  /**
   * Resource string written into a field's hint view once that field has a value; also handed out
   * through getEmptyValue.
   */
  private String emptyValue = "";
  private CityDatabaseLoader dbHelper;
  private SQLiteDatabase database;
  /**
   * Starts as a string-array resource and is replaced by the names from the last region query, so
   * getItems returns whichever list was built last.
   */
  private String[] items = null;
  /**
   * Title passed to the city or district level whose list is open; the province level and the
   * no-rows case leave it unchanged.
   */
  private String pendingValue = "";
  /**
   * Replaced by a new dialog on each avatar upload; like handler it is public, and UploadHandler
   * is built with this activity.
   */
  public LoadingDialog progressDialog = null;
  public Handler handler = new UploadHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903054);
    this.emptyValue = getResources().getString(2131361969);
    this.items = getResources().getStringArray(2131099650);
    bindViews();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Reloads every field from preferences each time the activity returns to the front, so values
    // stored while another screen was open show up here.
    updateViews();
  }

  private void bindViews()
  {
    this.backButton = ((Button)findViewById(2131296273));
    this.nicknameText = ((TextView)findViewById(2131296983));
    this.nicknameRow = ((LinearLayout)findViewById(2131296982));
    this.avatarImage = ((ImageView)findViewById(2131296981));
    this.nameRow = ((RelativeLayout)findViewById(2131296362));
    this.genderRow = ((RelativeLayout)findViewById(2131296364));
    this.birthdayRow = ((RelativeLayout)findViewById(2131296367));
    this.hometownRow = ((RelativeLayout)findViewById(2131296370));
    this.placeRow = ((RelativeLayout)findViewById(2131296373));
    this.workRow = ((RelativeLayout)findViewById(2131296377));
    this.planRow = ((RelativeLayout)findViewById(2131296381));
    this.worryRow = ((RelativeLayout)findViewById(2131296384));
    this.nameText = ((TextView)findViewById(2131296285));
    this.genderText = ((TextView)findViewById(2131296365));
    this.birthdayText = ((TextView)findViewById(2131296368));
    this.hometownText = ((TextView)findViewById(2131296371));
    this.placeText = ((TextView)findViewById(2131296375));
    this.workText = ((TextView)findViewById(2131296379));
    this.planText = ((TextView)findViewById(2131296382));
    this.worryText = ((TextView)findViewById(2131296386));
    this.nameHint = ((TextView)findViewById(2131296363));
    this.genderHint = ((TextView)findViewById(2131296366));
    this.birthdayHint = ((TextView)findViewById(2131296369));
    this.hometownHint = ((TextView)findViewById(2131296372));
    this.placeHint = ((TextView)findViewById(2131296376));
    this.workHint = ((TextView)findViewById(2131296380));
    this.planHint = ((TextView)findViewById(2131296383));
    this.worryHint = ((TextView)findViewById(2131296387));
    this.telephoneText = ((TextView)findViewById(2131296984));
    this.hiddenLayout = ((LinearLayout)findViewById(2131296985));
    this.hiddenLayout.setVisibility(View.GONE);

    this.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837990, 0);
    this.backButton.setOnClickListener(this);
    this.avatarImage.setOnClickListener(this);
    this.nicknameRow.setOnClickListener(this);
    this.nameRow.setOnClickListener(this);
    this.genderRow.setOnClickListener(this);
    this.birthdayRow.setOnClickListener(this);
    this.hometownRow.setOnClickListener(this);
    this.placeRow.setOnClickListener(this);
    this.workRow.setOnClickListener(this);
    this.planRow.setOnClickListener(this);
    this.worryRow.setOnClickListener(this);
  }

  private void updateViews()
  {
    String pictureUrl = getPreference("userPictureurl");
    String telephone = getPreference("userTelephone");
    String sex = getPreference("userSex");
    String nickname = getPreference("userNickname");
    String birthday = getPreference("birDateString");
    String home = getPreference("userHome");
    String name = getPreference("userName");
    String place = getPreference("userPlace");
    String work = getPreference("userWork");
    String plan = getPreference("userPlan");
    String worry = getPreference("userWorry");
    // Avatar source in order: a drawable cached under the telephone number, then the remote URL
    // through Universal Image Loader, then a bundled default image.
    Drawable avatar = PreferenceStore.getInstance(this).getDrawable(telephone);
    if (avatar != null)
      this.avatarImage.setImageDrawable(avatar);
    else if (!TextUtils.isEmpty(pictureUrl))
      ImageLoader.getInstance().displayImage(pictureUrl, this.avatarImage);
    else
      this.avatarImage.setImageResource(2130838400);

    // Each field follows one pattern: a stored value sets its hint to emptyValue, while an empty
    // one is replaced by a placeholder string and its hint is left as it was.
    if (!TextUtils.isEmpty(name))
      this.nameHint.setText(this.emptyValue);
    else
      name = getResources().getString(2131361952);

    // Sex is stored as a numeric string. "0" means unset and gets a placeholder, 1 and 2 become
    // the two gender characters, and any other number is shown as its digits.
    if (!sex.equals("0"))
    {
      this.genderHint.setText(this.emptyValue);
      Integer sexCode = Integer.parseInt(sex);
      if (sexCode.intValue() == 1) sex = "男";
      if (sexCode.intValue() == 2) sex = "女";
    }
    else sex = getResources().getString(2131361953);

    if (!TextUtils.isEmpty(birthday))
      this.birthdayHint.setText(this.emptyValue);
    else
      birthday = getResources().getString(2131361954);

    if (!TextUtils.isEmpty(home))
      this.hometownHint.setText(this.emptyValue);
    else
      home = getResources().getString(2131361955);

    if (!TextUtils.isEmpty(place))
      this.placeHint.setText(this.emptyValue);
    else
      place = getResources().getString(2131361955);

    if (!TextUtils.isEmpty(work))
      this.workHint.setText(this.emptyValue);
    else
      work = getResources().getString(2131361956);

    if (!TextUtils.isEmpty(plan))
      this.planHint.setText(this.emptyValue);
    else
      plan = getResources().getString(2131361957);

    if (!TextUtils.isEmpty(worry))
      this.worryHint.setText(this.emptyValue);
    else
      worry = getResources().getString(2131361958);

    // Nickname has no hint view; only an exact empty string gets the placeholder.
    if (nickname.equals(""))
      nickname = getResources().getString(2131362000);

    this.nicknameText.setText(nickname);
    this.genderText.setText(sex);
    this.hometownText.setText(home);

    // Only the first ten characters are shown, so "1990-05-21 00:00:00" becomes "1990-05-21". A
    // value of ten characters or fewer, even a bare date, shows the fixed pick-birthday prompt
    // instead.
    if ((birthday != null) && (!TextUtils.isEmpty(birthday)) && (birthday.length() > 10))
      this.birthdayText.setText(birthday.substring(0, 10));
    else
      this.birthdayText.setText("选择生日");

    this.nameText.setText(name);
    this.placeText.setText(place);
    this.workText.setText(work);
    this.planText.setText(plan);
    this.worryText.setText(worry);
    this.telephoneText.setText(telephone);
  }

  private String getPreference(String key)
  {
    // A missing key reads as "", which every caller here treats as unset.
    return PreferenceStore.getInstance(this).getString(key, "");
  }

  private void startEditParam(String title, String param, String value, String alertContent)
  {
    // The extras keys are case-sensitive ("ParamTitle", "AlertContent"), so renaming one here
    // changes what EditParamActivity is given.
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("param", param);
    bundle.putString("ParamTitle", title);
    bundle.putString("value", value);
    bundle.putString("AlertContent", alertContent);
    intent.putExtras(bundle);
    intent.setClass(this, EditParamActivity.class);
    startActivity(intent);
  }

  private void showAvatarDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Listener mode 0 handles this camera/gallery choice; the gender dialog uses mode 1 and the
    // city list mode 2.
    builder.setTitle("请选择：")
      .setItems(new String[] { "拍照", "相册" }, new EditUserinfoDialogListener(this, 0));
    builder.setNegativeButton("取消", null);
    builder.show();
  }

  public void openCamera()
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // The camera writes the full photo to temp.jpg in the external storage root. Result code 1
    // crops that same file, so both paths must stay equal.
    intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
    startActivityForResult(intent, 1);
  }

  public void openGallery()
  {
    Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    startActivityForResult(intent, 2);
  }

  private void uploadAvatar(File file, String path)
  {
    // Upload runs on a new thread so network work stays off the UI thread while the loading dialog
    // is shown.
    this.progressDialog = new LoadingDialog(this);
    this.progressDialog.show();
    this.progressDialog.setMessage("图片上传中...");
    new Thread(new AvatarUploadRunnable(this, file, path)).start();
  }

  // Request codes: 1 = camera, 2 = gallery, 3 = cropped image
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 0 is Activity.RESULT_CANCELED, so a backed-out camera, gallery or crop step does
    // nothing.
    if (resultCode == 0) return;
    // Camera results are handled before the null check because the photo lies in temp.jpg, and a
    // camera given an output file may return no Intent.
    if (requestCode == 1)
      cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
    if (data == null) return;

    if (requestCode == 2)
    {
      cropImage(data.getData());
      return;
    }
    if (requestCode == 3)
    {
      Bundle extras = data.getExtras();
      if (extras != null)
      {
        // Reads the bitmap that the return-data extra in cropImage asks the crop activity to put
        // in its result.
        Bitmap bitmap = (Bitmap)extras.getParcelable("data");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);

        // The file lands at <external storage>/imageloader/Cache/<userId>_<timestamp>.jpg; for
        // example user 42 gives a name starting "42_".
        String cacheDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/imageloader/Cache").toString();
        String userId = getPreference("userId");
        StringBuilder fileNameBuilder = new StringBuilder(String.valueOf(userId)).append("_").append(DateUtils.getTimestamp()).append(".jpg");
        String fileName = fileNameBuilder.toString();
        File file = new File(cacheDir, fileName);
        BitmapSaver.save(bitmap, file);
        // filePath repeats the File's location as a string for the upload runnable.
        String filePath = new StringBuilder(String.valueOf(cacheDir)).append("/").append(fileName).toString();
        uploadAvatar(file, filePath);
      }
    }
  }

  /**
   * Asks the system crop activity for a 1:1 crop scaled to 150x150 and returned inline as a
   * bitmap, which comes back under request code 3.
   */
  public void cropImage(Uri uri)
  {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", 150);
    intent.putExtra("outputY", 150);
    intent.putExtra("return-data", true);
    startActivityForResult(intent, 3);
  }

  private void showGenderDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("请选择：")
      .setItems(new String[] { "男", "女" }, new EditUserinfoDialogListener(this, 1));
    builder.setNegativeButton("取消", null);
    builder.show();
  }

  private void showBirthdayDialog()
  {
    new BirthdayPickerDialog(this, new BirthdayPickListener(this)).show();
  }

  // regionType: 1 = province, 2 = city, 3 = district (only for the listed municipalities)
  private void loadRegions(int regionType, String title, String parentCode)
  {
    // A new loader is made and opened on every call and closed at the end, so no database handle
    // stays open between dialogs.
    this.dbHelper = new CityDatabaseLoader(this, 2);

    ArrayList cities = new ArrayList();
    this.dbHelper.load();
    this.database = this.dbHelper.getDatabase();
    try
    {
      String sql = "";

      // parentCode is the code of the row picked one level up; provinces need none, and for
      // district requests with any other parent code sql stays empty.
      if (regionType == 1)
        sql = "select * from province";
      else if (regionType == 2)
        sql = "select * from city where pcode='" + parentCode + "'";
      else if ((regionType == 3) && ((parentCode.equals("310100")) || (parentCode.equals("500100")) || (parentCode.equals("500200"))))
        sql = "select * from district where pcode='" + parentCode + "'";

      Cursor cursor = this.database.rawQuery(sql, null);
      cursor.moveToFirst();
      while (!cursor.isAfterLast())
      {
        // The row's code is stored as the DalsatecCity pcode, which the next level passes back as
        // parentCode.
        String code = cursor.getString(cursor.getColumnIndex("code"));
        // Names are read from the third column as a byte blob and decoded as UTF-8, whatever that
        // column is called.
        byte[] nameBytes = cursor.getBlob(2);
        String name = new String(nameBytes, "utf-8");

        DalsatecCity city = new DalsatecCity();
        city.setName(name);
        city.setPcode(code);
        cities.add(city);
        cursor.moveToNext();
      }
      cursor.close();

      // items is rebuilt in the same order as cities, so one dialog index selects both the name
      // and its DalsatecCity.
      this.items = new String[cities.size()];
      for (int i = 0; i < cities.size(); i++)
        this.items[i] = ((DalsatecCity)cities.get(i)).getName();

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("选择【" + title + "】");

      // A level with no rows ends the walk: the title passed in is saved as userHome and shown at
      // once, with its hint cleared.
      if (cities.size() <= 0)
      {
        saveField("userHome", title);
        this.hometownText.setText(title);
        this.hometownHint.setText(this.emptyValue);
      }
      else if (regionType == 1)
      {
        builder.setItems(this.items, new ProvinceSelectListener(this, cities));
        builder.show();
      }
      else if (regionType == 2)
      {
        this.pendingValue = title;
        builder.setItems(this.items, new EditUserinfoDialogListener(this, 2, cities));
        builder.show();
      }
      else if ((regionType == 3) && ((parentCode.equals("310100")) || (parentCode.equals("500100")) || (parentCode.equals("500200"))))
      {
        this.pendingValue = title;
        builder.setItems(this.items, new DistrictSelectListener(this));
        builder.show();
      }
    }
    catch (Exception e)
    {
    }

    this.dbHelper.close();
    this.database.close();
  }

  private void saveField(String attribute, String value)
  {
    // Runs the update task asynchronously with the preference-style attribute name, such as
    // "userHome"; the two other arguments are empty strings.
    new UpdateUserInfoTask(this, attribute, "", value, "").execute(new Void[0]);
  }

  @Override
  protected void onPause()
  {
    super.onPause();

    String sex = getPreference("userSex");
    String birthday = getPreference("birDateString");
    String home = getPreference("userHome");
    String name = getPreference("userName");
    String place = getPreference("userPlace");
    String work = getPreference("userWork");
    String plan = getPreference("userPlan");
    String worry = getPreference("userWorry");
    // inviteSent becomes true only when sex is not "0" and all seven text fields are non-empty; a
    // single blank field, such as an empty userWorry, makes it false. Nickname is not checked.
    if ((sex.equals("0")) || (isEmptyText(birthday)) || (isEmptyText(home)) || (isEmptyText(name)) || (isEmptyText(place)) || (isEmptyText(work)) || (isEmptyText(plan)) || (isEmptyText(worry)))
      TaskListActivity.inviteSent = false;
    else
      TaskListActivity.inviteSent = true;
  }

  private boolean isEmptyText(String text)
  {
    return TextUtils.isEmpty(text);
  }

  /**
   * Both the back button and system back end here. The activity finishes only when the checker
   * accepts the profile and MainActivity is started; otherwise a toast asks for the missing
   * details and the screen stays.
   */
  private void checkProfileComplete() {
    ProfileCompletionChecker checker = new ProfileCompletionChecker();
    
    if (checker.isProfileComplete(this)) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.setFlags(335544320);
      startActivity(intent);
      finish();
    } else {
      ToastUtil.showToast(this, "为了您能更好的体验畅聊，请完善您的个人信息!");
    }
  }

  @Override
  public void onClick(View view)
  {
    // paramList is cleared before any view is handled, including the back and avatar taps.
    EditParamActivity.paramList = null;
    switch (view.getId())
    {
    default:
      break;
    case 2131296981:
      showAvatarDialog();
      break;
    case 2131296273:
      checkProfileComplete();
      break;
    case 2131296982:
      startEditParam("用户昵称", "userNickname", getPreference("userNickname"), "请填写一个让人能记住的名字...");
      break;
    case 2131296362:
      startEditParam("编辑姓名", "userName", getPreference("userName"), "请修改为您的真实姓名.");
      break;
    case 2131296364:
      showGenderDialog();
      break;
    case 2131296367:
      showBirthdayDialog();
      break;
    case 2131296370:
      // Hometown starts at the province level with no parent code; deeper levels come through
      // loadRegions again.
      loadRegions(1, "家乡", "");
      break;
    case 2131296373:
      startActivity(new Intent(this, EditPlaceActivity.class));
      break;
    case 2131296377:
      startEditParam("个人职业", "userWork", getPreference("userWork"), "你的个人光荣职业是什么？");
      break;
    case 2131296381:
      startEditParam("个人计划", "userPlan", getPreference("userPlan"), "将最近个人计划记录下来！");
      break;
    case 2131296384:
      startEditParam("兴趣爱好", "userWorry", getPreference("userWorry"), "选择您的兴趣爱好，记录下来!");
    }
  }

  @Override
  public void onBackPressed()
  {
    // Replaces the default so system back never finishes the screen unless the profile is
    // complete.
    checkProfileComplete();
  }

  /**
   * Static accessors give other classes that hold this activity read access to its private views
   * and state; they return the live view objects, so changes made through them appear on this
   * screen.
   */
  public static ImageView getAvatarImage(EditUserinfoActivity parent)
  {
    return parent.avatarImage;
  }

  public static TextView getGenderText(EditUserinfoActivity parent)
  {
    return parent.genderText;
  }

  public static TextView getHometownText(EditUserinfoActivity parent)
  {
    return parent.hometownText;
  }

  public static TextView getBirthdayText(EditUserinfoActivity parent)
  {
    return parent.birthdayText;
  }

  public static TextView getGenderHint(EditUserinfoActivity parent)
  {
    return parent.genderHint;
  }

  public static TextView getHometownHint(EditUserinfoActivity parent)
  {
    return parent.hometownHint;
  }

  public static TextView getBirthdayHint(EditUserinfoActivity parent)
  {
    return parent.birthdayHint;
  }

  public static String getEmptyValue(EditUserinfoActivity parent)
  {
    return parent.emptyValue;
  }

  public static String[] getItems(EditUserinfoActivity parent)
  {
    return parent.items;
  }

  public static String getPendingValue(EditUserinfoActivity parent)
  {
    return parent.pendingValue;
  }

  /**
   * Wrappers that let outside classes run the private preference read, region loading and field
   * save for a given activity.
   */
  public static String getPreferenceOf(EditUserinfoActivity parent, String key)
  {
    return parent.getPreference(key);
  }

  public static void loadRegionsOf(EditUserinfoActivity parent, int regionType, String title, String parentCode)
  {
    parent.loadRegions(regionType, title, parentCode);
  }

  public static void saveFieldOf(EditUserinfoActivity parent, String attribute, String value)
  {
    parent.saveField(attribute, value);
  }
}
