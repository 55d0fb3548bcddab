/*
 * Stand-in for the Atlas container's remote API (android.taobao.atlas.remote, not served): something another bundle
 * can call by command name.
 */
package android.taobao.atlas.remote;

import android.os.Bundle;

public interface IRemoteTransactor {

    Bundle call(String commandName, Bundle args, IResponse callback);

    <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args);

    interface IResponse {
        void OnResponse(Bundle bundle);
    }
}
