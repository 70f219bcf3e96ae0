/*
 * Holds one sign-up request's names, e-mail and password, all fixed at construction, plus a
 * loading flag and an error message that change while the request runs.
 */
package com.dalvilio.tagmanager;

/**
 * A request for a new account on the tag server. registerAccount sets the error the server gave when
 * it refuses the account.
 */
final class AccountInfo {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String password;
    private boolean loading;
    private String error;

    AccountInfo(final String firstName, final String lastName, final String email, final String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }

    String getFirstName() {
        return this.firstName;
    }

    String getLastName() {
        return this.lastName;
    }

    String getEmail() {
        return this.email;
    }

    String getPassword() {
        return this.password;
    }

    // True while the request is with the server.
    void setLoading(final boolean loading) {
        this.loading = loading;
    }

    void setError(final String error) {
        this.error = error;
    }

    /**
     * Any error string counts as an error, even an empty one; only null means there is none.
     */
    boolean hasError() {
        return this.error != null;
    }
}
