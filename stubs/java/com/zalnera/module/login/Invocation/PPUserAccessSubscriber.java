/*
 * Stand-in for the host app's sign-in (com.zalnera.module.login): a subscriber that ignores what it
 * does not override.
 */
package com.zalnera.module.login.Invocation;

public class PPUserAccessSubscriber implements IUserAccessSubscriber {
    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLogout() {
    }
}
