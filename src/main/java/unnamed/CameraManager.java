/*
 * Manages a single default (back-facing) camera for scanning. openDriver opens the camera once and
 * binds it to the surface, and start/stopPreview toggle the preview. requestPreviewFrame and
 * requestAutoFocus arm one-shot callbacks that post a message to the caller's handler. Both
 * requests are ignored unless the camera is open and previewing, so openDriver and then
 * startPreview must run first. stopPreview disarms both callbacks so that no message arrives after
 * the preview stops.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码相机：打开后置相机并预览到界面，按请求把一帧预览数据交给解码线程，按请求自动对焦
 */
public final class CameraManager {

	private Camera camera;
	private boolean previewing;
	private int previewWidth;
	private int previewHeight;
	private final PreviewFrameCallback previewCallback = new PreviewFrameCallback();
	private final AutoFocusHandler autoFocusCallback = new AutoFocusHandler();

	/**
	 * 打开相机并设置预览界面，竖屏显示
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// A second call while the camera is open keeps the existing camera, surface and cached
		// preview size.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// Rotates only the on-screen preview 90 degrees for portrait; frame data keeps the
			// sensor orientation and the width and height read below.
			camera.setDisplayOrientation(90);
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears the pending one-shot callback before stopping, so a frame captured during
			// shutdown is not delivered.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 下一帧预览数据以 message 发给 handler：obj 为 NV21 数据，arg1、arg2 为宽和高
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * 对焦完成后 AutoFocusHandler 延时把 message 发给 handler
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

	private final class PreviewFrameCallback implements Camera.PreviewCallback {
		private Handler handler;
		private int message;

		void setHandler(Handler handler, int message) {
			this.handler = handler;
			this.message = message;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (handler != null) {
				handler.obtainMessage(message, previewWidth, previewHeight, data).sendToTarget();
				// Clearing the handler means each request delivers at most one frame; arg1 and
				// arg2 are the preview size cached at open.
				handler = null;
			}
		}
	}
}
