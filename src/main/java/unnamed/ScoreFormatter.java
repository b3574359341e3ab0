/*
 * Parses a score string and reformats it with at most two decimals.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * 金币数显示：去掉多余的小数位，如 "120.0" 显示为 "120"，"12.5" 显示为 "12.5"
 */
public class ScoreFormatter {

	/**
	 * Null or blank input gives ""; non-numeric text throws NumberFormatException.
	 */
	public static String format(String scores) {
		if (scores == null || scores.trim().length() == 0) {
			return "";
		}
		return new DecimalFormat("0.##").format(Double.parseDouble(scores.trim()));
	}
}
