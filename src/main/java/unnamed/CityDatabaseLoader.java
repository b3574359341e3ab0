/*
 * Provides a SQLite database of cities that ships as a raw resource. load picks a file under the
 * app's database path by cityType, and copyAndOpen copies the resource there if the file is absent
 * and then opens it. The result is kept in database for getDatabase and close, so load must run
 * before getDatabase returns anything but null.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDatabaseLoader
{
  /**
   * When getDataDirectory() is "/data", this is "/data/data/net.dalsatec".
   */
  public static final String cityDbDirectory = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/net.dalsatec";
  private final int bufferSize = 1024;
  private int cityType;
  private Context context;
  private SQLiteDatabase database;
  private File file = null;

  public CityDatabaseLoader(Context context, int cityType)
  {
    this.context = context;
    this.cityType = cityType;
  }

  // Copies the bundled city database out of the raw resources on first use, then opens it
  private SQLiteDatabase copyAndOpen(String path)
  {
    // Any failure during the copy or the open is printed and yields null, which load then stores
    // in database.
    try
    {
      this.file = new File(path);
      if (!this.file.exists())
      {
        InputStream inputStream;
        // cityType 2 selects one bundled resource and any other value the other one.
        if (this.cityType == 2)
          inputStream = this.context.getResources().openRawResource(2131034114);
        else
          inputStream = this.context.getResources().openRawResource(2131034113);
        // Creates the database directory, which may not exist before any database has been
        // created.
        this.file.getParentFile().mkdirs();
        FileOutputStream outputStream = null;
        boolean copied = false;
        try
        {
          outputStream = new FileOutputStream(path);
          byte[] buffer = new byte[1024];
          while (true)
          {
            int count = inputStream.read(buffer);
            // read returns -1 at end of stream; a count of 0 is also treated as the end here.
            if (count <= 0)
            {
              outputStream.close();
              inputStream.close();
              break;
            }
            outputStream.write(buffer, 0, count);
            outputStream.flush();
          }
          copied = true;
        }
        finally
        {
          if (outputStream != null)
          {
            try
            {
              outputStream.close();
            }
            catch (IOException ignored)
            {
            }
          }
          try
          {
            inputStream.close();
          }
          catch (IOException ignored)
          {
          }
          // A copy interrupted by an exception leaves a partial file; deleting it makes the next
          // load copy again instead of opening a truncated database.
          if (!copied)
            this.file.delete();
        }
      }
      this.database = SQLiteDatabase.openOrCreateDatabase(path, null);
      SQLiteDatabase db = this.database;
      return db;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public void close()
  {
    if (this.database != null)
      this.database.close();
  }

  public SQLiteDatabase getDatabase()
  {
    return this.database;
  }

  public void load()
  {
    // cityType 1 uses city_cn1.s3db and any other value uses city_cn2.s3db.
    if (this.cityType == 1)
    {
      String path = this.context.getDatabasePath("city_cn1.s3db").getPath();
      this.database = copyAndOpen(path);
      return;
    }
    String path = this.context.getDatabasePath("city_cn2.s3db").getPath();
    this.database = copyAndOpen(path);
  }
}
