package kotlin.jvm.internal;

/**
 * Implementations return their backing Class from a(), as n_2 does.
 */
public interface c extends p0.d_2 {
    Class a();
}
