/*
 * Looks up class protos by ClassId and builds a ClassDescriptor on demand. The first constructor
 * resolves each proto's fqName through the name resolver into a key, keeping protos in insertion
 * order; a duplicate key keeps the later proto. The second constructor stores a parent ClassFinder
 * and a package name in the same fields, and containsPackage relies on that layout.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClassFinder implements ClassResolver {
    public final Object classDataFinder;
    public final Map classIndex;
    public final Object nameResolver;
    public final Object typeTable;

    public ClassFinder(ProtoBundle protoBundle, NameResolver nameResolver, VersionVector versionVector, ClassDataFinderFn classDataFinderFn) {
        this.nameResolver = nameResolver;
        this.typeTable = versionVector;
        this.classDataFinder = classDataFinderFn;
        Iterable list = protoBundle.classList;
        Intrinsics.checkNotNull(list, "proto.class_List");
        // The map capacity comes from the proto count via MapCapacity, and any result below 16 is
        // raised to 16.
        int i = MapCapacity.capacityFor(CollectionUtils.sizeOf(list));
        if (i < 16) {
            i = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(i);
        for (Object obj : list) {
            linkedHashMap.put(ResolutionUtils.toRange(nameResolver, ((ClassProto) obj).fqName), obj);
        }
        this.classIndex = linkedHashMap;
    }

    @Override
    public final ClassDescriptor findClass(ClassId classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        ClassProto classProto = (ClassProto) ((LinkedHashMap) this.classIndex).get(classId);
        if (classProto != null) {
            return new ClassDescriptor((NameResolver) this.nameResolver, classProto, (VersionVector) this.typeTable, (ClassDataSource) ((ClassDataFinderFn) this.classDataFinder).invoke(classId));
        }
        return null;
    }

    /**
     * Walks the parent chain: true as soon as a finder's package equals the argument, false once a
     * finder has no parent.
     */
    public final boolean containsPackage(PackageFqName packageFqName) {
        if (Intrinsics.areEqual((PackageFqName) this.typeTable, packageFqName)) {
            return true;
        }
        ClassFinder classFinder = (ClassFinder) this.nameResolver;
        if (classFinder == null) {
            return false;
        }
        return classFinder.containsPackage(packageFqName);
    }

    public ClassFinder(ClassFinder classFinder, PackageFqName packageFqName, List list, Map map) {
        this.nameResolver = classFinder;
        this.typeTable = packageFqName;
        this.classDataFinder = list;
        this.classIndex = map;
    }
}
