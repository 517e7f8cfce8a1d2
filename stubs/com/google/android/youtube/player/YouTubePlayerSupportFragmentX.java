// Stand-in for the YouTube player fragment: initializes at once with a player that keeps what it is given.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    private final Player player = new Player();

    /** The player's surface: a black box, since nothing is played here. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout surface = new FrameLayout(inflater.getContext());
        surface.setBackgroundColor(Color.BLACK);
        return surface;
    }

    /** Reports success on the main thread, as the real player does once its service is bound. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored, failure is never reported and the restored flag is always
        // false.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }

    public Player getPlayer() {
        return player;
    }

    /** Keeps the videos it was asked to load, and the style. */
    public static class Player implements YouTubePlayer {
        private final List<String> videoIds = new ArrayList<>();
        private PlayerStyle style = PlayerStyle.DEFAULT;

        @Override
        public void loadVideos(List<String> ids) {
            videoIds.clear();
            videoIds.addAll(ids);
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void setManageAudioFocus(boolean manageAudioFocus) {
            // a player with no sound of its own has no audio focus to manage
        }

        public List<String> getVideoIds() {
            return videoIds;
        }

        public PlayerStyle getPlayerStyle() {
            return style;
        }
    }
}
