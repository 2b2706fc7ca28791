/*
 * Provides the test Spring Boot application and a controller whose endpoints give
 * SysLogsAspectTest its cases: a described success, a described checked exception, an undescribed
 * unchecked exception and an undescribed plain result.
 */
package com.tallera;

import io.swagger.annotations.ApiOperation;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The host's part for the tests: scanning from com.tallera finds the aspect and the mapper.
 */
@SpringBootApplication
public class TestApplication {
	@RestController
	public static class TestController {
		@ApiOperation("加法")
		@GetMapping("/add")
		public int add(int a, int b) {
			return a + b;
		}

		@ApiOperation("失败")
		@PostMapping("/fail")
		public String fail() throws Exception {
			// A checked exception, which the aspect test expects back wrapped in a
			// RuntimeException.
			throw new Exception("坏了");
		}

		@GetMapping("/unchecked")
		public String unchecked() {
			throw new IllegalStateException("不对");
		}

		/**
		 * Has no ApiOperation, so its logged description holds only the method name.
		 */
		@GetMapping("/plain")
		public String plain() {
			return "plain";
		}
	}
}
