/*
 * Stores and reads lock records in the LOCKADVERTS table on top of DatabaseManager. replaceAll
 * clears the table and inserts a new list, and getRandomLock returns one row picked at random.
 * Both open the database on entry and close it on exit. The private insertLock and deleteAll
 * require it to be open already. All four methods synchronize on the instance, so one DAO never
 * runs two of them at once.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Iterator;
import java.util.List;

import net.dalsatec.entity.DalsaTecLock;

public class LockAdvertDao extends DatabaseManager
{
  public LockAdvertDao(Context context)
  {
    super(context);
  }

  /**
   * Column names match the LOCKADVERTS schema in DatabaseHelper; inserts never replace rows, so a
   * repeated lockid becomes a second row unless the table was cleared first.
   */
  private synchronized void insertLock(DalsaTecLock lock)
  {
    ContentValues values = new ContentValues();
    values.put("lockid", lock.getLockid());
    values.put("locktype", lock.getLocktype());
    values.put("status", lock.getStatus());
    values.put("url", lock.getUrl());
    values.put("locktitle", lock.getLocktitle());
    values.put("description", lock.getDescription());
    values.put("bigImage", lock.getBigImage());
    values.put("thumbnailImgurl", lock.getThumbnailImgurl());
    values.put("orgid", lock.getOrgid());
    this.database.insert("LOCKADVERTS", null, values);
  }

  public synchronized DalsaTecLock getRandomLock()
  {
    DalsaTecLock lock = null;
    openDatabase();
    // With limit 1 the loop runs at most once; on an empty table moveToFirst leaves the cursor
    // after the last row, the loop is skipped and null is returned.
    Cursor cursor = this.database.rawQuery("select * from LOCKADVERTS order by RANDOM() limit 1;", null);
    if (cursor != null)
    {
      cursor.moveToFirst();
      while (!cursor.isAfterLast())
      {
        lock = new DalsaTecLock();
        int lockId = cursor.getInt(cursor.getColumnIndex("lockid"));
        int lockType = cursor.getInt(cursor.getColumnIndex("locktype"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        String lockTitle = cursor.getString(cursor.getColumnIndex("locktitle"));
        String description = cursor.getString(cursor.getColumnIndex("description"));
        String bigImage = cursor.getString(cursor.getColumnIndex("bigImage"));
        String thumbnailImgUrl = cursor.getString(cursor.getColumnIndex("thumbnailImgurl"));
        int orgId = cursor.getInt(cursor.getColumnIndex("orgid"));
        lock.setLockid(lockId);
        lock.setLocktype(lockType);
        lock.setStatus(status);
        lock.setUrl(url);
        lock.setLocktitle(lockTitle);
        lock.setDescription(description);
        lock.setBigImage(bigImage);
        lock.setThumbnailImgurl(thumbnailImgUrl);
        lock.setOrgid(orgId);
        cursor.moveToNext();
      }
      cursor.close();
    }
    closeDatabase();
    return lock;
  }

  public synchronized void replaceAll(List<DalsaTecLock> locks)
  {
    openDatabase();
    deleteAll();
    // Rows are deleted before inserting, so an empty list leaves the table empty.
    Iterator iterator = locks.iterator();
    while (iterator.hasNext())
      insertLock((DalsaTecLock)iterator.next());
    closeDatabase();
  }

  private synchronized int deleteAll()
  {
    return this.database.delete("LOCKADVERTS", null, null);
  }
}
