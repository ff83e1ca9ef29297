package network;

import http.Interceptor;
import http.ResponseHeaders;
import http.ResponseHolder;

import chain.InterceptorChain;

import android.content.SharedPreferences;

// Stores the safe mode type sent by the server in a response header.
public final class SafeModeInterceptor implements Interceptor {
   public final SharedPreferences preferences;

   public SafeModeInterceptor(SharedPreferences preferences) {
      this.preferences = preferences;
   }

   @Override
   public final ResponseHolder intercept(InterceptorChain chain) {
      // The request is sent unchanged; only the response is inspected.
      ResponseHolder response = chain.proceed(chain.request);
      
      // Any failure while reading or storing the header is swallowed, so the response is always
      // returned.
      try {
         ResponseHeaders headers = response.headers;
         if (this.preferences != null) {
        	 try {
	            if (headers.get("x-talranix-safemode") != null) {
	               SharedPreferences.Editor editor = this.preferences.edit();
	               editor.putString("appSafeModeType", headers.get("x-talranix-safemode"));
	               // apply() persists asynchronously. The new value is visible in memory at once
	               // but may not be on disk yet.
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
