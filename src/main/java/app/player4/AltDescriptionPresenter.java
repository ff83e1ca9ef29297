/*
 * Fills the title and subtitle views of a leanback playback description from the
 * PlaybackBaseControlGlue item being bound. Styling and the extra description text come from the
 * AltPlayerControlsGlue given at construction. The title always shows the glue's title. The
 * subtitle is first set to that title, then replaced by the glue subtitle, by the controls'
 * description, or by both on two lines, depending on which are present and non-empty.
 */
package app.player4;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.media.PlaybackBaseControlGlue;
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

public final class AltDescriptionPresenter extends AbstractDetailsDescriptionPresenter {
    /**
     * Read on every bind for its context, typeface and description, so a changed description shows
     * up the next time the row is bound.
     */
    public final AltPlayerControlsGlue controls;

    public AltDescriptionPresenter(AltPlayerControlsGlue altPlayerControlsGlue) {
        this.controls = altPlayerControlsGlue;
    }

    @Override
    public final void onBindDescription(AbstractDetailsDescriptionPresenter.ViewHolder viewHolder, Object item) {
        // A null item skips binding entirely; an item of another type would fail this cast.
        PlaybackBaseControlGlue playbackBaseControlGlue = (PlaybackBaseControlGlue) item;
        if (playbackBaseControlGlue != null) {
            AltPlayerControlsGlue altPlayerControlsGlue = this.controls;
            TextView title = viewHolder.getTitle();
            if (title != null) {
                title.setText(playbackBaseControlGlue.getTitle());
                title.setTextColor(ContextCompat.getColor(altPlayerControlsGlue.getContext(), 2131100539));
                // Only the top padding is replaced, with 10 raw pixels; left, right and bottom
                // keep their current values.
                title.setPadding(title.getPaddingLeft(), 10, title.getPaddingRight(), title.getPaddingBottom());
                title.setTypeface(altPlayerControlsGlue.typeface);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                title.setMaxLines(2);
            }
            TextView subtitle = viewHolder.getSubtitle();
            if (subtitle != null) {
                // This title text stays in the subtitle only when the glue subtitle and the
                // description are both null.
                subtitle.setText(playbackBaseControlGlue.getTitle());
                subtitle.setTextColor(ContextCompat.getColor(altPlayerControlsGlue.getContext(), 2131100570));
                subtitle.setTypeface(altPlayerControlsGlue.typeface);
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                subtitle.setMaxLines(1);
                // Both texts must be non-empty for the two-line form; if either is null or empty,
                // a single text is chosen below.
                if (playbackBaseControlGlue.getSubtitle() == null || playbackBaseControlGlue.getSubtitle().length() <= 0 || altPlayerControlsGlue.description == null || altPlayerControlsGlue.description.length() <= 0) {
                    // The glue subtitle wins whenever it is non-null, even when empty: subtitle ""
                    // with description "News" shows "".
                    if (playbackBaseControlGlue.getSubtitle() != null) {
                        viewHolder.getSubtitle().setText(playbackBaseControlGlue.getSubtitle());
                        return;
                    } else {
                        // Reached with a null glue subtitle: a non-null description replaces the
                        // title text, otherwise the title text remains.
                        if (altPlayerControlsGlue.description != null) {
                            viewHolder.getSubtitle().setText(altPlayerControlsGlue.description);
                            return;
                        }
                        return;
                    }
                }
                subtitle.setMaxLines(2);
                if (altPlayerControlsGlue.getContext() == null || altPlayerControlsGlue.getContext().getResources() == null) {
                    // Without resources the extra spacing falls back to 25 raw pixels instead of
                    // the density-scaled value.
                    subtitle.setLineSpacing(25.0f, 1.0f);
                } else {
                    // 10 dp becomes pixels by screen density, for example 20 px at a density of
                    // 2.0.
                    subtitle.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, altPlayerControlsGlue.getContext().getResources().getDisplayMetrics()), 1.0f);
                }
                // With description "Season 1" and subtitle "Episode 4" the view shows "Season 1"
                // above "Episode 4".
                viewHolder.getSubtitle().setText(altPlayerControlsGlue.description + "\n" + playbackBaseControlGlue.getSubtitle());
            }
        }
    }
}
