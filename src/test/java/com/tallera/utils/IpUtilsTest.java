/*
 * Checks that getIpAddress returns the remote address when no forwarded header is present, and the
 * first forwarded entry once one is.
 */
package com.tallera.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class IpUtilsTest {
	@Test
	void takesFirstForwardedAddressElseRemoteAddress() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setRemoteAddr("127.0.0.2");
		assertEquals("127.0.0.2", IpUtils.getIpAddress(request));
		// The remote address stays set, so the second assertion shows the header's first entry
		// takes precedence over it.
		request.addHeader("X-Forwarded-For", "127.0.0.5, 127.0.0.6");
		assertEquals("127.0.0.5", IpUtils.getIpAddress(request));
	}
}
