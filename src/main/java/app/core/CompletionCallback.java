/*
 * Result listener that is also handed a CompletionResult and an untyped item list.
 */
package app.core;

import java.util.ArrayList;

public interface CompletionCallback extends ResultListener {
    void onCompleted(CompletionResult result, ArrayList items);
}
