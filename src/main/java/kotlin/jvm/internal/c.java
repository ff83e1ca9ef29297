package kotlin.jvm.internal;

/**
 * Implementations return their backing Class from a(), as n_2 does.
 */
public interface c extends kotlin.reflect.KDeclarationContainer {
    Class a();
}
