package com.garreno.app.di.media;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MediaModuleFactory implements DataSource.Factory {
    @Override
    public final DataSource createDataSource() {
        HashMap map = MapsKt.hashMapOf(new Pair<>("Referer", "https://app.example"));
        // The factory's request properties are cleared and refilled so they hold only the Referer
        // pair.
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setDefaultRequestProperties(map);
        // Each create call builds a fresh factory and source; nothing is shared between calls.
        factory.setUserAgent(null).setConnectTimeoutMs(8000).setReadTimeoutMs(8000).setAllowCrossProtocolRedirects(true);
        return factory.createDataSource();
    }
}
