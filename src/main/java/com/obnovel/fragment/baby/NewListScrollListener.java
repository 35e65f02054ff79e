package com.obnovel.fragment.baby;

/** Holds back image loading while the "new" feed flings (see ImageLoadListener). */
final class NewListScrollListener extends ImageLoadListener {
    
    NewListScrollListener(FragmentNew fragment) {
        super(fragment);
    }
}
