/*
 * Declares a method-level annotation that is kept at runtime and carries an optional text value,
 * empty by default.
 */
package com.tallera.logs.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SysLogs {
	String value() default "";
}
