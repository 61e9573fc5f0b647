/*
 * AutoValue declaration of a value type holding one list of MediaSnapshot items, whose
 * implementation is generated.
 */
package app.core;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ItemHolder {
  public abstract List<MediaSnapshot> getItems();
}
