/*
 * Callback for receiving the advert the user picked.
 */
package unnamed;

import net.dalsatec.entity.DalsaTecAdvert;

public interface AdvertCallback {
	public void onAdvertSelected(DalsaTecAdvert advert);
}
