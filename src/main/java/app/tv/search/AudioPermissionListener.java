/*
 * Answers the search bar's request for microphone access by having the fragment request
 * RECORD_AUDIO, so the result comes back tagged with request code 0.
 */
package app.tv.search;

import androidx.leanback.widget.SearchBar;

public final class AudioPermissionListener implements SearchBar.SearchBarPermissionListener {
	public final SearchFragment fragment;

	public AudioPermissionListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void requestAudioPermission() {
		String[] permissions = new String[]{
			"android.permission.RECORD_AUDIO"
		};
		
		fragment.requestPermissions(permissions, 0);
	}
}
