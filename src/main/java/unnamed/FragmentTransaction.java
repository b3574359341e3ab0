/*
 * Declares the abstract operations of a fragment transaction: adding a fragment to a container
 * with or without a tag, attaching, hiding and showing, each returning a transaction so calls can
 * be chained, plus two commit variants that return an int.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransaction {
    public abstract FragmentTransaction add(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction attach(Fragment fragment);
    
    public abstract FragmentTransaction hide(Fragment fragment);

    public abstract FragmentTransaction show(Fragment fragment);
    
    public abstract int commit();
    
    public abstract int commitAllowingStateLoss();
}
