/*
 * Drives the recruit banner on the example server: the order in which a planting is refused, which
 * config rule each kind of land picks, who gets the countdown bar, recruits returning ten a tick,
 * protection from breaking, and how a saved world and the world config carry the countdown over.
 * Each test hires and flags a group through chat and plants it. It then ticks the server and
 * checks messages, blocks, entities and bar packets.
 */
package com.welrelix.recruitsflags;

import static org.junit.jupiter.api.Assertions.*;

import com.talhanation.recruits.ClaimEvents;
import com.talhanation.recruits.FactionEvents;
import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.recruits.world.RecruitsClaim;
import com.talhanation.recruits.world.RecruitsClaimManager;
import com.talhanation.recruits.world.RecruitsDiplomacyManager.DiplomacyStatus;
import com.welrelix.recruitsflags.block.RecruitBannerBlockEntity;
import com.welrelix.recruitsflags.config.ServerConfig;
import com.welrelix.recruitsflags.init.ModBlocks;
import com.welrelix.recruitsflags.init.ModItems;
import com.welrelix.recruitsflags.util.BannerClaimUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

class BannerTest extends ServerTest {

    /** The banner is planted on top of GROUND, at SPOT. */
    private static final BlockPos GROUND = new BlockPos(0, 63, 0);
    private static final BlockPos SPOT = new BlockPos(0, 64, 0);

    /**
     * Hands a UseOnContext on the top face of GROUND to the banner item's m_6225_, so a successful
     * planting puts the block at SPOT.
     */
    private static InteractionResult plant(ServerPlayer player, ItemStack banner, Level level) {
        return ModItems.RECRUIT_BANNER.get().m_6225_(new UseOnContext(level, player, GROUND, Direction.UP, banner));
    }

    /**
     * Counts recruits only, leaving out the horses that are also in level.entities.
     */
    private static long recruits(Level level) {
        return level.entities.stream().filter(AbstractRecruitEntity.class::isInstance).count();
    }

    @Test
    void plantingIsDeniedInOrderAndAPayloadIsTakenOnlyOnce() {
        ServerPlayer player = start("Denied");
        Level level = player.level();
        ItemStack banner = flag(player, "Knights", 1);
        // On this second Level, built with true, the item answers SUCCESS yet keeps the banner's
        // payload, because the same stack is still planted later.
        Level client = new Level(player.m_20194_(), Level.f_46428_, true);
        assertEquals(InteractionResult.SUCCESS, plant(player, banner, client));

        // SPOT holds a block, yet the empty banner is refused for its missing payload, so that
        // check comes first.
        level.m_46597_(SPOT, new Block(BlockBehaviour.Properties.m_284310_()).m_49966_());
        assertEquals(InteractionResult.FAIL, plant(player, new ItemStack(ModItems.RECRUIT_BANNER.get()), level));
        assertEquals("This banner holds no recruits.", last(player));
        // An enemy claim with the block still in place gives the room message, so room is checked
        // before land.
        ClaimEvents.recruitsClaimManager.claims.put(new ChunkPos(SPOT), new RecruitsClaim("Enemies"));
        assertEquals(InteractionResult.FAIL, plant(player, banner, level));
        assertEquals("There is no room to plant the banner here.", last(player));
        level.m_7471_(SPOT, false);
        assertEquals(InteractionResult.FAIL, plant(player, banner, level));
        assertEquals("You may not plant a banner on this land.", last(player));

        ClaimEvents.recruitsClaimManager.claims.clear();
        assertEquals(InteractionResult.CONSUME, plant(player, banner, level));
        assertTrue(level.m_8055_(SPOT).m_60713_(ModBlocks.RECRUIT_BANNER.get()));
        assertTrue(((RecruitBannerBlockEntity) level.m_7702_(SPOT)).isTimerActive());
        assertSame(SoundEvents.f_12635_, level.sounds.get(0));
        assertTrue(banner.m_41619_());
        // Replanting the same stack after removing the block finds no payload, because the first
        // planting took it.
        level.m_7471_(SPOT, false);
        assertEquals(InteractionResult.FAIL, plant(player, banner, level));
        assertEquals("This banner holds no recruits.", last(player));
    }

