// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The shared Gson (nulls left out) and the timestamp format the app reads. */
public final class Json {
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Json() {
	}

	public static Gson gson() {
		return GSON;
	}

	/** The current time as "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return format(new Date());
	}

	/** A time as "yyyy-MM-dd HH:mm:ss". */
	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
