/*
 * Splits a tree of byte sequences into balanced pieces and keeps them on a stack whose pieces grow
 * in length toward the bottom. An unbalanced RopeNode is walked left child first, and each
 * balanced piece is either pushed as it is or merged with the shorter pieces on top until the
 * stack entry beneath is long enough for the merged depth.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class RopeBuilder {
    /*
     * Stack of balanced pieces; each new piece is merged with the ones on top
     * while they are too short for the depth the result needs.
     */
    public final ArrayDeque<ByteSequence> nodes = new ArrayDeque<>();

    public final void append(ByteSequence top) {
        if (top.isBalanced()) {
            int size = top.size();
            if (!nodes.isEmpty()) {
                // On a miss the search returns minus the insertion point minus one; for insertion
                // point 4 it returns -5, and -(-5+1)-1 gives depth 3.
                int indexToBe = Arrays.binarySearch(RopeNode.MIN_LENGTH_BY_DEPTH, size);
                // depth bin: the last depth whose minimum length does not exceed the size
                final int insertAtIndex = indexToBe < 0 ? (-(indexToBe + 1) - 1) : indexToBe;
                final int minLengthForThisDepth = RopeNode.minLength(insertAtIndex + 1);
                // If the top entry already meets the next depth's minimum length, the new piece is
                // pushed on top unchanged.
                if (nodes.peek().size() < minLengthForThisDepth) {
                    final int minLengthOfNewLeaf = RopeNode.minLength(insertAtIndex);
                    ByteSequence cereal = nodes.pop();
                    while (!nodes.isEmpty() && nodes.peek().size() < minLengthOfNewLeaf) {
                        final ByteSequence tempHead = nodes.pop();
                        // The popped piece goes on the left and the accumulated one on the right,
                        // which keeps the bytes in their original order.
                        cereal = new RopeNode(tempHead, cereal);
                    }
                    RopeNode cerealBowl = new RopeNode(cereal, top);
                    // The merged node keeps absorbing stack entries until the one beneath is long
                    // enough for the depth above the merged length.
                    while (!nodes.isEmpty()) {
                        final int idx = Arrays.binarySearch(RopeNode.MIN_LENGTH_BY_DEPTH, cerealBowl.totalLength);
                        int insertionPoint = idx < 0 ? -(idx + 1) - 1 : idx;
                        int minLengthForTargetDepth = RopeNode.minLength(insertionPoint + 1);
                        if (nodes.peek().size() >= minLengthForTargetDepth) {
                            break;
                        }
                        final ByteSequence bonafideCerealBowl = nodes.pop();
                        cerealBowl = new RopeNode(bonafideCerealBowl, cerealBowl);
                    }
                    nodes.push(cerealBowl);
                    return;
                }
            }
            nodes.push(top);
            return;
        }
        if (top instanceof RopeNode) {
            final RopeNode ropeNote = (RopeNode) top;
            // Left before right keeps byte order when the node's halves are pushed.
            append(ropeNote.left);
            append(ropeNote.right);
            return;
        }
        // Any unbalanced piece that is not a RopeNode is rejected.
        throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + top.getClass());
    }
}
