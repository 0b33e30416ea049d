/*
 * Stand-in for RongCloud's extension manager: the modules whose plugins the conversation screen
 * shows. RongIM.init starts it afresh with the default module.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static RongExtensionManager instance = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    static void init() {
        instance = new RongExtensionManager();
        instance.registerExtensionModule(new DefaultExtensionModule());
    }

    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}
