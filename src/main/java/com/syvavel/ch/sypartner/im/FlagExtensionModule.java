/*
 * Supplies the chat input panel with three plugins, in this order: file, image and FlagPlugin. The
 * conversation type does not change the list. Emoticon tabs come unchanged from the parent class.
 * ConversationActivity registers this module only when the flag feature toggle is on.
 */
package com.syvavel.ch.sypartner.im;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class FlagExtensionModule extends DefaultExtensionModule {

	@Override
	public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
		super.getPluginModules(conversationType);
		// A new list is built on every call, so each call hands out fresh plugin instances.
		List<IPluginModule> pluginModules = new ArrayList<IPluginModule>();
		FilePlugin filePlugin = new FilePlugin();
		pluginModules.add(filePlugin);
		ImagePlugin imagePlugin = new ImagePlugin();
		pluginModules.add(imagePlugin);
		pluginModules.add(new FlagPlugin());
		return pluginModules;
	}

	@Override
	public List<IEmoticonTab> getEmoticonTabs() {
		return super.getEmoticonTabs();
	}
}
