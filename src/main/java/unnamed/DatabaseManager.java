/*
 * Base for DAOs that owns one DatabaseHelper and exposes the opened database through the public
 * database field; callers open before and close after each unit of work.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class DatabaseManager
{
  private DatabaseHelper helper;
  public SQLiteDatabase database;

  public DatabaseManager(Context context)
  {
    // The database file is named after the stored phone number
    String phone = PreferenceStore.getInstance(context).getString("phone", "");
    // With no stored phone number, no helper is created.
    if (TextUtils.isEmpty(phone))
      new Exception();
    else
      this.helper = new DatabaseHelper(context, phone, null, 5);
  }

  public void closeDatabase()
  {
    if ((this.database != null) && (this.database.isOpen()))
      this.database.close();
  }

  public void openDatabase()
  {
    try
    {
      this.database = this.helper.getWritableDatabase();
      return;
    }
    catch (Exception e)
    {
      // If a writable database cannot be opened, a readable one is tried instead, and a failure
      // there propagates.
      this.database = this.helper.getReadableDatabase();
    }
  }
}
