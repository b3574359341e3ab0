// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's state, in memory. The server handles each request holding this object's lock;
 * the methods here take the same lock, so tests may call them from any thread. Each domain keeps
 * its own collections under a name through {@link #list(String)} and {@link #map(String)}.
 */
public class Store {
	public final List<User> users = new ArrayList<User>();
	/** The last verification code sent to each phone. */
	public final Map<String, String> telCodes = new HashMap<String, String>();
	private final Map<String, Integer> ids = new HashMap<String, Integer>();
	private final Map<String, List<Object>> lists = new HashMap<String, List<Object>>();
	private final Map<String, Map<Object, Object>> maps = new HashMap<String, Map<Object, Object>>();

	/** The next id of a kind ("user", "advert", ...), starting at 1. */
	public synchronized int nextId(String kind) {
		Integer last = ids.get(kind);
		int next = last == null ? 1 : last + 1;
		ids.put(kind, next);
		return next;
	}

	/** A named list kept by a domain, made empty on first use. */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> list(String name) {
		List<Object> list = lists.get(name);
		if (list == null) {
			list = new ArrayList<Object>();
			lists.put(name, list);
		}
		return (List<T>) list;
	}

	/** A named map kept by a domain, made empty on first use. */
	@SuppressWarnings("unchecked")
	public synchronized <K, V> Map<K, V> map(String name) {
		Map<Object, Object> map = maps.get(name);
		if (map == null) {
			map = new HashMap<Object, Object>();
			maps.put(name, map);
		}
		return (Map<K, V>) map;
	}

	public synchronized User findUserById(int userId) {
		for (User user : users) {
			if (user.userId == userId) {
				return user;
			}
		}
		return null;
	}

	public synchronized User findUserByPhone(String phone) {
		if (phone == null) {
			return null;
		}
		for (User user : users) {
			if (phone.equals(user.userTelephone)) {
				return user;
			}
		}
		return null;
	}

	/** Adds a user, giving it the next user id if it has none. */
	public synchronized User addUser(User user) {
		if (user.userId == 0) {
			user.userId = nextId("user");
		}
		users.add(user);
		return user;
	}

	/** Test hook: sets one field of a user by its name; the value is converted as Gson would (e.g. "3" to an int). */
	public synchronized void setUserField(int userId, String field, Object value) {
		User user = findUserById(userId);
		if (user == null) {
			throw new IllegalArgumentException("no user " + userId);
		}
		try {
			Field f = User.class.getField(field);
			f.set(user, value == null ? null : Json.GSON.fromJson(Json.GSON.toJsonTree(value), f.getGenericType()));
		} catch (NoSuchFieldException | IllegalAccessException e) {
			throw new IllegalArgumentException("no user field " + field, e);
		}
	}
}
