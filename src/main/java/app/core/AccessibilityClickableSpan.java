/*
 * Click span for accessibility text: on click it asks the helper's node to perform the stored
 * action, passing this span's id so the node can tell which span was hit.
 */
package app.core;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int clickableSpanAction;

    public final int clickableSpanId;

    public final NodeInfoHelper nodeInfoHelper;

    public AccessibilityClickableSpan(int clickableSpanId, NodeInfoHelper nodeInfoHelper, int originalClickableSpanAction) {
        this.clickableSpanId = clickableSpanId;
        this.nodeInfoHelper = nodeInfoHelper;
        this.clickableSpanAction = originalClickableSpanAction;
    }

    @Override
    public final void onClick(View widget) {
        Bundle arguments = new Bundle();
        // The id travels under this fixed bundle key, which the receiving node must read back by
        // the same name.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.clickableSpanId);
        this.nodeInfoHelper.nodeInfo.performAction(this.clickableSpanAction, arguments);
    }
}
