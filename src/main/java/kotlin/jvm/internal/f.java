package kotlin.jvm.internal;

/**
 * Exposes a delegate of type X.a_2, the same base that g_2 extends.
 */
public interface f {
    kotlin.Function getFunctionDelegate();
}
