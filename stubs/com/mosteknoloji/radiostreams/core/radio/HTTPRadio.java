/* Replacement for the radiostreams library: an HTTP stream. */
package com.mosteknoloji.radiostreams.core.radio;

import java.net.ProtocolException;
import java.net.URI;

public class HTTPRadio extends Radio {
	public HTTPRadio(URI uri) throws ProtocolException {
		super(uri);
	}
}
