/*
 * Adds AppCompatSeekBar thumb and tick-mark styling to a TintedSeekBar, on top of the inherited
 * rating-bar drawable handling. loadStyle installs the drawables and records any tint list or tint
 * mode with its has-flag. It then calls applyTickMarkTint, which tints the tick drawable only when
 * a flag is set. drawTickMarks later reads the stored drawable and stamps it at every step of the
 * track, so it draws nothing until loadStyle has set a tick mark.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public final class SeekBarTickHelper extends RatingBarDrawableHelper {
    public Drawable tickMarkDrawable;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;
    public final TintedSeekBar seekBar;

    public SeekBarTickHelper(TintedSeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override // app.core.RatingBarDrawableHelper
    public final void loadStyle(AttributeSet attributeSet, int i) {
        super.loadStyle(attributeSet, i);
        TintedSeekBar seekBarView = this.seekBar;
        Context context = seekBarView.getContext();
        int[] iArr = Styleables.AppCompatSeekBar;
        StyledAttributes attrs = StyledAttributes.obtain(context, attributeSet, iArr, i);
        TypedArray typedArray = attrs.array;
        ViewSupport.saveAttributeData(seekBarView, seekBarView.getContext(), iArr, attributeSet, attrs.array, i);
        Drawable thumb = attrs.getDrawable(Styleables.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            seekBarView.setThumb(thumb);
        }
        Drawable tickMark = attrs.getDrawableIfKnown(Styleables.AppCompatSeekBar_tickMark);
        // Detaching the previous tick drawable stops it from keeping the seek bar as its callback
        // and invalidating it after replacement.
        Drawable drawable = this.tickMarkDrawable;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMarkDrawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(seekBarView);
            DrawableSupport.setLayoutDirection(tickMark, seekBarView.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(seekBarView.getDrawableState());
            }
            // At this point the tint attributes below have not been read yet, so this call uses
            // whatever tint was already held; the call after recycle applies the newly read
            // values.
            applyTickMarkTint();
        }
        seekBarView.invalidate();
        int i2 = Styleables.AppCompatSeekBar_tickMarkTintMode;
        if (typedArray.hasValue(i2)) {
            int i3 = typedArray.getInt(i2, -1);
            PorterDuff.Mode mode = this.tickMarkTintMode;
            // The current mode is passed as the fallback, so an unrecognised attribute value
            // leaves the earlier mode in place while still marking a mode as present.
            this.tickMarkTintMode = TintModes.parse(i3, mode);
            this.hasTickMarkTintMode = true;
        }
        int i5 = Styleables.AppCompatSeekBar_tickMarkTint;
        if (typedArray.hasValue(i5)) {
            this.tickMarkTintList = attrs.getColorStateList(i5);
            this.hasTickMarkTint = true;
        }
        attrs.recycle();
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        Drawable drawable = this.tickMarkDrawable;
        if (drawable != null) {
            // mutate gives this drawable its own state, so setting a tint here does not change
            // other drawables loaded from the same resource.
            if (this.hasTickMarkTint || this.hasTickMarkTintMode) {
                Drawable wrapped = DrawableSupport.wrap(drawable.mutate());
                this.tickMarkDrawable = wrapped;
                if (this.hasTickMarkTint) {
                    wrapped.setTintList(this.tickMarkTintList);
                }
                if (this.hasTickMarkTintMode) {
                    this.tickMarkDrawable.setTintMode(this.tickMarkTintMode);
                }
                if (this.tickMarkDrawable.isStateful()) {
                    this.tickMarkDrawable.setState(this.seekBar.getDrawableState());
                }
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMarkDrawable != null) {
            TintedSeekBar seekBarView = this.seekBar;
            int max = seekBarView.getMax();
            // A max of 0 or 1 leaves no intermediate steps, so no ticks are drawn.
            if (max > 1) {
                int intrinsicWidth = this.tickMarkDrawable.getIntrinsicWidth();
                int intrinsicHeight = this.tickMarkDrawable.getIntrinsicHeight();
                int i = 1;
                // Bounds are centred on the origin using half the intrinsic size; a negative
                // intrinsic size falls back to 1. A 10 by 6 drawable gives bounds (-5, -3, 5, 3).
                int i2 = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                if (intrinsicHeight >= 0) {
                    i = intrinsicHeight / 2;
                }
                this.tickMarkDrawable.setBounds(-i2, -i, i2, i);
                // spacing between ticks across the padded track width
                float width = (float) ((seekBarView.getWidth() - seekBarView.getPaddingLeft()) - seekBarView.getPaddingRight()) / max;
                // For width 320, padding 10 on each side and max 4, the spacing is 300 / 4 = 75,
                // putting ticks at 0, 75, 150, 225 and 300 from the left padding.
                int save = canvas.save();
                canvas.translate(seekBarView.getPaddingLeft(), seekBarView.getHeight() / 2);
                // The loop runs max + 1 times so both track ends get a tick, and each translate
                // moves the drawing origin to the next tick position.
                for (int i3 = 0; i3 <= max; i3++) {
                    this.tickMarkDrawable.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                // Restoring to the saved count undoes the translations so later drawing on this
                // canvas is unaffected.
                canvas.restoreToCount(save);
            }
        }
    }
}
