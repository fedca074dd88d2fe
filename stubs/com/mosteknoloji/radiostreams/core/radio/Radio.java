/*
 * Replacement for the radiostreams library, which no registry serves: a Radio hands its stream on
 * to android.media.MediaPlayer. A stream that cannot be opened leaves it not playing.
 */
package com.mosteknoloji.radiostreams.core.radio;

import android.media.MediaPlayer;
import android.util.Log;

import java.net.URI;

public abstract class Radio {
	private final URI uri;
	private MediaPlayer player;
	private boolean buffering;

	protected Radio(URI uri) {
		this.uri = uri;
	}

	public void play() {
		try {
			if (player == null) {
				buffering = true;
				player = new MediaPlayer();
				player.setDataSource(uri.toString());
				player.prepare();
			}
			player.start();
		} catch (Exception e) {
			Log.e("Radio", "Cannot open " + uri, e);
			player.release();
			player = null;
		}
		buffering = false;
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public boolean isBuffering() {
		return buffering;
	}

	public boolean isPaused() {
		return !buffering && !isPlaying();
	}
}
