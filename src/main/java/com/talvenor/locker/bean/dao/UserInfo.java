package com.talvenor.locker.bean.dao;

/**
 * A user row. Nothing in the app fills one yet, so it holds only its key.
 */
public class UserInfo {

    private Long id;

    public UserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
