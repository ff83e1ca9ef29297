/*
 * Lets each request proceed unchanged and, once the response arrives, copies the safe mode header
 * value into preferences under appSafeModeType. Any exception while reading or storing is
 * swallowed, so the response is always returned.
 */
package network;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

import android.content.SharedPreferences;

// Stores the safe mode type sent by the server in a response header.
public final class SafeModeInterceptor implements Interceptor {
   public final SharedPreferences preferences;

   public SafeModeInterceptor(SharedPreferences preferences) {
      this.preferences = preferences;
   }

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      Response response = chain.proceed(chain.request());
      
      try {
         Headers headers = response.headers();
         if (this.preferences != null) {
        	 try {
	            // When the header is absent the stored value is left untouched, so the last value
	            // received persists.
	            if (headers.get("x-talranix-safemode") != null) {
	               SharedPreferences.Editor editor = this.preferences.edit();
	               editor.putString("appSafeModeType", headers.get("x-talranix-safemode"));
	               editor.apply();
	            }
         	} catch (Exception ex) {
         	}
         }
         
      } catch (Exception ex) {
      }
      return response;
   }
}
