/*
 * Two ExoPlayer factory roles in one class. As a DRM provider it returns an ExoMediaDrm even when
 * creation fails, and as a creator it rebuilds a Rating subclass from a Bundle by its stored type
 * code. A static helper appends a class name from a ClassNameSource to a builder.
 */
package app.core;

import android.media.UnsupportedSchemeException;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.Objects;
import java.util.UUID;

public final class PlayerComponentFactory implements ExoMediaDrm.Provider, Bundleable.Creator {
    public static String appendAndBuild(ClassNameSource source, Class type, StringBuilder builder) {
        // Returns the builder's whole content after the append, not just the appended name.
        builder.append(source.nameOf(type));
        return builder.toString();
    }

    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // If the platform rejects the scheme or creation fails with any other Exception, an error
        // is logged and a no-op DummyExoMediaDrm is returned, so these exceptions don't reach the
        // caller.
        try {
            return new FrameworkMediaDrm(uuid);
        } catch (UnsupportedSchemeException e2) {
            // The wrapped error is created but not used further.
            new DrmCreationException(e2);
            Objects.toString(uuid);
            DebugLog.error();
            return new DummyExoMediaDrm();
        } catch (Exception e3) {
            new DrmCreationException(e3);
            Objects.toString(uuid);
            DebugLog.error();
            return new DummyExoMediaDrm();
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // A missing type field reads as -1, which matches no case, so the call throws with the
        // message "Unknown RatingType: -1".
        int i2 = bundle.getInt(Rating.FIELD_RATING_TYPE, -1);
        if (i2 == 0) {
            return HeartRating.CREATOR.fromBundle(bundle);
        }
        if (i2 == 1) {
            return PercentageRating.CREATOR.fromBundle(bundle);
        }
        if (i2 == 2) {
            return StarRating.CREATOR.fromBundle(bundle);
        }
        if (i2 == 3) {
            return ThumbRating.CREATOR.fromBundle(bundle);
        }
        StringBuilder sb = new StringBuilder(38);
        sb.append("Unknown RatingType: ");
        sb.append(i2);
        throw new IllegalArgumentException(sb.toString());
    }
}
