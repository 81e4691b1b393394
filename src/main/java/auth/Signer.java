package auth;

import java.nio.charset.Charset;

import okio.ByteString;
import jalroRen.StringDecoder;
import java.nio.charset.StandardCharsets;

public final class Signer {

	private Signer() {
	}

	public static String basic(String data, String signKey) {
		return basic(data, signKey, StandardCharsets.ISO_8859_1);
	}

	// Joins both values with a separator, Base64-encodes the result and adds a prefix.
	public static String basic(String data, String signKey, Charset charset) {
		String b64 = ByteString.encodeString(data + StringDecoder.decode(new byte[]{}, "") + signKey, charset).base64();
		return StringDecoder.decode(new byte[]{}, "") + b64;
	}
}
