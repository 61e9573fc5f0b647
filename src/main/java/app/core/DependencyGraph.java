/*
 * Checks a list of component definitions for duplicate providers and for dependency cycles, and
 * signals either one by throwing rather than by returning a result. validateDependencies files
 * each component's Node under a NodeKey for every type it provides. It then links nodes through
 * dependencies whose injectionMode is 0. Finally it removes nodes whose pending dependency set is
 * empty, in the manner of Kahn's topological sort. NodeKey and Node exist only as lookup keys and
 * mutable vertices for one call, and no state survives between calls.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DependencyGraph {

    /**
     * Map key pairing a provided type with the flag chosen in validateDependencies; two keys are
     * equal only when both the flag and the component type match.
     */
    public static final class NodeKey {
        public final ServiceType<?> component;
        public final boolean primary;

        public NodeKey(ServiceType serviceType, boolean z) {
            this.component = serviceType;
            this.primary = z;
        }

        public final boolean equals(Object obj) {
            if (!(obj instanceof NodeKey)) {
                return false;
            }
            NodeKey nodeKey = (NodeKey) obj;
            return nodeKey.component.equals(this.component) && nodeKey.primary == this.primary;
        }

        /**
         * Multiplies the component hash, mixed with the constant 1000003, and then XORs in the
         * flag's Boolean hash, so keys that differ only in the flag hash differently.
         */
        public final int hashCode() {
            return Boolean.valueOf(this.primary).hashCode() ^ ((this.component.hashCode() ^ 1000003) * 1000003);
        }
    }

    /**
     * Graph vertex for one component; validateDependencies fills both sets and then empties the
     * dependencies set as the sort proceeds, so a Node serves one validation only.
     */
    public static final class Node {
        public final ComponentDefinition<?> component;
        public final HashSet dependents = new HashSet();
        public final HashSet dependencies = new HashSet();

        public Node(ComponentDefinition<?> componentDefinition) {
            this.component = componentDefinition;
        }
    }

    /**
     * Throws IllegalArgumentException when two components of kind 0 provide the same type, and
     * DependencyCycleException when the removal count falls short of the input list size;
     * otherwise it returns normally.
     */
    public static void validateDependencies(ArrayList requiredInterfaces) {
        int i = 0;
        HashMap map = new HashMap(requiredInterfaces.size());
        Iterator it = requiredInterfaces.iterator();
        while (it.hasNext()) {
            ComponentDefinition requiredInterface = (ComponentDefinition) it.next();
            Node node = new Node(requiredInterface);
            Iterator it2 = requiredInterface.providedTypes.iterator();
            while (it2.hasNext()) {
                ServiceType serviceType = (ServiceType) it2.next();
                // Components of kind 0 go under keys with the flag false and must be sole
                // providers; any other kind goes under the flag true, where many providers may
                // share one key.
                boolean z = requiredInterface.kind == 0;
                NodeKey nodeKey = new NodeKey(serviceType, !z);
                if (!map.containsKey(nodeKey)) {
                    map.put(nodeKey, new HashSet());
                }
                Set set = (Set) map.get(nodeKey);
                // Example: two kind-0 components that both provide type T reach this test with the
                // same key, and the second finds a non-empty set and throws.
                if (set.isEmpty() || !z) {
                    set.add(node);
                } else {
                    throw new IllegalArgumentException("Multiple components provide " + serviceType + ".");
                }
            }
        }
        // A component that provides several types sits in several sets and is visited once per
        // set; because the edges are HashSet adds, the repeats add nothing.
        for (Set<Node> set2 : (Collection<Set<Node>>) map.values()) {
            for (Node node2 : set2) {
                Iterator it3 = node2.component.dependencies.iterator();
                while (it3.hasNext()) {
                    DependencyRef dependency = (DependencyRef) it3.next();
                    if (dependency.injectionMode == 0) {
                        // The lookup flag is true only when the dependency's cardinality is 2, so
                        // such a dependency matches providers of a nonzero kind while any other
                        // matches kind-0 providers; a type with no provider adds no edge.
                        Set set3 = (Set) map.get(new NodeKey(dependency.type, dependency.cardinality == 2));
                        if (set3 != null) {
                            for (Node node3 : (Set<Node>) set3) {
                                // Edges are stored in reverse: the consumer lists each provider in
                                // dependents, and the provider lists the consumer in dependencies,
                                // so the removal below starts from components that nobody
                                // consumes.
                                node2.dependents.add(node3);
                                node3.dependencies.add(node2);
                            }
                        }
                    }
                }
            }
        }
        HashSet hashSet = new HashSet();
        for (Set<Node> set4 : (Collection<Set<Node>>) map.values()) {
            hashSet.addAll(set4);
        }
        HashSet hashSet2 = new HashSet();
        Iterator it4 = hashSet.iterator();
        while (it4.hasNext()) {
            Node node4 = (Node) it4.next();
            // Seeds the removal queue with nodes whose dependencies set is already empty.
            if (node4.dependencies.isEmpty()) {
                hashSet2.add(node4);
            }
        }
        // Repeatedly remove nodes without pending dependencies; leftovers form a cycle
        while (!hashSet2.isEmpty()) {
            Node node5 = (Node) hashSet2.iterator().next();
            hashSet2.remove(node5);
            i++;
            Iterator it5 = node5.dependents.iterator();
            while (it5.hasNext()) {
                Node node6 = (Node) it5.next();
                node6.dependencies.remove(node5);
                if (node6.dependencies.isEmpty()) {
                    hashSet2.add(node6);
                }
            }
        }
        // i counts removed nodes, and success needs one removal per input entry; e.g. if A needs B
        // and B needs A, neither starts empty, so i stays 0 and 0 != 2 leads to the throw.
        if (i == requiredInterfaces.size()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (Node node7 : (HashSet<Node>) hashSet) {
            // Reports the unremoved nodes that also consume at least one provider, which covers
            // the cycle members and the nodes stuck behind them.
            if (!node7.dependencies.isEmpty() && !node7.dependents.isEmpty()) {
                arrayList.add(node7.component);
            }
        }
        throw new DependencyCycleException("Dependency cycle detected: " + Arrays.toString(arrayList.toArray()));
    }
}
