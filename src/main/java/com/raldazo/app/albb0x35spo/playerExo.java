/*
 * Activity that fills the screen with a Vitamio VideoView and plays one stream. The url is read
 * from an intent extra. The DownloadTask result is appended to it once it arrives, and only then
 * are the prepared listener and the video URI, with drawer.streamHeaders(), set. Playback begins
 * in onPrepared, not here.
 */
package com.raldazo.app.albb0x35spo;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.table.ShortTableData;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

/**
 * Plays the stream named by the extra that GridAdapter sets, the way drawer.playVideo does: the
 * DownloadTask result is appended when it arrives and the server value goes in a header.
 */
public class playerExo extends AppCompatActivity implements MediaPlayer.OnPreparedListener {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        // If the extra is missing, url is null and the concatenation below produces the text
        // "null" followed by the suffix.
        final String url = getIntent().getStringExtra(ShortTableData.decode(208));
        new DownloadTask() {
            @Override
            protected void onPostExecute(String suffix) {
                videoView.setOnPreparedListener(playerExo.this);
                videoView.setVideoURI(Uri.parse(url + suffix), drawer.streamHeaders());
            }
        }.execute(drawer.baseUrl);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Runs once the player reports the stream prepared, so start is never called on an
        // unprepared view.
        videoView.start();
    }
}
