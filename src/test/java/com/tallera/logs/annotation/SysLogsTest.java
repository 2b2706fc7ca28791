/*
 * Checks that SysLogs stays readable at runtime, giving its value through reflection.
 */
package com.tallera.logs.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SysLogsTest {
	@SysLogs("查询")
	void annotated() {
	}

	@Test
	void isReadAtRuntime() throws Exception {
		assertEquals("查询", SysLogsTest.class.getDeclaredMethod("annotated").getAnnotation(SysLogs.class).value());
	}
}
