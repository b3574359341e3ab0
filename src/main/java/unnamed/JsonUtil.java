/*
 * Thin static wrappers over one shared Gson instance; fromJson takes a Type so generic collections
 * can be parsed.
 */
package unnamed;

import java.lang.reflect.Type;

import com.google.gson.Gson;

/**
 * JSON 与对象互转
 */
public class JsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
