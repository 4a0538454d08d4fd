/*
 * Server-side effects for a vanilla nautilus wearing neutron nautilus armor in its body slot.
 * Damage taken in or under water is scaled down by a configured fraction, air stays full while out
 * of water, and a movement-speed modifier is refreshed periodically and removed once the armor no
 * longer applies. Both event handlers go through isArmoredNautilus, and the two public helpers
 * expose the damage and air rules for reuse.
 */
package committee.nova.mods.avaritia.init.handler;

import committee.nova.mods.avaritia.Const;
import committee.nova.mods.avaritia.init.config.ModConfig;
import committee.nova.mods.avaritia.init.registry.ModItems;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "avaritia")
public final class NeutronNautilusArmorHandler {
    private static final int TICK_INTERVAL = 20;
    private static final Identifier SPEED_MODIFIER_ID = Const.rl("neutron_nautilus_armor_speed");

    private NeutronNautilusArmorHandler() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof LivingEntity target) || target.level().isClientSide()) {
            return;
        }
        if (!isArmoredNautilus(target)) {
            return;
        }
        // Either water check is enough. Damage taken on dry land passes through unchanged.
        if (!target.isInWater() && !target.isUnderWater()) {
            return;
        }
        event.setAmount(reduceWaterDamage(event.getAmount()));
    }

    /** 装甲鹦鹉螺：离水时补满氧气，每 TICK_INTERVAL tick 刷新移动速度加成。 */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide()) {
            return;
        }
        if (entity.getType() != EntityType.NAUTILUS) {
            return;
        }
        // The removal runs every tick for unarmored nautiluses, so the bonus ends as soon as the
        // armor is taken off or the entity is no longer alive.
        if (!isArmoredNautilus(entity)) {
            AttributeInstance movement = entity.getAttribute(Attributes.MOVEMENT_SPEED);
            if (movement != null) {
                movement.removeModifier(SPEED_MODIFIER_ID);
            }
            return;
        }
        // The air refill runs every tick, not on the interval, so air never drains out of water.
        if (shouldRefillAir(entity)) {
            entity.setAirSupply(entity.getMaxAirSupply());
        }
        if (entity.tickCount % TICK_INTERVAL != 0) {
            return;
        }
        AttributeInstance movement = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        if (movement != null) {
            // ADD_MULTIPLIED_BASE scales the base value: a bonus of 0.5 on base speed 0.3 adds
            // 0.15. The fixed id makes each refresh replace the previous modifier.
            movement.addOrUpdateTransientModifier(new AttributeModifier(
                    SPEED_MODIFIER_ID,
                    ModConfig.neutronNautilusSpeedBonus.get(),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    /**
     * A reduction of 0.4 turns 10 damage into 6. A reduction of 1 or more clamps to 0.
     */
    public static float reduceWaterDamage(float amount) {
        double remaining = 1.0 - ModConfig.neutronNautilusWaterDamageReduction.get();
        return (float) (amount * Math.max(0.0, remaining));
    }

    /**
     * Rechecks the armor itself, so it gives a correct answer when called outside the tick
     * handler.
     */
    public static boolean shouldRefillAir(LivingEntity entity) {
        return isArmoredNautilus(entity) && !entity.isInWater();
    }

    /** 只有 NAUTILUS 原版类型装上中子鹦鹉螺护甲时才生效，ZOMBIE_NAUTILUS 不受加成。 */
    private static boolean isArmoredNautilus(LivingEntity entity) {
        return entity.isAlive()
                && entity.getType() == EntityType.NAUTILUS
                && entity.getItemBySlot(EquipmentSlot.BODY).is(ModItems.neutron_nautilus_armor.get());
    }
}
