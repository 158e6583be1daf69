// Stand-in for the LoggingInterceptor library's Level (com.ihsanbal.logging), which no registry
// serves here: how much of each call is logged (BASIC: the request and response lines).
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
