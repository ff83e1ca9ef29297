/*
 * One object implements several unrelated library callback interfaces and forwards each call to a
 * static helper elsewhere, so a single instance can be handed wherever any of those interfaces is
 * expected. The int fixed at construction is read by createExtractors(), getConstructor() and
 * getInterpolation() to pick a branch. apply, attachCompleter, evaluate, fromBundle, invoke and
 * the two-argument createExtractors ignore it. That final int is the only state, so calls may come
 * in any order and an instance keeps choosing the same branches for its whole life.
 */
package app.factories;

import android.net.Uri;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

/**
 * Shared implementation of several callback interfaces; {@code type} selects which
 * implementation a method delegates to.
 */
public final class ExtractorSelector implements Interpolator, CallbackToFutureAdapter.Resolver, Function,
        ListenerSet.IterationFinishedEvent, Bundleable.Creator,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Id3Decoder.FramePredicate {

    /**
     * A value that matches no case in a given switch takes that switch's default branch. For
     * example, type 1 makes getInterpolation use Transition.a, while createExtractors returns the
     * WavExtractor.a() result.
     */
    public final int type;

    public ExtractorSelector(int type) {
        this.type = type;
    }

    /**
     * The argument is cast to List before delegation, so passing any other object throws
     * ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        return WorkSpec.a((List) obj);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ListenableWorker.a(completer);
    }

    /**
     * Maps type values 14 to 28 onto extractor helpers. 20 has no case, so type 20, like any value
     * outside the listed ones, falls through to the default.
     */
    @Override
    public Extractor[] createExtractors() {
        switch (this.type) {
            case 14:
                return com.google.android.exoplayer2.extractor.b_2.b();

            case 15:
                return AmrExtractor.a();

            case 16:
                return FlacExtractor.a();

            case 17:
                return FlvExtractor.a();

            case 18:
                return MatroskaExtractor.a();

            case 19:
                return Mp3Extractor.a();

            case 21:
                return FragmentedMp4Extractor.a();

            case 22:
                return Mp4Extractor.b();

            case 23:
                return OggExtractor.a();

            case 24:
                return Ac3Extractor.a();

            case 25:
                return Ac4Extractor.a();

            case 26:
                return AdtsExtractor.a();

            case 27:
                return PsExtractor.a();

            case 28:
                return TsExtractor.a();

            // Reached by every unlisted type, including 0, 20 and negative values.
            default:
                return WavExtractor.a();
        }
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return AudioAttributes.a(bundle);
    }

    /**
     * Only type 12 picks DefaultExtractorsFactory.a(). Every other value, including 14 to 28, gets
     * DefaultExtractorsFactory.b().
     */
    @Override
    public Constructor getConstructor() {
        switch (this.type) {
            case 12:
                return DefaultExtractorsFactory.a();

            default:
                return DefaultExtractorsFactory.b();
        }
    }

    /**
     * Types 1 through 6 each map to their own Transition helper. Type 0, types 7 and above, and
     * negative types all use Transition.b, and f is passed unchanged to whichever helper is
     * picked.
     */
    @Override
    public float getInterpolation(float f) {
        switch (this.type) {
            case 1:
                return Transition.a(f);

            case 2:
                return Transition.h(f);

            case 3:
                return Transition.f(f);

            case 4:
                return Transition.e(f);

            case 5:
                return Transition.c(f);

            case 6:
                return Transition.g(f);

            default:
                return Transition.b(f);
        }
    }

    /**
     * Casts obj to AnalyticsListener, so the ListenerSet driving this callback must hold only that
     * listener type.
     */
    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector.i((AnalyticsListener) obj, flagSet);
    }

    /**
     * Passes this instance as the first argument along with uri and map, and returns the helper's
     * result unchanged.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
    }
}
