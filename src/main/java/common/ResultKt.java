package common;

import java.io.Serializable;

import kotlin.Result.Failure;

// Represents the success or failure encapsulated type.
public abstract class ResultKt implements Serializable {

    // Returns the exception held by a failed result, or null otherwise.
    public static final Throwable exceptionOrNull(Object result) {
        // Anything that is not a Failure, null included, yields null here.
        if (!(result instanceof Failure)) {
            return null;
        }
        Failure failure = (Failure) result;

        return failure.exception;
    }
}
