// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

import java.util.ArrayList;
import java.util.List;

/** Paging as the app asks for it: pages start at 1. */
public final class Page {
	private Page() {
	}

	/** The 1-based page of {@code all} holding {@code size} rows; an empty list past the end. */
	public static <T> List<T> of(List<T> all, int page, int size) {
		int from = (Math.max(page, 1) - 1) * size;
		if (size <= 0 || from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
	}
}
