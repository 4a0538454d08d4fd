/*
 * Checks the wolf armour: full protection inside the bond radius except against armour-bypassing
 * and infinity damage, a cut that shrinks with distance to the owner, a totem paid with
 * durability, the wolf taking its owner's lethal hit, and the health bonus. The owner stands at x
 * 0 and armouredWolf places the wolf the given distance along x.
 */
package committee.nova.mods.avaritia;

import static org.junit.jupiter.api.Assertions.*;

import committee.nova.mods.avaritia.init.config.ModConfig;
import committee.nova.mods.avaritia.init.registry.ModDamageTypes;
import committee.nova.mods.avaritia.init.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class NeutronWolfArmorHandlerTest extends ModTestBase {
    final ServerPlayer owner = spawn(new ServerPlayer(level), 0);

    Wolf armouredWolf(ServerPlayer owner, double distance) {
        Wolf wolf = wearing(spawn(new Wolf(level), owner.getX() + distance), ModItems.neutron_wolf_armor);
        wolf.setOwner(owner);
        return wolf;
    }

    @Test
    void insideTheBondRadiusOnlyHaxAndInfinityDamageGetThrough() {
        Wolf wolf = armouredWolf(owner, 2);
        assertFalse(hurt(wolf, 10));
        wolf.hurtServer(level, new DamageSource(DamageTypes.GENERIC, DamageTypeTags.BYPASSES_ARMOR), 10.0F);
        // Bypassing damage is halved by the 0.5 hax cut, costing 5; infinity damage then costs the
        // full 4.
        assertEquals(15.0F, wolf.getHealth());
        wolf.hurtServer(level, new DamageSource(ModDamageTypes.INFINITY), 4.0F);
        assertEquals(11.0F, wolf.getHealth());

        ModConfig.neutronWolfArmorEnabled.set(false);
        hurt(wolf, 4);
        // Reset before asserting, so a failing check cannot leave the shared static config off for
        // other tests.
        ModConfig.neutronWolfArmorEnabled.set(true);
        assertEquals(7.0F, wolf.getHealth());
    }

    @Test
    void reductionFallsWithDistanceToTheOwnerAndAnAbsentOwnerGivesTheFloor() {
        Wolf wolf = armouredWolf(owner, 8);
        hurt(wolf, 10);
        // Eight blocks is halfway from the bond radius 4 to the max range 12, and the expected
        // 17.5 means a 0.75 cut; with the owner discarded, the 0.5 floor costs 5.
        assertEquals(17.5F, wolf.getHealth());
        owner.discard();
        hurt(wolf, 10);
        assertEquals(12.5F, wolf.getHealth());
    }

    @Test
    void theTotemSavesALethalHitUntilTheArmourHasTooLittleDurability() {
        Wolf wolf = armouredWolf(owner, 8);
        ItemStack armour = wolf.getItemBySlot(EquipmentSlot.BODY);
        hurt(wolf, 100);
        assertEquals(20.0F, wolf.getHealth());
        // The lethal hit leaves the wolf at 20 health and costs 5 durability, the default totem
        // cost.
        assertEquals(5, armour.getDamageValue());

        // 497 of 500 used leaves 3, under the cost of 5, so the next lethal hit kills.
        armour.hurtAndBreak(492, wolf, EquipmentSlot.BODY);
        hurt(wolf, 100);
        assertTrue(wolf.isDeadOrDying());
    }

    @Test
    void theWolfTakesItsOwnersLethalHitOncePerCooldownAndNotForAnInfinitySet() {
        Wolf wolf = armouredWolf(owner, 2);
        hurt(owner, 100);
        assertEquals(20.0F, owner.getHealth());
        assertEquals(20.0F, wolf.getHealth());
        // Inside the 30-second bond cooldown the wolf does not take the second lethal hit.
        hurt(owner, 100);
        assertTrue(owner.isDeadOrDying());

        ServerPlayer infinite = spawn(new ServerPlayer(level), 100);
        armouredWolf(infinite, 2);
        infinite.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.infinity_helmet.get()));
        infinite.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.infinity_chestplate.get()));
        infinite.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.infinity_leggings.get()));
        infinite.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.infinity_boots.get()));
        // With the full infinity set on, the wolf does not take its owner's lethal hit.
        hurt(infinite, 100);
        assertTrue(infinite.isDeadOrDying());
    }

    @Test
    void healthBonusArrivesAtTheSyncWithOneFullHealAndLeavesWithTheArmour() {
        Wolf wolf = armouredWolf(owner, 2);
        wolf.setHealth(10.0F);
        tick(20);
        // At the 20-tick sync, max health becomes 20 plus the 20 bonus with one heal to 40; the
        // next sync leaves 30 unchanged.
        assertEquals(40.0F, wolf.getMaxHealth());
        assertEquals(40.0F, wolf.getHealth());
        wolf.setHealth(30.0F);
        tick(20);
        assertEquals(30.0F, wolf.getHealth());

        wolf.setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
        tick(20);
        // Without the armour, max health returns to 20 and health is held to it.
        assertEquals(20.0F, wolf.getMaxHealth());
        assertEquals(20.0F, wolf.getHealth());
    }
}
