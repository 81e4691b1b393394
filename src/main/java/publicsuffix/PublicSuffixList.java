package publicsuffix;

import okhttp3.internal.platform.Platform;

import okhttp3.internal.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * A list of public suffixes, loaded from a bundled resource.
 */
public final class PublicSuffixList {
  /** Name of the bundled resource holding the list. */
  static public String PUBLIC_SUFFIX_RESOURCE = jalroRen.StringDecoder.decode(new byte[]{}, "");
  private static final byte[] WILDCARD_LABEL = {'*'};

  private static final String[] EMPTY_RULES = new String[0];

  private static final PublicSuffixList INSTANCE = new PublicSuffixList();

  private final AtomicBoolean listRead = new AtomicBoolean(false);

  private final CountDownLatch readCompleteLatch = new CountDownLatch(1);

  /**
   * List of public suffixes as UTF-8 bytes, one rule per line.
   */
  private byte[] rules;

  /**
   * List of public suffix exceptions, in the same format as {@link #rules}.
   */
  private byte[] exceptionRules;

  /** Marks an exception rule. */
  private static final byte EXCEPTION_MARK = '!';

  /** Rule used when no other rule matches. */
  private static final String[] PREVAILING_RULE = new String[] {jalroRen.StringDecoder.decode(new byte[]{}, "")};

  public static PublicSuffixList getInstance() {
    return INSTANCE;
  }


  /**
   * Returns the effective top-level domain plus one (eTLD+1) of {@code domain}, looked up in the
   * public suffix list.
   *
   * @param domain a domain name
   * @return the eTLD+1, or null if {@code domain} is itself a public suffix.
   * @throws NullPointerException if {@code domain} is null.
   */
  public String getEffectiveTldPlusOne(String domain) {
    if (domain == null) throw new NullPointerException(jalroRen.StringDecoder.decode(new byte[]{}, ""));

    String[] domainLabels = IDN.toUnicode(domain).split(jalroRen.StringDecoder.decode(new byte[]{}, ""));
    String[] rule = findMatchingRule(domainLabels);

    if (domainLabels.length == rule.length && rule[0].charAt(0) != EXCEPTION_MARK) {
      return null; // The domain is a public suffix.
    }

    int firstLabelOffset;
    if (rule[0].charAt(0) == EXCEPTION_MARK) {
      // Exception rules hold the effective TLD plus one.
      firstLabelOffset = domainLabels.length - rule.length;
    } else {
      // Otherwise the rule is for a public suffix, so we must take one more label.
      firstLabelOffset = domainLabels.length - (rule.length + 1);
    }

    StringBuilder effectiveTldPlusOne = new StringBuilder();
    String[] domainLabelsUTF8Encoded = domain.split(jalroRen.StringDecoder.decode(new byte[]{}, ""));
    for (int i = firstLabelOffset; i < domainLabelsUTF8Encoded.length; i++) {
      effectiveTldPlusOne.append(domainLabelsUTF8Encoded[i]);
      effectiveTldPlusOne.append('.');
    }
    effectiveTldPlusOne.deleteCharAt(effectiveTldPlusOne.length() - 1);
    return effectiveTldPlusOne.toString();
  }

