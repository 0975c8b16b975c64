/*
 * Forwards GestureDetector scroll callbacks to a BitmapGestureHandler. Each scroll first marks the
 * handler as scrolling, then passes the distances to its bitmap gesture listener.
 */
package com.elvalia.cosplaylib.facecrop.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final BitmapGestureHandler gestureHandler;

    public ScrollGestureListener(BitmapGestureHandler bitmapGestureHandler) {
        this.gestureHandler = bitmapGestureHandler;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        BitmapGestureHandler bitmapGestureHandler = this.gestureHandler;
        // The flag is set before the distances are forwarded.
        bitmapGestureHandler.setScrolling(true);
        bitmapGestureHandler.getBitmapGestureListener().onScroll(distanceX, distanceY);
        // Returning true tells GestureDetector the scroll event was consumed.
        return true;
    }
}
