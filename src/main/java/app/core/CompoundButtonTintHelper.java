/*
 * Loads and applies tinting for a CompoundButton's button drawable. loadFromAttributes reads the
 * CompoundButton styleable and sets the drawable and tint on the button itself. applyButtonTint
 * fetches the current drawable and installs a tinted, mutated copy when a tint list or mode flag
 * is set. On API 23 and later it uses a platform call; before that it reflects on a private field.
 * That field is looked up once and kept in CompoundButtonCompat's static fields, shared by all
 * instances.
 */
package app.core;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonTintHelper {
    public final CompoundButton button;
    public ColorStateList buttonTintList;
    public PorterDuff.Mode buttonTintMode;
    public boolean hasButtonTintList;
    public boolean hasButtonTintMode;
    public boolean hasPendingButtonTint;

    /**
     * Both flags start false, so applyButtonTint changes nothing until a tint list or mode and its
     * flag are set.
     */
    public CompoundButtonTintHelper(CompoundButton compoundButton) {
        this.button = compoundButton;
        this.buttonTintList = null;
        this.buttonTintMode = null;
        this.hasButtonTintList = false;
        this.hasButtonTintMode = false;
    }

    public final void applyButtonTint() {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= 23) {
            drawable = CompoundButtonCompat.Api23.getButtonDrawable(this.button);
        } else {
            // Before API 23 the button drawable is only reachable through reflection
            if (!CompoundButtonCompat.sButtonDrawableFieldFetched) {
                try {
                    Field declaredField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                    CompoundButtonCompat.sButtonDrawableField = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                CompoundButtonCompat.sButtonDrawableFieldFetched = true;
            }
            Field field = CompoundButtonCompat.sButtonDrawableField;
            if (field != null) {
                try {
                    drawable = (Drawable) field.get(this.button);
                } catch (IllegalAccessException e2) {
                    // Clearing the cached field makes later calls skip reflection and leave the
                    // button unchanged.
                    CompoundButtonCompat.sButtonDrawableField = null;
                    drawable = null;
                }
            } else {
                drawable = null;
            }
        }
        if (drawable != null) {
            if (this.hasButtonTintList || this.hasButtonTintMode) {
                // Wrapping and mutating gives a copy whose tint does not spread to other users of
                // the same drawable state.
                Drawable mutate = DrawableCompat.wrap(drawable).mutate();
                if (this.hasButtonTintList) {
                    mutate.setTintList(this.buttonTintList);
                }
                if (this.hasButtonTintMode) {
                    mutate.setTintMode(this.buttonTintMode);
                }
                // A stateful copy gets the button's current drawable state so it matches, for
                // example, the checked state right away.
                if (mutate.isStateful()) {
                    mutate.setState(this.button.getDrawableState());
                }
                this.button.setButtonDrawable(mutate);
            }
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        CompoundButton compoundButton = this.button;
        Context context = compoundButton.getContext();
        int[] iArr = Styleables.CompoundButton;
        TintTypedArray tintTypedArray = TintTypedArray.obtainStyledAttributes(context, attributeSet, iArr, i);
        // Records the attribute data for view inspection before any value is read.
        ViewCompat.saveAttributeDataForStyleable(compoundButton, compoundButton.getContext(), iArr, attributeSet, tintTypedArray.wrappedTypedArray, i);
        try {
            TypedArray typedArray = tintTypedArray.wrappedTypedArray;
            // buttonCompat takes priority; 0 means it is absent.
            int resourceId = typedArray.hasValue(Styleables.CompoundButton_buttonCompat) ? typedArray.getResourceId(Styleables.CompoundButton_buttonCompat, 0) : 0;
            if (resourceId != 0) {
                try {
                    compoundButton.setButtonDrawable(AppCompatResources.getDrawable(compoundButton.getContext(), resourceId));
                } catch (Resources.NotFoundException e) {
                    // A missing resource resets the id to 0 so the android:button fallback below
                    // runs.
                    resourceId = 0;
                }
            }
            if (resourceId == 0 && typedArray.hasValue(Styleables.CompoundButton_android_button)) {
                int resourceId2 = typedArray.getResourceId(Styleables.CompoundButton_android_button, 0);
                if (resourceId2 != 0) {
                    compoundButton.setButtonDrawable(AppCompatResources.getDrawable(compoundButton.getContext(), resourceId2));
                }
            }
            if (typedArray.hasValue(Styleables.CompoundButton_buttonTint)) {
                compoundButton.setButtonTintList(tintTypedArray.getColorStateList(Styleables.CompoundButton_buttonTint));
            }
            if (typedArray.hasValue(Styleables.CompoundButton_buttonTintMode)) {
                // The tint mode is read as an int and mapped by TintModeUtils, with null as the
                // fallback argument.
                compoundButton.setButtonTintMode(TintModeUtils.parseTintMode(typedArray.getInt(Styleables.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // Recycling in finally releases the typed array even if a drawable lookup throws.
            tintTypedArray.recycle();
        }
    }
}
