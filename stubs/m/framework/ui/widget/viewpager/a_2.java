// Stand-in for the share SDK framework's view-pager adapter base (m.framework.ui.widget.viewpager.a_2) that PlatformPagerAdapter extends.
package m.framework.ui.widget.viewpager;

import android.view.View;

public abstract class a_2 {

    /** Number of pages. */
    public abstract int a();

    /** The view of the page at position. */
    public abstract View a(int position);

    /** Called when the page at position becomes the current one. */
    public void b(int position) {
    }
}
