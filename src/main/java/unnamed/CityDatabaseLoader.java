package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads one of two bundled city databases. cityType 1 uses city_cn1.s3db and any other value uses
 * city_cn2.s3db.
 */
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

  public CityDatabaseLoader(Context paramContext, int paramInt)
  {
    this.context = paramContext;
    this.cityType = paramInt;
  }

  // Copies the bundled city database out of the raw resources on first use, then opens it
  private SQLiteDatabase copyAndOpen(String paramString)
  {
    try
    {
      this.file = new File(paramString);
      // An existing file is never overwritten, so a changed bundled resource takes effect only
      // after the old file is deleted.
      if (!this.file.exists())
      {
        InputStream localInputStream;
        // Only cityType 2 takes the second raw resource; every other value takes the first.
        if (this.cityType == 2)
          localInputStream = this.context.getResources().openRawResource(2131034114);
        else
          localInputStream = this.context.getResources().openRawResource(2131034113);
        this.file.getParentFile().mkdirs();
        FileOutputStream localFileOutputStream = null;
        boolean copied = false;
        try
        {
          localFileOutputStream = new FileOutputStream(paramString);
          byte[] arrayOfByte = new byte[1024];
          while (true)
          {
            int j = localInputStream.read(arrayOfByte);
            // read returns -1 at end of stream; stopping on 0 as well ends the copy.
            if (j <= 0)
            {
              localFileOutputStream.close();
              localInputStream.close();
              break;
            }
            localFileOutputStream.write(arrayOfByte, 0, j);
            localFileOutputStream.flush();
          }
          copied = true;
        }
        finally
        {
          if (localFileOutputStream != null)
          {
            try
            {
              localFileOutputStream.close();
            }
            catch (IOException ignored)
            {
            }
          }
          try
          {
            localInputStream.close();
          }
          catch (IOException ignored)
          {
          }
          if (!copied)
            this.file.delete();
        }
      }
      this.database = SQLiteDatabase.openOrCreateDatabase(paramString, null);
      SQLiteDatabase localSQLiteDatabase = this.database;
      return localSQLiteDatabase;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // On any failure null is returned and load() stores it, so getDatabase() then returns null.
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
    if (this.cityType == 1)
    {
      String str2 = this.context.getDatabasePath("city_cn1.s3db").getPath();
      this.database = copyAndOpen(str2);
      return;
    }
    String str1 = this.context.getDatabasePath("city_cn2.s3db").getPath();
    this.database = copyAndOpen(str1);
  }
}
