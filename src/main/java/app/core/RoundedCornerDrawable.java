/*
 * A transparent rounded rectangle whose border width scales with the corner radius.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;

/** The frame behind a colour swatch: rounded corners and a thin grey border. */
public final class RoundedCornerDrawable extends GradientDrawable {

    public RoundedCornerDrawable(int radius) {
        setShape(RECTANGLE);
        setCornerRadius(radius);
        // The border is a fifth of the radius but at least one pixel: radius 12 gives 2 and radius
        // 4 gives 1.
        setStroke(Math.max(1, radius / 5), 0xff808080);
        setColor(0x00000000);
    }
}
