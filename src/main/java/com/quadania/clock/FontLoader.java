/*
 * Caches one Typeface per font name in a static map, which is guarded by the class lock through
 * the synchronized load.
 */
package com.quadania.clock;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads the clock fonts, once each: a system family ("serif", "monospace" ...) by its name, a font
 * file from assets/fonts by its file name. A font file that is not there falls back to the
 * platform's default face.
 */
public final class FontLoader {

    public static final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface load(Context context, String fontName) {
        Typeface typeface = cache.get(fontName);
        if (typeface == null) {
            try {
                // A name without a dot is a family, e.g. "serif"; "Xperia.ttf" is read from the
                // asset path fonts/Xperia.ttf.
                typeface = fontName.indexOf('.') < 0 ? Typeface.create(fontName, Typeface.NORMAL)
                        : Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } catch (Exception e) {
                typeface = Typeface.DEFAULT;
            }
            // The fallback is cached as well, so a failing name is not tried again while the
            // process lives.
            cache.put(fontName, typeface);
        }
        return typeface;
    }
}
