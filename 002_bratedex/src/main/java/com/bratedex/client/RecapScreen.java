package com.bratedex.client;

/** Старое имя экрана, сохранено как алиас {@link ChronicleHubScreen}. */
@Deprecated
public final class RecapScreen extends ChronicleHubScreen {
}
