/*
 * Role part of the login answer; Gson fills the public fields from JSON keys of the same names.
 */
package com.galnerex.caidou.entity;

public class ReadboyRoleInfoEntity {
	public int id;
	public int userId;
	public int schoolId;
	public String schoolName;
	public int classId;
	public String className;
	public int gradeId;
}
