package app.request;

import java.util.concurrent.Future;

import target.RequestTarget;

/**
 * One type that is both a Future and a RequestTarget.
 */
public interface RequestFuture extends Future, RequestTarget
{
}
