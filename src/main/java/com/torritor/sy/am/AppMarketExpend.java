/*
 * Exposes one shared AppMarketFactory, a NineGamePlugin created once as the enum constant's field,
 * so every getInstance call returns that same object.
 */
package com.torritor.sy.am;

import com.torritor.sy.sdk.am.lib.nine.game.NineGamePlugin;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;

public final class AppMarketExpend {

    public static AppMarketFactory getInstance() {
        return SingleEnum.Single.instance;
    }

    private enum SingleEnum {
        Single(new NineGamePlugin());
        private final AppMarketFactory instance;

        SingleEnum(NineGamePlugin plugin) {
            instance = plugin;
        }
    }
}
