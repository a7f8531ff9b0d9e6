/*
 * Two-field holder pairing a stored user name with its password.
 */
package com.calmetia.univiewkeyboard.entity;

/**
 * 从本地数据库读出登录过的，并在“最近登录”中显示的账号关联的实体<br>
 */
public class LoggedUserBean {
	public String userName;
	public String pwd;

}
