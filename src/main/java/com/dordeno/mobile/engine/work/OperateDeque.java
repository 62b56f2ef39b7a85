/*
 * A doubly linked list whose nodes may carry a string key, used by the history as a capped stack:
 * new elements are appended at the tail, the oldest are trimmed from the head, and undo or redo
 * pops from the tail. Searches and removals by key walk backwards from the tail, so the newest
 * node with a matching key wins. The fields head, tail and size are shared by every mutator, and
 * the link and unlink helpers keep them consistent with the node chain.
 */
package com.dordeno.mobile.engine.work;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 响应队列定义
 */
class OperateDeque<E> implements Serializable {
    /**
     * Nodes built without a key keep key null, so they can never match a key search.
     */
    private static class DequeNode<E> {
        /**
         * The item in this node.
         */
        E value;

        /**
         * The next node.
         */
        DequeNode<E> next;

        /**
         * The previous node.
         */
        DequeNode<E> prev;

        /**
         * The key of this node.
         */
        String key;

        /**
         * Constructor for DequeNode.
         *
         * @param prev element before this node.
         * @param element node obj.
         * @param next element after this node.
         */
        DequeNode(DequeNode<E> prev, E element, DequeNode<E> next) {
            this.value = element;
            this.next = next;
            this.prev = prev;
        }

        /**
         * Used for keyed entries only; the key is what getByKey, removeByKey and removeToKey
         * compare against.
         */
        DequeNode(DequeNode<E> prev, E element, DequeNode<E> next, String key) {
            this.value = element;
            this.next = next;
            this.prev = prev;
            this.key = key;
        }
    }

    /**
     * The first element in this OperateDeque.
     */
    transient DequeNode<E> head;

    /**
     * The last element in this OperateDeque.
     */
    transient DequeNode<E> tail;

    /**
     * The size of this OperateDeque.
     */
    transient int size = 0;

    /**
     * Detaches a node at any position and fixes head or tail when it was at an end. For example,
     * removing B from A<->B<->C joins A.next to C and C.prev to A, and size drops from 3 to 2.
     */
    private E unlink(DequeNode<E> x) {
        final E element = x.value;
        final DequeNode<E> next = x.next;
        final DequeNode<E> prev = x.prev;
        if (prev == null) {
            head = next;
        } else {
            prev.next = next;
            x.prev = null;
        }
        if (next == null) {
            tail = prev;
        } else {
            next.prev = prev;
            x.next = null;
        }
        // Clearing the value means the deque no longer references the removed element.
        x.value = null;
        size--;
        return element;
    }

    public OperateDeque() {
        // empty
    }

    /**
     * The caller must pass the current head. When it was the only node, tail is cleared too, so
     * both ends read empty.
     */
    private E unlinkFirst(DequeNode<E> f) {
        final E element = f.value;
        final DequeNode<E> next = f.next;
        f.value = null;
        f.next = null; // help GC
        head = next;
        if (next == null) {
            tail = null;
        } else {
            next.prev = null;
        }
        size--;
        return element;
    }

    /**
     * Appends at the tail with a null key. On an empty deque the new node also becomes head.
     */
    private void linkLast(E e) {
        final DequeNode<E> l = tail;
        final DequeNode<E> newNode = new DequeNode<>(l, e, null);
        tail = newNode;
        if (l == null)
            head = newNode;
        else
            l.next = newNode;
        size++;
    }

    /**
     * Same as the unkeyed append, but it tags the node so later key searches can find it.
     */
    private void linkLast(E e, String key) {
        final DequeNode<E> l = tail;
        final DequeNode<E> newNode = new DequeNode<>(l, e, null, key);
        tail = newNode;
        if (l == null)
            head = newNode;
        else
            l.next = newNode;
        size++;
    }

    /**
     * The caller must pass the current tail. When it was the only node, head is cleared too.
     */
    private E unlinkLast(DequeNode<E> l) {
        final E element = l.value;
        final DequeNode<E> prev = l.prev;
        l.value = null;
        l.prev = null; // help GC
        tail = prev;
        if (prev == null) {
            head = null;
        } else {
            prev.next = null;
        }
        size--;
        return element;
    }

    /**
     * Returns the value of the newest node whose key equals key, or null when none matches, and
     * leaves that node linked. A null or empty key throws NoSuchElementException instead of
     * returning null.
     */
    public E getByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new NoSuchElementException();
        }
        for (DequeNode<E> x = tail; x != null; x = x.prev) {
            if (key.equals(x.key)) {
                return x.value;
            }
        }
        return null;
    }

    /**
     * Breaks every link and value so that none of the nodes hold on to one another, then resets
     * the deque to empty.
     */
    public void clear() {
        DequeNode<E> x = head;
        while (x != null) {
            DequeNode<E> next = x.next;
            x.value = null;
            x.next = null;
            x.prev = null;
            x = next;
        }
        head = tail = null;
        size = 0;
    }

    public void add(E element) {
        linkLast(element);
    }

    public void add(E element, String key) {
        linkLast(element, key);
    }

    /**
     * Throws on an empty deque, unlike pollFirst, which returns null.
     */
    public E peekFirst() {
        final DequeNode<E> f = head;
        if (f == null) {
            throw new NoSuchElementException();
        }
        return f.value;
    }

    /**
     * Cuts off the tail segment from the newest node carrying key through to the end and returns
     * the removed values newest first. Example: A, B(key k), C, D with key k returns [D, C, B],
     * leaves A as tail, and size goes from 4 to 1. When no node matches, the deque is unchanged
     * and an empty list is returned.
     */
    public List<E> removeToKey(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new NoSuchElementException();
        }
        boolean find = false;
        List<E> elements = new ArrayList<>();
        DequeNode<E> tagetNode = null;
        for (DequeNode<E> x = tail; x != null; x = x.prev) {
            if (key.equals(x.key)) {
                tagetNode = x;
                elements.add(x.value);
                find = true;
                break;
            } else {
                elements.add(x.value);
            }
        }
        if (find) {
            DequeNode<E> prev = tagetNode.prev;
            // The matched node was the head, so the whole deque has been cut and becomes empty.
            if (prev == null) {
                head = null;
                tail = null;
            } else {
                prev.next = null;
                tail = prev;
            }
            // Subtracts the number of collected values, which includes the matched node itself.
            size -= elements.size();
            return elements;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Remove the first element of this OperateDeque,return the element removed.
     */
    public E pollFirst() {
        // Returns null on an empty deque rather than throwing.
        final DequeNode<E> f = head;
        return (f == null) ? null : unlinkFirst(f);
    }

    /**
     * Removes only the newest node with the key and joins its neighbours, so entries added after
     * it stay in place. Returns null when nothing matches.
     */
    public E removeByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new NoSuchElementException();
        }
        for (DequeNode<E> x = tail; x != null; x = x.prev) {
            if (key.equals(x.key)) {
                return unlink(x);
            }
        }
        return null;
    }

    /**
     * Pops from the tail, which is the top of the stack, and returns null when the deque is empty.
     */
    public E pollLast() {
        final DequeNode<E> l = tail;
        return (l == null) ? null : unlinkLast(l);
    }

    /**
     * Return the size of this OperateDeque.
     */
    public int size() {
        return size;
    }

}
