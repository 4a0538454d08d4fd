/*
 * Makes wolves wearing neutron wolf armor resist damage by their distance to their owner, and lets
 * such a wolf take a lethal hit in its owner's place. The incoming-damage handler cancels hits
 * that the wolf would fully resist, and the pre-damage handler scales the rest. For players, the
 * pre-damage handler hands lethal damage to a nearby bonded wolf, gated by a cooldown kept in a
 * data attachment on the wolf. A tick handler adds or removes a max-health modifier on wolves
 * every second. Both damage handlers skip the client side, and let infinity-type damage through
 * untouched when the config toggle is on.
 */
package committee.nova.mods.avaritia.init.handler;

import committee.nova.mods.avaritia.Const;
import committee.nova.mods.avaritia.common.component.WolfArmorState;
import committee.nova.mods.avaritia.init.config.ModConfig;
import committee.nova.mods.avaritia.init.registry.ModDamageTypes;
import committee.nova.mods.avaritia.init.registry.ModDataAttachments;
import committee.nova.mods.avaritia.init.registry.ModItems;
import committee.nova.mods.avaritia.util.ToolUtils;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "avaritia")
public final class NeutronWolfArmorHandler {

    /**
     * Tolerance for floating comparisons, so a reduction of 0.99995 still counts as full immunity.
     */
    private static final double EPSILON = 0.0001;
    /**
     * Serves both as the tick-sync period and as the ticks-per-second factor in cooldownTicks.
     */
    private static final int TICK_INTERVAL = 20;
    /**
     * A fixed id lets addOrUpdateTransientModifier replace the bonus instead of stacking a second
     * copy.
     */
    private static final Identifier HEALTH_MODIFIER_ID = Const.rl("neutron_wolf_armor_health");

    private NeutronWolfArmorHandler() {
    }

    /**
     * Runs at highest priority and cancels the whole event only when the reduction is full;
     * partial reductions and hax damage are left for onPreDamage to scale.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onIncomingDamage(final LivingIncomingDamageEvent event) {
        if (!ModConfig.neutronWolfArmorEnabled.get()) {
            return;
        }

        final LivingEntity victim = event.getEntity();
        if (victim.level().isClientSide()) {
            return;
        }
        final DamageSource source = event.getSource();

        if (source.is(ModDamageTypes.INFINITY)) {
            return;
        }
        // Example: with a bond radius of 8 and the owner 5 blocks away, reductionAt returns 1.0,
        // so the hit is cancelled.
        if (isArmoredWolf(victim) && !isHaxDamage(source) && reductionAt(ownerDistance(victim)) >= 1.0 - EPSILON) {
            event.setCanceled(true);

            playGuardFeedback(victim, 0);
        }
    }

    @SubscribeEvent
    public static void onPreDamage(final LivingDamageEvent.Pre event) {
        if (!ModConfig.neutronWolfArmorEnabled.get()) {
            return;
        }

        final LivingEntity victim = event.getEntity();
        if (victim.level().isClientSide()) {
            return;
        }

        final DamageSource source = event.getSource();
        if (source.is(ModDamageTypes.INFINITY)) {
            return;
        }

        // Players get no distance reduction; the only thing they get is lethal-hit absorption by a
        // bonded wolf.
        if (victim instanceof ServerPlayer player) {
            absorbLethalHitForPlayer(event, player, source);
            return;
        }

        if (!isArmoredWolf(victim)) {
            return;
        }

        double reduction = reductionAt(ownerDistance(victim));

        // Hax damage is capped at the configured reduction, e.g. full reduction 1.0 with a cap of
        // 0.5 lets half the damage through.
        if (isHaxDamage(source)) {
            reduction = Math.min(reduction, ModConfig.neutronWolfHaxReduction.get());
        }

        // Example: 10 damage at reduction 0.7 leaves 3; the max keeps the factor from going
        // negative.
        final double remaining = event.getNewDamage() * Math.max(0.0, 1.0 - reduction);
        // A lethal remainder is zeroed only if the totem succeeds; if the armor cannot pay, the
        // reduced damage still applies and may kill.
        if (remaining >= victim.getHealth() - EPSILON && tryTotem(victim)) {
            event.setNewDamage(0.0f);
            return;
        }
        event.setNewDamage((float) Math.max(0.0, remaining));
    }

    @SubscribeEvent
    public static void onEntityTick(final EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity wolf) || wolf.level().isClientSide()) {
            return;
        }

        // Cheap filter and rate-limit; syncHealthBonus is the only work below this.
        if (wolf.getType() != EntityType.WOLF || wolf.tickCount % TICK_INTERVAL != 0) {
            return;
        }

        syncHealthBonus(wolf);
    }

    /**
     * Counts absorption hearts as well, so only hits that would drain both trigger the bond.
     */
    private static void absorbLethalHitForPlayer(final LivingDamageEvent.Pre event, final ServerPlayer player, DamageSource source) {
        final float lethalDamage = event.getNewDamage();
        if (lethalDamage < player.getHealth() + player.getAbsorptionAmount()) {
            return;
        }
        if (absorbLethalHit(player, source, lethalDamage)) {
            event.setNewDamage(0.0f);
            // Resets the hurt animation timer for the hit that was zeroed.
            player.hurtTime = 0;
        }
    }

