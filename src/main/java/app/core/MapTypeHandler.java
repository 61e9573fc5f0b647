/*
 * Handles map-valued fields held in MapField objects. It can mark them immutable, create empty
 * mutable instances, merge one into another, and add up their serialized size from each entry's
 * tag and entry size. Most methods cast their Object arguments to MapField or MapEntryLite, and
 * other types fail those casts.
 */
package app.core;

import java.util.Map;
import java.util.Set;

public final class MapTypeHandler implements TypeHandler {

  @Override
  public final MapEntryLite.Metadata<?, ?> getEntryType(final Object metadata) {
    return ((MapEntryLite) metadata).metadata;
  }

  @Override
  public final Object toImmutable(final Object metadata) {
    ((MapField) metadata).isMutable = false;
    return metadata;
  }

  @Override
  public final boolean isImmutable(final Object metadata) {
    return (!((MapField) metadata).isMutable);
  }

  @Override
  public final MapField newEmptyInstance() {
    // Returns a mutable copy of the shared empty constant, so callers never write into that
    // constant.
    return MapField.EMPTY_MAP_FIELD.mutableCopy();
  }

  @Override
  public final MapField mergeFrom(final Object mapField, final Object valueMap) {
    MapField mapMapField;
    final MapField newMapField = (MapField) mapField;
    final MapField valueMapField = (MapField) valueMap;
    // An empty source leaves the target as it is and returns it unchanged, even if it is
    // immutable.
    if (!valueMapField.isEmpty()) {
      // An immutable target is copied before putAll, so the original is not modified. The copy is
      // what gets returned.
      mapMapField = newMapField.isMutable ? newMapField : newMapField.mutableCopy();
      mapMapField.ensureMutable();
      if (!valueMapField.isEmpty()) {
        mapMapField.putAll(valueMapField);
      }
    } else {
      mapMapField = newMapField;
    }
    return mapMapField;
  }

  /** Adds up, for every entry, the tag size and the length-delimited size of the entry. */
  @Override
  public final int computeHash(final Object mapField, final int fieldNumber, final Object metadata) {
    int hashCode = 0;
    MapField map = (MapField) (mapField);
    final MapEntryLite meta = ((MapEntryLite) metadata);
    // An empty map contributes no bytes.
    if (map.isEmpty()) {
      return 0;
    }
    for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      final Object key = entry.getKey();
      final Object value = entry.getValue();
      final int tagSize = CodedOutputSizes.computeTagSize(fieldNumber);
      final int entrySize = MapEntryLite.computeSerializedSize(meta.metadata, key, value);
      // The running total is passed back into addEntrySize for each entry, so the result
      // accumulates over the whole map.
      hashCode = SizeMath.addEntrySize(entrySize, entrySize, tagSize, hashCode);
    }
    return hashCode;
  }

  @Override
  public final MapField toBuilder(final Object metadata) {
    // The argument is returned as a MapField without copying.
    return (MapField) metadata;
  }

  @Override
  public final MapField forMapData(final Object metadata) {
    return (MapField) metadata;
  }
}
