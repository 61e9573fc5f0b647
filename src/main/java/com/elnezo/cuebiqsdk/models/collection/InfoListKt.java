/*
 * Builds a new InfoList holding the receiver's entries minus any that equal an entry of
 * infoToRemove, keeping their original order. Matching uses Info.equals, and also hashCode once
 * the removal list is turned into a set. The receiver's list is only read. Both arguments must be
 * non-null.
 */
package com.elnezo.cuebiqsdk.models.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final public class InfoListKt {

    final public static InfoList removeInfo(InfoList $this$removeInfo, InfoList infoToRemove) {
        if ($this$removeInfo == null) {
            Intrinsics.checkNotNullParameter($this$removeInfo, "$this$removeInfo");
            throw null;
        }
        if (infoToRemove == null) {
            Intrinsics.checkNotNullParameter(infoToRemove, "infoToRemove");
            throw null;
        }
        final List<Info> list = $this$removeInfo.getList();
        List<Info> infoToRemoveList = infoToRemove.getList();

        List<Info> source = list;
        Collection<Info> elements = infoToRemoveList;

        if (source == null) {
            Intrinsics.checkNotNullParameter(source, "$this$minus");
            throw null;
        }
        if (elements == null) {
            Intrinsics.checkNotNullParameter(elements, "elements");
            throw null;
        }

        // Larger array lists are turned into a set so that contains() stays cheap
        Collection<Info> other = elements;
        // Example: with a source of 3 entries and an ArrayList of 5 to remove, the removal list
        // becomes a HashSet. A removal list of 2 or fewer stays a list, where a linear scan is
        // cheap.
        if (!(other instanceof Set) && source.size() >= 2
                && other.size() > 2 && other instanceof ArrayList) {
            other = CollectionsKt.toHashSet(other);
        }
        List<Info> result;
        // With nothing to remove, the result is simply the source entries as a list.
        if (other.isEmpty()) {
            result = CollectionsKt.toList(source);
        } else {

            result = new ArrayList<>();

            Iterator<Info> listIterator = source.iterator();
            while (listIterator.hasNext()) {
                Info element = listIterator.next();
                // Every occurrence of a matching entry is dropped, for example [a, b, a] minus [a]
                // gives [b].
                if (!other.contains(element)) {
                    result.add(element);
                }
            }
        }


        return new InfoList(result);
    }
}
