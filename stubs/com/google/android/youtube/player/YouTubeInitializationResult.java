// Stand-in for the YouTube Player API's failure reason.
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
}
