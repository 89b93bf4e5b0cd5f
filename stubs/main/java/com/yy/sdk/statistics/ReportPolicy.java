package com.yy.sdk.statistics;

/** Stand-in for the statistics SDK's report policy (see PageTracker). */
public enum ReportPolicy {
    REPORT_ON_FUTURE_RESUME
}
