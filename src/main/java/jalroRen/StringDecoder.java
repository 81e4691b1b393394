package jalroRen;

public class StringDecoder {
    /**
     * XORs each byte in place with key char i % keyLen, so the key repeats; the same array is
     * returned, so the caller's input is changed.
     */
    public static byte[] xor(byte[] encryptedData, String key) {
        int dataLen = encryptedData.length;
        int keyLen = key.length();

        for (int i = 0; i < dataLen; i++) {
            encryptedData[i] ^= key.charAt(i % keyLen);
        }

        return encryptedData;
    }

    /**
     * Same in-place XOR, then builds a String from the bytes with the platform default charset.
     */
    public static String decode(byte[] encryptedData, String key) {
        int dataLen = encryptedData.length;
        int keyLen = key.length();

        for (int i = 0; i < dataLen; i++) {
            encryptedData[i] ^= key.charAt(i % keyLen);
        }

        return new String(encryptedData);
    }
}
