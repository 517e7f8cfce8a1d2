// Stand-in for the YouTube Android Player API's YouTubePlayer and its nested types.
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {

    void loadVideos(List<String> videoIds);

    void setPlayerStyle(PlayerStyle style);

    void setManageAudioFocus(boolean manageAudioFocus);

    enum PlayerStyle { DEFAULT, MINIMAL }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
