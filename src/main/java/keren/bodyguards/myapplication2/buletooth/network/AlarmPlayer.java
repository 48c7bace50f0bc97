/*
 * Plays raw sound resources one MediaPlayer at a time, either queuing or interrupting according to
 * blocked. When a sound finishes, onCompletion starts the next queued one. play, stop and
 * onCompletion all synchronize on this object, so the queue and player change under one lock.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.util.LinkedList;

/**
 * 播放 raw 中的提示音。blocked（默认）时新的提示音排队等前一个播完，否则立即打断前一个
 */
public class AlarmPlayer implements MediaPlayer.OnCompletionListener {

    private Context context;
    private MediaPlayer player;
    private boolean blocked = true;
    private LinkedList<Integer> queue = new LinkedList<Integer>();

    private AlarmPlayer(Context context) {
        this.context = context;
    }

    public static AlarmPlayer create(Context context) {
        return new AlarmPlayer(context.getApplicationContext());
    }

    /** 手机处于响铃模式时才出声 */
    public boolean isEnabled() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public synchronized void play(int rawRes) {
        // Example while blocked: A is playing, then play(B) and play(C) queue B and C. When A
        // ends, onCompletion starts B, and C plays after B.
        if (blocked && player != null) {
            queue.add(rawRes);
            return;
        }
        // This branch runs when not blocked or when nothing is playing. stop() also clears the
        // queue, so any pending sounds are dropped before the new one starts.
        stop();
        start(rawRes);
    }

    /** 静音模式下以振动代替提示音 */
    public void playSilently(int rawRes) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 500 ms; rawRes is not played.
        vibrator.vibrate(500);
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public synchronized void stop() {
        queue.clear();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    private void start(int rawRes) {
        // MediaPlayer.create returns null when the resource cannot be prepared. Then nothing plays
        // and player stays null, so the next play call starts at once.
        player = MediaPlayer.create(context, rawRes);
        if (player != null) {
            player.setOnCompletionListener(this);
            player.start();
        }
    }

    @Override
    public synchronized void onCompletion(MediaPlayer mp) {
        // The finished player is released before the next one is created, so only one MediaPlayer
        // is held at a time.
        mp.release();
        player = null;
        if (!queue.isEmpty()) {
            start(queue.poll());
        }
    }
}
