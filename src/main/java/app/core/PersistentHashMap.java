/*
 * An immutable hash map stored as a HashTrieNode keyed by the string key's hashCode. Each slot
 * holds a HashCollisionBucket chain of entries whose keys share that hash. put builds a new map
 * rather than changing this one's final fields. It drops any entry with an equal key from the
 * bucket, prepends the new pair and stores the bucket back into the trie.
 */
package app.core;

import java.util.NoSuchElementException;

public final class PersistentHashMap<K, V> {
    public static final PersistentHashMap<Object, Object> EMPTY = new PersistentHashMap<>(HashTrieNode.EMPTY, 0);
    public final HashTrieNode<HashCollisionBucket<KeyValuePair<K, V>>> root;
    public final int size;

    public PersistentHashMap(
            HashTrieNode<HashCollisionBucket<KeyValuePair<K, V>>> root, int size) {
        this.root = root;
        this.size = size;
    }

    public final PersistentHashMap put(Object obj, String str) {
        int hashCode = str.hashCode();
        HashTrieNode<HashCollisionBucket<KeyValuePair<K, V>>> root = this.root;

        HashCollisionBucket<KeyValuePair<K, V>> bucket = root.trie.get(hashCode);
        if (bucket == null) {
            bucket = HashCollisionBucket.EMPTY;
        }
        // Holds the old bucket size so the new map's size can be adjusted below.
        int size = bucket.size;

        // Position of the entry whose key equals str, or -1 if there is none
        int findIndex = 0;
        HashCollisionBucket<KeyValuePair<K, V>> node = bucket;
        while (true) {
            // Reaching the end of the chain (null or size 0) means no entry matched, so the result
            // is -1.
            if (node == null || node.size <= 0) {
                findIndex = -1;
                break;
            }
            if (node.entry.key.equals(str)) {
                break;
            }
            node = node.next;
            findIndex++;
        }

        if (findIndex != -1) {
            if (findIndex < 0 || findIndex > bucket.size) {
                throw new IndexOutOfBoundsException();
            }
            KeyValuePair<K, V> entry;
            try {
                entry = bucket.entryAt(findIndex).entry;
            } catch (NoSuchElementException e) {
                throw new IndexOutOfBoundsException(ErrorMessages.withIndex(findIndex, "Index: "));
            }
            // Removing the old entry first keeps a key from appearing twice in the bucket.
            bucket = bucket.remove(entry);
        }
        KeyValuePair pair = new KeyValuePair<>(obj, str);
        bucket.getClass();

        HashCollisionBucket<KeyValuePair<K, V>> hashCollisionBucket = new HashCollisionBucket<>(pair, bucket);
        int hashCode2 = str.hashCode();

        IntTrie<HashCollisionBucket<KeyValuePair<K, V>>> trie = root.trie;
        IntTrie<HashCollisionBucket<KeyValuePair<K, V>>> set = trie.set(hashCode2, hashCollisionBucket);

        // The old root is reused when trie.set returned the same trie instance.
        HashTrieNode<HashCollisionBucket<KeyValuePair<K, V>>> newRoot = set != trie ? new HashTrieNode<>(set) : root;
        // Example: a bucket of 2 that held the key becomes 2 again, so the size is unchanged; a
        // bucket of 2 without it becomes 3, so the size grows by 1.
        return new PersistentHashMap<>(newRoot, (this.size - size) + hashCollisionBucket.size);
    }
}
