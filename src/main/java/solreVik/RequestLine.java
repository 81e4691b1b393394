package solreVik;

import static jalroRen.StringDecoder.decode;

import fbVFcYs_resniper.X8RmkaE_resniper_2;
import fbVFcYs_resniper.jFKaIFu_resniper_2;

import java.net.Proxy;

public final class RequestLine {
  private RequestLine() {
  }

  /**
   * Builds the request line from the method and the request target.
   */
  public static String requestLine(X8RmkaE_resniper_2 request, Proxy.Type proxyType) {
    StringBuilder result = new StringBuilder();
    result.append(request.method());
    result.append(' ');

    if (useAbsoluteForm(request, proxyType)) {
      result.append(request.RrqbwCQ_resniper());
    } else {
      result.append(requestPath(request.RrqbwCQ_resniper()));
    }

    result.append(decode(new byte[]{}, ""));
    return result.toString();
  }

  private static boolean useAbsoluteForm(X8RmkaE_resniper_2 request, Proxy.Type proxyType) {
    return !request.isHttps() && proxyType == Proxy.Type.HTTP;
  }

  /**
   * Returns the encoded path, with the encoded query appended when present.
   */
  public static String requestPath(jFKaIFu_resniper_2 url) {
    String path = url.encodedPath();
    String query = url.encodedQuery();
    return query != null ? (path + "" + query) : path;
  }
}
