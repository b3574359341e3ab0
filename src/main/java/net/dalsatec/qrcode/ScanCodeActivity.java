/*
 * A camera screen that decodes a QR code and hands its text back to the caller. onResume opens the
 * camera at once if the preview surface exists; otherwise it registers for surfaceCreated, which
 * opens it. onPause stops and drops the decode handler, then closes the camera. handleDecode
 * beeps, returns the text as the "result" extra and finishes.
 */
package net.dalsatec.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.Result;

import java.io.IOException;

import net.dalsatec.R;

import unnamed.CameraManager;
import unnamed.ScanCodeHandler;
import unnamed.ToastUtil;

/**
 * 订单二维码扫描：识别成功后以 RESULT_OK 返回，extra "result" 为二维码文本；返回键取消扫描
 */
public class ScanCodeActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

	private CameraManager cameraManager;
	private ScanCodeHandler handler;
	/**
	 * This flag records whether the preview surface is live, so onResume knows whether to open the
	 * camera now or wait for surfaceCreated.
	 */
	private boolean hasSurface;
	private SoundPool soundPool;
	private int beepId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_codescan);
		findViewById(R.id.scan_back).setOnClickListener(this);
		cameraManager = new CameraManager();
		hasSurface = false;
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		beepId = soundPool.load(this, R.raw.beep, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
			// Older Android versions require the push-buffer type for a camera preview; newer ones
			// ignore it.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quitSynchronously();
			// Dropping the handler makes initCamera build a fresh one on the next resume.
			handler = null;
		}
		cameraManager.closeDriver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			cameraManager.openDriver(holder);
		} catch (IOException | RuntimeException e) {
			// 没有相机，或相机被占用
			ToastUtil.showToast(this, R.string.scan_alert);
			// Finishing here sets no result, so the caller receives RESULT_CANCELED.
			finish();
			return;
		}
		if (handler == null) {
			handler = new ScanCodeHandler(this, cameraManager);
		}
	}

	/**
	 * 识别出二维码：响一声，把文本交回调用的界面
	 */
	public void handleDecode(Result result) {
		soundPool.play(beepId, 1, 1, 0, 0, 1);
		String text = result.getText();
		// Empty text also finishes without a result after the toast, so the caller sees a cancel.
		if (TextUtils.isEmpty(text)) {
			ToastUtil.showToast(this, R.string.scan_nofind);
		} else {
			Intent data = new Intent();
			data.putExtra("result", text);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a repeated surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for a new surface.
		hasSurface = false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.scan_back) {
			// The back button finishes without a result, which the caller sees as a cancel.
			finish();
		}
	}
}
