package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's location wrapper (in place of Baidu's LocationClient). Each start takes one fix: the
 * newest last known location of any provider of Android's LocationManager, or 116.403869,
 * 39.915174 when there is none. Its city is reverse-geocoded by android.location.Geocoder where
 * present, else "北京市". The fix is delivered
 * on the main thread to every registered listener.
 */
public class LocationHelper {
	private static final double DEFAULT_LONGITUDE = 116.403869;
	private static final double DEFAULT_LATITUDE = 39.915174;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Runnable deliverFix = new Runnable() {
		public void run() {
			BDLocation location = getLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationHelper(Context context) {
		this.context = context;
	}

	/**
	 * Registers the listener and requests a fix. openGps is the Baidu option to use GPS; the last
	 * known fixes of all providers are read either way.
	 */
	public void startLocation(BDLocationListener listener, boolean openGps) {
		registerLocationListener(listener);
		mainHandler.removeCallbacks(deliverFix);
		mainHandler.post(deliverFix);
	}

	/** Unregisters the listener and drops a fix not yet delivered. */
	public void stopLocation(BDLocationListener listener) {
		unregisterListener(listener);
		mainHandler.removeCallbacks(deliverFix);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	private BDLocation getLocation() {
		Location best = null;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			for (String provider : manager.getAllProviders()) {
				Location last;
				try {
					last = manager.getLastKnownLocation(provider);
				} catch (SecurityException e) {
					last = null;
				}
				if (last != null && (best == null || last.getTime() > best.getTime()))
					best = last;
			}
		}
		BDLocation location = new BDLocation();
		location.setLongitude(best != null ? best.getLongitude() : DEFAULT_LONGITUDE);
		location.setLatitude(best != null ? best.getLatitude() : DEFAULT_LATITUDE);
		location.setCity(getCity(location.getLatitude(), location.getLongitude()));
		return location;
	}

	private String getCity(double latitude, double longitude) {
		if (Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
				if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null)
					return addresses.get(0).getLocality();
			} catch (Exception e) {
				// no geocoder answer: fall back below
			}
		}
		return "北京市";
	}
}
