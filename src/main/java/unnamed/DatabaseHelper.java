/*
 * Defines the per-user SQLite schema of three tables: ADVERTS for adverts, SCORES for adverts
 * paired with a score, and LOCKADVERTS for the records LockAdvertDao stores.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
  public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
  {
    super(context, name, factory, version);
  }

  public void onCreate(SQLiteDatabase db)
  {
    db.execSQL("create table ADVERTS ( ad_id INTEGER, ad_title TEXT, ad_content TEXT, ad_url TEXT, ad_phone TEXT, ad_thumbnailurl TEXT, ad_startimgurl TEXT, ad_endimgurl TEXT, ad_type INTEGER);");
    db.execSQL("create table SCORES ( score_id INTEGER, ad_id INTEGER, ad_title TEXT, ad_content TEXT, ad_url TEXT, ad_phone TEXT, ad_thumbnailurl TEXT, ad_startimgurl TEXT, ad_endimgurl TEXT, ad_type INTEGER, score REAL);");
    db.execSQL("create table LOCKADVERTS ( lockid INTEGER, locktype INTEGER, status INTEGER, url TEXT, locktitle TEXT, description TEXT, bigImage TEXT, thumbnailImgurl TEXT, orgid INTEGER);");
  }

  /**
   * Any version change drops every table, including INTEGRAL, which onCreate does not create, and
   * then rebuilds the schema, so stored rows are discarded rather than migrated.
   */
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    db.execSQL("drop table if exists ADVERTS");
    db.execSQL("drop table if exists INTEGRAL");
    db.execSQL("drop table if exists SCORES");
    db.execSQL("drop table if exists LOCKADVERTS");
    onCreate(db);
  }
}
