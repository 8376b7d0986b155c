// Stand-in for the YouTube player library, which no registry serves: the activity that hosts a
// YouTubePlayerView. It adds nothing to a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
