package auth;

import java.nio.charset.Charset;

import bytes.ByteData;
import jalroRen.StringDecoder;
import text.Encodings;

public final class Signer {

	private Signer() {
	}

	public static String basic(String data, String signKey) {
		return basic(data, signKey, Encodings.ISO_8859_1);
	}

	// Joins both values with a separator, Base64-encodes the result and adds a prefix.
	public static String basic(String data, String signKey, Charset charset) {
		String b64 = ByteData.fromString(data + StringDecoder.decode(new byte[]{}, "") + signKey, charset).base64();
		return StringDecoder.decode(new byte[]{}, "") + b64;
	}
}
