/*
 * Value holder for a labelled view transform. The scale factors, size, pivot point, layer, alpha
 * and z-index are set once in the constructor and exposed as public final fields, with no checks
 * on their ranges.
 */
package app.core;

public final class ViewTransform {
    public final String label;
    public final float scaleX;
    public final float scaleY;
    public final int width;
    public final int height;
    public final float pivotX;
    public final float pivotY;
    public final int layer;
    public final float alpha;
    public final int zIndex;

    public ViewTransform(String label, float scaleX, float scaleY, int width, int height, float pivotX, float pivotY, int layer, float alpha, int zIndex) {
        this.label = label;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.width = width;
        this.height = height;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.layer = layer;
        this.alpha = alpha;
        this.zIndex = zIndex;
    }
}
