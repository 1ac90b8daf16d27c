/*
 * A singleton registry of MutableLiveData channels keyed by name, created on first request and
 * kept for the life of the process. The typed overload is an unchecked cast over the same map.
 */
package cn.com.pelribex.buffet.model.utils;

import android.arch.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Named LiveData channels shared across the app: the same key always gives the same channel.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static EventBus get() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads asking for a new key at the same moment get one shared
     * channel, not two.
     */
    public synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        // No type check is made, so posting a value of another class under the same key only fails
        // when an observer uses it.
        return (MutableLiveData<T>) (MutableLiveData<?>) with(key);
    }
}
