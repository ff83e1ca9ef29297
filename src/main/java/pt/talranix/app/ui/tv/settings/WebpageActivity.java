/*
 * Only inflates its layout resource on creation and holds no other logic of its own.
 */
package pt.talranix.app.ui.tv.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class WebpageActivity extends AppCompatActivity 
{

    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(2131624200);
    }
}
