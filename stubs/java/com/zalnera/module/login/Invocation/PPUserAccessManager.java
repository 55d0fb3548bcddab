/*
 * Stand-in for the host app's sign-in (com.zalnera.module.login): the host signs users in; here
 * CommunityHost or a test's own call does, and this keeps who is signed in.
 */
package com.zalnera.module.login.Invocation;

import com.zalnera.module.login.inter.SyncRemoteCallback;

public class PPUserAccessManager {
    private static final Account SIGNED_OUT = new Account("", "", "", "");
    private static Account user = SIGNED_OUT;

    /** The signed-in account: name, nickname, avatar address and the token the API checks. */
    public static class Account {
        private final String name;
        private final String nickname;
        private final String avatar;
        private final String token;

        public Account(String name, String nickname, String avatar, String token) {
            this.name = name;
            this.nickname = nickname;
            this.avatar = avatar;
            this.token = token;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getToken() {
            return token;
        }
    }

    public static void login(Account account) {
        user = account;
        PPUserAccessObserver.notifyLogin(true);
    }

    public static void logout() {
        user = SIGNED_OUT;
        PPUserAccessObserver.notifyLogin(false);
    }

    /** The account held here is the host's whole profile: a signed-in user's is already current. */
    public static void syncRemoteUserAvatar(SyncRemoteCallback callback) {
        if (isLogin()) {
            callback.syncSuccess();
        } else {
            callback.syncFail(new IllegalStateException("no user is signed in"));
        }
    }

    public static boolean isLogin() {
        return user != SIGNED_OUT;
    }

    /** The signed-in account; when no one is signed in, an account whose fields are empty. */
    public static Account getUser() {
        return user;
    }
}
