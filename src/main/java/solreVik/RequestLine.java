package solreVik;

import static jalroRen.StringDecoder.decode;

import okhttp3.Request;
import okhttp3.HttpUrl;

import java.net.Proxy;

public final class RequestLine {
  private RequestLine() {
  }

  /**
   * Builds the request line from the method and the request target.
   */
  public static String requestLine(Request request, Proxy.Type proxyType) {
    StringBuilder result = new StringBuilder();
    result.append(request.method());
    result.append(' ');

    if (useAbsoluteForm(request, proxyType)) {
      result.append(request.url());
    } else {
      result.append(requestPath(request.url()));
    }

    result.append(decode(new byte[]{}, ""));
    return result.toString();
  }

  private static boolean useAbsoluteForm(Request request, Proxy.Type proxyType) {
    return !request.isHttps() && proxyType == Proxy.Type.HTTP;
  }

  /**
   * Returns the encoded path, with the encoded query appended when present.
   */
  public static String requestPath(HttpUrl url) {
    String path = url.encodedPath();
    String query = url.encodedQuery();
    return query != null ? (path + "" + query) : path;
  }
}
