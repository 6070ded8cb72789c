// Stand-in for the Vitamio media engine's video view (a renderer, not rebuilt): a plain view that
// decodes nothing. It keeps the stream URI and headers it is given, reports the stream prepared,
// and records start and resume.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import io.vov.vitamio.MediaPlayer;

import java.util.Map;

public class VideoView extends View {
    private Uri uri;
    private Map<String, String> headers;
    private boolean playing;
    private MediaPlayer.OnPreparedListener preparedListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(MediaController controller) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
        playing = false;
        post(() -> {
            if (preparedListener != null) {
                // Prepared is reported with a null player, unlike Vitamio, which passes its own
                // MediaPlayer, and nothing is opened or decoded.
                preparedListener.onPrepared(null);
            }
        });
    }

    public Uri getVideoURI() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only sets the flag, and nothing plays.
     */
    public void start() {
        playing = true;
    }

    public void resume() {
        playing = true;
    }
}
