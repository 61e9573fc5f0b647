/*
 * Turns fling gestures into swipe callbacks. onFling classifies a fling by its dominant axis and
 * sign, and calls the listener with host.swipeTarget only when that direction equals the
 * listener's. Every callback returns false, so no event is reported as consumed.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
  public final SwipeListener listener;
  public final SwipeHost host;

  public SwipeGestureListener(SwipeListener listener, SwipeHost host) {
    this.listener = listener;
    this.host = host;
  }

  @Override
  public final boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public final synchronized boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if (listener == null) {
      return false;
    }
    float absVelX = Math.abs(velocityX);
    float absVelY = Math.abs(velocityY);
    int direction = -1;
    int velocity = 0;
    // Ties go to the Y axis. A zero velocity on the chosen axis leaves direction at -1 and the
    // value at 0. The codes are 1 for positive X, 2 for negative X, 8 for positive Y and 4 for
    // negative Y.
    if (absVelX > absVelY) {
      if (velocityX > 0) {
        // The value is distance over velocity, times 1000. Moving 300 px at 1500 px/s gives (300 /
        // 1500) * 1000 = 200.
        velocity = (int) (((e2.getX() - e1.getX()) / velocityX) * 1000F);
        direction = 1;
      } else if (velocityX < 0) {
        velocity = (int) (((e2.getX() - e1.getX()) / velocityX) * 1000F);
        direction = 2;
      }
    } else {
      if (velocityY > 0) {
        velocity = (int) (((e2.getY() - e1.getY()) / velocityY) * 1000F);
        direction = 8;
      } else if (velocityY < 0) {
        velocity = (int) (((e2.getY() - e1.getY()) / velocityY) * 1000F);
        direction = 4;
      }
    }
    if (direction != listener.getSwipeDirection()) {
      return false;
    }

    listener.onSwipe(host.swipeTarget, velocity);
    return false;
  }

  @Override
  public final void onLongPress(MotionEvent e) {}

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public final void onShowPress(MotionEvent e) {}

  @Override
  public final synchronized boolean onSingleTapUp(MotionEvent e) {
    return false;
  }
}
