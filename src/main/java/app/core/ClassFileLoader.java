/*
 * Loads a package fragment for a Kotlin fully qualified name from a class-path resource. Names
 * under FqNames.PREFIX are mapped to a resource path through PathMapper and opened with
 * SpareMarkerB's class loader, falling back to the system class loader. The stream is decoded with
 * the context's module data and settings, and the result is initialized with the context's
 * components before it is returned. Names outside the prefix, a missing resource, or a decode that
 * yields nothing all return null.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;

public final class ClassFileLoader extends Lambda implements Function1 {
    public final LoaderContext context;

    public ClassFileLoader(LoaderContext loaderContext) {
        super(1);
        this.context = loaderContext;
    }

    public final Object invoke(Object obj) {
        InputStream inputStream;
        FqName fqName = (FqName) obj;
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        LoaderContext loaderContext = this.context;
        VideoHeaders ctx = loaderContext.headers;
        if (fqName.isUnder(FqNames.PREFIX)) {
            SpareMarkerB marker1 = (SpareMarkerB) ctx.marker;
            String filePath1 = PathMapper.INSTANCE.getPath(fqName);
            marker1.getClass();
            Intrinsics.checkNotNullParameter(filePath1, "path");
            ClassLoader classLoader1 = SpareMarkerB.class.getClassLoader();
            if (classLoader1 == null) {
                inputStream = null;
            } else {
                inputStream = classLoader1.getResourceAsStream(filePath1);
            }
            InputStream stream1 = inputStream;
            if (stream1 == null) {
                stream1 = ClassLoader.getSystemResourceAsStream(filePath1);
            }
            inputStream = stream1;
        } else {
            inputStream = null;
        }
        InputStream result1 = inputStream;
        PackageFragment packageFragment1 = null;

        if (result1 == null) {
            PackageFragment packageFragment2 = null;
            packageFragment1 = packageFragment2;
        } else {
            ModuleData moduleData1 = loaderContext.moduleData;
            CompilerSettings settings1 = loaderContext.settings;
            packageFragment1 = ClassFileReader.Decoder.decode(fqName, moduleData1, settings1, result1);
        }

        if (packageFragment1 == null) {
            return null;
        }
        Components components1 = loaderContext.components;
        // A fragment can only be initialized once components is set; if it is missing, the call
        // fails through throwUninitialized.
        if (components1 == null) {
            Preconditions2.throwUninitialized("components");
            throw null;
        }
        packageFragment1.initialize(components1);
        return packageFragment1;
    }
}
