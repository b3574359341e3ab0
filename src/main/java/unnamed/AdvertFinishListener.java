package unnamed;

import android.content.DialogInterface;

/**
 * 
 * @ClassName: AdvertFinishListener
 * @Description: 广告提交成功监听
 * 
 */
class AdvertFinishListener implements android.content.DialogInterface.OnClickListener {
	
	final CreateAdvertHandler handler;
	
	AdvertFinishListener(CreateAdvertHandler param) {
		this.handler = param;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button on the success dialog closes the advert form; which is ignored. Result 1, as for
		// back: only 0 (deleted) makes the list drop the advert.
		this.handler.activity.setResult(1);
		this.handler.activity.finish();
	}
	
}
