/*
 * Drives the test controller through MockMvc and reads back the outlog row written for each
 * request. Each test checks its columns: the address, time, description, parameters, status and
 * result for a success. It also checks the error handling for a checked failure and an unchecked
 * failure, and the description of a method without ApiOperation.
 */
package com.tallera.logs.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class SysLogsAspectTest {
	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void emptyOutlog() {
		// Clearing the table first lets onlyRow expect exactly one row, because queryForMap throws
		// when it finds none or several.
		jdbc.update("delete from outlog");
	}

	private Map<String, Object> onlyRow() {
		return jdbc.queryForMap("select * from outlog");
	}

	@Test
	void writesOneRowAndReturnsTheResult() throws Exception {
		mvc.perform(get("/add").param("a", "2").param("b", "3").header("X-Forwarded-For", "127.0.0.9, 127.0.0.1"))
				.andExpect(content().string("5"));
		Map<String, Object> row = onlyRow();
		assertEquals("127.0.0.9", row.get("userip"));
		assertTrue(row.get("starttime").toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The description is the ApiOperation text followed by the method name in parentheses.
		assertEquals("加法(add)", row.get("methoddescription"));
		// Parameters are stored as "name = value" pairs joined by semicolons inside parentheses.
		assertEquals("(a = 2;b = 3)", row.get("parpam"));
		assertEquals("成功", row.get("status"));
		// The time is "耗时", then seconds with two decimals, then ".s".
		assertTrue(row.get("time").toString().matches("耗时\\d+\\.\\d\\d\\.s"));
		assertEquals("5", row.get("message"));
	}

	@Test
	void writesTheErrorAndRethrowsItWrapped() {
		// perform throws with the handler's exception as its cause. Here that cause must be a
		// plain RuntimeException that wraps the original checked exception.
		Exception thrown = assertThrows(Exception.class, () -> mvc.perform(post("/fail")));
		Throwable wrapped = thrown.getCause();
		assertEquals(RuntimeException.class, wrapped.getClass());
		assertEquals("坏了", wrapped.getCause().getMessage());
		Map<String, Object> row = onlyRow();
		assertEquals("异常", row.get("status"));
		assertEquals("坏了", row.get("message"));
	}

	@Test
	void rethrowsAnUncheckedErrorAsItIs() {
		Exception thrown = assertThrows(Exception.class, () -> mvc.perform(get("/unchecked")));
		// An unchecked exception reaches the caller as the direct cause, not wrapped again.
		assertEquals(IllegalStateException.class, thrown.getCause().getClass());
	}

	@Test
	void describesAMethodWithoutApiOperationByItsName() throws Exception {
		mvc.perform(get("/plain"));
		// Without ApiOperation, nothing comes before the parenthesised method name.
		assertEquals("(plain)", onlyRow().get("methoddescription"));
	}
}
