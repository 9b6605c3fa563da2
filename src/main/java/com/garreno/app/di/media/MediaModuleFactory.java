package com.garreno.app.di.media;

import streaming.HttpStreamSource;
import streaming.StreamSource;
import streaming.StreamSourceFactory;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.g_2;

import app.lottie.cache.CompositionCacheHelper;

public final class MediaModuleFactory implements StreamSourceFactory {
    @Override
    public final StreamSource create() {
        MediaModuleKt$mediaModule$1$7 definition = MediaModuleKt$mediaModule$1$7.INSTANCE;
        CompositionCacheHelper cache = new CompositionCacheHelper(2);
        HashMap map = g_2.S(new Pair<>("Referer", "https://app.example"));
        // Under the cache's lock, primary is cleared and refilled so it holds only the Referer
        // pair, and secondary is reset to null.
        synchronized (cache) {
            cache.secondary = null;
            ((HashMap) cache.primary).clear();
            ((HashMap) cache.primary).putAll(map);
        }
        // Each create call builds a fresh cache and source; nothing is shared between calls.
        HttpStreamSource source = new HttpStreamSource(null, 8000, 8000, true, cache);
        source.initialize();
        return source;
    }
}
