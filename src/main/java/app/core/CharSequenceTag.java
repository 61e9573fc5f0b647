/*
 * View tag accessor for CharSequence values that delegates reads and writes to ViewTags.Api and
 * compares values by their text.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

public final class CharSequenceTag extends ViewTags.TagInfo {
    public CharSequenceTag(int tagKey, Class type, int changeType, int minSdk) {
        super(tagKey, type, changeType, minSdk);
    }

    @Override
    public final Object getTag(View view) {
        return ViewTags.Api.getTag(view);
    }

    @Override
    public final void setTag(View view, Object value) {
        // A value that is not a CharSequence fails this cast.
        ViewTags.Api.setTag(view, (CharSequence)value);
    }

    @Override
    public final boolean isChanged(Object oldValue, Object newValue) {
        // TextUtils.equals compares content and treats two nulls as equal, so null to null counts
        // as no change.
        return !TextUtils.equals((CharSequence)oldValue, (CharSequence)newValue);
    }
}
