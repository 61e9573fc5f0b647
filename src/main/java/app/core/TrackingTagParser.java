/*
 * Finds a hexadecimal start and end pair inside metadata frames and keeps it in start and end.
 * scanTags walks the entries in order and stops at the first frame of a matching kind whose fields
 * compare equal and whose value parseRange accepts.
 */
package app.core;

import com.google.android.gms.internal.ads.zzagb;
import com.google.android.gms.internal.ads.zzagk;
import com.google.android.gms.internal.ads.zzax;
import com.google.android.gms.internal.ads.zzay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrackingTagParser {

    /**
     * Both stay -1 until a parse succeeds.
     */
    public int start = -1;
    public int end = -1;

    public static final Pattern pattern = Pattern.compile("");

    public void scanTags(zzay metadata) {
        for(int i = 0; i < metadata.ՙ.length; ++i) {
            zzax entry = metadata.ՙ[i];
            if (entry instanceof zzagb) {
                zzagb frame = (zzagb)entry;
                if ("".equals(frame.ٴ) && this.parseRange(frame.ᴵ)) {
                    return;
                }
            } else if (entry instanceof zzagk) {
                zzagk otherFrame = (zzagk)entry;
                if ("".equals(otherFrame.י) && "".equals(otherFrame.ٴ) && this.parseRange(otherFrame.ᴵ)) {
                    return;
                }
            }
        }

    }
    
    public boolean parseRange(final String value) {
        final Matcher matcher = TrackingTagParser.pattern.matcher(value);
        if (!matcher.find()) {
            return false;
        }
        try {
            // Groups 1 and 2 are read in base 16, so "1f" gives 31.
            final int start = Integer.parseInt(matcher.group(1), 16);
            final int end = Integer.parseInt(matcher.group(2), 16);
            // Rejects only when both values are non-positive; start 0 with end 16 is accepted.
            if (start <= 0 && end <= 0) {
                return false;
            }
            this.start = start;
            this.end = end;
            return true;
        }
        catch (NumberFormatException ex) {
            return false;
        }
    }

}