    /**
     * Returns true only after the wolf has taken the damage and the cooldown is stored; the caller
     * then zeroes the player's damage.
     */
    private static boolean absorbLethalHit(final ServerPlayer player, final DamageSource source, final float amount) {
        if (ToolUtils.isInfinite(player)) {
            return false;
        }

        final LivingEntity wolf = findBondWolf(player);
        if (wolf == null) {
            return false;
        }

        final long gameTime = player.level().getGameTime();
        final WolfArmorState state = stateOf(wolf);
        if (!state.isBondReady(gameTime)) {
            return false;
        }

        // The cooldown is stored before the wolf is hurt. The wolf lies within the bond radius of
        // the player, who owns it, so its own handlers see full reduction: non-hax damage is
        // cancelled and hax damage is capped.
        setState(wolf, state.withBondCooldown(gameTime, cooldownTicks(ModConfig.neutronWolfBondCooldownSeconds.get())));
        if (wolf.level() instanceof ServerLevel level) {
            wolf.hurtServer(level, source, amount);
        }
        playGuardFeedback(wolf, 2);
        playGuardFeedback(player, 2);
        return true;
    }

    /**
     * A cost of zero or less revives for free. Otherwise the armor must be damageable and have at
     * least the cost in durability left, e.g. max 100 and damage 95 leave 5, which fails a cost of
     * 10.
     */
    private static boolean tryTotem(final LivingEntity wolf) {
        if (!(wolf.level() instanceof ServerLevel level)) {
            return false;
        }

        final ItemStack armor = wolf.getItemBySlot(EquipmentSlot.BODY);
        final int cost = ModConfig.neutronWolfTotemDurabilityCost.get();
        if (cost > 0) {
            if (!armor.isDamageableItem()) {
                return false;
            }
            final int remaining = armor.getMaxDamage() - armor.getDamageValue();
            if (remaining < cost) {
                return false;
            }
            armor.hurtAndBreak(cost, wolf, EquipmentSlot.BODY);
        }
        // Heals to full, including any health bonus from syncHealthBonus.
        wolf.setHealth(wolf.getMaxHealth());
        playGuardFeedback(wolf, 1);
        return true;
    }

    /**
     * Falls linearly from 1.0 at the bond radius to 1 - floor at max range. Example: bond 8, max
     * 32, floor 0.6, distance 20 give progress 0.5 and reduction 0.7. Max is forced above bond so
     * the division never hits zero.
     */
    public static double reductionAt(final double distance) {
        final double bond = ModConfig.neutronWolfBondRadius.get();
        final double max = Math.max(bond + EPSILON, ModConfig.neutronWolfMaxRange.get());
        final double floor = ModConfig.neutronWolfMinReduction.get();

        // Double.MAX_VALUE is what ownerDistance returns when the wolf has no usable owner.
        if (distance == Double.MAX_VALUE || distance >= max) {
            return 1.0 - floor;
        }
        if (distance <= bond) {
            return 1.0;
        }

        final double progress = (distance - bond) / (max - bond);
        return 1.0 - floor * progress;
    }

