/*
 * A callback that receives the text of a selected item.
 */
package unnamed;

public interface OnStringSelectedListener {
	public void onSelected(String text);
}
