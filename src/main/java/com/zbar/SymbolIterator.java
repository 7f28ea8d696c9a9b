/*
 * Walks a native chain of symbols. Each Symbol reports its successor's handle, and a zero handle
 * ends the iteration, which never changes the underlying set.
 */
package com.zbar;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SymbolIterator implements Iterator<Symbol>
{
    SymbolIterator (Symbol sym)
    {
        current = sym;
    }

    public boolean hasNext ()
    {
        return(current != null);
    }

    public Symbol next ()
    {
        if(current == null)
            throw(new NoSuchElementException("access past end of SymbolIterator"));

        Symbol result = current;
        // The successor is fetched before the current symbol is returned, so hasNext already
        // reflects what comes after it.
        long next = current.next();
        if(next != 0)
            current = new Symbol(next);
        else
            current = null;
        return(result);
    }

    public void remove ()
    {
        throw(new UnsupportedOperationException("SymbolIterator is immutable"));
    }

    private Symbol current;
}
