/*
 * Logback filter that accepts only events whose logger name equals "fail" or "success", ignoring
 * case, and denies every other event, including those with no logger name.
 */
package com.tallera.logs.filter;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

public class LogsFilter extends Filter<ILoggingEvent> {
	private String fail = "fail";
	private String success = "success";
	
    @Override
    public FilterReply decide(ILoggingEvent event) {
        if (event.getLoggerName() != null && (fail.equalsIgnoreCase(event.getLoggerName()) || 
        		success.equalsIgnoreCase(event.getLoggerName()))) {
            return FilterReply.ACCEPT;
        }
        return FilterReply.DENY;
    }
}
