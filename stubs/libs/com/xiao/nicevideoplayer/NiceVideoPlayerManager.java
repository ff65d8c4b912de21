// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager: the stand-in player never plays, so there
// is no current player to report or release.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return null;
    }

    public void releaseNiceVideoPlayer() {
    }
}
