/*
 * Writes bitmaps to files as JPEG, re-encodes an existing image file, measures and empties
 * directory trees, and reads an object's instance fields by reflection. The directory helpers
 * recurse into subdirectories, and a missing or unreadable directory counts as size zero and is
 * left alone. On a write failure, save prints the stack trace and returns normally.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件保存、缓存目录大小与清理；另有按字段名读取对象属性（PreferenceStore.saveUserInfo 用）
 */
public class BitmapSaver {

	/**
	 * 把图片以 JPEG 写入文件，目录不存在时先创建
	 */
	public static void save(Bitmap bitmap, File file) {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG quality 75 on the 0–100 scale; saveBitmap's copies are re-encoded at this
			// quality too.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读入图片文件，重新压缩后保存到目标路径
	 */
	public static void saveBitmap(String sourcePath, String destPath) {
		// decodeFile returns null for an unreadable or non-image file, and in that case nothing is
		// written.
		Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
		if (bitmap != null) {
			save(bitmap, new File(destPath));
		}
	}

	/**
	 * 目录下所有文件的字节数
	 */
	public static long getDirectorySize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		// listFiles gives null when dir is not a directory or cannot be read.
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			size += file.isDirectory() ? getDirectorySize(file) : file.length();
		}
		return size;
	}

	/**
	 * 删除目录下的所有文件，目录本身保留
	 */
	public static void clearDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				clearDirectory(file);
			}
			// Subdirectories are emptied first because delete does not remove a directory that
			// still has entries.
			file.delete();
		}
	}

	/**
	 * 对象的实例字段名（不含静态常量），按声明顺序
	 */
	public List<String> getFieldNames(Object object) {
		List<String> names = new ArrayList<String>();
		for (Field field : object.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				names.add(field.getName());
			}
		}
		return names;
	}

	/**
	 * 按字段名读取对象的字段值，没有该字段时返回 null
	 */
	public Object getFieldValue(String fieldName, Object object) {
		try {
			// getDeclaredField looks only at the object's own class, so a field inherited from a
			// superclass is not found and null is returned.
			Field field = object.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.get(object);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
