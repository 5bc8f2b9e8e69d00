/*
 * Registers the recruit banner block under "recruit_banner" in the "recruitsflags" namespace. The
 * supplier builds a RecruitBannerBlock from a chain of block properties, so the block is only
 * constructed when the deferred register fires.
 */
package com.welrelix.recruitsflags.init;

import com.welrelix.recruitsflags.block.RecruitBannerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "recruitsflags");

    public static final RegistryObject<Block> RECRUIT_BANNER =
            BLOCKS.register("recruit_banner",
                    () -> new RecruitBannerBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60918_(SoundType.f_56736_)
                            .m_60910_()
                            .m_60955_()
                            .m_60966_()
                            .m_278166_(PushReaction.DESTROY)));
}
