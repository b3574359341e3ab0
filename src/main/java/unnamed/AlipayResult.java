package unnamed;

import android.text.TextUtils;

/**
 * Parses Alipay's raw pay result "resultStatus={9000};memo={...};result={...}". status holds the
 * resultStatus value: "9000" paid, "8000" being confirmed, anything else failed.
 */
public class AlipayResult {
	public String status;

	public AlipayResult(String raw) {
		if (TextUtils.isEmpty(raw))
			return;
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus=")) {
				String value = part.substring("resultStatus=".length());
				status = value.substring(value.indexOf("{") + 1, value.lastIndexOf("}"));
			}
		}
	}
}
