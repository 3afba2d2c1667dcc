package com.jaltatia.flw.multicaster;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * The Multicaster is an implementation of a way to
 * distribute a message to multiple listeners.<br/>
 * <br/>
 * It should be known that the order in which the listeners are notified 
 * is NOT defined and should NOT be relied upon.<br/>
 * <br/>
 */
public class Multicaster implements MulticasterListener {
    
    /**
     * Both branches are final, so adding or removing builds new nodes instead of changing this
     * one.
     */
    protected final MulticasterListener first;
    protected final MulticasterListener second;

    /**
     * Creates a new Multicaster without any listeners.
     */
    protected Multicaster() {
        this(null, null);
    }

    /**
     * Creates a new Multicaster with the two MulticasterListeners.
     * 
     * @param a the first MulticastListener, may be null.
     * @param b the second MulticasterListener, may be null.
     */
    protected Multicaster(MulticasterListener a, MulticasterListener b) {
        first = a;
        second = b;
    }

    /**
     * Adds two MulticasterListeners together. 
     * 
     * @param a a MulticasterListener or a Multicaster.
     * @param b a MulticasterListener or a Multicaster.
     * 
     * @return MulticasterListener a if b is null, b if a is null, 
     *    otherwise creates a new Multicaster with a and b.
     */
    protected static MulticasterListener addInternal(MulticasterListener a, MulticasterListener b) {
        // Adding to null gives back the listener itself, so a single listener is never wrapped;
        // adding two builds a tree that grows one node per add.
        if (a == null) return b;
        if (b == null) return a;
        return new Multicaster(a,b);
    }

    /**
     * Adds two MulticasterListeners together. 
     * 
     * @param a a MulticasterListener or a Multicaster.
     * @param b a MulticasterListener or a Multicaster.
     * 
     * @return MulticasterListener a if b is null, b if a is null, 
     *    otherwise creates a new Multicaster with a and b.
     */
    public static MulticasterListener addMulticasterListener(MulticasterListener a, MulticasterListener b) {
        return addInternal(a,b);
    }

    /**
     * This method returns the total number of listeners.
     * The listeners within another Multicaster are also counted in this.
     * 
     * @param l a MulticastListener, may be either a Multicaster or a 
     *    regular MulticasterListener.
     * @return the number of listeners
     */
    public static int getListenerCount(MulticasterListener l) {
        if (l instanceof Multicaster) {
            Multicaster mc = (Multicaster)l;
            // Counts leaves recursively; null branches count 0, so a Multicaster with one null
            // branch still gives the right total.
            return getListenerCount(mc.first) + getListenerCount(mc.second);
        }
        else
            return (l == null) ? 0 : 1;
    }

    /**
     * This method returns all listeners contained in the MulticastListener
     * as an array of the given listener type.
     *
     * @param l a MulticasterListener
     * @param listenerType the component type of the returned array
     * @return an array of MulticasterListeners
     */
    public static MulticasterListener[] getListeners(MulticasterListener l, Class listenerType) {
        int n = getListenerCount(l);
        // listenerType must be MulticasterListener or a subtype; a type the leaves cannot be
        // stored as makes populateListenerArray throw ArrayStoreException.
        MulticasterListener[] result = (MulticasterListener[]) Array.newInstance(listenerType, n);
        populateListenerArray(result, l, 0);
        return result;
    }

    /**
     * Because the Multicaster itself is a MulticasterListener,
     * this method can also be invoked.
     *
     * @param o an Object describing notification to be sent.
     */
    public void notify(Object o) {
        // Assumes both branches are non-null, which holds for nodes built by addInternal.
        first.notify(o);
        second.notify(o);
    } 

    /**
     * Fills leaves left to right from index and returns the next free slot; for a tree holding 3
     * leaves starting at 0 it returns 3.
     */
    private static int populateListenerArray(MulticasterListener[] a, MulticasterListener l, int index) {
        if (l instanceof Multicaster) {
            Multicaster mc = (Multicaster)l;
            int lhs = populateListenerArray(a, mc.first, index);
            return populateListenerArray(a, mc.second, lhs);
        }
        else if (l != null) {
            a[index] = l;
            return index + 1;
        }
        else
            return index;
    }

    /**
     * Removes the oldListener from this Multicaster.
     *
     * @param oldListener a MulticasterListener
     * @return a MulticasterListener without the oldListener
     */
    protected MulticasterListener remove(MulticasterListener oldListener) {
        // Only the first match is removed: a listener added twice stays once after one removal.
        if (oldListener.equals(first)) 
            return second;
        if (oldListener.equals(second)) 
            return first;
        MulticasterListener a = removeInternal(first, oldListener);
        MulticasterListener b = removeInternal(second, oldListener);
        // Returns this when nothing matched, so callers can detect an unchanged tree by identity.
        if ( (a.equals(first)) && (b.equals(second)))
            return this;
        else
            return addInternal(a,b);
    }
    
    /**
     * This method removes the old listener.
     *
     * @param oldListener a MulticasterListener
     */
    protected static MulticasterListener removeInternal(MulticasterListener l, MulticasterListener oldListener) {
        // Removing from an empty list, or removing null, leaves the list as it is.
        if ((l == null) || (oldListener == null))
            return l;
        if (l.equals(oldListener) || (l == null)) {
            return null;        // it's empty.
        }
        if (l instanceof Multicaster)
            return ((Multicaster)l).remove(oldListener);
        else
            return l;           // not on list.
    }

    /**
     * This method removes the old listener from the Multicaster.
     *
     * @param l the Multicaster
     * @param oldListener a MulticasterListener
     */
    public static MulticasterListener removeMulticasterListener(MulticasterListener l, MulticasterListener oldListener) {
        return removeInternal(l, oldListener);
    }

    /**
     * Writes the serializable listeners contained in the given listener
     * to a standard ObjectOutputStream, each preceded by the key.
     * 
     * @param s an ObjectOutputStream 
     * @param k a key
     * @param listener a MulticasterListener
     * @exception IOException if an I/O errors occurs while writing the mulitcaster.
     */
    public static void save(ObjectOutputStream s, String k, MulticasterListener listener) throws IOException {
        if (listener == null) 
            return;
        // Non-serializable leaves are skipped without error, so a reader gets key and listener
        // pairs only for the serializable ones.
        if (listener instanceof Multicaster)
            ((Multicaster)listener).saveInternal(s, k);
        else if (listener instanceof Serializable) {
            s.writeObject(k);
            s.writeObject(listener);
        }
    }

    /**
     * Writes the serializable listeners of both branches, each preceded by the key.
     * @param s the ObjectOutputStream
     * @param k the key
     * @exception IOException if one is thrown when attempting to write
     */
    protected void saveInternal(ObjectOutputStream s, String k) throws IOException {
        if (first instanceof Multicaster)
            ((Multicaster)first).saveInternal(s,k);
        else if (first instanceof Serializable) {
            s.writeObject(k);
            s.writeObject(first);
        }
        
        if (second instanceof Multicaster)
            ((Multicaster)second).saveInternal(s,k);
        else if (second instanceof Serializable) {
            s.writeObject(k);
            s.writeObject(second);
        }
    }
}
