/*
 * Gson fills these private fields from the login answer's data; the login step then reads the
 * token and the user id.
 */
package com.dordalia.snow.health.presenter.activity.detection.BorsamBean;

/**
 * Data of the ECG cloud's login answer: {"token":"...","user":{"id":1}}.
 */
public class LoginResult {
    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private long id;

        public long getId() {
            return id;
        }
    }
}
