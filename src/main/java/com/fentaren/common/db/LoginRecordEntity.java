package com.fentaren.common.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * Rows with a null USER_PHONE do not collide, because SQLite treats NULLs as distinct in a unique
 * index.
 */
@Entity(indices = {@Index(value = {"USER_PHONE"}, unique = true)}, tableName = "LOGIN_RECORD_ENTITY")
public class LoginRecordEntity {

    // Boxed Long so a new record can carry null and receive its value from SQLite on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "USER_NAME")
    private String userName;

    @ColumnInfo(name = "HEAD_PORTRAIT")
    private String headPortrait;


    @ColumnInfo(name = "USER_PHONE")
    private String userPhone;

    @ColumnInfo(name = "USER_ID")
    private String userId;

    /**
     * 登陆时间
     */
    @ColumnInfo(name = "LOGIN_TIME")
    private long loginTime;

    // Ignored by Room: tag and remark are never stored, so both are null on every entity the DAO
    // reads.
    @Ignore
    private String tag;//临时变量

    @Ignore
    private String remark;//临时变量

    // @Ignore keeps Room from using this constructor, so it reads rows through the empty
    // constructor and setters.
    @Ignore
    public LoginRecordEntity(Long id, String userName, String headPortrait, String userPhone, String userId, long loginTime) {
        this.id = id;
        this.userName = userName;
        this.headPortrait = headPortrait;
        this.userPhone = userPhone;
        this.userId = userId;
        this.loginTime = loginTime;
    }

    public LoginRecordEntity() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // loginTime is a primitive long and so maps to a NOT NULL column; an entity built with the
    // empty constructor holds 0 until set.
    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
