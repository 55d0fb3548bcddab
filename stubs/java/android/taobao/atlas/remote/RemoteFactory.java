/*
 * Stand-in for the Atlas container's remote API (android.taobao.atlas.remote, not served): looks up another bundle's
 * part by intent. No other bundle is installed here, so none is ever found and the requester is told so.
 */
package android.taobao.atlas.remote;

import android.app.Activity;
import android.content.Intent;

public class RemoteFactory {

    /** The prepared remote comes as its IRemoteContext; the requester casts it to the class it asked for. */
    public interface OnRemoteStateListener<T extends IRemoteContext> {
        void onRemotePrepared(IRemoteContext remote);

        void onFailed(String errorInfo);
    }

    public static <T extends IRemoteContext> void requestRemote(Class<T> remoteClass, Activity activity,
            Intent intent, OnRemoteStateListener<T> listener) {
        listener.onFailed("no remote " + remoteClass.getSimpleName() + " for " + intent.getAction());
    }
}
