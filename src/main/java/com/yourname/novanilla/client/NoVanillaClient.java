package com.yourname.novanilla.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Клиентская часть мода.
 * Только интеграция Mod Menu - никаких custom payload.
 */
@Environment(EnvType.CLIENT)
public class NoVanillaClient implements ClientModInitializer {

    /**
     * Nothing to set up here; the config screen is created through ModMenuIntegration's factory.
     */
    @Override
    public void onInitializeClient() {
        // Пустая - клиентская инициализация не требуется
    }
}
