/*
 * Ties a JavaElement to a source element. getSource always answers NoSourceFile.INSTANCE, so no
 * element held here reports a source file of its own.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;
import okio.Source;

public final class JavaElementSource implements SourceElementProvider {
    public final JavaElement javaElement;

    public JavaElementSource(JavaElement javaElement) {
        this.javaElement = javaElement;
    }

    @Override
    public String toString() {
        return JavaElementSource.class.getName() + ": " + javaElement;
    }

    @Override
    public Source getSource() {
        Source m = NoSourceFile.INSTANCE;
        return m;
    }

    @Override
    public JavaElement getJavaElement() {
        return javaElement;
    }
}