    /**
     * The inflated box only narrows the search; the squared-distance test then keeps the nearest
     * wolf inside the true sphere, or returns null.
     */
    private static LivingEntity findBondWolf(final ServerPlayer player) {
        final double radius = ModConfig.neutronWolfBondRadius.get();
        final AABB area = player.getBoundingBox().inflate(radius);
        final List<LivingEntity> candidates = player.level().getEntitiesOfClass(LivingEntity.class, area, wolf -> isArmoredWolf(wolf) && isOwnedBy(wolf, player));

        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (final LivingEntity candidate : candidates) {
            final double distance = candidate.distanceToSqr(player);
            if (distance <= radius * radius && distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    private static boolean isOwnedBy(final LivingEntity wolf, final ServerPlayer player) {
        // Ownership is an identity check against this exact player object.
        return wolf instanceof OwnableEntity ownable && ownable.getOwner() == player;
    }

    /**
     * The modifier is transient, so it is not saved; this periodic pass re-adds it and also picks
     * up changes to the configured bonus.
     */
    private static void syncHealthBonus(final LivingEntity wolf) {
        final AttributeInstance maxHealth = wolf.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth == null) {
            return;
        }

        if (isArmoredWolf(wolf)) {
            final boolean firstApplication = maxHealth.getModifier(HEALTH_MODIFIER_ID) == null;
            maxHealth.addOrUpdateTransientModifier(new AttributeModifier(HEALTH_MODIFIER_ID, ModConfig.neutronWolfHealthBonus.get(), AttributeModifier.Operation.ADD_VALUE));

            if (firstApplication) {
                // Heals to the new maximum only the first time, so later re-syncs don't heal the
                // wolf every second.
                wolf.setHealth(wolf.getMaxHealth());
            }
        } else if (maxHealth.removeModifier(HEALTH_MODIFIER_ID)) {
            // After the bonus is removed, health is clamped so it cannot exceed the lowered
            // maximum.
            wolf.setHealth(Math.min(wolf.getHealth(), wolf.getMaxHealth()));
        }
    }

    private static boolean isArmoredWolf(final LivingEntity entity) {
        // Dead wolves are excluded, so a wolf killed with armor on loses its protection at once.
        return entity.isAlive()
               && entity.getType() == EntityType.WOLF
               && entity.getItemBySlot(EquipmentSlot.BODY).is(ModItems.neutron_wolf_armor.get());
    }

    private static boolean isHaxDamage(DamageSource source) {
        // Damage counts as hax if it bypasses armor or invulnerability.
        return source.is(DamageTypeTags.BYPASSES_ARMOR) || source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    private static double ownerDistance(final LivingEntity wolf) {
        final LivingEntity owner = ownerOf(wolf);
        return owner == null ? Double.MAX_VALUE : Math.sqrt(wolf.distanceToSqr(owner));
    }

    private static LivingEntity ownerOf(final LivingEntity wolf) {
        if (!(wolf instanceof OwnableEntity ownable)) {
            return null;
        }

        final LivingEntity owner = ownable.getOwner();
        // An owner that is removed, dying, or in another level is treated as absent, which gives
        // the far-range reduction.
        return owner == null || owner.isRemoved() || owner.isDeadOrDying() || owner.level() != wolf.level() ? null : owner;
    }

    private static long cooldownTicks(final int seconds) {
        // Negative seconds clamp to zero, and the long cast keeps large values from overflowing,
        // e.g. 30 seconds give 600 ticks.
        return Math.max(0, seconds) * (long) TICK_INTERVAL;
    }

    private static WolfArmorState stateOf(final LivingEntity wolf) {
        final WolfArmorState state = wolf.getExistingDataOrNull(ModDataAttachments.WOLF_ARMOR_STATE);
        // Wolves with no attachment yet fall back to the EMPTY state.
        return state == null ? WolfArmorState.EMPTY : state;
    }

    private static void setState(final LivingEntity wolf, final WolfArmorState state) {
        wolf.setData(ModDataAttachments.WOLF_ARMOR_STATE, state);
    }

    /**
     * Action 0 is the blocked-hit effect, 1 is the totem revive, and any other value, here 2, is
     * the bond-absorb effect.
     */
    private static void playGuardFeedback(final LivingEntity entity, final int action) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }
        final double x = entity.getX();
        final double y = entity.getY() + entity.getBbHeight() * 0.5;
        final double z = entity.getZ();
        switch (action) {
            case 0 -> {
                level.sendParticles(ParticleTypes.ENCHANT, x, y, z, 8, 0.35, 0.45, 0.35, 0.02);
                level.playSound(null, x, y, z, SoundEvents.SHIELD_BLOCK, SoundSource.NEUTRAL, 0.8f, 1.5f);
            }
            case 1 -> {
                level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 30, 0.4, 0.6, 0.4, 0.3);
                level.playSound(null, x, y, z, SoundEvents.TOTEM_USE, SoundSource.NEUTRAL, 1.0f, 1.0f);
            }
            default -> {
                level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 20, 0.3, 0.5, 0.3, 0.25);
                level.sendParticles(ParticleTypes.HEART, x, y + 0.6, z, 4, 0.3, 0.3, 0.3, 0.0);
                level.playSound(null, x, y, z, SoundEvents.TOTEM_USE, SoundSource.NEUTRAL, 0.8f, 1.4f);
            }
        }
    }
}
