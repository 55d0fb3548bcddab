/*
 * Stand-in for the host app's sign-in (com.zalnera.module.login): the answer to a refresh of the
 * signed-in user's profile from the host's account service.
 */
package com.zalnera.module.login.inter;

public interface SyncRemoteCallback {
    void syncSuccess();

    void syncFail(Throwable error);
}
