package app.core;

import android.content.IntentFilter;

// Supplies an IntentFilter.
public interface IntentFilterProvider {
  // Returns the IntentFilter.
  IntentFilter getIntentFilter();
}
