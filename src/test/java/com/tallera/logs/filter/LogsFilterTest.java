/*
 * Checks that LogsFilter accepts events from the "fail" and "SUCCESS" loggers and denies any other
 * name, including null.
 */
package com.tallera.logs.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.spi.FilterReply;

import org.junit.jupiter.api.Test;

class LogsFilterTest {
	private FilterReply decide(String loggerName) {
		// Only the logger name is set, so the reply depends on the name alone.
		LoggingEvent event = new LoggingEvent();
		event.setLoggerName(loggerName);
		return new LogsFilter().decide(event);
	}

	@Test
	void passesOnlyFailAndSuccessLoggers() {
		assertEquals(FilterReply.ACCEPT, decide("fail"));
		assertEquals(FilterReply.ACCEPT, decide("SUCCESS"));
		assertEquals(FilterReply.DENY, decide("com.tallera.other"));
		assertEquals(FilterReply.DENY, decide(null));
	}
}
