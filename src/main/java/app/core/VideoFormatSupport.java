/*
 * Scores one video format of a track group against selection parameters and the renderer's support
 * bits, all in the constructor. It derives validity checks, the first preferred tag and MIME type
 * matches, a decoder match score, two decoder bits, a codec rank and an overall support level of
 * 0, 1 or 2. isSameSupport compares only the MIME type and the two decoder bits.
 */
package app.core;

import java.util.Objects;

public final class VideoFormatSupport extends TrackSupportInfo {
    public final SelectionParams sampleFormat;
    public final boolean isFormatSupported;
    public final boolean hasValidDimensions;
    public final boolean hasValidFrameRate;
    public final boolean hasMinFrameRate;
    public final int maxWidth;
    public final int pixelCount;
    public final int bestPrimaryIndex;
    public final int bestPrimaryScore;
    public final int maxSupportedInstances;
    public final boolean isSecure;
    public final int matchScore;
    public final int preferredIndex;
    public final boolean isHardwareAccelerated;
    public final boolean isSoftwareOnly;
    public final int codecType;
    public final int supportLevel;

    public VideoFormatSupport(
            int trackIndex,
            FormatGroup group,
            int formatIndex,
            SelectionParams trackParams,
            int formatSupport,
            String decoderName,
            boolean checkDimensions) {
        super(trackIndex, group, formatIndex);
        this.sampleFormat = trackParams;
        final boolean hdr10Allowed = trackParams.allowExtendedSupport;
        final ValueList preferredMimeTypes = trackParams.preferredMimeTypes;
        final ValueList preferredTags = trackParams.preferredTags;
        // For level 2, formatSupport must share at least one bit with this mask. The mask is 24
        // (0x08 and 0x10) when allowExtendedSupport is set and 16 (0x10 only) otherwise.
        int bitDepthScore = hdr10Allowed ? 24 : 16;
        boolean isFormatSupported = false;
        // When checkDimensions is false, this value and hasValidDimensions both stay false, which
        // keeps supportLevel below 2.
        if (checkDimensions) {
            isFormatSupported =
                    format.frameRate == -1.0f
                            || format.frameRate <= Integer.MAX_VALUE
            ;
        }
        this.isFormatSupported = isFormatSupported;

        boolean hasValidDimensions = false;
        // Width, height, frame rate and bitrate must each be either -1 or nonnegative.
        if (checkDimensions)
            hasValidDimensions =
                    (format.width == -1
                            || format.width >= 0)
            && (format.height == -1
                            || format.height >= 0)
            && (format.frameRate == -1.0F
                            || format.frameRate >= 0.0F)
            && (format.bitrate == -1
                            || format.bitrate >= 0)
            ;
        this.hasValidDimensions = hasValidDimensions;
        this.hasValidFrameRate = RendererSupport.isSupported(formatSupport, false);
        this.hasMinFrameRate = format.frameRate != -1 && format.frameRate >= 10;
        this.maxWidth = format.bitrate;
        // For example, 1920 by 1080 gives 2073600, and a -1 in either dimension gives -1.
        this.pixelCount = format.width == -1
                || format.height == -1 ? -1
                : format.width * format.height;
        int maxMimeTypeMatchScore = 0;
        int maxMimeTypeMatchIndex = Integer.MAX_VALUE;
        // The first tag with a positive score wins. With no match, the index stays
        // Integer.MAX_VALUE and the score stays 0.
        for (int j = 0; j < preferredTags.size(); j++) {
            int matchScore =
                    TrackScoring.matchScore(format, (String) preferredTags.get(j), false);
            if (matchScore > 0) {
                maxMimeTypeMatchIndex = j;
                maxMimeTypeMatchScore = matchScore;
                break;
            }
        }
        this.bestPrimaryIndex = maxMimeTypeMatchIndex;
        this.bestPrimaryScore = maxMimeTypeMatchScore;
        int flags = format.flags;
        // No flags are preferred here, so this always yields 0.
        this.maxSupportedInstances =
                flags != 0 && flags == 0 ? Integer.MAX_VALUE : Integer.bitCount(0);
        // True when bit 1 is set or when no flags are set at all.
        this.isSecure = (format.flags & 1) != 0 || (format.flags == 0);
        boolean isNoFallbackDecoder = TrackScoring.normalizeTag(decoderName) == null;
        this.matchScore =
                TrackScoring.matchScore(format, decoderName, isNoFallbackDecoder);
        int mimeTypeIndex = Integer.MAX_VALUE;
        // The index of the first preferred MIME type equal to the format's, or Integer.MAX_VALUE
        // when none matches or the format has no MIME type.
        for (int i = 0; i < preferredMimeTypes.size(); i++) {
            if (format.sampleMimeType != null && format.sampleMimeType.equals(preferredMimeTypes.get(i))) {
                mimeTypeIndex = i;
                break;
            }
        }

        this.preferredIndex = mimeTypeIndex;
        // Masks bits 0x80 and 0x100 and requires only 0x80, so support 0x84 gives true and 0x184
        // gives false.
        this.isHardwareAccelerated = ( formatSupport & 0x180) == 128;
        this.isSoftwareOnly = ( formatSupport & 0x40) == 64;
        // Ranks codecs as Dolby Vision 5, AV1 4, HEVC 3, VP9 2, AVC 1, and any other or missing
        // type 0.
        int codecType = 0;
        if (format.sampleMimeType != null) {
            switch (format.sampleMimeType) {
                case "video/dolby-vision":
                    codecType = 5;
                    break;
                case "video/av01":
                    codecType = 4;
                    break;
                case "video/hevc":
                    codecType = 3;
                    break;
                case "video/avc":
                    codecType = 1;
                    break;
                case "video/x-vnd.on2.vp9":
                    codecType = 2;
                    break;
            }
        }
        this.codecType = codecType;
        int supportLevel;
        // The level is 0 if flag 0x4000 is set or the support check under exceedCapabilities
        // fails. It is also 0 unless the format passed or exceedLimits is set. The level is 2 when
        // strict support, valid dimensions, a format pass, a known bitrate and a mask bit all
        // hold; otherwise it is 1.
        if ((format.flags & 0x4000) == 0 && RendererSupport.isSupported(formatSupport, sampleFormat.exceedCapabilities)) {
            if ((isFormatSupported || trackParams.exceedLimits)) {
                if (RendererSupport.isSupported(formatSupport, false)
                        && hasValidDimensions
                        && isFormatSupported
                        && ( format.bitrate != -1)
                        && ( formatSupport & bitDepthScore) != 0)
                    supportLevel = 2;
                else
                    supportLevel = 1;

            } else
                supportLevel = 0;

        } else {
            supportLevel = 0;
        }
        this.supportLevel = supportLevel;
    }

    @Override
    public final int getSupportLevel() {
        return supportLevel;
    }

    @Override
    public final boolean isSameSupport(TrackSupportInfo other) {
        // Throws ClassCastException when other is not a VideoFormatSupport. Objects.equals treats
        // two null MIME types as equal.
        VideoFormatSupport otherVideoFormatSupport = (VideoFormatSupport) other;
        return Objects.equals(format.sampleMimeType, otherVideoFormatSupport.format.sampleMimeType) &&
                isHardwareAccelerated == otherVideoFormatSupport.isHardwareAccelerated
                && isSoftwareOnly == otherVideoFormatSupport.isSoftwareOnly
                ;
    }
}