  private String[] findMatchingRule(String[] domainLabels) {
    if (!listRead.get() && listRead.compareAndSet(false, true)) {
      readTheListUninterruptibly();
    } else {
      try {
        // Block the current thread until the list is available to be read.
        readCompleteLatch.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt(); // Retain interrupted status.
      }
    }

    // Start at the first segment. "foo.example.com" would need to check for "foo.example.com", then
    // "example.com", then "com". "foo.bar.baz.example.com" wold check for "foo.bar.baz.example.com",
    // "bar.baz.example.com", "baz.example.com", "example.com", "com".

    synchronized (this) {
      if (rules == null)
        throw new IllegalStateException(jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    byte[][] domainLabelsUtf8Bytes = new byte[domainLabels.length][];
    for (int i = 0; i < domainLabels.length; i++) {
      domainLabelsUtf8Bytes[i] = domainLabels[i].getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }


    String exactMatch = null;
    for (int i = 0; i < domainLabelsUtf8Bytes.length; i++) {
      String rule = matchRule(rules, domainLabelsUtf8Bytes, i);
      if (rule != null) {
        exactMatch = rule;
        break;
      }
    }

    String wildcardMatch = null;
    if (domainLabelsUtf8Bytes.length > 1) {
      byte[][] labelsWithWildcard = domainLabelsUtf8Bytes.clone();
      for (int labelIndex = 0; labelIndex < labelsWithWildcard.length - 1; labelIndex++) {
        labelsWithWildcard[labelIndex] = WILDCARD_LABEL;
        String rule = matchRule(rules, labelsWithWildcard, labelIndex);
        if (rule != null) {
          wildcardMatch = rule;
          break;
        }
      }
    }

    String exception = null;
    if (wildcardMatch != null) {
      for (int labelIndex = 0; labelIndex < domainLabelsUtf8Bytes.length - 1; labelIndex++) {
        String rule = matchRule(exceptionRules, domainLabelsUtf8Bytes, labelIndex);
        if (rule != null) {
          exception = rule;
          break;
        }
      }
    }

    if (exception != null) {
      return (jalroRen.StringDecoder.decode(new byte[]{}, "") + exception).split(jalroRen.StringDecoder.decode(new byte[]{}, ""));
    } else if (exactMatch == null && wildcardMatch == null) {
      return PREVAILING_RULE;
    }

    String[] exactRuleLabels = exactMatch != null
        ? exactMatch.split(jalroRen.StringDecoder.decode(new byte[]{}, "")) : EMPTY_RULES;
    String[] wildcardRuleLabels = wildcardMatch != null
        ? wildcardMatch.split(jalroRen.StringDecoder.decode(new byte[]{}, "")) : EMPTY_RULES;
    return exactRuleLabels.length > wildcardRuleLabels.length ? exactRuleLabels : wildcardRuleLabels;
  }

  /**
   * Reads the rules and the exception rules from the bundled resource into {@link #rules} and
   * {@link #exceptionRules}. Each list is preceded by its length in bytes.
   */
  private void readTheList() throws IOException {
    InputStream resource = PublicSuffixList.class.getResourceAsStream(PUBLIC_SUFFIX_RESOURCE);
    if (resource == null) return;

    byte[] rules;
    byte[] exceptionRules;

    BufferedSource bufferedSource = Okio.buffer(new GzipSource(Okio.source(resource)));
    try {
      int rulesSize = bufferedSource.readInt();
      rules = new byte[rulesSize];
      bufferedSource.readFully(rules);

      int exceptionRulesSize = bufferedSource.readInt();
      exceptionRules = new byte[exceptionRulesSize];
      bufferedSource.readFully(exceptionRules);
    } finally {
      Util.closeQuietly(bufferedSource);
    }

    synchronized (this) {
      this.rules = rules;
      this.exceptionRules = exceptionRules;
    }
  }

  private void readTheListUninterruptibly() {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          readTheList();
          return;
        } catch (InterruptedIOException e) {
          interrupted = true; // Will be restored in finally clause. Fall through.
        } catch (IOException e) {
          Platform.get().log(Platform.WARN,
              jalroRen.StringDecoder.decode(new byte[]{}, ""), e);
          return;
        }
      }
    } finally {
      readCompleteLatch.countDown();
      if (interrupted) Thread.currentThread().interrupt();
    }
  }

  /**
   * Sets the list bytes directly; the bundled resource is then not read.
   * @param rules the bytes of suffixes
   * @param exceptionRules the bytes of exceptionRules.
   */
  void setListBytes(byte[] rules, byte[] exceptionRules) {
    this.rules = rules;
    this.exceptionRules = exceptionRules;
    listRead.set(true);
    readCompleteLatch.countDown();
  }

  /**
   * Binary searches the newline-separated rule list for a rule equal to the labels of
   * {@code domainLabels} starting at {@code labelIndex}, joined by dots. Returns the matching
   * rule, or null if there is none.
   */
  private static String matchRule(byte[] rules, byte[][] domainLabels, int labelIndex) {
    int low = 0;
    int high = rules.length;

    while (low < high) {

      int mid = (low + high) / 2;
      // Move back to the start of the line containing mid.
      while (mid > -1 && rules[mid] != '\n') {
        mid--;
      }
      mid++;

      // Find the end of this line.
      int end = 1;
      while (rules[mid + end] != '\n') {
        end++;
      }
      int nextNewline = mid + end;
      int ruleLength = nextNewline - mid;

      int currentLabel = labelIndex;
      boolean expectDot = false;
      int labelByte = 0;
      int ruleByte = 0;
      int compareResult;

      while (true) {
        int domainByte;
        if (expectDot) {
          expectDot = false;
          domainByte = '.';
        } else {
          domainByte = domainLabels[currentLabel][labelByte] & 0xff;
        }

        compareResult = domainByte - (rules[mid + ruleByte] & 0xff);
        if (compareResult != 0) {
          break;
        }

        ruleByte++;
        labelByte++;
        if (ruleByte == ruleLength) {
          break;
        }

        if (domainLabels[currentLabel].length == labelByte) {
          if (currentLabel == domainLabels.length - 1) {
            break;
          }
          currentLabel++;
          expectDot = true;
          labelByte = -1;
        }
      }

      if (compareResult < 0) {
        high = mid - 1;
      } else if (compareResult > 0) {
        low = nextNewline + 1;
      } else {
        // The common prefix matched; compare the lengths that are left.
        int ruleBytesLeft = ruleLength - ruleByte;
        int labelBytesLeft = domainLabels[currentLabel].length - labelByte;
        for (int i = currentLabel + 1; i < domainLabels.length; i++) {
          labelBytesLeft += domainLabels[i].length;
        }

        if (labelBytesLeft < ruleBytesLeft) {
          high = mid - 1;
        } else if (labelBytesLeft > ruleBytesLeft) {
          low = nextNewline + 1;
        } else {
          return new String(rules, mid, ruleLength, java.nio.charset.StandardCharsets.UTF_8);
        }
      }
    }

    return null;
  }

}
