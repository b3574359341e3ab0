/*
 * Fetches DalsaTecLock entries for the stored city, and when any come back it saves them through
 * LockAdvertDao and starts loading their big images. It then reports the list to an optional
 * Handler. doInBackground posts the city and token to a fixed URL and parses the reply with
 * RandomLockTypeToken. onPostExecute does the saving and image loading before sending what 1. No
 * toast is shown on failure.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecLock;
import net.dalsatec.entity.JsonResult;

public class RandomLockTask extends
		AsyncTask<Void, Integer, JsonResult<List<DalsaTecLock>>> {

	private Activity activity;
	private Map<String, String> params = new HashMap<String, String>();
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private Handler handler;

	public RandomLockTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;

		PreferenceStore store = PreferenceStore.getInstance(activity);
		// If no city is stored, the fixed default city string is sent instead.
		params.put("cityName", store.getString("city", "北京市"));
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected JsonResult<List<DalsaTecLock>> doInBackground(Void... params) {
		JsonResult<List<DalsaTecLock>> result = new JsonResult<List<DalsaTecLock>>();
		try {
			String jsonString = HttpUtil.post(
					"http://www.service.example/lockAction/getRandomLock.do", this.params);
			if (!TextUtils.isEmpty(jsonString)) {
				result = JsonUtil.fromJson(jsonString,
						new RandomLockTypeToken(this).getType());
			}
		} catch (java.io.IOException ioException) {
			result.setMessage("请求失败！");
			ioException.printStackTrace();
		} catch (HttpStatusException sebException) {
			result.setMessage("服务器错误！");
			sebException.printStackTrace();
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(JsonResult<List<DalsaTecLock>> result) {
		super.onPostExecute(result);

		List<DalsaTecLock> list = new ArrayList<DalsaTecLock>();

		if (result.isSuccess()) {
			// On success the parsed list replaces the empty default. On failure the empty list is
			// what gets sent.
			list = result.getData();
			
			// replaceAll runs only for a non-empty reply, so an empty or failed load leaves the
			// stored entries untouched by this task.
			if(list.size() > 0) {
				//persist to local database
				new LockAdvertDao(activity).replaceAll(list);
				
				//preload images
				for (DalsaTecLock lock : list) {
					// The null is cast to ImageLoadingListener to choose that loadImage overload.
					// The loaded images are not used here.
					imageLoader.loadImage(lock.getBigImage(),(ImageLoadingListener) null);
				}
			} 
		} 
		
		// The handler may be null. The task then still saves and preloads, but sends nothing.
		if(handler != null) {
			handler.sendMessage(handler.obtainMessage(1, list));	
		}
	}
}
