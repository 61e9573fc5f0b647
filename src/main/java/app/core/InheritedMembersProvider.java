/*
 * Builds a class's function list: its own declared functions followed by override descriptors
 * generated from callable members inherited from every supertype. Inherited callables are grouped
 * by name, then by whether they are functions, and each group goes to OverrideResolver.DEFAULT
 * together with the declared functions of that name. An OverrideCollector gathers the generated
 * descriptors into one list, which is compacted and appended after the declared functions. The
 * work happens in invoke, as a no-argument function.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InheritedMembersProvider extends Lambda implements Function0 {
    public final GivenMembersScope containingClass;

    public InheritedMembersProvider(GivenMembersScope containingClass) {
        super(0);
        this.containingClass = containingClass;
    }

    @Override
    public final Object invoke() {
        GivenMembersScope containingClass = this.containingClass;
        // The class's own functions serve twice: as the first part of the result and as the
        // declared set matched by name against inherited functions.
        List<FunctionMember> findInheritedMembersOfCompanionObjectIfNeeded = containingClass.computeDeclaredFunctions();
        ArrayList<MemberDescriptor> overrides = new ArrayList<>(3);
        // Descriptors from each supertype's member scope are pooled into one list before any
        // filtering.
        Iterable supertypes = containingClass.classDescriptor.getTypeConstructor().getSupertypes();
        Preconditions.checkNotNull(supertypes, "containingClass.typeConstructor.supertypes");
        ArrayList inheritedDescriptors = new ArrayList();
        Iterator it = supertypes.iterator();
        while (it.hasNext()) {
            CollectionsExt.addAll(inheritedDescriptors,
                    ContentRepository.Defaults.queryWithDefaults(((TypeValue) it.next()).getMemberScope(), null, 3));
        }
        // Only callable members go on; any other descriptor returned by the supertype scopes is
        // dropped here.
        ArrayList filterIsInstance = new ArrayList();
        for (Object descriptor : inheritedDescriptors) {
            if (descriptor instanceof CallableMember) {
                filterIsInstance.add(descriptor);
            }
        }
        // LinkedHashMap keeps names in first-seen order, so names are resolved in the order they
        // first appear across the supertypes.
        LinkedHashMap byName = new LinkedHashMap();
        Iterator callables = filterIsInstance.iterator();
        while (callables.hasNext()) {
            Object next = callables.next();
            MemberName name = ((CallableMember) next).getName();
            Object group = byName.get(name);
            if (group == null) {
                group = new ArrayList();
                byName.put(name, group);
            }
            ((List) group).add(next);
        }
        Iterator groups = byName.entrySet().iterator();
        while (groups.hasNext()) {
            Map.Entry entry = (Map.Entry) groups.next();
            MemberName memberName = (MemberName) entry.getKey();
            Iterable<CallableMember> members = (List) entry.getValue();
            // Splits one name's members into functions under key true and all other callables
            // under key false.
            LinkedHashMap byKind = new LinkedHashMap();
            for (Object member : members) {
                boolean isFunction = (CallableMember) member instanceof FunctionMember;
                Object kindGroup = byKind.get(isFunction);
                if (kindGroup == null) {
                    kindGroup = new ArrayList();
                    byKind.put(isFunction, kindGroup);
                }
                ((List) kindGroup).add(member);
            }
            for (Map.Entry kindEntry : (Set<Map.Entry>) byKind.entrySet()) {
                boolean booleanValue = ((Boolean) kindEntry.getKey()).booleanValue();
                List list = (List) kindEntry.getValue();
                OverrideResolver resolver = OverrideResolver.DEFAULT;
                Collection declared;
                // Only functions are paired with declared members; for other callables the
                // resolver gets an empty declared collection.
                if (booleanValue) {
                    ArrayList matching = new ArrayList();
                    declared = matching;
                    Iterator<FunctionMember> functions = findInheritedMembersOfCompanionObjectIfNeeded.iterator();
                    while (functions.hasNext()) {
                        FunctionMember function = functions.next();
                        // Example: inherited functions named foo are matched against the class's
                        // own functions named foo and no others.
                        if (Preconditions.areEqual(function.getName(), memberName)) {
                            matching.add(function);
                        }
                    }
                } else {
                    declared = EmptyCollections.EMPTY;
                }
                resolver.generateOverrides(memberName, list, declared, containingClass.classDescriptor,
                        new OverrideCollector(overrides, containingClass));
            }
        }
        // Declared functions come first, then the compacted list of generated overrides.
        return CollectionUtils2.plus(findInheritedMembersOfCompanionObjectIfNeeded, ListCompaction.compact(overrides));
    }
}
