/*
 * Exercises the harness handler: summoning and claiming a harnessed ghast, the timed shield with
 * its cooldown, the shield particles and the ridden ghast's flying speed. The player stands at x
 * 0, y 64 and every ghast is placed on the same line, so its x is its distance from the player.
 */
package committee.nova.mods.avaritia;

import static org.junit.jupiter.api.Assertions.*;

import committee.nova.mods.avaritia.common.component.HarnessOwner;
import committee.nova.mods.avaritia.init.handler.NeutronHarnessHandler;
import committee.nova.mods.avaritia.init.registry.ModDataAttachments;
import committee.nova.mods.avaritia.init.registry.ModItems;

import java.util.Collections;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class NeutronHarnessHandlerTest extends ModTestBase {
    final ServerPlayer player = spawn(new ServerPlayer(level), 0);

    HappyGhast harnessedGhast(double x) {
        return wearing(spawn(new HappyGhast(level), x), ModItems.neutron_harness);
    }

    HappyGhast ridden() {
        HappyGhast ghast = harnessedGhast(0);
        player.startRiding(ghast, true, true);
        return ghast;
    }

    @Test
    void summonMountTakesTheNearestGhastItMayAndPrefersThePlayersOwn() {
        // A nearer ghast owned by another random player, which summonMount must pass over.
        harnessedGhast(3).setData(ModDataAttachments.HARNESS_OWNER, new HarnessOwner(UUID.randomUUID()));
        HappyGhast first = harnessedGhast(10);
        // The unowned ghast at 10 is taken and claimed for the player.
        assertTrue(NeutronHarnessHandler.summonMount(player));
        assertSame(first, player.getVehicle());
        assertTrue(first.getExistingDataOrNull(ModDataAttachments.HARNESS_OWNER).isOwnedBy(player.getUUID()));

        player.stopRiding();
        // Moved to 40, farther than the new unowned ghast at 5, yet still chosen because the
        // player owns it.
        first.setPos(40, 64, 0);
        harnessedGhast(5);
        assertTrue(NeutronHarnessHandler.summonMount(player));
        assertSame(first, player.getVehicle());
    }

    @Test
    void summonMountRefusesOnTheGroundWithNoGhastOrABlockedSpot() {
        HappyGhast ghast = harnessedGhast(10);
        player.setOnGround(true);
        assertFalse(NeutronHarnessHandler.summonMount(player));
        player.setOnGround(false);
        // A solid block three below the player's y 64 blocks the spot, so the call fails and the
        // ghast at 10 must not move.
        level.setSolidBlock(0, 61, 0);
        assertFalse(NeutronHarnessHandler.summonMount(player));
        assertEquals(SoundEvents.VILLAGER_NO, level.playedSounds.getLast());
        assertEquals(10, ghast.getX());

        ghast.discard();
        // Cleared so that the last sound must come from this call, with no ghast left.
        level.playedSounds.clear();
        assertFalse(NeutronHarnessHandler.summonMount(player));
        assertEquals(SoundEvents.VILLAGER_NO, level.playedSounds.getLast());
    }

    @Test
    void mountingAnUnownedHarnessedGhastMakesTheRiderItsOwner() {
        assertTrue(ridden().getExistingDataOrNull(ModDataAttachments.HARNESS_OWNER).isOwnedBy(player.getUUID()));
    }

    @Test
    void shieldCoversGhastRiderAndAnimalsButNotEnemiesUntilItExpiresThenTheGhastTakesAQuarter() {
        // With no mount yet the shield is refused.
        NeutronHarnessHandler.openShield(player);
        assertEquals(SoundEvents.VILLAGER_NO, level.playedSounds.getLast());

        HappyGhast ghast = ridden();
        Wolf animal = spawn(new Wolf(level), 3);
        NeutronHarnessHandler.openShield(player);
        assertFalse(hurt(ghast, 4));
        assertFalse(hurt(player, 4));
        assertFalse(hurt(animal, 4));
        // A zombie at the wolf's distance is still hurt.
        assertTrue(hurt(spawn(new Zombie(level), 3), 4));

        // A second open during the cooldown plays the bass note instead of starting a shield.
        NeutronHarnessHandler.openShield(player);
        assertEquals(SoundEvents.NOTE_BLOCK_BASS, level.playedSounds.getLast());
        // 200 ticks is the 10-second default: at 199 the wolf is still covered, at 200 it is not.
        tick(199);
        assertFalse(hurt(animal, 4));
        tick(1);
        assertTrue(hurt(animal, 4));
        // With the shield gone, the 0.75 ghast cut leaves 2 of 8 points, hence 18.
        hurt(ghast, 8);
        assertEquals(18.0F, ghast.getHealth());
    }

    @Test
    void aLiveShieldDrawsSixteenParticlesATickUntilItExpiresOrTheServerStops() {
        HappyGhast ghast = ridden();
        NeutronHarnessHandler.openShield(player);
        tick(1);
        // The level records one entry per sendParticles call, so this counts 16 calls, whatever
        // count each asked for.
        assertEquals(16, Collections.frequency(level.sentParticles, ParticleTypes.END_ROD));

        // After the stop the ghast counts as unprotected, and a shield registered afterwards draws
        // nothing on the next tick.
        server.stopServer();
        assertFalse(NeutronHarnessHandler.isEntityProtected(ghast));
        NeutronHarnessHandler.registerShieldForTest(player, ghast, 1);
        level.sentParticles.clear();
        tick(1);
        assertTrue(level.sentParticles.isEmpty());
    }

    @Test
    void riddenGhastFliesFasterFromTheNextSyncUntilTheRiderLeaves() {
        HappyGhast ghast = ridden();
        tick(19);
        // Base speed holds until the twentieth tick after mounting, then reads 0.85; 20 ticks
        // after the rider leaves it is back to 0.4.
        assertEquals(0.4, ghast.getAttribute(Attributes.FLYING_SPEED).getValue(), 1e-9);
        tick(1);
        assertEquals(0.85, ghast.getAttribute(Attributes.FLYING_SPEED).getValue(), 1e-9);
        player.stopRiding();
        tick(20);
        assertEquals(0.4, ghast.getAttribute(Attributes.FLYING_SPEED).getValue(), 1e-9);
    }
}
