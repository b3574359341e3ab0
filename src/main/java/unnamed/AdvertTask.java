/*
 * Posts the user id, city name and a timestamp token to a caller-supplied URL on a background
 * thread, then parses the reply into a list of adverts. Back on the UI thread it optionally stores
 * the adverts through AdvertDao, starts image loads for each advert's three image URLs, and hands
 * the list to the handler. The request map is filled in the constructor, so the token reflects
 * construction time, not execution time.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecAdvert;
import net.dalsatec.entity.JsonResult;

/**
 * 刷新广告栏
 */
public class AdvertTask extends AsyncTask<String, Void, JsonResult<List<DalsaTecAdvert>>> {
	private Activity activity;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;
	/**
	 * Zero, the default left by the two-argument constructor, means fetched adverts replace the
	 * stored ones; any other value skips that write.
	 */
	private int cacheAdverts;

	public AdvertTask(Activity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
		PreferenceStore ps = PreferenceStore.getInstance(this.activity);
		// Without a saved user the id sent is "0", and the city falls back to a fixed default
		// name.
		String userId = String.valueOf(ps.getString("userId", "0"));
		String cityName = ps.getString("city", "北京市");
		params.put("userId", userId);
		params.put("cityName", cityName);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	public AdvertTask(Activity activity, Handler handler, int cacheAdverts) {
		super();
		this.activity = activity;
		this.handler = handler;
		this.cacheAdverts = cacheAdverts;
		PreferenceStore ps = PreferenceStore.getInstance(this.activity);
		String userId = String.valueOf(ps.getString("userId", "0"));
		String cityName = ps.getString("city", "北京市");
		params.put("userId", userId);
		params.put("cityName", cityName);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected JsonResult<List<DalsaTecAdvert>> doInBackground(String... url) {
		// The URL is the first execute argument; executing with none makes url[0] throw, and the
		// catch-all turns that into the parse-error message.
		return fetchAdverts(url);
	}

	protected JsonResult<List<DalsaTecAdvert>> fetchAdverts(String... url) {
		JsonResult<List<DalsaTecAdvert>> result = new JsonResult<List<DalsaTecAdvert>>();
		try {
			String json = HttpUtil.post(url[0], params);
			// An empty body skips parsing and returns the default result with no message set.
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil.fromJson(json, new TypeToken<JsonResult<List<DalsaTecAdvert>>>() {}.getType());
			}
		} catch (IOException e) {
			result.setMessage("请求失败！");
			e.printStackTrace();
		} catch (HttpStatusException e) {
			result.setMessage("服务器错误！");
			e.printStackTrace();
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(JsonResult<List<DalsaTecAdvert>> result) {
		super.onPostExecute(result);
		// Starts as an empty list so the handler gets an empty list, not null, when the request
		// fails.
		List<DalsaTecAdvert> adverts = new ArrayList<DalsaTecAdvert>();
		if (result.isSuccess()) {
			adverts = result.getData();
			if (adverts.size() > 0) {
				if (cacheAdverts == 0) {
					new AdvertDao(activity).replaceAdverts(adverts);
				}
				for (DalsaTecAdvert advert : adverts) {
					if (!TextUtils.isEmpty(advert.getAdThumbnailurl())) {
						// A null listener means the image is only fetched into the loader's cache
						// for later display; blank URLs are skipped.
						ImageLoader.getInstance().loadImage(advert.getAdThumbnailurl(), (ImageLoadingListener) null);
					}
					if (!TextUtils.isEmpty(advert.getAdStartimgurl())) {
						ImageLoader.getInstance().loadImage(advert.getAdStartimgurl(), (ImageLoadingListener) null);
					}
					if (!TextUtils.isEmpty(advert.getAdEndimgurl())) {
						ImageLoader.getInstance().loadImage(advert.getAdEndimgurl(), (ImageLoadingListener) null);
					}
				}
			}
		}
		// Only this task allows a null handler; when present, it gets message 1 on success and
		// failure alike.
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(1, adverts));
		}
	}
}
