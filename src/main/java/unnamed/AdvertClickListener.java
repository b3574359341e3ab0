/*
 * Click listener bound to one advert that opens the advert's URL as a web page titled with the
 * advert's title.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import net.dalsatec.entity.DalsaTecAdvert;

public class AdvertClickListener implements View.OnClickListener {
	private Context context;
	private DalsaTecAdvert advert;
	public AdvertClickListener(Context context,DalsaTecAdvert advert) {
		this.context=context;
		this.advert=advert;
	}

	@Override
	public void onClick(View v) {
		// Passes the stored context, the advert's title and URL, and the fixed argument 2 to
		// IntentUtil.openWebPage.
		IntentUtil.openWebPage(context,advert.getAdTitle(), advert.getAdUrl(), 2);
	}
	

}
