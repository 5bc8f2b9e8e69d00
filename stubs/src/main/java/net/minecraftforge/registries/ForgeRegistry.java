// Stand-in for Forge 47 (README).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {

    final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    /**
     * Unknown keys give null here, while Forge's defaulted registries give their default value.
     */
    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    /** Null for a value not registered. */
    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
