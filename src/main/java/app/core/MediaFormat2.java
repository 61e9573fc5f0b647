/*
 * Mutable holder of media track format fields. It starts either from sentinel defaults or as a
 * field-by-field copy of a FormatHolder, and a few setters then adjust it.
 */
package app.core;
import com.google.android.exoplayer2.drm.DrmInitData;

import com.google.android.gms.internal.ads.zzay;
import com.google.android.gms.internal.ads.zzu;

import java.util.List;

public final class MediaFormat2 {
    public String id;
    public String label;
    public int selectionFlags;
    public int roleFlags;
    public int bitrate;
    public int codecType;
    public String mimeType;
    public String containerMimeType;
    public String sampleMimeType;
    public int maxInputSize;
    public List initData;
    public DrmInitData drmInitData;
    public int subsampleOffset;
    public zzay metadata;
    public int width;
    public int height;
    public float frameRate;
    public int rotationDegrees;
    public float pixelRatio;
    public int stereoMode;
    public ColorInfo colorInfo;
    public int channelCount;
    public int sampleRate;
    public int pcmEncoding;
    public int encoderDelay;
    public int encoderPadding;
    public String language;
    public int accessibilityFlags;
    public zzu drmInit;
    public long durationUs;
    public int accessUnitCount;
    public int maxWidth;
    public boolean hasDrm;
    public byte[] data;

    /**
     * Numeric fields that may be unknown start at -1, and durationUs at Long.MAX_VALUE, so callers
     * can tell unset from a real value. pixelRatio starts at 1.0 and roleFlags at 1. Strings,
     * lists and the other fields not set here stay null or zero.
     */
    public MediaFormat2() {
        ColorInfoFactory factory = ColorInfo.FACTORY;
        colorInfo = ColorDefaults.UNSET;
        width = -1;
        height = -1;
        channelCount = -1;
        sampleRate = -1;
        durationUs = Long.MAX_VALUE;
        maxInputSize = -1;
        maxWidth = -1;
        frameRate = -1.0f;
        pixelRatio = 1.0f;
        rotationDegrees = -1;
        encoderDelay = -1;
        encoderPadding = -1;
        subsampleOffset = -1;
        selectionFlags = -1;
        roleFlags = 1;
        accessibilityFlags = 0;
    }

    /**
     * References such as initData, data and drmInitData are assigned, not cloned, so this object
     * shares them with the holder, and a change made through one is seen through the other.
     */
    public MediaFormat2(FormatHolder d) {
        id = d.id;
        label = d.label;
        colorInfo = d.colorInfo;
        language = d.language;
        bitrate = d.bitrate;
        codecType = d.codecType;
        width = d.width;
        height = d.height;
        mimeType = d.mimeType;
        metadata = d.metadata;
        containerMimeType = d.containerMimeType;
        sampleMimeType = d.sampleMimeType;
        channelCount = d.channelCount;
        sampleRate = d.sampleRate;
        initData = d.initData;
        drmInit = d.drmInit;
        durationUs = d.durationUs;
        hasDrm = d.hasDrm;
        maxInputSize = d.maxInputSize;
        maxWidth = d.maxWidth;
        frameRate = d.frameRate;
        pcmEncoding = d.pcmEncoding;
        pixelRatio = d.pixelRatio;
        data = d.data;
        rotationDegrees = d.rotationDegrees;
        drmInitData = d.drmInitData;
        encoderDelay = d.encoderDelay;
        encoderPadding = d.encoderPadding;
        subsampleOffset = d.subsampleOffset;
        stereoMode = d.stereoMode;
        accessUnitCount = d.accessUnitCount;
        selectionFlags = d.selectionFlags;
        roleFlags = d.roleFlags;
        accessibilityFlags = d.accessibilityFlags;
    }

    public final void setStereoMode(int i) {
        stereoMode = i;
    }

    /**
     * Stores the decimal text of the number; e.g. 7 becomes "7".
     */
    public final void setIdFromInt(int i) {
        id = Integer.toString(i);
    }

    /**
     * The MIME type goes through LanguageTags.normalize before it is stored, so later reads see
     * the normalized form.
     */
    public final void setSampleMimeType(String s) {
        sampleMimeType = LanguageTags.normalize(s);
    }
}
