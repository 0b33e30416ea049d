/*
 * Stand-in for RongCloud's default extension module, registered at RongIM.init: the image and
 * file plugins, no emoticons.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<IPluginModule>(Arrays.asList(new ImagePlugin(), new FilePlugin()));
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<>();
    }
}
