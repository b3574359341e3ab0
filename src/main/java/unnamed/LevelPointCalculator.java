/*
 * Returns points from three linear formulas on level+1: level 0 gives 200, 10 gives 1300, and 20
 * gives 3400; level 30 and above give 10000.
 */
package unnamed;

public class LevelPointCalculator {
	public static int calculatePoints(int level) {
		int result;
		if (level + 1 <= 10) {
			result = 200 + (level + 1 - 1) * 100;
		} else if ((level + 1 > 10) && (level + 1 <= 20)) {
			result = (level + 1) * 100
					+ (100 * ((level + 1 - 10 + 1)));
		} else if ((level + 1 > 20) && (level + 1 <= 30)) {
			result = (level + 1) * 100
					+ 1000
					+ 100
					* (((level + 1 - 20) * 2 + 1));
		} else {
			result = 10000;
		}
		return result;
	}
}
