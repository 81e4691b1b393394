package http;

import java.net.Proxy;

import okhttp3.Request;
import okhttp3.HttpUrl;

/** An HTTP request line. */
public final class RequestLine {
  private RequestLine() {
  }

  /**
   * Returns the request line built from the method and the request target. The full URL is used
   * for plain HTTP requests through an HTTP proxy, otherwise only the path and query.
   */
  public static String requestLine(Request request, Proxy.Type proxyType) {
    StringBuilder result = new StringBuilder();
    result.append(request.method());
    result.append(' ');

    if (isProxyRequest(request, proxyType)) {
      result.append(request.url());
    } else {
      result.append(requestPath(request.url()));
    }

    result.append(jalroRen.StringDecoder.decode(new byte[]{}, ""));
    return result.toString();
  }

  private static boolean isProxyRequest(Request request, Proxy.Type proxyType) {
    return !request.isHttps() && proxyType == Proxy.Type.HTTP;
  }

  /** Returns the encoded path to request. Includes the query component if it exists. */
  public static String requestPath(HttpUrl url) {
    String path = url.encodedPath();
    String query = url.encodedQuery();
    return query != null ? (path + "" + query) : path;
  }
}
