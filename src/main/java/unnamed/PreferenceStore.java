/*
 * A process-wide wrapper around one private SharedPreferences file whose name includes the app
 * name. Each typed put opens an editor and commits synchronously. Each get returns the caller's
 * default for a missing key. saveUserInfo writes either three rank, experience and score strings
 * or, when complete, every field BitmapSaver reports, stored as a string under the field's own
 * name. putBitmap and getDrawable store an image as a Base64 JPEG string and read it back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import net.dalsatec.entity.DalsaTecUserInfo;

public class PreferenceStore {
	private SharedPreferences preferences;
	private Context context;
	private static PreferenceStore instance;

	/**
	 * The first call fixes the context the singleton keeps, and later calls ignore their argument;
	 * synchronized so two threads can't create two instances.
	 */
	public synchronized static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceStore(context);
		}
		return instance;
	}

	private PreferenceStore(Context context) {
		this.context = context;
		this.preferences = this.context.getSharedPreferences("Dalsatec"
				+ AppInfo.getAppName(context), Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getString(String key, String defValue) {
		String tempValue = this.preferences.getString(key, defValue);
		return tempValue;
	}

	public void putFloat(String key, float value) {
		Editor editor = preferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public float getFloat(String key, float defValue) {
		return this.preferences.getFloat(key, defValue);
	}

	public void putLong(String key, long value) {
		Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public long getLong(String key, long defValue) {
		return this.preferences.getLong(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return this.preferences.getBoolean(key, defValue);
	}

	public void saveUserInfo(DalsaTecUserInfo userInfo, boolean isCompleted) {
		// In the incomplete case only these three keys are written, and other stored fields keep
		// their earlier values.
		String userRank = "" + userInfo.getUserRank();
		String userExperience = "" + userInfo.getUserExperience();
		String userScores = "" + userInfo.getUserScores();
		if (!isCompleted) {
			this.putString("userRank", userRank);
			this.putString("userExperience", userExperience);
			this.putString("userScores", userScores);
		} else {
			BitmapSaver saver = new BitmapSaver();
			List<String> fieldNames = saver.getFieldNames(userInfo);
			for (int i = 0; i < fieldNames.size(); i++) {
				String fieldName = fieldNames.get(i);
				String fieldValue = "";
				Object value = saver.getFieldValue(fieldName, userInfo);
				// A null field value is stored as an empty string, so every reported field's key
				// is written.
				if (value != null) {
					fieldValue = value.toString();
				}
				this.putString(fieldName, fieldValue);
			}
		}
	}

	public void putBitmap(String key, Bitmap bitmap) {
		Editor editor = null;
		ByteArrayOutputStream baos = null;

		try {
			editor = preferences.edit();
			baos = new ByteArrayOutputStream();
			// JPEG at quality 50 is lossy and has no alpha channel, so transparency is not
			// preserved.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			// 将字节换成二进制
			byte[] byteArray = baos.toByteArray();
			// 二行制转字符串
			String bobStr = new String(Base64.encode(byteArray, Base64.DEFAULT));
			// Any exception is only printed; if it happens before this put, nothing is committed
			// and the old value under the key stays.
			editor.putString(key, bobStr);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Drawable getDrawable(String key) {
		Drawable drawable = null;
		ByteArrayInputStream bais = null;

		try {
			// 字符串解析成二行制
			String tem = preferences.getString(key, "");
			// If decoding throws, the exception is printed and null is returned, since drawable
			// keeps its initial value.
			byte[] digit = Base64.decode(tem.getBytes(), Base64.DEFAULT);
			// 二行制转字节输入流
			bais = new ByteArrayInputStream(digit);
			drawable = Drawable.createFromStream(bais, "image");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}
}
