package com.obnovel.fragment.baby;

/** Holds back image loading while the "hot" feed flings (see ImageLoadListener). */
final class PageScrollListener extends ImageLoadListener {
    
    PageScrollListener(FragmentHot fragment) {
        super(fragment);
    }
}
