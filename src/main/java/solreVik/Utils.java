/*
 * Parses date strings in UTC, first with one strict pattern through a per-thread formatter and
 * then with a shared list of fallback patterns, and formats dates with that strict formatter. The
 * fallback formatters are built lazily and guarded by a lock on the pattern array.
 */
package solreVik;

import static jalroRen.StringDecoder.decode;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Utils {
  public static final long MAX_DATE = 253402300799999L;

  /**
   * ThreadLocal gives each thread its own SimpleDateFormat, which is not thread-safe; non-lenient
   * parsing rejects out-of-range fields.
   */
  private static final ThreadLocal<DateFormat> UTC_FORMAT = new ThreadLocal<DateFormat>() {
    @Override protected DateFormat initialValue() {
      DateFormat result = new SimpleDateFormat(decode(new byte[]{}, ""), Locale.US);
      result.setLenient(false);
      result.setTimeZone(okhttp3.internal.Util.UTC);
      return result;
    }
  };

  private static final String[] FALLBACK_PATTERNS = new String[] {
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, ""),
      decode(new byte[]{}, "")
  };

  /**
   * Filled lazily, one slot per pattern, only while holding the FALLBACK_PATTERNS lock.
   */
  private static final DateFormat[] FALLBACK_FORMATS = new DateFormat[FALLBACK_PATTERNS.length];

  public static Date parse(String value) {
    if (value.length() == 0) {
      return null;
    }
    ParsePosition position = new ParsePosition(0);
    Date result = UTC_FORMAT.get().parse(value, position);
    // The strict pattern counts only if it consumed the whole string; a partial match falls
    // through to the fallbacks.
    if (position.getIndex() == value.length()) {
      return result;
    }

    synchronized (FALLBACK_PATTERNS) {
      for (int i = 0, count = FALLBACK_PATTERNS.length; i < count; i++) {
        DateFormat fallbackFormat = FALLBACK_FORMATS[i];
        if (fallbackFormat == null) {
          fallbackFormat =
              new SimpleDateFormat(FALLBACK_PATTERNS[i], Locale.US);
          fallbackFormat.setTimeZone(okhttp3.internal.Util.UTC);
          FALLBACK_FORMATS[i] = fallbackFormat;
        }
        position.setIndex(0);
        result = fallbackFormat.parse(value, position);
        // Unlike the strict check, any progress past index 0 is accepted, even with trailing text
        // left over.
        if (position.getIndex() != 0) {
          return result;
        }
      }
    }
    return null;
  }

  public static String format(Date value) {
    return UTC_FORMAT.get().format(value);
  }

  private Utils() {
  }
}
