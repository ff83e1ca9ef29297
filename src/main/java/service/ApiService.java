/*
 * Holds one RxJava2 call adapter factory, made once per ApiService and exposed as a public final
 * field.
 */
package service;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The API services' call side: each call is an RxJava stream, run on the thread it is subscribed
 * on.
 */
public final class ApiService {

    public final RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
}
