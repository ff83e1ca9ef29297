/*
 * Final reference with no receiver, fixed to the dataStore member whose signature takes a Context
 * and returns a DataStore; computeReflected returns this, and invoke routes through a().
 */
package kotlin.jvm.internal;

public final class q_2 extends r_2 implements p0.l_2 {
    public q_2(Class owner) {
        super(b_2.NO_RECEIVER, owner, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    public final void a() {
        ((q_2) (p0.l_2) getReflected()).a();
    }

    @Override
    public final p0.b_2 computeReflected() {
        u_2.a.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a();
        throw null;
    }
}
