// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A horse; abstract in Minecraft, one plain kind here. */
public class AbstractHorse extends Entity {

    public AbstractHorse(Level level) {
        super(EntityType.HORSE, level);
    }
}
