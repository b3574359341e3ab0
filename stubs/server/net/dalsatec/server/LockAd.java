// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/** A lock-screen advert, with the field names of the app's DalsaTecLock. */
public class LockAd {
	public Integer lockid;
	public String locktitle;
	/** The unlock direction: 2 = slide right (the advert is left: its page opens), else left (the advert is right: it is shared). */
	public Integer locktype;
	public String bigImage;
	public String thumbnailImgurl;
	public String description;
	public String url;
	public Integer orgid;
	/** 1 = shown. */
	public Integer status;

	/** The city it is shown in ("" = every city). */
	public transient String cityName;
}
