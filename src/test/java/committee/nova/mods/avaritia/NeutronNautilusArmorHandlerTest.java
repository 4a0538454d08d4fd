/*
 * Checks the nautilus armour: only a plain nautilus gets the damage cut in water, air is refilled
 * out of water, and movement speed rises at the 20-tick sync and falls once the armour is removed.
 */
package committee.nova.mods.avaritia;

import static org.junit.jupiter.api.Assertions.*;

import committee.nova.mods.avaritia.init.registry.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class NeutronNautilusArmorHandlerTest extends ModTestBase {
    LivingEntity armoured(EntityType type) {
        return wearing(spawn(new LivingEntity(type, level), 0), ModItems.neutron_nautilus_armor);
    }

    @Test
    void onlyAnArmouredNautilusInWaterTakesReducedDamage() {
        LivingEntity nautilus = armoured(EntityType.NAUTILUS);
        LivingEntity zombieNautilus = armoured(EntityType.ZOMBIE_NAUTILUS);
        nautilus.setInWater(true);
        zombieNautilus.setInWater(true);
        hurt(nautilus, 10);
        hurt(zombieNautilus, 10);
        // 15 against the zombie nautilus's 10 shows half of the 10 points cut, the 0.5 default,
        // and only NAUTILUS gets the cut.
        assertEquals(15.0F, nautilus.getHealth());
        assertEquals(10.0F, zombieNautilus.getHealth());

        nautilus.setInWater(false);
        hurt(nautilus, 10);
        assertEquals(5.0F, nautilus.getHealth());
    }

    @Test
    void airIsRefilledOutOfWaterAndSpeedRisesAtTheSync() {
        LivingEntity nautilus = armoured(EntityType.NAUTILUS);
        nautilus.setInWater(true);
        nautilus.setAirSupply(0);
        tick(1);
        // In water the air stays 0; one tick out of water fills it to 300.
        assertEquals(0, nautilus.getAirSupply());
        nautilus.setInWater(false);
        tick(1);
        assertEquals(300, nautilus.getAirSupply());
        tick(18);
        // Twenty ticks in, 0.7 base plus half gives 1.05; one tick after the armour goes, the base
        // 0.7 is back.
        assertEquals(1.05, nautilus.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        nautilus.setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
        tick(1);
        assertEquals(0.7, nautilus.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }
}
