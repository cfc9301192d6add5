/*
 * Plain holder for a user name and password, filled from preferences by SharedPreUtil or by
 * callers before putUser. Both fields start null.
 */
package com.landeza.integrate.util;

/**
 * The account and password last typed on the simulated login screen.
 */
public class UserEntity {

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
