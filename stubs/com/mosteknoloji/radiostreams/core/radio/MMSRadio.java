/* Replacement for the radiostreams library: an MMS stream; no MMS decoder is written, MediaPlayer gets the URI as it is. */
package com.mosteknoloji.radiostreams.core.radio;

import java.net.ProtocolException;
import java.net.URI;

public class MMSRadio extends Radio {
	public MMSRadio(URI uri) throws ProtocolException {
		super(uri);
	}
}
