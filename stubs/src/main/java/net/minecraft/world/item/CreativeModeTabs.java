// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {

    /** Host: every vanilla tab by key (a ResourceKey in Minecraft), with the items the mods added to it. */
    public static final Map<ResourceLocation, List<Item>> CONTENTS = new LinkedHashMap<>();
    public static final ResourceLocation f_256797_ = new ResourceLocation("minecraft", "combat");

    static {
        for (String tab : List.of("building_blocks", "colored_blocks", "natural_blocks", "functional_blocks",
                "redstone_blocks", "tools_and_utilities", "combat", "food_and_drinks", "ingredients", "spawn_eggs")) {
            CONTENTS.put(new ResourceLocation("minecraft", tab), new ArrayList<>());
        }
    }

    private CreativeModeTabs() {}
}
