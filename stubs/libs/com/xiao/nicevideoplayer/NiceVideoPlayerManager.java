// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager: remembers the one player that is playing.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;

    private NiceVideoPlayer currentPlayer;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return currentPlayer;
    }

    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        currentPlayer = player;
    }

    public void releaseNiceVideoPlayer() {
        NiceVideoPlayer player = currentPlayer;
        currentPlayer = null;
        if (player != null) {
            player.release();
        }
    }
}
