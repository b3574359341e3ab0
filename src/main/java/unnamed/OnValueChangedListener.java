/*
 * A callback for a picker value change, with old and new values and an end flag.
 */
package unnamed;

public interface OnValueChangedListener {
	public  void onChanged(int picker, int oldVal, int newVal, int endFlag);
}
