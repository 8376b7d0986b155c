// Stand-in for the YouTube player library: the reason a player could not be set up. The stand-in
// player always sets up, so it names no reason.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
