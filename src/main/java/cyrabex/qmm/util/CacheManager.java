package cyrabex.qmm.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory hand-over of parsed response lists from request threads to their handlers, keyed by
 * the json_cache_key the request puts in its result bundle.
 */
public final class CacheManager {
    private static final CacheManager instance = new CacheManager();
    private final Map<String, List> cache = new HashMap<String, List>();

    public static CacheManager getInstance() {
        return instance;
    }

    public synchronized void put(String key, List value) {
        cache.put(key, value);
    }

    public synchronized List get(String key) {
        return cache.get(key);
    }

    public synchronized void clear() {
        cache.clear();
    }
}
