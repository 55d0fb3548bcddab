/*
 * Stand-in for the Atlas container's remote API (android.taobao.atlas.remote, not served): a part this bundle offers
 * to others.
 */
package android.taobao.atlas.remote;

public interface IRemote extends IRemoteTransactor {
}
