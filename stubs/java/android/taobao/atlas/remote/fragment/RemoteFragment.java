/*
 * Stand-in for the Atlas container's remote API (android.taobao.atlas.remote, not served): a fragment of another
 * bundle. None is ever found here (RemoteFactory), so it is never shown.
 */
package android.taobao.atlas.remote.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.atlas.remote.IRemoteContext;
import android.taobao.atlas.remote.IRemoteTransactor;

public class RemoteFragment extends Fragment implements IRemoteContext, IRemoteTransactor {

    @Override
    public Bundle call(String commandName, Bundle args, IResponse callback) {
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args) {
        return null;
    }
}
