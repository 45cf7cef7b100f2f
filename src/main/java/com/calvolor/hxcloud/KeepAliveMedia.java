/*
 * Holds one process-wide MediaPlayer that loops a raw sound at zero volume. Calls go initMedia,
 * then playKeepAliveSound and stopKeepAliveSound, then uninitMedia. The hasInit flag makes play
 * and stop return early outside that window, and every public instance method is synchronized on
 * the shared instance.
 */
package com.calvolor.hxcloud;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 保活媒体播放器
 */
class KeepAliveMedia {

    private static volatile KeepAliveMedia mKeepAliveMedia;

    private MediaPlayer mKeepAlivePlayer;
    private Context mContext;
    private boolean hasInit;

    private KeepAliveMedia() {
    }

    /**
     * Double-checked locking: the volatile field keeps another thread from seeing a partly built
     * instance, and the inner null check stops two threads from each creating one.
     */
    public static KeepAliveMedia getInstance() {
        if (mKeepAliveMedia == null) {
            synchronized (KeepAliveMedia.class) {
                if (mKeepAliveMedia == null) {
                    mKeepAliveMedia = new KeepAliveMedia();
                }
            }
        }

        return mKeepAliveMedia;
    }

    public synchronized void initMedia(Context mContext) {
        this.mContext = mContext;
        // Cleared before the player is built, so if the next lines throw, play and stop keep
        // returning early.
        hasInit = false;

        mKeepAlivePlayer = MediaPlayer.create(this.mContext, R.raw.msg);
        mKeepAlivePlayer.setOnErrorListener(mOnErrorListener);
        hasInit = true;
    }

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    public synchronized void playKeepAliveSound() {
        if (!hasInit) {
            return;
        }
        if (mKeepAlivePlayer != null && !mKeepAlivePlayer.isPlaying()) {
            // Muted before starting so the loop makes no audible sound; the isPlaying check keeps
            // repeated calls from restarting it.
            mKeepAlivePlayer.setVolume(0, 0);
            try {
                mKeepAlivePlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mKeepAlivePlayer.setLooping(true);
        }
    }

    public synchronized void stopKeepAliveSound() {
        if (!hasInit) {
            return;
        }

        try {
            if (mKeepAlivePlayer != null && mKeepAlivePlayer.isPlaying()) {
                mKeepAlivePlayer.pause();
                // Rewinding after the pause makes the next play start from the beginning of the
                // sound.
                mKeepAlivePlayer.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player is released and, while a context is still held, replaced by
            // one built from the ring resource.
            mKeepAlivePlayer.release();
            if (mContext != null) {
                mKeepAlivePlayer = MediaPlayer.create(mContext, R.raw.ring);
            }
        }
    }

    public synchronized void uninitMedia() {
        mContext = null;
        hasInit = false;

        // hasInit is already false here, so after release any play or stop call returns early.
        if (mKeepAlivePlayer != null) {
            mKeepAlivePlayer.release();
        }
    }

}
