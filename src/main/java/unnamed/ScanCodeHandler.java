/*
 * Runs the scan loop on two threads. This handler, on its creating thread, keeps auto-focus going
 * and receives results. A private HandlerThread decodes preview frames with a QR-only zxing
 * reader. Each frame reaches the decoder as DECODE, which answers with DECODE_SUCCEEDED or
 * DECODE_FAILED. A failure requests the next frame; a success stops the loop and hands the Result
 * to ScanCodeActivity. The previewing flag gates every re-request, and quitSynchronously stops the
 * camera and the decode thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.dalsatec.qrcode.ScanCodeActivity;

/**
 * 扫码界面的处理器：在解码线程里用 zxing 逐帧识别二维码，识别成功交给界面，失败则取下一帧；预览期间不断自动对焦
 */
public final class ScanCodeHandler extends Handler {

	/**
	 * Message codes shared with the decoder; requestPreviewFrame and requestAutoFocus receive
	 * these codes so their replies can be told apart.
	 */
	private static final int AUTO_FOCUS = 1;
	private static final int DECODE = 2;
	private static final int DECODE_SUCCEEDED = 3;
	private static final int DECODE_FAILED = 4;

	private final ScanCodeActivity activity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	/**
	 * True from construction until a success or quitSynchronously; while it is false, no new frame
	 * or focus request is made.
	 */
	private boolean previewing;

	public ScanCodeHandler(ScanCodeActivity activity, CameraManager cameraManager) {
		this.activity = activity;
		this.cameraManager = cameraManager;
		// Decoding runs off the thread that owns this handler, so a slow frame does not delay
		// focus messages or UI work.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper(), new FrameDecoder(this));
		previewing = true;
		// The first frame and the first focus are requested once here; after that, each reply
		// schedules the next, so the loop drives itself.
		cameraManager.startPreview();
		cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		cameraManager.requestAutoFocus(this, AUTO_FOCUS);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AUTO_FOCUS:
			if (previewing) {
				// Focus is requested again after each completed cycle, so the camera keeps
				// refocusing for as long as previewing lasts.
				cameraManager.requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			// Cleared before the hand-over, so a late DECODE_FAILED or AUTO_FOCUS reply starts no
			// new request.
			previewing = false;
			activity.handleDecode((Result) msg.obj);
			break;
		case DECODE_FAILED:
			if (previewing) {
				cameraManager.requestPreviewFrame(decodeHandler, DECODE);
			}
			break;
		}
	}

	/**
	 * 停止预览和解码线程
	 */
	public void quitSynchronously() {
		// Cleared first so any reply handled after this call requests nothing new.
		previewing = false;
		cameraManager.stopPreview();
		// quit drops pending DECODE messages, and join waits for a frame still being decoded.
		// removeMessages then discards the results the decoder had already posted.
		decodeThread.quit();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of losing the interruption.
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/**
	 * 解码线程：把 NV21 预览帧的亮度数据交给 zxing 识别二维码
	 */
	private static final class FrameDecoder implements Handler.Callback {
		private final Handler resultHandler;
		private final MultiFormatReader reader = new MultiFormatReader();

		FrameDecoder(Handler resultHandler) {
			this.resultHandler = resultHandler;
			// The hints limit zxing to QR codes and read their text as UTF-8, which narrows the
			// formats tried on each frame.
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
			hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
			reader.setHints(hints);
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Returning false leaves other codes to the decode handler's own handleMessage; only
			// DECODE is handled here.
			if (msg.what != DECODE) {
				return false;
			}
			// Expects the frame bytes in obj, the width in arg1 and the height in arg2.
			byte[] data = (byte[]) msg.obj;
			int width = msg.arg1;
			int height = msg.arg2;
			Result result = null;
			try {
				// Uses the whole frame as the crop (0, 0, width, height) without mirroring; only
				// the leading luminance plane of the data is read.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// 这一帧没有二维码
			} finally {
				// reset clears the reader's state after every frame, whether decoding succeeded or
				// failed, since decodeWithState keeps state between calls.
				reader.reset();
			}
			if (result != null) {
				// Exactly one reply is sent per DECODE, which keeps the one-frame-at-a-time loop
				// going.
				Message.obtain(resultHandler, DECODE_SUCCEEDED, result).sendToTarget();
			} else {
				Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
			}
			return true;
		}
	}
}
