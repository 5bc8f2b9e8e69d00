/*
 * Registers the block entity type under "recruit_banner" in the "recruitsflags" namespace, built
 * through RecruitBannerBlockEntity's constructor and tied to the block from ModBlocks. The lambda
 * reads ModBlocks.RECRUIT_BANNER only when the deferred register fires, so that block must be
 * registered by then.
 */
package com.welrelix.recruitsflags.init;

import com.welrelix.recruitsflags.block.RecruitBannerBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "recruitsflags");

    public static final RegistryObject<BlockEntityType<RecruitBannerBlockEntity>> RECRUIT_BANNER =
            BLOCK_ENTITIES.register("recruit_banner",
                    () -> BlockEntityType.Builder.m_155273_(RecruitBannerBlockEntity::new,
                            ModBlocks.RECRUIT_BANNER.get()).m_58966_(null));
}
