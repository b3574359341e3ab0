/*
 * Click handler for the ad link: a value containing "http" opens as a web page, otherwise it is
 * parsed as a goods id for the goods details screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import net.dalsatec.activity.GoodsDetailsActivity;

class AdUrlClickListener implements View.OnClickListener {
	private final View view;
	final IncomingCallAdManager owner;

	AdUrlClickListener(IncomingCallAdManager owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		
		if (IncomingCallAdManager.currentAd.getAdUrl().contains("http")) {
			IntentUtil.openWebPage(owner.context.getApplicationContext(),
					IncomingCallAdManager.currentAd.getAdTitle(), IncomingCallAdManager.currentAd.getAdUrl(), 2);
		} else {
			// Non-numeric text makes parseInt throw, and nothing opens.
			try {
				Integer goodsId = Integer.parseInt(IncomingCallAdManager.currentAd.getAdUrl());
				Intent intent = new Intent(owner.context,
						GoodsDetailsActivity.class);
				intent.putExtra("goodsId", goodsId);
				intent.putExtra("who", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.context.startActivity(intent);
			} catch (Exception e) {
			}
		}
		// Runs last because it clears currentAd, which both branches above read.
		owner.notifyPendingCoins(owner.context, view);
	}
}
