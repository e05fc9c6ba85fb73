/*
 * Mod Menu integration. The constructor reference serves as the factory, so the parent screen that
 * Mod Menu passes in becomes the config screen's parent.
 */
package com.landalor.fireresistancevisuals.client;

import com.landalor.fireresistancevisuals.client.gui.FireResistanceVisualsConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class FireResistanceVisualsModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return FireResistanceVisualsConfigScreen::new;
	}
}
