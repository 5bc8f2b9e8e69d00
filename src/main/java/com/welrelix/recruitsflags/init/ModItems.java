/*
 * Registers the recruit banner item under "recruit_banner" in the "recruitsflags" namespace. The
 * supplier builds a RecruitBannerItem with properties set by m_41487_(1), and only when the
 * deferred register fires.
 */
package com.welrelix.recruitsflags.init;

import com.welrelix.recruitsflags.item.RecruitBannerItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "recruitsflags");

    public static final RegistryObject<RecruitBannerItem> RECRUIT_BANNER =
            ITEMS.register("recruit_banner",
                    () -> new RecruitBannerItem(new Item.Properties().m_41487_(1)));
}
