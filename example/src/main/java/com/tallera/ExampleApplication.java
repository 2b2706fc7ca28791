/*
 * Starts a Spring Boot host with one REST controller: GET /multiply returns a product and logs it,
 * and POST /divide returns a quotient. Both endpoints carry ApiOperation descriptions.
 */
package com.tallera;

import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * A host app: scanning from com.tallera finds the library's aspect and mapper.
 */
@SpringBootApplication
public class ExampleApplication {
	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

	@RestController
	public static class MathController {
		/**
		 * The logger is named by a plain string, not by its class, so LogsFilter, which accepts
		 * names such as "fail" and "SUCCESS", can select these events.
		 */
		private static final Logger success = LoggerFactory.getLogger("success");

		@ApiOperation("乘法")
		@GetMapping("/multiply")
		public int multiply(int a, int b) {
			// The product is computed in int arithmetic, so a large result wraps around rather
			// than failing.
			success.info("{} * {} = {}", a, b, a * b);
			return a * b;
		}

		@ApiOperation("除法")
		@PostMapping("/divide")
		public int divide(int a, int b) {
			// Integer division truncates, so 7 / 2 gives 3, and b = 0 throws ArithmeticException.
			return a / b;
		}
	}
}
