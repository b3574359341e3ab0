/*
 * Single-method callback that receives a selected index.
 */
package unnamed;

public interface IndexSelectListener {
    void onIndexSelected(int index);
}
