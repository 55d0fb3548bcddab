/*
 * Stand-in for the host app's sign-in (com.zalnera.module.login): told when a user signs in or out.
 */
package com.zalnera.module.login.Invocation;

public interface IUserAccessSubscriber {
    void onLoginSuccess();

    void onLogout();
}
