/*
 * Custom title bar for leanback screens that inflates its own layout into this RelativeLayout. It
 * exposes the view to leanback through a TitleAdapter built around it.
 */
package pt.talranix.app.ui.utils;

import app.tv.search.TitleAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.TitleViewAdapter;

import pt.talranix.app.R;

public class CustomTitleView extends RelativeLayout implements TitleViewAdapter.Provider {

    /**
     * Created together with this view, so getTitleViewAdapter returns the same adapter instance on
     * every call.
     */
    public final TitleAdapter titleAdapter = new TitleAdapter(this);
    public final TextView titleText;

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Infla o layout XML e cria referência para os componentes
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.app_tv_title_view, this);
        titleText = rootView.findViewById(R.id.title_view_text);

    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return titleAdapter;
    }

    /**
     * A null title is ignored, leaving the current text and visibility as they were. Any other
     * title is shown and the text view is made visible.
     */
    public void setTitle(CharSequence titleText) {
        if (titleText != null) {
            TextView textView = this.titleText;
            textView.setText(titleText);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
