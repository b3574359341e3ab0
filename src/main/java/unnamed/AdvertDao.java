/*
 * Stores adverts and earned scores in two local SQLite tables, ADVERTS and SCORES, using the
 * database handle and open/close calls inherited from DatabaseManager. Each public method opens
 * the database, does its work and closes it again. The private helpers insertAdvert, hasScore and
 * deleteAllAdverts use the handle without opening it, so they only work inside a public method
 * that has already opened it. Every method is synchronized on the instance, so one DAO runs its
 * open–work–close cycles one at a time. replaceAdverts clears and refills ADVERTS, while addScore
 * inserts into SCORES only when no row with the same advert id and type exists.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecAdvert;

public class AdvertDao extends DatabaseManager {
	public AdvertDao(Context context) {
		super(context);
	}

	/**
	 * Maps each advert field to its ADVERTS column. ad_type is always written as 0, whatever type
	 * the advert carries, and the caller must already have opened the database.
	 */
	private synchronized void insertAdvert(DalsaTecAdvert dalsaTecAdvert) {
		ContentValues values = new ContentValues();
		values.put("ad_id", dalsaTecAdvert.getAdId());
		values.put("ad_title", dalsaTecAdvert.getAdTitle());
		values.put("ad_content", dalsaTecAdvert.getAdContent());
		values.put("ad_url", dalsaTecAdvert.getAdUrl());
		values.put("ad_phone", dalsaTecAdvert.getAdTelphone());
		values.put("ad_thumbnailurl", dalsaTecAdvert.getAdThumbnailurl());
		values.put("ad_startimgurl", dalsaTecAdvert.getAdStartimgurl());
		values.put("ad_endimgurl", dalsaTecAdvert.getAdEndimgurl());
		values.put("ad_type", 0);
		database.insert("ADVERTS", null, values);
	}
	
	/**
	 * Replaces the whole ADVERTS table with the given list: existing rows are deleted first, then
	 * each advert is inserted, so an empty list leaves the table empty.
	 */
	public synchronized void replaceAdverts(List<DalsaTecAdvert> advertise) {
		openDatabase();
		deleteAllAdverts();
		for (DalsaTecAdvert dalsaTecAdvert : advertise) {
			insertAdvert(dalsaTecAdvert);
		}
		closeDatabase();
	}

	/**
	 * Only the advert id is compared, so every ADVERTS row with that id is removed.
	 */
	public synchronized void deleteAdvert(DalsaTecAdvert dalsaTecAdvert) {
		openDatabase();
		database.delete("ADVERTS", "ad_id=?",
				new String[] { String.valueOf(dalsaTecAdvert.getAdId()) });
		closeDatabase();
	}
	
	public synchronized List<DalsaTecAdvert> getAdverts() {
		openDatabase();
		List<DalsaTecAdvert> adverts = new ArrayList<DalsaTecAdvert>();
		Cursor cursor = database.rawQuery("select * from ADVERTS;", null);
		if (cursor != null) {
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DalsaTecAdvert advert = new DalsaTecAdvert();
				int adId = cursor.getInt(cursor.getColumnIndex("ad_id"));
				String title = cursor.getString(cursor.getColumnIndex("ad_title"));
				String content = cursor.getString(cursor.getColumnIndex("ad_content"));
				String url = cursor.getString(cursor.getColumnIndex("ad_url"));
				String phone = cursor.getString(cursor.getColumnIndex("ad_phone"));
				String thumbnailurl = cursor.getString(cursor.getColumnIndex("ad_thumbnailurl"));
				String startimgurl = cursor.getString(cursor.getColumnIndex("ad_startimgurl"));
				String endimgurl = cursor.getString(cursor.getColumnIndex("ad_endimgurl"));
				int type = cursor.getInt(cursor.getColumnIndex("ad_type"));
				
				advert.setAdId(adId);
				advert.setAdTitle(title);
				advert.setAdContent(content);
				advert.setAdUrl(url);
				advert.setAdTelphone(phone);
				advert.setAdThumbnailurl(thumbnailurl);
				advert.setAdStartimgurl(startimgurl);
				advert.setAdEndimgurl(endimgurl);
				advert.setAdType(type);
				adverts.add(advert);
				
				cursor.moveToNext();
			}
			cursor.close();
		}
		closeDatabase();
		return adverts;
	}
	
	
	/**
	 * Reads SCORES rows into DalsaTecAdvert objects, adding the stored score to the advert fields.
	 */
	public synchronized List<DalsaTecAdvert> getScores() {
		openDatabase();
		List<DalsaTecAdvert> adverts = new ArrayList<DalsaTecAdvert>();
		Cursor cursor = database.rawQuery("select * from SCORES;", null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DalsaTecAdvert advert = new DalsaTecAdvert();
				int adId = cursor.getInt(cursor.getColumnIndex("ad_id"));
				String title = cursor.getString(cursor.getColumnIndex("ad_title"));
				String content = cursor.getString(cursor.getColumnIndex("ad_content"));
				String url = cursor.getString(cursor.getColumnIndex("ad_url"));
				String phone = cursor.getString(cursor.getColumnIndex("ad_phone"));
				String thumbnailurl = cursor.getString(cursor.getColumnIndex("ad_thumbnailurl"));
				String startimgurl = cursor.getString(cursor.getColumnIndex("ad_startimgurl"));
				String endimgurl = cursor.getString(cursor.getColumnIndex("ad_endimgurl"));
				int type = cursor.getInt(cursor.getColumnIndex("ad_type"));
				// Unlike getAdverts, this also reads the score column, which addScore fills with
				// 5.0 or 10.0.
				float score = cursor.getFloat(cursor.getColumnIndex("score"));
				
				advert.setAdId(adId);
				advert.setAdTitle(title);
				advert.setAdContent(content);
				advert.setAdUrl(url);
				advert.setAdTelphone(phone);
				advert.setAdThumbnailurl(thumbnailurl);
				advert.setAdStartimgurl(startimgurl);
				advert.setAdEndimgurl(endimgurl);
				advert.setAdType(type);
				advert.setScore(score);
				adverts.add(advert);
				
				cursor.moveToNext();
			}
			cursor.close();
		}
		closeDatabase();
		return adverts;
	}

	/**
	 * Adds a score row for the advert under the given type unless one already exists, so repeated
	 * calls add no duplicates. The score comes from the type: addScore(ad, 2) stores 5.0, and
	 * addScore(ad, 1) or any other type stores 10.0.
	 */
	public synchronized void addScore(DalsaTecAdvert dalsaTecAdvert, int type) {
		openDatabase();
		// hasScore relies on the database opened just above.
		if (!hasScore(dalsaTecAdvert, type)) {
			ContentValues values = new ContentValues();
			values.put("ad_id", dalsaTecAdvert.getAdId());
			values.put("ad_title", dalsaTecAdvert.getAdTitle());
			values.put("ad_content", dalsaTecAdvert.getAdContent());
			values.put("ad_url", dalsaTecAdvert.getAdUrl());
			values.put("ad_phone", dalsaTecAdvert.getAdTelphone());
			values.put("ad_thumbnailurl", dalsaTecAdvert.getAdThumbnailurl());
			values.put("ad_startimgurl", dalsaTecAdvert.getAdStartimgurl());
			values.put("ad_endimgurl", dalsaTecAdvert.getAdEndimgurl());
			values.put("ad_type", type);
			values.put("score", (type == 2) ? 5.0f : 10.0f);
			database.insert("SCORES", null, values);
		} 
		closeDatabase();
	}

	/**
	 * 查询是否存在该积分
	 * @param dalsaTecAdvert
	 * @param type
	 * @return
	 */
	private synchronized boolean hasScore(DalsaTecAdvert dalsaTecAdvert, int type) {
		boolean result = false;
		// Both the advert id and the type are bound as strings, and any matching row makes the
		// result true. The handle must already be open.
		Cursor	cursor=database.rawQuery("select * from SCORES where ad_id=? and ad_type=?;", 
				new String[]{String.valueOf(dalsaTecAdvert.getAdId()),String.valueOf(type)});
		if (null!=cursor) {
			if (cursor.getCount()>0) {
				result = true;
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Uses the advert's own ad type, not a separate argument, so it only removes the row if the
	 * advert carries the same type it was scored under.
	 */
	public synchronized void deleteScore(DalsaTecAdvert dalsaTecAdvert) {
		openDatabase();
		database.delete("SCORES", "ad_id=? and ad_type=?",
				new String[] { String.valueOf(dalsaTecAdvert.getAdId()),String.valueOf(dalsaTecAdvert.getAdType()) });
		closeDatabase();
	}
	
	/**
	 * Called only from replaceAdverts in this class, after that method has opened the database.
	 */
	private synchronized int deleteAllAdverts() {
		// Delete all rows and return number of records deleted
		return database.delete("ADVERTS", null, null);
	}
}
