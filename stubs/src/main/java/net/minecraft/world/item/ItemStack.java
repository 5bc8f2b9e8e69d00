// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {

    public static final ItemStack f_41583_ = new ItemStack(null);

    private final Item item;
    private int count;
    private CompoundTag tag;
    private MutableComponent hoverName;

    public ItemStack(Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public ItemStack m_41714_(Component name) {
        hoverName = (MutableComponent) name;
        return this;
    }

    /** The name set with m_41714_, else the item's own. */
    public MutableComponent getHoverName() {
        if (hoverName != null) {
            return hoverName;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // Always an item key, while Minecraft gives a block item its block's key.
        return Component.m_237115_("item." + id.namespace() + "." + id.path());
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /** Host: the stack as the world's save keeps it; a set name keeps its text and colour. */
    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        // Count is an int here, while Minecraft writes a byte.
        out.m_128405_("Count", count);
        if (tag != null) {
            out.m_128365_("tag", tag);
        }
        if (hoverName != null) {
            // Name and colour sit at top level here, while Minecraft keeps the name as JSON under
            // the tag's display compound.
            out.m_128359_("Name", hoverName.getString());
            out.m_128359_("Color", hoverName.color == null ? "" : hoverName.color.name());
        }
        return out;
    }

    /** Host: reads back what save wrote. */
    public static ItemStack of(CompoundTag in) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id"))));
        stack.count = in.m_128451_("Count");
        stack.tag = in.m_128441_("tag") ? in.m_128469_("tag") : null;
        if (in.m_128441_("Name")) {
            String color = in.m_128461_("Color");
            stack.m_41714_(Component.m_237113_(in.m_128461_("Name"))
                    .m_130940_(color.isEmpty() ? null : ChatFormatting.valueOf(color)));
        }
        return stack;
    }
}
