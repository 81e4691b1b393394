/*
 * Pins the output of small HTTP helpers: two request-line builders, Signer.basic, two date helpers
 * and ConnectFailureException. Each test calls a static helper with fixed input and compares the
 * result with an exact string or object. Any change in a helper's format therefore shows up as a
 * literal mismatch.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.net.Proxy;
import java.util.Date;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import GaltaRix.ConnectFailureException;
import auth.Signer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {

    /**
     * Builds a bare GET with no headers or body, since the line builders only read the method and
     * URL.
     */
    private static Request get(String url) {
        return new Request.Builder().url(url).build();
    }

    // The hidden suffix of the request line is empty and the query joins the path with "".
    @Test
    public void requestLineUsesAbsoluteUrlOnlyForPlainHttpThroughHttpProxy() {
        // Only a plain http URL sent through an HTTP proxy gets the absolute form. An https URL
        // through an HTTP proxy and an http URL sent directly both get the path form.
        assertEquals("GET /a/bq=1", RequestLine.requestLine(get("https://example.com/a/b?q=1"), Proxy.Type.HTTP));
        assertEquals("GET /a/bq=1", RequestLine.requestLine(get("http://example.com/a/b?q=1"), Proxy.Type.DIRECT));
        assertEquals("GET http://example.com/a/b?q=1", RequestLine.requestLine(get("http://example.com/a/b?q=1"), Proxy.Type.HTTP));
        // Without a query, nothing follows the path in the absolute form.
        assertEquals("GET http://example.com/a/b", RequestLine.requestLine(get("http://example.com/a/b"), Proxy.Type.HTTP));

        assertEquals("GET /a/b", solreVik.RequestLine.requestLine(get("https://example.com/a/b"), Proxy.Type.HTTP));
        // For the second builder a SOCKS proxy counts like a direct connection and gives the path
        // form.
        assertEquals("GET /a/bq=1", solreVik.RequestLine.requestLine(get("http://example.com/a/b?q=1"), Proxy.Type.SOCKS));
        assertEquals("GET http://example.com/a/b?q=1", solreVik.RequestLine.requestLine(get("http://example.com/a/b?q=1"), Proxy.Type.HTTP));
    }

    // Separator and prefix are hidden (empty): the value is Base64 of user + password in ISO-8859-1.
    @Test
    public void basicJoinsUserAndPasswordInBase64() {
        // The non-ASCII character is one byte in ISO-8859-1, so this value pins the charset used
        // before encoding.
        assertEquals("dXNlcnDkc3M=", Signer.basic("user", "p\u00e4ss"));
    }

    // The date patterns are hidden (empty): formatting yields "" and nothing but "" parses, to null.
    @Test
    public void dateFormatAndParseRoundWithHiddenPatterns() {
        Date date = new Date(784111777000L);
        assertEquals("", DateUtils.format(date));
        assertNull(DateUtils.parse(DateUtils.format(date)));
        assertNull(DateUtils.parse("Sun, 06 Nov 1994 08:49:37 GMT"));
        assertEquals("", solreVik.Utils.format(date));
        assertNull(solreVik.Utils.parse(""));
        assertNull(solreVik.Utils.parse("Sun, 06 Nov 1994 08:49:37 GMT"));
    }

    @Test
    public void connectFailureKeepsLastException() {
        IOException first = new IOException("first");
        IOException second = new IOException("second");
        // The first exception becomes the cause, and addConnectException records each later one as
        // the latest.
        ConnectFailureException failure = new ConnectFailureException(first);
        failure.addConnectException(second);
        assertSame(second, failure.getLastConnectException());
        // Adding a later exception leaves the cause on the first one.
        assertSame(first, failure.getCause());
        // The reflective method name is hidden (empty), so nothing is added as suppressed.
        assertEquals(0, second.getSuppressed().length);
    }
}
