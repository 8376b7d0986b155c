/*
 * Supplies the fixed key that VideosActivity passes when it initializes its player.
 */
package com.solverio.hpm1.affanews;

public class YouTubeConfig {

    private static final String API_KEY="YOUR_YOUTUBE_API_KEY";

    public static String getApiKey(){
        return API_KEY;
    }

}
