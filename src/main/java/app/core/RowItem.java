package app.core;

import android.graphics.drawable.Drawable;

/**
 * Base class that forces subclasses to implement methods with some basic
 * information like title, subtitle and icon.
 */
public abstract class RowItem {
    /**
     * Returns string title from an {@code RowItem}.
     *
     * @return {@code String}
     */
    public abstract String getTitle();

    /**
     * Returns string subtitle from an {@code RowItem}.
     *
     * @return {@code String}
     */
    public abstract String getSubtitle();

    /**
     * Returns the icon of an {@code RowItem}.
     *
     * @return {@code Drawable} icon
     */
    public abstract Drawable getIcon();
}
