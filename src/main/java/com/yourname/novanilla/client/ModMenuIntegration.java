/*
 * Registers the mod with Mod Menu, whose Config button calls NoVanillaConfigScreen::create with
 * the current screen as parent to build the settings screen.
 */
package com.yourname.novanilla.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Интеграция Mod Menu.
 * Кнопка конфига в Mods -> Config.
 */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return NoVanillaConfigScreen::create;
    }
}
