/*
 * Stand-in for the Atlas container's remote API (android.taobao.atlas.remote, not served): a part of another bundle
 * handed to this one.
 */
package android.taobao.atlas.remote;

public interface IRemoteContext {
}
