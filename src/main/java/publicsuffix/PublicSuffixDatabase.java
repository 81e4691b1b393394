package publicsuffix;

import okhttp3.internal.Util;

import okio.Okio;
import okio.GzipSource;
import okio.BufferedSource;

import okhttp3.internal.platform.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A database of public suffixes, read from a bundled resource.
 */
public final class PublicSuffixDatabase {
    /**
     * Marks an exception rule.
     */
    private static final byte EXCEPTION_MARKER = '!';
    public static String PUBLIC_SUFFIX_RESOURCE = jalroRen.StringDecoder.decode(new byte[]{}, "");
    /**
     * Label that stands for any label in a wildcard rule.
     */
    private static final byte[] WILDCARD_LABEL = {'*'};
    private static final String[] EMPTY_RULE = new String[0];
    /**
     * Rule used when no other rule matches.
     */
    private static final String[] PREVAILING_RULE = new String[]{jalroRen.StringDecoder.decode(new byte[]{}, "")};

    private static final PublicSuffixDatabase instance = new PublicSuffixDatabase();

    /**
     * True after we've attempted to read the list for the first time.
     */
    private final AtomicBoolean readStarted = new AtomicBoolean(false);

    /**
     * Released after the lists have been read.
     */
    private final CountDownLatch listsLoadedLatch = new CountDownLatch(1);

    private byte[] publicSuffixes;
    private byte[] exceptionRules;

    public static PublicSuffixDatabase getInstance() {
        return instance;
    }

