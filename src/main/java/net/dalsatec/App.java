/*
 * Sets up the global image loader so every network image URI passes through HttpUtil.resolve
 * before it is fetched, making images use the same server base as the API requests. onCreate runs
 * before any activity, so the loader is ready for all later ImageLoader calls.
 */
package net.dalsatec;

import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import unnamed.HttpUtil;

/**
 * 应用入口：初始化图片加载器，保存最近一次定位结果
 */
public class App extends Application {
	/** 最近一次定位（MainLocationListener、LookAdvertLocationListener 写入） */
	public static BDLocation location;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new ServerImageDownloader(this))
				.build();
		// ImageLoader must be initialised once before any display or load call, so this runs at
		// application start.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 网络图片与接口请求走同一个服务器地址（见 HttpUtil.resolve）
	 */
	static class ServerImageDownloader extends BaseImageDownloader {
		ServerImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			// Only the URI is rewritten; the stream is then fetched by the base class as usual.
			return super.getStreamFromNetwork(HttpUtil.resolve(imageUri), extra);
		}
	}
}
