/*
 * Abstract source of an Android context and a Signals object, both supplied by subclasses.
 */
package app.core;

import android.content.Context;

public abstract class ContextHolder2
{
    public abstract Context getContext();
    
    public abstract Signals getSignals();
}
