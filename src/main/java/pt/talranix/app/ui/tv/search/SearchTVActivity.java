/*
 * Hosts the search fragment and routes the search key and other key presses to it. The fragment is
 * looked up in onCreate, and both handlers read its rows adapter, so they rely on onCreate having
 * run first.
 */
package pt.talranix.app.ui.tv.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import base.BaseAuthActivity;

import pt.talranix.app.ui.tv.search.fragments.SearchTVFragment;

public class SearchTVActivity extends BaseAuthActivity {

	public SearchTVFragment searchFragment;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(2131624194);

		FragmentManager fm = getSupportFragmentManager();
        searchFragment = (SearchTVFragment) fm.findFragmentById(2131428197);
	}

    @Override
    public final boolean onSearchRequested() 
    {
        // With results on screen, the search key opens a fresh search activity rather than
        // restarting voice input. Returning true consumes the key.
        if (searchFragment.rowsAdapter.size() > 0) 
        {
            startActivity(new Intent(SearchTVActivity.this, SearchTVActivity.class));
        } 
        else 
        {
            // Recognition is deferred while the fragment is paused
            searchFragment.startRecognition();
        }

        return true;
    }
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // No results yet: hand focus to view 2131427874 before the key is handled
	    if (searchFragment.rowsAdapter.size() <= 0) 
	    {
	        searchFragment.getView().findViewById(2131427874).requestFocus();
	    }

	    return super.onKeyDown(keyCode, event);   		
	}

}