    @Test
    void claimRulesPickTheConfigValueForEachKindOfLand() {
        ServerPlayer player = start("Claimer");
        ChunkPos chunk = new ChunkPos(0, 0);
        BooleanSupplier canPlace = () -> BannerClaimUtil.canPlaceBannerAt(player.m_284548_(), chunk, player);
        RecruitsClaimManager claims = ClaimEvents.recruitsClaimManager;

        // With no claim manager, and then with one that holds no claim for the chunk, the neutral
        // rule applies.
        ClaimEvents.recruitsClaimManager = null;
        assertRule(ServerConfig.ALLOW_PLACE_ON_NEUTRAL, canPlace);
        ClaimEvents.recruitsClaimManager = claims;
        assertRule(ServerConfig.ALLOW_PLACE_ON_NEUTRAL, canPlace);
        // A Red claim against a player in no team counts as enemy land. Once the player joins Red,
        // it counts as the player's own.
        claims.claims.put(chunk, new RecruitsClaim("Red"));
        assertRule(ServerConfig.ALLOW_PLACE_ON_ENEMY_CLAIM, canPlace);
        player.team = new Team("Red");
        assertRule(ServerConfig.ALLOW_PLACE_ON_OWN_CLAIM, canPlace);
        player.team = new Team("Blue");
        // The Blue-to-Red ally entry alone still gives the enemy rule. The ally rule applies only
        // once the Red-to-Blue entry is added as well.
        FactionEvents.recruitsDiplomacyManager.relations.put(List.of("Blue", "Red"), DiplomacyStatus.ALLY);
        assertRule(ServerConfig.ALLOW_PLACE_ON_ENEMY_CLAIM, canPlace);
        FactionEvents.recruitsDiplomacyManager.relations.put(List.of("Red", "Blue"), DiplomacyStatus.ALLY);
        assertRule(ServerConfig.ALLOW_PLACE_ON_ALLY_CLAIM, canPlace);
    }

    /** The answer follows that rule and no other. */
    private static void assertRule(BooleanValue rule, BooleanSupplier canPlace) {
        List<BooleanValue> rules = List.of(ServerConfig.ALLOW_PLACE_ON_NEUTRAL, ServerConfig.ALLOW_PLACE_ON_OWN_CLAIM,
                ServerConfig.ALLOW_PLACE_ON_ALLY_CLAIM, ServerConfig.ALLOW_PLACE_ON_ENEMY_CLAIM);
        // All four rules are switched on first, so a false answer after one is switched off can
        // only come from that rule.
        rules.forEach(r -> r.set(true));
        assertTrue(canPlace.getAsBoolean());
        rule.set(false);
        assertFalse(canPlace.getAsBoolean());
    }

    @Test
    void spawnBarGoesToPlayersWithin64BlocksAndItsRemovalToAll() {
        ServerPlayer owner = start("Owner");
        // With f_35937_ set on the owner, planting leaves the stack's count at 1.
        owner.m_150110_().f_35937_ = true;
        ItemStack banner = flag(owner, "Knights", 1);
        plant(owner, banner, owner.level());
        assertEquals(1, banner.getCount());
        // Near joins 40 blocks from the banner and Far 100 blocks away. They are read as
        // player-list entries 1 and 2, after the owner.
        chat("/join Near 40 64 0");
        chat("/join Far 100 64 0");
        ServerPlayer near = owner.m_20194_().m_6846_().m_11314_().get(1);
        ServerPlayer far = owner.m_20194_().m_6846_().m_11314_().get(2);

        tick(owner, 1);
        List<Object> bar = lastBar(near);
        // One tick into the 6000-tick default (300 seconds at 20 ticks each), progress is
        // 5999/6000 and the channel flag is false.
        assertEquals(List.of("Owner's recruits are coming", 5999f / 6000, false), bar.subList(1, 4));
        tick(owner, 6000);
        // When the countdown ends, Far still gets the removal, with the same key, an empty title
        // and progress -1.
        assertEquals(List.of(bar.get(0), "", -1f, false), lastBar(far));
        // Far received exactly one packet with this key, the removal, and none of the countdown
        // updates.
        assertEquals(1, far.packets.stream().filter(p -> bar(p).get(0).equals(bar.get(0))).count());
    }

