/*
 * Zero-argument lambda used as the lazy initializer of the plugin handler: each invoke builds a
 * new UrlCreator from the owner's coroutine scope, native content source and plugin request
 * function.
 */
package app.urlscheme;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import plugin.UrlCreator;

public final class UrlCreatorProvider extends Lambda implements Function0 {
    public final PluginHttpUrlSchemeContentRequestHandler owner;

    public UrlCreatorProvider(PluginHttpUrlSchemeContentRequestHandler pluginHttpUrlSchemeContentRequestHandler) {
        super(0);
        this.owner = pluginHttpUrlSchemeContentRequestHandler;
    }

    @Override
    public final Object invoke() {
        return new UrlCreator(owner.coroutineScope, owner.nativeContentSource, owner.requestNativeContentFromPlugin);
    }
}
