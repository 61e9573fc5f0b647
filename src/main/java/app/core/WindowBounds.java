/*
 * Turns an origin plus a width and height into edge coordinates. For example, arguments (10, 20,
 * 100, 50) give left 10, top 20, right 110 and bottom 70.
 */
package app.core;

public final class WindowBounds {
    public WindowBounds(float f, float f2, float f3, float f4, int i) {
        this.left = f;
        this.top = f2;
        this.right = f + f3;
        this.bottom = f2 + f4;
        this.flags = i;
    }

    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    public final int flags;
}
