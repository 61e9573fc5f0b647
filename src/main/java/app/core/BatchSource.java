/*
 * Contract for a batch store: submit a list for Long results, clear it, or read its items.
 */
package app.core;

import java.util.ArrayList;

public interface BatchSource {

  java.util.List<Long> submit(ArrayList batch);

  void clear();

  ArrayList getItems();
}
