/*
 * Wraps an owner object and a kind. application() casts the owner to Application, and
 * recognizeSpeech casts it to SearchSupportFragment for kind 17. The owner's type must therefore
 * match how the instance is used, because a wrong type fails at the cast with ClassCastException.
 */
package http;

import android.app.Application;

import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.SpeechRecognitionCallback;

// The application's module: holds the Application that the context, bus and preference providers read.
public final class HttpClientConfig implements SpeechRecognitionCallback {

    public final Object owner;

    public final int kind;

    public HttpClientConfig(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final Application application() {
        return (Application) this.owner;
    }

    @Override
    public final void recognizeSpeech() {
        // Kinds other than 17 do nothing when speech is requested.
        switch (this.kind) {
            case 17:
                // Search without the audio permission: the system recognizer records, and its
                // results come back to the fragment's onActivityResult under request code 0.
                SearchSupportFragment fragment = (SearchSupportFragment) this.owner;
                fragment.startActivityForResult(fragment.getRecognizerIntent(), 0);
                break;
        }
    }
}