    @Test
    void recruitsComeBackTenATickAroundTheBannerOnTheirHorses() {
        ServerPlayer player = start("Returner");
        Level level = player.level();
        chat("/hire 25 mounted Knights");
        plant(player, flag(player, "Knights", 0), level);
        // The countdown ends on tick 6000 with no recruits out yet. Unpacking starts on the next
        // tick at ten per tick, giving 10, then 20, then the last 5.
        tick(player, 6000);
        assertEquals(0, recruits(level));
        tick(player, 1);
        assertEquals(10, recruits(level));
        tick(player, 1);
        assertEquals(20, recruits(level));
        // The block entity stays while recruits remain and is gone after the last batch.
        assertNotNull(level.m_7702_(SPOT));
        tick(player, 1);
        assertEquals(25, recruits(level));
        assertNull(level.m_7702_(SPOT));
        assertSame(SoundEvents.f_12513_, level.sounds.get(level.sounds.size() - 1));
        assertEquals("25 recruits have arrived at your banner.", last(player));
        for (AbstractRecruitEntity recruit : level.m_6443_(AbstractRecruitEntity.class, player.m_20191_().m_82400_(9), r -> true)) {
            // Each recruit stands 1.75 blocks from the block's centre at x 0.5, z 0.5.
            assertEquals(1.75, Math.hypot(recruit.getX() - 0.5, recruit.getZ() - 0.5), 1e-9);
            assertTrue(recruit.m_20202_() instanceof AbstractHorse horse && level.entities.contains(horse));
        }
        assertEquals(50, level.entities.size());
    }

    @Test
    void bannerWithstandsBreakingAndExplosionsUntilUnpackingStarts() {
        ServerPlayer player = start("Breaker");
        Level level = player.level();
        plant(player, flag(player, "Knights", 11), level);
        BlockState state = level.m_8055_(SPOT);
        // While the countdown runs, m_5880_ gives 0 and a break attempt fails.
        assertEquals(0F, state.getBlock().m_5880_(state, player, level, SPOT));
        assertFalse(player.breakBlock(SPOT));
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, SPOT, state, player)));
        assertEquals("This banner can't be broken until its recruits arrive.", last(player));
        int told = player.messages.size();
        // With f_35937_ set, the attempt still fails but adds no message.
        player.m_150110_().f_35937_ = true;
        assertFalse(player.breakBlock(SPOT));
        assertEquals(told, player.messages.size());
        level.explode(0.5, 64.5, 0.5, 3);
        assertNotNull(level.m_7702_(SPOT));

        // Tick 6001 brings the first 10 of the 11 recruits, so one recruit remains, the block
        // still stands, and it can now be broken.
        tick(player, 6001);
        player.m_150110_().f_35937_ = false;
        assertTrue(player.breakBlock(SPOT));
    }

    @Test
    void savedWorldResumesCountdownAndUnpackingAndKeepsUnplantedBanners() throws IOException {
        ServerPlayer player = start("Saver");
        ItemStack knights = flag(player, "Knights", 25);
        flag(player, "Spare", 1);
        plant(player, knights, player.level());
        // 5000 of the 6000 ticks are left when the world is saved. The config written next sets
        // 600 seconds for the next start.
        tick(player, 1000);
        player.m_20194_().save();
        Files.writeString(world.resolve("serverconfig/recruitsflags-server.toml"), "[timers]\nspawnTimerSeconds = 600\n");

        player = start("Saver");
        tick(player, 2);
        // The ticks left carry over, so two ticks after the restart 4998 remain, and the bar now
        // divides by the new total of 12000.
        assertEquals(4998f / 12000, lastBar(player).get(2));
        // 4998 of these ticks finish the countdown and the 4999th brings the first 10, so the
        // world is saved in the middle of unpacking.
        tick(player, 4999);
        assertEquals(10, recruits(player.level()));
        player.m_20194_().save();

        player = start("Saver");
        tick(player, 2);
        assertEquals(25, recruits(player.level()));
        // The unplanted Spare banner is still in slot 1 after both reloads and can still be
        // planted.
        player.m_150109_().f_35977_ = 1;
        assertEquals("Spare (1)", player.m_150109_().m_8020_(1).getHoverName().getString());
        assertEquals(InteractionResult.CONSUME, player.useItemOn(new BlockPos(5, 63, 5), Direction.UP));
    }

    @Test
    void worldConfigSetsTheCountdownAndAnOutOfRangeValueFallsBack() throws IOException {
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/recruitsflags-server.toml"),
                "[timers]\nspawnTimerSeconds = 2\nflagTimerSeconds = 0\n");
        ServerPlayer player = start("Configured");
        assertEquals(120, ServerConfig.FLAG_TIMER_SECONDS.get());
        plant(player, flag(player, "Knights", 1), player.level());
        RecruitBannerBlockEntity banner = (RecruitBannerBlockEntity) player.level().m_7702_(SPOT);
        // After 39 ticks the timer is still running; the 40th tick stops it.
        tick(player, 39);
        assertTrue(banner.isTimerActive());
        tick(player, 1);
        assertFalse(banner.isTimerActive());
    }
}
