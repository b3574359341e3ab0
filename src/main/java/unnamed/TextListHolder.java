/*
 * Bean holding a package-private, initially empty list of text items.
 */
package unnamed;

import java.util.ArrayList;

public class TextListHolder extends BaseBean
{
	ArrayList<CharSequence> texts = new ArrayList<CharSequence>();

}
