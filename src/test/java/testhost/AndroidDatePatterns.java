/*
 * premain registers a retransforming transformer and retransforms SimpleDateFormat, which is
 * already loaded. transform ignores every other class. For SimpleDateFormat it rewrites only
 * compile(String), adding instructions at its start that replace each unquoted 'c' in the pattern
 * with 'E' before the existing code runs.
 */
package testhost;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.text.SimpleDateFormat;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Part of the test host, not of the program: a Java agent (surefire's argLine loads it) that gives
 * the JVM's java.text.SimpleDateFormat the pattern letter that Android's has and the JVM's lacks,
 * 'c' (the stand-alone day of the week). The pattern it compiles reads each unquoted 'c' as 'E',
 * which Android formats alike: up to three letters give the short name, four the full name. Any
 * other pattern compiles as before; a 'c' used to be refused with an IllegalArgumentException.
 */
public final class AndroidDatePatterns implements ClassFileTransformer {

    /** A 'c' followed by an even number of quotes, so one outside quoted text. */
    static final String UNQUOTED_C = "c(?=(?:[^']*'[^']*')*[^']*$)";

    /**
     * The transformer is added with retransformation allowed before retransformClasses, because an
     * already loaded class passes through transformers only when it is retransformed.
     */
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        instrumentation.addTransformer(new AndroidDatePatterns(), true);
        instrumentation.retransformClasses(SimpleDateFormat.class);
    }

    @Override
    public byte[] transform(Module module, ClassLoader loader, String name, Class<?> redefined,
                            ProtectionDomain domain, byte[] bytes) {
        if (!"java/text/SimpleDateFormat".equals(name)) {
            // Returning null leaves the class bytes unchanged.
            return null;
        }
        ClassReader reader = new ClassReader(bytes);
        // Passing the reader lets unchanged methods be copied as they are. COMPUTE_MAXS recomputes
        // the stack size for the two pushed strings; the added code has no branch, so no frames
        // need recomputing.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        // Flags 0 reads the class in full, so the output matches the input except for the patched
        // method.
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String method, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, method, descriptor, signature, exceptions);
                // Both name and descriptor must match, which picks out the one method to change;
                // every other method is copied through.
                if (!"compile".equals(method) || !"(Ljava/lang/String;)[C".equals(descriptor)) {
                    return visitor;
                }
                // private char[] compile(String pattern) begins with
                // pattern = pattern.replaceAll(UNQUOTED_C, "E");
                return new MethodVisitor(Opcodes.ASM9, visitor) {
                    @Override
                    public void visitCode() {
                        super.visitCode();
                        // Local 1 is the pattern parameter (0 is this), and storing the result
                        // back there means the rest of compile sees the rewritten pattern. For
                        // example, "cccc, d" becomes "EEEE, d", while in "'c'" the c stays because
                        // an odd number of quotes follows it.
                        visitVarInsn(Opcodes.ALOAD, 1);
                        visitLdcInsn(UNQUOTED_C);
                        visitLdcInsn("E");
                        visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/String", "replaceAll",
                                "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", false);
                        visitVarInsn(Opcodes.ASTORE, 1);
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }
}
