/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent into final
 * fields, reading each through the shared BackEventReader, and renders them in a brace-delimited
 * text form.
 */
package app.core;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;

    public final int swipeEdge;

    /**
     * All four values are read once here and kept as final primitives, so this object keeps the
     * values it had at construction.
     */
    public BackEventCompat(BackEvent backEvent) {
        BackEventReader backEventReader = BackEventReader.INSTANCE;
        float touchX = backEventReader.getTouchX(backEvent);
        float touchY = backEventReader.getTouchY(backEvent);
        float progress = backEventReader.getProgress(backEvent);
        int swipeEdge = backEventReader.getSwipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        // The helper appends the swipe edge and the closing brace, giving for example
        // BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}.
        return ToStringFormatter.appendAndBuild(sb, this.swipeEdge, '}');
    }
}
