/*
 * Keeps a map from banner UUID to recruit payload and persists it as a Banners list of Id/Data
 * compounds. get fetches or creates the instance under FILE_ID through the level's data storage,
 * using load when data already exists. store and take mark the instance dirty so each change gets
 * written out. Both callers in this code reach it through the server's m_129783_ level, so item
 * creation and placement share one map.
 */
package com.welrelix.recruitsflags.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stores all pending (unplaced) recruit banner payloads server-side.
 * The item only carries a UUID, so recruit data must live in saved data.
 * Banner payload is removed when the banner is placed back as a world block.
 */
public class RecruitBannerSaveData extends SavedData {

    private static final String FILE_ID = "recruitsflags_banner_data";

    private final Map<UUID, CompoundTag> banners = new HashMap<>();

    public static RecruitBannerSaveData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
                RecruitBannerSaveData::load,
                RecruitBannerSaveData::new,
                FILE_ID);
    }

    public static RecruitBannerSaveData load(CompoundTag nbt) {
        RecruitBannerSaveData data = new RecruitBannerSaveData();
        // Without a Banners list the map stays empty. Elements are cast straight to CompoundTag
        // because the list is read with the compound element type.
        if (nbt.m_128425_("Banners", Tag.TAG_LIST)) {
            ListTag list = nbt.m_128437_("Banners", Tag.TAG_COMPOUND);
            for (Tag t : list) {
                CompoundTag entry = (CompoundTag) t;
                UUID id = entry.m_128342_("Id");
                CompoundTag payload = entry.m_128469_("Data");
                data.banners.put(id, payload);
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, CompoundTag> entry : banners.entrySet()) {
            CompoundTag wrapper = new CompoundTag();
            wrapper.m_128362_("Id", entry.getKey());
            wrapper.m_128365_("Data", entry.getValue());
            list.add(wrapper);
        }
        nbt.m_128365_("Banners", list);
        return nbt;
    }

    public UUID store(CompoundTag payload) {
        // Each call draws a fresh random UUID, so two banners made from the same group get
        // separate entries.
        UUID id = UUID.randomUUID();
        banners.put(id, payload);
        m_77762_();
        return id;
    }

    public CompoundTag take(UUID id) {
        // Removal and lookup happen in one step, so an id can be taken once; later calls return
        // null and leave the data unmarked.
        CompoundTag payload = banners.remove(id);
        if (payload != null) {
            m_77762_();
        }
        return payload;
    }
}
