/*
 * Carries out the AtomicOps compare-and-set operations on a PendingFuture's listeners, waiters and
 * value fields by locking on the future itself. Each check and write therefore happens as one step
 * for every caller that locks the same object. setThread and setNext write waiter fields with no
 * lock at all. takeWaiters puts the tombstone in place and returns the previous head.
 */
package app.core;

public final class AtomicReferenceUpdater extends AtomicOps {
	@Override
	public final boolean compareAndSetListeners(PendingFuture abstractFuture, ListenerNode listener, ListenerNode listener2) {
		synchronized (abstractFuture) {
			if (abstractFuture.listeners != listener) {
				return false;
			}
			abstractFuture.listeners = listener2;
			return true;
		}
	}

	@Override
	public final ListenerNode getAndSetListeners(PendingFuture abstractFuture, ListenerNode listener) {
		synchronized (abstractFuture) {
			ListenerNode old = abstractFuture.listeners;
			// The field is written only when the new node differs, and the earlier head is
			// returned in both cases.
			if (old != listener) {
				abstractFuture.listeners = listener;
			}
			return old;
		}
	}

	@Override
	public final void setThread(WaiterNode abstractFuture$Waiter, Thread thread) {
		abstractFuture$Waiter.thread = thread;
	}

	@Override
	public final void setNext(WaiterNode abstractFuture$Waiter, WaiterNode abstractFuture$Waiter2) {
		abstractFuture$Waiter.next = abstractFuture$Waiter2;
	}

	@Override
	public final WaiterNode takeWaiters(PendingFuture abstractFuture) {
		WaiterNode tombstone = WaiterNode.TOMBSTONE;
		synchronized (abstractFuture) {
			WaiterNode tentative = abstractFuture.waiters;
			// Once the tombstone is in place, a later call gets the tombstone back instead of the
			// earlier waiter list.
			if (tentative != tombstone) {
				abstractFuture.waiters = tombstone;
			}
			return tentative;
		}
	}

	@Override
	public final boolean compareAndSetValue(PendingFuture abstractFuture, Object expected, Object updated) {
		synchronized (abstractFuture) {
			if (abstractFuture.value != expected) {
				return false;
			}
			abstractFuture.value = updated;
			return true;
		}
	}

	@Override
	public final boolean compareAndSetWaiters(PendingFuture abstractFuture, WaiterNode expected, WaiterNode updated) {
		synchronized (abstractFuture) {
			if (abstractFuture.waiters != expected) {
				return false;
			}
			abstractFuture.waiters = updated;
			return true;
		}
	}
}
