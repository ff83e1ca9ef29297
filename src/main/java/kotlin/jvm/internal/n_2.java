/*
 * Wraps a Java Class as a declaration container; equality and hashCode depend only on the wrapped
 * class, and toString appends a fixed note to the class's own text.
 */
package kotlin.jvm.internal;

public final class n_2 implements ClassBasedDeclarationContainer {
    public final Class b;

    public n_2(Class cls) {
        j_2.e(cls, "jClass");
        this.b = cls;
    }

    @Override
    public Class getJClass() {
        return this.b;
    }

    public boolean equals(Object obj) {
        return (obj instanceof n_2) && j_2.a(this.b, ((n_2) obj).b);
    }

    public int hashCode() {
        return this.b.hashCode();
    }

    public String toString() {
        return this.b.toString() + " (Kotlin reflection is not available)";
    }
}
