// Stand-in for PageIndicatorView (com.rd, romandanylyk; not served by any registry here): the
// indicator animation kinds the app selects.
package com.rd.animation.type;

public enum AnimationType {
    THIN_WORM
}
