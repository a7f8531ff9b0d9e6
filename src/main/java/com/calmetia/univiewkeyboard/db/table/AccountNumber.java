/*
 * A LitePal table row holding a stored login. It is kept unique by userName, which defaults to
 * "unknown", and has non-null creation and update timestamps.
 */
package com.calmetia.univiewkeyboard.db.table;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 本地帐号记录
 */
public class AccountNumber extends LitePalSupport implements Serializable {

    @Column(defaultValue = "unknown",unique = true)
    public String userName;
    public String userPwd;
    public int userType;

    @Column(nullable = false)
    public long updateDate;

    @Column(nullable = false)
    public long createDate;
}
