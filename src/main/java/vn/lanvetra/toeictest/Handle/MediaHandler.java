/*
 * Shares one MediaPlayer through a lazily created singleton and plays audio files with it.
 * playMedia(String, View) plays a full path and stores the view whose btn_play_audio button
 * setView switches between pause and play icons. playMedia(Audio, String) resolves a name inside
 * the data folder and calls back when playback ends. stopMedia also refreshes that button and so
 * needs a stored view, while stopMediaFullTest only stops and resets the player.
 */
package vn.lanvetra.toeictest.Handle;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import vn.lanvetra.toeictest.R;

public class MediaHandler {
    /**
     * Holds the single instance once getInstance has run; it is null before that.
     */
    public static MediaHandler mInstance = null;
    private MediaPlayer mMediaPlayer;
    private int mCurrentMedia = 0;
    private FileHandle myFileHandle;
    private View view;
    public interface Audio
    {
        void onCompletion();
    }

    private MediaHandler() {
        mMediaPlayer = new MediaPlayer();
    }
    public static MediaHandler getInstance() {
        if (mInstance == null) {
            mInstance = new MediaHandler();
        }
        return mInstance;
    }
    public boolean isPlayMedia()
    {
        return mMediaPlayer.isPlaying();
    }

    /**
     * fileNameMedia is used as given, unlike the other overload, which resolves it with
     * FileHandle.getPathFile. This stores v, which setView and stopMedia need, so call it before
     * either. Failures are logged only. reset comes first, as in the other overload, so the player
     * accepts the new source whatever it held before.
     */
    public void playMedia(String fileNameMedia, View v) {
        Log.d("FileAudio", fileNameMedia);
        view = v;
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(fileNameMedia);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setView();
    }

    /**
     * Registers the completion callback before loading the file, so audio.onCompletion runs when
     * this track ends. Errors while loading or starting are only printed. This overload neither
     * stores a view nor updates the play button.
     */
    public void playMedia(final Audio audio, String fileNameMedia) {
        myFileHandle = new FileHandle();
        String fileName = FileHandle.getPathFile(fileNameMedia);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                audio.onCompletion();
            }
        });
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(fileName);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopMediaFullTest()
    {
        mMediaPlayer.stop();
        mMediaPlayer.reset();
    }

    /**
     * Needs the view stored by playMedia(String, View), because setView dereferences it; calling
     * this before that overload has run fails.
     */
    public void stopMedia()
    {
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        setView();
    }
    /**
     * Both values are in milliseconds, as MediaPlayer reports them.
     */
    public int getDurationMedia()
    {
        return mMediaPlayer.getDuration();
    }
    public int getCurrentPositionMedia()
    {
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * Reads the stored view. If the view has no btn_play_audio, nothing changes; otherwise the
     * icon shows pause while playing and play at any other time, for example right after
     * stopMedia.
     */
    public void setView()
    {
        ImageButton btn_play_audio = (ImageButton) view.findViewById(R.id.btn_play_audio);
        if(null != btn_play_audio) {
            if(mMediaPlayer.isPlaying()) {
                btn_play_audio.setImageResource(R.drawable.pause);
            }
            else
                btn_play_audio.setImageResource(R.drawable.play);
        }
    }
}
