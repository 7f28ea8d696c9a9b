// Stand-in for the ZBar barcode scanner (camera device and native decoder, not served): one decoded symbol, named by its native peer. Without the native decoder no symbol has a successor, so next() reports the end of the chain.
package com.zbar;

public class Symbol {
    private final long peer;

    Symbol(long peer) {
        this.peer = peer;
    }

    /** The peer of the following symbol, 0 at the end. */
    long next() {
        return 0;
    }
}
