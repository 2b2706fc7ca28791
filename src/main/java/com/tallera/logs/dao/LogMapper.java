/*
 * MyBatis mapper that inserts one outlog row inside a begin…end block, binding each column from
 * the map entry with the same key name.
 */
package com.tallera.logs.dao;

import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LogMapper {
	@Insert("begin "+
			"insert into outlog(userip,starttime,methoddescription,parpam,status,time,message) "+
			"values(#{userip},#{starttime},#{methoddescription},#{parpam},#{status},#{time},#{message}); "+
			"end;")
	public int insertLog(Map<String, String> logparam);
}
