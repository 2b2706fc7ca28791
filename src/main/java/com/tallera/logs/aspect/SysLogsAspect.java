/*
 * Wraps each method annotated with Spring's GetMapping or PostMapping and writes one audit row per
 * call through LogMapper. Before the call it fills a map with the start time, a dump of argument
 * names and values, the method's ApiOperation description and the caller IP. It then runs the
 * target and adds the status and elapsed seconds to the map. It also adds the result or the
 * exception message, then inserts the map.
 */
package com.tallera.logs.aspect;

import com.tallera.logs.dao.LogMapper;
import com.tallera.utils.IpUtils;

import io.swagger.annotations.ApiOperation;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class SysLogsAspect {
	private static final Logger log = LoggerFactory.getLogger(SysLogsAspect.class);
	@Resource
	private LogMapper logMapper;
	
	/**
	 * Matches only methods that carry GetMapping or PostMapping directly; the empty body just
	 * names the pointcut for the advice below.
	 */
	@Pointcut("@annotation(org.springframework.web.bind.annotation.GetMapping)"
			+ "||@annotation(org.springframework.web.bind.annotation.PostMapping)")
	public void serviceAspect() {
	}

	@Around("serviceAspect()")
	public Object aroundMethod(ProceedingJoinPoint joinPoint) {
		Map<String, String> logparam = new HashMap<>();
		Object result = null;
		/**
		 * 初始化时间 
		 */
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		String start = df.format(Calendar.getInstance().getTime());
		logparam.put("starttime", start);
		// Start millis come from the first Calendar, so the elapsed time also covers the argument,
		// description and IP steps done before proceed.
		long startL = calendar.getTime().getTime();
		long endL = 0;
        try {  
        	/**
        	 * 获取所有参数
        	 */
			String parpam = "(";
			//获取参数名  
			String[] argNames = ((MethodSignature) joinPoint.getSignature()).getParameterNames();    
			//获取参数值  
			Object[] argValues = joinPoint.getArgs();
			
			// Builds "(name = value;...)" with no separator after the last pair: args id=5 and
			// name="a" give "(id = 5;name = a)", and no args give "()".
			for (int i = 0; i < argNames.length; i++) {  
				if(i==argNames.length-1) {
					parpam +=argNames[i] + " = " + argValues[i];
				}else {
					parpam +=argNames[i] + " = " + argValues[i]+";";
				}
			}
			parpam +=")";
			logparam.put("parpam", parpam);
			
			/**
			 * 得到方法描述
			 */
			String methodName = joinPoint.getSignature().getName();
			String description = getMethodDescription(joinPoint);
			logparam.put("methoddescription", description+"("+methodName+")");
			
			/**
			 * 得到IP
			 */
			HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
			String userIp = IpUtils.getIpAddress(request);
			logparam.put("userip", userIp);
			
			/**
			 * 执行方法
			 */
			result = joinPoint.proceed();
			
			endL = Calendar.getInstance().getTime().getTime();
			logparam.put("status", "成功");
			// Elapsed is millis divided by 1000 to two decimals: 1234 ms gives "耗时1.23.s".
			logparam.put("time", "耗时"+String.format("%.2f", (double)(endL-startL)/1000)+".s");
		} catch(Throwable e){
			// Any throwable lands here, including one from the steps before proceed, in which case
			// the target was never invoked.
			endL = Calendar.getInstance().getTime().getTime();
			logparam.put("status", "异常");
			logparam.put("time", "耗时"+String.format("%.2f", (double)(endL-startL)/1000)+".s");
			logparam.put("message", e.getMessage());
			// This insert has no try around it, so if it throws, its exception leaves the method
			// in place of the caught one.
			logMapper.insertLog(logparam);
            // Unchecked exceptions and errors reach callers as they are; checked ones come wrapped.
            if (e instanceof RuntimeException) {
            	throw (RuntimeException) e;
            }
            if (e instanceof Error) {
            	throw (Error) e;
            }
            throw new RuntimeException(e);
        }
		// A void or null result is stored as the text "null".
		logparam.put("message", String.valueOf(result));
		try {
			logMapper.insertLog(logparam);
		} catch (RuntimeException e) {
			// A call that succeeded still returns its result when its row can't be written.
			log.error("outlog row not written: {}", logparam, e);
		}
		return result;
	}
			
	 /**
	  * Loads the target class again by name and takes the first public method whose name and
	  * parameter count match the call, so among overloads of equal arity the pick follows
	  * getMethods order; returns its ApiOperation value, or "" if nothing matches or the
	  * annotation is absent.
	  */
	 public static String getMethodDescription(JoinPoint joinPoint) throws Exception {  
	        String targetName = joinPoint.getTarget().getClass().getName();  
	        String methodName = joinPoint.getSignature().getName();  
	        Object[] arguments = joinPoint.getArgs();  
	        @SuppressWarnings("rawtypes")  
	        Class targetClass = Class.forName(targetName);  
	        Method[] methods = targetClass.getMethods();  
	        String description = "";  
	        for (Method method : methods) {  
	            if (method.getName().equals(methodName)) {  
	                @SuppressWarnings("rawtypes")  
	                Class[] clazzs = method.getParameterTypes();  
	                if (clazzs.length == arguments.length) {  
	                	ApiOperation apiOperation = method.getAnnotation(ApiOperation.class);
	                	if (apiOperation != null) {
	                		description = apiOperation.value();
	                	}
	                    break;  
	                }  
	            }  
	        }  
	        return description;  
	    }  
}
