/*
 * Shared, stateless mapper that casts its input to ItemSource and returns that source's items as
 * an Iterable. Any other input fails with ClassCastException.
 */
package app.core;

public final class ItemsIterableMapper implements IterableMapping.Mapper {

  public static final ItemsIterableMapper INSTANCE = new ItemsIterableMapper();


  @Override
  public final Iterable toIterable(Object obj) {
    return ((ItemSource)obj).getItems().asIterable();
  }

}
