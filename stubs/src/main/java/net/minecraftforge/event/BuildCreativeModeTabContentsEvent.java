// Stand-in for Forge 47 (README).
package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {

    private final ResourceLocation tab;

    public BuildCreativeModeTabContentsEvent(ResourceLocation tab) {
        this.tab = tab;
    }

    /**
     * Returns a ResourceLocation, where Forge's returns a ResourceKey.
     */
    public ResourceLocation getTabKey() {
        return tab;
    }

    public void m_246326_(Item item) {
        CreativeModeTabs.CONTENTS.get(tab).add(item);
    }
}
