/*
 * Holds a packed group of entities, counts down a spawn timer, then spawns the packed entities
 * around the block in batches and finally removes the block. setBannerData stores the tag and
 * starts the timer along with its bar in SpawnTimerManager. serverTick then runs tickTimer while
 * spawnCursor is negative and unpackBatch once it is zero or more, so spawnCursor marks the phase.
 * All fields are saved, so after a reload the block either resumes the countdown, recreating the
 * bar, or resumes unpacking at the saved index.
 */
package com.welrelix.recruitsflags.block;

import com.welrelix.recruitsflags.config.ServerConfig;
import com.welrelix.recruitsflags.init.ModBlockEntities;
import com.welrelix.recruitsflags.server.SpawnTimerManager;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RecruitBannerBlockEntity extends BlockEntity {

    /**
     * At most this many list entries are spawned per tick. With 25 entries, successive ticks cover
     * indices 0–9, 10–19 and 20–24.
     */
    private static final int SPAWN_BATCH_SIZE = 10;

    private CompoundTag bannerData = new CompoundTag();
    /**
     * Stays -1 until setBannerData runs, so isTimerActive is false for a fresh block entity.
     */
    private int timerTicks = -1;
    private int spawnCursor = -1;
    private int spawnedCount = 0;
    private UUID barId = UUID.randomUUID();

    public RecruitBannerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RECRUIT_BANNER.get(), pos, state);
    }

    public void setBannerData(CompoundTag data) {
        this.bannerData = data.m_6426_();
        // Seconds are converted to ticks at 20 per second, so a configured 30 becomes 600. The
        // same value is passed to the bar as both total and remaining.
        this.timerTicks = ServerConfig.SPAWN_TIMER_SECONDS.get() * 20;
        this.spawnCursor = -1;
        this.spawnedCount = 0;
        this.barId = UUID.randomUUID();

        String ownerName = bannerData.m_128441_("OwnerName") ? bannerData.m_128461_("OwnerName") : "Unknown";
        SpawnTimerManager.createBar(barId, ownerName, timerTicks, timerTicks);

        m_6596_();
    }

    public boolean isTimerActive() {
        // True only during the countdown. Once spawnCursor reaches 0 the block can be broken
        // again, even while entities are still being spawned.
        return timerTicks > 0 && spawnCursor < 0;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, RecruitBannerBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        if (be.spawnCursor < 0) {
            be.tickTimer(serverLevel, pos);
        } else {
            be.unpackBatch(serverLevel, pos);
        }
    }

    private void tickTimer(ServerLevel level, BlockPos pos) {
        timerTicks--;

        // The bar manager can report expiry on its own. Either that or the local counter reaching
        // zero ends the countdown, and the bar is removed before unpacking starts on the next
        // tick.
        boolean expired = SpawnTimerManager.tickBar(barId, level, pos);
        if (expired || timerTicks <= 0) {
            SpawnTimerManager.removeBar(barId);
            spawnCursor = 0;
            m_6596_();
            return;
        }

        m_6596_();
    }

    private void unpackBatch(ServerLevel level, BlockPos pos) {
        // A missing list counts as empty. Only compound entries are read.
        ListTag recruitList = bannerData.m_128441_("Recruits") ? bannerData.m_128437_("Recruits", Tag.TAG_COMPOUND) : new ListTag();
        int total = recruitList.size();
        // The list is re-read every tick, and each slice runs from the cursor to at most
        // SPAWN_BATCH_SIZE entries further.
        int end = Math.min(spawnCursor + SPAWN_BATCH_SIZE, total);

        for (int i = spawnCursor; i < end; i++) {
            CompoundTag entry = recruitList.m_128728_(i);

            // Spread the recruits on a circle around the banner
            double angle = total > 0 ? (2 * Math.PI * i / total) : 0;
            // The radius grows with the group size and is capped at 6: 10 entries give 1.3, 25
            // give 1.75, and 167 or more reach the cap.
            double radius = Math.min(6.0, 1.0 + total * 0.03);
            double x = pos.m_123341_() + 0.5 + Math.cos(angle) * radius;
            double z = pos.m_123343_() + 0.5 + Math.sin(angle) * radius;
            double y = pos.m_123342_() + 1;

            // The vehicle is spawned first so the rider can be attached to it below. A vehicle
            // that fails to load or be added stays null.
            Entity vehicle = null;
            if (entry.m_128425_("Vehicle", Tag.TAG_COMPOUND)) {
                CompoundTag vehicleTag = entry.m_128469_("Vehicle");
                Entity loadedVehicle = EntityType.m_20645_(vehicleTag, level, e -> {
                    e.m_7678_(x, y, z, e.m_146908_(), e.m_146909_());
                    return e;
                });
                if (loadedVehicle != null && level.m_7967_(loadedVehicle)) {
                    vehicle = loadedVehicle;
                }
            }

            if (entry.m_128425_("Entity", Tag.TAG_COMPOUND)) {
                CompoundTag entityTag = entry.m_128469_("Entity");
                Entity loaded = EntityType.m_20645_(entityTag, level, e -> {
                    e.m_7678_(x, y, z, e.m_146908_(), e.m_146909_());
                    return e;
                });
                if (loaded != null && level.m_7967_(loaded)) {
                    // Only riders that m_7967_ accepts count toward the total reported to the
                    // owner.
                    spawnedCount++;
                    // The pair is linked only when the rider is an AbstractRecruitEntity and the
                    // vehicle is an AbstractHorse; any other vehicle is spawned without a rider.
                    if (vehicle != null && loaded instanceof AbstractRecruitEntity && vehicle instanceof AbstractHorse) {
                        loaded.m_7998_(vehicle, true);
                    }
                }
            }
        }

        spawnCursor = end;
        m_6596_();

        if (spawnCursor < total) return;

        level.m_5594_(null, pos, SoundEvents.f_12513_, SoundSource.NEUTRAL, 0.6F, 1.4F);

        // The owner is told only if something spawned, the data holds an OwnerUUID, and the lookup
        // by that UUID returns a player.
        if (spawnedCount > 0 && bannerData.m_128403_("OwnerUUID")) {
            ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(bannerData.m_128342_("OwnerUUID"));
            if (owner != null) {
                owner.m_213846_(Component.m_237110_("recruitsflags.banner.unpack.success", spawnedCount));
            }
        }

        level.m_7471_(pos, false);
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // Once unpacking has begun, tickTimer has already removed the bar, so only a
        // countdown-phase entity removes it here.
        if (spawnCursor < 0) {
            SpawnTimerManager.removeBar(barId);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("BannerData", bannerData);
        tag.m_128405_("TimerTicks", timerTicks);
        tag.m_128405_("SpawnCursor", spawnCursor);
        tag.m_128405_("SpawnedCount", spawnedCount);
        tag.m_128362_("BarId", barId);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        bannerData = tag.m_128441_("BannerData") ? tag.m_128469_("BannerData") : new CompoundTag();
        // Missing keys fall back to a timer of 0 and a cursor of -1, which the next tick turns
        // into an immediate switch to unpacking.
        timerTicks = tag.m_128441_("TimerTicks") ? tag.m_128451_("TimerTicks") : 0;
        spawnCursor = tag.m_128441_("SpawnCursor") ? tag.m_128451_("SpawnCursor") : -1;
        spawnedCount = tag.m_128441_("SpawnedCount") ? tag.m_128451_("SpawnedCount") : 0;
        barId = tag.m_128441_("BarId") ? tag.m_128342_("BarId") : UUID.randomUUID();

        if (timerTicks > 0 && spawnCursor < 0) {
            String ownerName = bannerData.m_128441_("OwnerName") ? bannerData.m_128461_("OwnerName") : "Unknown";
            // The total comes from the current config and the remaining ticks from the save. With
            // 60 seconds configured and 300 ticks saved, the bar is created with 1200 total and
            // 300 remaining.
            int totalTicks = ServerConfig.SPAWN_TIMER_SECONDS.get() * 20;
            SpawnTimerManager.createBar(barId, ownerName, totalTicks, timerTicks);
        }
    }
}
