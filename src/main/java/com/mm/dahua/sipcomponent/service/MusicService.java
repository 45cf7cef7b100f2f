package com.mm.dahua.sipcomponent.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.mm.dahua.sipcomponent.R;

/**
 * Plays the ring-back tone in a loop while a call is being dialled; stopping the service stops it.
 */
public class MusicService extends Service {
    private MediaPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.ring_back);
        // MediaPlayer.create returns null when the tone cannot be prepared. The service then runs
        // silently.
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    @Override
    public void onDestroy() {
        // Stop comes before release. Nulling the field keeps this block from touching a released
        // player.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and stopped, never bound.
        return null;
    }
}
