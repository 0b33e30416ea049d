/*
 * Stand-in for RongCloud's extension module: what it adds to a conversation's input bar.
 */
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {

    /**
     * RongCloud's interface also has hooks such as onInit and onAttachedToExtension, which modules
     * here never get.
     */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    List<IEmoticonTab> getEmoticonTabs();
}
