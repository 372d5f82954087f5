/* Stand-in for OkGo's cache modes (library not served): only DEFAULT is used here, which follows
 * HTTP's own caching; the shared client has no cache, so every request goes to the server. */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT
}
