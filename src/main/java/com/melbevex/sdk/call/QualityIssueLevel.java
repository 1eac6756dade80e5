package com.melbevex.sdk.call;

/**
 * Severity of a {@link QualityIssue}, from none to critical.
 */
public enum QualityIssueLevel {
    NONE,
    MINOR,
    MAJOR,
    CRITICAL
}
