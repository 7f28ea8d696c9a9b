/*
 * Wraps a native symbol collection identified by peer. Size and iteration run natively against
 * that handle. Loading the zbar library and init run once, when the class loads.
 */
package com.zbar;

import java.util.AbstractCollection;
import java.util.Iterator;

public class SymbolSet
    extends AbstractCollection<Symbol>
{
    SymbolSet (long peer)
    {
        this.peer = peer;
    }

    @Override protected void finalize ()
    {
        destroy();
    }

    public synchronized void destroy ()
    {
        // Zeroing the handle makes repeated destroy calls, including the one from finalize, do
        // nothing.
        if(peer != 0) {
            destroy(peer);
            peer = 0;
        }
    }

    private static native void init();
    static {
        System.loadLibrary("zbar");
        init();
    }
    private native void destroy(long peer);

    public native int size();

    private native long firstSymbol(long peer);

    public Iterator<Symbol> iterator ()
    {
        long first = firstSymbol(peer);
        // An empty set yields an iterator whose hasNext is false from the start.
        if(first == 0)
            return(new SymbolIterator(null));
        return(new SymbolIterator(new Symbol(first)));
    }

    private long peer;
}
