package http;

import okhttp3.internal.Util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses and formats dates with {@link java.text.DateFormat} instances that use {@link Locale#US}.
 */
public final class DateUtils {
  /** Strict format, one instance per thread. */
  private static final ThreadLocal<DateFormat> THREAD_FORMAT = new ThreadLocal<DateFormat>() {
    @Override protected DateFormat initialValue() {
      DateFormat format = new SimpleDateFormat(jalroRen.StringDecoder.decode(new byte[]{}, ""), Locale.US);
      format.setLenient(false);
      format.setTimeZone(Util.UTC);
      return format;
    }
  };

  /** Patterns tried in order when the strict format does not match the whole value. */
  private static final String[] FALLBACK_PATTERNS = new String[] {
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
      jalroRen.StringDecoder.decode(new byte[]{}, ""),
  };

  private static final DateFormat[] FALLBACK_FORMATS = new DateFormat[FALLBACK_PATTERNS.length];

  public static final long MAX_DATE = 253402300799999L;

  /** Returns the date for {@code value}. Returns null if the value couldn't be parsed. */
  public static Date parse(String value) {
    if (value.length() == 0) return null;

    ParsePosition position = new ParsePosition(0);
    Date result = THREAD_FORMAT.get().parse(value, position);
    if (position.getIndex() == value.length()) {
      // This was a successful whole string parse.
      return result;
    }

    synchronized (FALLBACK_PATTERNS) {
      for (int i = 0, count = FALLBACK_PATTERNS.length; i < count; i++) {
        DateFormat format = FALLBACK_FORMATS[i];
        if (format == null) {
          format = new SimpleDateFormat(FALLBACK_PATTERNS[i], Locale.US);
          format.setTimeZone(Util.UTC);
          FALLBACK_FORMATS[i] = format;
        }

        position.setIndex(0);
        result = format.parse(value, position);
        if (position.getIndex() != 0) {
          // This was a successful prefix parse.
          return result;
        }
      }
    }

    return null;
  }

  public static String format(Date value) {
    return THREAD_FORMAT.get().format(value);
  }

  private DateUtils() {
  }
}
