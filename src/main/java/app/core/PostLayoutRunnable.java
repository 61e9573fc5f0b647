/*
 * Must run after the footer has been measured and laid out. Before that, getHeight is 0 and the
 * padding on that side would be cleared.
 */
package app.core;

import android.view.View;

/**
 * Runs after the layout pass: keeps a footer laid over the bottom of a list from hiding its last
 * rows, by padding the list's bottom (side 1) or top (side 0) by the footer's height.
 */
public final class PostLayoutRunnable implements Runnable {
    public final View list;
    public final int side;
    public final View footer;

    public PostLayoutRunnable(View list, int side, View footer) {
        this.list = list;
        this.side = side;
        this.footer = footer;
    }

    @Override
    public final void run() {
        int h = footer.getHeight();
        // Only the chosen side changes, and the other three paddings are kept. Any side value
        // other than 1 pads the top.
        if (side == 1) {
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), h);
        } else {
            list.setPadding(list.getPaddingLeft(), h, list.getPaddingRight(), list.getPaddingBottom());
        }
    }
}