    /**
     * Returns the effective top-level domain plus one (eTLD+1) by referencing the public
     * suffix list. Returns null if the domain is itself a public suffix.
     */
    public String getEffectiveTldPlusOne(String domain) {
        if (domain == null) throw new NullPointerException(jalroRen.StringDecoder.decode(new byte[]{}, ""));

        // We use UTF-8 in the list so we need to convert to Unicode.
        String unicodeDomain = IDN.toUnicode(domain);
        String[] domainLabels = unicodeDomain.split(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        String[] rule = findMatchingRule(domainLabels);
        if (domainLabels.length == rule.length && rule[0].charAt(0) != EXCEPTION_MARKER) {
            // The domain is a public suffix.
            return null;
        }

        int firstLabelOffset;
        if (rule[0].charAt(0) == EXCEPTION_MARKER) {
            // Exception rules hold the effective TLD plus one.
            firstLabelOffset = domainLabels.length - rule.length;
        } else {
            // Otherwise the rule is for a public suffix, so we must take one more label.
            firstLabelOffset = domainLabels.length - (rule.length + 1);
        }

        StringBuilder effectiveTldPlusOne = new StringBuilder();
        String[] splitDomain = domain.split(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        for (int i = firstLabelOffset; i < splitDomain.length; i++) {
            effectiveTldPlusOne.append(splitDomain[i]).append('.');
        }
        effectiveTldPlusOne.deleteCharAt(effectiveTldPlusOne.length() - 1);
        return effectiveTldPlusOne.toString();
    }

    /**
     * Returns the labels of the rule matching the given domain labels, reading the lists on
     * first use.
     */
    private String[] findMatchingRule(String[] domainLabels) {
        // Start a read if one hasn't already been attempted.
        if (!readStarted.get() && readStarted.compareAndSet(false, true)) {
            readListsSafely();
        } else {
            // Block until the lists are available.
            try {
                listsLoadedLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // Retain interrupted status.
            }
        }

        synchronized (this) {
            if (publicSuffixes == null) {
                throw new IllegalStateException(jalroRen.StringDecoder.decode(new byte[]{}, ""));
            }
        }

        byte[][] domainLabelsUtf8Bytes = new byte[domainLabels.length][];
        for (int i = 0; i < domainLabels.length; i++) {
            domainLabelsUtf8Bytes[i] = domainLabels[i].getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        // Break apart the domain into UTF-8 labels, i.e. foo.bar.com turns into [foo, bar, com].
        // Iterate through the label list, and try to find a match in the public suffix database.
        String exactMatch = null;
        for (int i = 0; i < domainLabelsUtf8Bytes.length; i++) {
            String exactRuleMatch = binarySearch(publicSuffixes, domainLabelsUtf8Bytes, i);
            if (exactRuleMatch != null) {
                exactMatch = exactRuleMatch;
                break;
            }
        }

        // Search through every possible wildcard iteration until a match is found.
        String wildcardMatch = null;
        if (domainLabelsUtf8Bytes.length > 1) {
            // Don't replace the last label with the wildcard directly since that will be checked in
            // the labels based search above
            byte[][] labelsWithWildcard = domainLabelsUtf8Bytes.clone();
            for (int labelIndex = 0; labelIndex < labelsWithWildcard.length - 1; labelIndex++) {
                labelsWithWildcard[labelIndex] = WILDCARD_LABEL;

                // Search for the current label as a wildcard, iterating to find an exact match
                // before continuing.
                String ruleMatch = binarySearch(publicSuffixes, labelsWithWildcard, labelIndex);
                if (ruleMatch != null) {
                    wildcardMatch = ruleMatch;
                    break;
                }
            }
        }

        String exception = null;
        if (wildcardMatch != null) {
            // Found a match
            for (int i = 0; i < domainLabelsUtf8Bytes.length - 1; i++) {
                String exceptionRuleMatch = binarySearch(exceptionRules, domainLabelsUtf8Bytes, i);
                if (exceptionRuleMatch != null) {
                    exception = exceptionRuleMatch;
                    break;
                }
            }
        }

        String[] rule;
        if (exception != null) {
            // Exception rule was found.
            rule = (jalroRen.StringDecoder.decode(new byte[]{}, "") + exception).split(jalroRen.StringDecoder.decode(new byte[]{}, ""));
        } else if (exactMatch == null && wildcardMatch == null) {
            // No rule found.
            rule = PREVAILING_RULE;
        } else {
            // The matching rule with the most labels is used.
            String[] exactRuleLabels = exactMatch != null
                    ? exactMatch.split(jalroRen.StringDecoder.decode(new byte[]{}, ""))
                    : EMPTY_RULE;
            String[] wildcardRuleLabels = wildcardMatch != null
                    ? wildcardMatch.split(jalroRen.StringDecoder.decode(new byte[]{}, ""))
                    : EMPTY_RULE;
            rule = exactRuleLabels.length > wildcardRuleLabels.length
                    ? exactRuleLabels
                    : wildcardRuleLabels;
        }

        return rule;
    }

    /**
     * Searches sorted, newline-separated rules for one matching the given labels joined by '.'.
     *
     * @param rules           rules, each terminated by '\n', in sorted order
     * @param labelsToMatch   labels of the domain as UTF-8 bytes
     * @param labelIndexStart index of the first label to match
     * @return the matched rule, otherwise null for no match
     */
    private static String binarySearch(byte[] rules, byte[][] labelsToMatch, int labelIndexStart) {
        int lo = 0;
        int hi = rules.length;
        int labelIndex;
        int charIndex;
        int rulePos;

        // Do a strict binary search, i.e. lo is inclusive, hi is exclusive, lo will never become
        // hi, to find byte array entry
        for (; lo < hi; ) {
            rulePos = (lo + hi) / 2;
            // Move back to the start of the rule containing the midpoint.
            while (rulePos > -1 && rules[rulePos] != '\n') {
                rulePos--;
            }
            rulePos += 1;
            int end = 1;
            while (true) {
                if (rules[rulePos + end] != '\n') {
                    end++;
                } else {
                    break;
                }
            }
            int ruleLen = end;

            // Compare the labels, joined by '.', with the rule byte by byte.
            labelIndex = labelIndexStart;
            charIndex = 0;
            int ruleCharIndex = 0;

            boolean isDot = false;

            //continue until we hit rule-end or there's a mismatch
            int compareResult;
            for (; ; ) {
                int charCompareVal;

                // Between two labels, compare a '.' first.
                if (isDot) {
                    isDot = false;
                    charCompareVal = '.';
                } else {
                    charCompareVal = labelsToMatch[labelIndex][charIndex] & 0xff;
                }

                int ruleByte = rules[rulePos + ruleCharIndex] & 0xff;
                compareResult = charCompareVal - ruleByte;

                //if there's a mismatch
                if (compareResult != 0)
                    break;

                ruleCharIndex++;
                charIndex++;

                if (ruleCharIndex == ruleLen) break;
                if (labelsToMatch[labelIndex].length != charIndex) continue;

                if (labelIndex == labelsToMatch.length - 1) break;

                labelIndex++;
                charIndex = -1;
                isDot = true;
            }

            if (compareResult < 0) {
                // The labels sort before the rule: search the lower half.
                hi = rulePos - 1;
            } else if (compareResult > 0) {
                // The labels sort after the rule: search the upper half.
                lo = rulePos + ruleLen + 1;
            } else {
                // The compared bytes match; compare the remaining lengths.
                int matchRemaining = ruleLen - ruleCharIndex;
                int targetRemaining = labelsToMatch[labelIndex].length - charIndex;

                while ((++labelIndex) < labelsToMatch.length)
                    targetRemaining += labelsToMatch[labelIndex].length;

                if (targetRemaining >= matchRemaining) {
                    if (targetRemaining <= matchRemaining) {
                        // exact match
                        return new String(rules, rulePos, ruleLen, java.nio.charset.StandardCharsets.UTF_8);
                    }
                    // advance the lower bounds, as the target > rule
                    lo = rulePos + ruleLen + 1;
                } else {
                    // adjust the upper bounds, as the target < rule
                    hi = rulePos - 1;
                }
            }
        }

        return null;
    }

    /**
     * Reads the lists, retrying when interrupted and restoring the interrupted status afterwards.
     * Other I/O failures are logged.
     */
    private void readListsSafely() {
        boolean wasInterrupted = false;
        try {
            while (true) {
                try {
                    readLists();
                    break;
                } catch (InterruptedIOException e) {
                    wasInterrupted = true;
                    // Fall through and retry.
                } catch (IOException e) {
                    Platform.get().log(Platform.WARN, jalroRen.StringDecoder.decode(new byte[]{}, ""), e);
                    break;
                }
            }
        } finally {
            listsLoadedLatch.countDown();
            if (wasInterrupted) {
                Thread.currentThread().interrupt(); // Retain interrupted status.
            }
        }
    }

    private void readLists() throws IOException {
        // We read each list into its own byte[].
        InputStream resource = PublicSuffixDatabase.class.getResourceAsStream(PUBLIC_SUFFIX_RESOURCE);
        if (resource == null) {
            // Without the resource the lists stay unread.
            return;
        }
        BufferedSource bufferedSource = Okio.buffer(new GzipSource(Okio.source(resource)));

        byte[] publicSuffixesBytes;
        byte[] exceptionRulesBytes;
        try {
            publicSuffixesBytes = new byte[bufferedSource.readInt()];
            bufferedSource.readFully(publicSuffixesBytes);

            exceptionRulesBytes = new byte[bufferedSource.readInt()];
            bufferedSource.readFully(exceptionRulesBytes);
        } finally {
            Util.closeQuietly(bufferedSource);
        }

        synchronized (this) {
            publicSuffixes = publicSuffixesBytes;
            exceptionRules = exceptionRulesBytes;
        }
    }

    void setListBytes(byte[] publicSuffixes, byte[] exceptionRules) {
        this.publicSuffixes = publicSuffixes;
        this.exceptionRules = exceptionRules;

        readStarted.set(true);
        listsLoadedLatch.countDown();
    }

}
