package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * 所有带 Fragment 页面的基类
 */
public class BaseActivity extends FragmentActivity {
}
