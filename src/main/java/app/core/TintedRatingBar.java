/*
 * A RatingBar that applies theme tinting, loads its star drawables through a helper, and sizes its
 * width to one tile per star when the helper holds a tile bitmap.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

public class TintedRatingBar extends RatingBar {
    public final RatingBarDrawableHelper drawableHelper;

    public TintedRatingBar(Context context) {
        this(context, null);
    }

    public TintedRatingBar(Context context, AttributeSet attrs) {
        // The two-argument form passes StyleAttrs.ratingBarStyle as the default style attribute.
        this(context, attrs, StyleAttrs.ratingBarStyle);
    }

    public TintedRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeTintHelper.applyTheme(getContext(), this);
        // The helper takes this bar, so it is created after super returns and the theme is
        // applied.
        RatingBarDrawableHelper ratingBarDrawableHelper = new RatingBarDrawableHelper(this);
        this.drawableHelper = ratingBarDrawableHelper;
        ratingBarDrawableHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override // android.widget.RatingBar, android.widget.AbsSeekBar, android.view.View
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap tile = this.drawableHelper.tile;
        if (tile != null) {
            // Example: a 24-pixel tile and 5 stars request 120 pixels, which resolveSizeAndState
            // fits to the width spec; the height from super.onMeasure is kept.
            setMeasuredDimension(View.resolveSizeAndState(tile.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
