/*
 * Holds two shared PlatformStream presets built once at class load. Their arguments are identical
 * apart from the SD and HD labels.
 */
package app.core;

public final class QualityPresets {
    public static final PlatformStream sdPreset = new PlatformStream(
            50,
            "SD",
            "http://127.0.0.1/source_code=@SAMPLEUSER/",
            "cloudfront",
            QualityLevel.UNKNOWN,
            -1);
    public static final PlatformStream hdPreset = new PlatformStream(
            50,
            "HD",
            "http://127.0.0.1/source_code=@SAMPLEUSER/",
            "cloudfront",
            QualityLevel.UNKNOWN,
            -1);
}
