// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * The reference options, read from configure.json (its "types") beside this class (on the class path, or from
 * stubs/server/net/dalsatec/server/configure.json under the working directory). By configureType:
 * "1" places (provinces with fconfigureid 0, and their cities), "2" jobs, "3" plans, "4" hobbies.
 */
public final class Configures {
	static final String FILE = "stubs/server/net/dalsatec/server/configure.json";
	private static Map<String, List<Configure>> all;

	private Configures() {
	}

	/** The options of one configureType (a copy; empty for an unknown type). */
	public static synchronized List<Configure> list(String type) {
		List<Configure> list = load().get(type);
		return list == null ? new ArrayList<Configure>() : new ArrayList<Configure>(list);
	}

	/** The options of a type whose parent is fconfigureid. */
	public static List<Configure> children(String type, int fconfigureid) {
		List<Configure> children = new ArrayList<Configure>();
		for (Configure c : list(type)) {
			if (c.fconfigureid == fconfigureid) {
				children.add(c);
			}
		}
		return children;
	}

	/** The option of a type with this id, or null. */
	public static Configure find(String type, int configureId) {
		for (Configure c : list(type)) {
			if (c.configureId == configureId) {
				return c;
			}
		}
		return null;
	}

	private static Map<String, List<Configure>> load() {
		if (all != null) {
			return all;
		}
		try (InputStream in = open()) {
			Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			JsonObject file = Json.GSON.fromJson(reader, JsonObject.class);
			Map<String, List<Configure>> data = Json.GSON.fromJson(file.get("types"),
					new TypeToken<Map<String, List<Configure>>>() {}.getType());
			all = data == null ? new HashMap<String, List<Configure>>() : data;
			return all;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read configure.json", e);
		}
	}

	private static InputStream open() throws IOException {
		InputStream in = Configures.class.getResourceAsStream("configure.json");
		if (in != null) {
			return in;
		}
		File file = new File(FILE);
		if (!file.isFile()) {
			throw new IOException("configure.json is neither on the class path nor at " + file.getAbsolutePath());
		}
		return new FileInputStream(file);
	}
}
