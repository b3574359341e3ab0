package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Iterator;
import java.util.List;

import net.dalsatec.entity.DalsaTecLock;

/**
 * Lock adverts in LOCKADVERTS of the per-phone database. Each public method opens and closes the
 * database itself.
 */
public class LockAdvertDao extends DatabaseManager
{
  public LockAdvertDao(Context paramContext)
  {
    super(paramContext);
  }

  /**
   * Expects the database to be open already; only replaceAll calls it.
   */
  private synchronized void insertLock(DalsaTecLock paramDalsaTecLock)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("lockid", paramDalsaTecLock.getLockid());
    localContentValues.put("locktype", paramDalsaTecLock.getLocktype());
    localContentValues.put("status", paramDalsaTecLock.getStatus());
    localContentValues.put("url", paramDalsaTecLock.getUrl());
    localContentValues.put("locktitle", paramDalsaTecLock.getLocktitle());
    localContentValues.put("description", paramDalsaTecLock.getDescription());
    localContentValues.put("bigImage", paramDalsaTecLock.getBigImage());
    localContentValues.put("thumbnailImgurl", paramDalsaTecLock.getThumbnailImgurl());
    localContentValues.put("orgid", paramDalsaTecLock.getOrgid());
    this.database.insert("LOCKADVERTS", null, localContentValues);
  }

  /**
   * Returns one random row, or null when the table is empty. Because of limit 1 the loop runs at
   * most once.
   */
  public synchronized DalsaTecLock getRandomLock()
  {
    DalsaTecLock localDalsaTecLock = null;
    openDatabase();
    Cursor localCursor = this.database.rawQuery("select * from LOCKADVERTS order by RANDOM() limit 1;", null);
    if (localCursor != null)
    {
      // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped.
      localCursor.moveToFirst();
      while (!localCursor.isAfterLast())
      {
        localDalsaTecLock = new DalsaTecLock();
        int i = localCursor.getInt(localCursor.getColumnIndex("lockid"));
        int j = localCursor.getInt(localCursor.getColumnIndex("locktype"));
        int k = localCursor.getInt(localCursor.getColumnIndex("status"));
        String str1 = localCursor.getString(localCursor.getColumnIndex("url"));
        String str2 = localCursor.getString(localCursor.getColumnIndex("locktitle"));
        String str3 = localCursor.getString(localCursor.getColumnIndex("description"));
        String str4 = localCursor.getString(localCursor.getColumnIndex("bigImage"));
        String str5 = localCursor.getString(localCursor.getColumnIndex("thumbnailImgurl"));
        int m = localCursor.getInt(localCursor.getColumnIndex("orgid"));
        localDalsaTecLock.setLockid(i);
        localDalsaTecLock.setLocktype(j);
        localDalsaTecLock.setStatus(k);
        localDalsaTecLock.setUrl(str1);
        localDalsaTecLock.setLocktitle(str2);
        localDalsaTecLock.setDescription(str3);
        localDalsaTecLock.setBigImage(str4);
        localDalsaTecLock.setThumbnailImgurl(str5);
        localDalsaTecLock.setOrgid(m);
        localCursor.moveToNext();
      }
      localCursor.close();
    }
    closeDatabase();
    return localDalsaTecLock;
  }

  /**
   * Replaces the whole table with the list; an empty list leaves it empty. The delete and inserts
   * run without a surrounding transaction.
   */
  public synchronized void replaceAll(List<DalsaTecLock> paramList)
  {
    openDatabase();
    deleteAll();
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
      insertLock((DalsaTecLock)localIterator.next());
    closeDatabase();
  }

  /**
   * A null where clause removes every row and returns how many were deleted.
   */
  private synchronized int deleteAll()
  {
    return this.database.delete("LOCKADVERTS", null, null);
  }
}
