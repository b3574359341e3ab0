package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema for the per-phone database; DatabaseManager opens it with version 5.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
  public DatabaseHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory, int paramInt)
  {
    super(paramContext, paramString, paramCursorFactory, paramInt);
  }

  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    // No table has a primary key, so inserting the same id twice keeps both rows.
    paramSQLiteDatabase.execSQL("create table ADVERTS ( ad_id INTEGER, ad_title TEXT, ad_content TEXT, ad_url TEXT, ad_phone TEXT, ad_thumbnailurl TEXT, ad_startimgurl TEXT, ad_endimgurl TEXT, ad_type INTEGER);");
    paramSQLiteDatabase.execSQL("create table SCORES ( score_id INTEGER, ad_id INTEGER, ad_title TEXT, ad_content TEXT, ad_url TEXT, ad_phone TEXT, ad_thumbnailurl TEXT, ad_startimgurl TEXT, ad_endimgurl TEXT, ad_type INTEGER, score REAL);");
    paramSQLiteDatabase.execSQL("create table LOCKADVERTS ( lockid INTEGER, locktype INTEGER, status INTEGER, url TEXT, locktitle TEXT, description TEXT, bigImage TEXT, thumbnailImgurl TEXT, orgid INTEGER);");
  }

  /**
   * Any version change drops all tables, including INTEGRAL, which onCreate does not create, and
   * recreates them empty. Stored adverts, scores and locks are lost.
   */
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    paramSQLiteDatabase.execSQL("drop table if exists ADVERTS");
    paramSQLiteDatabase.execSQL("drop table if exists INTEGRAL");
    paramSQLiteDatabase.execSQL("drop table if exists SCORES");
    paramSQLiteDatabase.execSQL("drop table if exists LOCKADVERTS");
    onCreate(paramSQLiteDatabase);
  }
}
