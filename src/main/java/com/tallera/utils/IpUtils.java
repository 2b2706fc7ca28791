package com.tallera.utils;

import javax.servlet.http.HttpServletRequest;

public class IpUtils {
	/**
	 * The client's address: the first entry of X-Forwarded-For when a proxy set it, else the remote address.
	 */
	public static String getIpAddress(HttpServletRequest request) {
		String forwarded = request.getHeader("X-Forwarded-For");
		if (forwarded != null && !forwarded.isEmpty()) {
			return forwarded.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
