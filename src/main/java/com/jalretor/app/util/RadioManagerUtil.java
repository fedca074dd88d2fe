package com.jalretor.app.util;

import com.mosteknoloji.radiostreams.core.radio.HTTPRadio;
import com.mosteknoloji.radiostreams.core.radio.MMSRadio;
import com.mosteknoloji.radiostreams.core.radio.Radio;

import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * One shared player for the process, created lazily on first use.
 */
public class RadioManagerUtil {

	private static RadioManagerUtil instance;
	private Radio radio;
	private Integer radioid = null;
	private String url;

	public static RadioManagerUtil getInstance() {
		if (instance == null) {
			instance = new RadioManagerUtil();
		}
		return instance;
	}

	private RadioManagerUtil() {

	}

	public void newRadio(String url, int streamingType, int radioid) {
		// A new stream is built only when there is none or the URL differs, ignoring case. The
		// same URL keeps the current stream and its old radio id.
		if (radio == null || !this.url.equalsIgnoreCase(url)) {
			try {
				if (streamingType == Constants.RADIO_TYPE_MMS) {
					if (radio==null) {
						radio = new MMSRadio(new URI(url));
					}else {
						// Pause the old stream before replacing it so two streams never play at
						// once. If the URI is invalid, no stream is left.
						radio.pause();
						radio = new MMSRadio(new URI(url));
					}
				} else {
					if (radio==null) {
						radio = new HTTPRadio(new URI(url));
					}else {
						radio.pause();
						radio = new HTTPRadio(new URI(url));
					}
				}
				this.url = url;
				this.radioid = radioid;
			} catch (ProtocolException e) {
				e.printStackTrace();
				radio = null;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				radio = null;
			}
		}
	}

	/**
	 * Without a stream, as before newRadio succeeds, play and pause do nothing and nothing plays.
	 */
	public void play() {
		if (radio != null) {
			radio.play();
		}
	}

	public void pause() {
		if (radio != null) {
			radio.pause();
		}
	}

	public boolean isPlaying() {
		return radio == null ? false : radio.isPlaying();
	}
	
	public boolean isBuffering() {
		return radio == null ? false : radio.isBuffering();
	}
	
	public boolean isPaused() {
		// With no stream yet, this reports paused.
		return radio == null ? true : radio.isPaused();
	}

	public Radio getRadio() {
		return radio;
	}
	
	public Integer getRadioId() {
		return radioid;
	}	
	
}
