/*
 * Binds the description area of a leanback playback row: the title view receives the glue's title
 * and the subtitle view a text chosen from the glue's subtitle and the PlayerControlsGlue's
 * description. PlayerControlsGlue installs an instance of this presenter for its own row, and the
 * typeface, colors and description are taken from it on each bind. When both texts are non-empty
 * the subtitle shows two lines, description first; otherwise it shows whichever text is non-null.
 */
package app.player4;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.media.PlaybackBaseControlGlue;
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

public final class GlueDescriptionPresenter extends AbstractDetailsDescriptionPresenter {
    /**
     * The glue whose context resolves colors and spacing and whose typeface and description fields
     * are read during binding.
     */
    public final PlayerControlsGlue controls;

    public GlueDescriptionPresenter(PlayerControlsGlue playerControlsGlue) {
        this.controls = playerControlsGlue;
    }

    @Override
    public final void onBindDescription(AbstractDetailsDescriptionPresenter.ViewHolder viewHolder, Object item) {
        // Nothing is bound when the item is null.
        PlaybackBaseControlGlue playbackBaseControlGlue = (PlaybackBaseControlGlue) item;
        if (playbackBaseControlGlue != null) {
            PlayerControlsGlue playerControlsGlue = this.controls;
            TextView title = viewHolder.getTitle();
            if (title != null) {
                title.setText(playbackBaseControlGlue.getTitle());
                title.setTextColor(ContextCompat.getColor(playerControlsGlue.getContext(), 2131100539));
                // Sets a fixed top padding of 10 raw pixels while keeping the other three sides.
                title.setPadding(title.getPaddingLeft(), 10, title.getPaddingRight(), title.getPaddingBottom());
                title.setTypeface(playerControlsGlue.typeface);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                title.setMaxLines(2);
            }
            TextView subtitle = viewHolder.getSubtitle();
            if (subtitle != null) {
                // Placeholder text: it is overwritten below unless both the glue subtitle and the
                // description are null.
                subtitle.setText(playbackBaseControlGlue.getTitle());
                subtitle.setTextColor(ContextCompat.getColor(playerControlsGlue.getContext(), 2131100570));
                subtitle.setTypeface(playerControlsGlue.typeface);
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                subtitle.setMaxLines(1);
                // The combined form needs a non-null, non-empty value on both sides; any missing
                // or empty one leads to the single-text branch.
                if (playbackBaseControlGlue.getSubtitle() == null || playbackBaseControlGlue.getSubtitle().length() <= 0 || playerControlsGlue.description == null || playerControlsGlue.description.length() <= 0) {
                    // A non-null subtitle is shown even if empty, so subtitle "" with description
                    // "Live" displays nothing.
                    if (playbackBaseControlGlue.getSubtitle() != null) {
                        viewHolder.getSubtitle().setText(playbackBaseControlGlue.getSubtitle());
                        return;
                    } else {
                        // With no glue subtitle, the description is used when present; if it is
                        // also null the title placeholder stays.
                        if (playerControlsGlue.description != null) {
                            viewHolder.getSubtitle().setText(playerControlsGlue.description);
                            return;
                        }
                        return;
                    }
                }
                // The combined text always has two lines, so the single-line limit set above is
                // raised.
                subtitle.setMaxLines(2);
                if (playerControlsGlue.getContext() == null || playerControlsGlue.getContext().getResources() == null) {
                    // Fallback spacing in raw pixels, used when the context or its resources are
                    // unavailable.
                    subtitle.setLineSpacing(25.0f, 1.0f);
                } else {
                    // Converts 10 dp to pixels for the current display, e.g. 30 px at density 3.0.
                    subtitle.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, playerControlsGlue.getContext().getResources().getDisplayMetrics()), 1.0f);
                }
                // Description "Match day" and subtitle "Round 2" give the text "Match day\nRound
                // 2".
                viewHolder.getSubtitle().setText(playerControlsGlue.description + "\n" + playbackBaseControlGlue.getSubtitle());
            }
        }
    }
}
