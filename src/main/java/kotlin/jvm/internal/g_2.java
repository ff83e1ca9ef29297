package kotlin.jvm.internal;

/**
 * Functions that report their parameter count; w_2.a reads this value when checking casts.
 */
public interface g_2 extends kotlin.Function {
    int getArity();
}
