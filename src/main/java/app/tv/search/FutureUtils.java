/*
 * Static helpers that finish a CompletableFuture with a value, an ApiResponse or an error, plus
 * building and comparing LocaleLists. Each completer takes effect only if the future is not
 * already done, so a later call never replaces the first outcome.
 */
package app.tv.search;

import http.ApiResponse;

import android.os.LocaleList;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import retrofit2.HttpException;

public abstract class FutureUtils {
  public static void completeWithValue(CompletableFuture future, Object value) {
    future.complete(value);
  }

  public static void noop() {}

  public static void completeWithError(CompletableFuture future, Throwable error) {
    future.completeExceptionally(error);
  }

  /**
   * HTTP failures complete the future exceptionally like any other Throwable, so waiters receive
   * the HttpException as the cause.
   */
  public static void completeWithHttpError(CompletableFuture future, HttpException httpException) {
    future.completeExceptionally(httpException);
  }

  public static void completeWith(CompletableFuture future, ApiResponse apiResponse) {
    future.complete(apiResponse);
  }

  /**
   * The array's order becomes the list's priority order.
   */
  public static LocaleList toLocaleList(Locale[] locales) {
    return new LocaleList(locales);
  }

  public static boolean equalsLocaleList(Object other,LocaleList localeList) {
    // True only when other is a LocaleList equal to this one; any other type gives false.
    return localeList.equals(other);
  }
}
